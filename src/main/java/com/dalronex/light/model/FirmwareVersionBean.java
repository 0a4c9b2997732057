/*
 * Stores one firmware catalogue row for a device model: a base entry plus numbered slots 1 to 9.
 * Each slot holds a version string, a download URL, a file name and, in most slots, an MD5
 * checksum string. Extending LitePalSupport lets instances be saved and queried through the
 * LitePal ORM, which maps the declared fields to table columns, and Serializable lets the same
 * object travel between components. The class does no validation or version comparison itself.
 * Each accessor reads or writes one field unchanged, and the slots are independent, so callers
 * pick the slot they need by its number.
 */
package com.dalronex.light.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class FirmwareVersionBean extends LitePalSupport implements Serializable {

    /**
     * Device model this row describes; reached through getDeviceModel and setDeviceModel, whose
     * names drop the F_ prefix.
     */
    private String F_DeviceModel;
    /**
     * Base slot. Its link field is F_VersionUrl rather than an F_url name, and its accessors drop
     * the F_ prefix (getVersion, getVersionUrl, getFirFileName), except for getF_MD5.
     */
    private String F_Version;
    private String F_VersionUrl;
    private String F_filename;
    private String F_MD5;
    /**
     * Slot 1. Version, URL and file name go through getFirVersion1, getFirUrl1 and
     * getFirFilename1, while the checksum goes through getF_MD51.
     */
    private String F_Version1;
    private String F_url1;
    private String F_filename1;
    private String F_MD51;
    /**
     * Slots 2, 3 and 5 to 9 follow one pattern: F_VersionN, F_urlN, F_filenameN and F_MD5N, each
     * with accessors named after the field.
     */
    private String F_Version2;
    private String F_url2;
    private String F_filename2;
    private String F_MD52;
    private String F_Version3;
    private String F_url3;
    private String F_filename3;
    private String F_MD53;
    /**
     * Slot 4 holds only a version, URL and file name, so code that reads checksums slot by slot
     * needs its own case for this slot.
     */
    private String F_Version4;
    private String F_url4;
    private String F_filename4;
    private String F_Version5;
    private String F_url5;
    private String F_filename5;
    private String F_MD55;
    private String F_Version6;
    private String F_url6;
    private String F_filename6;
    private String F_MD56;
    private String F_Version7;
    private String F_url7;
    private String F_filename7;
    private String F_MD57;
    private String F_Version8;
    private String F_url8;
    private String F_filename8;
    private String F_MD58;
    private String F_Version9;
    private String F_url9;
    private String F_filename9;
    private String F_MD59;

    /**
     * Accessors below are grouped out of slot order: the MD5 strings of the base slot, slot 1 and
     * slot 2, then slots 3, 2 and 4, then the base slot and slot 1, then slots 5 to 9. Search by
     * name rather than position. MD5 strings are stored as given and are never computed or checked
     * against a file here.
     */
    public String getF_MD5() {
        return F_MD5;
    }

    public void setF_MD5(String f_MD5) {
        F_MD5 = f_MD5;
    }

    public String getF_MD51() {
        return F_MD51;
    }

    public void setF_MD51(String f_MD51) {
        F_MD51 = f_MD51;
    }

    public String getF_MD52() {
        return F_MD52;
    }

    public void setF_MD52(String f_MD52) {
        F_MD52 = f_MD52;
    }

    /**
     * Slot 3 is the first full group of version, URL, file name and checksum accessors.
     */
    public String getF_Version3() {
        return F_Version3;
    }

    public void setF_Version3(String f_Version3) {
        F_Version3 = f_Version3;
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

    /**
     * Slot 2 accessors; its checksum pair sits further up with getF_MD52.
     */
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

    /**
     * Slot 4 accessors cover its three fields only.
     */
    public String getF_Version4() {
        return F_Version4;
    }

    public void setF_Version4(String f_Version4) {
        F_Version4 = f_Version4;
    }

    public String getF_url4() {
        return F_url4;
    }

    public void setF_url4(String f_url4) {
        F_url4 = f_url4;
    }

    public String getF_filename4() {
        return F_filename4;
    }

    public void setF_filename4(String f_filename4) {
        F_filename4 = f_filename4;
    }

    public String getDeviceModel() {
        return F_DeviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        F_DeviceModel = deviceModel;
    }

    public String getVersion() {
        return F_Version;
    }

    /**
     * Despite the suffix, setVersion1 writes the base F_Version that getVersion reads. The slot-1
     * version F_Version1 is written only by setFirVersion1.
     */
    public void setVersion1(String version) {
        F_Version = version;
    }

    public String getVersionUrl() {
        return F_VersionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        F_VersionUrl = versionUrl;
    }

    /**
     * Reads the slot-1 version, not the base version returned by getVersion.
     */
    public String getFirVersion1() {
        return F_Version1;
    }

    public void setFirVersion1(String firVersion1) {
        F_Version1 = firVersion1;
    }

    public String getFirUrl1() {
        return F_url1;
    }

    public void setFirUrl1(String firUrl1) {
        F_url1 = firUrl1;
    }

    /**
     * getFirFileName reads the base F_filename, while getFirFilename1 below reads slot 1.
     */
    public String getFirFileName() {
        return F_filename;
    }

    public void setFirFileName(String firFileName) {
        F_filename = firFileName;
    }

    public String getFirFilename1() {
        return F_filename1;
    }

    public void setFirFilename1(String firFilename1) {
        F_filename1 = firFilename1;
    }

    /**
     * Slots 5 to 9 each have all four accessor pairs, named directly after their fields.
     */
    public String getF_Version5() {
        return F_Version5;
    }

    public void setF_Version5(String f_Version5) {
        F_Version5 = f_Version5;
    }

    public String getF_url5() {
        return F_url5;
    }

    public void setF_url5(String f_url5) {
        F_url5 = f_url5;
    }

    public String getF_filename5() {
        return F_filename5;
    }

    public void setF_filename5(String f_filename5) {
        F_filename5 = f_filename5;
    }

    public String getF_MD55() {
        return F_MD55;
    }

    public void setF_MD55(String f_MD55) {
        F_MD55 = f_MD55;
    }

    public String getF_Version6() {
        return F_Version6;
    }

    public void setF_Version6(String f_Version6) {
        F_Version6 = f_Version6;
    }

    public String getF_url6() {
        return F_url6;
    }

    public void setF_url6(String f_url6) {
        F_url6 = f_url6;
    }

    public String getF_filename6() {
        return F_filename6;
    }

    public void setF_filename6(String f_filename6) {
        F_filename6 = f_filename6;
    }

    public String getF_MD56() {
        return F_MD56;
    }

    public void setF_MD56(String f_MD56) {
        F_MD56 = f_MD56;
    }

    public String getF_Version7() {
        return F_Version7;
    }

    public void setF_Version7(String f_Version7) {
        F_Version7 = f_Version7;
    }

    public String getF_url7() {
        return F_url7;
    }

    public void setF_url7(String f_url7) {
        F_url7 = f_url7;
    }

    public String getF_filename7() {
        return F_filename7;
    }

    public void setF_filename7(String f_filename7) {
        F_filename7 = f_filename7;
    }

    public String getF_MD57() {
        return F_MD57;
    }

    public void setF_MD57(String f_MD57) {
        F_MD57 = f_MD57;
    }

    public String getF_Version8() {
        return F_Version8;
    }

    public void setF_Version8(String f_Version8) {
        F_Version8 = f_Version8;
    }

    public String getF_url8() {
        return F_url8;
    }

    public void setF_url8(String f_url8) {
        F_url8 = f_url8;
    }

    public String getF_filename8() {
        return F_filename8;
    }

    public void setF_filename8(String f_filename8) {
        F_filename8 = f_filename8;
    }

    public String getF_MD58() {
        return F_MD58;
    }

    public void setF_MD58(String f_MD58) {
        F_MD58 = f_MD58;
    }

    /**
     * Slot 9 is the highest slot; a caller needing another slot has no field for it in this row.
     */
    public String getF_Version9() {
        return F_Version9;
    }

    public void setF_Version9(String f_Version9) {
        F_Version9 = f_Version9;
    }

    public String getF_url9() {
        return F_url9;
    }

    public void setF_url9(String f_url9) {
        F_url9 = f_url9;
    }

    public String getF_filename9() {
        return F_filename9;
    }

    public void setF_filename9(String f_filename9) {
        F_filename9 = f_filename9;
    }

    public String getF_MD59() {
        return F_MD59;
    }

    public void setF_MD59(String f_MD59) {
        F_MD59 = f_MD59;
    }

    @Override
    public String toString() {
        // Prints every declared field in declaration order, labelled by field name, with each
        // value in single quotes; a null value appears as the text null inside the quotes. State
        // inherited from LitePalSupport is not printed.
        return "FirmwareVersionBean{" +
                "F_DeviceModel='" + F_DeviceModel + '\'' +
                ", F_Version='" + F_Version + '\'' +
                ", F_VersionUrl='" + F_VersionUrl + '\'' +
                ", F_filename='" + F_filename + '\'' +
                ", F_MD5='" + F_MD5 + '\'' +
                ", F_Version1='" + F_Version1 + '\'' +
                ", F_url1='" + F_url1 + '\'' +
                ", F_filename1='" + F_filename1 + '\'' +
                ", F_MD51='" + F_MD51 + '\'' +
                ", F_Version2='" + F_Version2 + '\'' +
                ", F_url2='" + F_url2 + '\'' +
                ", F_filename2='" + F_filename2 + '\'' +
                ", F_MD52='" + F_MD52 + '\'' +
                ", F_Version3='" + F_Version3 + '\'' +
                ", F_url3='" + F_url3 + '\'' +
                ", F_filename3='" + F_filename3 + '\'' +
                ", F_MD53='" + F_MD53 + '\'' +
                ", F_Version4='" + F_Version4 + '\'' +
                ", F_url4='" + F_url4 + '\'' +
                ", F_filename4='" + F_filename4 + '\'' +
                ", F_Version5='" + F_Version5 + '\'' +
                ", F_url5='" + F_url5 + '\'' +
                ", F_filename5='" + F_filename5 + '\'' +
                ", F_MD55='" + F_MD55 + '\'' +
                ", F_Version6='" + F_Version6 + '\'' +
                ", F_url6='" + F_url6 + '\'' +
                ", F_filename6='" + F_filename6 + '\'' +
                ", F_MD56='" + F_MD56 + '\'' +
                ", F_Version7='" + F_Version7 + '\'' +
                ", F_url7='" + F_url7 + '\'' +
                ", F_filename7='" + F_filename7 + '\'' +
                ", F_MD57='" + F_MD57 + '\'' +
                ", F_Version8='" + F_Version8 + '\'' +
                ", F_url8='" + F_url8 + '\'' +
                ", F_filename8='" + F_filename8 + '\'' +
                ", F_MD58='" + F_MD58 + '\'' +
                ", F_Version9='" + F_Version9 + '\'' +
                ", F_url9='" + F_url9 + '\'' +
                ", F_filename9='" + F_filename9 + '\'' +
                ", F_MD59='" + F_MD59 + '\'' +
                '}';
    }
}
