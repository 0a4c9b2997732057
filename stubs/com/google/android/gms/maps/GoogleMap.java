/*
 * The map has no camera until moveCamera is called, so only the background and the button are
 * drawn before that, unlike Google Maps, which starts with a default camera; the location dot uses
 * the newest last known fix from the enabled LocationManager providers.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap (no map tiles here): records the markers and the camera the
 * app sets and draws them plainly on the SupportMapFragment's view, the markers placed by their
 * position inside the camera's box. With my-location on, it offers the my-location button (which
 * calls the app's listener and, if that does not consume the click, moves the camera to the last
 * known location) and the location dot (which calls the app's click listener).
 */
public class GoogleMap {

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMyLocationClickListener {
        void onMyLocationClick(Location location);
    }

    private final Context mContext;
    private final View mView;
    private final List<Marker> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings;
    private LatLngBounds mCameraBounds;
    private int mCameraPadding;
    private boolean mMyLocationEnabled;
    private OnMyLocationButtonClickListener mButtonListener;
    private OnMyLocationClickListener mLocationListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GoogleMap(Context context, View view) {
        mContext = context;
        mView = view;
        mUiSettings = new UiSettings(view::invalidate);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    /** Removes all markers. */
    public void clear() {
        mMarkers.clear();
        mView.invalidate();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /** Throws IllegalStateException while the map view has no size, as a bounds move needs it. */
    public void moveCamera(CameraUpdate update) {
        if (mView.getWidth() == 0 || mView.getHeight() == 0) {
            throw new IllegalStateException("the map view is not laid out yet, so a camera box cannot be fitted to it");
        }
        mCameraBounds = update.bounds;
        mCameraPadding = update.padding;
        mView.invalidate();
    }

    /** Needs a location permission, else SecurityException. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("the location layer needs the app to hold a location permission");
        }
        mMyLocationEnabled = enabled;
        mView.invalidate();
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        mButtonListener = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        mLocationListener = listener;
    }

    @SuppressLint("MissingPermission")
    private Location lastLocation() {
        if (!mMyLocationEnabled) {
            return null;
        }
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }

    private float dp(float v) {
        return v * mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Maps latitude and longitude linearly onto the padded view and stretches each axis on its
     * own, where Google Maps keeps one scale for both axes in its Mercator projection; a box of
     * zero span puts the point at the centre, e.g. 0.5 of an 800 px width with padding 40 gives x
     * = 40 + 0.5 * 720 = 400.
     */
    private float[] project(LatLng p, int w, int h) {
        LatLngBounds b = mCameraBounds;
        double latSpan = b.northeast.latitude - b.southwest.latitude;
        double lngSpan = b.northeast.longitude - b.southwest.longitude;
        float innerW = w - 2f * mCameraPadding;
        float innerH = h - 2f * mCameraPadding;
        float fx = lngSpan == 0 ? 0.5f : (float) ((p.longitude - b.southwest.longitude) / lngSpan);
        float fy = latSpan == 0 ? 0.5f : (float) ((p.latitude - b.southwest.latitude) / latSpan);
        return new float[]{mCameraPadding + fx * innerW, h - mCameraPadding - fy * innerH};
    }

    private boolean showButton() {
        return mMyLocationEnabled && mUiSettings.isMyLocationButtonEnabled();
    }

    void draw(Canvas canvas, int w, int h) {
        canvas.drawColor(Color.rgb(0xE5, 0xE3, 0xDF));
        if (mCameraBounds != null) {
            List<Marker> sorted = new ArrayList<>(mMarkers);
            sorted.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
            for (Marker m : sorted) {
                float[] xy = project(m.getPosition(), w, h);
                // A marker with no icon is drawn as a red dot here, not as Google Maps' default
                // pin.
                Bitmap icon = m.getIcon() == null ? null : BitmapFactory.decodeResource(mContext.getResources(), m.getIcon().getResourceId());
                if (icon != null) {
                    canvas.drawBitmap(icon, xy[0] - icon.getWidth() / 2f, xy[1] - icon.getHeight(), null);
                } else {
                    mPaint.setColor(Color.RED);
                    canvas.drawCircle(xy[0], xy[1], dp(6), mPaint);
                }
            }
            Location here = lastLocation();
            if (here != null) {
                float[] xy = project(new LatLng(here.getLatitude(), here.getLongitude()), w, h);
                mPaint.setColor(Color.rgb(0x42, 0x85, 0xF4));
                canvas.drawCircle(xy[0], xy[1], dp(7), mPaint);
            }
        }
        if (showButton()) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(w - dp(30), dp(30), dp(20), mPaint);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawCircle(w - dp(30), dp(30), dp(6), mPaint);
        }
    }

    /** Handles a tap on the map view at x, y. */
    void onTap(float x, float y, int w, int h) {
        if (showButton() && Math.hypot(x - (w - dp(30)), y - dp(30)) <= dp(20)) {
            boolean consumed = mButtonListener != null && mButtonListener.onMyLocationButtonClick();
            Location here = lastLocation();
            if (!consumed && here != null && w > 0 && h > 0) {
                LatLng p = new LatLng(here.getLatitude(), here.getLongitude());
                moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(p, p), 0));
            }
            return;
        }
        Location here = lastLocation();
        if (here != null && mCameraBounds != null && mLocationListener != null) {
            float[] xy = project(new LatLng(here.getLatitude(), here.getLongitude()), w, h);
            if (Math.hypot(x - xy[0], y - xy[1]) <= dp(14)) {
                mLocationListener.onMyLocationClick(here);
            }
        }
    }
}
