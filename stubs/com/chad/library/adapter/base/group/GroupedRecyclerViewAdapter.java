/*
 * Lays out groups, each an optional header, its children and an optional footer, as one flat
 * RecyclerView list. The per-group counts are cached as {hasHeader, childrenCount, hasFooter} and
 * rebuilt lazily: the constructor's observer marks the cache stale on any change, insert, remove
 * or move notification. Until then, notifyChildrenInserted and notifyChildrenRemoved can compare
 * the cached count with the group's new count to announce only the changed range. getItemViewType
 * records each view type's kind so that onCreateViewHolder can pick the header, child or footer
 * layout; a type it has not yet seen falls back to the header layout. Child clicks look up the
 * holder's current position, so they still report the right group and child after rows move.
 */
package com.chad.library.adapter.base.group;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for this app's grouped adapter (a GroupedRecyclerViewAdapter-style API placed in this
 * package): subclasses describe groups (optional header, children, optional footer) and the
 * adapter lays them out as one flat list. The group structure is cached and rebuilt after any
 * notify, so notifyChildrenInserted/Removed can announce the range a group's children take.
 * Header rows use getHeaderViewType(group) as their view type; layouts are asked for by view type.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseGroupHolder> {

    public static final int TYPE_HEADER = 0x7f7f0001;
    public static final int TYPE_FOOTER = 0x7f7f0002;
    public static final int TYPE_CHILD = 0x7f7f0003;

    protected Context mContext;
    private final List<int[]> mStructures = new ArrayList<>(); // {hasHeader, childrenCount, hasFooter}
    private boolean mStructureDirty = true;
    private final SparseIntArray mKindOfViewType = new SparseIntArray();
    private OnChildClickListener mOnChildClickListener;
    private OnChildLongClickListener mOnChildLongClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mStructureDirty = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mStructureDirty = true;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mStructureDirty = true;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mStructureDirty = true;
            }
        });
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseGroupHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseGroupHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseGroupHolder holder, int groupPosition, int childPosition);

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    // ---- structure ----

    private List<int[]> structures() {
        if (mStructureDirty) {
            mStructures.clear();
            for (int g = 0; g < getGroupCount(); g++) {
                mStructures.add(new int[]{hasHeader(g) ? 1 : 0, getChildrenCount(g), hasFooter(g) ? 1 : 0});
            }
            mStructureDirty = false;
        }
        return mStructures;
    }

    private static int size(int[] s) {
        return s[0] + s[1] + s[2];
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int[] s : structures()) {
            count += size(s);
        }
        return count;
    }

    /** Group of a flat position and its place in the group: {group, kind, childPosition}. */
    private int[] locate(int position) {
        List<int[]> list = structures();
        int start = 0;
        for (int g = 0; g < list.size() && position >= 0; g++) {
            int[] s = list.get(g);
            if (position < start + size(s)) {
                int offset = position - start;
                if (s[0] == 1 && offset == 0) {
                    return new int[]{g, TYPE_HEADER, -1};
                }
                offset -= s[0];
                if (offset < s[1]) {
                    return new int[]{g, TYPE_CHILD, offset};
                }
                return new int[]{g, TYPE_FOOTER, -1};
            }
            start += size(s);
        }
        return new int[]{-1, -1, -1};
    }

    /** TYPE_HEADER, TYPE_CHILD or TYPE_FOOTER for a flat position (-1 if out of range). */
    public int judgeType(int position) {
        return locate(position)[1];
    }

    private int groupStart(int groupPosition) {
        List<int[]> list = structures();
        int start = 0;
        for (int g = 0; g < groupPosition && g < list.size(); g++) {
            start += size(list.get(g));
        }
        return start;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        int viewType = at[1] == TYPE_HEADER ? getHeaderViewType(at[0]) : at[1];
        mKindOfViewType.put(viewType, at[1]);
        return viewType;
    }

    @Override
    public BaseGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int kind = mKindOfViewType.get(viewType, TYPE_HEADER);
        int layout = kind == TYPE_CHILD ? getChildLayout(viewType)
                : kind == TYPE_FOOTER ? getFooterLayout(viewType) : getHeaderLayout(viewType);
        View view = layout == 0 ? new View(parent.getContext())
                : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new BaseGroupHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseGroupHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, at[0]);
        } else if (at[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, at[0]);
        } else if (at[1] == TYPE_CHILD) {
            holder.itemView.setOnClickListener(v -> {
                int[] now = locate(holder.getAdapterPosition());
                if (mOnChildClickListener != null && now[1] == TYPE_CHILD) {
                    mOnChildClickListener.onChildClick(this, holder, now[0], now[2]);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                int[] now = locate(holder.getAdapterPosition());
                if (mOnChildLongClickListener != null && now[1] == TYPE_CHILD) {
                    mOnChildLongClickListener.onChildLongClick(this, holder, now[0], now[2]);
                    return true;
                }
                return false;
            });
            onBindChildViewHolder(holder, at[0], at[2]);
        }
    }

    // ---- notifying ----

    public void notifyDataChanged() {
        mStructureDirty = true;
        notifyDataSetChanged();
    }

    /** Announces the children a group now has (the group's count was 0 before). */
    public void notifyChildrenInserted(int groupPosition) {
        if (mStructureDirty || groupPosition >= mStructures.size()) {
            notifyDataChanged();
            return;
        }
        int[] s = mStructures.get(groupPosition);
        int start = groupStart(groupPosition) + s[0] + s[1];
        int count = getChildrenCount(groupPosition) - s[1];
        if (count > 0) {
            notifyItemRangeInserted(start, count);
        }
    }

    /** Announces that a group's children (as last laid out) are gone. */
    public void notifyChildrenRemoved(int groupPosition) {
        if (mStructureDirty || groupPosition >= mStructures.size()) {
            notifyDataChanged();
            return;
        }
        int[] s = mStructures.get(groupPosition);
        int start = groupStart(groupPosition) + s[0];
        int count = s[1] - getChildrenCount(groupPosition);
        if (count > 0) {
            notifyItemRangeRemoved(start + s[1] - count, count);
        }
    }

    // ---- listeners ----

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public void setOnChildLongClickListener(OnChildLongClickListener listener) {
        mOnChildLongClickListener = listener;
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseGroupHolder holder, int groupPosition, int childPosition);
    }

    public interface OnChildLongClickListener {
        void onChildLongClick(GroupedRecyclerViewAdapter adapter, BaseGroupHolder holder, int groupPosition, int childPosition);
    }
}
