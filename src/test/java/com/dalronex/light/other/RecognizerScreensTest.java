/*
 * Runs the recognizer panel, info, log and scene-binding screens for recognizer R1 in group G1.
 * Each test checks that an action reaches the device as well as the server rows. recognizer()
 * writes the server row and makes it Global.recognizerInfo and a member of the current group;
 * scene() from OtherVersionTest adds temporary scenes to bind. Most tests write straight to a
 * recognizer linked by connect(). The last one has no direct link and goes through an online
 * gateway. tickRecognizer and reopen drive ScenesIdentifyActivity's recognizer picker and read
 * back what it shows.
 */
package com.dalronex.light.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.IdentifyBindScene;
import com.dalronex.light.net.ApiManager;
import com.dalronex.light.ui.activity.recognizer.RecognizerInfoActivity;
import com.dalronex.light.ui.activity.recognizer.RecognizerLogActivity;
import com.dalronex.light.ui.activity.recognizer.RecognizerPanelActivity;
import com.dalronex.light.ui.activity.recognizer.ScenesIdentifyActivity;
import com.dalronex.light.ui.activity.scenes.SceneStyleActivity;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.SceneKindEnum;
import android.app.Activity;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.litepal.LitePal;

import standin.device.Devices;
import standin.device.Gateway;
import standin.device.Recognizer;

/** The recognizer screens of another version, opened as their hosts open them. */
public class RecognizerScreensTest extends OtherVersionTest {

    /**
     * The keys string becomes RecKeys. Every recognizer gets one user, U1, in slot MobileNum 3.
     */
    private JsonObject recognizer(String keys) {
        JsonObject row = data().add("recognizers", obj("RecID", "R1", "GroupID", "G1", "Name", "Door", "SignCode", "12",
                "Mac", "AA:BB:CC:00:00:12", "ModuleMac", "AA:BB:CC:00:01:12", "ProType", "REC-01", "ModuleVer", "V1.0.1",
                "BluetoothVer", "V5.0.1", "BtDate", "20240101"));
        row.add("RecKeys", GSON.fromJson(keys, JsonArray.class));
        row.add("RecUsers", GSON.fromJson("[{ID:'U1',MobileNum:3,MobileType:1,MobileModel:'Pixel'}]", JsonArray.class));
        // The app's copy is parsed after both arrays are attached, so it holds the keys and users
        // too.
        Global.recognizerInfo = GSON.fromJson(row, RecognizerInfo.class);
        Global.currentGroupIdentify.add(Global.recognizerInfo);
        return row;
    }

    @Test
    public void panelShowsServerKeysAndBindsAKeyOnTheDeviceAndServer() {
        scene("S1", "Evening", "1A", 135);
        scene("S2", "Party", "1B", 30);
        // The existing key, of Type '2', is bound to S1, so the panel shows Evening under
        // tv_scene_name2.
        JsonObject row = recognizer("[{Type:'2',SceneID:'S1'}]");
        Recognizer rec = connect(new Recognizer("SL-NR-12", "AA:BB:CC:00:00:12"), 12);

        RecognizerPanelActivity a = start(RecognizerPanelActivity.class);
        runUntil(() -> "Evening".contentEquals(((TextView) a.findViewById(R.id.tv_scene_name2)).getText()));

        a.findViewById(R.id.rl_add1).performClick();
        // Row 1 of the scene picker is Party, S2, as the check on tv_scene_name1 below shows.
        pick(R.id.rv_scenes, 1, R.id.ll_root);
        runUntil(() -> row.getAsJsonArray("RecKeys").size() == 2);

        // The first byte is Party's sign code 1B and the last is its 30 minutes.
        assertArrayEquals(new byte[]{0x1B, 0, 30}, rec.getPanelKey(0));
        assertEquals("Party", ((TextView) a.findViewById(R.id.tv_scene_name1)).getText().toString());
        // A key added from rl_add1 is stored with Type "1" and appended after the existing key.
        assertEquals("{\"Type\":\"1\",\"SceneID\":\"S2\"}", row.getAsJsonArray("RecKeys").get(1).toString());
    }

    @Test
    public void infoShowsDeviceBatteryAndDeletesAMemberOnDeviceAndServer() {
        JsonObject row = recognizer("[]");
        Recognizer rec = connect(new Recognizer("SL-NR-12", "AA:BB:CC:00:00:12"), 12);
        // User 3 on the device matches U1's MobileNum 3, so deleting the member must clear both
        // sides.
        rec.addUser(3);
        rec.setBattery(64);

        RecognizerInfoActivity a = start(RecognizerInfoActivity.class);
        assertEquals("AA:BB:CC:00:00:12", ((TextView) a.findViewById(R.id.tv_lamp_mac)).getText().toString());

        a.findViewById(R.id.rl_battery_status).performClick();
        Dialog battery = shownWith(R.id.tv_battery_capacity);
        // The capacity is read from the device, set to 64 above.
        runUntil(() -> ((TextView) battery.findViewById(R.id.tv_battery_capacity)).getText().toString().startsWith("64"));
        assertEquals("3.7 V", ((TextView) battery.findViewById(R.id.tv_battery_voltage)).getText().toString());
        battery.dismiss();

        a.findViewById(R.id.rl_members).performClick();
        Dialog members = shownWith(R.id.rv_data);
        RecyclerView rv = members.findViewById(R.id.rv_data);
        // rl_right on the only member row deletes U1.
        clickRow(rv, 0, R.id.rl_right);
        runUntil(() -> row.getAsJsonArray("RecUsers").size() == 0);
        assertEquals(0, rec.getUsers().size());
    }

