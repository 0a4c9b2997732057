/*
 * Shows the download progress of a new app package and then hands the package to the installer.
 * initView reads the AppVersionBean passed under the "URl" extra, shows its localized description
 * and asks the presenter to download its URL. If that extra is missing, the screen closes at once.
 * downloadProgressDialog registers a progress callback that fills the shared size and percent
 * fields and wakes a main-looper handler to redraw the ring and labels. downloadSucceed and
 * downloadDefeated stop the speed check and release that callback. A successful download is
 * installed directly, or after the unknown-sources settings screen on Android 8.0 and later, and
 * leaving goes through backOrExit.
 */
package com.dalronex.light.ui.activity.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.entity.AppVersionBean;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.mvp.presenter.splash.AppUpDataPresenter;
import com.dalronex.light.mvp.pvicontract.splash.IAppUpDataContract;
import com.dalronex.light.net.DownLoadManager;
import com.dalronex.light.net.down.AbstractBaseProgressHandler;
import com.dalronex.light.net.down.ProgressHelper;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.CircleView;
import com.dalronex.light.ui.views.dialog.ComTextDialog;
import com.dalronex.light.ui.views.dialog.TipDialog;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.net.NetWorkSpeedUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: app 升级界面
 */
public class AppUpDataActivity extends BaseTitleMvpActivity<AppUpDataPresenter> implements IAppUpDataContract.View {

    /**
     * Request code for the unknown-sources settings screen; onActivityResult acts only on results
     * that carry it.
     */
    private static final int REQUEST_INSTALL = 11;
    /**
     * 更新UI 圆圈
     */
    public static final int MESSAGE_DOWNLOAD_PROGRESS = 1001;
    private AppVersionBean appVersionBean;
    /**
     * Download percent from 0 to 100, written by the progress callback and read by the handler
     * when it redraws.
     */
    private int progressValue = 0;
    private final int progressComplete = 100;
    /**
     * Minimum gap in milliseconds between two progress redraws; a value of 100 percent is sent
     * regardless.
     */
    private final int downingTimeout = 500;
    /**
     * Time of the last progress redraw, set by the handler and compared against downingTimeout in
     * onProgress.
     */
    private long time;
    private TipDialog tipDialog;
    NetWorkSpeedUtils netWorkSpeedUtils;
    @BindView(R.id.pb_update)
    CircleView pbUpdate;
    @BindView(R.id.progress)
    TextView progress;
    @BindView(R.id.network_speed)
    TextView networkSpeed;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    /**
     * Sizes in megabytes rounded to two places, shown through the unit_flow format string.
     */
    private float currentSize = 0;
    private float packageSize = 0;
    private ComTextDialog comTextDialog;
    /**
     * True from the start of the download until downloadSucceed; while it is true, back() asks for
     * confirmation before leaving.
     */
    private boolean isDownloading;

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        titleBack.setOnClickListener(v -> {
            back();
        });
        titleName.setText(getString(R.string.app_update));
        // The speed checker gets this activity's handler, whose 1002 branch reads message.obj as
        // text.
        netWorkSpeedUtils = new NetWorkSpeedUtils(this, handler);
        pbUpdate.setPaintColor(getResources().getColor(R.color.ble_update_bg, null),
                getResources().getColor(R.color.ble_update_progress, null),
                getResources().getInteger(R.integer.progress_width));
        // The bean is kept in the field because the install and backOrExit paths read it later
        // without a null check, so a missing extra must end here with finish().
        if ((appVersionBean = (AppVersionBean) getIntent().getSerializableExtra("URl")) != null) {
            String describe;
            // The Chinese language setting uses getDescribe and any other language uses the
            // English text; an empty result falls back to a stock string.
            if (SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd()){
                describe = appVersionBean.getDescribe();
            }else {
                describe = appVersionBean.getEnglishDescribe();
            }
            if (TextUtils.isEmpty(describe)) {
                describe = getString(R.string.SplashActivity2);
            }
            text.setText(describe);
            isDownloading = true;
            pbUpdate.setPercent(0);
            // isDownloading and the zero ring are set before the download starts, so the screen is
            // already in its downloading state.
            mPresenter.download(appVersionBean.getUrl());
        } else {
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_app_up_data;
    }

