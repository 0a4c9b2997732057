/*
 * Connects the views of ModeCustom2Activity's layout to its fields and routes five click targets
 * to its onViewClicked method. The constructors look up each view by id under a root view, which
 * is the window's decor view by default, and fail if a required view is missing or of the wrong
 * type. Views that get click listeners are also kept here so unbind can detach them; unbind then
 * sets every bound field to null and may be called only once.
 */
package com.dalronex.light.ui.activity.scenes;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.dragview.DoubleSlideSeekBar;
import com.dalronex.light.ui.views.dragview.DoubleSlideSeekBar2;
import com.dalronex.light.ui.views.dragview.DragView2;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class ModeCustom2Activity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bindings; it becomes null after unbind, which is how a second
     * unbind is detected.
     */
    private ModeCustom2Activity target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View rlModeTempView;
    private View tvSourceView;
    private View tvCopyView;
    private View tvCompleteView;
    private View tvSmartConfirmView;

    public ModeCustom2Activity_ViewBinding(ModeCustom2Activity target) {
        // Uses the decor view as the root, so the activity's layout must already be set for the
        // required lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    public ModeCustom2Activity_ViewBinding(final ModeCustom2Activity target, View source) {
        this.target = target;
        // The third argument only names the view in the exception thrown when the id is missing or
        // the type does not match.
        target.etSmartName = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'etSmartName'", SuperDialogEditText.class);
        // rl_mode_temp is both stored in a field and made clickable, so it is looked up once and
        // then cast for the field.
        View rlModeTempClickView = Utils.findRequiredView(source, R.id.rl_mode_temp, "field 'rlModeTemp' and method 'onViewClicked'");
        target.rlModeTemp = Utils.castView(rlModeTempClickView, R.id.rl_mode_temp, "field 'rlModeTemp'", RelativeLayout.class);
        rlModeTempView = rlModeTempClickView;
        // The debouncing listener ignores clicks that arrive in quick succession, so a rapid
        // double tap does not call onViewClicked twice.
        rlModeTempClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five click targets share onViewClicked, which must tell them apart by the
                // view passed in.
                target.onViewClicked(v);
            }
        });
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        View tvSourceClickView = Utils.findRequiredView(source, R.id.tv_source, "field 'tvSource' and method 'onViewClicked'");
        target.tvSource = Utils.castView(tvSourceClickView, R.id.tv_source, "field 'tvSource'", TextView.class);
        tvSourceView = tvSourceClickView;
        tvSourceClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llPir = Utils.findRequiredViewAsType(source, R.id.ll_pir, "field 'llPir'", LinearLayout.class);
        target.etPirTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'etPirTime'", EditText.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.drag1 = Utils.findRequiredViewAsType(source, R.id.drag1, "field 'drag1'", DragView2.class);
        target.drag2 = Utils.findRequiredViewAsType(source, R.id.drag2, "field 'drag2'", DragView2.class);
        target.drag3 = Utils.findRequiredViewAsType(source, R.id.drag3, "field 'drag3'", DragView2.class);
        target.mDoubleSlide = Utils.findRequiredViewAsType(source, R.id.slide_rule, "field 'mDoubleSlide'", DoubleSlideSeekBar.class);
        target.mDoubleSlide2 = Utils.findRequiredViewAsType(source, R.id.slide_rule2, "field 'mDoubleSlide2'", DoubleSlideSeekBar2.class);
        // tv_copy, tv_complete and tv_smart_confirm have no field in the activity; they are looked
        // up only to attach listeners.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
        tvCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_smart_confirm, "method 'onViewClicked'");
        tvSmartConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModeCustom2Activity target = this.target;
        // A second unbind fails here instead of working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the check above fail on any later call.
        this.target = null;
        target.etSmartName = null;
        target.rlModeTemp = null;
        target.tvTemp = null;
        target.tvSource = null;
        target.llPir = null;
        target.etPirTime = null;
        target.rlRoot = null;
        target.drag1 = null;
        target.drag2 = null;
        target.drag3 = null;
        target.mDoubleSlide = null;
        target.mDoubleSlide2 = null;
        // The listeners reach the activity through target, so they are removed to let the activity
        // be released.
        rlModeTempView.setOnClickListener(null);
        rlModeTempView = null;
        tvSourceView.setOnClickListener(null);
        tvSourceView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
        tvCompleteView.setOnClickListener(null);
        tvCompleteView = null;
        tvSmartConfirmView.setOnClickListener(null);
        tvSmartConfirmView = null;
    }
}
