/*
 * Shows the details of the energy storage device held in Global.energyInfo, flags which of its
 * BLE, MCU and BMS firmware can be updated, opens the update screens, and removes the device from
 * the network. initView fills the views, starts a BLE scan that refreshes the RSSI, and runs
 * initVersion, which compares the device's versions with the server versions stored through
 * LitePal. Clicks on the version rows use the updateBle/updateMcu/updateBms flags and
 * deviceUpdateInfo that initVersion leaves behind. Deletion writes a net-out command and then
 * waits for one of two things: an EventBus reply, or a 10-second timeout that rescans and falls
 * back to forced deletion. EventBus delivery only works between onStart and onStop.
 */
package com.dalronex.light.ui.activity.energy;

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
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.entity.lamp.LampBatteryBean;
import com.dalronex.light.entity.lamp.LampParamInfo;
import com.dalronex.light.enums.DeviceBleTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.FirmwareVersionBean;
import com.dalronex.light.mvp.presenter.energy.EnergyParamPresenter;
import com.dalronex.light.mvp.pvicontract.energy.EnergyParamContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.lamp.BleUpdateActivity;
import com.dalronex.light.ui.activity.lamp.BmsUpdateActivity;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteVerifyDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.TaskManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class EnergyInfoActivity extends BaseTitleMvpActivity<EnergyParamPresenter> implements EnergyParamContract.View{

    @BindView(R.id.tv_ble_ver)
    TextView tvBleVer;
    @BindView(R.id.tv_identify_type)
    TextView tvType;
    @BindView(R.id.tv_identify_ver)
    TextView tvIdentifyVer;
    @BindView(R.id.tv_lcd_ver)
    TextView tvLcd;
    @BindView(R.id.tv_lamp_mac)
    TextView tvLampMac;
    @BindView(R.id.tv_bms_ver)
    TextView tvBms;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_identify_rssi)
    TextView tvRssi;
    @BindView(R.id.tv_identify_id)
    TextView tvBatteryCapacity;

    @BindView(R.id.iv_tip1)
    ImageView ivTip1;


    @BindView(R.id.iv_tip2)
    ImageView ivTip2;

    @BindView(R.id.iv_tip3)
    ImageView ivTip3;

    /**
     * Set to true when the net-out command is sent. While it is true, Msg_DELETE_LAMP replies are
     * processed and workOutRun acts. The matching reply or the timeout clears it, so only the
     * first of those two to run takes effect.
     */
    private boolean isClickResponse;

    private static final int TYPE_BLE = 1;
    private static final int TYPE_MCU = 2;
    private static final int TYPE_BMS = 3;
    /**
     * Which update the user asked for (TYPE_BLE, TYPE_MCU or TYPE_BMS). onViewClicked sets it
     * before updateCheck, and jumpBatteryInfoUpdate reads it and then resets it to 0, meaning
     * none.
     */
    private int updateType;

    /**
     * Set by the updateCheck* methods and mirrored by the ivTip icons. A click on a version row
     * does nothing while its flag is false.
     */
    private boolean updateBle;
    private boolean updateMcu;
    private boolean updateBms;

    private DeviceDeleteEnforceDialog enforceDialog;

    /**
     * Set to true once the forced-delete scan has found the device and asked the presenter to
     * delete it, so that onScanFinished skips the forced-delete dialog. workOutRun resets it
     * before each forced-delete scan.
     */
    private boolean deleteDeal;//是否已经处理删除

    /**
     * Runs on the main looper and carries the scan retries, the net-out timeout and the delayed
     * finish. onDestroy clears every callback posted to it.
     */
    private Handler mHandler;

    /**
     * initVersion seeds it with the device's current versions. The updateCheck* methods then
     * overwrite the version, file name and URL fields with the server firmware, and the result is
     * passed to the update screens.
     */
    private final DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
    /**
     * Identity of the device, handed to EnergySetActivity when the battery status row is tapped.
     */
    private final LampParamInfo lampParamInfo = new LampParamInfo();

    @Override
    protected int getContentView(){return R.layout.activity_energy_info;}


    @Override
    protected void initView() {
        super.initView();
        // Created before the scan starts, because the retry path in onScanStarted posts to this
        // handler.
        mHandler = new Handler(getMainLooper());
        initDefaultLamp();

        // Shows the cached RSSI only when it is non-zero and the currently connected device has
        // the same MAC. Otherwise the field stays as it is until the scan finds the device.
        if(Global.energyInfo.getRssi() != 0 && SmartHomeApp.bleDeviceConnect != null
                && SmartHomeApp.bleDeviceConnect.getDevice().getAddress().equals(Global.energyInfo.getMac())){
            String rssi = String.format(getString(R.string.unit_db),Global.energyInfo.getRssi());
            tvRssi.setText(rssi);
        }

        // The permission check runs on a TaskManager thread, and the scan is started back on the
        // UI thread through runOnUiThread. If permission is missing, no scan is started.
        BleUtil bleUtil = BleUtil.getApiUtil(mHandler,false);
        TaskManager.getTaskManager().execute(() -> {
            boolean hasPermission = bleUtil.hasBlePermission(mActivity);
            if(hasPermission && bleUtil.checkGranted(mActivity)){
                runOnUiThread(() -> startScanning(false));
            }
        });

        initVersion();
    }

    /**
     * 初始化默认数据设置
     */
    private void initDefaultLamp() {
        // initDefaultLamp is also called again on UPDATE_LAMP_VERSION, so these fields and the
        // views below are refreshed from the latest Global.energyInfo.
        lampParamInfo.setLampID(Global.energyInfo.getEnergyID());
        lampParamInfo.setLampName(Global.energyInfo.getName());
        lampParamInfo.setLampSignCode(Global.energyInfo.getSignCode());
        lampParamInfo.setLampMac(Global.energyInfo.getMac());
        lampParamInfo.setLampProductType(Global.energyInfo.getProductType());

        titleName.setText(getString(R.string.device_info));
        tvDeviceName.setText(Global.energyInfo.getName());
        tvType.setText(Global.energyInfo.getProductType());
        tvBleVer.setText(Global.energyInfo.getBtVersion());
        tvIdentifyVer.setText(Global.energyInfo.getMcuVersion());
        tvLcd.setText(Global.energyInfo.getDisVersion());
        tvBms.setText(Global.energyInfo.getBmsVersion());
        tvLampMac.setText(Global.energyInfo.getMac());
        tvBatteryCapacity.setText(Global.energyInfo.getBtDate());

    }


    /**
     * 比对服务器固件版本与设备当前版本，判断蓝牙、MCU、BMS 是否需要升级
     */
    private void initVersion() {
        // The outer catch logs any failure and skips the remaining checks, for example an
        // unparsable MCU or BMS segment. The BLE block has its own try, so a bad BLE version does
        // not stop the MCU and BMS checks.
        try {
            // Reseeded with the device's values on every call. The updateCheck* methods replace
            // these version fields with server values, so the comparisons below must read them
            // before those calls.
            deviceUpdateInfo.setLampId(Global.energyInfo.getEnergyID());
            deviceUpdateInfo.setSignCode(Global.energyInfo.getSignCode());
            deviceUpdateInfo.setBleVersion(Global.energyInfo.getBtVersion());
            deviceUpdateInfo.setDeviceMac(Global.energyInfo.getMac());
            deviceUpdateInfo.setMcuVersion(Global.energyInfo.getMcuVersion());
            deviceUpdateInfo.setBmsVersion(Global.energyInfo.getBmsVersion());

            // Takes the first stored server firmware record whose F_DeviceModel equals the product
            // type. When there is none, no updateCheck* runs and the flags and icons keep their
            // previous state.
            FirmwareVersionBean versionBean = LitePal.where("F_DeviceModel=?", Global.energyInfo.getProductType()).findFirst(FirmwareVersionBean.class);

            LogUtils.v(TAG, "服务器版本信息：" + versionBean);

            if (versionBean != null) {

                // 计算获取蓝牙和 MCU 版本是否需要更新标签和对应的标识
                /// ///////////////////////////////////////蓝牙固件版本判断///////////////////////////////////

                try {
                    // A device with no BLE version is always treated as needing an update.
                    if (TextUtils.isEmpty(Global.energyInfo.getBtVersion())) {
                        updateCheckBle(true, versionBean);
                    } else {
                        String[] serverVer2;
                        String[] curLampVer2;


                        // The second character of the device BLE version picks the server version
                        // to compare against. For example, "V5.1.2" gives "5" and selects
                        // F_Version2; any other digit selects getVersion. A non-digit there
                        // throws, and the catch below leaves the BLE flag unchanged.
                        if (Integer.parseInt(deviceUpdateInfo.getBleVersion().substring(1, 2)) == 5) {
                            String serverVer1 = versionBean.getF_Version2();
                            serverVer2 = serverVer1.split("\\.");
                        } else {
                            String serverVer1 = versionBean.getVersion();
                            serverVer2 = serverVer1.split("\\.");
                        }

                        String curLampVer1 = deviceUpdateInfo.getBleVersion();
                        curLampVer2 = curLampVer1.split("\\.");

                        LogUtils.v(TAG, "BLE >>>>" + "serverVer2=" + Arrays.toString(serverVer2) + ">>>>>" + "curLampVer2=" + Arrays.toString(curLampVer2));


                        // When the first dot-separated segments match, the second segments are
                        // compared as integers, and the third ones only if the second ones tie.
                        // For example, server "V5.2.0" against device "V5.1.9" gives 2 > 1, so an
                        // update is flagged. Equal versions give 0 > 0, which is false, so no
                        // update is flagged.
                        if (serverVer2.length > 0 && serverVer2[0].equals(curLampVer2[0])) {

                            if (Integer.parseInt(serverVer2[1]) > Integer.parseInt(curLampVer2[1])) {
                                updateCheckBle(true, versionBean);
                            } else if (Integer.parseInt(serverVer2[1]) == Integer.parseInt(curLampVer2[1])) {
                                updateCheckBle(Integer.parseInt(serverVer2[2]) > Integer.parseInt(curLampVer2[2]), versionBean);
                            } else {
                                updateCheckBle(false, versionBean);
                            }
                        } else {
                            // When the first segments differ, each loses its leading character and
                            // is compared as an integer. For example, "V6" against "V5" gives 6 >
                            // 5, so an update is flagged.
                            updateCheckBle(Integer.parseInt(serverVer2[0].substring(1)) > Integer.parseInt(curLampVer2[0].substring(1)), versionBean);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "蓝牙版本异常信息：" + e.getMessage());
                }

                /// ///////////////////////////////////////MCU固件版本判断///////////////////////////////////
                if (TextUtils.isEmpty(Global.energyInfo.getMcuVersion())) {
                    LogUtils.v(TAG, "MCU版本为空");
                    updateCheckMcu(true, versionBean);
                } else {
                    // If the server has no MCU version, updateCheckMcu is not called, so updateMcu
                    // and ivTip2 keep their earlier values.
                    if (!TextUtils.isEmpty(versionBean.getFirVersion1())) {
                        String serverVer1 = versionBean.getFirVersion1();
                        String[] serverVer2 = serverVer1.split("\\.");

                        String curLampVer1 = deviceUpdateInfo.getMcuVersion();
                        String[] curLampVer2 = curLampVer1.split("\\.");
                        LogUtils.v(TAG, "MCU>>>>" + "serverVer2=" + Arrays.toString(serverVer2) + ">>>>>" + "curLampVer2=" + Arrays.toString(curLampVer2));

                        // Uses the same three-segment comparison as the BLE check above.
                        if (serverVer2.length > 0 && serverVer2[0].equals(curLampVer2[0])) {

                            if (Integer.parseInt(serverVer2[1]) > Integer.parseInt(curLampVer2[1])) {
                                updateCheckMcu(true, versionBean);
                            } else if (Integer.parseInt(serverVer2[1]) == Integer.parseInt(curLampVer2[1])) {
                                updateCheckMcu(Integer.parseInt(serverVer2[2]) > Integer.parseInt(curLampVer2[2]), versionBean);
                            } else {
                                updateCheckMcu(false, versionBean);
                            }
                        } else {
                            updateCheckMcu( Integer.parseInt(serverVer2[0].substring(1)) > Integer.parseInt(curLampVer2[0].substring(1)), versionBean);
                        }
                    }

                }

                /**
                 * bms的版本信息
                 */
                if (TextUtils.isEmpty(Global.energyInfo.getBmsVersion())) {
                    LogUtils.v(TAG, "Bms版本为空");
                    updateCheckBms(true, versionBean);
                } else {
                    if (!TextUtils.isEmpty(versionBean.getF_Version3())) {
                        String serverVer1 = versionBean.getF_Version3();
                        String[] serverVer2 = serverVer1.split("\\.");

                        String curLampVer1 = deviceUpdateInfo.getBmsVersion();
                        String[] curLampVer2 = curLampVer1.split("\\.");
                        LogUtils.v(TAG, "BMS >>>>" + "serverVer2=" + Arrays.toString(serverVer2) + ">>>>>" + "curLampVer2=" + Arrays.toString(curLampVer2));


                        if (serverVer2.length > 0 && serverVer2[0].equals(curLampVer2[0])) {

                            if (Integer.parseInt(serverVer2[1]) > Integer.parseInt(curLampVer2[1])) {
                                updateCheckBms(true, versionBean);
                            } else if (Integer.parseInt(serverVer2[1]) == Integer.parseInt(curLampVer2[1])) {
                                updateCheckBms(Integer.parseInt(serverVer2[2]) > Integer.parseInt(curLampVer2[2]), versionBean);
                            } else {
                                updateCheckBms(false, versionBean);
                            }
                        } else {
                            updateCheckBms(Integer.parseInt(serverVer2[0].substring(1)) > Integer.parseInt(curLampVer2[0].substring(1)), versionBean);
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
     * isBest means an update is needed. Before the flag is set, the server firmware set is chosen
     * and copied into deviceUpdateInfo.
     */
    private void updateCheckBle(boolean isBest, FirmwareVersionBean versionBean) {
        // 版本号第二位为 5 时使用第二套蓝牙固件
        String bleVersion = deviceUpdateInfo.getBleVersion();
        // Reads the device version that initVersion just seeded, before it is overwritten below.
        // The null and length guard makes an empty version fall back to the standard set.
        boolean isBle5 = bleVersion != null && bleVersion.length() > 1 && Integer.parseInt(bleVersion.substring(1, 2)) == 5;
        deviceUpdateInfo.setBle5g(true);
        if (isBle5) {
            // The version, file name and URL copied here are the ones BleUpdateActivity receives.
            deviceUpdateInfo.setBleVersion(versionBean.getF_Version2());
            deviceUpdateInfo.setBleVersionName(versionBean.getF_filename2());
            deviceUpdateInfo.setBleVersionUrl(versionBean.getF_url2());
        } else {
            deviceUpdateInfo.setBleVersion(versionBean.getVersion());
            deviceUpdateInfo.setBleVersionUrl(versionBean.getVersionUrl());
            deviceUpdateInfo.setBleVersionName(versionBean.getFirFileName());
        }

        // The tip icon follows the flag, so the user sees exactly the rows that will react to a
        // click.
        if (isBest) {
            updateBle = true;
            ivTip1.setVisibility(View.VISIBLE);
        } else {
            updateBle = false;
            ivTip1.setVisibility(View.GONE);
        }
    }




    /**
     * Copies the server MCU firmware whether or not needUpdate is true, so deviceUpdateInfo
     * describes the server file in both cases.
     */
    private void updateCheckMcu(boolean needUpdate, FirmwareVersionBean info) {
            deviceUpdateInfo.setMcuVersionUrl(info.getFirUrl1());
            deviceUpdateInfo.setMcuVersion(info.getFirVersion1());
            deviceUpdateInfo.setMcuVersionName(info.getFirFilename1());


        if (needUpdate) {
            updateMcu = true;
                ivTip2.setVisibility(View.VISIBLE);
        } else {
            updateMcu = false;
                ivTip2.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the MCU case, using the F_*3 fields of the server record for the BMS.
     */
    private void updateCheckBms(boolean isBest, FirmwareVersionBean versionBean) {
            deviceUpdateInfo.setBmsVersionUrl(versionBean.getF_url3());
            deviceUpdateInfo.setBmsVersion(versionBean.getF_Version3());
            deviceUpdateInfo.setBmsVersionName(versionBean.getF_filename3());


        if (isBest) {
            updateBms = true;
            ivTip3.setVisibility(View.VISIBLE);
        } else {
            updateBms = false;
            ivTip3.setVisibility(View.GONE);
        }
    }



    /**
     * 检查蓝牙是否打开及手机电量
     */
    private void updateCheck() {
        //判断是否打开蓝牙
        BluetoothManager manager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
        // An update needs Bluetooth turned on and the phone battery above 20 percent. For example,
        // at 21 the update screen opens, while at 20 a warning dialog is shown and nothing opens.
        BluetoothAdapter adapter = manager.getAdapter();
        if(adapter.isEnabled()) {
            BatteryManager batteryManager = (BatteryManager) mActivity.getSystemService(BATTERY_SERVICE);
            int currentBattery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            LogUtils.v(TAG,"当前手机电量：" + currentBattery);
            if(currentBattery > 20){
                jumpBatteryInfoUpdate();

            }else {
                ManagerTipDialog managerTipDialog = new ManagerTipDialog(mContext, mActivity);
                managerTipDialog.show(mActivity.getResources().getString(R.string.dialog_update_tip2));
            }
        }else {
            ToastUtils.show(mActivity.getResources().getString(R.string.toast_scan_7));
        }
    }

    private void jumpBatteryInfoUpdate() {
        // Dispatches on the type the click stored, then resets it so a stale type cannot start an
        // update later.
        if (updateType == TYPE_BLE) {
            jumpBleUpdate();

        } else if (updateType == TYPE_MCU) {
            jumpMcuUpdate();

        } else if (updateType == TYPE_BMS) {
            jumpBmsUpdate();
        }
        updateType = 0;
    }

    private void jumpBleUpdate() {
        Intent intent = new Intent(mContext, BleUpdateActivity.class);
        intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
        // BLE firmware goes to BleUpdateActivity. MCU and BMS both go to BmsUpdateActivity, told
        // apart by a "type" extra of 1 or 2.
        intent.putExtra("type", DeviceBleTypeEnum.BLE_ENERGY.getCmd());
        startActivity(intent);
    }

    private void jumpMcuUpdate() {
        Intent intent = new Intent(mContext, BmsUpdateActivity.class);
        intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void jumpBmsUpdate() {
        Intent intent = new Intent(mContext, BmsUpdateActivity.class);
        intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
        intent.putExtra("type", 2);
        startActivity(intent);
    }


    /**
     * With delete false, the scan only refreshes the RSSI. With delete true, it is the
     * forced-delete path: finding the device deletes it through the presenter, and finishing
     * without it opens the forced-delete dialog.
     */
    private void startScanning(boolean delete) {
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean b) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + b);
                    // A failed start while another scan is still running gives up and hides the
                    // loading indicator. Otherwise it retries after 3 seconds if Bluetooth and GPS
                    // are on, and this repeats for as long as starting keeps failing.
                    if (!b) {
                        if (BleScanner.getInstance().getScanState() != BleScanState.STATE_IDLE) {
                            LogUtils.v(TAG, "scan action already exists, complete the previous scan action first");
                            hideLoading();
                        } else {

                            if(mHandler != null){
                                mHandler.postDelayed(() -> {
                                    if (BleUtil.checkBleOpen(mContext) && PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                        startScanning(delete);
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
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    // Unnamed advertisements are ignored. The device is matched by MAC, and its
                    // RSSI is saved to Global.energyInfo and shown before the scan is cancelled.
                    if (!TextUtils.isEmpty(bleDevice.getName())) {
                        try {
                            if (Global.energyInfo.getMac().equals(bleDevice.getMac())) {
                                LogUtils.v(TAG, "查询的灯具设备：" + Global.energyInfo.getName() + "--" + Global.energyInfo.getSignCode() + "---" + bleDevice.getRssi());
                                Global.energyInfo.setRssi(bleDevice.getRssi());
                                String rssi = String.format(getString(R.string.unit_db),bleDevice.getRssi());
                                tvRssi.setText(rssi);
                                BleManager.getInstance().cancelScan();
                                //强制删除操作
                                if (delete && bleDevice.getName().startsWith(Global.PrefEnergy)) {
                                    deleteDeal = true;
                                    mPresenter.deleteLamp(Global.energyInfo);
                                }
                            }

                        } catch (Exception e) {
                            BleManager.getInstance().cancelScan();
                            LogUtils.e(TAG, "扫描结束：" + e.getMessage());
                        }
                    }

                }


                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    LogUtils.v(TAG, "onScanFinished（）蓝牙扫描结束");
                    // Reaching the end of a forced-delete scan without a match means the device
                    // was not nearby, so the user is offered forced deletion instead.
                    if (!deleteDeal && delete) {
                        deleteEnforce(getString(R.string.dialog_tip_1));
                    }
                }
            });

        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败：" + e.getMessage());


        }
    }


    /**
     * Deletion needs the ADD_DELETE group permission and the update rows need MANAGER_DEVICE.
     * Without permission a tip is shown. With permission but no pending update, the click does
     * nothing.
     */
    @OnClick({R.id.rl_battery_status,R.id.tv_identify_delete, R.id.rl_ble_version, R.id.rl_mcu_version,R.id.rl_bms_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_battery_status://设置储能电源
                Intent intent = new Intent(mActivity, EnergySetActivity.class);
                intent.putExtra("LampInfo", lampParamInfo);
                intent.putExtra("type", DeviceBleTypeEnum.BLE_ENERGY.getCmd());
                startActivity(intent);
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
            case R.id.rl_bms_version:
                if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                    if (updateBms) {
                        updateType = TYPE_BMS;
                        updateCheck();
                    }
                } else {
                    CommonShow.showNoAuthorityTip(mContext);
                }
                break;
        }
    }

    /**
     * When a BLE connection exists, the 10-second timeout is armed first. isClickResponse is then
     * set before the sign code is parsed, so a parse or write failure still ends in the timeout's
     * forced-delete scan. Without a connection, the forced-delete dialog opens straight away.
     */
    private void networkOutLamp() {
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            mHandler.postDelayed(workOutRun, 1000 * 10);
            try {
                showLoading();
                isClickResponse = true;
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataNetWorkOut(Integer.parseInt(Global.energyInfo.getSignCode())));
            } catch (Exception e) {
                LogUtils.v(TAG, "异常信息：" + e.getMessage());
            }
        } else {
            deleteEnforce(getString(R.string.lamp_delete_tip));
        }
    }

    /**
     * The dialog is created on first use and reused afterwards. Confirming it opens a verification
     * dialog carrying a random code, and only that dialog's callback calls enforceDeleteLamp.
     */
    private void deleteEnforce(String errorMessage) {
        hideLoading();
        if (enforceDialog == null) {
            enforceDialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
        }
        enforceDialog.show(getString(R.string.dialog_content_1), errorMessage,getString(R.string.cancel),getString(R.string.force_delete),(dialog, position) -> {
            // 随机生成 6 位数的验证码
            int securityCode = (int) ((Math.random() * 9.0 + 1.0) * 100000.0);
            LogUtils.v(TAG, "你本次生成的6位安全验证码为：" + securityCode);
            DeviceDeleteVerifyDialog deleteVerifyDialog = new DeviceDeleteVerifyDialog(mContext, mActivity);
            deleteVerifyDialog.show(getString(R.string.enforce_delete_tip),"", securityCode + "", (dialog1, position1) -> {
                //验证安全码成功
                mPresenter.enforceDeleteLamp(Global.energyInfo);
            });
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 is the GPS settings result. The RSSI scan is retried only if GPS is now
        // on.
        if (requestCode == 17) {//gps是否打开的回调
            if (PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                startScanning(false);
            }
        }
    }


    /**
     * Events arrive on the main thread. Delete replies are used only while a net-out is pending. A
     * version update event refreshes the views and recomputes the update flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent baseEvent) {
        LogUtils.v(TAG, "接收到的订阅信息：" + baseEvent.getEventType());
        if (baseEvent.getEventType().equals(BaseEvent.EventType.Msg_DELETE_LAMP)) {
            byte[] data = (byte[]) baseEvent.getObject();
            LogUtils.v(TAG, "接收到蓝牙回复删除灯具信息：" + DataHandlerUtils.bytesToHexStr(data));
            if (isClickResponse) {
                msgLampNetOut(data);
            }

        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.UPDATE_LAMP_VERSION)) {
            LogUtils.v(TAG, "收到更新储能电源版本信息");
            initDefaultLamp();
            initVersion();
        }
    }

    /**
     * 处理灯具退网回复
     */
    private void msgLampNetOut(byte[] data) {
        // The reply's second byte is read unsigned and compared with the numeric sign code; for
        // example, 0xC8 becomes 200. Clearing isClickResponse right away makes workOutRun a no-op
        // even if it fires before the delayed removal. A non-matching reply is ignored and the
        // timeout stays armed.
        if (Byte.toUnsignedInt(data[1]) == Integer.parseInt(Global.energyInfo.getSignCode())) {
            LogUtils.v(TAG, "灯具退网操作成功！");
            isClickResponse = false;
            mHandler.postDelayed(() -> {
                mHandler.removeCallbacks(workOutRun);
                mPresenter.deleteLamp(Global.energyInfo);
            }, 1000);
        }
    }

    /**
     * Fires 10 seconds after the net-out command. If no matching reply arrived, it resets
     * deleteDeal and starts a forced-delete scan.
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
    public void getBatterySucceed(LampBatteryBean batteryBena) {
        LogUtils.v(TAG, "联网获取电池信息成功");
    }

    @Override
    public void deleteLampSucceed(EnergyPowerInfo energy) {
        LogUtils.v(TAG, "退网成功！" + energy.getName());
        ToastUtils.show(getString(R.string.toast_13) + energy.getName());
        for (Iterator<EnergyPowerInfo> iterator = Global.currentGroupEnergy.iterator(); iterator.hasNext(); ) {
            EnergyPowerInfo dto = iterator.next();
            if (energy.getEnergyID().equals(dto.getEnergyID())) {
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
    protected void onResume() {
        super.onResume();
        // When there is no BLE connection and Global.isScanLampBack is set, reconnection is
        // requested through a CONNECT_BLE event.
        if (!SmartHomeApp.isConnected) {
            if (Global.isScanLampBack) {
                LogUtils.v(TAG, "CONNECT_BLE 》》》SEND5");
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CONNECT_BLE));
            }
        }
        LogUtils.v(TAG, "onResume()");
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so events posted while the activity is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
        LogUtils.v(TAG, "onStart()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running scan. Clearing the handler then drops pending retries, the net-out
        // timeout and the delayed finish, so none of them run after destruction.
        if (BleScanner.getInstance().getScanState() != BleScanState.STATE_IDLE) {
            BleManager.getInstance().cancelScan();
        }
        LogUtils.v(TAG, "onDestroy()");
        mHandler.removeCallbacksAndMessages(null);
    }
}
