/*
 * Exercises the scene editors reached from the Scenes tab: a new temporary scene, renaming one
 * with a sub-scene and a duration, a night scene for one lamp type, sync roles, a retry for a lamp
 * that does not answer, and lamp changes made through a gateway. Each test seeds the server
 * through SceneAppTest and drives the editor's rows and dialogs with rowWith and clicks. It then
 * waits with runUntil for the server tables and checks them against what the lamp objects stored
 * or received. seedModes gives two temporary and two night system modes; lamps store a mode's
 * number minus one, so numbers 4 and 5 show up as 3 and 4. role reads sync roles back from frames
 * lamp1 received.
 */
package com.dalronex.light.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dalronex.light.R;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.ui.activity.scenes.ScenesLampsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowToast;

import standin.device.Lamp;

/** New scenes from the Scenes tab and the temporary scene editor. */
public class SceneEditorsTest extends SceneAppTest {

    /** System modes of the lamps' class: temporary (ScenType 1) and night (ScenType 0). */
    private void seedModes() {
        // ScenType 1 marks the temporary modes: m1 with number 1 ("Soft") and m2 with number 4
        // ("Bright").
        data().add("models", obj("ModelID", "m1", "ScenType", 1, "SysOrCus", 0, "ModelName", "Soft", "EnglishName", "Soft", "LampClass", "1",
                "ModelNumber", "1", "ModelType", 1, "Content", "{}"));
        data().add("models", obj("ModelID", "m2", "ScenType", 1, "SysOrCus", 0, "ModelName", "Bright", "EnglishName", "Bright", "LampClass", "1",
                "ModelNumber", "4", "ModelType", 1, "Content", "{}"));
        // ScenType 0 marks the night modes: n1 with number 2 and n2 with number 5 ("Dim").
        data().add("models", obj("ModelID", "n1", "ScenType", 0, "SysOrCus", 0, "ModelName", "Night", "EnglishName", "Night", "LampClass", "1",
                "ModelNumber", "2", "ModelType", 1, "Content", "{}"));
        data().add("models", obj("ModelID", "n2", "ScenType", 0, "SysOrCus", 0, "ModelName", "Dim", "EnglishName", "Dim", "LampClass", "1",
                "ModelNumber", "5", "ModelType", 1, "Content", "{}"));
    }

    private void openWithModes() {
        seed(0);
        seedModes();
        lampsInRange();
        openScenes();
        // Waits until all four models reach LitePal, so the mode dialogs opened later can list
        // them.
        waitFor(() -> LitePal.findAll(LightModelInfo.class).size() == 4);
    }

    /** A click after the looper ran, as ButterKnife lets one click through per frame. */
    private static void click(View v) {
        idle();
        v.performClick();
    }

    private static UserScenes scene(Activity a) {
        // Casts the "ScenesInfo" extra to UserScenes, so it suits only editors given a UserScenes,
        // such as ScenesLampsActivity.
        return (UserScenes) a.getIntent().getSerializableExtra("ScenesInfo");
    }

