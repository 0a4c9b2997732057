/*
 * Builds a brightness handle from the pirBright value of a ThreeParameters. The type argument
 * chooses between two label layouts. An adjust icon is hidden when the value is exactly 100. When
 * isOdm is true, a switch row for the PIR on/off state is also added. Moves only restyle the
 * label; the caller hears about a position only through onLabelMove after onMovedOver. The
 * moveLayout field keeps the latest handle, so updateDragView can pass a new progress to it.
 */
package com.dalronex.light.ui.views.dragview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dalronex.light.R;
import com.dalronex.light.entity.scenes.ThreeParameters;
import com.dalronex.light.utils.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DragView2 extends RelativeLayout {

    /**
     * Holds only the handle from the most recent addDragView call. It stays null until then.
     */
    private MoveLayout2 moveLayout;
    private static final String TAG = "tzz_DragView2";
    private Context mContext;

    public DragView2(Context context) {
        super(context);
        init(context);
    }

    public DragView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
    }

    private int tvTop = 100;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.e(TAG, "onDraw: height=" + getHeight() + "/width=" + getWidth());
    }


    /**
     * Does nothing before addDragView has run, because moveLayout is still null.
     */
    public void updateDragView(int progress) {
        if (moveLayout != null) {
            moveLayout.updateLayout(progress);
        }

    }

    /**
     * Same mapping as the other drag views, but rounded rather than truncated. Height 350 gives
     * one = 2.5, and pirBright 33 gives 2.5 × 67 = 167.5. Math.round makes that 168, where a plain
     * cast would give 167.
     */
    public void addDragView(String type, boolean isOdm, ThreeParameters parameters, int width, int height, OnIconMoveListener moveListener) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);//必须要指定控件的宽高,否则宽高会默认成控件内容的宽高
        int realHeight = height - 100;
        double one = BigDecimal.valueOf(realHeight / 100d).setScale(5, RoundingMode.HALF_UP).doubleValue();
        int tempTop = (int) Math.round(one * (100 - parameters.getPirBright()));
        // Values of pirBright at or below 0 end at realHeight. Values above 100 give a negative
        // margin, which is not clamped.
        int top = tempTop > realHeight ? realHeight : tempTop;
        LogUtils.v(TAG, type + ">>TOP=========" + top + ";height=" + height);
        params.setMargins(0, top, 0, 0);
        moveLayout = new MoveLayout2(mContext, type, top, height, width);
        moveLayout.setClickable(true);
        moveLayout.setLayoutParams(params);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = null;
        // Only the exact string "c" selects drag_sub_view. Any other type, including null, selects
        // drag_sub_view1, and calling equals on the literal avoids a NullPointerException when
        // type is null.
        if ("c".equals(type)) {
            view = inflater.inflate(R.layout.drag_sub_view, null);

        } else {
            view = inflater.inflate(R.layout.drag_sub_view1, null);
        }

        TextView textview = view.findViewById(R.id.tv_bg1);
        LinearLayout.LayoutParams lpAdd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvTop = Math.min(top, 100);
        lpAdd.setMargins(0, tvTop, 0, 0);
        textview.setLayoutParams(lpAdd);
        TextView tvBright = view.findViewById(R.id.tv_brightness);
        ImageView ivControl = view.findViewById(R.id.iv_adjust);
        // The icon is hidden only when the value is exactly 100. onMoved applies the same rule, so
        // the two checks have to stay in step.
        if (parameters.getPirBright() == 100) {
            ivControl.setVisibility(GONE);
        } else {
            ivControl.setVisibility(VISIBLE);
        }
        Drawable mode1 = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.mode_light2, null);
        tvBright.setCompoundDrawablesWithIntrinsicBounds(mode1, null, null, null);
        String unit = String.format(mContext.getString(R.string.unit_percent), parameters.getPirBright());
        tvBright.setText(unit);
        moveLayout.addView(view);
        // The switch starts checked only when pirIsOn is exactly 1. Each toggle is reported to the
        // caller through onPirChange with the new state.
        if (isOdm) {
            View viewOdm = inflater.inflate(R.layout.drag_sub_pir, null);
            SwitchCompat vSwitch = viewOdm.findViewById(R.id.v_switch1);
            vSwitch.setChecked(parameters.getPirIsOn() == 1);
            vSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        moveListener.onPirChange(isChecked);
                        vSwitch.setChecked(isChecked);
                    }
            );
            moveLayout.addView(viewOdm);
        }
        // onMoved updates only the label's icon, text and offset, capping the offset at 100.
        // Nothing reaches the caller until onMovedOver passes on the final position.
        moveLayout.setOnMoveListener(new MoveLayout2.OnMoveListener() {
            @Override
            public void onMoved(int p, int topMargin) {
                tvTop = Math.min(topMargin, 100);
                if (p == 100) {
                    ivControl.setVisibility(GONE);
                } else {
                    ivControl.setVisibility(VISIBLE);
                }
                Drawable mode1 = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.mode_light2, null);
                tvBright.setCompoundDrawablesWithIntrinsicBounds(mode1, null, null, null);
                String unit = String.format(mContext.getString(R.string.unit_percent), p);
                tvBright.setText(unit);
                lpAdd.setMargins(0, tvTop, 0, 0);
                textview.setLayoutParams(lpAdd);
            }


            @Override
            public void onMovedOver(int p) {
                moveListener.onLabelMove(p);
            }
        });
        addView(moveLayout);
    }

    /**
     * onPirChange is registered only when isOdm is true. onLabelMove fires at the end of each
     * drag.
     */
    public interface OnIconMoveListener {
        void onLabelMove(int position);

        void onPirChange(boolean on);
    }
}
