/*
 * Lets the user pick which lamps of the current group belong to an application scene, then writes
 * each lamp's change and saves the new member list through the presenter. Lamps start in two
 * adapter groups, split by LampUtil.canUseApply, and getScenesInfoSucceed marks the lamps that are
 * already members. On save, setSceneToLamp compares the ticked lamps with that loaded snapshot and
 * queues only the lamps that differ. With Bluetooth, setParam starts a loop that sends to one lamp
 * at a time and waits for a reply event or a 10-second timeout. Without Bluetooth, the whole queue
 * goes to a gateway, which is then polled until every lamp confirms or the time runs out. Both
 * paths end in dealCollectFail, which offers to retry the lamps that failed.
 */
package com.dalronex.light.ui.activity.applyscene;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.GroupSceneLampAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.scene.ApiAddCollectBean;
import com.dalronex.light.bean.scene.ApiCollectLamp;
import com.dalronex.light.bean.scene.ApiCollectModify;
import com.dalronex.light.bean.scene.ApiGatewayCollect;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.lamp.CollectLampInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.AppScenesLamp;
import com.dalronex.light.entity.scenes.ColorParam;
import com.dalronex.light.entity.scenes.ExpandSceneLampBean;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.entity.scenes.ThreeParameters;
import com.dalronex.light.enums.BleCmdEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.LampClassTypeEnum;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.enums.SceneCmdTypeEnum;
import com.dalronex.light.enums.SceneModeTypeEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Constant;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.Collect;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.model.ModifyModeFlag;
import com.dalronex.light.mvp.presenter.scenes.CollectInfoPresenter;
import com.dalronex.light.mvp.pvicontract.scenes.ICollectInfoContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.dialog.CommonSceneDialog;
import com.dalronex.light.ui.views.dialog.LampSelectDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.ui.views.loading.DialogSceneUtils;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.GroupCollectUtil;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.colorconvert.Converter;
import com.dalronex.light.utils.colorconvert.RGB;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * The presenter reports network checks, scene loading, gateway sends and scene saves through the
 * contract view methods. All of them read and change the same instance fields as the Bluetooth
 * reply handler.
 */
public class SceneAppListActivity extends BaseTitleMvpActivity<CollectInfoPresenter> implements ICollectInfoContract.View {
    @BindView(R.id.edit_tv)
    SuperDialogEditText etSmartName;

    @BindView(R.id.rv_data2)
    RecyclerView rvData2;

    @BindView(R.id.iv_search_cancel)
    ImageView ivSearchCancel;

    @BindView(R.id.tv_condition_des)
    TextView tvCondition;

    @BindView(R.id.tv_smart_confirm)
    TextView tvConfirm;

    @BindView(R.id.tv_select)
    TextView tvSelect;

    /**
     * True only while a Bluetooth command for the current lamp waits for its reply. The event
     * handler ignores device replies while it is false, and each reply or timeout path sets it
     * back to false.
     */
    private boolean isClickedResponse;
    /**
     * Bound to the main looper, so the reply timeout, the delayed packet writes, the gateway polls
     * and the delayed finish all run on the thread that also receives the MAIN-mode EventBus
     * replies.
     */
    private Handler mHandler;