    @Test
    public void temporarySceneCreatedOnLampsAndServer() {
        openWithModes();
        Activity editor = sceneEditor(R.id.rl_type2_temp);
        assertTrue(String.valueOf(editor), editor instanceof ScenesLampsActivity);
        // With no scene on the server, the lowest free code is 01.
        assertEquals("01", scene(editor).getSceneSignCode());
        // lamp 1 in the scene with the "Bright" mode
        editor.findViewById(R.id.ll_data2).performClick();
        Dialog lamps = dialog();
        View lamp = rowWith(lamps.getWindow().getDecorView(), "Lamp 1");
        // Ticking check_lamp puts the lamp in the scene; ll_item_mode on the same row opens the
        // mode dialog.
        lamp.findViewById(R.id.check_lamp).performClick();
        lamp.findViewById(R.id.ll_item_mode).performClick();
        Dialog modes = dialog();
        rowWith(modes.getWindow().getDecorView(), "Bright").findViewById(R.id.rl_mode).performClick();
        // The lamp dialog is closed with its back icon before completing, and the choices made in
        // it are kept, as the saved mapping shows.
        lamps.findViewById(R.id.iv_back).performClick();
        click(editor.findViewById(R.id.tv_complete));
        // Waits until the row exists and holds exactly one lamp mapping, not merely until the
        // scenes table has a row.
        runUntil(() -> !data().table("scenes").isEmpty()
                && data().table("scenes").get(0).getAsJsonArray("FunSceneMapping").size() == 1);
        JsonObject sc = data().table("scenes").get(0);
        assertEquals("01", sc.get("SceneSignCode").getAsString());
        // The default name follows the scene count: with no scene it is "Custom mode0", while
        // NewSceneTest, with one scene, expects "Custom mode2" after the taken "Custom mode1".
        assertEquals("Custom mode0", sc.get("SceneName").getAsString());
        // The duration was never changed, so 60 is what the editor saves on its own.
        assertEquals(60, sc.get("SceneLightDuration").getAsInt());
        JsonObject l = sc.getAsJsonArray("FunSceneMapping").get(0).getAsJsonObject();
        assertEquals("L1", l.get("LampID").getAsString());
        assertEquals("m2", l.get("LampModelID").getAsString());
        assertEquals(Integer.valueOf(3), lamp1.getScenes().get(0x01)); // mode 4, sent 0-based
        // lamp2 was never ticked, so it holds no scene.
        assertTrue(lamp2.getScenes().isEmpty());
    }

    @Test
    public void temporarySceneRenamedWithSubSceneAndDuration() {
        seed(0);
        seedModes();
        com.google.gson.JsonArray lamps = new com.google.gson.JsonArray();
        lamps.add(obj("LampOrScene", 0, "LampID", "L1", "LampSignCode", "1", "LampModelID", "m1", "IsFirst", 1, "IsSend", 0));
        // s1 maps L1 to m1 under code 05, and s2 "Porch" under 06 has no lamps and is offered as a
        // sub-scene below; without lampsInRange, every check is made on the server.
        data().add("scenes", obj("GroupID", GROUP, "SceneID", "s1", "SceneSignCode", "05", "SceneType", 2, "SceneName", "Evening walk",
                "SceneState", 0, "SceneLightDuration", 30, "AddTime", "2024-01-01 00:00:00")).add("FunSceneMapping", lamps);
        data().add("scenes", obj("GroupID", GROUP, "SceneID", "s2", "SceneSignCode", "06", "SceneType", 2, "SceneName", "Porch",
                "SceneState", 0, "SceneLightDuration", 30, "AddTime", "2024-01-01 00:00:00")).add("FunSceneMapping", new com.google.gson.JsonArray());
        openScenes();
        waitFor(() -> LitePal.findAll(LightModelInfo.class).size() == 4);
        tile("Evening walk").performClick();
        Activity editor = next(main);
        assertTrue(String.valueOf(editor), editor instanceof ScenesLampsActivity);
        // rename
        ((android.widget.EditText) editor.findViewById(R.id.edit_tv)).setText("Evening lights");
        // The rename is confirmed with tv_smart_confirm and saved on its own, before the sub-scene
        // and duration are completed.
        click(editor.findViewById(R.id.tv_smart_confirm));
        runUntil(() -> "Evening lights".equals(data().find("scenes", "SceneID", "s1").get("SceneName").getAsString()));
        // "Porch" as a sub-scene, 1 h 30 min
        click(editor.findViewById(R.id.ll_data1));
        Dialog subs = dialog();
        rowWith(subs.getWindow().getDecorView(), "Porch").findViewById(R.id.check).performClick();
        subs.findViewById(R.id.tv_complete).performClick();
        ((android.widget.NumberPicker) ((android.view.ViewGroup) editor.findViewById(R.id.picker_duration)).getChildAt(0)).setValue(1);
        click(editor.findViewById(R.id.tv_complete));
        // Setting the first picker child to 1 gives 1 h; with the 30 minutes of the saved
        // duration, the total awaited is 1 × 60 + 30 = 90.
        runUntil(() -> data().find("scenes", "SceneID", "s1").get("SceneLightDuration").getAsInt() == 90);
        JsonObject sc = data().find("scenes", "SceneID", "s1");
        assertEquals("Evening lights", sc.get("SceneName").getAsString());
        String map = sc.getAsJsonArray("FunSceneMapping").toString();
        // A sub-scene entry carries LampOrScene 1, the scene's id in LampID and its code in
        // LampSignCode; contains also requires these three keys in this order.
        assertTrue(map, map.contains("\"LampOrScene\":1,\"LampID\":\"s2\",\"LampSignCode\":\"06\""));
        // The lamp entry for L1 stays beside the new sub-scene.
        assertTrue(map, map.contains("\"LampID\":\"L1\""));
    }

