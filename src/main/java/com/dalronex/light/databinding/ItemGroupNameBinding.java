/*
 * Inflates a list item layout whose LinearLayout root wraps a single GroupTextView and binds that
 * view as tvGroupName. The three-argument inflate can size the item from a parent container
 * without attaching it. bind can also wrap a root of this layout that was inflated earlier.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.GroupTextView;

public final class ItemGroupNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GroupTextView tvGroupName;

    private ItemGroupNameBinding(@NonNull LinearLayout rootView,
            @NonNull GroupTextView tvGroupName) {
        this.rootView = rootView;
        this.tvGroupName = tvGroupName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false gives the item layout params from the parent,
        // while leaving the actual adding to the caller.
        View root = inflater.inflate(R.layout.item_group_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupNameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_group_name;
            GroupTextView tvGroupName = rootView.findViewById(id);
            if (tvGroupName == null) {
                break missingId;
            }

            // Succeeds only if tv_group_name was found and the root is a LinearLayout.
            return new ItemGroupNameBinding((LinearLayout) rootView, tvGroupName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
