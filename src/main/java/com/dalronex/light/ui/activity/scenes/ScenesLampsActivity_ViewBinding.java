/*
 * Binds ScenesLampsActivity's duration picker, usage text, name editor and confirm view into the
 * activity's fields and sends taps on four views to its onViewClicked. Lookups use Butterknife's
 * required-view helpers, which throw if an id is missing or mistyped. The four clickable views are
 * kept so that unbind can remove their listeners, and unbind can run once.
 */
package com.dalronex.light.ui.activity.scenes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class ScenesLampsActivity_ViewBinding implements Unbinder {
  private ScenesLampsActivity target;

  private View viewLlData1;

  private View viewLlData2;

  private View viewTvComplete;

  private View viewTvSmartConfirm;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public ScenesLampsActivity_ViewBinding(ScenesLampsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScenesLampsActivity_ViewBinding(final ScenesLampsActivity target, View source) {
    this.target = target;

    View view;
    target.pickerDuration = Utils.findRequiredViewAsType(source, R.id.picker_duration, "field 'pickerDuration'", TimeWheelLayout.class);
    target.tvUsed = Utils.findRequiredViewAsType(source, R.id.tv_collect_check, "field 'tvUsed'", TextView.class);
    target.etSmartName = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'etSmartName'", SuperDialogEditText.class);
    // tv_smart_confirm is both stored as tvConfirm and made clickable, so one lookup is cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_smart_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_smart_confirm, "field 'tvConfirm'", TextView.class);
    viewTvSmartConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two data rows and the complete view have no activity field; only this class holds them,
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_data1, "method 'onViewClicked'");
    viewLlData1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data2, "method 'onViewClicked'");
    viewLlData2 = view;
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
  }

  /**
   * Clears the fields, then detaches listeners that capture the activity; a second call throws
   * because target is already null.
   */
  @Override
  public void unbind() {
    ScenesLampsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerDuration = null;
    target.tvUsed = null;
    target.etSmartName = null;
    target.tvConfirm = null;

    viewTvSmartConfirm.setOnClickListener(null);
    viewTvSmartConfirm = null;
    viewLlData1.setOnClickListener(null);
    viewLlData1 = null;
    viewLlData2.setOnClickListener(null);
    viewLlData2 = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
  }
}
