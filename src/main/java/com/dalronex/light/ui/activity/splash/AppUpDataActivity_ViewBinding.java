/*
 * Assigns AppUpDataActivity's five progress and text views from its layout and clears them in
 * unbind. No listeners are set, so binding is only lookup and type check, and unbind only nulls
 * fields and guards against a second call.
 */
package com.dalronex.light.ui.activity.splash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

/**
 * ButterKnife binder for AppUpDataActivity: looks up its @BindView fields.
 */
public class AppUpDataActivity_ViewBinding implements Unbinder {
    private AppUpDataActivity target;

    public AppUpDataActivity_ViewBinding(AppUpDataActivity target) {
        // Searches the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AppUpDataActivity_ViewBinding(AppUpDataActivity target, View source) {
        this.target = target;

        // pb_update must be a CircleView, and progress, network_speed, text and tv_total must be
        // TextViews; a mismatch throws IllegalStateException naming the field.
        target.pbUpdate = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'pbUpdate'", CircleView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
        target.networkSpeed = Utils.findRequiredViewAsType(source, R.id.network_speed, "field 'networkSpeed'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    }

    @Override
    public void unbind() {
        AppUpDataActivity target = this.target;
        // A second unbind throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pbUpdate = null;
        target.progress = null;
        target.networkSpeed = null;
        target.text = null;
        target.tvTotal = null;
    }
}
