/*
 * Carries one scene's identifiers, names, state, index, time, system values, a mode number and an
 * array of RecUserMap entries as a serializable bean. The scalar values are read and written
 * through getter and setter pairs. The map array is only read here, with null replaced by a stored
 * empty array. toString summarises the scalar fields.
 */
package com.dalronex.light.model;

import com.dalronex.light.entity.identify.RecUserMap;

import java.io.Serializable;

public class RecsSceneParam  implements Serializable {
    /**
     * All fields have package access, so other classes in this package can assign them without
     * going through the setters.
     */
    String ID;
    String Name;
    String EnglishName;
    String SignCode;
    int State;
    int IndexID;
    String Time;
    String SystemID;
    int SystemNumber;
    int Model;
    /**
     * This stays null until getRecMaps is first called or the field is assigned from within the
     * package.
     */
    RecUserMap[] RecMaps;

    public RecUserMap[] getRecMaps() {
        // Storing the empty array means repeated calls return the same instance rather than a new
        // one each time.
        if (RecMaps == null) {
            RecMaps = new RecUserMap[0];
        }
        return RecMaps;
    }

    public int getModel() {
        return Model;
    }

    public void setModel(int model) {
        Model = model;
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

    public int getIndexID() {
        return IndexID;
    }

    public void setIndexID(int indexID) {
        IndexID = indexID;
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

    @Override
    public String toString() {
        // Model and RecMaps are not printed, so two params that differ only in those fields give
        // the same text.
        return "RecsSceneParam{" +
                "ID='" + ID + '\'' +
                ", Name='" + Name + '\'' +
                ", EnglishName='" + EnglishName + '\'' +
                ", SignCode='" + SignCode + '\'' +
                ", State=" + State +
                ", IndexID=" + IndexID +
                ", Time='" + Time + '\'' +
                ", SystemID='" + SystemID + '\'' +
                ", SystemNumber=" + SystemNumber +
                '}';
    }
}
