/*
 * Connects MyInfoActivity to its layout. It finds the avatar view for myHead and attaches a click
 * listener to each of the four rows, and every listener forwards to onViewClicked, which switches
 * on the view id. unbind removes the listeners and nulls the references, and it can run only once.
 */
package com.dalronex.light.ui.activity.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.circle.RcImageViewNatif;
import com.dalronex.light.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  private View rlHeadView;

  private View changePasswordView;

  private View cancelView;

  private View tvExitView;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing or the view is not an
    // RcImageViewNatif.
    target.myHead = Utils.findRequiredViewAsType(source, R.id.my_head, "field 'myHead'", RcImageViewNatif.class);
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    rlHeadView = view;
    // The debouncing listener suppresses quick repeat clicks, so one tap does not start the same
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Change_Password, "method 'onViewClicked'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHead = null;

    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
