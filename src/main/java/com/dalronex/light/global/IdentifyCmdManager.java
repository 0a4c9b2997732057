/*
 * Builds the byte frames the app sends to lights and recognizers. Every builder produces the same
 * layout: the two HEADER bytes, a class code, an address byte, a command byte from
 * IdentifyCmdEnum, a payload count, the payload, and a trailing CRC8 that CrcUtil.generalCrc8
 * computes over all the bytes before it. The earlier builders fill a fixed-size array by hand. The
 * later ones hand their payload to the private frame helper, which yields the same layout. No
 * field is ever written, so the static builders can be called in any order and from any thread.
 */
package com.dalronex.light.global;

import com.dalronex.light.enums.IdentifyCmdEnum;
import com.dalronex.light.utils.CrcUtil;
import com.dalronex.light.utils.DataHandlerUtils;

public class IdentifyCmdManager {

    /**
     * Leading bytes of every frame. They are only read, being copied into indexes 0 and 1 of each
     * buffer.
     */
    @SuppressWarnings("all")
    private static final byte[] HEADER = new byte[]{(byte) 0x55, (byte) 0xBB};
    /**
     * Class code for recognizer frames. It is above 127, so the (byte) cast stores it as -1 in
     * Java, which still puts the bit pattern 0xFF on the wire.
     */
    @SuppressWarnings("all")
    private static final int CODE_IDENTIFY = 0xFF;
    /**
     * Class code for the time frame. dataMeshUpdate and dataMeshCheck write this same value as a
     * literal rather than through this field.
     */
    @SuppressWarnings("all")
    private static final int CODE_TIME = 0xCF;
    /**
     * Class code shared by the energy, BMS, battery, alpha and wake builders.
     */
    @SuppressWarnings("all")
    private static final int CODE_ENERGY = 0xD0;
    /**
     * Class code shared by the WiFi name and password builders and the battery and GPS queries.
     */
    @SuppressWarnings("all")
    private static final int CODE_WIFI = 0xFD;
    /**
     * Class code shared by the scene, mode and speaker builders.
     */
    @SuppressWarnings("all")
    private static final int CODE_SPEAKER = 0xFE;
    /**
     * Class code shared by setDtlMode, bindDtlMode and setPwmMode.
     */
    @SuppressWarnings("all")
    private static final int CODE_DTL = 0xC1;

