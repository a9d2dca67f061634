/*
 * Each addHeart call adds a new ImageView and plays two animations in sequence. First a 300 ms
 * grow and fade-in where the heart sits, then a 3000 ms flight from the bottom centre to a random
 * point on the top edge, along the curve BezierEvaluator gives for two random control points. The
 * heart is removed when its set ends, and since each heart has its own set, many can fly at once.
 * mWidth and mHeight come from onSizeChanged and are read when the flight is built, at addHeart
 * time.
 */
package com.fenverex.www.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenverex.www.R;
import com.fenverex.www.util.Device;

import java.util.Random;

/**
 * Layer of floating hearts: each {@link #addHeart()} pops a heart at the bottom centre that
 * drifts up along a random Bezier curve, fading out, and is then removed.
 */
public class PeriscopeLayout extends RelativeLayout {

    /**
     * One of these is picked at random for each heart.
     */
    private static final int[] HEARTS = {
            R.drawable.periscope_heart_red, R.drawable.periscope_heart_pink,
            R.drawable.periscope_heart_blue, R.drawable.periscope_heart_yellow};

    private final Random mRandom = new Random();
    private final int mHeartSize;
    private int mWidth;
    private int mHeight;

    public PeriscopeLayout(Context context) {
        this(context, null);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The heart's side is 28 dp, converted to pixels once.
        mHeartSize = Device.dp2px(context, 28);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(HEARTS[mRandom.nextInt(HEARTS.length)]);
        LayoutParams lp = new LayoutParams(mHeartSize, mHeartSize);
        // The rules put the heart at the bottom centre until the flight takes over with
        // translations.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(enterAnimator(heart), bezierAnimator(heart));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }

    private Animator enterAnimator(View target) {
        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f));
        enter.setDuration(300);
        enter.setInterpolator(new LinearInterpolator());
        return enter;
    }

    private ValueAnimator bezierAnimator(final View target) {
        // Before the first size change the sizes are 0; floors of one heart wide and two hearts
        // high keep the random bounds positive.
        int width = Math.max(mWidth, mHeartSize);
        int height = Math.max(mHeight, mHeartSize * 2);
        // Start is the top-left of a heart at the bottom centre, e.g. width 400 and heart 84 give
        // x = 158 and y = height - 84.
        PointF start = new PointF((width - mHeartSize) / 2f, height - mHeartSize);
        // End x is random within the width minus one heart, so the heart stays inside
        // horizontally; y = 0 is the top edge.
        PointF end = new PointF(mRandom.nextInt(Math.max(1, width - mHeartSize)), 0);
        BezierEvaluator evaluator = new BezierEvaluator(controlPoint(width, height, true),
                controlPoint(width, height, false));
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, start, end);
        animator.addUpdateListener(animation -> {
            PointF p = (PointF) animation.getAnimatedValue();
            // Positions are absolute, so the layout rules no longer matter.
            target.setTranslationX(p.x - target.getLeft());
            target.setTranslationY(p.y - target.getTop());
            // Alpha falls from 1 to 0 with the same eased fraction as the motion, so the heart is
            // invisible just as it is removed.
            target.setAlpha(1f - animation.getAnimatedFraction());
        });
        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    /** A random control point in the lower half of the layer, or in the upper half. */
    private PointF controlPoint(int width, int height, boolean lower) {
        // e.g. height 600: a lower point gets y in 300 to 599 and an upper one y in 0 to 299, with
        // x anywhere across the width.
        int half = Math.max(1, height / 2);
        return new PointF(mRandom.nextInt(Math.max(1, width)),
                mRandom.nextInt(half) + (lower ? height / 2f : 0f));
    }
}
