/*
 * Shows the current group's speaker devices, held in the shared list Global.currentGroupSpeaks,
 * and lets the user reorder them by drag, open a device panel or firmware update, wake a speaker,
 * and take one off the network. EventBus events, received only between onStart and onStop, drive
 * list refreshes, wake requests and BLE replies. clickSign holds the sign code of the device
 * waiting for a reply, and BLE replies are dropped while it is empty. Deletion runs in order:
 * getNetStateSucceed sends the network-out command, a matching reply asks the presenter to delete,
 * a timeout falls back to a BLE scan, and if that fails a forced delete is offered behind a
 * verification code. Drag reorders wait 2 seconds before the new order goes to the presenter.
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
import com.dalronex.light.adapter.ProjectSpeakerListAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.basefragment.BaseMvpFragment;
import com.dalronex.light.bean.identify.ApiIdentifyOrder;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.entity.speaker.VoiceLampInfo;
import com.dalronex.light.enums.DeviceBleTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.SmartDeviceTypeEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.model.FirmwareVersionBean;
import com.dalronex.light.mvp.presenter.area.ProjectSpeakerPresenter;
import com.dalronex.light.mvp.pvicontract.area.IProjectSpeakerContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.lamp.BleUpdateActivity;
import com.dalronex.light.ui.activity.speaker.SpeakerPanelActivity;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;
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
 * Acts as the view for IProjectSpeakerContract, so presenter callbacks such as awakeVoiceSuccess,
 * deleteLampSucceed and getNetStateSucceed land here and update both the shared list and the
 * adapter.
 */
public class ProjectSecurityFragment extends BaseMvpFragment<ProjectSpeakerPresenter> implements IProjectSpeakerContract.View{
    @BindView(R.id.rv_group_lamps)
    CustomRecyclerView rvGroupLamps;
    /**
     * Created on first use in deleteEnforce and then reused for every later forced-delete prompt.
     */
    private DeviceDeleteEnforceDialog enforceDialog;

    /**
     * The adapter is built over Global.currentGroupSpeaks itself, so removals and index writes on
     * that list show up after the next notify call.
     */
    ProjectSpeakerListAdapter lampListAdapter;
    private Handler mHandler;
    /**
     * Set by every drag move and cleared at drag end; the delayed commit checks it again, so a
     * drag still moving when the 2 seconds run out skips that commit.
     */
    private boolean isDrag;
    /**
     * Sign code of the device whose wake or network-out reply is pending; reply handlers, timeouts
     * and the failed scan reset it to empty.
     */
    private String clickSign = "";
    /**
     * Device in the current delete flow, set by getNetStateSucceed and read by the reply handler,
     * the scan fallback and the forced delete.
     */
    private VoiceLampInfo operateLampInfo;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * hasDeleteLamp is set by deleteLampSucceed and consumed by resetInit to post
     * DELETE_GROUP_LAMP once; deleteDeal records that the scan found the device, so onScanFinished
     * does not offer a forced delete.
     */
    private boolean hasDeleteLamp,deleteDeal;

    public ProjectSecurityFragment() {
    }

    public ProjectSecurityFragment(String fragmentId) {
        super();
        this.fragmentId = fragmentId;
    }

    @Override
    protected void initView() {
        super.initView();
        // Bound to the main looper so timeouts, the delayed sort commit and scan retries run on
        // the UI thread, where the adapter is touched.
        mHandler = new Handler(Looper.getMainLooper());
        initLamps();
    }

