/*
 * Shows scenes in collapsible groups, each with a title header and one row per scene. A row shows
 * the scene's name, icon and lamp count, plus controls chosen by scene class. Night and temporary
 * scenes get a light button; sync scenes hide the state area; temporary scenes show a progress
 * ring or a pause icon; staggered scenes show a delete icon; other scenes show an on/off switch.
 * Button taps do not act on scenes directly; they post BaseEvent objects carrying the scene on the
 * default EventBus for a subscriber to handle.
 */
package com.dalronex.light.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.group.BaseGroupHolder;
import com.chad.library.adapter.base.group.GroupedRecyclerViewAdapter;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.entity.ExpandSmartBean;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.ui.views.customcomponent.CircleView;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GroupSmartAdapter extends GroupedRecyclerViewAdapter {

    private static final String TAG = "tzz_GroupSceneLampAdapter";
    /**
     * The constructor copies the caller's elements into this list, so later changes to the
     * caller's list do not reach the adapter, but the beans are shared.
     */
    private final ArrayList<ExpandSmartBean> mGroups = new ArrayList<>();

    public GroupSmartAdapter(Activity context, ArrayList<ExpandSmartBean> groups) {
        super(context);
        mGroups.addAll(groups);
    }

    @Override
    public int getGroupCount() {
        return null == mGroups ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsed groups report no children, so only their header is shown.
        if (!isExpand(groupPosition)) {
            return 0;
        }
        ArrayList<UserScenes> g = mGroups.get(groupPosition).getChildren();
        return g != null ? g.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Headers appear only for groups that have scenes. getChildren must not be null here.
        return !mGroups.get(groupPosition).getChildren().isEmpty();
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_smart_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_smart_list;
    }

    @Override
    public int getHeaderViewType(int groupPosition) {
        // The view type comes from the group's child type, but every type uses the same header
        // layout.
        return mGroups.get(groupPosition).getChildType();
    }

    @Override
    public void onBindHeaderViewHolder(BaseGroupHolder holder, int groupPosition) {
        ExpandSmartBean group = mGroups.get(groupPosition);
        TextView tvTitle = holder.get(R.id.tv_head);
        // The title is whatever getHeaderType returns, passed straight to setText.
        tvTitle.setText(group.getHeaderType());
    }

    @Override
    public void onBindFooterViewHolder(BaseGroupHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseGroupHolder holder, int groupPosition, int childPosition) {
        try {
            UserScenes scenes = mGroups.get(groupPosition).getChildren().get(childPosition);
            TextView tvName = holder.get(R.id.tv_scene_name);
            TextView tvNumber = holder.get(R.id.tv_scene_count);
            ImageView ivIcon = holder.get(R.id.iv_icon);
            ImageView ivLight = holder.get(R.id.iv_light);
            ImageView ivChecked = holder.get(R.id.iv_switch);
            LinearLayout llState = holder.get(R.id.ll_scene_state);
            RelativeLayout rlState = holder.get(R.id.rl_temp_state);
            RelativeLayout rlPlay = holder.get(R.id.rl_play);
            ImageView ivPause = holder.get(R.id.iv_pause);
            CircleView ivProgress = holder.get(R.id.iv_progress);

            // The name is looked up by scene id through SceneUtil rather than read from the bean.
            String name = SceneUtil.getSceneName(scenes.getSceneID());
            tvName.setText(name);
            ivIcon.setImageResource(BitmapTools.getDefaultSceneIcon(scenes));//给场景图片赋值
            tvNumber.setText(String.valueOf(scenes.getSceneLampsCount()));

            // Every visibility is set in both branches because rows are recycled between scene
            // classes.
            if (scenes.getSceneClass() == SceneKindEnum.SCENE_NIGHT.getCmd() || scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                ivLight.setVisibility(View.VISIBLE);
            } else {
                ivLight.setVisibility(View.GONE);
            }

            if (scenes.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd()) {
                llState.setVisibility(View.GONE);
            } else {
                llState.setVisibility(View.VISIBLE);
            }

            if (scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                ivChecked.setVisibility(View.GONE);
                rlState.setVisibility(View.VISIBLE);
                float progress = BitmapTools.getProgress(scenes);
                // A positive progress shows the play ring filled to 100 minus the progress; zero
                // or below shows the pause icon instead.
                if (progress > 0) {
                    rlPlay.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(View.GONE);
                    // The cast truncates before subtracting, so a progress of 30.7 becomes 30 and
                    // the ring is set to 70.
                    ivProgress.setPercent((100 - ((int) progress)));
                } else {
                    rlPlay.setVisibility(View.GONE);
                    ivPause.setVisibility(View.VISIBLE);
                }
            } else {
                ivChecked.setVisibility(View.VISIBLE);
                rlState.setVisibility(View.GONE);

                // Staggered scenes reuse the switch view with a delete icon. Other scenes show on
                // or off according to their auto state.
                if (scenes.getSceneClass() == SceneKindEnum.SCENE_STAGGERED.getCmd()) {
                    ivChecked.setImageResource(R.mipmap.delete_scene);
                } else if (BitmapTools.getAutoSceneState(scenes)) {
                    ivChecked.setImageResource(R.mipmap.switch_push_on);
                } else {
                    ivChecked.setImageResource(R.mipmap.switch_push_off);
                }
            }
            // A new event object is made on each bind and captured by the light button's listener;
            // its type is set only when the button is clicked.
            BaseEvent event = new BaseEvent();
            event.setObject(scenes);
            ivLight.setOnClickListener(view -> {
                event.setEventType(BaseEvent.EventType.SCENE_FOLDER_LIGHT);
                EventBus.getDefault().post(event);
            });

            // All three controls call dealSwitch, so tapping play, pause or the switch posts the
            // same switch event.
            ivChecked.setOnClickListener(v -> dealSwitch(scenes));
            rlPlay.setOnClickListener(v -> dealSwitch(scenes));
            ivPause.setOnClickListener(v -> dealSwitch(scenes));
        } catch (Exception e) {
            LogUtils.e(TAG, "onBindChildViewHolder 异常：" + e.getMessage());
        }
    }

    /**
     * 点击按钮关闭,启动场景
     */
    private void dealSwitch(UserScenes scenes) {
        // Posts the switch event only for scenes with at least one lamp, or for auto and staggered
        // scenes even when they have none. A tap on an empty scene of any other class does
        // nothing.
        if (scenes.getSceneLampsCount() > 0 || scenes.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd()
                || scenes.getSceneClass() == SceneKindEnum.SCENE_STAGGERED.getCmd()) {
            BaseEvent event = new BaseEvent();
            event.setObject(scenes);
            event.setEventType(BaseEvent.EventType.SCENE_FOLDER_SWITCH);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Returns false when the index is outside the group list, logging the error, so such a group
     * counts as collapsed.
     */
    public boolean isExpand(int groupPosition) {
        try {
            return mGroups.get(groupPosition).isExpand();
        } catch (Exception e) {
            LogUtils.e("异常信息：" + e.getMessage());
        }
        return false;
    }

}
