/*
 * Shows a list of DataList groups; each row holds a nested two-column grid whose own
 * QuickSceneAdapter lists that group's UserScenes. Child clicks in the grid are mapped by view id:
 * a background tap and a light tap post a BaseEvent carrying the scene over EventBus, while a
 * settings tap goes straight to SceneCommonUtil.
 */
package com.dalronex.light.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.entity.scenes.DataList;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneCommonUtil;
import com.dalronex.light.utils.SceneUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuickListSceneAdapter extends BaseQuickAdapter<DataList, BaseViewHolder> {

    private static final String TAG = "tzz_QuickListSceneAdapter";
    private final Activity mActivity;

    public QuickListSceneAdapter(Activity context, int layoutResId, List<DataList> data) {
        super(layoutResId, data);
        this.mActivity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataList item) {
        RecyclerView rvScene = helper.getView(R.id.rv_scene);
        // A new layout manager and inner adapter are built on every bind, so a recycled row drops
        // the previous group's adapter instead of keeping it.
        rvScene.setLayoutManager(new GridLayoutManager(mContext, 2));
        List<UserScenes> dataScenes = item.getDataScenes();
        QuickSceneAdapter sceneAdapter = new QuickSceneAdapter(mActivity, R.layout.item_quick_scene, dataScenes);
        rvScene.setAdapter(sceneAdapter);
        sceneAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position refers to dataScenes, the same list handed to the inner adapter, so the
            // lookup matches the tapped cell.
            UserScenes userScenes = dataScenes.get(position);
            BaseEvent baseEvent = new BaseEvent();
            baseEvent.setObject(userScenes);
            if (view.getId() == R.id.rl_scene_bg) {//场景文件夹切换
                baseEvent.setEventType(BaseEvent.EventType.SCENE_FOLDER_SWITCH);
                EventBus.getDefault().post(baseEvent);
            } else if (view.getId() == R.id.iv_set) {//文件夹设置
                LogUtils.v(TAG, "文件夹场景设置....." + SceneUtil.getSceneName(userScenes.getSceneID()));
                // This branch handles the tap directly, and the BaseEvent built above is never
                // posted.
                SceneCommonUtil.dealClickSet(mContext, userScenes);
            } else if (view.getId() == R.id.iv_light) {//文件夹点灯
                baseEvent.setEventType(BaseEvent.EventType.SCENE_FOLDER_LIGHT);
                EventBus.getDefault().post(baseEvent);
            }
        });
    }
}
