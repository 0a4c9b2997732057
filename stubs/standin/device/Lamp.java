package standin.device;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import static standin.device.Frames.ascii;
import static standin.device.Frames.be16;
import static standin.device.Frames.bytes;
import static standin.device.Frames.cat;
import static standin.device.Frames.image;
import static standin.device.Frames.le16;
import static standin.device.Frames.le32;
import static standin.device.Frames.slice;
import static standin.device.Frames.sum16;
import static standin.device.Frames.u;
import static standin.device.Frames.u32;

/**
 * Stand-in for a solar street lamp: keeps its model, versions, light program, on/off, CDS, PWM,
 * battery, faults, the scenes and effects stored in it and, on DTL lamps, their modes and scene
 * keys, and answers the app's lamp commands (join, state AD, on/off 8F, info 81, battery 8A,
 * fault 8C, CDS A3, sync 3B, reset 9F, version 7D, model 80, PWM C1 0C, GPS FD 90), the scene
 * and effect commands (B7, 9E, B9, 45, 47, 49, mode saves and previews), the DTL-01 (C1 02/00)
 * and DTL-02 (FE 04/02/0C) commands and the MCU / LD-ROM update packets, in the layouts the app
 * parses. The OTA key written to its OTA enable characteristic restarts it into its bootloader
 * (OtaBootloader).
 */
public class Lamp extends OtaDevice {

