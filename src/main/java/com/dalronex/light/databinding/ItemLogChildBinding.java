/*
 * Binds the item_log_child layout: a LinearLayout with three text views and a View named viewLine.
 * Callers get an instance from inflate, which inflates the layout and delegates to bind, or by
 * calling bind on an existing view. bind looks up the four children in field order and fails with
 * a NullPointerException naming the first one that is absent. The fields are final, so a binding
 * keeps the same view references for its whole life.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ItemLogChildBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvChildScene;
    @NonNull
    public final TextView tvChildTime;
    @NonNull
    public final TextView tvChildUser;
    /**
     * Held as plain View, so view_line may be any view class.
     */
    @NonNull
    public final View viewLine;

    private ItemLogChildBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChildScene, @NonNull TextView tvChildTime, @NonNull TextView tvChildUser, @NonNull View viewLine) {
        this.rootView = rootView;
        this.tvChildScene = tvChildScene;
        this.tvChildTime = tvChildTime;
        this.tvChildUser = tvChildUser;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLogChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLogChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root layout params for that container, while false defers
        // attaching to the explicit addView below, which throws if the flag is true and parent is
        // null.
        View root = inflater.inflate(R.layout.item_log_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLogChildBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            // Order matters only for the error. With tv_child_time and view_line both missing, id
            // is left at R.id.tv_child_time and the later lookups are skipped.
            id = R.id.tv_child_scene;
            TextView tvChildScene = ViewBindings.findChildViewById(rootView, id);
            if (tvChildScene == null) {
                break missingId;
            }

            id = R.id.tv_child_time;
            TextView tvChildTime = ViewBindings.findChildViewById(rootView, id);
            if (tvChildTime == null) {
                break missingId;
            }

            id = R.id.tv_child_user;
            TextView tvChildUser = ViewBindings.findChildViewById(rootView, id);
            if (tvChildUser == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a LinearLayout throws
            // ClassCastException only after all four children were found.
            return new ItemLogChildBinding((LinearLayout) rootView, tvChildScene, tvChildTime,
                    tvChildUser, viewLine);
        }
        // getResourceName turns the failing id into package:id/name text for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
