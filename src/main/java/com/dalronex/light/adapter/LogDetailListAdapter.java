/*
 * Shows log entries grouped by day: each row has a date heading, a weekday and a nested list of
 * that day's entries drawn by LogDetailItemAdapter. The heading is built from the group's
 * dash-separated header string in the form the current language uses. A new layout manager and
 * item adapter are set on every bind, so a recycled row always shows the children of the group now
 * bound.
 */
package com.dalronex.light.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.identify.GroupEntity;
import com.dalronex.light.entity.identify.RecognizerLogBean;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.utils.TimeFormatUtil;

import java.util.ArrayList;

public class LogDetailListAdapter extends BaseQuickAdapter<GroupEntity, BaseViewHolder> {

    public LogDetailListAdapter(int layoutResId, ArrayList<GroupEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupEntity groupEntity) {
        TextView tv_head_date = helper.getView(R.id.tv_head_date);
        TextView tv_head_week = helper.getView(R.id.tv_head_week);
        // Index 1 of the split is the month and index 2 the day; parseInt drops leading zeros.
        // Month 03 and day 07 give 3月7日 in Chinese, or else the third array_month entry followed
        // by " 7".
        String[] split = groupEntity.getHeader().split("-");
        tv_head_date.setText(SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd() ?
                Integer.parseInt(split[1]) + "月" + Integer.parseInt(split[2]) + "日" :
                mContext.getResources().getStringArray(R.array.array_month)[Integer.parseInt(split[1]) - 1] + " " + Integer.parseInt(split[2]));
        tv_head_week.setText(TimeFormatUtil.dateToWeek(groupEntity.getHeader()));
        ArrayList<RecognizerLogBean> children = groupEntity.getChildren();
        RecyclerView rv_data = helper.getView(R.id.rv_data);
        // A new layout manager is needed each time because a recycled row's nested list must be
        // reset for the new group.
        rv_data.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        rv_data.setAdapter(new LogDetailItemAdapter(R.layout.item_log_child, children));

    }
}
