/*
 * Binds each scene to one tile of a list that is shown through the quick-adapter library. A scene
 * with an empty ID becomes an "add" placeholder tile. Any other scene shows its name and a tip
 * line. For auto scenes the tip is a time range, and for all others it is a lamp count. Its on/off
 * state picks the background, the text colours and the icons. Binding runs inside a single try
 * block, so a failing item is logged instead of ending the bind.
 */
package com.dalronex.light.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.scenes.AutoTimingParam;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.TimeFormatUtil;

import java.util.ArrayList;

public class QuickAutoAdapter extends BaseQuickAdapter<UserScenes, BaseViewHolder> {
    private final static String TAG = "tzz_QuickAutoAdapter";

    public QuickAutoAdapter(Activity context, int layoutResId, @Nullable ArrayList<UserScenes> data) {
        super(layoutResId, data);
        mActivity = context;
    }

    /**
     * Activity handed to BitmapTools when it sets the icon; colours and drawables come from the
     * base adapter's mContext instead.
     */
    private final Activity mActivity;


    @Override
    protected void convert(BaseViewHolder helper, UserScenes item) {
        try {


            RelativeLayout rlSceneBg = helper.getView(R.id.rl_scene_bg);
            LinearLayout llAuto = helper.getView(R.id.ll_auto);
            LinearLayout llAdd = helper.getView(R.id.ll_add);
            // An empty or null scene ID marks the placeholder tile, which gets only the "add"
            // layout and the closed background image.
            if (TextUtils.isEmpty(item.getSceneID())) {
                llAdd.setVisibility(View.VISIBLE);
                llAuto.setVisibility(View.GONE);
                rlSceneBg.setBackgroundResource(R.mipmap.main_auto_bg1_close);
            } else {
                llAdd.setVisibility(View.GONE);
                llAuto.setVisibility(View.VISIBLE);
                ImageView ivIcon = helper.getView(R.id.iv_icon);
                TextView tvSceneName = helper.getView(R.id.tv_scene_name);
                TextView tvSceneTip = helper.getView(R.id.tv_scene_tip);
                tvSceneName.setText(SceneUtil.getSceneName(item.getSceneID()));
                // Auto scenes show a start-to-end time range in the tip; every other kind shows
                // how many lamps the scene holds.
                if (item.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd()) {
                    AutoTimingParam autoParam = BitmapTools.conversionAuto(item);
                    String beginMinute = autoParam.getTime();
                    // The end time comes from the start time plus the scene duration, and it is
                    // joined to the start with the localized mark_and string.
                    String laterMinute = TimeFormatUtil.getLaterMinute(autoParam.getTime(), autoParam.getSceneDuration());
                    tvSceneTip.setText(beginMinute + mContext.getString(R.string.mark_and) + laterMinute);
                } else tvSceneTip.setText(String.valueOf(item.getSceneLampsCount()));
                // This single state value drives the icon, the background, both text colours and
                // the tip drawable below, so they always agree.
                boolean autoSceneState = BitmapTools.getAutoSceneState(item);
                LogUtils.v(TAG, item.getSceneName() + ">>>>整晚场景状态：" + item.getSceneState());
                BitmapTools.setMainSceneIcon(mActivity, item, ivIcon, autoSceneState);
                Drawable drawable_bg, drawable_ico;
                if (autoSceneState) {
                    drawable_bg = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_item_device_bg_on, null);
                    tvSceneName.setTextColor(mContext.getColor(R.color.main_scene_name));
                    tvSceneTip.setTextColor(mContext.getColor(R.color.main_scene_name));
                    // The tip icon depends on both the state and the scene kind: a clock for auto
                    // scenes and a lamp for the rest, with the "2" variants used when the scene is
                    // on.
                    drawable_ico = item.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd() ?
                            ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.icon_identify_time2, null)
                            : ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.main_scene_icon_lamp2, null);
                } else {
                    drawable_bg = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_item_device_bg, null);
                    tvSceneName.setTextColor(mContext.getColor(R.color.item_tip));
                    tvSceneTip.setTextColor(mContext.getColor(R.color.item_tip));
                    drawable_ico = item.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd() ?
                            ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.icon_identify_time, null) :
                            ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.main_scene_icon_lamp, null);
                }
                // Puts the icon at the left of the tip text at its own intrinsic size.
                tvSceneTip.setCompoundDrawablesWithIntrinsicBounds(drawable_ico, null, null, null);
                rlSceneBg.setBackground(drawable_bg);

            }
            // Registered outside the branch so placeholder tiles and real scene tiles both report
            // clicks through the adapter's child-click callback.
            helper.addOnClickListener(R.id.rl_scene_bg);
        } catch (Exception e) {
            // Only the message is logged, so a tile that fails midway may keep a partly applied
            // binding.
            LogUtils.e(TAG, "convert异常：" + e.getMessage());
        }
    }

}
