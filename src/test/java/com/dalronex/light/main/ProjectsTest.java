/*
 * Checks that creating, renaming, deleting and unbinding projects, and picking a project or group,
 * works through real view clicks in MainActivity, its popup and AreaListActivity. Each test signs
 * in and seeds areas, groups, lamps or shares as server rows, then opens MainActivity. It waits
 * for Global.currentArea and Global.currentGroup to settle before clicking. Results are checked on
 * both sides: in the rows read back through data() and in the app's globals, views and MMKV. The
 * static helpers find the newest dialog or popup and lay out RecyclerViews at a fixed size so that
 * view holders exist. They also map an area ID to its list row.
 */
package com.dalronex.light.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.engine.AreaManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.activity.area.AreaListActivity;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

import java.util.List;

public class ProjectsTest extends MainTestBase {

    @Test
    public void createProjectFromEmptyHomeGetsAGroupFromTheServer() {
        signIn();
        MainActivity main = openMain();
        // Checking findViewById for null as well keeps isShown below from failing on a layout that
        // is not inflated yet.
        waitFor(() -> AreaManager.getInstance().getAreaLists().isEmpty() && main.findViewById(R.id.tv_add) != null);
        assertTrue(main.findViewById(R.id.tv_add).isShown());
        main.findViewById(R.id.tv_add).performClick();
        confirm("Home");
        // The group ID is only known once the server has answered the create call, so waiting for
        // it means the rows read below already exist.
        waitFor(() -> "Home".equals(Global.currentArea.getAreName()) && Global.currentGroup.getGroupId() != null);
        // The new project is found by owner rather than by name, so a size of one proves the
        // single confirm made exactly one area.
        List<JsonObject> areas = data().where("areas", "Owner", USER);
        assertEquals(1, areas.size());
        List<JsonObject> groups = data().where("groups", "AreaId", areas.get(0).get("AreID").getAsString());
        assertEquals(1, groups.size()); // M7: the server makes the first group with the project
        // The app's current group must be the one the server created, not one made on the phone.
        assertEquals(groups.get(0).get("GroupID").getAsString(), Global.currentGroup.getGroupId());
        assertEquals("Home", text(main, R.id.tv_project_name));
    }

    @Test
    public void manageProjectsAddRenameDeleteWithConfirmationsAndUnbindShared() {
        signIn();
        area("A1", "Farm", USER);
        group("A1", "G1", "Group1");
        lamp("G1", "L1", "North", "X-1", 1);
        area("A2", "Road", USER);
        group("A2", "G2", "Group1");
        area("A3", "Park", "ann");
        group("A3", "G3", "Group1");
        // This share row gives USER access to ann's project A3, so the list shows three projects:
        // Farm, Road and the shared Park.
        data().add("shares", obj("Owner", "ann", "UserName", USER, "AreID", "A3", "Content", "1,2", "Role", "1,2"));
        MainActivity main = openMain();
        // With G1 current, Farm (A1) is the current project, which the delete step below depends
        // on.
        waitFor(() -> "G1".equals(Global.currentGroup.getGroupId()));

        main.findViewById(R.id.ll_area).performClick();
        bubble().findViewById(R.id.tv_project_manager).performClick();
        // The popup's project manager entry starts AreaListActivity, which next(main) returns.
        AreaListActivity list = (AreaListActivity) next(main);
        RecyclerView rv = list.findViewById(R.id.rv_area);
        assertEquals(3, rv.getAdapter().getItemCount());

        list.findViewById(R.id.base_menu).performClick();
        confirm("Lake");
        // Both the server row and the adapter count must be updated before the next click, or
        // row() could index a stale list.
        waitFor(() -> data().find("areas", "AreName", "Lake") != null && rv.getAdapter().getItemCount() == 4);
        // Adding a project also creates one group for it on the server, as in the first test.
        assertEquals(1, data().where("groups", "AreaId", data().find("areas", "AreName", "Lake").get("AreID").getAsString()).size());

        row(rv, "A2").findViewById(R.id.rl_edit).performClick();
        confirm("Road 2");
        waitFor(() -> "Road 2".equals(data().find("areas", "AreID", "A2").get("AreName").getAsString()));

        // Farm holds a lamp: a warning, then the shown six-digit code must be typed
        row(rv, "A1").findViewById(R.id.rl_right).performClick();
        // The first dialog is the warning, shown because Farm still holds lamp L1.
        Dialog warn = dialog();
        warn.findViewById(R.id.confirm).performClick();
        Dialog verify = dialog();
        // The expected code is read from the dialog rather than computed, so the test does not
        // depend on how the code is generated.
        String code = ((TextView) verify.findViewById(R.id.tv_verify)).getText().toString();
        ((EditText) verify.findViewById(R.id.edit_tv)).setText("000000");
        verify.findViewById(R.id.confirm).performClick();
        // Flushing pending work first means the assertion below would catch a delete that the
        // wrong code had started.
        idle();
        assertNotNull(data().find("areas", "AreID", "A1")); // wrong code: nothing deleted
        ((EditText) verify.findViewById(R.id.edit_tv)).setText(code);
        verify.findViewById(R.id.confirm).performClick();
        waitFor(() -> data().find("areas", "AreID", "A1") == null);
        // Deleting the area also removes its lamp row.
        assertNull(data().find("lamps", "LampsID", "L1"));
        // it was the current project: the home moves to another one
        waitFor(() -> !"A1".equals(Global.currentArea.getAreID()));
        // The new current area is saved under the MMKV key "area_Id", which is what makes it hold
        // at the next start.
        assertEquals(Global.currentArea.getAreID(), MMKV.defaultMMKV().decodeString("area_Id", ""));

        // A3 belongs to ann, so the same delete button only removes the share rows and leaves the
        // area in place.
        row(rv, "A3").findViewById(R.id.rl_right).performClick();
        waitFor(() -> data().where("shares", "AreID", "A3").isEmpty());
        assertNotNull(data().find("areas", "AreID", "A3")); // unbound, not deleted
    }

