/*
 * Finds the scene identification activity's mode icon, radio group, duration wheel picker, state
 * and content texts and tip icon under a root view, and stores them in the activity's fields. It
 * also routes clicks on four controls to the activity's onViewClicked. Each lookup throws if its
 * view is missing or has another type, so the layout must be set first. unbind clears the fields
 * and listeners and may run only once.
 */
package com.dalronex.light.ui.activity.recognizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

public class ScenesIdentifyActivity_ViewBinding implements Unbinder {
  private ScenesIdentifyActivity target;

  private View view7f080255;

  private View view7f08023e;

  private View view7f080248;

  private View view7f080251;

  public ScenesIdentifyActivity_ViewBinding(ScenesIdentifyActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ScenesIdentifyActivity_ViewBinding(final ScenesIdentifyActivity target, View source) {
    this.target = target;

    target.ivMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'ivMode'", ImageView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    // The view under this id must be a TimeWheelLayout or a subclass of it, or the lookup fails.
    target.pickerDuration = Utils.findRequiredViewAsType(source, R.id.picker_duration, "field 'pickerDuration'", TimeWheelLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_identify_state, "field 'tvState'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_scene_content1, "field 'tvContent1'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_scene_content2, "field 'tvContent2'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    // Found as plain View since only its listener matters; the field exists so unbind can remove
    // that listener later.
    view7f080255 = Utils.findRequiredView(source, R.id.rl_select_state, "method 'onViewClicked'");
    // Debouncing keeps a quick double tap from calling onViewClicked twice.
    view7f080255.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The complete text and the three select rows share one handler, which receives the clicked
    // view.
    view7f08023e = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    view7f08023e.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f080248 = Utils.findRequiredView(source, R.id.rl_select_identify, "method 'onViewClicked'");
    view7f080248.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f080251 = Utils.findRequiredView(source, R.id.rl_select_scene, "method 'onViewClicked'");
    view7f080251.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScenesIdentifyActivity target = this.target;
    // Calling unbind a second time throws here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMode = null;
    target.rg = null;
    target.pickerDuration = null;
    target.tvState = null;
    target.tvContent1 = null;
    target.tvContent2 = null;
    target.ivTip = null;

    // Detaching each listener drops the view's reference to the activity captured by the anonymous
    // listener.
    view7f080255.setOnClickListener(null);
    view7f080255 = null;
    view7f08023e.setOnClickListener(null);
    view7f08023e = null;
    view7f080248.setOnClickListener(null);
    view7f080248 = null;
    view7f080251.setOnClickListener(null);
    view7f080251 = null;
  }
}
