/*
 * Binds the item_log_detail layout, a LinearLayout containing a RecyclerView and two header text
 * views. inflate creates the view tree and hands it to bind. bind searches for the three children
 * in field order and builds the instance through the private constructor. If any child is absent,
 * bind throws a NullPointerException naming it instead of returning a partial binding.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ItemLogDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * bind only locates this list; nothing in this class sets an adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvData;
    @NonNull
    public final TextView tvHeadDate;
    @NonNull
    public final TextView tvHeadWeek;

    private ItemLogDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvData, @NonNull TextView tvHeadDate, @NonNull TextView tvHeadWeek) {
        this.rootView = rootView;
        this.rvData = rvData;
        this.tvHeadDate = tvHeadDate;
        this.tvHeadWeek = tvHeadWeek;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLogDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is not attached during inflation; attachToParent alone decides the addView
        // below, and a true flag with a null parent throws there.
        View root = inflater.inflate(R.layout.item_log_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLogDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            // rv_data is checked first, so a layout missing the list reports rv_data even if the
            // header views are also absent.
            id = R.id.rv_data;
            RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
            if (rvData == null) {
                break missingId;
            }

            id = R.id.tv_head_date;
            TextView tvHeadDate = ViewBindings.findChildViewById(rootView, id);
            if (tvHeadDate == null) {
                break missingId;
            }

            id = R.id.tv_head_week;
            TextView tvHeadWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvHeadWeek == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all three lookups succeed, so a wrong root
            // type fails here with ClassCastException.
            return new ItemLogDetailBinding((LinearLayout) rootView, rvData, tvHeadDate, tvHeadWeek);
        }
        // id is the last lookup tried, which is the one that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
