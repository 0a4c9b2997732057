/*
 * Describes one lamp as a set of string and int fields, filled by one of several constructors that
 * each set a different subset. Fields a constructor skips stay null for strings or 0 for ints.
 * Every constructor sets Name, SignCode, Mac and IsGateway. After construction, the only accessors
 * are getName, setName, setIsGateway and getModel, and getModel turns a null or empty Model into
 * an empty string.
 */
package com.dalronex.light.bean.area;

import android.text.TextUtils;

public class ApiLamp {
    String Name;
    String SignCode;
    String CDS;
    String Times;
    String PirTime;
    String PirLuminance;
    String McuVersion;
    String BtVersion;
    String GatewayVersion;
    String Model;
    String BtDate;
    String Btid;
    String Mac;
    int IsGateway;
    String VoiceVer;
    int BTIs5G;
    String BMSVer;
    int DeviceType;
    String Lon;
    String Lat;

    /**
     * Minimal form: BTIs5G and DeviceType stay 0, and every version field, Model and Lon/Lat stay
     * null.
     */
    public ApiLamp(String name, String signCode, String mac, int isGateway) {
        Name = name;
        SignCode = signCode;
        Mac = mac;
        IsGateway = isGateway;
    }

    /**
     * Adds BtVersion, GatewayVersion and BTIs5G. This is the only constructor that sets
     * GatewayVersion.
     */
    public ApiLamp(String name, String signCode,String mac,String btVersion,String gatewayVersion,int isGateway,int BTIs5G) {
        Name = name;
        SignCode = signCode;
        Mac = mac;
        BtVersion = btVersion;
        GatewayVersion = gatewayVersion;
        IsGateway = isGateway;
        this.BTIs5G = BTIs5G;
    }


    /**
     * Sets VoiceVer and BMSVer but leaves CDS, Times, PirTime, PirLuminance and DeviceType unset.
     * This is the only constructor that sets VoiceVer.
     */
    public ApiLamp(String name, String signCode, String mac, String model, String btid, String mcuVersion, String btVersion, String btDate, int isGateway, String voiceVer, int BTIs5G, String BMSVer) {
        Name = name;
        SignCode = signCode;
        Mac = mac;
        Model = model;
        Btid = btid;
        McuVersion = mcuVersion;
        BtVersion = btVersion;
        BtDate = btDate;
        IsGateway = isGateway;
        VoiceVer = voiceVer;
        this.BTIs5G = BTIs5G;
        this.BMSVer = BMSVer;
    }

    /**
     * Same fields as the 15-argument constructor below plus BMSVer, but the trailing order is
     * deviceType, BMSVer, BTIs5G. Swapping deviceType and BTIs5G still compiles because both are
     * ints, so positional callers must follow this order.
     */
    public ApiLamp(String name, String signCode, String mac, String model, String CDS, String times, String pirTime, String pirLuminance, String btid, String mcuVersion, String btVersion, String btDate, int isGateway, int deviceType,String BMSVer,int BTIs5G) {
        Name = name;
        SignCode = signCode;
        Mac = mac;
        Model = model;
        this.CDS = CDS;
        Times = times;
        PirTime = pirTime;
        PirLuminance = pirLuminance;
        Btid = btid;
        McuVersion = mcuVersion;
        BtVersion = btVersion;
        BtDate = btDate;
        IsGateway = isGateway;
        this.BMSVer = BMSVer;
        DeviceType = deviceType;
        this.BTIs5G = BTIs5G;
    }

    /**
     * Sets CDS, Times, PirTime, PirLuminance and DeviceType, but leaves BMSVer, VoiceVer and
     * Lon/Lat null.
     */
    public ApiLamp(String name, String signCode,String mac,String model ,String CDS, String times, String pirTime,String pirLuminance,String btid,String mcuVersion,String btVersion,String btDate ,int isGateway,int deviceType,int BTIs5G) {
        Name = name;
        SignCode = signCode;
        Mac = mac;
        Model = model;
        this.CDS = CDS;
        Times = times;
        PirTime = pirTime;
        PirLuminance = pirLuminance;
        Btid = btid;
        McuVersion = mcuVersion;
        BtVersion = btVersion;
        BtDate = btDate;
        IsGateway = isGateway;
        DeviceType = deviceType;
        this.BTIs5G = BTIs5G;
    }

    /**
     * This is the only constructor that sets Lon and Lat. Its parameters DeviceType, Lon and Lat
     * shadow the fields of the same names, hence the this. prefix.
     */
    public ApiLamp(String name, String signCode,String mac,String model ,String CDS, String times, String pirTime,String pirLuminance,String btid,String mcuVersion,String btVersion,String btDate ,int isGateway,int DeviceType ,int BTIs5G, String Lon, String Lat) {
        Name = name;
        SignCode = signCode;
        Mac = mac;
        Model = model;
        this.CDS = CDS;
        Times = times;
        PirTime = pirTime;
        PirLuminance = pirLuminance;
        Btid = btid;
        McuVersion = mcuVersion;
        BtVersion = btVersion;
        BtDate = btDate;
        IsGateway = isGateway;
        this.DeviceType = DeviceType;
        this.BTIs5G = BTIs5G;
        this.Lon = Lon;
        this.Lat = Lat;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getModel() {
        // TextUtils.isEmpty covers both null and "", so callers never receive null. For example, a
        // lamp built with the 4-argument constructor returns "".
        if (!TextUtils.isEmpty(Model)) {
            return Model;
        }
        return "";
    }

    public void setIsGateway(int isGateway) {
        this.IsGateway = isGateway;
    }
}
