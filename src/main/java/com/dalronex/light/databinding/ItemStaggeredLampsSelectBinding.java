/*
 * Binds the lamp-selection item layout to typed fields. Both inflate overloads end in bind, which
 * finds the lamp type image, the SwitchWiper and the lamp name text below the root. It then builds
 * the binding, and getRoot returns the root LinearLayout. A missing child makes bind throw, so a
 * binding never holds a null view.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.SwitchWiper;

/**
 * 瀑布流 灯的选择 布局
 */
public final class ItemStaggeredLampsSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLampType;

    /**
     * Refers to the same object as rootView, because bind casts the root itself instead of
     * searching for a child with this id.
     */
    @NonNull
    public final LinearLayout llItemRoot;

    @NonNull
    public final SwitchWiper switchWiper;

    @NonNull
    public final TextView tvLampName;

    private ItemStaggeredLampsSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLampType,
                                            @NonNull LinearLayout llItemRoot, @NonNull SwitchWiper switchWiper, @NonNull TextView tvLampName) {
        this.rootView = rootView;
        this.ivLampType = ivLampType;
        this.llItemRoot = llItemRoot;
        this.switchWiper = switchWiper;
        this.tvLampName = tvLampName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStaggeredLampsSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStaggeredLampsSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Passing parent with attach false lets the root's layout params be built for parent,
        // while the call still returns the item root that bind needs. Adding to parent then
        // happens by hand, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_staggered_lamps_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStaggeredLampsSelectBinding bind(@NonNull View rootView) {

        int id;
        // Each step writes its id before the lookup, so breaking out leaves id holding the first
        // view that was not found.
        missingId:
        {
            id = R.id.iv_lamp_type;
            ImageView ivLampType = ViewBindings.findChildViewById(rootView, id);
            if (ivLampType == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            LinearLayout llItemRoot = (LinearLayout) rootView;

            id = R.id.switch_wiper;
            SwitchWiper switchWiper = ViewBindings.findChildViewById(rootView, id);
            if (switchWiper == null) {
                break missingId;
            }

            id = R.id.tv_lamp_name;
            TextView tvLampName = ViewBindings.findChildViewById(rootView, id);
            if (tvLampName == null) {
                break missingId;
            }

            return new ItemStaggeredLampsSelectBinding((LinearLayout) rootView, ivLampType, llItemRoot, switchWiper,
                    tvLampName);
        }
        // getResourceName yields the full package:type/entry form, which is what the error message
        // shows.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
