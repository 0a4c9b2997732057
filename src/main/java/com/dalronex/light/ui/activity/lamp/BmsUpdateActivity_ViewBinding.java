/*
 * Binds BmsUpdateActivity: the constructor assigns five required views, among them the MCU version
 * text, to the activity's fields and routes download clicks to onViewClicked; unbind undoes both
 * and throws if called twice.
 */
package com.dalronex.light.ui.activity.lamp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

public class BmsUpdateActivity_ViewBinding implements Unbinder {
    private BmsUpdateActivity target;

    /**
     * Held separately so the listener can be detached in unbind even though the activity's own
     * tvDownload field is nulled first.
     */
    private View tvDownloadView;

    public BmsUpdateActivity_ViewBinding(BmsUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BmsUpdateActivity_ViewBinding(final BmsUpdateActivity target, View source) {
        this.target = target;

        target.tvMcuVersion = Utils.findRequiredViewAsType(source, R.id.tv_mcu_version, "field 'tvMcuVersion'", TextView.class);
        target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'uploadProgress'", CircleView.class);
        target.textViewPercentage = Utils.findRequiredViewAsType(source, R.id.progress, "field 'textViewPercentage'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
        target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
        tvDownloadView = view;
        // Debouncing drops a second tap until the main thread re-enables clicks, so a fast double
        // tap reaches onViewClicked only once.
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
        BmsUpdateActivity target = this.target;
        // A cleared target means unbind already ran, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMcuVersion = null;
        target.uploadProgress = null;
        target.textViewPercentage = null;
        target.tvDownload = null;
        target.tvUpdateState = null;

        // Detaching the listener removes the view's path back to the activity through the
        // anonymous listener's captured target.
        tvDownloadView.setOnClickListener(null);
        tvDownloadView = null;
    }
}
