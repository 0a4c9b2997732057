/*
 * Builds a brightness handle from the pirBright value of a ThreeParameters, choosing a label
 * layout by type. At exactly 100, the adjust icon is hidden and the label uses the rb_select_type
 * colour with the mode_light2 icon. Any other value shows the icon with white text and mode_light.
 * The same styling is applied at creation and again on every onMoved, so both places must change
 * together. Only the final position reaches the caller, through onLabelMove. updateDragView passes
 * a progress to the latest MoveLayout2.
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

import androidx.core.content.res.ResourcesCompat;

import com.dalronex.light.R;
import com.dalronex.light.entity.scenes.ThreeParameters;
import com.dalronex.light.utils.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DragViewOdm2 extends RelativeLayout {

    /**
     * Holds only the handle from the latest addDragView call. It stays null until then.
     */
    private MoveLayout2 moveLayout;

    private static final String TAG = "tzz_DragViewOdm2";
    private Context mContext;

    public DragViewOdm2(Context context) {
        super(context);
        init(context);
    }


    public DragViewOdm2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragViewOdm2(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void addDragView(String type, ThreeParameters parameters, int width, int height, OnIconMoveListener moveListener) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);//必须要指定控件的宽高,否则宽高会默认成控件内容的宽高
        int realHeight = height - 100;
        double one = BigDecimal.valueOf(realHeight / 100d).setScale(5, RoundingMode.HALF_UP).doubleValue();
        // Height 350 gives one = 2.5. pirBright 33 gives 167.5, which Math.round makes 168.
        int tempTop = (int) Math.round(one * (100 - parameters.getPirBright()));
        // Only values above realHeight are clamped. pirBright above 100 gives a negative margin.
        int top = tempTop > realHeight ? realHeight : tempTop;
        LogUtils.v(TAG, type + ">>TOP=========" + top + ";height=" + height);
        params.setMargins(0, top, 0, 0);
        moveLayout = new MoveLayout2(mContext, type, top, height, width);
        moveLayout.setClickable(true);
        moveLayout.setLayoutParams(params);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        // The exact string "c" selects drag_sub_view. Anything else, including null, selects
        // drag_sub_view1.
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
        Drawable mode;
        // The value 100 is the only one that gets the selected styling. 99 already shows the icon,
        // white text and mode_light.
        if (parameters.getPirBright() == 100) {
            ivControl.setVisibility(GONE);
            tvBright.setTextColor(mContext.getColor(R.color.rb_select_type));
            mode = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.mode_light2, null);
        } else {
            ivControl.setVisibility(VISIBLE);
            tvBright.setTextColor(mContext.getColor(R.color.white));
            mode = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.mode_light, null);
        }
        tvBright.setCompoundDrawablesWithIntrinsicBounds(mode, null, null, null);
        String unit = String.format(mContext.getString(R.string.unit_percent), parameters.getPirBright());
        tvBright.setText(unit);
        moveLayout.addView(view);

        // onMoved restyles the label and moves its offset, capped at 100, and does not notify the
        // caller. onMovedOver passes on the final position.
        moveLayout.setOnMoveListener(new MoveLayout2.OnMoveListener() {
            @Override
            public void onMoved(int p, int topMargin) {
                tvTop = Math.min(topMargin, 100);
                Drawable mode;
                if (p == 100) {
                    ivControl.setVisibility(GONE);
                    tvBright.setTextColor(mContext.getColor(R.color.rb_select_type));
                    mode = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.mode_light2, null);
                } else {
                    ivControl.setVisibility(VISIBLE);
                    tvBright.setTextColor(mContext.getColor(R.color.white));
                    mode = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.mode_light, null);
                }
                tvBright.setCompoundDrawablesWithIntrinsicBounds(mode, null, null, null);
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
     * Called once per finished drag with the final position.
     */
    public interface OnIconMoveListener {
        void onLabelMove(int position);
    }
}
