/*
 * Serializable pair of an integer ApplyType and an ApplyID string; only ApplyID has a getter.
 */
package com.dalronex.light.bean.scene;

import java.io.Serializable;

public class ApiAddTimingApply implements Serializable {
    int ApplyType;
    String ApplyID;

    public String getApplyID() {
        return ApplyID;
    }

    public ApiAddTimingApply(int applyType, String applyID) {
        ApplyType = applyType;
        ApplyID = applyID;
    }
}
