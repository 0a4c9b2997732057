/*
 * Keeps one shared Bluetooth LE link to a lamp-family device through the FastBle library. It
 * connects, finds a notify characteristic and a write characteristic in one of two custom GATT
 * services, turns on notifications, writes commands, and routes incoming notifications by their
 * leading bytes to a listener callback or an EventBus event. Control runs from getBelManage (which
 * returns the shared instance) to connect; on a successful link enableNotification fills the
 * characteristic fields and calls notify. Each write waits on a worker thread until notifySuccess
 * is set before it writes. Static fields, the notifySuccess flag, and the Global and SmartHomeApp
 * flags are read and written across these callbacks and threads. Forwarded replies share one 500
 * ms duplicate filter.
 */
package com.dalronex.light.engine;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.entity.lamp.BluetoothDeviceBean;
import com.dalronex.light.enums.BleCmdEnum;
import com.dalronex.light.enums.IdentifyCmdEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.TaskManager;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Instance state is plain fields read from FastBle callbacks, the main-looper handler and
 * TaskManager worker threads; only getBelManage is synchronized.
 */
public class BleManagerUtil {

    private static final String TAG = "tzz_BleManagerUtil";
    /**
     * The shared instance. getBelManage replaces it and bleManageDestroy clears it; the background
     * loop in write and the delayed connect step check it on each pass and stop once it is null.
     */
    private static BleManagerUtil bleManagerUtil;
    /**
     * Static, so each constructor call overwrites it; it always describes the most recently
     * created instance, and getBelManage compares incoming beans against it by reference.
     */
    private static BluetoothDeviceBean mBluetoothDeviceBean;
    private static BleDevice mBleDevice;
    /**
     * Set true only by onNotifySuccess. It is set false by onNotifyFailure, by any disconnect and
     * by bleManageDestroy. The write loop polls it from a worker thread to decide when writing may
     * start.
     */
    private boolean notifySuccess;
    /**
     * Number of notify attempts in write's wait loop that did not bring notifications up; it is
     * reset to 0 on success, on timeout and in bleManageDestroy.
     */
    private int count;
    /**
     * Hex text of the last payload passed to write. A payload with different hex resets
     * repeatCount, so each distinct payload gets at most one automatic retry after a write
     * failure.
     */
    private String repeatContent;
    private int repeatCount;
    /**
     * Time in milliseconds when a reply was last forwarded by one of the de-duplicating handlers.
     * Together with replyEdit it suppresses an identical reply that arrives within 500 ms.
     */
    private long replyStart;
    /**
     * Hex of the last forwarded reply. It starts empty, and the empty-reply check in
     * onCharacteristicChanged means a real reply never equals the empty value.
     */
    private String replyEdit = "";
    /**
     * Posts the delayed workInSend message on the main thread after the MTU request during network
     * entry.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Mesh service used when Global.bindingRecognizer is false: enableNotification subscribes to
     * USER2_CHAR_UUID and writes to USER1_CHAR_UUID.
     */
    public static final UUID MESH_USER_SERVICE_UUID = UUID.fromString("0000f011-0000-1000-8000-00805f9b34fb");
    public static final UUID USER1_CHAR_UUID = UUID.fromString("0000f012-0000-1000-8000-00805f9b34fb");
    public static final UUID USER2_CHAR_UUID = UUID.fromString("0000f013-0000-1000-8000-00805f9b34fb");

    /**
     * Recognizer service used when Global.bindingRecognizer is true: enableNotification subscribes
     * to IDENTIFY2_CHAR_UUID and writes to IDENTIFY1_CHAR_UUID.
     */
    public static final UUID IDENTIFY_USER_SERVICE_UUID = UUID.fromString("0000f014-0000-1000-8000-00805f9b34fb");
    public static final UUID IDENTIFY1_CHAR_UUID = UUID.fromString("0000f015-0000-1000-8000-00805f9b34fb");
    public static final UUID IDENTIFY2_CHAR_UUID = UUID.fromString("0000f016-0000-1000-8000-00805f9b34fb");

    /**
     * Reachable only through getBelManage. It overwrites both static device fields, so the bean
     * must be non-null; getBelManage's log line also dereferences it before this point.
     */
    private BleManagerUtil(BluetoothDeviceBean bluetoothDeviceBean) {
        LogUtils.v(TAG, "初始化蓝牙管理器：BleManagerUtil（）");
        mBluetoothDeviceBean = bluetoothDeviceBean;
        mBleDevice = mBluetoothDeviceBean.getBleDevice();
    }

    /**
     * Notify characteristic and its service, set by enableNotification. While they are null,
     * notify returns without subscribing, and write's loop keeps counting toward its timeout.
     */
    BluetoothGattService mBluetoothGattServiceRedData;
    BluetoothGattCharacteristic mCharacteristicRedData;

    /**
     * The listener must be set before writes or notifications happen. The write callbacks, the
     * timeout path and the notification routing call it without a null check, unlike the connect
     * callbacks.
     */
    public void setListener(BleMessageListener listener) {
        mListener = listener;
    }

    private BleMessageListener mListener;

    /**
     * Builds a new instance when none exists, when a different bean object is passed (a reference
     * compare), when that bean's BleDevice differs by reference from the stored one, or when
     * FastBle reports the device as not connected. Because of the last test, every call made
     * before the link is up returns a fresh instance with notifySuccess false and null
     * characteristics. Callers must keep the reference they called connect on. The replaced
     * instance is not disconnected here.
     */
    public static synchronized BleManagerUtil getBelManage(BluetoothDeviceBean bluetoothDeviceBean) {
        if (bleManagerUtil == null || mBluetoothDeviceBean != bluetoothDeviceBean
                || bluetoothDeviceBean.getBleDevice() != mBluetoothDeviceBean.getBleDevice() ||
                !BleManager.getInstance().isConnected(bluetoothDeviceBean.getBleDevice())) {
            LogUtils.v(TAG, "新建蓝牙连接对象:" + bluetoothDeviceBean.getBleDevice().getName());
            bleManagerUtil = new BleManagerUtil(bluetoothDeviceBean);
        }
        return bleManagerUtil;
    }

