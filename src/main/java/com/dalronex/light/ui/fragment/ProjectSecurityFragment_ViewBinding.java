/*
 * Binds the rvGroupLamps field of ProjectSecurityFragment to the rv_group_lamps CustomRecyclerView
 * in the supplied root view. A missing or mistyped view throws, and unbind may run only once.
 */
package com.dalronex.light.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;

public class ProjectSecurityFragment_ViewBinding implements Unbinder {
  private ProjectSecurityFragment target;

  /**
   * The source must be the fragment's inflated view, because the lookup searches only beneath it.
   */
  public ProjectSecurityFragment_ViewBinding(ProjectSecurityFragment target, View source) {
    this.target = target;

    target.rvGroupLamps = Utils.findRequiredViewAsType(source, R.id.rv_group_lamps, "field 'rvGroupLamps'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    ProjectSecurityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroupLamps = null;
  }
}
