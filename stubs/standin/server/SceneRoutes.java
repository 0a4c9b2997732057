// Stand-in for the app's cloud server: scene, collect, timing, sync and light-mode endpoints.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static standin.server.ServerData.now;
import static standin.server.ServerData.num;
import static standin.server.ServerData.str;
import static standin.server.StandInServer.*;

/**
 * Stand-in server, scene family: temporary scenes (table scenes, UserScenes fields, their lamps under
 * FunSceneMapping), application scenes (table collects, Collect fields, their lamps under Lamps), automations
 * (table timings), sync scenes and lamp roles (table syncs, LampRole on lamps) and light modes (table models).
 * The gateway forms also record the command (see {@link GatewayRoutes#command}); a gateway save sends each lamp the
 * frame the app gave for it through the group's gateway and keeps the lamps it reached under LampDone, which the
 * app's check polls read; a gateway delete sends the app's Bluetooth delete through the group's gateway, and a scene
 * or collect its lamps all left leaves its table for delscenes or delcollects, with no lamps, where the reads of its
 * lamps find it.
 */
class SceneRoutes {

    static void register(StandInServer s) {
        s.on("POST", "/btmesh/v1/funscene/{GroupID}/AddScene", r -> {
            JsonObject b = r.obj();
            JsonObject sc = r.data.add("scenes", obj("GroupID", AreaRoutes.group(r).get("GroupID"), "SceneID", r.data.newId(),
                    "SceneSignCode", str(b, "CollectSignCode"), "SceneType", num(b, "SceneType"), "SceneName", str(b, "Name"),
                    "SceneIndexID", num(b, "IndexID"), "NewIndexID", num(b, "IndexID"), "SystemNumber", num(b, "SystemNumber"),
                    "SceneSystemID", str(b, "SystemSceneID"), "SceneState", 0, "SceneLightDuration", num(b, "LightDuration"),
                    "SceneCloseTime", "", "ModelLight", 0, "BackGroudID", str(b, "BackGroudID"), "IconID", str(b, "IconID"),
                    "RecTime", str(b, "RecTime"), "AddTime", now()));
            sc.add("FunSceneMapping", sceneLamps(r.data, b.get("SceneLamps")));
            return scene(r.data, sc);
        });
        s.on("GET", "/btmesh/v1/funscene/{SceneID}/GetSceneLamps", r -> {
            JsonObject sc = need(read(r, "scenes", "SceneID"), "scene");
            return copy(sc, obj("SceneSystemNumber", num(sc, "SystemNumber"), "IsBinding", 0), "SceneID", "SceneSignCode",
                    "SceneType", "SceneName", "SceneIndexID", "SceneSystemID", "SceneState", "SceneLightDuration",
                    "SceneCloseTime", "FunSceneMapping");
        });
        s.on("POST", "/btmesh/v1/funscene/{GroupID}/{SceneID}/ModifyFunScene", r -> {
            JsonObject sc = sceneRow(r), b = r.obj();
            if (str(b, "NewName") != null) {
                sc.addProperty("SceneName", str(b, "NewName"));
            }
            if (str(b, "NewTime") != null) {
                sc.addProperty("SceneLightDuration", num(b, "NewTime"));
            }
            if (str(b, "SceneType") != null) {
                sc.addProperty("SceneType", num(b, "SceneType"));
            }
            sc.add("FunSceneMapping", sceneLamps(r.data, b.get("SceneLamps")));
            return null;
        });
        s.on("POST", "/btmesh/v1/funscene/{SceneID}/ModifyFunLamps", r -> {
            // the lamps by id or, as the Scenes tab sends them, by sign code
            drop(sceneRow(r), "FunSceneMapping", "LampID", r.arr());
            return drop(sceneRow(r), "FunSceneMapping", "LampSignCode", r.arr());
        });
        s.on("POST", "/btmesh/v1/funscene/{SceneID}/ModifyFunModelLight", r -> light(sceneRow(r), "FunSceneMapping", "LampModelID", r.qi("Light"), r.arr()));
        s.on("POST", "/btmesh/v1/funscene/{SceneID}/SaveSceneState", r -> switchScene(sceneRow(r), num(r.obj(), "Lighting"),
                num(r.obj(), "LightDuration")));
        s.on("DELETE", "/btmesh/v1/funscene/{SceneID}/DeleteScene", r -> r.data.table("scenes").remove(sceneRow(r)) ? null : null);
        s.on("DELETE", "/btmesh/v1/funscene/{SceneID}/ForceDeleteScene", r -> r.data.table("scenes").remove(sceneRow(r)) ? null : null);
        s.on("POST", "/btmesh/v1/funscene/{GroupID}/SaveGateWayFun/{SceneID}", r -> {
            GatewayRoutes.command(r, "SaveGateWayFun");
            JsonObject sc = sceneRow(r);
            if (r.q("ModelLight") != null) {
                light(sc, "FunSceneMapping", "LampModelID", r.qi("ModelLight"), r.arr());
            } else {
                if (r.q("NewName") != null) {
                    sc.addProperty("SceneName", r.q("NewName"));
                }
                if (r.q("NewTime") != null) {
                    sc.addProperty("SceneLightDuration", r.qi("NewTime"));
                }
                merge(sc, "FunSceneMapping", "LampID", r.arr(), sceneLamps(r.data, r.body));
            }
            send(r, sc, r.arr(), "LampID");
            return null;
        });
        s.on("DELETE", "/btmesh/v1/funscene/{GroupID}/DeleteGateWayFun/{SceneID}", r -> {
            GatewayRoutes.command(r, "DeleteGateWayFun");
            JsonObject sc = sceneRow(r);
            return gone(r, "scenes", sc, "FunSceneMapping", "LampSignCode", 0xB7, deleteScene(r, Integer.parseInt(str(sc, "SceneSignCode"), 16)));
        });
        s.on("DELETE", "/btmesh/v1/recognizer/{GroupID}/DeleteRecScene/{SceneID}", r -> {
            GatewayRoutes.command(r, "DeleteRecScene");
            r.data.table("scenes").remove(sceneRow(r));
            return null;
        });
        s.on("POST", "/btmesh/v1/funscene/{GroupID}/SaveGateWayFunState/{SceneID}", r -> {
            GatewayRoutes.command(r, "SaveGateWayFunState");
            return switchScene(sceneRow(r), num(r.obj(), "Lighting"), num(r.obj(), "LightDuration"));
        });
        s.on("POST", "/btmesh/v1/funscene/LampByFunCheck/{SceneID}", r -> check(r, "scenes", "SceneID"));
        s.on("POST", "/btmesh/v1/funscene/SaveSceneIndex", r -> {
            for (JsonElement e : r.arr()) {
                String id = str(e.getAsJsonObject(), "SceneID");
                for (String[] t : new String[][]{{"scenes", "SceneID"}, {"collects", "CollectID"}, {"timings", "TimingID"}, {"syncs", "SyncID"}}) {
                    JsonObject row = r.data.find(t[0], t[1], id);
                    if (row != null) {
                        row.addProperty("NewIndexID", num(e.getAsJsonObject(), "IndexID"));
                    }
                }
            }
            return null;
        });

        s.on("POST", "/btmesh/v1/collects/{GroupID}/AddApplyScene", r -> {
            JsonObject b = r.obj();
            JsonObject c = r.data.add("collects", obj("GroupID", AreaRoutes.group(r).get("GroupID"), "CollectID", r.data.newId(),
                    "CollectSignCode", str(b, "CollectSignCode"), "CollectName", str(b, "Name"), "CollectLightOnOff", 0,
                    "SceneType", num(b, "SceneType"), "LightDuration", str(b, "LightDuration"), "IsPush", num(b, "IsPush"),
                    "SystemNumber", num(b, "SystemNumber"), "SystemSceneID", str(b, "SystemSceneID"),
                    "NewIndexID", num(b, "IndexID"), "CollectSortID", num(b, "IndexID"), "ModelLight", 0,
                    "BackGroudID", str(b, "BackGroudID"), "IconID", str(b, "IconID"), "AddTime", now()));
            c.add("Lamps", collectLamps(r.data, b.get("SceneLamps")));
            return collect(r.data, c);
        });
        s.on("GET", "/btmesh/v1/collects/{CollectID}", r -> {
            JsonObject c = need(read(r, "collects", "CollectID"), "scene");
            JsonArray lamps = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("Lamps")) {
                JsonObject l = e.getAsJsonObject().deepCopy();
                JsonObject lamp = r.data.find("lamps", "LampsID", str(l, "LampsID"));
                lamps.add(lamp == null ? l : copy(lamp, l, "LampsSignCode", "LampsName", "LampsMac", "DeviceType", "LampType",
                        "LampFamily", "LampState", "LampOnline"));
            }
            return copy(c, obj("CollectSceneType", num(c, "SceneType"), "CollectCloseTime", str(c, "CloseTime"), "Lamps", lamps),
                    "CollectID", "CollectSignCode", "CollectName", "CollectLightOnOff", "IsPush", "SystemSceneID", "LightDuration");
        });
        s.on("POST", "/btmesh/v1/collects/{GroupID}/{CollectID}/ModifyApplyScene", r -> {
            JsonObject c = collectRow(r), b = r.obj();
            copy(obj("CollectName", str(b, "NewName") == null ? str(c, "CollectName") : str(b, "NewName"),
                    "LightDuration", str(b, "LightDuration"), "IsPush", num(b, "IsPush")), c);
            c.add("Lamps", collectLamps(r.data, b.get("SceneLamps")));
            return null;
        });
        s.on("POST", "/btmesh/v1/collects/{CollectID}/ModifyCollectLamps", r -> {
            drop(collectRow(r), "Lamps", "LampsID", r.arr());
            return drop(collectRow(r), "Lamps", "LampsSignCode", r.arr());
        });
        s.on("POST", "/btmesh/v1/collects/{CollectID}/ModifyApplyModelLight", r -> light(collectRow(r), "Lamps", "LampModel", r.qi("Light"), r.arr()));
        s.on("POST", "/btmesh/v1/collects/{CollectID}/SaveApplyScene", r -> {
            collectRow(r).addProperty("CollectLightOnOff", r.qi("Lighting"));
            return null;
        });
        for (String p : new String[]{"/btmesh/v1/collects/{CollectID}/DeleteCollect", "/btmesh/v1/collects/{CollectID}/ForceDeleteCollect",
                "/btmesh/v1/collects/{GroupID}/ForceDeleteStagger/{CollectID}"}) {
            s.on("DELETE", p, r -> r.data.table("collects").remove(collectRow(r)) ? null : null);
        }
        s.on("POST", "/btmesh/v1/collects/{GroupID}/SetApplyByGateWay/{CollectID}", r -> {
            GatewayRoutes.command(r, "SetApplyByGateWay");
            JsonObject c = collectRow(r);
            if (r.q("ModelLight") != null) {
                light(c, "Lamps", "LampModel", r.qi("ModelLight"), r.arr());
            } else {
                if (r.q("NewName") != null) {
                    c.addProperty("CollectName", r.q("NewName"));
                }
                if (r.q("IsPush") != null) {
                    c.addProperty("IsPush", r.qi("IsPush"));
                }
                merge(c, "Lamps", "LampsID", r.arr(), collectLamps(r.data, r.body));
            }
            send(r, c, r.arr(), "LampID");
            return null;
        });
        s.on("POST", "/btmesh/v1/collects/{GroupID}/SetStagger/{CollectID}", r -> {
            GatewayRoutes.command(r, "SetStagger");
            JsonObject c = collectRow(r);
            copy(obj("CollectName", r.q("NewName") == null ? str(c, "CollectName") : r.q("NewName"), "LightDuration", r.q("Time")), c);
            c.add("Lamps", collectLamps(r.data, r.body));
            send(r, c, r.arr(), "LampID");
            return null;
        });
        s.on("POST", "/btmesh/v1/collects/{GroupID}/DeleteApplyByGateWay/{CollectID}", r -> {
            GatewayRoutes.command(r, "DeleteApplyByGateWay");
            // a common scene leaves the lamps as a temporary one; another kind by its effect: 55 AA F1 FF 49 02 code mode
            // (1 invade, 2 lighting, 0 the others)
            JsonObject c = collectRow(r);
            int type = num(c, "SceneType"), code = Integer.parseInt(str(c, "CollectSignCode"), 16);
            return type == 0 ? gone(r, "collects", c, "Lamps", "LampsSignCode", 0xB7, deleteScene(r, code))
                    : gone(r, "collects", c, "Lamps", "LampsSignCode", 0x49,
                    GatewayRoutes.relay(r, 0x55, 0xAA, 0xF1, 0xFF, 0x49, 0x02, code, type == 1 ? 1 : type == 3 ? 2 : 0));
        });
        s.on("DELETE", "/btmesh/v1/collects/{GroupID}/DeleteStagger/{CollectID}", r -> {
            GatewayRoutes.command(r, "DeleteStagger");
            // a staggered scene is kept by the gateway, none of it on the lamps (the app writes them nothing for it)
            return gone(r, "collects", collectRow(r), "Lamps", "LampsSignCode", 0, null);
        });
        for (String cmd : new String[]{"SaveApplyState", "SaveStaggerState"}) {
            s.on("POST", "/btmesh/v1/collects/{GroupID}/" + cmd + "/{CollectID}", r -> {
                GatewayRoutes.command(r, cmd);
                collectRow(r).addProperty("CollectLightOnOff", r.qi("State"));
                return null;
            });
        }
        s.on("POST", "/btmesh/v1/collects/LampByApplyCheck/{CollectID}", r -> check(r, "collects", "CollectID"));
        s.on("POST", "/btmesh/v1/groups/ModifyAllPara/{GroupID}/{SceneID}", r -> {
            String id = r.p("SceneID");
            String[][] where = {{"scenes", "SceneID", "SceneName"}, {"collects", "CollectID", "CollectName"},
                    {"timings", "TimingID", "Name"}, {"syncs", "SyncID", "Name"}};
            for (String[] w : where) {
                JsonObject row = r.data.find(w[0], w[1], id);
                if (row != null) {
                    row.addProperty(w[2], str(r.obj(), "Name"));
                    copy(r.obj(), row, "BackGroudID", "IconID");
                    return null;
                }
            }
            throw new Fail(ERR_NOT_FOUND, "scene not found");
        });

