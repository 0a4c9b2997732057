package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker: a marker on the map, as its options described it.
 */
public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final float zIndex;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The icon, or null for the default pin. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public float getZIndex() {
        return zIndex;
    }
}
