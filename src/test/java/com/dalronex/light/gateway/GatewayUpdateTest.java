package com.dalronex.light.gateway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.service.BleService;
import com.dalronex.light.ui.activity.gateway.GatewayUpdateActivity;
import com.dalronex.light.ui.activity.lamp.BleUpdateActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import standin.device.Devices;
import standin.device.Gateway;


public class GatewayUpdateTest extends GatewayTestBase {

    /** Gateway screen > 4G: the update starts, is polled until done, and the new version shows. */
    @Test
    public void gatewayFirmwareUpdate() {
        Activity gw = gatewayScreen();
        TextView version = gw.findViewById(R.id.tv_group_4g);
        waitFor(() -> gw.findViewById(R.id.iv_tip2).isShown());
        gw.findViewById(R.id.rl_group_4g).performClick();
        Activity up = next(gw);
        assertTrue(up instanceof GatewayUpdateActivity);
        assertEquals("V1.0.3", ((TextView) up.findViewById(R.id.tv_ble_version)).getText().toString());

        up.findViewById(R.id.tv_download).performClick();
        runUntil(() -> "V1.0.3".equals(Global.currentGroup.getGatewayVersion()));
        assertEquals(1, data().where("gatewaycmds", "Command", "upgateway").size());
        assertEquals("V1.0.3", group.get("GatewayVersion").getAsString());
        assertEquals(up.getString(R.string.ble_update_14), ((TextView) up.findViewById(R.id.tv_update_state)).getText().toString());
        idle();
        assertEquals("V1.0.3", version.getText().toString());
        assertTrue(!gw.findViewById(R.id.iv_tip2).isShown());
    }

    /** Gateway screen > Bluetooth: the gateway restarts into its bootloader and takes the file's image byte for byte. */
    @Test
    public void gatewayBluetoothFirmwareUpdate() {
        Gateway gateway = Devices.add(new Gateway("MG-4G", "AA:BB:CC:00:00:12"));
        gateway.join(12, "12345678", "al01");
        byte[] app = new byte[2000];
        new Random(12).nextBytes(app);
        data().putFile("/fw/mg4g_ble.bin", otaFile(0, 3, app));
        JsonObject firmware = data().find("firmware", "F_DeviceModel", "MG-4G");
        firmware.addProperty("F_VersionUrl", server.getUrl() + "/fw/mg4g_ble.bin");
        firmware.addProperty("F_filename", "mg4g_ble.bin");
        // Android binds the app's BleService for the update screen
        BleService service = Robolectric.buildService(BleService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BleService.class), service.onBind(null));
        Activity gw = gatewayScreen();
        waitFor(() -> gw.findViewById(R.id.iv_tip1).isShown());
        gw.findViewById(R.id.rl_group_ble).performClick();
        Activity up = next(gw);
        assertTrue(up instanceof BleUpdateActivity);

        up.findViewById(R.id.tv_download).performClick();
        runUntil(() -> "V5.0.2".equals(group.get("GatewayBluetooth").getAsString()));
        assertArrayEquals(app, gateway.getBleImage());
        assertTrue(texts(up.getWindow().getDecorView()).contains("100%"));
        assertEquals("V5.0.2", ((TextView) gw.findViewById(R.id.tv_group_ble)).getText().toString());
    }
}
