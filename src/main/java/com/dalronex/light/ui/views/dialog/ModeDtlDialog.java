/*
 * Lets the user pick a light mode for a lamp and set its duration, shown as a full-screen sheet.
 * show() stores the lamp and the current mode. initWheelTime then sets the hour/minute picker from
 * the mode's duration, and initData loads the matching modes from LitePal into a two-column grid.
 * Tapping a mode moves the check mark and replaces selectMode. Complete writes the picker's
 * duration in minutes into selectMode and passes it to the listener.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.adapter.LampModesAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.picker.wheelpicker.entity.TimeEntity;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;

public class ModeDtlDialog extends BaseDialog {

    private static final String TAG = "tzz_ModeDtlDialog";
    private final Activity mActivity;
    private RecyclerView rvData;
    private TimeWheelLayout pickerDuration;
    /**
     * Starts as the mode passed to show() and is replaced by each grid tap. Complete sets the
     * duration on this object, so the caller's own instance is changed when no other mode was
     * tapped.
     */
    private LightModelInfo selectMode;
    private List<LightModelInfo> listModes;
    private LampModesAdapter adapter;
    private LampInfo lampInfo;

    public ModeDtlDialog(Context mContext, Activity mActivity) {
        super(mContext);
        this.mActivity = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCancelable(true);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = ScreenUtil.getScreenWidth(mActivity);
        // Height is the full screen height (factor 1), and the window is anchored at the bottom.
        params.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1f);
        params.alpha = 1f;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void show(LampInfo lampInfo, LightModelInfo lightMode, DialogPositiveClickListener listener) {
        this.show();

        LogUtils.v(TAG, "原来的亮灯模式：" + lightMode);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mActivity.getString(R.string.mode_select));

        rvData = findViewById(R.id.rv_modes);
        pickerDuration = findViewById(R.id.picker_duration);

        // These fields must be set before initWheelTime and initData, which read selectMode and
        // lampInfo.
        this.lampInfo = lampInfo;
        this.selectMode = lightMode;

        initWheelTime();
        initData();

        TextView tvComplete = findViewById(R.id.tv_complete);

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> dismiss());

        tvComplete.setOnClickListener(v -> {
            // Converts the picker to minutes: 1 h 30 min gives 1 * 60 + 30 = 90. This handler does
            // not dismiss the dialog.
            int duration = pickerDuration.getSelectedHour() * 60 + pickerDuration.getSelectedMinute();
            selectMode.setModeDuration(duration);
            listener.positiveClick(selectMode);
        });
    }

    private void initWheelTime() {
        // The range runs from 0:01 to 16:00, i.e. 1 to 960 minutes. The current value splits
        // minutes back into hours and minutes, so 90 becomes 1 h 30 min.
        TimeEntity start = TimeEntity.target(0, 1, 0);
        TimeEntity end = TimeEntity.target(16, 0, 0);
        TimeEntity current = TimeEntity.target(selectMode.getModeDuration() / 60, selectMode.getModeDuration() % 60, 0);

        TimeWheelLayout timePicker = findViewById(R.id.picker_duration);
        timePicker.setRange(start, end, current);
    }

    private void initData() {
        String lampClass = SceneUtil.getLampClass(lampInfo);
        // When no lamp class is found, no modes are loaded and the grid gets no adapter. Complete
        // still reports selectMode with the new duration.
        if (!TextUtils.isEmpty(lampClass)) {
            listModes = LitePal.where("ScenType=? and LampClass=? and SysOrCus=?", "1", lampClass, "0").find(LightModelInfo.class);

            // Passing through a HashSet drops duplicates by LightModelInfo's equals/hashCode and
            // loses the query order. modeSort then re-sorts the list.
            Set<LightModelInfo> set = new HashSet<>(listModes);
            listModes.clear();
            listModes.addAll(set);

            for (LightModelInfo lightModel : listModes) {
                // Checks the mode whose ModelID equals the incoming mode's ModelID and unchecks
                // all others.
                lightModel.setCheckedMode(lightModel.getModelID().equals(selectMode.getModelID()));
            }

            LampUtil.modeSort(listModes);
            adapter = new LampModesAdapter(R.layout.item_lamp_modes, listModes);
            GridLayoutManager grid = new GridLayoutManager(mActivity, 2);
            rvData.setLayoutManager(grid);
            rvData.setAdapter(adapter);

            // A tap on the mode tile clears every check and sets the tapped one, so only that row
            // is checked, and the whole grid is redrawn. The lambda's own adapter parameter
            // shadows the field, so the field is reached as this.adapter.
            adapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.rl_mode) {
                    LightModelInfo modelInfo = listModes.get(position);
                    for (LightModelInfo lightModel : listModes) {
                        lightModel.setCheckedMode(false);
                    }
                    modelInfo.setCheckedMode(true);
                    selectMode = modelInfo;
                    this.adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mode_dtl;
    }

    /**
     * 弹窗监听
     */
    public interface DialogPositiveClickListener {
        /**
         * 点击确定按钮后回调
         */
        void positiveClick(LightModelInfo lightModelInfo);
    }
}
