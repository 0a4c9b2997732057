/*
 * Carries firmware update details for a device model: a base version with its URL and file name,
 * then numbered slots 1 to 4 that each hold some of version, URL, file name and MD5 checksum.
 * Every member is a plain accessor, and several fields can be reached through two differently
 * named accessor pairs, so a value set through one is seen by the other. Only toString adds
 * behaviour, producing a summary of the base and slot 1 fields.
 */
package com.dalronex.light.entity.gateway;

import java.io.Serializable;

/**
 * Implements Serializable and every field is a String, so all of them are written when an instance
 * is serialized.
 */
public class GatewayVersionBean implements Serializable {
    private String F_DeviceModel;// 设备型号
    private String F_Version;// 固件最新版本号
    private String F_VersionUrl;// 升级包网址
    private String F_filename;// 源文件名称
    private String F_Version1;// 固件最新版本号
    private String F_url1;// 升级包网址
    private String F_filename1;// 源文件名称

    /**
     * Slot 2 has version, URL, file name and MD5; slot 3 below has no version field and slot 1 has
     * no MD5 field, so code reading a checksum must pick slot 2, 3 or 4.
     */
    private String F_Version2;
    private String F_url2;
    private String F_filename2;
    private String F_MD52;// 2,模块固件MD5检验码

    private String F_url3;
    private String F_filename3;
    private String F_MD53;// 3,模块固件MD5检验码

    private String F_Version4;
    private String F_filename4;
    private String F_url4;
    private String F_MD54;//4,模块固件MD5检验码

    /**
     * getDeviceModel/setDeviceModel and getF_DeviceModel/setF_DeviceModel all read or write the
     * same F_DeviceModel field.
     */
    public String getDeviceModel() {
        return F_DeviceModel;
    }

    public void setDeviceModel(String F_DeviceModel) {
        this.F_DeviceModel = F_DeviceModel;
    }

    /**
     * Writes F_VersionUrl; there is no getVersionUrl, so the value is read back through
     * getF_VersionUrl.
     */
    public void setVersionUrl(String F_VersionUrl) {
        this.F_VersionUrl = F_VersionUrl;
    }

    /**
     * The Fir*1 accessors are aliases of getF_Version1, getF_url1 and getF_filename1 and their
     * setters, sharing the same slot 1 fields.
     */
    public String getFirVersion1() {
        return F_Version1;
    }

    public void setFirVersion1(String F_Version1) {
        this.F_Version1 = F_Version1;
    }

    public String getFirUrl1() {
        return F_url1;
    }

    public void setFirUrl1(String F_url1) {
        this.F_url1 = F_url1;
    }

    public String getFirFilename1() {
        return F_filename1;
    }

    public void setFirFilename1(String F_filename1) {
        this.F_filename1 = F_filename1;
    }

    public String getF_DeviceModel() {
        return F_DeviceModel;
    }

    public void setF_DeviceModel(String f_DeviceModel) {
        F_DeviceModel = f_DeviceModel;
    }

    public String getF_Version() {
        return F_Version;
    }

    public void setF_Version(String f_Version) {
        F_Version = f_Version;
    }

    public String getF_VersionUrl() {
        return F_VersionUrl;
    }

    public void setF_VersionUrl(String f_VersionUrl) {
        F_VersionUrl = f_VersionUrl;
    }

    public String getF_filename() {
        return F_filename;
    }

    public void setF_filename(String f_filename) {
        F_filename = f_filename;
    }

    public String getF_Version1() {
        return F_Version1;
    }

    public void setF_Version1(String f_Version1) {
        F_Version1 = f_Version1;
    }

    public String getF_url1() {
        return F_url1;
    }

    public void setF_url1(String f_url1) {
        F_url1 = f_url1;
    }

    public String getF_filename1() {
        return F_filename1;
    }

    public void setF_filename1(String f_filename1) {
        F_filename1 = f_filename1;
    }

    public String getF_Version2() {
        return F_Version2;
    }

    public void setF_Version2(String f_Version2) {
        F_Version2 = f_Version2;
    }

    public String getF_url2() {
        return F_url2;
    }

    public void setF_url2(String f_url2) {
        F_url2 = f_url2;
    }

    public String getF_filename2() {
        return F_filename2;
    }

    public void setF_filename2(String f_filename2) {
        F_filename2 = f_filename2;
    }

    public String getF_MD52() {
        return F_MD52;
    }

    public void setF_MD52(String f_MD52) {
        F_MD52 = f_MD52;
    }

    public String getF_url3() {
        return F_url3;
    }

    public void setF_url3(String f_url3) {
        F_url3 = f_url3;
    }

    public String getF_filename3() {
        return F_filename3;
    }

    public void setF_filename3(String f_filename3) {
        F_filename3 = f_filename3;
    }

    public String getF_MD53() {
        return F_MD53;
    }

    public void setF_MD53(String f_MD53) {
        F_MD53 = f_MD53;
    }

    public String getF_Version4() {
        return F_Version4;
    }

    public void setF_Version4(String f_Version4) {
        F_Version4 = f_Version4;
    }

    public String getF_filename4() {
        return F_filename4;
    }

    public void setF_filename4(String f_filename4) {
        F_filename4 = f_filename4;
    }

    public String getF_url4() {
        return F_url4;
    }

    public void setF_url4(String f_url4) {
        F_url4 = f_url4;
    }

    public String getF_MD54() {
        return F_MD54;
    }

    public void setF_MD54(String f_MD54) {
        F_MD54 = f_MD54;
    }

    /**
     * Labels the output FirmwareVersionBean and lists only the device model, base and slot 1
     * fields, so slots 2 to 4 and all MD5 values never appear in text built from it.
     */
    @Override
    public String toString() {
        return "FirmwareVersionBean{" +
                "F_DeviceModel='" + F_DeviceModel + '\'' +
                ", F_Version='" + F_Version + '\'' +
                ", F_VersionUrl='" + F_VersionUrl + '\'' +
                ", F_filename='" + F_filename + '\'' +
                ", F_Version1='" + F_Version1 + '\'' +
                ", F_url1='" + F_url1 + '\'' +
                ", F_filename1='" + F_filename1 + '\'' +
                '}';
    }
}
