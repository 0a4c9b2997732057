/*
 * Builds the byte commands that an app sends to lamps over Bluetooth. Nothing here sends, stores
 * or parses data, and every method is static and keeps no state of its own. Most builders use one
 * frame layout: HEADER, two addressing bytes, a command code from BleCmdEnum, a length or index
 * byte, the payload, and one trailing byte from CrcUtil.generalCrc8 computed over everything
 * before it. Builders that take a byte[] pass the seven-byte prefix and the payload to
 * DataHandlerUtils.addBytes and size the final array from what it returns. The dataNet builders,
 * dataNetWorkIn, dataNetWorkOut and dataAwake return bare bodies with no HEADER and no CRC, while
 * the dataMcuLp builders append a CRC but no HEADER.
 */
package com.dalronex.light.global;

import com.dalronex.light.enums.BleCmdEnum;
import com.dalronex.light.utils.CrcUtil;
import com.dalronex.light.utils.DataHandlerUtils;

/**
 * Name  BleCmdManager
 * Description 蓝牙Make Manager介绍
 */

public class BleCmdManager {
    /**
     * These two bytes are copied into positions 0 and 1 of every HEADER-framed command. No shown
     * code writes to this array, and builders copy from it rather than returning it, so each
     * result is a fresh array.
     */
    private static final byte[] HEADER = {0x55, (byte) 0xAA};

    /**
     * 开启灯入网监测
     */
    public static byte[] dataCheckNetIn(int group) {
        byte[] buffer = new byte[5];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0x78;
        buffer[3] = 1;
        buffer[4] = (byte) group;

        // The CRC is computed over the five-byte buffer before it is copied into the longer array,
        // so the checksum byte is never part of its own input; every framed builder below follows
        // this order.
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data = new byte[6];
        System.arraycopy(buffer, 0, data, 0, 5);
        data[5] = crc;
        return data;
    }

    /**
     * 操作图灯入网
     *
     * @param mac       —— MAC 地址（前 8 位数字，每两位组成一个字节）
     * @param name      —— 名称（取前 4 字节）
     * @param currentGp —— 所属 id
     */
    public static byte[] dataNetWorkIn(String mac, String name, int currentGp) {
        byte[] data;
        byte[] macData = new byte[4];
        // Each pair of characters is packed into one byte by subtracting '0' from both, with the
        // first as the high nibble and the second as the low one. For a mac starting "12345678"
        // the bytes are 0x12, 0x34, 0x56 and 0x78.
        for (int i = 0; i < 4; i++) {
            int x = (mac.substring(i * 2, (i + 1) * 2).charAt(0) - '0') << 4;
            int y = mac.substring(i * 2, (i + 1) * 2).charAt(1) - '0';
            macData[i] = (byte) (x | y);
        }
        data = new byte[13];
        data[0] = BleCmdEnum.NetworkIn.getCmd();
        data[1] = (byte) 0xf0;
        data[2] = (byte) currentGp;
        System.arraycopy(macData, 0, data, 3, 4);
        data[7] = (byte) 1;
        data[8] = (byte) 30;
        // name.getBytes() uses the platform default charset, and at most four of its bytes are
        // copied. A shorter name leaves the remaining positions at their initial zero, so "ab"
        // fills bytes 9 and 10 and leaves 11 and 12 as 0.
        System.arraycopy(name.getBytes(), 0, data, 9, Math.min(name.getBytes().length, 4));
        return data;
    }

    /**
     * 操作灯退网
     */
    public static byte[] dataNetWorkOut(int currentGroup) {
        byte[] data;
        data = new byte[2];
        data[0] = BleCmdEnum.NetworkOut.getCmd();
        data[1] = (byte) currentGroup;
        return data;
    }

    /**
     * 唤醒灯
     */
    public static byte[] dataAwake() {
        byte[] data;
        data = new byte[3];
        data[0] = BleCmdEnum.AWAKEN.getCmd();
        data[1] = (byte) 2;
        data[2] = (byte) 1;
        return data;
    }

