/*
 * Shows the current group's recognizers in a draggable list and runs two Bluetooth workflows on
 * them: binding this phone to a recognizer, and removing a recognizer from the network. Binding
 * starts with a PROJECT_BIND event. It sends an awake command over the existing connection, scans
 * for the recognizer's module address, connects to it directly, does a bind handshake, uploads
 * scene parameters and starts system pairing, and ends in bindSuccess or updateFailReset. Removal
 * starts in getNetStateSucceed and waits for a Msg_DELETE_LAMP reply; without one it falls back to
 * a scan and then to a forced-delete dialog. Both flows share operateLampInfo, clickSign and one
 * main-looper Handler, whose delayed runnables act as timeouts. Both also read and change
 * Global.currentGroupIdentify, the list the adapter shows.
 */
package com.dalronex.light.ui.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanner;
import com.clj.fastble.utils.PermissionUtil;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.ProjectIdentifyListAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.basefragment.BaseMvpFragment;
import com.dalronex.light.bean.identify.ApiIdentifyOrder;
import com.dalronex.light.engine.BleManagerUtil;
import com.dalronex.light.entity.identify.RecUser;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.entity.lamp.BluetoothDeviceBean;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.DeviceBleTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.RecBindEnum;
import com.dalronex.light.enums.SmartDeviceTypeEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.model.FirmwareVersionBean;
import com.dalronex.light.model.IdentifyBindScene;
import com.dalronex.light.mvp.presenter.area.ProjectIdentifyPresenter;
import com.dalronex.light.mvp.pvicontract.area.IProjectIdentifyContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.lamp.BleUpdateActivity;
import com.dalronex.light.ui.activity.recognizer.RecognizerPanelActivity;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;
import com.dalronex.light.ui.views.dialog.CommonTipDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteVerifyDialog;
import com.dalronex.light.ui.views.dialog.TipDialog;
import com.dalronex.light.ui.views.loading.DesignProgressDialog;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.TaskManager;
import com.dalronex.light.utils.ToastPack;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class ProjectIdentifyFragment extends BaseMvpFragment<ProjectIdentifyPresenter> implements IProjectIdentifyContract.View {

    /**
     * Set once a recognizer has been deleted; resetInit turns it back off and posts
     * DELETE_GROUP_LAMP on the next reset.
     */
    private boolean hasDeleteLamp;
    private DeviceDeleteEnforceDialog enforceDialog;
    /**
     * Main-looper handler that carries every timeout and delayed step of both flows, so onDestroy
     * can cancel them all with one call.
     */
    private Handler mHandler;
    private ProjectIdentifyListAdapter lampListAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * True while a drag has moved an item since the last drag end; the drag-end callback reads it
     * to debounce the sort upload.
     */
    private boolean isDrag;
    /**
     * Set by startScanning when the recognizer that gave no delete reply is found, so
     * onScanFinished does not open the forced-delete dialog.
     */
    private boolean deleteDeal;
    /**
     * Recognizer currently being bound or removed; both flows use it, and updateFailReset and the
     * delayed step of bindSuccess set it to null.
     */
    private RecognizerInfo operateLampInfo;
    /**
     * Sign code of the recognizer with an operation in progress, or empty when idle; awake and
     * delete replies are ignored while it is empty.
     */
    private String clickSign = "";
    /**
     * Keeps the scanned recognizer so that bindData can reach its BluetoothDevice for system
     * pairing.
     */
    private BluetoothDeviceBean deviceBean;
    /**
     * First byte of the recognizer's bind reply, or -1 until that reply arrives. The -1 value lets
     * only the first bindIdentify message through. The stored value is later sent as byte 0 of the
     * scene parameters and kept in the RecUser.
     */
    private int bindFlag = -1;


    public ProjectIdentifyFragment() {

    }

    /**
     * Stores the given title in the base class's fragment id field.
     */
    public ProjectIdentifyFragment(String title) {
        this.fragmentId = title;
    }

    @BindView(R.id.rv_group_lamps)
    CustomRecyclerView rvGroupLamps;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_sensor;
    }

    @Override
    protected void initView() {
        // The handler is created before initLamps because the drag-end debounce posts to it.
        super.initView();
        mHandler = new Handler(Looper.getMainLooper());
        initLamps();
    }

    /**
     * Leaves long-click mode: clears the adapter's static long-click flag, redraws the list and
     * turns dragging off. It then reports a deletion that happened during this period. Called from
     * onPause and on PROJECT_COMPLETE.
     */
    private void resetInit() {
        if (lampListAdapter != null) {
            ProjectIdentifyListAdapter.longClick = false;
            lampListAdapter.notifyDataSetChanged();
            lampListAdapter.disableDragItem();
        }
        if (hasDeleteLamp) {
            hasDeleteLamp = false;
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DELETE_GROUP_LAMP));
        }
    }

    /**
     * EventBus 接收到eventbus发送来的消息会运行此方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {
        // Events go through two separate if-chains; the second chain is tested after the first, so
        // each event is matched against both.
        if (messageEvent.getEventType().equals(BaseEvent.EventType.PROJECT_INIT)) {
            LogUtils.v(TAG, "接收到初始化数据信息：" + messageEvent.getEventType());
            initLamps();
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.PROJECT_REFRESH_STATE)) {
            LogUtils.v(TAG, "接收到刷新设备状态完成信息：" + messageEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.PROJECT_REFRESH_IDENTIFY)) {
            LogUtils.v(TAG, "接收到识别器状态回复信息：" + messageEvent.getEventType());
            // The position comes from the event sender; checking it against the list size keeps a
            // stale index, left after a removal, from reaching notifyItemChanged.
            int position = (int) messageEvent.getObject();
            if (position < Global.currentGroupIdentify.size()) {
                lampListAdapter.notifyItemChanged(position);
            }
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.PROJECT_COMPLETE)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
            // Resets only while long-click mode is active; otherwise a completion event changes
            // nothing here.
            if (ProjectIdentifyListAdapter.longClick) {
                resetInit();
            }
        }
        if (messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_LAMP_INFO)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.LONG_CLICK_SENSOR)) {
            // Turns dragging on with the helper created in initLamps; resetInit turns it off
            // again.
            lampListAdapter.enableDragItem(mItemTouchHelper);
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_CONNECT_STATE)) {
            LogUtils.v(TAG, "接收到蓝牙连接状态变化信息：" + messageEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_LAMP_STATE)) {
            LogUtils.v(TAG, "接收到更新了设备离/在线状态信息：" + messageEvent.getEventType());
            lampListAdapter.notifyDataSetChanged();
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_DELETE_LAMP)) {
            byte[] msg = (byte[]) messageEvent.getObject();
            LogUtils.v(TAG, "接收到蓝牙回复删除传感器信息：" + DataHandlerUtils.bytesToHexStr(msg));
            // A delete reply is acted on only while a removal is pending, that is, while clickSign
            // is set.
            if (!TextUtils.isEmpty(clickSign)) {
                msgLampNetOut(msg);
            }
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.PROJECT_BIND)) {
            LogUtils.v(TAG, "接收到的绑定识别器信息：" + messageEvent.getEventType());
            showLoading();
            operateLampInfo = (RecognizerInfo) messageEvent.getObject();
            // If the phone already has a system bond with the recognizer's module address, that
            // bond is removed before binding starts, so the later createBond call is made on an
            // unbonded device.
            if (Global.listBondDevices.size() > 0 && Global.listBondDevices.contains(operateLampInfo.getModuleMac())) {
                BluetoothAdapter bluetoothAdapter = ((BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(operateLampInfo.getModuleMac());
                unpairDevice(bluetoothDevice);
            }
            bindIdentify();
            DesignProgressDialog.hide = true;
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_IDENTIFY_BIND)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
            updateBindInfo();
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.IDENTIFY_PAIR_FAIL)) {
            LogUtils.v(TAG, "接收到识别器配对失败信息：" + messageEvent.getEventType());
            // Sends bind command 0 on the recognizer connection. 500 ms later it resets with
            // bleDisable true, which drops that connection and asks for the normal connection
            // again.
            if (SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataBindIdentify(0));
            }
            mHandler.postDelayed(() -> {
                updateFailReset(getString(R.string.bind_fail), true, false);
            }, 500);
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.IDENTIFY_PAIR_SUCCESS)) {
            LogUtils.v(TAG, "接收到识别器配对成功信息：" + messageEvent.getEventType());
            bindSuccess();
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_AWAKE_IDENTIFY)) {
            LogUtils.v(TAG, "接收到识别器唤醒成功信息：" + messageEvent.getEventType());
            // An awake reply with no pending operation is ignored; otherwise the 10 s awake
            // timeout is cancelled and the scan for the recognizer begins.
            if (TextUtils.isEmpty(clickSign)) {
                return;
            }
            mHandler.removeCallbacks(runAwakeOut);
            startScanningIdentify();
        }
    }

    /**
     * Recomputes every recognizer's bind state. Each starts as not bound and becomes bound only
     * when two things hold: its module address is among the phone's bonded devices, and one of its
     * users has a mobile logo equal to the id stored under phone_info. Example: a module in the
     * bonded list whose users all came from other phones stays not bound.
     */
    private void updateBindInfo() {
        MMKV kv = MMKV.defaultMMKV();
        String androidId = kv.decodeString("phone_info");
        for (RecognizerInfo info : Global.currentGroupIdentify) {
            info.setBindState(RecBindEnum.REC_NO_BIND.getCmd());
            if (Global.listBondDevices.size() > 0 && Global.listBondDevices.contains(info.getModuleMac())) {
                RecUser[] recUsers = info.getRecUsers();
                if (recUsers.length > 0) {
                    for (RecUser recUser : recUsers) {
                        if (recUser.getMobileLogo().equals(androidId)) {
                            LogUtils.v(TAG, "updateBindInfo:" + info.getMac());
                            info.setBindState(RecBindEnum.REC_HAS_BIND.getCmd());
                            break;
                        }
                    }
                }
            }
        }
        lampListAdapter.notifyDataSetChanged();
    }

    /**
     * Refuses, with a dialog, when the recognizer already has ten or more users. Otherwise it
     * checks Bluetooth permission and state through TaskManager, then writes the awake command
     * with the sign code over the current connection. Failures here go through updateFailReset,
     * which moves its work onto the UI thread itself.
     */
    private void bindIdentify() {
        if (operateLampInfo.getRecUsers().length > 9) {
            updateFailReset(getString(R.string.toast_max_bind), false, true);
        } else {
            BleUtil apiUtil = BleUtil.getApiUtil(mHandler, true);
            TaskManager.getTaskManager().execute(() -> {
                if (!apiUtil.hasBlePermission(mActivity)) {
                    updateFailReset(getString(R.string.bind_fail), false, false);
                } else {
                    if (apiUtil.checkGranted(mActivity)) {
                        if (SmartHomeApp.bleManagerUtil != null) {
                            // clickSign is set before the write so that the Msg_AWAKE_IDENTIFY
                            // reply is accepted; the sign code is parsed as a decimal integer for
                            // the command.
                            clickSign = operateLampInfo.getSignCode();
                            SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataAwakeIdentify(Integer.parseInt(operateLampInfo.getSignCode())));
                            // The 10 s awake timeout starts here and is removed when
                            // Msg_AWAKE_IDENTIFY arrives.
                            mHandler.postDelayed(runAwakeOut, 10000);
                        } else {
                            updateFailReset(getString(R.string.toast_disconnect), false, false);
                        }
                    } else {
                        updateFailReset(getString(R.string.bind_fail), false, false);
                    }
                }
            });
        }
    }

    /**
     * Fires when no awake reply arrives within 10 s of bindIdentify; the failure shows in a
     * dialog, and the normal connection is kept because bleDisable is false.
     */
    private final Runnable runAwakeOut = () -> {
        updateFailReset(getString(R.string.identify_no_scan), false, true);
    };

    /**
     * Fires when the recognizer sends no bind reply within 10 s of connecting; bleDisable true
     * tears down the recognizer connection.
     */
    private final Runnable runBindOut = () -> {
        updateFailReset(getString(R.string.bind_fail), true, false);
    };

    /**
     * Fires 30 s after connectGroupLight if neither a connect nor a failure event has cancelled
     * it.
     */
    private final Runnable runConOut = () -> updateFailReset(getString(R.string.toast_con_fail), true, false);

    /**
     * Common failure exit of the bind flow; it can be called from any thread because its work runs
     * on the UI thread. It shows content as a dialog or toast, and marks the first recognizer with
     * the same RecID as not bound and redraws that row. When bleDisable is set, it destroys the
     * current Bluetooth manager and posts CONNECT_BLE. Last it clears bindingRecognizer, clickSign
     * and operateLampInfo, so listeners and timeouts firing later see no attempt in progress; any
     * exception is logged.
     */
    private void updateFailReset(String content, boolean bleDisable, boolean dialog) {
        LogUtils.v(TAG, "绑定设备失败原因：" + content);
        mActivity.runOnUiThread(() -> {
            try {
                hideLoading();
                if (dialog) {
                    TipDialog tipDialog = new TipDialog(mContext, mActivity);
                    tipDialog.show(content, (v, s) -> {
                    });
                } else {
                    ToastUtils.show(content);
                }
                for (int j = 0; j < Global.currentGroupIdentify.size(); j++) {
                    RecognizerInfo para = Global.currentGroupIdentify.get(j);
                    if (para.getRecID().equals(operateLampInfo.getRecID())) {
                        para.setBindState(RecBindEnum.REC_NO_BIND.getCmd());
                        lampListAdapter.notifyItemChanged(j);
                        break;
                    }
                }
                if (bleDisable) {
                    if (SmartHomeApp.bleManagerUtil != null) {
                        SmartHomeApp.bleManagerUtil.bleManageDestroy();
                    }
                    LogUtils.v(TAG, "CONNECT_BLE 》》》SEND9");
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CONNECT_BLE));
                }
                Global.bindingRecognizer = false;
                clickSign = "";
                operateLampInfo = null;
            } catch (Exception e) {
                LogUtils.e(TAG, "updateFailReset异常：" + e.getMessage());
            }
        });
    }

    /**
     * Scans for the recognizer's module address after the awake reply. A scan that fails to start
     * is retried 3 s later while Bluetooth and location are on, unless a scan is already running.
     * A started scan resets hasDevice so onScanFinished can tell whether the target was seen.
     */
    private void startScanningIdentify() {
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    if (!success) {
                        if (BleScanner.getInstance().getScanState() != BleScanState.STATE_IDLE) {
                            LogUtils.v(TAG, "scan action already exists, complete the previous scan action first");
                        } else {
                            if (mHandler != null) {
                                mHandler.postDelayed(() -> {
                                    if (BleUtil.checkBleOpen(mContext) && PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                        startScanningIdentify();
                                    }
                                }, 3000);
                            }
                        }
                    } else {
                        hasDevice = false;
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    // Only named devices with RSSI above -85 are considered; a match seen at -90,
                    // for example, is ignored and can let the scan end with identify_no_scan.
                    if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getRssi() > -85) {
                        try {
                            if (operateLampInfo.getModuleMac().equals(bleDevice.getMac())) {
                                hasDevice = true;
                                // On a match the scan stops and every existing connection is
                                // dropped; the connection to the recognizer starts 1.2 s later.
                                BleManager.getInstance().cancelScan();
                                BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                                BleManager.getInstance().disconnectAllDevice();
                                mHandler.postDelayed(() -> {
                                    deviceBean = new BluetoothDeviceBean();
                                    deviceBean.setBleDevice(bleDevice);
                                    connectGroupLight(deviceBean);
                                }, 1200);
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "扫描设备异常信息：" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onScanning(BleDevice result) {
                    LogUtils.v(TAG, "扫描到蓝牙设备：" + result);
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    LogUtils.v(TAG, "onScanFinished（）蓝牙扫描结束");
                    // isAdded is checked because getString needs the fragment to be attached.
                    if (!hasDevice && isAdded()) {
                        LogUtils.v(TAG, "没有扫描到可连接设备");
                        updateFailReset(getString(R.string.identify_no_scan), false, true);
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败：" + e.getMessage());
        }
    }

    /**
     * Whether the current identify scan has found the target module; it is reset when a scan
     * starts.
     */
    private boolean hasDevice;

    /**
     * Replaces the app-wide Bluetooth manager with one for the recognizer, connects, and forgets
     * the previously connected device. It then attaches the bind listener and marks a bind attempt
     * as running, guarded by the 30 s runConOut timeout.
     */
    private void connectGroupLight(BluetoothDeviceBean deviceBean) {
        try {
            LogUtils.v(TAG, "开始连接识别器：" + deviceBean.getBleDevice().getMac());
            SmartHomeApp.bleManagerUtil = BleManagerUtil.getBelManage(deviceBean);
            SmartHomeApp.bleManagerUtil.connect(false);
            //清空之前的连接对象
            SmartHomeApp.bleDeviceConnect = null;
            addBleListener(deviceBean.getBleDevice());
            Global.bindingRecognizer = true;
            mHandler.postDelayed(runConOut, 30000);
        } catch (Exception e) {
            LogUtils.e(TAG, "connectGroupLight异常：" + e.getMessage());
        }
    }

    /**
     * Maps the recognizer connection's events to bind steps. A connect sends bind command 1 and
     * starts the 10 s runBindOut. The first bindIdentify reply goes to bindData. A timeout,
     * disconnect or interrupt ends the attempt with a failure that tears down this connection.
     */
    private void addBleListener(BleDevice bleDevice) {
        bindFlag = -1;
        // Every handler checks Global.bindingRecognizer, so events that arrive after the attempt ended
        // (success or failure reset it) are ignored.
        SmartHomeApp.bleManagerUtil.setListener((eventType, msg) -> {
            LogUtils.v(TAG, "接收到的蓝牙信息：" + eventType);
            switch (eventType) {
                case "timeOut":
                case "disconnect":
                    if (Global.bindingRecognizer) {
                        // Cancels the 30 s connection timeout so it cannot report a second
                        // failure.
                        mHandler.removeCallbacks(runConOut);
                        LogUtils.v(TAG, "蓝牙连接失败");
                        updateFailReset(getString(R.string.toast_con_fail), true, false);
                    }
                    break;
                case "bindIdentify":
                    if (Global.bindingRecognizer && bindFlag == -1) {
                        bindData(msg);
                    }
                    break;
                case "connect":
                    if (Global.bindingRecognizer) {
                        mHandler.removeCallbacks(runConOut);
                        LogUtils.v(TAG, "蓝牙连接成功！" + bleDevice.getMac());
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataBindIdentify(1));
                        }
                        mHandler.postDelayed(this.runBindOut, 10000);
                    }
                    break;
                case "interrupt":
                    if (Global.bindingRecognizer) {
                        LogUtils.e(TAG, "蓝牙连接意外中断了！");
                        updateFailReset(getString(R.string.toast_ble_disconnect), true, false);
                    }
                    break;
            }
        });
    }

    private void bindData(byte[] data) {
        // Timed chain: scene parameters go out after 300 ms and system pairing starts after 2 s.
        // If neither success nor failure clears Global.bindingRecognizer within 20 s after that, the
        // recognizer is told to leave bind mode, the pairing prompt is cancelled 500 ms later and
        // the attempt is reported as failed.
        bindFlag = data[0];
        LogUtils.v(TAG, "手机绑定识别器的标志位：" + bindFlag);
        // Without the recognizer connection nothing is sent, and the attempt fails with
        // toast_con_fail.
        if (SmartHomeApp.bleManagerUtil != null) {
            // The bind reply has arrived, so the 10 s reply timeout is cancelled.
            mHandler.removeCallbacks(runBindOut);
            try {
                mHandler.postDelayed(ProjectIdentifyFragment.this::syncBindParam, 300);
                mHandler.postDelayed(() -> {
                    // The system device is looked up again from the adapter by address before
                    // createBond is called on it.
                    BluetoothDevice btDevice = deviceBean.getBleDevice().getDevice();
                    PermissionUtil.checkBlePermission();
                    String macAddress = btDevice.getAddress();
                    BluetoothAdapter bluetoothAdapter = ((BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                    BluetoothDevice device = bluetoothAdapter.getRemoteDevice(macAddress);
                    if (boundDeviceApi(device)) {
                        LogUtils.v(TAG, "调用系统蓝牙执行配对...");
                    }
                    mHandler.postDelayed(() -> {
                        if (Global.bindingRecognizer) {
                            if (SmartHomeApp.bleManagerUtil != null) {
                                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataBindIdentify(0));
                            }
                            mHandler.postDelayed(() -> {
                                try {
                                    // cancelBondProcess is a hidden BluetoothDevice method reached
                                    // through reflection; failures are only logged, and the
                                    // failure reset still runs.
                                    Method removeBondMethod = device.getClass().getMethod("cancelBondProcess");
                                    Boolean result = (Boolean) removeBondMethod.invoke(device);
                                    LogUtils.e(TAG, "取消配对弹窗：" + result);
                                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                                    LogUtils.e(TAG, "取消配对弹窗异常：" + e.getMessage());
                                }
                                updateFailReset(getString(R.string.bind_fail), true, false);
                            }, 500);
                        }
                    }, 20000);
                }, 2000);
            } catch (Exception e) {
                LogUtils.e(TAG, "蓝牙配对异常信息：" + e.getMessage());
            }
        } else {
            updateFailReset(getString(R.string.toast_con_fail), true, false);
        }
    }

    /**
     * Sends the scenes bound to the recognizer as 10-byte parameter blocks. It looks at every
     * IdentifyBindScene row of the current group whose recognizer id string contains this RecID
     * and whose scene ids are not empty. The comma-separated ids are resolved against
     * Global.listAllScenes in the listed order, and each matching row sends its own block. Only
     * the first three resolved scenes are used.
     */
    private void syncBindParam() {
        try {
            List<IdentifyBindScene> identifyBindScenes = LitePal.where("groupId=?", Global.currentGroup.getGroupId()).find(IdentifyBindScene.class);
            if (identifyBindScenes != null) {
                for (IdentifyBindScene item : identifyBindScenes) {
                    if (item.getBindRecIds().contains(operateLampInfo.getRecID()) && !TextUtils.isEmpty(item.getBindSceneIds())) {
                        List<UserScenes> bindScenes = new ArrayList<>();
                        String[] sceneIds = item.getBindSceneIds().split(",");
                        for (String itemScene : sceneIds) {
                            for (UserScenes curScenes : Global.listAllScenes) {
                                if (itemScene.equals(curScenes.getSceneID())) {
                                    bindScenes.add(curScenes);
                                }
                            }
                        }
                        // Layout: byte 0 is bindFlag, followed by three 3-byte slots at 1, 4 and
                        // 7. Each slot holds the scene sign code parsed as hex, the duration
                        // divided by 60, and the remainder of 60. Example: sign code "1A" with
                        // duration 125 gives 0x1A, 2, 5. A slot with no scene is 0xFF, 0, 0.
                        byte[] paramArray = new byte[10];
                        paramArray[0] = (byte) bindFlag;
                        if (bindScenes.size() >= 1) {
                            UserScenes scene = bindScenes.get(0);
                            paramArray[1] = (byte) Integer.parseInt(scene.getSceneSignCode(), 16);
                            paramArray[2] = (byte) (scene.getSceneLightDuration() / 60);
                            paramArray[3] = (byte) (scene.getSceneLightDuration() % 60);
                        } else {
                            paramArray[1] = (byte) 0xFF;
                            paramArray[2] = 0;
                            paramArray[3] = 0;
                        }
                        if (bindScenes.size() >= 2) {
                            UserScenes scene = bindScenes.get(1);
                            paramArray[4] = (byte) Integer.parseInt(scene.getSceneSignCode(), 16);
                            paramArray[5] = (byte) (scene.getSceneLightDuration() / 60);
                            paramArray[6] = (byte) (scene.getSceneLightDuration() % 60);
                        } else {
                            paramArray[4] = (byte) 0xFF;
                            paramArray[5] = 0;
                            paramArray[6] = 0;
                        }
                        if (bindScenes.size() >= 3) {
                            UserScenes scene = bindScenes.get(2);
                            paramArray[7] = (byte) Integer.parseInt(scene.getSceneSignCode(), 16);
                            paramArray[8] = (byte) (scene.getSceneLightDuration() / 60);
                            paramArray[9] = (byte) (scene.getSceneLightDuration() % 60);
                        } else {
                            paramArray[7] = (byte) 0xFF;
                            paramArray[8] = 0;
                            paramArray[9] = 0;
                        }
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataBindScene(paramArray));
                        }
                    }
                }
            }
            LogUtils.v(TAG, "syncBindParam():" + identifyBindScenes);
        } catch (Exception e) {
            LogUtils.e(TAG, "syncBindParam异常：" + e.getMessage());
        }
    }

    /**
     * 蓝牙设备配对API
     */
    public boolean boundDeviceApi(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.v(TAG, "没有授权蓝牙连接权限！");
            }
        }
        return bluetoothDevice.createBond();
    }

    /**
     * Runs on the main thread for IDENTIFY_PAIR_SUCCESS. It ends the attempt at once, so later
     * listener events are ignored. It then blocks the thread for 300 ms before sending bind
     * command 0, and reports the new user to the presenter. The row update and the connection
     * teardown wait 6 s. updateUser below reads operateLampInfo before that delayed step sets it
     * to null.
     */
    private void bindSuccess() {
        Global.bindingRecognizer = false;
        clickSign = "";
        hideLoading();
        ToastUtils.show(getString(R.string.bind_success));
        if (SmartHomeApp.bleManagerUtil != null) {
            SystemClock.sleep(300);
            SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataBindIdentify(0));
        }
        mHandler.postDelayed(() -> {
            try {
                for (int j = 0; j < Global.currentGroupIdentify.size(); j++) {
                    RecognizerInfo para = Global.currentGroupIdentify.get(j);
                    if (para.getRecID().equals(operateLampInfo.getRecID())) {
                        para.setBindState(RecBindEnum.REC_HAS_BIND.getCmd());
                        lampListAdapter.notifyItemChanged(j);
                        break;
                    }
                }
                if (SmartHomeApp.bleManagerUtil != null) {
                    SmartHomeApp.bleManagerUtil.bleManageDestroy();
                }
                operateLampInfo = null;
                LogUtils.v(TAG, "CONNECT_BLE 》》》SEND10");
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CONNECT_BLE));
            } catch (Exception e) {
                LogUtils.v(TAG, "异常信息：" + e.getMessage());
            }
        }, 6000);
        MMKV kv = MMKV.defaultMMKV();
        String androidId = kv.decodeString("phone_info");
        String phoneName = kv.decodeString("phone_MODEL");
        // The RecUser holds bindFlag, 1, the stored phone model and the stored id; updateBindInfo
        // later compares that id with getMobileLogo.
        RecUser user = new RecUser(bindFlag, 1, phoneName, androidId);
        mPresenter.updateUser(Global.currentGroup.getGroupId(), operateLampInfo.getRecID(), user);
    }

    private void initLamps() {
        // Builds the list on Global.currentGroupIdentify itself, so changes to that shared list
        // only need notify calls. Called from initView and on PROJECT_INIT; each call creates a
        // new adapter and touch helper.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGroupLamps.setLayoutManager(manager);
        //生成可拖拽的设备列表
        OnItemDragListener mOnDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtils.v(TAG, "drag start");
                // Without the manage-device permission, dragging is turned off as soon as a drag
                // starts and a no-authority tip is shown.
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
                // Debounce: the sort is uploaded 2 s after a drag that moved items, and skipped if
                // another drag has moved items by then; that later drag schedules its own upload.
                if (isDrag) {
                    isDrag = false;
                    mHandler.postDelayed(() -> {
                        if (!isDrag) {
                            //提交识别器排序
                            commitSmartParam();
                        }
                    }, 2000);
                }
            }
        };
        lampListAdapter = new ProjectIdentifyListAdapter(mActivity, R.layout.item_project_identify, Global.currentGroupIdentify, mPresenter);
        ItemDragAndSwipeCallback mCallback = new ItemDragAndSwipeCallback(lampListAdapter);
        // The old helper is detached first so that two helpers never drive the same RecyclerView
        // after a re-init.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(mCallback);
        mItemTouchHelper.attachToRecyclerView(rvGroupLamps);
        mCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        // enableDragItem gives the helper to the adapter; the disableDragItem that follows keeps
        // dragging off until a LONG_CLICK_SENSOR event.
        lampListAdapter.enableDragItem(mItemTouchHelper);
        lampListAdapter.setOnItemDragListener(mOnDragListener);
        lampListAdapter.disableDragItem();
        rvGroupLamps.setAdapter(lampListAdapter);
        lampListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Both checks keep a click on a row that was just removed from the shared list from
            // indexing past its end.
            if (Global.currentGroupIdentify.size() > 0 && position < Global.currentGroupIdentify.size()) {
                RecognizerInfo item = Global.currentGroupIdentify.get(position);
                if (view.getId() == R.id.ll_content || view.getId() == R.id.tv_lamp_name || view.getId() == R.id.ll_arrow) {
                    intentEnergyInfo(item);
                }
            }
        });
    }

    /**
     * 跳转到识别器详情
     */
    private void intentEnergyInfo(RecognizerInfo item) {
        // Opens the recognizer panel when neither OTA flag is set. When an OTA flag is set, users
        // who may manage devices get a dialog whose confirm starts the firmware update, and other
        // users still open the panel. The panel receives the item through Global.recognizerInfo,
        // so that field is set before startActivity.
        if (item.getIsModuleOTA() == 0 && item.getIsBTOTA() == 0) {
            Intent intent = new Intent(mActivity, RecognizerPanelActivity.class);
            Global.recognizerInfo = item;
            mActivity.startActivity(intent);
        } else {
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                CommonTipDialog dialog = new CommonTipDialog(mContext, mActivity);
                dialog.show(mActivity.getResources().getString(R.string.manager_update_fail), new BaseDialog.DialogClickListener() {
                    @Override
                    public void positiveClick(View view) {
                        jumpBleUpdate(item);
                    }

                    @Override
                    public void negativeClick(View view) {

                    }
                });
            } else {
                Intent intent = new Intent(mActivity, RecognizerPanelActivity.class);
                Global.recognizerInfo = item;
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * Builds the update request for the recognizer's module or its Bluetooth chip. The module
     * address is used when the module OTA flag is 1; otherwise the other address is used when the
     * Bluetooth OTA flag is 1. The firmware record is looked up by product type, and if none
     * exists no activity starts. For the chip, a Bluetooth version starting with v5 or V5 selects
     * the second firmware set and sets Ble5g; any other version uses the base set.
     */
    private void jumpBleUpdate(RecognizerInfo lampParamInfo) {
        try {
            DeviceUpdateInfo mBleInfo = new DeviceUpdateInfo();
            mBleInfo.setDeviceName(lampParamInfo.getName());
            mBleInfo.setLampId(lampParamInfo.getRecID());
            if (lampParamInfo.getIsModuleOTA() == 1) {
                mBleInfo.setDeviceMac(lampParamInfo.getModuleMac());
            } else if (lampParamInfo.getIsBTOTA() == 1) {
                mBleInfo.setDeviceMac(lampParamInfo.getMac());
            }
            mBleInfo.setDeviceModel(lampParamInfo.getProType());
            FirmwareVersionBean firBean = LitePal.where("F_DeviceModel=?", mBleInfo.getDeviceModel()).findFirst(FirmwareVersionBean.class);
            if (firBean != null) {
                Intent intent = new Intent(mContext, BleUpdateActivity.class);
                if (lampParamInfo.getIsModuleOTA()==1){
                    intent.putExtra("type", DeviceBleTypeEnum.BLE_REC_MODULE.getCmd());
                    mBleInfo.setBleVersion(firBean.getFirVersion1());
                    mBleInfo.setBleVersionName(firBean.getFirFilename1());
                    mBleInfo.setBleVersionUrl(firBean.getFirUrl1());
                }else {
                    intent.putExtra("type", DeviceBleTypeEnum.BLE_REC_MESH.getCmd());
                    //v5后的蓝牙
                    if (lampParamInfo.getBluetoothVer().startsWith("v5") || lampParamInfo.getBluetoothVer().startsWith("V5")) {
                        mBleInfo.setBle5g(true);
                        mBleInfo.setBleVersion(firBean.getF_Version2());
                        mBleInfo.setBleVersionName(firBean.getF_filename2());
                        mBleInfo.setBleVersionUrl(firBean.getF_url2());
                    } else {
                        //普通蓝牙版本信息
                        mBleInfo.setBleVersion(firBean.getVersion());
                        mBleInfo.setBleVersionUrl(firBean.getVersionUrl());
                        mBleInfo.setBleVersionName(firBean.getFirFileName());
                    }
                }
                intent.putExtra(BleConfig.deviceInfo, mBleInfo);
                mActivity.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "jumpBleUpdate 异常信息：" + e.getMessage());
        }
    }

    /**
     * Uploads the list order when the user may manage devices and the list is not empty. Each
     * item's indexID is set to its 0-based position, while the order sent is 1-based; for example,
     * the third row gets indexID 2 and order 3.
     */
    private void commitSmartParam() {
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            if (Global.currentGroupIdentify.size() > 0) {
                ApiIdentifyOrder[] identifyOrders = new ApiIdentifyOrder[Global.currentGroupIdentify.size()];
                for (int i = 0; i < Global.currentGroupIdentify.size(); i++) {
                    RecognizerInfo para = Global.currentGroupIdentify.get(i);
                    para.setIndexID(i);
                    // Each order entry carries its device type: speaker or recognizer.
                    if (para.getSmartDeviceType() == SmartDeviceTypeEnum.SMART_DEVICE_SPEAKER.getCmd()) {
                        identifyOrders[i] = new ApiIdentifyOrder(para.getRecID(), i + 1, SmartDeviceTypeEnum.SMART_DEVICE_SPEAKER.getCmd());
                    } else {
                        identifyOrders[i] = new ApiIdentifyOrder(para.getRecID(), i + 1, SmartDeviceTypeEnum.SMART_DEVICE_IDENTIFY.getCmd());
                    }
                    LogUtils.v(TAG, i + "=排序=" + para.getName());
                }
                mPresenter.sortLamps(identifyOrders);
            }
        }
    }

    /**
     * Removal timeout, 10 s after the network-out command: if the operation is still pending, a
     * scan checks whether the recognizer is still advertising.
     */
    private final Runnable workOutRun = () -> {
        if (!TextUtils.isEmpty(clickSign)) {
            LogUtils.v(TAG, "退网超时！");
            startScanning();
        }
    };

    /**
     * Accepts a delete reply whose second byte, read unsigned, equals the recognizer's sign code;
     * for example, byte 0xC8 reads as 200 and matches sign code "200". When it matches and
     * clickSign still holds that code, the pending state ends and the timeout is cancelled.
     */
    private void msgLampNetOut(byte[] datas) {
        int msgSignCode = Byte.toUnsignedInt(datas[1]);
        if (msgSignCode == Integer.parseInt(operateLampInfo.getSignCode())) {
            LogUtils.v(TAG, "识别器退网操作成功！");
            if (clickSign.equals(operateLampInfo.getSignCode())) {
                clickSign = "";
                mHandler.removeCallbacks(workOutRun);
                // clickSign is already cleared when this 1 s delay starts, so a repeated reply
                // cannot schedule a second delete.
                mHandler.postDelayed(() -> {
                    mPresenter.deleteLamp(operateLampInfo);
                }, 1000);
            }
        }
    }

    /**
     * 取消配对记录
     */
    private void unpairDevice(BluetoothDevice device) {
        LogUtils.v(TAG, "在系统设置中取消配对记录：" + device.getAddress());
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    @Override
    public void deleteLampSucceed(RecognizerInfo lampInfo) {
        LogUtils.v(TAG, "退网成功！" + lampInfo.getName());
        hasDeleteLamp = true;
        ToastUtils.show(getString(R.string.toast_13) + lampInfo.getName());
        Iterator<RecognizerInfo> iterator = Global.currentGroupIdentify.iterator();
        while (iterator.hasNext()) {
            RecognizerInfo listBean = iterator.next();
            if (lampInfo.getRecID().equals(listBean.getRecID())) {
                iterator.remove();
                break;
            }
        }
        lampListAdapter.notifyDataSetChanged();
        if (Global.currentGroupIdentify.size() == 0) {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DELETE_GROUP_DEVICE));
        }
    }

    @Override
    public void renameLampSucceed(RecognizerInfo lampInfo) {
        // Redraws only the first row with the renamed RecID.
        for (int j = 0; j < Global.currentGroupIdentify.size(); j++) {
            RecognizerInfo para = Global.currentGroupIdentify.get(j);
            if (para.getRecID().equals(lampInfo.getRecID())) {
                lampListAdapter.notifyItemChanged(j);
                break;
            }
        }
    }

    @Override
    public void getNetStateSucceed(RecognizerInfo curLampInfo) {
        clickSign = curLampInfo.getSignCode();
        operateLampInfo = curLampInfo;
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            try {
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataNetWorkOut(Integer.parseInt(operateLampInfo.getSignCode())));
                mHandler.postDelayed(workOutRun, 10000);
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
        // Ends the loading state and shows a tip; no removal state is set.
        hideLoading();
        ToastPack.showCustomToast(mActivity, getString(R.string.dialog_tip_4));
    }

    /**
     * Two-step confirmation for deleting without the device. The first dialog's confirm generates
     * a random six-digit code from 100000 to 999999 and shows it in a verify dialog, whose confirm
     * calls enforceDeleteLamp. Example: Math.random() returning 0.5 gives (4.5 + 1) * 100000 =
     * 550000. The first dialog is created once and reused.
     */
    private void deleteEnforce(String content) {
        if (enforceDialog == null) {
            enforceDialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
        }
        enforceDialog.show(getString(R.string.dialog_content_1), content, (v, s) -> {
            int randomNumber = (int) ((Math.random() * 9 + 1) * 100000);
            LogUtils.v(TAG, "你本次生成的6位安全验证码为：" + randomNumber);
            DeviceDeleteVerifyDialog dialog = new DeviceDeleteVerifyDialog(mContext, mActivity);
            dialog.show(getString(R.string.enforce_delete_tip), "", randomNumber + "", (v1, s1) -> {
                mPresenter.enforceDeleteLamp(operateLampInfo);
            });
        });
    }

    /**
     * Fallback when no delete reply came: scans for the recognizer's own address with a name that,
     * in upper case, starts with Global.PrefStr1. Finding it calls deleteLamp. If the scan ends
     * without it, the pending state is cleared and the forced-delete dialog opens. A scan that
     * fails to start is retried 3 s later while Bluetooth and location are on.
     */
    private void startScanning() {
        try {
            deleteDeal = false;
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    if (!success) {
                        if (mHandler != null) {
                            mHandler.postDelayed(() -> {
                                if (BleUtil.checkBleOpen(mContext) && PermissionCheckUtil.checkGpsIsOpen(mContext)) {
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
                            if (operateLampInfo.getMac().equals(bleDevice.getMac()) && bleDevice.getName().toUpperCase().startsWith(Global.PrefStr1)) {
                                LogUtils.v(TAG, "查询到退网未回复识别器设备：" + operateLampInfo.getName());
                                deleteDeal = true;
                                BleManager.getInstance().cancelScan();
                                mPresenter.deleteLamp(operateLampInfo);
                            }
                        } catch (Exception e) {
                            // An exception in the match check stops the scan and is logged.
                            BleManager.getInstance().cancelScan();
                            LogUtils.e(TAG, "扫描结束：" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onScanning(BleDevice result) {
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    LogUtils.v(TAG, "onScanFinished（）蓝牙扫描结束");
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

    @Override
    public void onResume() {
        // The list is redrawn on return only when a group is selected, which picks up changes made
        // elsewhere to the shared list.
        if (!TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
            if (lampListAdapter != null) {
                lampListAdapter.notifyDataSetChanged();
            }
        }
        LogUtils.v(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        // Leaving the screen ends long-click mode and sends any pending DELETE_GROUP_LAMP.
        resetInit();
        LogUtils.v(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onStart() {
        // Events are received only while the fragment is started: it registers here and
        // unregisters in onStop.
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
        // Removes every pending timeout and delayed step, including any bind or delete chain that
        // is still running, and ends the bind attempt so that late connection events are ignored.
        mHandler.removeCallbacksAndMessages(null);
        Global.bindingRecognizer = false;
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

}
