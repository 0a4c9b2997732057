/*
 * Binds the item_mode_custom layout, whose RelativeLayout root doubles as the rlRoot field, along
 * with two image views and a CircleTextView. inflate builds the view tree and forwards it to bind.
 * bind finds each child by id in field order and either constructs the binding or throws a
 * NullPointerException naming the first absent id. All references are final and filled once per
 * binding.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleTextView;

public final class ItemModeCustomBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivColor;
    @NonNull
    public final ImageView ivColorAdd;
    /**
     * This is the same object as getRoot, filled by casting the root in bind rather than by a
     * lookup.
     */
    @NonNull
    public final RelativeLayout rlRoot;
    /**
     * Typed as CircleTextView, so a view with id tv_mode_color of another class fails at the
     * assignment in bind with a ClassCastException.
     */
    @NonNull
    public final CircleTextView tvModeColor;

    private ItemModeCustomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivColor, @NonNull ImageView ivColorAdd, @NonNull RelativeLayout rlRoot, @NonNull CircleTextView tvModeColor) {
        this.rootView = rootView;
        this.ivColor = ivColor;
        this.ivColorAdd = ivColorAdd;
        this.rlRoot = rlRoot;
        this.tvModeColor = tvModeColor;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModeCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModeCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created unattached so that attachToParent alone decides the addView below;
        // true with a null parent throws there.
        View root = inflater.inflate(R.layout.item_mode_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModeCustomBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.iv_color;
            ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
            if (ivColor == null) {
                break missingId;
            }

            id = R.id.iv_color_add;
            ImageView ivColorAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivColorAdd == null) {
                break missingId;
            }

            // The root itself serves as rlRoot, so no lookup is needed, and this step cannot route
            // to the missing-id exit.
            RelativeLayout rlRoot = (RelativeLayout) rootView;

            id = R.id.tv_mode_color;
            CircleTextView tvModeColor = ViewBindings.findChildViewById(rootView, id);
            if (tvModeColor == null) {
                break missingId;
            }

            return new ItemModeCustomBinding((RelativeLayout) rootView, ivColor, ivColorAdd, rlRoot,
                    tvModeColor);
        }
        // For example, with iv_color present and iv_color_add absent, id holds R.id.iv_color_add,
        // tv_mode_color is never searched, and the message names iv_color_add.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
