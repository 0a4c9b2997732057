/*
 * Holds one lamp's parameter and telemetry snapshot as a serializable bean: identity strings,
 * lighting settings, mode and gateway codes, battery, solar and charging readings, alarm codes,
 * firmware versions and a TypeFunc object. Every member is a plain getter or setter with no
 * checks, so the ranges noted beside the fields are not enforced here. The one exception is
 * getLampProductType(), which replaces null with "". Many measurements are strings rather than
 * numbers, so any arithmetic needs parsing by the caller. toString() dumps the fields for logging.
 */
package com.dalronex.light.entity.lamp;

import java.io.Serializable;

/**
 * Fields are package-private apart from lampState, so same-package code can set them directly.
 * Since the class is Serializable, every field value, TypeFunc included, must be serializable for
 * the whole object to be written.
 */
public class LampParamInfo implements Serializable {
    String LampID;
    String LampSignCode;
    String LampName;//灯 名称
    String LampProductType;//灯型号
    // 灯设备类型
    //0，没有这个0这个值。
    //1、车枪灯;   2、表枪灯;   3、车插灯;   4、车筒灯;   5、车壁灯;   6、表插灯;   7、表筒灯   8、表壁灯   9。动车灯   10、景区灯
    int LampDeviceType;
    /**
     * Defaults to 2, the same as LampInfo's LampState. It is the only private field here, so other
     * classes reach it only through getLampState() and setLampState().
     */
    private int lampState = 2;//1为忙碌状态，枪灯编辑中，2为空闲，在线，3为断线离线.
    String LampMac;//灯 mac 地址
    String LampNetTag;//灯网络标签
    /**
     * The setter does not clamp this value, so a call with 2000 keeps 2000 even though that is
     * below the noted range.
     */
    int LampColorTemp;//灯 色温 范围 2500~6500
    int LampLuminance;//灯亮度
    /**
     * The colour channels are strings, not ints, so a value such as "220" must be parsed before
     * use and is null if never set; nothing here checks the 0~255 range.
     */
    String LampRValue;//灯 R 值范围 0~255  L6:220
    String LampGValue;//灯g 值范围 0~255  L6:246
    String LampBValue;//灯 b 值范围 0~255  L6:255
    /**
     * Manual control is code 0, which is also Java's default, so an instance that was never filled
     * reads as manual control.
     */
    int LampOnModel;//亮灯模式  0.手控  1.自控  2.定时  3.预留
    int LampCDSValue;//灯 电阻
    int LampPirTime;//灯 热释红外延时时间，单位分钟；  去掉
    int LampPirLuminance;//灯 热释红外延时亮度 范围 0~100; 改为车检亮度    去掉
    String LampAutoTimes;//自动模式参数(时分)设置：开灯时间  (灯更新此时间，不是自动执行此命令) 也就是报时
    /**
     * The value is held as text even though it counts minutes, so callers must parse it. For
     * example, 480, the upper bound noted, would mean eight hours after midnight.
     */
    String LampHandTimes;//手动模式参数（时分）设置：灯距离0点时间，单位分钟   //手控时间:5~480分钟
    int LampIsGateway;//灯 是否是网关 网关（半小时状态是亮的 非半小时状态是灭的），0. 不是。1.是
    int LampsIsGatewayDevice;//是否是网管下的设备，0.不是，1.没有网关是独立（上传到平台必有GateWay）
    int LampStatus;//灯 是否有故障
    /**
     * None of the listed states is 0, so a freshly built object holds a value outside 1 to 3 until
     * it is set.
     */
    int LampIsEnable;// 灯的状态（1、开启    2、关闭   3重启）
    /**
     * 0 is both the default and the normal state, so an unset object reads as normal power.
     */
    int LampPowerStatus;//枪灯上报电源状态 度电灯同步状态(0=正常 1=欠压 2=过压 )
    /**
     * Battery, charging and temperature readings are kept as strings exactly as they were set, so
     * units and parsing are up to the reader, who must also handle null.
     */
    String LampBatteryVoltage;//枪灯上报电池电压
    String LampsChargingVoltage;//枪灯上报充电电压
    String LampChargingCurrent;///枪灯上报充电电流
    String LampBatteryTemp;//车灯上报电池温度
    String LampBatterycapacity;//车灯上报电池容量
    String LampBatteryLossRate;//车灯上报电池损耗率
    String Lamps_BatteryHaveCount;//车灯上报电池剩余容量
    int LampBatteryAlarm;//枪灯上报电池告警
    int LampSolarPanelAlarm;//枪灯上报太阳能板告警；
    int LampPowerAlarm;//枪灯上报电源告警；
    int LampLEDPanelAlarm;//枪灯上报LED面板告警；
    /**
     * For this field and LampFaceSuning, any non-zero value means on, so test with != 0 rather
     * than == 1.
     */
    int LampSweeping;//枚举类型：0：没有开启扫街模式   其他：开启了扫街模式
    int LampFaceSuning;///枚举类型：0：没有开启面部识别   其他：开启了面部识别
    String LampFourGenerationVersion;//枪灯上报4G模块固件版本号；
    String LampReportTime;//枪灯上报的时间戳
    String LampBluetoothVersion;//枪灯上报蓝牙 版本
    String LampMCUVersion;//枪灯上报MCU 版本
    String Lamps_Solarvoltage;//太阳能电压
    String Lamps_BtDate;//上传到平台的日期
    String Lamps_BtId;//上传到平台的ID
    String BMSVer;// ；BMS版本号；
    /**
     * The field has the same name as its type, so inside this class a bare TypeFunc in an
     * expression names the field, not the class. The accessors spell the type out in full.
     */
    TypeFunc TypeFunc;
    /**
     * 0 is the default and the non-high/low case, so an unset object reads as a standard unit.
     */
    int Lamps_Up_LowSource;//度电灯同步状态 (0=非高低配 1=高配 2=低配)

