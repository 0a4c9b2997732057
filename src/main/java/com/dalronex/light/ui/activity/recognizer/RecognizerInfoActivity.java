/*
 * Shows one recognizer device, taken from Global.recognizerInfo, and drives its battery, fault,
 * member-deletion, network-leave and firmware-update actions. Each action sends a BLE command when
 * SmartHomeApp reports a connected link, otherwise goes through the presenter when a gateway can
 * run. Answers arrive either as EventBus messages in onMessageEventMainThread or as presenter
 * callbacks. Shared fields tie a request to its reply: isClickResponse marks a BLE request
 * awaiting an answer, updateType records who asked for battery data, and each BLE request posts a
 * 10-second timeout Runnable on mHandler that the matching reply removes. Local firmware versions
 * are compared with stored server versions to show update markers.
 */
package com.dalronex.light.ui.activity.recognizer;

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
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.entity.identify.RecUser;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.entity.lamp.LampBatteryBean;
import com.dalronex.light.entity.lamp.LampFaultBean;
import com.dalronex.light.entity.lamp.LampParamInfo;
import com.dalronex.light.enums.DeviceBleTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.model.FirmwareVersionBean;
import com.dalronex.light.mvp.presenter.identify.IdentifyParamPresenter;
import com.dalronex.light.mvp.pvicontract.identify.IIdentifyParamContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.lamp.BleUpdateActivity;
import com.dalronex.light.ui.views.dialog.DeviceBatteryDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteVerifyDialog;
import com.dalronex.light.ui.views.dialog.DeviceFaultDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.ui.views.dialog.RecognizerUsersDialog;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.TaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Events reach this screen only between onStart and onStop, because the EventBus registration
 * happens there.
 */
