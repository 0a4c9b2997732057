/*
 * Connects SmartTypeActivity's layout views to its fields and sends taps on nine views to its
 * single onViewClicked method. Eight fields are assigned. Five of them, rlMore and the four check
 * boxes, are also click targets, and four rows are click targets with no field. Each clickable
 * view is stored here so unbind can detach its listener after nulling the activity's fields; a
 * second unbind throws.
 */
package com.dalronex.light.ui.activity.scenes;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

/**
 * ButterKnife binder for SmartTypeActivity: looks up its @BindView fields and wires its @OnClick handler.
 */
public class SmartTypeActivity_ViewBinding implements Unbinder {
    private SmartTypeActivity target;
    /**
     * References to the nine clickable views, read only by unbind. The rl_type rows are held
     * nowhere else.
     */
    private View viewRlMore;
    private View viewCheckType1Sync;
    private View viewCheckType2Welcome;
    private View viewCheckType3Lighting;
    private View viewCheckType5Stagger;
    private View viewRlType1Night;
    private View viewRlType2Temp;
    private View viewRlType3Timing;
    private View viewRlType4Invade;

    public SmartTypeActivity_ViewBinding(SmartTypeActivity target) {
        // The decor view is the search root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SmartTypeActivity_ViewBinding(final SmartTypeActivity target, View source) {
        this.target = target;

        View view;
        // llSync, ivMore and llItemRoot are plain lookups with no listener; a missing id or wrong
        // class throws IllegalStateException naming the field.
        target.llSync = Utils.findRequiredViewAsType(source, R.id.ll_sync, "field 'llSync'", LinearLayout.class);
        // rlMore is both assigned to the activity and given a listener, so the same view is held
        // twice: once by the activity and once by viewRlMore.
        view = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'onViewClicked'");
        target.rlMore = Utils.castView(view, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
        viewRlMore = view;
        // All nine listeners call the same onViewClicked with the tapped view, so that method
        // chooses the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.llItemRoot = Utils.findRequiredViewAsType(source, R.id.ll_item_root, "field 'llItemRoot'", LinearLayout.class);
        // A CheckBox toggles its checked state in performClick before the listener runs, so
        // onViewClicked sees the new state. A tap skipped by the debouncing listener still toggles
        // the box but never reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.check_type1_sync, "field 'checkType1' and method 'onViewClicked'");
        target.checkType1 = Utils.castView(view, R.id.check_type1_sync, "field 'checkType1'", CheckBox.class);
        viewCheckType1Sync = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_type2_welcome, "field 'checkType2' and method 'onViewClicked'");
        target.checkType2 = Utils.castView(view, R.id.check_type2_welcome, "field 'checkType2'", CheckBox.class);
        viewCheckType2Welcome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_type3_lighting, "field 'checkType3' and method 'onViewClicked'");
        target.checkType3 = Utils.castView(view, R.id.check_type3_lighting, "field 'checkType3'", CheckBox.class);
        viewCheckType3Lighting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // checkType5 is bound to check_type5_stagger. No check box numbered 4 is bound in this
        // binder.
        view = Utils.findRequiredView(source, R.id.check_type5_stagger, "field 'checkType5' and method 'onViewClicked'");
        target.checkType5 = Utils.castView(view, R.id.check_type5_stagger, "field 'checkType5'", CheckBox.class);
        viewCheckType5Stagger = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four rl_type rows are click targets only, with no field on the activity.
        viewRlType1Night = Utils.findRequiredView(source, R.id.rl_type1_night, "method 'onViewClicked'");
        viewRlType1Night.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewRlType2Temp = Utils.findRequiredView(source, R.id.rl_type2_temp, "method 'onViewClicked'");
        viewRlType2Temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewRlType3Timing = Utils.findRequiredView(source, R.id.rl_type3_timing, "method 'onViewClicked'");
        viewRlType3Timing.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewRlType4Invade = Utils.findRequiredView(source, R.id.rl_type4_invade, "method 'onViewClicked'");
        viewRlType4Invade.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SmartTypeActivity target = this.target;
        // The first call clears target, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These assignments use the local copy of target, because this.target is already null.
        target.llSync = null;
        target.rlMore = null;
        target.ivMore = null;
        target.llItemRoot = null;
        target.checkType1 = null;
        target.checkType2 = null;
        target.checkType3 = null;
        target.checkType5 = null;

        // Each listener captured the activity; removing all nine stops the views from holding the
        // activity after unbind.
        viewRlMore.setOnClickListener(null);
        viewRlMore = null;
        viewCheckType1Sync.setOnClickListener(null);
        viewCheckType1Sync = null;
        viewCheckType2Welcome.setOnClickListener(null);
        viewCheckType2Welcome = null;
        viewCheckType3Lighting.setOnClickListener(null);
        viewCheckType3Lighting = null;
        viewCheckType5Stagger.setOnClickListener(null);
        viewCheckType5Stagger = null;
        viewRlType1Night.setOnClickListener(null);
        viewRlType1Night = null;
        viewRlType2Temp.setOnClickListener(null);
        viewRlType2Temp = null;
        viewRlType3Timing.setOnClickListener(null);
        viewRlType3Timing = null;
        viewRlType4Invade.setOnClickListener(null);
        viewRlType4Invade = null;
    }
}
