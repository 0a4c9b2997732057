/*
 * Describes a collect entry by name, CollectSignCode, IndexID, SceneType and background and icon
 * IDs. The three constructors share these six values and add nothing, IsPush, or LightDuration
 * respectively.
 */
package com.dalronex.light.bean.scene;

public class ApiAddCollectBean {
    String Name;
    String CollectSignCode;
    int IndexID;
    int SystemNumber;
    String SystemSceneID;
    int SceneType;
    String BackGroudID;
    String IconID;
    /**
     * Kept as a String here, while ApiAddSceneBean holds LightDuration as an int.
     */
    String LightDuration;
    int IsPush;
    /**
     * No constructor sets this field, SystemNumber or SystemSceneID, so they stay null or 0 unless
     * assigned from elsewhere in the package.
     */
    ApiCollectLamp[] SceneLamps;

    public ApiAddCollectBean(String name, String collectSignCode, int indexID, int sceneType, String backGroudID, String iconID) {
        Name = name;
        CollectSignCode = collectSignCode;
        IndexID = indexID;
        SceneType = sceneType;
        BackGroudID = backGroudID;
        IconID = iconID;
    }

    /**
     * The other two constructors leave IsPush at 0.
     */
    public ApiAddCollectBean(String name, String collectSignCode, int indexID, int sceneType, String backGroudID, String iconID, int isPush) {
        Name = name;
        CollectSignCode = collectSignCode;
        IndexID = indexID;
        SceneType = sceneType;
        BackGroudID = backGroudID;
        IconID = iconID;
        IsPush = isPush;
    }

    public ApiAddCollectBean(String name, String collectSignCode, int indexID, int sceneType, String backGroudID, String iconID, String lightDuration) {
        Name = name;
        CollectSignCode = collectSignCode;
        IndexID = indexID;
        SceneType = sceneType;
        BackGroudID = backGroudID;
        IconID = iconID;
        LightDuration = lightDuration;
    }
}
