/*
 * Connects AppAboutActivity's layout to the activity. The constructor assigns the three display
 * fields by id and attaches a debounced click listener to each of five rows. All five listeners
 * forward to onViewClicked, which tells them apart by view id. Each clickable view is kept in its
 * own field only so that unbind can detach its listener. unbind may run once; it sets the
 * activity's fields and the listeners to null so the views stop referring to the activity.
 */
package com.dalronex.light.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class AppAboutActivity_ViewBinding implements Unbinder {
  private AppAboutActivity target;

  private View appVersionView;

  private View agreementView;

  private View privacyView;

  private View checkView;

  private View versionView;

  public AppAboutActivity_ViewBinding(AppAboutActivity target) {
    // Uses the decor view as the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AppAboutActivity_ViewBinding(final AppAboutActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here, with the quoted field name in the
    // message, instead of leaving a null field to fail later.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'tvVersionName'", TextView.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'ivDot'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_app_ver, "field 'ivArrow'", ImageView.class);
    // These rows have no field in the activity; they are looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.rl_app_version, "method 'onViewClicked'");
    appVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement, "method 'onViewClicked'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onViewClicked'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_version, "method 'onViewClicked'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AppAboutActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionName = null;
    target.ivDot = null;
    target.ivArrow = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    appVersionView.setOnClickListener(null);
    appVersionView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    versionView.setOnClickListener(null);
    versionView = null;
  }
}
