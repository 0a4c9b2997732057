/*
 * Holds a group identifier plus a time range, a page/perpage pair, or both; which fields get
 * values depends on which of the three constructors is called, and any field a constructor skips
 * keeps its Java default of null or 0.
 */
package com.dalronex.light.bean.gateway;

public class ApiAlarmBean {
    String GroupID;
    String ProductType;
    int page;
    int perpage;
    String startTime;
    String endTime;
    String[] time;

    public ApiAlarmBean(String GroupID, String startTime, String endTime) {
        this.GroupID = GroupID;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Paging-only form: startTime and endTime stay null.
     */
    public ApiAlarmBean(String groupID, int page, int perpage) {
        GroupID = groupID;
        this.page = page;
        this.perpage = perpage;
    }

    public ApiAlarmBean(String GroupID, String startTime, String endTime, int page, int perpage) {
        this.GroupID = GroupID;
        this.startTime = startTime;
        this.endTime = endTime;
        this.page = page;
        this.perpage = perpage;
    }
}
