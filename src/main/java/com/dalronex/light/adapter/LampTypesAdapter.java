/*
 * Binds lamp types into rows with a name and a check box that mirrors each type's selection flag;
 * the row icon is hidden in every row. Clicks on the check box and the row root go to the
 * adapter's child click listener. Selection therefore changes in the owner's handler, and this
 * adapter only reads isLampTypeSelect.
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
import com.dalronex.light.utils.SceneUtil;

import java.util.ArrayList;

public class LampTypesAdapter extends BaseQuickAdapter<LampInfo, BaseViewHolder> {
    public LampTypesAdapter(int layoutResId, ArrayList<LampInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LampInfo lampInfo) {
        TextView tv_lamp_name = helper.getView(R.id.tv_lamp_name);
        SceneUtil.displayLampTypeName(tv_lamp_name, lampInfo);
        ImageView iv_lamp_icon = helper.getView(R.id.iv_lamp_icon);
        iv_lamp_icon.setVisibility(View.GONE);
        CheckBox check_lamp = helper.getView(R.id.check_lamp);
        check_lamp.setChecked(lampInfo.isLampTypeSelect());
        helper.addOnClickListener(R.id.check_lamp);
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
