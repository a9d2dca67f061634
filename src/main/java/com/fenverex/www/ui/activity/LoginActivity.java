/*
 * Login screen offering password sign-in by phone or email and social sign-in through QQ, WeChat
 * and Sina Weibo via the Umeng share API. Password sign-in checks length, picks the phone or email
 * endpoint, stores the account in KinkApplication.ACCOUNT, posts a user-update event and then
 * starts the live-video context through StartLiveContext, init and startContext. Social sign-in
 * authorizes with the platform, turns its id into a site username, tries an email login with it
 * and on failure registers it, uploads the device IMEI and opens PerfectingInfoActivity with the
 * platform profile. A background thread rotates the logo every two seconds until onDestroy clears
 * isScrolling.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.config.SPConstants;
import com.fenverex.www.event.MainActivityEvent;
import com.fenverex.www.model.NAccount;
import com.fenverex.www.model.NBEmailLogin;
import com.fenverex.www.model.NDeviceImei;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NPhoneLoginInfo;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.SPUtil;
import com.fenverex.www.util.ShareUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.stickercamera.base.ActivityHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

public class LoginActivity extends Activity implements View.OnClickListener{
	@InjectView(R.id.username_login_page)
	protected EditText mUsername;
	@InjectView(R.id.password_login_page)
	protected EditText mPassword;
	@InjectView(R.id.vp_Logo1)
	protected ImageView Logo;
	@InjectView(R.id.ll_container)
	protected LinearLayout ll_container;
	@InjectView(R.id.qq_login_button_login_page)
	protected Button qq_login_button;
	@InjectView(R.id.weixin_login_button_login_page)
	protected Button weixin_login_button;
	@InjectView(R.id.weibo_login_button_login_page)
	protected Button weibo_login_button;
	@InjectView(R.id.ll_otherLoginStyle)
	protected LinearLayout OtherLoginStyle;
	@InjectView(R.id.scrollview)
	protected ScrollView scrollview;
    @InjectView(R.id.register_login_page)
    protected TextView registerBtn;

	/**
	 * Inclusive bounds on the trimmed password: 4 to 16 characters pass, 3 or 17 are rejected with
	 * a toast.
	 */
	private int mMaxPassLength = 16;
	private int mMinPassLength = 4;
	/**
	 * Keeps the logo thread looping; the thread sets it true on start and onDestroy sets it false
	 * to end the loop.
	 */
	private boolean isScrolling = false;
	/**
	 * Advanced after each logo shown and taken modulo the image count, so with six images the
	 * sequence runs 0 to 5 and wraps to 0.
	 */
	private int currentIndex = 0;
	/**
	 * Request codes that onActivityResult matches to decide which screen returned.
	 */
	public static final int START_FORGET_PASS_ACTIVITY = 0;
	public static final int REQUEST_CODE_SMS_VERIFY = 1;
	private ActivityHelper mActivityHelper;
	/**
	 * True only while a WeChat authorization is pending, so onResume dismisses the progress dialog
	 * shown by onClick; onComplete resets it.
	 */
	private boolean IsWX = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Injection must follow setContentView, because the injector requires every bound view to
		// already exist.
		ButterKnife.inject(this);
		mActivityHelper = new ActivityHelper(this);
		// The social buttons are routed through this class's onClick rather than @OnClick methods.
		qq_login_button.setOnClickListener(this);
		weibo_login_button.setOnClickListener(this);
		weixin_login_button.setOnClickListener(this);
		// initData must run before the next line, which indexes imageResArrs.
		initData();
		initViewPagerHeight();
		// Shows the first logo at once and leaves currentIndex at 1, so the thread's first swap,
		// two seconds later, shows the second.
		Logo.setImageResource(imageResArrs[currentIndex++ % imageResArrs.length]);
		// Sleeping happens off the main thread, and each image change is posted through
		// runOnUiThread because views may only be touched on the UI thread.
		new Thread() {
			public void run() {
				isScrolling = true;
				while (isScrolling) {
					SystemClock.sleep(2000);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Logo.setImageResource(imageResArrs[currentIndex++ % imageResArrs.length]);
						}
					});
				}
			};
		}.start();
	}
	@OnClick(R.id.cancel_login_page)
	protected void CancelLogin(){//取消登录
		finish();
	}
	private void initViewPagerHeight() {
		ViewGroup.LayoutParams params = ll_container.getLayoutParams();
		// Example: with SCREEN_WIDTH 1080 the container height becomes 1080 * 85 / 100 = 918 px;
		// the params are changed in place during onCreate, before the first layout pass.
		params.height = (KinkApplication.SCREEN_WIDTH * 85) / 100;
	}

	private int[] imageResArrs;
	private void initData() {
		arrayList = new ArrayList<>();
		imageResArrs = new int[] { R.drawable.logo1,
                R.drawable.logo2, R.drawable.logo3, R.drawable.logo4,
                R.drawable.logo5, R.drawable.logo6 };

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Dismisses the progress dialog only while a WeChat authorization is pending.
		if(IsWX)
		{
			mActivityHelper.dismissProgressDialog();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isScrolling = false;
	}
	@OnClick(R.id.forget_password_login_page)
	protected void onForgetPassword() {
		String userName = mUsername.getText().toString().trim();
		Intent intent = new Intent(this, ForgetPasswordActivity.class);
		// The trimmed username is passed along; a RESULT_OK from that screen closes this one in
		// onActivityResult.
		intent.putExtra("user_name", userName);
		startActivityForResult(intent, START_FORGET_PASS_ACTIVITY);
	}
	@OnClick(R.id.register_login_page)
	protected void onRegister() {
		Intent intent=new Intent();
		intent.setClass(this,RegisterActivity.class);
		startActivity(intent);
		// This screen closes, so RegisterActivity replaces it instead of sitting above it.
		finish();
	}
	@OnClick(R.id.ll_login_other)
	protected void OtherLogin() {
		int Scr = OtherLoginStyle.getVisibility();
		// Toggles only between GONE and VISIBLE; an INVISIBLE panel is left unchanged.
		if (Scr == View.GONE) {
			OtherLoginStyle.setVisibility(View.VISIBLE);
			// The scroll is posted so it runs after layout has measured the newly visible panel,
			// letting fullScroll reach its real bottom.
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					scrollview.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}else if (Scr == View.VISIBLE) {
			OtherLoginStyle.setVisibility(View.GONE);
		}
	}
	//登录
	@OnClick(R.id.login_button_login_page)
	protected void login() {
        if (!NetUtils.isNetworkAvalible(KinkApplication.context)) {
            ToastUtil.showNoNetTip();
            return;
        }

        final String userName = mUsername.getText().toString().trim();
        final String password = mPassword.getText().toString().trim();

        // Length is checked before the username type, so a too-short password is reported even
        // when the username is neither a phone nor an email.
        if (password.length() < mMinPassLength) {
            ToastUtil.shortShowText("密码至少需要" + mMinPassLength + "位");
        } else if (password.length() > mMaxPassLength) {
            ToastUtil.shortShowText("密码至多" + mMaxPassLength + "位");
        } else if (Util.isMobileNO(userName)) {
            NPhoneLoginInfo info = new NPhoneLoginInfo(userName, password);
            NetRequest.APIInstance.loginWithPhone(info).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(nAccount -> {
		                    // The account is stored before the event is posted and before
		                    // StartLiveContext, which reloads it through NAccount.load.
		                    KinkApplication.ACCOUNT.init(nAccount);
		                    Util.registerPush();
                            EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_USER_UPDATE));
                            KinkApplication.isSocial=false;
                            StartLiveContext();
                            finish();
                        },
                            throwable -> {
                                // The error is cast to RetrofitError and turned into a message by
                                // NErrorMessArr.handleError.
                                String error = NErrorMessArr.handleError((RetrofitError) throwable);
                                // A message containing "账号已注销" (account cancelled) sends the phone
                                // and password to SmsVerifyActivity with verify_source 0; its
                                // RESULT_OK clears REGISTERING_PHONE and closes this screen.
                                if (!TextUtils.isEmpty(error) && error.contains("账号已注销")) {
                                    Intent intent = new Intent(this, SmsVerifyActivity.class);
                                    intent.putExtra("verify_source", 0);
                                    intent.putExtra("phone_number", userName);
                                    intent.putExtra("password", password);
                                    startActivityForResult(intent, REQUEST_CODE_SMS_VERIFY);
                                } else
                                    ToastUtil.shortShowText(error);
                            });
		} else if (Util.isEmailValid(userName)) {
            // Unlike the phone path, the email path does not call Util.registerPush.
            NBEmailLogin loginModel = new NBEmailLogin(userName, password);
            NetRequest.APIInstance.loginWithEmail(loginModel).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            nAccount -> {
                                KinkApplication.ACCOUNT.init(nAccount);
                                EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_USER_UPDATE));
                                StartLiveContext();
                                finish();
                                KinkApplication.isSocial=false;
                            },
                            throwable -> {
                                ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                            }
                    );
		} else {
			ToastUtil.shortShowText(R.string.error_username_input_tip);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each request code closes this screen only on RESULT_OK; everything else falls through to
		// the share API.
		if(resultCode == Activity.RESULT_OK && requestCode == START_FORGET_PASS_ACTIVITY){//忘记密码
			finish();
		} else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SMS_VERIFY) {
			SPUtil.delete(SPConstants.REGISTERING_PHONE);
			finish();
		} else {
			// mShareAPI stays null until the first social login initializes it; when set, results
			// are forwarded so the authorization begun by doOauthVerify can complete.
			if (ShareUtil.mShareAPI != null){
				ShareUtil. mShareAPI.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	private ArrayList<ImageView> arrayList;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixin_login_button_login_page://微信
			// Each social button shows the progress dialog first; the callbacks in login(plat,
			// context) and the methods after it are responsible for dismissing it.
			mActivityHelper.showProgressDialog("正在登录。。。");
			IsWX = true;
			login(SHARE_MEDIA.WEIXIN, this);
			break;
		case R.id.qq_login_button_login_page://QQ
			mActivityHelper.showProgressDialog("正在登录。。。");
			IsWX = false;
			login(SHARE_MEDIA.QQ, this);
			break;
		case R.id.weibo_login_button_login_page://新浪微博
			mActivityHelper.showProgressDialog("正在登录。。。");
			IsWX = false;
			login(SHARE_MEDIA.SINA, this);
			break;
		}

	}

	/**
	 * Starts social sign-in; umengShareInit1 runs first because the next call uses
	 * ShareUtil.mShareAPI.
	 */
	public void login(SHARE_MEDIA plat, Context context) {
		Log.e("Tag", "登录1");
		ShareUtil.umengShareInit1(context);
		Log.e("Tag", "登录2");
		ShareUtil.mShareAPI.doOauthVerify(LoginActivity.this, plat, new UMAuthListener() {

			@Override
			public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
				IsWX = false;
				String id_uid = map.get("uid");
				// WeChat returns its id under openid; QQ and Sina use uid.
				if (plat == SHARE_MEDIA.WEIXIN) {
					id_uid = map.get("openid");
				}
				if (!TextUtils.isEmpty(id_uid)) {
					// 由第三方uid生成本站账号
					String userName = "";
					String password = "SOCIAL_LOGIN_PASSWORD_PLACEHOLDER";
					if (plat == SHARE_MEDIA.SINA) {
						// The site username is Util.getString(id_uid, 6) plus a platform-specific
						// email-style suffix, so the same platform id always yields the same
						// username.
						userName = Util.getString(id_uid, 6)+"@sina-login.example";
					} else if (plat == SHARE_MEDIA.WEIXIN) {
						userName = Util.getString(id_uid, 6)+"@wx-login.example";
					} else if (plat == SHARE_MEDIA.QQ) {
						userName = Util.getString(id_uid, 6)+"@qq-login.example";
					}
					// The password is the fixed constant above, so the email login in isRegedUser
					// succeeds for an account this screen registered earlier.
					isRegedUser(userName, password, plat, context);
				} else {
					// Without an id there is nothing to log in with, so the dialog is closed and a
					// failure toast is shown.
					mActivityHelper.dismissProgressDialog();
					Toast.makeText(context, "授权失败",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
				mActivityHelper.dismissProgressDialog();
				Toast.makeText(context, "授权失败...",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media, int i) {
				mActivityHelper.dismissProgressDialog();
			}


		});// 获取uid
	}

	// 判断用户是否存在
	private void isRegedUser(final String userName, final String passWord, final SHARE_MEDIA plat, final Context context) {
		// Uses an email login as the existence test: success means the account exists; any
		// failure, whatever its cause, is handled as not registered and goes to Reg.
		Log.e("Tag", "判断是否是已注册用户");
		NBEmailLogin loginModel = new NBEmailLogin(userName,passWord);
		NetRequest.APIInstance.loginWithEmail(loginModel).observeOn(AndroidSchedulers.mainThread())
				.subscribe(nAccount -> {
					finish();
					mActivityHelper.dismissProgressDialog();
					KinkApplication.ACCOUNT.init(nAccount);
					EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_USER_UPDATE));
					ShareUtil.plat = plat;
					// isSocial marks the session as social, while the password paths set it false.
					KinkApplication.isSocial=true;
					ToastUtil.shortShowText("登录成功！");
				}, throwable -> {
					//登录失败 执行注册
					Reg(userName,passWord,plat,context);
				});

	}
	//注册
	private void Reg(final String userName, final String passWord, final SHARE_MEDIA plat, final Context context) {
		// Registers the derived username and password; on success it stores the account, uploads
		// the IMEI, then fetches the platform profile.
		NetRequest.APIInstance.registerWithEmail(new NBEmailLogin(userName,passWord))
				.observeOn(AndroidSchedulers.mainThread()).subscribe(nAccount -> {
					KinkApplication.ACCOUNT.init(nAccount);
					// The null check guards only the IMEI upload; ACCOUNT.init already received
					// the value.
					if (nAccount != null)
						UploadDeviceImei(nAccount.user);
					ShareUtil.plat = plat;
					finish();
					getUserInfo(plat, context);
					KinkApplication.isSocial=true;
				}, throwable -> {
					mActivityHelper.dismissProgressDialog();
					ToastUtil.shortShowText("登录失败！");
					// On failure a fresh LoginActivity is started so the user can try again.
					LoginActivity.this.startActivity(new Intent(KinkApplication.context,LoginActivity.class));
				});
	}
	//上传imei
	private void UploadDeviceImei(final int uid) {
		// Reads the device id from TelephonyManager and sends it with the new uid; the result is
		// only logged and errors are ignored.
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String Imei = tm.getDeviceId();
		NDeviceImei deviceImei = new NDeviceImei();
		deviceImei.uid = uid;
		deviceImei.imei = Imei;
		deviceImei.dev_type = 2;
		NetRequest.APIInstance.UploadDeviceImei(deviceImei).observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> {
					Log.e("Tag", "上传IMEI成功");
				}, throwable -> {

				});
	}
	//获取用户信息
	private void getUserInfo(final SHARE_MEDIA plat, final Context context) {
		ShareUtil.mShareAPI.getPlatformInfo(LoginActivity.this, plat, new UMAuthListener() {
			@Override
			public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
				// Maps each platform's own profile keys onto screen_name, gender,
				// profile_image_url and description; WeChat supplies nickname, sex and headimgurl,
				// and only Sina fills description.
				if (map != null) {
					Map<String, Object> Map_Info = new HashMap<String, Object>();
					if (plat == SHARE_MEDIA.SINA) {
						Log.e("Tag", "SINA头像url:" + map.get("profile_image_url").toString());
						Map_Info.put("screen_name", map.get("screen_name").toString());
						Map_Info.put("gender", map.get("gender"));
						Map_Info.put("profile_image_url", map.get("profile_image_url").toString());
						Map_Info.put("description", map.get("description"));
					} else if (plat == SHARE_MEDIA.WEIXIN) {
						Log.e("Tag", "微信头像url:" + map.get("headimgurl").toString());
						Map_Info.put("screen_name", map.get("nickname").toString());
						Map_Info.put("gender", map.get("sex"));
						Map_Info.put("profile_image_url", map.get("headimgurl").toString());
						Map_Info.put("description", "");
					} else if (plat == SHARE_MEDIA.QQ) {
						Log.e("Tag", "QQ头像url:" + map.get("profile_image_url").toString());
						Map_Info.put("screen_name", map.get("screen_name").toString());
						Map_Info.put("gender", map.get("gender"));
						Map_Info.put("profile_image_url", map.get("profile_image_url").toString());
						Map_Info.put("description", "");
					}
					mActivityHelper.dismissProgressDialog();
					//跳转到完善资料界面
					Intent itt = new Intent(LoginActivity.this, PerfectingInfoActivity.class);
					// Map_UserInfo wraps the map so the Bundle can carry it as a Serializable
					// extra under "userinfomap".
					Map_UserInfo mInfo = new Map_UserInfo();
					mInfo.setMap(Map_Info);
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfomap", mInfo);
					itt.putExtras(bundle);
					LoginActivity.this.startActivity(itt);
					ShareUtil.plat = plat;
				} else {
					mActivityHelper.dismissProgressDialog();
					Toast.makeText(context, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

			}

			@Override
			public void onCancel(SHARE_MEDIA share_media, int i) {

			}
		});
	}

	//视频服务
	private void StartLiveContext() {
		// Loads the saved account; when its userInfo is missing the profile is fetched first
		// through getMyInfo, which then calls init, otherwise init runs at once.
		mQavsdkApplication = (KinkApplication) getApplication();
		mQavsdkControl = mQavsdkApplication.getQavsdkControl();
		NAccount account = NAccount.load();
		if (account != null && account.userInfo == null) {
			Log.e("Tag", "account不为空");
			getMyInfo();
		} else {
			init(account);
		}
	}
	private KinkApplication mQavsdkApplication;
	private QavsdkControl mQavsdkControl;
	private int mLoginErrorCode = 0;
	NLiveMember mCurrentMember;

	private void getMyInfo() {
		NetRequest.APIInstance.getUserMeInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(nUser -> {
				// The fresh profile is stored, the account reloaded, and init builds the member
				// from it; setUser then gives that member the fetched user object.
				KinkApplication.ACCOUNT.updateUserInfo(nUser);
				NAccount account = NAccount.load();
				init(account);
				mCurrentMember.setUser(nUser);
		}, throwable -> {

		});
	}
	private void init(NAccount account) {
		// Builds the local live member as a non-creator carrying the account's signature and
		// publishes it as KinkApplication.mSelfUserInfo before starting the context.
		mCurrentMember = new NLiveMember(account.userInfo, account.user);
		mCurrentMember.setIsCreater(false);
		mCurrentMember.setUsersig(account.sig);
		KinkApplication.mSelfUserInfo = mCurrentMember;
		startContext();
	}
	private void startContext() {
		boolean hasContext = mQavsdkControl.hasAVContext();
		// An existing AV context is left untouched.
		if (!hasContext) {
			String sig;
			String id = "" + mCurrentMember.getUid();
			sig = mCurrentMember.getUsersig();
			// An empty signature closes the screen without starting a context.
			if(mCurrentMember.getUsersig().equals("")){
				Log.e("Tag", "sig为空");
				finish();
			}else{
				Log.e("Tag", "开启上下文");
				// startContext returns 0 on success; any other code is kept in mLoginErrorCode and
				// shows dialog DIALOG_LOGIN_ERROR.
				mLoginErrorCode = mQavsdkControl.startContext(id, sig);
				if (mLoginErrorCode != 0){
					showDialog(DIALOG_LOGIN_ERROR);
				}
			}
		}
	}
	/**
	 * Dialog ids for Activity.showDialog.
	 */
	private static final int DIALOG_LOGIN = 0;
	private static final int DIALOG_LOGOUT = 1;
	private static final int DIALOG_LOGIN_ERROR = 2;
}