    /**
     * Tears down the link and the shared state. It disconnects the device stored in
     * SmartHomeApp.bleDeviceConnect, which may differ from this instance's mBleDevice, and then
     * clears the flags, the singleton and the global connection fields.
     */
    public void bleManageDestroy() {
        LogUtils.v(TAG, "释放蓝牙管理器资源；bleManageDestroy()");
        BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
        notifySuccess = false;
        count = 0;
        // With the singleton null, a running write loop returns on its next pass instead of
        // calling notify again.
        bleManagerUtil = null;
        resetConState();
        // Destroying the FastBle manager comes last, after the disconnect request above has been
        // issued through it.
        BleManager.getInstance().destroy();
    }

    BluetoothGattService mBluetoothGattServiceWrite;
    BluetoothGattCharacteristic mCharacteristicWrite;

    /**
     * Queues one write on a TaskManager worker. The worker returns at once if FastBle reports no
     * connection. Otherwise it blocks, re-trying notify every 1.5 s, until notifications are on,
     * and then hands the bytes to FastBle. Repeated calls queue independent tasks. Their order
     * depends on TaskManager.
     */
    public void write(byte[] bytes) {
        LogUtils.v(TAG, "发送蓝牙数据：" + DataHandlerUtils.bytesToHexStr(bytes));
        // The repeat tracking runs on the calling thread before the task is queued, so the retry
        // in onWriteFailure (which calls write again with the same bytes) keeps its counter.
        if (!Objects.requireNonNull(DataHandlerUtils.bytesToHexStr(bytes)).equalsIgnoreCase(repeatContent)) {
            repeatCount = 0;
            repeatContent = DataHandlerUtils.bytesToHexStr(bytes);
        }
        TaskManager.getTaskManager().execute(() -> {
            if (!BleManager.getInstance().isConnected(mBleDevice)) {
                return;
            }
            // Timeout trace: a pass that fails to bring notifications up raises count from 0 to 1,
            // then 2, 3, 4 and 5. On the sixth pass count is already 5, so the link is torn down.
            // That is six notify attempts, about 9 s.
            while (!notifySuccess) {
                BleManagerUtil manager = bleManagerUtil;
                if (manager == null) {
                    return;
                }
                // Calls notify on whatever instance is currently shared, passing this instance's
                // characteristic fields; notify itself returns early if they are still null.
                manager.notify(mBleDevice, mBluetoothGattServiceRedData, mCharacteristicRedData);
                SystemClock.sleep(1500);
                // Once notifications are on and the write characteristic is known, continue goes
                // back to the while test, which then exits, so no timeout is counted for that
                // pass.
                if (mBluetoothGattServiceWrite != null && mCharacteristicWrite != null && notifySuccess) {
                    continue;
                }
                if (count == 5) {
                    LogUtils.e(TAG, "开启设备通知超时，主动释放连接！");
                    // bleManageDestroy clears the singleton and the global connection state before
                    // the listener hears timeOut.
                    bleManageDestroy();
                    mListener.sendMessage("timeOut", null);
                    count = 0;
                    return;
                }
                count++;
            }
            // Reset after success so the next write that has to wait gets the full attempt budget.
            count = 0;

            // If enableNotification never found the write characteristic, the getUuid calls throw
            // here, and the catch below only logs it; no listener message is sent in that case.
            try {
                BleManager.getInstance().write(
                        mBleDevice,
                        mBluetoothGattServiceWrite.getUuid().toString(),
                        mCharacteristicWrite.getUuid().toString(),
                        bytes,
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, final int total, final byte[] justWrite) {
                                // current and total are FastBle's packet counters for this
                                // payload; success is only logged, and no listener message is
                                // sent.
                                LogUtils.v(TAG, "写入特征值成功！current=" + current + ";total=" + total + ";" + DataHandlerUtils.bytesToHexStr(justWrite));
                            }

                            @Override
                            public void onWriteFailure(final BleException exception) {
                                LogUtils.e(TAG, "写入特征值失败！" + exception);
                                // One retry per distinct payload. The retry re-enters write, so it
                                // queues a new task that repeats the connection and notification
                                // checks. SendingFailure:1 is still sent even when a retry was
                                // queued.
                                if (repeatCount < 1) {
                                    repeatCount++;
                                    write(bytes);
                                }
                                mListener.sendMessage("SendingFailure:1", null);
                            }
                        }
                );
            } catch (Exception e) {
                LogUtils.e(TAG, "异常信息：" + e.getMessage());
            }

        });
    }

    /**
     * Subscribes to notifications on the given characteristic. It does nothing when the device is
     * not connected, when notifications are already on, or when the service or characteristic is
     * null. The parameters shadow the fields of the same names. onNotifySuccess is what releases
     * the wait loop in write. onCharacteristicChanged is the single entry point for every reply
     * from the device.
     */
    public void notify(BleDevice mBleDevice, BluetoothGattService mBluetoothGattServiceRead, BluetoothGattCharacteristic mCharacteristicRead) {
        LogUtils.v(TAG, "Notify。。。。。");
        if (!BleManager.getInstance().isConnected(mBleDevice)) {
            return;
        }
        if (notifySuccess) {
            return;
        }
        if (mBluetoothGattServiceRead == null || mCharacteristicRead == null) {
            return;
        }
        BleManager.getInstance().notify(
                mBleDevice,
                mBluetoothGattServiceRead.getUuid().toString(),
                mCharacteristicRead.getUuid().toString(),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        notifySuccess = true;
                        LogUtils.v(TAG, "打开通知操作成功！");
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        notifySuccess = false;
                        LogUtils.e(TAG, "打开通知操作失败！");
                    }

                    // Routing order matters: the D02E wake request wins over everything, then
                    // firmware update mode, then mesh update mode, then recognizer binding, then
                    // the FE, FF, FD, C1 and D0 families, then network entry and exit, and finally
                    // the lamp handler.
                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // A null notification is dropped silently; an empty hex text is dropped
                        // after logging.
                        if (data == null) {
                            return;
                        }
                        try {
                            LogUtils.v(TAG, "原始:" + DataHandlerUtils.bytesToArrayList(data));
                            String replyContent = DataHandlerUtils.bytesToHexStr(data);
                            LogUtils.v(TAG, "收到的通知：" + replyContent);
                            if (TextUtils.isEmpty(replyContent)) {
                                return;
                            }
                            // A D02E frame is answered at once by writing a wake-energy command
                            // built from the third and fourth bytes. A frame shorter than four
                            // bytes throws here, and the catch at the end only logs it. The write
                            // goes through the current shared instance, not necessarily this one.
                            if (replyContent.startsWith("D02E")) {
                                bleManagerUtil.write(IdentifyCmdManager.dataWakeEnergy(data[2], data[3]));
                                return;
                            }
                            byte bCmd = data[0];
                            // During a firmware update, every frame except D02E goes to
                            // dealUpdateMsg, including frames that would otherwise match a prefix
                            // family below.
                            if (Global.isUpdate || Global.updateMcuB1) {
                                dealUpdateMsg(data, replyContent);
                            } else if (Global.meshUpdating) {
                                // While a mesh update is sending packets (a nonzero CRC), every
                                // frame is passed raw to the listener without parsing. The CF and
                                // fixed five-byte checks below apply only when the CRC is 0.
                                if ((Global.currentPackageCRC) != 0) {
                                    mListener.sendMessage("updateMeshData", data);
                                    return;
                                }
                                if (replyContent.startsWith("CF")) {
                                    dealMeshMsg(data, replyContent);
                                } else if ("0909090909".equalsIgnoreCase(replyContent)) {
                                    mListener.sendMessage("meshUpdate4", data);
                                } else if ("0A0A0A0A0A".equalsIgnoreCase(replyContent)) {
                                    mListener.sendMessage("meshUpdate5", data);
                                }
                            } else if (Global.bindingRecognizer && data.length == 1) {
                                mListener.sendMessage("bindIdentify", data);
                            } else if (replyContent.startsWith("FE")) {
                                dealSpeakerMsg(data, replyContent);
                            } else if (replyContent.startsWith("FF")) {
                                dealIdentifyMsg(data, replyContent);
                            } else if (replyContent.startsWith("FD")) {
                                dealWifiGatewayMsg(data, replyContent);
                            } else if (replyContent.startsWith("C1")) {
                                dealDtlMsg(data, replyContent);
                            } else if (replyContent.startsWith("D0")) {
                                dealEnergyMsg(data, replyContent);
                            } else if (bCmd == BleCmdEnum.NetworkIn.getCmd() && !Objects.requireNonNull(replyContent).startsWith("55AA")) {
                                LogUtils.v(TAG, "1.入网指令接收到信息！" + replyContent);
                                mListener.sendMessage("workInSuccess", data);
                            } else if (bCmd == BleCmdEnum.NetworkOut.getCmd() && data.length == 3) {
                                netOutMsg(data, replyContent);
                            } else {
                                dealLampMsg(data, replyContent);
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "通知解析异常：" + e.getMessage());
                        }

                    }
                });
    }

    /**
     * 处理mesh升级信息
     */
    private void dealMeshMsg(byte[] data, String replyContent) {
        // Maps the second byte to the listener commands meshUpdate through meshUpdate3. A CF frame
        // whose second byte matches none of these is ignored.
        if (data[1] == IdentifyCmdEnum.MESH_UPDATE_CMD.getCmd()) {
            LogUtils.v(TAG, "mesh升级回复成功！" + replyContent);
            mListener.sendMessage("meshUpdate", data);
        } else if (data[1] == IdentifyCmdEnum.MESH_UPDATE_INDEX.getCmd()) {
            LogUtils.v(TAG, "上报可升级索引：" + replyContent);
            mListener.sendMessage("meshUpdate1", data);
        } else if (data[1] == IdentifyCmdEnum.MESH_UPDATE_PAGE.getCmd()) {
            LogUtils.v(TAG, "上报下发页数：" + replyContent);
            mListener.sendMessage("meshUpdate2", data);
        } else if (data[1] == IdentifyCmdEnum.MESH_UPDATE_OVER.getCmd()) {
            LogUtils.v(TAG, "上报升级完成状态：" + replyContent);
            mListener.sendMessage("meshUpdate3", data);
        }
    }

    /**
     * 处理升级信息
     */
    private void dealUpdateMsg(byte[] data, String replyContent) {
        // Handles two kinds of frame. A frame of at least 20 bytes while currentPackageCRC is
        // nonzero is a packet acknowledgement checked against the CRC of the packet just sent. Any
        // other frame is matched on its first byte. A currentPackageCRC of 1 acts as a marker for
        // the MCU update preparation step, not as a real checksum.
        byte bCmd = data[0];
        if (data.length >= 20 && Global.currentPackageCRC != 0) {
            if (BleCmdEnum.Update_McuWare.getCmd() == data[2] && Global.currentPackageCRC == 1) {
                LogUtils.v(TAG, "A.接收到MCU升级准备指令！" + replyContent);
                mListener.sendMessage("updateMcu1", data);
                return;
            }
            List<Integer> integerList = DataHandlerUtils.bytesToArrayList(data);
            //  校验码
            short crc = (short) ((integerList.get(0)) + (integerList.get(1) << 8));
            // The checksum is read little-endian from the first two bytes. For example, bytes 05
            // 02 give 5 + (2 << 8) = 517. The short cast wraps sums above 32767 to negative
            // values.
            LogUtils.v(TAG, "收到的校验码：" + crc);
            if (Global.currentPackageCRC == crc) {
                // The B1 flag is consumed by the first matching reply, so a second matching reply
                // is treated as an ordinary data acknowledgement.
                if (Global.updateMcuB1) {
                    Global.updateMcuB1 = false;
                    LogUtils.v(TAG, "接收到MCU升级B1回复指令！" + replyContent);
                    mListener.sendMessage("updateMcuB1", data);
                } else {
                    // The acknowledged packet index is read little-endian from bytes 2 and 3 and
                    // then advanced to the next packet to send. For example, bytes 03 00 give
                    // index 3, and packageIndex becomes 4.
                    Global.packageIndex = (short) ((integerList.get(2)) + (integerList.get(3) << 8));
                    Global.packageIndex++;
                    mListener.sendMessage("updateMcuData", data);
                }
            } else {
                // A mismatch is reported as updateMcuDataFF unless the CRC holds the marker value
                // 1, where the frame is simply ignored.
                if ((Global.currentPackageCRC) != 1) {
                    LogUtils.e(TAG, "校验码不一致！" + (int) Global.currentPackageCRC + ";" + crc);
                    mListener.sendMessage("updateMcuDataFF", data);
                }
            }
        } else if (BleCmdEnum.GetLampType.getCmd() == bCmd && Global.currentPackageCRC == 0) {
            LogUtils.v(TAG, "10.获取灯具型号成功！" + replyContent);
            mListener.sendMessage("getLampType", data);
        } else if (BleCmdEnum.Update_McuWare.getCmd() == bCmd) {
            LogUtils.v(TAG, "新版LD_ROM升级.接收到MCU升级准备指令！" + replyContent);
            mListener.sendMessage("updateMcu1", data);
        } else if (BleCmdEnum.UPDATE_MCU_BACK.getCmd() == bCmd && data[1] == 1) {
            mListener.sendMessage("updateMcuBack", data);
        } else if (BleCmdEnum.CHECK_MCU_UPDATE.getCmd() == bCmd) {
            mListener.sendMessage("updateMcuCheck", data);
        } else if (BleCmdEnum.LP_ROM_UPDATE1.getCmd() == bCmd
                && data.length > 3) {
            List<Integer> integerList = DataHandlerUtils.bytesToArrayList(data);
            Global.packageLdIndex = (short) ((integerList.get(2)) + (integerList.get(3) << 8));
            mListener.sendMessage("updateLp1", data);
        } else if (BleCmdEnum.LP_ROM_UPDATE2.getCmd() == bCmd
                && data.length > 3) {
            List<Integer> integerList = DataHandlerUtils.bytesToArrayList(data);
            Global.packageLdIndex = (short) ((integerList.get(2)) + (integerList.get(3) << 8));
            mListener.sendMessage("updateLp2", data);
        } else if (BleCmdEnum.LP_ROM_UPDATE3.getCmd() == bCmd) {
            mListener.sendMessage("updateLp3", data);
        }
    }

    /**
     * 处理语音灯信息
     */
    private void dealSpeakerMsg(byte[] data, String replyContent) {
        // Maps the second byte to an EventBus type through commonSendMsg, so each reply is subject
        // to the 500 ms duplicate filter and the getNotification gate. An unmatched command is
        // ignored.
        if (data[1] == IdentifyCmdEnum.SPEAKER_BRIGHT_SCREEN.getCmd()) {
            LogUtils.v(TAG, "唤醒LCD屏幕回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_SPEAKER_LCD);
        } else if (data[1] == IdentifyCmdEnum.SPEAKER_GET_STATE.getCmd()) {
            LogUtils.v(TAG, "获取语音灯状态回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_SPEAKER_INFO);
        } else if (data[1] == IdentifyCmdEnum.SPEAKER_VOICE_SET.getCmd()) {
            LogUtils.v(TAG, "设置语音灯音量回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_SPEAKER_VOLUME);
        } else if (data[1] == IdentifyCmdEnum.SPEAKER_WEATHER_SET.getCmd()) {
            LogUtils.v(TAG, "设置语音灯天气回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_SPEAKER_WEATHER);
        } else if (data[1] == IdentifyCmdEnum.SPEAKER_WIRELESS_CHARGING.getCmd()) {
            LogUtils.v(TAG, "设置语音灯充电回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_SPEAKER_CHARGING);
        } else if (data[1] == IdentifyCmdEnum.SPEAKER_MODE_SET.getCmd()) {
            LogUtils.v(TAG, "设置语音灯模式回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_SPEAKER_SET);
        } else if (data[1] == IdentifyCmdEnum.SPEAKER_MODE_SWITCH.getCmd()) {
            LogUtils.v(TAG, "切换语音灯开关回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_SPEAKER_SWITCH);
        } else if (data[1] == IdentifyCmdEnum.SPEAKER_SCENE_SET.getCmd()) {
            LogUtils.v(TAG, "设置语音灯场景回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_SPEAKER_SCENE);
        } else if (data[1] == IdentifyCmdEnum.EMERGENCY_LIGHT_SWITCH.getCmd()) {
            LogUtils.v(TAG, "应急灯开关回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_EMERGENCY_SWITCH);
        }
    }

    /**
     * 处理识别器信息: replies are FF, command, sign, payload
     */
    private void dealIdentifyMsg(byte[] data, String replyContent) {
        // Each command byte becomes an EventBus event through commonSendMsg; unmatched commands
        // are logged and dropped.
        LogUtils.v(TAG, "识别器回复：" + replyContent);
        byte cmd = data[1];
        if (cmd == IdentifyCmdEnum.IDENTIFY_AWAKE.getCmd()) {
            commonSendMsg(data, BaseEvent.EventType.Msg_AWAKE_IDENTIFY);
        } else if (cmd == IdentifyCmdEnum.IDENTIFY_SET_PANEL.getCmd()) {
            commonSendMsg(data, BaseEvent.EventType.Msg_SET_PANEL);
        } else if (cmd == IdentifyCmdEnum.SET_LIKE1.getCmd() || cmd == IdentifyCmdEnum.SET_LIKE2.getCmd() || cmd == IdentifyCmdEnum.SET_LIKE3.getCmd()) {
            commonSendMsg(data, BaseEvent.EventType.Msg_SET_LIKE);
        } else if (cmd == IdentifyCmdEnum.IDENTIFY_GET_BATTERY.getCmd()) {
            commonSendMsg(data, BaseEvent.EventType.Msg_GET_ELECTRICITY);
        } else if (cmd == IdentifyCmdEnum.IDENTIFY_GET_FAULT.getCmd()) {
            commonSendMsg(data, BaseEvent.EventType.Msg_GET_ACCIDENT);
        } else if (cmd == IdentifyCmdEnum.IDENTIFY_DELETE_USER.getCmd()) {
            commonSendMsg(data, BaseEvent.EventType.Msg_DELETE_USER);
        } else if (cmd == IdentifyCmdEnum.IDENTIFY_DELETE_SCENE.getCmd()) {
            commonSendMsg(data, BaseEvent.EventType.Msg_DELETE_IDENTIFY);
        }
    }

    /**
     * 处理wifi网关信息
     */
    private void dealWifiGatewayMsg(byte[] data, String replyContent) {
        // A password-set reply counts only when its last byte is 1. Name-set and GPS replies both
        // post Msg_GET_GPS.
        if (data[1] == IdentifyCmdEnum.WIFI_SET_PWD.getCmd() && data[data.length - 1] == 1) {
            LogUtils.v(TAG, "wifi网关设置回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_SET_WIFI);
        } else if (data[1] == IdentifyCmdEnum.WIFI_SET_NAME.getCmd() ||
                data[1] == IdentifyCmdEnum.GET_GPS_DATA.getCmd()) {
            LogUtils.v(TAG, "获取GPS回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_GET_GPS);
        }
    }

    /**
     * 处理dtl信息
     */
    private void dealDtlMsg(byte[] data, String replyContent) {
        // Maps the second byte to the DTL and PWM event types through commonSendMsg; any other C1
        // reply is ignored.
        if (data[1] == IdentifyCmdEnum.DTL_MODE_EXE.getCmd()) {
            LogUtils.v(TAG, "dtl模式开关/查询回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_DTL_SET);
        } else if (data[1] == IdentifyCmdEnum.DTL_MODE_ENV.getCmd()) {
            LogUtils.v(TAG, "dtl环境设置回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_DTL_ENV);
        } else if (data[1] == IdentifyCmdEnum.DTL_MODE_SET.getCmd()) {
            LogUtils.v(TAG, "dtl模式绑定设置回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_DTL_BIND);
        } else if (data[1] == IdentifyCmdEnum.ODM_SET_PWM.getCmd()) {
            LogUtils.v(TAG, "FILS912流明值设置回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_PWM_SET);
        }
    }

    /**
     * 处理energy信息
     */
    private void dealEnergyMsg(byte[] data, String replyContent) {
        // Maps the second byte to energy event types through commonSendMsg. Several commands share
        // one type: AC and RV both post Msg_ENERGY_MODULE_AC, and the four Alpha info commands
        // post Msg_ENERGY_INFO like ENERGY_GET_INFO.
        if (data[1] == IdentifyCmdEnum.ENERGY_GET_INFO.getCmd()) {
            LogUtils.v(TAG, "储能电源详细信息回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_INFO);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_SET_CONTROL.getCmd() ||
                data[1] == IdentifyCmdEnum.ALPHA_SET_CONTROL.getCmd()) {
            LogUtils.v(TAG, "储能电源输出控制开关回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_CONTROL);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_GET_USB_A.getCmd()) {
            LogUtils.v(TAG, "获取USB_A的信息回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_MODULE1);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_GET_USB_C.getCmd()) {
            LogUtils.v(TAG, "获取USB_C的信息回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_MODULE2);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_GET_DC.getCmd()) {
            LogUtils.v(TAG, "获取DC的信息回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_MODULE3);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_GET_AC.getCmd()) {
            LogUtils.v(TAG, "获取AC的信息回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_MODULE_AC);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_GET_RV.getCmd()) {
            LogUtils.v(TAG, "获取RV的信息回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_MODULE_AC);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_GET_SCREEN.getCmd()) {
            LogUtils.v(TAG, "获取触控屏设置信息回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_SCREEN);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_SET_SETTING.getCmd()) {
            LogUtils.v(TAG, "设置触控屏信息回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_SETTING);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_GET_BMS.getCmd()) {
            LogUtils.v(TAG, "获取BMS信息回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_BMS);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_GET_BATTERY.getCmd() ||
                data[1] == IdentifyCmdEnum.ENERGY_GET_BATTERY2.getCmd()) {
            LogUtils.v(TAG, "获取储能电源电池信息回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_BATTERY);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_BIND_LAMP.getCmd()) {
            LogUtils.v(TAG, "绑定/解绑应急灯回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_BIND);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_GET_POWER.getCmd()) {
            LogUtils.v(TAG, "获取储能电源的充电信息回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_CHARGE);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_BMS_UPDATE.getCmd()) {
            // A BMS update reply goes to the listener as updateMcu1, reusing the MCU update flow,
            // and skips the duplicate filter and the getNotification gate.
            LogUtils.v(TAG, "获取储能电源的bms升级信息回复成功！" + replyContent);
            mListener.sendMessage("updateMcu1", data);
        } else if (data[1] == IdentifyCmdEnum.ALPHA_GET_INFO.getCmd() ||
                data[1] == IdentifyCmdEnum.ALPHA_GET_INFO2.getCmd() ||
                data[1] == IdentifyCmdEnum.ALPHA_GET_INFO3.getCmd() ||
                data[1] == IdentifyCmdEnum.ALPHA_GET_INFO4.getCmd()) {
            LogUtils.v(TAG, "获取Alpha800详细信息回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_INFO);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_GET_FAULT.getCmd()) {
            LogUtils.v(TAG, "获取储能电源故障信息回复成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_GET_Fault);
        } else if (data[1] == IdentifyCmdEnum.ENERGY_GET_SYNC.getCmd()) {
            LogUtils.v(TAG, "获取储能电源同步信息成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_ENERGY_SYNC);
        }
    }

    /**
     * 处理灯信息
     */
    private void dealLampMsg(byte[] data, String replyContent) {
        // The fallback router, keyed mostly on the first byte. Battery, fault and lamp-info
        // replies use sendDataMsg, so identical repeats are all posted. Version replies skip the
        // getNotification gate. Most others go through commonSendMsg.
        byte bCmd = data[0];
        if (BleCmdEnum.AWAKEN.getCmd() == bCmd) {
            LogUtils.v(TAG, "3.唤醒指令执行成功！" + replyContent);
            mListener.sendMessage("wakeupSuccess", data);
        } else if (BleCmdEnum.GET_LAMP_STATE.getCmd() == bCmd) {
            LogUtils.v(TAG, "22.获取灯具状态成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_GetLamp_State);
        } else if (BleCmdEnum.GROUP_COLLECT_SWITCH.getCmd() == bCmd ||
                BleCmdEnum.GROUP_COLLECT_SWITCH0.getCmd() == bCmd) {
            factoryTestMsg(data, replyContent);
        } else if (BleCmdEnum.GROUP_COLLECT_CLOSE.getCmd() == bCmd) {
            LogUtils.v(TAG, "4.2 灯具开关机成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_CLOSE_COLLECT);
        } else if (BleCmdEnum.GetBatteryInfo.getCmd() == bCmd) {
            LogUtils.v(TAG, "8.获取电池状态成功！" + replyContent);
            sendDataMsg(data, BaseEvent.EventType.Msg_GET_Battery);
        } else if (BleCmdEnum.GetFaultInfo.getCmd() == bCmd) {
            LogUtils.v(TAG, "9.获取故障信息成功！" + replyContent);
            sendDataMsg(data, BaseEvent.EventType.Msg_GET_Fault);
        } else if (BleCmdEnum.SetCDS.getCmd() == bCmd) {
            LogUtils.v(TAG, "15.设置CDS阀值成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_SET_CDS);
        } else if (BleCmdEnum.GetVersion.getCmd() == bCmd) {
            LogUtils.v(TAG, "查询设备版本信息成功！");
            sendVersionMsg(data, replyContent);
        } else if (BleCmdEnum.GetLampInfo.getCmd() == bCmd) {
            LogUtils.v(TAG, "23.获取灯具信息成功！" + replyContent);
            sendDataMsg(data, BaseEvent.EventType.Msg_GET_INFO);
        } else if (BleCmdEnum.SET_INTERIM_DIMMING.getCmd() == bCmd) {
            LogUtils.v(TAG, "24.设置临时调光成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_SET_DIMMING);
        } else if (BleCmdEnum.SET_ODM_LIGHT.getCmd() == bCmd) {
            LogUtils.v(TAG, "27.ODM设置亮灯时间模式成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_SET_ODM_LIGHT);
        } else if (BleCmdEnum.SCENE_LAMP_MODE.getCmd() == bCmd) {
            LogUtils.v(TAG, "28.设置场景模式成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.MSG_SCENE_SET_MODE);
        } else if (BleCmdEnum.SCENE_SWITCH.getCmd() == bCmd) {
            // A scene-switch reply is only logged; no event or listener message is sent.
            LogUtils.v(TAG, "29.场景开关成功！" + replyContent);
        } else if (BleCmdEnum.SCENE_LAMP_RESET.getCmd() == bCmd) {
            LogUtils.v(TAG, "31.清除灯具场景模式成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.MSG_RESET_LAMP);
        } else if (BleCmdEnum.APPLY_SCENE_WHITE_SAVE.getCmd() == bCmd ||
                BleCmdEnum.APPLY_SCENE_MODE_SAVE.getCmd() == bCmd) {
            LogUtils.v(TAG, "a.设置应用场景彩灯/白灯自定义模式成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.MSG_APPLY_SCENE_MODE);
        } else if (BleCmdEnum.SCENE_LAMP_MODE2.getCmd() == bCmd) {
            LogUtils.v(TAG, "b.设置场景模式成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.MSG_SCENE_SAVE_MODE);
        } else if (BleCmdEnum.SCENE_SWITCH2.getCmd() == bCmd) {
            LogUtils.v(TAG, "c.功能场景开关成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.MSG_SCENE_SWITCH2);
        } else if (BleCmdEnum.SCENE_MODE_SAVE_BACK.getCmd() == bCmd ||
                BleCmdEnum.SCENE_MODE_SAVE2.getCmd() == bCmd) {
            LogUtils.v(TAG, "d.设置临时场景白灯自定义模式成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.MSG_SCENE_MODE_SAVE);
        } else if (BleCmdEnum.APPLY_SCENE_SWITCH.getCmd() == bCmd ||
                BleCmdEnum.SCENE_EFFECT_SWITCH.getCmd() == bCmd) {
            LogUtils.v(TAG, "f.应用场景开关成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.MSG_APPLY_SCENE_SWITCH);
        } else if (BleCmdEnum.SCENE_COLOR_VIEW.getCmd() == bCmd) {
            LogUtils.v(TAG, "g.预览自定义彩灯模式成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.MSG_VIEW_MODE);
        } else if (BleCmdEnum.SCENE_WHITE_VIEW.getCmd() == bCmd) {
            LogUtils.v(TAG, "h.预览自定义白光灯模式成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.MSG_VIEW_MODE);
        } else if (BleCmdEnum.EFFECT_SCENE_SET.getCmd() == bCmd
                || BleCmdEnum.EFFECT_SCENE_DELETE.getCmd() == bCmd) {
            LogUtils.v(TAG, "j.保存动效成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.MSG_APPLY_EFFECT_SAVE);
        } else if (BleCmdEnum.SET_LAMP_SYNC.getCmd() == bCmd) {
            LogUtils.v(TAG, "k.设置灯具同步成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_SET_LAMP_SYNC);
        } else if (BleCmdEnum.SET_APN.getCmd() == bCmd) {
            LogUtils.v(TAG, "l.设置APN返回！" + replyContent);
            mListener.sendMessage("setApn", data);
        } else if (data.length >= 3 && BleCmdEnum.WorkINCon.getCmd() == data[2]) {
            LogUtils.v(TAG, "25.入网指令接收到确认信息！" + replyContent);
            mListener.sendMessage("workInSuccess1", data);
        } else if (BleCmdEnum.GetLampType.getCmd() == data[0]) {
            LogUtils.v(TAG, "26.设置灯具型号成功！" + replyContent);
            commonSendMsg(data, BaseEvent.EventType.Msg_SET_LAMP_TYPE);
        }
    }

    /**
     * 处理退网信息
     */
    private void netOutMsg(byte[] data, String replyContent) {
        // Posts Msg_DELETE_LAMP only when the third byte is 3 and the same reply was not forwarded
        // in the last 500 ms. It does not consult getNotification.
        LogUtils.v(TAG, "2.退网指令执行成功！" + replyContent);
        if (System.currentTimeMillis() - replyStart > 500) {
            replyEdit = "";
        }
        if (data[2] == 3 && !replyEdit.equals(replyContent)) {
            replyStart = System.currentTimeMillis();
            replyEdit = replyContent;
            BaseEvent baseEvent = new BaseEvent();
            baseEvent.setObject(data);
            baseEvent.setEventType(BaseEvent.EventType.Msg_DELETE_LAMP);
            EventBus.getDefault().post(baseEvent);
        }
    }

    /**
     * 处理产测信息
     */
    private void factoryTestMsg(byte[] data, String replyContent) {
        // A reply counts for the duplicate filter even when its length is not 4, yet only
        // four-byte frames post Msg_SWITCH_LAMP. A following identical four-byte frame within 500
        // ms is therefore dropped.
        LogUtils.v(TAG, "4.分组/群/单灯控制开关成功！" + replyContent);
        if (System.currentTimeMillis() - replyStart > 500) {
            replyEdit = "";
        }
        if (!replyEdit.equals(replyContent) && getNotification()) {
            replyStart = System.currentTimeMillis();
            replyEdit = replyContent;
            BaseEvent baseEvent = new BaseEvent();
            baseEvent.setObject(data);
            if (data.length == 4) {
                baseEvent.setEventType(BaseEvent.EventType.Msg_SWITCH_LAMP);
                EventBus.getDefault().post(baseEvent);
            }
        }
    }

    /*
    处理版本信息
     */
    private void sendVersionMsg(byte[] data, String replyContent) {
        // Uses the shared duplicate filter but not the getNotification gate, so the listener gets
        // getDeviceVersion at most once per identical reply within 500 ms.
        LogUtils.v(TAG, "21.获取灯具版本成功！" + replyContent);
        if (System.currentTimeMillis() - replyStart > 500) {
            replyEdit = "";
        }
        if (!replyEdit.equals(replyContent)) {
            replyStart = System.currentTimeMillis();
            replyEdit = replyContent;
            mListener.sendMessage("getDeviceVersion", data);
        }
    }

    /*
    处理通用信息
     */
    private void commonSendMsg(byte[] data, BaseEvent.EventType eventType) {
        // Duplicate filter trace: a reply A posted at 0 ms is dropped when repeated at 300 ms, and
        // that drop does not move replyStart; at 600 ms the window has passed, replyEdit is
        // cleared and A is posted again. The state is shared by all handlers, so A, B, A within
        // 500 ms are all posted.
        String replyContent = DataHandlerUtils.bytesToHexStr(data);
        if (System.currentTimeMillis() - replyStart > 500) {
            replyEdit = "";
        }
        if (!replyEdit.equals(replyContent) && getNotification()) {
            replyStart = System.currentTimeMillis();
            replyEdit = replyContent;
            BaseEvent baseEvent = new BaseEvent();
            baseEvent.setObject(data);
            baseEvent.setEventType(eventType);
            EventBus.getDefault().post(baseEvent);
        }
    }

    /*
    处理通用数据信息
     */
    private void sendDataMsg(byte[] data, BaseEvent.EventType eventType) {
        // Posts every reply that passes the getNotification gate, with no duplicate filter, and
        // leaves replyEdit and replyStart untouched.
        if (getNotification()) {
            BaseEvent baseEvent = new BaseEvent();
            baseEvent.setObject(data);
            baseEvent.setEventType(eventType);
            EventBus.getDefault().post(baseEvent);
        }
    }

    /**
     * True when the current group's state is 0, when the app reports a connection, or when the
     * group's online value is 0. Global.currentGroup must be set; otherwise the call throws and
     * the notification is dropped by the catch in onCharacteristicChanged.
     */
    private boolean getNotification() {
        return Global.currentGroup.getGroupState() == 0 || SmartHomeApp.isConnected || Global.currentGroup.getGroupIsOnline() == 0;
    }

    /**
     * 创建蓝牙连接、断开、连接后等操作与反馈监听
     */
    public void connect(Boolean workIn) {
        // workIn must be non-null, because it is unboxed in the delayed step after a successful
        // connection. The callbacks below update the SmartHomeApp flags and report connect,
        // workInSend, disconnect, interrupt or handDisconnect to the listener.
        BleManager.getInstance().connect(mBleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                SmartHomeApp.isConnecting = true;
                LogUtils.v(TAG, "onStartConnect(),开始进行连接..." + mBleDevice.getMac() + ";入网标志：" + workIn);
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogUtils.e(TAG, "onConnectFail(),蓝牙连接失败：" + ";mac:" + bleDevice.getMac() + "异常信息：" + exception);
                // A failed attempt clears every global connection field, including
                // SmartHomeApp.bleManagerUtil, before the listener hears disconnect.
                resetConState();
                if (mListener != null) {
                    mListener.sendMessage("disconnect", null);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                SmartHomeApp.isConnecting = false;
                LogUtils.v(TAG, "onConnectSuccess(),蓝牙连接完成,状态码：" + status);
                // Any status other than GATT_SUCCESS only clears isConnecting; the listener is not
                // told and the global flags stay as they were.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    LogUtils.v(TAG, "蓝牙连接成功：" + bleDevice.getMac() + "》》" + bleDevice.getName() + "》》》" + bleDevice.getRssi());
                    // Characteristic discovery and the notify request start at once. The global
                    // connected flags are set 500 ms later and are skipped if the singleton was
                    // cleared in the meantime, for example by bleManageDestroy.
                    enableNotification();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (bleManagerUtil == null) {
                            return;
                        }
                        SmartHomeApp.isConnected = true;
                        SmartHomeApp.bleDeviceConnect = bleDevice;
                        if (workIn) {
                            LogUtils.v(TAG, "发送入网指令");
                            // During network entry a 261-byte MTU is requested. workInSend follows
                            // 1200 ms later whatever the MTU result, so with the outer 500 ms
                            // delay it arrives about 1.7 s after the connection.
                            BleManager.getInstance().setMtu(bleDevice, 261, new BleMtuChangedCallback() {
                                @Override
                                public void onSetMtuFailure(BleException exception) {
                                    LogUtils.v(TAG, "设置mtu失败：" + exception.getDescription());
                                }

                                @Override
                                public void onMtuChanged(int mtu) {
                                    LogUtils.v(TAG, "设置mtu成功：" + mtu);
                                }
                            });
                            mHandler.postDelayed(() -> {
                                if (mListener != null) {
                                    mListener.sendMessage("workInSend", null);
                                }
                            }, 1200);
                        } else if (mListener != null) {
                            mListener.sendMessage("connect", null);
                        }
                    }, 500);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                LogUtils.v(TAG, "onDisConnected():" + status + ">>>>" + device.getName());
                // Cleared on both kinds of disconnect so the next write re-subscribes before
                // writing.
                notifySuccess = false;
                // 主动断开蓝牙
                if (isActiveDisConnected) {
                    LogUtils.v(TAG, "蓝牙主动断开！");
                    SmartHomeApp.isConnecting = false;
                    SmartHomeApp.isConnected = false;
                    if (mListener != null) {
                        mListener.sendMessage("handDisconnect", null);
                    }
                } else {
                    LogUtils.e(TAG, "蓝牙连接意外断开了！");
                    resetConState();
                    if (mListener != null) {
                        mListener.sendMessage("interrupt", null);
                    }
                    // Automatic reconnection is requested only when no firmware update, network
                    // entry or mesh update is running; during those it is only logged.
                    if (!Global.isUpdate && !Global.isNetIn && !Global.meshUpdating) {
                        LogUtils.v(TAG, "CONNECT_BLE 》》》SEND1");
                        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CONNECT_BLE));
                    } else {
                        LogUtils.e(TAG, "升级/入网过程连接中断了！");
                    }
                }
            }
        });
    }

    /**
     * Clears only the SmartHomeApp connection fields; this class's own singleton and notifySuccess
     * flag are left unchanged.
     */
    private void resetConState() {
        SmartHomeApp.isConnecting = false;
        SmartHomeApp.isConnected = false;
        SmartHomeApp.bleManagerUtil = null;
        SmartHomeApp.bleDeviceConnect = null;
    }

    /**
     * Looks at the discovered services and uses only the first one that matches the mode chosen by
     * Global.bindingRecognizer, then stops. Inside it, the notify characteristic is stored and
     * subscribed at once, and the write characteristic is stored. If no service matches, both stay
     * null, and write times out after its retries.
     */
    private void enableNotification() {
        LogUtils.v(TAG, "enableNotification()");
        List<BluetoothGattService> serviceList;
        BluetoothGattCharacteristic characteristic;
        try {
            // A missing GATT object or service list throws here, and the catch only logs it.
            serviceList = BleManager.getInstance().getBluetoothGatt(mBleDevice).getServices();
            for (BluetoothGattService bluetoothGattService : serviceList) {
                if (Global.bindingRecognizer) {
                    if (bluetoothGattService.getUuid().equals(IDENTIFY_USER_SERVICE_UUID)) {
                        for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattService.getCharacteristics()) {
                            if (bluetoothGattCharacteristic.getUuid().equals(IDENTIFY2_CHAR_UUID)) {
                                mBluetoothGattServiceRedData = bluetoothGattService;
                                mCharacteristicRedData = bluetoothGattCharacteristic;
                                notify(mBleDevice, mBluetoothGattServiceRedData, mCharacteristicRedData);
                            } else if (bluetoothGattCharacteristic.getUuid().equals(IDENTIFY1_CHAR_UUID)) {
                                characteristic = bluetoothGattCharacteristic;
                                mBluetoothGattServiceWrite = bluetoothGattService;
                                mCharacteristicWrite = characteristic;
                            }
                        }
                        break;
                    }
                } else {
                    if (bluetoothGattService.getUuid().equals(MESH_USER_SERVICE_UUID)) {
                        for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattService.getCharacteristics()) {
                            if (bluetoothGattCharacteristic.getUuid().equals(USER2_CHAR_UUID)) {
                                mBluetoothGattServiceRedData = bluetoothGattService;
                                mCharacteristicRedData = bluetoothGattCharacteristic;
                                notify(mBleDevice, mBluetoothGattServiceRedData, mCharacteristicRedData);
                            } else if (bluetoothGattCharacteristic.getUuid().equals(USER1_CHAR_UUID)) {
                                characteristic = bluetoothGattCharacteristic;
                                // 2 is the platform's WRITE_TYPE_DEFAULT, so writes on the mesh
                                // write characteristic wait for a device acknowledgement. The
                                // recognizer write characteristic keeps its own write type.
                                characteristic.setWriteType(2);
                                mBluetoothGattServiceWrite = bluetoothGattService;
                                mCharacteristicWrite = characteristic;
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "开启广播服务失败：" + e.getMessage());
        }
    }

    /**
     * Receives a command word and the raw frame. The frame is null for connection events such as
     * connect, disconnect, interrupt, handDisconnect, workInSend and timeOut, and for
     * SendingFailure:1.
     */
    public interface BleMessageListener {
        void sendMessage(String cmd, byte[] data);
    }
}
