/*
 * Covers the account pages under the My screen, ending the session when a request's token is
 * refused, and the app update offer and download. All of it runs against server data set up
 * through AccountTestBase. Since the app's requests finish in the background, each test waits on
 * something it can observe: a server table, a file on the device, or a value stored in MMKV.
 */
package com.dalronex.light.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.test.HelpActivity;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.activity.login.LoginActivity;
import com.dalronex.light.ui.activity.my.MyFeedbackActivity;
import com.dalronex.light.ui.activity.my.MyRecommendActivity;
import com.dalronex.light.ui.activity.splash.AppUpDataActivity;
import com.dalronex.light.ui.activity.splash.SplashActivity;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

public class MyTest extends AccountTestBase {

    @Test
    public void feedbackIsPostedWithTheAccountEmail() {
        // Stores the user's name, e-mail and token on the phone; the feedback row must carry that
        // e-mail and name.
        signedIn("lena1", "pw1234", "lena@example.com");
        MyFeedbackActivity fb = start(MyFeedbackActivity.class);
        assertEquals("Please describe your problem", ((TextView) fb.findViewById(R.id.recommend_content)).getHint().toString());
        type(fb.getWindow().getDecorView(), R.id.recommend_content, "The lamp list is slow");
        fb.findViewById(R.id.tv_next).performClick();
        waitFor(() -> !data().table("feedback").isEmpty());
        JsonObject row = data().table("feedback").get(0);
        assertEquals("lena@example.com", row.get("Email").getAsString());
        assertEquals("The lamp list is slow", row.get("Content").getAsString());
        assertEquals("lena1", row.get("UserName").getAsString());
        // Lets a frame pass so that the next click on the help row is accepted.
        idle();
        fb.findViewById(R.id.rl_help).performClick();
        assertTrue(next(fb) instanceof HelpActivity);
    }

    @Test
    public void recommendSavesTheQrImage() {
        MyRecommendActivity rec = start(MyRecommendActivity.class);
        // The file at this path is the save target; the test treats a non-empty file there as the
        // image having been written.
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/mesh/photo/ACEPLUS_qrcode.JPG");
        rec.findViewById(R.id.tv_next).performClick();
        waitFor(() -> f.length() > 0);
    }

    @Test
    public void expiredTokenEndsTheSessionAndShowsLogin() {
        JsonObject u = signedIn("mona1", "pw1234", "mona@example.com");
        // The server row's token now differs from the one the phone stored, so the phone's request
        // carries a token the server does not match.
        u.addProperty("Token", "a-newer-sign-in");
        MyFeedbackActivity fb = start(MyFeedbackActivity.class);
        type(fb.getWindow().getDecorView(), R.id.recommend_content, "Hello");
        fb.findViewById(R.id.tv_next).performClick();
        waitFor(() -> MMKV.defaultMMKV().decodeString("Token", "").isEmpty());
        // No feedback row is written, the login screen is started and the feedback screen is
        // finishing.
        assertTrue(data().table("feedback").isEmpty());
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(fb.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedAtNextStartAndDownloaded() throws Exception {
        // 300 000 bytes of value 7, so the length of the downloaded file can be compared exactly.
        byte[] apk = new byte[300_000];
        Arrays.fill(apk, (byte) 7);
        data().putFile("/apk/light-3.1.0.apk", apk);
        JsonObject v = new JsonObject();
        v.addProperty("appVersion", "3.1.0");
        v.addProperty("UpdateType", 0);
        v.addProperty("Url", server.getUrl() + "/apk/light-3.1.0.apk");
        v.addProperty("EnglishDescribe", "Faster lamp list");
        data().appVersion = v;
        // the manifest declares in-app installs (REQUEST_INSTALL_PACKAGES)
        PackageInfo pi = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The permission is appended only when it is missing, so the list never holds it twice.
        if (!Arrays.asList(pi.requestedPermissions).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
            String[] p = Arrays.copyOf(pi.requestedPermissions, pi.requestedPermissions.length + 1);
            p[p.length - 1] = Manifest.permission.REQUEST_INSTALL_PACKAGES;
            pi.requestedPermissions = p;
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        signedIn("nina1", "pw1234", "nina@example.com");
        // Marks the agreement as accepted, as AppTest.signIn does.
        MMKV.defaultMMKV().encode("agreement", 1);

        start(MainActivity.class);
        // Runs the clock past the 5 s after which MainActivity asks the version server; the reply
        // lands in the background and is recorded as app_update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> MMKV.defaultMMKV().decodeBool("app_update", false));

        // A fresh start of the splash screen must offer version 3.1.0 in a dialog.
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("3.1.0"));
        dialog().findViewById(R.id.confirm).performClick();
        Activity up = next(splash);
        assertTrue(up instanceof AppUpDataActivity);
        // This is where the download is expected to be written: the app's download directory,
        // under the file name taken from the URL.
        File out = new File(up.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "light-3.1.0.apk");
        Intent[] install = new Intent[1];
        // Drains every activity the app has started and keeps the last ACTION_VIEW intent, which
        // is the install request; other starts are skipped.
        waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            }
            return install[0] != null;
        });
        assertEquals(apk.length, out.length());
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        Uri uri = install[0].getData();
        // The installer is given a content URI from the app's own file provider rather than a file
        // path.
        assertEquals("com.dalronex.light.fileProvider", uri.getAuthority());
        // The progress text must read 100% once the download has finished.
        assertEquals("100%", ((TextView) up.findViewById(R.id.progress)).getText().toString());
    }
}
