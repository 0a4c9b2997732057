/*
 * Shows recognizers in expandable groups, each group holding its own expand flag, header type and
 * child list in mGroups. Child counts depend on the expand flag, so expandGroup and collapseGroup
 * change the flag first and then notify the grouped base adapter. Groups with a non-zero header
 * type get a header when they have children, and their children are drawn as already used and
 * cannot be toggled. In other groups the user toggles each child's collectSelect through its
 * checkbox.
 */
package com.dalronex.light.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.chad.library.adapter.base.group.BaseGroupHolder;
import com.chad.library.adapter.base.group.GroupedRecyclerViewAdapter;
import com.dalronex.light.R;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.entity.scenes.ExpandIdentifyBean;
import com.dalronex.light.enums.RecBindEnum;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ToastPack;

import java.util.ArrayList;

public class GroupIdentifyAdapter extends GroupedRecyclerViewAdapter {

    private static final String TAG = "tzz_GroupIdentifyAdapter";

    private final Activity mActivity;

    private static final int TYPE_HEADER_1 = 0;
    private static final int TYPE_HEADER_2 = 1;

    /**
     * Copied from the constructor's list, so adding or removing groups in the caller's list later
     * does not reach this adapter, while the group objects themselves are shared.
     */
    private final ArrayList<ExpandIdentifyBean> mGroups = new ArrayList<>();

    public GroupIdentifyAdapter(Activity context, ArrayList<ExpandIdentifyBean> groups) {
        super(context);
        mGroups.addAll(groups);
        mActivity = context;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group, or one whose position cannot be read, reports no children, and that
        // is how collapsing hides its rows.
        if (!isExpand(groupPosition)) {
            return 0;
        } else {
            ArrayList<RecognizerInfo> children = mGroups.get(groupPosition).getChildren();
            return children != null ? children.size() : 0;
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        int headerType = mGroups.get(groupPosition).getHeaderType();
        // Header type 0 never has a header. Any other type has one only if its group has at least
        // one child, so a type-1 group with an empty list shows nothing.
        if (headerType == 0) {
            return false;
        } else {
            return mGroups.get(groupPosition).getChildren().size() > 0;
        }
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderViewType(int groupPosition) {
        if (mGroups.get(groupPosition).getHeaderType() == 0) {
            return TYPE_HEADER_1;
        } else {
            return TYPE_HEADER_2;
        }
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // Layout 0 pairs with header type 0, for which hasHeader never reports a header.
        if (viewType == TYPE_HEADER_1) {
            return 0;
        } else {
            return R.layout.adapter_scene_header2;
        }
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_scenes_identify;
    }

    @Override
    public void onBindHeaderViewHolder(BaseGroupHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseGroupHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseGroupHolder holder, int groupPosition, int childPosition) {
        try {
            RecognizerInfo recognizerInfo = mGroups.get(groupPosition).getChildren().get(childPosition);
            ImageView ivLampIcon = (ImageView) holder.get(R.id.iv_lamp_icon);
            BitmapTools.setLampIcon(mContext, recognizerInfo.getProType(), ivLampIcon);
            TextView tvLampName = (TextView) holder.get(R.id.tv_lamp_name);
            tvLampName.setText(recognizerInfo.getName());
            CheckBox checkLamp = (CheckBox) holder.get(R.id.check_lamp);
            TextView tvCollectCheck = (TextView) holder.get(R.id.tv_collect_check);
            // Header view type 1 covers every group whose header type is non-zero.
            if (getHeaderViewType(groupPosition) == 1) {
                tvCollectCheck.setVisibility(View.VISIBLE);
                tvCollectCheck.setOnClickListener(v -> {
                    ToastPack.showCustomToast(mActivity, mActivity.getString(R.string.toast_identify_used));
                });
                checkLamp.setChecked(true);
                checkLamp.setButtonDrawable(AppCompatResources.getDrawable(mContext, R.mipmap.check_box_used));
                // Clears any collectSelect toggle listener left on a recycled checkbox.
                checkLamp.setOnClickListener(null);
            } else {
                // The tip shows only for unbound recognizers, and tapping it shows the
                // toast_no_bind message.
                if (recognizerInfo.getBindState() == RecBindEnum.REC_HAS_BIND.getCmd()) {
                    tvCollectCheck.setVisibility(View.GONE);
                } else {
                    tvCollectCheck.setVisibility(View.VISIBLE);
                    tvCollectCheck.setOnClickListener(v -> {
                        ToastPack.showCustomToast(mActivity, mActivity.getResources().getString(R.string.toast_no_bind));
                    });
                }
                checkLamp.setButtonDrawable(AppCompatResources.getDrawable(mContext, R.drawable.selector_checkbox_style));
                // The shown state comes from collectSelect, which a click toggles.
                checkLamp.setChecked(recognizerInfo.isCollectSelect());
                checkLamp.setOnClickListener(v -> {
                    recognizerInfo.setCollectSelect(!recognizerInfo.isCollectSelect());
                });
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "onBindChildViewHolder 异常：" + e.getMessage());
        }
    }

    /**
     * 是否是展开状态
     */
    public boolean isExpand(int groupPosition) {
        try {
            // A position that cannot be read is caught and treated as collapsed.
            return mGroups.get(groupPosition).isExpand();
        } catch (Exception e) {
            LogUtils.e("异常信息：" + e.getMessage());
            return false;
        }
    }

    /**
     * 展开一个组
     */
    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before notifying, so the child count read during the update already
        // includes the new rows.
        mGroups.get(groupPosition).setExpand(true);
        if (animate) {
            // With animate set, only this group's children are inserted. Otherwise the whole list
            // is refreshed.
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 折叠一个组
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        mGroups.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

}
