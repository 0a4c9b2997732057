package standin.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static standin.device.Frames.ascii;
import static standin.device.Frames.be16;
import static standin.device.Frames.bytes;
import static standin.device.Frames.cat;
import static standin.device.Frames.slice;
import static standin.device.Frames.u;

/**
 * Stand-in for an energy storage unit: joins the mesh reporting model, MCU, LCD and BLE versions
 * and date in two packets, answers the group state query (AD), and answers the energy frames
 * (55 BB D0 …) as the energy screens parse them: the detail in four packets (88/98/A8/B8), module
 * switches (24, then pushed 30 reports), battery packs (84/94), BMS (22), faults (02), settings
 * (0C read, 0E write) and the wake time (2E), plus the scene keys (FE 0C). Powers, times and
 * levels follow from its battery, input, loads and the modules the app switches.
 */
public class EnergyUnit extends Device {

    private static final int CAPACITY_WH = 800;
    private static final int PORT_WATTS = 15;

    private final String model;
    private final String mcuVersion = "V1.0.2";
    private final String bleVersion = "V5.0.1";
    private final byte[] lcdVersion = bytes(1, 0, 0);
    private final byte[] bleVersionBytes = bytes(5, 0, 1);
    private final String date = "20240101";
    private int battery = 90;
    private int temperature = 25;
    /** Charging input in watts: at 0 the unit runs on its battery. */
    private int input;
    private int faults;
    private final int packs = 2;
    /**
     * Modules 1-4: AC, DC, wireless charger, the port block.
     */
    private final boolean[] modules = {true, false, false, true};
    private final int acLoad = 300;
    private final int dcLoad = 36;
    private final int wirelessLoad = 10;
    /**
     * Device codes (0 none, 1-6) on the five ports of module 4.
     */
    private final int[] ports = {1, 2, 0, 0, 0};
    /**
     * Settings as the app writes them: flags (push, secure, voice, eco: two bits each), reminder
     * days, close minutes, volume, flags (feed, 60 Hz).
     */
    private final byte[] settings = bytes(0x11, 90, 30, 60, 0);
    private int wakeMinutes = 5;
    private Link link;

    public EnergyUnit(String name, String mac, String model) {
        super(name, mac);
        this.model = model;
    }

    public void setBattery(int percent) {
        this.battery = percent;
    }

    public void setInput(int watts) {
        this.input = watts;
    }

    /**
     * @param faults four fault bytes, the first in the low 8 bits
     */
    public void setFaults(int faults) {
        this.faults = faults;
    }

    public boolean isModuleOn(int index) {
        return modules[index];
    }

    public byte[] getSettings() {
        return settings.clone();
    }

    /**
     * [0..6] model, [7..12] MCU version, [13..15] LCD version, [16..18] BLE version bytes,
     * [19..26] date, [27..32] BLE version text.
     */
    @Override
    protected byte[][] joinReport() {
        byte[] record = cat(ascii(model, 7), ascii(mcuVersion, 6), lcdVersion, bleVersionBytes,
                ascii(date, 8), ascii(bleVersion, 6), new byte[3]);
        return new byte[][]{
                cat(bytes(0x55, 0), slice(record, 0, 18)),
                cat(bytes(0x55, 1), slice(record, 18, 36))};
    }

    @Override
    protected void command(int cmd, byte[] frame, Link link) {
        if (cmd == 0xAD) {
            send(link, bytes(0xAD, getSignCode(), battery, outputs() > 0 ? 1 : 0));
        }
    }

    /**
     * Asks the phone to confirm its wake time: D0 2E sc minutes (the app answers with 2E).
     */
    @Override
    protected void awake(Link link) {
        this.link = link;
        if (isJoined()) {
            send(link, bytes(0xD0, 0x2E, getSignCode(), wakeMinutes));
        }
    }

    @Override
    protected void identify(int code, int cmd, byte[] frame, Link link) {
        this.link = link;
        int sc = getSignCode();
        if (code == 0xFE && cmd == 0x0C) {
            bindKey(frame, link);
        } else if (code != 0xD0) {
            return;
        } else if (cmd == 0x88 || cmd == 0x84 || cmd == 0x22 || cmd == 0x02 || cmd == 0x0C) {
            for (byte[] answer : reads(cmd, u(frame[6]))) {
                send(link, answer);
            }
        } else if (cmd == 0x24) {
            // 55 BB D0 sc 24 02 module state
            int index = u(frame[6]);
            boolean on = frame[7] == 1;
            if (on && bmsLevel() == 2) {
                send(link, bytes(0xD0, 0x24, sc, 0x04));
                return;
            }
            modules[index] = on;
            send(link, cat(bytes(0xD0, 0x24, sc, index, on ? 1 : 0), be16(portsTotal()), be16(modulePower(index))));
            send(link, report(index + 1));
            send(link, report(6));
        } else if (cmd == 0x0E) {
            System.arraycopy(frame, 6, settings, 0, settings.length);
            send(link, bytes(0xD0, 0x0E, sc, 0x01));
        } else if (cmd == 0x2E) {
            wakeMinutes = u(frame[6]);
        }
    }

