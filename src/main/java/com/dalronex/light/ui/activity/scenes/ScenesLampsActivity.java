/*
 * Edits a temporary scene, which is a set of lamps each bound to a light mode plus other temporary
 * scenes used as sub-scenes, and pushes the changes to the lamps and to the server. The screen
 * loads the scene from the intent and builds candidate lamp and scene lists from global state. For
 * an existing scene it then marks the current members from the presenter's reply. On completion, a
 * new scene is first created on the server and then handled like an edit: changed lamps are queued
 * in toCollectLamps and either sent over Bluetooth one at a time, each waiting for a reply event
 * or a 10-second timeout, or sent together through a gateway whose results are polled. Lamps that
 * never confirm collect in failCollectLamps, the scene record is updated through
 * modifyFunctionScene, and the user may retry the failures. Shared fields such as
 * indexCollectLamp, deviceId and isClickedResponse tie the asynchronous callbacks together, so on
 * the Bluetooth path only one lamp is awaited at a time.
 */
package com.dalronex.light.ui.activity.scenes;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.dalronex.light.bean.scene.ApiAddSceneBean;
import com.dalronex.light.bean.scene.ApiGatewayScene;
import com.dalronex.light.bean.scene.ApiSceneLamp;
import com.dalronex.light.bean.scene.ApiSceneModify;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.AutoTimingParam;
import com.dalronex.light.entity.scenes.ColorParam;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.entity.scenes.ScenesLamp;
import com.dalronex.light.entity.scenes.ScenesParam;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.BleCmdEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.LampClassTypeEnum;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.enums.SceneCmdTypeEnum;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.enums.SceneModeTypeEnum;
import com.dalronex.light.enums.SceneTypeEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.model.ModifyModeFlag;
import com.dalronex.light.mvp.presenter.scenes.ScenesInfoPresenter;
import com.dalronex.light.mvp.pvicontract.scenes.IScenesInfoContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.dialog.CommonSceneDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.ui.views.dialog.SelectLampFunctionDialog;
import com.dalronex.light.ui.views.dialog.SelectSceneFunctionDialog;
import com.dalronex.light.ui.views.loading.DialogSceneUtils;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.DateUtil;
import com.dalronex.light.utils.GroupCollectUtil;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.colorconvert.Converter;
import com.dalronex.light.utils.colorconvert.RGB;
import com.dalronex.picker.wheelpicker.entity.TimeEntity;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class ScenesLampsActivity extends BaseTitleMvpActivity<ScenesInfoPresenter> implements IScenesInfoContract.View {
    @BindView(R.id.edit_tv)
    SuperDialogEditText etSmartName;

    @BindView(R.id.tv_collect_check)
    TextView tvUsed;
    @BindView(R.id.picker_duration)
    TimeWheelLayout pickerDuration;
    @BindView(R.id.tv_smart_confirm)
    TextView tvConfirm;

    /**
     * The scene being edited, read from the intent. Its ID is empty for a new scene until
     * modifySceneNameSuccess stores the server's ID, and every branch uses that emptiness to tell
     * a new scene from an existing one.
     */
    private UserScenes mScenes;
    /**
     * Main-looper handler for the reply timeout, the 300 ms gap between two-packet writes, the
     * 3-second gateway polls and the delayed finish calls; onDestroy removes all of them.
     */
    private Handler mHandler;
    //是否有修改标志、是否在等待设备回复
    private boolean isModify, isClickedResponse;
    //修改场景类型
    // 0、修改名称 2、新建场景 3、保存场景灯具
    private int modifySceneType;
    //正在处理的灯具信息
    private LampInfo operateLamp;
    //开始操作时间
    private long operateStartTime;
    //正在操作的灯组的设备号
    private int deviceId;
    //正在操作的子场景灯光的索引
    private int indexCollectLamp;
    //可用场景
    private ArrayList<UserScenes> listUserScenes = new ArrayList<>();
    //可用灯具
    private ArrayList<LampInfo> listLamps = new ArrayList<>();
    //准备更新收藏信息的灯
    private final ArrayList<LampInfo> toCollectLamps = new ArrayList<>();
    //已存的灯
    private final ArrayList<LampInfo> inCollectLamps = new ArrayList<>();
    //已存的子场景
    private final ArrayList<UserScenes> inCollectScenes = new ArrayList<>();
    //收藏失败的灯
    private final ArrayList<LampInfo> failCollectLamps = new ArrayList<>();
    /**
     * Change markers posted with the scene ID by netUpdateScene: "b" for each queued lamp, "c"
     * when sub-scenes were added, "a" when the duration changed. Nothing in this class clears it,
     * so repeated saves in one screen keep adding entries.
     */
    private final ArrayList<String> listCmd = new ArrayList<>();
    //记录不同的灯具类型
    private final HashMap<String, LampInfo> lampTypes = new HashMap<>();
    //默认时长
    private int smartDuration = 60;

    @Override
    protected int getContentView() {
        return R.layout.activity_scenes_lamps;
    }

    @Override
    protected void initView() {
        super.initView();
        // From API 33 (TIRAMISU) the typed getSerializableExtra overload is used; earlier versions
        // need the untyped call and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mScenes = getIntent().getSerializableExtra("ScenesInfo", UserScenes.class);
        } else {
            mScenes = (UserScenes) getIntent().getSerializableExtra("ScenesInfo");
        }
        mHandler = new Handler(getMainLooper());
        titleName.setText(getString(R.string.scene_temporary));
        if (mScenes != null) {
            // An existing scene shows its stored name and duration and requests its members;
            // getScenesInfoSucceed later marks them and recomputes tvUsed's alpha.
            if (!TextUtils.isEmpty(mScenes.getSceneID())) {//修改
                etSmartName.setText(SceneUtil.getSceneName(mScenes.getSceneID()));
                // tvUsed's alpha doubles as state. onViewClicked opens the sub-scene picker only
                // at exactly 1.0, so an existing scene stays blocked at 0.6 until
                // getScenesInfoSucceed finds it unused elsewhere.
                tvUsed.setAlpha(0.6f);
                // The duration is in minutes and must be read before initWheelTime below, which
                // positions the picker from it.
                smartDuration = mScenes.getSceneLightDuration();
                mPresenter.getScenesInfo(mScenes.getSceneID());
            } else {//新建
                // A new scene has no server ID, so the rename button is hidden; the edit listener
                // keeps the typed name in mScenes for addScene.
                etSmartName.setText(mScenes.getSceneName());
                LogUtils.v(TAG, "这是一个新建场景");
                tvConfirm.setVisibility(View.GONE);
                tvUsed.setAlpha(1.0f);
            }
        } else {
            finish();
        }
        // Order matters: initData needs mScenes and the global lists, and EventBus registration
        // comes last, after the lists it touches have been built.
        initWheelTime();
        initData();
        initListener();
        EventBus.getDefault().register(this);
    }

    private void initWheelTime() {
        // The picker spans 0:01 to 16:00, with arguments in hour, minute, second order as the
        // split below uses them. The start value splits smartDuration, so the default 60 shows
        // 1:00 and 90 would show 1:30.
        TimeEntity minTime = TimeEntity.target(0, 1, 0);
        TimeEntity maxTime = TimeEntity.target(16, 0, 0);
        TimeEntity nTime = TimeEntity.target(smartDuration / 60, smartDuration % 60, 0);
        pickerDuration.setRange(minTime, maxTime, nTime);
    }

    private void initListener() {
        //点击标题的返回键
        titleBack.setOnClickListener(v -> finish());
        // Only a new scene takes its name live from the text box. An existing scene is renamed
        // only through modifyStyle, so typing alone does not change it.
        etSmartName.setEditListener((text, start, lengthBefore, lengthAfter) -> {
            if (TextUtils.isEmpty(mScenes.getSceneID())) {
                if (!TextUtils.isEmpty(text)) {
                    mScenes.setSceneName(text.toString());
                } else {
                    ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
                }
            }
        });
    }

    /**
     * 编辑场景名称
     */
    private void modifyStyle() {
        // Focus is cleared and the keyboard hidden before the request, so the text read below is
        // final.
        etSmartName.clearFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSmartName.getWindowToken(), 0);
        // Renaming needs the smart-management group permission; without it only a tip is shown.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            String sceneName = Objects.requireNonNull(etSmartName.getText()).toString();
            if (!TextUtils.isEmpty(sceneName)) {
                // For an existing scene, type 0 makes modifySceneNameSuccess store only the new
                // name, ID and sign code and post the update event. A new scene just keeps the
                // name for addScene.
                if (!TextUtils.isEmpty(mScenes.getSceneID())) {
                    modifySceneType = 0;
                    ApiSceneStyleModify mApiSceneStyleModify = new ApiSceneStyleModify(0, sceneName);
                    mPresenter.modifyAllSceneStyle(Global.currentGroup.getGroupId(), mScenes.getSceneID(), mApiSceneStyleModify);
                } else {
                    mScenes.setSceneName(sceneName);
                }
            } else {
                ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * 初始化场景数据和灯具类数据
     */
    private void initData() {
        // Both lists are rebuilt from global state on each call, so any selection made earlier in
        // the dialogs is discarded.
        listUserScenes.clear();
        listLamps.clear();
        for (UserScenes scene : Global.listAllScenes) {
            // Scenes of type 1 and the scene being edited are skipped, so a scene cannot become
            // its own sub-scene. Only temporary-class scenes remain candidates.
            if (scene.getSceneType() == 1 ||
                    scene.getSceneID().equals(mScenes.getSceneID())) {
                continue;
            }
            if (scene.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                listUserScenes.add(scene);
            }
        }
        // Check marks are cleared because these UserScenes objects are the ones held in
        // Global.listAllScenes. getScenesInfoSucceed sets them again for the stored sub-scenes.
        for (UserScenes scenes : listUserScenes) {
            scenes.setChecked(false);
        }
        // Records whether another temporary scene or an automation already refers to this scene;
        // updateScene turns that into tvUsed's alpha.
        mScenes.setHasUse(hasUse(mScenes));
        // These lamps are the same objects as in Global.currentGroupLamps, so the flags set below
        // are visible through that list too.
        listLamps.addAll(Global.currentGroupLamps);
        for (LampInfo lamp : listLamps) {
            // The lamp's type row supplies a display name in the app language, falling back to the
            // English name when the localized one is empty. lampTypes feeds the lamp dialog. A
            // lamp without a type row gets no entry.
            LampTypeInfo info = LitePal.where("LampType_DeviceType=?", lamp.getLampType()).findFirst(LampTypeInfo.class);
            if (info != null) {
                if (SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd() && !TextUtils.isEmpty(info.getLampType_ChNickName())) {//中文
                    initLampType(info.getLampType_ChNickName(), lamp);
                } else if (SmartHomeApp.languageNum == LangEnum.LANG_FR.getCmd() && !TextUtils.isEmpty(info.getLampType_FrNickName())) {//法语
                    initLampType(info.getLampType_FrNickName(), lamp);
                } else if (SmartHomeApp.languageNum == LangEnum.LANG_ES.getCmd() && !TextUtils.isEmpty(info.getLampType_SpNickName())) {//西班牙
                    initLampType(info.getLampType_SpNickName(), lamp);
                } else {//英文
                    initLampType(info.getLampType_UsNickName(), lamp);
                }
            }
            // Every lamp starts checked but outside the scene. isCollectSelect is the user's
            // current choice and isNewCollectCheck the membership confirmed by the lamp or the
            // server; getScenesInfoSucceed sets both for existing members.
            lamp.setCheck(true);
            lamp.setNewCollectCheck(false);
            lamp.setCollectSelect(false);
            // A fresh ScenesLamp with lampOrScene 0 marks a lamp entry. Its model ID is the lamp's
            // mode for this scene as SceneUtil resolves it from the scene content, and it stays
            // unset when none is found.
            ScenesLamp scenesLamp = new ScenesLamp();
            scenesLamp.setLampID(lamp.getLampsID());
            scenesLamp.setLampOrScene(0);
            scenesLamp.setLampMac(lamp.getLampsMac());
            LightModelInfo modeInfo = SceneUtil.getFunctionMode(lamp, mScenes.getContent(), "1");
            if (modeInfo != null) {
                scenesLamp.setLampModelID(modeInfo.getModelID());
            }
            lamp.setScenesLamp(scenesLamp);
        }
    }

    private void updateScene() {
        LogUtils.v(TAG, "是否是组合场景:" + mScenes.isHasUse());
        // Alpha 0.6 blocks the sub-scene picker in onViewClicked; 1.0 allows it.
        if (mScenes.isHasUse()) {
            tvUsed.setAlpha(0.6f);
        } else {
            tvUsed.setAlpha(1.0f);
        }
    }

    /**
     * 获取有使用到的灯具类型，添加到HashMap里
     */
    private void initLampType(String lampTypeName, LampInfo lampInfo) {
        // The first lamp registered under a type name is kept; later lamps of the same type do not
        // replace it.
        if (!lampTypes.containsKey(lampTypeName)) {
            lampTypes.put(lampTypeName, lampInfo);
        }
    }

    @OnClick({R.id.ll_data1, R.id.ll_data2, R.id.tv_smart_confirm, R.id.tv_complete})
    public void onViewClicked(View view) {
        int vId = view.getId();
        if (vId == R.id.ll_data1) {
            // An exact float comparison works here because this class only ever sets the alpha to
            // 1.0f or 0.6f.
            if (tvUsed.getAlpha() == 1.0f) {
                orderScenes();
                // The dialog hands back its list, which replaces listUserScenes. Its check marks
                // then decide sub-scene membership in netSendParams and updateCollect.
                new SelectSceneFunctionDialog(mContext, mActivity).show(listUserScenes, dialogList -> listUserScenes = dialogList);
            } else {
                LogUtils.v(TAG, "该场景不能添加子场景！");
            }
        } else if (vId == R.id.ll_data2) {
            orderLamps();
            // The returned list replaces listLamps. Each lamp's isCollectSelect and ScenesLamp
            // mode are what setSceneToLamp compares with the stored state.
            new SelectLampFunctionDialog(mContext, mActivity).show(listLamps, lampTypes, mScenes, dialogList -> listLamps = dialogList);
        } else if (vId == R.id.tv_complete) {
            // The picker value is converted to minutes, so 2 hours 15 minutes gives 135.
            smartDuration = pickerDuration.getSelectedHour() * 60 + pickerDuration.getSelectedMinute();
            if (TextUtils.isEmpty(mScenes.getSceneID())) {//新建
                // A new scene is created on the server first. modifySceneNameSuccess then sees
                // type 2 and continues with setSceneToLamp.
                modifySceneType = 2;
                addScene(mScenes.getSceneName());
            } else {//修改
                // An existing scene goes straight to saving lamps, and setSceneToLamp sets
                // modifySceneType to 3.
                setSceneToLamp();
            }
        } else if (vId == R.id.tv_smart_confirm) {
            modifyStyle();
        }
    }

    /**
     * 给灯具进行排序
     */
    private void orderLamps() {
        // Checked lamps come first, then lamps selected for the scene, then higher
        // getSceneDeviceType values, then ascending lampsSortID. Only when both sort IDs are 0
        // does the later addTime come first. A lamp with sort ID 0 sorts before one with a
        // positive ID.
        listLamps.sort((p1, p2) -> {
            if (p1 instanceof LampInfo && p2 instanceof LampInfo) {
                LampInfo p_1 = (LampInfo) p1;
                LampInfo p_2 = (LampInfo) p2;
                if (!p_1.isCheck() && p_2.isCheck()) {//已选的排前面
                    return 1;
                } else if (p_1.isCheck() && !p_2.isCheck()) {
                    return -1;
                } else if (!p_1.isCollectSelect() && p_2.isCollectSelect()) {//已存的排前面
                    return 1;
                } else if (p_1.isCollectSelect() && !p_2.isCollectSelect()) {
                    return -1;
                } else {
                    int result = p_1.getSceneDeviceType() - p_2.getSceneDeviceType();
                    if (result == 0) {//按照lampsSortID排序
                        if (p_1.getLampsSortID() == 0 && p_2.getLampsSortID() == 0) {
                            String time1 = DateUtil.getTimeZoneToStandard(p_1.getAddTime());
                            String time2 = DateUtil.getTimeZoneToStandard(p_2.getAddTime());
                            return -time1.compareTo(time2);
                        }
                        return p_1.getLampsSortID() - p_2.getLampsSortID();
                    } else {
                        return -result;
                    }
                }
            } else {
                throw new ClassCastException("不能转换为Emp类型");
            }
        });
    }

    /**
     * 给场景进行排序
     */
    private void orderScenes() {
        // Checked scenes come first. The rest are ordered by their standardized addTime strings in
        // ascending string order.
        listUserScenes.sort((p1, p2) -> {
            if (p1 instanceof UserScenes && p2 instanceof UserScenes) {
                UserScenes p_1 = (UserScenes) p1;
                UserScenes p_2 = (UserScenes) p2;
                if (!p_1.isChecked() && p_2.isChecked()) {//已选的排前面
                    return 1;
                } else if (p_1.isChecked() && !p_2.isChecked()) {
                    return -1;
                } else {//按照创建时间排序
                    String time1 = DateUtil.getTimeZoneToStandard(p_1.getAddTime());
                    String time2 = DateUtil.getTimeZoneToStandard(p_2.getAddTime());
                    return time1.compareTo(time2);
                }
            } else {
                throw new ClassCastException("不能转换为Emp类型");
            }
        });
    }

    /**
     * 新增场景
     */
    private void addScene(String sceneName) {
        // A sign code is derived from all existing scenes and stored before the request; the
        // server's reply later overwrites it in modifySceneNameSuccess.
        String sSignCode = GroupCollectUtil.getSceneId(Global.listAllScenes);
        mScenes.setSceneSignCode(sSignCode);
        // The scene is created empty (SCENE_EMPTY) with its background, icon and the picked
        // duration. Lamps and sub-scenes are added afterwards through setSceneToLamp.
        ApiAddSceneBean add_scene_bean = new ApiAddSceneBean(sceneName,
                mScenes.getSceneSignCode(), SceneTypeEnum.SCENE_EMPTY.getCmd(),
                mScenes.getBackGroudID(), mScenes.getIconID(), smartDuration);
        mPresenter.addFunctionScene(Global.currentGroup.getGroupId(), add_scene_bean);
    }

    /**
     * 保存收藏信息
     */
    private void setSceneToLamp() {
        // Set before the permission check, so the next modifySceneNameSuccess reply is handled as
        // the end of a lamp save.
        modifySceneType = 3;
        // Changing lamp membership needs the device-management permission; without it nothing is
        // queued.
        if (!CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            CommonShow.showNoAuthorityTip(mContext);
            return;
        }

        // Each save restarts the queue at index 0.
        toCollectLamps.clear();
        indexCollectLamp = 0;
        for (LampInfo lamp : listLamps) {
            // A selected lamp is skipped only when the first stored entry with its ID has the same
            // model ID and one of these holds: its mode info has an empty model ID; or the mode
            // content matches, the stored isSend is 0, and the ModifyModeFlag row is missing,
            // already amended or unreadable. Every other selected lamp is queued, including one
            // never stored before.
            if (lamp.isCollectSelect()) {//选择
                boolean isExistSame = false;
                for (LampInfo collectLamp : inCollectLamps) {
                    if (lamp.getLampsID().equals(collectLamp.getLampsID())) {//同一款设备
                        if (lamp.getScenesLamp().getLampModelID().equals(collectLamp.getScenesLamp().getLampModelID())) {//相同模式
                            LogUtils.v(TAG, "已存在灯具：" + lamp + "\n选择的灯具:" + collectLamp);
                            String modeID = lamp.getScenesLamp().getLightModelInfo().getModelID();
                            if (TextUtils.isEmpty(modeID)) {
                                isExistSame = true;
                                break;
                            }

                            if (lamp.getScenesLamp().getLightModelInfo().getContent().equals(collectLamp.getScenesLamp().getLightModelInfo().getContent())) {
                                LogUtils.v(TAG, "模式id相同，参数相同");
                                if (collectLamp.getScenesLamp().getIsSend() == 0) {
                                    try {//更新过但是失败的优先级要高
                                        // A flag row for this scene, model and lamp is written by
                                        // dealCollectFail, with amend set, once a custom-mode lamp
                                        // has been sent without failing.
                                        ModifyModeFlag modifyModeFlag = LitePal.where("sceneId=? and modelId=? and lampId=?",
                                                mScenes.getSceneID(), modeID, lamp.getLampsID()).findFirst(ModifyModeFlag.class);
                                        if (modifyModeFlag == null) {//不存在
                                            isExistSame = true;
                                            break;
                                        }
                                        LogUtils.v(TAG, "ModifyModeFlag   >>>>>> 3");
                                        if (modifyModeFlag.isAmend()) {
                                            isExistSame = true;
                                            break;
                                        }
                                        LogUtils.v(TAG, "ModifyModeFlag   >>>>>> 4");
                                    } catch (Exception e) {
                                        LogUtils.e(TAG, "查询出错:" + e.getMessage());
                                        isExistSame = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // Only the first stored entry with a matching lamp ID is examined.
                        break;
                    }
                }
                if (!isExistSame) {//不存在
                    toCollectLamps.add(lamp);
                    listCmd.add("b");
                    LogUtils.v(TAG, "添加入场景的灯具：" + lamp.getLampsName());
                }
            } else {//未选择
                // An unselected lamp is queued only if it was stored before, which makes it a
                // removal; unselected lamps that were never stored are left out.
                for (LampInfo collectLamp : inCollectLamps) {
                    if (lamp.getLampsID().equals(collectLamp.getLampsID())) {//退功能场景
                        toCollectLamps.add(lamp);
                        listCmd.add("b");
                        LogUtils.v(TAG, "退功能场景的灯具：" + lamp.getLampsName());
                        break;
                    }
                }
            }
        }

        // With nothing to send to lamps, the scene record is updated directly; updateCollect still
        // detects sub-scene and duration changes.
        if (!toCollectLamps.isEmpty()) {
            isModify = true;
            setParam();
        } else {
            updateCollect();
        }
    }

    /**
     * 保存参数
     */
    private void setParam() {
        // Progress is shown 1-based, for example "(1/3)" for the first of three lamps.
        DialogSceneUtils.createLoadingDialog(mContext, "(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
        // Bluetooth takes priority. Only the current lamp is checked and sent here; the next ones
        // follow from getCollectReply or from the timeout.
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            operateLamp = toCollectLamps.get(indexCollectLamp);
            mPresenter.getNetStatus(operateLamp, operateLamp.isCollectSelect());
        } else {
            if (CommonShow.runGateway()) {
                LogUtils.v(TAG, "启用网关分组");
                // The gateway sends every queued lamp in one request. All of them go into
                // failCollectLamps as unconfirmed, and netGetCheckSuccess removes each one it
                // reports as done.
                netSendParams();
                failCollectLamps.addAll(toCollectLamps);
            } else {
                // With neither Bluetooth nor a gateway available, the dialog closes and nothing is
                // sent.
                DialogSceneUtils.closeDialog();
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }

    /**
     * 网关开始编辑
     */
    private void netSendParams() {
        List<ApiGatewayScene> listParams = new ArrayList<>();
        for (int index = 0; index < toCollectLamps.size(); index++) {
            LampInfo lampInfo = toCollectLamps.get(index);
            String signCode = lampInfo.getLampsID();
            String lampModelID = lampInfo.getScenesLamp().getLampModelID();
            int opType;
            String sendParam;
            // opType 2 updates a lamp already confirmed in the scene, 1 adds a newly selected
            // lamp, and 3 removes a deselected one. The payload is the hex command built by
            // getSendParamCmd for the gateway.
            if (lampInfo.isCollectSelect()) {//加入收藏
                if (lampInfo.isNewCollectCheck()) {//以前加入也加入
                    opType = 2;
                } else {//以前没加入现在加入
                    opType = 1;
                }
                sendParam = getSendParamCmd(lampInfo, true, true);
            } else {//移除收藏
                opType = 3;
                sendParam = getSendParamCmd(lampInfo, false, true);
            }
            // The first argument is 0 for lamp entries; the sub-scene entries below use 1.
            ApiGatewayScene gatewayScene = new ApiGatewayScene(0, opType, signCode, lampInfo.getScenesLamp().getIsFirst(), lampModelID, sendParam);
            gatewayScene.setIsSend(lampInfo.getScenesLamp().getIsSend());
            listParams.add(gatewayScene);
        }

        // Sub-scenes send only differences from inCollectScenes: add (1) for newly checked scenes
        // and remove (3) for stored but now unchecked ones. Unchanged sub-scenes are omitted.
        for (UserScenes scenes : listUserScenes) {
            if (scenes.isChecked()) {
                if (!lastInScene(scenes)) {
                    listParams.add(new ApiGatewayScene(1, 1, scenes.getSceneID()));
                }
            } else {
                if (lastInScene(scenes)) {
                    listParams.add(new ApiGatewayScene(1, 3, scenes.getSceneID()));
                }
            }
        }

        // The duration is sent as minutes in string form. When the request succeeds,
        // netSetCmdSuccess starts polling.
        mPresenter.netSetScene(Global.currentGroup.getGroupId(), mScenes.getSceneID(), String.valueOf(smartDuration), mScenes.getSceneName(), listParams.toArray(new ApiGatewayScene[0]));
    }

    /**
     * 判断是否以前加入
     *
     * @return true：以前加入
     */
    private boolean lastInScene(UserScenes scenes) {
        // Matches by scene ID against the snapshot from getScenesInfoSucceed. For a new scene the
        // snapshot is empty, because initView requests stored members only for an existing scene.
        if (!inCollectScenes.isEmpty()) {
            for (UserScenes inScene : inCollectScenes) {
                if (scenes.getSceneID().equals(inScene.getSceneID())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getNetStateSucceed(LampInfo lamp, boolean isSelect) {
        // Called for the first lamp after getNetStatus, and directly for later lamps. It sends the
        // command and then waits for a reply event.
        LogUtils.v(TAG, "保存设备：" + lamp);
        operateLamp = lamp;
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                // Over Bluetooth the return value is unused. getSendParamCmd writes the packets
                // itself and sets deviceId, which the reply handlers compare against.
                getSendParamCmd(lamp, isSelect, false);
                // The waiting flag is set only after sending, so reply events are accepted from
                // here on. If no matching reply comes within 10 seconds, groupingSceneOut records
                // the lamp as failed.
                isClickedResponse = true;
                mHandler.postDelayed(groupingSceneOut, 10 * 1000);
            } else {
                // If the connection is gone, the dialog closes and the sequence stops without a
                // failure entry.
                DialogSceneUtils.closeDialog();
            }
        } catch (Exception e) {
            DialogSceneUtils.closeDialog();
            LogUtils.e(TAG, "getNetStateSucceed >>>  异常信息：" + e.getMessage());
        }
    }

    private String getSendParamCmd(LampInfo light, boolean isCollect, boolean isGateway) {
        String result = "";
        try {
            // deviceId is the lamp sign code parsed as decimal, while the scene sign code below is
            // parsed as hex. A reply matches when its third byte, read unsigned, equals deviceId.
            deviceId = Integer.parseInt(light.getLampsSignCode());
            String modeID = light.getScenesLamp().getLampModelID();
            // The mode row is found by the ScenesLamp model ID. If none exists, nothing is sent
            // and the empty result is returned.
            LightModelInfo mode = LitePal.where("ModelID=?", modeID).findFirst(LightModelInfo.class);
            if (mode != null) {
                int code = mode.getModelNumber();
                if (isCollect) {//加入收藏
                    // A system mode (SysOrCus 0) needs only its mode number. A custom mode sends
                    // its stored parameters through one of the two packet builders.
                    if (mode.getSysOrCus() == 0) {//系统模式
                        if (isGateway) {
                            return DataHandlerUtils.bytesToHexStr(BleCmdManager.dataNetSceneMode(Integer.parseInt(mScenes.getSceneSignCode(), 16),
                                    deviceId, SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd(), code));
                        } else {
                            if (SmartHomeApp.bleManagerUtil != null) {
                                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetLampMode(Integer.parseInt(mScenes.getSceneSignCode(), 16),
                                        deviceId, SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd(), code));
                            }
                        }
                    } else {//自定义模式
                        String lampClass = SceneUtil.getLampClass(light);
                        // Lamps of the LAMP_CLASS4 group use the hue payload of sendCustomParam,
                        // unless the mode type is 1. Every other lamp class uses the brightness
                        // and colour-temperature payload of sendCustomParam2.
                        if (LampClassTypeEnum.LAMP_CLASS4.getCmd().contains(lampClass)) {
                            if (mode.getModelType() == 1) {
                                result = sendCustomParam2(light, mode, isGateway);
                            } else {
                                result = sendCustomParam(light, mode, isGateway);
                            }
                        } else {//其他灯具
                            result = sendCustomParam2(light, mode, isGateway);
                        }
                    }
                } else {//退出收藏
                    // Removal sends the delete command. The mode code is the mode number for a
                    // system mode and 1 for any custom mode.
                    int sSignCode = Integer.parseInt(mScenes.getSceneSignCode(), 16);
                    int sCmd = SceneCmdTypeEnum.SCENE_CMD_DELETE.getCmd();
                    int mCode = mode.getSysOrCus() == 0 ? code : 1;
                    if (isGateway) {
                        return DataHandlerUtils.bytesToHexStr(BleCmdManager.dataNetSceneMode(sSignCode, deviceId, sCmd, mCode));
                    } else {
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetLampMode(sSignCode, deviceId, sCmd, mCode));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse or lookup failure is logged and yields the empty string. The gateway entry
            // then carries no payload, and over Bluetooth the lamp may get nothing and fail by
            // timeout.
            LogUtils.e(TAG, "getSendParamCmd >>>异常信息：" + e.getMessage());
        }
        return result;
    }

    /**
     * 发送自定义模式的颜色参数
     */
    private String sendCustomParam(LampInfo light, LightModelInfo mode, boolean isGateway) {
        LogUtils.v(TAG, "sendCustomParam()" + light.getScenesLamp().getIsFirst());
        StringBuilder dataBuilder = new StringBuilder();
        try {
            // The gateway payload starts with the byte 240 and the lamp's sign code. The Bluetooth
            // packets carry neither, since dataSceneModeSave takes the lamp address separately.
            if (isGateway) {
                dataBuilder.append(DataHandlerUtils.numToHex8(240)).
                        append(DataHandlerUtils.numToHex8(Integer.parseInt(light.getLampsSignCode())));
            }
            String content = mode.getContent();
            // The mode content is JSON holding the colour list, the change way and the other
            // parameters.
            ColorParam mColorParam = new Gson().
                    fromJson(content, new TypeToken<ColorParam>() {
                    }.getType());
            int cmd;
            // isFirst 0 means this lamp has not stored the mode yet, so the add command is used;
            // any other value uses modify.
            if (light.getScenesLamp().getIsFirst() == 0) {//第一次
                cmd = SceneCmdTypeEnum.SCENE_CMD_ADD.getCmd();
            } else {//第二次
                cmd = SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd();
            }
            // dataBuilder collects the whole gateway payload, and colorPart1 and colorPart2 hold
            // the two Bluetooth packets. Apart from the gateway prefix and this command byte, they
            // get the same bytes in the same order.
            dataBuilder.append(DataHandlerUtils.numToHex8(BleCmdEnum.SCENE_MODE_SAVE2.getCmd()));
            String[] colorList = mColorParam.getColorList();
            StringBuilder colorPart1 = new StringBuilder();//第一包
            colorPart1.append(DataHandlerUtils.numToHex8(cmd));
            dataBuilder.append(DataHandlerUtils.numToHex8(cmd));
            //场景id
            colorPart1.append(DataHandlerUtils.numToHex8(Integer.parseInt(mScenes.getSceneSignCode(), 16)));
            dataBuilder.append(DataHandlerUtils.numToHex8(Integer.parseInt(mScenes.getSceneSignCode(), 16)));
            // A single colour always uses WAY0; two or more colours use the mode's own change way.
            if (colorList.length < 2) {//只有一个颜色
                colorPart1.append(DataHandlerUtils.numToHex8(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd()));
                dataBuilder.append(DataHandlerUtils.numToHex8(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd()));
            } else {//多种颜色
                colorPart1.append(DataHandlerUtils.numToHex8(mColorParam.getChangeWay()));
                dataBuilder.append(DataHandlerUtils.numToHex8(mColorParam.getChangeWay()));
            }
            //开始存H值
            int[] hList = new int[]{255, 255, 255, 255, 255, 255, 255};
            // Seven hue slots default to 255. Each colour is a six-digit hex RGB string, converted
            // to a hue in list order. More than seven colours would overflow the array; the catch
            // below then logs the error before anything is written.
            int index = 0;
            for (String ucHex : colorList) {
                RGB rgb = new RGB(Integer.parseInt(ucHex.substring(0, 2), 16), Integer.parseInt(ucHex.substring(2, 4), 16), Integer.parseInt(ucHex.substring(4), 16));
                int colorH = Converter.getH(rgb);
                hList[index++] = colorH;
            }
            // Packet 1 holds the command, scene code, change way and the first two hues, five
            // bytes in all; packet 2 holds hues 3 to 7. For two colours, packet 2 is five 255
            // bytes.
            for (int i = 0; i < 2; i++) {
                byte hByte = DataHandlerUtils.int32ToBytes(hList[i]);
                colorPart1.append(DataHandlerUtils.numToHexB(hByte));
                dataBuilder.append(DataHandlerUtils.numToHexB(hByte));
            }

            StringBuilder colorPart2 = new StringBuilder();//第二包
            for (int j = 2; j < 7; j++) {
                byte hByte = DataHandlerUtils.int32ToBytes(hList[j]);
                colorPart2.append(DataHandlerUtils.numToHexB(hByte));
                dataBuilder.append(DataHandlerUtils.numToHexB(hByte));
            }
            if (isGateway) {
                return dataBuilder.toString();
            } else {
                if (SmartHomeApp.bleManagerUtil != null) {
                    // The second packet is posted 300 ms after the first through the main handler;
                    // onDestroy drops it if the screen closes first.
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSceneModeSave(Integer.parseInt(light.getLampsSignCode()), 0,
                            DataHandlerUtils.hexStringToBytes(colorPart1.toString())));
                    mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSceneModeSave(Integer.parseInt(light.getLampsSignCode()), 1,
                            DataHandlerUtils.hexStringToBytes(colorPart2.toString()))), 300);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "sendCustomParam >> 异常信息：" + e.getMessage());
        }
        // The Bluetooth path and failures return empty; only the gateway branch returns the
        // payload.
        return "";
    }

    /**
     * 发送自定义模式的亮度、色温参数
     */
    private String sendCustomParam2(LampInfo light, LightModelInfo mode, boolean isGateway) {
        LogUtils.v(TAG, "sendCustomParam2()" + light.getScenesLamp().getIsFirst());
        try {
            String content = mode.getContent();
            ColorParam mColorParam = new Gson().
                    fromJson(content, new TypeToken<ColorParam>() {
                    }.getType());
            int cmd;
            if (light.getScenesLamp().getIsFirst() == 0) {//第一次
                cmd = SceneCmdTypeEnum.SCENE_CMD_ADD.getCmd();
            } else {//第二次
                cmd = SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd();
            }
            DataHandlerUtils.numToHex8(BleCmdEnum.SCENE_MODE_SAVE_BACK.getCmd());
            // The dimming byte is 1 for lamps LampUtil reports as colour-type and 0 otherwise.
            int dimming = LampUtil.colorTypeLamp(light) ? 1 : 0;
            int lum = mColorParam.getBrightValue();
            // A brightness of 1 to 4 is raised to 5, while 0 stays 0; for example, 3 becomes 5.
            // Colour temperature is capped at 100 below.
            if (lum > 0 && lum < 5) {
                lum = 5;
            }
            int colorTemperature = mColorParam.getColorTemp();
            if (colorTemperature > 100) {
                colorTemperature = 100;
            }

            // The gateway gets one frame built by BleCmdManager, returned as hex. Over Bluetooth,
            // packet 0 holds dimming, scene code, command, brightness and colour temperature, and
            // packet 1 holds the light source type, sent 300 ms later.
            if (isGateway) {
                byte[] bytes = BleCmdManager.dataNetLightSave(
                        Integer.parseInt(light.getLampsSignCode()), Integer.parseInt(mScenes.getSceneSignCode(), 16), dimming,
                        cmd, lum, colorTemperature, mColorParam.getLightSourceType());
                return DataHandlerUtils.bytesToHexStr(bytes);
            } else {
                // Each value is narrowed to a single byte, so only the low eight bits of the scene
                // sign code are sent.
                byte[] data = new byte[]{(byte) dimming, (byte) (Integer.parseInt(mScenes.getSceneSignCode(), 16)), (byte) cmd, (byte) lum, (byte) colorTemperature};
                if (SmartHomeApp.bleManagerUtil != null) {
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataModeLightSave(Integer.parseInt(light.getLampsSignCode()), 0, data));
                    byte[] lightSource = new byte[]{(byte) (mColorParam.getLightSourceType())};
                    mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataModeLightSave(Integer.parseInt(light.getLampsSignCode()), 1, lightSource)), 300);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "sendCustomParam2 >>异常信息：" + e.getMessage());
        }
        return "";
    }

    /**
     * 分组场景模式到时
     */
    private void getSceneReplyOut() {
        // Runs when the 10-second wait expires, and also from resetLamp and from the memory-full
        // reply. Clearing the waiting flag makes later replies for this lamp ignored.
        isClickedResponse = false;
        try {
            LogUtils.v(TAG, "getSceneReplyOut 保存失败设备：" + toCollectLamps.get(indexCollectLamp).getLampsName());
            // A clone is stored, so a retry works on copies. getCollectReply and resetLamp
            // therefore find the lamp in listLamps by device number or ID rather than by
            // reference.
            failCollectLamps.add(toCollectLamps.get(indexCollectLamp).clone());
            // The next lamp is sent at once, with no getNetStatus call and no 300 ms gap. After
            // the last lamp, the scene record is updated.
            if (++indexCollectLamp < toCollectLamps.size()) {
                DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
                LampInfo collectLamp = toCollectLamps.get(indexCollectLamp);
                //给下一个设备发送指令
                getNetStateSucceed(collectLamp, collectLamp.isCollectSelect());
            } else {
                updateCollect();
            }
        } catch (Exception e) {
            // An index error ends the sequence, but the scene record is still updated.
            updateCollect();
            LogUtils.e(TAG, "getSceneReplyOut 索引异常：" + e.getMessage());
        }
    }

    @Override
    public void getNetStateFail(LampInfo lamp, boolean isSelect) {
        // When the network check fails, the dialog closes and the sequence stops; nothing is added
        // to failCollectLamps.
        DialogSceneUtils.closeDialog();
        new ManagerTipDialog(mContext, mActivity).show(getString(R.string.dialog_tip_4));
    }

    @Override
    public void netSetCmdSuccess() {
        //开始发送查询命令检测
        operateStartTime = System.currentTimeMillis();
        // Every pending lamp is checked 3 seconds after the gateway accepted the request.
        // operateStartTime, set just above, bounds how long netGetCheckSuccess keeps polling.
        String[] lampsID = new String[failCollectLamps.size()];
        for (int index = 0; index < lampsID.length; index++) {
            lampsID[index] = failCollectLamps.get(index).getLampsID();
        }
        mHandler.postDelayed(() -> mPresenter.netCheckCollect(mScenes.getSceneID(), lampsID), 3000);
    }

    @Override
    public void netGetCheckSuccess(List<SceneCollectResult> results) {
        LogUtils.v(TAG, "netGetCheckSuccess +results长度：" + results.size());
        // Each lamp that the results mark with state "1" is confirmed and removed. Lamps missing
        // from the results or in another state stay pending.
        Iterator<LampInfo> iterator = failCollectLamps.iterator();
        while (iterator.hasNext()) {
            LampInfo lamp = iterator.next();
            for (SceneCollectResult result : results) {
                if (lamp.getLampsID().equals(result.getLampID())) {
                    if ("1".equals(result.getState())) {//分组成功
                        iterator.remove();
                        // indexCollectLamp counts confirmations here, although the tip below is
                        // computed from list sizes.
                        indexCollectLamp++;
                    }
                    break;
                }
            }
        }

        if (!failCollectLamps.isEmpty()) {
            // Another check is posted 3 seconds after each reply until one second per queued lamp
            // plus 30 seconds has passed, for example 33 s for three lamps. Lamps still
            // unconfirmed then stay in failCollectLamps for the retry prompt.
            if (System.currentTimeMillis() - operateStartTime < (toCollectLamps.size() * 1000L + 30 * 1000)) {
                // The tip shows the next lamp awaited: with 3 queued and 1 confirmed it reads
                // "(2/3)".
                DialogSceneUtils.updateTip("(" + (toCollectLamps.size() - failCollectLamps.size() + 1) + "/" + toCollectLamps.size() + ")");
                String[] lampsID = new String[failCollectLamps.size()];
                for (int index = 0; index < lampsID.length; index++) {
                    lampsID[index] = failCollectLamps.get(index).getLampsID();
                }
                mHandler.postDelayed(() -> mPresenter.netCheckCollect(mScenes.getSceneID(), lampsID), 3000);
            } else {
                netCollectEnd(true);
            }
        } else {
            netCollectEnd(true);
        }
    }

    @Override
    public void netCollectEnd(boolean isPermission) {
        // Both loading indicators are closed. With permission, failures are handled as a gateway
        // run, which also posts the collect-update events.
        hideLoading();
        DialogSceneUtils.closeDialog();
        if (isPermission) {
            dealCollectFail(true);
        }
    }

    /**
     * 更新灯于场景的信息
     */
    private void updateCollect() {
        // Membership is rebuilt from lamps confirmed in the scene (isNewCollectCheck), not from
        // the user's selection. A lamp that never replied therefore keeps its previous membership.
        DialogSceneUtils.closeDialog();
        LogUtils.v(TAG, "更新场景的灯信息");
        List<ApiSceneLamp> lampLists = new ArrayList<>();
        for (LampInfo lamp : listLamps) {
            if (lamp.isNewCollectCheck()) {//加入
                int mode = 1;
                // Mode 1 is sent except on a lamp's first save, where a system mode gives 0 and a
                // custom mode 1.
                if (lamp.getScenesLamp().getIsFirst() == 0) {//第一次保存
                    mode = lamp.getScenesLamp().getLightModelInfo().getSysOrCus() == 1 ? 1 : 0;
                }
                String mCode = lamp.getScenesLamp().getLampModelID();
                // A lamp whose send failed in this run takes the model ID from the stored snapshot
                // instead of the newly chosen one.
                if (setModeFail(lamp)) {
                    for (LampInfo inLamp : inCollectLamps) {
                        if (inLamp.getLampsID().equals(lamp.getLampsID())) {
                            mCode = inLamp.getScenesLamp().getLampModelID();
                            LogUtils.e(TAG, "使用灯旧的模式id：" + mCode);
                        }
                    }
                }
                lampLists.add(new ApiSceneLamp(0, lamp.getLampsID(), mCode, lamp.getLampsSignCode(), mode));
            }
        }
        // return_index is "2" when no lamp is included and "0" with lamps only. It becomes "1" as
        // soon as any sub-scene is checked.
        String return_index = lampLists.isEmpty() ? "2" : "0";
        ArrayList<String> listString = new ArrayList<>();
        for (UserScenes scenes : listUserScenes) {
            if (scenes.isChecked()) {//加入
                lampLists.add(new ApiSceneLamp(1, scenes.getSceneID(), "", scenes.getSceneSignCode(), 0));
                listString.add(scenes.getSceneID());
                return_index = "1";
            }
        }

        // Removing each stored sub-scene ID from listString detects removed sub-scenes and leaves
        // only the added ones. For example, stored {A,B} and checked {B,C} mark a change for A and
        // leave {C}, which adds "c".
        if (!inCollectScenes.isEmpty()) {
            for (UserScenes inScenes : inCollectScenes) {
                boolean isExist = listString.remove(inScenes.getSceneID());
                if (!isExist) {
                    isModify = true;
                    LogUtils.v(TAG, "原来的子场景被移除:" + SceneUtil.getSceneName(inScenes.getSceneID()));
                }
            }
        }

        if (!listString.isEmpty()) {
            LogUtils.v(TAG, "变化场景：" + listString);
            isModify = true;
            listCmd.add("c");
        }

        //场景时长变化
        if (smartDuration != mScenes.getSceneLightDuration()) {
            // A changed duration is written into mScenes before the request, so the request
            // carries it.
            isModify = true;
            listCmd.add("a");
            mScenes.setSceneLightDuration(smartDuration);
        }

        // With no change at all the screen just closes. Otherwise the reply arrives in
        // modifySceneNameSuccess with modifySceneType 3.
        if (isModify) {
            ApiSceneModify mApiSceneModify = new ApiSceneModify(null,
                    return_index, lampLists.toArray(new ApiSceneLamp[lampLists.size()]),
                    String.valueOf(mScenes.getSceneLightDuration()));
            mPresenter.modifyFunctionScene(Global.currentGroup.getGroupId(), mScenes.getSceneID(), mApiSceneModify);

        } else {
            finish();
        }
    }

    /**
     * True when the lamp's ID appears among this run's failed lamps.
     */
    private boolean setModeFail(LampInfo inLamp) {
        for (LampInfo lamp : failCollectLamps) {
            if (inLamp.getLampsID().equals(lamp.getLampsID())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getScenesInfoSucceed(ScenesParam scenesParam) {
        // A binding reported by the server can only set the in-use flag; it never clears one that
        // hasUse already found.
        if (!mScenes.isHasUse()) {
            mScenes.setHasUse(scenesParam.getIsBinding() == 1);
        }
        updateScene();
        inCollectScenes.clear();
        //给收藏子场景赋值
        ScenesLamp[] scenesLamp = scenesParam.getFunSceneMapping();
        // Entries with lampOrScene 1 check the matching sub-scene. Other entries mark the matching
        // lamp as selected and confirmed, and replace its ScenesLamp with the stored one, which
        // carries isFirst, isSend and the model ID.
        for (ScenesLamp item : scenesLamp) {
            if (item.getLampOrScene() == 1) {//场景
                for (UserScenes scenes : listUserScenes) {
                    if (item.getLampID().equals(scenes.getSceneID())) {
                        scenes.setChecked(true);
                        break;
                    }
                }
            } else {
                for (LampInfo lamp : listLamps) {
                    if (item.getLampID().equals(lamp.getLampsID())) {
                        lamp.setNewCollectCheck(true);
                        lamp.setCollectSelect(true);
                        lamp.setScenesLamp(item);
                    }
                }
            }
        }
        // Clones of the checked sub-scenes form the stored baseline that netSendParams and
        // updateCollect compare against.
        for (UserScenes scenes : listUserScenes) {
            if (scenes.isChecked()) {
                inCollectScenes.add(scenes.clone());
            }
        }
        for (LampInfo lamp : listLamps) {
            if (lamp.isNewCollectCheck()) {
                // Each stored lamp's mode info is resolved before cloning, because setSceneToLamp
                // and updateCollect read getLightModelInfo from this snapshot.
                LightModelInfo mode = SceneUtil.getFunctionModeInfo(lamp, mScenes.getContent(), "1");
                lamp.getScenesLamp().setLightModelInfo(mode);
                inCollectLamps.add(lamp.clone());
            }
        }
    }

    /**
     * 判断场景是否被其他场景或自动化用到
     */
    private boolean hasUse(UserScenes scenesItem) {
        // A scene counts as used when its sign code appears in the sub-scene codes of any
        // temporary scene, or in any automation of the current group. An exception while reading
        // the automations is logged and treated as no use there.
        for (UserScenes scenes : Global.listAllScenes) {
            if (scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd() && scenes.getSecenSignCodes().length > 0) {
                String[] strings = scenes.getSecenSignCodes();
                for (String item : strings) {//此场景在其他场景中使用
                    if (item.equals(scenesItem.getSceneSignCode())) {
                        LogUtils.v(TAG, "已在场景使用：" + SceneUtil.getSceneName(scenes.getSceneID()));
                        return true;
                    }
                }
            }
        }
        try {
            Global.currentGroup.getSmarts();
            for (AutoTimingParam mAutoTimingParam : Global.currentGroup.getSmarts()) {
                String[] strings = mAutoTimingParam.getSceneSignCode();
                for (String item : strings) {//此场景在自动化中使用
                    if (item.equals(scenesItem.getSceneSignCode())) {
                        LogUtils.v(TAG, "已在自动化使用：" + mAutoTimingParam.getName());
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "遍历自动化信息:" + e.getMessage());
        }
        return false;
    }

    @Override
    public void modifySceneNameSuccess(String modifyName, String id, String code) {
        LogUtils.v(TAG, "modifySceneNameSuccess():" + modifySceneType);
        // An empty name is ignored, so the current name stays. ID and sign code are always taken
        // from the reply, which gives a new scene its server identity.
        if (!TextUtils.isEmpty(modifyName)) {
            LogUtils.v(TAG, "修改后新的临时场景名称：" + modifyName);
            mScenes.setSceneName(modifyName);
            ToastUtils.show(getString(R.string.save_success));
        }
        mScenes.setSceneID(id);
        mScenes.setSceneSignCode(code);
        // Posts the scene ID with listCmd so that subscribers can refresh this scene.
        netUpdateScene();
        // Type 2 continues a new scene with its lamp save, and type 3 ends a save by handling
        // failures. For type 0 (rename) nothing follows.
        if (modifySceneType == 2) {
            setSceneToLamp();
        } else if (modifySceneType == 3) {
            dealCollectFail(false);
        }
    }

    private void dealCollectFail(boolean isNet) {
        LogUtils.v(TAG, "dealCollectFail,是否网关通道:" + isNet);
        //获取保存失败的灯信息，并且是自定义模式，进行标记
        List<String> faildID = new ArrayList<>();
        // Failed lamp IDs are collected without duplicates.
        for (LampInfo lampInfo : failCollectLamps) {
            if (!faildID.contains(lampInfo.getLampsID())) {
                faildID.add(lampInfo.getLampsID());
            }
        }
        // For each queued custom-mode lamp that did not fail, a ModifyModeFlag row for scene,
        // model and lamp is updated or created with amend set. setSceneToLamp reads that row when
        // deciding whether to skip an unchanged lamp.
        for (LampInfo lampInfo : toCollectLamps) {
            LightModelInfo modelInfo = lampInfo.getScenesLamp().getLightModelInfo();
            if (modelInfo.getSysOrCus() == 1) {//自定义模式
                if (!faildID.contains(lampInfo.getLampsID())) {//保存到数据库
                    ModifyModeFlag modifyModeFlag = LitePal.where("sceneId=? and modelId=? and lampId=?",
                            mScenes.getSceneID(), modelInfo.getModelID(), lampInfo.getLampsID()).findFirst(ModifyModeFlag.class);
                    if (modifyModeFlag != null) {//存在
                        LogUtils.v(TAG, "ModifyModeFlag   >>>>>> 5");
                        modifyModeFlag.setAmend(true);
                        modifyModeFlag.save();
                    } else {
                        LogUtils.v(TAG, "ModifyModeFlag   >>>>>> 6");
                        ModifyModeFlag mModifyModeFlag = new ModifyModeFlag(mScenes.getSceneID(), modelInfo.getModelID(), lampInfo.getLampsID(), true);
                        mModifyModeFlag.save();
                    }
                }
            }
        }

        // With failures, retry queues exactly the failed lamps again and restarts setParam at
        // index 0. Cancel closes the screen after 350 ms.
        if (!failCollectLamps.isEmpty()) {
            //弹出窗口提示是否需要重试
            CommonSceneDialog mSceneDialog = new CommonSceneDialog(mContext, mActivity);
            mSceneDialog.show(getString(R.string.dialog_scene_tip1), getString(R.string.dialog_scene_tip2), getString(R.string.cancel),
                    new BaseDialog.DialogClickListener() {
                        @Override
                        public void positiveClick(View view) {
                            toCollectLamps.clear();
                            indexCollectLamp = 0;
                            toCollectLamps.addAll(failCollectLamps);
                            failCollectLamps.clear();
                            setParam();
                        }

                        @Override
                        public void negativeClick(View view) {
                            if (isNet) {
                                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_COLLECT_LAMP));
                            }
                            mHandler.postDelayed(() -> finish(), 350);
                        }
                    });
        } else {
            // When every lamp succeeded, a toast is shown and the screen closes after 2 seconds.
            showToast(getString(R.string.toast_collect_2));
            mHandler.postDelayed(() -> finish(), 2000);
        }
        // A gateway run also posts the scene update and, one second later, the collect-lamp event.
        // After a cancel, that event is posted from both places.
        if (isNet) {
            netUpdateScene();
            mHandler.postDelayed(() -> EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_COLLECT_LAMP)), 1000);
        }
    }

    /**
     * 通知场景收藏信息更新
     */
    private void netUpdateScene() {
        // The scene ID is inserted at the front of listCmd, and that same list object travels in
        // the event.
        listCmd.add(0, mScenes.getSceneID());
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setObject(listCmd);
        baseEvent.setEventType(BaseEvent.EventType.MODIFY_COLLECT_UPDATE);
        EventBus.getDefault().post(baseEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        // A system-mode reply is accepted only while a lamp is awaited and only from the awaited
        // device (byte 2, read unsigned, equals deviceId). Status 1 is success; status 2 counts
        // only when the lamp was already confirmed in the scene. Any other status is ignored and
        // left to the timeout.
        if (event.getEventType().equals(BaseEvent.EventType.MSG_SCENE_SAVE_MODE)) {//收到分组返回的系统模式
            byte[] receiver = (byte[]) event.getObject();
            LogUtils.v(TAG, "接收到分组回复系统模式信息：" + DataHandlerUtils.bytesToHexStr(receiver));
            if (isClickedResponse) {//等待回复
                if (receiver.length > 3 && Byte.toUnsignedInt(receiver[2]) == deviceId) {//符合条件
                    byte gReceiver = receiver[3];
                    if (gReceiver == 1) {//分组返回进行修改操作
                        getCollectReply();
                    } else if (gReceiver == 2) {
                        if (operateLamp != null && operateLamp.isNewCollectCheck()) {
                            getCollectReply();
                        }
                    }
                }
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.MSG_VIEW_MODE)) {//收到白光灯分组返回的参数
            // White-light and colour-lamp parameter replies both go through saveCustomParam.
            byte[] receiver = (byte[]) event.getObject();
            LogUtils.v(TAG, "接收到白光灯分组回复自定义模式信息：" + DataHandlerUtils.bytesToHexStr(receiver));
            if (isClickedResponse) {//保存
                saveCustomParam(receiver);
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.MSG_SCENE_MODE_SAVE)) {//彩灯分组返回的参数
            byte[] receiver = (byte[]) event.getObject();
            LogUtils.v(TAG, "接收到彩灯分组回复自定义模式信息：" + DataHandlerUtils.bytesToHexStr(receiver));
            if (isClickedResponse) {//保存
                saveCustomParam(receiver);
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.MSG_RESET_LAMP)) {//重置灯具返回的参数
            byte[] receiver = (byte[]) event.getObject();
            LogUtils.v(TAG, "接收到清除模式信息：" + DataHandlerUtils.bytesToHexStr(receiver));
            if (isClickedResponse) {//保存
                // A reset reply is acted on only while a lamp is awaited.
                resetLamp(receiver);
            }
        }
    }

    //重置灯具
    private void resetLamp(byte[] resetByte) {
        // A successful reset (status 1) deletes the lamp's custom mode rows and gives the
        // re-resolved mode to both the queued copy and the lamp in listLamps. It then tells the
        // presenter and counts the lamp as failed through getSceneReplyOut, so the sequence moves
        // on.
        if (resetByte.length > 3 && Byte.toUnsignedInt(resetByte[2]) == deviceId) {//符合条件
            if (resetByte[3] == 1) {//重置成功
                isClickedResponse = false;
                mHandler.removeCallbacks(groupingSceneOut);
                LampInfo lampInfo = toCollectLamps.get(indexCollectLamp);
                LitePal.deleteAll(LightModelInfo.class, "LampID=? and SysOrCus=?", lampInfo.getLampsID(), "1");
                LightModelInfo myModeInfo = SceneUtil.getFunctionMode(lampInfo, mScenes.getContent(), "1");
                lampInfo.getScenesLamp().setLightModelInfo(myModeInfo);
                lampInfo.getScenesLamp().setLampModelID(myModeInfo.getModelID());
                for (LampInfo lamp : listLamps) {
                    if (lamp.getLampsID().equals(lampInfo.getLampsID())) {
                        lamp.getScenesLamp().setLightModelInfo(myModeInfo);
                        lamp.getScenesLamp().setLampModelID(myModeInfo.getModelID());
                        break;
                    }
                }
                mPresenter.resetLamp(lampInfo.getLampsID());
                getSceneReplyOut();
            }
        }
    }

    //存储自定义参数
    private void saveCustomParam(byte[] saveByte) {
        // Status 1 succeeds, and 2 succeeds only for a lamp already confirmed in the scene. Status
        // 0 means the lamp's scene memory is full: a tip is shown and the lamp counts as failed.
        // Any other value is left to the timeout.
        if (saveByte.length > 3 && Byte.toUnsignedInt(saveByte[2]) == deviceId) {//符合条件
            byte gSuccess = saveByte[3];
            if (gSuccess == 1) {//分组返回进行修改操作
                getCollectReply();
            } else if (gSuccess == 2) {
                LogUtils.v(TAG, "场景未绑定");
                if (operateLamp != null && operateLamp.isNewCollectCheck()) {
                    getCollectReply();
                }
            } else if (gSuccess == 0) {
                LogUtils.v(TAG, "场景内存已满");
                isClickedResponse = false;
                mHandler.removeCallbacks(groupingSceneOut);
                new ManagerTipDialog(mContext, mActivity).show(mActivity.getString(R.string.dialog_scene_content1));
                getSceneReplyOut();
            }
        }
    }

    /**
     * 获取分组回复
     */
    private void getCollectReply() {
        // The awaited device's lamp in listLamps takes its current selection as its confirmed
        // membership. Matching by device number also reaches it when the queue holds a clone from
        // a retry.
        for (LampInfo lamp : listLamps) {
            if (Integer.parseInt(lamp.getLampsSignCode()) == deviceId) {
                lamp.setNewCollectCheck(lamp.isCollectSelect());
            }
        }
        isClickedResponse = false;
        // The pending timeout is cancelled before moving on; otherwise it would later count
        // whichever lamp is current as failed.
        mHandler.removeCallbacks(groupingSceneOut);
        if (++indexCollectLamp < toCollectLamps.size()) {
            DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
            LampInfo collectLamp = toCollectLamps.get(indexCollectLamp);
            // The next lamp is sent 300 ms later, directly through getNetStateSucceed.
            mHandler.postDelayed(() -> getNetStateSucceed(collectLamp, collectLamp.isCollectSelect()), 300);
        } else {
            updateCollect();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and clearing every handler task keeps reply events, timeouts, delayed
        // packet writes and delayed finish calls from running after the activity is gone.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    /**
     * 等待设备回复超时
     */
    private final Runnable groupingSceneOut = this::getSceneReplyOut;
}
