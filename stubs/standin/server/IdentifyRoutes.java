// Stand-in for the app's cloud server: recognizer and speaker (voice lamp) endpoints.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static standin.server.ServerData.now;
import static standin.server.ServerData.num;
import static standin.server.ServerData.str;
import static standin.server.StandInServer.*;

/**
 * Stand-in server, recognizer and speaker family. Recognizers: table recognizers (RecognizerDetailBean
 * fields and GroupID; their users under RecUsers, their panel keys under RecKeys). Recognizer scenes are rows
 * of table scenes (UserScenes fields, SceneClass 1) with Time, Model and their recognizers and scenes under
 * RecMaps (RecUserMap fields); a gateway save sends the binding to the recognizer stand-ins through the group's
 * gateway and keeps the sign codes it reached under RecDone.
 * Speakers: table speakers (LampID, GroupID, SignCode, Name, ..., IsWeather); their scene keys are binds of kind
 * voice (AreaRoutes); their volume, charger, weather report, screen and light modes are set and read on the Speaker
 * stand-in through the gateway, in the frames the app writes it over Bluetooth, and their faults read the same way
 * (GatewayRoutes). The ODM lamp times of another version's screen are kept on the lamp (OdmTimes).
 * Gateway forms record the command (see {@link GatewayRoutes#command}).
 */
class IdentifyRoutes {

