/*
 * Shows the lamps chosen for a scene, with a checkbox per lamp and a tappable mode label that
 * opens a mode picker dialog. The constructor keeps only lamps whose check flag is set, and every
 * binding reads and writes those same LampInfo objects, so checkbox toggles and mode choices land
 * directly on them. When a mode is picked for one lamp, the other ticked lamps of the same lamp
 * class receive the per-lamp modes the dialog returns, and then the whole list is redrawn.
 */
package com.dalronex.light.adapter;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ImageView;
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

public class ScenesInfoLampAdapter extends BaseQuickAdapter<LampInfo, BaseViewHolder> {

    private final String userContent;
    private final String sceneId;
    private static final String TAG = "tzz_ScenesInfoLampAdapter";
    private final Activity mActivity;
    /**
     * Filtered lamps shown by the adapter; the mode-click handler scans this list for companion
     * lamps, so it must stay the list handed to addData.
     */
    private final List<LampInfo> listData = new ArrayList<>();

    public ScenesInfoLampAdapter(Activity activity, int layoutResId, ArrayList<LampInfo> data, String userContent, String sceneId) {
        super(layoutResId);
        this.mActivity = activity;
        this.userContent = userContent;
        this.sceneId=sceneId;
        // Null or empty input gives an empty list rather than an error; for three lamps with check
        // flags true, false, true, two rows appear.
        if (data != null && !data.isEmpty()) {
            for (LampInfo lamp : data) {
                if (lamp.isCheck()) {
                    listData.add(lamp);
                }
            }
        }
        // The super call passed only the layout, so this addData call is the only place rows are
        // supplied.
        addData(listData);
    }

    @Override
    protected void convert(BaseViewHolder helper, LampInfo item) {
        TextView tv = helper.getView(R.id.tv_lamp_name);
        tv.setText(item.getLampsName());
        ImageView iv = helper.getView(R.id.iv_lamp_icon);
        BitmapTools.setLampIcon(mContext, item, iv);
        CheckBox check_lamp = helper.getView(R.id.check_lamp);
        check_lamp.setChecked(item.isCollectSelect());
        // Only the model flag is flipped here with no refresh; the CheckBox already shows its own
        // toggled state.
        check_lamp.setOnClickListener(v -> item.setCollectSelect(!item.isCollectSelect()));
        TextView tv_mode = helper.getView(R.id.tv_lamp_mode);
        tv_mode.setText(SceneUtil.getLampModeName(item, userContent, "1"));
        helper.getView(R.id.ll_item_mode).setOnClickListener(v -> {

            ArrayList<LampInfo> otherLampList = new ArrayList<>();
            for (LampInfo temp : listData) {
                // A lamp joins the batch when it is ticked, has the same lamp class as this one
                // and a different ID; for lamp A of class X, a ticked B of class X is added, an
                // unticked C is not, and A itself is excluded by ID.
                if (temp.isCollectSelect() && SceneUtil.getLampClass(temp).equals(SceneUtil.getLampClass(item)) && !temp.getLampsID().equals(item.getLampsID())) {
                    otherLampList.add(temp);
                }
            }
            //其他灯具
            FunctionModeSelectDialog dialog = new FunctionModeSelectDialog(mContext, mActivity, sceneId);
            LightModelInfo modeInfo = SceneUtil.getFunctionModeInfo(item, userContent, "1");
            dialog.show(false, item, modeInfo, otherLampList,(mode, otherLampModelList) -> {
                // A null mode means the dialog applied nothing, so no lamp changes and no redraw
                // happens.
                if (mode != null) {
                    LogUtils.v(TAG, "选中的灯具模式id:" + mode.getModelID());
                    item.getScenesLamp().setLampModelID(mode.getModelID());
                    item.getScenesLamp().setLightModelInfo(mode);
                    tv_mode.setText(SceneUtil.getModeName(mode));
                    // Each companion lamp takes the first returned mode whose lamp ID matches its
                    // own; a lamp with no match keeps its earlier mode.
                    if (!otherLampList.isEmpty() && otherLampModelList != null) {
                        for (LampInfo temp : otherLampList) {
                            for (LightModelInfo tempMode : otherLampModelList) {
                                if (temp.getLampsID().equals(tempMode.getLampID())) {
                                    temp.getScenesLamp().setLampModelID(tempMode.getModelID());
                                    temp.getScenesLamp().setLightModelInfo(tempMode);
                                    break;
                                }
                            }
                        }
                    }
                    // A full redraw is needed because only this row's label was set directly, and
                    // the companion rows still show their old mode names.
                    notifyDataSetChanged();
                }
            });
        });

    }

}