    public String getBMSVer() {
        return BMSVer;
    }

    public void setBMSVer(String BMSVer) {
        this.BMSVer = BMSVer;
    }

    public String getLamps_BtDate() {
        return Lamps_BtDate;
    }

    public void setLamps_BtDate(String lamps_BtDate) {
        Lamps_BtDate = lamps_BtDate;
    }

    public String getLamps_BtId() {
        return Lamps_BtId;
    }

    public void setLamps_BtId(String lamps_BtId) {
        Lamps_BtId = lamps_BtId;
    }

    public String getLampID() {
        return LampID;
    }

    public void setLampID(String lampID) {
        LampID = lampID;
    }

    public String getLampSignCode() {
        return LampSignCode;
    }

    public void setLampSignCode(String lampSignCode) {
        LampSignCode = lampSignCode;
    }

    public String getLampName() {
        return LampName;
    }

    public void setLampName(String lampName) {
        LampName = lampName;
    }

    /**
     * Only null is replaced, and the "" is written back to the field. An empty string passes
     * through as is, and toString() after this call prints '' rather than null.
     */
    public String getLampProductType() {
        if (LampProductType == null) {
            LampProductType = "";
        }
        return LampProductType;
    }

    public void setLampProductType(String lampProductType) {
        LampProductType = lampProductType;
    }

    public int getLampDeviceType() {
        return LampDeviceType;
    }

    public void setLampDeviceType(int lampDeviceType) {
        LampDeviceType = lampDeviceType;
    }

    public String getLampMac() {
        return LampMac;
    }

    public void setLampMac(String lampMac) {
        LampMac = lampMac;
    }

    public int getLampColorTemp() {
        return LampColorTemp;
    }

    public void setLampColorTemp(int lampColorTemp) {
        LampColorTemp = lampColorTemp;
    }

    public int getLampLuminance() {
        return LampLuminance;
    }

    public void setLampLuminance(int lampLuminance) {
        LampLuminance = lampLuminance;
    }

    public String getLampRValue() {
        return LampRValue;
    }

    public void setLampRValue(String lampRValue) {
        LampRValue = lampRValue;
    }

    public String getLampGValue() {
        return LampGValue;
    }

    public void setLampGValue(String lampGValue) {
        LampGValue = lampGValue;
    }

    public String getLampBValue() {
        return LampBValue;
    }

    public void setLampBValue(String lampBValue) {
        LampBValue = lampBValue;
    }

    public int getLampOnModel() {
        return LampOnModel;
    }

    public void setLampOnModel(int lampOnModel) {
        LampOnModel = lampOnModel;
    }

    public int getLampCDSValue() {
        return LampCDSValue;
    }

    public void setLampCDSValue(int lampCDSValue) {
        LampCDSValue = lampCDSValue;
    }

    public int getLampPirTime() {
        return LampPirTime;
    }

    public void setLampPirTime(int lampPirTime) {
        LampPirTime = lampPirTime;
    }

    public int getLampPirLuminance() {
        return LampPirLuminance;
    }

    public void setLampPirLuminance(int lampPirLuminance) {
        LampPirLuminance = lampPirLuminance;
    }

    public String getLampAutoTimes() {
        return LampAutoTimes;
    }

    public void setLampAutoTimes(String lampAutoTimes) {
        LampAutoTimes = lampAutoTimes;
    }

