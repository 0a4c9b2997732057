/*
 * Tests start-up on the Robolectric main looper. It covers the agreement dialog on first start and
 * what accepting or refusing stores, and routing to login or to the main screen by the stored
 * token. It also covers MainActivity saving the server's app version and lamp types into LitePal,
 * and the splash update dialog built from the cached version record. Each test seeds MMKV keys and
 * server rows, starts an activity, then checks the dialog or the next activity started.
 */
package com.dalronex.light.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.widget.RadioButton;

import com.dalronex.light.AppTest;
import com.dalronex.light.R;
import com.dalronex.light.entity.AppVersionBean;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.activity.login.LoginActivity;
import com.dalronex.light.ui.activity.splash.SplashActivity;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.time.Duration;

/** The program's start: agreement, routing by token, the cached app version and the update dialog. */
public class StartTest extends AppTest {

    @Test
    public void firstStartShowsAgreementAndAcceptingOpensLogin() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog agreement = dialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.confirm).performClick();
        // Accepting stores agreement=1; the later-start tests set this key themselves to skip the
        // dialog.
        assertEquals(1, MMKV.defaultMMKV().decodeInt("agreement", 0));
        assertTrue(next(splash) instanceof LoginActivity);
    }

    /** Refusing kills the process and exits; the exit is caught here so the test JVM lives on. */
    @Test
    public void refusingTheAgreementEndsTheApp() {
        start(SplashActivity.class);
        // Allows every permission but turns System.exit into a SecurityException, so the exit made
        // by cancel returns here carrying its status.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(noExit);
        try {
            dialog().findViewById(R.id.cancel).performClick();
            // Reached only if cancel returned without exiting.
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Cleared in finally so no later test in this JVM runs under it.
            System.setSecurityManager(null);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Refusing leaves agreement at its default 0, so the dialog would show again on the next
        // start.
        assertEquals(0, MMKV.defaultMMKV().decodeInt("agreement", 0));
    }

    @Test
    public void laterStartWithoutTokenOpensLogin() {
        MMKV.defaultMMKV().encode("agreement", 1);
        SplashActivity splash = start(SplashActivity.class);
        // With agreement set, no dialog shows, and having no token leads straight to login.
        assertNull(dialog());
        assertTrue(next(splash) instanceof LoginActivity);
    }

    @Test
    public void laterStartWithTokenOpensMainOnProjectTabWithTheProjects() {
        // Stores tok-1 for alice01 both in the server's users and in MMKV, which routes the splash
        // to MainActivity.
        signedIn();
        addArea("a1", "North road", "g1", "Group1");
        Activity main = next(start(SplashActivity.class));
        assertTrue(main instanceof MainActivity);
        waitFor(() -> texts(main.findViewById(R.id.container)).contains("North road"));
        assertTrue(texts(main.findViewById(R.id.container)).contains("Group1"));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_project)).isChecked());
    }

    /** MainActivity asks the version server 5 s after start, caches the record, then loads the lamp types. */
    @Test
    public void mainCachesTheAppVersionAndLampTypes() {
        signedIn();
        data().appVersion = version("3.1.0", 0);
        JsonObject type = new JsonObject();
        type.addProperty("LampType_DeviceType", "SL-100");
        data().add("lamptypes", type);
        start(MainActivity.class);
        // Nothing is cached yet: the version request goes out only after 5 s, which idleFor then
        // runs on the main looper.
        assertNull(LitePal.findFirst(AppVersionBean.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Lamp types are saved after the version record, so once any exist the version record can
        // be checked as well.
        waitFor(() -> !LitePal.findAll(LampTypeInfo.class).isEmpty());
        assertEquals("3.1.0", LitePal.findFirst(AppVersionBean.class).getAppVersion());
        assertEquals("SL-100", LitePal.findFirst(LampTypeInfo.class).getLampType_DeviceType());
    }

    @Test
    public void cancellingAnOptionalUpdateGoesOnToLogin() {
        MMKV.defaultMMKV().encode("agreement", 1);
        // The installed version lies above 3.0.8 and below 3.0.9: cached 3.0.9 brings up the
        // dialog here, while 3.0.8 in the last test does not.
        cache("3.0.9", 0);
        SplashActivity splash = start(SplashActivity.class);
        // Runs 350 ms of the splash's delayed work, so the cached record has been checked before
        // dialog() is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Dialog update = dialog();
        assertTrue(update.isShowing());
        assertTrue(texts(update.getWindow().getDecorView()).contains("3.0.9"));
        update.findViewById(R.id.cancel).performClick();
        assertTrue(next(splash) instanceof LoginActivity);
    }

    @Test
    public void cancellingAForcedUpdateClosesTheApp() {
        MMKV.defaultMMKV().encode("agreement", 1);
        // UpdateType 1 marks a forced update: cancel must finish the splash without starting
        // another activity.
        cache("4.0.0", 1);
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        dialog().findViewById(R.id.cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void sameOrOlderCachedVersionShowsNoUpdate() {
        MMKV.defaultMMKV().encode("agreement", 1);
        cache("3.0.8", 0);
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertNull(dialog());
        assertTrue(next(splash) instanceof LoginActivity);
    }

    private void signedIn() {
        JsonObject user = new JsonObject();
        user.addProperty("UserName", "alice01");
        user.addProperty("PassWord", "secret1");
        user.addProperty("Token", "tok-1");
        data().add("users", user);
        MMKV.defaultMMKV().encode("agreement", 1);
        MMKV.defaultMMKV().encode("Username", "alice01");
        MMKV.defaultMMKV().encode("Token", "tok-1");
    }

    private void addArea(String areaId, String areaName, String groupId, String groupName) {
        JsonObject area = new JsonObject();
        area.addProperty("AreID", areaId);
        area.addProperty("AreName", areaName);
        area.addProperty("Owner", "alice01");
        data().add("areas", area);
        JsonObject group = new JsonObject();
        group.addProperty("AreaId", areaId);
        group.addProperty("GroupID", groupId);
        group.addProperty("GroupName", groupName);
        data().add("groups", group);
    }

    /**
     * Builds the record the version server returns, using the server's field names.
     */
    private static JsonObject version(String appVersion, int updateType) {
        JsonObject v = new JsonObject();
        v.addProperty("appVersion", appVersion);
        v.addProperty("UpdateType", updateType);
        v.addProperty("Url", "http://127.0.0.1/app.apk");
        v.addProperty("Describe", "Fixes");
        v.addProperty("EnglishDescribe", "Fixes");
        return v;
    }

    /** The record as MainActivity caches it from the version server. */
    private static void cache(String appVersion, int updateType) {
        AppVersionBean bean = new AppVersionBean();
        bean.setAppVersion(appVersion);
        bean.setUpdateType(updateType);
        bean.setDescribe("Fixes");
        bean.setEnglishDescribe("Fixes");
        assertTrue(bean.save());
    }
}
