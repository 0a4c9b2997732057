package com.dalronex.light.main;

import com.dalronex.light.AppTest;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.activity.splash.SplashActivity;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import static org.junit.Assert.assertTrue;

/**
 * The main screen's tests: a signed-in user "tom" (server row and the MMKV keys the log in writes),
 * server rows named as the app's beans name them, and the start from Splash into MainActivity.
 */
abstract class MainTestBase extends AppTest {
    static final String USER = "tom";

    /** The server knows tom and the app holds his token, as after log in. */
    void signIn() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // screens of earlier tests are never destroyed: a fresh bus keeps their subscribers out
        try {
            java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        data().add("users", obj("UserName", USER, "PassWord", "secret1", "Token", "tok-" + USER, "Nickname", USER,
                "Email", "tom@example.com", "IsPush", 0));
        MMKV.defaultMMKV().edit().clear().commit();
        MMKV.defaultMMKV().encode("agreement", 1);
        MMKV.defaultMMKV().encode("Token", "tok-" + USER);
        MMKV.defaultMMKV().encode("Username", USER);
        UserManagement.setInstance(null);
        Global.freshStart = 0;
        Global.fragmentType = "";
    }

    JsonObject area(String id, String name, String owner) {
        return data().add("areas", obj("AreID", id, "AreName", name, "AreAddress", "", "Type", 0, "IsDefault", 0,
                "AreTime", "2024-01-01 00:00:00", "Owner", owner));
    }

    JsonObject group(String areaId, String id, String name) {
        return data().add("groups", obj("AreaId", areaId, "GroupID", id, "GroupName", name, "GroupPrefix", "to0" + id.length(),
                "GroupSecrekey", "12345678", "GroupState", 0, "GroupIsOnline", 0, "ResSignCode", ""));
    }

    JsonObject lamp(String groupId, String id, String name, String type, int sort) {
        return data().add("lamps", obj("GroupID", groupId, "LampsID", id, "LampsSignCode", String.valueOf(sort),
                "LampsName", name, "LampsMac", "AA:BB:CC:00:00:0" + sort, "LampType", type, "LampState", 1,
                "LampOnline", 1, "LampOnOrOff", 0, "OTA", 0, "LampsSortID", sort));
    }

    /** The app's start with a token: Splash routes to MainActivity, which loads until the condition holds. */
    MainActivity openMain() {
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) next(splash);
        assertTrue(main != null);
        return main;
    }

    /** The last shown dialog still open that holds the view (a loading dialog may be above it). */
    static android.app.Dialog shown(int viewId) {
        java.util.List<android.app.Dialog> list = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isShowing() && list.get(i).findViewById(viewId) != null) {
                return list.get(i);
            }
        }
        return null;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else {
                o.addProperty((String) kv[i], v == null ? null : v.toString());
            }
        }
        return o;
    }
}
