/*
 * Gives typed access to the one recycler view in the energy scene layout. inflate inflates the
 * layout detached, attaches it only on request and passes the root to bind. bind looks up that
 * child by ID and, once it is found, casts the root to RelativeLayout and builds the binding. If
 * the child is missing, bind throws an exception that names the ID.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;

/**
 * A viewbinding for {@link R.layout#fragment_energy_scene}
 * Provides direct reference to the listed view.
 *
 */
public final class FragmentEnergySceneBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Filled by bind from R.id.rv_data, so it is never null in a constructed binding.
     */
    public final CustomRecyclerView rvData;

    private FragmentEnergySceneBinding(@NonNull RelativeLayout rootView,
            @NonNull CustomRecyclerView rvData) {
        this.rootView = rootView;
        this.rvData = rvData;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEnergySceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEnergySceneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching, so the returned view is the layout root
        // and not the parent.
        View root = inflater.inflate(R.layout.fragment_energy_scene, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEnergySceneBinding bind(@NonNull View rootView) {
        // The current ID is kept so the exception can name the missing view.
        int id;
        // Any break out of this block skips the return and goes to the error path, with id naming
        // the failed lookup.
        missingId: {
            id = R.id.rv_data;
            CustomRecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
            if (rvData == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after the child has been found, and throws
            // ClassCastException for a root of another type.
            return new FragmentEnergySceneBinding((RelativeLayout) rootView, rvData);
        }
        // Turns the numeric ID into its resource name so the message shows the ID's entry name
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
