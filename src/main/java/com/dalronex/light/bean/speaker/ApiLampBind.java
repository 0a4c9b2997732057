/*
 * Holds an int type, a model ID string and a model time. The constructor stores its time argument
 * in ModelTime, and each field has a getter and setter.
 */
package com.dalronex.light.bean.speaker;

public class ApiLampBind {

    int Type;
    String ModelID;
    int ModelTime;

    public ApiLampBind(int type, String modelID, int time) {
        this.Type = type;
        this.ModelID = modelID;
        this.ModelTime = time;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getModelID() {
        return ModelID;
    }

    public void setModelID(String modelID) {
        ModelID = modelID;
    }

    public int getModelTime() {
        return ModelTime;
    }

    public void setModelTime(int modelTime) {
        ModelTime = modelTime;
    }
}
