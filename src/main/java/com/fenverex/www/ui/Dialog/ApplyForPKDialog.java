/*
 * Shows a dialog with one list that works in one of two modes, chosen by DataType. In one mode it
 * lists the users who applied to PK, and the host picks exactly one; in the other it shows a
 * room's contribution ranking loaded from the network. A constructor stores the mode and its data
 * and, for the ranking, starts the request. onCreate then inflates the layout, binds the views and
 * lets initDialog pick the title, the button and the adapter. Both adapters inflate the same row
 * layout and show only their own half of it.
 */
package com.fenverex.www.ui.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenverex.www.R;
import com.fenverex.www.model.NContributionUser;
import com.fenverex.www.model.NContributionUserList;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 申请加入或者贡献榜
 */

public class ApplyForPKDialog extends Dialog implements View.OnClickListener {

    Context mContext;
    @InjectView(R.id.dialog_title)
    protected TextView mTitle;
    @InjectView(R.id.listview)
    protected ListView mListView;
    @InjectView(R.id.SelectUserBtn)
    protected Button SelectUserBtn;

    /**
     * The applicant the host has picked, or null when none. It is shared by every row's click
     * listener, which is how only one user can be picked at a time, and onClick reads it.
     */
    private NUser selectUser = null;
    /**
     * In PK mode this becomes the very list the caller passed in, not a copy, so the removal in
     * onClick changes the caller's list too. The rows are built from it once, in initDialog.
     */
    List<NUser> mApplyMemberList = new ArrayList<NUser>();
    private ApplyPKAdapter mApplyPKAdapter;
    private ContributionAdapter mContributionAdapter;

    public static final int TYPE_FOR_PK = 1;
    public static final int TYPE_FOR_CONTRIBUTION = 2;
    /**
     * Set once by a constructor and read by initDialog and both getView methods. A value other
     * than the two constants leaves the list without an adapter.
     */
    public int DataType;//数据类型是否为申请加入PK还是直播间的贡献榜
    private int roomNum;

    private final int MSG_FOR_NOTIFY = 0;