    public String getLampHandTimes() {
        return LampHandTimes;
    }

    public void setLampHandTimes(String lampHandTimes) {
        LampHandTimes = lampHandTimes;
    }

    public int getLampIsGateway() {
        return LampIsGateway;
    }

    public void setLampIsGateway(int lampIsGateway) {
        LampIsGateway = lampIsGateway;
    }

    public int getLampIsEnable() {
        return LampIsEnable;
    }

    public void setLampIsEnable(int lampIsEnable) {
        LampIsEnable = lampIsEnable;
    }

    public String getLampBatteryVoltage() {
        return LampBatteryVoltage;
    }

    public void setLampBatteryVoltage(String lampBatteryVoltage) {
        LampBatteryVoltage = lampBatteryVoltage;
    }

    public String getLampsChargingVoltage() {
        return LampsChargingVoltage;
    }

    public void setLampsChargingVoltage(String lampsChargingVoltage) {
        LampsChargingVoltage = lampsChargingVoltage;
    }

    public String getLampChargingCurrent() {
        return LampChargingCurrent;
    }

    public void setLampChargingCurrent(String lampChargingCurrent) {
        LampChargingCurrent = lampChargingCurrent;
    }

    public String getLampBatteryTemp() {
        return LampBatteryTemp;
    }

    public void setLampBatteryTemp(String lampBatteryTemp) {
        LampBatteryTemp = lampBatteryTemp;
    }

    public String getLampBatterycapacity() {
        return LampBatterycapacity;
    }

    public void setLampBatterycapacity(String lampBatterycapacity) {
        LampBatterycapacity = lampBatterycapacity;
    }

    public String getLampBatteryLossRate() {
        return LampBatteryLossRate;
    }

    public void setLampBatteryLossRate(String lampBatteryLossRate) {
        LampBatteryLossRate = lampBatteryLossRate;
    }

    public String getLamps_BatteryHaveCount() {
        return Lamps_BatteryHaveCount;
    }

    public void setLamps_BatteryHaveCount(String lamps_BatteryHaveCount) {
        Lamps_BatteryHaveCount = lamps_BatteryHaveCount;
    }

    public int getLampBatteryAlarm() {
        return LampBatteryAlarm;
    }

    public void setLampBatteryAlarm(int lampBatteryAlarm) {
        LampBatteryAlarm = lampBatteryAlarm;
    }

    public int getLampSolarPanelAlarm() {
        return LampSolarPanelAlarm;
    }

    public void setLampSolarPanelAlarm(int lampSolarPanelAlarm) {
        LampSolarPanelAlarm = lampSolarPanelAlarm;
    }

    public int getLampPowerAlarm() {
        return LampPowerAlarm;
    }

    public void setLampPowerAlarm(int lampPowerAlarm) {
        LampPowerAlarm = lampPowerAlarm;
    }

    public int getLampLEDPanelAlarm() {
        return LampLEDPanelAlarm;
    }

    public void setLampLEDPanelAlarm(int lampLEDPanelAlarm) {
        LampLEDPanelAlarm = lampLEDPanelAlarm;
    }

    public int getLampSweeping() {
        return LampSweeping;
    }

    public void setLampSweeping(int lampSweeping) {
        LampSweeping = lampSweeping;
    }

    public int getLampFaceSuning() {
        return LampFaceSuning;
    }

    public void setLampFaceSuning(int lampFaceSuning) {
        LampFaceSuning = lampFaceSuning;
    }

    public String getLampFourGenerationVersion() {
        return LampFourGenerationVersion;
    }

    public void setLampFourGenerationVersion(String lampFourGenerationVersion) {
        LampFourGenerationVersion = lampFourGenerationVersion;
    }

    public String getLampReportTime() {
        return LampReportTime;
    }

    public void setLampReportTime(String lampReportTime) {
        LampReportTime = lampReportTime;
    }

    public String getLampBluetoothVersion() {
        return LampBluetoothVersion;
    }

    public void setLampBluetoothVersion(String lampBluetoothVersion) {
        LampBluetoothVersion = lampBluetoothVersion;
    }

    public String getLampMCUVersion() {
        return LampMCUVersion;
    }

    public void setLampMCUVersion(String lampMCUVersion) {
        LampMCUVersion = lampMCUVersion;
    }

    public String getLamps_Solarvoltage() {
        return Lamps_Solarvoltage;
    }

    public void setLamps_Solarvoltage(String lamps_Solarvoltage) {
        Lamps_Solarvoltage = lamps_Solarvoltage;
    }

    public int getLampState() {
        return lampState;
    }

