/*
 * Fills the title, list and empty-state views of a RecognizerUsersDialog from a view tree and
 * nulls them on unbind. A binding holds the dialog only between construction and unbind, and
 * unbind may run once.
 */
package com.dalronex.light.ui.views.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

/**
 * ButterKnife binder for RecognizerUsersDialog: looks up its @BindView fields.
 */
public class RecognizerUsersDialog_ViewBinding implements Unbinder {
    private RecognizerUsersDialog target;

    public RecognizerUsersDialog_ViewBinding(RecognizerUsersDialog target) {
        // Without an explicit root the dialog's window decor view is searched, so its layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RecognizerUsersDialog_ViewBinding(RecognizerUsersDialog target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong view class throws at once instead of
        // leaving a field null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        RecognizerUsersDialog target = this.target;
        // Checking target first makes a repeated unbind fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvData = null;
        target.tvNoData = null;
    }
}
