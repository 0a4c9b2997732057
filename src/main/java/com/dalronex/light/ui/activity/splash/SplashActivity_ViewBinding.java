/*
 * Assigns SplashActivity's one countdown view from its layout and clears it in unbind; no listener
 * is set.
 */
package com.dalronex.light.ui.activity.splash;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CountdownButton1;

/**
 * ButterKnife binder for SplashActivity: looks up its @BindView fields.
 */
public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // The decor view is the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // tv_splash must be a CountdownButton1, or the type check throws IllegalStateException
        // naming mCountdownView.
        target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.tv_splash, "field 'mCountdownView'", CountdownButton1.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Throws on a second unbind because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCountdownView = null;
    }
}
