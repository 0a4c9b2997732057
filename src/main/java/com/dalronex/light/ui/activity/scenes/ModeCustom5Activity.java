/*
 * Screen for creating a custom lighting mode for one lamp, in either a colour tab (a list of up to
 * seven colours with a change way) or a white tab (brightness, colour temperature and light
 * source). Every control writes into the shared colorParam, and previews are sent either over
 * Bluetooth or through the group gateway via the presenter. Bluetooth previews arm a 10 s failure
 * timeout that the MSG_VIEW_MODE event cancels. The colour list lives in the global
 * Global.sceneColors list, which EventBus events and the banner adapter also change, and
 * initBannerData rebuilds the pages after every change. Saving serialises colorParam to JSON and
 * hands it, with the chosen copy-target lamp IDs, to the presenter's addMode.
 */
package com.dalronex.light.ui.activity.scenes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lib.banner.Banner;
import com.lib.banner.indicator.CircleIndicator;
import com.dalronex.light.R;
import com.dalronex.light.adapter.ModeColorAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.scene.ApiCustomMode;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.ColorParam;
import com.dalronex.light.entity.scenes.DataColorList;
import com.dalronex.light.entity.scenes.SceneColor;
import com.dalronex.light.enums.BleCmdEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.LampClassTypeEnum;
import com.dalronex.light.enums.SceneModeTypeEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.mvp.presenter.scenes.ModeModifyPresenter;
import com.dalronex.light.mvp.pvicontract.scenes.IModeCustomContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.BallProgress;
import com.dalronex.light.ui.views.customcomponent.Color2;
import com.dalronex.light.ui.views.dialog.CopyLampDialog;
import com.dalronex.light.ui.views.dialog.SourceSelectDialog;
import com.dalronex.light.ui.views.dragview.DragViewLight;
import com.dalronex.light.ui.views.dragview.DragViewTemp;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.TaskManager;
import com.dalronex.light.utils.colorconvert.Converter;
import com.dalronex.light.utils.colorconvert.RGB;
import com.xujiaji.happybubble.Auto;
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
 * Suppresses the unchecked cast of the "Lamps" intent extra to ArrayList<LampInfo>.
 */
