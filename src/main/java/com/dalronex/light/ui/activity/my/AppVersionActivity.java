/*
 * Settings screen that shows the current language, a push-notification switch and a dot for a
 * pending app update, with rows that open the about screen, change the language or send a test
 * command. The push switch computes the opposite value into isPush and asks the presenter to save
 * it. The presenter then calls systemSettingSucceed or systemSettingDefeated. The first stores the
 * value and stops or resumes JPush; the second resets the switch from the stored value. Changing
 * the language rewrites the locale and restarts the app from SplashActivity in a fresh process.
 */
package com.dalronex.light.ui.activity.my;

import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dalronex.light.R;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.mvp.presenter.my.PushNotificationSettingPresenter;
import com.dalronex.light.mvp.pvicontract.my.IPushNotificationSettingContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.splash.SplashActivity;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;
import com.dalronex.light.ui.views.dialog.LangSelectDialog;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.MultiLanguageUtil;
import com.tencent.mmkv.MMKV;

import java.util.Locale;

public class AppVersionActivity extends BaseTitleMvpActivity<PushNotificationSettingPresenter>
        implements IPushNotificationSettingContract.View {
    @BindView(R.id.tv_lang)
    TextView tvLang;
    /**
     * Holds the requested push value between the switch click and the presenter callback; 0 means
     * push is enabled, which matches the checked state set in initView.
     */
    private int isPush;
    @BindView(R.id.switching_push_notification)
    SwitchCompat switchingPushNotification;
    @BindView(R.id.iv_dot)
    ImageView ivDot;

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getString(R.string.setting));
        String[] languages = getResources().getStringArray(R.array.languages);
        // languageNum is also used as an index into the languages array, so its values must stay
        // within that array's bounds.
        tvLang.setText(languages[SmartHomeApp.languageNum]);
        LogUtils.v(TAG, "消息推送开关状态：" + UserManagement.getInstance().getIsPush());
        switchingPushNotification.setChecked(UserManagement.getInstance().getIsPush() == 0);
        // The switch has already toggled when this runs. The stored value changes only on success,
        // and a failure flips the switch back.
        switchingPushNotification.setOnClickListener(v -> {
            // Example: a stored 0 (on) sends 1, and a stored 1 sends 0.
            if (UserManagement.getInstance().getIsPush() == 0) {
                isPush = 1;
            } else {
                isPush = 0;
            }
            mPresenter.systemPushSetting(isPush);
        });
        initVersionTip();
    }

    private void initVersionTip() {
        LogUtils.v(TAG, "initVersionTip----");
        //有新版本
        if (MMKV.defaultMMKV().decodeBool("app_update", false)) {
            // Reads the same "app_update" flag that AppAboutActivity uses for its own dot.
            ivDot.setVisibility(View.VISIBLE);
        } else {
            ivDot.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_app;
    }

    @OnClick({R.id.rl_app_version, R.id.rl_lang, R.id.rl_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_app_version:
                startActivity(new Intent(mContext, AppAboutActivity.class));
                break;
            case R.id.rl_lang:
                setLang();
                break;
            case R.id.rl_test:
                switchGroup();
                break;
            default:
        }
    }

    private void setLang() {
        LangSelectDialog dialog = new LangSelectDialog(mContext, mActivity);
        dialog.show(new LangSelectDialog.DialogPositiveClickListener() {
            @Override
            public void positiveClick(int lang) {
                // languageNum is set here, before setLanguage restarts the process.
                SmartHomeApp.languageNum = lang;
                setLanguage(lang);
            }

            @Override
            public void cancelClick() {

            }
        });
    }

    /**
     * 修改系统语言需要杀死程序
     * 杀死程序后重启应用，这样代码会重新执行一次
     *
     * @param lang 传入的是语言的顺序
     */
    private void setLanguage(int lang) {
        LogUtils.v(TAG, "更改当前选择语言：" + lang);
        String language, country;
        // Unknown values fall back to English (US); for example, the LANG_FR code yields the
        // locale fr_FR.
        if (lang == LangEnum.LANG_ZH.getCmd()) {
            language = "zh";
            country = "CN";
        } else if (lang == LangEnum.LANG_FR.getCmd()) {
            language = "fr";
            country = "FR";
        } else if (lang == LangEnum.LANG_ES.getCmd()) {
            language = "es";
            country = "ES";
        } else {
            language = "en";
            country = "US";
        }
        Locale currentLocale = new Locale(language, country);
        MultiLanguageUtil.changeAppLanguage(mContext, currentLocale, true);
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities, so the splash screen
        // starts a new stack before the process is killed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Killing the process makes all code, including static state such as the SmartHomeApp
        // fields, start over under the new locale.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * 切换网关组
     */
    private void switchGroup() {
        DeviceDeleteEnforceDialog dialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
        dialog.show(getString(R.string.test_mode_content), "", (validity, content) -> {
            // A 100 ms vibration confirms the action. VibrationEffect is only available from API
            // 26, so older devices use the plain duration call.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } catch (IllegalArgumentException e) {
                    LogUtils.e(TAG, "Failed to create VibrationEffect");
                }
            } else {
                vibrator.vibrate(100);
            }
            // Bluetooth is used when a connection and a manager instance both exist. Otherwise the
            // gateway route is tried through the presenter, and if that is unavailable too, the
            // user gets a gateway tip.
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataGroupCollectSwitch0());
            } else {
                if (CommonShow.runGateway()) {
                    // Acts on Global.currentGroup, which must be set whenever this path runs.
                    mPresenter.setGroupLampOn(Global.currentGroup.getGroupId(), 0);
                } else {
                    CommonShow.showGatewayTip(mActivity);
                }
            }
        });
    }

    @Override
    public void systemSettingSucceed() {
        // Saves isPush only after the server has accepted it; a value of 1 stops JPush and 0
        // resumes it.
        UserManagement.getInstance().setIsPush(isPush);
        if (isPush == 1) {
            JPushInterface.stopPush(getApplicationContext());
        } else {
            JPushInterface.resumePush(getApplicationContext());
        }
    }

    @Override
    public void systemSettingDefeated() {
        // Resets the switch to the last stored state, undoing the user's toggle.
        switchingPushNotification.setChecked(UserManagement.getInstance().getIsPush() == 0);
    }
}
