/*
 * Shows lamps as markers on a Google Map held in a child SupportMapFragment. initView finds that
 * fragment, hands it to OnMapAndViewReadyListener so that onMapReady later stores the map, enables
 * the my-location layer and turns on the UI controls. It also registers on EventBus, and each
 * UPDATE_MAP_LAMP or UPDATE_GROUP_LAMP_INFO event redraws every marker from
 * Global.currentGroupLamps through addMarker. Permission handling spans enableMyLocation and
 * onRequestPermissionsResult, tied together by LOCATION_PERMISSION_REQUEST_CODE. The bus
 * registration is undone only in freeResource, not in onDestroy.
 */
package com.dalronex.light.test;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.basefragment.BaseFragment;
import com.dalronex.light.entity.lamp.Gps;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.enums.LampStateEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.OnMapAndViewReadyListener;
import com.dalronex.light.utils.PositionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapFragment2 extends BaseFragment implements OnMapAndViewReadyListener.OnGlobalLayoutAndMapReadyListener, GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMyLocationClickListener {
    private SupportMapFragment mapFragment;
    /**
     * The request code sent with the permission request, used to recognise its result.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Stays null until onMapReady; addMarker returns early while it is null.
     */
    private GoogleMap map;

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The listener object is not kept; its job is to call onMapReady on this fragment.
        new OnMapAndViewReadyListener(mapFragment, this);

        // Events can arrive before the map is ready; addMarker then drops them because map is
        // still null.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.i("sys", "mf onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // The child map fragment's state is saved into the same bundle.
        mapFragment.onSaveInstanceState(outState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMyLocationButtonClickListener(this);
        map.setOnMyLocationClickListener(this);
        // If permissions are missing, the location layer is turned on later in
        // onRequestPermissionsResult instead.
        enableMyLocation();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
    }

    /**
     * Enables the My Location layer if the location permissions have been granted, otherwise requests them.
     */
    private void enableMyLocation() {
        // Only the permissions not yet granted are collected, so an empty list means both fine and
        // coarse location are granted.
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!permissions.isEmpty()) {
            // Permission to access the location is missing. Request permission
            requestPermissions(permissions.toArray(new String[0]), LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            // Reached only when both permissions are already granted.
            map.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored.
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result array leaves the layer off and shows no message.
        if (grantResults.length <= 0) {
            return;
        }
        // If any requested permission is denied, a toast asks the user to grant location
        // permission and the layer stays off.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mContext, "请授予app定位权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Either location permission is enough to enable the layer.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Enable the my location layer if the permission has been granted.
            map.setMyLocationEnabled(true);
        }
    }

    /**
     * Logs that the My Location button has been clicked.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        LogUtils.v(TAG, "MyLocation button clicked");
        // Return false so that we don't consume the event and the default behavior still occurs
        // (the camera animates to the user's current position).
        return false;
    }

    /**
     * Logs the location indicated by the blue dot.
     *
     * @param location The current location.
     */
    @Override
    public void onMyLocationClick(Location location) {
        LogUtils.v(TAG, "Current location:\n" + location);
    }

    /**
     * The loop count comes from the argument, but items are read from Global.currentGroupLamps;
     * the only call here passes that same list.
     */
    public void addMarker(List<LampInfo> lampInfoList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int LampInfoListLength = lampInfoList.size();
        // An empty list or a map not yet ready returns before clear, so the markers already shown
        // stay.
        if (LampInfoListLength == 0 || map == null) {
            return;
        }
        // All existing markers are removed so the redraw never duplicates them.
        map.clear();
        LatLngBounds.Builder build = new LatLngBounds.Builder();
        for (int pp = 0; pp < LampInfoListLength; pp++) {
            LampInfo lampInfo = Global.currentGroupLamps.get(pp);
            // Lamps missing either coordinate are skipped.
            if (lampInfo.getLat() == null || lampInfo.getLon() == null)
                continue;
            // A lamp whose value is not a number is skipped.
            double lat;
            double lon;
            try {
                lat = Double.parseDouble(lampInfo.getLat());
                lon = Double.parseDouble(lampInfo.getLon());
            } catch (NumberFormatException e) {
                LogUtils.v(TAG, "lamp coordinate not a number: " + e.getMessage());
                continue;
            }
            // Written as a negated range test so NaN, which fails every comparison, is skipped
            // too; for example a longitude of 200 fails here.
            if (!(lon >= -180 && lon <= 180)) {
                continue;
            }

            if (!(lat >= -90 && lat <= 90)) {
                continue;
            }

            // Parses the same strings again, which the checks above have already shown to be valid
            // numbers in range.
            Gps gps = new Gps(Double.parseDouble(lampInfo.getLat()), Double.parseDouble(lampInfo.getLon()));//后台传入的坐标位置
            // The coordinates go through PositionUtil.transform, and the returned Gps latitude and
            // longitude become the marker position.
            gps = PositionUtil.transform(gps.getWgLat(), gps.getWgLon());
            LatLng sydney = new LatLng(gps.getWgLat(), gps.getWgLon());
            // isOpen only selects the marker icon.
            boolean isOpen = false;
            // When connected, a lamp counts as open if its state is LampOn with LampOnOrOff not 1;
            // any other state is open only when it equals LampLow.
            if (SmartHomeApp.isConnected) {
                if (lampInfo.getLampState() == LampStateEnum.LampOn.getCmd() && lampInfo.getLampOnOrOff() != 1) {
                    isOpen = true;
                } else {
                    isOpen = lampInfo.getLampState() == LampStateEnum.LampLow.getCmd() ? true : false;
                }
            } else {
                // When not connected, a lamp can be open only if CommonShow.runGateway() is true
                // and LampOnline is 1; every other lamp is drawn closed.
                if (CommonShow.runGateway() && lampInfo.getLampOnline() == 1) {
                    //在线
                    if (lampInfo.getLampState() == LampStateEnum.LampOffline.getCmd()) {
                        isOpen = false;
                    } else if (lampInfo.getLampState() == 1 && lampInfo.getLampOnOrOff() != 1) {
                        isOpen = true;
                    } else {
                        isOpen = lampInfo.getLampState() == LampStateEnum.LampLow.getCmd() ? true : false;
                    }
                } else {
                    //离线
                    isOpen = false;
                }
            }

            // position1 marks an open lamp and position2 every other lamp.
            BitmapDescriptor icon = isOpen ? BitmapDescriptorFactory.fromResource(R.mipmap.position1) : BitmapDescriptorFactory.fromResource(R.mipmap.position2);

            // Markers carry the lamp name as title, sit at zIndex 9 and cannot be dragged.
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(sydney)
                    .icon(icon)
                    .title(lampInfo.getLampsName())
                    .zIndex(9)
                    .draggable(false);
            //将该marker加入地图
            map.addMarker(markerOptions);
            // The bounds grow with each marker placed, so they cover every lamp drawn so far.
            build.include(sydney);

            try {
                // The camera is refit after each marker with 50 px padding, so the last move
                // frames all drawn lamps. A failure, such as one before the map has been laid out,
                // is only logged.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(build.build(), 50));

            } catch (Exception e) {
                LogUtils.v(TAG,"谷歌地图出错了:"+e.getMessage());
            }

        }
    }

    /**
     * MAIN thread mode keeps all map calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent eventMsg) {
        // Only these two event types trigger a redraw; all other events are ignored.
        if (eventMsg.getEventType().equals(BaseEvent.EventType.UPDATE_MAP_LAMP) || eventMsg.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_LAMP_INFO)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + eventMsg.getEventType());
            addMarker(Global.currentGroupLamps);
        }
    }

    @Override
    public void onResume() {
        LogUtils.v(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.v(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map1;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.v(TAG, "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.v(TAG, "onStop()");
    }

    /**
     * Must be called by the owner to stop receiving events; any exception from unregistering is
     * logged, not thrown.
     */
    public void freeResource() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogUtils.e(TAG, "释放资源异常：" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // EventBus is not unregistered here; that happens only in freeResource.
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
