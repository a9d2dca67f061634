/*
 * Stand-in for the Umeng social SDK (UMShareAPI): third-party sign-in (QQ, WeChat, Weibo...) is an
 * outside service that is not rebuilt. doOauthVerify and getPlatformInfo answer
 * listener.onError(platform, action, new Throwable("<PLATFORM> sign-in is not available here")) on
 * the Android main looper. deleteOauth (sign-out) has nothing to undo and answers onComplete with
 * an empty map. onActivityResult has nothing to handle.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notAvailable(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notAvailable(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>()));
        }
    }

    /**
     * The empty body here differs from the Umeng SDK, which passes the result on to the platform's
     * sign-in or share handler so that the listener gets its answer.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void notAvailable(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, action,
                    new Throwable(platform + " sign-in is not available here")));
        }
    }
}
