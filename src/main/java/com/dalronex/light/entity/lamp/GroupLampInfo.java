/*
 * Describes one lamp group: its id, name, online flag, lamp count and lamp list, plus deleted-lamp
 * records, energy entries, a sign code and a usage state. The three array getters replace a null
 * array with an empty one and store it, so callers can loop over the result without a null check,
 * and after the first read the field itself is non-null. GroupLampsCount is stored separately and
 * is never derived from or checked against the length of Lamps.
 */
package com.dalronex.light.entity.lamp;

import com.dalronex.light.entity.RecordDeleteBean;
import com.dalronex.light.entity.energy.EnergyPowerInfo;

import java.util.Arrays;

public class GroupLampInfo {

    String GroupID;
    String GroupName;
    int GroupLampsCount;
    LampInfo[] Lamps;
    int GroupIsOnline;//该组是否在线
    String ResSignCode;

    RecordDeleteBean[] DelLamps;
    EnergyPowerInfo[] Energys;
    int UsingEleState;

    public int getUsingEleState() {
        return UsingEleState;
    }

    public void setUsingEleState(int usingEleState) {
        UsingEleState = usingEleState;
    }

    /**
     * Energys has no setter here; this getter is the only method that writes it, and only to swap
     * null for an empty array.
     */
    public EnergyPowerInfo[] getEnergys() {
        if (Energys == null){
            Energys = new EnergyPowerInfo[0];
        }
        return Energys;
    }

    public RecordDeleteBean[] getDelLamps() {
        if (DelLamps == null){
            DelLamps = new RecordDeleteBean[0];
        }
        return DelLamps;
    }

    public void setDelLamps(RecordDeleteBean[] delLamps) {
        DelLamps = delLamps;
    }

    public String getResSignCode() {
        return ResSignCode;
    }

    public void setResSignCode(String resSignCode) {
        ResSignCode = resSignCode;
    }

    public String getGroupId() {
        return GroupID;
    }

    /**
     * Writes the field GroupID; the accessor pair uses the spelling GroupId.
     */
    public void setGroupId(String groupId) {
        this.GroupID = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        this.GroupName = groupName;
    }

    public int getGroupLampsCount() {
        return GroupLampsCount;
    }

    public void setGroupLampsCount(int groupLampsCount) {
        this.GroupLampsCount = groupLampsCount;
    }

    public LampInfo[] getLamps() {
        if (Lamps == null){
            Lamps = new LampInfo[0];
        }
        return Lamps;
    }

    public void setLamps(LampInfo[] lamps) {
        this.Lamps = lamps;
    }

    public int getGroupIsOnline() {
        return GroupIsOnline;
    }

    public void setGroupIsOnline(int groupIsOnline) {
        GroupIsOnline = groupIsOnline;
    }

    /**
     * Arrays.toString prints "null" while Lamps has never been set or read, and "[]" once getLamps
     * has replaced it; DelLamps, Energys and UsingEleState are left out.
     */
    @Override
    public String toString() {
        return "GroupLampInfo{" +
                "GroupID='" + GroupID + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", GroupLampsCount=" + GroupLampsCount +
                ", GroupIsOnline=" + GroupIsOnline +
                ", ResSignCode='" + ResSignCode + '\'' +
                ", Lamps=" + Arrays.toString(Lamps) +
                '}';
    }
}
