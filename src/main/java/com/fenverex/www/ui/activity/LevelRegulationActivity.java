/*
 * Shows the rules for either the personal level or the live level. It reads the FOR_WHAT extra,
 * sets the matching title and makes one of the two rule layouts visible. Everything happens once
 * in onCreate, after the views are injected.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.R;

public class LevelRegulationActivity extends Activity {

    /**
     * Same key string as KinkListActivity.FOR_WHAT, but declared without final.
     */
    public static String FOR_WHAT = "for_what";
    public static final int FOR_USER_LEVEL = 2;
    public static final int FOR_LIVE_LEVEL = 3;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.user_level_regulation)
    protected LinearLayout mUserLevelRegulation;
    @InjectView(R.id.live_level_regulation)
    protected LinearLayout mLiveLevelRegulation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_regulation);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        // A missing extra defaults to FOR_USER_LEVEL. Any value other than 2 or 3 leaves the title
        // as laid out and makes neither layout visible here.
        int forWhat = intent.getIntExtra(FOR_WHAT, FOR_USER_LEVEL);

        if (forWhat == FOR_USER_LEVEL) {
            mTopBarTitle.setText("个人等级说明");
            mUserLevelRegulation.setVisibility(View.VISIBLE);
        } else if (forWhat == FOR_LIVE_LEVEL) {
            mTopBarTitle.setText("直播等级说明");
            mLiveLevelRegulation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves both as the system back handler and as the top-bar click target, so both paths end in
     * the default back behaviour.
     */
    @Override
    @OnClick(R.id.top_bar_back)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
