/*
 * Builds invade, welcome and light guide scenes in their editors by ticking lamps in the list,
 * switching roles with rb2 between ticks, and confirming. Each test first waits for the lamp types
 * the app fetches, then for a server collect row with two lamps. It then checks the SceneType and
 * the effect IDs in the row, and either the effects stored on the lamps under the collect's sign
 * code or the gateway command issued.
 */
package com.dalronex.light.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.ui.activity.applyscene.HundredResponseSetActivity;
import com.dalronex.light.ui.activity.applyscene.InvadeSetActivity;
import com.dalronex.light.ui.activity.applyscene.LightGuideSetActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Invade, welcome and light guide scenes: trigger and response lamps written to the lamps, then the server. */
public class EffectScenesTest extends SceneAppTest {

    /**
     * The light guide editor lists lamps in rv_data and the others in rv_lamps; measure and layout
     * give the RecyclerView its child rows, without which getChildAt has nothing to return.
     */
    private static void tick(Activity a, int row) {
        RecyclerView rv = a.findViewById(a instanceof LightGuideSetActivity ? R.id.rv_data : R.id.rv_lamps);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(row).findViewById(R.id.check_lamp).performClick();
    }

    @Test
    public void invadeSceneWithTriggerAndResponseLamps() {
        seed(0);
        // The SL-01 lamp type carries Exfun_2 1 for these effect scenes.
        data().add("lamptypes", obj("LampType_DeviceType", "SL-01", "Exfun_2", 1));
        lampsInRange();
        openScenes();
        // the lamp types MainActivity fetches when it has none
        runUntil(() -> !org.litepal.LitePal.findAll(com.dalronex.light.model.LampTypeInfo.class).isEmpty());
        Activity a = sceneEditor(R.id.rl_type4_invade);
        assertTrue(a instanceof InvadeSetActivity);
        tick(a, 0);
        // rb2 switches the role, so the next ticked lamp is a response lamp.
        a.findViewById(R.id.rb2).performClick();
        tick(a, 1);
        a.findViewById(R.id.tv_confirm).performClick();
        runUntil(() -> !data().table("collects").isEmpty() && data().table("collects").get(0).getAsJsonArray("Lamps").size() == 2);
        JsonObject c = data().table("collects").get(0);
        assertEquals(1, c.get("SceneType").getAsInt());
        // roles: trigger 1, response 2
        assertEquals("1", c.getAsJsonArray("Lamps").get(0).getAsJsonObject().get("LampsEffectID").getAsString());
        assertEquals("2", c.getAsJsonArray("Lamps").get(1).getAsJsonObject().get("LampsEffectID").getAsString());
        // The sign code is stored as hex text; the lamps key their effects by its numeric value.
        int code = Integer.parseInt(c.get("CollectSignCode").getAsString(), 16);
        assertTrue(lamp1.getEffects().containsKey(code));
        assertTrue(lamp2.getEffects().containsKey(code));
    }

    @Test
    public void welcomeSceneThroughGateway() {
        seed(1);
        data().add("lamptypes", obj("LampType_DeviceType", "SL-01", "Exfun_2", 1));
        openScenes();
        runUntil(() -> !org.litepal.LitePal.findAll(com.dalronex.light.model.LampTypeInfo.class).isEmpty());
        main.findViewById(R.id.rb_home_scenes).performClick();
        Activity a = sceneEditor(R.id.check_type2_welcome);
        assertTrue(a instanceof HundredResponseSetActivity);
        tick(a, 0);
        a.findViewById(R.id.rb2).performClick();
        tick(a, 1);
        a.findViewById(R.id.tv_confirm).performClick();
        // Done through the gateway, so no lamp is in direct range and the test checks the row and
        // the gateway command instead.
        runUntil(() -> !data().table("collects").isEmpty() && data().table("collects").get(0).getAsJsonArray("Lamps").size() == 2);
        JsonObject c = data().table("collects").get(0);
        assertEquals(2, c.get("SceneType").getAsInt());
        assertTrue(data().table("gatewaycmds").toString().contains("SetApplyByGateWay"));
    }

    @Test
    public void lightGuideOrdersLampsAsTicked() {
        seed(0);
        data().add("lamptypes", obj("LampType_DeviceType", "SL-01", "Exfun_2", 1));
        lampsInRange();
        openScenes();
        runUntil(() -> !org.litepal.LitePal.findAll(com.dalronex.light.model.LampTypeInfo.class).isEmpty());
        Activity a = sceneEditor(R.id.check_type3_lighting);
        assertTrue(a instanceof LightGuideSetActivity);
        // Row 1 is lamp 2, and ticking it moves it to the top, so the second tick on row 1 hits
        // lamp 1; the guide order becomes lamp 2 (place 1), then lamp 1 (place 2).
        tick(a, 1);
        // the ticked lamp moves to the top
        tick(a, 1);
        a.findViewById(R.id.tv_confirm).performClick();
        runUntil(() -> !data().table("collects").isEmpty() && data().table("collects").get(0).getAsJsonArray("Lamps").size() == 2);
        int code = Integer.parseInt(data().table("collects").get(0).get("CollectSignCode").getAsString(), 16);
        // effect 2 (lighting), then the lamp's place in the guide
        assertEquals(2, lamp2.getEffects().get(code)[0]);
        assertEquals(1, lamp2.getEffects().get(code)[2]);
        assertEquals(2, lamp1.getEffects().get(code)[2]);
        // SceneType 3 marks a light guide collect.
        assertEquals(3, data().table("collects").get(0).get("SceneType").getAsInt());
    }
}
