package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' MarkerOptions: what a marker added to the map looks like.
 */
public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** The stand-in map never drags markers, so this changes nothing. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