    private void resetInit() {
        if(lampListAdapter != null){
            // This is a static flag on the adapter class, so the reset is seen by every list
            // that reads it.
            ProjectSpeakerListAdapter.longClick = false;
            lampListAdapter.notifyDataSetChanged();
            lampListAdapter.disableDragItem();
        }

        // The flag is cleared before posting, so any number of deletes between two resets produces
        // one DELETE_GROUP_LAMP event.
        if(hasDeleteLamp){
            hasDeleteLamp = false;
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DELETE_GROUP_LAMP));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {
        if(messageEvent.getEventType().equals(BaseEvent.EventType.PROJECT_INIT)){
            LogUtils.v(TAG,"接收到初始化数据信息："+messageEvent.getEventType());
            initLamps();
        }else if(messageEvent.getEventType().equals(BaseEvent.EventType.PROJECT_REFRESH_STATE)){
            LogUtils.v(TAG,"接收到刷新设备状态完成信息："+messageEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
        }else if(messageEvent.getEventType().equals(BaseEvent.EventType.PROJECT_REFRESH_IDENTIFY)){
            LogUtils.v(TAG,"接收到储能电源设备状态回复信息："+messageEvent.getEventType());
            // The payload is a boxed Integer position, and the size check skips positions left
            // stale after a removal from the shared list.
            int position = (int) messageEvent.getObject();
            if(position < Global.currentGroupSpeaks.size()){
                lampListAdapter.notifyItemChanged(position);
            }
        }else if(messageEvent.getEventType().equals(BaseEvent.EventType.PROJECT_COMPLETE)){
            LogUtils.v(TAG,"接收到的订阅信息："+messageEvent.getEventType());
            // Edit mode is left only if a long click had started it.
            if(ProjectSpeakerListAdapter.longClick){
                resetInit();
            }
        }

        // This second chain is checked after the first for every event; since each event has one
        // type, at most one branch across both chains runs.
        if(messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_LAMP_INFO)){
            LogUtils.v(TAG,"接收到的订阅信息："+messageEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
        }else if(messageEvent.getEventType().equals(BaseEvent.EventType.LONG_CLICK_SENSOR)){
            // Turns dragging on with the touch helper created in initLamps.
            lampListAdapter.enableDragItem(mItemTouchHelper);
        }else if(messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_CONNECT_STATE)){
            LogUtils.v(TAG,"接收到蓝牙连接状态变化信息："+messageEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
        }else if(messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_LAMP_STATE)){
            LogUtils.v(TAG,"接收到更新了设备离/在线状态信息："+messageEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
        }else if(messageEvent.getEventType().equals(BaseEvent.EventType.Msg_DELETE_LAMP)){
            //蓝牙终端回复灯具删除信息
            byte[] resultData = (byte[]) messageEvent.getObject();
            LogUtils.v(TAG,"接收到蓝牙回复删除灯具信息："+ DataHandlerUtils.bytesToHexStr(resultData));
            // A delete reply with no pending click is ignored, for example one arriving after
            // workOutRun or a finished scan cleared clickSign.
            if(TextUtils.isEmpty(clickSign)){
                return;
            }
            msgLampNetOut(resultData);
        }else if(messageEvent.getEventType().equals(BaseEvent.EventType.SPEAKER_WAKE)){
            LogUtils.v(TAG,"接收到唤醒语音灯信息："+messageEvent.getEventType());
            VoiceLampInfo voiceLampInfo = (VoiceLampInfo) messageEvent.getObject();
            wakeUpSpeaker(voiceLampInfo);
        }else if(messageEvent.getEventType().equals(BaseEvent.EventType.Msg_SPEAKER_LCD)){
            //蓝牙终端回复唤醒储能电源设备状态信息
            LogUtils.v(TAG,"接收到蓝牙唤醒储能电源信息："+messageEvent.getEventType());
            byte[] resultData = (byte[]) messageEvent.getObject();
            if(TextUtils.isEmpty(clickSign)){
                return;
            }
            speakerReply(resultData);
        }

    }

    /**
     * Runs on initView and on every PROJECT_INIT, each time building a new adapter and touch
     * helper over the shared list.
     */
    private void initLamps(){
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGroupLamps.setLayoutManager(manager);

        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtils.v(TAG, "drag start");
                if(!CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())){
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
                if(isDrag) {
                    isDrag = false;
                    // The order is sent only after 2 seconds, and only if no new drag movement has
                    // started by then.
                    mHandler.postDelayed(()->{
                        if (!isDrag) {
                            commitSmartParam();
                        }
                    },2000);
                }
            }
        };

