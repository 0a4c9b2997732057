/*
 * Shows and edits the gateway of the group held in Global.currentGroup: its report time, its
 * Bluetooth and gateway firmware versions, an electricity switch and a delete action. initView
 * fills the views from the global group, asks the presenter for the latest version record and
 * registers with EventBus. The presenter answers through the contract callbacks, which update both
 * the views and Global.currentGroup. Comparing the server versions with the stored ones sets
 * updateGateway and updateBle, and these decide whether tapping a version row opens an upgrade
 * screen. onDestroy releases the EventBus registration and any pending delayed work.
 */
package com.dalronex.light.ui.activity.gateway;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.gateway.ApiGatewayRefresh;
import com.dalronex.light.entity.gateway.GatewayVersionBean;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.enums.DeviceBleTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.ProjectDeviceEnum;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.mvp.presenter.area.GroupGatewayPresenter;
import com.dalronex.light.mvp.pvicontract.area.IGroupGatewayContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.lamp.BleUpdateActivity;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteVerifyDialog;
import com.dalronex.light.ui.views.dialog.GatewayTimeSelectorDialog;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.TimeFormatUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupGatewayActivity extends BaseTitleMvpActivity<GroupGatewayPresenter> implements IGroupGatewayContract.View {
    @BindView(R.id.tv_group_refresh)
    TextView tvGroupRefresh;
    @BindView(R.id.tv_group_ble)
    TextView tvGroupBle;
    @BindView(R.id.tv_group_4g)
    TextView tvGroup4g;
    @BindView(R.id.iv_tip1)
    ImageView ivTip1;
    @BindView(R.id.iv_tip2)
    ImageView ivTip2;
    @BindView(R.id.tv_electricity)
    TextView tvElectricity;
    @BindView(R.id.tv_set_tip)
    TextView tvSetTip;
    /**
     * Bound to the view with id tv_tip2; initVersion sets its caption to the Wi-Fi version text
     * for state 2 and to another string otherwise.
     */
    @BindView(R.id.tv_tip2)
    TextView tvVer;
    /**
     * Only initControl makes this row visible, and only when the group has a lamp of type
     * Global.ModelOdm2.
     */
    @BindView(R.id.ll_chart_control)
    LinearLayout llControl;

    @BindView(R.id.v_switch)
    SwitchCompat aSwitch;

    /**
     * 更新对象，存放设备名称、蓝牙地址、服务器更新信息
     */
    private DeviceUpdateInfo deviceUpdateInfo;
    /**
     * 版本对象
     */
    private GatewayVersionBean mGatewayVersion;
    /**
     * 刷新时间
     */
    private String refreshTime;

    /**
     * 是否能更新蓝牙
     */
    private boolean updateBle;

    /**
     * 是否能更新网关版本
     */
    private boolean updateGateway;
    /**
     * 延时处理
     */
    private Handler mHandler;

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        // Main-looper handler used only to delay finish after a delete; onDestroy clears its
        // callbacks, so a pending finish does not run after the activity is gone.
        mHandler = new Handler(getMainLooper());
        titleName.setText(R.string.device_info);

        // An empty group id means there is no gateway to show, so the screen closes. The version
        // lookup and the EventBus registration happen only for a non-empty id.
        if (!TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
            initVersion();
            String time = Global.currentGroup.getGroupReportTime();
            // The stored report time is normalised to HH:mm. A four-character value such as "0830"
            // becomes "08:30", a five-character value such as "08:30" is kept, and anything else,
            // null included, falls back to "12:00".
            if (time != null && time.length() == 4) {
                refreshTime = time.substring(0, 2) + ":" + time.substring(2);
            } else if (time != null && time.length() == 5) {
                refreshTime = time;
            } else {
                refreshTime = "12:00";
            }
            updateRefresh(refreshTime);

            // Group state picks the model string sent with the version request. Any other state
            // sends no request, so getGatewayVerSuccess never runs and both update flags stay
            // false.
            if (Global.currentGroup.getGroupState() == 1) {
                mPresenter.getGatewayVersion("MG-4G");
            } else if (Global.currentGroup.getGroupState() == 2) {
                mPresenter.getGatewayVersion("DIC-02");
            }
            LogUtils.v(TAG,Global.currentGroup.getGatewayVersion()+"================");
            EventBus.getDefault().register(this);
        } else {
            finish();
        }
        initControl();
    }

    private void initControl() {
        boolean hasControl = false;
        // The control row is shown if at least one lamp in the group has type Global.ModelOdm2,
        // compared ignoring case; an empty lamp list leaves the row as laid out.
        for (LampInfo lampInfo : Global.currentGroupLamps) {
            if (lampInfo.getLampType().equalsIgnoreCase(Global.ModelOdm2)) {
                hasControl = true;
                break;
            }
        }
        if (hasControl) {
            llControl.setVisibility(View.VISIBLE);
        }
        LogUtils.v(TAG, "initControl()>>>>" + Global.currentGroup.getUsingEleState());
        // The switch mirrors the stored state: 1 means checked, and any other value means
        // unchecked.
        aSwitch.setChecked(Global.currentGroup.getUsingEleState() == 1);

        // The click has already toggled the switch on screen, so this only requests the opposite
        // of the stored state. The switch is set right afterwards by saveEleSucceed or
        // saveEleFail, or here at once when device-manager permission is missing.
        aSwitch.setOnClickListener(v -> {
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                int eleState = Global.currentGroup.getUsingEleState() == 1 ? 0 : 1;
                mPresenter.setGatewayElectricity(Global.currentGroup.getGroupId(), eleState);

            } else {
                aSwitch.setChecked(Global.currentGroup.getUsingEleState() == 1);
                CommonShow.showNoAuthorityTip(mContext);
            }
        });
    }

    /**
     * 初始化版本信息
     */
    private void initVersion() {

        // Must exist before any version callback arrives, because updateCheckVer and
        // updateGatewayVer write into it. The gateway sign code is stored as the device address.
        deviceUpdateInfo = new DeviceUpdateInfo();
        deviceUpdateInfo.setLampId(Global.currentGroup.getGroupId());
        deviceUpdateInfo.setDeviceName(Global.currentGroup.getGroupName());
        deviceUpdateInfo.setDeviceMac(Global.currentGroup.getGatewaySignCode());

        String blepVer = Global.currentGroup.getGatewayBluetooth();
        tvGroupBle.setText(blepVer);
        String gatewayVer = Global.currentGroup.getGatewayVersion();
        tvGroup4g.setText(gatewayVer);
        // State 2 relabels the settings link and the version caption for Wi-Fi and asks the
        // gateway for its battery reading over BLE; any other state keeps the APN labels.
        if (Global.currentGroup.getGroupState() == 2) {
            tvSetTip.setText(getString(R.string.wifi_set));
            tvVer.setText(R.string.wifi_version);
            getWifiBattery();
        } else {
            tvSetTip.setText(getString(R.string.apn_set1));
            tvVer.setText(getString(R.string.lamp_info_a));
        }
    }

    private void getWifiBattery() {
        if (SmartHomeApp.bleManagerUtil!=null&&SmartHomeApp.isConnected) {
            // The gateway number is stored in decimal. A write is sent only while a BLE connection
            // is up.
            SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.getWifiBattery(Integer
                    .parseInt(Global.currentGroup.getGatewayNumber())));
        }
    }

    /**
     * 更新刷新时间
     */
    private void updateRefresh(String time) {
        tvGroupRefresh.setText(time);
    }

    /**
     * Handles the five views wired in the binding class. Editing the report time and opening an
     * upgrade screen need device-manager permission, and deleting needs add/delete permission; the
     * settings link needs none. The upgrade rows do nothing until a version check has found newer
     * firmware.
     */
    @OnClick({R.id.rl_group_refresh, R.id.tv_gateway_delete, R.id.rl_group_4g, R.id.rl_group_ble, R.id.tv_set_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_group_refresh:
                if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                    GatewayTimeSelectorDialog dialog = new GatewayTimeSelectorDialog(mContext, mActivity);
                    // The picked time is sent with the current time-zone offset parsed as a
                    // number. parseDouble needs a plain numeric string: "5.5" gives 5.5. The
                    // stored time changes only in setGroupRefreshSucceed.
                    dialog.show(getString(R.string.dialog_gateway_refresh), refreshTime, time -> {
                        String currentTimeZone = TimeFormatUtil.getCurrentTimeZone();
                        LogUtils.v(TAG, "当前时区：" + currentTimeZone);
                        double newTimezone = Double.parseDouble(currentTimeZone);
                        ApiGatewayRefresh gatewayRefresh = new ApiGatewayRefresh(time, newTimezone);
                        mPresenter.setGroupRefresh(Global.currentGroup.getGroupId(), gatewayRefresh);
                    });
                } else {
                    CommonShow.showNoAuthorityTip(mContext);

                }

                break;
            case R.id.tv_gateway_delete:
                if (CommonShow.hasGroupPermission(GroupPermissionEnum.ADD_DELETE.getCmd())) {
                    DeviceDeleteEnforceDialog deleteEnforceDialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
                    // Confirming sends only the normal delete. If the server rejects it,
                    // deleteGatewayFail may offer a forced delete.
                    deleteEnforceDialog.show(getString(R.string.gateway_set_2), "", getString(R.string.cancel),
                            getString(R.string.confirm), (dialog, view1) -> {
                                mPresenter.deleteGateway(Global.currentGroup.getGroupId());
                            });
                } else {
                    CommonShow.showNoAuthorityTip(mContext);

                }

                break;

            case R.id.rl_group_4g:

                if (updateGateway) {
                    if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                        Intent intent = new Intent(mContext, GatewayUpdateActivity.class);
                        // deviceUpdateInfo carries the gateway version name that updateGatewayVer
                        // stored from the server record.
                        intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
                        intent.putExtra("type", 3);
                        startActivity(intent);

                    } else {
                        CommonShow.showNoAuthorityTip(mContext);
                    }

                }

                break;
            case R.id.rl_group_ble:
                if (updateBle) {
                    if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                        Intent intent = new Intent(mContext, BleUpdateActivity.class);
                        intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
                        intent.putExtra("type", DeviceBleTypeEnum.BLE_GATEWAY.getCmd());
                        startActivity(intent);
                    } else {
                        CommonShow.showNoAuthorityTip(mContext);
                    }

                }

                break;
            case R.id.tv_set_tip:
                Intent intent;
                // Uses the same state test as initVersion, so the screen opened matches the label
                // shown.
                if (Global.currentGroup.getGroupState() == 2) {
                    intent = new Intent(mContext, WifiSetActivity.class);
                } else {
                    intent = new Intent(mContext, ApnSetActivity.class);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setGroupRefreshSucceed(ApiGatewayRefresh gatewayRefresh) {
        LogUtils.v(TAG, "更新时间成功！");
        // The report time returned in the result replaces both the local copy and the global
        // group, so the next picker opens at that time.
        refreshTime = gatewayRefresh.getReportTime();
        Global.currentGroup.setGroupReportTime(refreshTime);
        ToastUtils.show(getString(R.string.toast_set_success));
        updateRefresh(refreshTime);
    }


    /**
     * 网关删除成功
     */
    @Override
    public void deleteGatewaySucceed() {
        // The local group is cleared before the event is posted, so a subscriber that reads
        // Global.currentGroup already sees state 0, offline and no gateway type.
        Global.currentGroup.setGroupState(0);
        Global.currentGroup.setGroupIsOnline(0);
        Global.currentGroup.getTypeList().remove(ProjectDeviceEnum.PROJECT_GATEWAY.getCmd());
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DELETE_GROUP_GATEWAY));
        //延时finish当前页面
        mHandler.postDelayed(() -> {
            finish();
        }, 2000);
        ToastUtils.show(getString(R.string.toast_deleted));
    }


    @Override
    public void deleteGatewayFail() {

        // A forced delete is offered only when the group is recorded as offline (0). A failed
        // delete on an online gateway gets no dialog here.
        if (Global.currentGroup.getGroupIsOnline() == 0) {
            DeviceDeleteEnforceDialog deleteEnforceDialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
            deleteEnforceDialog.show(getString(R.string.dialog_content_1), getString(R.string.gateway_set_4),
                    getString(R.string.cancel), getString(R.string.force_delete), (dialog, view1) -> {
                        // Six-digit code: Math.random() lies in [0,1), so *9+1 gives 1 up to just
                        // under 10 and the int falls in 100000..999999. For example, 0.5 gives
                        // 5.5*100000 = 550000. The code goes to the verify dialog, whose confirm
                        // calls deleteGatewayEnforce.
                        int num1 = (int) ((Math.random() * 9 + 1) * 100000);
                        DeviceDeleteVerifyDialog deleteVerifyDialog = new DeviceDeleteVerifyDialog(mContext, mActivity);
                        deleteVerifyDialog.show(getString(R.string.dialog_title_2), "", "" + num1, (dialog1, view2) -> {
                            mPresenter.deleteGatewayEnforce(Global.currentGroup.getGroupId());
                        });
                    });
        }
    }


    /**
     * 网关版本查询成功
     */
    @Override
    public void getGatewayVerSuccess(GatewayVersionBean mGatewayVersion) {
        // Kept so that the String overload can rerun this comparison when the gateway reports a
        // new version.
        this.mGatewayVersion = mGatewayVersion;
        String gatewayVer = Global.currentGroup.getGatewayVersion();
        // An empty local version always counts as upgradable. Otherwise both versions are split on
        // dots. With equal majors, a higher minor wins and equal minors compare the patch, so
        // server 1.2.5 against local 1.2.3 shows the badge. Differing majors drop their first
        // character and compare the rest as numbers, so "V2" against "V1" gives 2 > 1.
        if (TextUtils.isEmpty(gatewayVer)) {
            LogUtils.v(TAG, "gateway版本为空");
            updateGatewayVer(true, mGatewayVersion);
        } else {
            String[] verNew = mGatewayVersion.getF_Version2().split("\\.");
            String localVer = gatewayVer;
            String[] verLocal = localVer.split("\\.");
            if (verNew[0].equals(verLocal[0])) {
                if (Integer.parseInt(verNew[1]) > Integer.parseInt(verLocal[1])) {
                    updateGatewayVer(true, mGatewayVersion);
                } else if (Integer.parseInt(verNew[1]) == Integer.parseInt(verLocal[1])) {
                    updateGatewayVer(Integer.parseInt(verNew[2]) > Integer.parseInt(verLocal[2]), mGatewayVersion);
                } else
                    updateGatewayVer(false, mGatewayVersion);
            } else {
                updateGatewayVer(Integer.parseInt(verNew[0].substring(1)) > Integer.parseInt(verLocal[0].substring(1)), mGatewayVersion);
            }
        }

        // The Bluetooth version follows the same rule. It is compared against F_Version1 when
        // BTIs5G is 1 and against F_Version otherwise, which matches the file set picked in
        // updateCheckVer.
        String blepVer = Global.currentGroup.getGatewayBluetooth();
        if (TextUtils.isEmpty(blepVer)) {
            LogUtils.v(TAG, "ble版本为空");
            updateCheckVer(true, mGatewayVersion);
        } else {
            String[] verNew;
            if (Global.currentGroup.getBTIs5G() == 1) {
                verNew = mGatewayVersion.getF_Version1().split("\\.");
            } else {
                verNew = mGatewayVersion.getF_Version().split("\\.");
            }
            String localVer = blepVer;
            String[] verLocal = localVer.split("\\.");
            if (verNew[0].equals(verLocal[0])) {
                if (Integer.parseInt(verNew[1]) > Integer.parseInt(verLocal[1])) {
                    updateCheckVer(true, mGatewayVersion);
                } else if (Integer.parseInt(verNew[1]) == Integer.parseInt(verLocal[1])) {
                    updateCheckVer(Integer.parseInt(verNew[2]) > Integer.parseInt(verLocal[2]), mGatewayVersion);
                } else {
                    updateCheckVer(false, mGatewayVersion);
                }
            } else {
                updateCheckVer(Integer.parseInt(verNew[0].substring(1)) > Integer.parseInt(verLocal[0].substring(1)), mGatewayVersion);
            }
        }

    }

    @Override
    public void getElectricitySuccess(String payLoadHex) {
        tvElectricity.setText(payLoadHex);
    }

    @Override
    public void getGatewayVerSuccess(String payLoadHex) {
        // An empty payload changes nothing. A non-empty one becomes the stored gateway version,
        // and if the server record has already arrived the badges are recomputed against it. If
        // the record arrives later, its callback uses this new value.
        if (!TextUtils.isEmpty(payLoadHex)){
            tvGroup4g.setText(payLoadHex);
            Global.currentGroup.setGatewayVersion(payLoadHex);
            if (mGatewayVersion!=null){
                getGatewayVerSuccess(mGatewayVersion);
            }

        }
    }

    @Override
    public void saveEleSucceed() {
        // The server accepted the opposite of the stored state, so the stored value flips (0
        // becomes 1, anything else becomes 0) and the switch follows it.
        if (Global.currentGroup.getUsingEleState() == 0) {
            Global.currentGroup.setUsingEleState(1);
        } else {
            Global.currentGroup.setUsingEleState(0);
        }
        aSwitch.setChecked(Global.currentGroup.getUsingEleState() == 1);
    }

    @Override
    public void saveEleFail() {
        // Puts the switch, already toggled by the click, back to the unchanged stored state.
        aSwitch.setChecked(Global.currentGroup.getUsingEleState() == 1);
    }


    /**
     * 更新蓝牙版本
     */
    private void updateCheckVer(boolean show, GatewayVersionBean mGatewayVersion) {
        // BTIs5G == 1 selects the F_Version1/F_url1/F_filename1 files and marks the update as BLE
        // 5G; otherwise the plain F_Version set is used. The file details are stored even when no
        // upgrade is shown.
        if (Global.currentGroup.getBTIs5G() == 1) {
            deviceUpdateInfo.setBle5g(true);
            deviceUpdateInfo.setBleVersion(mGatewayVersion.getF_Version1());
            deviceUpdateInfo.setBleVersionUrl(mGatewayVersion.getF_url1());
            deviceUpdateInfo.setBleVersionName(mGatewayVersion.getF_filename1());
        } else {
            deviceUpdateInfo.setBleVersion(mGatewayVersion.getF_Version());
            deviceUpdateInfo.setBleVersionUrl(mGatewayVersion.getF_VersionUrl());
            deviceUpdateInfo.setBleVersionName(mGatewayVersion.getF_filename());
        }
        // updateBle decides whether a click on the Bluetooth row opens BleUpdateActivity; ivTip1
        // is its badge.
        if (show) {
            updateBle = true;
            ivTip1.setVisibility(View.VISIBLE);
        } else {
            updateBle = false;
            ivTip1.setVisibility(View.GONE);
        }
    }

    /**
     * 更新网关版本
     */
    private void updateGatewayVer(boolean show, GatewayVersionBean mGatewayVersion) {
        // Only the version name is stored for the gateway upgrade. updateGateway decides whether a
        // click on the 4G row opens GatewayUpdateActivity, and ivTip2 is its badge.
        deviceUpdateInfo.setGatewayVersionName(mGatewayVersion.getF_Version2());
        if (show) {
            ivTip2.setVisibility(View.VISIBLE);
            updateGateway = true;
        } else {
            ivTip2.setVisibility(View.GONE);
            updateGateway = false;
        }
    }


    /**
     * 订阅主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        // UPDATE_GROUP_VERSION resets the gateway row and UPDATE_GROUP_VERSION2 resets the
        // Bluetooth row. The badge and flag are cleared and the text reloads from
        // Global.currentGroup, with no new version query.
        if (event.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_VERSION)) {
            ivTip2.setVisibility(View.GONE);
            updateGateway = false;
            tvGroup4g.setText(Global.currentGroup.getGatewayVersion());
        } else if (event.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_VERSION2)) {
            updateBle = false;
            ivTip1.setVisibility(View.GONE);
            tvGroupBle.setText(Global.currentGroup.getGatewayBluetooth());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and drops any pending delayed finish before the base class
        // tears down.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_group_gateway;
    }
}
