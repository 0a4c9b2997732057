/*
 * Tests of the add-device flow: the main screen's add button opens ScanLampActivity, and the
 * checked devices are added and named. Each test adds devices before scanScreen, which waits for
 * group-1 to be current, taps add and gives the scan three seconds. tickAll checks the rows, and
 * the tests then inspect the devices, the group record and the server's lamp rows. Separate cases
 * cover a GPS position, a join the server refuses, the join command for a two-letter prefix, and
 * the firmware row of an unjoined lamp.
 */
package com.dalronex.light.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.activity.area.ScanLampActivity;
import com.dalronex.light.utils.GroupCollectUtil;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.device.Devices;
import standin.device.Gateway;
import standin.device.Lamp;

public class ScanAddTest extends LampTestBase {

    /** The main screen of an empty group, then Project tab > add: the scan screen, scanned. */
    private ScanLampActivity scanScreen() {
        MainActivity main = start(MainActivity.class);
        // The wait ensures the scan adds to group-1, which the row lookups in the tests read back.
        runUntil(() -> "group-1".equals(Global.currentGroup.getGroupId()));
        main.findViewById(R.id.tv_add).performClick();
        ScanLampActivity scan = (ScanLampActivity) next(main);
        // The scan needs this time to find the devices added before this call.
        runFor(3000);
        return scan;
    }