    private String model;
    private String mcuVersion = "V2.0.8";
    private String btId = "20240101";
    /**
     * Bytes 6..26 of the lamp record: luminance, hours and PIR of three segments, then colour
     * temperature, R, G, B of each.
     */
    private final byte[] program = bytes(100, 70, 30, 4, 6, 2, 0, 0, 0,
            50, 0, 0, 0, 50, 0, 0, 0, 50, 0, 0, 0);
    private boolean on = true;
    private int scene;
    private int cds = 20;
    private int pwm = 100;
    private int battery = 80;
    private int voltage = 128;
    private int chargeVoltage = 140;
    private int current = 150;
    private int temperature = 25;
    private int loss = 2;
    private int cycles = 12;
    private int faults;
    private int bmsFaults;
    private double latitude;
    private double longitude;
    private boolean updating;
    /**
     * Scene codes stored by B7, with their mode codes; effect scene codes stored by 47, with
     * effect, brightness, speed and colour.
     */
    private final Map<Integer, Integer> scenes = new TreeMap<>();
    private final Map<Integer, byte[]> effects = new TreeMap<>();
    /**
     * DTL lamps: the running mode key (FF none); DTL-01 model number and minutes bound to keys
     * 0-3; DTL-02 brightness and colour temperature of modes 0-3 and their duration.
     */
    private int dtlMode = 0xFF;
    private final int[] dtlModels = new int[4];
    private final int[] dtlMinutes = new int[4];
    private final int[] dtlLight = {100, 40, 100, 100};
    private final int[] dtlTemp = {0, 27, 60, 100};
    private int dtlDuration = 360;
    private final ByteArrayOutputStream ldRom = new ByteArrayOutputStream();
    /**
     * MCU / BMS update: the head and data packets by index, and the file length A0 gave.
     */
    private final Map<Integer, byte[]> mcuParts = new TreeMap<>();
    private int mcuLength;
    private byte[] mcuImage = new byte[0];
    private static final ScheduledExecutorService FLASH = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "lamp-flash");
        thread.setDaemon(true);
        return thread;
    });

    public Lamp(String name, String mac, String model) {
        super(name, mac);
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public int getScene() {
        return scene;
    }

    public int getCds() {
        return cds;
    }

    public int getPwm() {
        return pwm;
    }

    public int getDtlMode() {
        return dtlMode;
    }

    /**
     * Runs a DTL mode key (FF none) as a mode switch does (for a mode switched on earlier).
     */
    public void setDtlMode(int mode) {
        this.dtlMode = mode;
    }

    public Map<Integer, Integer> getScenes() {
        return new TreeMap<>(scenes);
    }

    public Map<Integer, byte[]> getEffects() {
        return new TreeMap<>(effects);
    }

    /**
     * Stores a scene as a B7 frame does (for scenes set up earlier).
     */
    public void putScene(int code, int mode) {
        scenes.put(code, mode);
    }

    public void setVersions(String mcuVersion, String bleVersion) {
        this.mcuVersion = mcuVersion;
        setBleVersion(bleVersion);
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int percent) {
        this.battery = percent;
    }

    /**
     * @param faults    bit 0 battery, 1 panel, 2 LED, 3 power, 4 key-sun, 6 over-voltage, 7 over-temperature
     * @param bmsFaults bit 0 BMS
     */
    public void setFaults(int faults, int bmsFaults) {
        this.faults = faults;
        this.bmsFaults = bmsFaults;
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The lamp record: [0] CDS, [1] PIR luminance, [2..3] PIR time, [6..26] program, [27..32] MCU
     * version, [33..40] Bluetooth id, [41..47] model, [48..53] BLE version, then [54..63] position,
     * or on DTL-02 and BMS lamps [54..56] the MCU version numbers.
     */
    private byte[] record() {
        String type = model.toUpperCase(Locale.ROOT);
        byte[] tail = position();
        if (type.startsWith("DTL-02") || type.startsWith("BMS")) {
            String[] numbers = mcuVersion.replaceAll("[^0-9.]", "").split("\\.");
            tail = new byte[3];
            for (int i = 0; i < Math.min(3, numbers.length); i++) {
                tail[i] = (byte) Integer.parseInt(numbers[i]);
            }
        }
        return cat(bytes(cds, 0, 0, 0, 0, 0), program, ascii(mcuVersion, 6), ascii(btId, 8),
                ascii(model, 7), ascii(getBleVersion(), 6), tail);
    }

    private byte[] position() {
        return cat(bytes(latitude < 0 ? 'S' : 'N'), le32(Math.round(Math.abs(latitude) * 100000)),
                bytes(longitude < 0 ? 'W' : 'E'), le32(Math.round(Math.abs(longitude) * 100000)));
    }

    @Override
    protected byte[][] joinReport() {
        byte[] record = record();
        return new byte[][]{
                cat(bytes(0x55, 0), slice(record, 0, 18)),
                cat(bytes(0x55, 1), slice(record, 18, 36)),
                cat(bytes(0x55, 2), slice(record, 36, record.length))};
    }

    @Override
    protected boolean moduleCommand(int cmd, int addr, byte[] frame, Link link) {
        if (cmd == 0x7D && addr == 0x7D) {
            // version: MCU(6) BLE(6) model(7) battery, in two packets
            byte[] version = cat(ascii(mcuVersion, 6), ascii(getBleVersion(), 6), ascii(model, 7), bytes(battery));
            send(link, cat(bytes(0x7D, 0), slice(version, 0, 18)));
            send(link, cat(bytes(0x7D, 1), slice(version, 18, 20)));
        } else if (cmd == 0x91 && addr == 0x91) {
            updating = true;
            send(link, bytes(0x91, 0x01));
        } else if (cmd == 0xBC) {
            updating = true;
            send(link, bytes(0xBC, 0x01, 0x00));
        } else if (cmd == 0x80 && addr == 0xFF) {
            // 55 AA F0 FF 80 k len data: k 0 carries the model at data[4..10]
            int part = u(frame[5]);
            if (part == 0 && frame.length >= 7 + 11) {
                model = Frames.text(frame, 7 + 4, 7 + 11);
            }
            send(link, bytes(0x80, part, 0x01));
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void command(int cmd, byte[] frame, Link link) {
        int sc = getSignCode();
        int value = u(frame[6]);
        switch (cmd) {
            case 0xAD:
                if ("ODM-02".equalsIgnoreCase(model)) {
                    // …, low power, state, minutes of light left (BE)
                    send(link, cat(bytes(0xAD, sc, battery, on ? 1 : 0), be16(battery * 6)));
                } else {
                    send(link, bytes(0xAD, sc, battery, on ? 1 : 0));
                }
                break;
            case 0x8F:
                on = value != 0;
                send(link, bytes(0x8F, sc, value));
                break;
            case 0x9E:
                // F0 sc 9E 02 index sc: this lamp; F1 FF 9E 02 on code: a stored scene
                if (u(frame[2]) == 0xF0) {
                    on = value != 0;
                    scene = value;
                    send(link, bytes(0x9E, value, sc));
                } else {
                    switchScene(0x9E, u(frame[7]), value, scenes.containsKey(u(frame[7])), link);
                }
                break;
            case 0xB9:
                // F1 FF B9 04 on code secondsLo secondsHi
                switchScene(0xB9, u(frame[7]), value, scenes.containsKey(u(frame[7])), link);
                break;
            case 0x45:
                // F1 FF 45 02 code on
                switchScene(0x45, value, u(frame[7]), effects.containsKey(value), link);
                break;
            case 0xB7: {
                // … B7 03 op(1 add, 2 modify, 3 delete) code mode: an add or modify stores the mode (the app sends a
                // modify for a lamp new to the scene too); 1 done, 2 a deleted scene was not stored
                int code = u(frame[7]);
                boolean held = scenes.containsKey(code);
                if (value == 3) {
                    scenes.remove(code);
                } else {
                    scenes.put(code, u(frame[8]));
                }
                send(link, bytes(0xB7, code, sc, value != 3 || held ? 1 : 2));
                break;
            }
            case 0x47:
                // F0 sc 47 05 code effect brightness speed colour
                effects.put(value, slice(frame, 7, 11));
                send(link, bytes(0x47, value, sc, 0x01));
                break;
            case 0x49:
                // … 49 02 code mode
                effects.remove(value);
                send(link, bytes(0x49, value, sc, 0x01));
                break;
            case 0x4B:
            case 0x4F:
                on = true;
                send(link, bytes(cmd, u(frame[5]), sc, 0x01));
                break;
            case 0x4C:
            case 0x4D:
            case 0x4E:
            case 0xB8:
                // F0 sc op part len content: each part of a custom mode is acknowledged
                send(link, bytes(cmd, u(frame[5]), sc, 0x01));
                break;
            case 0x81: {
                byte[] record = record();
                for (int i = 0; i < 11; i++) {
                    send(link, cat(bytes(0x81, sc, i), slice(record, i * 5, i * 5 + 5)));
                }
                break;
            }
            case 0x8A: {
                byte[] first = cat(bytes(voltage, chargeVoltage), le16(current), bytes(temperature));
                byte[] second = cat(bytes(battery, loss), le16(cycles));
                send(link, cat(bytes(0x8A, sc, 0), first));
                send(link, cat(bytes(0x8A, sc, 1), second));
                break;
            }
            case 0x8C:
                send(link, bytes(0x8C, sc, 0, faults, bmsFaults));
                break;
            case 0xA3:
                cds = value;
                send(link, bytes(0xA3, sc, cds));
                break;
            case 0x3B:
                send(link, bytes(0x3B, sc, 0x01));
                break;
            case 0x9F:
                // reset: every scene and effect cleared; F0 in the answer when sent to all
                scene = 0;
                scenes.clear();
                effects.clear();
                send(link, bytes(0x9F, sc, u(frame[3]) == 0xFF ? 0xF0 : sc, 0x01));
                break;
            default:
                // other light settings (B5, AF): stored by the lamp's firmware, acknowledged
                send(link, bytes(cmd, sc, 0x01));
                break;
        }
    }

    /**
     * A scene or effect switch: a lamp holding the code lights it or goes off, and answers op on
     * code.
     */
    private void switchScene(int op, int code, int onOff, boolean held, Link link) {
        if (held) {
            on = onOff != 0;
            scene = on ? code : 0;
            send(link, bytes(op, onOff, code));
        }
    }

    @Override
    protected void identify(int code, int cmd, byte[] frame, Link link) {
        int sc = getSignCode();
        if (code == 0xC1 && cmd == 0x0C) {
            // 55 BB C1 sc 0C 02 mode pwm
            pwm = u(frame[7]);
            send(link, bytes(0xC1, 0x0C, sc, pwm));
        } else if (code == 0xC1 && cmd == 0x02) {
            // DTL-01: C1 sc 02 02 key open (1 on, 0 off, 2 query); answers the key, or the running one
            int open = u(frame[7]);
            if (open != 2) {
                dtlMode = open == 1 ? u(frame[6]) : 0xFF;
            }
            send(link, bytes(0xC1, 0x02, sc, open == 2 ? dtlMode : u(frame[6])));
        } else if (code == 0xC1 && cmd == 0x00 && u(frame[6]) < 4) {
            // DTL-01: C1 sc 00 04 key model minutesLo minutesHi
            dtlModels[u(frame[6])] = u(frame[7]);
            dtlMinutes[u(frame[6])] = u(frame[8]) + (u(frame[9]) << 8);
            send(link, bytes(0xC1, 0x00, sc, 0x01));
        } else if (code == 0xFE && cmd == 0x04) {
            // DTL-02: FE sc 04 02 mode open (2 query); answers mode, brightness, temperature, minutes
            int open = u(frame[7]);
            if (open != 2) {
                dtlMode = open == 1 ? u(frame[6]) : 0xFF;
            }
            int mode = open == 2 ? dtlMode : u(frame[6]);
            boolean known = mode < 4;
            send(link, cat(bytes(0xFE, 0x04, sc, mode, known ? dtlLight[mode] : 0, known ? dtlTemp[mode] : 0), le16(dtlDuration)));
        } else if (code == 0xFE && cmd == 0x02 && u(frame[6]) < 4) {
            // DTL-02: FE sc 02 05 mode brightness temperature minutesLo minutesHi
            dtlLight[u(frame[6])] = u(frame[7]);
            dtlTemp[u(frame[6])] = u(frame[8]);
            dtlDuration = u(frame[9]) + (u(frame[10]) << 8);
            send(link, bytes(0xFE, 0x02, sc, 0x01));
        } else if (code == 0xFE && cmd == 0x0C) {
            bindKey(frame, link);
        } else if (code == 0xFD && cmd == 0x90) {
            // GPS: latitude in an FD 80 packet, longitude in an FD 90 packet
            byte[] position = position();
            send(link, cat(bytes(0xFD, 0x80, sc), slice(position, 0, 5)));
            send(link, cat(bytes(0xFD, 0x90, sc), slice(position, 5, 10)));
        } else if (code == 0xD0 && cmd == 0x50) {
            updating = true;
            send(link, bytes(0xD0, 0x50, sc, u(frame[6])));
        }
    }

    /**
     * Update packets. MCU/BMS: every packet of 20 bytes or more but the end (AB) is acknowledged
     * with its 16-bit sum and its index. LD-ROM: BD starts, each BE is counted, BF carries the
     * CRC-32 of the first 2048 bytes (FF padded).
     */
    @Override
    protected void raw(byte[] frame, Link link) {
        int b0 = u(frame[0]);
        if (b0 == 0xBD) {
            ldRom.reset();
            send(link, bytes(0xBD, 0x01, 0, 0));
        } else if (b0 == 0xBE && frame.length >= 18) {
            ldRom.write(frame, 1, 16);
            send(link, cat(bytes(0xBE, 0x01), le16(ldRom.size() / 16)));
        } else if (b0 == 0xBF && frame.length >= 5) {
            byte[] image = new byte[2048];
            Arrays.fill(image, (byte) 0xFF);
            byte[] got = ldRom.toByteArray();
            System.arraycopy(got, 0, image, 0, Math.min(got.length, image.length));
            CRC32 crc = new CRC32();
            crc.update(image);
            boolean ok = Arrays.equals(le32(crc.getValue()), slice(frame, 1, 5));
            send(link, bytes(0xBF, ok ? 0x01 : 0x00));
        } else if (updating && b0 == 0xA0 && frame.length >= 20) {
            // A0 00 idx(2) 00 00 00 00 fileLength(4 LE) head: the image starts
            mcuParts.clear();
            mcuLength = (int) u32(frame, 8);
            mcuParts.put(u(frame[2]) + (u(frame[3]) << 8), slice(frame, 12, frame.length));
            flashed(link, cat(le16(sum16(frame)), slice(frame, 2, 4), new byte[16]));
        } else if (updating && b0 == 0xAB) {
            // AB 00 idx(2): the image is complete; answered with the 32-bit sum of what arrived
            updating = false;
            mcuImage = image(mcuParts, mcuLength);
            long sum = 0;
            for (byte b : mcuImage) {
                sum += u(b);
            }
            flashed(link, cat(le16(sum16(frame)), slice(frame, 2, 4), le32(sum), new byte[12]));
        } else if (updating && frame.length >= 20) {
            // AE / A4 / data 00 00 idx(2) bytes / FF resend: acknowledged with the sum and index
            if (b0 == 0x00) {
                mcuParts.put(u(frame[2]) + (u(frame[3]) << 8), slice(frame, 4, frame.length));
            }
            flashed(link, cat(le16(sum16(frame)), slice(frame, 2, 4), new byte[16]));
        }
    }

    /**
     * An MCU update packet is acknowledged once the lamp has written it to flash, a few
     * milliseconds after it arrived (acknowledgements keep their order).
     */
    private void flashed(Link link, byte[] ack) {
        FLASH.schedule(() -> send(link, ack), 5, TimeUnit.MILLISECONDS);
    }

    /**
     * The LD-ROM bytes the last LD-ROM update wrote (the last packet FF padded).
     */
    public byte[] getLdRom() {
        return ldRom.toByteArray();
    }

    /**
     * The last MCU (or BMS) image written by an update, as long as its A0 header said.
     */
    public byte[] getMcuImage() {
        return mcuImage.clone();
    }
}
