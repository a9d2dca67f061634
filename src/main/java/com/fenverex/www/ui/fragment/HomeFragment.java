/*
 * Builds the home screen: a pull-to-refresh list of live videos under a header. The header holds a
 * followed-hosts banner, an auto-scrolling carousel of coupons and topics, topic labels, a
 * recommended topic cover and a slot for either a recommended or an upcoming live. The list
 * adapter drives loading through getMoreData. A null page index is a first-page load, which also
 * refreshes every header section, while any other index only appends live videos. Each request
 * updates its own views on the main thread. The live slot keeps its chosen item in fields that its
 * click handler reads, and a countdown timer restarts it.
 */
package com.fenverex.www.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.common.util.CollectionUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NActivityInfo;
import com.fenverex.www.model.NCoupon;
import com.fenverex.www.model.NHerald;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NObject;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NTalk;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Utils.GotoHelper;
import com.fenverex.www.ui.Utils.LiveBroadcastReceiver;
import com.fenverex.www.ui.activity.CouponDetailActivity;
import com.fenverex.www.ui.activity.LoginActivity;
import com.fenverex.www.ui.activity.SearchActivity;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.adapter.LiveMomentAdapter;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.FlowLayout;
import com.fenverex.www.util.DateUtils;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

/**
 * Serves as the list's pull listener and as the adapter's more-data callback, which is where all
 * network loading happens.
 */
