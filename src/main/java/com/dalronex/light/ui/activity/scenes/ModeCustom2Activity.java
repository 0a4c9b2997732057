/*
 * Edits a three-segment custom lighting mode for one lamp. initView reads the lamp, the mode and
 * the candidate lamps from the intent, restores the saved ColorParam JSON into three
 * ThreeParameters segments, and lays out three drag views sized by each segment's share of 16 time
 * units. Moving the double slider rewrites the segment lengths. Moving a brightness label, or
 * picking a color temperature or light source, sends a live preview over BLE or through the
 * gateway presenter. Saving checks brightness, limits the PIR time, serializes ColorParam and asks
 * the presenter to add or modify the mode; a success posts an EventBus event and closes the screen
 * after 2 s.
 */
package com.dalronex.light.ui.activity.scenes;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.dalronex.light.ui.views.dragview.DragView2;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class ModeCustom2Activity extends BaseTitleMvpActivity<ModeModifyPresenter> implements IModeCustomContract.View {

    /**
     * The mode's parameters, and the object that is serialized on save. After initView its
     * threeParameters array holds the same objects as deviceSettingBean1..3, so edits made through
     * the beans reach the saved JSON.
     */
    private ColorParam colorParam = new ColorParam();
    //可供同步的灯具
    private final ArrayList<LampInfo> listLamps = new ArrayList<>();
    //选择需要同步的灯具
    private final ArrayList<LampInfo> lampsCopy = new ArrayList<>();
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.edit_time)
    EditText etPirTime;
    @BindView(R.id.edit_tv)
    SuperDialogEditText etSmartName;
    @BindView(R.id.drag1)
    DragView2 drag1;
    @BindView(R.id.drag2)
    DragView2 drag2;
    @BindView(R.id.drag3)
    DragView2 drag3;

    /**
     * Passed as a fixed argument to both preview command builders in sendViewCmd.
     */
    private static final int TIME_VIEW = 10;
    private LampInfo lampInfo;
    private LightModelInfo modelInfo;
    /**
     * Candidate lamps passed in under the key "Lamps"; initData filters them into listLamps.
     */
    private ArrayList<LampInfo> checkData;
    /**
     * Set to 0 for lamp classes 2 and 6 and to 1 for classes 3, 7 and 8, then passed to
     * ModeTempDialog.
     */
    private int lampClassType;
    /**
     * Set to 1 when the lamp's type record has exfun_4 equal to 1, otherwise left at 0; initData
     * offers for syncing only lamps whose type has the same exfun_4 value.
     */
    private int lightSource;
    private Handler mHandler;
    /**
     * Time of the last BLE preview send. sendViewCmd drops sends that come within 2000 ms of it,
     * and a preview reply resets it to 0 so the next send goes out at once.
     */
    private long operateStartTime;
    /**
     * True while a BLE preview waits for either its EventBus reply or the 10 s timeout.
     */
    private boolean isClickedResponse;
    /**
     * True when the lamp type has exfun_2 equal to 1; it shows the PIR row and is passed to each
     * drag view.
     */
    private boolean showPir;
    @BindView(R.id.slide_rule)
    DoubleSlideSeekBar mDoubleSlide;
    @BindView(R.id.slide_rule2)
    DoubleSlideSeekBar2 mDoubleSlide2;
    @BindView(R.id.rl_mode_temp)
    RelativeLayout rlModeTemp;
    @BindView(R.id.ll_pir)
    LinearLayout llPir;

    private final Gson gson = new Gson();
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Parent container size, measured after the first layout, used to turn time units into drag
     * view widths.
     */
    private int width1, height1;
    private ThreeParameters deviceSettingBean1; //第一个拖动
    private ThreeParameters deviceSettingBean2; //第二个拖动
    private ThreeParameters deviceSettingBean3; // 第三个拖动
    /**
     * The three segments in order, turned into the array stored in colorParam.
     */
    private final List<ThreeParameters> listTimes = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_mode_custom2;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getString(R.string.mode_custom));
        try {
            mHandler = new Handler(getMainLooper());
            lampInfo = (LampInfo) getIntent().getSerializableExtra("LampInfo");
            modelInfo = (LightModelInfo) getIntent().getSerializableExtra("ModeInfo");
            checkData = (ArrayList<LampInfo>) getIntent().getSerializableExtra("Lamps");
            if (null != modelInfo) {
                etSmartName.setText(modelInfo.getModelName());
                // Defaults for a mode with no saved content; they are replaced below when stored
                // content parses.
                deviceSettingBean1 = new ThreeParameters(1, 100, 0, 5);
                deviceSettingBean2 = new ThreeParameters(2, 20, 1, 5);
                deviceSettingBean3 = new ThreeParameters(3, 20, 1, 6);

                colorParam.setLampClass(modelInfo.getLampClass());
                colorParam.setBrightValue(100);
                colorParam.setPirBrightTime(30);
                colorParam.setColorTemp(0);

                // Only a mode that already has an ID has stored content to restore; a new mode
                // keeps the defaults.
                if (!TextUtils.isEmpty(modelInfo.getModelID())) {
                    try {
                        String content = modelInfo.getContent();
                        // If fromJson throws or finds no content, colorParam keeps the defaults set
                        // above. Otherwise the stored content replaces them, including the three segments.
                        ColorParam parsed = gson.fromJson(content, new TypeToken<ColorParam>() {
                        }.getType());
                        if (null != parsed) {
                            colorParam = parsed;
                            deviceSettingBean1 = colorParam.getThreeParameters()[0];
                            deviceSettingBean2 = colorParam.getThreeParameters()[1];
                            deviceSettingBean3 = colorParam.getThreeParameters()[2];
                        }
                    } catch (Exception e) {
                        LogUtils.v(TAG, "fromJson异常：" + e.getMessage());
                    }
                }

                // Writing these same objects back into colorParam lets the drag listeners and the
                // slider edit the data that saveModeParam serializes.
                listTimes.add(deviceSettingBean1);
                listTimes.add(deviceSettingBean2);
                listTimes.add(deviceSettingBean3);
                colorParam.setThreeParameters(listTimes.toArray(new ThreeParameters[0]));

                modelInfo.setColorParam(colorParam);

                // initLightSource must run first, because it sets lightSource, which initData uses
                // to filter the lamps.
                initLightSource();
                initData();
                initListener();
            } else {
                // The screen closes when no mode was passed to edit.
                finish();
            }
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogUtils.e("异常信息：" + e.getMessage());
        }
    }

    /* 初始化光源 */
    private void initLightSource() {
        // Looks up the lamp's type record by device type through LitePal; an exfun_4 of 1 shows
        // the light-source selector.
        LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
        if (null != lampTypeInfo && lampTypeInfo.getExfun_4() == 1) {
            lightSource = 1;
            tvSource.setVisibility(View.VISIBLE);
            int lightSourceType = colorParam.getLightSourceType();
            LogUtils.v(TAG, "========光源开关===========" + lightSourceType);
            initTextViewSource();
        } else {
            tvSource.setVisibility(View.INVISIBLE);
        }
    }

    /* 更新光源显示 */
    private void initTextViewSource() {
        // Maps light-source types 1, 2 and 3 to label strings; any other value leaves the label
        // text unchanged.
        int lightSourceType = colorParam.getLightSourceType();
        switch (lightSourceType) {
            case 3:
                tvSource.setText(getString(R.string.lamp_info_12));
                break;
            case 1:
                tvSource.setText(getString(R.string.lamp_info_13));
                break;
            case 2:
                tvSource.setText(getString(R.string.lamp_info_14));
                break;
            default:
                break;
        }
    }

    /**
     * Upper and lower color temperature bounds, 6500 and 2700 by default. initData replaces them
     * from the lamp type's "a/b" ColorTemp string, ordered so that temp1 is the larger.
     */
    private int temp1 = 6500;
    private int temp2 = 2700;

    /**
     * 初始化数据
     */
    private void initData() {

        LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
        if (null != lampTypeInfo) {
            if (lampTypeInfo.getExfun_2() == 1) {
                showPir = true;
                llPir.setVisibility(View.VISIBLE);
                etPirTime.setText(String.valueOf(colorParam.getPirBrightTime()));
            }
            if (LampClassTypeEnum.LAMP_CLASS2.getCmd().equals(SceneUtil.getLampClass(lampInfo)) ||
                    LampClassTypeEnum.LAMP_CLASS6.getCmd().equals(SceneUtil.getLampClass(lampInfo))) {
                lampClassType = 0;
                rlModeTemp.setVisibility(View.VISIBLE);
                try {
                    if (!TextUtils.isEmpty(lampTypeInfo.getLampType_ColorTemp())) {
                        // Example: "2700/6500" gives temp1 = 6500 and temp2 = 2700. A string that
                        // fails to parse restores the defaults in the catch.
                        String[] split = lampTypeInfo.getLampType_ColorTemp().split("/");
                        int ptemp1 = Integer.parseInt(split[0]);
                        int ptemp2 = Integer.parseInt(split[1]);
                        temp1 = Math.max(ptemp1, ptemp2);
                        temp2 = Math.min(ptemp1, ptemp2);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "解析色温异常：" + e.getMessage());
                    temp1 = 6500;
                    temp2 = 2700;
                }
                LogUtils.v(TAG, "B类色温值temp1=" + temp1 + "/temp2=" + temp2);
            } else if (LampClassTypeEnum.LAMP_CLASS3.getCmd().equals(SceneUtil.getLampClass(lampInfo)) ||
                    LampClassTypeEnum.LAMP_CLASS7.getCmd().equals(SceneUtil.getLampClass(lampInfo)) ||
                    LampClassTypeEnum.LAMP_CLASS8.getCmd().equals(SceneUtil.getLampClass(lampInfo))) {
                lampClassType = 1;
                rlModeTemp.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(lampTypeInfo.getLampType_ColorTemp())) {
                    String[] split = lampTypeInfo.getLampType_ColorTemp().split("/");
                    int ptemp1 = Integer.parseInt(split[0]);
                    int ptemp2 = Integer.parseInt(split[1]);
                    temp1 = Math.max(ptemp1, ptemp2);
                    temp2 = Math.min(ptemp1, ptemp2);
                    LogUtils.v(TAG, "C类色温值temp1=" + temp1 + "/temp2=" + temp2);
                }

                // The span is divided by 100 before scaling, so integer division truncates it
                // first. With 6500/2700 and colorTemp 50: 3800 / 100 = 38, times 50 = 1900, plus
                // 2700 = 4600 K.
                int ctValue = temp2 + (temp1 - temp2) / 100 * colorParam.getColorTemp();
                String format = String.format(getString(R.string.unit_temp_color), ctValue);
                tvTemp.setText(format);
            }
        }

        // 获取光源类型相同、可供同步的灯具
        listLamps.clear();
        // Each lamp that matches is unselected first, so the copy dialog starts with nothing
        // picked.
        for (LampInfo tempInfo : checkData) {
            LampTypeInfo baseInfo = LitePal.where("LampType_DeviceType=?",
                    tempInfo.getLampType()).findFirst(LampTypeInfo.class);
            if (null != baseInfo && baseInfo.getExfun_4() == lightSource) {
                tempInfo.setCollectSelect(false);
                listLamps.add(tempInfo);
            }
        }

        // Widths are known only after layout, so the drag views are added in a one-shot listener.
        // The listener removes itself first so that later layouts do not add them again.
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //布局创建完毕
                rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width1 = rlRoot.getWidth();//父容器宽度
                height1 = rlRoot.getHeight();//父容器高度
                LogUtils.v(TAG, "父容器宽：" + width1 + ";父容器高：" + height1);

                // Each width is the segment's time out of 16, multiplied before dividing to keep
                // integer precision. Example: a 1600 px parent and timeLong 5 give 500 px.
                drag1.addDragView("a", showPir, deviceSettingBean1, width1 * deviceSettingBean1.getTimeLong() / 16, height1, new DragView2.OnIconMoveListener() {
                    @Override
                    public void onLabelMove(int bright) {
                        // Moving a label stores its brightness in the segment and sends a live
                        // preview of that value.
                        deviceSettingBean1.setPirBright(bright);
                        sendViewCmd(bright);
                    }

                    @Override
                    public void onPirChange(boolean isChecked) {
                        // The PIR switch state is stored in the segment as 1 or 0.
                        deviceSettingBean1.setPirIsOn(isChecked ? 1 : 0);
                    }
                });
                drag2.addDragView("b", showPir, deviceSettingBean2, width1 * deviceSettingBean2.getTimeLong() / 16, height1, new DragView2.OnIconMoveListener() {
                    @Override
                    public void onLabelMove(int bright) {
                        deviceSettingBean2.setPirBright(bright);
                        sendViewCmd(bright);
                    }

                    @Override
                    public void onPirChange(boolean isChecked) {
                        deviceSettingBean2.setPirIsOn(isChecked ? 1 : 0);
                    }
                });
                drag3.addDragView("c", showPir, deviceSettingBean3, width1 * deviceSettingBean3.getTimeLong() / 16, height1, new DragView2.OnIconMoveListener() {
                    @Override
                    public void onLabelMove(int bright) {
                        deviceSettingBean3.setPirBright(bright);
                        sendViewCmd(bright);
                    }

                    @Override
                    public void onPirChange(boolean isChecked) {
                        deviceSettingBean3.setPirIsOn(isChecked ? 1 : 0);
                    }
                });
            }
        });
        mDoubleSlide.updateSeekValue(deviceSettingBean1.getTimeLong(), deviceSettingBean2.getTimeLong());
        mDoubleSlide2.updateSeekValue(deviceSettingBean1.getTimeLong(), deviceSettingBean2.getTimeLong());
    }

    private void initListener() {
        View decorView = getWindow().getDecorView();
        final View rootView = decorView.getRootView();
        // Tracks the soft keyboard by comparing the visible window frame with the root view
        // height.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int heightDiff = rootView.getRootView().getHeight() - r.bottom;
            // A visible frame more than 15% shorter than the root view is taken to mean the
            // keyboard is open. keyboardHidden is false while the keyboard is up, so the code below runs
            // once each time it closes.
            if (heightDiff > rootView.getRootView().getHeight() * 0.15) { // if more than 15% of the screen, its probably a keyboard...
                if (keyboardHidden) {
                    keyboardHidden = false;
                    LogUtils.d(TAG, "软键盘弹出");
                    return;
                } else {
                    return;
                }
            }
            // When the keyboard closes, the PIR time field is limited to 10..420. Example: "500"
            // becomes "420", "3" becomes "10", and non-numeric text becomes "10".
            if (!keyboardHidden) {
                keyboardHidden = true;
                LogUtils.d(TAG, "软键盘隐藏");
                try {
                    int time = Integer.parseInt(etPirTime.getText().toString());
                    if (time > 420) {
                        etPirTime.setText("420");
                        etPirTime.setSelection(etPirTime.length());
                    } else if (time < 10) {
                        etPirTime.setText("10");
                        etPirTime.setSelection(etPirTime.length());
                    }
                } catch (NumberFormatException noe) {
                    LogUtils.e(TAG, "转化数字异常：" + noe.getMessage());
                    etPirTime.setText("10");
                }
            }
        });

        // actionDown shows the second slider and actionUp hides it again; the two-argument onRange
        // copies the left value into it while dragging.
        mDoubleSlide.setOnRangeListener(new DoubleSlideSeekBar.OnRangeListener() {
            @Override
            public void actionDown(float maxValue) {
                mDoubleSlide2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRange(int leftValue, float minValue) {
                mDoubleSlide2.updateSeekValue(leftValue, minValue);
            }

            // left and right are boundaries on a 0..16 scale, and the segments get left, right -
            // left and 16 - right, which always add up to 16. Example: left 4 and right 10 give 4,
            // 6 and 6 units, that is 1/4, 3/8 and 3/8 of the parent width.
            @Override
            public void onRange(int leftValue, int rightValue, float minValue, float maxValue) {
                LogUtils.v(TAG, "low=" + leftValue + "/big=" + rightValue);
                drag1.updateDragView(width1 * leftValue / 16);
                drag2.updateDragView(width1 * (rightValue - leftValue) / 16);
                drag3.updateDragView(width1 * (16 - rightValue) / 16);

                deviceSettingBean1.setTimeLong(leftValue);
                deviceSettingBean2.setTimeLong(rightValue - leftValue);
                deviceSettingBean3.setTimeLong(16 - rightValue);
            }

            @Override
            public void actionUp() {
                LogUtils.v(TAG, "actionUp>>>>>>");
                mDoubleSlide2.setVisibility(View.INVISIBLE);
            }
        });
    }
    /**
     * 发送三段模式预览数据
     */
    private void sendViewCmd(int viewValue) {
        // A preview needs the manage-smart group permission; without it only a tip is shown.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            // Values 1..4 are raised to 5, while 0 and values of 5 or more pass unchanged.
            if (viewValue > 0 && viewValue < 5) {
                viewValue = 5;
            }
            //色温
            int ct = colorParam.getColorTemp();
            // The color temperature sent in the command is capped at 100.
            if (colorParam.getColorTemp() > 100) {
                ct = 100;
            }
            // 是否为连续色温灯具
            int single = 0;
            boolean ctLamps = LampUtil.colorTypeLamp(lampInfo);
            if (ctLamps) {
                single = 1;
            }
            // BLE is used when it is connected. Otherwise the preview goes through the gateway if
            // one runs, and if not, a gateway tip is shown.
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                // Throttle: a preview within 2000 ms of the last one is dropped. An accepted one
                // shows loading and schedules a 10 s timeout, which a MSG_VIEW_MODE event cancels.
                if (System.currentTimeMillis() - operateStartTime > 2000) {
                    operateStartTime = System.currentTimeMillis();
                    showLoading();
                    isClickedResponse = true;
                    //根据协议发送指令
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataModeLight(Integer.parseInt(lampInfo.getLampsSignCode()), TIME_VIEW
                            , colorParam.getLightSourceType(), single, viewValue, ct));
                    mHandler.postDelayed(runColorOut, 10 * 1000);
                }
            } else {
                if (CommonShow.runGateway()) {
                    LogUtils.v(TAG, "网关发送预览数据");
                    //根据协议发送指令
                    byte[] retData = BleCmdManager.dataNetModeView(Integer.parseInt(lampInfo.getLampsSignCode()), TIME_VIEW
                            , colorParam.getLightSourceType(), single, viewValue, ct);
                    // The gateway path sends the command bytes as a hex string through the
                    // presenter, with no throttle, loading or timeout.
                    mPresenter.netViewMode(Global.currentGroup.getGroupId(), lampInfo.getLampsSignCode(), DataHandlerUtils.bytesToHexStr(retData));
                } else {
                    CommonShow.showGatewayTip(mActivity);
                }
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * Starts false, so the first layout with the keyboard closed also runs the PIR time limit; an
     * empty field then becomes "10".
     */
    private boolean keyboardHidden;


    /**
     * 亮度预览超时处理
     */
    private final Runnable runColorOut = () -> {
        hideLoading();
        isClickedResponse = false;
        ToastUtils.show(getString(R.string.set_fail));
    };

    /**
     * 修改模式名称
     */
    private void modifyModelName() {
        //隐藏键盘
        etSmartName.clearFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSmartName.getWindowToken(), 0);
        //权限验证
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            // Only the in-memory modelInfo name changes here; saveModeParam sends it when the mode
            // is saved. An empty name shows a prompt and keeps the old one.
            String tempString = Objects.requireNonNull(etSmartName.getText()).toString();
            if (!TextUtils.isEmpty(tempString)) {
                modelInfo.setModelName(tempString);
            } else {
                ToastUtils.show(mContext.getString(R.string.dialog_mode_title));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    @OnClick({R.id.tv_complete, R.id.rl_mode_temp, R.id.tv_smart_confirm, R.id.tv_copy, R.id.tv_source})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_complete) {
            saveModeParamTip();
        } else if (id == R.id.tv_smart_confirm) {
            modifyModelName();
        } else if (id == R.id.rl_mode_temp) {
            // The dialog gets the class type, the current 0..100 value and the Kelvin bounds.
            // Confirming stores the value, updates the label with the same formula as initData and
            // previews with the value 100.
            int colorTemp = colorParam.getColorTemp();
            ModeTempDialog tempDialog = new ModeTempDialog(mContext);
            tempDialog.show(lampClassType, colorTemp, temp1, temp2, new ModeTempDialog.DialogPositiveClickListener() {
                @Override
                public void positiveClick(int tempValue) {
                    colorParam.setColorTemp(tempValue);
                    int ctValue = temp2 + (temp1 - temp2) / 100 * tempValue;
                    String format = String.format(getString(R.string.unit_temp_color), ctValue);
                    tvTemp.setText(format);
                    sendViewCmd(100);
                }

                @Override
                public void clickDismiss() {

                }
            });
        } else if (id == R.id.tv_copy) {
            // Each candidate's selection flag is rebuilt from lampsCopy by matching lamp IDs, so
            // lamps picked before show as selected. The callback replaces lampsCopy with the new
            // choice.
            CopyLampDialog copyDialog = new CopyLampDialog(mContext, mActivity);
            for (LampInfo tempInfo : listLamps) {
                tempInfo.setCollectSelect(false);
                for (LampInfo checked : lampsCopy) {
                    if (tempInfo.getLampsID().equals(checked.getLampsID())) {
                        tempInfo.setCollectSelect(true);
                        break;
                    }
                }
            }
            copyDialog.show(listLamps, list -> {
                lampsCopy.clear();
                lampsCopy.addAll(list);
                LogUtils.v(TAG, "选择的灯具：" + lampsCopy);
            });
        } else if (id == R.id.tv_source) {
            // A chosen light source is stored, previewed with the value 100, and shown on the
            // label.
            new SourceSelectDialog(mContext, mActivity).show(colorParam.getLightSourceType(), sourceType -> {
                colorParam.setLightSourceType(sourceType);
                sendViewCmd(100);
                initTextViewSource();
            });
        }
    }

    /* 判断是否设置了有效的亮度 */
    private void saveModeParamTip() {
        // Checks the first segment that has a nonzero time. If its brightness is 0, a tip is shown
        // instead of saving. Example: segment 1 time 0, segment 2 time 6 and brightness 0 shows
        // the tip. When segments 1 and 2 both have time 0, segment 3 shows the tip if its
        // brightness or time is 0.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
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
     * 保存自定义模式
     */
    private void saveModeParam() {
        // Text that does not parse leaves 0. Any value outside 10..420 is saved as 10, so 500 is
        // saved as 10, whereas the keyboard check would have shown 420.
        int pirTime = 0;
        try {
            pirTime = Integer.parseInt(etPirTime.getText().toString());
        } catch (Exception e) {
            LogUtils.e(TAG, "转化异常：" + e.getMessage());
        }
        if (pirTime > 420 || pirTime < 10) {
            pirTime = 10;
        }
        colorParam.setPirBrightTime(pirTime);
        // The JSON includes the three segments through the shared references set up in initView.
        String colorJson = gson.toJson(colorParam);
        //同步的灯具ID
        String[] lampIdChecks = new String[lampsCopy.size()];
        if (!lampsCopy.isEmpty()) {
            for (int j = 0; j < lampsCopy.size(); j++) {
                lampIdChecks[j] = lampsCopy.get(j).getLampsID();
            }
        }
        // A mode without an ID is added as new; otherwise its ID is sent so that the existing mode
        // is modified.
        if (TextUtils.isEmpty(modelInfo.getModelID())) {
            ApiCustomMode customMode = new ApiCustomMode(modelInfo.getScenType(), Global.currentGroup.getGroupId(), SceneUtil.getLampClass(lampInfo),
                    lampInfo.getLampsID(), modelInfo.getModelName(), colorJson, lampIdChecks, modelInfo.getModelType());
            mPresenter.addMode(Global.currentGroup.getGroupId(), customMode);
        } else {
            ApiCustomMode customMode = new ApiCustomMode(modelInfo.getModelID(), modelInfo.getScenType(), Global.currentGroup.getGroupId(), SceneUtil.getLampClass(lampInfo),
                    lampInfo.getLampsID(), modelInfo.getModelName(), colorJson, lampIdChecks, modelInfo.getModelType());
            mPresenter.modifyModeInfo(Global.currentGroup.getGroupId(), customMode);
        }
    }

    /* 亮度设置提示 */
    private void setIlluminateTip() {
        // Loading is hidden before the tip appears. Confirming saves even though a brightness is
        // zero, and cancelling does nothing.
        hideLoading();
        IlluminateSetDialog tipDialog = new IlluminateSetDialog(mContext, mActivity);
        String title_1 = getString(R.string.dialog_luminance_set_1);
        tipDialog.show(title_1, "", new BaseDialog.DialogClickListener() {
            @Override
            public void positiveClick(View dialog) {
                saveModeParam();
            }

            @Override
            public void negativeClick(View dialog) {

            }
        });
    }

    /**
     * MainThread为主线程执行，收到消息后在主线程执行
     * <p>
     * 接收Eventbus订阅发布消息
     *
     * @param messageEvent 信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {
        // A MSG_VIEW_MODE event is the preview reply, acted on only while a BLE preview is
        // pending. It hides loading, resets the throttle so the next preview sends at once, and
        // cancels the timeout.
        if (messageEvent.getEventType().equals(BaseEvent.EventType.MSG_VIEW_MODE)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
            if (isClickedResponse) {
                hideLoading();
                operateStartTime = 0;
                isClickedResponse = false;
                mHandler.removeCallbacks(runColorOut);
            }
        }
    }

    @Override
    public void netViewSuccess() {

    }

    /**
     * Sends the returned mode list to subscribers as MODE_CUSTOM_ADD, shows a toast and finishes
     * after 2 s.
     */
    @Override
    public void addModeSucceed(List<LightModelInfo> listModes) {
        LogUtils.v(TAG, "新增自定义应用场景三段模式成功！");
        BaseEvent messageEvent = new BaseEvent();
        messageEvent.setObject(listModes);
        messageEvent.setEventType(BaseEvent.EventType.MODE_CUSTOM_ADD);
        EventBus.getDefault().post(messageEvent);
        showToast(getString(R.string.save_success));
        mHandler.postDelayed(() -> finish(), 2000);
    }

    /**
     * Posts the same MODE_CUSTOM_ADD event type as an add, so subscribers handle both cases the
     * same way.
     */
    @Override
    public void modifyModeSucceed(List<LightModelInfo> listModes) {
        LogUtils.v(TAG, "修改自定义应用场景三段模式成功！" + listModes);
        BaseEvent messageEvent = new BaseEvent();
        messageEvent.setObject(listModes);
        messageEvent.setEventType(BaseEvent.EventType.MODE_CUSTOM_ADD);
        EventBus.getDefault().post(messageEvent);
        showToast(getString(R.string.toast_collect_2));
        mHandler.postDelayed(() -> finish(), 2000);
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler cancels a pending preview timeout and a delayed finish before
        // EventBus is unregistered.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
