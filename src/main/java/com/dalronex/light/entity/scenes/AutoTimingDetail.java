/*
 * Describes one timer as it is read back: its id, name, sign code, index, weekday string, time,
 * lamp state code, durations and add time. It also holds three arrays listing the effects, lamps
 * and scenes the timer drives. The array getters and getWeek fill in defaults, so callers can loop
 * or compare without null checks. The defaults differ in whether they are stored, which matters to
 * anyone who edits the returned arrays.
 */
package com.dalronex.light.entity.scenes;

import android.text.TextUtils;

import java.io.Serializable;

public class AutoTimingDetail implements Serializable {

    String TimingID;// 唯一ID
    String Name;// 计时名
    String TimingSignCode; //定时器标志码
    int IndexID;// 定时器的索引
    String Week;   // 0 或2 为每天
    String Time; // 定时时间
    int LampsState; //(灯的状态  0/1/2/3)  （空闲 0/开灯 1/关灯 2/无效 3/开始同步 4/开始上传 5/停止上传 6/删除应用 7/同步结束8/关闭传感器9/配对传感器10/传感器同步消息11/点动开启12）
    int LampsDuration; //   灯亮持续时间
    int SceneDuration;//灯集里面灯的效果的持续生效时间
    String AddTime;

    AutoTimingEffect[] TimApplies;

    AutoTimingLamps[] TimLamps;

    AutoTimingScenes[] TimScenes;

    /**
     * Stores a new empty array when the field is null, so repeated calls return the same instance
     * until setTimApplies replaces it.
     */
    public AutoTimingEffect[] getTimApplies() {
        if (TimApplies == null) {
            TimApplies = new AutoTimingEffect[0];
        }
        return TimApplies;
    }

    public void setTimApplies(AutoTimingEffect[] timApplies) {
        this.TimApplies = timApplies;
    }

    public String getTimingID() {
        return TimingID;
    }

    public void setTimingID(String timingID) {
        this.TimingID = timingID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getTimingSignCode() {
        return TimingSignCode;
    }

    public void setTimingSignCode(String timingSignCode) {
        TimingSignCode = timingSignCode;
    }

    public int getIndexID() {
        return IndexID;
    }

    public void setIndexID(int indexID) {
        IndexID = indexID;
    }

    /**
     * A null or empty Week is replaced by "0" and stored; per the field comment, this means the
     * timer runs every day.
     */
    public String getWeek() {
        if (TextUtils.isEmpty(Week)) {
            Week = "0";

        }
        return Week;
    }

    public void setWeek(String week) {
        Week = week;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public int getLampsState() {
        return LampsState;
    }

    public void setLampsState(int lampsState) {
        LampsState = lampsState;
    }

    public int getLampsDuration() {
        return LampsDuration;
    }

    public void setLampsDuration(int lampsDuration) {
        LampsDuration = lampsDuration;
    }

    /**
     * Returns a new empty array on each call while the field is null, without storing it. Writes
     * into that returned array are lost, so setTimLamps is the only way to attach lamps.
     */
    public AutoTimingLamps[] getTimLamps() {
        return TimLamps == null ? new AutoTimingLamps[0] : TimLamps;
    }

    public void setTimLamps(AutoTimingLamps[] timLamps) {
        TimLamps = timLamps;
    }

    public int getSceneDuration() {
        return SceneDuration;
    }

    public void setSceneDuration(int sceneDuration) {
        SceneDuration = sceneDuration;
    }

    /**
     * Same non-storing default as getTimLamps: a null field yields a fresh empty array each time.
     */
    public AutoTimingScenes[] getTimScenes() {
        return TimScenes == null ? new AutoTimingScenes[0] : TimScenes;
    }

    public void setTimScenes(AutoTimingScenes[] timScenes) {
        TimScenes = timScenes;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        this.AddTime = addTime;
    }
}
