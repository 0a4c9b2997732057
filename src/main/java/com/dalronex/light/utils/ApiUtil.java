package com.dalronex.light.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.net.ApiManager;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.login.LoginActivity;

/**
 * Ends the session when the token is rejected or the user logs out: the stored session is
 * cleared, the API services are dropped, every screen is closed and the login screen opens in a
 * new task. Requests that fail together each report the token error; once the token has been
 * cleared the session is over, so later calls do nothing.
 */
public class ApiUtil {
    private static final String TAG = "tzz_ApiUtil";
    private static final ApiUtil apiUtil = new ApiUtil();

    private ApiUtil() {
    }

    public static ApiUtil getApiUtil() {
        return apiUtil;
    }

    public void login(Context context) {
        synchronized (this) {
            if (TextUtils.isEmpty(UserManagement.getInstance().getToken())) {
                LogUtils.v(TAG, "会话已结束，忽略");
                return;
            }
            LogUtils.v(TAG, "会话结束，跳转登录页");
            UserManagement.clean();
            ApiManager.apiStop();
        }
        ActivityManager.getInstance().finishAllActivity();
        Context ctx = context != null ? context : SmartHomeApp.getInstance();
        Intent intent = new Intent(ctx.getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.getApplicationContext().startActivity(intent);
    }
}
