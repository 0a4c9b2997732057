/*
 * Lets the user edit a custom lighting mode for one lamp as three timed segments that together
 * share 16 slots. initView reads the lamp, the mode and the candidate lamps from the Intent, then
 * loads either default segments or the segments parsed from the mode's JSON content.
 * initLightSource and initData then set up the screen, and initListener wires the range slider
 * that resizes the segments. Preview commands go out over BLE when connected and through the
 * gateway presenter call otherwise. The BLE reply arrives as an EventBus event, and a 10-second
 * Runnable reports failure if it never comes. Saving serializes colorParam and calls either
 * addMode or modifyModeInfo on the presenter.
 */
package com.dalronex.light.ui.activity.scenes;

import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.scene.ApiCustomMode;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.ColorParam;
import com.dalronex.light.entity.scenes.ThreeParameters;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.LampClassTypeEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.mvp.presenter.scenes.ModeModifyPresenter;
import com.dalronex.light.mvp.pvicontract.scenes.IModeCustomContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.dialog.CopyLampDialog;
import com.dalronex.light.ui.views.dialog.IlluminateSetDialog;
import com.dalronex.light.ui.views.dialog.ModeTempDialog;
import com.dalronex.light.ui.views.dialog.SourceSelectDialog;
import com.dalronex.light.ui.views.dragview.DoubleSlideSeekBar;
import com.dalronex.light.ui.views.dragview.DoubleSlideSeekBar2;
import com.dalronex.light.ui.views.dragview.DragViewOdm2;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ScreenUtil;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * 文件描述：自定义应用场景模式及编辑界面
 */
public class ModeCustomOdm2Activity extends BaseTitleMvpActivity<ModeModifyPresenter> implements IModeCustomContract.View {


    /**
     * Root container whose measured width converts slot counts into pixel widths for the three
     * drag views.
     */
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * drag1, drag2 and drag3 draw segments one, two and three, each sized to width1 times its slot
     * count divided by 16.
     */
    @BindView(R.id.drag1)
    DragViewOdm2 drag1;
    @BindView(R.id.drag2)
    DragViewOdm2 drag2;
    @BindView(R.id.drag3)
    DragViewOdm2 drag3;

    @BindView(R.id.edit_tv)
    SuperDialogEditText etSmartName;
    /**
     * The two thumbs of this slider split the 16 slots into three segments, and its range callback
     * drives both the drag views and the segment lengths.
     */
    @BindView(R.id.slide_rule)
    DoubleSlideSeekBar mDoubleSlide;
    /**
     * Mirrors mDoubleSlide's values and is made visible only between the touch-down and touch-up
     * callbacks of a drag.
     */
    @BindView(R.id.slide_rule2)
    DoubleSlideSeekBar2 mDoubleSlide2;
    @BindView(R.id.rl_mode_temp)
    RelativeLayout rlModeTemp;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    //拖动条相关参数
    private ColorParam colorParam = new ColorParam();
    /**
     * deviceSettingBean1, deviceSettingBean2 and deviceSettingBean3 are the segments that the
     * slider, the drag views and the PIR/ALS switches change in place.
     */
    private ThreeParameters deviceSettingBean1;
    private ThreeParameters deviceSettingBean2;
    private ThreeParameters deviceSettingBean3;

