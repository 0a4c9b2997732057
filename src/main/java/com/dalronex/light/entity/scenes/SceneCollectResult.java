/*
 * Pairs a lamp id with a state string through plain getters and setters; both are null until set.
 */
package com.dalronex.light.entity.scenes;

public class SceneCollectResult {

    String LampID;

    public String getLampID () {
        return LampID;
    }

    public void setLampID (String lampID) {
        LampID = lampID;
    }

    String State;

    public String getState () {
        return State;
    }

    public void setState (String state) {
        State = state;
    }
}
