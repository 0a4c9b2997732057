/*
 * Assigns DateSelectChartDialog's title, close icon, select text, radio group and date wheel from
 * its content view, and clears those fields in unbind. No listeners are set, so binding is only
 * lookup and type check.
 */
package com.dalronex.light.ui.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.picker.wheelpicker.widget.DateWheelLayout;

/**
 * ButterKnife binder for DateSelectChartDialog: looks up its @BindView fields.
 */
public class DateSelectChartDialog_ViewBinding implements Unbinder {
    private DateSelectChartDialog target;

    public DateSelectChartDialog_ViewBinding(DateSelectChartDialog target) {
        // Searches the dialog window's decor view, so the dialog's content view must be set before
        // this runs or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public DateSelectChartDialog_ViewBinding(DateSelectChartDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // ivCancel takes the view with id iv_back.
        target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivCancel'", ImageView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        // The picker_duration view must be a DateWheelLayout, or the type check throws
        // IllegalStateException naming wheelLayout.
        target.wheelLayout = Utils.findRequiredViewAsType(source, R.id.picker_duration, "field 'wheelLayout'", DateWheelLayout.class);
    }

    @Override
    public void unbind() {
        DateSelectChartDialog target = this.target;
        // The first unbind clears target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivCancel = null;
        target.tvSelect = null;
        target.rg = null;
        target.wheelLayout = null;
    }
}
