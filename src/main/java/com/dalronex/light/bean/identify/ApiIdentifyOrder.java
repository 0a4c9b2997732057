/*
 * Pairs a RecID with an integer IndexID and Type, all set once by the constructor.
 */
package com.dalronex.light.bean.identify;

public class ApiIdentifyOrder {

    String RecID;
    int IndexID;
    int Type;

    public ApiIdentifyOrder(String recID, int indexID, int type) {
        RecID = recID;
        IndexID = indexID;
        Type = type;
    }
}
