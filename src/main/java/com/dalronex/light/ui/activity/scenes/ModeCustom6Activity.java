/*
 * Edits one lamp's custom mode in one of two forms: a colour form built from a list of picked
 * colours and a change way, and a timed form of three brightness segments whose lengths split a
 * 16-unit bar. Both forms write into one ColorParam, which is also attached to the LightModelInfo
 * from the intent. Saving serialises it with Gson into an ApiCustomMode for the presenter, along
 * with the IDs of lamps picked for copying. Previews go over BLE when SmartHomeApp reports a
 * connection, otherwise through the presenter's gateway call. A reply, arriving as an EventBus
 * MSG_VIEW_MODE event, cancels the 10-second failure timers posted on mHandler. The colour list
 * lives in the shared Global.sceneColors, which the event handlers here also change, and is paged
 * into listBanner for the banner.
 */
package com.dalronex.light.ui.activity.scenes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.scene.ApiCustomMode;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.ColorParam;
import com.dalronex.light.entity.scenes.DataColorList;
import com.dalronex.light.entity.scenes.SceneColor;
import com.dalronex.light.entity.scenes.ThreeParameters;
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
import com.dalronex.light.ui.views.customcomponent.Color2;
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
 * @desc :    自定义模式界面
 */
public class ModeCustom6Activity extends BaseTitleMvpActivity<ModeModifyPresenter> implements IModeCustomContract.View, RadioGroup.OnCheckedChangeListener {
    /**
     * Preview length written into every preview command, on BLE and gateway alike; netViewSuccess
     * multiplies it by 1000, so 30 gives a 30000 ms delay before the view button resets.
     */
    private static final int TIME_VIEW = 30;
    @BindView(R.id.color_mode)
    Color2 colorRoot;
    @BindView(R.id.slide_rule)
    DoubleSlideSeekBar mDoubleSlide;
    @BindView(R.id.slide_rule2)
    DoubleSlideSeekBar2 mDoubleSlide2;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.edit_tv)
    SuperDialogEditText etSmartName;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.iv_mode)
    ImageView ivArrow;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.drag1)
    DragView2 drag1;
    @BindView(R.id.drag2)
    DragView2 drag2;
    @BindView(R.id.drag3)
    DragView2 drag3;
    @BindView(R.id.tv_view)
    TextView textView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.edit_time)
    EditText etPirTime;
    @BindView(R.id.ll_pir)
    LinearLayout llPir;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.ll_color_menu)
    LinearLayout llColorMenu;
    @BindView(R.id.ll_night)
    LinearLayout llNight;
    @BindView(R.id.rl_mode_temp)
    RelativeLayout rlModeTemp;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    private LampInfo lampInfo;
    private LightModelInfo modelInfo;
    private ModeColorAdapter modeColorAdapter;
    /**
     * Set only when the lamp type's exfun_2 equals 1; it shows the PIR row and is handed to each
     * DragView2.
     */
    private boolean showPir;
    private boolean keyboardHidden;
    /**
     * One parameter object shared with modelInfo through setColorParam; both forms edit it, and
     * every save serialises it whole.
     */
    private ColorParam colorParam = new ColorParam();
    private ArrayList<LampInfo> checkData;
    /**
     * Lamps picked in the copy dialog; their IDs become the apply array of the save request, which
     * is an empty array when none were picked.
     */
    private final ArrayList<LampInfo> lampsCopy = new ArrayList<>();
    private final Gson gson = new Gson();
    /**
     * Pages of Global.sceneColors, at most 8 entries each, rebuilt by initBannerData and handed to
     * ModeColorAdapter; the colour wheel listener edits entries through these pages.
     */
    private final List<DataColorList> listBanner = new ArrayList<>();
    //选择的颜色
    private int selectColor;
    /**
     * True while the extra two-argument SceneColor entry made by initBannerData is in the list, so
     * that entry is added once; initChangeWay and the 8-entry trim clear it.
     */
    private boolean hasAdd;
    /**
     * temp1 holds the larger and temp2 the smaller colour temperature bound; lampClassType becomes
     * 1 only for lamp classes 3, 7 and 8, which shows the temperature row in the timed form.
     */
    private int temp1 = 6500, temp2 = 2700, lampClassType;
    private Handler mHandler;
    /**
     * The three timed segments in order; the range listener keeps their time lengths summing to
     * 16, and the same objects sit in the ThreeParameters array inside colorParam.
     */
    private ThreeParameters deviceSettingBean1, deviceSettingBean2, deviceSettingBean3;
    /**
     * Both stay 0 until the one-shot layout listener in initData sets them.
     */
    private int width1, height1;//分别是父容器的宽度和高度
    /**
     * Lamps from checkData whose type's exfun_4 equals lightSource; the copy dialog offers only
     * these.
     */
    private final ArrayList<LampInfo> listLamps = new ArrayList<>();
    private final List<ThreeParameters> listTimes = new ArrayList<>();
    /**
     * isClickedResponse is true while a BLE send waits for its reply; stateView is true while a
     * colour preview runs and decides the view button text and the next preview's start or stop.
     */
    private boolean isClickedResponse, stateView;//是否有点击查看按钮
    private int lightSource;//光源类型
    /**
     * Time of the last BLE brightness send, used for the 2-second throttle in sendViewCmd; a reply
     * resets it to 0, so the next send passes at once.
     */
    private long operateStartTime;

    @Override
    protected int getContentView() {
        return R.layout.activity_mode_custom6;
    }

    @Override
    protected void initView() {
        // Reads the lamp, mode and lamp-list extras, then builds data before listeners; because
        // initListeners runs after initColorModeData, the first rb1.setChecked(true) does not go
        // through onCheckedChanged.
        super.initView();
        titleName.setText(getString(R.string.mode_custom));
        try {
            mHandler = new Handler(getMainLooper());
            lampInfo = (LampInfo) getIntent().getSerializableExtra("LampInfo");
            this.modelInfo = (LightModelInfo) getIntent().getSerializableExtra("ModeInfo");
            checkData = (ArrayList<LampInfo>) getIntent().getSerializableExtra("Lamps");
            if (this.modelInfo != null) {
                etSmartName.setText(this.modelInfo.getModelName());
                initData();
                initColorModeData();
                initListeners();
            } else {
                // EventBus registration below still runs after finish(), and onDestroy unregisters
                // it.
                finish();
            }
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            // Any exception during setup is only logged, not rethrown.
            LogUtils.e("异常信息：" + e.getMessage());
        }
    }

    /**
     * 初始化混色参数
     */
    private void initData() {
        listTimes.clear();
        // Defaults for the three segments; toArray copies the references, so later edits to these
        // beans reach the JSON saved from colorParam.
        deviceSettingBean1 = new ThreeParameters(1, 100, 0, 5);
        deviceSettingBean2 = new ThreeParameters(2, 20, 1, 5);
        deviceSettingBean3 = new ThreeParameters(3, 20, 1, 6);
        colorParam.setLampClass(modelInfo.getLampClass());
        colorParam.setBrightValue(100);
        // Default PIR time of 30, inside the 10 to 420 range enforced by the keyboard handler and
        // by saveModeParam.
        colorParam.setPirBrightTime(30);
        colorParam.setColorTemp(0);
        listTimes.add(deviceSettingBean1);
        listTimes.add(deviceSettingBean2);
        listTimes.add(deviceSettingBean3);
        ThreeParameters[] times = listTimes.toArray(new ThreeParameters[0]);
        colorParam.setThreeParameters(times);
        modelInfo.setColorParam(colorParam);
        //光源参数
        initLightSource();
        // A missing LampTypeInfo row skips both the PIR and the colour temperature setup, leaving
        // temp1 and temp2 at 6500 and 2700.
        LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
        if (lampTypeInfo != null) {
            if (lampTypeInfo.getExfun_2() == 1) {
                showPir = true;
                llPir.setVisibility(View.VISIBLE);
                etPirTime.setText(String.valueOf(colorParam.getPirBrightTime()));
            }
            if (LampClassTypeEnum.LAMP_CLASS3.getCmd().equals(SceneUtil.getLampClass(lampInfo)) || LampClassTypeEnum.LAMP_CLASS7.getCmd().equals(SceneUtil.getLampClass(lampInfo)) || LampClassTypeEnum.LAMP_CLASS8.getCmd().equals(SceneUtil.getLampClass(lampInfo))) {
                //显示色温
                lampClassType = 1;
                if (!TextUtils.isEmpty(lampTypeInfo.getLampType_ColorTemp())) {
                    // The stored value is two numbers around a slash, in either order; "2700/6500"
                    // gives temp1 = 6500 and temp2 = 2700 after the max and min.
                    String[] split = lampTypeInfo.getLampType_ColorTemp().split("/");
                    int colorTemp1 = Integer.parseInt(split[0]);
                    int colorTemp2 = Integer.parseInt(split[1]);
                    temp1 = Math.max(colorTemp1, colorTemp2);
                    temp2 = Math.min(colorTemp1, colorTemp2);
                    LogUtils.v(TAG, "C类色温temp1=" + temp1 + "/temp2=" + temp2);
                }
                // Integer division runs first: with 6500 and 2700, (3800 / 100) = 38, so a colour
                // temperature of 50 shows 2700 + 38 × 50 = 4600.
                int cct = temp2 + ((temp1 - temp2) / 100) * colorParam.getColorTemp();
                String format = String.format(getString(R.string.unit_temp_color), cct);
                tvTemp.setText(format);
            }
        }

        // initLightSource has already run above, so lightSource is set before this filter compares
        // each lamp's exfun_4 against it; a lamp with no LampTypeInfo row is left out.
        listLamps.clear();
        for (LampInfo lampInfo : checkData) {
            //需要过滤一下不同光源的选项
            LampTypeInfo lampTypeInfo1 = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
            if (lampTypeInfo1 != null && lampTypeInfo1.getExfun_4() == lightSource) {
                lampInfo.setCollectSelect(false);
                listLamps.add(lampInfo);
            }
        }
        // rlRoot has no size until laid out, so the segment views are built on the first layout
        // pass; the listener removes itself first so it runs once.
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width1 = rlRoot.getWidth();
                height1 = rlRoot.getHeight();
                LogUtils.v(TAG, "父容器宽：" + width1 + ";父容器高：" + height1);
                // Each segment width is width1 × timeLong / 16 in integer maths, so with width1 =
                // 1080 and a length of 5 the width is 5400 / 16 = 337.
                drag1.addDragView("a", showPir, deviceSettingBean1, width1 * deviceSettingBean1.getTimeLong() / 16, height1, new DragView2.OnIconMoveListener() {

                    @Override
                    public void onLabelMove(int moveParam) {
                        // Stores the dragged brightness on its segment and previews it through
                        // sendViewCmd, which may drop it under the 2-second BLE throttle.
                        deviceSettingBean1.setPirBright(moveParam);
                        sendViewCmd(moveParam);
                    }

                    @Override
                    public void onPirChange(boolean isChecked) {
                        // Stores the PIR switch as 1 or 0 on this segment only.
                        deviceSettingBean1.setPirIsOn(isChecked ? 1 : 0);
                    }
                });
                drag2.addDragView("b", showPir, deviceSettingBean2, width1 * deviceSettingBean2.getTimeLong() / 16, height1, new DragView2.OnIconMoveListener() {
                    @Override
                    public void onLabelMove(int moveParam) {
                        deviceSettingBean2.setPirBright(moveParam);
                        sendViewCmd(moveParam);
                    }

                    @Override
                    public void onPirChange(boolean isChecked) {
                        deviceSettingBean2.setPirIsOn(isChecked ? 1 : 0);
                    }
                });
                drag3.addDragView("c", showPir, deviceSettingBean3, width1 * deviceSettingBean3.getTimeLong() / 16, height1, new DragView2.OnIconMoveListener() {
                    @Override
                    public void onLabelMove(int moveParam) {
                        deviceSettingBean3.setPirBright(moveParam);
                        sendViewCmd(moveParam);
                    }

                    @Override
                    public void onPirChange(boolean isChecked) {
                        deviceSettingBean3.setPirIsOn(isChecked ? 1 : 0);
                    }
                });
            }
        });
        // Seeds both seek bars from the segment lengths before any drag reaches the range
        // listener.
        mDoubleSlide.updateSeekValue(deviceSettingBean1.getTimeLong(), deviceSettingBean2.getTimeLong());
        mDoubleSlide2.updateSeekValue(deviceSettingBean1.getTimeLong(), deviceSettingBean2.getTimeLong());
        updateTvMode();
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        // Detects the soft keyboard from the visible frame: with a screen height of 2000 and
        // r.bottom at 1200, the difference of 800 exceeds 15 % (300), so it counts as showing.
        View rootView = getWindow().getDecorView().getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootView.getRootView().getHeight();
            int heightDifference = screenHeight - r.bottom;
            boolean isKeyboardShowing = heightDifference > screenHeight * 0.15;
            if (isKeyboardShowing) {
                // keyboardHidden only flips on a change of state, so the clamp below runs once each time
                // the keyboard hides. It also runs on the first hidden layout pass, because the
                // flag starts false.
                if (keyboardHidden) {
                    keyboardHidden = false;
                    LogUtils.d(TAG, "软键盘弹出");
                }
            } else {
                if (!keyboardHidden) {
                    keyboardHidden = true;
                    LogUtils.d(TAG, "软键盘隐藏");
                    //判断数据合法性，非法则赋值
                    try {
                        // Clamps the PIR time into 10 to 420 and moves the cursor to the end; 500
                        // becomes 420 and 5 becomes 10.
                        int pirTime = Integer.parseInt(etPirTime.getText().toString());
                        if (pirTime > 420) {
                            etPirTime.setText("420");
                            etPirTime.setSelection(etPirTime.length());
                        } else if (pirTime < 10) {
                            etPirTime.setText("10");
                            etPirTime.setSelection(etPirTime.length());
                        }
                    } catch (NumberFormatException e) {
                        LogUtils.e(TAG, "转化数字异常：" + e.getMessage());
                        // Empty or non-numeric text is replaced with the minimum, 10.
                        etPirTime.setText("10");
                    }
                }
            }
        });
        //模式选择监听
        rg.setOnCheckedChangeListener(this);
        //色盘监听
        colorRoot.setColorSelectListener((a, r, g, b) -> {
            // The wheel colour goes to every selected entry; the break leaves only the inner loop,
            // so each page updates at most its first selected entry and refreshes only that page.
            selectColor = Color.argb(a, r, g, b);
            LogUtils.v(TAG, "选择的颜色;" + String.format("%08x", selectColor));
            for (int i = 0; i < listBanner.size(); i++) {
                List<SceneColor> colors = listBanner.get(i).getDataBeans();
                for (SceneColor color : colors) {
                    if (color.isSelect()) {
                        LogUtils.v(TAG, "要变化的item：" + color);
                        color.setColor(selectColor);
                        modeColorAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
        //滑条监听
        mDoubleSlide.setOnRangeListener(new DoubleSlideSeekBar.OnRangeListener() {
            @Override
            public void actionDown(float currentX) {
                // The second bar shows only while a finger is down; actionUp hides it again.
                mDoubleSlide2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRange(int leftX, float currentX) {
                // Mirrors the drag onto the overlay bar without changing any segment.
                mDoubleSlide2.updateSeekValue(leftX, currentX);
            }

            @Override
            public void onRange(int leftX, int rightX, float currentX, float minLimitRange) {
                LogUtils.v(TAG, "low=" + leftX + "/big=" + rightX);
                // Turns the two thumbs into three lengths that sum to 16: with leftX 5, rightX 10
                // and width1 1600, the widths are 500, 500 and 600 and the lengths are 5, 5 and 6.
                drag1.updateDragView(width1 * leftX / 16);
                drag2.updateDragView(width1 * (rightX - leftX) / 16);
                drag3.updateDragView(width1 * (16 - rightX) / 16);
                deviceSettingBean1.setTimeLong(leftX);
                deviceSettingBean2.setTimeLong(rightX - leftX);
                deviceSettingBean3.setTimeLong(16 - rightX);
            }

            @Override
            public void actionUp() {
                LogUtils.v(TAG, "actionUp>>>>>>");
                mDoubleSlide2.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 修改模式名称
     */
    private void modifyModelName() {
        // Only changes modelInfo in memory; the name reaches the server through the next save's
        // ApiCustomMode.
        etSmartName.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow only hides the keyboard and leaves it hidden if it already is.
        imm.hideSoftInputFromWindow(etSmartName.getWindowToken(), 0);
        //获取当前拥有权限
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            String smartName = Objects.requireNonNull(etSmartName.getText()).toString();
            // An empty name shows a toast and keeps the previous name.
            if (!TextUtils.isEmpty(smartName)) {
                modelInfo.setModelName(smartName);
            } else {
                ToastUtils.show(mContext.getString(R.string.dialog_mode_title));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    private void updateTvMode() {
        // Maps change ways 0 to 3 to their labels; any other value shows the way 0 label.
        switch (colorParam.getChangeWay()) {
            case 0:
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
            default:
                tvMode.setText(getString(R.string.mode_way0));
                break;
        }
    }

    /**
     * 初始化混色模式
     */
    private void initColorModeData() {
        // Resets the colour form to change way 0 with red (0xffff0000) as the picked colour;
        // initChangeWay below then clears the colour list down to that one entry.
        colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd());
        colorParam.setLampClass(modelInfo.getLampClass());
        modelInfo.setColorParam(colorParam);
        rb1.setChecked(true);
        selectColor = 0xffff0000;
        //色盘默认选中颜色
        mHandler.postDelayed(() -> TaskManager.getTaskManager().execute(() -> {
            boolean find = colorRoot.findBitmapColor(Color.rgb(Color.red(selectColor), Color.green(selectColor), Color.blue(selectColor)));
            LogUtils.v(TAG, String.format("%08x", selectColor) + "；色盘上找到默认颜色：" + find);
            if (find) {
                runOnUiThread(() -> colorRoot.postInvalidate());
            }
        }), 300);
        // Sends the banner back to its first page for the rebuilt list.
        Global.bannerColorPosition = 0;
        initChangeWay();
    }

    /**
     * 更新颜色列表
     */
    private void updateClickColor() {
        // Takes the first selected entry as the current colour, searches the wheel for it in the
        // background and refreshes the adapter; with no selected entry nothing changes.
        for (SceneColor color : Global.sceneColors) {
            if (color.isSelect()) {
                selectColor = color.getColor();
                TaskManager.getTaskManager().execute(() -> {
                    boolean find = colorRoot.findBitmapColor(Color.rgb(Color.red(selectColor), Color.green(selectColor), Color.blue(selectColor)));
                    LogUtils.v(TAG, "色盘上是否找到匹配颜色：" + find);
                    if (find) {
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
     * 初始化混色方式
     */
    private void initChangeWay() {
        // Clears the shared list and starts it with one selected entry for selectColor, whose
        // index equals the list size at that moment, 0.
        updateTvMode();
        Global.sceneColors.clear();
        hasAdd = false;
        SceneColor color = new SceneColor(Global.sceneColors.size(), selectColor, true);
        Global.sceneColors.add(color);
        initBannerData();
    }

    private void initBannerData() {
        // 把颜色列表按每8个分为一页
        listBanner.clear();
        // When an add has brought the list to exactly 8 entries, the entry at index 7 is dropped
        // and hasAdd cleared, which leaves 7.
        if (Global.sceneColors.size() == 8) {
            Global.sceneColors.remove(7);
            hasAdd = false;
        } else {
            if (!hasAdd && Global.sceneColors.size() < 7) {
                // The extra two-argument entry is only added for change ways other than way 0, and
                // only while fewer than 7 entries are present.
                if (colorParam.getChangeWay() != SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd()) {
                    SceneColor color = new SceneColor(9, true);
                    Global.sceneColors.add(color);
                    hasAdd = true;
                }
            }
        }
        // Guava's partition splits the list into consecutive runs of 8, the last one shorter; 7
        // entries give one page of 7.
        List<List<SceneColor>> partitionColorList = Lists.partition(Global.sceneColors, 8);
        for (List<SceneColor> embeddedList : partitionColorList) {
            DataColorList color1 = new DataColorList(1);
            color1.setDataBeans(embeddedList);
            listBanner.add(color1);
        }
        LogUtils.v(TAG, "bannerColorPosition=" + Global.bannerColorPosition);
        banner.setIndicator(new CircleIndicator(this));
        // A new adapter is built on every rebuild, so the banner always shows the current pages.
        modeColorAdapter = new ModeColorAdapter(this, listBanner);
        banner.setAdapter(modeColorAdapter, false);
        banner.isAutoLoop(false);
        // The saved page is restored only if it still exists after the rebuild.
        if (listBanner.size() > Global.bannerColorPosition) {
            banner.setCurrentItem(Global.bannerColorPosition, false);
            banner.setIndicatorPageChange();
        }
    }

    /**
     * 查看混色颜色
     */
    private void viewColor(boolean isStart) {
        // Builds one preview both ways: payload1 and payload2 are the two BLE packets, and
        // commandData is a header followed by the same bytes, for the gateway.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd()) || CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            StringBuilder commandData = new StringBuilder();
            commandData.append(DataHandlerUtils.numToHex8(0xF0));
            commandData.append(DataHandlerUtils.numToHex8(Integer.parseInt(lampInfo.getLampsSignCode())));
            commandData.append(DataHandlerUtils.numToHex8(BleCmdEnum.SCENE_COLOR_VIEW.getCmd()));
            StringBuilder payload1 = new StringBuilder();
            // tv_view passes !stateView, so the first press sends 30 to start a preview and the
            // next press sends 0.
            if (isStart) {
                payload1.append(DataHandlerUtils.numToHex8(TIME_VIEW));//这类模式选定查看后，所有时间默认30s
                commandData.append(DataHandlerUtils.numToHex8(TIME_VIEW));//这类模式选定查看后，所有时间默认30s
            } else {
                payload1.append(DataHandlerUtils.numToHex8(0));
                commandData.append(DataHandlerUtils.numToHex8(0));
            }
            payload1.append(DataHandlerUtils.numToHex8(0));
            commandData.append(DataHandlerUtils.numToHex8(0));
            // The count includes the extra two-argument entry; change way 1 with one picked colour
            // plus that entry gives 2, so way 0 is sent instead.
            if (Global.sceneColors.size() < 3) {
                //查看一个颜色的时候需要自动重置为固定模式
                payload1.append(DataHandlerUtils.numToHex8(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd()));
                commandData.append(DataHandlerUtils.numToHex8(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd()));
            } else {
                payload1.append(DataHandlerUtils.numToHex8(colorParam.getChangeWay()));
                commandData.append(DataHandlerUtils.numToHex8(colorParam.getChangeWay()));
            }
            // Seven slots, one per colour; slots without a colour keep their initial 255.
            int[] DATA = {255, 255, 255, 255, 255, 255, 255};
            int position = 0;
            for (int i = 0; i < Global.sceneColors.size(); i++) {
                SceneColor color = Global.sceneColors.get(i);
                if (!color.isAdd()) {
                    // "%08x" prints the ARGB int; for 0xffff0000 it gives "ffff0000", so red =
                    // 0xff = 255 and green and blue are 0, before Converter.getH turns the RGB
                    // into one value.
                    String hex = String.format("%08x", color.getColor());
                    //获取RGB
                    int red = Integer.parseInt(hex.substring(2, 4), 16);
                    int green = Integer.parseInt(hex.substring(4, 6), 16);
                    int blue = Integer.parseInt(hex.substring(6), 16);
                    RGB rgb = new RGB(red, green, blue);
                    DATA[position] = Converter.getH(rgb);
                    position++;
                }
            }
            // The first two colour values go into payload1 and the other five into payload2, while
            // commandData gets all seven in order.
            for (int i = 0; i < 2; i++) {
                byte oneColor = DataHandlerUtils.int32ToBytes(DATA[i]);
                payload1.append(DataHandlerUtils.numToHexB(oneColor));
                commandData.append(DataHandlerUtils.numToHexB(oneColor));
            }
            StringBuilder payload2 = new StringBuilder();
            for (int i = 2; i < 7; i++) {
                byte oneColor = DataHandlerUtils.int32ToBytes(DATA[i]);
                payload2.append(DataHandlerUtils.numToHexB(oneColor));
                commandData.append(DataHandlerUtils.numToHexB(oneColor));
            }
            if (SmartHomeApp.isConnected && null != SmartHomeApp.bleManagerUtil) {
                // BLE order: loading, wait flag, packet 0 now, packet 1 after 300 ms, view button
                // flipped, then a 10-second failure timer that a MSG_VIEW_MODE reply cancels.
                showLoading();
                isClickedResponse = true;
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSceneParam(Integer.parseInt(lampInfo.getLampsSignCode()), 0, DataHandlerUtils.hexStringToBytes(payload1.toString())));
                mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSceneParam(Integer.parseInt(lampInfo.getLampsSignCode()), 1, DataHandlerUtils.hexStringToBytes(payload2.toString()))), 300);
                updateViewBtn();
                mHandler.postDelayed(runSetLightOut, 10000);
            } else {
                // The gateway path shows no loading and posts no timeout; runResetBtn is only
                // scheduled once the presenter reports success through netViewSuccess.
                if (CommonShow.runGateway()) {
                    LogUtils.v(TAG, "网关发送彩灯预览数据");
                    updateViewBtn();
                    mPresenter.netViewMode(Global.currentGroup.getGroupId(), lampInfo.getLampsSignCode(), commandData.toString());
                } else {
                    CommonShow.showGatewayTip(mActivity);
                }
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * 初始化光源开关
     */
    private void initLightSource() {
        LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
        // Only exfun_4 equal to 1 sets lightSource to 1 and shows the source label; otherwise
        // lightSource stays 0.
        if (lampTypeInfo != null && lampTypeInfo.getExfun_4() == 1) {
            lightSource = 1;
            tvSource.setVisibility(View.VISIBLE);
            // sourceOpen is only logged.
            int sourceOpen = colorParam.getLightSourceType();
            LogUtils.v(TAG, "========光源开关===========" + sourceOpen);
            initTextViewSource();
        } else {
            tvSource.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 控制灯具
     */
    private void sendViewCmd(int cctValue) {
        //改亮度
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            // Brightness 1 to 4 is raised to 5, while 0 is sent as 0.
            if (cctValue > 0 && cctValue < 5) {
                cctValue = 5;
            }
            //兼容色温值 > 100的处理
            int cct = colorParam.getColorTemp();
            if (cct > 100) {
                cct = 100;
            }
            // This local boolean shadows the int field of the same name and holds LampUtil's
            // result instead.
            boolean lampClassType = LampUtil.colorTypeLamp(lampInfo);
            if (SmartHomeApp.isConnected && null != SmartHomeApp.bleManagerUtil) {
                // Sends at most once per 2 seconds over BLE: a second drag 1 s after the first is
                // dropped, not queued, unless a reply has already reset operateStartTime to 0.
                if (System.currentTimeMillis() - operateStartTime > 2000) {
                    operateStartTime = System.currentTimeMillis();
                    showLoading();
                    isClickedResponse = true;
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataModeLight(Integer.parseInt(lampInfo.getLampsSignCode()), TIME_VIEW, colorParam.getLightSourceType(), lampClassType ? 1 : 0, cctValue, cct));
                    // runColorOut reports failure if no MSG_VIEW_MODE reply arrives within 10
                    // seconds.
                    mHandler.postDelayed(runColorOut, 10000);
                }
            } else {
                //通过网关发送
                if (CommonShow.runGateway()) {
                    LogUtils.v(TAG, "网关发送预览数据");
                    byte[] sData = BleCmdManager.dataNetModeView(Integer.parseInt(lampInfo.getLampsSignCode()), TIME_VIEW, colorParam.getLightSourceType(), lampClassType ? 1 : 0, cctValue, cct);
                    String data = DataHandlerUtils.bytesToHexStr(sData);
                    mPresenter.netViewMode(Global.currentGroup.getGroupId(), lampInfo.getLampsSignCode(), data);
                } else {
                    CommonShow.showGatewayTip(mActivity);
                }
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    @OnClick({R.id.tv_copy, R.id.tv_smart_confirm, R.id.tv_view, R.id.tv_complete, R.id.tv_source, R.id.rl_mode, R.id.rl_mode_temp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy://复制到其他灯具
                CopyLampDialog dialog = new CopyLampDialog(mContext, mActivity);
                // Pre-ticks every listed lamp whose ID is already in lampsCopy, so the dialog
                // opens with the previous choice.
                for (LampInfo lampInfo : listLamps) {
                    lampInfo.setCollectSelect(false);
                    for (LampInfo info : lampsCopy) {
                        if (lampInfo.getLampsID().equals(info.getLampsID())) {
                            lampInfo.setCollectSelect(true);
                            break;
                        }
                    }
                }
                // The dialog's result replaces lampsCopy whole.
                dialog.show(listLamps, list -> {
                    lampsCopy.clear();
                    lampsCopy.addAll(list);
                    LogUtils.v(TAG, "选择的灯具：" + lampsCopy);
                });
                break;
            case R.id.tv_smart_confirm:
                modifyModelName();
                break;
            case R.id.tv_view:
                viewColor(!stateView);
                break;
            case R.id.tv_complete:
                // Model type 2 is set by picking the colour tab, so it saves the colour list;
                // every other type goes through the brightness checks first.
                if (modelInfo.getModelType() == 2) {
                    saveColorModeParam();
                } else {
                    saveModeParamTip();
                }
                break;
            case R.id.tv_source:
                SourceSelectDialog sourceSelectDialog = new SourceSelectDialog(mContext, mActivity);
                // A new source type is stored, previewed at brightness 100 and shown on the label.
                sourceSelectDialog.show(colorParam.getLightSourceType(), sourceType -> {
                    colorParam.setLightSourceType(sourceType);
                    sendViewCmd(100);
                    initTextViewSource();
                });
                break;
            case R.id.rl_mode:
                showBubbleLayout(ivArrow);
                break;
            case R.id.rl_mode_temp:
                ModeTempDialog tempDialog = new ModeTempDialog(mContext);
                tempDialog.show(lampClassType, colorParam.getColorTemp(), temp1, temp2, new ModeTempDialog.DialogPositiveClickListener() {
                    @Override
                    public void positiveClick(int temp) {
                        colorParam.setColorTemp(temp);
                        // Same integer maths as in initData: with 6500 and 2700, a value of 25
                        // shows 2700 + 38 × 25 = 3650.
                        int cct = temp2 + ((temp1 - temp2) / 100) * temp;
                        String format = String.format(getString(R.string.unit_temp_color), cct);
                        tvTemp.setText(format);
                        sendViewCmd(100);
                    }

                    @Override
                    public void clickDismiss() {

                    }
                });
                break;
            default:
                break;
        }
    }

    //设置模式切换
    private void showBubbleLayout(View v) {
        // The bubble lists its options as way 0, way 3, way 1, way 2, so rb2 to rb4 map to ways
        // out of order, here and in the switch below.
        View root = LayoutInflater.from(this).inflate(R.layout.bubble_item_right, null);
        RadioButton rb1 = root.findViewById(R.id.rb1);
        RadioButton rb2 = root.findViewById(R.id.rb2);
        RadioButton rb3 = root.findViewById(R.id.rb3);
        RadioButton rb4 = root.findViewById(R.id.rb4);
        LinearLayout llItem3 = root.findViewById(R.id.ll_item3);
        LinearLayout llItem4 = root.findViewById(R.id.ll_item4);
        llItem3.setVisibility(View.VISIBLE);
        llItem4.setVisibility(View.VISIBLE);
        rb1.setText(getString(R.string.mode_way0));
        rb2.setText(getString(R.string.mode_way3));
        rb3.setText(getString(R.string.mode_way1));
        rb4.setText(getString(R.string.mode_way2));
        BubbleDialog dialog = new BubbleDialog(ModeCustom6Activity.this).setBubbleContentView(root).setClickedView(v).setPosition(BubbleDialog.Position.TOP).autoPosition(Auto.UP_AND_DOWN);
        dialog.getBubbleLayout().setLookLength(0);
        dialog.getBubbleLayout().setBubblePadding(0);
        dialog.getBubbleLayout().setBubbleColor(getColor(R.color.transparent));
        dialog.getBubbleLayout().setBubbleBorderSize(0);
        dialog.getBubbleLayout().setShadowRadius(0);
        switch (colorParam.getChangeWay()) {
            case 0:
                rb1.setChecked(true);
                break;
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
        // Each option, even the one already checked, stores its way and runs initChangeWay, which
        // clears every picked colour.
        rb1.setOnClickListener(view -> {
            colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd());
            initChangeWay();
            dialog.dismiss();
        });
        rb3.setOnClickListener(view -> {
            colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY1.getCmd());
            initChangeWay();
            dialog.dismiss();
        });
        rb4.setOnClickListener(view -> {
            colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY2.getCmd());
            initChangeWay();
            dialog.dismiss();
        });
        rb2.setOnClickListener(view -> {
            colorParam.setChangeWay(SceneModeTypeEnum.SCENE_CHANGE_WAY3.getCmd());
            initChangeWay();
            dialog.dismiss();
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Colour tab: model type 2, colour wheel and colour menu shown, temperature row and source
        // label hidden; the colour form is reset by initColorModeData.
        if (radioGroup == rg) {
            Drawable checkDraw = AppCompatResources.getDrawable(mContext, R.mipmap.scene_tab_line);
            checkDraw.setBounds(0, 0, checkDraw.getIntrinsicWidth(), checkDraw.getIntrinsicHeight());
            if (checkId == R.id.rb1) {
                rb1.setCompoundDrawables(null, null, null, checkDraw);
                rb2.setCompoundDrawables(null, null, null, null);
                modelInfo.setModelType(2);
                textView.setVisibility(View.VISIBLE);
                colorRoot.setVisibility(View.VISIBLE);
                if (lampClassType == 1) {
                    rlModeTemp.setVisibility(View.GONE);
                }
                if (lightSource == 1) {
                    tvSource.setVisibility(View.INVISIBLE);
                }
                llColorMenu.setVisibility(View.VISIBLE);
                llNight.setVisibility(View.INVISIBLE);
                initColorModeData();
            } else if (checkId == R.id.rb2) {
                // Timed tab: model type 1, night section shown, and the temperature row and source
                // label shown when the lamp supports them.
                rb1.setCompoundDrawables(null, null, null, null);
                rb2.setCompoundDrawables(null, null, null, checkDraw);
                modelInfo.setModelType(1);
                textView.setVisibility(View.GONE);
                llNight.setVisibility(View.VISIBLE);
                colorRoot.setVisibility(View.GONE);
                if (lampClassType == 1) {
                    rlModeTemp.setVisibility(View.VISIBLE);
                }
                if (lightSource == 1) {
                    tvSource.setVisibility(View.VISIBLE);
                }
                llColorMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新光源类型文字
     */
    private void initTextViewSource() {
        // Source types 1 to 3 get their labels; any other value leaves the text unchanged.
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
                break;
        }
    }

    private void saveColorModeParam() {
        //获取当前拥有权限
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd()) || CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            // Each colour is saved without alpha: 0xffff0000 prints as "ffff0000" and is stored as
            // "ff0000"; the extra two-argument entry is skipped.
            List<String> colorList = new ArrayList<>();
            for (int i = 0; i < Global.sceneColors.size(); i++) {
                SceneColor sceneColor = Global.sceneColors.get(i);
                if (!sceneColor.isAdd()) {
                    String hex = String.format("%08x", sceneColor.getColor());
                    colorList.add(hex.substring(2));
                }
            }
            colorParam.setColorList(colorList.toArray(new String[0]));
            // pirBrightTime is not read from the edit field here, so it is serialised with its
            // current value.
            String modeParam = gson.toJson(colorParam);
            String[] apply = new String[lampsCopy.size()];
            if (!lampsCopy.isEmpty()) {
                for (int i = 0; i < lampsCopy.size(); i++) {
                    apply[i] = lampsCopy.get(i).getLampsID();
                }
            }
            ApiCustomMode customMode = new ApiCustomMode(modelInfo.getScenType(), Global.currentGroup.getGroupId(), SceneUtil.getLampClass(lampInfo), lampInfo.getLampsID(), modelInfo.getModelName(), modeParam, apply, modelInfo.getModelType());
            mPresenter.addMode(Global.currentGroup.getGroupId(), customMode);
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    private void saveModeParamTip() {
        // Finds the first segment with a nonzero length and asks for confirmation if its
        // brightness is 0; saving goes ahead directly otherwise.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            // Examples: lengths 5, 5, 6 with the first brightness 0 ask first; lengths 0, 10, 6
            // with the second brightness 0 ask; lengths 0, 0, 16 ask only if the third brightness
            // is 0.
            if (deviceSettingBean1.getPirBright() == 0 && deviceSettingBean1.getTimeLong() != 0) {
                setIlluminateTip();
            } else {
                if (deviceSettingBean1.getTimeLong() == 0) {
                    if (deviceSettingBean2.getPirBright() == 0 && deviceSettingBean2.getTimeLong() != 0) {
                        setIlluminateTip();
                    } else {
                        if (deviceSettingBean2.getTimeLong() == 0) {
                            // When the first two lengths are 0, a third length of 0 also asks.
                            if (deviceSettingBean3.getPirBright() == 0 || deviceSettingBean3.getTimeLong() == 0) {
                                setIlluminateTip();
                            } else {
                                saveModeParam();
                            }
                        } else {
                            saveModeParam();
                        }
                    }
                } else {
                    saveModeParam();
                }
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    private void saveModeParam() {
        //判断数据合法性
        int pirBrightTime = 10;
        try {
            // Empty or non-numeric text keeps the fallback of 10.
            pirBrightTime = Integer.parseInt(etPirTime.getText().toString());
        } catch (Exception e) {
            LogUtils.e(TAG, "转化异常：" + e.getMessage());
        }
        // Out of range falls back to 10 rather than to the nearest bound, so 500 is saved as 10,
        // unlike the keyboard handler, which would show 420.
        if (pirBrightTime > 420 || pirBrightTime < 10) {
            pirBrightTime = 10;
        }
        colorParam.setPirBrightTime(pirBrightTime);
        String modeParam = gson.toJson(colorParam);
        String[] apply = new String[lampsCopy.size()];
        if (lampsCopy.size() > 0) {
            for (int i = 0; i < lampsCopy.size(); i++) {
                apply[i] = lampsCopy.get(i).getLampsID();
            }
        }
        ApiCustomMode customMode = new ApiCustomMode(modelInfo.getScenType(), Global.currentGroup.getGroupId(), SceneUtil.getLampClass(lampInfo), lampInfo.getLampsID(), modelInfo.getModelName(), modeParam, apply, modelInfo.getModelType());
        mPresenter.addMode(Global.currentGroup.getGroupId(), customMode);
    }

    private void setIlluminateTip() {
        // Confirming saves as is; cancelling leaves the screen unchanged for more edits.
        hideLoading();
        IlluminateSetDialog alertDialog = new IlluminateSetDialog(mContext, mActivity);
        alertDialog.show(getString(R.string.dialog_luminance_set_1), "", new BaseDialog.DialogClickListener() {
            @Override
            public void positiveClick(View v) {
                saveModeParam();
            }

            @Override
            public void negativeClick(View v) {
            }
        });
    }

    /**
     * 更新查看按钮状态
     */
    private void updateViewBtn() {
        // Flips the preview state and the button text; turning off also cancels a pending
        // runResetBtn so it cannot flip the text later.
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
        if (event.getEventType().equals(BaseEvent.EventType.MODE_COLOR_ADD)) {//添加列表颜色
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            // Adds only while fewer than 8 entries exist: every entry is deselected, the new one
            // takes the current size as its index and is selected, then the list is sorted by
            // colorIndex and the pages rebuilt.
            if (Global.sceneColors.size() < 8) {
                for (SceneColor color : Global.sceneColors) {
                    if (color.isSelect()) {
                        color.setSelect(false);
                    }
                }
                SceneColor color = new SceneColor(Global.sceneColors.size(), selectColor, true);
                Global.sceneColors.add(color);
                Global.sceneColors.sort((o1, o2) -> {
                    if (!(o1 instanceof SceneColor) || !(o2 instanceof SceneColor)) {
                        throw new ClassCastException("不能转换为Emp类型");
                    }
                    SceneColor sceneColor1 = (SceneColor) o1;
                    SceneColor sceneColor2 = (SceneColor) o2;
                    return sceneColor1.getColorIndex() - sceneColor2.getColorIndex();
                });
                LogUtils.v(TAG, "列表数据：" + Global.sceneColors);
                initBannerData();
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.MSG_VIEW_MODE)) {//灯具回复
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            // Only a reply that a BLE send is waiting for clears loading, the throttle and both
            // failure timers; other replies are ignored.
            if (isClickedResponse) {
                hideLoading();
                operateStartTime = 0;
                isClickedResponse = false;
                mHandler.removeCallbacks(runSetLightOut);
                mHandler.removeCallbacks(runColorOut);
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.SCENES_COLOR_CHECK)) {//点击色块
            LogUtils.v(TAG, "接收到点击色块变化");
            // A tapped swatch becomes the colour shown on the wheel.
            updateClickColor();
        } else if (event.getEventType().equals(BaseEvent.EventType.SCENES_COLOR_REMOVE)) {//删除色块
            LogUtils.v(TAG, "接收到删除了色块");
            // The list was already changed before this event arrives; only the pages are rebuilt.
            initBannerData();
        }
    }

    /**
     * Brightness preview timeout: clears loading and the wait flag and shows a failure toast, but
     * leaves operateStartTime set, so the 2-second throttle still counts from the send.
     */
    private final Runnable runColorOut = () -> {
        LogUtils.v(TAG, "runColorOut  >>>>.");
        hideLoading();
        isClickedResponse = false;
        ToastUtils.show(getString(R.string.set_fail));
    };
    /**
     * Ends a gateway preview after TIME_VIEW seconds by restoring the view button.
     */
    private final Runnable runResetBtn = () -> {
        LogUtils.v(TAG, "runResetBtn");
        stateView = false;
        textView.setText(getString(R.string.mode_custom_view));
    };
    /**
     * Colour preview timeout: updateViewBtn flips stateView back to false, since viewColor set it
     * true.
     */
    private final Runnable runSetLightOut = () -> {
        hideLoading();
        isClickedResponse = false;
        updateViewBtn();
        ToastUtils.show(getString(R.string.set_fail));
    };

    @Override
    protected void onDestroy() {
        // Drops every pending runnable, including the timeouts and the delayed finish, before
        // unregistering from EventBus.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void addModeSucceed(List<LightModelInfo> listModels) {
        // Announces the new list to other screens through MODE_CUSTOM_ADD and closes after 2
        // seconds, unless onDestroy has cleared the handler first.
        LogUtils.v(TAG, "新增自定义模式成功！");
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setObject(listModels);
        baseEvent.setEventType(BaseEvent.EventType.MODE_CUSTOM_ADD);
        EventBus.getDefault().post(baseEvent);
        showToast(getString(R.string.save_success));
        mHandler.postDelayed(this::finish, 2000);
    }

    @Override
    public void modifyModeSucceed(List<LightModelInfo> listModels) {
        // Uses the same MODE_CUSTOM_ADD event as adding, so subscribers handle both alike.
        LogUtils.v(TAG, "修改自定义模式成功！" + listModels);
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setObject(listModels);
        baseEvent.setEventType(BaseEvent.EventType.MODE_CUSTOM_ADD);
        EventBus.getDefault().post(baseEvent);
        showToast(getString(R.string.toast_collect_2));
        mHandler.postDelayed(this::finish, 2000);
    }

    @Override
    public void netViewSuccess() {
        // Gateway previews end after 30000 ms unless the user stops them first, which cancels this
        // runnable in updateViewBtn.
        mHandler.postDelayed(runResetBtn, TIME_VIEW * 1000);
    }
}
