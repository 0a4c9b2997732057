/*
 * Shows the current group's lamps as markers on a Google map and redraws them when lamp data
 * changes. initView finds the child SupportMapFragment, waits through OnMapAndViewReadyListener
 * for the map to be ready, and subscribes to EventBus. onMapReady then stores the map, sets up the
 * gestures and the my-location layer, and draws Global.currentGroupLamps through addMarker. Later
 * UPDATE_MAP_LAMP or UPDATE_GROUP_LAMP_INFO events call addMarker again on the main thread. The
 * my-location layer is turned on only when both location permissions are held; any missing one is
 * asked for first.
 */
package com.dalronex.light.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

/**
 * Description:地图界面
 */
public class MapFragment1 extends BaseFragment implements
        OnMapAndViewReadyListener.OnGlobalLayoutAndMapReadyListener,
        GoogleMap.OnMyLocationButtonClickListener,
        GoogleMap.OnMyLocationClickListener {
    private SupportMapFragment mapFragment;//支持谷歌地图元素的fragment
    /**
     * Null until onMapReady. While it is null addMarker returns at once, so events that arrive
     * earlier draw nothing, and the first drawing happens in onMapReady.
     */
    private GoogleMap map;
    /**
     * Tags the location permission request so onRequestPermissionsResult can tell its result apart
     * from others.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;


    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        //当布局被填充和它的地图的准备好时，LatLngBounds在地图上的扩展将在视图树的前面
        mapFragment = (SupportMapFragment) getChildFragmentManager().
                findFragmentById(R.id.map);//获取谷歌地图Fragment，添加到父类的视图管理中
        // The listener object is not stored; through the OnGlobalLayoutAndMapReadyListener
        // callback it calls onMapReady on this fragment.
        new OnMapAndViewReadyListener(mapFragment, this);
        // The subscription lasts until freeResource is called; none of the lifecycle methods here
        // unregister it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.i(TAG, "mf onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Passes the same bundle to the child map fragment so its state is written alongside this
        // fragment's.
        mapFragment.onSaveInstanceState(outState);
    }

    //回调返回地图的对象
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        map.setOnMyLocationButtonClickListener(this);
        map.setOnMyLocationClickListener(this);
        // Runs before the UI settings. If a permission is missing, this only starts the request,
        // and the layer is enabled later in onRequestPermissionsResult.
        enableMyLocation();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);//设置用户是否能用位置符号放大或缩小地图
        uiSettings.setTiltGesturesEnabled(true);//设置用户是否能使用滑动来改变相机的 tilt 属性
        uiSettings.setCompassEnabled(true);//设置用户是否能使用指南针显示罗盘来控制地图的方向 设置用户能否控制地图使得地图面向正北方向
        uiSettings.setMyLocationButtonEnabled(true);//设置用户是否能用按钮来控制设备当前位置
        uiSettings.setScrollGesturesEnabled(true);//设置用户是否能用手势來滚动地图
        uiSettings.setZoomGesturesEnabled(true);//设置用户是否能使用双击和缩放手势来放大或缩小地图
        uiSettings.setRotateGesturesEnabled(true);
        // First drawing of the markers, using the global list as it stands when the map becomes
        // ready.
        addMarker(Global.currentGroupLamps);
    }

    //激活我的位置图层，缺少定位权限时先申请权限
    private void enableMyLocation() {
        // Only permissions not yet granted are collected, so a user who already granted fine but
        // not coarse location is asked only for coarse.
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!permissionList.isEmpty()) {
            // The fragment's own requestPermissions is used so the result comes back to this
            // fragment's onRequestPermissionsResult with code 1.
            requestPermissions(permissionList.toArray(new String[0]), LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            // Reached only when both permissions are held; the Maps API throws a SecurityException
            // if the layer is enabled without location permission.
            map.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, is ignored without a
        // message.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                // One denial among the results is enough to show the prompt and leave the layer
                // off.
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "请授予app定位权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }
        }
    }

    //当用户单击MyLocation按钮时调用，返回false
    @Override
    public boolean onMyLocationButtonClick() {
        LogUtils.v(TAG, "MyLocation button clicked");
        // Returning false lets the map's default action, moving the camera to the device location,
        // still happen.
        return false;
    }

    //当用户点击当前位置图层时调用，位置信息通过location传递进来。
    @Override
    public void onMyLocationClick(@NonNull Location location) {
        LogUtils.v(TAG, "Current location:\n" + location);
    }

    //创建标记
    public void addMarker(List<LampInfo> list) {
        // Gathers every drawn marker position so the camera can be fitted to all of them.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int count = list.size();
        // An empty list or a map that is not ready returns before map.clear(), so any markers
        // already on the map stay.
        if (count == 0 || map == null) {
            return;
        }
        map.clear();
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (int i = 0; i < count; i++) {
            // Entries are read from Global.currentGroupLamps by index; every caller shown passes
            // that same list, so count matches it.
            LampInfo lampsBean = Global.currentGroupLamps.get(i);
            //获取到的列表中存在空值
            if (lampsBean.getLat() == null || lampsBean.getLon() == null) {
                continue;
            }
            //判断经纬度的范围
            double lat;
            double lon;
            try {
                lat = Double.parseDouble(lampsBean.getLat());
                lon = Double.parseDouble(lampsBean.getLon());
            } catch (NumberFormatException e) {
                // Coordinate text that is not a number skips that lamp and does not end the whole
                // redraw.
                continue;
            }
            // The bounds are inclusive: lat 90.0 passes, while lat 90.5 or lon -181 is skipped. A
            // parsed "NaN" fails both comparisons and is skipped too.
            boolean lonValid = lon >= -180.0 && lon <= 180.0;
            boolean latValid = lat >= -90.0 && lat <= 90.0;
            if (!(lonValid && latValid)) {
                continue;
            }
            Gps bd09 = new Gps(Double.parseDouble(lampsBean.getLat()), Double.parseDouble(lampsBean.getLon()));
            // The parsed latitude and longitude go through PositionUtil.transform, and its result,
            // not the raw values, gives the marker position.
            Gps wgs84Data = PositionUtil.transform(bd09.getWgLat(), bd09.getWgLon());
            LatLng latLng = new LatLng(wgs84Data.getWgLat(), wgs84Data.getWgLon());
            boolean isColor = false;
            // Precedence groups this as (state is LampOn and LampOnOrOff is not 1) or state is
            // LampLow. For example, state LampOn with LampOnOrOff 1 gives the plain icon.
            if (SmartHomeApp.isConnected) {//Wifi连接情况下
                if (lampsBean.getLampState() == LampStateEnum.LampOn.getCmd() && lampsBean.getLampOnOrOff() != 1 || lampsBean.getLampState() == LampStateEnum.LampLow.getCmd()) {
                    isColor = true;
                }
            } else {
                //非Wifi连接情况下，只在网关运行时根据灯的状态判断
                if (CommonShow.runGateway()) {
                    // Adds two conditions to the connected case: LampOnline must be 1 and the
                    // state must not be LampOffline. The on-state test here compares with the
                    // literal 1.
                    if (lampsBean.getLampOnline() == 1 && lampsBean.getLampState() != LampStateEnum.LampOffline.getCmd() && (lampsBean.getLampState() == 1 && lampsBean.getLampOnOrOff() != 1 || lampsBean.getLampState() == LampStateEnum.LampLow.getCmd())) {
                        isColor = true;
                    }//在线，且为开灯状态未亮或者为低功耗的时候
                }
            }
            BitmapDescriptor icon;
            // position1 marks lamps that match the conditions above, and position2 marks all
            // others.
            if (isColor) {
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.position1);
            } else {
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.position2);
            }
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(icon).title(lampsBean.getLampsName()).zIndex(9.0f).draggable(false);
            map.addMarker(markerOptions);
            builder.include(latLng);
            try {
                // Runs after every marker, each time with the bounds of all markers so far, so the
                // final camera fits every valid lamp with 50 px of padding.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                        50));
            } catch (Exception e) {
                LogUtils.v(TAG, "谷歌地图出错了:" + e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        // Only these two event types redraw; all others are ignored.
        if (event.getEventType().equals(BaseEvent.EventType.UPDATE_MAP_LAMP) || event.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_LAMP_INFO)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            addMarker(Global.currentGroupLamps);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map1;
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
     * Removes the EventBus subscription made in initView. An exception while unregistering is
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
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
