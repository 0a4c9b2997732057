/*
 * Shows lamps with a three-state SwitchWiper whose starting state comes from the lamp's
 * smart-select flag and guide index. Changing the switch writes the new state back onto the lamp
 * and posts a SCENE_SWITCH_UPDATE event with the lamp on the default EventBus.
 */
package com.dalronex.light.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.ui.views.customcomponent.SwitchWiper;
import com.dalronex.light.utils.BitmapTools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class StaggeredLightingAdapter extends BaseQuickAdapter<LampInfo, BaseViewHolder> {
    public StaggeredLightingAdapter(int layoutResId, ArrayList<LampInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LampInfo item) {
        helper.setText(R.id.tv_lamp_name, item.getLampsName());
        ImageView ivIcon = helper.getView(R.id.iv_lamp_type);
        BitmapTools.setLampIcon(mContext, item, ivIcon);
        SwitchWiper switchWiper = helper.getView(R.id.switch_wiper);
        // An unselected lamp maps to 0; a selected lamp with an odd guide index maps to 1 and one
        // with an even index maps to 2, so index 3 gives 1 and index 4 gives 2.
        if (item.isSmartSelect()) {
            if (item.getGuideIndex() % 2 == 1) {
                switchWiper.setChecked(1);
            } else if (item.getGuideIndex() % 2 == 0) {
                switchWiper.setChecked(2);
            }
        } else {
            switchWiper.setChecked(0);
        }
        switchWiper.setOnChangedListener((switchWiper1, checkState) -> {
            BaseEvent baseEvent = new BaseEvent();
            // State 0 clears smart-select; a state of 1 or 2 sets it and is stored as the guide
            // index, so the next bind maps it back to the same state.
            item.setSmartSelect(checkState != 0);
            item.setGuideIndex(checkState);
            baseEvent.setObject(item);
            baseEvent.setEventType(BaseEvent.EventType.SCENE_SWITCH_UPDATE);
            EventBus.getDefault().post(baseEvent);
        });
    }
}
