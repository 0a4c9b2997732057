/*
 * Listens for Wi-Fi broadcasts through a BroadcastReceiver registered on the given Context and
 * turns some of them into Handler messages. It sends 4105 when scan results are ready, 4101 on
 * disconnect, 4102 with the current WifiInfo on connect and 4104 on an authentication error. Wi-Fi
 * on and off changes are only logged, and the connectivity action is registered but reaches the
 * default case. registerReceiver attaches one receiver and ignores repeat calls while one is held.
 * unregisterReceiver detaches it, after which registerReceiver can attach a new one.
 */
package com.dalronex.light.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.dalronex.light.utils.LogUtils;

import java.util.Objects;

public class WifiListener {
    private final String TAG = "tzz_WifiListener";
    private final Context context;
    private final Handler handler;
    /**
     * Null until registerReceiver runs and again after unregisterReceiver; unregisterReceiver does
     * nothing while it is null.
     */
    private WifiReceiver wifiReceiver;

    public WifiListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    /**
     * 注册广播
     */
    public void registerReceiver() {
        LogUtils.v(TAG, "registerReceiver");
        // Prevents registering a second receiver, which would deliver each broadcast twice and
        // leave the first one with no reference for unregistering.
        if (wifiReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);             //网络状态改变
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);            //wifi打开与否
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);      //wifi密码校验
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);    //扫描wifi
        wifiReceiver = new WifiReceiver();
        // Registered without a Handler, so onReceive runs on the main thread of the context's
        // process.
        context.registerReceiver(wifiReceiver, filter);
    }

    /**
     * Reports only through the outer object's handler, so each message is processed on that
     * handler's thread.
     */
    private class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with no action throws a NullPointerException here.
            switch (Objects.requireNonNull(intent.getAction())) {
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    LogUtils.v(TAG, "扫描wifi完成");
                    handler.obtainMessage(4105).sendToTarget();
                    break;

                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    //获取网络信息
                    LogUtils.v(TAG, "网络状态改变");
                    NetworkInfo netinfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // States other than DISCONNECTED and CONNECTED, such as CONNECTING, send no
                    // message.
                    if (netinfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                        LogUtils.v(TAG, "网络连接断开　");
                        handler.obtainMessage(4101, null).sendToTarget();
                    } else if (netinfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        //获取当前连接的wifi
                        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wm.getConnectionInfo();
                        LogUtils.v(TAG, "连接到网络 " + wifiInfo.getSSID());
                        // The WifiInfo read at broadcast time is passed as the message's obj for
                        // the handler to read.
                        handler.obtainMessage(4102, wifiInfo).sendToTarget();
                    }
                    break;
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    // A missing extra defaults to WIFI_STATE_DISABLED, so that case logs as
                    // switched off. Neither branch sends a message.
                    int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                    switch (state) {
                        case WifiManager.WIFI_STATE_DISABLED:
                            LogUtils.v(TAG, "系统关闭wifi");
                            break;

                        case WifiManager.WIFI_STATE_ENABLED:
                            LogUtils.v(TAG, "系统开启wifi");

                            break;
                        default:
                            break;
                    }
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    LogUtils.v(TAG, "wifi密码广播");
                    // 123 is only the fallback used when the extra is absent. It does not equal
                    // ERROR_AUTHENTICATING, so that case takes the else branch and logs the
                    // password as correct.
                    int wifiError = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 123);
                    // 密码错误
                    if (wifiError == WifiManager.ERROR_AUTHENTICATING) {
                        LogUtils.v(TAG, "wifi密码错误！");
                        handler.obtainMessage(4104).sendToTarget();
                    } else {
                        LogUtils.v(TAG, "wifi密码正确！");
                    }
                    break;
                // CONNECTIVITY_ACTION, registered above, ends up here and has no effect.
                default:
                    break;
            }
        }
    }

    /**
     * 解除广播
     */
    public void unregisterReceiver() {
        LogUtils.v(TAG, "unregisterReceiver");
        // Skips the call when no receiver is currently registered.
        if (wifiReceiver != null) {
            context.unregisterReceiver(wifiReceiver);
            // Clearing the field lets a later registerReceiver attach a fresh receiver.
            wifiReceiver = null;
        }
    }
}
