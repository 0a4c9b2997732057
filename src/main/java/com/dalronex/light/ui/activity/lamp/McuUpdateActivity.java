/*
 * Downloads an MCU firmware image over HTTP into the app's external downloads folder, then sends
 * it to one lamp over BLE in 20-byte frames and reports the result. Work is split three ways: a
 * main-thread Handler for UI updates and delayed timeouts, background tasks for the download and
 * the blocking send loop, and a listener on the shared BleManagerUtil. The listener turns the
 * lamp's string replies into changes of updateCmd and of the volatile flags that the send loop
 * polls. On success the new version is reported through the presenter, or an event is posted, or
 * the ROM update screen opens, and then the activity finishes.
 */
package com.dalronex.light.ui.activity.lamp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.area.ApiLampParamBean;
import com.dalronex.light.engine.BleManagerUtil;
import com.dalronex.light.entity.lamp.BluetoothDeviceBean;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.enums.BleCmdEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.RequestVersionEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.presenter.lamps.BleUpdatePresenter;
import com.dalronex.light.mvp.pvicontract.lamps.IBleUpdateContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.CircleView;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.CrcUtil;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.TaskManager;
import com.dalronex.light.utils.UpdateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class McuUpdateActivity extends BaseTitleMvpActivity<BleUpdatePresenter> implements IBleUpdateContract.View {

    /**
     * Values of updateCmd, in handshake order. checkBack moves RESET to 91, and the 91 reply or a
     * 3 s fallback moves it to AE. The send loop walks through A4, A0 and DATA to OVER. A failed
     * CRC reply sets CHECK, and updateFailReset returns to RESET.
     */
    private static final int UPDATE_RESET = 0;
    private static final int UPDATE_91 = 1;
    private static final int UPDATE_AE = 2;
    private static final int UPDATE_A4 = 3;
    private static final int UPDATE_A0 = 4;
    private static final int UPDATE_DATA = 5;
    private static final int UPDATE_CHECK = 6;
    private static final int UPDATE_OVER = 7;

    @BindView(R.id.tv_mcu_version)
    TextView tvMcuVersion;
    @BindView(R.id.pb_update)
    CircleView uploadProgress;
    @BindView(R.id.progress)
    TextView textViewPercentage;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_update_state)
    TextView tvUpdateState;

    /**
     * Message codes for mHandler, kept apart from the updateCmd states.
     */
    private static final int DOWNLOAD_SUCCESS = 19;
    private static final int SEND_COMPLETE = 20;
    private static final int SEND_DATA = 21;
    /**
     * Handshake between the listener and sendUpdateData. The loop clears it before each write and
     * waits, and an updateMcuData acknowledgement sets it again so the next frame can go.
     */
    public static volatile boolean flagSend = true;
    private String selectedFileUrl = null;
    /**
     * Fallback file name; initView replaces it with the device's MCU version name before any
     * download.
     */
    private static String selectedFileName = "ABL02_mcu.bin";
    private boolean hasDevice;
    private boolean backFlag;
    /**
     * Keeps sendUpdateData and the sendCmdAe retries running. An interrupt reply or onDestroy
     * clears it, and checkBack sets it again at the start of each attempt.
     */
    private volatile boolean flagConnect = true;
    private boolean isUpdating;
    /**
     * Set by an updateMcuDataFF reply. The send loop treats it like a timeout, but in the DATA
     * state it rewinds one packet instead of two.
     */
    private volatile boolean flagFf;
    /**
     * Tells whether the A0 header has gone out in this attempt; updateFailReset clears it so a
     * retry sends the header again.
     */
    private boolean sendDataFirst;
    private int updateCmd;
    /**
     * tempIndex is the index of the last data packet written. repeatCount counts how many times in
     * a row that same index is sent again.
     */
    private int tempIndex;
    private int repeatCount;
    private int timeoutCount;
    private int type;
    /**
     * CRC32 of the whole firmware. It is sent in the final frame and compared against the lamp's
     * reply in crcCheck.
     */
    private int lastCrc;
    /**
     * First the server's content length, then the size of the saved file. A value under 1000 is
     * treated as a failed download.
     */
    private long binLength;
    private long timeUpdateStart;
    private ManagerTipDialog comTextDialog;
    private DeviceUpdateInfo deviceUpdateInfo;
    /**
     * Bound to the looper of the thread that builds the activity, which is the main thread, so
     * these branches may touch views. Returning false lets Handler.handleMessage run after this
     * callback, as Handler.Callback specifies.
     */
    private final Handler mHandler = new Handler(Objects.requireNonNull(Looper.myLooper()), new Handler.Callback() {
        @SuppressLint("DefaultLocale")
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == DOWNLOAD_SUCCESS) {
                // Rejects short files, for example a 512-byte error page saved in place of the
                // firmware.
                if (binLength < 1000) {
                    updateFailReset(getString(R.string.mcu_update_4));
                } else {
                    Global.isUpdate = true;
                    tvUpdateState.setText(getString(R.string.mcu_update_5));
                    BleUtil apiUtil = BleUtil.getApiUtil(mHandler, true);
                    // Permission checks and the connection choice run on a worker thread. Failures
                    // reach the UI through updateFailReset, which moves its view work onto the UI
                    // thread.
                    TaskManager.getTaskManager().execute(() -> {
                        if (apiUtil.hasBlePermission(mActivity)) {
                            if (apiUtil.checkGranted(mActivity)) {
                                // An existing connection is reused only if it is to this lamp,
                                // with the MAC compared case-insensitively. Any other connection
                                // is dropped and a fresh scan starts on the UI thread.
                                if (SmartHomeApp.isConnected && deviceUpdateInfo.getDeviceMac().equalsIgnoreCase(SmartHomeApp.bleDeviceConnect.getMac())) {
                                    dealHasConnected();
                                } else {
                                    BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                                    BleManager.getInstance().disconnectAllDevice();
                                    runOnUiThread(() -> startScanning());
                                }
                            } else {
                                updateFailReset(getString(R.string.ble_update_22));
                            }
                        } else {
                            updateFailReset(getString(R.string.ble_update_22));
                        }
                    });
                }
            } else if (msg.what == SEND_DATA) {
                int percent = (int) msg.obj;
                // Caps the percentage at 99 so 100 is shown only by showSuccessMessage. With 50
                // packets, the report at index 50 rounds to 100 and shows 99.
                if (percent > 99) {
                    percent = 99;
                }
                uploadProgress.setPercent(percent);
                String unit = String.format(getString(R.string.unit_percent), percent);
                textViewPercentage.setText(unit);
            } else if (msg.what == SEND_COMPLETE) {
                // Posted 5 s after the final frame. CHECK means the lamp's CRC reply did not
                // match. OVER means no mismatch was seen, so the update counts as a success. If a
                // failure already reset the state, neither branch runs.
                if (updateCmd == UPDATE_CHECK) {
                    updateFailReset(getString(R.string.mcu_update_6));
                } else if (updateCmd == UPDATE_OVER) {
                    showSuccessMessage();
                }
            }
            return false;
        }
    });

    @Override
    public void beforeInit() {
        super.beforeInit();
        // Keeps the screen on so the device does not sleep during a long transfer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mcu_update;
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        titleBack.setOnClickListener(view -> back());
        titleName.setText(R.string.title_16);
        uploadProgress.setPaintColor(getResources().getColor(R.color.ble_update_bg, null),
                getResources().getColor(R.color.ble_update_progress, null),
                getResources().getInteger(R.integer.progress_width));
        uploadProgress.setPercent(0);

        // API 33 added a type-checked getSerializableExtra; older releases use the deprecated
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            deviceUpdateInfo = (DeviceUpdateInfo) getIntent().getSerializableExtra(BleConfig.deviceInfo, DeviceUpdateInfo.class);
        } else {
            deviceUpdateInfo = (DeviceUpdateInfo) getIntent().getSerializableExtra(BleConfig.deviceInfo);
        }

        type = getIntent().getIntExtra("type", 0);

        // Without device info there is nothing to update, so the screen closes. In auto mode the
        // button is hidden and the download starts by itself after 10 s.
        if (deviceUpdateInfo != null) {
            selectedFileName = deviceUpdateInfo.getMcuVersionName();
            tvMcuVersion.setText(deviceUpdateInfo.getMcuVersion());
            if (deviceUpdateInfo.isAuto() || deviceUpdateInfo.isMcuAuto()) {
                tvDownload.setVisibility(View.GONE);
                tvUpdateState.setText(R.string.mcu_update_7);
                mHandler.postDelayed(this::downLoadFirmware, 10000);
            }
        } else {
            finish();
        }
    }

    @OnClick({R.id.tv_download})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_download) {
            downLoadFirmware();
        }
    }

    private void downLoadFirmware() {
        // Only users with the device-manager group permission may start a download; others see a
        // no-authority tip.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            Global.isScanLampBack = true;
            uploadProgress.setPercent(0);
            String unit = String.format(getString(R.string.unit_percent), 0);
            textViewPercentage.setText(unit);
            tvDownload.setVisibility(View.GONE);
            tvUpdateState.setText(R.string.mcu_update_7);
            TaskManager.getTaskManager().execute(runDownFirmware);
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * Runs on a TaskManager thread. The file is downloaded again when it is missing or its size
     * differs from the content length, so an unknown length of -1 always forces a new download.
     * After success DOWNLOAD_SUCCESS is posted to the main thread.
     */
    private final Runnable runDownFirmware = () -> {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(deviceUpdateInfo.getMcuVersionUrl()).openConnection();
            inputStream = conn.getInputStream();

            binLength = conn.getContentLength();

            File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            boolean flagDir = true;
            if (!externalFilesDir.exists()) {
                flagDir = externalFilesDir.mkdirs();
            }

            if (flagDir) {
                File file = new File(externalFilesDir, selectedFileName);
                selectedFileUrl = file.getAbsolutePath();
                if (!file.exists() || binLength != file.length()) {
                    LogUtils.v(TAG, "开始下载MCU固件...");
                    byte[] bytes = new byte[1024];
                    int read;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        outputStream = Files.newOutputStream(file.toPath());
                    } else {
                        outputStream = new FileOutputStream(file);
                    }
                    while ((read = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes, 0, read);
                    }
                    outputStream.flush();
                    // binLength is reset to the bytes actually written, so the size check in the
                    // handler sees the real file size.
                    binLength = file.length();
                    LogUtils.v(TAG, "2.下载完成了:" + binLength + ";文件名:" + selectedFileUrl);
                } else {
                    LogUtils.v(TAG, "MCU升级固件本地已存在");
                }
                mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
            }

        } catch (IOException e) {
            // Download or write errors show a toast and reset the screen; the toast is raised on
            // the UI thread.
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
            runOnUiThread(() -> {
                ToastUtils.show(getString(R.string.mcu_update_8));
                updateFailReset(getString(R.string.mcu_update_8));
            });
        } finally {
            // Both streams are closed whichever path was taken. Errors while closing are only
            // logged and do not change the outcome.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "2.下载异常:" + e.getMessage());
            }
        }
    };

    @SuppressLint("MissingPermission")
    private void startScanning() {
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    if (!success) {
                        mHandler.postDelayed(() -> {
                            if (BleUtil.checkBleOpen(mContext) && PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                startScanning();
                            }
                        }, 3000);
                    } else {
                        hasDevice = false;
                    }
                }

                @SuppressLint("MissingPermission")
                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    // Ignores unnamed devices and any with RSSI at or below -85 dBm. This MAC test
                    // uses equals, so unlike the connected-device check it is case-sensitive. A
                    // match stops the scan and connects.
                    if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getRssi() > -85) {
                        try {
                            if (deviceUpdateInfo.getDeviceMac().equals(bleDevice.getMac())) {
                                hasDevice = true;
                                BleManager.getInstance().cancelScan();
                                BluetoothDeviceBean bluetoothDeviceBean = new BluetoothDeviceBean();
                                bluetoothDeviceBean.setBleDevice(bleDevice);
                                connectGroupLight(bluetoothDeviceBean);
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "扫描设备异常信息：" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onScanning(BleDevice bleDevice) {
                    LogUtils.v(TAG, "扫描到蓝牙设备：" + bleDevice);
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    LogUtils.v(TAG, "onScanFinished（）蓝牙扫描结束");
                    // No match found. In the OVER state, after flashing, the lamp-specific failure
                    // text is shown instead of the generic not-found toast.
                    if (!hasDevice) {
                        LogUtils.v(TAG, "没有扫描到可连接设备");
                        if (updateCmd == UPDATE_OVER) {
                            updateFailReset(getString(R.string.mcu_fail_tip));
                        } else {
                            ToastUtils.show(getString(R.string.ble_update_13));
                            updateFailReset(getString(R.string.ble_update_13));
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败：" + e.getMessage());
        }
    }

    /**
     * Connection timeout. connectGroupLight arms it for 30 s, and the listener cancels it on
     * connect, disconnect or timeOut.
     */
    private final Runnable runConOut = () -> updateFailReset(getString(R.string.toast_con_fail));

    /**
     * Stores a new BleManagerUtil in the shared SmartHomeApp field, so every later write in this
     * class goes through this connection. The listener is attached before the 30 s timeout is
     * armed.
     */
    private void connectGroupLight(BluetoothDeviceBean bluetoothDeviceBean) {
        LogUtils.v(TAG, "开始连接蓝牙灯：" + bluetoothDeviceBean.getBleDevice().getMac());
        SmartHomeApp.bleManagerUtil = BleManagerUtil.getBelManage(bluetoothDeviceBean);
        SmartHomeApp.bleManagerUtil.connect(false);
        addBleListener(bluetoothDeviceBean.getBleDevice());
        mHandler.postDelayed(runConOut, 30000);
    }

    /**
     * The lamp is already connected, so the scan is skipped and the version query is sent at once.
     */
    private void dealHasConnected() {
        addBleListener(SmartHomeApp.bleDeviceConnect);
        afterConnectData();
    }

    /**
     * Replaces the listener on the shared BleManagerUtil. What most replies mean depends on
     * updateCmd, so this switch and the send loop together form one state machine.
     */
    private void addBleListener(BleDevice bleDevice) {
        SmartHomeApp.bleManagerUtil.setListener((cmd, data) -> {
            LogUtils.v(TAG, "接收到的蓝牙信息：" + cmd);
            switch (cmd) {
                case "connect":
                    mHandler.removeCallbacks(runConOut);
                    LogUtils.v(TAG, "蓝牙连接成功！" + bleDevice.getMac());
                    afterConnectData();
                    break;
                case "timeOut":
                case "disconnect":
                    mHandler.removeCallbacks(runConOut);
                    LogUtils.v(TAG, "蓝牙连接失败");
                    if (updateCmd == UPDATE_OVER) {
                        updateFailReset(getString(R.string.mcu_fail_tip));
                    } else {
                        updateFailReset(getString(R.string.toast_con_fail));
                    }
                    break;
                // Reply to the dataSetMcu frames sent after flashing. It clears backFlag so the 3
                // s failure check does nothing, and it ends the update as a success.
                case "getLampType":
                    backFlag = false;
                    showSuccessMessage();
                    break;
                // Reply to the query sent by afterConnectData. If it comes before flashing, the
                // upgrade starts through checkBack. In the OVER state, a model with a positive
                // type command gets two dataSetMcu frames 350 ms apart and must answer within 3 s.
                // Any other model goes straight to success.
                case "updateMcuBack":
                    backFlag = false;
                    if (updateCmd == UPDATE_OVER) {
                        int typeCmd = LampUtil.getTypeCmd(deviceUpdateInfo.getDeviceModel());
                        if (typeCmd > 0) {
                            Global.currentPackageCRC = 0;
                            byte[] emptyData = new byte[12];
                            byte[] mData = new byte[5];
                            mData[0] = (byte) typeCmd;
                            mData[4] = (byte) 0x84;
                            if (SmartHomeApp.bleManagerUtil != null) {
                                backFlag = true;
                                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetMcu(0, emptyData));
                                mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetMcu(1, mData)), 350);
                            }
                            mHandler.postDelayed(() -> {
                                if (backFlag && updateCmd == UPDATE_OVER) {
                                    updateFailReset(getString(R.string.mcu_fail_tip));
                                }
                            }, 3000);
                        } else {
                            showSuccessMessage();
                        }
                    } else {
                        checkBack();
                    }
                    break;
                // The lamp answered the 91 command. Setting AE here means checkBack's 3 s fallback
                // finds the state changed and does nothing, so AE polling starts only once, from
                // packageIndex 1.
                case "updateMcu1":
                    LogUtils.v(TAG, "接收到91指令成功！");
                    updateCmd = UPDATE_AE;
                    mHandler.postDelayed(() -> {
                        Global.packageIndex = 1;
                        timeUpdateStart = System.currentTimeMillis();
                        sendCmdAe();
                    }, 3000);
                    break;
                // In the AE state this reply starts the firmware transfer. In the OVER state it
                // carries the CRC check result. In any other state it acknowledges the last frame
                // sent by the send loop.
                case "updateMcuData":
                    if (updateCmd == UPDATE_AE) {
                        LogUtils.v(TAG, "处理升级包数据,开始发送升级包...");
                        tvUpdateState.setText(getString(R.string.ble_update_19));
                        updateBegin();
                    } else if (updateCmd == UPDATE_OVER) {
                        // A 0xff in byte 2 counts as success without comparing CRC bytes.
                        // Otherwise bytes 4 to 7 must match lastCrc.
                        if (data[2] == (byte) 0xff) {
                            LogUtils.v(TAG, "校验成功");
                        } else {
                            if (crcCheck(data)) {
                                LogUtils.v(TAG, "校验成功");
                            } else {
                                LogUtils.v(TAG, "校验失败");
                                // The CHECK state makes the pending SEND_COMPLETE report a CRC
                                // failure.
                                updateCmd = UPDATE_CHECK;
                            }
                        }
                    } else {
                        // Lets the loop send its next frame and restores its single retry.
                        flagSend = true;
                        timeoutCount = 0;
                    }
                    break;
                case "updateMcuDataFF":
                    flagFf = true;
                    break;
                // Stops the send loop and the AE retries. A drop in the RESET or OVER state is not
                // reported here; scan, disconnect or query timeouts handle those states.
                case "interrupt":
                    flagConnect = false;
                    LogUtils.e(TAG, "蓝牙连接意外中断了！");
                    if (updateCmd != UPDATE_RESET && updateCmd != UPDATE_OVER) {
                        LogUtils.v(TAG, "发送升级数据时蓝牙断开了！");
                        updateFailReset(getString(R.string.toast_disconnect));
                    }
                    break;
                case "updateMcuCheck":
                    LogUtils.v(TAG, "接收到0xC0指令回复");
                    break;
            }
        });
    }

    /**
     * Sends the query and waits 5 s. If no updateMcuBack reply clears backFlag, the OVER state
     * fails, and any other state goes on to checkBack as if the lamp had answered.
     */
    private void afterConnectData() {
        if (SmartHomeApp.bleManagerUtil != null) {
            backFlag = true;
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataMcuBack());
        }
        mHandler.postDelayed(() -> {
            if (backFlag) {
                if (updateCmd == UPDATE_OVER) {
                    updateFailReset(getString(R.string.mcu_fail_tip));
                } else {
                    checkBack();
                }
            }
        }, 5000);
    }

    /**
     * Compares bytes 4 to 7 of the reply with lastCrc, low byte first. For lastCrc 0x12345678 the
     * reply must hold 78 56 34 12.
     */
    private boolean crcCheck(byte[] data) {
        if (!(data[4] == (byte) (lastCrc & 0xff))) {
            return false;
        }
        if (!(data[5] == (byte) ((lastCrc >> 8) & 0xff))) {
            return false;
        }
        if (!(data[6] == (byte) ((lastCrc >> 16) & 0xff))) {
            return false;
        }
        return data[7] == (byte) ((lastCrc >> 24) & 0xff);
    }

    /**
     * Does something only from RESET, so a second call during an update changes nothing.
     * isUpdating makes back() show a dialog instead of leaving. The 91 command goes out after 350
     * ms, and after 3 s the update moves to AE even if no updateMcu1 reply came.
     */
    private void checkBack() {
        isUpdating = true;
        flagConnect = true;
        if (updateCmd == UPDATE_RESET) {
            updateCmd = UPDATE_91;
            Global.currentPackageCRC = 1;
            mHandler.postDelayed(() -> {
                if (SmartHomeApp.bleManagerUtil != null) {
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataMcu1());
                }
            }, 350);
            mHandler.postDelayed(() -> {
                if (updateCmd == UPDATE_91) {
                    updateCmd = UPDATE_AE;
                    Global.packageIndex = 1;
                    timeUpdateStart = System.currentTimeMillis();
                    sendCmdAe();
                }
            }, 3000);
        }
    }

    /**
     * Resends the AE frame every 3 s until a reply moves the state out of AE or the connection
     * drops. Bytes 2 and 3 hold packageIndex, low byte first. The CRC16 of every frame written is
     * stored in Global.currentPackageCRC, as every send path in this class does.
     */
    private void sendCmdAe() {
        if (!flagConnect || updateCmd != UPDATE_AE) {
            LogUtils.v(TAG, "收到“AE回复！");
            return;
        }

        // Measured from the first AE frame, so about ten 3 s retries fit before the 30 s limit
        // ends the attempt.
        long duration = System.currentTimeMillis() - timeUpdateStart;
        if (duration > 30000) {
            LogUtils.v(TAG, "等待AE指令回复超时！");
            updateFailReset(getString(R.string.mcu_update_9));
            return;
        }

        byte[] data = new byte[20];
        data[0] = (byte) 0xae;
        data[1] = 0x00;
        data[2] = (byte) (Global.packageIndex & 0xff);
        data[3] = (byte) ((Global.packageIndex >> 8) & 0xff);
        if (SmartHomeApp.bleManagerUtil != null) {
            SmartHomeApp.bleManagerUtil.write(data);
        }
        Global.currentPackageCRC = CrcUtil.getMcuCrc16(data);
        mHandler.postDelayed(this::sendCmdAe, 3000);
    }

    /**
     * Reads the saved firmware on a worker thread and runs the blocking send loop on that same
     * thread. A null result or any exception resets the screen.
     */
    private final Runnable runUpdate = () -> {
        try {
            byte[] firmware = UpdateUtil.localRead(selectedFileUrl);
            if (firmware != null) {
                LogUtils.v(TAG, "MCU数据大小:" + firmware.length);
                sendUpdateData(firmware);
            } else {
                updateFailReset(getString(R.string.ble_update_18));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "读取固件异常信息：" + e.getMessage());
            updateFailReset(getString(R.string.ble_update_18));
        }
    };

    private void updateBegin() {
        TaskManager.getTaskManager().execute(runUpdate);
    }

    /**
     * Blocking loop that pushes one frame per acknowledgement: A4, then the A0 header, then each
     * data packet, then the final frame. It exits on completion, on failure, or when flagConnect
     * is cleared. With 16-byte chunks, a 1000-byte file leaves 992 data bytes, which make 62
     * packets.
     */
    private void sendUpdateData(byte[] firmware) {
        // The first 8 bytes are sent with the A0 command; the rest goes out in 16-byte packets
        byte[] crcs = new byte[8];
        System.arraycopy(firmware, 0, crcs, 0, 8);

        int realLength = firmware.length - 8;
        byte[] dataReal = new byte[realLength];
        System.arraycopy(firmware, 8, dataReal, 0, realLength);

        ArrayList<byte[]> btLists = UpdateUtil.splitList(dataReal, 16);
        long time = System.currentTimeMillis();
        // Makes sure the A4 frame goes out only on the first pass through the loop.
        boolean flagZip = true;
        int index = 0;
        flagSend = true;
        flagFf = false;
        timeoutCount = 0;

        while (flagConnect) {
            if (flagSend) {
                flagSend = false;
                if (flagZip) {
                    flagZip = false;
                    updateCmd = UPDATE_A4;
                    byte[] data = new byte[20];
                    data[0] = (byte) 0xa4;
                    data[2] = (byte) 1;
                    data[4] = (byte) 1;
                    if (SmartHomeApp.bleManagerUtil != null) {
                        SmartHomeApp.bleManagerUtil.write(data);
                    }
                    Global.currentPackageCRC = CrcUtil.getMcuCrc16(data);
                    time = System.currentTimeMillis();
                } else {
                    // A0 header. Bytes 8 to 11 hold the full file length, header included, low
                    // byte first, so 1000 becomes E8 03 00 00. Bytes 12 to 19 hold the first 8
                    // file bytes. The thread then sleeps 5 s before timing replies.
                    if (!sendDataFirst) {
                        updateCmd = UPDATE_A0;
                        sendDataFirst = true;
                        repeatCount = 0;
                        byte[] data = new byte[20];
                        data[0] = (byte) 0xa0;
                        data[1] = 0x00;
                        data[2] = (byte) (Global.packageIndex & 0xff);
                        data[3] = (byte) ((Global.packageIndex >> 8) & 0xff);
                        data[8] = (byte) (firmware.length);
                        data[9] = (byte) (firmware.length >> 8);
                        data[10] = (byte) (firmware.length >> 16);
                        data[11] = (byte) (firmware.length >> 24);
                        System.arraycopy(crcs, 0, data, 12, 8);
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(data);
                        }
                        Global.currentPackageCRC = CrcUtil.getMcuCrc16(data);
                        SystemClock.sleep(5000);
                        time = System.currentTimeMillis();
                    } else {
                        if (index < btLists.size()) {
                            // The retry branch can rewind index below zero; sending starts again
                            // at the first packet.
                            if (index < 0) {
                                index = 0;
                            }

                            // Counts repeated sends of one packet. After packet 5 is sent, index
                            // is 6; an FF retry rewinds it to 5, so the next send matches
                            // tempIndex and repeatCount becomes 1. Three repeats end the update.
                            if (tempIndex == index) {
                                repeatCount += 1;
                            } else {
                                repeatCount = 0;
                            }
                            if (repeatCount >= 3) {
                                LogUtils.v(TAG, "该包已重复发送3次，退出升级");
                                updateFailReset(getString(R.string.mcu_update_10));
                                break;
                            }
                            // Data frame: bytes 0 and 1 are zero, bytes 2 and 3 hold packageIndex,
                            // and the chunk starts at byte 4. A chunk shorter than 16 bytes leaves
                            // the rest of the frame zero.
                            updateCmd = UPDATE_DATA;
                            byte[] data = btLists.get(index);
                            byte[] dataTrue = new byte[20];
                            dataTrue[2] = (byte) (Global.packageIndex & 0xff);
                            dataTrue[3] = (byte) ((Global.packageIndex >> 8) & 0xff);
                            System.arraycopy(data, 0, dataTrue, 4, data.length);
                            if (SmartHomeApp.bleManagerUtil != null) {
                                SmartHomeApp.bleManagerUtil.write(dataTrue);
                            }
                            Global.currentPackageCRC = CrcUtil.getMcuCrc16(dataTrue);
                            time = System.currentTimeMillis();
                            index++;
                            tempIndex = index - 1;

                            // Reports progress every tenth packet. With 62 packets, index 30 gives
                            // round(48.39) = 48 percent.
                            if (index % 10 == 0) {
                                Message message = new Message();
                                message.what = SEND_DATA;
                                message.obj = Math.round((float) index / (float) btLists.size() * 100);
                                mHandler.sendMessage(message);
                            }
                        } else if (index == btLists.size()) {
                            LogUtils.v(TAG, "发送升级包数据完成!");
                            lastCrc = CrcUtil.getMcuCrc32(firmware);
                            byte[] data = new byte[20];
                            data[0] = BleCmdEnum.Update_Over.getCmd();
                            data[1] = 0x00;
                            data[2] = (byte) (Global.packageIndex & 0xff);
                            data[3] = (byte) ((Global.packageIndex >> 8) & 0xff);
                            data[4] = (byte) (lastCrc & 0xff);
                            data[5] = (byte) ((lastCrc >> 8) & 0xff);
                            data[6] = (byte) ((lastCrc >> 16) & 0xff);
                            data[7] = (byte) ((lastCrc >> 24) & 0xff);
                            if (SmartHomeApp.bleManagerUtil != null) {
                                SmartHomeApp.bleManagerUtil.write(data);
                            }
                            Global.currentPackageCRC = CrcUtil.getMcuCrc16(data);
                            updateCmd = UPDATE_OVER;
                            mHandler.sendEmptyMessageDelayed(SEND_COMPLETE, 5000);
                            break;
                        }
                    }
                }
            } else if (System.currentTimeMillis() - time > 5000 || flagFf) {
                LogUtils.v(TAG, "发送固件过程中获取下一个包回应超时/校验错误..." + flagFf);
                if (timeoutCount >= 1) {
                    LogUtils.v(TAG, "接收回应超时，退出升级！");
                    updateFailReset(getString(R.string.mcu_update_11));
                    break;
                } else {

                    timeoutCount += 1;

                    // Resends the frame for the current step. The flag stays false, so the loop
                    // waits for a new acknowledgement.
                    if (updateCmd == UPDATE_A4) {
                        byte[] data = new byte[20];
                        data[0] = (byte) 0xa4;
                        data[2] = (byte) 1;
                        data[4] = (byte) 1;
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(data);
                        }
                        Global.currentPackageCRC = CrcUtil.getMcuCrc16(data);
                        time = System.currentTimeMillis();
                        flagFf = false;
                    } else if (updateCmd == UPDATE_A0) {
                        sendDataFirst = true;
                        byte[] data = new byte[20];
                        data[0] = (byte) 0xa0;
                        data[1] = 0x00;
                        data[2] = (byte) (Global.packageIndex & 0xff);
                        data[3] = (byte) ((Global.packageIndex >> 8) & 0xff);
                        data[8] = (byte) (firmware.length);
                        data[9] = (byte) (firmware.length >> 8);
                        data[10] = (byte) (firmware.length >> 16);
                        data[11] = (byte) (firmware.length >> 24);
                        System.arraycopy(crcs, 0, data, 12, 8);
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(data);
                        }
                        Global.currentPackageCRC = CrcUtil.getMcuCrc16(data);
                        SystemClock.sleep(5000);
                        time = System.currentTimeMillis();
                        flagFf = false;
                    } else if (updateCmd == UPDATE_DATA) {
                        byte[] data = new byte[20];
                        data[0] = (byte) 0xff;
                        data[1] = 0x00;
                        data[2] = (byte) (Global.packageIndex & 0xff);
                        data[3] = (byte) ((Global.packageIndex >> 8) & 0xff);
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(data);
                        }
                        Global.currentPackageCRC = CrcUtil.getMcuCrc16(data);
                        time = System.currentTimeMillis();
                        if (flagFf) {
                            flagFf = false;
                            index--;
                        } else {
                            index -= 2;
                        }
                    }
                }
            }
        }
    }

    /**
     * Can be called from any thread. Global.isUpdate is cleared at once, while the state fields
     * and views are reset on the UI thread. It does not stop the send loop itself; the loop breaks
     * after each of its own calls.
     */
    private void updateFailReset(String error) {
        Global.isUpdate = false;
        LogUtils.v(TAG, "升级失败原因：" + error);
        runOnUiThread(() -> {
            updateCmd = UPDATE_RESET;
            isUpdating = false;
            sendDataFirst = false;
            tvDownload.setVisibility(View.VISIBLE);
            tvDownload.setText(R.string.mcu_update_12);
            tvUpdateState.setText(error);
        });
    }

    @SuppressLint("DefaultLocale")
    private void showSuccessMessage() {
        Global.isUpdate = false;
        LogUtils.v(TAG, "升级完成！");
        tvDownload.setVisibility(View.GONE);
        tvUpdateState.setText(getString(R.string.ble_update_14));
        uploadProgress.setPercent(100);
        String unit = String.format(getString(R.string.unit_percent), 100);
        textViewPercentage.setText(unit);
        isUpdating = false;
        if (!TextUtils.isEmpty(deviceUpdateInfo.getLampId())) {
            ApiLampParamBean apiLampParamBean = new ApiLampParamBean(deviceUpdateInfo.getMcuVersion(), RequestVersionEnum.TypeMcuVer.getCmd());
            mPresenter.setLampParam(deviceUpdateInfo.getLampId(), apiLampParamBean);
        } else {
            mHandler.postDelayed(this::updateLdRom, 2000);
        }
    }

    /**
     * Server accepted the version, so the next step follows at once.
     */
    @Override
    public void setParamSucceed() {
        LogUtils.v(TAG, "服务器更新MCU版本成功！");
        updateLdRom();
    }

    /**
     * The server update failed, but the flow still goes on after 2 s.
     */
    @Override
    public void setParamFail() {
        LogUtils.v(TAG, "服务器更新MCU版本失败");
        mHandler.postDelayed(this::updateLdRom, 2000);
    }

    /**
     * Opens the ROM update screen with the same device info only if the original MCU version
     * contains "2.0.11", an LP URL is present and auto mode is on. In every other case the
     * version-changed event is posted. The activity finishes on both paths.
     */
    private void updateLdRom() {
        if (!TextUtils.isEmpty(deviceUpdateInfo.getMcuOriginalVer())) {
            if (deviceUpdateInfo.getMcuOriginalVer().contains("2.0.11")) {
                if (!TextUtils.isEmpty(deviceUpdateInfo.getMcuLpVersionUrl()) && deviceUpdateInfo.isAuto()) {
                    Intent intent = new Intent(mContext, McuRomUpdateActivity.class);
                    intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
                    startActivity(intent);
                } else {
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_LAMP_VERSION));
                }
            } else {
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_LAMP_VERSION));
            }
        } else {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_LAMP_VERSION));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through the same check as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * While an update runs, leaving is blocked with a dialog, which is created once and reused.
     * Otherwise the screen closes.
     */
    public void back() {
        if (isUpdating) {
            if (comTextDialog == null) {
                comTextDialog = new ManagerTipDialog(mContext, mActivity);
            }
            comTextDialog.show(getString(R.string.ble_update_19));
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.v(TAG, "onResume()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.v(TAG, "onStop()");
    }

    /**
     * Clearing flagConnect ends the send loop and the AE retries. Removing every queued callback
     * and message keeps delayed timeouts from reaching a destroyed screen. The BLE link is dropped
     * only when the device info has no lamp id.
     */
    @Override
    public void onDestroy() {
        flagConnect = false;
        Global.currentPackageCRC = 0;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (deviceUpdateInfo != null && TextUtils.isEmpty(deviceUpdateInfo.getLampId())) {
            if (SmartHomeApp.bleManagerUtil != null) {
                BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                BleManager.getInstance().disconnectAllDevice();
            }
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    /**
     * Part of the view contract; nothing here needs this callback.
     */
    @Override
    public void setGroupBleSuccess() {

    }
}
