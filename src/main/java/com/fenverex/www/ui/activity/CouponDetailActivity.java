/*
 * Displays one coupon received through the intent, lets a logged-in user spend their currency
 * balance to exchange it, and returns the coupon, which may have changed, to the caller. onCreate
 * binds the views, renders the coupon with updateInfo, fetches the user's balance when a token
 * exists, prepares the share sheet and registers with EventBus. onExchangeClick branches on
 * product_type: it exchanges on the server and shows a popup, hands off to another activity, or
 * exchanges and opens a partner URL. mNCoupon and mUserInfo are shared state, replaced by network
 * callbacks, onActivityResult and user-update events. Registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.event.MainActivityEvent;
import com.fenverex.www.model.NCoupon;
import com.fenverex.www.model.NEmptyBody;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.ShareUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.qiujuer.imageblurring.jni.ImageBlur;

import rx.android.schedulers.AndroidSchedulers;

public class CouponDetailActivity extends Activity {

    public static final String PHONE = "phone";
    public static final String TOKEN = "token";
    /**
     * Extra key used both for the incoming coupon and for the coupon handed back in finish and
     * read in onActivityResult.
     */
    public static final String COUPON = "coupon";
    @InjectView(R.id.top_bar_left_image) protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.right_image) protected ImageView mTopBarRightIcon;
    @InjectView(R.id.top_bar_title) protected TextView mTopBarTitle;
    @InjectView(R.id.container) protected ScrollView mScrollView;
    @InjectView(R.id.coupon_image) protected ImageView mCouponImage;
    @InjectView(R.id.my_currency) protected TextView mMyCurrency;
    @InjectView(R.id.title) protected TextView mTitle;
    @InjectView(R.id.valid_time) protected TextView mValidateTime;
    @InjectView(R.id.time) protected TextView mTime;
    @InjectView(R.id.place) protected TextView mPlace;
    @InjectView(R.id.organize) protected TextView mOrganize;
    @InjectView(R.id.available_num) protected TextView mAvailableNum;
    @InjectView(R.id.need_currency) protected TextView mNeedCurrency;
    @InjectView(R.id.coupon_detail) protected ExpandableTextView mEtCouponDetail;
    @InjectView(R.id.expandable_text) protected TextView mTvDetail;
    @InjectView(R.id.exchange_btn) protected TextView mExchangeBtn;
    @InjectView(R.id.popup) protected FrameLayout mFlPopUp;
    @InjectView(R.id.blur_bg) protected ImageView mIvBlurBg;
    @InjectView(R.id.desc) protected TextView mTvDesc;
    /**
     * A WebView despite the field name, because the exchanged image is shown as an HTML page with
     * rounded corners.
     */
    @InjectView(R.id.desc_img) protected WebView mIvDescImg;

    /**
     * Null when the intent has no coupon extra. updateInfo, sharing and exchanging then do
     * nothing.
     */
    private NCoupon mNCoupon;
    /**
     * Stays null until getUserMeInfo succeeds, so the currency click and exchange button are inert
     * before then or after a failed fetch.
     */
    private NUser mUserInfo;
    private BottomSheet mBSShare;
    /**
     * Request code for ExchangeCouponActivity, which onActivityResult matches to apply the balance
     * deduction.
     */
    public static final int REQUEST_FOR_SMS_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        ButterKnife.inject(this);
        mTopBarRightIcon.setImageResource(R.mipmap.neirong_fenxiang);
        // Both dimensions are converted from 24dp to pixels on the existing layout params, which
        // take effect at the next layout pass.
        mTopBarRightIcon.getLayoutParams().height = Device.dp2px(this, 24);
        mTopBarRightIcon.getLayoutParams().width = Device.dp2px(this, 24);
        mTopBarTitle.setText("活动详情");
        mNCoupon = (NCoupon) getIntent().getSerializableExtra(COUPON);
        updateInfo(mNCoupon);

        // Balance is fetched only for a logged-in account. Errors are swallowed, which leaves
        // mUserInfo null.
        if(!TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
            NetRequest.APIInstance.getUserMeInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(nUser -> {
                KinkApplication.ACCOUNT.updateUserInfo(nUser);
                mMyCurrency.setText("我的纠币：" + nUser.currency_num);
                mUserInfo = nUser;
            }, throwable -> {

            });
        }

        initShare();
        // The balance label is hidden when no token is present, matching the skipped fetch above.
        if(TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
            mMyCurrency.setVisibility(View.GONE);
        } else {
            mMyCurrency.setVisibility(View.VISIBLE);
        }

        //register EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Builds a grid bottom sheet from the share menu. The listener maps each menu item id to a
     * sharing platform.
     */
    private void initShare() {
        BottomSheet.Builder shareBuilder = new BottomSheet.Builder(this, R.style.BottomSheet_Gray).sheet(R.menu.share_bottom_sheet).grid()
                .limit(R.integer.bs_grid_colum);
        mBSShare = shareBuilder.build();
        shareBuilder.listener((dialog, which) -> {
            // Taps are ignored when no coupon was supplied, so ShareUtil never receives null.
            if (mNCoupon != null) {
                switch (which){
                    case R.id.qq:
                        ShareUtil.shareCoupon(SHARE_MEDIA.QQ, this, mNCoupon);
                        break;
                    case R.id.we_chat:
                        ShareUtil.shareCoupon(SHARE_MEDIA.WEIXIN, this, mNCoupon);
                        break;
                    case R.id.friend_circle:
                        ShareUtil.shareCoupon(SHARE_MEDIA.WEIXIN_CIRCLE, this, mNCoupon);
                        break;
                    case R.id.weibo:
                        ShareUtil.shareCoupon(SHARE_MEDIA.SINA, this, mNCoupon);
                        break;
                    case R.id.facebook:
                        ShareUtil.shareCoupon(SHARE_MEDIA.FACEBOOK, this, mNCoupon);
                        break;
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Every exit, including the back button once the popup is closed, returns RESULT_OK with the
     * current coupon so the caller can refresh its copy.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(COUPON, mNCoupon);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses the exchange popup when it is showing, and only otherwise leaves
        // the screen.
        if(mFlPopUp.getVisibility() == View.VISIBLE) {
            mFlPopUp.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.close_popup)
    public void onClosePopupClick() {
        mFlPopUp.setVisibility(View.GONE);
    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        finish();
    }

    @OnClick(R.id.top_bar_right)
    public void onShare() {
        mBSShare.show();
    }

    @OnClick(R.id.my_currency)
    protected void onMyCurrencyClick() {
        // Opening the rule page needs the loaded user, which is passed as the "user" extra.
        if(mUserInfo != null) {
            Intent intent = new Intent(this, GainCurrencyRuleActivity.class);
            intent.putExtra("user", mUserInfo);
            startActivity(intent);
        }
    }

    @OnClick(R.id.exchange)
    protected void onExchangeClick() {
        // Without a token the user is sent to login. With a token, both the coupon and the user
        // info must be loaded before anything happens.
        if(TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if(mNCoupon != null  && mUserInfo != null){
            // With a balance of 30 and a price of 50, the toast is shown and no request is sent.
            if(mUserInfo.currency_num < mNCoupon.price) {
                ToastUtil.shortShowText("纠币不足");
            } else {
                // For an unusable coupon the button label itself is shown as the reason.
                if (mNCoupon.can_use) {
                    switch (mNCoupon.product_type) {
                        // 虚拟兑换
                        case 1:
                            // Virtual exchange: the server performs the exchange, and then the
                            // popup shows the returned image and description.
                            NetRequest.APIInstance.exchangeCoupon(mNCoupon.pid, new NEmptyBody()).observeOn(AndroidSchedulers.mainThread()).subscribe(nrCoupon -> {
                                mFlPopUp.setVisibility(View.VISIBLE);
                                Picasso.with(this).load(mNCoupon.pic_url).into(new Target() {
                                    @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                    }

                                    @Override public void onBitmapFailed(Drawable errorDrawable) {

                                    }

                                    @Override public void onPrepareLoad(Drawable placeHolderDrawable) {

                                    }
                                });
                                // Builds a page whose single image fills the WebView at 100% width
                                // and height with 12px rounded corners.
                                String data = "<html><head><style type=\"text/css\">body {vertical-align:middle} img {border-radius: 12px}</style>" +
                                        "</head><body><img width=\"100%\" height=\"100%\" src=\"" + nrCoupon.exchange_data.virtual_img +
                                        "\" /></body></html>";
                                mIvDescImg.setVerticalScrollBarEnabled(false);
                                mIvDescImg.setHorizontalScrollBarEnabled(false);
                                mIvDescImg.loadData(data, "text/html", "UTF-8");
                                mTvDesc.setText(nrCoupon.exchange_data.virtual_desc);
                                // This activity is subscribed too, so the event triggers its own
                                // refresh of the coupon and the balance.
                                EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_USER_UPDATE));
                            }, throwable -> Util.handleNetError(this, throwable));
                            break;
                        case 2:
                        case 3:
                            Intent intent1 = new Intent(this, ExchangeCouponActivity.class);
                            intent1.putExtra(COUPON, mNCoupon);
                            // Types 2 and 3 finish in ExchangeCouponActivity, and the returned
                            // coupon is handled in onActivityResult.
                            startActivityForResult(intent1, REQUEST_FOR_SMS_CODE);
                            break;
                        case 4:
                            Intent intent2 = new Intent(this, AddressPageActivity.class);
                            intent2.putExtra("coupon_id", mNCoupon.pid);
                            startActivity(intent2);
                            break;
                        // 第三方链接兑换
                        case 5:
                            // Partner-link exchange: after the server exchange succeeds, the
                            // partner URL opens and this screen finishes, returning the coupon.
                            NetRequest.APIInstance.exchangeCoupon(mNCoupon.pid, new NEmptyBody()).observeOn(AndroidSchedulers.mainThread()).subscribe(nrCoupon -> {
                                Intent intent3 = new Intent(this, WebViewActivity.class);
                                intent3.putExtra("url", nrCoupon.exchange_data.third_partner_url);
                                startActivity(intent3);
                                finish();
                            }, throwable -> Util.handleNetError(this, throwable));
                            break;
                    }
                } else {
                    ToastUtil.shortShowText(mNCoupon.button_name);
                }
            }
        }
    }

    @OnClick(R.id.detail_trigger)
    protected void onToggleDescClick() {
        // Tapping the inner text view is how the expandable view toggles. The 50 ms delay lets the
        // new height lay out before scrolling to the bottom.
        mTvDetail.performClick();
        mScrollView.postDelayed(() -> mScrollView.fullScroll(View.FOCUS_DOWN), 50);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful exchange result updates state.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == REQUEST_FOR_SMS_CODE) {
                mNCoupon = (NCoupon) data.getSerializableExtra(COUPON);
                // The price is deducted locally rather than refetched. A balance of 100 and a
                // price of 30 give 70.
                mUserInfo.currency_num -= mNCoupon.price;
                mMyCurrency.setText("我的纠币：" + mUserInfo.currency_num);
                updateInfo(mNCoupon);
            }
        }
    }

    /**
     * EventBus calls this on the main thread. ID_USER_UPDATE refetches both the coupon list and
     * the user.
     */
    public void onEventMainThread(MainActivityEvent event) {
        switch (event.id) {
            case MainActivityEvent.ID_USER_UPDATE:
                NetRequest.APIInstance.getCouponList().observeOn(AndroidSchedulers.mainThread()).subscribe(nCouponList -> {
                    // Finds the coupon with the same pid. If none matches, the old coupon is kept
                    // and simply re-rendered.
                    for(int i = 0; i < nCouponList.results.size(); i++) {
                        if(mNCoupon.pid == nCouponList.results.get(i).pid) {
                            mNCoupon = nCouponList.results.get(i);
                            break;
                        }
                    }
                    updateInfo(mNCoupon);
                }, throwable -> {
                });

                NetRequest.APIInstance.getUserMeInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(nUser -> {
                    KinkApplication.ACCOUNT.updateUserInfo(nUser);
                    mMyCurrency.setText("我的纠币：" + nUser.currency_num);
                    mUserInfo = nUser;
                }, throwable -> {

                });
        }
    }

    /**
     * Timestamps are in seconds, so 1,000 becomes 1,000,000 ms before formatting with the device's
     * default time zone and locale.
     */
    public String formatTimeString(long time_stamp) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        return format.format(new Date(time_stamp * 1000));
    }

    /**
     * Same seconds-to-milliseconds conversion, with a month-day pattern that uses Chinese unit
     * characters.
     */
    public String formatTimeString2(long time_stamp) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        return format.format(new Date(time_stamp * 1000));
    }

    /**
     * Does nothing for a null coupon, so the views keep whatever they showed before.
     */
    private void updateInfo(NCoupon coupon) {
        if(coupon != null) {
            Util.loadImage(coupon.pic_url, mCouponImage);
            mValidateTime.setText("有效期：" + formatTimeString(coupon.validitydate_begin_timestamp) +"-" + formatTimeString(coupon.validitydate_end_timestamp));
            mTitle.setText(coupon.title);
            // time_desc goes on its own line, indented with spaces to sit under the text after the
            // label.
            mTime.setText("时间：" + formatTimeString2(coupon.time_begin_timestamp) + "~" + formatTimeString2(coupon.time_end_timestamp) + "\n            "
                    + coupon.time_desc);
            mPlace.setText("地点：" + coupon.place);
            mOrganize.setText("主办：" + coupon.host);
            mAvailableNum.setText("剩余" + coupon.can_use_num + "张");
            mNeedCurrency.setText(coupon.price + "纠币");
            // A null or empty description hides the expandable view entirely.
            if(!TextUtils.isEmpty(coupon.desc)) {
                mEtCouponDetail.setVisibility(View.VISIBLE);
                mEtCouponDetail.setText(coupon.desc);
            } else {
                mEtCouponDetail.setVisibility(View.GONE);
            }

            mExchangeBtn.setText(coupon.button_name);
        }
    }

    /**
     * Renders the view at its measured size, so the view must already be measured. A zero width or
     * height makes Bitmap.createBitmap throw.
     */
    private Bitmap getBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(),
                v.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        return bitmap;
    }

    /**
     * Blurs the given bitmap in place, passing 20 to ImageBlur, and returns that same object. A
     * null or recycled input returns null.
     */
    private Bitmap getBlurBitmap(Bitmap bitmap){
        Bitmap blurBitmap = null;
        if (null != bitmap && !bitmap.isRecycled()) {
            ImageBlur.blurBitMap(bitmap, 20);
            blurBitmap = bitmap;
        }
        return blurBitmap;
    }
}
