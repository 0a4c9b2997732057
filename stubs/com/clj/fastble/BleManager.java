package com.clj.fastble;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanner;
import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.device.Device;
import standin.device.Devices;

/**
 * Replacement for fastble's BleManager (the fork with init(Application, Activity),
 * getActivity/setActivity). There is no radio here: scans hear the stand-in devices in range
 * (standin.device.Devices), a connection is a link to one of them, each write is handed to it
 * as one frame, and what it answers comes back through the link's notify callback. Every
 * callback runs on the main thread, as fastble delivers them.
 */
public class BleManager {

    private static final String TAG = "tzz_BleManager";
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new LinkedHashMap<>();
    private Application context;
    private Activity activity;
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private int splitWriteNum = 20;

    /**
     * One open connection: the device, its stand-in and the callbacks the app gave.
     */
    private static class Link implements Device.Link {
        final BleDevice bleDevice;
        final Device device;
        final BleGattCallback gattCallback;
        final BluetoothGatt gatt;
        BleNotifyCallback notifyCallback;

        Link(BleDevice bleDevice, Device device, BleGattCallback gattCallback, BluetoothGatt gatt) {
            this.bleDevice = bleDevice;
            this.device = device;
            this.gattCallback = gattCallback;
            this.gatt = gatt;
        }

        @Override
        public void send(byte[] data) {
            INSTANCE.notifyApp(this, data);
        }
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app, Activity activity) {
        this.context = app;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /** Writes to the stand-in devices complete at once, so no operation waits for this timeout. */
    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        if (context != null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                return manager.getAdapter();
            }
        }
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * A phone with a Bluetooth adapter has the (stand-in) LE radio.
     */
    public boolean isSupportBle() {
        return getBluetoothAdapter() != null;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void scan(BleScanCallback callback) {
        BleScanner.getInstance().scan(callback);
    }

    public void cancelScan() {
        BleScanner.getInstance().stopLeScan();
    }

    /**
     * Connects when the device is in range and Bluetooth is on; otherwise fails after the
     * connect timeout, each retry (setReConnectCount) included.
     */
    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        callback.onStartConnect();
        Device device = Devices.find(bleDevice.getMac());
        if (device == null || !isBlueEnable()) {
            long wait = connectOverTime + reConnectCount * (connectOverTime + reConnectInterval);
            handler.postDelayed(() -> callback.onConnectFail(bleDevice,
                    new BleException("the device did not answer in time")), wait);
            return null;
        }
        BluetoothGatt gatt = openGatt(bleDevice.getDevice(), device.services());
        Link link = new Link(bleDevice, device, callback, gatt);
        synchronized (links) {
            links.put(bleDevice.getMac(), link);
        }
        log("connected " + bleDevice);
        handler.post(() -> callback.onConnectSuccess(bleDevice, gatt, BluetoothGatt.GATT_SUCCESS));
        return gatt;
    }

    public boolean isConnected(BleDevice bleDevice) {
        return link(bleDevice) != null;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        Link link = link(bleDevice);
        return link == null ? null : link.gatt;
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Link link = link(bleDevice);
        if (link == null) {
            handler.post(() -> callback.onNotifyFailure(new BleException("no link to the device")));
            return;
        }
        link.notifyCallback = callback;
        handler.post(callback::onNotifySuccess);
    }

    /**
     * The device gets the whole payload as one frame; the callback hears of each packet of
     * splitWriteNum bytes as fastble splits it.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        Link link = link(bleDevice);
        if (link == null || data == null) {
            handler.post(() -> callback.onWriteFailure(new BleException(
                    link == null ? "no link to the device" : "nothing to write")));
            return;
        }
        byte[] frame = data.clone();
        int total = (frame.length + splitWriteNum - 1) / splitWriteNum;
        handler.post(() -> {
            for (int i = 0; i < total; i++) {
                int from = i * splitWriteNum;
                callback.onWriteSuccess(i + 1, total, Arrays.copyOfRange(frame, from, Math.min(frame.length, from + splitWriteNum)));
            }
            if (link(bleDevice) == link) {
                log("write " + HexUtil.formatHexString(frame) + " to " + bleDevice.getMac());
                link.device.receive(UUID.fromString(uuidWrite), frame, link);
            }
        });
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        Link link = link(bleDevice);
        handler.post(() -> {
            if (link == null) {
                callback.onSetMtuFailure(new BleException("no link to the device"));
            } else {
                callback.onMtuChanged(mtu);
            }
        });
    }

    /**
     * Disconnects on the app's request (onDisConnected with isActiveDisConnected true). A null or
     * unconnected device is ignored.
     */
    public void disconnect(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        Link link;
        synchronized (links) {
            link = links.remove(bleDevice.getMac());
        }
        close(link, true);
    }

    public void disconnectAllDevice() {
        List<Link> all;
        synchronized (links) {
            all = new ArrayList<>(links.values());
            links.clear();
        }
        for (Link link : all) {
            close(link, true);
        }
    }

    /**
     * Stops the scan and drops every link and pending callback, telling no one.
     */
    public void destroy() {
        BleScanner.getInstance().destroy();
        synchronized (links) {
            links.clear();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called by the stand-in registry when a connected device leaves range: the link is lost
     * (onDisConnected with isActiveDisConnected false).
     */
    public void linkLost(String mac) {
        Link link;
        synchronized (links) {
            link = links.remove(mac);
        }
        close(link, false);
    }

    private void close(Link link, boolean active) {
        if (link == null) {
            return;
        }
        log("disconnected " + link.bleDevice + (active ? "" : " (link lost)"));
        handler.post(() -> link.gattCallback.onDisConnected(active, link.bleDevice, link.gatt, 0));
    }

    private Link link(BleDevice bleDevice) {
        if (bleDevice == null) {
            return null;
        }
        synchronized (links) {
            return links.get(bleDevice.getMac());
        }
    }

    /**
     * A device's answer, delivered after everything already queued on the main thread.
     */
    private void notifyApp(Link link, byte[] data) {
        handler.post(() -> {
            if (link(link.bleDevice) == link && link.notifyCallback != null) {
                log("notify " + HexUtil.formatHexString(data) + " from " + link.bleDevice.getMac());
                link.notifyCallback.onCharacteristicChanged(data);
            }
        });
    }

    /**
     * A BluetoothGatt that lists the device's services. Robolectric's BluetoothGatt shadow is the
     * only way to make one without a Bluetooth stack; it is reached by reflection because it is
     * not on the app's compile class path.
     */
    private static BluetoothGatt openGatt(BluetoothDevice device, List<BluetoothGattService> services) {
        try {
            Class<?> shadowClass = Class.forName("org.robolectric.shadows.ShadowBluetoothGatt");
            BluetoothGatt gatt = (BluetoothGatt) shadowClass.getMethod("newInstance", BluetoothDevice.class).invoke(null, device);
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, gatt);
            for (BluetoothGattService service : services) {
                shadowClass.getMethod("addDiscoverableService", BluetoothGattService.class).invoke(shadow, service);
            }
            gatt.discoverServices();
            return gatt;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "no BluetoothGatt: " + e);
            return null;
        }
    }

    private void log(String msg) {
        if (log) {
            Log.v(TAG, msg);
        }
    }
}
