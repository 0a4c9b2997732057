/*
 * Binds Dtl02Activity's layout to its fields in the ButterKnife style. The constructor resolves
 * each view by id, checks its type and stores it on the activity. Seven of these views get a
 * debouncing click listener that forwards to the activity's single onViewClicked. The bound views
 * include two custom drag views, a ball progress view, a radio group and a recycler view. unbind
 * may run once: it nulls the activity's fields and removes the seven listeners through the View
 * references kept here.
 */
package com.dalronex.light.ui.activity.speaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.BallProgress;
import com.dalronex.light.ui.views.dragview.DragViewLight;
import com.dalronex.light.ui.views.dragview.DragViewTemp;

public class Dtl02Activity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings were already cleared.
     */
    private Dtl02Activity target;

    /**
     * Held only so unbind can remove the listeners. ivBackView is the only later route to the
     * iv_back view, since the activity gets no field for it.
     */
    private View tvSceneTimeView;
    private View ivBack2View;
    private View tvMode1View;
    private View tvMode2View;
    private View tvMode3View;
    private View tvMode4View;
    private View ivBackView;

    /**
     * Searches from the window's decor view, so the activity's content view must be set first, or
     * the required lookups fail.
     */
    public Dtl02Activity_ViewBinding(Dtl02Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException when the id is absent from source. The
     * typed lookups also throw when the view is not of the field's class, for example if drag0
     * were not a DragViewTemp.
     */
    public Dtl02Activity_ViewBinding(final Dtl02Activity target, View source) {
        this.target = target;

        View view;
        // The type check makes the view classes used in the layout for drag0, drag1 and
        // ball_progress part of the binding's contract.
        target.dragViewTemp = Utils.findRequiredViewAsType(source, R.id.drag0, "field 'dragViewTemp'", DragViewTemp.class);
        target.dragViewLight = Utils.findRequiredViewAsType(source, R.id.drag1, "field 'dragViewLight'", DragViewLight.class);
        target.ballProgress = Utils.findRequiredViewAsType(source, R.id.ball_progress, "field 'ballProgress'", BallProgress.class);
        // The field name differs from the id: tv_scene_time is stored as tvDuration and is also
        // clickable, so renaming either side means changing this binding.
        view = Utils.findRequiredView(source, R.id.tv_scene_time, "field 'tvDuration' and method 'onViewClicked'");
        target.tvDuration = Utils.castView(view, R.id.tv_scene_time, "field 'tvDuration'", TextView.class);
        tvSceneTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'rlTemp'", RelativeLayout.class);
        // rl_light is stored in the field rlRoot, not in a field matching the id.
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlRoot'", RelativeLayout.class);
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        target.ivMenu2 = Utils.findRequiredViewAsType(source, R.id.iv_menu2, "field 'ivMenu2'", ImageView.class);
        // iv_back2 is both a field and a click source, while iv_back further down is click-only.
        view = Utils.findRequiredView(source, R.id.iv_back2, "field 'ivBack2' and method 'onViewClicked'");
        target.ivBack2 = Utils.castView(view, R.id.iv_back2, "field 'ivBack2'", ImageView.class);
        ivBack2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
        target.llScene = Utils.findRequiredViewAsType(source, R.id.ll_scene, "field 'llScene'", LinearLayout.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        // The four mode labels all forward to the same handler, which must tell them apart by the
        // clicked view's id.
        view = Utils.findRequiredView(source, R.id.tv_mode1, "field 'tvMode1' and method 'onViewClicked'");
        target.tvMode1 = Utils.castView(view, R.id.tv_mode1, "field 'tvMode1'", TextView.class);
        tvMode1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode2, "field 'tvMode2' and method 'onViewClicked'");
        target.tvMode2 = Utils.castView(view, R.id.tv_mode2, "field 'tvMode2'", TextView.class);
        tvMode2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode3, "field 'tvMode3' and method 'onViewClicked'");
        target.tvMode3 = Utils.castView(view, R.id.tv_mode3, "field 'tvMode3'", TextView.class);
        tvMode3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode4, "field 'tvMode4' and method 'onViewClicked'");
        target.tvMode4 = Utils.castView(view, R.id.tv_mode4, "field 'tvMode4'", TextView.class);
        tvMode4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
        // No field is assigned here: the description names only the method, and the view is kept
        // solely in ivBackView.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call, because the first call clears target before
     * anything else.
     */
    @Override
    public void unbind() {
    	Dtl02Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Covers every field set in the constructor, so the activity keeps no view references
        // after unbinding.
        target.dragViewTemp = null;
        target.dragViewLight = null;
        target.ballProgress = null;
        target.tvDuration = null;
        target.rlTemp = null;
        target.rlRoot = null;
        target.ivMenu = null;
        target.ivMenu2 = null;
        target.ivBack2 = null;
        target.tvTitle = null;
        target.llHome = null;
        target.llScene = null;
        target.rg = null;
        target.tvMode1 = null;
        target.tvMode2 = null;
        target.tvMode3 = null;
        target.tvMode4 = null;
        target.rvColor = null;

        // Each listener captured target, so removing it drops the view's reference back to the
        // activity.
        tvSceneTimeView.setOnClickListener(null);
        tvSceneTimeView = null;
        ivBack2View.setOnClickListener(null);
        ivBack2View = null;
        tvMode1View.setOnClickListener(null);
        tvMode1View = null;
        tvMode2View.setOnClickListener(null);
        tvMode2View = null;
        tvMode3View.setOnClickListener(null);
        tvMode3View = null;
        tvMode4View.setOnClickListener(null);
        tvMode4View = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
