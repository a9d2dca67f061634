/*
 * Collects a recipient's name, phone number, address and optional remark, and submits them with
 * the coupon id from the launching intent to the exchange request. Text watchers on the first
 * three fields re-run showAccomplish after each edit, which shows the top bar's completion text
 * only when every rule passes. Focus listeners validate a field as it loses focus and send focus
 * back to the earliest empty field. onAccomplishClick re-runs the three validators before sending,
 * and on success posts a user-update event and closes.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.event.MainActivityEvent;
import com.fenverex.www.model.NAddressInfo;
import com.fenverex.www.model.NAddressInfoWithoutRemark;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class AddressPageActivity extends Activity {

    public static final String EXCHANGE_ID = "exchange_id";
    public static final String COUPON_ID = "coupon_id";
    /**
     * Coupon id read from the intent extra; it is -1 when the caller supplied none, and that value
     * is still sent on submit.
     */
    private int mCouponID;

    /**
     * The bound fields are protected rather than private because the injector in this package
     * assigns them directly.
     */
    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.top_bar_right_text)
    protected TextView mTopBarRightText;
    @InjectView(R.id.name)
    protected EditText mName;
    @InjectView(R.id.phone_number)
    protected EditText mPhoneNumber;
    @InjectView(R.id.address)
    protected EditText mAddress;
    @InjectView(R.id.remark)
    protected EditText mRemark;

    /**
     * These length bounds are measured by Util.getLength and shared by the toast validators and
     * showAccomplish, so both checks and the toast wording change together.
     */
    private int mMinNameLength = 2;
    private int mMaxNameLength = 40;
    private int mMinAddressLength = 5;
    private int mMaxAddressLength = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_page);
        ButterKnife.inject(this);
        mCouponID = getIntent().getIntExtra(AddressPageActivity.COUPON_ID, -1);
        mTopBarTitle.setText("收货信息");
        // The completion text starts hidden until showAccomplish finds all fields valid.
        mTopBarRightText.setVisibility(View.INVISIBLE);
        mTopBarRightText.setText("完成");
        // Prefills the phone only when a binding status exists and marks the phone as bound. The
        // watchers are attached after this, so the prefill does not run showAccomplish.
        if (KinkApplication.ACCOUNT.bindStatus!= null && KinkApplication.ACCOUNT.bindStatus.is_phone_bind ==1) {
            mPhoneNumber.setText(KinkApplication.ACCOUNT.bindStatus.phone);
        }

        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showAccomplish();
            }
        });
        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showAccomplish();
            }
        });
        mAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showAccomplish();
            }
        });
        // All four fields, the remark included, share one focus handler; the cast holds because
        // each listener is set on an EditText.
        mName.setOnFocusChangeListener((view, hasFocus) -> focusRightView((EditText) view, hasFocus));
        mPhoneNumber.setOnFocusChangeListener((view, hasFocus) -> focusRightView((EditText) view, hasFocus));
        mAddress.setOnFocusChangeListener((view, hasFocus) -> focusRightView((EditText) view, hasFocus));
        mRemark.setOnFocusChangeListener((view, hasFocus) -> focusRightView((EditText) view, hasFocus));
    }

    @OnClick({R.id.top_bar_back})
    public void onBackPress() {
        finish();
    }

    @OnClick(R.id.top_bar_right)
    protected void onAccomplishClick() {
        // Checks run in field order and stop at the first failure, so one tap shows at most one
        // toast. A field that is too long is also cut down here, and the user must tap again.
        if (!validName()) {
            return;
        }
        if (!validPhoneNumber()) {
            return;
        }
        if (!validAddress()) {
            return;
        }

        String name = mName.getText().toString();
        String phone = mPhoneNumber.getText().toString();
        String address = mAddress.getText().toString();
        // Only the remark is trimmed, so a remark of spaces alone counts as empty and selects the
        // payload without a remark. Name, phone and address are sent as typed.
        String remark = mRemark.getText().toString().trim();
        NAddressInfoWithoutRemark addressInfo;
        if(TextUtils.isEmpty(remark)){
            addressInfo = new NAddressInfoWithoutRemark(name,phone,address);
        } else {
            // NAddressInfo is assignable to NAddressInfoWithoutRemark, so either payload goes
            // through the same request.
            addressInfo = new NAddressInfo(name, phone, address, remark);
        }
        // Results are observed on the main thread, so the event post and finish run on the UI
        // thread. On error the screen stays open and Util.handleNetError reports the failure.
        NetRequest.APIInstance.exchangeWithAdress(mCouponID,addressInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_USER_UPDATE));
                            finish();
                },
                        (Throwable throwable) -> {
                            Util.handleNetError(AddressPageActivity.this, throwable);
                        });

    }

    // Validates a field when it loses focus; on gaining focus, moves focus to the first empty field before it.
    private void focusRightView(EditText view, boolean hasFocus) {
        // Losing focus runs the matching validator and may show a toast; the remark has no rule,
        // so leaving it does nothing.
        if (!hasFocus) {
            if (view == mName) {
                validName();
            } else if (view == mPhoneNumber) {
                validPhoneNumber();
            } else if (view == mAddress) {
                validAddress();
            }
        } else {
            // Walks name, phone, address and remark in order, stopping at the first field that is
            // empty or is the focused one. Example: name filled, phone empty, and the user taps
            // the remark. The name test passes and the phone test fails, and since the view is not
            // the phone, the phone takes focus. Tapping the phone in that same state stops at the
            // phone branch and keeps focus there.
            if (!TextUtils.isEmpty(mName.getText()) && view != mName) {
                if (!TextUtils.isEmpty(mPhoneNumber.getText()) && view != mPhoneNumber) {
                    if (!TextUtils.isEmpty(mAddress.getText()) && view != mAddress) {
                        if (!TextUtils.isEmpty(mRemark.getText()) && view != mRemark) {

                        } else if (view != mRemark) {
                            mRemark.requestFocus();
                        }
                    } else if (view != mAddress) {
                        mAddress.requestFocus();
                    }
                } else if (view != mPhoneNumber) {
                    mPhoneNumber.requestFocus();
                }
            } else if (view != mName) {
                mName.requestFocus();
            }
        }
    }

    private boolean validName() {
        boolean isValid = false;
        String name = mName.getText().toString();
        // The empty test comes before the length tests, so an empty name gets its own message
        // rather than the minimum-length one.
        int nameLength = Util.getLength(name);
        if (TextUtils.isEmpty(name)) {
            ToastUtil.shortShowTextBalckStyle(this, "收货人姓名不能为空");
        } else if (nameLength < mMinNameLength) {
            ToastUtil.shortShowTextBalckStyle(this, "收货人姓名最少" + mMinNameLength + "个字符");
        } else if (nameLength > mMaxNameLength) {
            // A name measured over 40 is replaced with Util.getString(name, 40 / 2 = 20) and the
            // cursor is moved to the end, yet false is still returned. This setText also fires the
            // watcher, so the completion text's visibility is recomputed.
            mName.setText(Util.getString(name,mMaxNameLength/2));
            mName.setSelection(mName.getText().toString().length());
            ToastUtil.shortShowTextBalckStyle(this, "收货人姓名最多" + mMaxNameLength + "个字符");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private boolean validPhoneNumber() {
        boolean valid = false;
        String phoneNumber = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.shortShowTextBalckStyle(this, "手机号码不能为空");
        } else if (!Util.isMobileNO(phoneNumber)) {
            ToastUtil.shortShowTextBalckStyle(this, "请输入正确的手机号码");
        } else {
            valid = true;
        }
        return valid;
    }

    private boolean validAddress() {
        boolean valid = false;
        String address = mAddress.getText().toString();
        int addressLength = Util.getLength(address);
        if (TextUtils.isEmpty(address)) {
            ToastUtil.shortShowTextBalckStyle(this, "收货地址不能为空");
        } else if (addressLength < mMinAddressLength) {
            ToastUtil.shortShowTextBalckStyle(this, "收货地址最少" + mMinAddressLength + "个字符");
        } else if (addressLength > mMaxAddressLength) {
            // Uses the same cut as for names: an address over 200 is replaced with
            // Util.getString(address, 100), and the check still fails.
            mAddress.setText(Util.getString(address,mMaxAddressLength/2));
            mAddress.setSelection(mAddress.getText().toString().length());
            ToastUtil.shortShowTextBalckStyle(this, "收货地址最多" + mMaxAddressLength + "个字符");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Repeats the checks of validName, validPhoneNumber and validAddress in that order, but
     * without toasts or truncation, so typing never pops up messages. A later field is read only
     * after the earlier ones pass, and the text becomes visible only when all three pass.
     */
    private void showAccomplish() {
        {
            String name = mName.getText().toString();
            int nameLength = Util.getLength(name);
            if (TextUtils.isEmpty(name)) {
                mTopBarRightText.setVisibility(View.INVISIBLE);
            } else if (nameLength < mMinNameLength) {
                mTopBarRightText.setVisibility(View.INVISIBLE);
            } else if (nameLength > mMaxNameLength) {
                mTopBarRightText.setVisibility(View.INVISIBLE);
            } else {
                String phoneNumber = mPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    mTopBarRightText.setVisibility(View.INVISIBLE);
                } else if (!Util.isMobileNO(phoneNumber)) {
                    mTopBarRightText.setVisibility(View.INVISIBLE);
                } else {
                    String address = mAddress.getText().toString();
                    int addressLength = Util.getLength(address);
                    if (TextUtils.isEmpty(address)) {
                        mTopBarRightText.setVisibility(View.INVISIBLE);
                    } else if (addressLength < mMinAddressLength) {
                        mTopBarRightText.setVisibility(View.INVISIBLE);
                    } else if (addressLength > mMaxAddressLength) {
                        mTopBarRightText.setVisibility(View.INVISIBLE);
                    } else {
                        mTopBarRightText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
