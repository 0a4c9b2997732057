/*
 * Carries lamp parameter strings, with each constructor filling a different subset and leaving the
 * rest null and OTA at 0. The two constructors that take an int Type choose the target field by
 * comparing Type with RequestVersionEnum getCmd values in order. If Type matches none of them,
 * every field stays null.
 */
package com.dalronex.light.bean.area;

import com.dalronex.light.enums.RequestVersionEnum;

public class ApiLampParamBean {
    String CDS;
    String Luminance;
    String Times;
    String PirTime;
    String PirLuminance;
    String BtVersion;
    String MCUVersion;
    String Model;
    String BtDate;
    String FourGVersion;
    String Lamps_Up_LowSource;
    String BMSVer;
    String ColorTemp;
    String DeviceType;
    int OTA;

    public ApiLampParamBean(String CDS, String PirTime, String PirLuminance, String times, String BtVersion, String MCUVersion, String Model, String BtDate,String DeviceType) {
        this.CDS = CDS;
        this.PirTime = PirTime;
        this.PirLuminance = PirLuminance;
        Times = times;
        this.BtVersion = BtVersion;
        this.MCUVersion = MCUVersion;
        this.Model = Model;
        this.BtDate = BtDate;
        this.DeviceType = DeviceType;
    }

    /**
     * Same as the previous constructor without DeviceType, which stays null.
     */
    public ApiLampParamBean(String CDS, String PirTime, String PirLuminance, String times, String BtVersion, String MCUVersion, String Model, String BtDate) {
        this.CDS = CDS;
        this.PirTime = PirTime;
        this.PirLuminance = PirLuminance;
        Times = times;
        this.BtVersion = BtVersion;
        this.MCUVersion = MCUVersion;
        this.Model = Model;
        this.BtDate = BtDate;
    }

    public ApiLampParamBean(String CDS, String PirTime, String PirLuminance) {
        this.CDS = CDS;
        this.PirTime = PirTime;
        this.PirLuminance = PirLuminance;
    }

    /**
     * This is the only constructor that sets ColorTemp and Luminance.
     */
    public ApiLampParamBean(String ColorTemp, String Luminance) {
        this.ColorTemp = ColorTemp;
        this.Luminance = Luminance;
    }

    public ApiLampParamBean(String Model) {
        this.Model = Model;
    }

    /**
     * Stores one string into FourGVersion, BtVersion, MCUVersion, Lamps_Up_LowSource or BMSVer,
     * depending on Type. For example, Type equal to TypeBmsVer.getCmd() sets only BMSVer. The
     * parameter named String shadows the type name inside this body, which Java allows.
     */
    public ApiLampParamBean(String String, int Type) {
        if(Type == RequestVersionEnum.TypeFourVer.getCmd()){
            FourGVersion = String;
        }else if(Type == RequestVersionEnum.TypeBtVer.getCmd()){
            BtVersion = String;
        }else if(Type == RequestVersionEnum.TypeMcuVer.getCmd()){
            MCUVersion = String;
        }else if(Type == RequestVersionEnum.TypeLightSource.getCmd()){
            Lamps_Up_LowSource = String;
        }else if(Type == RequestVersionEnum.TypeBmsVer.getCmd()){
            BMSVer = String;
        }
    }

    /**
     * For TypeBtVer, OTA is always stored, but BtVersion is stored only when OTA is 0. For
     * example, ("x", 1, TypeBtVer) leaves BtVersion null with OTA 1. The MCU and FourG branches
     * ignore OTA, leaving it at 0, and light-source or BMS types set nothing.
     */
    public ApiLampParamBean(String BtVersion, int OTA,int Type) {
        if(Type == RequestVersionEnum.TypeBtVer.getCmd()) {
            if (OTA==0) {
                this.BtVersion = BtVersion;
            }
            this.OTA = OTA;
        } else if(Type == RequestVersionEnum.TypeMcuVer.getCmd()){
            MCUVersion = BtVersion;
        }else if(Type == RequestVersionEnum.TypeFourVer.getCmd()){
            FourGVersion = BtVersion;
        }
    }
}
