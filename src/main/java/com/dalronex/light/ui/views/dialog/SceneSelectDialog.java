/*
 * Lists the temporary-class scenes from Global.listAllScenes, leaving out collect-type ones, as a
 * single-choice list and hands the chosen scene to DialogPositiveClickListener. show marks the
 * starting row, keeps the current pick in selectScene, and the complete button passes that pick
 * on. The checked flags are set on the shared UserScenes objects themselves, so they stay on those
 * objects after the dialog closes.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.adapter.ScenesListDialogAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.enums.SceneTypeEnum;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.utils.ScreenUtil;

import java.util.ArrayList;

public class SceneSelectDialog extends BaseDialog {

    private final Activity mActivity;
    /**
     * Kept between show calls: a null scene argument leaves any earlier pick in place.
     */
    private UserScenes selectScene;

    public SceneSelectDialog(Context context, Activity activity){
        super(context);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (mActivity == null) {
            lp.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
        } else {
            lp.width = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.86f);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f; // 透明度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void show(UserScenes scene,DialogPositiveClickListener listener) {
        super.show();
        TextView tvOk1 = findViewById(R.id.tv_complete);
        ArrayList<UserScenes> listAllScenes = new ArrayList<>();
        RecyclerView rvScenes = findViewById(R.id.rv_scenes);
        for (UserScenes temp : Global.listAllScenes) {
            if (temp.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd() && temp.getSceneType() != SceneTypeEnum.SCENE_COLLECT.getCmd()) {
                // With no scene, every row starts unchecked. Otherwise only the row whose scene ID
                // equals the passed scene's ID is checked.
                if (scene == null) {
                    temp.setChecked(false);
                } else {
                    temp.setChecked(temp.getSceneID().equals(scene.getSceneID()));
                }
                listAllScenes.add(temp);
            }
        }
        if (scene != null) {
            selectScene = scene;
        }
        ScenesListDialogAdapter scenesListDialogAdapter = new ScenesListDialogAdapter(R.layout.item_scenes_collect,listAllScenes);
        rvScenes.setLayoutManager(new LinearLayoutManager(mActivity));
        ViewGroup.LayoutParams params = rvScenes.getLayoutParams();
        // More than 4 rows fixes the list at 300 dp so that it scrolls; for example, 5 scenes give
        // a 300 dp list. With 4 or fewer rows the list wraps its rows.
        if (listAllScenes.size() > 4) {
            params.height = ScreenUtil.dip2px(mActivity != null ? mActivity : ActivityManager.getInstance().getCurActivity().get(),300);
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        rvScenes.setLayoutParams(params);
        rvScenes.setAdapter(scenesListDialogAdapter);
        scenesListDialogAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A tap on either the check box or the row selects it. All rows are unchecked first so
            // only one stays checked, and notifyDataSetChanged redraws every row so the old tick
            // clears.
            if (view.getId() == R.id.check || view.getId() == R.id.ll_root) {
                for (UserScenes scene1 : listAllScenes) {
                    scene1.setChecked(false);
                }
                listAllScenes.get(position).setChecked(true);
                selectScene = listAllScenes.get(position);
                scenesListDialogAdapter.notifyDataSetChanged();
            }
        });

        tvOk1.setOnClickListener(v -> {
            // With a pick, the listener receives it and the dialog stays open. With no pick, the
            // button just dismisses the dialog.
            if (selectScene != null) {
                listener.positiveClick(selectScene);
            } else {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_scene_select;
    }

    public interface DialogPositiveClickListener {
        void positiveClick(UserScenes scenes);
    }
}
