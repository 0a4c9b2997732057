/*
 * Binds TempSceneEditActivity's rv_data RecyclerView field to the layout, failing if that view is
 * missing or has the wrong type. unbind clears the field again and may run only once.
 */
package com.dalronex.light.ui.activity.scenes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class TempSceneEditActivity_ViewBinding implements Unbinder {
  private TempSceneEditActivity target;

  public TempSceneEditActivity_ViewBinding(TempSceneEditActivity target) {
    // Uses the decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TempSceneEditActivity_ViewBinding(TempSceneEditActivity target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TempSceneEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
  }
}
