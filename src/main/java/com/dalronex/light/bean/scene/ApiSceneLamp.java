/*
 * Names one lamp or collect entry by LampOrCollect, LampID and ModelID, with a signCode and an
 * IsFirst flag, all set by the constructor.
 */
package com.dalronex.light.bean.scene;

public class ApiSceneLamp {
    int LampOrCollect;
    String LampID;
    String ModelID;
    int IsFirst;

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    /**
     * Declared after its accessors, it is the only field with a setter.
     */
    String signCode;

    public ApiSceneLamp(int lampOrCollect, String lampID, String modelID, String signCode, int isFirst) {
        LampOrCollect = lampOrCollect;
        LampID = lampID;
        ModelID = modelID;
        this.signCode = signCode;
        IsFirst = isFirst;
    }

    public int getLampOrCollect() {
        return LampOrCollect;
    }

    public String getLampID() {
        return LampID;
    }

    public String getModelID() {
        return ModelID;
    }
}
