/*
 * Holds one recognition record: who operated which recognizer, on which object and scene, with its
 * group ID and time, all exposed through plain accessors.
 */
package com.dalronex.light.entity.identify;

import java.io.Serializable;

/**
 * 识别记录子实体
 */

public class RecognizerLogBean implements Serializable {
    /**
     * Fields have no access modifier, so classes in this package can read and write them directly,
     * bypassing the accessors; the int fields are 0 when never set.
     */
    int Operate;//操作方式
    int DeviceClass;
    int Objective;//被控对象
    String ID;
    String GroupID;//组ID
    String RecName;//识别仪名称
    String UserName;//操作者
    String SceneName;
    /**
     * Kept as text, so any date format comes from whoever sets it, and no parsing or ordering is
     * done here.
     */
    String AddTime;//识别时间

    public int getOperate() {
        return Operate;
    }

    public void setOperate(int operate) {
        Operate = operate;
    }

    public int getDeviceClass() {
        return DeviceClass;
    }

    public void setDeviceClass(int deviceClass) {
        DeviceClass = deviceClass;
    }

    public int getObjective() {
        return Objective;
    }

    public void setObjective(int objective) {
        Objective = objective;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public String getRecName() {
        return RecName;
    }

    public void setRecName(String recName) {
        RecName = recName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSceneName() {
        return SceneName;
    }

    public void setSceneName(String sceneName) {
        SceneName = sceneName;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }
}
