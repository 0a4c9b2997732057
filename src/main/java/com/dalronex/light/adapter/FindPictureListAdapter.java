/*
 * Renders selectable text chips. A checked bean gets white text on the checked background, and an
 * unchecked one gets the title colour on the unchecked background. Tapping a chip flips its bean's
 * check flag and rebinds only that row, so any number of chips can be selected at once.
 */
package com.dalronex.light.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.message.FindPictureBean;

import java.util.List;

public class FindPictureListAdapter extends BaseQuickAdapter<FindPictureBean, BaseViewHolder> {

    public FindPictureListAdapter(int id, List<FindPictureBean> data) {
        super(id, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindPictureBean item) {
        TextView tvName = helper.getView(R.id.tv);
        if (item.isCheck()) {
            tvName.setTextColor(mContext.getColor(R.color.white));
            helper.setBackgroundRes(R.id.tv, R.drawable.shape_search_bg_check);
        } else {
            tvName.setTextColor(mContext.getColor(R.color.item_title));
            helper.setBackgroundRes(R.id.tv, R.drawable.shape_search_bg_uncheck);
        }

        helper.setText(R.id.tv, item.getStr());
        helper.getView(R.id.tv).setOnClickListener(v -> {
            item.setCheck(!item.isCheck());
            // Rebinding this position reapplies the colours from the new flag. The position is
            // taken relative to the outermost adapter.
            notifyItemChanged(helper.getAbsoluteAdapterPosition());
        });
    }


}
