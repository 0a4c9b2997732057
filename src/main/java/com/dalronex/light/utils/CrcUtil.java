/*
 * Checksum helpers over byte arrays: a bitwise CRC-8 using 0x07, plain unsigned byte sums kept in
 * a short or an int, the java.util.zip CRC-32, and a table-free CRC-16 with polynomial 0x1021 that
 * starts from 0xFFFF.
 */
package com.dalronex.light.utils;

import java.util.zip.CRC32;

public class CrcUtil {
    private static final String TAG = "tzz_CrcUtil";

    /**
     * Bits are read most significant first. Each step shifts crc left, xors 0x07 when the bit
     * shifted out was set, then xors 0x07 again when the data bit is set. An empty array gives 0.
     */
    public static byte generalCrc8(byte[] buff) {
        byte crc = 0;
        for (byte b : buff) {
            for (int i = 128; i != 0; i /= 2) {
                if ((crc & 0x80) != 0) {
                    crc *= 2;
                    crc ^= 7;
                } else {
                    crc *= 2;
                }

                if ((b & i) != 0) {
                    crc ^= 7;
                }
            }
        }
        return crc;
    }


    /**
     * 获取MCU校验值
     */
    public static short getMcuCrc16(byte[] bytes) {
        // Adds each byte as 0 to 255. Because the sum is a short, it wraps modulo 65536 and can be
        // negative. For example, 0xFF and 0x01 sum to 256.
        short res = 0;
        for (byte aByte : bytes) {
            byte bit = (byte) (aByte & 0x0FF);
            res += bit & 0x0FF;
        }

        LogUtils.v(TAG, "getMcuCrc16  >>> 原MCU校验值：" + res);
        return res;
    }

    /**
     * 获取MCU校验值，返回int
     */
    public static int getMcuCrc32(byte[] bytes) {
        // Same unsigned byte sum as getMcuCrc16, but held in an int, so it wraps only past 2^31.
        int res = 0;
        for (byte aByte : bytes) {
            byte bit = (byte) (aByte & 0x0FF);
            res += bit & 0x0FF;
        }

        LogUtils.v(TAG, "getMcuCrc32 >>> 原Bin校验值：" + res);
        return res;
    }

    /**
     * 32位 CRC校验值
     */
    public static int getCrc32Value(byte[] bytes) {
        CRC32 crc32 = new CRC32();
        crc32.update(bytes);
        LogUtils.v(TAG, "crc32.getValue() = " + crc32.getValue());
        // The unsigned 32-bit value is cast to int, so values of 0x80000000 and above become
        // negative.
        return (int) crc32.getValue();
    }

    public static short getCrc16Value(byte[] bytes) {
        int l = bytes.length;
        int res = 0xffff;
        for (int i = 0; i < l; i++) {
            // Each byte is processed by swapping res's two bytes, xoring in the data byte, folding
            // the high nibble of the low byte back in, and shifting it left by 12 and by 5. This
            // is the shift-and-xor form of polynomial 0x1021.
            int temp = (res >> 8 & 0x00ff | res << 8) & 0xffff;
            temp ^= ((bytes[i] & 0x00ff));
            temp &= 0xffff;
            temp ^= ((temp & 0x00ff) >> 4);
            temp &= 0xffff;
            temp ^= ((temp << 8) << 4);
            temp &= 0xffff;
            res = (temp ^ (((temp & 0x00ff) << 4) << 1)) & 0xffff;
        }
        LogUtils.v(TAG, "getCrc16Value校验值：" + Integer.toHexString(res));
        // Narrowing to short makes results of 0x8000 and above negative.
        return (short) res;
    }
}
