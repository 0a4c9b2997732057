/*
 * Edits one custom lighting mode for a lamp: brightness, colour temperature and, for some lamp
 * types, a light source type, all kept in one ColorParam that is stored as JSON in the mode's
 * content. initView reads the lamp, the mode and the candidate lamps from the intent, then
 * initLightSource, initData and initListener set up the controls from the lamp type record in
 * LitePal. Each control change writes into colorParam and calls sendViewCmd, which previews the
 * setting live over Bluetooth or through the gateway via the presenter. Saving sends colorParam
 * and the ids of the selected copy-target lamps to the presenter as an add or modify request. The
 * success callbacks broadcast the returned mode list over EventBus before closing the screen.
 */
package com.dalronex.light.ui.activity.scenes;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.scene.ApiCustomMode;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.ColorParam;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.LampClassTypeEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.mvp.presenter.scenes.ModeModifyPresenter;
import com.dalronex.light.mvp.pvicontract.scenes.IModeCustomContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.BallProgress;
import com.dalronex.light.ui.views.dialog.CopyLampDialog;
import com.dalronex.light.ui.views.dialog.SourceSelectDialog;
import com.dalronex.light.ui.views.dragview.DragViewLight;
import com.dalronex.light.ui.views.dragview.DragViewTemp;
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