    @Test
    public void nightSceneForLampsOfOneTypeSaved() {
        // Two lamp types of family "1"; L2 is then retyped to SL-02, so only L2 is a "Garden"
        // lamp.
        data().add("lamptypes", obj("LampType_DeviceType", "SL-01", "LampType_UsNickName", "Street", "LampType_DeviceFamily", "1"));
        data().add("lamptypes", obj("LampType_DeviceType", "SL-02", "LampType_UsNickName", "Garden", "LampType_DeviceFamily", "1"));
        seed(0);
        data().find("lamps", "LampsID", "L2").addProperty("LampType", "SL-02");
        seedModes();
        lampsInRange();
        openScenes();
        // Waits for both the four models and the two lamp types to reach LitePal, so the type and
        // mode dialogs have their rows.
        runUntil(() -> LitePal.findAll(LightModelInfo.class).size() == 4
                && LitePal.findAll(com.dalronex.light.model.LampTypeInfo.class).size() == 2);
        Activity editor = sceneEditor(R.id.rl_type1_night);
        assertTrue(String.valueOf(editor), editor instanceof com.dalronex.light.ui.activity.applyscene.SceneAppListActivity);
        // the Garden lamps only, all of them, with the "Dim" mode
        click(editor.findViewById(R.id.tv_condition_des));
        Dialog types = dialog();
        // Picking Garden in the type dialog narrows the editor's list to Lamp 2.
        rowWith(types.getWindow().getDecorView(), "Garden").findViewById(R.id.ll_item_root).performClick();
        types.findViewById(R.id.tv_complete).performClick();
        // tv_select ticks every listed lamp, here only Lamp 2.
        click(editor.findViewById(R.id.tv_select));
        View lamp = rowWith(editor.getWindow().getDecorView(), "Lamp 2");
        // rowWith returns null for a row that is not shown, so Lamp 1 must be absent from the
        // narrowed list.
        assertEquals(null, rowWith(editor.getWindow().getDecorView(), "Lamp 1"));
        lamp.findViewById(R.id.ll_item_mode).performClick();
        rowWith(dialog().getWindow().getDecorView(), "Dim").findViewById(R.id.rl_mode).performClick();
        click(editor.findViewById(R.id.tv_complete));
        runUntil(() -> !data().table("collects").isEmpty() && data().table("collects").get(0).getAsJsonArray("Lamps").size() == 1);
        JsonObject c = data().table("collects").get(0);
        // The first night collect gets code 01.
        assertEquals("01", c.get("CollectSignCode").getAsString());
        assertFalse(c.get("CollectName").isJsonNull()); // the name kept when the lamps were saved
        JsonObject l = c.getAsJsonArray("Lamps").get(0).getAsJsonObject();
        assertEquals("L2", l.get("LampsID").getAsString());
        assertEquals("n2", l.get("LampModel").getAsString());
        assertEquals(Integer.valueOf(4), lamp2.getScenes().get(0x01)); // mode 5, sent 0-based
        // lamp1 is of the other type and holds nothing.
        assertTrue(lamp1.getScenes().isEmpty());
    }

