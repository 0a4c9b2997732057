/*
 * Builds the scene cards on the main screen from a list of UserScenes, in BaseQuickAdapter's
 * convert callback. An item with an empty scene ID becomes an "add" slot. Any other item gets its
 * name, lamp count, icon and a timing line. The on/off state from BitmapTools.getFunctionState
 * picks the background, icons and text colours. Recognizer-class scenes show their close time and
 * hide the light button. Other scenes show the minutes left while on, or their set duration while
 * off. Taps on the background, settings and light views reach the host through the child-click
 * listener.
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

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.TimeFormatUtil;

import java.util.List;

/**
 * <p>描述：定时场景适配器</p>
 */
public class QuickSceneAdapter extends BaseQuickAdapter<UserScenes, BaseViewHolder> {

    /**
     * Held only for BitmapTools.setMainSceneIcon; all other resources and colours come from the
     * base adapter's mContext.
     */
    private final Activity mActivity;
    private static final String TAG = "tzz_QuickSceneAdapter";

    public QuickSceneAdapter(Activity context, int layoutResId, List<UserScenes> data) {
        super(layoutResId, data);
        this.mActivity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserScenes item) {
        RelativeLayout rlSceneBg = helper.getView(R.id.rl_scene_bg);
        RelativeLayout llAuto = helper.getView(R.id.ll_auto);
        LinearLayout llAdd = helper.getView(R.id.ll_add);
        // An empty or null scene ID marks the placeholder slot, which shows only the add view on
        // the closed background.
        if (TextUtils.isEmpty(item.getSceneID())) {
            llAdd.setVisibility(View.VISIBLE);
            llAuto.setVisibility(View.GONE);
            rlSceneBg.setBackgroundResource(R.mipmap.main_scene_bg1_close);
        } else {
            llAdd.setVisibility(View.GONE);
            llAuto.setVisibility(View.VISIBLE);

            ImageView ivIcon = helper.getView(R.id.iv_icon);
            TextView tvSceneName = helper.getView(R.id.tv_scene_name);
            TextView tvSceneTip = helper.getView(R.id.tv_scene_tip);
            ImageView ivLight = helper.getView(R.id.iv_light);
            ImageView ivSet = helper.getView(R.id.iv_set);
            TextView tvSceneTiming = helper.getView(R.id.tv_scene_timing);
            tvSceneName.setText(SceneUtil.getSceneName(item.getSceneID()));
            tvSceneTip.setText(String.valueOf(item.getSceneLampsCount()));
            // This one flag drives every style choice below, and the per-scene timing text further
            // down.
            boolean isOpen = BitmapTools.getFunctionState(item);
            LogUtils.v(TAG, item.getSceneName() + ">>>>临时场景状态：" + item.getSceneState());
            BitmapTools.setMainSceneIcon(mActivity, item, ivIcon, isOpen);
            Drawable img_bg;
            Drawable img_on;
            Drawable img_time;
            // Both branches set the same views (background, light and set icons, three text
            // colours, lamp and clock drawables), so a recycled row never keeps the other state's
            // look.
            if (isOpen) {
                img_bg = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_item_device_bg_on, null);
                ivLight.setImageResource(R.mipmap.main_scene_light2);
                ivSet.setImageResource(R.mipmap.main_scene_set2);
                tvSceneName.setTextColor(mContext.getColor(R.color.main_scene_name));
                tvSceneTip.setTextColor(mContext.getColor(R.color.main_scene_name));
                tvSceneTiming.setTextColor(mContext.getColor(R.color.main_scene_name));
                img_on = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.main_scene_icon_lamp2, null);
                // Recognizer scenes use the identify clock icon in place of the normal scene
                // clock, in both states.
                if (item.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
                    img_time = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.icon_identify_time2, null);
                } else {
                    img_time = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.icon_scene_time2, null);
                }
            } else {
                img_bg = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_item_device_bg, null);
                ivLight.setImageResource(R.mipmap.main_scene_light);
                ivSet.setImageResource(R.mipmap.main_scene_set);
                tvSceneName.setTextColor(mContext.getColor(R.color.item_tip));
                tvSceneTip.setTextColor(mContext.getColor(R.color.item_tip));
                tvSceneTiming.setTextColor(mContext.getColor(R.color.item_tip));
                img_on = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.main_scene_icon_lamp, null);
                if (item.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
                    img_time = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.icon_identify_time, null);
                } else {
                    img_time = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.icon_scene_time, null);
                }
            }
            // The drawables go on the left with their intrinsic bounds; passing null for the other
            // sides clears anything left there by a recycled row.
            tvSceneTip.setCompoundDrawablesWithIntrinsicBounds(img_on, null, null, null);
            tvSceneTiming.setCompoundDrawablesWithIntrinsicBounds(img_time, null, null, null);
            // This replaces the closed background resource that the placeholder branch sets, so a
            // row that was a placeholder gets the right look again.
            rlSceneBg.setBackground(img_bg);
            // Recognizer scenes have no light button, and their timing line is the close-time
            // string shown as is.
            if (item.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
                ivLight.setVisibility(View.GONE);
                tvSceneTiming.setText(item.getSceneCloseTime());
            } else {
                ivLight.setVisibility(View.VISIBLE);
                if (isOpen) {
                    // The value is divided by 1000 and then by 60 before the int cast, so it is
                    // treated as milliseconds and shown as whole minutes. For example, 5,400,000
                    // gives 90 minutes, and 119,999 truncates to 1.
                    long lastTime = SceneUtil.getLightLastTime(item);
                    tvSceneTiming.setText(TimeFormatUtil.getTimeLeft((int) (lastTime / 1000 / 60)));
                } else {
                    // The set duration goes to getTimeLeft without the division used in the open
                    // branch.
                    tvSceneTiming.setText(TimeFormatUtil.getTimeLeft(item.getSceneLightDuration()));
                }
            }
        }
        // These listeners are also added for placeholder rows, so a tap on the add slot arrives
        // through the same rl_scene_bg callback as a tap on a real scene.
        helper.addOnClickListener(R.id.rl_scene_bg);
        helper.addOnClickListener(R.id.iv_set);
        helper.addOnClickListener(R.id.iv_light);
    }


}