    @Test
    public void logListsThisMonthsRecordsFromTheServer() {
        data().add("logs", obj("ID", "L1", "GroupID", "G1", "Operate", 1, "DeviceClass", 1, "Objective", 1, "RecName", "Door",
                "UserName", "ann", "SceneName", "Evening", "AddTime", java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).withNano(0).toString().replace("T", " ")));
        RecognizerLogActivity a = start(RecognizerLogActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_data);
        runUntil(() -> rv.getAdapter().getItemCount() == 1);
        // A child id of 0 clicks the row itself.
        clickRow(rv, 0, 0);
        assertTrue(texts(rv).contains("Evening"));
    }

    @Test
    public void styleNextOpensRecognizerSceneWhichProgramsTheChosenRecognizer() {
        // PHONE_INFO equals the MobileLogo added below, which marks U1 as this phone's user.
        Global.PHONE_INFO = "phone-ann";
        JsonObject row = recognizer("[]");
        row.getAsJsonArray("RecUsers").get(0).getAsJsonObject().addProperty("MobileLogo", "phone-ann");
        // The app's copy is parsed again after the MobileLogo edit and replaces the entry
        // recognizer() put at index 0.
        Global.recognizerInfo = GSON.fromJson(row, com.dalronex.light.entity.identify.RecognizerInfo.class);
        Global.currentGroupIdentify.set(0, Global.recognizerInfo);
        // The server row for the scene starts with no RecMaps and runs from 18:00 to 23:00.
        JsonObject sc = data().add("scenes", obj("GroupID", "G1", "SceneID", "S9", "SceneName", "Guests", "SceneSignCode", "2A",
                "SceneClass", 1, "SceneType", 2, "Time", "18:00-23:00", "Model", 0, "RecMaps", new JsonArray()));
        UserScenes scene = GSON.fromJson(sc, UserScenes.class);
        scene.setSceneClass(SceneKindEnum.SCENE_RECOGNIZER.getCmd());
        Global.listAllScenes.add(scene);
        scene("S1", "Evening", "1A", 135);
        Recognizer rec = connect(new Recognizer("SL-NR-12", "AA:BB:CC:00:00:12"), 12);

        SceneStyleActivity style = start(SceneStyleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SceneStyleActivity.class).putExtra("ScenesInfo", scene));
        style.findViewById(R.id.tv_next).performClick();
        Activity a = next(style);
        assertTrue(a instanceof ScenesIdentifyActivity);
        // Row 0 of the recognizer picker is Door, the group's only recognizer.
        assertEquals("Door,", tickRecognizer(a, 0));
        settle(); // ButterKnife takes one click per looper turn
        a.findViewById(R.id.rl_select_scene).performClick();
        // Row 0 of the scene picker is Evening, the only temporary scene.
        pick(R.id.rv_scenes, 0, R.id.ll_root);
        settle();
        a.findViewById(R.id.tv_complete).performClick();
        runUntil(() -> sc.getAsJsonArray("RecMaps").size() == 2);

        // The low seven bits equal U1's MobileNum 3.
        assertEquals(3, rec.getLike(0x0A)[0] & 0x7F); // this phone's user slot on the recognizer
        assertEquals("R1", sc.getAsJsonArray("RecMaps").get(0).getAsJsonObject().get("DeviceID").getAsString());
        // reopened, the scene shows its recognizer and its scene
        assertEquals("Door,Evening,", reopen(scene));
    }

    /** The editor's recognizer row > the recognizer at the row ticked > complete: the recognizers the editor then shows. */
    private static String tickRecognizer(Activity a, int row) {
        settle();
        a.findViewById(R.id.rl_select_identify).performClick();
        // Ticking check_lamp selects the recognizer, and pick then confirms with tv_complete.
        pick(R.id.rv_lamps, row, R.id.check_lamp);
        // tv_scene_content1 lists the chosen recognizers' names, each followed by a comma.
        return ((TextView) a.findViewById(R.id.tv_scene_content1)).getText().toString();
    }

    /** The scene's editor opened again: its recognizers and scenes as it shows them once the server answered. */
    private static String reopen(UserScenes scene) {
        Activity a = start(ScenesIdentifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScenesIdentifyActivity.class).putExtra("ScenesInfo", scene));
        TextView recs = a.findViewById(R.id.tv_scene_content1), scenes = a.findViewById(R.id.tv_scene_content2);
        // Either field filling shows the server's answer has arrived. settle() then gives the
        // other field time to fill.
        runUntil(() -> recs.getText().length() > 0 || scenes.getText().length() > 0);
        settle();
        // The recognizer names come first, then the scene names, so "Door,Evening," means one of
        // each.
        return recs.getText().toString() + scenes.getText();
    }

    @Test
    public void throughTheGatewayANewRecognizerIsBoundAndTheOtherKept() {
        Global.PHONE_INFO = "phone-ann";
        gatewayOnline();
        // GatewaySignCode holds the gateway's MAC.
        group.addProperty("GatewaySignCode", "AA:BB:CC:00:00:F0");
        // The gateway joins the group's mesh at sign 10 with the same key and prefix as the
        // recognizers.
        Devices.away(new Gateway("GW-0010", "AA:BB:CC:00:00:F0")).join(10, "12345678", "AB01");
        JsonObject door = recognizer("[]");
        door.getAsJsonArray("RecUsers").get(0).getAsJsonObject().addProperty("MobileLogo", "phone-ann");
        JsonObject gate = data().add("recognizers", obj("RecID", "R2", "GroupID", "G1", "Name", "Gate", "SignCode", "13",
                "Mac", "AA:BB:CC:00:00:13", "ProType", "REC-01", "IndexID", 2));
        gate.add("RecKeys", new JsonArray());
        // Gate's user U2 is also this phone, in slot 4.
        gate.add("RecUsers", GSON.fromJson("[{ID:'U2',MobileNum:4,MobileType:1,MobileModel:'Pixel',MobileLogo:'phone-ann'}]", JsonArray.class));
        // The list is rebuilt from both rows after the MobileLogo edits, so the app sees this
        // phone on each recognizer.
        Global.currentGroupIdentify.clear();
        Global.currentGroupIdentify.add(GSON.fromJson(door, RecognizerInfo.class));
        Global.currentGroupIdentify.add(GSON.fromJson(gate, RecognizerInfo.class));
        Recognizer doorRec = Devices.away(new Recognizer("SL-NR-12", "AA:BB:CC:00:00:12"));
        Recognizer gateRec = Devices.away(new Recognizer("SL-NR-13", "AA:BB:CC:00:00:13"));
        doorRec.join(12, "12345678", "AB01");
        gateRec.join(13, "12345678", "AB01");
        // The scene already maps R1, so Door shows as bound when the editor opens.
        JsonObject sc = data().add("scenes", obj("GroupID", "G1", "SceneID", "S9", "SceneName", "Guests", "SceneSignCode", "2A",
                "SceneClass", 1, "SceneType", 2, "Time", "18:00-23:00", "Model", 0, "RecMaps", GSON.fromJson(
                        "[{Type:1,DeviceID:'R1',DeviceSignCode:'12',MobileLogo:'phone-ann'}]", JsonArray.class)));
        UserScenes scene = GSON.fromJson(sc, UserScenes.class);
        scene.setSceneClass(SceneKindEnum.SCENE_RECOGNIZER.getCmd());
        Global.listAllScenes.add(scene);

        // Door is bound; Gate joins it
        Activity a = start(ScenesIdentifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScenesIdentifyActivity.class).putExtra("ScenesInfo", scene));
        runUntil(() -> "Door,".equals(((TextView) a.findViewById(R.id.tv_scene_content1)).getText().toString()));
        // Row 1 is Gate; Door stays ticked from the existing binding.
        assertEquals("Door,Gate,", tickRecognizer(a, 1));
        settle();
        a.findViewById(R.id.tv_complete).performClick();
        // The editor finishes only after the save, so waiting on both avoids reading LitePal too
        // early.
        runUntil(() -> sc.getAsJsonArray("RecMaps").size() == 2 && a.isFinishing());
        // this phone's binding row for the scene holds both
        assertEquals("R1,R2,", LitePal.where("IdentifySceneId=?", "S9").findFirst(IdentifyBindScene.class).getBindRecIds());

        // the gateway wrote only Gate: this phone's slot on it, no scenes, the scene's code and times
        assertEquals(4, gateRec.getLike(0x0A)[0] & 0x7F);
        // 0x2A is the scene's sign code "2A", and 18, 0, 23, 0 are the hours and minutes of its
        // Time "18:00-23:00".
        assertArrayEquals(new byte[]{0x2A, 18, 0, 23, 0}, gateRec.getLike(0x0E));
        // Door was bound already, so nothing is written to it.
        assertNull(doorRec.getLike(0x0A));
        // reopened, the scene shows both
        assertEquals("Door,Gate,", reopen(scene));
        // the areas read the app makes after the save answers the group with the scene
        assertEquals("Guests", ApiManager.getAreaApiService().getAreaInfo().blockingFirst().getData().get(0)
                .getGroupInfo()[0].getScenes()[0].getSceneName());
    }
}