public class HomeFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, BaseListViewAdapter.OnGetMoreDataListener {
    /**
     * Cached so a repeated onCreateView returns the same view tree and skips inflation, injection
     * and adding the header a second time.
     */
    private View mRootView;
    @InjectView(R.id.top_bar_back)
    protected FrameLayout mFlBack;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.right_image)
    protected ImageView mRightIcon;
    @InjectView(R.id.separate)
    protected View mTopBarSeparate;
    @InjectView(R.id.list_view)
    protected PullToRefreshListView mListView;
    private LiveMomentAdapter mLiveMomentAdapter;

    private AutoScrollViewPager mHeadViewPager;
    private MyPagerAdapter mHeadPagerAdapter;
    private FlowLayout mLabelContainer;
    private ImageView mIvHotTalkCover;
    private ImageView mIvRecommendLiveCover;
    private TextView mTvLiveHerald;
    private LinearLayout mBroadcast;
    private TextView mBroadcastMess;
    /**
     * Set only by a recommended-topic response that has a picture; the cover click ignores taps
     * while it is null.
     */
    private NTalk mRecommendTalk;
    /**
     * After a live-slot refresh, at most one of this and mHeraldLive is non-null when a herald
     * wins; otherwise mHeraldLive is null.
     */
    private NLiveVideoInfo mRecommendLive;
    private NHerald mHeraldLive;
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Values stored in NActivityInfo.activity_type for carousel items; the page click handler
     * branches on them.
     */
    private final int COUPON_TYPE = 0;
    private final int TOPIC_TYPE = 1;
    

    public HomeFragment() {}
    /**
     * Keeps the running countdown so that starting a new one can cancel the old one first.
     */
    private CountDownTimer HeraldCountDownTimer = null;
    /**
     * Counts the timer ticks since the last live-slot refresh; the remaining time shown is
     * downtime minus this.
     */
    long Time = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view also avoids adding a second header to the same list.
        if (mRootView != null) {
            return mRootView;
        }

        mRootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.inject(this, mRootView);
        mFlBack.setVisibility(View.INVISIBLE);
        mTopBarSeparate.setVisibility(View.GONE);


        // 添加列表的头部
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        View headView = mInflater.inflate(R.layout.home_list_view_header, mListView, false);
        mBroadcast = (LinearLayout) headView.findViewById(R.id.broadcast);
        mBroadcastMess = (TextView) headView.findViewById(R.id.broadcast_mess);
        mHeadViewPager = (AutoScrollViewPager) headView.findViewById(R.id.headviewpager);
        mLabelContainer = (FlowLayout) headView.findViewById(R.id.label_container);
        mIvHotTalkCover = (ImageView) headView.findViewById(R.id.hot_talk_cover);
        mIvRecommendLiveCover = (ImageView) headView.findViewById(R.id.recommend_live_cover);
        mTvLiveHerald = (TextView) headView.findViewById(R.id.live_herald);
        // Carousel height is 0.3866 of the screen width; for example, 1080 px wide gives (int)
        // 417.528 = 417 px.
        mHeadViewPager.getLayoutParams().height = (int) (KinkApplication.SCREEN_WIDTH * 0.3866);
        mBroadcast.setOnClickListener(view1 -> {
            GotoHelper.gotoMyFollowLive(getActivity(), KinkApplication.ACCOUNT.userInfo);
        });
        // Closing only hides the banner; the next first-page load can show it again.
        headView.findViewById(R.id.close_live_broadcast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBroadcast.setVisibility(View.GONE);
            }
        });
        mIvHotTalkCover.setOnClickListener(view1 -> {
            // 打开热门话题页面
            if(mRecommendTalk != null) {
                GotoHelper.gotoTopicDetail(getActivity(), mRecommendTalk);
            }
        });
        // A recommended live is checked first, but after a refresh only one of the two fields is
        // set.
        headView.findViewById(R.id.recommend_or_herald).setOnClickListener(v -> {
            // 打开推荐直播或直播预告
            if (mRecommendLive != null) {
                GotoHelper.gotoLive(getActivity(), mRecommendLive);
            } else if (mHeraldLive != null) {
                GotoHelper.gotoHeraldOfLive(getActivity(), mHeraldLive);
            }
        });

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                             ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        // The header takes list positions, which is why item clicks subtract the header count.
        mListView.getInnerListView().addHeaderView(headView);

        // 数据初始化
        mLiveMomentAdapter = new LiveMomentAdapter(getActivity(), this, mListView.getInnerListView());
        // The fragment is the adapter's OnGetMoreDataListener, so the adapter's loads arrive in
        // getMoreData.
        mLiveMomentAdapter.getInitialData();
        // 添加下拉刷新
        mListView.setOnRefreshListener(this);
        // This listener is replaced by the one set when a page of live videos arrives.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Maps a list position to a data index; with one header, position 1 becomes item 0,
            // and the header itself becomes -1 and is skipped.
            position = position - mListView.getInnerListView().getHeaderViewsCount();
            if (position >= 0) {
                NLiveVideoInfo liveVideo = (NLiveVideoInfo) mLiveMomentAdapter.getDataList().get(position);
                GotoHelper.gotoLive(getActivity(), liveVideo);
            }
        });

        // Starts empty and is attached to the pager only when carousel data arrives.
        mHeadPagerAdapter = new MyPagerAdapter();

        mRightIcon.setImageResource(R.mipmap.daohang_chazhao_normal);

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Bound to the title click; it reloads from the first page, the same as a pull-down.
     */
    @OnClick(R.id.top_bar_title)
    protected void RefreshAllData() {
        mLiveMomentAdapter.getInitialData();
    }

    /**
     * Bound to the top bar's right button; it opens the search screen.
     */
    @OnClick(R.id.top_bar_right)
    protected void onMineClick() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mLiveMomentAdapter.getInitialData();
    }

    /**
     * Left empty; later pages come from the adapter calling getMoreData.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void getMoreData(final BaseListViewAdapter adapter, String nextPageIdx) {
        // A null index means a first-page load, so every header section is refreshed along with
        // the list.
        if (nextPageIdx == null) {
            // The followed-hosts banner is only requested for a logged-in account; otherwise it is
            // hidden.
            if (KinkApplication.ACCOUNT.isLogined()) {
                NetRequest.APIInstance.getLiveVideoOf(KinkApplication.ACCOUNT.user, null)
                          .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                    NObjectList<NLiveVideoInfo> followLiveList = (NObjectList<NLiveVideoInfo>) o;
                    if (followLiveList.results.size() > 0) {
                        // The banner text includes how many followed hosts are live; an empty
                        // result hides it.
                        mBroadcastMess.setText("你关注的" + followLiveList.results.size() + "个主播在直播");
                        mBroadcast.setVisibility(View.VISIBLE);
                    } else {
                        mBroadcast.setVisibility(View.GONE);
                    }
                }, throwable -> {

                });
            } else {
                mBroadcast.setVisibility(View.GONE);
            }

            // 轮播图请求
            Observable.zip(NetRequest.APIInstance.getShufflingCouponList(), NetRequest.APIInstance.getShufflingTopicList(),
                           (o, o2) -> {
                               NObjectList<NCoupon> couponList = (NObjectList<NCoupon>) o;
                               NObjectList<NTalk> talkList = (NObjectList<NTalk>) o2;
                               // Capacity is the combined size, so the list never needs to grow.
                               ArrayList<NActivityInfo> nActivityList = new ArrayList<NActivityInfo>(talkList.results.size() +
                                                                                                     couponList.results.size());
                               for (int i = 0; i < couponList.results.size(); i++) {
                                   NCoupon nCoupon = couponList.results.get(i);
                                   NActivityInfo nActivityInfo = new NActivityInfo();
                                   nActivityInfo.activity_Coupon = nCoupon;
                                   nActivityInfo.activity_type = COUPON_TYPE;
                                   nActivityInfo.activity_status = 0;
                                   // Coupons get sort values equal to their index: three coupons
                                   // get 0, 1 and 2.
                                   nActivityInfo.sort = nActivityList.size();
                                   nActivityList.add(nActivityInfo);
                               }
                               for (int i = 0; i < talkList.results.size(); i++) {
                                   NTalk nTalk = talkList.results.get(i);
                                   NActivityInfo nActivityInfo = new NActivityInfo();
                                   nActivityInfo.activity_Topic = nTalk;
                                   nActivityInfo.activity_type = TOPIC_TYPE;
                                   nActivityInfo.activity_status = 0;
                                   // Topics get the current size plus one. With two coupons the
                                   // topics get 3 and 4, which leaves 2 unused.
                                   nActivityInfo.sort = nActivityList.size() + 1;
                                   nActivityList.add(nActivityInfo);
                               }
                               return nActivityList;
                           }).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                ArrayList<NActivityInfo> activityList = (ArrayList<NActivityInfo>) o;
                // Replaces the whole page list, then re-attaches the adapter and restarts
                // auto-scroll on each first-page load.
                mHeadPagerAdapter.appendDataList(activityList, true);
                mHeadViewPager.setAdapter(mHeadPagerAdapter);
                mHeadViewPager.startAutoScroll();
            }, throwable -> {
            });

            // 热门话题  用户发布的
            NetRequest.APIInstance.getUserHotTopicList().observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                NObjectList<NTalk> talkList = (NObjectList<NTalk>) o;
                final List<NTalk> list = talkList.results;
                // Cleared before rebuilding so repeated refreshes do not pile up labels; on
                // failure the previous labels remain.
                mLabelContainer.removeAllViews();
                if (!CollectionUtils.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        // 给每个话题赋予背景
                        TextView tv = (TextView) LayoutInflater.from(mLabelContainer.getContext()).inflate(R.layout.item_home_talk_label, mLabelContainer, false);
                        final NTalk nTalk = list.get(i);
                        // talk_type 1 gets the live background, and every other value gets the
                        // other one.
                        if (nTalk.talk_type == 1) {
                            tv.setBackgroundResource(R.drawable.bg_home_talk_label_live);
                        } else {
                            tv.setBackgroundResource(R.drawable.bg_home_talk_label_kink);
                        }
                        tv.setText(nTalk.talk_talkname);
                        // nTalk is a fresh final variable in each pass, so each label opens its
                        // own topic.
                        tv.setOnClickListener(view -> GotoHelper.gotoTopicDetail(getActivity(), nTalk));
                        mLabelContainer.addView(tv);
                    }
                }
            }, throwable -> {
                ToastUtil.shortShowText("用户话题获取失败");
            });

            // 推荐话题
            NetRequest.APIInstance.getRecommendTalk().observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                NObjectList<NTalk> recommendTalkList = (NObjectList<NTalk>) o;
                // Requires a first result that has at least one picture, because the cover uses
                // pics[0]; otherwise the previous mRecommendTalk is kept.
                if (!CollectionUtils.isEmpty(recommendTalkList.results) && !CollectionUtils.isEmpty(recommendTalkList.results.get(0).pics)){
                    mRecommendTalk = recommendTalkList.results.get(0);
                    // Both branches load the same image; status 0 only adds a log line.
                    if (mRecommendTalk.talk_status == 0) {
                        LogUtil.e("Tag", "图片路径：" + mRecommendTalk.pics.get(0).common_pic);
                        Picasso.with(KinkApplication.context).load(mRecommendTalk.pics.get(0).common_pic).into(mIvHotTalkCover);
                    } else {
                        Picasso.with(KinkApplication.context).load(mRecommendTalk.pics.get(0).common_pic).into(mIvHotTalkCover);
                    }
                }

            }, throwable -> {

            });

            // 推荐或者正在预告的直播
            refreshRecommendOrHeraldOfLive();
        }

        // 直播列表请求
        NetRequest.APIInstance.GetLiveList(nextPageIdx).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            NObjectList<NLiveVideoInfo> liveVideoList = (NObjectList<NLiveVideoInfo>) o;
            adapter.appendDataList(liveVideoList.results);
            // The adapter receives the response's next value as its following page index; the
            // error path passes null.
            adapter.loadDataDone(liveVideoList.next);
            // Ends the pull-down indicator on both success and failure.
            mListView.onRefreshComplete();
            // Each page response installs a new listener, replacing the earlier one, and this one
            // requires a login before entering a room.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("Tag", "position:" + position);
                    // An empty token sends the user to the login screen instead of the room.
                    if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        // Subtracts a fixed 2, not the header count used by the first listener;
                        // position 2 reads adapter item 0.
                        NLiveVideoInfo liveVideo = (NLiveVideoInfo) adapter.getItem(position - 2);
                        if (liveVideo != null) {
                            Log.e("Tag", "跳转到直播界面");
                            // 把当前直播页面传入广播接收器中
                            LiveBroadcastReceiver.setLiveVideoInfo(liveVideo);
                            // 进入直播房间
                            MemberEnterRoom(liveVideo.room);
                        }
                    }

                }
            });
        }, throwable -> {
            adapter.loadDataDone(null);
            mListView.onRefreshComplete();
        });
    }

    /**
     * Public entry that reloads everything from the first page, the same as a title tap.
     */
    public void RefreshData() {
        mLiveMomentAdapter.getInitialData();
    }

    /**
     * Supplies the carousel's pages, one ImageView per NActivityInfo.
     */
    class MyPagerAdapter extends PagerAdapter {
        ArrayList<NActivityInfo> nActivityInfoList = new ArrayList<NActivityInfo>();

        @Override
        public int getCount() {
            return nActivityInfoList.size();
        }

        /**
         * The given list becomes the adapter's own list without copying, and the pager is told to
         * refresh.
         */
        public void appendDataList(ArrayList<NActivityInfo> list, boolean isReset) {
            if (isReset) {
                nActivityInfoList = null;
            }
            nActivityInfoList = list;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = null;
            // Returns null with no page while the fragment has no activity.
            if (getActivity() == null) {
                return null;
            }

            LayoutInflater mInflater = getActivity().getLayoutInflater();
            // Inflated against the pager for layout params only; it is added to the container
            // below.
            view = (ImageView) mInflater.inflate(R.layout.item_coupon_scroll, mHeadViewPager, false);
            // Picks a coupon's pic_url, or else the topic's first picture; a topic with no
            // pictures gives null, and Picasso then shows only the placeholder.
            final NActivityInfo nActivityInfo = nActivityInfoList.get(position);
            // An item without a coupon is treated as a topic, and its first picture is used when
            // it has one.
            String picUrl = nActivityInfo.activity_Coupon == null
                            ? (CollectionUtils.isEmpty(nActivityInfo.activity_Topic.pics) ? null : nActivityInfo.activity_Topic.pics.get(0).common_pic)
                            : nActivityInfo.activity_Coupon.pic_url;
            Picasso.with(KinkApplication.context).load(picUrl).placeholder(R.drawable.default_landsacpe).into(view);
            view.setOnClickListener(v -> {
                // Branches on activity_type, which the carousel builder always sets together with
                // the matching coupon or topic.
                if (nActivityInfo.activity_type == COUPON_TYPE) {
                    Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
                    intent.putExtra("coupon", nActivityInfo.activity_Coupon);
                    getActivity().startActivity(intent);
                } else if (nActivityInfo.activity_type == TOPIC_TYPE) {
                    GotoHelper.gotoTopicDetail(getActivity(), nActivityInfo.activity_Topic);
                }
            });
            // The returned view is the page key, so isViewFromObject compares by identity and
            // destroyItem removes that same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Resets the tick count, fetches recommended lives and heralds in parallel, picks one item for
     * the slot and shows it.
     */
    private void refreshRecommendOrHeraldOfLive() {
        Time = 0;
        Observable.zip(NetRequest.APIInstance.getRecommendLive(), NetRequest.APIInstance.getLiveHerald(),
                       new Func2<NObjectList<NLiveVideoInfo>, NObjectList<NHerald>, Object>() {
                           @Override
                           public NObject call(NObjectList<NLiveVideoInfo> liveList, NObjectList<NHerald> heraldList) {
                               // Only the first recommended result is used; an empty result leaves
                               // the previous mRecommendLive in place.
                               if (liveList.results != null && liveList.results.size() > 0) {
                                   mRecommendLive = liveList.results.get(0);
                               }
                               if (heraldList.results != null && heraldList.results.size() > 0) {
                                   mHeraldLive = heraldList.results.get(0);
                               } else {
                                   mHeraldLive = null;
                               }
                               // 如果有预告直播
                               if (mHeraldLive != null && mHeraldLive.downtime > 0) {
                                   // 优先推荐预告直播
                                   mRecommendLive = null;
                                   return mHeraldLive;
                               }

                               // 否则用推荐直播
                               mHeraldLive = null;
                               return mRecommendLive;
                           }
                       }).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (o instanceof NLiveVideoInfo) {
                // 是推荐直播
                 mTvLiveHerald.setVisibility(View.GONE);

                // live_type 0 uses pic_pk_url, and every other type uses pic_url.
                if (mRecommendLive.live_type == 0) {
                    Util.loadImage(mRecommendLive.pic_pk_url, mIvRecommendLiveCover);
                } else {
                    Util.loadImage(mRecommendLive.pic_url, mIvRecommendLiveCover);
                }
            } else if (o instanceof NHerald) {
                // 是预告直播
                mTvLiveHerald.setVisibility(View.VISIBLE);
                 Util.loadImage(mHeraldLive.pic_url, mIvRecommendLiveCover);

                if (mSimpleDateFormat == null) {
                    mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                }

                 // 启动倒计时
                if (HeraldCountDownTimer != null) {
                     HeraldCountDownTimer.cancel();
                }

                // downtime is in seconds and the timer works in milliseconds with one tick per
                // second. For downtime 90 it runs 90000 ms, and after the fifth tick the text
                // shows 90 - 5 = 85.
                HeraldCountDownTimer = new CountDownTimer(mHeraldLive.downtime * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        Time = Time + 1;
                        mTvLiveHerald.setText("倒计时 " + DateUtils.getFormatTime(mHeraldLive.downtime - Time));
                    }

                    // Refreshes the slot again, which resets the tick count and picks a new item.
                    public void onFinish() {
                        refreshRecommendOrHeraldOfLive();
                    }
                }.start();
            }

        }, throwable -> {

        });
    }
    /**
     * Enters a live room through the application's QavsdkControl after checking the network.
     */
    private void MemberEnterRoom(int num) {
        boolean isNetworkAvailable = NetUtils.isNetworkAvailable(getActivity().getApplicationContext());
        if (isNetworkAvailable) {
            // Room number 0 is ignored silently, with no toast.
            if (num != 0) {
                KinkApplication mQavsdkApplication = (KinkApplication) getActivity().getApplication();

                QavsdkControl mQavsdkControl = mQavsdkApplication.getQavsdkControl();

                Toast.makeText(getActivity(), "正在进入直播中...", Toast.LENGTH_LONG).show();

                Log.e("Tag", "房间号：" + num);
                mQavsdkControl.enterRoom(num);
            }
        } else {
            // Without a network, only a short notice is shown.
            Toast.makeText(getActivity(), getActivity().getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
        }
    }
}
