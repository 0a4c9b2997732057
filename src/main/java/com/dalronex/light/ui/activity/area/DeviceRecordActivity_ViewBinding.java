/*
 * Finds the record screen's list and its empty-state label in the given view tree and stores them
 * on the activity. unbind clears them again, and a second unbind throws.
 */
package com.dalronex.light.ui.activity.area;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class DeviceRecordActivity_ViewBinding implements Unbinder {
    private DeviceRecordActivity target;

    public DeviceRecordActivity_ViewBinding(DeviceRecordActivity target) {
        // The one-argument form searches from the activity window's decor view, so the content
        // view must already be set or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceRecordActivity_ViewBinding(DeviceRecordActivity target, View source) {
        this.target = target;

        target.rvData1 = Utils.findRequiredViewAsType(source, R.id.rv_data1, "field 'rvData1'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvData1 = null;
        target.tvNoData = null;
    }
}
