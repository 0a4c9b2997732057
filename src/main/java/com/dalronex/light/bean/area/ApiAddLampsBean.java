/*
 * Pairs a GroupID with a single ApiLamp, where ApiAddDtlBean holds an array.
 */
package com.dalronex.light.bean.area;

public class ApiAddLampsBean {
    String GroupID;
    ApiLamp Lamp;

    public ApiAddLampsBean(String groupID, ApiLamp lamp) {
        GroupID = groupID;
        Lamp = lamp;
    }
}
