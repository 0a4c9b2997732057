package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Replacement for fastble's BleNotifyCallback: every notification the device sends comes to
 * onCharacteristicChanged, on the main thread.
 */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
