package standin.device;

import com.clj.fastble.BleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the air around the phone: the simulated devices in Bluetooth range. Tests and the
 * start command put devices here (Devices.add(new Lamp(...))); scans hear them, connections reach
 * them, and a joined device relays to the others of its mesh that are here. Devices placed away
 * (Devices.away) are beyond the phone's range but still in their mesh: a gateway or a mesh member
 * reaches them, the phone does not.
 */
public final class Devices {

    private static final List<Device> IN_RANGE = new CopyOnWriteArrayList<>();
    private static final List<Device> AWAY = new CopyOnWriteArrayList<>();

    private Devices() {
    }

    public static <T extends Device> T add(T device) {
        AWAY.remove(device);
        IN_RANGE.add(device);
        return device;
    }

    /**
     * Puts the device beyond the phone's range (a link to it is lost); its mesh still reaches it.
     */
    public static <T extends Device> T away(T device) {
        remove(device);
        AWAY.add(device);
        return device;
    }

    /**
     * Takes the device out of range; a link to it is lost.
     */
    public static void remove(Device device) {
        if (IN_RANGE.remove(device)) {
            BleManager.getInstance().linkLost(device.getMac());
        }
    }

    public static void clear() {
        for (Device device : IN_RANGE) {
            remove(device);
        }
        AWAY.clear();
    }

    public static List<Device> inRange() {
        return new ArrayList<>(IN_RANGE);
    }

    public static Device find(String mac) {
        for (Device device : IN_RANGE) {
            if (device.getMac().equalsIgnoreCase(mac)) {
                return device;
            }
        }
        return null;
    }

    /**
     * The device of that MAC in range or away, or null.
     */
    public static Device anywhere(String mac) {
        Device device = find(mac);
        if (device != null) {
            return device;
        }
        for (Device d : AWAY) {
            if (d.getMac().equalsIgnoreCase(mac)) {
                return d;
            }
        }
        return null;
    }

    /**
     * The name a device in range advertises now, or null.
     */
    public static String advertisedName(String mac) {
        Device device = find(mac);
        return device == null ? null : device.getName();
    }

    /**
     * The joined devices, in range or away, that share a mesh network.
     */
    static List<Device> mesh(String network) {
        List<Device> members = new ArrayList<>();
        List<Device> all = new ArrayList<>(IN_RANGE);
        all.addAll(AWAY);
        for (Device device : all) {
            if (device.isJoined() && device.network().equals(network)) {
                members.add(device);
            }
        }
        return members;
    }
}
