/*
 * Shows only the lamps whose isCheck flag was set in the list given to the constructor. Each row
 * has the lamp's icon, its name, a collect-select checkbox and its current mode name from
 * SceneUtil. The static lightOn flag controls the mode row: when it is false the mode label is
 * hidden and taps on the row do nothing. When it is true, tapping the row opens
 * FunctionModeSelectDialog for the timing held in Global.timingDetail, and a chosen mode is
 * written into the lamp's scenesLamp before the list refreshes.
 */
package com.dalronex.light.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.ui.views.dialog.FunctionModeSelectDialog;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoLampsAdapter extends BaseQuickAdapter<LampInfo, BaseViewHolder> {
    private static final String TAG = "tzz_AutoLampsAdapter";
    /**
     * Static, so it is shared by every instance. Each constructor overwrites it, so the most
     * recently built adapter's value applies to all of them.
     */
    public static boolean lightOn = true;
    private final String userContent;
    private final Activity mActivity;

    public AutoLampsAdapter(Activity activity, int layoutResId, ArrayList<LampInfo> data, String content, boolean isLightOn) {
        super(layoutResId);
        mActivity = activity;
        userContent = content;
        lightOn = isLightOn;
        // The adapter is created without data and then filled with this filtered copy. Null or
        // empty input gives an empty list, and unchecked lamps are dropped.
        List<LampInfo> lampInfos = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (LampInfo info : data) {
                if (info.isCheck()) {
                    lampInfos.add(info);
                }
            }
        }
        addData(lampInfos);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LampInfo lampInfo) {
        TextView tv_name = baseViewHolder.getView(R.id.tv_lamp_name);
        tv_name.setText(lampInfo.getLampsName());
        ImageView iv_lamp_icon = baseViewHolder.getView(R.id.iv_lamp_icon);
        BitmapTools.setLampIcon(mContext, lampInfo, iv_lamp_icon);

        CheckBox cb_check_lamp = baseViewHolder.getView(R.id.check_lamp);
        // Bound to collectSelect, a separate flag from the isCheck flag used to filter the rows.
        cb_check_lamp.setChecked(lampInfo.isCollectSelect());
        cb_check_lamp.setOnClickListener(v ->
                lampInfo.setCollectSelect(!lampInfo.isCollectSelect()));

        TextView tv_lamp_mode = baseViewHolder.getView(R.id.tv_lamp_mode);
        if (lightOn) {
            tv_lamp_mode.setVisibility(View.VISIBLE);
        } else {
            tv_lamp_mode.setVisibility(View.GONE);
        }
        // The text is set whether or not the label is visible, so it is current when lightOn
        // changes and the list is rebound.
        tv_lamp_mode.setText(SceneUtil.getLampModeName(lampInfo, userContent, "1"));

        LinearLayout linearLayout = baseViewHolder.getView(R.id.ll_item_mode);
        linearLayout.setOnClickListener(v -> {
            // Checks the static flag at tap time, not the value it had when this row was bound.
            if (!lightOn) {
                return;
            }
            FunctionModeSelectDialog dialog = new FunctionModeSelectDialog(mContext, mActivity, com.dalronex.light.global.Global.timingDetail.getTimingID());
            LightModelInfo modelInfo = SceneUtil.getFunctionModeInfo(lampInfo, userContent, "1");
            // A null selection is ignored. Otherwise the model id and info are stored on the
            // lamp's scene entry, and the whole list is redrawn.
            dialog.show(true, lampInfo, modelInfo, null, (bean, type) -> {
                if (bean != null) {
                    LogUtils.v(TAG, "选中的灯具模式id" + bean);
                    lampInfo.getScenesLamp().setLampModelID(bean.getModelID());
                    lampInfo.getScenesLamp().setLightModelInfo(bean);
                    tv_lamp_mode.setText(SceneUtil.getModeName(bean));
                    notifyDataSetChanged();
                }
            });
        });
    }
}
