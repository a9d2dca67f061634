/*
 * Help center screen with two rule panels that open from their entries and close on back before
 * the activity itself does.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.R;

public class HelpCenterActivity extends Activity {
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.cp_pk_regulation)
    protected LinearLayout mCPPKRegulation;
    @InjectView(R.id.authentication_regulation)
    protected LinearLayout mAuthenticationRegulation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        ButterKnife.inject(this);
        mTopBarTitle.setText("帮助中心");
    }

    /**
     * Handles the top bar back button and system back alike. It hides mCPPKRegulation if visible,
     * else mAuthenticationRegulation, else finishes normally; with both panels open, one press
     * hides only mCPPKRegulation.
     */
    @OnClick(R.id.top_bar_back)
    @Override
    public void onBackPressed() {
        if (mCPPKRegulation.getVisibility() == View.VISIBLE) mCPPKRegulation.setVisibility(View.GONE);
        else if (mAuthenticationRegulation.getVisibility() == View.VISIBLE) mAuthenticationRegulation.setVisibility(View.GONE);
        else super.onBackPressed();
    }

    @OnClick(R.id.cp_pk)
    protected void onCPPKClick() {
        // Panels are only shown here; hiding them is left to onBackPressed.
        mCPPKRegulation.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.authentication)
    protected void onAuthenticationClick() {
        mAuthenticationRegulation.setVisibility(View.VISIBLE);
    }
}
