package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings: of the map controls, the stand-in map view has only the
 * my-location button, drawn while it is on; it has no zoom controls, compass or gestures, so
 * those settings change nothing.
 */
public final class UiSettings {
    private final Runnable onChange;
    private boolean myLocationButton = true;

    UiSettings(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
        onChange.run();
    }

    boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