    public void setLampState(int lampState) {
        this.lampState = lampState;
    }

    public com.dalronex.light.entity.lamp.TypeFunc getTypeFunc() {
        return TypeFunc;
    }

    public void setTypeFunc(com.dalronex.light.entity.lamp.TypeFunc typeFunc) {
        TypeFunc = typeFunc;
    }

    public String getLampNetTag() {
        return LampNetTag;
    }

    public void setLampNetTag(String lampNetTag) {
        LampNetTag = lampNetTag;
    }

    public int getLampsIsGatewayDevice() {
        return LampsIsGatewayDevice;
    }

    public void setLampsIsGatewayDevice(int lampsIsGatewayDevice) {
        LampsIsGatewayDevice = lampsIsGatewayDevice;
    }

    public int getLampStatus() {
        return LampStatus;
    }

    public void setLampStatus(int lampStatus) {
        LampStatus = lampStatus;
    }

    public int getLampPowerStatus() {
        return LampPowerStatus;
    }

    public void setLampPowerStatus(int lampPowerStatus) {
        LampPowerStatus = lampPowerStatus;
    }

    public int getLamps_Up_LowSource() {
        return Lamps_Up_LowSource;
    }

    public void setLamps_Up_LowSource(int lamps_Up_LowSource) {
        Lamps_Up_LowSource = lamps_Up_LowSource;
    }

    /**
     * Reads the fields directly, so a null LampProductType prints as null until
     * getLampProductType() has been called. BMSVer is the only field left out.
     */
    @Override
    public String toString() {
        return "LampParamInfo{" +
                "LampID='" + LampID + '\'' +
                ", LampSignCode='" + LampSignCode + '\'' +
                ", LampName='" + LampName + '\'' +
                ", LampProductType='" + LampProductType + '\'' +
                ", LampDeviceType=" + LampDeviceType +
                ", LampMac='" + LampMac + '\'' +
                ", LampNetTag='" + LampNetTag + '\'' +
                ", LampColorTemp=" + LampColorTemp +
                ", LampLuminance=" + LampLuminance +
                ", LampRValue='" + LampRValue + '\'' +
                ", LampGValue='" + LampGValue + '\'' +
                ", LampBValue='" + LampBValue + '\'' +
                ", LampOnModel=" + LampOnModel +
                ", LampCDSValue=" + LampCDSValue +
                ", LampPirTime=" + LampPirTime +
                ", LampPirLuminance=" + LampPirLuminance +
                ", LampAutoTimes='" + LampAutoTimes + '\'' +
                ", LampHandTimes='" + LampHandTimes + '\'' +
                ", LampIsGateway=" + LampIsGateway +
                ", LampsIsGatewayDevice=" + LampsIsGatewayDevice +
                ", LampStatus=" + LampStatus +
                ", LampIsEnable=" + LampIsEnable +
                ", LampPowerStatus=" + LampPowerStatus +
                ", LampBatteryVoltage='" + LampBatteryVoltage + '\'' +
                ", LampsChargingVoltage='" + LampsChargingVoltage + '\'' +
                ", LampChargingCurrent='" + LampChargingCurrent + '\'' +
                ", LampBatteryTemp='" + LampBatteryTemp + '\'' +
                ", LampBatterycapacity='" + LampBatterycapacity + '\'' +
                ", LampBatteryLossRate='" + LampBatteryLossRate + '\'' +
                ", Lamps_BatteryHaveCount='" + Lamps_BatteryHaveCount + '\'' +
                ", LampBatteryAlarm=" + LampBatteryAlarm +
                ", LampSolarPanelAlarm=" + LampSolarPanelAlarm +
                ", LampPowerAlarm=" + LampPowerAlarm +
                ", LampLEDPanelAlarm=" + LampLEDPanelAlarm +
                ", LampSweeping=" + LampSweeping +
                ", LampFaceSuning=" + LampFaceSuning +
                ", LampFourGenerationVersion='" + LampFourGenerationVersion + '\'' +
                ", LampReportTime='" + LampReportTime + '\'' +
                ", LampBluetoothVersion='" + LampBluetoothVersion + '\'' +
                ", LampMCUVersion='" + LampMCUVersion + '\'' +
                ", Lamps_Solarvoltage='" + Lamps_Solarvoltage + '\'' +
                ", Lamps_BtDate='" + Lamps_BtDate + '\'' +
                ", Lamps_BtId='" + Lamps_BtId + '\'' +
                ", TypeFunc=" + TypeFunc +
                ", lampState=" + lampState +
                ", Lamps_Up_LowSource=" + Lamps_Up_LowSource +
                '}';
    }
}
