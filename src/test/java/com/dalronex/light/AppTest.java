package com.dalronex.light;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.location.LocationManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalronex.light.global.UserManagement;
import com.dalronex.light.net.ApiManager;
import com.dalronex.light.service.BleService;
import com.dalronex.light.shapp.SmartHomeApp;
import com.clj.fastble.BleManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import standin.device.Devices;
import standin.server.ServerData;
import standin.server.StandInServer;

/**
 * Runs each test against a fresh cloud-server stand-in on one fixed local port (the app keeps its
 * Retrofit services for the life of the process), with no devices in range.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static int port;
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(port);
        server.start();
        port = server.getPort();
        System.setProperty("light.server", server.getUrl());
        Devices.clear();
        // The app's process-wide state outlives a test here: the signed-in user, the Retrofit services built with
        // its token, the subscribers of earlier tests' activities, and ButterKnife's click debounce.
        UserManagement.setInstance(null);
        ApiManager.apiStop();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // ... and the Bluetooth link and scan an earlier test left open.
        if (SmartHomeApp.bleManagerUtil != null) SmartHomeApp.bleManagerUtil.bleManageDestroy();
        BleManager.getInstance().destroy();
        SmartHomeApp.isConnected = false;
        SmartHomeApp.isConnecting = false;
        SmartHomeApp.bleManagerUtil = null;
        SmartHomeApp.bleDeviceConnect = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected ServerData data() {
        return server.getData();
    }

    /** Lets the main looper run until the condition holds, as background replies arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            sleep(20);
        }
    }

    /**
     * Lets the app's clock run (timers, delayed posts), 50 ms a step while background work and server replies land,
     * until the condition holds after a step; at most two minutes of app time.
     */
    protected static void runUntil(BooleanSupplier condition) {
        for (int step = 1; tick(condition); step++) {
            if (step == 2400) {
                // what the app logged last tells where it stopped
                List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
                for (int i = Math.max(0, logs.size() - 60); i < logs.size(); i++) {
                    System.out.println(logs.get(i).tag + ": " + logs.get(i).msg);
                }
                throw new AssertionError("timed out");
            }
        }
    }

    /** Lets the app's clock run for the given time, 50 ms a step. */
    protected static void runFor(long millis) {
        for (long t = 0; t < millis; t += 50) tick(() -> true);
    }

    /** One 50 ms step of the app's clock; whether the condition still fails after it. */
    private static boolean tick(BooleanSupplier condition) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        sleep(5);
        return !condition.getAsBoolean();
    }

    /** Runs what is due on the main looper, its clock standing. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets replies in flight land: about 0.4 s of real time on the main looper, its clock standing. */
    protected static void idleAwhile() {
        for (int i = 0; i < 20; i++) {
            idle();
            sleep(20);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = intent == null ? Robolectric.buildActivity(cls).setup().get() : Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** The activity the given one started last, opened as Android would open it. */
    protected static Activity next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null) return null;
        try {
            return start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The last shown dialog still open that holds the view (a loading dialog may be above it), or null. */
    protected static Dialog shownWith(int viewId) {
        List<Dialog> list = ShadowDialog.getShownDialogs();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isShowing() && list.get(i).findViewById(viewId) != null) return list.get(i);
        }
        return null;
    }

    /** The phone's Bluetooth and location on, the app granted their permissions (and any more given). */
    protected static void bluetoothOn(String... more) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app).grantPermissions(more);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The user's server row, and the phone holding its token as after a sign-in (the agreement accepted). */
    protected JsonObject signIn(JsonObject user) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("agreement", 1);
        mmkv.encode("Token", user.get("Token").getAsString());
        mmkv.encode("Username", user.get("UserName").getAsString());
        return data().add("users", user);
    }

    private static final Gson GSON = new Gson();

    /** A JSON object (a server row) of key, value pairs: numbers, arrays and JSON kept, other values as text. */
    protected static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            boolean tree = v == null || v instanceof Number || v instanceof JsonElement || v.getClass().isArray();
            o.add((String) kv[i], tree ? GSON.toJsonTree(v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** A JSON object written in lenient JSON, e.g. {@code row("{UserName:'alice',Type:0}")}. */
    protected static JsonObject row(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** A firmware file at the server: its URL. */
    protected String file(String path, byte[] bytes) {
        data().putFile(path, bytes);
        return server.getUrl() + path;
    }

    /** A firmware image of the length: bytes of the seed. */
    protected static byte[] image(int length, int seed) {
        byte[] bytes = new byte[length];
        new java.util.Random(seed).nextBytes(bytes);
        return bytes;
    }

    /** Android binds the app's BleService for the Bluetooth update screen. */
    protected static void bleServiceBound() {
        BleService service = Robolectric.buildService(BleService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BleService.class), service.onBind(null));
    }

    /** A BLE firmware file: type(1) generation(1) 00 00 length(4 LE) image. */
    protected static byte[] otaFile(int type, int generation, byte[] image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n = image.length;
        out.write(new byte[]{(byte) type, (byte) generation, 0, 0, (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)}, 0, 8);
        out.write(image, 0, n);
        return out.toByteArray();
    }

    /** The visible texts of a view tree, joined by " | ". */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The markers the map stand-in holds, in the order added (it has no getter: the app never reads them back). */
    @SuppressWarnings("unchecked")
    protected static List<Marker> markers(GoogleMap map) {
        try {
            Field markers = GoogleMap.class.getDeclaredField("mMarkers");
            markers.setAccessible(true);
            return (List<Marker>) markers.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
