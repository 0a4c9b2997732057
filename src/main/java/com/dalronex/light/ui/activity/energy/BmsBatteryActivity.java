/*
 * Shows battery and BMS readings for the current energy device from a reply of exactly eight
 * bytes. initView sends one request, over Bluetooth when connected or through the presenter via
 * the gateway. Bluetooth replies come as EventBus events and gateway replies through
 * getBatterySucceed, and both reach dealReplyData. The isClickResponse flag and a ten-second
 * timeout on the main-thread handler pair the request with its reply. An accepted reply clears the
 * flag, hides loading and cancels the timeout.
 */
package com.dalronex.light.ui.activity.energy;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.entity.energy.EnergyDataInfo;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.mvp.presenter.energy.EnergyBmsPresenter;
import com.dalronex.light.mvp.pvicontract.energy.EnergyBmsContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BmsBatteryActivity extends BaseTitleMvpActivity<EnergyBmsPresenter> implements EnergyBmsContract.View {
    @BindView(R.id.tv_battery_voltage)
    TextView tvBatteryVoltage;
    @BindView(R.id.tv_charging_voltage)
    TextView tvChargingVoltage;
    //充电电流
    @BindView(R.id.tv_recharging_current)
    TextView tvRechargingCurrent;
    //电池电量
    @BindView(R.id.tv_battery_capacity)
    TextView tvBatteryCapacity;
    //BMS 5故障位
    @BindView(R.id.tv_bms5)
    TextView tvBms5;

    /**
     * Set when a request is sent and cleared only by an accepted reply; the timeout leaves it set,
     * so a reply arriving after the timeout toast is still shown.
     */
    private boolean isClickResponse;
    private Handler mHandler;

    @Override
    protected void initView() {
        super.initView();
        mHandler = new Handler(getMainLooper());
        titleName.setText(R.string.energy_bms_secure);
        getBatteryInfo();
    }

    private void getBatteryInfo() {
        // Exceptions in the request, such as a non-numeric sign code in Integer.parseInt, are
        // caught and logged instead of ending the activity.
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickResponse = true;
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataBatteryBms(Integer.parseInt(Global.energyInfo.getSignCode())));
                mHandler.postDelayed(runBatteryOut, 10000);
            } else if (CommonShow.runGateway()) {
                isClickResponse = true;
                mPresenter.getLampBattery(Global.currentGroup.getGroupId(), Global.energyInfo.getEnergyID());
            } else {
                CommonShow.showGatewayTip(mActivity);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getBatteryInfo 异常信息：" + e.getMessage());
        }
    }

    /**
     * Only shows a toast and hides loading; isClickResponse stays set.
     */
    private final Runnable runBatteryOut = () -> {
        ToastUtils.show(getString(R.string.toast_battery_1));
        hideLoading();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        // Logs every event type, then handles only Msg_ENERGY_BMS events, whose payload is cast to
        // a byte array.
        LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
        if (event.getEventType().equals(BaseEvent.EventType.Msg_ENERGY_BMS)) {
            byte[] object = (byte[]) event.getObject();
            dealReplyData(object);
        }
    }

    private void dealReplyData(byte[] res) {
        // Replies that are not exactly eight bytes are ignored, and the flag and the timeout stay
        // in place.
        if (isClickResponse && res.length == 8) {
            hideLoading();
            isClickResponse = false;
            mHandler.removeCallbacks(runBatteryOut);
            LogUtils.v(TAG, "获取到的BMS信息" + DataHandlerUtils.bytesToHexStr(res));
            // The value 0x7F in byte 3 or byte 6 shows the mark_and placeholder instead of a
            // number; bytes 4 and 5 have no such check and are always formatted. Each value is
            // passed to the format as a signed byte, so bytes above 0x7F come through as negative
            // numbers.
            if (res[3] == 0x7F) {
                tvBatteryVoltage.setText(getString(R.string.mark_and));
            } else {
                String batteryVol = String.format(getString(R.string.unit_temperature), res[3]);
                tvBatteryVoltage.setText(batteryVol);
            }
            if (res[6] == 0x7F) {
                tvBatteryCapacity.setText(getString(R.string.mark_and));
            } else {
                String batteryCapacity = String.format(getString(R.string.unit_temperature), res[6]);
                tvBatteryCapacity.setText(batteryCapacity);
            }
            String chargeVoltage = String.format(getString(R.string.unit_temperature), res[4]);
            tvChargingVoltage.setText(chargeVoltage);
            String chargeCurrent = String.format(getString(R.string.unit_temperature), res[5]);
            tvRechargingCurrent.setText(chargeCurrent);
            // The last byte is reduced by DataHandlerUtils.mergeBitBms; results 1, 2 and 0 each
            // pick a level string, and any other result leaves tvBms5 with its previous text.
            int bmsResult = DataHandlerUtils.mergeBitBms(res[7]);
            if (bmsResult == 0x01) {
                tvBms5.setText(R.string.bms_level1);
            } else if (bmsResult == 0x02) {
                tvBms5.setText(R.string.bms_level2);
            } else if (bmsResult == 0x00) {
                tvBms5.setText(R.string.bms_level0);
            }
        }
    }

    @Override
    public void getBatterySucceed(EnergyDataInfo batteryInfo) {
        // Armed before parsing so an accepted reply cancels it; the message is a hex string turned
        // into bytes, and a null or empty message leaves the timeout to fire.
        mHandler.postDelayed(runBatteryOut, 10000);
        if (null != batteryInfo && !TextUtils.isEmpty(batteryInfo.getMsg0())) {
            dealReplyData(DataHandlerUtils.hexStringToBytes(batteryInfo.getMsg0()));
        }
    }

    @Override
    protected void onStart() {
        // Bluetooth replies are received only while the activity is started.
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

    @Override
    protected void onDestroy() {
        // Removes a pending timeout so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_battery_bms;
    }
}
