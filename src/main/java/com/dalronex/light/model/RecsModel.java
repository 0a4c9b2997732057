/*
 * A plain mutable record: identifiers, names in several languages, state, index, timing and system
 * values, plus two string arrays of codes, each read and written through a getter and setter pair.
 * The two array getters replace a null array with an empty one and keep it, so callers can loop
 * without null checks. toString gives a one-line summary. clone makes a field-by-field copy.
 */
package com.dalronex.light.model;

import java.io.Serializable;
import java.util.Arrays;

public class RecsModel implements Serializable, Cloneable {
    /**
     * Fields have package access, so classes in this package can set them directly and skip the
     * setters.
     */
    String ID;
    String Name;
    String EnglishName;
    String SignCode;
    String FrenchName;
    int State;
    int SceneIndexID;
    String BackGroudID;
    String IconID;
    String Time;
    String SystemID;
    int SystemNumber;
    String AddTime;

    /**
     * Both arrays may stay null until their getter is first called.
     */
    String[] RecSceneCode;
    String[] RecSignCode;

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

    public String getFrenchName() {
        return FrenchName;
    }

    public void setFrenchName(String frenchName) {
        FrenchName = frenchName;
    }

    public String[] getRecSceneCode() {
        // The empty array is stored, so later calls return that same instance, and a clone taken
        // afterwards shares it.
        if (RecSceneCode == null){
            RecSceneCode = new String[0];
        }
        return RecSceneCode;
    }

    public void setRecSceneCode(String[] recSceneCode) {
        RecSceneCode = recSceneCode;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    public void setEnglishName(String englishName) {
        EnglishName = englishName;
    }

    public String getSignCode() {
        return SignCode;
    }

    public void setSignCode(String signCode) {
        SignCode = signCode;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getSceneIndexID() {
        return SceneIndexID;
    }

    public void setSceneIndexID(int sceneIndexID) {
        SceneIndexID = sceneIndexID;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getSystemID() {
        return SystemID;
    }

    public void setSystemID(String systemID) {
        SystemID = systemID;
    }

    public int getSystemNumber() {
        return SystemNumber;
    }

    public void setSystemNumber(int systemNumber) {
        SystemNumber = systemNumber;
    }

    public String[] getRecSignCode() {
        if (RecSignCode == null){
            RecSignCode = new String[0];
        }
        return RecSignCode;
    }

    /**
     * Null is accepted here; the next getRecSignCode call turns it back into an empty array.
     */
    public void setRecSignCode(String[] recSignCode) {
        RecSignCode = recSignCode;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null when RecSignCode was never set or read. The French name,
        // background, icon, add time and scene codes are left out.
        return "RecsModel{" +
                "ID='" + ID + '\'' +
                ", Name='" + Name + '\'' +
                ", EnglishName='" + EnglishName + '\'' +
                ", SignCode='" + SignCode + '\'' +
                ", State=" + State +
                ", SceneIndexID=" + SceneIndexID +
                ", Time='" + Time + '\'' +
                ", SystemID='" + SystemID + '\'' +
                ", SystemNumber=" + SystemNumber+
                ", RecSignCode=" + Arrays.toString(RecSignCode) +
                '}';
    }

    @Override
    public RecsModel clone() {
        try {
            // Object.clone copies each field, so both arrays stay shared with the original until
            // one side assigns a new array through a setter.
            return (RecsModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable, so the checked exception
            // becomes an error instead of being declared.
            throw new AssertionError();
        }
    }

}
