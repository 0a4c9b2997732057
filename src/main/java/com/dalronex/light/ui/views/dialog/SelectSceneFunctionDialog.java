/*
 * Shows a centred dialog, 86% of the screen wide, that lists the caller's scenes with check marks
 * and hands the same list back when the user confirms. The public show(list, listener) must be
 * used instead of plain show(). It first opens the dialog so that onCreate has set the content
 * view, then binds the views. Tapping a row flips the checked flag on the caller's own UserScenes
 * objects. On confirm, the listener gets the whole list, including unchecked entries, unless more
 * than 10 are checked.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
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
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.light.utils.ToastPack;

import java.util.ArrayList;

public class SelectSceneFunctionDialog extends BaseDialog {

    private final Activity mActivity;

    public SelectSceneFunctionDialog(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_temp_scene;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (mActivity == null) {
            // With no Activity passed in, the width is taken from whichever Activity
            // ActivityManager reports as current.
            lp.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
        } else {
            lp.width = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.86f);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void show(final ArrayList<UserScenes> listScenes, final DialogPositiveClickListener positiveClickListener) {

        // Dialog.show() runs onCreate on first display, so the findViewById calls below only find
        // views after this call.
        show();

        RecyclerView rv_scenes = findViewById(R.id.rv_scenes);
        ImageView iv_close = findViewById(R.id.iv_close);

        iv_close.setOnClickListener(v -> dismiss());

        //初始化场景列表数据
        final ScenesInfoAdapter collectAdapter = new ScenesInfoAdapter(R.layout.item_scenes_collect, listScenes);

        ViewGroup.LayoutParams layoutParams = rv_scenes.getLayoutParams();
        // More than four scenes get a fixed 300 dp list that scrolls; four or fewer let the list
        // wrap its rows.
        if (listScenes.size() > 4) {
            layoutParams.height = ScreenUtil.dip2px(mActivity != null ? mActivity : ActivityManager.getInstance().getCurActivity().get(), 300);
        } else {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        rv_scenes.setLayoutParams(layoutParams);

        LinearLayoutManager collectManager = new LinearLayoutManager(mActivity);
        collectManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_scenes.setLayoutManager(collectManager);
        rv_scenes.setAdapter(collectAdapter);

        collectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.check || view.getId() == R.id.ll_root) {
                UserScenes scenes = listScenes.get(position);
                // The flag is flipped on the object inside listScenes, so the caller's list
                // records the selection directly; no separate selection set exists.
                scenes.setChecked(!scenes.isChecked());
                adapter.notifyItemChanged(position);
            }
        });

        TextView tv_complete = findViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(v -> {
            // The limit is checked only at confirm time, so the user may tick any number of rows
            // first.
            int count = 0;
            for (UserScenes scenes : listScenes) {
                if (scenes.isChecked()) {
                    count++;
                }
            }
            // With 11 checked the toast appears and the dialog stays open; with exactly 10 the
            // list is passed to the listener and the dialog closes.
            if (count > 10) {
                Activity activity = mActivity != null ? mActivity : ActivityManager.getInstance().getCurActivity().get();
                ToastPack.showCustomToast(activity, activity.getString(R.string.toast_auto4));
            } else {
                positiveClickListener.positiveClick(listScenes);
                dismiss();
            }
        });
    }

    public interface DialogPositiveClickListener {
        void positiveClick(ArrayList<UserScenes> selectSceneLists);
    }
}
