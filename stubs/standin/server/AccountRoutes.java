// Stand-in for the app's cloud server: account, settings and version endpoints.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Random;

import static standin.server.ServerData.now;
import static standin.server.ServerData.str;
import static standin.server.StandInServer.*;

/**
 * Stand-in server, account family: verification codes (kept in table codes, read by tests through
 * {@link ServerData#code}), register, sign-in with a token, passwords, picture, account delete, push flag,
 * feedback, the net probe and the app-version record (its own envelope, {@code Success}/{@code data}).
 */
class AccountRoutes {
    private static final Random RANDOM = new Random();
    private static final int ERR_OLD_PASSWORD = 16;

    static void register(StandInServer s) {
        s.open("GET", "/btmesh/v1/oauth/digits", AccountRoutes::digits);
        s.open("POST", "/btmesh/v1/oauth/register", AccountRoutes::register);
        s.open("POST", "/btmesh/v1/oauth/sign_in", AccountRoutes::signIn);
        s.open("POST", "/btmesh/v1/oauth/change_code", AccountRoutes::changeCode);
        s.on("GET", "/btmesh/v1/oauth/sign_test", r -> null);
        s.on("DELETE", "/btmesh/v1/account", AccountRoutes::deleteAccount);
        s.on("PUT", "/btmesh/v1/account/change_icon", r -> {
            JsonObject b = r.obj();
            String path = "/files/head/" + r.userName() + "/" + str(b, "Filename");
            r.data.files.put(path, Base64.getMimeDecoder().decode(str(b, "Pic") == null ? "" : str(b, "Pic")));
            String url = "http://" + r.host + path;
            r.user.addProperty("HeadPic", url);
            return url;
        });
        s.on("POST", "/btmesh/v1/system/SaveIsPush", r -> {
            r.user.addProperty("IsPush", r.qi("IsPush"));
            return null;
        });
        s.on("POST", "/btmesh/v1/system/feedback", r -> {
            r.data.add("feedback", copy(r.obj(), obj("UserName", r.userName(), "AddTime", now())));
            return null;
        });
        s.open("GET", "/api/VersionInfo/GetUpVersion", r -> {
            JsonObject v = r.data.appVersion == null ? null : r.data.appVersion.deepCopy();
            if (v != null && !v.has("firmwareVersion")) {
                v.add("firmwareVersion", new JsonArray());
            }
            return new Raw(obj("Success", v == null ? 1 : 0, "data", v));
        });
    }

    /** Makes a code for the account: type 0 for a new account, 1 for an existing one. */
    private static Object digits(Req r) {
        String account = r.q("Email") != null ? r.q("Email") : r.q("username");
        if (account == null || account.isEmpty()) {
            throw new Fail(ERR, "no account");
        }
        if (r.qi("type") == 0) {
            if (r.data.user(account) != null || r.data.user(r.q("username")) != null) {
                throw new Fail(ERR_EXISTS, "account exists");
            }
        } else if (r.data.user(account) == null) {
            throw new Fail(ERR_NO_USER, "no such account");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        System.out.println("stand-in server: verification code for " + account + ": " + code);
        r.data.add("codes", obj("Account", account, "UserName", r.q("username"), "Code", code, "Type", r.qi("type"),
                "AddTime", now()));
        return null;
    }

    private static boolean codeOk(Req r, String code, String... accounts) {
        for (String a : accounts) {
            if (code != null && a != null && code.equals(r.data.code(a))) {
                return true;
            }
        }
        return false;
    }

    private static Object register(Req r) {
        JsonObject b = r.obj();
        String name = str(b, "UserName");
        if (!codeOk(r, str(b, "VerifyCode"), str(b, "Email"), str(b, "Phone"))) {
            throw new Fail(ERR_CODE, "wrong verification code");
        }
        if (name == null || r.data.user(name) != null) {
            throw new Fail(ERR_EXISTS, "user exists");
        }
        r.data.add("users", obj("UserName", name, "PassWord", str(b, "PassWord"), "Email", str(b, "Email"),
                "Phone", str(b, "Phone"), "Nickname", name, "HeadPic", "", "IsPush", 0, "PushInterval", 0,
                "IsEveryTime", 0, "IsFlowProtection", 0, "Times", "", "LoginTime", "", "Token", null));
        return null;
    }

    private static Object signIn(Req r) {
        JsonObject b = r.obj();
        JsonObject u = r.data.user(str(b, "UserName"));
        if (u == null || !String.valueOf(str(b, "PassWord")).equals(str(u, "PassWord"))) {
            throw new Fail(ERR_PASSWORD, "wrong user name or password");
        }
        u.addProperty("Token", r.data.newId());
        u.addProperty("LoginTime", now());
        JsonObject bean = u.deepCopy();
        bean.remove("PassWord");
        return bean;
    }

    /** Change (old password given) or reset (verification code given) a password. */
    private static Object changeCode(Req r) {
        JsonObject b = r.obj();
        JsonObject u = r.data.user(str(b, "UserName"));
        if (u == null) {
            throw new Fail(ERR_NO_USER, "no such account");
        }
        if (b.has("VerifyCode")) {
            if (!codeOk(r, str(b, "VerifyCode"), str(b, "UserName"), str(u, "UserName"), str(u, "Email"), str(u, "Phone"))) {
                throw new Fail(ERR_CODE, "wrong verification code");
            }
        } else if (!String.valueOf(str(b, "OldPassWord")).equals(str(u, "PassWord"))) {
            throw new Fail(ERR_OLD_PASSWORD, "wrong old password");
        }
        u.addProperty("PassWord", str(b, "PassWord"));
        return null;
    }

    private static Object deleteAccount(Req r) {
        JsonObject u = r.user;
        if (!codeOk(r, r.q("VerifyCode"), str(u, "Email"), str(u, "Phone"), str(u, "UserName"))) {
            throw new Fail(ERR_CODE, "wrong verification code");
        }
        String name = str(u, "UserName");
        for (JsonObject a : r.data.where("areas", "Owner", name)) {
            AreaRoutes.deleteArea(r.data, str(a, "AreID"));
        }
        r.data.remove("shares", "UserName", name);
        r.data.table("users").remove(u);
        return null;
    }
}