    /**
     * 获取 LampInfo
     */
    public static byte[] dataGetLampInfo(int deviceGroup) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) deviceGroup;
        buffer[4] = BleCmdEnum.GetLampInfo.getCmd();
        buffer[5] = 1;
        buffer[6] = (byte) 1;
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[8];
        System.arraycopy(buffer, 0, data, 0, 7);
        data[7] = crc;
        return data;
    }

    /**
     * 设置 感光值
     *
     * @param cds 感光值
     */
    public static byte[] dataSetCds(int targetGroup, int deviceGroup, int cds) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) targetGroup;
        if (targetGroup == 0xf0) {
            buffer[3] = (byte) deviceGroup;
        } else {
            buffer[3] = BleCmdEnum.SetCDS.getCmd();
        }
        buffer[4] = BleCmdEnum.SetCDS.getCmd();
        buffer[5] = 1;
        buffer[6] = (byte) cds;

        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[8];
        System.arraycopy(buffer, 0, data, 0, 7);
        data[7] = crc;
        return data;
    }

    /**
     * 获取灯的电池信息
     */
    public static byte[] dataBatteryStatus(int deviceGroup) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);

        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) deviceGroup;
        buffer[4] = BleCmdEnum.GetBatteryInfo.getCmd();
        buffer[5] = 1;
        buffer[6] = (byte) 1;
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[8];
        System.arraycopy(buffer, 0, data, 0, 7);
        data[7] = crc;
        return data;
    }

    /**
     * 故障信息
     */
    public static byte[] dataFaultStatus(int deviceGroup) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);

        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) deviceGroup;
        buffer[4] = BleCmdEnum.GetFaultInfo.getCmd();
        buffer[5] = 1;
        buffer[6] = (byte) 1;
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data = new byte[8];
        System.arraycopy(buffer, 0, data, 0, 7);
        data[7] = crc;
        return data;

    }

    /**
     * 开关灯
     *
     * @param on 开关参数
     */
    public static byte[] dataLightOff(int targetGroup, int deviceGroup, int on) {

        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) targetGroup;
        buffer[3] = (byte) deviceGroup;
        buffer[4] = BleCmdEnum.GROUP_COLLECT_CLOSE.getCmd();
        buffer[5] = 1;
        buffer[6] = (byte) on;
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[8];
        System.arraycopy(buffer, 0, data, 0, 7);
        data[7] = crc;

        return data;
    }

    /**
     * 获取 Make 中的软件版本号
     */
    public static byte[] dataGetVersion() {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;
        buffer[3] = BleCmdEnum.GetVersion.getCmd();
        buffer[4] = BleCmdEnum.GetVersion.getCmd();
        buffer[5] = 1;
        buffer[6] = (byte) 1;
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[8];
        System.arraycopy(buffer, 0, data, 0, 7);
        data[7] = crc;
        return data;
    }

    /**
     * Fixed eleven-byte frame addressed to F0 FF with UPDATE_MCU_BACK. Byte 5 holds 4, matching
     * the payload bytes at positions 6 to 9. It has no inputs, so it returns the same bytes on
     * each call.
     */
    public static byte[] dataMcuBack() {
        byte[] buffer = new byte[10];
        System.arraycopy(HEADER, 0, buffer, 0, 2);

        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) 0xff;
        buffer[4] = BleCmdEnum.UPDATE_MCU_BACK.getCmd();
        buffer[5] = 4;
        buffer[6] = 0;
        buffer[7] = (byte) 0xf0;
        buffer[8] = 0;
        buffer[9] = 0;
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[11];
        System.arraycopy(buffer, 0, data, 0, 10);
        data[10] = crc;
        return data;
    }

    /**
     * Nine-byte frame with Update_McuWare at positions 3 and 4 and a two-byte payload of 1 and 0;
     * byte 5 holds 2 to match.
     */
    public static byte[] dataMcu1() {
        // 修改固件步骤1
        byte[] buffer = new byte[8];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;
        buffer[3] = BleCmdEnum.Update_McuWare.getCmd();
        buffer[4] = BleCmdEnum.Update_McuWare.getCmd();
        buffer[5] = 2;
        buffer[6] = 1;
        buffer[7] = 0;
        byte crc = CrcUtil.generalCrc8(buffer);

        byte[] data;
        data = new byte[9];
        System.arraycopy(buffer, 0, data, 0, 8);
        data[8] = crc;
        return data;
    }

    /**
     * 修改固件步骤2
     *
     * @param data 固件数据
     */
    public static byte[] dataSetMcu(int displacement, byte[] data) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) 0xff;
        buffer[4] = BleCmdEnum.GetLampType.getCmd();
        buffer[5] = (byte) displacement;
        buffer[6] = (byte) data.length;
        // The addBytes result replaces buffer, so buffer.length below is the length of the framed
        // body, not 7.
        buffer = DataHandlerUtils.addBytes(buffer, data);
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data0;
        data0 = new byte[buffer.length + 1];
        System.arraycopy(buffer, 0, data0, 0, buffer.length);
        data0[buffer.length] = crc;
        return data0;
    }

    /**
     * 发送灯预加载升级状态
     *
     * @param c5 预加载状态标识（低字节在前，取两字节）
     */
    public static byte[] dataMcuLp1(long c5) {
        byte[] buffer = new byte[3];
        buffer[0] = BleCmdEnum.LP_ROM_UPDATE1.getCmd();
        buffer[1] = (byte) c5;
        buffer[2] = (byte) (c5 >> 8);
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[4];
        System.arraycopy(buffer, 0, data, 0, 3);
        data[3] = crc;
        return data;
    }

    /**
     * 发送 Make 预加载升级内容
     *
     * @param day   数据偏移
     * @param data0 升级包
     */
    public static byte[] dataMcuLp2(int day, byte[] data0) {
        // 拼接
        byte[] data = new byte[]{};
        data0 = DataHandlerUtils.addBytes(data0, data);
        byte crc = CrcUtil.generalCrc8(data0);
        byte[] data1;
        data1 = new byte[data0.length + 1];
        System.arraycopy(data0, 0, data1, 0, data0.length);
        data1[data0.length] = crc;
        return data1;
    }

    // 最后一个握手包
    public static byte[] dataMcuLpLast(int val0, byte[] crcTemp) {
        // 拼接
        crcTemp = DataHandlerUtils.addBytes(crcTemp, new byte[]{});
        byte crc = CrcUtil.generalCrc8(crcTemp);
        byte[] data;
        data = new byte[crcTemp.length + 1];
        System.arraycopy(crcTemp, 0, data, 0, crcTemp.length);
        data[crcTemp.length] = crc;
        return data;
    }

    /**
     * Name 发送结束 CMD
     */
    public static byte[] dataMcuLpEnd(byte[] crc0) {
        // 拼接
        byte[] data0 = new byte[]{BleCmdEnum.LP_ROM_UPDATE3.getCmd()};
        data0 = DataHandlerUtils.addBytes(data0, crc0);
        byte crc = CrcUtil.generalCrc8(data0);
        byte[] data;
        data = new byte[data0.length + 1];
        System.arraycopy(data0, 0, data, 0, data0.length);
        data[data0.length] = crc;
        return data;
    }

    /**
     * 请求灯状态
     */
    public static byte[] dataGetLampState(int deviceGroup) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) deviceGroup;
        buffer[4] = BleCmdEnum.GET_LAMP_STATE.getCmd();

        buffer[5] = 1;
        buffer[6] = (byte) 1;

        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[8];
        System.arraycopy(buffer, 0, data, 0, 7);
        data[7] = crc;
        return data;

    }

    /**
     * 发送 Name 灯 Make 复位灯
     *
     * @param deviceGroup Name 灯 分组编号
     */
    public static byte[] dataResetLamp(int deviceGroup) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;
        if (deviceGroup == 0xF0) {
            buffer[3] = (byte) 0xff;
        } else {
            buffer[3] = (byte) deviceGroup;
        }
        buffer[4] = BleCmdEnum.SCENE_LAMP_RESET.getCmd();
        buffer[5] = 1;
        buffer[6] = (byte) 0;
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[8];
        System.arraycopy(buffer, 0, data, 0, 7);
        data[7] = crc;
        return data;
    }

    /**
     * 情景切换
     *
     * @param target     目标分组，如果目标是某一组就写 0xF0,如果是某一个灯就写目标灯的分组
     * @param lampGroup  分组内变化的灯，然后根据 target 是否是 0xF0，来决定是某组的灯，还是单灯
     * @param sceneIndex 情景编号
     */
    public static byte[] dataSwitchApplyScene(int target, int lampGroup, int sceneIndex) {
        // 0xf0 是主模式
        byte[] buffer = new byte[8];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) target;
        if (target == 0xF0) {
            buffer[3] = (byte) lampGroup;
        } else {
            buffer[3] = (byte) 0xff;
        }
        buffer[4] = BleCmdEnum.APPLY_SCENE_SWITCH.getCmd();

        buffer[5] = 2;
        buffer[6] = (byte) sceneIndex;
        buffer[7] = (byte) lampGroup;
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data = new byte[9];
        System.arraycopy(buffer, 0, data, 0, 8);
        data[8] = crc;
        return data;
    }

    /**
     * 设置 Name 灯 Make
     *
     * @param isCollect    是否收藏
     * @param targetGroup  目标组
     * @param scene        情景编号
     * @param sceneTwinkle 情景闪烁
     */
    public static byte[] dataSetLampMode(int isCollect, int targetGroup, int scene, int sceneTwinkle) {
        byte[] buffer = new byte[9];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) targetGroup;// 目标模式组

        buffer[4] = BleCmdEnum.SCENE_LAMP_MODE2.getCmd();// Name 灯使用 Make

        buffer[5] = 3;
        buffer[6] = (byte) scene;
