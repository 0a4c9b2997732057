/*
 * Runs a Bluetooth firmware update of a joined lamp from offer to finish. firmware publishes a
 * model record whose F_Version2 is V5.0.3 and whose F_url2 serves an otaFile wrapping a 2000-byte
 * image. offeringUpdate waits for lamp 1's screen to show the update tip, and download opens
 * BleUpdateActivity and starts it. Completion is the server's BtVersion reaching V5.0.3; the lamp
 * must then hold the exact image, OTA be 0 and the screen show 100%.
 */
package com.dalronex.light.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalronex.light.R;
import com.dalronex.light.ui.activity.lamp.BleUpdateActivity;

import org.junit.Test;

import standin.device.Devices;
import standin.device.Lamp;

public class BleOtaTest extends LampTestBase {

    @Test
    public void bleFirmwareGoesThroughTheBootloaderAndVersionIsSaved() {
        Lamp lamp = joinedLamp(1, "AA:BB:CC:00:05:01");
        byte[] app = image(2000, 8);
        firmware("F_DeviceModel", "AL-01", "F_Version", "V3.0.1", "F_Version1", "V2.0.8",
                "F_Version2", "V5.0.3", "F_filename2", "al01_ble5.bin", "F_url2", file("/fw/al01_ble5.bin", otaFile(0, 5, app)));
        bleServiceBound();
        Activity update = download(offeringUpdate("AL-01", R.id.iv_tip1), R.id.rl_ble_version);
        assertEquals(BleUpdateActivity.class, update.getClass());
        runUntil(() -> "V5.0.3".equals(param("lamp-1", "BtVersion")));
        assertArrayEquals(app, lamp.getBleImage());
        assertEquals(0, param("lamp-1").get("OTA").getAsInt());
        assertTrue(texts(update.getWindow().getDecorView()).contains("100%"));
        // the lamp runs its application again
        runUntil(() -> Devices.find(lamp.getMac()) != null);
    }
}
