package standin.device;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.device.Frames.ascii;
import static standin.device.Frames.bytes;
import static standin.device.Frames.cat;
import static standin.device.Frames.slice;
import static standin.device.Frames.sum16;
import static standin.device.Frames.u;

/**
 * Stand-in for a 4G / Wi-Fi gateway: joins the mesh like a lamp (reporting its BLE and 4G (MCU)
 * versions in one 14-byte packet), answers the 13-byte version form and the state query (AD: its
 * battery, state 1 while it has power), and keeps the Wi-Fi name and password (FD 80/82 chunks by
 * tag, the chunk with the closing 0 byte ending the value) and the APN fields (A4 by step) the app
 * writes. For the server it relays frames into its mesh and hands back the answers (relay).
 */
public class Gateway extends OtaDevice {

    private String mcuVersion = "V5.0.3";
    private final Map<Integer, String> ssid = new TreeMap<>();
    private final Map<Integer, String> password = new TreeMap<>();
    private int battery = 100;
    private final Map<Integer, String> apn = new TreeMap<>();

    public Gateway(String name, String mac) {
        super(name, mac);
    }

    public String getSsid() {
        return String.join("", ssid.values());
    }

    public String getPassword() {
        return String.join("", password.values());
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int percent) {
        this.battery = percent;
    }

    /**
     * The 4G (MCU) version it runs.
     */
    public String getVersion() {
        return mcuVersion;
    }

    /**
     * A firmware update the server passed on: it runs the new 4G version.
     */
    public void setVersion(String version) {
        this.mcuVersion = version;
    }

    /**
     * What the server has it send into its mesh: the frame (the app's layout, closed by its byte
     * sum) goes out as from a phone connected to it; returns the answers of the devices it reached,
     * in order, none when no device answered.
     */
    public List<byte[]> relay(int... frame) {
        List<byte[]> answers = new ArrayList<>();
        byte[] out = bytes(frame);
        receive(cat(out, bytes(sum16(out))), answers::add);
        return answers;
    }

    /**
     * The device of its mesh with that sign code, or null.
     */
    public Device member(int signCode) {
        for (Device device : Devices.mesh(network())) {
            if (device.getSignCode() == signCode) {
                return device;
            }
        }
        return null;
    }

    /**
     * APN fields by step (name, mcc, mnc, apn, user, password, "default").
     */
    public Map<Integer, String> getApn() {
        return new TreeMap<>(apn);
    }

    @Override
    protected byte[][] joinReport() {
        return new byte[][]{cat(bytes(0x55, 0), ascii(getBleVersion(), 6), ascii(mcuVersion, 6))};
    }

    @Override
    protected boolean moduleCommand(int cmd, int addr, byte[] frame, Link link) {
        if (cmd == 0x7D && addr == 0x7D) {
            send(link, cat(bytes(0x7D), ascii(getBleVersion(), 6), ascii(mcuVersion, 6)));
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
            send(link, bytes(0xAD, sc, battery, battery > 0 ? 1 : 0));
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
        Map<Integer, String> value = base == 0x80 ? ssid : base == 0x82 ? password : null;
        if (value == null) {
            return;
        }
        value.put(tag, chunk);
        if (chunk.endsWith("\0")) {
            // the 0 byte ends the value, so an older, longer value's later chunks go
            value.keySet().removeIf(later -> later > tag);
        }
        send(link, bytes(0xFD, base, getSignCode(), 0x01));
    }
}
