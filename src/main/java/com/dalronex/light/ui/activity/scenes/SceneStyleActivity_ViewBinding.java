/*
 * Connects SceneStyleActivity's annotated fields and next-button handler to the inflated layout.
 * The constructor looks up each view by id under source and assigns it to the activity;
 * findRequiredViewAsType fails if a view is missing or has the wrong type. It also wires tv_next
 * to onViewClicked. unbind clears those fields and the click listener, and it may be called only
 * once.
 */
package com.dalronex.light.ui.activity.scenes;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.banner.Banner;
import com.dalronex.light.R;

import scut.carson_ho.diy_view.SuperEditText;

public class SceneStyleActivity_ViewBinding implements Unbinder {
  private SceneStyleActivity target;

  private View tvNextView;

  public SceneStyleActivity_ViewBinding(SceneStyleActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SceneStyleActivity_ViewBinding(final SceneStyleActivity target, View source) {
    this.target = target;

    target.rlAuto = Utils.findRequiredViewAsType(source, R.id.rl_auto, "field 'rlAuto'", RelativeLayout.class);
    target.rlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'rlTemp'", RelativeLayout.class);
    target.tvSceneName1 = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName1'", SuperEditText.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon1'", ImageView.class);
    target.tvSceneName2 = Utils.findRequiredViewAsType(source, R.id.tv_scene_name2, "field 'tvSceneName2'", SuperEditText.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    View view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so rapid
    // taps don't start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SceneStyleActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAuto = null;
    target.rlTemp = null;
    target.tvSceneName1 = null;
    target.ivIcon1 = null;
    target.tvSceneName2 = null;
    target.ivIcon2 = null;
    target.banner = null;

    // The listener captured target, so removing it drops that reference along with the view.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
