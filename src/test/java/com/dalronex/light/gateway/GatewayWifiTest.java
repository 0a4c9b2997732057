/*
 * Checks that a Wi-Fi network picked on the set-up screen, and its password, are stored on the
 * gateway device. The Wi-Fi manager's shadow is seeded with one 5 GHz and one 2.4 GHz network.
 * Set-up is opened from the gateway screen once the app reports a connection. The test picks the
 * second row, types the password in the dialog, and asserts the gateway's SSID and password after
 * the screen finishes.
 */
package com.dalronex.light.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.gateway.WifiSetActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.device.Devices;
import standin.device.Lamp;

public class GatewayWifiTest extends GatewayTestBase {

    /**
     * Only the SSID, the frequency in MHz and the level in dBm are set; 5180 lies in the 5 GHz
     * band and 2437 in the 2.4 GHz band, which is what tells the two scanned networks apart here.
     */
    private static ScanResult network(String ssid, int mhz, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.frequency = mhz;
        r.level = level;
        return r;
    }

    /** Gateway screen > Wi-Fi set-up: a 2.4 GHz network and its password reach the Wi-Fi gateway over Bluetooth. */
    @Test
    public void gatewayWifi() {
        group.addProperty("GroupState", 2);
        Devices.add(gateway); // in the phone's range
        Devices.add(new Lamp("SL-N0003", "AA:BB:CC:00:00:03", "AL-01")).join(3, "12345678", "al01");
        data().add("lamps", row("{GroupID:'g1',LampsID:'l1',LampsSignCode:'3',LampsName:'Lamp 3',LampsMac:'AA:BB:CC:00:00:03',"
                + "LampType:'AL-01',IsGateway:0,LampState:1,LampOnline:1,LampOnOrOff:0,OTA:0,LampsSortID:1}"));
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Application.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(network("Office-5G", 5180, -40), network("Street-Net", 2437, -55)));

        Activity gw = gatewayScreen();
        // Set-up is opened only after SmartHomeApp.isConnected turns true, since the credentials
        // travel over that link.
        runUntil(() -> SmartHomeApp.isConnected);
        gw.findViewById(R.id.tv_set_tip).performClick();
        Activity set = next(gw);
        assertTrue(set instanceof WifiSetActivity);
        RecyclerView list = set.findViewById(R.id.rv_wifi);
        // Both scan results must be rows before the click; the assertions below then confirm that
        // the row at position 1 is Street-Net, the 2.4 GHz network.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates its children only during layout, so measuring and laying it out by
        // hand is what makes getChildAt(1) return a view.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();
        ((EditText) dialog().findViewById(R.id.password)).setText("secret-pass");
        dialog().findViewById(R.id.tv_complete).performClick();
        runUntil(set::isFinishing);
        assertEquals("Street-Net", gateway.getSsid().trim());
        assertEquals("secret-pass", gateway.getPassword().trim());
    }
}
