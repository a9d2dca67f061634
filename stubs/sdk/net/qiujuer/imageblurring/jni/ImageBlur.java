/*
 * Stand-in for the Qiujuer image-blurring library (a native .so, not served): blurs a bitmap IN
 * PLACE in plain Java, with a box blur (two horizontal + vertical passes of the given radius).
 * ARGB_8888 bitmaps, mutable or not, are read and written as raw 4-byte pixels through
 * copyPixelsToBuffer / copyPixelsFromBuffer (each byte lane blurred alike, so the channel order
 * does not matter), as the native library wrote the pixels directly. Other configs are blurred
 * through getPixels / setPixels when the bitmap is mutable, and left as they are otherwise.
 */
package net.qiujuer.imageblurring.jni;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;

public class ImageBlur {

    private static final int PASSES = 2;

    public static void blurBitMap(Bitmap bitmap, int radius) {
        if (bitmap == null || bitmap.isRecycled() || radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int[] px = new int[w * h];
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            ByteBuffer raw = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(raw);
            int rowBytes = bitmap.getByteCount() / h;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    px[y * w + x] = raw.getInt(y * rowBytes + x * 4);
                }
            }
            blur(px, w, h, radius);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    raw.putInt(y * rowBytes + x * 4, px[y * w + x]);
                }
            }
            raw.rewind();
            bitmap.copyPixelsFromBuffer(raw);
        } else if (bitmap.isMutable()) {
            bitmap.getPixels(px, 0, w, 0, 0, w, h);
            blur(px, w, h, radius);
            bitmap.setPixels(px, 0, w, 0, 0, w, h);
        } else {
            Log.w("ImageBlur", "cannot blur an immutable " + bitmap.getConfig() + " bitmap");
        }
    }

    /** Box blur of each of the four 8-bit lanes of every pixel. */
    private static void blur(int[] px, int w, int h, int radius) {
        int[] tmp = new int[px.length];
        for (int i = 0; i < PASSES; i++) {
            pass(px, tmp, h, w, w, 1, radius);   // rows
            pass(tmp, px, w, h, 1, w, radius);   // columns
        }
    }

    private static void pass(int[] src, int[] dst, int lines, int len, int lineStep, int step, int r) {
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int s0 = 0, s1 = 0, s2 = 0, s3 = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[base + clamp(i, len) * step];
                s0 += p >>> 24; s1 += (p >> 16) & 0xff; s2 += (p >> 8) & 0xff; s3 += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = ((s0 / div) << 24) | ((s1 / div) << 16) | ((s2 / div) << 8) | (s3 / div);
                int out = src[base + clamp(i - r, len) * step];
                int in = src[base + clamp(i + r + 1, len) * step];
                s0 += (in >>> 24) - (out >>> 24);
                s1 += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                s2 += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                s3 += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
