/*
 * Binds the item_month_name layout, whose RelativeLayout root doubles as rlRoot, plus an image
 * view and a text view. inflate builds the view tree and passes it to bind. bind finds the two
 * children by id and either returns a new binding or throws a NullPointerException naming the
 * first one missing.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ItemMonthNameBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivLine;
    /**
     * This is the same object that getRoot returns; bind sets it by casting the root.
     */
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final TextView tvMonthName;

    private ItemMonthNameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLine, @NonNull RelativeLayout rlRoot, @NonNull TextView tvMonthName) {
        this.rootView = rootView;
        this.ivLine = ivLine;
        this.rlRoot = rlRoot;
        this.tvMonthName = tvMonthName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMonthNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMonthNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent supplies layout params for that container, while false leaves attaching
        // to the explicit addView, which throws when the flag is true and parent is null.
        View root = inflater.inflate(R.layout.item_month_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMonthNameBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.iv_line;
            ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
            if (ivLine == null) {
                break missingId;
            }

            // rlRoot is the root view itself, so it is taken by a cast, not a lookup, and cannot
            // be reported missing.
            RelativeLayout rlRoot = (RelativeLayout) rootView;

            id = R.id.tv_month_name;
            TextView tvMonthName = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthName == null) {
                break missingId;
            }

            return new ItemMonthNameBinding((RelativeLayout) rootView, ivLine, rlRoot, tvMonthName);
        }
        // If iv_line is absent, tv_month_name is never checked, so only iv_line is named even when
        // both are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
