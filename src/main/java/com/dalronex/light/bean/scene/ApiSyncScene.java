/*
 * Holds a scene Name with background and icon IDs; the constructor does not set NewIndexID, so it
 * stays 0.
 */
package com.dalronex.light.bean.scene;

public class ApiSyncScene {
    String Name;
    String BackGroudID;
    String IconID;
    int NewIndexID;

    public ApiSyncScene(String name, String backGroudID, String iconID) {
        Name = name;
        BackGroudID = backGroudID;
        IconID = iconID;
    }

    public String getBackGroudID() {
        return BackGroudID;
    }

    public String getIconID() {
        return IconID;
    }

    /**
     * IconID is the only field that can be replaced after construction.
     */
    public void setIconID(String iconID) {
        IconID = iconID;
    }

    public String getName() {
        return Name;
    }
}
