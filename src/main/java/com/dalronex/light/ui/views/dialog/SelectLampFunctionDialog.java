/*
 * Shows a full-screen dialog, anchored at the bottom, for picking which lamps belong to a scene.
 * It works on a lamp list and a type-nickname map supplied by the caller instead of loading its
 * own. show() binds the list to a ScenesInfoLampAdapter together with the scene's content and ID.
 * The filter path (LampSelectDialog, then run) and the clear-filter path set each lamp's check
 * flag, and the select button toggles collect-select for checked lamps. Both the back arrow and
 * system back hand the list, sorted and edited in place, back through DialogPositiveClickListener.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.adapter.ScenesInfoLampAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.utils.DateUtil;
import com.dalronex.light.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.litepal.LitePal;

public class SelectLampFunctionDialog extends BaseDialog {
    private final Activity mActivity;
    private final Context mContext;
    /**
     * Once show runs, this refers to the caller's list, so sorting and flag changes here are
     * visible to the caller.
     */
    private ArrayList<LampInfo> listLamps = new ArrayList<>();
    private HashMap<String, LampInfo> lampTypes = new HashMap<>();
    private ScenesInfoLampAdapter mLampAdapter;
    private DialogPositiveClickListener listener;
    private RecyclerView rvData1;
    private TextView tvCondition;
    private ImageView ivSearchCancel;
    private TextView tvSelect;
    /**
     * Active filter nickname; the empty string means no filter is applied.
     */
    private String curSelectType = "";
    private UserScenes mScenes;

    public SelectLampFunctionDialog(Context context, Activity mActivity) {
        super(context);
        this.mActivity = mActivity;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(mActivity)); //宽度
        lp.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1.0f);   //高度
        lp.alpha = 1.0f;   //透明度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Calls show() first so the layout is inflated before the views are looked up. scenes must not
     * be null, because its content and scene ID are read right away for the adapter.
     */
    public void show(ArrayList<LampInfo> listLamps, HashMap<String, LampInfo> lampTypes, UserScenes scenes, DialogPositiveClickListener listener) {
        this.show();
        TextView tvTitle = this.findViewById(R.id.tv_title);
        tvTitle.setText(mActivity.getString(R.string.device_select_1));
        rvData1 = findViewById(R.id.rv_lamps);
        tvCondition = findViewById(R.id.tv_condition_des);
        ivSearchCancel = findViewById(R.id.iv_search_cancel);
        tvSelect = findViewById(R.id.tv_select);
        this.listLamps = listLamps;
        this.listener = listener;
        this.lampTypes = lampTypes;
        this.mScenes = scenes;
        mLampAdapter = new ScenesInfoLampAdapter(mActivity
                , R.layout.item_scenes_lamp
                , this.listLamps, this.mScenes.getContent(), this.mScenes.getSceneID());

        WrapContentLinearLayoutManager mWrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        mWrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvData1.setLayoutManager(mWrapContentLinearLayoutManager);
        rvData1.setAdapter(mLampAdapter);
        ImageView ivBack = findViewById(R.id.iv_back);
        // Hands the edited list to the listener, then closes the dialog.
        ivBack.setOnClickListener(v -> {
            listener.positiveClick(this.listLamps);
            this.dismiss();
        });
        tvSelect.setOnClickListener(v -> {
            updateSelect();
        });
        tvCondition.setOnClickListener(v -> {
            selectCondition();
        });
        ivSearchCancel.setOnClickListener(v -> clickSearchCancel()
        );
    }

    /**
     * Uses the button's label as its state. While it reads title_left_1, every checked lamp is
     * selected and the label becomes the cancel text. Otherwise every checked lamp is unselected
     * and the label reverts. Lamps hidden by the filter keep their selection either way.
     */
    private void updateSelect() {
        if (mActivity.getString(R.string.title_left_1).equals(tvSelect.getText().toString())) {
            for (LampInfo info : listLamps) {
                if (info.isCheck()) {
                    info.setCollectSelect(true);
                }
            }
            tvSelect.setText(mActivity.getString(R.string.cancel));
        } else {
            for (LampInfo info : listLamps) {
                if (info.isCheck()) {
                    info.setCollectSelect(false);
                }
            }
            tvSelect.setText(mActivity.getString(R.string.title_left_1));
        }
        mLampAdapter.notifyDataSetChanged();
    }

    private void selectCondition() {
        LampSelectDialog selectDialog = new LampSelectDialog(mContext, mActivity);
        selectDialog.show(curSelectType, lampTypes, this::run);
    }

    /**
     * Checks only the lamps whose localized type nickname equals curSelectType, using the same
     * language fallback as the nickname keys. The label is reset to title_left_1 so the next tap
     * selects the filtered lamps.
     */
    private void run(String curSelectType) {
        tvSelect.setText(mContext.getResources().getString(R.string.title_left_1));
        for (LampInfo info : listLamps) {
            info.setCheck(false);
            LampTypeInfo em = LitePal.where("LampType_DeviceType=?", info.getLampType()).findFirst(LampTypeInfo.class);
            if (null != em) {
                if (SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd()
                        && !TextUtils.isEmpty(em.getLampType_ChNickName())) {
                    if (em.getLampType_ChNickName().equals(curSelectType)) {
                        info.setCheck(true);
                    }
                } else if (SmartHomeApp.languageNum == LangEnum.LANG_FR.getCmd()
                        && !TextUtils.isEmpty(em.getLampType_FrNickName())) {
                    if (em.getLampType_FrNickName().equals(curSelectType)) {
                        info.setCheck(true);
                    }
                } else if (SmartHomeApp.languageNum == LangEnum.LANG_ES.getCmd()
                        && !TextUtils.isEmpty(em.getLampType_SpNickName())) {
                    if (em.getLampType_SpNickName().equals(curSelectType)) {
                        info.setCheck(true);
                    }
                } else {
                    if (curSelectType.equals(em.getLampType_UsNickName())) {
                        info.setCheck(true);
                    }
                }
            }
        }
        // This ordering looks at the check flag first, so the lamps that match the filter move to
        // the top.
        orderLamps();
        mLampAdapter = new ScenesInfoLampAdapter(mActivity
                , R.layout.item_scenes_lamp
                , listLamps, this.mScenes.getContent(), this.mScenes.getSceneID());
        rvData1.setAdapter(mLampAdapter);
        tvCondition.setText(curSelectType);
        this.curSelectType = curSelectType;
        ivSearchCancel.setVisibility(View.VISIBLE);
    }

    /**
     * 清除筛选条件
     */
    private void clickSearchCancel() {
        ivSearchCancel.setVisibility(View.GONE);
        curSelectType = "";
        tvCondition.setText(mContext.getResources().getString(R.string.str_search));
        for (LampInfo info : listLamps) {
            info.setCheck(true);
        }
        orderLamps();
        mLampAdapter = new ScenesInfoLampAdapter(mActivity
                , R.layout.item_scenes_lamp
                , listLamps, this.mScenes.getContent(), this.mScenes.getSceneID());
        rvData1.setAdapter(mLampAdapter);
    }

    /**
     * Checked lamps come first, then selected ones, then the newest add time. Unlike the other
     * dialog, there is no device-type or sort-id key.
     */
    private void orderLamps() {
        listLamps.sort((o1, o2) -> {
            if (o1 instanceof LampInfo && o2 instanceof LampInfo) {
                LampInfo lamp1 = (LampInfo) o1;
                LampInfo lamp2 = (LampInfo) o2;
                if (!lamp1.isCheck() && lamp2.isCheck()) {
                    return 1;
                } else if (lamp1.isCheck() && !lamp2.isCheck()) {
                    return -1;
                } else {
                    if (!lamp1.isCollectSelect() && lamp2.isCollectSelect()) {
                        return 1;
                    } else if (lamp1.isCollectSelect() && !lamp2.isCollectSelect()) {
                        return -1;
                    } else {
                        return -(DateUtil.getTimeZoneToStandard(lamp1.getAddTime()).compareTo(DateUtil.getTimeZoneToStandard(lamp2.getAddTime())));
                    }
                }
            } else {
                throw new ClassCastException("不能转换为Emp类型");
            }
        });
    }

    @Override
    public void onBackPressed() {
        listener.positiveClick(listLamps);
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_lamp2;
    }
    /**
     * Receives the lamp list, with its selection flags edited and its order sorted in place.
     */
    public interface DialogPositiveClickListener {
        void positiveClick(ArrayList<LampInfo> listLamps);
    }
}
