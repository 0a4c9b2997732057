/*
 * Binds the eight views of McuQuickUpdateActivity2 from a root view into its fields and routes
 * tv_download clicks to the activity's onViewClicked. unbind nulls every field and detaches the
 * click listener, and it may run only once. The constructor has to run after the activity's layout
 * is set, because every lookup requires its view to exist.
 */
package com.dalronex.light.test;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

public class McuQuickUpdateActivity2_ViewBinding implements Unbinder{
    private McuQuickUpdateActivity2 target;

    /**
     * Kept so unbind can remove the click listener after the field on the target is cleared.
     */
    private View tvDownloadView;

    public McuQuickUpdateActivity2_ViewBinding(McuQuickUpdateActivity2 target) {
        // With no explicit root, the window's decor view is the view that is searched.
        this(target, target.getWindow().getDecorView());
    }

    public McuQuickUpdateActivity2_ViewBinding(final McuQuickUpdateActivity2 target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at bind time if the id is missing or the view has another
        // type.
        target.tvMcuVersion = Utils.findRequiredViewAsType(source, R.id.tv_mcu_version, "field 'tvMcuVersion'", TextView.class);
        target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'uploadProgress'", CircleView.class);
        target.textViewPercentage = Utils.findRequiredViewAsType(source, R.id.progress, "field 'textViewPercentage'", TextView.class);
        // The view is looked up untyped first so the same instance can be both cast into
        // tvDownload and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
        target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
        tvDownloadView = view;
        // The debouncing listener ignores a click that comes too close after another, so
        // onViewClicked is not fired twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvUpdateState = Utils.findRequiredViewAsType(source, R.id.tv_update_state, "field 'tvUpdateState'", TextView.class);

        // etNum, tvOK and tvFail are bound here but not in McuQuickUpdateActivity_ViewBinding.
        target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);

        target.tvOK = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOK'", TextView.class);

        target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
    }

    @Override
    public void unbind() {
        McuQuickUpdateActivity2 target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMcuVersion = null;
        target.uploadProgress = null;
        target.textViewPercentage = null;
        target.tvDownload = null;
        target.tvUpdateState = null;
        target.etNum = null;
        target.tvOK = null;
        target.tvFail = null;

        // Removing the listener stops the view from holding a reference to the activity through
        // the anonymous class.
        tvDownloadView.setOnClickListener(null);
        tvDownloadView = null;
    }
}
