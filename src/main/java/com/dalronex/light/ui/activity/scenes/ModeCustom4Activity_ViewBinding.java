/*
 * Connects ModeCustom4Activity's view fields to views in its layout and routes taps on five views
 * to its single onViewClicked method. Six fields are assigned; only textView is also clickable,
 * while the other four clickable views exist only as private fields of this binder. unbind nulls
 * the activity's fields, then detaches each stored listener, and throws if it is called a second
 * time.
 */
package com.dalronex.light.ui.activity.scenes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.Color2;
import com.lib.banner.Banner;
import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * ButterKnife binder for ModeCustom4Activity: looks up its @BindView fields and wires its @OnClick handler.
 */
public class ModeCustom4Activity_ViewBinding implements Unbinder {
    private ModeCustom4Activity target;
    /**
     * Private references to the five clickable views; unbind needs them because four of them have
     * no field on the activity.
     */
    private View viewTvView;
    private View viewRlMode;
    private View viewTvComplete;
    private View viewTvSmartConfirm;
    private View viewTvCopy;

    public ModeCustom4Activity_ViewBinding(ModeCustom4Activity target) {
        // The window's decor view is the search root, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public ModeCustom4Activity_ViewBinding(final ModeCustom4Activity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is missing or the view does not match
        // the field's class.
        target.etSmartName = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'etSmartName'", SuperDialogEditText.class);
        // The color_temp view must be a Color2 and the banner view a Banner.
        target.colorTemp = Utils.findRequiredViewAsType(source, R.id.color_temp, "field 'colorTemp'", Color2.class);
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
        // textView is bound to the tv_view id and is the only view here that is both a field and a
        // click target.
        view = Utils.findRequiredView(source, R.id.tv_view, "field 'textView' and method 'onViewClicked'");
        target.textView = Utils.castView(view, R.id.tv_view, "field 'textView'", TextView.class);
        viewTvView = view;
        // Every listener in this binder calls the same onViewClicked with the tapped view, so that
        // method has to tell the five views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivArrow takes the view with id iv22.
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv22, "field 'ivArrow'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // rl_mode, tv_complete, tv_smart_confirm and tv_copy get listeners but no activity field.
        viewRlMode = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
        viewRlMode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewTvComplete = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
        viewTvComplete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewTvSmartConfirm = Utils.findRequiredView(source, R.id.tv_smart_confirm, "method 'onViewClicked'");
        viewTvSmartConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewTvCopy = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
        viewTvCopy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ModeCustom4Activity target = this.target;
        // Clearing target on the first call makes any later unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The local target variable keeps the activity reachable for these assignments after
        // this.target has been set to null.
        target.etSmartName = null;
        target.colorTemp = null;
        target.tvMode = null;
        target.textView = null;
        target.ivArrow = null;
        target.banner = null;

        // The anonymous listeners captured the activity; detaching them stops the views from
        // holding it.
        viewTvView.setOnClickListener(null);
        viewTvView = null;
        viewRlMode.setOnClickListener(null);
        viewRlMode = null;
        viewTvComplete.setOnClickListener(null);
        viewTvComplete = null;
        viewTvSmartConfirm.setOnClickListener(null);
        viewTvSmartConfirm = null;
        viewTvCopy.setOnClickListener(null);
        viewTvCopy = null;
    }
}
