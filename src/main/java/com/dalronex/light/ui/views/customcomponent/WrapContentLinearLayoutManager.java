package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.utils.LogUtils;

/**
 * LinearLayoutManager that survives RecyclerView's "Inconsistency detected" error, raised when
 * a list is changed without the matching notify call: that layout pass is skipped and logged.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "tzz_WrapContentLinearLayoutManager";

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e(TAG, "onLayoutChildren:" + e.getMessage());
        }
    }
}
