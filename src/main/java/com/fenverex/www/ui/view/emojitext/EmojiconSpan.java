/*
 * Draws a drawable resource as a text span, loading it on first use and scaling it to a fixed
 * height while keeping its aspect ratio. getDrawable sets the bounds with an offset that centres
 * the icon on a line of textSize. getSize takes the width from those bounds through the base
 * class, and draw shifts the canvas so the icon sits midway between the line's top and bottom.
 */
package com.fenverex.www.ui.view.emojitext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Draws one emoji drawable in place of its bracket code, sized emojiSize and centred on a line of
 * text of textSize.
 */
public class EmojiconSpan extends DynamicDrawableSpan {

    private final Context mContext;
    private final int mResourceId;
    private final int mSize;
    private final int mTextSize;
    /**
     * Both start at size; getDrawable recomputes the width from the drawable.
     */
    private int mHeight;
    private int mWidth;
    /**
     * A vertical offset built into the bounds, which draw subtracts again.
     */
    private int mTop;
    private Drawable mDrawable;

    public EmojiconSpan(Context context, int resourceId, int size, int textSize) {
        super(DynamicDrawableSpan.ALIGN_BASELINE);
        mContext = context;
        mResourceId = resourceId;
        mWidth = mHeight = mSize = size;
        mTextSize = textSize;
    }

    @Override
    public Drawable getDrawable() {
        if (mDrawable == null) {
            try {
                mDrawable = mContext.getResources().getDrawable(mResourceId);
                mHeight = mSize;
                int intrinsicH = mDrawable.getIntrinsicHeight();
                // Keeps the drawable's aspect ratio at the requested height.
                mWidth = intrinsicH > 0 ? mHeight * mDrawable.getIntrinsicWidth() / intrinsicH : mSize;
                // E.g. textSize 40 and height 48 give mTop -4.
                mTop = (mTextSize - mHeight) / 2;
                mDrawable.setBounds(0, mTop, mWidth, mTop + mHeight);
            } catch (Exception e) {
                // A missing drawable leaves the span empty rather than breaking the text.
                mDrawable = null;
            }
        }
        // After a failed load mDrawable is still null, so every later call tries the load again.
        return mDrawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d == null) {
            // No width is reserved when the drawable cannot be loaded.
            return 0;
        }
        return super.getSize(paint, text, start, end, fm);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        canvas.save();
        // Centre the icon between the line's top and bottom.
        int transY = top + (bottom - top - mHeight) / 2 - mTop;
        // E.g. top 0, bottom 60, height 48 and mTop -4 give transY 6 + 4 = 10, and bounds starting
        // at -4 then put the icon's top at 6.
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
