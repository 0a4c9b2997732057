package com.chad.library.adapter.base.group;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the holder of this app's grouped adapter (GroupedRecyclerViewAdapter): caches the
 * views looked up by id.
 */
public class BaseGroupHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseGroupHolder(View itemView) {
        super(itemView);
    }

    /**
     * The holder's position in the RecyclerView's adapter, named as the app calls it (RecyclerView
     * 1.1.0's ViewHolder only has getAdapterPosition, which gives the same position).
     */
    public int getAbsoluteAdapterPosition() {
        return getAdapterPosition();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseGroupHolder setText(int viewId, String text) {
        TextView view = get(viewId);
        view.setText(text);
        return this;
    }
}
