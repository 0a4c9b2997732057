/*
 * Static helpers convert between byte arrays, hex strings, integer lists and packed bit fields.
 * The merge methods build a string of '0' and '1' digits, most significant bit first, and pass it
 * to bitToByte. bitToByte reads that string as a signed byte, so their int results run from -128
 * to 127. No state is shared between calls.
 */
package com.dalronex.light.utils;

import android.os.Build;

import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 数据处理工具类
 */
public class DataHandlerUtils {

    /**
     * 追加字节
     *
     * @param bytes1 bytes1
     * @param bytes2 bytes2
     * @return bytes
     */
    public static byte[] addBytes(byte[] bytes1, byte[] bytes2) {
        // An empty or null tail returns bytes1 itself, the same array and not a copy; otherwise
        // the result is bytes1 then bytes2, e.g. {1,2} and {3} give {1,2,3}.
        if (bytes2 == null || bytes2.length == 0) {
            return bytes1;
        }

        byte[] bytes = new byte[bytes1.length + bytes2.length];
        System.arraycopy(bytes1, 0, bytes, 0, bytes1.length);
        System.arraycopy(bytes2, 0, bytes, bytes1.length, bytes2.length);
        return bytes;
    }


    /**
     * 字节数组转16进制
     *
     * @param bytes bytes
     * @return 字节数组转16进制
     */
    public static String bytesToHexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Null or empty input gives null, not an empty string, so callers must check before using
        // the result.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        for (byte aByte : bytes) {
            // Masking turns the signed byte into 0..255, so -1 becomes 255 and prints as "ff"
            // rather than a negative hex value.
            int i = aByte & 0xFF;
            String tmp = Integer.toHexString(i);
            // Single-digit values are zero-padded to keep two characters per byte, e.g. 0x0A gives
            // "a" and becomes "0a".
            if (tmp.length() < 2) {
                sb.append('0').append(tmp);
            } else {
                sb.append(tmp);
            }
        }
        // Uppercased with the default locale, e.g. {0x0A, (byte) 0xFF} gives "0AFF".
        return sb.toString().toUpperCase(Locale.getDefault());
    }


    /**
     * 获取字节的各个位，从bit0到bit7
     *
     * @param oneByte oneByte
     * @return List
     */
    public static List<Integer> getBit(byte oneByte) {
        // List index equals bit position, index 0 being the least significant bit, e.g. 0x05 gives
        // [1,0,1,0,0,0,0,0]; the sign extension of >> on a negative byte is removed by & 0x01, so
        // bit7 is still read correctly.
        List<Integer> dates = new ArrayList<>();
        dates.add(oneByte & 0x01);       //获取bit0
        dates.add((oneByte >> 1) & 0x01);//获取bit1
        dates.add((oneByte >> 2) & 0x01);//获取bit2
        dates.add((oneByte >> 3) & 0x01);//获取bit3
        dates.add((oneByte >> 4) & 0x01);//获取bit4
        dates.add((oneByte >> 5) & 0x01);//获取bit5
        dates.add((oneByte >> 6) & 0x01);//获取bit6
        dates.add((oneByte >> 7) & 0x01);//获取bit7
        return dates;
    }


    /**
     * 合并月：两个字节的低4位拼成一个字节
     *
     * @param dates dates
     * @param week  week
     */
    public static int mergeBitMonth(byte dates, byte week) {
        // The low nibble of dates becomes the high nibble of the result and the low nibble of week
        // the low nibble, e.g. dates 0x03 and week 0x0A give "00111010" = 58; if bit3 of dates is
        // set the result is negative, e.g. dates 0x08 and week 0 give -128.
        List<Integer> dateList = new ArrayList<>();
        dateList.add((dates >> 3) & 0x01);
        dateList.add((dates >> 2) & 0x01);
        dateList.add((dates >> 1) & 0x01);
        dateList.add((dates) & 0x01);

        List<Integer> weekList = new ArrayList<>();
        weekList.add((week >> 3) & 0x01);
        weekList.add((week >> 2) & 0x01);
        weekList.add((week >> 1) & 0x01);
        weekList.add((week) & 0x01);

        StringBuilder weeksAndDate = new StringBuilder();
        for (int i = 0; i < dateList.size(); i++) {
            weeksAndDate.append(dateList.get(i));
        }
        for (int i = 0; i < weekList.size(); i++) {
            weeksAndDate.append(weekList.get(i));
        }
        return bitToByte(String.valueOf(weeksAndDate));
    }

    /**
     * 合并时：hour的bit4作为最高位，week的低7位作为其余位
     *
     * @param hour hour
     * @param week week
     * @return int
     */
    public static int mergeBitHour(byte hour, byte week) {
        // Bit4 of hour goes to bit7 and bits 6..0 of week fill the rest, e.g. hour 0x10 and week
        // 0x05 give "10000101" = -123.
        List<Integer> hourList = new ArrayList<>();
        hourList.add((hour >> 4) & 0x01);

        List<Integer> weekList = new ArrayList<>();
        weekList.add((week >> 6) & 0x01);
        weekList.add((week >> 5) & 0x01);
        weekList.add((week >> 4) & 0x01);
        weekList.add((week >> 3) & 0x01);
        weekList.add((week >> 2) & 0x01);
        weekList.add((week >> 1) & 0x01);
        weekList.add(week & 0x01);

        StringBuilder weeksAndHour = new StringBuilder();
        for (int i = 0; i < hourList.size(); i++) {
            weeksAndHour.append(hourList.get(i));
        }
        for (int i = 0; i < weekList.size(); i++) {
            weeksAndHour.append(weekList.get(i));
        }
        return bitToByte(String.valueOf(weeksAndHour));
    }

    /**
     * 合并数据
     *
     * @param enable1 enable1
     * @param enable0 enable0
     * @return 合并数据
     */
    public static int mergeBitEnergy2(int enable1, int enable0) {
        // Only bit0 of each argument is used: enable0 lands in bit1 and enable1 in bit0, so the
        // result is 0..3, e.g. enable1 1 and enable0 0 give 1, and enable1 0 and enable0 1 give 2.
        List<Integer> energyList = new ArrayList<>();
        energyList.add(0);
        energyList.add(0);
        energyList.add(0);
        energyList.add(0);
        energyList.add(0);
        energyList.add(0);
        energyList.add((enable0) & 0x01);
        energyList.add((enable1) & 0x01);

        StringBuilder weeksAndHour = new StringBuilder();
        for (int i = 0; i < energyList.size(); i++) {
            weeksAndHour.append(energyList.get(i));
        }
        return bitToByte(String.valueOf(weeksAndHour));
    }

    /**
     * 合并数据
     *
     * @param enable2 enable2
     * @param enable1 enable1
     * @param enable0 enable0
     * @return 合并数据
     */
    public static int mergeBitEnergy3(int enable2, int enable1, int enable0) {
        // enable0 lands in bit2, enable1 in bit1 and enable2 in bit0, so the result is 0..7, e.g.
        // enable2 1, enable1 0 and enable0 1 give "00000101" = 5.
        List<Integer> energyList = new ArrayList<>();
        energyList.add(0);
        energyList.add(0);
        energyList.add(0);
        energyList.add(0);
        energyList.add(0);
        energyList.add((enable0) & 0x01);
        energyList.add((enable1) & 0x01);
        energyList.add((enable2) & 0x01);

        StringBuilder weeksAndHour = new StringBuilder();
        for (int i = 0; i < energyList.size(); i++) {
            weeksAndHour.append(energyList.get(i));
        }
        return bitToByte(String.valueOf(weeksAndHour));

    }


    /**
     * 合并数据
     *
     * @param enable0 enable0
     * @return 合并数据
     */
    public static int mergeBitBms(int enable0) {
        // The two low bits of enable0 are copied in the same order, so the result equals enable0 &
        // 0x03, e.g. 6 gives 2.
        List<Integer> energyList = new ArrayList<>();
        energyList.add(0);
        energyList.add(0);
        energyList.add(0);
        energyList.add(0);
        energyList.add(0);
        energyList.add(0);
        energyList.add((enable0 >> 1) & 0x01);
        energyList.add((enable0) & 0x01);

        StringBuilder weeksAndHour = new StringBuilder();
        for (int i = 0; i < energyList.size(); i++) {
            weeksAndHour.append(energyList.get(i));
        }
        return bitToByte(String.valueOf(weeksAndHour));

    }


    /**
     * 合并数据，每个参数取低2位
     *
     * @param energy1 energy1
     * @param energy0 energy0
     * @return 合并数据
     */
    public static int mergeBitEnergyScreen(int day, int way, int energy1, int energy0) {
        // Two bits from each argument: energy0 fills bits 7-6, energy1 bits 5-4, way bits 3-2 and
        // day bits 1-0. For example day 1, way 2, energy1 3 and energy0 0 give "00111001" = 57.
        // Any energy0 of 2 or more makes the result negative.
        List<Integer> screenList = new ArrayList<>();
        screenList.add(((energy0) >> 1) & 0x01);
        screenList.add(((energy0)) & 0x01);
        screenList.add(((energy1) >> 1) & 0x01);
        screenList.add(((energy1)) & 0x01);
        screenList.add(((way) >> 1) & 0x01);
        screenList.add(((way)) & 0x01);
        screenList.add(((day) >> 1) & 0x01);
        screenList.add(((day)) & 0x01);

        StringBuilder weeksAndHour = new StringBuilder();
        for (int i = 0; i < screenList.size(); i++) {
            weeksAndHour.append(screenList.get(i));
        }
        return bitToByte(String.valueOf(weeksAndHour));

    }

    /**
     * bytes转ArrayList
     *
     * @param bytes bytes
     * @return ArrayList
     */
    public static List<Integer> bytesToArrayList(byte[] bytes) {
        List<Integer> list = new ArrayList<>();
        // Order is kept and each byte becomes unsigned 0..255, e.g. (byte) -1 gives 255.
        for (byte aByte : bytes) {
            list.add(aByte & 0xFF);
        }
        return list;
    }

    /**
     * 转16进制
     *
     * @param i i
     * @return 转16进制
     */
    public static String numToHex8(int i) {

        // Byte.toUnsignedInt exists only from API 26, hence the version check; there -1 gives
        // "FF". On earlier versions a negative value reaches the formatter unchanged. Values above
        // 255 are not masked.
        if (i < 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            i = Byte.toUnsignedInt((byte) i);
        }

        return String.format("%02x", i).toUpperCase();
    }

    public static String numToHexB(byte i) {
        // Formatting a Byte with %x prints negative values as their unsigned byte, so (byte) -1
        // gives "FF".
        return String.format("%02x", i).toUpperCase();
    }

    /**
     * 取int的最低字节
     *
     * @param num num
     * @return 最低字节
     */
    public static byte int32ToBytes(int num) {
        byte[] data = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Each pass shifts byte i to the top and arithmetic-shifts it back down, so data holds
            // the bytes from most to least significant; e.g. 0x12345678 gives
            // {0x12,0x34,0x56,0x78} and 0x78 is returned.
            data[i] = (byte) (num << i * 8 >> 24);
        }
        return data[3];
    }


    /**
     * Convert hex string to byte[]
     *
     * @param hexString the hex string
     * @return byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Null or empty input gives null rather than an empty array.
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        // Trimming happens before the length is taken; uppercasing lets lower-case digits be read.
        hexString = hexString.trim().toUpperCase();
        // An odd-length string drops its last character, e.g. "ABC" yields the single byte 0xAB.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first character of each pair is the high nibble and the second the low nibble,
            // e.g. "1F" gives 0x1F.
            d[i] = (byte) (HexUtil.charToByte(hexChars[pos]) << 4 | HexUtil.charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static byte[] hexNumberToBytes(List<Integer> nums) {
        if (nums == null || nums.isEmpty()) {
            return null;
        }
        byte[] bytes = new byte[nums.size()];
        for (int i = 0; i < nums.size(); i++) {
            // Only the low eight bits survive, e.g. 255 becomes (byte) -1 and 256 becomes 0.
            bytes[i] = (byte) (nums.get(i) & 0xFF);
        }
        return bytes;
    }


    /**
     * 二进制转
     *
     * @param binary 二级制 10001100
     * @return type
     */
    public static byte bitToByte(String binary) {
        // Null input and any length other than 4 or 8 both return 0, so 0 cannot be told apart
        // from a real zero.
        if (binary == null) {
            return 0;
        }

        int length = binary.length();
        if (length != 8 && length != 4) {
            return 0;
        }
        // An 8-digit string starting with '1' has 256 taken off to give its signed value, e.g.
        // "10001100" = 140 gives -116; a 4-digit string gives 0..15. A character other than '0' or
        // '1' makes parseInt throw NumberFormatException, which is not caught here.
        int result = length == 8 ? (binary.charAt(0) == '0' ? Integer.parseInt(binary, 2) : Integer.parseInt(binary, 2) - 256) : Integer.parseInt(binary, 2);
        return (byte) result;
    }


    /**
     * 合并位：index作为最高位，type的低7位作为其余位
     *
     * @param type  type
     * @param index index
     */
    public static int mergeBit(int type, int index) {
        // index is appended as its decimal text above bits 6..0 of type, e.g. type 5 and index 1
        // give "10000101" = -123. An index other than 0 or 1 adds extra characters, e.g. 10 makes
        // nine, so bitToByte returns 0.
        StringBuilder result = new StringBuilder();
        for (int i = 7; i >= 0; i--) {
            if (i == 7) {
                result.append(index);
            } else {
                result.append((type >> i) & 0x01);
            }
        }
        return bitToByte(result.toString());
    }


}