    class AdapterHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FOR_NOTIFY:
                    break;
            }
        }
    }

    /**
     * 设置申请加入PK
     *
     * @param context
     * @param theme
     * @param applyMemberList
     * @param datatype        区分申请列表与贡献榜列表
     */
    public ApplyForPKDialog(Context context, int theme, List<NUser> applyMemberList, int datatype) {
        super(context, theme);
        mContext = context;
        DataType = datatype;
        if (DataType == TYPE_FOR_PK) {
            mApplyMemberList.clear();
            mApplyMemberList = applyMemberList;
        }
    }

    /**
     * 设置直播间贡献榜
     *
     * @param context
     * @param theme
     * @param roomnum
     * @param DataType set 1 申请加入PK ；2 直播间贡献榜单
     */
    public ApplyForPKDialog(Context context, int theme, int roomnum, int DataType) {
        super(context, theme);
        mContext = context;
        this.DataType = DataType;
        roomNum = roomnum;
        // The ranking is requested as soon as the dialog is built, before onCreate runs. Its
        // result goes to mContributionAdapter, which initDialog creates; for other types roomNum
        // is only stored.
        if (DataType == TYPE_FOR_CONTRIBUTION) {//获取直播间贡献榜信息
            Log.e("Tag", "获取贡献榜列表");
            getContributionTopList(roomNum);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_for_pkapply);

        // Binding must follow setContentView so the ids can be found. initDialog must follow
        // binding because it uses mTitle, mListView and SelectUserBtn.
        ButterKnife.inject(this);

        //init view
        initDialog(mContext);
    }

    private void initDialog(Context context) {

        if (DataType == TYPE_FOR_PK) {
            mTitle.setText("申请加入的纠友");
            SelectUserBtn.setVisibility(View.VISIBLE);
            SelectUserBtn.setOnClickListener(this);
            mApplyPKAdapter = new ApplyPKAdapter();

            // The rows are built before the adapter is attached, so no notifyDataSetChanged is
            // needed; each row starts unselected.
            mApplyPKAdapter.AppendApplyData(mApplyMemberList);
            mListView.setAdapter(mApplyPKAdapter);
            //去掉listview的黑色背景
            mListView.setSelector(new ColorDrawable(0));
        } else if (DataType == TYPE_FOR_CONTRIBUTION) {
            mTitle.setText("粉丝贡献榜");
            SelectUserBtn.setVisibility(View.GONE);
            // This adapter starts empty and is filled by the success callback of
            // getContributionTopList.
            mContributionAdapter = new ContributionAdapter();

            mListView.setAdapter(mContributionAdapter);
            //去掉listview的黑色背景
            mListView.setSelector(new ColorDrawable(0));
        }


        //设置dialog的宽度
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The integer division comes first, so the width can fall just under 7/9 of the screen.
        // For 1080 px: 1080 / 9 = 120, times 7 = 840. For 1000 px: 111 * 7 = 777 rather than
        // 777.8.
        lp.width = (int) ((display.getWidth()) / 9 * 7);
        getWindow().setAttributes(lp);
    }


    /**
     * 申请加入PK列表适配器
     */
    class ApplyPKAdapter extends BaseAdapter {

        /**
         * Holds one ApplyUser per applicant, in the order of the given list; the ListView position
         * indexes it directly.
         */
        ArrayList<ApplyUser> userList = new ArrayList<>();

        @Override
        public int getCount() {
            return userList.size();
        }

        /**
         * This replaces rather than adds: the list is cleared first, so calling it twice with the
         * same users still gives one row each.
         */
        private void AppendApplyData(List<NUser> applyUsers) {
            userList.clear();
            for (NUser nUser : applyUsers) {
                userList.add(new ApplyUser(nUser, false));
            }
        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row carries its ItemHolder as the view tag, so the view lookups happen
            // only when a row is first inflated.
            ItemHolder holder = null;
            if (convertView != null) {
                holder = (ItemHolder) convertView.getTag();
            } else {
                convertView = View.inflate(mContext, R.layout.item_apply_for_pk, null);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            }

            // This adapter fills rows only in PK mode; the ranking half of the shared row layout
            // is hidden.
            if (DataType == TYPE_FOR_PK) {
                holder.ApplyListLayout.setVisibility(View.VISIBLE);
                holder.ContributionListLayout.setVisibility(View.GONE);

                //加载使用
                final ApplyUser applyUser = userList.get(position);
                final NUser nUser = applyUser.nUser;
                if (nUser != null) {
                    Picasso.with(mContext).load(nUser.avatar_url).into(holder.userAvator);
                    holder.userName.setText(nUser.name);
                    holder.userAbout.setText(nUser.about);
                }

                Log.e("Tag", "是否选中：" + applyUser.isSelected);

                //设置初始图标
                holder.selectedBtn.setImageResource(applyUser.isSelected == true ? R.drawable.gouyuan : R.drawable.danyuan);


                final ItemHolder finalHolder = holder;

                // A new listener is set on each bind, so it refers to this position's applyUser
                // and nUser and not to whatever row the view showed before.
                holder.selectedBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // With nobody picked, a click picks this user. A click on the picked user
                        // clears the choice, and a click on any other row only shows a toast.
                        // Users are compared with ==, so it must be the same NUser object.
                        if (selectUser == null) {
                            finalHolder.selectedBtn.setImageResource(R.drawable.gouyuan);

                            applyUser.isSelected = true;
                            selectUser = nUser;
                        } else {

                            if (selectUser == nUser) {


                                finalHolder.selectedBtn.setImageResource(R.drawable.danyuan);
                                applyUser.isSelected = false;
                                selectUser = null;
                            } else {
                                ToastUtil.shortShowText("每次仅能选择一位成员与之PK！");
                            }

                        }

                    }
                });


            }

            return convertView;
        }


        /**
         * Pairs an applicant with its check state, so the state survives row recycling.
         */
        class ApplyUser {

            NUser nUser;
            boolean isSelected;

            ApplyUser(NUser nUser, boolean isSelected) {
                this.nUser = nUser;
                this.isSelected = isSelected;
            }

        }



        class ItemHolder {

            @InjectView(R.id.ApplyListLayout)
            LinearLayout ApplyListLayout;
            @InjectView(R.id.userAvator)
            ImageView userAvator;
            @InjectView(R.id.userName)
            TextView userName;
            @InjectView(R.id.userAbout)
            TextView userAbout;
            @InjectView(R.id.selectedBtn)
            ImageView selectedBtn;
            @InjectView(R.id.ContributionListLayout)
            LinearLayout ContributionListLayout;

            /**
             * The ids must exist in item_apply_for_pk, or binding fails.
             */
            ItemHolder(View view) {

                ButterKnife.inject(this, view);
            }
        }


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.SelectUserBtn:

                // Without a choice the button only shows a toast, and the dialog stays open.
                if (selectUser == null) {
                    ToastUtil.shortShowText("请选择一位PK申请者邀请PK!");
                } else {
                    // remove finds the user in the caller's list with equals. The broadcast then
                    // carries selectUser.user under the key identifier, and the dialog closes.
                    mApplyMemberList.remove(selectUser);
                    Log.e("Tag", "发广播请对方进行互动直播:" + selectUser.name);
                    mContext.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_INVITE_MEMBER_VIDEOCHAT").putExtra("identifier", selectUser.user));
                    dismiss();
                }

                break;

        }
    }


    /**
     * 请求网络数据
     */
    private void getContributionTopList(int id) {

        // observeOn moves both callbacks onto the main thread, which the adapter update and
        // notifyDataSetChanged need.
        NetRequest.APIInstance.GetContributionTop(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NContributionUserList>() {
                    @Override
                    public void call(NContributionUserList nContributionUserList) {

                        // This stays null when there are results, and the ternary below then hands
                        // nContributionUserList.results to the adapter; otherwise an empty list is
                        // passed.
                        List<NContributionUser> contributionUserList = null;
                        // An empty (or missing) ranking shows as an empty list.
                        if (nContributionUserList == null || nContributionUserList != null && nContributionUserList.results.size() <= 0) {
                            contributionUserList = new ArrayList<>();
                        }
                        Log.e("Tag", "贡献榜上榜个数：" + (nContributionUserList == null ? 0 : nContributionUserList.results.size()));
                        mContributionAdapter.AppendData(contributionUserList == null ? nContributionUserList.results : contributionUserList);
                        mContributionAdapter.notifyDataSetChanged();

                    }
                }, new Action1<Throwable>() {
                    // On failure the list is left as it was, and the error is only logged.
                    @Override
                    public void call(Throwable throwable) {

                        // Only a RetrofitError is passed to handleError; any other Throwable is
                        // logged as it is.
                        if (throwable instanceof RetrofitError) {
                            Log.e("Tag", "错误信息：" + NErrorMessArr.handleError((RetrofitError) throwable));
                        } else {
                            Log.e("Tag", "错误信息：", throwable);
                        }

                    }
                });

    }


    /**
     * Clears the current choice. Until a row is picked again, SelectUserBtn shows its prompt, and
     * the next click on a row picks that row.
     */
    public void SetStartSelectMemberPk() {
        selectUser = null;
    }


    /**
     * 貢獻榜單适配器
     */
    class ContributionAdapter extends BaseAdapter {

        List<NContributionUser> contributionUserList = new ArrayList<NContributionUser>();

        @Override
        public int getCount() {
            return contributionUserList.size();
        }

        /**
         * Replaces the whole ranking by clearing and then adding, without notifying; the caller
         * must call notifyDataSetChanged, as the success callback does.
         */
        private void AppendData(List<NContributionUser> data) {

            contributionUserList.clear();
            contributionUserList.addAll(data);
            Log.e("Tag", "榜单个数：" + contributionUserList.size());
        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemHolder holder = null;
            if (convertView != null) {
                holder = (ItemHolder) convertView.getTag();
            } else {
                convertView = View.inflate(mContext, R.layout.item_apply_for_pk, null);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            }
            if (DataType == TYPE_FOR_CONTRIBUTION) {
                holder.ApplyListLayout.setVisibility(View.GONE);
                holder.ContributionListLayout.setVisibility(View.VISIBLE);

                //使用数据
                NContributionUser nCUser = contributionUserList.get(position);
                if (nCUser != null) {
                    Picasso.with(mContext).load(nCUser.avatar_url).into(holder.CUserAvator);
                    holder.CUserName.setText(nCUser.name);
                    //是否是VIP
                    holder.CUserIsReal.setVisibility(nCUser.v_status == 2 ? View.VISIBLE : View.INVISIBLE);
                    //设置货币数量
                    holder.CUserCurrency.setText(String.valueOf(nCUser.gongxian));


                    // Position counts from 0, so position 3 is the fourth entry and its label
                    // reads 4. Both views get their visibility set every time, because a recycled
                    // row may have shown the other one.
                    if (position > 2) {
                        //4名后列表
                        holder.CTopIcon.setVisibility(View.INVISIBLE);
                        holder.CTopIndex.setVisibility(View.VISIBLE);
                        holder.CTopIndex.setText(String.valueOf(position + 1));
                    } else {
                        //前3名使用图标
                        holder.CTopIcon.setVisibility(View.VISIBLE);
                        holder.CTopIndex.setVisibility(View.INVISIBLE);
                        switch (position) {
                            case 0:
                                holder.CTopIcon.setImageResource(R.drawable.live_contribute_first);
                                break;
                            case 1:
                                holder.CTopIcon.setImageResource(R.drawable.live_contribute_second);
                                break;
                            case 2:
                                holder.CTopIcon.setImageResource(R.drawable.live_contribute_third);
                                break;
                        }

                    }
                }

            }


            return convertView;
        }

        /**
         * Holds the ranking half of the shared row; ApplyListLayout is bound only so getView can
         * hide it.
         */
        class ItemHolder {


            @InjectView(R.id.ApplyListLayout)
            LinearLayout ApplyListLayout;
            @InjectView(R.id.ContributionListLayout)
            LinearLayout ContributionListLayout;
            @InjectView(R.id.CUserAvator)
            ImageView CUserAvator;
            @InjectView(R.id.CUserIsReal)
            ImageView CUserIsReal;
            @InjectView(R.id.CUserName)
            TextView CUserName;
            @InjectView(R.id.CUserCurrency)
            TextView CUserCurrency;
            @InjectView(R.id.CTopIcon)
            ImageView CTopIcon;
            @InjectView(R.id.CTopIndex)
            TextView CTopIndex;

            ItemHolder(View view) {

                ButterKnife.inject(this, view);
            }
        }

    }


}
