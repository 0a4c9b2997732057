/*
 * Runs a firmware update for a group of mesh lamps over one Bluetooth LE connection, for either
 * the MCU image or the Bluetooth image depending on the intent's type. A tap on the download
 * button fetches the image to app storage on a worker thread. The main-thread handler then checks
 * permission, scans for the lamp whose MAC matches the update info, connects and raises the MTU.
 * Device replies reach the listener in addBleListener by action name and drive the stage held in
 * updateCmd: a start command, a CRC-acknowledged packet loop, a completion command, then progress
 * and result reports collected as sign codes. dealUpdateResult sends the successful lamp IDs to
 * the presenter, while updateFailReset is the common exit for errors and timeouts.
 */
package com.dalronex.light.ui.activity.lamp;

import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanner;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.ModeCopyLampsAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.engine.BleManagerUtil;
import com.dalronex.light.entity.lamp.BluetoothDeviceBean;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.enums.DeviceBleTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.model.FirmwareVersionBean;
import com.dalronex.light.mvp.presenter.lamps.MeshVersionPresenter;
import com.dalronex.light.mvp.pvicontract.lamps.IMeshVersionContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.CircleView;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.CrcUtil;
import com.dalronex.light.utils.DataHandlerUtils;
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
import org.litepal.LitePal;

/**
 * MCU\蓝牙 升级页面
 */

public class McuAllUpdateActivity extends BaseTitleMvpActivity<MeshVersionPresenter> implements IMeshVersionContract.View {
    /**
     * Update stages kept in updateCmd; START, RESET and FAIL are also passed as the command
     * argument of IdentifyCmdManager.dataMeshUpdate, so changing these values changes what is
     * written to the device.
     */
    private static final int UPDATE_RESET = 0;
    private static final int UPDATE_START = 1;
    private static final int UPDATE_FAIL = 2;
    private static final int UPDATE_DATA = 4;
    private static final int UPDATE_RESTART = 5;
    private static final int UPDATE_BLE_RESTART = 6;
    private static final int UPDATE_END = 7;

    /**
     * Message codes for mHandler: DOWNLOAD_SUCCESS continues after the download, and SEND_DATA
     * carries a progress percentage in msg.obj.
     */
    private static final int DOWNLOAD_SUCCESS = 19;
    private static final int SEND_DATA = 20;

    @BindView(R.id.tv_mcu_version)
    TextView tvMcuVersion;

    @BindView(R.id.tv_update_state)
    TextView tvUpdateState;

