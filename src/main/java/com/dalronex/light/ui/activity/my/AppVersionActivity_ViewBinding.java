/*
 * Binds AppVersionActivity's language label, push switch and update dot to its fields. Clicks on
 * the test, language and version rows go to onViewClicked through debounced listeners. The row
 * views are kept only so that unbind can detach their listeners. unbind runs once, clearing the
 * fields and listeners so the views no longer hold the activity.
 */
package com.dalronex.light.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class AppVersionActivity_ViewBinding implements Unbinder {
  private AppVersionActivity target;

  private View testView;

  private View langView;

  private View appVersionView;

  public AppVersionActivity_ViewBinding(AppVersionActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public AppVersionActivity_ViewBinding(final AppVersionActivity target, View source) {
    this.target = target;

    View view;
    target.tvLang = Utils.findRequiredViewAsType(source, R.id.tv_lang, "field 'tvLang'", TextView.class);
    // The switch is only bound here; its click listener is set in the activity's initView, not
    // through this binding.
    target.switchingPushNotification = Utils.findRequiredViewAsType(source, R.id.switching_push_notification, "field 'switchingPushNotification'", SwitchCompat.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_test, "method 'onViewClicked'");
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lang, "method 'onViewClicked'");
    langView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app_version, "method 'onViewClicked'");
    appVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AppVersionActivity target = this.target;
    // Throws on a repeated unbind because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLang = null;
    target.switchingPushNotification = null;
    target.ivDot = null;

    // Detaching each listener removes the inner classes' references to the activity.
    testView.setOnClickListener(null);
    testView = null;
    langView.setOnClickListener(null);
    langView = null;
    appVersionView.setOnClickListener(null);
    appVersionView = null;
  }
}
