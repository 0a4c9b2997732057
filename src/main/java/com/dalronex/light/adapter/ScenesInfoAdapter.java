/*
 * Binds each user scene to a row with an icon from BitmapTools, a name looked up by scene ID, the
 * light duration formatted by TimeFormatUtil.getTimeLeft and a checkbox showing the scene's
 * checked flag. Clicks on the checkbox and on the row root are passed to the adapter's item-child
 * click listener.
 */
package com.dalronex.light.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.TimeFormatUtil;

import java.util.ArrayList;

/**
 * 场景设置列表
 */
public class ScenesInfoAdapter extends BaseQuickAdapter<UserScenes, BaseViewHolder> {
    public ScenesInfoAdapter(int layoutResId, ArrayList<UserScenes> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserScenes userScenes) {
        CheckBox checkBox1 = helper.getView(R.id.check);
        TextView tvName1 = helper.getView(R.id.tv_scene_name1);
        ImageView imgPanel = helper.getView(R.id.iv_icon11);
        TextView tvPanelTime = helper.getView(R.id.tv_panel1_h);
        BitmapTools.setSceneIcon(mContext, userScenes, imgPanel);
        tvName1.setText(SceneUtil.getSceneName(userScenes.getSceneID()));
        tvPanelTime.setText(TimeFormatUtil.getTimeLeft(userScenes.getSceneLightDuration()));
        // The checkbox only reflects the flag; nothing here writes it back, so a toggle must be
        // handled where the child clicks are received.
        checkBox1.setChecked(userScenes.isChecked());
        // Both the checkbox and the whole row are registered as child views, so clicks on either
        // reach the item-child click listener with their view id.
        helper.addOnClickListener(R.id.check);
        helper.addOnClickListener(R.id.ll_root);
    }
}
