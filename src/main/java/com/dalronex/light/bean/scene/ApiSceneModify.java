/*
 * Carries a scene's NewName, SceneType, NewTime and SceneLamps array; the constructor does not set
 * IndexID or IsSend.
 */
package com.dalronex.light.bean.scene;

public class ApiSceneModify {
    String NewName;
    String SceneType;
    ApiSceneLamp[] SceneLamps;
    String NewTime;

    String IndexID;
    int IsSend;

    public ApiSceneModify(String newName, String sceneType, ApiSceneLamp[] sceneLamps, String newTime) {
        NewName = newName;
        SceneType = sceneType;
        // An empty array leaves SceneLamps null, and a null argument throws NullPointerException
        // when its length is read.
        if (sceneLamps.length > 0)
            SceneLamps = sceneLamps;
        NewTime = newTime;
    }

    public String getNewName() {
        return NewName;
    }

    public String getNewTime() {
        return NewTime;
    }

    public void setNewTime(String newTime) {
        NewTime = newTime;
    }

    /**
     * Replaces that null with a stored empty array, so an empty input still reads back as an empty
     * array rather than null.
     */
    public ApiSceneLamp[] getSceneLamps() {
        if (SceneLamps == null) {
            SceneLamps = new ApiSceneLamp[0];
        }
        return SceneLamps;
    }

    public String getSceneType() {
        return SceneType;
    }

    public void setSceneLamps(ApiSceneLamp[] sceneLamps) {
        SceneLamps = sceneLamps;
    }
}
