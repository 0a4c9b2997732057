// Stand-in for the app's cloud server: gateway endpoints.
package standin.server;

import com.clj.fastble.utils.HexUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.device.Device;
import standin.device.Devices;
import standin.device.EnergyUnit;
import standin.device.Gateway;

import static standin.server.ServerData.now;
import static standin.server.ServerData.num;
import static standin.server.ServerData.str;
import static standin.server.StandInServer.*;

/**
 * Stand-in server, gateway family: commands the server would pass to a group's gateway. Each is refused with
 * HTTP 400 while the group has no gateway online, else recorded as done in table gatewaycmds and its effect
 * kept. The group's gateway is the Gateway stand-in of standin.device.Devices with the MAC the group holds: its
 * version and battery are read from it, and device readings and device commands go through it to the device
 * stand-in of that sign code (its answers as the app parses them over Bluetooth; a device that doesn't answer
 * is offline, Status 36). Gateway firmware records (table firmware, GatewayVersionBean fields) are read.
 */
class GatewayRoutes {

    static void register(StandInServer s) {
        String gw = "/btmesh/api/gateway/{GroupID}/";
        s.on("POST", gw + "upgateway", r -> {
            JsonObject g = command(r, "upgateway");
            String version = str(need(r.data.find("firmware", "F_DeviceModel", model(g)), "firmware"), "F_Version2");
            joined(r).setVersion(version);
            g.addProperty("GatewayVersion", version);
            g.addProperty("GatewayUpgrade", 3);
            return null;
        });
        s.on("POST", gw + "upgatewayCheck", r -> {
            int state = num(AreaRoutes.group(r), "GatewayUpgrade");
            if (state != 0) {
                throw new Fail(state, "upgrade state");
            }
            return null;
        });
        s.on("GET", "/btmesh/v1/device/GetGatewayFileTest111", r -> need(r.data.find("firmware", "F_DeviceModel",
                r.q("DeviceModel")), "firmware"));
        s.on("GET", "/btmesh/v1/groups/{GroupID}/GetGateWayVer", r -> obj("GatewayVersion", joined(r).getVersion()));
        s.on("POST", gw + "GatewayPower", r -> {
            command(r, "GatewayPower");
            return obj("Power", String.valueOf(joined(r).getBattery()));
        });
        s.on("DELETE", "/btmesh/v1/groups/{GroupID}/deleteGateway", r -> dropGateway(command(r, "deleteGateway")));
        s.on("DELETE", "/btmesh/v1/groups/{GroupID}/ForceDeleteGateway", r -> dropGateway(AreaRoutes.group(r)));
        s.on("POST", gw + "RefreshLampState", r -> {
            command(r, "RefreshLampState");
            return null;
        });
        s.on("POST", gw + "PreLampModel/{SignCode}", r -> {
            command(r, "PreLampModel");
            return null;
        });
        s.on("POST", gw + "SaveUsingEleGateWay", r -> {
            command(r, "SaveUsingEleGateWay").addProperty("UsingEleState", r.qi("State"));
            return null;
        });
        s.on("POST", gw + "SaveLumenGateWay", r -> {
            command(r, "SaveLumenGateWay");
            AreaRoutes.param(need(r.data.find("lamps", "LampsID", r.q("LampID")), "lamp")).addProperty("Luminance", r.q("Lumen"));
            return null;
        });
        s.on("POST", gw + "SetLocation/{LampID}", r -> {
            command(r, "SetLocation");
            return copy(need(r.data.find("lamps", "LampsID", r.p("LampID")), "lamp"), new JsonObject(), "Lon", "Lat");
        });
        s.on("POST", gw + "SetLampState/{SignCode}", r -> switchLamp(r, "SetLampState"));
        s.on("POST", gw + "SetLampOnOrOff/{SignCode}", r -> switchLamp(r, "SetLampOnOrOff"));
        s.on("POST", gw + "SaveCDS", r -> {
            command(r, "SaveCDS").addProperty("GroupCDS", r.qi("State"));
            return null;
        });
        s.on("PUT", gw + "setcds/{SignCode}", r -> {
            command(r, "setcds");
            AreaRoutes.param(lampByCode(r)).addProperty("CDS", num(r.obj(), "CDS"));
            return null;
        });
        s.on("PUT", gw + "setreport", r -> {
            JsonObject g = command(r, "setreport");
            g.addProperty("GroupReportTime", str(r.obj(), "ReportTime"));
            g.addProperty("LampsGroup_Timezone", str(r.obj(), "TimeZone"));
            return null;
        });
        s.on("POST", "/btmesh/v1/lamps/{GroupID}/netfault/{LampID}", r -> {
            command(r, "netfault");
            return lampFaults(r, lampCode(r));
        });
        s.on("POST", "/btmesh/v1/lamps/{GroupID}/netbattery/{LampID}", r -> {
            command(r, "netbattery");
            // 8A sc 0 voltage chargeVoltage current(LE) °C, then 8A sc 1 % loss cycles(LE), of a lamp or a voice lamp
            JsonObject b = new JsonObject();
            for (byte[] a : ask(r, 0x55, 0xAA, 0xF0, lampOrSpeakerCode(r), 0x8A, 0x01, 0x00)) {
                String[] keys = a[2] == 0 ? new String[]{"voltage", "charging", "Current", "temperature"}
                        : new String[]{"capacity", "lossrate", "Batteryusage"};
                int[] values = a[2] == 0 ? new int[]{u(a[3]), u(a[4]), u(a[5]) + (u(a[6]) << 8), a[7]}
                        : new int[]{u(a[3]), u(a[4]), u(a[5]) + (u(a[6]) << 8)};
                for (int i = 0; i < keys.length; i++) {
                    b.addProperty(keys[i], String.valueOf(values[i]));
                }
            }
            return b;
        });
        s.on("GET", "/btmesh/v1/recognizer/{GroupID}/GetBatteryStatus/{RecID}", r -> {
            command(r, "GetBatteryStatus");
            // FF 10 sc voltage chargeVoltage current(LE) %
            byte[] a = ask(r, 0x55, 0xBB, 0xFF, recCode(r), 0x10, 0x01, 0x00).get(0);
            return obj("voltage", String.valueOf(u(a[3])), "charging", String.valueOf(u(a[4])),
                    "Current", String.valueOf(u(a[5]) + (u(a[6]) << 8)), "capacity", String.valueOf(u(a[7])));
        });
        s.on("GET", "/btmesh/v1/recognizer/{GroupID}/GetFaultStatus/{RecID}", r -> {
            command(r, "GetFaultStatus");
            byte[] a = ask(r, 0x55, 0xBB, 0xFF, recCode(r), 0x12, 0x01, 0x00).get(0);
            return faults(a[3], 0);
        });

        String en = "/btmesh/v1/energy/{GroupID}/";
        // the unit's reads by command: detail 88, battery packs 84, BMS 22, faults 02, settings 0C
        String[] reads = {"GetEneMessByGateWay", "GetEneBatteryByGateWay", "GetSafeByGateWay", "GetFaultByGateWay",
                "GetSetByGateWay"};
        int[] cmds = {0x88, 0x84, 0x22, 0x02, 0x0C};
        for (int i = 0; i < reads.length; i++) {
            String name = reads[i];
            int cmd = cmds[i];
            s.on("GET", en + name + "/{EnergyID}", r -> {
                command(r, name);
                return msgs(unit(r, energyCode(r)).snapshot(cmd));
            });
        }
        s.on("GET", en + "GetAccessoryByGateWay/{EnergyID}", r -> {
            command(r, "GetAccessoryByGateWay");
            // gateway types 1, 3, 2, 4 are modules 1-4: D0 sc 24 02 module state
            int module = new int[]{0, 0, 2, 1, 3}[r.qi("Type")];
            return msgs(ask(r, 0x55, 0xBB, 0xD0, energyCode(r), 0x24, 0x02, module, r.qi("State")));
        });
        s.on("GET", "/btmesh/v1/energy/GetAlpha800/{GroupID}", r -> {
            command(r, "GetAlpha800");
            return msgs(unit(r, r.qi("SignCode")).snapshot(0x30));
        });
        s.on("POST", en + "SaveSetByGateWay/{EnergyID}", r -> {
            command(r, "SaveSetByGateWay");
            // D0 sc 0E 05: flags (push, secure, voice, eco: two bits each), reminder days, close minutes, volume, flags (feed, 60 Hz)
            JsonObject b = r.obj();
            ask(r, 0x55, 0xBB, 0xD0, energyCode(r), 0x0E, 0x05,
                    (num(b, "AlarmPush") & 3) | (num(b, "SystemSafe") & 3) << 2 | (num(b, "AIVoice") & 3) << 4 | (num(b, "ECO") & 3) << 6,
                    num(b, "Maintain"), num(b, "CloseTime"), num(b, "Volume"), (num(b, "EchoTone") & 1) | (num(b, "Frequency") & 1) << 1);
            return null;
        });
        s.on("POST", en + "SaveEneSceneByGateWay/{EnergyID}", r -> {
            command(r, "SaveEneSceneByGateWay");
            sceneKey(r, energyCode(r));
            return AreaRoutes.bind(r, "energy", r.p("EnergyID"));
        });
        s.on("POST", "/btmesh/v1/voicelamp/{GroupID}/UpdateSceneByGateWay/{LampID}", r -> {
            command(r, "UpdateSceneByGateWay");
            // a speaker's key (table speakers) or a DTL-02 lamp's (table lamps)
            sceneKey(r, lampOrSpeakerCode(r));
            return AreaRoutes.bind(r, "voice", r.p("LampID"));
        });
        String dtl = "/btmesh/v1/lamps/{GroupID}/{LampID}/";
        s.on("POST", dtl + "SaveLampModelByGateWay", r -> {
            command(r, "SaveLampModelByGateWay");
            // DTL-01: C1 sc 00 04 key model minutes(LE), the model's number counted from 0
            JsonObject b = r.obj();
            int model = num(need(r.data.find("models", "ModelID", str(b, "ModelID")), "mode"), "ModelNumber") - 1;
            ask(r, 0x55, 0xBB, 0xC1, lampCode(r), 0x00, 0x04, num(b, "Type"), model,
                    num(b, "ModelTime") & 0xFF, num(b, "ModelTime") >> 8);
            return AreaRoutes.bind(r, "dtl", r.p("LampID"));
        });
        s.on("POST", dtl + "SetLampModelByGateWay", r -> {
            command(r, "SetLampModelByGateWay");
            // C1 sc 02 02 key open: State 1 on, 0 off, 2 asks for the running mode; the lamp answers the key switched or
            // running (FF: none)
            byte[] a = ask(r, 0x55, 0xBB, 0xC1, lampCode(r), 0x02, 0x02, r.qi("Model"), r.qi("State")).get(0);
            return obj("Model", u(a[3]), "State", r.qi("State"));
        });
        s.on("POST", dtl + "SetDTL02ModelByGateWay", r -> {
            command(r, "SetDTL02ModelByGateWay");
            // FE sc 02 05 mode brightness temperature minutes(LE)
            JsonObject b = r.obj();
            ask(r, 0x55, 0xBB, 0xFE, lampCode(r), 0x02, 0x05, num(b, "Model"),
                    num(b, "Light"), num(b, "Temp"), num(b, "Time") & 0xFF, num(b, "Time") >> 8);
            return null;
        });
        s.on("POST", dtl + "GetDTL02ModelByGateWay", r -> {
            command(r, "GetDTL02ModelByGateWay");
            // FE sc 04 02 mode open: State 1 switches the mode on, 0 off, 2 asks for the running one; the lamp answers
            // the mode (FF: none), its brightness, colour temperature and minutes (LE)
            byte[] a = ask(r, 0x55, 0xBB, 0xFE, lampCode(r), 0x04, 0x02, r.qi("Model"), r.qi("State")).get(0);
            return obj("Model", u(a[3]), "Light", u(a[4]), "Temp", u(a[5]), "Time", u(a[6]) + (u(a[7]) << 8));
        });
    }

