/*
 * Serializable detail record for a recognizer. Its identity and version strings, its OTA flags and
 * two arrays are read and written through plain accessors: the users as RecUser and the keys as
 * ApiPanelKey. Only getRecKeys changes state on a read, turning a null key array into an empty
 * one. toString covers most fields, but not BtDate or the two OTA flags.
 */
package com.dalronex.light.entity.identify;

import com.dalronex.light.bean.identify.ApiPanelKey;

import java.io.Serializable;
import java.util.Arrays;

public class RecognizerDetailBean implements Serializable {

    String RecID;
    String Name;
    int IndexID;
    String SignCode;
    String Mac;
    String ModuleMac;
    String ProType;
    String ModuleVer;
    String BluetoothVer;
    /**
     * This array may be null. Unlike RecKeys, its getter does not replace null with an empty
     * array.
     */
    RecUser[] RecUsers;
    ApiPanelKey[] RecKeys;
    String BtDate;
    int IsBTOTA;
    int IsModuleOTA;

    public int getIsModuleOTA() {
        return IsModuleOTA;
    }

    public void setIsModuleOTA(int isModuleOTA) {
        IsModuleOTA = isModuleOTA;
    }

    public int getIsBTOTA() {
        return IsBTOTA;
    }

    public void setIsBTOTA(int isBTOTA) {
        IsBTOTA = isBTOTA;
    }

    public String getBtDate() {
        return BtDate;
    }

    public void setBtDate(String btDate) {
        BtDate = btDate;
    }

    public String getRecID() {
        return RecID;
    }

    public void setRecID(String recID) {
        RecID = recID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getIndexID() {
        return IndexID;
    }

    public void setIndexID(int indexID) {
        IndexID = indexID;
    }

    public String getSignCode() {
        return SignCode;
    }

    public void setSignCode(String signCode) {
        SignCode = signCode;
    }

    public String getMac() {
        return Mac;
    }

    public void setMac(String mac) {
        Mac = mac;
    }

    public String getModuleMac() {
        return ModuleMac;
    }

    public void setModuleMac(String moduleMac) {
        ModuleMac = moduleMac;
    }

    public String getProType() {
        return ProType;
    }

    public void setProType(String proType) {
        ProType = proType;
    }

    public String getModuleVer() {
        return ModuleVer;
    }

    public void setModuleVer(String moduleVer) {
        ModuleVer = moduleVer;
    }

    public String getBluetoothVer() {
        return BluetoothVer;
    }

    public void setBluetoothVer(String bluetoothVer) {
        BluetoothVer = bluetoothVer;
    }

    public RecUser[] getRecUsers() {
        return RecUsers;
    }

    public void setRecUsers(RecUser[] recUsers) {
        RecUsers = recUsers;
    }

    /**
     * A null array is replaced by an empty one and that is stored, so every later call returns the
     * same array. For example, the first call on a fresh bean stores an empty array, and looping
     * over the result runs zero times without any null check.
     */
    public ApiPanelKey[] getRecKeys() {
        if (RecKeys == null) {
            RecKeys = new ApiPanelKey[0];
        }
        return RecKeys;
    }

    public void setRecKeys(ApiPanelKey[] recKeys) {
        RecKeys = recKeys;
    }

    /**
     * The fields are read directly, so RecKeys prints as null until getRecKeys has been called.
     * Arrays.toString prints each RecUser through its own toString. BtDate, IsBTOTA and
     * IsModuleOTA are left out.
     */
    @Override
    public String toString() {
        return "RecognizerDetailBean{" +
                "RecID='" + RecID + '\'' +
                ", Name='" + Name + '\'' +
                ", IndexID=" + IndexID +
                ", SignCode='" + SignCode + '\'' +
                ", Mac='" + Mac + '\'' +
                ", ModuleMac='" + ModuleMac + '\'' +
                ", ProType='" + ProType + '\'' +
                ", ModuleVer='" + ModuleVer + '\'' +
                ", BluetoothVer='" + BluetoothVer + '\'' +
                ", RecUsers=" + Arrays.toString(RecUsers) +
                ", RecKeys=" + Arrays.toString(RecKeys) +
                '}';
    }
}
