/*
 * Centered dialog for choosing a colour temperature, in one of two layouts picked by cctIsColor.
 * When it is 0, two labels show oldCct and firCct and each tap reports a fixed value of 100 or 0;
 * otherwise a DragViewTemp slider is set up once its container has a size and reports each
 * position it is dragged to. The listener passed to show gets values through positiveClick and
 * hears of closing through clickDismiss.
 */
package com.dalronex.light.ui.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.ui.views.dragview.DragViewTemp;
import com.dalronex.light.utils.LogUtils;

public class ModeTempDialog extends BaseDialog {
    private static final String TAG = "tzz_ModeTempDialog";
    private DialogPositiveClickListener clickListener;
    /**
     * Container size in pixels, known only after the first layout pass.
     */
    private int width0;
    private int height0;
    private final Context mContext;

    public ModeTempDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.alpha = 1f;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * show() runs first so the content view exists before the findViewById calls. cct sets the
     * starting image or slider position; oldCct and firCct are the two values shown.
     */
    public void show(int cctIsColor, int cct, int oldCct, int firCct, DialogPositiveClickListener clickListener) {
        show();
        LogUtils.v(TAG, "SHOW:" + mContext.getClass().getSimpleName());
        this.clickListener = clickListener;
        RelativeLayout rlTemp = findViewById(R.id.rl_temp);
        RelativeLayout rlTempValue = findViewById(R.id.rl_temp_value);

        if (cctIsColor == 0) {
            rlTemp.setVisibility(View.GONE);
            rlTempValue.setVisibility(View.VISIBLE);
            TextView tvTempValue1 = findViewById(R.id.tv_temp_value1);
            TextView tvTempValue2 = findViewById(R.id.tv_temp_value2);
            String text1 = String.format(mContext.getString(R.string.unit_temp_color), oldCct);
            String text2 = String.format(mContext.getString(R.string.unit_temp_color), firCct);
            tvTempValue1.setText(text1);
            tvTempValue2.setText(text2);
            ImageView ivTempBg = findViewById(R.id.iv_temp_bg);
            // Below 50 the min image shows, so cct 30 starts on min and cct 50 on max.
            if (cct < 50) {
                ivTempBg.setImageResource(R.mipmap.mode_temp_min);
            } else {
                ivTempBg.setImageResource(R.mipmap.mode_temp_max);
            }
            // The oldCct label reports 100 and the firCct label reports 0, each also switching the
            // image to match.
            tvTempValue1.setOnClickListener(view -> {
                ivTempBg.setImageResource(R.mipmap.mode_temp_max);
                clickListener.positiveClick(100);
            });
            tvTempValue2.setOnClickListener(view -> {
                ivTempBg.setImageResource(R.mipmap.mode_temp_min);
                clickListener.positiveClick(0);
            });
        } else {
            rlTempValue.setVisibility(View.GONE);
            rlTemp.setVisibility(View.VISIBLE);
            DragViewTemp dragViewTemp = findViewById(R.id.drag0);
            // The slider needs the container's size, which is 0 until layout, so setup waits for
            // the first global layout and removes the listener there so it runs once.
            rlTemp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rlTemp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    width0 = rlTemp.getWidth();
                    height0 = rlTemp.getHeight();
                    LogUtils.v(TAG, "Temp父容器宽：" + width0 + ";Temp父容器高：" + height0 + ">>>>" + cct);
                    dragViewTemp.addDragView(cct, width0, height0, new DragViewTemp.OnIconMoveListener() {
                        @Override
                        public void onLabelMove(int progress) {
                            LogUtils.v(TAG, "色温：" + progress);
                            clickListener.positiveClick(progress);
                        }

                        @Override
                        public void onProgressChange(int i) {
                        }
                    });
                }
            });
            // Runs right away, before the deferred addDragView call.
            dragViewTemp.setTempValue(firCct, oldCct);

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // clickDismiss fires after the window closes; clickListener is set in show, which must
        // come first.
        clickListener.clickDismiss();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mode_temp;
    }

    public interface DialogPositiveClickListener {
        void positiveClick(int progress);

        void clickDismiss();
    }


}
