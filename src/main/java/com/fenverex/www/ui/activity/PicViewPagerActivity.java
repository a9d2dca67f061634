/*
 * Shows pictures in a swipeable pager that opens at a chosen index. onCreate reads a source mode
 * from the intent. The default build mode shows a white top bar with a delete action and previews
 * a single NPicURL, using its local path or its network pic. Any other mode hides the bar and
 * takes a string array of URLs. The inner Adapter builds one PhotoView per page, and tapping a
 * page closes the screen. Outside build mode, a long press opens a popup built once in onCreate,
 * which downloads the current picture and saves it to the gallery on a background thread.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NPicURL;
import com.fenverex.www.ui.Utils.CapturePhotoUtils;
import com.fenverex.www.ui.view.HackyViewPager;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

// 图片浏览页面
public class PicViewPagerActivity extends Activity implements PhotoViewAttacher.OnPhotoTapListener,
        View.OnLongClickListener {

    @InjectView(R.id.root_view)
    protected LinearLayout mLlRootView;
    @InjectView(R.id.top_bar)
    protected RelativeLayout mRlTopBar;
    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.top_bar_right_text)
    protected TextView mTopBarRightText;
    @InjectView(R.id.view_pager)
    protected HackyViewPager mHackyViewPager;

    /**
     * The adapter reads mPicURLS only when the pager asks for pages, so it can exist before
     * onCreate fills the array.
     */
    private Adapter mAdapter = new Adapter();
    public static String PIC_URL_ARR = "pic_url_arr";
    public static String NPIC_UR = "npic_url";
    public static String CURRENT_INDEX = "current_index";

    /**
     * Only set in build mode; instantiateItem reads isLocal only when mSourceFrom is build mode,
     * so other modes never touch it.
     */
    private NPicURL mPicURL;
    private String[] mPicURLS;
    private PopupWindow mPopupWindow;

    public static final String SOURCE_FROM = "SOURCE_FROM";
    public static final int SOURCE_FROM_BUILD_KINK = 0;
    public static final int SOURCE_FROM_KINK_CHOICE = 1;
    /**
     * When the intent carries no SOURCE_FROM extra, the screen falls back to build mode.
     */
    protected int mSourceFrom = SOURCE_FROM_BUILD_KINK;

    private int mCurrentIdx = 0;

    // 右上角图标或者文字点击事件
    @OnClick(R.id.top_bar_right_text)
    public void onCancelClick() {
        // In build mode this text reads delete, so the caller gets RESULT_OK with an empty intent
        // before the screen closes.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    // 左上角图标点击事件
    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_view_pager);
        ButterKnife.inject(this);

        mSourceFrom = getIntent().getIntExtra(SOURCE_FROM, SOURCE_FROM_BUILD_KINK);
        if (mSourceFrom == SOURCE_FROM_BUILD_KINK) {
            mRlTopBar.setVisibility(View.VISIBLE);
            mRlTopBar.setBackgroundResource(R.color.white);
            // 左上角图标
            mTopBarLeftIcon.setImageResource(R.drawable.selector_cross_btn);
            // 标题
            mTopBarTitle.setText("预览图片");
            mTopBarTitle.setTextColor(getResources().getColor(R.color.black));
            // 右上角文字
            mTopBarRightText.setText("删除");
            mTopBarRightText.setTextColor(getResources().getColor(R.color.black));

            // In this mode the caller must pass an NPicURL under NPIC_UR; its path or URL becomes
            // the only entry of the one-element array.
            mPicURL = (NPicURL) getIntent().getSerializableExtra(NPIC_UR);
            mPicURLS = new String[1];
            if (mPicURL.isLocal) {
                mPicURLS[0] = mPicURL.url;
            } else {
                mPicURLS[0] = mPicURL.netRes.pic;
            }
        } else {
            mRlTopBar.setVisibility(View.GONE);
            // If the array extra is absent this yields null, and getCount then reports zero pages.
            mPicURLS = getIntent().getStringArrayExtra(PIC_URL_ARR);
        }
        // The index defaults to 0. setCurrentItem comes after setAdapter so the pager knows the
        // page count, e.g. three URLs with index 2 open on the third picture.
        mCurrentIdx = getIntent().getIntExtra(CURRENT_INDEX, mCurrentIdx);
        mHackyViewPager.setAdapter(mAdapter);
        mHackyViewPager.setCurrentItem(mCurrentIdx);
        // The popup must exist before any long press, because showPopupWindow uses mPopupWindow
        // without building it.
        generatePopupWindow();
    }

    // 点击图片关闭页面
    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }

    @Override
    public boolean onLongClick(View v) {
        // The popup is centred over the root view; returning true consumes the long press so it is
        // not also handled as a click.
        showPopupWindow(mLlRootView);
        return true;
    }

    class Adapter extends PagerAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            return mPicURLS == null ? 0 : mPicURLS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its PhotoView itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public void onClick(View v) {
            finish();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView image = new PhotoView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The welcome drawable stays visible until the real picture finishes loading.
            image.setImageResource(R.drawable.welcome);
            image.setOnPhotoTapListener(PicViewPagerActivity.this);
            // Long press, and with it the save popup, is offered only outside build mode.
            if (mSourceFrom != SOURCE_FROM_BUILD_KINK) {
                image.setOnLongClickListener(PicViewPagerActivity.this);
            }
            if (mSourceFrom == SOURCE_FROM_BUILD_KINK && mPicURL.isLocal) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // 设置为true,decodeFile先不会返回图片，而是返回图片的尺寸大小
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mPicURLS[position], opts);
                opts.inSampleSize = Util.calculateInSampleSize(opts, KinkApplication.SCREEN_WIDTH,
                        KinkApplication.SCREEN_HEIGHT);
                opts.inJustDecodeBounds = false;
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                builder.decodingOptions(opts);
                ImageLoader.getInstance().displayImage("file://" + mPicURLS[position], image, builder.build());
            } else {
                // Network pictures and every entry of the URL array go through Util.loadImage.
                Util.loadImage(mPicURLS[position], image);
            }
            image.setOnClickListener(this);
            // Both -1 values are MATCH_PARENT, so each picture fills the pager page.
            container.addView(image, -1, -1);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, because the page object is that
            // view.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

    }

    private void generatePopupWindow() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from
                (this).inflate(R.layout.pop_window_save_pic, mLlRootView, false);
        layout.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is taken from the page shown at the moment save is tapped, not the one
                // that was long-pressed if the pager has moved since.
                Picasso.with(PicViewPagerActivity.this).load(mPicURLS[mHackyViewPager.getCurrentItem
                        ()]).into(new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Writing to the gallery runs on the io scheduler. The success toast is
                        // shown on the main thread only after onNext is emitted.
                        Observable.create(subscriber -> {
                            CapturePhotoUtils.saveImageToGallery
                                    (PicViewPagerActivity.this, bitmap);
                            subscriber.onNext(null);
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aVoid -> ToastUtil.shortShowText(R.string.save_pic_success));
                    }

                    // A failed download leaves no message, and by then the popup has already been
                    // dismissed.
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
                // The popup closes right after the download starts, without waiting for the save
                // to finish.
                mPopupWindow.dismiss();
            }
        });
        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击取消时
                mPopupWindow.dismiss();
            }
        });
        // The width is three quarters of the screen, e.g. 1080 pixels gives 810. The last argument
        // makes the popup focusable.
        mPopupWindow = new PopupWindow(layout, KinkApplication.SCREEN_WIDTH * 3 / 4, ViewGroup
                .LayoutParams.WRAP_CONTENT, true);
        // A non-null background drawable is what lets the popup close on an outside touch or the
        // back key on older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

    }

    private void showPopupWindow(View parent) {
        // Gravity.CENTER with zero offsets places the popup in the middle of the parent's window.
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
