/*
 * Binds five views of McuQuickUpdateActivity from a root view into its fields and routes
 * tv_download clicks to onViewClicked. unbind nulls those fields and removes the listener, and it
 * may run only once.
 */
package com.dalronex.light.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

public class McuQuickUpdateActivity_ViewBinding implements Unbinder{
    private McuQuickUpdateActivity target;

    /**
     * Kept so unbind can detach the listener after the target's field is cleared.
     */
    private View tvDownloadView;

    public McuQuickUpdateActivity_ViewBinding(McuQuickUpdateActivity target) {
        // The window's decor view serves as the search root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    public McuQuickUpdateActivity_ViewBinding(final McuQuickUpdateActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at bind time if the id is absent or the view has another
        // type.
        target.tvMcuVersion = Utils.findRequiredViewAsType(source, R.id.tv_mcu_version, "field 'tvMcuVersion'", TextView.class);
        target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'uploadProgress'", CircleView.class);
        target.textViewPercentage = Utils.findRequiredViewAsType(source, R.id.progress, "field 'textViewPercentage'", TextView.class);
        // The untyped lookup gives one instance for both the cast into tvDownload and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
        target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
        tvDownloadView = view;
        // The debouncing listener drops a click that follows another too closely, so onViewClicked
        // is not fired twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvUpdateState = Utils.findRequiredViewAsType(source, R.id.tv_update_state, "field 'tvUpdateState'", TextView.class);


    }

    @Override
    public void unbind() {
        McuQuickUpdateActivity target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMcuVersion = null;
        target.uploadProgress = null;
        target.textViewPercentage = null;
        target.tvDownload = null;
        target.tvUpdateState = null;

        // Detaching the listener releases the anonymous class's reference to the activity.
        tvDownloadView.setOnClickListener(null);
        tvDownloadView = null;
    }
}