    /**
     * Passes a command to the group's gateway: HTTP 400 while none is online, else recorded as done.
     * Returns the group.
     */
    static JsonObject command(Req r, String name) {
        JsonObject g = AreaRoutes.group(r);
        if (num(g, "GroupState") == 0 || num(g, "GroupIsOnline") == 0) {
            throw new Fail(ERR_OFFLINE, "gateway offline", 400);
        }
        JsonObject params = new JsonObject();
        r.path.forEach(params::addProperty);
        r.query.forEach(params::addProperty);
        r.data.add("gatewaycmds", obj("GroupID", str(g, "GroupID"), "Command", name, "Params", params, "Body", r.body,
                "State", "done", "AddTime", now()));
        return g;
    }

    private static String model(JsonObject g) {
        return num(g, "GroupState") == 2 ? "DIC-02" : "MG-4G";
    }

    private static Object dropGateway(JsonObject g) {
        copy(obj("GroupState", 0, "GroupIsOnline", 0, "GatewayNumber", null, "GatewaySignCode", null, "GatewayVersion", null,
                "GatewayBluetooth", null, "GatewayUpgrade", 0), g);
        return null;
    }

    private static JsonObject lampByCode(Req r) {
        for (JsonObject l : r.data.where("lamps", "GroupID", r.p("GroupID"))) {
            if (r.p("SignCode").equals(str(l, "LampsSignCode"))) {
                return l;
            }
        }
        throw new Fail(ERR_NOT_FOUND, "lamp not found");
    }

