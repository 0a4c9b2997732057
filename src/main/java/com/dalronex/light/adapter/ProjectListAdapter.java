/*
 * Lists area groups by name, highlighting those marked for sharing and hiding the divider under
 * the last row; name taps go to the adapter's child-click listener.
 */
package com.dalronex.light.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.utils.LogUtils;

import java.util.ArrayList;

public class ProjectListAdapter extends BaseQuickAdapter<AreaGroupBean, BaseViewHolder> {

    private static final String TAG = "tzz_ProjectListAdapter";


    public ProjectListAdapter(int layoutResId, ArrayList<AreaGroupBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaGroupBean item) {
        // Compares the layout position with the last data index, e.g. with three areas only the
        // row at position 2 loses its divider.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }

        LinearLayout itemLayout = helper.getView(R.id.ll_area_item);
        TextView nameView = helper.getView(R.id.tv_project_name);
        // Both branches set background and text colours so a recycled row never keeps another
        // area's highlight.
        if (item.isShareCheck()) {
            // getColor with a null theme resolves plain colour resources.
            itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.rb_select_text, null));
            nameView.setTextColor(mContext.getResources().getColor(R.color.white, null));
            LogUtils.v(TAG, "设置背景色的选中区域：" + item.getAreName());
        } else {
            itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.project_bubble_bg, null));
            nameView.setTextColor(mContext.getResources().getColor(R.color.common_text, null));
        }

        helper.setText(R.id.tv_project_name, item.getAreName());
        helper.addOnClickListener(R.id.tv_project_name);
    }
}