    @BindView(R.id.tv_download)
    TextView tvDownload;

    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.rv_data)
    RecyclerView rvData;

    @BindView(R.id.progress)
    TextView textViewPercentage;

    @BindView(R.id.pb_update)
    CircleView uploadProgress;

    /**
     * Whole firmware image read from selectedFileUrl in runUpdate; its length goes into the header
     * packet.
     */
    private byte[] binData;


    /**
     * Absolute path of the local image, set in runDownFirmware and read by runUpdate.
     */
    private String selectedFileUrl = null;
    /**
     * Static, so a name set by one instance stays for the next unless initView overwrites it; the
     * default remains when neither the update info nor the database supplies a name.
     */
    private static String selectedFileName = "ABL02_mcu.bin";
    /**
     * Starts as the Content-Length header, which is -1 when unknown, and is then replaced by the
     * written file size; the handler treats under 1000 bytes as an empty download.
     */
    private long binLength;

    private ManagerTipDialog comTextDialog;

    private DeviceUpdateInfo deviceUpdateInfo;
    /**
     * Set when the scan finds the target MAC, so a scan that found the lamp is not reported as a
     * miss in onScanFinished.
     */
    private boolean hasDevice;

    /**
     * False between an interrupt and the next connect; loopSendData sends nothing and checkMesh
     * treats the link as lost while it is false.
     */
    private boolean flagConnect = true;
    private int updateCmd = -1;
    /**
     * 1 for an MCU update, 0 otherwise; passed as the mode argument of every dataMeshUpdate
     * command.
     */
    private int updateMode = 0;
    /**
     * Index into results of the next data chunk; reset to 0 on each connect.
     */
    private int contentId = 0;

    /**
     * Image after UpdateUtil.splitDataMesh with size 256; its CRC16 goes into the header.
     */
    private byte[] dataOther;
    /**
     * Number of chunks in results; written into the header, bounds the send loop and is compared
     * with the block number the mesh reports.
     */
    private int splitCount;
    private ArrayList<byte[]> results;
    /**
     * False until the header packet is sent, so the first loopSendData call sends the header
     * instead of data.
     */
    private boolean sendDataFirst;

    /**
     * Sign codes of devices that sent a meshUpdate1 report ending in 0x01.
     */
    private final ArrayList<Integer> listIndex = new ArrayList<>();
    /**
     * Sign codes that sent a meshUpdate3 report ending in 0x04, plus the connected lamp itself on
     * a Bluetooth update.
     */
    private final ArrayList<Integer> listOkIndex = new ArrayList<>();
    /**
     * Filled in dealUpdateResult with codes in listIndex but not in listOkIndex.
     */
    private final ArrayList<Integer> listFailIndex = new ArrayList<>();
    /**
     * The intent's "type" extra; equal to MCU_LAMP_VER's command means an MCU update, any other
     * value a Bluetooth update.
     */
    private int type;
    /**
     * Progress once the mesh holds the image: set to 80, then checkMesh adds one per 10-second
     * round.
     */
    private int percentValue = 80;

    /**
     * Bound to the looper of the thread creating the activity, the main thread, so messages from
     * worker threads and posted timeouts run on the UI thread; requireNonNull fails at once if
     * that thread has no looper.
     */
    private final Handler mHandler = new Handler(Objects.requireNonNull(Looper.myLooper()), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Sent by runDownFirmware once the image is on disk, whether freshly downloaded or
            // already cached.
            if (msg.what == DOWNLOAD_SUCCESS) {
                // Under 1000 bytes counts as no firmware: only the status text changes and no scan
                // starts.
                if (binLength < 1000) {
                    //下载为空
                    if (type == DeviceBleTypeEnum.MCU_LAMP_VER.getCmd()) {
                        tvUpdateState.setText(getString(R.string.mcu_update_4));
                    } else {
                        tvUpdateState.setText(getString(R.string.ble_update_8));
                    }
                } else {
                    if (type == DeviceBleTypeEnum.MCU_LAMP_VER.getCmd()) {
                        tvUpdateState.setText(getString(R.string.mcu_update_5));
                    } else {
                        tvUpdateState.setText(getString(R.string.ble_update_9));
                    }
                    // Permission checks run on a worker thread; a grant goes back to the UI thread
                    // to start the scan, a refusal ends the attempt through updateFailReset.
                    BleUtil apiUtil = BleUtil.getApiUtil(mHandler, true);
                    TaskManager.getTaskManager().execute(() -> {
                        if (apiUtil.hasBlePermission(mActivity)) {
                            if (apiUtil.checkGranted(mActivity)) {
                                runOnUiThread(() -> {
                                    tvUpdateState.setText(getString(R.string.ble_update_19));
                                    startScanning();
                                });
                            } else {
                                updateFailReset(getString(R.string.ble_update_22));
                            }
                        } else {
                            updateFailReset(getString(R.string.ble_update_22));
                        }
                    });
                }
            } else if (msg.what == SEND_DATA) {
                // msg.obj must be an Integer; values above 99 are dropped, so 100 % is shown only
                // by showSuccessMessage.
                int currentId = (int) msg.obj;
                LogUtils.v(TAG, "SEND_DATA >>>>>> " + currentId);
                if (currentId > 99) {
                    return false;
                }
                uploadProgress.setPercent(currentId);
                String percent = String.format(getString(R.string.unit_percent), currentId);
                textViewPercentage.setText(percent);
            }
            return false;
        }
    });

    @Override
    public void beforeInit() {
        super.beforeInit();
        //升级过程中保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mcu_update_all;
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        // The title back arrow uses the same guard as the back key.
        titleBack.setOnClickListener(view -> back());

        titleName.setText(R.string.title_16);
        uploadProgress.setPaintColor(getResources().getColor(R.color.ble_update_bg, null),
                getResources().getColor(R.color.ble_update_progress, null), getResources().getInteger(R.integer.progress_width));
        uploadProgress.setPercent(0);

        // The typed getSerializableExtra exists only from API 33; older versions use the untyped
        // call and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            deviceUpdateInfo = getIntent().getSerializableExtra(BleConfig.deviceInfo, DeviceUpdateInfo.class);
        } else {
            deviceUpdateInfo = (DeviceUpdateInfo) getIntent().getSerializableExtra(BleConfig.deviceInfo);
        }
        // Chooses MCU or Bluetooth for the whole flow: download URL, file name, header layout and
        // server report.
        type = getIntent().getIntExtra("type", 0);
        if (deviceUpdateInfo != null) {
            if (type == DeviceBleTypeEnum.MCU_LAMP_VER.getCmd()) {
                titleName.setText(R.string.title_16);
                selectedFileName = deviceUpdateInfo.getMcuVersionName();
                tvMcuVersion.setText(deviceUpdateInfo.getMcuVersion());
            } else {
                titleName.setText(getString(R.string.title_14));
                if (!TextUtils.isEmpty(deviceUpdateInfo.getBleVersion())) {
                    updateVersionName();
                } else {
                    // Without a Bluetooth version in the update info, the file name comes from the
                    // first local record for the device model; if none exists the previous static
                    // name is kept.
                    FirmwareVersionBean firmwareVersionBean = LitePal.where("F_DeviceModel=?", deviceUpdateInfo.getDeviceModel()).findFirst(FirmwareVersionBean.class);
                    if (firmwareVersionBean != null) {
                        selectedFileName = firmwareVersionBean.getFirFileName();
                    }
                }
            }
            if (type == DeviceBleTypeEnum.MCU_LAMP_VER.getCmd()) {
                updateMode = 1;
            }
        } else {
            // Nothing can be updated without the info, so the screen closes.
            finish();
        }
    }

    /**
     * Shows the Bluetooth version and uses its file name for the local copy.
     */
    private void updateVersionName() {
        LogUtils.v(TAG, "updateVersionName------");
        tvMcuVersion.setText(deviceUpdateInfo.getBleVersion());
        selectedFileName = deviceUpdateInfo.getBleVersionName();
    }

    @OnClick({R.id.tv_download})
    public void onViewClicked(View view) {
        // Restores the progress view in case a failure list from an earlier run is showing.
        if (view.getId() == R.id.tv_download) {
            llHome.setVisibility(View.VISIBLE);
            rvData.setVisibility(View.GONE);

            //开始下载
            downLoadFirmware();

            //开启中断监听
            Global.meshUpdating = true;
            // Together with Global.meshUpdating set just above, which the back key, checkMesh and
            // the interrupt handler read, UPDATE_START makes the first MTU callback send the start
            // command.
            updateCmd = UPDATE_START;
        }
    }


    /***************************************************下载*********************************************************/

    /**
     * 下载程序
     */
    private void downLoadFirmware() {
        // Only users with device-management permission in the group may update; others get a
        // notice and nothing else happens.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            Global.isScanLampBack = true;
            // Existing connections are dropped so the target lamp is scanned and connected fresh.
            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
            BleManager.getInstance().disconnectAllDevice();

            uploadProgress.setPercent(0);
            String percent = String.format(getString(R.string.unit_percent), 0);
            textViewPercentage.setText(percent);
            // Hiding the button prevents a second start during this run; updateFailReset shows it
            // again.
            tvDownload.setVisibility(View.GONE);
            if (type == DeviceBleTypeEnum.MCU_LAMP_VER.getCmd()) {
                tvUpdateState.setText(R.string.mcu_update_7);
            } else {
                tvUpdateState.setText(getString(R.string.ble_update_10));
            }
            //开始下载固件
            TaskManager.getTaskManager().execute(runDownFirmware);
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    //下载固件任务
    private final Runnable runDownFirmware = new Runnable() {
        @Override
        public void run() {
            OutputStream os = null;
            InputStream is = null;
            HttpURLConnection conn;
            try {
                URL url;
                // The URL comes from the update info by type; a malformed URL throws
                // MalformedURLException, an IOException, so it lands in the catch below.
                if (type == DeviceBleTypeEnum.MCU_LAMP_VER.getCmd()) {
                    url = new URL(deviceUpdateInfo.getMcuVersionUrl());
                } else {
                    url = new URL(deviceUpdateInfo.getBleVersionUrl());
                }
                conn = (HttpURLConnection) url.openConnection();
                is = conn.getInputStream();
                // The length is read before deciding whether the cached file can be reused.
                binLength = conn.getContentLength();

                File directory = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                boolean exist = true;
                // exist stays true when the folder already exists or is null; only a failed mkdirs
                // stops the download.
                if (directory != null) {
                    if (!directory.exists()) {
                        exist = directory.mkdirs();
                    }
                }
                if (exist) {
                    File file = new File(directory, selectedFileName);
                    selectedFileUrl = file.getAbsolutePath();
                    // A cached file is reused only when its size equals the server's length;
                    // otherwise, including an unknown length of -1, it is downloaded again and
                    // overwritten.
                    if (!file.exists() || binLength != file.length()) {
                        LogUtils.v(TAG, "开始下载固件...");

                        // 下载文件
                        byte[] buffer = new byte[1024];
                        int read;
                        // Files.newOutputStream needs API 26; both branches create or truncate the
                        // file.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            os = Files.newOutputStream(file.toPath());
                        } else {
                            os = new FileOutputStream(file);
                        }
                        while ((read = is.read(buffer)) != -1) {
                            os.write(buffer, 0, read);
                        }
                        os.flush();
                        // With no Content-Length the written size is used for binLength, so the
                        // size check in the handler still works.
                        if (binLength < 0) {
                            binLength = file.length();
                        }
                        LogUtils.v(TAG, "2.下载完成了:" + binLength + ";文件名:" + selectedFileUrl);
                    } else {
                        LogUtils.v(TAG, "升级固件本地已存在");
                    }

                    // Hands off to the main-thread handler, which checks the size and starts
                    // scanning.
                    mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                } else {
                    // Folder creation failed; the toast and reset run on the UI thread with the
                    // text for the update type.
                    runOnUiThread(() -> {
                        if (type == DeviceBleTypeEnum.MCU_LAMP_VER.getCmd()) {
                            ToastUtils.show(getString(R.string.mcu_update_8));
                            updateFailReset(getString(R.string.mcu_update_8));
                        } else {
                            updateFailReset(getString(R.string.toast_ble_2));
                            ToastUtils.show(getString(R.string.toast_ble_2));
                        }
                    });
                }
            } catch (IOException e) {
                // Connection, read and write errors all end here and reset the screen with the
                // failure text for the update type.
                LogUtils.e(TAG, "异常信息：" + e.getMessage());
                runOnUiThread(() -> {
                    if (type == DeviceBleTypeEnum.MCU_LAMP_VER.getCmd()) {
                        ToastUtils.show(getString(R.string.mcu_update_8));
                        updateFailReset(getString(R.string.mcu_update_8));
                    } else {
                        updateFailReset(getString(R.string.toast_ble_2));
                        ToastUtils.show(getString(R.string.toast_ble_2));
                    }
                });
            } finally {
                // Streams are closed on every path, including after an error.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException ioException) {
                    LogUtils.e(TAG, "2.下载异常:" + ioException.getMessage());
                }
            }
        }
    };

    //连接超时
    private final Runnable runConOut = () -> updateFailReset(getString(R.string.toast_con_fail));

    // 发送升级指令后没有收到回复或发送数据包失败
    private final Runnable runSendOut = () -> {
        // Armed for 10 s after a start or completion command and for 30 s after each checkMesh
        // probe; it fails the update only in the START or RESET stage, and replies such as
        // meshUpdate remove it first.
        if (updateCmd == UPDATE_START || updateCmd == UPDATE_RESET) {
            updateFailReset(getString(R.string.ble_update_22));
        }
    };

    /**
     * Scans for the lamp named in deviceUpdateInfo; called after the download, at once after an
     * interrupt in RESET, and 10 s after an interrupt in BLE_RESTART.
     */
    private void startScanning() {
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    // A failed start is retried after 3 s only while the scanner is idle and both
                    // Bluetooth and location are on; if a scan is already running it is left
                    // alone.
                    if (!success) {
                        if (BleScanner.getInstance().getScanState() != BleScanState.STATE_IDLE) {
                            LogUtils.v(TAG, "scan action already exists, complete the previous scan action first");
                        } else {
                            mHandler.postDelayed(() -> {
                                if (BleUtil.checkBleOpen(mContext)) {
                                    if (PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                        startScanning();
                                    }
                                }
                            }, 3 * 1000);
                        }
                    } else {
                        // Cleared at each successful start so a miss is judged for this scan only.
                        hasDevice = false;
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    // Only named devices stronger than -85 dBm are compared, and the lamp must
                    // match the MAC exactly.
                    if (!TextUtils.isEmpty(bleDevice.getName())) {
                        if (bleDevice.getRssi() > -85) {
                            try {
                                if (deviceUpdateInfo.getDeviceMac().equals(bleDevice.getMac())) {
                                    hasDevice = true;
                                    // The scan is cancelled before connecting so it does not keep
                                    // running during the update.
                                    BleManager.getInstance().cancelScan();
                                    BluetoothDeviceBean bean = new BluetoothDeviceBean();
                                    bean.setBleDevice(bleDevice);
                                    connectGroupLight(bean);
                                }
                            } catch (Exception e) {
                                LogUtils.e(TAG, "扫描设备异常信息：" + e.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onScanning(BleDevice bleDevice) {
                    LogUtils.v(TAG, "扫描到蓝牙设备：" + bleDevice);
                }

                @Override
                public void onScanFinished(List<BleDevice> bleDevices) {
                    LogUtils.v(TAG, "onScanFinished（）蓝牙扫描结束");
                    if (!hasDevice) {
                        LogUtils.v(TAG, "没有扫描到可连接设备");
                        updateFailReset(getString(R.string.ble_update_13));
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败：" + e.getMessage());
        }
    }

    /**
     * Creates the shared BleManagerUtil in SmartHomeApp, which all later writes use, attaches the
     * listener and arms a 30 s connection timeout that "connect" clears.
     */
    private void connectGroupLight(BluetoothDeviceBean bean) {
        LogUtils.v(TAG, "开始连接蓝牙灯：" + bean.getBleDevice().getMac());
        SmartHomeApp.bleManagerUtil = BleManagerUtil.getBelManage(bean);
        SmartHomeApp.bleManagerUtil.connect(false);
        addBleListener(bean.getBleDevice());

        mHandler.postDelayed(runConOut, 30 * 1000);
    }

    private void addBleListener(BleDevice bleDevice) {
        // Single dispatcher for device events: action selects the stage handler and value holds
        // the raw reply bytes; bleDevice is captured for the MTU request.
        SmartHomeApp.bleManagerUtil.setListener((action, value) -> {
            LogUtils.v(TAG, "接收到的蓝牙信息：" + action);
            switch (action) {
                case "meshUpdate"://mesh升级发送
                    LogUtils.v(TAG, "接收到mesh升级回复指令成功！");
                    // Reply to dataMeshUpdate: in START it begins loading and sending the image,
                    // in RESET, after all packets, it starts the checkMesh loop.
                    mHandler.removeCallbacks(runSendOut);
                    if (updateCmd == UPDATE_START) {
                        updateCmd = UPDATE_DATA;
                        TaskManager.getTaskManager().execute(runUpdate);
                    } else if (updateCmd == UPDATE_RESET) {
                        LogUtils.v(TAG, ">>>发送固件完成，监听mesh传输固件>>>");
                        // The lists restart here, so reports from earlier attempts are not
                        // counted.
                        listIndex.clear();
                        listOkIndex.clear();
                        listFailIndex.clear();
                        checkMesh();
                    }
                    break;
                case "meshUpdate1"://mesh升级报告
                    // Byte 2 is a device sign code; only reports ending in 0x01 add it, and
                    // duplicates are ignored.
                    if (value[value.length - 1] == 0x01) {
                        int signCode = Byte.toUnsignedInt(value[2]);
                        if (!listIndex.contains(signCode)) {
                            listIndex.add(signCode);
                        }
                    }
                    break;
                case "meshUpdate2"://mesh升级下载完成
                    List<Integer> pack2 = DataHandlerUtils.bytesToArrayList(value);
                    // Bytes 3 and 4 hold a little-endian block number counted from zero, so adding
                    // one gives blocks delivered; bytes 0x63 and 0x00 give 100.
                    int currData = pack2.get(3) + (pack2.get(4) << 8) + 1;
                    // Reaching splitCount means the mesh holds the whole image: the stage becomes
                    // RESTART and progress jumps to 80.
                    if (currData == splitCount) {
                        LogUtils.v(TAG, "蓝牙MESH下发完成>>>>>>>>>>");
                        updateCmd = UPDATE_RESTART;
                        percentValue = 80;
                        Message msg = new Message();
                        msg.what = SEND_DATA;
                        msg.obj = percentValue;
                        mHandler.sendMessage(msg);
                    } else {
                        // Every third block, progress maps into 20–80 %: with splitCount 120 and
                        // currData 60, 60/120*60+20 gives 50.
                        if (currData % 3 == 0) {
                            Message msg = new Message();
                            msg.what = SEND_DATA;
                            msg.obj = Math.round((float) currData / splitCount * 60) + 20;
                            mHandler.sendMessage(msg);
                        }
                    }
                    break;
                case "meshUpdate3"://mesh升级重启指令
                    // Byte 2 is the sign code; reports ending in 0x04 mark that device as updated.
                    int isSuccess = Byte.toUnsignedInt(value[2]);
                    if (value[value.length - 1] == 0x04) {
                        if (!listOkIndex.contains(isSuccess)) {
                            listOkIndex.add(isSuccess);
                        }
                    }
                    // Only the first restart report switches stage; for a Bluetooth update it
                    // waits 60 s, writes a three-byte command to the connected lamp and arms a 60
                    // s connection timeout that the next connect clears.
                    if (updateCmd != UPDATE_BLE_RESTART) {
                        updateCmd = UPDATE_BLE_RESTART;
                        if (type != DeviceBleTypeEnum.MCU_LAMP_VER.getCmd()) {
                            mHandler.postDelayed(() -> {
                                if (SmartHomeApp.bleManagerUtil != null) {
                                    byte[] data = new byte[3];
                                    data[0] = (byte) 0xCC;
                                    data[1] = (byte) 0xDD;
                                    data[2] = (byte) 0xEE;
                                    SmartHomeApp.bleManagerUtil.write(data);
                                }
                                mHandler.postDelayed(runConOut, 60 * 1000);
                            }, 60 * 1000);
                        }
                    }
                    break;
                case "meshUpdate4"://设置mesh版本号
                    //取消本次任务延时
                    mHandler.removeCallbacks(runSendOut);
                    break;
                case "meshUpdate5"://发送升级成功结果到服务器
                    //取消本次任务延时
                    mHandler.removeCallbacks(runSendOut);
                    // The result is processed 30 s later; dealUpdateResult acts only once per run
                    // because it clears Global.meshUpdating.
                    mHandler.postDelayed(this::dealUpdateResult, 30 * 1000);
                    break;
                case "updateMeshData":
                    // Packet acknowledgement: bytes 0–1 are the packet index and bytes 2–3 a
                    // CRC16, both little-endian; the next packet is sent only after a matching
                    // CRC, and a mismatch ends the update.
                    List<Integer> pack = DataHandlerUtils.bytesToArrayList(value);
                    short meshCrc = (short) (pack.get(2) + (pack.get(3) << 8));
                    // The device's index replaces the local one before the increment, so the next
                    // packet number follows the acknowledged one.
                    Global.packageIndex = (short) (pack.get(0) + (pack.get(1) << 8));
                    if (Global.currentPackageCRC == meshCrc) {
                        ++Global.packageIndex;
                        loopSendData();
                    } else {
                        LogUtils.e(TAG, "校验值失败");
                        updateFailReset(getString(R.string.ble_update_12));
                    }
                    break;
                case "connect":
                    // A connect or reconnect re-enables sending, clears the connection timeout and
                    // restarts chunk counting.
                    flagConnect = true;
                    contentId = 0;
                    mHandler.removeCallbacks(runConOut);
                    LogUtils.v(TAG, "蓝牙连接成功！" + bleDevice.getMac());
                    // MTU 261 leaves room for a 258-byte packet plus the 3-byte ATT header.
                    BleManager.getInstance().setMtu(bleDevice, 261, new BleMtuChangedCallback() {
                        @Override
                        public void onSetMtuFailure(BleException exception) {
                            LogUtils.v(TAG, "设置mtu失败：" + exception.getDescription());
                            updateFailReset(exception.getDescription());
                        }

                        @Override
                        public void onMtuChanged(int mtu) {
                            LogUtils.v(TAG, "设置mtu成功：" + mtu);
                            // First connection: send the start command and wait up to 10 s for
                            // meshUpdate.
                            if (updateCmd == UPDATE_START) {
                                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataMeshUpdate(Integer.parseInt(deviceUpdateInfo.getSignCode()), updateMode, updateCmd));
                                mHandler.postDelayed(runSendOut, 10 * 1000);
                            } else if (updateCmd == UPDATE_BLE_RESTART) {
                                if (type != DeviceBleTypeEnum.MCU_LAMP_VER.getCmd()) {
                                    mHandler.removeCallbacks(runSendOut);
                                    //电灯默认是升级成功的，不会回复
                                    if (!listOkIndex.contains(Integer.parseInt(deviceUpdateInfo.getSignCode()))) {
                                        listOkIndex.add(Integer.parseInt(deviceUpdateInfo.getSignCode()));
                                    }
                                    if (SmartHomeApp.bleManagerUtil != null) {
                                        SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataMeshCheck(0xFF));
                                        if (listIndex.size() > 30) {
                                            mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataMeshCheck(0xFF)), 2 * 3 * 1000);
                                        }
                                    }
                                    mHandler.postDelayed(() -> {
                                        LogUtils.v(TAG, "延迟上报升级结果");
                                        dealUpdateResult();
                                    }, 60 * 1000);
                                }
                            }
                        }
                    });
                    break;
                case "timeOut":
                case "disconnect"://连接失败
                    // Cancelling the timeout keeps it from running a second reset.
                    mHandler.removeCallbacks(runConOut);
                    LogUtils.v(TAG, "蓝牙连接失败");
                    updateFailReset(getString(R.string.toast_con_fail));
                    break;
                case "interrupt"://连接中断
                    // Link lost: in RESET the lamp is rescanned at once, in BLE_RESTART after 10
                    // s, and in any other stage during an update it fails.
                    flagConnect = false;
                    mHandler.removeCallbacks(runSendOut);
                    LogUtils.e(TAG, "蓝牙连接意外中断了！");
                    if (updateCmd == UPDATE_RESET) {
                        startScanning();
                    } else if (updateCmd == UPDATE_BLE_RESTART) {//10秒后重新扫描
                        mHandler.postDelayed(this::startScanning, 10 * 1000);
                    } else if (Global.meshUpdating) {
                        LogUtils.v(TAG, "发送升级数据时蓝牙断开了！");
                        updateFailReset(getString(R.string.toast_disconnect));
                    }
                    break;
                default:
                    break;
            }
        });

    }

    //升级任务
    private final Runnable runUpdate = () -> {
        // Runs on a worker thread after the start reply; a null image or any read error fails the
        // update.
        try {
            binData = UpdateUtil.localRead(selectedFileUrl);
            if (binData != null) {
                LogUtils.v(TAG, "MCU数据大小:" + binData.length);
                sendUpdateData();
            } else {
                updateFailReset(getString(R.string.ble_update_18));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "读取固件异常信息：" + e.getMessage());
            updateFailReset(getString(R.string.ble_update_18));
        }
    };

    //处理升级结果
    private void dealUpdateResult() {
        // Set first so checkMesh ends its loop even when this call is a repeat.
        updateCmd = UPDATE_END;
        if (Global.meshUpdating) {//防止重复回调
            Global.meshUpdating = false;
            ArrayList<String> okIds = new ArrayList<>();

            // Sign codes map to lamp IDs through Global.currentGroupLamps; codes without a
            // matching lamp are dropped, and each lamp's sign code must parse as an integer.
            for (Integer i : listOkIndex) {
                for (LampInfo info : Global.currentGroupLamps) {
                    if (Integer.parseInt(info.getLampsSignCode()) == i) {
                        okIds.add(info.getLampsID());
                        break;
                    }
                }
            }
            // Failures are devices that reported receiving but never reported success; devices
            // that never reported at all appear in neither list.
            for (Integer i : listIndex) {
                if (!listOkIndex.contains(i)) {
                    listFailIndex.add(i);
                }
            }
            LogUtils.v(TAG, "升级设备：" + listIndex + "/n成功设备：" + listOkIndex + "/n失败设备：" + listFailIndex);
            // With at least one success, the server version is set for those IDs only; with none,
            // the whole update is shown as failed.
            if (!okIds.isEmpty()) {
                if (type == DeviceBleTypeEnum.MCU_LAMP_VER.getCmd()) {
                    mPresenter.setMeshMcuVer(Global.currentGroup.getGroupId(), deviceUpdateInfo.getMcuVersion(), okIds.toArray(new String[0]));
                } else {
                    mPresenter.setMeshBleVersion(Global.currentGroup.getGroupId(), deviceUpdateInfo.getBleVersion(), okIds.toArray(new String[0]));
                }
                if (!listFailIndex.isEmpty()) {
                    showFailList();
                } else {
                    showSuccessMessage();
                }
            } else {
                updateFailReset(getString(R.string.ble_update_22));
            }
        }
    }

    //显示失败数据
    private void showFailList() {
        // Replaces the progress view with the lamps whose sign codes are in listFailIndex, looked
        // up in the current group.
        LogUtils.v(TAG, "升级失败设备：" + listFailIndex);
        llHome.setVisibility(View.GONE);
        rvData.setVisibility(View.VISIBLE);
        ArrayList<LampInfo> lampInfoList = new ArrayList<>();
        for (Integer i : listFailIndex) {
            for (LampInfo info : Global.currentGroupLamps) {
                if (Integer.parseInt(info.getLampsSignCode()) == i) {
                    lampInfoList.add(info);
                    break;
                }
            }
        }
        ModeCopyLampsAdapter deviceAdapter = new ModeCopyLampsAdapter(R.layout.item_smart_lamps_select, lampInfoList);
        deviceAdapter.setDataType(1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rvData.setLayoutManager(linearLayoutManager);
        rvData.setAdapter(deviceAdapter);
    }

    private void showSuccessMessage() {
        LogUtils.v(TAG, "升级完成！");
        // Closes the links when an update connection exists and sets 100 % directly, bypassing the
        // handler's cap at 99.
        if (SmartHomeApp.bleManagerUtil != null) {
            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
            BleManager.getInstance().disconnectAllDevice();
        }
        tvDownload.setVisibility(View.GONE);
        tvUpdateState.setText(getString(R.string.ble_update_14));
        uploadProgress.setPercent(100);
        String percent = String.format(getString(R.string.unit_percent), 100);
        textViewPercentage.setText(percent);
    }

    //检查蓝牙是否断开
    private void checkMesh() {
        // Repeats every 10 s until the stage is START or END or Global.meshUpdating is cleared;
        // while connected it writes a five-byte probe and arms a 30 s runSendOut.
        if (updateCmd == UPDATE_START || updateCmd == UPDATE_END) {
            LogUtils.v(TAG, "非升级流程，结束循环");
            return;
        }
        if (Global.meshUpdating) {
            if (flagConnect) {
                if (SmartHomeApp.bleManagerUtil != null) {
                    byte[] data = new byte[5];
                    data[0] = 0x09;
                    data[1] = 0x09;
                    data[2] = 0x09;
                    data[3] = 0x09;
                    data[4] = 0x09;
                    SmartHomeApp.bleManagerUtil.write(data);
                    mHandler.postDelayed(runSendOut, 30 * 1000);
                }
                // In the restart stages progress climbs one step per round from 80; the handler
                // drops values above 99.
                if (updateCmd == UPDATE_RESTART || updateCmd == UPDATE_BLE_RESTART) {
                    percentValue++;
                    LogUtils.v(TAG, "checkMesh  >>>>> " + percentValue);
                    Message msg = new Message();
                    msg.what = SEND_DATA;
                    msg.obj = percentValue;
                    mHandler.sendMessage(msg);
                }
            } else {
                // Losing the link is tolerated in RESET and BLE_RESTART, where the interrupt
                // handler rescans; in other stages it fails the update.
                if (updateCmd != UPDATE_RESET && updateCmd != UPDATE_BLE_RESTART) {
                    updateFailReset(getString(R.string.toast_disconnect));
                }
            }
            // A reset inside this call has already set END and cleared meshUpdating on the UI
            // thread, so the rescheduled run returns at once.
            mHandler.postDelayed(this::checkMesh, 10 * 1000);
        }
    }

    //第一个固件开始升级
    private void sendUpdateData() {
        // Splits the image into chunks with UpdateUtil; splitCount sets the transfer size, and the
        // header goes out 1 s later.
        dataOther = UpdateUtil.splitDataMesh(binData, 256);
        results = UpdateUtil.splitList2(dataOther, 256);
        splitCount = results.size();

        sendDataFirst = false;
        mHandler.postDelayed(this::loopSendData, 1000);
    }

    //升级循环
    private void loopSendData() {
        // Sends nothing while the link is down.
        if (!flagConnect) {
            return;
        }

        LogUtils.v(TAG, "contentId = " + contentId + ";>>>>>results =" + splitCount);
        if (!sendDataFirst) {
            LogUtils.v(TAG, "sendUpdateData    >>>>> " + "sendDataFirst ");
            sendDataFirst = true;
            // The header is packet 1, with high index byte 0.
            Global.packageIndex = 1;
            // Each packet is 258 bytes: a two-byte little-endian index, then 256 bytes of payload.
            byte[] element = new byte[258];
            element[0] = (byte) (Global.packageIndex & 0xff);
            element[1] = 0;

            byte[] tempModel = deviceUpdateInfo.getDeviceModel().getBytes();
            System.arraycopy(tempModel, 0, element, 2, tempModel.length);

            // CRC16 of the whole split image.
            short tempValue = CrcUtil.getCrc16Value(dataOther);
            // MCU and Bluetooth headers place fields at different offsets: version at 50 or 34,
            // image CRC at 70 or 66, chunk count at 72 or 68, image length at 94 or 90.
            if (type == DeviceBleTypeEnum.MCU_LAMP_VER.getCmd()) {
                byte[] bytesVersion = deviceUpdateInfo.getMcuVersion().getBytes();
                System.arraycopy(bytesVersion, 0, element, 50, bytesVersion.length);
                element[70] = (byte) (tempValue & 0xff);
                element[71] = (byte) ((tempValue >> 8) & 0xff);
                // splitCount is cut to 16 bits here.
                tempValue = (short) splitCount;
                element[72] = (byte) (tempValue & 0xff);
                element[73] = (byte) ((tempValue >> 8) & 0xff);
                int tempLong = binData.length;
                // Little-endian 32-bit length: 70000 (0x00011170) gives bytes 0x70, 0x11, 0x01,
                // 0x00.
                element[94] = (byte) (tempLong);
                element[95] = (byte) (tempLong >> 8);
                element[96] = (byte) (tempLong >> 16);
                element[97] = (byte) (tempLong >> 24);
            } else {
                byte[] bytesVersion = deviceUpdateInfo.getBleVersion().getBytes();
                System.arraycopy(bytesVersion, 0, element, 34, bytesVersion.length);
                element[66] = (byte) (tempValue & 0xff);
                element[67] = (byte) ((tempValue >> 8) & 0xff);
                tempValue = (short) splitCount;
                element[68] = (byte) (tempValue & 0xff);
                element[69] = (byte) ((tempValue >> 8) & 0xff);
                int tempLong = binData.length;
                element[90] = (byte) (tempLong);
                element[91] = (byte) (tempLong >> 8);
                element[92] = (byte) (tempLong >> 16);
                element[93] = (byte) (tempLong >> 24);
            }

            // Mesh灯
            byte[] versionModel;
            // A fixed model string, chosen by whether the model contains Global.ModelDtl01 or
            // Global.ModelDtl02, is copied at byte 74 in both layouts.
            if (deviceUpdateInfo.getDeviceModel().contains(Global.ModelDtl01) || deviceUpdateInfo.getDeviceModel().contains(Global.ModelDtl02)) {
                versionModel = ("Mesh.S2     ").getBytes();
            } else {
                versionModel = ("Mesh. .    ").getBytes();
            }

            System.arraycopy(versionModel, 0, element, 74, versionModel.length);
            if (SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.write(element);
            }

            // The expected acknowledgement CRC is computed over the 256 payload bytes, for the
            // updateMeshData comparison.
            byte[] element2 = new byte[256];
            System.arraycopy(element, 2, element2, 0, 256);
            tempValue = CrcUtil.getCrc16Value(element2);
            Global.currentPackageCRC = tempValue;
        } else if (contentId < splitCount) {
            LogUtils.v(TAG, "sendUpdateData    >>>>> " + "SENDING " + contentId);
            byte[] element = new byte[258];
            element[0] = (byte) (Global.packageIndex & 0xff);
            element[1] = (byte) ((Global.packageIndex >> 8) & 0xff);
            byte[] blockData = results.get(contentId);
            System.arraycopy(blockData, 0, element, 2, blockData.length);
            if (SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.write(element);
            }

            byte[] element2 = new byte[256];
            System.arraycopy(element, 2, element2, 0, 256);
            short tempValue = CrcUtil.getCrc16Value(element2);
            Global.currentPackageCRC = tempValue;
            contentId++;
            // Sending covers 0–20 % of progress, updated every fifth packet; 50 of 200 chunks
            // shows 5 %.
            if (contentId % 5 == 0) {
                Message msg = new Message();
                msg.what = SEND_DATA;
                msg.obj = Math.round((float) contentId / splitCount * 20);
                mHandler.sendMessage(msg);
            }
        } else {
            LogUtils.v(TAG, "sendUpdateData    >>>>> " + "OVER");
            // All chunks are acknowledged: the completion command goes out with the RESET code,
            // and its meshUpdate reply starts checkMesh.
            updateCmd = UPDATE_RESET;
            Global.currentPackageCRC = 0;
            Message msg = new Message();
            msg.what = SEND_DATA;
            msg.obj = 20;
            mHandler.sendMessage(msg);
            if (SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataMeshUpdate(Integer.parseInt(deviceUpdateInfo.getSignCode()), updateMode, updateCmd));
                mHandler.postDelayed(runSendOut, 10 * 1000);
            }
        }
    }

    /**
     * 升级失败重置状态
     */
    private void updateFailReset(String message) {
        // May run on worker threads, so view work is posted to the UI thread; clearing
        // meshUpdating and all handler tasks stops checkMesh, timeouts and queued progress.
        LogUtils.v(TAG, "升级失败原因：" + message);
        Global.meshUpdating = false;
        Global.currentPackageCRC = 0;
        mHandler.removeCallbacksAndMessages(null);
        if (SmartHomeApp.bleManagerUtil != null) {
            // The device gets the FAIL code only when a connection helper exists; updateCmd
            // becomes END once the UI part runs.
            updateCmd = UPDATE_FAIL;
            SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataMeshUpdate(Integer.parseInt(deviceUpdateInfo.getSignCode()), updateMode, updateCmd));
        }
        runOnUiThread(() -> {
            if (SmartHomeApp.bleManagerUtil != null) {
                // Posted after the queue was cleared, so this delayed disconnect is not removed.
                mHandler.postDelayed(() -> BleManager.getInstance().disconnectAllDevice(), 1000);
            }
            // The button reappears with retry text.
            tvDownload.setVisibility(View.VISIBLE);
            tvDownload.setText(R.string.mcu_update_12);
            tvUpdateState.setText(message);
            updateCmd = UPDATE_END;
        });
    }

    @Override
    public void setVerSuccess() {
        // Presenter callback after the server accepted the version; other screens learn of it
        // through the UPDATE_LAMP_VERSION event.
        if (type == DeviceBleTypeEnum.MCU_LAMP_VER.getCmd()) {
            LogUtils.v(TAG, "服务器更新MCU版本成功！");
        } else {
            LogUtils.v(TAG, "服务器更新蓝牙版本成功！");
        }
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_LAMP_VERSION));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), so it cannot close the screen during an update.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        // During an update a tip dialog is shown instead of closing; the dialog is created once
        // and reused.
        if (Global.meshUpdating) {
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
        LogUtils.v(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onStop() {
        LogUtils.v(TAG, "onStop()");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Clears shared state and pending tasks, and swaps in an empty listener so replies on the
        // shared BleManagerUtil no longer reach this closed screen.
        Global.currentPackageCRC = 0;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (SmartHomeApp.bleManagerUtil != null) {
            SmartHomeApp.bleManagerUtil.setListener((action, value) -> {
            });
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
