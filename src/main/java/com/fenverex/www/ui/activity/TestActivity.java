/*
 * Test screen that picks one of seven image URLs at random, downloads it with Picasso and shows a
 * blurred copy in mBgAvator. ButterKnife binds the view before the load starts, so the Target
 * callback can use it.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.common.util.RandomUtils;
import com.fenverex.www.R;
import com.fenverex.www.ui.Utils.BlurBitmapUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class TestActivity extends Activity {
    @InjectView(R.id.bg_avator)
    ImageView mBgAvator;

    private String currentUrl = "http://p0.so.qhimg.com/t0118439f1e23300c6a.jpg";
    String[] urlArray = new String[]{
            "http://p0.so.qhimg.com/t0118439f1e23300c6a.jpg",
            "http://p4.so.qhimg.com/bdr/_240_/t0102672bd8a6bd290e.jpg",
            "http://p0.so.qhimg.com/t01cf884c136c913d1a.jpg",
            "http://p4.so.qhimg.com/t015e17b772ab1441de.jpg",
            "http://p2.so.qhimg.com/t01617cc0d5458aaaa7.jpg",
            "http://p1.so.qhimg.com/t012b8ecddd88ceff96.jpg",
            "http://p4.so.qhimg.com/t01fdaa324748688989.jpg"

    };

    /**
     * Kept in a field so the activity holds the target for the whole load. The failure and
     * placeholder callbacks are empty, so a failed load leaves the view as the layout set it.
     */
    private Target target = new Target() {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            mBgAvator.setImageBitmap(BlurBitmapUtil.getBlurBitmap(bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testactivity);
        ButterKnife.inject(this);

        // Passes length - 1, which is 6 for seven URLs, and uses the result directly as the array
        // index.
        int index = RandomUtils.getRandom(urlArray.length - 1);
        currentUrl = urlArray[index];

        // Logs the chosen URL at error level under the tag Tag.
        Log.e("Tag", currentUrl);
        Picasso.with(this).load(currentUrl).into(target);
    }
}
