/*
 * Shows another user's profile: a header with avatar, blurred background, level and gender icons,
 * counters and follow state, above a pull-to-refresh list of that user's items. onCreate injects
 * the views, moves the header layout into the list as a header view and, when the intent carries a
 * user id, starts both the item load (getMoreData) and the profile load (refreshUserInfo). Paging
 * state lives in mNextURL, which each successful item load replaces with what the adapter returns;
 * scrolling near the end asks for more while it is non-empty. mUser, filled by refreshUserInfo, is
 * read by the click handlers, and a follow toggle calls refreshUserInfo again to redraw the
 * header.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NEmptyBody;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Utils.BlurBitmapUtil;
import com.fenverex.www.ui.Utils.GotoHelper;
import com.fenverex.www.ui.adapter.KinkListAdapter;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.HttpUtil;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.stickercamera.base.ActivityHelper;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Pull-down refresh comes through OnRefreshListener2 and paging through OnScrollListener on the
 * inner ListView.
 */
public class NewUserHomePageActivity extends Activity implements PullToRefreshBase.OnRefreshListener2, AbsListView.OnScrollListener {
    //title bar
    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;

    //header title section
    @InjectView(R.id.head_section)
    protected FrameLayout mFlHeadSection;
    @InjectView(R.id.blur_cover)
    protected ImageView bgAvator;
    @InjectView(R.id.avatar)
    protected ImageView headAvator;
    @InjectView(R.id.UserLevel_image)
    protected ImageView mUserLevel;
    @InjectView(R.id.nickName)
    protected TextView mNickName;
    @InjectView(R.id.UserGender_image)
    protected ImageView mUserGender;
    @InjectView(R.id.LiveLevel_image)
    protected ImageView mLiveLevel;
    @InjectView(R.id.user_info_description)
    protected TextView mUserInfoDescription;
    @InjectView(R.id.authentication)
    protected TextView mAuthentication;
    @InjectView(R.id.ball_section)
    protected FrameLayout mFlBallSection;
    @InjectView(R.id.ball_num)
    protected TextView mBallNum;
    @InjectView(R.id.live)
    protected TextView mLive;
    @InjectView(R.id.user_info_follows)
    protected TextView mMyFollows;
    @InjectView(R.id.user_info_funs)
    protected TextView mMyFuns;
    @InjectView(R.id.Follow)
    protected TextView mFollowStatus;

    //main content
    @InjectView(R.id.listview)
    protected PullToRefreshListView mListView;
    @InjectView(R.id.iv_usernokinks)
    protected ImageView mEmptyView;

    @InjectView(R.id.bg_Transparent)
    protected View mBgTransparent;

