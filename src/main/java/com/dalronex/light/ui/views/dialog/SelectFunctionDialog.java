/*
 * Lets the user choose up to three temporary, non-collected scenes from Global.listAllScenes as
 * functions for Global.identifyDetail. show() marks each candidate from the IDs already stored
 * there, sorts them once with orderScenes, and wires row toggles, a clear-all button and a
 * complete button. Completing writes the chosen IDs and a comma-joined list of names back to
 * Global.identifyDetail, then calls the listener and closes. Back only dismisses, so nothing is
 * saved.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.adapter.ScenesInfoAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.enums.SceneTypeEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.utils.DateUtil;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.light.utils.ToastPack;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectFunctionDialog extends BaseDialog {
    private final Activity mActivity;
    /**
     * Holds references to scene objects from Global.listAllScenes, so setChecked here changes
     * those shared objects. It is cleared on each show() and rebuilt from the stored IDs.
     */
    private final ArrayList<UserScenes> listUserScenes = new ArrayList<>();

    public SelectFunctionDialog(Context context, Activity mActivity) {
        super(context);
        this.mActivity = mActivity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_scene;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(mActivity);
        lp.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1.0f);
        lp.alpha = 1.0f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void show(String titleName, DialogPositiveClickListener listener) {
        // Shown first so onCreate has set the content view before findViewById is used.
        super.show();
        TextView tvScenesName = findViewById(R.id.tv_mode_title);
        if (!TextUtils.isEmpty(titleName)) {
            tvScenesName.setText(titleName);
        }
        RecyclerView rvCollect = findViewById(R.id.rv_scenes);
        listUserScenes.clear();
        String[] funArray = Global.identifyDetail.getFunScenes();
        // Copied into a list only so contains() can test each scene ID below.
        ArrayList<String> sceneID = new ArrayList<>(Arrays.asList(funArray));
        // Only temporary, non-collected scenes can be chosen
        for (UserScenes item : Global.listAllScenes) {
            if (item.getSceneType() != SceneTypeEnum.SCENE_COLLECT.getCmd()) {
                if (item.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                    listUserScenes.add(item);
                }
            }
        }

        for (UserScenes item : listUserScenes) {
            item.setChecked(sceneID.contains(item.getSceneID()));
        }
        // Sorting happens once here; toggling a row later does not move it.
        orderScenes();
        ScenesInfoAdapter mAdapter = new ScenesInfoAdapter(R.layout.item_scenes_collect, listUserScenes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCollect.setLayoutManager(layoutManager);
        rvCollect.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.check || view.getId() == R.id.ll_root) {
                UserScenes scenes = listUserScenes.get(position);
                // Only the tapped row is redrawn; selection order is not tracked, only each
                // scene's flag.
                scenes.setChecked(!scenes.isChecked());
                mAdapter.notifyItemChanged(position);
            }
        });
        TextView tvEmpty = findViewById(R.id.tv_empty);
        tvEmpty.setOnClickListener(v -> {
            for (UserScenes item : listUserScenes) {
                item.setChecked(false);
            }
            mAdapter.notifyDataSetChanged();
        });
        TextView tvComplete = findViewById(R.id.tv_complete);
        ImageView imgBack = findViewById(R.id.iv_back);
        imgBack.setOnClickListener(v -> dismiss());
        tvComplete.setOnClickListener(v -> {
            ArrayList<String> results = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            for (UserScenes item : listUserScenes) {
                if (item.isChecked()) {
                    results.add(item.getSceneID());
                    // Each name is followed by a comma, so two picks give "A,B," with a trailing
                    // separator.
                    stringBuilder.append(SceneUtil.getSceneName(item.getSceneID())).append(",");
                }
            }
            // More than three selections shows a toast and keeps the dialog open with nothing
            // saved, for example four checked scenes.
            if (results.size() > 3) {
                ToastPack.showCustomToast(mActivity, mActivity.getString(R.string.toast_max_function));
            } else {
                Global.identifyDetail.setFunScenes(results.toArray(new String[0]));
                Global.identifyDetail.setSelectScenes(stringBuilder.toString());
                // Global.identifyDetail is updated before the callback, so the listener already
                // reads the new values.
                listener.positiveClick();
                dismiss();
            }
        });
    }

    /**
     * Orders checked scenes first, then higher newIndexID first, and for equal indexes by the
     * standardized add-time strings compared as text in ascending order.
     */
    private void orderScenes() {
        listUserScenes.sort((o1, o2) -> {
            if (o1 instanceof UserScenes && o2 instanceof UserScenes) {
                UserScenes sO1 = (UserScenes) o1;
                UserScenes sO2 = (UserScenes) o2;
                if (!sO1.isChecked() && sO2.isChecked()) {
                    return 1;
                }
                if (sO1.isChecked() && !sO2.isChecked()) {
                    return -1;
                }
                if (sO1.getNewIndexID() == sO2.getNewIndexID()) {
                    String stringTime1 = sO1.getAddTime();
                    String stringTime2 = sO2.getAddTime();
                    stringTime1 = DateUtil.getTimeZoneToStandard(stringTime1);
                    stringTime2 = DateUtil.getTimeZoneToStandard(stringTime2);
                    return (stringTime1).compareTo(stringTime2);
                } else {
                    // Negated difference gives descending order: indexes 5 and 2 yield -(5-2) =
                    // -3, so the scene with 5 comes first.
                    return -(sO1.getNewIndexID() - sO2.getNewIndexID());
                }
            } else {
                throw new ClassCastException("不能转换为Emp类型");
            }
        });
    }


    /**
     * Called once after a valid selection has been stored, just before the dialog closes.
     */
    public interface DialogPositiveClickListener {
        void positiveClick();
    }
}
