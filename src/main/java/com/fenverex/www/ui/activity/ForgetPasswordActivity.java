/*
 * Asks for a password reset using a phone number or an e-mail address. onCreate fills the input
 * from the intent extra, or from the account's bound phone or e-mail. onResetClick checks the
 * network, then picks a path from the trimmed input. A phone number requests an SMS code and opens
 * SmsVerifyActivity; an e-mail calls findPassword and opens ResetPasswordActivity.
 * onActivityResult closes this screen when either child returns RESULT_OK.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NBCheckExist;
import com.fenverex.www.model.NBForgetEmailPass;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

public class ForgetPasswordActivity extends Activity {
    /**
     * Request codes for the two child screens; onActivityResult uses them to tell which flow
     * finished.
     */
    public static final int START_SMS_VERIFY_ACTIVITY = 0;
    public static final int START_RESET_PASS_ACTIVITY = 1;
    @InjectView(R.id.username_forget_password_page)
    protected EditText mEtUsername;

    /**
     * Holds the name last read from the input; the success callbacks read it when they build the
     * next intent.
     */
    private String mUserName = "";
    private CountDownTimer mCountDownTimer;

    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;

    public static final String USER_NAME = "user_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.inject(this);
        mTopBarLeftIcon.setImageResource(R.drawable.selector_cross_btn);
        mTopBarTitle.setText("忘记密码");
        // getStringExtra gives null when no name was passed; the isEmpty check below treats null
        // like an empty string.
        mUserName = getIntent().getStringExtra(USER_NAME);
        // Prefill with the bound phone number or e-mail when no user name was passed in
        if (TextUtils.isEmpty(mUserName) && KinkApplication.ACCOUNT.bindStatus != null) {
            // The phone is checked before the e-mail, so an account with both bound prefills the
            // phone.
            if (KinkApplication.ACCOUNT.bindStatus.is_phone_bind == 1) {
                mUserName = KinkApplication.ACCOUNT.bindStatus.phone;
            } else if (KinkApplication.ACCOUNT.bindStatus.is_email_bind == 1) {
                mUserName = KinkApplication.ACCOUNT.bindStatus.email;
            }
        }
        // If nothing matched, the field shows whatever mUserName holds, which may be the empty or
        // null extra.
        mEtUsername.setText(mUserName);
    }

    @OnClick(R.id.top_bar_left_image)
    protected void onBackPress() {
        finish();
    }

    @OnClick(R.id.reset_password_forget_password_page)
    protected void onResetClick() {
        // Without a network, only a tip is shown and no request is sent.
        if (!NetUtils.isNetworkAvalible(KinkApplication.context)) {
            ToastUtil.showNoNetTip();
            return;
        }
        // The field is read again on every click, so edits to the prefilled value take effect.
        mUserName = mEtUsername.getText().toString().trim();
        // The phone check runs first; the e-mail check only runs when the input is not a mobile
        // number.
        if (Util.isMobileNO(mUserName)) {
            // The request is made with the "forget" purpose. The result is moved to the main
            // thread because the callbacks start activities and show toasts.
            NetRequest.APIInstance.sendSmsVerify(new NBCheckExist(mUserName, "forget")).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(nsmsVerifyResponse -> {
                        Intent intent = new Intent(ForgetPasswordActivity.this, SmsVerifyActivity.class);
                        intent.putExtra("phone_number", mUserName);
                        startActivityForResult(intent, START_SMS_VERIFY_ACTIVITY);
                    }, throwable -> {
                        ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                    });
        } else if (Util.isEmailValid(mUserName)) {
            NetRequest.APIInstance.findPassword(new NBForgetEmailPass(mUserName))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                        intent.putExtra("email", mUserName);
                        // Sent with the e-mail so ResetPasswordActivity gets a source value of 0
                        // for this flow.
                        intent.putExtra("forget_source", 0);
                        startActivityForResult(intent, START_RESET_PASS_ACTIVITY);
                    }, throwable -> {
                        ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                    });
        } else {
            // Input that is neither a phone number nor an e-mail only shows a hint.
            ToastUtil.shortShowText(R.string.error_username_input_tip);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the SMS flow passes RESULT_OK back to this screen's caller. The e-mail flow below
        // closes without setting a result.
        if (resultCode == RESULT_OK && requestCode == START_SMS_VERIFY_ACTIVITY) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == START_RESET_PASS_ACTIVITY) {
            finish();
        }
    }
}
