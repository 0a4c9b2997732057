/*
 * Holds a style change with an integer Type, a Name and optional background and icon IDs; Name,
 * BackGroudID and IconID have getters and setters, but Type has neither.
 */
package com.dalronex.light.bean.scene;

public class ApiSceneStyleModify {
    int Type;
    String Name;
    String BackGroudID;
    String IconID;

    /**
     * Name-only form: BackGroudID and IconID stay null until they are set.
     */
    public ApiSceneStyleModify(int type, String name) {
        Type = type;
        Name = name;
    }

    public ApiSceneStyleModify(int type, String name, String backGroudID, String iconID) {
        Type = type;
        Name = name;
        BackGroudID = backGroudID;
        IconID = iconID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBackGroudID() {
        return BackGroudID;
    }

    public void setBackGroudID(String backGroudID) {
        BackGroudID = backGroudID;
    }


    public String getIconID() {
        return IconID;
    }

    public void setIconID(String iconID) {
        IconID = iconID;
    }
}
