/*
 * Binds the scan screen's count label, device list and selection label onto the activity, and
 * sends taps on the add-device and scanning views to one onViewClicked handler, which tells them
 * apart by the view passed in. The two clickable views are kept in fields only so that unbind can
 * detach their listeners.
 */
package com.dalronex.light.ui.activity.area;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class ScanLampActivity_ViewBinding implements Unbinder {
    private ScanLampActivity target;

    private View tvAddDeviceView;
    private View tvScanningView;

    public ScanLampActivity_ViewBinding(ScanLampActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanLampActivity_ViewBinding(ScanLampActivity target, View source) {
        this.target = target;

        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'tvCount'", TextView.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_add_device, "method 'onViewClicked'");
        tvAddDeviceView = view;
        // Taps go through a debouncing listener, so a second tap in the same main-thread frame as
        // an earlier one is ignored instead of running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scanning, "method 'onViewClicked'");
        tvScanningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ScanLampActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind fail on the null check above, before it
        // can touch views that were already released.
        this.target = null;

        target.tvCount = null;
        target.rvData = null;
        target.tvSelect = null;

        tvAddDeviceView.setOnClickListener(null);
        tvAddDeviceView = null;
        tvScanningView.setOnClickListener(null);
        tvScanningView = null;
    }
}
