/*
 * Displays the user agreement screen. It sets the title, then restyles the first five characters
 * of the warning text that the layout supplies, making them black and bold. Back navigation comes
 * both from the system key and from the top-bar view.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.R;

public class LicenseActivity extends Activity {

    @InjectView(R.id.top_bar_title)
    protected TextView mTitle;

    @InjectView(R.id.warn)
    protected TextView mWarn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        ButterKnife.inject(this);

        mTitle.setText("纠纠用户协议");

        // Copies the warning text into a builder so that spans can be attached. The span range 0
        // to 5 needs a text of at least five characters, or setSpan throws.
        SpannableStringBuilder style = new SpannableStringBuilder(mWarn.getText());
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at index 5 would take the style, while text
        // inserted at index 0 would not.
        style.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Replaces the plain text with the styled copy. Without this call the spans would never be
        // shown.
        mWarn.setText(style);
    }

    @Override
    @OnClick(R.id.top_bar_back)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
