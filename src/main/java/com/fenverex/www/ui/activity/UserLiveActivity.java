/*
 * Screen with a title bar, a pull-to-refresh grid and an empty placeholder. onCreate binds the
 * views through ButterKnife, sets the title and links the placeholder; no adapter or data is
 * loaded here.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.fenverex.www.R;

public class UserLiveActivity extends Activity {
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;

    @InjectView(R.id.grid_view)
    protected PullToRefreshGridView mGridView;

    @InjectView(R.id.empty_view)
    protected ImageView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_live);
        ButterKnife.inject(this);

        mTopBarTitle.setText("\u76f4\u64ad");
        // The grid shows mEmptyView in its place while it has no items.
        mGridView.setEmptyView(mEmptyView);
    }

    @OnClick(R.id.top_bar_back)
    protected void onBackClick() {
        // The top bar's back button behaves exactly like the system back key.
        onBackPressed();
    }

}
