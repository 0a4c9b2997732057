/*
 * Describes a lamp type and the optional functions it offers, as a serializable set of fields
 * filled through setters. The first six fields hold the device type, two display names, an icon, a
 * gear count and a gateway marker. The sixteen Exfun fields are integer switches: eight are named
 * and eight are numbered. No method reads another field and nothing is checked or derived, so
 * every value comes back exactly as it was set. toString writes all of the fields for logging.
 */
package com.dalronex.light.entity.lamp;

import java.io.Serializable;

/**
 * Serializable needs no extra code here because every field is a String or an int.
 */
public class TypeFunc implements Serializable {

    private String LampType_DeviceType;
    private String LampType_ChNickName;
    private String LampType_UsNickName;
    private String LampType_Icon;
    /**
     * Gears and IsGateway are plain ints that start at 0 on a new instance and accept any value,
     * negatives included, because the setters do no range check.
     */
    private int LampType_Gears;
    private int LampType_IsGateway;

    public String getLampType_DeviceType() {
        return LampType_DeviceType;
    }

    /**
     * The setters only assign, so a null string is kept as null and shows as the text null in
     * toString.
     */
    public void setLampType_DeviceType(String lampType_DeviceType) {
        this.LampType_DeviceType = lampType_DeviceType;
    }

    public String getLampType_ChNickName() {
        return LampType_ChNickName;
    }

    public void setLampType_ChNickName(String lampType_ChNickName) {
        this.LampType_ChNickName = lampType_ChNickName;
    }

    public String getLampType_UsNickName() {
        return LampType_UsNickName;
    }

    public void setLampType_UsNickName(String lampType_UsNickName) {
        this.LampType_UsNickName = lampType_UsNickName;
    }

    public String getLampType_Icon() {
        return LampType_Icon;
    }

    public void setLampType_Icon(String lampType_Icon) {
        this.LampType_Icon = lampType_Icon;
    }

    public int getLampType_Gears() {
        return LampType_Gears;
    }

    public void setLampType_Gears(int lampType_Gears) {
        this.LampType_Gears = lampType_Gears;
    }

    public int getLampType_IsGateway() {
        return LampType_IsGateway;
    }

    /**
     * setLampType_IsGateway takes any int, and the class does not reduce it to 0 or 1.
     */
    public void setLampType_IsGateway(int lampType_IsGateway) {
        this.LampType_IsGateway = lampType_IsGateway;
    }

    /**
     * Each Exfun field is an int that stays 0 until its setter runs, so an instance built from
     * partial data reports every unset function as 0.
     */
    private int Exfun_sweep;
    private int Exfun_facesun;
    private int Exfun_hc;
    private int Exfun_temp;
    private int Exfun_rgb;
    private int Exfun_smoke;
    private int Exfun_block;
    private int Exfun_alarm;
    /**
     * The numbered slots Exfun_1 to Exfun_8 carry no meaning in this class beyond their position,
     * and they are stored and printed like the named ones.
     */
    private int Exfun_1;
    private int Exfun_2;
    private int Exfun_3;
    private int Exfun_4;
    private int Exfun_5;
    private int Exfun_6;
    private int Exfun_7;
    private int Exfun_8;

    public int getExfun_sweep() {
        return Exfun_sweep;
    }

    public void setExfun_sweep(int exfun_sweep) {
        this.Exfun_sweep = exfun_sweep;
    }

    public int getExfun_facesun() {
        return Exfun_facesun;
    }

    public void setExfun_facesun(int exfun_facesun) {
        this.Exfun_facesun = exfun_facesun;
    }

    public int getExfun_hc() {
        return Exfun_hc;
    }

    public void setExfun_hc(int exfun_hc) {
        this.Exfun_hc = exfun_hc;
    }

    public int getExfun_temp() {
        return Exfun_temp;
    }

    public void setExfun_temp(int exfun_temp) {
        this.Exfun_temp = exfun_temp;
    }

    public int getExfun_rgb() {
        return Exfun_rgb;
    }

    public void setExfun_rgb(int exfun_rgb) {
        this.Exfun_rgb = exfun_rgb;
    }

    public int getExfun_smoke() {
        return Exfun_smoke;
    }

    public void setExfun_smoke(int exfun_smoke) {
        this.Exfun_smoke = exfun_smoke;
    }

    public int getExfun_block() {
        return Exfun_block;
    }

    public void setExfun_block(int exfun_block) {
        this.Exfun_block = exfun_block;
    }

    public int getExfun_alarm() {
        return Exfun_alarm;
    }

    public void setExfun_alarm(int exfun_alarm) {
        this.Exfun_alarm = exfun_alarm;
    }

    public int getExfun_1() {
        return Exfun_1;
    }

    public void setExfun_1(int exfun_1) {
        this.Exfun_1 = exfun_1;
    }

    public int getExfun_2() {
        return Exfun_2;
    }

    public void setExfun_2(int exfun_2) {
        this.Exfun_2 = exfun_2;
    }

    public int getExfun_3() {
        return Exfun_3;
    }

    public void setExfun_3(int exfun_3) {
        this.Exfun_3 = exfun_3;
    }

    public int getExfun_4() {
        return Exfun_4;
    }

    public void setExfun_4(int exfun_4) {
        this.Exfun_4 = exfun_4;
    }

    public int getExfun_5() {
        return Exfun_5;
    }

    public void setExfun_5(int exfun_5) {
        this.Exfun_5 = exfun_5;
    }

    public int getExfun_6() {
        return Exfun_6;
    }

    public void setExfun_6(int exfun_6) {
        this.Exfun_6 = exfun_6;
    }

    public int getExfun_7() {
        return Exfun_7;
    }

    public void setExfun_7(int exfun_7) {
        this.Exfun_7 = exfun_7;
    }

    public int getExfun_8() {
        return Exfun_8;
    }

    public void setExfun_8(int exfun_8) {
        this.Exfun_8 = exfun_8;
    }

    @Override
    public String toString() {
        // The output is labelled LampFunInfo rather than with the class name, so a log search for
        // TypeFunc will not find these lines. The fields appear in declaration order: the six
        // LampType fields first, then all sixteen Exfun fields.
        return "LampFunInfo{" +
                "LampType_DeviceType='" + LampType_DeviceType + '\'' +
                ", LampType_ChNickName='" + LampType_ChNickName + '\'' +
                ", LampType_UsNickName='" + LampType_UsNickName + '\'' +
                ", LampType_Icon='" + LampType_Icon + '\'' +
                ", LampType_Gears=" + LampType_Gears +
                ", LampType_IsGateway=" + LampType_IsGateway +
                ", Exfun_sweep=" + Exfun_sweep +
                ", Exfun_facesun=" + Exfun_facesun +
                ", Exfun_hc=" + Exfun_hc +
                ", Exfun_temp=" + Exfun_temp +
                ", Exfun_rgb=" + Exfun_rgb +
                ", Exfun_smoke=" + Exfun_smoke +
                ", Exfun_block=" + Exfun_block +
                ", Exfun_alarm=" + Exfun_alarm +
                ", Exfun_1=" + Exfun_1 +
                ", Exfun_2=" + Exfun_2 +
                ", Exfun_3=" + Exfun_3 +
                ", Exfun_4=" + Exfun_4 +
                ", Exfun_5=" + Exfun_5 +
                ", Exfun_6=" + Exfun_6 +
                ", Exfun_7=" + Exfun_7 +
                ", Exfun_8=" + Exfun_8 +
                '}';
    }

}
