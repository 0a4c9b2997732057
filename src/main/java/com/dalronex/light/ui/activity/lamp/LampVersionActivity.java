/*
 * Shows one device's Bluetooth and MCU (or gateway) firmware versions, read from a serialized
 * DeviceUpdateInfo intent extra, and shows a tip icon on each row when the stored firmware record
 * is newer. initView picks one of two paths. Gateways ask the presenter for the gateway version,
 * and the answer arrives in getGatewayVerSuccess. Other devices load a FirmwareVersionBean by
 * model from LitePal and run checkVersion and checkMcuVersion, or fall back to the OTA records
 * through otaUpdate. The check methods write target versions, file names and URLs into
 * deviceUpdateInfo and set the updateBle, updateMcu and bleTip flags. onViewClicked reads those
 * flags to choose an upgrade activity and passes the changed deviceUpdateInfo on.
 */
package com.dalronex.light.ui.activity.lamp;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.dalronex.light.R;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.entity.gateway.GatewayVersionBean;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.enums.DeviceBleTypeEnum;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Constant;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.FirmwareVersionBean;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.mvp.presenter.lamps.LampVersionPresenter;
import com.dalronex.light.mvp.pvicontract.lamps.ILampVersionContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.test.McuQuickUpdateActivity;
import com.dalronex.light.ui.activity.gateway.GatewayUpdateActivity;
import com.dalronex.light.utils.LogUtils;

import org.litepal.LitePal;

/**
 * 路灯版本信息
 */
public class LampVersionActivity extends BaseTitleMvpActivity<LampVersionPresenter> implements ILampVersionContract.View {

    @Override
    protected int getContentView() {
        return R.layout.activity_lamp_version;
    }

    @BindView(R.id.tv_ble_ver)
    TextView tvBleVer;
    @BindView(R.id.tv_mcu_ver)
    TextView tvMcuVer;
    @BindView(R.id.iv_tip1)
    ImageView ivTip1;
    @BindView(R.id.iv_tip2)
    ImageView ivTip2;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    /**
     * The MCU row, which is also a click target; it is hidden when the device is a gateway.
     */
    @BindView(R.id.rl_version_mcu)
    RelativeLayout rl4g;

