/*
 * Holds one speaker mode: a mode number fixed in the constructor, plus luminance, colour
 * temperature and an on flag that can be changed. clone makes a field-by-field copy, so a caller
 * can change a copy's luminance, colour temperature or on flag without touching the source.
 * toString lists all four fields.
 */
package com.dalronex.light.entity.speaker;

import java.io.Serializable;

public class SpeakerModeBean implements Cloneable, Serializable {
    /**
     * Final with no setter, so the mode number cannot change after construction, and a clone keeps
     * the same value.
     */
    private final int modeState;
    private int luminance;
    private int colorTemp;
    /**
     * The constructor does not set this, so it stays false until setOn is called.
     */
    private boolean on;

    public SpeakerModeBean(int modeState, int luminance, int colorTemp) {
        this.modeState = modeState;
        this.luminance = luminance;
        this.colorTemp = colorTemp;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public int getLuminance() {
        return luminance;
    }

    public void setLuminance(int luminance) {
        this.luminance = luminance;
    }

    public int getModeState() {
        return modeState;
    }

    public int getColorTemp() {
        return colorTemp;
    }

    public void setColorTemp(int colorTemp) {
        this.colorTemp = colorTemp;
    }

    @Override
    public Object clone() {
        // Object.clone throws CloneNotSupportedException only when Cloneable is missing, and this
        // class implements it. If the exception did occur, the trace would go to stderr and null
        // would be returned.
        SpeakerModeBean modeBean = null;
        try {
            modeBean = (SpeakerModeBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace(System.err);
        }
        return modeBean;
    }

    @Override
    public String toString() {
        return "SpeakerModeBean{" +
                "modeState=" + modeState +
                ", luminance=" + luminance +
                ", colorTemp=" + colorTemp +
                ", on=" + on +
                '}';
    }
}
