/*
 * Types six APN values into ApnSetActivity, opened from the gateway screen while the gateway is in
 * Bluetooth range, and checks the map of values the gateway received once the screen finishes.
 */
package com.dalronex.light.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dalronex.light.R;
import com.dalronex.light.ui.activity.gateway.ApnSetActivity;

import org.junit.Test;

import java.util.Map;

import standin.device.Devices;

public class GatewayApnTest extends GatewayTestBase {

    /** Gateway screen > APN set-up: the seven fields go to the 4G gateway over Bluetooth, each answered. */
    @Test
    public void gatewayApn() {
        Devices.add(gateway); // in the phone's range
        Activity gw = gatewayScreen();
        gw.findViewById(R.id.tv_set_tip).performClick();
        Activity apn = next(gw);
        assertTrue(apn instanceof ApnSetActivity);
        int[] ids = {R.id.et_apn1, R.id.et_apn2, R.id.et_apn3, R.id.et_apn4, R.id.et_apn5, R.id.et_apn6};
        String[] values = {"Carrier", "internet.example", "user1", "pw1", "460", "01"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) apn.findViewById(ids[i])).setText(values[i]);
        }
        apn.findViewById(R.id.tv_complete).performClick();
        // The screen finishing marks the end of the exchange, since each field has to be answered
        // first.
        runUntil(apn::isFinishing);
        Map<Integer, String> got = gateway.getApn();
        // The map is keyed by the order in which the fields are sent, not the screen order: name
        // first, then the two numeric codes, then APN, user and password, and a seventh value
        // "default" that no field supplies.
        assertEquals("{0=Carrier, 1=460, 2=01, 3=internet.example, 4=user1, 5=pw1, 6=default}", got.toString());
    }
}
