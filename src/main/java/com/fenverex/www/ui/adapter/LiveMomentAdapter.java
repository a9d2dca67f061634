/*
 * Shows live video entries as rows with either one host or two sides, with paging inherited from
 * BaseListViewAdapter. getView inflates or reuses a row. ViewHolder.populate then sets every view
 * from one NLiveVideoInfo: covers and names chosen by live_type, the title, the count and start
 * time, a type flag with a ripple animation, and a status badge chosen by live_status.
 */
package com.fenverex.www.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenverex.www.R;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NUser;
import com.fenverex.www.ui.view.RippleLayout;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.Util;

public class LiveMomentAdapter extends BaseListViewAdapter<NLiveVideoInfo> {


    public LiveMomentAdapter(Context context, OnGetMoreDataListener onGetMoreDataListener, AbsListView listView) {
        super(context, onGetMoreDataListener, listView);
    }

    public LiveMomentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it; the holder goes in the tag for reuse.
            convertView = mLayoutInflater.inflate(R.layout.item_home_live_video, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.populate(mDataList.get(position));
        return convertView;
    }

    public static class ViewHolder {

        @InjectView(R.id.left)
        FrameLayout mFlLeftSection;

        @InjectView(R.id.left_cover)
        ImageView mIvLeftCover;

        @InjectView(R.id.user_avatar)
        ImageView mUserAvatar;

        @InjectView(R.id.left_user_name)
        TextView mTvLeftUserName;

        @InjectView(R.id.right)
        FrameLayout mFlRightSection;

        @InjectView(R.id.right_cover)
        ImageView mIvRightCover;

        @InjectView(R.id.right_user_name)
        TextView mTvRightUserName;

        @InjectView(R.id.title)
        TextView mTvTitle;

        @InjectView(R.id.hot)
        TextView mTvHot;

        @InjectView(R.id.start_time)
        TextView mTvStartTime;

        @InjectView(R.id.ripple_layout)
        RippleLayout mRippleLayout;

        @InjectView(R.id.type_flag)
        ImageView mTypeFlag;

        @InjectView(R.id.live_status)
        ImageView mLiveStatus;

        public ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }

        /**
         * Every view is set on each call, in both branches, because a recycled row still shows the
         * previous entry's visibility, widths, images and animation.
         */
        public void populate(NLiveVideoInfo videoInfo) {
            // live_type 1: single host, otherwise two sides are shown
            if (videoInfo.live_type == 1) {
                mFlRightSection.setVisibility(View.GONE);
                Util.loadImage(videoInfo.pic_url, mIvLeftCover);
                mTvLeftUserName.setText(videoInfo.getUser1().name);
                // The single-host name is fixed at 148 dp, converted to pixels for this screen.
                // The two-sided branch sets -1, which is MATCH_PARENT, to undo it on reused rows.
                mTvLeftUserName.getLayoutParams().width = Device.dp2px(mTvLeftUserName.getContext(), 148.0f);
                mUserAvatar.setVisibility(View.VISIBLE);
                Util.loadImageNoPlaceHolder(videoInfo.getUser1().avatar_url, mUserAvatar);
            } else {
                mFlRightSection.setVisibility(View.VISIBLE);

                Util.loadImage(videoInfo.pic_url, mIvLeftCover);
                // The right cover first gets pic_pk_url. When user2 has a big avatar URL, it is
                // loaded into the same view afterwards and replaces that image.
                Util.loadImage(videoInfo.pic_pk_url, mIvRightCover);
                mUserAvatar.setVisibility(View.GONE);
                NUser user1 = videoInfo.getUser1();

                if (user1 != null) {
                    mTvLeftUserName.setText(user1.name);
                } else {
                    mTvLeftUserName.setText("");
                }
                mTvLeftUserName.getLayoutParams().width = -1;

                NUser user2 = videoInfo.getUser2();
                if (user2 != null) {
                    mTvRightUserName.setText(user2.name);

                    if (!TextUtils.isEmpty(user2.big_avatar_url) && user2.big_avatar_url != null)
                        Util.loadImage(user2.big_avatar_url, mIvRightCover);
                } else {
                    // A missing second user shows a waiting label instead of a name.
                    mTvRightUserName.setText("等待ing");
                }
            }
            mTvTitle.setText(videoInfo.title);
            mTvHot.setText(videoInfo.count + " · ");
            mTvStartTime.setText(Util.formatTimeString(videoInfo.start_time));
            // live_type 2 and 0 each get their own flag and a running ripple. Any other type,
            // including 1, clears the flag and stops the ripple so a reused row does not keep it.
            if (videoInfo.live_type == 2) {
                mTypeFlag.setImageResource(R.drawable.live_type_cp);
                mRippleLayout.startRippleAnimation();
            } else if (videoInfo.live_type == 0) {
                mTypeFlag.setImageResource(R.drawable.live_type_pk);
                mRippleLayout.startRippleAnimation();
            } else {
                mTypeFlag.setImageDrawable(null);
                mRippleLayout.stopRippleAnimation();
            }

            // live_status 1 shows the living badge and 3 the playback badge; any other value
            // clears the badge so a reused row does not keep an old one.
            if (videoInfo.live_status == 1) {
                mLiveStatus.setImageResource(R.drawable.live_status_living);
            } else if (videoInfo.live_status == 3) {
                mLiveStatus.setImageResource(R.drawable.live_status_playback);
            } else {
                mLiveStatus.setImageDrawable(null);
            }
        }
    }
}
