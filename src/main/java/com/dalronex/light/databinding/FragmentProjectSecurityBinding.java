/*
 * Inflates the project-security fragment layout and binds its single CustomRecyclerView,
 * rvGroupLamps, to a holder whose root is a RelativeLayout. Apart from the layout resource, the
 * steps and the looked-up ID match those of the energy and sensor bindings. The layout is inflated
 * detached, optionally added to the parent, then bound, failing fast if the list is absent.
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

public final class FragmentProjectSecurityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomRecyclerView rvGroupLamps;

    private FragmentProjectSecurityBinding(@NonNull RelativeLayout rootView,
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
    public static FragmentProjectSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to derive layout params from, so the root
        // keeps none until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProjectSecurityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_project_security, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProjectSecurityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_group_lamps;
            CustomRecyclerView rvGroupLamps = rootView.findViewById(id);
            if (rvGroupLamps == null) {
                break missingId;
            }

            return new FragmentProjectSecurityBinding((RelativeLayout) rootView, rvGroupLamps);
        }
        // Only reached after the single lookup failed, so the message always names rv_group_lamps.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
