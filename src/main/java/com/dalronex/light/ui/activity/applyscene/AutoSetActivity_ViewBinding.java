/*
 * Connects AutoSetActivity to its layout: four views go into fields, and five clickable views,
 * including the one behind tvConfirm, all call the single onViewClicked(View). That handler must
 * tell them apart by the view it receives. The binder keeps its own references to the clickable
 * views, so unbind can detach their listeners as well as clear the activity's fields. unbind may
 * run only once; a second call throws.
 */
package com.dalronex.light.ui.activity.applyscene;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;
import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * ButterKnife binder for AutoSetActivity: looks up its @BindView fields and wires its @OnClick handler.
 */
public class AutoSetActivity_ViewBinding implements Unbinder {
    private AutoSetActivity target;
    /**
     * These are kept only so unbind can remove the listeners. Views bound only for clicks have no
     * field in the activity.
     */
    private View viewTvSmartConfirm;
    private View viewRlOpenScene;
    private View viewRlControlLamp;
    private View viewTvConfirm;
    private View viewRlSetTime;

    public AutoSetActivity_ViewBinding(AutoSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener captures it and calls back into it.
     */
    public AutoSetActivity_ViewBinding(final AutoSetActivity target, View source) {
        this.target = target;

        View view;
        target.etSmartName = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'etSmartName'", SuperDialogEditText.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.pickerDuration = Utils.findRequiredViewAsType(source, R.id.picker_duration, "field 'pickerDuration'", TimeWheelLayout.class);
        target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
        // tv_smart_confirm is looked up once and used twice: it is cast into tvConfirm and given a
        // listener. The separate tv_confirm view below is only a click target.
        view = Utils.findRequiredView(source, R.id.tv_smart_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_smart_confirm, "field 'tvConfirm'", TextView.class);
        viewTvSmartConfirm = view;
        // ButterKnife's debouncing listener ignores further clicks until a reset posted to the
        // main thread runs, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewRlOpenScene = Utils.findRequiredView(source, R.id.rl_open_scene, "method 'onViewClicked'");
        viewRlOpenScene.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewRlControlLamp = Utils.findRequiredView(source, R.id.rl_control_lamp, "method 'onViewClicked'");
        viewRlControlLamp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewTvConfirm = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        viewTvConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewRlSetTime = Utils.findRequiredView(source, R.id.rl_set_time, "method 'onViewClicked'");
        viewRlSetTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AutoSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSmartName = null;
        target.rg = null;
        target.pickerDuration = null;
        target.tvRepeat = null;
        target.tvConfirm = null;

        // Removing the listeners drops their captured reference to the activity. The views are
        // nulled only in this binder, not removed from the layout.
        viewTvSmartConfirm.setOnClickListener(null);
        viewTvSmartConfirm = null;
        viewRlOpenScene.setOnClickListener(null);
        viewRlOpenScene = null;
        viewRlControlLamp.setOnClickListener(null);
        viewRlControlLamp = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewRlSetTime.setOnClickListener(null);
        viewRlSetTime = null;
    }
}
