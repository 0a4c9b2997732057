/*
 * Groups three string arrays, SenLamp, ResLamp and DefLamp, stored by reference, so later changes
 * to the caller's arrays show through.
 */
package com.dalronex.light.bean.area;

public class ApiLampSyncBean {
    String[] SenLamp;
    String[] ResLamp;
    String[] DefLamp;

    public ApiLampSyncBean(String[] senLamp, String[] resLamp, String[] defLamp) {
        SenLamp = senLamp;
        ResLamp = resLamp;
        DefLamp = defLamp;
    }
}
