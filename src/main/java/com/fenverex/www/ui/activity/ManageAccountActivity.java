/*
 * Shows the account management screen. onCreate inflates the layout, binds views, sets the title
 * and requests the bind status over the network. The result is handled on the main thread: it is
 * stored in the application-wide account, saved, and decides whether the phone field shows the
 * bound number or the unbound label. The back view finishes the activity, and the phone-bind view
 * opens BindPhoneActivity.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NBindStatus;
import com.fenverex.www.net.NetRequest;

import rx.android.schedulers.AndroidSchedulers;

public class ManageAccountActivity extends Activity {

    @InjectView(R.id.top_bar_title) protected TextView mTopBarTitle;

    @InjectView(R.id.phone_number) protected TextView mPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_account);
        // Injection must follow setContentView, because the required view ids are looked up in the
        // inflated layout.
        ButterKnife.inject(this);

        mTopBarTitle.setText("账户管理");
        NetRequest.APIInstance.getBindStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((NBindStatus bindStatus) -> {
                KinkApplication.ACCOUNT.bindStatus = bindStatus;
                KinkApplication.ACCOUNT.save();

                // Only a value of 1 counts as bound; 0 or any other value shows the unbound label.
                if (bindStatus.is_phone_bind == 1) {
                    mPhoneNumber.setText(bindStatus.phone);
                } else {
                    mPhoneNumber.setText("未绑定");
                }
            }, throwable -> {
                // do nothing
        });
    }

    @Override
    @OnClick(R.id.top_bar_back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.phone_bind)
    protected void onPhoneBindClick() {
        startActivity(new Intent(ManageAccountActivity.this, BindPhoneActivity.class));
    }

}