    /**
     * Comes from the intent, is overwritten by the check methods with the target firmware data,
     * and is then sent to the next upgrade activity.
     */
    private DeviceUpdateInfo deviceUpdateInfo;
    /**
     * updateBle and updateMcu decide whether a click on the BLE or MCU row opens an upgrade
     * screen. bleTip remembers whether a Bluetooth update was flagged; for 2.0.11 modules it sends
     * the MCU click to the Bluetooth upgrade instead.
     */
    private boolean updateBle, updateMcu, bleTip;
    /**
     * Loaded only in otaUpdate; when the OTA path clears the BLE fields, its URL becomes the
     * second BLE URL.
     */
    private FirmwareVersionBean firmwareVersion5;//OTA5蓝牙固件版本

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        titleName.setText(getString(R.string.title_18));
        // From API 33 the typed getSerializableExtra overload is used; older releases use the
        // untyped call and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            deviceUpdateInfo = getIntent().getSerializableExtra(BleConfig.deviceInfo, DeviceUpdateInfo.class);
        } else {
            deviceUpdateInfo = (DeviceUpdateInfo) getIntent().getSerializableExtra(BleConfig.deviceInfo);
        }
        if (deviceUpdateInfo != null) {
            try {
                LogUtils.v(TAG, "设备版本信息：" + deviceUpdateInfo);
                if (!TextUtils.isEmpty(deviceUpdateInfo.getBleVersion())) {
                    tvBleVer.setText(deviceUpdateInfo.getBleVersion());
                }
                // A non-empty gateway version name is what marks the device as a gateway for the
                // rest of this screen.
                if (!TextUtils.isEmpty(deviceUpdateInfo.getGatewayVersionName())) {
                    //表示是gateway
                    rl4g.setVisibility(View.GONE);
                    tvTip2.setText(getString(R.string.lamp_info_a));
                    tvMcuVer.setText(deviceUpdateInfo.getGatewayVersionName());
                    // Only the gateway request is made here; the BLE comparison for gateways also
                    // happens in getGatewayVerSuccess once the presenter replies.
                    mPresenter.getGatewayVersion("MG-4G");
                } else {
                    if (!TextUtils.isEmpty(deviceUpdateInfo.getMcuVersion())) {
                        tvMcuVer.setText(deviceUpdateInfo.getMcuVersion());
                    }
                    FirmwareVersionBean firmwareVersion = LitePal.where("F_DeviceModel=?", deviceUpdateInfo.getDeviceModel()).findFirst(FirmwareVersionBean.class);
                    LogUtils.v(TAG, "FirmwareVersionBean=" + firmwareVersion);
                    // A firmware record and a non-empty model are both needed. Otherwise the
                    // device is handled as OTA Bluetooth and its MCU is never checked.
                    if (firmwareVersion != null && !TextUtils.isEmpty(deviceUpdateInfo.getDeviceModel())) {
                        // Models with the OTA prefix skip the model record and the MCU check
                        // entirely.
                        if (deviceUpdateInfo.getDeviceModel().startsWith(Constant.DEVICE_OTA)) {
                            otaUpdate();
                            return;
                        }
                        checkVersion(firmwareVersion);
                        checkMcuVersion(firmwareVersion);
                    } else {
                        //获取不到版本说明为空，也是ota蓝牙
                        otaUpdate();
                    }
                }
            } catch (Exception e) {
                // Any exception in the model path, such as a null model, falls back to the OTA
                // records.
                LogUtils.e(TAG, "异常信息1：" + e.getMessage());
                otaUpdate();
            }
        } else {
            finish();
        }
    }

    /**
     * @Method: otaUpdate
     * @Description: ota升级方式
     */
    private void otaUpdate() {
        LogUtils.v(TAG, "otaUpdate()");
        // Clears the model, so later startsWith and contains checks on it, here and in
        // onViewClicked, see an empty string and match none of the prefixes.
        deviceUpdateInfo.setDeviceModel("");
        FirmwareVersionBean firmwareVersion = LitePal.where("F_DeviceModel=?", "OTA").findFirst(FirmwareVersionBean.class);
        firmwareVersion5 = LitePal.where("F_DeviceModel=?", "OTA5").findFirst(FirmwareVersionBean.class);
        LogUtils.v(TAG, "FirmwareVersionBean5=" + firmwareVersion5);
        // If no OTA record exists, nothing is set and updateBle stays false, so clicking the BLE
        // row does nothing.
        if (firmwareVersion != null) {
            checkVersion(firmwareVersion);
        }
    }

    /**
     * @Method: checkVersion
     * @Description: 比较蓝牙版本   蓝牙版本版本格式：A.B.CC
     */
    private void checkVersion(FirmwareVersionBean firmwareVersion) {
        try {
            String[] strver;
            //本地版本为空或为OTA蓝牙时，按OTA方式处理
            if (TextUtils.isEmpty(deviceUpdateInfo.getBleVersion()) || deviceUpdateInfo.getDeviceModel().startsWith(Constant.DEVICE_OTA)) {
                updateCheckVer(true, firmwareVersion, true);
                return;
            }
            // The character at index 1 of the current version picks the series: 5 or more compares
            // against F_Version2, anything lower against getVersion. A non-digit there throws and
            // ends at the catch.
            int ver5 = TextUtils.isEmpty(deviceUpdateInfo.getBleVersion()) ? 0 : Integer.parseInt(deviceUpdateInfo.getBleVersion().substring(1, 2));
            if (ver5 >= 5) {
                strver = firmwareVersion.getF_Version2().split("\\.");
            } else {
                strver = firmwareVersion.getVersion().split("\\.");
            }
            String[] strcurrentver = deviceUpdateInfo.getBleVersion().split("\\.");
            // Equal first segments, compared as text, lead to numeric comparisons of the second
            // and then the third segment. Example: target X0.3.40 against current X0.3.37 gives 3
            // == 3, then 40 > 37, so the tip is shown.
            if (strver[0].equals(strcurrentver[0])) {
                //第一位相等
                if (Integer.parseInt(strver[1]) > Integer.parseInt(strcurrentver[1])) {
                    //更新第二位大于
                    updateCheckVer(true, firmwareVersion, false);
                } else if (Integer.parseInt(strver[1]) == Integer.parseInt(strcurrentver[1])) {
                    //第二位相等
                    updateCheckVer(Integer.parseInt(strver[2]) > Integer.parseInt(strcurrentver[2]), firmwareVersion, false);
                } else {
                    updateCheckVer(false, firmwareVersion, false);
                }
            } else {
                // When the first segments differ, each loses its first character and the rest is
                // compared as a number. Example: X1 against X0 gives 1 > 0, so an update is
                // flagged.
                updateCheckVer(Integer.parseInt(strver[0].substring(1)) > Integer.parseInt(strcurrentver[0].substring(1)), firmwareVersion, false);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息2--checkVersion：" + e.getMessage());
            // A parse or index failure is handled like the OTA case: the tip is shown and the BLE
            // fields are cleared.
            updateCheckVer(true, firmwareVersion, true);
        }
    }

    /**
     * @Method: updateCheckVer
     * @Description: 设置蓝牙升级信息及提示
     */
    private void updateCheckVer(boolean flag, FirmwareVersionBean firmwareVersion, boolean clearBle) {
        // updateBle is set even when flag is false, so the BLE row stays clickable without a newer
        // version. Only the clearBle case with an empty URL disables it.
        updateBle = true;
        bleTip = flag;
        // The series digit is read only on the non-clearing path; the clearing path never uses it.
        int ver5 = !clearBle && !TextUtils.isEmpty(deviceUpdateInfo.getBleVersion()) ? Integer.parseInt(deviceUpdateInfo.getBleVersion().substring(1, 2)) : 0;
        if (clearBle) {
            if (TextUtils.isEmpty(firmwareVersion.getVersionUrl())) {
                updateBle = false;
            }
            //蓝牙版本头格式不一致可前往OTA蓝牙
            deviceUpdateInfo.setBleVersion("");
            deviceUpdateInfo.setBleVersionName("");
            deviceUpdateInfo.setBleVersionUrl(firmwareVersion.getVersionUrl());
            if (firmwareVersion5 != null) {
                deviceUpdateInfo.setBleVersionUrl2(firmwareVersion5.getVersionUrl());
            }
        } else {
            // Series 5 and above marks the device as ble5g and takes version, file name and URL
            // from the second set of record fields.
            if (ver5 >= 5) {
                deviceUpdateInfo.setBle5g(true);
                deviceUpdateInfo.setBleVersion(firmwareVersion.getF_Version2());
                deviceUpdateInfo.setBleVersionName(firmwareVersion.getF_filename2());
                deviceUpdateInfo.setBleVersionUrl(firmwareVersion.getF_url2());
            } else {
                deviceUpdateInfo.setBleVersion(firmwareVersion.getVersion());
                deviceUpdateInfo.setBleVersionUrl(firmwareVersion.getVersionUrl());
                deviceUpdateInfo.setBleVersionName(firmwareVersion.getFirFileName());
            }
        }
        if (flag) {
            ivTip1.setVisibility(View.VISIBLE);
        } else {
            ivTip1.setVisibility(View.GONE);
        }
    }

    /**
     * @Method: checkMcuVersion
     * @Description: mcu版本格式：X0.3.37
     */
    private void checkMcuVersion(FirmwareVersionBean firmwareVersion) {
        try {
            String[] strnewver;
            LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", deviceUpdateInfo.getDeviceModel()).findFirst(LampTypeInfo.class);
            int ver5 = TextUtils.isEmpty(deviceUpdateInfo.getMcuVersion()) ? 0 : Integer.parseInt(deviceUpdateInfo.getMcuVersion().substring(1, 2));
            //设备目前版本5以下且不是快速升级的MCU
            if (ver5 < 5 && lampTypeInfo.getLampType_MCUIsFast() != 1) {
                strnewver = firmwareVersion.getFirVersion1().split("\\.");
            } else {
                if (!TextUtils.isEmpty(firmwareVersion.getF_Version3())) {
                    strnewver = firmwareVersion.getF_Version3().split("\\.");
                    // F_Version3 and its file name and URL are copied into the FirVersion1 fields,
                    // because updateCheckMcu reads only those.
                    firmwareVersion.setFirVersion1(firmwareVersion.getF_Version3());
                    firmwareVersion.setFirFilename1(firmwareVersion.getF_filename3());
                    firmwareVersion.setFirUrl1(firmwareVersion.getF_url3());
                } else {
                    strnewver = firmwareVersion.getFirVersion1().split("\\.");
                }
            }
            // An empty current MCU version skips the comparison and flags an update.
            if (TextUtils.isEmpty(deviceUpdateInfo.getMcuVersion())) {
                LogUtils.v(TAG, "MCU版本为空");
                updateCheckMcu(true, firmwareVersion);
                return;
            }
            String[] strcurrentver = deviceUpdateInfo.getMcuVersion().split("\\.");
            // Uses the same segment rules as checkVersion. Example: target X0.4.00 against current
            // X0.3.37 flags an update because 4 > 3.
            if (strnewver[0].equals(strcurrentver[0])) {
                //第一位相等
                if (Integer.parseInt(strnewver[1]) > Integer.parseInt(strcurrentver[1])) {
                    //更新第二位大于
                    updateCheckMcu(true, firmwareVersion);
                } else if (Integer.parseInt(strnewver[1]) == Integer.parseInt(strcurrentver[1])) {
                    //第二位相等
                    updateCheckMcu(Integer.parseInt(strnewver[2]) > Integer.parseInt(strcurrentver[2]), firmwareVersion);
                } else {
                    updateCheckMcu(false, firmwareVersion);
                }
            } else {
                updateCheckMcu(Integer.parseInt(strnewver[0].substring(1)) > Integer.parseInt(strcurrentver[0].substring(1)), firmwareVersion);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息3--checkMcuVersion：" + e.getMessage());
        }

    }

    /**
     * @Method: updateCheckMcu
     * @Description: 设置MCU升级信息及提示
     */
    private void updateCheckMcu(boolean flag, FirmwareVersionBean firmwareVersion) {
        // updateMcu becomes true whatever the result, so the MCU row stays clickable. flag only
        // controls the tip icon.
        updateMcu = true;
        deviceUpdateInfo.setMcuVersionUrl(firmwareVersion.getFirUrl1());
        deviceUpdateInfo.setMcuVersion(firmwareVersion.getFirVersion1());
        deviceUpdateInfo.setMcuVersionName(firmwareVersion.getFirFilename1());
        // The Lp version, URL and name always come from the record's fourth field set, with no
        // comparison.
        deviceUpdateInfo.setMcuLpVersionUrl(firmwareVersion.getF_url4());
        deviceUpdateInfo.setMcuLpVersion(firmwareVersion.getF_Version4());
        deviceUpdateInfo.setMcuLpVersionName(firmwareVersion.getF_filename4());
        if (flag) {
            ivTip2.setVisibility(View.VISIBLE);
        } else {
            ivTip2.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_version_ble, R.id.rl_version_mcu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_version_ble:
                // Any Bluetooth link is dropped before the upgrade screen takes over.
                if (SmartHomeApp.bleManagerUtil != null) {
                    //断开已连接的蓝牙
                    BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                    BleManager.getInstance().disconnectAllDevice();//断开所有蓝牙
                }
                if (updateBle) {
                    //进入蓝牙升级
                    Intent bleUpIntent = new Intent(mContext, BleUpdateActivity.class);
                    // A module whose original MCU version contains 2.0.11 gets both auto flags, so
                    // the next screen continues on its own.
                    if (!TextUtils.isEmpty(deviceUpdateInfo.getMcuOriginalVer()) && deviceUpdateInfo.getMcuOriginalVer().contains("2.0.11")) {
                        //旧版本(2.0.11)的模块，开启自动升级
                        deviceUpdateInfo.setAuto(true);
                        deviceUpdateInfo.setMcuAuto(true);
                    }
                    // Models containing ModeAlpha800 send the BLE_ENERGY command type; all others
                    // send BLE_LAMP_VER.
                    if (deviceUpdateInfo.getDeviceModel().contains(Global.ModeAlpha800)) {
                        bleUpIntent.putExtra("type", DeviceBleTypeEnum.BLE_ENERGY.getCmd());
                    } else {
                        bleUpIntent.putExtra("type", DeviceBleTypeEnum.BLE_LAMP_VER.getCmd());
                    }
                    bleUpIntent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
                    startActivity(bleUpIntent);
                    // Finishing this screen means returning later reloads the versions from a
                    // fresh intent.
                    finish();
                }
                break;
            case R.id.rl_version_mcu:
                if (updateMcu) {
                    Intent mcuUpIntent;
                    if (!TextUtils.isEmpty(deviceUpdateInfo.getGatewayVersionName())) {
                        //gateway升级
                        mcuUpIntent = new Intent(mContext, GatewayUpdateActivity.class);
                    } else {
                        LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", deviceUpdateInfo.getDeviceModel()).findFirst(LampTypeInfo.class);
                        // BMS models and fast MCUs upgrade directly over serial in
                        // McuQuickUpdateActivity. Others relay through Bluetooth in
                        // McuUpdateActivity. A missing LampTypeInfo makes this line throw.
                        if (deviceUpdateInfo.getDeviceModel().startsWith(Global.ModelBms) || lampTypeInfo.getLampType_MCUIsFast() == 1) {
                            //直接串口升级
                            mcuUpIntent = new Intent(mContext, McuQuickUpdateActivity.class);
                        } else {
                            //使用蓝牙中转升级
                            mcuUpIntent = new Intent(mContext, McuUpdateActivity.class);
                        }
                        // Bluetooth is disconnected on this path only when an original MCU version
                        // is known.
                        if (!TextUtils.isEmpty(deviceUpdateInfo.getMcuOriginalVer())) {
                            if (SmartHomeApp.bleManagerUtil != null) {
                                //断开已连接的蓝牙
                                BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                                BleManager.getInstance().disconnectAllDevice();//断开所有蓝牙
                            }
                            if (deviceUpdateInfo.getMcuOriginalVer().contains("2.0.11")) {
                                //旧版本(2.0.11)的模块，蓝牙需要更新时先升级蓝牙
                                if (bleTip) {
                                    mcuUpIntent = new Intent(mContext, BleUpdateActivity.class);
                                }
                                //开启自动升级
                                deviceUpdateInfo.setAuto(true);
                                deviceUpdateInfo.setMcuAuto(true);
                            }
                        }
                    }
                    // ModeAlpha800 models override every earlier choice, including the gateway
                    // one, with BmsUpdateActivity and type 1; all others get type 0.
                    if (deviceUpdateInfo.getDeviceModel().contains(Global.ModeAlpha800)) {
                        mcuUpIntent = new Intent(mContext, BmsUpdateActivity.class);
                        mcuUpIntent.putExtra("type", 1);
                    } else {
                        mcuUpIntent.putExtra("type", 0);
                    }
                    mcuUpIntent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
                    startActivity(mcuUpIntent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void getGatewayVerSuccess(GatewayVersionBean bean) {
        // Both the gateway firmware and the gateway's Bluetooth firmware are checked against the
        // same GatewayVersionBean.
        if (TextUtils.isEmpty(deviceUpdateInfo.getGatewayVersionName())) {
            LogUtils.v(TAG, "gateway版本为空");
            updateGatewayVer(true, bean);
        } else {
            String[] strnewver = bean.getF_Version2().split("\\.");//4G版本格式为：1.0.1
            String[] strcurrentver = deviceUpdateInfo.getGatewayVersionName().split("\\.");
            // Unlike the BLE and MCU checks, a different first segment here means no update.
            // Example: target 1.0.2 against current 1.0.1 flags an update because 2 > 1.
            if (strnewver[0].equals(strcurrentver[0])) {
                //第一位相等，第二位做比较
                if (Integer.parseInt(strnewver[1]) > Integer.parseInt(strcurrentver[1])) {
                    //更新第二位大于
                    updateGatewayVer(true, bean);
                } else if (Integer.parseInt(strnewver[1]) == Integer.parseInt(strcurrentver[1])) {
                    //第二位相等，做第三位比较
                    updateGatewayVer(Integer.parseInt(strnewver[2]) > Integer.parseInt(strcurrentver[2]), bean);
                } else {
                    updateGatewayVer(false, bean);
                }
            } else {
                updateGatewayVer(false, bean);
            }
        }
        // The Bluetooth version is compared against F_Version with the same rules and passed to
        // the gateway overload of updateCheckVer.
        if (TextUtils.isEmpty(deviceUpdateInfo.getBleVersion())) {
            LogUtils.v(TAG, "ble版本为空");
            updateCheckVer(true, bean);
        } else {
            String[] strnewver = bean.getF_Version().split("\\.");
            String[] strcurrentver = deviceUpdateInfo.getBleVersion().split("\\.");
            if (strnewver[0].equals(strcurrentver[0])) {
                //第一位相等，第二位做比较
                if (Integer.parseInt(strnewver[1]) > Integer.parseInt(strcurrentver[1])) {
                    //更新第二位大于
                    updateCheckVer(true, bean);
                } else if (Integer.parseInt(strnewver[1]) == Integer.parseInt(strcurrentver[1])) {
                    //第二位相等，做第三位比较
                    updateCheckVer(Integer.parseInt(strnewver[2]) > Integer.parseInt(strcurrentver[2]), bean);
                } else {
                    updateCheckVer(false, bean);
                }
            } else {
                updateCheckVer(false, bean);
            }
        }
    }

    /**
     * @Method: updateCheckVer
     * @Description: 设置gateway蓝牙升级信息及提示
     */
    private void updateCheckVer(boolean flag, GatewayVersionBean bean) {
        // Here updateBle follows flag, so the BLE row is clickable only when a newer version was
        // found.
        updateBle = flag;
        if (flag) {
            deviceUpdateInfo.setBleVersion(bean.getF_Version());
            deviceUpdateInfo.setBleVersionUrl(bean.getF_VersionUrl());
            deviceUpdateInfo.setBleVersionName(bean.getF_filename());
            ivTip1.setVisibility(View.VISIBLE);
        } else {
            ivTip1.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the MCU row's tip and click flag for the gateway, and on an update stores the new
     * gateway version name for GatewayUpdateActivity.
     */
    private void updateGatewayVer(boolean flag, GatewayVersionBean bean) {
        if (flag) {
            ivTip2.setVisibility(View.VISIBLE);
            updateMcu = true;
            deviceUpdateInfo.setGatewayVersionName(bean.getF_Version2());
        } else {
            ivTip2.setVisibility(View.GONE);
            updateMcu = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.v(TAG, "onDestroy()");
    }

    @Override
    public void onBackPressed() {
        LogUtils.v(TAG, "onBackPressed >>> 忽略升级");
        // Backing out drops any Bluetooth link, as the upgrade paths do before they leave.
        if (SmartHomeApp.bleManagerUtil != null) {
            //断开已连接的蓝牙
            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
            BleManager.getInstance().disconnectAllDevice();//断开所有蓝牙
        }
        super.onBackPressed();
    }
}
