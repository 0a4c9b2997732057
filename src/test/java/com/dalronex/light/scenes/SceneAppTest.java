package com.dalronex.light.scenes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.Manifest;

import com.dalronex.light.AppTest;
import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.MainActivity;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;

import standin.device.Devices;
import standin.device.Lamp;

/**
 * A signed-in user with one project whose group holds two joined lamps (sign codes 1 and 2) in range,
 * the app at MainActivity on the Scenes tab.
 */
public abstract class SceneAppTest extends AppTest {
    protected static final String GROUP = "g1";
    protected Lamp lamp1, lamp2;
    protected MainActivity main;

    /** Bluetooth state a previous test may have left (a scan whose end timer was dropped, a link). */
    @org.junit.Before
    public void resetBluetooth() {
        com.clj.fastble.BleManager.getInstance().destroy();
        SmartHomeApp.isConnected = false;
        SmartHomeApp.isConnecting = false;
        SmartHomeApp.bleManagerUtil = null;
        SmartHomeApp.bleDeviceConnect = null;
        Global.listAllScenes.clear();
    }

    protected JsonObject row(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? null : v.toString());
        }
        return o;
    }

    /** Seeds the server: user, project, group (GroupState gatewayState), two lamps. */
    protected void seed(int groupState) {
        data().add("users", row("UserName", "tester", "PassWord", "pw", "Nickname", "tester", "Token", "tok", "IsPush", 0));
        data().add("areas", row("AreID", "a1", "AreName", "Park", "IsDefault", 1, "AreTime", "2024-01-01 00:00:00", "Owner", "tester", "Type", 0));
        data().add("groups", row("AreaId", "a1", "GroupID", GROUP, "GroupName", "Street", "GroupPrefix", "te01",
                "GroupSecrekey", "12345678", "GroupState", groupState, "GroupIsOnline", groupState == 0 ? 0 : 1, "ResSignCode", ""));
        for (int i = 1; i <= 2; i++) {
            data().add("lamps", row("GroupID", GROUP, "LampsID", "L" + i, "LampsSignCode", String.valueOf(i), "LampsName", "Lamp " + i,
                    "LampsMac", "AA:BB:CC:00:00:0" + i, "LampType", "SL-01", "LampFamily", "1", "DeviceType", 0, "IsGateway", 0,
                    "LampState", 1, "LampOnline", 1, "LampsSortID", i));
        }
        MMKV.defaultMMKV().encode("Token", "tok");
        MMKV.defaultMMKV().encode("Username", "tester");
    }

    /** The lamps in range, joined to the group's mesh. */
    protected void lampsInRange() {
        lamp1 = Devices.add(new Lamp("SL-N01", "AA:BB:CC:00:00:01", "SL-01"));
        lamp2 = Devices.add(new Lamp("SL-N02", "AA:BB:CC:00:00:02", "SL-01"));
        lamp1.join(1, "12345678", "te01");
        lamp2.join(2, "12345678", "te01");
    }

    /** Lets simulated time pass on the main looper (lamp replies, timers) until the condition holds. */
    protected static void settle(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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
        android.view.View v = withText(main.getWindow().getDecorView(), name);
        while (v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (android.view.View) v.getParent();
        return v;
    }

    protected void openScenes() {
        if (System.getProperty("i11.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        main = start(MainActivity.class);
        waitFor(() -> GROUP.equals(Global.currentGroup.getGroupId()));
        main.findViewById(R.id.rb_home_scenes).performClick();
        settle(() -> lamp1 == null || SmartHomeApp.isConnected);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }
}
