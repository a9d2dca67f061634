/*
 * Builds share content for several kinds of app items and passes it to one private share method.
 * That method either opens the SMS app with the text and link, or drives Umeng's ShareAction with
 * a title, text, link and image. Each public method only works out the title, text, link path and
 * picture; share fills in the defaults and reports the outcome by toast. Two static fields are
 * shared with the sign-in flow: mShareAPI, created by umengShareInit1 or lazily by logout, and
 * plat, which logout always clears.
 */
package com.fenverex.www.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenverex.www.R;
import com.fenverex.www.model.NChoice;
import com.fenverex.www.model.NCoupon;
import com.fenverex.www.model.NEmptyBody;
import com.fenverex.www.model.NKink;
import com.fenverex.www.net.NetRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

/**
 * Sharing kinks, live rooms, coupons, papers and the app through Umeng (QQ, WeChat, Weibo,
 * Facebook) or SMS, and the Umeng sign-in state of a social login.
 */
public class ShareUtil {

    private static final String TAG = "ShareUtil";

    /** Pages the shared links open. */
    private static final String SHARE_HOST = "http://share.example";

    /** The platform the user signed in with, or null; cleared on logout. */
    public static SHARE_MEDIA plat;

    /** Umeng's API, set by {@link #umengShareInit1(Context)}. */
    public static UMShareAPI mShareAPI;

    /** Sets up Umeng; called before each social sign-in. */
    public static void umengShareInit1(Context context) {
        mShareAPI = UMShareAPI.get(context);
    }

    /**
     * Shares a kink: its text, a link to it, and its first choice picture (or the app icon).
     * A successful share is counted on the server.
     */
    public static void shareKink(SHARE_MEDIA platform, Context context, String content, final NKink kink) {
        // A null kink gives a link that ends at the kink path with no id, no picture, and no share
        // count attached.
        String url = SHARE_HOST + "/kink/" + (kink == null ? "" : kink.kink_id);
        String picture = null;
        if (kink != null && kink.kink_questions != null) {
            // The first choice with a non-empty picture is taken, and null choices are skipped;
            // with none, the share falls back to the launcher icon.
            for (NChoice choice : kink.kink_questions) {
                if (choice != null && !TextUtils.isEmpty(choice.question_picture)) {
                    picture = choice.question_picture;
                    break;
                }
            }
        }
        // The count request runs only from the success callback in share, so a cancelled or failed
        // share is never counted; its result is only logged.
        share(platform, context, context.getString(R.string.util_share_kink_title), content, url, picture,
                kink == null ? null : () -> NetRequest.APIInstance.shareKink(kink.kink_id, new NEmptyBody())
                        .subscribe(r -> LogUtil.d(TAG, "share counted"),
                                e -> LogUtil.e(TAG, "share count failed: " + e)));
    }

    /** Shares a live room with its cover picture. */
    public static void shareLive(SHARE_MEDIA platform, Context context, String title, String content,
                                 int room, String picUrl) {
        // room goes into the link as a number; an empty picUrl means the launcher icon.
        share(platform, context, title, content, SHARE_HOST + "/live/" + room, picUrl, null);
    }

    /** Shares a coupon with its picture. */
    public static void shareCoupon(SHARE_MEDIA platform, Activity activity, NCoupon coupon) {
        // coupon must not be null; an empty share_title falls back to the coupon's title, which is
        // also the shared text.
        String title = TextUtils.isEmpty(coupon.share_title) ? coupon.title : coupon.share_title;
        share(platform, activity, title, coupon.title, SHARE_HOST + "/coupon/" + coupon.pid, coupon.pic_url, null);
    }

    /** Shares the paper of the given date. */
    public static void sharePaper(SHARE_MEDIA platform, Activity activity, String date, String title) {
        // date is URI-encoded so any character fits in the link path; a null date gives an empty
        // segment.
        share(platform, activity, title, activity.getString(R.string.util_share_paper_text, title),
                SHARE_HOST + "/paper/" + Uri.encode(date == null ? "" : date), null, null);
    }

    /** Recommends the app. */
    public static void shareApp(SHARE_MEDIA platform, Activity activity) {
        share(platform, activity, activity.getString(R.string.app_name),
                activity.getString(R.string.util_share_app_text), SHARE_HOST + "/app", null, null);
    }

    /**
     * Clears Umeng's sign-in for the platform (the cached Weibo, QQ... session) and forgets it.
     */
    public static void logout(SHARE_MEDIA platform, Activity activity) {
        // A null platform skips the Umeng call but still clears plat below.
        if (platform != null) {
            if (mShareAPI == null) {
                // mShareAPI may not exist yet when logout runs before any sign-in has set it up.
                umengShareInit1(activity);
            }
            // The listener only logs; plat is cleared straight after, without waiting for the
            // result.
            mShareAPI.deleteOauth(activity, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA p, int action, Map<String, String> data) {
                    LogUtil.d(TAG, "signed out of " + p);
                }

                @Override
                public void onError(SHARE_MEDIA p, int action, Throwable t) {
                    LogUtil.e(TAG, "sign-out of " + p + " failed: " + t);
                }

                @Override
                public void onCancel(SHARE_MEDIA p, int action) {
                }
            });
        }
        plat = null;
    }

    /**
     * Sends text, link and picture to the platform; SMS goes through the messaging app. The
     * outcome is toasted, and onSuccess runs after a successful share.
     */
    private static void share(SHARE_MEDIA platform, Context context, String title, String content,
                              String url, String picUrl, final Runnable onSuccess) {
        // Null content becomes empty text, and an empty title becomes the app name, so every path
        // has both.
        String text = content == null ? "" : content;
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }
        // SMS skips Umeng entirely: the link is appended to the text after a space, and any
        // Context works.
        if (platform == SHARE_MEDIA.SMS) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text + " " + url);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context needs a new task, or
                // startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.shortShowText(R.string.util_share_failed);
            }
            return;
        }
        // ShareAction needs an Activity, so any other context, or a null platform, ends with the
        // failure toast and no share.
        if (!(context instanceof Activity) || platform == null) {
            ToastUtil.shortShowText(R.string.util_share_failed);
            return;
        }
        Activity activity = (Activity) context;
        // No picture means the launcher icon, so every Umeng share carries an image.
        UMImage image = TextUtils.isEmpty(picUrl) ? new UMImage(activity, R.drawable.ic_launcher)
                : new UMImage(activity, picUrl);
        new ShareAction(activity)
                .setPlatform(platform)
                .withText(text)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA p) {
                        // This is the only place onSuccess runs, after the success toast.
                        ToastUtil.shortShowText(R.string.util_share_success);
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA p, Throwable t) {
                        LogUtil.e(TAG, "share to " + p + " failed: " + t);
                        ToastUtil.shortShowText(R.string.util_share_failed);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA p) {
                        ToastUtil.shortShowText(R.string.util_share_cancel);
                    }
                })
                .share();
    }
}
