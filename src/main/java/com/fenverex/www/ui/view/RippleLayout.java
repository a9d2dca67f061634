/*
 * startRippleAnimation runs an endless 2400 ms linear animator, whose value is stored in mFraction
 * and triggers a redraw. onDraw paints RIPPLE_COUNT filled circles from that fraction. Stopping
 * nulls the animator, so onDraw paints nothing extra afterwards. Detaching from the window stops
 * it as well.
 */
package com.fenverex.www.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.fenverex.www.R;

/**
 * Frame that can draw a few circles widening and fading out from its centre, behind its
 * children (a "live now" pulse).
 */
public class RippleLayout extends FrameLayout {

    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION = 2400;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this line the circles would never be drawn.
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(context.getResources().getColor(R.color.ripple_layout_color));
    }

    public void startRippleAnimation() {
        // A start while the animator is running is ignored, so no second animator competes for
        // mFraction.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mFraction = (Float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopRippleAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Redraws once more so the circles disappear at once.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        // The paint's alpha is saved and restored on each pass, so fading one circle does not dim
        // the next.
        int baseAlpha = mPaint.getAlpha();
        // e.g. a fraction of 0.8 gives f = 0.8, 0.133 and 0.467, so one circle is near its edge
        // while another is just starting.
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Each circle is one third of a cycle behind the one before.
            float f = (mFraction + (float) i / RIPPLE_COUNT) % 1f;
            mPaint.setAlpha((int) (baseAlpha * (1f - f)));
            // The radius grows from 40% to 100% of half the shorter side as f goes from 0 to 1,
            // while the alpha falls to 0.
            canvas.drawCircle(cx, cy, maxRadius * (0.4f + 0.6f * f), mPaint);
            mPaint.setAlpha(baseAlpha);
        }
    }
}
