/*
 * Binds the Wi-Fi list item layout to typed fields: a signal image, the network name text and a
 * divider line under a root LinearLayout. inflate creates the views and passes them to bind. bind
 * checks the three ids in order and either returns a full binding or throws naming the first one
 * that is absent.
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

/**
 * 选择WiFi
 */
public final class ItemWifiListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivWifiSignal;

    @NonNull
    public final TextView tvWifiName;

    @NonNull
    public final View viewLine;

    /**
     * Private, so instances come only from bind, after every child has been found.
     */
    private ItemWifiListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWifiSignal,
                                @NonNull TextView tvWifiName, @NonNull View viewLine) {
        this.rootView = rootView;
        this.ivWifiSignal = ivWifiSignal;
        this.tvWifiName = tvWifiName;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWifiListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWifiListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Attach is false here even when attachToParent is true. The inflater then returns the
        // item root instead of parent, and the root is added to parent afterwards. That call needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_wifi_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWifiListBinding bind(@NonNull View rootView) {

        int id;
        // Breaking out of this label skips the constructor and reaches the error path with id
        // still set to the failed lookup.
        missingId:
        {
            id = R.id.iv_wifi_signal;
            ImageView ivWifiSignal = ViewBindings.findChildViewById(rootView, id);
            if (ivWifiSignal == null) {
                break missingId;
            }

            id = R.id.tv_wifi_name;
            TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiName == null) {
                break missingId;
            }

            // The divider is typed as plain View, so the lookup accepts any view class with this
            // id.
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException if the layout's top
            // element is another type.
            return new ItemWifiListBinding((LinearLayout) rootView, ivWifiSignal, tvWifiName, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