    //传入的灯
    private LampInfo lampInfo;
    //传入的模式
    private LightModelInfo modelInfo;
    //被选中的灯具
    private ArrayList<LampInfo> checkData;
    /**
     * Lamps offered in the copy dialog; initData fills it only with lamps whose type's Exfun_4
     * equals lightSource.
     */
    private final ArrayList<LampInfo> listLamps = new ArrayList<>();
    /**
     * Lamps picked as copy targets in the copy dialog; saveModeParam sends their IDs along with
     * the mode.
     */
    private final ArrayList<LampInfo> lampsCopy = new ArrayList<>();
    /**
     * Set to 1 when the lamp type's Exfun_4 is 1 and left at 0 otherwise; initData compares it
     * against each candidate lamp's type.
     */
    private int lightSource;
    private boolean showPir;//是否展示PIR
    //色温控制
    private int lampClassType;//色温类型
    /**
     * height1 and width1 stay 0 until the first global layout of rlRoot, so any pixel width
     * computed before then is 0.
     */
    private int height1;
    private int width1;
    private final Gson gson = new Gson();//GSON对象
    private final List<ThreeParameters> listTimes = new ArrayList<>();
    /**
     * True only while a BLE preview is waiting for its reply; both the event handler and
     * runColorOut check or clear it.
     */
    private boolean isClickedResponse;
    /**
     * Passed unchanged as the second argument to both preview command builders.
     */
    private static final int TIME_VIEW = 10;
    /**
     * temp1 is the upper and temp2 the lower colour-temperature bound; these defaults stay in use
     * when the lamp type gives no range.
     */
    private int temp1 = 6500;
    private int temp2 = 2700;
    /**
     * Shared by every bubble that is opened, so the hidden/shown state carries over from one
     * bubble to the next.
     */
    private boolean keyboardHidden;
    /**
     * Held in a field so the next showBubbleLayout call can remove it before it adds a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    private Handler mHandler;
    /**
     * Time of the last BLE preview send; sendViewCmd drops any further send that comes within 2000
     * ms of it.
     */
    private long operateStartTime;

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getString(R.string.mode_custom));
        try {
            mHandler = new Handler(getMainLooper());
            lampInfo = (LampInfo) getIntent().getSerializableExtra("LampInfo");//传过来的灯
            modelInfo = (LightModelInfo) getIntent().getSerializableExtra("ModeInfo");//传过来的模式
            checkData = (ArrayList<LampInfo>) getIntent().getSerializableExtra("Lamps");
            // Without a mode there is nothing to edit, so the activity finishes; the EventBus
            // registration below still runs in that case.
            if (modelInfo != null) {
                etSmartName.setText(modelInfo.getModelName());
                // 三段默认参数
                deviceSettingBean1 = new ThreeParameters(1, 100, 0, 5);
                deviceSettingBean2 = new ThreeParameters(2, 20, 1, 5);
                deviceSettingBean3 = new ThreeParameters(3, 20, 1, 6);
                colorParam.setLampClass(modelInfo.getLampClass());
                colorParam.setBrightValue(100);
                colorParam.setPirBrightTime(30);
                colorParam.setColorTemp(0);
                // A non-empty model ID means this is an existing mode, so its stored JSON replaces
                // the defaults.
                if (!TextUtils.isEmpty(modelInfo.getModelID())) {
                    //表示修改已有的模式
                    try {
                        String content = modelInfo.getContent();
                        ColorParam parsed = gson.fromJson(content, new TypeToken<ColorParam>() {
                        }.getType());
                        // When the JSON is null or fails to parse, the defaults set above stay in
                        // place and only a log line records the failure.
                        if (parsed != null) {
                            colorParam = parsed;
                            deviceSettingBean1 = colorParam.getThreeParameters()[0];
                            deviceSettingBean2 = colorParam.getThreeParameters()[1];
                            deviceSettingBean3 = colorParam.getThreeParameters()[2];
                        }
                    } catch (Exception e) {
                        LogUtils.v(TAG, "fromJson异常：" + e.getMessage());
                    }
                }
                // The same three bean objects go into the array handed to colorParam, whether they
                // are the defaults or the parsed ones.
                listTimes.add(deviceSettingBean1);
                listTimes.add(deviceSettingBean2);
                listTimes.add(deviceSettingBean3);
                colorParam.setThreeParameters(listTimes.toArray(new ThreeParameters[0]));//赋值颜色等参数信息
                modelInfo.setColorParam(colorParam);//重新包装Content
                // initLightSource must run before initData, because initData filters candidate
                // lamps by the lightSource value it sets.
                initLightSource();
                initData();
                initListener();
            } else {
                finish();
            }
            // Paired with the unregister call in onDestroy; an exception thrown earlier in this
            // try skips the registration.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogUtils.e("异常信息：" + e.getMessage());
        }
    }

    private void initLightSource() {
        // Looks up the lamp's type record by device type; when no record exists, the source
        // selector is hidden and lightSource stays 0.
        LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
        if (lampTypeInfo != null && lampTypeInfo.getExfun_4() == 1) {
            lightSource = 1;
            tvSource.setVisibility(View.VISIBLE);
            int lightSourceType = colorParam.getLightSourceType();
            LogUtils.v(TAG, "========光源开关===========" + lightSourceType);
            initTextViewSource();
        } else {
            tvSource.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks the colour-temperature class (0 for B, 1 for C), reads the temperature range, filters
     * the copy candidates and sizes the segment views once the layout is known.
     */
    private void initData() {
        LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
        if (lampTypeInfo != null) {
            if (lampTypeInfo.getExfun_2() == 1) {
                showPir = true;
            }
            // Lamp classes 2 and 6 count as B; only a failed parse here falls back to 6500/2700.
            if (LampClassTypeEnum.LAMP_CLASS2.getCmd().equals(SceneUtil.getLampClass(lampInfo)) || LampClassTypeEnum.LAMP_CLASS6.getCmd().equals(SceneUtil.getLampClass(lampInfo))) {
                //B类
                lampClassType = 0;
                rlModeTemp.setVisibility(View.VISIBLE);
                try {
                    if (!TextUtils.isEmpty(lampTypeInfo.getLampType_ColorTemp())) {
                        String[] strings = lampTypeInfo.getLampType_ColorTemp().split("/");
                        int strTemp1 = Integer.parseInt(strings[0]);
                        int strTemp2 = Integer.parseInt(strings[1]);
                        // The two values may come in either order; for "2700/6500", temp1 becomes
                        // 6500 and temp2 becomes 2700.
                        temp1 = Math.max(strTemp1, strTemp2);
                        temp2 = Math.min(strTemp1, strTemp2);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "解析色温异常：" + e.getMessage());
                    temp1 = 6500;
                    temp2 = 2700;
                }
                LogUtils.v(TAG, "B类色温值temp1=" + temp1 + "/temp2=" + temp2);
            } else if (LampClassTypeEnum.LAMP_CLASS3.getCmd().equals(SceneUtil.getLampClass(lampInfo))
                    || LampClassTypeEnum.LAMP_CLASS7.getCmd().equals(SceneUtil.getLampClass(lampInfo)) || LampClassTypeEnum.LAMP_CLASS8.getCmd().equals(SceneUtil.getLampClass(lampInfo))) {
                //C类
                lampClassType = 1;
                rlModeTemp.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(lampTypeInfo.getLampType_ColorTemp())) {
                    String[] strings = lampTypeInfo.getLampType_ColorTemp().split("/");
                    int strTemp1 = Integer.parseInt(strings[0]);
                    int strTemp2 = Integer.parseInt(strings[1]);
                    temp1 = Math.max(strTemp1, strTemp2);
                    temp2 = Math.min(strTemp1, strTemp2);
                    LogUtils.v(TAG, "C类色温值temp1=" + temp1 + "/temp2=" + temp2);
                }
                // The integer division runs before the multiply; with 6500/2700 and colorTemp 50,
                // 3800/100 = 38, 38*50 = 1900, so the label shows 4600.
                int colorValue = temp2 + (temp1 - temp2) / 100 * colorParam.getColorTemp();
                String format = String.format(getString(R.string.unit_temp_color), colorValue);
                tvTemp.setText(format);
            }
        }
        listLamps.clear();
        // Each candidate's selection is cleared here, and lamps with no type record are left out.
        for (LampInfo lamp : checkData) {
            LampTypeInfo tempLampType = LitePal.where("LampType_DeviceType=?", lamp.getLampType()).findFirst(LampTypeInfo.class);
            if (tempLampType != null) {
                if (tempLampType.getExfun_4() == lightSource) {
                    lamp.setCollectSelect(false);
                    listLamps.add(lamp);
                }
            }
        }
        // Widths are known only after layout, so the drag views are added from a one-time global
        // layout callback.
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so the views are added only on the first layout pass and not on
                // later ones.
                rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width1 = rlRoot.getWidth();
                height1 = rlRoot.getHeight();
                LogUtils.v(TAG, "父容器宽：" + width1 + ";父容器高：" + height1);
                // Width is proportional to slots out of 16; with width1 = 1600 and 5 slots,
                // segment one is 500 px wide. Each callback stores the brightness picked on its
                // view back into that segment.
                drag1.addDragView("a", deviceSettingBean1, width1 * deviceSettingBean1.getTimeLong() / 16, height1, pirBright -> {
                    deviceSettingBean1.setPirBright(pirBright);
                });
                drag2.addDragView("b", deviceSettingBean2, width1 * deviceSettingBean2.getTimeLong() / 16, height1, pirBright -> deviceSettingBean2.setPirBright(pirBright));
                drag3.addDragView("c", deviceSettingBean3, width1 * deviceSettingBean3.getTimeLong() / 16, height1, pirBright -> deviceSettingBean3.setPirBright(pirBright));
            }
        });
        // The thumbs start at the end of segment one and at the end of segment two's start value,
        // taken from the current slot counts.
        mDoubleSlide.updateSeekValue(deviceSettingBean1.getTimeLong(), deviceSettingBean2.getTimeLong());
        mDoubleSlide2.updateSeekValue(deviceSettingBean1.getTimeLong(), deviceSettingBean2.getTimeLong());
    }

    private void initListener() {
        mDoubleSlide.setOnRangeListener(new DoubleSlideSeekBar.OnRangeListener() {

            @Override
            public void actionDown(float value) {
                mDoubleSlide2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRange(int small, float big) {
                // Keeps the overlay slider in step with the main one while the thumb moves.
                mDoubleSlide2.updateSeekValue(small, big);
            }

            @Override
            public void onRange(int small, int big, float smallValue, float bigValue) {
                LogUtils.v(TAG, "low=" + small + "/big=" + big);
                // With small = 5 and big = 10, the segments get 5, 5 and 6 slots, and the widths
                // change in the same proportions.
                drag1.updateDragView(width1 * small / 16);
                drag2.updateDragView(width1 * (big - small) / 16);
                drag3.updateDragView(width1 * (16 - big) / 16);
                // 三段时长共16档
                deviceSettingBean1.setTimeLong(small);
                deviceSettingBean2.setTimeLong(big - small);
                deviceSettingBean3.setTimeLong(16 - big);
            }

            @Override
            public void actionUp() {
                LogUtils.v(TAG, "actionUp>>>>>>");
                mDoubleSlide2.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 发送单片机查看命令
     */
    private void sendViewCmd(int mode) {
        // Only a group member with smart-management permission may preview; anyone else gets the
        // no-authority tip.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            // Modes 1 to 4 are sent as 5; both callers in this activity pass 100, which goes
            // through unchanged.
            if (mode > 0 && mode < 5) {
                mode = 5;
            }
            int lightData = colorParam.getColorTemp();
            // The colour-temperature value is capped at 100 before it goes into the command.
            if (lightData > 100) {
                lightData = 100;
            }
            boolean isColorfulControl = LampUtil.colorTypeLamp(lampInfo);
            int colorType = isColorfulControl ? 1 : 0;
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                // Sends at most once per 2000 ms; a send inside that window is dropped with no
                // message.
                if (System.currentTimeMillis() - operateStartTime > 2000) {
                    operateStartTime = System.currentTimeMillis();
                    showLoading();
                    isClickedResponse = true;
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataModeLight(Integer.parseInt(lampInfo.getLampsSignCode()), TIME_VIEW, colorParam.getLightSourceType(),
                            colorType, mode, lightData));
                    // If no MSG_VIEW_MODE event comes within 10 seconds, runColorOut hides the
                    // loading view and shows a failure toast.
                    mHandler.postDelayed(runColorOut, 10 * 1000);
                }
            } else {
                // The gateway path shows no loading view and sets no timeout; netViewSuccess does
                // nothing on return.
                if (CommonShow.runGateway()) {
                    LogUtils.v(TAG, "网关发送预览数据");
                    byte[] data = BleCmdManager.dataNetModeView(Integer.parseInt(lampInfo.getLampsSignCode()), TIME_VIEW, colorParam.getLightSourceType(), colorType, mode,
                            lightData);
                    mPresenter.netViewMode(Global.currentGroup.getGroupId(), lampInfo.getLampsSignCode(), DataHandlerUtils.bytesToHexStr(data));
                } else {
                    CommonShow.showGatewayTip(mActivity);
                }
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * 修改情景模式的名称
     */
    private void modifyModelName() {
        // Clears focus and hides the keyboard before the permission check, so the keyboard closes
        // even when the rename is refused.
        etSmartName.clearFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSmartName.getWindowToken(), 0);
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            String sceneName = Objects.requireNonNull(etSmartName.getText()).toString();
            // The new name is stored only on modelInfo and goes to the server on the next save; an
            // empty field keeps the old name and shows a toast.
            if (!TextUtils.isEmpty(sceneName)) {
                modelInfo.setModelName(sceneName);
            } else {
                ToastUtils.show(mContext.getString(R.string.dialog_mode_title));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    @OnClick({R.id.tv_complete, R.id.tv_smart_confirm, R.id.tv_copy, R.id.iv_als, R.id.tv_source, R.id.rl_mode_temp})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_complete) {
            saveModeParamTip();
        } else if (i == R.id.tv_smart_confirm) {
            modifyModelName();
        } else if (i == R.id.tv_copy) {
            CopyLampDialog myTipDialog = new CopyLampDialog(mContext, mActivity);
            // Marks the lamps that are already copy targets, so the dialog reopens with the
            // earlier selection.
            for (LampInfo lampInfo : listLamps) {
                lampInfo.setCollectSelect(false);
                for (LampInfo lamp : lampsCopy) {
                    if (lampInfo.getLampsID().equals(lamp.getLampsID())) {
                        lampInfo.setCollectSelect(true);
                        break;
                    }
                }
            }
            // The dialog's result replaces the whole copy-target list rather than adding to it.
            myTipDialog.show(listLamps, data -> {
                lampsCopy.clear();
                lampsCopy.addAll(data);
                LogUtils.v(TAG, "选择的灯具：" + lampsCopy);
            });
        } else if (i == R.id.iv_als) {
            showBubbleLayout(view);
        } else if (i == R.id.tv_source) {
            SourceSelectDialog selectDialog = new SourceSelectDialog(mContext, mActivity);
            // After a light source is picked, a preview is sent first and then the label is
            // refreshed.
            selectDialog.show(colorParam.getLightSourceType(), sourceType -> {
                colorParam.setLightSourceType(sourceType);
                sendViewCmd(100);
                initTextViewSource();
            });
        } else if (i == R.id.rl_mode_temp) {
            ModeTempDialog tempDialog = new ModeTempDialog(mContext);
            tempDialog.show(lampClassType, colorParam.getColorTemp(), temp1, temp2, new ModeTempDialog.DialogPositiveClickListener() {
                @Override
                public void positiveClick(int temp) {
                    colorParam.setColorTemp(temp);
                    // Uses the same integer formula as initData, so the label matches the value
                    // shown when the screen opened.
                    int colorValue = temp2 + (temp1 - temp2) / 100 * temp;
                    String format = String.format(getString(R.string.unit_temp_color), colorValue);
                    tvTemp.setText(format);
                    sendViewCmd(100);
                }

                @Override
                public void clickDismiss() {

                }
            });
        }
    }

    /**
     * Source types 1, 2 and 3 each have a label; any other value leaves the current text
     * unchanged.
     */
    private void initTextViewSource() {
        int lightSourceType = colorParam.getLightSourceType();
        switch (lightSourceType) {
            case 1:
                tvSource.setText(getString(R.string.lamp_info_13));
                break;
            case 2:
                tvSource.setText(getString(R.string.lamp_info_14));
                break;
            case 3:
                tvSource.setText(getString(R.string.lamp_info_12));
                break;
        }
    }

    /**
     * PIR/ALS参数设置弹窗
     */
    private void showBubbleLayout(View view) {
        // Builds a bubble with the PIR hold time and the per-segment PIR and ALS switches; the PIR
        // row shows only when the lamp type's Exfun_2 is 1.
        View contentView = LayoutInflater.from(this).inflate(R.layout.bubble_item_odm2, null);
        BubbleDialog.Position mPosition = BubbleDialog.Position.LEFT;

        LinearLayout llPir = contentView.findViewById(R.id.ll_pir);
        if (showPir) {
            llPir.setVisibility(View.VISIBLE);
        } else {
            llPir.setVisibility(View.GONE);
        }
        final EditText appData = contentView.findViewById(R.id.edit_time);
        appData.setText(String.valueOf(colorParam.getPirBrightTime()));

        // 当前界面是否打开的软键盘
        final View rootDecorView = getWindow().getDecorView().getRootView();
        // 监听键盘收起和展示
        if (keyboardListener != null) {
            // Without this removal, each bubble opened would add one more listener to the same
            // decor view.
            rootDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        keyboardListener = () -> {
            Rect r = new Rect();
            // r将存放Window当前显示的大小
            rootDecorView.getWindowVisibleDisplayFrame(r);
            // The keyboard counts as shown when more than 15% of the root height is covered; with
            // a root of 2000 and r.bottom = 1400, 600 > 300.
            int rootInvisibleHeight = rootDecorView.getRootView().getHeight() - r.bottom;
            int allHeight = rootDecorView.getRootView().getHeight();   //获取当前界面的全部高度
            // true:键盘弹出，false:键盘收起
            boolean visible = rootInvisibleHeight > allHeight * 0.15;
            if (visible) {
                // keyboardHidden starts false, so the first layout with the keyboard hidden runs the
                // clamp once. After that the clamp runs only on a shown-to-hidden change.
                if (keyboardHidden) {
                    keyboardHidden = false;
                    LogUtils.d(TAG, "软键盘弹出");
                }
            } else {
                if (!keyboardHidden) {
                    keyboardHidden = true;
                    LogUtils.d(TAG, "软键盘隐藏");
                    // The time is clamped to 10–420; 500 becomes 420, 5 becomes 10, and text that
                    // is not a number becomes 10.
                    try {
                        int value = Integer.parseInt(appData.getText().toString());
                        if (value > 420) {
                            appData.setText(String.valueOf(420));
                            appData.setSelection(appData.length());
                        } else if (value < 10) {
                            appData.setText(String.valueOf(10));
                            appData.setSelection(appData.length());
                        }
                    } catch (NumberFormatException e) {
                        LogUtils.e(TAG, "转化数字异常：" + e.getMessage());
                        appData.setText("10");
                    }
                    // The hold time is written into colorParam only when the keyboard hides, after
                    // clamping, so the stored value is always a parsed number within range.
                    colorParam.setPirBrightTime(Integer.parseInt(appData.getText().toString()));
                }
            }
        };
        rootDecorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        SwitchCompat switch1 = contentView.findViewById(R.id.v_switch1);
        // A PIR switch is checked when its segment's pirIsOn is 1, and toggling it writes 1 or 0.
        switch1.setChecked(deviceSettingBean1.getPirIsOn() == 1);
        switch1.setOnCheckedChangeListener((compoundButton, checked) -> deviceSettingBean1.setPirIsOn(checked ? 1 : 0));
        SwitchCompat switch2 = contentView.findViewById(R.id.v_switch2);
        switch2.setChecked(deviceSettingBean2.getPirIsOn() == 1);
        switch2.setOnCheckedChangeListener((compoundButton, checked) -> deviceSettingBean2.setPirIsOn(checked ? 1 : 0));
        SwitchCompat switch3 = contentView.findViewById(R.id.v_switch3);
        switch3.setChecked(deviceSettingBean3.getPirIsOn() == 1);
        switch3.setOnCheckedChangeListener((compoundButton, checked) -> deviceSettingBean3.setPirIsOn(checked ? 1 : 0));
        SwitchCompat switch4 = contentView.findViewById(R.id.v_switch_als1);
        // The ALS switches are inverted: checked means alsIsOn is 0 and unchecked writes 1.
        switch4.setChecked(deviceSettingBean1.getAlsIsOn() == 0);
        switch4.setOnCheckedChangeListener((compoundButton, checked) -> deviceSettingBean1.setAlsIsOn(checked ? 0 : 1));
        SwitchCompat switch5 = contentView.findViewById(R.id.v_switch_als2);
        switch5.setChecked(deviceSettingBean2.getAlsIsOn() == 0);
        switch5.setOnCheckedChangeListener((compoundButton, checked) -> deviceSettingBean2.setAlsIsOn(checked ? 0 : 1));
        SwitchCompat switch6 = contentView.findViewById(R.id.v_switch_als3);
        switch6.setChecked(deviceSettingBean3.getAlsIsOn() == 0);
        switch6.setOnCheckedChangeListener((compoundButton, checked) -> deviceSettingBean3.setAlsIsOn(checked ? 0 : 1));
        BubbleDialog bubbleDialog = new BubbleDialog(this)
                .setBubbleContentView(contentView)
                .setClickedView(view)
                .setPosition(mPosition)
                .autoPosition(null);
        // Removes the arrow, padding, colour, border and shadow, so only the inflated layout is
        // visible.
        bubbleDialog.getBubbleLayout().setLookLength(0);
        bubbleDialog.getBubbleLayout().setBubblePadding(0);
        bubbleDialog.getBubbleLayout().setBubbleColor(getColor(R.color.transparent));
        bubbleDialog.getBubbleLayout().setBubbleBorderSize(0);
        bubbleDialog.getBubbleLayout().setShadowRadius(0);
        bubbleDialog.setRelativeOffset(ScreenUtil.dip2px(mContext, 23));
        bubbleDialog.show();
        // The bubble closes from this arrow button; the keyboard listener stays registered until
        // the next bubble replaces it.
        contentView.findViewById(R.id.iv_arrow).setOnClickListener(view12 -> bubbleDialog.dismiss());
    }

    /**
     * 保存模式参数提示
     */
    private void saveModeParamTip() {
        // Checks the first segment that has slots; if its brightness is 0, it asks for
        // confirmation instead of saving at once.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            // Example: segment one with 5 slots and brightness 0 shows the tip; with 0 slots, the
            // check moves on to segment two.
            if (deviceSettingBean1.getPirBright() == 0 && deviceSettingBean1.getTimeLong() != 0) {
                setIlluminateTip();
                return;
            }
            if (deviceSettingBean1.getTimeLong() == 0) {
                if (deviceSettingBean2.getPirBright() == 0 && deviceSettingBean2.getTimeLong() != 0) {
                    setIlluminateTip();
                    return;
                }
                if (deviceSettingBean2.getTimeLong() == 0) {
                    // When segments one and two are both empty, the tip also shows if segment
                    // three has no slots.
                    if (deviceSettingBean3.getPirBright() == 0 || deviceSettingBean3.getTimeLong() == 0) {
                        setIlluminateTip();
                        return;
                    }
                }
            }
            saveModeParam();
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * 保存模式
     */
    private void saveModeParam() {
        //开始保存新增自定义模式
        String content = gson.toJson(colorParam);
        // An empty copy list still sends a zero-length ID array.
        String[] lampIds = new String[lampsCopy.size()];
        if (!lampsCopy.isEmpty()) {
            for (int i = 0; i < lampsCopy.size(); i++) {
                lampIds[i] = lampsCopy.get(i).getLampsID();
            }
        }
        // The model ID decides the call: with no ID the mode is added, and with an ID the same
        // fields plus the ID are sent as a modification.
        if (TextUtils.isEmpty(modelInfo.getModelID())) {
            //组装需要提交的数据
            //建立新增的实体
            ApiCustomMode apiCustomModeInfo = new ApiCustomMode(modelInfo.getScenType(), Global.currentGroup.getGroupId(), SceneUtil.getLampClass(lampInfo),
                    lampInfo.getLampsID(), modelInfo.getModelName(), content, lampIds, modelInfo.getModelType());
            //开始提交数据
            mPresenter.addMode(Global.currentGroup.getGroupId(), apiCustomModeInfo);
        } else {
            //修改原有的数据
            ApiCustomMode apiCustomModeInfo = new ApiCustomMode(modelInfo.getModelID(), modelInfo.getScenType(),
                    Global.currentGroup.getGroupId(), SceneUtil.getLampClass(lampInfo),
                    lampInfo.getLampsID(), modelInfo.getModelName(), content, lampIds, modelInfo.getModelType());
            //修改原有的数据
            mPresenter.modifyModeInfo(Global.currentGroup.getGroupId(), apiCustomModeInfo);
        }
    }

    private void setIlluminateTip() {
        // Hides any loading view before the confirmation dialog opens.
        hideLoading();
        IlluminateSetDialog myTipDialog = new IlluminateSetDialog(mContext, mActivity);
        myTipDialog.show(getString(R.string.dialog_luminance_set_1), "", new BaseDialog.DialogClickListener() {
            @Override
            public void positiveClick(View view) {
                // Confirming saves as is; cancelling leaves the user on the editor to adjust
                // brightness.
                saveModeParam();
            }

            @Override
            public void negativeClick(View view) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        //订阅获取信息
        if (event.getEventType().equals(BaseEvent.EventType.MSG_VIEW_MODE)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            // Only a reply to a BLE preview sent from here clears the state; unrelated
            // MSG_VIEW_MODE events leave it alone.
            if (isClickedResponse) {
                hideLoading();
                // Resetting the timestamp lets the next preview go out at once instead of waiting
                // out the 2000 ms window.
                operateStartTime = 0;
                isClickedResponse = false;
                mHandler.removeCallbacks(runColorOut);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mode_custom_odm2;
    }

    @Override
    public void addModeSucceed(List<LightModelInfo> info) {
        LogUtils.v(TAG, "新增自定义应用场景三段模式成功！");
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setObject(info);
        baseEvent.setEventType(BaseEvent.EventType.MODE_CUSTOM_ADD);
        EventBus.getDefault().post(baseEvent);
        showToast(getString(R.string.save_success));
        mHandler.postDelayed(this::finish, 2000);
    }

    @Override
    public void modifyModeSucceed(List<LightModelInfo> info) {
        LogUtils.v(TAG, "修改自定义应用场景三段模式成功！" + info);
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setObject(info);
        baseEvent.setEventType(BaseEvent.EventType.MODE_CUSTOM_ADD);
        EventBus.getDefault().post(baseEvent);
        showToast(getString(R.string.toast_collect_2));
        mHandler.postDelayed(this::finish, 2000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timeout and delayed finish, so neither runs after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void netViewSuccess() {

    }

    /**
     * Runs only when a BLE preview gets no reply within 10 seconds; clearing the flag makes a late
     * reply skip its cleanup.
     */
    private final Runnable runColorOut = () -> {
        hideLoading();
        isClickedResponse = false;
        ToastUtils.show(getString(R.string.set_fail));
    };
}
