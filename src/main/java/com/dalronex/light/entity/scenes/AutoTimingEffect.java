/*
 * Holds one effect entry inside a timer: its ApplyID, set by the constructor, and its sign code
 * within that timer.
 */
package com.dalronex.light.entity.scenes;

import android.text.TextUtils;

import java.io.Serializable;

public class AutoTimingEffect implements Serializable {
    String ApplyID;// 0/应用唯一ID
    String ApplySignCode;//定时器内的应用索引码

    public AutoTimingEffect(String applyID) {
        this.ApplyID = applyID;
    }

    /**
     * Turns a null ApplyID into "" and stores it, so comparisons never meet null.
     */
    public String getApplyID() {
        if (TextUtils.isEmpty(ApplyID)) {
            ApplyID = "";
        }
        return ApplyID;
    }

    public void setApplyID(String applyID) {

        this.ApplyID = applyID;
    }

    public String getApplySignCode() {
        return ApplySignCode;
    }

    public void setApplySignCode(String applySignCode) {
        this.ApplySignCode = applySignCode;
    }
}
