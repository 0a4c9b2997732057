package com.dalronex.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.dalronex.light.ui.activity.login.LoginActivity;
import com.dalronex.light.ui.activity.splash.SplashActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void firstStartShowsAgreementAndAcceptingOpensLogin() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog agreement = dialog();
        assertNotNull(agreement);
        assertTrue(agreement.isShowing());
        System.out.println("agreement: " + texts(agreement.getWindow().getDecorView()));
        agreement.findViewById(R.id.confirm).performClick();
        assertEquals(1, MMKV.defaultMMKV().decodeInt("agreement", 0));
        Activity next = next(splash);
        assertTrue(next instanceof LoginActivity);
        System.out.println("login: " + texts(next.getWindow().getDecorView()));
    }
}
