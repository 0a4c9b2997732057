/*
 * Checks the panel page of EnergyPanelActivity. Over Bluetooth, the detail read fills the quick
 * bean in Global.energyInfo and the power text. A tap on module 2 switches it on at the unit, and
 * reports the unit pushes by itself update the battery, the charge icon and the input power.
 * Through the gateway the same bean is filled from the unit's frames after a GetEneMessByGateWay
 * command.
 */
package com.dalronex.light.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.energy.EnergyPanelActivity;

import org.junit.Test;

/** A unit on the energy page > EnergyPanelActivity, panel page. */
public class EnergyPanelTest extends EnergyAppTest {

    @Test
    public void bluetoothDetailModuleSwitchAndPushedReportsAreShown() {
        project();
        EnergyPanelActivity panel = openPanel();
        runUntil(() -> Global.energyInfo.getQuickBean() != null);
        assertTrue(text(panel, R.id.tv_power).contains("90"));
        assertTrue(Global.energyInfo.getQuickBean().isFlagModule1());
        // module 2 (DC, off) switched on: D0 sc 24 02 01 01
        panel.findViewById(R.id.rl_module2).performClick();
        // Index 1 on the unit is the panel's module 2; the bean flag must also flip, so the app
        // has taken the unit's answer.
        runUntil(() -> unit.isModuleOn(1) && Global.energyInfo.getQuickBean().isFlagModule2());
        assertTrue(text(panel, R.id.tv_alpha_icon2).contains("36"));
        // the unit reports on its own
        unit.setBattery(47);
        unit.setInput(120);
        unit.pushReports();
        runUntil(() -> text(panel, R.id.tv_power).contains("47"));
        assertEquals(47, Global.energyInfo.getQuickBean().getBatteryCapacity());
        // An input of 120 pushed by the unit switches the charge icon to the energy_in string.
        assertEquals(panel.getString(R.string.energy_in), text(panel, R.id.tv_charge_icon));
        assertTrue(text(panel, R.id.tv_energy_power).contains("120"));
    }

    @Test
    public void gatewayDetailIsReadFromTheUnitsFrames() {
        project();
        unit.setBattery(64);
        viaGateway();
        EnergyPanelActivity panel = openPanel();
        runUntil(() -> Global.energyInfo.getQuickBean() != null);
        assertTrue(text(panel, R.id.tv_power).contains("64"));
        assertTrue(Global.energyInfo.getQuickBean().isFlagModule4());
        assertEquals("GetEneMessByGateWay", data().table("gatewaycmds").get(0).get("Command").getAsString());
    }
}
