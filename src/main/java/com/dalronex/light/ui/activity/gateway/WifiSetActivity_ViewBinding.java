/*
 * Binds WifiSetActivity's two required views by id into the activity's fields, failing at bind
 * time if either is missing or of another type; unbind nulls them again and may run only once.
 */
package com.dalronex.light.ui.activity.gateway;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class WifiSetActivity_ViewBinding implements Unbinder {
    private WifiSetActivity target;

    public WifiSetActivity_ViewBinding(WifiSetActivity target) {
        // This form binds against the window's decor view, so the content view must already be set
        // when it runs.
        this(target, target.getWindow().getDecorView());
    }

    public WifiSetActivity_ViewBinding(WifiSetActivity target, View source) {
        this.target = target;

        target.tvMyWifi = Utils.findRequiredViewAsType(source, R.id.tv_my_wifi, "field 'tvMyWifi'", TextView.class);
        target.rvWifi = Utils.findRequiredViewAsType(source, R.id.rv_wifi, "field 'rvWifi'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WifiSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMyWifi = null;
        target.rvWifi = null;
    }
}
