/*
 * On every setText, replaces the text with a spannable copy into which ExtendEmojiconHandler adds
 * emoji spans sized from the current text size.
 */
package com.fenverex.www.ui.view.emojitext;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws the bracket emoji codes of its text (see ExtendEmojiconHandler) as
 * pictures sized to the text.
 */
public class ExtendEmojiconTextView extends TextView {

    /**
     * Read on each setText; it is false until set.
     */
    private boolean mUseSystemDefault;

    public ExtendEmojiconTextView(Context context) {
        super(context);
    }

    public ExtendEmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text goes to TextView unchanged.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int textSize = (int) getTextSize();
            // Emojis are drawn 20% larger than the text, so 40 px text gives 48 px icons.
            int emojiSize = (int) (getTextSize() * 1.2f);
            ExtendEmojiconHandler.addEmojis(getContext(), builder, emojiSize, textSize, mUseSystemDefault);
            text = builder;
        }
        super.setText(text, type);
    }

    /**
     * With true, codes are left as plain text; applies from the next setText.
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
        mUseSystemDefault = useSystemDefault;
    }
}
