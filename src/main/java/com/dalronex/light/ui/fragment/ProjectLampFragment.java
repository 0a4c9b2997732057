/*
 * Shows the current group's lamps from Global.currentGroupLamps in a list the user can reorder by
 * dragging, and runs the switch-on, power-off, rename, reorder, firmware-update and delete actions
 * on them. When SmartHomeApp has a BLE connection, commands are written over BLE and replies
 * arrive as EventBus events carrying byte arrays. Those bytes are matched against each lamp's
 * numeric sign code. Without BLE, the presenter goes through the gateway and reports back through
 * the View callbacks. The fields clickSign, operateLampInfo and isClickResponse record which
 * operation is pending, and each BLE command arms a 10-second timeout Runnable on mHandler that
 * the matching reply handler cancels.
 */
package com.dalronex.light.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.ProjectLampListAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.basefragment.BaseMvpFragment;
import com.dalronex.light.bean.area.ApiLampOrder;
import com.dalronex.light.bean.area.ApiLampRenameBean;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.enums.DeviceBleTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.ProjectDeviceEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.FirmwareVersionBean;
import com.dalronex.light.mvp.presenter.area.ProjectLampPresenter;
import com.dalronex.light.mvp.pvicontract.area.IProjectLampContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.activity.lamp.BleUpdateActivity;
import com.dalronex.light.ui.activity.lamp.LampParamActivity;
import com.dalronex.light.ui.activity.speaker.Dtl01Activity;
import com.dalronex.light.ui.activity.speaker.Dtl02Activity;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.ui.views.dialog.ComEditTitleDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteVerifyDialog;
import com.dalronex.light.utils.AnimationTabUtils;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.ToastPack;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * View side of the lamp contract: the presenter reports network results through the overridden
 * callbacks below, and events are only received between onStart and onStop.
 */
public class ProjectLampFragment extends BaseMvpFragment<ProjectLampPresenter> implements IProjectLampContract.View {

    @BindView(R.id.rv_group_lamps)
    CustomRecyclerView rvGroupLamps;
    /**
     * The adapter is built on Global.currentGroupLamps itself, so changes made to that global list
     * appear after any notify call.
     */
    ProjectLampListAdapter lampListAdapter;
    /**
     * Created on the main looper in initView; it runs the timeouts, the drag debounce and the
     * delayed refreshes on the UI thread.
     */
    private Handler mHandler;
    /**
     * Lamp targeted by the latest openDevice or getNetStateSucceed call; the power-off,
     * network-exit, scan and forced-delete paths all act on this lamp rather than a lamp passed to
     * them.
     */
    private LampInfo operateLampInfo;
    /**
     * Sign code of the lamp waiting for a switch reply or a network-exit reply; an empty string
     * means nothing is pending, and the timeout Runnables reset it to empty.
     */
    private String clickSign = "";
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Set while an item is being moved; drag end resets it and uses it to decide whether the new
     * order needs committing.
     */
    private boolean isDrag;

    /**
     * Time of the last BLE switch command, used by onOffLamp to drop repeated taps within 2000 ms.
     */
    private long operateStartTime;
    /**
     * Set when the fallback scan finds the exited lamp and deletes it, so onScanFinished does not
     * also offer a forced delete.
     */
    private boolean deleteDeal;

    public ProjectLampFragment() {
    }

    /**
     * The id is stored in the inherited fragmentId field.
     */
    public ProjectLampFragment(String fragmentId) {
        this.fragmentId = fragmentId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_lamp;
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView");
        // The handler must exist before initLamps, because the drag-end listener posts to it.
        mHandler = new Handler(Looper.getMainLooper());
        initLamps();
    }

