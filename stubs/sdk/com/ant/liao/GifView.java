/*
 * Stand-in for the GifView library (com.ant.liao, not served): a View that shows an image
 * resource. It does not animate: setGifImage decodes the resource's first frame with BitmapFactory
 * and draws it scaled to fit, centred.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();
    private Bitmap frame;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(int resId) {
        frame = BitmapFactory.decodeResource(getResources(), resId);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = frame == null ? 0 : frame.getWidth();
        int h = frame == null ? 0 : frame.getHeight();
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame == null || frame.getWidth() == 0 || frame.getHeight() == 0) {
            return;
        }
        int availW = getWidth() - getPaddingLeft() - getPaddingRight();
        int availH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availW <= 0 || availH <= 0) {
            return;
        }
        float scale = Math.min((float) availW / frame.getWidth(), (float) availH / frame.getHeight());
        int w = Math.round(frame.getWidth() * scale);
        int h = Math.round(frame.getHeight() * scale);
        int left = getPaddingLeft() + (availW - w) / 2;
        int top = getPaddingTop() + (availH - h) / 2;
        dst.set(left, top, left + w, top + h);
        canvas.drawBitmap(frame, null, dst, paint);
    }
}
