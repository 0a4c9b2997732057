/*
 * Runs an over-the-air MCU firmware update for one lamp over Bluetooth LE. It downloads the
 * firmware file, scans for the lamp by MAC address, connects, raises the MTU and then streams the
 * file as 248-byte frames. Progress is tracked by the integer state in updateCmd, which moves
 * through reset, 91, AE, A4, A0, data, check and over. Reply keys delivered to the listener from
 * addBleListener advance that state and set the volatile flags flagSend, flagFf and flagConnect,
 * which the worker-thread loop in sendUpdateData polls. Timers posted on mHandler retry or abort
 * steps that get no reply, and failure paths call updateFailReset. On success the new version is
 * reported through the presenter before the activity either opens McuRomUpdateActivity or posts an
 * UPDATE_LAMP_VERSION event, then finishes.
 */
package com.dalronex.light.test;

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
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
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
import com.dalronex.light.ui.activity.lamp.McuRomUpdateActivity;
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
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter view callbacks setParamSucceed and setParamFail are the replies to the version
 * report sent from showSuccessMessage, and both lead on to updateLdRom.
 */
public class McuQuickUpdateActivity extends BaseTitleMvpActivity<BleUpdatePresenter> implements IBleUpdateContract.View {
    /**
     * Handshake between the listener thread and the send loop: the loop clears it after writing a
     * frame and only writes the next one once a data reply sets it true again. It is static, so it
     * is shared across instances.
     */
    public static volatile boolean flagSend = true;
    @BindView(R.id.pb_update)
    CircleView uploadProgress;
    @BindView(R.id.tv_update_state)
    TextView tvUpdateState;
    @BindView(R.id.tv_mcu_version)
    TextView tvMcuVersion;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.progress)
    TextView textViewPercentage;

    /**
     * Values of updateCmd, in the order an update walks through them. UPDATE_CHECK is only reached
     * when the final CRC reply does not match, and every failure returns the state to
     * UPDATE_RESET.
     */
    private final static int UPDATE_RESET = 0, UPDATE_91 = 1, UPDATE_AE = 2, UPDATE_A4 = 3,
            UPDATE_A0 = 4, UPDATE_DATA = 5, UPDATE_CHECK = 6, UPDATE_OVER = 7;
    /**
     * Message codes for mHandler, kept apart from the state values so the two ranges never
     * collide.
     */
    private static final int DOWNLOAD_SUCCESS = 19, SEND_COMPLETE = 20, SEND_DATA = 21;
    /**
     * The looper is taken when the field is initialised, which is on the thread creating the
     * activity, so these callbacks run there and may touch views.
     */
    private final Handler mHandler = new Handler(Objects.requireNonNull(Looper.myLooper()), msg -> {
        if (msg.what == DOWNLOAD_SUCCESS) {
            // binLength holds the downloaded file size, or the server's content length when a
            // cached file was reused. Anything under 1000 bytes, including the -1 reported for an
            // unknown length, is treated as a failed download.
            if (this.binLength < 1000) {
                updateFailReset(getString(R.string.mcu_update_4));
            } else {
                // Marks an update as running in the shared Global state; updateFailReset and
                // showSuccessMessage clear it.
                Global.isUpdate = true;
                tvUpdateState.setText(getString(R.string.mcu_update_5));
                BleUtil bleUtil = BleUtil.getApiUtil(this.mHandler, true);
                // The permission checks run on a TaskManager worker, and scanning is handed back
                // to the UI thread through runOnUiThread.
                TaskManager.getTaskManager().execute(() -> {
                    if (bleUtil.hasBlePermission(mActivity)) {
                        if (bleUtil.checkGranted(mActivity)) {
                            runOnUiThread(this::startScanning);
                        } else {
                            updateFailReset(getString(R.string.ble_update_22));
                        }
                    } else {
                        updateFailReset(getString(R.string.ble_update_22));
                    }
                });
            }
        } else if (msg.what == SEND_DATA) {
            int progress = (int) msg.obj;
            // The value is capped at 99 so that 100% only appears from showSuccessMessage, after
            // the lamp has confirmed the image.
            if (progress > 99) {
                progress = 99;
            }
            uploadProgress.setPercent(progress);
            String percentage = String.format(getString(R.string.unit_percent), progress);
            textViewPercentage.setText(percentage);
        } else if (msg.what == SEND_COMPLETE) {
            // SEND_COMPLETE is posted 5 s after the final frame. A mismatching CRC reply in that
            // window moves updateCmd to UPDATE_CHECK and the update fails; if it is still
            // UPDATE_OVER, the update counts as successful.
            if (this.updateCmd == UPDATE_CHECK) {
                updateFailReset(getString(R.string.mcu_update_6));
            } else if (this.updateCmd == UPDATE_OVER) {
                showSuccessMessage();
            }
        }
        // Returning false lets the Handler's own handleMessage run as well after this callback.
        return false;
    });

    private String selectedFileUrl = null;
    /**
     * hasDevice records whether the target lamp was seen in the current scan. isUpdating makes
     * back() warn instead of closing. sendDataFirst marks that the A0 frame has gone out. backFlag
     * stays true while a reply to a written query is still pending.
     */
    private boolean hasDevice, isUpdating, sendDataFirst, backFlag;
    /**
     * Set by the "updateMcuDataFF" reply; the send loop then resends the last data packet.
     */
    private volatile boolean flagFf;
    /**
     * Cleared on an unexpected disconnect or on destroy. That ends the send loop and stops the AE
     * retries.
     */
    private volatile boolean flagConnect = true;
    private ManagerTipDialog dialogTip;

    /**
     * Retries used for the current packet. A data reply resets it to 0, and a second timeout in a
     * row aborts the update.
     */
    private int timeoutCount;
    private DeviceUpdateInfo deviceUpdateInfo;
    /**
     * One of the UPDATE_* states. It is written from the listener, the send loop and the UI
     * thread.
     */
    private int updateCmd;
    /**
     * Together with tempIndex, this counts consecutive resends of the same packet index; three in
     * a row abort the update.
     */
    private int repeatCount;
    private int tempIndex;
    /**
     * Size in bytes of the firmware file, checked against the 1000-byte minimum when
     * DOWNLOAD_SUCCESS arrives.
     */
    private long binLength;
    /**
     * CRC-32 of the whole image, computed when the last packet is sent and compared with the
     * lamp's final reply in crcCheck.
     */
    private int lastCrc;
    /**
     * Start time of the AE phase; sendCmdAe gives up 30 s after it.
     */
    private long timeUpdateStart;
    /**
     * Default file name for the cached download. initView replaces it with the version name from
     * the device info, so each version gets its own file.
     */
    private static String selectedFileName = "ABL02_mcu.bin";
    private int type;

    @Override
    public void beforeInit() {
        super.beforeInit();
        // Keeps the screen on so the device does not sleep during the long transfer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        titleBack.setOnClickListener(v -> back());
        titleName.setText(R.string.title_16);
        uploadProgress.setPaintColor(getResources().getColor(R.color.ble_update_bg, null),
                getResources().getColor(R.color.ble_update_progress, null),
                getResources().getInteger(R.integer.progress_width));
        uploadProgress.setPercent(0);
        // The device info extra is required; without it the activity closes at once.
        deviceUpdateInfo = (DeviceUpdateInfo) getIntent().getSerializableExtra(BleConfig.deviceInfo);
        type = getIntent().getIntExtra("type", 0);
        if (deviceUpdateInfo != null) {
            selectedFileName = deviceUpdateInfo.getMcuVersionName();
            tvMcuVersion.setText(deviceUpdateInfo.getMcuVersion());
            // Auto updates hide the manual button and start the download by themselves after 10 s.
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
        int id = view.getId();
        if (id == R.id.tv_download) {
            downLoadFirmware();
        }
    }

    private void downLoadFirmware() {
        // Only users whose group allows device management may start the download; others just see
        // a tip.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            // Drops the recorded connection and any others so that the lamp can be found by a
            // fresh scan and connected anew.
            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
            BleManager.getInstance().disconnectAllDevice();
            uploadProgress.setPercent(0);
            String percentage = String.format(getString(R.string.unit_percent), 0);
            textViewPercentage.setText(percentage);
            tvDownload.setVisibility(View.GONE);
            tvUpdateState.setText(R.string.mcu_update_7);
            // Network and file I/O run on a TaskManager worker and report back through mHandler.
            TaskManager.getTaskManager().execute(runDownFirmware);
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * Downloads the firmware into the app's external Downloads folder. A cached file whose size
     * matches the server's content length is reused instead of fetched again.
     */
    private final Runnable runDownFirmware = () -> {
        InputStream in = null;
        OutputStream out = null;
        try {
            URL url = new URL(deviceUpdateInfo.getMcuVersionUrl());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            in = conn.getInputStream();
            // getContentLength returns -1 when the server sends no length, which forces a fresh
            // download below.
            binLength = conn.getContentLength();
            File path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            boolean hasSdcard = path.exists() || path.mkdirs();
            if (hasSdcard) {
                File futureFile = new File(path, selectedFileName);
                selectedFileUrl = futureFile.getAbsolutePath();
                // For example, with a cached file of 70,000 bytes and a reported length of 70,000,
                // the download is skipped.
                if (!futureFile.exists() || binLength != futureFile.length()) {
                    LogUtils.v(TAG, "开始下载MCU固件...");
                    byte[] bytes = new byte[1024];
                    int c;
                    // Files.newOutputStream exists only from API 26, so older devices fall back to
                    // FileOutputStream.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        out = Files.newOutputStream(futureFile.toPath());
                    } else {
                        out = new FileOutputStream(futureFile);
                    }
                    while ((c = in.read(bytes)) != -1) {
                        out.write(bytes, 0, c);
                    }
                    out.flush();
                    // The actual size on disk replaces the content length, which may have been -1.
                    binLength = futureFile.length();
                    LogUtils.v(TAG, "2.下载完成了:" + binLength + ";文件名:" + selectedFileUrl);
                } else {
                    LogUtils.v(TAG, "MCU升级固件本地已存在");
                }
                // The download result is reported through mHandler on the main thread; it is sent
                // only when the folder exists or could be created.
                mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
            // Failures are reported on the UI thread, since updateFailReset also changes views.
            runOnUiThread(() -> {
                ToastUtils.show(getString(R.string.mcu_update_8));
                updateFailReset(getString(R.string.mcu_update_8));
            });
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                LogUtils.e(TAG, "2.下载异常:" + ex.getMessage());
            }
        }
    };

    /**
     * Scans for the lamp named in deviceUpdateInfo. A match cancels the scan and connects, and
     * finishing the scan with no match fails the update.
     */
    private void startScanning() {
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    // If the scan could not start, it is retried after 3 s, but only while
                    // Bluetooth and GPS are both on. Otherwise nothing further happens.
                    if (!success) {
                        mHandler.postDelayed(() -> {
                            if (BleUtil.checkBleOpen(mContext) && PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                startScanning();
                            }
                        }, 3000);
                    } else {
                        // Cleared at the start of every scan so that a match from an earlier scan
                        // does not count.
                        hasDevice = false;
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    // Only named devices stronger than -85 dBm whose MAC equals the target's are
                    // accepted.
                    if (!TextUtils.isEmpty(bleDevice.getName())) {
                        if (bleDevice.getRssi() > -85) {
                            try {
                                if (deviceUpdateInfo.getDeviceMac().equals(bleDevice.getMac())) {
                                    // hasDevice is set before the scan is cancelled, so a
                                    // scan-finished callback for this scan does not treat it as a
                                    // miss.
                                    hasDevice = true;
                                    BleManager.getInstance().cancelScan();
                                    BluetoothDeviceBean beanBle = new BluetoothDeviceBean();
                                    beanBle.setBleDevice(bleDevice);
                                    connectGroupLight(beanBle);
                                }
                            } catch (Exception e) {
                                LogUtils.e(TAG, "扫描设备异常信息：" + e.getMessage());
                            }
                        }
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
                        // After the final frame has been sent, missing the lamp is reported with
                        // the MCU failure tip instead of the not-found message.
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
     * 手动连接单个路灯
     */
    private void connectGroupLight(BluetoothDeviceBean bean) {
        LogUtils.v(TAG, "开始连接蓝牙灯：" + bean.getBleDevice().getMac());
        // The connection helper is stored in the shared SmartHomeApp field, which every write in
        // this class goes through.
        SmartHomeApp.bleManagerUtil = BleManagerUtil.getBelManage(bean);
        SmartHomeApp.bleManagerUtil.connect(false);
        addBleListener(bean.getBleDevice());
        // Fails the update after 30 s unless a "connect", "disconnect" or "timeOut" key removes
        // this callback first.
        mHandler.postDelayed(runConOut, 30000);
    }

    private final Runnable runConOut = () -> updateFailReset(getString(R.string.toast_con_fail));

    /**
     * 蓝牙监听
     *
     * @param bleDevice 蓝牙设备
     */
    private void addBleListener(BleDevice bleDevice) {
        // Every lamp reply arrives here as a string key plus the raw bytes, and each case advances
        // or aborts the updateCmd state machine.
        SmartHomeApp.bleManagerUtil.setListener((key, data) -> {
            LogUtils.v(TAG, "接收到的蓝牙信息：" + key);
            switch (key) {
                case "connect":
                    mHandler.removeCallbacks(runConOut);
                    LogUtils.v(TAG, "蓝牙连接成功！" + bleDevice.getMac());
                    // The MTU of 261 is large enough for a single write to carry a whole 248-byte
                    // frame.
                    BleManager.getInstance().setMtu(bleDevice, 261, new BleMtuChangedCallback() {
                        @Override
                        public void onSetMtuFailure(BleException exception) {
                            LogUtils.v(TAG, "设置mtu失败：" + exception.getDescription());
                            updateFailReset(exception.getDescription());
                        }

                        @Override
                        public void onMtuChanged(int mtu) {
                            LogUtils.v(TAG, "设置mtu成功：" + mtu);
                            if (SmartHomeApp.bleManagerUtil != null) {
                                // backFlag is raised before the query is written. The reply
                                // "updateMcuBack" clears it, and the check 5 s later acts only if
                                // no reply came.
                                backFlag = true;
                                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataMcuBack());
                            }
                            mHandler.postDelayed(() -> {
                                if (backFlag) {
                                    if (updateCmd == UPDATE_OVER) {
                                        updateFailReset(getString(R.string.mcu_fail_tip));
                                    } else {
                                        // Without a reply the update still goes ahead through
                                        // checkBack, except after the final frame, where silence
                                        // counts as failure.
                                        checkBack();
                                    }
                                }
                            }, 5000);
                        }
                    });
                    break;
                case "updateMcuBack":
                    backFlag = false;
                    if (updateCmd == UPDATE_OVER) {
                        // After a completed image, lamp models with a positive type command get
                        // their type written back. Any other model finishes at once.
                        int typeCmd = LampUtil.getTypeCmd(deviceUpdateInfo.getDeviceModel());
                        if (typeCmd > 0) {
                            Global.currentPackageCRC = 0;
                            // The type is sent in two parts: 12 zero bytes as part 0, then 5 bytes
                            // holding the type command and 0x84 as part 1, written 350 ms later.
                            byte[] typeBytes = new byte[12];
                            byte[] bbBytes = new byte[5];
                            bbBytes[0] = (byte) typeCmd;
                            bbBytes[4] = (byte) 0x84;
                            if (SmartHomeApp.bleManagerUtil != null) {
                                backFlag = true;
                                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetMcu(0, typeBytes));
                                mHandler.postDelayed(() ->
                                        SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetMcu(1, bbBytes)), 350);
                            }
                            // If no "getLampType" reply clears backFlag within 3 s, the update is
                            // reported as failed.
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
                case "getLampType":
                    backFlag = false;
                    // The lamp's reply to the type write is the last step of a successful update.
                    showSuccessMessage();
                    break;
                case "updateMcu1":
                    LogUtils.v(TAG, "接收到91指令成功！");
                    // The lamp answered the 0x91-stage command, so the AE stage starts after a 3 s
                    // pause with packet index 1.
                    updateCmd = UPDATE_AE;
                    mHandler.postDelayed(() -> {
                        Global.packageIndex = 1;
                        timeUpdateStart = System.currentTimeMillis();
                        sendCmdAe();
                    }, 3000);
                    break;
                case "updateMcuData":
                    // The same reply key means different things in each state. In AE it starts the
                    // transfer, in OVER it carries the final CRC result, and otherwise it
                    // acknowledges a data frame.
                    if (updateCmd == UPDATE_AE) {
                        LogUtils.v(TAG, "处理升级包数据,开始发送升级包...");
                        tvUpdateState.setText(getString(R.string.ble_update_19));
                        updateBegin();
                    } else if (updateCmd == UPDATE_OVER) {
                        // A reply whose byte 2 is 0xFF is accepted without a CRC comparison; any
                        // other reply must match lastCrc.
                        if (data[2] == (byte) 0xFF) {
                            LogUtils.v(TAG, "校验成功");
                        } else {
                            if (crcCheck(data)) {
                                LogUtils.v(TAG, "校验成功");
                            } else {
                                LogUtils.v(TAG, "校验失败");
                                // This only moves the state. The SEND_COMPLETE message that is
                                // already queued then reports the failure.
                                updateCmd = UPDATE_CHECK;
                            }
                        }
                    } else {
                        // Acknowledges the last frame, which lets the send loop write the next one
                        // and resets the retry count.
                        flagSend = true;
                        timeoutCount = 0;
                    }
                    break;
                case "updateMcuCheck":
                    LogUtils.v(TAG, "接收到0xC0指令回复");
                    break;
                case "disconnect":
                case "timeOut":
                    mHandler.removeCallbacks(runConOut);
                    LogUtils.v(TAG, "蓝牙连接失败");
                    // A drop after the final frame is reported with the MCU failure tip; any other
                    // drop is reported as a connection failure.
                    if (updateCmd == UPDATE_OVER) {
                        updateFailReset(getString(R.string.mcu_fail_tip));
                    } else {
                        updateFailReset(getString(R.string.toast_con_fail));
                    }
                    break;
                case "updateMcuDataFF":
                    // The send loop picks this up on its next pass and resends the current packet.
                    flagFf = true;
                    break;
                case "interrupt"://连接会被异常中断时回调
                    flagConnect = false;
                    LogUtils.e(TAG, "蓝牙连接意外中断了！");
                    // An interruption while idle or after the final frame is tolerated; during any
                    // transfer state it aborts the update. flagConnect is cleared in every case,
                    // which stops the loop.
                    if (updateCmd != UPDATE_RESET && updateCmd != UPDATE_OVER) {
                        LogUtils.v(TAG, "发送升级数据时蓝牙断开了！");
                        updateFailReset(getString(R.string.toast_disconnect));
                    }
                    break;
            }
        });
    }

    /**
     * Compares reply bytes 4 to 7 with lastCrc in little-endian order. For example, a lastCrc of
     * 0x12345678 must arrive as 0x78, 0x56, 0x34, 0x12. The reply must be at least 8 bytes long.
     */
    private boolean crcCheck(byte[] data) {
        if (data[4] != (byte) (lastCrc & 0xFF)) return false;
        if (data[5] != (byte) ((lastCrc >> 8) & 0xFF)) return false;
        if (data[6] != (byte) ((lastCrc >> 16) & 0xFF)) return false;
        return data[7] == (byte) ((lastCrc >> 24) & 0xFF);
    }

    /**
     * Starts the update only from UPDATE_RESET, so a second call while an update is running only
     * refreshes the flags.
     */
    private void checkBack() {
        isUpdating = true;
        flagConnect = true;
        if (updateCmd == UPDATE_RESET) {
            updateCmd = UPDATE_91;
            // Writes the shared Global.currentPackageCRC field, which this class otherwise sets to
            // the CRC-16 of the last frame written.
            Global.currentPackageCRC = 1;
            // The 350 ms delay spaces this write after the query written when the MTU changed.
            mHandler.postDelayed(() -> {
                if (SmartHomeApp.bleManagerUtil != null) {
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataMcu1());
                }
            }, 350);
            // If the lamp never answers the 91 command, the AE stage starts anyway after 3 s. The
            // state check stops this from running when the "updateMcu1" reply has already moved
            // on.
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
     * Resends the AE frame every 3 s until a reply moves updateCmd away from UPDATE_AE or the link
     * drops. After 30 s the update fails.
     */
    private void sendCmdAe() {
        if (flagConnect && updateCmd == UPDATE_AE) {
            if (System.currentTimeMillis() - timeUpdateStart > 30 * 1000) {
                LogUtils.v(TAG, "等待AE指令回复超时！");
                updateFailReset(getString(R.string.mcu_update_9));
            } else {
                // The frame is 248 bytes: byte 0 is 0xAE, bytes 2 and 3 hold the packet index in
                // little-endian order, and the rest is zero.
                byte[] cmd = new byte[248];
                cmd[0] = (byte) 0xAE;
                cmd[1] = 0x00;
                cmd[2] = (byte) (Global.packageIndex & 0xFF);
                cmd[3] = (byte) ((Global.packageIndex >> 8) & 0xFF);
                if (SmartHomeApp.bleManagerUtil != null) {
                    SmartHomeApp.bleManagerUtil.write(cmd);
                }
                // Records the CRC-16 of each frame just written in the shared Global field.
                Global.currentPackageCRC = CrcUtil.getMcuCrc16(cmd);
                mHandler.postDelayed(this::sendCmdAe, 3000);
            }
        } else {
            LogUtils.v(TAG, "收到“AE回复！");
        }
    }

    /**
     * 将文件一次性全部读取出来
     */
    private void updateBegin() {
        TaskManager.getTaskManager().execute(runUpdate);
    }

    /**
     * Runs on a TaskManager worker because sendUpdateData blocks, with sleeps and polling, until
     * the transfer ends.
     */
    private final Runnable runUpdate = () -> {
        try {
            byte[] data = UpdateUtil.localRead(selectedFileUrl);
            if (data != null) {
                LogUtils.v(TAG, "MCU数据大小:" + (data.length));
                sendUpdateData(data);
            } else {
                // A file that cannot be read ends the update before anything is sent.
                updateFailReset(getString(R.string.ble_update_18));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "读取固件异常信息：" + e.getMessage());
        }
    };

    /**
     * 开始发送升级程序数据
     */
    private void sendUpdateData(byte[] data) {
        // Sends the image in four phases on this worker thread: an A4 frame, an A0 frame with the
        // total length and the first 236 bytes, 244-byte data packets, and a final frame with the
        // CRC-32. Each write waits for flagSend from a reply, and a stalled phase is retried once.
        boolean needHead = true;
        byte[] firmwareHead = new byte[236]; //这部分数据需要在固件长度未达裸数据长度前前236个字节进行发送
        int top = 0;
        // The image must be at least 236 bytes long. Shorter data throws here, and runUpdate
        // catches and logs the exception.
        System.arraycopy(data, top, firmwareHead, 0, firmwareHead.length);
        int lastLength = data.length - firmwareHead.length;
        byte[] otherData = new byte[lastLength]; //这部分数据需要在固件长度已达裸数据长度后前236个字节进行发送
        System.arraycopy(data, firmwareHead.length, otherData, 0, otherData.length);
        // The data packets cover only the bytes after the first 236, which travel inside the A0
        // frame.
        List<byte[]> dataList = UpdateUtil.splitList(otherData, 244);
        long timeSend = System.currentTimeMillis();
        flagSend = true;
        flagFf = false;
        int j = 0;
        // The loop exits on a break (finished or failed) or when flagConnect is cleared by an
        // interruption or onDestroy.
        while (flagConnect) {
            // A true flagSend means the previous frame was acknowledged, or that this is the first
            // pass.
            if (flagSend) {
                flagSend = false;
                // The first pass always sends A4, then sets needHead to false so it is not sent
                // again from this branch.
                if (needHead) { //需要发送固件头
                    updateCmd = UPDATE_A4; //发送A4命令
                    byte[] cmd = new byte[248];
                    cmd[0] = (byte) 0xA4;
                    cmd[2] = 0x01;
                    cmd[4] = 0x01;
                    if (SmartHomeApp.bleManagerUtil != null) {
                        SmartHomeApp.bleManagerUtil.write(cmd);
                    }
                    Global.currentPackageCRC = CrcUtil.getMcuCrc16(cmd);
                    needHead = false;
                    timeSend = System.currentTimeMillis();
                } else if (!sendDataFirst) {
                    sendDataFirst = true;
                    updateCmd = UPDATE_A0;  //发送A0命令
                    repeatCount = 0;
                    byte[] cmd = new byte[248];
                    cmd[0] = (byte) 0xA0;
                    cmd[2] = (byte) (Global.packageIndex & 0xFF);
                    cmd[3] = (byte) ((Global.packageIndex >> 8) & 0xFF);
                    // The total length is little-endian in bytes 8 to 11. For example, 70,000
                    // bytes (0x00011170) gives 0x70, 0x11, 0x01, 0x00.
                    cmd[8] = (byte) data.length;
                    cmd[9] = (byte) (data.length >> 8);
                    cmd[10] = (byte) (data.length >> 16);
                    cmd[11] = (byte) (data.length >> 24);
                    // 12 header bytes plus the 236-byte head fill the 248-byte frame exactly.
                    System.arraycopy(firmwareHead, 0, cmd, 12, firmwareHead.length);
                    if (SmartHomeApp.bleManagerUtil != null) {
                        SmartHomeApp.bleManagerUtil.write(cmd);
                    }
                    Global.currentPackageCRC = CrcUtil.getMcuCrc16(cmd);
                    // Gives the lamp 5 s after A0 before the reply timeout starts counting.
                    SystemClock.sleep(5000);
                    timeSend = System.currentTimeMillis();
                } else {
                    if (j < dataList.size()) {
                        // tempIndex holds the index sent last. Meeting it again means the loop was
                        // rewound onto the same packet, which counts as a repeat.
                        if (tempIndex == j) {
                            repeatCount = repeatCount + 1;
                        } else {
                            repeatCount = 0;
                        }
                        // A timeout rewind of two can take j to -1, so it is clamped back to the
                        // first packet.
                        if (j < 0) j = 0;
                        // The third consecutive resend of one packet ends the update.
                        if (repeatCount >= 3) {
                            LogUtils.v(TAG, "该包已重复发送3次，退出升级");
                            updateFailReset(getString(R.string.mcu_update_10));
                            break;
                        }
                        updateCmd = UPDATE_DATA;  //发送数据包
                        byte[] mcuBytes = dataList.get(j);
                        byte[] cmd = new byte[248];
                        cmd[2] = (byte) (Global.packageIndex & 0xFF);
                        cmd[3] = (byte) ((Global.packageIndex >> 8) & 0xFF);
                        // Data frames have a zero command byte, the packet index in bytes 2 and 3,
                        // and up to 244 payload bytes from byte 4, which fills 248 bytes.
                        System.arraycopy(mcuBytes, 0, cmd, 4, mcuBytes.length);
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(cmd);
                        }
                        Global.currentPackageCRC = CrcUtil.getMcuCrc16(cmd);
                        timeSend = System.currentTimeMillis();
                        j++;
                        tempIndex = j - 1;
                        // Progress is posted every third packet. For example, j = 30 of 120
                        // packets gives round(30 / 120 * 100) = 25.
                        if (j % 3 == 0) {
                            Message message = new Message();
                            message.what = SEND_DATA;
                            message.obj = Math.round(j * 1.0f / dataList.size() * 100);
                            mHandler.sendMessage(message);
                        }
                    } else if (j == dataList.size()) {
                        LogUtils.v(TAG, "发送升级包数据完成!");
                        // The CRC-32 covers the whole image, head included, and is kept in lastCrc
                        // so the lamp's final reply can be checked.
                        lastCrc = CrcUtil.getMcuCrc32(data);
                        byte[] cmd = new byte[248];
                        cmd[0] = BleCmdEnum.Update_Over.getCmd();
                        cmd[1] = 0x00;
                        cmd[2] = (byte) (Global.packageIndex & 0xFF);
                        cmd[3] = (byte) ((Global.packageIndex >> 8) & 0xFF);
                        cmd[4] = (byte) (lastCrc & 0xFF);
                        cmd[5] = (byte) ((lastCrc >> 8) & 0xFF);
                        cmd[6] = (byte) ((lastCrc >> 16) & 0xFF);
                        cmd[7] = (byte) ((lastCrc >> 24) & 0xFF);
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(cmd);
                        }
                        Global.currentPackageCRC = CrcUtil.getMcuCrc16(cmd);
                        updateCmd = UPDATE_OVER; //校验完成
                        // The 5 s delay leaves room for the lamp's CRC reply to reach the listener
                        // before SEND_COMPLETE judges the result.
                        mHandler.sendEmptyMessageDelayed(SEND_COMPLETE, 5000);
                        break;
                    }
                }
            } else {
                //超过5秒，仍然没有收到下一个包的回应，或者收到的数据校验错误！
                if (System.currentTimeMillis() - timeSend > 5 * 1000 || flagFf) {
                    // Reached when no acknowledgement came within 5 s of the last write, or when
                    // the lamp asked for a resend.
                    LogUtils.v(TAG, "发送固件过程中获取下一个包回应超时/校验错误..." + flagFf);
                    // Only one retry is allowed per packet, because a data reply resets
                    // timeoutCount. A second stall in a row fails the update.
                    if (timeoutCount < 1) {
                        timeoutCount++;
                        // The retry repeats whichever frame the current state last sent.
                        if (updateCmd == UPDATE_A4) {
                            byte[] cmd = new byte[248];
                            cmd[0] = (byte) 0xA4;
                            cmd[2] = 0x01;
                            cmd[4] = 0x01;
                            if (SmartHomeApp.bleManagerUtil != null) {
                                SmartHomeApp.bleManagerUtil.write(cmd);
                            }
                            Global.currentPackageCRC = CrcUtil.getMcuCrc16(cmd);
                            timeSend = System.currentTimeMillis();
                        } else if (updateCmd == UPDATE_A0) {
                            sendDataFirst = true;
                            byte[] cmd = new byte[248];
                            cmd[0] = (byte) 0xA0;
                            cmd[2] = (byte) (Global.packageIndex & 0xFF);
                            cmd[3] = (byte) ((Global.packageIndex >> 8) & 0xFF);
                            cmd[8] = (byte) data.length;
                            cmd[9] = (byte) (data.length >> 8);
                            cmd[10] = (byte) (data.length >> 16);
                            cmd[11] = (byte) (data.length >> 24);
                            System.arraycopy(firmwareHead, 0, cmd, 12, firmwareHead.length);
                            if (SmartHomeApp.bleManagerUtil != null) {
                                SmartHomeApp.bleManagerUtil.write(cmd);
                            }
                            Global.currentPackageCRC = CrcUtil.getMcuCrc16(cmd);
                            // As on the first send, the retry waits 5 s before timing begins.
                            SystemClock.sleep(5000);
                            timeSend = System.currentTimeMillis();
                        } else if (updateCmd == UPDATE_DATA) {
                            // In the data phase the retry is an 0xFF frame carrying the packet
                            // index, followed by rewinding j.
                            byte[] cmd = new byte[248];
                            cmd[0] = (byte) 0xFF;
                            cmd[2] = (byte) (Global.packageIndex & 0xFF);
                            cmd[3] = (byte) ((Global.packageIndex >> 8) & 0xFF);
                            if (SmartHomeApp.bleManagerUtil != null) {
                                SmartHomeApp.bleManagerUtil.write(cmd);
                            }
                            Global.currentPackageCRC = CrcUtil.getMcuCrc16(cmd);
                            timeSend = System.currentTimeMillis();
                            // An explicit resend request rewinds one packet, and a plain timeout
                            // rewinds two. For example, after packet 4 is sent, j is 5: a request
                            // makes j 4, while a timeout makes j 3.
                            if (flagFf) {
                                j--;
                                flagFf = false;
                            } else {
                                j = j - 2;
                            }
                        }
                    } else {
                        LogUtils.v(TAG, "接收回应超时，退出升级！");
                        updateFailReset(getString(R.string.mcu_update_11));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Common failure exit. It can be called from worker and Bluetooth threads, so the view and
     * state reset are posted to the UI thread.
     */
    private void updateFailReset(String msg) {
        Global.isUpdate = false;
        LogUtils.v(TAG, "升级失败原因：" + msg);
        runOnUiThread(() -> {
            if (SmartHomeApp.bleManagerUtil != null) {
                BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                BleManager.getInstance().disconnectAllDevice();
            }
            // Back in UPDATE_RESET, a later connect can start over through checkBack, and
            // sendDataFirst lets the next transfer send A0 again.
            updateCmd = UPDATE_RESET;
            isUpdating = false;
            sendDataFirst = false;
            tvDownload.setVisibility(View.VISIBLE);
            // The download button reappears with retry text, so the user can restart from
            // downLoadFirmware.
            tvDownload.setText(R.string.mcu_update_12);
            tvUpdateState.setText(msg);
        });
    }

    /**
     * Marks success, fills the progress bar to 100 and disconnects. It then reports the new MCU
     * version to the server if the lamp has an id, or moves on to updateLdRom after 2 s.
     */
    private void showSuccessMessage() {
        Global.isUpdate = false;
        LogUtils.v(TAG, "升级完成！");
        if (SmartHomeApp.bleManagerUtil != null) {
            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
            BleManager.getInstance().disconnectAllDevice();
        }
        tvDownload.setVisibility(View.GONE);
        tvUpdateState.setText(getString(R.string.ble_update_14));
        uploadProgress.setPercent(100);
        String percentage = String.format(getString(R.string.unit_percent), 100);
        textViewPercentage.setText(percentage);
        isUpdating = false;
        if (!TextUtils.isEmpty(deviceUpdateInfo.getLampId())) {
            ApiLampParamBean updateVersionBean = new ApiLampParamBean(deviceUpdateInfo.getMcuVersion(), RequestVersionEnum.TypeMcuVer.getCmd());
            mPresenter.setLampParam(deviceUpdateInfo.getLampId(), updateVersionBean);
        } else {
            mHandler.postDelayed(this::updateLdRom, 2000);
        }
    }

    @Override
    public void setParamSucceed() {
        LogUtils.v(TAG, "服务器更新MCU版本成功！");
        updateLdRom();
    }

    @Override
    public void setParamFail() {
        LogUtils.v(TAG, "服务器更新MCU版本失败");
        // A failed server update does not block the flow; the follow-up step still runs after 2 s.
        mHandler.postDelayed(this::updateLdRom, 2000);
    }

    @Override
    public void setGroupBleSuccess() {

    }

    /**
     * Chooses the follow-up step. Only an auto update of a lamp whose original version string
     * contains "2.0.11" and that has a low-power version URL opens McuRomUpdateActivity; any other
     * case posts the version-update event. The activity always finishes.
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
        // The hardware back key is routed through back() so that a running update is not left by
        // accident.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        // While an update runs, leaving is replaced by a tip dialog that is created once and
        // reused.
        if (isUpdating) {
            if (dialogTip == null) {
                dialogTip = new ManagerTipDialog(mContext, mActivity);
            }
            dialogTip.show(getString(R.string.ble_update_19));
        } else {
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mcu_update;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Global.isScanLampBack = true;
        LogUtils.v(TAG, "onResume()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.v(TAG, "onStop()");
    }

    @Override
    public void onDestroy() {
        // Clearing flagConnect ends the send loop on its worker thread. Removing all callbacks
        // stops the AE retries, timeouts and queued messages.
        flagConnect = false;
        Global.currentPackageCRC = 0;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The link is dropped here only for lamps without a lamp id.
        if (deviceUpdateInfo != null && TextUtils.isEmpty(deviceUpdateInfo.getLampId()) && SmartHomeApp.bleManagerUtil != null) {
            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
            BleManager.getInstance().disconnectAllDevice();
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
