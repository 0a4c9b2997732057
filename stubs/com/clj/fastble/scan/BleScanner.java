package com.clj.fastble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.device.Device;
import standin.device.Devices;

/**
 * Replacement for fastble's BleScanner: one scan at a time, no filter, 10 s long (fastble's
 * default when no scan rule is set). The radio is the stand-in registry: every second of the scan
 * each device in range is heard once (onLeScan; onScanning the first time). All callbacks run on
 * the main thread.
 */
public class BleScanner {

    private static final long SCAN_TIME = 10000;
    private static final long ADVERT_INTERVAL = 1000;
    private static final BleScanner INSTANCE = new BleScanner();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, BleDevice> heard = new LinkedHashMap<>();
    private final Runnable advertise = this::hearDevices;
    private final Runnable timeout = this::stopLeScan;
    private volatile BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback callback;

    public static BleScanner getInstance() {
        return INSTANCE;
    }

    public BleScanState getScanState() {
        return scanState;
    }

    public synchronized void scan(BleScanCallback scanCallback) {
        if (scanState == BleScanState.STATE_SCANNING || !BleManager.getInstance().isBlueEnable()) {
            handler.post(() -> scanCallback.onScanStarted(false));
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        callback = scanCallback;
        handler.post(() -> {
            heard.clear();
            scanCallback.onScanStarted(true);
        });
        handler.post(advertise);
        handler.postDelayed(timeout, SCAN_TIME);
    }

    /**
     * Ends the running scan; its callback gets onScanFinished with every device heard.
     */
    public synchronized void stopLeScan() {
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        scanState = BleScanState.STATE_IDLE;
        handler.removeCallbacks(advertise);
        handler.removeCallbacks(timeout);
        BleScanCallback finished = callback;
        callback = null;
        handler.post(() -> finished.onScanFinished(new ArrayList<>(heard.values())));
    }

    /**
     * Ends the running scan without telling its callback (BleManager.destroy).
     */
    public synchronized void destroy() {
        scanState = BleScanState.STATE_IDLE;
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A heard device's BluetoothDevice answers getName() with the advertised name, as Android's
     * does. Robolectric's BluetoothDevice shadow holds the name; it is reached by reflection
     * because it is not on the app's compile class path.
     */
    private static void nameDevice(BluetoothDevice device, String name) {
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, name);
        } catch (ReflectiveOperationException e) {
            // no shadow: the name stays unknown
        }
    }

    private void hearDevices() {
        BleScanCallback scanCallback = callback;
        BluetoothAdapter adapter = BleManager.getInstance().getBluetoothAdapter();
        for (Device device : Devices.inRange()) {
            // A callback may cancel this scan or start another one.
            if (scanState != BleScanState.STATE_SCANNING || callback != scanCallback) {
                return;
            }
            BleDevice bleDevice = heard.get(device.getMac());
            boolean first = bleDevice == null;
            if (first) {
                bleDevice = new BleDevice(adapter.getRemoteDevice(device.getMac()), device.getRssi(), null,
                        SystemClock.elapsedRealtimeNanos());
                heard.put(device.getMac(), bleDevice);
            } else {
                bleDevice.setName(device.getName());
                bleDevice.setRssi(device.getRssi());
            }
            nameDevice(bleDevice.getDevice(), device.getName());
            scanCallback.onLeScan(bleDevice);
            if (first) {
                scanCallback.onScanning(bleDevice);
            }
        }
        if (scanState == BleScanState.STATE_SCANNING && callback == scanCallback) {
            handler.postDelayed(advertise, ADVERT_INTERVAL);
        }
    }
}
