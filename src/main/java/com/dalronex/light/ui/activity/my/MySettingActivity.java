/*
 * Shows the app settings screen. initView fills the version label, the language name and the push
 * switch, then initVersion compares the installed version with a version bean cached as JSON under
 * "app_bean" in MMKV and marks an available update. Taps on the bound rows all reach
 * onViewClicked, which opens pages, shows the update dialog only if that mark was set, opens the
 * language dialog or sends a group command. The push switch works in two steps: a click stores the
 * wanted value in isPush and asks the presenter, and systemSettingSucceed or systemSettingDefeated
 * then commits that value or resets the switch.
 */
package com.dalronex.light.ui.activity.my;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.entity.AppVersionBean;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.mvp.presenter.my.PushNotificationSettingPresenter;
import com.dalronex.light.mvp.pvicontract.my.IPushNotificationSettingContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.area.DeviceRecordActivity;
import com.dalronex.light.ui.activity.login.UserAgreementActivity;
import com.dalronex.light.ui.activity.splash.AppUpDataActivity;
import com.dalronex.light.ui.activity.splash.SplashActivity;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;
import com.dalronex.light.ui.views.dialog.LangSelectDialog;
import com.dalronex.light.ui.views.dialog.UpdateDialog;
import com.dalronex.light.utils.AppInfoUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.MultiLanguageUtil;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.Locale;

/**
 * 应用设置
 *
 */
