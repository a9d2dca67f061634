/*
 * Shows the signed-in user's own profile page and opens related screens from it. onCreateView
 * inflates the layout once, caches it in rootView and binds the annotated fields through
 * ButterKnife. Each onResume calls refreshPersonInfo, which fetches the current user when a token
 * exists. On the main thread it stores the user in mUser and fills in the avatar, blurred
 * background, levels, name, gender, signature, certification, balance and counts. Most click
 * handlers check mUser first, so they do nothing until one fetch has succeeded.
 */
package com.fenverex.www.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NPush;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Utils.BlurBitmapUtil;
import com.fenverex.www.ui.Utils.GotoHelper;
import com.fenverex.www.ui.activity.FansAndFollowsActivity;
import com.fenverex.www.ui.activity.KinkListActivity;
import com.fenverex.www.ui.activity.MyCollectionActivity;
import com.fenverex.www.ui.activity.MyCurrencyActivity;
import com.fenverex.www.ui.activity.MyLiveActivity;
import com.fenverex.www.ui.activity.NewEditPersonInfoActivity;
import com.fenverex.www.ui.activity.PicViewPagerActivity;
import com.fenverex.www.ui.activity.SettingActivity;
import com.fenverex.www.util.Util;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.DecimalFormat;

import rx.android.schedulers.AndroidSchedulers;

public class NewMineHomePageFragment extends Fragment {

    @InjectView(R.id.head_icon_setting_button_personal_information_page)
    protected ImageView headAvator;

    @InjectView(R.id.nickName)
    protected TextView mNickName;

    @InjectView(R.id.user_info_description)
    protected TextView mUserInfoDescription;

    @InjectView(R.id.user_info_follows)
    protected TextView mMyFollows;

    @InjectView(R.id.user_info_funs)
    protected TextView mMyFuns;

    @InjectView(R.id.UserLevel_image)
    protected ImageView mUserLevel;

    @InjectView(R.id.LiveLevel_image)
    protected ImageView mLiveLevel;

    @InjectView(R.id.UserGender_image)
    protected ImageView mUserGender;

    @InjectView(R.id.authentication)
    protected TextView mAuthentication;

    @InjectView(R.id.ball_section)
    protected FrameLayout mFlBallSection;

    @InjectView(R.id.ball_num)
    protected TextView mBallNum;

    @InjectView(R.id.bg_Transparent)
    protected View mBgTransparent;

    private View rootView;

    private NUser mUser;

    @InjectView(R.id.bg_avator)
    protected ImageView bgAvator;

    /**
     * Receives the large avatar for the blurred header background. It is kept in a field because
     * Picasso holds targets only weakly, and a target created inline could be collected before the
     * image arrives.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The blur is applied to a new ARGB_8888 copy rather than to the bitmap Picasso handed
            // over, and the result replaces the background image.
            bgAvator.setImageBitmap(BlurBitmapUtil.getBlurBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false)));
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        // A failed load leaves the background showing whatever it had before.
        @Override
        public void onBitmapFailed(Drawable drawable) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view without inflating or injecting again, so the bound
        // fields and the alpha setting below survive the fragment's view being recreated.
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_new_mine_home, container, false);
            ButterKnife.inject(this, rootView);
            // Alpha runs from 0 to 255, so 80 leaves the overlay about 31% opaque (80/255 ≈ 0.31)
            // over the blurred background.
            mBgTransparent.getBackground().setAlpha(80);
            return rootView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume means changes made in screens opened from here, such as the
        // profile editor, appear when the user returns.
        refreshPersonInfo(null);
    }

    @OnClick(R.id.setting)
    protected void SettingClick() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }


    /**
     * 编辑个人资料
     */
    @OnClick(R.id.ToEditUserInfo)
    protected void ToEditUserInfo() {
        // mUser is only set by a successful fetch, so taps before that do nothing.
        if (mUser != null) {
            Intent intent = new Intent(getActivity(), NewEditPersonInfoActivity.class);
            intent.putExtra("user_info", mUser);
            startActivity(intent);
        }
    }

    @OnClick(R.id.head_icon_setting_button_personal_information_page)
    protected void onAvatarClick() {
        if (mUser != null) {
            Intent intent = new Intent(getActivity(), PicViewPagerActivity.class);
            // The viewer gets a one-element URL array and index 0, so it opens directly on the
            // large avatar.
            intent.putExtra("SOURCE_FROM", 1);
            intent.putExtra(PicViewPagerActivity.CURRENT_INDEX, 0);
            intent.putExtra(PicViewPagerActivity.PIC_URL_ARR, new String[]{mUser.big_avatar_url});
            startActivity(intent);
        }
    }

    @OnClick(R.id.live_section)
    protected void onLiveClick() {
        startActivity(new Intent(getActivity(), MyLiveActivity.class));
    }

