/*
 * Bundles nine int settings, CloseTime through Frequency, set in one constructor call. Because
 * every parameter is an int, passing two in the wrong order still compiles, so callers must follow
 * the declared order exactly.
 */
package com.dalronex.light.bean.energy;

public class ApiEnergySet {
    int CloseTime;
    int Volume;
    int AIVoice;
    int AlarmPush;
    int ECO;
    int SystemSafe;
    int Maintain;
    int EchoTone;
    int Frequency;

    public ApiEnergySet(int closeTime, int volume, int AIVoice, int alarmPush, int ECO, int systemSafe, int maintain, int echoTone, int frequency) {
        CloseTime = closeTime;
        Volume = volume;
        this.AIVoice = AIVoice;
        AlarmPush = alarmPush;
        this.ECO = ECO;
        SystemSafe = systemSafe;
        Maintain = maintain;
        EchoTone = echoTone;
        Frequency = frequency;
    }
}
