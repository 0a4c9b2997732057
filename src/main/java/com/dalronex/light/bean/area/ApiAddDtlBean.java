/*
 * Pairs a GroupID with an ApiLamp array, which is stored by reference, not copied.
 */
package com.dalronex.light.bean.area;

public class ApiAddDtlBean {
    String GroupID;
    ApiLamp[] Lamps;

    public ApiAddDtlBean(String groupID, ApiLamp[] lamps) {
        GroupID = groupID;
        Lamps = lamps;
    }
}
