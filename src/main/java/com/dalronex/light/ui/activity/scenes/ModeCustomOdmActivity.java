/*
 * Edits a lamp's three-segment automatic lighting schedule, then sends it first to the lamp over
 * BLE and afterwards to the server. initView asks the presenter for the lamp's stored parameters,
 * and getLampParamSucceed passes them to initData, which fills three DeviceLightingBean segments
 * and binds them to the switches, drag bars and time wheels. Those controls write each edit
 * straight back into the beans. Pressing complete checks permission and network, then setLight
 * packs the beans into three BLE frames sent 250 ms apart. An EventBus reply, gated by
 * isClickedResponse, cancels the 10 s timeout and triggers updateTimesToServer, and
 * setParamSucceed closes the screen.
 */
package com.dalronex.light.ui.activity.scenes;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.area.ApiOdmTimes;
import com.dalronex.light.entity.lamp.DeviceLightingBean;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.lamp.LampParamInfo;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.mvp.presenter.area.OdmParamPresenter;
import com.dalronex.light.mvp.pvicontract.area.IOdmLightContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.dialog.DeviceOutTipDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.ui.views.dragview.DragViewOdm;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.picker.wheelpicker.entity.TimeEntity;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModeCustomOdmActivity extends BaseTitleMvpActivity<OdmParamPresenter> implements IOdmLightContract.View {
    /**
     * Shared by initData, which parses the stored auto-times list, and updateTimesToServer, which
     * serializes the edited list in the same shape.
     */
    private final Gson g = new Gson();
    @BindView(R.id.drag1)
    DragViewOdm dragViewOdm1;
    @BindView(R.id.drag2)
    DragViewOdm dragViewOdm2;
    @BindView(R.id.drag3)
    DragViewOdm dragViewOdm3;
    @BindView(R.id.edit_time)
    EditText tvPirTime;
    @BindView(R.id.v_switch1)
    SwitchCompat aSwitch;
    @BindView(R.id.v_switch2)
    SwitchCompat bSwitch;
    @BindView(R.id.v_switch3)
    SwitchCompat cSwitch;
    @BindView(R.id.picker2)
    TimeWheelLayout2 timeWheelLayout2;
    @BindView(R.id.picker3)
    TimeWheelLayout2 timeWheelLayout3;
    @BindView(R.id.check_lamp)
    CheckBox checkBox;

    /**
     * Measured height of the first drag view, read once after layout and given as the track height
     * to all three drag views.
     */
    private int height1;
    /**
     * The three segments are created with defaults in initView and mutated in place by listeners
     * and initData; setLight and updateTimesToServer read them only at send time.
     */
    private DeviceLightingBean deviceSettingBean1;
    private DeviceLightingBean deviceSettingBean2;
    private DeviceLightingBean deviceSettingBean3;

    private LampInfo lampInfo;
    private LampParamInfo lampParamInfo;
    /**
     * Last parsed PIR time; setLight replaces any value outside 10–420 with 10, and that same
     * value is later sent to the server.
     */
    private int pirTime;

    private Handler mHandler;
    /**
     * True while a BLE write is awaiting its reply; replies and timeouts act only when it is set,
     * so stray events are ignored.
     */
    private boolean isClickedResponse;

    @Override
    protected int getContentView() {
        return R.layout.activity_mode_odm;
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // Bound to the main looper so delayed BLE writes, timeouts and the delayed finish all
            // run on the UI thread.
            mHandler = new Handler(getMainLooper());
            titleBack.setVisibility(View.VISIBLE);
            lampInfo = (LampInfo) getIntent().getSerializableExtra("LampInfo");
            if (lampInfo != null) {
                titleName.setText(getString(R.string.lamp_info_2));
                // The reply arrives in getLampParamSucceed; initData copies into the beans below
                // rather than replacing them, so they must exist before it runs.
                mPresenter.getLampParam(lampInfo.getLampsID());
                // Constructor arguments are segment index, "HH:mm" start time, luminance and PIR
                // flag; these values stay when the stored list is null or short.
                deviceSettingBean1 = new DeviceLightingBean(1, "19:00", 30, 0);
                deviceSettingBean2 = new DeviceLightingBean(2, "00:00", 10, 1);
                deviceSettingBean3 = new DeviceLightingBean(3, "03:00", 10, 1);
                setListener();
            } else {
                // Without a lamp there is nothing to edit, so the screen closes.
                finish();
            }
            // Needed for the BLE reply events handled in onMessageEventMainThread.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogUtils.e("异常信息：" + e.getMessage());
        }
    }


    private void setListener() {
        // Each switch stores 1 when checked and 0 otherwise into its own segment's pirOn.
        aSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                deviceSettingBean1.setPirOn(1);
            } else {
                deviceSettingBean1.setPirOn(0);
            }
            aSwitch.setChecked(isChecked);
        });

        bSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                deviceSettingBean2.setPirOn(1);
            } else {
                deviceSettingBean2.setPirOn(0);
            }
            bSwitch.setChecked(isChecked);
        });

        cSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                deviceSettingBean3.setPirOn(1);
            } else {
                deviceSettingBean3.setPirOn(0);
            }
            cSwitch.setChecked(isChecked);
        });
    }

    /**
     * Only segments 2 and 3 have pickers; segment 1's start time is never edited here and is not
     * part of any BLE frame.
     */
    private void initWheelTime() {
        TimeEntity from = TimeEntity.target(0, 0, 0);
        TimeEntity to = TimeEntity.target(23, 59, 0);
        // Parses the segment's "HH:mm" text into the preselected time, e.g. "03:00" splits into 3
        // and 0; this relies on the hour containing a colon.
        TimeEntity selectedTime2 = TimeEntity.target(Integer.parseInt(String.valueOf(deviceSettingBean2.getHour().split(":")[0])),
                Integer.parseInt(String.valueOf(deviceSettingBean2.getHour().split(":")[1])), 0);
        timeWheelLayout2.setRange(from, to, selectedTime2);

        TimeEntity selectedTime3 = TimeEntity.target(Integer.parseInt(String.valueOf(deviceSettingBean3.getHour().split(":")[0])),
                Integer.parseInt(String.valueOf(deviceSettingBean3.getHour().split(":")[1])), 0);
        timeWheelLayout3.setRange(from, to, selectedTime3);

        // Picker edits are stored without zero padding, so 3 and 5 become "3:5", which the
        // split-based parsing here and in setLight still reads.
        timeWheelLayout2.setOnTimeSelectedListener((hour, minute, second) -> deviceSettingBean2.setHour(hour + ":" + minute));
        timeWheelLayout3.setOnTimeSelectedListener((hour, minute, second) -> deviceSettingBean3.setHour(hour + ":" + minute));
    }

    private void initData() {
        try {
            // An exception anywhere in this block is logged and the remaining steps are skipped.
            pirTime = lampParamInfo.getLampPirTime();
            tvPirTime.setText(String.valueOf(pirTime));
            String autoTimesJson = lampParamInfo.getLampAutoTimes();
            // Needs at least three entries. A shorter or null list keeps the defaults.
            List<DeviceLightingBean> list = g.fromJson(autoTimesJson, new TypeToken<List<DeviceLightingBean>>() {
            }.getType());
            if (list != null && list.size() >= 3) {
                deviceSettingBean1.setLuminance(list.get(0).getLuminance());
                deviceSettingBean2.setLuminance(list.get(1).getLuminance());
                deviceSettingBean3.setLuminance(list.get(2).getLuminance());
                // If any of the three hours lacks a colon, all three keep their default times,
                // while luminance and PIR flags are still copied.
                if (list.get(0).getHour().contains(":") && list.get(1).getHour().contains(":")
                        && list.get(2).getHour().contains(":")) {
                    deviceSettingBean1.setHour(list.get(0).getHour());
                    deviceSettingBean2.setHour(list.get(1).getHour());
                    deviceSettingBean3.setHour(list.get(2).getHour());
                }
                deviceSettingBean1.setPirOn(list.get(0).getPirOn());
                deviceSettingBean2.setPirOn(list.get(1).getPirOn());
                deviceSettingBean3.setPirOn(list.get(2).getPirOn());
            }
            // Setting the switches fires the listeners from setListener, which write the same
            // values back into the beans.
            aSwitch.setChecked(deviceSettingBean1.getPirOn() == 1);
            bSwitch.setChecked(deviceSettingBean2.getPirOn() == 1);
            cSwitch.setChecked(deviceSettingBean3.getPirOn() == 1);
            // The drag views need a measured height, which is zero before layout; the listener
            // removes itself first so the bars are added once.
            dragViewOdm1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    dragViewOdm1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = dragViewOdm1.getWidth();
                    height1 = dragViewOdm1.getHeight();
                    LogUtils.v(TAG, "滑条背景宽：" + width + ";滑条背景高：" + height1);
                    dragViewOdm1.addDragView(deviceSettingBean1.getLuminance(), height1,
                            value -> deviceSettingBean1.setLuminance(value));
                    dragViewOdm2.addDragView(deviceSettingBean2.getLuminance(), height1,
                            value -> deviceSettingBean2.setLuminance(value));
                    dragViewOdm3.addDragView(deviceSettingBean3.getLuminance(), height1,
                            value -> deviceSettingBean3.setLuminance(value));
                }
            });
            initWheelTime();
        } catch (Exception e) {
            LogUtils.e(TAG, "初始化失败！" + e.getMessage());
        }
    }

    /**
     * 发送完成修改灯组
     */
    @OnClick({R.id.tv_complete})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_complete) {
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                // The result arrives through getNetStateSucceed, which starts the BLE write, or
                // getNetStateFail.
                mPresenter.getNetStatus();
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {
        LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
        // Each branch acts only while a write is pending, and the PIR branch leaves
        // isClickedResponse set.
        if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_SET_PIR)) {
            LogUtils.v(TAG, "设置PIR成功");
            if (isClickedResponse) {
                hideLoading();
                tvPirTime.setText(String.valueOf(pirTime));
            }
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_SET_ODM_LIGHT)) {
            if (isClickedResponse) {
                isClickedResponse = false;
                // Cancelling the timeout stops it from showing a failure toast after this success.
                mHandler.removeCallbacks(runSetLightOut);
                hideLoading();
                updateTimesToServer(); //修改自动调光时间与参数
            }
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_SET_DIMMING)) {
            if (isClickedResponse) {
                isClickedResponse = false;
                hideLoading();
                mHandler.removeCallbacks(runDimmingOut);
            }
        }
    }


    /**
     * 设置照明参数
     */
    private void setLight() {
        // Packs the segments into three integer lists, one per BLE frame; segment 1 contributes
        // only its luminance and PIR flag.
        List<Integer> pirList = new ArrayList<>();
        try {
            // Text that is not a number leaves pirTime at its previous value before the range
            // check below.
            pirTime = Integer.parseInt(tvPirTime.getText().toString());
        } catch (Exception e) {
            LogUtils.e(TAG, "转化异常：" + e.getMessage());
        }
        // For example, "5" or "500" becomes 10, while "300" is kept.
        if (pirTime > 420 || pirTime < 10) {
            pirTime = 10;
        }
        // Low byte first, then high byte: 300 gives 44 and 1, since 300 = 1 × 256 + 44.
        pirList.add(pirTime % 256);
        pirList.add(pirTime / 256);
        pirList.add(0);
        pirList.add(0);
        pirList.add(deviceSettingBean1.getLuminance());
        List<Integer> list2 = new ArrayList<>();
        // Frame 1 carries segment 1's PIR flag, then segment 2's hour, minute, luminance and PIR
        // flag, in that order.
        list2.add(deviceSettingBean1.getPirOn());
        list2.add(Integer.parseInt(String.valueOf(deviceSettingBean2.getHour().split(":")[0])));
        list2.add(Integer.parseInt(String.valueOf(deviceSettingBean2.getHour().split(":")[1])));
        list2.add(deviceSettingBean2.getLuminance());
        list2.add(deviceSettingBean2.getPirOn());
        List<Integer> list3 = new ArrayList<>();
        list3.add(Integer.parseInt(String.valueOf(deviceSettingBean3.getHour().split(":")[0])));
        list3.add(Integer.parseInt(String.valueOf(deviceSettingBean3.getHour().split(":")[1])));
        list3.add(deviceSettingBean3.getLuminance());
        list3.add(deviceSettingBean3.getPirOn());
        setLightParam(pirList, list2, list3);
    }


    /**
     * Each integer is turned into bytes by int32ToBytes, rendered by numToHexB, concatenated per
     * list, and converted back into bytes when each frame is written.
     */
    private void setLightParam(List<Integer> pirList, List<Integer> list2, List<Integer> list3) {
        StringBuilder pirSb = new StringBuilder();
        for (int i = 0; i < pirList.size(); i++) {
            String numB = DataHandlerUtils.numToHexB(DataHandlerUtils.int32ToBytes(pirList.get(i)));
            pirSb.append(numB);
        }

        StringBuilder sb2 = new StringBuilder();
        for (int i = 0; i < list2.size(); i++) {
            String numB2 = DataHandlerUtils.numToHexB(DataHandlerUtils.int32ToBytes(list2.get(i)));
            sb2.append(numB2);
        }

        StringBuilder sb3 = new StringBuilder();
        for (int i = 0; i < list3.size(); i++) {
            String numB3 = DataHandlerUtils.numToHexB(DataHandlerUtils.int32ToBytes(list3.get(i)));
            sb3.append(numB3);
        }

        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            // Set before any write so a reply arriving during the staggered sends is still
            // accepted.
            isClickedResponse = true;
            int signCode;
            // Checked sends sign code 240; otherwise the lamp's own sign code is parsed from its
            // string form.
            if (checkBox.isChecked()) {
                signCode = 240;
            } else {
                signCode = Integer.parseInt(lampInfo.getLampsSignCode());
            }
            // Frames 0, 1 and 2 go out at 0, 250 and 500 ms; the 10 s timeout is cancelled only by
            // the Msg_SET_ODM_LIGHT reply.
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetOdmLight(240, signCode, 0, DataHandlerUtils.hexStringToBytes(pirSb.toString())));
            mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetOdmLight(240, signCode, 1, DataHandlerUtils.hexStringToBytes(sb2.toString()))), 250);
            mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetOdmLight(240, signCode, 2, DataHandlerUtils.hexStringToBytes(sb3.toString()))), 500);
            mHandler.postDelayed(runSetLightOut, 10000);
        } else {
            hideLoading();
            new DeviceOutTipDialog(mContext, mActivity)
                    .show(mContext.getResources().getString(R.string.toast_disconnect),
                            mContext.getResources().getString(R.string.dialog_group_manager1), (view, data) -> {
                            });
        }
    }

    /**
     * Fires when no light reply came within 10 s: clears the pending flag so later events are
     * ignored, and tells the user.
     */
    private final Runnable runSetLightOut = () -> {
        hideLoading();
        isClickedResponse = false;
        ToastUtils.show(getString(R.string.toast_illuminate_2));
    };

    /*****
     * 修改OdmLight参数成功
     */
    @Override
    public void setParamSucceed() {
        LogUtils.v(TAG, "修改单灯/组参数成功！");
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_SECTION_PARAM));
        // The 2 s delay lets the success toast show; onDestroy removes this callback if the screen
        // closes sooner.
        mHandler.postDelayed(() -> finish(), 2000);
    }

    @Override
    public void getNetStateSucceed() {
        // Network is available, so the BLE write can start.
        setLight();
    }

    @Override
    public void getNetStateFail() {
        hideLoading();
        new ManagerTipDialog(mContext, mActivity)
                .show(getString(R.string.dialog_tip_4));
    }

    @Override
    public void getLampParamSucceed(LampParamInfo lampParamInfo) {
        LogUtils.v(TAG, "获取到的单灯参数信息:" + lampParamInfo);
        this.lampParamInfo = lampParamInfo;
        // Filling the UI needs both these parameters and the beans created in initView.
        initData();
    }

    /**
     * 修改自动照明时间与PIR参数
     */
    private void updateTimesToServer() {
        LogUtils.v(TAG, "updateTimesToServer()");
        try {
            // Saved in segment order so initData's reading of indices 0, 1 and 2 restores the same
            // segments.
            List<DeviceLightingBean> list = new ArrayList<>();
            list.add(deviceSettingBean1);
            list.add(deviceSettingBean2);
            list.add(deviceSettingBean3);
            String value = g.toJson(list);
            // The checkbox state is stored as 1 or 0 alongside the PIR time and the JSON list.
            ApiOdmTimes bean = new ApiOdmTimes(pirTime, checkBox.isChecked() ? 1 : 0, value);
            mPresenter.setOdmLightTimes(lampInfo.getLampsID(), bean);
            // The toast is shown once the request is issued, without waiting for setParamSucceed.
            ToastUtils.show(getString(R.string.toast_set_success));
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息；" + e.getMessage());
        }
    }

    /**
     * Timeout counterpart for the dimming reply, which removes it in onMessageEventMainThread.
     */
    private final Runnable runDimmingOut = () -> {
        hideLoading();
        isClickedResponse = false;
        ToastUtils.show(getString(R.string.toast_illuminate_1));
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touching outside a focused EditText clears its focus and hides the keyboard, so typing
        // the PIR time ends on any tap elsewhere.
        View v = getCurrentFocus();
        if (v instanceof EditText) {
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            if (!r.contains((int) event.getRawX(), (int) event.getRawY())) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        // The event is always passed on, so the touch still reaches its target.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Drops every pending delayed write, timeout and the delayed finish, so none run against a
        // destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