//		 情景序号
        buffer[7] = (byte) isCollect;
//		 是否收藏
        buffer[8] = (byte) sceneTwinkle;
//		 情景闪烁
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[10];
        System.arraycopy(buffer, 0, data, 0, 9);
        data[9] = crc;
        return data;
    }

    /**
     * 设置 Make 情景
     *
     * @param targetGroup 目标组
     * @param deviceGroup 灯所在组
     * @param scene       情景编号
     * @param isCollect   颜色信息
     */
    public static byte[] dataSetApplyMode(int targetGroup, int deviceGroup, int scene, int isCollect) {

        byte[] buffer = new byte[9];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;

        buffer[3] = (byte) deviceGroup;

        buffer[4] = BleCmdEnum.SCENE_LAMP_MODE2.getCmd();

        buffer[5] = 3;
        buffer[6] = (byte) scene;
        if (targetGroup == 0xF0) {
            buffer[7] = (byte) 0x00;
        } else {
            buffer[7] = (byte) targetGroup;
        }
        buffer[8] = (byte) isCollect;
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[10];
        System.arraycopy(buffer, 0, data, 0, 9);
        data[9] = crc;
        return data;
    }

    /**
     * 情景切换
     */
    public static byte[] dataSceneSwitch(int deviceGroup, int scene, int color0) {
        byte[] buffer = new byte[10];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf1;
        buffer[3] = (byte) 0xff;
        buffer[4] = BleCmdEnum.SCENE_SWITCH2.getCmd();

        buffer[5] = 4;
        buffer[6] = (byte) scene;
        buffer[7] = (byte) deviceGroup;
        // 低字节在前
        buffer[8] = (byte) (color0 % 256);
        buffer[9] = (byte) (color0 / 256);
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[11];
        System.arraycopy(buffer, 0, data, 0, 10);
        data[10] = crc;
        return data;
    }

    /**
     * 设置灯颜色
     *
     * @param scene 场景编号：对应情景编辑中的颜色 id
     * @param value 灯的色温值
     * @param force 亮度值
     */
    public static byte[] dataModeLight(int targetGroup, int scene, int value, int deviceGroup, int force, int sceneLight) {
        byte[] buffer = new byte[11];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xF0;
        buffer[3] = (byte) targetGroup;

        buffer[4] = BleCmdEnum.SCENE_WHITE_VIEW.getCmd();

        buffer[5] = 5;
        buffer[6] = (byte) deviceGroup;
//		 灯分组
        buffer[7] = (byte) scene;
//		 颜色
        buffer[8] = (byte) value;
        buffer[9] = (byte) force;
        buffer[10] = (byte) sceneLight;
//		 亮光

        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[12];
        System.arraycopy(buffer, 0, data, 0, 11);
        data[11] = crc;
        return data;
    }

    /**
     * 情景模式下做收藏处理
     *
     * @param targetGroup 目标组
     * @param scene       模式内的情景【用来区分第几个收藏】
     * @param content     收藏数据
     * @return 场景收藏
     */
    public static byte[] dataSceneModeSave(int targetGroup, int scene, byte[] content) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) targetGroup;
        buffer[4] = BleCmdEnum.SCENE_MODE_SAVE2.getCmd();

        buffer[5] = (byte) scene;
        buffer[6] = (byte) content.length;
        buffer = DataHandlerUtils.addBytes(buffer, content);

        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data0;
        data0 = new byte[buffer.length + 1];
        System.arraycopy(buffer, 0, data0, 0, buffer.length);
        data0[buffer.length] = crc;
        return data0;
    }

    /**
     * Same layout as dataSceneModeSave, with APPLY_SCENE_MODE_SAVE at position 4.
     */
    public static byte[] dataApplySceneModeSave(int targetGroup, int scene, byte[] content) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) targetGroup;
        buffer[4] = BleCmdEnum.APPLY_SCENE_MODE_SAVE.getCmd();
        buffer[5] = (byte) scene;
        buffer[6] = (byte) content.length;
        buffer = DataHandlerUtils.addBytes(buffer, content);

        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data0;
        data0 = new byte[buffer.length + 1];
        System.arraycopy(buffer, 0, data0, 0, buffer.length);
        data0[buffer.length] = crc;
        return data0;

    }

    /**
     * 情景 颜色 下对应的灯的亮度
     *
     * @param targetGroup 目标组
     * @param scene       模式内的情景【用来区分第几个收藏】
     * @param content     亮度参数
     */
    public static byte[] dataSceneParam(int targetGroup, int scene, byte[] content) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) targetGroup;
        buffer[4] = BleCmdEnum.SCENE_COLOR_VIEW.getCmd();
        buffer[5] = (byte) scene;
        buffer[6] = (byte) content.length;
        buffer = DataHandlerUtils.addBytes(buffer, content);
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data0;
        data0 = new byte[buffer.length + 1];
        System.arraycopy(buffer, 0, data0, 0, buffer.length);
        data0[buffer.length] = crc;
        return data0;
    }

    /**
     * 白模式下做收藏处理
     *
     * @param targetGroup 目标组
     * @param scene       区分第几个收藏
     * @param content     收藏数据
     */
    public static byte[] dataModeLightSave(int targetGroup, int scene, byte[] content) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) targetGroup;
        buffer[4] = BleCmdEnum.SCENE_MODE_SAVE_BACK.getCmd();
        buffer[5] = (byte) scene;
        buffer[6] = (byte) content.length;
        buffer = DataHandlerUtils.addBytes(buffer, content);
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data0;
        data0 = new byte[buffer.length + 1];
        System.arraycopy(buffer, 0, data0, 0, buffer.length);
        data0[buffer.length] = crc;
        return data0;
    }


    /**
     * 删除情景
     */
    public static byte[] dataDeleteScene(int deviceGroup, int targetGroup) {
        byte[] buffer = new byte[9];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf1;
        buffer[3] = (byte) 0xff;
        buffer[4] = BleCmdEnum.SCENE_LAMP_MODE2.getCmd();
        buffer[5] = 3;
        buffer[6] = (byte) targetGroup;
        buffer[7] = (byte) deviceGroup;
        buffer[8] = (byte) 0x00;

        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[10];
        System.arraycopy(buffer, 0, data, 0, 9);
        data[9] = crc;
        return data;
    }

    /**
     * 设置灯光效
     *
     * @param targetGroup 目标情景，如果目标是某一组就写 0xF0,如果是某一个灯就写目标灯的分组
     * @param deviceGroup 设备所在组
     * @param lightEffect 光效模式
     * @param force       亮度值
     * @param speed       速度值
     * @param color       颜色
     */
    public static byte[] dataEffectScene(int targetGroup, int deviceGroup, int lightEffect,
                                         int force, int speed, int color) {
        byte[] buffer = new byte[11];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) deviceGroup;
        buffer[4] = BleCmdEnum.EFFECT_SCENE_SET.getCmd();
        buffer[5] = 5;
