package com.dalronex.light.utils.colorconvert;

/**
 * Colour conversions for the lamp colour commands.
 */
public class Converter {

    /**
     * The hue of the colour as the lamps take it: one byte, 0..254 for 0..360 degrees
     * (255 marks an empty colour slot). Greys have hue 0.
     */
    public static int getH(RGB rgb) {
        float r = rgb.getRed() / 255f;
        float g = rgb.getGreen() / 255f;
        float b = rgb.getBlue() / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float hue;
        if (delta == 0) {
            hue = 0;
        } else if (max == r) {
            hue = 60 * (((g - b) / delta) % 6);
        } else if (max == g) {
            hue = 60 * (((b - r) / delta) + 2);
        } else {
            hue = 60 * (((r - g) / delta) + 4);
        }
        if (hue < 0) {
            hue += 360;
        }
        return Math.min(254, (int) (hue * 255 / 360));
    }
}