        lampListAdapter = new ProjectSpeakerListAdapter(mActivity,R.layout.item_project_speaker, Global.currentGroupSpeaks,mPresenter);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(lampListAdapter);
        if(mItemTouchHelper != null){
            // The previous helper is detached first so two helpers never handle touches on the
            // same RecyclerView.
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(rvGroupLamps);
        //左右滑动
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        // enableDragItem hands the touch helper to the adapter, and the disable right after keeps
        // dragging off until LONG_CLICK_SENSOR turns it on.
        lampListAdapter.enableDragItem(mItemTouchHelper);
        // enableDragItem above hands the touch helper to the adapter, and the disable that follows
        // keeps dragging off until LONG_CLICK_SENSOR turns it on.
        lampListAdapter.setOnItemDragListener(onItemDragListener);
        lampListAdapter.disableDragItem();
        rvGroupLamps.setAdapter(lampListAdapter);
        //item点击
        lampListAdapter.setOnItemChildClickListener((adapter,view,i)->{
            // The click position indexes the shared list directly, which stays valid because the
            // adapter is built on that same list.
            VoiceLampInfo lampParam = Global.currentGroupSpeaks.get(i);
            if(view.getId() == R.id.ll_content || view.getId() == R.id.tv_lamp_name || view.getId() == R.id.ll_arrow) {
                //储能电源板块
                intentEnergyInfo(lampParam);
            }
        });
    }

