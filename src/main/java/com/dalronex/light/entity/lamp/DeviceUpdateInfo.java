/*
 * Carries one device's update data as a Serializable bean: its identity (lamp id, name, mac,
 * model), the current version strings for the ble, mcu, mcu lp and bms parts, and for each part a
 * latest version name and a download url. Values only pass through setters and getters; nothing
 * here compares versions or fetches urls. Two getters give defaults for empty values: getSignCode
 * stores "0" in place of a null or empty code, while getDeviceModel returns "" without changing
 * the field. toString prints the raw fields, so it may show null where a getter would return a
 * default.
 */
package com.dalronex.light.entity.lamp;

import android.text.TextUtils;

import java.io.Serializable;

public class DeviceUpdateInfo implements Serializable {
    
    
    private boolean oneKey;
    private String lampId;
    private String deviceName;
    private String deviceMac;
    private String deviceModel;//设备型号
    private String bleVersion;//蓝牙当前版本号
    private String mcuVersion;//MCU当前版本号 string
    private String mcuLpVersion;//MCU LP当前版本号 string
    /**
     * Current version, url and name are kept as separate strings per part (ble, mcu, mcu lp, bms),
     * and no method links them, so a caller must set each one itself.
     */
    private String bleVersionUrl;//蓝牙最新版本储存下载路径
    /**
     * bleVersionUrl2 is a second url for the ble part, kept beside bleVersionUrl; neither is ever
     * copied into the other, and each is set and read on its own.
     */
    private String bleVersionUrl2;//蓝牙最新版本储存下载路径
    private String mcuVersionUrl;//MCU最新版本储存下载路径
    private String mcuLpVersionUrl;//MCU LP最新版本储存下载路径
    private String bleVersionName;//蓝牙最新版本名字
    private String mcuVersionName;//MCU最新版本名字
    private String mcuLpVersionName;//MCU_LP最新版本名字
    private String gatewayVersionName;//灯版本号
    private String bmsVersion;
    private String bmsVersionUrl;
    private String bmsVersionName;
    private boolean mcuAuto;
    private boolean auto;//是否自动更新
    private boolean ble5g;
    /**
     * mcuOriginalVer is kept apart from mcuVersion; nothing in this class copies one into the
     * other.
     */
    private String mcuOriginalVer;
    /**
     * signCode has no default until getSignCode is first called; see that getter.
     */
    private String signCode;

    public boolean isOneKey() {
        return oneKey;
    }

    public void setOneKey(boolean oneKey) {
        this.oneKey = oneKey;
    }

