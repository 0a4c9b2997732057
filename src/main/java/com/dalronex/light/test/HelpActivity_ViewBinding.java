/*
 * Binds HelpActivity's linearLayout field to the view with id ll_home_add and clears it again on
 * unbind.
 */
package com.dalronex.light.test;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    public HelpActivity_ViewBinding(HelpActivity target) {
        // With no explicit root, the window's decor view is the view that is searched.
        this(target, target.getWindow().getDecorView());
    }

    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        this.target = target;
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_home_add, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.linearLayout = null;
    }
}
