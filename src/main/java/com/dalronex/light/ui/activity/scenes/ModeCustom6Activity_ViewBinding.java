/*
 * Connects a ModeCustom6Activity to its layout. The constructor finds each required view, stores
 * it in the activity, and registers seven clickable views that all call the activity's
 * onViewClicked. unbind reverses this by clearing the activity's fields and then removing the
 * seven listeners through the view references kept here. Three clickable views, tv_source,
 * rl_mode_temp and tv_view, are also activity fields; the other four are only click sources. Each
 * instance binds once and may be unbound once.
 */
package com.dalronex.light.ui.activity.scenes;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.banner.Banner;
import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.Color2;
import com.dalronex.light.ui.views.dragview.DoubleSlideSeekBar;
import com.dalronex.light.ui.views.dragview.DoubleSlideSeekBar2;
import com.dalronex.light.ui.views.dragview.DragView2;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class ModeCustom6Activity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value means the bindings are gone, and
     * unbind throws.
     */
    private ModeCustom6Activity target;

    /**
     * Seven clickable views retained only so unbind can remove their listeners.
     */
    private View view7f0a049d;
    private View view7f0a0316;
    private View view7f0a04b5;
    private View view7f0a0423;
    private View view7f0a041d;
    private View view7f0a049b;
    private View view7f0a0311;

    /**
     * Searches the window's decor view, so the content layout must be in place before binding.
     */
    public ModeCustom6Activity_ViewBinding(ModeCustom6Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModeCustom6Activity_ViewBinding(final ModeCustom6Activity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class makes this or any later required lookup throw
        // IllegalStateException with the quoted field name. Fields assigned before the failing
        // lookup stay set.
        target.etSmartName = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'etSmartName'", SuperDialogEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_source, "field 'tvSource' and method 'onViewClicked'");
        target.tvSource = Utils.castView(view, R.id.tv_source, "field 'tvSource'", TextView.class);
        view7f0a049d = view;
        // A click arriving while an earlier one is still pending is dropped; otherwise v goes to
        // onViewClicked. That method is shared by all seven sources and must tell them apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvTemp and tvMode get no listener here; clicks are registered on rl_mode_temp and
        // rl_mode instead.
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
        // ivArrow comes from iv_mode in this layout, unlike the iv22 id the ModeCustom5Activity
        // binding uses for the same field name.
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'ivArrow'", ImageView.class);
        // rl_mode_temp is stored as rlModeTemp and made a click source from this single lookup.
        view = Utils.findRequiredView(source, R.id.rl_mode_temp, "field 'rlModeTemp' and method 'onViewClicked'");
        target.rlModeTemp = Utils.castView(view, R.id.rl_mode_temp, "field 'rlModeTemp'", RelativeLayout.class);
        view7f0a0316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llNight = Utils.findRequiredViewAsType(source, R.id.ll_night, "field 'llNight'", LinearLayout.class);
        // colorRoot is a Color2 found under color_mode, another id that differs from its
        // ModeCustom5Activity counterpart, color_temp.
        target.colorRoot = Utils.findRequiredViewAsType(source, R.id.color_mode, "field 'colorRoot'", Color2.class);
        target.llColorMenu = Utils.findRequiredViewAsType(source, R.id.ll_color_menu, "field 'llColorMenu'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
        // tv_view becomes the textView field and a click source, as in the ModeCustom5Activity
        // binding.
        view = Utils.findRequiredView(source, R.id.tv_view, "field 'textView' and method 'onViewClicked'");
        target.textView = Utils.castView(view, R.id.tv_view, "field 'textView'", TextView.class);
        view7f0a04b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llPir = Utils.findRequiredViewAsType(source, R.id.ll_pir, "field 'llPir'", LinearLayout.class);
        target.etPirTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'etPirTime'", EditText.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        // drag1 to drag3 all share the DragView2 class. The lookup checks only the class, so
        // swapping their ids in the layout would go unnoticed here.
        target.drag1 = Utils.findRequiredViewAsType(source, R.id.drag1, "field 'drag1'", DragView2.class);
        target.drag2 = Utils.findRequiredViewAsType(source, R.id.drag2, "field 'drag2'", DragView2.class);
        target.drag3 = Utils.findRequiredViewAsType(source, R.id.drag3, "field 'drag3'", DragView2.class);
        // The two slide bars use different classes, DoubleSlideSeekBar and DoubleSlideSeekBar2.
        // slide_rule and slide_rule2 must each hold the matching type or binding fails.
        target.mDoubleSlide = Utils.findRequiredViewAsType(source, R.id.slide_rule, "field 'mDoubleSlide'", DoubleSlideSeekBar.class);
        target.mDoubleSlide2 = Utils.findRequiredViewAsType(source, R.id.slide_rule2, "field 'mDoubleSlide2'", DoubleSlideSeekBar2.class);
        // tv_copy, tv_complete, tv_smart_confirm and rl_mode are click-only; no activity field
        // refers to them.
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
        view7f0a0423 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
        view7f0a041d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_smart_confirm, "method 'onViewClicked'");
        view7f0a049b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
        view7f0a0311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModeCustom6Activity target = this.target;
        // Fails fast on a second call, since the first call has already set target to null on the
        // next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twenty-two fields the constructor assigned are reset. Adding a binding above needs a
        // matching null here.
        target.etSmartName = null;
        target.tvSource = null;
        target.tvTemp = null;
        target.tvMode = null;
        target.ivArrow = null;
        target.rlModeTemp = null;
        target.llNight = null;
        target.colorRoot = null;
        target.llColorMenu = null;
        target.banner = null;
        target.rg = null;
        target.rb1 = null;
        target.rb2 = null;
        target.textView = null;
        target.llPir = null;
        target.etPirTime = null;
        target.rlRoot = null;
        target.drag1 = null;
        target.drag2 = null;
        target.drag3 = null;
        target.mDoubleSlide = null;
        target.mDoubleSlide2 = null;

        // Removing each listener releases the captured target from the view. The seven pairs here
        // mirror the seven registrations in the constructor.
        view7f0a049d.setOnClickListener(null);
        view7f0a049d = null;
        view7f0a0316.setOnClickListener(null);
        view7f0a0316 = null;
        view7f0a04b5.setOnClickListener(null);
        view7f0a04b5 = null;
        view7f0a0423.setOnClickListener(null);
        view7f0a0423 = null;
        view7f0a041d.setOnClickListener(null);
        view7f0a041d = null;
        view7f0a049b.setOnClickListener(null);
        view7f0a049b = null;
        view7f0a0311.setOnClickListener(null);
        view7f0a0311 = null;
    }
}
