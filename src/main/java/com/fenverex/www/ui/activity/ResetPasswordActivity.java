/*
 * Screen where the user finishes resetting a forgotten password. In onCreate, the intent's
 * FORGET_SOURCE extra picks the mode. For the phone flow it hides the email tip and leaves the
 * password input usable; for the email flow it hides the phone section and shows a tip quoting the
 * EMAIL extra. onAccomplishClick first checks the network. For phone it calls resetPass, which
 * sends the new password, updates the shared account and returns RESULT_OK; for email it returns
 * RESULT_OK at once.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NResetPass;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.ToastUtil;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

public class ResetPasswordActivity extends Activity {

    /**
     * FORGET_SOURCE carries FORGET_FROM_EMAIL or FORGET_FROM_PHONE, and EMAIL holds the address
     * shown in the email tip.
     */
    public static final String FORGET_SOURCE = "forget_source";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String SMS_CODE = "sms_code";
    public static final String EMAIL = "email";
    public static final int FORGET_FROM_EMAIL = 0;
    public static final int FORGET_FROM_PHONE = 1;

    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;   //返回按钮
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;  //标题
    @InjectView(R.id.top_bar_right_text)
    protected TextView mTopBarRightText; //完成
    @InjectView(R.id.password_input)
    protected EditText mEtPasswordInput;
    @InjectView(R.id.tips_email_tips_page)
    protected TextView mEmailTips;

    //忘记密码的来源，0 为邮箱，1为手机
    private int mForgetSource = 0;
    private String mToken = "";

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.inject(this);
        mTopBarTitle.setText("重设密码");
        mTopBarRightText.setText("完成");
        // The default is 0, so an intent without the extra is treated as the email flow.
        mForgetSource = getIntent().getIntExtra(FORGET_SOURCE,0);

        if(mForgetSource == FORGET_FROM_PHONE){
            mEmailTips.setVisibility(View.GONE);
        }else if(mForgetSource == FORGET_FROM_EMAIL){
            String email = getIntent().getStringExtra(EMAIL);
            // INVISIBLE hides the phone reset section but keeps its space in the layout.
            findViewById(R.id.phone_reset_part).setVisibility(View.INVISIBLE);
            mEmailTips.setText("已经向你的邮箱" + email + "发送重设密码的邮件.请点击邮件中得连接重设密码.");
        }
    }

    @OnClick(R.id.top_bar_left_image)
    protected void onBackPress(){
        finish();
    }

    @OnClick({R.id.top_bar_right_text, R.id.accomplish})
    protected void onAccomplishClick(){
        // The check runs before either branch, so even the email path, which sends no request, is
        // blocked while offline.
        if (!NetUtils.isNetworkAvalible(KinkApplication.context)) {
            ToastUtil.showNoNetTip();
            return;
        }

        if(mForgetSource == FORGET_FROM_PHONE){
            resetPass();
        }else if(mForgetSource == FORGET_FROM_EMAIL){
            setResult(RESULT_OK);
            finish();
        }
    }

    private void resetPass(){
        // Surrounding spaces are trimmed away, but an empty result is still sent.
        String pass = mEtPasswordInput.getText().toString().trim();
        NetRequest.APIInstance.resetPassword(new NResetPass(KinkApplication.ACCOUNT.token,pass))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nAccount -> {
                    // The returned account replaces the application-wide ACCOUNT state before the
                    // screen closes.
                    KinkApplication.ACCOUNT.init(nAccount);
                    ToastUtil.shortShowText(R.string.reset_pass_success);
                    setResult(RESULT_OK);
                    finish();
                }, throwable ->
                        ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable)));
    }

}
