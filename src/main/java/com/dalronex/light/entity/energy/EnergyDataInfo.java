package com.dalronex.light.entity.energy;

/**
 * Energy-unit frames relayed by the gateway. Each msgN holds one device reply as a hex string,
 * parsed by the screens exactly like the frame received over BLE; an empty slot stays null.
 */
public class EnergyDataInfo {

    private String msg0;
    private String msg1;
    private String msg2;
    private String msg3;
    private String msg4;
    private String msg5;
    private String msg6;
    private String msg7;

    public String getMsg0() {
        return msg0;
    }

    public String getMsg1() {
        return msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public String getMsg3() {
        return msg3;
    }

    public String getMsg4() {
        return msg4;
    }

    public String getMsg5() {
        return msg5;
    }

    public String getMsg6() {
        return msg6;
    }

    public String getMsg7() {
        return msg7;
    }

    @Override
    public String toString() {
        return "EnergyDataInfo{" +
                "msg0='" + msg0 + "', msg1='" + msg1 + "', msg2='" + msg2 + "', msg3='" + msg3 +
                "', msg4='" + msg4 + "', msg5='" + msg5 + "', msg6='" + msg6 + "', msg7='" + msg7 + "'}";
    }
}
