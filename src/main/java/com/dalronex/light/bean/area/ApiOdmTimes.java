/*
 * Holds int PirTime and IsCopy values plus a Times string, all set once by the constructor.
 */
package com.dalronex.light.bean.area;

public class ApiOdmTimes {
    int PirTime;
    int IsCopy;
    String Times;

    public ApiOdmTimes(int pirTime, int isCopy, String times) {
        PirTime = pirTime;
        IsCopy = isCopy;
        Times = times;
    }
}
