/*
 * Connects an EnergySetActivity to its layout. The two-argument constructor looks up thirteen
 * views by resource id and stores them in the activity's fields. It then attaches debounced click
 * listeners to five more views, and all five forward to the activity's single onViewClicked, which
 * must tell them apart by the view it receives. unbind reverses the work once: it nulls the
 * activity's fields, detaches the listeners and drops the held views, and a second call throws.
 */
package com.dalronex.light.ui.activity.energy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

public class EnergySetActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views; it is set to null in unbind, which is how a repeated
     * unbind is detected.
     */
    private EnergySetActivity target;
    /**
     * The clickable views are kept here rather than on the activity, so that unbind can later
     * remove their listeners.
     */
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;

    public EnergySetActivity_ViewBinding(EnergySetActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public EnergySetActivity_ViewBinding(final EnergySetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text only names the target in that error message.
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
        target.secureArrow = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
        target.frequencyArrow = Utils.findRequiredViewAsType(source, R.id.iv22, "field 'iv22'", ImageView.class);
        target.reminderArrow = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
        target.pickerDuration = Utils.findRequiredViewAsType(source, R.id.picker_duration, "field 'pickerDuration'", TimeWheelLayout.class);
        target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_secure, "field 'tvCondition'", TextView.class);
        target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
        target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
        target.voiceSwitchView = Utils.findRequiredViewAsType(source, R.id.v_switch1, "field 'aSwitch'", SwitchCompat.class);
        target.llPush = Utils.findRequiredViewAsType(source, R.id.ll_warn_push, "field 'llPush'", LinearLayout.class);
        target.pushSwitchView = Utils.findRequiredViewAsType(source, R.id.v_switch_warn, "field 'aSwitch1'", SwitchCompat.class);
        target.ecoSwitchView = Utils.findRequiredViewAsType(source, R.id.v_switch2, "field 'aSwitch2'", SwitchCompat.class);
        target.feedSwitchView = Utils.findRequiredViewAsType(source, R.id.v_switch3, "field 'aSwitch3'", SwitchCompat.class);
        // All five click targets share one handler, and DebouncingOnClickListener suppresses rapid
        // repeat clicks before doClick runs.
        view2 = Utils.findRequiredView(source, R.id.rl_group_secure, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view3 = Utils.findRequiredView(source, R.id.rl_reminder, "method 'onViewClicked'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view4 = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view5 = Utils.findRequiredView(source, R.id.rl_volume, "method 'onViewClicked'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view6 = Utils.findRequiredView(source, R.id.rl_group_frequency, "method 'onViewClicked'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        EnergySetActivity target = this.target;
        // Guards against a second unbind, since target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVolume = null;
        target.secureArrow = null;
        target.frequencyArrow = null;
        target.reminderArrow = null;
        target.pickerDuration = null;
        target.tvCondition = null;
        target.tvFrequency = null;
        target.tvReminder = null;
        target.voiceSwitchView = null;
        target.llPush = null;
        target.pushSwitchView = null;
        target.ecoSwitchView = null;
        target.feedSwitchView = null;

        // Each listener is removed before its view is dropped, so the views stop holding anonymous
        // listeners that capture the activity.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
    }
}
