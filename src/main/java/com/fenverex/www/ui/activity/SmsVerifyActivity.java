/*
 * Verifies a phone number by SMS: the number comes from the launching Intent, a code is requested
 * as soon as the screen opens, and the typed code is then sent with the number to log in. Each
 * send, on create or on resend, restarts a 60-second countdown that keeps the resend button
 * disabled. A successful login fills the global account, posts a user-update event and opens
 * either the reset-password screen or the profile-completion screen, chosen by VERIFY_SOURCE. When
 * that screen returns RESULT_OK, this activity passes RESULT_OK back and closes.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.event.MainActivityEvent;
import com.fenverex.www.model.NBPhoneSMSLogin;
import com.fenverex.www.model.NBSMSVerifyInfo;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NSMSVerifyResponse;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.ToastUtil;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

public class SmsVerifyActivity extends Activity {
    /**
     * 通过本类启动此Activity的方式有两种，需要以此来确定获取验证码之后的下一步操作
     */
    public static final String VERIFY_SOURCE = "verify_source";
    /**
     * 通过注册的途径启动此Activity，经过短信验证之后的下一步是进入登录状态，并转到完善信息Activity
     */
    public static final int VERIFY_FROM_REGISTER = 0;
    /**
     * 通过忘记密码的途径启动此Activity，经过验证无误之后进入登录状态，下一步骤是进入重置密码界面；
     * 如果重置密码界面返回的结果是RESULT_OK，直接关闭本Activity
     */
    public static final int VERIFY_FROM_FORGET_PASS = 1;
    /**
     * start ResetPasswordActivity for result
     */
    public static final int START_ACTIVITY_RESET_PASS = 0;
    /**
     * start PerfectingInfoActivity for result
     */
    public static final int START_ACTIVITY_FILL_INFO = 1;
    /**
     * Keys for Intent extras; PHONE_NUMBER and PASSWORD are read in onCreate, and PHONE_NUMBER is
     * passed on to ResetPasswordActivity.
     */
    public static final String PHONE_NUMBER = "phone_number";
    public static final String SMS_VERIFY_CODE = "sms_verify_code";
    public static final String PASSWORD = "password";

    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.top_bar_right_text)
    protected TextView mTopBarRightText;

    @InjectView(R.id.phone_number_auth_code_page)
    protected TextView phoneNumberText;
    @InjectView(R.id.code_auth_code_page)
    protected EditText verifyCode;
    @InjectView(R.id.re_send_code_auth_code_page)
    protected Button reSendCodeButton;

    /**
     * Only one timer is kept; generateCountDownTimer cancels the old one before replacing it, so
     * two countdowns never write to the button at once.
     */
    private CountDownTimer mCountDownTimer;

    private String phoneNumber;
    private int mVerifySource = VERIFY_FROM_FORGET_PASS;
    private String passWord;
    /**
     * Latest reply to sendSmsVerify, assigned on the main thread when a send succeeds.
     */
    private NSMSVerifyResponse mNSMSVerifyResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_code);
        ButterKnife.inject(this);
        // With no VERIFY_SOURCE extra the forget-password flow is used; a value other than 0 or 1
        // matches neither branch in onAccomplishClick, so pressing continue then does nothing.
        mVerifySource = getIntent().getIntExtra(VERIFY_SOURCE, VERIFY_FROM_FORGET_PASS);
        phoneNumber = getIntent().getStringExtra(PHONE_NUMBER);
        passWord = getIntent().getStringExtra(PASSWORD);

        // top bar
        mTopBarTitle.setText("验证手机号");
        mTopBarRightText.setText("继续");

        phoneNumberText.setText(phoneNumber);
        // The code is requested as soon as the screen opens; errors are swallowed, so the
        // countdown below starts even if sending failed.
        NetRequest.APIInstance.sendSmsVerify(new NBSMSVerifyInfo(phoneNumber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nSMSVerifyResponse -> {
                    mNSMSVerifyResponse = nSMSVerifyResponse;
                }, (throwable) -> {
                });
        generateCountDownTimer();
    }

    @OnClick(R.id.top_bar_left_image)
    protected void onBackPress() {
        finish();
    }

    @OnClick(R.id.top_bar_right_text)
    protected void onAccomplishClick() {
        // Trimming makes whitespace-only input count as empty, so it gets the empty-code toast
        // instead of a request.
        String tempCodeStr = verifyCode.getText().toString().trim();
        if (!TextUtils.isEmpty(tempCodeStr)) {
            // Connectivity is checked before either login call, so no request is made while
            // offline.
            if (!NetUtils.isNetworkAvalible(KinkApplication.context)) {
                ToastUtil.shortShowText("网络已断开，请稍后再试！");
            } else if (mVerifySource == VERIFY_FROM_FORGET_PASS) {
                NetRequest.APIInstance.loginWithSmsVerify(new NBPhoneSMSLogin(phoneNumber, tempCodeStr))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(nAccount -> {
                            // 初始化全局Account
                            KinkApplication.ACCOUNT.init(nAccount);
                            EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_USER_UPDATE));
                            Intent intentRegisterSuccess = new Intent(SmsVerifyActivity.this, ResetPasswordActivity.class);
                            // The reset screen receives forget_source 1, the code just entered and
                            // the phone number.
                            intentRegisterSuccess.putExtra("forget_source", 1);
                            intentRegisterSuccess.putExtra("sms_code", tempCodeStr);
                            intentRegisterSuccess.putExtra(PHONE_NUMBER, phoneNumber);
                            startActivityForResult(intentRegisterSuccess, START_ACTIVITY_RESET_PASS);
                            // cancel does not call onFinish, so it is called directly to re-enable
                            // the resend button and restore its text and background at once rather
                            // than after the remaining seconds.
                            mCountDownTimer.cancel();
                            mCountDownTimer.onFinish();
                        }, (throwable) -> {
                            // On failure the countdown also ends early, so the user can request a
                            // new code right away; the error is shown through NErrorMessArr.
                            mCountDownTimer.cancel();
                            mCountDownTimer.onFinish();
                            RetrofitError error = (RetrofitError) throwable;
                            ToastUtil.shortShowText(NErrorMessArr.handleError(error));
                        });
            } else if (mVerifySource == VERIFY_FROM_REGISTER) {
                NetRequest.APIInstance.loginWithSmsVerify(new NBPhoneSMSLogin(phoneNumber, tempCodeStr))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((nAccount) -> {
                            // 初始化全局Account
                            KinkApplication.ACCOUNT.init(nAccount);
                            EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_USER_UPDATE));
                            // No extras are passed; the result comes back under
                            // START_ACTIVITY_FILL_INFO.
                            startActivityForResult(new Intent(SmsVerifyActivity.this, PerfectingInfoActivity.class), START_ACTIVITY_FILL_INFO);

                            mCountDownTimer.cancel();
                            mCountDownTimer.onFinish();
                        }, (throwable) -> {
                            mCountDownTimer.cancel();
                            mCountDownTimer.onFinish();
                            ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                        });
            }
        } else {
            ToastUtil.shortShowText("验证码不能为空");
        }
    }

    // 重置密码或完善资料成功后，返回RESULT_OK并关闭此Activity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from one of the two screens opened here closes this activity; a cancelled
        // reset or profile step leaves the user on this screen, already logged in.
        if (resultCode == RESULT_OK && requestCode == START_ACTIVITY_RESET_PASS) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == START_ACTIVITY_FILL_INFO) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R.id.re_send_code_auth_code_page)
    protected void onResendClick() {
        // Sends a fresh code to the same number and restarts the countdown; as in onCreate, send
        // errors are ignored.
        NetRequest.APIInstance.sendSmsVerify(new NBSMSVerifyInfo(phoneNumber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((nSMSVerifyResponse) -> {
                    mNSMSVerifyResponse = nSMSVerifyResponse;
                }, (throwable) -> {
                });
        generateCountDownTimer();
    }

    private void generateCountDownTimer() {
        // 设置倒计时
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        reSendCodeButton.setBackgroundResource(R.drawable.bg_count_down_btn);
        reSendCodeButton.setEnabled(false);
        // 60000 ms in total with a tick every 1000 ms; integer division truncates, so 59400 ms
        // remaining shows as "59秒".
        mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                reSendCodeButton.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Runs when the minute runs out, or when it is called directly after a login
                // attempt, making the button usable again.
                reSendCodeButton.setText("重新发送验证码");
                reSendCodeButton.setBackgroundResource(R.drawable.bg_coupon_detail_btn);
                reSendCodeButton.setEnabled(true);
            }
        };
        mCountDownTimer.start();
    }
}
