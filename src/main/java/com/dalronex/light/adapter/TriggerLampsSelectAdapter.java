/*
 * Lists lamps with a checkbox that mirrors each lamp's smart-trigger flag. Checkbox clicks go to
 * the adapter's child-click listener, which must change the flag and refresh the row, since the
 * adapter writes nothing itself.
 */
package com.dalronex.light.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.utils.BitmapTools;

import java.util.ArrayList;

public class TriggerLampsSelectAdapter extends BaseQuickAdapter<LampInfo, BaseViewHolder> {
    public TriggerLampsSelectAdapter(int layoutResId, ArrayList<LampInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LampInfo item) {

        helper.setText(R.id.tv_lamp_name, item.getLampsName());
        ImageView ivIcon = helper.getView(R.id.iv_lamp_icon);
        BitmapTools.setLampIcon(mContext, item, ivIcon);
        CheckBox chooseView = helper.getView(R.id.check_lamp);
        // The checkbox is made visible on every bind, regardless of how the layout declares it.
        chooseView.setVisibility(View.VISIBLE);
        chooseView.setChecked(item.isSmartTrigger());
        helper.addOnClickListener(R.id.check_lamp);
    }
}
