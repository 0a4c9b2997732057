package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Replacement for the fork's BleMtuChangedCallback; the failure method is spelled
 * onSetMtuFailure, as the project overrides it.
 */
public abstract class BleMtuChangedCallback {

    public abstract void onSetMtuFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
