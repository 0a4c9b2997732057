package com.dalronex.light.gateway;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.dalronex.light.AppTest;
import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.model.GroupInfo;
import com.dalronex.light.net.ApiManager;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.Before;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/**
 * A signed-in owner of one project whose group has a gateway (4G unless a test changes it), with the
 * gateway firmware catalogue on the server stand-in; the gateway screen is reached from the Project tab.
 */
public abstract class GatewayTestBase extends AppTest {
    protected JsonObject group;

    protected static JsonObject row(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    @Before
    public void signedInWithGateway() {
        data().add("users", row("{UserName:'alice',PassWord:'pw',Nickname:'Alice',HeadPic:'',Token:'tok-a'}"));
        data().add("areas", row("{AreID:'a1',AreName:'Park',AreAddress:'',Type:0,IsDefault:0,Owner:'alice'}"));
        group = data().add("groups", row("{AreaId:'a1',GroupID:'g1',GroupName:'Group1',GroupPrefix:'al01',"
                + "GroupSecrekey:'12345678',GroupState:1,GroupIsOnline:1,GroupReportTime:'0830',UsingEleState:0,ResSignCode:'',"
                + "BTIs5G:0,GatewayNumber:'12',GatewaySignCode:'AA:BB:CC:00:00:12',GatewayVersion:'V1.0.1',"
                + "GatewayBluetooth:'V5.0.1',GatewayPower:'87'}"));
        data().add("firmware", row("{F_DeviceModel:'MG-4G',F_Version:'V5.0.2',F_Version1:'V5.0.2',F_Version2:'V1.0.3'}"));
        data().add("firmware", row("{F_DeviceModel:'DIC-02',F_Version:'V5.0.1',F_Version1:'V5.0.1',F_Version2:'V2.0.0'}"));
        MMKV.defaultMMKV().encode("Token", "tok-a");
        MMKV.defaultMMKV().encode("Username", "alice");
        MMKV.defaultMMKV().encode("area_Id", "a1");
        UserManagement.setInstance(null);
        ApiManager.apiStop();
        SmartHomeApp.isConnected = false;
        Global.currentGroup = new GroupInfo();
        BleManager.getInstance().destroy();
        SmartHomeApp.bleManagerUtil = null;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Project tab > gateway icon, once the main screen has loaded the group. */
    protected Activity gatewayScreen() {
        MainActivity main = start(MainActivity.class);
        waitFor(() -> "g1".equals(Global.currentGroup.getGroupId()));
        main.findViewById(R.id.iv_gateway_state).performClick();
        return next(main);
    }

    /** Lets the app's clock run, half a second at a time, until the condition holds. */
    protected static void passTime(BooleanSupplier done) {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
