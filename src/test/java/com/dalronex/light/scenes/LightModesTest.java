package com.dalronex.light.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.ui.activity.scenes.ModeCustom2Activity;
import com.dalronex.light.ui.activity.scenes.ModeCustom4Activity;
import com.dalronex.light.ui.views.dialog.ModeSelectDialog;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Custom light modes from the lamp mode dialog: create, copy to other lamps, preview, edit, delete. */
public class LightModesTest extends SceneAppTest {
    private ModeSelectDialog modes;
    private final LightModelInfo[] chosen = new LightModelInfo[1];

    private void ready(String family) {
        seed(0);
        data().add("lamptypes", obj("LampType_DeviceType", "SL-01", "LampType_DeviceFamily", family));
        data().find("lamps", "LampsID", "L1").addProperty("LampFamily", family);
        lampsInRange();
        openScenes();
        runUntil(() -> !LitePal.findAll(LampTypeInfo.class).isEmpty());
    }

    /** The mode dialog a scene editor opens on lamp 1's mode row. */
    private void openModes() {
        LampInfo lamp = Global.currentGroupLamps.get(0);
        modes = new ModeSelectDialog(main, main, "s1");
        modes.show(lamp, null, new ArrayList<>(Global.currentGroupLamps), (model, all) -> chosen[0] = model);
    }

    private static View row(View list, int row, int id) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.getChildAt(row).findViewById(id);
    }

    @Test
    public void whiteModeCreatedAndCopiedToOtherLamp() {
        ready("1");
        openModes();
        modes.findViewById(R.id.iv_menu).performClick();
        Activity edit = next(main);
        assertTrue(edit instanceof ModeCustom2Activity);
        edit.findViewById(R.id.tv_copy).performClick();
        // the copy list offers the other lamps of the same light source
        row(dialog().findViewById(R.id.rv_lamps), 1, R.id.check_lamp).performClick();
        dialog().findViewById(R.id.iv_back).performClick();
        idle();
        edit.findViewById(R.id.tv_complete).performClick();
        runUntil(() -> chosen[0] != null);
        assertEquals(2, data().table("models").size());
        assertEquals("L1", chosen[0].getLampID());
        List<LightModelInfo> kept = LitePal.where("SysOrCus=?", "1").find(LightModelInfo.class);
        assertEquals(2, kept.size());
        assertTrue(data().table("models").toString().contains("\"LampID\":\"L2\""));
    }

    @Test
    public void colourModePreviewedOnLampThenSaved() {
        ready("D");
        openModes();
        modes.findViewById(R.id.iv_menu).performClick();
        Activity edit = next(main);
        assertTrue(edit instanceof ModeCustom4Activity);
        edit.findViewById(R.id.tv_view).performClick();
        runUntil(() -> lamp1.received().stream().filter(f -> f.length > 4 && (f[4] & 0xFF) == 0x4F).count() == 2);
        edit.findViewById(R.id.tv_complete).performClick();
        runUntil(() -> chosen[0] != null);
        assertTrue(data().table("models").get(0).get("Content").getAsString().contains("colorList"));
    }

    @Test
    public void modeEditedThenDeleted() {
        seed(0);
        data().add("models", obj("ModelID", "m1", "GroupID", GROUP, "LampID", "L1", "ScenType", 0, "SysOrCus", 1, "ModelType", 1,
                "LampClass", "1", "ModelName", "Dusk", "ModelNumber", "1",
                "Content", "{\"brightValue\":100,\"ThreeParameters\":[{\"TimeStage\":1,\"pirBright\":80,\"pirIsOn\":0,\"timeLong\":6},"
                        + "{\"TimeStage\":2,\"pirBright\":30,\"pirIsOn\":1,\"timeLong\":5},{\"TimeStage\":3,\"pirBright\":20,\"pirIsOn\":1,\"timeLong\":5}]}"));
        data().add("lamptypes", obj("LampType_DeviceType", "SL-01", "LampType_DeviceFamily", "1"));
        openScenes();
        runUntil(() -> LitePal.where("ModelID=?", "m1").findFirst(LightModelInfo.class) != null);
        openModes();
        row(modes.findViewById(R.id.rv_modes), 0, R.id.iv_mode_edit).performClick();
        Activity edit = next(main);
        ((EditText) edit.findViewById(R.id.edit_tv)).setText("Late dusk");
        edit.findViewById(R.id.tv_smart_confirm).performClick();
        idle();
        edit.findViewById(R.id.tv_complete).performClick();
        runUntil(() -> "Late dusk".equals(LitePal.where("ModelID=?", "m1").findFirst(LightModelInfo.class).getModelName()));
        assertEquals("Late dusk", data().find("models", "ModelID", "m1").get("ModelName").getAsString());
        // the segments as loaded
        assertTrue(data().find("models", "ModelID", "m1").get("Content").getAsString().contains("\"timeLong\":6"));

        openModes();
        row(modes.findViewById(R.id.rv_modes), 0, R.id.rl_mode).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        runUntil(() -> data().table("models").isEmpty());
        runUntil(() -> LitePal.where("ModelID=?", "m1").findFirst(LightModelInfo.class) == null);
    }
}
