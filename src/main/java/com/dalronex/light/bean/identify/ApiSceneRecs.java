/*
 * Serializable and cloneable pair of an int type and a record ID string.
 */
package com.dalronex.light.bean.identify;

import com.dalronex.light.utils.LogUtils;

import java.io.Serializable;

public class ApiSceneRecs implements Serializable, Cloneable {
    int Type;
    String RecID;

    public ApiSceneRecs(int type, String recID) {
        Type = type;
        RecID = recID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getRecID() {
        return RecID;
    }

    public void setRecID(String recID) {
        RecID = recID;
    }

    /**
     * Object.clone makes a field-by-field copy that shares the RecID string. Because the class
     * implements Cloneable, the exception branch that logs and returns null does not run here.
     */
    @Override
    public ApiSceneRecs clone() {
        ApiSceneRecs bean = null;
        try {
            bean = (ApiSceneRecs) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils.e("ApiSceneRecs克隆失败！" + e.getMessage());
        }
        return bean;
    }
}
