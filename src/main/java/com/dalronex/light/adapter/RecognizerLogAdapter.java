/*
 * Shows one tab per month with its description, marking the selected month with a line image; taps
 * on the row root reach the adapter's child-click listener.
 */
package com.dalronex.light.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.identify.RecognizerLogMonth;

import java.util.ArrayList;

public class RecognizerLogAdapter extends BaseQuickAdapter<RecognizerLogMonth, BaseViewHolder> {

    public RecognizerLogAdapter(int layoutResId, ArrayList<RecognizerLogMonth> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecognizerLogMonth item) {
        TextView tvName = helper.getView(R.id.tv_month_name);
        ImageView view = helper.getView(R.id.iv_line);

        tvName.setText(item.getMonthDesc());
        // Both branches set visibility so a recycled tab shows the line only when its own month is
        // selected.
        if (item.isSelect()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.rl_root);
    }
}
