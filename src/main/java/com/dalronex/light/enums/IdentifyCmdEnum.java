package com.dalronex.light.enums;

/**
 * Codes repeat across device families. 0x00 is used by GET_BATTERY, EMERGENCY_LIGHT_SWITCH,
 * DTL_MODE_SET, ENERGY_BIND_LAMP and MESH_UPDATE_INDEX, so a byte alone cannot be mapped back to
 * one constant.
 */
public enum IdentifyCmdEnum {
    //获取设备电量
    GET_BATTERY((byte) 0x00),
    //调整时间
    ADJUST_TIME_ALL((byte) 0x56),
    //音箱模式设置
    SPEAKER_MODE_SET((byte) 0x02),
    //模式切换
    SPEAKER_MODE_SWITCH((byte) 0x04),
    //无线充电
    SPEAKER_WIRELESS_CHARGING((byte) 0x06),
    //音箱天气设置
    SPEAKER_WEATHER_SET((byte) 0x08),
    //音箱语音设置
    SPEAKER_VOICE_SET((byte) 0x0A),
    //音箱场景设置
    SPEAKER_SCENE_SET((byte) 0x0C),
    //息屏/亮屏
    SPEAKER_BRIGHT_SCREEN((byte) 0x0E),
    //音箱询问
    SPEAKER_GET_STATE((byte) 0x10),

    /**应急灯**/
    //应急灯开关
    EMERGENCY_LIGHT_SWITCH((byte) 0x00),

    //大圆灯--模式设置
    DTL_MODE_SET((byte) 0x00),
    //大圆灯--模式执行
    DTL_MODE_EXE((byte) 0x02),
    //大圆灯--模式被其它灯具环境触发
    DTL_MODE_ENV((byte) 0x04),

    //大圆灯 ODM PWM调试
    ODM_SET_PWM((byte) 0x0c),

    //临时绑定灯具
    ENERGY_BIND_LAMP((byte) 0x00),
    //能量棒--获取电池信息
    ENERGY_GET_BATTERY((byte) 0x84),
    //能量棒--获取电池信息2
    ENERGY_GET_BATTERY2((byte) 0x94),
    //能量棒--获取报警信息
    ENERGY_GET_INFO((byte) 0x08),
    //能量棒--控制指令
    ENERGY_SET_CONTROL((byte) 0x0a),
    //能量棒--屏幕设置
    ENERGY_GET_SCREEN((byte) 0x0c),
    //能量棒--系统设置
    ENERGY_SET_SETTING((byte) 0x0e),
    //能量棒--直流设备信息
    ENERGY_GET_DC((byte) 0x10),
    //能量棒--RV直流设备信息
    ENERGY_GET_RV((byte) 0x12),
    //能量棒--交流设备信息
    ENERGY_GET_AC((byte) 0x14),
    //能量棒--USB_C设备信息
    ENERGY_GET_USB_C((byte) 0x16),
    //能量棒--USB_A设备信息
    ENERGY_GET_USB_A((byte) 0x18),
    //能量棒--获取功率
    ENERGY_GET_POWER((byte) 0x20),
    //能量棒--获取BMS
    ENERGY_GET_BMS((byte) 0x22),
    //能量棒--同步组员
    ENERGY_GET_SYNC((byte) 0x30),
    //能量棒--BMS升级
    ENERGY_BMS_UPDATE((byte) 0x50),
    //灯具命令升级
    MESH_UPDATE_CMD((byte) 0x54),
    //灯具升级包走前
    MESH_UPDATE_INDEX((byte) 0x0),
    //灯具升级包走后
    MESH_UPDATE_PAGE((byte) 0x5a),
    //灯具升级结束
    MESH_UPDATE_OVER((byte) 0x08),

    //WIFI配置
    //设置名称
    WIFI_SET_NAME((byte)0x80),
    //GPS数据通信
    GET_GPS_DATA((byte)0x90),
    //设置密码
    WIFI_SET_PWD((byte)0x82),

    //能量棒--获取故障信息
    ENERGY_GET_FAULT((byte) 0x02),

    //识别器--唤醒
    IDENTIFY_AWAKE((byte) 0x02),
    //识别器--进入/退出绑定
    IDENTIFY_BIND((byte) 0x04),
    //识别器--绑定场景
    IDENTIFY_BIND_SCENE((byte) 0x06),
    //识别器--面板按键
    IDENTIFY_SET_PANEL((byte) 0x08),
    //识别器--喜好设置1..3
    SET_LIKE1((byte) 0x0A),
    SET_LIKE2((byte) 0x0C),
    SET_LIKE3((byte) 0x0E),
    //识别器--获取电量
    IDENTIFY_GET_BATTERY((byte) 0x10),
    //识别器--获取故障
    IDENTIFY_GET_FAULT((byte) 0x12),
    //识别器--删除用户
    IDENTIFY_DELETE_USER((byte) 0x14),
    //识别器--删除场景
    IDENTIFY_DELETE_SCENE((byte) 0x16),


    //酒店--控制指令
    ALPHA_SET_CONTROL((byte) 0x24),
    //酒店--获取电池信息
    ALPHA_GET_INFO((byte) 0x88),
    //酒店--获取电池信息2
    ALPHA_GET_INFO2((byte) 0x98),
    //酒店--获取电池信息3
    ALPHA_GET_INFO3((byte) 0xA8),
    //酒店--获取所有信息
    ALPHA_GET_CON((byte) 0x2E),
    //酒店--获取所有信息4
    ALPHA_GET_INFO4((byte) 0xb8)
    ;

    /**
     * Values above 0x7f are kept as negative bytes: 0x84 is -124 and 0xb8 is -72.
     */
    private final byte cmd;

    public byte getCmd() {
        return cmd;
    }

    /**
     * The arguments are already bytes. They are widened to int and narrowed back unchanged.
     */
    IdentifyCmdEnum(int cmd) {
        this.cmd = (byte) cmd;
    }

}
