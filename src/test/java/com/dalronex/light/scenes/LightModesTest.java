/*
 * Opens the mode dialog of lamp 1's mode row in a new night scene and works with custom light
 * modes from there: a new white mode copied to lamp 2, a colour mode previewed on the lamp, and an
 * existing mode renamed and then deleted. nightModes must run first, since it sets the editor
 * field that modeRow and saveScene use. The checks cover local LitePal rows, the server models and
 * collects tables, and the payloads lamps receive under commands 0x4C, 0x4E and 0x4F.
 */
package com.dalronex.light.scenes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.dalronex.light.R;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.ui.activity.scenes.ModeCustom2Activity;
import com.dalronex.light.ui.activity.scenes.ModeCustom4Activity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;

/** Custom light modes from a night scene's lamp mode row: create, copy to other lamps, preview, edit, delete; sent with the scene. */
public class LightModesTest extends SceneAppTest {
    /**
     * The night scene editor, set by nightModes and reused by modeRow and saveScene.
     */
    private Activity editor;

    /** Lamp 1 of the family; Scenes tab > add > night scene with both lamps: the mode dialog of lamp 1's mode row. */
    private Dialog nightModes(String family) {
        // The family is set both on the lamp type and on lamp 1, so the mode screen chosen follows
        // it.
        data().add("lamptypes", obj("LampType_DeviceType", "SL-01", "LampType_DeviceFamily", family));
        data().find("lamps", "LampsID", "L1").addProperty("LampFamily", family);
        lampsInRange();
        openScenes();
        // Waits until the lamp types are loaded and the local modes match the server's models in
        // number, so the dialog lists every mode.
        runUntil(() -> !LitePal.findAll(LampTypeInfo.class).isEmpty() && LitePal.findAll(LightModelInfo.class).size() == data().table("models").size());
        editor = sceneEditor(R.id.rl_type1_night);
        // Both lamps are ticked, so lamp 2 is in the scene to receive a copy.
        for (String lamp : new String[]{"Lamp 1", "Lamp 2"}) rowWith(editor.getWindow().getDecorView(), lamp).findViewById(R.id.check_lamp).performClick();
        return modeRow();
    }

    private Dialog modeRow() {
        rowWith(editor.getWindow().getDecorView(), "Lamp 1").findViewById(R.id.ll_item_mode).performClick();
        return dialog();
    }

    /** The scene saved: its first lamp as the server holds it. */
    private JsonObject saveScene() {
        idle();
        // The scene is saved only after idle, so earlier edits have been applied.
        editor.findViewById(R.id.tv_complete).performClick();
        runUntil(() -> !data().table("collects").isEmpty() && data().table("collects").get(0).getAsJsonArray("Lamps").size() > 0);
        return data().table("collects").get(0).getAsJsonArray("Lamps").get(0).getAsJsonObject();
    }

    @Test
    public void whiteModeCreatedAndCopiedToOtherLamp() {
        seed(0);
        // iv_menu in the mode dialog starts a new mode.
        nightModes("1").findViewById(R.id.iv_menu).performClick();
        Activity edit = next(main);
        assertTrue(edit instanceof ModeCustom2Activity);
        edit.findViewById(R.id.tv_copy).performClick();
        // the copy list offers the other lamps of the scene with the same light source
        rowWith(dialog().getWindow().getDecorView(), "Lamp 2").findViewById(R.id.check_lamp).performClick();
        dialog().findViewById(R.id.iv_back).performClick();
        idle();
        edit.findViewById(R.id.tv_complete).performClick();
        // Two custom modes: lamp 1's and the copy for lamp 2.
        runUntil(() -> LitePal.where("SysOrCus=?", "1").find(LightModelInfo.class).size() == 2);
        // the scene takes each lamp's own copy; its three segments (100% 5 h, 20% + PIR 5 h, 20% + PIR 6 h) reach the lamps
        saveScene();
        // Waits until lamp 2 has the last of the three 0x4C payloads, so the copy has reached it.
        runUntil(() -> sent(2, 0x4C, 2) != null);
        for (int i = 0; i < 2; i++) {
            JsonObject lamp = data().table("collects").get(0).getAsJsonArray("Lamps").get(i).getAsJsonObject();
            // Each lamp's LampModel is the ModelID of the models row with its own LampID, not one
            // shared mode.
            assertEquals(data().find("models", "LampID", lamp.get("LampsID").getAsString()).get("ModelID"), lamp.get("LampModel"));
        }
        assertArrayEquals(new byte[]{0, 10, 0, 100, (byte) 0x94}, sent(2, 0x4C, 0));
        assertArrayEquals(new byte[]{(byte) 0x94, 5, 5, 6, 0}, sent(2, 0x4C, 1));
        assertArrayEquals(new byte[]{1, 3, 1}, sent(2, 0x4C, 2)); // scene 01, light source 3, added
    }

