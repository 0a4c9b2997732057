/*
 * Checks and switches on Bluetooth, requests the location and Bluetooth permissions, then scans
 * through the FastBle BleManager for a device that belongs to the current group and connects to
 * the first match. The class is one shared instance, and getApiUtil overwrites the static handler
 * and show flag on every call, so all later callbacks use the latest caller's settings.
 * startScanning drops existing connections and starts a scan. If the scan fails to start, it is
 * retried every 3 s through the handler for up to 20 s. onLeScan filters each advertisement and
 * passes a match to scanHasDevice, which cancels the scan and connects. onScanFinished reports
 * failure only when nothing matched. hasDevice, failScan and scanTime are shared by the scan
 * callbacks and the retries.
 */
package com.dalronex.light.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanner;
import com.clj.fastble.utils.PermissionUtil;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.engine.BleManagerUtil;
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.entity.lamp.BluetoothDeviceBean;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.loading.DialogWeiboUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BleUtil {
    private static final String TAG = "tzz_BleUtil";
    private static BleUtil apiUtil;
    /**
     * hasDevice is reset when a scan starts and set once a device is matched. failScan is set when
     * the user cancels the loading dialog, and it blocks any pending retry.
     */
    private boolean hasDevice, failScan;
    /**
     * Start of the current retry window in milliseconds, where 0 means no window is open. It is
     * only set while it is 0, so retries keep measuring from the first attempt.
     */
    private long scanTime;
    private static Handler mHandler;
    private static boolean mShow;

    private BleUtil() {

    }

    /**
     * The instance is created once, but the handler and show flag are replaced on every call, even
     * when the instance already exists.
     */
    public static synchronized BleUtil getApiUtil(Handler handler, boolean show) {
        if (apiUtil == null) {
            apiUtil = new BleUtil();
        }
        mHandler = handler;
        mShow = show;
        return apiUtil;
    }


    /**
     * Returns true only when the adapter is already on, or when enable() succeeds below Android
     * 12. On Android 12 and later it either asks for BLUETOOTH_CONNECT or opens the system enable
     * prompt, and returns false, so the caller has to check again later. While the gateway is
     * running and show is false, it returns false without touching Bluetooth. Any exception also
     * gives false.
     */
    public boolean hasBlePermission(Activity activity) {
        BleManager.getInstance().setActivity(activity);
        boolean result;
        try {
            BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            //判断是否打开蓝牙
            if (!mBluetoothAdapter.isEnabled()) {
                //判断是否有网管功能
                if (CommonShow.runGateway() && !mShow) {
                    result = false;
                } else {
                    //打开手机蓝牙
                    LogUtils.v(TAG, "打开手机蓝牙开关");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            PermissionUtil.checkBlePermission();
                            return false;
                        }
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // The enable prompt is started from the current foreground activity with
                        // request code 19, not from the activity passed in, so that activity
                        // receives the result.
                        ActivityManager.getInstance().getCurActivity().get().startActivityForResult(enableIntent, 19);
                        return false;
                    }
                    // Below Android 12 the adapter is switched on directly, and the result is what
                    // enable() reports.
                    result = mBluetoothAdapter.enable();
                }
            } else {
                result = true;
            }
        } catch (Exception e) {
            LogUtils.v(TAG, "授权失败：" + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Any exception, such as a missing Bluetooth service or adapter, is treated as Bluetooth being
     * off.
     */
    public static boolean checkBleOpen(Context context) {
        boolean result;
        try {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            result = mBluetoothAdapter.isEnabled();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * @desc 检查权限
     */
    public boolean checkGranted(Activity activity) {
        // Tablets need coarse location and phones need fine location. A missing permission is
        // requested with code 18. grant becomes true only when both ContextCompat and
        // PermissionCheckUtil agree. If an exception occurs, grant stays false and the method
        // falls through to checkBlePermission.
        boolean grant = false;
        BleManager.getInstance().setActivity(activity);
        try {
            String[] PERMISSIONS_STORAGE;
            if (AppInfoUtil.isPad(activity)) {
                PERMISSIONS_STORAGE = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
            } else {
                PERMISSIONS_STORAGE = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            }
            List<String> pers = new ArrayList<>();
            for (String permission : PERMISSIONS_STORAGE) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    // grant holds the result for the last permission in the array, which today has
                    // one entry.
                    grant = PermissionCheckUtil.isPermissionGranted(activity, permission);
                } else {
                    pers.add(permission);
                }
            }
            //是否加申请其他权限
            if (!pers.isEmpty()) {
                String[] perArray = new String[pers.size()];
                ActivityCompat.requestPermissions(activity, pers.toArray(perArray), 18);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "检查权限异常：" + e.getMessage());
        }


        //已授权
        if (grant) {
            return PermissionUtil.getBlePermission();
        } else {
            PermissionUtil.checkBlePermission();
        }
        return false;
    }

    public void startScanning() {

        try {
            // All connections are dropped first, so a match found by this scan starts from no
            // active link.
            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
            BleManager.getInstance().disconnectAllDevice();
            failScan = false;
            if (scanTime == 0) {
                scanTime = System.currentTimeMillis();
            }
            BleManager.getInstance().scan(new BleScanCallback() {

                @Override
                public void onScanStarted(boolean startSuccess) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + startSuccess);
                    hasDevice = false;
                    if (!startSuccess) {
                        // The start failed because another scan is still running, so no retry is
                        // scheduled.
                        if (BleScanner.getInstance().getScanState() != BleScanState.STATE_IDLE) {
                            LogUtils.v(TAG, "scan action already exists, complete the previous scan action first");
                        } else {
                            if (mHandler != null) {
                                // After 3 s the scan restarts only if the user has not cancelled,
                                // Bluetooth and GPS are on, and less than 20000 ms have passed
                                // since scanTime. For example, with a first attempt at 0 s, the
                                // retry queued at 18 s runs at 21 s, sees 21000 ms elapsed, stops
                                // the scan and resets the window.
                                mHandler.postDelayed(() -> {
                                    if (!failScan && checkBleOpen(ActivityManager.getInstance().getContext())
                                            && PermissionCheckUtil.checkGpsIsOpen(ActivityManager.getInstance().getContext())) {
                                        if (System.currentTimeMillis() - scanTime < (20 * 1000L)) {
                                            startScanning();
                                        } else {
                                            scanTime = 0;
                                            BleScanner.getInstance().stopLeScan();
                                        }
                                    } else {
                                        scanTime = 0;
                                    }
                                }, 3 * 1000L);
                            } else {
                                // Without a handler there is no retry, so the window is closed.
                                scanTime = 0;
                            }
                        }
                    } else {
                        // A successful start closes the retry window, so the next call measures
                        // from its own start.
                        scanTime = 0;
                        if (!TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
                            if (mShow) {
                                // The loading dialog appears only for a current group with an id
                                // and when show is set. Cancelling it marks failScan and cancels
                                // the scan.
                                DialogWeiboUtils.createLoadingDialog(ActivityManager.getInstance().getCurActivity().get(), SmartHomeApp.getInstance().getApplicationContext().getString(R.string.dialog_main_scan), () -> {
                                    LogUtils.v(TAG, "单击了取消蓝牙扫描连接");
                                    failScan = true;
                                    BleManager.getInstance().cancelScan();
                                });
                            }
                        }
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    try {
                        // An advertisement is accepted only if it has a name, its RSSI is above
                        // -85 (so -90 is ignored), and the name avoids both global prefixes, with
                        // the first prefix compared in upper case.
                        if (!TextUtils.isEmpty(bleDevice.getName()) &&
                                bleDevice.getRssi() > -85 &&
                                !bleDevice.getName().toUpperCase().startsWith(Global.PrefStr1)
                                && !bleDevice.getName().startsWith(Global.PrefStr2)) {
                            // Lamps are checked before energy devices. The first MAC match stores
                            // the RSSI, connects and returns, so one advertisement leads to at
                            // most one connection.
                            if (!Global.currentGroupLamps.isEmpty() || !Global.currentGroupEnergy.isEmpty()) {
                                for (LampInfo lampInfo : Global.currentGroupLamps) {
                                    if (lampInfo.getLampsMac().equals(bleDevice.getMac())) {
                                        LogUtils.v(TAG, "连接灯具设备：" + lampInfo.getLampsName() + "--" + lampInfo.getLampsSignCode() + "---" + bleDevice.getRssi());
                                        lampInfo.setRssi(bleDevice.getRssi());
                                        scanHasDevice(bleDevice);
                                        return;
                                    }
                                }

                                for (EnergyPowerInfo energy : Global.currentGroupEnergy) {
                                    if (energy.getMac().equals(bleDevice.getMac())) {
                                        LogUtils.v(TAG, "连接储能电源设备：" + energy.getName() + "--" + energy.getSignCode() + "---" + bleDevice.getRssi());
                                        energy.setRssi(bleDevice.getRssi());
                                        scanHasDevice(bleDevice);
                                        return;
                                    }
                                }
                            }
                            // The gateway is matched by comparing its sign code with the MAC. It
                            // is connected only while Global.wifiApn is set.
                            if (!TextUtils.isEmpty(Global.currentGroup.getGatewaySignCode()) && Global.currentGroup.getGatewaySignCode().equals(bleDevice.getMac())) {
                                LogUtils.v(TAG, "扫描到网关设备：--" + Global.currentGroup.getGatewaySignCode() + "---" + bleDevice.getRssi());
                                if (Global.wifiApn) {
                                    LogUtils.v(TAG, "在网关配网页面,直接连接");
                                    scanHasDevice(bleDevice);
                                } else {
                                    LogUtils.v(TAG, "忽略网关设备");
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while matching is logged, and only that advertisement is
                        // skipped.
                        LogUtils.e(TAG, "onScanning 异常信息：" + e.getMessage());
                    }
                }

                @Override
                public void onScanning(BleDevice bleDevice) {
                    // This callback only logs; matching happens in onLeScan.
                    LogUtils.v(TAG, "扫描到蓝牙设备：" + bleDevice);
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    LogUtils.v(TAG, "onScanFinished（）蓝牙扫描结束");
                    scanFinish();
                }

            });
        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败：" + e.getMessage());
        }
    }


    /**
     * hasDevice is set before the scan is cancelled, so scanFinish stays silent for this scan.
     */
    private void scanHasDevice(BleDevice device) {
        hasDevice = true;

        //停止扫描
        BleManager.getInstance().cancelScan();
        BluetoothDeviceBean bluetoothDeviceBean = new BluetoothDeviceBean();
        bluetoothDeviceBean.setBleDevice(device);
        bluetoothDeviceBean.setName(device.getName());
        connectGroupLight(bluetoothDeviceBean);
        if (mShow) {
            DialogWeiboUtils.updateTip(SmartHomeApp.getInstance().getApplicationContext().getString(R.string.dialog_loading_2));
        }
    }

    /**
     * Replaces the app-wide SmartHomeApp.bleManagerUtil with a manager built for this device and
     * starts connect(false). It then posts Msg_ADD_LISTENER on EventBus.
     */
    private void connectGroupLight(BluetoothDeviceBean item) {
        LogUtils.v(TAG, "开始连接设备：" + item.getName() + ">>>>>>" + item.getBleDevice().getMac());
        SmartHomeApp.bleManagerUtil = BleManagerUtil.getBelManage(item);
        SmartHomeApp.bleManagerUtil.connect(false);
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.Msg_ADD_LISTENER));
    }

    /**
     * Acts only when nothing matched. The dialog is closed even when show is false, but the toast
     * appears only when show is true.
     */
    private void scanFinish() {
        if (!hasDevice) {
            LogUtils.v(TAG, "没有扫描到可连接设备");
            try {
                DialogWeiboUtils.closeDialog();
                if (mShow) {
                    ToastPack.showLongToast(ActivityManager.getInstance().getCurActivity().get(), SmartHomeApp.getInstance().getApplicationContext().getString(R.string.toast_home_2));
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "scanFinish 异常：" + e.getMessage());
            }
        }
    }
}
