/*
 * Carries the Prefix, Name, SKey, Descirbe and AreID values from the constructor. The fields are
 * package-private with no accessors, so only code in this package can change them.
 */
package com.dalronex.light.bean.area;

public class ApiAddGroupBean {
    String Prefix;
    String Name;
    String SKey;
    String Descirbe;
    String AreID;

    public ApiAddGroupBean(String prefix, String name, String SKey, String descirbe, String areID) {
        Prefix = prefix;
        Name = name;
        this.SKey = SKey;
        Descirbe = descirbe;
        AreID = areID;
    }
}
