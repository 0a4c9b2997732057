package com.dalronex.light.other;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.dalronex.light.AppTest;
import com.dalronex.light.R;
import com.dalronex.light.engine.BleManagerUtil;
import com.dalronex.light.entity.lamp.BluetoothDeviceBean;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.model.GroupInfo;
import com.dalronex.light.shapp.SmartHomeApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;

import java.time.Duration;

import standin.device.Device;

/**
 * The state MainActivity leaves for the screens of other versions: a signed-in user, the current area
 * and group (taken from the server stand-in's rows as the app reads them) and, where a test needs it,
 * a Bluetooth link to a device in range.
 */
public abstract class OtherVersionTest extends AppTest {
    static final Gson GSON = new Gson();
    JsonObject group;

    @Before
    public void signedInWithGroup() {
        signIn(obj("UserName", "ann", "Email", "ann@example.com", "Token", "tok-ann"));
        JsonObject area = data().add("areas", obj("AreID", "A1", "AreName", "Home", "Owner", "ann", "IsDefault", 1));
        group = data().add("groups", obj("AreaId", "A1", "GroupID", "G1", "GroupName", "Street", "GroupPrefix", "AB01",
                "GroupSecrekey", "12345678", "GroupState", 0, "GroupIsOnline", 0, "ResSignCode", ""));
        Global.currentArea = GSON.fromJson(area, AreaGroupBean.class);
        Global.currentGroup = GSON.fromJson(group, GroupInfo.class);
        Global.listAllScenes.clear();
        Global.currentGroupIdentify.clear();
        Global.currentGroupSpeaks.clear();
    }

    /** A gateway online for the group (server row and the app's copy). */
    void gatewayOnline() {
        group.addProperty("GroupState", 1);
        group.addProperty("GroupIsOnline", 1);
        Global.currentGroup = GSON.fromJson(group, GroupInfo.class);
    }

    /** A temporary scene on the server and in the app's list, as MainActivity loads it. */
    UserScenes scene(String id, String name, String code, int minutes) {
        JsonObject row = data().add("scenes", obj("GroupID", "G1", "SceneID", id, "SceneName", name, "SceneSignCode", code,
                "SceneType", 2, "SceneLightDuration", minutes, "SceneState", 0));
        UserScenes s = GSON.fromJson(row, UserScenes.class);
        s.setSceneClass(SceneKindEnum.SCENE_TEMPORARY.getCmd());
        Global.listAllScenes.add(s);
        return s;
    }

    /** Joins the device to the group's mesh and connects the phone to it, as MainActivity does. */
    <T extends Device> T connect(T device, int sign) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        standin.device.Devices.add(device);
        device.join(sign, "12345678", "AB01");
        BluetoothDeviceBean bean = new BluetoothDeviceBean();
        bean.setBleDevice(new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getMac()), -50, null, 0));
        SmartHomeApp.bleManagerUtil = BleManagerUtil.getBelManage(bean);
        // The app's own listener is MainActivity's (private, set as it connects), and MainActivity is not running: no screen
        // of this version opens these screens. BleManagerUtil calls its listener without a null check, so an empty one
        // stands in; the screens under test take the replies through EventBus (ProjectIdentifyFragment sets its own).
        SmartHomeApp.bleManagerUtil.setListener((state, d) -> { });
        SmartHomeApp.bleManagerUtil.connect(false);
        runUntil(() -> SmartHomeApp.isConnected);
        return device;
    }

    /** Lets replies in flight land (about half a second of real and looper time). */
    static void settle() {
        for (int i = 0; i < 3; i++) {
            sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Clicks the child view id of the row at position in a list, laid out first if needed. */
    static void clickRow(RecyclerView rv, int position, int childId) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.getLayoutManager().findViewByPosition(position);
        if (row == null) throw new AssertionError("no row " + position + " of " + rv.getAdapter().getItemCount());
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    /** In the shown dialog that holds the list, the child view id of the row at position clicked, then complete: that dialog. */
    static Dialog pick(int listId, int position, int childId) {
        Dialog d = shownWith(listId);
        assertTrue("no dialog shows the list", d != null && d.isShowing());
        clickRow(d.findViewById(listId), position, childId);
        d.findViewById(R.id.tv_complete).performClick();
        return d;
    }
}
