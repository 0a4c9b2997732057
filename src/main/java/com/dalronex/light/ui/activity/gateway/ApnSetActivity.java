/*
 * Collects APN settings from six text fields and delivers them over Bluetooth LE to the gateway of
 * the current group. Pressing complete validates the input, then a background task checks
 * Bluetooth permission and state and drops existing connections. It returns to the UI thread to
 * scan for the device whose MAC equals the group's gateway sign code. After connecting, it writes
 * a three-byte command and, 2 s later, the first of seven fields; each later field goes out when
 * the listener reports "setApn", and a 10 s timer fails the job if no reply comes. The main-thread
 * handler, the two timeout runnables, the cmdType counter and the shared
 * SmartHomeApp.bleManagerUtil tie these steps together.
 */
package com.dalronex.light.ui.activity.gateway;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanner;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleActivity;
import com.dalronex.light.engine.BleManagerUtil;
import com.dalronex.light.entity.lamp.BluetoothDeviceBean;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.DialogHelper;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.TaskManager;
import com.dalronex.light.utils.ToastPack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApnSetActivity extends BaseTitleActivity {

    @BindView(R.id.et_apn1)
    EditText et1;

    @BindView(R.id.et_apn2)
    EditText et2;

    @BindView(R.id.et_apn3)
    EditText et3;

    @BindView(R.id.et_apn4)
    EditText et4;

    @BindView(R.id.et_apn5)
    EditText et5;

    @BindView(R.id.et_apn6)
    EditText et6;

    @BindView(R.id.tv_complete)
    TextView tvComplete;

    private String mcc, mnc;
    private String name, apn;
    /**
     * Sent as "none" when the user or password box is left empty.
     */
    private String user = "none";
    private String password = "none";
    /**
     * Runs every delay and timeout on the main thread; onDestroy clears all of its pending
     * callbacks.
     */
    private Handler mHandler;
    /**
     * lampCode is the gateway number parsed in initView; cmdType indexes the next field to send,
     * from 0 to 6, and 7 means all fields are done.
     */
    private int lampCode, cmdType;
    /**
     * Set to true once the matching gateway is seen; it decides whether onScanFinished reports
     * failure and whether onDestroy tears the connection down.
     */
    private boolean hasDevice;

    @Override
    protected int getContentView() {
        return R.layout.activity_apn_set;
    }

    @Override
    protected void initView() {
        super.initView();
        mHandler = new Handler(getMainLooper());
        titleName.setText(R.string.apn_set1);
        tvComplete.setOnClickListener(v -> commitParam());
        // Integer.parseInt throws unless the gateway number is a decimal integer.
        lampCode = Integer.parseInt(Global.currentGroup.getGatewayNumber());
        // Writes are split into 20-byte packets while this screen is open; onDestroy sets the size
        // back to 261.
        BleManager.getInstance().setSplitWriteNum(20);
    }

    private void commitParam() {
        // The fields are re-read on every press. name, apn, mcc and mnc are checked in that order,
        // and the first empty one shows its own toast and stops; user and password are optional.
        name = et1.getText().toString();
        apn = et2.getText().toString();
        if (!TextUtils.isEmpty(et3.getText().toString())) {
            user = et3.getText().toString();
        }
        if (!TextUtils.isEmpty(et4.getText().toString())) {
            password = et4.getText().toString();
        }
        mcc = et5.getText().toString();
        mnc = et6.getText().toString();
        if (TextUtils.isEmpty(name)) {
            dealEnd(getString(R.string.toast_apn1));
            return;
        }
        if (TextUtils.isEmpty(apn)) {
            dealEnd(getString(R.string.toast_apn2));
            return;
        }

        if (TextUtils.isEmpty(mcc)) {
            dealEnd(getString(R.string.toast_apn3));
            return;
        }

        if (TextUtils.isEmpty(mnc)) {
            dealEnd(getString(R.string.toast_apn4));
            return;
        }

        sendData();
    }

    private void sendData() {
        // The progress dialog stays up until dealEnd or the success branch of sendApnData
        // dismisses it.
        DialogHelper.showProgressDialog(mContext);
        BleUtil apiUtil = BleUtil.getApiUtil(mHandler, true);
        // The permission and state checks run off the UI thread, and every outcome is posted back
        // with runOnUiThread.
        TaskManager.getTaskManager().execute(() -> {
            boolean hasBlePermission = apiUtil.hasBlePermission(mActivity);
            if (hasBlePermission) {
                boolean b = apiUtil.checkGranted(mActivity);
                if (b) {
                    // Disconnects the app-wide connected device and every other device before
                    // scanning for the gateway.
                    BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                    BleManager.getInstance().disconnectAllDevice();
                    runOnUiThread(this::startScanning);
                } else {
                    runOnUiThread(() -> dealEnd(getString(R.string.toast_disconnect)));
                }
            } else {
                runOnUiThread(() -> dealEnd(getString(R.string.common_permission_fail_2)));
            }
        });
    }

    /**
     * Common failure exit: it dismisses the dialog, shows the message and destroys any shared
     * connection manager, but leaves the screen open so the user can retry.
     */
    private void dealEnd(String str) {
        DialogHelper.dismiss();
        ToastPack.showCustomToast(mActivity, str);
        if (null != SmartHomeApp.bleManagerUtil){
            SmartHomeApp.bleManagerUtil.bleManageDestroy();
        }
    }

    /**
     * 扫描设备
     */
    private void startScanning() {
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    if (!success) {
                        // A failed start while the scanner is busy logs and ends. From idle it
                        // retries after 3 s, and only if Bluetooth and GPS are both on.
                        if (BleScanner.getInstance().getScanState() != BleScanState.STATE_IDLE) {
                            LogUtils.v(TAG, "scan action already exists, complete the previous scan action first");
                            dealEnd(getString(R.string.toast_disconnect));
                        } else {
                            if (null != mHandler) {
                                mHandler.postDelayed(() -> {
                                    if (BleUtil.checkBleOpen(mContext)
                                            && PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                        startScanning();
                                    } else {
                                        dealEnd(getString(R.string.toast_disconnect));
                                    }
                                }, 3000L);
                            }
                        }
                    } else {
                        hasDevice = false;
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    // The signal cutoff is -85 dBm inclusive: a device at -90 or -85 is skipped,
                    // and one at -80 is checked.
                    if (TextUtils.isEmpty(bleDevice.getName()) || bleDevice.getRssi() <= -85) {
                        //设备名称为空或者信号弱，直接返回
                        return;
                    }
                    try {
                        // Any exception here, such as a missing current group or sign code, is
                        // logged and that device is skipped.
                        if (Global.currentGroup.getGatewaySignCode().equals(bleDevice.getMac())) {
                            // hasDevice is set before the scan is cancelled, so a later
                            // onScanFinished does not report failure.
                            hasDevice = true;
                            BleManager.getInstance().cancelScan();
                            BluetoothDeviceBean deviceBean = new BluetoothDeviceBean();
                            deviceBean.setBleDevice(bleDevice);
                            connectGroupLight(deviceBean);
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "扫描设备异常信息：" + e.getMessage());
                    }
                }

                @Override
                public void onScanning(BleDevice result) {
                    LogUtils.v(TAG, "扫描到蓝牙设备：" + result);
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    LogUtils.v(TAG, "onScanFinished（）蓝牙扫描结束");
                    // The scan ended without the gateway's MAC appearing, so the job fails.
                    if (!hasDevice) {
                        LogUtils.v(TAG, "没有扫描到可连接设备");
                        dealEnd(getString(R.string.toast_disconnect));
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败：" + e.getMessage());
        }
    }

    /**
     * 连接设备
     */
    private void connectGroupLight(BluetoothDeviceBean deviceBean) {
        LogUtils.v(TAG, "开始连接蓝牙灯：" + deviceBean.getBleDevice().getMac());
        // Replaces the app-wide manager with one bound to this gateway; dealEnd, runConOut and
        // onDestroy all act on this shared instance.
        SmartHomeApp.bleManagerUtil = BleManagerUtil.getBelManage(deviceBean);
        SmartHomeApp.bleManagerUtil.connect(false);
        addBleListener(deviceBean.getBleDevice());
        // 30 s connection timeout; the "connect", "disconnect" and "timeOut" events all cancel it.
        mHandler.postDelayed(runConOut, 30000L);
    }

    private void addBleListener(BleDevice device) {
        SmartHomeApp.bleManagerUtil.setListener((event, extra) -> {
            LogUtils.v(TAG, "接收到的蓝牙信息：" + event);
            switch (event) {
                case "connect":
                    LogUtils.v(TAG, "蓝牙连接成功！" + device.getMac());
                    mHandler.removeCallbacks(runConOut);
                    // Resets the counter so every connection starts the sequence at the name
                    // field, including a retry.
                    cmdType = 0;

                    if (null != SmartHomeApp.bleManagerUtil) {
                        // Writes a three-byte command first; the first field follows 2 s later
                        // without waiting for any reply to it.
                        SmartHomeApp.bleManagerUtil.write(new byte[]{(byte) 0x57, (byte) 0x02, (byte) 0x04});
                        mHandler.postDelayed(this::sendApnData, 2000L);
                    }
                    break;
                case "disconnect":
                case "timeOut":
                    LogUtils.v(TAG, "蓝牙连接失败");
                    mHandler.removeCallbacks(runConOut);
                    dealEnd(getString(R.string.toast_con_fail));
                    break;
                // Each "setApn" reply cancels the pending 10 s timer and sends the next field.
                case "setApn":
                    mHandler.removeCallbacks(runSetOut);
                    sendApnData();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Sends the field selected by cmdType: 0 name, 1 mcc, 2 mnc, 3 apn, 4 user, 5 password, 6 the
     * literal "default". For example, after name is written cmdType becomes 1, so the next
     * "setApn" sends mcc. After the seventh write it is 7, and the next reply takes the success
     * branch, which destroys the connection and finishes the screen 2 s later.
     */
    private void sendApnData() {
        if (null != SmartHomeApp.bleManagerUtil) {
            String str;
            if (cmdType == 0) {
                str = name;
            } else if (cmdType == 1) {
                str = mcc;
            } else if (cmdType == 2) {
                str = mnc;
            } else if (cmdType == 3) {
                str = apn;
            } else if (cmdType == 4) {
                str = user;
            } else if (cmdType == 5) {
                str = password;
            } else if (cmdType == 6) {
                str = "default";
            } else {
                DialogHelper.dismiss();
                ToastPack.showCustomToast(mActivity, getString(R.string.toast_set_success));
                if (null != SmartHomeApp.bleManagerUtil) {
                    SmartHomeApp.bleManagerUtil.bleManageDestroy();
                }
                mHandler.postDelayed(ApnSetActivity.this::finish, 2000L);
                return;
            }
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetApn(lampCode, cmdType, str.getBytes()));
            // A new timer is posted for every write, and only the next "setApn" removes it, so a
            // missing reply ends in set_fail.
            mHandler.postDelayed(runSetOut, 10 * 1000L);
            // Incremented after the write, so the next call picks the following field.
            cmdType++;

        } else {
            dealEnd(getString(R.string.set_fail));
        }
    }

    /**
     * Fires 30 s after connecting starts if no connection event has arrived; it tears the
     * connection down and shows the connection-failed toast.
     */
    private final Runnable runConOut = () -> {
        DialogHelper.dismiss();
        if (null != SmartHomeApp.bleManagerUtil) {
            SmartHomeApp.bleManagerUtil.bleManageDestroy();
        }
        ToastUtils.show(mContext.getResources().getString(R.string.toast_con_fail));
    };

    /**
     * Fires when a field gets no "setApn" reply within 10 s.
     */
    private final Runnable runSetOut = () -> dealEnd(getString(R.string.set_fail));

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.v(TAG, "onStart()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.v(TAG, "onStop()");
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Removes every pending step and timeout so that none runs after the screen is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        // The shared manager is destroyed only if this screen found its gateway in the last scan.
        if (hasDevice && null != SmartHomeApp.bleManagerUtil) {
            SmartHomeApp.bleManagerUtil.bleManageDestroy();
        }
        // When the app-wide connection flag is false, posts a CONNECT_BLE event on the default
        // EventBus.
        if (!SmartHomeApp.isConnected) {
            LogUtils.v(TAG, "CONNECT_BLE 》》》SEND2");
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CONNECT_BLE));
        }
        // Restores the packet size that initView lowered to 20.
        BleManager.getInstance().setSplitWriteNum(261);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
