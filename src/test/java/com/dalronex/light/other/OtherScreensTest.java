/*
 * Opens single screens and fragments on top of the group state that OtherVersionTest's @Before
 * sets up. Each test triggers one action and checks its effect on server rows, on the frames a
 * connected device received, or on the shown text. Activities are started with start(). Fragments
 * are placed in a bare AppCompatActivity by host() and given time with settle(). Tests that reach
 * a lamp or recognizer first call connect(), so the app's Bluetooth manager has a live link before
 * the screen sends anything.
 */
package com.dalronex.light.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.entity.speaker.VoiceLampInfo;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.test.MapFragment2;
import com.dalronex.light.ui.activity.applyscene.AutoSceneEditActivity;
import com.dalronex.light.ui.activity.my.MySettingActivity;
import com.dalronex.light.ui.activity.recognizer.RecognizerPanelActivity;
import com.dalronex.light.ui.activity.scenes.ModeCustomOdmActivity;
import com.dalronex.light.ui.activity.scenes.TempSceneEditActivity;
import com.dalronex.light.ui.activity.speaker.SpeakerPanelActivity;
import com.dalronex.light.ui.fragment.ProjectIdentifyFragment;
import com.dalronex.light.ui.fragment.ProjectSecurityFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.device.Lamp;
import standin.device.Recognizer;

/** The other screens of other versions: scene editors, the ODM lamp screen, settings, and the fragments. */
public class OtherScreensTest extends OtherVersionTest {

