/*
 * Hosts a color-temperature slider: addDragView builds one MoveLayout2 handle of size w by h,
 * inflates the label and line sub-view into it, and positions it from a 0–100 progress. While the
 * handle is dragged, MoveLayout2 reports a 0–100 value and its top edge. updateBrightness maps
 * that value to a temperature between temp2 and temp1, chooses which of the two labels is visible,
 * and resizes the line. Moves and releases are passed on to the caller's OnIconMoveListener.
 * updateBrightness uses views and the width set in addDragView, so addDragView must run first.
 */
package com.dalronex.light.ui.views.dragview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;

/**
 * 色温移动滑块
 */
public class DragViewTemp extends RelativeLayout {

    private static final String TAG = "tzz_DragViewTemp";
    private Context mContext;
    private TextView textview, tvBright, tvBright2;
    private LinearLayout.LayoutParams lpAdd;
    private TextView ivLine;
    private int width;
    /**
     * Ends of the temperature range: updateBrightness maps value 100 to temp1 and value 0 to
     * temp2.
     */
    private int temp1 = 6500;
    private int temp2 = 2700;

    public DragViewTemp(Context context) {
        super(context);
        init(context);
    }

    public DragViewTemp(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragViewTemp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.e(TAG, "onDraw: height=" + getHeight() + "/width=" + getWidth());
    }

    public void addDragView(int progress, int w, int h, OnIconMoveListener l) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        width = w;
        int offset = ScreenUtil.dip2px(mContext, getResources().getInteger(R.integer.drag_view_touch));
        // Puts the view's top (100 - progress)% of the way down the height, then raises it by the
        // touch offset; for example, progress 30 with h 1000 gives 700 - offset.
        int top = (100 - progress) * h / 100 - offset;
        LogUtils.v(TAG, ">>TOP=========" + top + ";height=" + h);
        lp.setMargins(0, top, 0, 0);
        final MoveLayout2 moveLayout = new MoveLayout2(mContext, TAG, top, h, w);
        // A clickable view makes super.onTouchEvent return true for ACTION_DOWN, so the handle
        // keeps receiving the MOVE and UP events of the same gesture.
        moveLayout.setClickable(true);
        moveLayout.setLayoutParams(lp);
        View view = LayoutInflater.from(mContext).inflate(R.layout.drag_sub_view_temp, null);
        textview = view.findViewById(R.id.tv_bg1);
        tvBright = view.findViewById(R.id.tv_brightness);
        tvBright2 = view.findViewById(R.id.tv_brightness2);
        ivLine = view.findViewById(R.id.iv_line);
        lpAdd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sets the labels and line for the starting progress before the handle is attached.
        updateBrightness(progress, top);

        moveLayout.addView(view);
        moveLayout.setOnMoveListener(new MoveLayout2.OnMoveListener() {
            @Override
            public void onMoved(int brightness, int top) {
                // top is MoveLayout2's current top edge, which is used to place the label.
                updateBrightness(brightness, top);
                l.onProgressChange(brightness);
            }

            @Override
            public void onMovedOver(int brightness) {
                l.onLabelMove(brightness);
            }
        });
        addView(moveLayout);
    }


    private void updateBrightness(int brightness, int top) {
        LogUtils.v(TAG, "brightness:" + brightness + "/marginTop:" + top);
        // The integer division runs first, so each unit adds (temp1 - temp2)/100, truncated; with
        // 6500 and 2700 that step is 38, which gives 4600 at 50 and 6500 at 100.
        int value = temp2 + (temp1 - temp2) / 100 * brightness;
        String text = String.format(getContext().getString(R.string.unit_temp_color), value);
        tvBright.setText(text);
        tvBright2.setText(text);
        // From 20 to 80 inclusive, the line keeps the full width.
        float imageW = width;
        // Above 50 the second label replaces the first. The line shrinks linearly over the last 20
        // units: at width 100, brightness 90 gives 44 + 28 = 72, falling to 44 at 100.
        if (brightness > 50) {
            tvBright.setVisibility(View.GONE);
            tvBright2.setVisibility(View.VISIBLE);
            if (brightness > 80) {
                imageW = width * 0.44f + width * (100 - brightness) * 0.56f / 20f;
            }

        } else {
            // Mirror of the upper end: brightness 10 gives 0.72 of the width and 0 gives 0.44.
            if (brightness < 20) {
                imageW = width * 0.44f + width * (brightness * 0.56f) / 20f;
            }
            tvBright.setVisibility(View.VISIBLE);
            tvBright2.setVisibility(View.GONE);
        }
        // the label's top margin never exceeds the touch area height
        if (top > ScreenUtil.dip2px(mContext, getResources().getInteger(R.integer.drag_view_touch))) {
            top = ScreenUtil.dip2px(mContext, getResources().getInteger(R.integer.drag_view_touch));
        }
        lpAdd.setMargins(0, top, 0, 0);
        textview.setLayoutParams(lpAdd);
        // Reuses the line's existing layout params, so the inflated layout must supply them; only
        // the width changes, and the height is fixed at 6 dp.
        ViewGroup.LayoutParams layoutParams = ivLine.getLayoutParams();
        layoutParams.width = (int) imageW;
        layoutParams.height = ScreenUtil.dip2px(mContext, 6);
        ivLine.setLayoutParams(layoutParams);
        LogUtils.v(TAG, "imageW>>>>>>>" + imageW);
    }

    public interface OnIconMoveListener {
        void onProgressChange(int brightness);

        void onLabelMove(int brightness);
    }

    public void setTempValue(int temp1, int temp2) {
        this.temp1 = temp2;
        this.temp2 = temp1;
        postInvalidate();
    }
}
