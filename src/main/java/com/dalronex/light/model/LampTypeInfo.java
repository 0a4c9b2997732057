/*
 * Describes one lamp type as a LitePal-persistable, serializable bean. It holds device type and
 * family, localized nicknames, icon and colour temperature strings, and integer flags for gears,
 * gateway, MCU speed and a set of extended functions. Besides plain getters and setters, the
 * Spanish and French nickname getters fall back to the US nickname and write that fallback into
 * their own field. toString prints only part of the fields.
 */
package com.dalronex.light.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * Extending LitePalSupport lets instances be stored and queried through the LitePal library.
 */
public class LampTypeInfo extends LitePalSupport implements Serializable {
    /**
     * Only LampType_Icon gets the empty-string initializer; the other three names in this
     * declaration start as null.
     */
    private String LampType_DeviceType,LampType_ChNickName,LampType_UsNickName,LampType_Icon = "";

    public int getLampType_MCUIsFast() {
        return LampType_MCUIsFast;
    }

    /**
     * When the Spanish nickname is null or empty, the US nickname is copied into the field and
     * returned. Because the copy is kept, the fallback is fixed at first read: with Sp empty and
     * Us "A" this returns "A", and after setLampType_UsNickName("B") it still returns "A". If the
     * US nickname is also null, null is returned and the check repeats on the next call.
     */
    public String getLampType_SpNickName() {
        if (TextUtils.isEmpty(LampType_SpNickName)) LampType_SpNickName=LampType_UsNickName;
        return LampType_SpNickName;
    }

    public void setLampType_SpNickName(String lampType_SpNickName) {
        LampType_SpNickName = lampType_SpNickName;
    }

    private String LampType_SpNickName;

    /**
     * Same fallback as getLampType_SpNickName, applied to the French nickname, so the first
     * fallback value is stored and kept here too.
     */
    public String getLampType_FrNickName() {
        if (TextUtils.isEmpty(LampType_FrNickName)) LampType_FrNickName=LampType_UsNickName;
        return LampType_FrNickName;
    }

    public void setLampType_FrNickName(String lampType_FrNickName) {
        LampType_FrNickName = lampType_FrNickName;
    }

    private String LampType_FrNickName;
    public String getLampType_ColorTemp() {
        return LampType_ColorTemp;
    }

    public void setLampType_ColorTemp(String lampType_ColorTemp) {
        LampType_ColorTemp = lampType_ColorTemp;
    }

    private String LampType_ColorTemp;

    public String getLampType_DeviceType() {
        return LampType_DeviceType;
    }

    public void setLampType_DeviceType(String lampType_DeviceType) {
        LampType_DeviceType = lampType_DeviceType;
    }

    public String getLampType_ChNickName() {
        return LampType_ChNickName;
    }

    public void setLampType_ChNickName(String lampType_ChNickName) {
        LampType_ChNickName = lampType_ChNickName;
    }

    public String getLampType_UsNickName() {
        return LampType_UsNickName;
    }

    public void setLampType_UsNickName(String lampType_UsNickName) {
        LampType_UsNickName = lampType_UsNickName;
    }

    public String getLampType_Icon() {
        return LampType_Icon;
    }

    public void setLampType_Icon(String lampType_Icon) {
        LampType_Icon = lampType_Icon;
    }

    public int getLampType_Gears() {
        return LampType_Gears;
    }

    public void setLampType_Gears(int lampType_Gears) {
        LampType_Gears = lampType_Gears;
    }

    public int getLampType_IsGateway() {
        return LampType_IsGateway;
    }

    public void setLampType_IsGateway(int lampType_IsGateway) {
        LampType_IsGateway = lampType_IsGateway;
    }

    private int LampType_MCUIsFast;

