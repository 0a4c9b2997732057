/*
 * Runs the gateway screen opened from the Project tab. The main job reads the battery and the
 * versions, shows the update marks, sets the report time in the phone's zone, turns power saving
 * on and deletes the gateway, which sends a deleteGateway command. An offline gateway refuses the
 * plain delete, and the forced delete goes through only after the typed code matches. Without a
 * recorded 4G version, the 4G update mark still shows while a current Bluetooth version shows
 * none.
 */
package com.dalronex.light.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.global.Global;

import org.junit.Test;

import java.util.TimeZone;

public class GatewayScreenTest extends GatewayTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Versions marked for update, power read, report time set, power saving switched, gateway deleted. */
    @Test
    public void gatewayScreenJob() {
        odmLamp();
        gateway.setVersion("V1.0.2"); // the gateway runs a newer 4G version than the server recorded
        Activity gw = gatewayScreen();
        // The group record says V1.0.1, so tv_group_4g showing V1.0.2 means the screen shows the
        // version the gateway reports.
        waitFor(() -> "87".equals(text(gw, R.id.tv_electricity)) && "V1.0.2".equals(text(gw, R.id.tv_group_4g)));
        assertEquals("V5.0.1", text(gw, R.id.tv_group_ble));
        // The stored report time "0830" is shown as 08:30.
        assertEquals("08:30", text(gw, R.id.tv_group_refresh));
        assertEquals(View.VISIBLE, gw.findViewById(R.id.iv_tip2).getVisibility());
        // 4G V1.0.2 is below V1.0.3 and Bluetooth V5.0.1 is below V5.0.2 in the catalogue, so both
        // marks show.
        assertEquals(View.VISIBLE, gw.findViewById(R.id.iv_tip1).getVisibility());

        // report time 10:15, sent with the phone's time zone and its minutes (UTC+05:30)
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is UTC+05:30, so the zone is saved as 5.5. The old default is put back in
        // finally so that later tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            gw.findViewById(R.id.rl_group_refresh).performClick();
            Dialog d = dialog();
            ViewGroup picker = d.findViewById(R.id.picker_duration);
            turn((NumberPicker) picker.getChildAt(0), 10);
            turn((NumberPicker) picker.getChildAt(1), 15);
            d.findViewById(R.id.tv_complete).performClick();
            waitFor(() -> "10:15".equals(text(gw, R.id.tv_group_refresh)));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("10:15", group.get("GroupReportTime").getAsString());
        assertEquals(5.5, group.get("LampsGroup_Timezone").getAsDouble(), 0);

        assertEquals(View.VISIBLE, gw.findViewById(R.id.ll_chart_control).getVisibility());
        gw.findViewById(R.id.v_switch).performClick();
        waitFor(() -> Global.currentGroup.getUsingEleState() == 1);
        assertEquals(1, group.get("UsingEleState").getAsInt());

        gw.findViewById(R.id.tv_gateway_delete).performClick();
        dialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> Global.currentGroup.getGroupState() == 0);
        assertEquals(0, group.get("GroupState").getAsInt());
        // Exactly one deleteGateway command shows that the online path asked the gateway before
        // the group was closed.
        assertEquals(1, data().where("gatewaycmds", "Command", "deleteGateway").size());
    }

    /** An offline gateway refuses the delete; the forced delete, behind the typed code, removes it. */
    @Test
    public void offlineGatewayIsDeletedByForce() {
        // With the group offline, the first confirm fails and GroupState stays 1.
        group.addProperty("GroupIsOnline", 0);
        Activity gw = gatewayScreen();
        gw.findViewById(R.id.tv_gateway_delete).performClick();
        Dialog confirm = dialog();
        confirm.findViewById(R.id.confirm).performClick();
        // The wait ends when a new dialog with a confirm button has replaced the first one.
        waitFor(() -> dialog() != confirm && dialog().findViewById(R.id.confirm) != null);
        assertEquals(1, group.get("GroupState").getAsInt());
        dialog().findViewById(R.id.confirm).performClick();
        Dialog verify = dialog();
        String code = ((TextView) verify.findViewById(R.id.tv_verify)).getText().toString();
        ((EditText) verify.findViewById(R.id.edit_tv)).setText("000000".equals(code) ? "1" : "000000");
        verify.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals(1, group.get("GroupState").getAsInt());
        ((EditText) verify.findViewById(R.id.edit_tv)).setText(code);
        verify.findViewById(R.id.confirm).performClick();
        waitFor(() -> Global.currentGroup.getGroupState() == 0);
        assertEquals(0, group.get("GroupState").getAsInt());
        // The forced path closes the group without sending any deleteGateway command.
        assertTrue(data().where("gatewaycmds", "Command", "deleteGateway").isEmpty());
    }

    /** With no version on record the screen still sets up: an update is offered and the switch works. */
    @Test
    public void gatewayWithoutVersionStillWorks() {
        // A JSON null GatewayVersion leaves no 4G version on record.
        group.add("GatewayVersion", null);
        // Bluetooth V5.0.2 matches the catalogue, so iv_tip1 stays gone while the missing 4G
        // version keeps iv_tip2 shown.
        group.addProperty("GatewayBluetooth", "V5.0.2");
        odmLamp();
        Activity gw = gatewayScreen();
        waitFor(() -> "87".equals(text(gw, R.id.tv_electricity)));
        assertEquals(View.VISIBLE, gw.findViewById(R.id.iv_tip2).getVisibility());
        assertEquals(View.GONE, gw.findViewById(R.id.iv_tip1).getVisibility());
        gw.findViewById(R.id.v_switch).performClick();
        waitFor(() -> group.get("UsingEleState").getAsInt() == 1);
    }

    /**
     * Adds one online lamp of model Global.ModelOdm2 to group g1; gatewayScreen waits until the
     * group's lamp list matches the lamps table.
     */
    private void odmLamp() {
        data().add("lamps", row("{GroupID:'g1',LampsID:'l1',LampsSignCode:'3',LampsName:'Lamp 3',LampsMac:'AA:BB:CC:00:00:03',"
                + "LampType:'" + Global.ModelOdm2 + "',IsGateway:0,LampState:1,LampOnline:1,LampOnOrOff:0,OTA:0,LampsSortID:1}"));
    }

    /**
     * setValue alone does not notify the listener, so the listener taken from the shadow is called
     * by hand with the old and new values.
     */
    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }
}
