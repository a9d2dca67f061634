/*
 * Static helpers shared across screens, grouped by topic. Image loading goes through Picasso with
 * one private load path. The text-length helpers share charLength, which counts chars above 0xFF
 * as two, and keepSurrogate, which keeps a cut out of the middle of a surrogate pair;
 * handleChoiceLength installs a LengthFilter built on the same counting. handleNetError turns
 * request failures into toasts using serverMessage and NetUtils, and push registration keeps the
 * token in KinkApplication.DEVICE_TOKEN, which unRegisterPush clears.
 */
package com.fenverex.www.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NBUploadToken;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NErrorMsg;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconHandler;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import retrofit.RetrofitError;

/**
 * Assorted helpers: image loading, time and number text, text length limits, input checks,
 * keyboard, clipboard and push registration.
 */
public class Util {

    private static final String TAG = "Util";

    /**
     * The pattern needs eleven digits: 1, then a second digit from 3 to 9, then nine more; callers
     * trim the input first.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern MOBILE_NEW = Pattern.compile("^1\\d{10}$");
    /**
     * The local part uses letters, digits and ._%+-, followed by dot-separated domain labels that
     * must end in a top-level part of at least two letters, so a one-letter ending fails.
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    // ------------------------------------------------------------------ images

    /**
     * Loads a remote image with Picasso, showing a placeholder until it arrives. An empty or
     * bad url leaves the placeholder.
     */
    public static void loadImage(String url, ImageView imageView) {
        load(url, imageView, true);
    }

    /**
     * Like {@link #loadImage} but without a placeholder; an empty url clears the view.
     */
    public static void loadImageNoPlaceHolder(String url, ImageView imageView) {
        load(url, imageView, false);
    }