    @Test
    public void colourModePreviewedOnLampThenSaved() {
        seed(0);
        nightModes("D").findViewById(R.id.iv_menu).performClick();
        Activity edit = next(main);
        assertTrue(edit instanceof ModeCustom4Activity);
        // tv_view previews the unsaved mode on lamp 1.
        edit.findViewById(R.id.tv_view).performClick();
        // a 30 s preview of the new mode: one colour, red (hue 0), the other slots empty
        runUntil(() -> sent(1, 0x4F, 1) != null);
        assertArrayEquals(new byte[]{30, 0, 0, 0, -1}, sent(1, 0x4F, 0));
        edit.findViewById(R.id.tv_complete).performClick();
        runUntil(() -> LitePal.where("SysOrCus=?", "1").findFirst(LightModelInfo.class) != null);
        // The scene's lamp takes the new custom mode's ID.
        assertEquals(LitePal.where("SysOrCus=?", "1").findFirst(LightModelInfo.class).getModelID(), saveScene().get("LampModel").getAsString());
        runUntil(() -> sent(1, 0x4E, 1) != null);
        assertArrayEquals(new byte[]{1, 1, 0, 0, -1}, sent(1, 0x4E, 0)); // added to scene 01, one way, red
        assertArrayEquals(new byte[]{-1, -1, -1, -1, -1}, sent(1, 0x4E, 1));
    }

    @Test
    public void modeEditedThenDeleted() {
        seed(0);
        // Existing custom mode m1 for lamp L1, with three stages of 6, 5 and 5 in timeLong.
        data().add("models", obj("ModelID", "m1", "GroupID", GROUP, "LampID", "L1", "ScenType", 0, "SysOrCus", 1, "ModelType", 1,
                "LampClass", "1", "ModelName", "Dusk", "ModelNumber", "1",
                "Content", "{\"brightValue\":100,\"ThreeParameters\":[{\"TimeStage\":1,\"pirBright\":80,\"pirIsOn\":0,\"timeLong\":6},"
                        + "{\"TimeStage\":2,\"pirBright\":30,\"pirIsOn\":1,\"timeLong\":5},{\"TimeStage\":3,\"pirBright\":20,\"pirIsOn\":1,\"timeLong\":5}]}"));
        Dialog modes = nightModes("1");
        // The edit icon on the "Dusk" row opens that mode's screen.
        rowWith(modes.getWindow().getDecorView(), "Dusk").findViewById(R.id.iv_mode_edit).performClick();
        Activity edit = next(main);
        ((EditText) edit.findViewById(R.id.edit_tv)).setText("Late dusk");
        edit.findViewById(R.id.tv_smart_confirm).performClick();
        idle();
        edit.findViewById(R.id.tv_complete).performClick();
        // The local row changes first and the server row is checked right after.
        runUntil(() -> "Late dusk".equals(LitePal.where("ModelID=?", "m1").findFirst(LightModelInfo.class).getModelName()));
        assertEquals("Late dusk", data().find("models", "ModelID", "m1").get("ModelName").getAsString());
        // the segments as loaded
        assertTrue(data().find("models", "ModelID", "m1").get("Content").getAsString().contains("\"timeLong\":6"));

        // modeRow reopens the dialog, which now lists the new name; a long press opens the delete
        // popup.
        rowWith(modeRow().getWindow().getDecorView(), "Late dusk").findViewById(R.id.rl_mode).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        // The mode has to go from the server table and from the local store.
        runUntil(() -> data().table("models").isEmpty());
        runUntil(() -> LitePal.where("ModelID=?", "m1").findFirst(LightModelInfo.class) == null);
    }
}
