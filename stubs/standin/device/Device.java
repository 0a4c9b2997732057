package standin.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static standin.device.Frames.bytes;
import static standin.device.Frames.u;

/**
 * Stand-in for one of the project's Bluetooth LE mesh nodes (lamp, energy unit, gateway). It
 * advertises a name and MAC, exposes the mesh service (f011: write f012, notify f013), joins a
 * group's mesh by the join frame and its confirmation, and, as the device the phone is connected
 * to, routes each frame written to it: to itself when it is a module command, otherwise to the
 * mesh members the frame addresses by sign code (F0/FF: all). Answers go back over the phone's
 * link. Subclasses answer the commands of their kind.
 */
public abstract class Device {

    public static final UUID SERVICE = UUID.fromString("0000f011-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000f012-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000f013-0000-1000-8000-00805f9b34fb");

    /**
     * The phone's link to the device it is connected to: what goes back as a notification.
     */
    public interface Link {
        void send(byte[] data);
    }

    private final String mac;
    private final String factoryName;
    private String name;
    private int rssi = -60;
    private boolean joined;
    private int signCode;
    private String network = "";
    private int offeredCode = -1;
    private String offeredSecrecy;
    private String offeredPrefix;
    private final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());
    private final List<byte[]> answered = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, byte[]> keys = new TreeMap<>();

    /**
     * @param name the name it advertises while it belongs to no mesh
     */
    protected Device(String name, String mac) {
        this.factoryName = name;
        this.name = name;
        this.mac = mac.toUpperCase(Locale.ROOT);
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isJoined() {
        return joined;
    }

    public int getSignCode() {
        return signCode;
    }

    String network() {
        return network;
    }

    /**
     * Frames the phone wrote to this device, in order.
     */
    public List<byte[]> received() {
        return new ArrayList<>(received);
    }

    /**
     * Frames this device answered, in order (relayed answers count for the device answering).
     */
    public List<byte[]> answered() {
        return new ArrayList<>(answered);
    }

    /**
     * The scene a scene key (1-6) is bound to: scene code, hours, minutes; null when unbound.
     */
    public byte[] getKey(int key) {
        byte[] scene = keys.get(key);
        return scene == null ? null : scene.clone();
    }

    /**
     * Joins a group's mesh (as a confirmed join frame does; tests and the start command use it for
     * devices joined earlier): from now on it answers to its sign code and advertises the group's
     * prefix with the sign code.
     */
    public void join(int signCode, String groupSecrecy, String groupPrefix) {
        this.joined = true;
        this.signCode = signCode & 0xFF;
        this.network = groupSecrecy + "/" + groupPrefix;
        this.name = groupPrefix + String.format(Locale.ROOT, "%03d", this.signCode);
    }

    /**
     * Leaves the mesh and advertises its factory name again.
     */
    public void leave() {
        joined = false;
        signCode = 0;
        network = "";
        name = factoryName;
    }

    public List<BluetoothGattService> services() {
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service(SERVICE, WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, NOTIFY));
        return services;
    }

    /**
     * A primary service: a write characteristic with those properties and, unless null, a notify
     * characteristic.
     */
    static BluetoothGattService service(UUID uuid, UUID write, int writeProperties, UUID notify) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(write, writeProperties,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        if (notify != null) {
            service.addCharacteristic(new BluetoothGattCharacteristic(notify,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        }
        return service;
    }

    /**
     * One frame the phone wrote to a characteristic of this device; the mesh service's write
     * characteristic takes the frames below.
     */
    public void receive(UUID characteristic, byte[] frame, Link link) {
        receive(frame, link);
    }

    /**
     * One frame the phone wrote to this device over its link.
     */
    public final void receive(byte[] frame, Link link) {
        received.add(frame);
        int b0 = u(frame[0]);
        int b1 = frame.length > 1 ? u(frame[1]) : -1;
        if (b0 == 0x55 && b1 == 0xF0 && frame.length >= 13) {
            // 55 F0 code secrecy(4, two decimal digits a byte) 01 1E prefix(4)
            offeredCode = u(frame[2]);
            offeredSecrecy = HexUtil.formatHexString(Frames.slice(frame, 3, 7));
            offeredPrefix = Frames.text(frame, 9, 13);
            for (byte[] packet : joinReport()) {
                send(link, packet);
            }
        } else if (b0 == 0x55 && b1 == 0xAA && frame.length >= 6 && u(frame[2]) == 0x78) {
            // 55 AA 78 01 g: the server took the device (1) or not (0)
            if (frame[4] == 1 && offeredCode >= 0) {
                join(offeredCode, offeredSecrecy, offeredPrefix);
                send(link, bytes(0x55, 0xAA, 0x79, signCode));
            }
            offeredCode = -1;
        } else if (b0 == 0x55 && b1 == 0xAA && frame.length >= 7) {
            // 55 AA target addr cmd n payload crc
            int cmd = u(frame[4]);
            if (!moduleCommand(cmd, u(frame[3]), frame, link)) {
                int addr = u(frame[2]) == 0xF1 ? 0xFF : u(frame[3]);
                for (Device device : addressed(addr)) {
                    device.command(cmd, frame, link);
                }
            }
        } else if (b0 == 0x55 && b1 == 0xBB && frame.length >= 7) {
            // 55 BB code addr cmd n payload crc
            for (Device device : addressed(u(frame[3]))) {
                device.identify(u(frame[2]), u(frame[4]), frame, link);
            }
        } else if (b0 == 0x56 && frame.length == 2) {
            for (Device device : addressed(u(frame[1]))) {
                device.netOut(link);
            }
        } else if (b0 == 0x56 && frame.length == 4 && u(frame[1]) == 0xFF) {
            // 56 FF AA 55: the connected device itself leaves
            netOut(link);
        } else if (b0 == 0x57) {
            send(link, frame.clone());
            awake(link);
        } else {
            raw(frame, link);
        }
    }

    /**
     * The mesh members a sign code reaches through this device: F0 and FF reach all of them. A
     * device in no mesh reaches only itself, by broadcast.
     */
    private List<Device> addressed(int addr) {
        List<Device> members = new ArrayList<>();
        if (joined) {
            members.addAll(Devices.mesh(network));
            if (!members.contains(this)) {
                members.add(0, this);
            }
        } else {
            members.add(this);
        }
        if (addr == 0xF0 || addr == 0xFF) {
            return members;
        }
        List<Device> one = new ArrayList<>();
        for (Device device : members) {
            if (device.joined && device.signCode == addr) {
                one.add(device);
            }
        }
        return one;
    }

    private void netOut(Link link) {
        int code = signCode;
        leave();
        send(link, bytes(0x56, code, 0x03));
    }

    protected final void send(Link link, byte[] data) {
        answered.add(data);
        link.send(data);
    }

    /**
     * FE 0C, a scene key binding: 55 BB FE sc 0C 04 key code h m (code FF unbinds). Answers
     * FE 0C sc 01.
     */
    protected final void bindKey(byte[] frame, Link link) {
        int key = u(frame[6]);
        if (u(frame[7]) == 0xFF) {
            keys.remove(key);
        } else {
            keys.put(key, Frames.slice(frame, 7, 10));
        }
        send(link, bytes(0xFE, 0x0C, signCode, 0x01));
    }

    /**
     * The packets answering the join frame (55 00 …, 55 01 …, …), in the layout of its kind.
     */
    protected abstract byte[][] joinReport();

    /**
     * A 55 AA command meant for the connected module itself (not relayed); true when handled.
     */
    protected boolean moduleCommand(int cmd, int addr, byte[] frame, Link link) {
        return false;
    }

    /**
     * A 55 AA command addressed to this device's sign code (or to all).
     */
    protected void command(int cmd, byte[] frame, Link link) {
    }

    /**
     * A 55 BB command (code FF/CF/D0/FD/FE/C1) addressed to this device.
     */
    protected void identify(int code, int cmd, byte[] frame, Link link) {
    }

    /**
     * The phone woke the connected device (57 02 01, answered by its echo).
     */
    protected void awake(Link link) {
    }

    /**
     * Any other frame written to the connected device (update packets).
     */
    protected void raw(byte[] frame, Link link) {
    }
}
