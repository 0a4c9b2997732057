/*
 * Describes a scene to add with a name, a sign code, a SceneType, background and icon IDs and an
 * int light duration, all taken by the only constructor.
 */
package com.dalronex.light.bean.scene;

public class ApiAddSceneBean {
    String Name;
    String CollectSignCode;
    int IndexID;
    int SystemNumber;
    String SystemSceneID;
    int SceneType;
    String BackGroudID;
    String IconID;
    int LightDuration;
    String RecTime;
    ApiSceneLamp[] SceneLamps;

    /**
     * IndexID, RecTime and SceneLamps are not set here and keep null or 0.
     */
    public ApiAddSceneBean(String name, String collectSignCode, int sceneType, String backGroudID, String iconID, int lightDuration) {
        Name = name;
        CollectSignCode = collectSignCode;
        SceneType = sceneType;
        BackGroudID = backGroudID;
        IconID = iconID;
        LightDuration = lightDuration;
    }
}
