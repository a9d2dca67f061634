/*
 * Opens a URL passed in the intent inside a web view, under a white top bar with a cross icon and
 * the passed title. Leaving by the system back key or the top bar back button starts MainActivity,
 * blanks the page and finishes.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.R;

public class AdLinkUrlActivity extends Activity{
   /**
    * Intent extra keys: callers put the URL under LINKURL and the title under AD_TITLE.
    */
   public static final String LINKURL= "linkurl";
    public static final String AD_TITLE= "ad_title";
    private String linkurl;
    private String ad_title;

    @InjectView(R.id.wv_adpage)
    protected WebView adview;
    @InjectView(R.id.top_bar) protected RelativeLayout mRlTopBar;
    @InjectView(R.id.top_bar_left_image)    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)        protected TextView mTopBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ButterKnife.inject(this);
        mRlTopBar.setVisibility(View.VISIBLE);
        mTopBarTitle.setVisibility(View.VISIBLE);
        mRlTopBar.setBackgroundResource(R.color.white);
        mTopBarLeftIcon.setImageResource(R.drawable.selector_cross_btn);

        linkurl=getIntent().getStringExtra(LINKURL);
        ad_title=getIntent().getStringExtra(AD_TITLE);
        // This lookup returns the same view that inject already stored in adview, since both use
        // R.id.wv_adpage.
        WebView wv_adpage = (WebView) findViewById(R.id.wv_adpage);

        // Both extras must be non-empty. If either is null or empty, the title stays unset and
        // nothing is loaded.
        if (!TextUtils.isEmpty(linkurl) && !TextUtils.isEmpty(ad_title))  {

            mTopBarTitle.setText(ad_title);
            wv_adpage.loadUrl(linkurl);
            WebSettings settings = wv_adpage.getSettings();
            settings.setJavaScriptEnabled(true);
        }
    }
    @Override
    public  void  onBackPressed(){
        // Back does not return to the screen that opened this one; a plain intent always starts
        // MainActivity.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        // Loading about:blank replaces the page's content before the activity finishes.
        adview.loadUrl("about:blank");
        finish();
    }

    /**返回*/
    @OnClick(R.id.top_bar_back) public void onBackPress() {
        // Same steps as onBackPressed, for the top bar back button.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        adview.loadUrl("about:blank");
        finish();
    }
}
