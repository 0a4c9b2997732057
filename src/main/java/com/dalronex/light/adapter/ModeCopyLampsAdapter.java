/*
 * Binds lamps into rows with name, icon and a checkbox that toggles each lamp's collect-selection
 * flag.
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

public class ModeCopyLampsAdapter extends BaseQuickAdapter<LampInfo, BaseViewHolder> {

    /**
     * 0, the default, shows the checkbox; any other value hides it.
     */
    private int dataType;

    public ModeCopyLampsAdapter(int layoutResId, ArrayList<LampInfo> list) {
        super(layoutResId, list);
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    protected void convert(BaseViewHolder helper, LampInfo item) {
        TextView textView = helper.getView(R.id.tv_lamp_name);
        textView.setText(item.getLampsName());

        ImageView lampView = helper.getView(R.id.iv_lamp_icon);
        BitmapTools.setLampIcon(mContext, item, lampView);

        CheckBox checkBox = helper.getView(R.id.check_lamp);
        if (dataType == 0) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // State is set before the listener, and setChecked does not fire a click listener, so a
        // recycled row takes the item's flag without flipping it; each user tap then inverts the
        // flag in step with the box.
        checkBox.setChecked(item.isCollectSelect());
        checkBox.setOnClickListener(v -> item.setCollectSelect(!item.isCollectSelect()));
    }
}
