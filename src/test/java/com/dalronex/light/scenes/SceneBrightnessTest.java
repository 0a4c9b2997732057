/*
 * Tests the one-key brightness dialog of a scene tile. Dragging its bar to 80 percent must give
 * each lamp of the scene the system mode whose Light is nearest, and must save the new ModelLight
 * and lamp mode on the server. mode seeds a server model row, and drag sends one down, move and up
 * sequence to the bar. The temporary scene is checked on lamp1 in range. The night scene, in a
 * group with GroupState 1 and no lamps in range, is checked through the gatewaycmds table.
 */
package com.dalronex.light.scenes;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalronex.light.R;
import com.dalronex.light.model.LightModelInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.litepal.LitePal;

/** One-key brightness of a scene: each lamp takes the system mode nearest the brightness dragged to. */
public class SceneBrightnessTest extends SceneAppTest {

    private void mode(String id, int scenType, int number, int light) {
        data().add("models", obj("ModelID", id, "ScenType", scenType, "SysOrCus", 0, "ModelName", id, "EnglishName", id,
                "LampClass", "1", "ModelNumber", String.valueOf(number), "ModelType", 1, "Light", light, "Content", "{}"));
    }

    /** Drags the top of the dialog's brightness bar (its lowest 100 px always shown) to the percentage. */
    private static void drag(View bar, int percent) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y = 10 and moves by (bottom - 100) scaled by (100 -
        // percent)/100, minus the bar's top; with top 0, bottom 600 and 80 percent, that is 10 +
        // 500 - 400 - 0 = 110.
        float y = 10, to = y + bar.getBottom() - 100 - percent * (bar.getBottom() - 100) / 100f - bar.getTop();
        // All three events share down time t and are 10 ms apart, so the bar sees a single
        // gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, to, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, to, 0));
    }

    @Test
    public void temporarySceneBrightnessSetsNearestModeOnLampsAndServer() {
        seed(0);
        mode("m1", 1, 1, 20);
        // m2's Light of 80 equals the 80 percent dragged, so it is the mode expected for L1.
        mode("m2", 1, 4, 80);
        mode("n1", 0, 2, 70);
        JsonArray lamps = new JsonArray();
        lamps.add(obj("LampOrScene", 0, "LampID", "L1", "LampSignCode", "1", "LampModelID", "m1", "IsFirst", 1, "IsSend", 0));
        data().add("scenes", obj("GroupID", GROUP, "SceneID", "s1", "SceneSignCode", "05", "SceneType", 2, "SceneName", "Evening walk",
                "SceneState", 0, "SceneLightDuration", 30, "ModelLight", 20, "AddTime", "2024-01-01 00:00:00")).add("FunSceneMapping", lamps);
        lampsInRange();
        // lamp1 starts with mode 0 under scene 05, so the 3 asserted below can only come from the
        // drag.
        lamp1.putScene(0x05, 0);
        openScenes();
        waitFor(() -> LitePal.findAll(LightModelInfo.class).size() == 3);
        tile("Evening walk").findViewById(R.id.iv_light).performClick();
        idle();
        ViewGroup track = dialog().findViewById(R.id.drag1);
        drag(track.getChildAt(0), 80);
        runUntil(() -> data().find("scenes", "SceneID", "s1").get("ModelLight").getAsInt() == 80);
        JsonObject l = data().find("scenes", "SceneID", "s1").getAsJsonArray("FunSceneMapping").get(0).getAsJsonObject();
        assertEquals("m2", l.get("LampModelID").getAsString());
        assertEquals(Integer.valueOf(3), lamp1.getScenes().get(0x05)); // mode 4, sent 0-based
    }

    @Test
    public void nightSceneBrightnessThroughGateway() {
        // No lampsInRange here, so lamp1 stays null and openScenes does not wait for a Bluetooth
        // connection.
        seed(1);
        mode("n1", 0, 2, 30);
        mode("n2", 0, 3, 50);
        // m1 is a temporary mode with the same Light of 50 as n2; the night collect is still
        // expected to take n2.
        mode("m1", 1, 1, 50);
        JsonArray lamps = new JsonArray();
        lamps.add(obj("LampsID", "L2", "LampsSignCode", "2", "LampModel", "n1", "LampsEffectID", "", "IndexID", 0));
        data().add("collects", obj("GroupID", GROUP, "CollectID", "c1", "CollectSignCode", "06", "CollectName", "Whole night",
                "CollectLightOnOff", 0, "SceneType", 0, "SystemSceneID", "", "ModelLight", 20, "AddTime", "2024-01-01 00:00:00"))
                .add("Lamps", lamps);
        openScenes();
        waitFor(() -> LitePal.findAll(LightModelInfo.class).size() == 3);
        tile("Whole night").findViewById(R.id.iv_light).performClick();
        idle();
        drag(((ViewGroup) dialog().findViewById(R.id.drag1)).getChildAt(0), 80);
        runUntil(() -> data().find("collects", "CollectID", "c1").get("ModelLight").getAsInt() == 80);
        JsonObject l = data().find("collects", "CollectID", "c1").getAsJsonArray("Lamps").get(0).getAsJsonObject();
        // Of the night modes, n2 (Light 50) is nearer 80 than n1 (Light 30), so L2 moves from n1
        // to n2.
        assertEquals("n2", l.get("LampModel").getAsString());
        assertEquals(true, data().table("gatewaycmds").toString().contains("SetApplyByGateWay"));
    }
}
