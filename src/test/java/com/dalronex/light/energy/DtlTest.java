package com.dalronex.light.energy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.activity.speaker.Dtl01Activity;
import com.dalronex.light.ui.activity.speaker.Dtl02Activity;
import com.dalronex.light.ui.fragment.ProjectLampFragment;
import com.dalronex.light.utils.DialogHelper;
import com.dalronex.picker.wheelpicker.entity.TimeEntity;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.device.Device;
import standin.device.Devices;
import standin.device.Lamp;

/** Lamp list (Project tab) > a DTL-01 or DTL-02 lamp's name > Dtl01Activity / Dtl02Activity, the lamp in Bluetooth range. */
public class DtlTest extends EnergyAppTest {
    private Lamp lamp;

    /** The group (with its energy unit) also holds a DTL lamp of sign 3, joined and in range. */
    private void dtlLamp(String model) {
        project();
        Global.currentGroupLamps.clear(); // a fresh process has no cached lamps
        lamp = Devices.add(new Lamp("SL-N03", "C0:11:22:33:44:03", model));
        lamp.join(3, "12345678", "AN01");
        data().add("lamps", obj("GroupID", GROUP, "LampsID", "L3", "LampsSignCode", "3", "LampsName", "Desk", "LampsMac", lamp.getMac(),
                "LampType", model, "LampFamily", "DTL", "DeviceType", 1, "IsGateway", 0, "LampState", 1, "LampOnline", 1,
                "LampOnOrOff", 1, "OTA", 0, "LampsSortID", 1));
    }

