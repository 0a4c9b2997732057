package com.dalronex.light.scenes;

import static org.robolectric.Shadows.shadowOf;

import com.dalronex.light.AppTest;
import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.MainActivity;

import standin.device.Devices;
import standin.device.Gateway;
import standin.device.Lamp;

/**
 * A signed-in user with one project whose group holds two joined lamps (sign codes 1 and 2) in range,
 * the app at MainActivity on the Scenes tab.
 */
public abstract class SceneAppTest extends AppTest {
    protected static final String GROUP = "g1";
    protected Lamp lamp1, lamp2;
    protected MainActivity main;

    @org.junit.Before
    public void noScenes() {
        Global.listAllScenes.clear();
    }

    /** Seeds the server: user, project, group (GroupState gatewayState), two lamps. */
    protected void seed(int groupState) {
        signIn(obj("UserName", "tester", "PassWord", "pw", "Nickname", "tester", "Token", "tok", "IsPush", 0));
        data().add("areas", obj("AreID", "a1", "AreName", "Park", "IsDefault", 1, "AreTime", "2024-01-01 00:00:00", "Owner", "tester", "Type", 0));
        data().add("groups", obj("AreaId", "a1", "GroupID", GROUP, "GroupName", "Street", "GroupPrefix", "te01",
                "GroupSecrekey", "12345678", "GroupState", groupState, "GroupIsOnline", groupState == 0 ? 0 : 1, "ResSignCode", ""));
        for (int i = 1; i <= 2; i++) {
            data().add("lamps", obj("GroupID", GROUP, "LampsID", "L" + i, "LampsSignCode", String.valueOf(i), "LampsName", "Lamp " + i,
                    "LampsMac", "AA:BB:CC:00:00:0" + i, "LampType", "SL-01", "LampFamily", "1", "DeviceType", 0, "IsGateway", 0,
                    "LampState", 1, "LampOnline", 1, "LampsSortID", i));
        }
    }

    /** The lamps in range, joined to the group's mesh. */
    protected void lampsInRange() {
        lamp1 = Devices.add(new Lamp("SL-N01", "AA:BB:CC:00:00:01", "SL-01"));
        lamp2 = Devices.add(new Lamp("SL-N02", "AA:BB:CC:00:00:02", "SL-01"));
        lamp1.join(1, "12345678", "te01");
        lamp2.join(2, "12345678", "te01");
    }

    /** The group's gateway and its first lamps, holding scene 05, out of the phone's range in its mesh. */
    protected Lamp[] heldThroughGateway(int lamps) {
        data().find("groups", "GroupID", GROUP).addProperty("GatewaySignCode", "AA:BB:CC:00:00:F0");
        Devices.away(new Gateway("GW-0010", "AA:BB:CC:00:00:F0")).join(10, "12345678", "te01");
        Lamp[] held = new Lamp[lamps];
        for (int i = 0; i < lamps; i++) {
            held[i] = Devices.away(new Lamp("SL-N0" + (i + 1), "AA:BB:CC:00:00:0" + (i + 1), "SL-01"));
            held[i].join(i + 1, "12345678", "te01");
            held[i].putScene(0x05, 1);
        }
        return held;
    }

    /** The view with the given text in the tree, or null. */
    protected static android.view.View withText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The scene tile (list item) showing the scene name. */
    protected android.view.View tile(String name) {
        return listRow(withText(main.getWindow().getDecorView(), name));
    }

    /** Scenes tab > add > the kind's row: the scene editor it opens. */
    protected android.app.Activity sceneEditor(int kind) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dalronex.light.ui.fragment.ScenesFragment) f.requireView().findViewById(R.id.iv_item_add).performClick();
        }
        android.app.Activity types = next(main);
        org.junit.Assert.assertTrue(String.valueOf(types), types instanceof com.dalronex.light.ui.activity.scenes.SmartTypeActivity);
        types.findViewById(kind).performClick();
        return next(types);
    }

    /** The laid-out row of a list in the tree that shows the text, or null. */
    protected static android.view.View rowWith(android.view.View root, String text) {
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return listRow(withText(root, text));
    }

    /** The list row (a RecyclerView's child) holding the view, if shown, or null. */
    private static android.view.View listRow(android.view.View v) {
        while (v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (android.view.View) v.getParent();
        // a list the screen has hidden keeps its last rows
        return v != null && v.isShown() ? v : null;
    }

    /** The content of the last frame of the command and part for the lamp of the sign code (sent through lamp 1, the one connected), or null. */
    protected byte[] sent(int signCode, int cmd, int part) {
        byte[] found = null;
        for (byte[] f : lamp1.received()) {
            if (f.length > 7 && f[3] == signCode && (f[4] & 0xFF) == cmd && f[5] == part) found = java.util.Arrays.copyOfRange(f, 7, 7 + f[6]);
        }
        return found;
    }

    protected void openScenes() {
        if (System.getProperty("i11.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        bluetoothOn();
        main = start(MainActivity.class);
        waitFor(() -> GROUP.equals(Global.currentGroup.getGroupId()));
        main.findViewById(R.id.rb_home_scenes).performClick();
        runUntil(() -> lamp1 == null || SmartHomeApp.isConnected);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }
}
