/*
 * Drives the speaker panel and speaker info screens against a simulated speaker and in-memory
 * server tables, and checks both what the speaker ends up holding and which server rows each
 * action leaves behind. The @Before method seeds a speakers row, sets Global.recognizerInfo and
 * connects the speaker, so every test has all three in place before it starts an activity. Each
 * test then acts on views, waits with runUntil until the speaker or the server data changes, and
 * asserts on the result. The last test takes the speaker out of direct reach so the info screen
 * must get the battery level by another path.
 */
package com.dalronex.light.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.global.Global;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.speaker.SpeakerInfoActivity;
import com.dalronex.light.ui.activity.speaker.SpeakerPanelActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import standin.device.Devices;
import standin.device.Gateway;
import standin.device.Speaker;

/** The speaker (voice lamp) screens of another version, opened as their hosts open them. */
public class SpeakerScreensTest extends OtherVersionTest {
    /**
     * The simulated speaker the screens talk to; tests read its volume, mode, keys and join state
     * back, and set its battery.
     */
    private Speaker speaker;

    @Before
    public void speakerInRange() {
        // The server row and the recognizer info share the ID L5, sign code 21 and the MAC, and
        // the connected speaker uses the same MAC, so all three describe one speaker.
        JsonObject row = data().add("speakers", obj("LampID", "L5", "GroupID", "G1", "Name", "Bell", "SignCode", "21",
                "Mac", "AA:BB:CC:00:00:21", "ProType", "VL-01", "IsWeather", 0));
        // ProjectSecurityFragment hands the speaker on in Global.recognizerInfo
        Global.recognizerInfo = GSON.fromJson(obj("RecID", "L5", "Name", "Bell", "SignCode", "21", "Mac", "AA:BB:CC:00:00:21",
                "ProType", "VL-01", "BluetoothVer", "V5.0.1"), RecognizerInfo.class);
        // The 21 passed here matches the SignCode "21" in the row and in the recognizer info.
        speaker = connect(new Speaker("SL-NS-21", "AA:BB:CC:00:00:21", "VL-01"), 21);
    }

    @Test
    public void panelShowsDeviceStateAndSetsVolumeAndMode() {
        SpeakerPanelActivity a = start(SpeakerPanelActivity.class);
        SeekBar volume = a.findViewById(R.id.seek_light);
        // Waiting for 50 first checks that the panel shows the volume the speaker reports, before
        // the test changes it.
        runUntil(() -> volume.getProgress() == 50);

        volume.setProgress(80);
        // setProgress alone does not send anything, so the test calls the listener's stop-tracking
        // callback itself, as the end of a drag would, and then waits for the speaker to hold 80.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        runUntil(() -> speaker.getVolume() == 80);

        settle();
        a.findViewById(R.id.tv_mode2).performClick();
        // Tapping the second mode label is expected to leave the speaker in mode 1.
        runUntil(() -> speaker.getMode() == 1);
    }

    /** The panel's first tile tapped, then the first scene of the dialog it opens and complete: that dialog. */
    private static Dialog firstSceneForTile0(Activity a) {
        // Taps the scene background of row 0 in the tile list, then row 0 of the scene list in the
        // dialog that opens.
        clickRow(a.findViewById(R.id.rv_color), 0, R.id.rl_scene_bg);
        return pick(R.id.rv_scenes, 0, R.id.ll_root);
    }

