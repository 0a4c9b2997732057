/*
 * Shows the devices of the currently selected area group as swipeable lamp and energy pages, with
 * a pull-to-refresh that reads live device state. Group changes made in a bubble popup are written
 * to Global and MMKV and announced over EventBus. Other screens drive this fragment through
 * EventBus events, which are received only between onStart and onStop. A refresh either asks the
 * connected Bluetooth device for each device's state and matches the reply bytes by sign code, or,
 * in gateway mode, polls the presenter for the group's lamps. Shared state lives in Global,
 * SmartHomeApp and MainActivity's static sign-code sets, all touched on the main thread.
 */
package com.dalronex.light.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanner;
import com.daasuu.bl.BasePopupWindowWithMask;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalronex.light.R;
import com.dalronex.light.adapter.GroupListAdapter2;
import com.dalronex.light.adapter.MyViewPagerAdapter;
import com.dalronex.light.adapter.ProjectListAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.basefragment.BaseFragment;
import com.dalronex.light.base.basefragment.BaseMvpFragment;
import com.dalronex.light.engine.AreaManager;
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.entity.lamp.GroupLampInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.enums.LampStateEnum;
import com.dalronex.light.enums.ProjectDeviceEnum;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.model.GroupInfo;
import com.dalronex.light.mvp.presenter.area.ProjectFragmentPresenter;
import com.dalronex.light.mvp.pvicontract.area.IProjectFragmentContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.activity.area.AreaListActivity;
import com.dalronex.light.ui.activity.area.ScanLampActivity;
import com.dalronex.light.ui.activity.gateway.GroupGatewayActivity;
import com.dalronex.light.ui.views.customcomponent.ViewPagerCompat;
import com.dalronex.light.ui.views.loading.DialogWeiboUtils;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the MVP view: the presenter reports back through refreshFinish and
 * getGroupLampsSucceed.
 */
public class ProjectFragment extends BaseMvpFragment<ProjectFragmentPresenter> implements IProjectFragmentContract.View {
    private static final int TYPE_ADD_GROUP_LAMP = 1;
    /**
     * Static handle returned by getInstance; initView replaces it with whichever instance actually
     * built its views.
     */
    private static ProjectFragment projectFragment;
    /**
     * Public and static so other classes can see a pull-to-refresh is in progress; set only by the
     * refresh listener and cleared only by handFinishRefresh.
     */
    public static boolean refreshing;
    /**
     * Pages shown in the ViewPager, in the order of the current group's type list; rebuilt by
     * initFragments and indexed by page position.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    @BindView(R.id.rg_device_type)
    RadioGroup rgDeviceType;
    @BindView(R.id.rb_lamp)
    RadioButton rbLamp;
    @BindView(R.id.rb_energy)
    RadioButton rbEnergy;
    /**
     * Created once in initView and reused on every rebuild, so a page keeps its instance when the
     * group changes.
     */
    ProjectLampFragment fragment1;
    ProjectEnergyFragment fragment3;
    @BindView(R.id.ll_project_list)
    LinearLayout llList;
    @BindView(R.id.ll_add)
    LinearLayout llDeviceAdd;
    @BindView(R.id.vp_project)
    ViewPagerCompat vpTabLayout;
    @BindView(R.id.iv_gateway_state)
    ImageView ivGateway;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    private Handler mHandler;
    /**
     * Backing list of the bubble's group adapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private ArrayList<GroupInfo> listGroups;
    /**
     * The area browsed in the bubble; it starts as Global.currentArea each time the bubble opens.
     */
    private AreaGroupBean clickArea = Global.currentArea;
    /**
     * Set to TYPE_ADD_GROUP_LAMP when a lamp was just added, and cleared once msgRefreshDevice has
     * handled the following group update.
     */
    private int msgType;
    /**
     * Counts successful gateway lamp fetches in one refresh; polling stops once it reaches 3.
     */
    private int refreshCount;
    /**
     * Number of Bluetooth state queries sent in the current round; sendOUtRun allows at most two.
     */
    private int countGetState;
    /**
     * Set when the user cancels the loading dialog; stops further retries in sendOUtRun.
     */
    private boolean cancelDialog;
    private boolean isClickResponse;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project;
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView");
        projectFragment = ProjectFragment.this;
        // Main-looper handler for every timeout in this class; onDestroy clears all of its pending
        // callbacks.
        mHandler = new Handler(Looper.getMainLooper());

        mSwipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            LogUtils.v(TAG, "下拉刷新群组的灯具列表信息！");
            // A real refresh needs a selected group and more than 40 s since Global.freshStart.
            // For example, a pull 25 s after refreshFinish stamped freshStart only shows the
            // spinner for 3 s.
            if (!TextUtils.isEmpty(Global.currentGroup.getGroupId()) && System.currentTimeMillis() - Global.freshStart > 40 * 1000) {
                refreshing = true;
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SCENE_FRESH));
                // Safety net: if nothing ends the refresh within 30 s, the spinner is closed here.
                mHandler.postDelayed(() -> {
                    if (refreshing) {
                        LogUtils.v(TAG, "超时手动关闭下拉刷新");
                        handFinishRefresh();
                    }
                }, 30 * 1000);
            } else {
                mHandler.postDelayed(this::handFinishRefresh, 3000);
            }
        });
        mSwipeRefreshLayout.setEnableLoadMore(false);

        // Each page is built with its device-type command, which is later read back through
        // getFragmentId to match pages, radio buttons and Global.fragmentType.
        fragment1 = new ProjectLampFragment(ProjectDeviceEnum.PROJECT_LAMP.getCmd());
        fragment3 = new ProjectEnergyFragment(ProjectDeviceEnum.PROJECT_ENERGY.getCmd());

        initListeners();
    }

    /**
     * Lazily creates an instance only when none is stored yet; the stored one may be the instance
     * that last ran initView.
     */
    public static ProjectFragment getInstance() {
        if (projectFragment == null) {
            projectFragment = new ProjectFragment();
        }
        return projectFragment;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * Keeps the radio buttons and the pager in step: a swipe checks the matching button, and a
     * button check moves the pager.
     */
    private void initListeners() {
        vpTabLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position indexes the current fragments list, so this relies on the adapter
                // having been built from that same list.
                String fragmentId = fragments.get(position).getFragmentId();
                updateCheckButton(fragmentId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rgDeviceType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_lamp:
                    setVpPosition(ProjectDeviceEnum.PROJECT_LAMP.getCmd());
                    break;
                case R.id.rb_energy:
                    setVpPosition(ProjectDeviceEnum.PROJECT_ENERGY.getCmd());
                    break;
            }
        });
    }

    /**
     * The gateway icon is shown only for a group with an id and a non-zero group state; an online
     * value of exactly 1 picks the online icon, any other value the offline one.
     */
    private void initGroupHeader() {
        if (!TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
            if (Global.currentGroup.getGroupState() != 0) {
                ivGateway.setVisibility(View.VISIBLE);
                if (Global.currentGroup.getGroupIsOnline() == 1) {
                    ivGateway.setImageResource(R.mipmap.icon_gateway1);
                } else {
                    ivGateway.setImageResource(R.mipmap.icon_gateway);
                }
            } else {
                ivGateway.setVisibility(View.GONE);
            }
        } else {
            ivGateway.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_add, R.id.iv_item_add, R.id.iv_gateway_state, R.id.ll_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // With no group selected, adding a device is handed to the PROJECT_ADD subscriber
                // instead of opening the scan screen.
                if (!TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
                    intentAddDevice(Global.currentGroup);
                } else {
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PROJECT_ADD));
                }
                break;
            case R.id.iv_item_add:
                intentAddDevice(Global.currentGroup);
                break;
            case R.id.iv_gateway_state:
                startActivity(new Intent(mContext, GroupGatewayActivity.class));
                break;
            case R.id.ll_area:
                showBubbleLayout(view);
                break;
        }
    }

    /**
     * 提示框
     * view------可触发的空间view对象
     */
    private void showBubbleLayout(View view) {
        // Anchored just below the tapped view, shifted 5 dp right, using its window coordinates.
        // Area taps only change what the popup shows; the choice is committed only when a group is
        // tapped.
        int[] location = new int[2];
        View bubbleView = LayoutInflater.from(mContext).inflate(R.layout.bubble_project, null);
        BubbleLayout bl = (BubbleLayout) bubbleView;
        BasePopupWindowWithMask basePopupWindow = BubblePopupHelper.create2(mActivity, bl);
        clickArea = Global.currentArea;

        bl.measure(0, 20);
        view.getLocationInWindow(location);

        basePopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + ScreenUtil.dip2px(mContext,5), view.getHeight() + location[1]);
        TextView tvManager = (TextView) bubbleView.findViewById(R.id.tv_project_manager);
        tvManager.setOnClickListener(v -> {
            startActivity(new Intent(mContext, AreaListActivity.class));
            basePopupWindow.dismiss();
        });
        RecyclerView rvList = (RecyclerView) bubbleView.findViewById(R.id.rv_project_list);
        RecyclerView rvGroup = (RecyclerView) bubbleView.findViewById(R.id.rv_group_list);

        // Marks the active area as checked so the list opens with it highlighted.
        for (AreaGroupBean bean : AreaManager.getInstance().getAreaLists()) {
            bean.setShareCheck(bean.getAreID().equals(Global.currentArea.getAreID()));
        }

        ViewGroup.LayoutParams params = rvList.getLayoutParams();
        // More than four areas caps the list at 230 dp so it scrolls; with four or fewer it wraps
        // its content.
        if (AreaManager.getInstance().getAreaLists().size() > 4) {
            params.height = ScreenUtil.dip2px(mContext, 230);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rvList.setLayoutParams(params);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        ProjectListAdapter adapter = new ProjectListAdapter(R.layout.item_project_list, AreaManager.getInstance().getAreaLists());
        rvList.setAdapter(adapter);

        rvGroup.setLayoutManager(new LinearLayoutManager(mContext));
        // With no group array for the current area, no group adapter is attached and the
        // area-click listener is never set, so areas cannot be switched from this popup.
        GroupInfo[] groupInfo = Global.currentArea.getGroupInfo();
        if (groupInfo != null) {
            listGroups = new ArrayList<>(Arrays.asList(groupInfo));
            // Groups are listed in reverse of their stored array order; the same reversal is
            // applied on every reload.
            Collections.reverse(listGroups);
            GroupListAdapter2 groupAdapter = new GroupListAdapter2(R.layout.item_project_list, listGroups);
            rvGroup.setAdapter(groupAdapter);
            adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
                clickArea = AreaManager.getInstance().getAreaLists().get(position);
                for (AreaGroupBean areaGroupBean : AreaManager.getInstance().getAreaLists()) {
                    areaGroupBean.setShareCheck(areaGroupBean.getAreID().equals(clickArea.getAreID()));
                }
                adapter.notifyDataSetChanged();
                GroupInfo[] groupInfo1 = clickArea.getGroupInfo();
                // Cleared before refilling so an area without groups shows an empty list rather
                // than the previous area's groups.
                listGroups.clear();
                if (groupInfo1 != null) {
                    listGroups.addAll(Arrays.asList(groupInfo1));
                }
                Collections.reverse(listGroups);
                groupAdapter.notifyDataSetChanged();
            });
            groupAdapter.setOnItemChildClickListener((adapter1, view1, position) -> {
                // Replaces the global group list with the groups of the area shown in the popup,
                // which may differ from the active area.
                Global.groupList.clear();
                Global.groupList.addAll(listGroups);
                GroupInfo groupInfo1 = listGroups.get(position);
                LogUtils.e(TAG, "点击群：" + groupInfo1.getGroupName());
                // The tapped group becomes current even when it matches the stored id; only the
                // switch below is skipped.
                Global.currentGroup = groupInfo1;
                for (GroupInfo groupInfo2 : Global.groupList) {
                    groupInfo2.setSelected(false);
                }
                groupInfo1.setSelected(true);
                // The stored "group_Id" is the reference for whether the selection changed; a
                // missing value becomes "", so any group with an id counts as new.
                String group_id = MMKV.defaultMMKV().decodeString("group_Id", "");
                if (group_id != null && !group_id.equals(groupInfo1.getGroupId())) {
                    Global.currentArea = clickArea;
                    Logger.v("点击的区域==" + clickArea.getAreName());
                    tvProjectName.setText(clickArea.getAreName());
                    tvGroupName.setText(groupInfo1.getGroupName());
                    // area_Id is stored before CHANGE_AREA and group_Id after it but before
                    // CHANGE_GROUP, so CHANGE_GROUP subscribers see both ids saved.
                    MMKV.defaultMMKV().encode("area_Id", clickArea.getAreID());
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CHANGE_AREA));
                    MMKV.defaultMMKV().encode("group_Id", groupInfo1.getGroupId());
                    // Clearing the page type makes the next initFragments fall back to the first
                    // page of the new group.
                    Global.fragmentType = "";
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CHANGE_GROUP));
                } else {
                    LogUtils.v(TAG, "选择的还是原来的灯具群");
                }
                basePopupWindow.dismiss();
            });
        }
    }

    /**
     * A running Bluetooth scan is stopped first so the scan screen starts from an idle scanner;
     * the group and current area travel as intent extras.
     */
    private void intentAddDevice(GroupInfo groupInfo) {
        if (BleScanner.getInstance().getScanState() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
        Intent intent = new Intent(mActivity, ScanLampActivity.class);
        intent.putExtra("GroupInfo", groupInfo);
        intent.putExtra("AreaInfo", Global.currentArea);
        startActivity(intent);
    }

    /**
     * The single place that ends a refresh; it clears both the local and the gateway refresh flags
     * before closing the spinner.
     */
    private void handFinishRefresh() {
        LogUtils.v(TAG, "handFinishRefresh");
        Global.gatewayRefreshing = false;
        refreshing = false;
        // Wrapped because timeouts can fire after the layout is no longer usable; the exception is
        // only logged.
        try {
            mSwipeRefreshLayout.finishRefresh();
        } catch (Exception e) {
            LogUtils.e(TAG, "下拉刷新异常：" + e.getMessage());
        }
    }

    /**
     * Rebuilds the pages and the radio buttons from the current group's type list; only the lamp
     * and energy types produce a page, and a button is visible only when its page exists.
     */
    private void initFragments() {
        LogUtils.e(TAG, "initFragments()>>>>" + Global.fragmentType);
        fragments.clear();
        rbLamp.setVisibility(View.GONE);
        rbEnergy.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
            for (String type : Global.currentGroup.getTypeList()) {
                if (ProjectDeviceEnum.PROJECT_LAMP.getCmd().equals(type)) {
                    fragments.add(fragment1);
                    rbLamp.setVisibility(View.VISIBLE);
                } else if (ProjectDeviceEnum.PROJECT_ENERGY.getCmd().equals(type)) {
                    fragments.add(fragment3);
                    rbEnergy.setVisibility(View.VISIBLE);
                }
            }
            MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments);
            // An offscreen limit of 5 exceeds the two page types, so every page stays alive while
            // swiping.
            vpTabLayout.setOffscreenPageLimit(5);
            vpTabLayout.setAdapter(adapter);

            // A group whose type list produced no page shows the add-device panel, the same as
            // having no group.
            if (!fragments.isEmpty()) {
                llList.setVisibility(View.VISIBLE);
                llDeviceAdd.setVisibility(View.GONE);
                LogUtils.e(TAG, "getTypeList>>>>" + Global.currentGroup.getTypeList());
                setVpPosition(Global.fragmentType);
            } else {
                LogUtils.e(TAG, "currentGroup.getTypeList()=0");
                llList.setVisibility(View.GONE);
                llDeviceAdd.setVisibility(View.VISIBLE);
            }
        } else {
            llList.setVisibility(View.GONE);
            llDeviceAdd.setVisibility(View.VISIBLE);
        }

        // Posted on every rebuild, including the empty cases, so subscribers are told the page
        // setup has finished.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PROJECT_INIT));
    }

    /**
     * Moves the pager to the page whose id equals the given type and records it in
     * Global.fragmentType; with no match, page 0 is chosen and its id stored. Example: pages
     * [energy] and type lamp gives item 0 with the energy type stored.
     */
    private void setVpPosition(String position) {
        try {
            boolean isVpPosition = false;
            for (int i = 0, size = fragments.size(); i < size; i++) {
                if (fragments.get(i).getFragmentId().equals(position)) {
                    isVpPosition = true;
                    Global.fragmentType = position;
                    vpTabLayout.setCurrentItem(i, false);
                    break;
                }
            }
            // With an empty page list, get(0) throws and the catch below only logs it, leaving the
            // pager as it is.
            if (!isVpPosition) {
                vpTabLayout.setCurrentItem(0, false);
                Global.fragmentType = fragments.get(0).getFragmentId();
            }
            updateCheckButton(Global.fragmentType);
        } catch (Exception e) {
            LogUtils.e(TAG, "setVpPosition异常：" + e.getMessage());
        }
    }

    /**
     * Types other than the lamp or energy command leave the radio buttons unchanged.
     */
    private void updateCheckButton(String position) {
        if (ProjectDeviceEnum.PROJECT_LAMP.getCmd().equals(position)) {
            rbLamp.setChecked(true);
        } else if (ProjectDeviceEnum.PROJECT_ENERGY.getCmd().equals(position)) {
            rbEnergy.setChecked(true);
        }
    }

    /**
     * Three cases: a group with no lamps, no energy units and a non-positive state only times out
     * the spinner; with Bluetooth connected it queries state directly; otherwise it asks for a
     * connection and, in gateway mode, polls the presenter.
     */
    private void obtainLampState() {
        if (Global.currentGroupLamps.isEmpty() && Global.currentGroupEnergy.isEmpty() && Global.currentGroup.getGroupState() <= 0) {
            LogUtils.v(TAG, "群内还没有添加设备");
            mHandler.postDelayed(this::handFinishRefresh, 3000);
        } else {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                // ignoreState is emptied so this round's replies and fetches update every lamp.
                MainActivity.ignoreState.clear();
                MainActivity.getSignCodes.clear();
                for (LampInfo lamp : Global.currentGroupLamps) {
                    // Every lamp except the directly connected one is marked offline until its
                    // reply arrives; all sign codes, the connected lamp's included, become pending
                    // replies.
                    if (!lamp.getLampsMac().equalsIgnoreCase(SmartHomeApp.bleDeviceConnect.getMac())) {
                        lamp.setLampState(LampStateEnum.LampOffline.getCmd());
                        lamp.setLowPower(false);
                    }
                    MainActivity.getSignCodes.add(lamp.getLampsSignCode());
                }
                for (EnergyPowerInfo power : Global.currentGroupEnergy) {
                    power.setIsOnLine(0);
                    MainActivity.getSignCodes.add(power.getSignCode());
                }
                // Posted before any reply so the lists show the devices offline while the query
                // runs.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PROJECT_REFRESH_STATE));

                cancelDialog = false;
                if (!CommonShow.runGateway()) {
                    // In gateway mode no loading dialog is shown; cancelling the dialog sets
                    // cancelDialog, which stops retries in sendOUtRun.
                    DialogWeiboUtils.createLoadingDialog(ActivityManager.getInstance().getCurActivity().get(), this.getString(R.string.dialog_loading_3), () -> cancelDialog = true);
                }
                countGetState = 0;
                checkLampState();
                // The spinner closes after 10 s whatever the replies do; the query rounds run on
                // independently.
                mHandler.postDelayed(this::handFinishRefresh, 10000);
            } else {
                LogUtils.v(TAG, "CONNECT_BLE 》》》SEND6");
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CONNECT_BLE));
                // The gateway poll uses the same 40 s cooldown from Global.freshStart as the pull
                // listener.
                if (CommonShow.runGateway() && System.currentTimeMillis() - Global.freshStart > 40 * 1000) {
                    MainActivity.ignoreState.clear();

                    // Resetting refreshCount gives the following getGroupLampsSucceed chain its
                    // full three fetches.
                    refreshCount = 0;
                    Global.gatewayRefreshing = true;
                    mPresenter.refreshLampState(Global.currentGroup.getGroupId());
                }
            }
        }
    }

    /**
     * Runs 6 s after each query. countGetState is already incremented, so the first timeout sees 1
     * and sends a second query; the second sees 2 and ends at once. A cancel after one query ends
     * the round 6 s later.
     */
    private final Runnable sendOUtRun = new Runnable() {
        public void run() {
            LogUtils.v(TAG, "超时查询状态！");
            if (countGetState < 2 && !cancelDialog) {
                checkLampState();
            } else {
                LogUtils.v(TAG, "超时或取消了灯具状态查询！");
                if (countGetState < 2) {
                    mHandler.postDelayed(() -> getStateEnd(), 6000);
                } else {
                    getStateEnd();
                }
            }
        }
    };

    /**
     * Each successful send schedules its own timeout and counts one attempt. If the write throws,
     * neither happens and the retry chain stops.
     */
    private void checkLampState() {
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                isClickResponse = true;
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataGetLampState(0xF0));
                mHandler.postDelayed(sendOUtRun, 6000);
                countGetState++;
            } else {
                LogUtils.v(TAG, "CONNECT_BLE 》》》SEND7");
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CONNECT_BLE));
                DialogWeiboUtils.closeDialog();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent baseEvent) {
        // The first chain handles area, deletion, wake-up and reply events; the second chain
        // handles group, gateway and add events. Each event type matches at most one branch
        // overall.
        if (baseEvent.getEventType().equals(BaseEvent.EventType.UPDATE_AREA_GROUP_INFO)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + baseEvent.getEventType());
            initGroups();
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.DELETE_GROUP_DEVICE)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + baseEvent.getEventType());
            initFragments();
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.Msg_WAKE_UP)) {
            LogUtils.v(TAG, "接收到蓝牙唤醒成功信息：" + baseEvent.getEventType());
            obtainLampState();
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.Msg_GetLamp_State)) {
            // The reply payload arrives as the raw byte array in the event object.
            byte[] codes = (byte[]) baseEvent.getObject();
            LogUtils.v(TAG, "接收到蓝牙回复灯具状态信息：" + DataHandlerUtils.bytesToHexStr(codes));
            msgLampState(codes);
        }
        if (baseEvent.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_LAMP_INFO)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + baseEvent.getEventType());
            initFragments();
            // Groups whose state is 0 refresh the header in the else branch.
            if (Global.currentGroup.getGroupState() != 0) {
                initGroupHeader();
            } else {
                initGroupHeader();
            }

            // Runs after the pages and header are rebuilt, so the state refresh works on the new
            // group's devices.
            msgRefreshDevice();
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_GATEWAY_STATE) || baseEvent.getEventType().equals(BaseEvent.EventType.DELETE_GROUP_GATEWAY)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + baseEvent.getEventType());
            initGroupHeader();
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.ADD_GROUP_LAMP)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + baseEvent.getEventType());
            // Only flags the addition; the actual refresh waits for the next
            // UPDATE_GROUP_LAMP_INFO, handled in msgRefreshDevice.
            msgType = TYPE_ADD_GROUP_LAMP;
        }
    }

    /**
     * After a lamp is added, the flag is kept while Global.isScanLampBack is set and consumed on
     * the first update after it clears. Otherwise a running pull refresh either ends or queries
     * state, and an idle screen only asks for a Bluetooth link when the group has devices.
     */
    private void msgRefreshDevice() {
        if (msgType == TYPE_ADD_GROUP_LAMP) {
            if (!Global.isScanLampBack) {
                LogUtils.v(TAG, "灯具入网后返回到设备页面...");
                msgType = 0;
                // While a connection attempt is under way nothing is sent; the flag is already
                // cleared, so this update is not retried.
                if (!SmartHomeApp.isConnecting) {
                    if (SmartHomeApp.bleManagerUtil != null) {
                        LogUtils.v(TAG, "入网完成后蓝牙没有断开则刷新设备状态");
                        obtainLampState();
                    } else {
                        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CONNECT_BLE));
                    }
                }
            }
        } else {
            if (refreshing) {
                if (Global.currentGroupLamps.isEmpty() && Global.currentGroupEnergy.isEmpty() && Global.currentGroup.getGroupState() <= 0) {
                    handFinishRefresh();
                } else {
                    obtainLampState();
                }
            } else {
                if (!SmartHomeApp.isConnected && (!Global.currentGroupLamps.isEmpty() || !Global.currentGroupEnergy.isEmpty() || Global.currentGroup.getGroupState() > 0)) {
                    LogUtils.v(TAG, "CONNECT_BLE 》》》SEND8");
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CONNECT_BLE));
                }
            }
        }
    }

    /**
     * Byte 1 of the reply holds the sign code and is read unsigned. Sign codes are stored as
     * decimal strings and parsed for each comparison. Lamps are searched first, and the method
     * returns at the first match, so energy units are checked only when no lamp matched.
     */
    private void msgLampState(byte[] codes) {
        int signCode = Byte.toUnsignedInt(codes[1]);

        for (int i = 0; i < Global.currentGroupLamps.size(); i++) {
            LampInfo lamp = Global.currentGroupLamps.get(i);
            if (Integer.parseInt(lamp.getLampsSignCode()) == signCode) {
                LogUtils.v(TAG, "LAMP:---------------" + signCode);
                // Lamps in ignoreState keep their current state, but are still removed from the
                // pending set below.
                if (!MainActivity.ignoreState.contains(lamp.getLampsSignCode())) {
                    if (Global.ModelOdm2.equalsIgnoreCase(lamp.getLampType())) {
                        List<Integer> integers = DataHandlerUtils.bytesToArrayList(codes);
                        // The level is a big-endian pair of the last two entries: with 1 and 44
                        // there, 44 + (1 << 8) = 300.
                        int lampEleLevel = (integers.get(codes.length - 1)) + (integers.get(codes.length - 2) << 8);
                        lamp.setLampEleLevel(String.valueOf(lampEleLevel));
                        lamp.setLampState(codes[codes.length - 3]);
                        // Low power uses the unsigned byte four from the end with a threshold of
                        // 30 for this lamp type; other lamps use the byte two from the end with a
                        // threshold of 5, e.g. 0x04 reads as 4 and counts as low.
                        lamp.setLowPower(Byte.toUnsignedInt(codes[codes.length - 4]) <= 30);
                    } else {
                        lamp.setLampState(codes[codes.length - 1]);
                        lamp.setLowPower(Byte.toUnsignedInt(codes[codes.length - 2]) <= 5);
                    }
                    BaseEvent event = new BaseEvent();
                    event.setObject(i);
                    event.setEventType(BaseEvent.EventType.PROJECT_REFRESH_LAMP);
                    EventBus.getDefault().post(event);
                }

                MainActivity.getSignCodes.remove(lamp.getLampsSignCode());
                // The round ends when the last pending sign code has replied, and the retry
                // timeout is cancelled with it.
                if (MainActivity.getSignCodes.isEmpty()) {
                    LogUtils.v(TAG, "1.获取设备灯具状态完成！");
                    getStateEnd();
                    mHandler.removeCallbacks(sendOUtRun);
                }

                return;
            }
        }
        for (int i = 0; i < Global.currentGroupEnergy.size(); i++) {
            EnergyPowerInfo power = Global.currentGroupEnergy.get(i);
            if (Integer.parseInt(power.getSignCode()) == signCode) {
                LogUtils.v(TAG, "ENERGY:---------------" + signCode);
                power.setIsOnLine(1);
                MainActivity.getSignCodes.remove(power.getSignCode());
                if (MainActivity.getSignCodes.isEmpty()) {
                    LogUtils.v(TAG, "3.获取储能电源设备状态完成！");
                    getStateEnd();
                    mHandler.removeCallbacks(sendOUtRun);
                } else {
                    BaseEvent event = new BaseEvent();
                    event.setObject(i);
                    event.setEventType(BaseEvent.EventType.PROJECT_REFRESH_ENERGY);
                    EventBus.getDefault().post(event);
                }

                return;
            }
        }
    }

    /**
     * Fills the header from the global area and group. A missing area id blanks both names and
     * shows the add-device panel.
     */
    private void initGroups() {
        LogUtils.v(TAG, "initGroups()");
        initGroupHeader();
        if (!TextUtils.isEmpty(Global.currentArea.getAreID())) {
            tvProjectName.setText(Global.currentArea.getAreName());
            tvGroupName.setText(Global.currentGroup.getGroupName());
            llList.setVisibility(View.VISIBLE);
            llDeviceAdd.setVisibility(View.GONE);
        } else {
            tvProjectName.setText("");
            tvGroupName.setText("");
            llList.setVisibility(View.GONE);
            llDeviceAdd.setVisibility(View.VISIBLE);
        }

        // Delayed 500 ms, so subscribers of PROJECT_INIT act after this pass of view updates.
        mHandler.postDelayed(() -> EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PROJECT_INIT)), 500);
    }

    /**
     * Stamps freshStart, which starts the 40 s cooldown checked by the pull listener and
     * obtainLampState, then fetches the group's lamps 6 s later.
     */
    @Override
    public void refreshFinish() {
        Global.freshStart = System.currentTimeMillis();

        mHandler.postDelayed(() -> mPresenter.getGroupLamps(Global.currentGroup.getGroupId()), 6000);
    }

    /**
     * Merges fetched lamps into the global list by lamp id, so lamps missing from the response
     * keep their old values. A state at or above the LampLow command counts as low power.
     */
    @Override
    public void getGroupLampsSucceed(GroupLampInfo groupLampInfo) {
        LogUtils.v(TAG, "getGroupLampsSucceed  >>> 忽略的灯具索引；" + MainActivity.ignoreState);
        for (LampInfo lamp : Global.currentGroupLamps) {
            for (LampInfo newLamp : groupLampInfo.getLamps()) {
                if (lamp.getLampsID().equals(newLamp.getLampsID())) {
                    if (!MainActivity.ignoreState.contains(lamp.getLampsSignCode())) {
                        lamp.setLampState(newLamp.getLampState());
                        lamp.setLowPower(newLamp.getLampState() >= LampStateEnum.LampLow.getCmd());
                        lamp.setLampEleLevel(newLamp.getLampEleLevel());
                    } else {
                        LogUtils.e(TAG, "操作后的灯具状态：" + lamp.getLampsName() + "==" + lamp.getLampState());
                    }
                    break;
                }
            }
        }

        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PROJECT_REFRESH_STATE));

        LogUtils.v(TAG, "网关版刷新灯具列表成功！");
        // With refreshCount reset to 0, fetches one and two each schedule another 5 s later, and
        // the third stops the chain. A finished pull refresh also stops it.
        refreshCount++;
        if (refreshCount < 3) {
            mHandler.postDelayed(() -> {
                if (refreshing) {
                    mPresenter.getGroupLamps(Global.currentGroup.getGroupId());
                }
            }, 5000);
        }
    }

    /**
     * Common end of a Bluetooth state round, reached from the last reply or from sendOUtRun.
     */
    private void getStateEnd() {
        isClickResponse = false;
        DialogWeiboUtils.closeDialog();
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PROJECT_REFRESH_STATE));
    }

    @Override
    public void onResume() {
        if (msgType == TYPE_ADD_GROUP_LAMP) {
            LogUtils.v(TAG, "灯具入网后返回信息");
        }
        LogUtils.v(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        // Leaving the screen ends a running pull refresh so the spinner does not stay on until the
        // 30 s timeout.
        if (refreshing) {
            LogUtils.v(TAG, "切换了页面手动关闭下拉刷新");
            handFinishRefresh();
        }
        LogUtils.v(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onStart() {
        LogUtils.v(TAG, "onStart()");
        // Registered before the first build so the events it triggers find this subscriber active.
        EventBus.getDefault().register(this);
        // Pages are built only while the list is empty, so a return after stop keeps the existing
        // pages. A group with no page types is rebuilt on every start.
        if (fragments.isEmpty()) {
            initGroups();
            initFragments();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtils.v(TAG, "onStop()");
        // Events posted while stopped are not received, including the group updates that rebuild
        // the pages.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Clears every pending timeout and retry, sendOUtRun included, so none runs after the
            // fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
