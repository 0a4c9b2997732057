/*
 * Lists the checked lamps for selecting sync partners, and how a row behaves depends on the type
 * fixed at construction. With type 2, lamps whose role is 1 are shown dimmed and locked as
 * checked. Every other row toggles the collect-select flag and sets the lamp role: under type 1
 * ticking gives role 1 and posts a SCENES_LAMP_CHECK event, under any other type ticking gives
 * role 2, and unticking gives role 0.
 */
package com.dalronex.light.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.utils.BitmapTools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SyncLampsSelectAdapter extends BaseQuickAdapter<LampInfo, BaseViewHolder> {

    private final int type;

    public SyncLampsSelectAdapter(int layoutResId, ArrayList<LampInfo> data, int type) {
        super(layoutResId);
        // Only lamps with the check flag set are copied; null or empty input gives an empty list.
        ArrayList<LampInfo> copyData = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (LampInfo lamp : data) {
                if (lamp.isCheck()) {
                    copyData.add(lamp);
                }
            }
        }
        this.type = type;
        addData(copyData);
    }

    @Override
    protected void convert(BaseViewHolder helper, LampInfo item) {
        LinearLayout llItem = helper.getView(R.id.ll_item_root);
        helper.setText(R.id.tv_lamp_name, item.getLampsName());
        ImageView ivIcon = helper.getView(R.id.iv_lamp_icon);
        BitmapTools.setLampIcon(mContext, item, ivIcon);
        CheckBox check = helper.getView(R.id.check_lamp);
        // Under type 2, a role-1 lamp is locked: it is shown at 0.6 alpha, cannot be clicked, and
        // appears checked whatever its collect flag says.
        if (item.getLampRole() == 1 && type == 2) {
            llItem.setAlpha(0.6f);
            check.setClickable(false);
            check.setChecked(true);
        } else {
            // Alpha and clickability are restored because a recycled row may have been locked by a
            // previous bind.
            llItem.setAlpha(1.0f);
            check.setClickable(true);
            check.setChecked(item.isCollectSelect());
            check.setOnClickListener((View v) -> {
                item.setCollectSelect(!item.isCollectSelect());
                // For example, tapping an unticked lamp with type 1 sets collect to true, sets
                // role 1 and posts the event; with type 2 it sets role 2 and posts nothing.
                if (type == 1) {
                    if (item.isCollectSelect()) {
                        item.setLampRole(1);
                    } else {
                        item.setLampRole(0);
                    }
                    BaseEvent baseEvent = new BaseEvent();
                    baseEvent.setObject(item);
                    baseEvent.setEventType(BaseEvent.EventType.SCENES_LAMP_CHECK);
                    EventBus.getDefault().post(baseEvent);
                } else {
                    if (item.isCollectSelect()) {
                        item.setLampRole(2);
                    } else {
                        item.setLampRole(0);
                    }
                }
            });
        }
    }
}
