/*
 * Shows a list of battery records for the current energy device, built from paired reply packets.
 * getBatteryInfo asks for one package, either by a BLE write with a 10-second timeout or through
 * the presenter when a gateway is in use. BLE replies arrive as EventBus events and gateway
 * replies arrive in getBatterySucceed as hex strings; both feed dealReplyData. dealReplyData
 * collects the two halves of a record into replyContent, and getBatteryReply then decodes that
 * record, appends it and may request the next package. The shared fields replyContent, the two
 * package flags, isClickResponse and cmd carry the state between these calls.
 */
package com.dalronex.light.ui.activity.energy;

import android.os.Handler;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.EnergyBatteryAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.entity.energy.EnergyBatteryInfo;
import com.dalronex.light.entity.energy.EnergyDataInfo;
import com.dalronex.light.enums.IdentifyCmdEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.mvp.presenter.energy.EnergyBatteryPresenter;
import com.dalronex.light.mvp.pvicontract.energy.EnergyBatteryContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有电池信息
 */
public class EnergyBatteryActivity extends BaseTitleMvpActivity<EnergyBatteryPresenter> implements EnergyBatteryContract.View {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    private Handler mHandler;
    /**
     * Holds one record. The payload (bytes from index 3 on) of the first packet is copied from
     * offset 0, and the payload of the second packet from offset 5.
     */
    private final byte[] replyContent = new byte[10];
    /**
     * Each flag is set when its half of a record arrives. Both are reset on timeout, after a
     * complete record, and before each delayed gateway pair.
     */
    private boolean flagPackage0, flagPackage1;
    private EnergyBatteryAdapter mAdapter;
    /**
     * Package index (1 to 3) last requested; getBatteryReply uses it to choose which package to
     * request next.
     */
    private int cmd = 1;//指令
    private final ArrayList<EnergyBatteryInfo> data = new ArrayList<>();
    /**
     * Packets are only accepted while this is true. getBatteryInfo and the delayed gateway pairs
     * set it, and a completed record clears it.
     */
    private boolean isClickResponse;

    @Override
    protected void initView() {
        super.initView();
        // Main-looper handler that runs the timeout and the delayed gateway replays, so they touch
        // the views on the UI thread.
        mHandler = new Handler(getMainLooper());
        titleName.setText(R.string.lamp_fault_1);
        initData();//初始化数据
        getBatteryInfo(1);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvData.setLayoutManager(manager);
        mAdapter = new EnergyBatteryAdapter(R.layout.item_energy_battery, data);
        rvData.setAdapter(mAdapter);
    }

