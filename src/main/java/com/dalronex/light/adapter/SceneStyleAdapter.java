/*
 * Shows scene icons as banner pages, each page a four-column grid built from one DataList's
 * pictures. Tapping an icon clears the selection on all pages and marks the tapped picture. It
 * then writes that picture's index into the given UserScenes as its icon ID and posts
 * SCENES_ICON_CHECK on EventBus. The full page list is kept so that only one icon stays selected
 * across all pages.
 */
package com.dalronex.light.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.banner.adapter.BannerAdapter;
import com.lib.banner.util.BannerUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.engine.SceneHolder;
import com.dalronex.light.entity.scenes.DataList;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.model.ScenePicturesModel;
import com.dalronex.light.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SceneStyleAdapter extends BannerAdapter<DataList, RecyclerView.ViewHolder> {


    private final Context context;
    /**
     * The caller's scene object, changed in place when an icon is picked.
     */
    private final UserScenes mScene;
    /**
     * Every page, used to clear the selection across pages, not just the page that was tapped.
     */
    List<DataList> dataList;

    //构造方法中传入数据
    public SceneStyleAdapter(Context context, List<DataList> datas, UserScenes scene) {
        super(datas);
        this.context = context;
        this.mScene = scene;
        this.dataList = datas;
    }

    private static final String TAG = "tzz_SceneStyleAdapter";

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new SceneHolder(BannerUtils.getView(parent, R.layout.banner_scene));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, DataList data, int position, int size) {
        SceneHolder sceneHolder = ((SceneHolder) holder);
        // Each bind creates a fresh grid manager and SceneImageAdapter, so a page always reflects
        // the current isClickCheck flags when shown.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        SceneImageAdapter imageAdapter = new SceneImageAdapter(context, R.layout.banner_image_icon, data.getDataBeans());
        sceneHolder.recyclerView.setLayoutManager(layoutManager);
        sceneHolder.recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int pos) {
                // pos indexes into this page's own list, while position is the banner page.
                ScenePicturesModel imageBean = (ScenePicturesModel) data.getDataBeans().get(pos);
                LogUtils.v(TAG, position + "==========" + imageBean.getPic_ID());
                // clear the selection on every page before marking the tapped icon
                for (DataList page : dataList) {
                    for (ScenePicturesModel imgBean : page.getDataBeans()) {
                        imgBean.setClickCheck(false);
                    }
                }
                imageBean.setClickCheck(true);
                // Only the tapped page is refreshed. Flags cleared on other pages show up when
                // those pages are bound again, which builds new adapters.
                imageAdapter.notifyDataSetChanged();
                // The icon ID comes from Pic_Index, not from the Pic_ID that is logged above.
                mScene.setIconID(imageBean.getPic_Index());
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SCENES_ICON_CHECK));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Long presses are not consumed.
                return false;
            }
        });

    }

    /**
     * The view type comes from the DataList that getRealData returns for this adapter position.
     */
    @Override
    public int getItemViewType(int position) {
        return getRealData(position).getViewType();
    }
}
