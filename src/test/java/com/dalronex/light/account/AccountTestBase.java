package com.dalronex.light.account;

import android.view.View;
import android.widget.EditText;

import com.dalronex.light.AppTest;
import com.dalronex.light.global.UserManagement;
import com.google.gson.JsonObject;

import org.junit.Before;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Account tests: a registered user at the server, optionally signed in on the phone. */
abstract class AccountTestBase extends AppTest {

    @Before
    public void showLog() {
        ShadowLog.stream = System.out;
    }

    protected JsonObject user(String name, String password, String email) {
        return data().add("users", obj("UserName", name, "PassWord", password, "Email", email, "Nickname", name, "HeadPic", "", "IsPush", 0));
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
