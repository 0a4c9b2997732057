/*
 * Edits which lamps take part in a scene's sync, as targets (role 1) or followers (role 2), and
 * pushes the changed roles to the lamps over Bluetooth or through a gateway. Two tabs show
 * separate copies of the group's lamps, and both are merged into dataLamps2 on submit. Only lamps
 * whose role differs from the snapshot in dataBack are sent, one at a time over Bluetooth or as a
 * single batch through the gateway. Results arrive through presenter callbacks and EventBus
 * messages. Failed lamps get their old role back before the final save, and the user may retry
 * them.
 */
package com.dalronex.light.ui.activity.applyscene;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.SyncLampsSelectAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.area.ApiLampSyncBean;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.bean.scene.ApiSyncScene;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.lamp.LampSyncObj;
import com.dalronex.light.entity.lamp.LampSyncResult;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.presenter.lamps.LampSyncPresenter;
import com.dalronex.light.mvp.pvicontract.lamps.ILampSyncContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.ui.views.dialog.CommonSceneDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.ui.views.loading.DialogSceneUtils;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ToastPack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * 介述：情景同步
 */

public class SyncSetActivity extends BaseTitleMvpActivity<LampSyncPresenter> implements ILampSyncContract.View, RadioGroup.OnCheckedChangeListener {

