/*
 * Drives the account screens reached from MyInfoActivity under Robolectric and checks each outcome
 * against both the server records in data() and the default MMKV store. Each test signs a user in,
 * starts the info screen and clicks through to the next activity or dialog. It then waits for a
 * toast, a finishing activity or a stored value before asserting, so the checks come after the
 * app's request has been handled. pickPicture is the shared route to the head picture: it grants
 * CAMERA, answers the picker's content request with a file URI and confirms. findButton locates
 * that confirm button by its text.
 */
package com.dalronex.light.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.dalronex.light.R;
import com.dalronex.light.ui.activity.login.LoginActivity;
import com.dalronex.light.ui.activity.my.ChangePasswordActivity;
import com.dalronex.light.ui.activity.my.LogoutActivity;
import com.dalronex.light.ui.activity.my.MyInfoActivity;
import com.dalronex.light.utils.DialogHelper;
import com.luck.picture.lib.basic.PickImageActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class ProfileTest extends AccountTestBase {

    /**
     * Reads a key from the default MMKV store with the empty string as default, so an unset key
     * compares equal to "" and tests can check it with isEmpty.
     */
    private static String mmkv(String key) {
        return MMKV.defaultMMKV().decodeString(key, "");
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        signedIn("dave1", "old123", "dave@example.com");
        MyInfoActivity info = start(MyInfoActivity.class);
        info.findViewById(R.id.Change_Password).performClick();
        Activity change = next(info);
        assertTrue(change instanceof ChangePasswordActivity);
        View v = change.getWindow().getDecorView();
        type(v, R.id.old_password, "nope12");
        type(v, R.id.new_password, "new456");
        type(v, R.id.confirm_password, "new456");
        v.findViewById(R.id.tv_next).performClick();
        // A wrong old password must leave the server's password as it was, which the next line
        // checks.
        waitFor(() -> "The old password is wrong".equals(toast()));
        assertEquals("old123", data().user("dave1").get("PassWord").getAsString());

        // Only the old password is retyped; the new and confirm fields keep their earlier text.
        // The activity finishing marks success, after which the server record and the local
        // Password must both hold the new value.
        type(v, R.id.old_password, "old123");
        v.findViewById(R.id.tv_next).performClick();
        waitFor(change::isFinishing);
        assertEquals("new456", data().user("dave1").get("PassWord").getAsString());
        assertEquals("new456", mmkv("Password"));
    }

    @Test
    public void pictureIsPickedUploadedAndSaved() throws Exception {
        signedIn("erin1", "pw1234", "erin@example.com");
        // A real 64x64 JPEG is written to the cache directory so the upload carries readable image
        // bytes; the last two asserts check the stored file starts with the JPEG marker bytes.
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream os = new FileOutputStream(img)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        pickPicture(img);

        // Waiting until HeadPath is no longer empty keeps the asserts from running before the app
        // has stored the picture's URL, which must then equal the server's HeadPic and end with
        // the user name and file name.
        waitFor(() -> !mmkv("HeadPath").isEmpty());
        String url = data().user("erin1").get("HeadPic").getAsString();
        assertEquals(url, mmkv("HeadPath"));
        assertTrue(url.endsWith("/erin1/me.jpg"));
        // data().files is keyed by the URL's path, so the URL is parsed and only its path is used
        // for the lookup.
        byte[] stored = data().files.get(Uri.parse(url).getPath());
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]); // a JPEG
    }

    @Test
    public void aPictureThatCannotBeReadEndsTheLoadingWithAMessage() {
        signedIn("erin1", "pw1234", "erin@example.com");
        // a picture the gallery still lists, its file gone
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        // The file is never written, so the app gets a URI it cannot read; the code_33 message
        // must appear as a toast and DialogHelper.dialog must be back to null.
        MyInfoActivity info = pickPicture(img);
        waitFor(() -> info.getString(R.string.code_33).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(DialogHelper.dialog);
    }

    /** My info > the head > the picture file chosen > OK: the info screen. */
    private MyInfoActivity pickPicture(File img) {
        // CAMERA is granted before the screen starts; the head click is then expected to open
        // PickImageActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MyInfoActivity info = start(MyInfoActivity.class);
        info.findViewById(R.id.rl_head).performClick();
        Activity pick = next(info);
        assertTrue(pick instanceof PickImageActivity);
        // The picker asks for a file through startActivityForResult with ACTION_GET_CONTENT;
        // receiveResult answers with RESULT_OK and the file URI as data, as a gallery app would.
        ShadowActivity.IntentForResult ask = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        shadowOf(pick).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // idle lets the picker handle the result and show its OK button before findButton searches
        // the window.
        idle();
        Button ok = findButton(pick.getWindow().getDecorView(), pick.getString(android.R.string.ok));
        ok.performClick();
        return info;
    }

    /**
     * Depth-first search for the first Button whose text equals the given string; contentEquals
     * compares against the CharSequence directly. Returns null when no button matches.
     */
    private static Button findButton(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((android.view.ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void logOutEndsTheSessionAndShowsLogin() {
        signedIn("fred1", "pw1234", "fred@example.com");
        // The password is stored first so that the empty value after logout shows it was cleared,
        // not that it was never set.
        MMKV.defaultMMKV().encode("Password", "pw1234");
        MyInfoActivity info = start(MyInfoActivity.class);
        info.findViewById(R.id.tv_exit).performClick();
        Dialog d = dialog();
        d.findViewById(R.id.confirm).performClick();
        // Token and password are checked right after the confirm click, with no wait, and the next
        // started activity must be the login screen.
        assertEquals("", mmkv("Token"));
        assertEquals("", mmkv("Password"));
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void deleteAccountNeedsTheCodeSentToTheAccount() {
        signedIn("gina1", "pw1234", "gina@example.com");
        MyInfoActivity info = start(MyInfoActivity.class);
        info.findViewById(R.id.Cancel).performClick();
        Activity logout = next(info);
        assertTrue(logout instanceof LogoutActivity);
        logout.findViewById(R.id.logout).performClick();
        Dialog d = dialog();
        // Asking for a code makes the server hold one for the account's email; prefixing it with x
        // gives a wrong code, which must leave the user on the server.
        d.findViewById(R.id.get_code).performClick();
        waitFor(() -> data().code("gina@example.com") != null);
        type(d.getWindow().getDecorView(), R.id.edit_tv, "x" + data().code("gina@example.com"));
        d.findViewById(R.id.confirm).performClick();
        waitFor(() -> "Verification code is wrong".equals(toast()));
        assertNotNull(data().user("gina1"));

        // idle runs the pending work of the failed attempt before the right code is sent. The
        // cleared token marks the deletion done; then the server user and the stored user name
        // must be gone and login must be started.
        type(d.getWindow().getDecorView(), R.id.edit_tv, data().code("gina@example.com"));
        idle();
        d.findViewById(R.id.confirm).performClick();
        waitFor(() -> mmkv("Token").isEmpty());
        assertNull(data().user("gina1"));
        assertEquals("", mmkv("Username"));
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
    }
}
