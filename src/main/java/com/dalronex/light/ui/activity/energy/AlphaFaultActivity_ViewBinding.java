/*
 * Assigns the activity's rvData field from the RecyclerView with id rv_data, and clears it again
 * on unbind.
 */
package com.dalronex.light.ui.activity.energy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class AlphaFaultActivity_ViewBinding implements Unbinder {
  private AlphaFaultActivity target;

  public AlphaFaultActivity_ViewBinding(AlphaFaultActivity target) {
    // With no root given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AlphaFaultActivity_ViewBinding(AlphaFaultActivity target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlphaFaultActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
  }
}
