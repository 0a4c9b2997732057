// Stand-in for the app's cloud server: gateway endpoints.
package standin.server;

import com.google.gson.JsonObject;

import static standin.server.ServerData.now;
import static standin.server.ServerData.num;
import static standin.server.ServerData.str;
import static standin.server.StandInServer.*;

/**
 * Stand-in server, gateway family: commands the server would pass to a group's gateway. Each is refused with
 * HTTP 400 while the group has no gateway online, else recorded as done in table gatewaycmds and its effect
 * kept. Device readings a gateway would fetch (energy snapshots, battery, fault, a unit's module switch answer
 * "control": table devicedata, rows {DeviceID, Kind, ...}) and gateway firmware records (table firmware, GatewayVersionBean fields) are read.
 */
class GatewayRoutes {

    static void register(StandInServer s) {
        String gw = "/btmesh/api/gateway/{GroupID}/";
        s.on("POST", gw + "upgateway", r -> {
            JsonObject g = command(r, "upgateway");
            JsonObject fw = r.data.find("firmware", "F_DeviceModel", model(g));
            if (fw != null) {
                g.addProperty("GatewayVersion", str(fw, "F_Version2"));
            }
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
        s.on("GET", "/btmesh/v1/groups/{GroupID}/GetGateWayVer", r -> obj("GatewayVersion",
                str(AreaRoutes.group(r), "GatewayVersion")));
        s.on("POST", gw + "GatewayPower", r -> obj("Power", str(command(r, "GatewayPower"), "GatewayPower")));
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
        s.on("POST", "/btmesh/v1/lamps/{GroupID}/netfault/{LampID}", r -> reading(command(r, "netfault"), r, r.p("LampID"), "fault"));
        s.on("POST", "/btmesh/v1/lamps/{GroupID}/netbattery/{LampID}", r -> reading(command(r, "netbattery"), r, r.p("LampID"), "battery"));
        s.on("GET", "/btmesh/v1/recognizer/{GroupID}/GetBatteryStatus/{RecID}", r -> reading(command(r, "GetBatteryStatus"), r, r.p("RecID"), "battery"));
        s.on("GET", "/btmesh/v1/recognizer/{GroupID}/GetFaultStatus/{RecID}", r -> reading(command(r, "GetFaultStatus"), r, r.p("RecID"), "fault"));

        String en = "/btmesh/v1/energy/{GroupID}/";
        String[][] reads = {{"GetEneMessByGateWay", "info"}, {"GetEneBatteryByGateWay", "battery"}, {"GetSafeByGateWay", "bms"},
                {"GetFaultByGateWay", "fault"}, {"GetSetByGateWay", "set"}};
        for (String[] rd : reads) {
            s.on("GET", en + rd[0] + "/{EnergyID}", r -> reading(command(r, rd[0]), r, r.p("EnergyID"), rd[1]));
        }
        s.on("GET", en + "GetAccessoryByGateWay/{EnergyID}", r -> {
            command(r, "GetAccessoryByGateWay");
            need(r.data.find("energys", "EnergyID", r.p("EnergyID")), "energy unit").addProperty("Accessory" + r.qi("Type"), r.qi("State"));
            return reading(null, r, r.p("EnergyID"), "control");
        });
        s.on("GET", "/btmesh/v1/energy/GetAlpha800/{GroupID}", r -> {
            command(r, "GetAlpha800");
            JsonObject e = null;
            for (JsonObject o : r.data.where("energys", "GroupID", r.p("GroupID"))) {
                e = String.valueOf(r.q("SignCode")).equals(str(o, "SignCode")) ? o : e;
            }
            return reading(null, r, str(need(e, "energy unit"), "EnergyID"), "sync");
        });
        s.on("POST", en + "SaveSetByGateWay/{EnergyID}", r -> {
            command(r, "SaveSetByGateWay");
            need(r.data.find("energys", "EnergyID", r.p("EnergyID")), "energy unit").add("Set", r.obj());
            return null;
        });
        s.on("POST", en + "SaveEneSceneByGateWay/{EnergyID}", r -> {
            command(r, "SaveEneSceneByGateWay");
            return AreaRoutes.bind(r, "energy", r.p("EnergyID"));
        });
        s.on("POST", "/btmesh/v1/voicelamp/{GroupID}/UpdateSceneByGateWay/{LampID}", r -> {
            command(r, "UpdateSceneByGateWay");
            return AreaRoutes.bind(r, "voice", r.p("LampID"));
        });
        String dtl = "/btmesh/v1/lamps/{GroupID}/{LampID}/";
        s.on("POST", dtl + "SaveLampModelByGateWay", r -> {
            command(r, "SaveLampModelByGateWay");
            return AreaRoutes.bind(r, "dtl", r.p("LampID"));
        });
        s.on("POST", dtl + "SetLampModelByGateWay", r -> {
            command(r, "SetLampModelByGateWay");
            // State 1 on, 0 off, 2 asks for the running mode (FF: none); answers the mode switched or running, as the lamp does
            JsonObject l = need(r.data.find("lamps", "LampsID", r.p("LampID")), "lamp");
            int state = r.qi("State");
            if (state != 2) {
                l.addProperty("DtlMode", state == 1 ? r.qi("Model") : 0xFF);
            }
            return obj("Model", state == 2 ? (l.has("DtlMode") ? num(l, "DtlMode") : 0xFF) : r.qi("Model"), "State", state);
        });
        s.on("POST", dtl + "SetDTL02ModelByGateWay", r -> {
            command(r, "SetDTL02ModelByGateWay");
            JsonObject b = r.obj().deepCopy();
            b.addProperty("Type", num(b, "Model"));
            r.body = b;
            return AreaRoutes.bind(r, "dtlmode", r.p("LampID"));
        });
        s.on("POST", dtl + "GetDTL02ModelByGateWay", r -> {
            command(r, "GetDTL02ModelByGateWay");
            for (JsonObject b : r.data.where("binds", "DeviceID", r.p("LampID"))) {
                if ("dtlmode".equals(str(b, "Kind")) && num(b, "Model") == r.qi("Model")) {
                    return copy(b, new JsonObject(), "Model", "Time", "Light", "Temp");
                }
            }
            throw new Fail(ERR_NOT_FOUND, "mode not found");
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

    private static Object switchLamp(Req r, String name) {
        command(r, name);
        JsonObject l = lampByCode(r);
        l.addProperty("LampState", r.qi("State"));
        l.addProperty("LampOnOrOff", r.qi("State"));
        return null;
    }

    /** The device's last reading of a kind, as a device or test left it in table devicedata. */
    private static Object reading(Object unused, Req r, String device, String kind) {
        for (JsonObject o : r.data.where("devicedata", "DeviceID", device)) {
            if (kind.equals(str(o, "Kind"))) {
                JsonObject c = o.deepCopy();
                c.remove("DeviceID");
                c.remove("Kind");
                return c;
            }
        }
        throw new Fail(ERR_NOT_FOUND, "no " + kind + " reading");
    }
}
