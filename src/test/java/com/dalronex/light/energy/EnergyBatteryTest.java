/*
 * Drives the panel's battery, protection and warning icons against a unit whose faults or battery
 * level the test sets beforehand, first over Bluetooth and then through the group's gateway. Each
 * icon click opens a screen, taken with next(panel), and runUntil waits until that screen's list
 * or text has filled from the unit's answers before anything is asserted.
 */
package com.dalronex.light.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.ui.activity.energy.AlphaFaultActivity;
import com.dalronex.light.ui.activity.energy.BmsBatteryActivity;
import com.dalronex.light.ui.activity.energy.EnergyBatteryActivity;
import com.dalronex.light.ui.activity.energy.EnergyPanelActivity;

import org.junit.Test;

/** Panel > battery icon, protect icon and warning icon. */
public class EnergyBatteryTest extends EnergyAppTest {

    /**
     * Counts the rows of the screen's rv_data list. A list that has no adapter yet counts as zero,
     * so the runUntil checks keep polling instead of failing on null.
     */
    private static int rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_data);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void packsBmsAndFaultsAreReadOverBluetooth() {
        project();
        unit.setFaults(0x0101); // byte 0 bit 0, byte 1 bit 0
        EnergyPanelActivity panel = openPanel();
        panel.findViewById(R.id.iv_power).performClick();
        Activity packs = next(panel);
        assertTrue(packs instanceof EnergyBatteryActivity);
        // pack 1, then pack 2 (present bits 011): D0 sc 84 01 t
        runUntil(() -> rows(packs) == 2);
        // got returns the frames the unit received with this header; two of them, beside two rows,
        // mean one read per present pack.
        assertEquals(2, got(unit, 0xD0, 0x84).size());

        panel.findViewById(R.id.iv_protect).performClick();
        BmsBatteryActivity bms = (BmsBatteryActivity) next(panel);
        // tv_bms5 turning non-empty marks the protection data as shown before the voltage and
        // capacity texts are checked.
        runUntil(() -> !text(bms, R.id.tv_bms5).isEmpty());
        assertTrue(text(bms, R.id.tv_battery_voltage).contains("25"));
        assertTrue(text(bms, R.id.tv_battery_capacity).contains("26"));

        panel.findViewById(R.id.iv_alpha_warn).performClick();
        AlphaFaultActivity faults = (AlphaFaultActivity) next(panel);
        runUntil(() -> rows(faults) == 2);
    }

    @Test
    public void packsAndBmsAreReadThroughTheGateway() {
        project();
        unit.setBattery(15); // BMS level 1
        viaGateway();
        EnergyPanelActivity panel = openPanel();
        panel.findViewById(R.id.iv_power).performClick();
        Activity packs = next(panel);
        runUntil(() -> rows(packs) == 2);
        panel.findViewById(R.id.iv_protect).performClick();
        BmsBatteryActivity bms = (BmsBatteryActivity) next(panel);
        runUntil(() -> !text(bms, R.id.tv_bms5).isEmpty());
        // A battery of 15, set on the unit before the gateway is chosen, must show as the
        // bms_level1 string.
        assertEquals(bms.getString(R.string.bms_level1), text(bms, R.id.tv_bms5));
    }
}
