/*
 * Copies seven views of MainActivity's layout into its fields when constructed, and sets those
 * fields back to null in unbind. It sets no click handlers, so unbinding only drops the view
 * references.
 */
package com.dalronex.light.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

/**
 * ButterKnife binder for MainActivity: looks up its @BindView fields.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Searches the whole window's decor view, so it works only after the activity has set its
     * content view.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from source or the view has another type, and
        // the quoted field name goes into that error. Here the rb_project view backs the field
        // rbHome.
        target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_project, "field 'rbHome'", RadioButton.class);
        target.rbMap = Utils.findRequiredViewAsType(source, R.id.rb_home_map, "field 'rbMap'", RadioButton.class);
        target.rbScenes = Utils.findRequiredViewAsType(source, R.id.rb_home_scenes, "field 'rbScenes'", RadioButton.class);
        target.rbSystem = Utils.findRequiredViewAsType(source, R.id.rb_home_system, "field 'rbSystem'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
        target.tvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tvDot'", TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind fails here instead of passing silently, because the first call cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbHome = null;
        target.rbMap = null;
        target.rbScenes = null;
        target.rbSystem = null;
        target.rg = null;
        target.ivDot = null;
        target.tvDot = null;
    }
}