    /**
     * SetLampState: LampState is the State (1 on, 0 off). SetLampOnOrOff: LampOnOrOff is the State (1 powered off,
     * LampState then off). The lamp stand-in is switched (8F) as the gateway would.
     */
    private static Object switchLamp(Req r, String name) {
        command(r, name);
        JsonObject l = lampByCode(r);
        int state = r.qi("State");
        if ("SetLampState".equals(name)) {
            l.addProperty("LampState", state);
        } else {
            l.addProperty("LampOnOrOff", state);
            if (state == 1) {
                l.addProperty("LampState", 0);
            }
        }
        relay(r, 0x55, 0xAA, 0xF0, num(l, "LampsSignCode"), 0x8F, 0x01, "SetLampState".equals(name) ? state : 1 - state);
        return null;
    }

    /** The group's gateway stand-in: the Gateway in standin.device.Devices with the MAC the group holds, joined; or null. */
    private static Gateway gateway(Req r) {
        Device d = Devices.anywhere(String.valueOf(str(AreaRoutes.group(r), "GatewaySignCode")));
        return d instanceof Gateway && d.isJoined() ? (Gateway) d : null;
    }

    /** The group's gateway stand-in; none there: Status 25, the gateway is offline. */
    private static Gateway joined(Req r) {
        Gateway g = gateway(r);
        if (g == null) {
            throw new Fail(ERR_OFFLINE, "gateway offline");
        }
        return g;
    }

