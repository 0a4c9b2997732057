package com.dalronex.light.energy;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.utils.HexUtil;
import com.dalronex.light.AppTest;
import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.energy.EnergyPanelActivity;
import com.dalronex.light.ui.fragment.ProjectEnergyFragment;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.device.Device;
import standin.device.Devices;
import standin.device.EnergyUnit;
import standin.device.Gateway;

/**
 * A signed-in user whose project holds one group with an energy unit (sign 7) in range, with
 * Bluetooth, location and their permissions on, as the phone is when the user opens the app.
 */
public abstract class EnergyAppTest extends AppTest {
    protected static final String GROUP = "g-energy";
    protected static final String ENERGY = "e-1";
    protected EnergyUnit unit;
    protected JsonObject group;
    protected JsonObject energy;

    protected void project() {
        Global.currentGroupEnergy.clear(); // a fresh process has no cached units
        bluetoothOn(Manifest.permission.POST_NOTIFICATIONS);
        signIn(obj("UserName", "ann", "PassWord", "pw123456", "Email", "ann@example.com", "Nickname", "ann",
                "IsPush", 0, "Token", "tok-energy"));
        data().add("areas", obj("AreID", "a-1", "AreName", "Site", "AreAddress", "", "IsDefault", 0, "AreTime", "2024-01-01 00:00:00",
                "Owner", "ann", "Type", 0));
        group = data().add("groups", obj("AreaId", "a-1", "GroupID", GROUP, "GroupName", "Group1", "GroupPrefix", "AN01",
                "GroupSecrekey", "12345678", "GroupDescirbe", "", "GroupState", 0, "GroupIsOnline", 0, "GroupLightStatus", 0,
                "GroupCDS", 0, "GroupPowerStatus", 0, "GroupReportTime", "", "UsingEleState", 0, "ResSignCode", "",
                "BTIs5G", 0, "IsSameTime", 0));
        unit = Devices.add(new EnergyUnit("SL-NE800", "C0:11:22:33:44:07", "A800"));
        unit.join(7, "12345678", "AN01");
        energy = data().add("energys", obj("GroupID", GROUP, "EnergyID", ENERGY, "Name", "Power one", "SignCode", "7",
                "Mac", unit.getMac(), "ProductType", "A800", "BtVersion", "V5.0.1", "McuVersion", "V1.0.2", "DisVersion", "V1.0.0",
                "BmsVersion", "V1.0.0", "BtDate", "20240101", "IsBtOTA", 0, "IsOnLine", 0, "State", 1, "IndexID", 1,
                "AddTime", "2024-01-01 00:00:00"));
    }

    /** Opens the app's main screen and waits until it is connected to the unit. */
    protected MainActivity openMain() {
        MainActivity main = start(MainActivity.class);
        runUntil(() -> SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null);
        return main;
    }

    /** A second unit of the group (sign 9) that the server knows; put in range by the caller if wanted. */
    protected EnergyUnit secondUnit() {
        EnergyUnit two = new EnergyUnit("SL-NE800", "C0:11:22:33:44:09", "A800");
        two.join(9, "12345678", "AN01");
        data().add("energys", obj("GroupID", GROUP, "EnergyID", "e-2", "Name", "Power two", "SignCode", "9",
                "Mac", two.getMac(), "ProductType", "A800", "BtVersion", "V5.0.1", "IsBtOTA", 0, "IsOnLine", 0, "State", 1,
                "IndexID", 2, "AddTime", "2024-01-01 00:00:00"));
        return two;
    }

    /** The energy page's list in the Project tab. */
    protected static RecyclerView energyList(FragmentActivity main) {
        Fragment f = find(main.getSupportFragmentManager(), ProjectEnergyFragment.class);
        RecyclerView rv = f.getView().findViewById(R.id.rv_group_lamps);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    protected static Fragment find(FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The group gets an online 4G gateway (sign 12) in its mesh; the unit is out of the phone's Bluetooth range, still in the mesh. */
    protected void viaGateway() {
        group.addProperty("GroupState", 1);
        group.addProperty("GroupIsOnline", 1);
        group.addProperty("GatewaySignCode", "C0:11:22:33:44:F0");
        Devices.away(new Gateway("GW-0012", "C0:11:22:33:44:F0")).join(12, "12345678", "AN01");
        Devices.away(unit);
    }

    /** Opens the main screen (connected when the unit is in range), then the unit's panel from the energy page. */
    protected EnergyPanelActivity openPanel() {
        MainActivity main = Devices.inRange().contains(unit) ? openMain() : start(MainActivity.class);
        runUntil(() -> find(main.getSupportFragmentManager(), ProjectEnergyFragment.class) != null
                && energyList(main).findViewHolderForAdapterPosition(0) != null);
        energyList(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content).performClick();
        return (EnergyPanelActivity) next(main);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The frames of a code (D0, FE, C1 ...) and command the device received, as hex. */
    protected static List<String> got(Device device, int code, int cmd) {
        List<String> out = new ArrayList<>();
        for (byte[] f : device.received()) {
            if (f.length > 6 && (f[0] & 0xFF) == 0x55 && (f[1] & 0xFF) == 0xBB && (f[2] & 0xFF) == code && (f[4] & 0xFF) == cmd) {
                out.add(HexUtil.formatHexString(f));
            }
        }
        return out;
    }
}
