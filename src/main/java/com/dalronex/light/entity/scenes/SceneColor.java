package com.dalronex.light.entity.scenes;

/**
 * One tile of the custom colour grid. A colour tile holds its ARGB value and whether it is the
 * selected one; the "+" tile (isAdd) only opens the colour picker and has no colour.
 */
public class SceneColor {

    private final int colorIndex;
    private int color;
    private boolean select;
    private final boolean isAdd;

    public SceneColor(int colorIndex, int color, boolean select) {
        this.colorIndex = colorIndex;
        this.color = color;
        this.select = select;
        this.isAdd = false;
    }

    public SceneColor(int colorIndex, boolean isAdd) {
        this.colorIndex = colorIndex;
        this.isAdd = isAdd;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isAdd() {
        return isAdd;
    }
}
