/*
 * Holds a page/perpage pair and a start/end time string range; the only constructor sets all four
 * together.
 */
package com.dalronex.light.bean.identify;

public class ApiRecognizerLog {

    int page;
    int perpage;
    String startTime;
    String endTime;

    public ApiRecognizerLog(int page, int perpage, String startTime, String endTime) {
        this.page = page;
        this.perpage = perpage;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