public class ModeCustom3Activity extends BaseTitleMvpActivity<ModeModifyPresenter> implements IModeCustomContract.View {
    /**
     * Passed unchanged as the second argument of both preview command builders in sendViewCmd.
     */
    private final static int TIME_VIEW = 10;
    @BindView(R.id.drag1)
    DragViewLight dragViewLight;
    @BindView(R.id.ball_progress)
    BallProgress ballProgress;
    @BindView(R.id.rl_light)
    RelativeLayout rlRoot;
    @BindView(R.id.edit_tv)
    SuperDialogEditText etSmartName;
    @BindView(R.id.drag0)
    DragViewTemp dragViewTemp;
    @BindView(R.id.rl_temp)
    RelativeLayout rlTemp;
    @BindView(R.id.tv_temp_value1)
    TextView tvValue1;
    @BindView(R.id.tv_temp_value2)
    TextView tvValue2;
    @BindView(R.id.iv_temp_bg)
    ImageView ivTempBg;
    @BindView(R.id.ll_temp_root)
    LinearLayout llTempRoot;
    @BindView(R.id.rl_temp_value)
    RelativeLayout rlTempValue;
    @BindView(R.id.tv_source)
    TextView tvSource;
    private LampInfo lampInfo;//当前编辑的灯具
    private LightModelInfo modelInfo;//当前编辑的模式
    /**
     * Replaced by the parsed content for existing modes and otherwise left as this default object,
     * so it is never null.
     */
    private ColorParam colorParam = new ColorParam();//模式编辑的参数
    /**
     * Pixel sizes of the colour temperature container (0) and the brightness container (1),
     * captured on first layout and handed to the drag views.
     */
    private int width0, height0, width1, height1;
    /**
     * 0 shows the two-button temperature switch, 1 shows the temperature slider and 2 hides the
     * temperature controls; set in initData and read by updateTempColor.
     */
    private int lampClassType;//灯具功能分类
    /**
     * Filled in initData with lamps from checkData whose type has the same Exfun_4 value as
     * lightSource; their collectSelect flags mark the copy targets at save time.
     */
    private final ArrayList<LampInfo> listLamps = new ArrayList<>();//可同步的灯具
    private final ArrayList<LampInfo> lampsCopy = new ArrayList<>();//同步灯具的列表
    private final Gson gson = new Gson();
    /**
     * Fallback colour temperature bounds, used when the lamp type has no "a/b" string; callers
     * take min and max, so their order does not matter.
     */
    private int temp1 = 6500;
    private int temp2 = 2700;
    /**
     * Main-looper handler for the send timeout, the deferred temperature refresh and the delayed
     * finish; onDestroy drops all its callbacks.
     */
    private Handler mHandler;
    private ArrayList<LampInfo> checkData;
    /**
     * 1 when the current lamp type has Exfun_4 equal to 1, else 0; it drives both the source
     * button and the copy-candidate filter.
     */
    private int lightSource;
    /**
     * Time of the last Bluetooth preview; a send within 2000 ms of it is dropped.
     */
    private long operateStartTime;
    /**
     * True while a Bluetooth preview waits for an MSG_VIEW_MODE event; that event or the timeout
     * clears it.
     */
    private boolean isClickedResponse = false;

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getString(R.string.mode_custom));
        // An exception from the intent reads or the setup below is only logged, and the screen
        // stays as far as setup got.
        try {
            mHandler = new Handler(getMainLooper());
            // From API 33 the typed getters are used; older versions cast the untyped results.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                lampInfo = getIntent().getSerializableExtra("LampInfo", LampInfo.class);
                modelInfo = getIntent().getSerializableExtra("ModeInfo", LightModelInfo.class);
                checkData = getIntent().getParcelableArrayListExtra("Lamps", LampInfo.class);
            } else {
                lampInfo = (LampInfo) getIntent().getSerializableExtra("LampInfo");
                modelInfo = (LightModelInfo) getIntent().getSerializableExtra("ModeInfo");
                checkData = (ArrayList<LampInfo>) getIntent().getSerializableExtra("Lamps");
            }
            if (modelInfo != null) {
                etSmartName.setText(modelInfo.getModelName());
                // An empty model id means a new mode, which starts at brightness 100 and colour
                // temperature 0 for its lamp class.
                if (TextUtils.isEmpty(modelInfo.getModelID())) {
                    colorParam.setLampClass(modelInfo.getLampClass());
                    colorParam.setBrightValue(100);
                    colorParam.setColorTemp(0);
                } else {
                    try {
                        String content = modelInfo.getContent();
                        ColorParam parsed = gson.fromJson(content, new TypeToken<ColorParam>() {
                        }.getType());
                        // If parsing gives null or throws, the default ColorParam created with the
                        // field stays in use.
                        if (parsed != null) {
                            colorParam = parsed;
                        }
                    } catch (Exception e) {
                        LogUtils.v(TAG, "fromJson异常：" + e.getMessage());
                    }
                }
                modelInfo.setColorParam(colorParam);
                // initLightSource must run before initData, because initData filters the copy
                // candidates by lightSource.
                initLightSource();
                initData();
                initListener();
            } else {
                finish();
            }
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    private void initLightSource() {
        // The first lamp type record matching the lamp's type code decides whether a light source
        // choice is offered.
        LampTypeInfo info = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
        if (info != null && info.getExfun_4() == 1) {
            lightSource = 1;
            tvSource.setVisibility(View.VISIBLE);
            int lightSourceType = colorParam.getLightSourceType();
            LogUtils.v(TAG, "========光源开关===========" + lightSourceType);
            initTextViewSource();
        } else {
            // INVISIBLE keeps the button's layout space, so the other controls do not shift.
            tvSource.setVisibility(View.INVISIBLE);
        }
    }

    private void initTextViewSource() {
        int lightSourceType = colorParam.getLightSourceType();
        // Source types 1, 2 and 3 each map to a label; any other value leaves the current text
        // unchanged.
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
            default:
                break;
        }
    }

    private void initListener() {
        // The upper-value button sets the relative temperature to 100 and the lower one sets it to
        // 0; these are the only two values the switch layout offers.
        tvValue1.setOnClickListener(view -> {
            int temp = 100;
            colorParam.setColorTemp(temp);
            LogUtils.v(TAG, "色温：" + colorParam.getColorTemp());
            updateTempColor(temp);
            sendViewCmd();
        });
        tvValue2.setOnClickListener(view -> {
            int temp = 0;
            colorParam.setColorTemp(temp);
            updateTempColor(temp);
            LogUtils.v(TAG, "色温：" + colorParam.getColorTemp());
            sendViewCmd();
        });
        // Sizes are valid only after layout, so the slider is built on the first global layout,
        // and the listener removes itself so this happens only once.
        rlTemp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlTemp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width0 = rlTemp.getWidth();//获取宽度
                height0 = rlTemp.getHeight();//获取高度
                LogUtils.v(TAG, "父容器宽：" + width0 + ";父容器高：" + height0);
                // The slider starts at the stored colour temperature, and each label move stores
                // the new value and previews it.
                dragViewTemp.addDragView(colorParam.getColorTemp(), width0, height0, new DragViewTemp.OnIconMoveListener() {
                    @Override
                    public void onProgressChange(int progress) {

                    }

                    @Override
                    public void onLabelMove(int value) {
                        colorParam.setColorTemp(value);
                        LogUtils.v(TAG, "色温：" + colorParam.getColorTemp());
                        sendViewCmd();
                    }
                });
            }
        });
    }

    private void updateTempColor(int value) {
        // For class 0 the slider is hidden and the icon shows which end is chosen: 49 gives the
        // minimum image, 50 or more the maximum. Class 1 shows the slider instead, and class 2
        // changes nothing.
        if (lampClassType == 0) {
            rlTempValue.setVisibility(View.VISIBLE);
            rlTemp.setVisibility(View.GONE);
            if (value < 50) {
                ivTempBg.setImageResource(R.mipmap.mode_temp_min);
            } else {
                ivTempBg.setImageResource(R.mipmap.mode_temp_max);
            }
        } else if (lampClassType == 1) {
            rlTempValue.setVisibility(View.GONE);
            rlTemp.setVisibility(View.VISIBLE);
        }
    }

    private void sendViewCmd() {
        // Previews need device-manager permission; without it only a notice is shown, and
        // colorParam keeps the new value.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            int brightValue = colorParam.getBrightValue();
            // A nonzero brightness below 5 is raised to 5, so 3 is sent as 5 while 0 stays 0.
            if (brightValue > 0 && brightValue < 5) {
                brightValue = 5;
            }
            int colorTemp = colorParam.getColorTemp();
            // Temperature is capped at 100 for the command only, so 130 is sent as 100 and
            // colorParam keeps 130.
            if (colorTemp > 100) {
                colorTemp = 100;
            }

            // Work mode is 1 for lamps LampUtil treats as colour-type and 0 otherwise.
            int workMode = LampUtil.colorTypeLamp(lampInfo) ? 1 : 0;
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                // Bluetooth sends are throttled: a change within 2000 ms of the last send is
                // dropped, not queued, so the lamp shows it only after a later change. Each send
                // arms a 10 s failure timeout that onMessageEventMainThread cancels.
                if (System.currentTimeMillis() - operateStartTime > 2000) {
                    operateStartTime = System.currentTimeMillis();
                    isClickedResponse = true;
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataModeLight(Integer.parseInt(lampInfo.getLampsSignCode()), TIME_VIEW, colorParam.getLightSourceType(), workMode, brightValue, colorTemp));
                    mHandler.postDelayed(runColorOut, 10000);
                }
            } else {
                // Without a Bluetooth connection the same parameters go to the presenter as a hex
                // string for the gateway, with no throttle and no timeout.
                if (CommonShow.runGateway()) {
                    LogUtils.v(TAG, "网关发送预览数据");
                    byte[] bytes = BleCmdManager.dataNetModeView(Integer.parseInt(lampInfo.getLampsSignCode()), TIME_VIEW, colorParam.getLightSourceType(), workMode, brightValue, colorTemp);
                    mPresenter.netViewMode(Global.currentGroup.getGroupId(), lampInfo.getLampsSignCode(), DataHandlerUtils.bytesToHexStr(bytes));
                } else {
                    CommonShow.showGatewayTip(mActivity);
                }
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mode_custom3;
    }

    @OnClick({R.id.tv_complete, R.id.tv_smart_confirm, R.id.tv_copy, R.id.tv_source})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                saveModeParam();
                break;
            case R.id.tv_smart_confirm:
                modifyModelName();
                break;
            case R.id.tv_copy:
                CopyLampDialog copyLampDialog = new CopyLampDialog(mContext, mActivity);
                // Before the dialog opens, each candidate's collectSelect flag is reset and then
                // set again only if its id is in lampsCopy, so the last chosen lamps appear
                // marked.
                for (LampInfo info : listLamps) {
                    info.setCollectSelect(false);
                    for (LampInfo id : lampsCopy) {
                        if (info.getLampsID().equals(id.getLampsID())) {
                            info.setCollectSelect(true);
                            break;
                        }
                    }
                }
                // The dialog result replaces lampsCopy, but saveModeParam later rebuilds lampsCopy
                // from the collectSelect flags of listLamps.
                copyLampDialog.show(listLamps, list -> {
                    lampsCopy.clear();
                    lampsCopy.addAll(list);
                    LogUtils.v(TAG, "选择的灯具：" + lampsCopy);
                });
                break;
            case R.id.tv_source:
                // A newly chosen source type is stored, previewed and then shown on the button
                // label.
                new SourceSelectDialog(mContext, mActivity).show(colorParam.getLightSourceType(), source -> {
                    colorParam.setLightSourceType(source);
                    sendViewCmd();
                    initTextViewSource();
                });
                break;
            default:
                break;
        }
    }

    //修改模式名称
    private void modifyModelName() {
        // The keyboard is hidden before the permission check, so it closes even when renaming is
        // refused.
        etSmartName.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSmartName.getWindowToken(), 0);
        // Renaming needs smart-manager permission, while saving and previewing need device-manager
        // permission.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            String smartName = Objects.requireNonNull(etSmartName.getText()).toString();
            // Only the in-memory mode is renamed; the name reaches the server when saveModeParam
            // sends modelInfo's name. An empty name keeps the old one and shows a prompt.
            if (!TextUtils.isEmpty(smartName)) {
                modelInfo.setModelName(smartName);
            } else {
                ToastUtils.show(mContext.getString(R.string.dialog_mode_title));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    private void initData() {
        LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
        if (lampTypeInfo != null) {
            // Lamp classes 2 and 6 get the two-button switch (type 0), classes 3, 7 and 8 get the
            // slider (type 1), and all others hide the temperature controls (type 2). Without a
            // lamp type record, lampClassType stays at its default of 0.
            if (LampClassTypeEnum.LAMP_CLASS2.getCmd().equals(SceneUtil.getLampClass(lampInfo)) || LampClassTypeEnum.LAMP_CLASS6.getCmd().equals(SceneUtil.getLampClass(lampInfo))) {
                lampClassType = 0;
                llTempRoot.setVisibility(View.VISIBLE);
                try {
                    if (!TextUtils.isEmpty(lampTypeInfo.getLampType_ColorTemp())) {
                        // The type's colour temperature is an "a/b" pair, so "2700/6500" gives
                        // temp1 2700 and temp2 6500; a parse failure restores the 6500/2700
                        // defaults.
                        String[] split = lampTypeInfo.getLampType_ColorTemp().split("/");
                        temp1 = Integer.parseInt(split[0]);
                        temp2 = Integer.parseInt(split[1]);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "解析色温异常：" + e.getMessage());
                    temp1 = 6500;
                    temp2 = 2700;
                }
                String tempColor1 = String.format(getString(R.string.unit_temp_color), Math.min(temp1, temp2));
                String tempColor2 = String.format(getString(R.string.unit_temp_color), Math.max(temp1, temp2));
                // The upper button shows the larger value and the lower button the smaller one, so
                // with 2700/6500 tvValue1 shows 6500 and tvValue2 shows 2700 through the unit
                // format.
                tvValue1.setText(tempColor2);
                tvValue2.setText(tempColor1);
                LogUtils.v(TAG, "B类色温值temp1=" + temp1 + "/temp2=" + temp2);
            } else if (LampClassTypeEnum.LAMP_CLASS3.getCmd().equals(SceneUtil.getLampClass(lampInfo)) || LampClassTypeEnum.LAMP_CLASS7.getCmd().equals(SceneUtil.getLampClass(lampInfo)) || LampClassTypeEnum.LAMP_CLASS8.getCmd().equals(SceneUtil.getLampClass(lampInfo))) {
                lampClassType = 1;
                llTempRoot.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(lampTypeInfo.getLampType_ColorTemp())) {
                    String[] split = lampTypeInfo.getLampType_ColorTemp().split("/");
                    temp1 = Integer.parseInt(split[0]);
                    temp2 = Integer.parseInt(split[1]);
                    LogUtils.v(TAG, "C类色温值temp1=" + temp1 + "/temp2=" + temp2);
                }
                // The slider range runs from the smaller to the larger value of the pair, whatever
                // order the record stores them in.
                dragViewTemp.setTempValue(Math.min(temp1, temp2), Math.max(temp1, temp2));
            } else {
                lampClassType = 2;
                llTempRoot.setVisibility(View.GONE);
            }
        }
        listLamps.clear();
        // Only lamps that have a type record whose Exfun_4 equals lightSource become copy
        // candidates, and each one starts unselected.
        for (LampInfo info : checkData) {
            LampTypeInfo infoIcon = LitePal.where("LampType_DeviceType=?", info.getLampType()).findFirst(LampTypeInfo.class);
            if (infoIcon != null && infoIcon.getExfun_4() == lightSource) {
                info.setCollectSelect(false);
                listLamps.add(info);
            }
        }
        // The temperature controls are refreshed 300 ms later on the main handler, using the class
        // chosen above.
        mHandler.postDelayed(() -> {
            updateTempColor(colorParam.getColorTemp());
        }, 300);
        // Like the temperature slider, the brightness drag view needs its container's size, so it
        // is added once on first layout.
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width1 = rlRoot.getWidth();//获取宽度
                height1 = rlRoot.getHeight();//获取高度
                LogUtils.v(TAG, "父容器宽：" + width1 + ";父容器高：" + height1 + ">>>>>>>light=" + colorParam.getBrightValue());
                dragViewLight.addDragView(colorParam.getBrightValue(), width1, height1, new DragViewLight.OnIconMoveListener() {
                    @Override
                    public void onProgressChange(int progress) {
                        // Intermediate progress only moves the ball; a label move also stores the
                        // brightness and previews it.
                        ballProgress.setProgress(progress);
                    }

                    @Override
                    public void onLabelMove(int value) {
                        ballProgress.setProgress(value);
                        colorParam.setBrightValue(value);
                        LogUtils.v(TAG, "亮度：" + colorParam.getBrightValue());
                        sendViewCmd();
                    }
                });
            }
        });
        // The ball shows the stored brightness at once, before the drag view exists.
        ballProgress.setProgress(colorParam.getBrightValue());
    }

    private void saveModeParam() {
        // lampsCopy is rebuilt from the collectSelect flags in listLamps order, so the dialog's
        // last result list is not used directly.
        lampsCopy.clear();
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            // The whole colorParam, including the source type, becomes the mode's JSON content,
            // which initView parses back when the mode is edited again.
            String params = gson.toJson(colorParam);
            for (LampInfo info : listLamps) {
                if (info.isCollectSelect()) {
                    lampsCopy.add(info);
                }
            }
            // With no selected lamps, an empty id array is sent.
            String[] lampIds = new String[lampsCopy.size()];
            if (!lampsCopy.isEmpty()) {
                for (int i = 0; i < lampsCopy.size(); i++) {
                    lampIds[i] = lampsCopy.get(i).getLampsID();
                }
            }
            // An empty model id means the mode is new and is added; otherwise the same fields plus
            // its id are sent as a modification.
            if (TextUtils.isEmpty(modelInfo.getModelID())) {
                ApiCustomMode mode = new ApiCustomMode(modelInfo.getScenType(), Global.currentGroup.getGroupId(), SceneUtil.getLampClass(lampInfo), lampInfo.getLampsID(), modelInfo.getModelName(), params, lampIds, modelInfo.getModelType());
                mPresenter.addMode(Global.currentGroup.getGroupId(), mode);
            } else {
                ApiCustomMode mode = new ApiCustomMode(modelInfo.getModelID(), modelInfo.getScenType(), Global.currentGroup.getGroupId(), SceneUtil.getLampClass(lampInfo), lampInfo.getLampsID(), modelInfo.getModelName(), params, lampIds, modelInfo.getModelType());
                mPresenter.modifyModeInfo(Global.currentGroup.getGroupId(), mode);
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        // Only MSG_VIEW_MODE events matter here; one that arrives while a Bluetooth preview is
        // pending cancels the failure timeout, and removeCallbacks drops every queued copy of
        // runColorOut.
        if (event.getEventType().equals(BaseEvent.EventType.MSG_VIEW_MODE)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            if (isClickedResponse) {
                isClickedResponse = false;
                mHandler.removeCallbacks(runColorOut);
            }
        }
    }

    /**
     * Runs 10 s after a Bluetooth preview that got no MSG_VIEW_MODE reply, and reports failure.
     */
    private final Runnable runColorOut = () -> {
        isClickedResponse = false;
        ToastUtils.show(getString(R.string.set_fail));
    };

    @Override
    public void addModeSucceed(List<LightModelInfo> modeList) {
        LogUtils.v(TAG, "新增自定义模式成功！");
        // Listeners receive the full returned mode list as a MODE_CUSTOM_ADD event, and the screen
        // closes 2 s after the toast.
        BaseEvent event = new BaseEvent();
        event.setObject(modeList);
        event.setEventType(BaseEvent.EventType.MODE_CUSTOM_ADD);
        EventBus.getDefault().post(event);
        showToast(getString(R.string.save_success));
        mHandler.postDelayed(this::finish, 2000);
    }

    @Override
    public void modifyModeSucceed(List<LightModelInfo> modeList) {
        LogUtils.v(TAG, "修改自定义模式成功！" + modeList);
        BaseEvent event = new BaseEvent();
        event.setObject(modeList);
        // Modification reuses the MODE_CUSTOM_ADD event type, so listeners treat both results
        // alike.
        event.setEventType(BaseEvent.EventType.MODE_CUSTOM_ADD);
        EventBus.getDefault().post(event);
        showToast(getString(R.string.toast_collect_2));
        mHandler.postDelayed(this::finish, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all handler callbacks keeps a pending timeout toast or delayed finish from
        // running after destruction.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onDestroy()");
    }

    @Override
    public void netViewSuccess() {

    }
}
