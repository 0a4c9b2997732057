/*
 * Draws its text itself as one line, ellipsized at the end, in one of two looks chosen by
 * textSelect. When selected, the text is bold at 19dp, filled with a horizontal gradient across
 * the view width, and a short bar is drawn at the bottom edge. Otherwise it is plain 17dp text in
 * colorDefault. The colours come from the MyTextView styleable, and setTextSelect switches the
 * look and redraws.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalronex.light.R;
import com.dalronex.light.utils.ScreenUtil;

public class GroupTextView extends AppCompatTextView {

    private final Rect mTextBound = new Rect(); //存放显示文字的矩形
    private int colorDefault = Color.WHITE;  //未选中时文字的颜色
    private boolean textSelect;  //区分选中和未选中的色彩
    /**
     * Both entries are overwritten by the gradient colours read in initView.
     */
    private final int sectionColors[] = {Color.parseColor("#FFDA8A37"), Color.parseColor("#FFEAB545")};
    private final Context mContext;

    /**
     * Only the attribute-set constructor exists, so instances are created by inflation from XML.
     */
    public GroupTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Attributes are read by position; each colour falls back to black when absent.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
        int firstColor = typedArray.getColor(2, Color.BLACK);
        int endColor = typedArray.getColor(1, Color.BLACK);
        textSelect = typedArray.getBoolean(3, false);
        colorDefault = typedArray.getColor(0, Color.BLACK);
        sectionColors[0] = firstColor;
        sectionColors[1] = endColor;
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The measured width is used both as the gradient's span and as the layout width, so
        // longer text is cut with an ellipsis instead of wrapping.
        int Widthpx = this.getMeasuredWidth();
        TextPaint paint = new TextPaint();
        String textContent = getText().toString();
        paint.getTextBounds(textContent, 0, textContent.length(), mTextBound);
        if (textSelect) {
            LinearGradient linearGradient;
            // REPEAT tiles the two colours again beyond the view width.
            linearGradient = new LinearGradient(0, 0, Widthpx, 0, sectionColors, null, Shader.TileMode.REPEAT);
            paint.setShader(linearGradient);
            paint.setTextSize(ScreenUtil.dip2px(mContext, 19));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            Paint paintLine = new Paint();
            paintLine.setAntiAlias(true);
            paintLine.setColor(mContext.getColor(R.color.rb_select_text));
            paintLine.setStrokeWidth(ScreenUtil.dip2px(mContext, 5));
            paintLine.setStyle(Paint.Style.STROKE);
            // The bar starts at one fifth of the width and runs 15dp along the bottom edge; for a
            // width of 100 px it starts at x 20.
            canvas.drawLine(Widthpx / 5f, getHeight(), Widthpx / 5f + ScreenUtil.dip2px(mContext, 15), getHeight(), paintLine);
        } else {
            paint.setColor(colorDefault);
            paint.setTextSize(ScreenUtil.dip2px(mContext, 17));
            paint.setTypeface(Typeface.DEFAULT);
        }
        StaticLayout staticLayout = StaticLayout.Builder.obtain(textContent, 0, textContent.length(), paint, Widthpx)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setMaxLines(1)
                .setEllipsize(TextUtils.TruncateAt.END)
                .build();
        staticLayout.draw(canvas);
    }

    public void setTextSelect(boolean textSelect) {
        this.textSelect = textSelect;
        invalidate();
    }
}
