/*
 * Binds the item_lamp_modes layout, whose RelativeLayout root also serves as the rlMode field, and
 * exposes three image views and a text view. inflate creates the view tree from the layout and
 * passes it to bind. bind resolves each child by id, stops at the first absent one with a
 * NullPointerException that names it, and otherwise calls the private constructor. The fields are
 * final and set once, so callers read the views straight from the binding instead of searching the
 * tree again.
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

public final class ItemLampModesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivModeEdit;
    @NonNull
    public final ImageView ivModeTip;
    @NonNull
    public final ImageView ivModesIcon;
    /**
     * This is the same object that getRoot returns, because bind fills it by casting the root
     * rather than by a lookup.
     */
    @NonNull
    public final RelativeLayout rlMode;
    @NonNull
    public final TextView tvModeName;

    private ItemLampModesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivModeEdit, @NonNull ImageView ivModeTip, @NonNull ImageView ivModesIcon, @NonNull RelativeLayout rlMode, @NonNull TextView tvModeName) {
        this.rootView = rootView;
        this.ivModeEdit = ivModeEdit;
        this.ivModeTip = ivModeTip;
        this.ivModesIcon = ivModesIcon;
        this.rlMode = rlMode;
        this.tvModeName = tvModeName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLampModesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLampModesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created unattached so that the attachToParent flag alone decides whether it
        // joins parent; a true flag with a null parent fails on addView.
        View root = inflater.inflate(R.layout.item_lamp_modes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLampModesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.iv_mode_edit;
            ImageView ivModeEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivModeEdit == null) {
                break missingId;
            }

            id = R.id.iv_mode_tip;
            ImageView ivModeTip = ViewBindings.findChildViewById(rootView, id);
            if (ivModeTip == null) {
                break missingId;
            }

            id = R.id.iv_modes_icon;
            ImageView ivModesIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivModesIcon == null) {
                break missingId;
            }

            // rlMode is the root view itself, so it is taken by casting rootView instead of by a
            // child lookup. This step never leaves the block through the missing-id exit.
            RelativeLayout rlMode = (RelativeLayout) rootView;

            id = R.id.tv_mode_name;
            TextView tvModeName = ViewBindings.findChildViewById(rootView, id);
            if (tvModeName == null) {
                break missingId;
            }

            return new ItemLampModesBinding((RelativeLayout) rootView, ivModeEdit, ivModeTip,
                    ivModesIcon, rlMode, tvModeName);
        }
        // For example, if iv_mode_tip is absent, id holds R.id.iv_mode_tip here, iv_modes_icon and
        // tv_mode_name are never checked, and the message names iv_mode_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
