/*
 * Holds a report time string and a time zone offset, both readable and replaceable through plain
 * getters and setters.
 */
package com.dalronex.light.bean.gateway;

public class ApiGatewayRefresh {
    String ReportTime;
    /**
     * A double, so a non-whole value such as 5.5 can be held.
     */
    double TimeZone;

    public ApiGatewayRefresh(String reportTime, double timeZone) {
        ReportTime = reportTime;
        TimeZone = timeZone;
    }

    public String getReportTime() {
        return ReportTime;
    }

    public void setReportTime(String reportTime) {
        ReportTime = reportTime;
    }

    public double getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(double timeZone) {
        TimeZone = timeZone;
    }
}
