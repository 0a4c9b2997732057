/*
 * Binds the views of Dtl01Activity's layout to its fields and wires click handling in the
 * ButterKnife style. The constructor looks up each view by resource id, checks its type and stores
 * it on the activity. Eight of these views, four edit icons and four mode rows, also get a
 * debouncing click listener that forwards to the activity's single onViewClicked. unbind reverses
 * this once: it clears the activity's fields and removes the listeners through the View references
 * kept here.
 */
package com.dalronex.light.ui.activity.speaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class Dtl01Activity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private Dtl01Activity target;

    /**
     * Held only so unbind can remove the click listener; the same holds for the seven View fields
     * below.
     */
    private View ivEdit1View;
    private View ivEdit2View;
    private View ivEdit3View;
    private View ivEdit4View;
    private View rlMode1View;
    private View rlMode2View;
    private View rlMode3View;
    private View rlMode4View;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set,
     * or the required lookups below fail.
     */
    public Dtl01Activity_ViewBinding(Dtl01Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing id makes findRequiredView throw
     * IllegalStateException, naming the field and method from the description string, and a view
     * of the wrong class makes castView throw. Binding fails at the first problem instead of
     * leaving a null field.
     */
    public Dtl01Activity_ViewBinding(final Dtl01Activity target, View source) {
        this.target = target;

        View view;
        // Each clickable view is held in a local so it can be cast for the field, kept for unbind
        // and given its listener.
        view = Utils.findRequiredView(source, R.id.iv_mode_edit1, "field 'ivEdit1' and method 'onViewClicked'");
        target.ivEdit1 = Utils.castView(view, R.id.iv_mode_edit1, "field 'ivEdit1'", ImageView.class);
        ivEdit1View = view;
        // The anonymous listener keeps a reference to target through the captured final parameter;
        // the debouncing base class suppresses rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All eight listeners call the same onViewClicked with the clicked View, so the
                // activity must tell them apart by the view's id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mode_edit2, "field 'ivEdit2' and method 'onViewClicked'");
        target.ivEdit2 = Utils.castView(view, R.id.iv_mode_edit2, "field 'ivEdit2'", ImageView.class);
        ivEdit2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mode_edit3, "field 'ivEdit3' and method 'onViewClicked'");
        target.ivEdit3 = Utils.castView(view, R.id.iv_mode_edit3, "field 'ivEdit3'", ImageView.class);
        ivEdit3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mode_edit4, "field 'ivEdit4' and method 'onViewClicked'");
        target.ivEdit4 = Utils.castView(view, R.id.iv_mode_edit4, "field 'ivEdit4'", ImageView.class);
        ivEdit4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Icons and mode names are display-only: they are bound without listeners, so unbind needs
        // no View reference for them.
        target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_modes_icon1, "field 'ivIcon1'", ImageView.class);
        target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_modes_icon2, "field 'ivIcon2'", ImageView.class);
        target.ivIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_modes_icon3, "field 'ivIcon3'", ImageView.class);
        target.ivIcon4 = Utils.findRequiredViewAsType(source, R.id.iv_modes_icon4, "field 'ivIcon4'", ImageView.class);
        target.tvModeName1 = Utils.findRequiredViewAsType(source, R.id.tv_mode_name1, "field 'tvModeName1'", TextView.class);
        target.tvModeName2 = Utils.findRequiredViewAsType(source, R.id.tv_mode_name2, "field 'tvModeName2'", TextView.class);
        target.tvModeName3 = Utils.findRequiredViewAsType(source, R.id.tv_mode_name3, "field 'tvModeName3'", TextView.class);
        target.tvModeName4 = Utils.findRequiredViewAsType(source, R.id.tv_mode_name4, "field 'tvModeName4'", TextView.class);
        // The four mode rows are clickable containers and, like the edit icons, route to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_mode1, "field 'rlMode1' and method 'onViewClicked'");
        target.rlMode1 = Utils.castView(view, R.id.rl_mode1, "field 'rlMode1'", RelativeLayout.class);
        rlMode1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode2, "field 'rlMode2' and method 'onViewClicked'");
        target.rlMode2 = Utils.castView(view, R.id.rl_mode2, "field 'rlMode2'", RelativeLayout.class);
        rlMode2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode3, "field 'rlMode3' and method 'onViewClicked'");
        target.rlMode3 = Utils.castView(view, R.id.rl_mode3, "field 'rlMode3'", RelativeLayout.class);
        rlMode3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode4, "field 'rlMode4' and method 'onViewClicked'");
        target.rlMode4 = Utils.castView(view, R.id.rl_mode4, "field 'rlMode4'", RelativeLayout.class);
        rlMode4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Must be called at most once, because the first call clears target and a second call then
     * throws IllegalStateException.
     */
    @Override
    public void unbind() {
    	Dtl01Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so the binding counts as released even if a later step
        // throws.
        this.target = null;
        
        // Nulling every field set in the constructor leaves the activity holding no views.
        target.ivEdit1 = null;
        target.ivEdit2 = null;
        target.ivEdit3 = null;
        target.ivEdit4 = null;
        target.ivIcon1 = null;
        target.ivIcon2 = null;
        target.ivIcon3 = null;
        target.ivIcon4 = null;
        target.tvModeName1 = null;
        target.tvModeName2 = null;
        target.tvModeName3 = null;
        target.tvModeName4 = null;
        target.rlMode1 = null;
        target.rlMode2 = null;
        target.rlMode3 = null;
        target.rlMode4 = null;

        // Removing each listener drops the view's reference back to the activity held by the
        // anonymous listener.
        ivEdit1View.setOnClickListener(null);
        ivEdit1View = null;
        ivEdit2View.setOnClickListener(null);
        ivEdit2View = null;
        ivEdit3View.setOnClickListener(null);
        ivEdit3View = null;
        ivEdit4View.setOnClickListener(null);
        ivEdit4View = null;
        rlMode1View.setOnClickListener(null);
        rlMode1View = null;
        rlMode2View.setOnClickListener(null);
        rlMode2View = null;
        rlMode3View.setOnClickListener(null);
        rlMode3View = null;
        rlMode4View.setOnClickListener(null);
        rlMode4View = null;
    }
}
