/*
 * Draws its text centred in the view, using the TextView's own paint with a horizontal two-colour
 * gradient spanning the measured width.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView{


    private final Rect mTextBound = new Rect(); //存放显示文字的矩形

    public MyTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int Widthpx = this.getMeasuredWidth();
        Paint paint = this.getPaint();
        String textContent = getText().toString();
        paint.getTextBounds(textContent, 0, textContent.length(), mTextBound);
        LinearGradient linearGradient;
        linearGradient = new LinearGradient(0, 0, Widthpx, 0, new int[]{0xff1deb88, 0xff1deb89}, null, Shader.TileMode.REPEAT);
        // The shader is set on the TextView's own paint, so it stays on that paint after this
        // draw.
        paint.setShader(linearGradient);
        // X centres the tight glyph bounds horizontally; Y places the baseline at the vertical
        // centre plus half the glyph height.
        canvas.drawText(textContent, getMeasuredWidth() / 2F - mTextBound.width() / 2F, getMeasuredHeight() / 2F + mTextBound.height() / 2F, paint);
    }
}
