/*
 * Binds speaker scenes to rows that show the scene state text and the scene name. Clicks and long
 * clicks on the row background go to the adapter's child-click and child-long-click listeners; the
 * adapter changes no state itself.
 */
package com.dalronex.light.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.speaker.SpeakerSceneBean;

import java.util.ArrayList;

public class SpeakerScenesAdapter extends BaseQuickAdapter<SpeakerSceneBean, BaseViewHolder> {
    public SpeakerScenesAdapter(int layoutResId, ArrayList<SpeakerSceneBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeakerSceneBean item) {
        TextView tvState = helper.getView(R.id.tv_scene_state);
        tvState.setText(item.getSceneState());
        TextView tvName = helper.getView(R.id.tv_scene_name);
        tvName.setText(item.getSceneName());
        helper.addOnClickListener(R.id.rl_scene_bg);
        helper.addOnLongClickListener(R.id.rl_scene_bg);
    }
}
