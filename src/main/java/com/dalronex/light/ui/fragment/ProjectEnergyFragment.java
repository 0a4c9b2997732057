/*
 * Shows the current group's energy devices from the shared list Global.currentGroupEnergy in a
 * draggable list and handles renaming, opening a device panel or a firmware-update prompt,
 * reordering, and removing a device from the network over BLE. EventBus messages (received only
 * between onStart and onStop) refresh rows and deliver BLE replies for removal and wake-up. A
 * pending BLE operation is tracked by clickSign plus operateLampInfo, and mHandler runs the
 * timeouts and delayed steps. Removal starts with getNetStateSucceed and ends either on the
 * device's reply, on a scan that finds it already off the network, or on a forced-delete dialog.
 */
package com.dalronex.light.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.ProjectEnergyListAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.basefragment.BaseMvpFragment;
import com.dalronex.light.bean.energy.ApiEnergyOrder;
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.enums.DeviceBleTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.ProjectDeviceEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.FirmwareVersionBean;
import com.dalronex.light.mvp.presenter.area.ProjectEnergyPresenter;
import com.dalronex.light.mvp.pvicontract.area.IProjectEnergyContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.energy.EnergyPanelActivity;
import com.dalronex.light.ui.activity.lamp.BleUpdateActivity;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;
import com.dalronex.light.ui.views.dialog.ComEditTitleDialog;
import com.dalronex.light.ui.views.dialog.CommonTipDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteVerifyDialog;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.ToastPack;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 项目模块-储能设备
 */
