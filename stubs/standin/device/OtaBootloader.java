package standin.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.CRC32;

import static standin.device.Frames.bytes;
import static standin.device.Frames.image;
import static standin.device.Frames.slice;
import static standin.device.Frames.u;
import static standin.device.Frames.u32;

/**
 * Stand-in for the BLE bootloader (OTA mode) of a lamp or gateway (OtaDevice), the device it
 * restarts into when the OTA key is written to its enable characteristic (service f020, char
 * f021). It advertises the OTA name ("LIGHTOTA", "LIGHTOTA5" on 5.0 stacks, then the MAC) at the
 * device's MAC with octets 2-6 inverted, and takes the commands of service.BleService on f022,
 * answering on f023: 01 version (its stack's version text), 02 type len (55 01), 03 len (55 02),
 * 04 index data (kept by index), 05 crc32 (08 when the CRC-32 of what arrived matches, else 07),
 * 06 reset (a stack image restarts the bootloader, an application image brings the device back
 * with it).
 */
public class OtaBootloader extends Device {

    public static final UUID SERVICE = UUID.fromString("0000f020-0000-1000-8000-00805f9b34fb");
    public static final UUID ENABLE = UUID.fromString("0000f021-0000-1000-8000-00805f9b34fb");
    public static final UUID CMD = UUID.fromString("0000f022-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000f023-0000-1000-8000-00805f9b34fb");
    /** The key a device's enable characteristic takes to restart into this bootloader. */
    public static final String KEY = "DLXOTA01";

    private final OtaDevice device;
    private final boolean fiveG;
    private int type = -1;
    private int length;
    private final Map<Integer, byte[]> packets = new TreeMap<>();

    OtaBootloader(OtaDevice device, boolean fiveG) {
        super((fiveG ? "LIGHTOTA5" : "LIGHTOTA") + invert(device.getMac()).replace(":", ""), invert(device.getMac()));
        this.device = device;
        this.fiveG = fiveG;
    }

    /** The MAC with octets 2-6 bit-inverted. */
    static String invert(String mac) {
        String[] octets = mac.split(":");
        StringBuilder out = new StringBuilder(octets[0]);
        for (int i = 1; i < octets.length; i++) {
            out.append(':').append(String.format(Locale.ROOT, "%02X", ~Integer.parseInt(octets[i], 16) & 0xFF));
        }
        return out.toString();
    }

    @Override
    public List<BluetoothGattService> services() {
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service(SERVICE, CMD, BluetoothGattCharacteristic.PROPERTY_WRITE, NOTIFY));
        return services;
    }

    @Override
    public void receive(UUID characteristic, byte[] frame, Link link) {
        if (!CMD.equals(characteristic) || frame.length == 0) {
            return;
        }
        switch (frame[0]) {
            case 0x01:
                send(link, (fiveG ? "Name0123" : device.getBleVersion().replace("V", "") + " ").getBytes(StandardCharsets.US_ASCII));
                break;
            case 0x02:
                type = u(frame[1]);
                length = (int) u32(frame, 2);
                packets.clear();
                send(link, bytes(0x55, 0x01));
                break;
            case 0x03:
                send(link, bytes(0x55, 0x02));
                break;
            case 0x04:
                packets.put(u(frame[1]) + (u(frame[2]) << 8), slice(frame, 3, frame.length));
                break;
            case 0x05: {
                CRC32 crc = new CRC32();
                crc.update(image(packets, length));
                send(link, bytes(crc.getValue() == u32(frame, 1) ? 0x08 : 0x07));
                break;
            }
            case 0x06:
                Devices.remove(this);
                if (type == 0x11) {
                    Devices.add(this);
                } else {
                    device.otaDone(image(packets, length));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected byte[][] joinReport() {
        return new byte[0][];
    }
}
