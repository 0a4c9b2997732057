/*
 * Runs a repeatable firmware update of a lamp's microcontroller over Bluetooth LE. It fetches the
 * firmware image into app storage, scans for the device whose MAC matches the passed-in update
 * info, connects, and raises the MTU. It then steps through a command sequence: 0x91, repeated
 * 0xAE, 0xA4, an 0xA0 header packet, the data packets, and an end command carrying a CRC32. The
 * field updateCmd is the stage shared by the main-thread Handler, the BLE listener callbacks and
 * the background sending loop; flagSend, flagFf and flagConnect are set by those callbacks to pace
 * or stop the loop. Each attempt ends in updateFailReset or showSuccessMessage, which count the
 * result and schedule another run while the user-entered attempt count stays above zero.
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
import android.widget.EditText;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class McuQuickUpdateActivity2 extends BaseTitleMvpActivity<BleUpdatePresenter> implements IBleUpdateContract.View {
    /**
     * Stage values stored in updateCmd; the code only compares them for equality, never by order.
     */
    private static final int UPDATE_RESET = 0;                                  //重置
    private static final int UPDATE_91 = 1;                                     //0x91指令
    private static final int UPDATE_AE = 2;                                     //0xAE指令
    private static final int UPDATE_A4 = 3;                                     //0xA4指令
    private static final int UPDATE_A0 = 4;                                     //0xA0指令
    private static final int UPDATE_DATA = 5;                                   //发送升级数据
    private static final int UPDATE_CHECK = 6;                                  //发送校验指令
    private static final int UPDATE_OVER = 7;                                   //发送完成指令
    /**
     * Handler message codes, kept apart from the stage values.
     */
    private static final int DOWNLOAD_SUCCESS = 19;                             //MCU固件下载完成

    private static final int SEND_COMPLETE = 20;          //发送完成
    private static final int SEND_DATA = 21;              //发送数据
    /**
     * Handshake with the sending loop: a data reply sets it true, and the loop clears it before
     * each write, so one frame goes out per reply. It is static, so its value is shared across
     * instances of this screen.
     */
    public static volatile boolean flagSend = true;
    @BindView(R.id.tv_update_state)
    TextView tvUpdateState;
    @BindView(R.id.pb_update)
    CircleView uploadProgress;
    @BindView(R.id.progress)
    TextView textViewPercentage;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_mcu_version)
    TextView tvMcuVersion;
    @BindView(R.id.tv_ok)
    TextView tvOK;
    @BindView(R.id.tv_fail)
    TextView tvFail;
    /**
     * Default name, replaced in initView by the device's MCU version name; being static, it keeps
     * the last assigned value for later instances.
     */
    private static String selectedFileName = "ABL02_mcu.bin";            //MCU固件名称
    private String selectedFileUrl = null;                               //MCU固件本地路径
    private boolean hasDevice;
    /**
     * The sending loop runs only while this is true; it is cleared on an "interrupt" event and in
     * onDestroy, and set again in checkBack.
     */
    private volatile boolean flagConnect = true;
    /**
     * Holds the HTTP Content-Length first (-1 when the server sends none), then the real file size
     * once the file has been written.
     */
    private long binLength;                                              //升级文件字节长度
    private int updateCmd;                                               //功能命令字
    private DeviceUpdateInfo deviceUpdateInfo;                             //设备对象
    /**
     * Set before a write that expects a reply and cleared by the reply handler; delayed checks
     * treat a still-true flag as no answer.
     */
    private boolean backFlag;                                            //指令回复标志位
    /**
     * Counts consecutive sends of the same data packet index; reaching 3 aborts the attempt.
     */
    private int repeatCount;                                             //重复发送计数
    /**
     * Reset to 0 only by a data reply, so the sending loop gets one retry per stall and aborts on
     * the second.
     */
    private int timeoutCount;                                            //超时计数
    private long timeUpdateStart;                                        //开始升级时间
    private boolean isUpdating;                                          //是否正在升级
    /**
     * Set by an "updateMcuDataFF" reply; the loop then resends the frame and steps back one packet
     * instead of two.
     */
    private volatile boolean flagFf;                                     //连续返回标志位
    /**
     * CRC32 of the whole image, compared with bytes 4..7 of the reply to the end command.
     */
    private int lastCrc;                                                 //升级包校验码
    private int okCount;
    private int failCount;
    /**
     * Attempts still to run; set from etNum and decremented once per finished attempt, success or
     * failure.
     */
    private int testNum;
    /**
     * Index of the data packet sent last, used to detect that the same packet is being sent again.
     */
    private int tempIndex;
    private ManagerTipDialog comTextDialog;
    /**
     * Whether the 0xA0 header packet has gone out in this attempt; both end paths reset it.
     */
    private boolean sendDataFirst;
    /**
     * Bound to the looper of the thread that builds the activity, so these messages and every
     * postDelayed task below run on that thread.
     */
    private final Handler mHandler = new Handler(Objects.requireNonNull(Looper.myLooper()), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == DOWNLOAD_SUCCESS) {
                // An image shorter than 1000 bytes is rejected before any Bluetooth work starts.
                if (binLength < 1000) {
                    tvUpdateState.setText(getString(R.string.mcu_update_4));
                } else {
                    // Global.isUpdate stays true for the attempt and is cleared by updateFailReset
                    // and showSuccessMessage.
                    Global.isUpdate = true;
                    tvUpdateState.setText(getString(R.string.mcu_update_5));
                    BleUtil apiUtil = BleUtil.getApiUtil(mHandler, true);
                    // The permission checks run on a TaskManager worker; scanning is posted back
                    // to the UI thread, while failures go straight to updateFailReset.
                    TaskManager.getTaskManager().execute(() -> {
                        if (apiUtil.hasBlePermission(mActivity)) {
                            if (apiUtil.checkGranted(mActivity)) {
                                runOnUiThread(McuQuickUpdateActivity2.this::startScanning);
                            } else {
                                updateFailReset(getString(R.string.ble_update_22));
                            }
                        } else {
                            updateFailReset(getString(R.string.ble_update_22));
                        }
                    });
                }
            } else if (message.what == SEND_DATA) {
                int progress = (int) message.obj;
                // Progress is capped at 99 so that 100 is shown only by showSuccessMessage.
                if (progress > 99) {
                    progress = 99;
                }
                uploadProgress.setPercent(progress);
                String mContent = String.format(getString(R.string.unit_percent), progress);
                textViewPercentage.setText(mContent);
            } else if (message.what == SEND_COMPLETE) {
                // Posted 5 s after the end command: by then updateCmd is UPDATE_CHECK if the CRC
                // reply mismatched, or still UPDATE_OVER if it matched, was 0xFF or never came.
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
        // Keeps the screen on for the whole transfer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        titleBack.setOnClickListener(view -> back());
        titleName.setText(R.string.title_16);
        uploadProgress.setPaintColor(getResources().getColor(R.color.ble_update_bg, null),
                getResources().getColor(R.color.ble_update_progress, null), getResources().getInteger(R.integer.progress_width));
        uploadProgress.setPercent(0);
        // The update info is required; without it the screen closes at once.
        deviceUpdateInfo = (DeviceUpdateInfo) getIntent().getSerializableExtra(BleConfig.deviceInfo);
        if (deviceUpdateInfo != null) {
            selectedFileName = deviceUpdateInfo.getMcuVersionName();
            tvMcuVersion.setText(deviceUpdateInfo.getMcuVersion());
            // In either auto mode the download starts by itself after 10 s; testNum is then 0, so
            // the first result takes it to -1 and no repeat is scheduled.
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
            // Non-numeric input ends the click silently. Entering 3 allows up to three attempts:
            // each result decrements testNum, and a retry is scheduled only while it stays above
            // 0.
            try {
                testNum = Integer.parseInt(etNum.getText().toString());
            } catch (NumberFormatException exception) {
                return;
            }
            okCount = 0;
            failCount = 0;
            tvOK.setText("成功：" + okCount);
            tvFail.setText("失败：" + failCount);
            downLoadFirmware();
        }
    }

    //下载升级文件
    private void downLoadFirmware() {
        // Runs only with the manager-device group permission, and drops every existing BLE
        // connection before the attempt starts.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
            BleManager.getInstance().disconnectAllDevice();
            uploadProgress.setPercent(0);
            // Resetting the stage lets checkBack start the sequence and makes the disconnect
            // handlers report an ordinary connection failure.
            updateCmd = UPDATE_RESET;
            String mContent = String.format(getString(R.string.unit_percent), 0);
            textViewPercentage.setText(mContent);
            tvDownload.setVisibility(View.GONE);
            tvUpdateState.setText(R.string.mcu_update_7);
            TaskManager.getTaskManager().execute(runDownFirmware);
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    //下载升级文件执行方法
    private final Runnable runDownFirmware = () -> {
        // Runs on a TaskManager worker thread; the result reaches the UI as DOWNLOAD_SUCCESS or
        // through runOnUiThread.
        HttpURLConnection httpURLConnection;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            URL url = new URL(deviceUpdateInfo.getMcuVersionUrl());
            httpURLConnection = (HttpURLConnection) url.openConnection();
            inputStream = httpURLConnection.getInputStream();
            binLength = httpURLConnection.getContentLength();
            File destDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            boolean exists = true;
            if (!destDir.exists()) {
                exists = destDir.mkdirs();
            }
            if (exists) {
                File file = new File(destDir, selectedFileName);
                selectedFileUrl = file.getAbsolutePath();
                // The download is skipped when a file with this name already has exactly
                // Content-Length bytes; any other size is overwritten.
                if (!file.exists() || binLength != file.length()) {
                    LogUtils.v(TAG, "开始下载MCU固件...");
                    byte[] data = new byte[1024];
                    int count;
                    // Files.newOutputStream needs API 26; older systems use FileOutputStream.
                    if (Build.VERSION.SDK_INT >= 26) {
                        outputStream = Files.newOutputStream(file.toPath());
                    } else {
                        outputStream = new FileOutputStream(file);
                    }
                    while (true) {
                        if (!((count = inputStream.read(data)) != -1)) {
                            break;
                        }
                        outputStream.write(data, 0, count);
                    }
                    outputStream.flush();
                    // The written size replaces Content-Length, so the 1000-byte check in the
                    // Handler sees the real file size.
                    binLength = file.length();
                    LogUtils.v(TAG, "2.下载完成了:" + binLength + ";文件名:" + selectedFileUrl);
                } else {
                    LogUtils.v(TAG, "MCU升级固件本地已存在");
                }
                // Posted only after the destination directory exists or was created.
                mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
            }
        } catch (IOException exception) {
            LogUtils.e(TAG, "异常信息：" + exception.getMessage());
            runOnUiThread(() -> {
                ToastUtils.show(getString(R.string.mcu_update_8));
                updateFailReset(getString(R.string.mcu_update_8));
            });
        } finally {
            // Both streams are closed here on every path; close errors are only logged.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException exception) {
                LogUtils.e(TAG, "2.下载异常:" + exception.getMessage());
            }
        }
    };

    //扫描设备
    private void startScanning() {
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    //扫描失败延时继续扫描
                    if (!success) {
                        mHandler.postDelayed(() -> {
                            if (BleUtil.checkBleOpen(mContext) && PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                startScanning();
                            }
                        }, 3000);
                    } else {
                        // Cleared at each scan start so onScanFinished can tell whether the target
                        // lamp was seen.
                        hasDevice = false;
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    //过滤掉设备名字为空和Rssi信号不大于-85的设备
                    if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getRssi() > -85) {
                        try {
                            // The match is by MAC only; stopping the scan first keeps further
                            // results from starting a second connection.
                            if (deviceUpdateInfo.getDeviceMac().equals(bleDevice.getMac())) {
                                hasDevice = true;
                                BleManager.getInstance().cancelScan();
                                BluetoothDeviceBean bluetoothDeviceBean = new BluetoothDeviceBean();
                                bluetoothDeviceBean.setBleDevice(bleDevice);
                                connectGroupLight(bluetoothDeviceBean);
                            }
                        } catch (Exception exception) {
                            LogUtils.e(TAG, "扫描设备异常信息：" + exception.getMessage());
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
                        // The failure text depends only on whether the stage is UPDATE_OVER.
                        if (updateCmd == UPDATE_OVER) {
                            updateFailReset(getString(R.string.mcu_fail_tip));
                        } else {
                            ToastUtils.show(getString(R.string.ble_update_13));
                            updateFailReset(getString(R.string.ble_update_13));
                        }
                    }
                }
            });
        } catch (Exception exception) {
            LogUtils.e(TAG, "扫描失败：" + exception.getMessage());
        }
    }

    //连接组内设备
    private void connectGroupLight(BluetoothDeviceBean bluetoothDeviceBean) {
        // The connection helper is stored in SmartHomeApp so the write calls in this class reach
        // it; a 30 s runConOut timeout is armed, and connect, disconnect and timeOut events cancel
        // it.
        LogUtils.v(TAG, "开始连接蓝牙灯：" + bluetoothDeviceBean.getBleDevice().getMac());
        SmartHomeApp.bleManagerUtil = BleManagerUtil.getBelManage(bluetoothDeviceBean);
        SmartHomeApp.bleManagerUtil.connect(false);
        addBleListener(bluetoothDeviceBean.getBleDevice());
        mHandler.postDelayed(runConOut, 30000);
    }

    //添加设备连接监听
    private void addBleListener(BleDevice device) {
        // Single entry point for device replies; most cases move updateCmd forward or release the
        // sending loop.
        SmartHomeApp.bleManagerUtil.setListener((type, data) -> {
            LogUtils.v(TAG, "接收到的蓝牙信息：" + type);
            switch (type) {
                case "connect":
                    //连接成功失败都会移除该延迟任务
                    mHandler.removeCallbacks(runConOut);
                    LogUtils.v(TAG, "蓝牙连接成功！" + device.getMac());
                    // The data frames are 248 bytes; an MTU of 261 allows ATT writes of up to 258
                    // bytes, while the BLE default of 23 allows only 20.
                    BleManager.getInstance().setMtu(device, 261, new BleMtuChangedCallback() {
                        @Override
                        public void onSetMtuFailure(BleException exception) {
                            LogUtils.v(TAG, "设置mtu失败：" + exception.getDescription());
                            updateFailReset(exception.getDescription());
                        }

                        @Override
                        public void onMtuChanged(int mtu) {
                            LogUtils.v(TAG, "设置mtu成功：" + mtu);
                            if (SmartHomeApp.bleManagerUtil != null) {
                                // Queries the device state first; if no "updateMcuBack" reply
                                // clears backFlag within 5 s, checkBack starts the update anyway,
                                // unless the stage is already UPDATE_OVER.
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
                    });
                    break;
                case "updateMcuDataFF":         //连续回复
                    flagFf = true;
                    break;
                case "disconnect":  //蓝牙中断
                case "timeOut":     //连接超时
                    mHandler.removeCallbacks(runConOut);
                    LogUtils.v(TAG, "蓝牙连接失败");
                    if (updateCmd == UPDATE_OVER) {
                        updateFailReset(getString(R.string.mcu_fail_tip));
                    } else {
                        updateFailReset(getString(R.string.toast_con_fail));
                    }
                    break;
                // Clearing flagConnect stops the sending loop; the attempt counts as failed only
                // between the reset and end stages.
                case "interrupt":    //连接意外中断
                    flagConnect = false;
                    LogUtils.e(TAG, "蓝牙连接意外中断了！");
                    if (updateCmd != UPDATE_RESET && updateCmd != UPDATE_OVER) {
                        LogUtils.v(TAG, "发送升级数据时蓝牙断开了！");
                        updateFailReset(getString(R.string.toast_disconnect));
                    }
                    break;
                case "updateMcu1":           //0x91指令回复
                    LogUtils.v(TAG, "接收到91指令成功！");
                    // Advancing to UPDATE_AE here makes the 3 s fallback in checkBack skip, so AE
                    // sending starts only once.
                    updateCmd = UPDATE_AE;
                    mHandler.postDelayed(() -> {
                        Global.packageIndex = 1;
                        timeUpdateStart = System.currentTimeMillis();
                        sendCmdAe();
                    }, 3000);
                    break;
                case "updateMcuData":        //升级数据回复
                    // In the AE stage a data reply means 0xAE was accepted, so the transfer starts
                    // on a worker thread; sendCmdAe stops repeating once the loop sets UPDATE_A4.
                    if (updateCmd == UPDATE_AE) {
                        LogUtils.v(TAG, "处理升级包数据,开始发送升级包...");
                        tvUpdateState.setText(getString(R.string.ble_update_19));
                        updateBegin();
                    } else if (updateCmd == UPDATE_OVER) {
                        // After the end command, 0xFF in byte 2 is accepted at once; otherwise
                        // bytes 4..7 must equal lastCrc, and a mismatch switches to UPDATE_CHECK
                        // so SEND_COMPLETE reports failure.
                        if (data[2] == (byte) 0xFF) {
                            LogUtils.v(TAG, "校验成功");
                        } else {
                            if (crcCheck(data)) {
                                LogUtils.v(TAG, "校验成功");
                            } else {
                                LogUtils.v(TAG, "校验失败");
                                updateCmd = UPDATE_CHECK;
                            }
                        }
                    } else {
                        // In the other stages a reply releases the loop for the next frame and
                        // clears the stall count.
                        flagSend = true;
                        timeoutCount = 0;
                    }
                    break;
                case "updateMcuBack":        //升级完成后回复
                    backFlag = false;
                    // After the end command, models with a type command get two dataSetMcu frames
                    // 350 ms apart: a 12-byte all-zero payload at index 0, then 5 bytes with the
                    // type in byte 0 and 0x84 in byte 4. A "getLampType" reply must arrive within
                    // 3 s; models without a type succeed at once.
                    if (updateCmd == UPDATE_OVER) {
                        int typeCmd1 = LampUtil.getTypeCmd(deviceUpdateInfo.getDeviceModel());
                        if (typeCmd1 > 0) {
                            Global.currentPackageCRC = 0;
                            byte[] typeCmd = new byte[5];
                            typeCmd[0] = (byte) typeCmd1;
                            typeCmd[4] = (byte) 0x84;
                            if (SmartHomeApp.bleManagerUtil != null) {
                                backFlag = true;
                                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetMcu(0, new byte[12]));
                                mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetMcu(1, typeCmd)), 350);
                            }
                            mHandler.postDelayed(() -> {
                                if (backFlag) {
                                    if (updateCmd == UPDATE_OVER) {
                                        updateFailReset(getString(R.string.mcu_fail_tip));
                                    }
                                }
                            }, 3000);
                        } else {
                            showSuccessMessage();
                        }
                    } else {
                        // Outside the end stage this answers the state query sent after the MTU
                        // change, so the update sequence starts.
                        checkBack();
                    }
                    break;
                case "getLampType":      //获取灯具类型回复
                    backFlag = false;
                    showSuccessMessage();
                    break;
                case "updateMcuCheck":      //0xC0指令回复
                    LogUtils.v(TAG, "接收到0xC0指令回复");
                    break;
            }
        });
    }

    //校验回复中的校验码
    private boolean crcCheck(byte[] data) {
        // Bytes 4..7 are compared little-endian: lastCrc 0x12345678 must arrive as 78 56 34 12.
        // The reply must be at least 8 bytes long.
        boolean isCrc = false;
        if (data[4] != (byte) (lastCrc & 0xff)) {
            return false;
        } else if (data[5] != (byte) (lastCrc >> 8 & 0xff)) {
            return false;
        } else if (data[6] != (byte) (lastCrc >> 16 & 0xff)) {
            return false;
        } else if (data[7] == (byte) (lastCrc >> 24 & 0xff)) {
            isCrc = true;
        }
        return isCrc;
    }

    //发送91指令，进入升级模式
    private void checkBack() {
        isUpdating = true;
        flagConnect = true;
        // Only acts from UPDATE_RESET, so repeated replies cannot restart the sequence. 0x91 is
        // written 350 ms later, and after 3 s the AE stage starts even if no 0x91 reply came.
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

    //发送AE指令
    private void sendCmdAe() {
        //收到AE指令回复后，不再发送AE指令
        if (!flagConnect || updateCmd != UPDATE_AE) {
            LogUtils.v(TAG, "收到“AE回复！");
        } else if (System.currentTimeMillis() - timeUpdateStart > 30000) {
            LogUtils.v(TAG, "等待AE指令回复超时！");
            updateFailReset(getString(R.string.mcu_update_9));
        } else {
            // 248-byte frame: 0xAE, 0, then Global.packageIndex as a 16-bit little-endian value
            // (index 1 gives 01 00); the rest stays zero. Each write in this class also stores the
            // frame's CRC16 in Global.currentPackageCRC.
            byte[] body = new byte[248];
            body[0] = (byte) 0xAE;
            body[1] = (byte) 0x00;
            body[2] = (byte) (Global.packageIndex & 0xFF);
            body[3] = (byte) (Global.packageIndex >> 8 & 0xFF);
            if (SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.write(body);
            }
            Global.currentPackageCRC = CrcUtil.getMcuCrc16(body);
            mHandler.postDelayed(this::sendCmdAe, 3000);
        }
    }

    //发送升级数据
    private void updateBegin() {
        TaskManager.getTaskManager().execute(runUpdate);
    }

    //发送升级执行方法
    private final Runnable runUpdate = () -> {
        try {
            // Reads the image saved by runDownFirmware; a null result fails the attempt, while
            // other exceptions are only logged.
            byte[] updateData = UpdateUtil.localRead(selectedFileUrl);
            if (updateData != null) {
                LogUtils.v(TAG, "MCU数据大小:" + updateData.length);
                sendUpdateData(updateData);
            } else {
                updateFailReset(getString(R.string.ble_update_18));
            }
        } catch (Exception exception) {
            LogUtils.e(TAG, "读取固件异常信息：" + exception.getMessage());
        }
    };

    //发送升级包数据
    private void sendUpdateData(byte[] data) {
        // The first 236 bytes ride in the 0xA0 header and the rest goes out in 244-byte chunks.
        // For a 10,000-byte image, 9,764 bytes remain for data packets.
        byte[] dataList = new byte[236];
        System.arraycopy(data, 0, dataList, 0, dataList.length);
        byte[] dataLast = new byte[data.length - dataList.length];
        System.arraycopy(data, dataList.length, dataLast, 0, dataLast.length);
        ArrayList<byte[]> resultList = UpdateUtil.splitList(dataLast, 244);
        long sendTime = System.currentTimeMillis();
        int index = 0;
        flagSend = true;
        boolean sendCmdA4 = true;
        flagFf = false;
        // Polling loop on a worker thread. Each pass either sends the next frame when a reply has
        // set flagSend, or checks for a stall. The order is 0xA4, then 0xA0, then the data
        // packets, then the end command.
        while (flagConnect) {
            if (flagSend) {
                flagSend = false;
                if (sendCmdA4) {
                    updateCmd = UPDATE_A4;
                    // 0xA4 frame: bytes 2..5 are 01 00 01 00 and the rest stays zero.
                    byte[] body = new byte[248];
                    body[0] = (byte) 0xA4;
                    body[2] = 0x01;
                    body[3] = 0x00;
                    body[4] = 0x01;
                    body[5] = 0x00;
                    if (SmartHomeApp.bleManagerUtil != null) {
                        SmartHomeApp.bleManagerUtil.write(body);
                    }
                    Global.currentPackageCRC = CrcUtil.getMcuCrc16(body);
                    sendCmdA4 = false;
                    sendTime = System.currentTimeMillis();
                } else if (!sendDataFirst) {
                    sendDataFirst = true;
                    updateCmd = UPDATE_A0;
                    repeatCount = 0;
                    // Header frame: packageIndex in bytes 2..3, full image length little-endian in
                    // bytes 8..11, and the first 236 image bytes in 12..247, so 12 + 236 fills the
                    // 248 bytes exactly.
                    byte[] body = new byte[248];
                    body[0] = (byte) 0xA0;
                    body[1] = 0x00;
                    body[2] = (byte) (Global.packageIndex & 0xFF);
                    body[3] = (byte) (Global.packageIndex >> 8 & 0xFF);
                    int lenUp = data.length;
                    body[8] = (byte) (lenUp & 0xFF);
                    body[9] = (byte) (lenUp >> 8 & 0xFF);
                    body[10] = (byte) (lenUp >> 16 & 0xFF);
                    body[11] = (byte) (lenUp >> 24 & 0xFF);
                    System.arraycopy(dataList, 0, body, 12, dataList.length);
                    if (SmartHomeApp.bleManagerUtil != null) {
                        SmartHomeApp.bleManagerUtil.write(body);
                    }
                    Global.currentPackageCRC = CrcUtil.getMcuCrc16(body);
                    // The loop blocks for 5 s before restarting the stall clock, so this wait is
                    // not counted against the reply.
                    SystemClock.sleep(5000);
                    sendTime = System.currentTimeMillis();
                } else if (index < resultList.size()) {
                    // tempIndex equals index only after the loop stepped back by one, so
                    // consecutive resends of the same packet raise repeatCount; a step back by two
                    // does not.
                    if (tempIndex == index) {
                        repeatCount++;
                    } else {
                        repeatCount = 0;
                    }

                    // The stall path subtracts 2, so after the first packet index goes from 1 to
                    // -1 and is clamped here.
                    if (index < 0) {
                        index = 0;
                    }
                    if (repeatCount >= 3) {
                        LogUtils.v(TAG, "该包已重复发送3次，退出升级");
                        updateFailReset(getString(R.string.mcu_update_10));
                        return;
                    }
                    updateCmd = UPDATE_DATA;
                    byte[] bytesUp = resultList.get(index);
                    // Data frames keep bytes 0..1 zero, put packageIndex in 2..3 and the chunk
                    // from byte 4 on.
                    byte[] body = new byte[248];
                    body[2] = (byte) (Global.packageIndex & 0xFF);
                    body[3] = (byte) (Global.packageIndex >> 8 & 0xFF);
                    System.arraycopy(bytesUp, 0, body, 4, bytesUp.length);
                    if (SmartHomeApp.bleManagerUtil != null) {
                        SmartHomeApp.bleManagerUtil.write(body);
                    }
                    Global.currentPackageCRC = CrcUtil.getMcuCrc16(body);
                    sendTime = System.currentTimeMillis();
                    index++;
                    tempIndex = index - 1;
                    // Progress is posted every third packet: after packet 30 of 41 it is
                    // round(73.17) = 73.
                    if (index % 3 == 0) {
                        Message message = new Message();
                        message.what = SEND_DATA;
                        float fl = index * 1.0f / resultList.size();
                        int progress = Math.round(fl * 100);
                        message.obj = progress;
                        mHandler.sendMessage(message);
                    }
                } else if (index == resultList.size()) {
                    LogUtils.v(TAG, "发送升级包数据完成!");
                    // The CRC32 covers the whole image, including the 236 bytes sent in the
                    // header, and goes little-endian into bytes 4..7 of the end frame.
                    lastCrc = CrcUtil.getMcuCrc32(data);
                    byte[] body = new byte[248];
                    int crc = lastCrc;
                    body[0] = BleCmdEnum.Update_Over.getCmd();
                    body[1] = (byte) 0x00;
                    body[2] = (byte) (Global.packageIndex & 0xFF);
                    body[3] = (byte) (Global.packageIndex >> 8 & 0xFF);
                    body[4] = (byte) (crc & 0xFF);
                    body[5] = (byte) (crc >> 8 & 0xFF);
                    body[6] = (byte) (crc >> 16 & 0xFF);
                    body[7] = (byte) (crc >> 24 & 0xFF);
                    if (SmartHomeApp.bleManagerUtil != null) {
                        SmartHomeApp.bleManagerUtil.write(body);
                    }
                    Global.currentPackageCRC = CrcUtil.getMcuCrc16(body);
                    updateCmd = UPDATE_OVER;
                    // The loop ends here; SEND_COMPLETE decides the result 5 s later unless a
                    // reply finishes the attempt first.
                    mHandler.sendEmptyMessageDelayed(SEND_COMPLETE, 5000);
                    break;
                }
            } else if (System.currentTimeMillis() - sendTime > 5000 || flagFf) {
                LogUtils.v(TAG, "发送固件过程中获取下一个包回应超时/校验错误..." + flagFf);
                if (timeoutCount >= 1) {
                    LogUtils.v(TAG, "接收回应超时，退出升级！");
                    updateFailReset(getString(R.string.mcu_update_11));
                    return;
                } else {
                    timeoutCount++;
                    if (updateCmd == UPDATE_A4) {
                        byte[] body = new byte[248];
                        body[0] = (byte) 0xA4;
                        body[2] = 0x01;
                        body[3] = 0x00;
                        body[4] = 0x01;
                        body[5] = 0x00;
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(body);
                        }
                        Global.currentPackageCRC = CrcUtil.getMcuCrc16(body);
                        sendTime = System.currentTimeMillis();
                    } else if (updateCmd == UPDATE_A0) {
                        sendDataFirst = true;
                        byte[] body = new byte[248];
                        body[0] = (byte) 0xA0;
                        body[1] = 0x00;
                        body[2] = (byte) (Global.packageIndex & 0xFF);
                        body[3] = (byte) (Global.packageIndex >> 8 & 0xFF);
                        int lenUp = data.length;
                        body[8] = (byte) (lenUp & 0xFF);
                        body[9] = (byte) (lenUp >> 8 & 0xFF);
                        body[10] = (byte) (lenUp >> 16 & 0xFF);
                        body[11] = (byte) (lenUp >> 24 & 0xFF);
                        System.arraycopy(dataList, 0, body, 12, dataList.length);
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(body);
                        }
                        Global.currentPackageCRC = CrcUtil.getMcuCrc16(body);
                        SystemClock.sleep(5000);
                        sendTime = System.currentTimeMillis();
                    } else if (updateCmd == UPDATE_DATA) {
                        byte[] body = new byte[248];
                        body[0] = (byte) 0xFF;
                        body[1] = (byte) 0x00;
                        body[2] = (byte) (Global.packageIndex & 0xFF);
                        body[3] = (byte) (Global.packageIndex >> 8 & 0xFF);
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(body);
                        }
                        Global.currentPackageCRC = CrcUtil.getMcuCrc16(body);
                        sendTime = System.currentTimeMillis();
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

    //升级失败重置
    private void updateFailReset(String mess) {
        // Callable from worker and BLE threads: UI and stage changes go through runOnUiThread,
        // while testNum is decremented on the calling thread and a retry follows in 15 s while
        // attempts remain.
        Global.isUpdate = false;
        LogUtils.v(TAG, "升级失败原因：" + mess);
        runOnUiThread(() -> {
            if (SmartHomeApp.bleManagerUtil != null) {
                BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                BleManager.getInstance().disconnectAllDevice();
            }
            updateCmd = UPDATE_RESET;
            isUpdating = false;
            sendDataFirst = false;
            tvDownload.setVisibility(View.VISIBLE);
            tvDownload.setText(R.string.mcu_update_12);
            tvUpdateState.setText(mess);
            failCount++;
            tvFail.setText("失败：" + failCount);
        });
        testNum--;
        if (testNum > 0) {
            mHandler.postDelayed(this::downLoadFirmware, 15000);
        }
    }


    //升级固件成功消息
    private void showSuccessMessage() {
        // Disconnects, shows 100% and counts the success; a retry follows in 40 s while attempts
        // remain.
        Global.isUpdate = false;
        LogUtils.v(TAG, "升级完成！");
        if (SmartHomeApp.bleManagerUtil != null) {
            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
            BleManager.getInstance().disconnectAllDevice();
        }
        tvDownload.setVisibility(View.GONE);
        tvUpdateState.setText(getString(R.string.ble_update_14));
        uploadProgress.setPercent(100);
        String mContent = String.format(getString(R.string.unit_percent), 100);
        textViewPercentage.setText(mContent);
        isUpdating = false;
        sendDataFirst = false;
        okCount++;
        tvOK.setText("成功：" + okCount);
        testNum--;
        if (testNum > 0) {
            mHandler.postDelayed(this::downLoadFirmware, 40000);
        } else {
            // After the last attempt the new MCU version is reported for a lamp with an id, and
            // setParamSucceed or setParamFail then calls updateLdRom; without an id, updateLdRom
            // runs after 2 s.
            if (!TextUtils.isEmpty(deviceUpdateInfo.getLampId())) {
                ApiLampParamBean apiLampParamBean = new ApiLampParamBean(
                        deviceUpdateInfo.getMcuVersion(), RequestVersionEnum.TypeMcuVer.getCmd());
                mPresenter.setLampParam(deviceUpdateInfo.getLampId(), apiLampParamBean);
            } else {
                mHandler.postDelayed(this::updateLdRom, 2000);
            }
        }
    }

    //蓝牙设备连接失败
    private final Runnable runConOut = () -> updateFailReset(getString(R.string.toast_con_fail));

    /**
     * Required by the view contract; does nothing on this screen.
     */
    @Override
    public void setGroupBleSuccess() {

    }

    @Override
    public void setParamSucceed() {
        LogUtils.v(TAG, "服务器更新MCU版本成功！");
        updateLdRom();
    }

    @Override
    public void setParamFail() {
        // A failed server update still leads on to updateLdRom, after 2 s.
        LogUtils.v(TAG, "服务器更新MCU版本失败");
        mHandler.postDelayed(this::updateLdRom, 2000);
    }

    private void updateLdRom() {
        // McuRomUpdateActivity is opened only when the original MCU version contains the marker, a
        // low-power firmware URL is present and the update is in auto mode; every other case posts
        // UPDATE_LAMP_VERSION on EventBus.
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so it cannot close the screen mid-update.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        // isUpdating is set in checkBack and cleared by both end paths; while it is set, a dialog
        // is shown instead of closing.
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
        // Clearing flagConnect stops the sending loop at its next check, and removing all Handler
        // posts cancels pending retries, AE resends and timeouts.
        flagConnect = false;
        Global.currentPackageCRC = 0;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The BLE link is dropped here only when the update info has no lamp id.
        if (deviceUpdateInfo != null && TextUtils.isEmpty(deviceUpdateInfo.getLampId())) {
            if (SmartHomeApp.bleManagerUtil != null) {
                BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                BleManager.getInstance().disconnectAllDevice();
            }
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mcu_update2;
    }
}
