/*
 * Shows a centred dialog, 86% of the screen wide, for picking exactly one temporary, non-collect
 * scene from Global.listAllScenes for the speaker. show() filters those scenes, marks the
 * passed-in scene or, failing that, the first listed one, and keeps the choice in selectScene. Row
 * taps move the single check mark. The complete button reports selectScene and does not close the
 * dialog.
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

/**
 * 设置音响调用场景
 */
public class SpeakerSceneDialog extends BaseDialog {

    private final Activity mActivity;
    /**
     * Scene reported on completion; it stays null when no scene is passed in and none qualifies.
     */
    private UserScenes selectScene;

    public SpeakerSceneDialog(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
    }

    public interface DialogPositiveClickListener {
        void positiveClick(UserScenes selectSceneLists);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_scene_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (mActivity == null) {
            lp.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
        } else {
            lp.width = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.86f);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void show(UserScenes selectSceneLists, final SpeakerSceneDialog.DialogPositiveClickListener positiveClickListener) {
        show();

        TextView tv_complete = findViewById(R.id.tv_complete);
        final ArrayList<UserScenes> listScenes = new ArrayList<>();
        final RecyclerView rv_scenes = findViewById(R.id.rv_scenes);

        // listScenes holds the same objects as Global.listAllScenes, so the checked flags set here
        // also change the global list.
        for (UserScenes scenes : Global.listAllScenes) {
            if (scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd() && scenes.getSceneType() != SceneTypeEnum.SCENE_COLLECT.getCmd()) {
                if (selectSceneLists != null && scenes.getSceneID().equals(selectSceneLists.getSceneID())) {
                    scenes.setChecked(true);
                } else {
                    scenes.setChecked(false);
                }
                listScenes.add(scenes);
            }
        }

        // A passed-in scene is kept as given, even if it is not among the listed scenes; in that
        // case no row shows a check mark.
        if (selectSceneLists != null) {
            this.selectScene = selectSceneLists;
        } else if (!listScenes.isEmpty()){
            this.selectScene = listScenes.get(0);
            listScenes.get(0).setChecked(true);
        }

        ScenesListDialogAdapter collectAdapter = new ScenesListDialogAdapter(R.layout.item_scenes_collect, listScenes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rv_scenes.setLayoutManager(linearLayoutManager);
        final ViewGroup.LayoutParams layoutParams = rv_scenes.getLayoutParams();
        // More than three scenes get a fixed 250 dp list that scrolls; three or fewer wrap their
        // rows.
        if (listScenes.size() > 3) {
            layoutParams.height = ScreenUtil.dip2px(mActivity, 250);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rv_scenes.setLayoutParams(layoutParams);
        rv_scenes.setAdapter(collectAdapter);

        collectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_root || view.getId() == R.id.check) {
                // Clearing every flag before setting the tapped one keeps at most one row checked;
                // notifyDataSetChanged then redraws all rows.
                for (UserScenes scenes : listScenes) {
                    scenes.setChecked(false);
                }
                listScenes.get(position).setChecked(true);
                selectScene = listScenes.get(position);
                collectAdapter.notifyDataSetChanged();
            }
        });
        // Can pass null when nothing was selectable, and the dialog stays open until the caller
        // dismisses it.
        tv_complete.setOnClickListener(v -> positiveClickListener.positiveClick(selectScene));
    }
}