    /**
     * Requests package m and remembers it in cmd. A non-numeric sign code, or a missing global
     * device or group, throws inside the try and is only logged.
     */
    private void getBatteryInfo(int m) {
        cmd = m;
        try {
            //直连下
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickResponse = true;
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataEnergyBattery(Integer.parseInt(Global.energyInfo.getSignCode()), m));
                // Armed after the write. getBatteryReply cancels it once both halves arrive;
                // otherwise the timeout fires after 10 s.
                mHandler.postDelayed(runBatteryOut, 10 * 1000);
                //联网下
            } else if (CommonShow.runGateway()) {
                isClickResponse = true;
                // The gateway branch shows no loading and arms no timeout here; getBatterySucceed
                // arms the timeout when the response comes back.
                mPresenter.getLampBattery(Global.currentGroup.getGroupId(), Global.energyInfo.getEnergyID());
                //未连接
            } else {
                CommonShow.showGatewayTip(mActivity);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * 指令超时
     */
    private final Runnable runBatteryOut = () -> {
        ToastUtils.show(getString(R.string.toast_battery_1));
        hideLoading();
        flagPackage0 = false;
        flagPackage1 = false;
    };

    @Override
    public void getBatterySucceed(EnergyDataInfo energyDataInfo) {
        LogUtils.v(TAG, "联网获取电池信息成功");
        mHandler.postDelayed(runBatteryOut, 10 * 1000);
        if (energyDataInfo != null) {
            if (!TextUtils.isEmpty(energyDataInfo.getMsg0())) {
                dealReplyData(DataHandlerUtils.hexStringToBytes(energyDataInfo.getMsg0()), true);
            }
            if (!TextUtils.isEmpty(energyDataInfo.getMsg1())) {
                dealReplyData(DataHandlerUtils.hexStringToBytes(energyDataInfo.getMsg1()), true);
            }
            if (!TextUtils.isEmpty(energyDataInfo.getMsg2()) && !TextUtils.isEmpty(energyDataInfo.getMsg3())) {
                mHandler.postDelayed(() -> {
                    isClickResponse = true;
                    flagPackage0 = false;
                    flagPackage1 = false;
                    dealReplyData(DataHandlerUtils.hexStringToBytes(energyDataInfo.getMsg2()), true);
                    dealReplyData(DataHandlerUtils.hexStringToBytes(energyDataInfo.getMsg3()), true);
                }, 1000);
            }
            if (!TextUtils.isEmpty(energyDataInfo.getMsg4()) && !TextUtils.isEmpty(energyDataInfo.getMsg5())) {
                mHandler.postDelayed(() -> {
                    isClickResponse = true;
                    flagPackage0 = false;
                    flagPackage1 = false;
                    dealReplyData(DataHandlerUtils.hexStringToBytes(energyDataInfo.getMsg4()), true);
                    dealReplyData(DataHandlerUtils.hexStringToBytes(energyDataInfo.getMsg5()), true);
                }, 3 * 1000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
        if (event.getEventType().equals(BaseEvent.EventType.Msg_ENERGY_BATTERY)) {
            byte[] data = (byte[]) event.getObject();
            dealReplyData(data, false);
        }
    }

    /**
     * Byte 1 of the packet is the command that tells the first half from the second. The array
     * needs at least two bytes.
     */
    private void dealReplyData(byte[] data, boolean isServer) {
        if (isClickResponse) {
            if (IdentifyCmdEnum.ENERGY_GET_BATTERY.getCmd() == data[1]) {
                flagPackage0 = true;
                // Example: an 8-byte packet copies its 5 payload bytes into replyContent[0..4].
                // The same length for the second half fills [5..9].
                System.arraycopy(data, 3, replyContent, 0, data.length - 3);
            } else if (IdentifyCmdEnum.ENERGY_GET_BATTERY2.getCmd() == data[1]) {
                flagPackage1 = true;
                System.arraycopy(data, 3, replyContent, 5, data.length - 3);
            }
            // The record completes when both halves are present, in either order.
            if (flagPackage0 && flagPackage1) {
                getBatteryReply(isServer);
            }
        }
    }


    /**
     * 获取电池信息后的回调
     */
    private void getBatteryReply(boolean isServer) {
        hideLoading();
        // Resetting the state and cancelling the timeout first means that packets arriving later
        // are ignored until the next request.
        isClickResponse = false;
        flagPackage0 = false;
        flagPackage1 = false;
        mHandler.removeCallbacks(runBatteryOut);
        EnergyBatteryInfo info = new EnergyBatteryInfo();
        LogUtils.v(TAG, "====合并====" + DataHandlerUtils.bytesToHexStr(replyContent));
        List<Integer> listData = DataHandlerUtils.bytesToArrayList(replyContent);
        // Voltage is stored big-endian in tenths. Entries 1 and 44 give 256 + 44 = 300, shown as
        // 30.0.
        int voltage = listData.get(0) << 8;//第一个数左移8位
        voltage += listData.get(1);//然后两个数相加
        info.setBatteryVoltage(BigDecimal.valueOf((float) voltage / 10).setScale(2, RoundingMode.HALF_UP).doubleValue());//电池电压
        // Java bytes are signed, so the raw value lies in -128..127 and is clamped to 0..100.
        byte capacity = replyContent[2];
        if (capacity > 100) {
            capacity = 100;
        } else if (capacity < 0) {
            capacity = 0;
        }
        info.setBatteryCapacity(capacity);//电池电量
        // The maintenance count is read unsigned (0..255), while temperature and health are kept
        // as signed bytes.
        info.setMaintenance(Byte.toUnsignedInt(replyContent[3]));//维护次数
        info.setBatteryTemp(replyContent[4]);//电池温度
        // Entries 0 and 1 of byte 5's bit list together form the charging voltage, and entry 2 is
        // the performance bit.
        List<Integer> listData2 = DataHandlerUtils.getBit(replyContent[5]);
        info.setChargingVoltage(DataHandlerUtils.mergeBitEnergy2(listData2.get(0), listData2.get(1)));//充电电压
        info.setPerformance(listData2.get(2));//电池性能
        info.setHealthy(replyContent[6]);//电池健康度
        // Entries 0 to 2 of byte 7's bit list flag which of packages 1 to 3 the device holds.
        List<Integer> listData3 = DataHandlerUtils.getBit(replyContent[7]);
        boolean isPackage0 = listData3.get(0) != 0;
        boolean isPackage1 = listData3.get(1) != 0;
        boolean isPackage2 = listData3.get(2) != 0;
        // For package 1, the record is appended when its flag is set, or when no package is
        // flagged (and then nothing more is requested). Example over BLE with flags 1, 0, 1: the
        // record is appended, cmd goes to 2, package 2 is absent so cmd goes to 3, and
        // getBatteryInfo(3) is sent.
        if (cmd == 1) {
            if (isPackage0) {
                data.add(info);
                mAdapter.notifyDataSetChanged();
            } else if (!isPackage1 && !isPackage2) {
                data.add(info);
                mAdapter.notifyDataSetChanged();
                return;
            }
            cmd += 1;
            if (isPackage1 && !isServer) {
                getBatteryInfo(cmd);
            } else {
                cmd += 1;
                if (isPackage2 && !isServer) {
                    getBatteryInfo(cmd);
                }
            }
        } else if (cmd == 2) {
            data.add(info);
            mAdapter.notifyDataSetChanged();
            cmd += 1;
            if (isPackage2 && !isServer) {
                getBatteryInfo(cmd);
            }
        } else if (cmd == 3) {
            data.add(info);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        // Registering before super.onStart lets the subscriber receive replies for the request
        // sent from initView.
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
        if (mHandler != null) {
            // Clears the pending timeout and any delayed gateway replays so none of them runs
            // after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_battery_energy;
    }
}
