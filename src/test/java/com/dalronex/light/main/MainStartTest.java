/*
 * Covers the start from a signed-in user to the main screen and its bottom tabs. One test checks
 * what the start loads into Global, MMKV and the LitePal tables, and then switches tabs, checking
 * each fragment's visibility. The other shows that the map tab appears when the group's lamps are
 * ODM lamps, and that the map gets one marker per lamp with coordinates. fragment() finds a tab's
 * fragment by its tag in the activity's support fragment manager.
 */
package com.dalronex.light.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.model.ScenePicturesModel;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.fragment.MapFragment1;
import com.dalronex.light.ui.fragment.MyFragment;
import com.dalronex.light.ui.fragment.ProjectFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Shadows;

import java.time.Duration;

import androidx.fragment.app.Fragment;

public class MainStartTest extends MainTestBase {

    @Test
    public void startLoadsAreaGroupLampsModelsTypesAndPicturesThenTabsSwitch() {
        signIn();
        area("A1", "Farm", USER);
        // G1 holds lamp L9 and G2 holds L1, so which lamp gets loaded shows which group was
        // chosen.
        group("A1", "G1", "Group1");
        group("A1", "G2", "Group2");
        lamp("G2", "L1", "North", "X-1", 1);
        lamp("G1", "L9", "Other", "X-1", 1);
        data().add("pictures", obj("Pic_ID", "P1", "Pic_Type", "1", "Pic_Index", "1", "Pic_OpenUrl", "/p/1.png", "Pic_CloseUrl", "/p/1c.png"));
        data().add("lamptypes", obj("LampType_DeviceType", "X-1", "LampType_UsNickName", "Pole"));
        data().add("models", obj("ModelID", "M1", "ModelName", "Night", "GroupID", "G2", "SysOrCus", 1));

        MainActivity main = openMain();
        // One lamp and one model are expected: with G2 chosen, only L1 loads, and the Night model
        // belongs to G2, while G1's L9 stays out.
        waitFor(() -> Global.currentGroupLamps.size() == 1 && LitePal.findAll(LightModelInfo.class).size() == 1);
        assertEquals("A1", Global.currentArea.getAreID());
        assertEquals("G2", Global.currentGroup.getGroupId()); // no saved group: the area's last
        assertEquals("L1", Global.currentGroupLamps.get(0).getLampsID());
        // The chosen group is saved under the MMKV key group_Id.
        assertEquals("G2", MMKV.defaultMMKV().decodeString("group_Id"));
        assertEquals(1, LitePal.findAll(ScenePicturesModel.class).size());
        // lamp types come with the version check, 5 s after the start
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> LitePal.findAll(LampTypeInfo.class).size() == 1);

        // The tabs are found by tag: the project tab is OneFragment, scenes TwoFragment, map
        // ThreeFragment and My FourFragment.
        ProjectFragment project = (ProjectFragment) fragment(main, "OneFragment");
        assertTrue(project.isVisible());
        assertEquals("Farm", ((TextView) project.getView().findViewById(R.id.tv_project_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.rb_home_map).getVisibility()); // not all ODM lamps

        // Each tab click is followed by idle() so the fragment transaction has run before
        // visibility is checked.
        main.findViewById(R.id.rb_home_system).performClick();
        idle();
        assertTrue(fragment(main, "FourFragment") instanceof MyFragment);
        assertTrue(fragment(main, "FourFragment").isVisible());
        assertFalse(project.isVisible());
        main.findViewById(R.id.rb_home_scenes).performClick();
        idle();
        assertTrue(fragment(main, "TwoFragment").isVisible());
        main.findViewById(R.id.rb_project).performClick();
        idle();
        assertTrue(project.isVisible());
    }

    @Test
    public void mapTabShowsForOdmLampsWithOneMarkerPerLampWithCoordinates() {
        signIn();
        area("A1", "Farm", USER);
        group("A1", "G1", "Group1");
        // Only L1 and L2 get Lat and Lon; L3 has neither, so two markers are expected for three
        // lamps.
        lamp("G1", "L1", "North", "ODM-02", 1).addProperty("Lat", "22.5");
        data().find("lamps", "LampsID", "L1").addProperty("Lon", "113.9");
        lamp("G1", "L2", "South", "ODM-02", 2).addProperty("Lat", "22.6");
        data().find("lamps", "LampsID", "L2").addProperty("Lon", "113.8");
        lamp("G1", "L3", "Unplaced", "ODM-02", 3);

        MainActivity main = openMain();
        waitFor(() -> Global.currentGroupLamps.size() == 3);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_home_map).getVisibility());
        main.findViewById(R.id.rb_home_map).performClick();
        idle();
        MapFragment1 map = (MapFragment1) fragment(main, "ThreeFragment");
        assertTrue(map.isVisible());
        SupportMapFragment smf = (SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] gm = new GoogleMap[1];
        // getMapAsync hands the map to a callback; the one-element array carries it out of the
        // lambda, and waitFor polls until it is set and holds two markers.
        smf.getMapAsync(m -> gm[0] = m);
        waitFor(() -> gm[0] != null && markers(gm[0]).size() == 2);
        // Markers are expected in lamp order, North before South.
        assertEquals("North", markers(gm[0]).get(0).getTitle());
        assertEquals("South", markers(gm[0]).get(1).getTitle());
    }

    static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