    /**
     * The answers to a read: 88 the detail in four packets; 84 pack t (two packets, none for a
     * missing pack); 22 BMS; 02 faults; 0C settings.
     */
    private List<byte[]> reads(int cmd, int t) {
        int sc = getSignCode();
        List<byte[]> out = new ArrayList<>();
        if (cmd == 0x88) {
            byte[] detail = detail();
            int[] answers = {0x88, 0x98, 0xA8, 0xB8};
            for (int i = 0; i < 4; i++) {
                out.add(cat(bytes(0xD0, answers[i], sc), slice(detail, i * 5, i * 5 + 5)));
            }
        } else if (cmd == 0x84 && t >= 1 && t <= packs) {
            // pack t: V×10 (BE), %, maintenance count, °C; state bits, health %, packs present
            out.add(cat(bytes(0xD0, 0x84, sc), be16(480 + battery * 64 / 100), bytes(battery, 0, temperature + t - 1)));
            out.add(bytes(0xD0, 0x94, sc, chargeState(), 100 - t, (1 << packs) - 1));
        } else if (cmd == 0x22) {
            // temperatures of pack 1, charge and discharge side, pack 2 (7F: none), BMS level
            out.add(bytes(0xD0, 0x22, sc, temperature, temperature + (input > 0 ? 3 : 1),
                    temperature + (outputs() > 0 ? 4 : 1), packs > 1 ? temperature + 1 : 0x7F, bmsLevel()));
        } else if (cmd == 0x02) {
            out.add(bytes(0xD0, 0x02, sc, faults, faults >> 8, faults >> 16, faults >> 24));
        } else if (cmd == 0x0C) {
            out.add(cat(bytes(0xD0, 0x0C, sc), settings));
        }
        return out;
    }

    /**
     * What a gateway keeps of the unit for the server: a read's answers (84: packs 1-3 in turn),
     * or for 30 its eight reports.
     */
    public List<byte[]> snapshot(int cmd) {
        List<byte[]> frames = new ArrayList<>();
        for (int t = 1; t <= (cmd == 0x84 ? 3 : cmd == 0x30 ? 8 : 1); t++) {
            frames.addAll(cmd == 0x30 ? Collections.singletonList(report(t)) : reads(cmd, t));
        }
        return frames;
    }

    /**
     * Sends the unit's reports (D0 30 sc type …, types 1-8) as it does on its own.
     */
    public void pushReports() {
        if (link != null) {
            for (int type = 1; type <= 8; type++) {
                send(link, report(type));
            }
        }
    }

    /**
     * Types 1-3: module 1-3 power at [6..7]; 4: module 4 total at [4..5]; 5: %, °C, time left;
     * 6: 60 Hz bit at [6], status at [7]; 7: port codes 1-4; 8: port code 5, input power at [6..7].
     */
    private byte[] report(int type) {
        byte[] head = bytes(0xD0, 0x30, getSignCode(), type);
        int left = minutesLeft();
        switch (type) {
            case 1:
            case 2:
            case 3:
                return cat(head, bytes(modules[type - 1] ? 1 : 0, 0), be16(modulePower(type - 1)));
            case 4:
                return cat(head, be16(portsTotal()));
            case 5:
                return cat(head, bytes(battery, temperature, left / 60, left % 60));
            case 6:
                return cat(head, bytes(0, 0, (settings[4] >> 1) & 1, status()));
            case 7:
                return cat(head, bytes(ports[0], ports[1], ports[2], ports[3]));
            default:
                return cat(head, bytes(ports[4], 0), be16(input));
        }
    }

    /**
     * p0 status, p1 %, p2 °C, p3-4 time left, p5-6 input, p7-8 AC, p9 DC, p10 wireless, p11-12
     * module 4 total, p14-18 port codes, p19 60 Hz bit.
     */
    private byte[] detail() {
        int left = minutesLeft();
        return cat(bytes(status(), battery, temperature, left / 60, left % 60), be16(input),
                be16(modulePower(0)), bytes(modulePower(1), modulePower(2)), be16(portsTotal()),
                bytes(0, ports[0], ports[1], ports[2], ports[3], ports[4], (settings[4] >> 1) & 1));
    }

    /**
     * Bits 0-1 charge state, 2 BMS protection, 3-6 modules 1-4, 7 fault.
     */
    private int status() {
        int status = chargeState() | (bmsLevel() == 2 ? 4 : 0) | (faults != 0 ? 0x80 : 0);
        for (int i = 0; i < 4; i++) {
            status |= modules[i] ? 8 << i : 0;
        }
        return status;
    }

    /**
     * 1 charging, 2 discharging, 0 idle.
     */
    private int chargeState() {
        return input > 0 ? 1 : outputs() > 0 ? 2 : 0;
    }

    private int bmsLevel() {
        return battery <= 5 ? 2 : battery <= 20 ? 1 : 0;
    }

    private int modulePower(int index) {
        if (!modules[index]) {
            return 0;
        }
        return index == 0 ? acLoad : index == 1 ? dcLoad : index == 2 ? wirelessLoad : portsTotal();
    }

    private int portsTotal() {
        int total = 0;
        for (int port : ports) {
            total += modules[3] && port != 0 ? PORT_WATTS : 0;
        }
        return total;
    }

    private int outputs() {
        return modulePower(0) + modulePower(1) + modulePower(2) + modulePower(3);
    }

    /**
     * Minutes to full while charging, to empty while discharging (at most 255 h).
     */
    private int minutesLeft() {
        int state = chargeState();
        if (state == 0) {
            return 0;
        }
        int wattHours = CAPACITY_WH * (state == 1 ? 100 - battery : battery) / 100;
        return Math.min(255 * 60, wattHours * 60 / (state == 1 ? input : outputs()));
    }
}
