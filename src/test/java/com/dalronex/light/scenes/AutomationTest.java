/*
 * Exercises the scene editors of a group seeded with seed(1): staggered lighting and timed
 * automations, both new and edited. Each test opens the Scenes tab and an editor, sets the time
 * through a popup or dialog, confirms, and waits for the server row before checking its fields.
 * Where a command is expected to go through the gateway, the test checks that the gatewaycmds
 * table names it.
 */
package com.dalronex.light.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dalronex.light.R;
import com.dalronex.light.ui.activity.applyscene.StaggeredLightingSetActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Gateway groups: staggered lighting and automations, saved through the gateway at the server. */
public class AutomationTest extends SceneAppTest {

    @Test
    public void staggeredLightingAlternatesLampsAndKeepsTime() {
        seed(1);
        openScenes();
        Activity a = sceneEditor(R.id.check_type5_stagger);
        assertTrue(a instanceof StaggeredLightingSetActivity);
        a.findViewById(R.id.rl_set_time).performClick();
        // The duration list is a PopupWindow, so the test reaches it through Robolectric's latest
        // popup; rb2 gives the LightDuration "2" checked below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rb2).performClick();
        // Lets the popup's choice be applied before confirming.
        idle();
        a.findViewById(R.id.tv_confirm).performClick();
        // The row can be stored before its lamps, so the wait holds until both lamps are in it.
        runUntil(() -> !data().table("collects").isEmpty() && data().table("collects").get(0).getAsJsonArray("Lamps").size() == 2);
        JsonObject c = data().table("collects").get(0);
        assertEquals(4, c.get("SceneType").getAsInt());
        assertEquals("2", c.get("LightDuration").getAsString());
        JsonArray lamps = c.getAsJsonArray("Lamps");
        // every other lamp in the second half
        assertEquals("1", lamps.get(0).getAsJsonObject().get("LampsEffectID").getAsString());
        assertEquals("2", lamps.get(1).getAsJsonObject().get("LampsEffectID").getAsString());
        // SetStagger must have been issued through the gateway as well as the row saved.
        assertTrue(data().table("gatewaycmds").toString().contains("SetStagger"));
    }

    @Test
    public void automationCreatedWithRepeatDays() {
        seed(1);
        openScenes();
        Activity a = sceneEditor(R.id.rl_type3_timing);
        assertTrue(a instanceof com.dalronex.light.ui.activity.applyscene.AutoSetActivity);
        a.findViewById(R.id.rl_set_time).performClick();
        // Ticking days 1 and 3 in the repeat dialog gives the Week string "1,3"; closing the
        // dialog with iv_back keeps the choice.
        dialog().findViewById(R.id.ll_check1).performClick();
        dialog().findViewById(R.id.ll_check3).performClick();
        dialog().findViewById(R.id.iv_back).performClick();
        idle();
        a.findViewById(R.id.tv_confirm).performClick();
        runUntil(() -> !data().table("timings").isEmpty());
        JsonObject t = data().table("timings").get(0);
        assertEquals("1,3", t.get("Week").getAsString());
        // The test sets no time, so it only checks that a time value was stored.
        assertTrue(t.get("Time").getAsString().contains(":"));
    }

    @Test
    public void automationRepeatDaysEdited() {
        seed(1);
        // An existing timing at 18:30 with Week "0", to be edited.
        data().add("timings", obj("GroupID", GROUP, "TimingID", "t1", "Name", "Dusk on", "TimingSignCode", "0A", "Time", "18:30",
                "Week", "0", "State", 1, "LampsState", 0, "SceneDuration", 60, "LampsDuration", 60, "AddTime", "2024-01-01 00:00:00"));
        // The three list fields are added to the stored row afterwards, each as an empty array.
        data().find("timings", "TimingID", "t1").add("TimLamps", new JsonArray());
        data().find("timings", "TimingID", "t1").add("TimScenes", new JsonArray());
        data().find("timings", "TimingID", "t1").add("TimApplies", new JsonArray());
        openScenes();
        tile("Dusk on").performClick();
        Activity a = next(main);
        assertTrue(a instanceof com.dalronex.light.ui.activity.applyscene.AutoSetActivity);
        a.findViewById(R.id.rl_set_time).performClick();
        // Week ends up exactly "5", so the stored "0" does not remain next to the new day.
        dialog().findViewById(R.id.ll_check5).performClick();
        dialog().findViewById(R.id.iv_back).performClick();
        idle();
        a.findViewById(R.id.tv_confirm).performClick();
        runUntil(() -> "5".equals(data().find("timings", "TimingID", "t1").get("Week").getAsString()));
        // Only the days change; time and name stay as they were.
        assertEquals("18:30", data().find("timings", "TimingID", "t1").get("Time").getAsString());
        assertEquals("Dusk on", data().find("timings", "TimingID", "t1").get("Name").getAsString());
        assertTrue(data().table("gatewaycmds").toString().contains("SetTiming"));
    }
}