    @Test
    public void deleteRefusedForTheLastProjectAndEmptyProjectDeletedAtOnce() {
        signIn();
        area("A1", "Farm", USER);
        group("A1", "G1", "Group1");
        MainActivity main = openMain();
        waitFor(() -> "G1".equals(Global.currentGroup.getGroupId()));
        main.findViewById(R.id.ll_area).performClick();
        bubble().findViewById(R.id.tv_project_manager).performClick();
        AreaListActivity list = (AreaListActivity) next(main);
        RecyclerView rv = list.findViewById(R.id.rv_area);
        // A1 is USER's only project, so deleting it must be refused.
        row(rv, "A1").findViewById(R.id.rl_right).performClick();
        idle();
        assertNotNull(data().find("areas", "AreID", "A1"));

        list.findViewById(R.id.base_menu).performClick();
        confirm("Lake");
        // Two rows means Farm plus the new Lake.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The server generates Lake's ID, so it is looked up by name.
        String lake = data().find("areas", "AreName", "Lake").get("AreID").getAsString();
        row(rv, lake).findViewById(R.id.rl_right).performClick(); // no lamps: no confirmation
        waitFor(() -> data().find("areas", "AreID", lake) == null && rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void groupOrProjectPickedInTheBubbleHoldsAtTheNextStart() {
        signIn();
        area("A1", "Farm", USER);
        group("A1", "G1", "Group1");
        group("A1", "G2", "Group2");
        lamp("G1", "L1", "North", "X-1", 1);
        area("A2", "Road", USER);
        group("A2", "G3", "Group3");
        group("A2", "G4", "Group4");
        lamp("G3", "L3", "East", "X-1", 1);
        MainActivity main = openMain();
        // G2 ends up current at start, not G1.
        waitFor(() -> "G2".equals(Global.currentGroup.getGroupId()));

        // a group of the current project (M1: the area saved with it was the one at the fragment's creation)
        main.findViewById(R.id.ll_area).performClick();
        View bubble = bubble();
        RecyclerView groups = bubble.findViewById(R.id.rv_group_list);
        assertEquals("Group2", itemText(groups, 0)); // listed last first
        // The groups are listed in reverse, so position 1 is Group1 (G1), which holds only lamp
        // L1.
        groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_project_name).performClick();
        waitFor(() -> Global.currentGroupLamps.size() == 1 && "L1".equals(Global.currentGroupLamps.get(0).getLampsID()));
        // Opening MainActivity again acts as the next start: the globals must come back from the
        // saved pick, not from the click.
        MainActivity again = openMain();
        waitFor(() -> Global.currentGroupLamps.size() == 1);
        assertEquals("A1", Global.currentArea.getAreID());
        assertEquals("G1", Global.currentGroup.getGroupId());

        // another project, then one of its groups
        again.findViewById(R.id.ll_area).performClick();
        bubble = bubble();
        RecyclerView areas = bubble.findViewById(R.id.rv_project_list);
        // Position 1 is Road (A2), as the checks below confirm.
        areas.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_project_name).performClick();
        groups = bubble.findViewById(R.id.rv_group_list);
        // Picking a project swaps the group list's data, so the list is laid out again before its
        // holders are read.
        layout(groups);
        // Reverse order again: Group4 is at 0, so position 1 is Group3 (G3), which holds lamp L3.
        assertEquals("Group4", itemText(groups, 0));
        groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_project_name).performClick();
        waitFor(() -> "G3".equals(Global.currentGroup.getGroupId()) && Global.currentGroupLamps.size() == 1);
        assertEquals("Road", text(again, R.id.tv_project_name));
        openMain();
        waitFor(() -> Global.currentGroupLamps.size() == 1);
        assertEquals("A2", Global.currentArea.getAreID());
        assertEquals("G3", Global.currentGroup.getGroupId());
    }

    /** Types into the open edit dialog and confirms it. */
    static void confirm(String text) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edit_tv)).setText(text);
        d.findViewById(R.id.confirm).performClick();
    }

    static View bubble() {
        // Robolectric's shadow of the application records the newest PopupWindow, here the one the
        // ll_area click opened.
        PopupWindow p = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        View v = p.getContentView();
        // Without a layout pass a RecyclerView binds no rows, and findViewHolderForAdapterPosition
        // would return null.
        layout(v.findViewById(R.id.rv_project_list));
        layout(v.findViewById(R.id.rv_group_list));
        return v;
    }

    static void layout(View v) {
        // The width is fixed at 800 and the height is capped at 2000, which is enough for every
        // row these tests use. Rows beyond that height would not be bound.
        v.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 800, v.getMeasuredHeight());
    }

    /** The area list's row of the area. */
    static View row(RecyclerView rv, String areId) {
        // Idling first lets pending adapter updates land before the rows are bound.
        idle();
        layout(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Adapter position i is used as an index into AreaManager's list, so this relies on
            // the adapter showing that list in the same order. If the list is shorter than the
            // adapter count, get(i) throws.
            if (areId.equals(AreaManager.getInstance().getAreaLists().get(i).getAreID())) {
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + areId);
    }

    static String itemText(RecyclerView rv, int i) {
        // Both popup lists and the area list use tv_project_name for their item title.
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_project_name)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
