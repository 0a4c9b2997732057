package com.dalronex.light.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.energy.EnergyPanelActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** A unit on the energy page > EnergyPanelActivity, panel page, the unit reached through the group's gateway. */
public class GatewaySwitchTest extends EnergyAppTest {

    @Test
    public void moduleSwitchedThroughTheGatewayShowsTheUnitsAnswer() {
        project();
        viaGateway();
        EnergyPanelActivity panel = openPanel();
        runUntil(() -> Global.energyInfo.getQuickBean() != null);
        panel.findViewById(R.id.rl_module2).performClick();
        waitFor(() -> Global.energyInfo.getQuickBean().isFlagModule2()); // from the answer, before the app's first read-back at 2 s
        assertTrue(unit.isModuleOn(1)); // the gateway passed the switch on to the unit
        assertTrue(text(panel, R.id.tv_alpha_icon2).contains("36"));
        JsonObject cmd = data().table("gatewaycmds").get(1);
        assertEquals("GetAccessoryByGateWay", cmd.get("Command").getAsString());
        assertEquals("3", cmd.getAsJsonObject("Params").get("Type").getAsString()); // module 2 is gateway type 3
        assertEquals("1", cmd.getAsJsonObject("Params").get("State").getAsString());
        // then the app reads the unit's reports back
        runUntil(() -> data().table("gatewaycmds").size() > 2);
        assertEquals("GetAlpha800", data().table("gatewaycmds").get(2).get("Command").getAsString());
    }
}