    /**
     * Replaces a null or empty code with "0" and writes it back, so a read changes stored state:
     * after setSignCode(null), getSignCode() returns "0" and later reads return that stored "0". A
     * later setSignCode("") puts the empty value back until the next read.
     */
    public String getSignCode() {
        if (TextUtils.isEmpty(signCode))signCode="0";
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public String getBmsVersion() {
        return bmsVersion;
    }

    public void setBmsVersion(String bmsVersion) {
        this.bmsVersion = bmsVersion;
    }

    public String getBmsVersionUrl() {
        return bmsVersionUrl;
    }

    public void setBmsVersionUrl(String bmsVersionUrl) {
        this.bmsVersionUrl = bmsVersionUrl;
    }

    public String getBmsVersionName() {
        return bmsVersionName;
    }

    public void setBmsVersionName(String bmsVersionName) {
        this.bmsVersionName = bmsVersionName;
    }

    public boolean isMcuAuto() {
        return mcuAuto;
    }

    public void setMcuAuto(boolean mcuAuto) {
        this.mcuAuto = mcuAuto;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public boolean isBle5g() {
        return ble5g;
    }

    public void setBle5g(boolean ble5g) {
        this.ble5g = ble5g;
    }

    public String getMcuOriginalVer() {
        return mcuOriginalVer;
    }

    public void setMcuOriginalVer(String mcuOriginalVer) {
        this.mcuOriginalVer = mcuOriginalVer;
    }

    public String getBleVersionUrl2() {
        return bleVersionUrl2;
    }

    public void setBleVersionUrl2(String bleVersionUrl2) {
        this.bleVersionUrl2 = bleVersionUrl2;
    }

    public String getMcuLpVersion() {
        return mcuLpVersion;
    }
    
    public void setMcuLpVersion(String mcuLpVersion) {
        this.mcuLpVersion = mcuLpVersion;
    }
    
    public String getMcuLpVersionUrl() {
        return mcuLpVersionUrl;
    }
    
    public void setMcuLpVersionUrl(String mcuLpVersionUrl) {
        this.mcuLpVersionUrl = mcuLpVersionUrl;
    }
    
    public String getMcuLpVersionName() {
        return mcuLpVersionName;
    }
    
    public void setMcuLpVersionName(String mcuLpVersionName) {
        this.mcuLpVersionName = mcuLpVersionName;
    }
    
    public String getLampId() {
        return lampId;
    }
    
    public void setLampId(String lampId) {
        this.lampId = lampId;
    }
    
    public String getBleVersionUrl() {
        return bleVersionUrl;
    }
    
    public void setBleVersionUrl(String bleVersionUrl) {
        this.bleVersionUrl = bleVersionUrl;
    }
    
    public String getMcuVersionUrl() {
        return mcuVersionUrl;
    }
    
    public void setMcuVersionUrl(String mcuVersionUrl) {
        this.mcuVersionUrl = mcuVersionUrl;
    }
    
    public String getDeviceMac() {
        return deviceMac;
    }
    
    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }
    
    /**
     * Maps null or "" to "" only in the returned value and leaves the field as set, unlike
     * getSignCode, which writes its default back.
     */
    public String getDeviceModel() {
        return TextUtils.isEmpty(deviceModel)?"":deviceModel;
    }
    
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
    
    public String getBleVersion() {
        return bleVersion;
    }
    
    public void setBleVersion(String bleVersion) {
        this.bleVersion = bleVersion;
    }
    
    public String getMcuVersion() {
        return mcuVersion;
    }
    
    public void setMcuVersion(String mcuVersion) {
        this.mcuVersion = mcuVersion;
    }
    
    public String getBleVersionName() {
        return bleVersionName;
    }
    
    public void setBleVersionName(String bleVersionName) {
        this.bleVersionName = bleVersionName;
    }
    
    public String getMcuVersionName() {
        return mcuVersionName;
    }
    
    public void setMcuVersionName(String mcuVersionName) {
        this.mcuVersionName = mcuVersionName;
    }
    
    public String getDeviceName() {
        return deviceName;
    }
    
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    
    public String getGatewayVersionName() {
        return gatewayVersionName;
    }
    
    public void setGatewayVersionName(String gatewayVersionName) {
        this.gatewayVersionName = gatewayVersionName;
    }
    
    /**
     * Lists the identity, version, url and name fields plus ble5g and mcuOriginalVer; oneKey, the
     * bms fields, mcuAuto, auto and signCode do not appear, so values set there do not show in
     * this string.
     */
    @Override
    public String toString() {
        return "DeviceUpdateInfo{" + "lampId='" + lampId + '\'' + ", deviceName='" + deviceName + '\'' + ", deviceMac='" + deviceMac + '\'' + ", deviceModel='" + deviceModel + '\'' + ", bleVersion='" + bleVersion + '\'' + ", mcuVersion='" + mcuVersion + '\'' + ", mcuLpVersion='" + mcuLpVersion + '\'' + ", bleVersionUrl='" + bleVersionUrl + '\'' + ", bleVersionUrl2='" + bleVersionUrl2 + '\'' + ", mcuVersionUrl='" + mcuVersionUrl + '\'' + ", mcuLpVersionUrl='" + mcuLpVersionUrl + '\'' + ", bleVersionName='" + bleVersionName + '\'' + ", mcuVersionName='" + mcuVersionName + '\'' + ", mcuLpVersionName='" + mcuLpVersionName + '\'' + ", gatewayVersionName='" + gatewayVersionName + '\'' + ", ble5g=" + ble5g + ", mcuOriginalVer='" + mcuOriginalVer + '\'' + '}';
    }
}
