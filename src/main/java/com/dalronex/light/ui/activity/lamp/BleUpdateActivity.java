/*
 * Runs the Bluetooth LE firmware (OTA) update screen for the lamp, gateway or energy device
 * described by the DeviceUpdateInfo intent extra. A tap, or the auto flag, downloads the firmware
 * image into the app's download folder on a TaskManager task. It then scans for the device by its
 * MAC or its bit-inverted OTA MAC, binds BleService and connects with a 30-second timeout. After
 * that, BleStatusChangeBroadcastReceiver drives the flow from local broadcasts: connection, OTA
 * key, version read, START_OTA on mHandler, per-chunk progress, verify and CRC result. Timeouts
 * are Runnables posted on mHandler, and showUpdateFailMsg clears all of them and tears down the
 * service, so a failure always returns the screen to a retryable state. The in-progress and final
 * versions are reported to the server through the presenter in backupVer.
 */
package com.dalronex.light.ui.activity.lamp;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.PermissionUtil;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.area.ApiLampParamBean;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.enums.DeviceBleTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.RequestVersionEnum;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Constant;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.FirmwareVersionBean;
import com.dalronex.light.mvp.presenter.lamps.BleUpdatePresenter;
import com.dalronex.light.mvp.pvicontract.lamps.IBleUpdateContract;
import com.dalronex.light.service.BleService;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.CircleView;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.TaskManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class BleUpdateActivity extends BaseTitleMvpActivity<BleUpdatePresenter> implements IBleUpdateContract.View {

    /**
     * Compared against mService.selectedFileType after loading the image: 0 is logged as an
     * application-only update and 17 as a stack-plus-application update, which also switches the
     * progress display to two halves.
     */
    static final int APPLICATION_UPDATE = 0;
    static final int STACK_UPDATE = 17;
    /**
     * NONE and MERGE_FILE as a selectedFileType make startOta refuse the file; MERGE_FILE and
     * IMAGE_TRANS_REQUEST are also matched against the second byte of a 0x55 response in
     * processRequestedCode.
     */
    private static final int NONE = 255;
    private static final int MERGE_FILE = 1;
    private static final int IMAGE_TRANS_REQUEST = 2;
    /**
     * Message codes for mHandler; they share numeric values with the request codes above but are
     * only ever compared with msg.what.
     */
    private final static int ADD_TEXT_TO_INFO_LIST = 2;
    private final static int START_OTA = 3;
    private static final int START_OTA_REQUEST = 1;
    /**
     * Posted by runDownBin after a normal download, or directly by downLoadFirmware when the image
     * is already on disk.
     */
    private static final int DOWNLOAD_SUCCESS = 273;
    @BindView(R.id.progress)
    TextView textViewPercentage;
    @BindView(R.id.tv_update_state)
    TextView tvUpdateState;
    @BindView(R.id.tv_ble_version)
    TextView tvBleVersion;
    @BindView(R.id.pb_update)
    CircleView uploadProgress;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    /**
     * OTA请求的响应码
     */
    private static final int RESPONSE_CODE = 0x55;
    /**
     * First byte of an ACTION_GATT_STATUS_AVAILABLE payload while verifyImageFlag is set; any
     * other non-zero byte in that state is ignored.
     */
    private static final int CRC_VERIFY_ERROR_RESPONSE = 0x07;
    private static final int CRC_VERIFY_OK_RESPONSE = 0x08;
    /**
     * Static, so the names outlive this activity and are shared by every instance; initView and
     * updateVersionName overwrite selectedFileName, and the download runnables save under these
     * names.
     */
    private static String selectedFileName = "ABL-04_ble.bin";
    private static String selectedFileName2 = "ABL-05_ble.bin";
    private BleStatusChangeBroadcastReceiver mBleStatusChangeReceiver;
    /**
     * Service
     */
    private BleService mService = null;
    /**
     * 蓝牙
     */
    private BluetoothAdapter mBtAdapter;
    /**
     * The device actually connected for OTA; set by serviceInit or the reconnect scan, read when
     * the service connects and on ACTION_GATT_CONNECTED, and cleared on disconnect.
     */
    private BluetoothDevice mDevice = null;
    /**
     * 定义下载bin文件路径
     */
    private String selectedFileUrl = null;
    /**
     * Local absolute path of the 5.0 image; set as soon as runDownBin2 builds the path, even if
     * writing later fails.
     */
    private String selectedFileUrl2 = null;
    /**
     * First the server's Content-Length, then replaced by the saved file's size; DOWNLOAD_SUCCESS
     * rejects anything under 1000, and onServiceConnected may swap in binLength5.
     */
    private long binLength;
    private long binLength5;
    /**
     * Set on ACTION_GATT_GOTO_VERIFY; while true, written events re-trigger verification and CRC
     * status bytes are interpreted. Cleared by resetService and by a successful stack CRC.
     */
    private boolean verifyImageFlag;
    /**
     * 0 after serviceInit, 1 while a connect is pending, 2 once ACTION_GATT_CONNECTED arrives;
     * runCon2Out fails the update unless it is 2, and the disconnect handler does not rescan while
     * it is 1.
     */
    private int connectState;
    /**
     * elapsedRealtime of the last connect or switch to the OTA device; startOta waits until six
     * seconds have passed since this.
     */
    private long connectTime;
    /**
     * True only when the connected device's name starts with R.string.ota_name; startOta refuses
     * without it, and every disconnect clears it.
     */
    private boolean deviceFound;
    /**
     * 0 for a plain update (progress 0–100), 1 during the stack phase (0–50), 2 for the
     * application phase after a successful stack CRC (50–100).
     */
    private int updateStack;
    /**
     * 当前是否正在进行ota升级
     */
    private boolean isUpdating;
    /**
     * Bound to the looper of the thread constructing the activity (requireNonNull throws if it has
     * none), so messages sent from download tasks are handled on that thread.
     */
    private final Handler mHandler = new Handler(Objects.requireNonNull(Looper.myLooper()), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_TEXT_TO_INFO_LIST:
                    String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
                    LogUtils.v(TAG, "[" + currentDateTimeString + "]:");
                    break;
                case DOWNLOAD_SUCCESS:
                    // A saved file of, say, 512 bytes stops here with ble_update_8; a real image
                    // unbinds any earlier service and starts the first scan with con false, which
                    // binds a fresh one.
                    if (binLength < 1000) {
                        tvUpdateState.setText(getString(R.string.ble_update_8));
                    } else {
                        //下载完成，开启蓝牙更新
                        Global.isUpdate = true;
                        tvUpdateState.setText(getString(R.string.ble_update_9));
                        if (mService != null) {
                            unbindService(mServiceConnection);
                        }
                        startScanning(false);
                    }
                    break;
                case START_OTA:
                    try {
                        // The service is null if the connection dropped or a failure already reset
                        // it, so the load is abandoned with a generic failure.
                        if (mService == null) {
                            showUpdateFailMsg(getString(R.string.ble_update_22));
                            return false;
                        }
                        mService.didSelectedFile = true;
                        // Passes the local file path, not the URL; runDownBin always replaces
                        // selectedFileUrl with the saved path.
                        int loadFirmware = mService.loadFirmware(selectedFileUrl, deviceUpdateInfo.isBle5g());
                        LogUtils.v(TAG, "H、ota升级前判断:" + binLength + "/>>" + selectedFileUrl);
                        // 0 proceeds; 1 to 4 each map to a specific error text; any other return
                        // value leaves the flow waiting until a timeout fires.
                        if (loadFirmware == 0) {
                            if (mService.selectedFileType == APPLICATION_UPDATE)
                                LogUtils.v(TAG, "ble应用层升级");
                            else if (mService.selectedFileType == STACK_UPDATE) {
                                // Halves reported progress so the stack transfer fills 0–50% and
                                // the later application transfer 50–100%.
                                updateStack = 1;
                                LogUtils.v(TAG, "协议栈+应用升级");
                            }
                            startOta();
                        } else if (loadFirmware == 1) {
                            LogUtils.e(TAG, "选择的文件错误!");
                            showUpdateFailMsg(getString(R.string.ble_update_4));
                        } else if (loadFirmware == 2) {
                            LogUtils.e(TAG, "选择的文件不是正确的应用程序文件!");
                            showUpdateFailMsg(getString(R.string.ble_update_5));
                        } else if (loadFirmware == 3) {
                            LogUtils.e(TAG, "选择的文件不是正确的完整固件文件!");
                            showUpdateFailMsg(getString(R.string.ble_update_6));
                        } else if (loadFirmware == 4) {
                            LogUtils.e(TAG, "协议栈版本不一致!");
                            showUpdateFailMsg(getString(R.string.ble_update_7));
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "升级异常信息：" + e.getMessage());
                        showUpdateFailMsg(getString(R.string.ble_update_22));
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Cleared when each scan starts and set on a match, so onScanFinished only retries scans that
     * found nothing.
     */
    private boolean hasDevice;
    /**
     * True only after the 5.0 version handler starts a second download; runDownBin then calls
     * getFirmwareVer, which sends START_OTA at once instead of scanning again. Cleared on each
     * tap.
     */
    private boolean reDownload;
    /**
     * Decremented on every startScanning call, including start-failure retries and reconnect
     * scans, and reset to 3 only in clickUpdate; the first call after a reset brings it to 2.
     */
    private int scanCount = 3;
    private ManagerTipDialog comTextDialog;
    private DeviceUpdateInfo deviceUpdateInfo;
    //固件是否已下载
    private boolean downloadFile;
    /**
     * Runs on a TaskManager task: fetches getBleVersionUrl into the app's download folder under
     * selectedFileName, reusing an existing file when its size equals the server's length. It
     * continues to scanning or straight to START_OTA depending on reDownload.
     */
    private final Runnable runDownBin = () -> {
        InputStream is = null;
        OutputStream os = null;
        try {
            URL url = new URL(deviceUpdateInfo.getBleVersionUrl());
            LogUtils.v(TAG, "A.下载ble升级软件-----downLoad:" + deviceUpdateInfo.getBleVersionUrl());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
            // getContentLength returns -1 when the server omits the length, so the size check
            // below fails and the file is written again.
            binLength = conn.getContentLength();
            //1.获取文件大小
            File down = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            boolean mkdirs = true;
            if (!down.exists()) {
                mkdirs = down.mkdirs();
            }
            // mkdirs is false only when the folder was missing and could not be created; that ends
            // the attempt with toast_ble_2.
            if (mkdirs) {
                //2.构建存储的文件名
                File save = new File(down, selectedFileName);
                selectedFileUrl = save.getAbsolutePath();
                if (save.exists()) {
                    LogUtils.v(TAG, "文件对比：" + binLength + "@@" + save.length());
                }
                // For example, a server length of 204800 and a saved file of 204800 bytes skips
                // the download; 204800 against 100000 overwrites the file.
                if (!save.exists() || binLength != save.length()) {
                    //3.下载网落中的数据
                    LogUtils.v(TAG, "开始下载BLE固件..." + deviceUpdateInfo.getBleVersionUrl());

                    //输出流
                    byte[] buf = new byte[1024];
                    // Both branches create or truncate the file; the NIO stream is used only from
                    // API 26.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        os = Files.newOutputStream(save.toPath());
                    } else {
                        os = new FileOutputStream(save);
                    }
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                    os.flush();
                    LogUtils.v(TAG, "2.下载完成了:" + binLength + ";文件名:" + selectedFileUrl);

                } else {
                    LogUtils.v(TAG, "升级文件本地已下载！" + selectedFileName + "@@@" + deviceUpdateInfo.getBleVersionUrl());
                }
                // Re-read from disk, so a reused file or an unknown server length still yields the
                // real size checked by DOWNLOAD_SUCCESS.
                binLength = save.length();
                downloadFile = true;
                // The first download hands over through mHandler to scan; a re-download happens
                // while already connected, so it goes straight to loading and starting OTA.
                if (reDownload) {
                    //重新下载后直接开始升级
                    getFirmwareVer();
                } else {
                    //发送空消息抛到消息队列执行命令
                    mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                }
            } else {
                // showUpdateFailMsg touches views, so failures from this background task are
                // posted to the UI thread.
                runOnUiThread(() -> {
                    showUpdateFailMsg(getString(R.string.toast_ble_2));
                    ToastUtils.show(getString(R.string.toast_ble_2));
                });
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "下载固件 异常信息：" + e.getMessage());
            runOnUiThread(() -> {
                showUpdateFailMsg(getString(R.string.toast_ble_2));
                ToastUtils.show(getString(R.string.toast_ble_2));
            });
        } finally {
            // Closes both streams even after a failure; a close error is only logged.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "2.下载异常:" + e.getMessage());
            }

        }
    };
    // 下载新的固件5.0
    private final Runnable runDownBin2 = () -> {
        InputStream is = null;
        OutputStream os = null;
        try {
            URL url = new URL(deviceUpdateInfo.getBleVersionUrl2());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
            binLength5 = conn.getContentLength();
            //1.获取文件大小
            File down = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            boolean mkdirs = true;
            if (!down.exists()) {
                mkdirs = down.mkdirs();
            }
            if (mkdirs) {
                //2.构建存储的文件名
                File save = new File(down, selectedFileName2);
                selectedFileUrl2 = save.getAbsolutePath();
                if (save.exists()) {
                    LogUtils.v(TAG, "文件对比5.0：" + binLength5 + "@@" + save.length());
                }
                if (save.exists() && binLength5 == save.length()) {
                    LogUtils.v(TAG, "升级5.0蓝牙文件本地已下载！" + selectedFileName2 + "@@@" + selectedFileUrl2);
                } else {
                    //3.下载网落中的数据
                    LogUtils.v(TAG, "开始下载5.0BLE固件》》》" + deviceUpdateInfo.getBleVersionUrl2());
                    //输出流
                    byte[] buf = new byte[1024];
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        os = Files.newOutputStream(save.toPath());
                    } else {
                        os = new FileOutputStream(save);
                    }
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                    os.flush();
                    LogUtils.v(TAG, "2.下载5.0文件完成了:" + binLength5 + ";文件名:" + selectedFileUrl2);

                }
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "下载5.0固件 异常信息：" + e.getMessage());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "2.下载5.0异常:" + e.getMessage());
            }

        }
    };
    //固件版本信息
    private FirmwareVersionBean firmwareVersion;
    private FirmwareVersionBean firmwareVersion5;
    /**
     * Bound by serviceInit; on connect it initializes the service, picks the 5.0 image if the
     * device needs it and starts the connection with a 30-second timeout.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            try {
                // The service runs in-process, so the binder is cast to the LocalBinder to reach
                // it directly.
                mService = ((BleService.LocalBinder) rawBinder).getService();
                LogUtils.v(TAG, "C、连接升级设备  ---" + deviceUpdateInfo.getDeviceMac());
                if (!mService.initialize()) {
                    LogUtils.e(TAG, "Unable to initialize Bluetooth");
                    showUpdateFailMsg("Unable to initialize Bluetooth");
                } else {
                    // The device is re-resolved from the adapter by the address saved in
                    // serviceInit.
                    BluetoothDevice device = mBtAdapter.getRemoteDevice(mDevice.getAddress());
                    //取消延时任务
                    mHandler.removeCallbacks(runCon2Out);
                    if (deviceUpdateInfo.isBle5g()) {
                        mService.b8818UpdateFlag = true;
                    }
                    PermissionUtil.checkBlePermission();
                    // A device advertising the Constant.PrefStrOta5 prefix needs the 5.0 image; it
                    // is swapped in only if runDownBin2 has set its path, otherwise the first
                    // image stays selected.
                    if (mDevice.getName().startsWith(Constant.PrefStrOta5)) {
                        deviceUpdateInfo.setBle5g(true);
                        mService.b8818UpdateFlag = true;
                        if (!TextUtils.isEmpty(selectedFileUrl2)) {
                            selectedFileUrl = selectedFileUrl2;
                            binLength = binLength5;
                        }
                        LogUtils.v(TAG, "111111-升级文件：" + selectedFileUrl);
                    }
                    LogUtils.v(TAG, "========8818Flag============" + mService.b8818UpdateFlag);
                    // 30s内未连接成功则视为连接异常
                    connectState = 1;
                    mService.connBleDevice(device);
                    // runCon2Out fires after 30 s unless ACTION_GATT_CONNECTED has removed it
                    // first.
                    mHandler.postDelayed(runCon2Out, 30000);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "onServiceConnected异常：" + e.getMessage());
                showUpdateFailMsg(getString(R.string.toast_ble_update_1));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName classname) {
            mService = null;
        }
    };
    /**
     * Intent extra "type" (default 0); backupVer and setParamSucceed compare it with
     * DeviceBleTypeEnum, and it is forwarded to McuUpdateActivity.
     */
    private int type;
    //连接超时
    private final Runnable runCon2Out = () -> {
        if (connectState != 2) {
            showUpdateFailMsg(getString(R.string.toast_ble_update_1));
        }
    };
    //蓝牙发送数据超时
    private final Runnable sendDataOut = () -> {
        LogUtils.v(TAG, "发送数据超时");
        showUpdateFailMsg(getString(R.string.ble_update_22));
    };
    //CRC校验超时
    private final Runnable checkCrcOut = () -> {
        LogUtils.e(TAG, "等待CRC校验超时");
        showUpdateFailMsg(getString(R.string.ble_update_22));
    };

    @Override
    public void beforeInit() {
        super.beforeInit();
        // Keeps the screen on so the device does not sleep during a long transfer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ble_update;
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        titleBack.setOnClickListener(view -> back());
        titleName.setText(getString(R.string.title_14));
        uploadProgress.setPaintColor(getResources().getColor(R.color.ble_update_bg, null),
                getResources().getColor(R.color.ble_update_progress, null), getResources().getInteger(R.integer.progress_width));
        uploadProgress.setPercent(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The typed getSerializableExtra overload exists only from API 33. The extra must be
            // present, since deviceUpdateInfo is dereferenced below without a null check.
            deviceUpdateInfo = getIntent().getSerializableExtra(BleConfig.deviceInfo, DeviceUpdateInfo.class);
        } else {
            deviceUpdateInfo = (DeviceUpdateInfo) getIntent().getSerializableExtra(BleConfig.deviceInfo);
        }
        type = getIntent().getIntExtra("type", 0);
        LogUtils.v(TAG, "deviceUpdateInfo:" + deviceUpdateInfo);
        // A preset BLE version supplies the file name. Otherwise the firmware record comes from
        // LitePal: "OTA" and optional "OTA5" when the device model is unknown, else the record for
        // the device model. firmwareVersion must exist in either case.
        if (!TextUtils.isEmpty(deviceUpdateInfo.getBleVersion())) {
            updateVersionName();
        } else {
            if (TextUtils.isEmpty(deviceUpdateInfo.getDeviceModel())) {
                LogUtils.v(TAG, "initView()11111111111111111111");
                firmwareVersion = LitePal.where("F_DeviceModel=?", "OTA").findFirst(FirmwareVersionBean.class);
                firmwareVersion5 = LitePal.where("F_DeviceModel=?", "OTA5").findFirst(FirmwareVersionBean.class);
                selectedFileName = firmwareVersion.getFirFileName();
                if (firmwareVersion5 != null) {
                    selectedFileName2 = firmwareVersion5.getFirFileName();
                }
            } else {
                LogUtils.v(TAG, "initView()22222222222222222");
                firmwareVersion = LitePal.where("F_DeviceModel=?", deviceUpdateInfo.getDeviceModel()).findFirst(FirmwareVersionBean.class);
                selectedFileName = firmwareVersion.getFirFileName();
            }
        }
        // Registered before any connection attempt so no service broadcast is missed; onDestroy
        // unregisters it.
        registerReceiver();
        // 获取蓝牙适配器
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBtAdapter = bluetoothManager.getAdapter();
        // finish() does not return from this method, so the auto-update check below still runs
        // when there is no adapter.
        if (mBtAdapter == null) {
            ToastUtils.show(getString(R.string.toast_ble_1));
            finish();
        }
        // Auto mode starts the update without waiting for a tap; success then chains to
        // McuUpdateActivity.
        if (deviceUpdateInfo.isAuto()) {
            clickUpdate();
        }
    }

    /**
     * Shows the target version and makes its file name the one the next download saves under.
     */
    private void updateVersionName() {
        LogUtils.v(TAG, "updateVersionName------" + deviceUpdateInfo);
        tvBleVersion.setText(deviceUpdateInfo.getBleVersion());
        selectedFileName = deviceUpdateInfo.getBleVersionName();
    }

    @OnClick(R.id.tv_download)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_download) {
            //下载固件
            clickUpdate();
        }
    }

    //点击启动更新
    private void clickUpdate() {
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            BleUtil apiUtil = BleUtil.getApiUtil(mHandler, true);
            //检测权限
            if (apiUtil.hasBlePermission(mActivity)) {
                //开启gps并切获取了权限
                if (apiUtil.checkGranted(mActivity)) {
                    scanCount = 3;
                    updateStack = 0;
                    reDownload = false;
                    resetService();
                    downLoadFirmware();
                } else {
                    showUpdateFailMsg(getString(R.string.ble_update_22));
                }
            } else {
                showUpdateFailMsg(getString(R.string.ble_update_22));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * Drops every other BLE connection so the device can take the OTA link, resets the progress
     * display to 0%, and either downloads or reuses the image already on disk.
     */
    private void downLoadFirmware() {
        Global.isScanLampBack = true;
        //断开当前连接的设备
        BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
        //断开所有蓝牙连接
        BleManager.getInstance().disconnectAllDevice();
        LogUtils.v(TAG, "A.下载ble升级软件-----downLoad");
        tvDownload.setVisibility(View.GONE);
        tvUpdateState.setText(getString(R.string.ble_update_10));
        String percentString = String.format(getString(R.string.unit_percent), 0);
        textViewPercentage.setText(percentString);
        uploadProgress.setPercent(0);

        if (!downloadFile) {
            //未指定BLE版本时同时下载5.0固件
            if (TextUtils.isEmpty(deviceUpdateInfo.getBleVersion())) {
                // The 5.0 image is fetched alongside the main one only when no version was preset,
                // because only then does the device's reported version decide which image applies.
                TaskManager.getTaskManager().execute(runDownBin2);
            }
            TaskManager.getTaskManager().execute(runDownBin);
        } else {
            //已经下载固件，点击更新直接走这里
            mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
        }
    }

    //扫描指定mac的设备，连接后进行OTA升级
    private void startScanning(boolean con) {
        scanCount--;
        BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
        //断开所有蓝牙连接
        BleManager.getInstance().disconnectAllDevice();
        //取反 mac
        String otaMac = getRevertMac(deviceUpdateInfo.getDeviceMac());
        LogUtils.v(TAG, "取反后的地址：" + otaMac);
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    hasDevice = false;
                    // The scan could not start: retry after 3 s, but only if Bluetooth and GPS are
                    // still on; otherwise no retry is scheduled.
                    if (!success) {
                        mHandler.postDelayed(() -> {
                            if (BleUtil.checkBleOpen(mContext) && PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                startScanning(con);
                            }
                        }, 3000);
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    if (!TextUtils.isEmpty(bleDevice.getName())) {
                        try {
                            // Reconnect mode accepts only names starting with Global.PrefStr2,
                            // found under either the original MAC (which is then replaced by the
                            // inverted one) or the inverted MAC.
                            if (con) {
                                if (bleDevice.getName().startsWith(Global.PrefStr2)) {
                                    if (bleDevice.getMac().equals(deviceUpdateInfo.getDeviceMac())) {
                                        //ota设备
                                        hasDevice = true;
                                        BleManager.getInstance().cancelScan();
                                        deviceUpdateInfo.setDeviceMac(otaMac);//ota正式地址
                                        mDevice = mBtAdapter.getRemoteDevice(bleDevice.getMac());
                                        mHandler.removeCallbacks(runCon2Out);
                                        // 30s内未连接成功则视为连接异常
                                        connectState = 1;
                                        // mService is non-null here because con true is only
                                        // passed from the disconnect handler, which runs only
                                        // while the service is bound.
                                        mService.connBleDevice(mDevice);
                                        mHandler.postDelayed(runCon2Out, 30000);
                                    } else if (otaMac.equals(bleDevice.getMac())) {
                                        //ota设备
                                        hasDevice = true;
                                        BleManager.getInstance().cancelScan();
                                        mDevice = mBtAdapter.getRemoteDevice(bleDevice.getMac());
                                        mHandler.removeCallbacks(runCon2Out);
                                        // 30s内未连接成功则视为连接异常
                                        connectState = 1;
                                        mService.connBleDevice(mDevice);
                                        mHandler.postDelayed(runCon2Out, 30000);
                                    }
                                }
                            } else {
                                // First scan: an exact MAC match with any name, or a
                                // Global.PrefStr2 name under the inverted MAC, which renames the
                                // device and switches its MAC before binding.
                                if (deviceUpdateInfo.getDeviceMac().equals(bleDevice.getMac())) {
                                    hasDevice = true;
                                    BleManager.getInstance().cancelScan();
                                    serviceInit(bleDevice.getDevice());
                                } else if (bleDevice.getName().startsWith(Global.PrefStr2) && otaMac.equals(bleDevice.getMac())) {
                                    hasDevice = true;
                                    BleManager.getInstance().cancelScan();
                                    deviceUpdateInfo.setDeviceName(Global.PrefStr2 + otaMac);
                                    deviceUpdateInfo.setDeviceMac(otaMac);//ota正式地址
                                    serviceInit(bleDevice.getDevice());
                                }
                            }
                        } catch (Exception ex) {
                            LogUtils.e(TAG, "onScanning 异常信息：" + ex.getMessage());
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
                    // Each unmatched scan retries until scanCount reaches 0, then shows
                    // ble_update_13.
                    if (!hasDevice) {
                        if (scanCount > 0) {
                            startScanning(con);
                        } else {
                            showUpdateFailMsg(getString(R.string.ble_update_13));
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败：" + e.getMessage());
        }
    }

    /**
     * Binds BleService; the connection itself starts in onServiceConnected, which reads mDevice,
     * so mDevice is set before binding.
     */
    private void serviceInit(BluetoothDevice device) {
        LogUtils.v(TAG, "B、初始化蓝牙服务 ---- serviceInit()");
        // 断开其他设备连接
        BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
        //断开所有蓝牙连接
        BleManager.getInstance().disconnectAllDevice();

        mDevice = device;
        Intent bindIntent = new Intent(this, BleService.class);
        bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        // 标识为可以进行连接
        connectState = 0;
    }

    //取反mac
    private String getRevertMac(String mac) {
        String[] macAddress = mac.split(":");
        StringBuilder newMac = new StringBuilder(macAddress[0] + ":");
        for (int i = 1; i < macAddress.length; i++) {
            byte reverseBits = (byte) ~Integer.parseInt(macAddress[i], 16);
            String numToHexB = DataHandlerUtils.numToHexB(reverseBits);
            if (i < macAddress.length - 1) {
                newMac.append(numToHexB).append(":");
            } else {
                newMac.append(numToHexB);
            }
        }
        return newMac.toString();
    }

    /**
     * Must run on the UI thread because it updates views. Removing every callback and message
     * cancels all timeouts, a queued START_OTA or DOWNLOAD_SUCCESS, a scan retry and a delayed
     * finish. It then shows the retry button and releases the service.
     */
    private void showUpdateFailMsg(String msg) {
        LogUtils.e(TAG, "showUpdateFailMsg :" + msg);
        // 涉及到文件错误， 远程升级失败
        Global.isUpdate = false;
        mHandler.removeCallbacksAndMessages(null);
        isUpdating = false;
        tvDownload.setVisibility(View.VISIBLE);
        tvDownload.setText(getString(R.string.mcu_update_12));
        tvUpdateState.setText(msg);
        resetService();
    }

    /**
     * Broadcast actions received through LocalBroadcastManager; EXTRA_WRITTEN_FAIL is also
     * registered and handled as an action.
     */
    private final static String ACTION_GATT_CONNECTED = "com.example.ota.ACTION_GATT_CONNECTED";
    private final static String ACTION_GATT_DISCONNECTED = "com.example.ota.ACTION_GATT_DISCONNECTED";
    private final static String ACTION_GATT_SOFTWARE_VERSION_AVAILABLE = "com.example.ota.ACTION_GATT_SOFTWARE_VERSION_AVAILABLE";
    private final static String ACTION_GATT_STATUS_AVAILABLE = "com.example.ota.ACTION_GATT_STATUS_AVAILABLE";
    private final static String ACTION_GATT_HAS_WRITTEN = "com.example.ota.ACTION_GATT_HAS_WRITTEN";
    private final static String EXTRA_WRITTEN_FAIL = "com.example.ota.EXTRA_WRITTEN_FAIL";
    private final static String ACTION_GATT_GOTO_VERIFY = "com.example.ota.ACTION_GATT_GOTO_VERIFY";
    private final static String ACTION_GATT_DATA_AVAILABLE = "com.example.ota.ACTION_GATT_DATA_AVAILABLE";
    private final static String ACTION_GATT_ENABLE_OTA_CHARA_DISCOVERED = "com.example.ota.ACTION_GATT_ENABLE_OTA_CHARA_DISCOVERED";
    private final static String ACTION_GATT_CONNECT_TO_OTA = "com.example.ota.ACTION_GATT_CONNECT_TO_OTA";
    private final static String ACTION_GATT_GOT_OTA_KEY = "com.example.ota.ACTION_GATT_GOT_OTA_KEY";
    private final static String ACTION_GATT_OTA_KEY_ERROR = "com.example.ota.ACTION_GATT_OTA_KEY_ERROR";
    private final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.ota.ACTION_GATT_SERVICES_DISCOVERED";
    private final static String DEVICE_DOES_NOT_SUPPORT_BLE = "com.example.ota.DEVICE_DOES_NOT_SUPPORT_BLE";


    /**
     * Each of the 14 actions added here has a case in BleStatusChangeBroadcastReceiver; an action
     * missing from this filter is never delivered.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_GATT_CONNECTED);
        intentFilter.addAction(ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(ACTION_GATT_DATA_AVAILABLE);
        intentFilter.addAction(ACTION_GATT_STATUS_AVAILABLE);
        intentFilter.addAction(DEVICE_DOES_NOT_SUPPORT_BLE);
        intentFilter.addAction(ACTION_GATT_HAS_WRITTEN);
        intentFilter.addAction(EXTRA_WRITTEN_FAIL);
        intentFilter.addAction(ACTION_GATT_GOTO_VERIFY);
        intentFilter.addAction(ACTION_GATT_CONNECT_TO_OTA);
        intentFilter.addAction(ACTION_GATT_SOFTWARE_VERSION_AVAILABLE);
        intentFilter.addAction(ACTION_GATT_ENABLE_OTA_CHARA_DISCOVERED);
        intentFilter.addAction(ACTION_GATT_GOT_OTA_KEY);
        intentFilter.addAction(ACTION_GATT_OTA_KEY_ERROR);
        return intentFilter;
    }

    /**
     * Reuses one receiver instance, so onDestroy unregisters the same object; registration errors
     * are only printed.
     */
    private void registerReceiver() {
        try {
            if (mBleStatusChangeReceiver == null) {
                mBleStatusChangeReceiver = new BleStatusChangeBroadcastReceiver();
            }
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mBleStatusChangeReceiver, makeGattUpdateIntentFilter());
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    /**
     * With reDownload set it sends START_OTA directly, since the device is already connected.
     * Otherwise it needs a selected path, and a stack image first sleeps one second, blocking the
     * calling thread.
     */
    private void getFirmwareVer() {
        BleService service = mService;
        LogUtils.v(TAG, "getFirmwareVer----" + reDownload + "/selectedFileType=" + (service != null ? String.valueOf(service.selectedFileType) : "null") + "/" + selectedFileUrl);
        if (reDownload) {
            mHandler.sendEmptyMessage(START_OTA);
            mHandler.removeCallbacks(sendDataOut);
            LogUtils.v(TAG, "F-d/获取设备版本信息:");
            return;
        }
        if (selectedFileUrl != null) {
            if (mService.selectedFileType == STACK_UPDATE) {
                SystemClock.sleep(1000);
                mHandler.sendEmptyMessage(START_OTA);
                mHandler.removeCallbacks(sendDataOut);
                LogUtils.v(TAG, "F-c/获取设备版本信息:");
            } else {
                mHandler.sendEmptyMessage(START_OTA);
            }
        }
    }

    /**
     * Only replies whose first byte is 0x55 are handled; others are ignored. A null or empty array
     * throws, and the caller turns that into a failure message.
     */
    private void processOtaResponse(byte[] value) {
        switch (value[0]) {
            case RESPONSE_CODE:
                processRequestedCode(value);
                break;
        }
    }

    /**
     * The second byte names the request: a merge reply continues image transfer, and a transfer
     * reply uploads the image on a TaskManager task when the service's transFileDataFlag is set.
     * Errors here are only logged.
     */
    private void processRequestedCode(byte[] value) {
        LogUtils.v(TAG, "Receive Response code:" + DataHandlerUtils.bytesToHexStr(value));
        try {
            byte requestedCode = value[1];
            switch (requestedCode) {
                case MERGE_FILE:
                    mService.imageTransProcess();
                    break;
                case IMAGE_TRANS_REQUEST:
                    LogUtils.v(TAG, "Requested code is Trans Image now processing response status");
                    if (mService.transFileDataFlag) {
                        TaskManager.getTaskManager().execute(() -> {
                            try {
                                mService.uploadFirmwareImage();
                            } catch (Exception e) {
                                LogUtils.e(TAG, "uploadFirmwareImage 异常信息：" + e.getMessage());
                                runOnUiThread(() -> showUpdateFailMsg(getString(R.string.ble_update_22)));
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "processRequestedCode 异常信息：" + e.getMessage());
        }
    }

    /**
     * Clears isUpdating before backupVer(0) so setParamSucceed treats the server reply as final.
     * Auto mode goes on to McuUpdateActivity with the same info and type; otherwise the screen
     * closes after 2 s.
     */
    private void showSuccessMessage() {
        Global.isUpdate = false;
        isUpdating = false;
        putPercentageToView("100%", 100);
        LogUtils.v(TAG, "M、升级完成！    >>>>>" + "type=" + type);
        tvUpdateState.setText(getString(R.string.ble_update_14));
        backupVer(0);
        if (deviceUpdateInfo.isAuto()) {
            Intent intent = new Intent(mContext, McuUpdateActivity.class);
            intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
            intent.putExtra("type", type);
            startActivity(intent);
            finish();
        } else {
            mHandler.postDelayed(this::finish, 2000);
        }
    }

    // otaFlag：0 升级完成，1 升级中
    private void backupVer(int otaFlag) {
        if (!TextUtils.isEmpty(deviceUpdateInfo.getLampId())) {
            String version = null;
            if (otaFlag == 0)
                version = deviceUpdateInfo.getBleVersion();
            if (type == DeviceBleTypeEnum.BLE_GATEWAY.getCmd() && otaFlag == 0)
                //网关蓝牙模块
            {
                Global.currentGroup.setGatewayBluetooth(deviceUpdateInfo.getBleVersion());
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_GROUP_VERSION2));
                mPresenter.setGroupVersion(Global.currentGroup.getGroupId(), deviceUpdateInfo.getBleVersion());
            } else if (type == DeviceBleTypeEnum.BLE_ENERGY.getCmd())
                mPresenter.setEnergyMeshVer(deviceUpdateInfo.getLampId(), version, otaFlag);
            else
                //普通和未知（类型更新）设备
                for (LampInfo bean : Global.currentGroupLamps)
                    if (bean.getLampsMac().equals(deviceUpdateInfo.getDeviceMac()) || bean.getLampsMac().equals(getRevertMac(deviceUpdateInfo.getDeviceMac()))) {
                        LogUtils.v(TAG, "--更新升级状态至服务器:" + otaFlag);
                        ApiLampParamBean apiLampParamBean = new ApiLampParamBean(version, otaFlag, RequestVersionEnum.TypeBtVer.getCmd());
                        bean.setOTA(otaFlag);
                        mPresenter.setLampParam(bean.getLampsID(), apiLampParamBean);
                        break;
                    }
        }
    }

    private void putPercentageToView(String text, int percent) {
        textViewPercentage.setText(text);
        uploadProgress.setPercent(percent);
    }

    /**
     * Checks in order that a device and service exist, the device is an OTA device, a file was
     * loaded and its type is usable; each failure shows its own message.
     */
    private void startOta() {
        LogUtils.v(TAG, "I、startOta()----开始ota升级");
        if (mDevice == null || mService == null) {
            LogUtils.v(TAG, "错误信息: 设备没有连接.");
            showUpdateFailMsg(getString(R.string.ble_update_15));
            return;
        }
        // 检测连接设备是否是Ota设备
        if (!deviceFound) {
            LogUtils.v(TAG, "错误信息: 当前设备不是OTA设备.");
            showUpdateFailMsg(getString(R.string.ble_update_16));
            return;
        }
        // 检测是否已经选择了文件
        if (!mService.didSelectedFile) {
            LogUtils.v(TAG, "错误信息: 还没有选择文件.");
            showUpdateFailMsg(getString(R.string.ble_update_17));
            return;
        }
        // 检测所选文件正确性
        if (mService.selectedFileType == NONE || mService.selectedFileType == MERGE_FILE) {
            LogUtils.v(TAG, "错误信息: 请重新选择升级文件.");
            showUpdateFailMsg(getString(R.string.ble_update_18));
            return;
        }

        // 开始Ota请求
        tvUpdateState.setText(getString(R.string.ble_update_19));
        try {
            // Seconds since connectTime; for example, 2.5 s gives a delay of (6 - 2.5) * 1000 =
            // 3500 ms before startOtaProcess, while 7 s starts at once.
            float diff = (SystemClock.elapsedRealtime() - connectTime) / (1000.0f);
            // 连接后至少等待6秒再开始OTA
            if (diff < 6) {
                mHandler.postDelayed(() -> {
                    {
                        try {
                            mService.startOtaProcess();
                        } catch (NullPointerException e) {
                            LogUtils.e(TAG, "startOtaProcess 异常信息：" + e.getMessage());
                        }
                    }
                }, (long) ((6 - diff) * 1000));
            } else {
                mService.startOtaProcess();
            }
            // 上报升级中状态
            backupVer(1);
        } catch (Exception e) {
            LogUtils.e(TAG, "OTA 异常信息：" + e.getMessage());
        }
    }

    /**
     * Acts only after the final report (isUpdating false): stores the new version for energy
     * devices and, outside auto mode, posts a lamp-version refresh.
     */
    @Override
    public void setParamSucceed() {
        LogUtils.v(TAG, "服务器更新Ble版本成功！");
        if (!isUpdating) {
            //已完成上报
            if (type == DeviceBleTypeEnum.BLE_ENERGY.getCmd()) {
                Global.energyInfo.setBtVersion(deviceUpdateInfo.getBleVersion());
            }
            if (!deviceUpdateInfo.isAuto()) {
                //发送刷新灯具通知
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_LAMP_VERSION));
            }
        }
    }

    @Override
    public void setParamFail() {
        LogUtils.v(TAG, "服务器更新Ble版本失败");
    }

    @Override
    public void setGroupBleSuccess() {
        LogUtils.v(TAG, "服务器更新网关蓝牙版本成功！");
    }

    /**
     * Handle the key down response
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * While an update runs, the back key and title button show a dialog instead of closing the
     * screen.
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

    /**
     * 当用于管理异常时释放当前资源
     */
    private void resetService() {
        LogUtils.v(TAG, "resetService()");
        verifyImageFlag = false;
        try {
            if (mService != null) {
                //先把之前的连接，先釋放掉，優化redo的問題
                mService.disconnect();
                mService.close();
                unbindService(mServiceConnection);
                mService.stopSelf();
                mService = null;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "解绑异常：" + e.getMessage());
        }

    }

    @Override
    protected void onResume() {
        LogUtils.v(TAG, "onResume()");
        super.onResume();
    }

    /**
     * Unregisters the receiver and releases the service before clearing the handler, so no late
     * broadcast or timeout touches a destroyed activity.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBleStatusChangeReceiver); //反注册广播
        resetService();
        if (mHandler  != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }


    /**
     * LocalBroadcastManager delivers on the main thread, so this receiver may update views and
     * mHandler state directly.
     */
    class BleStatusChangeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.v(TAG, "接收到的广播：" + action);
            assert action != null;
            switch (action) {
                //链接成功
                case ACTION_GATT_CONNECTED:
                    LogUtils.v(TAG, "D、连接升级设备成功");
                    // 关闭超时任务
                    mHandler.removeCallbacks(runCon2Out);
                    connectState = 2;
                    //标记正在升级
                    isUpdating = true;
                    try {
                        // Without BLUETOOTH_CONNECT, getName could not be read; the same name
                        // check then runs in the permission callback once all permissions are
                        // granted.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            XXPermissions.with(mContext).permission(Permission.BLUETOOTH_SCAN).permission(Permission.BLUETOOTH_CONNECT).permission(Permission.ACCESS_FINE_LOCATION).permission(Permission.ACCESS_COARSE_LOCATION).request((permissions, all) -> {
                                LogUtils.v(TAG, "重新获取所有权限后判断");
                                if (all) {
                                    if (mDevice != null) {
                                        if (mDevice.getName().length() >= 8) {
                                            //是否是ota设备
                                            if ((mDevice.getName().substring(0, 8)).equals(getString(R.string.ota_name))) {
                                                deviceFound = true;
                                                mService.isEnableOta = false;
                                            }
                                        }
                                        // 记录连接时间
                                        connectTime = SystemClock.elapsedRealtime();

                                    }
                                }
                            });
                        } else {
                            if (mDevice != null) {
                                if (mDevice.getName().length() >= 8) {
                                    if ((mDevice.getName().substring(0, 8)).equals(getString(R.string.ota_name))) {
                                        deviceFound = true;
                                        mService.isEnableOta = false;
                                    }
                                }
                                // 记录连接时间
                                connectTime = SystemClock.elapsedRealtime();
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "设备连接异常信息：" + e.getMessage());
                    }
                    break;
                //Ble连接断开
                case ACTION_GATT_DISCONNECTED:
                    LogUtils.v(TAG, "UART_DISCONNECT_MSG");
                    //取消超时定时器
                    mHandler.removeCallbacks(checkCrcOut);
                    if (mService != null) {
                        LogUtils.v(TAG, "ACTION_GATT_DISCONNECTED:" + "000000000");
                        mService.refreshDeviceCache();
                        mService.close();
                        mDevice = null;
                        deviceFound = false;
                        if (mService.isEnableOta && connectState != 1) {
                            LogUtils.v(TAG, "ACTION_GATT_DISCONNECTED:" + "111111111111");
                            startScanning(true);
                        } else if (isUpdating) {
                            LogUtils.v(TAG, "ACTION_GATT_DISCONNECTED:" + "22222222222222");
                            showUpdateFailMsg(getString(R.string.ble_update_20));
                            isUpdating = false;
                        } else {
                            LogUtils.v(TAG, "ACTION_GATT_DISCONNECTED:" + "3333333333333");
                        }
                    } else {
                        LogUtils.v(TAG, "ACTION_GATT_DISCONNECTED:" + "44444444444444444");
                    }
                    break;
                case ACTION_GATT_SERVICES_DISCOVERED:
                    LogUtils.v(TAG, "E、发现并打开读写蓝牙服务");
                    try {
                        // Service discovery is requested from the service once it reports the GATT
                        // services.
                        mService.discoverServices();
                    } catch (Exception e) {
                        LogUtils.e(TAG, "ACTION_GATT_SERVICES_DISCOVERED 异常信息：" + e.getMessage());
                    }
                    break;
                case ACTION_GATT_DATA_AVAILABLE:
                    //升级进度
                    LogUtils.v(TAG, "J、发送升级包数据信息");
                    // A reply arrived, so the send timeout is cancelled before the payload is
                    // parsed.
                    byte[] value = intent.getByteArrayExtra("com.example.ota.EXTRA_DATA");
                    mHandler.removeCallbacks(sendDataOut);
                    try {
                        processOtaResponse(value);
                    } catch (Exception e) {
                        LogUtils.e(TAG, "ACTION_GATT_DATA_AVAILABLE 读取升级进度异常信息：" + e.getMessage());
                        showUpdateFailMsg(getString(R.string.ble_update_22));
                    }
                    break;
                case ACTION_GATT_CONNECT_TO_OTA:
                    LogUtils.v(TAG, "G、连接OTA设备");
                    // Restarts the six-second wait in startOta from the moment the OTA device is
                    // reached.
                    connectTime = SystemClock.elapsedRealtime();
                    mHandler.removeCallbacks(sendDataOut);
                    break;
                case ACTION_GATT_GOT_OTA_KEY:
                    LogUtils.v(TAG, "读取OTA特征值.");
                    break;
                case ACTION_GATT_ENABLE_OTA_CHARA_DISCOVERED:
                    //写入秘钥
                    LogUtils.v(TAG, "E-2、写入ota秘钥");
                    try {
                        // Writes the service's OTA password once the OTA characteristic is found;
                        // a mismatch comes back as ACTION_GATT_OTA_KEY_ERROR.
                        mService.writeOtaKey(BleService.otaPasswordString);
                    } catch (Exception e) {
                        LogUtils.e(TAG, "ACTION_GATT_ENABLE_OTA_CHARA_DISCOVERED 异常信息：" + e.getMessage());
                        showUpdateFailMsg(getString(R.string.ble_update_22));
                    }
                    break;
                case ACTION_GATT_OTA_KEY_ERROR:
                    LogUtils.v(TAG, "OTA秘钥不匹配，请先联系原厂，返回Step 1重新设置后再次尝试升级！");
                    showUpdateFailMsg(getString(R.string.ble_update_11));
                    break;
                case ACTION_GATT_HAS_WRITTEN:
                    String percentNow;
                    // During verification each written event asks the service to continue
                    // verifying instead of updating progress.
                    if (verifyImageFlag) {
                        mService.verifyProcess();
                        LogUtils.v(TAG, "K-2、现在开始校验数据.");
                    } else {
                        mHandler.removeCallbacks(sendDataOut);
                        percentNow = intent.getStringExtra("com.example.ota.EXTRA_HAS_WRITTEN_PERCENTAGE");
                        int temp = Integer.parseInt(percentNow);
                        // Scales by phase: a reported 80 stays 80 for a plain update, becomes 40
                        // in the stack phase and 90 in the application phase.
                        if (updateStack == 1) {
                            //协议栈升级
                            temp = temp / 2;
                        } else if (updateStack == 2) {
                            //应用层升级
                            temp = (temp / 2) + 50;
                        }
                        // Progress stops at 99% until the CRC result; below that, each event
                        // restarts a 5-second send timeout.
                        if (temp >= 99) {
                            //  升级CRC校验
                            temp = 99;
                        } else {
                            //5秒未返回，则超时
                            mHandler.postDelayed(sendDataOut, 5000);
                        }
                        percentNow = String.format(getString(R.string.unit_percent), temp);
                        putPercentageToView(percentNow, temp);
                    }
                    break;
                // Waits up to 15 s for the next reply, then parses the version bytes to choose and
                // describe the image.
                case ACTION_GATT_SOFTWARE_VERSION_AVAILABLE:
                    //等待接收更新信息
                    mHandler.postDelayed(sendDataOut, 15000);
                    // 获取版本信息和文件比对信息
                    try {
                        byte[] softwareVersion = intent.getByteArrayExtra("com.example.ota.EXTRA_DATA");
                        LogUtils.v(TAG, "F、获取设备版本信息:" + new String(softwareVersion));
                        StringBuilder data = new StringBuilder();
                        //此字段区别3.0和5.0固件版本
                        if (!mService.b8818UpdateFlag && !new String(softwareVersion).contains("Name")) {
                            //3.0固件蓝牙信息
                            boolean isUnknown = false;
                            // For example "1234 5678": a dot is inserted before the second
                            // character, giving "1.234" as otaVerStr at the space, and "5678"
                            // stays in data. A '.' or 'F' as the second character, or "FFF",
                            // yields "Unknown".
                            for (int i = 0; i < Objects.requireNonNull(softwareVersion).length; i++) {
                                String a = String.format("%c", softwareVersion[i]);
                                if (i == 1) {
                                    if (".".equals(a)) {
                                        mService.otaVerStr = "Unknown";
                                        isUnknown = true;
                                    } else if (!"F".equals(a)) {
                                        data.append(".");
                                    }
                                }
                                if (" ".equals(a)) {
                                    if (isUnknown) {
                                        mService.otaVerStr = "Unknown";
                                    } else if ("FFF".equals(data.toString())) {
                                        mService.otaVerStr = "Unknown";
                                    } else {
                                        mService.otaVerStr = data.toString();
                                    }
                                    data = new StringBuilder();
                                } else {
                                    data.append(a);
                                }
                            }
                            // With no preset version, the target version comes from the "OTA"
                            // record loaded in initView.
                            if (TextUtils.isEmpty(deviceUpdateInfo.getBleVersion())) {
                                deviceUpdateInfo.setBleVersionName(firmwareVersion.getFirFileName());
                                deviceUpdateInfo.setBleVersion(firmwareVersion.getVersion());
                                updateVersionName();
                            }
                            LogUtils.v(TAG, "F-b/获取设备版本信息:");
                        } else {
                            //5.0以上固件蓝牙信息
                            for (byte b : softwareVersion) {
                                String a = String.format("%c", b);
                                data.append(a);
                            }
                            mService.otaVerStr = data.toString();
                            mService.stackVerStr = "--";
                            // With no preset version, the device is marked 5.0 and the "NameXXXX"
                            // prefix picks the record fields to use. An unmatched prefix fails,
                            // and a match downloads that image again with reDownload set.
                            if (TextUtils.isEmpty(deviceUpdateInfo.getBleVersion())) {
                                deviceUpdateInfo.setBle5g(true);
                                if (firmwareVersion5 != null) {
                                    //5.0固件升级
                                    if (new String(softwareVersion).startsWith("Name0127")) {
                                        FirmwareVersionBean firmwareVersionBean = LitePal.where("F_DeviceModel=?", Global.ModeAlpha800).findFirst(FirmwareVersionBean.class);
                                        selectedFileUrl = firmwareVersionBean.getVersionUrl();
                                        deviceUpdateInfo.setBleVersionUrl(firmwareVersionBean.getVersionUrl());
                                        deviceUpdateInfo.setBleVersionName(firmwareVersionBean.getFirFileName());
                                        deviceUpdateInfo.setBleVersion(firmwareVersionBean.getVersion());
                                    } else if (new String(softwareVersion).startsWith("Name0125")) {
                                        deviceUpdateInfo.setBleVersionUrl(firmwareVersion5.getFirUrl1());
                                        deviceUpdateInfo.setBleVersionName(firmwareVersion5.getFirFilename1());
                                        deviceUpdateInfo.setBleVersion(firmwareVersion5.getFirVersion1());
                                        selectedFileName = firmwareVersion5.getF_filename5();
                                    } else if (new String(softwareVersion).startsWith("Name0123")) {
                                        selectedFileUrl = selectedFileUrl2;
                                        deviceUpdateInfo.setBleVersionUrl(firmwareVersion5.getVersionUrl());
                                        deviceUpdateInfo.setBleVersionName(firmwareVersion5.getFirFileName());
                                        deviceUpdateInfo.setBleVersion(firmwareVersion5.getVersion());
                                    } else if (new String(softwareVersion).startsWith("Name0129")) {
                                        selectedFileUrl = firmwareVersion5.getF_url3();
                                        deviceUpdateInfo.setBleVersionUrl(firmwareVersion5.getF_url3());
                                        deviceUpdateInfo.setBleVersionName(firmwareVersion5.getF_filename3());
                                        deviceUpdateInfo.setBleVersion(firmwareVersion5.getF_Version3());
                                    } else {
                                        LogUtils.v(TAG, "错误信息: 无OTA升级文件.");
                                        showUpdateFailMsg(getString(R.string.ble_update_17));
                                        return;
                                    }
                                    // The re-download saves under selectedFileName and replaces
                                    // selectedFileUrl with the local path, then starts OTA itself,
                                    // so getFirmwareVer is skipped below.
                                    reDownload = true;
                                    TaskManager.getTaskManager().execute(runDownBin);
                                } else {
                                    //默认OTA固件
                                    selectedFileUrl = selectedFileUrl2;
                                    deviceUpdateInfo.setBleVersionName(firmwareVersion.getF_filename2());
                                    deviceUpdateInfo.setBleVersion(firmwareVersion.getF_Version2());
                                }
                                updateVersionName();
                            }
                            LogUtils.v(TAG, "F-a/获取设备版本信息:");
                        }
                        // Both branches end here with stackVerStr set to what remains in data: the
                        // part after the last space for 3.0, or the full string for 5.0, replacing
                        // the "--" set above.
                        mService.stackVerStr = data.toString();
                        if (!reDownload) {
                            getFirmwareVer();
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "ACTION_GATT_SOFTWARE_VERSION_AVAILABLE 版本异常：" + e);
                    }
                    break;
                case ACTION_GATT_GOTO_VERIFY:
                    // 进行检验步骤
                    try {
                        mHandler.removeCallbacks(sendDataOut);
                        verifyImageFlag = true;
                        mService.verifyProcess();
                        LogUtils.v(TAG, "K、现在开始校验数据.");
                        // 属于校验方式超时判断
                        mHandler.postDelayed(checkCrcOut, 10000);
                    } catch (Exception e) {
                        LogUtils.e(TAG, "ACTION_GATT_GOTO_VERIFY 异常信息：" + e.getMessage());
                        showUpdateFailMsg(getString(R.string.ble_update_22));
                    }
                    break;
                case DEVICE_DOES_NOT_SUPPORT_BLE:
                    // The service is told to disconnect; the resulting disconnect broadcast then
                    // decides whether this counts as a failure.
                    mService.disconnect();
                    break;
                case EXTRA_WRITTEN_FAIL:
                    LogUtils.e(TAG, "发送升级数据失败，超时退出");
                    showUpdateFailMsg(getString(R.string.ble_update_22));
                    break;
                case ACTION_GATT_STATUS_AVAILABLE:
                    //CRC校验返回
                    byte[] response = intent.getByteArrayExtra("com.example.ota.EXTRA_DATA");
                    LogUtils.v(TAG, "L、CRC校验返回信息!" + DataHandlerUtils.bytesToHexStr(response));
                    mHandler.removeCallbacks(checkCrcOut);
                    try {
                        if (response[0] != 0) {
                            if (verifyImageFlag) {
                                switch (response[0]) {
                                    case CRC_VERIFY_OK_RESPONSE:
                                        // An application image is complete, so OTA is disabled in
                                        // the service and success is shown.
                                        if (mService.selectedFileType == APPLICATION_UPDATE) {
                                            //应用层升级
                                            LogUtils.v(TAG, "L、aaaaaaaaaaaaaaaaa");
                                            mService.isEnableOta = false;
                                            mService.startApplicationUpdate = false;
                                            showSuccessMessage();
                                        } else if (mService.selectedFileType == STACK_UPDATE) {
                                            //更新协议栈
                                            LogUtils.v(TAG, "L、bbbbbbbbbbbbb");
                                            // The stack image passed, so verification is cleared
                                            // and progress moves to the application half
                                            // (50–100%).
                                            mService.startApplicationUpdate = false;
                                            verifyImageFlag = false;
                                            uploadProgress.setPercent(50);
                                            updateStack = 2;
                                        }
                                        // Called for both image types after a good CRC.
                                        mService.resetAndStartProcess();
                                        break;
                                    case CRC_VERIFY_ERROR_RESPONSE:
                                        LogUtils.v(TAG, "CRC比较出错！请先断开设备，然后从Step 2重新开始！");
                                        mService.startApplicationUpdate = false;
                                        showUpdateFailMsg(getString(R.string.ble_update_12));
                                }
                            } else {
                                showUpdateFailMsg(getString(R.string.ble_update_22));
                            }
                        }else {
                            mService.startApplicationUpdate = false;
                            showUpdateFailMsg(getString(R.string.ble_update_12));
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "ACTION_GATT_STATUS_AVAILABLE CRC校验异常：" + e.getMessage());
                        showUpdateFailMsg(getString(R.string.ble_update_22));
                    }
                    break;
            }
        }
    }
}
