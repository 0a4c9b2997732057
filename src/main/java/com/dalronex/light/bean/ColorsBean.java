package com.dalronex.light.bean;

/**
 * One pixel of the colour wheel: its colour and its x/y position. Two beans are equal when their
 * colours are, whatever their positions, so a colour can be looked up with indexOf.
 */
public class ColorsBean {

    private final int color;
    private final int[] xy;

    public ColorsBean(int color, int[] xy) {
        this.color = color;
        this.xy = xy;
    }

    public int getColor() {
        return color;
    }

    public int[] getXy() {
        return xy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ColorsBean)) return false;
        return color == ((ColorsBean) o).color;
    }

    @Override
    public int hashCode() {
        return color;
    }
}
