/*
 * Pairs a LampID with its int Sort position.
 */
package com.dalronex.light.bean.area;

public class ApiLampOrder {
    String LampID;
    int Sort;

    public ApiLampOrder(String lampID, int sort) {
        LampID = lampID;
        Sort = sort;
    }
}
