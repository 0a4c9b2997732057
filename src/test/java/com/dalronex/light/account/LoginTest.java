/*
 * Drives the login, registration and password-reset screens against server rows added through
 * AccountTestBase, clicking real views and waiting for background replies and toasts. The tests
 * check three things: the server's user rows, the verification codes the server recorded for each
 * account, and the token the phone keeps in MMKV.
 */
package com.dalronex.light.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalronex.light.R;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.activity.login.ForgetPasswordActivity;
import com.dalronex.light.ui.activity.login.LoginActivity;
import com.dalronex.light.ui.activity.login.RegisterActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

public class LoginTest extends AccountTestBase {

    /**
     * This is empty until a sign-in succeeds; the tests wait for it to become non-empty.
     */
    private static String token() {
        return MMKV.defaultMMKV().decodeString("Token", "");
    }

    private static void logIn(Activity login) {
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        idle(); // ButterKnife takes one click per frame
        login.findViewById(R.id.tv_next).performClick();
    }

    @Test
    public void registerWithCodeThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.btn_register).performClick();
        Activity reg = next(login);
        assertTrue(reg instanceof RegisterActivity);
        View v = reg.getWindow().getDecorView();
        assertEquals("Password (6 to 20 characters)", ((EditText) v.findViewById(R.id.password)).getHint().toString());
        type(v, R.id.email, "ann@example.com");
        type(v, R.id.nickname, "annie");
        ((CheckBox) v.findViewById(R.id.check)).setChecked(true);
        v.findViewById(R.id.get_code).performClick();
        // The code request is answered in the background, so the test polls until the server has
        // recorded a code for this e-mail.
        waitFor(() -> data().code("ann@example.com") != null);
        type(v, R.id.password, "secret1");
        type(v, R.id.confirm_password, "secret1");

        String code = data().code("ann@example.com");
        // Chooses a code that cannot match the recorded one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(v, R.id.Code_Number, code.equals("000000") ? "111111" : "000000");
        v.findViewById(R.id.register).performClick();
        waitFor(() -> "Verification code is wrong".equals(toast()));
        // A wrong code must leave no user named annie at the server.
        assertNull(data().user("annie"));

        type(v, R.id.Code_Number, code);
        v.findViewById(R.id.register).performClick();
        // The register screen finishing is the sign of success; the new server row must carry the
        // e-mail that was typed.
        waitFor(() -> reg.isFinishing());
        assertEquals("ann@example.com", data().user("annie").get("Email").getAsString());

        Activity login2 = next(reg);
        assertTrue(login2 instanceof LoginActivity);
        // The login screen opened after registration comes with the nickname already filled in.
        assertEquals("annie", ((EditText) login2.findViewById(R.id.email)).getText().toString());
        logIn(login2);
        waitFor(() -> !token().isEmpty());
        // The token the phone stored must be the one the server row holds.
        assertEquals(data().user("annie").get("Token").getAsString(), token());
        assertEquals(MainActivity.class.getName(), shadowOf(login2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndUntickedAgreementAreRefused() {
        user("bobby", "right1", "bob@example.com");
        LoginActivity login = start(LoginActivity.class);
        type(login.getWindow().getDecorView(), R.id.email, "bobby");
        type(login.getWindow().getDecorView(), R.id.password, "wrong1");
        // This click comes before the agreement box is ticked, so the agreement toast is expected
        // rather than a password error.
        login.findViewById(R.id.tv_next).performClick();
        assertEquals(login.getString(R.string.register_agreement), toast());
        logIn(login);
        waitFor(() -> "Wrong account or password".equals(toast()));
        assertEquals("", token());
        // After a refused login, no token is stored and no next screen has been started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetPasswordWithCodeThenLogIn() {
        user("carol", "old123", "carol@example.com");
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.forget_password).performClick();
        // The reset screen is started for a result, and that result carries the new password back
        // to the login screen.
        Intent i = shadowOf(login).getNextStartedActivityForResult().intent;
        ForgetPasswordActivity reset = start(ForgetPasswordActivity.class, i);
        View v = reset.getWindow().getDecorView();
        type(v, R.id.email, "carol");
        v.findViewById(R.id.get_code).performClick();
        waitFor(() -> data().code("carol") != null);
        // The code is looked up by user name here, because the account field holds carol rather
        // than the e-mail.
        type(v, R.id.Code_Number, data().code("carol"));
        type(v, R.id.password, "new456");
        type(v, R.id.confirm_password, "new456");
        v.findViewById(R.id.confirm).performClick();
        waitFor(reset::isFinishing);
        assertEquals("new456", data().user("carol").get("PassWord").getAsString());

        // Delivers the reset screen's result to the login screen, which copies the new password
        // into its field.
        shadowOf(login).receiveResult(i, Activity.RESULT_OK, shadowOf(reset).getResultIntent());
        assertEquals("new456", ((EditText) login.findViewById(R.id.password)).getText().toString());
        logIn(login);
        waitFor(() -> !token().isEmpty());
    }
}
