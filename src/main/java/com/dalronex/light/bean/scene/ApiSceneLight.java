/*
 * Pairs a LampID with a ModelID, both set at construction and read through getters.
 */
package com.dalronex.light.bean.scene;

public class ApiSceneLight {

    String LampID;
    String ModelID;

    public ApiSceneLight(String LampID, String ModelID) {
        this.LampID = LampID;
        this.ModelID = ModelID;
    }

    public String getLampID() {
        return LampID;
    }

    public String getModelID() {
        return ModelID;
    }
}
