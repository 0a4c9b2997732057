/*
 * Lets the user pick one lamp type from a map of LampInfo entries shown in a list, and reports the
 * chosen type's localized nickname. onCreate sets the content view and sizes the window. show()
 * marks the entry whose key matches deviceType, builds the adapter, and wires row clicks, close
 * and complete. A row click looks up the LampTypeInfo record in LitePal, stores its nickname in
 * lampModel and moves the selection mark to that row. Complete passes lampModel to the listener
 * only when it is non-empty, then dismisses.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.adapter.LampTypesAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.LitePal;

public class LampSelectDialog extends BaseDialog {

    private static final String TAG = "tzz_LampSelectDialog";
    private final Activity mActivity;
    /**
     * Holds the nickname of the last clicked lamp type. It stays null until a click finds a
     * matching record, and show() does not reset it, so it carries over to later shows of the same
     * instance.
     */
    private String lampModel;

    public LampSelectDialog(Context mContext, Activity mActivity) {
        super(mContext);
        this.mActivity = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dialog.show() runs onCreate on first display, so setting the content view here is what
        // lets show(...) below find its views.
        setContentView(getLayoutId());
        setCancelable(true);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // When no activity was given, the width comes from the current activity in
        // ActivityManager. Either way it is 86% of the screen width.
        if (null == mActivity) {
            params.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
        } else {
            params.width = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.86f);
        }

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1f;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void show(String deviceType, HashMap<String, LampInfo> mapLampInfo, DialogPositiveClickListener listener) {
        // Calling show() first triggers onCreate, so the views looked up below exist.
        this.show();

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mActivity.getString(R.string.str_search));

        ImageView ivClose = findViewById(R.id.iv_close);
        RecyclerView rvData = findViewById(R.id.rv_data);
        TextView tvComplete = findViewById(R.id.tv_complete);

        // Keys are compared with deviceType ignoring case, so key "ab" marks the entry when
        // deviceType is "AB". Every entry's flag is rewritten, which clears marks left from an
        // earlier show. The list follows HashMap iteration order. Marking a row here does not set
        // lampModel; only a row click does.
        Set<Map.Entry<String, LampInfo>> entries = mapLampInfo.entrySet();
        ArrayList<LampInfo> lampInfos = new ArrayList<>();
        for (Map.Entry<String, LampInfo> lampEntry : entries) {
            LampInfo lampInfo = lampEntry.getValue();
            boolean isLampSelect = lampEntry.getKey().equalsIgnoreCase(deviceType);
            lampInfo.setLampTypeSelect(isLampSelect);
            lampInfos.add(lampInfo);
        }
        LampTypesAdapter lampTypesAdapter = new LampTypesAdapter(R.layout.item_smart_lamps_select, lampInfos);

        ViewGroup.LayoutParams layoutParams = rvData.getLayoutParams();
        // More than four lamps caps the list at 300 dp so that it scrolls. For example, five lamps
        // get the fixed height, while four or fewer wrap their content.
        if (lampInfos.size() > 4) {
            layoutParams.height = ScreenUtil.dip2px(mActivity, 300);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        rvData.setLayoutParams(layoutParams);
        rvData.setLayoutManager(new LinearLayoutManager(mActivity));
        rvData.setAdapter(lampTypesAdapter);

        lampTypesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A click on either the row root or its checkbox counts as a selection.
            if (view.getId() == R.id.ll_item_root || view.getId() == R.id.check_lamp) {
                // The nickname is chosen by languageNum: Chinese, French and Spanish use their
                // own fields when non-empty; otherwise getLampType_UsNickName is used. If no row
                // matches the lamp type, lampModel keeps its earlier value.
                LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampInfos.get(position).getLampType()).findFirst(LampTypeInfo.class);
                if (null != lampTypeInfo) {
                    if (SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd() && !TextUtils.isEmpty(lampTypeInfo.getLampType_ChNickName())) {
                        lampModel = lampTypeInfo.getLampType_ChNickName();
                    } else if (SmartHomeApp.languageNum == LangEnum.LANG_FR.getCmd() && !TextUtils.isEmpty(lampTypeInfo.getLampType_FrNickName())) {
                        lampModel = lampTypeInfo.getLampType_FrNickName();
                    } else if (SmartHomeApp.languageNum == LangEnum.LANG_ES.getCmd() && !TextUtils.isEmpty(lampTypeInfo.getLampType_SpNickName())) {
                        lampModel = lampTypeInfo.getLampType_SpNickName();
                    } else {
                        lampModel = lampTypeInfo.getLampType_UsNickName();
                    }
                }

                LogUtils.v(TAG, "选择的设备型号：" + lampModel);
                // Clearing every flag and then setting the clicked one leaves only the tapped row
                // selected. notifyDataSetChanged redraws all rows, since any of them may have
                // changed.
                for (LampInfo lightModel : lampInfos) {
                    lightModel.setLampTypeSelect(false);
                }
                lampInfos.get(position).setLampTypeSelect(true);

                lampTypesAdapter.notifyDataSetChanged();
            }
        });

        ivClose.setOnClickListener(v -> dismiss());

        tvComplete.setOnClickListener(v -> {
            // Without a stored nickname the listener is skipped, but the dialog still dismisses.
            if (!TextUtils.isEmpty(lampModel)) {
                listener.positiveClick(lampModel);
            }
            dismiss();
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_type;
    }

    /**
     * 弹窗监听
     */
    public interface DialogPositiveClickListener {
        /**
         * 点击确定按钮后回调
         */
        void positiveClick(String lampModel);
    }

}
