package com.dalronex.light.entity.scenes;

import java.io.Serializable;

/**
 * The group's sync scene ("Sync" of GroupInfo, answer of AddSync). A group without one holds an
 * empty instance whose SyncID is null. NewIndexID comes as a string and is parsed by the caller.
 */
public class SyncScene implements Serializable {

    private String SyncID;
    private String Name;
    private String EnglishName;
    private String FrenchName;
    private String AddTime;
    private String NewIndexID;
    private String BackGroudID;
    private String IconID;
    private String CompositeID;

    public SyncScene() {
    }

    public String getSyncID() {
        return SyncID;
    }

    public String getName() {
        return Name;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    public String getFrenchName() {
        return FrenchName;
    }

    public String getAddTime() {
        return AddTime;
    }

    public String getNewIndexID() {
        return NewIndexID;
    }

    public String getBackGroudID() {
        return BackGroudID;
    }

    public String getIconID() {
        return IconID;
    }

    public String getCompositeID() {
        return CompositeID;
    }
}