    private GroupSceneLampAdapter checkedLampsAdapter;
    /**
     * The lamp whose command is in flight. The reply handlers read its member flag when a device
     * answers with status 0x02.
     */
    private LampInfo operateLamp;
    /**
     * Position in toCollectLamps of the lamp being written. It advances on each reply or timeout,
     * and gateway confirmations also increase it.
     */
    private int indexCollectLamp;
    /**
     * Sign code of the last lamp sent to, parsed as a decimal number. Replies are matched by
     * comparing it with the unsigned byte at index 2.
     */
    private int deviceId;
    private Collect mScenes;
    /**
     * Set to 0 by a name change, 2 by scene creation and 3 by a lamp save. modifySceneNameSuccess
     * branches on this value to decide what comes next.
     */
    private int modifySceneType;
    /**
     * Set once any lamp has been queued. updateCollect sends the member list to the server only
     * when it is true and otherwise just closes the screen. Nothing resets it to false.
     */
    private boolean isModify;
    /**
     * Start time of the gateway confirmation window that netGetCheckSuccess measures against.
     */
    private long operateStartTime;
    /**
     * A new list holding the same LampInfo objects as Global.currentGroupLamps. The flags set here
     * therefore also change those shared objects.
     */
    private final ArrayList<LampInfo> listLamps = new ArrayList<>();
    /**
     * Lamps queued in this run, in send order. indexCollectLamp walks through this list.
     */
    private final ArrayList<LampInfo> toCollectLamps = new ArrayList<>();  //本次分组的所有场景收藏灯具
    /**
     * Clones taken when the scene loads. They are the baseline that setSceneToLamp and
     * updateCollect compare against.
     */
    private final ArrayList<LampInfo> inCollectLamps = new ArrayList<>();//已在场景内的收藏灯信息
    /**
     * Gets one "b" entry for each queued lamp. netUpdateCollect posts these entries behind the
     * scene ID and then empties the list.
     */
    private final ArrayList<String> listCmd = new ArrayList<>();//变动场景的集合
    /**
     * Lamps that timed out or were refused in the Bluetooth path. In the gateway path it holds
     * every sent lamp that is not yet confirmed.
     */
    private final ArrayList<LampInfo> failCollectLamps = new ArrayList<>();//失败收藏灯信息
    /**
     * Maps each type nickname to the first lamp found with it. The filter dialog uses this map for
     * its choices.
     */
    private final HashMap<String, LampInfo> lampTypes = new HashMap<>();
    /**
     * Nickname of the active type filter, or "" when no filter is applied.
     */
    private String curSelectType = "";
    /**
     * Holds the two adapter group beans. Their child lists are expandLamps1 and expandLamps2, so
     * refilling those lists in place and notifying the adapter updates the view.
     */
    private final ArrayList<ExpandSceneLampBean> groups = new ArrayList<>();
    /**
     * Lamps that pass LampUtil.canUseApply go here; expandLamps2 gets every other shown lamp.
     */
    private final ArrayList<LampInfo> expandLamps1 = new ArrayList<>();
    private final ArrayList<LampInfo> expandLamps2 = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_collect_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // From API 33 the typed getSerializableExtra overload is used; older releases need the
        // untyped call and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mScenes = getIntent().getSerializableExtra("ScenesInfo", Collect.class);
        } else {
            mScenes = (Collect) getIntent().getSerializableExtra("ScenesInfo");
        }
        mHandler = new Handler(Looper.getMainLooper());
        titleName.setText(getString(R.string.scene_all_night));
        // Without a scene in the intent the screen closes, because every later step reads mScenes.
        if (mScenes != null) {
            if (!TextUtils.isEmpty(mScenes.getCollectID())) {//是修改已存在的应用场景名称
                etSmartName.setText(SceneUtil.getAppSceneName(mScenes.getCollectID()));
                // Only an existing scene has an ID to load members for. The reply reaches
                // getScenesInfoSucceed.
                mPresenter.getScenesInfo(mScenes.getCollectID());
            } else {//是新建应用场景
                LogUtils.v(TAG, "这是一个新建应用场景");
                // A new scene has no server record to rename yet. Its name is kept locally and
                // sent with addAppScene.
                tvConfirm.setVisibility(View.GONE);
                etSmartName.setText(mScenes.getCollectName());
            }
            // Runs right after the request is sent. The lamp list is ready before the member
            // reply, and getScenesInfoSucceed expects that.
            initData();
        } else {
            finish();
        }
        // Registration must happen before any command is sent, because device replies arrive only
        // as EventBus events. onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    //修改场景名称
    private void modifyStyle() {
        // Clears focus and hides the keyboard before any checks, so the keyboard closes even if
        // the save is refused.
        etSmartName.clearFocus();
        ((InputMethodManager) Objects.requireNonNull(getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(etSmartName.getWindowToken(), 0);
        // Needs the MANAGER_SMART group permission. Without it the user only sees a no-authority
        // tip.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            String name = Objects.requireNonNull(etSmartName.getText()).toString();
            if (!TextUtils.isEmpty(name)) {
                // An existing scene is renamed on the server with modifySceneType 0. The callback
                // then only updates the local copy and posts pending commands.
                if (!TextUtils.isEmpty(mScenes.getCollectID())) {
                    modifySceneType = 0;
                    // The style value comes from the current scene converted by BitmapTools, so
                    // the rename keeps the scene's other style settings.
                    int nameStyle = SceneUtil.getModifyStyle(BitmapTools.conversionUserScenes(mScenes));
                    ApiSceneStyleModify styleModify = new ApiSceneStyleModify(nameStyle, name);
                    mPresenter.modifyAllSceneStyle(Global.currentGroup.getGroupId(), mScenes.getCollectID(), styleModify);
                } else {
                    // A new scene only stores the name. addAppScene sends it later.
                    mScenes.setCollectName(name);
                }
            } else {
                ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    private void initData() {
        // Clears the list before filling it. The group lists and beans are not cleared, so this
        // method expects to run once per screen.
        listLamps.clear();
        listLamps.addAll(Global.currentGroupLamps);
        for (LampInfo lampInfo : listLamps) {
            // Looks up the lamp's type record. Lamps with no record are not added to the filter
            // types, but they still appear in the list.
            LampTypeInfo typeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
            if (typeInfo != null) {
                // Uses the nickname for the app language when it is set. When it is blank, or for
                // any other language, the US nickname is used.
                if (SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd() && !TextUtils.isEmpty(typeInfo.getLampType_ChNickName())) {
                    initLampType(typeInfo.getLampType_ChNickName(), lampInfo);
                } else if (SmartHomeApp.languageNum == LangEnum.LANG_FR.getCmd() && !TextUtils.isEmpty(typeInfo.getLampType_FrNickName())) {
                    initLampType(typeInfo.getLampType_FrNickName(), lampInfo);
                } else if (SmartHomeApp.languageNum == LangEnum.LANG_ES.getCmd() && !TextUtils.isEmpty(typeInfo.getLampType_SpNickName())) {
                    initLampType(typeInfo.getLampType_SpNickName(), lampInfo);
                } else {
                    initLampType(typeInfo.getLampType_UsNickName(), lampInfo);
                }
            }
            // The check flag marks the lamp as shown under the type filter. The new-collect flag
            // marks it as a member, and the collect-select flag marks it as ticked. All lamps
            // start shown, not members and not ticked.
            lampInfo.setCheck(true);
            lampInfo.setNewCollectCheck(false);
            lampInfo.setCollectSelect(false);
            // Gives each lamp a default scene entry whose model comes from
            // SceneUtil.getFunctionMode. getScenesInfoSucceed replaces this entry for lamps that
            // are already members.
            AppScenesLamp scenesLamp = new AppScenesLamp();
            scenesLamp.setLampsID(lampInfo.getLampsID());
            scenesLamp.setLampOrScene(0);
            scenesLamp.setLampsMac(lampInfo.getLampsMac());
            LightModelInfo modelInfo = SceneUtil.getFunctionMode(lampInfo, mScenes.getContent(), "0");
            if (modelInfo != null) {
                scenesLamp.setLampModel(modelInfo.getModelID());
            }
            lampInfo.setAppScenesLamp(scenesLamp);
            // Same split as clickSearchCancel and getScenesInfoSucceed. Only lamps in the first
            // group can be ticked by select-all.
            if (LampUtil.canUseApply(lampInfo)) {
                expandLamps1.add(lampInfo);
            } else {
                expandLamps2.add(lampInfo);
            }
        }
        // Group 0 holds the lamps that pass canUseApply, and group 1 holds the rest. The adapter
        // gets the scene content and ID so it can show each lamp's mode.
        ExpandSceneLampBean connectLamp = new ExpandSceneLampBean(0, 0, true);
        connectLamp.setChildren(expandLamps1);

        ExpandSceneLampBean unConnectLamp = new ExpandSceneLampBean(1, 1, true);
        unConnectLamp.setChildren(expandLamps2);

        groups.add(connectLamp);
        groups.add(unConnectLamp);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvData2.setLayoutManager(linearLayoutManager);
        checkedLampsAdapter = new GroupSceneLampAdapter(mActivity, groups, mScenes.getContent(), mScenes.getCollectID());
        rvData2.setAdapter(checkedLampsAdapter);
        //设置更新监听
        etSmartName.setEditListener((sequence, start, before, count) -> {
            // The listener only updates a new scene's name. An existing scene is renamed through
            // the confirm button and modifyStyle.
            if (TextUtils.isEmpty(mScenes.getCollectID())) {
                if (!TextUtils.isEmpty(sequence)) {
                    mScenes.setCollectName(sequence.toString());
                } else {
                    ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
                }
            }
        });
    }

    /**
     * Keeps the first lamp seen for each nickname, so the filter lists every type once.
     */
    private void initLampType(String typeName, LampInfo lampInfo) {
        if (!lampTypes.containsKey(typeName)) {
            lampTypes.put(typeName, lampInfo);
        }
    }

    /**
     * For a new scene, complete first creates the scene on the server. Its success callback, with
     * type 2, then runs setSceneToLamp.
     */
    @OnClick({R.id.tv_complete, R.id.tv_select, R.id.tv_condition_des, R.id.iv_search_cancel, R.id.tv_smart_confirm})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_complete) {
            if (TextUtils.isEmpty(mScenes.getCollectID())) {//新建应用场景,先添加网关上的应用场景
                modifySceneType = 2;
                addAppScene();
            } else {//修改原有的应用场景
                setSceneToLamp();
            }
        } else if (viewId == R.id.tv_select) {
            updateSelect();
        } else if (viewId == R.id.tv_condition_des) {
            clickSearch();
        } else if (viewId == R.id.iv_search_cancel) {
            clickSearchCancel();
        } else if (viewId == R.id.tv_smart_confirm) {
            modifyStyle();
        }
    }

    /**
     * Removes the type filter: every lamp is shown again, the list is sorted and the two groups
     * are rebuilt.
     */
    private void clickSearchCancel() {
        ivSearchCancel.setVisibility(View.GONE);
        tvCondition.setText(getString(R.string.str_search));
        curSelectType = "";
        //设置使用的字段
        for (LampInfo lampInfo : listLamps) {
            lampInfo.setCheck(true);
        }
        // Sorting before the groups are rebuilt means the groups follow the sorted order.
        orderLamps();
        expandLamps1.clear();
        expandLamps2.clear();
        for (LampInfo lampInfo : listLamps) {
            if (LampUtil.canUseApply(lampInfo)) {
                expandLamps1.add(lampInfo);
            } else {
                expandLamps2.add(lampInfo);
            }
        }
        checkedLampsAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the type picker with the current filter and the known nicknames. The callback hides
     * the lamps of other types and rebuilds both groups.
     */
    private void clickSearch() {
        LampSelectDialog lampSelectDialog = new LampSelectDialog(mContext, mActivity);
        lampSelectDialog.show(curSelectType, lampTypes, curLampType -> {
            // Resets the select-all label. The next tap on it ticks the lamps now shown.
            tvSelect.setText(getString(R.string.title_left_1));
            expandLamps1.clear();
            expandLamps2.clear();
            orderLamps();
            //设置使用的字段
            for (LampInfo lampInfo : listLamps) {
                lampInfo.setCheck(false);
                // The chosen type is compared with the same nickname used for the type list. Lamps
                // of other types are hidden and left out of both groups.
                LampTypeInfo typeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
                if (typeInfo != null) {
                    if (SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd() && !TextUtils.isEmpty(typeInfo.getLampType_ChNickName())) {
                        if (typeInfo.getLampType_ChNickName().equals(curLampType)) {
                            lampInfo.setCheck(true);
                        }
                    } else if (SmartHomeApp.languageNum == LangEnum.LANG_FR.getCmd() && !TextUtils.isEmpty(typeInfo.getLampType_FrNickName())) {
                        if (typeInfo.getLampType_FrNickName().equals(curLampType)) {
                            lampInfo.setCheck(true);
                        }
                    } else if (SmartHomeApp.languageNum == LangEnum.LANG_ES.getCmd() && !TextUtils.isEmpty(typeInfo.getLampType_SpNickName())) {
                        if (typeInfo.getLampType_SpNickName().equals(curLampType)) {
                            lampInfo.setCheck(true);
                        }
                    } else {
                        // Uses TextUtils.equals here, which accepts a null US nickname. The
                        // branches above only compare nicknames already known to be non-empty.
                        if (TextUtils.equals(typeInfo.getLampType_UsNickName(), curLampType)) {
                            lampInfo.setCheck(true);
                        }
                    }
                }
                // Lamps that are not checked are not shown. They keep their tick, though, and
                // setSceneToLamp still acts on hidden ticked lamps.
                if (lampInfo.isCheck()) {
                    if (LampUtil.canUseApply(lampInfo)) {
                        expandLamps1.add(lampInfo);
                    } else {
                        expandLamps2.add(lampInfo);
                    }
                }
            }
            checkedLampsAdapter.notifyDataSetChanged();
            tvCondition.setText(curLampType);
            curSelectType = curLampType;
            ivSearchCancel.setVisibility(View.VISIBLE);
        });
    }

    /**
     * 灯具排序
     */
    private void orderLamps() {
        LampUtil.lampSort(listLamps, true, true, false);
    }

    /**
     * 更新全选
     */
    private void updateSelect() {
        // The label text holds the toggle state. Showing title_left_1 means the next tap ticks the
        // lamps, and showing cancel means it unticks them.
        if (getString(R.string.title_left_1).equals(tvSelect.getText().toString())) {
            for (LampInfo lampInfo : listLamps) {
                // Only lamps that are shown under the filter and pass canUseApply change. Lamps in
                // the second group are never ticked this way.
                if (lampInfo.isCheck() && LampUtil.canUseApply(lampInfo)) {
                    lampInfo.setCollectSelect(true);
                }
            }
            tvSelect.setText(getString(R.string.cancel));
        } else {
            for (LampInfo lampInfo : listLamps) {
                if (lampInfo.isCheck() && LampUtil.canUseApply(lampInfo)) {
                    lampInfo.setCollectSelect(false);
                }
            }
            tvSelect.setText(getString(R.string.title_left_1));
        }
        checkedLampsAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the scene on the server, which needs the MANAGER_DEVICE permission. The sign code is
     * generated from all known scenes and stored before the request, because every later command
     * parses it as hex.
     */
    private void addAppScene() {
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            String sign = GroupCollectUtil.getSceneId(Global.listAllScenes);
            mScenes.setCollectSignCode(sign);
            ApiAddCollectBean apiAddCollectBean = new ApiAddCollectBean(mScenes.getCollectName(), mScenes.getCollectSignCode(), mScenes.getCollectSortID(), mScenes.getSceneType(), mScenes.getBackGroudID(), mScenes.getIconID());
            mPresenter.addApplyScene(Global.currentGroup.getGroupId(), apiAddCollectBean);
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * Builds the queue of lamps to write from the difference between the current ticks and the
     * loaded members. Then it starts sending, or saves at once when nothing changed. Any exception
     * is only logged, so no dialog opens and nothing is sent.
     */
    private void setSceneToLamp() {
        try {
            modifySceneType = 3;
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
                failCollectLamps.clear();
                toCollectLamps.clear();
                indexCollectLamp = 0;
                // Each lamp falls into one of four cases. A ticked non-member is queued to be
                // added. A ticked member is queued when its model or content changed, or when the
                // rules below say so. An unticked member is queued to be removed. An unticked
                // non-member is ignored.
                for (LampInfo selectLamp : listLamps) {
                    if (selectLamp.isCollectSelect()) {//选中的
                        boolean isHas = false;
                        for (LampInfo inCollectLamp : inCollectLamps) {
                            if (selectLamp.getLampsID().equals(inCollectLamp.getLampsID())) {
                                // When the model IDs differ, the lamp stays queued. The break
                                // below still ends the search, because the lamp ID matched.
                                if (selectLamp.getAppScenesLamp().getLampModel().equals(inCollectLamp.getAppScenesLamp().getLampModel())) {
                                    LogUtils.v(TAG, "已存在灯具：" + selectLamp + "/选择的灯具:" + inCollectLamp);
                                    String modelID = selectLamp.getAppScenesLamp().getLightModelInfo().getModelID();
                                    // A mode with an empty model ID counts as unchanged, and the
                                    // lamp is skipped.
                                    if (TextUtils.isEmpty(modelID)) {
                                        isHas = true;
                                    } else {
                                        // Equal content alone is not enough to skip. Skipping also
                                        // needs the stored entry's isSend to be 0, so a lamp whose
                                        // isSend is not 0 is sent again even when nothing changed.
                                        if (selectLamp.getAppScenesLamp().getLightModelInfo().getContent().equals(inCollectLamp.getAppScenesLamp().getLightModelInfo().getContent())) {
                                            LogUtils.v(TAG, "模式id相同，参数相同");
                                            if (inCollectLamp.getScenesLamp().getIsSend() == 0) {//已添加的没有发送到设备
                                                try {
                                                    // dealCollectFail writes this flag after a
                                                    // successful custom-mode save. With no flag, or with
                                                    // the flag marked amended, the lamp is skipped. With
                                                    // a flag that is not amended, it is sent again. A
                                                    // failed query also counts as a skip.
                                                    ModifyModeFlag modifyModeFlag = LitePal.where("sceneId=? and modelId=? and lampId=?", mScenes.getCollectID(), modelID, selectLamp.getLampsID()).findFirst(ModifyModeFlag.class);
                                                    if (modifyModeFlag == null) {
                                                        isHas = true;
                                                    } else {
                                                        LogUtils.v(TAG, "ModifyModeFlag   >>>>>> 3");
                                                        if (modifyModeFlag.isAmend()) {//本地记录已标记为保存成功
                                                            isHas = true;
                                                        } else {
                                                            LogUtils.v(TAG, "ModifyModeFlag   >>>>>> 4");
                                                        }
                                                    }
                                                } catch (Exception exception) {
                                                    LogUtils.e(TAG, "查询数据出错:" + exception.getMessage());
                                                    isHas = true;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Lamp IDs are unique within the baseline, so the search stops at
                                // the first match.
                                break;
                            }
                        }
                        // Each queued lamp also adds one "b" to listCmd, which netUpdateCollect
                        // posts later.
                        if (!isHas) {
                            toCollectLamps.add(selectLamp);
                            listCmd.add("b");
                            LogUtils.v(TAG, "添加入场景的灯具：" + selectLamp.getLampsName());
                        }
                    } else {//未选中的
                        // An unticked lamp is queued only when it was a member. netSendParams and
                        // getSendParamCmd then send it as a removal.
                        for (LampInfo inCollectLamp : inCollectLamps) {
                            if (selectLamp.getLampsID().equals(inCollectLamp.getLampsID())) {
                                toCollectLamps.add(selectLamp);
                                listCmd.add("b");
                                LogUtils.v(TAG, "退应用场景的灯具：" + selectLamp.getLampsName());
                                break;
                            }
                        }
                    }
                }
                // isModify is set only when something changes. With an empty queue, updateCollect
                // saves the list if an earlier run set isModify, and otherwise closes the screen.
                if (!toCollectLamps.isEmpty()) {
                    isModify = true;
                    setParam();
                } else {
                    updateCollect();
                }
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    private void setParam() {
        // Shows progress as position and total. For example, index 0 of 3 shows "(1/3)". This call
        // needs a non-empty queue, because the Bluetooth branch reads toCollectLamps at
        // indexCollectLamp.
        DialogSceneUtils.createLoadingDialog(mContext, "(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
        // With Bluetooth, the presenter first checks the network status for the current lamp.
        // getNetStateSucceed then sends, and getNetStateFail stops the run.
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            operateLamp = toCollectLamps.get(indexCollectLamp);
            mPresenter.getNetStatus(operateLamp, operateLamp.isCollectSelect());
        } else {
            // Without Bluetooth, the gateway gets the whole queue in one request. Otherwise the
            // dialog closes and a gateway tip is shown.
            if (CommonShow.runGateway()) {
                LogUtils.v(TAG, "启用网关分组");
                netSendParams();
                // Every gateway lamp starts as failed. netGetCheckSuccess removes lamps as the
                // gateway confirms them.
                failCollectLamps.addAll(toCollectLamps);
            } else {
                DialogSceneUtils.closeDialog();
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }

    /**
     * Sends the Bluetooth commands for one lamp and then waits for its reply. If the connection is
     * gone, the dialog closes and the loop stops without saving.
     */
    @Override
    public void getNetStateSucceed(LampInfo lampInfo, boolean isSelect) {
        LogUtils.v(TAG, "保存设备：" + lampInfo);
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                operateLamp = lampInfo;
                // Sets deviceId before isClickedResponse is armed. Replies for the lamp are
                // therefore matched against the right ID.
                getSendParamCmd(lampInfo, isSelect, false);
                isClickedResponse = true;
                // If no reply arrives within 10 seconds, groupingOut marks the lamp as failed and
                // moves on. The reply handlers cancel this timeout.
                mHandler.postDelayed(groupingOut, 10000);
            } else {
                DialogSceneUtils.closeDialog();
            }
        } catch (Exception e) {
            DialogSceneUtils.closeDialog();
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * Builds one gateway entry for each queued lamp, in queue order. Each entry carries the hex
     * command that the Bluetooth path would write.
     */
    private void netSendParams() {
        ApiGatewayCollect[] gatewayLamps = new ApiGatewayCollect[toCollectLamps.size()];
        for (int i = 0; i < toCollectLamps.size(); i++) {
            LampInfo lampInfo = toCollectLamps.get(i);//操作的灯具
            String lampsId = lampInfo.getLampsID();
            String modelId = lampInfo.getAppScenesLamp().getLampModel();
            int isActive;
            String param;
            if (lampInfo.isCollectSelect()) {//选中的添加到应用场景
                // A ticked lamp that is already a member gets 2, and a ticked new lamp gets 1. Any
                // unticked lamp gets 3 and a delete command.
                isActive = lampInfo.isNewCollectCheck() ? 2 : 1;
                param = getSendParamCmd(lampInfo, true, true);
            } else {//未选中的删除应用场景
                isActive = 3;
                param = getSendParamCmd(lampInfo, false, true);
            }
            ApiGatewayCollect gatewayCollect = new ApiGatewayCollect(isActive, lampsId, modelId, param, lampInfo.getAppScenesLamp().getIsFirst());
            gatewayCollect.setIsSend(lampInfo.getAppScenesLamp().getIsSend());
            gatewayLamps[i] = gatewayCollect;
        }
        // Sends the scene ID, name and all entries in one request, with null as the fourth
        // argument. netSetCmdSuccess then starts polling.
        mPresenter.netSetScene(Global.currentGroup.getGroupId(), mScenes.getCollectID(), mScenes.getCollectName(), null, gatewayLamps);
    }

    //获取发送参数
    private String getSendParamCmd(LampInfo lampInfo, boolean isAdd, boolean isNet) {
        // Returns "" whenever it writes over Bluetooth or throws. Only gateway calls, with isNet
        // true, get a hex string back. Any exception, such as a missing mode record or a sign code
        // that does not parse, is only logged. In the Bluetooth path the armed timeout then marks
        // the lamp as failed.
        String sendParam = "";
        try {
            // Stores the lamp's ID for matching replies. A sign code of "12" gives 12, because the
            // parse is decimal.
            this.deviceId = Integer.parseInt(lampInfo.getLampsSignCode());
            String modelId = lampInfo.getAppScenesLamp().getLampModel();//场景内需要模式id
            // Looks up the mode by the lamp's model ID. Its number is the code sent for system
            // modes.
            LightModelInfo modeInfo = LitePal.where("ModelID=?", modelId).findFirst(LightModelInfo.class);
            int collectCode = modeInfo.getModelNumber();
            if (isAdd) {//分组 添加到应用场景
                if (modeInfo.getSysOrCus() == 0) {//系统模式
                    if (isNet) {
                        // The scene sign code is parsed as hex. For example, "1A" gives 26. A
                        // system mode needs only one command holding the scene, device, modify
                        // mark and mode number.
                        sendParam = DataHandlerUtils.bytesToHexStr(BleCmdManager.dataNetApplyMode(Integer.parseInt(mScenes.getCollectSignCode(), 16), deviceId, SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd(), collectCode));
                    } else if (SmartHomeApp.bleManagerUtil != null) {
                        SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetApplyMode(Integer.parseInt(mScenes.getCollectSignCode(), 16), deviceId, SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd(), collectCode));
                    }
                } else {//自定义模式
                    // Class-4 lamps use sendCustomParam2 only for model type 1, and use
                    // sendCustomParam otherwise. Lamps of every other class always use
                    // sendCustomParam2.
                    if (LampClassTypeEnum.LAMP_CLASS4.getCmd().contains(SceneUtil.getLampClass(lampInfo))) {
                        if (modeInfo.getModelType() == 1) {
                            sendParam = sendCustomParam2(lampInfo, modeInfo, isNet);
                        } else {
                            sendParam = sendCustomParam(lampInfo, modeInfo, isNet);
                        }
                    } else {
                        sendParam = sendCustomParam2(lampInfo, modeInfo, isNet);
                    }
                }
            } else {//分组 从应用场景删除
                int sceneId = Integer.parseInt(mScenes.getCollectSignCode(), 16);
                int mark = SceneCmdTypeEnum.SCENE_CMD_DELETE.getCmd();
                // A removal sends the mode number for a system mode. For a custom mode it sends
                // the fixed code 1.
                if (modeInfo.getSysOrCus() != 0) {
                    collectCode = 1;
                }
                if (isNet) {
                    sendParam = DataHandlerUtils.bytesToHexStr(BleCmdManager.dataNetApplyMode(sceneId, deviceId, mark, collectCode));
                } else if (SmartHomeApp.bleManagerUtil != null) {
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetApplyMode(sceneId, deviceId, mark, collectCode));
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getSendParamCmd 异常信息：" + e.getMessage());
        }
        return sendParam;
    }

    /**
     * Builds a custom colour-mode command. Over Bluetooth it writes the command as two packets,
     * and for the gateway it returns one hex string. It returns "" after a Bluetooth write and on
     * any exception.
     */
    private String sendCustomParam(LampInfo lampInfo, LightModelInfo modelInfo, boolean isNet) {
        LogUtils.v(TAG, "sendCustomParam()" + modelInfo);
        int markAdd;
        // An isFirst value of 0 selects the add mark, and any other value selects the modify mark.
        if (lampInfo.getAppScenesLamp().getIsFirst() == 0) {
            markAdd = SceneCmdTypeEnum.SCENE_CMD_ADD.getCmd();
        } else {
            markAdd = SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd();
        }
        // cmd collects the full gateway form. cmd1 is Bluetooth packet 0, holding the mark, scene,
        // change mode and the first two hues. cmd2 is packet 1, holding the other five hues.
        StringBuilder cmd = new StringBuilder();
        StringBuilder cmd1 = new StringBuilder();
        try {
            // Only the gateway form starts with the header, the lamp's decimal sign code and the
            // save command.
            if (isNet) {
                cmd.append(DataHandlerUtils.numToHex8(0xf0));//包头
                cmd.append(DataHandlerUtils.numToHex8(Integer.parseInt(lampInfo.getLampsSignCode())));
                cmd.append(DataHandlerUtils.numToHex8(BleCmdEnum.APPLY_SCENE_MODE_SAVE.getCmd()));
            }
            String content = modelInfo.getContent();
            Gson gson = new Gson();
            Type type = new TypeToken<ColorParam>() {
            }.getType();
            ColorParam colorParam = gson.fromJson(content, type);
            String[] rgbs = colorParam.getColorList();
            cmd.append(DataHandlerUtils.numToHex8(markAdd));
            cmd1.append(DataHandlerUtils.numToHex8(markAdd));
            cmd.append(DataHandlerUtils.numToHex8(Integer.parseInt(mScenes.getCollectSignCode(), 16)));
            cmd1.append(DataHandlerUtils.numToHex8(Integer.parseInt(mScenes.getCollectSignCode(), 16)));
            // With fewer than two colours there is nothing to change between, so the change mode
            // is forced to WAY0.
            if (rgbs.length < 2) {
                cmd.append(DataHandlerUtils.numToHex8(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd()));
                cmd1.append(DataHandlerUtils.numToHex8(SceneModeTypeEnum.SCENE_CHANGE_WAY0.getCmd()));
            } else {
                cmd.append(DataHandlerUtils.numToHex8(colorParam.getChangeWay()));
                cmd1.append(DataHandlerUtils.numToHex8(colorParam.getChangeWay()));
            }
            // There are seven hue slots, and unused slots stay 255. An eighth colour throws
            // ArrayIndexOutOfBoundsException, which the catch logs before the method returns "".
            int[] GB = {255, 255, 255, 255, 255, 255, 255};
            int index = 0;
            // Each colour is read as "RRGGBB" hex pairs, with b taking the rest of the string, and
            // then turned into a hue. For example, "FF0000" gives r 255, g 0 and b 0.
            for (String s : rgbs) {
                String r = s.substring(0, 2);
                String g = s.substring(2, 4);
                String b = s.substring(4);
                RGB rgb = new RGB(Integer.parseInt(r, 16), Integer.parseInt(g, 16), Integer.parseInt(b, 16));
                int add0 = Converter.getH(rgb);
                GB[index] = add0;
                index += 1;
            }
            // Slots 0 and 1 end packet 0, and slots 2 to 6 make up packet 1. cmd gets all seven in
            // order.
            for (int i = 0; i < 2; i++) {
                byte GBR = DataHandlerUtils.int32ToBytes(GB[i]);
                cmd.append(DataHandlerUtils.numToHexB(GBR));
                cmd1.append(DataHandlerUtils.numToHexB(GBR));
            }
            StringBuilder cmd2 = new StringBuilder();
            for (int j = 2; j < 7; j++) {
                byte GBR = DataHandlerUtils.int32ToBytes(GB[j]);
                cmd.append(DataHandlerUtils.numToHexB(GBR));
                cmd2.append(DataHandlerUtils.numToHexB(GBR));
            }
            if (isNet) {
                return cmd.toString();
            }
            // Packet 1 is written 300 ms after packet 0. The mHandler callbacks are removed in
            // onDestroy.
            if (SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataApplySceneModeSave(Integer.parseInt(lampInfo.getLampsSignCode()), 0, DataHandlerUtils.hexStringToBytes(cmd1.toString())));
                mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataApplySceneModeSave(Integer.parseInt(lampInfo.getLampsSignCode()), 1, DataHandlerUtils.hexStringToBytes(cmd2.toString()))), 300);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "sendCustomParam 异常信息：" + e.getMessage());
        }
        return "";
    }

    /**
     * Builds a custom white or PIR mode command of 13 values. Over Bluetooth it is sent as three
     * packets of 5, 5 and 3 values. For the gateway, cmd1 returns all of them in one hex string
     * after the header.
     */
    private String sendCustomParam2(LampInfo lampInfo, LightModelInfo modelInfo, boolean isNet) {
        LogUtils.v(TAG, "sendCustomParam2()" + modelInfo);
        int markAdd;
        if (lampInfo.getAppScenesLamp().getIsFirst() == 0) {
            markAdd = SceneCmdTypeEnum.SCENE_CMD_ADD.getCmd();
        } else {
            markAdd = SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd();
        }
        StringBuilder cmd1 = new StringBuilder();
        try {
            if (isNet) {
                cmd1.append(DataHandlerUtils.numToHex8(0xf0));//包头
                cmd1.append(DataHandlerUtils.numToHex8(Integer.parseInt(lampInfo.getLampsSignCode())));
                cmd1.append(DataHandlerUtils.numToHex8(BleCmdEnum.APPLY_SCENE_WHITE_SAVE.getCmd()));
            }
            String content = modelInfo.getContent();
            Gson gson = new Gson();
            Type type = new TypeToken<ColorParam>() {
            }.getType();
            ColorParam mode_scenes_param = gson.fromJson(content, type);
            ThreeParameters[] threeParametersList = mode_scenes_param.getThreeParameters();

            List<Integer> cmd = new ArrayList<>();
            int colorTp = 0;
            // The first value is 1 for lamps that LampUtil.colorTypeLamp accepts, and 0 for all
            // others.
            if (LampUtil.colorTypeLamp(lampInfo)) {
                colorTp = 1;
            }
            cmd.add(colorTp);
            cmd1.append(DataHandlerUtils.numToHex8(colorTp));
            // The PIR time is split into a low byte and then a high byte. For example, 300 gives
            // 44 and then 1. Values of 65536 or more do not fit in two bytes.
            int mPirBrightTime = mode_scenes_param.getPirBrightTime();
            cmd.add(mPirBrightTime % 256);
            cmd1.append(DataHandlerUtils.numToHex8(mPirBrightTime % 256));
            cmd.add(mPirBrightTime / 256);
            cmd1.append(DataHandlerUtils.numToHex8(mPirBrightTime / 256));
            // Brightness values from 1 to 4 are raised to 5 before merging. For example, 3 is sent
            // as 5, while 0 and values of 5 or more are sent unchanged. This needs at least three
            // entries in the parameters array; with fewer, an exception is thrown and caught.
            if (threeParametersList[0].getPirBright() > 0 && threeParametersList[0].getPirBright() < 5) {
                cmd.add(DataHandlerUtils.mergeBit(5, threeParametersList[0].getPirIsOn()));
                cmd1.append(DataHandlerUtils.numToHex8(DataHandlerUtils.mergeBit(5, threeParametersList[0].getPirIsOn())));
            } else {
                cmd.add(DataHandlerUtils.mergeBit(threeParametersList[0].getPirBright(), threeParametersList[0].getPirIsOn()));
                cmd1.append(DataHandlerUtils.numToHex8(DataHandlerUtils.mergeBit(threeParametersList[0].getPirBright(), threeParametersList[0].getPirIsOn())));
            }
            if (threeParametersList[1].getPirBright() > 0 && threeParametersList[1].getPirBright() < 5) {
                cmd.add(DataHandlerUtils.mergeBit(5, threeParametersList[1].getPirIsOn()));
                cmd1.append(DataHandlerUtils.numToHex8(DataHandlerUtils.mergeBit(5, threeParametersList[1].getPirIsOn())));
            } else {
                cmd.add(DataHandlerUtils.mergeBit(threeParametersList[1].getPirBright(), threeParametersList[1].getPirIsOn()));
                cmd1.append(DataHandlerUtils.numToHex8(DataHandlerUtils.mergeBit(threeParametersList[1].getPirBright(), threeParametersList[1].getPirIsOn())));
            }
            // cmd2 is packet 1. It starts with the third PIR segment, then the three durations and
            // the colour temperature.
            List<Integer> cmd2 = new ArrayList<>();
            if (threeParametersList[2].getPirBright() > 0 && threeParametersList[2].getPirBright() < 5) {
                cmd2.add(DataHandlerUtils.mergeBit(5, threeParametersList[2].getPirIsOn()));
                cmd1.append(DataHandlerUtils.numToHex8(DataHandlerUtils.mergeBit(5, threeParametersList[2].getPirIsOn())));
            } else {
                cmd2.add(DataHandlerUtils.mergeBit(threeParametersList[2].getPirBright(), threeParametersList[2].getPirIsOn()));
                cmd1.append(DataHandlerUtils.numToHex8(DataHandlerUtils.mergeBit(threeParametersList[2].getPirBright(), threeParametersList[2].getPirIsOn())));
            }
            int light1 = 0;
            int light2 = 0;
            int light3 = 0;
            // The ALS on flags are sent only for lamp types listed in Constant.SET_ALS_TYPES.
            // Other lamps send 0 in that part of each duration value.
            if (Arrays.asList(Constant.SET_ALS_TYPES).contains(lampInfo.getLampType())) {
                light1 = threeParametersList[0].getAlsIsOn();
            }
            if (Arrays.asList(Constant.SET_ALS_TYPES).contains(lampInfo.getLampType())) {
                light2 = threeParametersList[1].getAlsIsOn();
            }
            if (Arrays.asList(Constant.SET_ALS_TYPES).contains(lampInfo.getLampType())) {
                light3 = threeParametersList[2].getAlsIsOn();
            }
            cmd2.add(DataHandlerUtils.mergeBit(threeParametersList[0].getTimeLong(), light1));
            cmd1.append(DataHandlerUtils.numToHex8(DataHandlerUtils.mergeBit(threeParametersList[0].getTimeLong(), light1)));
            cmd2.add(DataHandlerUtils.mergeBit(threeParametersList[1].getTimeLong(), light2));
            cmd1.append(DataHandlerUtils.numToHex8(DataHandlerUtils.mergeBit(threeParametersList[1].getTimeLong(), light2)));
            cmd2.add(DataHandlerUtils.mergeBit(threeParametersList[2].getTimeLong(), light3));
            cmd1.append(DataHandlerUtils.numToHex8(DataHandlerUtils.mergeBit(threeParametersList[2].getTimeLong(), light3)));
            cmd2.add(mode_scenes_param.getColorTemp());
            cmd1.append(DataHandlerUtils.numToHex8(mode_scenes_param.getColorTemp()));
            // cmd3 is packet 2. It holds the scene sign code parsed as hex, the light source type
            // and the add or modify mark.
            List<Integer> cmd3 = new ArrayList<>();
            cmd3.add(Integer.parseInt(mScenes.getCollectSignCode(), 16));
            cmd1.append(DataHandlerUtils.numToHex8(Integer.parseInt(mScenes.getCollectSignCode(), 16)));
            cmd3.add(mode_scenes_param.getLightSourceType());
            cmd1.append(DataHandlerUtils.numToHex8(mode_scenes_param.getLightSourceType()));
            cmd3.add(markAdd);
            cmd1.append(DataHandlerUtils.numToHex8(markAdd));
            if (isNet) {
                return cmd1.toString();
            }
            if (SmartHomeApp.bleManagerUtil != null) {
                // The three packets are written at 0, 300 and 600 ms. The 10-second reply timeout
                // set by the caller covers all of them.
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataApplySceneCustomSave(Integer.parseInt(lampInfo.getLampsSignCode()), 0, DataHandlerUtils.hexNumberToBytes(cmd)));
                mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataApplySceneCustomSave(Integer.parseInt(lampInfo.getLampsSignCode()), 1, DataHandlerUtils.hexNumberToBytes(cmd2))), 300);
                mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataApplySceneCustomSave(Integer.parseInt(lampInfo.getLampsSignCode()), 2, DataHandlerUtils.hexNumberToBytes(cmd3))), 600);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
        return "";
    }

    /**
     * Kept in a field so that mHandler.removeCallbacks can cancel the same timeout instance when a
     * reply arrives.
     */
    private final Runnable groupingOut = this::getReplyOut;

    /**
     * Records the current lamp as failed and moves to the next lamp. It runs on timeout, after a
     * lamp reset and when scene memory is full. Unlike getCollectReply, it sends to the next lamp
     * at once, with no 300 ms delay.
     */
    private void getReplyOut() {
        try {
            LogUtils.v(TAG, "保存失败设备：" + toCollectLamps.get(indexCollectLamp).getLampsName());
            isClickedResponse = false;
            // Stores a clone, so a later retry works on these copies.
            failCollectLamps.add(toCollectLamps.get(indexCollectLamp).clone());
            indexCollectLamp += 1;
            if (indexCollectLamp < toCollectLamps.size()) {
                DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
                LampInfo lampInfo = toCollectLamps.get(indexCollectLamp);
                getNetStateSucceed(lampInfo, lampInfo.isCollectSelect());
            } else {
                updateCollect();
            }
        } catch (Exception e) {
            // Any exception, such as an index past the end of the queue, ends the run with a save,
            // so the dialog does not stay open.
            updateCollect();
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * A failed network check stops the Bluetooth loop. The dialog closes, a tip is shown and
     * nothing is saved.
     */
    @Override
    public void getNetStateFail(LampInfo lampInfo, boolean isSelect) {
        DialogSceneUtils.closeDialog();
        ManagerTipDialog managerTipDialog = new ManagerTipDialog(mContext, mActivity);
        managerTipDialog.show(getString(R.string.dialog_tip_4));
    }

    /**
     * Starts the confirmation window and takes a snapshot of the lamp IDs still unconfirmed. The
     * first poll runs after 3 seconds.
     */
    @Override
    public void netSetCmdSuccess() {
        operateStartTime = System.currentTimeMillis();
        String[] lampIds = new String[failCollectLamps.size()];
        for (int i = 0; i < lampIds.length; i++) {
            lampIds[i] = failCollectLamps.get(i).getLampsID();
        }
        mHandler.postDelayed(() -> mPresenter.netCheckCollect(mScenes.getCollectID(), lampIds), 3000);
    }

    /**
     * Removes each lamp that the gateway reports with state "1". A lamp that is missing from the
     * reply, or has another state, stays in the failed list.
     */
    @Override
    public void netGetCheckSuccess(List<SceneCollectResult> lampList) {
        Iterator<LampInfo> iterator = failCollectLamps.iterator();
        while (iterator.hasNext()) {
            LampInfo lampInfo = iterator.next();
            for (SceneCollectResult sceneLamp : lampList) {
                if (lampInfo.getLampsID().equals(sceneLamp.getLampID())) {
                    if ("1".equals(sceneLamp.getState())) {
                        iterator.remove();
                        indexCollectLamp += 1;
                    }
                    break;
                }
            }
        }
        if (!failCollectLamps.isEmpty()) {
            // Polls every 3 seconds for 30 seconds plus 1 second per queued lamp. For example, 5
            // lamps give 35 seconds from netSetCmdSuccess.
            if (System.currentTimeMillis() - operateStartTime < 30000L + toCollectLamps.size() * 1000L) {
                // Shows the next lamp number. For example, with 5 queued lamps and 2 still
                // unconfirmed, the tip is "(4/5)".
                DialogSceneUtils.updateTip("(" + (toCollectLamps.size() - failCollectLamps.size() + 1) + "/" + toCollectLamps.size() + ")");
                String[] lampIds = new String[failCollectLamps.size()];
                for (int i = 0; i < lampIds.length; i++) {
                    lampIds[i] = failCollectLamps.get(i).getLampsID();
                }
                mHandler.postDelayed(() -> mPresenter.netCheckCollect(mScenes.getCollectID(), lampIds), 3000);
            } else {
                netCollectEnd();
            }
        } else {
            netCollectEnd();
        }
    }

    /**
     * Ends the gateway path. Lamps still in the failed list are offered for retry, and the gateway
     * update events are posted.
     */
    @Override
    public void netCollectEnd() {
        DialogSceneUtils.closeDialog();
        dealCollectFail(true);
    }

    //更新收藏信息
    private void updateCollect() {
        // Sends the full member list, built from every lamp currently flagged as a member. It is
        // not limited to the lamps changed in this run.
        DialogSceneUtils.closeDialog();
        LogUtils.v(TAG, "更新场景的灯信息");
        List<ApiCollectLamp> collectLamps = new ArrayList<>();
        for (LampInfo lampInfo : listLamps) {
            if (lampInfo.isNewCollectCheck()) {
                int isFirst = lampInfo.getAppScenesLamp().getIsFirst();
                // isFirst becomes 1 when it is already non-zero or when the mode is custom
                // (sysOrCus 1). A system mode with isFirst 0 keeps 0.
                if (isFirst != 0 || lampInfo.getAppScenesLamp().getLightModelInfo().getSysOrCus() == 1) {
                    isFirst = 1;
                }
                String modelId = lampInfo.getAppScenesLamp().getLampModel();
                // A lamp that failed keeps its old model ID from the baseline, because the device
                // never took the new one. A lamp that failed and was not a member before has no
                // baseline entry, so it keeps its new ID.
                if (setModeFail(lampInfo)) {
                    for (LampInfo inCollectLamp : inCollectLamps) {
                        if (inCollectLamp.getLampsID().equals(lampInfo.getLampsID())) {
                            modelId = inCollectLamp.getAppScenesLamp().getLampModel();
                            LogUtils.e(TAG, "使用灯旧的模式id：" + modelId);
                        }
                    }
                }
                ApiCollectLamp apiCollectLamp = new ApiCollectLamp(lampInfo.getLampsID(), modelId, "0", isFirst);
                collectLamps.add(apiCollectLamp);
            }
        }
        // Without changes the screen just closes. Otherwise the success callback comes back with
        // type 3.
        if (isModify) {
            ApiCollectLamp[] lamps = new ApiCollectLamp[collectLamps.size()];
            ApiCollectModify collectModify = new ApiCollectModify(null, collectLamps.toArray(lamps));
            mPresenter.modifyApplyScene(Global.currentGroup.getGroupId(), mScenes.getCollectID(), collectModify);
        } else {
            finish();
        }
    }

    /**
     * Returns true when the lamp's ID appears in failCollectLamps. It scans the list in order.
     */
    private boolean setModeFail(LampInfo lampInfo) {
        for (LampInfo failLamp : failCollectLamps) {
            if (lampInfo.getLampsID().equals(failLamp.getLampsID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the scene's lamps as ticked members and takes the server's entry for each. Then it
     * records baseline clones and rebuilds both groups.
     */
    @Override
    public void getScenesInfoSucceed(CollectLampInfo collectLampInfo) {
        for (AppScenesLamp collectLamp : collectLampInfo.getLamps()) {
            for (LampInfo lampInfo : listLamps) {
                if (collectLamp.getLampsID().equals(lampInfo.getLampsID())) {
                    lampInfo.setNewCollectCheck(true);
                    lampInfo.setCollectSelect(true);
                    lampInfo.setAppScenesLamp(collectLamp);
                }
            }
        }
        // The mode info is attached to the live entry before cloning, so each baseline clone holds
        // the content that setSceneToLamp compares.
        for (LampInfo lampInfo : listLamps) {
            if (lampInfo.isNewCollectCheck()) {
                LightModelInfo modelInfo = SceneUtil.getAppModeInfo(lampInfo, mScenes.getContent(), "0");
                lampInfo.getAppScenesLamp().setLightModelInfo(modelInfo);
                inCollectLamps.add(lampInfo.clone());
            }
        }
        // Sorting is skipped for a list with zero or one lamp.
        if (listLamps.size() > 1) {
            orderLamps();
        }
        expandLamps1.clear();
        expandLamps2.clear();
        for (LampInfo lampInfo : listLamps) {
            if (LampUtil.canUseApply(lampInfo)) {
                expandLamps1.add(lampInfo);
            } else {
                expandLamps2.add(lampInfo);
            }
        }
        checkedLampsAdapter.notifyDataSetChanged();
    }

    /**
     * Shared success callback. A non-empty name is stored and confirmed with a toast, and the
     * server's ID, sign code and on-off state always replace the local ones.
     */
    @Override
    public void modifySceneNameSuccess(String collectName, String collectID, String collectSignCode, int collectOnOff) {
        LogUtils.v(TAG, "modifySceneNameSuccess():" + modifySceneType + ">>collectOnOff>>" + collectOnOff);
        if (!TextUtils.isEmpty(collectName)) {
            LogUtils.v(TAG, "修改后新的场景名称：" + collectName);
            mScenes.setCollectName(collectName);
            ToastUtils.show(getString(R.string.save_success));
        }
        mScenes.setCollectID(collectID);
        mScenes.setCollectSignCode(collectSignCode);
        mScenes.setCollectLightOnOff(collectOnOff);
        // Posts the commands collected so far before any branch. Creating a scene therefore posts
        // the new ID with an empty command list.
        netUpdateCollect();
        // Type 2 means the scene was just created and now has an ID, so the lamp update follows.
        // Type 3 means the member list was saved. Type 0 needs nothing more.
        if (modifySceneType == 2) {
            setSceneToLamp();
        } else if (modifySceneType == 3) {
            dealCollectFail(false);
        }
    }

    /**
     * Finishes a save run. It marks the custom modes that were saved, offers a retry for failed
     * lamps and posts refresh events. Both the gateway path and the Bluetooth path, after its
     * server save, come here.
     */
    private void dealCollectFail(boolean isGateway) {
        // Despite its name, this list holds the distinct IDs of the failed lamps.
        List<String> saveSuccessLamps = new ArrayList<>();
        for (LampInfo failCollectLamp : failCollectLamps) {
            if (!saveSuccessLamps.contains(failCollectLamp.getLampsID())) {
                saveSuccessLamps.add(failCollectLamp.getLampsID());
            }
        }
        // Each queued custom-mode lamp that did not fail gets an amended flag, created if it is
        // missing. On the next save, setSceneToLamp then skips the lamp when nothing else changed.
        for (LampInfo collectLamp : toCollectLamps) {
            LightModelInfo modelInfo = collectLamp.getAppScenesLamp().getLightModelInfo();
            if (modelInfo.getSysOrCus() == 1 && !saveSuccessLamps.contains(collectLamp.getLampsID())) {
                ModifyModeFlag modifyModeFlag = LitePal.where("sceneId=? and modelId=? and lampId=?", mScenes.getCollectID(), modelInfo.getModelID(), collectLamp.getLampsID()).findFirst(ModifyModeFlag.class);
                if (modifyModeFlag != null) {
                    LogUtils.v(TAG, "ModifyModeFlag   >>>>>> 5");
                    modifyModeFlag.setAmend(true);
                    modifyModeFlag.save();
                } else {
                    LogUtils.v(TAG, "ModifyModeFlag   >>>>>> 6");
                    new ModifyModeFlag(mScenes.getCollectID(), modelInfo.getModelID(), collectLamp.getLampsID(), true).save();
                }
            }
        }
        // If any lamp failed, a dialog offers a retry. Otherwise a toast is shown and the screen
        // closes after 2 seconds.
        if (!failCollectLamps.isEmpty()) {
            CommonSceneDialog commonSceneDialog = new CommonSceneDialog(mContext, mActivity);
            commonSceneDialog.show(getString(R.string.dialog_scene_tip1), getString(R.string.dialog_scene_tip2), getString(R.string.cancel), new BaseDialog.DialogClickListener() {
                @Override
                public void positiveClick(View view) {
                    // A retry queues only the failed lamps, starting from index 0. It goes through
                    // setParam, so the connection is checked again.
                    toCollectLamps.clear();
                    indexCollectLamp = 0;
                    toCollectLamps.addAll(failCollectLamps);
                    failCollectLamps.clear();
                    setParam();
                }

                @Override
                public void negativeClick(View view) {
                    // Declining after a gateway run posts the lamp update at once, then the screen
                    // closes after 350 ms.
                    if (isGateway) {
                        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_COLLECT_LAMP));
                    }
                    mHandler.postDelayed(() -> finish(), 350);
                }
            });
        } else {
            showToast(getString(R.string.toast_collect_2));
            mHandler.postDelayed(() -> finish(), 2000);
        }
        // After a gateway run, pending commands are posted and the lamp update follows 1 second
        // later. After a Bluetooth run, a project refresh is posted instead.
        if (isGateway) {
            netUpdateCollect();
            mHandler.postDelayed(() -> EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_COLLECT_LAMP)), 1000);
        } else {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PROJECT_LAMP_FRESH));
        }
    }

    private void netUpdateCollect() {
        // Posts a copy with the scene ID first, then empties listCmd. For example, two queued
        // lamps give [ID, "b", "b"].
        ArrayList<String> postCmd = new ArrayList<>(listCmd);
        postCmd.add(0, mScenes.getCollectID());
        listCmd.clear();
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setObject(postCmd);
        baseEvent.setEventType(BaseEvent.EventType.MODIFY_COLLECT_UPDATE);
        EventBus.getDefault().post(baseEvent);
    }

    /**
     * Runs on the main thread, like the handler, so replies cannot race the timeout. Each branch
     * casts the event object to byte[].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent baseEvent) {
        if (baseEvent.getEventType().equals(BaseEvent.EventType.MSG_SCENE_SAVE_MODE)) {
            byte[] value = (byte[]) baseEvent.getObject();
            LogUtils.v(TAG, "接收到分组回复系统模式信息：" + DataHandlerUtils.bytesToHexStr(value));
            // A valid reply has more than three bytes. Byte 2 must equal deviceId, and byte 3
            // carries the status. Any other status is ignored, and the timeout handles the lamp.
            if (isClickedResponse && value.length > 3) {
                int id = Byte.toUnsignedInt(value[2]);
                if (id == deviceId) {
                    if (value[3] == 0x01) {//保存成功
                        getCollectReply();
                    } else if (value[3] == 0x02) {//场景未绑定
                        // Status 0x02 counts as success only when the lamp was already a member.
                        // Otherwise the lamp waits for the timeout.
                        if (operateLamp != null && operateLamp.isNewCollectCheck()) {
                            getCollectReply();
                        }
                    }
                }
            }
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.MSG_APPLY_SCENE_MODE)) {
            byte[] value = (byte[]) baseEvent.getObject();
            LogUtils.v(TAG, "接收到分组回复彩灯/白灯自定义模式信息：" + DataHandlerUtils.bytesToHexStr(value));
            // Both custom-mode reply types share one handler. Replies that arrive while no command
            // is waiting are dropped.
            if (isClickedResponse) {
                saveCustomParam(value);
            }
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.MSG_SCENE_MODE_SAVE)) {
            byte[] value = (byte[]) baseEvent.getObject();
            LogUtils.v(TAG, "接收到分组回复自定义模式信息：" + DataHandlerUtils.bytesToHexStr(value));
            if (isClickedResponse) {
                saveCustomParam(value);
            }
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.MSG_RESET_LAMP)) {
            byte[] value = (byte[]) baseEvent.getObject();
            LogUtils.v(TAG, "接收到清除模式信息：" + DataHandlerUtils.bytesToHexStr(value));
            if (isClickedResponse) {
                resetLamp(value);
            }
        }
    }

    /**
     * A reset confirmation for the current lamp stops the timeout and rebuilds the lamp's default
     * mode. Then the lamp is counted as failed.
     */
    private void resetLamp(byte[] value) {
        if (value.length > 3) {
            int id = Byte.toUnsignedInt(value[2]);
            if (id == deviceId && value[3] == 0x01) {
                isClickedResponse = false;
                mHandler.removeCallbacks(groupingOut);
                LampInfo lamp = toCollectLamps.get(indexCollectLamp);
                // Deletes the lamp's stored system modes before getFunctionMode is called again,
                // so the model is taken fresh.
                LitePal.deleteAll(LightModelInfo.class, "LampID=? and SysOrCus=?", lamp.getLampsID(), "0");
                // The new mode is copied to the queued lamp and to its matching entry in
                // listLamps.
                LightModelInfo modelInfo = SceneUtil.getFunctionMode(lamp, mScenes.getContent(), "0");
                lamp.getAppScenesLamp().setLightModelInfo(modelInfo);
                lamp.getAppScenesLamp().setLampModel(modelInfo.getModelID());
                for (LampInfo lampInfo : listLamps) {
                    if (lampInfo.getLampsID().equals(lamp.getLampsID())) {
                        lampInfo.getAppScenesLamp().setLightModelInfo(modelInfo);
                        lampInfo.getAppScenesLamp().setLampModel(modelInfo.getModelID());
                        checkedLampsAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // The presenter records the reset before getReplyOut moves on to the next lamp.
                mPresenter.resetLamp(lamp.getLampsID());
                getReplyOut();
            }
        }
    }

    //需要保存
    private void saveCustomParam(byte[] value) {
        // Handles custom-mode replies for the current lamp. 0x01 counts as success, and 0x02
        // counts as success only for an existing member. 0x00 stops waiting, shows a dialog and
        // marks the lamp as failed.
        if (value.length > 3) {
            int id = Byte.toUnsignedInt(value[2]);
            if (id == deviceId) {
                if (value[3] == 0x01) {//保存成功
                    getCollectReply();
                } else if (value[3] == 0x02) {//场景未绑定
                    LogUtils.v(TAG, "场景未绑定");
                    if (operateLamp != null && operateLamp.isNewCollectCheck()) {
                        getCollectReply();
                    }
                } else if (value[3] == 0x00) {//场景内存已满
                    LogUtils.v(TAG, "场景内存已满");
                    isClickedResponse = false;
                    mHandler.removeCallbacks(groupingOut);
                    new ManagerTipDialog(mContext, mActivity).show(mActivity.getString(R.string.dialog_scene_content1));
                    getReplyOut();
                }
            }
        }
    }

    /**
     * Counts the current lamp as saved. Every lamp whose decimal sign code equals deviceId takes
     * its tick as its membership. Then the next lamp is sent after 300 ms, or the list is saved
     * after the last one.
     */
    private void getCollectReply() {
        for (LampInfo lampInfo : listLamps) {
            if (Integer.parseInt(lampInfo.getLampsSignCode()) == deviceId) {
                lampInfo.setNewCollectCheck(lampInfo.isCollectSelect());
            }
        }
        isClickedResponse = false;
        mHandler.removeCallbacks(groupingOut);
        indexCollectLamp += 1;
        if (indexCollectLamp < toCollectLamps.size()) {
            DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
            LampInfo nextLamp = toCollectLamps.get(indexCollectLamp);
            // The next lamp is captured before the delay, so the posted call does not depend on
            // the index field.
            mHandler.postDelayed(() -> getNetStateSucceed(nextLamp, nextLamp.isCollectSelect()), 300);
        } else {
            updateCollect();
        }
    }

    /**
     * These lifecycle overrides only log and call the superclass.
     */
    @Override
    public void onStart() {
        LogUtils.v(TAG, "onStart()");
        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtils.v(TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onResume() {
        LogUtils.v(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtils.v(TAG, "onPause()");
        super.onPause();
    }

    /**
     * Unregisters from EventBus and clears every pending handler task. Timeouts, delayed packet
     * writes, gateway polls and delayed finishes then cannot run after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
