/*
 * Edits the signed-in user's profile: nickname, gender, birthday, short bio and avatar, and sends
 * the result to the server. onCreate binds the views, fills them from the NUser passed in the
 * intent, and builds a bottom sheet that opens the camera, the album or a picker of default
 * images. onActivityResult keeps either a local file path (mAvatarURL) or an already-uploaded
 * image (mNLoadImage). onAccomplish follows one of two paths: it uploads the local file first and
 * shrinks it when it is large, or it goes straight to upLoadUserInfo, which commits the profile.
 * Network results come back through RxJava subscribers, which update those two fields and close
 * the progress dialog.
 */
package com.fenverex.www.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own date-set listener for the birthday picker and its own item-selected
 * listener for the gender spinner.
 */
public class EditPersonInfoActivity extends FragmentActivity implements DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener {

    /**
     * Intent extra key under which the caller passes a Serializable NUser to prefill the form.
     */
    public static final String USER_INFO = "user_info";

    /**
     * Request code for DefaultImageActivity. Its result carries an NLoadImage under "image".
     */
    public static final int REQUEST_FOR_DEFAULT_IMAGE = 1;

    /**
     * Shared by the camera and the album, whose results both carry a local path under "pic_url".
     */
    public static final int START_ACTIVITY_TAKE_PIC = 0;

    public EditPersonInfoActivity() {
    }

    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;

    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;

    @InjectView(R.id.top_bar_right_text)
    protected TextView mTopBarRightText;

    @InjectView(R.id.head_icon_setting_button_personal_information_page)
    protected ImageView mAvatar;

    @InjectView(R.id.nick_name_personal_information_page)
    protected EditText mNickName;

    @InjectView(R.id.sex_personal_information_page)
    protected TextView mGender;

    @InjectView(R.id.spinner_list)
    protected Spinner mSpinner;

    @InjectView(R.id.birthday_personal_information_page)
    protected TextView mBirthday;

    @InjectView(R.id.personal_brief_intro_personal_information_page)
    protected EditText mBriefIntro;

    /**
     * Set either by the default-image picker or by a finished avatar upload; its pic_hub_id is
     * what upLoadUserInfo sends as the avatar.
     */
    private NLoadImage mNLoadImage;
    /**
     * A non-empty value marks a local picture still waiting for upload; onAccomplish branches on
     * it.
     */
    private String mAvatarURL = "";
    /**
     * Replaced with the spinner position (0 or 1) whenever onItemSelected runs.
     */
    private int mGenderValue = 2;
    /**
     * Passed to Util.handleChoiceLength for the nickname and bio fields in onCreate.
     */
    private int mMaxNickLength = 10;
    private int mMaxInputLength = 19;

    private ActivityHelper mActivityHelper;

