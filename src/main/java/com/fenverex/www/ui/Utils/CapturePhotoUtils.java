/*
 * Writes a bitmap to a JPEG file named after the current time, in a folder that can be created,
 * then registers the file with the media store so galleries list it. Success is judged by the file
 * on disk, not by the writer. A media-store failure does not undo the save. saveImageToGallery
 * makes the same call and drops the result.
 */
package com.fenverex.www.ui.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenverex.www.ui.control.ImageUtil;
import com.fenverex.www.util.LogUtil;

import java.io.File;

/**
 * Saves bitmaps as JPEG pictures the gallery can see. Does file work, so call it off the main
 * thread.
 */
public class CapturePhotoUtils {

    private static final String TAG = "CapturePhotoUtils";
    private static final String ALBUM = "Kink";

    /**
     * Writes the bitmap as a JPEG into the pictures folder (the app's own one, or its cache when
     * no external storage is writable), adds it to the media store and returns its path; null
     * when nothing could be written.
     */
    public static String saveImageToGalleryAndGetPath(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File dir = pictureDir(context);
        File file = new File(dir, "kink_" + System.currentTimeMillis() + ".jpg");
        // Whatever saveImage returns is not used; the file checks below decide success.
        new ImageUtil().saveImage(bitmap, file.getPath());
        // A missing or zero-length file counts as a failed write. Null is then returned, and the
        // media store is not touched.
        if (!file.exists() || file.length() == 0) {
            LogUtil.e(TAG, "could not write " + file);
            return null;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, file.getName());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            // DATA carries the absolute path, so the media entry points at the file just written.
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // The file is saved even when the media store refuses it.
            LogUtil.w(TAG, "media store insert failed: " + e);
        }
        return file.getAbsolutePath();
    }

    /** Same as {@link #saveImageToGalleryAndGetPath} without the path. */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        saveImageToGalleryAndGetPath(context, bitmap);
    }

    private static File pictureDir(Context context) {
        File dir = null;
        // External storage is used only when it is mounted and the app's pictures directory is
        // available; getExternalFilesDir can return null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (pictures != null) {
                dir = new File(pictures, ALBUM);
            }
        }
        // Falls back to the cache when there is no external folder, or when it neither exists nor
        // can be made. The cache folder is returned even if its mkdirs fails; the caller's file
        // check then turns that into a null result.
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            dir = new File(context.getCacheDir(), ALBUM);
            dir.mkdirs();
        }
        return dir;
    }
}
