/*
 * Shows the live state of a portable energy storage unit and lets the user switch its four output
 * modules on and off. Requests go over Bluetooth through SmartHomeApp.bleManagerUtil or through
 * the gateway presenter. Replies arrive as EventBus events or presenter callbacks and reach three
 * parsers: dealDetailInfo for the four-packet detail reply, dealControlInfo for switch
 * acknowledgements and getEnergyRefresh for typed status reports. Each parser writes into the
 * shared quick bean of Global.energyInfo, updates the views and posts MODIFY_DEVICE_ALPHA. Pending
 * requests are tracked by isClickedResponse and clickCmd, and 10-second timeout runnables on the
 * main-thread handler cancel them.
 */
package com.dalronex.light.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.basefragment.BaseTitleMvpFragment;
import com.dalronex.light.entity.energy.EnergyDataInfo;
import com.dalronex.light.entity.energy.EnergyQuickBean;
import com.dalronex.light.enums.IdentifyCmdEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.mvp.presenter.energy.EnergyHomePresenter;
import com.dalronex.light.mvp.pvicontract.energy.EnergyHomeContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.energy.AlphaFaultActivity;
import com.dalronex.light.ui.activity.energy.BmsBatteryActivity;
import com.dalronex.light.ui.activity.energy.EnergyBatteryActivity;
import com.dalronex.light.ui.activity.energy.EnergyInfoActivity;
import com.dalronex.light.ui.views.customcomponent.TempRingView;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.DialogHelper;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ToastPack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 储能电源
 */
