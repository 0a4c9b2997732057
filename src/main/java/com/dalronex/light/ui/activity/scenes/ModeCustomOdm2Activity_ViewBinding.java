/*
 * Binds views from ModeCustomOdm2Activity's layout into that activity's fields and sends taps on
 * six views to its single onViewClicked handler. The constructor looks up each view by id through
 * Butterknife's Utils, which throws if a required view is missing or has the wrong type. It keeps
 * private references to the clickable views so that unbind can detach their listeners. Each
 * binding can be unbound only once.
 */
package com.dalronex.light.ui.activity.scenes;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.dragview.DoubleSlideSeekBar;
import com.dalronex.light.ui.views.dragview.DoubleSlideSeekBar2;
import com.dalronex.light.ui.views.dragview.DragViewOdm2;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class ModeCustomOdm2Activity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and treats that null as the sign that
   * bindings are already cleared.
   */
  private ModeCustomOdm2Activity target;

  /**
   * Clickable views are kept here because four of them (confirm, complete, copy, ALS icon) have no
   * activity field, and unbind needs every one to remove its listener.
   */
  private View viewRlModeTemp;

  private View viewTvSource;

  private View viewTvSmartConfirm;

  private View viewTvComplete;

  private View viewTvCopy;

  private View viewIvAls;

  /**
   * Searches the whole window's decor view, so it must run after the activity has set its content
   * view or every required lookup throws.
   */
  public ModeCustomOdm2Activity_ViewBinding(ModeCustomOdm2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModeCustomOdm2Activity_ViewBinding(final ModeCustomOdm2Activity target, View source) {
    this.target = target;

    View view;
    // Each description string only feeds the exception message raised when the id is absent or the
    // cast fails.
    target.etSmartName = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'etSmartName'", SuperDialogEditText.class);
    // Uses findRequiredView and then castView so the same untyped View can be stored as a field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.rl_mode_temp, "field 'rlModeTemp' and method 'onViewClicked'");
    target.rlModeTemp = Utils.castView(view, R.id.rl_mode_temp, "field 'rlModeTemp'", RelativeLayout.class);
    viewRlModeTemp = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled. All
    // six listeners forward to the same method, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_source, "field 'tvSource' and method 'onViewClicked'");
    target.tvSource = Utils.castView(view, R.id.tv_source, "field 'tvSource'", TextView.class);
    viewTvSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.drag1 = Utils.findRequiredViewAsType(source, R.id.drag1, "field 'drag1'", DragViewOdm2.class);
    target.drag2 = Utils.findRequiredViewAsType(source, R.id.drag2, "field 'drag2'", DragViewOdm2.class);
    target.drag3 = Utils.findRequiredViewAsType(source, R.id.drag3, "field 'drag3'", DragViewOdm2.class);
    target.mDoubleSlide = Utils.findRequiredViewAsType(source, R.id.slide_rule, "field 'mDoubleSlide'", DoubleSlideSeekBar.class);
    target.mDoubleSlide2 = Utils.findRequiredViewAsType(source, R.id.slide_rule2, "field 'mDoubleSlide2'", DoubleSlideSeekBar2.class);
    // Bound only for its click, since the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_smart_confirm, "method 'onViewClicked'");
    viewTvSmartConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    viewTvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_als, "method 'onViewClicked'");
    viewIvAls = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the activity's view fields, then detaches and drops each listener; a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ModeCustomOdm2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSmartName = null;
    target.rlModeTemp = null;
    target.tvTemp = null;
    target.tvSource = null;
    target.rlRoot = null;
    target.drag1 = null;
    target.drag2 = null;
    target.drag3 = null;
    target.mDoubleSlide = null;
    target.mDoubleSlide2 = null;

    // Each anonymous listener captures target, so leaving it attached would keep the activity
    // reachable through the view.
    viewRlModeTemp.setOnClickListener(null);
    viewRlModeTemp = null;
    viewTvSource.setOnClickListener(null);
    viewTvSource = null;
    viewTvSmartConfirm.setOnClickListener(null);
    viewTvSmartConfirm = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;
    viewIvAls.setOnClickListener(null);
    viewIvAls = null;
  }
}
