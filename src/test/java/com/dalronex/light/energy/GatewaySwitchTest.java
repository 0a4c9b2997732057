package com.dalronex.light.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.clj.fastble.utils.HexUtil;
import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.ui.activity.energy.EnergyPanelActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A unit on the energy page > EnergyPanelActivity, panel page, the unit reached through the group's gateway. */
public class GatewaySwitchTest extends EnergyAppTest {

    @Test
    public void moduleSwitchedThroughTheGatewayShowsTheUnitsAnswer() {
        project();
        gatewayKeeps("info", unit.snapshot(0x88));
        // the gateway relays the switch of module 2 (DC) on to the unit and keeps its answers
        List<String> answers = new ArrayList<>();
        unit.receive(IdentifyCmdManager.dataAlphaControl(7, 1, 1), a -> answers.add(HexUtil.formatHexString(a)));
        gatewayKeeps("control", new String[]{answers.get(0)});
        gatewayKeeps("sync", unit.snapshot(0x30));
        viaGateway();
        EnergyPanelActivity panel = openPanel();
        runUntil(() -> Global.energyInfo.getQuickBean() != null);
        panel.findViewById(R.id.rl_module2).performClick();
        waitFor(() -> Global.energyInfo.getQuickBean().isFlagModule2()); // from the answer, before the app's first read-back at 2 s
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
