/*
 * Stand-in for the Umeng social SDK: an image attached to a share, from a URL or an app resource.
 * Sharing is not available here, so the image is only carried.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        // The resource id is dropped here; Umeng's UMImage builds the image from that resource.
        this.url = null;
    }

    /** The image URL, or null for a resource image. */
    public String getUrl() {
        return url;
    }
}
