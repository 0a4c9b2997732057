package standin.device;

import com.clj.fastble.BleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the air around the phone: the simulated devices in Bluetooth range. Tests and the
 * start command put devices here (Devices.add(new Lamp(...))); scans hear them, connections reach
 * them, and a joined device relays to the others of its mesh that are here.
 */
public final class Devices {

    private static final List<Device> IN_RANGE = new CopyOnWriteArrayList<>();

    private Devices() {
    }

    public static <T extends Device> T add(T device) {
        IN_RANGE.add(device);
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
     * The name a device in range advertises now, or null.
     */
    public static String advertisedName(String mac) {
        Device device = find(mac);
        return device == null ? null : device.getName();
    }

    /**
     * The joined devices in range that share a mesh network.
     */
    static List<Device> mesh(String network) {
        List<Device> members = new ArrayList<>();
        for (Device device : IN_RANGE) {
            if (device.isJoined() && device.network().equals(network)) {
                members.add(device);
            }
        }
        return members;
    }
}
