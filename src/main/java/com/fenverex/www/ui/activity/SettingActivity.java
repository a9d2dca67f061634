/*
 * Settings screen that shows the current cache size and routes each settings row to an action.
 * onCreate sets the layout, lets ButterKnife bind the fields and clicks, shows the cache directory
 * size and builds a share bottom sheet. Most handlers open another activity. Others show the share
 * sheet, open the app's market page, empty the cache or sign out. Sign-out first uploads the
 * device push token and resets local account and social-login state only when that request
 * succeeds.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.event.MainActivityEvent;
import com.fenverex.www.model.NBUploadToken;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Utils.GotoHelper;
import com.fenverex.www.util.FileUtils;
import com.fenverex.www.util.ShareUtil;
import com.fenverex.www.util.StorageUtils;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.tencent.android.tpush.XGPushConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SettingActivity extends Activity {
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.top_bar_right_text)
    protected TextView mTopBarRightText;
    @InjectView(R.id.cache_size)
    protected TextView mTvCacheSize;
    /**
     * Built once in onCreate and shown again on each tap of the share row.
     */
    private BottomSheet mBSShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run after setContentView, because the views are looked up in the content just set,
        // and before any of the injected TextViews are used.
        ButterKnife.inject(this);
        mTopBarTitle.setText("设置");
        FileUtils.getDirectorySize(
                StorageUtils.getCacheDirectory(KinkApplication.context));

        // The cache directory's total size is turned into display text by FileUtils.size.
        mTvCacheSize.setText(FileUtils.size(FileUtils.getDirectorySize(
                StorageUtils.getCacheDirectory(KinkApplication.context))));
        // The sheet's items come from the share_app menu and are laid out as a grid, with the
        // column limit read from an integer resource.
        BottomSheet.Builder shareBuilder = new BottomSheet.Builder(this, R.style.BottomSheet_Gray)
                .sheet(R.menu.share_app)
                .grid()
                .limit(R.integer.bs_grid_colum);
        mBSShare = shareBuilder.build();
        // Each menu item id maps to one share platform. An id not listed falls through the switch
        // and does nothing.
        shareBuilder.listener((dialog, which) -> {
            switch (which) {
                case R.id.message:
                    ShareUtil.shareApp(SHARE_MEDIA.SMS, SettingActivity.this);
                    break;
                case R.id.qq:
                    ShareUtil.shareApp(SHARE_MEDIA.QQ, SettingActivity.this);
                    break;
                case R.id.we_chat:
                    ShareUtil.shareApp(SHARE_MEDIA.WEIXIN, SettingActivity.this);
                    break;
                case R.id.friend_circle:
                    ShareUtil.shareApp(SHARE_MEDIA.WEIXIN_CIRCLE, SettingActivity.this);
                    break;
                case R.id.weibo:
                    ShareUtil.shareApp(SHARE_MEDIA.SINA, SettingActivity.this);
                    break;
                case R.id.facebook:
                    ShareUtil.shareApp(SHARE_MEDIA.FACEBOOK, SettingActivity.this);
                    break;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Public and bound to the top bar's back view, so tapping it closes this screen just as the
     * system back action does.
     */
    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        finish();
    }

    @OnClick(R.id.account_manage)
    protected void onAccountManageClick() {
        startActivity(new Intent(SettingActivity.this, ManageAccountActivity.class));
    }

    @OnClick(R.id.push_setting)
    protected void onPushSettingClick() {
        GotoHelper.gotoActivity(this, PushManageActivity.class);
    }

    @OnClick(R.id.feed_back)
    protected void onFeedBackClick() {
        startActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
    }

    @OnClick(R.id.help_center)
    protected void onHelpCenterClick() {
        startActivity(new Intent(SettingActivity.this, HelpCenterActivity.class));
    }

    @OnClick(R.id.share)
    protected void onShareClick() {
        mBSShare.show();
    }

    @OnClick(R.id.market_comment)
    protected void onMarketCommentClick() {
        //市场地址
        String mAddress = "market://details?id=" + getPackageName();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(mAddress));
        // Checks whether any installed activity can handle the market URI. Starting the intent
        // with no handler would throw, so in that case a toast is shown instead.
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(marketIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos.size() != 0) {
            startActivity(marketIntent);
        } else {
            ToastUtil.shortShowText("未安装应用市场");
        }
    }

    @OnClick(R.id.clear_cache)
    protected void onClearCacheClick() {
        File cacheDir = StorageUtils.getCacheDirectory(KinkApplication.context);
        // Empties the cache directory that onCreate measured.
        FileUtils.deleteContents(cacheDir);
        // The label is set directly rather than measured again after the delete.
        mTvCacheSize.setText("0B");
    }

    @OnClick(R.id.about_us)
    protected void onAboutUsClick() {
        startActivity(new Intent(SettingActivity.this, AboutkinkActivity.class));
    }

    @OnClick(R.id.sign_out)
    protected void onSignOutClick() {

        // The push token is read from XGPushConfig when the request is built, so it is still
        // available before Util.unRegisterPush runs in the success callback.
        NetRequest.APIInstance
                .uploadDeviceToken(new NBUploadToken(0, XGPushConfig.getToken(KinkApplication.context)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    KinkApplication.ACCOUNT.initWithNULL();
                    // Tells listeners of MainActivityEvent that the user has changed, right after
                    // the account has been cleared.
                    EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_USER_UPDATE));
                    // Social logout runs only when a platform was recorded. Clearing plat and
                    // isSocial afterwards means a second sign-out skips this block.
                    if (ShareUtil.plat != null) {
                        // 清空微博 QQ 等一系列缓存
                        ShareUtil.logout(ShareUtil.plat, this);
                        ShareUtil.plat = null;
                        KinkApplication.isSocial = false;
                    }
                    finish();
                    Util.unRegisterPush();
                }, throwable -> {

                });

    }

}
