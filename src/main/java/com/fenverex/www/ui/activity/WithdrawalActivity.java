/*
 * Shows a withdrawal screen: onCreate reads a user and a maximum amount from the Intent, fills the
 * header with avatar and name, and shows the input form. Tapping the confirm button validates the
 * typed amount, then WithdrawalMoney formats it to two decimals and posts it with the user id and
 * a checksum through NetRequest.APIInstance. The response, observed on the main thread, swaps the
 * form for a result panel showing the amount and a success or failure text; a request error shows
 * a toast instead. A progress dialog opened on the tap is dismissed when validation fails or the
 * request completes.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.R;
import com.fenverex.www.model.NErrorMsg;
import com.fenverex.www.model.NUser;
import com.fenverex.www.model.NWithdrawalObject;
import com.fenverex.www.model.NWithdrawalResult;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.DataUtils;
import com.fenverex.www.util.HttpUtil;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.stickercamera.base.ActivityHelper;

import java.text.DecimalFormat;

import retrofit.RetrofitError;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 提现页面,显示用户信息,输入提现的钱数
 */
public class WithdrawalActivity extends Activity implements View.OnClickListener {
    /**
     * Intent extra keys read in onCreate: a float under MAX_WITHDRAWAL_NUM and a Serializable
     * NUser under USER.
     */
    public static final String MAX_WITHDRAWAL_NUM = "max_withdrawal_num";
    public static final String USER = "user";
    @InjectView(R.id.top_bar_back)
    FrameLayout topBack;

    @InjectView(R.id.top_bar_title)
    TextView topTitle;

    //显示用户信息
    @InjectView(R.id.UserAvator)
    ImageView mUserAvator;
    @InjectView(R.id.UserName)
    TextView mUserName;

    //提现数
    @InjectView(R.id.withdrawalNum)
    EditText mWithdrawalNum;
    @InjectView(R.id.yesBtn)
    Button mYesBtn;
    private NUser user;
    private float maxNum;
    private ActivityHelper mActivityHelper;
    private int fromwhere = -1;
    @InjectView(R.id.withdrawalLayout)
    LinearLayout withdrawalLayout;
    @InjectView(R.id.withdrawalResultLayout)
    LinearLayout withdrawalResultLayout;
    @InjectView(R.id.ResultStatus)
    TextView ResultStatus;
    @InjectView(R.id.ResultNum)
    TextView ResultNum;
    @InjectView(R.id.backBtn)
    Button backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        // Must follow setContentView so the injected views exist in the tree.
        ButterKnife.inject(this);
        this.user = (NUser) this.getIntent().getSerializableExtra(USER);
        // Defaults to 0 when the caller supplies no maximum.
        this.maxNum = this.getIntent().getFloatExtra(MAX_WITHDRAWAL_NUM, 0);
        mActivityHelper = new ActivityHelper(this);
        // The screen always starts on the input form with the result panel hidden.
        withdrawalResultLayout.setVisibility(View.GONE);
        withdrawalLayout.setVisibility(View.VISIBLE);

        // Without a user extra the avatar and name are simply left unset.
        if (user != null) {
            Picasso.with(this).load(user.avatar_url).into(mUserAvator);
            mUserName.setText(user.name);
        }
        mWithdrawalNum.setHint("请输入提现金额!");
        mYesBtn.setOnClickListener(this);
        Log.e("Tag", "提现金额：" + maxNum);
        topTitle.setText("确认提现");
    }

    @OnClick(R.id.top_bar_back)
    protected void topBackClick() {
        super.onBackPressed();
    }

    /**
     * Returns from the result panel to the input form; while the form is already showing, the tap
     * does nothing.
     */
    @OnClick(R.id.backBtn)
    protected void backClick() {
        if (withdrawalResultLayout.getVisibility() == View.VISIBLE) {
            withdrawalLayout.setVisibility(View.VISIBLE);
            withdrawalResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yesBtn:
                // The dialog is shown before validation, so each early return below must dismiss
                // it.
                mActivityHelper.showProgressDialog("");
                // An empty field is rejected here rather than reaching Float.valueOf.
                if (TextUtils.isEmpty(mWithdrawalNum.getText())) {
                    mActivityHelper.dismissProgressDialog();
                    ToastUtil.shortShowText("请输入提现金额！");
                    return;
                }
                float withdrawalNum;
                try {
                    // Accepts text such as "12.5" → 12.5f; text like "abc" throws and gets the
                    // same prompt as an empty field.
                    withdrawalNum = Float.valueOf(mWithdrawalNum.getText().toString());
                } catch (NumberFormatException e) {
                    mActivityHelper.dismissProgressDialog();
                    ToastUtil.shortShowText("请输入提现金额！");
                    return;
                }
                // The input is cleared before the request goes out, so the form is empty when
                // backClick returns to it.
                mWithdrawalNum.setText(null);
                WithdrawalMoney(user.user, withdrawalNum);

                break;
        }

    }

    private void WithdrawalMoney(int user, final float money) {
        Log.e("Tag", "提现==>user:" + user + "     money:" + money);
        NWithdrawalObject nWithdrawalObject = new NWithdrawalObject();

        // The pattern groups thousands and forces two decimals, e.g. 1234.5 → "1,234.50".
        DecimalFormat df = new DecimalFormat("###,###,###.00");
        nWithdrawalObject.money = df.format(money);
        nWithdrawalObject.user = user;
        // Assigned last, so the object handed to getBeanFiled already carries money and user.
        nWithdrawalObject.checksum = DataUtils.getBeanFiled(nWithdrawalObject, user);
        NetRequest.APIInstance.WithdrawalMoney(nWithdrawalObject).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NWithdrawalResult>() {
                               @Override
                               public void call(NWithdrawalResult nWithdrawalResult) {
                                     // The result panel is shown and the amount written whether or
                                     // not a body came back; only the status text depends on it.
                                     withdrawalResultLayout.setVisibility(View.VISIBLE);
                                     withdrawalLayout.setVisibility(View.GONE);
                                     DecimalFormat df = new DecimalFormat("###,###,###.00");
                                     String distanceString =df.format(money);
                                     ResultNum.setText(distanceString+"元");
                                    if (nWithdrawalResult != null) {
                                        mActivityHelper.dismissProgressDialog();
                                        ResultStatus.setText("提现成功！");
                                        Log.e("Tag", "个人提现返回结果：" + nWithdrawalResult.toString());
                                    } else {
                                        mActivityHelper.dismissProgressDialog();
                                        ResultStatus.setText("提现失败！");
                                    }


                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    mActivityHelper.dismissProgressDialog();
                                    // The throwable is cast to RetrofitError to log its response
                                    // body and to let NErrorMsg build the toast text; the form
                                    // stays visible in this case.
                                    LogUtil.e("Tag", "错误信息：" + HttpUtil.InputStringToString(((RetrofitError) throwable).getResponse()));
                                    ToastUtil.shortShowText(NErrorMsg.handleError((RetrofitError) throwable));
                                }
                            }
                );
    }
}
