/*
 * Shows a search icon and a hint string centred in the field, drawn only while the text is empty.
 * The isShow flag is recomputed from the text length on every text change and every focus change.
 * Each update calls invalidate, so onDraw repaints with the new flag. The class also builds a
 * shake animation: a short horizontal translate driven by a cycle interpolator.
 */
package com.dalronex.light.ui.views.indexview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalronex.light.R;

import java.util.Objects;

/**
 * 搜索框，居中绘制搜索图标和提示文字
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    //要显示的文字
    private String mText;

    //文字的画笔
    private Paint mTextPaint;
    //默认显示
    private boolean isShow = true;
    /**
     * Decoded once in init; onDraw scales it into a square of dp_15 pixels on every draw.
     */
    private Bitmap mBitmap;

    public ClearEditText(Context context) {
        this(context, null);
    }

    /**
     * Passes the platform editTextStyle attribute, so an instance made in code or from XML gets
     * the default edit text styling.
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mText = getContext().getResources().getString(R.string.str_search);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.search);
        mTextPaint = new Paint();
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置文字画笔无锯齿
        mTextPaint.setAntiAlias(true);
        //设置颜色
        mTextPaint.setColor(Color.parseColor("#828282"));
        //设置文字大小
        int textSizeDp = (int) getResources().getDimension(R.dimen.sp_14);
        // getDimension returns the resource size already converted to pixels; the cast truncates
        // any fraction.
        mTextPaint.setTextSize(textSizeDp);
        //用于初始化显示
        setClearIconVisible(true);
        // The view listens to its own focus and text changes, and both callbacks recompute isShow
        // from the current text.
        this.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing the first character hides the icon and hint, and deleting the last character
        // shows them again.
        setClearIconVisible(s.length() == 0);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // requireNonNull throws if getText returns null, instead of treating that as empty text.
        setClearIconVisible(Objects.requireNonNull(getText()).length() == 0);
    }

    /**
     * Only stores the flag and requests a redraw; onDraw reads isShow on its next pass.
     */
    protected void setClearIconVisible(boolean isShow) {
        this.isShow = isShow;
        invalidate();
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     *
     * @param counts 晃动次数
     */
    public static Animation shakeAnimation(int counts) {
        // Moves from 0 to 10 px on x. CycleInterpolator(counts) maps time through a sine, so the
        // offset swings between -10 and +10 px counts times within the 1000 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: on a 400x80 view with a text width of 56 and an icon size of 30, size is 86.
        // The icon rect is then 157..187 by 25..55, and the text starts at x 192 with its baseline
        // at 40 plus half the text height.
        if (isShow) {
            // 文字短的时候 显示在中间
            int x = getWidth() / 2;
            int y = getHeight() / 2;

            //文字的范围矩形
            Rect rect = new Rect();
            //计算文字宽度
            char[] chars = mText.toCharArray();

            // Measures the glyph bounds of the whole hint. The width is used to centre icon and
            // text together; the height lowers the baseline so the text sits around the vertical
            // centre.
            mTextPaint.getTextBounds(chars, 0, mText.length(), rect);
            //添加图片长度
            int width = (int) getResources().getDimension(R.dimen.dp_15);
            //文字和图片的总长度
            int size = rect.width() + width;

            //获取图片区域
            Rect rectF = new Rect(x - size / 2, y - width / 2, x - size / 2 + width, y + width / 2);

            //绘制搜索图标
            canvas.drawBitmap(mBitmap, null, rectF, null);
            //绘制提示文字
            canvas.drawText(mText, rectF.right + 5, y + rect.height() / 2f, mTextPaint);
        }
    }

}
