/*
 * Shows live video entries in rows with one or two covers, the first user's name, the title, the
 * hot count and the start time, and takes paging from BaseListViewAdapter. The two-argument
 * constructor attaches the adapter to the list. It uses the Context as the page listener when the
 * Context implements OnGetMoreDataListener.
 */
package com.fenverex.www.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenverex.www.R;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.util.Util;

public class LiveVideoAdapter extends BaseListViewAdapter<NLiveVideoInfo> {

    public LiveVideoAdapter(Context context) {
        super(context);
    }

    public LiveVideoAdapter(Context context, AbsListView listView) {
        super(context, listView);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A new row is inflated from item_my_followed_live and its holder kept in the tag; a
            // reused row takes its holder back from the tag.
            convertView = mLayoutInflater.inflate(R.layout.item_my_followed_live, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NLiveVideoInfo videoInfo = mDataList.get(i);
        // live_type 1: single host, only the left cover is shown
        if (videoInfo.live_type == 1) {
            // Visibility is set in both branches because a reused row may still have the right
            // cover hidden or shown from an earlier entry.
            holder.rightCover.setVisibility(View.GONE);
            Util.loadImage(videoInfo.pic_url, holder.leftCover);
        } else {
            holder.rightCover.setVisibility(View.VISIBLE);
            Util.loadImage(videoInfo.pic_url, holder.leftCover);
            Util.loadImage(videoInfo.pic_pk_url, holder.rightCover);
        }
        holder.roomAuthorNick.setText(videoInfo.getUser1().name);
        holder.title.setText(videoInfo.title);
        holder.countOfWatchLive.setText(videoInfo.hot+"");
        holder.time.setText(Util.formatTimeString(videoInfo.start_time));
        return convertView;
    }

    class ViewHolder {

        @InjectView(R.id.right_cover)
        ImageView rightCover;
        @InjectView(R.id.left_cover)
        ImageView leftCover;
        @InjectView(R.id.room_author_nick)
        TextView roomAuthorNick;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.count_watch_live)
        TextView countOfWatchLive;

        @InjectView(R.id.time)
        TextView time;


        public ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }
    }
}
