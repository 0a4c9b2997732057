/*
 * Holds one day of pedestrian flow data for a lamp: separate day and night counts, the lamp, group
 * and type the data belongs to, and the data and insertion dates. Fields are set and read through
 * plain accessors with no checks, and toString prints all of them.
 */
package com.dalronex.light.entity.message;

/**
 * 人流量数据
 */

public class MessagePirBean {

    /**
     * id is an int kept separately from the string Flow_ID, and it stays 0 until setId is called.
     */
    int id;
    /**
     * 流量数据 ID
     */
    String Flow_ID;
    /**
     * 流量数据关联路灯ID
     */
    String Flow_LampID;
    /**
     * 流量数据关联分组ID
     */
    String Flow_GroupID;
    /**
     * 流量数据关联路灯设备号
     */
    String Flow_LampSignCode;
    /**
     * 流量数据关联路灯类型
     */
    int Flow_LampType;
    /**
     * 白天人流量数值
     */
    int Day;
    /**
     * 夜晚人流量数值
     */
    int Night;
    /**
     * 数据日期
     */
    String PostDate;
    /**
     * 数据添加时间
     */
    String Flowt_AddTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFlow_ID() {
        return Flow_ID;
    }

    public void setFlow_ID(String flow_ID) {
        Flow_ID = flow_ID;
    }

    public String getFlow_LampID() {
        return Flow_LampID;
    }

    public void setFlow_LampID(String flow_LampID) {
        Flow_LampID = flow_LampID;
    }

    public String getFlow_GroupID() {
        return Flow_GroupID;
    }

    public void setFlow_GroupID(String flow_GroupID) {
        Flow_GroupID = flow_GroupID;
    }

    public String getFlow_LampSignCode() {
        return Flow_LampSignCode;
    }

    public void setFlow_LampSignCode(String flow_LampSignCode) {
        Flow_LampSignCode = flow_LampSignCode;
    }

    public int getFlow_LampType() {
        return Flow_LampType;
    }

    /**
     * Flow_LampType is an int code that this class gives no meaning.
     */
    public void setFlow_LampType(int flow_LampType) {
        Flow_LampType = flow_LampType;
    }

    /**
     * Day and Night are ints that default to 0, so a record with no counts set reads as zero
     * traffic rather than as missing data.
     */
    public int getDay() {
        return Day;
    }

    public void setDay(int day) {
        Day = day;
    }

    public int getNight() {
        return Night;
    }

    public void setNight(int night) {
        Night = night;
    }

    /**
     * PostDate and Flowt_AddTime are kept as strings. Nothing here parses or compares them, so
     * their format is whatever the setter received.
     */
    public String getPostDate() {
        return PostDate;
    }

    public void setPostDate(String postDate) {
        PostDate = postDate;
    }

    public String getFlowt_AddTime() {
        return Flowt_AddTime;
    }

    public void setFlowt_AddTime(String flowt_AddTime) {
        Flowt_AddTime = flowt_AddTime;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, starting with id.
        return "MessagePirBean{" +
                "id=" + id +
                ", Flow_ID='" + Flow_ID + '\'' +
                ", Flow_LampID='" + Flow_LampID + '\'' +
                ", Flow_GroupID='" + Flow_GroupID + '\'' +
                ", Flow_LampSignCode='" + Flow_LampSignCode + '\'' +
                ", Flow_LampType=" + Flow_LampType +
                ", Day=" + Day +
                ", Night=" + Night +
                ", PostDate='" + PostDate + '\'' +
                ", Flowt_AddTime='" + Flowt_AddTime + '\'' +
                '}';
    }
}
