/*
 * Serializable record for one mobile entry of a recognizer: a number, a type code, a model string
 * and a logo string, plus an ID, an add time and an add user. RecognizerInfo and
 * RecognizerDetailBean hold arrays of these records.
 */
package com.dalronex.light.entity.identify;

import java.io.Serializable;

public class RecUser implements Serializable {
    String ID;
    int MobileNum;
    int MobileType;
    String MobileModel;
    String MobileLogo;
    String AddTime;
    String AddUser;
    /**
     * IosSign has no getter or setter and does not appear in toString.
     */
    String IosSign;


    /**
     * The only constructor sets the four mobile fields. ID, AddTime, AddUser and IosSign stay null
     * until their setters run or the values are filled in some other way.
     */
    public RecUser(int mobileNum, int mobileType, String mobileModel, String mobileLogo) {
        MobileNum = mobileNum;
        MobileType = mobileType;
        MobileModel = mobileModel;
        MobileLogo = mobileLogo;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getMobileNum() {
        return MobileNum;
    }

    public void setMobileNum(int mobileNum) {
        MobileNum = mobileNum;
    }

    public int getMobileType() {
        return MobileType;
    }

    public void setMobileType(int mobileType) {
        MobileType = mobileType;
    }

    public String getMobileModel() {
        return MobileModel;
    }

    public void setMobileModel(String mobileModel) {
        MobileModel = mobileModel;
    }

    public String getMobileLogo() {
        return MobileLogo;
    }

    public void setMobileLogo(String mobileLogo) {
        MobileLogo = mobileLogo;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getAddUser() {
        return AddUser;
    }

    public void setAddUser(String addUser) {
        AddUser = addUser;
    }

    /**
     * String fields are wrapped in single quotes, and a null prints as 'null'. For example, a new
     * RecUser(3, 1, "m", "l") shows ID='null'.
     */
    @Override
    public String toString() {
        return "RecUser{" +
                "ID='" + ID + '\'' +
                ", MobileNum=" + MobileNum +
                ", MobileType=" + MobileType +
                ", MobileModel='" + MobileModel + '\'' +
                ", MobileLogo='" + MobileLogo + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", AddUser='" + AddUser + '\'' +
                '}';
    }
}
