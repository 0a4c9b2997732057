/*
 * Plain holder of two strings, RecCode and State, with getters and setters. Unlike the other
 * entity classes in this package, it is not Serializable.
 */
package com.dalronex.light.entity.identify;

public class SceneIdentifyResult {

    String RecCode;
    String State;

    public String getRecCode() {
        return RecCode;
    }

    public void setRecCode(String recCode) {
        RecCode = recCode;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }
}
