package standin.device;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import static standin.device.Frames.bytes;
import static standin.device.Frames.le16;
import static standin.device.Frames.cat;
import static standin.device.Frames.slice;
import static standin.device.Frames.u;

/**
 * Stand-in for a scene recognizer (a mesh node that knows its users' phones and lights scenes
 * for them): keeps its four panel keys, the three "like" frames of its scene, its users (by
 * mobile number), battery and fault bits, and answers the recognizer frames (55 BB FF sc cmd …)
 * as the app parses them, FF cmd sc payload: awake 02, panel 08 (byte 3 = 1), like 0A/0C/0E,
 * battery 10 (voltage×10, charge voltage×10, current LE16, percent in bytes 3-7), fault 12
 * (bits in byte 3), delete user 14 (byte 3 = 1, 0 for an unknown user), delete scene 16. The
 * app adds recognizers by their own binding, not by the mesh join, so tests join them directly.
 */
public class Recognizer extends Device {

    private final Map<Integer, byte[]> panel = new TreeMap<>();
    private final Map<Integer, byte[]> likes = new TreeMap<>();
    private final Set<Integer> users = new TreeSet<>();
    private int voltage = 37;
    private int chargeVoltage = 50;
    private int current = 120;
    private int battery = 80;
    private int faults;

    public Recognizer(String name, String mac) {
        super(name, mac);
    }

    /**
     * The scene on panel key 0-3: scene code, hours, minutes; null when unset.
     */
    public byte[] getPanelKey(int key) {
        byte[] k = panel.get(key);
        return k == null ? null : k.clone();
    }

    /**
     * The payload of like frame 0A, 0C or 0E as last written; null when none.
     */
    public byte[] getLike(int cmd) {
        byte[] l = likes.get(cmd);
        return l == null ? null : l.clone();
    }

    public void addUser(int mobileNum) {
        users.add(mobileNum);
    }

    public Set<Integer> getUsers() {
        return new TreeSet<>(users);
    }

    public void setBattery(int percent) {
        this.battery = percent;
    }

    /**
     * Bit 0 battery, 1 panel, 2 lamp board, ... as the fault dialog reads byte 3.
     */
    public void setFaults(int faults) {
        this.faults = faults;
    }

    @Override
    protected byte[][] joinReport() {
        return new byte[0][];
    }

    @Override
    protected void identify(int code, int cmd, byte[] frame, Link link) {
        if (code != 0xFF) {
            return;
        }
        int sc = getSignCode();
        switch (cmd) {
            case 0x02:
                send(link, bytes(0xFF, cmd, sc, 0x01));
                break;
            case 0x08:
                // key code h m
                panel.put(u(frame[6]), slice(frame, 7, 10));
                send(link, bytes(0xFF, cmd, sc, 0x01));
                break;
            case 0x0A:
            case 0x0C:
            case 0x0E:
                likes.put(cmd, slice(frame, 6, 6 + u(frame[5])));
                send(link, bytes(0xFF, cmd, sc, 0x01));
                break;
            case 0x10:
                send(link, cat(bytes(0xFF, cmd, sc, voltage, chargeVoltage), le16(current), bytes(battery)));
                break;
            case 0x12:
                send(link, bytes(0xFF, cmd, sc, faults));
                break;
            case 0x14:
                send(link, bytes(0xFF, cmd, sc, users.remove(u(frame[6])) ? 0x01 : 0x00));
                break;
            case 0x16:
                // a scene deleted from every recognizer: its like frames go when frame 3 holds its
                // code (low 7 bits; bit 7 the mode)
                byte[] third = likes.get(0x0E);
                if (third != null && (u(third[0]) & 0x7F) == (u(frame[6]) & 0x7F)) {
                    likes.clear();
                }
                send(link, bytes(0xFF, cmd, sc, 0x01));
                break;
            default:
                break;
        }
    }
}
