/*
 * Renders a list of device name strings and highlights the row whose layout position equals the
 * selectPosition given at construction. The divider is hidden on the last row, and taps on the
 * name go to the adapter's child-click listener.
 */
package com.dalronex.light.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.utils.LogUtils;

import java.util.ArrayList;

public class ChartDeviceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime, so changing the highlighted row needs a new adapter.
     */
    private final int selectPosition;
    private static final String TAG = "tzz_ChartDeviceAdapter";
    /**
     * Refers to the list passed to super. With null input it stays empty, size() - 1 is -1, and
     * every row keeps its divider.
     */
    private ArrayList<String> dataList = new ArrayList<>();

    public ChartDeviceAdapter(int layoutResId, int selectPos, ArrayList<String> data) {
        super(layoutResId, data);
        if (data != null) {
            dataList = data;
        }
        selectPosition = selectPos;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        int position = baseViewHolder.getLayoutPosition();
        if (position == dataList.size() - 1) {
            baseViewHolder.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }
        LinearLayout linearLayout = baseViewHolder.getView(R.id.ll_area_item);
        TextView pTitle = baseViewHolder.getView(R.id.tv_project_name);
        // Both branches set the background and text colour, so recycled holders drop a stale
        // highlight.
        if (position == selectPosition) {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.project_bubble_select_bg, null));
            pTitle.setTextColor(mContext.getResources().getColor(R.color.bubble_text_select, null));
            LogUtils.v(TAG, "设置背景色的选中设备：" + s);
        } else {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.project_bubble_bg, null));
            pTitle.setTextColor(mContext.getResources().getColor(R.color.item_title, null));
        }
        baseViewHolder.setText(R.id.tv_project_name, s);
        // Registers the name view so taps reach the host's OnItemChildClickListener with this
        // row's position.
        baseViewHolder.addOnClickListener(R.id.tv_project_name);
    }
}
