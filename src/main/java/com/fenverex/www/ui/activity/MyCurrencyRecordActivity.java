/*
 * Shows a user's currency records on two swipeable pages, one for income and one for spending,
 * under a header with the user's avatar, name and balance taken from the launching intent.
 * onCreate builds one pull-to-refresh list per page, each with its own adapter, and starts loading
 * both. Switching pages by swipe or by tab click goes through setCurrentBtn, which slides the
 * highlight under the active tab and reloads that page. GetMoreData picks the income or spending
 * request by comparing the list's identity, and each response is sorted into the matching adapter.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NCurrencyRecord;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.PageAdapter;
import com.fenverex.www.util.ArrayUtils;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements OnRefreshListener2 so that pull-down and pull-up on either list come back to this
 * activity.
 */
public class MyCurrencyRecordActivity extends Activity implements PullToRefreshBase.OnRefreshListener2 {


    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;

    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;


    @InjectView(R.id.avatar)
    ImageView mIvAvatar;

    @InjectView(R.id.user_name)
    TextView mTvUserNick;

    @InjectView(R.id.currency_num)
    TextView mTvCurrencyNum;



    @InjectView(R.id.view_page)
    protected ViewPager mViewPager; //页卡内容

    @InjectView(R.id.tv_getcurrencyrole)
    protected TextView tv_getcurrencyrole;

    @InjectView(R.id.chosen_background_menu_actionbar)
    protected ImageView chosen_background;

    /**
     * Intent extra key under which the caller passes the NUser; the same key is reused when
     * forwarding the user to GainCurrencyRuleActivity.
     */
    public final static String USER = "user";

    private PullToRefreshListView mListViewForIn;
    private PullToRefreshListView mListViewForOut;


    private List<NCurrencyRecord> mCRListForIn = new ArrayList<NCurrencyRecord>();
    private List<NCurrencyRecord> mCRListForOut = new ArrayList<NCurrencyRecord>();

    MyCurrencyRecordAdapter<NCurrencyRecord> mCRForInAdapter;
    MyCurrencyRecordAdapter<NCurrencyRecord> mCRForOutAdapter;

    /**
     * Page positions in the ViewPager. They match the order in which the two lists are added to
     * listViews and the case labels in setCurrentBtn.
     */
    private final int mRecordForInPageIdx = 0;
    private final int mRecordForOutPageIdx = 1 ;


    /**
     * Half the screen width, the distance the highlight moves between the two tabs; for example, a
     * 1080 px wide screen gives 540.
     */
    private int mSwitchBtnWidth = 0;
    private int mCurrentPageIdx = 0;

