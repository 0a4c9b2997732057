/*
 * Binds the fragment's rvData field to the rv_data recycler view in the given root and clears it
 * on unbind; a second unbind throws IllegalStateException because the first call nulls the target
 * reference.
 */
package com.dalronex.light.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;

/**
 * 储能电源的按键场景绑定
 */
public class EnergySceneFragment_ViewBinding implements Unbinder {
    private EnergySceneFragment target;

    public EnergySceneFragment_ViewBinding(EnergySceneFragment target, View source) {
        this.target = target;

        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        EnergySceneFragment t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        t.rvData = null;
    }
}
