package com.lib.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's banner module adapter: a RecyclerView.Adapter over one data item per
 * banner page. Subclasses create a page holder and bind a page's data; the Banner asks for pages
 * by their real position (0 .. size-1).
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final List<T> mDatas;

    public BannerAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    /** The data of the page at position. */
    public T getRealData(int position) {
        return mDatas.get(position);
    }

    public int getRealCount() {
        return mDatas.size();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        onBindView(holder, getRealData(position), position, getRealCount());
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    /** Binds data, the page at position of size pages, to holder. */
    public abstract void onBindView(VH holder, T data, int position, int size);
}
