/*
 * Tests the Scenes tab's add button: the kind screen it opens holds a new UserScenes with the
 * lowest free two-digit sign code and a default name, and each kind row starts its own editor
 * carrying that code. pick replays the kind screen's intent into a fresh SmartTypeActivity and
 * returns the first started intent that names a component. code reads the sign code from a Collect
 * or a UserScenes. With every code from 01 to E0 taken, the add button offers a reset of the group
 * instead.
 */
package com.dalronex.light.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalronex.light.R;
import com.dalronex.light.model.Collect;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.applyscene.AutoSetActivity;
import com.dalronex.light.ui.activity.applyscene.HundredResponseSetActivity;
import com.dalronex.light.ui.activity.applyscene.InvadeSetActivity;
import com.dalronex.light.ui.activity.applyscene.LightGuideSetActivity;
import com.dalronex.light.ui.activity.applyscene.SceneAppListActivity;
import com.dalronex.light.ui.activity.applyscene.StaggeredLightingSetActivity;
import com.dalronex.light.ui.activity.applyscene.SyncSetActivity;
import com.dalronex.light.ui.activity.scenes.ScenesLampsActivity;
import com.dalronex.light.ui.activity.scenes.SmartTypeActivity;
import com.dalronex.light.ui.fragment.ScenesFragment;

import org.junit.Test;

/** Scenes tab > add: the kind screen opens each editor with a free scene code; with none free, the group reset. */
public class NewSceneTest extends SceneAppTest {

    private void add() {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScenesFragment) f.requireView().findViewById(R.id.iv_item_add).performClick();
        }
    }

    /** Clicks a kind on a fresh kind screen, as the Scenes tab opens it; the intent of the editor it starts. */
    private Intent pick(Intent open, int kind) {
        // A copy of the kind screen's intent is used, so each pick starts from the same extras and
        // no started activity shares the instance.
        SmartTypeActivity a = start(SmartTypeActivity.class, new Intent(open));
        a.findViewById(kind).performClick();
        idle();
        Intent i;
        // Intents with no component are skipped, so the loop returns the first editor started, or
        // null once nothing more was started; timingAndStaggeredNeedAGateway asserts on that null.
        do i = shadowOf(a).getNextStartedActivity(); while (i != null && i.getComponent() == null); // permission requests
        return i;
    }

    private static String code(Intent i) {
        Object o = i.getSerializableExtra("ScenesInfo");
        // Anything that is not a Collect is cast to UserScenes, so the editor must have put one of
        // these two under "ScenesInfo".
        return o instanceof Collect ? ((Collect) o).getCollectSignCode() : ((UserScenes) o).getSceneSignCode();
    }

    @Test
    public void eachKindOpensItsEditorWithAFreeCode() {
        seed(1);
        // One scene already holds code 01 and the name "Custom mode1", so the free code expected
        // below is 02.
        data().add("scenes", obj("GroupID", GROUP, "SceneID", "s1", "SceneSignCode", "01", "SceneType", 2, "SceneName", "Custom mode1",
                "SceneState", 0, "SceneLightDuration", 30, "AddTime", "2024-01-01 00:00:00")).add("FunSceneMapping", new com.google.gson.JsonArray());
        openScenes();
        add();
        Activity kinds = next(main);
        Intent open = kinds.getIntent();
        assertEquals("02", ((UserScenes) open.getSerializableExtra("ScenesInfo")).getSceneSignCode());
        // the name after the scene count, skipping one taken
        assertEquals("Custom mode2", ((UserScenes) open.getSerializableExtra("ScenesInfo")).getSceneName());
        // Pairs of a kind row id and the editor class it must start; each pair is picked on a
        // fresh kind screen built from the same intent.
        Object[][] editors = {{R.id.rl_type1_night, SceneAppListActivity.class}, {R.id.rl_type2_temp, ScenesLampsActivity.class},
                {R.id.rl_type4_invade, InvadeSetActivity.class}, {R.id.check_type1_sync, SyncSetActivity.class},
                {R.id.check_type2_welcome, HundredResponseSetActivity.class}, {R.id.check_type3_lighting, LightGuideSetActivity.class},
                {R.id.check_type5_stagger, StaggeredLightingSetActivity.class}};
        for (Object[] e : editors) {
            Intent i = pick(open, (Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), i.getComponent().getClassName());
            assertEquals("02", code(i));
        }
        Intent auto = pick(open, R.id.rl_type3_timing);
        assertEquals(AutoSetActivity.class.getName(), auto.getComponent().getClassName());
        // For the timing kind the code is checked on Global.mSmart, not on the started intent.
        assertEquals("02", Global.mSmart.getTimingSignCode());
    }

    @Test
    public void timingAndStaggeredNeedAGateway() {
        seed(0);
        openScenes();
        add();
        Intent open = next(main).getIntent();
        // seed(0) gives GroupState 0, so timing and staggered start nothing, while the temporary
        // kind still opens its editor.
        assertNull(pick(open, R.id.rl_type3_timing));
        assertNull(pick(open, R.id.check_type5_stagger));
        assertTrue(pick(open, R.id.rl_type2_temp) != null);
    }

    @Test
    public void noFreeCodeResetsTheGroup() {
        seed(0);
        // Fills every code from 01 to E0 in hex, 224 scenes; %02X writes 1 as "01" and 224 as
        // "E0".
        for (int c = 1; c <= 0xE0; c++) {
            data().add("scenes", obj("GroupID", GROUP, "SceneID", "s" + c, "SceneSignCode", String.format("%02X", c), "SceneType", 2,
                    "SceneName", "S" + c, "SceneState", 0, "SceneLightDuration", 30, "AddTime", "2024-01-01 00:00:00"))
                    .add("FunSceneMapping", new com.google.gson.JsonArray());
        }
        lampsInRange();
        lamp1.putScene(0x05, 1);
        openScenes();
        add();
        assertTrue(dialog() instanceof com.dalronex.light.ui.views.dialog.ComSceneTextDialog);
        dialog().findViewById(R.id.confirm).performClick();
        // Confirming must empty the server's scenes table and clear the scenes lamp1 holds.
        runUntil(() -> data().table("scenes").isEmpty());
        assertTrue(lamp1.getScenes().isEmpty());
    }
}
