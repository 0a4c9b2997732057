package com.dalronex.light;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalronex.light.global.UserManagement;

import com.dalronex.light.net.ApiManager;
import com.dalronex.light.shapp.SmartHomeApp;
import com.clj.fastble.BleManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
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
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = intent == null ? Robolectric.buildActivity(cls).setup().get() : Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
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
}
