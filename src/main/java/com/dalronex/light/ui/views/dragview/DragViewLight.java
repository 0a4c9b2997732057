/*
 * Brightness handle that keeps its step factor, height, label views and layout params in fields.
 * This lets updateDragView change the label from outside after the handle is built. addDragView
 * must come first. updateDragView checks only that moveLayout is not null and then relies on
 * tvBright, textview, lpAdd, top and height, all of which addDragView sets. Drags report every
 * step through onProgressChange and the final position through onLabelMove.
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

public class DragViewLight extends RelativeLayout {

    /**
     * Set by addDragView. A later call replaces it, and the earlier handle stays in the view.
     */
    private MoveLayout2 moveLayout;
    private TextView tvBright;
    private TextView textview;
    private LinearLayout.LayoutParams lpAdd;
    private static final String TAG = "tzz_DragViewLight";
    private Context mContext;
    /**
     * Despite its name, this holds the pixels per progress step, (height − minHeight) / 100
     * rounded to 5 decimals, and not a margin.
     */
    private double top;
    /**
     * Pixels kept back at the bottom of the track. It is also the largest label offset.
     */
    private final int minHeight = 100;
    private int height;
    /**
     * Label offset last applied, always at most minHeight.
     */
    private int topMarginTv = 100;

    public DragViewLight(Context context) {
        super(context);
        init(context);
    }

    public DragViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragViewLight(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void addDragView(int progress, int width, int height, OnIconMoveListener moveListener) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);//必须要指定控件的宽高,否则宽高会默认成控件内容的宽高
        this.height = height;
        int realHeight = height - minHeight;
        // Height 600 gives top = 5.0. Progress 30 then gives a margin of (int)(5.0 × 70) = 350.
        top = BigDecimal.valueOf(realHeight / 100d).setScale(5, RoundingMode.HALF_UP).doubleValue();
        int tempTop = (int) (top * (100 - progress));
        // Only overshoot past realHeight is clamped. Progress above 100 leaves a negative margin.
        int topMargin = tempTop > realHeight ? realHeight : tempTop;
        LogUtils.v(TAG, ">>TOP=========" + topMargin + ";height=" + height);
        params.setMargins(0, topMargin, 0, 0);
        // The class's TAG string is passed where the other drag views pass a type.
        moveLayout = new MoveLayout2(mContext, TAG, topMargin, height, width);
        moveLayout.setClickable(true);
        moveLayout.setLayoutParams(params);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.drag_sub_view_light, null);
        textview = view.findViewById(R.id.tv_bg1);
        tvBright = view.findViewById(R.id.tv_brightness);
        lpAdd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topMarginTv = Math.min(topMargin, minHeight);
        lpAdd.setMargins(0, topMarginTv, 0, 0);
        textview.setLayoutParams(lpAdd);
        String unit = String.format(mContext.getString(R.string.unit_percent), progress);
        tvBright.setText(unit);
        moveLayout.addView(view);
        moveLayout.setOnMoveListener(new MoveLayout2.OnMoveListener() {
            @Override
            public void onMoved(int p, int topMargin) {
                String unit = String.format(mContext.getString(R.string.unit_percent), p);
                tvBright.setText(unit);
                topMarginTv = Math.min(topMargin, minHeight);
                lpAdd.setMargins(0, topMarginTv, 0, 0);
                textview.setLayoutParams(lpAdd);
                moveListener.onProgressChange(p);
            }

            @Override
            public void onMovedOver(int p) {
                moveListener.onLabelMove(p);
            }
        });
        addView(moveLayout);
    }

    /**
     * Works out the margin the same way as addDragView, using the stored step factor. Only the
     * label's text and offset are set here. Height 600 and progress 80 give a margin of 100, so
     * the offset is 100.
     */
    public void updateDragView(int progress) {
        if (moveLayout != null) {
            LogUtils.v(TAG, "updateDragView >>>> " + progress + ">>>> top=" + top + ">>>height=" + height);
            String unit = String.format(mContext.getString(R.string.unit_percent), progress);
            tvBright.setText(unit);
            int tempTop = (int) (top * (100 - progress));
            // The margin is capped at height - minHeight; the label offset stops at minHeight as in onMoved.
            int topMargin = tempTop > height - minHeight ? height - minHeight : tempTop;
            topMarginTv = Math.min(topMargin, minHeight);
            lpAdd.setMargins(0, topMarginTv, 0, 0);
            textview.setLayoutParams(lpAdd);
            tvBright.setLayoutParams(lpAdd);

        }
    }

    public interface OnIconMoveListener {
        void onLabelMove(int position);

        void onProgressChange(int position);
    }
}
