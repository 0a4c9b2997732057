/*
 * Binds the fragment_map1 layout, which exposes no child views, so the binding holds only its
 * root. inflate inflates the layout detached, attaches it only on request and passes the root to
 * bind, which checks it for null and casts it to RelativeLayout.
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

/**
 * A viewbinding for {@link R.layout#fragment_map1}
 * Provides direct reference to the listed view.
 *
 */
public final class FragmentMap1Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private FragmentMap1Binding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMap1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMap1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_map1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no child views to look up, bind only checks the root and never uses the ID-based error
     * path of the other bindings.
     */
    @NonNull
    public static FragmentMap1Binding bind(@NonNull View rootView) {
        // An explicit null check gives a NullPointerException labelled "rootView" instead of a
        // failure later on.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a RelativeLayout.
        return new FragmentMap1Binding((RelativeLayout) rootView);
    }
}
