/*
 * Binds the area list's RecyclerView into the activity's rvArea field and sets it back to null on
 * unbind. The view is found under the window's decor view unless a root is given, and the lookup
 * fails if the view is missing or is not a RecyclerView.
 */
package com.dalronex.light.ui.activity.area;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class AreaListActivity_ViewBinding implements Unbinder {
    private AreaListActivity target;

    public AreaListActivity_ViewBinding(AreaListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AreaListActivity_ViewBinding(AreaListActivity target, View source) {
        this.target = target;

        target.rvArea = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rvArea'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AreaListActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // the field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvArea = null;
    }
}
