/*
 * Collects a username and a password typed twice, checks them locally, and registers by phone or
 * by email depending on the username's format. On success either path stores the returned account
 * in the application-wide account and uploads the device id for the new user id. The phone path
 * then opens an SMS verification screen for a result, while the email path opens a profile screen
 * and closes this one. onActivityResult closes this screen after the verification screen reports
 * success, deleting the stored registering-phone entry first. Views must be injected in onCreate
 * before any click handler reads them.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.config.SPConstants;
import com.fenverex.www.model.NBEmailLogin;
import com.fenverex.www.model.NDeviceImei;
import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NPhoneRegisterInfo;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.SPUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.stickercamera.base.ActivityHelper;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

public class RegisterActivity extends Activity {
    /**
     * Sent as the "verify_source" extra and compared in onActivityResult; the
     * startActivityForResult call passes the literal 0, which equals this value.
     */
    public static final int REQUEST_CODE_SMS_VERIFY = 0;

    @InjectView(R.id.username_sign_up_page) protected EditText mUsername;
    @InjectView(R.id.password_sign_up_page) protected EditText mPassword;
    @InjectView(R.id.re_password_sign_up_page) protected EditText mRePassword;
    @InjectView(R.id.top_bar_left_image) protected ImageView TopBarLeftBack;
    @InjectView(R.id.top_bar_title) protected TextView TopBarTitle;
    /**
     * Inclusive length bounds: signUp accepts passwords of 4 through 16 characters after trimming.
     */
    private int mMaxPassLength = 16;
    private int mMinPassLength = 4;

    /**
     * Activity Helper
     */
    ActivityHelper mActivityHelper;

    /**
     * Trimmed copies of the inputs taken on each signUp; the phone success callback reads userName
     * and passWord later to pass them to the verification screen.
     */
    private String userName;
    private String passWord;
    private String rePassWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.inject(this);
        TopBarTitle.setText("注册");
        mActivityHelper = new ActivityHelper(this);

        mUsername.setOnFocusChangeListener((v, hasFocus) -> {
        });
    }

    @OnClick(R.id.top_bar_back)
    protected void onBackPress() {
        finish();
    }

    /**
     * Checks run in order and stop at the first failure: a confirmation that is empty or differs,
     * a password shorter than 4, longer than 16, then no network. For example "abc" typed twice
     * passes the match check but fails the minimum, since 3 < 4. An empty password is caught by
     * the first check, because the confirmation must be non-empty and equal to it.
     */
    @OnClick(R.id.sign_up_button_sign_up_page)
    protected void signUp() {
        userName = mUsername.getText().toString().trim();
        passWord = mPassword.getText().toString().trim();
        rePassWord = mRePassword.getText().toString().trim();
        if (TextUtils.isEmpty(rePassWord) || !rePassWord.equals(passWord)) {
            Toast.makeText(getBaseContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (passWord.length() < mMinPassLength) {
            ToastUtil.shortShowText("密码至少需要" + mMinPassLength + "位");
            return;
        }
        if (passWord.length() > mMaxPassLength) {
            ToastUtil.shortShowText("密码至多" + mMaxPassLength + "位");
            return;
        }
        if (!NetUtils.isNetworkAvalible(KinkApplication.context)) {
            ToastUtil.showNoNetTip();
        } else {
            // The phone format is tried first, so a username passing both checks registers by
            // phone. Anything passing neither shows the username tip and sends no request.
            if (Util.isMobileNONew(userName)) {
                mActivityHelper.showProgressDialog("正在提交。。。");
                // Results are observed on the main thread so the callbacks can dismiss the dialog,
                // show toasts and start activities.
                NetRequest.APIInstance.registerWithPhone(new NPhoneRegisterInfo(userName, passWord)).observeOn(AndroidSchedulers.mainThread()).subscribe(nAccount -> {
                    KinkApplication.ACCOUNT.init(nAccount);
                    mActivityHelper.dismissProgressDialog();
                    // Called before navigation; its result does not gate the move to the
                    // verification screen.
                    UploadDeviceImei(nAccount.user);
                    Intent intent = new Intent(this, SmsVerifyActivity.class);
                    intent.putExtra("verify_source", REQUEST_CODE_SMS_VERIFY);
                    intent.putExtra("phone_number", userName);
                    intent.putExtra("password", passWord);
                    startActivityForResult(intent, 0);
                }, throwable -> {
                    // The phone path shows a server message only for a RetrofitError. The dialog
                    // is closed for any error type.
                    mActivityHelper.dismissProgressDialog();
                    if (throwable instanceof RetrofitError) {
                        ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                    }
                });
            } else if (Util.isEmailValid(userName)) {
                mActivityHelper.showProgressDialog("正在提交。。。");
                NetRequest.APIInstance.registerWithEmail(new NBEmailLogin(userName, passWord))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(nAccount -> {
                            KinkApplication.ACCOUNT.init(nAccount);
                            mActivityHelper.dismissProgressDialog();
                            UploadDeviceImei(nAccount.user);
                            startActivity(new Intent(this, PerfectingInfoActivity.class));
                            finish();
                        }, throwable -> {
                            // The dialog is closed for any error, but this path turns a
                            // RetrofitError into text with NErrorMess, while the phone path uses
                            // NErrorMessArr.
                            mActivityHelper.dismissProgressDialog();
                            if (throwable instanceof RetrofitError) {
                                ToastUtil.shortShowText(NErrorMess.handleError((RetrofitError) throwable));
                            }
                        });
            } else {
                ToastUtil.shortShowText(R.string.error_username_input_tip);
            }
        }
    }

    /**
     * Reads the device id from TelephonyManager and posts it with the given user id and a fixed
     * device type of 2. Success only writes a log line, and the error handler does nothing, so
     * registration continues whatever this upload's outcome.
     */
    private void UploadDeviceImei(int uid) {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);// 取出IMEI
        String Imei = tm.getDeviceId();
        NDeviceImei nDeviceImei = new NDeviceImei();
        nDeviceImei.uid = uid;
        nDeviceImei.imei = Imei;
        nDeviceImei.dev_type = 2;
        NetRequest.APIInstance.UploadDeviceImei(nDeviceImei).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            Log.e("Tag", "上传IMEI成功");
        }, throwable -> {

        });

    }

    @OnClick(R.id.agreement)
    protected void onAgreementClick() {
        startActivity(new Intent(this, AgreementActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both an OK result and the SMS request code are required; a cancelled verification leaves
        // this screen open for another attempt.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SMS_VERIFY) {
                SPUtil.delete(SPConstants.REGISTERING_PHONE);
                finish();
            }
        }
    }
}
