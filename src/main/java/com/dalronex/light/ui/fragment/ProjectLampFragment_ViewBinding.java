/*
 * Binds the single recycler view with id rv_group_lamps into ProjectLampFragment, failing at
 * construction if that id is absent. unbind clears the field once, and a second call throws
 * because target is already null.
 */
package com.dalronex.light.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;

public class ProjectLampFragment_ViewBinding implements Unbinder {
    private ProjectLampFragment target;

    public ProjectLampFragment_ViewBinding(final ProjectLampFragment target, View source) {
        this.target = target;

        target.rvGroupLamps = Utils.findRequiredViewAsType(source, R.id.rv_group_lamps, "field 'rvGroupLamps'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        ProjectLampFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGroupLamps = null;
    }
}
