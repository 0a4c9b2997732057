/*
 * Tests the scenes page of EnergyPanelActivity, where the unit's keys are bound to the group's
 * temporary scenes. scenes() seeds two scenes and one binding on the server, scenesPage opens the
 * page and waits for the bound scene's name, bound reads a key's binding row back, and tile lays
 * out the key list so that a holder can be clicked. Over Bluetooth, a key is bound from the add
 * dialog and unbound from its long-press popup, and both the unit's key and the server row are
 * checked. Through the gateway, a changed binding is saved by a gateway command.
 */
package com.dalronex.light.energy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.ui.activity.energy.EnergyPanelActivity;
import com.dalronex.light.ui.fragment.EnergySceneFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A unit on the energy page > EnergyPanelActivity, scenes page: keys 1-6 bound to the group's temporary scenes. */
public class SceneKeysTest extends EnergyAppTest {

    /** Two temporary scenes of the group at the server, key 2 of the unit bound to the second. */
    private void scenes() {
        // Scene s1 has code 05 and duration 90; both come back in the key bytes checked after the
        // bind.
        data().add("scenes", obj("GroupID", GROUP, "SceneID", "s1", "SceneSignCode", "05", "SceneType", 2, "SceneName", "Evening walk",
                "SceneState", 0, "SceneLightDuration", 90, "SceneCloseTime", "", "AddTime", "2024-01-01 00:00:00"))
                .add("FunSceneMapping", new JsonArray());
        data().add("scenes", obj("GroupID", GROUP, "SceneID", "s2", "SceneSignCode", "0A", "SceneType", 2, "SceneName", "Guard",
                "SceneState", 0, "SceneLightDuration", 30, "SceneCloseTime", "", "AddTime", "2024-01-01 00:00:00"))
                .add("FunSceneMapping", new JsonArray());
        // Type is the key number, so only key 2 starts bound and key 1 is the first free key.
        data().add("binds", obj("Kind", "energy", "DeviceID", ENERGY, "Type", 2, "SceneID", "s2", "SceneCode", "0A"));
    }

    private View scenesPage(EnergyPanelActivity panel) {
        panel.findViewById(R.id.rb_energy_scene).performClick();
        View page = find(panel.getSupportFragmentManager(), EnergySceneFragment.class).getView();
        // The page counts as loaded once the name of key 2's scene, "Guard", appears.
        runUntil(() -> texts(page).contains("Guard"));
        return page;
    }

    /**
     * Returns this unit's binding row for key number type, or null if the server has none; an
     * unbound key keeps its row with an empty SceneID.
     */
    private JsonObject bound(int type) {
        for (JsonObject b : data().where("binds", "DeviceID", ENERGY)) {
            if (b.get("Type").getAsInt() == type) return b;
        }
        return null;
    }

    /** The tile of the n-th bound key, laid out. */
    private static View tile(View page, int n) {
        RecyclerView rv = page.findViewById(R.id.rv_data);
        // Measuring and laying out the list creates its view holders; without them
        // findViewHolderForAdapterPosition returns null, since the test never draws.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // n is an adapter position, so tile(page, 0) is the first shown key: key 2 in the gateway
        // test, where it is the only bound key.
        return rv.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.rl_scene_bg);
    }

    @Test
    public void keysAreReadBoundAndUnboundOnTheUnitAndTheServer() throws InterruptedException {
        project();
        scenes();
        EnergyPanelActivity panel = openPanel();
        View page = scenesPage(panel);
        // a tap on the title leaves it shown
        page.findViewById(R.id.base_title_name).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.base_title_name).getVisibility());

        // add: the first free key (1) gets "Evening walk": FE 07 0C 04 01 05 01 1E
        page.findViewById(R.id.base_menu).performClick();
        Dialog pick = dialog();
        RecyclerView rows = pick.findViewById(R.id.rv_scenes);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Row 0 of the picker is the first seeded scene, "Evening walk".
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root).performClick();
        pick.findViewById(R.id.tv_complete).performClick();
        runUntil(() -> bound(1) != null);
        // Duration 90 is sent as 1 minute and 30 seconds, so key 1 holds code 0x05, then 1, then
        // 30 (0x1E).
        assertArrayEquals(new byte[]{0x05, 1, 30}, unit.getKey(1));
        assertEquals("s1", bound(1).get("SceneID").getAsString());
        assertTrue(texts(page).contains("Evening walk"));
        assertTrue(texts(page).contains("Key 1"));
        assertTrue(!pick.isShowing());

        // unbind key 2 from its bubble: code FF (a second, like answer within 0.5 s would be taken for a repeat)
        Thread.sleep(600);
        idle();
        // With key 1 now bound ahead of it, key 2's tile sits at position 1.
        tile(page, 1).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_delete).performClick();
        runUntil(() -> "".equals(bound(2).get("SceneID").getAsString()));
        assertNull(unit.getKey(2));
        // Index 1 is the second FE 0C frame the unit received, after the bind of key 1; only its
        // start is compared.
        assertTrue(got(unit, 0xFE, 0x0C).get(1).startsWith("55BBFE070C0402FF"));
        assertTrue(!texts(page).contains("Guard"));
    }

    @Test
    public void throughTheGatewayTheBindingIsSavedByTheServer() {
        project();
        scenes();
        viaGateway();
        EnergyPanelActivity panel = openPanel();
        View page = scenesPage(panel);
        // change key 2 to "Evening walk"
        tile(page, 0).performClick();
        Dialog pick = dialog();
        RecyclerView rows = pick.findViewById(R.id.rv_scenes);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root).performClick();
        pick.findViewById(R.id.tv_complete).performClick();
        runUntil(() -> "s1".equals(bound(2).get("SceneID").getAsString()));
        // the gateway set the key on the unit: FE 07 0C 04 02 05 01 1E
        assertArrayEquals(new byte[]{0x05, 1, 30}, unit.getKey(2));
        // The last gateway command has to be the save of the binding.
        assertEquals("SaveEneSceneByGateWay", data().table("gatewaycmds").get(data().table("gatewaycmds").size() - 1)
                .get("Command").getAsString());
        runUntil(() -> texts(page).contains("Evening walk") && !texts(page).contains("Guard"));
    }
}
