/*
 * Connects LogoutActivity's logout view to its onViewClicked handler and disconnects it again. No
 * view is stored on the activity. Only this class keeps the view, so unbind can clear its
 * listener.
 */
package com.dalronex.light.ui.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

/**
 * @Description LogoutActivity
 */
public class LogoutActivity_ViewBinding implements Unbinder {
    private LogoutActivity target;

    private View logoutView;

    public LogoutActivity_ViewBinding(LogoutActivity target) {
        // The window's decor view is used as the search root when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
        this.target = target;

                View view;
                // Throws if the layout has no view with the logout id.
                view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
                logoutView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked();
                    }
                });
    }

    @Override
    public void unbind() {
        LogoutActivity target = this.target;
        // unbind can run only once. target becomes null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

                logoutView.setOnClickListener(null);
                logoutView = null;
    }
}