    @Test
    public void tappingAKeyTileRebindsTheKeyOnTheSpeakerAndTheServer() {
        scene("s1", "Evening walk", "05", 90);
        scene("s2", "Guard", "0A", 30);
        // Key 2 starts bound to s2 ("Guard"), so the panel has one key tile, placed first, and the
        // add tile after it.
        data().add("binds", obj("Kind", "voice", "DeviceID", "L5", "Type", 2, "SceneID", "s2", "SceneCode", "0A"));
        SpeakerPanelActivity a = start(SpeakerPanelActivity.class);
        // The key tile only shows once the panel has loaded the binds, so the test waits for the
        // scene name before tapping it.
        runUntil(() -> texts(a.getWindow().getDecorView()).contains("Guard"));
        settle();

        // key 2's tile (the first; the add tile sorts last) > "Evening walk" > complete: FE 15 0C 04 02 05 01 1E
        Dialog pick = firstSceneForTile0(a);
        runUntil(() -> data().find("binds", "SceneID", "s1") != null);
        // Key 2 on the speaker now starts with 0x05, the sign code "05" of scene s1.
        assertArrayEquals(new byte[]{0x05, 1, 30}, speaker.getKey(2));
        JsonObject bound = data().find("binds", "SceneID", "s1");
        assertEquals("voice", bound.get("Kind").getAsString());
        assertEquals("L5", bound.get("DeviceID").getAsString());
        assertEquals(2, bound.get("Type").getAsInt());
        // A rebind replaces the s2 row instead of adding a second row for the same key.
        assertNull(data().find("binds", "SceneID", "s2"));
        assertFalse(pick.isShowing());
        assertTrue(texts(a.getWindow().getDecorView()).contains("Evening walk"));
    }

    @Test
    public void theAddTileBindsAChosenSceneToTheFirstFreeKey() {
        // No binds exist, so the add tile is the only tile, and key 1 is the first free key.
        scene("s1", "Evening walk", "05", 90);
        SpeakerPanelActivity a = start(SpeakerPanelActivity.class);
        settle();

        // the add tile is the only one > "Evening walk" > complete: key 1 gets FE 15 0C 04 01 05 01 1E
        firstSceneForTile0(a);
        runUntil(() -> data().find("binds", "SceneID", "s1") != null);
        assertArrayEquals(new byte[]{0x05, 1, 30}, speaker.getKey(1));
        // Type in the bind row is the key number: 1 here, as it was 2 for key 2 in the test above.
        assertEquals(1, data().find("binds", "SceneID", "s1").get("Type").getAsInt());
    }

    @Test
    public void infoFromPanelMenuDeletesTheSpeakerFromMeshAndServer() {
        SpeakerPanelActivity panel = start(SpeakerPanelActivity.class);
        panel.findViewById(R.id.base_menu).performClick();
        // next returns the activity the panel started, which must be the info screen.
        Activity a = next(panel);
        assertTrue(a instanceof SpeakerInfoActivity);
        // The MAC shown matches the one in the seeded row and in the recognizer info.
        assertEquals("AA:BB:CC:00:00:21", ((TextView) a.findViewById(R.id.tv_lamp_mac)).getText().toString());

        a.findViewById(R.id.tv_identify_delete).performClick();
        // The server row goes first; once it is gone the speaker must also have left the mesh.
        runUntil(() -> data().find("speakers", "LampID", "L5") == null);
        assertFalse(speaker.isJoined());
    }

    @Test
    public void withOnlyTheGatewayTheBatteryDialogShowsTheSpeakersBattery() {
        // The gateway is set up and joined, then the speaker is taken out of reach, and the test
        // waits until the app drops its direct connection, so the gateway is the only route left.
        gatewayOnline();
        group.addProperty("GatewaySignCode", "AA:BB:CC:00:00:F0");
        Devices.away(new Gateway("GW-0010", "AA:BB:CC:00:00:F0")).join(10, "12345678", "AB01");
        // The battery is set before the speaker goes away, so 64 can only reach the dialog through
        // that route.
        speaker.setBattery(64);
        Devices.away(speaker);
        runUntil(() -> !SmartHomeApp.isConnected);

        SpeakerInfoActivity a = start(SpeakerInfoActivity.class);
        a.findViewById(R.id.rl_battery_status).performClick();
        Dialog battery = shownWith(R.id.tv_battery_capacity);
        // The check uses startsWith because the shown text may carry more after the number.
        runUntil(() -> ((TextView) battery.findViewById(R.id.tv_battery_capacity)).getText().toString().startsWith("64"));
    }
}