    private UserScenes mScenes;
    @BindView(R.id.edit_tv)
    SuperDialogEditText etSmartName;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.rv_lamps)
    RecyclerView rvLamps;
    @BindView(R.id.iv_line1)
    ImageView ivLine1;
    @BindView(R.id.iv_line2)
    ImageView ivLine2;
    @BindView(R.id.tv_smart_confirm)
    TextView tvConfirm;
    /**
     * Snapshot of every lamp's role when the screen opened. submitParam compares against it to
     * find changes, and updateCollect uses it to restore the roles of lamps that failed.
     */
    private final ArrayList<LampInfo> dataBack = new ArrayList<>();
    /**
     * Lamp list for tab 1 (targets). Only lamps already at role 1 start out selected.
     */
    private final ArrayList<LampInfo> dataLamps = new ArrayList<>();
    /**
     * Lamp list for tab 2 (followers). Any lamp with a non-zero role starts out selected. This
     * list ends up holding the merged choices that get saved.
     */
    private final ArrayList<LampInfo> dataLamps2 = new ArrayList<>();
    /**
     * Lamps whose role changed, in the order they are processed. indexCollectLamp points at the
     * current one.
     */
    private final ArrayList<LampInfo> toCollectLamps = new ArrayList<>();
    /**
     * Over Bluetooth, lamps that timed out or threw an error. Over the gateway, lamps still
     * waiting for confirmation. Either way, these are the lamps offered for retry.
     */
    private final ArrayList<LampInfo> failCollectLamps = new ArrayList<>();
    /**
     * Selected tab: 1 is targets, 2 is followers. It picks which list the adapter and the
     * select-all button work on.
     */
    private int type = 1;
    private int indexCollectLamp;
    /**
     * Set to 2 when a brand-new scene must first be created, so that modifySceneNameSuccess goes
     * on into submitParam.
     */
    private int modifySceneType;//2：新建场景名称确定后继续提交同步设置
    /**
     * True only while a Bluetooth write is waiting for its reply. Without it, a sync reply
     * arriving at another time would advance the queue.
     */
    private boolean isClickedResponse;
    /**
     * Sign code of the lamp being written, as an int. The reply's second byte is matched against
     * it.
     */
    private int deviceId;
    private Handler mHandler;
    private SyncLampsSelectAdapter mLampAdapter;//灯具选择适配器

    /**
     * Holds scene ids sent with the MODIFY_COLLECT_UPDATE event. Each call to netUpdateScene
     * inserts the current id at the front.
     */
    private final ArrayList<String> listCmd = new ArrayList<>();
    /**
     * Start time of the gateway check. It is used to end polling after one second per lamp plus 30
     * seconds.
     */
    private long operateStartTime;

    @Override
    protected int getContentView() {
        return R.layout.activity_scene_sync;
    }

    @Override
    protected void initView() {
        super.initView();
        // Created on the main looper, so the timeouts, polling and delayed finish all run on the
        // UI thread. onDestroy clears all of them.
        mHandler = new Handler(getMainLooper());
        // On API 33 and above the typed getSerializableExtra overload is used; older versions fall
        // back to the untyped call with a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mScenes = (UserScenes) getIntent().getSerializableExtra("ScenesInfo", UserScenes.class);
        } else {
            mScenes = (UserScenes) getIntent().getSerializableExtra("ScenesInfo");
        }
        titleName.setText(getString(R.string.str_sync));
        // An empty scene id marks a scene that does not exist yet. Its rename button is hidden
        // because the name is sent when the scene is created.
        if (!TextUtils.isEmpty(mScenes.getSceneID())) {
            etSmartName.setText(mScenes.getSceneName());
        } else {//新建同步情景
            LogUtils.v(TAG, "这是一个新建同步场景");
            tvConfirm.setVisibility(View.GONE);
            etSmartName.setText(mScenes.getSceneName());
        }
        // initData must fill the lists before orderLamps and setDataAdapter use them. EventBus is
        // registered last, so lamp-check events only arrive once the lists exist.
        initData();
        rg.setOnCheckedChangeListener(this);
        initListener();
        orderLamps(dataLamps);
        setDataAdapter();
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        titleBack.setOnClickListener(view -> finish());
        // For a new scene every edit is copied into mScenes, so addAppScene sends the latest text.
        // Clearing the field shows the name-required toast and keeps the previous name.
        etSmartName.setEditListener((s, start, before, count) -> {
            if (TextUtils.isEmpty(mScenes.getSceneID())) {
                if (!TextUtils.isEmpty(s)) {
                    mScenes.setSceneName(s.toString());
                } else {
                    ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
                }
            }
        });
    }

    /**
     * 场景重命名
     */
    private void modifySceneName() {
        etSmartName.clearFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏键盘
        imm.hideSoftInputFromWindow(etSmartName.getWindowToken(), 0);
        // Requires the MANAGER_SMART permission. A saved scene is renamed on the server along with
        // its current style, while a new scene only has the name stored locally.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            String smartName = Objects.requireNonNull(etSmartName.getText()).toString();
            if (!TextUtils.isEmpty(smartName)) {
                if (!TextUtils.isEmpty(mScenes.getSceneID())) {
                    int modify = SceneUtil.getModifyStyle(mScenes);
                    ApiSceneStyleModify styleModify = new ApiSceneStyleModify(modify, smartName);
                    mPresenter.modifyAllSceneStyle(Global.currentGroup.getGroupId(), mScenes.getSceneID(), styleModify);
                } else {
                    mScenes.setSceneName(smartName);
                }
            } else {
                ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }

    }

    private void initData() {
        // Lamps whose getBTIs5G() is 1 are left out. The flags are reset on the shared global lamp
        // objects before cloning, so the three lists start out independent and identical.
        for (LampInfo lampInfo1 : Global.currentGroupLamps) {
            if (lampInfo1.getBTIs5G() != 1) {
                lampInfo1.setCollectSelect(false);
                lampInfo1.setCheck(true);
                dataBack.add(lampInfo1.clone());
                dataLamps.add(lampInfo1.clone());
                dataLamps2.add(lampInfo1.clone());
            }
        }
        // Tab 1 preselects targets only. Tab 2 preselects targets and followers, so a target also
        // shows as taken on the follower tab.
        for (LampInfo info : dataLamps) {
            if (info.getLampRole() == 1) {
                info.setCollectSelect(true);
            }
        }
        for (LampInfo lamp2 : dataLamps2) {
            if (lamp2.getLampRole() != 0) {
                lamp2.setCollectSelect(true);
            }
        }
    }

    @OnClick({R.id.tv_complete, R.id.tv_select, R.id.tv_smart_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select://全选
                updateSelect(tvSelect, type);
                break;
            case R.id.tv_complete://完成
                // A new scene is created first (modifySceneType 2), and its sync settings are
                // submitted once the id comes back. An existing scene is submitted at once.
                if (TextUtils.isEmpty(mScenes.getSceneID())) {
                    modifySceneType = 2;
                    addAppScene();
                } else {
                    submitParam();
                }
                break;
            case R.id.tv_smart_confirm://标题修改
                modifySceneName();
                break;
        }
    }

    /**
     * 添加新场景名称
     */
    private void addAppScene() {
        ApiSyncScene sceneBean = new ApiSyncScene(mScenes.getSceneName(), mScenes.getBackGroudID(), mScenes.getIconID());
        mPresenter.addApplyScene(Global.currentGroup.getGroupId(), sceneBean);
    }

    /**
     * The button's label decides the action. The select-all label selects every checked lamp that
     * isn't selected yet and gives it the current tab's role, then the label turns to cancel.
     * Cancel clears the selection again.
     */
    private void updateSelect(TextView textView, int type) {
        ArrayList<LampInfo> lamps = (type == 1) ? dataLamps : dataLamps2;
        if (mContext.getResources().getString(R.string.title_left_1).equals(textView.getText().toString())) {
            for (LampInfo info : lamps) {
                if (info.isCheck() && !info.isCollectSelect()) {
                    if (type == 1) {
                        info.setLampRole(1);
                    } else {
                        info.setLampRole(2);
                    }
                    info.setCollectSelect(true);
                }
            }
            textView.setText(mContext.getResources().getString(R.string.cancel));
        } else {
            for (LampInfo info : lamps) {
                if (info.isCheck() && info.isCollectSelect()) {
                    // On the follower tab, cancel keeps target lamps as targets. For example, a
                    // lamp with role 1 stays at 1 and stays selected, while a role-2 lamp drops to
                    // 0.
                    if (type == 2 && info.getLampRole() == 1) {//取消目标同步后情景对灯具的关联不受影响
                        info.setLampRole(1);
                        info.setCollectSelect(true);
                    } else {
                        info.setLampRole(0);
                        info.setCollectSelect(false);
                    }
                }
            }
            textView.setText(mContext.getResources().getString(R.string.title_left_1));
        }
        mLampAdapter.notifyDataSetChanged();
    }

    /**
     * 设置RecyclerViewAdapter
     */
    private void setDataAdapter() {

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        rvLamps.setLayoutManager(linearLayoutManager);

        // A new adapter is built on each tab switch, bound to that tab's list, so later changes go
        // straight into dataLamps or dataLamps2.
        if (type == 1) {
            mLampAdapter = new SyncLampsSelectAdapter(R.layout.item_smart_lamps_select, dataLamps, type);
        } else {
            mLampAdapter = new SyncLampsSelectAdapter(R.layout.item_smart_lamps_select, dataLamps2, type);
        }
        rvLamps.setAdapter(mLampAdapter);
    }

    /**
     * 提交
     */
    private void submitParam() {
        // Requires MANAGER_DEVICE. The queue is reset, and tab 1's target choices are merged into
        // dataLamps2 before it is compared with dataBack.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {//管理权限
            toCollectLamps.clear();
            indexCollectLamp = 0;
            updateSelectLamps();
            int count = 0, count2 = 0;
            for (LampInfo lampSet : dataLamps2) {
                boolean sameItem = false;
                if (lampSet.getLampRole() == 1) {
                    count++;
                } else if (lampSet.getLampRole() == 2) {
                    count2++;
                }
                // A lamp missing from dataBack leaves sameItem false, so it is treated as changed.
                for (LampInfo info : dataBack) {
                    if (lampSet.getLampsID().equals(info.getLampsID())) {
                        sameItem = lampSet.getLampRole() == info.getLampRole();
                        break;
                    }
                }
                if (!sameItem) {//选中灯和元数据对比，不同为新需要更新的
                    toCollectLamps.add(lampSet);
                }
            }
            if (toCollectLamps.isEmpty()) {//未更改
                finish();
            } else {
                // Followers need at least one target, but clearing every role is allowed. With
                // count 0 and count2 2 the tip is shown, while count 0 and count2 0 goes ahead.
                if (count > 0 || count2 == 0) {//有随动同步时必须有目标同步才进行操作
                    setParam();
                } else {
                    ToastPack.showCustomToast(mActivity, getString(R.string.dialog_sync_tip));
                }
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * 显示进度并下发同步参数
     */
    private void setParam() {
        // The progress shows the 1-based position, e.g. index 0 of 3 lamps gives "(1/3)".
        DialogSceneUtils.createLoadingDialog(mContext, "(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
        // The Bluetooth path checks the current lamp through the presenter, and the write
        // continues in getNetStateSucceed. The gateway path sends the whole change set at once and
        // puts every changed lamp in failCollectLamps until the check confirms it.
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            LampInfo lampSet = toCollectLamps.get(indexCollectLamp);
            mPresenter.getNetStatus(lampSet);
        } else if (CommonShow.runGateway()) {//通过网关设置
            LogUtils.v(TAG, "启用网关分组");
            netSendParams();
            failCollectLamps.addAll(toCollectLamps);
        } else {
            DialogSceneUtils.closeDialog();
            CommonShow.showGatewayTip(mActivity);
        }
    }

    private void orderLamps(ArrayList<LampInfo> list) {
        LampUtil.lampSort(list, true, true, false);// 对即将显示的设备做一次排序
    }

    /**
     * 网关分组
     */
    private void netSendParams() {
        // Splits the changed lamps by role: 1 goes to targets, 2 to followers, and anything else
        // to the no-group list.
        ArrayList<String> listTarget = new ArrayList<>();
        ArrayList<String> listSubTarget = new ArrayList<>();
        ArrayList<String> listNoGroup = new ArrayList<>();
        for (LampInfo info : toCollectLamps) {
            if (info.getLampRole() == 1) {
                listTarget.add(info.getLampsID());
            } else if (info.getLampRole() == 2) {
                listSubTarget.add(info.getLampsID());
            } else {
                listNoGroup.add(info.getLampsID());
            }
        }
        ApiLampSyncBean lampSyncBean = new ApiLampSyncBean(listTarget.toArray(new String[0]), listSubTarget.toArray(new String[0]), listNoGroup.toArray(new String[0]));
        mPresenter.netSendParams(Global.currentGroup.getGroupId(), lampSyncBean);
    }

    @Override
    public void getNetStateSucceed(LampInfo lampInfo) {
        LogUtils.v(TAG, "保存设备：" + lampInfo);
        try {
            deviceId = Integer.parseInt(lampInfo.getLampsSignCode());
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                isClickedResponse = true;
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSyncLamp(deviceId, lampInfo.getLampRole()));
                // The same Runnable instance is posted here and removed in getCollectReply, so a
                // reply that arrives in time cancels this lamp's timeout.
                mHandler.postDelayed(groupingOut, 10 * 1000);//超时10秒
            } else {
                getReplyOut();
            }
        } catch (Exception e) {
            getReplyOut();
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    @Override
    public void getNetStateFail(LampInfo lampSet) {
        DialogSceneUtils.closeDialog();
        new ManagerTipDialog(mContext, mActivity).show(getString(R.string.dialog_tip_4));
    }

    /**
     * 同步参数保存成功后回调
     */
    @Override
    public void saveSyncSuccess() {
        //更新全局列表信息
        for (LampInfo lampSet : Global.currentGroupLamps) {
            for (LampInfo lampSet2 : dataLamps2) {
                if (lampSet.getLampsID().equals(lampSet2.getLampsID())) {
                    lampSet.setLampRole(lampSet2.getLampRole());
                    break;
                }
            }
        }
        int values = 0;
        for (LampInfo lamp : Global.currentGroupLamps) {
            if (lamp.getLampRole() != 0) {
                values++;
            }
        }
        for (UserScenes scenes : Global.listAllScenes) {
            if (scenes.getSceneID().equals(mScenes.getSceneID())) {
                scenes.setSceneLampsCount(values);
                LogUtils.v(TAG, "saveSyncSuccess  》》》" + values);
                break;
            }
        }
        netUpdateScene();
        // Failed lamps lead to a retry dialog, where confirming restarts setParam with just those
        // lamps. With no failures, a toast shows and the screen closes after 2 seconds.
        if (!failCollectLamps.isEmpty()) {
            new CommonSceneDialog(mContext, mActivity).show(getString(R.string.dialog_scene_tip1), getString(R.string.dialog_scene_tip2), getString(R.string.cancel), new BaseDialog.DialogClickListener() {
                @Override
                public void positiveClick(View v) {
                    toCollectLamps.clear();
                    indexCollectLamp = 0;
                    toCollectLamps.addAll(failCollectLamps);
                    failCollectLamps.clear();
                    setParam();
                }

                @Override
                public void negativeClick(View v) {
                    mHandler.postDelayed(() -> finish(), 350);
                }
            });
        } else {
            showToast(getString(R.string.toast_collect_2));
            mHandler.postDelayed(this::finish, 2 * 1000);
        }
    }

    private void netUpdateScene() {
        // The current scene id goes to the front of listCmd, and the list is posted as a
        // MODIFY_COLLECT_UPDATE event.
        listCmd.add(0, mScenes.getSceneID());
        BaseEvent event = new BaseEvent();
        event.setObject(listCmd);
        event.setEventType(BaseEvent.EventType.MODIFY_COLLECT_UPDATE);
        EventBus.getDefault().post(event);
    }

    @Override
    public void netSetCmdSuccess() {
        // The gateway accepted the command. Polling starts from here, with the first check on the
        // pending lamp ids after 3 seconds.
        operateStartTime = System.currentTimeMillis();//记录操作开始时间戳
        int lampSize = failCollectLamps.size();
        String[] array = new String[lampSize];
        for (int i = 0; i < lampSize; i++) {
            array[i] = failCollectLamps.get(i).getLampsID();
        }
        mHandler.postDelayed(() -> mPresenter.netCheckResult(Global.currentGroup.getGroupId(), array), 3 * 1000);
    }

    @Override
    public void netGetCheckSuccess(LampSyncObj bean) {
        LogUtils.v(TAG, "netGetCheckSuccess（）");
        try {
            // A lamp counts as confirmed when its id equals a result's sign code. Confirmed lamps
            // are removed through the iterator, so failCollectLamps can shrink while the loop
            // runs.
            if (bean != null && bean.getLampState() != null) {
                Iterator<LampInfo> infoIterator = failCollectLamps.iterator();
                while (infoIterator.hasNext()) {
                    LampInfo info = infoIterator.next();
                    for (LampSyncResult result : bean.getLampState()) {
                        if (info.getLampsID().equals(result.getSignCode())) {
                            infoIterator.remove();
                            indexCollectLamp++;
                            break;
                        }
                    }
                }
            }
            if (failCollectLamps.isEmpty()) {
                netCollectEnd();
            } else {
                long time = System.currentTimeMillis();
                // The polling window is one second per changed lamp plus 30 seconds. For 5 lamps
                // it is 35 seconds, after which the lamps still pending are treated as failed.
                if ((time - operateStartTime) < toCollectLamps.size() * 1000L + 30 * 1000L) {//超时时间为每个设备1s再加30s
                    // The tip shows confirmed lamps plus one. With 4 changed and 3 pending it
                    // reads "(2/4)".
                    DialogSceneUtils.updateTip("(" + (toCollectLamps.size() - failCollectLamps.size() + 1) + "/" + toCollectLamps.size() + ")");
                    int lampSize = failCollectLamps.size();
                    String[] array = new String[lampSize];
                    for (int i = 0; i < lampSize; i++) {
                        array[i] = failCollectLamps.get(i).getLampsID();
                    }
                    mHandler.postDelayed(() -> mPresenter.netCheckResult(Global.currentGroup.getGroupId(), array), 3 * 1000);
                } else {
                    netCollectEnd();
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
            netCollectEnd();
        }
    }

    @Override
    public void netCollectEnd() {
        DialogSceneUtils.closeDialog();
        //通知项目页刷新灯具
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PROJECT_LAMP_FRESH));
        if (!failCollectLamps.isEmpty()) {
            new CommonSceneDialog(mContext, mActivity).show(getString(R.string.dialog_scene_tip1), getString(R.string.dialog_scene_tip2),
                    getString(R.string.cancel), new BaseDialog.DialogClickListener() {
                        @Override
                        public void positiveClick(View v) {
                            toCollectLamps.clear();
                            indexCollectLamp = 0;
                            toCollectLamps.addAll(failCollectLamps);
                            failCollectLamps.clear();
                            setParam();
                        }

                        @Override
                        public void negativeClick(View v) {
                            mHandler.postDelayed(() -> finish(), 350);
                        }
                    });
        } else {
            showToast(getString(R.string.toast_collect_2));
            mHandler.postDelayed(this::finish, 2 * 1000);
        }
    }

    @Override
    public void modifySceneNameSuccess(String sceneName, String sceneId, String card, int style) {
        LogUtils.v(TAG, "modifySceneNameSuccess():" + modifySceneType);
        if (!TextUtils.isEmpty(sceneName)) {
            LogUtils.v(TAG, "修改后新的场景名称：" + sceneName);
            mScenes.setSceneName(sceneName);
            ToastUtils.show(getString(R.string.save_success));
        }
        mScenes.setSceneID(sceneId);
        netUpdateScene();
        if (modifySceneType == 2) {
            submitParam();
        }
    }

    /**
     * Kept as a field so the same instance can be both posted and removed.
     */
    private final Runnable groupingOut = this::getReplyOut;

    /**
     * Marks the current lamp failed and moves on. The next lamp goes straight to
     * getNetStateSucceed without the presenter's net-status check. After the last lamp, or on an
     * error such as a bad index, it saves what succeeded.
     */
    private void getReplyOut() {
        try {
            LogUtils.v(TAG, "保存失败设备：" + toCollectLamps.get(indexCollectLamp).getLampsName());
            isClickedResponse = false;
            failCollectLamps.add(toCollectLamps.get(indexCollectLamp));
            indexCollectLamp++;
            if (indexCollectLamp < toCollectLamps.size()) {
                DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
                getNetStateSucceed(toCollectLamps.get(indexCollectLamp));
            } else {
                updateCollect();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
            updateCollect();
        }
    }

    /**
     * A confirmed reply cancels the timeout and waits 300 ms before the next lamp's write, or
     * saves once the queue is done.
     */
    private void getCollectReply() {
        isClickedResponse = false;
        mHandler.removeCallbacks(groupingOut);//取消延时执行
        indexCollectLamp++;
        if (indexCollectLamp < toCollectLamps.size()) {
            DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
            LampInfo collect = toCollectLamps.get(indexCollectLamp);
            mHandler.postDelayed(() -> getNetStateSucceed(collect), 300);
        } else {
            updateCollect();
        }
    }

    /**
     * Failed lamps, matched by sign code, get their role back from dataBack. Then all of
     * dataLamps2 is split into targets, followers and no-group and saved, so the server only
     * records roles the lamps actually took.
     */
    private void updateCollect() {
        DialogSceneUtils.closeDialog();
        LogUtils.v(TAG, "更新场景的灯信息");
        ArrayList<String> signCodes = new ArrayList<>();
        if (!failCollectLamps.isEmpty()) {
            for (LampInfo lampInfo : failCollectLamps) {
                signCodes.add(lampInfo.getLampsSignCode());
            }
            for (LampInfo lampSet : dataLamps2) {
                if (signCodes.contains(lampSet.getLampsSignCode())) {
                    for (LampInfo lampSet2 : dataBack) {
                        if (lampSet.getLampsID().equals(lampSet2.getLampsID())) {
                            LogUtils.v(TAG, lampSet2.getLampsName() + "===" + lampSet2.getLampRole());
                            lampSet.setLampRole(lampSet2.getLampRole());
                            break;
                        }
                    }
                }
            }
        }
        ArrayList<String> listTarget = new ArrayList<>();
        ArrayList<String> listSubTarget = new ArrayList<>();
        ArrayList<String> listNoGroup = new ArrayList<>();
        for (LampInfo lampSet : dataLamps2) {
            if (lampSet.getLampRole() == 1) {
                listTarget.add(lampSet.getLampsID());
            } else if (lampSet.getLampRole() == 2) {
                listSubTarget.add(lampSet.getLampsID());
            } else {
                listNoGroup.add(lampSet.getLampsID());
            }
        }
        ApiLampSyncBean syncBean = new ApiLampSyncBean(listTarget.toArray(new String[0]), listSubTarget.toArray(new String[0]), listNoGroup.toArray(new String[0]));
        mPresenter.saveSyncParam(Global.currentGroup.getGroupId(), syncBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent baseEvent) {
        LogUtils.e(TAG, "接收到的订阅消息：" + baseEvent.getEventType());
        // Tab 1 item changes are mirrored into dataLamps2. Becoming a target sets role 1, while
        // unselecting clears a lamp only if it was a target, so a follower stays a follower.
        if (baseEvent.getEventType().equals(BaseEvent.EventType.SCENES_LAMP_CHECK)) {
            LampInfo info = (LampInfo) baseEvent.getObject();
            for (LampInfo lampSet2 : dataLamps2) {
                if (info.getLampsID().equals(lampSet2.getLampsID())) {
                    if (info.getLampRole() == 1) {
                        lampSet2.setLampRole(1);
                        lampSet2.setCollectSelect(true);
                    } else {
                        if (lampSet2.getLampRole() == 1) {
                            lampSet2.setLampRole(0);
                            lampSet2.setCollectSelect(false);
                        }
                    }
                    break;
                }
            }
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.Msg_SET_LAMP_SYNC)) {
            byte[] data = (byte[]) baseEvent.getObject();
            if (isClickedResponse) {
                // Counts as success only while a write is pending, the reply has more than two
                // bytes, the second byte read unsigned equals deviceId, and the third byte is 1.
                // For example, byte -56 reads as 200. Other replies are ignored, and the timeout
                // will handle the lamp.
                if (data.length > 2 && (Byte.toUnsignedInt(data[1]) == deviceId) && (data[2] == 1)) {//收集成功
                    getCollectReply();
                }
            }
        }
    }

    /**
     * Merges tab 1 choices into dataLamps2 by lamp id. It uses the same rule as the
     * SCENES_LAMP_CHECK handler, so it is safe to run on every switch to tab 2 and again on
     * submit.
     */
    private void updateSelectLamps() {
        for (LampInfo lampSet : dataLamps) {
            for (LampInfo lampSet2 : dataLamps2) {
                if (lampSet.getLampsID().equals(lampSet2.getLampsID())) {
                    if (lampSet.getLampRole() == 1) {
                        lampSet2.setLampRole(1);
                        lampSet2.setCollectSelect(true);
                    } else {
                        if (lampSet2.getLampRole() == 1) {
                            lampSet2.setLampRole(0);
                            lampSet2.setCollectSelect(false);
                        }
                    }
                    break;
                }
            }
        }
    }

    //单选触发
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each switch shows that tab's underline, sorts its list and rebuilds the adapter. Tab 2
        // first takes in tab 1's targets.
        if (i == R.id.rb1) {
            ivLine1.setVisibility(View.VISIBLE);
            ivLine2.setVisibility(View.GONE);
            type = 1;
            orderLamps(dataLamps);
            setDataAdapter();
        } else if (i == R.id.rb2) {
            ivLine1.setVisibility(View.GONE);
            ivLine2.setVisibility(View.VISIBLE);
            type = 2;
            updateSelectLamps();
            orderLamps(dataLamps2);
            setDataAdapter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events, and removing every callback cancels pending timeouts,
        // polls and delayed finishes, so none of them runs on a destroyed activity.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);//清除所有回调和消息
        LogUtils.v(TAG, "onDestroy()");
    }

}
