/*
 * Drives the gateway's two firmware updates from the gateway screen and checks where each result
 * ends up. The 4G test starts the download on the update screen and runs until the state text
 * shows the finished string. It then checks Global.currentGroup, the queued gateway command, the
 * group row and the gateway screen's own version text. The Bluetooth test first points the MG-4G
 * firmware row at a served file and binds the Bluetooth service, then checks that the gateway
 * device holds exactly the app image.
 */
package com.dalronex.light.gateway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.gateway.GatewayUpdateActivity;
import com.dalronex.light.ui.activity.lamp.BleUpdateActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import standin.device.Devices;


public class GatewayUpdateTest extends GatewayTestBase {

    /** Gateway screen > 4G: the update starts, is polled until done, and the new version shows. */
    @Test
    public void gatewayFirmwareUpdate() {
        Activity gw = gatewayScreen();
        TextView version = gw.findViewById(R.id.tv_group_4g);
        // The row is clicked only once the update tip is shown, so the final check that the tip is
        // hidden shows that the finished update cleared it.
        waitFor(() -> gw.findViewById(R.id.iv_tip2).isShown());
        gw.findViewById(R.id.rl_group_4g).performClick();
        Activity up = next(gw);
        assertTrue(up instanceof GatewayUpdateActivity);
        assertEquals("V1.0.3", ((TextView) up.findViewById(R.id.tv_ble_version)).getText().toString());

        up.findViewById(R.id.tv_download).performClick();
        // the group read may bring the new version before the screen's own poll finds the update done
        TextView state = up.findViewById(R.id.tv_update_state);
        runUntil(() -> up.getString(R.string.ble_update_14).equals(state.getText().toString()));
        assertEquals("V1.0.3", Global.currentGroup.getGatewayVersion());
        // Exactly one upgateway row is expected in gatewaycmds, so the download click must queue
        // the command only once.
        assertEquals(1, data().where("gatewaycmds", "Command", "upgateway").size());
        assertEquals("V1.0.3", group.get("GatewayVersion").getAsString());
        idle();
        assertEquals("V1.0.3", version.getText().toString());
        assertTrue(!gw.findViewById(R.id.iv_tip2).isShown());
    }

    /** Gateway screen > Bluetooth: the gateway restarts into its bootloader and takes the file's image byte for byte. */
    @Test
    public void gatewayBluetoothFirmwareUpdate() {
        Devices.add(gateway); // in the phone's range
        byte[] app = image(2000, 12);
        JsonObject firmware = data().find("firmware", "F_DeviceModel", "MG-4G");
        // The served file wraps app as otaFile(0, 3, app), yet the last check compares the
        // gateway's image with app alone, so only the image part may reach the device.
        firmware.addProperty("F_VersionUrl", file("/fw/mg4g_ble.bin", otaFile(0, 3, app)));
        firmware.addProperty("F_filename", "mg4g_ble.bin");
        bleServiceBound();
        Activity gw = gatewayScreen();
        waitFor(() -> gw.findViewById(R.id.iv_tip1).isShown());
        gw.findViewById(R.id.rl_group_ble).performClick();
        Activity up = next(gw);
        assertTrue(up instanceof BleUpdateActivity);

        up.findViewById(R.id.tv_download).performClick();
        // Completion is read from the group row's GatewayBluetooth field turning V5.0.2, not from
        // screen text; the 100% progress text is checked only afterwards.
        runUntil(() -> "V5.0.2".equals(group.get("GatewayBluetooth").getAsString()));
        assertArrayEquals(app, gateway.getBleImage());
        assertTrue(texts(up.getWindow().getDecorView()).contains("100%"));
        assertEquals("V5.0.2", ((TextView) gw.findViewById(R.id.tv_group_ble)).getText().toString());
    }
}