    private  int  LampType_Gears;//0 +-;1 横向;2 旋转;3 点动;
    private  int  LampType_IsGateway;//是否是网关 0单灯;1 网关
    /**
     * Each Exfun field is an independent integer read and written through its own getter and
     * setter; no method here combines them or checks their range, so values other than those in
     * the field comments are stored as given.
     */
    private  int  Exfun_sweep;//扫开 1开 0关
    private  int  Exfun_facesun;//方位感应 1开 0关
    private  int  Exfun_hc;//会车感应 1开 0关
    private  int  Exfun_temp;//色温调节 1开 0关
    private  int  Exfun_rgb;//彩光调节 1开 0关
    private  int  Exfun_smoke;//光烟霾控制 1开 0关
    private  int  Exfun_block;//阻塞感应 1开 0关
    private  int  Exfun_alarm;//报警 1开 0关
    /**
     * Exfun_1 through Exfun_8 are used by nothing in this class beyond their getters, setters and
     * toString.
     */
    private  int  Exfun_1;//备用1
    private  int  Exfun_2;//备用2
    private  int  Exfun_3;//备用3
    private  int  Exfun_4;//备用4
    private  int  Exfun_5;//备用5
    private  int  Exfun_6;//备用6
    private  int  Exfun_7;//备用7
    private  int  Exfun_8;//备用8

    public int getExfun_sweep() {
        return Exfun_sweep;
    }

    public void setExfun_sweep(int exfun_sweep) {
        Exfun_sweep = exfun_sweep;
    }

    public int getExfun_facesun() {
        return Exfun_facesun;
    }

    public void setExfun_facesun(int exfun_facesun) {
        Exfun_facesun = exfun_facesun;
    }

    public int getExfun_hc() {
        return Exfun_hc;
    }

    public void setExfun_hc(int exfun_hc) {
        Exfun_hc = exfun_hc;
    }

    public int getExfun_temp() {
        return Exfun_temp;
    }

    public void setExfun_temp(int exfun_temp) {
        Exfun_temp = exfun_temp;
    }

    public int getExfun_rgb() {
        return Exfun_rgb;
    }

    public void setExfun_rgb(int exfun_rgb) {
        Exfun_rgb = exfun_rgb;
    }

    public int getExfun_smoke() {
        return Exfun_smoke;
    }

    public void setExfun_smoke(int exfun_smoke) {
        Exfun_smoke = exfun_smoke;
    }

    public int getExfun_block() {
        return Exfun_block;
    }

    public void setExfun_block(int exfun_block) {
        Exfun_block = exfun_block;
    }

    public int getExfun_alarm() {
        return Exfun_alarm;
    }

    public void setExfun_alarm(int exfun_alarm) {
        Exfun_alarm = exfun_alarm;
    }

    public int getExfun_1() {
        return Exfun_1;
    }

    public void setExfun_1(int exfun_1) {
        Exfun_1 = exfun_1;
    }

    public int getExfun_2() {
        return Exfun_2;
    }

    public void setExfun_2(int exfun_2) {
        Exfun_2 = exfun_2;
    }

    public int getExfun_3() {
        return Exfun_3;
    }

    public void setExfun_3(int exfun_3) {
        Exfun_3 = exfun_3;
    }

    public int getExfun_4() {
        return Exfun_4;
    }

    public void setExfun_4(int exfun_4) {
        Exfun_4 = exfun_4;
    }

    public int getExfun_5() {
        return Exfun_5;
    }

    public void setExfun_5(int exfun_5) {
        Exfun_5 = exfun_5;
    }

    public int getExfun_6() {
        return Exfun_6;
    }

    public void setExfun_6(int exfun_6) {
        Exfun_6 = exfun_6;
    }

    public int getExfun_7() {
        return Exfun_7;
    }

    public void setExfun_7(int exfun_7) {
        Exfun_7 = exfun_7;
    }

    public int getExfun_8() {
        return Exfun_8;
    }

    public void setExfun_8(int exfun_8) {
        Exfun_8 = exfun_8;
    }

    public String getLampType_DeviceFamily() {
        return LampType_DeviceFamily;
    }

    public void setLampType_DeviceFamily(String lampType_DeviceFamily) {
        LampType_DeviceFamily = lampType_DeviceFamily;
    }

    private String  LampType_DeviceFamily;
    @Override
    public String toString() {
        // Reads the fields directly, so the nickname fallbacks are not applied, and it leaves out
        // the Spanish and French nicknames, colour temperature, MCU speed flag and device family.
        return "LampTypeInfo{" +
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