    private static void tickAll(Activity scan) {
        RecyclerView list = scan.findViewById(R.id.rv_data);
        // getChildCount counts only rows that are laid out, so rows off screen would stay
        // unticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            ((CheckBox) list.getChildAt(i).findViewById(R.id.check_lamp)).setChecked(true);
        }
    }

    /** A gateway and two lamps scanned and added together: each joins with a number of its own, the gateway with its versions. */
    @Test
    public void scannedGatewayAndLampsJoinWithOwnNumbersNamedSavedAndListed() {
        Gateway gateway = Devices.add(new Gateway("SL-NG41000", "AA:BB:CC:00:01:00"));
        Lamp lamp = Devices.add(new Lamp("SL-N1001", "AA:BB:CC:00:01:01", "AL-01"));
        Lamp lamp2 = Devices.add(new Lamp("SL-N1004", "AA:BB:CC:00:01:04", "AL-01"));
        ScanLampActivity scan = scanScreen();
        assertTrue(texts(scan.getWindow().getDecorView()).contains("SL-N1001"));
        tickAll(scan);
        scan.findViewById(R.id.tv_add_device).performClick();
        runUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.edit_tv) != null);
        Dialog name = dialog();
        ((EditText) name.findViewById(R.id.edit_tv)).setText("Gate");
        name.findViewById(R.id.confirm).performClick();
        runUntil(scan::isFinishing);
        assertTrue(gateway.isJoined() && lamp.isJoined() && lamp2.isJoined());
        // A set of the three sign codes having size 3 proves they are all distinct.
        assertEquals(3, new HashSet<>(Arrays.asList(gateway.getSignCode(), lamp.getSignCode(), lamp2.getSignCode())).size());
        assertEquals(String.valueOf(gateway.getSignCode()), group.get("GatewayNumber").getAsString());
        // the gateway's versions in place
        runUntil(() -> group.has("GatewayVersion"));
        assertEquals(gateway.getVersion(), group.get("GatewayVersion").getAsString()); // the 4G version
        assertEquals("V5.0.1", group.get("GatewayBluetooth").getAsString());
        List<JsonObject> rows = data().where("lamps", "GroupID", "group-1");
        // The gateway gets no lamps row, only the two lamps do; it is recorded in the group's
        // Gateway fields instead.
        assertEquals(2, rows.size());
        JsonObject row = data().find("lamps", "LampsMac", lamp.getMac());
        assertEquals("Gate_" + GroupCollectUtil.formatIndexUnit(lamp.getSignCode()), row.get("LampsName").getAsString());
        assertEquals(String.valueOf(lamp.getSignCode()), row.get("LampsSignCode").getAsString());
        assertEquals(String.valueOf(lamp2.getSignCode()), data().find("lamps", "LampsMac", lamp2.getMac()).get("LampsSignCode").getAsString());
        runUntil(() -> Global.currentGroupLamps.size() == 2);
    }

    /** A GPS lamp added from the scan: its position is saved to the five decimals it reports. */
    @Test
    public void gpsLampJoinsWithItsExactPosition() {
        Lamp gps = Devices.add(new Lamp("SL-N1006", "AA:BB:CC:00:01:06", "GPS-01"));
        gps.setLocation(-33.86785, 151.20733);
        ScanLampActivity scan = scanScreen();
        tickAll(scan);
        scan.findViewById(R.id.tv_add_device).performClick();
        runUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.edit_tv) != null);
        dialog().findViewById(R.id.confirm).performClick();
        runUntil(scan::isFinishing);
        // The tolerance of 1e-9 means the five reported decimals must survive without rounding.
        assertEquals(151.20733, data().find("lamps", "LampsMac", gps.getMac()).get("Lon").getAsDouble(), 1e-9);
    }

    @Test
    public void joinCommandOfAGroupWithATwoLetterPrefixIsBuilt() {
        // a group made when all 99 codes were taken has only the user's two letters as prefix
        byte[] cmd = BleCmdManager.dataNetWorkIn("12345678", "an", 1);
        // Bytes 9 to 12 hold the prefix field: the two letters, padded with two zero bytes to
        // four.
        assertArrayEquals(new byte[]{'a', 'n', 0, 0}, Arrays.copyOfRange(cmd, 9, 13));
    }

    @Test
    public void joinRefusedByServerIsRejectedAtDeviceAndReported() {
        Lamp lamp = Devices.add(new Lamp("SL-N1002", "AA:BB:CC:00:01:02", "AL-01"));
        ScanLampActivity scan = scanScreen();
        // Another phone took sign code 1 after this one read the group.
        data().add("lamps", obj("GroupID", "group-1", "LampsID", "other", "LampsSignCode", "1", "LampsMac", "AA:BB:CC:00:09:09"));
        tickAll(scan);
        scan.findViewById(R.id.tv_add_device).performClick();
        runUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.edit_tv) != null);
        dialog().findViewById(R.id.confirm).performClick();
        runUntil(() -> dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains(scan.getString(R.string.dialog_tip_6)));
        assertFalse(lamp.isJoined());
        // The lamp must have received the undo last, so the test checks its most recent frame.
        byte[] last = lamp.received().get(lamp.received().size() - 1);
        assertEquals("55AA780100", com.clj.fastble.utils.HexUtil.formatHexString(java.util.Arrays.copyOf(last, 5)).toUpperCase());
        // Only the other phone's row exists; no row was kept for the refused lamp.
        assertEquals(1, data().where("lamps", "GroupID", "group-1").size());
    }

    @Test
    public void firmwareRowOfAnUnjoinedLampShowsItsVersionsAndTips() {
        Lamp lamp = Devices.add(new Lamp("SL-N1003", "AA:BB:CC:00:01:03", "AL-01"));
        // The lamp reports V2.0.8 and V5.0.1. The record below offers a newer V2.0.9 under suffix
        // 1, while its V5.0.1 entries match.
        lamp.setVersions("V2.0.8", "V5.0.1");
        firmware("F_DeviceModel", "AL-01", "F_Version", "V5.0.1", "F_Version2", "V5.0.1",
                "F_Version1", "V2.0.9", "F_filename1", "al01_mcu.bin", "F_url1", file("/fw/al01_mcu.bin", image(1200, 7)));
        phoneBattery(80);
        ScanLampActivity scan = scanScreen();
        // The row's tips depend on the firmware records for AL-01, so the test waits until they
        // are read.
        runUntil(() -> recordsRead("AL-01"));
        RecyclerView list = scan.findViewById(R.id.rv_data);
        list.getChildAt(0).findViewById(R.id.tv_firmware_update).performClick();
        Activity version = nextScreen(scan);
        assertEquals(com.dalronex.light.ui.activity.lamp.LampVersionActivity.class, version.getClass());
        runUntil(() -> version.findViewById(R.id.iv_tip2).getVisibility() == android.view.View.VISIBLE);
        String shown = texts(version.getWindow().getDecorView());
        assertTrue(shown, shown.contains("V2.0.8") && shown.contains("V5.0.1"));
        // Only one tip shows: iv_tip2 became visible above while iv_tip1 stays GONE.
        assertEquals(android.view.View.GONE, version.findViewById(R.id.iv_tip1).getVisibility());
    }
}
