/*
 * Draws a vertical strip of index entries from the static letters array, giving each entry an
 * equal slice of the view height. Touches are handled in dispatchTouchEvent. While a finger is
 * down or moving, the y position is mapped to a slot. When that slot is in range and differs from
 * the current selection, the listener gets the letter, the optional popup TextView shows it, and
 * the entry is redrawn bold. Lifting or cancelling clears the selection, hides the popup and makes
 * the background transparent. Because letters is static, updateLetters changes what every instance
 * draws.
 */
package com.dalronex.light.ui.views.indexview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalronex.light.R;

import java.util.ArrayList;

/**
 * 右边导航条
 */
public class SideBar extends View {

    //绘制字母的画笔
    private final Paint paint = new Paint();
    //显示字母content
    public static String[] letters = {"#"};
    //选中项
    private int choose = -1;
    //字母放大器
    private TextView mTextDialog;
    //回调接口
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //显示字母内容的放大器
    public void setTextView(TextView mTextDialog) {
        // Optional popup; when it is null, touches still reach the listener.
        this.mTextDialog = mTextDialog;
    }

    //刷新子母
    public void updateLetters(ArrayList<String> list) {
        // Replaces the shared static array with the list's contents in order, then redraws.
        letters = list.toArray(new String[0]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取控件的实际高度
        int height = getHeight();
        //获取控件宽度
        int width = getWidth();
        //获取字母高度
        int singleHeight = height / letters.length;

        // The slot height comes from integer division. For example, 540 px with 27 entries gives
        // 20 px per slot, and any remainder is left blank at the bottom.
        for (int i = 0; i < letters.length; i++) {
            //设置字模颜色
            paint.setColor(Color.parseColor("#000000"));
            //设置字体大小
            int textSizeDp = (int) getResources().getDimension(R.dimen.sp_10);
            // The paint is rebuilt on every pass because reset at the end of the loop clears all
            // its settings.
            paint.setTextSize(textSizeDp);
            //设置字体粗细
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            //设置字体无锯齿
            paint.setAntiAlias(true);
            //设置消除抖动
            paint.setDither(true);
            //选中项做不同处理
            if (i == choose) {
                // The selected entry keeps the same colour and only gains fake bold on top of the
                // bold typeface.
                paint.setColor(Color.parseColor("#000000"));
                paint.setFakeBoldText(true);
            }
            //获取字母的宽高坐标
            float x = width / 2f - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of slot i: with 20 px slots, entry 0 draws at y 20
            // and entry 3 at y 80.
            float y = singleHeight * i + singleHeight;
            //开始绘制字母
            canvas.drawText(letters[i], x, y, paint);
            // Returns the paint to defaults so the selection's fake bold does not carry over to
            // the next entry.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //获取点击的动作值：按下、松开
        int action = event.getAction();
        //获取事件的Y轴
        float y = event.getY();
        //保存上次的点击项
        int oldChoose = choose;
        //回调接口
        OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        //点击的位置
        int c = (int) (y / getHeight() * letters.length);
        // c is the slot under the finger, truncated toward zero. For example, y 105 on a 540 px
        // view with 27 entries gives 105/540*27 = 5.25, so c is 5.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            //设置背景颜色-透明颜色
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            //选中项置空
            choose = -1;
            // With choose at -1 no entry matches in onDraw, so the bold highlight disappears.
            invalidate();
            if (mTextDialog != null) {
                //让字母提示隐藏
                mTextDialog.setVisibility(INVISIBLE);
            }
        } else {
            //设置背景颜色
            setBackgroundResource(R.color.common_bg);
            // Fires only when the slot changes, so moving within one slot reports once. A c
            // outside the array, such as a drag below the view, is ignored.
            if (oldChoose != c && c >= 0 && c < letters.length) {
                if (listener != null) {
                    listener.onTouchingLetterChanged(letters[c]);
                }
                if (mTextDialog != null) {
                    //绘制选中提示文字
                    mTextDialog.setText(letters[c]);
                    mTextDialog.setVisibility(VISIBLE);
                }
                // Saved so the next move event compares against this slot; the redraw then bolds
                // it.
                choose = c;
                invalidate();
            }
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture, including the final up or cancel.
        return true;

    }


    /**
     * Receives the touched entry's string, not its index.
     */
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    /**
     * 向外公开的方法
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }


}
