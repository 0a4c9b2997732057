/*
 * Opens the editing screen for a scene the user tapped. It picks the Activity from the scene class
 * and, for the remaining scene classes, from the scene type. Temporary and sync scenes pass the
 * UserScenes itself, while auto and the other scenes are first converted by BitmapTools into
 * AutoTimingParam or Collect. Auto and staggered-lighting screens open only when
 * Global.currentGroup reports a non-zero group state; otherwise the no-gateway tip is shown.
 */
package com.dalronex.light.utils;

import android.content.Context;
import android.content.Intent;

import com.dalronex.light.entity.scenes.AutoTimingParam;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.ApplySceneTypeEnum;
import com.dalronex.light.enums.IntentTypeEnum;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.Collect;
import com.dalronex.light.ui.activity.applyscene.AutoSetActivity;
import com.dalronex.light.ui.activity.applyscene.HundredResponseSetActivity;
import com.dalronex.light.ui.activity.applyscene.InvadeSetActivity;
import com.dalronex.light.ui.activity.applyscene.LightGuideSetActivity;
import com.dalronex.light.ui.activity.applyscene.SceneAppListActivity;
import com.dalronex.light.ui.activity.applyscene.StaggeredLightingSetActivity;
import com.dalronex.light.ui.activity.applyscene.SyncSetActivity;
import com.dalronex.light.ui.activity.scenes.ScenesLampsActivity;

public class SceneCommonUtil {

    public static void dealClickSet(Context context, UserScenes info) {
        // Any scene class other than temporary, sync or auto goes to the final else branch and is
        // handled through the Collect conversion.
        if (info.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
            Intent intent = new Intent(context, ScenesLampsActivity.class);
            intent.putExtra("ScenesInfo",info);
            context.startActivity(intent);
        } else if (info.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd()) {
            Intent intent = new Intent(context, SyncSetActivity.class);
            intent.putExtra("ScenesInfo",info);
            context.startActivity(intent);
        } else if (info.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd()) {
            // The converted parameters travel under SmartInfo with the modify flag. The intent is
            // built before the gateway check, so the conversion runs even when the screen is not
            // opened.
            AutoTimingParam autoSceneInformation = BitmapTools.conversionAuto(info);
            Intent intent = new Intent(context, AutoSetActivity.class);
            intent.putExtra("AutoType", IntentTypeEnum.INTENT_MODIFY.getCmd());
            intent.putExtra("SmartInfo",autoSceneInformation);
            if (Global.currentGroup.getGroupState() != 0) {
                context.startActivity(intent);
            } else {
                CommonShow.showNoGatewayTip(context);
            }
        } else {
            // An unrecognised scene type still opens the scene list screen instead of stopping
            // here.
            Collect collect = BitmapTools.conversionCollect(info);
            Intent intent;
            if (collect.getSceneType() == ApplySceneTypeEnum.SCENE_INVADE.getCmd()) {
                intent = new Intent(context, InvadeSetActivity.class);
            } else if (collect.getSceneType() == ApplySceneTypeEnum.SCENE_WELCOME.getCmd()) {
                intent = new Intent(context, HundredResponseSetActivity.class);
            } else if (collect.getSceneType() == ApplySceneTypeEnum.SCENE_LIGHTING.getCmd()) {
                intent = new Intent(context, LightGuideSetActivity.class);
            } else if (collect.getSceneType() == ApplySceneTypeEnum.SCENE_STAGGERED.getCmd()) {
                intent = new Intent(context, StaggeredLightingSetActivity.class);
            } else {
                intent = new Intent(context, SceneAppListActivity.class);
            }
            intent.putExtra("AutoType", IntentTypeEnum.INTENT_MODIFY.getCmd());
            // The ScenesInfo key carries a Collect here but a UserScenes in the temporary and sync
            // branches, so the extra's type depends on which branch ran.
            intent.putExtra("ScenesInfo", collect);
            // Staggered lighting needs a gateway, like auto scenes
            if (collect.getSceneType() == ApplySceneTypeEnum.SCENE_STAGGERED.getCmd()){
                if (Global.currentGroup.getGroupState() != 0) {
                    context.startActivity(intent);
                } else {
                    CommonShow.showNoGatewayTip(context);
                }
            }else{
                context.startActivity(intent);
            }
        }
    }
}