    static void register(StandInServer s) {
        String rec = "/btmesh/v1/recognizer/";
        s.on("GET", rec + "{RecID}/GetRecPanel", r -> recognizer(r));
        s.on("POST", rec + "{GroupID}/UpdateRecPanel/{RecID}", r -> panelKey(recognizer(r), r.obj()));
        s.on("POST", rec + "{GroupID}/UpdatePanelByGateWay/{RecID}", r -> {
            GatewayRoutes.command(r, "UpdatePanelByGateWay");
            return panelKey(recognizer(r), r.obj());
        });
        s.on("POST", rec + "{GroupID}/SaveRecUser/{RecID}", r -> {
            JsonObject u = copy(r.obj(), obj("ID", r.data.newId(), "AddTime", now(), "AddUser", r.userName()),
                    "MobileNum", "MobileType", "MobileModel", "MobileLogo", "IosSign");
            list(recognizer(r), "RecUsers").add(u);
            return u;
        });
        s.on("POST", rec + "SaveRecName/{RecID}", r -> {
            recognizer(r).addProperty("Name", r.q("Name"));
            return null;
        });
        s.on("POST", rec + "SaveRecIndex", r -> {
            for (JsonElement e : r.arr()) {
                JsonObject o = e.getAsJsonObject();
                need(r.data.find("recognizers", "RecID", str(o, "RecID")), "recognizer").addProperty("IndexID", num(o, "IndexID"));
            }
            return null;
        });
        s.on("DELETE", rec + "{GroupID}/DeleteRec/{RecID}", r -> r.data.table("recognizers").remove(recognizer(r)) ? null : null);
        s.on("DELETE", rec + "{GroupID}/ForceDeleteRec/{RecID}", r -> {
            JsonObject o = recognizer(r);
            r.data.table("recognizers").remove(o);
            deleted(r, str(o, "SignCode"), str(o, "Mac"), str(o, "Name"), str(o, "ProType"));
            return null;
        });
        s.on("DELETE", rec + "DeleteRecUser/{ID}", r -> deleteUser(r));
        s.on("DELETE", rec + "{GroupID}/DeleteRecUserByGateWay/{ID}", r -> {
            GatewayRoutes.command(r, "DeleteRecUserByGateWay");
            return deleteUser(r);
        });

        s.on("POST", rec + "{GroupID}/AddRecScene", r -> {
            JsonObject b = r.obj();
            JsonObject sc = r.data.add("scenes", obj("GroupID", AreaRoutes.group(r).get("GroupID"), "SceneID", r.data.newId(),
                    "SceneSignCode", str(b, "SignCode"), "SceneClass", 1, "SceneType", 2, "SceneName", str(b, "Name"),
                    "NewIndexID", num(b, "IndexID"), "SceneSystemID", str(b, "SystemID"), "SystemNumber", num(b, "SystemNumber"),
                    "SceneState", 0, "Time", str(b, "Time"), "Model", num(b, "Model"), "BackGroudID", str(b, "BackGroudID"),
                    "IconID", str(b, "IconID"), "RecMaps", new JsonArray(), "AddTime", now()));
            return recsModel(sc);
        });
        s.on("GET", rec + "{SceneID}/GetSceneRecs", r -> {
            JsonObject sc = recScene(r);
            return obj("ID", str(sc, "SceneID"), "Name", str(sc, "SceneName"), "SignCode", str(sc, "SceneSignCode"),
                    "State", num(sc, "SceneState"), "IndexID", num(sc, "NewIndexID"), "Time", str(sc, "Time"),
                    "SystemID", str(sc, "SceneSystemID"), "SystemNumber", num(sc, "SystemNumber"), "Model", num(sc, "Model"),
                    "RecMaps", sc.get("RecMaps"));
        });
        s.on("POST", rec + "{GroupID}/{SceneID}/ModifyRecScene", r -> {
            JsonObject sc = recScene(r), b = r.obj();
            sc.addProperty("SceneName", str(b, "Name"));
            sc.addProperty("Time", str(b, "Time"));
            sc.addProperty("Model", num(b, "Model"));
            JsonArray maps = new JsonArray();
            for (String id : strings(b.get("RecSelects"))) {
                JsonObject o = r.data.find("recognizers", "RecID", id);
                maps.add(obj("Type", 1, "DeviceID", id, "DeviceSignCode", str(o, "SignCode"), "MobileLogo", str(b, "MobileLogo")));
            }
            for (String id : strings(b.get("FunSceneSelect"))) {
                JsonObject o = r.data.find("scenes", "SceneID", id);
                maps.add(obj("Type", 2, "DeviceID", id, "DeviceSignCode", str(o, "SceneSignCode"), "MobileLogo", str(b, "MobileLogo")));
            }
            JsonElement fails = b.get("FailRecs");
            if (fails != null && fails.isJsonArray()) {
                for (JsonElement f : fails.getAsJsonArray()) {
                    String id = str(f.getAsJsonObject(), "RecID");
                    maps.add(obj("Type", 3, "DeviceID", id, "DeviceSignCode", str(r.data.find("recognizers", "RecID", id), "SignCode"),
                            "MobileLogo", str(f.getAsJsonObject(), "MobileLogo")));
                }
            }
            sc.add("RecMaps", maps);
            return null;
        });
        s.on("DELETE", rec + "{SceneID}/DeleteScene", r -> r.data.table("scenes").remove(recScene(r)) ? null : null);
        s.on("DELETE", rec + "{SceneID}/ForceDeleteScene", r -> r.data.table("scenes").remove(recScene(r)) ? null : null);
        s.on("POST", rec + "{GroupID}/SaveRecSceneByGateWay/{SceneID}", r -> {
            GatewayRoutes.command(r, "SaveRecSceneByGateWay");
            JsonObject sc = recScene(r), b = r.obj();
            String logo = str(b, "MobileLogo");
            copy(obj("SceneName", str(b, "Name"), "Time", str(b, "Time"), "Model", num(b, "Model")), sc);
            // this phone's scenes replace the ones it chose before
            JsonArray maps = new JsonArray();
            for (JsonElement e : list(sc, "RecMaps")) {
                if (num(e.getAsJsonObject(), "Type") != 2 || !String.valueOf(logo).equals(str(e.getAsJsonObject(), "MobileLogo"))) {
                    maps.add(e);
                }
            }
            for (String id : strings(b.get("FunScenes"))) {
                maps.add(obj("Type", 2, "DeviceID", id, "DeviceSignCode", str(r.data.find("scenes", "SceneID", id), "SceneSignCode"),
                        "MobileLogo", logo));
            }
            sc.add("RecMaps", maps);
            // the posted recognizers only (the unchanged keep their binding): Type 1 binds one, 3 unbinds it, each as far
            // as the gateway reached it
            JsonArray done = new JsonArray();
            JsonElement recs = b.get("Recs");
            for (JsonElement e : recs != null && recs.isJsonArray() ? recs.getAsJsonArray() : new JsonArray()) {
                JsonObject o = r.data.find("recognizers", "RecID", str(e.getAsJsonObject(), "RecID"));
                boolean bind = num(e.getAsJsonObject(), "Type") == 1;
                if (o != null && (bind ? like(r, sc, o, logo) : !GatewayRoutes.relay(r, 0x55, 0xBB, 0xFF, num(o, "SignCode"), 0x16,
                        0x01, Integer.parseInt(str(sc, "SceneSignCode"), 16)).isEmpty())) {
                    done.add(str(o, "SignCode"));
                    for (int i = maps.size() - 1; i >= 0; i--) {
                        JsonObject m = maps.get(i).getAsJsonObject();
                        if (num(m, "Type") != 2 && str(o, "RecID").equals(str(m, "DeviceID"))) {
                            maps.remove(i);
                        }
                    }
                    if (bind) {
                        maps.add(obj("Type", 1, "DeviceID", str(o, "RecID"), "DeviceSignCode", str(o, "SignCode"), "MobileLogo", logo));
                    }
                }
            }
            sc.add("RecDone", done);
            return null;
        });
        s.on("POST", rec + "RecByFunCheck/{SceneID}", r -> {
            // State 1 for each recognizer (by sign code) the scene's last gateway command reached
            JsonArray done = list(recScene(r), "RecDone");
            JsonArray a = new JsonArray();
            for (String code : strings(r.body)) {
                a.add(obj("RecCode", code, "State", done.contains(new JsonPrimitive(code)) ? "1" : "0"));
            }
            return a;
        });

        // the ODM lamp screen of another version names the lamp's id where the path says GroupID
        s.on("POST", "/btmesh/v1/lamps/{GroupID}/SaveOdmTimes", r -> {
            need(r.data.find("lamps", "LampsID", r.p("GroupID")), "lamp").add("OdmTimes", r.obj());
            return null;
        });

        String voice = "/btmesh/v1/voicelamp/{GroupID}/";
        s.on("DELETE", voice + "DeleteVoice/{LampID}", r -> r.data.table("speakers").remove(speaker(r)) ? null : null);
        s.on("DELETE", voice + "ForceDeleteVoice/{LampID}", r -> {
            JsonObject o = speaker(r);
            r.data.table("speakers").remove(o);
            deleted(r, str(o, "SignCode"), str(o, "Mac"), str(o, "Name"), str(o, "ProType"));
            return null;
        });
        s.on("GET", voice + "GetVoiceByGateWay/{LampID}", r -> {
            // FE sc 10 01 01: the speaker answers FE 10 sc volume charging
            byte[] a = speak(r, "GetVoiceByGateWay", 0x10, 0x01);
            return obj("voice", a[3] & 0xFF, "wireless", a[4] & 0xFF);
        });
        s.on("POST", voice + "SetVolumeByGateWay/{LampID}", r -> {
            speak(r, "SetVolumeByGateWay", 0x0A, r.qi("Volume"));
            return null;
        });
        s.on("POST", voice + "SetChargingByGateWay/{LampID}", r -> {
            // FE 06 sc 02: the speaker's battery is too low to charge
            if (speak(r, "SetChargingByGateWay", 0x06, r.qi("State"))[3] == 2) {
                throw new Fail(ERR_LOW_POWER, "battery too low");
            }
            return null;
        });
        s.on("POST", voice + "SetWeatherByGateWay/{LampID}", r -> {
            // the speaker acknowledges the weather report; the server keeps the switch, as SaveWeather does after a
            // Bluetooth one
            speak(r, "SetWeatherByGateWay", 0x08, r.qi("State"));
            speaker(r).addProperty("IsWeather", r.qi("State"));
            return null;
        });
        s.on("POST", voice + "WakeByGateWay/{LampID}", r -> {
            speak(r, "WakeByGateWay", 0x0E, r.qi("State"));
            return null;
        });
        s.on("POST", voice + "SaveWeather/{LampID}", r -> {
            speaker(r).addProperty("IsWeather", r.qi("State"));
            return null;
        });
        s.on("POST", voice + "SetVoiceModelByGateWay/{LampID}", r -> {
            // FE sc 02 04 mode brightness temperature(LE)
            JsonObject b = r.obj();
            speak(r, "SetVoiceModelByGateWay", 0x02, num(b, "Model"), num(b, "Light"), num(b, "Temp") & 0xFF, num(b, "Temp") >> 8);
            return null;
        });
        s.on("POST", voice + "GetVoiceModelByGateWay/{LampID}", r -> {
            // FE sc 04 02 mode open (1 on, 0 off): the speaker answers FE 04 sc mode brightness temperature
            JsonObject b = r.obj();
            byte[] a = speak(r, "GetVoiceModelByGateWay", 0x04, num(b, "Model"), num(b, "State"));
            return obj("Light", a[4] & 0xFF, "Temp", a[5] & 0xFF);
        });
        s.on("GET", voice + "GetFaultStatus/{LampID}", r -> {
            GatewayRoutes.command(r, "GetFaultStatus");
            return GatewayRoutes.lampFaults(r, num(speaker(r), "SignCode"));
        });
    }

