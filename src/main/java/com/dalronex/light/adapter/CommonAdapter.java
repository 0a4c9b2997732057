/*
 * Gives every row one layout: getItemLayoutId ignores the view type and returns the id fixed in
 * the constructor, so subclasses only implement convert.
 */
package com.dalronex.light.adapter;

import android.content.Context;

import java.util.List;

/**
 * MultiItemTypeAdapter whose rows all use one layout.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return mLayoutId;
    }
}
