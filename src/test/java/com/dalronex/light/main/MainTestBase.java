package com.dalronex.light.main;

import com.dalronex.light.AppTest;
import com.dalronex.light.global.Global;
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
        signIn(obj("UserName", USER, "PassWord", "secret1", "Token", "tok-" + USER, "Nickname", USER,
                "Email", "tom@example.com", "IsPush", 0));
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
}
