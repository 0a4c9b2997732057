/*
 * Binds scenes in a draggable edit list, where each row shows the scene's icon and name. Two flags
 * choose the mode of the action button. With delete or sort on, the button is shown, and sort wins
 * with its own image when both are set. The flags are read only in convert, so a change shows on
 * screen only after rows are bound again. Click listeners cover the tile, the settings icon, the
 * action button and the light icon.
 */
package com.dalronex.light.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.SceneUtil;

import java.util.List;

public class QuickAutoEditAdapter extends BaseItemDraggableAdapter<UserScenes, BaseViewHolder> {
    private final Activity mActivity;
    /**
     * Delete mode; shows the action button with the delete image unless sort mode is also on.
     */
    private boolean deleteClick;

    public QuickAutoEditAdapter(Activity context, int layoutResId, @Nullable List<UserScenes> data) {
        super(layoutResId, data);
        mActivity = context;
    }

    public boolean isSortClick() {
        return sortClick;
    }

    public void setSortClick(boolean sortClick) {
        this.sortClick = sortClick;
    }

    /**
     * Sort mode; takes precedence over deleteClick when choosing the action button's image.
     */
    private boolean sortClick;

    public boolean isDeleteClick() {
        return deleteClick;
    }

    public void setDeleteClick(boolean deleteClick) {
        this.deleteClick = deleteClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserScenes item) {
        RelativeLayout rlDelete = helper.getView(R.id.rl_delete);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvSceneName = helper.getView(R.id.tv_scene_name);
        ImageView ivLight = helper.getView(R.id.iv_light);
        // The light icon is shown only for night scenes.
        if (item.getSceneClass() == SceneKindEnum.SCENE_NIGHT.getCmd()) {
            ivLight.setVisibility(View.VISIBLE);
        } else
            ivLight.setVisibility(View.GONE);

        tvSceneName.setText(SceneUtil.getSceneName(item.getSceneID()));
        BitmapTools.setSceneIcon(mActivity, item, ivIcon);

        if (deleteClick || sortClick) {
            rlDelete.setVisibility(View.VISIBLE);
            if (sortClick) ivDelete.setImageResource(R.mipmap.main_scene_sor);
            else ivDelete.setImageResource(R.mipmap.energy_scene_delete);
        } else rlDelete.setVisibility(View.GONE);
        helper.addOnClickListener(R.id.rl_scene_bg);
        helper.addOnClickListener(R.id.iv_set);
        helper.addOnClickListener(R.id.rl_delete);
        helper.addOnClickListener(R.id.iv_light);
    }


    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        // stagger the first items' entry animations
        if (index < 10)
            anim.setStartDelay(index * 150L);
    }


}
