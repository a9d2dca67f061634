/*
 * Lets the user redeem a coupon, passed in through the intent, by confirming a phone number with
 * an SMS code. onCreate reads the coupon and pre-fills the phone when the account shows a bound
 * phone. The send button validates the number, requests a code and starts a 60-second countdown on
 * the button. The confirm button posts the phone and code with the coupon's pid; on success it
 * returns the updated coupon as the result and closes. Both requests read mNCoupon, so the intent
 * must carry a coupon under COUPON.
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
import com.fenverex.www.model.NBCoupon;
import com.fenverex.www.model.NBCouponSMSVerify;
import com.fenverex.www.model.NCoupon;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

public class ExchangeCouponActivity extends Activity {

    /**
     * Intent extra key, used both to receive the coupon and to return the redeemed one.
     */
    public static final String COUPON = "coupon";

    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;

    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;

    @InjectView(R.id.phone_input)
    protected EditText mEtPhoneInput;

    @InjectView(R.id.send_sms_code)
    protected Button mBtnSendSmsCode;

    @InjectView(R.id.token_input)
    protected EditText mEtTokenInput;

    /**
     * Only one countdown is kept; generateCountDownTimer cancels the previous one before replacing
     * it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Read from the intent in onCreate and replaced by the server's product after a successful
     * exchange; the send handler reads its title and the confirm handler its pid.
     */
    private NCoupon mNCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exchange_coupon);

        // The annotated view fields stay null until this call, so it must run before any of them
        // is touched.
        ButterKnife.inject(this);

        mNCoupon = (NCoupon) getIntent().getSerializableExtra(COUPON);

        mTopBarTitle.setText("立即兑换");

        // The phone is filled only when bindStatus exists and is_phone_bind equals 1; otherwise
        // the field starts empty and shows the hint.
        if (KinkApplication.ACCOUNT.bindStatus != null && KinkApplication.ACCOUNT.bindStatus.is_phone_bind == 1) {
            mEtPhoneInput.setText(KinkApplication.ACCOUNT.bindStatus.phone);
        }

        mEtPhoneInput.setHint("输入手机号");
        mBtnSendSmsCode.setText("发送验证码");

    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        finish();
    }

    @OnClick(R.id.send_sms_code)
    protected void onSendSmsCodeClick() {

        // Trimmed so surrounding spaces do not fail the mobile-number check.
        String phone = mEtPhoneInput.getText().toString().trim();

        if (!Util.isMobileNO(phone)) {
            ToastUtil.shortShowText("请输入正确的手机号");
            return;
        }

        if(!NetUtils.isNetworkAvalible(KinkApplication.context)) {
            ToastUtil.shortShowText("网络已断开，请稍后再试！");
            return;
        }

        // The response is ignored and errors are only shown as a toast, so the countdown below
        // starts whether or not the SMS request succeeds.
        NetRequest.APIInstance.sendSmsVerify(new NBCouponSMSVerify(phone, mNCoupon.title))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        nsmsVerifyResponse -> {

                        }, throwable -> {
                            // Only RetrofitError failures produce a message; any other throwable
                            // is dropped without feedback.
                            if (throwable instanceof RetrofitError) {
                                ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                            }
                        }
                );

        // Each tap starts a new timer; the button is not disabled here, and an earlier timer is
        // cancelled first.
        generateCountDownTimer();

    }

    @OnClick(R.id.accomplish)
    protected void onAccomplishClick() {

        // Only the code is checked for emptiness here; the phone is sent as typed, after trimming.
        String phone = mEtPhoneInput.getText().toString().trim();
        String token = mEtTokenInput.getText().toString().trim();

        if (TextUtils.isEmpty(token)) {
            ToastUtil.shortShowText("请输入验证码");
            return;
        }
        if(!NetUtils.isNetworkAvalible(KinkApplication.context)) {
            ToastUtil.shortShowText("网络已断开，请稍后再试！");
            return;
        }

        NetRequest.APIInstance.exchangeCoupon(mNCoupon.pid, new NBCoupon(phone, token))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nrCoupon -> {

                    // Keeps the server's updated coupon; the same product object is also placed in
                    // the result intent.
                    mNCoupon = nrCoupon.product;

                    ToastUtil.shortShowText("兑换成功");

                    Intent intent = new Intent();
                    intent.putExtra(COUPON, nrCoupon.product);
                    // A caller that started this screen for a result receives RESULT_OK and the
                    // updated coupon under COUPON.
                    setResult(RESULT_OK, intent);

                    finish();

                }, throwable -> {
                    ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                });

    }

    /**
     * Switches the send button to the countdown background, then counts down from 60000 ms in 1000
     * ms steps, showing whole seconds left. On finish it restores the resend text and the original
     * background.
     */
    private void generateCountDownTimer() {

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mBtnSendSmsCode.setBackgroundResource(R.drawable.bg_count_down_btn);

        mCountDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59500 ms remaining shows as 59.
                mBtnSendSmsCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mBtnSendSmsCode.setText("重发验证码");
                mBtnSendSmsCode.setBackgroundResource(R.drawable.bg_coupon_detail_btn);
            }
        };

        mCountDownTimer.start();
    }
}
