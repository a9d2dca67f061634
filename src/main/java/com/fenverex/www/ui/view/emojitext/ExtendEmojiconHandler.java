/*
 * Turns bracketed emoji codes in text into image spans, and counts or strips those codes in plain
 * strings. sEmojiStr and sEmojiRes are parallel tables: code k is drawn with drawable k. addEmojis
 * clears every EmojiconSpan in the text, then for each code searches a string copy from a start
 * index and spans each match; addEmojisTextView does the same but matches only codes followed by a
 * space, which addSeparate inserts. getLength and removeEmoji work on copies and never touch
 * spans.
 */
package com.fenverex.www.ui.view.emojitext;

import android.content.Context;
import android.text.Spannable;

import com.fenverex.www.R;
import com.fenverex.www.util.Util;

public class ExtendEmojiconHandler {
    
    /**
     * The same space character that addSeparate inserts and replaceEmojiTextView requires after a
     * code.
     */
    public static final char CUSTOM_SEPARATE = ' ';
    
    /**
     * The highest table index, so each table holds EMOJI_LENGTH + 1 = 26 entries.
     */
    public static final int EMOJI_LENGTH = 25;
    
    /**
     * Entries must stay aligned by index with sEmojiRes; adding a code means growing EMOJI_LENGTH
     * and filling both tables at the same index.
     */
    public static final String[] sEmojiStr = new String[EMOJI_LENGTH + 1];
    public static final int[] sEmojiRes = new int[EMOJI_LENGTH + 1];
    static {
        sEmojiStr[0] = "[a]";
        sEmojiStr[1] = "[baituo]";
        sEmojiStr[2] = "[bunaifan]";
        sEmojiStr[3] = "[bushufu]";
        sEmojiStr[4] = "[bushuole]";
        sEmojiStr[5] = "[chaoxiao]";
        sEmojiStr[6] = "[ele]";
        sEmojiStr[7] = "[fuetou]";
        sEmojiStr[8] = "[ganga]";
        sEmojiStr[9] = "[ganmao]";
        sEmojiStr[10] = "[geiguile]";
        sEmojiStr[11] = "[haixiu]";
        sEmojiStr[12] = "[heiheihei]";
        sEmojiStr[13] = "[heng]";
        sEmojiStr[14] = "[jingxia]";
        sEmojiStr[15] = "[kaixin]";
        sEmojiStr[16] = "[ku]";
        sEmojiStr[17] = "[nidawo]";
        sEmojiStr[18] = "[shengqi]";
        sEmojiStr[19] = "[shuizhao]";
        sEmojiStr[20] = "[wuyan]";
        sEmojiStr[21] = "[xihuan]";
        sEmojiStr[22] = "[xingfen]";
        sEmojiStr[23] = "[yaokule]";
        sEmojiStr[24] = "[zuile]";
        sEmojiStr[25] = "[v_emoji]";
        sEmojiRes[0] = R.drawable.a;
        sEmojiRes[1] = R.drawable.baituo;
        sEmojiRes[2] = R.drawable.bunaifan;
        sEmojiRes[3] = R.drawable.bushufu;
        sEmojiRes[4] = R.drawable.bushuole;
        sEmojiRes[5] = R.drawable.chaoxiao;
        sEmojiRes[6] = R.drawable.ele;
        sEmojiRes[7] = R.drawable.fuetou;
        sEmojiRes[8] = R.drawable.ganga;
        sEmojiRes[9] = R.drawable.ganmao;
        sEmojiRes[10] = R.drawable.geiguile;
        sEmojiRes[11] = R.drawable.haixiu;
        sEmojiRes[12] = R.drawable.heiheihei;
        sEmojiRes[13] = R.drawable.heng;
        sEmojiRes[14] = R.drawable.jingxia;
        sEmojiRes[15] = R.drawable.kaixin;
        sEmojiRes[16] = R.drawable.ku;
        sEmojiRes[17] = R.drawable.nidawo;
        sEmojiRes[18] = R.drawable.shengqi;
        sEmojiRes[19] = R.drawable.shuizhao;
        sEmojiRes[20] = R.drawable.wuyan;
        sEmojiRes[21] = R.drawable.xihuan;
        sEmojiRes[22] = R.drawable.xingfen;
        sEmojiRes[23] = R.drawable.yaokule;
        sEmojiRes[24] = R.drawable.zuile;
        sEmojiRes[25] = R.drawable.v_emoji;
    }

    
    /**
     * Overloads default to index 0, length -1 (the whole text) and useSystemDefault false.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int textSize) {
        addEmojis(context, text, emojiSize, textSize, 0, -1, false);
    }
    
    public static void addEmojis(Context context, Spannable text, int emojiSize, int textSize, int index, int length) {
        addEmojis(context, text, emojiSize, textSize, index, length, false);
    }
    
    public static void addEmojis(Context context, Spannable text, int emojiSize, int textSize, boolean useSystemDefault) {
        addEmojis(context, text, emojiSize, textSize, 0, -1, useSystemDefault);
    }
    
    public static void addEmojis(Context context, Spannable text, int emojiSize, int textSize, int index,
            int length, boolean useSystemDefault) {
        // With useSystemDefault true the text is left as it is, spans included.
        if (!useSystemDefault) {
            
            int textLengthToProcess;

            final int textLength = text.length();
            int textLengthToProcessMax = textLength - index;

            // textLengthToProcess is an end offset: index 5 with length 3 in a 20-character text
            // gives 8; a negative length, or one reaching the end, gives the full length.
            if (length < 0 || length >= textLengthToProcessMax)
                textLengthToProcess = textLength;
            else
                textLengthToProcess = index + length;

            // Old spans are removed over the whole text, not just the processed range, so repeated
            // calls do not stack images.
            EmojiconSpan[] oldSpans = text.getSpans(0, textLength, EmojiconSpan.class);
            for (int skip = 0; skip < oldSpans.length; skip++) {
                text.removeSpan(oldSpans[skip]);
            }

            // Matching runs on a plain String copy, so attaching spans cannot change what later
            // searches find.
            String originText = text.toString();
            
            for (int k = 0; k < sEmojiStr.length; k++) {
                replaceEmoji(context, text, originText, k, emojiSize, textSize, index, textLengthToProcess);
            }
        }
    }
    
    public static void addEmojisTextView(Context context, Spannable text, int emojiSize, int textSize, int index,
                    int length, boolean useSystemDefault) {
        if (!useSystemDefault) {

            int textLengthToProcess;

            final int textLength = text.length();
            int textLengthToProcessMax = textLength - index;

            if (length < 0 || length >= textLengthToProcessMax)
                textLengthToProcess = textLength;
            else
                textLengthToProcess = index + length;

            EmojiconSpan[] oldSpans = text.getSpans(0, textLength, EmojiconSpan.class);
            for (int skip = 0; skip < oldSpans.length; skip++) {
                text.removeSpan(oldSpans[skip]);
            }

            String originText = text.toString();

            for (int k = 0; k < sEmojiStr.length; k++) {
                replaceEmojiTextView(context, text, originText, k, emojiSize, textSize, index, textLengthToProcess);
            }
        }
    }
    
    /**
     * Counts each emoji code as 1, then adds half of Util.getLength of the text left after all
     * codes are deleted, rounded down by integer division; "[ku]ab" gives 1 + Util.getLength("ab")
     * / 2.
     */
    public static int getLength(String originText) {
        StringBuilder text = new StringBuilder();
        text.append(originText);
        
        int len = 0;
        
        for (int k = 0; k < sEmojiStr.length; k++) {
            int i = 0;
            while (i < text.length()) {
                int startIdx = text.indexOf(sEmojiStr[k], i);
                if (startIdx == -1) {
                    break;
                }
                // After a deletion the search restarts at the same index, because the following
                // text has shifted left into it.
                i = startIdx;
                text.delete(startIdx, sEmojiStr[k].length() + startIdx);
                len++;
            }
        }
        
        return len + Util.getLength(text.toString()) / 2;
    }
    