    /**
     * Intent extra key for the profile's user id; onCreate reads it with -1 as the default.
     */
    public static final String USER_ID = "user_id";
    public static final int SOURCE_FROM_SESSION = 0;
    public static final String SOURCE_FROM = "source_from";
    /**
     * Holds -1 when the intent had no id, in which case nothing is requested.
     */
    private int mUserID;
    /**
     * Starts empty; an empty value stops scroll-triggered loading in onScrollStateChanged.
     */
    private String mNextURL = "";
    private KinkListAdapter mAdapter;
    private ActivityHelper mActivityHelper;
    /**
     * Null until the first refreshUserInfo response arrives; the avatar, follow, fans and follows
     * handlers do nothing while it is null.
     */
    private NUser mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_home_page);
        // Injection must come before the code below, which uses the injected fields.
        ButterKnife.inject(this);

        // A view can have only one parent, so the header is removed from its layout before being
        // added to the list, and it needs AbsListView.LayoutParams to live as a list row; as a
        // list header it scrolls away with the items.
        ViewGroup parent = (ViewGroup) mFlHeadSection.getParent();
        parent.removeView(mFlHeadSection);
        mFlHeadSection.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView.getInnerListView().addHeaderView(mFlHeadSection);

        mActivityHelper = new ActivityHelper(this);
        // Alpha runs 0 to 255, so 80 leaves the overlay about 31% opaque.
        mBgTransparent.getBackground().setAlpha(80);

        // The adapter receives this class's simple name and also serves as the item click
        // listener.
        mAdapter = new KinkListAdapter(NewUserHomePageActivity.this, NewUserHomePageActivity.class.getSimpleName());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAdapter);
        mListView.setOnRefreshListener(this);
        // dp2px of 0 is 0, so rows have no divider gap.
        mListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));
        mListView.getInnerListView().setOnScrollListener(this);

        mUserID = getIntent().getIntExtra(USER_ID, -1);
        if (mUserID != -1) {
            // The two requests run independently; their responses can arrive in either order.
            getMoreData(true);
            refreshUserInfo();
        }
    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        this.finish();
    }

    /**
     * Opens the picture viewer with a one-element array holding the big avatar URL, starting at
     * index 0.
     */
    @OnClick(R.id.avatar)
    protected void HeadAvatorClick() {
        if (mUser != null) {
            Intent intent = new Intent(NewUserHomePageActivity.this, PicViewPagerActivity.class);
            intent.putExtra("SOURCE_FROM", 1);
            intent.putExtra(PicViewPagerActivity.CURRENT_INDEX, 0);
            intent.putExtra(PicViewPagerActivity.PIC_URL_ARR, new String[]{mUser.big_avatar_url});
            startActivity(intent);
        }
    }

    /**
     * Passes whatever mUser holds at the time of the tap as the user_info extra.
     */
    @OnClick(R.id.Chat_Image)
    protected void ChatClick() {
        Intent intent = new Intent(NewUserHomePageActivity.this, SessionDetailActivity.class);
        intent.putExtra("user_info", mUser);
        startActivity(intent);
    }

    /**
     * Official accounts get a toast and no request. Otherwise followUser is sent and, on success,
     * the local is_followed is flipped to match before refreshUserInfo reloads the header from the
     * server.
     */
    @OnClick(R.id.Follow)
    protected void FollowClick() {
        if (mUser != null)
            if (mUser.is_official)
                ToastUtil.shortShowText("官方账号不可取消关注");
            else
                NetRequest.APIInstance.followUser(mUser.user, new NEmptyBody())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // Mapping of the toggle: 0 becomes 1; 1 and 2 both become 0. For
                            // example a user shown as followed with value 2 reads 0 after a
                            // successful tap.
                            if (mUser.is_followed == 0) {
                                mUser.is_followed = 1;
                                ToastUtil.shortShowText("关注成功");
                            } else if (mUser.is_followed == 1) {
                                mUser.is_followed = 0;
                                ToastUtil.shortShowText("取消关注成功");
                            } else if (mUser.is_followed == 2) {
                                mUser.is_followed = 0;
                                ToastUtil.shortShowText("取消关注成功");
                            }
                            refreshUserInfo();
                        }, throwable -> {
                            LogUtil.e("Tag", HttpUtil.InputStringToString(((RetrofitError) throwable).getResponse()));
                            ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                        });
    }

    /**
     * Opens UserLiveActivity through GotoHelper; no extras are added here.
     */
    @OnClick(R.id.live_section)
    protected void onLiveClick() {
        GotoHelper.gotoActivity(this, UserLiveActivity.class);
    }

    /**
     * FunsClick and FollowsClick differ only in the for_what extra, FOR_FANS here and FOR_FOLLOWS
     * below.
     */
    @OnClick(R.id.user_info_funs_section)
    protected void FunsClick() {
        if (mUser != null) {
            Intent intent = new Intent(NewUserHomePageActivity.this, FansAndFollowsActivity.class);
            intent.putExtra("user", mUser);
            intent.putExtra(FansAndFollowsActivity.SOURCE_FROM, FansAndFollowsActivity.SOURCE_FROM_USER_HOME_PAGE);
            intent.putExtra("for_what", FansAndFollowsActivity.FOR_FANS);
            startActivity(intent);
        }
    }

    @OnClick(R.id.user_info_follows_section)
    protected void FollowsClick() {
        if (mUser != null) {
            Intent intent = new Intent(NewUserHomePageActivity.this, FansAndFollowsActivity.class);
            intent.putExtra("user", mUser);
            intent.putExtra(FansAndFollowsActivity.SOURCE_FROM, FansAndFollowsActivity.SOURCE_FROM_USER_HOME_PAGE);
            intent.putExtra("for_what", FansAndFollowsActivity.FOR_FOLLOWS);
            startActivity(intent);
        }
    }

    /**
     * Shows a progress dialog, requests the page at mNextURL and hands the result to the adapter;
     * both the success and error paths dismiss the dialog. needPanda true, used for the first load
     * and pull-down, also switches the list to BOTH refresh mode.
     */
    private void getMoreData(boolean needPanda) {
        mActivityHelper.showProgressDialog("正在加载对方的纠纠！");
        if (needPanda) {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        NetRequest.getUserKinkList(mUserID, mNextURL, needPanda)
                .subscribe(
                        nKinkList -> {
                            // The empty image reflects only this response: a null list or zero
                            // results shows it, any result hides it.
                            if (nKinkList != null && nKinkList.results.size() > 0)
                                mEmptyView.setVisibility(View.GONE);
                            else
                                mEmptyView.setVisibility(View.VISIBLE);
                            // The adapter returns the next-page URL, which replaces mNextURL and
                            // so decides whether further scroll loads happen.
                            mNextURL = mAdapter.appendKink(mListView, nKinkList, needPanda);
                            mActivityHelper.dismissProgressDialog();
                        },
                        throwable -> {
                            mAdapter.handleRequestKinkError(mListView);
                            mActivityHelper.dismissProgressDialog();
                        }
                );
    }

    /**
     * Kept in a field because Picasso holds Target objects only weakly; a local instance could be
     * collected before the bitmap arrives.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap src, Picasso.LoadedFrom from) {
            // Copies into a non-mutable ARGB_8888 bitmap before blurring, whatever config the
            // source bitmap had.
            Bitmap mBitmap = src.copy(Bitmap.Config.ARGB_8888, false);
            bgAvator.setImageBitmap(BlurBitmapUtil.getBlurBitmap(mBitmap));
        }

        // A failed load leaves bgAvator showing its previous image.
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * Fetches the profile, observes on the main thread and fills the header from it; the error
     * handler is empty, so a failed request leaves the header as it was.
     */
    private void refreshUserInfo() {
        NetRequest.APIInstance.getUserInfo(mUserID).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        nUser -> {
                            mUser = nUser;
                            // The small avatar goes straight into headAvator; the big one goes
                            // through target to become the blurred background.
                            Util.loadImage(nUser.avatar_url, headAvator);
                            Picasso.with(this).load(nUser.big_avatar_url).into(target);

                            // The level icon is loaded only when grade and its pic are present;
                            // otherwise mUserLevel keeps its previous image.
                            if (nUser.grade != null && !TextUtils.isEmpty(nUser.grade.pic))
                                Picasso.with(this).load(nUser.grade.pic).into(mUserLevel);
                            mNickName.setText(nUser.name);
                            // Gender 0 shows the male icon; every other value shows the female
                            // one.
                            if (nUser.gender == 0)
                                mUserGender.setImageResource(R.drawable.user_info_male);
                            else
                                mUserGender.setImageResource(R.drawable.user_info_famale);
                            Util.loadImageNoPlaceHolder(mUser.live_grade.pic, mLiveLevel);
                            mUserInfoDescription.setText(nUser.about);
                            if (TextUtils.isEmpty(mUser.c_name))
                                mAuthentication.setVisibility(View.GONE);
                            else {
                                mAuthentication.setVisibility(View.VISIBLE);
                                mAuthentication.setText("认证：" + mUser.c_name);
                            }
                            // The ball section is visible only for a positive count, so 0 hides
                            // it.
                            if (mUser.jiuball_num > 0) {
                                mFlBallSection.setVisibility(View.VISIBLE);
                                mBallNum.setText("纠心丸 " + mUser.jiuball_num);
                            } else {
                                mFlBallSection.setVisibility(View.GONE);
                            }
                            mBallNum.setText("纠心丸 " + mUser.jiuball_num);
                            // Each count goes through its string form to become a long for
                            // formatFansNumString.
                            mMyFollows.setText(Util.formatFansNumString(Long.parseLong(String.valueOf(nUser.follow_num))));
                            mMyFuns.setText(Util.formatFansNumString(Long.parseLong(String.valueOf(nUser.followers_num))));

                            // Values 1 and 2 both display as followed and 0 as not; any other
                            // value leaves the label unchanged.
                            if (mUser.is_followed == 1) {
                                mFollowStatus.setText("已关注");
                            } else if (mUser.is_followed == 0) {
                                mFollowStatus.setText("关注");
                            } else if (mUser.is_followed == 2) {
                                mFollowStatus.setText("已关注");
                            }
                        },
                        throwable -> {
                        }
                );
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getMoreData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 0) {
            if (view == mListView.getInnerListView()) {
                if (mAdapter.getCount() - view.getLastVisiblePosition() < 2) {
                    if (!TextUtils.isEmpty(mNextURL))
                        getMoreData(false);
                }
                if (TextUtils.isEmpty(mNextURL) && mAdapter.getCount() - view.getLastVisiblePosition() < 0) {
                    ToastUtil.shortShowText("没有更多内容了～");
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
