/*
 * Holds MainName, AreID and F_username from the constructor. Only AreID is readable through a
 * getter, and the other two have no accessor.
 */
package com.dalronex.light.bean.area;

public class ApiUnbindAreaBean {
    String MainName;
    String AreID;
    String F_username;

    public ApiUnbindAreaBean(String mainName, String areID, String f_username) {
        MainName = mainName;
        AreID = areID;
        F_username = f_username;
    }

    public String getAreID() {
        return AreID;
    }
}