    /**
     * Built once in onCreate and shown each time onPickHead runs.
     */
    private BottomSheet.Builder mBottomSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_person_info);
        // Must follow setContentView, because injection looks the ids up in the inflated layout.
        ButterKnife.inject(this);

        mTopBarTitle.setText("编辑个人信息");
        mTopBarRightText.setText("完成");

        ViewGroup.LayoutParams params = mSpinner.getLayoutParams();
        // The params object is changed in place before the first layout pass, so the spinner is
        // sized to a third of the screen width without another setLayoutParams call.
        params.width = KinkApplication.SCREEN_WIDTH / 3;

        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this);
        mSpinner.setAdapter(spinnerAdapter);
        mSpinner.setOnItemSelectedListener(this);
        mActivityHelper = new ActivityHelper(this);

        mBottomSheet = new BottomSheet.Builder(this, R.style.BottomSheet_Gray)
                .sheet(R.menu.take_pic_bottom_sheet);
        // The "is_crop" extra is sent to both picture sources. Their results come back under the
        // same request code, so onActivityResult handles them the same way.
        mBottomSheet.listener((dialog, which) -> {
            switch (which) {
                case R.id.capture: {
                    Intent intent = new Intent(this, TakePicActivity.class);
                    intent.putExtra("is_crop", true);
                    startActivityForResult(intent, START_ACTIVITY_TAKE_PIC);
                    break;
                }
                case R.id.gallery: {
                    Intent intent = new Intent(this, AlbumActivity.class);
                    intent.putExtra("is_crop", true);
                    startActivityForResult(intent, START_ACTIVITY_TAKE_PIC);
                    break;
                }
                case R.id.default_icon: {
                    Intent intent = new Intent(this, DefaultImageActivity.class);
                    intent.putExtra("source_from", 1);
                    startActivityForResult(intent, REQUEST_FOR_DEFAULT_IMAGE);
                    break;
                }
            }
        });

        Util.handleChoiceLength(mNickName, mMaxNickLength);
        Util.handleChoiceLength(mBriefIntro, mMaxInputLength);

        // Without a user extra the form starts empty and the title keeps the fixed text set above.
        NUser user = (NUser) getIntent().getSerializableExtra(USER_INFO);
        if (user != null) {
            Util.loadImage(user.avatar_url, mAvatar);
            mTopBarTitle.setText(user.name);
            mNickName.setText(user.name);
            mGender.setText(user.getGender());
            mBirthday.setText(user.birthday);
            mBriefIntro.setText(user.about);
            // The stored gender code is used directly as the spinner position, so code 0 shows the
            // first entry and code 1 the second.
            mSpinner.setSelection(user.gender);
        }
    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        finish();
    }

    @OnClick(R.id.avatar_part)
    protected void onPickHead() {
        mBottomSheet.show();
    }

    @OnClick(
            {
                    R.id.done_personal_information_page,
                    R.id.top_bar_right_text
            }
    )
    protected void onAccomplish() {
        // Each path below must dismiss this dialog on both success and failure.
        mActivityHelper.showProgressDialog("正在上传");
        // A pending local file is uploaded first, and upLoadUserInfo then runs from that upload's
        // callback. Otherwise the profile is sent at once.
        if (!TextUtils.isEmpty(mAvatarURL)) {
            uploadImage(mAvatarURL);
        } else {
            upLoadUserInfo();
        }

    }

    @OnClick(R.id.birthday_personal_information_page)
    protected void onBirthdayClick() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date; Calendar.MONTH is zero-based, which matches what
        // onDateSet receives.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        datePickerDialog.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.sex_personal_information_page)
    protected void onGenderClick() {
        // Opens the spinner's dropdown, so tapping the gender text behaves like tapping the
        // spinner.
        mSpinner.performClick();
    }


    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The month is shifted to one-based and nothing is zero-padded: year 1990, month 0, day 5
        // gives "1990-1-5".
        mBirthday.setText(String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
        // Position 0 is the first adapter entry and position 1 the second, so the text set here
        // matches the row picked.
        mGenderValue = i;
        if (mGenderValue == 0) {
            mGender.setText("男");
        } else {
            mGender.setText("女");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == START_ACTIVITY_TAKE_PIC) {
            // This local path is uploaded later, when the user submits, not here.
            mAvatarURL = data.getStringExtra("pic_url");

            ImageLoader.getInstance().displayImage("file://" + mAvatarURL, mAvatar);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_FOR_DEFAULT_IMAGE) {
            // A default image already exists on the server, so only its id is kept. mAvatarURL
            // is cleared and onAccomplish skips the upload.
            mAvatarURL = "";
            mNLoadImage = (NLoadImage) data.getSerializableExtra("image");

            Util.loadImage(mNLoadImage.pic, mAvatar);
        }
    }

    /**
     * Sends the text fields plus, when set, the id of the avatar chosen or uploaded earlier.
     */
    private void upLoadUserInfo() {
        if (TextUtils.isEmpty(mAvatarURL) || mNLoadImage != null) {
            NBPersonInfoNoAvatar nbPersonInfo;
            // When neither a local file nor a picked image exists, the request carries no avatar.
            // When mNLoadImage is set, its pic_hub_id is added; NBPersonInfo can be stored in this
            // variable because it is a subtype of NBPersonInfoNoAvatar.
            if (TextUtils.isEmpty(mAvatarURL) && mNLoadImage == null) {
                nbPersonInfo = new NBPersonInfoNoAvatar(
                        mNickName.getText().toString(),
                        mBirthday.getText().toString(),
                        mGenderValue,
                        mBriefIntro.getText().toString()
                );
            } else {
                nbPersonInfo = new NBPersonInfo(
                        mNickName.getText().toString(),
                        mBirthday.getText().toString(),
                        mGenderValue,
                        mBriefIntro.getText().toString(),
                        mNLoadImage.pic_hub_id
                );
            }


            // observeOn moves both callbacks to the main thread, because they dismiss the dialog
            // and finish the activity.
            NetRequest.APIInstance.commitUserInfo(nbPersonInfo, KinkApplication.ACCOUNT.user)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(nUser -> {
                        // Success clears the pending avatar state, so the next submit starts fresh.
                        // A failure keeps the uploaded avatar for the retry. Only success closes
                        // the screen.
                        mAvatarURL = "";
                        mNLoadImage = null;
                        mActivityHelper.dismissProgressDialog();
                        finish();
                    }, throwable -> {
                        // The throwable is cast to RetrofitError, so any other failure type would
                        // throw inside this handler.
                        ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                        mAvatarURL = "";
                        mActivityHelper.dismissProgressDialog();
                    });
        }
    }

    /**
     * Holds two fixed entries, at positions 0 and 1, matching the gender codes used by
     * setSelection and onItemSelected.
     */
    class SpinnerAdapter extends BaseListViewAdapter<String> {

        SpinnerAdapter(Context context) {
            super(context);
            List<String> data = new ArrayList<String>(2);
            data.add("男");
            data.add("女");
            setDataList(data);
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            // A new row is inflated on every call; the recycled view argument is overwritten.
            view = mLayoutInflater.inflate(R.layout.item_gender_spinner, parent, false);
            ((TextView) view.findViewById(R.id.content)).setText((String) getItem(pos));
            // The separator is hidden under the last of the two rows and shown under the first.
            if (pos == 1) {
                view.findViewById(R.id.separate).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.separate).setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Files above 400 KiB (409600 bytes) are compressed to a temporary copy before upload; smaller
     * ones are sent as they are.
     */
    private void uploadImage(String fileUrl) {
        File file = new File(fileUrl);
        long fileSize = file.length();
        if (fileSize > 400 * 1024) {
            // larger files get a lower JPEG quality, clamped to 10..100
            int qualityPercent = (int) (64000 * 1024 / fileSize);
            qualityPercent = Math.min(100, qualityPercent);
            qualityPercent = Math.max(10, qualityPercent);
            uploadLargeImage(fileUrl, qualityPercent);
        } else {
            // The progress dialog shown in onAccomplish is dismissed when this upload fails.
            NetRequest.uploadAvatar(mAvatarURL).subscribe(nLoadImageResponse -> {
                // Storing the result makes the condition in upLoadUserInfo true while mAvatarURL
                // is still set, so the profile is sent with the new pic_hub_id.
                mNLoadImage = nLoadImageResponse;
                upLoadUserInfo();
            }, throwable -> {
                ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                mActivityHelper.dismissProgressDialog();
            });
        }
    }

    /**
     * Re-encodes the picture as JPEG at the given quality into a sibling temporary file, uploads
     * that file, and deletes it once the upload returns.
     */
    private void uploadLargeImage(String originFilePath, int quality) {
        int lastIndexOfSlash = originFilePath.lastIndexOf('/');
        // "tmp" is put before the file name in the same folder: "/a/b/pic.jpg" becomes
        // "/a/b/tmppic.jpg". With no slash the index is -1, so "pic.jpg" becomes "tmppic.jpg".
        final String tempFilePath = originFilePath.substring(0, lastIndexOfSlash + 1) + "tmp" + originFilePath.substring(lastIndexOfSlash + 1, originFilePath.length());

        // Decoding and writing run on the io scheduler so the full-size bitmap work stays off the
        // main thread.
        Observable.create(subscriber -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFile(originFilePath, options);

            File tempFile = new File(tempFilePath);
            FileOutputStream fileOutputStream;
            try {
                fileOutputStream = new FileOutputStream(tempFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
                fileOutputStream.close();
                subscriber.onNext(tempFilePath);
                subscriber.onCompleted();
            } catch (FileNotFoundException e) {
                // A write failure is sent on as an empty path rather than as an error, so the
                // upload below still runs, with "".
                subscriber.onNext("");
                subscriber.onCompleted();
            } catch (IOException e) {
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    String filePath = (String) o;
                    NetRequest.uploadAvatar(filePath).map(nLoadImage -> {
                        File tempFile = new File(tempFilePath);
                        // The temporary file is deleted only when the upload emits a result; on an
                        // upload error the copy stays on disk.
                        tempFile.delete();
                        return nLoadImage;
                    }).subscribe(nLoadImage -> {
                        mNLoadImage = nLoadImage;
                        upLoadUserInfo();
                    }, throwable -> {
                        ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                        mActivityHelper.dismissProgressDialog();
                    });
                }, throwable -> {
                    mActivityHelper.dismissProgressDialog();
                });
    }

}