    /**
     * A device with getIsBTOTA 0 opens the panel after its ID, sign code, type and name are copied
     * into the shared Global.recognizerInfo. Any other value leads to an update prompt for users
     * with MANAGER_DEVICE permission. Users without that permission get the panel, but
     * recognizerInfo keeps whatever values it held before.
     */
    private void intentEnergyInfo(VoiceLampInfo item) {
        if(item.getIsBTOTA() == 0) {
            Intent intent = new Intent(mActivity, SpeakerPanelActivity.class);
            //携带识别器参数
            Global.recognizerInfo.setRecID(item.getLampID());
            Global.recognizerInfo.setSignCode(item.getSignCode());
            Global.recognizerInfo.setProType(item.getProType());
            Global.recognizerInfo.setName(item.getName());
            mActivity.startActivity(intent);
        }else{
            if(CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())){
                CommonTipDialog tipDialog = new CommonTipDialog(mContext,mActivity);
                tipDialog.show(mActivity.getResources().getString(R.string.manager_update_fail), new BaseDialog.DialogClickListener() {
                    @Override
                    public void positiveClick(View v) {
                        jumpBleUpdate(item);
                    }
                    @Override
                    public void negativeClick(View v) {

                    }
                });
            }else{
                Intent intent = new Intent(mActivity, SpeakerPanelActivity.class);
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * 跳转到升级页面
     */
    private void jumpBleUpdate(VoiceLampInfo lampParam) {
        try {
            DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
            deviceUpdateInfo.setDeviceName(lampParam.getName());
            deviceUpdateInfo.setLampId(lampParam.getLampID());
            deviceUpdateInfo.setDeviceModel(lampParam.getProType());
            //根据灯具型号查询本地是否维护该灯固件
            FirmwareVersionBean firmwareVersionBean = LitePal.where("F_DeviceModel=?", deviceUpdateInfo.getDeviceModel()).findFirst(FirmwareVersionBean.class);
            if (firmwareVersionBean != null) {
                //有资源，运行跳转至升级页面
                Intent intent = new Intent(mContext, BleUpdateActivity.class);
                deviceUpdateInfo.setBle5g(true);
                //跳转升级页面
                intent.putExtra("type", DeviceBleTypeEnum.BLE_SPEAKER.getCmd());
                deviceUpdateInfo.setBleVersion(firmwareVersionBean.getF_Version2());
                deviceUpdateInfo.setBleVersionName(firmwareVersionBean.getF_filename2());
                deviceUpdateInfo.setBleVersionUrl(firmwareVersionBean.getF_url2());
                intent.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
                mActivity.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "jumpBleUpdate 异常信息：" + e.getMessage());
        }
    }

    /**
     * Writes each item's 0-based position into indexID and sends a 1-based order, so speakers A,
     * B, C become orders 1, 2, 3. Nothing is sent without MANAGER_DEVICE permission or when the
     * list is empty.
     */
    private void commitSmartParam(){
        if(CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())){
            if(Global.currentGroupSpeaks.size() > 0){
                ApiIdentifyOrder[] orderSpeakers = new ApiIdentifyOrder[Global.currentGroupSpeaks.size()];
                for (int i = 0; i < Global.currentGroupSpeaks.size(); i++) {
                    VoiceLampInfo lampInfo = Global.currentGroupSpeaks.get(i);
                    lampInfo.setIndexID(i);
                    orderSpeakers[i] = new ApiIdentifyOrder(lampInfo.getLampID(), i + 1, SmartDeviceTypeEnum.SMART_DEVICE_SPEAKER.getCmd());
                    LogUtils.v(TAG,i +"=排序="+lampInfo.getName());
                }
                mPresenter.sortLamps(orderSpeakers);
            }
        }
    }

    private void msgLampNetOut(byte[] resultData) {
        // Byte 1 of the reply is read unsigned and compared with the sign code parsed as an int,
        // so a byte 0xC8 gives 200 and matches sign code "200".
        int address = Byte.toUnsignedInt(resultData[1]);
        if(address == Integer.parseInt(operateLampInfo.getSignCode())){
            LogUtils.v(TAG,"灯具退网操作成功！");
            if(clickSign.equals(operateLampInfo.getSignCode())){
                clickSign = "";
                // Cancelling workOutRun stops the scan fallback; the presenter delete then follows
                // 1 second later.
                mHandler.removeCallbacks(workOutRun);
                mHandler.postDelayed(()->{
                    mPresenter.deleteLamp(operateLampInfo);
                },1000);
            }
        }
    }

    /**
     * clickSign is set before either path so the reply or the success callback can be matched to
     * this speaker.
     */
    private void wakeUpSpeaker(VoiceLampInfo item) {
        clickSign = item.getSignCode();
        if(SmartHomeApp.bleManagerUtil != null) {
            showLoading();
            SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataSpeakerLcd(Integer.parseInt(item.getSignCode()),1));
            // If no LCD reply clears it within 10 seconds, getLcdReplyOut hides the loading view
            // and reports failure.
            mHandler.postDelayed(getLcdReplyOut, 10000);
        }else{
            if(CommonShow.runGateway()){
                // The network path posts no timeout here; clickSign is cleared when
                // awakeVoiceSuccess finds the matching speaker.
                mPresenter.netAwakeSpeaker(Global.currentGroup.getGroupId(),item.getLampID());
            }else{
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }

    @Override
    public void awakeVoiceSuccess() {
        // Keeps a copy of the code because clickSign is cleared inside the loop while the delayed
        // check still needs it.
        String clickTemp = clickSign;
        for (int i = 0; i < Global.currentGroupSpeaks.size(); i++) {
            VoiceLampInfo lampInfo = Global.currentGroupSpeaks.get(i);
            if(lampInfo.getSignCode().equals(clickSign)){
                clickSign = "";
                lampInfo.setWakeup(true);
                // sleepTime is pushed 10 seconds ahead, and the check 10 seconds later clears the
                // wake only if the time has passed. If the speaker is woken at t=0s and again at
                // t=5s, the check at t=10s sees sleepTime 15s and leaves it awake; the check at
                // t=15s clears it.
                lampInfo.setSleepTime(System.currentTimeMillis()+10000);
                lampListAdapter.notifyItemChanged(i);
                mHandler.postDelayed(()->{
                    for (int j = 0; j < Global.currentGroupSpeaks.size(); j++) {
                        VoiceLampInfo tempSpeaker = Global.currentGroupSpeaks.get(j);
                        if(clickTemp.equals(tempSpeaker.getSignCode())){
                            if(tempSpeaker.isWakeup()){
                                if(System.currentTimeMillis() >= tempSpeaker.getSleepTime()) {
                                    tempSpeaker.setWakeup(false);
                                    lampListAdapter.notifyItemChanged(j);
                                }
                                break;
                            }
                        }
                    }
                 },10000);
                break;
            }
        }
    }

    private void speakerReply(byte[] resultData) {
        // Byte 3 is the reply type and only 0x01 is handled; byte 2, read unsigned, is the address
        // matched against each speaker's sign code.
        int type = resultData[3];
        if(type == 0x01) {
            int address = Byte.toUnsignedInt(resultData[2]);
            for (int i = 0; i < Global.currentGroupSpeaks.size(); i++) {
                VoiceLampInfo tempLamp = Global.currentGroupSpeaks.get(i);
                if(address == Integer.parseInt(tempLamp.getSignCode())){
                    clickSign = "";
                    hideLoading();
                    // A matching reply cancels the 10-second failure timeout armed in
                    // wakeUpSpeaker.
                    mHandler.removeCallbacks(getLcdReplyOut);
                    tempLamp.setWakeup(true);
                    // This uses the same sleepTime scheme as awakeVoiceSuccess, so a repeat wake
                    // within 10 seconds extends the awake state instead of being cut short.
                    tempLamp.setSleepTime(System.currentTimeMillis()+10000);
                    lampListAdapter.notifyItemChanged(i);
                    mHandler.postDelayed(()->{
                        for (int j = 0; j < Global.currentGroupSpeaks.size(); j++) {
                            VoiceLampInfo lampInfo = Global.currentGroupSpeaks.get(j);
                            if(address == Integer.parseInt(lampInfo.getSignCode())){
                                if(lampInfo.isWakeup()){
                                    if(System.currentTimeMillis() >= lampInfo.getSleepTime()) {
                                        hideLoading();
                                        lampInfo.setWakeup(false);
                                        lampListAdapter.notifyItemChanged(j);
                                    }
                                    return;
                                }
                            }
                        }
                    },10000);
                    return;
                }
            }
        }
    }

    /**
     * Runs only when no matching LCD reply removed it within 10 seconds of the wake command.
     */
    private final Runnable getLcdReplyOut = () -> {
        hideLoading();
        clickSign = "";
        LogUtils.v(TAG,"唤醒语音灯失败!");
        ToastUtils.show(getString(R.string.toast_smart_operate_fail));
    };

    /**
     * Runs 10 seconds after the network-out command. If no reply has cleared clickSign by then, it
     * scans for the device to decide whether it still exists.
     */
    private final Runnable workOutRun = () -> {
        if(!TextUtils.isEmpty(clickSign)){
            LogUtils.v(TAG,"退网超时！");
            startScanning();
        }
    };

    /**
     * 删除储能电源设备回调方法
     */
    @Override
    public void deleteLampSucceed(VoiceLampInfo lampInfo) {
        LogUtils.v(TAG,"退网成功！"+lampInfo.getName());
        hasDeleteLamp = true;
        ToastUtils.show(getString(R.string.toast_13)+lampInfo.getName());
        Iterator<VoiceLampInfo> iterator = Global.currentGroupSpeaks.iterator();
        while (iterator.hasNext()){
            VoiceLampInfo next = iterator.next();
            if(lampInfo.getLampID().equals(next.getLampID())){
                iterator.remove();
                break;
            }
        }
        lampListAdapter.notifyDataSetChanged();
        if(Global.currentGroupSpeaks.size() == 0){
            //通知Group页面的需要刷新页面显示
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DELETE_GROUP_DEVICE));
        }
    }

