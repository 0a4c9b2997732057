/*
 * Binds BleUpdateActivity: the constructor assigns five required views to the activity's fields
 * and routes clicks on the download view to onViewClicked, and unbind reverses both, throwing on a
 * second call.
 */
package com.dalronex.light.ui.activity.lamp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

public class BleUpdateActivity_ViewBinding implements Unbinder {
    private BleUpdateActivity target;

    /**
     * Kept apart from the activity's field so unbind can still detach the listener after the
     * target reference is cleared.
     */
    private View tvDownloadView;

    public BleUpdateActivity_ViewBinding(BleUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BleUpdateActivity_ViewBinding(final BleUpdateActivity target, View source) {
        this.target = target;

        target.tvBleVersion = Utils.findRequiredViewAsType(source, R.id.tv_ble_version, "field 'tvBleVersion'", TextView.class);
        target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'uploadProgress'", CircleView.class);
        target.textViewPercentage = Utils.findRequiredViewAsType(source, R.id.progress, "field 'textViewPercentage'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
        target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
        tvDownloadView = view;
        // The debouncing listener ignores a further click until the main thread re-enables clicks,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUpdateState = Utils.findRequiredViewAsType(source, R.id.tv_update_state, "field 'tvUpdateState'", TextView.class);
    }

    @Override
    public void unbind() {
        BleUpdateActivity target = this.target;
        // Clearing the target before touching fields makes any repeated unbind fail here instead
        // of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBleVersion = null;
        target.uploadProgress = null;
        target.textViewPercentage = null;
        target.tvDownload = null;
        target.tvUpdateState = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer keeps it reachable.
        tvDownloadView.setOnClickListener(null);
        tvDownloadView = null;
    }
}
