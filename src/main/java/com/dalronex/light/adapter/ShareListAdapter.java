/*
 * Shows share entries grouped under a header, with one row per group. Each row hosts a nested
 * vertical RecyclerView that lists the group's children through ShareListItemAdapter.
 */
package com.dalronex.light.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.scenes.ExpandShareBean;
import com.dalronex.light.entity.share.ShareListBean;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareListAdapter extends BaseQuickAdapter<ExpandShareBean, BaseViewHolder> {
    private static final String TAG = "tzz_ShareListAdapter";

    public ShareListAdapter(int layoutResId, List<ExpandShareBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExpandShareBean item) {
        TextView tvAreaName = helper.getView(R.id.tv_header_share);
        tvAreaName.setText(item.getHeaderName());
        // The child list is read from the group item on each bind.
        RecyclerView rvRoot = helper.getView(R.id.rv_root);
        ArrayList<ShareListBean> shareList = item.getChildren();
        LogUtils.v(TAG, "onBindChildViewHolder   >>>" + shareList.size());
        // A fresh layout manager and child adapter are built on every bind, because a recycled row
        // may now show a different group, and a RecyclerView needs its own layout manager
        // instance.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRoot.setLayoutManager(layoutManager);
        ShareListItemAdapter mAdapter = new ShareListItemAdapter(R.layout.item_share_list, shareList);
        rvRoot.setAdapter(mAdapter);
    }
}
