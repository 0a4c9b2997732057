/*
 * Static helpers for lamps: lookups against the shared Global lamp and scene lists, rules that
 * classify a lamp from its class, model name or id prefix, and in-place sorts for lamps, modes,
 * energy devices, scene pictures and scenes. The lamp and energy sorts share one pattern: optional
 * priority tiers first, then ascending index, and when both indexes are 0, type name order with
 * the newest add time first. Add times are compared through DateUtil.getTimeZoneToStandard.
 */
package com.dalronex.light.utils;

import android.text.TextUtils;

import com.dalronex.light.entity.energy.EmergencyLampInfo;
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.lamp.LampParamInfo;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.LampClassTypeEnum;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.model.ScenePicturesModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class LampUtil {
    private static final String TAG = "tzz_LampUtil";

    /**
     * Linear search of Global.currentGroupLamps that returns the sign code of the first lamp whose
     * id equals lampId. An empty list or no match gives the empty string.
     */
    public static String getLampSignCode(String lampId) {
        if (!Global.currentGroupLamps.isEmpty()) {
            Iterator iterator = Global.currentGroupLamps.iterator();

            while(iterator.hasNext()) {
                LampInfo lampInfo = (LampInfo)iterator.next();
                if (lampInfo.getLampsID().equals(lampId)) {
                    return lampInfo.getLampsSignCode();
                }
            }
        }

        return "";
    }

    /**
     * True when SceneUtil.getLampClass matches the command of class 2, 3, 8, 6 or 7, tested in
     * that order. The class is recomputed for each comparison until one matches.
     */
    public static boolean colorTypeLamp(LampInfo lampInfo) {
        return LampClassTypeEnum.LAMP_CLASS2.getCmd().equals(SceneUtil.getLampClass(lampInfo)) || LampClassTypeEnum.LAMP_CLASS3.getCmd().equals(SceneUtil.getLampClass(lampInfo)) || LampClassTypeEnum.LAMP_CLASS8.getCmd().equals(SceneUtil.getLampClass(lampInfo)) || LampClassTypeEnum.LAMP_CLASS6.getCmd().equals(SceneUtil.getLampClass(lampInfo)) || LampClassTypeEnum.LAMP_CLASS7.getCmd().equals(SceneUtil.getLampClass(lampInfo));
    }

    /**
     * A prefix above 202202 means true, so 202203 gives true and 202202 gives false. An empty id
     * gives false. So does any failure, which is swallowed: an id shorter than six characters, a
     * non-digit prefix or a null info.
     */
    public static boolean newAreaLamp(LampParamInfo info) {
        boolean newLamp = false;

        try {
            String lamp_btId = info.getLamps_BtId();
            if (!TextUtils.isEmpty(lamp_btId)) {
                // the first six characters of the Bluetooth id are compared as a number
                int btId = Integer.parseInt(lamp_btId.substring(0, 6));
                if (btId > 202202) {
                    newLamp = true;
                }
            }
        } catch (Exception e) {
        }

        return newLamp;
    }

    /**
     * Names ending in H get their own codes, so ABL-01H gives 71 while ABL-01 gives 7. Unmatched
     * names give 0. A null name throws NullPointerException, because switching on a String calls
     * hashCode on it.
     */
    public static int getTypeCmd(String lamTypeStr) {
        int lampType;
        switch(lamTypeStr) {
        case "AAL-02H":
        case "ABL-01H":
        case "ABL-02H":
        case "ABL-03H":
        case "ALL-01H":
        case "AWM-01H":
            lampType = 71;
            break;
        case "ASL-01H":
        case "AUL-01H":
            lampType = 91;
            break;
        case "AAL-02":
        case "ABL-01":
        case "ABL-02":
        case "ABL-03":
        case "AFL-02":
        case "ALL-01":
        case "AWM-01":
        case "AWM-02":
            lampType = 7;
            break;
        case "ASL-01":
        case "AUL-01":
        case "DST-11":
        case "DST-12":
        case "DST-13":
        case "DST-14":
        case "DST-21":
        case "DST-22":
        case "DST-23":
        case "DST-24":
            lampType = 27;
            break;
        default:
            lampType = 0;
            break;
        }

        LogUtils.v("tzz_LampUtil", "getTypeCmd:" + lampType);
        return lampType;
    }

    /**
     * A lamp flagged by isNewCollectCheck is always usable, and inCollect is not called for it.
     * Any other lamp is usable only when no night scene holds its sign code.
     */
    public static boolean canUseApply(LampInfo lampInfo) {
        return !lampInfo.isNewCollectCheck() ? !inCollect(lampInfo) : true;
    }

    /**
     * Returns true on the first scene in Global.listAllScenes that has the night scene class and
     * lists this lamp's sign code. Before returning, it writes that scene's id onto the lamp, so a
     * call changes the lamp. With no match, the lamp's stored id is left as it was.
     */
    private static boolean inCollect(LampInfo lampInfo) {
        Iterator iterator = Global.listAllScenes.iterator();

        while(iterator.hasNext()) {
            UserScenes userScenes = (UserScenes)iterator.next();
            if (userScenes.getSceneClass() == SceneKindEnum.SCENE_NIGHT.getCmd() && Arrays.asList(userScenes.getLampsSignCodes()).contains(lampInfo.getLampsSignCode())) {
                lampInfo.setInCollectId(userScenes.getSceneID());
                return true;
            }
        }

        return false;
    }

    /**
     * Smart-trigger lamps come first. Within the same trigger state, sort id decides in ascending
     * order, so ids 3 and 5 give -2 and the 3 goes ahead. Only when both ids are 0 does lamp type
     * name order apply, and within one type the negated time comparison puts the newest lamp
     * first.
     */
    public static void lampTriggerSort(ArrayList<LampInfo> list) {
        list.sort((o1, o2) -> {
            if (o1 instanceof LampInfo && o2 instanceof LampInfo) {
                LampInfo lampInfo1 = (LampInfo)o1;
                LampInfo lampInfo2 = (LampInfo)o2;
                if (!lampInfo1.isSmartTrigger() && lampInfo2.isSmartTrigger()) {
                    return 1;
                } else if (lampInfo1.isSmartTrigger() && !lampInfo2.isSmartTrigger()) {
                    return -1;
                } else if (lampInfo1.getLampsSortID() == 0 && lampInfo2.getLampsSortID() == 0) {
                    String type1 = lampInfo1.getLampType();
                    String type2 = lampInfo2.getLampType();
                    return type1.equals(type2) ? -DateUtil.getTimeZoneToStandard(lampInfo1.getAddTime()).compareTo(DateUtil.getTimeZoneToStandard(lampInfo2.getAddTime())) : type1.compareTo(type2);
                } else {
                    return lampInfo1.getLampsSortID() - lampInfo2.getLampsSortID();
                }
            } else {
                throw new ClassCastException("不能转换为LampInfo类型");
            }
        });
    }

    /**
     * The front tiers are checked in a fixed order: checked lamps when selected is set, then
     * collect-selected lamps when collectMode is set, then smart-selected lamps when torchMode is
     * set. A tier decides only when the two lamps differ in it, and a false flag skips that tier
     * entirely.
     */
    public static void lampSort(ArrayList<LampInfo> list, boolean selected, boolean collectMode, boolean torchMode) {
        list.sort((o1, o2) -> {
            if (o1 instanceof LampInfo && o2 instanceof LampInfo) {
                LampInfo lampInfo1 = (LampInfo)o1;
                LampInfo lampInfo2 = (LampInfo)o2;
                if (selected) {
                    if (!lampInfo1.isCheck() && lampInfo2.isCheck()) {
                        return 1;
                    }

                    if (lampInfo1.isCheck() && !lampInfo2.isCheck()) {
                        return -1;
                    }
                }

                if (collectMode) {
                    if (!lampInfo1.isCollectSelect() && lampInfo2.isCollectSelect()) {
                        return 1;
                    }

                    if (lampInfo1.isCollectSelect() && !lampInfo2.isCollectSelect()) {
                        return -1;
                    }
                }

                if (torchMode) {
                    if (!lampInfo1.isSmartSelect() && lampInfo2.isSmartSelect()) {
                        return 1;
                    }

                    if (lampInfo1.isSmartSelect() && !lampInfo2.isSmartSelect()) {
                        return -1;
                    }
                }

                // When only one id is 0, the subtraction still runs, so ids 0 and 4 give -4 and
                // the 0 lamp goes first.
                if (lampInfo1.getLampsSortID() == 0 && lampInfo2.getLampsSortID() == 0) {
                    String type1 = lampInfo1.getLampType();
                    String type2 = lampInfo2.getLampType();
                    return type1.equals(type2) ? -DateUtil.getTimeZoneToStandard(lampInfo1.getAddTime()).compareTo(DateUtil.getTimeZoneToStandard(lampInfo2.getAddTime())) : type1.compareTo(type2);
                } else {
                    return lampInfo1.getLampsSortID() - lampInfo2.getLampsSortID();
                }
            } else {
                throw new ClassCastException("不能转换为LampInfo类型");
            }
        });
    }

    /**
     * Sort id descending: ids 5 and 2 give 3, which is returned as -3, so 5 goes first. Equal ids
     * fall back to model number ascending when both are not -1 and differ, and then to add time
     * with the oldest first.
     */
    public static void modeSort(List<LightModelInfo> list) {
        list.sort((o1, o2) -> {
            if (o1 instanceof LightModelInfo && o2 instanceof LightModelInfo) {
                LightModelInfo lampInfo1 = (LightModelInfo)o1;
                LightModelInfo lampInfo2 = (LightModelInfo)o2;
                int result = lampInfo1.getSortId() - lampInfo2.getSortId();
                if (result != 0) {
                    return -result;
                }

                try {
                    int modeNumber1 = lampInfo1.getModelNumber();
                    int modeNumber2 = lampInfo2.getModelNumber();
                    if (modeNumber1 != -1 && modeNumber2 != -1 && modeNumber1 != modeNumber2) {
                        return modeNumber1 - modeNumber2;
                    }
                } catch (Exception e) {
                    LogUtils.e("tzz_LampUtil", "modeSort异常：" + e.getMessage());
                }

                return DateUtil.getTimeZoneToStandard(lampInfo1.getAddTime()).compareTo(DateUtil.getTimeZoneToStandard(lampInfo2.getAddTime()));
            } else {
                throw new ClassCastException("不能转换为Emp类型");
            }
        });
    }

    /**
     * Ascending index id. When both ids are 0, product type name order applies, and within one
     * type the newest add time comes first.
     */
    public static void energySort(ArrayList<EnergyPowerInfo> list) {
        list.sort((o1, o2) -> {
            if (o1 instanceof EnergyPowerInfo && o2 instanceof EnergyPowerInfo) {
                EnergyPowerInfo energy1 = (EnergyPowerInfo)o1;
                EnergyPowerInfo energy2 = (EnergyPowerInfo)o2;
                if (energy1.getIndexID() == 0 && energy2.getIndexID() == 0) {
                    String productType1 = energy1.getProductType();
                    String productType2 = energy2.getProductType();
                    return productType1.equals(productType2) ? -DateUtil.getTimeZoneToStandard(energy1.getAddTime()).compareTo(DateUtil.getTimeZoneToStandard(energy2.getAddTime())) : productType1.compareTo(productType2);
                } else {
                    return energy1.getIndexID() - energy2.getIndexID();
                }
            } else {
                throw new ClassCastException("不能转换为RecognizerInfo类型");
            }
        });
    }

    /**
     * The string index is parsed as an integer, so 10 follows 9 rather than 1. A non-numeric index
     * makes parseInt throw NumberFormatException out of the sort.
     */
    public static void scenePictureSort(List<ScenePicturesModel> list) {
        list.sort((o, l) -> {
            if (o instanceof ScenePicturesModel && l instanceof ScenePicturesModel) {
                ScenePicturesModel o1 = (ScenePicturesModel)o;
                ScenePicturesModel o2 = (ScenePicturesModel)l;
                int i1 = Integer.parseInt(o1.getPic_Index());
                int i2 = Integer.parseInt(o2.getPic_Index());
                return i1 - i2;
            } else {
                throw new ClassCastException("不能转换为Emp类型");
            }
        });
    }

    /**
     * Newest scene first, by negating the add time comparison.
     */
    public static void orderSceneData(ArrayList<UserScenes> list) {
        list.sort((o1, o2) -> {
            if (o1 instanceof UserScenes && o2 instanceof UserScenes) {
                UserScenes scenes1 = (UserScenes)o1;
                UserScenes scenes2 = (UserScenes)o2;
                return -DateUtil.getTimeZoneToStandard(scenes1.getAddTime()).compareTo(DateUtil.getTimeZoneToStandard(scenes2.getAddTime()));
            } else {
                throw new ClassCastException("不能转换为Emp类型");
            }
        });
    }

    /**
     * Copies only the id, sign code, add time and mac into a new EnergyPowerInfo. Every other
     * field keeps the value the new object starts with.
     */
    public static EnergyPowerInfo conversionEnergy(EmergencyLampInfo emergencyLampInfo) {
        EnergyPowerInfo energyPowerInfo = new EnergyPowerInfo();
        energyPowerInfo.setEnergyID(emergencyLampInfo.getEmeLampID());
        energyPowerInfo.setSignCode(emergencyLampInfo.getSignCode());
        energyPowerInfo.setAddTime(emergencyLampInfo.getAddTime());
        energyPowerInfo.setMac(emergencyLampInfo.getMac());
        return energyPowerInfo;
    }
}
