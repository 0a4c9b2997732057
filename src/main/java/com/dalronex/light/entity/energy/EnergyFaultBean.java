package com.dalronex.light.entity.energy;

/**
 * One fault row of an energy unit: its level and the text shown in the fault list.
 */
public class EnergyFaultBean {

    private final int faultLevel;
    private final String faultDesc;

    public EnergyFaultBean(int faultLevel, String faultDesc) {
        this.faultLevel = faultLevel;
        this.faultDesc = faultDesc;
    }

    public String getFaultDesc() {
        return faultDesc;
    }
}
