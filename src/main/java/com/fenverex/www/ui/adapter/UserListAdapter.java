/*
 * Shows NUser rows with avatar, name, about text, gender or verified mark, level badge and a
 * follow button, on top of BaseListViewAdapter, which supplies mContext, mLayoutInflater and
 * getItem. getView stores each row's position in its follow button's tag; onClick reads it back,
 * calls the follow endpoint, and onFollowResponse then flips the user's is_followed state on the
 * main thread and redraws. Tapping a row opens NewUserHomePageActivity for that user, and an
 * optional OnRefreshListener is told when a follow succeeds from the unfollowed state.
 */
package com.fenverex.www.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NEmptyBody;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.activity.NewUserHomePageActivity;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;

public class UserListAdapter extends BaseListViewAdapter<NUser> implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Callback for the owning screen, set through SetOnRefreshListener.
     */
    public interface OnRefreshListener
    {
        void OnRefresh();
    }

    /**
     * When true, getView hides the follow button on every row.
     */
    public boolean isFromUserHome = false;
    /**
     * Called only after is_followed changes from 0 to 1, not on unfollow.
     */
    public OnRefreshListener myRefresh;



    public UserListAdapter(Context context, AbsListView absListView)
    {
        super(context, absListView);
    }

    public UserListAdapter(Context context)
    {
        super(context);
    }


    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id)
    {
        // Positions include list header rows; shift them out
        int hc = ((parent instanceof ListView) ? ((ListView) parent).getHeaderViewsCount() : 0);
        // Header rows give a negative index and open nothing; e.g. with one header, position 3
        // opens the user at index 2.
        if ((position - hc) >= 0) {
            NUser u = getItem(position - hc);
            Intent intent = new Intent(mContext, NewUserHomePageActivity.class);
            intent.putExtra("user_id", u.user);
            mContext.startActivity(intent);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follower:
                // The tag is the position set in getView through ViewHolder.setTag, so it already
                // indexes the data list and needs no header shift.
                int pos = (Integer) v.getTag();
                final NUser user = getItem(pos);
                NetRequest.APIInstance.followUser(user.user, new NEmptyBody())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onFollowResponse(user, response), UserListAdapter::onFollowError);
                break;
        }
    }

    /**
     * The same followUser call acts as a toggle: on success 0 becomes 1, while 1 or 2 become 0;
     * other values stay as they are but the list still redraws. The response body is not read.
     */
    private void onFollowResponse(final NUser user, final Response response) {
        if (user.is_followed == 0) {
            user.is_followed = 1;
            if(null != myRefresh)
                myRefresh.OnRefresh();
            ToastUtil.shortShowText("关注成功");
        } else if (user.is_followed == 1) {
            user.is_followed = 0;
            ToastUtil.shortShowText("取消关注成功");
        } else if (user.is_followed == 2) {
            // Leaving a mutual follow changes the state without a toast.
            user.is_followed = 0;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Shows the throwable's string form as a toast; it needs no adapter state, so it can be
     * static.
     */
    private static void onFollowError(Throwable throwable) {
        ToastUtil.shortShowText(throwable.toString());
    }



    @Override
    public View getView(int pos, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_search_user, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NUser u = getItem(pos);

        // Runs on every bind, recycled rows included, so a click on the follow button reads the
        // current position, not the one the view first held.
        viewHolder.setTag(pos);
        Util.loadImage(u.avatar_url, viewHolder.avatar);
        viewHolder.userName.setText(u.name);
        viewHolder.about.setText(u.about);
        // The own account's row, and every row when isFromUserHome is set, hide the follow button.
        if (isFromUserHome || u.user == KinkApplication.ACCOUNT.user) {
            viewHolder.follow.setVisibility(View.INVISIBLE);
        } else {
            if (u.is_followed == 0) {
                viewHolder.follow.setVisibility(View.VISIBLE);
                viewHolder.follow.setImageResource(R.drawable.user_unfollowed);
            } else if (u.is_followed == 2) {
                viewHolder.follow.setVisibility(View.VISIBLE);
                viewHolder.follow.setImageResource(R.drawable.user_mutual_follow);
            } else if(u.is_official){
                viewHolder.follow.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.follow.setVisibility(View.VISIBLE);
                viewHolder.follow.setImageResource(R.drawable.user_followed);
            }
        }

        // Both branches make the badge visible; a null grade or empty pic falls back to the local
        // user_info_level drawable.
        if (u.grade != null && !TextUtils.isEmpty(u.grade.pic))
        {
            viewHolder.mUserLevelImage.setVisibility(View.VISIBLE);
            Util.loadImage(u.grade.pic,viewHolder.mUserLevelImage);
        }
        else {
            viewHolder.mUserLevelImage.setVisibility(View.VISIBLE);
            viewHolder.mUserLevelImage.setImageResource(R.drawable.user_info_level);
        }

        // A v_status of 1 puts v_flag at the end of the name and hides gender; any other value
        // clears that drawable, which recycled rows need.
        if (u.v_status == 1) {
            viewHolder.userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v_flag, 0);
            viewHolder.mGender.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.mGender.setVisibility(View.VISIBLE);
            // A gender of 0 picks user_info_male; any other value picks user_info_famale.
            viewHolder.mGender.setImageResource(u.gender==0?R.drawable.user_info_male:R.drawable.user_info_famale);
        }

        // This adapter is the one listener for every row's button; onClick tells rows apart by tag
        // and acts only on the follower id.
        viewHolder.follow.setOnClickListener(this);
        return convertView;
    }

    public void SetOnRefreshListener(OnRefreshListener re)
    {
        this.myRefresh = re;
    }


    class ViewHolder
    {
        @InjectView(R.id.avatar)
        ImageView avatar;

        @InjectView(R.id.user_name)
        TextView userName;

        @InjectView(R.id.about)
        TextView about;

        @InjectView(R.id.follower)
        ImageView follow;

        @InjectView(R.id.iv_gender)
        ImageView mGender;
        @InjectView(R.id.UserLevel_image)
        ImageView mUserLevelImage;
        ViewHolder(View root) {
            ButterKnife.inject(this, root);
        }

        /**
         * Stores the row position on the follow view for onClick to read back.
         */
        private void setTag(int pos)
        {
            follow.setTag(pos);
        }

    }

}
