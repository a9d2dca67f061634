/*
 * Adapts a growing list of T items to an AbsListView and loads further pages as the user scrolls.
 * A caller starts with getInitialData, which clears the items and asks the OnGetMoreDataListener
 * for the first page with a null index. The listener's code adds rows through the set or append
 * methods, then calls loadDataDone with the next-page URL. loadDataDone clears the loading flag
 * and keeps that URL's page parameter, and onScroll requests that page once the last row is on
 * screen. Subclasses supply getView.
 */
package com.fenverex.www.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenverex.www.model.NKink;

import java.util.ArrayList;
import java.util.List;

public class BaseListViewAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {

    protected List<T> mDataList = new ArrayList<T>();
    /**
     * URLs of pages already added through appendDataList(List, String), so a page that arrives
     * twice is added only once.
     */
    protected List<String> nextUrlList=new ArrayList<>();
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * Page parameter of the next page to request; null means no further page is known, and
     * onScroll then never loads.
     */
    private String mNextPageIdx = null;

    /**
     * True from getMoreData until loadDataDone, so scroll events during a request do not start
     * another one.
     */
    private boolean mIsLoading;
    private OnGetMoreDataListener mOnGetMoreDataListener;
    public BaseListViewAdapter(Context context,
                               OnGetMoreDataListener onGetMoreDataListener,
                               AbsListView listView) {
        this(context);
        mOnGetMoreDataListener = onGetMoreDataListener;
        listView.setAdapter(this);
        listView.setOnScrollListener(this);
    }

    public BaseListViewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public BaseListViewAdapter(Context context, AbsListView listView) {
        this(context);
        // Without an explicit listener, the hosting Context is used when it implements the
        // interface; otherwise getMoreData sends no request.
        if(context instanceof OnGetMoreDataListener) {
            mOnGetMoreDataListener = (OnGetMoreDataListener) context;
        }
        if (listView != null) {
            listView.setAdapter(this);
            listView.setOnScrollListener(this);
        }
    }

    public void getInitialData() {
        if (mDataList != null)
            mDataList.clear();
        setNextUrlList();
        getMoreData(null);
    }

    public void getMoreData(String nextPageIdx) {
        mNextPageIdx = nextPageIdx;
        mIsLoading = true;
        if (mOnGetMoreDataListener != null)
            mOnGetMoreDataListener.getMoreData(this, nextPageIdx);
    }

    public void loadDataDone(String nextUrlString) {
        mIsLoading = false;
        if (TextUtils.isEmpty(nextUrlString)) {
            mNextPageIdx = null;
        } else {
            // Only the page query value is kept: a next URL with query page=3 gives "3". A URL
            // without that parameter gives null, which ends paging.
            mNextPageIdx = Uri.parse(nextUrlString).getQueryParameter("page");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int topViewCount = 0;
        if (view instanceof ListView) {
            topViewCount = ((ListView) view).getHeaderViewsCount();
        }
        // Loads when the last row is visible and no request is pending; header views count because
        // they sit before the data rows. For example, 20 rows, no headers, first visible 15 and 5
        // visible gives 20 <= 20, so the stored page is requested.
        if (visibleItemCount > 0
                && !mIsLoading
                && totalItemCount <= (firstVisibleItem + visibleItemCount + topViewCount)
                && mNextPageIdx != null) {
            getMoreData(mNextPageIdx);
        }
    }

    public interface OnGetMoreDataListener {
        void getMoreData(BaseListViewAdapter adapter, String nextPageIdx);
    }

    public void setDataList(final List<T> dataList) {
        if (dataList != null) {
            mDataList = dataList;
        }
        notifyDataSetChanged();
    }

    public void appendDataList(final List<T> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }
    public void appendDataList(final List<T> dataList, String url) {
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
            setNextUrlList();
        }
        // Only pages whose first item is an NKink and whose URL is new are added, so the list
        // passed in must not be empty.
        if(dataList.get(0) instanceof NKink && !nextUrlList.contains(url)) {
            nextUrlList.add(url);
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void setNextUrlList() {
        nextUrlList=new ArrayList<>();
    }

    public void appendData(T data) {
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }
        mDataList.add(data);
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        return convertView;
    }
}
