/*
 * Shows a speaker device's details from Global.recognizerInfo and runs its battery, fault, removal
 * and firmware-update flows. On setup it fills the views, compares the device's BLE and MCU
 * versions with the locally stored firmware record to show the update tips, and scans BLE to
 * refresh signal strength. Battery and fault queries either write BLE commands, whose replies
 * arrive as EventBus events under a 10 s Handler timeout, or go through the presenter over a
 * gateway. updateType and isClickResponse tie each click to the reply it waits for. Removal sends
 * a leave-network command, then falls back to a rescan and finally to a forced delete.
 */
package com.dalronex.light.ui.activity.speaker;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanner;
import com.clj.fastble.utils.HexUtil;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.entity.lamp.LampBatteryBean;
import com.dalronex.light.entity.lamp.LampFaultBean;
import com.dalronex.light.entity.lamp.LampParamInfo;
import com.dalronex.light.entity.speaker.VoiceLampInfo;
import com.dalronex.light.enums.DeviceBleTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.InternetAccessEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Constant;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.FirmwareVersionBean;
import com.dalronex.light.mvp.presenter.identify.SpeakerParamPresenter;
import com.dalronex.light.mvp.pvicontract.identify.IIdentifyParamContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.lamp.BleUpdateActivity;
import com.dalronex.light.ui.activity.lamp.McuUpdateActivity;
import com.dalronex.light.ui.views.dialog.DeviceBatteryDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteVerifyDialog;
import com.dalronex.light.ui.views.dialog.DeviceFaultDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.TaskManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class SpeakerInfoActivity extends BaseTitleMvpActivity<SpeakerParamPresenter> implements IIdentifyParamContract.View {

    @BindView(R.id.tv_identify_type)
    TextView tvType;
    @BindView(R.id.tv_identify_rssi)
    TextView tvRssi;
    @BindView(R.id.tv_lcd_ver)
    TextView tvLcdVer;
    @BindView(R.id.tv_ble_ver)
    TextView tvBleVer;
    @BindView(R.id.tv_identify_ver)
    TextView tvIdentifyVer;
    /**
     * Bound to the id row and filled with the recognizer's BT id in initDefaultLamp.
     */
    @BindView(R.id.tv_identify_id)
    TextView tvBatteryCapacity;
    @BindView(R.id.tv_lamp_mac)
    TextView tvLampMac;
    @BindView(R.id.iv_tip1)
    ImageView ivTip1;
    @BindView(R.id.iv_tip2)
    ImageView ivTip2;

    private Handler mHandler;
    private DeviceDeleteEnforceDialog enforceDialog;
    private DeviceBatteryDialog batteryDialog;
    private DeviceFaultDialog faultDialog;
    /**
     * Starts with the device's own versions, then gets the server target versions, file names and
     * URLs from updateCheckVer and updateCheckMcu. It is passed whole to the update screens.
     */
    private final DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
    /**
     * Merge buffer for the two battery reply packets. Packet 0 fills it from offset 0 and packet 1
     * from offset 5, giving nine bytes in all.
     */
    private final byte[] replyContent = new byte[9];
    /**
     * True while a direct-BLE battery or leave-network reply is awaited. Event handling and the
     * timeouts use it to ignore late or unrelated replies.
     */
    private boolean isClickResponse;
    /**
     * Set when battery packet 0 has been merged. resetGetBatteryUi clears both flags so the next
     * query starts empty.
     */
    private boolean flagPackage0;
    private boolean flagPackage1;
    /**
     * Pending action that a battery result should lead to: 0 none, TYPE_BLE or TYPE_MCU opens that
     * update screen, and 3 only feeds the battery dialog opened from the battery row.
     */
    private int updateType;
    private static final int TYPE_BLE = 1;
    private static final int TYPE_MCU = 2;
    /**
     * Set once the rescan after a leave-network timeout has issued a delete, so that
     * onScanFinished does not also offer a forced delete.
     */
    private boolean deleteDeal;
    /**
     * Set by the version checks in initVersion. Clicks on the version rows start an update flow
     * only while the matching flag is true.
     */
    private boolean updateBle;
    private boolean updateMcu;
    /**
     * Copy of the recognizer's id, name, sign code, MAC and product type, used for commands,
     * presenter calls and the dialogs.
     */
    private final LampParamInfo voiceLampInfo = new LampParamInfo();


    @Override
    protected int getContentView() {
        return R.layout.activity_speaker_info;
    }

    @Override
    protected void initView() {
        super.initView();
        mHandler = new Handler(getMainLooper());
        titleBack.setVisibility(View.VISIBLE);

        initDefaultLamp();

        // RSSI is shown only when a non-zero value is cached and the connected BLE device has the
        // recognizer's MAC. Otherwise the scan started below fills it in when the device is seen.
        if (Global.recognizerInfo.getRssi() != 0 && SmartHomeApp.bleDeviceConnect != null) {
            if (SmartHomeApp.bleDeviceConnect.getDevice().getAddress().equals(Global.recognizerInfo.getMac())) {
                String signal = String.format(getString(R.string.unit_db), Global.recognizerInfo.getRssi());
                tvRssi.setText(signal);
            }
        }

        BleUtil apiUtil = BleUtil.getApiUtil(mHandler, false);

        // Permission checks run on a TaskManager worker, and the scan is posted back to the UI
        // thread because its callbacks update views. Without permission no scan starts and RSSI
        // keeps its prior text.
        TaskManager.getTaskManager().execute(() -> {
            if (!apiUtil.hasBlePermission(mActivity)) {
                return;
            }
            if (apiUtil.checkGranted(mActivity)) {
                runOnUiThread(() -> startScanning(false));
            }
        });
        initVersion();


    }

    /**
     * Copies the global recognizer into voiceLampInfo and the views. It is called again on
     * UPDATE_LAMP_VERSION so the screen follows changed versions.
     */
    private void initDefaultLamp() {
        voiceLampInfo.setLampID(Global.recognizerInfo.getRecID());
        voiceLampInfo.setLampName(Global.recognizerInfo.getName());
        voiceLampInfo.setLampSignCode(Global.recognizerInfo.getSignCode());
        voiceLampInfo.setLampMac(Global.recognizerInfo.getMac());
        voiceLampInfo.setLampProductType(Global.recognizerInfo.getProType());

        titleName.setText(Global.recognizerInfo.getName());
        tvType.setText(Global.recognizerInfo.getProType());
        tvLcdVer.setText(Global.recognizerInfo.getLcdVer());
        tvBleVer.setText(Global.recognizerInfo.getBluetoothVer());
        tvIdentifyVer.setText(Global.recognizerInfo.getModuleVer());
        tvLampMac.setText(Global.recognizerInfo.getMac());
        tvBatteryCapacity.setText(Global.recognizerInfo.getBtId());
    }

    /**
     * Decides whether BLE and MCU updates are offered. Versions look like "v1.2.3", split on dots.
     * Equal majors compare minor, then patch numerically. Different majors drop the first
     * character and compare the rest. For example, server "v1.2.5" against device "v1.2.3" has
     * equal major and minor, and 5 > 3 turns on the tip. Parse or index errors in the BLE part are
     * logged and the MCU check still runs.
     */
    private void initVersion() {
        String[] currentVer;
        String[] upgradeVer;
        try {
            deviceUpdateInfo.setBleVersion(Global.recognizerInfo.getBluetoothVer());
            deviceUpdateInfo.setDeviceMac(Global.recognizerInfo.getMac());
            deviceUpdateInfo.setMcuVersion(Global.recognizerInfo.getModuleVer());

            // Looks up the stored firmware record by product model. With no record, both tips keep
            // their previous state.
            FirmwareVersionBean firmwareVersionBean = LitePal.where("F_DeviceModel=?", Global.recognizerInfo.getProType()).findFirst(FirmwareVersionBean.class);
            LogUtils.v(TAG, "服务器版本信息：" + firmwareVersionBean);
            if (firmwareVersionBean != null) {
                try {
                    if (TextUtils.isEmpty(Global.recognizerInfo.getBluetoothVer())) {
                        updateCheckVer(true, firmwareVersionBean);
                    } else {
                        // Devices whose BLE version starts with v5 or V5 are compared with the
                        // record's second version fields, and all others with the main version.
                        if (deviceUpdateInfo.getBleVersion().startsWith("v5") || deviceUpdateInfo.getBleVersion().startsWith("V5")) {
                            currentVer = firmwareVersionBean.getF_Version2().split("\\.");
                        } else {
                            currentVer = firmwareVersionBean.getVersion().split("\\.");
                        }
                        upgradeVer = deviceUpdateInfo.getBleVersion().split("\\.");
                        if (currentVer[0].equals(upgradeVer[0])) {
                            if (Integer.parseInt(currentVer[1]) > Integer.parseInt(upgradeVer[1])) {
                                updateCheckVer(true, firmwareVersionBean);
                            } else if (Integer.parseInt(currentVer[1]) == Integer.parseInt(upgradeVer[1])) {
                                updateCheckVer(Integer.parseInt(currentVer[2]) > Integer.parseInt(upgradeVer[2]), firmwareVersionBean);
                            } else {
                                updateCheckVer(false, firmwareVersionBean);
                            }
                        } else {
                            // Example: server "v2.0.0" against device "v1.9.9" compares 2 > 1, so
                            // an update is offered.
                            updateCheckVer(Integer.parseInt(currentVer[0].substring(1)) > Integer.parseInt(upgradeVer[0].substring(1)), firmwareVersionBean);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "蓝牙版本信息异常：" + e.getMessage());
                }

                // An empty module version always offers an MCU update, filled from the record's
                // first firmware fields.
                if (TextUtils.isEmpty(Global.recognizerInfo.getModuleVer())) {
                    LogUtils.v(TAG, "MCU版本为空");
                    updateCheckMcu(true, firmwareVersionBean);
                } else {
                    // When the record has no MCU version, the method returns early, so updateMcu
                    // and ivTip2 keep their previous values.
                    if (TextUtils.isEmpty(firmwareVersionBean.getFirVersion1())) {
                        return;
                    }
                    currentVer = firmwareVersionBean.getFirVersion1().split("\\.");
                    upgradeVer = deviceUpdateInfo.getMcuVersion().split("\\.");
                    if (currentVer[0].equals(upgradeVer[0])) {
                        if (Integer.parseInt(currentVer[1]) > Integer.parseInt(upgradeVer[1])) {
                            updateCheckMcu(true, firmwareVersionBean);
                        } else if (Integer.parseInt(currentVer[1]) == Integer.parseInt(upgradeVer[1])) {
                            updateCheckMcu(Integer.parseInt(currentVer[2]) > Integer.parseInt(upgradeVer[2]), firmwareVersionBean);
                        } else {
                            updateCheckMcu(false, firmwareVersionBean);
                        }
                    } else {
                        updateCheckMcu(Integer.parseInt(currentVer[0].substring(1)) > Integer.parseInt(upgradeVer[0].substring(1)), firmwareVersionBean);
                    }
                }

            } else {
                LogUtils.v(TAG, "没有取到比对的产品型号");
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "initVersion异常：" + e.getMessage());
        }
    }

    /**
     * Fills deviceUpdateInfo with the target BLE firmware: the v5 fields, with the ble5g flag set,
     * for v5-prefixed versions, and the main fields otherwise. This replaces the device's own BLE
     * version with the server version. It then sets updateBle and the tip icon from needUpdate.
     */
    private void updateCheckVer(boolean needUpdate, FirmwareVersionBean firmwareVersionBean) {
        if (!TextUtils.isEmpty(deviceUpdateInfo.getBleVersion()) && (deviceUpdateInfo.getBleVersion().startsWith("v5") || deviceUpdateInfo.getBleVersion().startsWith("V5"))) {
            deviceUpdateInfo.setBle5g(true);
            deviceUpdateInfo.setBleVersion(firmwareVersionBean.getF_Version2());
            deviceUpdateInfo.setBleVersionName(firmwareVersionBean.getF_filename2());
            deviceUpdateInfo.setBleVersionUrl(firmwareVersionBean.getF_url2());
        } else {
            deviceUpdateInfo.setBleVersion(firmwareVersionBean.getVersion());
            deviceUpdateInfo.setBleVersionUrl(firmwareVersionBean.getVersionUrl());
            deviceUpdateInfo.setBleVersionName(firmwareVersionBean.getFirFileName());
        }

        if (needUpdate) {
            updateBle = true;
            ivTip1.setVisibility(View.VISIBLE);
        } else {
            updateBle = false;
            ivTip1.setVisibility(View.GONE);
        }
    }

    /**
     * Same as updateCheckVer for the MCU. The target version, URL and file name always come from
     * the record's first firmware fields.
     */
    private void updateCheckMcu(boolean needUpdate, FirmwareVersionBean firmwareVersionBean) {
        deviceUpdateInfo.setMcuVersionUrl(firmwareVersionBean.getFirUrl1());
        deviceUpdateInfo.setMcuVersion(firmwareVersionBean.getFirVersion1());
        deviceUpdateInfo.setMcuVersionName(firmwareVersionBean.getFirFilename1());
        if (needUpdate) {
            updateMcu = true;
            ivTip2.setVisibility(View.VISIBLE);
        } else {
            updateMcu = false;
            ivTip2.setVisibility(View.GONE);
        }
    }

    /**
     * Gate before any update: Bluetooth must be on and the phone battery above 20 %. For example,
     * 20 % shows the tip dialog and stops, while 21 % goes on to query the device battery, whose
     * result leads to the update screen.
     */
    private void updateCheck() {
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        boolean blueEnable = adapter.isEnabled();
        if (!blueEnable) {
            ToastUtils.show(mActivity.getResources().getString(R.string.toast_scan_7));
            return;
        }

        BatteryManager bManager = (BatteryManager) mActivity.getSystemService(BATTERY_SERVICE);
        int currentEle = bManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        LogUtils.v(TAG, "当前手机电量：" + currentEle);
        if (currentEle > 20) {
            getLampBatteryInfo();
        } else {
            new ManagerTipDialog(mContext, mActivity).show(mActivity.getResources().getString(R.string.dialog_update_tip2));
        }
    }

    /**
     * Over a direct BLE connection, the battery command is sent and a 10 s timeout is armed.
     * Through a gateway the battery is asked of the server, and getBatterySucceed goes on. With
     * neither, the pending update type is cleared.
     */
    private void getLampBatteryInfo() {
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            showLoading();
            isClickResponse = true;
            // The sign code is stored as a decimal string and parsed to the int that the command
            // builder takes. A non-numeric code throws here.
            byte[] cmd1 = BleCmdManager.dataBatteryStatus(Integer.parseInt(voiceLampInfo.getLampSignCode()));
            SmartHomeApp.bleManagerUtil.write(cmd1);
            mHandler.postDelayed(getBatteryOut, 10 * 1000);
        } else {
            if (CommonShow.runGateway()) {
                mPresenter.getLampBattery(Global.currentGroup.getGroupId(), voiceLampInfo.getLampID());
            } else {
                // No BLE link and no gateway, so the pending update is dropped and the user is
                // told a gateway is needed.
                updateType = 0;
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }

    /**
     * Also clears both packet flags, so a half-received reply does not count toward the next
     * query.
     */
    private void resetGetBatteryUi() {
        hideLoading();
        flagPackage0 = false;
        flagPackage1 = false;
    }

    /**
     * Runs 10 s after a BLE battery request unless both packets arrived first. For a pending BLE
     * or MCU update it still opens the update screen without a battery check. It then clears the
     * pending type and shows a toast. With updateType 3 it only resets and shows the toast.
     */
    private final Runnable getBatteryOut = () -> {
        if (!flagPackage0 || !flagPackage1) {
            if (updateType == TYPE_MCU) {
                jumpMcuUpdate();
            } else if (updateType == TYPE_BLE) {
                jumpBleUpdate();
            }
            updateType = 0;
            resetGetBatteryUi();
            ToastUtils.show(getString(R.string.toast_param_1));
        }
    };

    /**
     * The reply's byte 2 is the packet index and the payload starts at byte 3. Replies of three
     * bytes or fewer only re-check the flags. Once both packets are in, the timeout is cancelled
     * and the merged buffer goes to the battery dialog (type 3) or to the update gate.
     */
    private void getBatteryDetail(byte[] paramReply) {
        if (paramReply.length > 3) {
            if (paramReply[2] == 0) {
                flagPackage0 = true;
                System.arraycopy(paramReply, 3, replyContent, 0, paramReply.length - 3);
            } else if (paramReply[2] == 1) {
                flagPackage1 = true;
                System.arraycopy(paramReply, 3, replyContent, 5, paramReply.length - 3);
            }
        }

        if (flagPackage0 && flagPackage1) {
            LogUtils.v(TAG, "====电量信息合并====" + DataHandlerUtils.bytesToHexStr(replyContent));
            isClickResponse = false;
            mHandler.removeCallbacks(getBatteryOut);
            resetGetBatteryUi();
            if (updateType == 3 && batteryDialog != null) {
                batteryDialog.updateBleInfo(replyContent);
            } else {
                getBatteryInfo();
            }
        }
    }

    /**
     * Reads the merged buffer as unsigned values: [0] voltage in tenths of a volt, [5] capacity %,
     * [6] loss %, [7] and [8] charge count, low byte first. For example, 37 gives 3.7 V, and bytes
     * 44 and 1 give 44 + 256 = 300 cycles.
     */
    private void getBatteryInfo() {
        List<Integer> batteryList = DataHandlerUtils.bytesToArrayList(replyContent);
        int batteryVer = batteryList.get(0);
        BigDecimal batteryVerDecimal = BigDecimal.valueOf(batteryVer / 10.00F);
        double batteryVers = batteryVerDecimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
        LogUtils.v(TAG, "电池电压：" + batteryVers + "V");
        LogUtils.v(TAG, "电池容量：" + batteryList.get(5) + "%");
        LogUtils.v(TAG, "电池损耗率：" + batteryList.get(6) + "%");
        int cycleCt = batteryList.get(7) + (batteryList.get(8) << 8);
        LogUtils.v(TAG, "充电次数：" + cycleCt + "次");
        // Capacity from 1 to 19 % blocks the update. A value of 0 is let through, like any value
        // of 20 or more.
        if (batteryList.get(5) < 20 && batteryList.get(5) != 0) {
            updateType = 0;
            new ManagerTipDialog(mContext, mActivity).show(getString(R.string.dialog_update_tip1));
        } else {
            jumpBatteryInfoUpdate();
        }
    }

    /**
     * Opens the screen for the pending update type, if any, and always clears updateType
     * afterwards so a later reply cannot start it again.
     */
    private void jumpBatteryInfoUpdate() {
        if (updateType == TYPE_BLE) {
            jumpBleUpdate();
        } else if (updateType == TYPE_MCU) {
            jumpMcuUpdate();
        }
        updateType = 0;
    }

    private void jumpBleUpdate() {
        Intent intent = new Intent(mContext, BleUpdateActivity.class);
        intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
        intent.putExtra("type", DeviceBleTypeEnum.BLE_SPEAKER.getCmd());
        startActivity(intent);
    }

    private void jumpMcuUpdate() {
        Intent intent = new Intent(mContext, McuUpdateActivity.class);
        intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
        intent.putExtra("type", InternetAccessEnum.DEVICE_SPEAKER.getCmd());
        startActivity(intent);
    }

    /**
     * isOut marks the rescan after a leave-network timeout. In that mode, finding the device with
     * the speaker name prefix deletes it on the server, and finishing without that offers a forced
     * delete.
     */
    private void startScanning(boolean isOut) {

        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    // If the scan fails to start while another scan is running, it gives up. If
                    // the scanner is idle, it retries after 3 s, provided Bluetooth and location
                    // are still on.
                    if (!success) {
                        if (BleScanner.getInstance().getScanState() != BleScanState.STATE_IDLE) {
                            LogUtils.v(TAG, "scan action already exists, complete the previous scan action first");
                            hideLoading();
                        } else {
                            if (mHandler != null) {
                                mHandler.postDelayed(() -> {
                                    if (BleUtil.checkBleOpen(mContext) && PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                        startScanning(isOut);
                                    } else {
                                        hideLoading();
                                    }
                                }, 3000);
                            }
                        }
                    }
                }

                @Override
                public void onScanning(BleDevice bleDevice) {

                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    LogUtils.v(TAG, "onScanFinished（）蓝牙扫描结束");
                    if (!deleteDeal && isOut) {
                        deleteEnforce(getString(R.string.dialog_tip_1));
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    // Advertisements without a name are skipped before the MAC check.
                    if (TextUtils.isEmpty(bleDevice.getName())) {
                        return;
                    }
                    try {
                        if (Global.recognizerInfo.getMac().equals(bleDevice.getMac())) {
                            LogUtils.v(TAG, "查询的灯具设备：" + Global.recognizerInfo.getName() + "--" + Global.recognizerInfo.getSignCode() + "---" + bleDevice.getRssi());
                            Global.recognizerInfo.setRssi(bleDevice.getRssi());
                            String signal = String.format(getString(R.string.unit_db), bleDevice.getRssi());
                            tvRssi.setText(signal);
                            BleManager.getInstance().cancelScan();
                            // The scan is cancelled as soon as the target MAC is seen. This
                            // updates RSSI in both modes, and the delete happens only in rescan
                            // mode when the name starts with Global.PrefSpeaker.
                            if (isOut && bleDevice.getName().startsWith(Global.PrefSpeaker)) {
                                deleteDeal = true;
                                mPresenter.deleteLamp(Global.recognizerInfo);
                            }
                        }
                    } catch (Exception e) {
                        BleManager.getInstance().cancelScan();
                        LogUtils.e(TAG, "扫描结束：" + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败：" + e.getMessage());
        }
    }

    @OnClick({R.id.rl_battery_status, R.id.rl_fault_status, R.id.tv_identify_delete, R.id.rl_ble_version, R.id.rl_mcu_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_battery_status:
                batteryDialog = new DeviceBatteryDialog(mContext, mActivity);
                batteryDialog.show(voiceLampInfo, DeviceBleTypeEnum.BLE_SPEAKER.getCmd());
                // Type 3 is set after the dialog is shown so that the battery result fills the
                // dialog instead of starting an update.
                updateType = 3;
                getLampBatteryInfo();

                break;
            case R.id.rl_fault_status:
                faultDialog = new DeviceFaultDialog(mContext, mActivity);
                faultDialog.show(voiceLampInfo);
                getFaultInfo();
                break;
            case R.id.tv_identify_delete:
                if (CommonShow.hasGroupPermission(GroupPermissionEnum.ADD_DELETE.getCmd())) {
                    networkOutLamp();
                } else {
                    CommonShow.showNoAuthorityTip(mContext);
                }
                break;
            case R.id.rl_ble_version:
                if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                    if (updateBle) {
                        updateType = TYPE_BLE;
                        updateCheck();
                    }
                } else {
                    CommonShow.showNoAuthorityTip(mContext);
                }
                break;
            case R.id.rl_mcu_version:
                if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                    if (updateMcu) {
                        updateType = TYPE_MCU;
                        updateCheck();
                    }
                } else {
                    CommonShow.showNoAuthorityTip(mContext);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same transport choice as the battery query, with one 10 s timeout. The BLE reply comes in as
     * Msg_GET_Fault and the gateway reply through getFaultSucceed. With neither available, only
     * the gateway tip is shown.
     */
    private void getFaultInfo() {
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            showLoading();
            byte[] cmd1 = BleCmdManager.dataFaultStatus(Integer.parseInt(voiceLampInfo.getLampSignCode()));
            SmartHomeApp.bleManagerUtil.write(cmd1);
            mHandler.postDelayed(runGetFaultOut, 10 * 1000);
        } else {
            if (CommonShow.runGateway()) {
                mPresenter.getVoiceFault(Global.currentGroup.getGroupId(), voiceLampInfo.getLampID());
            } else {
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }

    private final Runnable runGetFaultOut = () -> {
        hideLoading();
        ToastUtils.show(getString(R.string.lamp_fault_11));
    };

    /**
     * With a direct link, it sends the leave-network command and arms workOutRun. The timeout is
     * posted before the write, so it still runs if building or writing the command throws. Without
     * a link, it goes straight to the forced-delete dialog.
     */
    private void networkOutLamp() {
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            mHandler.postDelayed(workOutRun, 10 * 1000);
            try {
                showLoading();
                isClickResponse = true;
                byte[] cmd = BleCmdManager.dataNetWorkOut(Integer.parseInt(Global.recognizerInfo.getSignCode()));
                SmartHomeApp.bleManagerUtil.write(cmd);
            } catch (Exception e) {
                LogUtils.v(TAG, "异常信息：" + e.getMessage());
            }
        } else {
            deleteEnforce(getString(R.string.lamp_delete_tip));
        }

    }

    /**
     * The dialog is created once and reused. Confirming opens a verify dialog with a random code,
     * and entering it calls the presenter's forced delete.
     */
    private void deleteEnforce(String content) {
        hideLoading();
        if (enforceDialog == null) {
            enforceDialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
        }
        enforceDialog.show(getString(R.string.dialog_content_1), content, getString(R.string.cancel), getString(R.string.force_delete), (view, text) -> {
            // Math.random() is in [0, 1), so the code is in 100000..999999. For example, 0.5 gives
            // (4.5 + 1) * 100000 = 550000.
            int randomNum = (int) ((Math.random() * 9 + 1) * 100000);
            LogUtils.v(TAG, "你本次生成的6位安全验证码为：" + randomNum);
            DeviceDeleteVerifyDialog deleteVerifyDialog = new DeviceDeleteVerifyDialog(mContext, mActivity);
            deleteVerifyDialog.show(getString(R.string.enforce_delete_tip), "", randomNum + "", (view1, text1) -> mPresenter.enforceDeleteLamp(Global.recognizerInfo));
        });
    }

    /**
     * If no matching leave-network reply came within 10 s, it resets the delete state and rescans
     * in isOut mode to check whether the device still advertises.
     */
    private final Runnable workOutRun = new Runnable() {
        @Override
        public void run() {
            if (isClickResponse) {
                LogUtils.v(TAG, "退网超时！");
                deleteDeal = false;
                isClickResponse = false;
                startScanning(true);
            }


        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from request 17, scanning restarts only if location services are on.
        if (requestCode == 17) {
            if (PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                startScanning(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {
        LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());

        // Delete replies are handled only while a BLE reply is awaited, which msgLampNetOut then
        // matches against the device's sign code.
        if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_DELETE_LAMP)) {
            byte[] paramReply = (byte[]) messageEvent.getObject();
            LogUtils.v(TAG, "接收到蓝牙回复删除灯具信息：" + DataHandlerUtils.bytesToHexStr(paramReply));
            if (isClickResponse) {
                msgLampNetOut(paramReply);
            }
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_GET_Battery)) {
            byte[] paramReply = (byte[]) messageEvent.getObject();
            LogUtils.v(TAG, "获取到的电池信息" + HexUtil.formatHexString(paramReply));
            // Battery packets are merged only during an active BLE battery request with a pending
            // purpose, so stray packets do not change replyContent.
            if (isClickResponse && updateType != 0) {
                getBatteryDetail(paramReply);
            }
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_LAMP_VERSION)) {
            LogUtils.v(TAG, "收到更新语音灯版本信息");
            initDefaultLamp();
            initVersion();
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_GET_Fault)) {
            byte[] paramReply = (byte[]) messageEvent.getObject();
            // Byte 3 of the fault reply is logged bit by bit. Receiving it cancels the fault
            // timeout, even if the fault dialog has been dropped.
            LogUtils.v(TAG, "获取到的故障信息" + DataHandlerUtils.getBit(paramReply[3]));
            hideLoading();
            mHandler.removeCallbacks(runGetFaultOut);
            if (faultDialog != null) {
                faultDialog.updateBleInfo(paramReply);
            }
        }

    }

    /**
     * Byte 1 of the reply, read unsigned, must equal the sign code. For example, byte 0xC8 matches
     * sign code "200". On a match the delete is issued after 1 s, and the pending timeout is
     * removed at the same moment.
     */
    private void msgLampNetOut(byte[] paramReply) {
        if (Byte.toUnsignedInt(paramReply[1]) == Integer.parseInt(Global.recognizerInfo.getSignCode())) {
            LogUtils.v(TAG, "灯具退网操作成功！");
            isClickResponse = false;
            mHandler.postDelayed(() -> {
                mHandler.removeCallbacks(workOutRun);
                mPresenter.deleteLamp(Global.recognizerInfo);
            }, 1000);
        }
    }

    @Override
    public void deleteUserSuccess() {

    }

    /**
     * Gateway battery result. Type 3 only updates the dialog. Otherwise capacity above 20 %
     * proceeds. Product types listed in Constant.UPDATE_LAMP_TYPES may also proceed from 10 %
     * upwards, and anything lower, or any other type at 20 % or less, clears the pending update
     * and shows a tip. For example, 15 % proceeds only for a listed type.
     */
    @Override
    public void getBatterySucceed(LampBatteryBean batteryBean) {
        LogUtils.v(TAG, "联网获取电池信息成功");
        if (updateType == 3 && batteryDialog != null) {
            batteryDialog.updateGatewayInfo(batteryBean);
        } else {
            if (Integer.parseInt(batteryBean.getCapacity()) > 20) {
                jumpBatteryInfoUpdate();
            } else {
                if (Arrays.asList(Constant.UPDATE_LAMP_TYPES).contains(voiceLampInfo.getLampProductType())) {
                    if (Integer.parseInt(batteryBean.getCapacity()) >= 10) {
                        jumpBatteryInfoUpdate();
                    } else {
                        updateType = 0;
                        new ManagerTipDialog(mContext, mActivity).show(getString(R.string.dialog_update_tip1));
                    }
                } else {
                    updateType = 0;
                    new ManagerTipDialog(mContext, mActivity).show(getString(R.string.dialog_update_tip1));
                }

            }
        }

    }

    /**
     * Removes the first entry with the same rec id from the global recognizer list and from the
     * global speaker list. It then posts DELETE_GROUP_LAMP and closes the screen after 2 s.
     */
    @Override
    public void deleteLampSucceed(RecognizerInfo voiceLamp) {
        LogUtils.v(TAG, "退网成功！" + voiceLamp.getName());
        ToastUtils.show(getString(R.string.toast_13) + voiceLamp.getName());
        for (Iterator<RecognizerInfo> iterator = Global.currentGroupIdentify.iterator(); iterator.hasNext(); ) {
            RecognizerInfo next = iterator.next();
            if (voiceLamp.getRecID().equals(next.getRecID())) {
                iterator.remove();
                break;
            }
        }
        for (Iterator<VoiceLampInfo> iterator = Global.currentGroupSpeaks.iterator(); iterator.hasNext(); ) {
            VoiceLampInfo next = iterator.next();
            if (next.getLampID().equals(voiceLamp.getRecID())) {
                iterator.remove();
                break;
            }
        }
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DELETE_GROUP_LAMP));
        mHandler.postDelayed(() -> {
            hideLoading();
            finish();
        }, 2000);
    }

    @Override
    public void getFaultSucceed(LampFaultBean faultBean) {
        LogUtils.v(TAG, "获取故障信息成功");
        if (faultDialog != null) {
            faultDialog.updateGatewayInfo(faultBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When not connected and Global.isScanLampBack is set, it asks for a BLE reconnect through
        // EventBus.
        if (!SmartHomeApp.isConnected && Global.isScanLampBack) {
            LogUtils.v(TAG, "CONNECT_BLE 》》》SEND5");
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CONNECT_BLE));
        }
        LogUtils.v(TAG, "onResume()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop. Replies that arrive while the
        // screen is stopped are missed and left to the 10 s timeouts.
        EventBus.getDefault().register(this);
        LogUtils.v(TAG, "onStart()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onStop()");
    }

    /**
     * Cancels any running scan and removes every pending Handler task, so timeouts and delayed
     * deletes or finishes do not run after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (BleScanner.getInstance().getScanState() != BleScanState.STATE_IDLE) {
            BleManager.getInstance().cancelScan();
        }
        LogUtils.v(TAG, "onDestroy()");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
