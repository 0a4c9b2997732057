package com.dalronex.light.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dalronex.light.utils.CrcUtil;
import com.dalronex.light.utils.LogUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * BLE firmware (OTA) client driven by BleUpdateActivity through LocalBroadcastManager. It talks to
 * one device over fastble and reports each step with a "com.example.ota.*" broadcast.
 * <p>
 * Device side, service {@link #OTA_SERVICE}:
 * <ul>
 * <li>Application mode: char {@link #OTA_ENABLE} (write). Writing the OTA key (ASCII) makes the
 * device restart into its bootloader, named R.string.ota_name..., at the MAC whose octets 2-6 are
 * inverted.</li>
 * <li>Bootloader: char {@link #OTA_CMD} (write) and {@link #OTA_NOTIFY} (notify). Commands:
 * {@code 01} version → reply: the version text (ASCII);
 * {@code 02 type len(4 LE)} start → reply {@code 55 01};
 * {@code 03 len(4 LE)} image transfer → reply {@code 55 02};
 * {@code 04 index(2 LE) data(≤16)} image data, no reply;
 * {@code 05 crc32(4 LE)} verify (java.util.zip.CRC32 of the image) → reply {@code 08} ok / {@code 07} error;
 * {@code 06} reset: the device runs the new image, or after a stack image restarts in its bootloader
 * for the application.</li>
 * </ul>
 * Firmware file: sections of an 8-byte header {@code type(1) generation(1: 3 or 5) 00 00 len(4 LE)}
 * followed by len image bytes. Type 0x00 application, 0x11 stack (an application section follows it),
 * 0x01 merged factory image.
 */
public class BleService extends Service {
    private static final String TAG = "tzz_BleService";

    public static final String OTA_SERVICE = "0000f020-0000-1000-8000-00805f9b34fb";
    public static final String OTA_ENABLE = "0000f021-0000-1000-8000-00805f9b34fb";
    public static final String OTA_CMD = "0000f022-0000-1000-8000-00805f9b34fb";
    public static final String OTA_NOTIFY = "0000f023-0000-1000-8000-00805f9b34fb";

    private static final String ACTION_GATT_CONNECTED = "com.example.ota.ACTION_GATT_CONNECTED";
    private static final String ACTION_GATT_DISCONNECTED = "com.example.ota.ACTION_GATT_DISCONNECTED";
    private static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.ota.ACTION_GATT_SERVICES_DISCOVERED";
    private static final String ACTION_GATT_ENABLE_OTA_CHARA_DISCOVERED = "com.example.ota.ACTION_GATT_ENABLE_OTA_CHARA_DISCOVERED";
    private static final String ACTION_GATT_CONNECT_TO_OTA = "com.example.ota.ACTION_GATT_CONNECT_TO_OTA";
    private static final String ACTION_GATT_OTA_KEY_ERROR = "com.example.ota.ACTION_GATT_OTA_KEY_ERROR";
    private static final String ACTION_GATT_SOFTWARE_VERSION_AVAILABLE = "com.example.ota.ACTION_GATT_SOFTWARE_VERSION_AVAILABLE";
    private static final String ACTION_GATT_DATA_AVAILABLE = "com.example.ota.ACTION_GATT_DATA_AVAILABLE";
    private static final String ACTION_GATT_HAS_WRITTEN = "com.example.ota.ACTION_GATT_HAS_WRITTEN";
    private static final String ACTION_GATT_GOTO_VERIFY = "com.example.ota.ACTION_GATT_GOTO_VERIFY";
    private static final String ACTION_GATT_STATUS_AVAILABLE = "com.example.ota.ACTION_GATT_STATUS_AVAILABLE";
    private static final String EXTRA_WRITTEN_FAIL = "com.example.ota.EXTRA_WRITTEN_FAIL";
    private static final String DEVICE_DOES_NOT_SUPPORT_BLE = "com.example.ota.DEVICE_DOES_NOT_SUPPORT_BLE";
    private static final String EXTRA_DATA = "com.example.ota.EXTRA_DATA";
    private static final String EXTRA_HAS_WRITTEN_PERCENTAGE = "com.example.ota.EXTRA_HAS_WRITTEN_PERCENTAGE";

    private static final int APPLICATION_UPDATE = 0;
    private static final int MERGE_FILE = 1;
    private static final int STACK_UPDATE = 17;
    private static final int NONE = 255;
    private static final int HEAD_LEN = 8;
    private static final int PACKET_DATA_LEN = 16;
    private static final long WRITE_TIMEOUT = 5000;

    /**
     * Key that switches a lamp from its application into the bootloader.
     */
    public static String otaPasswordString = "DLXOTA01";

    public boolean didSelectedFile;
    public boolean transFileDataFlag;
    /**
     * True once the key was written (or a stack image was reset): the link drop that follows is
     * the device restarting into its bootloader, and the screen scans for it again.
     */
    public boolean isEnableOta;
    public boolean startApplicationUpdate;
    public boolean b8818UpdateFlag;
    public int selectedFileType = NONE;
    public String otaVerStr;
    public String stackVerStr;

    private final IBinder mBinder = new LocalBinder();
    private BleDevice bleDevice;
    private BluetoothGatt bluetoothGatt;
    private BleGattCallback currentCallback;
    private byte[] image;
    private boolean stackDone;
    private boolean versionPending;
    private boolean verifyPending;

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    /**
     * True when the phone has a Bluetooth adapter.
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null || manager.getAdapter() == null) {
            LogUtils.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Connects to the device; the result arrives as ACTION_GATT_CONNECTED (followed by
     * ACTION_GATT_SERVICES_DISCOVERED) or ACTION_GATT_DISCONNECTED.
     */
    public boolean connBleDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        LogUtils.v(TAG, "connBleDevice:" + device.getAddress());
        bleDevice = new BleDevice(device, 0, null, 0);
        versionPending = false;
        verifyPending = false;
        BleGattCallback callback = new BleGattCallback() {
            @Override
            public void onStartConnect() {
                LogUtils.v(TAG, "onStartConnect");
            }

            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
                if (currentCallback != this) return;
                LogUtils.e(TAG, "onConnectFail:" + (exception == null ? "" : exception.getDescription()));
                broadcast(ACTION_GATT_DISCONNECTED);
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                if (currentCallback != this) return;
                bluetoothGatt = gatt;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    LogUtils.e(TAG, "onConnectSuccess status:" + status);
                    broadcast(ACTION_GATT_DISCONNECTED);
                    return;
                }
                broadcast(ACTION_GATT_CONNECTED);
                // fastble has discovered the services before it reports the connection.
                broadcast(ACTION_GATT_SERVICES_DISCOVERED);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                if (currentCallback != this) return;
                LogUtils.v(TAG, "onDisConnected active:" + isActiveDisConnected);
                broadcast(ACTION_GATT_DISCONNECTED);
            }
        };
        currentCallback = callback;
        BleManager.getInstance().connect(bleDevice, callback);
        return true;
    }

    /**
     * Looks for the OTA characteristics: in the bootloader it opens the notifications and asks
     * for the version; in the application it reports the enable characteristic.
     */
    public void discoverServices() {
        BluetoothGattService service = null;
        if (bluetoothGatt != null) {
            for (BluetoothGattService s : bluetoothGatt.getServices()) {
                if (s.getUuid().equals(UUID.fromString(OTA_SERVICE))) {
                    service = s;
                }
            }
        }
        if (service != null && service.getCharacteristic(UUID.fromString(OTA_NOTIFY)) != null
                && service.getCharacteristic(UUID.fromString(OTA_CMD)) != null) {
            broadcast(ACTION_GATT_CONNECT_TO_OTA);
            BleManager.getInstance().notify(bleDevice, OTA_SERVICE, OTA_NOTIFY, new BleNotifyCallback() {
                @Override
                public void onNotifySuccess() {
                    versionPending = true;
                    writeCmd(new byte[]{0x01});
                }

                @Override
                public void onNotifyFailure(BleException exception) {
                    LogUtils.e(TAG, "onNotifyFailure:" + exception.getDescription());
                    broadcast(DEVICE_DOES_NOT_SUPPORT_BLE);
                }

                @Override
                public void onCharacteristicChanged(byte[] data) {
                    dealNotify(data);
                }
            });
        } else if (service != null && service.getCharacteristic(UUID.fromString(OTA_ENABLE)) != null) {
            broadcast(ACTION_GATT_ENABLE_OTA_CHARA_DISCOVERED);
        } else {
            LogUtils.e(TAG, "OTA service not found");
            broadcast(DEVICE_DOES_NOT_SUPPORT_BLE);
        }
    }

    private void dealNotify(byte[] data) {
        LogUtils.v(TAG, "notify:" + Arrays.toString(data));
        if (data == null || data.length == 0) return;
        if (versionPending) {
            versionPending = false;
            broadcast(new Intent(ACTION_GATT_SOFTWARE_VERSION_AVAILABLE).putExtra(EXTRA_DATA, data));
        } else if (verifyPending) {
            verifyPending = false;
            broadcast(new Intent(ACTION_GATT_STATUS_AVAILABLE).putExtra(EXTRA_DATA, data));
        } else if (data[0] == 0x55 && data.length >= 2) {
            broadcast(new Intent(ACTION_GATT_DATA_AVAILABLE).putExtra(EXTRA_DATA, data));
        }
    }

    /**
     * Writes the OTA key to the enable characteristic; the device then restarts in its
     * bootloader, and the link drop is reported as ACTION_GATT_DISCONNECTED.
     */
    public void writeOtaKey(String key) {
        isEnableOta = true;
        BleManager.getInstance().write(bleDevice, OTA_SERVICE, OTA_ENABLE, key.getBytes(StandardCharsets.US_ASCII), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LogUtils.v(TAG, "OTA key written");
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtils.e(TAG, "writeOtaKey fail:" + exception.getDescription());
                isEnableOta = false;
                broadcast(ACTION_GATT_OTA_KEY_ERROR);
            }
        });
    }

    /**
     * Reads the firmware file and picks the image to send: 0 ok, 1 file error, 2 application for
     * the other BLE generation, 3 stack file without its application, 4 stack for the other
     * generation. After a stack image was sent, the application section of the same file is used.
     */
    public int loadFirmware(String path, boolean ble5g) {
        selectedFileType = NONE;
        image = null;
        byte[] file;
        try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
            file = new byte[(int) in.length()];
            in.readFully(file);
        } catch (IOException | RuntimeException e) {
            LogUtils.e(TAG, "loadFirmware:" + e.getMessage());
            return 1;
        }
        int generation = ble5g ? 5 : 3;
        int type = sectionType(file, 0);
        if (type == APPLICATION_UPDATE) {
            if (file[1] != generation) return 2;
            image = section(file, 0);
            selectedFileType = APPLICATION_UPDATE;
        } else if (type == STACK_UPDATE) {
            if (file[1] != generation) return 4;
            int appOffset = HEAD_LEN + sectionLength(file, 0);
            if (sectionType(file, appOffset) != APPLICATION_UPDATE || file[appOffset + 1] != generation) {
                return 3;
            }
            if (stackDone) {
                image = section(file, appOffset);
                selectedFileType = APPLICATION_UPDATE;
                stackDone = false;
            } else {
                image = section(file, 0);
                selectedFileType = STACK_UPDATE;
            }
        } else if (type == MERGE_FILE) {
            image = section(file, 0);
            selectedFileType = MERGE_FILE;
        } else {
            return 1;
        }
        LogUtils.v(TAG, "loadFirmware type:" + selectedFileType + " len:" + image.length);
        return 0;
    }

    /**
     * Type of the section at offset, or -1 when its header or body runs past the file.
     */
    private int sectionType(byte[] file, int offset) {
        if (offset < 0 || file.length < offset + HEAD_LEN) return -1;
        int len = sectionLength(file, offset);
        if (len < 0 || file.length - offset - HEAD_LEN < len) return -1;
        return file[offset] & 0xFF;
    }

    private int sectionLength(byte[] file, int offset) {
        return (file[offset + 4] & 0xFF) | (file[offset + 5] & 0xFF) << 8
                | (file[offset + 6] & 0xFF) << 16 | (file[offset + 7] & 0xFF) << 24;
    }

    private byte[] section(byte[] file, int offset) {
        int start = offset + HEAD_LEN;
        return Arrays.copyOfRange(file, start, start + sectionLength(file, offset));
    }

    /**
     * Asks the bootloader to take the loaded image; it answers 55 01.
     */
    public void startOtaProcess() {
        transFileDataFlag = false;
        startApplicationUpdate = true;
        byte[] len = le32(image.length);
        writeCmd(new byte[]{0x02, (byte) selectedFileType, len[0], len[1], len[2], len[3]});
    }

    /**
     * Requests the image transfer; the bootloader answers 55 02, after which the data is sent.
     */
    public void imageTransProcess() {
        transFileDataFlag = true;
        byte[] len = le32(image.length);
        writeCmd(new byte[]{0x03, len[0], len[1], len[2], len[3]});
    }

    /**
     * Sends the image in 16-byte packets, each after the previous write was confirmed, and
     * reports the written percentage; ends with ACTION_GATT_GOTO_VERIFY. Blocks: run it off the
     * main thread.
     */
    public void uploadFirmwareImage() throws InterruptedException {
        transFileDataFlag = false;
        byte[] data = image;
        int count = (data.length + PACKET_DATA_LEN - 1) / PACKET_DATA_LEN;
        int lastPercent = -1;
        for (int i = 0; i < count; i++) {
            int from = i * PACKET_DATA_LEN;
            int to = Math.min(data.length, from + PACKET_DATA_LEN);
            byte[] packet = new byte[3 + to - from];
            packet[0] = 0x04;
            packet[1] = (byte) i;
            packet[2] = (byte) (i >> 8);
            System.arraycopy(data, from, packet, 3, to - from);
            if (!writeAndWait(packet)) {
                LogUtils.e(TAG, "upload failed at packet " + i);
                broadcast(EXTRA_WRITTEN_FAIL);
                return;
            }
            int percent = (i + 1) * 100 / count;
            if (percent != lastPercent) {
                lastPercent = percent;
                broadcast(new Intent(ACTION_GATT_HAS_WRITTEN).putExtra(EXTRA_HAS_WRITTEN_PERCENTAGE, String.valueOf(percent)));
            }
        }
        broadcast(ACTION_GATT_GOTO_VERIFY);
    }

    private boolean writeAndWait(byte[] packet) throws InterruptedException {
        if (bleDevice == null) return false;
        final CountDownLatch latch = new CountDownLatch(1);
        final boolean[] ok = new boolean[1];
        BleManager.getInstance().write(bleDevice, OTA_SERVICE, OTA_CMD, packet, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                if (current == total) {
                    ok[0] = true;
                    latch.countDown();
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtils.e(TAG, "write fail:" + exception.getDescription());
                latch.countDown();
            }
        });
        return latch.await(WRITE_TIMEOUT, TimeUnit.MILLISECONDS) && ok[0];
    }

    /**
     * Sends the CRC32 of the image; the bootloader answers 08 (ok) or 07 (CRC error), reported
     * as ACTION_GATT_STATUS_AVAILABLE.
     */
    public void verifyProcess() {
        verifyPending = true;
        byte[] crc = le32(CrcUtil.getCrc32Value(image));
        writeCmd(new byte[]{0x05, crc[0], crc[1], crc[2], crc[3]});
    }

    /**
     * Lets the device run what it received. After a stack image it restarts in its bootloader,
     * so the screen reconnects and the application section follows.
     */
    public void resetAndStartProcess() {
        if (selectedFileType == STACK_UPDATE) {
            stackDone = true;
            isEnableOta = true;
        }
        writeCmd(new byte[]{0x06});
    }

    private void writeCmd(byte[] cmd) {
        if (bleDevice == null) {
            broadcast(EXTRA_WRITTEN_FAIL);
            return;
        }
        BleManager.getInstance().write(bleDevice, OTA_SERVICE, OTA_CMD, cmd, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LogUtils.v(TAG, "cmd written:" + Arrays.toString(justWrite));
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtils.e(TAG, "cmd write fail:" + exception.getDescription());
                broadcast(EXTRA_WRITTEN_FAIL);
            }
        });
    }

    private static byte[] le32(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    /**
     * Drops Android's cached services of the device (hidden BluetoothGatt.refresh), so the
     * bootloader's services are read afresh on the next connection.
     */
    public boolean refreshDeviceCache() {
        if (bluetoothGatt == null) return false;
        try {
            Method refresh = BluetoothGatt.class.getMethod("refresh");
            return (Boolean) refresh.invoke(bluetoothGatt);
        } catch (Exception e) {
            LogUtils.e(TAG, "refreshDeviceCache:" + e.getMessage());
            return false;
        }
    }

    public void disconnect() {
        if (bleDevice != null) {
            BleManager.getInstance().disconnect(bleDevice);
        }
    }

    /**
     * Forgets the connection; callbacks of the closed connection are no longer reported.
     */
    public void close() {
        currentCallback = null;
        disconnect();
        bluetoothGatt = null;
        bleDevice = null;
        versionPending = false;
        verifyPending = false;
    }

    private void broadcast(String action) {
        broadcast(new Intent(action));
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
