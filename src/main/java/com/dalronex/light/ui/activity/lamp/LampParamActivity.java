/*
 * Shows and edits the parameters of one lamp passed in the intent as "LampInfo". Stored values
 * come from the presenter. Live values are read from the lamp over the app-wide Bluetooth link, or
 * through the gateway via the presenter when no link exists. Bluetooth requests set
 * isClickResponse and post a timeout Runnable on mHandler; replies come back as EventBus events on
 * the main thread and cancel that timeout when handled. Multi-packet replies (lamp detail,
 * battery, GPS) are reassembled into fixed byte buffers tracked by per-packet flags before
 * parsing. Firmware versions are compared with LitePal rows to offer BLE, MCU or BMS updates, and
 * each update launches only after phone and lamp battery checks routed through updateType.
 */
package com.dalronex.light.ui.activity.lamp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.area.ApiGps;
import com.dalronex.light.bean.area.ApiLampParamBean;
import com.dalronex.light.bean.gateway.ApiGatewayCds;
import com.dalronex.light.engine.BleManagerUtil;
import com.dalronex.light.entity.lamp.BluetoothDeviceBean;
import com.dalronex.light.entity.lamp.DeviceSettingBean;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.entity.lamp.LampBatteryBean;
import com.dalronex.light.entity.lamp.LampFaultBean;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.lamp.LampParamInfo;
import com.dalronex.light.enums.DeviceBleTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.IdentifyCmdEnum;
import com.dalronex.light.enums.LampStateEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Constant;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.model.FirmwareVersionBean;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.mvp.presenter.lamps.LampParamPresenter;
import com.dalronex.light.mvp.pvicontract.lamps.ILampParamContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.test.McuQuickUpdateActivity;
import com.dalronex.light.ui.views.dialog.ComEditTitleDialog;
import com.dalronex.light.ui.views.dialog.CommonTipDialog;
import com.dalronex.light.ui.views.dialog.DeviceBatteryDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteVerifyDialog;
import com.dalronex.light.ui.views.dialog.DeviceFaultDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.ui.views.dialog.PwmSelectDialog;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.TaskManager;
import com.xujiaji.happybubble.BubbleDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * @Description: 功能描述:单灯参数界面
 */
