// Stand-in for the app's cloud server: area, group, lamp and energy-unit endpoints.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static standin.server.ServerData.now;
import static standin.server.ServerData.num;
import static standin.server.ServerData.str;
import static standin.server.StandInServer.*;

/**
 * Stand-in server, project family: areas with their groups (a new area gets its first group), the group's
 * lamps and energy units (rows of tables lamps and energys, named as LampInfo and EnergyPowerInfo),
 * device records, lamp parameters and versions, lamp types, pictures, and the key bindings of energy
 * units, speakers and DTL lamps (table binds).
 */
class AreaRoutes {

    static void register(StandInServer s) {
        s.on("GET", "/btmesh/v1/ares/groups/collects", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject area : r.data.table("areas")) {
                JsonObject tree = areaTree(r, area);
                if (tree != null) {
                    a.add(tree);
                }
            }
            return a;
        });
        s.on("POST", "/btmesh/v1/ares", r -> {
            JsonObject area = copy(r.obj(), obj("AreID", r.data.newId(), "IsDefault", 0, "AreTime", now(),
                    "Owner", r.userName()), "AreName", "AreAddress", "ArePUrl", "Type");
            r.data.add("areas", area);
            addGroup(r.data, str(area, "AreID"), "Group1", r.userName().substring(0, Math.min(2, r.userName().length()))
                    + "01", String.valueOf(System.currentTimeMillis() % 100000000L), "");
            return areaTree(r, area);
        });
        s.on("PUT", "/btmesh/v1/ares/{AreID}", r -> {
            copy(r.obj(), ownArea(r, r.p("AreID")), "AreName");
            return null;
        });
        s.on("DELETE", "/btmesh/v1/ares/{AreID}", r -> {
            ownArea(r, r.p("AreID"));
            deleteArea(r.data, r.p("AreID"));
            return null;
        });
        s.on("POST", "/btmesh/v1/groups/newgroup", r -> {
            JsonObject b = r.obj();
            need(r.data.find("areas", "AreID", str(b, "AreID")), "area");
            return str(addGroup(r.data, str(b, "AreID"), str(b, "Name"), str(b, "Prefix"), str(b, "SKey"),
                    str(b, "Descirbe")), "GroupID");
        });
        s.on("GET", "/btmesh/v1/groups/{GroupID}/lamps", r -> {
            JsonObject g = group(r);
            return obj("GroupID", str(g, "GroupID"), "GroupName", str(g, "GroupName"),
                    "GroupLampsCount", lamps(r.data, str(g, "GroupID")).size(), "Lamps", arr(lamps(r.data, str(g, "GroupID"))),
                    "Energys", arr(sorted(r.data.where("energys", "GroupID", str(g, "GroupID")), "IndexID")),
                    "GroupIsOnline", num(g, "GroupIsOnline"), "ResSignCode", str(g, "ResSignCode"),
                    "DelLamps", arr(r.data.where("dellamps", "DelLamp_GroupID", str(g, "GroupID"))),
                    "UsingEleState", num(g, "UsingEleState"));
        });
        s.on("GET", "/btmesh/v1/groups/{GroupID}/GetLocation", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject l : lamps(r.data, str(group(r), "GroupID"))) {
                a.add(copy(l, new JsonObject(), "LampsName", "LampState", "LampOnline", "Lon", "Lat", "LampsID", "LampsSignCode"));
            }
            return a;
        });
        s.on("DELETE", "/btmesh/v1/groups/{GroupID}/GroupRestore", r -> {
            String id = str(group(r), "GroupID");
            for (String t : new String[]{"lamps", "energys", "collects", "scenes", "timings", "syncs"}) {
                r.data.remove(t, "GroupID", id);
            }
            return null;
        });
        s.on("POST", "/btmesh/v1/groups/{GroupID}/ChangeBluetooth", r -> {
            group(r).addProperty("GatewayBluetooth", r.q("Version"));
            return null;
        });

        s.on("POST", "/btmesh/v1/lamps/netone", r -> {
            addDevice(r, str(r.obj(), "GroupID"), r.obj().getAsJsonObject("Lamp"));
            return null;
        });
        s.on("POST", "/btmesh/v1/lamps/netall", r -> {
            JsonElement lamps = r.obj().get("Lamps");
            if (lamps != null && lamps.isJsonArray()) {
                lamps.getAsJsonArray().forEach(l -> addDevice(r, str(r.obj(), "GroupID"), l.getAsJsonObject()));
            }
            return null;
        });
        s.on("GET", "/btmesh/v1/lamps/{LampID}", r -> {
            JsonObject l = lamp(r);
            JsonObject p = param(l);
            JsonObject type = r.data.find("lamptypes", "LampType_DeviceType", str(l, "LampType"));
            return obj("LampID", str(l, "LampsID"), "LampSignCode", str(l, "LampsSignCode"), "LampName", str(l, "LampsName"),
                    "LampProductType", str(l, "LampType"), "LampDeviceType", num(l, "DeviceType"), "lampState", num(l, "LampState"),
                    "LampMac", str(l, "LampsMac"), "LampIsGateway", num(l, "IsGateway"), "LampStatus", num(l, "LampOnline"),
                    "LampCDSValue", num(p, "CDS"), "LampPowerStatus", num(p, "Luminance"), "LampAutoTimes", str(p, "Times"),
                    "LampPirTime", num(p, "PirTime"), "LampPirLuminance", num(p, "PirLuminance"),
                    "LampColorTemp", num(p, "ColorTemp"), "LampBluetoothVersion", str(p, "BtVersion"),
                    "LampMCUVersion", str(p, "MCUVersion"), "Lamps_BtDate", str(p, "BtDate"), "Lamps_BtId", str(p, "Btid"),
                    "BMSVer", str(p, "BMSVer"), "LampFourGenerationVersion", str(p, "FourGVersion"),
                    "Lamps_Up_LowSource", num(p, "Lamps_Up_LowSource"), "TypeFunc", type);
        });
        s.on("PUT", "/btmesh/v1/lamps/{LampID}", r -> setParam(lamp(r), r.obj()));
        s.on("PUT", "/btmesh/v1/lamps/{LampID}/change_version", r -> setParam(lamp(r), r.obj()));
        s.on("PUT", "/btmesh/v1/lamps/{LampID}/change_name", r -> {
            JsonObject l = lamp(r);
            l.addProperty("LampsName", str(r.obj(), "NewName"));
            if (str(r.obj(), "NewSignCode") != null && !str(r.obj(), "NewSignCode").isEmpty()) {
                l.addProperty("LampsSignCode", str(r.obj(), "NewSignCode"));
            }
            return null;
        });
        s.on("POST", "/btmesh/v1/lamps/{GroupID}/UpdateMCUList", r -> versions(r, "MCUVersion"));
        s.on("POST", "/btmesh/v1/lamps/{GroupID}/UpdateBTList", r -> versions(r, "BtVersion"));
        s.on("DELETE", "/btmesh/v1/lamps/{LampID}", r -> {
            JsonObject l = lamp(r);
            r.data.table("lamps").remove(l);
            SceneRoutes.forgetDevice(r.data, str(l, "LampsID"));
            return null;
        });
        s.on("DELETE", "/btmesh/v1/lamps/ResDelete/{LampID}", r -> {
            JsonObject l = lamp(r);
            r.data.table("lamps").remove(l);
            SceneRoutes.forgetDevice(r.data, str(l, "LampsID"));
            forced(r.data, str(l, "GroupID"), str(l, "LampsSignCode"), str(l, "LampsMac"), str(l, "LampsName"),
                    str(l, "LampType"), r.userName());
            return null;
        });
        s.on("GET", "/btmesh/v1/lamps/{GroupID}/GetDevs", r -> arr(r.data.where("dellamps", "DelLamp_GroupID", r.p("GroupID"))));
        s.on("DELETE", "/btmesh/v1/lamps/{GroupID}/{Mac}/DeleteDev", r -> {
            r.data.table("dellamps").removeIf(d -> r.p("GroupID").equals(str(d, "DelLamp_GroupID"))
                    && r.p("Mac").equalsIgnoreCase(str(d, "DelLamp_LampMac")));
            return null;
        });
        s.on("GET", "/btmesh/v1/lamps/lamptypefunc", r -> arr(r.data.table("lamptypes")));
        s.on("POST", "/btmesh/v1/lamps/lamp_onoroff", r -> {
            need(r.data.find("lamps", "LampsID", r.q("LampID")), "lamp").addProperty("LampOnOrOff", r.qi("State"));
            return null;
        });
        s.on("PUT", "/btmesh/v1/lamps/lamp_changesort", r -> {
            for (JsonElement e : r.arr()) {
                JsonObject o = e.getAsJsonObject();
                need(r.data.find("lamps", "LampsID", str(o, "LampID")), "lamp").addProperty("LampsSortID", num(o, "Sort"));
            }
            return null;
        });
        s.on("DELETE", "/btmesh/v1/lamps/lamp_leave", r -> {
            SceneRoutes.forgetDevice(r.data, str(need(r.data.find("lamps", "LampsID", r.q("LampID")), "lamp"), "LampsID"));
            return null;
        });
        s.on("POST", "/btmesh/v1/lamps/SetLampLocation/{LampID}", r -> {
            copy(r.obj(), lamp(r), "Lon", "Lat");
            return null;
        });
        s.on("POST", "/btmesh/v1/lamps/SaveLumen", r -> {
            param(need(r.data.find("lamps", "LampsID", r.q("LampID")), "lamp")).addProperty("Luminance", r.q("Lumen"));
            return null;
        });
        s.on("GET", "/btmesh/v1/lamps/GetModelListByLampID", r -> binds(r, "dtl", r.q("LampID")));
        s.on("POST", "/btmesh/v1/lamps/{GroupID}/{LampID}/SaveLampModel", r -> bind(r, "dtl", r.p("LampID")));

        s.on("DELETE", "/btmesh/v1/energy/{GroupID}/DeleteEnergy/{EnergyID}", r -> {
            JsonObject e = energy(r);
            r.data.table("energys").remove(e);
            SceneRoutes.forgetDevice(r.data, str(e, "EnergyID"));
            return null;
        });
        s.on("DELETE", "/btmesh/v1/energy/{GroupID}/ForceDeleteEnergy/{EnergyID}", r -> {
            JsonObject e = energy(r);
            r.data.table("energys").remove(e);
            SceneRoutes.forgetDevice(r.data, str(e, "EnergyID"));
            forced(r.data, str(e, "GroupID"), str(e, "SignCode"), str(e, "Mac"), str(e, "Name"), str(e, "ProductType"), r.userName());
            return null;
        });
        s.on("POST", "/btmesh/v1/energy/SaveEneName/{EnergyID}", r -> {
            energy(r).addProperty("Name", r.q("Name"));
            return null;
        });
        s.on("POST", "/btmesh/v1/energy/SaveEneBt/{EnergyID}", r -> {
            energy(r).addProperty("BtVersion", r.q("BluetoothVer"));
            energy(r).addProperty("IsBtOTA", r.qi("IsOTA"));
            return null;
        });
        s.on("POST", "/btmesh/v1/energy/SaveEneBms/{EnergyID}", r -> {
            energy(r).addProperty("BmsVersion", r.q("Version"));
            return null;
        });
        s.on("POST", "/btmesh/v1/energy/SaveEneMcu/{EnergyID}", r -> {
            energy(r).addProperty("McuVersion", r.q("Version"));
            return null;
        });
        s.on("POST", "/btmesh/v1/energy/SaveEmeIndex", r -> {
            for (JsonElement e : r.arr()) {
                JsonObject o = e.getAsJsonObject();
                need(r.data.find("energys", "EnergyID", str(o, "EneID")), "energy unit").addProperty("IndexID", num(o, "IndexID"));
            }
            return null;
        });
        s.on("GET", "/btmesh/v1/energy/GetEnesceneList/{EnergyID}", r -> binds(r, "energy", r.p("EnergyID")));
        s.on("POST", "/btmesh/v1/energy/{GroupID}/UpdateEneScene/{EnergyID}", r -> bind(r, "energy", r.p("EnergyID")));
        s.on("GET", "/btmesh/v1/voicelamp/{LampID}/GetVoiceScene", r -> binds(r, "voice", r.p("LampID")));
        s.on("POST", "/btmesh/v1/voicelamp/{GroupID}/UpdateVoiceScene/{LampID}", r -> bind(r, "voice", r.p("LampID")));
        s.on("GET", "/btmesh/v2/model/GetPic", r -> arr(r.data.table("pictures")));
    }

    /** The area as the user sees it: own (IsShare 0) or shared to them (IsShare 1, roles); null if neither. */
    static JsonObject areaTree(Req r, JsonObject area) {
        JsonObject a = area.deepCopy();
        a.remove("Owner");
        String owner = str(area, "Owner");
        if (r.userName().equals(owner)) {
            a.addProperty("IsShare", 0);
        } else {
            JsonObject share = null;
            for (JsonObject sh : r.data.where("shares", "AreID", str(area, "AreID"))) {
                if (r.userName().equals(str(sh, "UserName")) && str(sh, "Content") != null && !str(sh, "Content").isEmpty()) {
                    share = sh;
                }
            }
            if (share == null) {
                return null;
            }
            copy(obj("IsShare", 1, "ShareUserName", owner, "AreRole", str(share, "Content"), "Role", str(share, "Content"),
                    "IsAllPass", num(share, "IsAllPass")), a);
        }
        JsonArray groups = new JsonArray();
        for (JsonObject g : r.data.where("groups", "AreaId", str(area, "AreID"))) {
            JsonObject t = g.deepCopy();
            String id = str(g, "GroupID");
            copy(obj("GroupLampsCount", lamps(r.data, id).size(), "IsShare", num(a, "IsShare"),
                    "Role_IsAllPass", num(a, "IsAllPass"), "Role_Content", str(a, "AreRole"),
                    "DelLamps", arr(r.data.where("dellamps", "DelLamp_GroupID", id))), t);
            SceneRoutes.children(r.data, id, t);
            groups.add(t);
        }
        a.add("GroupInfo", groups);
        return a;
    }

    static JsonObject addGroup(ServerData d, String areaId, String name, String prefix, String key, String describe) {
        return d.add("groups", obj("AreaId", areaId, "GroupID", d.newId(), "GroupName", name, "GroupPrefix", prefix,
                "GroupSecrekey", key, "GroupDescirbe", describe, "GroupState", 0, "GroupIsOnline", 0,
                "GroupLightStatus", 0, "GroupCDS", 0, "GroupPowerStatus", 0, "GroupReportTime", "", "UsingEleState", 0,
                "ResSignCode", "", "BTIs5G", 0, "IsSameTime", 0));
    }

    static void deleteArea(ServerData d, String areaId) {
        for (JsonObject g : d.where("groups", "AreaId", areaId)) {
            for (String t : new String[]{"lamps", "energys", "collects", "scenes", "timings", "syncs", "models"}) {
                d.remove(t, "GroupID", str(g, "GroupID"));
            }
            d.remove("dellamps", "DelLamp_GroupID", str(g, "GroupID"));
        }
        d.remove("groups", "AreaId", areaId);
        d.remove("shares", "AreID", areaId);
        d.remove("areas", "AreID", areaId);
    }

    private static JsonObject ownArea(Req r, String id) {
        JsonObject a = need(r.data.find("areas", "AreID", id), "area");
        if (!r.userName().equals(str(a, "Owner"))) {
            throw new Fail(ERR, "not the owner");
        }
        return a;
    }

    /** The group named by the path's GroupID. */
    static JsonObject group(Req r) {
        return need(r.data.find("groups", "GroupID", r.p("GroupID")), "group");
    }

    static List<JsonObject> lamps(ServerData d, String groupId) {
        return sorted(d.where("lamps", "GroupID", groupId), "LampsSortID");
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String key) {
        rows.sort(Comparator.comparingInt(o -> num(o, key)));
        return rows;
    }

    private static JsonObject lamp(Req r) {
        return need(r.data.find("lamps", "LampsID", r.p("LampID")), "lamp");
    }

    private static JsonObject energy(Req r) {
        return need(r.data.find("energys", "EnergyID", r.p("EnergyID")), "energy unit");
    }

    static JsonObject param(JsonObject lamp) {
        if (!lamp.has("Param")) {
            lamp.add("Param", new JsonObject());
        }
        return lamp.getAsJsonObject("Param");
    }

    private static Object setParam(JsonObject lamp, JsonObject b) {
        for (String k : b.keySet()) {
            if (!b.get(k).isJsonNull()) {
                param(lamp).add(k, b.get(k));
            }
        }
        if (b.has("OTA")) {
            lamp.addProperty("OTA", num(b, "OTA"));
        }
        return null;
    }

    private static Object versions(Req r, String key) {
        for (JsonElement e : r.arr()) {
            JsonObject l = r.data.find("lamps", "LampsID", e.getAsString());
            if (l == null) {
                l = r.data.find("lamps", "LampsSignCode", e.getAsString());
            }
            if (l != null && r.p("GroupID").equals(str(l, "GroupID"))) {
                param(l).addProperty(key, r.q("Version"));
            }
        }
        return null;
    }

    /** A device joined to a group: a gateway sets the group's gateway, an energy unit (5) or a lamp is added. */
    private static void addDevice(Req r, String groupId, JsonObject d) {
        JsonObject g = need(r.data.find("groups", "GroupID", groupId), "group");
        String code = str(d, "SignCode");
        int kind = num(d, "IsGateway");
        if (r.data.where("lamps", "GroupID", groupId).stream().anyMatch(l -> String.valueOf(code).equals(str(l, "LampsSignCode")))
                || r.data.where("energys", "GroupID", groupId).stream().anyMatch(e -> String.valueOf(code).equals(str(e, "SignCode")))) {
            throw new Fail(ERR_EXISTS, "sign code in use");
        }
        String codes = "," + str(g, "ResSignCode") + ",";
        g.addProperty("ResSignCode", codes.replace("," + code + ",", ",").replaceAll("^,+|,+$", ""));
        if (kind == 1 || kind == 4) {
            copy(obj("GroupState", kind == 1 ? 1 : 2, "GroupIsOnline", 1, "GatewayNumber", code,
                    "GatewaySignCode", str(d, "Mac"), "GatewayVersion", str(d, "GatewayVersion") == null ? str(d, "McuVersion")
                            : str(d, "GatewayVersion"), "GatewayBluetooth", str(d, "BtVersion"), "BTIs5G", num(d, "BTIs5G")), g);
        } else if (kind == 5) {
            r.data.add("energys", obj("GroupID", groupId, "EnergyID", r.data.newId(), "Name", str(d, "Name"), "SignCode", code,
                    "Mac", str(d, "Mac"), "ProductType", str(d, "Model"), "BtVersion", str(d, "BtVersion"),
                    "McuVersion", str(d, "McuVersion"), "DisVersion", str(d, "VoiceVer"), "BmsVersion", str(d, "BMSVer"),
                    "BtDate", str(d, "BtDate"), "IsBtOTA", 0, "IsOnLine", 1, "State", 1,
                    "IndexID", r.data.where("energys", "GroupID", groupId).size() + 1, "AddTime", now()));
        } else {
            JsonObject type = r.data.find("lamptypes", "LampType_DeviceType", str(d, "Model"));
            JsonObject lamp = obj("GroupID", groupId, "LampsID", r.data.newId(), "LampsSignCode", code,
                    "LampsName", str(d, "Name"), "LampsMac", str(d, "Mac"), "LampType", str(d, "Model"),
                    "LampFamily", str(type, "LampType_DeviceFamily"), "DeviceType", num(d, "DeviceType"), "IsGateway", kind,
                    "BTIs5G", num(d, "BTIs5G"), "LampState", 1, "LampOnline", 1, "LampOnOrOff", 0, "OTA", 0,
                    "LampsSortID", r.data.where("lamps", "GroupID", groupId).size() + 1, "Lat", str(d, "Lat"),
                    "Lon", str(d, "Lon"), "AddTime", now());
            setParam(lamp, copy(d, obj("MCUVersion", str(d, "McuVersion")), "CDS", "Times", "PirTime", "PirLuminance",
                    "BtVersion", "BtDate", "Btid", "BMSVer", "VoiceVer"));
            r.data.add("lamps", lamp);
        }
    }

    /** A forced delete: the device keeps the group's mesh, so its code is held back and a record kept. */
    private static void forced(ServerData d, String groupId, String code, String mac, String name, String type, String user) {
        JsonObject g = d.find("groups", "GroupID", groupId);
        if (g != null) {
            String codes = str(g, "ResSignCode");
            g.addProperty("ResSignCode", codes == null || codes.isEmpty() ? code : codes + "," + code);
        }
        d.add("dellamps", obj("DelLamp_GroupID", groupId, "DelLamp_LampSignCode", code, "DelLamp_LampMac", mac,
                "DelLamp_LampName", name, "DelLamp_Type", 1, "DelLamp_AddTime", now(), "DelLamp_AddUser", user,
                "DelLamp_ProductType", type));
    }

    private static Object binds(Req r, String kind, String device) {
        JsonArray a = new JsonArray();
        for (JsonObject b : r.data.where("binds", "DeviceID", device)) {
            if (kind.equals(str(b, "Kind"))) {
                JsonObject o = b.deepCopy();
                o.remove("Kind");
                o.remove("DeviceID");
                a.add(o);
            }
        }
        return a;
    }

    /** Keeps a key or mode binding (ApiBindScene or ApiLampBind) of a device, one per Type. */
    static Object bind(Req r, String kind, String device) {
        JsonObject b = r.obj();
        r.data.table("binds").removeIf(o -> kind.equals(str(o, "Kind")) && device.equals(str(o, "DeviceID"))
                && num(o, "Type") == num(b, "Type"));
        r.data.add("binds", copy(b, obj("Kind", kind, "DeviceID", device)));
        return null;
    }
}
