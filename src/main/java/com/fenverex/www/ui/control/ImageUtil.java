/*
 * Writes a Bitmap to the given path as a JPEG at quality 100, deleting any existing file there
 * first. Each I/O failure is logged and swallowed, and the method returns nothing, so callers
 * cannot tell whether the write succeeded.
 */
package com.fenverex.www.ui.control;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用于从图片导出的类
 */
public class ImageUtil {
	
	private final String TAG = "ImageUtil";
	/**
	 * 将图片保存到本地
	 * @param bitmap 要保存的图片
	 * @param path 保存路径
	 */
	public void saveImage(Bitmap bitmap, String path) {
		// A null bitmap is logged here and nothing is written.
		Log.e(TAG, (bitmap == null ? "为空" : "不为空" )+"     "+ path);
		if (bitmap == null)
			return;
		
		File f = new File(path);
		if (f.exists()) {
			f.delete();
		}
		try {
			// A failure here is only logged; opening the stream below can still create the file.
			f.createNewFile();
		} catch (IOException e) {
			Log.w(TAG,"00"+ e.toString());
			e.printStackTrace();
		}
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			Log.w(TAG,"22"+ e.toString());
			e.printStackTrace();
		}
		// The method stops here if the stream could not be opened, so compress is never called
		// with a null stream.
		if(fout == null)
		return;
		// The boolean result of compress is not checked.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
		try {
			fout.flush();
		} catch (IOException e) {
				Log.w(TAG,"111"+ e.toString());
			e.printStackTrace();
		}
		try {
			fout.close();
		} catch (IOException e) {
			Log.w(TAG,"222"+ e.toString());
			e.printStackTrace();
		}
	}
}