    /**
     * 我的关注
     */
    @OnClick(R.id.user_info_follows_section)
    protected void MyFollowClick() {
        if (mUser != null) {
            startActivity(new Intent(getActivity(), MyCollectionActivity.class));
        }
    }

    /**
     * 我的粉丝
     */
    @OnClick(R.id.user_info_funs_section)
    protected void MyFunsClick() {
        if (mUser != null) {
            Intent intent = new Intent(getActivity(), FansAndFollowsActivity.class);
            intent.putExtra("user", mUser);
            intent.putExtra("for_what", FansAndFollowsActivity.FOR_FANS);
            startActivity(intent);
        }
    }

    /**
     * 我的羞羞臉列表
     */
    @OnClick(R.id.ll_mykink)
    protected void MyKinkClick() {
        if (mUser != null) {
            Intent intent = new Intent(getActivity(), KinkListActivity.class);
            // Opens the same activity as MyKinkFriendsClick; only the for_what extra differs, 0
            // here and 1 there.
            intent.putExtra("for_what", 0);
            startActivity(intent);
        }
    }

    /**
     * 我的好羞友列表
     */
    @OnClick(R.id.ll_mykinkfriends)
    protected void MyKinkFriendsClick() {
        if (mUser != null) {
            Intent intent = new Intent(getActivity(), KinkListActivity.class);
            intent.putExtra("for_what", 1);
            startActivity(intent);
        }
    }

    /**
     * 我的羞币
     */
    @OnClick(R.id.ll_mycurrency)
    protected void MyCurrencyClick() {
        if (mUser != null) {
            Intent intent = new Intent(getActivity(), MyCurrencyActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 我的九球
     */
    @OnClick(R.id.withdraw)
    protected void onWithdrawClick() {
        if (mUser != null) {
            GotoHelper.gotoGiftDetail(getActivity(), mUser);
        }
    }

    /**
     * 刷新个人信息
     */
    private void refreshPersonInfo(NPush nPush) {
        // With an empty token nothing is requested and the views keep their previous content.
        if (!TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {

            //获取自己个人信息
            NetRequest.APIInstance.getUserMeInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(nUser -> {

                        // The global account is updated before the views, so other screens reading
                        // it see the same data.
                        KinkApplication.ACCOUNT.updateUserInfo(nUser);

                        this.mUser = nUser;

                        //加载头像
                        Picasso.with(getActivity()).load(nUser.avatar_url).into(headAvator);

                        // The small avatar goes straight into the round image, while the large one
                        // goes through the blurring target.
                        Picasso.with(getActivity()).load(nUser.big_avatar_url).into(target);

                        //加载用户等级
                        if (nUser.grade != null && !TextUtils.isEmpty(nUser.grade.pic)) {
                            // When grade or its picture is missing, nothing is loaded and the
                            // level image keeps what it showed before.
                            Picasso.with(getActivity()).load(nUser.grade.pic).into(mUserLevel);
                        }

                        //加载用户昵称
                        mNickName.setText(nUser.name);

                        //用户性别
                        if (nUser.gender == 0) {
                            // A gender of 0 selects this drawable; every other value falls to the
                            // else branch.
                            mUserGender.setImageResource(R.drawable.user_info_male);
                        } else {
                            mUserGender.setImageResource(R.drawable.user_info_famale);
                        }

                        //加载用户直播等级
                        Util.loadImageNoPlaceHolder(mUser.live_grade.pic, mLiveLevel);

                        //加载用户个人签名
                        mUserInfoDescription.setText(nUser.about);

                        //加载用户认证级别
                        if (TextUtils.isEmpty(mUser.c_name)) {
                            // Without a certification name the label is removed from the layout
                            // entirely instead of being shown empty.
                            mAuthentication.setVisibility(View.GONE);
                        } else {
                            mAuthentication.setVisibility(View.VISIBLE);
                            mAuthentication.setText("认证：" + mUser.c_name);
                        }

                        //九球余额
                        if (mUser.jiuball_num > 0) {
                            mFlBallSection.setVisibility(View.VISIBLE);
                            // The pattern gives grouping commas and exactly two decimals but no
                            // forced integer digit, so 1234.5 prints as "1,234.50" and 0.5 as
                            // ".50".
                            DecimalFormat df = new DecimalFormat("###,###,###.00");
                            mBallNum.setText("纠心丸 " + df.format(mUser.jiuball_num));
                        } else {
                            // A balance of zero or below hides the whole balance section.
                            mFlBallSection.setVisibility(View.GONE);
                        }

                        //加载用户关注数量
                        mMyFollows.setText(Util.formatFansNumString(Long.parseLong(String.valueOf(nUser.follow_num))));

                        //加载用户粉丝数量
                        mMyFuns.setText(Util.formatFansNumString(Long.parseLong(String.valueOf(nUser.followers_num))));

                    }, throwable -> {
                    });
        }
    }
}
