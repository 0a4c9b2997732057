/*
 * Gathers a group identifier, the integer Operate, DeviceClass and Objective codes, and the
 * RecName and SceneName strings; the single constructor sets all six fields, and none has an
 * accessor.
 */
package com.dalronex.light.bean.identify;

public class ApiUploadLog {

    String GroupID;
    int Operate;
    int DeviceClass;
    String RecName;
    int Objective;
    String SceneName;

    public ApiUploadLog(String groupID, int operate, int deviceClass, String recName, int objective, String sceneName) {
        GroupID = groupID;
        Operate = operate;
        DeviceClass = deviceClass;
        RecName = recName;
        Objective = objective;
        SceneName = sceneName;
    }
}
