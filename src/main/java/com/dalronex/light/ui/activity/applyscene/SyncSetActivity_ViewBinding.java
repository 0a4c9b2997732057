/*
 * Binds the sync-settings screen's views, including a radio group and two line images, into its
 * activity and sends clicks on three views to the activity's onViewClicked method. The constructor
 * finds each view by resource ID under the root, failing if one is missing or has the wrong type,
 * and attaches debouncing listeners. unbind may run only once: it sets the seven activity fields
 * to null and removes the three listeners, which are held in private fields for that purpose.
 */
package com.dalronex.light.ui.activity.applyscene;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class SyncSetActivity_ViewBinding implements Unbinder {
    private SyncSetActivity target;
    private View tvSelectClick;
    private View tvSmartConfirmClick;
    private View completeClick;

    public SyncSetActivity_ViewBinding(SyncSetActivity target) {
        // The decor view is searched, so the activity needs its content view set before this
        // binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public SyncSetActivity_ViewBinding(final SyncSetActivity target, View source) {
        this.target = target;

        target.rvLamps = Utils.findRequiredViewAsType(source, R.id.rv_lamps, "field 'rvLamps'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
        target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
        tvSelectClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rg, ivLine1 and ivLine2 are only looked up and typed; they receive no click handling
        // here.
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.ivLine1 = Utils.findRequiredViewAsType(source, R.id.iv_line1, "field 'ivLine1'", ImageView.class);
        target.ivLine2 = Utils.findRequiredViewAsType(source, R.id.iv_line2, "field 'ivLine2'", ImageView.class);
        target.etSmartName = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'etSmartName'", SuperDialogEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_smart_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_smart_confirm, "field 'tvConfirm'", TextView.class);
        tvSmartConfirmClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_complete gets a click listener but no activity field, so completeClick is its only
        // reference for unbind.
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
        completeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SyncSetActivity target = this.target;
        // Because target is nulled before anything else, a repeated unbind throws rather than
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLamps = null;
        target.tvSelect = null;
        target.rg = null;
        target.ivLine1 = null;
        target.ivLine2 = null;
        target.etSmartName = null;
        target.tvConfirm = null;

        tvSelectClick.setOnClickListener(null);
        tvSelectClick = null;
        tvSmartConfirmClick.setOnClickListener(null);
        tvSmartConfirmClick = null;
        completeClick.setOnClickListener(null);
        completeClick = null;
    }
}
