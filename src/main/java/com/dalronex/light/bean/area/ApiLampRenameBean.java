/*
 * Holds NewSignCode and NewName values, fixed at construction with no accessors.
 */
package com.dalronex.light.bean.area;

public class ApiLampRenameBean {
    String NewSignCode;
    String NewName;

    public ApiLampRenameBean(String newSignCode, String newName) {
        NewSignCode = newSignCode;
        NewName = newName;
    }
}
