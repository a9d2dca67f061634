/*
 * Blurs a bitmap in place through ImageBlur and returns that same object, or null when it is
 * missing or recycled.
 */
package com.fenverex.www.ui.Utils;

import android.graphics.Bitmap;

import net.qiujuer.imageblurring.jni.ImageBlur;

public class BlurBitmapUtil {
	public static Bitmap getBlurBitmap(Bitmap sentBitmap){
		if (sentBitmap == null || sentBitmap.isRecycled()){
			return null;
		}
		ImageBlur.blurBitMap(sentBitmap,30);
		return sentBitmap;
	}
}
