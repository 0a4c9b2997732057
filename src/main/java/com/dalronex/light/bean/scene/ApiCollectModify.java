/*
 * Carries a NewName and a SceneLamps array of ApiCollectLamp entries, with an optional IsPush
 * string; neither constructor sets LightDuration, IndexID or IsSend.
 */
package com.dalronex.light.bean.scene;

public class ApiCollectModify {
    String NewName;
    String LightDuration;
    ApiCollectLamp[] SceneLamps;
    String IndexID;
    String IsPush;
    int IsSend;

    public ApiCollectModify(String newName, ApiCollectLamp[] sceneLamps) {
        NewName = newName;
        SceneLamps = sceneLamps;
    }

    public ApiCollectModify(String newName, String isPush, ApiCollectLamp[] sceneLamps) {
        NewName = newName;
        IsPush = isPush;
        SceneLamps = sceneLamps;
    }

    public void setNewName(String newName) {
        NewName = newName;
    }

    public String getNewName() {
        return NewName;
    }

    public String getLightDuration() {
        return LightDuration;
    }

    /**
     * A null SceneLamps is replaced by a stored empty array, so this and every later call return
     * that same empty array rather than null.
     */
    public ApiCollectLamp[] getSceneLamps() {
        if (SceneLamps == null) {
            SceneLamps = new ApiCollectLamp[0];
        }
        return SceneLamps;
    }

    public void setSceneLamps(ApiCollectLamp[] sceneLamps) {
        SceneLamps = sceneLamps;
    }
}