    /** The last sync role sent to the lamp with the sign code (through lamp 1, the one connected). */
    private int role(int signCode) {
        // -1 means no role frame was found; each match overwrites role, so the last frame sent
        // wins.
        int role = -1;
        // A frame matches when index 4 holds command 0x3B and index 3 holds the lamp's sign code;
        // index 6 holds the role.
        for (byte[] f : lamp1.received()) if (f.length > 6 && (f[4] & 0xFF) == 0x3B && f[3] == signCode) role = f[6];
        return role;
    }

    @Test
    public void syncRolesSavedToLampsAndServer() {
        seed(0);
        lampsInRange();
        openScenes();
        Activity editor = sceneEditor(R.id.check_type1_sync);
        assertTrue(String.valueOf(editor), editor instanceof com.dalronex.light.ui.activity.applyscene.SyncSetActivity);
        // lamp 1 the target, lamp 2 its follower
        rowWith(editor.getWindow().getDecorView(), "Lamp 1").findViewById(R.id.check_lamp).performClick();
        ((android.widget.RadioButton) editor.findViewById(R.id.rb2)).setChecked(true);
        // With rb2 checked, the lamp ticked next becomes a follower, so lamp 1 ends with role 1
        // and lamp 2 with role 2.
        rowWith(editor.getWindow().getDecorView(), "Lamp 2").findViewById(R.id.check_lamp).performClick();
        click(editor.findViewById(R.id.tv_complete));
        // Waits for L2's LampRole, then expects one syncs row and roles 1 and 2, both on the
        // server and in the frames to each lamp.
        runUntil(() -> data().find("lamps", "LampsID", "L2").has("LampRole"));
        assertEquals(1, data().find("lamps", "LampsID", "L1").get("LampRole").getAsInt());
        assertEquals(2, data().find("lamps", "LampsID", "L2").get("LampRole").getAsInt());
        assertEquals(1, data().table("syncs").size());
        assertEquals(1, role(1));
        assertEquals(2, role(2));
    }

    @Test
    public void allLampsPickedAsTargetsAtOnceSaved() {
        seed(0);
        lampsInRange();
        openScenes();
        Activity editor = sceneEditor(R.id.check_type1_sync);
        // tv_select ticks both lamps while rb2 is unchecked, so both are saved as targets with
        // role 1.
        click(editor.findViewById(R.id.tv_select));
        click(editor.findViewById(R.id.tv_complete));
        runUntil(() -> data().find("lamps", "LampsID", "L2").has("LampRole"));
        assertEquals(1, role(1));
        assertEquals(1, role(2));
    }

