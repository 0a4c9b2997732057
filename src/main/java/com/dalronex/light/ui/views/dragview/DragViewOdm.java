/*
 * Places a MoveLayoutOdm that fills the parent, pushed down by a top margin worked out from
 * progress, with a label inside showing the percentage. Every position the MoveLayoutOdm reports
 * updates the label text and goes straight to the caller's onLabelMove. The single-click and
 * action-up callbacks do nothing. No references are kept after addDragView returns, so this class
 * offers no way to update the handle later.
 */
package com.dalronex.light.ui.views.dragview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.utils.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DragViewOdm extends RelativeLayout {

    private static final String TAG = "tzz_DragViewOdm";
    private Context mContext;

    public DragViewOdm(Context context) {
        super(context);
        init(context);
    }


    public DragViewOdm(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragViewOdm(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /**
     * The height argument is used only to work out the margin. The handle's size comes from
     * MATCH_PARENT.
     */
    public void addDragView(int progress, int height, OnIconMoveListener p) {
        MoveLayoutOdm moveLayout = new MoveLayoutOdm(mContext);
        moveLayout.setClickable(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int realHeight = height - 100;
        double one = BigDecimal.valueOf(realHeight / 100d).setScale(5, RoundingMode.HALF_UP).doubleValue();
        LogUtils.v(TAG, "TOP=========" + one + ";" + height);
        // Rounded rather than truncated. Height 350 and progress 33 give 2.5 × 67 = 167.5, which
        // rounds to 168.
        int tempTop = (int) Math.round(one * (100 - progress));
        // Progress at or below 0 ends at realHeight. Progress above 100 gives a negative margin.
        int topMargin = tempTop > realHeight ? realHeight : tempTop;
        params.setMargins(0, topMargin, 0, 0);
        moveLayout.setLayoutParams(params);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.drag_sub_view_odm, null);
        TextView tvBright = view.findViewById(R.id.tv_brightness);
        String unit = String.format(mContext.getString(R.string.unit_percent), progress);
        tvBright.setText(unit);
        moveLayout.addView(view);
        // onMoved passes on every position at once, so the caller sees intermediate values as well
        // as the final one.
        moveLayout.setOnMoveListener(new MoveLayoutOdm.OnMoveListener() {
            @Override
            public void onMoved(int position) {
                String unit = String.format(mContext.getString(R.string.unit_percent), position);
                tvBright.setText(unit);
                p.onLabelMove(position);
            }

            @Override
            public void onSingClick() {

            }

            @Override
            public void onActionUp(float x, float y) {

            }
        });
        addView(moveLayout);
    }


    public interface OnIconMoveListener {
        void onLabelMove(int position);
    }
}
