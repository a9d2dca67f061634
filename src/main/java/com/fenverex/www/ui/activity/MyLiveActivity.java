/*
 * Screen listing the user's own live videos in a pull-to-refresh grid, with an image shown when
 * the grid is empty and a top bar whose back button closes the screen. Views come from ButterKnife
 * injection in onCreate, which must run before any field is used. The nested adapter's ViewHolder
 * binds grid cells the same way.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.fenverex.www.R;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;

public class MyLiveActivity extends Activity {
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.top_bar_right_text)
    protected TextView mTopBarRightText;
    @InjectView(R.id.right_image)
    protected ImageView mTopBarRigtIcon;
    @InjectView(R.id.grid_view)
    protected PullToRefreshGridView mGridView;
    @InjectView(R.id.operator_panel)
    protected FrameLayout mFlBottomPanel;
    @InjectView(R.id.empty_view)
    protected ImageView mEmptyView;
    /**
     * Screen modes; the activity starts in MODE_NORMAL.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_DELETE = 1;
    private int mCurrentMode = MODE_NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_live);
        ButterKnife.inject(this);
        mTopBarTitle.setText("我的直播");
        // The right text is cleared and the delete icon is shown in its place.
        mTopBarRightText.setText("");
        mTopBarRigtIcon.setImageResource(R.drawable.collection_delete_nomal);
        // While the grid has no items it shows mEmptyView instead of itself.
        mGridView.setEmptyView(mEmptyView);
    }

    @OnClick(R.id.top_bar_back)
    protected void onBackClick() {
        // Sends the top-bar back button down the same path as the system back key.
        onBackPressed();
    }

    @OnClick(R.id.top_bar_right)
    protected void onRightClick() {

    }


    class Adapter extends BaseListViewAdapter<NLiveVideoInfo> {
        public Adapter(Context context) {
            super(context);
        }

        class ViewHolder {
            @InjectView(R.id.cover)
            ImageView cover;
            @InjectView(R.id.title)
            TextView mTvTitle;
            @InjectView(R.id.hot)
            TextView mTvHot;
            @InjectView(R.id.start_time)
            TextView mTvStartTime;
            @InjectView(R.id.choose_flag)
            ImageView chooseFlag;

            /**
             * Looks up the cell's views inside the given view, not in the activity.
             */
            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

}
