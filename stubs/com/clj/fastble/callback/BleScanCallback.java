package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Replacement for fastble's BleScanCallback: what a scan reports, on the main thread. onLeScan
 * comes for every advert heard, onScanning once per new device, onScanFinished with every device
 * heard when the scan ends or is cancelled.
 */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);

    public void onLeScan(BleDevice bleDevice) {
    }
}
