/*
 * Lists energy fault descriptions one per row, with the divider hidden on the last row.
 */
package com.dalronex.light.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.energy.EnergyFaultBean;

import java.util.ArrayList;

public class EnergyFaultAdapter extends BaseQuickAdapter<EnergyFaultBean, BaseViewHolder> {
    /**
     * Refers to the constructor's list for the last-row test. If null was passed it stays empty,
     * so no row hides its divider.
     */
    private ArrayList<EnergyFaultBean> dataList = new ArrayList<>();

    public EnergyFaultAdapter(int layoutResId, ArrayList<EnergyFaultBean> data) {
        super(layoutResId, data);
        if (data != null) {
            dataList = data;
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EnergyFaultBean energyFaultBean) {
        int position = baseViewHolder.getLayoutPosition();
        // With four faults, only layout position 3 hides its divider line.
        if (position == dataList.size() - 1) {
            baseViewHolder.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }
        baseViewHolder.setText(R.id.tv_name, energyFaultBean.getFaultDesc());
    }
}
