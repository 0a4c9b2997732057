/*
 * Exercises the settings screens, AppVersionActivity and AppAboutActivity, and the push broadcast
 * path, checking server data, MMKV and the push service. A settings test starts the screen, taps a
 * row and confirms its dialog where there is one. It then waits until the change shows up before
 * asserting. For the broadcast test the class registers itself on the default EventBus, so every
 * exception a subscriber throws reaches onFailure and lands in failures, which must stay empty.
 */
package com.dalronex.light.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.BuildConfig;
import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.GroupInfo;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.activity.login.UserAgreementActivity;
import com.dalronex.light.ui.activity.my.AppAboutActivity;
import com.dalronex.light.ui.activity.my.AppVersionActivity;
import com.dalronex.light.ui.activity.splash.SplashActivity;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class SettingsTest extends AccountTestBase {

    @Test
    public void languageIsSavedAndTheAppRestarts() {
        signedIn("hank1", "pw1234", "hank@example.com");
        AppVersionActivity set = start(AppVersionActivity.class);
        set.findViewById(R.id.rl_lang).performClick();
        RecyclerView rv = dialog().findViewById(R.id.rv_lang);
        // The dialog's RecyclerView has had no layout pass, so it is measured and laid out by hand
        // to create its item views before they are searched for the one whose text contains
        // "Fran".
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        int french = -1;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains("Fran")) french = i;
        }
        int fr = french;
        // Picking a language ends the process. A SecurityManager that throws on checkExit turns
        // that System.exit into an exception the test catches. Its empty checkPermission lets
        // every other check pass, and finally restores the previous manager in every case.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            rv.getChildAt(fr).performClick();
        } catch (SecurityException expected) {
            // the app ends its process to restart in the new language
        } finally {
            System.setSecurityManager(old);
        }
        // Language and country are stored under separate MMKV keys; the restart intent must target
        // SplashActivity with FLAG_ACTIVITY_CLEAR_TASK set.
        assertEquals("fr", MMKV.defaultMMKV().decodeString("UserLang", ""));
        assertEquals("FR", MMKV.defaultMMKV().decodeString("userCountry", ""));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // after the restart the screens read French
        assertEquals("Réglages", start(AppVersionActivity.class).titleName.getText().toString());
    }

    @Test
    public void pushSwitchSetsTheServerFlagAndStopsPush() {
        // The user's server record is kept in u so IsPush can be read after each toggle. Push off
        // is stored as 1 and push on as 0, on the server and in MMKV.
        JsonObject u = signedIn("ivan1", "pw1234", "ivan@example.com");
        Application app = RuntimeEnvironment.getApplication();
        AppVersionActivity set = start(AppVersionActivity.class);
        SwitchCompat sw = set.findViewById(R.id.switching_push_notification);
        assertTrue(sw.isChecked());
        sw.performClick();
        // Waiting on JPush being stopped orders the checks after the switch's work; then the
        // server and MMKV must hold 1 and the switch be unchecked.
        waitFor(() -> JPushInterface.isPushStopped(app));
        assertEquals(1, u.get("IsPush").getAsInt());
        assertEquals(1, MMKV.defaultMMKV().decodeInt("IsPush", 0));
        assertFalse(sw.isChecked());

        // idle lets the first toggle finish before the switch is turned back on.
        idle();
        sw.performClick();
        waitFor(() -> !JPushInterface.isPushStopped(app));
        assertEquals(0, u.get("IsPush").getAsInt());
        assertTrue(sw.isChecked());

        server.stop(); // no answer: the switch goes back
        sw.performClick();
        waitFor(sw::isChecked);
        // With the server stopped the switch returns to checked and MMKV keeps 0, so a failed
        // request leaves the stored setting unchanged.
        assertEquals(0, MMKV.defaultMMKV().decodeInt("IsPush", 0));
    }

    /**
     * Filled by onFailure with each SubscriberExceptionEvent that EventBus posts while this test
     * is registered; EventBus posts one when a subscriber throws.
     */
    private final List<SubscriberExceptionEvent> failures = new ArrayList<>();

    @Subscribe
    public void onFailure(SubscriberExceptionEvent e) {
        failures.add(e);
    }

    @Test
    public void pushBroadcastReachesTheScreens() {
        signedIn("jane1", "pw1234", "jane@example.com");
        // An area owned by the user with one group lets MainActivity make G1 the current group,
        // which the gateway broadcast then targets.
        data().add("areas", obj("AreID", "A1", "AreName", "Farm", "Owner", "jane1"));
        data().add("groups", obj("AreaId", "A1", "GroupID", "G1", "GroupName", "Group1"));
        start(MainActivity.class);
        waitFor(() -> "G1".equals(Global.currentGroup.getGroupId()));
        EventBus.getDefault().register(this);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // A gateway push with State 1 for the current group's ClientID must set the group
            // online. The second push has an unknown title and an empty body, and no subscriber
            // may throw on it.
            app.sendBroadcast(push("gateway", "{\"ClientID\":\"G1\",\"State\":1}"));
            idle();
            assertEquals(1, Global.currentGroup.getGroupIsOnline());
            app.sendBroadcast(push("other", "{}"));
            idle();
            assertTrue(failures.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds the broadcast JPush sends for a custom message, aimed at the app's package and
     * category, with title and message in JPush's extras.
     */
    private static Intent push(String title, String message) {
        return new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.dalronex.light")
                .setPackage("com.dalronex.light")
                .putExtra("cn.jpush.android.TITLE", title).putExtra("cn.jpush.android.MESSAGE", message);
    }

    @Test
    public void testModeGoesThroughTheGateway() {
        signedIn("kate1", "pw1234", "kate@example.com");
        // The group is placed both in the server data and in Global.currentGroup, with state 1 and
        // online, so the test command goes to G2 without MainActivity loading groups.
        JsonObject g = new JsonObject();
        g.addProperty("GroupID", "G2");
        g.addProperty("GroupState", 1);
        g.addProperty("GroupIsOnline", 1);
        data().add("groups", g);
        Global.currentGroup = new GroupInfo();
        Global.currentGroup.setGroupId("G2");
        Global.currentGroup.setGroupState(1);
        Global.currentGroup.setGroupIsOnline(1);
        AppVersionActivity set = start(AppVersionActivity.class);
        set.findViewById(R.id.rl_test).performClick();
        dialog().findViewById(R.id.confirm).performClick();
        // The first gatewaycmds row must be SaveCDS for G2, and the server group's GroupCDS must
        // have been set to 0.
        waitFor(() -> !data().table("gatewaycmds").isEmpty());
        JsonObject cmd = data().table("gatewaycmds").get(0);
        assertEquals("SaveCDS", cmd.get("Command").getAsString());
        assertEquals("G2", cmd.get("GroupID").getAsString());
        assertEquals(0, g.get("GroupCDS").getAsInt());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementPages() {
        AppAboutActivity about = start(AppAboutActivity.class);
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.versionName)).getText().toString());
        about.findViewById(R.id.rl_agreement).performClick();
        Activity agreement = next(about);
        assertTrue(agreement instanceof UserAgreementActivity);
        // The agreement and privacy rows open the same policy page in a WebView; the privacy URL
        // differs only by its tab2 query.
        assertEquals("http://policy.solarlamp.example/policy/index.html",
                shadowOf(findWeb(agreement.getWindow().getDecorView())).getLastLoadedUrl());
        // idle lets the agreement screen settle before the privacy row is tapped on the about
        // screen.
        idle();
        about.findViewById(R.id.rl_privacy).performClick();
        Activity privacy = next(about);
        assertEquals("http://policy.solarlamp.example/policy/index.html?tab2",
                shadowOf(findWeb(privacy.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /**
     * Depth-first search for the first WebView in the view tree, or null if there is none; its
     * shadow reports the last URL loaded.
     */
    private static WebView findWeb(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