    @Test
    public void followersWithoutTargetRefused() {
        seed(0);
        lampsInRange();
        openScenes();
        Activity editor = sceneEditor(R.id.check_type1_sync);
        ((android.widget.RadioButton) editor.findViewById(R.id.rb2)).setChecked(true);
        // Only a follower is ticked, with no lamp as its target.
        rowWith(editor.getWindow().getDecorView(), "Lamp 2").findViewById(R.id.check_lamp).performClick();
        click(editor.findViewById(R.id.tv_complete));
        // A syncs row is still written; the extra 2 s of idle gives any role save time to arrive,
        // and none must.
        runUntil(() -> data().table("syncs").size() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(false, data().find("lamps", "LampsID", "L2").has("LampRole"));
        // No 0x3B frame reached lamp 2, so role stays -1.
        assertEquals(-1, role(2));
    }

    @Test
    public void silentLampOfferedForRetry() {
        openWithModes();
        // lamp2 is taken out of range before the editor opens, so it cannot answer when the scene
        // is saved.
        standin.device.Devices.remove(lamp2);
        Activity editor = sceneEditor(R.id.rl_type2_temp);
        editor.findViewById(R.id.ll_data2).performClick();
        Dialog lamps = dialog();
        rowWith(lamps.getWindow().getDecorView(), "Lamp 1").findViewById(R.id.check_lamp).performClick();
        rowWith(lamps.getWindow().getDecorView(), "Lamp 2").findViewById(R.id.check_lamp).performClick();
        lamps.findViewById(R.id.iv_back).performClick();
        click(editor.findViewById(R.id.tv_complete));
        // lamp 2 does not answer: the scene is saved with lamp 1, a retry is offered
        runUntil(() -> dialog() != lamps && dialog().isShowing() && dialog().findViewById(R.id.confirm) != null);
        JsonObject sc = data().table("scenes").get(0);
        assertEquals(1, sc.getAsJsonArray("FunSceneMapping").size());
        // lamp2 is back in range before the retry is confirmed, so the second try reaches it and
        // the mapping grows to two.
        standin.device.Devices.add(lamp2);
        dialog().findViewById(R.id.confirm).performClick();
        runUntil(() -> data().table("scenes").get(0).getAsJsonArray("FunSceneMapping").size() == 2);
        assertEquals(Integer.valueOf(0), lamp2.getScenes().get(0x01)); // the default mode, number 1
    }

    @Test
    public void temporarySceneLampsChangedThroughGateway() {
        // GroupState 1, with the gateway and both lamps away from the phone; lamp1 stays null, so
        // openScenes does not wait for a connection.
        seed(1);
        seedModes();
        com.google.gson.JsonArray lamps = new com.google.gson.JsonArray();
        for (int i = 1; i <= 2; i++) {
            lamps.add(obj("LampOrScene", 0, "LampID", "L" + i, "LampSignCode", "" + i, "LampModelID", "m1", "IsFirst", 1, "IsSend", 0));
        }
        data().add("scenes", obj("GroupID", GROUP, "SceneID", "s1", "SceneSignCode", "05", "SceneType", 2, "SceneName", "Evening walk",
                "SceneState", 0, "SceneLightDuration", 30, "AddTime", "2024-01-01 00:00:00")).add("FunSceneMapping", lamps);
        // Both held lamps start with scene 05 at mode 1.
        Lamp[] held = heldThroughGateway(2);
        openScenes();
        waitFor(() -> LitePal.findAll(LightModelInfo.class).size() == 4);
        tile("Evening walk").performClick();
        Activity editor = next(main);
        // lamp 1 to "Bright", lamp 2 out of the scene
        click(editor.findViewById(R.id.ll_data2));
        Dialog dlg = dialog();
        View lamp1Row = rowWith(dlg.getWindow().getDecorView(), "Lamp 1");
        // Lamp 2 is already in the scene, so ticking its check_lamp takes it out.
        rowWith(dlg.getWindow().getDecorView(), "Lamp 2").findViewById(R.id.check_lamp).performClick();
        lamp1Row.findViewById(R.id.ll_item_mode).performClick();
        rowWith(dialog().getWindow().getDecorView(), "Bright").findViewById(R.id.rl_mode).performClick();
        dlg.findViewById(R.id.iv_back).performClick();
        click(editor.findViewById(R.id.tv_complete));
        // Waits for a SaveGateWayFun command on the server and for the mapping to be cut down to
        // L1 alone.
        runUntil(() -> data().table("gatewaycmds").toString().contains("SaveGateWayFun")
                && data().find("scenes", "SceneID", "s1").getAsJsonArray("FunSceneMapping").size() == 1);
        JsonObject l = data().find("scenes", "SceneID", "s1").getAsJsonArray("FunSceneMapping").get(0).getAsJsonObject();
        assertEquals("L1", l.get("LampID").getAsString());
        assertEquals("m2", l.get("LampModelID").getAsString());
        // the gateway hands each lamp its part, and the check polls find both done
        runUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(3), held[0].getScenes().get(0x05)); // "Bright", model number 4, is sent as 3
        // held[1] was dropped from the scene, so scene 05 is gone from it.
        assertFalse(held[1].getScenes().containsKey(0x05));
    }
}
