/*
 * Binds AutoSceneEditActivity's rvData field to the RecyclerView with id rv_data. When only the
 * activity is given, it searches the window's decor view. unbind nulls the field and the stored
 * target, and calling it twice throws IllegalStateException.
 */
package com.dalronex.light.ui.activity.applyscene;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class AutoSceneEditActivity_ViewBinding implements Unbinder {
    private AutoSceneEditActivity target;

    public AutoSceneEditActivity_ViewBinding(AutoSceneEditActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public AutoSceneEditActivity_ViewBinding(AutoSceneEditActivity target, View source) {
        this.target=target;
         // Throws if rv_data is absent from the layout or is not a RecyclerView.
         target.rvData= Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        AutoSceneEditActivity target=this.target;
        if (target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvData=null;
    }
}
