/*
 * Checks the scenes tab against seeded server data. One temporary scene with one lamp mapping and
 * one all-night scene with one lamp are added, and the list must show both names under their
 * section headings. A SCENE_FRESH event must bring in a scene added afterwards. Each kind of scene
 * is switched, after which its stored state must go from 0 to 1.
 */
package com.dalronex.light.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalronex.light.R;
import com.google.gson.JsonArray;

import org.junit.Test;

/** Scenes tab: the group's scenes in their sections, refreshed on pull; switching a scene. */
public class ScenesListTest extends SceneAppTest {

    /**
     * Puts one row into "scenes" with its lamp mapping under FunSceneMapping, and one row into
     * "collects" with its lamps under Lamps. Sign code 05 is the scene code the Bluetooth test
     * later expects on lamp1.
     */
    private void seedScenes() {
        JsonArray lamps = new JsonArray();
        lamps.add(obj("LampOrScene", 0, "LampID", "L1", "LampSignCode", "1", "LampModelID", "", "IsFirst", 0, "IsSend", 1));
        data().add("scenes", obj("GroupID", GROUP, "SceneID", "s1", "SceneSignCode", "05", "SceneType", 2, "SceneName", "Evening walk",
                "SceneState", 0, "SceneLightDuration", 30, "SceneCloseTime", "", "ModelLight", 0, "AddTime", "2024-01-01 00:00:00"))
                .add("FunSceneMapping", lamps);
        JsonArray clamps = new JsonArray();
        clamps.add(obj("LampsID", "L2", "LampsSignCode", "2", "LampModel", "", "LampsEffectID", "", "IndexID", 0));
        data().add("collects", obj("GroupID", GROUP, "CollectID", "c1", "CollectSignCode", "06", "CollectName", "Whole night",
                "CollectLightOnOff", 0, "SceneType", 0, "SystemSceneID", "", "ModelLight", 0, "AddTime", "2024-01-01 00:00:00"))
                .add("Lamps", clamps);
    }

    @Test
    public void listShowsSectionsAndPullRefreshes() {
        seed(0);
        seedScenes();
        openScenes();
        String ui = texts(main.getWindow().getDecorView());
        assertTrue(ui, ui.contains("Evening walk") && ui.contains("Whole night"));
        // The headings are read from string resources, so the check holds in any locale.
        assertTrue(ui, ui.contains(main.getString(R.string.scene_all_night)) && ui.contains(main.getString(R.string.scene_temporary)));
        // a scene added elsewhere shows after a pull
        data().add("collects", obj("GroupID", GROUP, "CollectID", "c2", "CollectSignCode", "07", "CollectName", "Guard",
                "CollectLightOnOff", 0, "SceneType", 1, "SystemSceneID", "", "AddTime", "2024-01-01 00:00:00")).add("Lamps", new JsonArray());
        // Guard was added to the server data only after the screen opened, so it can appear only
        // if this event makes the list fetch again.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalronex.light.base.BaseEvent(
                com.dalronex.light.base.BaseEvent.EventType.SCENE_FRESH));
        runUntil(() -> texts(main.getWindow().getDecorView()).contains("Guard"));
    }

    @Test
    public void switchTemporarySceneOverBluetooth() {
        seed(0);
        seedScenes();
        lampsInRange();
        lamp1.putScene(0x05, 1);
        openScenes();
        assertNotNull(tile("Evening walk"));
        tile("Evening walk").findViewById(R.id.iv_pause).performClick();
        // Waits for SceneState of s1 to change from the seeded 0 to 1, which shows that the tap
        // reached the stored scene.
        runUntil(() -> data().find("scenes", "SceneID", "s1").get("SceneState").getAsInt() == 1);
        assertEquals(0x05, lamp1.getScene());
    }

    @Test
    public void switchNightSceneThroughGateway() {
        seed(1);
        seedScenes();
        openScenes();
        tile("Whole night").findViewById(R.id.iv_switch).performClick();
        // No lamps are put in range in this test; it only waits for CollectLightOnOff of c1 to go
        // from 0 to 1.
        runUntil(() -> data().find("collects", "CollectID", "c1").get("CollectLightOnOff").getAsInt() == 1);
    }
}
