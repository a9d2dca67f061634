/*
 * Shows one text input whose title and hint depend on the bind type passed in the intent, and
 * prefills the stored email when the account already has one bound. On the accomplish tap it
 * checks connectivity, validates the trimmed email and sends a bind request. It closes the screen
 * when the response arrives on the main thread, or shows a toast on error. Views are filled by the
 * injector called in onCreate, so they are usable only after that call.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NBindEmail;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

public class BindEmailActivity extends Activity {

    /**
     * Intent extra key read in onCreate; its value selects BIND_PHONE or BIND_EMAIL.
     */
    public static final String BIND_TYPE = "bind_type";

    public static final int BIND_PHONE = 0;

    public static final int BIND_EMAIL = 1;

    /**
     * onCreate overwrites this from the intent, falling back to email when the extra is absent.
     */
    private int mBindType = BIND_EMAIL;

    public static final int REQUEST_CODE_SMS_VERIFY = 0;
    
    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;

    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;

    @InjectView(R.id.password_input)
    protected EditText mUserInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        ButterKnife.inject(this);

        // A value other than 0 or 1 matches neither branch, so the title and hint stay as the
        // layout defines them.
        mBindType = getIntent().getIntExtra(BIND_TYPE, BIND_EMAIL);
        if (mBindType == BIND_EMAIL) {

            // The null check covers an account whose bind status is not loaded. Only is_email_bind
            // equal to 1 counts as bound; then the existing email is prefilled and the title
            // offers a change instead of a first binding.
            if (KinkApplication.ACCOUNT.bindStatus != null && KinkApplication
                                                                      .ACCOUNT.bindStatus.is_email_bind == 1) {
                mUserInput.setText(KinkApplication.ACCOUNT.bindStatus.email);
                mTopBarTitle.setText("更改邮箱");
            } else {
                mTopBarTitle.setText("绑定邮箱");
            }

            mUserInput.setHint("请输入邮箱");
            
        } else if (mBindType == BIND_PHONE) {

            mTopBarTitle.setText("绑定手机");
            mUserInput.setHint("请输入手机号");

        }

    }

    @OnClick(R.id.top_bar_left_image)
    protected void onBackPress() {
        finish();
    }

    @OnClick(R.id.accomplish)
    protected void onAccomplishClick() {
        // Returns before any request when offline, showing the no-network toast.
        if (!NetUtils.isNetworkAvalible(KinkApplication.context)) {
            ToastUtil.showNoNetTip();
            return;
        }

        if (mBindType == BIND_EMAIL) {
            String email = mUserInput.getText().toString().trim();
            // Validation is local; only an address that passes reaches the network.
            if (Util.isEmailValid(email)) {
                NetRequest.APIInstance.bindEmail(new NBindEmail(email))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(nBindStatus -> {
                                    // Success just closes the screen.
                                    finish();
                                },
                                throwable -> {
                                    // The error is cast to RetrofitError and turned into a message
                                    // text by NErrorMessArr.handleError.
                                    ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                                });
            } else {
                ToastUtil.shortShowText("请输入有效地邮箱");
            }

        } else if (mBindType == BIND_PHONE) {

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