public class LampParamActivity extends BaseTitleMvpActivity<LampParamPresenter> implements ILampParamContract.View {
    /**
     * ButterKnife-bound views. Their text comes from initVersion (stored server values) or from
     * updateLampInfo (values parsed from the lamp's Bluetooth reply), whichever ran last.
     */
    @BindView(R.id.tv_lamp_id)
    TextView tvLampId;
    @BindView(R.id.tv_ble_ver)
    TextView tvBleVer;
    @BindView(R.id.tv_mcu_ver)
    TextView tvMcuVer;
    @BindView(R.id.iv_ble_ver)
    ImageView ivBle;
    @BindView(R.id.iv_mcu_ver)
    ImageView ivMcu;
    @BindView(R.id.iv_cds)
    ImageView ivCds;
    @BindView(R.id.tv_cds_level)
    TextView tvCds;
    /**
     * Tip icon beside the BLE version row, made visible only when updateCheckVer decides an update
     * is available.
     */
    @BindView(R.id.iv_tip1)
    ImageView ivTip1;
    @BindView(R.id.tv_lamp_rssi)
    TextView tvRssi;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_lamp_mac)
    TextView tvMac;
    @BindView(R.id.tv_lamp_type)
    TextView tvType;
    /**
     * Same tip for the MCU row, driven by updateCheckMcu.
     */
    @BindView(R.id.iv_tip2)
    ImageView ivTip2;
    /**
     * Checked means getLampOnOrOff() is 0. Every place that restores the switch uses that same
     * test, so a rejected or timed-out toggle snaps back to the stored state.
     */
    @BindView(R.id.v_switch)
    SwitchCompat aSwitch;
    /**
     * Same tip for the BMS row, driven by updateCheckBms.
     */
    @BindView(R.id.iv_tip3)
    ImageView ivTip3;
    @BindView(R.id.tv_bms_ver)
    TextView tvBms;
    /**
     * Revealed in initLampPram only for types starting with Global.ModelBms.
     */
    @BindView(R.id.ll_bms_ver)
    LinearLayout llBms;
    /**
     * Revealed only for types starting with Global.ModelDtl02.
     */
    @BindView(R.id.ll_ai_ver)
    LinearLayout llAiVer;
    @BindView(R.id.tv_ai_ver)
    TextView tvAiVer;
    /**
     * Revealed only when the type equals Global.ModelOdm2, ignoring case.
     */
    @BindView(R.id.rl_pwm)
    RelativeLayout rlPwm;
    /**
     * Revealed for the Global.ModelGps type; tapping it runs netUpdateGps.
     */
    @BindView(R.id.ll_gps)
    LinearLayout llGps;
    @BindView(R.id.tv_pwm_level)
    TextView tvPwm;
    /**
     * Rebuilt from scratch by every initVersion call, then completed with server firmware
     * versions, file names and URLs by the updateCheck* methods. It is the extra handed to each
     * update screen, so it must exist before any jump*Update call.
     */
    private DeviceUpdateInfo deviceUpdateInfo;
    /**
     * Set only by the updateCheck* methods. A tap on a version row starts the update flow only
     * while its flag is true, so the rows do nothing when no update is pending.
     */
    private boolean updateBle, updateMcu, updateBms;
    /**
     * The lamp passed in. Its state and type are changed in place when the switch or the model
     * changes.
     */
    private LampInfo lampInfo;
    private DeviceDeleteEnforceDialog enforceDialog;
    /**
     * Starts as a placeholder filled by initLampPram, then replaced wholesale by the presenter's
     * result in getLampParamSucceed, so the earlier fields survive only if the server object
     * carries them.
     */
    private LampParamInfo lampParamInfo = new LampParamInfo();
    private DeviceBatteryDialog batteryDialog;
    private DeviceFaultDialog faultDialog;
    /**
     * Selects what a battery reply feeds. TYPE_BLE, TYPE_MCU or TYPE_BMS mean an update waits on
     * the battery check, 3 means the battery dialog is open, and 0 means idle.
     * jumpBatteryInfoUpdate and the refusal branches reset it to 0.
     */
    private int updateType;
    /**
     * Distinct values that are only ever compared by equality.
     */
    private static final int TYPE_BLE = 1;
    private static final int TYPE_MCU = 2;
    private static final int TYPE_BMS = 4;
    /**
     * CDS level 0, 1 or 2 picked in the bubble. updateCdsValue shows any value other than 0 or 1
     * with the third label.
     */
    private int cdsValue;
    /**
     * Reassembly buffer shared by the two-packet battery and GPS replies. Packets land at offsets
     * 0 and 5, and copyPayload clamps, so a second packet fills at most bytes 5 to 10.
     */
    private final byte[] replyContent = new byte[11];
    /**
     * Eleven detail packets of five payload bytes each, placed at index times five, fill exactly
     * 55 bytes.
     */
    private final byte[] replyContentLamp = new byte[55];
    /**
     * Arrival flags for the two-packet replies. resetGetBatteryUi clears them for both battery and
     * GPS use.
     */
    private boolean flagPackage0, flagPackage1;
    /**
     * One arrival flag per detail packet index 0 to 10; resetGetLampFlag clears all eleven.
     */
    private boolean flag0, flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9, flag10;
    /**
     * Three time-segment settings numbered 1 to 3. initData creates them zeroed and adds them to
     * list in that order; updateLampInfo fills them before list is serialized to JSON.
     */
    private DeviceSettingBean deviceSettingBean1, deviceSettingBean2, deviceSettingBean3;
    private final Gson gson = new Gson();
    private final List<DeviceSettingBean> list = new ArrayList<>();
    /**
     * isClickResponse is the single pending-request flag for every Bluetooth command here: set
     * before a write, cleared by the matching reply or the timeout, and reply handlers skip events
     * while it is false. deleteDeal records that the delete scan found the lamp. clickMac records
     * that a pending connection is meant for the delete frame.
     */
    private boolean isClickResponse, deleteDeal, clickMac;
    /**
     * Chosen lumen value, committed to lampParamInfo only when setPwmGroupSucceed runs.
     */
    private int pwmValue;
    /**
     * The connection helper this screen attached its listener to, kept so onPause can detach only
     * if it is still the global one.
     */
    private BleManagerUtil listenedBleUtil;

    /**
     * Main-looper handler for every timeout and delayed write; onDestroy clears it.
     */
    private Handler mHandler;
    /**
     * Tap counter shared by the type row, the MAC row and showConnectTipDialog. Dialogs open on
     * exactly the fifth counted tap, and taps on different rows add to the same count.
     */
    private int clickTypeCount;
    /**
     * Model text waiting to be written. Null or empty tells the connect callback that the
     * connection is not for a model change.
     */
    private String modifyType;

    @Override
    protected int getContentView() {
        return R.layout.activity_lamp_param;
    }

    /**
     * Reads the "LampInfo" extra, fills the header rows, asks the presenter for stored parameters
     * and starts an RSSI-only scan once Bluetooth permissions are granted. Without the extra the
     * screen closes at once.
     */
    @Override
    protected void initView() {
        super.initView();
        // The main looper makes the timeout Runnables touch views on the UI thread.
        mHandler = new Handler(getMainLooper());
        // The typed getSerializableExtra(String, Class) overload exists only from API 33; older
        // releases need the cast form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            lampInfo = getIntent().getSerializableExtra("LampInfo", LampInfo.class);
        } else {
            lampInfo = (LampInfo) getIntent().getSerializableExtra("LampInfo");
        }
        if (lampInfo != null) {
            titleName.setText(R.string.device_info);
            tvDeviceName.setText(lampInfo.getLampsName());
            initLampPram();
            //获取单灯各种参数信息;
            mPresenter.getLampParam(lampInfo.getLampsID());
            //开始扫描
            BleUtil apiUtil = BleUtil.getApiUtil(mHandler, false);
            // Permission checks run on a TaskManager worker. The scan is started back on the UI
            // thread with delete false, so it only updates the RSSI text.
            TaskManager.getTaskManager().execute(() -> {
                if (apiUtil.hasBlePermission(mActivity) && apiUtil.checkGranted(mActivity)) {
                    runOnUiThread(() -> startScanning(false));
                }
            });
            aSwitch.setChecked(lampInfo.getLampOnOrOff() == 0);
            tvMac.setText(lampInfo.getLampsMac());
            // The cached RSSI is shown only when it is non-zero and the app's current Bluetooth
            // device has this lamp's MAC. Otherwise the row stays as it is until the scan reports
            // this lamp.
            if (lampInfo.getRssi() != 0) {
                if (SmartHomeApp.bleDeviceConnect != null && SmartHomeApp.bleDeviceConnect.getDevice().getAddress().equals(lampInfo.getLampsMac())) {
                    String rssi = String.format(getString(R.string.unit_db), lampInfo.getRssi());
                    tvRssi.setText(rssi);
                }
            }

            // Listeners are installed only after lampInfo is known, since every handler reads it.
            setListener();
        } else {
            finish();
        }
    }

    /**
     * Seeds lampParamInfo with identity fields before the server reply arrives. Optional rows are
     * revealed by model: a prefix match for the AI and BMS rows, a case-insensitive equality for
     * the GPS and PWM rows. getLampType() must be non-null here.
     */
    private void initLampPram() {
        lampParamInfo.setLampName(lampInfo.getLampsName());
        lampParamInfo.setLampID(lampInfo.getLampsID());
        lampParamInfo.setLampSignCode(lampInfo.getLampsSignCode());
        lampParamInfo.setLampMac(lampInfo.getLampsMac());
        lampParamInfo.setLampProductType(lampInfo.getLampType());
        //该系列型号显示AI版本；
        if (lampInfo.getLampType().startsWith(Global.ModelDtl02)) {
            llAiVer.setVisibility(View.VISIBLE);
        }
        //GPS灯显示GPS位置
        if (Global.ModelGps.equalsIgnoreCase(lampInfo.getLampType())) {
            llGps.setVisibility(View.VISIBLE);
        }
        //BMS型号显示BMS版本；
        if (lampInfo.getLampType().startsWith(Global.ModelBms)) {
            llBms.setVisibility(View.VISIBLE);
        }
        //显示PWM设置
        if (Global.ModelOdm2.equalsIgnoreCase(lampInfo.getLampType())) {
            rlPwm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The click has already flipped the switch before this listener runs. With permission the
     * command for the stored state is sent; without it the switch is reverted.
     */
    private void setListener() {
        aSwitch.setOnClickListener(v -> {
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                // The argument is true when the stored state is 1; clickCloseLamp picks the
                // command bytes from it.
                clickCloseLamp(lampInfo.getLampOnOrOff() == 1);
            } else {
                // Undo the visual toggle, because no command is sent.
                aSwitch.setChecked(lampInfo.getLampOnOrOff() == 0);
                CommonShow.showNoAuthorityTip(mContext);
            }
        });
        //初始化修改型号
        initChangeType();
    }

    /**
     * 展现修改型号弹框
     */
    private void showChangeTypeDialog(View v) {
        // The fifth tap opens the model editor prefilled with the current type, and empty input is
        // ignored. With a live link to this lamp the model is sent at once. Otherwise connectMyMac
        // runs, and its connect callback sends the model because modifyType is now non-empty.
        clickTypeCount++;
        if (clickTypeCount == 5) {
            clickTypeCount = 0;
            new ComEditTitleDialog(mContext, mActivity).show(getString(R.string.lamp_param_type), lampInfo.getLampType(), getString(R.string.lamp_param_type), (view, modifyType) -> {
                if (!TextUtils.isEmpty(modifyType)) {
                    showLoading();
                    this.modifyType = modifyType;
                    if (SmartHomeApp.bleDeviceConnect != null && SmartHomeApp.bleDeviceConnect.getMac().equals(lampInfo.getLampsMac())) {
                        sendTypeCmd(modifyType);
                    } else {
                        connectMyMac();
                    }
                }
            });
        }
    }

    /**
     * 展现连接当前设备的提示弹框
     */
    private void showConnectTipDialog(View v) {
        //已经连接上了当前的设备直接点击即可，否则需要连接当前的设备；
        if (SmartHomeApp.bleDeviceConnect != null && SmartHomeApp.bleDeviceConnect.getMac().equals(lampInfo.getLampsMac())) {
            // Taps are ignored while already linked to this lamp. Otherwise the fifth tap offers
            // to connect with modifyType cleared, so the connect callback only hides the loading
            // view.
            LogUtils.v(TAG, "直接连接的是当前设备！");
        } else {
            clickTypeCount++;
            if (clickTypeCount == 5) {
                clickTypeCount = 0;
                new CommonTipDialog(mContext, mActivity).show(getString(R.string.dialog_group_manager1), new BaseDialog.DialogClickListener() {
                    @Override
                    public void positiveClick(View view) {
                        LampParamActivity.this.modifyType = null;
                        connectMyMac();
                    }

                    @Override
                    public void negativeClick(View view) {
                    }
                });
            }
        }
    }

    /**
     * 初始化修改型号方式
     */
    private void initChangeType() {
        // The type row opens the model editor; the MAC row offers the delete frame.
        tvType.setOnClickListener(this::showChangeTypeDialog);
        RelativeLayout rlMac = findViewById(R.id.rl_mac);
        // Counts taps, but only lamps whose getBTIs5G() is 1 get the delete prompt on the fifth
        // one.
        rlMac.setOnClickListener(v -> {
            clickTypeCount++;
            if (clickTypeCount == 5) {
                if (lampInfo.getBTIs5G() == 1) {
                    clickTypeCount = 0;
                    //删除提示信息
                    new CommonTipDialog(mContext, mActivity).show(getString(R.string.lamp_param_delete), new BaseDialog.DialogClickListener() {
                        @Override
                        public void positiveClick(View view) {
                            // Clear modifyType and set clickMac, so that if a connection is needed
                            // its connect callback sends the delete frame instead of a model.
                            LampParamActivity.this.modifyType = null;
                            clickMac = true;
                            if (SmartHomeApp.bleDeviceConnect != null && SmartHomeApp.bleDeviceConnect.getMac().equals(lampInfo.getLampsMac())) {
                                LogUtils.v(TAG, "直接连接的是当前设备！");
                                showLoading();
                                sendOtherDelete();
                            } else {
                                connectMyMac();
                            }
                        }

                        @Override
                        public void negativeClick(View view) {
                        }
                    });
                }
            }
        });
    }

    /**
     * 连接当前的设备，
     */
    private void connectMyMac() {
        // Drops all links and builds a BleDevice for this lamp's MAC with RSSI 0 and no scan
        // record. It makes that device the app-wide BleManagerUtil, attaches this screen's
        // listener and starts a 30-second timeout. What the connect callback does next depends on
        // modifyType and clickMac.
        try {
            showLoading();
            BleManager.getInstance().disconnectAllDevice();
            BluetoothAdapter mBluetoothAdapter = BleManager.getInstance().getBluetoothAdapter();
            // getRemoteDevice throws IllegalArgumentException for a malformed MAC; the catch below
            // turns that into a toast and closes the loading view.
            BluetoothDevice bleDevice = mBluetoothAdapter.getRemoteDevice(lampInfo.getLampsMac());
            BleDevice connDevice = new BleDevice(bleDevice, 0, null, 0);
            BluetoothDeviceBean bean = new BluetoothDeviceBean();
            bean.setBleDevice(connDevice);
            SmartHomeApp.bleManagerUtil = BleManagerUtil.getBelManage(bean);
            SmartHomeApp.bleManagerUtil.connect(false);
            addBleListener(bean.getBleDevice());
            // Cancelled by the "connect", "disconnect" or "timeOut" callback. If none of them
            // arrives within 30 s, the loading view closes with a failure toast.
            mHandler.postDelayed(runConOut, 30000);
            LogUtils.e(TAG, ">>>>" + SmartHomeApp.bleManagerUtil);
        } catch (Exception e) {
            LogUtils.e(TAG, "connectMyMac异常：" + e.getMessage());
            hideLoading();
            ToastUtils.show(getString(R.string.toast_home_2));
        }
    }

    private final Runnable runConOut = () -> {
        hideLoading();
        ToastUtils.show(getString(R.string.toast_con_fail));
    };

    /**
     * Routes connection results by pending action. A model change writes dataMcuBack first and
     * sends the model 1000 ms later; a delete sends the delete frame; any other connect just
     * closes the loading view. Statuses other than the three named ones are ignored.
     */
    private void addBleListener(BleDevice device) {
        // Remembered so onPause can tell whether this listener is still the active one.
        listenedBleUtil = SmartHomeApp.bleManagerUtil;
        SmartHomeApp.bleManagerUtil.setListener((s, bs) -> {
            switch (s) {
                case "connect":
                    mHandler.removeCallbacks(runConOut);
                    LogUtils.v(TAG, "蓝牙连接成功！" + device.getMac());
                    LogUtils.e(TAG, ">>>>" + SmartHomeApp.bleManagerUtil);
                    if (!TextUtils.isEmpty(modifyType)) {
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataMcuBack());
                        }
                        // Keeps the two model frames 1 s behind the dataMcuBack write.
                        mHandler.postDelayed(() -> sendTypeCmd(modifyType), 1000);
                    } else if (clickMac) {
                        sendOtherDelete();
                    } else {
                        hideLoading();
                    }
                    break;
                case "disconnect":
                case "timeOut":
                    mHandler.removeCallbacks(runConOut);
                    hideLoading();
                    LogUtils.v(TAG, "蓝牙连接失败");
                    ToastUtils.show(getString(R.string.toast_con_fail));
                    break;
            }
        });
    }

    /**
     * 功能描述: 发送删除指令
     */
    private void sendOtherDelete() {
        // Clears clickMac first, so a later reconnection does not resend the frame. The four-byte
        // frame is written as-is; its reply arrives as Msg_DELETE_LAMP, and lampNetOut cancels
        // runModifyOut. The 6-second timeout is posted only when a write happened.
        clickMac = false;
        byte[] send = {(byte) 0x56, (byte) 0xff, (byte) 0xAA, (byte) 0x55};
        if (SmartHomeApp.bleManagerUtil != null) {
            isClickResponse = true;
            SmartHomeApp.bleManagerUtil.write(send);
            mHandler.postDelayed(runModifyOut, 6000);
        }
    }

    /**
     * 功能描述: 发送设备型号指令
     */
    private void sendTypeCmd(String type) {
        // At most 7 characters are sent. In a 12-byte frame starting at offset 4, seven one-byte
        // characters occupy bytes 4-10. Longer byte encodings are cut to the 8 bytes that fit.
        if (type.length() > 7) {
            type = type.substring(0, 7);
        }
        // The code is chosen from the truncated text; for example "ABL-02HX" is cut to "ABL-02H"
        // and gets 0x47.
        int typeCmd = getTypeCmd(type);
        // First frame: four zero bytes, then the model text from offset 4, zero-padded to 12
        // bytes. For "DST-21" the six bytes land at 4 to 9, and bytes 10 and 11 stay zero.
        byte[] send1 = new byte[12];
        byte[] bytes = type.getBytes();
        System.arraycopy(bytes, 0, send1, 4, Math.min(bytes.length, 8));
        // Second frame: the model code at byte 0, the fixed value 0x86 at byte 4, and zeros
        // between.
        byte[] send2 = new byte[5];
        send2[0] = (byte) typeCmd;
        send2[4] = (byte) 0x86;
        if (SmartHomeApp.bleManagerUtil != null) {
            isClickResponse = true;
            // Frame 0 is written now and frame 1 after 350 ms, each through
            // BleCmdManager.dataSetMcu with its index.
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetMcu(0, send1));
            mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetMcu(1, send2)), 350);
        }
        // Posted even when nothing was written, so the loading view still closes. getModifyReply
        // cancels it on success.
        mHandler.postDelayed(runModifyOut, 10000);
    }

    private final Runnable runModifyOut = () -> {
        hideLoading();
        ToastUtils.show(getString(R.string.toast_smart_operate_fail));
    };

    /**
     * 功能描述: 获取当前修改选项的位
     */
    private int getTypeCmd(String type) {
        // Groups known model names into four codes. Names ending in "H" get a code with bit 0x40
        // set compared with their plain group (0x47 vs 0x07, 0x5b vs 0x1b). Unknown names give 0,
        // which is still sent. Example: "AUL-01H" gives 0x5b.
        int cmd;
        switch (type) {
            case "AAL-02H":
            case "ABL-01H":
            case "ABL-02H":
            case "ABL-03H":
            case "ALL-01H":
            case "AWM-01H":
                cmd = 0x47;
                break;
            case "ASL-01H":
            case "AUL-01H":
                cmd = 0x5b;
                break;
            case "AAL-02":
            case "ABL-01":
            case "ABL-02":
            case "ABL-03":
            case "AFL-02":
            case "ALL-01":
            case "AWM-01":
            case "AWM-02":
                cmd = 0x07;
                break;
            case "ASL-01":
            case "AUL-01":
            case "DST-11":
            case "DST-12":
            case "DST-13":
            case "DST-14":
            case "DST-21":
            case "DST-22":
            case "DST-23":
            case "DST-24":
                cmd = 0x1b;
                break;
            default:
                cmd = 0;
                break;
        }
        LogUtils.v(TAG, "getTypeCmd:" + cmd);
        return cmd;
    }

    /**
     * Applies a confirmed model change everywhere it is held: the type row, lampInfo,
     * lampParamInfo and the matching entry in Global.currentGroupLamps (matched by ID, first match
     * only). The change is then saved through the presenter.
     */
    private void getModifyReply() {
        isClickResponse = false;
        hideLoading();
        mHandler.removeCallbacks(runModifyOut);
        tvType.setText(modifyType);
        lampInfo.setLampType(modifyType);
        lampParamInfo.setLampProductType(modifyType);
        // The loop variable shadows the lampInfo field, so only the group list entry is changed
        // inside the loop.
        for (LampInfo lampInfo : Global.currentGroupLamps) {
            if (lampInfo.getLampsID().equals(lampParamInfo.getLampID())) {
                lampInfo.setLampType(modifyType);
                break;
            }
        }
        ApiLampParamBean bean = new ApiLampParamBean(modifyType);
        mPresenter.setLampParam(lampParamInfo.getLampID(), bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //GPS已打开时开始扫描
        if (requestCode == 17) {
            // For request code 17, the RSSI scan restarts only if location is now on.
            if (PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                startScanning(false);
            }
        }
    }

    /**
     * Lamp-detail timeout. Partial packets are discarded through resetGetLampUi, and the screen
     * falls back to the stored server values.
     */
    private final Runnable getLampInfoOut = () -> {
        resetGetLampUi();
        isClickResponse = false;
        LogUtils.v(TAG, "获取灯具详细信息失败！");
        ToastUtils.show(getString(R.string.toast_param_4));
    };

    /**
     * Each row has its own path. Version rows need MANAGER_DEVICE permission plus a flagged
     * update, and delete needs ADD_DELETE.
     */
    @OnClick({R.id.rl_battery_status, R.id.ll_gps, R.id.rl_fault_status, R.id.tv_lamp_delete, R.id.rl_ble_version, R.id.rl_mcu_version, R.id.rl_bms_version, R.id.rl_group_cds, R.id.rl_pwm})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.rl_battery_status) {//电池状态
            // updateType 3 makes battery replies fill this dialog instead of feeding the update
            // check.
            batteryDialog = new DeviceBatteryDialog(mContext, mActivity);
            batteryDialog.show(lampParamInfo, DeviceBleTypeEnum.BLE_LAMP.getCmd());
            updateType = 3;
            getLampBatteryInfo();

        } else if (i == R.id.ll_gps) {//灯具gps位置显示
            netUpdateGps();
        } else if (i == R.id.rl_fault_status) {//故障状态
            // The dialog shows first with stored data. getFaultInfo then fills it from the
            // Bluetooth reply or the gateway result.
            faultDialog = new DeviceFaultDialog(mContext, mActivity);
            faultDialog.show(lampParamInfo);
            getFaultInfo();
        } else if (i == R.id.rl_ble_version) {//蓝牙版本
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                if (updateBle) {
                    updateType = TYPE_BLE;
                    // updateCheck runs the phone and lamp battery checks; the update screen opens
                    // only after both pass.
                    updateCheck();
                }
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        } else if (i == R.id.rl_mcu_version) {//MCU版本
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                if (updateMcu) {
                    updateType = TYPE_MCU;
                    updateCheck();
                }
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        } else if (i == R.id.rl_bms_version) {//BMS版本
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                if (updateBms) {
                    updateType = TYPE_BMS;
                    updateCheck();
                }
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        } else if (i == R.id.rl_group_cds) {//CDS阈值
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                // Start the bubble from the stored level, discarding any earlier unconfirmed
                // choice.
                cdsValue = lampParamInfo.getLampCDSValue();
                selectCds(ivCds);
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        } else if (i == R.id.rl_pwm) {//流明值
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                // Preselect the stored lumen value; the callback's choice is passed to setPwm.
                pwmValue = lampParamInfo.getLampPowerStatus();
                new PwmSelectDialog(mContext, mActivity).show(pwmValue, pwmValue -> {
                    this.pwmValue = pwmValue;
                    LogUtils.v(TAG, "选择的流明值是：" + pwmValue);
                    setPwm();
                });
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        } else if (i == R.id.tv_lamp_delete) {//删除
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.ADD_DELETE.getCmd())) {
                networkOutLamp();
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        }
    }

    /**
     * Tries Bluetooth first, the gateway second, and otherwise shows a prompt. The Bluetooth reply
     * arrives as Msg_GET_GPS packets handled by getGpsDetail, with runModifyOut as the timeout.
     */
    private void netUpdateGps() {
        LogUtils.v(TAG, "netUpdateGps>>>");
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            showLoading();
            isClickResponse = true;
            // The sign code must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.getGpsInfo(Integer.parseInt(lampInfo.getLampsSignCode())));
            mHandler.postDelayed(runModifyOut, 10000);
        } else if (CommonShow.runGateway()) {
            mPresenter.netUpdateGps(Global.currentGroup.getGroupId(), lampInfo.getLampsID());
        } else {
            CommonShow.showGatewayTip(mActivity);
        }
    }

    /**
     * Resets list to three zeroed segment settings so updateLampInfo has objects to fill. It runs
     * right after the detail request is written, and the reply arrives later as a main-thread
     * event, so the settings exist before the reply is parsed.
     */
    private void initData() {
        list.clear();
        deviceSettingBean1 = new DeviceSettingBean(1, 0, 0, 0);
        deviceSettingBean2 = new DeviceSettingBean(2, 0, 0, 0);
        deviceSettingBean3 = new DeviceSettingBean(3, 0, 0, 0);
        list.add(deviceSettingBean1);
        list.add(deviceSettingBean2);
        list.add(deviceSettingBean3);
    }

    /**
     * The server parameters replace lampParamInfo. With no typeFunc, the lamp is asked for its
     * full detail over Bluetooth, or initVersion runs on the server data when unlinked. With
     * typeFunc present, the server data is used directly. The CDS and PWM labels are refreshed
     * from stored values either way.
     */
    @Override
    public void getLampParamSucceed(LampParamInfo paramInfoBean) {
        LogUtils.v(TAG, "获取到的单灯参数信息:");
        //获取具体的单灯详细信息;
        lampParamInfo = paramInfoBean;
        if (lampParamInfo.getTypeFunc() == null) {
            getLampInfo();
            initData();
        } else {
            initVersion();
        }
        cdsValue = lampParamInfo.getLampCDSValue();
        pwmValue = lampParamInfo.getLampPowerStatus();
        updateCdsValue(cdsValue);
        updatePwmValue(pwmValue);
    }

    /**
     * 功能描述: 获取具体的灯详情信息;
     */
    private void getLampInfo() {
        // Writes the detail request by sign code with a 10-second getLampInfoOut; detail packets
        // then arrive as Msg_GET_INFO events. Without a link the stored values are shown instead.
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            showLoading();
            isClickResponse = true;
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataGetLampInfo(Integer.parseInt(lampParamInfo.getLampSignCode())));
            mHandler.postDelayed(getLampInfoOut, 10000);
        } else {
            initVersion();
        }
    }

    /**
     * Shared clean-up for a failed detail request: loading hidden, packet flags cleared, stored
     * values shown.
     */
    private void resetGetLampUi() {
        hideLoading();
        resetGetLampFlag();
        initVersion();
    }


    /**
     * Copies the payload after the 3-byte header into target at offset, clamped to what fits. An
     * 8-byte packet at offset 50 of the 55-byte buffer copies min(5, 5) = 5 bytes into slots 50 to
     * 54. A 10-byte packet at offset 5 of the 11-byte buffer copies min(7, 6) = 6 bytes. A packet
     * of 3 bytes or fewer copies nothing.
     */
    private static void copyPayload(byte[] data, byte[] target, int offset) {
        int length = Math.min(data.length - 3, target.length - offset);
        if (length > 0) {
            System.arraycopy(data, 3, target, offset, length);
        }
    }

    /**
     * data[2] is the packet index 0 to 10 and selects the slot at index times five. Other indexes,
     * and packets of 3 bytes or fewer, set nothing, and a repeated index overwrites its slot.
     * Completion needs all eleven flags, in any arrival order.
     */
    private void getLampInDetail(byte[] data) {
        if (data.length > 3) {
            if (data[2] == 0) {
                flag0 = true;
                copyPayload(data, replyContentLamp, 0);
            } else if (data[2] == 1) {
                flag1 = true;
                copyPayload(data, replyContentLamp, 5);
            } else if (data[2] == 2) {
                flag2 = true;
                copyPayload(data, replyContentLamp, 10);
            } else if (data[2] == 3) {
                flag3 = true;
                copyPayload(data, replyContentLamp, 15);
            } else if (data[2] == 4) {
                flag4 = true;
                copyPayload(data, replyContentLamp, 20);
            } else if (data[2] == 5) {
                flag5 = true;
                copyPayload(data, replyContentLamp, 25);
            } else if (data[2] == 6) {
                flag6 = true;
                copyPayload(data, replyContentLamp, 30);
            } else if (data[2] == 7) {
                flag7 = true;
                copyPayload(data, replyContentLamp, 35);
            } else if (data[2] == 8) {
                flag8 = true;
                copyPayload(data, replyContentLamp, 40);
            } else if (data[2] == 9) {
                flag9 = true;
                copyPayload(data, replyContentLamp, 45);
            } else if (data[2] == 10) {
                flag10 = true;
                copyPayload(data, replyContentLamp, 50);
            }
        }
        // The flags are cleared only when a pending request consumes the full set.
        if (flag0 && flag1 && flag2 && flag3 && flag4 && flag5 && flag6 && flag7 && flag8 && flag9 && flag10) {
            LogUtils.v(TAG, "====灯具详情合并====" + DataHandlerUtils.bytesToHexStr(replyContentLamp));
            if (isClickResponse) {
                hideLoading();
                isClickResponse = false;
                mHandler.removeCallbacks(getLampInfoOut);
                resetGetLampFlag();
                //更新当前的属性
                updateLampInfo();
            }
        }
    }

    /**
     * 功能描述: 合并单灯的属性信息:
     */
    private void updateLampInfo() {
        // Field positions as read from the 55-byte buffer: 0 CDS, 1 PIR luminance, 2 to 3 PIR
        // time, 6 to 8 luminance per segment, 9 to 11 hours, 12 to 14 PIR on. Then 15 to 26 hold
        // colour temperature, R, G and B per segment, 27 to 32 MCU version text, 33 to 40 lamp ID
        // text, 41 to 47 model text and 48 to 53 BLE version text. Bytes 4, 5 and 54 are not read.
        List<Integer> infoList = DataHandlerUtils.bytesToArrayList(replyContentLamp);
        String cds = String.valueOf(replyContentLamp[0]);
        cdsValue = replyContentLamp[0];
        String pirLuminance = String.valueOf(replyContentLamp[1]);
        // Little-endian 16-bit value: bytes 0x2C and 0x01 give 44 + (1 << 8) = 300.
        int value = infoList.get(2) + (infoList.get(3) << 8);
        String pirTime = String.valueOf(value);
        deviceSettingBean1.setLuminance(infoList.get(6));
        deviceSettingBean2.setLuminance(infoList.get(7));
        deviceSettingBean3.setLuminance(infoList.get(8));
        deviceSettingBean1.setHour(infoList.get(9));
        deviceSettingBean2.setHour(infoList.get(10));
        deviceSettingBean3.setHour(infoList.get(11));
        deviceSettingBean1.setPirOn(infoList.get(12));
        deviceSettingBean2.setPirOn(infoList.get(13));
        deviceSettingBean3.setPirOn(infoList.get(14));
        deviceSettingBean1.setColorTemp(infoList.get(15));
        deviceSettingBean1.setRC(infoList.get(16));
        deviceSettingBean1.setGC(infoList.get(17));
        deviceSettingBean1.setBC(infoList.get(18));
        deviceSettingBean2.setColorTemp(infoList.get(19));
        deviceSettingBean2.setRC(infoList.get(20));
        deviceSettingBean2.setGC(infoList.get(21));
        deviceSettingBean2.setBC(infoList.get(22));
        deviceSettingBean3.setColorTemp(infoList.get(23));
        deviceSettingBean3.setRC(infoList.get(24));
        deviceSettingBean3.setGC(infoList.get(25));
        deviceSettingBean3.setBC(infoList.get(26));
        //记录数据
        String handTimes = gson.toJson(list);
        // The segment list, serialized by Gson just above, becomes the hand-times string sent to
        // the server.
        byte[] mcuVer = new byte[6];
        byte[] lampId = new byte[8];
        byte[] lampType = new byte[7];
        byte[] bleVer = new byte[6];
        System.arraycopy(replyContentLamp, 27, mcuVer, 0, 6);
        System.arraycopy(replyContentLamp, 33, lampId, 0, 8);
        System.arraycopy(replyContentLamp, 41, lampType, 0, 7);
        // The model text ends at the first zero byte; "ABL-02" followed by a zero gives
        // trimEndIndex 6. Spaces are removed afterwards.
        int trimEndIndex = 0;
        for (int i = 0; i < 7 && lampType[i] != 0; i++) {
            trimEndIndex = i + 1;
        }
        byte[] trimmedLampType = new byte[trimEndIndex];
        System.arraycopy(lampType, 0, trimmedLampType, 0, trimEndIndex);
        String trimmedLampTypeStr = new String(trimmedLampType);
        String lampTypeStr = trimmedLampTypeStr.replace(" ", "");
        // The BLE, MCU and ID texts are taken at full width with no trimming.
        System.arraycopy(replyContentLamp, 48, bleVer, 0, 6);
        String mcuStr = new String(mcuVer);
        String lampIdStr = new String(lampId);
        String bleStr = new String(bleVer);

        //更新显示的型号
        tvType.setText(lampTypeStr);
        tvBleVer.setText(bleStr);
        tvMcuVer.setText(mcuStr);
        tvLampId.setText(lampIdStr);
        //更新显示的CDS及PWM
        updateCdsValue(cdsValue);
        // The detail reply is not read for PWM, so pwmValue is still the server value.
        updatePwmValue(pwmValue);
        //更新本地属性
        lampParamInfo.setLampProductType(lampTypeStr);
        lampParamInfo.setLampHandTimes(handTimes);
        lampParamInfo.setLampCDSValue(Integer.parseInt(cds));
        lampParamInfo.setLampPirLuminance(Integer.parseInt(pirLuminance));
        lampParamInfo.setLampPirTime(Integer.parseInt(pirTime));
        lampParamInfo.setLampMCUVersion(mcuStr);
        lampParamInfo.setLampBluetoothVersion(bleStr);
        lampParamInfo.setLamps_BtDate(lampIdStr);
        lampParamInfo.setLamps_BtId(lampIdStr);
        //更新服务器的参数
        ApiLampParamBean apiLampParamBean;
        // Models listed in BleConfig.LANTERN_TYPE are saved with last argument "2"; all others
        // with "1".
        if (Arrays.asList(BleConfig.LANTERN_TYPE).contains(lampTypeStr)) {
            apiLampParamBean = new ApiLampParamBean(cds, pirTime, pirLuminance, handTimes, bleStr, mcuStr, lampTypeStr, lampIdStr, "2");
        } else {
            apiLampParamBean = new ApiLampParamBean(cds, pirTime, pirLuminance, handTimes, bleStr, mcuStr, lampTypeStr, lampIdStr, "1");
        }
        mPresenter.setLampParam(lampParamInfo.getLampID(), apiLampParamBean);
        //更新固件信息UI
        initVersion();
    }

    /**
     * Toggle timeout: the stored state is unchanged, so the switch returns to it.
     */
    private final Runnable closeLampOut = () -> {
        hideLoading();
        isClickResponse = false;
        ToastUtils.show(getString(R.string.toast_9));
        aSwitch.setChecked(lampInfo.getLampOnOrOff() == 0);
    };

    private void resetGetLampFlag() {
        flag0 = false;
        flag1 = false;
        flag2 = false;
        flag3 = false;
        flag4 = false;
        flag5 = false;
        flag6 = false;
        flag7 = false;
        flag8 = false;
        flag9 = false;
        flag10 = false;
    }

    /**
     * 开关
     */
    private void clickCloseLamp(boolean close) {
        // close is true when the stored state is 1. Over Bluetooth, state 1 writes dataLightOff
        // with last byte 0x01 and state 0 writes 0x00; the gateway receives the reverse values, 0
        // and 1. The Bluetooth reply arrives as Msg_CLOSE_COLLECT, and getCloseReply flips the
        // stored state.
        LogUtils.v(TAG, "clickCloseLamp>>>" + close);
        if (!close) {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickResponse = true;
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataLightOff(0xf0, Integer.parseInt(lampInfo.getLampsSignCode()), 0x00));
                mHandler.postDelayed(closeLampOut, 10000);
            } else if (CommonShow.runGateway()) {
                mPresenter.setGatewayLampClose(Global.currentGroup.getGroupId(), lampInfo.getLampsSignCode(), 1);
            } else {
                CommonShow.showGatewayTip(mActivity);
                // Neither path is available, so the visual toggle is undone.
                aSwitch.setChecked(lampInfo.getLampOnOrOff() == 0);
            }
        } else {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickResponse = true;
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataLightOff(0xf0, Integer.parseInt(lampInfo.getLampsSignCode()), 0x01));
                mHandler.postDelayed(closeLampOut, 10000);
            } else if (CommonShow.runGateway()) {
                mPresenter.setGatewayLampClose(Global.currentGroup.getGroupId(), lampInfo.getLampsSignCode(), 0);
            } else {
                CommonShow.showGatewayTip(mActivity);
                aSwitch.setChecked(lampInfo.getLampOnOrOff() == 0);
            }
        }
    }


    /**
     * Toggles the stored state instead of reading it from the reply, so one reply is expected per
     * request. The ID must be this lamp's, and is matched against the lamps in the current group.
     */
    private void getCloseReply(int id) {
        if (isClickResponse) {
            for (LampInfo info : Global.currentGroupLamps) {
                // Only the group entry whose sign code equals the reply's id changes, and only
                // when that id is this lamp's. Replies for other lamps leave the request pending.
                if (Integer.parseInt(info.getLampsSignCode()) == id && id == Integer.parseInt(lampInfo.getLampsSignCode())) {
                    isClickResponse = false;
                    mHandler.removeCallbacks(closeLampOut);
                    // Going from 0 to 1 also marks the entry as LampOff and online (1); going back
                    // to 0 only flips the state.
                    if (lampInfo.getLampOnOrOff() == 0) {
                        lampInfo.setLampOnOrOff(1);
                        info.setLampOnOrOff(1);
                        info.setLampState(LampStateEnum.LampOff.getCmd());
                        info.setLampOnline(1);
                    } else {
                        lampInfo.setLampOnOrOff(0);
                        info.setLampOnOrOff(0);
                    }
                    aSwitch.setChecked(lampInfo.getLampOnOrOff() == 0);
                    //服务器上传数据
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_LAMP_POWER));
                    // Listeners refresh through UPDATE_LAMP_POWER, and the server receives the new
                    // state.
                    mPresenter.updateLampState(lampInfo.getLampsID(), lampInfo.getLampOnOrOff());
                }
            }
        }
    }

    /**
     * Gateway result for a toggle. On success, the matching group entry (matched by sign-code
     * text) and lampInfo are flipped the same way getCloseReply does. On failure, the switch is
     * reverted.
     */
    @Override
    public void setLampPower(boolean state) {
        if (state) {
            for (LampInfo info : Global.currentGroupLamps) {
                if (info.getLampsSignCode().equals(lampParamInfo.getLampSignCode())) {
                    if (info.getLampOnOrOff() == 0) {
                        info.setLampOnOrOff(1);
                        lampInfo.setLampOnOrOff(1);
                        info.setLampState(LampStateEnum.LampOff.getCmd());
                    } else {
                        info.setLampOnOrOff(0);
                        lampInfo.setLampOnOrOff(0);
                    }
                    aSwitch.setChecked(info.getLampOnOrOff() == 0);
                    //通知管理页刷新灯具的开关状态
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_LAMP_POWER));
                }
            }
        } else {
            aSwitch.setChecked(lampInfo.getLampOnOrOff() == 0);
        }
    }

    /**
     * Fault request. The Bluetooth reply arrives as Msg_GET_Fault with a 10-second runGetFaultOut;
     * the gateway result comes through getFaultSucceed.
     */
    private void getFaultInfo() {
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            showLoading();
            isClickResponse = true;
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataFaultStatus(Integer.parseInt(lampInfo.getLampsSignCode())));
            mHandler.postDelayed(runGetFaultOut, 10000);
        } else if (CommonShow.runGateway()) {
            mPresenter.getLampFault(Global.currentGroup.getGroupId(), lampInfo.getLampsID());
        } else {
            CommonShow.showGatewayTip(mActivity);
        }
    }

    private final Runnable runGetFaultOut = () -> {
        hideLoading();
        isClickResponse = false;
        ToastUtils.show(getString(R.string.lamp_fault_11));
    };

    /**
     * Gateway fault data fills the dialog only if it was opened.
     */
    @Override
    public void getFaultSucceed(LampFaultBean bean) {
        LogUtils.v(TAG, "获取故障信息成功");
        if (faultDialog != null) {
            faultDialog.updateGatewayInfo(bean);
        }
    }

    /**
     * Delete timeout. If no Msg_DELETE_LAMP reply arrived, the lamp is scanned for with delete
     * true. Seeing it advertise under the Global.PrefStr1 name prefix deletes it on the server; a
     * scan ending without that offers the force-delete dialog.
     */
    private final Runnable workOutRun = new Runnable() {
        @Override
        public void run() {
            if (isClickResponse) {
                LogUtils.v(TAG, "退网超时！");
                deleteDeal = false;
                isClickResponse = false;
                // deleteDeal is reset first so onScanFinished can still offer force delete.
                startScanning(true);
            }
        }
    };

    private final Runnable runSetCdsOut = () -> {
        hideLoading();
        isClickResponse = false;
        ToastUtils.show(getString(R.string.toast_17));
    };

    /**
     * 退网
     */
    private void networkOutLamp() {
        // The timeout is posted before the write, so workOutRun still falls back to the scan if
        // the write throws. Without a link, the force-delete dialog opens straight away.
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            mHandler.postDelayed(workOutRun, 10000);
            try {
                showLoading();
                isClickResponse = true;
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataNetWorkOut(Integer.parseInt(lampInfo.getLampsSignCode())));
            } catch (Exception e) {
                LogUtils.v(TAG, "异常信息：" + e.getMessage());
            }
        } else {
            deleteEnforce(getString(R.string.toast_disconnect));
        }
    }

    private void lampNetOut(byte[] bs) {
        // bs[1] holds the replying lamp's sign code; toUnsignedInt makes 0xff compare as 255
        // instead of -1. This lamp's code and 0xff both count as a match.
        int signCode = Byte.toUnsignedInt(bs[1]);
        int curSign = Integer.parseInt(lampInfo.getLampsSignCode());
        if (signCode == curSign || signCode == 0xff) {
            // A live link to this lamp is destroyed. The server deletion runs 1 s later and only
            // if the request is still pending; both delete timeouts are cancelled first.
            if (lampInfo.getLampsMac().equals(SmartHomeApp.bleDeviceConnect.getMac())) {
                SmartHomeApp.bleManagerUtil.bleManageDestroy();
            }
            LogUtils.v(TAG, "灯具退网操作成功！");
            if (isClickResponse) {
                isClickResponse = false;
                mHandler.postDelayed(() -> {
                    mHandler.removeCallbacks(workOutRun);
                    mHandler.removeCallbacks(runModifyOut);
                    mPresenter.deleteLamp(lampInfo);
                }, 1000);
            }
        }
    }

    @Override
    public void deleteLampSucceed(LampInfo lampInfo) {
        LogUtils.v(TAG, "退网成功！" + lampInfo.getLampsName());
        ToastUtils.show(getString(R.string.toast_13) + lampInfo.getLampsName());
        Iterator<LampInfo> iterator = Global.currentGroupLamps.iterator();
        while (iterator.hasNext()) {
            LampInfo info = iterator.next();
            //去除当前的灯具信息;
            if (lampInfo.getLampsID().equals(info.getLampsID())) {
                iterator.remove();
                break;
            }
        }
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DELETE_GROUP_LAMP));
        mHandler.postDelayed(() -> {
            hideLoading();
            setResult(RESULT_OK);
            finish();
        }, 2000);
    }

    /**
     * 扫描当前灯具，显示信号强度；退网时找到设备则删除灯具;
     */
    private void startScanning(boolean delete) {
        // One scan serves two uses. With delete false it only records and shows the RSSI. With
        // delete true, finding this lamp with a Global.PrefStr1 name deletes it on the server, and
        // not finding it offers force delete. A failed scan start retries after 3 s while
        // Bluetooth and location are both on.
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    if (!success) {
                        //开启扫描失败需要再次开启扫描；
                        if (mHandler != null) {
                            mHandler.postDelayed(() -> {
                                if (BleUtil.checkBleOpen(mContext)) {
                                    //GPS已打开
                                    if (PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                        startScanning(delete);
                                    }
                                }
                            }, 3000);
                        }
                    }
                }

                @Override
                public void onScanning(BleDevice result) {
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    LogUtils.v(TAG, "onScanFinished（）蓝牙扫描结束");
                    //扫描结束，未找到匹配的设备，直接提示强制退网;
                    if (!deleteDeal && delete) {
                        deleteEnforce(getString(R.string.dialog_tip_1));
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    // Unnamed advertisements are skipped before the MAC match.
                    if (!TextUtils.isEmpty(bleDevice.getName())) {
                        try {
                            if (lampInfo.getLampsMac().equals(bleDevice.getMac())) {
                                LogUtils.v(TAG, "查询的灯具设备：" + lampInfo.getLampsName() + "--" + lampInfo.getLampsSignCode() + "---" + bleDevice.getRssi());
                                lampInfo.setRssi(bleDevice.getRssi());
                                //显示灯的信号强度
                                String rssi = String.format(getString(R.string.unit_db), bleDevice.getRssi());
                                tvRssi.setText(rssi);
                                // The scan stops at the first match.
                                BleManager.getInstance().cancelScan();
                                // The name is upper-cased before the prefix test.
                                if (delete && bleDevice.getName().toUpperCase().startsWith(Global.PrefStr1)) {
                                    deleteDeal = true;
                                    ((LampParamPresenter) mPresenter).deleteLamp(lampInfo);
                                }
                            }
                        } catch (Exception e) {
                            BleManager.getInstance().cancelScan();
                            LogUtils.e(TAG, "扫描结束：" + e.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败：" + e.getMessage());
        }
    }

    /**
     * Force-delete flow. The first dialog is created once and reused. Confirming it opens a verify
     * dialog showing a random six-digit number, and confirming that calls enforceDeleteLamp.
     */
    private void deleteEnforce(String content) {
        hideLoading();
        if (enforceDialog == null) {
            enforceDialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
        }
        enforceDialog.show(getString(R.string.dialog_content_1), content, getString(R.string.cancel), getString(R.string.force_delete), (view, text) -> {
            //安全验证码
            int number = (int) ((Math.random() * 9 + 1) * 100000);
            // (Math.random() * 9 + 1) * 100000 lies in [100000, 1000000), so the cast gives 100000
            // to 999999; a draw of 0.5 gives 550000.
            LogUtils.v(TAG, "你本次生成的6位安全验证码为：" + number);
            DeviceDeleteVerifyDialog deleteDialog = new DeviceDeleteVerifyDialog(mContext, mActivity);
            deleteDialog.show(getString(R.string.enforce_delete_tip), "", String.valueOf(number), (view1, text1) -> {
                showLoading();
                ((LampParamPresenter) mPresenter).enforceDeleteLamp(lampInfo);
            });
        });
    }

    /**
     * 选择cds值
     */
    private void selectCds(View v) {
        //创建dialog
        View view = LayoutInflater.from(this).inflate(R.layout.bubble_item_right, null);
        // Bubble anchored on v with three choices mapped to 0, 1 and 2. The stored level
        // preselects one, and any value other than 0 or 1 selects the third. The arrow, padding,
        // colour, border and shadow are zeroed so only the inflated layout shows. Each choice
        // dismisses the bubble.
        RadioButton rb1 = view.findViewById(R.id.rb1);
        RadioButton rb2 = view.findViewById(R.id.rb2);
        RadioButton rb3 = view.findViewById(R.id.rb3);
        LinearLayout ll3 = view.findViewById(R.id.ll_item3);
        ll3.setVisibility(View.VISIBLE);
        rb1.setText(getString(R.string.host_setting_l));
        rb2.setText(getString(R.string.fault_type0));
        rb3.setText(getString(R.string.host_setting_h));
        if (cdsValue == 0) {
            rb1.setChecked(true);
        } else if (cdsValue == 1) {
            rb2.setChecked(true);
        } else {
            rb3.setChecked(true);
        }
        BubbleDialog dialog = new BubbleDialog(this)
                .setBubbleContentView(view)
                .setClickedView(v)
                .setPosition(BubbleDialog.Position.BOTTOM)
                .autoPosition(null);
        dialog.getBubbleLayout().setLookLength(0);
        dialog.getBubbleLayout().setBubblePadding(0);
        dialog.getBubbleLayout().setBubbleColor(getColor(R.color.transparent));
        dialog.getBubbleLayout().setBubbleBorderSize(0);
        dialog.getBubbleLayout().setShadowRadius(0);
        dialog.show();
        rb1.setOnClickListener(v12 -> {
            selectCdsComplete(0);
            dialog.dismiss();
        });
        rb2.setOnClickListener(v1 -> {
            selectCdsComplete(1);
            dialog.dismiss();
        });
        rb3.setOnClickListener(v13 -> {
            selectCdsComplete(2);
            dialog.dismiss();
        });
    }

    /**
     * Normalises the choice to 0, 1 or 2, with anything else becoming 0, then checks the network
     * through the presenter; getNetStateSucceed sends it. The label changes only when a success
     * callback arrives.
     */
    private void selectCdsComplete(int cds) {
        LogUtils.v(TAG, "选择的CDS阀值是：" + cds);
        if (cds == 1) {
            cdsValue = 1;
        } else if (cds == 2) {
            cdsValue = 2;
        } else {
            cdsValue = 0;
        }
        mPresenter.getNetStatus();
    }

    @Override
    public void getNetStateSucceed() {
        setCds();
    }

    @Override
    public void getNetStateFail() {
        // On failure tvCds and lampParamInfo stay untouched; only cdsValue holds the rejected
        // choice.
        hideLoading();
        new ManagerTipDialog(mContext, mActivity).show(getString(R.string.dialog_tip_4));
    }

    /**
     * 功能描述: 发送设置cds指令
     */
    private void setCds() {
        // The Bluetooth path expects Msg_SET_CDS within the 10-second timeout. The gateway path
        // sends the same level as ApiGatewayCds.
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            isClickResponse = true;
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetCds(0xf0, Integer.parseInt(lampInfo.getLampsSignCode()), cdsValue));
            mHandler.postDelayed(runSetCdsOut, 10000);
        } else if (CommonShow.runGateway()) {
            ApiGatewayCds apiGatewayCds = new ApiGatewayCds(cdsValue);
            mPresenter.setGatewayLampCds(Global.currentGroup.getGroupId(), lampInfo.getLampsSignCode(), apiGatewayCds);
        } else {
            CommonShow.showGatewayTip(mActivity);
        }
    }

    /**
     * 0 and 1 get their own labels; every other value shares the third.
     */
    private void updateCdsValue(int cdsValue) {
        String value;
        if (cdsValue == 0) {
            value = getString(R.string.host_setting_l);
        } else if (cdsValue == 1) {
            value = getString(R.string.fault_type0);
        } else {
            value = getString(R.string.host_setting_h);
        }
        tvCds.setText(value);
    }

    private void updatePwmValue(int pwmValue) {
        String value = String.format(getString(R.string.unit_percent), pwmValue);
        tvPwm.setText(value);
    }

    @Override
    public void setCdsGroupSucceed() {
        LogUtils.v(TAG, "修改灯具CDS成功！");
        lampParamInfo.setLampCDSValue(cdsValue);
        updateCdsValue(cdsValue);
        ToastUtils.show(getString(R.string.toast_set_success));
    }

    /**
     * 数据更新到服务器
     */
    private void updateToServer() {
        //更新服务器参数
        ApiLampParamBean apiLampParamBean = new ApiLampParamBean(String.valueOf(cdsValue),
                String.valueOf(lampParamInfo.getLampPirTime()),
                String.valueOf(lampParamInfo.getLampPirLuminance()));
        // Only the CDS value is new; PIR time and luminance are resent from the stored values.
        mPresenter.setLampParam(lampParamInfo.getLampID(), apiLampParamBean);
    }

    /**
     * Battery timeout. If both packets did not arrive, the pending update screen still opens
     * without the lamp battery check, then state is reset. With updateType 3 only the toast shows.
     */
    private final Runnable getBatteryOut = new Runnable() {
        @Override
        public void run() {
            if (!(flagPackage0 && flagPackage1)) {
                if (updateType == TYPE_MCU) {
                    jumpMcuUpdate();
                } else if (updateType == TYPE_BLE) {
                    jumpBleUpdate();
                } else if (updateType == TYPE_BMS) {
                    jumpBmsUpdate();
                }
                updateType = 0;
                isClickResponse = false;
                resetGetBatteryUi();
                ToastUtils.show(getString(R.string.toast_param_1));
            }
        }
    };

    /**
     * 功能描述: 设置PWM数值
     */
    private void setPwm() {
        // The Bluetooth reply Msg_PWM_SET cancels runModifyOut. The gateway path goes through the
        // presenter by lamp ID.
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            isClickResponse = true;
            showLoading();
            SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.setPwmMode(Integer.parseInt(lampInfo.getLampsSignCode()), 1, pwmValue));
            mHandler.postDelayed(runModifyOut, 10000);
        } else if (CommonShow.runGateway()) {
            mPresenter.setGatewayLampPwm(Global.currentGroup.getGroupId(), lampInfo.getLampsID(), pwmValue);
        } else {
            CommonShow.showGatewayTip(mActivity);
        }
    }

    @Override
    public void setPwmGroupSucceed() {
        LogUtils.v(TAG, "修改灯具pwm成功！");
        lampParamInfo.setLampPowerStatus(pwmValue);
        updatePwmValue(pwmValue);
        ToastUtils.show(getString(R.string.toast_set_success));
    }

    /**
     * 获取灯具电池信息;
     */
    private void getLampBatteryInfo() {
        // Serves both the battery dialog (updateType 3) and the update check. With neither a link
        // nor a gateway, updateType is cleared so no later reply starts an update.
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            showLoading();
            isClickResponse = true;
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataBatteryStatus(Integer.parseInt(lampParamInfo.getLampSignCode())));
            mHandler.postDelayed(getBatteryOut, 10000);
        } else if (CommonShow.runGateway()) {
            mPresenter.getGatewayLampBattery(Global.currentGroup.getGroupId(), lampInfo.getLampsID());
        } else {
            updateType = 0;
            CommonShow.showGatewayTip(mActivity);
        }
    }

    /**
     * Two packets indexed by data[2] go to offsets 0 and 5. Once both are in, updateType 3 with
     * the dialog present sends the raw buffer to the dialog. Otherwise the data goes through the
     * update battery check.
     */
    private void getBatteryDetail(byte[] data) {
        if (data.length > 3) {
            if (data[2] == 0) {
                flagPackage0 = true;
                copyPayload(data, replyContent, 0);
            } else if (data[2] == 1) {
                flagPackage1 = true;
                copyPayload(data, replyContent, 5);
            }
        }
        if (flagPackage0 && flagPackage1) {
            LogUtils.v(TAG, "====电量信息合并====" + DataHandlerUtils.bytesToHexStr(replyContent));
            isClickResponse = false;
            mHandler.removeCallbacks(getBatteryOut);
            resetGetBatteryUi();
            //电池状态弹框显示电池信息
            if (updateType == 3) {
                if (batteryDialog != null) {
                    batteryDialog.updateBleInfo(replyContent);
                    return;
                }
            }
            //合并电池信息
            getBatteryInfo();
        }
    }

    //合并电池信息
    private void getBatteryInfo() {
        // Read layout: byte 0 voltage in tenths, 5 capacity percent, 6 wear percent, 7 to 8 charge
        // count little-endian. Example: 123 becomes 12.3f, widened to 12.300000190734863 and
        // rounded to 12.3 at two places.
        List<Integer> infoList = DataHandlerUtils.bytesToArrayList(replyContent);
        float v1 = ((float) infoList.get(0) / 10);
        BigDecimal b = BigDecimal.valueOf(v1);
        double v = b.setScale(2, RoundingMode.HALF_UP).doubleValue();
        LogUtils.v(TAG, "电池电压：" + v + "V");
        LogUtils.v(TAG, "电池容量：" + infoList.get(5) + "%");
        LogUtils.v(TAG, "电池损耗率：" + infoList.get(6) + "%");
        int v2 = infoList.get(7) + (infoList.get(8) << 8);
        LogUtils.v(TAG, "充电次数：" + v2 + "次");
        // A capacity of 0 is not treated as low. From 1 to 19 the update goes on only for models
        // in Constant.UPDATE_LAMP_TYPES with at least 10: 15 on a listed model proceeds, while 8
        // shows the refusal.
        if (infoList.get(5) < 20 && infoList.get(5) != 0) {
            //指定型号电量不低于10%时允许升级
            if (Arrays.asList(Constant.UPDATE_LAMP_TYPES).contains(lampParamInfo.getLampProductType()) && infoList.get(5) >= 10) {
                jumpBatteryInfoUpdate();
            } else {
                updateType = 0;
                new ManagerTipDialog(mContext, mActivity).show(getString(R.string.dialog_update_tip1));
            }
        } else {
            jumpBatteryInfoUpdate();
        }
        jumpBatteryInfoUpdate();
    }

    /**
     * Gateway battery data goes to the dialog when updateType is 3 and the dialog exists.
     * Otherwise a capacity above 20 proceeds; 10 to 20 proceeds only for models in
     * Constant.UPDATE_LAMP_TYPES; anything else shows the refusal and clears updateType.
     * getCapacity must parse as an integer.
     */
    @Override
    public void getBatterySucceed(LampBatteryBean bean) {
        //代表更新状态页面的电池信息
        if (updateType == 3) {
            if (batteryDialog != null) {
                batteryDialog.updateGatewayInfo(bean);
                return;
            }
        }
        if (Integer.parseInt(bean.getCapacity()) > 20) {
            jumpBatteryInfoUpdate();
        } else {
            //指定型号电量不低于10%时允许升级
            if (Arrays.asList(Constant.UPDATE_LAMP_TYPES).contains(lampParamInfo.getLampProductType()) && Integer.parseInt(bean.getCapacity()) >= 10) {
                jumpBatteryInfoUpdate();
            } else {
                updateType = 0;
                new ManagerTipDialog(mContext, mActivity).show(getString(R.string.dialog_update_tip1));
            }
        }
    }

    /**
     * Shared by battery and GPS reassembly, which use the same two flags.
     */
    private void resetGetBatteryUi() {
        hideLoading();
        flagPackage0 = false;
        flagPackage1 = false;
    }

    /**
     * MCU版本比对结果：记录服务器的MCU固件信息并显示升级提示
     */
    private void updateCheckMcu(boolean isUpdate, FirmwareVersionBean bean) {
        // Copies MCU firmware set 1 and set 4 into deviceUpdateInfo; initMcuVersion may already
        // have replaced set 1 with set 3 in the bean. Needs the deviceUpdateInfo built by
        // initVersion.
        deviceUpdateInfo.setMcuVersionUrl(bean.getFirUrl1());
        deviceUpdateInfo.setMcuVersion(bean.getFirVersion1());
        deviceUpdateInfo.setMcuVersionName(bean.getFirFilename1());
        deviceUpdateInfo.setMcuLpVersion(bean.getF_Version4());
        deviceUpdateInfo.setMcuLpVersionName(bean.getF_filename4());
        deviceUpdateInfo.setMcuLpVersionUrl(bean.getF_url4());
        if (isUpdate) {
            updateMcu = true;
            ivTip2.setVisibility(View.VISIBLE);
        } else {
            updateMcu = false;
            ivTip2.setVisibility(View.GONE);
        }
    }

    /**
     * BLE版本比对结果：记录服务器的蓝牙固件信息并显示升级提示，5G灯具使用F_Version2
     */
    private void updateCheckVer(boolean isUpdate, FirmwareVersionBean bean) {
        //当前的灯具为5G灯
        if (!TextUtils.isEmpty(deviceUpdateInfo.getBleVersion()) && Integer.parseInt(deviceUpdateInfo.getBleVersion().substring(1, 2)) >= 5) {
            // The second character of the lamp's BLE version picks the 5G path: "V5.0.3" gives 5.
            // This replaces the lamp's own version in deviceUpdateInfo with the server's, and
            // initMcuVersion, which runs next, reads the replaced value.
            deviceUpdateInfo.setBle5g(true);
            deviceUpdateInfo.setBleVersion(bean.getF_Version2());
            deviceUpdateInfo.setBleVersionName(bean.getF_filename2());
            deviceUpdateInfo.setBleVersionUrl(bean.getF_url2());
        } else {
            deviceUpdateInfo.setBleVersion(bean.getVersion());
            deviceUpdateInfo.setBleVersionUrl(bean.getVersionUrl());
            deviceUpdateInfo.setBleVersionName(bean.getFirFileName());
        }
        if (isUpdate) {
            updateBle = true;
            ivTip1.setVisibility(View.VISIBLE);
        } else {
            updateBle = false;
            ivTip1.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转蓝牙升级页面
     */
    private void jumpBleUpdate() {
        // One-key updates go to McuAllUpdateActivity; others go to BleUpdateActivity with the lamp
        // type. An original MCU version containing "2.0.11" turns on both auto flags.
        Intent intent;
        if (deviceUpdateInfo.isOneKey()) {
            intent = new Intent(mContext, McuAllUpdateActivity.class);
        } else {
            intent = new Intent(mContext, BleUpdateActivity.class);
            intent.putExtra("type", DeviceBleTypeEnum.BLE_LAMP.getCmd());
        }
        //原始MCU版本包含2.0.11时，设置为自动升级
        if (!TextUtils.isEmpty(deviceUpdateInfo.getMcuOriginalVer()) && deviceUpdateInfo.getMcuOriginalVer().contains("2.0.11")) {
            deviceUpdateInfo.setAuto(true);
            deviceUpdateInfo.setMcuAuto(true);
        }
        intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
        startActivity(intent);
    }

    //跳转升级MCU
    private void jumpMcuUpdate() {
        //1:获取到当前的灯具类型;
        LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
        // lampTypeInfo is read only off the one-key path for non-BMS types; a missing row means
        // the normal update mode.
        Intent intent;
        // One-key wins. Otherwise BMS models, or types whose LampTypeInfo has MCUIsFast 1, use the
        // quick screen, and all others use the normal one; both get type 2.
        if (deviceUpdateInfo.isOneKey()) {
            intent = new Intent(mContext, McuAllUpdateActivity.class);
            intent.putExtra("type", DeviceBleTypeEnum.MCU_LAMP_VER.getCmd());
        } else {
            //BMS型号或支持快速升级的灯具使用快速升级，否则使用普通升级模式;
            if (lampParamInfo.getLampProductType().startsWith(Global.ModelBms) || (lampTypeInfo != null && lampTypeInfo.getLampType_MCUIsFast() == 1)) {
                intent = new Intent(mContext, McuQuickUpdateActivity.class);
                intent.putExtra("type", 2);
            } else {
                intent = new Intent(mContext, McuUpdateActivity.class);
                intent.putExtra("type", 2);
            }
        }
        //原始MCU版本包含2.0.11时，蓝牙需要升级则先跳到蓝牙升级
        if (!TextUtils.isEmpty(deviceUpdateInfo.getMcuOriginalVer()) && deviceUpdateInfo.getMcuOriginalVer().contains("2.0.11")) {
            // With "2.0.11" in the original MCU version and a BLE update pending, the BLE screen
            // replaces whatever was chosen, with no "type" extra. The auto flags are set either
            // way.
            if (updateBle) {
                intent = new Intent(mContext, BleUpdateActivity.class);
            }
            deviceUpdateInfo.setAuto(true);
            deviceUpdateInfo.setMcuAuto(true);
        }
        intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
        startActivity(intent);
    }

    /**
     * bms比对结果
     */
    private void updateCheckBms(boolean isUpdate, FirmwareVersionBean bean) {
        // Copies firmware set 5 and shows or hides the BMS tip.
        deviceUpdateInfo.setBmsVersionUrl(bean.getF_url5());
        deviceUpdateInfo.setBmsVersion(bean.getF_Version5());
        deviceUpdateInfo.setBmsVersionName(bean.getF_filename5());
        if (isUpdate) {
            updateBms = true;
            ivTip3.setVisibility(View.VISIBLE);
        } else {
            updateBms = false;
            ivTip3.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到bms升级页面
     */
    private void jumpBmsUpdate() {
        // The BMS screen receives type 3 along with the update info.
        Intent intent = new Intent(mContext, BmsUpdateActivity.class);
        intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    /**
     * 电量检查通过后前往升级
     */
    private void jumpBatteryInfoUpdate() {
        // Opens the screen for the pending target once the battery checks pass, then clears
        // updateType so a later battery reply cannot reopen it.
        if (updateType == TYPE_BLE) {
            jumpBleUpdate();
        } else if (updateType == TYPE_MCU) {
            jumpMcuUpdate();
        } else if (updateType == TYPE_BMS) {
            jumpBmsUpdate();
        }
        updateType = 0;
    }

    /**
     * 升级前检查蓝牙及手机电量
     */
    private void updateCheck() {
        // Gate before any update: Bluetooth must be on and the phone battery above 20 %, so
        // exactly 20 is refused. Then the lamp battery is read.
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        boolean enabled = manager.getAdapter().isEnabled();
        if (enabled) {
            BatteryManager manager1 = (BatteryManager) mActivity.getSystemService(BATTERY_SERVICE);
            int property = manager1.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            LogUtils.v(TAG, "当前手机电量：" + property);
            if (property > 20) {
                //获取灯具电池信息
                getLampBatteryInfo();
            } else {
                //手机低电也不允许升级
                new ManagerTipDialog(mContext, mActivity).show(mActivity.getResources().getString(R.string.dialog_update_tip2));
            }
        } else {
            ToastUtils.show(mActivity.getResources().getString(R.string.toast_scan_7));
        }
    }

    /**
     * 获取固件版本信息
     */
    private void initVersion() {
        // Rebuilds deviceUpdateInfo from lampParamInfo and fills the version rows. It then
        // compares the BLE version, the MCU version and, for ModelBms types, the BMS version
        // against the cached FirmwareVersionBean for the model. BLE runs first because it rewrites
        // the BLE version the MCU step reads. Exceptions are only logged, and with no cached row
        // the update flags keep their previous values.
        try {
            deviceUpdateInfo = new DeviceUpdateInfo();
            deviceUpdateInfo.setDeviceName(lampParamInfo.getLampName());
            deviceUpdateInfo.setLampId(lampParamInfo.getLampID());
            deviceUpdateInfo.setSignCode(lampParamInfo.getLampSignCode());
            deviceUpdateInfo.setDeviceMac(lampParamInfo.getLampMac());
            deviceUpdateInfo.setMcuVersion(lampParamInfo.getLampMCUVersion());
            // The original MCU version is kept separately because updateCheckMcu overwrites
            // mcuVersion with the server's; the jump methods read the original for the "2.0.11"
            // rule.
            deviceUpdateInfo.setMcuOriginalVer(lampParamInfo.getLampMCUVersion());
            deviceUpdateInfo.setBleVersion(lampParamInfo.getLampBluetoothVersion());
            deviceUpdateInfo.setDeviceModel(lampParamInfo.getLampProductType());
            deviceUpdateInfo.setBmsVersion(lampParamInfo.getBMSVer());
            LogUtils.v(TAG, "initVersion 设备版本信息：" + deviceUpdateInfo);
            tvType.setText(lampParamInfo.getLampProductType());
            tvBleVer.setText(lampParamInfo.getLampBluetoothVersion());
            tvMcuVer.setText(lampParamInfo.getLampMCUVersion());
            tvLampId.setText(lampParamInfo.getLamps_BtId());
            tvAiVer.setText(lampParamInfo.getLampFourGenerationVersion());
            tvBms.setText(lampParamInfo.getBMSVer());
            //从服务器上取到的数据集合
            FirmwareVersionBean bean = LitePal.where("F_DeviceModel=?", deviceUpdateInfo.getDeviceModel()).findFirst(FirmwareVersionBean.class);
            LogUtils.v(TAG, "initVersion 服务器版本信息：" + bean);
            if (bean != null) {
                //BLE固件版本比对
                initBleVersion(bean);
                //MCU固件版本比对
                initMcuVersion(bean);
                //BMS固件版本比对
                if (lampInfo.getLampType().startsWith(Global.ModelBms)) {
                    // The BMS test uses lampInfo's type, not the stored product type.
                    initBmsVersion(bean);
                }
            } else {
                LogUtils.v(TAG, "initVersion  没有取到比对的产品型号");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "initVersion 版本异常信息：" + e.getMessage());
        }
    }

    /**
     * BLE固件版本比对
     */
    private void initBleVersion(FirmwareVersionBean bean) {
        // An OTA flag of 1 or an empty version forces an update offer. Versions look like
        // "V1.2.3": equal majors compare minor then patch numerically, and different majors
        // compare the digits after the first character. Server "V1.3.0" against lamp "V1.2.9"
        // offers an update, and so does "V2.0.0" against "V1.9.9". Malformed text throws, is
        // logged, and leaves the flag as it was.
        try {
            if (lampInfo.getOTA() == 1) {
                updateCheckVer(true, bean);
            } else {
                if (TextUtils.isEmpty(deviceUpdateInfo.getBleVersion())) {
                    updateCheckVer(true, bean);
                } else {
                    String[] serverVer;
                    //当前的灯具为5G灯
                    if (Integer.parseInt(deviceUpdateInfo.getBleVersion().substring(1, 2)) >= 5) {
                        // 5G lamps compare against F_Version2 instead of the plain version.
                        serverVer = bean.getF_Version2().split("\\.");
                    } else {
                        serverVer = bean.getVersion().split("\\.");
                    }
                    String[] curLampVer = deviceUpdateInfo.getBleVersion().split("\\.");
                    if (serverVer[0].equals(curLampVer[0])) {
                        if (Integer.parseInt(serverVer[1]) > Integer.parseInt(curLampVer[1])) {
                            updateCheckVer(true, bean);
                        } else if (Integer.parseInt(serverVer[1]) == Integer.parseInt(curLampVer[1])) {
                            //最小版本号大于当前的版本号需要升级
                            updateCheckVer(Integer.parseInt(serverVer[2]) > Integer.parseInt(curLampVer[2]), bean);
                        } else {
                            updateCheckVer(false, bean);
                        }
                    } else {
                        updateCheckVer(Integer.parseInt(serverVer[0].substring(1)) > Integer.parseInt(curLampVer[0].substring(1)), bean);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "initVersion 蓝牙版本异常信息：" + e.getMessage());
        }
    }

    /**
     * MCU固件版本比对
     */
    private void initMcuVersion(FirmwareVersionBean bean) {
        // Picks the server MCU version. FirVersion1 is used when the BLE digit is below 5 and the
        // type is not fast; otherwise F_Version3 when present, copied into set 1 of the bean;
        // otherwise FirVersion1. It then runs the same major, minor and patch comparison as the
        // BLE check, and an empty lamp version offers an update.
        try {
            LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
            String[] serverVer1;
            if (Integer.parseInt(deviceUpdateInfo.getBleVersion().substring(1, 2)) < 5 && lampTypeInfo.getLampType_MCUIsFast() != 1) {
                serverVer1 = bean.getFirVersion1().split("\\.");
            } else if (!TextUtils.isEmpty(bean.getF_Version3())) {
                //使用F_Version3的固件信息
                serverVer1 = bean.getF_Version3().split("\\.");
                // These copies change only the in-memory bean; nothing here saves it, and
                // updateCheckMcu reads set 1.
                bean.setFirVersion1(bean.getF_Version3());
                bean.setFirFilename1(bean.getF_filename3());
                bean.setFirUrl1(bean.getF_url3());
            } else {
                serverVer1 = bean.getFirVersion1().split("\\.");
            }
            if (TextUtils.isEmpty(deviceUpdateInfo.getMcuVersion())) {
                LogUtils.v(TAG, "initVersion MCU版本为空");
                updateCheckMcu(true, bean);
            } else {
                String[] curLampVer1 = deviceUpdateInfo.getMcuVersion().split("\\.");
                if (serverVer1[0].equals(curLampVer1[0])) {
                    if (Integer.parseInt(serverVer1[1]) > Integer.parseInt(curLampVer1[1])) {
                        updateCheckMcu(true, bean);
                    } else if (Integer.parseInt(serverVer1[1]) == Integer.parseInt(curLampVer1[1])) {
                        updateCheckMcu(Integer.parseInt(serverVer1[2]) > Integer.parseInt(curLampVer1[2]), bean);
                    } else {
                        updateCheckMcu(false, bean);
                    }
                } else {
                    updateCheckMcu(Integer.parseInt(serverVer1[0].substring(1)) > Integer.parseInt(curLampVer1[0].substring(1)), bean);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "initVersion MCU版本异常信息：" + e.getMessage());
        }
    }

    /**
     * BMS固件版本比对
     */
    private void initBmsVersion(FirmwareVersionBean bean) {
        // An empty lamp BMS version offers an update, and an empty server F_Version5 leaves the
        // flag unchanged. Otherwise the comparison matches the BLE and MCU checks.
        try {
            if (TextUtils.isEmpty(lampParamInfo.getBMSVer())) {
                LogUtils.v(TAG, "Bms版本为空");
                updateCheckBms(true, bean);
            } else {
                if (!TextUtils.isEmpty(bean.getF_Version5())) {
                    String[] serverVer2 = bean.getF_Version5().split("\\.");
                    String[] curLampVer2 = deviceUpdateInfo.getBmsVersion().split("\\.");
                    LogUtils.v(TAG, "BMS >>>>serverVer2=" + Arrays.toString(serverVer2) + ">>>>>curLampVer2=" + Arrays.toString(curLampVer2));
                    if (serverVer2.length > 0 && serverVer2[0].equals(curLampVer2[0])) {
                        if (Integer.parseInt(serverVer2[1]) > Integer.parseInt(curLampVer2[1])) {
                            updateCheckBms(true, bean);
                        } else if (Integer.parseInt(serverVer2[1]) == Integer.parseInt(curLampVer2[1])) {
                            updateCheckBms(Integer.parseInt(serverVer2[2]) > Integer.parseInt(curLampVer2[2]), bean);
                        } else {
                            updateCheckBms(false, bean);
                        }
                    } else {
                        updateCheckBms(Integer.parseInt(serverVer2[0].substring(1)) > Integer.parseInt(curLampVer2[0].substring(1)), bean);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "initVersion BMS版本异常信息：" + e.getMessage());
        }
    }

    /**
     * @Description: 功能描述:处理接收到的事件信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        // Dispatches Bluetooth replies and refresh events. Most reply branches act only while
        // isClickResponse is set, so replies arriving after a timeout are dropped.
        if (event.getEventType().equals(BaseEvent.EventType.UPDATE_SECTION_PARAM)) {
            //根据当前灯具的ID信息联网调用单灯获取参数信息
            LogUtils.v(TAG, "收到更新单灯参数信息");
            mPresenter.getLampParam(lampInfo.getLampsID());
        } else if (event.getEventType().equals(BaseEvent.EventType.Msg_GET_Battery)) {
            byte[] batteryInfo = (byte[]) event.getObject();
            LogUtils.v(TAG, "获取到的电池信息" + DataHandlerUtils.bytesToHexStr(batteryInfo));
            // Battery packets count only while a battery request is pending with a target set.
            if (isClickResponse && updateType != 0) {
                getBatteryDetail(batteryInfo);
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.Msg_GET_Fault)) {
            byte[] faultInfo = (byte[]) event.getObject();
            // Logs the bits of byte 3, so a fault reply needs at least four bytes.
            LogUtils.v(TAG, "获取到的故障信息" + DataHandlerUtils.getBit(faultInfo[3]));
            if (isClickResponse) {
                hideLoading();
                isClickResponse = false;
                mHandler.removeCallbacks(runGetFaultOut);
                if (faultDialog != null) {
                    faultDialog.updateBleInfo(faultInfo);
                }
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.Msg_GET_INFO)) {
            byte[] lampDetail = (byte[]) event.getObject();
            LogUtils.v(TAG, "获取到的灯具详情信息" + DataHandlerUtils.bytesToHexStr(lampDetail));
            if (isClickResponse) {
                getLampInDetail(lampDetail);
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.UPDATE_LAMP_VERSION)) {
            LogUtils.v(TAG, "收到更新单灯版本信息");
            // Reload parameters 2 s after a version-change event.
            mHandler.postDelayed(() -> {
                mPresenter.getLampParam(lampInfo.getLampsID());
            }, 2000);
        } else if (event.getEventType().equals(BaseEvent.EventType.Msg_CLOSE_COLLECT)) {
            byte[] close = (byte[]) event.getObject();
            LogUtils.v(TAG, "接收到开关灯回复信息：" + DataHandlerUtils.bytesToHexStr(close));
            // Byte 1 holds the replying lamp's sign code.
            getCloseReply(Byte.toUnsignedInt(close[1]));
        } else if (event.getEventType().equals(BaseEvent.EventType.Msg_SET_CDS)) {
            if (isClickResponse) {
                isClickResponse = false;
                hideLoading();
                mHandler.removeCallbacks(runSetCdsOut);
                setCdsGroupSucceed();
                // After the local commit, the CDS is pushed to the server with the stored PIR
                // values.
                updateToServer();
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.Msg_DELETE_LAMP)) {
            byte[] deleteLamp = (byte[]) event.getObject();
            LogUtils.v(TAG, "接收到删除灯具信息：" + DataHandlerUtils.bytesToHexStr(deleteLamp));
            // Passed on even with no pending request; lampNetOut checks the flag before deleting
            // on the server.
            lampNetOut(deleteLamp);
        } else if (event.getEventType().equals(BaseEvent.EventType.Msg_SET_LAMP_TYPE)) {
            LogUtils.v(TAG, "修改灯具型号成功！");
            if (isClickResponse) {
                getModifyReply();
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.Msg_PWM_SET)) {
            LogUtils.v(TAG, "修改灯具流明值成功！");
            if (isClickResponse) {
                isClickResponse = false;
                hideLoading();
                mHandler.removeCallbacks(runModifyOut);
                setPwmGroupSucceed();
                // The server receives the new lumen value after the local commit.
                mPresenter.updateLampPwm(lampInfo.getLampsID(), pwmValue);
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.Msg_GET_GPS)) {
            byte[] gpsInfo = (byte[]) event.getObject();
            LogUtils.v(TAG, "获取GPS信息成功！");
            if (isClickResponse) {
                getGpsDetail(gpsInfo);
            }
        }
    }

    /**
     * GPS packets are told apart by the command code in data[1], not by an index: WIFI_SET_NAME
     * fills offset 0 and GET_GPS_DATA offset 5. A packet longer than 10 bytes also marks the
     * second part done. A 14-byte WIFI_SET_NAME packet copies min(11, 11) = 11 bytes and sets both
     * flags.
     */
    private void getGpsDetail(byte[] data) {
        if (data.length > 3) {
            if (data[1] == IdentifyCmdEnum.WIFI_SET_NAME.getCmd()) {
                flagPackage0 = true;
                copyPayload(data, replyContent, 0);
            } else if (data[1] == IdentifyCmdEnum.GET_GPS_DATA.getCmd()) {
                flagPackage1 = true;
                copyPayload(data, replyContent, 5);
            }
        }
        //包长大于10时一个包也能合并
        if (data.length > 10) {
            flagPackage1 = true;
        }
        // Buffer layout: byte 0 longitude marker, 1 to 4 longitude little-endian, 5 latitude
        // marker, 6 to 9 latitude. Marker 0x53 negates the longitude and 0x57 the latitude.
        // resetGetBatteryUi clears the shared flags.
        if (flagPackage0 && flagPackage1) {
            LogUtils.v(TAG, "====GPS信息合并====" + DataHandlerUtils.bytesToHexStr(replyContent));
            isClickResponse = false;
            mHandler.removeCallbacks(runModifyOut);
            resetGetBatteryUi();
            //合并GPS信息
            List<Integer> infoList = DataHandlerUtils.bytesToArrayList(replyContent);
            //处理经纬度
            int longitude = infoList.get(1) + (infoList.get(2) << 8) + (infoList.get(3) << 16) + (infoList.get(4) << 24);
            int longitudeOri = infoList.get(0);
            int latitude = infoList.get(6) + (infoList.get(7) << 8) + (infoList.get(8) << 16) + (infoList.get(9) << 24);
            int latitudeOri = infoList.get(5);
            // Scaled by 100000 and rounded to five places. For example, 11345678 gives 113.45678.
            // The division is done in double.
            double v1 = longitude / 100000.0;
            BigDecimal b1 = BigDecimal.valueOf(v1);
            double v2 = latitude / 100000.0;
            BigDecimal b2 = BigDecimal.valueOf(v2);
            double vv1 = b1.setScale(5, RoundingMode.HALF_UP).doubleValue();
            double vv2 = b2.setScale(5, RoundingMode.HALF_UP).doubleValue();
            if (longitudeOri == 0x53) {
                vv1 = -vv1;
            }
            if (latitudeOri == 0x57) {
                vv2 = -vv2;
            }
            // ApiGps takes the latitude first, then the longitude.
            ApiGps apiGps = new ApiGps(String.valueOf(vv2), String.valueOf(vv1));
            //联网上传GPS信息
            mPresenter.setGpsInfo(lampInfo.getLampsID(), apiGps);

        }
    }

    /**
     * A non-zero event posts PROJECT_LAMP_FRESH so listening screens reload.
     */
    @Override
    public void setParamSucceed(int event) {
        LogUtils.v(TAG, "修改单灯参数成功！");
        if (event != 0) {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PROJECT_LAMP_FRESH));
        }
    }

    @Override
    public void setParamFail() {
        LogUtils.v(TAG, "修改单灯/组参数失败！");
    }

    /**
     * EventBus is registered only while started. Replies that arrive while stopped are not
     * delivered, so their timeouts end those requests.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //启用数据更新监听
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //取消数据更新监听
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.v(TAG, "onResume()");
    }

    /**
     * On finishing, the listener is released here, before the screen below resumes and sets its own.
     */
    @Override
    protected void onPause() {
        // The identity check leaves the listener alone if the global BleManagerUtil has since been
        // replaced.
        if (isFinishing() && listenedBleUtil != null && listenedBleUtil == SmartHomeApp.bleManagerUtil) {
            listenedBleUtil.setListener((s, bs) -> {
            });
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing every callback keeps pending timeouts, delayed writes and the delayed finish
        // from running after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
