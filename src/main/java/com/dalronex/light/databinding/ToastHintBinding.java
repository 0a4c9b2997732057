/*
 * Binds the toast hint layout, a RelativeLayout root holding one TextView found by the platform's
 * message id. inflate always ends in bind, which returns a binding with that text view, or throws
 * if it is absent.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

/**
 * toast 气泡提示
 */
public final class ToastHintBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView message;

    private ToastHintBinding(@NonNull RelativeLayout rootView, @NonNull TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Attach is false so the inflater returns the RelativeLayout root, and the root is added
        // to a non-null parent only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.toast_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastHintBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            // This is the framework id android.R.id.message, not an app id, so the layout's text
            // view must use that platform id for the lookup to find it.
            id = android.R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a layout with another root type throws
            // ClassCastException.
            return new ToastHintBinding((RelativeLayout) rootView, message);
        }
        // With only one lookup in the block, a break here always means the message view was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
