/*
 * Binds ChangePasswordActivity's views and click handler, and removes them again. The constructor
 * looks up the three password fields and the next button in the source view and stores them on the
 * activity's fields. It routes clicks on the button to onViewClicked. unbind reverses this, so the
 * activity and its views no longer reference each other.
 */
package com.dalronex.light.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * @Description ChangePasswordActivity
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View tvNextView;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // Without an explicit source view, the window's decor view is searched, which contains the
        // activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

                // findRequiredViewAsType throws if the id is missing from the layout or the view
                // has the wrong type. The quoted text names the field in that error message.
                target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", SuperDialogEditText.class);
                target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", SuperDialogEditText.class);
                target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", SuperDialogEditText.class);
                View view;
                view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
                target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
                tvNextView = view;
                // The debouncing listener drops rapid repeated taps, so a double tap does not
                // submit twice.
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked();
                    }
                });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

                target.oldPassword = null;
                target.newPassword = null;
                target.confirmPassword = null;
                target.tvNext = null;

                tvNextView.setOnClickListener(null);
                tvNextView = null;
    }
}
