/*
 * Renders a ClipDrawable into an off-screen bitmap at the current progress, then paints that
 * bitmap onto the view. setProgress stores the value and requests a redraw. Each onDraw builds a
 * fresh bitmap of the view's current size, so the view needs a non-zero laid-out width and height
 * before drawing.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalronex.light.R;

public class BallProgress extends View {

    private Paint mProgressPaint;
    /**
     * Loaded from R.drawable.clip_drawable_light at construction and replaceable through
     * setClipDrawable. The cast requires that resource to be a ClipDrawable.
     */
    private ClipDrawable clipDrawable;

    private float mProgress = 0;

    public BallProgress(Context context) {
        this(context, null);
    }

    public BallProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mProgressPaint = new Paint();
        //去除锯齿
        mProgressPaint.setAntiAlias(true);
        clipDrawable = (ClipDrawable) ContextCompat.getDrawable(getContext(), R.drawable.clip_drawable_light);
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float mProgress) {
        this.mProgress = mProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap rectangleBitmap = getRectangleBitmap();
        setLayerType(LAYER_TYPE_HARDWARE, null);
        canvas.drawBitmap(rectangleBitmap, 0, 0, mProgressPaint);
    }

    private Bitmap getRectangleBitmap() {
        int width = getWidth();
        int height = getHeight();
        Bitmap lightBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        clipDrawable.setBounds(new Rect(0, 0, width, height));
        // ClipDrawable levels run from 0 to 10000, so progress uses a 0 to 100 scale. For example,
        // 50 becomes level 5000 and reveals half the drawable.
        clipDrawable.setLevel((int) (mProgress * 100));
        Canvas canvas = new Canvas(lightBitmap);
        clipDrawable.draw(canvas);
        return lightBitmap;
    }

    public void setClipDrawable(ClipDrawable clipDrawable) {
        this.clipDrawable = clipDrawable;
        invalidate();
    }
}
