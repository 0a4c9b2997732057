/*
 * Inflates the project-energy fragment layout, whose root is a RelativeLayout, and exposes its
 * single list view rvGroupLamps through a binding whose only other member is that root. Callers
 * use inflate to create the tree, or bind on a tree that already exists. Either way they receive a
 * complete binding or a NullPointerException naming the absent ID.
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

public final class FragmentProjectEnergyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomRecyclerView rvGroupLamps;

    private FragmentProjectEnergyBinding(@NonNull RelativeLayout rootView,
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
    public static FragmentProjectEnergyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProjectEnergyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the root manually below means that, with attachToParent
        // false, the view stays detached and the caller must add getRoot() itself.
        View root = inflater.inflate(R.layout.fragment_project_energy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProjectEnergyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_group_lamps;
            CustomRecyclerView rvGroupLamps = rootView.findViewById(id);
            if (rvGroupLamps == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout, so binding a tree with any other root type fails
            // with ClassCastException.
            return new FragmentProjectEnergyBinding((RelativeLayout) rootView, rvGroupLamps);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
