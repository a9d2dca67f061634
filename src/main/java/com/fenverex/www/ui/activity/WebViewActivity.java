/*
 * Fills in the extras that AdLinkUrlActivity reads, then hands over to it. The page address is
 * copied from "url" into LINKURL, and the coupon screen's title is set as AD_TITLE, each only when
 * the caller left it unset.
 */
package com.fenverex.www.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenverex.www.R;

/**
 * The page of a coupon exchanged through a third-party link (CouponDetailActivity, product type 5).
 * It is the AdLinkUrlActivity screen (a WebView under the title bar; back returns to MainActivity)
 * under the name its caller uses: the caller sends only the address, as "url", so that becomes
 * the page to load and the title is the coupon screen's.
 */
public class WebViewActivity extends AdLinkUrlActivity {
    public static final String URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // An explicit LINKURL wins over "url"; if neither is set, LINKURL is put as null.
        if (intent.getStringExtra(LINKURL) == null) {
            intent.putExtra(LINKURL, intent.getStringExtra(URL));
        }
        if (intent.getStringExtra(AD_TITLE) == null) {
            intent.putExtra(AD_TITLE, getString(R.string.coupon_detail_title));
        }
        // Runs after the extras are written, so they are already on this intent when the parent
        // screen starts.
        super.onCreate(savedInstanceState);
    }
}
