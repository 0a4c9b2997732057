/*
 * Wraps the item_guide_lamps_select layout, whose root is a LinearLayout, and exposes its
 * checkbox, image view and two text views as final fields. Either inflate overload builds the view
 * tree from the layout and hands the new root to bind. bind can also be called directly on a view
 * that already holds this layout. It looks up each child by id and then calls the private
 * constructor, so an instance exists only when every view was found.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ItemGuideLampsSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox checkLamp;
    @NonNull
    public final ImageView ivLampType;
    @NonNull
    public final TextView tvLampId;
    @NonNull
    public final TextView tvLampName;

    private ItemGuideLampsSelectBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkLamp, @NonNull ImageView ivLampType, @NonNull TextView tvLampId, @NonNull TextView tvLampName) {
        this.rootView = rootView;
        this.checkLamp = checkLamp;
        this.ivLampType = ivLampType;
        this.tvLampId = tvLampId;
        this.tvLampName = tvLampName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGuideLampsSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGuideLampsSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for that container, while false
        // keeps the root detached until the explicit addView below; with attachToParent true and a
        // null parent, addView throws.
        View root = inflater.inflate(R.layout.item_guide_lamps_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGuideLampsSelectBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            // Lookups run in field order. For a layout lacking both tv_lamp_id and tv_lamp_name,
            // the exception names tv_lamp_id, the first one reached.
            id = R.id.check_lamp;
            CheckBox checkLamp = ViewBindings.findChildViewById(rootView, id);
            if (checkLamp == null) {
                break missingId;
            }

            id = R.id.iv_lamp_type;
            ImageView ivLampType = ViewBindings.findChildViewById(rootView, id);
            if (ivLampType == null) {
                break missingId;
            }

            id = R.id.tv_lamp_id;
            TextView tvLampId = ViewBindings.findChildViewById(rootView, id);
            if (tvLampId == null) {
                break missingId;
            }

            id = R.id.tv_lamp_name;
            TextView tvLampName = ViewBindings.findChildViewById(rootView, id);
            if (tvLampName == null) {
                break missingId;
            }

            return new ItemGuideLampsSelectBinding((LinearLayout) rootView, checkLamp, ivLampType,
                    tvLampId, tvLampName);
        }
        // id still holds the lookup that failed, and getResourceName turns it into the
        // package:id/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
