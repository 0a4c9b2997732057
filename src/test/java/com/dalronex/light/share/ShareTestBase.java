/*
 * Setup and helpers shared by the sharing tests. Before each test the server holds alice, signed
 * in, and two other users. For each of Park and Yard it also holds an area owned by alice with one
 * group, and Park-id is stored as the current area. Tests reach the friends list through
 * shareList, find list rows by their text with rowWith, and read another user's projects from the
 * server's HTTP endpoint with projectsOf.
 */
package com.dalronex.light.share;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.AppTest;
import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.GroupInfo;
import com.dalronex.light.ui.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.Before;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Alice, signed in, owns two projects (Park, Yard); Bob and Carol are other users. My > friends is
 * reached from the main screen.
 */
public abstract class ShareTestBase extends AppTest {

    @Before
    public void signedInOwner() {
        signIn(row("{UserName:'alice',PassWord:'pw',Nickname:'Alice',HeadPic:'',Token:'tok-a'}"));
        data().add("users", row("{UserName:'bob',PassWord:'pw',Nickname:'Bob',HeadPic:'',Token:'tok-b'}"));
        data().add("users", row("{UserName:'carol',PassWord:'pw',Nickname:'carol',HeadPic:'',Token:'tok-c'}"));
        for (String a : new String[]{"Park", "Yard"}) {
            data().add("areas", row("{AreID:'" + a + "-id',AreName:'" + a + "',AreAddress:'',Type:0,IsDefault:0,Owner:'alice'}"));
            data().add("groups", row("{AreaId:'" + a + "-id',GroupID:'" + a + "-g',GroupName:'Group1',GroupPrefix:'al01',"
                    + "GroupSecrekey:'12345678',GroupState:0,GroupIsOnline:0,ResSignCode:'',BTIs5G:0}"));
        }
        // Park-id makes the main screen open on Park, whose group Park-g shareList waits for; a
        // new GroupInfo drops any group a previous test left current.
        MMKV.defaultMMKV().encode("area_Id", "Park-id");
        Global.currentGroup = new GroupInfo();
    }

    /** My tab > friends. */
    protected Activity shareList() {
        MainActivity main = start(MainActivity.class);
        // The tab is not touched until Park-g is current. rl_friend is also waited for, since it
        // appears only once the system tab has been built.
        waitFor(() -> "Park-g".equals(Global.currentGroup.getGroupId()));
        main.findViewById(R.id.rb_home_system).performClick();
        waitFor(() -> main.findViewById(R.id.rl_friend) != null);
        main.findViewById(R.id.rl_friend).performClick();
        return next(main);
    }

    /** The list row (a RecyclerView's child) showing the text. */
    protected static View rowWith(View root, String text) {
        // Climbs from the matching TextView to the view whose parent is a RecyclerView, which is
        // the row; gives null if the text is not found or no RecyclerView lies above it.
        View v = find(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof RecyclerView) {
            // A RecyclerView binds no rows until it is measured and laid out, so each one met gets
            // 1080 px of width and at least 2000 px of height; rows below that height are not
            // created and cannot be found.
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            v.layout(0, 0, 1080, Math.max(v.getMeasuredHeight(), 2000));
        }
        // Only the whole text matches, so "Bob" does not match a view reading "Bob (2)".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Depth-first over the children; the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The areas tree another user's app would load. */
    protected JsonArray projectsOf(String token) throws Exception {
        // Sends the given token as the "token" header, as that user's app would, and returns the
        // "data" array of the reply; an error status makes getInputStream throw and fails the
        // test.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/btmesh/v1/ares/groups/collects").openConnection();
        c.setRequestProperty("token", token);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data");
        }
    }
}
