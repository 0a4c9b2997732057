/*
 * Binds a list to a RecyclerView. onCreateViewHolder inflates the layout that getItemLayoutId
 * picks for the view type and attaches tap and long-press handlers. onBindViewHolder passes the
 * item at each position to convert, and getItemCount treats a null list as empty. The handlers
 * read mOnItemClickListener at tap time, so a listener set after rows exist still receives their
 * taps.
 */
package com.dalronex.light.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list whose rows are filled by convert; a row tap or long press
 * goes to the OnItemClickListener with the row's item and position.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Layout of the rows of the given view type.
     */
    protected abstract int getItemLayoutId(int viewType);

    protected abstract void convert(ViewHolder holder, T t);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(v -> {
            // The position is looked up when the tap happens, not when the holder is created,
            // because the holder is reused for other rows; NO_POSITION, which RecyclerView reports
            // while the holder has no current row, is ignored.
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
            }
        });
        itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
            }
            // Without a listener the long press is not consumed, so the view's default long-press
            // handling still runs.
            return false;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, Object o, int position);

        boolean onItemLongClick(ViewGroup parent, View view, Object o, int position);
    }
}
