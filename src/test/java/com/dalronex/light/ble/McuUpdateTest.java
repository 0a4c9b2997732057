/*
 * Robolectric tests that drive the app's firmware update screens against a simulated lamp. Each
 * test joins a lamp, publishes a firmware record, opens the screen that offers the update, and
 * waits with runUntil until the new version appears in the lamp's saved parameters. It then checks
 * that the lamp holds exactly the served bytes. The suffix on the F_ fields selects the firmware
 * kind: these tests use 1 for the MCU, 3 for the fast MCU and 5 for the BMS. Other cases cover the
 * low-battery stop, repeated rounds on the quick-update test screen, and the LD ROM screen handing
 * on to the MCU update.
 */
package com.dalronex.light.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.test.McuQuickUpdateActivity;
import com.dalronex.light.test.McuQuickUpdateActivity2;
import com.dalronex.light.ui.activity.lamp.LampParamActivity;
import com.dalronex.light.ui.activity.lamp.McuUpdateActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.device.Lamp;

public class McuUpdateTest extends LampTestBase {

    @Test
    public void mcuFirmwareIsRelayedPacketByPacketAndVersionSaved() throws Exception {
        // Sign code 1 is why the parameter lookups below address this lamp as lamp-1.
        Lamp lamp = joinedLamp(1, "AA:BB:CC:00:04:01");
        // long enough for a packet index of 0x91
        byte[] bin = image(2400, 1);
        // The MCU entry carries V2.0.9, the value the test later waits for in MCUVersion. The
        // result of file() serves bin at that path and is passed as the download URL.
        firmware("F_DeviceModel", "AL-01", "F_Version", "V5.0.1", "F_Version2", "V5.0.1",
                "F_Version1", "V2.0.9", "F_filename1", "al01_mcu.bin", "F_url1", file("/fw/al01_mcu.bin", bin));
        LampParamActivity screen = offeringUpdate("AL-01", R.id.iv_tip2);
        // a stale download of the same name is replaced
        File stale = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "al01_mcu.bin");
        // The downloads folder may not exist yet, and the write would fail without it.
        stale.getParentFile().mkdirs();
        Files.write(stale.toPath(), image(1500, 2));

