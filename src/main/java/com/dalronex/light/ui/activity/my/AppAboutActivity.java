/*
 * Shows the installed version and, when a stored flag says a newer version exists, a red dot and
 * arrow that lead to an update dialog. During initView, initVersion reads the cached version bean
 * and flag from MMKV. updateTip(false) sets appUpdate and shows the hints, and a later tap on the
 * version row calls updateTip(true) to show the dialog. Confirming the dialog opens either the
 * in-app updater or the app-store page, depending on whether the app requests install permission.
 * Other rows open UserAgreementActivity with type 2 or 3, or an external web page.
 */
package com.dalronex.light.ui.activity.my;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.baseactivity.BaseTitleActivity;
import com.dalronex.light.entity.AppVersionBean;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.login.UserAgreementActivity;
import com.dalronex.light.ui.activity.splash.AppUpDataActivity;
import com.dalronex.light.ui.views.dialog.UpdateDialog;
import com.dalronex.light.utils.AppInfoUtil;
import com.dalronex.light.utils.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.List;

public class AppAboutActivity extends BaseTitleActivity {
    @BindView(R.id.versionName)
    TextView tvVersionName;
    @BindView(R.id.iv_red)
    ImageView ivDot;
    @BindView(R.id.iv_app_ver)
    ImageView ivArrow;
    /**
     * Parsed from the MMKV "app_bean" entry; updateTip reads it again when building the dialog.
     */
    private AppVersionBean appVersionBean;
    /**
     * Set only by updateTip; it gates the version row, so a tap does nothing unless an update was
     * flagged.
     */
    private boolean appUpdate;
    private String apkVersion;
    private UpdateDialog dialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_app_about;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getString(R.string.about_app));
        String versionName = AppInfoUtil.getVersionName();
        tvVersionName.setText(versionName);
        initVersion();
    }


    private void initVersion() {
        try {
            String appBean = MMKV.defaultMMKV().decodeString("app_bean");
            Gson gson = new Gson();
            // When "app_bean" is missing, Gson returns null and getAppVersion throws. The catch
            // below logs it, and appUpdate stays false.
            appVersionBean = gson.fromJson(appBean, new TypeToken<AppVersionBean>() {
            }.getType());
            apkVersion = appVersionBean.getAppVersion();
            //有新版本
            if (MMKV.defaultMMKV().decodeBool("app_update", false)) {
                // Passing false only shows the dot and arrow; the dialog waits for a tap on the
                // version row.
                updateTip(false);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "initVersion异常：" + e.getMessage());

        }
    }

    private void updateTip(boolean isShow) {
        appUpdate = true;
        ivDot.setVisibility(View.VISIBLE);
        ivArrow.setVisibility(View.VISIBLE);
        if (isShow) {
            // Chinese users see the Chinese description and others the English one; an empty value
            // falls back to a fixed string resource.
            String describe = SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd() ? appVersionBean.getDescribe() : appVersionBean.getEnglishDescribe();
            if (TextUtils.isEmpty(describe))
                describe = getString(R.string.SplashActivity2);
            dialog = new UpdateDialog(this, mActivity);
            dialog.show(apkVersion, describe, new BaseDialog.DialogClickListener() {

                @Override
                public void positiveClick(View v) {
                    PackageInfo packageInfo = null;
                    try {
                        // GET_PERMISSIONS is needed so that requestedPermissions is filled in on
                        // the returned PackageInfo.
                        packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtils.v(TAG, "updateTip  异常信息>>> " + e.getMessage());
                    }
                    if (packageInfo != null) {
                        List<String> permissions = Arrays.asList(packageInfo.requestedPermissions);
                        // The in-app updater is used only when the manifest declares
                        // REQUEST_INSTALL_PACKAGES; otherwise the store listing for this package
                        // is opened.
                        if (permissions.contains(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                            Intent intent1 = new Intent(mContext, AppUpDataActivity.class);
                            // The whole bean is passed under the "URl" key, and the receiving
                            // activity must read that exact key.
                            intent1.putExtra("URl", appVersionBean);
                            startActivity(intent1);
                        } else {
                            goToMarket(mContext, mActivity.getPackageName());
                        }
                    }
                    // The dialog is dismissed in every case, including when the package lookup
                    // failed and nothing was started.
                    dialog.dismiss();
                }

                @Override
                public void negativeClick(View v) {
                }
            });
        }
    }

    private void goToMarket(Context context, String packageName) {
        // Opens the store page through a market URI. If no app handles it, the exception is
        // printed and the tap has no effect.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace(System.err);
        }
    }

    @OnClick({R.id.rl_app_version, R.id.rl_agreement, R.id.rl_privacy, R.id.ll_check, R.id.et_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_app_version:
                // Has no effect unless initVersion found an update.
                if (appUpdate)
                    updateTip(true);
                break;
            case R.id.rl_agreement:
                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                // Type 2 loads the default policy page with the agree/refuse bar hidden; type 3
                // below loads the privacy page the same way.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.ll_check:
            case R.id.et_version:
                // Both ll_check and et_version open the same fixed external page in whatever app
                // handles ACTION_VIEW.
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://beian.miit.gov.cn/");
                intent1.setData(content_url);
                startActivity(intent1);
                break;
            case R.id.rl_privacy:
                Intent intent2 = new Intent(mContext, UserAgreementActivity.class);
                intent2.putExtra("type", 3);
                startActivity(intent2);
                break;
            default:
        }
    }
}
