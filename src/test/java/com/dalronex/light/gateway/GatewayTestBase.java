package com.dalronex.light.gateway;

import android.app.Activity;

import com.dalronex.light.AppTest;
import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.GroupInfo;
import com.dalronex.light.ui.activity.MainActivity;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Before;

import standin.device.Devices;
import standin.device.Gateway;

/**
 * A signed-in owner of one project whose group has a gateway (4G unless a test changes it; sign 12, V1.0.1,
 * battery 87, out of the phone's Bluetooth range), with the gateway firmware catalogue on the server stand-in;
 * the gateway screen is reached from the Project tab.
 */
public abstract class GatewayTestBase extends AppTest {
    protected JsonObject group;
    protected Gateway gateway;

    @Before
    public void signedInWithGateway() {
        signIn(row("{UserName:'alice',PassWord:'pw',Nickname:'Alice',HeadPic:'',Token:'tok-a'}"));
        data().add("areas", row("{AreID:'a1',AreName:'Park',AreAddress:'',Type:0,IsDefault:0,Owner:'alice'}"));
        group = data().add("groups", row("{AreaId:'a1',GroupID:'g1',GroupName:'Group1',GroupPrefix:'al01',"
                + "GroupSecrekey:'12345678',GroupState:1,GroupIsOnline:1,GroupReportTime:'0830',UsingEleState:0,ResSignCode:'',"
                + "BTIs5G:0,GatewayNumber:'12',GatewaySignCode:'AA:BB:CC:00:00:12',GatewayVersion:'V1.0.1',"
                + "GatewayBluetooth:'V5.0.1'}"));
        gateway = Devices.away(new Gateway("GW-0012", "AA:BB:CC:00:00:12"));
        gateway.join(12, "12345678", "al01");
        gateway.setVersion("V1.0.1");
        gateway.setBattery(87);
        data().add("firmware", row("{F_DeviceModel:'MG-4G',F_Version:'V5.0.2',F_Version1:'V5.0.2',F_Version2:'V1.0.3'}"));
        data().add("firmware", row("{F_DeviceModel:'DIC-02',F_Version:'V5.0.1',F_Version1:'V5.0.1',F_Version2:'V2.0.0'}"));
        MMKV.defaultMMKV().encode("area_Id", "a1");
        Global.currentGroup = new GroupInfo();
        bluetoothOn();
    }

    /** Project tab > gateway icon, once the main screen has loaded the group and its lamps. */
    protected Activity gatewayScreen() {
        MainActivity main = start(MainActivity.class);
        waitFor(() -> "g1".equals(Global.currentGroup.getGroupId())
                && Global.currentGroupLamps.size() == data().where("lamps", "GroupID", "g1").size());
        main.findViewById(R.id.iv_gateway_state).performClick();
        return next(main);
    }
}
