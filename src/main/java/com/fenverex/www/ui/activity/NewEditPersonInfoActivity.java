/*
 * Shows a user's profile for editing and sends each change it collects straight to the server.
 * Values come from the NUser in the launch intent and are drawn by RefreshUserInfo. They change
 * through the gender spinner, a date picker, or child activities whose results arrive in
 * onActivityResult. Each change calls FinishUserInfo, which first uploads a newly chosen photo
 * (recompressing large files off the main thread) and then commits the text read back from the
 * views. mAvatarURL and mNLoadImage carry avatar state between those steps and are cleared after a
 * successful commit, which replaces user and redraws the screen.
 */
package com.fenverex.www.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NBPersonInfo;
import com.fenverex.www.model.NBPersonInfoNoAvatar;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NLoadImage;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.stickercamera.app.camera.ui.AlbumActivity;
import com.stickercamera.app.camera.ui.TakePicActivity;
import com.stickercamera.base.ActivityHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewEditPersonInfoActivity extends FragmentActivity implements
        AdapterView.OnItemSelectedListener, DatePickerDialog.OnDateSetListener {
    /**
     * Request codes told apart in onActivityResult; camera and gallery both use 0 because both
     * return a local picture path under the same extra.
     */
    public static final int START_ACTIVITY_TAKE_PIC = 0;
    public static final int REQUEST_FOR_DEFAULT_IMAGE = 1;
    public static final int REQUEST_FOR_NICKNAME = 2;
    public static final int REQUEST_FOR_USERABOUT = 3;
    /**
     * Intent extra key under which the caller passes the NUser to edit; onCreate reads it once.
     */
    public static final String USER_INFO = "user_info";
    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.top_bar_right_text)
    protected TextView mTopBarRightText;
    @InjectView(R.id.head_icon_setting_button_personal_information_page)
    protected ImageView mHeadAvatar;
    @InjectView(R.id.UserLevel_image)
    protected ImageView mUserLevelImage;
    @InjectView(R.id.user_info_nickname)
    protected TextView mNickName;
    @InjectView(R.id.user_info_gender)
    protected TextView mGender;
    @InjectView(R.id.user_info_birthday)
    protected TextView mBirthday;
    @InjectView(R.id.user_info_about)
    protected TextView mAbout;
    @InjectView(R.id.user_info_level)
    protected TextView mUserLevel;
    @InjectView(R.id.ll_nickname)
    protected LinearLayout mLLNickName;
    @InjectView(R.id.ll_gender)
    protected LinearLayout mLLGender;
    @InjectView(R.id.ll_birthday)
    protected LinearLayout mLLBirthday;
    @InjectView(R.id.spinner_list)
    protected Spinner mSpinner;
    /**
     * Profile last received, from the launch intent or from a successful commit; RefreshUserInfo
     * draws the screen from it.
     */
    private NUser user;
    /**
     * Gender index sent to the server, taken from the spinner position (0 or 1); it stays -1 until
     * the spinner first reports a selection.
     */
    private int mGenderValue = -1;
    private ActivityHelper mActivityHelper;
    private BottomSheet.Builder mBottomSheet;
    /**
     * Local path of a newly picked photo not yet uploaded; empty means no new photo, which
     * FinishUserInfo uses to skip the image upload.
     */
    private String mAvatarURL = "";
    /**
     * Result of the avatar upload, or the default image chosen in DefaultImageActivity; when set,
     * its pic_hub_id goes into the commit.
     */
    private NLoadImage mNLoadImage;
    /**
     * True until the spinner's first selection callback, which only fills the gender fields
     * without saving.
     */
    private boolean isFirst = true;
    private String nickName;
    private String userAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_edit_person_info);
        ButterKnife.inject(this);
        mTopBarTitle.setText("编辑个人信息");
        // The width is changed on the existing LayoutParams object before the view is first laid
        // out, so the spinner takes a third of the screen width.
        ViewGroup.LayoutParams params = mSpinner.getLayoutParams();
        params.width = KinkApplication.SCREEN_WIDTH / 3;

        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this);
        mSpinner.setAdapter(spinnerAdapter);
        mSpinner.setOnItemSelectedListener(this);
        mActivityHelper = new ActivityHelper(this);

        mBottomSheet = new BottomSheet.Builder(this, R.style.BottomSheet_Gray)
                .sheet(R.menu.take_pic_bottom_sheet);
        // capture and gallery both request cropping and share one request code, so
        // onActivityResult handles their pic_url the same way; the default-icon choice returns a
        // serialized NLoadImage instead.
        mBottomSheet.listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case R.id.capture:// 拍照
                        Intent intent = new Intent(NewEditPersonInfoActivity.this, TakePicActivity.class);
                        intent.putExtra("is_crop", true);//裁剪 进入TakePicActivity 能裁剪
                        startActivityForResult(intent, START_ACTIVITY_TAKE_PIC);
                        break;
                    case R.id.gallery:// 从手机中选取
                        Intent albumIntent = new Intent(NewEditPersonInfoActivity.this, AlbumActivity.class);
                        albumIntent.putExtra("is_crop", true);//裁剪 进入AlbumActivity 能裁剪
                        startActivityForResult(albumIntent, START_ACTIVITY_TAKE_PIC);

                        break;
                    case R.id.default_icon:// 从表情包中选取
                        Intent defaultImageIntent = new Intent(NewEditPersonInfoActivity.this, DefaultImageActivity.class);
                        defaultImageIntent.putExtra("source_from", 1);
                        startActivityForResult(defaultImageIntent, REQUEST_FOR_DEFAULT_IMAGE);
                        break;
                }

            }
        });
        // May be null if the caller omitted the extra; RefreshUserInfo then leaves the views
        // untouched.
        user = (NUser) getIntent().getSerializableExtra(USER_INFO);
        RefreshUserInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The level label is set only when the grade has a non-empty pic; gender 0 selects name_boy,
     * any other value name_girl. setSelection(user.gender) treats gender as a spinner position,
     * matching the adapter's two entries.
     */
    private void RefreshUserInfo() {
        if (user != null) {
            Util.loadImage(user.avatar_url, mHeadAvatar);
            mNickName.setText(user.name);
            mGender.setText(user.getGender());
            mBirthday.setText(user.birthday);
            mAbout.setText(user.about);
            if(user.grade!=null&&!TextUtils.isEmpty(user.grade.pic)) {
                mUserLevel.setText(user.gender==0?user.grade.name_boy:user.grade.name_girl);
            }
            mSpinner.setSelection(user.gender);
        }
    }

    @OnClick(R.id.fl_user_avatar)
    protected void UserAvatarClick() {
        mBottomSheet.show();
    }

    @OnClick(R.id.top_bar_back)
    protected void BackClick() {
        finish();
    }

    @OnClick(R.id.ll_gender)
    protected void GenderClick() {
        // Opens the spinner's dropdown as if the spinner itself were tapped; the chosen item
        // arrives in onItemSelected.
        mSpinner.performClick();
    }

    @OnClick(R.id.ll_birthday)
    protected void BirthdayClick() {
        // The picker starts on today's date rather than the stored birthday; the chosen date comes
        // back in onDateSet.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        datePickerDialog.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.ll_nickname)
    protected void EditNickNameClick() {
        Intent intent = new Intent(this, EditMyInfoActivity.class);
        // FOR_WHAT selects the editor mode. Modes 0 (nickname) and 1 (about) are started for a
        // result that carries the edited text back under PARAM. Modes 2 and 3 below receive the
        // whole user and are started without a result, so they trigger no save here.
        intent.putExtra(EditMyInfoActivity.FOR_WHAT, 0);
        intent.putExtra(EditMyInfoActivity.PARAM, user.name);
        startActivityForResult(intent, REQUEST_FOR_NICKNAME);
    }

    @OnClick(R.id.ll_about)
    protected void EditAboutClick() {
        Intent intent = new Intent(this, EditMyInfoActivity.class);
        intent.putExtra(EditMyInfoActivity.FOR_WHAT, 1);
        intent.putExtra(EditMyInfoActivity.PARAM, user.about);
        startActivityForResult(intent, REQUEST_FOR_USERABOUT);
    }

    @OnClick(R.id.ll_level)
    protected void UserLevelClick() {
        Intent intent = new Intent(this, EditMyInfoActivity.class);
        intent.putExtra(EditMyInfoActivity.FOR_WHAT, 2);
        intent.putExtra(EditMyInfoActivity.USER, user);
        startActivity(intent);
    }

    @OnClick(R.id.live_level)
    protected void onLiveLevelClick() {
        Intent intent = new Intent(this, EditMyInfoActivity.class);
        intent.putExtra(EditMyInfoActivity.FOR_WHAT, 3);
        intent.putExtra(EditMyInfoActivity.USER, user);
        startActivity(intent);
    }

    /***
     * 接收从拍照、默认头像、昵称和关于我编辑页回来的数据,更新界面后上传个人资料.
     * **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 拍照返回
        if (resultCode == this.RESULT_OK && requestCode == START_ACTIVITY_TAKE_PIC) {
            mAvatarURL = data.getStringExtra("pic_url");
            ImageLoader.getInstance().displayImage("file://" + mAvatarURL, mHeadAvatar);
        }
        // 获取默认头像
        else if (resultCode == this.RESULT_OK && requestCode == REQUEST_FOR_DEFAULT_IMAGE) {
            // A default image is already on the server, so mAvatarURL is cleared to skip the
            // upload and upLoadUserInfo uses mNLoadImage directly.
            mNLoadImage = (NLoadImage) data.getSerializableExtra("image");
            mAvatarURL = "";
            Util.loadImage(mNLoadImage.pic, mHeadAvatar);
        } else if (resultCode == this.RESULT_OK && requestCode == REQUEST_FOR_NICKNAME) {// 更改昵称
            nickName = data.getStringExtra(EditMyInfoActivity.PARAM);
            mNickName.setText(nickName);
        } else if (resultCode == this.RESULT_OK && requestCode == REQUEST_FOR_USERABOUT) {// 更改关于我
            userAbout = data.getStringExtra(EditMyInfoActivity.PARAM);
            // Text that is empty or only spaces clears the label, so the commit sends an empty
            // about; other whitespace such as tabs is not removed by replace and counts as
            // content.
            if (!TextUtils.isEmpty(userAbout) && !TextUtils.isEmpty(userAbout.replace(" ", ""))) {
                mAbout.setText(userAbout);
            } else {
                mAbout.setText(null);
            }
        }

        // Any RESULT_OK, whatever the request code, starts a save; the values sent are read from
        // the views updated just above.
        if (resultCode == this.RESULT_OK) {
            FinishUserInfo();
        }

    }

    // 上传头像和个人资料
    private void FinishUserInfo() {
        // The dialog stays up until a success or error handler in the upload chain dismisses it.
        mActivityHelper.showProgressDialog("正在上传");

        // 当选择了新的头像后，先上传头像，再上传个人信息
        if (!TextUtils.isEmpty(mAvatarURL))
            uploadImage(mAvatarURL);
            // 没有修改头像，直接上传个人信息
        else
            upLoadUserInfo();
    }

    private void uploadImage(final String originFilePath) {
        File originFile = new File(originFilePath);
        // Files above 400 KB (409600 bytes) are recompressed with quality = 65536000 / length in
        // bytes, clamped to 10..100. An 819200-byte file gives 80. A 10 MB file gives 6, raised to
        // 10. A file just over the limit gives about 160, lowered to 100.
        if (originFile.length() > 400 * 1024) {
            int quality = (int) (64 * 1024 * 1000 / originFile.length());
            quality = Math.min(100, quality);
            quality = Math.max(10, quality);
            uploadLargeImage(originFilePath, quality);
        } else {
            // Small files go up unchanged; on success the returned image is stored before
            // upLoadUserInfo runs, because its guard needs mNLoadImage set whenever mAvatarURL is
            // non-empty.
            NetRequest.uploadAvatar(mAvatarURL).subscribe(new Action1<NLoadImage>() {
                @Override
                public void call(NLoadImage NLoadImage) {
                    mNLoadImage = NLoadImage;
                    upLoadUserInfo();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Errors are cast to RetrofitError for the message lookup. The progress dialog
                    // shown by FinishUserInfo is dismissed on this path.
                    ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                    mActivityHelper.dismissProgressDialog();
                }
            });
        }
    }

    private void uploadLargeImage(final String originFilePath, final int quality) {
        // The temp file sits in the same directory with a tmp prefix: /a/b/photo.jpg becomes
        // /a/b/tmpphoto.jpg; with no slash, idx is -1 and the whole path gets the prefix.
        int idx = originFilePath.lastIndexOf('/');
        final String tempFilePath = originFilePath.substring(0, idx + 1) + "tmp"
                + originFilePath.substring(idx + 1, originFilePath.length());

        // Decoding and compression run on the io scheduler, and the result is observed on the main
        // thread. Decode failures (out of memory or a null bitmap) go to onError, which only
        // dismisses the dialog without a message. Write failures instead emit an empty path and
        // complete normally.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeFile(originFilePath, options);
                } catch (OutOfMemoryError e) {
                    subscriber.onError(e);
                    return;
                }
                if (bitmap == null) {
                    subscriber.onError(new IOException("decode failed"));
                    return;
                }

                File tempFile = new File(tempFilePath);

                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(tempFile);
                    // JPEG at the computed quality; the stream is closed before the path is
                    // emitted so the upload reads a complete file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                    fos.close();
                    subscriber.onNext(tempFilePath);
                    subscriber.onCompleted();
                } catch (FileNotFoundException e) {
                    subscriber.onNext("");
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onNext("");
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String filePath) {
                // map runs only on a successful upload response, deleting the temp copy before the
                // result is stored and the profile committed.
                NetRequest.uploadAvatar(filePath).map(new Func1<NLoadImage, NLoadImage>() {
                    @Override
                    public NLoadImage call(NLoadImage NLoadImage) {
                        File tempFile = new File(tempFilePath);
                        tempFile.delete();
                        return NLoadImage;
                    }
                }).subscribe(new Action1<NLoadImage>() {
                    @Override
                    public void call(NLoadImage NLoadImage) {
                        mNLoadImage = NLoadImage;
                        upLoadUserInfo();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                        mActivityHelper.dismissProgressDialog();
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mActivityHelper.dismissProgressDialog();
            }
        });
    }

    private void upLoadUserInfo() {
        // Returns while a new photo is picked but its upload result has not arrived, so no commit
        // goes out without the image id; the upload success handler calls back in once mNLoadImage
        // is set.
        if ((!TextUtils.isEmpty(mAvatarURL) && mNLoadImage == null))// 新头像尚未上传完成
            return;
        NBPersonInfoNoAvatar info;
        // With neither a new photo nor a default image, the avatar is omitted; otherwise
        // NBPersonInfo, a subtype, adds pic_hub_id. All text comes from the views, and gender from
        // mGenderValue.
        if (TextUtils.isEmpty(mAvatarURL) && mNLoadImage == null) {
            info = new NBPersonInfoNoAvatar(mNickName.getText().toString(), mBirthday.getText().toString(), mGenderValue, mAbout.getText().toString());
        } else {
            info = new NBPersonInfo(mNickName.getText().toString(), mBirthday.getText().toString(), mGenderValue, mAbout.getText().toString(), mNLoadImage.pic_hub_id);
        }
        // The commit is sent for KinkApplication.ACCOUNT.user, and its response is handled on the
        // main thread because it updates views.
        NetRequest.APIInstance.commitUserInfo(info, KinkApplication.ACCOUNT.user).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NUser>() {

                    @Override
                    public void call(NUser user) {
                        // Clearing both avatar fields makes later saves send no avatar until a new
                        // one is picked; setResult tells the caller the profile changed.
                        mAvatarURL = "";
                        mNLoadImage = null;
                        NewEditPersonInfoActivity.this.user = user;
                        RefreshUserInfo();
                        mActivityHelper.dismissProgressDialog();
                        setResult(RESULT_OK);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                        mActivityHelper.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position doubles as the gender value: 0 shows the first label, any other position the
        // second, matching SpinnerAdapter's order.
        mGenderValue = position;
        if (mGenderValue == 0) {
            mGender.setText("男");
        } else {
            mGender.setText("女");
        }
        // The first callback is treated as the initial selection and only updates the labels;
        // every later pick saves immediately.
        if (!isFirst)
            FinishUserInfo();
        isFirst = false;

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int MonthOfYear, int DayOfMonth) {
        // The picker's month is zero-based, so 1 is added; parts are not zero-padded, so month
        // index 0 and day 5 produce year-1-5.
        mBirthday.setText(String.valueOf(year) + "-" + String.valueOf(MonthOfYear + 1) + "-" + String.valueOf(DayOfMonth));
        FinishUserInfo();
    }

    /**
     * Two fixed entries in the order the gender values use: position 0, then position 1.
     */
    class SpinnerAdapter extends BaseListViewAdapter<String> {

        SpinnerAdapter(Context ctx) {
            super(ctx);
            List<String> data = new ArrayList<String>(2);
            data.add("男");
            data.add("女");
            setDataList(data);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row; the separator is hidden under the second, last row
            // and shown under the first.
            View view = mLayoutInflater.inflate(R.layout.item_gender_spinner,
                    parent, false);

            TextView sortName = (TextView) view.findViewById(R.id.content);
            CharSequence category = (CharSequence) getItem(pos);
            sortName.setText(category);

            if (pos == 1)
                view.findViewById(R.id.separate).setVisibility(View.GONE);
            else
                view.findViewById(R.id.separate).setVisibility(View.VISIBLE);

            return view;
        }
    }
}