    @Override
    public void renameLampSucceed(VoiceLampInfo lampInfo) {
        for (int i = 0; i < Global.currentGroupSpeaks.size(); i++) {
            VoiceLampInfo item = Global.currentGroupSpeaks.get(i);
            if(item.getLampID().equals(lampInfo.getLampID())){
                lampListAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void getNetStateSucceed(VoiceLampInfo curLampInfo) {
        // Starts the delete flow by recording the device and its sign code so the reply can be
        // matched.
        clickSign = curLampInfo.getSignCode();
        operateLampInfo = curLampInfo;
        if(SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null){
            try {
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataNetWorkOut(Integer.parseInt(operateLampInfo.getSignCode())));
                //开启退网延迟
                mHandler.postDelayed(workOutRun,10000);
            }catch (Exception e){
                LogUtils.v(TAG,"异常信息："+ e.getMessage());
            }
        }else{
            // Without a BLE connection, no command is sent and the forced delete is offered at
            // once.
            hideLoading();
            CommonShow.showBleDisconnect(mActivity);
            deleteEnforce(getString(R.string.lamp_delete_tip));
        }
    }

    /**
     * The scan looks for the device by MAC and a name starting with Global.PrefStr1, compared in
     * upper case. A match deletes it through the presenter. If the scan ends with no match while
     * the fragment is attached, clickSign is cleared and a forced delete is offered. A scan that
     * fails to start is retried after 3 seconds, but only if BLE and GPS are on.
     */
    private void startScanning() {
        try {
            deleteDeal = false;
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG,"本次扫描开启标识："+success);
                    if(!success) {
                        if (mHandler != null) {
                            mHandler.postDelayed(()->{
                                if(BleUtil.checkBleOpen(mContext) && PermissionCheckUtil.checkGpsIsOpen(mContext)){
                                    startScanning();
                                }
                            }, 3000);
                        }
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    if (!TextUtils.isEmpty(bleDevice.getName())) {
                        try {
                            // Any exception during the match, such as a missing MAC, cancels the
                            // scan.
                            if(operateLampInfo.getMac().equals(bleDevice.getMac())) {
                                if (bleDevice.getName().toUpperCase().startsWith(Global.PrefStr1)) {
                                    LogUtils.v(TAG, "查询到退网未回复识别器设备：" + operateLampInfo.getName());
                                    deleteDeal = true;
                                    BleManager.getInstance().cancelScan();
                                    mPresenter.deleteLamp(operateLampInfo);
                                }
                            }
                        }catch (Exception e){
                            BleManager.getInstance().cancelScan();
                            LogUtils.e(TAG, "扫描结束："+e.getMessage());
                        }

                    }
                }

                @Override
                public void onScanning(BleDevice result) {

                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    LogUtils.v(TAG, "onScanFinished（）蓝牙扫描结束");
                    // isAdded guards getString, which throws when the scan ends after the fragment
                    // has been detached.
                    if (!deleteDeal && isAdded()) {
                        clickSign = "";
                        hideLoading();
                        deleteEnforce(getString(R.string.dialog_tip_1));
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败："+ e.getMessage());
        }
    }

    /**
     * Asks for confirmation in two steps: the enforce dialog, then a verify dialog showing a
     * random code. Confirming the second calls enforceDeleteLamp on operateLampInfo.
     */
    private void deleteEnforce(String deleteTip) {
        if(enforceDialog == null){
            enforceDialog = new DeviceDeleteEnforceDialog(mContext,mActivity);
        }
        enforceDialog.show(getString(R.string.dialog_content_1), deleteTip,  (dialog, data) -> {
            //六位验证码，范围100000~999999
            int code = (int) ((Math.random() * 9 + 1) * 100000);
            LogUtils.v(TAG,"你本次生成的6位安全验证码为："+code);
            DeviceDeleteVerifyDialog verifyDialog = new DeviceDeleteVerifyDialog(mContext,mActivity);
            verifyDialog.show( getString(R.string.enforce_delete_tip), "", code+"", (dialog1, data1) -> {
                mPresenter.enforceDeleteLamp(operateLampInfo);
            });
        });
    }

    @Override
    public void getNetStateFail() {
        hideLoading();
        ToastPack.showCustomToast(mActivity,getString(R.string.dialog_tip_4));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_sensor;
    }

    @Override
    public void onResume() {
        // The list is refreshed only when a group is selected and the adapter exists.
        if(!TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
            if(lampListAdapter != null) {
                lampListAdapter.notifyDataSetChanged();
            }
        }
        LogUtils.v(TAG,"onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.v(TAG,"onPause()");
        // Leaving the screen ends long-click edit mode and sends any pending delete notification.
        resetInit();
        super.onPause();
    }

    @Override
    public void onStart() {
        LogUtils.v(TAG,"onStart()");
        // Paired with the unregister in onStop, so events posted while stopped never reach this
        // fragment.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG,"onStop()");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drops every pending timeout, delayed commit and scan retry so none of them runs after
        // the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.v(TAG,"onDestroy()");
        super.onDestroy();
    }
}
