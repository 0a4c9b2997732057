package com.dalronex.light.account;

import android.view.View;
import android.widget.EditText;

import com.dalronex.light.AppTest;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.net.ApiManager;
import com.google.gson.JsonObject;

import org.junit.Before;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Account tests: a registered user at the server, optionally signed in on the phone. */
abstract class AccountTestBase extends AppTest {

    @Before
    public void freshSession() throws Exception {
        // ButterKnife takes one click per frame and re-enables clicks on the main looper, which the
        // previous test's reset may have dropped
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        UserManagement.setInstance(null);
        ApiManager.apiStop(); // its services keep the token they were built with, as after a sign-in
        ShadowLog.stream = System.out;
    }

    protected JsonObject user(String name, String password, String email) {
        JsonObject u = new JsonObject();
        u.addProperty("UserName", name);
        u.addProperty("PassWord", password);
        u.addProperty("Email", email);
        u.addProperty("Nickname", name);
        u.addProperty("HeadPic", "");
        u.addProperty("IsPush", 0);
        return data().add("users", u);
    }

    /** A registered user with a token, stored on the phone as LoginPresenter stores it. */
    protected JsonObject signedIn(String name, String password, String email) {
        JsonObject u = user(name, password, email);
        u.addProperty("Token", "tok-" + name);
        UserManagement.getInstance().setUserName(name);
        UserManagement.getInstance().setEmail(email);
        UserManagement.getInstance().setToken("tok-" + name);
        return u;
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
