/*
 * Shows the current group's scenes in a two-column grid with one header per scene kind, and lets
 * the user switch, delete, create and re-brighten them. Scenes from the current group's collects,
 * temporary scenes, automations and sync scene are merged into Global.listAllScenes and sorted
 * into eight child lists; the adapter's headers hold those same lists. Commands go out either over
 * Bluetooth through SmartHomeApp.bleManagerUtil or to the gateway through the presenter. Bluetooth
 * replies come back as EventBus events and are matched against clickSign and responseIndex, while
 * Handler runnables act as timeouts and polling loops. Multi-lamp jobs step an index through a
 * list, moving on at each reply or timeout, and then report the outcome to the presenter, whose
 * IHomeContract.View callbacks update the shared list.
 */
package com.dalronex.light.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.group.GroupedRecyclerViewAdapter;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalronex.light.R;
import com.dalronex.light.adapter.GroupSmartAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.basefragment.BaseMvpFragment;
import com.dalronex.light.bean.gateway.ApiGatewaySwitchScene;
import com.dalronex.light.bean.scene.ApiGatewayCollect;
import com.dalronex.light.bean.scene.ApiGatewayScene;
import com.dalronex.light.bean.scene.ApiSceneLight;
import com.dalronex.light.bean.scene.ApiSceneSwitch;
import com.dalronex.light.engine.AreaManager;
import com.dalronex.light.entity.ExpandSmartBean;
import com.dalronex.light.entity.lamp.CollectLampInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.AppScenesLamp;
import com.dalronex.light.entity.scenes.AutoTimingParam;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.entity.scenes.ScenesLamp;
import com.dalronex.light.entity.scenes.ScenesParam;
import com.dalronex.light.entity.scenes.SyncScene;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.ApplySceneTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.SceneCmdTypeEnum;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.Collect;
import com.dalronex.light.model.GroupInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.mvp.presenter.area.HomePresenter;
import com.dalronex.light.mvp.pvicontract.area.IHomeContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.scenes.SmartTypeActivity;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;
import com.dalronex.light.ui.views.dialog.ComSceneTextDialog;
import com.dalronex.light.ui.views.dialog.CommonDeleteTipDialog;
import com.dalronex.light.ui.views.dialog.CommonSceneDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.ui.views.dialog.SceneLightDialog;
import com.dalronex.light.ui.views.loading.DialogSceneUtils;
import com.dalronex.light.utils.AnimationTabUtils;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.DateUtil;
import com.dalronex.light.utils.GroupCollectUtil;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneCommonUtil;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.light.utils.ToastPack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class ScenesFragment extends BaseMvpFragment<HomePresenter> implements IHomeContract.View {

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * llData and llAdd are always switched in opposite directions: the scene list is shown when
     * there is something to list, and the add prompt is shown otherwise.
     */
    @BindView(R.id.ll_content)
    NestedScrollView llData;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.rv_smart1)
    CustomRecyclerView rvSmart1;


    /**
     * Created in initSmartData and replaced on every rebuild; it is null until the first rebuild,
     * which is why loopRun and timingRefreshScenes check it first.
     */
    private GroupSmartAdapter smartAdapter;
    /**
     * Hex sign code of the scene whose Bluetooth reply is awaited. Reply handlers ignore messages
     * while it is empty, and dealReplyDelete uses empty versus non-empty to tell a brightness
     * reply from a delete reply. "F0" marks a pending group reset.
     */
    private String clickSign = "";
    /**
     * Codes still waiting for a reply. During a delete these are lamp sign codes, parsed as
     * decimal, and are removed as lamps confirm. During a switch these are scene sign codes,
     * parsed as hex, and any one match completes the switch.
     */
    private final ArrayList<String> responseIndex = new ArrayList<>();
    /**
     * Main-looper handler created in initView. Every timeout, poll and refresh loop is posted
     * here, and onDestroy clears them all.
     */
    private Handler mHandler;
    /**
     * The eight section headers built once by initGroupSmartData. Their child lists are the expand
     * lists below, so clearing and refilling those lists changes what the adapter shows without
     * rebuilding the headers.
     */
    private final ArrayList<ExpandSmartBean> groups = new ArrayList<>();
    /**
     * One bucket per scene kind, refilled by initAdapter from Global.listAllScenes.
     */
    private final ArrayList<UserScenes> expand1Night = new ArrayList<>();
    private final ArrayList<UserScenes> expand2Temp = new ArrayList<>();
    private final ArrayList<UserScenes> expand3Auto = new ArrayList<>();
    private final ArrayList<UserScenes> expand4Invade = new ArrayList<>();
    private final ArrayList<UserScenes> expand5Sync = new ArrayList<>();
    private final ArrayList<UserScenes> expand6Welcome = new ArrayList<>();
    private final ArrayList<UserScenes> expand7Lighting = new ArrayList<>();
    private final ArrayList<UserScenes> expand8Staggered = new ArrayList<>();

    /**
     * Snapshot of the lamps that had not replied when a bulk delete timed out. The
     * one-lamp-at-a-time retry walks this list with indexCollectScene.
     */
    private final ArrayList<String> failCollectCodes = new ArrayList<>();
    /**
     * Fires 10 s after a bulk delete command is sent. It copies the lamps that still have not
     * replied and starts deleting them one by one from index 0. If every lamp replied in time,
     * updateDeleteScene has already removed this callback.
     */
    private final Runnable runDeleteCollect = () -> {
        failCollectCodes.clear();
        failCollectCodes.addAll(responseIndex);
        indexCollectScene = 0;
        if (!failCollectCodes.isEmpty()) {
            exeDeleteCollectIndex();
        }
    };
    /**
     * Lamp count of the scene being deleted. It widens the gateway polling window to that many
     * seconds plus 30 s.
     */
    private int deleteLampCount;
    /**
     * Scene whose brightness is being changed. setParam, the command builders and updateCollect
     * all read it.
     */
    private UserScenes mScenes;
    private int selectLight;
    /**
     * Collect form of the scene being deleted over Bluetooth. Its scene type picks the per-lamp
     * delete command in exeDeleteCollectIndex.
     */
    private Collect deleteCollect;
    private int indexCollectScene;

    /**
     * Ten-second timeout for one lamp in the per-lamp delete retry; getReplyOut then moves on to
     * the next lamp.
     */
    private final Runnable groupingOut = this::getReplyOut;
    /**
     * Set to 1 when an "on" command is sent and to 0 when an "off" command is sent.
     * updateSwitchState and updateApplySwitchState read it to decide the state a reply leads to.
     */
    private int operateState;
    /**
     * Shared timestamp. It serves as the 2000 ms tap debounce for switching and as the start of
     * every gateway polling window, so a poll that begins also resets the debounce.
     */
    private long operateStartTime;
    /**
     * toCollectLamps holds the lamps to receive the new brightness. failCollectLamps collects
     * those that timed out, or, on the gateway path, those not yet confirmed.
     */
    private final ArrayList<LampInfo> toCollectLamps = new ArrayList<>();
    private final ArrayList<LampInfo> failCollectLamps = new ArrayList<>();
    /**
     * Ten-second timeout for one lamp's brightness command; getSceneReplyOut marks that lamp
     * failed and moves on.
     */
    private final Runnable groupingSceneOut = this::getSceneReplyOut;
    private int indexCollectLamp;
    /**
     * Set by the event handler just before dealClickLight, so the brightness dialogs attach either
     * to this fragment or to the current activity.
     */
    private Activity activityLight;
    private Context contextLight;
    /**
     * Scene picked for deletion. deleteSceneSuccess searches only the header whose child type
     * equals this scene's class, so it must be set before any delete starts.
     */
    private UserScenes operateScene;
    /**
     * Numeric lamp sign code of the last brightness command. dealReplyDelete compares the reply's
     * unsigned byte (0 to 255) against it, so the -1 set by dealSceneSwitch can never match.
     */
    private int deviceId;
    /**
     * True while a Bluetooth command waits for a per-lamp reply. dealReplyDelete drops messages
     * while it is false.
     */
    private boolean isClickedResponse;
    /**
     * Number of automation-list checks made after a gateway delete; getSmartListSuccess gives up
     * once it reaches 3.
     */
    private int countDeleteScene;

    /**
     * Runs every 8 s. For each active temporary scene with lamps, it compares the close time with
     * the current time and refreshes the grid when the derived value differs from the stored one.
     * It reschedules itself at the end whatever happens, so the loop runs until its callback is
     * removed.
     */
    private final Runnable loopRun = new Runnable() {
        @Override
        public void run() {
            if (smartAdapter != null) {
                for (UserScenes scenes : Global.listAllScenes) {
                    if (scenes.getSceneState() == 1 && scenes.getSceneLampsCount() > 0) {
                        if (scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                            long lightLast = DateUtil.getCompareMinute(
                                    DateUtil.getTimeZoneToStandard(scenes.getSceneCloseTime()),
                                    DateUtil.getCurrentTime());
                            if (lightLast > 0) {
                                int hintTime = (int) ((lightLast / 1000) / 60);
                                // The value is stored on the scene, so the adapter is refreshed
                                // only when it changes and not on every tick.
                                if (hintTime != scenes.getLastMinute()) {
                                    scenes.setLastMinute(hintTime);
                                    LogUtils.v(TAG, "刷新场景执行时间：" + SceneUtil.getSceneName(scenes.getSceneID()));
                                    updateSceneData(scenes);
                                    smartAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
            // Reschedules even when the adapter is still null, so the loop survives until
            // initScenesData or onDestroy removes it.
            loopRefreshScenes();
        }
    };
    private LampInfo operateLamp;
    private int sceneDeleteCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scenes;
    }

    /**
     * Creates the handler before anything that posts to it, then sets up pull-to-refresh, builds
     * the section headers, and loads scenes only if at least one area exists.
     */
    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        mHandler = new Handler(Looper.getMainLooper());
        mSwipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            LogUtils.v(TAG, "下拉刷新功能场景信息！");
            // Asks for a scene refresh only if more than 40 s have passed since Global.freshStart.
            // The spinner is still stopped after 3 s either way, so pulling repeatedly within 40 s
            // only animates.
            if ((System.currentTimeMillis() - Global.freshStart) > (40 * 1000)) {
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SCENE_FRESH));
            }
            mHandler.postDelayed(() -> mSwipeRefreshLayout.finishRefresh(), 3000);
        });
        mSwipeRefreshLayout.setEnableLoadMore(false);
        // The headers must exist before initMyData, because initSmartData passes groups to the new
        // adapter.
        initGroupSmartData();
        if (!AreaManager.getInstance().areaLists.isEmpty()) {
            initMyData(true);
        }
    }

    /**
     * The order in which headers are added here is the order the sections appear on screen. Each
     * header's child type is the SceneKindEnum command that initAdapter sorts by and
     * deleteSceneSuccess matches against.
     */
    private void initGroupSmartData() {
        ExpandSmartBean smartBean1 = new ExpandSmartBean(getString(R.string.scene_all_night), SceneKindEnum.SCENE_NIGHT.getCmd(), true);
        smartBean1.setChildren(expand1Night);
        ExpandSmartBean smartBean2 = new ExpandSmartBean(getString(R.string.scene_temporary), SceneKindEnum.SCENE_TEMPORARY.getCmd(), true);
        smartBean2.setChildren(expand2Temp);
        ExpandSmartBean smartBean3 = new ExpandSmartBean(getString(R.string.auto_time_2), SceneKindEnum.SCENE_AUTO.getCmd(), true);
        smartBean3.setChildren(expand3Auto);
        ExpandSmartBean smartBean4 = new ExpandSmartBean(getString(R.string.smart_type1), SceneKindEnum.SCENE_INVADE.getCmd(), true);
        smartBean4.setChildren(expand4Invade);
        ExpandSmartBean smartBean5 = new ExpandSmartBean(getString(R.string.str_sync), SceneKindEnum.SCENE_SYNC.getCmd(), true);
        smartBean5.setChildren(expand5Sync);
        ExpandSmartBean smartBean6 = new ExpandSmartBean(getString(R.string.smart_type2), SceneKindEnum.SCENE_WELCOME.getCmd(), true);
        smartBean6.setChildren(expand6Welcome);
        ExpandSmartBean smartBean7 = new ExpandSmartBean(getString(R.string.smart_type4), SceneKindEnum.SCENE_LIGHTING.getCmd(), true);
        smartBean7.setChildren(expand7Lighting);
        ExpandSmartBean smartBean8 = new ExpandSmartBean(getString(R.string.effect_staggered_1), SceneKindEnum.SCENE_STAGGERED.getCmd(), true);
        smartBean8.setChildren(expand8Staggered);
        // Clearing first keeps repeated calls from duplicating the headers.
        groups.clear();
        groups.add(smartBean1);
        groups.add(smartBean2);
        groups.add(smartBean3);
        groups.add(smartBean4);
        groups.add(smartBean5);
        groups.add(smartBean6);
        groups.add(smartBean7);
        groups.add(smartBean8);
    }

    /**
     * 初始化我的数据
     */
    protected void initMyData(boolean fresh) {
        // fresh true rebuilds Global.listAllScenes from the current group; false re-sorts the
        // existing list. With no area selected, the add prompt is shown; with an area but no
        // group, nothing is loaded.
        LogUtils.v(TAG, "initMyData()");
        if (!TextUtils.isEmpty(Global.currentArea.getAreID())) {
            llData.setVisibility(View.VISIBLE);
            initHomeUi();
            llAdd.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
                initScenesData(fresh);
            }
        } else {
            llData.setVisibility(View.GONE);
            llAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 组合当前分组的所有场景
     */
    private void initScenesData(boolean fresh) {
        // The list is rebuilt in this order: apply-scene collects, temporary scenes, automations,
        // then the sync scene. LampUtil.orderSceneData reorders it afterwards.
        if (fresh) {
            Global.listAllScenes.clear();
            //将应用场景集合分离出来加入场景集合
            ArrayList<Collect> temps = new ArrayList<>();
            Collect[] collects = Global.currentGroup.getCollects();
            for (Collect collect : collects) {
                //将多余的集合去除
                int collectCode = Integer.parseInt(collect.getCollectSignCode(), 16);
                if (collectCode < 0xE1) {
                    temps.add(collect);
                }
            }
            if (!temps.isEmpty()) {
                for (Collect collect : temps) {
                    UserScenes scenes = BitmapTools.conversionUserScenes(collect);
                    Global.listAllScenes.add(scenes);
                }
            }
            //加入临时场景
            UserScenes[] scenes = Global.currentGroup.getScenes();
            for (UserScenes scene : scenes) {
                // Every scene in the group's scene array is forced into the temporary class,
                // whatever class it carried before.
                scene.setSceneClass(SceneKindEnum.SCENE_TEMPORARY.getCmd());
                Global.listAllScenes.add(scene);
            }
            //加入自动化场景
            ArrayList<AutoTimingParam> autoList = new ArrayList<>(Arrays.asList(Global.currentGroup.getSmarts()));
            for (AutoTimingParam autoTimingParam : autoList) {
                UserScenes scene = BitmapTools.conversionUserScenes(autoTimingParam);
                Global.listAllScenes.add(scene);
            }
            //加入同步场景
            SyncScene syncScene = Global.currentGroup.getSync();
            // The sync scene is added only when it has an ID.
            if (!TextUtils.isEmpty(syncScene.getSyncID())) {
                Global.listAllScenes.add(BitmapTools.conversionUserScenes(syncScene));
            }
        }
        updateSceneSize();
        initAdapter();
        // Removing any pending loopRun before starting a new one keeps a single refresh chain
        // alive across reloads.
        mHandler.removeCallbacks(loopRun);
        loopRefreshScenes();
    }

    private void loopRefreshScenes() {
        // Schedules the next loopRun tick in 8 s; loopRun calls this again at its end.
        mHandler.postDelayed(loopRun, 8000);
    }

    /**
     * 确认场景数量
     */
    private void updateSceneSize() {
        LogUtils.v(TAG, "updateSceneSize()");
        // An empty scene list switches to the add prompt.
        if (Global.listAllScenes.isEmpty()) {
            llData.setVisibility(View.GONE);
            llAdd.setVisibility(View.VISIBLE);
        } else {
            llAdd.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按场景类型更新分组的子场景列表
     */
    private void initAdapter() {
        // Sorting first means each bucket keeps the sorted order. A scene whose class matches none
        // of the eight kinds stays in Global.listAllScenes but appears in no section.
        LampUtil.orderSceneData(Global.listAllScenes);
        expand1Night.clear();
        expand2Temp.clear();
        expand3Auto.clear();
        expand4Invade.clear();
        expand5Sync.clear();
        expand6Welcome.clear();
        expand7Lighting.clear();
        expand8Staggered.clear();
        for (UserScenes userScenes : Global.listAllScenes) {
            if (userScenes.getSceneClass() == SceneKindEnum.SCENE_NIGHT.getCmd()) {
                expand1Night.add(userScenes);
            } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                expand2Temp.add(userScenes);
            } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd()) {
                expand3Auto.add(userScenes);
            } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_INVADE.getCmd()) {
                expand4Invade.add(userScenes);
            } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd()) {
                // When GroupCollectUtil.allOdmType() is true, sync scenes are left out of the grid
                // entirely.
                if (!GroupCollectUtil.allOdmType()) {
                    expand5Sync.add(userScenes);
                }
            } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_WELCOME.getCmd()) {
                expand6Welcome.add(userScenes);
            } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_LIGHTING.getCmd()) {
                expand7Lighting.add(userScenes);
            } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_STAGGERED.getCmd()) {
                expand8Staggered.add(userScenes);
            }
        }
        // Rebuilds the layout manager and adapter every time the buckets are refilled.
        initSmartData();
    }

    private void initSmartData() {
        LogUtils.d(TAG, ">>>>initSmartData");
        // Two spans per row. Headers take both spans and children take one. For example, three
        // night scenes give a full-width header row, a row of two tiles and a row of one tile.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //判断是组还是子项，如果是组需要占据一行，字项占一行中的1格，一行分为两格
                int type = smartAdapter.judgeType(position);
                return type == GroupedRecyclerViewAdapter.TYPE_HEADER ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        rvSmart1.setLayoutManager(gridLayoutManager);
        // A new adapter is built each time, over the same groups list.
        smartAdapter = new GroupSmartAdapter(mActivity, groups);
        rvSmart1.setAdapter(smartAdapter);
        smartAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            UserScenes scene = groups.get(groupPosition).getChildren().get(childPosition);
            // Taps on staggered apply scenes do nothing here. Every other tap is passed to
            // SceneCommonUtil.dealClickSet.
            Collect collect = BitmapTools.conversionCollect(scene);
            if (collect.getSceneType() != ApplySceneTypeEnum.SCENE_STAGGERED.getCmd()) {
                SceneCommonUtil.dealClickSet(mContext, scene);
            }
        });
        // A long press opens the delete bubble above the tile.
        smartAdapter.setOnChildLongClickListener((adapter, holder, groupPosition, childPosition) -> {
            UserScenes scenes = groups.get(groupPosition).getChildren().get(childPosition);
            showDeleteBubble(holder.itemView, scenes);
        });
        // Recounts the sync scene's lamps after each rebuild.
        updateMsgLampChange();
    }

    /**
     * 显示删除ui
     */
    private void showDeleteBubble(View view, UserScenes scenes) {
        // The bubble is measured with unspecified specs, then placed at the tile's window
        // position, 55 dp above its top. Clipping is turned off so the bubble may extend past the
        // window edge.
        int[] location = new int[2];
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mContext).inflate(R.layout.bubble_scene_delete, null);
        PopupWindow popupWindow = BubblePopupHelper.create(mContext, bubbleLayout);
        bubbleLayout.measure(0, 0);
        view.getLocationInWindow(location);
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(view, 0, location[0], location[1] - ScreenUtil.dip2px(mContext, 55));
        TextView tvDelete = bubbleLayout.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(v -> {
            // The lamp count and the scene are stored before the delete starts, because the
            // polling windows and deleteSceneSuccess read these fields.
            deleteLampCount = scenes.getSceneLampsCount();
            operateScene = scenes;
            deleteScene(scenes);
            popupWindow.dismiss();
        });
    }

    private void deleteScene(UserScenes scenes) {
        // Needs device-manager permission. Automations are deleted through their timing form and
        // temporary scenes through deleteTempScene. Sync scenes only show a toast. All other kinds
        // are deleted as collects.
        if (!CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            CommonShow.showNoAuthorityTip(mContext);
        } else {
            if (scenes.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd()) {
                AutoTimingParam autoTimingParam = BitmapTools.conversionAuto(scenes);
                deleteAutoScene(autoTimingParam);
            } else if (scenes.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd()) {
                ToastUtils.show(getString(R.string.toast_delete_sync));
            } else if (scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                deleteTempScene(scenes);
            } else {
                Collect collect = BitmapTools.conversionCollect(scenes);
                deleteApplyScene(collect);
            }
        }
    }

    /**
     * This method repeats the permission check because it is reached only through deleteScene.
     */
    private void deleteTempScene(UserScenes scenes) {
        if (!CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            CommonShow.showNoAuthorityTip(mContext);
        } else {
            try {
                // A scene with no lamps is deleted straight through the presenter, and no device
                // command is sent.
                if (scenes.getLampsSignCodes().length == 0) {
                    if (scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                        mPresenter.deleteUserScene(scenes.getSceneID());
                    }
                } else {
                    // Otherwise every lamp sign code becomes pending. Replies remove them one at a
                    // time until updateDeleteScene sees the list empty.
                    clickSign = scenes.getSceneSignCode();
                    responseIndex.clear();
                    failCollectCodes.clear();
                    List<String> lampList = Arrays.asList(scenes.getLampsSignCodes());
                    responseIndex.addAll(lampList);
                    LogUtils.v(TAG, "删除的场景灯具索引；" + responseIndex);
                    // With no Bluetooth link, the gateway does the delete and netDeleteCmdSuccess
                    // starts polling. If there is no gateway, a tip is shown and nothing else
                    // happens.
                    if (!SmartHomeApp.isConnected || SmartHomeApp.bleManagerUtil == null) {
                        if (CommonShow.runGateway()) {
                            LogUtils.v(TAG, "通过网关删除临时场景:" + SceneUtil.getSceneName(scenes.getSceneID()));
                            if (scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                                mPresenter.netDeleteUserScene(Global.currentGroup.getGroupId(), scenes.getSceneID());
                            }
                        } else {
                            CommonShow.showGatewayTip(mActivity);
                        }
                    } else {
                        showLoading();
                        isClickedResponse = true;
                        deleteCollect = BitmapTools.conversionCollect(scenes);
                        // clickSign is parsed as hex, so "1A" becomes 26. One delete command goes
                        // to all lamps, and runDeleteCollect retries any silent lamps after 10 s.
                        SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataDeleteScene(
                                Integer.parseInt(clickSign, 16), SceneCmdTypeEnum.SCENE_CMD_DELETE.getCmd()));
                        sceneDeleteCode = Integer.parseInt(clickSign, 16);
                        mHandler.postDelayed(runDeleteCollect, 10 * 1000);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a sign code that does not parse, hides the loading dialog
                // and only logs the error.
                hideLoading();
                LogUtils.e(TAG, "异常信息：" + e.getMessage());
            }
        }
    }

    /**
     * Polling for gateway deletion of a temporary scene starts here: the window opens now, and the
     * first lamp check runs after 5 s.
     */
    @Override
    public void netDeleteCmdSuccess(String sceneId) {
        operateStartTime = System.currentTimeMillis();
        mHandler.postDelayed(() -> mPresenter.getSceneLampCheck(sceneId), 5000);
    }

    @Override
    public void getScenesInfoSucceed(String sceneId, ScenesParam params) {
        // A missing mapping or an empty one means no lamp is left, so the delete counts as done.
        if (params == null || params.getFunSceneMapping().length <= 0) {
            deleteSceneSuccess(sceneId);
        } else {
            for (int i = 0; i < Global.listAllScenes.size(); i++) {
                UserScenes scenes = Global.listAllScenes.get(i);
                if (scenes.getSceneID().equals(sceneId)) {
                    // Otherwise the tile's lamp count is brought in line with the gateway's count.
                    if (scenes.getSceneLampsCount() != params.getFunSceneMapping().length) {
                        scenes.setSceneLampsCount(params.getFunSceneMapping().length);
                        smartAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
            // Polling continues every 5 s for deleteLampCount seconds plus 30 s. For example, 10
            // lamps give a 40 s window, about eight checks. After that, the remaining lamps become
            // pending, and deleteOutDeal(false) offers a forced delete.
            if ((System.currentTimeMillis() - operateStartTime) < ((deleteLampCount * 1000L) + (30 * 1000))) {
                mHandler.postDelayed(() -> mPresenter.getSceneLampCheck(sceneId), 5000);
            } else {
                hideLoading();
                responseIndex.clear();
                for (ScenesLamp scenesLamp : params.getFunSceneMapping()) {
                    responseIndex.add(scenesLamp.getLampSignCode());
                }
                deleteOutDeal(false);
            }
        }
    }

    private void getIdentifyDeleteReply(byte[] msg) {
        // Byte 2 of the reply is compared with each pending lamp sign. The sign is parsed as
        // decimal and cut to a byte; for example, "200" becomes -56, matching a signed reply byte
        // of 0xC8.
        LogUtils.v(TAG, "getIdentifyDeleteReply =" + clickSign);
        if (!TextUtils.isEmpty(clickSign)) {
            int signCode = msg[2];
            for (String sign : responseIndex) {
                if (signCode == (byte) Integer.parseInt(sign)) {
                    // Only the first match is removed, and the loop stops so the list is not
                    // changed while it is being walked.
                    responseIndex.remove(sign);
                    updateDeleteScene();
                    break;
                }
            }
            // clickSign is cleared after the first reply whether or not it matched, so later
            // replies for this scene are ignored and the timeout handles the rest.
            clickSign = "";
        }
    }

    /**
     * 删除自动化场景
     */
    private void deleteAutoScene(AutoTimingParam autoScene) {
        // Group state 0 sends the delete through the presenter's Bluetooth call; any other state
        // sends it through the gateway.
        if (Global.currentGroup.getGroupState() == 0) {
            mPresenter.deleteBleUserScene(autoScene);
        } else {
            mPresenter.deleteAutoScene(autoScene);
        }
    }

    @Override
    public void deleteAutoFail(AutoTimingParam userScene) {
        hideLoading();
        // Offers a forced delete by timing ID and sign code. Cancelling leaves the automation in
        // place.
        new CommonDeleteTipDialog(mContext, mActivity).show("", "", "", "", new BaseDialog.DialogClickListener() {
            @Override
            public void positiveClick(View view) {
                mPresenter.enforceDeleteAutoScene(userScene.getTimingID(), userScene.getTimingSignCode());
            }

            @Override
            public void negativeClick(View view) {
            }
        });
    }

    /**
     * Gateway accepted an automation delete. The counter is reset, and the automation list is
     * checked after 5 s.
     */
    @Override
    public void netSetCmdSuccess(String sceneId) {
        countDeleteScene = 1;
        mHandler.postDelayed(() -> mPresenter.getAutoList(sceneId, Global.currentGroup.getGroupId()), 5000);
    }

    /**
     * 获取自动化列表
     */
    @Override
    public void getSmartListSuccess(String sceneID, List<AutoTimingParam> timingList) {
        LogUtils.v(TAG, "getSmartListSuccess >>>> " + sceneID);
        // The automation counts as deleted only when its ID is missing from the returned list.
        boolean deleteSuccess = true;
        // This placeholder is never used for the failure path, because deleteAutoFail is reached
        // only when the loop found the automation and replaced it.
        AutoTimingParam autoFail = new AutoTimingParam();
        for (AutoTimingParam timingParam : timingList) {
            if (timingParam.getTimingID().equals(sceneID)) {
                deleteSuccess = false;
                autoFail = timingParam;
                LogUtils.v(TAG, "删除自动化失败：" + timingParam.getName());
                break;
            }
        }
        if (deleteSuccess) {
            deleteSceneSuccess(sceneID);
        } else if (countDeleteScene < 3) {
            mHandler.postDelayed(() -> mPresenter.getAutoList(sceneID, Global.currentGroup.getGroupId()), 5000);
            countDeleteScene += 1;
        } else {
            deleteAutoFail(autoFail);
        }
    }

    @Override
    public void deleteSceneSuccess(String sceneId) {
        LogUtils.v(TAG, "deleteSceneSuccess:" + sceneId);
        hideLoading();
        // Only the header whose child type equals operateScene's class is searched. The child list
        // removed from is the same bucket list initAdapter fills.
        for (int i = 0; i < groups.size(); i++) {
            ExpandSmartBean smartBean = groups.get(i);
            if (smartBean.getChildType() == operateScene.getSceneClass()) {
                for (int j = 0; j < smartBean.getChildren().size(); j++) {
                    UserScenes scene = smartBean.getChildren().get(j);
                    if (scene.getSceneID().equals(sceneId)) {
                        // Removes the first child with the matching ID through the iterator, then
                        // stops.
                        Iterator<UserScenes> iterator = smartBean.getChildren().iterator();
                        while (iterator.hasNext()) {
                            UserScenes userScenes = iterator.next();
                            if (userScenes.getSceneID().equals(sceneId)) {
                                iterator.remove();
                                break;
                            }
                        }
                        clickSign = "";
                        break;
                    }
                }
                break;
            }
        }
        // Also removes the scene from the global list so later rebuilds agree. When that list
        // empties, the add prompt is shown.
        Global.listAllScenes.removeIf(userScenes -> userScenes.getSceneID().equals(sceneId));
        smartAdapter.notifyDataSetChanged();
        showToast(getString(R.string.toast_scene_delete1));
        if (Global.listAllScenes.isEmpty()) {
            llData.setVisibility(View.GONE);
            llAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除应用场景（请求）
     */
    private void deleteApplyScene(Collect deleteCollect) {
        try {
            // Scenes with a system scene ID cannot be deleted; the else branch shows a tip.
            if (TextUtils.isEmpty(deleteCollect.getSystemSceneID())) {
                //场景下没有灯具时直接删除
                if (deleteCollect.getCollectLampsCount() == 0) {
                    mPresenter.deleteApplyScene(deleteCollect.getCollectID());
                } else {
                    responseIndex.clear();
                    failCollectCodes.clear();
                    clickSign = deleteCollect.getCollectSignCode();
                    responseIndex.addAll(Arrays.asList(deleteCollect.getLampSignCode()));
                    LogUtils.v(TAG, "删除的应用场景灯具索引；" + responseIndex);
                    // Staggered scenes are deleted only through the gateway. With group state 0,
                    // no gateway call is made, and deleteOutDeal(false) goes straight to the
                    // forced-delete dialog with every lamp still pending.
                    if (deleteCollect.getSceneType() == ApplySceneTypeEnum.SCENE_STAGGERED.getCmd()) {
                        //执行网关删除
                        if (Global.currentGroup.getGroupState() == 0) {
                            deleteOutDeal(false);
                        } else {
                            LogUtils.v(TAG, "通过网关删除错峰场景");
                            mPresenter.netDeleteStaggered(Global.currentGroup.getGroupId(), deleteCollect.getCollectID());
                        }
                    } else {
                        // Over Bluetooth, common apply scenes use the apply-scene delete command.
                        // Effect scenes use dataDeleteEffect with mode 2 for lighting, 1 for
                        // invade, and 0 otherwise.
                        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                            int mode = 0;
                            if (deleteCollect.getSceneType() == ApplySceneTypeEnum.SCENE_COMMON.getCmd()) {
                                isClickedResponse = true;
                                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataDeleteApplyScene(
                                        Integer.parseInt(clickSign, 16), SceneCmdTypeEnum.SCENE_CMD_DELETE.getCmd()));
                            } else {
                                isClickedResponse = true;
                                if (deleteCollect.getSceneType() == ApplySceneTypeEnum.SCENE_LIGHTING.getCmd()) {
                                    mode = 2;
                                } else if (deleteCollect.getSceneType() == ApplySceneTypeEnum.SCENE_INVADE.getCmd()) {
                                    mode = 1;
                                }
                                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataDeleteEffect(
                                        0xF1, Integer.parseInt(deleteCollect.getCollectSignCode(), 16), mode));
                            }
                            showLoading();
                            // The argument is copied into the field of the same name, so
                            // exeDeleteCollectIndex can choose the per-lamp command after the
                            // timeout.
                            this.deleteCollect = deleteCollect;
                            sceneDeleteCode = Integer.parseInt(clickSign, 16);
                            mHandler.postDelayed(runDeleteCollect, 10 * 1000);
                        } else if (CommonShow.runGateway()) {
                            LogUtils.v(TAG, "通过网关删除应用场景");
                            mPresenter.netDeleteScene(Global.currentGroup.getGroupId(), deleteCollect.getCollectID());
                        } else {
                            CommonShow.showGatewayTip(mActivity);
                        }
                    }
                }
            } else {
                //如果是系统场景，提示不能删除
                ToastUtils.show(getString(R.string.scene_delete_tip));
            }
        } catch (Exception e) {
            LogUtils.v(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * Polling for gateway deletion of an apply scene starts here: the window opens now, and the
     * first check runs after 3 s.
     */
    @Override
    public void netDeleteCollectCmdSuccess(String sceneId) {
        operateStartTime = System.currentTimeMillis();
        mHandler.postDelayed(() -> mPresenter.getCollectInfo(sceneId), 3000);
    }

    @Override
    public void getCollectInfoSucceed(String sceneId, CollectLampInfo scenesLampList) {
        // Works like getScenesInfoSucceed but polls every 3 s. For example, 10 lamps give a 40 s
        // window, about thirteen checks, before the remaining lamps are handed to
        // deleteOutDeal(false).
        if (scenesLampList == null || scenesLampList.getLamps().length <= 0) {
            deleteSceneSuccess(sceneId);
        } else {
            for (int i = 0; i < Global.listAllScenes.size(); i++) {
                UserScenes scenes = Global.listAllScenes.get(i);
                if (scenes.getSceneID().equals(sceneId)) {
                    scenes.setSceneLampsCount(scenesLampList.getLamps().length);
                    smartAdapter.notifyDataSetChanged();
                    break;
                }
            }
            if ((System.currentTimeMillis() - operateStartTime) < ((deleteLampCount * 1000L) + (30 * 1000))) {
                mHandler.postDelayed(() -> mPresenter.getCollectInfo(sceneId), 3000);
            } else {
                hideLoading();
                responseIndex.clear();
                for (AppScenesLamp scenesLamp : scenesLampList.getLamps()) {
                    responseIndex.add(scenesLamp.getLampsSignCode());
                }
                deleteOutDeal(false);
            }
        }
    }

    private void exeDeleteCollectIndex() {
        // Sends the delete for the lamp at indexCollectScene, whose sign is parsed as decimal.
        // Common scenes use apply mode, temp scenes use lamp mode, and effects use
        // dataDeleteEffect with the same mode mapping as deleteApplyScene. Each send arms a 10 s
        // timeout.
        isClickedResponse = true;
        int deviceId = Integer.parseInt(failCollectCodes.get(indexCollectScene));
        int operate = SceneCmdTypeEnum.SCENE_CMD_DELETE.getCmd();
        if (deleteCollect.getSceneType() == ApplySceneTypeEnum.SCENE_COMMON.getCmd()) {
            if (SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetApplyMode(sceneDeleteCode, deviceId, operate, 1));
            }
        } else if (deleteCollect.getSceneType() == ApplySceneTypeEnum.SCENE_TEMP.getCmd()) {
            if (SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetLampMode(sceneDeleteCode, deviceId, operate, 1));
            }
        } else {
            int mode = 0;
            if (deleteCollect.getSceneType() == ApplySceneTypeEnum.SCENE_INVADE.getCmd()) {
                mode = 1;
            } else if (deleteCollect.getSceneType() == ApplySceneTypeEnum.SCENE_LIGHTING.getCmd()) {
                mode = 2;
            }
            if (SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataDeleteEffect(deviceId, sceneDeleteCode, mode));
            }
        }
        // If the lamp replies first, updateDeleteScene removes this timeout and moves on;
        // otherwise getReplyOut does.
        mHandler.postDelayed(groupingOut, 10 * 1000);
    }

    private void getReplyOut() {
        // The current lamp timed out and stays pending. Lamps after it go through exeDeleteIndex,
        // which always sends the lamp-mode command. Reaching the end, or any exception, ends the
        // job with deleteOutDeal(true).
        isClickedResponse = false;
        try {
            LogUtils.v(TAG, "保存失败设备：" + failCollectCodes.get(indexCollectScene));
            indexCollectScene += 1;
            if (indexCollectScene < failCollectCodes.size()) {
                exeDeleteIndex();
            } else {
                deleteOutDeal(true);
            }
        } catch (Exception e) {
            deleteOutDeal(true);
            LogUtils.e(TAG, "getReplyOut 》》》索引异常：" + e.getMessage());
        }
    }

    private void exeDeleteIndex() {
        // Same as exeDeleteCollectIndex but always sends dataSetLampMode, whatever the scene type.
        isClickedResponse = true;
        int deviceId = Integer.parseInt(failCollectCodes.get(indexCollectScene));
        int operate = SceneCmdTypeEnum.SCENE_CMD_DELETE.getCmd();
        if (SmartHomeApp.bleManagerUtil != null) {
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetLampMode(sceneDeleteCode, deviceId, operate, 1));
        }
        mHandler.postDelayed(groupingOut, 10 * 1000);
    }

    /**
     * 删除超时处理
     */
    private void deleteOutDeal(boolean isConnect) {
        // With lamps still pending, finds the scene by clickSign and splits its lamps. Confirmed
        // ones go into deleteSigns; pending ones stay on the scene. For example, lamps [1,2,3]
        // with pending [3] give deleteSigns [1,2], and the scene keeps [3] with a count of 1. With
        // nothing pending, only the loading dialog is hidden.
        try {
            hideLoading();
            LogUtils.v(TAG, "删除超时索引：" + responseIndex);
            if (!responseIndex.isEmpty()) {
                for (int i = 0; i < Global.listAllScenes.size(); i++) {
                    UserScenes scenes = Global.listAllScenes.get(i);
                    if (scenes.getSceneSignCode().equals(clickSign)) {
                        // Clearing the sign makes late replies for this scene fall through the
                        // reply handlers.
                        clickSign = "";
                        String[] signCodes = scenes.getLampsSignCodes();
                        // 删除集合的元素
                        List<String> deleteSigns = new ArrayList<>();
                        for (String code : signCodes) {
                            boolean isAdd = true;
                            for (String sign : responseIndex) {
                                if (code.equals(sign)) {
                                    isAdd = false;
                                    break;
                                }
                            }
                            if (isAdd) {
                                deleteSigns.add(code);
                            }
                        }
                        // The scene's lamp list and count are built from responseIndex before it
                        // is cleared.
                        scenes.setLampsSignCodes(responseIndex.toArray(new String[0]));
                        scenes.setSceneLampsCount(responseIndex.size());
                        responseIndex.clear();
                        smartAdapter.notifyDataSetChanged();
                        // Only the Bluetooth path asks the presenter to drop the confirmed lamps;
                        // the gateway path has already read the lamp list from the server.
                        if (isConnect) {
                            if (scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                                mPresenter.deleteSceneLamps(scenes.getSceneID(), deleteSigns.toArray(new String[0]));
                            } else {
                                mPresenter.deleteApplySceneLamps(scenes.getSceneID(), deleteSigns.toArray(new String[0]));
                            }
                        }
                        // Offers a forced delete. Staggered, temporary and other scenes each use
                        // their own presenter call.
                        new CommonDeleteTipDialog(mContext, mActivity).show("", "", "", "", new BaseDialog.DialogClickListener() {
                            @Override
                            public void positiveClick(View view) {
                                if (scenes.getSceneClass() == SceneKindEnum.SCENE_STAGGERED.getCmd()) {
                                    mPresenter.enforceDeleteStagger(scenes.getSceneID(), scenes.getSceneSignCode());
                                } else if (scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                                    mPresenter.enforceDeleteUserScene(scenes.getSceneID(), scenes.getSceneSignCode());
                                } else {
                                    mPresenter.enforceDeleteApplyScene(scenes.getSceneID(), scenes.getSceneSignCode());
                                }
                            }

                            @Override
                            public void negativeClick(View view) {
                            }
                        });
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    private void getDeleteReply(byte[] msg) {
        // Needs at least three bytes. Byte 2 is matched the same way as in getIdentifyDeleteReply.
        // clickSign is left as it is, so replies keep counting down until updateDeleteScene
        // finishes.
        if (msg.length > 2) {
            int signCode = msg[2];
            if (!TextUtils.isEmpty(clickSign)) {
                for (String sign : responseIndex) {
                    if (signCode == (byte) Integer.parseInt(sign)) {
                        responseIndex.remove(sign);
                        updateDeleteScene();
                        break;
                    }
                }
            }
        }
    }

    private void updateDeleteScene() {
        // Finds the scene by clickSign and keeps its tile count equal to the number of lamps still
        // pending.
        for (int i = 0; i < Global.listAllScenes.size(); i++) {
            UserScenes scenes = Global.listAllScenes.get(i);
            if (scenes.getSceneSignCode().equals(clickSign)) {
                //更新灯具数量
                if (scenes.getSceneLampsCount() != responseIndex.size()) {
                    scenes.setSceneLampsCount(responseIndex.size());
                    smartAdapter.notifyDataSetChanged();
                }
                //判断列表是否为空，空就是成功
                if (responseIndex.isEmpty()) {
                    if (isClickedResponse) {
                        isClickedResponse = false;
                        mHandler.removeCallbacks(groupingOut);
                    }
                    mHandler.removeCallbacks(runDeleteCollect);
                    clickSign = "";
                    if (scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                        mPresenter.deleteUserScene(scenes.getSceneID());
                    } else {
                        mPresenter.deleteApplyScene(scenes.getSceneID());
                    }
                } else {
                    //继续删除下一个灯具
                    if (isClickedResponse && !failCollectCodes.isEmpty()) {
                        isClickedResponse = false;
                        mHandler.removeCallbacks(groupingOut);
                        indexCollectScene += 1;
                        if (indexCollectScene < failCollectCodes.size()) {
                            exeDeleteCollectIndex();
                        } else {
                            deleteOutDeal(true);
                        }
                    }
                }
                break;
            }
        }
    }


    /**
     * 没有场景时更新布局
     */
    private void initDeviceData() {
        // Refreshes visibility only when the list is empty; otherwise visibility stays as it is.
        if (Global.listAllScenes.isEmpty()) {
            updateSceneSize();
        }
    }

    /**
     * 执行应用场景开关
     */
    private void switchApplyScene(Collect collect, boolean isTimingOpen) {
        // A collect tied to a timing ID is first checked against its automation. If the automation
        // is on, a confirm dialog toggles the automation instead. If it is off, the switch goes
        // ahead. If no automation with that ID is found, nothing happens.
        if (!TextUtils.isEmpty(collect.getTimingID())) {
            for (UserScenes scenes : Global.listAllScenes) {
                if (scenes.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd()) {
                    AutoTimingParam autoTimingParam = BitmapTools.conversionAuto(scenes);
                    if (autoTimingParam.getTimingID().equals(collect.getTimingID())) {
                        if (autoTimingParam.getState() == 1) {
                            String dialogTitle = String.format(mContext.getResources().getString(R.string.dialog_close_tip2),
                                    autoTimingParam.getName());
                            new ComSceneTextDialog(mContext, getActivity()).show(getString(R.string.cancel),
                                    getString(R.string.confirm), dialogTitle, new BaseDialog.DialogClickListener() {
                                        @Override
                                        public void positiveClick(View view) {
                                            switchTimingScene(autoTimingParam);
                                        }

                                        @Override
                                        public void negativeClick(View view) {
                                            // Cancelling clears the pending sign so no reply
                                            // handler waits for this scene.
                                            clickSign = "";
                                        }
                                    });
                        } else {
                            switchApplySceneNext(collect, isTimingOpen);
                        }
                        break;
                    }
                }
            }
        } else {
            switchApplySceneNext(collect, isTimingOpen);
        }
    }

    /**
     * 执行应用场景开关
     */
    private void switchApplySceneNext(Collect collect, boolean isTimingOpen) {
        LogUtils.v(TAG, "switchApplySceneNext >>>>" + SceneUtil.getAppSceneName(collect.getCollectID()));
        try {
            // Vibrates on every tap, but acts only if more than 2000 ms have passed since
            // operateStartTime. For example, taps 1.5 s apart run only the first.
            AnimationTabUtils.startVibrate(mContext);
            if ((System.currentTimeMillis() - operateStartTime) > 2000) {
                operateStartTime = System.currentTimeMillis();
                int onoff;
                responseIndex.clear();
                String signCode = collect.getCollectSignCode();
                clickSign = signCode;
                responseIndex.add(signCode);
                // An "on" collect is turned off unless isTimingOpen forces it on; every other case
                // turns it on.
                if ((collect.getCollectLightOnOff() == 1) && !isTimingOpen) {
                    onoff = 0;
                } else {
                    onoff = 1;
                }
                // Staggered scenes can only be switched through the gateway. With group state 0,
                // the no-gateway tip is shown instead of the generic gateway tip.
                if (collect.getSceneType() == ApplySceneTypeEnum.SCENE_STAGGERED.getCmd()) {
                    //下发网关开启
                    if (CommonShow.runGateway()) {
                        mPresenter.setSwitchStaggered(Global.currentGroup.getGroupId(), collect.getCollectID(), onoff);
                    } else {
                        if (Global.currentGroup.getGroupState() == 0) {
                            CommonShow.showNoGatewayTip(mContext);
                        } else {
                            CommonShow.showGatewayTip(mActivity);
                        }
                    }
                } else {
                    // Without a Bluetooth link, the gateway switches the collect, and
                    // setCollectSwitchSucceed reports back.
                    if (!SmartHomeApp.isConnected || SmartHomeApp.bleManagerUtil == null) {
                        if (CommonShow.runGateway()) {
                            mPresenter.setGroupLampOn(Global.currentGroup.getGroupId(), collect.getCollectID(), onoff);
                        } else {
                            CommonShow.showGatewayTip(mActivity);
                        }
                    } else {
                        // Turning on sets operateState to 1 and waits for a reply with no loading
                        // dialog or timeout. Turning off sets it to 0, shows loading and arms the
                        // 10 s runOnOffOut timeout.
                        operateState = 1;
                        if ((collect.getCollectLightOnOff() == 0) || isTimingOpen) {
                            if (collect.getSceneType() == ApplySceneTypeEnum.SCENE_COMMON.getCmd()) {
                                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSwitchApplyScene(
                                        241, Integer.parseInt(signCode, 16), 1));
                            } else {
                                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSceneEffectSwitch(Integer.parseInt(signCode, 16), 1));
                            }
                        } else {
                            operateState = 0;
                            if (collect.getSceneType() == ApplySceneTypeEnum.SCENE_COMMON.getCmd()) {
                                showLoading();
                                mHandler.postDelayed(runOnOffOut, 10 * 1000);
                                if (SmartHomeApp.bleManagerUtil != null) {
                                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSwitchApplyScene(
                                            241, Integer.parseInt(signCode, 16), 0));
                                }
                            } else {
                                showLoading();
                                mHandler.postDelayed(runOnOffOut, 10 * 1000);
                                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSceneEffectSwitch(Integer.parseInt(signCode, 16), 0));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.v(TAG, "switchApplySceneNext异常信息：" + e.getMessage());
        }
    }

    /**
     * Switch timeout: hides loading, clears the pending sign so late replies are ignored, and
     * shows a failure toast.
     */
    private final Runnable runOnOffOut = () -> {
        hideLoading();
        clickSign = "";
        ToastUtils.show(getString(R.string.toast_smart_operate_fail));
    };

    /**
     * Byte 2 is matched against pending signs parsed as hex and cut to a byte. For example, "C8"
     * becomes 200, then -56, which equals a signed reply byte of 0xC8. The matched byte is passed
     * on as the sign to look up.
     */
    private void getApplyReplyData(byte[] msg) {
        LogUtils.v(TAG, "getApplyReplyData=" + clickSign);
        if (!TextUtils.isEmpty(clickSign)) {
            int sign = msg[2];
            for (String signCode : responseIndex) {
                if (sign == (byte) Integer.parseInt(signCode, 16)) {
                    // Loading is hidden after 500 ms, and the timeout is cancelled once the state
                    // has been applied.
                    mHandler.postDelayed(this::hideLoading, 500L);
                    clickSign = "";
                    updateApplySwitchState(sign);
                    mHandler.removeCallbacks(runOnOffOut);
                    break;
                }
            }
        }
    }

    @Override
    public void setCollectSwitchSucceed(String sceneId, int onoff) {
        // Scene IDs are matched ignoring case. When a common apply scene turns on, every lamp in
        // its sign list gets this collect as its control ID, and UPDATE_LAMP_STATE is posted so
        // other screens refresh.
        LogUtils.v(TAG, "网关开关应用场景成功！" + onoff);
        for (int i = 0; i < Global.listAllScenes.size(); i++) {
            UserScenes scenes = Global.listAllScenes.get(i);
            if (scenes.getSceneID().equalsIgnoreCase(sceneId)) {
                scenes.setSceneState(onoff);
                Collect collect = BitmapTools.conversionCollect(scenes);
                collect.setCollectLightOnOff(onoff);
                if ((onoff == 1) && (collect.getSceneType() == ApplySceneTypeEnum.SCENE_COMMON.getCmd())) {
                    //开启就要更新所属情景，非开启没有必要更新
                    List<String> signs = Arrays.asList(collect.getLampSignCode());
                    for (LampInfo lamp : Global.currentGroupLamps) {
                        if (signs.contains(lamp.getLampsSignCode())) {
                            lamp.setLampControlID(collect.getCollectID());
                        }
                    }
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_LAMP_STATE));
                }
                updateSceneData(scenes);
                smartAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 自动化场景开关处理
     */
    private void switchTimingScene(AutoTimingParam autoTimingParam) {
        // With group state 0 only a no-gateway tip is shown. Otherwise the automation is toggled
        // through the gateway: state 1 sends 0 and any other state sends 1.
        AnimationTabUtils.startVibrate(mContext);
        if (Global.currentGroup.getGroupState() == 0) {
            CommonShow.showNoGatewayTip(mContext);
        } else {
            try {
                if (autoTimingParam.getState() == 1) {
                    mPresenter.onOffTimingScene(Global.currentGroup.getGroupId(), autoTimingParam.getTimingID(), 0);
                } else {
                    mPresenter.onOffTimingScene(Global.currentGroup.getGroupId(), autoTimingParam.getTimingID(), 1);
                }
            } catch (Exception e) {
                LogUtils.v(TAG, "switchTimingScene异常信息：" + e.getMessage());
            }
        }
    }

    @Override
    public void setGroupAutoOnSucceed(String sceneId, int onoff) {
        // Gateway confirmed an automation toggle. The pending sign is cleared, and the new state
        // is written to the matching scene.
        LogUtils.v(TAG, "网关开关自动化成功！");
        clickSign = "";
        for (int i = 0; i < Global.listAllScenes.size(); i++) {
            UserScenes scenes = Global.listAllScenes.get(i);
            if (scenes.getSceneID().equals(sceneId)) {
                scenes.setSceneState(onoff);
                updateSceneData(scenes);
                smartAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新应用场景开关灯的状态
     */
    private void updateApplySwitchState(int onoff) {
        // The argument is a sign byte, not an on/off value. Sync scenes and scenes without a sign
        // code are skipped. The new state is 1 if the collect was off or the last command was
        // "on"; otherwise it is 0. For example, an "on" collect with operateState 0 ends at 0, and
        // the result is saved through onOffScene.
        try {
            for (int i = 0; i < Global.listAllScenes.size(); i++) {
                UserScenes scenes = Global.listAllScenes.get(i);
                if (scenes.getSceneClass() != SceneKindEnum.SCENE_SYNC.getCmd() && !TextUtils.isEmpty(scenes.getSceneSignCode())) {
                    Collect collect = BitmapTools.conversionCollect(scenes);
                    String sign = collect.getCollectSignCode();
                    if ((onoff == (byte) Integer.parseInt(sign, 16))) {
                        int state = 0;
                        if ((collect.getCollectLightOnOff() == 0) || (operateState == 1)) {
                            state = 1;
                            if (collect.getSceneType() == ApplySceneTypeEnum.SCENE_COMMON.getCmd()) {
                                //开启就要更新所属情景，非开启没有必要更新
                                List<String> signs = Arrays.asList(collect.getLampSignCode());
                                for (LampInfo lamp : Global.currentGroupLamps) {
                                    if (signs.contains(lamp.getLampsSignCode())) {
                                        lamp.setLampControlID(collect.getCollectID());
                                    }
                                }
                                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_LAMP_STATE));
                            }
                        }
                        collect.setCollectLightOnOff(state);
                        scenes.setSceneState(state);
                        updateSceneData(scenes);
                        smartAdapter.notifyDataSetChanged();
                        mPresenter.onOffScene(collect.getCollectID(), state);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "updateApplySwitchState异常信息：" + e.getMessage());
        }
    }

    private void dealClickLight(UserScenes userScenes) {
        // Only temporary and night scenes get new lamp models. For any other class, the chosen
        // brightness is stored on the scene and nothing is sent.
        mScenes = userScenes;
        new SceneLightDialog(contextLight).show(mScenes, new SceneLightDialog.DialogPositiveClickListener() {
            @Override
            public void positiveClick(int light) {
                selectLight = light;
                //选中亮度后为每个灯具匹配最接近的模式
                if (mScenes.getModelLight() != selectLight) {
                    mScenes.setModelLight(selectLight);
                    toCollectLamps.clear();
                    failCollectLamps.clear();
                    indexCollectLamp = 0;
                    //遍历场景集合
                    List<String> signList = Arrays.asList(mScenes.getLampsSignCodes());
                    if (mScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                        for (LampInfo lamp : Global.currentGroupLamps) {
                            if (signList.contains(lamp.getLampsSignCode())) {
                                // Picks, per lamp, the system model (SysOrCus "0") of the lamp's
                                // class closest to the chosen brightness, skipping models with
                                // light 0. The comparison is <=, so ties go to the later model,
                                // and a model more than 100 away is never picked. For example,
                                // choosing 50 against models 30, 60 and 70 picks 60.
                                int lightDifference = 100;
                                LightModelInfo temp = null;
                                List<LightModelInfo> modelInfoList = LitePal.where("ScenType=? and LampClass=? and SysOrCus=?",
                                        "1", SceneUtil.getLampClass(lamp), "0").find(LightModelInfo.class);
                                for (LightModelInfo mode : modelInfoList) {
                                    if (mode.getLight() > 0 && Math.abs(mode.getLight() - selectLight) <= lightDifference) {
                                        lightDifference = Math.abs(mode.getLight() - selectLight);
                                        temp = mode;
                                    }
                                }
                                if (temp != null) {
                                    lamp.setOneKeyNum(temp.getModelNumber());
                                    lamp.getScenesLamp().setLampModelID(temp.getModelID());
                                    lamp.getScenesLamp().setLightModelInfo(temp);
                                    // Lamps with no matching model are left out of the job
                                    // entirely.
                                    toCollectLamps.add(lamp);
                                }
                            }
                        }
                        if (!toCollectLamps.isEmpty()) {
                            setParam();
                        }
                    } else if (mScenes.getSceneClass() == SceneKindEnum.SCENE_NIGHT.getCmd()) {
                        for (LampInfo lamp : Global.currentGroupLamps) {
                            if (signList.contains(lamp.getLampsSignCode())) {
                                // Same search as for temporary scenes, but over ScenType "0"
                                // models.
                                int lightDifference = 100;
                                LightModelInfo temp = null;
                                List<LightModelInfo> modelInfoList = LitePal.where("ScenType=? and LampClass=? and SysOrCus=?",
                                        "0", SceneUtil.getLampClass(lamp), "0").find(LightModelInfo.class);
                                for (LightModelInfo mode : modelInfoList) {
                                    if (mode.getLight() > 0 && Math.abs(mode.getLight() - selectLight) <= lightDifference) {
                                        lightDifference = Math.abs(mode.getLight() - selectLight);
                                        temp = mode;
                                    }
                                }
                                if (temp != null) {
                                    lamp.setOneKeyNum(temp.getModelNumber());
                                    lamp.getScenesLamp().setLampModelID(temp.getModelID());
                                    lamp.getScenesLamp().setLightModelInfo(temp);
                                    toCollectLamps.add(lamp);
                                }
                            }
                        }
                        if (!toCollectLamps.isEmpty()) {
                            setParam();
                        }
                    }
                }
            }

            @Override
            public void clickDismiss() {

            }
        });
    }

    /**
     * 设置参数
     */
    private void setParam() {
        // The progress dialog shows the current lamp number and the total, for example "(1/5)".
        DialogSceneUtils.createLoadingDialog(contextLight, "(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
        // Without a Bluetooth link, the whole batch goes to the gateway at once. Every lamp is
        // marked failed up front, and netGetCheckSuccess removes lamps as the gateway confirms
        // them.
        if (!SmartHomeApp.isConnected || SmartHomeApp.bleManagerUtil == null) {
            if (CommonShow.runGateway()) {
                LogUtils.v(TAG, "启用网关分组");
                if (mScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                    netSendParams();
                } else {
                    netNightParams();
                }
                failCollectLamps.addAll(toCollectLamps);
            } else {
                DialogSceneUtils.closeDialog();
                CommonShow.showGatewayTip(activityLight);
            }
        } else {
            // Over Bluetooth, lamps go one at a time from indexCollectLamp. The presenter first
            // checks the lamp's network status and answers through getNetStateSucceed or
            // getNetStateFail.
            operateLamp = toCollectLamps.get(indexCollectLamp);
            mPresenter.getNetStatus(operateLamp);
        }
    }

    @Override
    public void getNetStateSucceed(LampInfo lampInfo) {
        // Writes this lamp's command and arms the 10 s timeout. The reply arrives as
        // MSG_SCENE_SAVE_MODE, passes through dealReplyDelete and reaches getCollectReply.
        // getSceneReplyOut and getCollectReply also call this directly to move to the next lamp.
        LogUtils.v(TAG, "保存设备：" + lampInfo.getLampsName() + ">>>>>" + lampInfo.getScenesLamp().getLightModelInfo());
        operateLamp = lampInfo;
        try {
            if (!SmartHomeApp.isConnected || SmartHomeApp.bleManagerUtil == null) {
                // If the link has dropped, the dialog closes and the job stops without reaching
                // updateCollect.
                DialogSceneUtils.closeDialog();
            } else {
                if (mScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                    getSendParamCmd(lampInfo, false);
                } else {
                    getNightParamCmd(lampInfo, false);
                }
                isClickedResponse = true;
                mHandler.postDelayed(groupingSceneOut, 10 * 1000);
            }
        } catch (Exception e) {
            DialogSceneUtils.closeDialog();
            LogUtils.e(TAG, "getNetStateSucceed >>>  异常信息：" + e.getMessage());
        }
    }

    @Override
    public void getNetStateFail(LampInfo lampInfo) {
        // A lamp failing its network check aborts the whole job and shows a tip.
        DialogSceneUtils.closeDialog();
        new ManagerTipDialog(contextLight, activityLight).show(getString(R.string.dialog_tip_4));
    }

    /**
     * Sets deviceId from the lamp sign (decimal) so dealReplyDelete can match the reply. The model
     * number is looked up by model ID in LitePal. With isNet, the command is returned as hex for
     * the gateway; otherwise it is written over Bluetooth and the empty string is returned. Any
     * exception is logged and gives the empty string.
     */
    private String getNightParamCmd(LampInfo lampInfo, boolean isNet) {
        try {
            deviceId = Integer.parseInt(lampInfo.getLampsSignCode());
            int oneKey = LitePal.where("ModelID=?", lampInfo.getScenesLamp().getLampModelID()).
                    findFirst(LightModelInfo.class).getModelNumber();
            if (isNet) {
                return DataHandlerUtils.bytesToHexStr(BleCmdManager.dataNetApplyMode(
                        Integer.parseInt(mScenes.getSceneSignCode(), 16), deviceId, SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd(), oneKey));
            } else {
                if (SmartHomeApp.bleManagerUtil != null) {
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetApplyMode(
                            Integer.parseInt(mScenes.getSceneSignCode(), 16), deviceId, SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd(), oneKey));
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getSendParamCmd 异常信息：" + e.getMessage());
        }
        return "";
    }

    private void netNightParams() {
        // One gateway entry per lamp, each carrying the lamp ID, model ID and hex command. The
        // scene's new brightness is sent as a string.
        ApiGatewayCollect[] collects = new ApiGatewayCollect[toCollectLamps.size()];
        for (int i = 0; i < toCollectLamps.size(); i++) {
            LampInfo lampInfo = toCollectLamps.get(i);
            String lampID = lampInfo.getLampsID();
            String modelID = lampInfo.getScenesLamp().getLampModelID();
            String cmd = getNightParamCmd(lampInfo, true);
            collects[i] = new ApiGatewayCollect(2, lampID, modelID, cmd, 0);
        }
        mPresenter.netSetScene(Global.currentGroup.getGroupId(), mScenes.getSceneID(),
                String.valueOf(mScenes.getModelLight()), collects);
    }

    private void netSendParams() {
        // Same as netNightParams but builds ApiGatewayScene entries with the temporary-scene
        // command.
        List<ApiGatewayScene> sceneList = new ArrayList<>();
        for (int i = 0; i < toCollectLamps.size(); i++) {
            LampInfo lampInfo = toCollectLamps.get(i);
            String lampID = lampInfo.getLampsID();
            String modelID = lampInfo.getScenesLamp().getLampModelID();
            String cmd = getSendParamCmd(lampInfo, true);
            sceneList.add(new ApiGatewayScene(0, 2, lampID, modelID, cmd));
        }
        mPresenter.netSetScene(Global.currentGroup.getGroupId(), mScenes.getSceneID(),
                String.valueOf(mScenes.getModelLight()), sceneList.toArray(new ApiGatewayScene[0]));
    }

    /**
     * Unlike the night path, the model number comes from the lamp's oneKeyNum, set in
     * dealClickLight.
     */
    private String getSendParamCmd(LampInfo lampInfo, boolean isNet) {
        try {
            deviceId = Integer.parseInt(lampInfo.getLampsSignCode());
            int oneKey = lampInfo.getOneKeyNum();
            if (isNet) {
                return DataHandlerUtils.bytesToHexStr(BleCmdManager.dataNetSceneMode(
                        Integer.parseInt(mScenes.getSceneSignCode(), 16), deviceId, SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd(), oneKey));
            } else {
                if (SmartHomeApp.bleManagerUtil != null) {
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetLampMode(
                            Integer.parseInt(mScenes.getSceneSignCode(), 16), deviceId, SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd(), oneKey));
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getSendParamCmd >>>异常信息：" + e.getMessage());
        }
        return "";
    }

    /**
     * If any lamp failed, the dialog offers a retry of only those lamps: they become the new job
     * starting at index 0. If none failed, a success toast is shown. isConnect also reopens the
     * scene through netUpdateScene.
     */
    private void dealCollectFail(boolean isConnect) {
        LogUtils.v(TAG, "dealCollectFail,是否网关通道:" + isConnect);
        if (!failCollectLamps.isEmpty()) {
            new CommonSceneDialog(contextLight, activityLight).show(getString(R.string.dialog_scene_tip1),
                    getString(R.string.dialog_scene_tip2), getString(R.string.cancel), new BaseDialog.DialogClickListener() {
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
                        }
                    });
        } else {
            showToast(getString(R.string.toast_collect_2));
        }
        if (isConnect) {
            netUpdateScene();
        }
    }

    /**
     * Builds [scene ID, "a", "b"], the same shape as the MODIFY_COLLECT events. In
     * updateSceneModify this reopens a temporary scene with its sub-scenes, or reopens an apply
     * scene that is on.
     */
    private void netUpdateScene() {
        ArrayList<String> signCodes = new ArrayList<>();
        signCodes.add(0, mScenes.getSceneID());
        signCodes.add("a");
        signCodes.add("b");
        updateSceneModify(signCodes);
    }

    /**
     * The current lamp timed out. A clone is recorded as failed, then the next lamp is sent, or
     * updateCollect runs after the last one or on any exception.
     */
    private void getSceneReplyOut() {
        isClickedResponse = false;
        try {
            LogUtils.v(TAG, "保存失败设备：" + toCollectLamps.get(indexCollectLamp).getLampsName());
            failCollectLamps.add(toCollectLamps.get(indexCollectLamp).clone());
            indexCollectLamp += 1;
            if (indexCollectLamp < toCollectLamps.size()) {
                DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
                getNetStateSucceed(toCollectLamps.get(indexCollectLamp));
            } else {
                updateCollect();
            }
        } catch (Exception e) {
            updateCollect();
            LogUtils.e(TAG, "索引异常：" + e.getMessage());
        }
    }

    /**
     * Reports to the server only the lamps that are not in failCollectLamps, with their new model
     * IDs. Temporary scenes use modifyFunctionScene and all others use modifyNightScene.
     */
    private void updateCollect() {
        DialogSceneUtils.closeDialog();
        LogUtils.v(TAG, "更新场景的灯信息");
        List<ApiSceneLight> userCollectLamps = new ArrayList<>();
        for (LampInfo lampInfo : toCollectLamps) {
            if (!setModeFail(lampInfo)) {
                userCollectLamps.add(new ApiSceneLight(lampInfo.getLampsID(), lampInfo.getScenesLamp().getLampModelID()));
            }
        }
        ApiSceneLight[] collectLamps = userCollectLamps.toArray(new ApiSceneLight[0]);
        if (mScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
            mPresenter.modifyFunctionScene(mScenes.getSceneID(), mScenes.getModelLight(), collectLamps);
        } else {
            mPresenter.modifyNightScene(mScenes.getSceneID(), mScenes.getModelLight(), collectLamps);
        }
    }

    /**
     * Lamps are matched by lamp ID, not by object identity, because failed entries are clones.
     */
    private boolean setModeFail(LampInfo lampInfo) {
        for (LampInfo lamp : failCollectLamps) {
            if (lampInfo.getLampsID().equals(lamp.getLampsID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The current lamp confirmed: its timeout is cancelled, and the next lamp is sent after 300
     * ms, or the results are reported after the last one.
     */
    private void getCollectReply() {
        isClickedResponse = false;
        mHandler.removeCallbacks(groupingSceneOut);
        indexCollectLamp += 1;
        if (indexCollectLamp < toCollectLamps.size()) {
            DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
            LampInfo lampInfo = toCollectLamps.get(indexCollectLamp);
            mHandler.postDelayed(() -> getNetStateSucceed(lampInfo), 300);
        } else {
            updateCollect();
        }
    }

    @Override
    public void modifySceneNameSuccess() {
        LogUtils.v(TAG, "modifySceneNameSuccess():");
        netUpdateScene();
        dealCollectFail(false);
    }

    @Override
    public void netCollectEnd(boolean isNext) {
        hideLoading();
        DialogSceneUtils.closeDialog();
        if (isNext) {
            dealCollectFail(true);
        }
    }

    /**
     * Gateway accepted the batch. The window starts now, the IDs of all still-unconfirmed lamps
     * are captured, and the first check runs after 3 s.
     */
    @Override
    public void netSetCmdSuccess() {
        operateStartTime = System.currentTimeMillis();
        String[] signCodes = new String[failCollectLamps.size()];
        for (int i = 0; i < signCodes.length; i++) {
            signCodes[i] = failCollectLamps.get(i).getLampsID();
        }
        mHandler.postDelayed(() -> {
            if (mScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                mPresenter.netCheckCollect(mScenes.getSceneID(), signCodes);
            } else {
                mPresenter.netCheckNight(mScenes.getSceneID(), signCodes);
            }
        }, 3000);
    }

    @Override
    public void netGetCheckSuccess(List<SceneCollectResult> results) {
        LogUtils.v(TAG, "netGetCheckSuccess +results长度：" + results.size());
        Iterator<LampInfo> iterator = failCollectLamps.iterator();
        while (iterator.hasNext()) {
            LampInfo info = iterator.next();
            for (SceneCollectResult result : results) {
                if (info.getLampsID().equals(result.getLampID())) {
                    if ("1".equals(result.getState())) {
                        iterator.remove();
                        indexCollectLamp += 1;
                    }
                    break;
                }
            }
        }
        if (!failCollectLamps.isEmpty()) {
            // Polling continues every 3 s for toCollectLamps.size() seconds plus 30 s. For
            // example, 5 lamps give 35 s, and with 2 confirmed the tip shows "(4/5)". The job ends
            // when time runs out or no lamp is left.
            if ((System.currentTimeMillis() - operateStartTime) < ((toCollectLamps.size() * 1000L) + (30 * 1000))) {
                DialogSceneUtils.updateTip("(" + (toCollectLamps.size() - failCollectLamps.size() + 1) + "/"
                        + toCollectLamps.size() + ")");
                String[] signCodes = new String[failCollectLamps.size()];
                for (int i = 0; i < signCodes.length; i++) {
                    signCodes[i] = failCollectLamps.get(i).getLampsID();
                }
                mHandler.postDelayed(() -> {
                    if (mScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                        mPresenter.netCheckCollect(mScenes.getSceneID(), signCodes);
                    } else {
                        mPresenter.netCheckNight(mScenes.getSceneID(), signCodes);
                    }
                }, 3000);
            } else {
                netCollectEnd(true);
            }
        } else {
            netCollectEnd(true);
        }
    }

    /**
     * 执行情景的开关操作
     */
    private void dealSceneSwitch(UserScenes scenes) {
        // Setting deviceId to -1 stops any late brightness reply from matching, since the reply
        // byte is read as 0 to 255. Switching needs switch-device permission. Sync scenes ignore
        // taps.
        this.deviceId = -1;
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.SWITCH_DEVICE.getCmd())) {
            if (scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                switchScene(scenes, true, false);
            } else if (scenes.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd()) {
                AutoTimingParam autoTimingParam = BitmapTools.conversionAuto(scenes);
                switchTimingScene(autoTimingParam);
            } else if (scenes.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd()) {
                LogUtils.v(TAG, "单击同步场景，忽略操作");
            } else {
                Collect collect = BitmapTools.conversionCollect(scenes);
                LogUtils.v(TAG, "应用场景类型：" + collect.getSceneType());
                switchApplyScene(collect, false);
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    private void switchScene(UserScenes scenes, boolean isOpen, boolean isTimingOpen) {
        try {
            AnimationTabUtils.startVibrate(mContext);
            // Shares the 2000 ms debounce with switchApplySceneNext through operateStartTime.
            if ((System.currentTimeMillis() - operateStartTime) > 2000) {
                operateStartTime = System.currentTimeMillis();
                int onoff;
                responseIndex.clear();
                String signCode = scenes.getSceneSignCode();
                clickSign = signCode;
                int lightDelayTime = scenes.getSceneLightDuration();
                String[] secenSignCodes = scenes.getSecenSignCodes();
                LogUtils.v(TAG, "场景信息：" + scenes.getSceneState() + "/" + scenes.getSceneLightDuration());
                // The scene is turned off only when not forced open, currently on, and with light
                // time left by SceneUtil.getLightLastTime. Otherwise it is turned on.
                if (!isTimingOpen && (scenes.getSceneState() != 0) && (SceneUtil.getLightLastTime(scenes) > 0)) {
                    onoff = 0;
                    operateState = 0;
                    if (!SmartHomeApp.isConnected || SmartHomeApp.bleManagerUtil == null) {
                        if (CommonShow.runGateway()) {
                            ApiGatewaySwitchScene switchScene = new ApiGatewaySwitchScene(onoff, 0);
                            mPresenter.netSwitchScene(Global.currentGroup.getGroupId(), scenes.getSceneID(), switchScene, signCode);
                        } else {
                            CommonShow.showGatewayTip(mActivity);
                        }
                    } else {
                        SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSceneSwitch(Integer.parseInt(signCode, 16), onoff, 0));
                        responseIndex.add(signCode);
                        // Over Bluetooth, the main scene is switched at once and each sub-scene
                        // follows 1.5 s after the previous one; for example, two sub-scenes go out
                        // at 1.5 s and 3 s. Every sign is pending, and the first matching reply
                        // completes the switch.
                        if (secenSignCodes.length > 0) {
                            for (int i = 0; i < secenSignCodes.length; i++) {
                                String sign = secenSignCodes[i];
                                mHandler.postDelayed(() -> {
                                    if (SmartHomeApp.bleManagerUtil != null) {
                                        SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSceneSwitch(Integer.parseInt(sign, 16), 0, 0));
                                    }
                                }, (i + 1) * 1500L);
                                responseIndex.add(sign);
                            }
                        }
                        showLoading();
                        mHandler.postDelayed(runOnOffOut, 10 * 1000);
                    }
                } else {
                    onoff = 1;
                    operateState = 1;
                    if (!SmartHomeApp.isConnected || SmartHomeApp.bleManagerUtil == null) {
                        if (CommonShow.runGateway()) {
                            ApiGatewaySwitchScene switchScene = new ApiGatewaySwitchScene(onoff, lightDelayTime);
                            mPresenter.netSwitchScene(Global.currentGroup.getGroupId(), scenes.getSceneID(), switchScene, signCode);
                        } else {
                            CommonShow.showGatewayTip(mActivity);
                        }
                    } else {
                        // The "on" command carries the scene's light duration times 60; for
                        // example, 30 becomes 1800. Sub-scenes are switched on only when isOpen is
                        // true.
                        SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSceneSwitch(
                                Integer.parseInt(signCode, 16), onoff, lightDelayTime * 60));
                        responseIndex.add(signCode);
                        if (isOpen && (secenSignCodes.length > 0)) {
                            for (int i = 0; i < secenSignCodes.length; i++) {
                                String sign = secenSignCodes[i];
                                responseIndex.add(sign);
                                mHandler.postDelayed(() -> {
                                    if (SmartHomeApp.bleManagerUtil != null) {
                                        SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSceneSwitch(
                                                Integer.parseInt(sign, 16), 1, lightDelayTime * 60));
                                    }
                                }, (i + 1) * 1500L);
                            }
                        }
                        showLoading();
                        mHandler.postDelayed(runOnOffOut, 10 * 1000);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.v(TAG, "switchScene异常信息：" + e.getMessage());
        }
    }

    /**
     * A reply matching any pending sign, whether main or sub-scene, ends the wait. The state
     * update is also saved through onOffScene.
     */
    private void getSwitchReply(byte[] msg) {
        LogUtils.v(TAG, "getSwitchReply=" + clickSign);
        if (!TextUtils.isEmpty(clickSign)) {
            int signCode = msg[2];
            for (String sign : responseIndex) {
                if (signCode == (byte) Integer.parseInt(sign, 16)) {
                    mHandler.postDelayed(this::hideLoading, 500L);
                    clickSign = "";
                    updateSwitchState(signCode, true);
                    mHandler.removeCallbacks(runOnOffOut);
                    break;
                }
            }
        }
    }

    @Override
    public void setGroupLampOnSucceed(String sceneId, int onoff) {
        LogUtils.v(TAG, "setGroupLampOnSucceed  索引>>>" + sceneId + "   状态>>>" + onoff);
        clickSign = "";
        updateSwitchState((byte) Integer.parseInt(sceneId, 16), false);
        mHandler.removeCallbacks(runOnOffOut);
    }

    /**
     * 跟新开关处理
     */
    private void updateSwitchState(int signCode, boolean isConnect) {
        // Scene signs are matched after parsing as hex and cutting to a byte.
        try {
            for (UserScenes scenes : Global.listAllScenes) {
                if (!TextUtils.isEmpty(scenes.getSceneSignCode())) {
                    if (signCode == (byte) Integer.parseInt(scenes.getSceneSignCode(), 16)) {
                        int onoff = 0;
                        // A scene that is on, after an "off" command, becomes 0, unless
                        // getLightLastTime is already at or below zero, in which case it stays 1.
                        // Every other case becomes 1.
                        if ((scenes.getSceneState() != 0) && (operateState != 1)) {
                            if (SceneUtil.getLightLastTime(scenes) <= 0) {
                                //定时转变场景
                                long timer = scenes.getSceneLightDuration() * 60L * 1000L;
                                mHandler.postDelayed(() -> timingRefreshScenes(scenes), timer + 1500L);
                                onoff = 1;
                            }
                        } else {
                            onoff = 1;
                            long timer = scenes.getSceneLightDuration() * 60L * 1000L;
                            mHandler.postDelayed(() -> timingRefreshScenes(scenes), timer + 1500L);
                        }
                        // The close time is always reset to now plus the duration, stored in UTC,
                        // even when the scene is turning off.
                        String hintTime = DateUtil.getLaterMinuteDate(scenes.getSceneLightDuration());
                        String closTime = DateUtil.localToUtc2(hintTime);
                        LogUtils.v(TAG, "关闭时间：" + hintTime);
                        scenes.setSceneCloseTime(closTime);
                        scenes.setSceneState(onoff);
                        updateSceneData(scenes);
                        smartAdapter.notifyDataSetChanged();
                        if (isConnect) {
                            ApiSceneSwitch switchScene = new ApiSceneSwitch(onoff, scenes.getSceneLightDuration());
                            mPresenter.onOffScene(scenes.getSceneID(), switchScene);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "updateSwitchState异常信息：" + e.getMessage());
        }
    }

    /**
     * 定时刷新场景开关状态
     */
    private void timingRefreshScenes(UserScenes userScenes) {
        // Runs when a scheduled light period should have ended. It refreshes the tile only if the
        // scene is still on with lamps and its close time has passed.
        LogUtils.v(TAG, "定时执行完成刷新场景：" + SceneUtil.getSceneName(userScenes.getSceneID()));
        if (smartAdapter != null) {
            for (UserScenes scenes : Global.listAllScenes) {
                if (scenes.getSceneID().equalsIgnoreCase(userScenes.getSceneID())) {
                    if (scenes.getSceneState() == 1 && scenes.getSceneLampsCount() > 0) {
                        try {
                            long lightLast = DateUtil.getCompareMinute(
                                    DateUtil.getTimeZoneToStandard(userScenes.getSceneCloseTime()),
                                    DateUtil.getCurrentTime());
                            if (lightLast <= 0) {
                                updateSceneData(scenes);
                                smartAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "timingRefreshScenes  >>>" + e.getMessage());
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 初始化首页布局
     */
    private void initHomeUi() {
        // Marks only the current group as selected and records the current Bluetooth link state on
        // it.
        if (TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
            llData.setVisibility(View.GONE);
            llAdd.setVisibility(View.VISIBLE);
        } else {
            llData.setVisibility(View.VISIBLE);
            llAdd.setVisibility(View.GONE);
            for (GroupInfo groupInfo : Global.groupList) {
                groupInfo.setSelected(false);
            }
            Global.currentGroup.setSelected(true);
            Global.currentGroup.setConnected(SmartHomeApp.isConnected);
        }
    }


    /**
     * Group-reset timeout: hides loading, clears the "F0" marker and shows a failure toast.
     */
    private final Runnable runResetGroupOut = () -> {
        hideLoading();
        clickSign = "";
        ToastUtils.show(getString(R.string.set_fail));
    };

    /**
     * 重置灯具返回
     */
    private void resetLamp(byte[] msg) {
        // Needs at least four bytes. A reply with byte 2 equal to (byte) 0xF0 and byte 3 equal to
        // 0x01 confirms the reset: the timeout is cancelled and the presenter resets the group's
        // lamps.
        if (msg.length > 3) {
            if ((msg[2] == (byte) 0xF0) && (msg[3] == 0x01)) {
                mHandler.postDelayed(this::hideLoading, 500L);
                mHandler.removeCallbacks(runResetGroupOut);
                clickSign = "";
                mPresenter.resetGroupLamps(Global.currentGroup.getGroupId());
            }
        }
    }

    /**
     * 更新场景
     */
    private void updateSceneModify(ArrayList<String> signCodes) {
        // Element 0 is the scene ID and the rest are flags. For a temporary scene with progress,
        // "a" or "c" reopens it with sub-scenes and "b" alone reopens only itself after 500 ms. An
        // apply scene that is on, with "b" or "c", is forced on after 500 ms. A reopen within 2 s
        // of the last switch is dropped by the debounce.
        UserScenes modifyScene = null;
        if (!signCodes.isEmpty()) {
            for (UserScenes scenes : Global.listAllScenes) {
                if (signCodes.get(0).equals(scenes.getSceneID())) {
                    modifyScene = scenes;
                    if (scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                        //修改的是功能场景
                        if (BitmapTools.getProgress(scenes) > 0) {
                            LogUtils.v(TAG, "开启临时场景灯具索引：" + Arrays.toString(scenes.getLampsSignCodes()));
                            if (signCodes.contains("a") || signCodes.contains("c")) {
                                LogUtils.v(TAG, "重新开启临时场景及子场景");
                                switchScene(scenes, true, true);
                            } else if (signCodes.contains("b")) {
                                mHandler.postDelayed(() -> {
                                    LogUtils.v(TAG, "只开启当前临时场景");
                                    switchScene(scenes, false, true);
                                }, 500);
                            }
                        }
                    } else if (scenes.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd()) {
                        LogUtils.v(TAG, "更新了同步场景信息");
                    } else {
                        LogUtils.v(TAG, "修改的更新的应用场景：" + SceneUtil.getSceneName(scenes.getSceneID()));
                        //修改的是应用场景
                        if (scenes.getSceneState() == 1) {
                            if (signCodes.contains("b") || signCodes.contains("c")) {
                                mHandler.postDelayed(() -> {
                                    LogUtils.v(TAG, "开启当前应用场景");
                                    switchApplyScene(BitmapTools.conversionCollect(scenes), true);
                                }, 500);
                            }
                        }
                    }
                    break;
                }
            }
        }
        // The buckets are rebuilt only when the ID matched a known scene. Visibility is refreshed
        // in every case.
        if (modifyScene != null) {
            initAdapter();
        }
        updateSceneSize();
    }

    /**
     * 更新场景数据
     */
    private void updateSceneData(UserScenes scenes) {
        // Copies lamp count, state and close time into every list entry with the same ID, so
        // changes made to another instance of the scene reach the shared list.
        for (UserScenes userScenes : Global.listAllScenes) {
            if (userScenes.getSceneID().equals(scenes.getSceneID())) {
                userScenes.setSceneLampsCount(scenes.getSceneLampsCount());
                userScenes.setSceneState(scenes.getSceneState());
                userScenes.setSceneCloseTime(scenes.getSceneCloseTime());
            }
        }
    }

    private void updateMsgLampChange() {
        initDeviceData();
        // Runs only when the group has a sync scene. Otherwise the sync tile's count is set to the
        // number of lamps with a non-zero role. For all-ODM groups, the sync section is emptied
        // instead.
        if (!TextUtils.isEmpty(Global.currentGroup.getSync().getSyncID())) {
            if (!GroupCollectUtil.allOdmType()) {
                int count = 0;
                for (LampInfo lampInfo : Global.currentGroupLamps) {
                    if (lampInfo.getLampRole() != 0) {
                        count += 1;
                    }
                }
                LogUtils.v(TAG, "updateMsgLampChange 同步数量>>>" + count);
                //更新同步场景的灯具数量
                for (int i = 0; i < Global.listAllScenes.size(); i++) {
                    UserScenes scene = Global.listAllScenes.get(i);
                    if (scene.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd()) {
                        scene.setSceneLampsCount(count);
                        updateSceneData(scene);
                        smartAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                for (ExpandSmartBean smartBean : groups) {
                    if (smartBean.getChildType() == SceneKindEnum.SCENE_SYNC.getCmd()) {
                        smartBean.getChildren().clear();
                        smartAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent msgEvent) {
        LogUtils.v(TAG, "接收到的订阅信息：" + msgEvent.getEventType());
        if (msgEvent.getEventType().equals(BaseEvent.EventType.UPDATE_AREA_GROUP_INFO)) {
            initMyData(true);
        } else if (msgEvent.getEventType().equals(BaseEvent.EventType.DELETE_GROUP_GATEWAY)) {
            initMyData(false);
        } else if (msgEvent.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_LAMP_INFO)) {
            updateMsgLampChange();
        } else if (msgEvent.getEventType().equals(BaseEvent.EventType.MSG_SCENE_SWITCH2)) {
            byte[] bytes = (byte[]) msgEvent.getObject();
            LogUtils.v(TAG, "功能场景开关灯成功！" + DataHandlerUtils.bytesToHexStr(bytes));
            getSwitchReply(bytes);
        } else if (msgEvent.getEventType().equals(BaseEvent.EventType.MSG_APPLY_SCENE_SWITCH)) {
            getApplyReplyData((byte[]) msgEvent.getObject());
        } else if (msgEvent.getEventType().equals(BaseEvent.EventType.MSG_SCENE_SAVE_MODE)) {
            byte[] bytes = (byte[]) msgEvent.getObject();
            LogUtils.v(TAG, "接收到分组回复系统模式信息：" + DataHandlerUtils.bytesToHexStr(bytes));
            dealReplyDelete(bytes);
        } else if (msgEvent.getEventType().equals(BaseEvent.EventType.MSG_RESET_LAMP)) {
            // A reset reply is handled only while createSceneName's "F0" marker is pending.
            if ("F0".equals(clickSign)) {
                byte[] bytes = (byte[]) msgEvent.getObject();
                LogUtils.v(TAG, "接收到清除模式信息：" + DataHandlerUtils.bytesToHexStr(bytes));
                resetLamp(bytes);
            }
        } else if (msgEvent.getEventType().equals(BaseEvent.EventType.SCENE_FOLDER_SWITCH)) {
            UserScenes scenes = (UserScenes) msgEvent.getObject();
            // A folder scene without an ID means "create new". A staggered folder scene opens the
            // delete flow; every other scene is switched.
            if (TextUtils.isEmpty(scenes.getSceneID())) {
                createSceneName();
            } else {
                LogUtils.v(TAG, "开关文件夹场景....." + SceneUtil.getSceneName(scenes.getSceneID()));
                if (scenes.getSceneClass() == SceneKindEnum.SCENE_STAGGERED.getCmd()) {
                    deleteLampCount = scenes.getSceneLampsCount();
                    operateScene = scenes;
                    deleteScene(scenes);
                } else {
                    dealSceneSwitch(scenes);
                }
            }
        } else if (msgEvent.getEventType().equals(BaseEvent.EventType.SCENE_FOLDER_LIGHT)) {
            UserScenes scenes = (UserScenes) msgEvent.getObject();
            LogUtils.v(TAG, "文件夹场景亮度....." + SceneUtil.getSceneName(scenes.getSceneID()));
            // Folder brightness attaches its dialogs to this fragment, while list brightness
            // attaches to the current foreground activity.
            contextLight = mContext;
            activityLight = mActivity;
            dealClickLight(scenes);
        } else if (msgEvent.getEventType().equals(BaseEvent.EventType.SCENE_LIST_LIGHT)) {
            UserScenes scenes = (UserScenes) msgEvent.getObject();
            LogUtils.v(TAG, "场景列表一键亮度....." + SceneUtil.getSceneName(scenes.getSceneID()));
            contextLight = ActivityManager.getInstance().getContext();
            activityLight = ActivityManager.getInstance().getCurActivity().get();
            dealClickLight(scenes);
        } else if (msgEvent.getEventType().equals(BaseEvent.EventType.MODIFY_COLLECT_UPDATE) ||
                msgEvent.getEventType().equals(BaseEvent.EventType.MODIFY_COLLECT_LIGHT)) {
            // The list holds the scene ID followed by the "a", "b" and "c" flags read by
            // updateSceneModify.
            ArrayList<String> signCodes = (ArrayList<String>) msgEvent.getObject();
            updateSceneModify(signCodes);
        } else if (msgEvent.getEventType().equals(BaseEvent.EventType.MODIFY_COLLECT_SORT)) {
            // Rebuilds the adapter from the current buckets without sorting again.
            if (Global.listAllScenes.isEmpty()) {
                updateSceneSize();
            } else {
                initSmartData();
            }
        } else if (msgEvent.getEventType().equals(BaseEvent.EventType.DELETE_REFRESH_SCENE) ||
                msgEvent.getEventType().equals(BaseEvent.EventType.MODIFY_REFRESH_SCENE)) {
            initDeviceData();
        } else if (msgEvent.getEventType().equals(BaseEvent.EventType.MSG_APPLY_EFFECT_SAVE)) {
            byte[] bytes = (byte[]) msgEvent.getObject();
            LogUtils.v(TAG, "接收到删除动效场景返回：" + DataHandlerUtils.bytesToHexStr(bytes));
            // Effect-delete replies skip dealReplyDelete's isClickedResponse check and count down
            // pending lamps directly.
            getDeleteReply(bytes);
        } else if (msgEvent.getEventType().equals(BaseEvent.EventType.Msg_DELETE_IDENTIFY)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + msgEvent.getEventType());
            byte[] bytes = (byte[]) msgEvent.getObject();
            LogUtils.v(TAG, "智能识别场景删除回复！" + DataHandlerUtils.bytesToHexStr(bytes));
            getIdentifyDeleteReply(bytes);
        }
    }

    /**
     * 分组回复全局模式数据
     */
    private void dealReplyDelete(byte[] mBytes) {
        // One event serves two flows. While clickSign is empty, the message is a brightness reply:
        // byte 2, read unsigned, must equal deviceId. Byte 3 of 0x01 counts as success; 0x02
        // counts only for lamps with isNewCollectCheck; other values are ignored, so the timeout
        // decides. While clickSign is set, the message is a delete reply.
        if (isClickedResponse) {
            if (TextUtils.isEmpty(clickSign)) {
                LogUtils.v(TAG, "接收到修改场景亮度返回：" + DataHandlerUtils.bytesToHexStr(mBytes));
                if (mBytes.length > 3) {
                    if (Byte.toUnsignedInt(mBytes[2]) == deviceId) {
                        if (mBytes[3] == 0x01) {
                            getCollectReply();
                        } else if (mBytes[3] == 0x02) {
                            if ((operateLamp != null) && operateLamp.isNewCollectCheck()) {
                                getCollectReply();
                            }
                        }
                    }
                }
            } else {
                LogUtils.v(TAG, "接收到删除场景返回：" + DataHandlerUtils.bytesToHexStr(mBytes));
                getDeleteReply(mBytes);
            }
        }
    }

    @OnClick({R.id.iv_item_add, R.id.tv_add})
    public void onViewClicked(View view) {
        // Without an area or a group, a PROJECT_ADD event is posted. A new scene also needs at
        // least one lamp in the group.
        switch (view.getId()) {
            case R.id.iv_item_add:
            case R.id.tv_add:
                if (TextUtils.isEmpty(Global.currentArea.getAreID()) || TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PROJECT_ADD));
                } else {
                    if (!Global.currentGroupLamps.isEmpty()) {
                        createSceneName();
                    } else {
                        ToastPack.showCustomToast(mActivity, getString(R.string.no_lamp_tip));
                    }
                }
                break;
        }
    }

    /**
     * 创建新场景，没有可用场景编号时提示清除群场景
     */
    private void createSceneName() {
        // Needs device-manager permission. When GroupCollectUtil finds no free sign code, the
        // dialog offers a group-wide reset over Bluetooth. That sets the "F0" marker, writes the
        // reset with 240 and arms a 10 s timeout.
        if (!CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            CommonShow.showNoAuthorityTip(mContext);
        } else {
            String signUnused = GroupCollectUtil.getSceneId(Global.listAllScenes);
            if (TextUtils.isEmpty(signUnused)) {
                new ComSceneTextDialog(mContext, mActivity).show("", "", getString(R.string.code_22),
                        new BaseDialog.DialogClickListener() {
                            @Override
                            public void positiveClick(View view) {
                                LogUtils.v(TAG, "发送清除群场景指令");
                                if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                                    clickSign = "F0";
                                    showLoading();
                                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataResetLamp(240));
                                    mHandler.postDelayed(runResetGroupOut, 10 * 1000);
                                } else {
                                    CommonShow.showBleDisconnect(mActivity);
                                }
                            }

                            @Override
                            public void negativeClick(View view) {
                            }
                        });
            } else {
                conUseModeName(Global.listAllScenes.size(), signUnused);
            }
        }
    }

    /**
     * 处理显示情景名称
     */
    private void conUseModeName(int num, String signCode) {
        // Finds the first "custom" name not already used, starting from the current scene count.
        // For example, with 3 scenes where the name ending in 3 exists, the name ending in 4 is
        // tried next. Each step past a taken name uses up one existing name, so recursion is at
        // most one deeper than the scene count.
        List<String> names = new ArrayList<>();
        for (UserScenes scenes : Global.listAllScenes) {
            names.add(SceneUtil.getSceneName(scenes.getSceneID()));
        }
        String modeName = getResources().getString(R.string.mode_custom) + num;
        if (names.contains(modeName)) {
            conUseModeName(num + 1, signCode);
        } else {
            toAddScene(modeName, signCode);
        }
    }

    /**
     * Only the name and sign code are set; SmartTypeActivity receives the new scene as the
     * "ScenesInfo" extra.
     */
    private void toAddScene(String name, String signCodes) {
        UserScenes scenes = new UserScenes();
        scenes.setSceneName(name);
        scenes.setSceneSignCode(signCodes);
        Intent intent = new Intent(mActivity, SmartTypeActivity.class);
        intent.putExtra("ScenesInfo", scenes);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        LogUtils.v(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.v(TAG, "onPause()");
    }

    @Override
    public void onStart() {
        LogUtils.v(TAG, "onStart()");
        // Registers on each start and unregisters on each stop. Replies that arrive while stopped
        // are lost, but handler timeouts keep running and end the pending operations.
        EventBus.getDefault().register(this);
        super.onStart();
    }


    @Override
    public void onStop() {
        LogUtils.v(TAG, "onStop()");
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Removes every posted callback, including loopRun, all timeouts and delayed polls, so
            // none runs after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
