package com.clj.fastble.utils;

/**
 * Replacement for fastble's HexUtil: hex text of bytes and the value of one hex digit.
 */
public class HexUtil {

    private static final String DIGITS = "0123456789ABCDEF";

    public static String formatHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(DIGITS.charAt((b >> 4) & 0x0F)).append(DIGITS.charAt(b & 0x0F));
        }
        return sb.toString();
    }

    public static byte charToByte(char c) {
        return (byte) DIGITS.indexOf(Character.toUpperCase(c));
    }
}
