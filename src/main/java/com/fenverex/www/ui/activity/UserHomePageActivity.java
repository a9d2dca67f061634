/*
 * Shows one user's profile: header details from getUserInfo above a pull-to-refresh list filled
 * through getUserKinkList. onCreate binds views, reads the user id and source from the Intent,
 * starts both requests and sets the chat and follow rows' visibility. refreshUserInfo stores the
 * result in mUser, which most click handlers require before acting. getMoreData pages the list
 * with mNextURL, which the adapter updates after each response. The follow row opens one of two
 * bottom sheets chosen by is_followed, and confirming either one sends followUser and reloads the
 * header.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NEmptyBody;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.KinkListAdapter;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;

import rx.android.schedulers.AndroidSchedulers;

public class UserHomePageActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AbsListView.OnScrollListener {
    /**
     * Only SOURCE_FROM_SESSION (0) is checked; a missing extra reads as -1 and gets the default
     * layout.
     */
    public static final String SOURCE_FROM = "source_from";
    public static final int    SOURCE_FROM_SESSION = 0;
    public static final String USER_ID = "user_id";
    @InjectView(R.id.top_bar_left_image)
    protected ImageView    mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)
    protected TextView     mTopBarTitle;
    @InjectView(R.id.avatar)
    protected ImageView    mIvAvatar;
    @InjectView(R.id.follower)
    protected TextView     mTvFollower;
    @InjectView(R.id.fans)
    protected TextView     mTvFans;
    @InjectView(R.id.currency_num)
    protected TextView     mTvCurrencyNum;
    @InjectView(R.id.gender)
    protected TextView     mTvGender;
    @InjectView(R.id.constellation)
    protected TextView     mTvConstellation;
    @InjectView(R.id.chat)
    protected LinearLayout mLlChat;
    @InjectView(R.id.follow)
    protected LinearLayout mLlFollow;
    @InjectView(R.id.follow_tip)
    protected TextView     mTvFollowState;
    @InjectView(R.id.person_profile)
    protected TextView     mTvPersonProfile;
    @InjectView(R.id.list_view)
    protected PullToRefreshListView mListView;

    private KinkListAdapter mAdapter;
    /**
     * Holds the next-page link returned by appendKink; when it is empty, onScrollStateChanged
     * stops requesting more pages.
     */
    private String mNextURL = "";
    private BottomSheet.Builder mBUNSFollow;
    private BottomSheet.Builder mBSFollow;
    /**
     * Null until the first successful getUserInfo, so the handlers that check it do nothing before
     * then.
     */
    private NUser mUser;
    /**
     * -1 when the Intent has no USER_ID, and then no request is ever made.
     */
    private int    mUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home_page);

        // Must follow setContentView, because the injector finds views in the inflated content.
        ButterKnife.inject(this);

        mAdapter = new KinkListAdapter(this, UserHomePageActivity.class.getSimpleName());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));
        // Set on the inner ListView so onScrollStateChanged can match the view it receives against
        // it.
        mListView.getInnerListView().setOnScrollListener(this);

        int sourceFrom = getIntent().getIntExtra(SOURCE_FROM, -1);
        mUserID = getIntent().getIntExtra(USER_ID, -1);
        // The header request and the first page start together; their results arrive in either
        // order.
        if (mUserID != -1) {
            refreshUserInfo();
            getMoreData(true);
        }

        // From a chat session the chat row is always hidden, and follow is hidden only on the
        // user's own page. Elsewhere both rows show for other users, and both are hidden for the
        // own account.
        if (sourceFrom == SOURCE_FROM_SESSION) {
            mLlChat.setVisibility(View.INVISIBLE);
           if (mUserID == KinkApplication.ACCOUNT.user) {
               mLlFollow.setVisibility(View.INVISIBLE);
            } else {
               mLlFollow.setVisibility(View.VISIBLE);
            }
        } else {
           if (mUserID == KinkApplication.ACCOUNT.user) {
                mLlChat.setVisibility(View.INVISIBLE);
                mLlFollow.setVisibility(View.INVISIBLE);
            } else {
                mLlChat.setVisibility(View.VISIBLE);
                mLlFollow.setVisibility(View.VISIBLE);
            }
        }

        // Both sheets are built once here and only shown later from onFollowClick, which runs only
        // when mUser is set, so mUser.user is safe to read when confirm fires.
        mBSFollow = new BottomSheet.Builder(this, R.style.BottomSheet_Gray).sheet(R.menu.follow_bottom_sheet);
        mBSFollow.listener((DialogInterface dialog, int which) -> {
            switch (which) {
                case R.id.confirm:
                    NetRequest.APIInstance.followUser(mUser.user, new NEmptyBody())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> refreshUserInfo(), throwable -> {
                         });
                    break;
                default:
                    break;
            }
        });

        // Offered when is_followed is 1 or 2; see onFollowClick.
        mBUNSFollow = new BottomSheet.Builder(this, R.style.BottomSheet_Gray).sheet(R.menu.unfollow_bottom_sheet);
        mBUNSFollow.listener((DialogInterface dialog, int which) -> {
            switch (which) {
                case R.id.confirm:
                    NetRequest.APIInstance.followUser(mUser.user, new NEmptyBody())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> refreshUserInfo(), throwable -> {
                        });
                    break;
                default:
                    break;
            }
        });
    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        finish();
    }

    @OnClick(R.id.avatar)
    protected void onAvatarClick() {
        if (mUser != null) {
            // Opens the picture viewer on a one-element array of the large avatar, starting at
            // index 0.
            Intent intent = new Intent(this, PicViewPagerActivity.class);
            intent.putExtra("SOURCE_FROM", 1);
            intent.putExtra(PicViewPagerActivity.CURRENT_INDEX, 0);
            intent.putExtra(PicViewPagerActivity.PIC_URL_ARR, new String[] {mUser.big_avatar_url});
            startActivity(intent);
        }
    }

    @OnClick(R.id.top_bar_title)
    protected void onNickClick() {
        // Tapping the title reloads the header and the first page, then moves the list to position
        // 1.
        if (mUserID != -1) {
            refreshUserInfo();
            getMoreData(true);
            mListView.getInnerListView().setSelection(1);
        }
    }

    @OnClick(R.id.follower)
    protected void onFollowedClick() {
        if (mUser != null) {
            Intent intent = new Intent(this, FollowActivity.class);
            intent.putExtra("user", mUser);
            intent.putExtra(FollowActivity.SOURCE_FROM, FollowActivity.SOURCE_FROM_USER_HOME_PAGE);
            startActivity(intent);
        }
    }

    @OnClick(R.id.fans)
    protected void onFansClick() {
        if (mUser != null) {
            Intent intent = new Intent(this, FansActivity.class);
            intent.putExtra("user", mUser);
            intent.putExtra(FansActivity.SOURCE_FROM, FansActivity.SOURCE_FROM_USER_HOME_PAGE);
            startActivity(intent);
        }
    }

    @OnClick(R.id.chat)
    public void onChatClick() {
        Intent intent = new Intent(this, SessionDetailActivity.class);
        intent.putExtra("user_info", mUser);
        startActivity(intent);
    }

    @OnClick(R.id.follow)
    public void onFollowClick() {
        if (mUser != null) {
            // Official accounts only get a toast saying the official account cannot be unfollowed;
            // no sheet opens.
            if (mUser.is_official) {
                ToastUtil.shortShowText("官方账号不可取消关注");
            } else {
                // is_followed 1 or 2 shows mBUNSFollow and 0 shows mBSFollow; any other value does
                // nothing.
                if (mUser.is_followed == 1) {
                    mBUNSFollow.show();
                } else if (mUser.is_followed == 0) {
                    mBSFollow.show();
                } else if (mUser.is_followed == 2) {
                    mBUNSFollow.show();
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts the list from the first page.
        getMoreData(true);
    }

    /**
     * Pull-up does nothing; further pages load from onScrollStateChanged instead.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view == mListView.getInnerListView()) {
            // Loads the next page once scrolling stops within two rows of the end. For example,
            // with 20 items and last visible position 19, 20 - 19 = 1 < 2, so it fetches if
            // mNextURL is non-empty.
            if (mAdapter.getCount() - view.getLastVisiblePosition() < 2 && !TextUtils.isEmpty(mNextURL)) {
                getMoreData(false);
            }

            // The end-of-list toast shows only when no next link remains and the last visible
            // position is past the adapter count, such as count 10 with position 11.
            if (TextUtils.isEmpty(mNextURL) && mAdapter.getCount() - view.getLastVisiblePosition() < 0) {
                ToastUtil.shortShowText("没有更多内容了～");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void getMoreData(boolean isReset) {
        if (isReset) {
            // A reset re-enables both pull directions, since the adapter may have changed the mode
            // after reaching the end.
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // mNextURL and isReset both go to getUserKinkList, which picks the page; the adapter then
        // appends or replaces rows and returns the next link, and errors are handed to the
        // adapter.
        NetRequest.getUserKinkList(mUserID, mNextURL, isReset).subscribe(
                (NObjectList nKinkList) -> {
                    mNextURL = mAdapter.appendKink(mListView, nKinkList, isReset);
                },
                (Throwable throwable) -> {
                    mAdapter.handleRequestKinkError(mListView);
                });
    }

    private void refreshUserInfo() {
        // Results are observed on the main thread because the callback writes to views.
        NetRequest.APIInstance.getUserInfo(mUserID).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (NUser nUser) -> {
                    mUser = nUser;
                    mTopBarTitle.setText(nUser.name);
                    Util.loadImage(nUser.avatar_url, mIvAvatar);
                    // Each count is formatted with formatFansNumString and then gets a line break
                    // and its label, so the number and label stack in one TextView.
                    mTvFollower.setText(Util.formatFansNumString(Long.parseLong(String.valueOf(nUser.follow_num)))+ "\n关注");
                    mTvFans.setText(Util.formatFansNumString(Long.parseLong(String.valueOf(nUser.followers_num))) + "\n纠粉");
                    mTvCurrencyNum.setText(String.valueOf(nUser.currency_num) + "\n纠币");
                    mTvGender.setText(nUser.getGender());
                    mTvConstellation.setText(nUser.constellation);
                    mTvPersonProfile.setText(nUser.about);

                    // The follow label mirrors is_followed: 1 is followed, 0 is the follow prompt
                    // and 2 is mutual. Any other value leaves the previous icon and text
                    // unchanged.
                    if (mUser.is_followed == 1) {
                        mTvFollowState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yiguanzhu), null, null, null);
                        mTvFollowState.setText("已关注");
                    } else if (mUser.is_followed == 0) {
                        mTvFollowState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.jiaguanzhu), null, null, null);
                        mTvFollowState.setText("加关注");
                    } else if (mUser.is_followed == 2) {
                        mTvFollowState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.huxiangguanzhu), null, null, null);
                        mTvFollowState.setText("相互关注");
                    }
                },
                (Throwable throwable) -> {

                });
    }
}
