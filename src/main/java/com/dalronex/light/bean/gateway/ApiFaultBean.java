/*
 * Carries a group identifier with an optional product type, fault type list, time range and
 * page/perpage pair. Each of the four constructors fills a different subset, and any field a
 * constructor skips stays null or 0.
 */
package com.dalronex.light.bean.gateway;

public class ApiFaultBean {
    String GroupID;
    String ProductType;
    int page;
    int perpage;
    String[] FaultType;
    String startTime;
    String endTime;

    public ApiFaultBean(String GroupID, String startTime, String endTime, int page, int perpage) {
        this.GroupID = GroupID;
        this.page = page;
        this.perpage = perpage;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Paging-only form: FaultType, ProductType and both times stay null.
     */
    public ApiFaultBean(String groupID, int page, int perpage) {
        GroupID = groupID;
        this.page = page;
        this.perpage = perpage;
    }

    /**
     * Stores the faultType array reference itself, so later changes to that array show through
     * this object.
     */
    public ApiFaultBean(String GroupID, String[] faultType, String startTime, String endTime, int page, int perpage) {
        this.GroupID = GroupID;
        FaultType = faultType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.page = page;
        this.perpage = perpage;
    }

    public ApiFaultBean(String GroupID, String ProductType, int page, int perpage, String[] faultType, String startTime, String endTime) {
        this.GroupID = GroupID;
        this.ProductType = ProductType;
        this.page = page;
        this.perpage = perpage;
        FaultType = faultType;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
