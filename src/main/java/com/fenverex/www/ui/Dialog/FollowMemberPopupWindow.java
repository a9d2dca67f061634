/*
 * Builds a full-width popup that shows another member's profile (name, about text, gender icon,
 * avatar and ball count) from an NUser passed in, with follow, talk and report actions. Everything
 * is wired in the constructor: it finds views in the inflated layout and fills them. When the user
 * shown is the logged-in account, the three actions are made unclickable and get no listeners.
 * Otherwise, follow sends a toggle request and updates the passed-in NUser on success, talk opens
 * a session screen with the user as an extra, and report broadcasts the user's id. Taps above the
 * content area close the popup.
 */
package com.fenverex.www.ui.Dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NEmptyBody;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.activity.SessionDetailActivity;
import com.fenverex.www.util.ToastUtil;
import com.squareup.picasso.Picasso;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;

public class FollowMemberPopupWindow extends PopupWindow {

	private View mView;
	TextView reportBtn;
	TextView memberName;
	ImageView memberSex;
	TextView memberAbout;
	TextView memberJiuBall;
	ImageView memberAvator;
	ImageView memberLevel;
	Button followBtn;
	private Button talkBtn;
	private NUser nUser;

	Context mContext;

	public FollowMemberPopupWindow(final Activity context, final NUser user) {
		super(context);
		mContext = context;
		nUser = user;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.popupwindow_follow, null);

		reportBtn = (TextView) mView.findViewById(R.id.reportBtn);
		memberName = (TextView) mView.findViewById(R.id.memberName);
		memberSex = (ImageView) mView.findViewById(R.id.memberSex);
		memberAbout = (TextView) mView.findViewById(R.id.memberAbout);
		memberJiuBall = (TextView) mView.findViewById(R.id.memberJiuBall);
		memberAvator = (ImageView) mView.findViewById(R.id.memberAvator);
		memberLevel = (ImageView) mView.findViewById(R.id.memberLevel);
		memberName.setText(nUser.name);
		memberAbout.setText(nUser.about);
		// Gender 0 shows the male icon; any other value shows the other icon.
		memberSex.setImageResource(nUser.gender == 0 ? R.drawable.user_info_male : R.drawable.user_info_famale);
		if(!TextUtils.isEmpty(nUser.avatar_url)) {
			Picasso.with(mContext).load(nUser.avatar_url).into(memberAvator);
		}
		memberJiuBall.setText("纠心丸  " + nUser.jiuball_num);
		memberJiuBall.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.live_pkover_ball, 0);

		followBtn = (Button) mView.findViewById(R.id.followBtn);
		talkBtn = (Button) mView.findViewById(R.id.talkBtn);

		//自己查看自己的资料，该按钮为不可点
		if (user.user == KinkApplication.ACCOUNT.user){
			followBtn.setClickable(false);
			talkBtn.setClickable(false);
			reportBtn.setClickable(false);
		}else {
			followBtn.setClickable(true);
			talkBtn.setClickable(true);
			reportBtn.setClickable(true);

			// Both 1 and 2 count as followed for the label.
			if (user.is_followed == 1) {
				followBtn.setText("已关注");
			} else if (user.is_followed == 0){
				followBtn.setText("关注");
			} else if (user.is_followed == 2) {
				followBtn.setText("已关注");
			}
			followBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The response handler changes the caller's NUser, so its is_followed stays in
					// step for later popups built from the same object: 0 becomes 1, and 1 or 2
					// becomes 0.
					NetRequest.APIInstance.followUser(user.user,new NEmptyBody()).observeOn(AndroidSchedulers.mainThread())
							.subscribe((Response response) -> {
								if (user.is_followed == 0) {
									user.is_followed = 1;
									followBtn.setText("已关注");
									ToastUtil.shortShowText("关注成功");
								} else if (user.is_followed == 1){
									user.is_followed = 0;
									followBtn.setText("关注");
									ToastUtil.shortShowText("取消关注成功");
								} else if (user.is_followed == 2){
									user.is_followed = 0;
									followBtn.setText("关注");
									ToastUtil.shortShowText("取消关注成功");
								}
							}, (Throwable throwable) -> {
								ToastUtil.shortShowText(throwable.toString());
							});

					// Dismisses right away; the outcome of the request arrives afterwards as a
					// toast and a label change on the hidden popup.
					FollowMemberPopupWindow.this.dismiss();
				}
			});
			talkBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FollowMemberPopupWindow.this.dismiss();
					Intent intent = new Intent(mContext,SessionDetailActivity.class);
					intent.putExtra("user_info",nUser);
					mContext.startActivity(intent);
				}
			});
			reportBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup stays open; whatever receives ACTION_REPORT_MEMBER handles the
					// report using the identifier extra.
					context.sendBroadcast(new Intent("ACTION_REPORT_MEMBER").putExtra("identifier", nUser.user));
				}
			});
		}

		// 设置弹出窗体的View
		this.setContentView(mView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// mView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The top of pop_layout is measured in mView's coordinates, the same frame as
				// event.getY(). A release above it, for instance at y 200 with the top at 300,
				// counts as outside and dismisses the popup.
				int height = mView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including those that do
				// not dismiss.
				return true;
			}
		});

	}
}
