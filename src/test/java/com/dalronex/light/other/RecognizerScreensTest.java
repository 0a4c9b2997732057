package com.dalronex.light.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.recognizer.RecognizerPanelActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import standin.device.Recognizer;

/** The recognizer screens of another version, opened as their hosts open them. */
public class RecognizerScreensTest extends OtherVersionTest {

    private JsonObject recognizer(String keys) {
        JsonObject row = data().add("recognizers", obj("RecID", "R1", "GroupID", "G1", "Name", "Door", "SignCode", "12",
                "Mac", "AA:BB:CC:00:00:12", "ModuleMac", "AA:BB:CC:00:01:12", "ProType", "REC-01", "ModuleVer", "V1.0.1",
                "BluetoothVer", "V5.0.1", "BtDate", "20240101"));
        row.add("RecKeys", GSON.fromJson(keys, JsonArray.class));
        row.add("RecUsers", GSON.fromJson("[{ID:'U1',MobileNum:3,MobileType:1,MobileModel:'Pixel'}]", JsonArray.class));
        Global.recognizerInfo = GSON.fromJson(row, RecognizerInfo.class);
        Global.currentGroupIdentify.add(Global.recognizerInfo);
        return row;
    }

    @Test
    public void panelShowsServerKeysAndBindsAKeyOnTheDeviceAndServer() {
        scene("S1", "Evening", "1A", 135);
        scene("S2", "Party", "1B", 30);
        JsonObject row = recognizer("[{Type:'2',SceneID:'S1'}]");
        Recognizer rec = connect(new Recognizer("SL-NR-12", "AA:BB:CC:00:00:12"), 12);

        RecognizerPanelActivity a = start(RecognizerPanelActivity.class);
        until(() -> "Evening".contentEquals(((TextView) a.findViewById(R.id.tv_scene_name2)).getText()));

        a.findViewById(R.id.rl_add1).performClick();
        Dialog d = dialog();
        clickRow(d.findViewById(R.id.rv_scenes), 1, R.id.ll_root);
        d.findViewById(R.id.tv_complete).performClick();
        until(() -> row.getAsJsonArray("RecKeys").size() == 2);

        assertArrayEquals(new byte[]{0x1B, 0, 30}, rec.getPanelKey(0));
        assertEquals("Party", ((TextView) a.findViewById(R.id.tv_scene_name1)).getText().toString());
        assertEquals("{\"Type\":\"1\",\"SceneID\":\"S2\"}", row.getAsJsonArray("RecKeys").get(1).toString());
    }
}
