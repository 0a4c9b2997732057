/*
 * Decides where the launch screen goes next: the agreement dialog, an update prompt, then the main
 * or login screen. On a first start the agreement dialog is shown until it is accepted, which is
 * stored as 1 under "agreement". Otherwise the first stored AppVersionBean is read and, after 350
 * ms, its version is compared with the installed one. A newer version opens UpdateDialog, which
 * leads to AppUpDataActivity, the store page or cancelUpdate, while an equal or older version, or
 * a parse error, goes to updateIgnore. countDownListener is the shared end point: a non-empty
 * token opens MainActivity, otherwise LoginActivity, and this activity finishes.
 */
package com.dalronex.light.ui.activity.splash;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseActivity;
import com.dalronex.light.entity.AppVersionBean;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.activity.login.LoginActivity;
import com.dalronex.light.ui.views.customcomponent.CountdownButton1;
import com.dalronex.light.ui.views.dialog.AgreementDialog;
import com.dalronex.light.ui.views.dialog.UpdateDialog;
import com.dalronex.light.utils.AppInfoUtil;
import com.dalronex.light.utils.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_splash)
    CountdownButton1 mCountdownView;

    private UpdateDialog dialog;
    /**
     * Main-looper handler used for the delayed version check; its callbacks are removed in
     * onDestroy.
     */
    private Handler mHandler;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        setStatusBarTransparency();
    }

    @Override
    protected void initView() {
        LogUtils.v(TAG, "initView");
        mHandler = new Handler(Looper.getMainLooper());
        LogUtils.v(TAG, "token信息：" + UserManagement.getInstance().getToken());
        // 0 means the agreement is not yet accepted. Accepting stores 1 and continues to main or
        // login without a version check, and declining kills the process.
        if (MMKV.defaultMMKV().decodeInt("agreement", 0) == 0) {
            new AgreementDialog(mContext, mActivity).show(new BaseDialog.DialogClickListener() {
                @Override
                public void positiveClick(View view) {
                    MMKV.defaultMMKV().encode("agreement", 1);
                    countDownListener();
                }

                @Override
                public void negativeClick(View view) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
        } else {
            // The first stored version record decides whether a version check runs; with no record
            // the launch continues directly.
            AppVersionBean appVersionBean = LitePal.findFirst(AppVersionBean.class);
            if (appVersionBean != null) {
                // The version check runs 350 ms later on the main looper.
                mHandler.postDelayed(() -> checkVersionDialog(appVersionBean), 350);
            } else {
                LogUtils.v(TAG, "第一次启动APP");
                countDownListener();
            }
        }
        // Registered so UP_APP events from AppUpDataActivity reach onMessageEventMainThread;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void countDownListener() {
        // A stored non-empty token counts as logged in; both targets finish this activity.
        if (!TextUtils.isEmpty(UserManagement.getInstance().getToken())) {
            gotoMain();
        } else {
            gotoLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent mEvent) {
        // AppUpDataActivity posts UP_APP when the user leaves the update or refuses install
        // permission, and the launch flow resumes here.
        if (BaseEvent.EventType.UP_APP.equals(mEvent.getEventType())) {
            countDownListener();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    public void gotoMain() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    public void gotoLogin() {
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }

    /**
     * Compares dotted versions as integers, part by part, for up to three parts, then either
     * prompts through updateTip or continues through updateIgnore.
     */
    public void checkVersionDialog(AppVersionBean appVersionBean) {
        String versionName = AppInfoUtil.getVersionName();
        try {
            String appVersion = appVersionBean.getAppVersion();
            String[] split = versionName.split("\\.");
            String[] split1 = appVersion.split("\\.");
            // A longer server version that extends the installed one counts as newer. For example,
            // installed "1.2" and server "1.2.1" split into 2 and 3 parts, and "1.2.1" starts with
            // "1.2.", so the prompt shows.
            if (split.length < split1.length && appVersion.startsWith(versionName + ".")) {
                updateTip(appVersionBean, appVersion);
            } else if (Integer.parseInt(split[0]) < Integer.parseInt(split1[0])) {
                updateTip(appVersionBean, appVersion);
            } else if (Integer.parseInt(split[0]) == Integer.parseInt(split1[0])) {
                if (Integer.parseInt(split[1]) < Integer.parseInt(split1[1])) {
                    updateTip(appVersionBean, appVersion);
                } else if (Integer.parseInt(split[1]) == Integer.parseInt(split1[1])) {
                    if (Integer.parseInt(split[2]) < Integer.parseInt(split1[2])) {
                        updateTip(appVersionBean, appVersion);
                    } else {
                        updateIgnore();
                    }
                } else {
                    updateIgnore();
                }
            } else {
                updateIgnore();
            }
        } catch (Exception e) {
            // Non-numeric parts, or too few parts, throw and land here. For example, "1.2" against
            // "1.2" reaches split[2], and the launch continues without a prompt.
            LogUtils.e(TAG, "检测apk版本异常：" + e.getMessage());
            updateIgnore();
        }
    }

    /**
     * 检查APP版本，如果检查失败，进入主页面
     */
    public void checkDebugVersion() {
        // Reads a JSON-encoded AppVersionBean saved under "app_bean"; when no bean results, the
        // launch goes straight on.
        String app_bean = MMKV.defaultMMKV().decodeString("app_bean");
        AppVersionBean appVersionBean = new Gson().fromJson(app_bean, new TypeToken<AppVersionBean>() {
        }.getType());
        if (appVersionBean != null) {
            //比对是否有新版本
            String versionName = AppInfoUtil.getVersionName();
            // Unlike checkVersionDialog, any case-insensitive difference in the version text
            // counts, as long as the record's build flag is set.
            if (appVersionBean.isBuildHaveNewVersion() && !versionName.equalsIgnoreCase(appVersionBean.getAppVersion())) {
                LogUtils.v(TAG, "新版本uri:" + appVersionBean.getUrl());
                LogUtils.v(TAG, "有新版本提示，下载，安装");
                dialog = new UpdateDialog(mContext, mActivity);
                dialog.show(appVersionBean.getAppVersion(), appVersionBean.getDescribe(), new BaseDialog.DialogClickListener() {
                    @Override
                    public void positiveClick(View view) {
                        PackageInfo packageInfo = null;
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // Reads the app's declared permissions: API 33 and later use the
                                // PackageInfoFlags overload, older releases the int flag.
                                packageInfo = getPackageManager().getPackageInfo(mActivity.getPackageName(),
                                        PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS));
                            } else {
                                packageInfo = mActivity.getPackageManager().
                                        getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            LogUtils.v(TAG, "updateTip  异常信息>>> " + e.getMessage());
                        }
                        if (packageInfo != null) {
                            // The in-app updater is used only when REQUEST_INSTALL_PACKAGES is
                            // declared; otherwise the update is cancelled here.
                            if (Arrays.asList(packageInfo.requestedPermissions).contains("android.permission.REQUEST_INSTALL_PACKAGES")) {
                                // With ignore set, onResume runs updateIgnore when this screen
                                // comes back.
                                ignore = true;
                                Intent intent = new Intent(mContext, AppUpDataActivity.class);
                                intent.putExtra("URl", appVersionBean);
                                startActivity(intent);
                            } else {
                                cancelUpdate(appVersionBean);
                            }
                        } else {
                            cancelUpdate(appVersionBean);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void negativeClick(View view) {
                        cancelUpdate(appVersionBean);
                    }
                });
            } else {
                //无新版本
                cancelUpdate(appVersionBean);
            }
        } else {
            countDownListener();
        }
    }

    /**
     * Set by goToMarket and by checkDebugVersion's positive path and never cleared here, so each
     * later onResume calls updateIgnore.
     */
    private boolean ignore;

    private void goToMarket(Context context, String packageName) {
        ignore = true;
        // The market: URI opens the store listing for this package; if no app can handle it, the
        // launch just continues through updateIgnore.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace(System.err);
            updateIgnore();
        }
    }

    private void updateIgnore() {
        // Logged-in users go on directly; other users must have accepted the agreement, and
        // accepting here stores 1.
        if (!TextUtils.isEmpty(UserManagement.getInstance().getToken())) {
            countDownListener();
        } else {
            if (MMKV.defaultMMKV().decodeInt("agreement", 0) == 0) {
                new AgreementDialog(this, mActivity).show(new BaseDialog.DialogClickListener() {
                    @Override
                    public void positiveClick(View view) {
                        MMKV.defaultMMKV().encode("agreement", 1);
                    }

                    @Override
                    public void negativeClick(View view) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
            } else {
                countDownListener();
            }
        }
    }

    private void updateTip(AppVersionBean appVersionBean, String appVersion) {
        String describe;
        // Same language choice and fallback text as AppUpDataActivity uses for its description.
        if (SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd()){
            describe = appVersionBean.getDescribe();
        }else {
            describe = appVersionBean.getEnglishDescribe();
        }
        if (TextUtils.isEmpty(describe)) {
            describe = getString(R.string.SplashActivity2);
        }
        dialog = new UpdateDialog(this, mActivity);
        dialog.show(appVersion, describe, new BaseDialog.DialogClickListener() {
            @Override
            public void positiveClick(View view) {
                PackageInfo packageInfo = null;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        packageInfo = getPackageManager().getPackageInfo(mActivity.getPackageName(),
                                PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS));
                    } else {
                        packageInfo = mActivity.getPackageManager().
                                getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    LogUtils.v(TAG, "updateTip  异常信息>>> " + e.getMessage());
                }
                if (packageInfo != null) {
                    // A declared install permission leads to the in-app updater and an undeclared
                    // one opens the store page, while missing package info cancels the update.
                    if (Arrays.asList(packageInfo.requestedPermissions).contains("android.permission.REQUEST_INSTALL_PACKAGES")) {
                        Intent intent = new Intent(mContext, AppUpDataActivity.class);
                        intent.putExtra("URl", appVersionBean);
                        startActivity(intent);
                    } else {
                        goToMarket(mContext, mActivity.getPackageName());
                    }
                } else {
                    cancelUpdate(appVersionBean);
                }
                // The prompt is dismissed after any outcome of the positive choice.
                dialog.dismiss();
            }

            @Override
            public void negativeClick(View view) {
                cancelUpdate(appVersionBean);
            }
        });
    }

    private void cancelUpdate(AppVersionBean appVersionBean) {
        LogUtils.v(TAG, "cancelUpdate   >>> "+appVersionBean.getUpdateType());
        // updateType 1 cannot be skipped: declining closes all activities. Other types dismiss the
        // prompt and continue to main or login.
        if (appVersionBean.getUpdateType() == 1){
            ActivityManager.getInstance().finishAllActivity();
        } else {
            if (dialog != null){
                dialog.dismiss();
            }
            countDownListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the store page or the update screen returns, the launch flow continues through
        // updateIgnore.
        if (ignore) {
            updateIgnore();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        LogUtils.v(TAG, "onDestroy()");
        // Cancels a pending delayed version check so it cannot run after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