    /**
     * 设置光时光分
     *
     * @param type   设备类型
     * @param hour   时间
     * @param minute 分钟
     * @param sunH   光时
     * @param sunM   光分
     * @return CMD
     */
    public static byte[] dataSetTimeAll(int type, int hour, int minute, int sunH, int sunM) {
        // The payload is five bytes, so the buffer is 6 + 5 = 11 bytes and the result is 12 bytes.
        // Byte 3, the address slot in the other frames, is fixed at 0xFF here, and type becomes
        // the first payload byte. Each int is cast to a byte, so only its low 8 bits are sent:
        // hour 14 becomes 0x0E, while 300 would wrap to 44.
        int cnt = 5;
        byte[] data = new byte[cnt + 6];
        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) CODE_TIME;
        data[3] = (byte) 0xff;
        data[4] = IdentifyCmdEnum.ADJUST_TIME_ALL.getCmd();
        data[5] = (byte) cnt;
        data[6] = (byte) type;
        data[7] = (byte) hour;
        data[8] = (byte) minute;
        data[9] = (byte) sunH;
        data[10] = (byte) sunM;
        // The CRC covers all 11 bytes, header included. It is placed in a new array one byte
        // longer, because Java arrays can't grow.
        byte crc8 = CrcUtil.generalCrc8(data);
        byte[] crcData = new byte[data.length + 1];
        System.arraycopy(data, 0, crcData, 0, data.length);
        crcData[crcData.length - 1] = crc8;
        return crcData;
    }

    /**
     * 室内对象 设置情景 指令
     *
     * @param type  类型
     * @param level 级别
     * @param time  时间
     * @param word  情景对应值
     * @return CMD
     */
    public static byte[] dataSetScene(int type, int level, int time, int word, int index) {
        // Here byte 3 carries type rather than an address. The four payload bytes are level, time,
        // word and index in that order, giving an 11-byte result.
        int cnt = 4;
        byte[] data = new byte[cnt + 6];
        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) CODE_SPEAKER;
        data[3] = (byte) type;
        data[4] = IdentifyCmdEnum.SPEAKER_SCENE_SET.getCmd();
        data[5] = (byte) cnt;
        data[6] = (byte) level;
        data[7] = (byte) time;
        data[8] = (byte) word;
        data[9] = (byte) index;
        byte crc8 = CrcUtil.generalCrc8(data);
        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 室内情景模式切换
     *
     * @param type 模式 00-自动模式和情景模式 1-手动模式 2关闭灯
     * @return CMD
     */
    public static byte[] dataSpeakerMode(int address, int type, int index) {
        // The frame is built as a literal with the count fixed at 0x02 for type and index. The CRC
        // is computed over a second literal holding the same eight bytes, so any change to the
        // frame must be made in both arrays or the checksum won't match the bytes sent.
        int cmd = CODE_SPEAKER;
        int code = IdentifyCmdEnum.SPEAKER_MODE_SWITCH.getCmd();
        return new byte[]{HEADER[0], HEADER[1], (byte) cmd, (byte) address, (byte) code, 0x02, (byte) type, (byte) index, CrcUtil.generalCrc8(new byte[]{HEADER[0],HEADER[1],(byte) cmd, (byte) address, (byte) code, 0x02, (byte) type, (byte) index})};
    }

    /**
     * 设置室内情景模式数据
     *
     * @param h1 小时1
     * @return CMD
     */
    public static byte[] dataDtlModeSet(int address, int h1, int m1, int c1, int c2) {
        // cnt is a byte here, but it still sizes the array at 11 and is written straight into byte
        // 5.
        byte cnt = 0x05;
        byte cmd = (byte) CODE_SPEAKER;
        byte code = IdentifyCmdEnum.SPEAKER_MODE_SET.getCmd();
        byte[] data = new byte[cnt + 6];
        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = cmd;
        data[3] = (byte) address;
        data[4] = code;
        data[5] = cnt;
        data[6] = (byte) h1;
        data[7] = (byte) m1;
        data[8] = (byte) c1;
        // c2 is split low byte first. For 6500, 6500 % 256 = 100 (0x64) is sent first and 6500 /
        // 256 = 25 (0x19) second. For values above 65535, the cast of the high byte drops the
        // upper bits.
        data[9] = (byte) (c2 % 256);
        data[10] = (byte) (c2 / 256);
        byte crc8 = CrcUtil.generalCrc8(data);
        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * WIFI 名称
     *
     * @return cmd
     */
    @SuppressWarnings("all")
    public static byte[] setWifiName(int address, int tag, byte[] name) {
        // The count follows name.length, so a null name throws NullPointerException here. A name
        // longer than 255 bytes has its count wrapped by the byte cast.
        int cnt = name.length;
        byte[] data = new byte[6];
        int cmd = CODE_WIFI;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) address;
        // tag * 16 moves tag into the upper nibble of the command byte: tag 1 adds 0x10 and tag 2
        // adds 0x20. The sum is then cut to 8 bits.
        data[4] = (byte) (IdentifyCmdEnum.WIFI_SET_NAME.getCmd() + tag * 16);
        data[5] = (byte) cnt;

        // The six head bytes and name are combined by DataHandlerUtils.addBytes, and the CRC is
        // taken over that combined array.
        byte[] bytes = DataHandlerUtils.addBytes(data, name);
        byte crc8 = CrcUtil.generalCrc8(bytes);

        byte[] result = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, result, 0, bytes.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 设置WIFI密码
     *
     * @return cmd
     */
    @SuppressWarnings("all")
    public static byte[] setWifiPwd(int address, int tag, byte[] pwd) {
        // Same layout as setWifiName with WIFI_SET_PWD as the command. The tag shift, null check
        // and length wrap behave the same way.
        int cnt = pwd.length;
        byte[] data = new byte[6];
        int cmd = CODE_WIFI;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) address;
        data[4] = (byte) (IdentifyCmdEnum.WIFI_SET_PWD.getCmd() + tag * 16);
        data[5] = (byte) cnt;

        byte[] bytes = DataHandlerUtils.addBytes(data, pwd);
        byte crc8 = CrcUtil.generalCrc8(bytes);

        byte[] result = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, result, 0, bytes.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 查询电池电量
     *
     * @param addr address
     * @return CMD
     */
    @SuppressWarnings("all")
    public static byte[] getWifiBattery(int addr) {
        // Queries still carry a one-byte payload. Here it is 0, giving an 8-byte frame once the
        // CRC is added.
        int cnt = 1;
        byte[] data = new byte[cnt + 6];
        int cmd = CODE_WIFI;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.GET_BATTERY.getCmd();
        data[5] = (byte) cnt;
        data[6] = 0;

        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 查询GPS的定位地址
     *
     * @param addr address
     * @return CMD
     */
    @SuppressWarnings("all")
    public static byte[] getGpsInfo(int addr) {
        // Differs from getWifiBattery only in the GET_GPS_DATA command byte, and so in the CRC.
        int cnt = 1;
        byte[] data = new byte[cnt + 6];
        int cmd = CODE_WIFI;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.GET_GPS_DATA.getCmd();
        data[5] = (byte) cnt;
        data[6] = 0;

        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 设置单灯模式
     *
     * @param addr address
     * @param mode mode
     * @return CMD
     */
    @SuppressWarnings("all")
    public static byte[] setDtlMode(int addr, int mode, int value) {
        // The payload is mode then value, each cut to its low 8 bits. The address goes in byte 3.
        int cnt = 2;
        byte[] data = new byte[cnt + 6];
        int cmd = CODE_DTL;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.DTL_MODE_EXE.getCmd();
        data[5] = (byte) cnt;
        data[6] = (byte) mode;
        data[7] = (byte) value;

        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 设置单灯模式
     *
     * @param addr address
     * @param tag  tag
     * @param mode mode
     * @param cct  cct
     * @return cmd
     */
    @SuppressWarnings("all")
    public static byte[] bindDtlMode(int addr, int tag, int mode, int cct) {
        // The payload order is tag, mode, then cct as low byte and high byte.
        int cnt = 4;
        byte[] data = new byte[cnt + 6];
        int cmd = CODE_DTL;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.DTL_MODE_SET.getCmd();
        data[5] = (byte) cnt;
        data[6] = (byte) tag;
        data[7] = (byte) mode;
        // cct 3000 gives 3000 % 256 = 184 (0xB8) first and 3000 / 256 = 11 (0x0B) second.
        data[8] = (byte) (cct % 256);
        data[9] = (byte) (cct / 256);

        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * Builds a DTL-class frame with the ODM_SET_PWM command and a two-byte payload, mode then
     * pwmMode, each cut to 8 bits.
     */
    public static byte[] setPwmMode(int addr, int mode, int pwmMode) {
        int cnt = 2;
        byte[] data = new byte[cnt + 6];
        int cmd = CODE_DTL;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.ODM_SET_PWM.getCmd();
        data[5] = (byte) cnt;
        data[6] = (byte) mode;
        data[7] = (byte) pwmMode;

        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 获取节能灯能耗数据
     *
     * @param addr address
     * @return CMD
     */
    @SuppressWarnings("all")
    public static byte[] dataGetEnergyScreen(int addr) {
        // The payload byte is fixed at 1, not at 0 as in the WiFi queries, and callers can't
        // change it.
        int cnt = 1;
        byte[] data = new byte[cnt + 6];
        int cmd = CODE_ENERGY;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.ENERGY_GET_SCREEN.getCmd();
        data[5] = (byte) cnt;
        data[6] = (byte) 1;
        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 设置节能灯数据
     *
     * @param addr address
     * @param h1   h1
     * @param m1   m1
     * @param h2   h2
     * @param m2   m2
     * @param r    r
     * @return CMD
     */
    @SuppressWarnings("all")
    public static byte[] dataSetEnergyScreen(int addr, int h1, int m1, int h2, int m2, int r) {
        // The five payload bytes go in the order h1, m1, h2, m2, r, making a 12-byte frame.
        int cnt = 5;
        byte[] data = new byte[cnt + 6];
        int cmd = CODE_ENERGY;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.ENERGY_SET_SETTING.getCmd();
        data[5] = (byte) cnt;
        data[6] = (byte) h1;
        data[7] = (byte) m1;
        data[8] = (byte) h2;
        data[9] = (byte) m2;
        data[10] = (byte) r;

        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 获取电池BMS数据
     *
     * @param addr address
     * @return CMD
     */
    @SuppressWarnings("all")
    public static byte[] dataBatteryBms(int addr) {
        // Same fixed payload of 1 as dataGetEnergyScreen; only the ENERGY_GET_BMS command differs.
        int cnt = 1;
        byte[] data = new byte[cnt + 6];
        int cmd = CODE_ENERGY;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.ENERGY_GET_BMS.getCmd();
        data[5] = (byte) cnt;
        data[6] = (byte) 1;
        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 查询电池电压
     *
     * @param addr address
     * @param t    t
     * @return CMD
     */
    @SuppressWarnings("all")
    public static byte[] dataEnergyBattery(int addr, int t) {
        // The caller's t is the single payload byte, so only its low 8 bits are sent.
        int cnt = 1;
        byte[] data = new byte[cnt + 6];
        int cmd = CODE_ENERGY;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.ENERGY_GET_BATTERY.getCmd();
        data[5] = (byte) cnt;
        data[6] = (byte) t;
        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * app发送是否升级鱼BMS
     *
     * @param addr address
     * @param t    t
     * @return CMD
     */
    @SuppressWarnings("all")
    public static byte[] dataEnergyBmsUpdate(int addr, int t) {
        // t is the only payload byte under ENERGY_BMS_UPDATE.
        int cnt = 1;
        byte[] data = new byte[cnt + 6];
        int cmd = CODE_ENERGY;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.ENERGY_BMS_UPDATE.getCmd();
        data[5] = (byte) cnt;
        data[6] = (byte) t;
        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 获取_alpha_cmd0应用参数信息
     *
     * @param addr address
     * @return CMD
     */
    @SuppressWarnings("all")
    public static byte[] dataAlphaInfo(int addr) {
        // Sent under the energy class code with ALPHA_GET_INFO and a fixed payload of 1.
        int cnt = 1;
        byte[] data = new byte[cnt + 6];
        int cmd = CODE_ENERGY;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.ALPHA_GET_INFO.getCmd();
        data[5] = (byte) cnt;
        data[6] = 1;
        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 遥控器(_alpha_cmd0)APP 利用到的开关灯
     *
     * @param addr   addr
     * @param cmd    cmd
     * @param status status
     * @return CMD
     */
    @SuppressWarnings("all")
    public static byte[] dataAlphaControl(int addr, int cmd, int status) {
        // The parameter cmd is a payload byte, not the frame's command byte. The class code is
        // kept in cd so the names don't clash. The payload is cmd then status.
        int cnt = 2;
        byte[] data = new byte[cnt + 6];
        int cd = CODE_ENERGY;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.ALPHA_SET_CONTROL.getCmd();
        data[5] = (byte) cnt;
        data[6] = (byte) cmd;
        data[7] = (byte) status;
        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 能源灯 故障状态
     *
     * @param addr address
     * @return CMD
     */
    @SuppressWarnings("all")
    public static byte[] dataEnergyFault(int addr) {
        // The payload byte is 0, as in the WiFi queries.
        int cnt = 1;
        byte[] data = new byte[cnt + 6];
        int cmd = CODE_ENERGY;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.ENERGY_GET_FAULT.getCmd();
        data[5] = (byte) cnt;
        data[6] = 0;
        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 通知固件是否允许升级
     *
     * @param addr address
     * @return CMD
     */
    @SuppressWarnings("all")
    public static byte[] dataMeshUpdate(int addr, int type, int status) {
        int cnt = 2;
        byte[] data = new byte[cnt + 6];
        // Uses 0xCF, the value of CODE_TIME, as the class code. The payload is type then status.
        int cmd = 0xCF;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.MESH_UPDATE_CMD.getCmd();
        data[5] = (byte) cnt;
        data[6] = (byte) type;
        data[7] = (byte) status;
        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 查询升级大小
     *
     * @param addr address
     * @return CMD
     */
    @SuppressWarnings("all")
    public static byte[] dataMeshCheck(int addr) {
        // The payload is fixed at 0x05, 0x00 under MESH_UPDATE_OVER, so addr is the only input
        // that reaches the frame.
        int cnt = 2;
        byte[] data = new byte[cnt + 6];
        int cmd = 0xCF;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.MESH_UPDATE_OVER.getCmd();
        data[5] = (byte) cnt;
        data[6] = (byte) 0x05;
        data[7] = (byte) 0x00;
        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * 设置唤醒时间 0-5分钟  0-无
     *
     * @param addr   addr
     * @param minute min
     * @return CMD
     */
    @SuppressWarnings("all")
    public static byte[] dataWakeEnergy(int addr, int minute) {
        // minute is sent as one byte with command ALPHA_GET_CON. The documented 0 to 5 range is
        // not checked here.
        int cnt = 1;
        byte[] data = new byte[cnt + 6];
        int cmd = CODE_ENERGY;

        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) cmd;
        data[3] = (byte) addr;
        data[4] = IdentifyCmdEnum.ALPHA_GET_CON.getCmd();
        data[5] = (byte) cnt;
        data[6] = (byte) minute;
        byte crc8 = CrcUtil.generalCrc8(data);

        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        result[result.length - 1] = crc8;
        return result;
    }

    /**
     * Frame of the 55 BB layout: code, address, command, payload count, payload, CRC8.
     */
    private static byte[] frame(int code, int addr, byte cmd, byte... payload) {
        // The buffer is sized from payload.length, so an empty payload gives a 7-byte frame with
        // count 0. A payload over 255 bytes has its count wrapped by the cast. A null array passed
        // as payload throws NullPointerException.
        byte[] data = new byte[payload.length + 6];
        System.arraycopy(HEADER, 0, data, 0, 2);
        data[2] = (byte) code;
        data[3] = (byte) addr;
        data[4] = cmd;
        data[5] = (byte) payload.length;
        // The payload must be copied before the CRC is taken, so that the checksum covers it.
        System.arraycopy(payload, 0, data, 6, payload.length);
        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        // The CRC spans the 6 head bytes plus the payload, matching the hand-built methods above.
        result[result.length - 1] = CrcUtil.generalCrc8(data);
        return result;
    }

    /**
     * 语音灯 亮屏/息屏
     */
    public static byte[] dataSpeakerLcd(int addr, int on) {
        // on is cut to one byte, so frame returns an 8-byte result.
        return frame(CODE_SPEAKER, addr, IdentifyCmdEnum.SPEAKER_BRIGHT_SCREEN.getCmd(), (byte) on);
    }

    /**
     * 语音灯 询问状态(音量、无线充电)
     */
    public static byte[] dataSpeakerInfo(int addr) {
        // The payload is fixed at 0x01.
        return frame(CODE_SPEAKER, addr, IdentifyCmdEnum.SPEAKER_GET_STATE.getCmd(), (byte) 0x01);
    }

    /**
     * 语音灯 音量
     */
    public static byte[] dataSpeakerVoice(int addr, int volume) {
        // volume is sent as a single byte; values above 255 keep only their low 8 bits.
        return frame(CODE_SPEAKER, addr, IdentifyCmdEnum.SPEAKER_VOICE_SET.getCmd(), (byte) volume);
    }

    /**
     * 语音灯 无线充电开关
     */
    public static byte[] dataSpeakerCharging(int addr, int state) {
        return frame(CODE_SPEAKER, addr, IdentifyCmdEnum.SPEAKER_WIRELESS_CHARGING.getCmd(), (byte) state);
    }

    /**
     * 语音灯 天气播报
     */
    public static byte[] dataSpeakerWeather(int addr, int state) {
        return frame(CODE_SPEAKER, addr, IdentifyCmdEnum.SPEAKER_WEATHER_SET.getCmd(), (byte) state);
    }

    /**
     * 语音灯 模式设置: 模式、亮度、色温(低字节在前)
     */
    public static byte[] dataSpeakerModeSet(int addr, int mode, int light, int temp) {
        // temp is split low byte first: 4000 gives 4000 % 256 = 160 first and 4000 / 256 = 15
        // second.
        return frame(CODE_SPEAKER, addr, IdentifyCmdEnum.SPEAKER_MODE_SET.getCmd(), (byte) mode, (byte) light, (byte) (temp % 256), (byte) (temp / 256));
    }

    /**
     * 识别器 唤醒
     */
    public static byte[] dataAwakeIdentify(int addr) {
        // The payload is fixed at 0x01.
        return frame(CODE_IDENTIFY, addr, IdentifyCmdEnum.IDENTIFY_AWAKE.getCmd(), (byte) 0x01);
    }

    /**
     * 识别器 进入(1)/退出(0)绑定, sent to the module connected directly, so the address is 0xFF.
     */
    public static byte[] dataBindIdentify(int state) {
        // state is the only payload byte.
        return frame(CODE_IDENTIFY, 0xFF, IdentifyCmdEnum.IDENTIFY_BIND.getCmd(), (byte) state);
    }

    /**
     * 识别器 绑定场景: bind flag then three (scene code, hour, minute) slots.
     */
    public static byte[] dataBindScene(byte[] param) {
        // param is used as the whole payload, so its length sets the count byte. The slot layout
        // is not checked here.
        return frame(CODE_IDENTIFY, 0xFF, IdentifyCmdEnum.IDENTIFY_BIND_SCENE.getCmd(), param);
    }

    /**
     * 识别器 面板按键 key 0..3 绑定场景 code, 亮灯时长 h:m
     */
    public static byte[] dataSetPanel(int addr, int key, int code, int h, int m) {
        // The four payload bytes are key, code, h and m. A key outside 0..3 is not rejected here.
        return frame(CODE_IDENTIFY, addr, IdentifyCmdEnum.IDENTIFY_SET_PANEL.getCmd(), (byte) key, (byte) code, (byte) h, (byte) m);
    }

    /**
     * 识别器 喜好设置, cmd is one of SET_LIKE1..3, data its 5 bytes
     */
    public static byte[] dataSetLike(int addr, byte cmd, byte[] data) {
        // cmd goes straight into the command byte, and data's length becomes the count. Five bytes
        // give a 12-byte frame.
        return frame(CODE_IDENTIFY, addr, cmd, data);
    }

    /**
     * 识别器 获取电量
     */
    public static byte[] dataBatteryStatus(int addr) {
        // The payload is fixed at 0x01.
        return frame(CODE_IDENTIFY, addr, IdentifyCmdEnum.IDENTIFY_GET_BATTERY.getCmd(), (byte) 0x01);
    }

    /**
     * 识别器 获取故障
     */
    public static byte[] dataFaultStatus(int addr) {
        // The payload is fixed at 0x01.
        return frame(CODE_IDENTIFY, addr, IdentifyCmdEnum.IDENTIFY_GET_FAULT.getCmd(), (byte) 0x01);
    }

    /**
     * 识别器 删除用户 (the user's mobile number on the device)
     */
    public static byte[] dataDeleteUser(int addr, int num) {
        // num is cast to one byte, so a value above 255 keeps only its low 8 bits.
        return frame(CODE_IDENTIFY, addr, IdentifyCmdEnum.IDENTIFY_DELETE_USER.getCmd(), (byte) num);
    }

    /**
     * 删除识别器场景, sent to every recognizer (address 0xFF)
     */
    public static byte[] dataDeleteIdentify(int sceneCode) {
        // sceneCode is the only payload byte.
        return frame(CODE_IDENTIFY, 0xFF, IdentifyCmdEnum.IDENTIFY_DELETE_SCENE.getCmd(), (byte) sceneCode);
    }
}
