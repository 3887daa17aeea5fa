/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi), which no registry here serves: a plain
 * animated loading indicator (a turning arc). Written from this project's calls.
 */
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AVLoadingIndicatorView extends View {
    private static final long FADE_DURATION = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final ValueAnimator turn = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    /**
     * Indicator style or colour given in the layout attributes is ignored here; the stub always
     * draws a blue turning arc, unlike the library, which reads indicatorName and indicatorColor.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3255E3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        turn.setDuration(1000);
        turn.setRepeatCount(ValueAnimator.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        turn.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
    }

    /**
     * fades the indicator in and starts turning it
     */
    public void smoothToShow() {
        animate().cancel();
        setAlpha(0f);
        setVisibility(VISIBLE);
        turn.start();
        animate().alpha(1f).setDuration(FADE_DURATION);
    }

    /**
     * fades the indicator out, then hides it and stops turning
     */
    public void smoothToHide() {
        animate().cancel();
        animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(() -> {
            setVisibility(GONE);
            turn.cancel();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        turn.cancel();
        super.onDetachedFromWindow();
    }
}
