/*
 * Lists areas with a share checkbox and an optional role tip. Tapping the checkbox flips the
 * area's share flag and rebinds the row, so the tip appears only while the area is ticked and its
 * role string names a recognised permission command.
 */
package com.dalronex.light.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.model.AreaGroupBean;

import java.util.ArrayList;

public class ShareAreaAdapter extends BaseQuickAdapter<AreaGroupBean, BaseViewHolder> {


    public ShareAreaAdapter(int layoutResId, ArrayList<AreaGroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaGroupBean item) {
        helper.setText(R.id.tv_area_name, item.getAreName());
        CheckBox check = helper.getView(R.id.check_share);
        check.setChecked(item.isShareCheck());
        check.setOnClickListener(v -> {
            item.setShareCheck(!item.isShareCheck());
            // The rebind re-runs convert, so the tip visibility is recomputed from the new share
            // flag.
            notifyItemChanged(helper.getLayoutPosition());
        });
        TextView tip = helper.getView(R.id.tv_tip);
        String role = item.getRole();
        // The tip is hidden first because rows are recycled; without this reset a tip from another
        // area could remain visible.
        tip.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(role) && item.isShareCheck()) {
            // The checks run in order and the first match wins, so a role holding both a manager
            // command and a switch command shows the manager label; a role matching none of them
            // leaves the tip hidden.
            if (role.contains(GroupPermissionEnum.ADD_DELETE.getCmd()) || role.contains(GroupPermissionEnum.MANAGER_DEVICE.getCmd()) || role.contains(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
                tip.setVisibility(View.VISIBLE);
                tip.setText(mContext.getString(R.string.manager));
            } else if (role.contains(GroupPermissionEnum.SWITCH_DEVICE.getCmd()) || role.contains(GroupPermissionEnum.SWITCH_SMART.getCmd())) {
                tip.setVisibility(View.VISIBLE);
                tip.setText(mContext.getString(R.string.user));
            } else if (role.contains(GroupPermissionEnum.AUTHORITY_REMOVE.getCmd())) {
                tip.setVisibility(View.VISIBLE);
                tip.setText(mContext.getString(R.string.transfer_project));
            }
        }
        // Taps on the settings area go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.ll_set);
    }
}