    /** The answers to a frame the group's gateway sends into its mesh; none when no device answered or no gateway is there. */
    static List<byte[]> relay(Req r, int... frame) {
        Gateway g = gateway(r);
        return g == null ? new ArrayList<>() : g.relay(frame);
    }

    /** Whether the group's gateway has the device of a sign code in its mesh. */
    static boolean reaches(Req r, int signCode) {
        Gateway g = gateway(r);
        return g != null && g.member(signCode) != null;
    }

    /** The answers to a frame the group's gateway sends into its mesh; none: Status 36, the device is offline. */
    static List<byte[]> ask(Req r, int... frame) {
        List<byte[]> answers = relay(r, frame);
        if (answers.isEmpty()) {
            throw new Fail(ERR_DEVICE_OFFLINE, "device offline");
        }
        return answers;
    }

    /**
     * A scene key (ApiBindScene) bound on the device of a sign code: FE sc 0C 04 key code h m, the key (Type) bound to the
     * scene's code and duration; no scene (code FF) unbinds.
     */
    private static void sceneKey(Req r, int signCode) {
        JsonObject b = r.obj();
        String scene = str(b, "SceneCode");
        boolean none = scene == null || scene.isEmpty();
        int minutes = none ? 0 : num(r.data.find("scenes", "SceneID", str(b, "SceneID")), "SceneLightDuration");
        ask(r, 0x55, 0xBB, 0xFE, signCode, 0x0C, 0x04, num(b, "Type"), none ? 0xFF : Integer.parseInt(scene, 16), minutes / 60,
                minutes % 60);
    }

