/*
 * Lists per-date chart entries that show the power value, with the divider hidden on the last row.
 */
package com.dalronex.light.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.message.MessageChartBean;

import java.util.ArrayList;

public class ChartPowerListAdapter extends BaseQuickAdapter<MessageChartBean, BaseViewHolder> {
    /**
     * Refers to the constructor's list for the last-row test. If null was passed it stays empty,
     * size() - 1 is -1, and no divider is hidden.
     */
    private ArrayList<MessageChartBean> dataList = new ArrayList<>();

    public ChartPowerListAdapter(int layoutResId, ArrayList<MessageChartBean> data) {
        super(layoutResId, data);
        if (data != null) {
            dataList = data;
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageChartBean messageChartBean) {
        int position = baseViewHolder.getLayoutPosition();

        if (position == dataList.size() - 1) {
            baseViewHolder.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }
        baseViewHolder.setText(R.id.tv_chart_date, messageChartBean.getDate());
        // Writes the raw power number as text into the total column, with no unit added.
        baseViewHolder.setText(R.id.tv_chart_total, String.valueOf(messageChartBean.getPower()));
    }
}
