/*
 * Connects InvadeSetActivity to its layout. Eleven views go into fields, among them a SwitchCompat
 * and a RecyclerView, and three views (tv_select, tv_smart_confirm, tv_confirm) forward their
 * clicks to the one onViewClicked(View). The binder remembers those three so unbind can detach
 * their listeners after nulling the activity's fields. Field and click bindings are interleaved
 * here, but unbind clears the same set.
 */
package com.dalronex.light.ui.activity.applyscene;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * ButterKnife binder for InvadeSetActivity: looks up its @BindView fields and wires its @OnClick handler.
 */
public class InvadeSetActivity_ViewBinding implements Unbinder {
    private InvadeSetActivity target;
    /**
     * These views are kept apart from the activity's fields so that unbind can still reach
     * tv_confirm, which has no field.
     */
    private View viewTvSelect;
    private View viewTvSmartConfirm;
    private View viewTvConfirm;

    public InvadeSetActivity_ViewBinding(InvadeSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All lookups run in source, so each id must exist under it. A missing id or a wrong view type
     * throws, with the quoted field name in the message.
     */
    public InvadeSetActivity_ViewBinding(final InvadeSetActivity target, View source) {
        this.target = target;

        View view;
        target.etSmartName = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'etSmartName'", SuperDialogEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
        target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
        viewTvSelect = view;
        // This listener is debounced: after one click, further clicks are ignored until a reset
        // posted to the main thread runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvLamps = Utils.findRequiredViewAsType(source, R.id.rv_lamps, "field 'rvLamps'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_smart_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_smart_confirm, "field 'tvConfirm'", TextView.class);
        viewTvSmartConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This binder sets no change listener on the switch or the radio group. Only the three
        // views with a DebouncingOnClickListener react to input through it.
        target.switchView = Utils.findRequiredViewAsType(source, R.id.switching_invade, "field 'switchView'", SwitchCompat.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.llPush = Utils.findRequiredViewAsType(source, R.id.ll_push, "field 'llPush'", LinearLayout.class);
        target.ivLine1 = Utils.findRequiredViewAsType(source, R.id.iv_line1, "field 'ivLine1'", ImageView.class);
        target.ivLine2 = Utils.findRequiredViewAsType(source, R.id.iv_line2, "field 'ivLine2'", ImageView.class);
        // tv_confirm is distinct from tv_smart_confirm, which backs tvConfirm, but clicks on both
        // reach the same handler.
        viewTvConfirm = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        viewTvConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InvadeSetActivity target = this.target;
        // Calling unbind twice throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSmartName = null;
        target.tvSelect = null;
        target.rvLamps = null;
        target.tvConfirm = null;
        target.switchView = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rg = null;
        target.llPush = null;
        target.ivLine1 = null;
        target.ivLine2 = null;

        // Detaching the listeners releases their captured target, so the views no longer keep the
        // activity reachable.
        viewTvSelect.setOnClickListener(null);
        viewTvSelect = null;
        viewTvSmartConfirm.setOnClickListener(null);
        viewTvSmartConfirm = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
