package com.dalronex.light;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start in its host: Robolectric has made the Application the manifest names; this starts
 * the launcher activity the package manager gives, with the cloud-server stand-in running in-process and
 * empty (AppTest) and light.server pointing at it, lets the clock run, and prints each screen it reaches
 * (activity or dialog, with its visible texts), following the activities the app starts. It clicks
 * nothing. Run: {@code mvn -B test -Dtest=ProgramStart}
 */
public class ProgramStart extends AppTest {
    /** Clock time each screen gets (MainActivity asks the version server after 5 s), in steps. */
    private static final int STEPS = 70, STEP_MS = 100;

    private final List<Dialog> seen = new ArrayList<>();
    private int screens;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName() + ", server " + server.getUrl());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null && screens < 20) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            String name = "activity " + cls.getSimpleName();
            String shown = texts(activity.getWindow().getDecorView());
            print(name, shown);
            for (int i = 0; ; i++) {
                printDialogs();
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    ResolveInfo own = app.getPackageManager().resolveActivity(intent, 0);
                    if (own == null) {
                        System.out.println("== outside the app: " + intent);
                        intent = null;
                    } else {
                        intent.setClassName(app, own.activityInfo.name);
                    }
                }
                if (intent != null || activity.isFinishing() || i == STEPS) {
                    break;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
                Thread.sleep(20);
            }
            String now = texts(activity.getWindow().getDecorView());
            if (!now.equals(shown)) {
                print(name + " (updated)", now);
            }
            if (activity.isFinishing()) {
                System.out.println("== " + name + " finishing");
            }
        }
        assertFalse("no screen reached", screens == 0);
    }

    private void printDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!seen.contains(d) && d.isShowing()) {
                seen.add(d);
                print("dialog " + d.getClass().getSimpleName(), texts(d.getWindow().getDecorView()));
            }
        }
    }

    private void print(String screen, String texts) {
        screens++;
        System.out.println("== " + screen + ": " + texts);
    }
}