@SuppressWarnings("unchecked")
public class ModeCustom5Activity extends BaseTitleMvpActivity<ModeModifyPresenter> implements IModeCustomContract.View, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Single parameter object for the whole screen; initData attaches it to modelInfo, previews
     * read it, and both save paths serialise it with Gson.
     */
    private final ColorParam colorParam = new ColorParam();
    /**
     * True while Global.sceneColors holds the extra index-9 entry appended by initBannerData, so
     * it is added at most once.
     */
    private boolean hasAdd;
    @BindView(R.id.ll_color_menu)
    LinearLayout llColorMenu;
    @BindView(R.id.rl_light)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_white_root)
    LinearLayout lightRoot;
    @BindView(R.id.ball_progress)
    BallProgress ballProgress;
    @BindView(R.id.drag1)
    DragViewLight dragViewLight;
    @BindView(R.id.drag0)
    DragViewTemp dragViewTemp;

    @BindView(R.id.color_temp)
    Color2 colorRoot;
    @BindView(R.id.ll_temp_root)
    LinearLayout llTempRoot;

    @BindView(R.id.rl_temp)
    RelativeLayout rlTemp;
    @BindView(R.id.rl_temp_value)
    RelativeLayout rlTempValue;
    @BindView(R.id.iv22)
    ImageView ivArrow;
    @BindView(R.id.iv_temp_bg)
    ImageView ivTempBg;
    @BindView(R.id.tv_temp_value1)
    TextView tvValue1;
    @BindView(R.id.tv_temp_value2)
    TextView tvValue2;

    @BindView(R.id.edit_tv)
    SuperDialogEditText etSmartName;
    /**
     * Size of rlTemp, measured once after layout and handed to the temperature drag view.
     */
    private int height0;
    private int width0;
    /**
     * Size of rlRoot, measured once after layout and handed to the brightness drag view.
     */
    private int height1;
    private int width1;

    /**
     * Guards initLightModeData so the brightness drag view and its layout listener are set up only
     * on the first switch to the white tab.
     */
    private boolean initRoot;


    /**
     * Set when a preview goes out; the MSG_VIEW_MODE event only clears loading and timeouts while
     * this is true.
     */
    private boolean isClickedResponse;
    /**
     * 0 shows the two-value temperature toggle; initData sets 1 for lamp classes 3, 7 and 8, which
     * use the temperature slider.
     */
    private int lampClassType;

    private LampInfo lampInfo;
    /**
     * Lamps passed in by the caller; initData filters them into listLamps by light source.
     */
    private ArrayList<LampInfo> checkData;
    /**
     * Time of the last Bluetooth white preview; sendViewCmd drops sends within 2000 ms of it.
     */
    private long operateStartTime;
    private LightModelInfo modelInfo;
    /**
     * Current colour as ARGB; new list entries take it and the colour wheel writes it into the
     * selected entry.
     */
    private int selectColor;
    private ModeColorAdapter modeColorAdapter;

    @BindView(R.id.tv_view)
    TextView textView;

    /**
     * True while a colour preview is running; tv_view toggles it and the button label follows it.
     */
    private boolean stateView;

    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_source)
    TextView tvSource;
    /**
     * 1 when the lamp type's Exfun_4 equals 1, otherwise 0; it decides whether the source label
     * shows and which lamps are offered for copying.
     */
    private int lightSource;
    private Handler mHandler;
    /**
     * Lamps picked in the copy dialog; their IDs are sent as copy targets when saving.
     */
    private final ArrayList<LampInfo> lampsCopy = new ArrayList<>();
    private final Gson g = new Gson();
    /**
     * Banner pages built from Global.sceneColors in chunks of eight.
     */
    private final List<DataColorList> listBanner = new ArrayList<>();
    /**
     * Default temperature bounds, replaced by the lamp type's "a/b" value when present.
     */
    private int temp1 = 6500, temp2 = 2700;
    /**
     * Preview duration passed to the device; netViewSuccess multiplies it by 1000 and uses it as
     * milliseconds.
     */
    private static final int TIME_VIEW = 30;
    /**
     * Lamps from checkData that share this lamp's light source; the copy dialog lists them.
     */
    private final ArrayList<LampInfo> listLamps = new ArrayList<>();

    @Override
    protected void initView() {
        // Reads the lamp, mode and lamp list from the intent, and closes the screen if there is no
        // mode to edit. Registration with EventBus happens even on that path, and onDestroy
        // unregisters; any exception is only logged.
        super.initView();
        titleName.setText(getString(R.string.mode_custom));
        try {
            mHandler = new Handler(getMainLooper());
            lampInfo = (LampInfo) getIntent().getSerializableExtra("LampInfo");
            modelInfo = (LightModelInfo) getIntent().getSerializableExtra("ModeInfo");
            checkData = (ArrayList<LampInfo>) getIntent().getSerializableExtra("Lamps");
            if (modelInfo != null) {
                etSmartName.setText(modelInfo.getModelName());
                initData();
                initColorModeData();
                initListeners();
            } else {
                finish();
            }
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogUtils.e("异常信息：" + e.getMessage());
        }

    }

    /**
     * Resets colorParam to full brightness and temperature 0, then configures the temperature UI
     * from the stored lamp type. Example: a ColorTemp of "2700/6500" gives temp1 2700, temp2 6500,
     * and the slider range min 2700, max 6500 regardless of order.
     */
    private void initData() {
        colorParam.setLampClass(modelInfo.getLampClass());
        colorParam.setBrightValue(100);
        colorParam.setColorTemp(0);
        modelInfo.setColorParam(colorParam);
        LampTypeInfo lampType = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
        if (null != lampType) {
            if (LampClassTypeEnum.LAMP_CLASS3.getCmd().equals(SceneUtil.getLampClass(lampInfo))
                    || LampClassTypeEnum.LAMP_CLASS7.getCmd().equals(SceneUtil.getLampClass(lampInfo))
                    || (LampClassTypeEnum.LAMP_CLASS8.getCmd().equals(SceneUtil.getLampClass(lampInfo)))) {
                lampClassType = 1;
                llTempRoot.setVisibility(View.VISIBLE);
                // An empty value keeps the defaults 6500/2700; a value without "/" would throw and
                // end up in the catch block of initView.
                if (!TextUtils.isEmpty(lampType.getLampType_ColorTemp())) {
                    String[] temp = lampType.getLampType_ColorTemp().split("/");
                    int parsedTemp1 = Integer.parseInt(temp[0]);
                    int parsedTemp2 = Integer.parseInt(temp[1]);
                    LogUtils.v(TAG, "C类色温temp1=" + parsedTemp1 + "/temp2=" + parsedTemp2);
                    temp1 = parsedTemp1;
                    temp2 = parsedTemp2;

                }
                dragViewTemp.setTempValue(Math.min(temp1, temp2), Math.max(temp1, temp2));
            }
        }
        // lightSource must be known before the filter below, which compares each lamp type's
        // Exfun_4 with it.
        initLightSource();
        listLamps.clear();
        for (LampInfo info : checkData) {
            LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", info.getLampType()).findFirst(LampTypeInfo.class);
            if (null != lampTypeInfo) {
                if (lampTypeInfo.getExfun_4() == lightSource) {
                    // Clearing the flag makes every candidate start unselected in the copy dialog
                    // and in saveModeParam.
                    info.setCollectSelect(false);
                    listLamps.add(info);
                }
            }

        }
        updateTvMode();
    }

    private void initListeners() {
        // The colour wheel callback writes the chosen colour into the selected entry of each page
        // and refreshes only that page; the break stops after the first selected entry in a page.
        rg.setOnCheckedChangeListener(this);
        colorRoot.setColorSelectListener((alpha, red, green, blue) -> {
            selectColor = Color.argb(alpha, red, green, blue);
            LogUtils.v(TAG, "选择的颜色;" + String.format("%08x", selectColor));
            for (int i = 0; i < listBanner.size(); i++) {
                List<SceneColor> beans = listBanner.get(i).getDataBeans();
                for (SceneColor color : beans) {
                    if (color.isSelect()) {
                        LogUtils.v(TAG, "要变化的item：" + color);
                        color.setColor(selectColor);
                        modeColorAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

        });

        // The two toggle labels set the temperature to the extremes 100 and 0 and preview right
        // away.
        tvValue1.setOnClickListener(v -> {
            colorParam.setColorTemp(100);
            LogUtils.v(TAG, "色温：" + colorParam.getColorTemp());
            updateTempColor(100);
            sendViewCmd();
        });
        tvValue2.setOnClickListener(v -> {
            colorParam.setColorTemp(0);
            updateTempColor(0);
            LogUtils.v(TAG, "色温：" + colorParam.getColorTemp());
            sendViewCmd();
        });
        // The drag view needs the container's real size, which is only known after layout, so the
        // listener removes itself and runs once.
        rlTemp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //布局完成后再获取父容器宽高
                rlTemp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width0 = rlTemp.getWidth();
                height0 = rlTemp.getHeight();
                LogUtils.v(TAG, "父容器宽：" + width0 + ";父容器高：" + height0);
                dragViewTemp.addDragView(colorParam.getColorTemp(), width0, height0, new DragViewTemp.OnIconMoveListener() {


                    @Override
                    public void onLabelMove(int temp) {
                        colorParam.setColorTemp(temp);
                        LogUtils.v(TAG, "色温：" + colorParam.getColorTemp());
                        sendViewCmd();
                    }

                    @Override
                    public void onProgressChange(int currentProgress) {

                    }
                });
            }
        });
    }

    /**
     * Only updates the name held in modelInfo; it reaches the server when the mode is saved. It
     * needs the smart-management permission, and an empty name is rejected with a toast and the
     * old name is kept.
     */
    private void modifyModelName() {
        etSmartName.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSmartName.getWindowToken(), 0);
        //开关权限判断
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            String tem = Objects.requireNonNull(etSmartName.getText()).toString();
            if (!TextUtils.isEmpty(tem)) {
                modelInfo.setModelName(tem);
            } else {
                ToastUtils.show(mContext.getString(R.string.dialog_mode_title));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * Maps change way 0–3 to its label; any other value shows the label for way 0.
     */
    private void updateTvMode() {
        switch (colorParam.getChangeWay()) {
            case 0:
            default:
                tvMode.setText(getString(R.string.mode_way0));
                break;
            case 1:
                tvMode.setText(getString(R.string.mode_way1));
                break;
            case 2:
                tvMode.setText(getString(R.string.mode_way2));
                break;
            case 3:
                tvMode.setText(getString(R.string.mode_way3));
                break;
        }
    }

    /**
     * Resets the colour tab to change way 0 with opaque red (0xffff0000) as the single colour, and
     * returns the banner to page 0. After 300 ms, and off the UI thread, it looks for that colour
     * on the wheel and redraws the wheel if found.
     */
    private void initColorModeData() {
        colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd());
        modelInfo.setColorParam(colorParam);
        selectColor = 0xffff0000;
        //延时显示圆点
        mHandler.postDelayed(() -> TaskManager.getTaskManager().execute(() -> {
            // Alpha is dropped because the wheel is searched by RGB only.
            boolean hasRgb = colorRoot.findBitmapColor(Color.rgb(Color.red(selectColor), Color.green(selectColor), Color.blue(selectColor)));
            LogUtils.v(TAG, String.format("%08x", selectColor) + "；色盘上找到默认颜色：" + hasRgb);
            if (hasRgb) {
                runOnUiThread(() -> colorRoot.postInvalidate());
            }
        }), 300);
        Global.bannerColorPosition = 0;
        initChangeWay();
    }

    /**
     * Takes the first selected entry as the current colour, marks it on the wheel off the UI
     * thread, and refreshes the whole banner.
     */
    private void updateClickColor() {
        for (SceneColor color : Global.sceneColors) {
            if (color.isSelect()) {
                selectColor = color.getColor();
                TaskManager.getTaskManager().execute(() -> {
                    //在色盘上查找所选颜色
                    boolean hasRgb = colorRoot.findBitmapColor(Color.rgb(Color.red(selectColor), Color.green(selectColor), Color.blue(selectColor)));
                    LogUtils.v(TAG, "色盘上是否找到匹配颜色：" + hasRgb);
                    if (hasRgb) {
                        runOnUiThread(() -> colorRoot.postInvalidate());
                    }
                });
                LogUtils.v(TAG, "重选后列表数据：" + Global.sceneColors);
                modeColorAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Any change of way discards the current colours and starts again with just selectColor at
     * index 0, selected.
     */
    private void initChangeWay() {
        updateTvMode();
        Global.sceneColors.clear();
        hasAdd = false;
        SceneColor sceneColor = new SceneColor(Global.sceneColors.size(), selectColor, true);
        Global.sceneColors.add(sceneColor);
        initBannerData();
    }

    /**
     * Keeps the list at seven entries or fewer, then rebuilds the banner with a new adapter.
     * Example: after MODE_COLOR_ADD, [c0..c5, extra(9), c7] sorts to [c0..c5, c7, extra(9)]; the
     * size is 8, so the entry at position 7, the extra, is removed.
     */
    private void initBannerData() {
        listBanner.clear();
        if (Global.sceneColors.size() == 8) {
            Global.sceneColors.remove(7);
            hasAdd = false;
        } else if (!hasAdd && Global.sceneColors.size() < 7 && colorParam.getChangeWay()!=SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd()) {
            SceneColor sceneColor = new SceneColor(9, true);
            Global.sceneColors.add(sceneColor);
            hasAdd = true;
        }


        // Pages of eight; with at most seven entries this gives one page.
        for (List<SceneColor> item : Lists.partition(Global.sceneColors, 8)) {
            DataColorList dataColorList = new DataColorList(1);
            dataColorList.setDataBeans(item);
            listBanner.add(dataColorList);
        }
        LogUtils.v(TAG, "bannerColorPosition=" + Global.bannerColorPosition);
        banner.setIndicator(new CircleIndicator(this));
        modeColorAdapter = new ModeColorAdapter(this, listBanner);
        banner.setAdapter(modeColorAdapter, false);
        banner.isAutoLoop(false);
        // Restores the last page only if it still exists after the rebuild.
        if (listBanner.size() > Global.bannerColorPosition) {
            banner.setCurrentItem(Global.bannerColorPosition, false);
            banner.setIndicatorPageChange();
        }
    }

    /**
     * Sets up the white tab on first use: shows the temperature control after 300 ms, then
     * measures rlRoot once to place the brightness drag view.
     */
    private void initLightModeData() {
        if (!initRoot) {
            initRoot = true;
            mHandler.postDelayed(() -> updateTempColor(colorParam.getColorTemp()), 300);
            rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //布局完成后再获取父容器宽高
                    rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    width1 = rlRoot.getWidth();
                    height1 = rlRoot.getHeight();
                    LogUtils.v(TAG, "父容器宽：" + width1 + ";父容器高：" + height1 + ">>>>>>>light=" + colorParam.getBrightValue());
                    dragViewLight.addDragView(colorParam.getBrightValue(), width1, height1, new DragViewLight.OnIconMoveListener() {
                        // Dragging only moves the ball; the value is stored and previewed when the
                        // label is released.
                        @Override
                        public void onProgressChange(int currentProgress) {
                            //这里是滑动时的回调
                            ballProgress.setProgress(currentProgress);
                        }

                        @Override
                        public void onLabelMove(int currentProgress) {
                            ballProgress.setProgress(currentProgress);
                            colorParam.setBrightValue(currentProgress);
                            LogUtils.v(TAG, "亮度：" + colorParam.getBrightValue());
                            sendViewCmd();
                        }
                    });
                }
            });
            ballProgress.setProgress(colorParam.getBrightValue());
        }
    }

    /**
     * Shows the light-source label only for lamp types whose Exfun_4 is 1; current is read only
     * for logging.
     */
    private void initLightSource() {
        LampTypeInfo lampType = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
        if (null != lampType && lampType.getExfun_4() == 1) {
            lightSource = 1;
            tvSource.setVisibility(View.VISIBLE);
            int current = colorParam.getLightSourceType();
            LogUtils.v(TAG, "========光源开关===========" + current);
            initTextViewSource();
        } else {
            tvSource.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Failure timeout for a Bluetooth white preview, posted 10 s after sending and removed when
     * MSG_VIEW_MODE arrives.
     */
    private final Runnable runColorOut = () -> {
        LogUtils.v(TAG, "runColorOut  >>>>.");
        isClickedResponse = false;
        ToastUtils.show(getString(R.string.set_fail));
    };

    /**
     * Sends a white-light preview and needs the device-management permission. Brightness 1–4 is
     * raised to 5 (0 stays 0) and temperature is capped at 100. Mode is 1 for colour-type lamps,
     * otherwise 0.
     */
    private void sendViewCmd() {
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            int brightness = colorParam.getBrightValue();
            int temp = colorParam.getColorTemp();
            if (brightness > 0 && brightness < 5) {
                brightness = 5;
            }
            if (temp > 100) {
                temp = 100;
            }
            int mode = LampUtil.colorTypeLamp(lampInfo) ? 1 : 0;
            if (SmartHomeApp.isConnected && null != SmartHomeApp.bleManagerUtil) {
                // Throttle for slider drags: sends at 0 ms and 1500 ms send once; a send at 2100
                // ms goes through. MSG_VIEW_MODE resets the time to 0 so the next send is not held
                // back.
                if (System.currentTimeMillis() - operateStartTime > 2000) {
                    operateStartTime = System.currentTimeMillis();
                    isClickedResponse = true;
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataModeLight(Integer.parseInt(lampInfo.getLampsSignCode()), TIME_VIEW, colorParam.getLightSourceType(), mode, brightness, temp));
                    mHandler.postDelayed(runColorOut, 10000);
                }
            } else {
                // The gateway path has no throttle and no failure timeout; the same parameters go
                // out as a hex string.
                if (CommonShow.runGateway()) {
                    LogUtils.v(TAG, "网关发送预览数据");
                    byte[] bytes = BleCmdManager.dataNetModeView(Integer.parseInt(lampInfo.getLampsSignCode()), TIME_VIEW, colorParam.getLightSourceType(), mode, brightness, temp);
                    mPresenter.netViewMode(Global.currentGroup.getGroupId(), lampInfo.getLampsSignCode(), DataHandlerUtils.bytesToHexStr(bytes));
                } else {
                    CommonShow.showGatewayTip(mActivity);
                }
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * Class 0 shows the two-value toggle with a min or max image (below 50 counts as min); class 1
     * shows the slider instead.
     */
    private void updateTempColor(int temp) {
        if (lampClassType == 0) {
            rlTempValue.setVisibility(View.VISIBLE);
            rlTemp.setVisibility(View.INVISIBLE);
            if (temp < 50) {
                ivTempBg.setImageResource(R.mipmap.mode_temp_min);
            } else {
                ivTempBg.setImageResource(R.mipmap.mode_temp_max);
            }
        } else if (lampClassType == 1) {
            rlTempValue.setVisibility(View.GONE);
            rlTemp.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rl_mode, R.id.tv_copy, R.id.tv_view, R.id.tv_complete, R.id.tv_source, R.id.tv_smart_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Marks the lamps already in lampsCopy before opening the dialog so it shows the
            // previous choice; the loop variable hides the field lampInfo inside this case.
            case R.id.tv_copy:
                CopyLampDialog dialog = new CopyLampDialog(mContext, mActivity);
                for (LampInfo lampInfo : listLamps) {
                    lampInfo.setCollectSelect(false);
                    for (LampInfo cp : lampsCopy) {
                        if (lampInfo.getLampsID().equals(cp.getLampsID())) {
                            lampInfo.setCollectSelect(true);
                            break;
                        }
                    }
                }
                dialog.show(listLamps, dialogTitle -> {
                    lampsCopy.clear();
                    lampsCopy.addAll(dialogTitle);
                    LogUtils.v(TAG, "选择的灯具：" + lampsCopy);
                });
                break;
            case R.id.tv_smart_confirm:
                modifyModelName();
                break;
            case R.id.tv_view:
                viewColor(!stateView);
                break;
            // Model type 2 is set by the colour tab and 1 by the white tab.
            case R.id.tv_complete:
                if (modelInfo.getModelType() == 2) {
                    saveColorModeParam();
                } else {
                    saveModeParam();
                }
                break;
            case R.id.tv_source:
                SourceSelectDialog sourceSelectDialog = new SourceSelectDialog(mContext, mActivity);
                // A new source is stored, previewed and shown at once.
                sourceSelectDialog.show(colorParam.getLightSourceType(), dialogTitle -> {
                    colorParam.setLightSourceType(dialogTitle);
                    sendViewCmd();
                    initTextViewSource();
                });
                break;
            case R.id.rl_mode:
                showBubbleLayout(ivArrow);
                break;
            default:
        }
    }

    /**
     * Popup for the four change ways; the popup's own buttons map rb1 to way 0, rb2 to way 3, rb3
     * to way 1 and rb4 to way 2. Its locals rb1 and rb2 hide the fields of the same name.
     */
    private void showBubbleLayout(View clickView) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.bubble_item_right, null);
        RadioButton rb1 = inflate.findViewById(R.id.rb1);
        RadioButton rb2 = inflate.findViewById(R.id.rb2);
        RadioButton rb3 = inflate.findViewById(R.id.rb3);
        RadioButton rb4 = inflate.findViewById(R.id.rb4);
        LinearLayout llItem3 = inflate.findViewById(R.id.ll_item3);
        LinearLayout llItem4 = inflate.findViewById(R.id.ll_item4);
        llItem3.setVisibility(View.VISIBLE);
        llItem4.setVisibility(View.VISIBLE);
        rb1.setText(getString(R.string.mode_way0));
        rb2.setText(getString(R.string.mode_way3));
        rb3.setText(getString(R.string.mode_way1));
        rb4.setText(getString(R.string.mode_way2));

        BubbleDialog bubbleDialog = new BubbleDialog(this)
                .setBubbleContentView(inflate)
                .setClickedView(clickView)
                .setPosition(BubbleDialog.Position.TOP)
                .autoPosition(Auto.UP_AND_DOWN);
        bubbleDialog.getBubbleLayout().setLookLength(0);
        bubbleDialog.getBubbleLayout().setBubblePadding(0);
        bubbleDialog.getBubbleLayout().setBubbleColor(getColor(R.color.transparent));
        bubbleDialog.getBubbleLayout().setBubbleBorderSize(0);
        bubbleDialog.getBubbleLayout().setShadowRadius(0);
        switch (colorParam.getChangeWay()) {
            case 1:
                rb3.setChecked(true);
                break;
            case 2:
                rb4.setChecked(true);
                break;
            case 3:
                rb2.setChecked(true);
                break;
            case 0:
            default:
                rb1.setChecked(true);
                break;
        }
        bubbleDialog.show();
        rb1.setOnClickListener(view -> {
            colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd());
            // Choosing any option, including the current one, resets the colour list through
            // initChangeWay.
            initChangeWay();
            bubbleDialog.dismiss();
        });
        rb3.setOnClickListener(view -> {
            colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY1.getCmd());
            initChangeWay();
            bubbleDialog.dismiss();
        });
        rb4.setOnClickListener(view -> {
            colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY2.getCmd());
            initChangeWay();
            bubbleDialog.dismiss();
        });
        rb2.setOnClickListener(view -> {
            colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY3.getCmd());
            initChangeWay();
            bubbleDialog.dismiss();
        });
    }

    /**
     * Source types 1–3 get a label; any other value leaves the text unchanged.
     */
    private void initTextViewSource() {
        switch (colorParam.getLightSourceType()) {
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
        }
    }


    /**
     * Saves a colour mode and accepts either device- or smart-management permission. Each entry
     * whose isAdd is false is written as six hex digits without alpha, e.g. 0xffff0000 →
     * "ffff0000" → "ff0000". Copy targets come straight from lampsCopy.
     */
    private void saveColorModeParam() {
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
        } else if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
        } else {
            CommonShow.showNoAuthorityTip(mContext);
            return;
        }
        ArrayList<String> sceneColor = new ArrayList<>();
        for (int i = 0; i < Global.sceneColors.size(); i++) {
            SceneColor c = Global.sceneColors.get(i);
            if (!c.isAdd()) {
                sceneColor.add(String.format("%08x", c.getColor()).substring(2));
            }
        }
        colorParam.setColorList(sceneColor.toArray(new String[0]));
        String paramC = g.toJson(colorParam);
        String[] checkCode = new String[lampsCopy.size()];
        if (!lampsCopy.isEmpty()) {
            for (int i = 0; i < lampsCopy.size(); i++) {
                checkCode[i] = lampsCopy.get(i).getLampsID();
            }
        }
        ApiCustomMode mode = new ApiCustomMode(modelInfo.getScenType(), Global.currentGroup.getGroupId(), SceneUtil.getLampClass(lampInfo), lampInfo.getLampsID(), modelInfo.getModelName(), paramC, checkCode, modelInfo.getModelType());
        mPresenter.addMode(Global.currentGroup.getGroupId(), mode);
    }

    /**
     * Saves a white mode and needs device-management permission. Copy targets are rebuilt from the
     * isCollectSelect flags in listLamps rather than from the dialog's last result.
     */
    private void saveModeParam() {
        lampsCopy.clear();
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            String paramC = g.toJson(colorParam);
            for (LampInfo info : listLamps) {
                if (info.isCollectSelect()) {
                    lampsCopy.add(info);
                }
            }
            String[] checkCode = new String[lampsCopy.size()];
            if (!lampsCopy.isEmpty()) {
                for (int i = 0; i < lampsCopy.size(); i++) {
                    checkCode[i] = lampsCopy.get(i).getLampsID();
                }
            }
            ApiCustomMode mode = new ApiCustomMode(modelInfo.getScenType(), Global.currentGroup.getGroupId(), SceneUtil.getLampClass(lampInfo), lampInfo.getLampsID(), modelInfo.getModelName(), paramC, checkCode, modelInfo.getModelType());
            mPresenter.addMode(Global.currentGroup.getGroupId(), mode);
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * Starts (view true) or stops (false) a colour preview. It builds the fields as hex: the
     * leading value 240, sign code, command, duration or 0, a zero field, change way, then seven
     * hue slots. Over Bluetooth it sends two packets 300 ms apart; over the gateway it sends all
     * fields as one string.
     */
    private void viewColor(boolean view) {
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
        } else if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
        } else {
            CommonShow.showNoAuthorityTip(mContext);
            return;
        }
        StringBuilder allParam = new StringBuilder();
        allParam.append(DataHandlerUtils.numToHex8(240));
        allParam.append(DataHandlerUtils.numToHex8(Integer.parseInt(lampInfo.getLampsSignCode())));
        allParam.append(DataHandlerUtils.numToHex8(BleCmdEnum.SCENE_COLOR_VIEW.getCmd()));
        StringBuilder modeParam = new StringBuilder();
        if (view) {
            modeParam.append(DataHandlerUtils.numToHex8(TIME_VIEW));
            allParam.append(DataHandlerUtils.numToHex8(TIME_VIEW));
        } else {
            modeParam.append(DataHandlerUtils.numToHex8(0));
            allParam.append(DataHandlerUtils.numToHex8(0));
        }
        modeParam.append(DataHandlerUtils.numToHex8(0));
        allParam.append(DataHandlerUtils.numToHex8(0));
        // The size counts every entry; e.g. one colour plus the extra index-9 entry gives 2, so
        // way 0 is sent.
        if (Global.sceneColors.size() < 3) {
            modeParam.append(DataHandlerUtils.numToHex8(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd()));
            allParam.append(DataHandlerUtils.numToHex8(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd()));
        } else {
            modeParam.append(DataHandlerUtils.numToHex8(colorParam.getChangeWay()));
            allParam.append(DataHandlerUtils.numToHex8(colorParam.getChangeWay()));
        }
        // Unused slots keep 0xff; each entry whose isAdd is false fills the next slot in list
        // order with its hue.
        int[] color = new int[]{0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff};
        for (int i = 0, index = 0; i < Global.sceneColors.size(); i++) {
            int sceneColor = Global.sceneColors.get(i).getColor();
            if (!Global.sceneColors.get(i).isAdd()) {
                String hexColor = String.format("%08x", sceneColor);
                RGB rgb = new RGB(Integer.parseInt(hexColor.substring(2, 4), 16),
                        Integer.parseInt(hexColor.substring(4, 6), 16), Integer.parseInt(hexColor.substring(6), 16));
                color[index++] = Converter.getH(rgb);
            }
        }

        // The first two hues go into packet 0 with the mode fields; the other five form packet 1.
        for (int i = 0; i < 2; i++) {
            byte intB = DataHandlerUtils.int32ToBytes(color[i]);
            modeParam.append(DataHandlerUtils.numToHexB(intB));
            allParam.append(DataHandlerUtils.numToHexB(intB));
        }
        StringBuilder color2 = new StringBuilder();
        for (int i = 2; i < 7; i++) {
            byte intB = DataHandlerUtils.int32ToBytes(color[i]);
            color2.append(DataHandlerUtils.numToHexB(intB));
            allParam.append(DataHandlerUtils.numToHexB(intB));
        }
        if (SmartHomeApp.isConnected && null != SmartHomeApp.bleManagerUtil) {
            showLoading();
            isClickedResponse = true;
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSceneParam(Integer.parseInt(lampInfo.getLampsSignCode()), 0, DataHandlerUtils.hexStringToBytes(modeParam.toString())));
            mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSceneParam(Integer.parseInt(lampInfo.getLampsSignCode()), 1, DataHandlerUtils.hexStringToBytes(color2.toString()))), 300);
            // The button flips before any reply; runSetLightOut flips it back if none comes within
            // 10 s.
            updateViewBtn();
            mHandler.postDelayed(runSetLightOut, 10000);
        } else {
            if (CommonShow.runGateway()) {
                LogUtils.v(TAG, "网关发送彩灯预览数据");
                updateViewBtn();
                mPresenter.netViewMode(Global.currentGroup.getGroupId(), lampInfo.getLampsSignCode(), allParam.toString());
            } else {
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }

    /**
     * Posted by netViewSuccess for the preview duration, so the button returns to "view" when a
     * gateway preview ends.
     */
    private final Runnable runResetBtn = () -> {
        LogUtils.v(TAG, "runResetBtn");
        stateView = false;
        textView.setText(getString(R.string.mode_custom_view));
    };

    /**
     * Bluetooth colour preview timeout: clears loading, flips the button back through
     * updateViewBtn and reports failure.
     */
    private final Runnable runSetLightOut = () -> {
        hideLoading();
        isClickedResponse = false;
        updateViewBtn();
        ToastUtils.show(getString(R.string.set_fail));
    };

    /**
     * Toggles the button and stateView; stopping also cancels a pending runResetBtn so it cannot
     * reset a later preview.
     */
    private void updateViewBtn() {
        if (stateView) {
            mHandler.removeCallbacks(runResetBtn);
            stateView = false;
            textView.setText(getString(R.string.mode_custom_view));
        } else {
            stateView = true;
            textView.setText(R.string.mode_custom_view_cancel);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        // Adds selectColor as a new selected entry with index equal to the list size and deselects
        // the others. Sorting by index keeps the extra index-9 entry last, so initBannerData can
        // trim it at position 7.
        if (event.getEventType().equals(BaseEvent.EventType.MODE_COLOR_ADD)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            if (Global.sceneColors.size() < 8) {
                for (SceneColor color : Global.sceneColors) {
                    if (color.isSelect()) {
                        color.setSelect(false);
                    }
                }
                SceneColor sceneColor = new SceneColor(Global.sceneColors.size(), selectColor, true);
                Global.sceneColors.add(sceneColor);
                Global.sceneColors.sort((o1, o2) -> {
                    if (o1 instanceof SceneColor && o2 instanceof SceneColor) {
                        SceneColor color1 = (SceneColor) o1;
                        SceneColor color2 = (SceneColor) o2;
                        return color1.getColorIndex() - color2.getColorIndex();
                    } else {
                        throw new ClassCastException("不能转换为Emp类型");
                    }
                });
                LogUtils.v(TAG, "列表数据：" + Global.sceneColors);
                initBannerData();
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.MSG_VIEW_MODE)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            // Replies that arrive when no preview is pending are ignored.
            if (isClickedResponse) {
                hideLoading();
                operateStartTime = 0;
                isClickedResponse = false;
                mHandler.removeCallbacks(runSetLightOut);
                mHandler.removeCallbacks(runColorOut);
            }

        } else if (event.getEventType().equals(BaseEvent.EventType.SCENES_COLOR_CHECK)) {
            LogUtils.v(TAG, "接收到点击色块变化");
            updateClickColor();

        } else if (event.getEventType().equals(BaseEvent.EventType.SCENES_COLOR_REMOVE)) {
            LogUtils.v(TAG, "接收到删除了色块");
            initBannerData();

        }
    }

    /**
     * Both success callbacks post MODE_CUSTOM_ADD with the returned list, then close the screen
     * after 2 s so the toast stays visible.
     */
    @Override
    public void addModeSucceed(List<LightModelInfo> pModelList) {
        LogUtils.v(TAG, "新增自定义模式成功！");
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setObject(pModelList);
        baseEvent.setEventType(BaseEvent.EventType.MODE_CUSTOM_ADD);
        EventBus.getDefault().post(baseEvent);
        showToast(getString(R.string.save_success));
        mHandler.postDelayed(() -> finish(), 2000);
    }

    @Override
    public void modifyModeSucceed(List<LightModelInfo> pModelList) {
        LogUtils.v(TAG, "修改自定义模式成功！"+pModelList);
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setObject(pModelList);
        baseEvent.setEventType(BaseEvent.EventType.MODE_CUSTOM_ADD);
        EventBus.getDefault().post(baseEvent);
        showToast(getString(R.string.toast_collect_2));
        mHandler.postDelayed(() -> finish(), 2000);
    }

    @Override
    public void netViewSuccess() {
        // TIME_VIEW is 30, so the button resets after 30000 ms.
        mHandler.postDelayed(runResetBtn, TIME_VIEW * 1000);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        if (radioGroup == rg) {
            // The underline drawable needs explicit bounds because setCompoundDrawables does not
            // size it.
            Drawable drawable = AppCompatResources.getDrawable(mContext, R.mipmap.scene_tab_line);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            if (checkId == R.id.rb1) {
                rb1.setCompoundDrawables(null, null, null, drawable);
                rb2.setCompoundDrawables(null, null, null, null);
                modelInfo.setModelType(2);
                //彩灯
                textView.setVisibility(View.VISIBLE);
                colorRoot.setVisibility(View.VISIBLE);
                llColorMenu.setVisibility(View.VISIBLE);
                if (lightSource == 1) {
                    tvSource.setVisibility(View.INVISIBLE);
                }
                lightRoot.setVisibility(View.INVISIBLE);
                // Switching to the colour tab always resets the colour list and change way.
                initColorModeData();

            } else if (checkId == R.id.rb2) {
                rb1.setCompoundDrawables(null, null, null, null);
                rb2.setCompoundDrawables(null, null, null, drawable);
                //白灯
                modelInfo.setModelType(1);
                textView.setVisibility(View.GONE);
                lightRoot.setVisibility(View.VISIBLE);
                colorRoot.setVisibility(View.GONE);
                llColorMenu.setVisibility(View.GONE);
                if (lightSource == 1) {
                    tvSource.setVisibility(View.VISIBLE);
                }
                // The white tab keeps its brightness and temperature across tab switches; setup
                // runs only once.
                initLightModeData();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mode_custom5;
    }

    @Override
    protected void onDestroy() {
        // Removes the timeouts, the button reset and the delayed finish so none of them runs after
        // the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

}