        // For AL-01 the download opens the plain McuUpdateActivity, unlike the fast AL-02 path in
        // the next test.
        McuUpdateActivity update = (McuUpdateActivity) download(screen, R.id.rl_mcu_version);
        // MCUVersion is only written once the relay has ended, so reaching this value means the
        // transfer finished.
        runUntil(() -> "V2.0.9".equals(param("lamp-1", "MCUVersion")));
        assertArrayEquals(bin, lamp.getMcuImage());
        assertTrue(texts(update.getWindow().getDecorView()).contains("100%"));
    }

    @Test
    public void quickMcuUpdateSendsLongFramesAfterTheMtuStep() {
        // LampType_MCUIsFast set to 1 on the AL-02 type is what routes the update to
        // McuQuickUpdateActivity, as the class check below confirms.
        data().add("lamptypes", obj("LampType_DeviceType", "AL-02", "LampType_DeviceFamily", "AL", "LampType_MCUIsFast", 1));
        Lamp lamp = joinedLamp(1, "AA:BB:CC:00:04:02", "AL-02");
        byte[] bin = image(3000, 3);
        // The record also lists MCU V2.0.8 under suffix 1, but the test waits for the suffix 3
        // version V3.1.0, so the fast entry must be the one used.
        firmware("F_DeviceModel", "AL-02", "F_Version", "V5.0.1", "F_Version2", "V5.0.1", "F_Version1", "V2.0.8",
                "F_Version3", "V3.1.0", "F_filename3", "al02_fast.bin", "F_url3", file("/fw/al02_fast.bin", bin));
        Activity update = download(offeringUpdate("AL-02", R.id.iv_tip2), R.id.rl_mcu_version);
        assertEquals(McuQuickUpdateActivity.class, update.getClass());
        runUntil(() -> "V3.1.0".equals(param("lamp-1", "MCUVersion")));
        assertArrayEquals(bin, lamp.getMcuImage());
        // A 248-byte frame exceeds the 20-byte payload of the default BLE MTU, so its arrival
        // shows the larger MTU was negotiated first.
        assertTrue(lamp.received().stream().anyMatch(f -> f.length == 248));
    }

    /** The quick-update test screen, two rounds in a row: both reach 100 % and the lamp holds the file. */
    @Test
    public void twoQuickMcuUpdatesInARowOnOneScreen() {
        Lamp lamp = joinedLamp(1, "AA:BB:CC:00:04:06", "AL-02");
        byte[] bin = image(3000, 7);
        phoneBattery(80);
        // The screen is started directly rather than from the parameter screen, so the main
        // connection is set up here beforehand.
        mainConnected();
        // This hand-built record carries what the screen would otherwise receive from the screen
        // before it: model, MCU version, file name and URL.
        com.dalronex.light.entity.lamp.DeviceUpdateInfo info = new com.dalronex.light.entity.lamp.DeviceUpdateInfo();
        info.setLampId("lamp-1");
        info.setDeviceMac(lamp.getMac());
        info.setDeviceModel("AL-02");
        info.setMcuVersion("V3.1.0");
        info.setMcuVersionName("al02_fast.bin");
        info.setMcuVersionUrl(file("/fw/al02_fast.bin", bin));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), McuQuickUpdateActivity2.class);
        intent.putExtra(com.dalronex.light.global.BleConfig.deviceInfo, info);
        Activity update = start(McuQuickUpdateActivity2.class, intent);
        ((EditText) update.findViewById(R.id.et_num)).setText("2");
        update.findViewById(R.id.tv_download).performClick();
        TextView ok = update.findViewById(R.id.tv_ok);
        TextView fail = update.findViewById(R.id.tv_fail);
        // The wait ends when the success count ends in 2 or as soon as the failure count leaves 0,
        // so a failed round stops the wait early instead of timing out.
        runUntil(() -> ok.getText().toString().endsWith("2") || !fail.getText().toString().endsWith("0"));
        assertTrue(fail.getText().toString().endsWith("0"));
        assertArrayEquals(bin, lamp.getMcuImage());
        assertTrue(texts(update.getWindow().getDecorView()).contains("100%"));
        // The version is saved after the rounds, so the test waits for it rather than reading it
        // at once.
        runUntil(() -> "V3.1.0".equals(param("lamp-1", "MCUVersion")));
    }

    @Test
    public void lowLampBatteryStopsTheUpdate() {
        Lamp lamp = joinedLamp(1, "AA:BB:CC:00:04:03");
        // AL-01 may update from 10 %
        lamp.setBattery(8);
        firmware("F_DeviceModel", "AL-01", "F_Version", "V5.0.1", "F_Version2", "V5.0.1",
                "F_Version1", "V2.0.9", "F_filename1", "al01_mcu.bin", "F_url1", file("/fw/al01_mcu.bin", image(1200, 4)));
        LampParamActivity screen = offeringUpdate("AL-01", R.id.iv_tip2);
        screen.findViewById(R.id.rl_mcu_version).performClick();
        // The test waits for the warning dialog carrying dialog_update_tip1.
        runUntil(() -> dialog() != null && dialog().isShowing()
                && texts(dialog().getWindow().getDecorView()).contains(screen.getString(R.string.dialog_update_tip1)));
        // This gives the app twelve seconds in which it could still move on to an update screen
        // despite the warning.
        runFor(12000);
        Intent next;
        // The loop drains every started intent. One with no component passes, and any whose class
        // name contains Update fails.
        while ((next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null) {
            assertTrue(String.valueOf(next), next.getComponent() == null || !next.getComponent().getClassName().contains("Update"));
        }
    }

    @Test
    public void bmsFirmwareIsSentAfterTheBmsModeCommand() {
        Lamp lamp = joinedLamp(1, "AA:BB:CC:00:04:04", "BMS-01");
        // V1.0.0 is the starting BMS version that the test expects to change to V1.0.2.
        param("lamp-1").addProperty("BMSVer", "V1.0.0");
        byte[] bin = image(1800, 5);
        firmware("F_DeviceModel", "BMS-01", "F_Version", "V5.0.1", "F_Version2", "V5.0.1", "F_Version1", "V2.0.8",
                "F_Version5", "V1.0.2", "F_filename5", "bms01.bin", "F_url5", file("/fw/bms01.bin", bin));
        // The BMS row pairs with the iv_tip3 marker, as the MCU row pairs with iv_tip2 above.
        download(offeringUpdate("BMS-01", R.id.iv_tip3), R.id.rl_bms_version);
        runUntil(() -> "V1.0.2".equals(param("lamp-1", "BMSVer")));
        assertArrayEquals(bin, lamp.getMcuImage());
        // 55 BB D0 sc 50 01 02: the lamp's BMS takes the image
        assertTrue(lamp.received().stream().anyMatch(f -> f.length == 8 && (f[2] & 0xFF) == 0xD0 && f[4] == 0x50 && f[6] == 2));
    }

    @Test
    public void ldRomIsWrittenAfterTheMcuOfA2011LampAndTheMcuFollows() {
        Lamp lamp = joinedLamp(1, "AA:BB:CC:00:04:05");
        byte[] rom = image(1500, 6);
        mainConnected();
        // as McuUpdateActivity hands it on after updating a lamp whose MCU was V2.0.11
        com.dalronex.light.entity.lamp.DeviceUpdateInfo info = new com.dalronex.light.entity.lamp.DeviceUpdateInfo();
        info.setLampId("lamp-1");
        info.setSignCode("1");
        info.setDeviceMac(lamp.getMac());
        info.setDeviceModel("AL-01");
        // An original MCU version of V2.0.11 marks the case in which the LD ROM step is needed.
        info.setMcuOriginalVer("V2.0.11");
        info.setMcuLpVersion("V1.0.1");
        info.setMcuLpVersionName("al01_lp.bin");
        info.setMcuLpVersionUrl(file("/fw/al01_lp.bin", rom));
        info.setAuto(true);
        info.setMcuAuto(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.dalronex.light.ui.activity.lamp.McuRomUpdateActivity.class);
        intent.putExtra(com.dalronex.light.global.BleConfig.deviceInfo, info);
        Activity romScreen = start(com.dalronex.light.ui.activity.lamp.McuRomUpdateActivity.class, intent);
        // The screen finishing marks the end of the ROM write and the hand-off.
        runUntil(romScreen::isFinishing);
        // Only the first rom.length bytes of the lamp's LD ROM are compared, so any space beyond
        // the written image is ignored.
        assertArrayEquals(rom, java.util.Arrays.copyOf(lamp.getLdRom(), rom.length));
        Intent next;
        // The loop skips started intents whose class name lacks Update and stops at the first that
        // has it. If there is none, next is null and the assertion below throws.
        do {
            next = org.robolectric.Shadows.shadowOf(romScreen).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().contains("Update")));
        assertEquals(McuUpdateActivity.class.getName(), next.getComponent().getClassName());
    }
}
