/*
 * Covers three ways a lamp leaves the group: a normal delete from its parameter screen while it is
 * reachable, a forced delete when it never answers, and a reset from the device record list for a
 * lamp already force-deleted. Lamps are joined through LampTestBase, which adds them to Devices
 * and to the server's lamps table. Each test then checks the lamp's own joined state together with
 * the server's lamps, dellamps and groups tables.
 */
package com.dalronex.light.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.area.DeviceRecordActivity;
import com.dalronex.light.ui.activity.lamp.LampParamActivity;

import org.junit.Test;

import standin.device.Devices;
import standin.device.Lamp;

public class DeleteLampTest extends LampTestBase {

    @Test
    public void deletedLampLeavesMeshAndServer() {
        joinedLamp(1, "AA:BB:CC:00:03:01");
        Lamp lamp = joinedLamp(2, "AA:BB:CC:00:03:02");
        mainConnected();
        LampParamActivity screen = paramScreen("2");
        screen.findViewById(R.id.tv_lamp_delete).performClick();
        // The screen finishing orders the asserts after the delete. A reachable lamp must leave
        // the mesh and be renamed with Global.PrefStr1. It must also vanish from the server
        // without a dellamps row, leaving one lamp in Global.currentGroupLamps.
        runUntil(screen::isFinishing);
        assertFalse(lamp.isJoined());
        assertTrue(lamp.getName().startsWith(Global.PrefStr1));
        assertNull(data().find("lamps", "LampsID", "lamp-2"));
        assertTrue(data().table("dellamps").isEmpty());
        assertEquals(1, Global.currentGroupLamps.size());
    }

    @Test
    public void lampThatNeverAnswersIsForcedOutWithTheCode() {
        joinedLamp(1, "AA:BB:CC:00:03:03");
        // Lamp 2 stays on the server but is removed from Devices, so no Bluetooth answer can come
        // back.
        Devices.remove(joinedLamp(2, "AA:BB:CC:00:03:04"));
        mainConnected();
        LampParamActivity screen = paramScreen("2");
        screen.findViewById(R.id.tv_lamp_delete).performClick();
        // 10 s without an answer, then a 10 s scan that does not find it: the forced delete is offered
        runUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_dialog_tip) != null);
        // Confirming the offer brings up a dialog that shows a code in tv_verify; typing that code
        // into edit_tv and confirming forces the delete.
        dialog().findViewById(R.id.confirm).performClick();
        String code = ((TextView) dialog().findViewById(R.id.tv_verify)).getText().toString();
        ((EditText) dialog().findViewById(R.id.edit_tv)).setText(code);
        dialog().findViewById(R.id.confirm).performClick();
        runUntil(screen::isFinishing);
        assertNull(data().find("lamps", "LampsID", "lamp-2"));
        // A forced delete writes a dellamps row with the lamp's sign code and sets the group's
        // ResSignCode to 2.
        assertEquals("2", data().table("dellamps").get(0).get("DelLamp_LampSignCode").getAsString());
        assertEquals("2", data().find("groups", "GroupID", "group-1").get("ResSignCode").getAsString());
    }

    @Test
    public void deviceRecordResetTakesTheLampOutOfTheMesh() {
        // A lamp force-deleted earlier still holds the group's mesh and sign code 7
        Lamp lamp = Devices.add(new Lamp("SL-N0307", "AA:BB:CC:00:03:07", "AL-01"));
        lamp.join(7, SECRECY, PREFIX);
        data().add("dellamps", obj("DelLamp_GroupID", "group-1", "DelLamp_LampSignCode", "7", "DelLamp_LampMac", lamp.getMac(),
                "DelLamp_LampName", "Lamp 7", "DelLamp_Type", 1, "DelLamp_ProductType", "AL-01"));
        start(com.dalronex.light.ui.activity.MainActivity.class);
        // DeviceRecordActivity is opened only after MainActivity has made group-1 the current
        // group; its list must then show the single dellamps entry.
        runUntil(() -> "group-1".equals(Global.currentGroup.getGroupId()));
        DeviceRecordActivity records = start(DeviceRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_data1);
        runUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.tv_lamp_reset).performClick();
        runUntil(() -> data().table("dellamps").isEmpty());
        assertFalse(lamp.isJoined());
    }
}
