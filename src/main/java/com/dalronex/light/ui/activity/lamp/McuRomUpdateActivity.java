/*
 * Downloads an MCU firmware image for one lamp, then finds that lamp over Bluetooth LE, connects,
 * and streams the image in 17-byte frames followed by a CRC32. initView takes DeviceUpdateInfo
 * from the intent and starts downLoadFirmware after 10 s. runDownFirmware saves the file on a
 * worker thread and posts DOWNLOAD_SUCCESS, whose handler checks the size and permissions and then
 * calls startScanning. A MAC match leads to connectGroupLight. The listener answers each device
 * reply: "updateLp1" starts the sending loop, "updateLp2" releases it one packet at a time through
 * flagSend, and "updateLp3" ends the update. Every failure goes through updateFailReset, which
 * restarts from the download up to three times.
 */
package com.dalronex.light.ui.activity.lamp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.baseactivity.BaseTitleActivity;
import com.dalronex.light.engine.BleManagerUtil;
import com.dalronex.light.entity.lamp.BluetoothDeviceBean;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.enums.BleCmdEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Global;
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
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 固件升级页面
 */

public class McuRomUpdateActivity extends BaseTitleActivity {
    /**
     * Update details taken from the intent: file name, download URL and the MAC address the scan
     * must match. Without them the activity finishes in initView.
     */
    private DeviceUpdateInfo deviceUpdateInfo;
    /**
     * Static, so a name set by one instance of this activity is still visible to the next.
     * initView replaces it with the version name.
     */
    private static String selectedFileName = "ABL02_mcu.bin";
    /**
     * Absolute path of the saved firmware. The download task writes it and runUpdate reads the
     * file from it.
     */
    private String selectedFileUrl = null;
    /**
     * Message codes handled by mHandler: a finished download, and a progress update from the
     * sending loop.
     */
    private static final int DOWNLOAD_SUCCESS = 19;
    private static final int SEND_DATA = 21;
    private boolean hasDevice;
    /**
     * Stop-and-wait gate. The sending loop clears it before each write, and a successful
     * "updateLp2" reply sets it again. It is volatile because the listener and the loop run on
     * different threads.
     */
    public static volatile boolean flagSend = true;
    /**
     * Keeps the sending loop alive. It is cleared by an "interrupt" reply or by updateFailReset,
     * which ends the loop on its next pass.
     */
    private volatile boolean flagConnect = true;
    /**
     * Time of the last write. The loop fails the update if no reply arrives within 5000 ms of it.
     */
    private long curTime;
    /**
     * Starts as the HTTP content length, then becomes the saved file's size. It is sent to the
     * device in the first request and checked against 1000 in mHandler.
     */
    private long binLength;
    @BindView(R.id.tv_mcu_version)
    TextView tvMcuVersion;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.pb_update)
    CircleView uploadProgress;
    @BindView(R.id.progress)
    TextView textViewPercentage;
    @BindView(R.id.tv_update_state)
    TextView tvUpdateState;
    private ManagerTipDialog comTextDialog;
    /**
     * True while packets are being sent. back() shows a dialog instead of closing the page while
     * it is set.
     */
    private boolean isUpdating;
    /**
     * Armed when the start request is written and disarmed by the "updateLp1" reply. If it is
     * still set after 5 s, the update fails.
     */
    private boolean backFlag;
    /**
     * Automatic retry count. It is reset to 0 only by the manual download button. updateFailReset
     * retries while it is below 3, so one attempt can be followed by three retries.
     */
    private int updateCount;

    @Override
    protected int getContentView() {
        return R.layout.activity_mcu_update;
    }

    @Override
    public void beforeInit() {
        super.beforeInit();
        /*解决进入固件升级页面需要长时间维持屏幕不锁屏的功能*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        titleBack.setOnClickListener(v -> back());
        titleName.setText(R.string.ld_rom_update);
        // Arguments are the background colour, the progress colour and the stroke width, all read
        // from resources.
        uploadProgress.setPaintColor(getResources().getColor(R.color.ble_update_bg, null),
                getResources().getColor(R.color.ble_update_progress, null),
                getResources().getInteger(R.integer.progress_width));
        uploadProgress.setPercent(0);
        /*获取设备升级信息*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            deviceUpdateInfo = getIntent().getSerializableExtra(BleConfig.deviceInfo, DeviceUpdateInfo.class);
        } else {
            deviceUpdateInfo = (DeviceUpdateInfo) getIntent().getSerializableExtra(BleConfig.deviceInfo);
        }
        if (null != deviceUpdateInfo) {
            // The version name becomes the local file name, so each version gets its own cached
            // file.
            selectedFileName = deviceUpdateInfo.getMcuLpVersionName();
            tvMcuVersion.setText(deviceUpdateInfo.getMcuLpVersion());
            tvDownload.setVisibility(View.GONE);
            tvUpdateState.setText(R.string.mcu_ld_update_8);
            // The update starts by itself after 10 s. The manual button stays hidden until all
            // retries fail.
            mHandler.postDelayed(this::downLoadFirmware, 10 * 1000);
        } else {
            finish();
        }
    }

    @OnClick({R.id.tv_download})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_download) {
            // A manual start needs the manager-device group permission. It also restores the full
            // retry budget.
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                updateCount = 0;
                downLoadFirmware();
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        }
    }

    /**
     * 下载升级固件
     */
    private void downLoadFirmware() {
        Global.isScanLampBack = true;
        // Existing connections are dropped before every attempt, including retries, so the later
        // scan and connect begin with no link open.
        BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
        BleManager.getInstance().disconnectAllDevice();
        uploadProgress.setPercent(0);
        final String percent = String.format(getString(R.string.unit_percent), 0);
        textViewPercentage.setText(percent);
        tvDownload.setVisibility(View.GONE);
        tvUpdateState.setText(R.string.mcu_ld_update_8);
        // Runs on a TaskManager worker because the HTTP read blocks.
        TaskManager.getTaskManager().execute(runDownFirmware);
    }

    /*下载固件任务*/
    private final Runnable runDownFirmware = () -> {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(deviceUpdateInfo.getMcuLpVersionUrl()).openConnection();
            inputStream = conn.getInputStream();
            // HttpURLConnection returns -1 when the server sends no length.
            binLength = conn.getContentLength();
            final File file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            boolean createSuccess = true;
            if (file != null && !file.exists()) {
                createSuccess = file.mkdirs();
            }
            if (createSuccess) {
                File selectedFile = new File(file, selectedFileName);
                // Canonical paths stop a file name containing ".." from resolving outside the
                // downloads folder. The IOException falls into the same failure path as a network
                // error.
                if (!isInsideDir(file != null ? file : new File(""), selectedFile)) {
                    throw new IOException("Invalid firmware file name: " + selectedFileName);
                }
                selectedFileUrl = selectedFile.getAbsolutePath();
                // Cache rule: the file is downloaded only when it is missing or its size differs
                // from the advertised length. For example, an advertised 40960 with a local 40960
                // skips the download. A length of -1 never matches, so the file is always fetched.
                if (!selectedFile.exists() || binLength != selectedFile.length()) {
                    LogUtils.v(TAG, "开始下载MCU_LP固件...");
                    byte[] buffer = new byte[1024];
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        outputStream = Files.newOutputStream(selectedFile.toPath());
                    } else {
                        outputStream = new FileOutputStream(selectedFile);
                    }
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                    // Replaced with the bytes actually written, so the size check and the device
                    // request both describe the real file.
                    binLength = selectedFile.length();
                    LogUtils.v(TAG, "2.下载LP_ROM完成了:" + binLength + ";文件名:" + selectedFileUrl);
                } else {
                    LogUtils.v(TAG, "MCU_LP升级固件本地已存在");
                }
                // DOWNLOAD_SUCCESS reaches mHandler 10 s later, for a cached file as well as a new
                // one.
                McuRomUpdateActivity.this.mHandler.sendEmptyMessageDelayed(DOWNLOAD_SUCCESS, 10000);
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
            // A failure is handled on the main thread and counts as a failed attempt, so it may
            // trigger a retry.
            runOnUiThread(() -> {
                ToastUtils.show(getString(R.string.mcu_ld_update));
                updateFailReset(getString(R.string.mcu_ld_update));
            });
        } finally {
            // Both streams are closed here whatever happened. An error on close is only logged.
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

    /*判断文件是否位于指定目录内*/
    private static boolean isInsideDir(File dir, File child) throws IOException {
        // Canonical paths resolve ".." and symbolic links before the prefix compare.
        String dirPath = dir.getCanonicalPath();
        String childPath = child.getCanonicalPath();
        // The appended separator rules out sibling folders. For dir /a/Download, the child
        // /a/Download/x.bin passes, but /a/Downloadx/x.bin fails because it does not start with
        // "/a/Download/".
        return childPath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
    }

    /**
     * 开始扫描蓝牙设备
     */
    private void startScanning() {
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    // If the scan could not start, it tries again after 3 s, but only when
                    // Bluetooth and location are both on. Otherwise no further scan is scheduled.
                    if (!success) {
                        mHandler.postDelayed(() -> {
                            if (BleUtil.checkBleOpen(mContext) &&
                                    PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                startScanning();
                            }
                        }, 3 * 1000);
                    } else {
                        // Cleared when each scan starts, so onScanFinished judges only this scan.
                        hasDevice = false;
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    // Only named devices stronger than -85 dBm are compared. A device at -90 is
                    // ignored.
                    if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getRssi() > -85) {
                        try {
                            // hasDevice is set before the scan is cancelled, so the finish
                            // callback does not report a failure.
                            if (deviceUpdateInfo.getDeviceMac().equals(bleDevice.getMac())) {
                                hasDevice = true;
                                BleManager.getInstance().cancelScan();
                                BluetoothDeviceBean lightBleDeviceBean = new BluetoothDeviceBean();
                                lightBleDeviceBean.setBleDevice(bleDevice);
                                connectGroupLight(lightBleDeviceBean);
                            }
                        } catch (Exception e) {
                            // An exception here, such as a missing MAC in the update info, is
                            // logged and scanning continues.
                            LogUtils.e(TAG, "扫描设备异常信息：" + e.getMessage());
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
                    // If this scan found no matching device, the failure path runs and may retry
                    // from the download.
                    if (!hasDevice) {
                        LogUtils.v(TAG, "没有扫描到可连接设备");
                        ToastUtils.show(getString(R.string.ble_update_13));
                        updateFailReset(getString(R.string.ble_update_13));
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败：" + e.getMessage());
        }
    }

    /**
     * 连接到升级设备，发送升级包
     *
     * @param bluetoothDeviceBean 设备信息
     */
    private void connectGroupLight(BluetoothDeviceBean bluetoothDeviceBean) {
        LogUtils.v(TAG, "开始连接蓝牙灯：" + bluetoothDeviceBean.getBleDevice().getMac());
        // Stored in the application-wide field. Every later write and listener call goes through
        // this shared instance.
        SmartHomeApp.bleManagerUtil = BleManagerUtil.getBelManage(bluetoothDeviceBean);
        SmartHomeApp.bleManagerUtil.connect(false);
        addBleListener(bluetoothDeviceBean.getBleDevice());
        // Connection timeout of 30 s. The "connect", "disconnect" and "timeOut" replies remove it.
        mHandler.postDelayed(runConOut, 30 * 1000);
    }

    /*蓝牙连接超时*/
    private final Runnable runConOut = () -> updateFailReset(getString(R.string.toast_con_fail));

    /*蓝牙连接监听*/
    private void addBleListener(BleDevice bleDevice) {
        // Each reply arrives as a command string plus its raw bytes. Where checked, value[1] == 1
        // means success.
        SmartHomeApp.bleManagerUtil.setListener((cmd, value) -> {
            LogUtils.v(TAG, "接收到的蓝牙信息：" + cmd);
            switch (cmd) {
                case "connect":/*连接成功*/
                    LogUtils.v(TAG, "1.蓝牙连接成功！" + bleDevice.getMac());
                    mHandler.removeCallbacks(runConOut);
                    if (SmartHomeApp.bleManagerUtil != null) {
                        backFlag = true;
                        // The first request carries the firmware length. backFlag is armed so that
                        // a missing "updateLp1" reply is caught after 5 s.
                        SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataMcuLp1(binLength));
                    }
                    mHandler.postDelayed(() -> {
                        if (backFlag) {
                            updateFailReset(getString(R.string.ld_update_3));
                        }
                    }, 5 * 1000);
                    break;
                case "disconnect":/*连接失败*/
                case "timeOut":
                    LogUtils.v(TAG, "蓝牙连接失败");
                    mHandler.removeCallbacks(runConOut);
                    updateFailReset(getString(R.string.toast_con_fail));
                    break;
                case "interrupt":/*连接断开*/
                    // Clearing this makes the sending loop exit on its next pass.
                    flagConnect = false;
                    LogUtils.e(TAG, "蓝牙连接意外中断了！");
                    updateFailReset(getString(R.string.toast_disconnect));
                    break;
                case "updateLp1":/*发送升级包请求结果：已准备好升级，可以开始发送升级包了*/
                    LogUtils.v(TAG, "处理升级包数据,开始发送升级包...");
                    // The device accepted the start request, so the 5 s check is disarmed before
                    // sending begins.
                    backFlag = false;
                    tvUpdateState.setText(getString(R.string.ble_update_19));
                    updateBegin();
                    break;
                case "updateLp2":/*发送升级包数据结果返回，可以发下一包*/
                    // A status of 1 lets the loop send the next packet. Any other status fails the
                    // update.
                    if (value[1] == 1) {
                        flagSend = true;
                    } else {
                        updateFailReset(getString(R.string.ld_update_1));
                    }
                    break;
                case "updateLp3":/*请求结束升级并校验结果*/
                    // The device's verdict on the whole image after the CRC was sent.
                    if (value[1] == 1) {
                        showSuccessMessage();
                    } else {
                        updateFailReset(getString(R.string.ld_update_2));
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /*启动发送升级任务*/
    private void updateBegin() {
        // Set before the worker starts, so the back key asks for confirmation at once.
        isUpdating = true;
        TaskManager.getTaskManager().execute(runUpdate);
    }

    private final Runnable runUpdate = () -> {
        try {
            // Reads the whole saved file into memory. A null result is treated as a read failure.
            byte[] data = UpdateUtil.localRead(selectedFileUrl);/*读取本地升级固件数据*/
            if (null != data) {
                LogUtils.v(TAG, "MCU数据大小:" + data.length);
                sendUpdateData(data);
            } else {
                updateFailReset(getString(R.string.ble_update_18));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "读取固件异常信息：" + e.getMessage());
            updateFailReset(getString(R.string.ble_update_18));
        }
    };

    /*每16字节数据发送一次指令*/
    private void sendUpdateData(@NonNull byte[] result) {
        // The chunks come from a copy of the data, and the original result is kept for the CRC.
        int dSize = result.length;
        byte[] dataArray = new byte[dSize];
        System.arraycopy(result, 0, dataArray, 0, dSize);
        ArrayList<byte[]> splitResult = UpdateUtil.splitList(dataArray, 16);
        int i = 0;
        curTime = System.currentTimeMillis();
        // Both flags are set here so the first packet goes out at once, even if an earlier run
        // left them false.
        flagSend = true;
        flagConnect = true;
        // One packet is in flight at a time: flagSend is cleared before each write and set again
        // only by an acknowledgement.
        while (flagConnect) {
            if (flagSend) {
                flagSend = false;
                if (i < splitResult.size()) {
                    byte[] bytes = splitResult.get(i);
                    if (i == splitResult.size() - 1) {/*最后发送包*/
                        if (SmartHomeApp.bleManagerUtil != null) {
                            // The last frame is pre-filled with 0xff, so a short final chunk is
                            // padded. A 10-byte chunk fills bytes 1 to 10 and leaves bytes 11 to
                            // 16 as 0xff.
                            byte[] last = new byte[17];
                            Arrays.fill(last, (byte) 0xff);
                            last[0] = BleCmdEnum.LP_ROM_UPDATE2.getCmd();
                            System.arraycopy(bytes, 0, last, 1, bytes.length);
                            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataMcuLpLast(Global.packageLdIndex, last));
                            curTime = System.currentTimeMillis();
                        } else {
                            updateFailReset(getString(R.string.ble_update_22));
                        }
                    } else {
                        if (SmartHomeApp.bleManagerUtil != null) {
                            // A regular frame is byte 0 for the command followed by up to 16 data
                            // bytes.
                            byte[] send = new byte[17];
                            send[0] = BleCmdEnum.LP_ROM_UPDATE2.getCmd();
                            System.arraycopy(bytes, 0, send, 1, bytes.length);
                            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataMcuLp2(Global.packageLdIndex, send));
                            curTime = System.currentTimeMillis();
                        } else {
                            updateFailReset(getString(R.string.ble_update_22));
                        }
                    }
                    i++;
                    // Progress is reported every 10 packets. For example, i = 1250 of 2500 posts
                    // 50 to mHandler on the UI thread.
                    if (i % 10 == 0) {
                        Message message = new Message();
                        message.what = SEND_DATA;
                        message.obj = Math.round((float) i / splitResult.size() * 100f);
                        mHandler.sendMessage(message);
                    }
                } else if (i == splitResult.size()) {
                    /*发送升级包完成发送CRC*/
                    LogUtils.v(TAG, "发送升级包数据完成!");
                    // Reached only after the last packet was acknowledged. The CRC32 is packed low
                    // byte first, so 0x12345678 is sent as 78 56 34 12. The break ends the loop,
                    // and the "updateLp3" reply decides the result.
                    int value = CrcUtil.getCrc32Value(UpdateUtil.splitDataLd(result));
                    byte[] crcArray = new byte[4];
                    crcArray[0] = (byte) (value & 0xff);
                    crcArray[1] = (byte) ((value >> 8) & 0xff);
                    crcArray[2] = (byte) ((value >> 16) & 0xff);
                    crcArray[3] = (byte) ((value >> 24) & 0xff);
                    if (SmartHomeApp.bleManagerUtil != null) {
                        SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataMcuLpEnd(crcArray));
                        curTime = System.currentTimeMillis();
                    }
                    break;
                }
            } else {
                // No acknowledgement within 5000 ms of the last write fails the update.
                if (System.currentTimeMillis() - curTime > 5000) {/*发送指令后5秒内没有返回则升级失败*/
                    updateFailReset(getString(R.string.ble_update_22));
                    break;
                }
            }
        }
    }

    /**
     * 升级出错重置界面（数据也要重置）
     */
    private void updateFailReset(String failReason) {
        // This may be called from worker threads, so the flags are changed here and the UI work is
        // posted to the main thread.
        Global.isUpdate = false;
        flagConnect = false;
        LogUtils.v(TAG, "升级失败原因：" + failReason);
        runOnUiThread(() -> {
            if (SmartHomeApp.bleManagerUtil != null) {
                BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                BleManager.getInstance().disconnectAllDevice();
            }
            isUpdating = false;
            // Counts 0, 1 and 2 re-download and restart the whole flow. At 3, the manual button
            // and the failure reason are shown instead.
            if (updateCount < 3) {
                updateCount += 1;
                downLoadFirmware();
            } else {
                tvDownload.setVisibility(View.VISIBLE);
                tvDownload.setText(R.string.mcu_update_12);
                tvUpdateState.setText(failReason);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Objects.requireNonNull(Looper.myLooper()), msg -> {
        if (msg.what == DOWNLOAD_SUCCESS) {/*下载任务判断是否成功*/
            // A file under 1000 bytes counts as a failed download. Only a message is shown, with
            // no retry.
            if (binLength < 1000) {
                tvUpdateState.setText(getString(R.string.mcu_update_4));
            } else {
                // The Bluetooth permission checks run on a worker thread. The scan itself is
                // started back on the UI thread.
                Global.isUpdate = true;
                tvUpdateState.setText(getString(R.string.mcu_update_5));
                final BleUtil apiUtil = BleUtil.getApiUtil(McuRomUpdateActivity.this.mHandler, true);
                TaskManager.getTaskManager().execute(() -> {
                    if (apiUtil.hasBlePermission(mActivity)) {
                        if (apiUtil.checkGranted(mActivity)) {
                            runOnUiThread(this::startScanning);
                        } else {
                            updateFailReset(getString(R.string.ble_update_22));
                        }
                    } else {
                        updateFailReset(getString(R.string.ble_update_22));
                    }
                });
            }
        } else if (msg.what == SEND_DATA) {/*进度显示*/
            int progress = (Integer) msg.obj;
            // Progress is capped at 99, so 100% appears only after the device confirms success.
            if (progress > 99) {
                progress = 99;
            }
            uploadProgress.setPercent(progress);
            String des = String.format(getString(R.string.unit_percent), progress);
            textViewPercentage.setText(des);
        }
        return false;
    });

    /**
     * 显示升级成功指令信息
     */
    private void showSuccessMessage() {
        // Clears the update flag and drops the Bluetooth link before showing 100%.
        Global.isUpdate = false;
        LogUtils.v(TAG, "升级完成！");
        if (SmartHomeApp.bleManagerUtil != null) {
            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
            BleManager.getInstance().disconnectAllDevice();
        }
        tvDownload.setVisibility(View.GONE);
        tvUpdateState.setText(getString(R.string.ble_update_14));
        uploadProgress.setPercent(100);
        final String percent = String.format(getString(R.string.unit_percent), 100);
        textViewPercentage.setText(percent);
        isUpdating = false;
        // Opens McuUpdateActivity with the same update info, automatic mode off and type 2, then
        // closes this page.
        Intent intent1 = new Intent(mContext, McuUpdateActivity.class);
        intent1.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
        deviceUpdateInfo.setAuto(false);
        intent1.putExtra("type", 2);
        startActivity(intent1);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), so the page cannot close silently while packets are
        // being sent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 后退点击事件
     */
    public void back() {
        // While sending, a dialog is shown and the page stays open.
        if (isUpdating) {
            if (null == comTextDialog) {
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

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Removes pending retries, timeouts, delayed downloads and the DOWNLOAD_SUCCESS
            // message, so none of them run after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
