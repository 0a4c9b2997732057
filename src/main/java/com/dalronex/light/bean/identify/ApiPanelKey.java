/*
 * Serializable pair of a type string and a scene ID string, set by the constructor and exposed
 * through plain getters and setters that store whatever they are given, null included.
 */
package com.dalronex.light.bean.identify;

import java.io.Serializable;

public class ApiPanelKey implements Serializable {
    String Type;
    String SceneID;

    public ApiPanelKey(String type, String sceneID) {
        this.Type = type;
        this.SceneID = sceneID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getSceneID() {
        return SceneID;
    }

    public void setSceneID(String sceneID) {
        this.SceneID = sceneID;
    }

}
