/*
 * Shows the signed-in user's profile header and currency balance, lists fixed top-up packages in a
 * grid, and runs a payment when one is tapped. A tap on a package shows a progress dialog, asks
 * the server for a payment charge built from that package, and hands the returned charge to the
 * pingplusplus PaymentActivity. When that returns, onActivityResult closes the dialog and, on a
 * success or fail result, shows a full-screen result popup. A success also refetches the user so
 * the balance text updates. The top-up grid and the intro panel swap visibility, and back undoes
 * the intro first.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.model.NTopUp;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.util.DataUtils;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.HttpUtil;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.pingplusplus.android.PaymentActivity;
import com.stickercamera.base.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MyCurrencyActivity extends Activity {

    public static final String USER = "user";
    private String fromwhere = "";

    private ActivityHelper mActivityHelper;
    /**
     * Request code that links startActivityForResult in getPayCharge to the check in
     * onActivityResult.
     */
    private final static int REQUEST_CODE_PAYMENT = 1;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.head_icon)
    protected ImageView mHeadAvatar;
    @InjectView(R.id.UserLevel_image)
    protected ImageView mUserLevel;
    @InjectView(R.id.user_NickName)
    protected TextView mNickName;
    @InjectView(R.id.user_About)
    protected TextView mUserAbout;
    @InjectView(R.id.user_CurrencyNum)
    protected TextView mCurrencyNum;
    @InjectView(R.id.ll_mycurrency)
    protected LinearLayout mMyCurrency;
    @InjectView(R.id.grid_view)
    protected GridView mGridView;
    @InjectView(R.id.topUpLayout)
    protected LinearLayout topUpLayout;
    @InjectView(R.id.top_up_intro)
    protected ScrollView mLlTopupIntro;
    @InjectView(R.id.rootView)
    protected LinearLayout rootView;

    private NUser nUser;
    private Adapter mAdapter;
    private PopupWindow TopUpResultpopupWindow; //充值结果通知的popupwindow

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mykinksandcurrency);
        ButterKnife.inject(this);
        mTopBarTitle.setText("我的纠币");
        mActivityHelper = new ActivityHelper(this);

        // The header is filled only when a token is present and user info is loaded; otherwise
        // mMyCurrency keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(KinkApplication.ACCOUNT.token) && KinkApplication.ACCOUNT.userInfo != null) {
            mMyCurrency.setVisibility(View.VISIBLE);
            nUser = KinkApplication.ACCOUNT.userInfo;
            Util.loadImage(nUser.avatar_url, mHeadAvatar);
            mNickName.setText(nUser.name);
            // Gender 0 puts the male icon to the right of the name; any other value gets the other
            // icon.
            mNickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, (nUser.gender == 0 ? R.drawable.user_info_second_male : R.drawable.user_info_second_famale), 0);
            mNickName.setCompoundDrawablePadding(Device.dp2px(this, 5.f));
            mUserAbout.setText(nUser.about);
            mCurrencyNum.setText(nUser.currency_num + "纠币");

        }


        mAdapter = new Adapter(this);
        mGridView.setAdapter(mAdapter);

        List<TopUpItem> topUpItemList = new ArrayList<TopUpItem>(6);

        // Each package carries display labels, shown in the grid, and plain amounts, sent to the
        // server; for example, the second shows "300纠币" and "30元" but sends jiu "300.00" and money
        // "30.00". Every package here gives ten currency units per unit of money.
        topUpItemList.add(new TopUpItem(R.drawable.top_up_flag_0, "60纠币", "6元", "60.00", "6.00"));
        topUpItemList.add(new TopUpItem(R.drawable.top_up_flag_1, "300纠币", "30元", "300.00", "30.00"));
        topUpItemList.add(new TopUpItem(R.drawable.top_up_flag_2, "680纠币", "68元", "680.00", "68.00"));
        topUpItemList.add(new TopUpItem(R.drawable.top_up_flag_3, "1080纠币", "108元", "1080.00", "108.00"));
        topUpItemList.add(new TopUpItem(R.drawable.top_up_flag_5, "6180纠币", "618元", "6180.00", "618.00"));


        mAdapter.appendDataList(topUpItemList);
        // The adapter also acts as the item-click listener, so a tap goes straight to onItemClick
        // and into the payment flow.
        mGridView.setOnItemClickListener(mAdapter);
        // The top-up grid starts visible and the intro hidden; onTopupIntroClick and onBackPressed
        // swap the two.
        topUpLayout.setVisibility(View.VISIBLE);
        mLlTopupIntro.setVisibility(View.GONE);
    }

    @Override
    @OnClick(R.id.top_bar_back)
    public void onBackPressed() {
        // While the intro panel is showing, back returns to the top-up grid instead of leaving the
        // activity.
        if (mLlTopupIntro.getVisibility() == View.VISIBLE) {
            mLlTopupIntro.setVisibility(View.GONE);
            topUpLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.topup_intro_btn)
    protected void onTopupIntroClick() {
        topUpLayout.setVisibility(View.GONE);
        mLlTopupIntro.setVisibility(View.VISIBLE);
    }

    /**
     * Expects the progress dialog to be showing already, since onItemClick opens it. Every path
     * here either dismisses it or leaves it for onActivityResult to close after the payment screen
     * returns.
     */
    private void getPayCharge(final TopUpItem topUpItem) {
        NTopUp nTopUp = new NTopUp();
        nTopUp.user = KinkApplication.ACCOUNT.user;
        nTopUp.jiu = topUpItem.CurrencyNum;
        nTopUp.money = topUpItem.Money;
        // The checksum is computed by DataUtils from the request object once user, jiu and money
        // are filled, together with the account user.
        nTopUp.checksum = DataUtils.getBeanFiled(nTopUp, KinkApplication.ACCOUNT.user);
        Observable<Response> observable = NetRequest.APIInstance.GetPayCharge(nTopUp);
        // Results are delivered on the main thread so the handlers can start an activity, show
        // toasts and touch the dialog.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(inputStream -> {
                    // A null response means no charge was received: the dialog is closed and a
                    // toast is shown instead of opening payment.
                    if (inputStream != null){

                        String s = HttpUtil.InputStringToString(inputStream);
                        Log.e("Tag", "charge:" + HttpUtil.InputStringToString(inputStream));
                        Intent intent = new Intent(MyCurrencyActivity.this,
                                PaymentActivity.class);
                        // The charge body is passed as a string under the extra key
                        // PaymentActivity reads; the outcome comes back to onActivityResult under
                        // REQUEST_CODE_PAYMENT.
                        intent.putExtra(
                                "com.pingplusplus.android.PaymentActivity.CHARGE",
                                s);
                        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                    }else {
                        mActivityHelper.dismissProgressDialog();
                        ToastUtil.shortShowText("未获得支付凭证！");
                    }

                }, throwable -> {
                    mActivityHelper.dismissProgressDialog();
                    // Retrofit errors go through NErrorMess; any other error is logged as it is.
                    Log.e("Tag", "错误信息：" + (throwable instanceof RetrofitError
                            ? NErrorMess.handleError((RetrofitError) throwable) : throwable));
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dialog is dismissed before the request code is checked, so any returning activity
        // closes it.
        mActivityHelper.dismissProgressDialog();
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // Cancelled or other result codes only close the dialog; nothing else is shown.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息

                Log.e("Tag", "result:" + result + "  errorMsg:" + errorMsg + "   extraMsg:" + extraMsg);
                // Only "success" and "fail" produce the popup; any other pay_result string is just
                // logged.
                switch (result) {
                    case "success":
                    case "fail":
                        ShowResultPopupWindow(rootView, result);
                        break;
                    default:
                        LogUtil.e("Tag", "" + result);
                        break;
                }
            }
        }
    }

    //显示充值结果通知的popupwindow
    private void ShowResultPopupWindow(View parent, String result) {
        View view = getLayoutInflater().inflate(R.layout.dialog_topup, null, false);
        // The popup matches the parent in both directions and takes focus, covering the screen
        // until it is touched.
        TopUpResultpopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true); //可以获取焦点
        ImageView resultImg = (ImageView) view.findViewById(R.id.resultImg);

        switch (result) {
            case "success":
                resultImg.setImageResource(R.drawable.live_topup_success);
                // A successful payment refetches the user so the balance text picks up the new
                // total.
                GetMyCurrencyInfo();
                break;
            case "fail":
                resultImg.setImageResource(R.drawable.live_topup_fail);
                break;

        }
        TopUpResultpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Any touch on the popup content dismisses it and clears the field; returning false leaves
        // the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (TopUpResultpopupWindow != null && TopUpResultpopupWindow.isShowing()) {
                    TopUpResultpopupWindow.dismiss();
                    TopUpResultpopupWindow = null;
                }
                return false;
            }
        });
        // The popup is anchored to rootView at top center with no offset.
        TopUpResultpopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //获取我的纠币数
    private void GetMyCurrencyInfo() {
        // Fetches the current user from the server. On success the shared account info is replaced
        // and the balance text rewritten; errors are dropped, leaving the old text in place.
        Observable<NUser> observable = NetRequest.APIInstance.getUserMeInfo();

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(nUser -> {
                    KinkApplication.ACCOUNT.updateUserInfo(nUser);
                    mCurrencyNum.setText(nUser.currency_num + "纠币");

                }, throwable -> {
                });
    }


    /**
     * One top-up package: flagRes, kinkCurrencyNum and moneyNum are shown in the grid row, while
     * CurrencyNum and Money are the amounts sent in the charge request.
     */
    class TopUpItem {
        @DrawableRes
        int flagRes;
        String kinkCurrencyNum;
        String moneyNum;
        String CurrencyNum;
        String Money;

        public TopUpItem(@DrawableRes int flagRes, String kinkCurrencyNum, String moneyNum,String CurrencyNum,String Money) {
            this.flagRes = flagRes;
            this.kinkCurrencyNum = kinkCurrencyNum;
            this.moneyNum = moneyNum;
            this.CurrencyNum =CurrencyNum ;
            this.Money =Money ;
        }
    }

    class Adapter extends BaseListViewAdapter<TopUpItem> implements AdapterView.OnItemClickListener {
        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a fresh item_topup row and fills its flag image and its two
            // labels from the item at position i.
            view = mLayoutInflater.inflate(R.layout.item_topup, viewGroup, false);
            TopUpItem item = mDataList.get(i);
            ((ImageView) view.findViewById(R.id.flag)).setImageResource(item.flagRes);
            ((TextView) view.findViewById(R.id.jiujiu_num)).setText(item.kinkCurrencyNum);
            ((TextView) view.findViewById(R.id.money_num)).setText(item.moneyNum);
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The tapped package is looked up by position, the progress dialog is shown, and then
            // the charge request starts; the dialog stays up until getPayCharge or
            // onActivityResult dismisses it.
            TopUpItem topUpItem = (TopUpItem) getItem(i);
            mActivityHelper.showProgressDialog("正在跳转。。。");
            getPayCharge(topUpItem);
        }
    }

}
