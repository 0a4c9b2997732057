/*
 * Builds a draggable brightness handle inside this RelativeLayout. addDragView turns a 0–100
 * progress into a top margin, places a MoveLayout there and fills it with an inflated label that
 * shows the percentage. Each move the MoveLayout reports updates the label text and offset, and
 * the new value goes to the caller through onProgressChange; the value reported when the drag ends
 * goes to onLabelMove. setMinLightValue has to be called before addDragView, because the flag is
 * read only while the handle is built. Every addDragView call adds another MoveLayout, and none
 * are removed.
 */
package com.dalronex.light.ui.views.dragview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.utils.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DragView extends RelativeLayout {

    /**
     * Read only inside addDragView. When it is true, the new MoveLayout gets a minimum value of 0,
     * so changing it afterwards does not affect a handle that already exists.
     */
    private boolean minLightValue;
    private static final String TAG = "tzz_DragView";
    private Context mContext;

    public DragView(Context context) {
        super(context);
        init(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setMinLightValue(boolean minLightValue) {
        this.minLightValue = minLightValue;
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Label offset, capped at 100. It is overwritten by addDragView and by every onMoved callback.
     */
    private int tvTop = 100;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.e(TAG, "onDraw: height=" + getHeight() + "/width=" + getWidth());
    }

    /**
     * The bottom 100 pixels of height are kept back, and the rest is split into 100 steps rounded
     * to 5 decimals. For example, height 600 gives realHeight 500 and one 5.0. Progress 30 then
     * gives (int)(5.0 × 70) = 350, because the cast truncates.
     */
    public void addDragView(int progress, int width, int height, OnIconMoveListener moveListener) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);//必须要指定控件的宽高,否则宽高会默认成控件内容的宽高
        int realHeight = height - 100;
        double one = BigDecimal.valueOf(realHeight / 100d).setScale(5, RoundingMode.HALF_UP).doubleValue();
        int tempTop = (int) (one * (100 - progress));
        // Only the upper bound of the margin is clamped. Progress -10 gives 550, which is cut to
        // 500. Progress above 100 gives a negative margin, which is left as it is.
        int top = tempTop > realHeight ? realHeight : tempTop;
        LogUtils.v(TAG, ">>TOP=========" + top + ";height=" + height);
        params.setMargins(0, top, 0, 0);
        // The MoveLayout gets the same top, height, width and progress as the margin just set on
        // params, so its starting values agree with where it is placed.
        MoveLayout moveLayout = new MoveLayout(mContext, top, height, width, progress);
        moveLayout.setClickable(true);
        moveLayout.setLayoutParams(params);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.drag_sub_light, null);
        TextView textview = view.findViewById(R.id.tv_bg1);
        LinearLayout.LayoutParams lpAdd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The label follows the handle's margin but stops at 100. A top of 350 gives an offset of
        // 100, and a top of 40 gives 40.
        tvTop = Math.min(top, 100);
        lpAdd.setMargins(0, tvTop, 0, 0);
        textview.setLayoutParams(lpAdd);
        TextView tvBright = view.findViewById(R.id.tv_brightness);
        if (minLightValue) {
            moveLayout.setMinValue(0);
        }
        String unit = String.format(mContext.getString(R.string.unit_percent), progress);
        tvBright.setText(unit);
        moveLayout.addView(view);
        // The same lpAdd object is changed and set again on every move, so the label is laid out
        // again at its new offset. onMoved reports each step, and endMove reports only the final
        // position.
        moveLayout.setOnMoveListener(new MoveLayout.OnMoveListener() {
            @Override
            public void onMoved(int p, int topMargin) {
                String unit = String.format(mContext.getString(R.string.unit_percent), p);
                tvBright.setText(unit);
                tvTop = Math.min(topMargin, 100);
                lpAdd.setMargins(0, tvTop, 0, 0);
                textview.setLayoutParams(lpAdd);
                moveListener.onProgressChange(p);
            }

            @Override
            public void endMove(int p) {
                moveListener.onLabelMove(p);
            }
        });
        addView(moveLayout);
    }


    /**
     * Callback the caller supplies. onProgressChange fires on every move, and onLabelMove fires
     * once when the drag ends.
     */
    public interface OnIconMoveListener {
        void onLabelMove(int position);

        void onProgressChange(int position);
    }
}