    /** From the lamp page of the Project tab, the lamp's name opens its screen. */
    private Activity openLamp() {
        MainActivity main = Devices.inRange().isEmpty() ? start(MainActivity.class) : openMain();
        runUntil(() -> find(main.getSupportFragmentManager(), ProjectLampFragment.class) != null && Global.currentGroupLamps.size() == 1);
        RecyclerView rv = find(main.getSupportFragmentManager(), ProjectLampFragment.class).getView().findViewById(R.id.rv_group_lamps);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content).performClick();
        return next(main);
    }

    @Test
    public void dtl01ModesAreReadSwitchedAndBound() {
        dtlLamp("DTL-01");
        dtlModes();
        Dtl01Activity dtl = (Dtl01Activity) openLamp();
        runUntil(() -> text(dtl, R.id.tv_mode_name2).equals("Mode 5"));
        assertEquals("Mode 1", text(dtl, R.id.tv_mode_name1));
        runUntil(() -> !got(unit, 0xC1, 0x02).isEmpty()); // the running mode asked (through the unit the phone is connected to)

        // mode 3 (key 2) switched on: C1 03 02 02 02 01
        dtl.findViewById(R.id.rl_mode3).performClick();
        runUntil(() -> lamp.getDtlMode() == 2 && ((TextView) dtl.findViewById(R.id.tv_mode_name3)).getCurrentTextColor() == dtl.getColor(R.color.white));

        // key 0 bound to mode 4 (number 3 on the lamp) for 2:30: C1 03 00 04 00 03 96 00, then saved at the server
        Dialog pick = bindKey0(dtl);
        runUntil(() -> "m4".equals(bind("dtl", 0).get("ModelID").getAsString()));
        assertEquals(150, bind("dtl", 0).get("ModelTime").getAsInt());
        assertTrue(got(unit, 0xC1, 0x00).get(0).startsWith("55BBC10300040003" + "9600"));
        runUntil(() -> text(dtl, R.id.tv_mode_name1).equals("Mode 4") && !pick.isShowing());
    }

    /** The system modes of DTL lamps, and the lamp's keys 0-3 at the server (key 1 holds mode 5). */
    private void dtlModes() {
        for (int n = 1; n <= 5; n++) {
            data().add("models", obj("ModelID", "m" + n, "ModelName", "Mode " + n, "EnglishName", "Mode " + n, "FrenchName", "Mode " + n,
                    "SpanishName", "Mode " + n, "ScenType", 1, "SysOrCus", 0, "LampClass", "DTL", "ModelNumber", String.valueOf(n)));
        }
        for (int key = 0; key < 4; key++) {
            data().add("binds", obj("Kind", "dtl", "DeviceID", "L3", "Type", key, "ModelID", key == 1 ? "m5" : "m" + (key + 1), "ModelTime", 360));
        }
    }

    /** Key 0's edit: mode 4 picked for 2:30. */
    private static Dialog bindKey0(Activity dtl) {
        dtl.findViewById(R.id.iv_mode_edit1).performClick();
        Dialog pick = dialog();
        RecyclerView modes = pick.findViewById(R.id.rv_modes);
        modes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        modes.layout(0, 0, 1080, 1920);
        for (int i = 0; i < modes.getAdapter().getItemCount(); i++) {
            if (texts(modes.findViewHolderForAdapterPosition(i).itemView).contains("Mode 4")) {
                modes.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rl_mode).performClick();
                break;
            }
        }
        ((TimeWheelLayout) pick.findViewById(R.id.picker_duration)).setRange(TimeEntity.target(0, 1, 0), TimeEntity.target(16, 0, 0),
                TimeEntity.target(2, 30, 0));
        pick.findViewById(R.id.tv_complete).performClick();
        return pick;
    }

    /** The running mode's duration picked as 1:15. */
    private static void duration115(Activity dtl) {
        dtl.findViewById(R.id.tv_scene_time).performClick();
        Dialog time = dialog();
        ((TimeWheelLayout) time.findViewById(R.id.picker_duration)).setRange(TimeEntity.target(0, 1, 0), TimeEntity.target(16, 0, 0),
                TimeEntity.target(1, 15, 0));
        time.findViewById(R.id.tv_complete).performClick();
    }

    private JsonObject bind(String kind, int type) {
        for (JsonObject b : data().where("binds", "DeviceID", "L3")) {
            if (kind.equals(b.get("Kind").getAsString()) && b.get("Type").getAsInt() == type) return b;
        }
        return null;
    }

    @Test
    public void dtl01ThroughTheGateway() {
        dtlLamp("DTL-01");
        dtlModes();
        lamp.setDtlMode(1);
        viaGateway();
        Devices.away(lamp);
        Dtl01Activity dtl = (Dtl01Activity) openLamp();
        runUntil(() -> ((TextView) dtl.findViewById(R.id.tv_mode_name2)).getCurrentTextColor() == dtl.getColor(R.color.white));
        assertEquals("Mode 5", text(dtl, R.id.tv_mode_name2));
        dtl.findViewById(R.id.rl_mode3).performClick();
        runUntil(() -> ((TextView) dtl.findViewById(R.id.tv_mode_name3)).getCurrentTextColor() == dtl.getColor(R.color.white));
        assertEquals(2, lamp.getDtlMode());
        Dialog pick = bindKey0(dtl);
        runUntil(() -> "m4".equals(bind("dtl", 0).get("ModelID").getAsString()) && !pick.isShowing());
        assertEquals(150, bind("dtl", 0).get("ModelTime").getAsInt());
        assertEquals("Mode 4", text(dtl, R.id.tv_mode_name1));
        assertEquals("SaveLampModelByGateWay", data().table("gatewaycmds").get(data().table("gatewaycmds").size() - 1).get("Command").getAsString());
        // the gateway bound the key on the lamp: C1 03 00 04 00 03 96 00
        assertTrue(got(Devices.anywhere("C0:11:22:33:44:F0"), 0xC1, 0x00).get(0).startsWith("55BBC10300040003" + "9600"));
    }

    @Test
    public void dtl02ThroughTheGateway() {
        dtlLamp("DTL-02");
        viaGateway();
        Devices.away(lamp);
        Dtl02Activity dtl = (Dtl02Activity) openLamp();
        // the running mode asked; its answer handled once the screen's loading closes
        runUntil(() -> !data().where("gatewaycmds", "Command", "GetDTL02ModelByGateWay").isEmpty() && DialogHelper.dialog == null);
        assertNull(ShadowToast.getTextOfLatestToast()); // the running mode answered (none running)
        dtl.findViewById(R.id.tv_mode2).performClick();
        runUntil(() -> ((TextView) dtl.findViewById(R.id.tv_mode2)).getCurrentTextColor() == dtl.getColor(R.color.white));
        assertEquals(1, lamp.getDtlMode());

        // its duration set to 1:15 with the brightness and temperature the lamp answered: FE 03 02 05 01 28 1B 4B 00
        duration115(dtl);
        Device gateway = Devices.anywhere("C0:11:22:33:44:F0");
        runUntil(() -> !got(gateway, 0xFE, 0x02).isEmpty());
        assertEquals("55BBFE030205012" + "81B4B00", got(gateway, 0xFE, 0x02).get(0).substring(0, 22));
    }

    @Test
    public void dtl02ModeIsSwitchedSetAndAKeyBound() throws InterruptedException {
        dtlLamp("DTL-02");
        data().add("scenes", obj("GroupID", GROUP, "SceneID", "s1", "SceneSignCode", "05", "SceneType", 2, "SceneName", "Evening walk",
                "SceneState", 0, "SceneLightDuration", 90, "SceneCloseTime", "", "AddTime", "2024-01-01 00:00:00"))
                .add("FunSceneMapping", new JsonArray());
        Dtl02Activity dtl = (Dtl02Activity) openLamp();
        runUntil(() -> !got(unit, 0xFE, 0x04).isEmpty()); // the running mode asked (through the unit the phone is connected to)

        // mode 2 on: FE 03 04 02 01 01; the lamp answers its brightness, temperature and duration
        dtl.findViewById(R.id.tv_mode2).performClick();
        runUntil(() -> lamp.getDtlMode() == 1 && ((TextView) dtl.findViewById(R.id.tv_mode2)).getCurrentTextColor() == dtl.getColor(R.color.white));
        assertEquals("06:00", text(dtl, R.id.tv_scene_time));

        // its duration set to 1:15: FE 03 02 05 01 28 1B 4B 00, then logged at the server
        duration115(dtl);
        runUntil(() -> !data().table("logs").isEmpty());
        assertEquals("55BBFE030205012" + "81B4B00", got(unit, 0xFE, 0x02).get(0).substring(0, 22));
        assertEquals("Desk", data().table("logs").get(0).get("RecName").getAsString());
        assertEquals("01:15", text(dtl, R.id.tv_scene_time));

        // key 1 bound to the scene: FE 03 0C 04 01 05 01 1E, saved at the server
        Thread.sleep(600); // a like answer within 0.5 s would be taken for a repeat
        dtl.findViewById(R.id.rb2).performClick();
        dtl.findViewById(R.id.iv_menu2).performClick();
        Dialog pick = dialog();
        RecyclerView rows = pick.findViewById(R.id.rv_scenes);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root).performClick();
        pick.findViewById(R.id.tv_complete).performClick();
        runUntil(() -> bind("voice", 1) != null);
        assertEquals("s1", bind("voice", 1).get("SceneID").getAsString());
        assertArrayEquals(new byte[]{0x05, 1, 30}, lamp.getKey(1));
        assertTrue(texts(dtl.findViewById(R.id.rv_color)).contains("Evening walk"));
    }
}
