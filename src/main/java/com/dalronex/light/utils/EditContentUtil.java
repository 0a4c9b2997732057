package com.dalronex.light.utils;

/**
 * Checks on text typed by the user.
 */
public class EditContentUtil {

    /**
     * True when the text holds an emoji: a character outside the Basic Multilingual Plane, or one
     * of the BMP symbol, dingbat and joiner characters emoji are made of.
     */
    public static boolean containsEmoji(String content) {
        if (content == null) {
            return false;
        }
        for (int i = 0; i < content.length(); ) {
            int codePoint = content.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)   // 杂项符号、装饰符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)   // 箭头和星形
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)   // 变体选择符
                || codePoint == 0x200D                            // 零宽连接符
                || codePoint == 0x20E3;                           // 键帽
    }
}
