/*
 * Lists scanned BLE devices with name, MAC, a signal icon and a selection checkbox, and starts a
 * firmware-version check from a row's swipe menu. The update path checks group permission, then
 * phone battery above 20%, then that Bluetooth is on. lampUpdate either opens LampVersionActivity
 * directly for devices with the PrefStr2 prefix, or connects, raises the MTU and queries versions.
 * Replies arrive through the BleManagerUtil listener, while dataGetType queues fallback MCU
 * queries on the shared Handler. The hasResponse flag, shared by these callbacks and the delayed
 * tasks, stops the fallbacks once a version or MCU reply has been handled, and parsed details
 * reach LampVersionActivity as a DeviceUpdateInfo extra.
 */
package com.dalronex.light.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.hjq.toast.ToastUtils;
import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.engine.BleManagerUtil;
import com.dalronex.light.entity.lamp.BluetoothDeviceBean;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Constant;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.GroupInfo;
import com.dalronex.light.ui.activity.lamp.LampVersionActivity;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.CrcUtil;
import com.dalronex.light.utils.DialogHelper;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ToastPack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScanDeviceListAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {
    private static final String TAG = "tzz_ScanDeviceListAdapter";
    private final Activity mActivity;
    /**
     * Caller's Handler; it runs the 30 s connect timeout and every staged version query, so those
     * tasks run on its Looper.
     */
    private final Handler mHandler;
    /**
     * Cleared on each successful connection and set once a version or MCU reply is parsed; the
     * delayed tasks in dataGetType read it to decide whether to send the next query or report
     * failure.
     */
    private boolean hasResponse;
    /**
     * Holds one version reply: either 12 bytes from a 13-byte reply, or 18 plus 2 bytes gathered
     * from two split packets.
     */
    private final byte[] replyContent = new byte[20];
    /**
     * Decides whether gateways may be selected; null is treated the same as a group whose state is
     * 0.
     */
    private final GroupInfo mGroup;

    public ScanDeviceListAdapter(GroupInfo group, Handler handler, Activity activity, int layoutResId, List<BleDevice> data) {
        super(layoutResId, data);
        mHandler = handler;
        mActivity = activity;
        mGroup = group;
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDevice bleDevice) {
        try {
            LinearLayout llContent = helper.getView(R.id.ll_content);
            EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.es);
            // Only names with the PrefStr2 prefix react to a row tap, by showing the update-device
            // notice; other rows ignore it.
            llContent.setOnClickListener(v -> {
                if (bleDevice.getName().startsWith(Global.PrefStr2)) {
                    final ManagerTipDialog tipDialog = new ManagerTipDialog(mContext, mActivity);
                    tipDialog.show(mActivity.getString(R.string.scan_update_device));
                }
            });
            helper.setText(R.id.tv_device_name, bleDevice.getName());
            helper.setText(R.id.tv_device_address, bleDevice.getMac());
            int level = bleDevice.getRssi();
            helper.setBackgroundRes(R.id.iv_rssi, BitmapTools.getRssLevelDrawable(level));
            CheckBox checkTimer = helper.getView(R.id.check_lamp);
            // The listener is replaced before setChecked, so a recycled view's old listener cannot
            // write this row's state into the previous bean; the new listener then just writes
            // back the bean's own value.
            checkTimer.setOnCheckedChangeListener((buttonView, isChecked) -> bleDevice.setChecked(isChecked));
            checkTimer.setChecked(bleDevice.isChecked());
            RelativeLayout rlWeak = helper.getView(R.id.rl_weak);
            // Below -85 dBm the weak-signal overlay covers the row. For example, an RSSI of -90
            // takes this branch and -80 takes the else branch. setChecked(false) also clears the
            // bean's checked flag through the listener above.
            if (level < -85) {
                //信号太低，不能添加
                rlWeak.setVisibility(View.VISIBLE);
                checkTimer.setChecked(false);
                rlWeak.setOnClickListener(v -> ToastPack.showCustomToast(mActivity, mActivity.getResources().getString(R.string.dialog_scan_5)));
            } else {
                boolean checkGateway = false;
                // A name with either gateway prefix marks a gateway, and left swipe is turned off
                // for it.
                if (bleDevice.getName().startsWith(Global.PrefGateway) || bleDevice.getName().startsWith(Global.PrefGateway2)) {
                    checkGateway = true;
                }
                easySwipeMenuLayout.setCanLeftSwipe(!checkGateway);
                // A gateway is selectable only with no group or a group state of 0; non-gateways
                // always take this branch. For any other group state, a gateway gets the overlay
                // with the network tip.
                if (mGroup == null || mGroup.getGroupState() == 0 || !checkGateway) {
                    if (bleDevice.getName().startsWith(Global.PrefStr2)) {
                        // INVISIBLE keeps the checkbox's space in the layout but hides it, so
                        // PrefStr2 devices cannot be ticked for adding.
                        checkTimer.setVisibility(View.INVISIBLE);
                    } else {
                        checkTimer.setVisibility(View.VISIBLE);
                    }
                    rlWeak.setVisibility(View.GONE);
                } else {
                    //有组已联网，不能控制网关
                    rlWeak.setVisibility(View.VISIBLE);
                    // Unchecking here also clears the bean's flag through the checked listener.
                    checkTimer.setChecked(false);
                    rlWeak.setOnClickListener(v -> ToastPack.showCustomToast(mActivity, mActivity.getResources().getString(R.string.scan_network_tip)));
                }
                View tvUpdate = helper.getView(R.id.tv_firmware_update);
                tvUpdate.setOnClickListener(v -> {
                    // The swipe menu is closed before any check, so it also closes when permission
                    // is refused.
                    easySwipeMenuLayout.resetStatus();
                    if (!CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                        CommonShow.showNoAuthorityTip(mContext);
                        return;
                    }
                    BatteryManager batteryManager = (BatteryManager) mActivity.getSystemService(Context.BATTERY_SERVICE);
                    // BATTERY_PROPERTY_CAPACITY gives the remaining charge as a percentage; only
                    // values above 20 continue, so exactly 20% shows the low-battery tip.
                    int mCurrentBatteryNumber = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    LogUtils.v(TAG, "当前手机电量：" + mCurrentBatteryNumber);
                    if (mCurrentBatteryNumber > 20) {
                        BluetoothManager bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
                        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
                        boolean check = mBluetoothAdapter.isEnabled();
                        // With Bluetooth off, no connection is tried; a REFRESH_SCAN_DEVICE event
                        // is posted on EventBus for its subscribers instead.
                        if (check) {
                            lampUpdate(bleDevice);
                        } else {
                            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.REFRESH_SCAN_DEVICE));
                        }
                    } else {
                        ToastPack.showCustomToast(mActivity, mActivity.getResources().getString(R.string.dialog_update_tip2));
                    }
                });
            }
        } catch (Exception e) {
            // Errors are caught per row, so one failing bind is logged and the rest of the list
            // still binds.
            LogUtils.e(TAG, "设备异常：" + e.getMessage());
        }
    }

    /**
     * Starts the version check for one device. PrefStr2 devices skip the connection and go
     * straight to LampVersionActivity with empty versions and an OTA model. Other devices show a
     * progress dialog, connect, arm a 30 s timeout and handle listener commands: "connect" sets
     * the MTU and then calls dataGetType, "getDeviceVersion" and "updateMcuB1" parse replies, and
     * "timeOut" or "disconnect" report failure.
     */
    private void lampUpdate(BleDevice bleDevice) {
        try {
            if (bleDevice.getName().startsWith(Global.PrefStr2)) {
                //新版本升级模式
                DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
                // This test sits inside the PrefStr2 branch, so only names matching both prefixes
                // get DEVICE_OTA5 and the Ble5g flag.
                if (bleDevice.getName().startsWith(Constant.PrefStrOta5)) {
                    //5g OTA升级模式
                    deviceUpdateInfo.setDeviceModel(Constant.DEVICE_OTA5);
                    deviceUpdateInfo.setBle5g(true);
                } else {
                    deviceUpdateInfo.setDeviceModel(Constant.DEVICE_OTA);
                }
                deviceUpdateInfo.setDeviceName(bleDevice.getName());
                deviceUpdateInfo.setDeviceMac(bleDevice.getMac());
                deviceUpdateInfo.setMcuVersion("");
                deviceUpdateInfo.setBleVersion("");
                Intent dmtVersion = new Intent(mContext, LampVersionActivity.class);
                dmtVersion.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
                mActivity.startActivity(dmtVersion);
            } else {
                DialogHelper.showProgressDialog(mActivity);
                BluetoothDeviceBean bluetoothDeviceBean = new BluetoothDeviceBean();
                bluetoothDeviceBean.setBleDevice(bleDevice);
                BleManagerUtil bleManagerUtil = BleManagerUtil.getBelManage(bluetoothDeviceBean);
                bleManagerUtil.connect(false);
                // If neither the "connect" command nor a failure command removes it within 30 s,
                // runConOut closes the dialog and shows the connection-failure toast.
                mHandler.postDelayed(runConOut, 30000);
                bleManagerUtil.setListener((command, data) -> {
                    switch (command) {
                        case "connect":
                            LogUtils.v(TAG, "蓝牙连接成功！");
                            mHandler.removeCallbacks(runConOut);
                            //连接成功
                            hasResponse = false;
                            // Requests a 261-byte MTU; dataGetType runs on both success and
                            // failure, so a refused MTU does not block the version check.
                            BleManager.getInstance().setMtu(bleDevice, 261, new BleMtuChangedCallback() {
                                @Override
                                public void onSetMtuFailure(BleException exception) {
                                    LogUtils.v(TAG, "设置mtu失败：" + exception.getDescription());
                                    dataGetType(bleManagerUtil);
                                }

                                @Override
                                public void onMtuChanged(int mtu) {
                                    LogUtils.v(TAG, "设置mtu成功：" + mtu);
                                    dataGetType(bleManagerUtil);
                                }
                            });
                            break;
                        case "getDeviceVersion":
                            LogUtils.v(TAG, "获取蓝牙版本信息成功！");
                            // In the 13-byte reply, byte 0 is skipped and the next 12 bytes fill
                            // replyContent. The first 6 are read as the Bluetooth version and the
                            // next 6 as the firmware version, each decoded with the platform
                            // default charset.
                            if (data.length == 13) {
                                System.arraycopy(data, 1, replyContent, 0, (data.length - 1));
                                hasResponse = true;
                                bleManagerUtil.bleManageDestroy();
                                DialogHelper.dismiss();
                                byte[] bleVersion = new byte[6];//蓝牙版本
                                System.arraycopy(replyContent, 0, bleVersion, 0, 6);
                                String strBleVersion = new String(bleVersion);
                                byte[] gateway = new byte[6];//固件版本
                                System.arraycopy(replyContent, 6, gateway, 0, 6);
                                String gatewayVersion = new String(gateway);
                                DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
                                deviceUpdateInfo.setDeviceName(bleDevice.getName());
                                deviceUpdateInfo.setDeviceMac(bleDevice.getMac());
                                deviceUpdateInfo.setBleVersion(strBleVersion);
                                deviceUpdateInfo.setGatewayVersionName(gatewayVersion);
                                Intent dmtVersion = new Intent(mContext, LampVersionActivity.class);
                                dmtVersion.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
                                mActivity.startActivity(dmtVersion);
                            }
                            // Split reply: a packet with data[1] == 0x00 and at least 20 bytes
                            // copies data[2..19] into replyContent[0..17]. A later packet with
                            // data[1] == 0x01 adds data[2..3] as replyContent[18..19], completing
                            // all 20 bytes.
                            if (data[1] == 0x00 && data.length >= 20) {
                                //先获取到前18字节
                                System.arraycopy(data, 2, replyContent, 0, 18);
                            }
                            if (data[1] == 0x01) {
                                //再获取后2字节（18+2）
                                System.arraycopy(data, 2, replyContent, 18, 2);
                                // Clearing the CRC and setting hasResponse keep the pending
                                // fallback tasks from sending MCU queries or showing the failure
                                // toast.
                                Global.currentPackageCRC = 0x0000;
                                hasResponse = true;//停止定时判断
                                bleManagerUtil.bleManageDestroy();
                                DialogHelper.dismiss();
                                byte[] mcuVersion = new byte[6];//MCU版本
                                System.arraycopy(replyContent, 0, mcuVersion, 0, 6);
                                String strMcuVersion = new String(mcuVersion);
                                // A missing leading V is added; for example, a 6-byte text
                                // "1.0.25" becomes "V1.0.25".
                                if (!strMcuVersion.startsWith("V")) {
                                    StringBuilder stringBuilder = new StringBuilder(strMcuVersion);
                                    stringBuilder.insert(0, "V");
                                    strMcuVersion = stringBuilder.toString();
                                }
                                byte[] gateway = new byte[6];//固件版本
                                System.arraycopy(replyContent, 6, gateway, 0, 6);
                                String gatewayVersion = new String(gateway);
                                byte[] strModel = new byte[7];//型号
                                System.arraycopy(replyContent, 12, strModel, 0, 7);
                                int strLen = 0;//型号长度
                                // The model is replyContent[12..18], cut at the first zero byte.
                                // For example, bytes 'A','B','C',0,... give strLen 3 and the model
                                // "ABC"; spaces are then removed.
                                for (int i = 0; i < 7; i++) {
                                    if (strModel[i] == 0) {
                                        break;
                                    }
                                    strLen++;
                                }
                                byte[] realByte = new byte[strLen];
                                System.arraycopy(strModel, 0, realByte, 0, strLen);
                                String model = new String(realByte).replace(" ", "");
                                LogUtils.v(TAG, "型号：" + model + ">>>电量：" + replyContent[19]);
                                DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
                                deviceUpdateInfo.setDeviceName(bleDevice.getName());
                                deviceUpdateInfo.setDeviceMac(bleDevice.getMac());
                                deviceUpdateInfo.setMcuVersion(strMcuVersion);
                                deviceUpdateInfo.setMcuOriginalVer(strMcuVersion);
                                deviceUpdateInfo.setBleVersion(gatewayVersion);
                                deviceUpdateInfo.setDeviceModel(model);
                                Intent dmtVersion = new Intent(mContext, LampVersionActivity.class);
                                dmtVersion.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
                                mActivity.startActivity(dmtVersion);
                            }
                            break;
                        case "updateMcuB1":
                            LogUtils.v(TAG, "获取MCU版本型号信息成功！");
                            // The MCU reply is handled like a version reply: the CRC is cleared,
                            // hasResponse is set, the connection is released and the dialog is
                            // closed before parsing.
                            Global.currentPackageCRC = 0x0000;
                            hasResponse = true;//停止定时判断
                            bleManagerUtil.bleManageDestroy();
                            DialogHelper.dismiss();
                            if (data.length > 9) {
                                byte[] deviceModel;
                                // The model starts at data[4]; a zero at data[10] means the model
                                // is the 6 bytes data[4..9], otherwise the 7 bytes data[4..10] are
                                // used.
                                if (data[10] == 0) {
                                    //型号6个字节
                                    deviceModel = new byte[6];
                                    System.arraycopy(data, 4, deviceModel, 0, 6);
                                } else {
                                    //型号7个字节
                                    deviceModel = new byte[7];
                                    System.arraycopy(data, 4, deviceModel, 0, 7);
                                }
                                String model = new String(deviceModel).replace(" ", "");
                                LogUtils.v(TAG, "型号：" + model);
                                jumpGetVer(bleDevice, model);
                            } else {
                                // A reply of 9 bytes or fewer gives no model and shows the toast_3
                                // message instead.
                                ToastUtils.show(mActivity.getResources().getString(R.string.toast_3));
                            }
                            break;
                        case "timeOut":
                        case "disconnect":
                            // Both failure commands cancel the connect timeout, so its failure
                            // toast is not shown a second time.
                            mHandler.removeCallbacks(runConOut);
                            DialogHelper.dismiss();
                            ToastUtils.show(mActivity.getResources().getString(R.string.toast_con_fail));
                            break;
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "lampUpdate 异常：" + e.getMessage());
        }
    }

    /**
     * Queues the queries on mHandler after the MTU step. At 350 ms it writes the standard version
     * request. At 6 s, with no reply yet, it writes a 20-byte MCU query. About 6 s later, still
     * without a reply, it resends the same header in 248 bytes. About 3 s after that it clears the
     * MCU flags and, if still unanswered, closes the dialog, shows toast_3 and releases the
     * connection, roughly 15 s after the call.
     */
    private void dataGetType(BleManagerUtil bleManagerUtil) {
        //先尝试获取蓝牙固件版本，不能获取则判断MCU
        mHandler.postDelayed(() -> bleManagerUtil.write(BleCmdManager.dataGetVersion()), 350);
        //获取MCU信息
        mHandler.postDelayed(() -> {
            if (!hasResponse) {
                byte[] pack = new byte[20];
                // -79 is the signed-byte form of 0xB1; the header is B1 00 01 00 and the remaining
                // 16 bytes stay zero.
                pack[0] = -79;
                pack[1] = 0x00;
                pack[2] = 0x01;
                pack[3] = 0x00;
                // The CRC covers all 20 bytes, zero padding included. It stays in Global, with
                // updateMcuB1 set, until a parsed reply or the final task clears it.
                Global.currentPackageCRC = CrcUtil.getMcuCrc16(pack);
                Global.updateMcuB1 = true;
                bleManagerUtil.write(pack);
                mHandler.postDelayed(() -> {
                    if (!hasResponse) {
                        // Second attempt with the same header padded to 248 bytes; no CRC is
                        // recorded for it.
                        byte[] pack2 = new byte[248];
                        pack2[0] = -79;
                        pack2[1] = 0x00;
                        pack2[2] = 0x01;
                        pack2[3] = 0x00;
                        bleManagerUtil.write(pack2);
                    }
                    // This task is queued whether or not a reply came in; it clears the MCU flags
                    // in either case and reports failure only when hasResponse is still false.
                    mHandler.postDelayed(() -> {
                        Global.updateMcuB1 = false;
                        Global.currentPackageCRC = 0x0000;
                        if (!hasResponse) {
                            DialogHelper.dismiss();
                            ToastUtils.show(mActivity.getResources().getString(R.string.toast_3));
                            bleManagerUtil.bleManageDestroy();
                        }
                    }, 3000);
                }, 6000);
            }
        }, 6000);
    }

    /**
     * Opens LampVersionActivity for a device known only by its MCU model, with empty MCU and BLE
     * versions.
     */
    private void jumpGetVer(BleDevice bleDevice, String model) {
        DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
        deviceUpdateInfo.setDeviceName(bleDevice.getName());
        deviceUpdateInfo.setDeviceMac(bleDevice.getMac());
        deviceUpdateInfo.setMcuVersion("");
        deviceUpdateInfo.setBleVersion("");
        deviceUpdateInfo.setDeviceModel(model);
        Intent dmtVersion = new Intent(mContext, LampVersionActivity.class);
        dmtVersion.putExtra(BleConfig.deviceInfo, deviceUpdateInfo);
        mActivity.startActivity(dmtVersion);
    }

    /**
     * Connect timeout posted for 30 s by lampUpdate; it closes the progress dialog and shows the
     * connection-failure toast.
     */
    private final Runnable runConOut = () -> {
        DialogHelper.dismiss();
        ToastUtils.show(mContext.getResources().getString(R.string.toast_con_fail));
    };
}
