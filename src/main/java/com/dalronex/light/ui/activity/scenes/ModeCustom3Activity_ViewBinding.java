/*
 * Looks up the views of a ModeCustom3Activity layout, stores them in the activity's fields, and
 * sends clicks on four of them to the activity's single onViewClicked handler. The constructor
 * does every lookup and sets every listener in one pass. unbind reverses both steps: it nulls the
 * activity's fields and detaches each listener. The four view fields here keep the clickable views
 * so unbind can still reach them. Construct once per layout and call unbind at most once.
 */
package com.dalronex.light.ui.activity.scenes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.BallProgress;
import com.dalronex.light.ui.views.dragview.DragViewLight;
import com.dalronex.light.ui.views.dragview.DragViewTemp;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class ModeCustom3Activity_ViewBinding implements Unbinder {
    /**
     * Activity being filled. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private ModeCustom3Activity target;

    /**
     * Clickable views kept only so unbind can remove their listeners. tv_source is also stored on
     * the activity; the other three are not.
     */
    private View view7f0a0423;
    private View view7f0a041d;
    private View view7f0a049b;
    private View view7f0a049d;

    /**
     * Binds against the window's decor view, so the activity's content must already be set or the
     * first required lookup below fails.
     */
    public ModeCustom3Activity_ViewBinding(ModeCustom3Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModeCustom3Activity_ViewBinding(final ModeCustom3Activity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a lookup and a listener.
        View view;
        // Each findRequired call throws IllegalStateException, naming the quoted field, if the id
        // is absent from source or the view is not of the given class. So a layout missing one id
        // aborts the whole binding, and fields assigned before it stay set.
        target.etSmartName = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'etSmartName'", SuperDialogEditText.class);
        // tv_source is looked up once and used twice: it is cast into the tvSource field and given
        // a click listener.
        view = Utils.findRequiredView(source, R.id.tv_source, "field 'tvSource' and method 'onViewClicked'");
        target.tvSource = Utils.castView(view, R.id.tv_source, "field 'tvSource'", TextView.class);
        view7f0a049d = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, then passes the view to onViewClicked. That method serves all four sources, so
        // it must tell them apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llTempRoot = Utils.findRequiredViewAsType(source, R.id.ll_temp_root, "field 'llTempRoot'", LinearLayout.class);
        target.rlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'rlTemp'", RelativeLayout.class);
        target.dragViewTemp = Utils.findRequiredViewAsType(source, R.id.drag0, "field 'dragViewTemp'", DragViewTemp.class);
        target.ivTempBg = Utils.findRequiredViewAsType(source, R.id.iv_temp_bg, "field 'ivTempBg'", ImageView.class);
        target.rlTempValue = Utils.findRequiredViewAsType(source, R.id.rl_temp_value, "field 'rlTempValue'", RelativeLayout.class);
        target.tvValue1 = Utils.findRequiredViewAsType(source, R.id.tv_temp_value1, "field 'tvValue1'", TextView.class);
        target.tvValue2 = Utils.findRequiredViewAsType(source, R.id.tv_temp_value2, "field 'tvValue2'", TextView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlRoot'", RelativeLayout.class);
        target.dragViewLight = Utils.findRequiredViewAsType(source, R.id.drag1, "field 'dragViewLight'", DragViewLight.class);
        target.ballProgress = Utils.findRequiredViewAsType(source, R.id.ball_progress, "field 'ballProgress'", BallProgress.class);
        // tv_copy, tv_complete and tv_smart_confirm are only click sources; the activity holds no
        // field for them.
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
    }

    @Override
    public void unbind() {
        ModeCustom3Activity target = this.target;
        // Reading target into a local before clearing it lets the rest of the method use it, while
        // a repeat call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, in the same order, so the activity holds no view
        // after unbinding. Code that reads these fields afterwards gets null.
        target.etSmartName = null;
        target.tvSource = null;
        target.llTempRoot = null;
        target.rlTemp = null;
        target.dragViewTemp = null;
        target.ivTempBg = null;
        target.rlTempValue = null;
        target.tvValue1 = null;
        target.tvValue2 = null;
        target.rlRoot = null;
        target.dragViewLight = null;
        target.ballProgress = null;

        // Each anonymous listener captures target, so detaching it breaks the link from the view
        // back to the activity.
        view7f0a049d.setOnClickListener(null);
        view7f0a049d = null;
        view7f0a0423.setOnClickListener(null);
        view7f0a0423 = null;
        view7f0a041d.setOnClickListener(null);
        view7f0a041d = null;
        view7f0a049b.setOnClickListener(null);
        view7f0a049b = null;
    }
}
