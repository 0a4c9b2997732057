/*
 * Turns recognizer log entries into readable one-line sentences, one row per entry, each with a
 * short time and an optional user name. dealLog maps the numeric device class, operation and
 * objective codes to string resources and joins them with the quoted device and scene names.
 * LogDetailListAdapter creates one of these for each day's nested list.
 */
package com.dalronex.light.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.identify.RecognizerLogBean;
import com.dalronex.light.utils.DateUtil;

import java.util.ArrayList;

public class LogDetailItemAdapter extends BaseQuickAdapter<RecognizerLogBean, BaseViewHolder> {
    /**
     * Holds the list passed in, not a copy, and is used only to find the last row; null input
     * leaves it empty.
     */
    private ArrayList<RecognizerLogBean> dataList = new ArrayList<>();

    public LogDetailItemAdapter(int layoutResId, ArrayList<RecognizerLogBean> data) {
        super(layoutResId, data);
        if (data != null) {
            dataList = data;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RecognizerLogBean recognizerLogBean) {
        // The last entry hides its divider; with four entries, position 3 is last.
        if (helper.getLayoutPosition() == dataList.size() - 1) {
            helper.getView(R.id.view_line).setVisibility(View.GONE);
        } else
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        helper.<TextView>getView(R.id.tv_child_scene).setText(dealLog(recognizerLogBean));
        TextView tv_child_time = helper.<TextView>getView(R.id.tv_child_time);
        String time = DateUtil.currentTimeZoneToTime(recognizerLogBean.getAddTime());
        // Only the first five characters of the converted time are shown; for example, an
        // eight-character "14:05:33" displays as "14:05".
        if (time.length() > 5)
            time = time.substring(0, 5);
        tv_child_time.setText(time);
        TextView tv_child_user = helper.<TextView>getView(R.id.tv_child_user);
        // An empty or null user name hides the user label; the else branch shows it again, because
        // rows are recycled.
        if (TextUtils.isEmpty(recognizerLogBean.getUserName())) {
            tv_child_user.setVisibility(View.GONE);
        } else {
            tv_child_user.setVisibility(View.VISIBLE);
            tv_child_user.setText(recognizerLogBean.getUserName());
        }
    }


    /**
     * 信息处理
     */
    private String dealLog(RecognizerLogBean recognizerLogBean) {
        //设备类型：1-灯，2-传感器，3-电量模块，4-网关，5-场景，6-自动化
        String name = "";
        // Class codes outside 1 to 6 leave name empty, so the sentence just lacks a device-type
        // word.
        switch (recognizerLogBean.getDeviceClass()) {
            case 1:
                name = mContext.getString(R.string.log_lamp);
                break;
            case 2:
                name = mContext.getString(R.string.log_sensor);
                break;
            case 3:
                name = mContext.getString(R.string.log_energy);
                break;
            case 4:
                name = mContext.getString(R.string.log_gateway);
                break;
            case 5:
                name = mContext.getString(R.string.log_secene);
                break;
            case 6:
                name = mContext.getString(R.string.log_auto);
                break;
        }
        String word2 = "";
        // Operation codes 1 to 7 give the verb; any other value leaves word2 empty.
        switch (recognizerLogBean.getOperate()) {
            case 1:
                word2 = mContext.getString(R.string.log_add);
                break;
            case 2:
                word2 = mContext.getString(R.string.log_modify);
                break;
            case 3:
                word2 = mContext.getString(R.string.log_delete);
                break;
            case 4:
                word2 = mContext.getString(R.string.log_force_delete);
                break;
            case 5:
                word2 = mContext.getString(R.string.log_update);
                break;
            case 6:
                word2 = mContext.getString(R.string.log_on);
                break;
            case 7:
                word2 = mContext.getString(R.string.log_off);
                break;
        }
        String word3 = "";
        int objective = recognizerLogBean.getObjective();
        // Objective codes 1 to 21 name what was acted on; any other value adds nothing.
        switch (objective) {
            case 1:
                word3 = mContext.getString(R.string.log_name_as);
                break;
            case 2:
                word3 = mContext.getString(R.string.log_sort);
                break;
            case 3:
                word3 = mContext.getString(R.string.log_cds);
                break;
            case 4:
                word3 = mContext.getString(R.string.log_mcu_version);
                break;
            case 5:
                word3 = mContext.getString(R.string.log_ble_version);
                break;
            case 6:
                word3 = mContext.getString(R.string.log_bms_version);
                break;
            case 7:
                word3 = mContext.getString(R.string.log_res_version);
                break;
            case 8:
                word3 = mContext.getString(R.string.log_4g_version);
                break;
            case 9:
                word3 = mContext.getString(R.string.log_wifi_version);
                break;
            case 10:
                word3 = mContext.getString(R.string.log_switch_on);
                break;
            case 11:
                word3 = mContext.getString(R.string.log_switch_off);
                break;
            case 12:
                word3 = mContext.getString(R.string.log_count);
                break;
            case 13:
                word3 = mContext.getString(R.string.log_scene_mode);
                break;
            case 14:
                word3 = mContext.getString(R.string.log_auto_mode);
                break;
            case 15:
                word3 = mContext.getString(R.string.log_lamp_mode);
                break;
            case 16:
                word3 = mContext.getString(R.string.log_bind);
                break;
            case 17:
                word3 = mContext.getString(R.string.log_unbind);
                break;
            case 18:
                word3 = mContext.getString(R.string.log_smart_panel);
                break;
            case 19:
                word3 = mContext.getString(R.string.log_setting);
                break;
            case 20:
                word3 = mContext.getString(R.string.log_scene_voice);
                break;
            case 21:
                word3 = mContext.getString(R.string.log_trigger_scene);
                break;
        }

        String word1 = recognizerLogBean.getRecName();
        // Names are wrapped in spaced curly quotes, and an empty or null name adds nothing, so no
        // empty quotes appear.
        if (!TextUtils.isEmpty(word1)) {
            word1 = " “ " + word1 + " ” ";
        } else {
            word1 = "";
        }

        // Example: operation 2, class 1, device name Porch, objective 1 and no scene give the
        // log_modify text, the log_lamp text, " “ Porch ” ", then the log_name_as text.
        String word4 = recognizerLogBean.getSceneName();
        if (!TextUtils.isEmpty(word4)) {
            word4 = " “ " + word4 + " ” ";
        } else {
            word4 = "";
        }
        //word2是操作，name是设备类型，word1是设备名称，word3是对象，word4是场景名称
        return word2 + name + word1 + word3 + word4;
    }
}
