/*
 * Shows grouped, collapsible lists of scenes, one check box per row, using the chad library's
 * grouped RecyclerView adapter. The constructor copies the given groups into mGroups, and every
 * count, header choice and bind reads that list by group position. A group reports children only
 * while its bean's expand flag is set, so expanding or collapsing means changing that flag and
 * then refreshing the adapter. Child rows flip each scene's checked flag in place on the shared
 * bean. The group's header type decides whether a row gets the start-style check box or the
 * used-box look with a tip.
 */
package com.dalronex.light.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.chad.library.adapter.base.group.BaseGroupHolder;
import com.chad.library.adapter.base.group.GroupedRecyclerViewAdapter;
import com.dalronex.light.R;
import com.dalronex.light.entity.scenes.ExpandSmartEffectBean;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.TimeFormatUtil;
import com.dalronex.light.utils.ToastPack;

import java.util.ArrayList;

public class GroupSmartEffectAdapter extends GroupedRecyclerViewAdapter {

    private final static String TAG = "tzz_GroupSmartEffectAdapter";
    private final Activity mActivity;
    private final static int TYPE_HEADER_1 = 0;
    private final static int TYPE_HEADER_2 = 1;
    /**
     * A private copy of the caller's list: later adds or removes on the caller's list are not seen
     * here, but the beans inside are shared, so their flags are.
     */
    private final ArrayList<ExpandSmartEffectBean> mGroups = new ArrayList<>();

    public GroupSmartEffectAdapter(Activity mActivity, ArrayList<ExpandSmartEffectBean> effectBeans) {
        super(mActivity);
        mGroups.addAll(effectBeans);
        this.mActivity = mActivity;
    }


    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returning 0 hides a collapsed group's rows without touching its children; isExpand also
        // reports false for a position outside the list.
        if (!isExpand(groupPosition))
            return 0;
        ArrayList<UserScenes> children = mGroups.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // A header appears only when the header type is nonzero and the group has at least one
        // child, so an empty group shows nothing at all.
        return mGroups.get(groupPosition).getHeaderType() != 0 && !mGroups.get(groupPosition).getChildren().isEmpty();
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderViewType(int groupPosition) {
        // Header type 0 maps to TYPE_HEADER_1 and any other value to TYPE_HEADER_2;
        // onBindChildViewHolder reads this same value to style its rows.
        return mGroups.get(groupPosition).getHeaderType() == 0 ? TYPE_HEADER_1 : TYPE_HEADER_2;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return groupPosition == 0 ? 0 : R.layout.adapter_scene_header2;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.item_scenes_collect;
    }

    @Override
    public void onBindHeaderViewHolder(BaseGroupHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseGroupHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseGroupHolder holder, int groupPosition, int childPosition) {
        // Any exception while binding, such as an index outside the children list, is logged, and
        // the row is left as far as it got.
        try {
            UserScenes userScenes = mGroups.get(groupPosition).getChildren().get(childPosition);
            RelativeLayout llRoot = (RelativeLayout) holder.get(R.id.ll_root);
            TextView tvCollectCheck = (TextView) holder.get(R.id.tv_collect_check);
            LinearLayout tempDurationLayout = (LinearLayout) holder.get(R.id.ll_temp_duration);
            CheckBox check = (CheckBox) holder.get(R.id.check);
            TextView tvName = (TextView) holder.get(R.id.tv_scene_name1);
            ImageView ivIcon = (ImageView) holder.get(R.id.iv_icon11);
            TextView tvPanelH = (TextView) holder.get(R.id.tv_panel1_h);
            ivIcon.setImageResource(BitmapTools.getDefaultSceneIcon(userScenes));
            tvName.setText(SceneUtil.getSceneName(userScenes.getSceneID()));
            tvPanelH.setText(TimeFormatUtil.getTimeLeft(userScenes.getSceneLightDuration()));
            check.setChecked(userScenes.isChecked());
            // The check box has already toggled its own state, so only the model flag is flipped
            // and no redraw is needed.
            check.setOnClickListener(v -> userScenes.setChecked(!userScenes.isChecked()));
            final int type = getHeaderViewType(groupPosition);
            // A tap elsewhere on the row flips the flag and redraws this one item so the check box
            // catches up; the position is read when the tap happens, so it stays correct after
            // earlier rows move.
            llRoot.setOnClickListener(v -> {
                userScenes.setChecked(!userScenes.isChecked());
                notifyItemChanged(holder.getAbsoluteAdapterPosition());
            });
            // The duration layout shows only for temporary scenes, compared by the enum's command
            // value; both branches set visibility so recycled rows never keep the old state.
            if (userScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                tempDurationLayout.setVisibility(View.VISIBLE);
            } else {
                tempDurationLayout.setVisibility(View.GONE);
            }
            // Type 0 is TYPE_HEADER_1: start-style box and no tip. Any other type gets the
            // used-box image and a tip that opens a toast on tap.
            if (type == 0) {
                check.setButtonDrawable(AppCompatResources.getDrawable(mContext, R.drawable.selector_checkbox_start));
                tvCollectCheck.setVisibility(View.GONE);
            } else {
                check.setButtonDrawable(AppCompatResources.getDrawable(mContext, R.mipmap.check_box_used));
                tvCollectCheck.setVisibility(View.VISIBLE);
                tvCollectCheck.setOnClickListener(v -> ToastPack.showCustomToast(mActivity, mActivity.getString(R.string.auto_collect_tip)));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "onBindChildViewHolder 异常：" + e.getMessage());
        }
    }

    public boolean isExpand(int group) {
        // A position outside the list throws, is caught and logged, and counts as collapsed.
        try {
            return mGroups.get(group).isExpand();
        } catch (Exception e) {
            LogUtils.e("异常信息：" + e.getMessage());
        }
        return false;
    }

}
