/*
 * Carries an area ID and a target name, with an optional auth code; only the area ID and the name
 * have getters.
 */
package com.dalronex.light.bean.share;

public class ApiShareTransferBean {

    String AreID;
    String toname;
    String AuthCode;

    public ApiShareTransferBean(String authCode,String areID, String toname){
        this.AuthCode=authCode;
        this.AreID=areID;
        this.toname=toname;
    }

    /**
     * AuthCode stays null when this constructor is used.
     */
    public ApiShareTransferBean(String areID, String toname){
        this.AreID=areID;
        this.toname=toname;
    }

    public String getAreID() {
        return AreID;
    }

    public String getToname() {
        return toname;
    }
}
