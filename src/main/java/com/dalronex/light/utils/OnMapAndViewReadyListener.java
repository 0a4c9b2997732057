/*
 * Hands the fragment's map to the listener only after two events: the map has been delivered and
 * the fragment's view has a size. The constructor reads the view once and registers for both
 * events. Each callback sets its own flag and then calls fireCallbackIfReady, so the two events
 * may arrive in either order.
 */
package com.dalronex.light.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * Waits until the map fragment's view has been laid out and its map is ready, then hands the map
 * to the listener once. Camera moves to bounds need both.
 */
public class OnMapAndViewReadyListener implements ViewTreeObserver.OnGlobalLayoutListener, OnMapReadyCallback {

    private final SupportMapFragment mapFragment;
    private final View mapView;
    private final OnGlobalLayoutAndMapReadyListener devCallback;

    private boolean isViewReady;
    private boolean isMapReady;
    private GoogleMap googleMap;

    public interface OnGlobalLayoutAndMapReadyListener {
        void onMapReady(GoogleMap googleMap);
    }

    public OnMapAndViewReadyListener(SupportMapFragment mapFragment, OnGlobalLayoutAndMapReadyListener devCallback) {
        this.mapFragment = mapFragment;
        // This is null if the fragment has no view yet; registerListeners then treats the view as
        // ready and waits only for the map.
        this.mapView = mapFragment.getView();
        this.devCallback = devCallback;
        registerListeners();
    }

    private void registerListeners() {
        // A view with a non-zero width and height has already been laid out, so there is no layout
        // pass to wait for.
        if (mapView != null && mapView.getWidth() != 0 && mapView.getHeight() != 0) {
            isViewReady = true;
        } else if (mapView != null && mapView.getViewTreeObserver().isAlive()) {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        } else {
            // No view to wait for.
            isViewReady = true;
        }
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        isMapReady = true;
        fireCallbackIfReady();
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed before anything else so that later layout passes do not set the
        // flag or forward the map again.
        mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        isViewReady = true;
        fireCallbackIfReady();
    }

    private void fireCallbackIfReady() {
        // Only the second of the two callbacks passes this check; the first one just records its
        // flag.
        if (isViewReady && isMapReady) {
            devCallback.onMapReady(googleMap);
        }
    }
}
