/*
 * Holds an EneID string with int IndexID and Type values, set once by the constructor and exposed
 * by no accessor.
 */
package com.dalronex.light.bean.energy;

public class ApiEnergyOrder {
    String EneID;
    int IndexID;
    int Type;

    public ApiEnergyOrder(String eneID, int indexID, int type) {
        EneID = eneID;
        IndexID = indexID;
        Type = type;
    }
}
