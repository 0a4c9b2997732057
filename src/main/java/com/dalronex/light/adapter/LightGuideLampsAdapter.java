/*
 * Binds lamps into selectable rows showing the name, a type icon and a check box tied to the
 * lamp's smart-select flag. The lamp's index ID is shown only while it is selected. Check box
 * clicks go to the adapter's child click listener, so the owner changes the flag and this adapter
 * only reflects it.
 */
package com.dalronex.light.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.utils.BitmapTools;

import java.util.ArrayList;

public class LightGuideLampsAdapter extends BaseQuickAdapter<LampInfo, BaseViewHolder> {
    public LightGuideLampsAdapter(int layoutResId, ArrayList<LampInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LampInfo lampInfo) {
        helper.setText(R.id.tv_lamp_name, lampInfo.getLampsName());
        TextView tv_lamp_id = helper.getView(R.id.tv_lamp_id);
        tv_lamp_id.setText(String.valueOf(lampInfo.getIndexID()));
        // INVISIBLE rather than GONE keeps the label's space, so the row does not shift when a
        // lamp is selected or cleared.
        if (lampInfo.isSmartSelect()) {
            tv_lamp_id.setVisibility(View.VISIBLE);
        } else
            tv_lamp_id.setVisibility(View.INVISIBLE);
        ImageView iv_lamp_type = helper.getView(R.id.iv_lamp_type);
        BitmapTools.setLampIcon(mContext, lampInfo, iv_lamp_type);
        CheckBox check_lamp = helper.getView(R.id.check_lamp);
        check_lamp.setChecked(lampInfo.isSmartSelect());
        helper.addOnClickListener(R.id.check_lamp);

    }
}