//       光效组
        buffer[6] = (byte) targetGroup;
//		 光效实现模式
        buffer[7] = (byte) lightEffect;
//		 亮度值
        buffer[8] = (byte) force;
//		 速度值
        buffer[9] = (byte) speed;
//		 颜色
        buffer[10] = (byte) color;

        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[12];
        System.arraycopy(buffer, 0, data, 0, 11);
        data[11] = crc;
        return data;
    }

    /**
     * 删除光效
     */
    public static byte[] dataDeleteEffect(int targetGroup, int deviceGroup, int effectIndex) {
        byte[] buffer = new byte[8];
        System.arraycopy(HEADER, 0, buffer, 0, 2);

        if (targetGroup == 0xF1) {
            buffer[2] = (byte) 0xf1;
            buffer[3] = (byte) 0xff;
        } else {
            buffer[2] = (byte) 0xf0;
            buffer[3] = (byte) targetGroup;
        }
        buffer[4] = BleCmdEnum.EFFECT_SCENE_DELETE.getCmd();

        buffer[5] = 2;

        buffer[6] = (byte) deviceGroup;
        buffer[7] = (byte) effectIndex;
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[9];
        System.arraycopy(buffer, 0, data, 0, 8);
        data[8] = crc;
        return data;
    }

    /**
     * 删除情景
     */
    public static byte[] dataDeleteApplyScene(int deviceGroup, int sceneId) {
        byte[] buffer = new byte[9];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf1;
        buffer[3] = (byte) 0xff;
        buffer[4] = BleCmdEnum.SCENE_LAMP_MODE2.getCmd();
        buffer[5] = 3;
        buffer[6] = (byte) sceneId;
        buffer[7] = (byte) deviceGroup;
        buffer[8] = (byte) 0x00;
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[10];
        System.arraycopy(buffer, 0, data, 0, 9);
        data[9] = crc;
        return data;
    }

    /**
     * 发送灯光效
     */
    public static byte[] dataSceneEffectSwitch(int effectIndex, int scene) {
        byte[] buffer = new byte[8];
        System.arraycopy(HEADER, 0, buffer, 0, 2);

        buffer[2] = (byte) 0xf1;
        buffer[3] = (byte) 0xff;

        buffer[4] = BleCmdEnum.SCENE_EFFECT_SWITCH.getCmd();

        buffer[5] = 2;
        buffer[6] = (byte) effectIndex;
        buffer[7] = (byte) scene;
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[9];
        System.arraycopy(buffer, 0, data, 0, 8);
        data[8] = crc;
        return data;
    }

    /**
     * 情景效果下的 自定义保存
     *
     * @param targetGroup 目标组
     * @param scene       情景编号
     * @param content     收藏数据
     */
    public static byte[] dataApplySceneCustomSave(int targetGroup, int scene, byte[] content) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);

        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) targetGroup;
        buffer[4] = BleCmdEnum.APPLY_SCENE_WHITE_SAVE.getCmd();
        buffer[5] = (byte) scene;
        buffer[6] = (byte) content.length;
        buffer = DataHandlerUtils.addBytes(buffer, content);
        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data0;
        data0 = new byte[buffer.length + 1];
        System.arraycopy(buffer, 0, data0, 0, buffer.length);
        data0[buffer.length] = crc;
        return data0;
    }

    /**
     * 开启日夜模式
     *
     * @param targetGroup 目标组
     * @param nightMode   日夜模式
     */
    public static byte[] dataSyncLamp(int targetGroup, int nightMode) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) targetGroup;
        buffer[4] = BleCmdEnum.SET_LAMP_SYNC.getCmd();
        buffer[5] = 1;
        buffer[6] = (byte) nightMode;

        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[8];
        System.arraycopy(buffer, 0, data, 0, 7);
        data[7] = crc;
        return data;
    }

    /**
     * 设置 APN
     *
     * @param deviceGroup 本灯分组
     * @param ramp        参数
     * @param content     内容
     */
    public static byte[] dataSetApn(int deviceGroup, int ramp, byte[] content) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) 0xf0;
        buffer[3] = (byte) deviceGroup;
        buffer[4] = BleCmdEnum.SET_APN.getCmd();
        buffer[5] = (byte) ramp;
        buffer[6] = (byte) content.length;
        buffer = DataHandlerUtils.addBytes(buffer, content);

        byte crc = CrcUtil.generalCrc8(buffer);
        byte[] data;
        data = new byte[buffer.length + 1];
        System.arraycopy(buffer, 0, data, 0, buffer.length);
        data[buffer.length] = crc;

        return data;
    }

    /**
     * 组网下的应用模式指令
     *
     * @param targetGroup  目标组
     * @param deviceGroup  本灯分组
     * @param scene        情景
     * @param collectIndex 第几个收藏
     */
    public static byte[] dataNetApplyMode(int targetGroup, int deviceGroup, int scene, int collectIndex) {
        byte[] buffer = new byte[6];
        buffer[0] = (byte) 0xF0;

        buffer[1] = (byte) deviceGroup;

        buffer[2] = BleCmdEnum.SCENE_LAMP_MODE2.getCmd();

        buffer[3] = (byte) scene;

        if (targetGroup == 0xF0) {
            buffer[4] = (byte) 0x00;
        } else {
            buffer[4] = (byte) targetGroup;
        }
        buffer[5] = (byte) collectIndex;

        return buffer;
    }

    /**
     * 组网下的情景模式指令，使用 SCENE_LAMP_MODE2
     *
     * @param targetGroup  目标模式
     * @param deviceGroup  本灯分组
     * @param scene        情景
     * @param collectIndex 第几个收藏
     */
    public static byte[] dataNetSceneMode(int targetGroup, int deviceGroup, int scene, int collectIndex) {
        byte[] buffer = new byte[6];
        buffer[0] = (byte) 0xF0;

        buffer[1] = (byte) deviceGroup;

        buffer[2] = BleCmdEnum.SCENE_LAMP_MODE2.getCmd();

        buffer[3] = (byte) scene;

        if (targetGroup == 0xF0) {
            buffer[4] = (byte) 0x00;
        } else {
            buffer[4] = (byte) targetGroup;
        }

        buffer[5] = (byte) collectIndex;
        return buffer;
    }

    /**
     * 组网下的白模式收藏指令
     */
    public static byte[] dataNetLightSave(int flag, int value, int scene, int param1, int param2, int param3, int param4) {
        byte[] buffer;

        buffer = new byte[9];
        buffer[0] = (byte) 0xf0;
        buffer[1] = (byte) flag;
        buffer[2] = BleCmdEnum.SCENE_MODE_SAVE_BACK.getCmd();

        buffer[3] = (byte) scene;
        buffer[4] = (byte) value;

        buffer[5] = (byte) param1;
        buffer[6] = (byte) param2;
        buffer[7] = (byte) param3;
        buffer[8] = (byte) param4;

        return buffer;


    }

    /**
     * 发送白灯场景
     *
     * @param targetGroup 目标模式
     * @param deviceGroup 本灯分组
     * @param value       色温
     * @param colorIndex  颜色
     * @param force       亮度
     * @param light       亮度值
     */

    public static byte[] dataNetModeView(int targetGroup, int deviceGroup, int value, int colorIndex, int force, int light) {

        byte[] buffer;
        buffer = new byte[8];
        buffer[0] = (byte) 0xF0;
        buffer[1] = (byte) targetGroup;

        buffer[2] = BleCmdEnum.SCENE_WHITE_VIEW.getCmd();

        buffer[3] = (byte) colorIndex;
//		 颜色
        buffer[4] = (byte) deviceGroup;
//		 分组
        buffer[5] = (byte) value;
//		 色调

        buffer[6] = (byte) force;
        buffer[7] = (byte) light;
        return buffer;
    }

    /**
     * 组网下的光效设置指令
     */
    public static byte[] dataNetEffect(int scene, int flag, int value, int param1, int param2, int param3) {
        byte[] buffer;
        buffer = new byte[8];

        buffer[0] = (byte) 0xF0;
        buffer[1] = (byte) flag;
        buffer[2] = BleCmdEnum.EFFECT_SCENE_SET.getCmd();

        buffer[3] = (byte) scene;
        buffer[4] = (byte) value;
        buffer[5] = (byte) param1;
        buffer[6] = (byte) param2;
        buffer[7] = (byte) param3;
        return buffer;
    }

    /**
     * 删除光效
     *
     * @param effectIndex 第几个光效
     */
    public static byte[] dataNetDeleteEffect(int targetGroup, int deviceGroup, int effectIndex) {
        byte[] buffer;
        buffer = new byte[5];
        if (targetGroup == 0xF1) {
            buffer[0] = (byte) 0xF1;
            buffer[1] = (byte) 0xFF;
        } else {
            buffer[0] = (byte) 0xF0;
            buffer[1] = (byte) targetGroup;
        }
        buffer[2] = BleCmdEnum.EFFECT_SCENE_DELETE.getCmd();
        buffer[3] = (byte) deviceGroup;
        buffer[4] = (byte) effectIndex;
        return buffer;

    }

    /**
     * 控制 给所有组开始 状态收集
     */
    public static byte[] dataGroupCollectSwitch0() {
        byte crc;
        byte[] data;
        byte[] buffer0 = new byte[7];
        System.arraycopy(HEADER, 0, buffer0, 0, 2);
        buffer0[2] = (byte) 0xf1;
        buffer0[3] = (byte) 0xff;

        buffer0[4] = BleCmdEnum.GROUP_COLLECT_SWITCH.getCmd();
        buffer0[5] = (byte) 1;
        buffer0[6] = (byte) 0;

        crc = CrcUtil.generalCrc8(buffer0);
        data = new byte[8];
        System.arraycopy(buffer0, 0, data, 0, 7);
        data[7] = crc;

        return data;
    }

    /**
     * ODM 设置亮灯时间模式, sent in three frames (index 0..2)
     *
     * @param target      F0 addressed
     * @param deviceGroup 灯的编码
     * @param index       第几帧
     * @param content     该帧数据
     */
    public static byte[] dataSetOdmLight(int target, int deviceGroup, int index, byte[] content) {
        byte[] buffer = new byte[7];
        System.arraycopy(HEADER, 0, buffer, 0, 2);
        buffer[2] = (byte) target;
        buffer[3] = (byte) deviceGroup;
        buffer[4] = BleCmdEnum.SET_ODM_LIGHT.getCmd();
        buffer[5] = (byte) index;
        buffer[6] = (byte) content.length;
        buffer = DataHandlerUtils.addBytes(buffer, content);
        byte[] data0 = new byte[buffer.length + 1];
        System.arraycopy(buffer, 0, data0, 0, buffer.length);
        data0[buffer.length] = CrcUtil.generalCrc8(buffer);
        return data0;
    }
}
