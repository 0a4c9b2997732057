/*
 * Holds GroupID, Name, CollectSignCode and LampsID, set once by the constructor. The class has no
 * getters or setters.
 */
package com.dalronex.light.bean.area;

public class ApiAddCollectBean {
    String GroupID;
    String Name;
    String CollectSignCode;
    String LampsID;

    public ApiAddCollectBean(String groupID, String name, String collectSignCode, String lampsID) {
        GroupID = groupID;
        Name = name;
        CollectSignCode = collectSignCode;
        LampsID = lampsID;
    }
}
