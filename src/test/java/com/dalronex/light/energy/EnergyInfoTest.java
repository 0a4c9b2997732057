/*
 * Checks the info screen that the panel fragment's menu opens. With a V5.0.9 firmware record saved
 * for model A800, a tap on the Bluetooth version row starts BleUpdateActivity. The settings row
 * opens EnergySetActivity, which reads the unit's settings, sends a changed voice switch back on
 * tv_complete and adds a row to the server's logs table.
 */
package com.dalronex.light.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.dalronex.light.R;
import com.dalronex.light.model.FirmwareVersionBean;
import com.dalronex.light.ui.activity.energy.EnergyInfoActivity;
import com.dalronex.light.ui.activity.energy.EnergyPanelActivity;
import com.dalronex.light.ui.activity.energy.EnergySetActivity;
import com.dalronex.light.ui.activity.lamp.BleUpdateActivity;
import com.dalronex.light.ui.fragment.EnergyPanelFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Panel menu > EnergyInfoActivity > settings row > EnergySetActivity. */
public class EnergyInfoTest extends EnergyAppTest {

    @Test
    public void versionsOfferTheUpdateAndSettingsAreReadWrittenAndLogged() {
        project();
        FirmwareVersionBean fw = new FirmwareVersionBean();
        fw.setDeviceModel("A800");
        fw.setF_Version2("V5.0.9");
        fw.setF_url2("http://127.0.0.1/fw/a800.bin");
        fw.setF_filename2("a800.bin");
        // The saved record holds V5.0.9 while the screen shows V5.0.1, so the version row has a
        // newer file to offer.
        fw.save();
        EnergyPanelActivity panel = openPanel();
        find(panel.getSupportFragmentManager(), EnergyPanelFragment.class).getView().findViewById(R.id.base_menu).performClick();
        EnergyInfoActivity info = (EnergyInfoActivity) next(panel);
        assertTrue(texts(info.getWindow().getDecorView()).contains("V5.0.1"));
        shadowOf((BatteryManager) info.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80); // the phone's own battery
        info.findViewById(R.id.rl_ble_version).performClick();
        // getNextStartedActivity only returns the recorded intent; the update screen is never
        // created, so the test carries on with info.
        Intent update = shadowOf(info).getNextStartedActivity();
        assertEquals(BleUpdateActivity.class.getName(), update.getComponent().getClassName());

        idle(); // lets ButterKnife take clicks again
        info.findViewById(R.id.rl_battery_status).performClick();
        EnergySetActivity set = (EnergySetActivity) next(info);
        // read: D0 sc 0C 01 01; the unit holds push on, voice on, volume 60
        runUntil(() -> text(set, R.id.tv_volume).contains("60"));
        set.findViewById(R.id.v_switch1).performClick(); // voice off
        set.findViewById(R.id.tv_complete).performClick();
        // Waiting on the logs table rather than on the unit lets the whole save finish before the
        // unit's stored bytes are checked.
        runUntil(() -> !data().table("logs").isEmpty());
        assertEquals(0x01, unit.getSettings()[0]);
        assertEquals(90, unit.getSettings()[1]);
        JsonObject log = data().table("logs").get(0);
        assertEquals(GROUP, log.get("GroupID").getAsString());
        // The log row must carry the group, objective code 19 and the unit's name as set up by
        // project().
        assertEquals(19, log.get("Objective").getAsInt());
        assertEquals("Power one", log.get("RecName").getAsString());
    }
}
