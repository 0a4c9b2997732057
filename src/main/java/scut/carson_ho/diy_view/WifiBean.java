/*
 * Holds one Wi-Fi entry's name, state number, 5 GHz flag and signal level through plain getters
 * and setters. WifiAdapter shows the name, filters on it, and uses stateNumber as the row image's
 * resource id.
 */
package scut.carson_ho.diy_view;

public class WifiBean {
    private String wifiName;
    private int stateNumber;
    private boolean is5G;
    private int signalLevel;

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public boolean isIs5G() {
        return is5G;
    }

    public void setIs5G(boolean is5G) {
        this.is5G = is5G;
    }

    public int getStateNumber() {
        return stateNumber;
    }

    public void setStateNumber(int stateNumber) {
        this.stateNumber = stateNumber;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    @Override
    public String toString() {
        // signalLevel is left out of this text, so logged beans do not show it.
        return "WifiBean{" +
                "stateNumber=" + stateNumber + ',' +
                "is5G=" + is5G + ", " +
                "WifiName='" + wifiName + '\'' +
                '}';
    }
}
