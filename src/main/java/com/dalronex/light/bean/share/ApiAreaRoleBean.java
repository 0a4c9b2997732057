/*
 * Holds an area ID together with an all-pass flag and content text; the one-argument constructor
 * sets only the ID and leaves the flag 0 and the content null.
 */
package com.dalronex.light.bean.share;

public class ApiAreaRoleBean {

    String AreID;
    int IsAllPass;
    String Content;

    public ApiAreaRoleBean(String areID, int IsAllPass,String Content) {
        this.AreID=areID;
        this.IsAllPass=IsAllPass;
        this.Content=Content;
    }

    public ApiAreaRoleBean(String areID) {
        this.AreID=areID;
    }
}