public class MySettingActivity extends BaseTitleMvpActivity<PushNotificationSettingPresenter> implements IPushNotificationSettingContract.View {
    @BindView(R.id.versionName)
    TextView tvVersionName;
    @BindView(R.id.tv_lang)
    TextView tvLang;
    @BindView(R.id.switching_push_notification)
    SwitchCompat switchingPushNotification;
    @BindView(R.id.iv_red)
    ImageView ivDot;
    @BindView(R.id.iv_app_ver)
    ImageView ivArrow;
    /**
     * Wanted push value, where 0 means on and 1 means off; each click writes it and
     * systemSettingSucceed reads it, so it has to match the request still awaiting an answer.
     */
    private int isPush;
    /**
     * Parsed from the cached JSON in initVersion; updateTip reads its descriptions from it and
     * passes the whole bean to the download screen.
     */
    private AppVersionBean appVersionBean;
    /**
     * Kept in a field so the dialog's own click handler can dismiss it.
     */
    private UpdateDialog dialog;
    /**
     * 有无版本更新标志
     */
    private boolean appUpdate;
    /**
     * Version text of the cached bean, shown as the version in the update dialog.
     */
    private String apkVersion;

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getString(R.string.setting));
        titleBack.setVisibility(View.VISIBLE);
        String versionName = AppInfoUtil.getVersionName();
        tvVersionName.setText(versionName);
        String[] languages = getResources().getStringArray(R.array.languages);
        // languageNum is used directly as an index into the languages array, so it has to be
        // within that array's bounds.
        tvLang.setText(languages[SmartHomeApp.languageNum]);
        LogUtils.v(TAG, "消息推送开关状态：" + UserManagement.getInstance().getIsPush());
        // A stored push value of 0 means enabled, so the switch starts checked for 0.
        switchingPushNotification.setChecked(UserManagement.getInstance().getIsPush() == 0);
        // When this listener runs, the switch has already flipped itself; the stored value, not
        // the switch, decides the request, e.g. stored 0 gives isPush 1.
        switchingPushNotification.setOnClickListener(view -> {

            if (UserManagement.getInstance().getIsPush() == 0) {
                isPush = 1;
            } else {
                isPush = 0;
            }
            mPresenter.systemPushSetting(isPush);
        });
        // Runs after the views are bound because updateTip changes ivDot and ivArrow.
        initVersion();
    }

    /**
     * Trace: installed 1.2.3 against cached 1.2.4 has equal lengths and equal first two parts, and
     * 3 < 4, so the mark shows; installed 2.0.0 against cached 1.9.9 fails each branch and shows
     * nothing. Only the plain mark is set here, never the dialog.
     */
    private void initVersion() {
        try {
            // If the key is absent, a part is not numeric or a version has fewer parts than are
            // indexed below, the exception reaches the catch, so only a log line appears and
            // appUpdate stays false.
            String jsonData = MMKV.defaultMMKV().decodeString("app_bean");
            appVersionBean = new Gson().fromJson(jsonData, new TypeToken<AppVersionBean>() {
            }.getType());
            String version = AppInfoUtil.getVersionName();
            apkVersion = appVersionBean.getAppVersion();
            // Dots are escaped because split takes a regular expression.
            String[] replayVersion = version.split("\\.");
            String[] netVersion = apkVersion.split("\\.");
            // A cached version with more dot parts than the installed one counts as newer without
            // comparing numbers when the installed version is its prefix.
            if (replayVersion.length < netVersion.length && apkVersion.startsWith(version + ".")) {
                updateTip(false);
            } else if (Integer.parseInt(replayVersion[0]) < Integer.parseInt(netVersion[0])) {
                updateTip(false);
            } else if (Integer.parseInt(replayVersion[0]) == Integer.parseInt(netVersion[0])) {
                if (Integer.parseInt(replayVersion[1]) < Integer.parseInt(netVersion[1])) {
                    updateTip(false);
                } else if (Integer.parseInt(replayVersion[1]) == Integer.parseInt(netVersion[1])) {
                    if (Integer.parseInt(replayVersion[2]) < Integer.parseInt(netVersion[2])) {
                        updateTip(false);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "initVersion异常：" + e.getMessage());
        }
    }

    /**
     * Sets the flag that onViewClicked checks before calling this again with isDialog true; only
     * that call builds the dialog.
     */
    private void updateTip(boolean isDialog) {
        appUpdate = true;
        ivDot.setVisibility(View.VISIBLE);
        ivArrow.setVisibility(View.VISIBLE);
        if (isDialog) {
            String content;
            // Language 0 reads the describe text and every other language reads the English one;
            // an empty result falls back to a string resource.
            if (SmartHomeApp.languageNum == 0) {
                content = appVersionBean.getDescribe();
            } else {
                content = appVersionBean.getEnglishDescribe();
            }
            if (TextUtils.isEmpty(content)) {
                content = getString(R.string.SplashActivity2);
            }
            dialog = new UpdateDialog(this, mActivity);
            dialog.show(apkVersion, content,
                    new BaseDialog.DialogClickListener() {
                        @Override
                        public void negativeClick(View view) {

                        }

                        @Override
                        public void positiveClick(View view) {
                            PackageInfo packageInfo = null;
                            try {
                                packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
                            } catch (PackageManager.NameNotFoundException e) {
                                LogUtils.v(TAG, "updateTip  异常信息>>> " + e.getMessage());
                            }
                            if (packageInfo != null) {
                                String[] requestedPermissions = packageInfo.requestedPermissions;
                                // The app's own manifest decides the route: if it requests
                                // REQUEST_INSTALL_PACKAGES, the bean goes to AppUpDataActivity
                                // under the extra key "URl"; otherwise the store page opens.
                                if (Arrays.asList(requestedPermissions).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                                    Intent intent = new Intent(mContext, AppUpDataActivity.class);
                                    intent.putExtra("URl", appVersionBean);
                                    startActivity(intent);
                                } else {
                                    goToMarket(mContext, mActivity.getPackageName());
                                }
                            }
                            // Dismissed after either route, and also when the package lookup
                            // failed and nothing was launched.
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * If no activity can handle the market scheme, the exception is only printed and the user
     * stays on this screen.
     */
    private void goToMarket(Context context, String appPkg) {
        // the market URI consists of the application's full package name
        Uri marketUri = Uri.parse("market://details?id=" + appPkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_seting;
    }

    @OnClick({R.id.rl_test, R.id.rl_privacy, R.id.rl_lang, R.id.rl_agreement, R.id.rl_app_version, R.id.rl_delete_log})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_test:
                switchGroup();
                break;
            case R.id.rl_delete_log:
                startActivity(new Intent(mContext, DeviceRecordActivity.class));
                break;
            case R.id.rl_app_version:
                // Does nothing unless initVersion found a newer cached version.
                if (appUpdate) {
                    updateTip(true);
                }
                break;
            case R.id.rl_lang:
                setLang();
                break;
            case R.id.rl_agreement:
                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                // The agreement and privacy entries open the same activity and differ only in the
                // type extra, 2 here and 3 below.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.rl_privacy:
                Intent intent2 = new Intent(mContext, UserAgreementActivity.class);
                intent2.putExtra("type", 3);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void setLang() {
        LangSelectDialog dialog = new LangSelectDialog(mContext, mActivity);
        int checkZh = 0;
        int clickCheck = -1;
        if (SmartHomeApp.languageNum == 0) {
            checkZh = 1;
            clickCheck = 2;
        } else if (SmartHomeApp.languageNum == 1) {
            clickCheck = 2;
        } else {
            clickCheck = 1;
        }
        dialog.show(new LangSelectDialog.DialogPositiveClickListener() {
            @Override
            public void positiveClick(int select) {
                // The chosen index is saved globally before setLanguage maps it to a locale.
                SmartHomeApp.languageNum = select;
                setLanguage(select);
            }

            @Override
            public void cancelClick() {

            }
        });
    }

    /**
     * Maps 0 to zh_CN, 2 to fr_FR and any other value to the en_US defaults, so 1 and 5 both give
     * English.
     */
    private void setLanguage(int langNum) {
        LogUtils.v(TAG, "更改当前选择语言：" + langNum);
        String language = "en";
        String country = "US";
        if (langNum == 0) {
            language = "zh";
            country = "CN";
        } else if (langNum == 2) {
            language = "fr";
            country = "FR";
        }
        Locale locale = new Locale(language, country);
        MultiLanguageUtil.changeAppLanguage(mContext, locale, true);
        // restart the app from the splash screen so the new locale takes effect
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The process ends right after the restart intent is sent, so nothing after this call
        // runs.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * After the dialog is confirmed, it vibrates for 100 ms, then sends the command by the first
     * route that applies. That is a BLE write when connected with a manager present, otherwise the
     * presenter's group call with value 0 for the current group if CommonShow.runGateway() allows
     * it, else a gateway tip.
     */
    private void switchGroup() {
        new DeviceDeleteEnforceDialog(mContext, mActivity).show(getString(R.string.test_mode_content), "", (view, content) -> {
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            // VibrationEffect exists from API 26; older devices use the vibrate call that takes a
            // duration in milliseconds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } catch (IllegalArgumentException e) {
                    LogUtils.e(TAG, "Failed to create VibrationEffect");
                }
            } else {
                vibrator.vibrate(100);
            }
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataGroupCollectSwitch0());
            } else {
                if (CommonShow.runGateway()) {
                    mPresenter.setGroupLampOn(Global.currentGroup.getGroupId(), 0);
                } else {
                    CommonShow.showGatewayTip(mActivity);
                }
            }

        });
    }

    @Override
    public void systemSettingSucceed() {
        // The wanted value becomes the stored one only once the presenter reports success; 1 stops
        // JPush and 0 resumes it.
        UserManagement.getInstance().setIsPush(isPush);
        if (isPush == 1) {
            JPushInterface.stopPush(getApplicationContext());
        } else {
            JPushInterface.resumePush(getApplicationContext());
        }
    }

    @Override
    public void systemSettingDefeated() {
        // Resets the switch from the unchanged stored value, undoing the flip the tap made.
        switchingPushNotification.setChecked(UserManagement.getInstance().getIsPush() == 0);
    }

}
