/*
 * Fills a ModeCustom5Activity's view fields from its layout and wires six clickable views to the
 * activity's one onViewClicked method. The constructor performs every lookup and listener
 * registration in a single pass. unbind undoes both: it first clears the activity's fields, then
 * removes each listener through the six view fields kept here. Two of the clickable views,
 * tv_source and tv_view, are also activity fields; the other four exist only as click sources.
 * unbind may be called only once per instance.
 */
package com.dalronex.light.ui.activity.scenes;

import android.view.View;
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
import com.dalronex.light.ui.views.customcomponent.BallProgress;
import com.dalronex.light.ui.views.customcomponent.Color2;
import com.dalronex.light.ui.views.dragview.DragViewLight;
import com.dalronex.light.ui.views.dragview.DragViewTemp;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class ModeCustom5Activity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the bindings. It is null after unbind, which makes a repeat call throw.
     */
    private ModeCustom5Activity target;

    /**
     * References to the six clicked views, held only so unbind can detach their listeners.
     */
    private View view7f0a049d;
    private View view7f0a04b5;
    private View view7f0a0423;
    private View view7f0a041d;
    private View view7f0a049b;
    private View view7f0a0311;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must be in place
     * before this runs.
     */
    public ModeCustom5Activity_ViewBinding(ModeCustom5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModeCustom5Activity_ViewBinding(final ModeCustom5Activity target, View source) {
        this.target = target;

        View view;
        // Any id missing from source, or bound to a view of another class, makes the lookup throw
        // IllegalStateException quoting the field named here. The fields already assigned are left
        // as they are.
        target.etSmartName = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'etSmartName'", SuperDialogEditText.class);
        // One lookup serves both the tvSource field and the click listener, so the field and the
        // listener always refer to the same view.
        view = Utils.findRequiredView(source, R.id.tv_source, "field 'tvSource' and method 'onViewClicked'");
        target.tvSource = Utils.castView(view, R.id.tv_source, "field 'tvSource'", TextView.class);
        view7f0a049d = view;
        // The debouncing listener ignores a click that arrives while a previous click is still
        // pending. Every registration in this file forwards to the same onViewClicked, which must
        // branch on v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Field names differ from ids here: lightRoot comes from ll_white_root and colorRoot from
        // color_temp. Renaming an id in the layout needs the matching change on its line.
        target.lightRoot = Utils.findRequiredViewAsType(source, R.id.ll_white_root, "field 'lightRoot'", LinearLayout.class);
        target.colorRoot = Utils.findRequiredViewAsType(source, R.id.color_temp, "field 'colorRoot'", Color2.class);
        target.llColorMenu = Utils.findRequiredViewAsType(source, R.id.ll_color_menu, "field 'llColorMenu'", LinearLayout.class);
        target.llTempRoot = Utils.findRequiredViewAsType(source, R.id.ll_temp_root, "field 'llTempRoot'", LinearLayout.class);
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
        // ivArrow reads from iv22; the ModeCustom6Activity binding takes the same field name from
        // iv_mode instead.
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv22, "field 'ivArrow'", ImageView.class);
        // The radio group and its two buttons are bound as separate fields, and no checked-change
        // listener is installed here.
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
        target.rlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'rlTemp'", RelativeLayout.class);
        target.dragViewTemp = Utils.findRequiredViewAsType(source, R.id.drag0, "field 'dragViewTemp'", DragViewTemp.class);
        target.ivTempBg = Utils.findRequiredViewAsType(source, R.id.iv_temp_bg, "field 'ivTempBg'", ImageView.class);
        target.rlTempValue = Utils.findRequiredViewAsType(source, R.id.rl_temp_value, "field 'rlTempValue'", RelativeLayout.class);
        target.dragViewLight = Utils.findRequiredViewAsType(source, R.id.drag1, "field 'dragViewLight'", DragViewLight.class);
        target.ballProgress = Utils.findRequiredViewAsType(source, R.id.ball_progress, "field 'ballProgress'", BallProgress.class);
        target.tvValue1 = Utils.findRequiredViewAsType(source, R.id.tv_temp_value1, "field 'tvValue1'", TextView.class);
        target.tvValue2 = Utils.findRequiredViewAsType(source, R.id.tv_temp_value2, "field 'tvValue2'", TextView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlRoot'", RelativeLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // tv_view feeds the field textView and also becomes a click source, like tv_source above.
        view = Utils.findRequiredView(source, R.id.tv_view, "field 'textView' and method 'onViewClicked'");
        target.textView = Utils.castView(view, R.id.tv_view, "field 'textView'", TextView.class);
        view7f0a04b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining four click sources, tv_copy, tv_complete, tv_smart_confirm and rl_mode,
        // get no activity field.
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
        // rl_mode and tv_view are the click sources this binding has beyond those of the
        // ModeCustom3Activity binding; both route to the same onViewClicked.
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
        ModeCustom5Activity target = this.target;
        // A second unbind finds target already null here and throws instead of touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Resets all twenty-two fields the constructor assigned. A field added to the constructor
        // needs a matching line here.
        target.etSmartName = null;
        target.tvSource = null;
        target.lightRoot = null;
        target.colorRoot = null;
        target.llColorMenu = null;
        target.llTempRoot = null;
        target.tvMode = null;
        target.ivArrow = null;
        target.rg = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rlTemp = null;
        target.dragViewTemp = null;
        target.ivTempBg = null;
        target.rlTempValue = null;
        target.dragViewLight = null;
        target.ballProgress = null;
        target.tvValue1 = null;
        target.tvValue2 = null;
        target.rlRoot = null;
        target.banner = null;
        target.textView = null;

        // Each anonymous listener captures target, so removing it cuts the view's path back to the
        // activity. All six stored views are cleared the same way.
        view7f0a049d.setOnClickListener(null);
        view7f0a049d = null;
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