public class RecognizerInfoActivity extends BaseTitleMvpActivity<IdentifyParamPresenter> implements IIdentifyParamContract.View {
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_identify_ver)
    TextView tvIdentifyVer;
    @BindView(R.id.tv_ble_ver)
    TextView tvBleVer;
    @BindView(R.id.tv_identify_type)
    TextView tvType;
    @BindView(R.id.tv_lamp_mac)
    TextView tvLampMac;
    @BindView(R.id.tv_identify_id)
    TextView tvBtId;
    @BindView(R.id.tv_identify_rssi)
    TextView tvRssi;
    @BindView(R.id.iv_tip1)
    ImageView ivTip1;
    @BindView(R.id.iv_tip2)
    ImageView ivTip2;
    /**
     * Main-looper handler that carries every timeout, retry and delayed step; onDestroy clears all
     * of them at once.
     */
    private Handler mHandler;
    /**
     * Set when a scan started by the leave timeout found the device and began the server delete;
     * onScanFinished then skips the forced-delete dialog.
     */
    private boolean deleteDeal;
    /**
     * Bluetooth firmware holder: it first keeps the device's own version for comparison, then the
     * server version, file name and URL handed to the update screen.
     */
    private DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
    /**
     * Module firmware holder with the same role, keyed by the module MAC instead of the device
     * MAC.
     */
    private DeviceUpdateInfo deviceUpdateInfo2 = new DeviceUpdateInfo();
    /**
     * True only when initVersion found a newer server Bluetooth version; the version row ignores
     * clicks while it is false.
     */
    private boolean updateBle;
    private boolean updateMcu;
    /**
     * 0 means nothing pending, TYPE_BLE or TYPE_MCU an update waiting for a device battery check,
     * and 3 a battery read for the battery dialog.
     */
    private int updateType;
    /**
     * True while a BLE command awaits its reply; most replies arriving while it is false are
     * ignored.
     */
    private boolean isClickResponse;
    private static final int TYPE_BLE = 1;
    private static final int TYPE_MCU = 2;
    /**
     * Receives a battery reply from byte 3 onward; the copy only fits replies of at most eight
     * bytes, and getBatteryInfo reads index 4.
     */
    private byte[] replyContent = new byte[5];
    /**
     * Filled once from the recognizer and handed to the battery and fault dialogs.
     */
    private LampParamInfo lampParamInfo = new LampParamInfo();
    private DeviceBatteryDialog batteryDialog;
    private RecognizerUsersDialog usersDialog;
    private DeviceFaultDialog faultDialog;
    private DeviceDeleteEnforceDialog enforceDialog;
    /**
     * Member picked for deletion; set from the DELETE_IDENTIFY_USER event and read again when the
     * BLE reply or the presenter confirms.
     */
    private RecUser deleteUser;

    @Override
    protected int getContentView() {
        return R.layout.activity_recognizer_info;
    }

    @Override
    protected void initView() {
        super.initView();
        mHandler = new Handler(getMainLooper());
        titleBack.setVisibility(View.VISIBLE);
        // Without a selected recognizer the screen has nothing to show and closes.
        if (Global.recognizerInfo != null) {
            initDefaultLamp();
            // The stored RSSI is shown only when it is non-zero and the currently connected BLE
            // device is this recognizer, matched by MAC.
            if (Global.recognizerInfo.getRssi() != 0) {
                if (SmartHomeApp.bleDeviceConnect != null && SmartHomeApp.bleDeviceConnect.getDevice().getAddress().equals(Global.recognizerInfo.getMac())) {
                    String rssiStr = String.format(getString(R.string.unit_db), Global.recognizerInfo.getRssi());
                    tvRssi.setText(rssiStr);
                }
            }
            BleUtil apiUtil = BleUtil.getApiUtil(mHandler, false);
            // Permission checks run on a background task; the scan is started back on the UI
            // thread with deleteOperate false, so it only refreshes the RSSI.
            TaskManager.getTaskManager().execute(() -> {
                if (apiUtil.hasBlePermission(mActivity)) {
                    if (apiUtil.checkGranted(mActivity)) {
                        runOnUiThread(() -> startScanning(false));
                    }
                }
            });
            initVersion();
        } else {
            finish();
        }
    }

    @OnClick({R.id.rl_battery_status, R.id.tv_identify_delete, R.id.rl_fault_status, R.id.rl_ble_version, R.id.rl_members, R.id.rl_mcu_version,})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // Opens the battery dialog with static info first, then requests live data; updateType 3
        // routes the reply to the dialog instead of the update check.
        if (viewId == R.id.rl_battery_status) {
            batteryDialog = new DeviceBatteryDialog(mContext, mActivity);
            batteryDialog.show(lampParamInfo, DeviceBleTypeEnum.BLE_REC_MESH.getCmd());
            updateType = 3;
            getLampBatteryInfo();
        } else if (viewId == R.id.rl_fault_status) {
            faultDialog = new DeviceFaultDialog(mContext, mActivity);
            faultDialog.show(lampParamInfo);
            getFaultInfo();
        } else if (viewId == R.id.rl_members) {
            usersDialog = new RecognizerUsersDialog(mContext, mActivity);
            // Copies the recognizer's member array into a new list for the dialog.
            ArrayList<RecUser> users = new ArrayList<>(Arrays.asList(Global.recognizerInfo.getRecUsers()));
            usersDialog.show(users);
        } else if (viewId == R.id.tv_identify_delete) {
            // Leaving the network needs the add/delete group permission; both version rows need
            // the device management permission.
            boolean hasGroupPermission = CommonShow.hasGroupPermission(GroupPermissionEnum.ADD_DELETE.getCmd());
            if (hasGroupPermission) {
                networkOutLamp();
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        } else if (viewId == R.id.rl_ble_version) {
            boolean hasGroupPermission = CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd());
            if (hasGroupPermission) {
                // Nothing happens here unless initVersion found a newer version.
                if (updateBle) {
                    updateType = TYPE_BLE;
                    updateCheck();
                }
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        } else if (viewId == R.id.rl_mcu_version) {
            boolean hasGroupPermission = CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd());
            if (hasGroupPermission) {
                if (updateMcu) {
                    updateType = TYPE_MCU;
                    updateCheck();
                }
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        }
    }

    /**
     * 初始化灯具信息
     */
    private void initDefaultLamp() {
        // Copies the recognizer's identity into lampParamInfo so the battery and fault dialogs can
        // address it.
        lampParamInfo.setLampID(Global.recognizerInfo.getRecID());
        lampParamInfo.setLampName(Global.recognizerInfo.getName());
        lampParamInfo.setLampSignCode(Global.recognizerInfo.getSignCode());
        lampParamInfo.setLampMac(Global.recognizerInfo.getMac());
        lampParamInfo.setLampProductType(Global.recognizerInfo.getProType());
        tvDeviceName.setText(Global.recognizerInfo.getName());
        titleName.setText(getString(R.string.device_info));
        titleName.setText(Global.recognizerInfo.getName());
        tvType.setText(Global.recognizerInfo.getProType());
        tvLampMac.setText(Global.recognizerInfo.getMac());
        tvBtId.setText(Global.recognizerInfo.getBtId());
    }

    /**
     * Runs at start and again on UPDATE_LAMP_VERSION. It reloads the local versions into both
     * holders before comparing, because updateCheckVer and updateCheckMcu overwrite them with
     * server data.
     */
    private void initVersion() {
        try {
            tvBleVer.setText(Global.recognizerInfo.getBluetoothVer());
            tvIdentifyVer.setText(Global.recognizerInfo.getModuleVer());
            deviceUpdateInfo.setLampId(Global.recognizerInfo.getRecID());
            deviceUpdateInfo.setBleVersion(Global.recognizerInfo.getBluetoothVer());
            deviceUpdateInfo.setDeviceMac(Global.recognizerInfo.getMac());

            deviceUpdateInfo2.setLampId(Global.recognizerInfo.getRecID());
            deviceUpdateInfo2.setBleVersion(Global.recognizerInfo.getModuleVer());
            deviceUpdateInfo2.setDeviceMac(Global.recognizerInfo.getModuleMac());

            // Server versions come from the local LitePal table, matched by product type; without
            // a row both update flags keep their previous values.
            FirmwareVersionBean firmwareVersion = LitePal.where("F_DeviceModel=?", Global.recognizerInfo.getProType()).findFirst(FirmwareVersionBean.class);
            LogUtils.v(TAG, "服务器版本信息：" + firmwareVersion);
            if (firmwareVersion != null) {
                try {
                    String bleVer = Global.recognizerInfo.getBluetoothVer();
                    // An empty Bluetooth version always counts as outdated.
                    if (TextUtils.isEmpty(bleVer)) {
                        updateCheckVer(true, firmwareVersion);
                    } else {
                        String[] verServers;
                        // A local version starting with v5 or V5 is compared with the second
                        // server version field, any other with the main one.
                        if (deviceUpdateInfo.getBleVersion().startsWith("v5") || deviceUpdateInfo.getBleVersion().startsWith("V5")) {
                            verServers = firmwareVersion.getF_Version2().split("\\.");
                        } else {
                            verServers = firmwareVersion.getVersion().split("\\.");
                        }
                        String[] verLocal = deviceUpdateInfo.getBleVersion().split("\\.");
                        // Versions are dot-separated with a one-letter prefix on the first
                        // segment. Equal majors compare the middle number, then the last; for
                        // example server v5.2.0 against local v5.1.3 gives 2 > 1 and offers an
                        // update, while v5.1.3 against v5.1.3 gives 3 > 3, false. With a single
                        // segment on either side no flag changes.
                        if (verServers.length > 1 && verLocal.length > 1) {
                            if (verServers[0].equals(verLocal[0])) {
                                if (Integer.parseInt(verServers[1]) > Integer.parseInt(verLocal[1])) {
                                    updateCheckVer(true, firmwareVersion);
                                } else if (Integer.parseInt(verServers[1]) == Integer.parseInt(verLocal[1])) {
                                    boolean tip = Integer.parseInt(verServers[2]) > Integer.parseInt(verLocal[2]);
                                    updateCheckVer(tip, firmwareVersion);
                                } else {
                                    updateCheckVer(false, firmwareVersion);
                                }
                            } else {
                                // Different majors compare the digits after the prefix: server
                                // v6.0.1 against local v5.9.9 compares 6 with 5 and offers the
                                // update.
                                boolean tip = Integer.parseInt(verServers[0].substring(1)) > Integer.parseInt(verLocal[0].substring(1));
                                updateCheckVer(tip, firmwareVersion);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A non-numeric segment or a missing third segment ends the Bluetooth check
                    // here with only a log; the module check below still runs.
                    LogUtils.e(TAG, "蓝牙版本信息异常：" + e.getMessage());
                }

                // The module version follows the same rules against FirVersion1, and an empty one
                // always counts as outdated.
                if (TextUtils.isEmpty(Global.recognizerInfo.getModuleVer())) {
                    LogUtils.v(TAG, "MCU版本为空");
                    updateCheckMcu(true, firmwareVersion);
                } else {
                    String[] verServer2 = firmwareVersion.getFirVersion1().split("\\.");
                    String[] verLocal2 = deviceUpdateInfo2.getBleVersion().split("\\.");
                    if (verServer2.length > 1 && verLocal2.length > 1) {
                        if (verServer2[0].equals(verLocal2[0])) {
                            if (Integer.parseInt(verServer2[1]) > Integer.parseInt(verLocal2[1])) {
                                updateCheckMcu(true, firmwareVersion);
                            } else if (Integer.parseInt(verServer2[1]) == Integer.parseInt(verLocal2[1])) {
                                boolean tip2 = Integer.parseInt(verServer2[2]) > Integer.parseInt(verLocal2[2]);
                                updateCheckMcu(tip2, firmwareVersion);
                            } else {
                                updateCheckMcu(false, firmwareVersion);
                            }
                        } else {
                            boolean tip2 = Integer.parseInt(verServer2[0].substring(1)) > Integer.parseInt(verLocal2[0].substring(1));
                            updateCheckMcu(tip2, firmwareVersion);
                        }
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
     * Fills the Bluetooth holder with the server file data for the device family even when no
     * update is offered, then sets the flag and marker. The v5 test reads the holder's version,
     * which initVersion has just set to the local one.
     */
    private void updateCheckVer(boolean tip, FirmwareVersionBean firmwareVersion) {
        if (!TextUtils.isEmpty(deviceUpdateInfo.getBleVersion()) && (deviceUpdateInfo.getBleVersion().startsWith("v5") || deviceUpdateInfo.getBleVersion().startsWith("V5"))) {
            // Marks a 5-series device for the update screen.
            deviceUpdateInfo.setBle5g(true);
            deviceUpdateInfo.setBleVersion(firmwareVersion.getF_Version2());
            deviceUpdateInfo.setBleVersionName(firmwareVersion.getF_filename2());
            deviceUpdateInfo.setBleVersionUrl(firmwareVersion.getF_url2());
        } else {
            deviceUpdateInfo.setBleVersion(firmwareVersion.getVersion());
            deviceUpdateInfo.setBleVersionUrl(firmwareVersion.getVersionUrl());
            deviceUpdateInfo.setBleVersionName(firmwareVersion.getFirFileName());
        }
        if (tip) {
            updateBle = true;
            ivTip1.setVisibility(View.VISIBLE);
        } else {
            updateBle = false;
            ivTip1.setVisibility(View.GONE);
        }
    }

    /**
     * Always points the module holder at the FirVersion1 files, then sets the flag and its marker.
     */
    private void updateCheckMcu(boolean tip2, FirmwareVersionBean firmwareVersion) {
        deviceUpdateInfo2.setBleVersionUrl(firmwareVersion.getFirUrl1());
        deviceUpdateInfo2.setBleVersion(firmwareVersion.getFirVersion1());
        deviceUpdateInfo2.setBleVersionName(firmwareVersion.getFirFilename1());
        if (tip2) {
            updateMcu = true;
            ivTip2.setVisibility(View.VISIBLE);
        } else {
            updateMcu = false;
            ivTip2.setVisibility(View.GONE);
        }
    }


    /**
     * An update needs Bluetooth on and phone battery above 20 percent; only then is the device
     * battery read, and its reply decides whether the update screen opens.
     */
    private void updateCheck() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        // With Bluetooth off a toast is shown and no command is sent.
        boolean enabled = adapter.isEnabled();
        if (enabled) {
            BatteryManager mBatteryManager = (BatteryManager) mActivity.getSystemService(Context.BATTERY_SERVICE);
            int batterLevel = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            LogUtils.v(TAG, "当前手机电量：" + batterLevel);
            // At exactly 20 percent the tip dialog is shown instead.
            if (batterLevel > 20) {
                getLampBatteryInfo();
            } else {
                ManagerTipDialog dialog = new ManagerTipDialog(mContext, mActivity);
                String text = mActivity.getResources().getString(R.string.dialog_update_tip2);
                dialog.show(text);
            }
        } else {
            ToastUtils.show(mActivity.getResources().getString(R.string.toast_scan_7));
        }
    }

    /**
     * Byte 4 of the copied reply decides: above 20 or exactly 0 the pending update proceeds,
     * otherwise updateType is cleared and a tip shows. Example: an eight-byte reply ending in 0x32
     * gives 50 and proceeds; one ending in 0x0F gives 15 and stops.
     */
    private void getBatteryInfo() {
        LogUtils.v(TAG, "====合并====" + DataHandlerUtils.bytesToHexStr(replyContent));
        List<Integer> bleBytes = DataHandlerUtils.bytesToArrayList(replyContent);
        if (bleBytes.get(4) > 20 || bleBytes.get(4) == 0) {
            jumpBatteryInfoUpdate();

        } else {
            updateType = 0;
            ManagerTipDialog dialog = new ManagerTipDialog(mContext, mActivity);
            dialog.show(getString(R.string.dialog_update_tip1));
        }
    }

    /**
     * Clearing updateType after dispatch makes a later battery reply fail the updateType check in
     * the event handler, so it cannot start a second update.
     */
    private void jumpBatteryInfoUpdate() {
        if (updateType == TYPE_BLE) {
            jumpBleUpdate();
        } else if (updateType == TYPE_MCU) {
            jumpMcuUpdate();
        }

        updateType = 0;
    }

    /**
     * Sends the holder as updateCheckVer left it, so initVersion must have found a server row
     * first.
     */
    private void jumpBleUpdate() {
        Intent intent = new Intent(mContext, BleUpdateActivity.class);
        intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
        intent.putExtra("type", DeviceBleTypeEnum.BLE_REC_MESH.getCmd());
        startActivity(intent);
    }

    private void jumpMcuUpdate() {
        Intent intent = new Intent(mContext, BleUpdateActivity.class);
        intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo2);
        intent.putExtra("type", DeviceBleTypeEnum.BLE_REC_MODULE);
        startActivity(intent);
    }

    /**
     * BLE path: writes the battery command for this sign code, arms getBatteryOut, and waits for
     * Msg_GET_ELECTRICITY. Gateway path: asks the presenter, answered in getBatterySucceed. With
     * neither, the pending update is dropped and a gateway tip shown.
     */
    private void getLampBatteryInfo() {
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            showLoading();
            isClickResponse = true;
            // The sign code string is parsed as an integer; a non-numeric value throws here.
            byte[] data = IdentifyCmdManager.dataBatteryStatus(Integer.parseInt(Global.recognizerInfo.getSignCode()));
            SmartHomeApp.bleManagerUtil.write(data);
            mHandler.postDelayed(getBatteryOut, 10000);
        } else {
            boolean runGateway = CommonShow.runGateway();
            if (runGateway) {
                mPresenter.getLampBattery(Global.currentGroup.getGroupId(), Global.recognizerInfo.getRecID());
            } else {
                updateType = 0;
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }

    /**
     * Ends the wait and its timeout, copies the reply minus its first three bytes into
     * replyContent, then feeds the battery dialog when updateType is 3 or the update check
     * otherwise.
     */
    private void getBatteryDetail(byte[] data) {
        hideLoading();
        isClickResponse = false;
        mHandler.removeCallbacks(getBatteryOut);
        LogUtils.v(TAG, "获取到的电池信息" + DataHandlerUtils.bytesToHexStr(data));
        System.arraycopy(data, 3, replyContent, 0, data.length - 3);
        if (updateType == 3 && batteryDialog != null) {
            batteryDialog.updateBleRecsInfo(replyContent);
        } else {
            getBatteryInfo();
        }
    }

    /**
     * Gateway counterpart of getBatteryDetail: a capacity above 20 lets the pending update
     * proceed, and unlike the BLE path a capacity of 0 stops it.
     */
    @Override
    public void getBatterySucceed(LampBatteryBean lampBattery) {
        LogUtils.v(TAG, "联网获取电池信息成功");
        if (updateType == 3 && batteryDialog != null) {
            batteryDialog.updateGatewayInfo(lampBattery);
        } else {
            // A non-numeric capacity string throws here.
            int current = Integer.parseInt(lampBattery.getCapacity());
            if (current > 20) {
                jumpBatteryInfoUpdate();
            } else {
                updateType = 0;
                ManagerTipDialog dialog = new ManagerTipDialog(mContext, mActivity);
                dialog.show(getString(R.string.dialog_update_tip1));
            }
        }
    }

    /**
     * Asks the device to leave the network over BLE and arms workOutRun before writing; a matching
     * reply goes to msgLampNetOut. Without a BLE link only the forced delete is offered.
     */
    private void networkOutLamp() {
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            mHandler.postDelayed(workOutRun, 10000);
            try {
                showLoading();
                isClickResponse = true;
                byte[] data = BleCmdManager.dataNetWorkOut(Integer.parseInt(Global.recognizerInfo.getSignCode()));
                SmartHomeApp.bleManagerUtil.write(data);
            } catch (Exception e) {
                LogUtils.v(TAG, "异常信息：" + e.getMessage());
            }

        } else {
            deleteEnforce(getString(R.string.lamp_delete_tip));
        }
    }

    /**
     * The enforce dialog is created once and reused. Confirming it opens a verification dialog
     * whose callback removes the device through the presenter.
     */
    private void deleteEnforce(String content) {
        hideLoading();
        if (enforceDialog == null) {
            enforceDialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
        }
        enforceDialog.show(getString(R.string.dialog_content_1), content, getString(R.string.cancel), getString(R.string.force_delete), (view, code) -> {
            // Math.random lies in [0,1), so the code ranges from 100000 to 999999; for example 0.5
            // gives (4.5 + 1) * 100000 = 550000.
            double numCode = (Math.random() * 9 + 1) * 100000;
            int verCode = (int) numCode;
            LogUtils.v(TAG, "你本次生成的6位安全验证码为：" + verCode);
            DeviceDeleteVerifyDialog dialog = new DeviceDeleteVerifyDialog(mContext, mActivity);
            String title = getString(R.string.enforce_delete_tip);
            String top = "";
            // The generated code is shown as the verification dialog's bottom text.
            String bottom = verCode + "";
            dialog.show(title, top, bottom, (view1, text) -> {
                mPresenter.enforceDeleteLamp(Global.recognizerInfo);
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from request 17 retries the RSSI scan, provided location is now on.
        if (requestCode == 17) {
            boolean checkGpsIsOpen = PermissionCheckUtil.checkGpsIsOpen(mContext);
            if (checkGpsIsOpen) {
                startScanning(false);
            }
        }
    }


    /**
     * Fires 10 s after a BLE battery request without reply. A pending BLE or MCU update still
     * opens its update screen; then updateType is cleared, so a late battery reply is ignored by
     * the event handler.
     */
    private Runnable getBatteryOut = () -> {
        if (updateType == TYPE_MCU) {
            jumpMcuUpdate();
        } else if (updateType == TYPE_BLE) {
            jumpBleUpdate();
        }
        updateType = 0;
        hideLoading();
        ToastUtils.show(getString(R.string.toast_param_1));
    };

    /**
     * Fires 10 s after the leave command. If no reply cleared isClickResponse, a scan with
     * deleteOperate true checks whether the device still advertises: found with the recognizer
     * name prefix, it is deleted on the server; otherwise onScanFinished offers the forced delete.
     */
    private Runnable workOutRun = new Runnable() {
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


    /**
     * Scans for the recognizer by MAC to refresh its RSSI; with deleteOperate true it also chooses
     * between server delete and forced delete, as driven by workOutRun.
     */
    private void startScanning(boolean deleteOperate) {
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    if (!success) {
                        // A failed start while another scan runs is logged and ends the wait. A
                        // failed start while idle is retried after 3 s, if Bluetooth and location
                        // are on.
                        if (BleScanner.getInstance().getScanState() != BleScanState.STATE_IDLE) {
                            LogUtils.v(TAG, "scan action already exists, complete the previous scan action first");
                            hideLoading();
                        } else {
                            //延迟开启扫描
                            if (mHandler != null) {
                                mHandler.postDelayed(() -> {
                                    //获取蓝牙状态
                                    boolean checkBle = BleUtil.checkBleOpen(mContext);
                                    if (checkBle) {
                                        //检测定位状态
                                        boolean checkGpsIsOpen = PermissionCheckUtil.checkGpsIsOpen(mContext);
                                        if (checkGpsIsOpen) {
                                            startScanning(deleteOperate);
                                        } else {
                                            hideLoading();
                                        }
                                    } else {
                                        hideLoading();
                                    }
                                }, 3000);
                            }
                        }
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    // Nameless advertisements are skipped before the MAC comparison.
                    if (!TextUtils.isEmpty(bleDevice.getName())) {
                        try {
                            if (Global.recognizerInfo.getMac().equals(bleDevice.getMac())) {
                                LogUtils.v(TAG, "查询的灯具设备：" + Global.recognizerInfo.getName() + "--" + Global.recognizerInfo.getSignCode() + "---" + bleDevice.getRssi());
                                // The new RSSI is stored on the shared recognizer object, where
                                // initView reads it later.
                                Global.recognizerInfo.setRssi(bleDevice.getRssi());
                                String rssiStr = String.format(getString(R.string.unit_db), bleDevice.getRssi());
                                tvRssi.setText(rssiStr);
                                // Scanning stops at the first match.
                                BleManager.getInstance().cancelScan();
                                // deleteDeal is set so that onScanFinished, if it follows, skips
                                // the forced-delete dialog.
                                if (deleteOperate&&bleDevice.getName().startsWith(Global.PrefRecognizer)) {
                                    deleteDeal = true;
                                    mPresenter.deleteLamp(Global.recognizerInfo);
                                }
                            }
                        } catch (Exception e) {
                            BleManager.getInstance().cancelScan();
                            LogUtils.e(TAG, "扫描结束：" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onScanning(BleDevice result) {
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    LogUtils.v(TAG, "onScanFinished（）蓝牙扫描结束");
                    // Only a delete scan that did not start a server delete ends in the
                    // forced-delete dialog; refresh scans end silently.
                    if (!deleteDeal) {
                        if (deleteOperate) {
                            deleteEnforce(getString(R.string.dialog_tip_1));
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败：" + e.getMessage());
        }
    }


    /**
     * Byte 1 of the reply, read unsigned, must equal the sign code: for sign code 200 the byte
     * 0xC8 reads as 200, not -56. Clearing isClickResponse at once already makes workOutRun a
     * no-op; the server delete follows one second later.
     */
    private void msgLampNetOut(byte[] data) {
        if (Byte.toUnsignedInt(data[1]) == Integer.parseInt(Global.recognizerInfo.getSignCode())) {
            LogUtils.v(TAG, "灯具退网操作成功！");
            isClickResponse = false;
            mHandler.postDelayed(() -> {
                mHandler.removeCallbacks(workOutRun);
                mPresenter.deleteLamp(Global.recognizerInfo);

            }, 1000);
        }
    }

    /**
     * 删除蓝牙灯具数据成功
     */
    @Override
    public void deleteLampSucceed(RecognizerInfo lampInfo) {
        // Removes only the first entry with the same RecID from the group list, tells other
        // screens through DELETE_GROUP_LAMP, and closes after 2 s.
        LogUtils.v(TAG, "退网成功！" + lampInfo.getName());
        ToastUtils.show(getString(R.string.toast_13) + lampInfo.getName());
        for (Iterator<RecognizerInfo> iterator = Global.currentGroupIdentify.iterator(); iterator.hasNext(); ) {
            RecognizerInfo documentInfo = iterator.next();
            if (lampInfo.getRecID().equals(documentInfo.getRecID())) {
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

    /**
     * Same BLE-or-gateway split as the battery read; the BLE reply arrives as Msg_GET_ACCIDENT,
     * the gateway one in getFaultSucceed, and both feed faultDialog.
     */
    private void getFaultInfo() {
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            showLoading();
            isClickResponse = true;
            byte[] data = IdentifyCmdManager.dataFaultStatus(Integer.parseInt(Global.recognizerInfo.getSignCode()));
            SmartHomeApp.bleManagerUtil.write(data);
            mHandler.postDelayed(runGetFaultOut, 10000);

        } else {
            if (CommonShow.runGateway()) {
                mPresenter.getLampFault(Global.currentGroup.getGroupId(), Global.recognizerInfo.getRecID());
            } else {
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }

    @Override
    public void getFaultSucceed(LampFaultBean faultBean) {
        LogUtils.v(TAG, "获取故障信息成功");
        if (faultDialog != null) {
            faultDialog.updateGatewayInfo(faultBean);
        }
    }

    /**
     * Fault timeout: clearing isClickResponse makes a late fault reply ignored.
     */
    private Runnable runGetFaultOut = () -> {
        hideLoading();
        isClickResponse = false;
        ToastUtils.show(getString(R.string.lamp_fault_11));
    };

    private void msgDeleteUser() {
        // Like the battery and fault paths, this picks BLE only when a link is connected.
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            showLoading();
            isClickResponse = true;
            // The BLE command carries the member's mobile number, while the gateway path sends the
            // member ID.
            int signCode = Integer.parseInt(Global.recognizerInfo.getSignCode());
            int phone = deleteUser.getMobileNum();
            byte[] cmd = IdentifyCmdManager.dataDeleteUser(signCode, phone);
            SmartHomeApp.bleManagerUtil.write(cmd);
            mHandler.postDelayed(runGetReplyOut, 10000);
        } else {
            if (CommonShow.runGateway()) {
                mPresenter.netDeleteUser(Global.currentGroup.getGroupId(), deleteUser.getID());
            } else {
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }

    /**
     * Member-delete timeout; it leaves isClickResponse unchanged, so a later valid reply is still
     * accepted.
     */
    private Runnable runGetReplyOut = () -> {
        hideLoading();
        ToastUtils.show(getString(R.string.dialog_content_1));
    };

    /**
     * Presenter callback for a member deletion; the open users dialog drops the stored deleteUser.
     */
    @Override
    public void deleteUserSuccess() {
        LogUtils.v(TAG, "删除服务器成员信息成功");
        ToastUtils.show(getString(R.string.toast_gateway_3));
        if (usersDialog != null && deleteUser != null) {
            usersDialog.updateDeleteUser(deleteUser);
        }
    }

    /**
     * Runs on the main thread and dispatches on event type. BLE replies are acted on only while
     * isClickResponse is set, and battery replies also need a nonzero updateType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {
        LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
        if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_DELETE_LAMP)) {
            byte[] data = (byte[]) messageEvent.getObject();
            LogUtils.v(TAG, "接收到蓝牙回复删除灯具信息：" + DataHandlerUtils.bytesToHexStr(data));
            if (isClickResponse) {
                msgLampNetOut(data);
            }
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_GET_ELECTRICITY)) {
            byte[] data = (byte[]) messageEvent.getObject();
            if (isClickResponse && updateType != 0) {
                getBatteryDetail(data);
            }
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_LAMP_VERSION)) {
            LogUtils.v(TAG, "收到更新识别控制器版本信息");
            initVersion();
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_GET_ACCIDENT)) {
            byte[] data = (byte[]) messageEvent.getObject();
            LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
            if (isClickResponse) {
                hideLoading();
                isClickResponse = false;
                mHandler.removeCallbacks(runGetFaultOut);
                if (faultDialog != null) {
                    faultDialog.updateBleInfo(data);
                }
            }

        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.DELETE_IDENTIFY_USER)) {
            // The event object is the member to delete; it is stored first because the reply
            // branch below and deleteUserSuccess read it later.
            deleteUser = (RecUser) messageEvent.getObject();
            msgDeleteUser();
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_DELETE_USER)) {
            byte[] data = (byte[]) messageEvent.getObject();
            LogUtils.v(TAG, "获取到删除识别器用户回复信息");
            // A member-delete reply counts only when it is four bytes long with byte 3 equal to 1;
            // the member is then removed on the server too.
            if (isClickResponse && data.length == 4 && data[3] == 1) {
                hideLoading();
                isClickResponse = false;
                mHandler.removeCallbacks(runGetReplyOut);
                mPresenter.deleteIdentifyUser(deleteUser.getID());
            }
        }
    }

    /**
     * When no BLE link is up and Global.isScanLampBack is set, a reconnect is requested through
     * CONNECT_BLE before the base class resumes.
     */
    @Override
    protected void onResume() {
        if (!SmartHomeApp.isConnected) {
            if (Global.isScanLampBack) {
                LogUtils.v(TAG, "CONNECT_BLE 》》》SEND4");
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CONNECT_BLE));
            }

        }
        LogUtils.v(TAG, "onResume()");
        super.onResume();
    }

    /**
     * Registering here and unregistering in onStop limits delivery to the visible screen; replies
     * posted in between are not received.
     */
    @Override
    protected void onStart() {
        EventBus.getDefault().register(this);
        LogUtils.v(TAG, "onStart()");
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onStop()");
        super.onStop();
    }

    /**
     * Stopping a running scan and clearing every handler callback keeps timeouts and scan retries
     * from touching this screen after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        //  判断是否正在扫描
        if (BleScanner.getInstance().getScanState() != BleScanState.STATE_IDLE) {          //  停止扫描
            BleManager.getInstance().cancelScan();
        }
        if (mHandler != null) {            //  移除所有等待任务
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
