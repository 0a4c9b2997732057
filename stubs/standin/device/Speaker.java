package standin.device;

import static standin.device.Frames.bytes;
import static standin.device.Frames.u;

/**
 * Stand-in for a voice lamp ("speaker"): a lamp (battery 8A, fault 8C, scene keys FE 0C as the
 * Lamp stand-in answers them) that also keeps a volume, a wireless charger and four light modes,
 * acknowledges the weather-report and screen switches, and answers the speaker frames (55 BB FE sc cmd …) as the app
 * parses them, FE cmd sc …: state 10 (volume, charger), volume 0A, weather 08, charger 06 (last
 * byte 1 done, 2 battery too low to charge), mode on/off 04 (mode, brightness, temperature),
 * mode setting 02, screen 0E (byte 3 = 1).
 */
public class Speaker extends Lamp {

    /**
     * Below this battery level the charger refuses to switch on.
     */
    private static final int CHARGE_MIN = 20;

    private int volume = 50;
    private boolean charging;
    private int mode = 0xFF;
    private final int[] light = {100, 40, 100, 100};
    private final int[] temp = {0, 27, 60, 100};

    public Speaker(String name, String mac, String model) {
        super(name, mac, model);
    }

    public int getVolume() {
        return volume;
    }

    /**
     * The mode that is on (0-3), or FF when none.
     */
    public int getMode() {
        return mode;
    }

    @Override
    protected void identify(int code, int cmd, byte[] frame, Link link) {
        int sc = getSignCode();
        if (code != 0xFE || cmd == 0x0C) {
            super.identify(code, cmd, frame, link);
            return;
        }
        int value = u(frame[6]);
        switch (cmd) {
            case 0x10:
                send(link, bytes(0xFE, cmd, sc, volume, charging ? 1 : 0));
                break;
            case 0x0A:
                volume = value;
                send(link, bytes(0xFE, cmd, sc, 0x01));
                break;
            case 0x08:
                send(link, bytes(0xFE, cmd, sc, 0x01));
                break;
            case 0x06:
                boolean low = value == 1 && getBattery() < CHARGE_MIN;
                charging = !low && value == 1;
                send(link, bytes(0xFE, cmd, sc, low ? 0x02 : 0x01));
                break;
            case 0x04: {
                // mode open (1 on, 0 off)
                if (value < 4) {
                    mode = u(frame[7]) == 1 ? value : mode == value ? 0xFF : mode;
                }
                boolean known = value < 4;
                send(link, bytes(0xFE, cmd, sc, value, known ? light[value] : 0, known ? temp[value] : 0));
                break;
            }
            case 0x02:
                // mode brightness temperatureLo temperatureHi
                if (value < 4) {
                    light[value] = u(frame[7]);
                    temp[value] = u(frame[8]) + (u(frame[9]) << 8);
                }
                send(link, bytes(0xFE, cmd, sc, 0x01));
                break;
            case 0x0E:
                send(link, bytes(0xFE, cmd, sc, 0x01));
                break;
            default:
                break;
        }
    }
}
