/*
 * Wraps an array of LampSyncResult entries stored under the name LampState; it stays null until
 * set.
 */
package com.dalronex.light.entity.lamp;

public class LampSyncObj {
    private LampSyncResult[] LampState;

    public LampSyncResult[] getLampState() {
        return LampState;
    }

    public void setLampState(LampSyncResult[] lampState) {
        LampState = lampState;
    }
}
