/*
 * Inflates the project-sensor fragment layout and returns a binding holding the RelativeLayout
 * root and its rvGroupLamps list. bind is the single point that validates the tree. Both inflate
 * paths, and any caller binding an already inflated view, therefore get the same check.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;

public final class FragmentProjectSensorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomRecyclerView rvGroupLamps;

    private FragmentProjectSensorBinding(@NonNull RelativeLayout rootView,
            @NonNull CustomRecyclerView rvGroupLamps) {
        this.rootView = rootView;
        this.rvGroupLamps = rvGroupLamps;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProjectSensorBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflation with no parent and no attaching, so the caller is
        // responsible for placing getRoot() into a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProjectSensorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_project_sensor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProjectSensorBinding bind(@NonNull View rootView) {
        // With one lookup the labelled block has a single exit: success returns a binding, and a
        // null result falls through to the throw.
        int id;
        missingId: {
            id = R.id.rv_group_lamps;
            CustomRecyclerView rvGroupLamps = rootView.findViewById(id);
            if (rvGroupLamps == null) {
                break missingId;
            }

            return new FragmentProjectSensorBinding((RelativeLayout) rootView, rvGroupLamps);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers receive either a complete binding or no
        // binding at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
