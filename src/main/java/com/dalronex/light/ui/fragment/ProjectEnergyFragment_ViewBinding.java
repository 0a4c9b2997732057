/*
 * Binds ProjectEnergyFragment's rvGroupLamps field to the rv_group_lamps view of the given layout.
 * Construction fails if that view is missing or is not a CustomRecyclerView. unbind clears the
 * field and throws if it is called a second time.
 */
package com.dalronex.light.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;

public class ProjectEnergyFragment_ViewBinding implements Unbinder {
    private ProjectEnergyFragment target;

    public ProjectEnergyFragment_ViewBinding(ProjectEnergyFragment target, View source) {
        this.target = target;

        target.rvGroupLamps = Utils.findRequiredViewAsType(source, R.id.rv_group_lamps, "field 'rvGroupLamps'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        ProjectEnergyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGroupLamps = null;
    }
}
