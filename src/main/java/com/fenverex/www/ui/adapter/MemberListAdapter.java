/*
 * Shows a list of member avatars held in memberList, which AppendMemberData fills either by
 * appending or after clearing. getView reuses row views through a MemberHolder kept in the view
 * tag, loads the avatar with Picasso and shows the level image only for a vstatus of 2. A tap on
 * an item sends a broadcast carrying that member's uid under "identifier".
 */
package com.fenverex.www.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenverex.www.R;
import com.fenverex.www.ui.control.MemberInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    Context mContext;
    ArrayList<MemberInfo> memberList;
    public MemberListAdapter(Context context)
    {
        memberList = new ArrayList<>();
        mContext = context;
    }

    /**
     * With isReSet true the list is replaced, otherwise lst goes after the existing entries; a
     * null lst makes addAll throw. notifyDataSetChanged makes the attached view rebind its rows.
     */
    public void AppendMemberData(List<MemberInfo> lst,boolean isReSet)
    {
        if(isReSet)
            memberList.clear();
        memberList.addAll(lst);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so getItem gives no access to the data; getView and
        // onItemClick index memberList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberHolder viewHolder;
        // A recycled row already carries its holder in the tag, so no new inflate or injection is
        // needed.
        if (convertView != null) {
            viewHolder = (MemberHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_live_member_info, null);
            viewHolder = new MemberHolder(convertView);
            convertView.setTag(viewHolder);
        }

        MemberInfo info = memberList.get(position);
        // A null entry skips binding, leaving a recycled row showing whatever its previous item
        // set.
        if(null != info) {

            Log.e("Tag", "成员头像URL:" + info.getAvatarpic());

            Picasso.with(mContext).load(info.getAvatarpic()).into(viewHolder.memberAvator);
            // INVISIBLE rather than GONE keeps the level view's space, so rows line up whether or
            // not it shows.
            viewHolder.memberLevel.setVisibility(info.getvstatus() == 2 ? View.VISIBLE : View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("Tag","点了成员头像");
        MemberInfo info = memberList.get(position);
        Log.e("Tag","成员头像:"+info.getUserName());
        // Only receivers registered for this exact action string react; the identifier extra is
        // the tapped member's uid.
        mContext.sendBroadcast(new Intent("com.tencent.avsdkACTION_SHOW_MEMBER_INFO_POPUPWINDOW").putExtra("identifier", info.getUid()));
    }

    class MemberHolder
    {
        @InjectView(R.id.member_avator)
        ImageView memberAvator;
        @InjectView(R.id.member_level)
        ImageView memberLevel;

        MemberHolder(View root) {
            ButterKnife.inject(this, root);
        }
    }

}
