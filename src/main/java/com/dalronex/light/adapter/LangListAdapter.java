/*
 * Lists language names one per row, with a divider under every row except the last.
 */
package com.dalronex.light.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.bean.my.LangParamBean;

import java.util.ArrayList;
import java.util.List;

public class LangListAdapter extends BaseQuickAdapter<LangParamBean, BaseViewHolder> {
    /**
     * Points at the list passed in rather than a copy, so its size follows the caller's changes to
     * that list; a null argument leaves it empty.
     */
    private List<LangParamBean> dataList = new ArrayList<>();

    public LangListAdapter(int layoutResId, ArrayList<LangParamBean> data) {
        super(layoutResId, data);
        if (data != null)
            dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, LangParamBean langParamBean) {
        // Compares the layout position with the list size: with three languages, position 2 is
        // last and its divider is hidden.
        if (helper.getLayoutPosition() == dataList.size() - 1) {
            helper.getView(R.id.view_line).setVisibility(View.GONE);
        } else
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        helper.<TextView>getView(R.id.tv_item).setText(langParamBean.getLangName());
    }
}