    /**
     * The placeholder flag selects both the image shown for an empty url and Picasso's placeholder
     * and error images.
     */
    private static void load(String url, ImageView imageView, boolean placeholder) {
        if (imageView == null) {
            return;
        }
        Picasso picasso = Picasso.with(imageView.getContext());
        try {
            // Cancelling first stops an earlier pending load for this view from landing after the
            // image set below, as can happen with reused list views.
            picasso.cancelRequest(imageView);
            // A url made only of spaces counts as empty.
            if (TextUtils.isEmpty(url) || url.trim().isEmpty()) {
                if (placeholder) {
                    imageView.setImageResource(R.drawable.util_image_placeholder);
                } else {
                    imageView.setImageDrawable(null);
                }
                return;
            }
            if (placeholder) {
                // The trimmed url is loaded, and the same drawable serves while loading and on
                // error.
                picasso.load(url.trim()).placeholder(R.drawable.util_image_placeholder)
                        .error(R.drawable.util_image_placeholder).into(imageView);
            } else {
                picasso.load(url.trim()).into(imageView);
            }
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "loadImage failed for " + url + ": " + e);
            if (placeholder) {
                imageView.setImageResource(R.drawable.util_image_placeholder);
            }
        }
    }

    /**
     * The largest power-of-two sample size that keeps the decoded image at least reqWidth by
     * reqHeight; options must hold the bounds from an inJustDecodeBounds pass.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Only the out fields are read, so options must already hold the bounds.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // With reqWidth or reqHeight at most 0, the loop tests below would never turn false, so
        // full size (1) is returned instead.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Halves are compared, so doubling stops before the image would drop below the
            // request; for example, 4000x3000 for 1000x750 goes 1 to 2 to 4, since 1500/4 = 375
            // fails, and 4 gives exactly 1000x750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    // ------------------------------------------------------------------ time and numbers

    /**
     * Relative time text for a timestamp in seconds: "刚刚", "N分钟前", "N小时前", then "MM-dd"
     * (with the year for other years).
     */
    public static String formatTimeString(long timestamp) {
        return formatTimeString(timestamp, false);
    }

    /**
     * As {@link #formatTimeString(long)}; when withClock is true, dates older than a day also
     * show the time of day, as "MM-dd HH:mm".
     */
    public static String formatTimeString(long timestamp, boolean withClock) {
        // Timestamps are in seconds; a value this large can only be milliseconds.
        long millis = timestamp > 100000000000L ? timestamp : timestamp * 1000L;
        long now = System.currentTimeMillis();
        // These are whole seconds since the time; a time in the future gives a negative diff and
        // so "刚刚".
        long diff = (now - millis) / 1000L;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            // For example, a diff of 150 gives 150 / 60 = 2, so "2分钟前"; 3599 still gives 59.
            return (diff / 60) + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            // For example, a diff of 3700 gives "1小时前", and 86399 gives 23 hours.
            return (diff / (60 * 60)) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // The year is compared in the default time zone, the same one the formatter uses.
        boolean sameYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        String pattern = (sameYear ? "MM-dd" : "yyyy-MM-dd") + (withClock ? " HH:mm" : "");
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Count text for fans and the like: below 10000 as is, then "1.2万", then "1.2亿".
     */
    public static String formatFansNumString(long num) {
        // For example, 9999 gives "9999", while 10000 moves to the next unit.
        if (num < 10000L) {
            return String.valueOf(num);
        } else if (num < 100000000L) {
            // For example, 12345 gives 1.2345 and shows as "1.2万"; 20000 gives "2万" once the ".0"
            // is dropped.
            return trimZero(num / 10000.0) + "万";
        }
        // For example, 150000000 gives 1.5, which shows as "1.5亿".
        return trimZero(num / 100000000.0) + "亿";
    }

    private static String trimZero(double value) {
        // The value is floored, not rounded, to one decimal, so 1.99 gives "1.9" and never "2.0";
        // Locale.US keeps the decimal point a dot.
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    // ------------------------------------------------------------------ text length

    /** Width of one char: 2 for CJK and other double-width chars, else 1. */
    private static int charLength(char c) {
        // Latin-1 chars count 1, and every other char, including each half of a surrogate pair,
        // counts 2, so an emoji outside the BMP counts 4.
        return c > 0xFF ? 2 : 1;
    }

    /**
     * Length of the text where double-width (e.g. Chinese) chars count 2 and others 1.
     */
    public static int getLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += charLength(text.charAt(i));
        }
        return length;
    }

    /**
     * The longest start of text that fits in maxLength Chinese characters, i.e. whose
     * {@link #getLength} is at most 2 * maxLength.
     */
    public static String getString(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        // maxLength is in Chinese characters, so the limit is twice that in getLength units.
        int limit = maxLength * 2;
        int length = 0;
        int end = 0;
        while (end < text.length()) {
            int w = charLength(text.charAt(end));
            // The loop stops before the first char that would overflow; for example, "中文ab" with
            // maxLength 2 has a limit of 4 and keeps "中文".
            if (length + w > limit) {
                break;
            }
            length += w;
            end++;
        }
        // The cut is never placed between a high and a low surrogate.
        return text.substring(0, keepSurrogate(text, end));
    }

    /**
     * The longest start of text whose {@link ExtendEmojiconHandler#getLength} is at most
     * maxLength; emoji codes count one each and are never cut in half.
     */
    public static String getEmojiString(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        int emojis = 0;
        int width = 0;
        int end = 0;
        while (end < text.length()) {
            // An emoji code is measured and consumed as one unit, so it is either kept whole or
            // dropped whole.
            String code = emojiCodeAt(text, end);
            int nextEmojis = emojis;
            int nextWidth = width;
            int step;
            if (code != null) {
                nextEmojis++;
                step = code.length();
            } else {
                nextWidth += charLength(text.charAt(end));
                step = 1;
            }
            // The total is the emoji count plus half the other width, rounded down. For example,
            // with maxLength 2 and an emoji code followed by "ab中": the code makes 1, "ab" brings
            // the width to 2 for a total of 1 + 1 = 2, and 中 would make 1 + 2 = 3, so the cut
            // falls before it.
            if (nextEmojis + nextWidth / 2 > maxLength) {
                break;
            }
            emojis = nextEmojis;
            width = nextWidth;
            end += step;
        }
        return text.substring(0, keepSurrogate(text, end));
    }

    private static String emojiCodeAt(String text, int index) {
        // Only a '[' can start a code; the first listed code that matches wins, so when one code
        // is a prefix of another, the list order decides.
        if (text.charAt(index) != '[') {
            return null;
        }
        for (String code : ExtendEmojiconHandler.sEmojiStr) {
            if (text.startsWith(code, index)) {
                return code;
            }
        }
        return null;
    }

    /** Moves a cut back by one if it would split a surrogate pair. */
    private static int keepSurrogate(CharSequence text, int end) {
        // With a surrogate pair at indices 1 and 2, a cut at 2 moves back to 1 and drops the whole
        // pair; a cut at 0 or at the end is left as it is.
        if (end > 0 && end < text.length() && Character.isHighSurrogate(text.charAt(end - 1))) {
            return end - 1;
        }
        return end;
    }

    /**
     * Limits what can be typed into the field to maxLength Chinese characters (two other chars
     * count as one), measured with {@link #getLength}. Calling it again replaces the old limit.
     */
    public static void handleChoiceLength(EditText editText, int maxLength) {
        if (editText == null) {
            return;
        }
        List<InputFilter> filters = new ArrayList<>();
        // Only this class's own LengthFilter is dropped, so other filters keep their order and
        // repeated calls do not stack limits.
        InputFilter[] old = editText.getFilters();
        if (old != null) {
            for (InputFilter f : old) {
                if (!(f instanceof LengthFilter)) {
                    filters.add(f);
                }
            }
        }
        // The filter works in getLength units, two per Chinese character.
        filters.add(new LengthFilter(maxLength * 2));
        editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    /** Keeps the field's {@link #getLength} at or below max, cutting pasted or typed text. */
    private static class LengthFilter implements InputFilter {
        /**
         * The largest getLength the whole field may reach.
         */
        private final int mMax;

        LengthFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // This is the length of dest without the span being replaced, so typing over a
            // selection frees its width.
            int kept = getLength(dest.toString()) - getLength(dest.subSequence(dstart, dend).toString());
            int room = mMax - kept;
            // Returning "" rejects the whole insertion.
            if (room <= 0) {
                return "";
            }
            int width = 0;
            int i = start;
            // For example, with a max of 10, dest "中文中" (6) and "abcdef" typed at the end, room is
            // 4, so "abcd" is kept.
            while (i < end) {
                int w = charLength(source.charAt(i));
                if (width + w > room) {
                    break;
                }
                width += w;
                i++;
            }
            // Returning null tells the framework to accept the source unchanged.
            if (i == end) {
                return null;
            }
            // The cut is moved back off a surrogate pair, measured from start.
            i = start + keepSurrogate(source.subSequence(start, end), i - start);
            return source.subSequence(start, i);
        }
    }

    // ------------------------------------------------------------------ input checks

    /** An 11-digit mainland mobile number (1, then 3-9, then nine digits). */
    public static boolean isMobileNO(String mobile) {
        // The number is trimmed before matching, so surrounding spaces pass; a second digit of 2
        // fails here but passes isMobileNONew.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /** Any 11-digit number starting with 1, so newer number ranges pass too. */
    public static boolean isMobileNONew(String mobile) {
        return mobile != null && MOBILE_NEW.matcher(mobile.trim()).matches();
    }

    public static boolean isEmailValid(String email) {
        // The address is trimmed before matching, like the phone checks.
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    // ------------------------------------------------------------------ errors

    /**
     * Toasts why a request failed: the server's message when the error carries a response,
     * the no-network tip when offline, and a general network-error text otherwise.
     */
    public static void handleNetError(Context context, Throwable throwable) {
        // Every error is logged before any toast is shown.
        LogUtil.e(TAG, "net error: " + throwable);
        // Only an error that carries an HTTP response has a body to read; a RetrofitError without
        // one, such as a failed connection, falls through to the offline check.
        if (throwable instanceof RetrofitError && ((RetrofitError) throwable).getResponse() != null) {
            String message = serverMessage((RetrofitError) throwable);
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.shortShowText(message);
            } else {
                ToastUtil.shortShowText(R.string.util_net_error);
            }
        } else if (context != null && !NetUtils.isNetworkAvailable(context)) {
            // A null context skips the offline check and shows the general error.
            ToastUtil.showNoNetTip();
        } else {
            ToastUtil.shortShowText(R.string.util_net_error);
        }
    }

    /** The "detail" of the error body, given as a string or as a list of strings. */
    private static String serverMessage(RetrofitError error) {
        try {
            // getBodyAs throws when the body does not convert to this shape; each form is tried in
            // turn, and failures are swallowed.
            NErrorMsg msg = (NErrorMsg) error.getBodyAs(NErrorMsg.class);
            if (msg != null && !TextUtils.isEmpty(msg.detail)) {
                return msg.detail;
            }
        } catch (RuntimeException ignored) {
            // detail is not a string; try the list form
        }
        try {
            NErrorMessArr arr = (NErrorMessArr) error.getBodyAs(NErrorMessArr.class);
            if (arr != null && arr.detail != null && arr.detail.length > 0) {
                // Only the first message in the list is shown.
                return arr.detail[0];
            }
        } catch (RuntimeException ignored) {
            // not a JSON error body
        }
        // null makes the caller fall back to the general error text.
        return null;
    }

    // ------------------------------------------------------------------ keyboard and clipboard

    public static void hideKeyBoard(Context context, IBinder windowToken) {
        // context must not be null; a null token means there is no window to hide the keyboard
        // from, so nothing happens.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Shows the soft keyboard for the focused view of the activity, or forces it open.
     */
    public static void showKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Only an Activity can report its focused view.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // When there is no focused view, the keyboard is forced open instead.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /** Copies the text to the clipboard and says so. */
    public static void pasteToClipBoard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        // The clip label is always "text", and null text becomes empty.
        cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        ToastUtil.shortShowText(R.string.util_copied);
    }

    // ------------------------------------------------------------------ push

    /**
     * Registers this device for XG push, keeps its token in KinkApplication.DEVICE_TOKEN and
     * sends the token to the server as an Android device.
     */
    public static void registerPush() {
        Context context = KinkApplication.context;
        if (context == null) {
            return;
        }
        // Registration is started first, and the token is then read straight from the push config.
        XGPushManager.registerPush(context);
        String token = XGPushConfig.getToken(context);
        // A null token is kept as "", so DEVICE_TOKEN is never null after this runs.
        KinkApplication.DEVICE_TOKEN = token == null ? "" : token;
        if (!TextUtils.isEmpty(KinkApplication.DEVICE_TOKEN)) {
            // The token is uploaded only when it is non-empty, marked as an Android device; the
            // response is only logged.
            NetRequest.APIInstance.uploadDeviceToken(
                    new NBUploadToken(NBUploadToken.STATUS_ANDROID, KinkApplication.DEVICE_TOKEN))
                    .subscribe(response -> LogUtil.d(TAG, "push token uploaded"),
                            throwable -> LogUtil.e(TAG, "push token upload failed: " + throwable));
        }
    }

    /**
     * Stops XG push for this device and forgets its token.
     */
    public static void unRegisterPush() {
        Context context = KinkApplication.context;
        if (context == null) {
            return;
        }
        // Only the local token is cleared; this method sends nothing to the server.
        XGPushManager.unregisterPush(context);
        KinkApplication.DEVICE_TOKEN = "";
    }
}
