/*
 * Exercises the energy list on the Project tab of MainActivity. The group query marks the unit
 * online, and the app answers the unit's wake-time request. The edit dialog renames a unit, a
 * replayed drag swaps the order of the first two units, and the delete button takes a unit out of
 * the mesh and off the server. A unit that never answers is removed only after a confirm dialog
 * and a typed code, and its sign code is kept in dellamps.
 */
package com.dalronex.light.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.MainActivity;

import org.junit.Test;

/** Project tab, energy page. */
public class EnergyListTest extends EnergyAppTest {

    @Test
    public void groupQueryShowsUnitOnlineAndWakeTimeIsAnswered() {
        project();
        openMain();
        runUntil(() -> !Global.currentGroupEnergy.isEmpty() && Global.currentGroupEnergy.get(0).getIsOnLine() == 1);
        // the unit asked for its wake time (D0 2E sc minutes); the app echoes it
        runUntil(() -> !got(unit, 0xD0, 0x2E).isEmpty());
        // Only the start of the app's reply frame is compared, so the remaining bytes are free to
        // vary.
        assertTrue(got(unit, 0xD0, 0x2E).get(0).startsWith("55BBD0072E0105"));
    }

    @Test
    public void renameAndDragReorderAreSaved() {
        project();
        secondUnit();
        MainActivity main = openMain();
        RecyclerView rv = energyList(main);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_edit).performClick();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edit_tv)).setText("Barn power");
        d.findViewById(R.id.confirm).performClick();
        runUntil(() -> "Barn power".equals(data().find("energys", "EnergyID", ENERGY).get("Name").getAsString()));
        runUntil(() -> "Barn power".equals(((TextView) energyList(main).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_lamp_name)).getText().toString()));

        BaseItemDraggableAdapter<?, ?> adapter = (BaseItemDraggableAdapter<?, ?>) rv.getAdapter();
        // Calling start, one move onto the second holder, and end on the adapter replays a
        // one-step drag without touch events.
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0), second = rv.findViewHolderForAdapterPosition(1);
        adapter.onItemDragStart(first);
        adapter.onItemDragMoving(first, second);
        adapter.onItemDragEnd(first);
        // After the swap, the renamed unit ENERGY holds IndexID 2 and e-2 holds 1.
        runUntil(() -> data().find("energys", "EnergyID", ENERGY).get("IndexID").getAsInt() == 2);
        assertEquals(1, data().find("energys", "EnergyID", "e-2").get("IndexID").getAsInt());
    }

    @Test
    public void deleteTakesTheUnitOutOfTheMeshAndTheServer() {
        project();
        MainActivity main = openMain();
        energyList(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_right).performClick();
        runUntil(() -> data().find("energys", "EnergyID", ENERGY) == null);
        // A unit that left the mesh together with an empty dellamps table marks a normal delete,
        // which keeps no sign code behind.
        assertFalse(unit.isJoined());
        runUntil(() -> Global.currentGroupEnergy.isEmpty());
        assertTrue(data().where("dellamps", "DelLamp_GroupID", GROUP).isEmpty());
    }

    @Test
    public void silentUnitIsForceDeletedAfterTheScanAndTheCode() {
        project();
        secondUnit(); // known to the server, out of range: never answers
        MainActivity main = openMain();
        energyList(main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_right).performClick();
        // This wait covers the app's failed attempt to reach the silent unit, which ends with the
        // dialog that has tv_dialog_tip.
        runUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_dialog_tip) != null);
        dialog().findViewById(R.id.confirm).performClick();
        Dialog verify = dialog();
        // The code is read from the dialog itself, so the test passes whatever code is drawn.
        String code = ((TextView) verify.findViewById(R.id.tv_verify)).getText().toString();
        ((EditText) verify.findViewById(R.id.edit_tv)).setText(code);
        verify.findViewById(R.id.confirm).performClick();
        runUntil(() -> data().find("energys", "EnergyID", "e-2") == null);
        // The second unit's sign code 9 is kept both in the server's dellamps table and in the
        // current group's del-lamp list.
        assertEquals("9", data().where("dellamps", "DelLamp_GroupID", GROUP).get(0).get("DelLamp_LampSignCode").getAsString());
        runUntil(() -> Global.currentGroupEnergy.size() == 1);
        assertEquals("9", Global.currentGroup.getDelLamps()[0].getDelLamp_LampSignCode());
    }
}
