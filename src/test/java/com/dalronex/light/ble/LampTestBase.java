package com.dalronex.light.ble;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalronex.light.AppTest;
import com.dalronex.light.R;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.global.Global;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.activity.lamp.LampParamActivity;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.device.Devices;
import standin.device.Lamp;

/**
 * A signed-in user with one project (area) and group on the server stand-in, the phone's
 * Bluetooth on and its permissions granted, as the lamp jobs find them.
 */
public abstract class LampTestBase extends AppTest {
    protected static final String USER = "ble_user";
    protected static final String PREFIX = "bl01";
    protected static final String SECRECY = "12345678";
    protected JsonObject area;
    protected JsonObject group;

    @Before
    public void signedInWithProject() {
        signIn(obj("UserName", USER, "PassWord", "secret1", "Nickname", USER, "Token", "tok-" + USER));
        area = data().add("areas", obj("AreID", "area-1", "AreName", "Street", "IsDefault", 1, "Owner", USER, "Type", 0));
        group = data().add("groups", obj("AreaId", "area-1", "GroupID", "group-1", "GroupName", "Group1",
                "GroupPrefix", PREFIX, "GroupSecrekey", SECRECY, "GroupState", 0, "GroupIsOnline", 0, "ResSignCode", "", "BTIs5G", 0));
        data().add("lamptypes", obj("LampType_DeviceType", "AL-01", "LampType_DeviceFamily", "AL", "LampType_MCUIsFast", 0));
        MMKV.defaultMMKV().encode("area_Id", "area-1");
        // the app's static state outlives a test
        Global.currentGroup = new com.dalronex.light.model.GroupInfo();
        Global.currentGroupLamps.clear();
        Global.currentGroupEnergy.clear();
        Global.isUpdate = false;
        Global.updateMcuB1 = false;
        Global.currentPackageCRC = 0;
        // the app's local database outlives a test too: a fresh install holds no server records
        org.litepal.LitePal.deleteAll(com.dalronex.light.model.FirmwareVersionBean.class);
        org.litepal.LitePal.deleteAll(com.dalronex.light.model.LampTypeInfo.class);
        bluetoothOn();
    }

    /** A lamp joined to the group earlier: in range, and on the server's lamp list. */
    protected Lamp joinedLamp(int signCode, String mac) {
        return joinedLamp(signCode, mac, "AL-01");
    }

    protected Lamp joinedLamp(int signCode, String mac, String model) {
        Lamp lamp = Devices.add(new Lamp("SL-N" + mac.substring(9).replace(":", ""), mac, model));
        lamp.join(signCode, SECRECY, PREFIX);
        JsonObject row = data().add("lamps", obj("GroupID", "group-1", "LampsID", "lamp-" + signCode, "LampsSignCode", String.valueOf(signCode),
                "LampsName", "Lamp " + signCode, "LampsMac", lamp.getMac(), "LampType", model, "DeviceType", 1, "IsGateway", 0,
                "LampState", 1, "LampOnline", 1, "LampOnOrOff", 0, "OTA", 0, "LampsSortID", signCode));
        JsonObject param = obj("MCUVersion", "V2.0.8", "BtVersion", "V5.0.1", "BtDate", "20240101");
        data().find("lamps", "LampsID", "lamp-" + signCode).add("Param", param);
        return lamp;
    }

    /**
     * The server's firmware record of a model (FirmwareVersionBean fields, read by the app at
     * start with the app version), and the files it names, served by the server stand-in.
     */
    protected void firmware(Object... fields) {
        JsonObject row = obj(fields);
        JsonObject version = obj("appVersion", "3.0.8", "UpdateType", 0, "Url", "", "Describe", "", "EnglishDescribe", "");
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        rows.add(row);
        version.add("firmwareVersion", rows);
        data().appVersion = version;
    }

    /** Whether the app has read the server's firmware record of the model and the lamp types. */
    protected static boolean recordsRead(String model) {
        return org.litepal.LitePal.where("F_DeviceModel=?", model).findFirst(com.dalronex.light.model.FirmwareVersionBean.class) != null
                && org.litepal.LitePal.where("LampType_DeviceType=?", "AL-01").findFirst(com.dalronex.light.model.LampTypeInfo.class) != null;
    }

    /** The phone's own battery level. */
    protected static void phoneBattery(int percent) {
        android.os.BatteryManager battery = RuntimeEnvironment.getApplication().getSystemService(android.os.BatteryManager.class);
        shadowOf(battery).setIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY, percent);
    }

    /** The lamp's row in the app's lamp list. */
    protected static LampInfo lampInfo(String signCode) {
        for (LampInfo lamp : Global.currentGroupLamps) {
            if (signCode.equals(lamp.getLampsSignCode())) return lamp;
        }
        throw new AssertionError("no lamp " + signCode);
    }

    /** The lamp's parameter screen, opened with its row of the app's lamp list. */
    protected static LampParamActivity paramScreen(String signCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LampParamActivity.class);
        intent.putExtra("LampInfo", lampInfo(signCode));
        return start(LampParamActivity.class, intent);
    }

    /**
     * Lamp 1's parameter screen (the phone at 80 %, connected), once the app has read the server's firmware record of
     * the model and the screen offers the update (the firmware row's tip shown).
     */
    protected LampParamActivity offeringUpdate(String model, int tip) {
        phoneBattery(80);
        mainConnected();
        runUntil(() -> recordsRead(model));
        LampParamActivity screen = paramScreen("1");
        runUntil(() -> screen.findViewById(tip).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The firmware row tapped, then download on the update screen it opens: that screen. */
    protected static android.app.Activity download(LampParamActivity screen, int row) {
        screen.findViewById(row).performClick();
        android.app.Activity update = nextScreen(screen);
        update.findViewById(R.id.tv_download).performClick();
        return update;
    }

    /** The lamp's parameters as the server holds them (empty before any). */
    protected JsonObject param(String lampId) {
        JsonObject p = data().find("lamps", "LampsID", lampId).getAsJsonObject("Param");
        return p == null ? new JsonObject() : p;
    }

    /** One parameter of the lamp as the server holds it, or null. */
    protected String param(String lampId, String key) {
        JsonObject p = param(lampId);
        return p.has(key) ? p.get(key).getAsString() : null;
    }

    /** The main screen, once it is connected to a lamp of the group. */
    protected MainActivity mainConnected() {
        MainActivity main = start(MainActivity.class);
        runUntil(() -> SmartHomeApp.isConnected);
        return main;
    }

    /**
     * The next screen the activity opens, once it has opened one (intents for the system, such as
     * permission requests, are passed over), opened as Android would open it.
     */
    protected static android.app.Activity nextScreen(android.app.Activity from) {
        android.content.Intent[] found = new android.content.Intent[1];
        runUntil(() -> {
            android.content.Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        try {
            return start(Class.forName(found[0].getComponent().getClassName()).asSubclass(android.app.Activity.class), found[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
