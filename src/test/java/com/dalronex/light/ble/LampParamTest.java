/*
 * Drives LampParamActivity for a joined, connected lamp. It checks parameters read from the lamp
 * into the server record and the screen, and CDS, PWM and model changes written back to both. It
 * also checks the battery and fault dialogs. Waits go on the server's Param object, because param
 * returns an empty object until the app has saved something there.
 */
package com.dalronex.light.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.ui.activity.lamp.LampParamActivity;

import org.junit.Test;

import standin.device.Lamp;

public class LampParamTest extends LampTestBase {

    @Test
    public void parametersReadFromLampAreShownAndSaved() {
        joinedLamp(1, "AA:BB:CC:00:02:01");
        Lamp gps = joinedLamp(2, "AA:BB:CC:00:02:02", "GPS-01");
        // These versions differ from the V2.0.8 and V5.0.1 that joinedLamp puts on the server, so
        // MCUVersion turning into V2.1.3 shows the screen read the lamp and saved the result.
        gps.setVersions("V2.1.3", "V5.0.4");
        gps.setLocation(-33.86785, 151.20733);
        // The fault values set here are what later makes the fault dialog show the status_fault
        // text.
        gps.setFaults(0x02, 0);
        mainConnected();
        LampParamActivity screen = paramScreen("2");
        runUntil(() -> "V2.1.3".equals(param("lamp-2").get("MCUVersion").getAsString()));
        assertEquals("V2.1.3", param("lamp-2").get("MCUVersion").getAsString());
        assertEquals("V5.0.4", param("lamp-2").get("BtVersion").getAsString());
        assertEquals("20240101", param("lamp-2").get("BtDate").getAsString());
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("GPS-01") && shown.contains("V2.1.3") && shown.contains("V5.0.4"));

        screen.findViewById(R.id.ll_gps).performClick();
        runUntil(() -> data().find("lamps", "LampsID", "lamp-2").has("Lat"));
        // The coordinates set on the lamp must reach the server's lamps row once the GPS row is
        // tapped.
        assertEquals(-33.86785, data().find("lamps", "LampsID", "lamp-2").get("Lat").getAsDouble(), 1e-5);
        assertEquals(151.20733, data().find("lamps", "LampsID", "lamp-2").get("Lon").getAsDouble(), 1e-9);

        screen.findViewById(R.id.rl_battery_status).performClick();
        View battery = shownWith(R.id.tv_battery_voltage).getWindow().getDecorView();
        // runFor lets two seconds pass before the battery dialog's text is read; it must show 12.8
        // V and 80%.
        runFor(2000);
        assertTrue(texts(battery), texts(battery).contains("12.8 V") && texts(battery).contains("80%"));

        screen.findViewById(R.id.rl_fault_status).performClick();
        View fault = shownWith(R.id.tv_solar_panels).getWindow().getDecorView();
        runUntil(() -> texts(fault).contains(screen.getString(R.string.status_fault)));
    }

    @Test
    public void settingCdsAndPwmReachesLampAndServer() {
        Lamp lamp = joinedLamp(1, "AA:BB:CC:00:02:03", "ODM-02");
        mainConnected();
        LampParamActivity screen = paramScreen("1");
        // Waiting for MCUVersion lets the screen finish its first read before any setting is sent.
        runUntil(() -> param("lamp-1").has("MCUVersion"));
        screen.findViewById(R.id.rl_group_cds).performClick();
        dialog().findViewById(R.id.rb1).performClick();
        runUntil(() -> lamp.getCds() == 0 && "0".equals(param("lamp-1").get("CDS").getAsString()));

        screen.findViewById(R.id.rl_pwm).performClick();
        // The first child of picker_pwm is the NumberPicker. setValue does not notify listeners,
        // so the listener the dialog registered is called by hand with 80.
        NumberPicker wheel = (NumberPicker) ((ViewGroup) dialog().findViewById(R.id.picker_pwm)).getChildAt(0);
        wheel.setValue(80);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 80);
        dialog().findViewById(R.id.tv_confirm).performClick();
        runUntil(() -> lamp.getPwm() == 80 && "80".equals(param("lamp-1").get("Luminance").getAsString()));

        // A freshly opened screen for the same lamp must show 80%, so the level outlives the
        // screen that set it.
        screen.finish();
        TextView level = paramScreen("1").findViewById(R.id.tv_pwm_level);
        runUntil(() -> "80%".equals(level.getText().toString()));
    }

    @Test
    public void fifthTapOnTheModelChangesItOnLampAndServer() {
        Lamp lamp = joinedLamp(1, "AA:BB:CC:00:02:04");
        mainConnected();
        LampParamActivity screen = paramScreen("1");
        runUntil(() -> param("lamp-1").has("MCUVersion"));
        // Five taps on the model text open the edit dialog; the new model must reach both the lamp
        // and the server's Param before the screen's text is checked.
        for (int i = 0; i < 5; i++) screen.findViewById(R.id.tv_lamp_type).performClick();
        View edit = shownWith(R.id.edit_tv).getWindow().getDecorView();
        ((android.widget.EditText) edit.findViewById(R.id.edit_tv)).setText("GPS-01");
        edit.findViewById(R.id.confirm).performClick();
        runUntil(() -> "GPS-01".equals(lamp.getModel()) && param("lamp-1").has("Model"));
        assertEquals("GPS-01", param("lamp-1").get("Model").getAsString());
        assertEquals("GPS-01", ((android.widget.TextView) screen.findViewById(R.id.tv_lamp_type)).getText().toString());
    }
}
