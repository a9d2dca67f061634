/*
 * Lets the user turn all push notifications on or off and turn live pushes on or off for each
 * followed user. The global switch stores its state in KinkApplication.RECEIVE_PUSH and in SPUtil,
 * shows or hides the list, and registers or unregisters push. The adapter pages through followed
 * users via getMoreData. Each row's click sends a toggle request, and the reply updates that user
 * and redraws the list.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.config.SPConstants;
import com.fenverex.www.model.NBSwitchPush;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.util.SPUtil;
import com.fenverex.www.util.Util;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PushManageActivity extends Activity implements BaseListViewAdapter.OnGetMoreDataListener
{

	private Adapter mAdapter;

	@InjectView(R.id.top_bar_title)
	protected TextView mTopBarTitle;
	@InjectView(R.id.all_switch)
	protected SwitchCompat mAllSwitch;
	@InjectView(R.id.tip)
	protected TextView mTip;
	@InjectView(R.id.list_view)
	protected PullToRefreshListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_manage);

		// Must come before any use of the fields below, which stay null until injection.
		ButterKnife.inject(this);

		mTopBarTitle.setText("推送通知");
        mAdapter = new Adapter(this, mListView.getInnerListView());
        mListView.setAdapter(mAdapter);

		// Runs last because, if this flips the switch, the bound listener calls onAllSwitchClick,
		// which needs mAdapter already built.
		mAllSwitch.setChecked(KinkApplication.RECEIVE_PUSH);
	}

	@OnClick(R.id.top_bar_back)
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@OnCheckedChanged(R.id.all_switch)
	protected void onAllSwitchClick(CompoundButton button, boolean on)
	{
		// The static flag and the stored preference are written together, so the in-memory and
		// persisted states agree.
		KinkApplication.RECEIVE_PUSH = on;
		SPUtil.put(SPConstants.WHETHER_RECEIVE_PUSH, on);
		if (on)
		{
			mTip.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
			// Each time the switch turns on, the list reloads from its first page.
			mAdapter.getInitialData();
			Util.registerPush();
		}
		else
		{
			mTip.setVisibility(View.INVISIBLE);
			mListView.setVisibility(View.INVISIBLE);
			Util.unRegisterPush();
		}
	}

	/**
	 * Appends the next page of followed users for the given cursor. On error paging ends, so
	 * the adapter is not left waiting.
	 */
	@Override
	public void getMoreData(final BaseListViewAdapter target, String next)
	{
		NetRequest.
				APIInstance.
				getFollowMore(KinkApplication.ACCOUNT.user, next).
				observeOn(AndroidSchedulers.mainThread()).
				subscribe(new Subscriber<NObjectList<NUser>>()
				{
					@Override
					public void onCompleted()
					{

					}

					@Override
					public void onError(Throwable e)
					{
						target.loadDataDone(null);
					}

					@Override
					public void onNext(NObjectList<NUser> nObjectList)
					{
						// The cursor is handed over before the results are appended.
						target.loadDataDone(nObjectList.next);
						target.appendDataList(nObjectList.results);

					}
				});

	}

	class Adapter extends BaseListViewAdapter<NUser>
	{

		Adapter(Context context, AbsListView view)
		{
			super(context, view);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				convertView = mLayoutInflater.inflate(R.layout.item_push_manage, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

            // Set on every bind because a recycled holder serves different rows. onSwitchClick
            // reads it to find the user now shown.
            holder.pos = position;

			NUser oneUser = mDataList.get(position);
			Util.loadImage(oneUser.avatar_url, holder.avatar);
			holder.userName.setText(oneUser.name);
			// The switch shows live_push_switch: a true flag shows it checked.
			holder.switchBtn.setChecked(oneUser.live_push_switch);

			return convertView;
		}

		class ViewHolder
		{

			@InjectView(R.id.avatar)
			ImageView avatar;
			@InjectView(R.id.user_name)
			TextView userName;
			@InjectView(R.id.switch_btn)
			SwitchCompat switchBtn;

			int pos;

			ViewHolder(View view)
			{
				ButterKnife.inject(this, view);
			}

			@OnClick(R.id.switch_btn_section)
			protected void onSwitchClick()
			{
				// Asks for the opposite of the current flag: true sends 0 and false sends 1. The
				// item itself changes only when the reply reaches onNext.
				final NUser item = mDataList.get(pos);

				NetRequest.
						APIInstance.
						switchPushOfUser(new NBSwitchPush(KinkApplication.ACCOUNT.user, item.user, item.live_push_switch ? 0 : 1)).
						observeOn(AndroidSchedulers.mainThread()).
						subscribe(new Subscriber<NBSwitchPush>()
						{
							@Override
							public void onCompleted()
							{

							}

							@Override
							public void onError(Throwable e)
							{

							}

							@Override
							public void onNext(NBSwitchPush nbSwitchPush)
							{
								// Maps the reply back to a boolean, where 0 gives false and any
								// other value gives true. notifyDataSetChanged then redraws each
								// switch from its item.
								if(nbSwitchPush.live_push_switch == 0)
									item.live_push_switch = false;
								else
									item.live_push_switch = true;
								notifyDataSetChanged();
							}
						});
			}
		}
	}

}
