/*
 * Deletes scenes through the Scenes tab, with a long press on the tile and the delete entry in its
 * popup, and checks that the lamps lose the scene and the server drops the row. tempScene and the
 * collect row seed the server with a temporary scene or an invade scene. The tests cover lamps in
 * direct range, one lamp that never answers, an invade scene whose frame must carry its effect
 * index, and a group where the gateway does the work.
 */
package com.dalronex.light.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;

import com.dalronex.light.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.device.Lamp;

import static org.robolectric.Shadows.shadowOf;

/** Deleting scenes from the Scenes tab: long press, delete; the lamps drop the scene, then the server. */
public class DeleteSceneTest extends SceneAppTest {

    /**
     * Seeds temporary scene s1 (sign code "05", SceneType 2) with one mapping per lamp; the sign
     * code drops the ID's first character, so "L1" gives "1".
     */
    private void tempScene(String... lampIds) {
        JsonArray lamps = new JsonArray();
        for (String id : lampIds) {
            lamps.add(obj("LampOrScene", 0, "LampID", id, "LampSignCode", id.substring(1), "LampModelID", "", "IsFirst", 0, "IsSend", 1));
        }
        data().add("scenes", obj("GroupID", GROUP, "SceneID", "s1", "SceneSignCode", "05", "SceneType", 2, "SceneName", "Evening walk",
                "SceneState", 0, "SceneLightDuration", 30, "SceneCloseTime", "", "AddTime", "2024-01-01 00:00:00")).add("FunSceneMapping", lamps);
    }

    private void delete(String name) {
        tile(name).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The delete entry sits in the tile's popup window, which the test reaches through
        // Robolectric's latest popup.
        popup.getContentView().findViewById(R.id.tv_delete).performClick();
    }

    @Test
    public void temporarySceneLeavesLampsThenServer() {
        seed(0);
        tempScene("L1", "L2");
        lampsInRange();
        // Both lamps hold scene 0x05, matching the sign code "05", so the deletion has something
        // to remove on each.
        lamp1.putScene(0x05, 1);
        lamp2.putScene(0x05, 1);
        openScenes();
        delete("Evening walk");
        // The server row goes only after the lamps, so by then both must have dropped the scene.
        runUntil(() -> data().table("scenes").isEmpty());
        assertFalse(lamp1.getScenes().containsKey(0x05));
        assertFalse(lamp2.getScenes().containsKey(0x05));
    }

    @Test
    public void silentLampIsRetriedThenForcedDelete() {
        seed(0);
        tempScene("L1", "L2");
        lampsInRange();
        lamp1.putScene(0x05, 1);
        // Lamp 2 is removed so it never answers the delete.
        standin.device.Devices.remove(lamp2);
        openScenes();
        delete("Evening walk");
        // With one lamp silent, the app asks for confirmation instead of finishing.
        runUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.confirm) != null);
        // the lamp that answered left the scene at the server
        runUntil(() -> data().find("scenes", "SceneID", "s1").getAsJsonArray("FunSceneMapping").size() == 1);
        // Confirming deletes the scene even though lamp 2 never answered.
        dialog().findViewById(R.id.confirm).performClick();
        runUntil(() -> data().table("scenes").isEmpty());
    }

    @Test
    public void invadeSceneDeletedWithItsEffectIndex() {
        seed(0);
        JsonArray lamps = new JsonArray();
        lamps.add(obj("LampsID", "L2", "LampsSignCode", "2", "LampModel", "", "LampsEffectID", "1", "IndexID", 0));
        // Invade collect c1 with sign code "07" and one lamp whose effect ID is "1".
        data().add("collects", obj("GroupID", GROUP, "CollectID", "c1", "CollectSignCode", "07", "CollectName", "Guard",
                "CollectLightOnOff", 0, "SceneType", 1, "SystemSceneID", "", "AddTime", "2024-01-01 00:00:00")).add("Lamps", lamps);
        lampsInRange();
        openScenes();
        delete("Guard");
        runUntil(() -> data().table("collects").isEmpty());
        byte[] sent = null;
        // Keeps the last frame lamp 1 got with command byte 0x49 at index 4 and more than 7 bytes;
        // if none came, sent stays null and the next line fails the test.
        for (byte[] f : lamp1.received()) if (f.length > 7 && (f[4] & 0xFF) == 0x49) sent = f;
        // Byte 6 carries the collect sign code 0x07 and byte 7 the effect index 1 from
        // LampsEffectID.
        assertEquals(0x07, sent[6] & 0xFF);
        assertEquals(1, sent[7]);
    }

    @Test
    public void temporarySceneThroughGateway() {
        seed(1);
        tempScene("L1");
        Lamp lamp = heldThroughGateway(1)[0];
        openScenes();
        delete("Evening walk");
        // the gateway takes the scene off its lamps; the app, finding it so, takes it off the list
        runUntil(() -> tile("Evening walk") == null);
        assertFalse(lamp.getScenes().containsKey(0x05));
        assertTrue(data().table("scenes").isEmpty());
        assertTrue(data().table("gatewaycmds").toString().contains("DeleteGateWayFun"));
        // the tile stays gone after a refresh, which shows a scene added elsewhere
        data().add("scenes", obj("GroupID", GROUP, "SceneID", "s2", "SceneSignCode", "06", "SceneType", 2, "SceneName", "Guard",
                "SceneState", 0, "SceneLightDuration", 30, "SceneCloseTime", "", "AddTime", "2024-01-01 00:00:00")).add("FunSceneMapping", new JsonArray());
        // Posting SCENE_FRESH makes the Scenes tab reload from the server.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalronex.light.base.BaseEvent(
                com.dalronex.light.base.BaseEvent.EventType.SCENE_FRESH));
        runUntil(() -> tile("Guard") != null);
        assertNull(tile("Evening walk"));
    }
}
