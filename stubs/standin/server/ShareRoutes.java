// Stand-in for the app's cloud server: share endpoints.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static standin.server.ServerData.now;
import static standin.server.ServerData.num;
import static standin.server.ServerData.str;
import static standin.server.StandInServer.*;

/**
 * Stand-in server, share family: an owner's areas shared to other users (table shares: Owner, UserName,
 * NickName, AreID, IsAllPass and the roles sent as Content, kept under both Content and Role), revoking,
 * unsharing and transferring an area. A shared area shows in the recipient's areas tree with IsShare 1.
 */
class ShareRoutes {

    static void register(StandInServer s) {
        s.on("GET", "/btmesh/v1/share/GetUserLink", r -> {
            Map<String, JsonObject> byUser = new LinkedHashMap<>();
            for (JsonObject sh : r.data.where("shares", "Owner", r.userName())) {
                JsonObject u = r.data.user(str(sh, "UserName"));
                JsonObject e = byUser.computeIfAbsent(str(sh, "UserName"), k -> obj("Name", k, "NickName", str(sh, "NickName"),
                        "HeadIcon", str(u, "HeadPic"), "AreRoles", new JsonArray()));
                JsonObject area = r.data.find("areas", "AreID", str(sh, "AreID"));
                e.getAsJsonArray("AreRoles").add(obj("AreID", str(sh, "AreID"), "AreName", str(area, "AreName"),
                        "Role", str(sh, "Role"), "IsAllPass", num(sh, "IsAllPass")));
            }
            JsonArray a = new JsonArray();
            byUser.values().forEach(a::add);
            return a;
        });
        s.on("DELETE", "/btmesh/v1/share/DeleteShare", r -> {
            r.data.table("shares").removeIf(sh -> r.userName().equals(str(sh, "Owner")) && String.valueOf(r.q("UserName"))
                    .equals(str(sh, "UserName")));
            return null;
        });
        s.on("POST", "/btmesh/v1/share/SaveShare", r -> {
            JsonObject to = r.data.user(r.q("UserName"));
            if (to == null || str(to, "UserName").equals(r.userName())) {
                throw new Fail(ERR_NO_USER, "no such user");
            }
            String name = str(to, "UserName");
            for (JsonElement e : r.arr()) {
                JsonObject b = e.getAsJsonObject();
                JsonObject area = need(r.data.find("areas", "AreID", str(b, "AreID")), "area");
                if (!r.userName().equals(str(area, "Owner"))) {
                    throw new Fail(ERR, "not the owner");
                }
                r.data.table("shares").removeIf(sh -> str(area, "AreID").equals(str(sh, "AreID")) && name.equals(str(sh, "UserName")));
                String roles = str(b, "Content");
                if (roles != null && !roles.isEmpty()) {
                    r.data.add("shares", obj("Owner", r.userName(), "UserName", name,
                            "NickName", r.q("NickName") != null ? r.q("NickName") : str(to, "Nickname"), "AreID", str(area, "AreID"),
                            "Content", roles, "Role", roles, "IsAllPass", num(b, "IsAllPass"), "ShareTime", now()));
                }
            }
            return null;
        });
        s.on("GET", "/btmesh/v1/share/{AreID}/shareInfo", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sh : r.data.where("shares", "AreID", r.p("AreID"))) {
                a.add(obj("ShareTime", str(sh, "ShareTime"), "Name", str(sh, "UserName"), "NickName", str(sh, "NickName"),
                        "Role", str(sh, "Role"), "HeadIcon", str(r.data.user(str(sh, "UserName")), "HeadPic")));
            }
            return a;
        });
        s.on("POST", "/btmesh/v1/share/transfer", r -> {
            JsonObject b = r.obj();
            JsonObject area = need(r.data.find("areas", "AreID", str(b, "AreID")), "area");
            JsonObject to = r.data.user(str(b, "toname"));
            if (to == null) {
                throw new Fail(ERR_NO_USER, "no such user");
            }
            if (!r.userName().equals(str(area, "Owner"))) {
                throw new Fail(ERR, "not the owner");
            }
            area.addProperty("Owner", str(to, "UserName"));
            r.data.table("shares").removeIf(sh -> str(area, "AreID").equals(str(sh, "AreID")));
            return null;
        });
        s.on("DELETE", "/btmesh/v1/share/UnShare", r -> {
            JsonObject b = r.obj();
            r.data.table("shares").removeIf(sh -> String.valueOf(str(b, "AreID")).equals(str(sh, "AreID"))
                    && String.valueOf(str(b, "MainName")).equals(str(sh, "Owner"))
                    && String.valueOf(str(b, "F_username")).equals(str(sh, "UserName")));
            return null;
        });
        s.on("GET", "/btmesh/v1/share/UserIsExit", r -> {
            if (r.data.user(r.q("UserName")) == null) {
                throw new Fail(ERR_NO_USER, "no such user");
            }
            return null;
        });
    }
}
