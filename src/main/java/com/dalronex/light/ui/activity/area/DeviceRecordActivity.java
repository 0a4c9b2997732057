/*
 * Lists the lamps recorded as deleted for the current group and lets the user make one leave its
 * network before its record is removed through the presenter. A tap stores the chosen record and
 * sends a network-out command over the shared connection in SmartHomeApp. When there is no
 * connection, the screen scans for a listed lamp, connects to it, wakes it and then sends the
 * command. Success is taken from an EventBus Msg_DELETE_LAMP reply carrying the lamp's sign code.
 * If no reply comes within ten seconds, a rescan that finds the lamp advertising a name starting
 * with Global.PrefStr1 counts as success instead; clickSign, operateLampInfo, deleteDeal and
 * hasDevice carry this state between callbacks that all run through one main-looper Handler.
 */
package com.dalronex.light.ui.activity.area;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanner;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.RecordListAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.engine.BleManagerUtil;
import com.dalronex.light.entity.RecordDeleteBean;
import com.dalronex.light.entity.lamp.BluetoothDeviceBean;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.presenter.area.RecordPresenter;
import com.dalronex.light.mvp.pvicontract.area.IRecordContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.DialogHelper;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.TaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 已删除设备日志
 */
public class DeviceRecordActivity extends BaseTitleMvpActivity<RecordPresenter> implements IRecordContract.View {

    @BindView(R.id.rv_data1)
    RecyclerView rvData1;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private RecordListAdapter mAdapter1;
    /**
     * Set when a check scan finds the tapped lamp already out of its network; onScanFinished reads
     * it in check mode to decide whether to report failure.
     */
    private boolean deleteDeal;
    /**
     * Backing list shared with mAdapter1: getRecordSucceed appends to it and updateDelete removes
     * from it, so the position given to the item click listener indexes it directly.
     */
    private final ArrayList<RecordDeleteBean>
            data = new ArrayList<>();
    /**
     * Record of the last tapped row; the connect path, reply matching and deletion all read it, so
     * clickRecord sets it before any of them can run.
     */
    private RecordDeleteBean operateLampInfo;
    private Handler mHandler;
    /**
     * Cleared when a scan starts and set when a listed lamp is found to connect to; if still false
     * at scan end, the non-check scan reports failure.
     */
    private boolean hasDevice;
    /**
     * Sign code of the lamp awaiting a network-out reply; an empty value means nothing is pending,
     * which makes workOutRun and the EventBus handler do nothing.
     */
    private String clickSign = "";
    /**
     * Manager this screen attached its listener to, kept so onPause can tell whether the global
     * manager is still that same instance.
     */
    private BleManagerUtil listenedBleUtil;

    @Override
    protected void initView() {
        super.initView();
        mHandler = new Handler(getMainLooper());
        titleName.setText(getString(R.string.delete_log));
        initData();
        initListener();
        // Registered after the list and adapter exist, because replies are handled against
        // operateLampInfo and data; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // The result arrives in getRecordSucceed, which appends to data; the adapter is built on
        // the same list object, so notifyDataSetChanged there is enough to show it.
        mPresenter.getRecordInfo(Global.currentGroup.getGroupId());
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvData1.setLayoutManager(layoutManager1);
        mAdapter1 = new RecordListAdapter(R.layout.item_record_device, data, mPresenter);
        rvData1.setAdapter(mAdapter1);
    }

    private void initListener() {
        mAdapter1.setOnItemChildClickListener((adapter, view, i) -> {
            switch (view.getId()) {
                case R.id.tv_lamp_reset:
                    // 退网，重置灯具信息
                    clickRecord(data.get(i));
                    break;
                default:
                    break;
            }
        });
    }