    /**
     * 打开安装包权限
     */
    private void toInstallPermissionSettingIntent() {
        // The package: URI points the settings screen at this app's own entry.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, REQUEST_INSTALL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INSTALL) {//安装未知应用信息权限设置。
            LogUtils.v(TAG, "请求安装权限返回:" + resultCode);
            // canRequestPackageInstalls exists only from API 26; older releases install without
            // this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getPackageManager().canRequestPackageInstalls()) {
                    DownLoadManager.installApk(getApplicationContext(), appVersionBean.getUrl());
                } else {
                    LogUtils.v(TAG, "没有获取到安装权限！");
                    // SplashActivity listens for UP_APP and moves on to main or login, so a
                    // refused permission still continues the launch flow.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UP_APP));
                    finish();
                }
            } else {
                DownLoadManager.installApk(getApplicationContext(), appVersionBean.getUrl());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so a running download can only be left through back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        // During a download the user must confirm in a dialog, which is created once and reused.
        if (isDownloading) {
            if (comTextDialog == null) {
                comTextDialog = new ComTextDialog(mContext, mActivity);
            }
            comTextDialog.show(getString(R.string.AppUpDataActivity2), (view, objects) -> {
                // Clearing DownLoadManager.flag before leaving makes a later downloadDefeated skip
                // its failure dialog and exit directly.
                DownLoadManager.flag = false;
                backOrExit();
            });

        } else {
            DownLoadManager.flag = false;
            backOrExit();
        }
    }

    @Override
    public void downloadProgressDialog() {
        // Speed checking starts together with the progress callback, and both are stopped in
        // downloadSucceed and downloadDefeated.
        netWorkSpeedUtils.startSpeedCheck();
        ProgressHelper.setProgressHandler(new AbstractBaseProgressHandler() {
            @Override
            protected void onProgress(long currentBytes, long totalBytes, boolean done) {
                try {
                    // Bytes become whole kilobytes, then megabytes. For example, totalBytes
                    // 10485760 and currentBytes 5242880 give 10240 and 5120 KB, so packageSize is
                    // 10.00, currentSize is 5.00 and progressValue is 50.
                    float size = totalBytes / 1024;
                    float size1 = currentBytes / 1024;
                    BigDecimal bigDecimal = new BigDecimal(size / 1024);
                    BigDecimal bigDecimal1 = new BigDecimal(size1 / 1024);
                    packageSize = Float.parseFloat(bigDecimal.setScale(2, RoundingMode.HALF_UP).toString());
                    currentSize = Float.parseFloat(bigDecimal1.setScale(2, RoundingMode.HALF_UP).toString());
                    progressValue = (int) ((size1 / size) * 100);
                    // Redraws are throttled to one per downingTimeout, except the final 100
                    // percent, which is always sent.
                    if ((System.currentTimeMillis() - time) > downingTimeout || progressValue == progressComplete)
                        handler.sendEmptyMessage(MESSAGE_DOWNLOAD_PROGRESS);
                } catch (NumberFormatException numberFormatException) {
                    // A size that cannot be parsed back is treated as a failed download after one
                    // last redraw.
                    LogUtils.e("downloadProgressDialog 下载进度异常：" + numberFormatException.getMessage());
                    handler.sendEmptyMessage(MESSAGE_DOWNLOAD_PROGRESS);
                    downloadDefeated();
                }
            }
        });
    }

    @Override
    public void downloadSucceed(String filePath) {
        LogUtils.v(TAG, "downloadSucceed 下载升级包完成");
        // Speed checks stop and the progress callback is released before the install starts.
        netWorkSpeedUtils.stopSpeedCheck();
        ProgressHelper.releaseHandler();
        DownLoadManager.flag = false;
        // With isDownloading false, back() leaves without asking.
        isDownloading = false;
        // Without install permission on API 26+, the settings screen opens, and onActivityResult
        // then installs or gives up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                DownLoadManager.installApk(getApplicationContext(), appVersionBean.getUrl());
            } else {
                //申请安装权限
                toInstallPermissionSettingIntent();
            }
        } else {
            DownLoadManager.installApk(getApplicationContext(), appVersionBean.getUrl());
        }
    }

    /**
     * Main-looper handler, so progress and speed updates touch views only on the UI thread.
     * Message 1002 refreshes the size labels, and any other message redraws the ring and the
     * percent.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (1002 == message.what) {// 更新UI 网速
                networkSpeed.setText(message.obj.toString());
                String format = String.format(getString(R.string.unit_flow), packageSize);
                tvTotal.setText(format);
                format = String.format(getString(R.string.unit_flow), currentSize);
                networkSpeed.setText(format);
            } else {
                pbUpdate.setPercent(progressValue);// 更新圆圈百分比
                // Restarts the throttle window checked in onProgress.
                time = System.currentTimeMillis();
                // At completion the percent label is fixed at 100 and the size label shows the
                // full package size.
                if (progressValue == progressComplete) {
                    String format = String.format(getString(R.string.unit_percent), 100);
                    progress.setText(format);
                    format = String.format(getString(R.string.unit_flow), packageSize);
                    networkSpeed.setText(format);
                } else {
                    String format = String.format(getString(R.string.unit_percent), progressValue);
                    progress.setText(format);
                }
            }
            return false;
        }
    });

    @Override
    public void downloadDefeated() {//下载失败
        LogUtils.e(TAG, "下载apk失败！");
        netWorkSpeedUtils.stopSpeedCheck();
        ProgressHelper.releaseHandler();
        // If flag is still true, the user did not cancel, so a failure dialog is shown. It is
        // posted to the main-looper handler so the dialog is built on the UI thread.
        if (DownLoadManager.flag) {
            handler.post(() -> {
                if (tipDialog == null) {
                    tipDialog = new TipDialog(mContext, mActivity);
                }
                tipDialog.show(getString(R.string.UpdateDefeatedTextDialog1), (view, str) -> backOrExit());
            });
        } else {
            backOrExit();
        }
    }

    private void backOrExit() {
        // updateType 1 closes every activity tracked by ActivityManager. Other types post UP_APP
        // so the launch flow continues, then close only this screen.
        if (appVersionBean.getUpdateType() == 1) {
            ActivityManager.getInstance().finishAllActivity();
        } else {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UP_APP));
            finish();
        }
    }

    @Override
    protected void onResume() {
        LogUtils.v(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops pending redraws and a posted failure dialog so neither runs after the views
            // are gone.
            handler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
