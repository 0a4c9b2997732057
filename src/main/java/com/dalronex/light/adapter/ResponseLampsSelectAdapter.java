/*
 * Binds each lamp to a row with a name, an icon and a checkbox for choosing responding lamps.
 * Lamps flagged as smart triggers are shown at 60% opacity with a checked, unclickable box; the
 * others show their stored selection and toggle it when clicked.
 */
package com.dalronex.light.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.utils.BitmapTools;

import java.util.ArrayList;

public class ResponseLampsSelectAdapter extends BaseQuickAdapter<LampInfo, BaseViewHolder> {
    public ResponseLampsSelectAdapter(int layoutResId, ArrayList<LampInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LampInfo lampInfo) {
        LinearLayout llRoot = helper.getView(R.id.ll_item_root);
        helper.setText(R.id.tv_lamp_name, lampInfo.getLampsName());
        ImageView imgLampIcon = helper.getView(R.id.iv_lamp_icon);
        BitmapTools.setLampIcon(mContext, lampInfo, imgLampIcon);
        CheckBox checkSmartLamp = helper.getView(R.id.check_lamp);
        if (!lampInfo.isSmartTrigger()) {
            // Clickability and full opacity are set again because a recycled row may still carry
            // the disabled look of a trigger lamp.
            checkSmartLamp.setClickable(true);
            llRoot.setAlpha(1f);
            checkSmartLamp.setChecked(lampInfo.isSmartSelect());
            // The listener flips the model flag rather than reading the box, so the two match only
            // because the box was just set from the flag.
            checkSmartLamp.setOnClickListener(v -> lampInfo.setSmartSelect(!lampInfo.isSmartSelect()));
        } else {
            llRoot.setAlpha(0.6f);
            checkSmartLamp.setChecked(true);
            checkSmartLamp.setClickable(false);
        }
    }
}
