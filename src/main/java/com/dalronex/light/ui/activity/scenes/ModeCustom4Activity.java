/*
 * Edits a custom color mode for a lamp and can preview it on the lamp or save it. initView reads
 * the lamp, the mode and the candidate lamps from the intent and builds a ColorParam. It then
 * fills the shared Global.sceneColors swatch list, which the color wheel, the swatch adapter and
 * incoming EventBus events all edit. The list is paged into listBanner for the banner. A preview
 * is sent over BLE as two packets, or through the gateway when BLE is not connected. Saving turns
 * the swatches back into hex strings and calls the presenter's add or modify method, depending on
 * whether the mode already has an ID.
 */
package com.dalronex.light.ui.activity.scenes;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.dalronex.light.enums.SceneModeTypeEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.mvp.presenter.scenes.ModeModifyPresenter;
import com.dalronex.light.mvp.pvicontract.scenes.IModeCustomContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.Color2;
import com.dalronex.light.ui.views.dialog.CopyLampDialog;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.TaskManager;
import com.dalronex.light.utils.colorconvert.Converter;
import com.dalronex.light.utils.colorconvert.RGB;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class ModeCustom4Activity extends BaseTitleMvpActivity<ModeModifyPresenter> implements IModeCustomContract.View {
    /**
     * Preview duration placed in the command; netViewSuccess multiplies it by 1000, so the preview
     * button is reset after 30 000 ms.
     */
    private static final int TIME_VIEW = 30;
    @BindView(R.id.edit_tv)
    SuperDialogEditText etSmartName;
    @BindView(R.id.color_temp)
    Color2 colorTemp;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_view)
    TextView textView;
    @BindView(R.id.iv22)
    ImageView ivArrow;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * True while a preview is active; the preview button passes its inverse to viewColor, so each
     * tap alternates between starting and stopping.
     */
    private boolean stateView;

    private LampInfo lampInfo;
    /**
     * Lamps passed in the intent; initData and the copy dialog reuse their collectSelect flags to
     * mark which lamps are chosen.
     */
    private ArrayList<LampInfo> checkData;
    private LightModelInfo modelInfo;
    /**
     * Whether the add swatch has already been appended to Global.sceneColors, so initBannerData
     * appends it at most once per reset.
     */
    private boolean hasAdd;
    /**
     * Default parameters, replaced in initView when the stored JSON parses to a non-null value.
     */
    private ColorParam colorParam = new ColorParam();
    /**
     * Set only while a BLE preview is waiting for MSG_VIEW_MODE; cleared by that event or by the
     * 10 s timeout.
     */
    private boolean isClickedResponse;
    private Handler mHandler;
    /**
     * Lamps chosen in the copy dialog; their IDs are sent along with the mode on save.
     */
    private final ArrayList<LampInfo> lampsCopy = new ArrayList<>();
    private final Gson gson = new Gson();
    /**
     * Current ARGB color, taken from the wheel or the selected swatch; new swatches are created
     * with it.
     */
    private int selectColor;
    /**
     * Banner pages, each holding up to eight swatches taken from Global.sceneColors.
     */
    private final List<DataColorList> listBanner = new ArrayList<>();
    private ModeColorAdapter modeColorAdapter;

    @Override
    protected void initView() {
        super.initView();
        try {
            titleName.setText(getString(R.string.mode_custom));
            // The handler runs on the main looper, so delayed UI work and the second BLE packet
            // run on the UI thread.
            mHandler = new Handler(getMainLooper());
            lampInfo = (LampInfo) getIntent().getSerializableExtra("LampInfo");
            modelInfo = (LightModelInfo) getIntent().getSerializableExtra("ModeInfo");
            checkData = (ArrayList<LampInfo>) getIntent().getSerializableExtra("Lamps");
            if (modelInfo != null) {
                etSmartName.setText(modelInfo.getModelName());
                // An empty model ID means a new mode, which starts with SCENE_CHANGE_WAY0 and the
                // model's lamp class. Otherwise the stored JSON content is parsed; if parsing
                // throws or finds no content, the default ColorParam is kept.
                if (TextUtils.isEmpty(modelInfo.getModelID())) {
                    colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd());
                    //灯具类型
                    colorParam.setLampClass(modelInfo.getLampClass());
                } else {
                    try {
                        String content = modelInfo.getContent();
                        ColorParam parsed = gson.fromJson(content, new TypeToken<ColorParam>() {
                        }.getType());
                        if (parsed != null) {
                            colorParam = parsed;
                        }
                    } catch (Exception e) {
                        LogUtils.v(TAG, "fromJson异常：" + e.getMessage());
                    }
                }
                // Whichever ColorParam was chosen (parsed or default) is attached to the model
                // before the swatches are built from it.
                modelInfo.setColorParam(colorParam);
                initData();
                initListeners();
            } else {
                // Without a mode there is nothing to edit, so the screen closes.
                finish();
            }
            // Registration happens after the swatches exist, because events mutate them; onDestroy
            // unregisters.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            // Any setup failure is only logged; the screen stays open.
            LogUtils.e("异常信息：" + e.getMessage());
        }
    }

    private void initListeners() {
        // For each banner page, the first selected swatch is recolored and that page position is
        // refreshed; the break leaves only the inner loop, so every page with a selection is
        // updated.
        colorTemp.setColorSelectListener((a, r, g, b) -> {
            selectColor = Color.argb(a, r, g, b);
            // %08x prints the full ARGB word, e.g. opaque red is ffff0000.
            LogUtils.v(TAG, "选择的颜色;" + String.format("%08x", selectColor));
            for (int i = 0; i < listBanner.size(); i++) {
                for (SceneColor sceneColor : listBanner.get(i).getDataBeans()) {
                    if (sceneColor.isSelect()) {
                        LogUtils.v(TAG, "要变化的item：" + sceneColor);
                        sceneColor.setColor(selectColor);
                        modeColorAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Hides the keyboard, then changes the name only in memory; it reaches the server when
     * tv_complete saves the mode.
     */
    private void modifyModelName() {
        etSmartName.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSmartName.getWindowToken(), 0);
        // Renaming needs the MANAGER_SMART permission; an empty name is rejected with a toast.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            String editString = Objects.requireNonNull(etSmartName.getText()).toString();
            if (!TextUtils.isEmpty(editString)) {
                modelInfo.setModelName(editString);
            } else {
                ToastUtils.show(mContext.getString(R.string.dialog_mode_title));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    private void initData() {
        // The swatch list is global, so it is cleared first to drop swatches left by an earlier
        // screen.
        Global.sceneColors.clear();
        // Clears every copy-selection flag; the copy dialog sets them again from lampsCopy.
        for (LampInfo info : checkData) {
            info.setCollectSelect(false);
        }
        updateTvMode();
        // RED is only a fallback: initLampColors below replaces it with the first stored color
        // when one exists.
        selectColor = Color.RED;
        // The wheel lookup runs 300 ms later on a background task, so it reads selectColor after
        // initLampColors has set it; the redraw is posted back to the UI thread.
        mHandler.postDelayed(() -> TaskManager.getTaskManager().execute(() -> {
            // Alpha is dropped so that only the RGB value is searched on the wheel.
            boolean findColor = colorTemp.findBitmapColor(Color.rgb(Color.red(selectColor), Color.green(selectColor), Color.blue(selectColor)));
            LogUtils.v(TAG, String.format("%08x", selectColor) + "；色盘上找到默认颜色：" + findColor);
            if (findColor) {
                runOnUiThread(() -> colorTemp.postInvalidate());
            }
        }), 300);
        // Start the banner on the first page.
        Global.bannerColorPosition = 0;
        initLampColors();
    }

    private void updateTvMode() {
        // Values 1 to 3 get their own label; 0 and any other value fall back to the way0 label.
        switch (colorParam.getChangeWay()) {
            case 1:
                tvMode.setText(getString(R.string.mode_way1));
                break;
            case 2:
                tvMode.setText(getString(R.string.mode_way2));
                break;
            case 3:
                tvMode.setText(getString(R.string.mode_way3));
                break;
            default:
                tvMode.setText(getString(R.string.mode_way0));
                break;
        }
    }

    /**
     * Copies the color of the first selected swatch into selectColor, moves the wheel to that
     * color in the background, and refreshes the swatch pages.
     */
    private void updateClickColor() {
        for (SceneColor sceneColor : Global.sceneColors) {
            if (sceneColor.isSelect()) {
                selectColor = sceneColor.getColor();
                TaskManager.getTaskManager().execute(() -> {
                    boolean findColor = colorTemp.findBitmapColor(Color.rgb(Color.red(selectColor), Color.green(selectColor), Color.blue(selectColor)));
                    LogUtils.v(TAG, "色盘上是否找到匹配颜色：" + findColor);
                    if (findColor) {
                        runOnUiThread(() -> colorTemp.postInvalidate());
                    }
                });
                LogUtils.v(TAG, "重选后列表数据：" + Global.sceneColors);
                modeColorAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Stored colors are six-digit RRGGBB strings, as saveModeParam writes them; "FF" makes them
     * opaque, e.g. "00ff00" becomes #FF00FF00, opaque green.
     */
    private void initLampColors() {
        if (colorParam.getColorList().length > 0) {
            String[] colors = colorParam.getColorList();
            for (String color : colors) {
                int colorCode = Color.parseColor(("#FF" + color).toUpperCase(Locale.getDefault()));
                // Each swatch's index is the list size at insertion, so stored colors get indices
                // 0, 1, 2 and so on in order.
                SceneColor sceneColor = new SceneColor(Global.sceneColors.size(), colorCode, false);
                Global.sceneColors.add(sceneColor);
            }
            // The first stored color starts selected and becomes the wheel color.
            Global.sceneColors.get(0).setSelect(true);
            selectColor = Global.sceneColors.get(0).getColor();
            initBannerData();
        } else {
            // With no stored colors, the screen starts from a single swatch.
            initChangeWay();
        }
    }

    /**
     * Also called on every mode switch, so changing the mode discards all swatches except one of
     * the current selectColor at index 0, selected.
     */
    private void initChangeWay() {
        updateTvMode();
        Global.sceneColors.clear();
        // Reset so initBannerData may append the add swatch again for modes other than WAY0.
        hasAdd = false;
        SceneColor sceneColor = new SceneColor(Global.sceneColors.size(), selectColor, true);
        Global.sceneColors.add(sceneColor);
        initBannerData();
    }

    private void initBannerData() {
        //初始化色块轮播
        listBanner.clear();
        // Eight entries means a color was just added beside the add swatch; the entry at position
        // 7 is dropped, e.g. six colors plus the add swatch plus a new color leave seven entries.
        if (Global.sceneColors.size() == 8) {
            Global.sceneColors.remove(7);
            hasAdd = false;
        } else if (!hasAdd && Global.sceneColors.size() < 7 && colorParam.getChangeWay() != SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd()) {
            SceneColor sceneColor = new SceneColor(9, true);
            Global.sceneColors.add(sceneColor);
            hasAdd = true;
        }

        // Guava's partition returns views over Global.sceneColors, so the pages share the same
        // SceneColor objects that the wheel listener recolors.
        List<List<SceneColor>> partition = Lists.partition(Global.sceneColors, 8);
        for (List<SceneColor> colors : partition) {
            DataColorList data = new DataColorList(1);
            data.setDataBeans(colors);
            listBanner.add(data);
        }
        LogUtils.v(TAG, "bannerColorPosition=" + Global.bannerColorPosition);
        banner.setIndicator(new CircleIndicator(this));
        // A new adapter is built on every rebuild; the wheel listener reads the field, so it
        // always notifies the current adapter.
        modeColorAdapter = new ModeColorAdapter(this, listBanner);
        banner.setAdapter(modeColorAdapter, false);
        banner.isAutoLoop(false);
        //设置页面
        if (listBanner.size() > Global.bannerColorPosition) {
            banner.setCurrentItem(Global.bannerColorPosition, false);
            banner.setIndicatorPageChange();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mode_custom4;
    }

    @OnClick({R.id.rl_mode, R.id.tv_complete, R.id.tv_view, R.id.tv_smart_confirm, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Marks the lamps already in lampsCopy, matched by lamp ID, so the dialog opens with
            // the previous choice; its callback replaces lampsCopy completely.
            case R.id.tv_copy:
                CopyLampDialog dialog = new CopyLampDialog(mContext, mActivity);
                for (LampInfo info : checkData) {
                    info.setCollectSelect(false);
                    for (LampInfo lampInfo1 : lampsCopy) {
                        if (info.getLampsID().equals(lampInfo1.getLampsID())) {
                            info.setCollectSelect(true);
                            break;
                        }
                    }
                }
                dialog.show(checkData, lamps -> {
                    lampsCopy.clear();
                    lampsCopy.addAll(lamps);
                    LogUtils.v(TAG, "选择的灯具：" + lampsCopy);
                });
                break;
            case R.id.tv_smart_confirm:
                modifyModelName();
                break;
            case R.id.tv_view:
                // Starts a preview when none is active and stops it otherwise.
                viewColor(!stateView);
                break;
            case R.id.tv_complete:
                saveModeParam();
                break;
            case R.id.rl_mode:
                showBubbleLayout(ivArrow);
                break;
        }
    }

    /**
     * The radio buttons are not in numeric order: rb1 is WAY0, rb2 WAY3, rb3 WAY1 and rb4 WAY2;
     * the check switch below and the listeners use this same mapping.
     */
    private void showBubbleLayout(View v) {

        final View view = LayoutInflater.from(this).inflate(R.layout.bubble_item_right, null);
        RadioButton rb1 = view.findViewById(R.id.rb1);
        RadioButton rb2 = view.findViewById(R.id.rb2);
        RadioButton rb3 = view.findViewById(R.id.rb3);
        RadioButton rb4 = view.findViewById(R.id.rb4);
        LinearLayout llItem3 = view.findViewById(R.id.ll_item3);
        LinearLayout llItem4 = view.findViewById(R.id.ll_item4);
        llItem3.setVisibility(View.VISIBLE);
        llItem4.setVisibility(View.VISIBLE);
        rb1.setText(getString(R.string.mode_way0));
        rb2.setText(getString(R.string.mode_way3));
        rb3.setText(getString(R.string.mode_way1));
        rb4.setText(getString(R.string.mode_way2));
        final BubbleDialog.Position position = BubbleDialog.Position.TOP;
        final Auto auto = Auto.UP_AND_DOWN;
        final BubbleDialog dialog = new BubbleDialog(this)
                .setBubbleContentView(view)
                .setClickedView(v)
                .setPosition(position) //设置方向
                .autoPosition(auto);    //自动调整方向，防止out of screen it's bounds
        // Removes the bubble's arrow, padding, background, border and shadow, so only the inflated
        // layout is visible.
        dialog.getBubbleLayout().setLookLength(0);
        dialog.getBubbleLayout().setBubblePadding(0);
        dialog.getBubbleLayout().setBubbleColor(getColor(R.color.transparent));
        dialog.getBubbleLayout().setBubbleBorderSize(0);
        dialog.getBubbleLayout().setShadowRadius(0);
        //根据模式变化赋值
        int value = colorParam.getChangeWay();
        switch (value) {
            case 1:
                rb3.setChecked(true);
                break;
            case 2:
                rb4.setChecked(true);
                break;
            case 3:
                rb2.setChecked(true);
                break;
            default:
                rb1.setChecked(true);
                break;
        }
        dialog.show();
        // Each choice stores the change way, then rebuilds the swatches through initChangeWay,
        // which resets them to one color.
        rb1.setOnClickListener(v1 -> {
            colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd());
            initChangeWay();
            dialog.dismiss();
        });
        rb3.setOnClickListener(v1 -> {
            colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY1.getCmd());
            initChangeWay();
            dialog.dismiss();
        });
        rb4.setOnClickListener(v1 -> {
            colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY2.getCmd());
            initChangeWay();
            dialog.dismiss();
        });
        rb2.setOnClickListener(v1 -> {
            colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY3.getCmd());
            initChangeWay();
            dialog.dismiss();
        });
    }

    private void saveModeParam() {
        // Saving needs MANAGER_DEVICE or MANAGER_SMART permission.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd()) || CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            List<String> colorList = new ArrayList<>();
            for (int i = 0; i < Global.sceneColors.size(); i++) {
                SceneColor sceneColor = Global.sceneColors.get(i);
                if (!sceneColor.isAdd()) {
                    // Add swatches are skipped; each color keeps RRGGBB only, e.g. 0xFF00FF00
                    // gives "ff00ff00" and then "00ff00", the form initLampColors reads back.
                    colorList.add(String.format("%08x", sceneColor.getColor()).substring(2));
                }
            }
            colorParam.setColorList(colorList.toArray(new String[0]));
            String content = gson.toJson(colorParam);

            // The array has one slot per copied lamp, so it is empty when no lamps were copied.
            String[] lamps = new String[lampsCopy.size()];
            if (!lampsCopy.isEmpty()) {
                for (int j = 0; j < lampsCopy.size(); j++) {
                    lamps[j] = lampsCopy.get(j).getLampsID();
                }
            }

            // An empty ID means a new mode, so it is added; otherwise the existing ID is passed
            // and the mode is modified. Results arrive in addModeSucceed or modifyModeSucceed.
            if (TextUtils.isEmpty(modelInfo.getModelID())) {
                ApiCustomMode apiCustomMode = new ApiCustomMode(modelInfo.getScenType(), Global.currentGroup.getGroupId(), SceneUtil.getLampClass(lampInfo), lampInfo.getLampsID(), modelInfo.getModelName(), content, lamps, modelInfo.getModelType());
                mPresenter.addMode(Global.currentGroup.getGroupId(), apiCustomMode);
            } else {
                ApiCustomMode apiCustomMode = new ApiCustomMode(modelInfo.getModelID(), modelInfo.getScenType(), Global.currentGroup.getGroupId(), SceneUtil.getLampClass(lampInfo), lampInfo.getLampsID(), modelInfo.getModelName(), content, lamps, modelInfo.getModelType());
                mPresenter.modifyModeInfo(Global.currentGroup.getGroupId(), apiCustomMode);
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * Builds two forms of one command. sb holds the full hex string for the gateway: 240, the lamp
     * sign code, SCENE_COLOR_VIEW, duration, 0, change way, then seven hue bytes. senParam1 holds
     * duration, 0, way and hues 1 to 2; senParam2 holds hues 3 to 7, for two BLE packets.
     */
    private void viewColor(boolean isWork) {
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd()) || CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            StringBuilder sb = new StringBuilder();
            sb.append(DataHandlerUtils.numToHex8(240));
            sb.append(DataHandlerUtils.numToHex8(Integer.parseInt(lampInfo.getLampsSignCode())));
            sb.append(DataHandlerUtils.numToHex8(BleCmdEnum.SCENE_COLOR_VIEW.getCmd()));
            StringBuilder senParam1 = new StringBuilder();
            // A duration of 30 starts the preview, and 0 stops it.
            if (isWork) {
                senParam1.append(DataHandlerUtils.numToHex8(TIME_VIEW));
                sb.append(DataHandlerUtils.numToHex8(TIME_VIEW));
            } else {
                senParam1.append(DataHandlerUtils.numToHex8(0));
                sb.append(DataHandlerUtils.numToHex8(0));
            }
            senParam1.append(DataHandlerUtils.numToHex8(0));
            sb.append(DataHandlerUtils.numToHex8(0));
            // Fewer than three entries, which may include the add swatch, are always sent as WAY0
            // whatever mode is chosen.
            if (Global.sceneColors.size() < 3) {
                senParam1.append(DataHandlerUtils.numToHex8(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd()));
                sb.append(DataHandlerUtils.numToHex8(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd()));
            } else {
                senParam1.append(DataHandlerUtils.numToHex8(colorParam.getChangeWay()));
                sb.append(DataHandlerUtils.numToHex8(colorParam.getChangeWay()));
            }

            // Seven hue slots; any slot without a color keeps 0xff.
            int[] data = {0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff};
            int hsv = 0;
            for (int i = 0; i < Global.sceneColors.size(); i++) {
                SceneColor sceneColor = Global.sceneColors.get(i);
                if (!sceneColor.isAdd()) {
                    // Splits the ARGB hex word into RGB, e.g. "ffff0000" gives r=255, g=0, b=0;
                    // only the hue from Converter.getH is sent.
                    String hexColor = String.format("%08x", sceneColor.getColor());
                    RGB rgb = new RGB(
                            Integer.parseInt(hexColor.substring(2, 4), 16),
                            Integer.parseInt(hexColor.substring(4, 6), 16),
                            Integer.parseInt(hexColor.substring(6), 16)
                    );
                    int hValue = Converter.getH(rgb);
                    data[hsv] = hValue;
                    hsv += 1;
                }
            }
            //补充色位
            for (int idx = 0; idx < 2; idx++) {
                // Each slot is narrowed to a single byte before it is hex-encoded.
                byte bHsv = DataHandlerUtils.int32ToBytes(data[idx]);
                senParam1.append(DataHandlerUtils.numToHexB(bHsv));
                sb.append(DataHandlerUtils.numToHexB(bHsv));
            }

            StringBuilder senParam2 = new StringBuilder();
            //补充色位
            for (int idx = 2; idx < 7; idx++) {
                byte bHsv = DataHandlerUtils.int32ToBytes(data[idx]);
                senParam2.append(DataHandlerUtils.numToHexB(bHsv));
                sb.append(DataHandlerUtils.numToHexB(bHsv));
            }

            // Without a BLE connection the gateway path is used when it is available, and a tip is
            // shown otherwise; the button flips now, and netViewSuccess schedules its reset.
            if (!SmartHomeApp.isConnected || SmartHomeApp.bleManagerUtil == null) {
                if (CommonShow.runGateway()) {
                    LogUtils.v(TAG, "网关发送彩灯预览数据");
                    updateViewBtn();
                    mPresenter.netViewMode(Global.currentGroup.getGroupId(), lampInfo.getLampsSignCode(), sb.toString());
                } else {
                    CommonShow.showGatewayTip(mActivity);
                }
                return;
            }
            // The BLE path shows loading and waits for MSG_VIEW_MODE; runSetLightOut fires after
            // 10 s if no response arrives.
            showLoading();
            isClickedResponse = true;
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSceneParam(Integer.parseInt(lampInfo.getLampsSignCode()), 0, DataHandlerUtils.hexStringToBytes(senParam1.toString())));
            // The second packet is delayed 300 ms after the first, on the main-looper handler.
            mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSceneParam(Integer.parseInt(lampInfo.getLampsSignCode()), 1, DataHandlerUtils.hexStringToBytes(senParam2.toString()))), 300);
            updateViewBtn();
            mHandler.postDelayed(runSetLightOut, 10000L);
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * Flips stateView and the button label; when turning off, it also cancels a pending gateway
     * reset.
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

    /**
     * Runs when the gateway preview duration ends, returning the button to its idle label.
     */
    private final Runnable runResetBtn = () -> {
        LogUtils.v(TAG, "runResetBtn");
        stateView = false;
        textView.setText(getString(R.string.mode_custom_view));
    };
    /**
     * BLE response timeout: it stops loading, ends the wait, flips the button through
     * updateViewBtn and reports failure.
     */
    private final Runnable runSetLightOut = () -> {
        hideLoading();
        isClickedResponse = false;
        updateViewBtn();
        ToastUtils.show(getString(R.string.set_fail));
    };

    /**
     * Delivered on the main thread, so the swatch list and the views are changed only from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        if (event.getEventType().equals(BaseEvent.EventType.MODE_COLOR_ADD)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            // Adds only below eight entries; the new swatch takes the current wheel color and
            // becomes the only selected one.
            if (Global.sceneColors.size() < 8) {
                for (SceneColor sceneColor : Global.sceneColors) {
                    if (sceneColor.isSelect()) {
                        sceneColor.setSelect(false);
                    }
                }
                SceneColor sceneColor = new SceneColor(Global.sceneColors.size(), selectColor, true);
                Global.sceneColors.add(sceneColor);
                //条目排序
                Global.sceneColors.sort((o1, o2) -> {
                    if (o1 instanceof SceneColor && o2 instanceof SceneColor) {
                        SceneColor content1 = (SceneColor) o1;
                        SceneColor content2 = (SceneColor) o2;
                        return content1.getColorIndex() - content2.getColorIndex();
                    }
                    throw new ClassCastException("不能转换为Emp类型");
                });
                LogUtils.v(TAG, "列表数据：" + Global.sceneColors);
                initBannerData();
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.MSG_VIEW_MODE)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            // A response counts only while a BLE preview is waiting; otherwise it is ignored.
            if (isClickedResponse) {
                hideLoading();
                isClickedResponse = false;
                mHandler.removeCallbacks(runSetLightOut);
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.SCENES_COLOR_CHECK)) {
            LogUtils.v(TAG, "接收到点击色块变化");
            updateClickColor();
        } else if (event.getEventType().equals(BaseEvent.EventType.SCENES_COLOR_REMOVE)) {
            LogUtils.v(TAG, "接收到删除了色块");
            // Only rebuilds the pages from the current Global.sceneColors.
            initBannerData();
        }
    }

    @Override
    public void addModeSucceed(List<LightModelInfo> lightModelInfos) {
        LogUtils.v(TAG, "新增自定义模式成功！");
        BaseEvent event = new BaseEvent();
        event.setObject(lightModelInfos);
        event.setEventType(BaseEvent.EventType.MODE_CUSTOM_ADD);
        EventBus.getDefault().post(event);
        showToast(getString(R.string.save_success));
        mHandler.postDelayed(() -> finish(), 2000);
    }

    @Override
    public void modifyModeSucceed(List<LightModelInfo> lightModelInfos) {
        LogUtils.v(TAG, "修改自定义模式成功！" + lightModelInfos);
        BaseEvent event = new BaseEvent();
        event.setObject(lightModelInfos);
        event.setEventType(BaseEvent.EventType.MODE_CUSTOM_ADD);
        EventBus.getDefault().post(event);
        showToast(getString(R.string.toast_collect_2));
        mHandler.postDelayed(() -> finish(), 2000);
    }

    @Override
    public void netViewSuccess() {
        // Resets the preview button once the 30 s gateway preview has run.
        mHandler.postDelayed(runResetBtn, TIME_VIEW * 1000);
    }

    @Override
    protected void onDestroy() {
        // Drops every pending runnable, including timeouts, the delayed second packet and the
        // delayed finish, so none runs after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
