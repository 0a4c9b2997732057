/*
 * Binds user scenes to rows that show the scene name looked up from its ID, the remaining light
 * time formatted by TimeFormatUtil, and a checkbox mirroring the scene's checked flag. Clicks on
 * the checkbox and on the row root go to the adapter's child-click listener, so toggling the flag
 * and refreshing the row are left to that listener.
 */
package com.dalronex.light.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.TimeFormatUtil;

import java.util.ArrayList;

public class ScenesListDialogAdapter extends BaseQuickAdapter<UserScenes, BaseViewHolder> {
    public ScenesListDialogAdapter(int layoutResId, ArrayList<UserScenes> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserScenes item) {
        CheckBox check = helper.getView(R.id.check);
        TextView tvName = helper.getView(R.id.tv_scene_name1);
        TextView tvH = helper.getView(R.id.tv_panel1_h);
        tvName.setText(SceneUtil.getSceneName(item.getSceneID()));
        tvH.setText(TimeFormatUtil.getTimeLeft(item.getSceneLightDuration()));
        check.setChecked(item.isChecked());
        // The checkbox state is not written back here; the listener must update the flag, or the
        // next bind restores the old value.
        helper.addOnClickListener(R.id.check);
        helper.addOnClickListener(R.id.ll_root);
    }
}
