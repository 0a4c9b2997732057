/*
 * Both inflate overloads inflate activity_recognizer_log and hand the result to bind, which can
 * also be called directly on a tree inflated elsewhere. bind resolves rv_data, rv_log_date,
 * swipeLayout and tv_no_data in that order and throws naming the first absent id, so a returned
 * binding has all four fields set.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalronex.light.R;

/**
 * Typed references to the views of activity_recognizer_log: two RecyclerViews, a SmartRefreshLayout
 * and the tvNoData label, under a ConstraintLayout root.
 */
public final class ActivityRecognizerLogBinding implements ViewBinding {
    /**
     * Private, and returned through getRoot already typed as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvData;

    @NonNull
    public final RecyclerView rvLogDate;

    /**
     * swipeLayout keeps the camelCase of its id R.id.swipeLayout, unlike the underscore ids looked
     * up around it.
     */
    @NonNull
    public final SmartRefreshLayout swipeLayout;

    @NonNull
    public final TextView tvNoData;

    private ActivityRecognizerLogBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvData,
            @NonNull RecyclerView rvLogDate, @NonNull SmartRefreshLayout swipeLayout, @NonNull TextView tvNoData) {
        this.rootView = rootView;
        this.rvData = rvData;
        this.rvLogDate = rvLogDate;
        this.swipeLayout = swipeLayout;
        this.tvNoData = tvNoData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecognizerLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecognizerLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; with attachToParent true the root is added to parent
        // below, which then must not be null.
        View root = inflater.inflate(R.layout.activity_recognizer_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecognizerLogBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.rv_data;
            RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
            if (rvData == null) {
                break missingId;
            }

            id = R.id.rv_log_date;
            RecyclerView rvLogDate = ViewBindings.findChildViewById(rootView, id);
            if (rvLogDate == null) {
                break missingId;
            }

            // The result is assigned to a SmartRefreshLayout variable, so if the layout declares
            // another class under this id, this line throws ClassCastException instead of breaking
            // out.
            id = R.id.swipeLayout;
            SmartRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the root must be a ConstraintLayout for
            // this cast.
            return new ActivityRecognizerLogBinding((ConstraintLayout) rootView, rvData, rvLogDate, swipeLayout,
                    tvNoData);
        }
        // id still holds the failed lookup, here turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
