/*
 * Maps BLE command names to one-byte opcodes that getCmd returns. The codes have gaps and are not
 * all declared in ascending order, so a code cannot be derived from ordinal.
 */
package com.dalronex.light.enums;

public enum BleCmdEnum {
    SET_LAMP_SYNC((byte) 0x3b),
    //场景效果
    SCENE_EFFECT_SWITCH((byte)0x45),
    EFFECT_SCENE_SET((byte)0x47),
    EFFECT_SCENE_DELETE((byte)0x49),
    SCENE_WHITE_VIEW((byte)0x4b),
    APPLY_SCENE_WHITE_SAVE((byte)0x4c),
    SCENE_MODE_SAVE2((byte)0x4d),
    APPLY_SCENE_MODE_SAVE((byte)0x4e),
    SCENE_COLOR_VIEW((byte)0x4f),
    //入网
    NetworkIn((byte) 0x55),
    //出网
    NetworkOut((byte) 0x56),
    //唤醒
    AWAKEN((byte) 0x57),

    WorkINCon((byte) 0x79),//工作模式
    //本地版本信息
    GetVersion((byte) 0x7d),
    //获取灯具类型
    GetLampType((byte) 0x80),
    GetLampInfo((byte) 0x81),
    //请求电池容量
    GetBatteryInfo((byte) 0x8a),
    GetFaultInfo((byte) 0x8c),
    //取消收集模式
    GROUP_COLLECT_CLOSE((byte) 0x8f),
    Update_McuWare((byte) 0x91),
    //场景控制
    SCENE_LAMP_MODE((byte) 0x96),
    SCENE_SWITCH((byte) 0x97),
    SCENE_LAMP_RESET((byte)0x9F),
    /**
     * APPLY_SCENE_SWITCH (0x9E) is declared after SCENE_LAMP_RESET (0x9F), so declaration order
     * does not match code order here.
     */
    APPLY_SCENE_SWITCH((byte)0x9E),
    //启动收集模式
    GROUP_COLLECT_SWITCH0((byte) 0xa2),
    //设置传感器
    SetCDS((byte) 0xa3),
    //设置APN
    SET_APN((byte) 0xa4),
    //自动收集模式
    GROUP_COLLECT_SWITCH((byte) 0xa5),

    Update_Over((byte) 0xab),
    //灯状态信息
    GET_LAMP_STATE((byte) 0xad),
    //设置灯插值渐变
    SET_INTERIM_DIMMING((byte) 0xaf),
    /** 设置灯具亮度、色温、色溫層級上限*/
    SET_ODM_LIGHT((byte) 0xb5),

    /**场景2*/
    SCENE_LAMP_MODE2((byte) 0xb7),
    SCENE_MODE_SAVE_BACK((byte) 0xb8),
    SCENE_SWITCH2((byte) 0xb9),
    /**MCU升级*/
    UPDATE_MCU_BACK((byte) 0xbc),
    LP_ROM_UPDATE1((byte) 0xbd),
    LP_ROM_UPDATE2((byte) 0xbe),
    LP_ROM_UPDATE3((byte) 0xbf),

    /**
     * Highest code, 0xc0, which is stored as -64 because Java bytes are signed.
     */
    CHECK_MCU_UPDATE((byte) 0xc0);

    private final byte cmd;

    public byte getCmd() {
        return cmd;
    }

    /**
     * Takes an int and narrows it to a byte. Values of 0x80 and above become negative, for example
     * 0xad is stored as -83, so getting 0 to 255 back from getCmd needs & 0xff.
     */
    BleCmdEnum(int cmd) {
        this.cmd = (byte) cmd;
    }
}
