/*
 * Shows the agreement layout under a fixed title and closes when the top bar's back area is
 * tapped.
 */
package com.fenverex.www.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.R;

public class AgreementActivity extends ActionBarActivity{

    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Injection must come after setContentView so the title view exists before its text is
        // set.
        ButterKnife.inject(this);
        mTopBarTitle.setText("用户协议");
    }

    @OnClick({R.id.top_bar_back})
    public void onBackPress() {
        finish();
    }
}
