package com.dalronex.light.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.dalronex.light.R;
import com.dalronex.light.service.BleService;
import com.dalronex.light.ui.activity.lamp.BleUpdateActivity;
import com.dalronex.light.ui.activity.lamp.LampParamActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.device.Devices;
import standin.device.Lamp;

public class BleOtaTest extends LampTestBase {

    @Test
    public void bleFirmwareGoesThroughTheBootloaderAndVersionIsSaved() {
        Lamp lamp = joinedLamp(1, "AA:BB:CC:00:05:01");
        byte[] app = image(2000, 8);
        firmware("F_DeviceModel", "AL-01", "F_Version", "V3.0.1", "F_Version1", "V2.0.8",
                "F_Version2", "V5.0.3", "F_filename2", "al01_ble5.bin", "F_url2", file("/fw/al01_ble5.bin", otaFile(0, 5, app)));
        phoneBattery(80);
        // Android binds the app's BleService for the update screen
        BleService service = Robolectric.buildService(BleService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BleService.class), service.onBind(null));
        mainConnected();
        runUntil(() -> recordsRead("AL-01"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LampParamActivity.class);
        intent.putExtra("LampInfo", lampInfo("1"));
        LampParamActivity screen = start(LampParamActivity.class, intent);
        runUntil(() -> screen.findViewById(R.id.iv_tip1).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.rl_ble_version).performClick();
        Activity update = nextScreen(screen);
        assertEquals(BleUpdateActivity.class, update.getClass());
        update.findViewById(R.id.tv_download).performClick();
        runUntil(() -> "V5.0.3".equals(param().has("BtVersion") ? param().get("BtVersion").getAsString() : null));
        assertArrayEquals(app, lamp.getBleImage());
        assertEquals(0, param().get("OTA").getAsInt());
        assertTrue(texts(update.getWindow().getDecorView()).contains("100%"));
        // the lamp runs its application again
        runUntil(() -> Devices.find(lamp.getMac()) != null);
    }

    private JsonObject param() {
        return data().find("lamps", "LampsID", "lamp-1").getAsJsonObject("Param");
    }
}
