/*
 * Checks the first connection MainActivity makes and the state it gives each joined lamp. Lamp 1
 * stays on, lamp 2 is switched off, and lamp 3 is on the server but removed from Devices, so
 * nothing answers for it. The test waits until the connected lamp has received a frame with 0xAD
 * as its fifth byte and one sign code is recorded. It then expects on, off and offline for the
 * three lamps.
 */
package com.dalronex.light.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.enums.LampStateEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.MainActivity;

import org.junit.Test;

import standin.device.Devices;
import standin.device.Lamp;

public class ConnectTest extends LampTestBase {

    @Test
    public void startConnectsWakesAndReadsLampStates() {
        Lamp proxy = joinedLamp(1, "AA:BB:CC:00:00:01");
        joinedLamp(2, "AA:BB:CC:00:00:02").setOn(false);
        Devices.remove(joinedLamp(3, "AA:BB:CC:00:00:03"));
        MainActivity main = mainConnected();
        assertEquals(proxy.getMac(), SmartHomeApp.bleDeviceConnect.getMac());
        runUntil(() -> proxy.received().stream().anyMatch(f -> f.length > 4 && (f[4] & 0xFF) == 0xAD) && MainActivity.getSignCodes.size() == 1);
        assertEquals(0x57, proxy.received().get(0)[0]);
        assertEquals(LampStateEnum.LampOn.getCmd(), state("1"));
        assertEquals(LampStateEnum.LampOff.getCmd(), state("2"));
        assertEquals(LampStateEnum.LampOffline.getCmd(), state("3"));
        System.out.println("main: " + texts(main.getWindow().getDecorView()));
    }

    /**
     * Reads the state from the lamp's row in Global.currentGroupLamps; lampInfo throws
     * AssertionError when no row has that sign code.
     */
    private static int state(String signCode) {
        return lampInfo(signCode).getLampState();
    }
}
