package com.dalronex.light.global;

/**
 * Fixed values for firmware updates and model-dependent screens. Model lists hold the model
 * strings a device reports (see Global); membership is tested with Arrays.asList(..).contains.
 */
public class Constant {

    /**
     * Device model given to a device found in its bootloader. The same strings are the
     * F_DeviceModel keys of the OTA firmware rows. "OTA5".startsWith(DEVICE_OTA) holds, so both
     * take the OTA path.
     */
    public static final String DEVICE_OTA = "OTA";
    public static final String DEVICE_OTA5 = "OTA5";
    /** 5G 蓝牙引导程序名称前缀，以 Global.PrefStr2 开头 */
    public static final String PrefStrOta5 = Global.PrefStr2 + "5";

    /** 电量不低于 10% 即可升级的型号 */
    public static final String[] UPDATE_LAMP_TYPES = {Global.ModelGps, Global.ModelOdm2, "AL-01", "AL-02"};

    /** 故障页隐藏电源和灯板的型号 */
    public static final String[] FAULT_BATTERY_TYPES = {"BT-01", "BT-02"};
    /** 故障页隐藏灯板的型号 */
    public static final String[] FAULT_LED_GONE = {Global.ModelOdm2, "WL-01"};
    /** 可显示灯板故障的区域灯型号 */
    public static final String[] FAULT_LED_TYPES = {"AL-01", "AL-02"};

    /** 支持光感 (ALS) 设置的型号，使用 ModeCustomOdm2Activity */
    public static final String[] SET_ALS_TYPES = {Global.ModelOdm2};
}