    private  NUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_currencyrecord);

        ButterKnife.inject(this);

        mSwitchBtnWidth = KinkApplication.SCREEN_WIDTH / 2;

        // Makes the highlight half the screen wide, so it covers exactly one of the two tabs.
        ViewGroup.LayoutParams lp = chosen_background.getLayoutParams();
        lp.width = KinkApplication.SCREEN_WIDTH / 2;

        ViewGroup.LayoutParams avatar_lp = mIvAvatar.getLayoutParams();
        avatar_lp.width = Device.dp2px(this, 65);
        avatar_lp.height = Device.dp2px(this, 65);
        mTopBarTitle.setText("我的纠币");

        // The caller must supply the user extra; without it user is null and the next line throws.
        user = (NUser) getIntent().getSerializableExtra(USER);
        Util.loadImage(user.avatar_url, mIvAvatar);
        mTvUserNick.setText(user.name);
        mTvCurrencyNum.setText(String.valueOf(user.currency_num));


        //页面
        LayoutInflater inflater = getLayoutInflater();
        // Both lists are inflated from the same layout with the pager as parent, but they are not
        // attached, because the pager adapter adds them itself.
        mListViewForIn = (PullToRefreshListView) inflater.inflate(R.layout.list_view_pull_refresh, mViewPager, false);
        mListViewForOut = (PullToRefreshListView) inflater.inflate(R.layout.list_view_pull_refresh, mViewPager, false);



        // The flag passed to each adapter picks the sign shown before amounts: true puts "+" on
        // income rows and false puts "-" on spending rows.
        if (mCRListForIn != null) {
            mCRForInAdapter = new MyCurrencyRecordAdapter<NCurrencyRecord>(true);
        }
        if (mCRListForOut != null) {
            mCRForOutAdapter = new MyCurrencyRecordAdapter<NCurrencyRecord>(false);
        }

        mListViewForIn.setAdapter(mCRForInAdapter);
        mListViewForOut.setAdapter(mCRForOutAdapter);
        mListViewForIn.setOnRefreshListener(this);
        mListViewForOut.setOnRefreshListener(this);

        // Starts loading both pages at once, so the second page already has data when the user
        // swipes to it.
        GetMoreData(mListViewForIn, true);
        GetMoreData(mListViewForOut, true);

        List<View> listViews = new ArrayList<View>(2);
        listViews.add(mListViewForIn);
        listViews.add(mListViewForOut);

        Adapter adapter = new Adapter(listViews);

        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new MyPageChangeListener());

        // The starting index, which onResume uses to place the highlight on the first tab.
        mCurrentPageIdx = mRecordForInPageIdx;


        //返回键设置
        mTopBarLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view){
                MyCurrencyRecordActivity.this.finish();
            }
        });

    }

    /**
     * Each resume replays setCurrentBtn for the current page, which places the highlight again and
     * reloads that page's list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setCurrentBtn(mCurrentPageIdx);
    }

    /**
     * Maps a page index to the highlight animation and a reload of that page; indexes other than 0
     * and 1 do nothing. With a width of 540, index 0 slides the highlight from x 540 to 0 and
     * index 1 slides it from 0 to 540. setFillAfter keeps the highlight at its end point after the
     * 300 ms animation.
     */
    private void setCurrentBtn(int idx) {
        Animation an = null;
        switch (idx) {
            case 0:
                an = new TranslateAnimation(mSwitchBtnWidth, 0, 0, 0);
                an.setFillAfter(true);
                an.setDuration(300);
                chosen_background.startAnimation(an);

                mCurrentPageIdx = mRecordForInPageIdx;
                GetMoreData(mListViewForIn, true);
                break;
            case 1:
                an = new TranslateAnimation(0, mSwitchBtnWidth, 0, 0);
                an.setFillAfter(true);
                an.setDuration(300);
                chosen_background.startAnimation(an);

                mCurrentPageIdx = 1;
                GetMoreData(mListViewForOut, true);
                break;

        }
    }

    /**
     * Handles clicks on the two tabs. Each branch first moves the pager and then updates the
     * highlight and loads data.
     */
    @OnClick({R.id.center_menu1, R.id.center_menu2})
    protected void OnClick(View view) {
        switch (view.getId()) {
            case R.id.center_menu1:
                // Skips a click on the tab that is already active, so the data is not reloaded
                // needlessly.
                if (mCurrentPageIdx != mRecordForInPageIdx) {
                    mViewPager.setCurrentItem(mRecordForInPageIdx);

                    setCurrentBtn(mRecordForInPageIdx);
                }

                break;
            case R.id.center_menu2:
                if (mCurrentPageIdx != mRecordForOutPageIdx) {
                    // setCurrentItem also fires onPageSelected, which calls setCurrentBtn, so a
                    // tab click can run the slide and the reload twice.
                    mViewPager.setCurrentItem(mRecordForOutPageIdx);
                    setCurrentBtn(mRecordForOutPageIdx);
                }

                break;
            default:
                break;
        }

    }


    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the highlight, mCurrentPageIdx and the loaded data in step with swipes, not
            // only with tab clicks.
            setCurrentBtn(position);
        }

    }


    /**
     * Pager adapter over the two list views, giving each position a fixed title.
     */
    class Adapter extends PageAdapter {
        private String[] mTitles = new String[]{"纠收入","纠支出"};

        public Adapter(List<View> objects) {
            super(objects);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position must be 0 or 1; anything else throws ArrayIndexOutOfBoundsException.
            return mTitles[position];
        }

    }


    /**
     * A pull-down reloads the pulled list from scratch through GetMoreData.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        GetMoreData(refreshView, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull-up loads nothing; it only ends the refresh indicator. The call is posted so it
        // runs after the list finishes handling the gesture.
        refreshView.post(() -> refreshView.onRefreshComplete());
    }

    /**
     * Requests records for the current account and adds them to the adapter that belongs to
     * mListView. The response is delivered on the main thread, so the adapter is changed only
     * there.
     */
    private void GetMoreData(PullToRefreshBase<ListView> mListView, boolean isReset) {
        // A reset allows pulling from both ends again and scrolls back to the first row before the
        // new data arrives.
        if (isReset) {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            ((PullToRefreshListView) mListView).getInnerListView().setSelection(0);
        }

        // Compares by reference against the two list fields; a list that is neither loads nothing.
        if (mListView == mListViewForIn) {

            NetRequest.APIInstance.getCurrencyRecordForIn(KinkApplication.ACCOUNT.user)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> {
                        // The response is turned into a list by ArrayUtils.MapToList and appended;
                        // with isReset the earlier rows are replaced.
                        mCRForInAdapter.AppendData(ArrayUtils.MapToList(it), isReset);
                    }, e -> {
                        // On a failed request, only the refresh indicator is ended and the list
                        // keeps its old rows.
                        mListView.onRefreshComplete();
                    });

        } else if (mListView == mListViewForOut) {

            NetRequest.APIInstance.getCurrencyRecordForOut(KinkApplication.ACCOUNT.user)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> {
                        mCRForOutAdapter.AppendData(ArrayUtils.MapToList(it), isReset);
                    }, e -> {
                        mListView.onRefreshComplete();
                    });
        }
        // Runs right after the requests are issued, before their responses arrive.
        mListView.onRefreshComplete();
    }

    /**
     * Opens the currency rule screen with the same user and closes this one; nothing happens while
     * user is null.
     */
    @OnClick(R.id.tv_getcurrencyrole)
    public void toGetCurrencyRole(View view){
        switch (view.getId()){
            case R.id.tv_getcurrencyrole:
                if(user!=null){
                    Intent it = new Intent(this,GainCurrencyRuleActivity.class);
                    it.putExtra(USER, user);
                    startActivity(it);
                    finish();
                }
                break;
        }
    }

    /**
     * List adapter for one page. It keeps its own rows sorted with SortByNewCtime and renders each
     * one as an NCurrencyRecord.
     */
    class MyCurrencyRecordAdapter<T> extends BaseAdapter {

        private List<T> mDataList = new ArrayList<T>();
        boolean isRecordForIn = true;


        MyCurrencyRecordAdapter(boolean isRecordforIn){
            isRecordForIn = isRecordforIn;

        }

        /**
         * Replaces or extends the rows, then sorts all of them again so that appended data does
         * not break the order.
         */
        private void AppendData(List<T> lt, boolean isReset) {
            if (isReset) {
                mDataList.clear();
            }
            mDataList.addAll(lt);
            Collections.sort(mDataList, new SortByNewCtime());
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int index) {
            return mDataList.get(index);
        }

        @Override
        public long getItemId(int index) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup container) {
            ViewHolderCurrency vd;
            // A recycled row already carries its ViewHolderCurrency as a tag, so its text views
            // are not looked up again.
            if (convertView != null) {
                vd = (MyCurrencyRecordActivity.ViewHolderCurrency) convertView.getTag();
            } else {

                convertView = View.inflate(MyCurrencyRecordActivity.this, R.layout.item_currency_record,null);
                vd = new MyCurrencyRecordActivity.ViewHolderCurrency(convertView);
                convertView.setTag(vd);
            }

            // The cast means T must be NCurrencyRecord; any other element type throws
            // ClassCastException here.
            NCurrencyRecord cr =  (NCurrencyRecord) mDataList.get(i);

            vd.tv_record_desc.setText(cr.desc);
            vd.tv_record_ctime.setText(cr.ctime);
            // With modify_jiu 5, an income row shows "+5" and a spending row shows "-5".
            if(isRecordForIn){
                vd.tv_record_modify.setText("+"+String.valueOf(cr.modify_jiu));
            }else{
                vd.tv_record_modify.setText("-"+String.valueOf(cr.modify_jiu));
            }

            return convertView;
        }
    }

    /**
     * Caches the three text views of one record row, so getView looks them up only once per
     * inflated row.
     */
    class ViewHolderCurrency {

        TextView tv_record_desc;
        TextView tv_record_ctime;
        TextView tv_record_modify;

        ViewHolderCurrency(View view) {
            tv_record_desc = (TextView) view.findViewById(R.id.tv_record_desc);
            tv_record_ctime = (TextView) view.findViewById(R.id.tv_ctime);
            tv_record_modify = (TextView) view.findViewById(R.id.tv_modify);
        }
    }



    /**
     * Orders records newest first by ctime with its hyphens removed, read as an integer; for
     * example, "12-05" becomes 1205 and comes before "11-30", which becomes 1130. Equal values
     * fall back to desc in reverse order. A ctime with any other non-digit character makes new
     * Integer throw NumberFormatException.
     */
    class SortByDate implements Comparator{

        @Override
        public int compare(Object lhs, Object rhs) {
            NCurrencyRecord lh = (NCurrencyRecord)lhs;
            NCurrencyRecord rh = (NCurrencyRecord)rhs;
            int retval = (new Integer(rh.ctime.replace("-",""))).compareTo(new Integer(lh.ctime.replace("-","")));
            if(retval==0){
                retval = rh.desc.compareTo(lh.desc);
            }
            return retval;

        }
    }

    /**
     * Orders records by new_ctime as an integer, largest first: "300" comes before "120" because
     * rh is compared against lh. A value that is empty or contains only spaces counts as 0, so it
     * falls after positive values. Ties fall back to desc in reverse order.
     */
    class SortByNewCtime implements Comparator{

        @Override
        public int compare(Object lhs, Object rhs) {

            NCurrencyRecord lh = (NCurrencyRecord) lhs;
            NCurrencyRecord rh = (NCurrencyRecord) rhs;
            int retval = (new Integer(TextUtils.isEmpty(rh.new_ctime.replace(" ", "")) ? "0" : rh.new_ctime)).compareTo(new Integer(TextUtils.isEmpty(lh.new_ctime.replace(" ", "")) ? "0" : lh.new_ctime));
            if (retval == 0) {
                retval = rh.desc.compareTo(lh.desc);
            }
            return retval;
        }
    }


}
