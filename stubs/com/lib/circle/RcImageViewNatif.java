package com.lib.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the maker's RcImageViewNatif: an ImageView that clips its picture to a circle
 * (the round user head on the "my" screens).
 */
public class RcImageViewNatif extends AppCompatImageView {
    private final Path mClip = new Path();

    public RcImageViewNatif(Context context) {
        super(context);
    }

    public RcImageViewNatif(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RcImageViewNatif(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClip.reset();
        mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