    private static JsonObject recognizer(Req r) {
        return need(r.data.find("recognizers", "RecID", r.p("RecID")), "recognizer");
    }

    private static JsonObject speaker(Req r) {
        return need(r.data.find("speakers", "LampID", r.p("LampID")), "speaker");
    }

    private static JsonObject recScene(Req r) {
        JsonObject sc = need(r.data.find("scenes", "SceneID", r.p("SceneID")), "scene");
        if (num(sc, "SceneClass") != 1) {
            throw new Fail(ERR_NOT_FOUND, "no recognizer scene");
        }
        return sc;
    }

    private static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static String[] strings(JsonElement e) {
        if (e == null || !e.isJsonArray()) {
            return new String[0];
        }
        JsonArray a = e.getAsJsonArray();
        String[] out = new String[a.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = a.get(i).isJsonNull() ? null : a.get(i).getAsString();
        }
        return out;
    }

    /** A key (Type "1".."4") set to a scene, or cleared by an empty SceneID. */
    private static Object panelKey(JsonObject rec, JsonObject key) {
        JsonArray keys = list(rec, "RecKeys");
        for (int i = keys.size() - 1; i >= 0; i--) {
            if (String.valueOf(str(key, "Type")).equals(str(keys.get(i).getAsJsonObject(), "Type"))) {
                keys.remove(i);
            }
        }
        if (str(key, "SceneID") != null && !str(key, "SceneID").isEmpty()) {
            keys.add(copy(key, new JsonObject(), "Type", "SceneID"));
        }
        return null;
    }