    /** The sign code of the lamp the path's LampID names. */
    private static int lampCode(Req r) {
        return num(need(r.data.find("lamps", "LampsID", r.p("LampID")), "device"), "LampsSignCode");
    }

    /** The sign code of the speaker (table speakers) or else the lamp the path's LampID names. */
    private static int lampOrSpeakerCode(Req r) {
        JsonObject speaker = r.data.find("speakers", "LampID", r.p("LampID"));
        return speaker != null ? num(speaker, "SignCode") : lampCode(r);
    }

    /** The sign code of the energy unit the path's EnergyID names. */
    private static int energyCode(Req r) {
        return num(need(r.data.find("energys", "EnergyID", r.p("EnergyID")), "device"), "SignCode");
    }

    /** The sign code of the recognizer the path's RecID names. */
    private static int recCode(Req r) {
        return num(need(r.data.find("recognizers", "RecID", r.p("RecID")), "device"), "SignCode");
    }

    /** The energy unit of a sign code in the group's gateway's mesh; none: Status 36, the device is offline. */
    private static EnergyUnit unit(Req r, int signCode) {
        Gateway g = gateway(r);
        Device d = g == null ? null : g.member(signCode);
        if (!(d instanceof EnergyUnit)) {
            throw new Fail(ERR_DEVICE_OFFLINE, "device offline");
        }
        return (EnergyUnit) d;
    }

    /** EnergyDataInfo: the frames in hex as msg0, msg1, ... */
    private static JsonObject msgs(List<byte[]> frames) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < frames.size(); i++) {
            o.addProperty("msg" + i, HexUtil.formatHexString(frames.get(i)));
        }
        return o;
    }

    /**
     * A lamp's (or voice lamp's) faults through the gateway, LampFaultBean: 8C sc 0 faults bms.
     */
    static JsonObject lampFaults(Req r, int signCode) {
        byte[] a = ask(r, 0x55, 0xAA, 0xF0, signCode, 0x8C, 0x01, 0x00).get(0);
        return faults(a[3], a[4]);
    }

    /**
     * LampFaultBean from a fault byte (bit 0 battery, 1 panel, 2 LED, 3 power, 4 key-sun, 5 motor, 6 and 7 the
     * dialog's two further rows) and a BMS byte (bit 0, its third): "1" where the bit is set.
     */
    private static JsonObject faults(int bits, int bms) {
        String[] keys = {"Battery", "Solar", "LED", "Power", "ash", "motor", "error", "err1"};
        JsonObject o = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            o.addProperty(keys[i], String.valueOf(bits >> i & 1));
        }
        o.addProperty("err2", String.valueOf(bms & 1));
        return o;
    }

    private static int u(byte b) {
        return b & 0xFF;
    }
}
