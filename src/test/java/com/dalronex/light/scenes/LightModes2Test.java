package com.dalronex.light.scenes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.dalronex.light.R;
import com.dalronex.light.enums.BleCmdEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.ui.activity.scenes.ModeCustom3Activity;
import com.dalronex.light.ui.activity.scenes.ModeCustom5Activity;
import com.dalronex.light.ui.activity.scenes.ModeCustom6Activity;
import com.dalronex.light.ui.activity.scenes.ModeCustomOdm2Activity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.litepal.LitePal;

/** New custom modes from the screens each lamp class leads to: renamed, saved at the server, sent with the scene to the lamp. */
public class LightModes2Test extends SceneAppTest {
    private Activity editor;
    private Dialog lamps;

    /**
     * Lamp 1 of the family and type, the app on the Scenes tab; Scenes tab > add > a temporary scene (function modes)
     * or a night scene (lamp modes) with lamp 1; its mode row's "+" pressed: the mode screen.
     */
    private Activity newMode(String family, String type, boolean function) {
        seed(0);
        data().add("lamptypes", obj("LampType_DeviceType", type, "LampType_DeviceFamily", family, "LampType_ColorTemp", "6500/2700"));
        data().find("lamps", "LampsID", "L1").addProperty("LampFamily", family);
        data().find("lamps", "LampsID", "L1").addProperty("LampType", type);
        lampsInRange();
        openScenes();
        runUntil(() -> !LitePal.findAll(LampTypeInfo.class).isEmpty());
        editor = sceneEditor(function ? R.id.rl_type2_temp : R.id.rl_type1_night);
        if (function) {
            editor.findViewById(R.id.ll_data2).performClick();
            lamps = dialog();
        }
        android.view.View row = rowWith(function ? lamps.getWindow().getDecorView() : editor.getWindow().getDecorView(), "Lamp 1");
        row.findViewById(R.id.check_lamp).performClick();
        row.findViewById(R.id.ll_item_mode).performClick();
        dialog().findViewById(R.id.iv_menu).performClick();
        return next(main);
    }

    /** Renames the mode and saves it, then the scene: the mode at the server, in the scene for lamp 1. */
    private void saveWithScene(Activity edit, int scenType) {
        idle();
        ((EditText) edit.findViewById(R.id.edit_tv)).setText("Night");
        edit.findViewById(R.id.tv_smart_confirm).performClick();
        idle();
        edit.findViewById(R.id.tv_complete).performClick();
        runUntil(() -> LitePal.where("ModelName=?", "Night").findFirst(LightModelInfo.class) != null);
        JsonObject mode = data().table("models").get(0);
        assertEquals("Night", mode.get("ModelName").getAsString());
        assertEquals(scenType, mode.get("ScenType").getAsInt());
        if (lamps != null) lamps.findViewById(R.id.iv_back).performClick();
        idle();
        editor.findViewById(R.id.tv_complete).performClick();
        String table = lamps != null ? "scenes" : "collects";
        String list = lamps != null ? "FunSceneMapping" : "Lamps";
        runUntil(() -> !data().table(table).isEmpty() && data().table(table).get(0).getAsJsonArray(list).size() > 0);
        JsonObject lamp = data().table(table).get(0).getAsJsonArray(list).get(0).getAsJsonObject();
        assertEquals(mode.get("ModelID"), lamp.get(lamps != null ? "LampModelID" : "LampModel"));
    }

    @Test
    public void functionModeOfTwoColourLampPreviewedThenSaved() {
        Activity edit = newMode("B", "SL-01", true);
        assertTrue(edit instanceof ModeCustom3Activity);
        edit.findViewById(R.id.tv_temp_value1).performClick();
        // the white preview reaches the lamp at the upper colour temperature
        runUntil(() -> lamp1.received().stream().anyMatch(b -> b.length > 10 && b[4] == BleCmdEnum.SCENE_WHITE_VIEW.getCmd() && b[10] == 100));
        saveWithScene(edit, 1);
        runUntil(() -> sent(1, 0xB8, 1) != null);
        assertArrayEquals(new byte[]{1, 1, 1, 100, 100}, sent(1, 0xB8, 0)); // added to scene 01: full brightness, upper temperature
        assertArrayEquals(new byte[]{3}, sent(1, 0xB8, 1)); // light source 3
    }

    /** A class F lamp's new function (temporary scene) or lamp (night scene) mode on its screen, saved and sent with the command. */
    private void classFModeSaved(boolean function, Class<? extends Activity> screen, int cmd) {
        Activity edit = newMode("F", "SL-01", function);
        assertTrue(String.valueOf(edit), screen.isInstance(edit));
        saveWithScene(edit, function ? 1 : 0);
        runUntil(() -> sent(1, cmd, 1) != null);
        assertArrayEquals(new byte[]{1, 1, 0, 0, -1}, sent(1, cmd, 0)); // added to scene 01, one way, red (hue 0)
        assertArrayEquals(new byte[]{-1, -1, -1, -1, -1}, sent(1, cmd, 1));
    }

    @Test
    public void functionModeOfClassFLampSaved() {
        classFModeSaved(true, ModeCustom5Activity.class, 0x4D);
    }

    @Test
    public void lampModeOfClassFLampSaved() {
        classFModeSaved(false, ModeCustom6Activity.class, 0x4E);
    }

    @Test
    public void lampModeOfAlsLampSaved() {
        Activity edit = newMode("1", Global.ModelOdm2, false);
        assertTrue(edit instanceof ModeCustomOdm2Activity);
        // the light sensor off in the second segment
        edit.findViewById(R.id.iv_als).performClick();
        dialog().findViewById(R.id.v_switch_als2).performClick();
        dialog().dismiss();
        saveWithScene(edit, 0);
        runUntil(() -> sent(1, 0x4C, 2) != null);
        assertArrayEquals(new byte[]{0, 30, 0, 100, (byte) 0x94}, sent(1, 0x4C, 0)); // PIR 30 s; 100%, 20% + PIR
        assertArrayEquals(new byte[]{(byte) 0x94, 5, (byte) 0x85, 6, 0}, sent(1, 0x4C, 1)); // 20% + PIR; 5 h, 5 h + ALS, 6 h
        assertArrayEquals(new byte[]{1, 3, 1}, sent(1, 0x4C, 2));
    }
}