    private static Object deleteUser(Req r) {
        for (JsonObject rec : r.data.table("recognizers")) {
            JsonArray users = list(rec, "RecUsers");
            for (int i = 0; i < users.size(); i++) {
                if (r.p("ID").equals(str(users.get(i).getAsJsonObject(), "ID"))) {
                    users.remove(i);
                    return null;
                }
            }
        }
        throw new Fail(ERR_NOT_FOUND, "user not found");
    }

    /**
     * A speaker frame the app writes over Bluetooth (55 BB FE sc cmd n payload), sent to the path's speaker by the group's
     * gateway as the named command; its answer (FE cmd sc ...), or Status 36 when the speaker didn't answer.
     */
    private static byte[] speak(Req r, String command, int cmd, int... payload) {
        GatewayRoutes.command(r, command);
        int[] frame = new int[6 + payload.length];
        int[] head = {0x55, 0xBB, 0xFE, num(speaker(r), "SignCode"), cmd, payload.length};
        System.arraycopy(head, 0, frame, 0, 6);
        System.arraycopy(payload, 0, frame, 6, payload.length);
        return GatewayRoutes.ask(r, frame).get(0);
    }

    /** A forced delete leaves the device's sign code reserved and records it as deleted, as for lamps. */
    private static void deleted(Req r, String code, String mac, String name, String type) {
        JsonObject g = AreaRoutes.group(r);
        String codes = str(g, "ResSignCode");
        g.addProperty("ResSignCode", codes == null || codes.isEmpty() ? code : codes + "," + code);
        r.data.add("dellamps", obj("DelLamp_GroupID", r.p("GroupID"), "DelLamp_LampSignCode", code, "DelLamp_LampMac", mac,
                "DelLamp_LampName", name, "DelLamp_Type", 1, "DelLamp_AddTime", now(), "DelLamp_AddUser", r.userName(),
                "DelLamp_ProductType", type));
    }

