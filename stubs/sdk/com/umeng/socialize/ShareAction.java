/*
 * Stand-in for the Umeng social SDK (ShareAction): sharing to QQ, WeChat, Weibo, Facebook or SMS
 * is an outside service that is not rebuilt. The builder keeps what it is given; share() answers
 * the UMShareListener with onError(platform, new Throwable("sharing is not available here")) on the
 * Android main looper.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        if (l != null) {
            // Umeng's share() hands the content to the chosen platform's app or page; here nothing
            // is shared, and with no callback set, share() has no effect at all.
            new Handler(Looper.getMainLooper()).post(() ->
                    l.onError(p, new Throwable("sharing is not available here")));
        }
    }
}
