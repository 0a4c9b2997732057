package com.dalronex.light.utils;

import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.GroupInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Codes handed out inside a project: group name codes, device sign codes and scene sign codes.
 */
public class GroupCollectUtil {

    /**
     * Device sign codes are one byte, written in decimal. 0xF0 and above address groups of lamps
     * (0xF0 = all), so devices get 1..0xEF.
     */
    private static final int LAMP_CODE_MIN = 1;
    private static final int LAMP_CODE_MAX = 0xEF;
    /**
     * Scene and collect sign codes are one byte, written as two hex digits. Codes from 0xE1 up are
     * not listed as scenes, so new ones get 0x01..0xE0.
     */
    private static final int SCENE_CODE_MIN = 0x01;
    private static final int SCENE_CODE_MAX = 0xE0;

    /**
     * True when the current group has lamps and every one is an ODM lamp.
     */
    public static boolean allOdmType() {
        if (Global.currentGroupLamps.isEmpty()) {
            return false;
        }
        for (LampInfo lampInfo : Global.currentGroupLamps) {
            if (!Global.ModelOdm2.equalsIgnoreCase(lampInfo.getLampType())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The two-digit code of a new group. A group prefix is two characters of the user name followed
     * by this code; the result is the lowest code (01..99) no existing prefix ends with, or "" when
     * all are taken.
     */
    public static String getGroupId(GroupInfo[] groupInfos) {
        Set<String> used = new HashSet<>();
        if (groupInfos != null) {
            for (GroupInfo info : groupInfos) {
                String prefix = info.getGroupPrefix();
                if (prefix != null && prefix.length() >= 2) {
                    used.add(prefix.substring(prefix.length() - 2));
                }
            }
        }
        for (int i = 1; i <= 99; i++) {
            String code = formatTwo(i);
            if (!used.contains(code)) {
                return code;
            }
        }
        return "";
    }

    /**
     * The lowest sign code no lamp, energy unit or gateway of the group holds and no removed
     * device left behind (those are reused by the caller only when nothing else is free), or ""
     * when none is free.
     */
    public static String getLampId(ArrayList<LampInfo> lamps, ArrayList<EnergyPowerInfo> energies) {
        Set<Integer> used = new HashSet<>();
        for (LampInfo lamp : lamps) {
            addCode(used, lamp.getLampsSignCode(), 10);
        }
        for (EnergyPowerInfo energy : energies) {
            addCode(used, energy.getSignCode(), 10);
        }
        for (String code : Global.currentGroup.getDeleteCodes()) {
            addCode(used, code, 10);
        }
        addCode(used, Global.currentGroup.getGatewayNumber(), 10);
        for (int i = LAMP_CODE_MIN; i <= LAMP_CODE_MAX; i++) {
            if (!used.contains(i)) {
                return String.valueOf(i);
            }
        }
        return "";
    }

    /**
     * Zero-padded device number used in new device names, e.g. 7 gives "007".
     */
    public static String formatIndexUnit(int index) {
        return String.format(Locale.ENGLISH, "%03d", index);
    }

    /**
     * The lowest scene sign code not used by the given scenes, as two hex digits, or "" when none
     * is free.
     */
    public static String getSceneId(List<UserScenes> scenes) {
        Set<Integer> used = new HashSet<>();
        for (UserScenes scene : scenes) {
            addCode(used, scene.getSceneSignCode(), 16);
        }
        for (int i = SCENE_CODE_MIN; i <= SCENE_CODE_MAX; i++) {
            if (!used.contains(i)) {
                return String.format(Locale.ENGLISH, "%02X", i);
            }
        }
        return "";
    }

    /**
     * Sign code for a new applied scene (collect). Collects share the code space of all scenes of
     * the current group.
     */
    public static String getCollectEffectId() {
        return getSceneId(Global.listAllScenes);
    }

    private static void addCode(Set<Integer> used, String code, int radix) {
        if (code == null || code.isEmpty()) {
            return;
        }
        try {
            used.add(Integer.parseInt(code.trim(), radix));
        } catch (NumberFormatException e) {
            LogUtils.e("tzz_GroupCollectUtil", "编码格式错误：" + code);
        }
    }

    private static String formatTwo(int i) {
        return String.format(Locale.ENGLISH, "%02d", i);
    }
}
