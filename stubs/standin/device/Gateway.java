package standin.device;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import static standin.device.Frames.ascii;
import static standin.device.Frames.bytes;
import static standin.device.Frames.cat;
import static standin.device.Frames.slice;
import static standin.device.Frames.u;

/**
 * Stand-in for a 4G / Wi-Fi gateway: joins the mesh like a lamp (reporting its MCU and BLE
 * versions in one 14-byte packet), answers the 13-byte version form, and keeps the Wi-Fi name and
 * password (FD 80/82 chunks by tag) and the APN fields (A4 by step) the app writes.
 */
public class Gateway extends OtaDevice {

    private final String mcuVersion = "V5.0.3";
    private final String bleVersion = "V5.0.1";
    private final Map<Integer, String> ssid = new TreeMap<>();
    private final Map<Integer, String> password = new TreeMap<>();
    private final Map<Integer, String> apn = new TreeMap<>();

    public Gateway(String name, String mac) {
        super(name, mac);
    }

    @Override
    public String getBleVersion() {
        return bleVersion;
    }

    public String getSsid() {
        return String.join("", ssid.values());
    }

    public String getPassword() {
        return String.join("", password.values());
    }

    /**
     * APN fields by step (name, mcc, mnc, apn, user, password, "default").
     */
    public Map<Integer, String> getApn() {
        return new TreeMap<>(apn);
    }

    @Override
    protected byte[][] joinReport() {
        return new byte[][]{cat(bytes(0x55, 0), ascii(mcuVersion, 6), ascii(bleVersion, 6))};
    }

    @Override
    protected boolean moduleCommand(int cmd, int addr, byte[] frame, Link link) {
        if (cmd == 0x7D && addr == 0x7D) {
            send(link, cat(bytes(0x7D), ascii(bleVersion, 6), ascii(mcuVersion, 6)));
            return true;
        }
        return false;
    }

    @Override
    protected void command(int cmd, byte[] frame, Link link) {
        int sc = getSignCode();
        if (cmd == 0xA4) {
            // 55 AA F0 sc A4 step len content crc
            int step = u(frame[5]);
            apn.put(step, new String(slice(frame, 7, 7 + u(frame[6])), StandardCharsets.UTF_8));
            send(link, bytes(0xA4, sc, step, 0x01));
        } else if (cmd == 0xAD) {
            send(link, bytes(0xAD, sc, 100, 1));
        }
    }

    @Override
    protected void identify(int code, int cmd, byte[] frame, Link link) {
        if (code != 0xFD || (cmd & 0x80) == 0) {
            return;
        }
        // 55 BB FD sc (80|82)+16*tag len chunk crc
        int base = cmd & 0x8F;
        int tag = (cmd >> 4) & 0x07;
        String chunk = new String(slice(frame, 6, 6 + u(frame[5])), StandardCharsets.UTF_8);
        if (base == 0x80) {
            ssid.put(tag, chunk);
        } else if (base == 0x82) {
            password.put(tag, chunk);
        } else {
            return;
        }
        send(link, bytes(0xFD, base, getSignCode(), 0x01));
    }
}
