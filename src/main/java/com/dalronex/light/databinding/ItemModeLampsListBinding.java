/*
 * Inflates a lamp list item and binds a checkbox, a lamp icon, the item's own LinearLayout root
 * under a second name, and the lamp name text. bind resolves three children by ID and reuses
 * rootView for llItemRoot. As a result, only three IDs can ever be reported missing.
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

import com.dalronex.light.R;

public final class ItemModeLampsListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkLamp;

    @NonNull
    public final ImageView ivLampIcon;

    @NonNull
    public final LinearLayout llItemRoot;

    @NonNull
    public final TextView tvLampName;

    private ItemModeLampsListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkLamp,
            @NonNull ImageView ivLampIcon, @NonNull LinearLayout llItemRoot,
            @NonNull TextView tvLampName) {
        this.rootView = rootView;
        this.checkLamp = checkLamp;
        this.ivLampIcon = ivLampIcon;
        this.llItemRoot = llItemRoot;
        this.tvLampName = tvLampName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModeLampsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModeLampsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_mode_lamps_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModeLampsListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The check box is looked up first, so if several children are absent the error names
            // check_lamp.
            id = R.id.check_lamp;
            CheckBox checkLamp = rootView.findViewById(id);
            if (checkLamp == null) {
                break missingId;
            }

            id = R.id.iv_lamp_icon;
            ImageView ivLampIcon = rootView.findViewById(id);
            if (ivLampIcon == null) {
                break missingId;
            }

            // The item root itself serves as llItemRoot.
            LinearLayout llItemRoot = (LinearLayout) rootView;

            // llItemRoot is taken from rootView without a lookup, so it can never trigger the
            // missing-view path. A root that is not a LinearLayout fails on that cast with
            // ClassCastException before tv_lamp_name is checked.
            id = R.id.tv_lamp_name;
            TextView tvLampName = rootView.findViewById(id);
            if (tvLampName == null) {
                break missingId;
            }

            // rootView and llItemRoot are the same object, so getRoot() and llItemRoot return one
            // view, and a listener or layout change set through either affects both.
            return new ItemModeLampsListBinding((LinearLayout) rootView, checkLamp, ivLampIcon,
                    llItemRoot, tvLampName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
