/*
 * Callback for clicks and long clicks on an item, passing its parent, view, data and position.
 */
package com.dalronex.light.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T data, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T data, int position);

}
