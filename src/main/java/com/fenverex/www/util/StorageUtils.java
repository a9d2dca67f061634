/*
 * Returns the app's cache directory by passing the context to Universal Image Loader's
 * StorageUtils; the full package name is needed because this class has the same simple name.
 */
package com.fenverex.www.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app's caches live.
 */
public class StorageUtils {

    /**
     * The app's cache directory (the one Universal Image Loader uses): on external storage when
     * it is mounted and writable, else the internal cache.
     */
    public static File getCacheDirectory(Context context) {
        return com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
    }
}