    /**
     * The three like frames (FF 0A, 0C, 0E) the app writes to a recognizer for a scene, sent by the gateway: this phone's
     * user slot on it (bit 7 the scene's state), this phone's first three scenes (code, hours, minutes; FF none), the
     * scene's code (bit 7 its mode) and start and end times. True when the recognizer answered them.
     */
    private static boolean like(Req r, JsonObject sc, JsonObject rec, String logo) {
        int slot = -1;
        for (JsonElement e : list(rec, "RecUsers")) {
            if (String.valueOf(logo).equals(str(e.getAsJsonObject(), "MobileLogo"))) {
                slot = num(e.getAsJsonObject(), "MobileNum") & 0x7F;
            }
        }
        if (slot < 0) {
            return false;
        }
        int[] data = new int[15];
        data[0] = slot | num(sc, "SceneState") << 7;
        int n = 0;
        for (JsonElement e : list(sc, "RecMaps")) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "Type") == 2 && String.valueOf(logo).equals(str(m, "MobileLogo")) && n < 3) {
                JsonObject fun = r.data.find("scenes", "SceneID", str(m, "DeviceID"));
                data[1 + 3 * n] = Integer.parseInt(str(fun, "SceneSignCode"), 16);
                data[2 + 3 * n] = num(fun, "SceneLightDuration") / 60;
                data[3 + 3 * n] = num(fun, "SceneLightDuration") % 60;
                n++;
            }
        }
        for (; n < 3; n++) {
            data[1 + 3 * n] = 0xFF;
        }
        data[10] = Integer.parseInt(str(sc, "SceneSignCode"), 16) & 0x7F | num(sc, "Model") << 7;
        String[] time = String.valueOf(str(sc, "Time")).split("[-:]");
        for (int i = 0; i < 4 && time.length == 4; i++) {
            data[11 + i] = Integer.parseInt(time[i]);
        }
        boolean answered = true;
        for (int k = 0; k < 3; k++) {
            answered &= !GatewayRoutes.relay(r, 0x55, 0xBB, 0xFF, num(rec, "SignCode"), 0x0A + 2 * k, 0x05, data[5 * k],
                    data[5 * k + 1], data[5 * k + 2], data[5 * k + 3], data[5 * k + 4]).isEmpty();
        }
        return answered;
    }

    private static JsonObject recsModel(JsonObject sc) {
        return obj("ID", str(sc, "SceneID"), "Name", str(sc, "SceneName"), "SignCode", str(sc, "SceneSignCode"),
                "State", num(sc, "SceneState"), "SceneIndexID", num(sc, "NewIndexID"), "BackGroudID", str(sc, "BackGroudID"),
                "IconID", str(sc, "IconID"), "Time", str(sc, "Time"), "SystemID", str(sc, "SceneSystemID"),
                "SystemNumber", num(sc, "SystemNumber"), "AddTime", str(sc, "AddTime"),
                "RecSceneCode", new JsonArray(), "RecSignCode", new JsonArray());
    }
}
