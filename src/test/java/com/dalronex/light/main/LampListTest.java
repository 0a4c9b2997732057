/*
 * Exercises the main screen's lamp list for a group with an online gateway. It covers renaming,
 * switching lamps through the gateway, drag-to-reorder, a forced delete behind a typed code, and
 * pull-to-refresh with its time limit. openGroup seeds the rows and waits until the lamp list
 * stops changing. row() idles and lays out the list before handing back a row's view, and pull()
 * feeds a downward swipe to a view. Checks mostly read the data-store rows and
 * Global.currentGroupLamps, not just the views.
 */
package com.dalronex.light.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.adapter.ProjectLampListAdapter;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.MainActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Shadows;

import java.time.Duration;

public class LampListTest extends MainTestBase {

    /** A group with an online 4G gateway; North is off, South was powered off by hand (LampOnOrOff 1). */
    private MainActivity openGroup() {
        signIn();
        area("A1", "Farm", USER);
        JsonObject g = group("A1", "G1", "Group1");
        g.addProperty("GroupState", 1);
        g.addProperty("GroupIsOnline", 1);
        lamp("G1", "L1", "North", "X-1", 1).addProperty("LampState", 0);
        lamp("G1", "L2", "South", "X-1", 2).addProperty("LampOnOrOff", 1);
        data().find("lamps", "LampsID", "L2").addProperty("LampState", 0);
        MainActivity main = openMain();
        waitFor(() -> Global.currentGroupLamps.size() == 2 && main.findViewById(R.id.rv_group_lamps) != null);
        // the start-up may load the lamps more than once: act once the list holds still
        java.util.List<Object> seen;
        // Copies the list, lets the app run a while, then compares again; the loop ends only after
        // a full pass leaves Global.currentGroupLamps equal to the copy, so a late reload can't
        // swap rows under the test.
        do {
            seen = new java.util.ArrayList<>(Global.currentGroupLamps);
            idleAwhile();
        } while (!seen.equals(Global.currentGroupLamps));
        return main;
    }

    @Test
    public void renameSwitchThroughGatewayDragAndForcedDelete() {
        MainActivity main = openGroup();
        RecyclerView rv = main.findViewById(R.id.rv_group_lamps);

        row(rv, 0).findViewById(R.id.iv_edit_name).performClick();
        ProjectsTest.confirm("Gate");
        waitFor(() -> "Gate".equals(Global.currentGroupLamps.get(0).getLampsName()));
        assertEquals("Gate", data().find("lamps", "LampsID", "L1").get("LampsName").getAsString());

        // not connected: the gateway switches North on, and South's power off after a confirmation
        row(rv, 0).findViewById(R.id.iv_lamp_state).performClick();
        waitFor(() -> data().find("lamps", "LampsID", "L1").get("LampState").getAsInt() == 1);
        assertEquals(0, data().find("lamps", "LampsID", "L1").get("LampOnOrOff").getAsInt()); // switched on, not powered off
        row(rv, 1).findViewById(R.id.iv_lamp_state).performClick();
        // Switching South's power off first raises a dialog, and nothing changes until its confirm
        // button is clicked.
        shownWith(R.id.confirm).findViewById(R.id.confirm).performClick();
        waitFor(() -> data().find("lamps", "LampsID", "L2").get("LampOnOrOff").getAsInt() == 0);
        waitFor(() -> Global.currentGroupLamps.get(1).getLampOnOrOff() == 0);
        // One gateway command is expected per switch, two in all for G1, with SetLampOnOrOff
        // second because South was switched after North.
        assertEquals("SetLampOnOrOff", data().where("gatewaycmds", "GroupID", "G1").get(1).get("Command").getAsString());
        assertEquals(2, data().where("gatewaycmds", "GroupID", "G1").size());

        // a long press allows dragging; South is dragged above North and the order sent 2 s after
        row(rv, 0).findViewById(R.id.ll_content).performLongClick();
        idle();
        ProjectLampListAdapter adapter = (ProjectLampListAdapter) rv.getAdapter();
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0), second = rv.findViewHolderForAdapterPosition(1);
        // The drag is driven through the adapter's callbacks rather than touch events: start on
        // South's holder, move it onto North's, then end the drag.
        adapter.onItemDragStart(second);
        adapter.onItemDragMoving(second, first);
        adapter.onItemDragEnd(second);
        // Advancing the main looper 3 s covers the delay before the new order is sent; afterwards
        // South has sort 1 and North sort 2.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> data().find("lamps", "LampsID", "L2").get("LampsSortID").getAsInt() == 1);
        assertEquals(2, data().find("lamps", "LampsID", "L1").get("LampsSortID").getAsInt());

        // no Bluetooth link, so the lamp can't be told to leave: forced delete behind the typed code
        row(rv, 1).findViewById(R.id.rl_right).performClick();
        waitFor(() -> shownWith(R.id.confirm) != null && shownWith(R.id.confirm).findViewById(R.id.tv_dialog_tip) != null);
        // The first confirm dialog accepts the forced delete; the dialog looked up next holds a
        // verification code, which is copied into its input so the check passes.
        shownWith(R.id.confirm).findViewById(R.id.confirm).performClick();
        Dialog verify = shownWith(R.id.confirm);
        ((EditText) verify.findViewById(R.id.edit_tv)).setText(((TextView) verify.findViewById(R.id.tv_verify)).getText());
        verify.findViewById(R.id.confirm).performClick();
        waitFor(() -> data().find("lamps", "LampsID", "L1") == null && Global.currentGroupLamps.size() == 1);
        // The deleted lamp's sign code "1" ends up in the group's ResSignCode, and one dellamps
        // row logs the removal.
        assertEquals("1", data().find("groups", "GroupID", "G1").get("ResSignCode").getAsString());
        assertEquals(1, data().where("dellamps", "DelLamp_GroupID", "G1").size());
    }

    @Test
    public void pullToRefreshReloadsLampsAndAsksTheGatewayOnlyAfter40s() {
        MainActivity main = openGroup();
        data().find("lamps", "LampsID", "L1").addProperty("LampsName", "Renamed elsewhere");
        SmartRefreshLayout refresh = main.findViewById(R.id.swipeLayout);
        pull(refresh);
        waitFor(() -> "Renamed elsewhere".equals(Global.currentGroupLamps.get(0).getLampsName()));
        // The first pull also queues a RefreshLampState command for the gateway.
        waitFor(() -> data().find("gatewaycmds", "Command", "RefreshLampState") != null);

        Global.freshStart = System.currentTimeMillis(); // as a finished refresh sets it
        data().find("lamps", "LampsID", "L1").addProperty("LampsName", "Again");
        // With freshStart set to now, 31 s plus the 4 s below makes 35 s, under the 40 s limit, so
        // the second pull must not bring in the name "Again".
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        pull(refresh);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        idleAwhile();
        assertFalse("Again".equals(Global.currentGroupLamps.get(0).getLampsName()));
    }

    /**
     * Sends a down at y 10, a move to y 900 50 ms later and an up at 100 ms, all at x 100,
     * straight to onTouchEvent, so the refresh layout sees an 890-pixel pull-down.
     */
    static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions that aren't laid out, so each
     * lookup idles and lays out the list first.
     */
    private static View row(RecyclerView rv, int i) {
        idle();
        ProjectsTest.layout(rv);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }
}