    private void clickRecord(RecordDeleteBean record) {
        clickSign = record.getDelLamp_LampSignCode();
        operateLampInfo = record;
        showLoading();
        // With a live connection the command is sent directly; otherwise the scan-and-connect path
        // runs.
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            try {
                // The reply timer is posted before the write, so even if parseInt throws on a
                // non-numeric sign code and the catch only logs, workOutRun still fires after ten
                // seconds and rescans.
                mHandler.postDelayed(workOutRun, 10000);
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataNetWorkOut(Integer.parseInt(record.getDelLamp_LampSignCode())));
            } catch (Exception e) {
                LogUtils.v(TAG, "异常信息：" + e.getMessage());
            }
        } else {
            noConDelete();
        }
    }

    private void noConDelete() {
        // Permission checks run on a TaskManager worker; the scan is moved back to the UI thread
        // and each failure is posted to the Handler.
        BleUtil bleUtil = BleUtil.getApiUtil(mHandler, true);
        TaskManager.getTaskManager().execute(() -> {
            if (bleUtil.hasBlePermission(mActivity)) {
                if (bleUtil.checkGranted(mActivity)) {
                    this.runOnUiThread(() -> startScanning(false));
                } else {
                    mHandler.post(this::dealFail);
                }
            } else {
                mHandler.post(this::dealFail);
            }
        });
    }

    private void startScanning(boolean deleteCheck) {
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    // A failed start gives up if another scan is still running; otherwise it
                    // retries after three seconds in the same mode, but only while Bluetooth and
                    // GPS are on.
                    if (!success) {
                        if (BleScanner.getInstance().getScanState() != BleScanState.STATE_IDLE) {
                            LogUtils.v(TAG, "scan action already exists, complete the previous scan action first");
                            hideLoading();
                        } else if (mHandler != null) {
                            mHandler.postDelayed(() -> {
                                if (BleUtil.checkBleOpen(mContext) && PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                    startScanning(deleteCheck);
                                } else {
                                    hideLoading();
                                }
                            }, 3000);
                        }
                    } else {
                        // Reset on each successful start so a previous scan's find does not
                        // suppress this scan's failure report.
                        hasDevice = false;
                    }
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    // Devices without a name are ignored, since both branches below test the name.
                    if (!TextUtils.isEmpty(bleDevice.getName())) {
                        try {
                            // No manager means the connect path: the first device whose MAC
                            // matches any record in data and whose name does not start with
                            // Global.PrefStr1 is connected to, and the scan stops.
                            if (SmartHomeApp.bleManagerUtil == null) {
                                for (RecordDeleteBean lampInfo : data) {
                                    if (lampInfo.getDelLamp_LampMac().equals(bleDevice.getMac())) {
                                        if (!bleDevice.getName().toUpperCase().startsWith(Global.PrefStr1)) {
                                            LogUtils.v(TAG, "连接灯具设备：" + lampInfo.getDelLamp_LampName() + "---" + bleDevice.getRssi());
                                            hasDevice = true;
                                            BleManager.getInstance().cancelScan();
                                            BluetoothDeviceBean deviceInfo = new BluetoothDeviceBean();
                                            deviceInfo.setBleDevice(bleDevice);
                                            connectGroupLight(deviceInfo);
                                            break;
                                        }
                                    }
                                }
                                return;
                            }
                            // With a manager present this is the check scan: only the tapped lamp
                            // counts, and only when its name now starts with Global.PrefStr1;
                            // deletion then goes ahead without a reply.
                            if (operateLampInfo.getDelLamp_LampMac().equals(bleDevice.getMac())) {
                                if (bleDevice.getName().toUpperCase().startsWith(Global.PrefStr1)) {
                                    LogUtils.v(TAG, "查询到退网未回复灯具设备：" + operateLampInfo.getDelLamp_LampName());
                                    deleteDeal = true;
                                    BleManager.getInstance().cancelScan();
                                    mPresenter.deleteDevice(operateLampInfo, 1);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception here, for example a null MAC on a record, stops the
                            // scan, and onScanFinished then decides what to report.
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
                    // Check mode fails only if the tapped lamp was not seen; clearing clickSign
                    // stops a later reply from triggering deletion.
                    if (deleteCheck) {
                        if (!deleteDeal) {
                            clickSign = "";
                            hideLoading();
                            ToastUtils.show(getString(R.string.toast_smart_operate_fail));
                        }
                    } else {
                        if (!hasDevice) {
                            dealFail();
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败：" + e.getMessage());
        }

    }

    private void dealFail() {
        hideLoading();
        CommonShow.showBleDisconnect(mActivity);
    }

    private void connectGroupLight(BluetoothDeviceBean deviceInfo) {
        LogUtils.v(TAG, "开始连接蓝牙灯：" + deviceInfo.getBleDevice().getMac());
        // Replaces the global manager; the listener is attached before the 30-second timeout,
        // which the connect, disconnect and timeOut events cancel.
        SmartHomeApp.bleManagerUtil = BleManagerUtil.getBelManage(deviceInfo);
        SmartHomeApp.bleManagerUtil.connect(false);
        addBleListener(deviceInfo.getBleDevice());
        mHandler.postDelayed(runConOut, 30000);
    }

    private void addBleListener(BleDevice device) {
        listenedBleUtil = SmartHomeApp.bleManagerUtil;
        SmartHomeApp.bleManagerUtil.setListener((type, _byte) -> {
            LogUtils.v(TAG, "接收到的蓝牙信息：" + type);
            switch (type) {
                case "timeOut":
                case "disconnect":
                    LogUtils.v(TAG, "蓝牙连接失败");
                    // The timeout is removed first so runConOut cannot show a second failure after
                    // dealFail.
                    mHandler.removeCallbacks(runConOut);
                    dealFail();
                    break;
                case "connect":
                    LogUtils.v(TAG, "蓝牙连接成功！" + device.getMac());
                    mHandler.removeCallbacks(runConOut);
                    if (SmartHomeApp.bleManagerUtil != null) {
                        SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataAwake());
                    }
                    // After the wake command the lamp gets three seconds before the ten-second
                    // reply timer starts and the network-out command is sent, so a rescan starts
                    // no earlier than thirteen seconds after connecting.
                    mHandler.postDelayed(() -> {
                        mHandler.postDelayed(workOutRun, 10000);
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataNetWorkOut(Integer.parseInt(operateLampInfo.getDelLamp_LampSignCode())));
                        }
                    }, 3000);
                    break;
                case "interrupt":
                    LogUtils.e(TAG, "蓝牙连接意外中断了！");
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Runs only while a reply is still pending; a matched reply clears clickSign first, so a late
     * run does nothing.
     */
    private final Runnable workOutRun = () -> {
        if (!TextUtils.isEmpty(clickSign)) {
            LogUtils.v(TAG, "退网超时！");
            deleteDeal = false;
            startScanning(true);
        }
    };

    /**
     * Fires after thirty seconds without a connection result: closes the dialog, tears down the
     * manager and shows a connection-failure toast.
     */
    private final Runnable runConOut = () -> {
        DialogHelper.dismiss();
        if (SmartHomeApp.bleManagerUtil != null) {
            SmartHomeApp.bleManagerUtil.bleManageDestroy();
        }
        ToastUtils.show(mContext.getResources().getString(R.string.toast_con_fail));
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        if (event.getEventType().equals(BaseEvent.EventType.Msg_DELETE_LAMP)) {
            byte[] syncBytes = (byte[]) event.getObject();
            LogUtils.v(TAG, "接收到蓝牙回复删除灯具信息：" + DataHandlerUtils.bytesToHexStr(syncBytes));
            // Replies that arrive while no delete is pending are logged but ignored.
            if (!TextUtils.isEmpty(clickSign)) {
                msgLampNetOut(syncBytes);
            }
        }
    }

    private void msgLampNetOut(byte[] msgBytes) {
        // Byte 1 is compared with the sign code cast to a byte, so codes wrap modulo 256: for sign
        // code "300", (byte) 300 is 44 and a reply byte of 44 matches.
        if (msgBytes[1] == (byte) Integer.parseInt(operateLampInfo.getDelLamp_LampSignCode())) {
            LogUtils.v(TAG, "灯具退网操作成功！");
            // Clearing clickSign before the 1.2-second delay makes a workOutRun firing in between
            // do nothing; the delayed step then removes it and deletes.
            if (clickSign.equals(operateLampInfo.getDelLamp_LampSignCode())) {
                clickSign = "";
                mHandler.postDelayed(() -> {
                    mHandler.removeCallbacks(workOutRun);
                    mPresenter.deleteDevice(operateLampInfo, 1);
                }, 1200);
            }
        }
    }

    @Override
    public void deleteLampSucceed(RecordDeleteBean lampInfo) {
        LogUtils.v(TAG, "退网成功！" + lampInfo.getDelLamp_LampName());
        ToastUtils.show(getString(R.string.toast_deleted));
        // The record is removed from the visible list first, then from the group's stored array.
        updateDelete(lampInfo, data, mAdapter1);
        // 同步更新当前区域的已删除灯具列表
        List<RecordDeleteBean> lampList = new ArrayList<>(Arrays.asList(Global.currentGroup.getDelLamps()));
        Iterator<RecordDeleteBean> iterator = lampList.iterator();
        while (iterator.hasNext()) {
            RecordDeleteBean sr = iterator.next();
            if (lampInfo.getDelLamp_LampMac().equals(sr.getDelLamp_LampMac())) {
                iterator.remove();
                break;
            }
        }
        // Only the first entry with the deleted MAC is dropped, and a new array is stored back on
        // the group.
        Global.currentGroup.setDelLamps((RecordDeleteBean[]) lampList.toArray(new RecordDeleteBean[0]));
    }

    private void updateDelete(RecordDeleteBean lampInfo, ArrayList<RecordDeleteBean> datas, RecordListAdapter adapter) {
        // Records are matched by MAC, and only the first match is removed, even if the list holds
        // duplicates.
        Iterator<RecordDeleteBean> iterator = datas.iterator();
        while (iterator.hasNext()) {
            RecordDeleteBean sr = iterator.next();
            if (lampInfo.getDelLamp_LampMac().equals(sr.getDelLamp_LampMac())) {
                iterator.remove();
                break;
            }
        }
        adapter.notifyDataSetChanged();
        // An empty list shows the no-data label, while rvData1 keeps its current visibility.
        if (datas.isEmpty()) {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getRecordSucceed(List<RecordDeleteBean> recordInfo) {
        // Results are appended, so a second call adds to what is already listed; null is treated
        // as no records.
        if (recordInfo != null) {
            data.addAll(recordInfo);
        }
        if (!data.isEmpty()) {
            rvData1.setVisibility(View.VISIBLE);
            mAdapter1.notifyDataSetChanged();
            tvNoData.setVisibility(View.GONE);
        } else {
            rvData1.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_device_record;
    }

    /**
     * On finishing, the listener is released here, before the screen below resumes and sets its own.
     */
    @Override
    protected void onPause() {
        // The identity check leaves alone a manager that was replaced in SmartHomeApp, so only the
        // listener this screen installed is swapped for a no-op.
        if (isFinishing() && listenedBleUtil != null && listenedBleUtil == SmartHomeApp.bleManagerUtil) {
            listenedBleUtil.setListener((type, _byte) -> {
            });
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Passing null removes every pending runnable, so reply timers, connect timeouts and
            // scan retries cannot reach a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
