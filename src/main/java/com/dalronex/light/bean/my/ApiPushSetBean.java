/*
 * Holds push settings as four int values plus a Times string, all set once through the constructor
 * and exposed by no accessor.
 */
package com.dalronex.light.bean.my;

public class ApiPushSetBean {

    int IsPush;
    int PushInterval;
    int IsEveryTime;
    int IsFlowProtection;
    String Times;

    public ApiPushSetBean(int isPush, int pushInterval, int isEveryTime, int isFlowProtection, String times) {
        IsPush = isPush;
        PushInterval = pushInterval;
        IsEveryTime = isEveryTime;
        IsFlowProtection = isFlowProtection;
        Times = times;
    }
}
