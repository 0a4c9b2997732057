/*
 * Shows and edits an energy device's screen settings (voice, eco, feed and push switches, secure
 * mode, line frequency, reminder days, auto-close minutes and volume), reading them on open and
 * writing them back on save. With Bluetooth connected, reads and writes go out as
 * IdentifyCmdManager commands, each guarded by a 10 s timeout runnable on mHandler, and replies
 * arrive as EventBus events; otherwise the presenter goes through the gateway and calls back
 * getSetInfoSucceed or setSpeakerSceneSuccess. Both read paths end in getScreenReply, which fills
 * the fields and caches them in Global.energyInfo, and checkModify compares the edited fields
 * against that cache to decide whether a save is needed.
 */
package com.dalronex.light.ui.activity.energy;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.utils.HexUtil;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.energy.ApiEnergySet;
import com.dalronex.light.bean.identify.ApiUploadLog;
import com.dalronex.light.entity.energy.EnergyDataInfo;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.mvp.presenter.energy.EnergySetPresenter;
import com.dalronex.light.mvp.pvicontract.energy.EnergySetContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.dialog.CommonTipDialog;
import com.dalronex.light.ui.views.dialog.SceneLightDialog;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.picker.wheelpicker.entity.TimeEntity;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnergySetActivity extends BaseTitleMvpActivity<EnergySetPresenter> implements EnergySetContract.View {
    @BindView(R.id.tv_secure)
    TextView tvCondition;
    @BindView(R.id.tv_reminder)
    TextView tvReminder;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    @BindView(R.id.picker_duration)
    TimeWheelLayout pickerDuration;
    @BindView(R.id.v_switch1)
    SwitchCompat voiceSwitchView;
    @BindView(R.id.v_switch2)
    SwitchCompat ecoSwitchView;
    @BindView(R.id.v_switch3)
    SwitchCompat feedSwitchView;
    @BindView(R.id.v_switch_warn)
    SwitchCompat pushSwitchView;
    @BindView(R.id.ll_warn_push)
    LinearLayout llPush;
    @BindView(R.id.iv2)
    ImageView secureArrow;
    @BindView(R.id.iv22)
    ImageView frequencyArrow;
    @BindView(R.id.iv3)
    ImageView reminderArrow;
    /**
     * True while a read or write request is waiting for its answer; replies and timeouts only act
     * when it is set and clear it, so a late or unsolicited device message does not overwrite
     * fields or close the screen.
     */
    private boolean isClickedResponse;
    /**
     * Set only by checkModify and never cleared here, so once any difference is found it stays
     * true for the rest of this activity.
     */
    private boolean isModify;
    private CommonTipDialog tipDialog;
    private Handler mHandler;
    /**
     * Each switch is held as 0 or 1 and the SwitchCompat is driven from it, because these ints are
     * what get compared, packed into bits and sent.
     */
    private int voiceSwitch, ecoSwitch, pushSwitch, feedSwitch;
    /**
     * smartDuration is in minutes (120 is 2 h) and seeds the duration wheel; typeFrequency 1 shows
     * 60 Hz, any other value 50 Hz.
     */
    private int smartDuration = 120, volume, typeFrequency;
    /**
     * typeSecure 2 shows the key mode, any other value the general mode; timeReminder is a count
     * of days and the picker offers 60, 90, 120 and 180.
     */
    private int typeSecure = 1, timeReminder = 90;

    @Override
    protected int getContentView() {
        return R.layout.activity_energy_set;
    }

    @Override
    protected void initView() {
        super.initView();
        // Bound to the main looper so the timeout and delayed-finish runnables touch views on the
        // UI thread.
        mHandler = new Handler(getMainLooper());
        // The defaults must be drawn before getOutScreen, because the device answer may never come
        // and the screen then keeps these values.
        initDefaultLamp();
        initWheelTime();
        setListener();
        getOutScreen();
    }

    /**
     * Starts the read of the current settings: over Bluetooth it sends the screen query with the
     * device sign code and arms runGetEnergyOut; over the gateway it asks the presenter, whose
     * answer arrives in getSetInfoSucceed.
     */
    private void getOutScreen() {
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickedResponse = true;
                // The sign code is stored as a string and parsed to int here; a non-numeric code
                // throws and is caught below, leaving the defaults shown.
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataGetEnergyScreen(Integer.parseInt(Global.energyInfo.getSignCode())));
                // If no Msg_ENERGY_SCREEN reply clears it within 10 s, the loading view is hidden
                // and a failure toast is shown.
                mHandler.postDelayed(runGetEnergyOut, 10000);
            } else {
                if (CommonShow.runGateway()) {
                    // The gateway path shows no loading view and arms no timeout here.
                    isClickedResponse = true;
                    mPresenter.getEnergySetting(Global.currentGroup.getGroupId(), Global.energyInfo.getEnergyID());
                } else {
                    CommonShow.showGatewayTip(mActivity);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * Read timeout: clears the pending flag so a reply arriving after it is ignored by
     * getScreenReply.
     */
    private final Runnable runGetEnergyOut = new Runnable() {
        @Override
        public void run() {
            hideLoading();
            isClickedResponse = false;
            ToastUtils.show(getString(R.string.toast_battery_1));
        }
    };

    private void initDefaultLamp() {
        titleName.setText(getString(R.string.setting));
        String formatVolume = String.format(getString(R.string.unit_percent), volume);
        tvVolume.setText(formatVolume);

        // The push-warning row is shown only when the product type string contains the
        // Global.ModeAlpha800 marker.
        if (Global.energyInfo.getProductType().contains(Global.ModeAlpha800)) {
            llPush.setVisibility(View.VISIBLE);
        } else {
            llPush.setVisibility(View.GONE);
        }

        initSecure();
        tvReminder.setText(timeReminder + getString(R.string.energy_unit_day));
    }

    /**
     * Builds the duration wheel from 0:30 to 4:00 with the current smartDuration preselected; for
     * example 90 minutes gives hour 90 / 60 = 1 and minute 90 % 60 = 30, so 1:30. It is called
     * again after a reply so the wheel follows the device value.
     */
    private void initWheelTime() {
        TimeEntity end = TimeEntity.target(0, 30, 00);
        TimeEntity start = TimeEntity.target(4, 00, 00);
        int hour = smartDuration / 60;
        int minute = smartDuration % 60;
        TimeEntity today = TimeEntity.target(hour, minute, 00);
        pickerDuration.setRange(end, start, today);
        pickerDuration.setTimeStep(1, 30, 1);
    }

    /**
     * 初始化安全模式
     */
    private void initSecure() {
        if (typeSecure == 2) {
            tvCondition.setText(getString(R.string.secure_key));
        } else {
            tvCondition.setText(getString(R.string.secure_general));
        }
    }

    /**
     * 初始化工频
     */
    private void initFrequency() {
        if (typeFrequency == 1) {
            tvFrequency.setText(getString(R.string.init_60hz));
        } else {
            tvFrequency.setText(getString(R.string.init_50hz));
        }
    }

    private void setListener() {
        titleBack.setOnClickListener(view -> backToSave());
        // Each toggle flips the int between 0 and 1 (any nonzero value becomes 0) and then sets
        // the checked state from that int, so view and field cannot drift apart.
        voiceSwitchView.setOnClickListener(view -> {
            if (voiceSwitch == 0) {
                voiceSwitch = 1;
            } else {
                voiceSwitch = 0;
            }
            voiceSwitchView.setChecked(voiceSwitch == 1);
        });
        pushSwitchView.setOnClickListener(view -> {
            if (pushSwitch == 0) {
                pushSwitch = 1;
            } else {
                pushSwitch = 0;
            }
            pushSwitchView.setChecked(pushSwitch == 1);
        });
        ecoSwitchView.setOnClickListener(view -> {
            if (ecoSwitch == 0) {
                ecoSwitch = 1;
            } else {
                ecoSwitch = 0;
            }
            ecoSwitchView.setChecked(ecoSwitch == 1);
        });
        feedSwitchView.setOnClickListener(view -> {
            if (feedSwitch == 0) {
                feedSwitch = 1;
            } else {
                feedSwitch = 0;
            }
            feedSwitchView.setChecked(feedSwitch == 1);
        });
    }

    /**
     * 保存当前的修改
     */
    private void backToSave() {
        checkModify();
        if (isModify) {
            if (null == tipDialog) {
                tipDialog = new CommonTipDialog(mContext, mActivity);
            }
            tipDialog.show(getString(R.string.dialog_tip_save), new BaseDialog.DialogClickListener() {
                @Override
                public void positiveClick(View view) {
                    // Closing on this path is left to the success reply or callback; on failure or
                    // timeout the screen stays open.
                    commitSmartParam();
                }

                @Override
                public void negativeClick(View view) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @OnClick({R.id.rl_group_secure, R.id.rl_group_frequency, R.id.rl_reminder, R.id.tv_complete, R.id.rl_volume})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_group_secure://安全模式
                showBubbleLayout(secureArrow);
                break;
            case R.id.rl_group_frequency://运行工频
                showBubbleFrequency(frequencyArrow);
                break;
            case R.id.rl_reminder://更换提醒
                showBubbleReminder(reminderArrow);
                break;
            // Same decision as backToSave but without asking: send when something differs,
            // otherwise just close.
            case R.id.tv_complete://保存
                checkModify();
                if (isModify) {
                    commitSmartParam();
                } else {
                    finish();
                }
                break;
            case R.id.rl_volume://音量设置
                showBubbleVolume();
                break;
        }
    }

    /**
     * Opens the slider dialog at the current volume; only a confirmed value is stored and shown,
     * dismissing keeps the old one.
     */
    private void showBubbleVolume() {
        SceneLightDialog speakVolumeDialog = new SceneLightDialog(mContext);
        speakVolumeDialog.show(getString(R.string.energy_volume), volume, new SceneLightDialog.DialogPositiveClickListener() {
            @Override
            public void positiveClick(int value) {
                volume = value;
                String formatVolume = String.format(getString(R.string.unit_percent), volume);
                tvVolume.setText(formatVolume);
            }

            @Override
            public void clickDismiss() {

            }
        });
    }

    /**
     * First reads the wheel back into smartDuration (for example 2 h 30 gives 2 * 60 + 30 = 150),
     * then marks the screen modified if any field differs from the values getScreenReply cached in
     * Global.energyInfo.
     */
    private void checkModify() {
        smartDuration = pickerDuration.getSelectedHour() * 60 + pickerDuration.getSelectedMinute();
        if (voiceSwitch != Global.energyInfo.getTemVoice() || ecoSwitch != Global.energyInfo.getTemEco() || pushSwitch != Global.energyInfo.getWarnPush() || feedSwitch != Global.energyInfo.getFeedEco()) {
            isModify = true;
        }
        if (smartDuration != Global.energyInfo.getTemCloseTime()) {
            isModify = true;
        }
        if (typeSecure != Global.energyInfo.getTemSecure()) {
            isModify = true;
        }
        if (typeFrequency != Global.energyInfo.getTempFrequency()) {
            isModify = true;
        }
        if (timeReminder != Global.energyInfo.getTemReminder()) {
            isModify = true;
        }
        if (volume != Global.energyInfo.getTemVolume()) {
            isModify = true;
        }
    }

    /**
     * 显示安全模式
     */
    private void showBubbleLayout(View view) {
        // Inflated without a parent so the bubble dialog can own it; the same two-option layout is
        // reused for secure mode and frequency.
        View bubbleView = LayoutInflater.from(this).inflate(R.layout.bubble_item_right, null);
        RadioButton rb1 = bubbleView.findViewById(R.id.rb1);
        RadioButton rb2 = bubbleView.findViewById(R.id.rb2);
        rb1.setText(getString(R.string.secure_general));
        rb2.setText(getString(R.string.secure_key));
        if (typeSecure == 2) {
            rb2.setChecked(true);
        } else {
            rb1.setChecked(true);
        }
        BubbleDialog mBubbleDialog = new BubbleDialog(this)
                .setBubbleContentView(bubbleView)
                .setClickedView(view)
                .setPosition(BubbleDialog.Position.TOP)
                .autoPosition(Auto.UP_AND_DOWN);
        // Removes the arrow, padding, border, shadow and bubble colour so only the inflated
        // content is visible.
        mBubbleDialog.getBubbleLayout().setLookLength(0);
        mBubbleDialog.getBubbleLayout().setBubblePadding(0);
        mBubbleDialog.getBubbleLayout().setBubbleColor(getColor(R.color.transparent));
        mBubbleDialog.getBubbleLayout().setBubbleBorderSize(0);
        mBubbleDialog.getBubbleLayout().setShadowRadius(0);
        mBubbleDialog.show();
        // Listeners are attached after show; each choice updates the field, redraws the label and
        // dismisses the bubble.
        rb1.setOnClickListener(v -> {
            typeSecure = 1;
            initSecure();
            mBubbleDialog.dismiss();
        });
        rb2.setOnClickListener(v -> {
            typeSecure = 2;
            initSecure();
            mBubbleDialog.dismiss();
        });
    }

    /**
     * 显示运行工频
     */
    private void showBubbleFrequency(View view) {
        View bubbleView = LayoutInflater.from(this).inflate(R.layout.bubble_item_right, null);
        RadioButton rb1 = bubbleView.findViewById(R.id.rb1);
        RadioButton rb2 = bubbleView.findViewById(R.id.rb2);
        rb1.setText(getString(R.string.init_50hz));
        rb2.setText(getString(R.string.init_60hz));
        // Option 1 stands for 50 Hz (typeFrequency 0) and option 2 for 60 Hz (typeFrequency 1),
        // matching initFrequency.
        if (typeFrequency == 1) {
            rb2.setChecked(true);
        } else {
            rb1.setChecked(true);
        }
        BubbleDialog mBubbleDialog = new BubbleDialog(this)
                .setBubbleContentView(bubbleView)
                .setClickedView(view)
                .setPosition(BubbleDialog.Position.TOP)
                .autoPosition(Auto.UP_AND_DOWN);
        mBubbleDialog.getBubbleLayout().setLookLength(0);
        mBubbleDialog.getBubbleLayout().setBubblePadding(0);
        mBubbleDialog.getBubbleLayout().setBubbleColor(getColor(R.color.transparent));
        mBubbleDialog.getBubbleLayout().setBubbleBorderSize(0);
        mBubbleDialog.getBubbleLayout().setShadowRadius(0);
        mBubbleDialog.show();
        rb1.setOnClickListener(v -> {
            typeFrequency = 0;
            initFrequency();
            mBubbleDialog.dismiss();
        });
        rb2.setOnClickListener(v -> {
            typeFrequency = 1;
            initFrequency();
            mBubbleDialog.dismiss();
        });
    }

    /**
     * 显示更换提醒
     */
    private void showBubbleReminder(View view) {
        View bubbleView = LayoutInflater.from(this).inflate(R.layout.bubble_item_right, null);
        RadioButton rb1 = bubbleView.findViewById(R.id.rb1);
        RadioButton rb2 = bubbleView.findViewById(R.id.rb2);
        RadioButton rb3 = bubbleView.findViewById(R.id.rb3);
        RadioButton rb4 = bubbleView.findViewById(R.id.rb4);
        LinearLayout w_item3 = bubbleView.findViewById(R.id.ll_item3);
        LinearLayout w_item4 = bubbleView.findViewById(R.id.ll_item4);
        // Rows 3 and 4 of the shared layout are made visible because this picker needs four
        // options.
        w_item3.setVisibility(View.VISIBLE);
        w_item4.setVisibility(View.VISIBLE);
        rb1.setText(getString(R.string.energy_reminder_time1));
        rb2.setText(getString(R.string.energy_reminder_time2));
        rb3.setText(getString(R.string.energy_reminder_time3));
        rb4.setText(getString(R.string.energy_reminder_time4));
        // A value outside the four offered ones, for example 100 days from the device, leaves no
        // option checked.
        if (timeReminder == 60) {
            rb1.setChecked(true);
        } else if (timeReminder == 90) {
            rb2.setChecked(true);
        } else if (timeReminder == 120) {
            rb3.setChecked(true);
        } else if (timeReminder == 180) {
            rb4.setChecked(true);
        }
        BubbleDialog mBubbleDialog = new BubbleDialog(this)
                .setBubbleContentView(bubbleView)
                .setClickedView(view)
                .setPosition(BubbleDialog.Position.TOP)
                .autoPosition(Auto.UP_AND_DOWN);
        mBubbleDialog.getBubbleLayout().setLookLength(0);
        mBubbleDialog.getBubbleLayout().setBubblePadding(0);
        mBubbleDialog.getBubbleLayout().setBubbleColor(getColor(R.color.transparent));
        mBubbleDialog.getBubbleLayout().setBubbleBorderSize(0);
        mBubbleDialog.getBubbleLayout().setShadowRadius(0);
        mBubbleDialog.show();
        rb1.setOnClickListener(v -> {
            timeReminder = 60;
            tvReminder.setText(timeReminder + getString(R.string.energy_unit_day));
            mBubbleDialog.dismiss();
        });
        rb2.setOnClickListener(v -> {
            timeReminder = 90;
            tvReminder.setText(timeReminder + getString(R.string.energy_unit_day));
            mBubbleDialog.dismiss();
        });
        rb3.setOnClickListener(v -> {
            timeReminder = 120;
            tvReminder.setText(timeReminder + getString(R.string.energy_unit_day));
            mBubbleDialog.dismiss();
        });
        rb4.setOnClickListener(v -> {
            timeReminder = 180;
            tvReminder.setText(timeReminder + getString(R.string.energy_unit_day));
            mBubbleDialog.dismiss();
        });
    }

    /**
     * 提交修改的数据
     */
    private void commitSmartParam() {
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            showLoading();
            isClickedResponse = true;
            // Push, secure, voice and eco are packed into one byte and feed and frequency into
            // another by DataHandlerUtils, alongside reminder, duration and volume.
            int dat12 = DataHandlerUtils.mergeBitEnergyScreen(pushSwitch, typeSecure, voiceSwitch, ecoSwitch);
            int dat13 = DataHandlerUtils.mergeBitEnergy2(feedSwitch, typeFrequency);
            SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataSetEnergyScreen(Integer.parseInt(Global.energyInfo.getSignCode()), dat12, timeReminder, smartDuration, volume, dat13));
            // Write timeout: without a Msg_ENERGY_SETTING reply within 10 s the loading view is
            // hidden and a failure toast shown.
            mHandler.postDelayed(runSetDtlOut, 10000);
        } else {
            if (CommonShow.runGateway()) {
                // The gateway path sends the same values as a request object and waits for
                // setSpeakerSceneSuccess instead of a Bluetooth reply.
                ApiEnergySet energySet = new ApiEnergySet(smartDuration, volume, voiceSwitch, pushSwitch, ecoSwitch, typeSecure, timeReminder, feedSwitch, typeFrequency);
                mPresenter.netUpdateKeyScene(Global.currentGroup.getGroupId(), Global.energyInfo.getEnergyID(), energySet);
            } else {
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }

    private final Runnable runSetDtlOut = new Runnable() {
        @Override
        public void run() {
            hideLoading();
            isClickedResponse = false;
            ToastUtils.show(getString(R.string.toast_smart_operate_fail));
        }
    };

    /**
     * *************************************接收蓝牙网关主动推送来的消息*******************************
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent object) {
        // Delivered on the main thread while registered between onStart and onStop; a write reply
        // and a read reply are told apart by event type.
        if (object.getEventType().equals(BaseEvent.EventType.Msg_ENERGY_SETTING)) {
            byte[] result = (byte[]) object.getObject();
            LogUtils.v(TAG, "接收到蓝牙回复设置触摸屏面板信息：" + DataHandlerUtils.bytesToHexStr(result));
            // Only a reply to a pending write counts: it cancels the write timeout, uploads an
            // operation log, toasts success and closes after 2 s so the toast can be seen.
            if (isClickedResponse) {
                isClickedResponse = false;
                mHandler.removeCallbacks(runSetDtlOut);
                ApiUploadLog log = new ApiUploadLog(Global.currentGroup.getGroupId(), 2, 3, Global.energyInfo.getName(), 19, "");
                mPresenter.updateLog(log);
                ToastUtils.show(getString(R.string.toast_set_success));
                mHandler.postDelayed(() -> {
                    hideLoading();
                    finish();
                }, 2000);
            }
        } else if (object.getEventType().equals(BaseEvent.EventType.Msg_ENERGY_SCREEN)) {
            byte[] result = (byte[]) object.getObject();
            LogUtils.v(TAG, "获取到触控屏详情信息" + HexUtil.formatHexString(result));
            // Read replies are handed to getScreenReply, which applies its own pending check.
            getScreenReply(result);
        }
    }

    /**
     * Decodes a settings frame into the fields and views, then caches them in Global.energyInfo as
     * the baseline for checkModify. Byte 6 is volume, 5 the duration in minutes, 4 the reminder
     * days, 3 four two-bit settings, and an optional byte 7 holds feed and frequency bits.
     */
    private void getScreenReply(byte[] result) {
        if (isClickedResponse) {
            isClickedResponse = false;
            hideLoading();
            mHandler.removeCallbacks(runGetEnergyOut);
            // Read unsigned so values above 127 are not negative; volume is capped at 100, so 0xC8
            // (200) shows as 100 %.
            volume = Byte.toUnsignedInt(result[6]);
            if (volume > 100) {
                volume = 100;
            }
            String formatVolume = String.format(getString(R.string.unit_percent), volume);
            tvVolume.setText(formatVolume);

            smartDuration = Byte.toUnsignedInt(result[5]);
            initWheelTime();

            timeReminder = Byte.toUnsignedInt(result[4]);
            // The reminder is capped at 180 days, the largest offered option, so 200 becomes 180.
            if (timeReminder > 180) {
                timeReminder = 180;
            }
            tvReminder.setText(timeReminder + getString(R.string.energy_unit_day));

            // Bits of byte 3 are taken in pairs, each pair merged into one setting by
            // mergeBitEnergy2: bits 0-1 push, 2-3 secure, 4-5 voice, 6-7 eco.
            List<Integer> dat12 = DataHandlerUtils.getBit(result[3]);
            pushSwitch = DataHandlerUtils.mergeBitEnergy2(dat12.get(0), dat12.get(1));
            pushSwitchView.setChecked(pushSwitch == 1);

            typeSecure = DataHandlerUtils.mergeBitEnergy2(dat12.get(2), dat12.get(3));
            initSecure();

            voiceSwitch = DataHandlerUtils.mergeBitEnergy2(dat12.get(4), dat12.get(5));
            voiceSwitchView.setChecked(voiceSwitch == 1);

            ecoSwitch = DataHandlerUtils.mergeBitEnergy2(dat12.get(6), dat12.get(7));
            ecoSwitchView.setChecked(ecoSwitch == 1);

            // Shorter frames have no byte 7, so feed and frequency keep their earlier values and
            // are still written to the cache below.
            if (result.length > 7) {
                List<Integer> dat13 = DataHandlerUtils.getBit(result[7]);
                feedSwitch = dat13.get(0);
                feedSwitchView.setChecked(feedSwitch == 1);
                Global.energyInfo.setFeedEco(feedSwitch);

                typeFrequency = dat13.get(1);
                initFrequency();
            }

            Global.energyInfo.setWarnPush(pushSwitch);
            Global.energyInfo.setTemEco(ecoSwitch);
            Global.energyInfo.setTemVoice(voiceSwitch);
            Global.energyInfo.setTemSecure(typeSecure);
            Global.energyInfo.setTempFrequency(typeFrequency);
            Global.energyInfo.setTemCloseTime(smartDuration);
            Global.energyInfo.setTemReminder(timeReminder);
            Global.energyInfo.setTemVolume(volume);
        }
    }

    @Override
    public void onBackPressed() {
        backToSave();
    }

    @Override
    public void getSetInfoSucceed(EnergyDataInfo info) {
        // Arms the read timeout, then parses the hex string in msg0 through the same decoder as a
        // Bluetooth reply; an empty or missing msg0 leaves the fields as they were.
        mHandler.postDelayed(runGetEnergyOut, 10000);
        if (null != info && !TextUtils.isEmpty(info.getMsg0())) {
            getScreenReply(DataHandlerUtils.hexStringToBytes(info.getMsg0()));
        }
    }

    @Override
    public void setSpeakerSceneSuccess() {
        ToastUtils.show(getString(R.string.toast_set_success));
        // Only a changed frequency is cached here and broadcast as SYNC_ENERGY_FREQUENCY for other
        // screens, then the screen closes after 2 s.
        if (typeFrequency != Global.energyInfo.getTempFrequency()) {
            Global.energyInfo.setTempFrequency(typeFrequency);
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNC_ENERGY_FREQUENCY));
        }
        mHandler.postDelayed(() -> finish(), 2000);
    }

    @Override
    protected void onResume() {
        LogUtils.v(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Registered only while visible, so replies arriving while stopped are not delivered to
        // this screen.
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
        // Drops pending timeouts and delayed finish calls so none of them runs against a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
