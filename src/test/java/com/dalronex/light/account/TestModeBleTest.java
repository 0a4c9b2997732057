/*
 * Checks that confirming test mode while MainActivity is connected to a lamp sends the group
 * collect-switch frame over Bluetooth, not as a gateway command. Two lamps join the group. The
 * test runs until the connected lamp has received exactly the frame BleCmdManager builds and the
 * other lamp has answered. It then checks that answer and that the server's gatewaycmds table
 * stayed empty.
 */
package com.dalronex.light.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.dalronex.light.R;
import com.dalronex.light.ble.LampTestBase;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.ui.activity.my.AppVersionActivity;

import org.junit.Test;

import java.util.Arrays;

import standin.device.Lamp;

/** Test mode (My > settings > test) while the phone is connected to a lamp: the command goes over Bluetooth. */
public class TestModeBleTest extends LampTestBase {

    @Test
    public void testModeGoesOverBluetoothWhenConnected() {
        Lamp proxy = joinedLamp(1, "AA:BB:CC:00:00:01");
        Lamp other = joinedLamp(2, "AA:BB:CC:00:00:02");
        mainConnected();
        AppVersionActivity set = start(AppVersionActivity.class);
        set.findViewById(R.id.rl_test).performClick();
        dialog().findViewById(R.id.confirm).performClick();
        byte[] frame = BleCmdManager.dataGroupCollectSwitch0();
        // The expected frame comes from the same BleCmdManager call the app uses, so the match
        // holds whatever its bytes are; the wait also needs an answer from lamp 2 that starts with
        // 0xA5.
        runUntil(() -> proxy.received().stream().anyMatch(f -> Arrays.equals(f, frame))
                && other.answered().stream().anyMatch(a -> (a[0] & 0xFF) == 0xA5));
        assertArrayEquals(new byte[]{(byte) 0xA5, 2, 1}, other.answered().get(other.answered().size() - 1));
        assertTrue(data().table("gatewaycmds").isEmpty());
    }
}
