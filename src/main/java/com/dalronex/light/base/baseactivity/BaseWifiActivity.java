/*
 * Base activity that makes sure Wi-Fi and location are on, then runs a Wi-Fi scan session shown by
 * a progress dialog. wifiCheck enables Wi-Fi or sends the user to a settings screen. Once Wi-Fi
 * and GPS are on, updateWifiInfo starts two single-thread timers: one repeatedly requests scans
 * and one posts stopScanCameraWifi to the main thread. The handler receives WifiListener messages
 * while the activity is resumed, and on message 4105 it calls the subclass's scanFinish and then
 * stops the session. isScanning and the two timer fields are the shared state: updateWifiInfo sets
 * them and stopScanCameraWifi clears them.
 */
package com.dalronex.light.base.baseactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.utils.DialogHelper;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.net.WifiListener;

import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public abstract class BaseWifiActivity extends BaseTitleActivity {
    /**
     * Both timers are created in updateWifiInfo and are shut down and set to null in
     * stopScanCameraWifi, so null means no scan session is running.
     */
    public ScheduledExecutorService scanWifiTimer;
    public ScheduledExecutorService scanTimeoutTimer;
    private final int wifiRequestCode = 202;
    /**
     * Read on the scan timer's pool thread to decide whether to call startScan, and checked in
     * onDestroy to decide whether cleanup is needed.
     */
    public boolean isScanning = false;
    private WifiListener wifiListener;
    /**
     * Bound to the looper of the thread that builds the activity, normally the main thread;
     * requireNonNull throws if that thread has no looper. It is passed to WifiListener, and the
     * timeout timer uses it to move stopScanCameraWifi off its pool thread.
     */
    private final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()), msg -> {
        switch (msg.what) {
            case 4104: {
                LogUtils.v(TAG, "接收到认证错误！");
                DialogHelper.dismiss();
                break;
            }
            case 4101: {
                LogUtils.v(TAG, "wifi连接断开了！");
                break;
            }
            case 4105: {
                LogUtils.v(TAG, "扫描wifi结束！");
                // scanFinish runs first, so the subclass handles the result while the progress
                // dialog is still up; stopScanCameraWifi then dismisses the dialog and cancels the
                // timers.
                scanFinish();
                stopScanCameraWifi();
                break;
            }
            default:
                break;
        }
        return false;
    });

    // 检查wifi是否可用
    public void wifiCheck(Activity activity) {
        // The Wi-Fi service is fetched from the application context.
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(WIFI_SERVICE);
        // 检查wifi是否打开
        if (!wifiManager.isWifiEnabled()) {
            LogUtils.v(TAG, "开启系统wifi开关！");
            // From API 30 the system Wi-Fi panel is always shown, and its result only reaches the
            // logging branch of onActivityResult, so no scan starts on return. Below 30,
            // setWifiEnabled is tried first and the panel is the fallback when it returns false.
            if (Build.VERSION.SDK_INT >= 30) {
                Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                activity.startActivityForResult(panelIntent, wifiRequestCode);
            } else {
                if (wifiManager.setWifiEnabled(true)) {
                    // 更新wifi信息
                    updateWifiInfo();
                } else {
                    Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                    activity.startActivityForResult(panelIntent, wifiRequestCode);
                }
            }
        } else {
            // 确保gps开启
            if (!PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 18);
                return;
            }
            // 更新wifi信息
            updateWifiInfo();
        }
    }

    // 更新wifi信息
    private void updateWifiInfo() {
        LogUtils.v(TAG, "开始扫描WiFi ；scanCameraWifi");
        // isScanning is set before the timers start so the first scan tick sees it true.
        DialogHelper.showProgressDialog(this);
        isScanning = true;
        scanWifiTimer = new ScheduledThreadPoolExecutor(1,
                new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
        // The first scan request comes 500 ms after start and then one every 5000 ms while
        // isScanning stays true.
        scanWifiTimer.scheduleAtFixedRate(() -> {
            LogUtils.v(TAG, "1111111111111111111111111");
            if (isScanning) {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                LogUtils.v(TAG, "开始扫描周边WiFi热点！");
                wifiManager.startScan();
            }
        }, 500, 5000, TimeUnit.MILLISECONDS);


        scanTimeoutTimer = new ScheduledThreadPoolExecutor(1,
                new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
        // The timeout first fires at 3000 ms. For example, after a start at 0 ms, one startScan
        // runs at 500 ms and the stop is posted at about 3000 ms. shutdown cancels the periodic
        // tasks, so the 5500 ms scan does not run unless message 4105 or another stop has already
        // ended the session.
        scanTimeoutTimer.scheduleAtFixedRate(() -> {
            LogUtils.v(TAG, "222222222222222222");
            handler.post(this::stopScanCameraWifi);
        }, 3000, 60000, TimeUnit.MILLISECONDS);
    }

    // 停止扫描
    public void stopScanCameraWifi() {
        // Safe to call more than once: the null checks skip timers that are already gone, and the
        // timeout, message 4105 and onDestroy can each call it.
        DialogHelper.dismiss();
        LogUtils.v(TAG, "停止扫描WIFI ; stopScanCameraWifi");
        isScanning = false;

        if (scanWifiTimer != null) {
            scanWifiTimer.shutdown();
            scanWifiTimer = null;
        }

        if (scanTimeoutTimer != null) {
            scanTimeoutTimer.shutdown();
            scanTimeoutTimer = null;
        }
    }

    @Override
    public void onResume() {
        // The receiver is registered on every resume and released on every pause, so messages
        // arrive only while the activity is in the foreground.
        registerWifiReceiver();
        super.onResume();
    }

    @Override
    public void onPause() {
        unregisterWifiReceiver();
        super.onPause();
    }

    // 注册wifi广播监听
    public void registerWifiReceiver() {
        // A new listener is created after each unregister because unregisterWifiReceiver sets the
        // field to null.
        if (wifiListener == null) {
            wifiListener = new WifiListener(this, handler);
        }
        wifiListener.registerReceiver();
    }

    // 解除注册wifi广播
    public void unregisterWifiReceiver() {
        if (wifiListener != null) {
            wifiListener.unregisterReceiver();
            wifiListener = null;
        }
    }

    /**
     * Called on the handler's thread when message 4105 arrives, before the scan timers are
     * stopped.
     */
    public abstract void scanFinish();

    @Override
    public void onDestroy() {
        if (isScanning) {
            stopScanCameraWifi();
        }
        // Drops any stopScanCameraWifi the timeout posted that has not run yet, so nothing touches
        // the dialog after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.v(TAG, "onActivityResult requestCode=" + requestCode);
        // Request code 18 is the location settings screen opened by wifiCheck. If GPS is on, the
        // whole check runs again; if not, a toast is shown and nothing else happens.
        if (requestCode == 18) {
            if (!PermissionCheckUtil.checkGpsIsOpen(BaseWifiActivity.this)) {
                ToastUtils.show(mContext.getString(R.string.text_gps_not_open));
                return;
            } else {
                wifiCheck(mActivity);
            }
        } else if (requestCode == wifiRequestCode) {
            LogUtils.v(TAG, "查询wifi开启状态");
        }
    }
}
