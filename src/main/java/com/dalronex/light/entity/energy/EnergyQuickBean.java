/*
 * Carries a group of values with no logic beyond getters, setters and toString. These are a
 * battery command and capacity, two power readings, four on/off flags and five raw bytes named
 * dataBack6 to dataBack10. It is Serializable so that EnergyPowerInfo, which holds one, can be
 * serialized with it.
 */
package com.dalronex.light.entity.energy;

import java.io.Serializable;

public class EnergyQuickBean implements Serializable {
    private int batteryCapacity;
    private int batteryCmd;
    /**
     * Java bytes are signed, so a byte of 0xFF is stored and returned as -1; mask with 0xFF to
     * read it as 0 to 255.
     */
    private byte dataBack10;
    private byte dataBack6;
    private byte dataBack7;
    private byte dataBack8;
    private byte dataBack9;
    /**
     * Flags default to false and ints to 0 until set, so a fresh bean cannot tell an unset value
     * from a real false or zero.
     */
    private boolean flagModule1;
    private boolean flagModule2;
    private boolean flagModule3;
    private boolean flagModule4;
    private int power1;
    private int power2;

    public byte getDataBack9() {
        return this.dataBack9;
    }

    public void setDataBack9(byte dataBack9) {
        this.dataBack9 = dataBack9;
    }

    public byte getDataBack10() {
        return this.dataBack10;
    }

    public void setDataBack10(byte dataBack10) {
        this.dataBack10 = dataBack10;
    }

    public int getPower1() {
        return this.power1;
    }

    public void setPower1(int power1) {
        this.power1 = power1;
    }

    public int getPower2() {
        return this.power2;
    }

    public void setPower2(int power2) {
        this.power2 = power2;
    }

    public byte getDataBack6() {
        return this.dataBack6;
    }

    public void setDataBack6(byte dataBack6) {
        this.dataBack6 = dataBack6;
    }

    public byte getDataBack7() {
        return this.dataBack7;
    }

    public void setDataBack7(byte dataBack7) {
        this.dataBack7 = dataBack7;
    }

    public byte getDataBack8() {
        return this.dataBack8;
    }

    public void setDataBack8(byte dataBack8) {
        this.dataBack8 = dataBack8;
    }

    public boolean isFlagModule1() {
        return this.flagModule1;
    }

    public void setFlagModule1(boolean flagModule1) {
        this.flagModule1 = flagModule1;
    }

    public boolean isFlagModule2() {
        return this.flagModule2;
    }

    public void setFlagModule2(boolean flagModule2) {
        this.flagModule2 = flagModule2;
    }

    public boolean isFlagModule3() {
        return this.flagModule3;
    }

    public void setFlagModule3(boolean flagModule3) {
        this.flagModule3 = flagModule3;
    }

    public boolean isFlagModule4() {
        return this.flagModule4;
    }

    public void setFlagModule4(boolean flagModule4) {
        this.flagModule4 = flagModule4;
    }

    public int getBatteryCmd() {
        return this.batteryCmd;
    }

    public void setBatteryCmd(int batteryCmd) {
        this.batteryCmd = batteryCmd;
    }

    public int getBatteryCapacity() {
        return this.batteryCapacity;
    }

    public void setBatteryCapacity(int batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    /**
     * Prints batteryCmd, batteryCapacity, the four flags and dataBack6 to dataBack8 only. power1,
     * power2, dataBack9 and dataBack10 do not appear in the output. Bytes print as signed
     * decimals, so 0xFF shows as -1.
     */
    public String toString() {
        return "EnergyQuickBean{batteryCmd=" + this.batteryCmd + ", batteryCapacity=" + this.batteryCapacity + ", flagModule1=" + this.flagModule1 + ", flagModule2=" + this.flagModule2 + ", flagModule3=" + this.flagModule3 + ", flagModule4=" + this.flagModule4 + ", dataBack6=" + this.dataBack6 + ", dataBack7=" + this.dataBack7 + ", dataBack8=" + this.dataBack8 + '}';
    }
}
