/*
 * Lists Wi-Fi entries with a name and a signal icon, and hides the divider under the last row.
 */
package com.dalronex.light.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;

import java.util.ArrayList;

import scut.carson_ho.diy_view.WifiBean;

public class WifiListAdapter extends BaseQuickAdapter<WifiBean, BaseViewHolder> {
    /**
     * When the constructor gets a non-null list, this field points at the same list the base
     * adapter shows; it is used only for the last-row check.
     */
    private ArrayList<WifiBean> dataList = new ArrayList<>();

    public WifiListAdapter(int layoutResId, ArrayList<WifiBean> data) {
        super(layoutResId, data);
        if (data != null) {
            dataList = data;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, WifiBean item) {
        // With four networks, only position 3 hides its divider.
        if (helper.getLayoutPosition() == dataList.size() - 1) {
            helper.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }

        TextView tvWifiName = helper.getView(R.id.tv_wifi_name);
        tvWifiName.setText(item.getWifiName());
        ImageView ivResId = helper.getView(R.id.iv_wifi_signal);
        // The state number is used directly as a drawable resource ID, so it must hold a valid
        // resource.
        ivResId.setImageResource(item.getStateNumber());
    }
}
