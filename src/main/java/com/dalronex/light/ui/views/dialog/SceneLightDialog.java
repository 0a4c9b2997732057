/*
 * Shows a brightness dialog in which dragging a handle inside a container moves a ball progress
 * and reports the value to DialogPositiveClickListener. Both show overloads follow the same flow:
 * set the title, fill the ball from the starting light value, then wait for the container's first
 * layout to learn its size before placing the drag view. Each show stores its listener in
 * clickListener, and dismiss notifies that listener through clickDismiss.
 */
package com.dalronex.light.ui.views.dialog;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.ui.views.customcomponent.BallProgress;
import com.dalronex.light.ui.views.dragview.DragView;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;

public class SceneLightDialog extends BaseDialog {
    private final static String TAG = "tzz_SceneLightDialog";
    private final Context mContext;
    /**
     * Set by the latest show call and used only by dismiss. The drag callbacks use the listener
     * captured directly from show.
     */
    private DialogPositiveClickListener clickListener;
    //父容器的宽高
    private int width1;
    /**
     * Size of rl_root as measured on its first layout. Both overloads overwrite these fields
     * before passing them to addDragView.
     */
    private int height1;
    public SceneLightDialog(Context context){
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window wraps its content rather than taking a share of the screen width.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f; // 透明度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void show(UserScenes scene,DialogPositiveClickListener listener) {
        super.show();
        LogUtils.v(TAG,"SHOW:" + mContext.getClass().getSimpleName());
        this.clickListener = listener;
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(SceneUtil.getSceneName(scene.getSceneID()));

        RelativeLayout parent = findViewById(R.id.rl_root);
        DragView drag = findViewById(R.id.drag1);
        BallProgress ballProgress = findViewById(R.id.ball_progress);
        // The cast holds only while clip_drawable_volume is a clip drawable resource; any other
        // drawable type would throw a ClassCastException.
        ClipDrawable bgProgressClipDrawable = (ClipDrawable) ContextCompat.getDrawable(mContext, R.drawable.clip_drawable_volume);
        ballProgress.setClipDrawable(bgProgressClipDrawable);
        ballProgress.setProgress(scene.getModelLight());

        // Before layout the container reports a width and height of 0, so the drag view is added
        // only once the real size is known.
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this block run only once; otherwise every
                // later layout pass would call addDragView again.
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width1 = parent.getWidth();
                height1 = parent.getHeight();
                LogUtils.v(TAG,"父容器宽：" + width1 +
                        ";父容器高：" + height1);
                drag.addDragView(scene.getModelLight(), width1, height1, new DragView.OnIconMoveListener() {
                    // onProgressChange only moves the ball, while onLabelMove also reports the
                    // value, so the listener hears only from onLabelMove.
                    @Override
                    public void onProgressChange(int value) {
                        ballProgress.setProgress(value);
                    }

                    @Override
                    public void onLabelMove(int value) {
                        ballProgress.setProgress(value);
                        listener.positiveClick(value);
                    }


                });

            }
        });

    }

    /**
     * This variant takes a plain title and a light value. It also shows iv_icon and turns on
     * DragView's minimum light setting before the handle is placed.
     */
    public void show(String tv, int light,DialogPositiveClickListener listener) {
        super.show();
        LogUtils.v(TAG,"SHOW:" + mContext.getClass().getSimpleName());
        this.clickListener = listener;
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(tv);
        ImageView iv_icon = findViewById(R.id.iv_icon);
        iv_icon.setVisibility(View.VISIBLE);

        RelativeLayout parent = findViewById(R.id.rl_root);
        DragView drag = findViewById(R.id.drag1);
        BallProgress ballProgress = findViewById(R.id.ball_progress);
        ClipDrawable bgProgressClipDrawable = (ClipDrawable) ContextCompat.getDrawable(mContext, R.drawable.clip_drawable_volume);
        ballProgress.setClipDrawable(bgProgressClipDrawable);
        ballProgress.setProgress(light);

        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width1 = parent.getWidth();
                height1 = parent.getHeight();
                LogUtils.v(TAG,"父容器宽：" + width1 +
                        ";父容器高：" + height1);
                drag.setMinLightValue(true);
                drag.addDragView(light, width1, height1, new DragView.OnIconMoveListener() {
                    @Override
                    public void onProgressChange(int value) {
                        ballProgress.setProgress(value);
                    }

                    @Override
                    public void onLabelMove(int value) {
                        ballProgress.setProgress(value);
                        listener.positiveClick(value);
                    }

                });

            }
        });
    }

    @Override
    public void dismiss() {
        // The dialog closes first, then the stored listener is told. clickListener is null until a
        // show call has run.
        super.dismiss();
        clickListener.clickDismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_scene_light;
    }

    public interface DialogPositiveClickListener {
        void clickDismiss();

        void positiveClick(int value);
    }
}
