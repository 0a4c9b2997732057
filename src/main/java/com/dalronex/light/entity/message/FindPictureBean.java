/*
 * Holds one selectable text row with a check state, a date string and a fault type, all set and
 * read through plain accessors.
 */
package com.dalronex.light.entity.message;

public class FindPictureBean {

    private String Str;
    private boolean Check;
    private String Date;
    private String faultType;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getStr() {
        return Str;
    }

    public void setStr(String str) {
        Str = str;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        Check = check;
    }


    public String getFaultType() {
        return faultType;
    }

    public void setFaultType(String faultType) {
        this.faultType = faultType;
    }

    @Override
    public String toString() {
        // faultType is not included, so the logged output shows only Str, Check and Date, and a
        // null string field prints as null.
        return "FindPictureBean{" +
                "Str='" + Str + '\'' +
                ", Check=" + Check +
                ", Date='" + Date + '\'' +
                '}';
    }
}