    /**
     * The host starts with no layout of its own; android.R.id.content serves as the fragment's
     * container.
     */
    private static AppCompatActivity host(Fragment f) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist when host returns. settle() then
        // lets its first loads and replies land.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        settle();
        return host;
    }

    @Test
    public void tempSceneEditDeletesARecognizerSceneFromRecognizersAndServer() {
        // This server row for the recognizer scene starts with an empty RecMaps. The app's copy is
        // built separately below.
        data().add("scenes", obj("GroupID", "G1", "SceneID", "S9", "SceneName", "Guests", "SceneSignCode", "2A",
                "SceneClass", 1, "SceneType", 2, "RecMaps", new com.google.gson.JsonArray()));
        UserScenes scene = GSON.fromJson(obj("SceneID", "S9", "SceneName", "Guests", "SceneSignCode", "2A",
                "LampsSignCodes", new String[]{"12"}), UserScenes.class);
        // The JSON carries no scene class, so the app's copy is marked as a recognizer scene
        // explicitly, as MainActivity would.
        scene.setSceneClass(SceneKindEnum.SCENE_RECOGNIZER.getCmd());
        Global.listAllScenes.add(scene);
        // The recognizer joins with sign 12, the same code as the scene's LampsSignCodes entry
        // "12".
        Recognizer rec = connect(new Recognizer("SL-NR-12", "AA:BB:CC:00:00:12"), 12);

        TempSceneEditActivity a = start(TempSceneEditActivity.class);
        a.findViewById(R.id.base_menu).performClick();
        clickRow(a.findViewById(R.id.rv_data), 0, R.id.rl_delete);
        runUntil(() -> data().find("scenes", "SceneID", "S9") == null);
        // The last frame the recognizer received is the one the delete sent.
        byte[] sent = rec.received().get(rec.received().size() - 1);
        assertEquals(0x16, sent[4] & 0xFF);
        // Byte 6 carries the scene's sign code "2A" read as hex.
        assertEquals(0x2A, sent[6] & 0xFF);
    }

    @Test
    public void autoSceneEditDeletesAnEmptyNightSceneOnTheServer() {
        // Night scenes live in the "collects" rows, not "scenes". With an empty Lamps array no
        // device has to be connected.
        data().add("collects", obj("GroupID", "G1", "CollectID", "C1", "CollectName", "Night", "CollectSignCode", "05",
                "SceneType", 0, "Lamps", new com.google.gson.JsonArray()));
        UserScenes scene = GSON.fromJson(obj("SceneID", "C1", "SceneName", "Night", "SceneSignCode", "05"), UserScenes.class);
        scene.setSceneClass(SceneKindEnum.SCENE_NIGHT.getCmd());
        Global.listAllScenes.add(scene);

        AutoSceneEditActivity a = start(AutoSceneEditActivity.class);
        a.findViewById(R.id.base_menu).performClick();
        clickRow(a.findViewById(R.id.rv_data), 0, R.id.rl_delete);
        runUntil(() -> data().find("collects", "CollectID", "C1") == null);
    }

    @Test
    public void odmScreenProgramsTheLampThenSavesItsTimes() {
        JsonObject lamp = data().add("lamps", obj("GroupID", "G1", "LampsID", "L1", "LampsSignCode", "7", "LampsName", "Lamp 7",
                "LampType", "ODM-01", "LampsMac", "AA:BB:CC:00:00:07"));
        // The device's MAC and type match the lamp row, and it joins at sign 7, the row's
        // LampsSignCode.
        Lamp device = connect(new Lamp("SL-N-07", "AA:BB:CC:00:00:07", "ODM-01"), 7);
        LampInfo info = GSON.fromJson(lamp, LampInfo.class);

        // The screen reads the lamp from the "LampInfo" extra, built from the same row the server
        // holds.
        ModeCustomOdmActivity a = start(ModeCustomOdmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModeCustomOdmActivity.class).putExtra("LampInfo", info));
        settle();
        a.findViewById(R.id.tv_complete).performClick();
        // Both must hold: the server row gained OdmTimes and three frames with 0xB5 at byte 4
        // arrived. The length test skips short frames so that index 4 exists.
        runUntil(() -> lamp.has("OdmTimes") && device.received().stream().filter(f -> f.length > 5 && (f[4] & 0xFF) == 0xB5).count() == 3);
        // No time was edited, so 19:00 comes from what the screen shows by default.
        assertTrue(lamp.getAsJsonObject("OdmTimes").get("Times").getAsString().contains("19:00"));
    }

    @Test
    public void settingsShowsTheVersionAndSwitchesPushOnTheServer() {
        // Push starts off on the phone, so one click on the switch must store 1 on the server.
        UserManagement.getInstance().setIsPush(0);
        MySettingActivity a = start(MySettingActivity.class);
        // This only proves that some text was rendered on the screen.
        assertTrue(texts(a.getWindow().getDecorView()).length() > 0);
        a.findViewById(R.id.switching_push_notification).performClick();
        // The switch writes to ann's user row, the user signed in by the @Before.
        runUntil(() -> data().user("ann").has("IsPush"));
        assertEquals(1, data().user("ann").get("IsPush").getAsInt());
    }

    @Test
    public void identifyFragmentListsRecognizersAndOpensThePanel() {
        // The fragment lists Global.currentGroupIdentify, which the @Before cleared, so this is
        // its only row.
        Global.currentGroupIdentify.add(GSON.fromJson(obj("RecID", "R1", "Name", "Door", "SignCode", "12"), RecognizerInfo.class));
        AppCompatActivity host = host(new ProjectIdentifyFragment());
        RecyclerView rv = host.findViewById(R.id.rv_group_lamps);
        clickRow(rv, 0, R.id.tv_lamp_name);
        assertTrue(texts(rv).contains("Door"));
        Activity panel = next(host);
        assertTrue(panel instanceof RecognizerPanelActivity);
        // The click passes the chosen recognizer to the panel through Global.recognizerInfo.
        assertEquals("R1", Global.recognizerInfo.getRecID());
    }

    @Test
    public void securityFragmentListsSpeakersAndOpensThePanel() {
        Global.currentGroupSpeaks.add(GSON.fromJson(obj("LampID", "L5", "Name", "Bell", "SignCode", "21", "ProType", "VL-01"),
                VoiceLampInfo.class));
        AppCompatActivity host = host(new ProjectSecurityFragment());
        RecyclerView rv = host.findViewById(R.id.rv_group_lamps);
        clickRow(rv, 0, R.id.tv_lamp_name);
        assertTrue(texts(rv).contains("Bell"));
        Activity panel = next(host);
        assertTrue(panel instanceof SpeakerPanelActivity);
        // The speaker panel is fed through the same Global.recognizerInfo, with the speaker's
        // LampID as RecID.
        assertEquals("L5", Global.recognizerInfo.getRecID());
    }

    @Test
    public void mapFragment2MarksTheGroupsPlacedLampsWhenTheyChange() {
        // Only L1 has Lat and Lon. L2 has no position, so it must get no marker.
        Global.currentGroupLamps.addAll(Arrays.asList(GSON.fromJson("[{LampsID:'L1',LampsName:'Lamp 1',Lat:'1.5',Lon:'2.5'},"
                + "{LampsID:'L2',LampsName:'Unplaced'}]", LampInfo[].class)));
        AppCompatActivity host = host(new MapFragment2());
        // A one-element array lets the callback below hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(m -> map[0] = m);
        // The UPDATE_MAP_LAMP event makes the fragment redraw its markers from
        // Global.currentGroupLamps.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_MAP_LAMP));
        settle();
        assertEquals(1, markers(map[0]).size());
        assertEquals("Lamp 1", markers(map[0]).get(0).getTitle());
        // The latitude is parsed from the string "1.5".
        assertEquals(1.5, markers(map[0]).get(0).getPosition().latitude, 1e-9);
    }
}
