package com.clj.fastble.data;

/**
 * Replacement for fastble's BleScanState: whether a scan is running.
 */
public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
