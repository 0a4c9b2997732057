package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback: given the map once it can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
