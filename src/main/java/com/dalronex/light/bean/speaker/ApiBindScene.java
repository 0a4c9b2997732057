/*
 * Holds an int type, a scene ID and a scene code. The constructor sets all three, and each has its
 * own getter and setter.
 */
package com.dalronex.light.bean.speaker;

public class ApiBindScene {

    public ApiBindScene(int type, String sceneID, String sceneCode) {
        this.Type = type;
        this.SceneID = sceneID;
        this.SceneCode = sceneCode;
    }

    int Type;
    String SceneID;
    String SceneCode;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getSceneID() {
        return SceneID;
    }

    public void setSceneID(String sceneID) {
        SceneID = sceneID;
    }

    public String getSceneCode() {
        return SceneCode;
    }

    public void setSceneCode(String sceneCode) {
        SceneCode = sceneCode;
    }
}
