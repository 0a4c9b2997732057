/*
 * Carries an app update record: the version string, update type, download URL, two descriptions, a
 * flag for a newer build and an array of firmware version beans. It extends LitePalSupport so it
 * can be stored through LitePal, which maps each field to a column by its name, so renaming a
 * field changes the stored column. It is also Serializable.
 */
package com.dalronex.light.entity;

import com.dalronex.light.model.FirmwareVersionBean;

import java.io.Serializable;
import java.util.Arrays;

import org.litepal.crud.LitePalSupport;

public class AppVersionBean extends LitePalSupport implements Serializable {

    /**
     * Has no access modifier, so it is package-private and classes in this package can read or set
     * it without the accessors.
     */
    boolean buildHaveNewVersion;
    private String EnglishDescribe;
    private String appVersion;
    private int UpdateType;
    private String Url;
    private String Describe;
    private FirmwareVersionBean[] firmwareVersion;

    public AppVersionBean() {
    }

    public boolean isBuildHaveNewVersion() {
        return buildHaveNewVersion;
    }

    public void setBuildHaveNewVersion(boolean buildHaveNewVersion) {
        this.buildHaveNewVersion = buildHaveNewVersion;
    }

    public String getEnglishDescribe() {
        return EnglishDescribe;
    }

    public void setEnglishDescribe(String EnglishDescribe) {
        this.EnglishDescribe = EnglishDescribe;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getUpdateType() {
        return UpdateType;
    }

    public void setUpdateType(int UpdateType) {
        this.UpdateType = UpdateType;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String Describe) {
        this.Describe = Describe;
    }

    /**
     * Returns the held array itself, so changes to its elements show in this bean.
     */
    public FirmwareVersionBean[] getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(FirmwareVersionBean[] firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }


    @Override
    public String toString() {
        // The array is wrapped with Arrays.asList so its elements print instead of an array
        // identity, and a null array prints as null. buildHaveNewVersion and EnglishDescribe are
        // not printed.
        return "APKVersionBean{" +
                "appVersion='" + appVersion + '\'' +
                ", UpdateType=" + UpdateType +
                ", Url='" + Url + '\'' +
                ", Describe='" + Describe + '\'' +
                ", FirmwareVersion=" + (firmwareVersion == null ? null : Arrays.asList(firmwareVersion)) +
                '}';
    }



}
