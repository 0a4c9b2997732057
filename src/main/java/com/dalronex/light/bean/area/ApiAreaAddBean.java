/*
 * Holds AreName, AreAddress, ArePUrl and an int Type, all fixed by the single constructor, with no
 * accessors.
 */
package com.dalronex.light.bean.area;

public class ApiAreaAddBean {
    String AreName;
    String AreAddress;
    String ArePUrl;
    int Type;

    public ApiAreaAddBean(String areName, String areAddress, String arePUrl, int type) {
        AreName = areName;
        AreAddress = areAddress;
        ArePUrl = arePUrl;
        Type = type;
    }
}
