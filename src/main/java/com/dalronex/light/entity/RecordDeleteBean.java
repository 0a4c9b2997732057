/*
 * Serializable record of a lamp removed from a group: group ID, sign code, MAC, name, int type,
 * product type, add time and the adding user.
 */
package com.dalronex.light.entity;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape, and adding or
 * removing fields changes it.
 */
public class RecordDeleteBean implements Serializable {
    /**
     * These fields have no modifier, so classes in this package can reach them without the
     * accessors.
     */
    String DelLamp_GroupID;
    String DelLamp_LampSignCode;
    String DelLamp_LampMac;
    String DelLamp_LampName;
    int DelLamp_Type;
    String DelLamp_AddTime;
    String DelLamp_AddUser;
    String DelLamp_ProductType;

    /**
     * Sets six of the eight fields. DelLamp_AddTime and DelLamp_AddUser stay null until their
     * setters run, and no argument is checked for null.
     */
    public RecordDeleteBean(String DelLamp_GroupID, String DelLamp_LampSignCode, String DelLamp_LampMac, String DelLamp_LampName, int DelLamp_Type, String DelLamp_ProductType) {
        this.DelLamp_GroupID = DelLamp_GroupID;
        this.DelLamp_LampSignCode = DelLamp_LampSignCode;
        this.DelLamp_LampMac = DelLamp_LampMac;
        this.DelLamp_LampName = DelLamp_LampName;
        this.DelLamp_Type = DelLamp_Type;
        this.DelLamp_ProductType = DelLamp_ProductType;
    }

    public String getDelLamp_ProductType() {
        return DelLamp_ProductType;
    }

    public void setDelLamp_ProductType(String DelLamp_ProductType) {
        this.DelLamp_ProductType = DelLamp_ProductType;
    }

    public String getDelLamp_GroupID() {
        return DelLamp_GroupID;
    }

    public void setDelLamp_GroupID(String                   DelLamp_GroupID) {
        this.DelLamp_GroupID = DelLamp_GroupID;
    }

    public String getDelLamp_LampSignCode() {
        return DelLamp_LampSignCode;
    }

    public void setDelLamp_LampSignCode(String DelLamp_LampSignCode) {
        this.DelLamp_LampSignCode = DelLamp_LampSignCode;
    }

    public String getDelLamp_LampMac() {
        return DelLamp_LampMac;
    }

    public void setDelLamp_LampMac(String DelLamp_LampMac) {
        this.DelLamp_LampMac = DelLamp_LampMac;
    }

    public String getDelLamp_LampName() {
        return DelLamp_LampName;
    }

    public void setDelLamp_LampName(String DelLamp_LampName) {
        this.DelLamp_LampName = DelLamp_LampName;
    }

    public int getDelLamp_Type() {
        return DelLamp_Type;
    }

    public void setDelLamp_Type(int DelLamp_Type) {
        this.DelLamp_Type = DelLamp_Type;
    }

    /**
     * Returns null unless setDelLamp_AddTime was called, because the constructor never sets it.
     */
    public String getDelLamp_AddTime() {
        return DelLamp_AddTime;
    }

    public void setDelLamp_AddTime(String DelLamp_AddTime) {
        this.DelLamp_AddTime = DelLamp_AddTime;
    }

    /**
     * Likewise null until setDelLamp_AddUser is called.
     */
    public String getDelLamp_AddUser() {
        return DelLamp_AddUser;
    }

    public void setDelLamp_AddUser(String DelLamp_AddUser) {
        this.DelLamp_AddUser = DelLamp_AddUser;
    }
}
