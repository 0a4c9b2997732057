/*
 * Shows scenes in a draggable edit list, with each row's name, icon and a light button that
 * recognizer-class scenes hide. The host sets two flags, deleteClick and sortClick, which switch a
 * corner overlay on every row. sortClick wins and shows the sort icon; deleteClick alone shows the
 * delete icon; with neither set, the overlay is hidden. convert reads the flags at bind time, so
 * rows already on screen change only after they are bound again. Item animations get a start delay
 * for the first ten positions.
 */
package com.dalronex.light.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.SceneUtil;

import java.util.List;

/**
 * <p>描述：定时场景编辑适配器</p>
 */
public class QuickTempEditAdapter extends BaseItemDraggableAdapter<UserScenes, BaseViewHolder> {

    private final Activity mActivity;
    /**
     * Read in convert to decide whether the corner overlay appears and which icon it shows.
     */
    private boolean deleteClick = false;

    public boolean isDeleteClick() {
        return deleteClick;
    }

    public boolean isSortClick() {
        return sortClick;
    }

    public void setSortClick(boolean sortClick) {
        this.sortClick = sortClick;
    }

    private boolean sortClick = false;

    public void setDeleteClick(boolean deleteClick) {
        this.deleteClick = deleteClick;
    }

    public QuickTempEditAdapter(Activity context, int layoutResId, List<UserScenes> data) {
        super(layoutResId, data);
        this.mActivity = context;
    }


    /**
     * Sets a start delay of index × 150 ms for indexes below 10 (for example, index 3 gives 450
     * ms). Higher indexes get no extra delay here.
     */
    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        if (index < 10) {
            anim.setStartDelay(index * 150L);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, UserScenes item) {
        RelativeLayout rlDelete = helper.getView(R.id.rl_delete);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvSceneName = helper.getView(R.id.tv_scene_name);
        ImageView ivLight = helper.getView(R.id.iv_light);
        if (item.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
            ivLight.setVisibility(View.GONE);
        } else {
            ivLight.setVisibility(View.VISIBLE);
        }
        tvSceneName.setText(SceneUtil.getSceneName(item.getSceneID()));
        BitmapTools.setSceneIcon(mActivity, item, ivIcon);
        // The overlay is shown if either mode is on; the check below lets sort mode take priority
        // when both flags are true.
        if (deleteClick || sortClick) {
            rlDelete.setVisibility(View.VISIBLE);
            if (sortClick) {
                ivDelete.setImageResource(R.mipmap.main_scene_sor);
            } else {
                ivDelete.setImageResource(R.mipmap.energy_scene_delete);
            }
        } else {
            rlDelete.setVisibility(View.GONE);
        }
        // The overlay area, rl_delete, is a click target in both modes, so the host must check the
        // flags to tell a delete tap from a sort tap.
        helper.addOnClickListener(R.id.rl_scene_bg);
        helper.addOnClickListener(R.id.iv_set);
        helper.addOnClickListener(R.id.rl_delete);
        helper.addOnClickListener(R.id.iv_light);
    }


}
