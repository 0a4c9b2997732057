package com.dalronex.light.entity.scenes;

/**
 * One entry of a system scene's Content JSON: the light mode (ModelNumber) a lamp class
 * (LampClass) runs in that scene.
 */
public class SystemSceneMode {

    private String LampClass;
    private String ModelNumber;

    public String getLampClass() {
        return LampClass;
    }

    public String getModelNumber() {
        return ModelNumber;
    }
}
