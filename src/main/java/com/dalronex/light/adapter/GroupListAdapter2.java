/*
 * Lists groups by name and highlights the one whose id matches the "group_Id" string stored in the
 * default MMKV instance. The divider under the last row is hidden. Taps on the name go to the
 * adapter's child-click listener, so whatever happens on selection is up to that listener.
 */
package com.dalronex.light.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.model.GroupInfo;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public class GroupListAdapter2 extends BaseQuickAdapter<GroupInfo, BaseViewHolder> {

    /**
     * Refers to the same list passed to the constructor when that list is non-null, so its size
     * follows the adapter's data; if the constructor gets null, it stays an empty list of its own.
     */
    private ArrayList<GroupInfo> dataList = new ArrayList<>();

    public GroupListAdapter2(int layoutId, ArrayList<GroupInfo> data) {
        super(layoutId, data);
        if (null != data) {
            this.dataList = data;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupInfo item) {

        // Compares the layout position with the data size. For example, with three groups, only
        // the row at position 2 hides its line.
        if (helper.getLayoutPosition() == dataList.size() - 1) {
            helper.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_project_name, item.getGroupName());
        LinearLayout linearLayout = helper.getView(R.id.ll_area_item);
        TextView name = helper.getView(R.id.tv_project_name);
        // The stored id is read on every bind, so the highlight follows whatever id is current
        // when rows are refreshed.
        String groupId = MMKV.defaultMMKV().decodeString("group_Id", "");
        if (null != groupId && groupId.equals(item.getGroupId())) {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.rb_select_text, null));
            name.setTextColor(mContext.getResources().getColor(R.color.white, null));
        } else {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.project_bubble_bg, null));
            name.setTextColor(mContext.getResources().getColor(R.color.common_text, null));
        }
        helper.addOnClickListener(R.id.tv_project_name);
    }

    private String getUpName(String s) {
        String[] words = s.split(" ");
        //将每个单词的首字母改为大写
        for (int i = 0; i < words.length; i++) {
            words[i] = Character.toUpperCase(words[i].charAt(0)) + words[i].substring(1);
        }
        StringBuilder sb = new StringBuilder();
        //然后把结果组装在一起
        for (String word : words) {
            sb.append(word).append(" ");
        }
        return sb.toString().trim();
    }
}
