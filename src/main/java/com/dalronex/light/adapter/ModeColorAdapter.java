/*
 * Backs a banner whose pages each hold a list of scene colours, drawn as a four-column grid
 * through SceneColorAdapter. Tapping a colour makes it the single selected one across every page
 * and posts SCENES_COLOR_CHECK. Tapping the add entry records the page in
 * Global.bannerColorPosition and posts MODE_COLOR_ADD. A long press on a colour opens a bubble
 * whose delete button removes it from Global.sceneColors and posts SCENES_COLOR_REMOVE.
 */
package com.dalronex.light.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.lib.banner.adapter.BannerAdapter;
import com.lib.banner.util.BannerUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.engine.SceneHolder;
import com.dalronex.light.entity.scenes.DataColorList;
import com.dalronex.light.entity.scenes.SceneColor;
import com.dalronex.light.global.Global;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModeColorAdapter extends BannerAdapter<DataColorList, RecyclerView.ViewHolder> {

    private static final String TAG = "tzz_ModeColorAdapter";
    private final Context mContext;
    /**
     * Same list the banner pages come from; the click handler walks all of it to clear selection
     * on every page, not only the bound one.
     */
    private final List<DataColorList> colorList;

    public ModeColorAdapter(Context context, List<DataColorList> colors) {
        super(colors);
        this.mContext = context;
        this.colorList = colors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = BannerUtils.getView(parent, R.layout.banner_scene);
        return new SceneHolder(v);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, DataColorList data, final int position, int realPosition) {
        SceneHolder sceneHolder = (SceneHolder) holder;
        // A new grid manager and child adapter are built on each bind, so the listeners capture
        // this page's data and banner position.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        SceneColorAdapter sceneColorAdapter = new SceneColorAdapter(R.layout.item_mode_custom, data.getDataBeans());
        sceneHolder.recyclerView.setLayoutManager(layoutManager);
        sceneHolder.recyclerView.setAdapter(sceneColorAdapter);
        sceneColorAdapter.setOnItemClickListener((adapter, view, pos) -> {
            SceneColor sceneColor = ((SceneColor) (data.getDataBeans().get(pos)));
            LogUtils.v(TAG, "点击的位置：" + pos + ">>>>>>" + position);
            if (!sceneColor.isAdd()) {
                // Clearing across all pages first keeps at most one colour selected in the whole
                // banner, e.g. choosing on page 2 unselects a colour picked on page 0.
                for (DataColorList dataColorList : colorList) {
                    for (SceneColor color : dataColorList.getDataBeans()) {
                        if (color.isSelect()) {
                            color.setSelect(false);
                        }
                    }
                }
                (data.getDataBeans().get(pos)).setSelect(true);
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SCENES_COLOR_CHECK));
            } else {
                // Set before the post, so it already holds this page when subscribers receive
                // MODE_COLOR_ADD.
                Global.bannerColorPosition = position;
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.MODE_COLOR_ADD));
            }
        });
        sceneColorAdapter.setOnItemLongClickListener((adapter, view, p) -> {
            SceneColor sceneColor = ((SceneColor) (data.getDataBeans().get(p)));
            LogUtils.v(TAG, "长按的位置：" + p + ">>>>>>" + position);
            if (!sceneColor.isAdd()) {
                // Deletion is offered only while more than two colours exist, e.g. with three one
                // can be deleted, leaving two and no further delete bubbles.
                if (Global.sceneColors.size() > 2) {
                    Global.bannerColorPosition = position;
                    showDeleteBubble(view, sceneColor);
                }
            }
            return true;
        });
    }

    @Override
    public int getItemViewType(int position) {
        return this.getRealData(position).getViewType();
    }

    private void showDeleteBubble(View parent, SceneColor sceneColor) {
        int[] location = new int[2];
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mContext).inflate(R.layout.bubble_color_delete, null);
        final PopupWindow deletePop = BubblePopupHelper.create(mContext, bubbleLayout);
        // measure(0, 0) passes UNSPECIFIED specs, letting the bubble take its wrap-content size.
        bubbleLayout.measure(0, 0);
        parent.getLocationInWindow(location);
        deletePop.setClippingEnabled(false);
        // Places the bubble above the pressed item: x is the item's centre minus 23 dp, y is half
        // the item's height above its top minus 15 dp; e.g. an 80 px item at (100, 400) with 23 dp
        // = 46 px and 15 dp = 30 px gives (94, 330). Clipping is off so it may cross the window
        // edge.
        deletePop.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + (parent.getWidth() / 2) - ScreenUtil.dip2px(mContext, 23), location[1] - (parent.getHeight() / 2) - ScreenUtil.dip2px(mContext, 15));

        TextView mBtnDelete = bubbleLayout.findViewById(R.id.tv_delete);
        mBtnDelete.setOnClickListener(view -> {
            Global.sceneColors.remove(sceneColor);
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SCENES_COLOR_REMOVE));
            deletePop.dismiss();
        });
    }
}
