/*
 * Checks the add-share screen, opened from the friends list's menu. Sharing Park with carol under
 * the first authority must put Park, with roles 1,2, in carol's project list. The third authority
 * transfers a project: it must leave the owner unchanged for an unknown user name, and for carol
 * it must move Yard to her and leave alice one project.
 */
package com.dalronex.light.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.engine.AreaManager;
import com.dalronex.light.ui.activity.share.ShareAddActivity;
import com.google.gson.JsonArray;

import org.junit.Test;

public class ShareAddTest extends ShareTestBase {

    /**
     * Opens the add screen with the list's menu button and fails the test at once if the next
     * activity is not ShareAddActivity.
     */
    private Activity addScreen(Activity list) {
        list.findViewById(R.id.base_menu).performClick();
        Activity add = next(list);
        assertTrue(add instanceof ShareAddActivity);
        return add;
    }

    /** My > friends > add: a project shared by user name, as a user, shows in that user's project list. */
    @Test
    public void shareWithNewUser() throws Exception {
        Activity list = shareList();
        Activity add = addScreen(list);
        assertEquals("Share", ((TextView) add.findViewById(R.id.tv_complete)).getText().toString());
        ((EditText) add.findViewById(R.id.et_share)).setText("carol");
        rowWith(add.findViewById(R.id.rv_area), "Park").findViewById(R.id.ll_set).performClick();
        dialog().findViewById(R.id.rb_authority1).performClick();
        add.findViewById(R.id.tv_complete).performClick();
        waitFor(() -> rowWith(list.findViewById(R.id.rv_data), "carol") != null);
        JsonArray carols = projectsOf("tok-c");
        assertEquals(1, carols.size());
        assertEquals("Park", carols.get(0).getAsJsonObject().get("AreName").getAsString());
        assertEquals("1,2", carols.get(0).getAsJsonObject().get("AreRole").getAsString());
    }

    /** A transfer goes only to a user who exists; then the project is theirs and leaves the owner's list. */
    @Test
    public void transferChecksUserExists() throws Exception {
        Activity add = addScreen(shareList());
        EditText name = add.findViewById(R.id.et_share);
        name.setText("nobody");
        transfer(add, "Yard");
        // Once the attempt for nobody has settled, Yard must still belong to alice: a user who
        // does not exist gets no owner change.
        assertEquals("alice", data().find("areas", "AreID", "Yard-id").get("Owner").getAsString());

        name.setText("carol");
        transfer(add, "Yard");
        waitFor(() -> "carol".equals(data().find("areas", "AreID", "Yard-id").get("Owner").getAsString()));
        // Alice's cached area list must drop from two projects to one once the transfer lands.
        waitFor(() -> AreaManager.getInstance().getAreaLists().size() == 1);
        // Projects are moved, not lost: alice's and carol's counts still add up to 2.
        assertEquals(2, projectsOf("tok-a").size() + projectsOf("tok-c").size());
        assertEquals("Yard", projectsOf("tok-c").get(0).getAsJsonObject().get("AreName").getAsString());
    }

    /**
     * Picks authority3 for the area and sends it with the dialog's confirm button, not with
     * tv_complete as sharing does.
     */
    private void transfer(Activity add, String area) {
        rowWith(add.findViewById(R.id.rv_area), area).findViewById(R.id.ll_set).performClick();
        dialog().findViewById(R.id.rb_authority3).performClick();
        dialog().findViewById(R.id.confirm).performClick();
        // lets the user check (and any transfer) come back
        idleAwhile();
    }
}
