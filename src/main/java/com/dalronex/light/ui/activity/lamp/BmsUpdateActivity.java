/*
 * Runs a firmware update of a device's MCU or BMS over Bluetooth LE. It downloads the bin file
 * over HTTP on a worker task and makes sure the device with the target MAC is connected, scanning
 * and connecting if needed. It then sends an entry command, repeats AE until the device replies,
 * and sends A4, A0, 16-byte data packets and a final CRC32 packet. Device notifications arrive
 * through the listener set in addBleListener, which changes updateCmd, flagSend and flagFf; the
 * sending loop polls these fields. mHandler carries download, progress and completion back to the
 * UI, and updateFailReset returns the screen to a retry state.
 */
package com.dalronex.light.ui.activity.lamp;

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
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.mvp.presenter.lamps.BleUpdatePresenter;
import com.dalronex.light.mvp.pvicontract.lamps.IBleUpdateContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.CircleView;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.CrcUtil;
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

/**
 * @description：智能设备MCU固件升级界面
 */
public class BmsUpdateActivity extends BaseTitleMvpActivity<BleUpdatePresenter> implements IBleUpdateContract.View {
    /**
     * Stage values kept in updateCmd; they tell the listener, sendCmdAe and mHandler how to treat
     * replies, disconnects and timeouts, and are separate from the Handler message codes below.
     */
    private static final int UPDATE_RESET = 0; //取消发送固件
    private static final int UPDATE_AE = 2; //发送AE指令
    private static final int UPDATE_A4 = 3; //发送A4指令
    private static final int UPDATE_A0 = 4; //发送A0指令
    private static final int UPDATE_DATA = 5; //发送升级包
    private static final int UPDATE_CHECK = 6; //校验
    private static final int UPDATE_OVER = 7; //发送完成指令
    /**
     * Written from the worker loop, the listener and the UI thread (updateFailReset), so its value
     * is the stage most recently entered by any of them.
     */
    private int updateCmd;
    /**
     * Becomes true once A0 has been sent, so the loop moves on to data packets. Only
     * updateFailReset clears it, so a retry sends A0 again.
     */
    private boolean sendDataFirst;
    /**
     * Message codes handled by mHandler; their values do not overlap the UPDATE_* stage values.
     */
    private static final int DOWNLOAD_SUCCESS = 19; //文件下载成功；
    private static final int SEND_COMPLETE = 20; //发送升级固件成功；
    private static final int SEND_DATA = 21; //正在发送升级包；
    /**
     * True when the device has acknowledged the last frame and the loop may send the next one. The
     * listener sets it on updateMcuData and the loop clears it before each send; volatile makes
     * the listener's write visible to the worker thread.
     */
    public static volatile boolean flagSend = true; //发送升级数据包状态；
    @BindView(R.id.pb_update)
    CircleView uploadProgress;
    @BindView(R.id.progress)
    TextView textViewPercentage;
    @BindView(R.id.tv_update_state)
    TextView tvUpdateState;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_mcu_version)
    TextView tvMcuVersion;
    /**
     * Default local file name; initView replaces it with the MCU or BMS name from DeviceUpdateInfo
     * before any download.
     */
    private static String selectedFileName = "ABL02_bms.bin"; //服务器固件名称；
    /**
     * Absolute path of the local bin file, set by runDownFirmware and read by runUpdate.
     */
    private String selectedFileUrl = null; //服务器下载的智能设备固件文件；
    private ManagerTipDialog comTextDialog;
    /**
     * First holds the server Content-Length, which is -1 when unknown, then the size actually
     * written. The DOWNLOAD_SUCCESS handler rejects anything under 1000 bytes.
     */
    private long binLength;
    /**
     * Start of the AE retry window; sendCmdAe fails the update once more than 30 s have passed
     * since this time.
     */
    private long timeUpdateStart; //开始发送AE包时间
    /**
     * The sending loop runs only while this is true; afterConnectData sets it, and an "interrupt"
     * event or onDestroy clears it.
     */
    private volatile boolean flagConnect = true; //蓝牙连接标志
    private DeviceUpdateInfo deviceUpdateInfo; //获取到的版本升级信息
    private boolean hasDevice; //是否搜索到设备
    /**
     * Set by the listener when the device asks for a resend; the loop then rewinds one packet
     * instead of two.
     */
    private volatile boolean flagFf; //接收到FF，需要重发；
    /**
     * Index of the data packet sent last, compared with the next index to count back-to-back
     * repeats.
     */
    private int tempIndex; //上一包索引；
    /**
     * Grows each time the same index is sent again and resets when a new index is sent; at 3 the
     * update aborts.
     */
    private int repeatCount; //重复发送相同包次数，累计到3次，退出升级；
    /**
     * CRC32 of the whole file, header included. It is sent in the final packet and compared with
     * the device's reply in crcCheck.
     */
    private int lastCrc; //Bin文件CRC码；
    /**
     * Cleared on every acknowledgement, so a second timeout or FF request with no acknowledgement
     * in between ends the update.
     */
    private int timeoutCount; //接受MCU返回的CRC码累计超时/错误次数；
    /**
     * Read from the intent, default 1: 1 means MCU and any other value means BMS.
     * showSuccessMessage also tells 2 and 3 apart.
     */
    private int type; //1代表升级的MCU,其他代表升级的Bms;

    @Override
    public void beforeInit() {
        super.beforeInit();
        // Keeps the screen on while this window is shown, so the display does not sleep during a
        // long transfer.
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
        // The title back button goes through back(), which blocks leaving while Global.isUpdate is
        // set.
        titleBack.setOnClickListener(view -> back());
        uploadProgress.setPaintColor(this.getResources().getColor(R.color.ble_update_bg, null)
                , this.getResources().getColor(R.color.ble_update_progress, null)
                , this.getResources().getInteger(R.integer.progress_width));
        uploadProgress.setPercent(0);
        // deviceUpdateInfo is dereferenced here and later with no null check, so the intent must
        // carry it under BleConfig.deviceInfo.
        deviceUpdateInfo = (DeviceUpdateInfo) getIntent().getSerializableExtra(BleConfig.deviceInfo);
        type = getIntent().getIntExtra("type", 1);
        // The title, the hint, the local file name and the shown version all come from either the
        // MCU or the BMS fields of DeviceUpdateInfo.
        if (type == 1) {
            titleName.setText(R.string.title_16);
            tvUpdateState.setText(getString(R.string.mcu_update_1));
            selectedFileName = deviceUpdateInfo.getMcuVersionName();
            tvMcuVersion.setText(deviceUpdateInfo.getMcuVersion());
        } else {
            titleName.setText(R.string.energy_bms_update);
            tvUpdateState.setText(R.string.bms_update_tip1);
            selectedFileName = deviceUpdateInfo.getBmsVersionName();
            tvMcuVersion.setText(deviceUpdateInfo.getBmsVersion());
        }
    }

    @OnClick({R.id.tv_download})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_download) downLoadFirmware();
    }

    private void downLoadFirmware() {
        // Users without device-manager permission get a tip and nothing starts.
        if (!CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            CommonShow.showNoAuthorityTip(mContext);
            return;
        }
        Global.isScanLampBack = true;
        // Resets progress to 0 % and hides the button so the flow cannot be started again while it
        // runs; only updateFailReset shows the button again.
        uploadProgress.setPercent(0);
        String percentText = String.format(getString(R.string.unit_percent), 0);
        textViewPercentage.setText(percentText);
        tvDownload.setVisibility(View.GONE);
        if (type == 1)
            tvUpdateState.setText(R.string.mcu_update_7);
        else
            tvUpdateState.setText(R.string.bms_update_tip2);
        // The download runs on a TaskManager worker. It ends in either a DOWNLOAD_SUCCESS message
        // or updateFailReset.
        TaskManager.getTaskManager().execute(runDownFirmware);//开始下载服务器固件信息，
    }

    /**
     * Used when the target device is already connected: it attaches the listener to the current
     * connection and sends the entry command without scanning.
     */
    private void dealHasConnected() {
        addBleListener(SmartHomeApp.bleDeviceConnect);
        afterConnectData();
    }

    /**
     * Bound to the looper of the thread that builds the activity, the main thread. requireNonNull
     * throws if that thread has no looper. Returning false lets the Handler's own handleMessage
     * run as well.
     */
    private final Handler mHandler = new Handler(Objects.requireNonNull(Looper.myLooper()), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == DOWNLOAD_SUCCESS) {
                // A file under 1000 bytes, downloaded or cached, is treated as a failed download
                // and the update stops here.
                if (binLength < 1000) {
                    updateFailReset(getString(R.string.mcu_update_4));
                } else {
                    tvUpdateState.setText(getString(R.string.mcu_update_5));
                    BleUtil apiUtil = BleUtil.getApiUtil(mHandler, true);
                    // The permission checks and the connection check run on a worker; scanning is
                    // posted back to the UI thread.
                    TaskManager.getTaskManager().execute(() -> {
                        if (!apiUtil.hasBlePermission(mActivity)) {
                            updateFailReset(getString(R.string.ble_update_22));
                            return;
                        }
                        if (!apiUtil.checkGranted(mActivity)) {
                            updateFailReset(getString(R.string.ble_update_22));
                            return;
                        }
                        // The existing connection is reused only if it is up and its MAC equals
                        // the target's, ignoring case. Otherwise all connections are dropped and
                        // the target is found by scanning.
                        if (!SmartHomeApp.isConnected || !deviceUpdateInfo.getDeviceMac().equalsIgnoreCase(SmartHomeApp.bleDeviceConnect.getMac())) {
                            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                            BleManager.getInstance().disconnectAllDevice();
                            runOnUiThread(() -> startScanning());
                            return;
                        }
                        dealHasConnected();
                    });
                }
            } else if (msg.what == SEND_DATA) {
                int rate = (int) msg.obj;
                // Progress is capped at 99 so that 100 % only appears through showSuccessMessage.
                if (rate > 99) rate = 99;
                uploadProgress.setPercent(rate);
                String percentText = String.format(getString(R.string.unit_percent), rate);
                textViewPercentage.setText(percentText);
            } else if (msg.what == SEND_COMPLETE) {
                // Fires 5 s after the CRC packet. If the listener saw a CRC mismatch, updateCmd is
                // UPDATE_CHECK and the update fails. If it is still UPDATE_OVER the update
                // succeeds. Any other stage, such as after a reset, does nothing.
                if (updateCmd == UPDATE_CHECK) {
                    updateFailReset(getString(R.string.mcu_update_6));
                } else if (updateCmd == UPDATE_OVER) {
                    showSuccessMessage();
                }
            }
            return false;
        }
    });
    //开始蓝牙扫描，扫描开启失败时间隔3秒重试；
    private void startScanning() {
        // hasDevice is cleared at each scan start and set on a match; onScanFinished reports
        // failure only when no match was found.
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    // When the scan could not start, it is retried after 3 s, but only if
                    // Bluetooth and GPS are both on; otherwise no retry is scheduled.
                    if (!success) {
                        mHandler.postDelayed(() -> {
                            if (BleUtil.checkBleOpen(mContext) && PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                startScanning();
                            }
                        }, 3000);
                        return;
                    }
                    //一次扫描周期开始；
                    hasDevice = false;//默认为没有搜索到设备
                }

                //扫描到设备，进行扫描回调；
                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    // Skips unnamed devices and signals at or below -85 dBm, so a target at -85 is
                    // never connected from this scan.
                    if (TextUtils.isEmpty(bleDevice.getName())) return;
                    if (bleDevice.getRssi() <= -85) return;
                    try {
                        // The MAC is matched here with case-sensitive equals, unlike the
                        // equalsIgnoreCase check used before scanning.
                        if (deviceUpdateInfo.getDeviceMac().equals(bleDevice.getMac())) {
                            // hasDevice is set before cancelScan so a finish callback from the
                            // cancel does not report "not found".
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
                    if (!hasDevice) {
                        LogUtils.v(TAG, "没有扫描到可连接设备");
                        // The failure text depends on the stage: after the final CRC packet it
                        // uses mcu_fail_tip, otherwise ble_update_13, which is also shown as a
                        // toast.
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

    private final Runnable runDownFirmware = () -> {
        HttpURLConnection connection;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            URL url;
            // The download URL follows type: the MCU URL for 1, the BMS URL otherwise.
            if (type == 1)
                url = new URL(deviceUpdateInfo.getMcuVersionUrl()); //固件下载地址；
            else
                url = new URL(deviceUpdateInfo.getBmsVersionUrl()); //Bms固件下载地址；
            connection = (HttpURLConnection) url.openConnection();
            inputStream = connection.getInputStream();
            // getContentLength returns -1 when the server sends no length; then the size never
            // matches an existing file and the file is downloaded again.
            binLength = connection.getContentLength(); //Bin文件大小，判断文件是否正确的依据；
            File directory = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (directory.exists() || directory.mkdirs()) {
                File targetFile = new File(directory, selectedFileName);
                selectedFileUrl = targetFile.getAbsolutePath(); //固件本地存储路径；
                // A cached file is reused only when it exists under the same name and its size
                // equals the server length. For example, server 65,544 bytes and local 65,544
                // bytes means no download.
                if (!targetFile.exists() || binLength != targetFile.length()) {
                    LogUtils.v(TAG, "开始下载MCU固件...");
                    // A 1 KB buffer is reused for each read; only the first count bytes of each
                    // read are written.
                    byte[] data = new byte[1024]; //边读边存,数组每次覆盖上次的值
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        outputStream = Files.newOutputStream(targetFile.toPath());
                    } else {
                        outputStream = new FileOutputStream(targetFile);
                    }
                    int count;
                    while ((count = inputStream.read(data)) != -1) {
                        outputStream.write(data, 0, count); //输出到本地文件
                    }
                    outputStream.flush();
                    // binLength now holds the bytes actually on disk, which is what the size check
                    // in mHandler tests.
                    binLength = targetFile.length();
                    LogUtils.v(TAG, "2.下载完成了:" + binLength + ";文件名:" + selectedFileUrl);
                } else {
                    LogUtils.v(TAG, "MCU升级固件本地已存在");
                }
                // Sent both after a fresh download and when the cached file is reused.
                mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
            runOnUiThread(() -> {
                if (type == 1) {
                    ToastUtils.show(getString(R.string.mcu_update_8));
                    updateFailReset(getString(R.string.mcu_update_8));
                } else {
                    ToastUtils.show(getString(R.string.bms_update_tip3));
                    updateFailReset(getString(R.string.bms_update_tip3));
                }
            });
        } finally {
            // Both streams are closed whether the download succeeded or failed; a close error is
            // only logged.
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

    // 连接设备
    private void connectGroupLight(BluetoothDeviceBean deviceBean) {
        // Stores a new BleManagerUtil for the found device in the app-wide
        // SmartHomeApp.bleManagerUtil, connects, attaches the listener and starts a 30 s timeout.
        // The connect, disconnect and timeOut events cancel that timeout.
        LogUtils.v(TAG, "开始连接蓝牙灯：" + deviceBean.getBleDevice().getMac());
        SmartHomeApp.bleManagerUtil = BleManagerUtil.getBelManage(deviceBean);
        SmartHomeApp.bleManagerUtil.connect(false);
        addBleListener(deviceBean.getBleDevice());
        mHandler.postDelayed(runConOut, 30000);
    }

    // 连接超时
    private final Runnable runConOut = () -> updateFailReset(getString(R.string.toast_con_fail));

    private void addBleListener(BleDevice device) {
        // Routes events from the shared bleManagerUtil by action string; the device argument is
        // used only for logging.
        SmartHomeApp.bleManagerUtil.setListener((action, data) -> {
            LogUtils.v(TAG, "接收到的蓝牙信息：" + action);
            switch (action) {
                case "connect": {
                    mHandler.removeCallbacks(runConOut);
                    LogUtils.v(TAG, "蓝牙连接成功！" + device.getMac());
                    // A new connection starts the update with the entry command, the same as when
                    // already connected.
                    afterConnectData();
                    break;
                }
                case "disconnect":
                case "timeOut": {
                    mHandler.removeCallbacks(runConOut);
                    LogUtils.v(TAG, "蓝牙连接失败");
                    // Connection failures use mcu_fail_tip after the final CRC packet and
                    // toast_con_fail otherwise.
                    if (updateCmd == UPDATE_OVER) {
                        updateFailReset(getString(R.string.mcu_fail_tip));
                    } else {
                        updateFailReset(getString(R.string.toast_con_fail));
                    }
                    break;
                }
                case "interrupt": {
                    // Clearing flagConnect ends the sending loop at its next check. A failure is
                    // shown only mid-update, not when idle or after the final CRC packet.
                    flagConnect = false; //蓝牙断开标志；
                    LogUtils.e(TAG, "蓝牙连接意外中断了！");
                    if (updateCmd != UPDATE_RESET && updateCmd != UPDATE_OVER) {
                        LogUtils.v(TAG, "发送升级数据时蓝牙断开了！");
                        updateFailReset(getString(R.string.toast_disconnect));
                    }
                    break;
                }
                case "getLampType": { //获取灯的类型返回；
                    // A getLampType reply is handled the same as a completed update.
                    showSuccessMessage();
                    break;
                }
                // Reply to the entry command (the log calls it 50): it cancels the 6 s fallback
                // and, after 3 s, starts AE retries at package index 1 with a fresh 30 s window.
                case "updateMcu1": {
                    LogUtils.v(TAG, "接收到50指令成功！");
                    mHandler.removeCallbacks(runBmsOut);
                    mHandler.postDelayed(() -> {
                        Global.packageIndex = 1;
                        timeUpdateStart = System.currentTimeMillis();
                        sendCmdAe();
                    }, 3000); //50命令发送后延期3秒再发AE;
                    break;
                }
                case "updateMcuData": {
                    // What updateMcuData means depends on the stage. In the AE stage it starts the
                    // transfer on a worker; the loop soon moves the stage to A4, which stops the
                    // AE retries.
                    if (updateCmd == UPDATE_AE) {
                        LogUtils.v(TAG, "处理升级包数据,开始发送升级包...");
                        tvUpdateState.setText(getString(R.string.ble_update_19));
                        updateBegin();
                    } else if (updateCmd == UPDATE_OVER) { //检验完成
                        // After the CRC packet, a byte 2 of 0xff is accepted. Otherwise bytes 4–7
                        // must equal lastCrc, and a mismatch moves the stage to UPDATE_CHECK so
                        // SEND_COMPLETE reports failure.
                        if (data[2] == (byte) 0xff) {
                            LogUtils.v(TAG, "校验成功");
                        } else {
                            if (!crcCheck(data)) {
                                LogUtils.v(TAG, "校验失败");
                                updateCmd = UPDATE_CHECK;
                            } else {
                                LogUtils.v(TAG, "校验成功");
                            }
                        }
                    } else {
                        // In any other stage it is an acknowledgement: the loop may send its next
                        // frame and the timeout count starts over.
                        flagSend = true;
                        timeoutCount = 0; //有通知，清空计数；
                    }
                    break;
                }
                case "updateMcuDataFF": {
                    // The device asked for a resend; the loop handles it in its timeout branch.
                    flagFf = true;
                    break;
                }
            }
        });
    }

    //是否第一次连接成功后的命令处理；
    private void afterConnectData() {
        //进入接收固件升级界面
        if (SmartHomeApp.bleManagerUtil != null) {
            // parseInt throws NumberFormatException if the sign code is not a decimal integer.
            // sellType is 1 for MCU and 2 for every other type, including 3.
            int signCode = Integer.parseInt(deviceUpdateInfo.getSignCode());
            int sellType = (type == 1 ? 1 : 2);
            byte[] data = IdentifyCmdManager.dataEnergyBmsUpdate(signCode, sellType);
            SmartHomeApp.bleManagerUtil.write(data);
        }
        // Package index, the connection flag and the AE stage are set before the fallback is
        // posted. If no reply to the entry command comes within 6 s, runBmsOut starts AE anyway.
        Global.packageIndex = 1;
        flagConnect = true;
        updateCmd = UPDATE_AE;
        mHandler.postDelayed(runBmsOut, 6000); //6秒内未收到50指令回复则直接发送AE指令；
    }

    //未收到50指令回复时，开始发送AE指令；
    private final Runnable runBmsOut = () -> {
        // Same start as the delayed path in the updateMcu1 handler, used when the device never
        // replies to the entry command.
        LogUtils.v(TAG, "runBmsOut------");
        Global.packageIndex = 1; //01包开始
        timeUpdateStart = System.currentTimeMillis();
        sendCmdAe();
    };

    //发送AE指令；
    private void sendCmdAe() {
        // Stops re-posting itself once the stage leaves AE, because the device replied or the
        // update was reset, or once the connection is lost.
        if (!flagConnect || updateCmd != UPDATE_AE) {
            LogUtils.v(TAG, "收到“AE回复！");
            return;
        }
        //如果开始发送AE包的时间超过了30秒，升级失败
        if ((System.currentTimeMillis() - timeUpdateStart) > 30000) {
            LogUtils.v(TAG, "等待AE指令回复超时！");
            updateFailReset(getString(R.string.mcu_update_9));
            return;
        }
        Global.isUpdate = true;
        // The 20-byte frame has the command in byte 0, zero in byte 1, the package index low byte
        // then high byte in bytes 2–3, and zeros elsewhere; index 1 gives 0x01, 0x00.
        byte[] data = new byte[20];
        data[0] = (byte) 0xAE;
        data[1] = 0x00;
        data[2] = (byte) (Global.packageIndex & 0xFF);//先传低字节,再传高字节
        data[3] = (byte) ((Global.packageIndex >> 8) & 0xFF);
        if (SmartHomeApp.bleManagerUtil != null)
            SmartHomeApp.bleManagerUtil.write(data);
        // The CRC16 of each frame sent is kept in the shared Global.currentPackageCRC.
        Global.currentPackageCRC = CrcUtil.getMcuCrc16(data);
        mHandler.postDelayed(this::sendCmdAe, 2000);
    }

    //校验设备返回的CRC码；
    private boolean crcCheck(byte[] data) {
        // Compares bytes 4–7 with lastCrc low byte first, the same order used when sending it. For
        // example, 0x12345678 expects 78 56 34 12.
        if (data[4] != (byte) (lastCrc & 0xFF)) return false;
        if (data[5] != (byte) (lastCrc >> 8 & 0xFF)) return false;
        if (data[6] != (byte) (lastCrc >> 16 & 0xFF)) return false;
        return data[7] == (byte) (lastCrc >> 24 & 0xFF);
    }

    //读取升级文件的完整数据；
    private final Runnable runUpdate = () -> {
        // Runs on a worker. A null read and an exception both end in the same ble_update_18
        // failure.
        try {
            byte[] fileData = UpdateUtil.localRead(selectedFileUrl);
            if (fileData != null) {
                LogUtils.v(TAG, "MCU数据大小:" + fileData.length);
                sendUpdateData(fileData);
            } else {
                updateFailReset(getString(R.string.ble_update_18));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "读取固件异常信息：" + e.getMessage());
            updateFailReset(getString(R.string.ble_update_18));
        }
    };

    //MCU固件升级开始；
    private void updateBegin() {
        // The sending loop blocks, polls and sleeps, so it runs on a TaskManager worker, not the
        // UI thread.
        TaskManager.getTaskManager().execute(runUpdate);
    }

    //发送固件升级数据包；
    private void sendUpdateData(byte[] allData) {
        // The first 8 bytes of the file go into the A0 frame and the rest is sent in 16-byte
        // chunks. The file must hold at least 8 bytes or the copy throws. For example, a
        // 1,032-byte file gives 1,024 payload bytes, or 64 packets.
        byte[] command = new byte[8];
        System.arraycopy(allData, 0, command, 0, command.length);
        byte[] data = new byte[allData.length - 8];
        System.arraycopy(allData, 8, data, 0, data.length);
        ArrayList<byte[]> dataList = UpdateUtil.splitList(data, 16);
        long timeStart = System.currentTimeMillis();
        flagSend = true; //发送升级数据包的状态,收到通知就可发送
        flagFf = false;
        timeoutCount = 0;
        int index = 0; //当前发送的升级包索引
        int flagAbc = 1; //为1时先发送A4指令，发送后置为0;
        // A polling loop: each pass either sends the next frame once flagSend allows it, or checks
        // for a timeout. It ends on a lost connection, after the CRC packet, or on a failure
        // return.
        while (flagConnect) {
            if (flagSend) {
                flagSend = false;
                //发送A4指令；
                if (flagAbc != 0) {
                    updateCmd = UPDATE_A4;
                    //A4包
                    byte[] dataA4 = new byte[20];
                    dataA4[0] = (byte) 0xA4;
                    dataA4[1] = 0x00;
                    dataA4[2] = (byte) 0x01;
                    dataA4[3] = (byte) 0x00;
                    dataA4[4] = 0x01;
                    dataA4[5] = 0x00;
                    if (SmartHomeApp.bleManagerUtil != null)
                        SmartHomeApp.bleManagerUtil.write(dataA4);
                    Global.currentPackageCRC = CrcUtil.getMcuCrc16(dataA4);
                    timeStart = System.currentTimeMillis();
                    flagAbc = 0;
                    continue;
                }
                //发送A0指令
                if (!sendDataFirst) {
                    updateCmd = UPDATE_A0;
                    sendDataFirst = true;
                    byte[] dataA0 = new byte[20];
                    dataA0[0] = (byte) 0xA0;
                    dataA0[1] = 0x00;
                    dataA0[2] = (byte) (Global.packageIndex & 0xFF);//先传低字节,再传高字节
                    dataA0[3] = (byte) ((Global.packageIndex >> 8) & 0xFF);
                    //Bin文件大小
                    int length = allData.length;
                    dataA0[8] = (byte) length;
                    dataA0[9] = (byte) (length >> 8);
                    dataA0[10] = (byte) (length >> 16);
                    dataA0[11] = (byte) (length >> 24);
                    //Bin文件命令
                    System.arraycopy(command, 0, dataA0, 12, 8);
                    if (SmartHomeApp.bleManagerUtil != null)
                        SmartHomeApp.bleManagerUtil.write(dataA0);
                    Global.currentPackageCRC = CrcUtil.getMcuCrc16(dataA0);
                    // A 5 s pause follows A0 before the timeout clock restarts; an acknowledgement
                    // arriving during the pause is picked up on the next pass.
                    SystemClock.sleep(5000);// 5s延时
                    timeStart = System.currentTimeMillis();
                    continue;
                }
                //发送升级数据包;
                if (index < dataList.size()) {
                    // Resets a negative index to 0 after rewinding by two from the first packet.
                    if (index < 0) index = 0; //防止索引为负；
                    // Only a rewind makes index equal tempIndex, so each resend of the same packet
                    // counts once. Because tempIndex starts at 0, the very first packet already
                    // counts once.
                    if (tempIndex == index) {
                        repeatCount++;
                    } else {
                        repeatCount = 0;
                    }
                    if (repeatCount >= 3) {
                        LogUtils.v(TAG, "该包已重复发送3次，退出升级");
                        updateFailReset(getString(R.string.mcu_update_10));
                        return;
                    }
                    updateCmd = UPDATE_DATA;

                    byte[] dataList1 = dataList.get(index);
                    byte[] data1 = new byte[20];
                    data1[2] = (byte) (Global.packageIndex & 0xFF);//先传低字节,再传高字节
                    data1[3] = (byte) ((Global.packageIndex >> 8) & 0xFF);
                    // Data frames have zero in bytes 0–1, the package index in bytes 2–3 and the
                    // chunk from byte 4.
                    System.arraycopy(dataList1, 0, data1, 4, dataList1.length);
                    if (SmartHomeApp.bleManagerUtil != null)
                        SmartHomeApp.bleManagerUtil.write(data1);
                    Global.currentPackageCRC = CrcUtil.getMcuCrc16(data1);
                    timeStart = System.currentTimeMillis();
                    // Records the index just sent, then moves to the next one.
                    tempIndex = index++; //获取上一包地址
                    // Progress is posted every 10 packets. For example, index 30 of 64 gives
                    // round(46.875) = 47 %.
                    if (index % 10 == 0) { //每10包数据刷新一次进度；
                        Message notify = new Message();
                        notify.what = SEND_DATA;
                        notify.obj = Math.round(index / (float) dataList.size() * 100);
                        mHandler.sendMessage(notify);
                    }
                    continue;
                }
                //发送升级数据包完成,发送Bin文件CRC数据；
                if (index == dataList.size()) {
                    LogUtils.v(TAG, "发送升级包数据完成!");
                    //发送校验码;
                    lastCrc = CrcUtil.getMcuCrc32(allData);
                    byte[] dataCrc = new byte[20];
                    dataCrc[0] = BleCmdEnum.Update_Over.getCmd();
                    dataCrc[1] = 0x00;
                    dataCrc[2] = (byte) (Global.packageIndex & 0xFF);//先传低字节,再传高字节
                    dataCrc[3] = (byte) ((Global.packageIndex >> 8) & 0xFF);
                    //Bin文件校验码
                    dataCrc[4] = (byte) (lastCrc & 0xFF);
                    dataCrc[5] = (byte) ((lastCrc >> 8) & 0xFF);
                    dataCrc[6] = (byte) ((lastCrc >> 16) & 0xFF);
                    dataCrc[7] = (byte) ((lastCrc >> 24) & 0xFF);
                    if (SmartHomeApp.bleManagerUtil != null)
                        SmartHomeApp.bleManagerUtil.write(dataCrc);
                    Global.currentPackageCRC = CrcUtil.getMcuCrc16(dataCrc);
                    updateCmd = UPDATE_OVER;//标志为发送完成
                    // The result is judged 5 s later by SEND_COMPLETE, giving the listener time to
                    // compare the device's reply and switch to UPDATE_CHECK.
                    mHandler.sendEmptyMessageDelayed(SEND_COMPLETE, 5000); //5秒后根据校验结果处理；
                    break; //结束发送数据

                }
                continue;
            }
            long timeEnd = System.currentTimeMillis();
            // Runs when no acknowledgement arrived within 5 s of the last send, or when the device
            // asked for a resend.
            if (timeEnd - timeStart > 5000 || flagFf) {
                LogUtils.v(TAG, "发送固件过程中获取下一个包回应超时/校验错误..." + flagFf);
                // Each acknowledgement allows one retry; a second timeout or FF in a row ends the
                // update.
                if (timeoutCount >= 1) {
                    LogUtils.v(TAG, "接收回应超时，退出升级！");
                    updateFailReset(getString(R.string.mcu_update_11));
                    return;
                }
                timeoutCount++;
                // The resend depends on the stage: A4 and A0 are sent again as they were, and data
                // packets are rewound.
                if (updateCmd == UPDATE_A4) {
                    //发送A4包
                    byte[] dataA4 = new byte[20];
                    dataA4[0] = (byte) 0xA4;
                    dataA4[1] = 0x00;
                    dataA4[2] = (byte) 0x01;
                    dataA4[3] = (byte) 0x00;
                    dataA4[4] = 0x01;
                    dataA4[5] = 0x00;
                    if (SmartHomeApp.bleManagerUtil != null)
                        SmartHomeApp.bleManagerUtil.write(dataA4);
                    Global.currentPackageCRC = CrcUtil.getMcuCrc16(dataA4);
                    timeStart = System.currentTimeMillis();
                    flagFf = false;
                } else if (updateCmd == UPDATE_A0) {
                    sendDataFirst = true;
                    byte[] dataA0 = new byte[20];
                    dataA0[0] = (byte) 0xA0;
                    dataA0[1] = 0x00;
                    dataA0[2] = (byte) (Global.packageIndex & 0xFF);//先传低字节,再传高字节
                    dataA0[3] = (byte) ((Global.packageIndex >> 8) & 0xFF);
                    //Bin文件大小
                    int length = allData.length;
                    dataA0[8] = (byte) length;
                    dataA0[9] = (byte) (length >> 8);
                    dataA0[10] = (byte) (length >> 16);
                    dataA0[11] = (byte) (length >> 24);
                    //Bin文件命令
                    System.arraycopy(command, 0, dataA0, 12, 8);
                    if (SmartHomeApp.bleManagerUtil != null)
                        SmartHomeApp.bleManagerUtil.write(dataA0);
                    Global.currentPackageCRC = CrcUtil.getMcuCrc16(dataA0);
                    SystemClock.sleep(5000);// 5s延时
                    timeStart = System.currentTimeMillis();
                    flagFf = false;
                } else if (updateCmd == UPDATE_DATA) {
                    // Sends an FF frame with the package index, then rewinds: one packet on a
                    // device request, two on a plain timeout. For example, after sending index 9,
                    // FF resends 9 and a timeout resends 8 then 9. The next packet waits for an
                    // acknowledgement.
                    byte[] dataFf = new byte[20];
                    dataFf[0] = (byte) 0xFF;
                    dataFf[1] = 0x00;
                    dataFf[2] = (byte) (Global.packageIndex & 0xFF);//先传低字节,再传高字节
                    dataFf[3] = (byte) ((Global.packageIndex >> 8) & 0xFF);
                    if (SmartHomeApp.bleManagerUtil != null)
                        SmartHomeApp.bleManagerUtil.write(dataFf);
                    Global.currentPackageCRC = CrcUtil.getMcuCrc16(dataFf);
                    timeStart = System.currentTimeMillis();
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

    private void updateFailReset(String str) {
        // Can be called from any thread. Global.isUpdate is cleared at once, while the stage,
        // sendDataFirst and the views are reset on the UI thread. UPDATE_RESET also stops pending
        // AE retries.
        Global.isUpdate = false;
        LogUtils.v(TAG, "升级失败原因：" + str);
        runOnUiThread(() -> {
            updateCmd = UPDATE_RESET;
            sendDataFirst = false;
            tvDownload.setVisibility(View.VISIBLE);
            // The button comes back with retry text and runs the whole flow again, from the
            // download.
            tvDownload.setText(R.string.mcu_update_12);
            tvUpdateState.setText(str);
        });
    }

    private void showSuccessMessage() {
        // Without a lamp id the screen just closes after 2 s. Otherwise the new version is
        // reported by type: 1 MCU, 2 BMS, and 3 BMS through a generic parameter call. Other types
        // report nothing and the screen stays open.
        Global.isUpdate = false;
        LogUtils.v(TAG, "升级完成！");
        tvDownload.setVisibility(View.GONE);
        tvUpdateState.setText(getString(R.string.ble_update_14));
        uploadProgress.setPercent(100);
        String percentText = String.format(getString(R.string.unit_percent), 100);
        textViewPercentage.setText(percentText);
        if (TextUtils.isEmpty(deviceUpdateInfo.getLampId())) {
            mHandler.postDelayed(this::finish, 2000);
        } else {
            if (type == 1)
                mPresenter.setEnergyMcuVer(deviceUpdateInfo.getLampId(), deviceUpdateInfo.getMcuVersion());
            else if (type == 2)
                mPresenter.setEnergyBmsVer(deviceUpdateInfo.getLampId(), deviceUpdateInfo.getBmsVersion());
            else if (type == 3) {
                ApiLampParamBean bean = new ApiLampParamBean(deviceUpdateInfo.getBmsVersion(), RequestVersionEnum.TypeBmsVer.getCmd());
                mPresenter.setLampParam(deviceUpdateInfo.getLampId(), bean);
            }
        }
    }

    //设置服务器固件数据库成功
    @Override
    public void setParamSucceed() {
        // Updates the cached Global.energyInfo for types 1 and 2 only, posts UPDATE_LAMP_VERSION
        // for other screens, and closes after 2 s.
        LogUtils.v(TAG, "服务器更新Bms版本成功！");
        if (type == 1)
            Global.energyInfo.setMcuVersion(deviceUpdateInfo.getMcuVersion());
        else if (type == 2)
            Global.energyInfo.setBmsVersion(deviceUpdateInfo.getBmsVersion());
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_LAMP_VERSION));
        mHandler.postDelayed(this::finish, 2000);
    }

    //设置服务器固件数据库失败
    @Override
    public void setParamFail() {
        // Closes at once; neither the cached version nor the event is updated.
        LogUtils.v(TAG, "服务器更新Bms版本失败");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and handled the same as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        // While Global.isUpdate is set, a tip dialog is shown instead of closing; it is created
        // once and reused.
        if (Global.isUpdate) {
            if (comTextDialog == null) comTextDialog = new ManagerTipDialog(mContext, mActivity);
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
     * No action is needed for this contract callback on this screen.
     */
    @Override
    public void setGroupBleSuccess() {

    }

    @Override
    public void onDestroy() {
        // Clearing flagConnect ends a running send loop, and removing all callbacks drops pending
        // AE retries, timeouts and the delayed SEND_COMPLETE.
        flagConnect = false;
        Global.currentPackageCRC = 0;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The connection is dropped only when there is no lamp id; with a lamp id it is left open
        // here.
        if (TextUtils.isEmpty(deviceUpdateInfo.getLampId())) {//没有灯ID时才断开连接
            if (SmartHomeApp.bleManagerUtil != null) {
                BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                BleManager.getInstance().disconnectAllDevice();
            }
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