    /**
     * Deletes every occurrence by searching again from the start after each deletion; "a[ku]b[ku]"
     * becomes "ab". A deletion can join text into a code checked later, which is then removed too.
     */
    public static String removeEmoji(String originText) {
        StringBuilder text = new StringBuilder();
        text.append(originText);

        for (int k = 0; k < sEmojiStr.length; k++) {
            int existIdx = text.indexOf(sEmojiStr[k]);
            while (existIdx > -1) {
                text.delete(existIdx, sEmojiStr[k].length() + existIdx);
                existIdx = text.indexOf(sEmojiStr[k]);
            }
        }
        
        return text.toString();
    }
    
    private static void replaceEmoji(Context context, Spannable text, String originText,
                    int emojiIdx, int emojiSize, int textSize, int index, int length) {
        // The scan stops at index + length, or at the text length when length is negative; only
        // the start of a match is checked against this bound.
        int textLengthToProcess = length >= 0 ? index + length : text.length();

        int startIdx = index;
        while (startIdx < textLengthToProcess) {
            startIdx = originText.indexOf(sEmojiStr[emojiIdx], startIdx);
            if (startIdx == -1)
                break;
            
            int skip = sEmojiStr[emojiIdx].length();
            int icon = sEmojiRes[emojiIdx];
            // INCLUSIVE_EXCLUSIVE lets text typed at the start of the code join the span, while
            // text typed at its end stays outside it.
            text.setSpan(new EmojiconSpan(context, icon, emojiSize, textSize), startIdx, startIdx + skip, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            startIdx += skip;
        }
    }

    private static void replaceEmojiTextView(Context context, Spannable text, String originText, int emojiIdx, int emojiSize,
                    int textSize, int index, int length) {
        int textLengthToProcess = length >= 0 ? index + length : text.length();

        int startIdx = index;
        while (startIdx < textLengthToProcess) {
            // only emoji codes followed by a space are replaced
            startIdx = originText.indexOf(sEmojiStr[emojiIdx] + " ", startIdx);
            if (startIdx == -1)
                break;

            // The trailing space is covered by the span as well, so it is drawn as part of the
            // image.
            int skip = sEmojiStr[emojiIdx].length() + 1;
            int icon = sEmojiRes[emojiIdx];
            text.setSpan(new EmojiconSpan(context, icon, emojiSize, textSize), startIdx, startIdx + skip, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            startIdx += skip;
        }
    }

    /**
     * Inserts a space after every emoji code in the text.
     */
    public static CharSequence addSeparate(CharSequence text) {
        // String concatenation converts text to a String, and a null text to the string "null".
        String originText = "" + text;
        
        for (int k = 0; k < sEmojiStr.length; k++) {
            int i = 0;
            while (i < originText.length()) {
                int startIdx = originText.indexOf(sEmojiStr[k], i);
                if (startIdx == -1)
                    break;

                i = startIdx;
                // "[ku]x" becomes "[ku] x", and i moves past the code and the new space; a code
                // already followed by a space gets a second one, so calling this twice doubles the
                // spaces.
                originText = originText.substring(0, sEmojiStr[k].length() + startIdx) + " " 
                + originText.substring(sEmojiStr[k].length() + startIdx, originText.length());
                i += sEmojiStr[k].length() + 1;
            }
        }

        return originText;
    }

}
