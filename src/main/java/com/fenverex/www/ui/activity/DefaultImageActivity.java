/*
 * Shows a paged grid of default images and returns the one the user taps to the caller. onCreate
 * reads the source from the intent and loads the first page. Pull-down reloads from scratch and
 * pull-up appends the next page, both through getMoreData, whose response callbacks share mNextURL
 * and the grid's mode. When a response has no next link, the grid drops to pull-from-start only,
 * so pull-up stops until a reset restores BOTH. Tapping an item puts it into the result intent
 * under IMAGE and finishes the activity.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.fenverex.www.R;
import com.fenverex.www.model.NLoadImage;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.util.Util;

import java.io.Serializable;

public class DefaultImageActivity extends Activity implements
        PullToRefreshBase.OnRefreshListener2<GridView>{
    /**
     * Values for the SOURCE_FROM extra. getMoreData treats any value other than SOURCE_FROM_KINK
     * as the avatar source.
     */
    public static final int SOURCE_FROM_KINK     = 0;
    public static final int SOURCE_FROM_HEAD     = 1;
    public static final String SOURCE_FROM       = "source_from";
    public static final String IMAGE             = "image";

    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.grid_view)
    protected PullToRefreshGridView mGridView;

    private Adapter mAdapter;
    /**
     * Next-page link from the latest successful response. It starts empty and is passed to the
     * request together with the isReset flag. Success overwrites it and failure leaves it as it
     * was.
     */
    private String mNextURL = "";
    private int mSourceFrom = SOURCE_FROM_KINK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_image);
        ButterKnife.inject(this);
        mTopBarTitle.setText("纠纠默认图片");
        mAdapter = new Adapter(this);
        mGridView.setOnItemClickListener(mAdapter);
        mGridView.setOnRefreshListener(this);
        mGridView.setAdapter(mAdapter);
        // If the extra is missing, the kink source is used.
        mSourceFrom = getIntent().getIntExtra(SOURCE_FROM, SOURCE_FROM_KINK);
        getMoreData(mSourceFrom, true);
    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress(){
        finish();
    }

    /**
     * Loads one page. With isReset the list is replaced, otherwise the page is appended. On
     * failure the refresh indicator is stopped.
     */
    private void getMoreData(int sourceFrom, final boolean isReset){
        if(isReset){
            // Turns pull-up back on, since an earlier last page may have turned it off.
            mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if(sourceFrom == SOURCE_FROM_KINK) {
            NetRequest.getDefaultKinkImage(mNextURL, isReset).subscribe(
                    nDefaultImageList -> {
                        // The list is cleared in the response rather than before the request, so
                        // old images stay visible until the new page arrives. If the request
                        // fails, nothing is cleared.
                        if (isReset && mAdapter.getDataList() != null) {
                            mAdapter.getDataList().clear();
                        }
                        mAdapter.appendDataList(nDefaultImageList.results);
                        mGridView.onRefreshComplete();
                        // An empty or null next marks the last page. For example, next being null
                        // after page 3 leaves the grid in PULL_FROM_START, so the user can only
                        // refresh.
                        if (TextUtils.isEmpty(nDefaultImageList.next)) {
                            mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        mNextURL = nDefaultImageList.next;
                    }, throwable -> {
                        // Only the indicator is stopped here. The list, the mode and mNextURL keep
                        // their values, so a later pull asks for the same page again.
                        mGridView.onRefreshComplete();
                    });
        }else{
            // Handled the same way as the kink branch, but with the avatar request.
            NetRequest.getDefaultAvatarMore(mNextURL, isReset).subscribe(
                    nDefaultImageList -> {
                        if (isReset && mAdapter.getDataList() != null) {
                            mAdapter.getDataList().clear();
                        }
                        mAdapter.appendDataList(nDefaultImageList.results);
                        mGridView.onRefreshComplete();
                        if (TextUtils.isEmpty(nDefaultImageList.next)) {
                            mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        mNextURL = nDefaultImageList.next;
                    }, throwable -> {
                        mGridView.onRefreshComplete();
                    });
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        getMoreData(mSourceFrom, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        getMoreData(mSourceFrom, false);
    }

    class Adapter extends BaseListViewAdapter<NLoadImage> implements
            AdapterView.OnItemClickListener{

        Adapter(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent=new Intent();
            intent.putExtra(IMAGE, (Serializable)getItem(position));
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // A recycled view is reused. The item layout's root must be an ImageView, because of
            // the cast below.
            if(convertView == null)
                convertView = mLayoutInflater.inflate(R.layout.item_default_image, parent, false);
            NLoadImage image = (NLoadImage)getItem(pos);
            Util.loadImage(image.pic, (ImageView)convertView);
            return convertView;
        }
    }
}