public class ProjectEnergyFragment extends BaseMvpFragment<ProjectEnergyPresenter>
        implements IProjectEnergyContract.View {
    /**
     * List of energy devices, filled from the shared global list by initLamps.
     */
    @BindView(R.id.rv_group_lamps)
    CustomRecyclerView rvGroupLamps;
    ProjectEnergyListAdapter lampListAdapter;
    /**
     * Main-thread handler for the delayed deletes, drag commits, wake-up expiry and removal
     * timeout; all of its pending work is cleared in onDestroy.
     */
    private Handler mHandler;
    /**
     * Set while an item is moved during a drag and read by the delayed commit, so a commit is
     * skipped if another drag is moving at that moment.
     */
    private boolean isDrag;//是否执行拖动排序操作
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Sign code of the device with a pending network-out or wake-up; empty means nothing is
     * pending, and BLE replies are then ignored.
     */
    private String clickSign = "";//是否进行的退网操作标识
    //删除验证提醒抽屉
    private DeviceDeleteEnforceDialog enforceDialog;
    //操作的设备标识，唤醒/退网
    private EnergyPowerInfo operateLampInfo;
    /**
     * Set when the fallback scan finds the device and deletes it, so the scan-finished callback
     * does not also open the forced-delete dialog.
     */
    private boolean deleteDeal;

    public ProjectEnergyFragment() {
    }

    /**
     * Stores the group id as fragmentId for the base fragment.
     */
    public ProjectEnergyFragment(String groupId) {
        super();
        this.fragmentId = groupId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_lamp;
    }

    @Override
    protected void initView() {
        super.initView();
        // Created before initLamps, whose drag listener posts to it.
        mHandler = new Handler(Looper.getMainLooper());
        initLamps();
    }

    /**
     * Runs on the main thread because every branch touches the adapter. The two if-chains are
     * independent, but each event type matches at most one branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent baseEvent) {
        if (baseEvent.getEventType().equals(BaseEvent.EventType.PROJECT_INIT)) {
            LogUtils.v(TAG, "接收到初始化数据信息：" + baseEvent.getEventType());
            initLamps();
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.PROJECT_REFRESH_STATE)) {
            LogUtils.v(TAG, "接收到刷新设备状态完成信息：" + baseEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.PROJECT_REFRESH_ENERGY)) {
            LogUtils.v(TAG, "接收到储能电源设备状态回复信息：" + baseEvent.getEventType());
            // The event carries the list position of the device whose state changed; it is
            // bounds-checked because the shared list may have shrunk since the event was posted.
            int position = (int) baseEvent.getObject();
            if (position < Global.currentGroupEnergy.size()) {
                lampListAdapter.notifyItemChanged(position);
            }
        }
        if (baseEvent.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_LAMP_INFO)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + baseEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_CONNECT_STATE)) {
            LogUtils.v(TAG, "接收到蓝牙连接状态变化信息：" + baseEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.UPDATE_LAMP_STATE)) {
            //设备离/在线状态通知
            LogUtils.v(TAG, "接收到更新了设备离/在线状态信息：" + baseEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.Msg_DELETE_LAMP)) {
            byte[] msg = (byte[]) baseEvent.getObject();
            LogUtils.v(TAG, "接收到蓝牙回复删除灯具信息：" + DataHandlerUtils.bytesToHexStr(msg));
            // Deletion replies are handled only while a network-out started by this fragment is
            // pending.
            if (!TextUtils.isEmpty(clickSign)) {
                msgLampNetOut(msg);
            }
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.Msg_SPEAKER_LCD)) {
            //接收到蓝牙唤醒储能电源回复
            LogUtils.v(TAG, "接收到蓝牙唤醒储能电源信息：" + baseEvent.getEventType());
            if (!TextUtils.isEmpty(clickSign)) {
                speakerReply((byte[]) baseEvent.getObject());
            }
        }
    }

    /**
     * 灯具退网操作回复
     */
    private void msgLampNetOut(byte[] msg) {
        // Byte 1 of the reply is the device id, read unsigned so values 128 to 255 compare
        // correctly against the parsed sign code.
        int id = Byte.toUnsignedInt(msg[1]);
        if (id == Integer.parseInt(operateLampInfo.getSignCode())) {
            //删除当前点击的设备信息
            LogUtils.v(TAG, "储能设备退网操作成功！");
            // clickSign is cleared first, so a repeated reply for the same device cannot schedule
            // a second delete, and the removal timeout is cancelled so no fallback scan starts.
            if (clickSign.equals(operateLampInfo.getSignCode())) {
                clickSign = "";
                mHandler.removeCallbacks(workOutRun);
                mHandler.postDelayed(() -> mPresenter.deleteLamp(operateLampInfo), 1000);
            }
        }
    }

    /**
     * 音响LCD回复
     */
    private void speakerReply(byte[] msg) {
        // Byte 3 is the result flag and byte 2 the unsigned device id; only a flag of 1 marks the
        // device awake.
        int success = msg[3];
        if (success == 1) {
            //重置待机时间，10秒后判断是否有刷新
            int mid = Byte.toUnsignedInt(msg[2]);
            for (int i = 0; i < Global.currentGroupEnergy.size(); i++) {
                EnergyPowerInfo energy = Global.currentGroupEnergy.get(i);
                if (mid == Integer.parseInt(energy.getSignCode())) {
                    clickSign = "";
                    hideLoading();
                    mHandler.removeCallbacks(getLcdReplyOut);
                    energy.setWakeup(true);
                    // The expiry time is stored on the device rather than in the runnable, so a
                    // later reply pushes it forward. Example: replies at 0 s and 4 s set it to 10
                    // s and then 14 s; the check at 10 s sees 10 < 14 and leaves the device awake,
                    // and the check at 14 s clears it.
                    energy.setSleepTime(System.currentTimeMillis() + 10 * 1000);
                    lampListAdapter.notifyItemChanged(i);
                    mHandler.postDelayed(() -> {
                        for (int j = 0; j < Global.currentGroupEnergy.size(); j++) {
                            EnergyPowerInfo tempEnergy = Global.currentGroupEnergy.get(j);
                            // The device is looked up again by id because the list may have been
                            // reordered or changed during the 10 seconds.
                            if (mid == Integer.parseInt(tempEnergy.getSignCode()) && tempEnergy.isWakeup()) {
                                if (System.currentTimeMillis() >= tempEnergy.getSleepTime()) {
                                    hideLoading();
                                    tempEnergy.setWakeup(false);
                                    lampListAdapter.notifyItemChanged(j);
                                }
                                break;
                            }
                        }
                    }, 10 * 1000);
                    break;
                }
            }
        }
    }

    /**
     * 初始化列表
     */
    private void initLamps() {
        // Can run again on PROJECT_INIT, so the layout manager, adapter and touch helper are all
        // rebuilt.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvGroupLamps.setLayoutManager(manager);
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtils.v(TAG, "drag start");
                // Without device-management permission, dragging is switched off for the adapter
                // as soon as a drag starts, and the no-authority tip is shown.
                if (!CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                    lampListAdapter.disableDragItem();
                    CommonShow.showNoAuthorityTip(mContext);
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                LogUtils.v(TAG, "move from: " + source.getLayoutPosition() + " to: " + target.getLayoutPosition());
                isDrag = true;
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtils.v(TAG, "drag end");
                // A drag that never moved an item sends no order. After a move the order is
                // committed 2 seconds later.
                if (isDrag) {
                    isDrag = false;
                    //提交排序
                    mHandler.postDelayed(() -> {
                        if (!isDrag) {
                            commitSmartParam();
                        }
                    }, 2000);
                }
            }
        };
        // The adapter wraps the shared global list directly, so changes to
        // Global.currentGroupEnergy show after a notify call.
        lampListAdapter = new ProjectEnergyListAdapter(R.layout.item_project_energy, Global.currentGroupEnergy, new ProjectEnergyListAdapter.ItemClickListener() {
            @Override
            public void clickName(EnergyPowerInfo item) {
                clickLampName(item);
            }

            @Override
            public void clickDelete(EnergyPowerInfo item) {
                // Deleting starts with a network-status query; the presenter's answer arrives in
                // getNetStateSucceed or getNetStateFail.
                mPresenter.getNetStatus(item);
            }
        });
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(lampListAdapter);
        // Detaches the helper from an earlier initLamps call so two helpers do not both handle
        // touches on the same list.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(rvGroupLamps);
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        //开启拖拽
        lampListAdapter.enableDragItem(mItemTouchHelper);
        lampListAdapter.setOnItemDragListener(onItemDragListener);
        rvGroupLamps.setAdapter(lampListAdapter);
        lampListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position is checked against the shared list, which other code can shrink between
            // layout and click.
            if (!Global.currentGroupEnergy.isEmpty() && position < Global.currentGroupEnergy.size()) {
                EnergyPowerInfo energyInfo = Global.currentGroupEnergy.get(position);
                if (view.getId() == R.id.ll_content || view.getId() == R.id.tv_lamp_name || view.getId() == R.id.ll_arrow) {
                    //进入设备信息面板
                    intentEnergyInfo(energyInfo);
                }
            }
        });
    }

    /**
     * 修改灯具名称
     */
    private void clickLampName(EnergyPowerInfo item) {
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            ComEditTitleDialog reNameDialog = new ComEditTitleDialog(mContext, mActivity);
            reNameDialog.showFocus(mActivity.getString(R.string.dialog_project_device), item.getName(), mActivity.getResources().getString(R.string.dialog_scan_2), (view, inputContent) -> {
                // The presenter is called only when the entered name differs from the current one.
                if (!item.getName().equals(inputContent)) {
                    mPresenter.renameLamp(item.getEnergyID(), inputContent, item);
                }
            });
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * 进入灯具信息面板
     */
    private void intentEnergyInfo(EnergyPowerInfo item) {
        // A getIsBtOTA value of 0 opens the panel directly. For other values, users who can manage
        // devices are offered a firmware update instead, and users who cannot still get the panel.
        if (item.getIsBtOTA() == 0) {//非禁止蓝牙升级的产品
            Intent intent = new Intent(mActivity, EnergyPanelActivity.class);
            // The panel reads the selected device from Global.energyInfo, so it is set before the
            // activity starts.
            Global.energyInfo = item;
            mActivity.startActivity(intent);
        } else {
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                CommonTipDialog commonTipDialog = new CommonTipDialog(mContext, mActivity);
                commonTipDialog.show(mActivity.getResources().getString(R.string.manager_update_fail), new BaseDialog.DialogClickListener() {
                    @Override
                    public void positiveClick(View view) {
                        jumpBleUpdate(item);
                    }

                    @Override
                    public void negativeClick(View view) {

                    }
                });
            } else {
                Intent intent = new Intent(mActivity, EnergyPanelActivity.class);
                Global.energyInfo = item;
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * 跳转固件升级操作
     */
    private void jumpBleUpdate(EnergyPowerInfo item) {
        try {
            DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
            deviceUpdateInfo.setDeviceName(item.getName());
            deviceUpdateInfo.setLampId(item.getEnergyID());
            deviceUpdateInfo.setDeviceMac(item.getMac());
            deviceUpdateInfo.setDeviceModel(item.getProductType());
            //根据产品型号型号获取固件版本信息
            FirmwareVersionBean firmwareVersionBean = LitePal.where("F_DeviceModel=?", deviceUpdateInfo.getDeviceModel())
                    .findFirst(FirmwareVersionBean.class);
            // With no firmware record for the product model, the method does nothing.
            if (firmwareVersionBean != null) {
                Intent intent = new Intent(mContext, BleUpdateActivity.class);
                intent.putExtra("type", DeviceBleTypeEnum.BLE_ENERGY.getCmd());
                // The second character of btVersion is parsed as the BLE generation, and an empty
                // string counts as 0. Example: a btVersion whose second character is '6' selects
                // the primary firmware fields with the 5g flag, '5' selects the secondary fields
                // with the flag, and anything else selects the primary fields without it. A
                // non-digit or a one-character string throws and is only logged.
                int version = item.getBtVersion().isEmpty() ? 0 : Integer.parseInt(item.getBtVersion().substring(1, 2));
                if (version >= 6) {
                    deviceUpdateInfo.setBle5g(true);
                    deviceUpdateInfo.setBleVersion(firmwareVersionBean.getVersion());
                    deviceUpdateInfo.setBleVersionName(firmwareVersionBean.getFirFileName());
                    deviceUpdateInfo.setBleVersionUrl(firmwareVersionBean.getVersionUrl());
                } else if (version == 5) {
                    deviceUpdateInfo.setBle5g(true);
                    deviceUpdateInfo.setBleVersion(firmwareVersionBean.getF_Version2());
                    deviceUpdateInfo.setBleVersionName(firmwareVersionBean.getF_filename2());
                    deviceUpdateInfo.setBleVersionUrl(firmwareVersionBean.getF_url2());
                } else {
                    deviceUpdateInfo.setBleVersion(firmwareVersionBean.getVersion());
                    deviceUpdateInfo.setBleVersionUrl(firmwareVersionBean.getVersionUrl());
                    deviceUpdateInfo.setBleVersionName(firmwareVersionBean.getFirFileName());
                }
                intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
                mActivity.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "jumpBleUpdate 异常信息：" + e.getMessage());
        }
    }

    /**
     * 提交排序
     */
    private void commitSmartParam() {
        // Runs only with device-management permission and a non-empty list.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            if (!Global.currentGroupEnergy.isEmpty()) {
                ApiEnergyOrder[] lampOrders = new ApiEnergyOrder[Global.currentGroupEnergy.size()];
                for (int i = 0; i < Global.currentGroupEnergy.size(); i++) {
                    EnergyPowerInfo info = Global.currentGroupEnergy.get(i);
                    // Each item gets its 0-based index locally and is sent with a 1-based order.
                    // Example: three items get indexID 0, 1, 2 and orders 1, 2, 3.
                    info.setIndexID(i);
                    lampOrders[i] = new ApiEnergyOrder(info.getEnergyID(), i + 1, 0);
                    LogUtils.v(TAG, i + "=排序=" + info.getName());
                }
                mPresenter.sortLamps(lampOrders);
            }
        }
    }


    /**
     * 删除灯具的二次提醒
     */
    private void deleteEnforce(String msg) {
        // One forced-delete dialog is created lazily and reused for later removals.
        if (enforceDialog == null) {
            enforceDialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
        }
        enforceDialog.show(getString(R.string.dialog_content_1), msg, (view, inputContent) -> {
            //随机生成6位数大小在100000到999999之间
            int num1 = (int) ((Math.random() * 9 + 1) * 100000);
            LogUtils.v(TAG, "你本次生成的6位安全验证码为：" + num1);
            DeviceDeleteVerifyDialog deleteVerifyDialog = new DeviceDeleteVerifyDialog(mContext, mActivity);
            // The forced delete acts on operateLampInfo, so it must still hold the device chosen
            // in getNetStateSucceed.
            deleteVerifyDialog.show(getString(R.string.enforce_delete_tip), "", num1 + "", (subView, subInputContent) -> mPresenter.enforceDeleteLamp(operateLampInfo));
        });
    }

    /**
     * Removal timeout, posted 10 seconds after the network-out command. A still non-empty
     * clickSign means no reply arrived, so a scan checks whether the device already left the
     * network.
     */
    private final Runnable workOutRun = () -> {
        if (!TextUtils.isEmpty(clickSign)) {
            LogUtils.v(TAG, "退网超时！");
            startScanning();
        }
    };
    /**
     * Wake-up failure handler: it clears the pending state and tells the user. speakerReply
     * removes it from the handler when a successful reply arrives.
     */
    private final Runnable getLcdReplyOut = () -> {
        hideLoading();
        clickSign = "";
        LogUtils.v(TAG, "唤醒储能电源失败!");
        ToastUtils.show(getString(R.string.toast_smart_operate_fail));
    };

    /**
     * 二次扫描操作
     */
    private void startScanning() {
        try {
            deleteDeal = false;
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    // If the scan could not start, it is retried after 3 seconds, but only when
                    // Bluetooth and location are both on; otherwise the attempt stops there.
                    if (!success) {
                        if (null != mHandler) {
                            mHandler.postDelayed(() -> {
                                boolean isBleOpen = BleUtil.checkBleOpen(mContext);
                                boolean isOpen = PermissionCheckUtil.checkGpsIsOpen(mContext);
                                if (isBleOpen && isOpen) {
                                    startScanning();
                                }
                            }, 3000);
                        }
                    }
                }

                @Override
                public void onScanning(BleDevice bleDevice) {

                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    if (!TextUtils.isEmpty(bleDevice.getName())) {
                        try {
                            // A matching MAC whose advertised name, upper-cased, starts with
                            // Global.PrefStr1 is treated as already removed from the network, so
                            // the app-side record is deleted without a reply.
                            if (operateLampInfo.getMac().equals(bleDevice.getMac())) {
                                if (bleDevice.getName().toUpperCase().startsWith(Global.PrefStr1)) {
                                    LogUtils.v(TAG, "查询到退网未回复识别器设备：" + operateLampInfo.getName());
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
                public void onScanFinished(List<BleDevice> scanResultList) {
                    LogUtils.v(TAG, "onScanFinished（）蓝牙扫描结束");
                    // Reached when the scan ends without a match; the isAdded check keeps
                    // getString and the dialog from running on a detached fragment. The user is
                    // then offered a forced delete.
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
     * 成功删除灯具
     */
    @Override
    public void deleteLampSucceed(EnergyPowerInfo energyPowerInfo) {
        LogUtils.v(TAG, "退网成功！" + energyPowerInfo.getName());
        hideLoading();
        ToastUtils.show(getString(R.string.toast_13) + energyPowerInfo.getName());
        // Only the first item with the same energy id is removed, using the iterator to avoid a
        // concurrent-modification error during the loop.
        Iterator<EnergyPowerInfo> articleIterator = Global.currentGroupEnergy.iterator();
        while (articleIterator.hasNext()) {
            EnergyPowerInfo item = articleIterator.next();
            if (energyPowerInfo.getEnergyID().equals(item.getEnergyID())) {
                //从队列中移除这个灯具信息
                articleIterator.remove();
                break;
            }
        }
        lampListAdapter.notifyDataSetChanged();
        // When the group has no energy devices left, the energy type is removed from the group's
        // type list and listeners are told to drop that device category.
        if (Global.currentGroupEnergy.isEmpty()) {
            Global.currentGroup.getTypeList().remove(ProjectDeviceEnum.PROJECT_ENERGY.getCmd());
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DELETE_GROUP_DEVICE));
        }
        // Devices whose product type contains Global.ModeAlpha800 also trigger a scene refresh,
        // both here and on rename.
        if (energyPowerInfo.getProductType().contains(Global.ModeAlpha800)) {
            //刷新场景
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DELETE_REFRESH_SCENE));
        }
    }

    @Override
    public void renameLampSucceed(EnergyPowerInfo energyPowerInfo) {
        // Only the row of the renamed device is refreshed; the loop stops at the first id match.
        for (int i = 0; i < Global.currentGroupEnergy.size(); i++) {
            EnergyPowerInfo info = Global.currentGroupEnergy.get(i);
            if (info.getEnergyID().equals(energyPowerInfo.getEnergyID())) {
                lampListAdapter.notifyItemChanged(i);
                if (info.getProductType().contains(Global.ModeAlpha800)) {
                    //刷新场景
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.MODIFY_REFRESH_SCENE));
                }
                break;
            }
        }
    }

    /**
     * @param item 设备网络状态
     */
    @Override
    public void getNetStateSucceed(EnergyPowerInfo item) {
        // The pending sign code and target device are set before any BLE write, so reply handlers
        // and the timeout can recognise this operation.
        clickSign = item.getSignCode();
        operateLampInfo = item;
        // Without a BLE connection no command can be sent, so the user goes straight to the
        // forced-delete dialog.
        if (!SmartHomeApp.isConnected || SmartHomeApp.bleManagerUtil == null) {
            hideLoading();
            CommonShow.showBleDisconnect(mActivity);
            deleteEnforce(getString(R.string.lamp_delete_tip));
        } else {
            try {
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataNetWorkOut(Integer.parseInt(operateLampInfo.getSignCode())));
                // Starts the 10-second removal timeout; msgLampNetOut cancels it when the device
                // replies in time.
                mHandler.postDelayed(workOutRun, 10000);
            } catch (Exception e) {
                LogUtils.v(TAG, "异常信息：" + e.getMessage());
            }
        }
    }

    @Override
    public void getNetStateFail() {
        hideLoading();
        ToastPack.showCustomToast(mActivity, getString(R.string.dialog_tip_4));
    }

    @Override
    public void onResume() {
        // Refreshes the list 300 ms after resuming, and only when a group is selected and the
        // adapter has been built.
        if (!TextUtils.isEmpty(Global.currentGroup.getGroupId()) && null != lampListAdapter) {
            mHandler.postDelayed(() -> lampListAdapter.notifyDataSetChanged(), 300);
        }
        LogUtils.v(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.v(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onStart() {
        // Registration here and unregistration in onStop keep EventBus updates limited to while
        // the fragment is started.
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
        if (null != mHandler) {
            // Removes every pending timeout, delayed delete and drag commit so none of them runs
            // after the fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
