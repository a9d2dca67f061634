/*
 * Starts the AV SDK context for the saved account. If the account has no profile, it first fetches
 * one and stores it. It then builds a non-creator NLiveMember carrying the account's sig,
 * publishes it as KinkApplication.mSelfUserInfo and asks QavsdkControl to start a context unless
 * one already exists. StartLiveContext has to be the entry point, because it sets the
 * mQavsdkControl field that startContext uses.
 */
package com.fenverex.www.ui.Utils;

import android.app.Activity;
import android.util.Log;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.model.NAccount;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveContextUtil {

	private static final int DIALOG_LOGIN = 0;
	private static final int DIALOG_LOGOUT = 1;
	private static final int DIALOG_LOGIN_ERROR = 2;
	
	/**
	 * Keeps the result code of the last startContext attempt; a value other than 0 means it
	 * failed.
	 */
	private int mLoginErrorCode = 0;
	
	private KinkApplication mQavsdkApplication;
    private QavsdkControl mQavsdkControl;
	NLiveMember mCurrentMember;
	
	
	// Starts the AV context for the saved account; MainActivity calls it for a session kept from an earlier start.
	public void StartLiveContext(Activity context){
		mQavsdkApplication = (KinkApplication) context.getApplication();
		mQavsdkControl = mQavsdkApplication.getQavsdkControl();
		NAccount account = NAccount.load();
		// Fetches the profile first when the account has no user info; a null account
		// starts nothing.
		if(account!=null&&account.userInfo == null){
			Log.e("Tag", "account不为空");
			getMyInfo();
		}else if(account!=null){
			init(account);
		}
	}
	
	/**
	 * Saves the fetched profile into the account and reloads it, so init sees userInfo set. On
	 * error nothing happens, and no context is started.
	 */
	private void getMyInfo(){
		NetRequest.APIInstance.getUserMeInfo().observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<NUser>(){

			@Override
			public void call(NUser user) {
				KinkApplication.ACCOUNT.updateUserInfo(user);
				init(NAccount.load());			
				// Runs after init because init replaces mCurrentMember with a new object.
				mCurrentMember.setUser(user);
			}
			
		},new Action1<Throwable>(){

			@Override
			public void call(Throwable throwable) {
			}
			
		});
	}
	
	private void init(NAccount account){
		mCurrentMember = new NLiveMember(account.userInfo,account.user);
		// Marking the member as a non-creator is what lets LiveBroadcastReceiver act on room
		// broadcasts.
		mCurrentMember.setIsCreater(false);
		mCurrentMember.setUsersig(account.sig);
        KinkApplication.mSelfUserInfo = mCurrentMember;
		startContext();
	}
	
	private void startContext(){
		// When a context already exists the call does nothing, so repeated starts are harmless.
		if (!mQavsdkControl.hasAVContext()) {
            String id = "" + mCurrentMember.getUid();
            // An empty sig only logs a message, and no context is attempted.
            if (mCurrentMember.getUsersig().equals("")) {
            	Log.e("Tag", "sig为空");
            } else {// 开启上下文

            	Log.e("Tag", "开启上下文");
                mLoginErrorCode = mQavsdkControl.startContext(id,
                        mCurrentMember.getUsersig());
                if (mLoginErrorCode != 0) {//SDK开启上下文失败
                    ToastUtil.shortShowText("直播上下文开启失败");
                }
            }
        }

	}
}
