/*
 * Binds the duration wheel and the title of a GatewayTimeSelectorDialog into its fields and clears
 * them again on unbind. The one-argument constructor searches the dialog's window decor view, and
 * the two-argument one searches any root view it is given.
 */
package com.dalronex.light.ui.views.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

/**
 * ButterKnife binder for GatewayTimeSelectorDialog: looks up its @BindView fields.
 */
public class GatewayTimeSelectorDialog_ViewBinding implements Unbinder {
    private GatewayTimeSelectorDialog target;

    public GatewayTimeSelectorDialog_ViewBinding(GatewayTimeSelectorDialog target) {
        // The lookups below run on the decor view, so the dialog's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public GatewayTimeSelectorDialog_ViewBinding(GatewayTimeSelectorDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted field name goes into that message.
        target.pickerDuration = Utils.findRequiredViewAsType(source, R.id.picker_duration, "field 'pickerDuration'", TimeWheelLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        GatewayTimeSelectorDialog target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pickerDuration = null;
        target.tvTitle = null;
    }
}
