/*
 * Lets the user bind or change a phone number in two steps. A send-code tap validates the number,
 * requests an SMS code and starts a 60-second countdown on the button. An accomplish tap sends the
 * number with the typed code; on success the returned bind status replaces the one on the shared
 * account, is saved, and the screen closes three seconds later. Both requests deliver results on
 * the main thread, and errors become toasts through NErrorMessArr.handleError.
 */
package com.fenverex.www.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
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
import com.fenverex.www.model.NBSMSVerifyInfo;
import com.fenverex.www.model.NBindPhone;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

public class BindPhoneActivity extends AppCompatActivity {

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
     * Holds the running countdown so a new one can cancel it; null until the first code request.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.inject(this);
        // Prefills the current number and shows the change title only when bind status is loaded
        // and is_phone_bind equals 1. Otherwise the field starts empty under the bind title.
        if (KinkApplication.ACCOUNT.bindStatus != null &&
                    KinkApplication.ACCOUNT.bindStatus.is_phone_bind == 1) {
            mEtPhoneInput.setText(KinkApplication.ACCOUNT.bindStatus.phone);
            mTopBarTitle.setText("更改手机号");
        } else {
            mTopBarTitle.setText("绑定手机号");
        }

        mEtPhoneInput.setHint("输入手机号");

        // Same label that onFinish restores, so the button reads alike before the first request
        // and after each countdown.
        mBtnSendSmsCode.setText("发送验证码");

    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        finish();
    }

    @OnClick(R.id.send_sms_code)
    protected void onSendSmsCodeClick() {
        String phone = mEtPhoneInput.getText().toString().trim();

        // An invalid number stops here, before any request or countdown.
        if (!Util.isMobileNO(phone)) {
            ToastUtil.shortShowText("请输入正确的手机号");
            return;
        }

        // The success handler is empty. The number is not kept; accomplish reads it again from the
        // field.
        NetRequest
                .APIInstance.sendSmsVerify(new NBSMSVerifyInfo(phone))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(nsmsVerifyResponse -> {

        }, throwable -> {
            ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
        });

        // Starts the countdown at once without waiting for the send result, so it also runs when
        // the request fails. A tap while counting sends again and restarts the countdown.
        generateCountDownTimer();

    }

    @OnClick(R.id.accomplish)
    protected void onAccomplishClick() {

        // Read again at this tap, so edits made after sending the code are what gets sent. Only
        // the code field is checked for emptiness here.
        String phone = mEtPhoneInput.getText().toString().trim();

        String token = mEtTokenInput.getText().toString().trim();
        if (TextUtils.isEmpty(token)) {
            ToastUtil.shortShowText("请输入验证码");
            return;
        }
        NetRequest.APIInstance.bindPhone(new NBindPhone(phone, token))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        nBindStatus -> {
                            // Replaces the shared account's bind status with the server response
                            // and persists it, so later screens, and this screen's prefill, see
                            // the new number.
                            KinkApplication.ACCOUNT.bindStatus = nBindStatus;
                            KinkApplication.ACCOUNT.save();
                            ToastUtil.shortShowText("下次可以用" + phone + "登录了");

                            // postDelayed on a view runs the close 3000 ms later on the main
                            // thread, keeping the screen up while the toast shows.
                            mTopBarLeftIcon.postDelayed(() -> finish(), 3000);
                        },
                        throwable -> {
                            ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                        }
                );

    }

    /**
     * Starts a new 60 s timer. An earlier timer is cancelled first, so only one timer updates
     * the button.
     */
    private void generateCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mBtnSendSmsCode.setBackgroundResource(R.drawable.bg_count_down_btn);
        // 60 000 ms total with 1000 ms ticks. The label truncates: with 59 998 ms left, 59998 /
        // 1000 gives 59, shown as 59秒.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnSendSmsCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // After the full 60 s, restores the send label and the original background.
                mBtnSendSmsCode.setText("发送验证码");
                mBtnSendSmsCode.setBackgroundResource(R.drawable.bg_coupon_detail_btn);
            }
        };

        mCountDownTimer.start();
    }

}
