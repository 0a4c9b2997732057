/*
 * Binds scene rows for a draggable multi-type list: each row shows the scene's state text, icon
 * and name, and shows a shaking delete badge while the public longClick flag is set. Clicks on the
 * delete area and on the row, and long presses on the row, go to the base adapter's item-child
 * listeners.
 */
package com.dalronex.light.adapter;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemDragAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.energy.MultipleItem;
import com.dalronex.light.utils.AnimationTabUtils;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.SceneUtil;

import java.util.List;

public class EnergyScenesAdapter extends BaseMultiItemDragAdapter<MultipleItem, BaseViewHolder> {

    /**
     * Read on every bind, so a change shows only on rows bound afterwards, for example after
     * notifyDataSetChanged.
     */
    public boolean longClick;

    public EnergyScenesAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(1, R.layout.item_speaker_scene);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultipleItem item) {
        helper.setText(R.id.tv_scene_state, item.getSceneState());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        BitmapTools.setSceneIcon(mContext, item.getBindScene(), ivIcon);
        SceneUtil.displaySceneName((TextView) helper.getView(R.id.tv_scene_name), item.getBindScene());
        RelativeLayout rlDelete = helper.getView(R.id.rl_delete);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        if (longClick) {
            rlDelete.setVisibility(View.VISIBLE);
            AnimationTabUtils.shakeAnimation(ivDelete);
        } else {
            // INVISIBLE keeps the badge's layout space, unlike GONE. clearAnimation stops a shake
            // left on a recycled view.
            rlDelete.setVisibility(View.INVISIBLE);
            ivDelete.clearAnimation();
        }
        helper.addOnClickListener(R.id.rl_delete);
        helper.addOnClickListener(R.id.ll_speaker_scene);
        //增加长按事件
        helper.addOnLongClickListener(R.id.ll_speaker_scene);
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        // Only rows at index 0 to 9 get a delay of index × 150 ms, so index 4 waits 600 ms and the
        // largest delay is 1350 ms.
        if (index < 10) {
            anim.setStartDelay(index * 150);
        }
    }

}
