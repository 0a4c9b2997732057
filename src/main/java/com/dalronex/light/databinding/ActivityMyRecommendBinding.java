/*
 * Binds the activity_my_recommend layout: a LinearLayout root holding an ImageView and a TextView.
 * The inflate overloads inflate the layout and pass it to bind, which resolves both ids in order
 * and throws if either is missing.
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

public final class ActivityMyRecommendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView tvNext;

    private ActivityMyRecommendBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
            @NonNull TextView tvNext) {
        this.rootView = rootView;
        this.image = image;
        this.tvNext = tvNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; attachToParent true adds the root to parent
        // afterwards, so it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyRecommendBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // image is checked before tv_next, so if both are absent the error names image.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            // The cast requires the root view to be a LinearLayout.
            return new ActivityMyRecommendBinding((LinearLayout) rootView, image, tvNext);
        }
        // Reached only through a break, when id holds whichever lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
