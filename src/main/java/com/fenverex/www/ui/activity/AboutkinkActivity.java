/*
 * Shows the about screen with a fixed title, and either opens the license screen or closes itself
 * from the top bar buttons. ButterKnife.inject fills mTopBarTitle and wires the click handlers, so
 * it must run after setContentView and before the title is set.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.R;
import com.fenverex.www.ui.Utils.GotoHelper;

public class AboutkinkActivity extends Activity {

    @InjectView(R.id.top_bar_title)        protected TextView mTopBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutkink);
        ButterKnife.inject(this);

        mTopBarTitle.setText("关于纠纠");
      }

    /**返回*/
    @OnClick(R.id.top_bar_back) public void onBackPress() {
        finish();
    }

   /**开源协议*/
    @OnClick(R.id.license) protected void onLicenseClick() {
        GotoHelper.gotoActivity(this, LicenseActivity.class);
    }

}