    /**
     * 处理分发过来的事件
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {
        // PROJECT_INIT rebuilds the layout manager, adapter and touch helper, for example after
        // the current group changes its lamp list.
        if (messageEvent.getEventType().equals(BaseEvent.EventType.PROJECT_INIT)) {
            LogUtils.v(TAG, "接收到初始化数据信息：" + messageEvent.getEventType());
            initLamps();
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.PROJECT_REFRESH_STATE)) {
            LogUtils.v(TAG, "接收到刷新设备状态信息：" + messageEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
            // UPDATE_MAP_LAMP is posted after each state change so the map view of the same lamps
            // is redrawn too.
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_MAP_LAMP));
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.PROJECT_REFRESH_LAMP)) {
            LogUtils.v(TAG, "接收到灯具状态回复信息：" + messageEvent.getEventType());
            // The event object is a row index; indexes at or past the list size are ignored, so
            // with 3 lamps an index of 5 does nothing.
            int lampSort = (Integer) messageEvent.getObject();
            if (lampSort < Global.currentGroupLamps.size()){
                lampListAdapter.notifyItemChanged(lampSort);
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_MAP_LAMP));
            }
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_LAMP_INFO)) {//更新灯具信息
            LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_CONNECT_STATE)) {//更新灯具连接状态
            LogUtils.v(TAG, "接收到蓝牙连接状态变化信息：" + messageEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_LAMP_STATE) || messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_LAMP_POWER)) {//更新灯具信息
            LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_MAP_LAMP));
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.MSG_APPLY_SCENE_SWITCH)) {
            LogUtils.v(TAG, "接收到蓝牙回复开关灯回复信息：" + messageEvent.getEventType());
            // Reply to the scene-switch command sent by onOffLamp; the lamp's sign code is read
            // from byte 2.
            msgOnOffLamp((byte[]) messageEvent.getObject());
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_DELETE_LAMP)) {
            byte[] bytes = (byte[]) messageEvent.getObject();
            LogUtils.v(TAG, "接收到蓝牙回复删除灯具信息：" + DataHandlerUtils.bytesToHexStr(bytes));
            // A delete reply only matters while a network-exit is pending, meaning clickSign was
            // set by getNetStateSucceed.
            if (!TextUtils.isEmpty(clickSign)) {
                msgLampNetOut(bytes);
            }
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_CLOSE_COLLECT)) {
            byte[] bytes = (byte[]) messageEvent.getObject();
            LogUtils.v(TAG, "接收到新开关灯回复信息：" + DataHandlerUtils.bytesToHexStr(bytes));
            // Reply to the light-off command from showPowerDialog; byte 1 is read unsigned, so
            // 0xC8 becomes 200 and can equal a sign code above 127.
            getCloseReply(Byte.toUnsignedInt(bytes[1]));
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.LAMP_LONG_CLICK)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
            // A long press turns dragging on; initLamps leaves it off by default.
            lampListAdapter.enableDragItem(mItemTouchHelper);
        }
    }

    private void initLamps() {
        // Every call builds a fresh layout manager, adapter and touch helper, so this can run
        // again on PROJECT_INIT.
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvGroupLamps.setLayoutManager(manager);

        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
                LogUtils.v(TAG, "drag start");
                // Pull-to-refresh on the parent ProjectFragment is switched off during a drag so
                // the vertical drag is not taken as a refresh gesture.
                if (ProjectFragment.getInstance().getRefreshLayout().isNestedScrollingEnabled()) {
                    ProjectFragment.getInstance().getRefreshLayout().setEnableRefresh(false);
                }
                // Without the MANAGER_DEVICE permission the drag is switched off as soon as it
                // starts, and a tip is shown.
                if (!CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                    lampListAdapter.disableDragItem();
                    CommonShow.showNoAuthorityTip(mContext);
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int i, RecyclerView.ViewHolder target, int j) {
                LogUtils.v(TAG, "move from: " + source.getLayoutPosition() + " to: " + target.getLayoutPosition());
                isDrag = true;
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                LogUtils.v(TAG, "drag end");
                // Pull-to-refresh is switched back on once the drag ends.
                if (!ProjectFragment.getInstance().getRefreshLayout().isNestedScrollingEnabled()) {
                    ProjectFragment.getInstance().getRefreshLayout().setEnableRefresh(true);
                }
                // A new order is only committed if an item actually moved, and only 2000 ms later
                // if isDrag is still false then; a drag that is moving when the timer fires skips
                // that commit.
                if (isDrag) {
                    isDrag = false;
                    mHandler.postDelayed(() -> {
                        if (!isDrag) {
                            commitSmartParam();
                        }
                    }, 2000);
                }
            }
        };
        // Row taps on the name and the delete button, and state resets, come back through this
        // listener.
        lampListAdapter = new ProjectLampListAdapter(mActivity, R.layout.item_project_lamps, Global.currentGroupLamps, new ProjectLampListAdapter.ItemClickListener() {

            @Override
            public void clickName(LampInfo lampInfo) {
                clickLampName(lampInfo);
            }

            @Override
            public void clickDelete(LampInfo lampInfo) {
                // Deleting starts with a network-status query; the flow continues in
                // getNetStateSucceed or getNetStateFail.
                mPresenter.getNetStatus(lampInfo);
            }

            @Override
            public void updateState(LampInfo operateLampInfo) {
                // Only the first lamp with the same ID is reset to on/off value 0, and that value
                // is saved through the presenter.
                for (LampInfo lampInfo : Global.currentGroupLamps) {
                    if (Objects.equals(lampInfo.getLampsID(), operateLampInfo.getLampsID())) {
                        lampInfo.setLampOnOrOff(0);
                        mPresenter.updateLampState(operateLampInfo.getLampsID(), 0);
                        break;
                    }
                }
            }
        });

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(lampListAdapter);
        // Any earlier helper is detached first, so that two helpers never handle touches on the
        // same RecyclerView after initLamps runs again.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(rvGroupLamps);
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        // Enabling and then disabling leaves the helper attached but dragging off until
        // LAMP_LONG_CLICK calls enableDragItem again.
        lampListAdapter.enableDragItem(mItemTouchHelper);
        lampListAdapter.setOnItemDragListener(onItemDragListener);

        // 设置所有item项不可拖动
        lampListAdapter.disableDragItem();

        rvGroupLamps.setAdapter(lampListAdapter);
        // A zero change duration stops notifyItemChanged from cross-fading rows during state
        // updates.
        Objects.requireNonNull(rvGroupLamps.getItemAnimator()).setChangeDuration(0);

        lampListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position is checked against the live global list, which other events may have
            // shortened since the row was drawn.
            if (!Global.currentGroupLamps.isEmpty()) {
                if (position < Global.currentGroupLamps.size()) {
                    LampInfo clickLamp = Global.currentGroupLamps.get(position);
                    if (view.getId() == R.id.ll_content
                            || view.getId() == R.id.tv_lamp_name
                            || view.getId() == R.id.ll_arrow
                            || view.getId() == R.id.tv_lamp_mode) {
                        intentDeviceInfo(clickLamp);
                    } else if (view.getId() == R.id.iv_light_switch) {
                        // On the switch icon, an on/off value of 1 goes to openDevice, which shows
                        // the power-off dialog; any other value opens the detail page.
                        if (clickLamp.getLampOnOrOff() == 1) {
                            openDevice(clickLamp);
                        } else {
                            intentDeviceInfo(clickLamp);
                        }
                    } else if (view.getId() == R.id.iv_lamp_state) {
                        // The state icon always goes through openDevice, which picks power-off or
                        // switch-on from the lamp's on/off value.
                        openDevice(clickLamp);
                    }
                }
            }
        });

    }

    /**
     * Renaming needs MANAGER_DEVICE; the presenter is called only if the entered text differs from
     * the current name, and success arrives in renameLampSucceed.
     */
    private void clickLampName(LampInfo lampInfo) {
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            ComEditTitleDialog renameDialog = new ComEditTitleDialog(mContext, mActivity);
            renameDialog.showFocus(mActivity.getString(R.string.dialog_project_device),
                    lampInfo.getLampsName(), mActivity.getResources().getString(R.string.dialog_scan_2), (editTextView, text) -> {
                        if (!lampInfo.getLampsName().equals(text)) {
                            ApiLampRenameBean renameBean = new ApiLampRenameBean(lampInfo.getLampsSignCode(), text);
                            mPresenter.renameLamp(text, lampInfo.getLampsID(), renameBean, lampInfo);
                        }
                    });
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * Each lamp's local sort ID becomes its zero-based list position, and the server order is
     * one-based. With three lamps, the sort IDs are 0, 1, 2 and the orders sent are 1, 2, 3.
     */
    private void commitSmartParam() {
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            if (!Global.currentGroupLamps.isEmpty()) {
                ApiLampOrder[] orders = new ApiLampOrder[Global.currentGroupLamps.size()];
                for (int i = 0; i < Global.currentGroupLamps.size(); i++) {
                    LampInfo lampInfo = Global.currentGroupLamps.get(i);
                    lampInfo.setLampsSortID(i);
                    orders[i] = new ApiLampOrder(lampInfo.getLampsID(), i + 1);
                    LogUtils.v(TAG, i + "===" + lampInfo.getLampsName());
                }
                mPresenter.sortLamps(orders);
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    @Override
    public void renameLampSucceed(LampInfo lampInfo) {
        // The name is not written here; the matching lamp's row is redrawn from the shared
        // LampInfo objects, and DTL01 or DTL02 models also trigger a scene refresh.
        for (int i = 0; i < Global.currentGroupLamps.size(); i++) {
            LampInfo subLampInfo = Global.currentGroupLamps.get(i);
            if (subLampInfo.getLampsID().equals(lampInfo.getLampsID())) {
                lampListAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_MAP_LAMP));
                if (subLampInfo.getLampType().contains(Global.ModelDtl01) || subLampInfo.getLampType().contains(Global.ModelDtl02)) {
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.MODIFY_REFRESH_SCENE));
                }
                break;
            }
        }
    }

    /**
     * A lamp with OTA equal to 1 offers a firmware update first, but only to users with
     * MANAGER_DEVICE; everyone else goes straight to the detail page.
     */
    private void intentDeviceInfo(LampInfo lampInfo) {
        if (lampInfo.getOTA() == 1) {
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                DeviceDeleteEnforceDialog deleteEnforceDialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
                deleteEnforceDialog.show(mActivity.getResources().getString(R.string.manager_update_fail),
                        "",
                        (mdDialog, view) -> jumpBleUpdate(lampInfo));
            } else {
                lampNameIntent(lampInfo);
            }
        } else {
            lampNameIntent(lampInfo);
        }
    }

    private void jumpBleUpdate(LampInfo lampInfo) {
        try {
            DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
            deviceUpdateInfo.setDeviceName(lampInfo.getLampsName());
            deviceUpdateInfo.setLampId(lampInfo.getLampsID());
            deviceUpdateInfo.setDeviceMac(lampInfo.getLampsMac());
            deviceUpdateInfo.setDeviceModel(lampInfo.getLampType());
            // The firmware record is looked up by device model; if none is found, no update screen
            // is opened.
            FirmwareVersionBean versionBean = LitePal.where("F_DeviceModel=?",
                    deviceUpdateInfo.getDeviceModel()).findFirst(FirmwareVersionBean.class);
            if (versionBean != null) {
                // If the record has no versionUrl, the url2, version2 and filename2 fields are
                // used instead; url2 is passed as the second URL in both cases.
                if (TextUtils.isEmpty(versionBean.getVersionUrl())) {
                    deviceUpdateInfo.setBleVersionUrl(versionBean.getF_url2());
                    deviceUpdateInfo.setBleVersion(versionBean.getF_Version2());
                    deviceUpdateInfo.setBleVersionName(versionBean.getF_filename2());
                } else {
                    deviceUpdateInfo.setBleVersionUrl(versionBean.getVersionUrl());
                }
                deviceUpdateInfo.setBleVersionUrl2(versionBean.getF_url2());
                Intent intent = new Intent(mContext, BleUpdateActivity.class);
                intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
                intent.putExtra("type", DeviceBleTypeEnum.BLE_LAMP.getCmd());
                mActivity.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "jumpBleUpdate 异常信息：" + e.getMessage());
        }
    }

    private void lampNameIntent(LampInfo lampInfo) {
        Intent intent;
        // The DTL01 check comes first, so a type string that contains both model names opens
        // Dtl01Activity.
        if (lampInfo.getLampType().contains(Global.ModelDtl01)) {
            intent = new Intent(mActivity, Dtl01Activity.class);
        } else if (lampInfo.getLampType().contains(Global.ModelDtl02)) {
            intent = new Intent(mActivity, Dtl02Activity.class);
        } else {
            intent = new Intent(mActivity, LampParamActivity.class);
        }
        intent.putExtra("LampInfo", lampInfo);
        mActivity.startActivity(intent);
    }

    /**
     * Over BLE, this sends the scene-switch command, shows loading and arms runOnOffOut; the reply
     * is handled in msgOnOffLamp. Without BLE, the gateway path is used, or a gateway tip is
     * shown.
     */
    private void onOffLamp(LampInfo lampInfo) {
        LogUtils.v(TAG, "开关灯：" + lampInfo.getLampsName());
        AnimationTabUtils.startVibrate(mContext);
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            // Taps within 2000 ms of the last command are silently dropped, although the device
            // still vibrates. A tap at 1000 ms followed by one at 2500 ms gives a gap of 1500, so
            // the second tap is ignored.
            if (System.currentTimeMillis() - operateStartTime > 2000) {
                operateStartTime = System.currentTimeMillis();
                clickSign = lampInfo.getLampsSignCode();
                // The sign code must be a decimal integer string, because parseInt throws a
                // NumberFormatException for anything else.
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSwitchApplyScene(0xf0, Integer.parseInt(lampInfo.getLampsSignCode()), 1));
                showLoading();
                mHandler.postDelayed(runOnOffOut, 10 * 1000);
            }
        } else {
            if (CommonShow.runGateway()) {
                mPresenter.setGroupLampOn(Global.currentGroup.getGroupId(), lampInfo.getLampsSignCode(), 1);
            } else {
                CommonShow.showGatewayTip(mActivity);
            }
        }

    }

    /**
     * True while a BLE light-off command waits for its reply; getCloseReply ignores close replies
     * unless this is set.
     */
    private boolean isClickResponse;

    /**
     * The target lamp is recorded before the permission check, and its sign code is added to
     * MainActivity.ignoreState once, whether or not the user has permission.
     */
    private void openDevice(LampInfo lampInfo) {
        operateLampInfo = lampInfo;
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.SWITCH_DEVICE.getCmd())) {
            if (lampInfo.getLampOnOrOff() == 1) {
                showPowerDialog(lampInfo);
            } else {
                onOffLamp(lampInfo);
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
        if (!MainActivity.ignoreState.contains(lampInfo.getLampsSignCode())) {
            MainActivity.ignoreState.add(lampInfo.getLampsSignCode());
        }
    }

    private void showPowerDialog(LampInfo lampInfo) {
        DeviceDeleteEnforceDialog deleteEnforceDialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
        deleteEnforceDialog.show(getString(R.string.dialog_project_1),
                getString(R.string.dialog_project_2), (dialog, view) -> {
                    // Over BLE, the light-off reply comes back as Msg_CLOSE_COLLECT to
                    // getCloseReply; through the gateway, the result arrives in setLampPower.
                    if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                        isClickResponse = true;
                        showLoading();
                        SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataLightOff(0xf0,Integer.parseInt(lampInfo.getLampsSignCode()),1));
                        mHandler.postDelayed(closeLampOut, 1000 * 10);
                    } else if (CommonShow.runGateway()) {
                        mPresenter.setGatewayLampClose(Global.currentGroup.getGroupId(), lampInfo.getLampsSignCode(), 0);
                    } else {
                        CommonShow.showGatewayTip(mActivity);
                    }
                });
    }

    /**
     * Both timeouts fire 10 s after a command with no matching reply: they clear their pending
     * marker, hide loading and show a toast.
     */
    private final Runnable closeLampOut = () -> {
        isClickResponse = false;
        hideLoading();
        ToastUtils.show(getString(R.string.toast_9));
    };
    private final Runnable runOnOffOut = () -> {
        clickSign = "";
        hideLoading();
        ToastUtils.show(getString(R.string.toast_9));
    };

    /**
     * Only the first lamp whose sign code equals the reply byte is updated; it and operateLampInfo
     * are set to 0, and the timeout is cancelled before the state is saved.
     */
    private void getCloseReply(int signCode) {
        if (isClickResponse) {
            for (LampInfo lampInfo : Global.currentGroupLamps) {
                if (Integer.parseInt(lampInfo.getLampsSignCode()) == signCode) {
                    isClickResponse = false;
                    mHandler.removeCallbacks(closeLampOut);
                    operateLampInfo.setLampOnOrOff(0);
                    lampInfo.setLampOnOrOff(0);
                    lampListAdapter.notifyDataSetChanged();
                    mPresenter.updateLampState(operateLampInfo.getLampsID(), operateLampInfo.getLampOnOrOff());
                    break;
                }
            }
        }
    }

    private void msgOnOffLamp(byte[] bytes) {
        for (LampInfo lampInfo : Global.currentGroupLamps) {
            // The sign code sits in byte 2 and is read unsigned, so the reply array needs at least
            // three bytes.
            if (Integer.parseInt(lampInfo.getLampsSignCode()) == Byte.toUnsignedInt(bytes[2])) {
                // Replies for lamps other than the one tapped are ignored, and loading is hidden
                // 500 ms after the matching reply.
                if (clickSign.equals(lampInfo.getLampsSignCode())) {
                    clickSign = "";
                    mHandler.postDelayed(this::hideLoading, 500);
                    mHandler.removeCallbacks(runOnOffOut);
                    lampInfo.setLampState(1);
                    lampInfo.setLampOnline(1);
                    lampListAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_MAP_LAMP));
                    break;
                }
            }
        }
    }

    @Override
    public void setGroupLampOnSucceed(String lampSignCode, int lampState) {
        for (LampInfo lampInfo : Global.currentGroupLamps) {
            if (lampInfo.getLampsSignCode().equals(lampSignCode)) {
                lampInfo.setLampOnline(1);
                lampInfo.setLampState(lampState);
                lampListAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_MAP_LAMP));
                break;
            }
        }
    }

    @Override
    public void setLampPower(boolean isSucceed) {
        if (isSucceed) {
            for (LampInfo lampInfo : Global.currentGroupLamps) {
                if (lampInfo.getLampsSignCode().equals(operateLampInfo.getLampsSignCode())) {
                    lampInfo.setLampOnOrOff(0);
                    lampInfo.setLampState(0);
                    lampListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Byte 1 holds the sign code of the lamp that left the network. If it matches the pending
     * delete, the 10 s timeout is cancelled one second later and the lamp is deleted through the
     * presenter.
     */
    private void msgLampNetOut(byte[] bytes) {
        int lampSignCode = Byte.toUnsignedInt(bytes[1]);
        if (lampSignCode == Integer.parseInt(operateLampInfo.getLampsSignCode())) {
            LogUtils.v(TAG, "灯具退网操作成功！");
            if (clickSign.equals(operateLampInfo.getLampsSignCode())) {
                clickSign = "";
                mHandler.postDelayed(() -> {
                    mHandler.removeCallbacks(workOutRun);
                    mPresenter.deleteLamp(operateLampInfo);
                }, 1000);
            }
        }
    }

    /**
     * Forced delete asks the user twice, the second time against a 6-digit code. Math.random()
     * gives a value in [0,1), so the code is in 100000–999999; for example, 0.5 gives
     * (4.5+1)×100000 = 550000.
     */
    private void deleteEnforce(String content) {
        if (mContext != null) {
            DeviceDeleteEnforceDialog enforceDialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
            enforceDialog.show(getString(R.string.dialog_content_1), content, (dialog, view) -> {
                double result = (Math.random() * 9 + 1) * 100000;
                int number = (int) result;
                LogUtils.v(TAG, "你本次生成的6位安全验证码为：" + number);
                DeviceDeleteVerifyDialog deleteVerifyDialog = new DeviceDeleteVerifyDialog(mContext, mActivity);
                deleteVerifyDialog.show(getString(R.string.enforce_delete_tip), "", String.valueOf(number), (view1, textView) -> mPresenter.enforceDeleteLamp(operateLampInfo));
            });
        }
    }

    /**
     * Fallback after the network-exit reply times out: a BLE scan looks for the target's MAC. A
     * device advertising a name that starts with Global.PrefStr1 counts as already exited and is
     * deleted; a scan that ends without a match offers a forced delete.
     */
    private void startScanning() {
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    // A scan that fails to start is retried every 3 s, as long as Bluetooth and
                    // GPS are both on.
                    if (!success && mHandler != null) {
                        mHandler.postDelayed(() -> {
                            if (BleUtil.checkBleOpen(mContext)
                                    && PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                startScanning();
                            }
                        }, 3 * 1000);
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    if (!TextUtils.isEmpty(bleDevice.getName())) {
                        try {
                            // Any exception while matching this result cancels the scan.
                            if (operateLampInfo.getLampsMac().equals(bleDevice.getMac())) {
                                if (bleDevice.getName().toUpperCase().startsWith(Global.PrefStr1)) {
                                    LogUtils.v(TAG, "查询到退网未回复灯具设备：" + operateLampInfo.getLampsName());
                                    deleteDeal = true;
                                    BleManager.getInstance().cancelScan();
                                    mPresenter.deleteLamp(operateLampInfo);
                                }
                            }
                        } catch (Exception e) {
                            BleManager.getInstance().cancelScan();
                            LogUtils.e(TAG, "扫描结束：" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onScanning(BleDevice bleDevice) {
                }

                @Override
                public void onScanFinished(List<BleDevice> results) {
                    LogUtils.v(TAG, "onScanFinished（）蓝牙扫描结束");
                    // The isAdded check is needed because the scan can finish after the fragment
                    // is detached, when getString and dialogs would fail.
                    if (!deleteDeal && isAdded()) {
                        clickSign = "";
                        hideLoading();
                        deleteEnforce(getString(R.string.dialog_tip_1));
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败：" + e.getMessage());
        }
    }

    /**
     * Runs 10 s after the network-exit command; if clickSign is still set, no reply came, so the
     * flag is reset and the fallback scan starts.
     */
    private final Runnable workOutRun = () -> {
        if (!TextUtils.isEmpty(clickSign)) {
            LogUtils.v(TAG, "退网超时！");
            deleteDeal = false;
            startScanning();
        }
    };

    @Override
    public void getNetStateSucceed(LampInfo lampInfo) {
        clickSign = lampInfo.getLampsSignCode();
        operateLampInfo = lampInfo;
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            // 开启退网命令
            try {
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataNetWorkOut(Integer.parseInt(operateLampInfo.getLampsSignCode())));
                mHandler.postDelayed(workOutRun, 1000 * 10);
            } catch (Exception e) {
                LogUtils.v(TAG, "异常信息：" + e.getMessage());
            }
        } else {
            hideLoading();
            CommonShow.showBleDisconnect(mActivity);
            deleteEnforce(getString(R.string.lamp_delete_tip));
        }
    }

    @Override
    public void getNetStateFail() {
        hideLoading();
        ToastPack.showCustomToast(mActivity, getString(R.string.dialog_tip_4));
    }

    /**
     * Removes the first lamp with the same ID from the global list. If the deleted lamp is the
     * currently connected BLE device, the BLE manager is torn down and CONNECT_BLE is posted 3 s
     * later to reconnect.
     */
    @Override
    public void deleteLampSucceed(LampInfo lampInfo) {
        LogUtils.v(TAG, "退网成功！" + lampInfo.getLampsName());
        hideLoading();
        ToastUtils.show(getString(R.string.toast_13) + lampInfo.getLampsName());
        Iterator<LampInfo> iterator = Global.currentGroupLamps.iterator();
        while (iterator.hasNext()) {
            LampInfo tempInfo = iterator.next();
            if (lampInfo.getLampsID().equals(tempInfo.getLampsID())) {
                iterator.remove();
                break;
            }
        }
        if (SmartHomeApp.bleDeviceConnect != null && SmartHomeApp.bleDeviceConnect.getMac().equals(lampInfo.getLampsMac())) {
            if (SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.bleManageDestroy();
                mHandler.postDelayed(() -> {
                    LogUtils.v(TAG, "CONNECT_BLE 》》》SEND11");
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CONNECT_BLE));
                }, 3000);
            }
        }
        lampListAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_MAP_LAMP));
        // When the last lamp is gone, the lamp type is dropped from the group's type list so the
        // group no longer shows a lamp section.
        if (Global.currentGroupLamps.isEmpty()) {
            Global.currentGroup.getTypeList().remove(ProjectDeviceEnum.PROJECT_LAMP.getCmd());
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DELETE_GROUP_DEVICE));
        }
        // DTL01 and DTL02 models can appear in scenes, so deleting one asks the scene views to
        // refresh.
        if (lampInfo.getLampType().contains(Global.ModelDtl01) || lampInfo.getLampType().contains(Global.ModelDtl02)) {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DELETE_REFRESH_SCENE));
        }
    }


    @Override
    public void onResume() {
        // When a group is selected and the list is built, the rows are redrawn 300 ms after
        // resuming to pick up state changed on other screens.
        if (!TextUtils.isEmpty(Global.currentGroup.getGroupId()) && lampListAdapter != null) {
            mHandler.postDelayed(() -> lampListAdapter.notifyDataSetChanged(), 300);
        }
        super.onResume();
        LogUtils.v(TAG, "onResume()");
    }


    @Override
    public void onPause() {
        LogUtils.v(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop means events posted while the fragment is
        // stopped are never delivered to it.
        EventBus.getDefault().register(this);
        LogUtils.v(TAG, "onStart()");
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onStop()");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Clears every pending timeout, debounce and delayed refresh so none can run against a
        // destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

}
