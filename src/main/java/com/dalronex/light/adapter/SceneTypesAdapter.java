/*
 * Lists scene categories, each row with a title, an optional tip and a checkbox that mirrors the
 * item's isSelect. Taps on the row root and on the checkbox both go to the host through the
 * child-click listener. The adapter never changes isSelect itself, so the host updates the model
 * and refreshes to move the check.
 */
package com.dalronex.light.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.scenes.SceneTypeDesc;

import java.util.ArrayList;

/**
 * <p>描述：定时场景分类适配器</p>
 */
public class SceneTypesAdapter extends BaseQuickAdapter<SceneTypeDesc, BaseViewHolder> {


    public SceneTypesAdapter(int layoutResId, ArrayList<SceneTypeDesc> data) {
        super(layoutResId, data);


    }


    @Override
    protected void convert(BaseViewHolder helper, SceneTypeDesc item) {
        TextView tvSceneName = helper.getView(R.id.tv_scene_name);
        TextView tvSceneTip = helper.getView(R.id.tv_scene_tip);
        CheckBox checkBox = helper.getView(R.id.check);
        tvSceneName.setText(item.getSceneTitle());
        // An empty or null tip hides the tip view. The other branch sets it visible again, because
        // a recycled row may have been hidden.
        if (TextUtils.isEmpty(item.getSceneTip())) {
            tvSceneTip.setVisibility(View.GONE);
        } else {
            tvSceneTip.setVisibility(View.VISIBLE);
            tvSceneTip.setText(item.getSceneTip());
        }
        // The checked state is set from the model on every bind, which overwrites whatever state a
        // recycled checkbox had.
        checkBox.setChecked(item.isSelect());
        helper.addOnClickListener(R.id.ll_root);
        helper.addOnClickListener(R.id.check);
    }


}