        s.on("POST", "/btmesh/v1/timing/{GroupID}/AddTiming", r -> {
            GatewayRoutes.command(r, "AddTiming");
            JsonObject t = r.data.add("timings", obj("GroupID", AreaRoutes.group(r).get("GroupID"), "TimingID", r.data.newId(),
                    "State", 1, "AddUser", r.userName(), "AddTime", now()));
            return timing(r, t);
        });
        s.on("GET", "/btmesh/v1/timing/{GroupID}/GetTimingByGroupID", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : r.data.where("timings", "GroupID", r.p("GroupID"))) {
                a.add(timingParam(t));
            }
            return a;
        });
        s.on("GET", "/btmesh/v1/timing/{GroupID}/GetTimingByID", r -> need(r.data.find("timings", "TimingID", r.q("TimingID")), "automation"));
        for (String cmd : new String[]{"DeleteTiming", "ForceDeleteTim", "DeleteTim"}) {
            s.on("DELETE", "/btmesh/v1/timing/{GroupID}/{TimingID}/" + cmd, r -> {
                GatewayRoutes.command(r, cmd);
                r.data.table("timings").remove(timingRow(r));
                return null;
            });
        }
        s.on("POST", "/btmesh/v1/timing/{GroupID}/{TimingID}/SetTimState", r -> {
            GatewayRoutes.command(r, "SetTimState");
            timingRow(r).addProperty("State", r.qi("State"));
            return null;
        });
        s.on("POST", "/btmesh/v1/timing/{GroupID}/{TimingID}/SetTiming", r -> {
            GatewayRoutes.command(r, "SetTiming");
            return timing(r, timingRow(r));
        });
        s.on("POST", "/btmesh/v1/timing/{TimingID}/LampByTimCheck", r -> check(r, "timings", "TimingID"));

        s.on("POST", "/btmesh/v1/groups/AddSync/{GroupID}", r -> {
            String g = str(AreaRoutes.group(r), "GroupID");
            r.data.remove("syncs", "GroupID", g);
            return r.data.add("syncs", copy(r.obj(), obj("GroupID", g, "SyncID", r.data.newId(), "AddTime", now()),
                    "Name", "BackGroudID", "IconID", "NewIndexID")).deepCopy();
        });
        s.on("POST", "/btmesh/v1/groups/SaveLampsRole/{GroupID}", SceneRoutes::roles);
        s.on("POST", "/btmesh/api/gateway/{GroupID}/SaveLampsRoleByGateway", r -> {
            GatewayRoutes.command(r, "SaveLampsRoleByGateway");
            return roles(r);
        });
        s.on("POST", "/btmesh/v1/groups/CheckLampRole/{GroupID}", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : r.arr()) {
                JsonObject l = r.data.find("lamps", "LampsID", e.getAsString());
                if (l != null) {
                    a.add(obj("SignCode", str(l, "LampsSignCode"), "Role", String.valueOf(num(l, "LampRole"))));
                }
            }
            return obj("LampState", a);
        });

        s.on("GET", "/btmesh/v2/model/{GroupID}/GetAllModel", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject m : r.data.table("models")) {
                if (str(m, "GroupID") == null || r.p("GroupID").equals(str(m, "GroupID"))) {
                    a.add(m);
                }
            }
            return a;
        });
        s.on("POST", "/btmesh/v2/model/{GroupID}/SaveCustomModel", r -> {
            JsonObject b = r.obj();
            JsonArray out = new JsonArray();
            JsonObject m = str(b, "CustomModelID") == null || str(b, "CustomModelID").isEmpty() ? null
                    : r.data.find("models", "ModelID", str(b, "CustomModelID"));
            out.add(saveModel(r, b, m, str(b, "LampID")));
            JsonElement copies = b.get("CopyLampIDs");
            if (copies != null && copies.isJsonArray()) {
                for (JsonElement id : copies.getAsJsonArray()) {
                    out.add(saveModel(r, b, null, id.getAsString()));
                }
            }
            return out;
        });
        s.on("DELETE", "/btmesh/v2/model/{GroupID}/DeleteCustomModel", r -> {
            r.data.remove("models", "ModelID", r.q("ModelID"));
            return null;
        });
    }

    /** The group's scenes for the areas tree: Collects, Scenes, Smarts and Sync. */
    static void children(ServerData d, String groupId, JsonObject g) {
        JsonArray collects = new JsonArray(), scenes = new JsonArray(), smarts = new JsonArray();
        d.where("collects", "GroupID", groupId).forEach(c -> collects.add(collect(d, c)));
        d.where("scenes", "GroupID", groupId).forEach(sc -> scenes.add(scene(d, sc)));
        d.where("timings", "GroupID", groupId).forEach(t -> smarts.add(timingParam(t)));
        g.add("Collects", collects);
        g.add("Scenes", scenes);
        g.add("Smarts", smarts);
        List<JsonObject> sync = d.where("syncs", "GroupID", groupId);
        g.add("Sync", sync.isEmpty() ? new JsonObject() : sync.get(0));
    }

    /** A deleted device leaves every scene, collect and automation. */
    static void forgetDevice(ServerData d, String id) {
        JsonArray ids = new JsonArray();
        ids.add(id);
        d.table("scenes").forEach(sc -> drop(sc, "FunSceneMapping", "LampID", ids));
        d.table("collects").forEach(c -> drop(c, "Lamps", "LampsID", ids));
        d.table("timings").forEach(t -> drop(t, "TimLamps", "DeviceID", ids));
    }

    private static JsonObject sceneRow(Req r) {
        return need(r.data.find("scenes", "SceneID", r.p("SceneID")), "scene");
    }

    private static JsonObject collectRow(Req r) {
        return need(r.data.find("collects", "CollectID", r.p("CollectID")), "scene");
    }

    private static JsonObject timingRow(Req r) {
        return need(r.data.find("timings", "TimingID", r.p("TimingID")), "automation");
    }

    /**
     * A gateway delete: the lamps that answered the delete (op code sc …; all when answers is null) and the sub-scenes
     * leave the row's list; once none is left the server drops the row, keeping it, with no lamps, in table del + table,
     * where the app's check of the scene's lamps still reads it. A lamp that didn't answer stays, as the app's check finds.
     */
    private static Object gone(Req r, String table, JsonObject row, String list, String codeKey, int op, List<byte[]> answers) {
        JsonArray left = new JsonArray();
        for (JsonElement e : list(row, list)) {
            JsonObject o = e.getAsJsonObject();
            boolean off = answers == null || num(o, "LampOrScene") != 0;
            for (int i = 0; !off && i < answers.size(); i++) {
                off = (answers.get(i)[0] & 0xFF) == op && (answers.get(i)[2] & 0xFF) == num(o, codeKey);
            }
            if (!off) {
                left.add(o);
            }
        }
        row.add(list, left);
        if (left.isEmpty()) {
            r.data.table(table).remove(row);
            r.data.add("del" + table, row);
        }
        return null;
    }

    /** The app's Bluetooth scene delete (BleCmdManager.dataDeleteScene) sent into the gateway's mesh: 55 AA F1 FF B7 03 03 code 00. */
    private static List<byte[]> deleteScene(Req r, int code) {
        return GatewayRoutes.relay(r, 0x55, 0xAA, 0xF1, 0xFF, 0xB7, 0x03, 0x03, code, 0x00);
    }

    /** The row of the path's id in the table, or the one a gateway delete took from it. */
    private static JsonObject read(Req r, String table, String key) {
        JsonObject row = r.data.find(table, key, r.p(key));
        return row == null ? r.data.find("del" + table, key, r.p(key)) : row;
    }

    /** A UserScenes bean: the row with its lamp and sub-scene codes (none for a recognizer scene, which has RecMaps instead). */
    private static JsonObject scene(ServerData d, JsonObject sc) {
        JsonObject o = sc.deepCopy();
        JsonArray lamps = new JsonArray(), subs = new JsonArray();
        for (JsonElement e : list(sc, "FunSceneMapping")) {
            (num(e.getAsJsonObject(), "LampOrScene") == 0 ? lamps : subs).add(str(e.getAsJsonObject(), "LampSignCode"));
        }
        o.remove("FunSceneMapping");
        o.add("LampsSignCodes", lamps);
        o.add("SecenSignCodes", subs);
        o.addProperty("SceneLampsCount", lamps.size());
        return o;
    }

    /** A Collect bean: the row with its lamp codes. */
    private static JsonObject collect(ServerData d, JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonArray codes = new JsonArray();
        c.getAsJsonArray("Lamps").forEach(e -> codes.add(str(e.getAsJsonObject(), "LampsSignCode")));
        o.remove("Lamps");
        o.add("LampSignCode", codes);
        o.addProperty("CollectLampsCount", codes.size());
        return o;
    }

    private static JsonArray sceneLamps(ServerData d, JsonElement in) {
        JsonArray a = new JsonArray();
        if (in != null && in.isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray()) {
                JsonObject i = e.getAsJsonObject();
                int kind = i.has("LampOrSecne") ? num(i, "LampOrSecne") : num(i, "LampOrCollect");
                JsonObject l = d.find("lamps", "LampsID", str(i, "LampID"));
                String code = str(i, "signCode");
                if (code == null) {
                    JsonObject sub = kind == 0 ? l : d.find("scenes", "SceneID", str(i, "LampID"));
                    sub = sub == null && kind != 0 ? d.find("collects", "CollectID", str(i, "LampID")) : sub;
                    code = sub == null ? null : str(sub, kind == 0 ? "LampsSignCode" : sub.has("SceneID") ? "SceneSignCode" : "CollectSignCode");
                }
                a.add(obj("LampOrScene", kind, "LampID", str(i, "LampID"), "LampSignCode", code, "LampModelID", str(i, "ModelID"),
                        "IsFirst", num(i, "IsFirst"), "IsSend", num(i, "IsSend"), "LampMac", str(l, "LampsMac"),
                        "LampName", str(l, "LampsName"), "LampFamily", str(l, "LampFamily"), "LampProductType", str(l, "LampType"),
                        "Content", str(i, "Content")));
            }
        }
        return a;
    }

    private static JsonArray collectLamps(ServerData d, JsonElement in) {
        JsonArray a = new JsonArray();
        if (in != null && in.isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray()) {
                JsonObject i = e.getAsJsonObject();
                JsonObject l = d.find("lamps", "LampsID", str(i, "LampID"));
                a.add(copy(l == null ? new JsonObject() : l, obj("LampsID", str(i, "LampID"), "LampModel", str(i, "ModelID"),
                        "LampsEffectID", str(i, "Role"), "IndexID", num(i, i.has("Index") ? "Index" : "IndexID"),
                        "IsFirst", num(i, "IsFirst"), "IsSend", num(i, "IsSend"), "LampOrScene", 0, "Content", str(i, "Content")),
                        "LampsSignCode", "LampsName", "LampsMac", "DeviceType", "LampType", "LampFamily"));
            }
        }
        return a;
    }

    /** Removes the entries whose key is one of ids from the row's list. */
    private static Object drop(JsonObject row, String list, String key, JsonArray ids) {
        JsonArray keep = new JsonArray();
        JsonArray all = row.getAsJsonArray(list);
        if (all != null) {
            all.forEach(e -> {
                if (!ids.contains(e.getAsJsonObject().get(key))) {
                    keep.add(e);
                }
            });
            row.add(list, keep);
        }
        return null;
    }

    /** A gateway edit: each listed lamp (or sub-scene) is added (LampType 1), changed (2) or removed (3). */
    private static void merge(JsonObject row, String list, String key, JsonArray ops, JsonArray made) {
        JsonArray ids = new JsonArray();
        made.forEach(e -> ids.add(e.getAsJsonObject().get(key)));
        drop(row, list, key, ids);
        for (int i = 0; i < made.size(); i++) {
            if (num(ops.get(i).getAsJsonObject(), "LampType") != 3) {
                row.getAsJsonArray(list).add(made.get(i));
            }
        }
    }

    /** One-key brightness: the scene's ModelLight and each listed lamp's mode. */
    private static Object light(JsonObject row, String list, String modelKey, int value, JsonArray lamps) {
        row.addProperty("ModelLight", value);
        for (JsonElement e : lamps) {
            JsonObject i = e.getAsJsonObject();
            for (JsonElement m : row.getAsJsonArray(list)) {
                JsonObject o = m.getAsJsonObject();
                if (String.valueOf(str(i, "LampID")).equals(o.has("LampsID") ? str(o, "LampsID") : str(o, "LampID"))) {
                    o.addProperty(modelKey, str(i, "ModelID"));
                }
            }
        }
        return null;
    }

    private static Object switchScene(JsonObject sc, int on, int minutes) {
        sc.addProperty("SceneState", on);
        if (minutes > 0) {
            sc.addProperty("SceneLightDuration", minutes);
        }
        sc.addProperty("SceneCloseTime", on == 1 ? now().substring(0, 11)
                + java.time.LocalTime.now(java.time.ZoneOffset.UTC).plusMinutes(num(sc, "SceneLightDuration")).withNano(0) : "");
        return null;
    }

    /**
     * A gateway save's lamps sent through the group's gateway: each lamp's Content (the frame the app writes it over
     * Bluetooth without the 55 AA head, length and check byte: target sc op payload) goes into the mesh, and a lamp that
     * answered has it; with no Content (a staggered scene, which the gateway keeps) a lamp in the gateway's mesh has it.
     * Those lamps' ids are kept under LampDone, where the app's check poll reads them.
     */
    private static void send(Req r, JsonObject row, JsonArray items, String idKey) {
        JsonArray done = new JsonArray();
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            JsonObject lamp = r.data.find("lamps", "LampsID", str(i, idKey));
            if (lamp == null) {
                continue;
            }
            String hex = str(i, "Content");
            boolean reached;
            if (hex == null || hex.length() < 6) {
                reached = GatewayRoutes.reaches(r, num(lamp, "LampsSignCode"));
            } else {
                int n = hex.length() / 2;
                int[] frame = new int[n + 3];
                frame[0] = 0x55;
                frame[1] = 0xAA;
                frame[5] = n - 3;
                for (int k = 0; k < n; k++) {
                    frame[k < 3 ? 2 + k : 3 + k] = Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
                }
                reached = !GatewayRoutes.relay(r, frame).isEmpty();
            }
            if (reached) {
                done.add(str(i, idKey));
            }
        }
        row.add("LampDone", done);
    }

    /** A gateway check poll: State 1 for each lamp the row's last gateway save reached (LampDone). */
    private static Object check(Req r, String table, String key) {
        JsonArray done = list(need(r.data.find(table, key, r.p(key)), "scene"), "LampDone");
        JsonArray a = new JsonArray();
        for (JsonElement e : r.arr()) {
            a.add(obj("LampID", e.getAsString(), "State", done.contains(e) ? "1" : "0"));
        }
        return a;
    }

    /** Fills an automation from ApiAddTiming, sends its lamps through the gateway (send) and answers AutoTimingDetail. */
    private static JsonObject timing(Req r, JsonObject t) {
        JsonObject b = r.obj();
        copy(obj("Name", str(b, "Name") == null ? str(t, "Name") : str(b, "Name"), "TimingSignCode", str(b, "TimingSignCode"), "IndexID", num(b, "IndexID"),
                "NewIndexID", num(b, "IndexID"), "Week", str(b, "Week"), "Time", str(b, "Time"), "LampsState", num(b, "LampsState"),
                "LampsDuration", num(b, "LampsDuration"), "SceneDuration", num(b, "SceneDuration"),
                "BackGroudID", str(b, "BackGroudID"), "IconID", str(b, "IconID")), t);
        JsonArray lamps = new JsonArray(), scenes = new JsonArray(), applies = new JsonArray();
        for (JsonElement e : list(b, "Lamps")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject l = r.data.find("lamps", "LampsID", str(i, "DeviceID"));
            lamps.add(obj("DeviceID", str(i, "DeviceID"), "DeviceSignCode", str(l, "LampsSignCode"),
                    "DeviceFamily", str(l, "LampFamily"), "Model", str(i, "Model"), "Content", str(i, "Content")));
        }
        for (JsonElement e : list(b, "Scenes")) {
            JsonObject sc = r.data.find("scenes", "SceneID", str(e.getAsJsonObject(), "DeviceID"));
            scenes.add(obj("DeviceID", str(e.getAsJsonObject(), "DeviceID"), "DeviceSignCode", str(sc, "SceneSignCode")));
        }
        for (JsonElement e : list(b, "Apply")) {
            JsonObject c = r.data.find("collects", "CollectID", str(e.getAsJsonObject(), "ApplyID"));
            applies.add(obj("ApplyID", str(e.getAsJsonObject(), "ApplyID"), "ApplySignCode", str(c, "CollectSignCode")));
        }
        t.add("TimLamps", lamps);
        t.add("TimScenes", scenes);
        t.add("TimApplies", applies);
        send(r, t, list(b, "Lamps"), "DeviceID");
        return t.deepCopy();
    }

    private static JsonArray list(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** AutoTimingParam: the automation with the sign codes of its lamps, scenes and collects. */
    private static JsonObject timingParam(JsonObject t) {
        JsonObject o = t.deepCopy();
        String[][] lists = {{"TimLamps", "DeviceSignCode", "LampSignCode"}, {"TimScenes", "DeviceSignCode", "SceneSignCode"},
                {"TimApplies", "ApplySignCode", "ApplySignCode"}};
        for (String[] l : lists) {
            JsonArray codes = new JsonArray();
            list(t, l[0]).forEach(e -> codes.add(str(e.getAsJsonObject(), l[1])));
            o.remove(l[0]);
            o.add(l[2], codes);
        }
        o.addProperty("_id", str(t, "TimingID"));
        return o;
    }

    /** Sync roles: SenLamp 1 (target), ResLamp 2 (follower), DefLamp 0. */
    private static Object roles(Req r) {
        String[] keys = {"DefLamp", "SenLamp", "ResLamp"};
        for (int role = 0; role < keys.length; role++) {
            for (JsonElement e : list(r.obj(), keys[role])) {
                JsonObject l = r.data.find("lamps", "LampsID", e.getAsString());
                if (l != null) {
                    l.addProperty("LampRole", role);
                }
            }
        }
        return null;
    }

    private static JsonObject saveModel(Req r, JsonObject b, JsonObject m, String lampId) {
        if (m == null) {
            int n = 0;
            for (JsonObject o : r.data.where("models", "LampID", lampId)) {
                n = Math.max(n, num(o, "ModelNumber"));
            }
            m = r.data.add("models", obj("ModelID", r.data.newId(), "GroupID", r.p("GroupID"), "LampID", lampId, "SysOrCus", 1,
                    "ModelNumber", String.valueOf(n + 1), "Light", 0, "AddTime", now()));
        }
        copy(b, m, "ScenType", "LampClass", "ModelName", "Content", "ModelType");
        return m.deepCopy();
    }
}