public class EnergyPanelFragment extends BaseTitleMvpFragment<EnergyHomePresenter> implements EnergyHomeContract.View {
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_power)
    ImageView ivPower;
    @BindView(R.id.tv_energy_voltage)
    TextView tvChargeTime;
    @BindView(R.id.ll_charge)
    LinearLayout llCharge;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.iv_protect)
    ImageView ivProtect;
    @BindView(R.id.iv_alpha_warn)
    ImageView ivWarn;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.iv_icon6)
    ImageView ivIcon6;
    @BindView(R.id.iv_icon3)
    ImageView ivIcon3;
    @BindView(R.id.iv_icon4)
    ImageView ivIcon4;
    @BindView(R.id.iv_icon5)
    ImageView ivIcon5;
    @BindView(R.id.iv_icon7)
    ImageView ivIcon7;
    @BindView(R.id.iv_icon8)
    ImageView ivIcon8;
    @BindView(R.id.tv_energy_power)
    TextView tvChargePower;
    @BindView(R.id.tv_charge_icon)
    TextView tvChargeIcon;
    @BindView(R.id.tv_alpha_icon1)
    TextView tvIcon1;
    @BindView(R.id.tv_alpha_icon2)
    TextView tvIcon2;
    @BindView(R.id.tv_alpha_icon3)
    TextView tvIcon3;
    @BindView(R.id.tv_alpha_icon4)
    TextView tvIcon4;
    @BindView(R.id.tv_alpha_icon5)
    TextView tvIcon5;
    @BindView(R.id.tv_alpha_icon6)
    TextView tvIcon6;
    @BindView(R.id.tv_alpha_icon7)
    TextView tvIcon7;
    @BindView(R.id.tv_alpha_icon8)
    TextView tvIcon8;
    @BindView(R.id.tv_alpha_total)
    TextView tvTotal;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_alpha_frequency)
    TextView tvFrequency;
    @BindView(R.id.view_power)
    TempRingView tempView;
    /**
     * Main-looper handler that owns every delayed task here: both timeouts, the pull-to-refresh
     * finisher and the gateway sync polls. onDestroy clears it.
     */
    private Handler mHandler;
    /**
     * Index (0-3) of the module whose switch is awaiting an acknowledgement, or -1 when none is
     * pending. operateOutput applies a reply only when its rec[3] equals this value, then resets
     * it.
     */
    private int clickCmd = -1;
    /**
     * Gate set when a request is sent. dealDetailInfo and dealControlInfo drop incoming packets
     * while it is false, and completion or timeout clears it.
     */
    private boolean isClickedResponse;
    //是否操作状态
    private boolean operateFlag;
    /**
     * Set when the detail packet for its command has been copied into replyContent. The four flags
     * may be set in any order and are only cleared together, on completion or timeout.
     */
    private boolean flagPackage0;
    private boolean flagPackage1;
    private boolean flagPackage2;
    private boolean flagPackage3;
    /**
     * Reassembly buffer for the detail reply: each packet's payload after its three header bytes
     * lands at offset 0, 5, 10 or 15. An 8-byte packet therefore fills exactly one 5-byte slot,
     * and four such packets make the 20 bytes that getEnergyReply parses.
     */
    private final byte[] replyContent = new byte[20];
    /**
     * 获取储能详情超时
     */
    private final Runnable getEnergyOut = () -> {
        // Runs 10 s after a detail request if not all four packets have arrived. Clearing the
        // packet flags throws away a partial reply, so the next request assembles from scratch.
        DialogHelper.dismiss();
        isClickedResponse = false;
        flagPackage0 = false;
        flagPackage1 = false;
        flagPackage2 = false;
        flagPackage3 = false;
        ToastUtils.show(getString(R.string.toast_battery_1));
    };
    /**
     * 蓝牙超时
     */
    private final Runnable setModuleOut = () -> {
        // Runs 10 s after a switch command that got no acknowledgement. Resetting clickCmd to -1
        // makes operateOutput ignore a late reply for that module.
        DialogHelper.dismiss();
        isClickedResponse = false;
        clickCmd = -1;
        ToastUtils.show(getString(R.string.toast_smart_operate_fail));
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_energy_panel;
    }

    @Override
    protected void initView() {
        super.initView();
        // Bound to the main looper so the timeout and poll runnables update views on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
        mIvTitleBack.setVisibility(View.VISIBLE);
        // Global.energyInfo must be set before this fragment starts, because its name, signCode,
        // id and quick bean are read throughout.
        mTvTitleName.setText(Global.energyInfo.getName());
        mIvMenu.setVisibility(View.VISIBLE);
        mIvMenu.setImageResource(R.mipmap.menu_more_info);
        mIvMenu.setOnClickListener(v -> startActivity(new Intent(mContext, EnergyInfoActivity.class)));
        // A pull re-requests the detail. The spinner is stopped after a fixed 3 s whether or not
        // the reply has arrived.
        mSwipeRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            LogUtils.v(TAG, "下拉刷储能信息！");
            getPanelInfo();
            mHandler.postDelayed(() -> mSwipeRefreshLayout.finishRefresh(), 3000);
        });
        mSwipeRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        super.initData();
        getPanelInfo();
        // The total output shows a "---" placeholder until a reply with module 4 on supplies a
        // number.
        String string = String.format(getString(R.string.alpha_module_power), "---");
        tvTotal.setText(string);
    }

    /**
     * Sends the detail request over the first transport available: Bluetooth when connected,
     * otherwise the gateway, otherwise it posts a CONNECT_BLE event asking for a connection.
     */
    private void getPanelInfo() {
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                DialogHelper.showProgressDialog(mContext);
                isClickedResponse = true;
                // The device address is the signCode parsed as an int. A non-numeric code throws
                // NumberFormatException, which the catch below logs.
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataAlphaInfo(Integer.parseInt(Global.energyInfo.getSignCode())));
                // Only the Bluetooth path arms the timeout here. For the gateway path,
                // getEnergyDetail arms it when the presenter answers.
                mHandler.postDelayed(getEnergyOut, 10000);
            } else if (CommonShow.runGateway()) {
                isClickedResponse = true;
                // The reply reaches getEnergyDetail, which feeds its packets through
                // dealDetailInfo exactly as Bluetooth packets are handled.
                mPresenter.netEnergyInfo(Global.currentGroup.getGroupId(), Global.energyInfo.getEnergyID());
            } else {
                // isClickedResponse is left untouched here, so no reply is awaited after asking
                // for a connection.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CONNECT_BLE));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    @OnClick({R.id.rl_module1, R.id.rl_module2, R.id.rl_module3, R.id.rl_module4, R.id.iv_protect, R.id.tv_power, R.id.iv_power, R.id.iv_alpha_warn})
    public void onViewClicked(View view) {
        // The four module rows map to indices 0-3, which become clickCmd. The other views only
        // open detail screens.
        switch (view.getId()) {
            case R.id.rl_module1:
                controlModule(0);
                break;
            case R.id.rl_module2:
                controlModule(1);
                break;
            case R.id.rl_module3:
                controlModule(2);
                break;
            case R.id.rl_module4:
                controlModule(3);
                break;
            case R.id.iv_protect:
                startActivity(new Intent(mContext, BmsBatteryActivity.class));
                break;
            case R.id.tv_power:
            case R.id.iv_power:
                startActivity(new Intent(mContext, EnergyBatteryActivity.class));
                break;
            case R.id.iv_alpha_warn:
                startActivity(new Intent(mContext, AlphaFaultActivity.class));
                break;
        }
    }

    /**
     * Switches one module to the opposite of the flag stored in the quick bean. The bean must
     * reflect the device before a tap can choose the right direction.
     */
    private void controlModule(int index) {
        clickCmd = index;
        try {
            // With no cached state the direction is unknown, so a detail fetch runs instead and
            // the user has to tap again once it arrives.
            if (Global.energyInfo.getQuickBean() == null) {
                getPanelInfo();
            } else {
                EnergyQuickBean energyQuickBean = Global.energyInfo.getQuickBean();
                // cmdIndex is the gateway's module number, which differs from the Bluetooth index
                // for the second and third modules: index 0→1, 1→3, 2→2, 3→4.
                int cmdIndex = -1;
                // operateStatus 1 means switch on and 0 means switch off. For example, index 1
                // while its module is on gives operateStatus 0 and cmdIndex 3.
                int operateStatus = 0;
                if (clickCmd == 0) {
                    if (energyQuickBean.isFlagModule1()) {
                        operateStatus = 0;
                    } else operateStatus = 1;
                    cmdIndex = 1;
                } else if (clickCmd == 1) {
                    if (energyQuickBean.isFlagModule2()) {
                        operateStatus = 0;
                    } else operateStatus = 1;
                    cmdIndex = 3;
                } else if (clickCmd == 2) {
                    if (energyQuickBean.isFlagModule3()) {
                        operateStatus = 0;
                    } else operateStatus = 1;
                    cmdIndex = 2;
                } else if (clickCmd == 3) {
                    if (energyQuickBean.isFlagModule4()) {
                        operateStatus = 0;
                    } else operateStatus = 1;
                    cmdIndex = 4;
                }

                // Keeps the requested state so operateOutput can store it in the bean once the
                // device confirms.
                operateFlag = operateStatus == 1;
                if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                    DialogHelper.showProgressDialog(mContext);
                    isClickedResponse = true;
                    // The Bluetooth command carries the plain 0-3 index, unlike the gateway call
                    // below.
                    SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataAlphaControl(
                            Integer.parseInt(Global.energyInfo.getSignCode()), clickCmd, operateStatus));
                    // Armed after the write. It is removed by operateOutput, by the low-power
                    // branch of dealControlInfo or by a type 6 report.
                    mHandler.postDelayed(setModuleOut, 10000);
                } else if (CommonShow.runGateway()) {
                    isClickedResponse = true;
                    // The acknowledgement comes back through setEnergyPanelSuccess, which also
                    // schedules follow-up sync polls.
                    mPresenter.netEnergyPanel(Global.currentGroup.getGroupId(), Global.energyInfo.getEnergyID(), cmdIndex, operateStatus);
                } else CommonShow.showGatewayTip(activity);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "controlModule 异常信息：" + e.getMessage());
        }
    }

    /**
     * Gateway poll for status reports. The answer arrives in syncEnergyDetail and is parsed by
     * getEnergyRefresh.
     */
    private final Runnable runGetSync = new Runnable() {
        @Override
        public void run() {
            isClickedResponse = true;
            mPresenter.netEnergySync(Global.energyInfo.getSignCode());
        }
    };

    /**
     * Applies a switch acknowledgement: rec[3] echoes the module index, and the last two bytes
     * hold the module's current power, high byte first.
     */
    private void operateOutput(byte[] rec) {
        // A reply for another module, or one that arrives after a timeout reset clickCmd to -1, is
        // ignored and leaves the dialog and timeout in place.
        if (clickCmd != -1 && clickCmd == rec[3]) {
            isClickedResponse = false;
            DialogHelper.dismiss();
            mHandler.removeCallbacks(setModuleOut);
            EnergyQuickBean quickBean0 = Global.energyInfo.getQuickBean();
            List<Integer> bytes2Arr = DataHandlerUtils.bytesToArrayList(rec);
            // The low byte is last: entries of 1 and 44 give 1*256 + 44 = 300.
            int power = bytes2Arr.get(rec.length - 1) + (bytes2Arr.get(rec.length - 2) << 8);
            if (clickCmd == 0) {
                quickBean0.setFlagModule1(operateFlag);
                if (quickBean0.isFlagModule1()) {
                    String string = String.format(getString(R.string.unit_power), power);
                    tvIcon1.setText(string);
                    ivIcon1.setImageResource(R.mipmap.alpha_on_icon1);
                    // The frequency label is visible only while the AC module is on; every path
                    // that sets this module's state shows or hides it to match.
                    tvFrequency.setVisibility(View.VISIBLE);
                } else {
                    tvIcon1.setText(getString(R.string.energy_ac_2000w));
                    ivIcon1.setImageResource(R.mipmap.alpha_off_icon1);
                    tvFrequency.setVisibility(View.GONE);
                }
            } else if (clickCmd == 1) {
                quickBean0.setFlagModule2(operateFlag);
                if (quickBean0.isFlagModule2()) {
                    String string = String.format(getString(R.string.alpha_module_power), power + "");
                    tvIcon2.setText(string);
                    // Every path that changes tvIcon2's text also sets its size: the smaller size
                    // for a power number, the page tip size for the plain DC label.
                    tvIcon2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_9));
                    ivIcon2.setImageResource(R.mipmap.alpha_on_icon3);
                    ivIcon6.setImageResource(R.mipmap.alpha_on_module4);
                } else {
                    tvIcon2.setText(getString(R.string.energy_dc));
                    tvIcon2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.page_item_tip));
                    ivIcon2.setImageResource(R.mipmap.alpha_off_icon3);
                    ivIcon6.setImageResource(R.mipmap.alpha_off_module4);
                }
            } else if (clickCmd == 2) {
                quickBean0.setFlagModule3(operateFlag);
                if (quickBean0.isFlagModule3()) {
                    String string = String.format(getString(R.string.unit_power), power);
                    tvIcon3.setText(string);
                    ivIcon3.setImageResource(R.mipmap.alpha_on_icon2);
                } else {
                    tvIcon3.setText(getString(R.string.energy_qi));
                    ivIcon3.setImageResource(R.mipmap.alpha_off_icon2);
                }
            } else if (clickCmd == 3) {
                quickBean0.setFlagModule4(operateFlag);

                if (quickBean0.isFlagModule4()) {
                    ivSwitch.setImageResource(R.mipmap.switch_push_on);
                    // Module 4 reports its total output in the two bytes before the power pair,
                    // read unsigned with the high byte first. For example, 0x01 and 0xF4 give 500.
                    int powerTotal = (Byte.toUnsignedInt(rec[rec.length - 4]) << 8) + Byte.toUnsignedInt(rec[rec.length - 3]);
                    quickBean0.setPower1(powerTotal);
                    String str = String.format(getString(R.string.alpha_module_power), powerTotal + "");
                    tvTotal.setText(str);
                } else {
                    String str = String.format(getString(R.string.alpha_module_power), "---");
                    tvTotal.setText(str);
                    ivSwitch.setImageResource(R.mipmap.switch_push_off);
                }
                // Module 4 hosts the four extension slots, so their icons are redrawn whenever its
                // switch changes.
                dealModule4();
            }

            // Cleared so a repeated acknowledgement for the same module is not applied twice.
            clickCmd = -1;
            BaseEvent baseEventM = new BaseEvent();
            baseEventM.setObject(Global.energyInfo);
            baseEventM.setEventType(BaseEvent.EventType.MODIFY_DEVICE_ALPHA);
            // Listeners for MODIFY_DEVICE_ALPHA receive the updated shared device object.
            EventBus.getDefault().post(baseEventM);
        }
    }

    /**
     * Delivered on the main thread, so the parsers below can update views directly. Only events
     * posted between onStart and onStop reach here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        // 主线程
        if (event.getEventType() == BaseEvent.EventType.Msg_ENERGY_INFO) {
            LogUtils.v(TAG, "储能电源面板获取首页信息收到订阅信息：" + event.getEventType());
            dealDetailInfo((byte[]) event.getObject());
        } else if (event.getEventType() == BaseEvent.EventType.Msg_ENERGY_CONTROL) {
            //储能电源开关模块收到订阅信息
            LogUtils.v(TAG, "储能电源开关模块收到订阅信息：" + event.getEventType());
            dealControlInfo((byte[]) event.getObject());
        } else if (event.getEventType() == BaseEvent.EventType.Msg_ENERGY_SYNC) {
            LogUtils.v(TAG, "储能电源面板收到刷新数据的订阅信息：" + event.getEventType());
            getEnergyRefresh((byte[]) event.getObject());
        } else if (event.getEventType().equals(BaseEvent.EventType.DELETE_GROUP_LAMP)) {
            // The device was removed, so the hosting activity is closed.
            activity.finish();
        } else if (event.getEventType().equals(BaseEvent.EventType.SYNC_ENERGY_FREQUENCY)) {
            // Reads the frequency flag stored in energyInfo: 1 shows 60 Hz, anything else 50 Hz.
            updateFrequencyData(Global.energyInfo.getTempFrequency());
        }
    }

    /**
     * Handles a switch reply only while a request is pending. A status byte rec[3] equal to 4
     * signals a low-battery refusal rather than a module index.
     */
    private void dealControlInfo(byte[] rec) {
        if (isClickedResponse) {
            if (rec[3] == 0x04) {
                isClickedResponse = false;
                DialogHelper.dismiss();
                mHandler.removeCallbacks(setModuleOut);
                // Ends the pending request without changing any module state in the bean.
                ToastPack.showCustomToast(activity, getString(R.string.energy_low_power));
            } else operateOutput(rec);
        }
    }

    /**
     * Collects one packet of the four-part detail reply. rec[1] is the command that tells which
     * part it is, and rec[2] is the device address.
     */
    private void dealDetailInfo(byte[] rec) {
        if (isClickedResponse) {
            int receiveSign0 = Byte.toUnsignedInt(rec[2]);
            int receiveSign = Integer.parseInt(Global.energyInfo.getSignCode());
            // Packets addressed to another device on the same link are dropped.
            if (receiveSign0 == receiveSign) {
                if (IdentifyCmdEnum.ALPHA_GET_INFO.getCmd() == rec[1]) {
                    flagPackage0 = true;
                    System.arraycopy(rec, 3, replyContent, 0, rec.length - 3);
                } else if (IdentifyCmdEnum.ALPHA_GET_INFO2.getCmd() == rec[1]) {
                    flagPackage1 = true;
                    System.arraycopy(rec, 3, replyContent, 5, rec.length - 3);
                } else if (IdentifyCmdEnum.ALPHA_GET_INFO3.getCmd() == rec[1]) {
                    flagPackage2 = true;
                    System.arraycopy(rec, 3, replyContent, 10, rec.length - 3);
                } else if (IdentifyCmdEnum.ALPHA_GET_INFO4.getCmd() == rec[1]) {
                    flagPackage3 = true;
                    System.arraycopy(rec, 3, replyContent, 15, rec.length - 3);
                }
                // Parses only once every part has arrived. A repeated part simply overwrites its
                // own slot.
                if (flagPackage0 && flagPackage1 && flagPackage2 && flagPackage3) {
                    getEnergyReply(replyContent);
                }
            }
        }
    }

    /**
     * Parses one typed status report: arr[2] is the device address, arr[3] the report type 1-8,
     * and the payload starts at index 4. Unlike the detail reply, it does not need a pending
     * request.
     */
    private void getEnergyRefresh(byte[] rec) {
        try {
            LogUtils.v(TAG, "getEnergyRefresh   数据解析：" + DataHandlerUtils.bytesToHexStr(rec));
            EnergyQuickBean quickBean0 = Global.energyInfo.getQuickBean();
            List<Integer> arr = DataHandlerUtils.bytesToArrayList(rec);
            int dataType = arr.get(3);
            int sign = arr.get(2);
            if (sign == Integer.parseInt(Global.energyInfo.getSignCode())) {
                // A report may arrive before any detail reply, so a blank bean is created to hold
                // the fields it carries.
                if (quickBean0 == null) {
                    quickBean0 = new EnergyQuickBean();
                    Global.energyInfo.setQuickBean(quickBean0);
                }
                if (dataType == 1) {
                    // Types 1-3 carry the power of the first three modules in bytes 6 and 7, high
                    // byte first. For example, 0x00 and 0xC8 give 200.
                    int res = arr.get(7) + (arr.get(6) << 8);
                    String string = String.format(getString(R.string.unit_power), res);
                    LogUtils.v(TAG, "AC功率：" + string);
                    tvIcon1.setText(string);
                } else if (dataType == 2) {
                    int res = arr.get(7) + (arr.get(6) << 8);
                    String string = String.format(getString(R.string.alpha_module_power), res + "");
                    tvIcon2.setText(string);
                    tvIcon2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_9));
                } else if (dataType == 3) {
                    int res = arr.get(7) + (arr.get(6) << 8);
                    String string = String.format(getString(R.string.unit_power), res);
                    tvIcon3.setText(string);
                } else if (dataType == 4) {
                    //总功率
                    int res1 = (arr.get(4) << 8) + arr.get(5);
                    // Type 4 carries the total output in bytes 4 and 5, high byte first, and
                    // caches it as power1.
                    quickBean0.setPower1(res1);
                    String str = String.format(getString(R.string.alpha_module_power), res1 + "");
                    tvTotal.setText(str);
                } else if (dataType == 5) {
                    LogUtils.v(TAG, "55555555555555>>>>>>>>>>>>>>>>>");
                    // Type 5 carries battery percentage in byte 4, temperature in byte 5, and
                    // remaining time as hours in byte 6 and minutes in byte 7.
                    String element = String.format(getString(R.string.energy_b_time), Byte.toUnsignedInt(rec[6]) + getString(R.string.unit_time_hour) + Byte.toUnsignedInt(rec[7]) + getString(R.string.unit_time_minute));
                    tvChargeTime.setText(element);
                    //电池电量
                    String power = String.format(getString(R.string.unit_percent), Byte.toUnsignedInt(rec[4]));
                    tvPower.setText(power);
                    updateBatteryUi(Byte.toUnsignedInt(rec[4]));
                    //热电偶
                    tempView.setTemperature(rec[5]);
                    // The temperature was handed to the ring view as the raw signed byte, while
                    // the battery percentage is read unsigned.
                    quickBean0.setBatteryCapacity(Byte.toUnsignedInt(rec[4]));
                } else if (dataType == 6) {
                    //设备总状态与充电状态反馈
                    if (clickCmd != -1) {
                        // A type 6 report also confirms any pending switch, so the dialog and
                        // timeout are cleared even if no acknowledgement came.
                        DialogHelper.dismiss();
                        mHandler.removeCallbacks(setModuleOut);
                        clickCmd = -1;
                    }
                    // Entry 0 of byte 6 selects 60 Hz when it is 1. Byte 7 packs the charge state
                    // (entries 0-1), protection (2), modules 1-4 (3-6) and fault (7), the same
                    // layout as the first byte of the detail reply.
                    updateFrequencyData(DataHandlerUtils.getBit(rec[6]).get(0));
                    List<Integer> arrStatus = DataHandlerUtils.getBit(rec[7]);
                    // A merged charge state of 1 shows the row with input power, 2 shows it
                    // without power, and any other value hides the row.
                    int chargeCmd = DataHandlerUtils.mergeBitEnergy2(arrStatus.get(0), arrStatus.get(1));
                    if (chargeCmd == 1) {
                        //充电
                        llCharge.setVisibility(View.VISIBLE);
                        tvChargePower.setVisibility(View.VISIBLE);
                        tvChargeIcon.setText(R.string.energy_in);
                    } else if (chargeCmd == 2) {
                        llCharge.setVisibility(View.VISIBLE);
                        tvChargePower.setVisibility(View.GONE);
                        tvChargeIcon.setText(getString(R.string.energy_out));
                    } else llCharge.setVisibility(View.GONE);
                    //保护状态
                    if (arrStatus.get(2) == 1) ivProtect.setImageResource(R.mipmap.alpha_no_protect);
                    else ivProtect.setImageResource(R.mipmap.alpha_protect);
                    //模块电源1
                    if (arrStatus.get(3) == 1) {
                        // Module flags from the report overwrite the cached bean, so the next tap
                        // switches in the right direction.
                        quickBean0.setFlagModule1(true);
                        ivIcon1.setImageResource(R.mipmap.alpha_on_icon1);
                        tvFrequency.setVisibility(View.VISIBLE);
                    } else {
                        quickBean0.setFlagModule1(false);
                        ivIcon1.setImageResource(R.mipmap.alpha_off_icon1);
                        tvIcon1.setText(getString(R.string.energy_ac_2000w));
                        tvFrequency.setVisibility(View.GONE);
                    }
                    LogUtils.v(TAG, "同步到AC状态：" + arrStatus.get(3));
                    //模块电源2
                    if (arrStatus.get(4) == 1) {
                        quickBean0.setFlagModule2(true);
                        ivIcon2.setImageResource(R.mipmap.alpha_on_icon3);
                        ivIcon6.setImageResource(R.mipmap.alpha_on_module4);
                    } else {
                        quickBean0.setFlagModule2(false);
                        ivIcon2.setImageResource(R.mipmap.alpha_off_icon3);
                        ivIcon6.setImageResource(R.mipmap.alpha_off_module4);
                        tvIcon2.setText(getString(R.string.energy_dc));
                        tvIcon2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.page_item_tip));
                    }
                    //模块电源3
                    if (arrStatus.get(5) == 1) {
                        quickBean0.setFlagModule3(true);
                        ivIcon3.setImageResource(R.mipmap.alpha_on_icon2);
                    } else {
                        quickBean0.setFlagModule3(false);
                        ivIcon3.setImageResource(R.mipmap.alpha_off_icon2);
                        tvIcon3.setText(getString(R.string.energy_qi));
                    }
                    //模块电源4
                    if (arrStatus.get(6) == 1) {
                        quickBean0.setFlagModule4(true);
                        ivSwitch.setImageResource(R.mipmap.switch_push_on);
                    } else {
                        quickBean0.setFlagModule4(false);
                        ivSwitch.setImageResource(R.mipmap.switch_push_off);
                        String string = String.format(getString(R.string.alpha_module_power), "---");
                        tvTotal.setText(string);
                    }
                    // Slot icons depend on module 4's flag, which is set just above, so they are
                    // redrawn after it.
                    dealModule4();
                    //故障状态
                    if (arrStatus.get(7) == 1) ivWarn.setVisibility(View.VISIBLE);
                    else ivWarn.setVisibility(View.INVISIBLE);
                } else if (dataType == 7) {
                    //电源模块4来自主动上报
                    quickBean0.setDataBack6(rec[4]);
                    // Bytes 4-7 are the slot codes stored as dataBack6 to dataBack9. Byte 7 is
                    // optional; when the report is only 7 bytes long, the previous dataBack9 is
                    // kept.
                    quickBean0.setDataBack7(rec[5]);
                    quickBean0.setDataBack8(rec[6]);
                    if (rec.length > 7) quickBean0.setDataBack9(rec[7]);
                    dealModule4();
                } else if (dataType == 8) {
                    //电源模块4来自主动上报
                    quickBean0.setDataBack10(rec[4]);
                    // Type 8 sets the last slot code from byte 4 and the charge power from bytes 6
                    // and 7.
                    dealModule4();
                    int power = arr.get(7) + (arr.get(6) << 8);
                    String str = String.format(getString(R.string.energy_b_power), power);
                    tvChargePower.setText(str);
                }
                BaseEvent baseEventM = new BaseEvent();
                baseEventM.setObject(Global.energyInfo);
                baseEventM.setEventType(BaseEvent.EventType.MODIFY_DEVICE_ALPHA);
                // Posted for every report from the matching device, including report types this
                // method does not handle.
                EventBus.getDefault().post(baseEventM);
            }
        } catch (Exception e) {
            // A report too short for the indices its type reads throws here, leaving the views
            // partly updated.
            LogUtils.e(TAG, "getEnergyRefresh异常：" + e.getMessage());
        }
    }

    /**
     * Maps a one-bit flag to mains frequency: 1 gives 60 Hz, and 0 or any other value gives 50 Hz.
     */
    private void updateFrequencyData(int stateFrequency) {
        int frequency;
        if (stateFrequency == 1) frequency = 60;
        else frequency = 50;
        String strE = String.format(getString(R.string.unit_frequency), frequency);
        tvFrequency.setText(strE);
    }

    /**
     * Redraws the four extension slots from the codes cached in the quick bean, which must not be
     * null. dataBack8 is stored but has no slot view here.
     */
    private void dealModule4() {
        updateIvIcon(Global.energyInfo.getQuickBean().getDataBack6(), ivIcon4, tvIcon4);
        updateIvIcon(Global.energyInfo.getQuickBean().getDataBack7(), ivIcon5, tvIcon5);
        updateIvIcon(Global.energyInfo.getQuickBean().getDataBack9(), ivIcon7, tvIcon7);
        updateIvIcon(Global.energyInfo.getQuickBean().getDataBack10(), ivIcon8, tvIcon8);
    }

    /**
     * Codes 0-6 choose a slot icon and label, with 0 meaning empty, and a code outside that range
     * leaves the view as it was. When module 4 is off, every slot shows empty regardless of its
     * code.
     */
    private void updateIvIcon(int back, ImageView ivIcon, TextView tvIcon) {
        if (Global.energyInfo.getQuickBean().isFlagModule4()) {
            if (back == 0) {
                ivIcon.setImageResource(R.mipmap.alpha_module4_off);
                tvIcon.setText(getString(R.string.energy_car));
            } else if (back == 1) {
                ivIcon.setImageResource(R.mipmap.alpha_on_module4);
                tvIcon.setText(R.string.alpha_module_usb);
            } else if (back == 2) {
                ivIcon.setImageResource(R.mipmap.alpha_on_module5);
                tvIcon.setText(R.string.alpha_module_name2);
            } else if (back == 3) {
                ivIcon.setImageResource(R.mipmap.alpha_on_module6);
                tvIcon.setText(R.string.alpha_module_name3);
            } else if (back == 4) {
                ivIcon.setImageResource(R.mipmap.alpha_on_module7);
                tvIcon.setText(R.string.alpha_module_name4);
            } else if (back == 5) {
                ivIcon.setImageResource(R.mipmap.alpha_on_module8);
                tvIcon.setText(R.string.alpha_module_name5);
            } else if (back == 6) {
                ivIcon.setImageResource(R.mipmap.alpha_on_module9);
                tvIcon.setText(R.string.alpha_module_name6);
            }
        } else {
            ivIcon.setImageResource(R.mipmap.alpha_module4_off);
            tvIcon.setText(getString(R.string.energy_car));
        }
    }

    /**
     * Parses the 20-byte reassembled detail reply and replaces the global quick bean with a fresh
     * one, so no field carries over from an earlier bean.
     */
    private void getEnergyReply(byte[] rec) {
        LogUtils.v(TAG, "getEnergyReply 数据解析：" + DataHandlerUtils.bytesToHexStr(rec));
        DialogHelper.dismiss();
        isClickedResponse = false;
        flagPackage0 = false;
        flagPackage1 = false;
        flagPackage2 = false;
        flagPackage3 = false;
        // Cancels the detail timeout. When the gateway delivered all four parts inside
        // getEnergyDetail, this runs right after that method armed it.
        mHandler.removeCallbacks(getEnergyOut);
        EnergyQuickBean quickBean0 = new EnergyQuickBean();
        Global.energyInfo.setQuickBean(quickBean0);
        List<Integer> arr = DataHandlerUtils.bytesToArrayList(rec);
        List<Integer> arrBit0 = DataHandlerUtils.getBit(rec[0]);
        // Byte 0 is the status bit set: entries 0-1 charge state, 2 protection, 3-6 modules 1-4, 7
        // fault.
        int chargeCmd = DataHandlerUtils.mergeBitEnergy2(arrBit0.get(0), arrBit0.get(1));
        int power = 0;
        if (chargeCmd == 1) {
            //充电
            llCharge.setVisibility(View.VISIBLE);
            tvChargePower.setVisibility(View.VISIBLE);
            // Charging shows input power from bytes 5-6, and discharging shows output from bytes
            // 7-8. For example, bytes of 3 and 32 give 3*256 + 32 = 800.
            power = arr.get(6) + (arr.get(5) << 8);
            tvChargeIcon.setText(R.string.energy_in);
        } else if (chargeCmd == 2) {
            llCharge.setVisibility(View.VISIBLE);
            tvChargePower.setVisibility(View.GONE);
            power = arr.get(8) + (arr.get(7) << 8);
            tvChargeIcon.setText(R.string.energy_out);
        } else llCharge.setVisibility(View.GONE);
        // The frequency flag is entry 0 of the last byte, byte 19.
        updateFrequencyData(DataHandlerUtils.getBit(rec[rec.length - 1]).get(0));
        String string = String.format(getString(R.string.energy_b_power), power);
        tvChargePower.setText(string);
        // Bytes 3 and 4 are remaining hours and minutes, byte 1 is the battery percentage and byte
        // 2 the temperature.
        String element = String.format(getString(R.string.energy_b_time), Byte.toUnsignedInt(rec[3]) + getString(R.string.unit_time_hour) + Byte.toUnsignedInt(rec[4]) + getString(R.string.unit_time_minute));
        tvChargeTime.setText(element);
        //电池电量
        String str = String.format(getString(R.string.unit_percent), Byte.toUnsignedInt(rec[1]));
        tvPower.setText(str);
        updateBatteryUi(Byte.toUnsignedInt(rec[1]));
        quickBean0.setBatteryCmd(chargeCmd);
        quickBean0.setBatteryCapacity(Byte.toUnsignedInt(rec[1]));
        //热电偶
        tempView.setTemperature(rec[2]);
        //保护状态
        if (arrBit0.get(2) == 1) ivProtect.setImageResource(R.mipmap.alpha_no_protect);
        else ivProtect.setImageResource(R.mipmap.alpha_protect);
        //故障状态
        if (arrBit0.get(7) == 1) ivWarn.setVisibility(View.VISIBLE);
        else ivWarn.setVisibility(View.INVISIBLE);
        //模块电源1
        if (arrBit0.get(3) == 1) {
            quickBean0.setFlagModule1(true);
            ivIcon1.setImageResource(R.mipmap.alpha_on_icon1);
            // The AC module's power reuses bytes 7-8, the same pair read as discharge power above.
            power = arr.get(8) + (arr.get(7) << 8);
            String string0 = String.format(getString(R.string.unit_power), power);
            tvIcon1.setText(string0);
            tvFrequency.setVisibility(View.VISIBLE);
        } else {
            quickBean0.setFlagModule1(false);
            ivIcon1.setImageResource(R.mipmap.alpha_off_icon1);
            tvIcon1.setText(getString(R.string.energy_ac_2000w));
            tvFrequency.setVisibility(View.GONE);
        }
        //模块电源2
        if (arrBit0.get(4) == 1) {
            quickBean0.setFlagModule2(true);
            ivIcon2.setImageResource(R.mipmap.alpha_on_icon3);
            ivIcon6.setImageResource(R.mipmap.alpha_on_module4);
            // DC power is the single byte 9, and the third module's power is the single byte 10.
            String string0 = String.format(getString(R.string.alpha_module_power), arr.get(9) + "");
            tvIcon2.setText(string0);
            tvIcon2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_9));
        } else {
            quickBean0.setFlagModule2(false);
            ivIcon2.setImageResource(R.mipmap.alpha_off_icon3);
            ivIcon6.setImageResource(R.mipmap.alpha_off_module4);
            tvIcon2.setText(getString(R.string.energy_dc));
            tvIcon2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.page_item_tip));
        }
        //模块电源3
        if (arrBit0.get(5) == 1) {
            quickBean0.setFlagModule3(true);
            ivIcon3.setImageResource(R.mipmap.alpha_on_icon2);
            String string0 = String.format(getString(R.string.unit_power), arr.get(10));
            tvIcon3.setText(string0);
        } else {
            quickBean0.setFlagModule3(false);
            ivIcon3.setImageResource(R.mipmap.alpha_off_icon2);
            tvIcon3.setText(getString(R.string.energy_qi));
        }
        //模块电源4
        if (arrBit0.get(6) == 1) {
            quickBean0.setFlagModule4(true);
            ivSwitch.setImageResource(R.mipmap.switch_push_on);
            // The total output is bytes 11-12, high byte first, cached as power1.
            int powerTotal = (Byte.toUnsignedInt(rec[11]) << 8) + Byte.toUnsignedInt(rec[12]);
            quickBean0.setPower1(powerTotal);
            String str0 = String.format(getString(R.string.alpha_module_power), powerTotal + "");
            tvTotal.setText(str0);
        } else {
            quickBean0.setFlagModule4(false);
            ivSwitch.setImageResource(R.mipmap.switch_push_off);
            String string0 = String.format(getString(R.string.alpha_module_power), "---");
            tvTotal.setText(string0);
        }
        //电源模块4-1
        quickBean0.setDataBack6(rec[14]);
        updateIvIcon(rec[14], ivIcon4, tvIcon4);
        //电源模块4-2
        quickBean0.setDataBack7(rec[15]);
        updateIvIcon(rec[15], ivIcon5, tvIcon5);
        //电源模块4-3
        quickBean0.setDataBack8(rec[16]);
        //电源模块4-4
        quickBean0.setDataBack9(rec[17]);
        updateIvIcon(rec[17], ivIcon7, tvIcon7);
        quickBean0.setDataBack10(rec[18]);
        updateIvIcon(rec[18], ivIcon8, tvIcon8);
        BaseEvent baseEventM = new BaseEvent();
        baseEventM.setObject(Global.energyInfo);
        baseEventM.setEventType(BaseEvent.EventType.MODIFY_DEVICE_ALPHA);
        EventBus.getDefault().post(baseEventM);
    }

    /**
     * Maps the battery percentage to one of ten icons in 10-point bands with exclusive lower
     * bounds: 95 gives power10, exactly 90 gives power9, and 10 or less gives power1.
     */
    private void updateBatteryUi(int power) {
        int res;
        if (power > 90) res = R.mipmap.energy_power10;
        else if (power > 80) res = R.mipmap.energy_power9;
        else if (power > 70) res = R.mipmap.energy_power8;
        else if (power > 60) res = R.mipmap.energy_power7;
        else if (power > 50) res = R.mipmap.energy_power6;
        else if (power > 40) res = R.mipmap.energy_power5;
        else if (power > 30) res = R.mipmap.energy_power4;
        else if (power > 20) res = R.mipmap.energy_power3;
        else if (power > 10) res = R.mipmap.energy_power2;
        else res = R.mipmap.energy_power1;
        ivPower.setImageResource(res);
    }

    @Override
    public void getEnergyDetail(EnergyDataInfo data) {
        // Arms the detail timeout before parsing. If all four parts are in this response,
        // getEnergyReply cancels it at once; otherwise the partial reply is discarded after 10 s
        // unless the missing parts arrive.
        mHandler.postDelayed(getEnergyOut, 10000);
        if (data != null) {
            // Each hex message is one packet of the four-part reply and goes through the same
            // reassembly as a Bluetooth packet.
            if (!TextUtils.isEmpty(data.getMsg0())) dealDetailInfo(DataHandlerUtils.hexStringToBytes(data.getMsg0()));
            if (!TextUtils.isEmpty(data.getMsg1())) dealDetailInfo(DataHandlerUtils.hexStringToBytes(data.getMsg1()));
            if (!TextUtils.isEmpty(data.getMsg2())) dealDetailInfo(DataHandlerUtils.hexStringToBytes(data.getMsg2()));
            if (!TextUtils.isEmpty(data.getMsg3())) dealDetailInfo(DataHandlerUtils.hexStringToBytes(data.getMsg3()));
        }
    }

    @Override
    public void setEnergyPanelSuccess(EnergyDataInfo data) {
        // Drops polls still pending from an earlier switch, so only one set of four runs.
        mHandler.removeCallbacks(runGetSync);
        if (data != null) {
            // Msg0 carries the acknowledgement in the same byte layout as the Bluetooth control
            // reply.
            if (!TextUtils.isEmpty(data.getMsg0())) dealControlInfo(DataHandlerUtils.hexStringToBytes(data.getMsg0()));
        }

        // Four polls at 2, 5, 8 and 10 s fetch status reports after the switch.
        mHandler.postDelayed(runGetSync, 2000);
        mHandler.postDelayed(runGetSync, 5000);
        mHandler.postDelayed(runGetSync, 8000);
        mHandler.postDelayed(runGetSync, 10000);
    }

    @Override
    public void syncEnergyDetail(EnergyDataInfo data) {
        if (data != null) {
            // Up to eight messages, each a typed report parsed on its own, in order from Msg0 to
            // Msg7.
            if (!TextUtils.isEmpty(data.getMsg0())) getEnergyRefresh(DataHandlerUtils.hexStringToBytes(data.getMsg0()));
            if (!TextUtils.isEmpty(data.getMsg1())) getEnergyRefresh(DataHandlerUtils.hexStringToBytes(data.getMsg1()));
            if (!TextUtils.isEmpty(data.getMsg2())) getEnergyRefresh(DataHandlerUtils.hexStringToBytes(data.getMsg2()));
            if (!TextUtils.isEmpty(data.getMsg3())) getEnergyRefresh(DataHandlerUtils.hexStringToBytes(data.getMsg3()));
            if (!TextUtils.isEmpty(data.getMsg4())) getEnergyRefresh(DataHandlerUtils.hexStringToBytes(data.getMsg4()));
            if (!TextUtils.isEmpty(data.getMsg5())) getEnergyRefresh(DataHandlerUtils.hexStringToBytes(data.getMsg5()));
            if (!TextUtils.isEmpty(data.getMsg6())) getEnergyRefresh(DataHandlerUtils.hexStringToBytes(data.getMsg6()));
            if (!TextUtils.isEmpty(data.getMsg7())) getEnergyRefresh(DataHandlerUtils.hexStringToBytes(data.getMsg7()));
        }
    }

    @Override
    public void onStart() {
        // Registered before super.onStart and unregistered in onStop, so events posted while the
        // fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);
        LogUtils.v(TAG, "onStart()");
        super.onStart();
    }

    @Override
    public void onResume() {
        LogUtils.v(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onStop()");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removing every callback keeps the timeouts, the refresh finisher and the sync polls from
        // running against a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
