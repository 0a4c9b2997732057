package com.dalronex.light.ui.views.indexview;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Turns Chinese characters into their pinyin (without tones or spaces) for the letter index of
 * lists; other characters are kept. Below Android 10 the platform has no transliterator and the
 * text is returned unchanged.
 */
public class CharacterParser {
    private static CharacterParser characterParser;
    private Object transliterator;

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    /**
     * "张三" gives "zhangsan", "Tom" stays "Tom".
     */
    public synchronized String getSelling(String chs) {
        if (chs == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return chs;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); ) {
            int cp = chs.codePointAt(i);
            String one = new String(Character.toChars(cp));
            // Only Han characters are transliterated, so spaces of the original text stay as they are.
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                buffer.append(((Transliterator) transliterator).transliterate(one).trim());
            } else {
                buffer.append(one);
            }
            i += Character.charCount(cp);
        }
        return buffer.toString();
    }
}
