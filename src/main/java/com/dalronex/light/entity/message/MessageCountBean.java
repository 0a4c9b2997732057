/*
 * Carries two counters, one for alarms and one for faults, as serializable ints that default to 0
 * and are set and read without checks.
 */
package com.dalronex.light.entity.message;

import java.io.Serializable;

public class MessageCountBean implements Serializable {

    private int AlarmCount;
    private int FaultCount;

    public int getAlarmCount() {
        return AlarmCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.AlarmCount = alarmCount;
    }

    public int getFaultCount() {
        return FaultCount;
    }

    public void setFaultCount(int faultCount) {
        this.FaultCount = faultCount;
    }

    @Override
    public String toString() {
        // Prints both counters; for example, a record with three alarms and no faults gives
        // AlarmCount=3, FaultCount=0.
        return "MessageCountBean{" +
                "AlarmCount=" + AlarmCount +
                ", FaultCount=" + FaultCount +
                '}';
    }
}
