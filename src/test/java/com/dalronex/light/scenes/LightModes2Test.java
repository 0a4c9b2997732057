package com.dalronex.light.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dalronex.light.R;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.enums.BleCmdEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.ui.activity.scenes.ModeCustom3Activity;
import com.dalronex.light.ui.activity.scenes.ModeCustom5Activity;
import com.dalronex.light.ui.activity.scenes.ModeCustom6Activity;
import com.dalronex.light.ui.activity.scenes.ModeCustomOdm2Activity;
import com.dalronex.light.ui.views.dialog.FunctionModeSelectDialog;
import com.dalronex.light.ui.views.dialog.ModeSelectDialog;

import org.junit.Test;
import org.litepal.LitePal;

import java.util.ArrayList;

/** New custom modes from the screens each lamp class leads to: renamed, saved, kept on the server and in LitePal. */
public class LightModes2Test extends SceneAppTest {

    /** Lamp 1 of the given family and type, the app on the Scenes tab; the "+" of the lamp mode (or function mode) dialog pressed. */
    private Activity newMode(String family, String type, boolean function) {
        seed(0);
        data().add("lamptypes", obj("LampType_DeviceType", type, "LampType_DeviceFamily", family, "LampType_ColorTemp", "6500/2700"));
        data().find("lamps", "LampsID", "L1").addProperty("LampFamily", family);
        data().find("lamps", "LampsID", "L1").addProperty("LampType", type);
        lampsInRange();
        openScenes();
        runUntil(() -> !LitePal.findAll(LampTypeInfo.class).isEmpty());
        LampInfo lamp = Global.currentGroupLamps.get(0);
        ArrayList<LampInfo> lamps = new ArrayList<>(Global.currentGroupLamps);
        if (function) {
            FunctionModeSelectDialog d = new FunctionModeSelectDialog(main, main, "s1");
            d.show(false, lamp, null, lamps, (m, all) -> { });
            d.findViewById(R.id.iv_menu).performClick();
        } else {
            ModeSelectDialog d = new ModeSelectDialog(main, main, "s1");
            d.show(lamp, null, lamps, (m, all) -> { });
            d.findViewById(R.id.iv_menu).performClick();
        }
        return next(main);
    }

    /** Renames the mode, saves it and checks it on the server and in LitePal. */
    private void renameAndSave(Activity edit, int scenType) {
        ((EditText) edit.findViewById(R.id.edit_tv)).setText("Night");
        edit.findViewById(R.id.tv_smart_confirm).performClick();
        idle();
        edit.findViewById(R.id.tv_complete).performClick();
        runUntil(() -> LitePal.where("ModelName=?", "Night").findFirst(LightModelInfo.class) != null);
        assertEquals(1, data().table("models").size());
        assertEquals("Night", data().table("models").get(0).get("ModelName").getAsString());
        assertEquals(scenType, data().table("models").get(0).get("ScenType").getAsInt());
        assertEquals("L1", LitePal.where("ModelName=?", "Night").findFirst(LightModelInfo.class).getLampID());
    }

    @Test
    public void functionModeOfTwoColourLampPreviewedThenSaved() {
        Activity edit = newMode("B", "SL-01", true);
        assertTrue(edit instanceof ModeCustom3Activity);
        edit.findViewById(R.id.tv_temp_value1).performClick();
        // the white preview reaches the lamp at the upper colour temperature
        runUntil(() -> lamp1.received().stream().anyMatch(b -> b.length > 10 && b[4] == BleCmdEnum.SCENE_WHITE_VIEW.getCmd() && b[10] == 100));
        renameAndSave(edit, 1);
        assertTrue(data().table("models").get(0).get("Content").getAsString().contains("\"colorTemp\":100"));
    }

    @Test
    public void functionModeOfClassFLampSaved() {
        Activity edit = newMode("F", "SL-01", true);
        assertTrue(edit instanceof ModeCustom5Activity);
        renameAndSave(edit, 1);
    }

    @Test
    public void lampModeOfClassFLampSaved() {
        Activity edit = newMode("F", "SL-01", false);
        assertTrue(edit instanceof ModeCustom6Activity);
        renameAndSave(edit, 0);
    }

    @Test
    public void lampModeOfAlsLampSaved() {
        Activity edit = newMode("1", Global.ModelOdm2, false);
        assertTrue(edit instanceof ModeCustomOdm2Activity);
        renameAndSave(edit, 0);
    }
}
