/*
 * Drives the friends list end to end against the test server. A share of Park with Bob is seeded,
 * and Bob's row is checked under its letter header. Yard is then added to Bob through the member
 * dialog with the second authority, and Bob's projects are read with his own token. Finally,
 * removing Bob must leave no share rows and an empty list.
 */
package com.dalronex.light.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dalronex.light.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class MySharesTest extends ShareTestBase {

    /** My > friends: the member list by name; a member given a second project sees it with its role; then removed. */
    @Test
    public void myShares() throws Exception {
        data().add("shares", row("{Owner:'alice',UserName:'bob',NickName:'Bob',AreID:'Park-id',Content:'1,2',Role:'1,2',IsAllPass:1}"));
        Activity list = shareList();
        waitFor(() -> rowWith(list.findViewById(R.id.rv_data), "Bob") != null);
        // header "B" over Bob's row, which names his projects and roles
        assertTrue(texts(list.findViewById(R.id.rv_data)).matches("B \\| Bob \\| Park\\(.+\\); \\| Remove"));

        rowWith(list.findViewById(R.id.rv_data), "Bob").findViewById(R.id.ll_share).performClick();
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.rv_area) != null);
        Dialog member = dialog();
        // Picking Yard opens an authority choice; completing on member then must save exactly one
        // new share row for Yard-id.
        rowWith(member.findViewById(R.id.rv_area), "Yard").findViewById(R.id.ll_set).performClick();
        dialog().findViewById(R.id.rb_authority2).performClick();
        member.findViewById(R.id.tv_complete).performClick();
        waitFor(() -> data().where("shares", "AreID", "Yard-id").size() == 1);

        JsonArray bobs = projectsOf("tok-b");
        assertEquals(2, bobs.size());
        for (int i = 0; i < bobs.size(); i++) {
            JsonObject a = bobs.get(i).getAsJsonObject();
            assertEquals(1, a.get("IsShare").getAsInt());
            assertEquals("alice", a.get("ShareUserName").getAsString());
            // Park keeps the seeded role 1,2, while Yard, granted with authority2, must come back
            // with roles 1,2,3,4,5.
            assertEquals("Yard".equals(a.get("AreName").getAsString()) ? "1,2,3,4,5" : "1,2", a.get("AreRole").getAsString());
        }

        member.dismiss();
        rowWith(list.findViewById(R.id.rv_data), "Bob").findViewById(R.id.rl_right).performClick();
        // rl_right is the row's remove control. The test waits first for every share row of bob to
        // be gone, then for the empty-list view.
        waitFor(() -> data().where("shares", "UserName", "bob").isEmpty());
        waitFor(() -> list.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, projectsOf("tok-b").size());
    }
}
