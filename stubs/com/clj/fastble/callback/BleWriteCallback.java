package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Replacement for fastble's BleWriteCallback: onWriteSuccess once per packet of the split write
 * (current of total), or onWriteFailure.
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
