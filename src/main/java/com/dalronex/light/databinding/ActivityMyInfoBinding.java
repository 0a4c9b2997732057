/*
 * Holds typed references to the LinearLayout root of activity_my_info and seven views in it, among
 * them an RcImageViewNatif from com.lib.circle. Inflation goes through the inflate overloads into
 * bind. bind checks each id in turn and throws on the first absent one, so any returned binding
 * has every field set.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lib.circle.RcImageViewNatif;
import com.dalronex.light.R;

public final class ActivityMyInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names keep the capital letters of their ids, so Cancel is looked up by R.id.Cancel.
     */
    @NonNull
    public final RelativeLayout Cancel;

    /**
     * ChangePassword comes from the id Change_Password, whose underscore is dropped in the field
     * name, so searching the layout XML for the field name will not find it.
     */
    @NonNull
    public final RelativeLayout ChangePassword;

    @NonNull
    public final ImageView ivArrow1;

    @NonNull
    public final ImageView ivPassword;

    /**
     * myHead is typed to the library view class, so the layout must declare that class or a
     * subclass for my_head.
     */
    @NonNull
    public final RcImageViewNatif myHead;

    @NonNull
    public final RelativeLayout rlHead;

    @NonNull
    public final TextView tvExit;

    private ActivityMyInfoBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout Cancel,
            @NonNull RelativeLayout ChangePassword, @NonNull ImageView ivArrow1, @NonNull ImageView ivPassword,
            @NonNull RcImageViewNatif myHead, @NonNull RelativeLayout rlHead, @NonNull TextView tvExit) {
        this.rootView = rootView;
        this.Cancel = Cancel;
        this.ChangePassword = ChangePassword;
        this.ivArrow1 = ivArrow1;
        this.ivPassword = ivPassword;
        this.myHead = myHead;
        this.rlHead = rlHead;
        this.tvExit = tvExit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is added to parent by hand rather than by the inflater, so bind always receives
        // the inflated root itself; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyInfoBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // If, for example, my_head is missing, id is left at R.id.my_head and the block is
        // abandoned before rl_head and tv_exit are looked up.
        missingId: {
            id = R.id.Cancel;
            RelativeLayout Cancel = ViewBindings.findChildViewById(rootView, id);
            if (Cancel == null) {
                break missingId;
            }

            id = R.id.Change_Password;
            RelativeLayout ChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (ChangePassword == null) {
                break missingId;
            }

            id = R.id.iv_arrow1;
            ImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow1 == null) {
                break missingId;
            }

            id = R.id.iv_password;
            ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
            if (ivPassword == null) {
                break missingId;
            }

            id = R.id.my_head;
            RcImageViewNatif myHead = ViewBindings.findChildViewById(rootView, id);
            if (myHead == null) {
                break missingId;
            }

            id = R.id.rl_head;
            RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
            if (rlHead == null) {
                break missingId;
            }

            id = R.id.tv_exit;
            TextView tvExit = ViewBindings.findChildViewById(rootView, id);
            if (tvExit == null) {
                break missingId;
            }

            // The cast needs the root to be a LinearLayout; any other root type throws
            // ClassCastException here even though every child was found.
            return new ActivityMyInfoBinding((LinearLayout) rootView, Cancel, ChangePassword, ivArrow1, ivPassword,
                    myHead, rlHead, tvExit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
