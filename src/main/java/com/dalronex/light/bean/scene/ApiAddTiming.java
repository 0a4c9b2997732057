/*
 * Describes a timed action with a schedule (Week, Time), lamp and scene lists with their
 * durations, targets in Apply, and style IDs, and is Serializable. Several getters supply defaults
 * for missing values: some store the default in the field and others only return it. The
 * difference shows in toString, which reads the raw fields.
 */
package com.dalronex.light.bean.scene;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

public class ApiAddTiming implements Serializable {
    String Name;
    String TimingSignCode;
    String IndexID;
    String Week;
    String Time;
    /**
     * Starts as "1" in every instance, so a timing built by either constructor has a LampsState
     * without any setter call.
     */
    String LampsState = "1";
    String LampsDuration;
    ApiAddTimingLamps[] Lamps;
    String SceneDuration;
    ApiAddTimingScenes[] Scenes;
    ApiAddTimingApply[] Apply;
    String BackGroudID;
    String IconID;

    /**
     * Sets only the sign code, index and week; everything else stays null except LampsState.
     */
    public ApiAddTiming(String timingSignCode, String indexID, String week) {
        TimingSignCode = timingSignCode;
        IndexID = indexID;
        Week = week;
    }

    /**
     * No-argument form, for filling the fields through the setters.
     */
    public ApiAddTiming() {
    }

    public String getBackGroudID() {
        return BackGroudID;
    }

    public void setBackGroudID(String backGroudID) {
        BackGroudID = backGroudID;
    }

    public String getIconID() {
        return IconID;
    }

    public void setIconID(String iconID) {
        IconID = iconID;
    }

    /**
     * Replaces a null Apply with a stored empty array, so callers can loop without a null check
     * and later calls return that same array.
     */
    public ApiAddTimingApply[] getApply() {
        if (Apply == null) {
            Apply = new ApiAddTimingApply[0];
        }
        return Apply;
    }

    public void setApply(ApiAddTimingApply[] apply) {
        Apply = apply;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTimingSignCode() {
        return TimingSignCode;
    }

    public void setTimingSignCode(String timingSignCode) {
        TimingSignCode = timingSignCode;
    }

    public String getIndexID() {
        return IndexID;
    }

    public void setIndexID(String indexID) {
        IndexID = indexID;
    }

    /**
     * A null or empty Week is overwritten with "0" in the field itself, so toString afterward also
     * shows "0".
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

    public String getLampsState() {
        return LampsState;
    }

    public void setLampsState(String lampsState) {
        LampsState = lampsState;
    }

    public String getLampsDuration() {
        return LampsDuration;
    }

    public void setLampsDuration(String lampsDuration) {
        LampsDuration = lampsDuration;
    }

    /**
     * Unlike getApply, this does not store the default: each call on a null Lamps returns a fresh
     * empty array, and the field stays null.
     */
    public ApiAddTimingLamps[] getLamps() {
        if (Lamps == null) {
            return new ApiAddTimingLamps[0];
        }
        return Lamps;
    }

    public void setLamps(ApiAddTimingLamps[] lamps) {
        Lamps = lamps;
    }

    /**
     * Returns "60" for a null or empty SceneDuration without saving it, so toString still prints
     * the raw value.
     */
    public String getSceneDuration() {
        if (TextUtils.isEmpty(SceneDuration)) {
            return "60";
        }
        return SceneDuration;
    }

    public void setSceneDuration(String sceneDuration) {
        SceneDuration = sceneDuration;
    }

    /**
     * Works like getLamps: each call on a null Scenes returns a fresh empty array, and the field
     * stays null.
     */
    public ApiAddTimingScenes[] getScenes() {
        if (Scenes == null) {
            return new ApiAddTimingScenes[0];
        }
        return Scenes;
    }

    public void setScenes(ApiAddTimingScenes[] scenes) {
        Scenes = scenes;
    }

    /**
     * Prints the raw fields, not the getters' defaults, and Arrays.toString renders a null array
     * as null; BackGroudID and IconID are left out.
     */
    @Override
    public String toString() {
        return "ApiAddTiming{" +
                "Name='" + Name + '\'' +
                ", TimingSignCode='" + TimingSignCode + '\'' +
                ", IndexID='" + IndexID + '\'' +
                ", Week='" + Week + '\'' +
                ", Time='" + Time + '\'' +
                ", LampsState='" + LampsState + '\'' +
                ", LampsDuration='" + LampsDuration + '\'' +
                ", Lamps=" + Arrays.toString(Lamps) +
                ", SceneDuration='" + SceneDuration + '\'' +
                ", Scenes=" + Arrays.toString(Scenes) +
                ", Apply=" + Arrays.toString(Apply) +
                '}';
    }
}
