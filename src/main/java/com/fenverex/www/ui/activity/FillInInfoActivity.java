/*
 * Shows a form for editing the user's profile: avatar, nickname, gender, birthday and short bio.
 * The form is prefilled from an NUser or from a map passed in the launching intent, and is
 * submitted to the server. The avatar comes from a bottom sheet that starts a camera, album or
 * default-image activity; onActivityResult then stores either a local file path in mAvatarURL or a
 * chosen NLoadImage. On submit, a local file is uploaded first (compressed on an IO thread when
 * over 400 KB), the returned NLoadImage is stored, and upLoadUserInfo posts the profile with or
 * without its image ID. Error paths dismiss the progress dialog opened in onAccomplish, while a
 * successful commit dismisses it and ends the activity with RESULT_OK.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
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
import java.util.Map;

import retrofit.RetrofitError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own date-picker and spinner listener: onDateSet writes the birthday text, and
 * onItemSelected keeps mGenderValue in step with the spinner.
 */
public class FillInInfoActivity extends FragmentActivity implements
        DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener {

    /**
     * Intent extra key under which a Serializable NUser is read in onCreate to prefill the form.
     */
    public static final String USER_INFO = "user_info";
    /**
     * Request codes that onActivityResult tells apart. Code 0 is shared by the camera and album
     * choices, which both return a local path under "pic_url". Code 1 is the default-image picker,
     * which returns an NLoadImage under "image".
     */
    public static final int START_ACTIVITY_TAKE_PIC = 0;
    public static final int REQUEST_FOR_DEFAULT_IMAGE = 1;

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

    private ActivityHelper mActivityHelper;
    private BottomSheet.Builder mBottomSheet;
    /**
     * Local path of a newly taken or picked avatar; a non-empty value means onAccomplish must
     * upload it first. It is cleared when a default image is chosen and after each commit.
     */
    private String mAvatarURL = "";
    /**
     * Gender value sent to the server. It starts at 2 and is replaced by the spinner position (0
     * or 1) whenever onItemSelected runs.
     */
    private int mGenderValue = 2;
    /**
     * Image record from either the default-image picker or an avatar upload; when set, its
     * pic_hub_id goes into the commit.
     */
    private NLoadImage mNLoadImage;
    /**
     * Limits passed to Util.handleChoiceLength for the nickname and bio fields.
     */
    private int mMaxNickLength = 10;
    private int mMaxInputLength = 19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_info);
        // Injection must run before any use of the annotated fields below, which are null until
        // then.
        ButterKnife.inject(this);


        mTopBarTitle.setText("编辑个人信息");
        mTopBarRightText.setText("完成");

        ViewGroup.LayoutParams params = mSpinner.getLayoutParams();
        // Sizes the spinner to a third of the screen width held in KinkApplication by editing its
        // existing LayoutParams.
        params.width = KinkApplication.SCREEN_WIDTH / 3;
        final SpinnerAdapter mSpinnerAdapter = new SpinnerAdapter(this);
        mSpinner.setAdapter(mSpinnerAdapter);
        mSpinner.setOnItemSelectedListener(this);


        mActivityHelper = new ActivityHelper(this);
        mBottomSheet = new BottomSheet.Builder(this, R.style.BottomSheet_Gray)
                .sheet(R.menu.take_pic_bottom_sheet);
        // The menu item ID decides the picture source. Camera and album share request code
        // START_ACTIVITY_TAKE_PIC and ask for cropping via is_crop. The default-image choice uses
        // REQUEST_FOR_DEFAULT_IMAGE with source_from set to 1.
        mBottomSheet.listener((dialog, which) -> {
            switch (which) {
                case R.id.capture:
                    Intent intent = new Intent(this, TakePicActivity.class);
                    intent.putExtra("is_crop", true);
                    startActivityForResult(intent, START_ACTIVITY_TAKE_PIC);
                    break;
                case R.id.gallery:
                    intent = new Intent(this, AlbumActivity.class);
                    intent.putExtra("is_crop", true);
                    startActivityForResult(intent, START_ACTIVITY_TAKE_PIC);
                    break;
                case R.id.default_icon:
                    intent = new Intent(this, DefaultImageActivity.class);
                    intent.putExtra("source_from", 1);
                    startActivityForResult(intent, REQUEST_FOR_DEFAULT_IMAGE);
                    break;
            }
        });

        Util.handleChoiceLength(mNickName, mMaxNickLength);
        Util.handleChoiceLength(mBriefIntro, mMaxInputLength);


        NUser user = (NUser) getIntent().getSerializableExtra(USER_INFO);
        if (user != null) {
            Util.loadImage(user.avatar_url, mAvatar);
            mNickName.setText(user.name);
            mGender.setText(user.getGender());
            mBirthday.setText(user.birthday);
            mBriefIntro.setText(user.about);

            // The stored gender value doubles as the spinner index, so selecting by it lets
            // onItemSelected set mGenderValue and the label from the same position.
            mSpinner.setSelection(user.gender);
        }

        // The map extra is read after the NUser one, so when both are present its avatar, name,
        // gender and description overwrite those values, while the birthday stays as NUser set it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Map_UserInfo map_userInfo = (Map_UserInfo) bundle.get("userinfomap");
            if(map_userInfo!=null&&map_userInfo.getMap().size()>0){
                Map<String, Object> userInfoMap=map_userInfo.getMap();
                Util.loadImage((String) userInfoMap.get("profile_image_url"),mAvatar);
                mNickName.setText(userInfoMap.get("screen_name").toString());
                mGender.setText(userInfoMap.get("gender").toString());
                mBriefIntro.setText(userInfoMap.get("description").toString());

            }
        }


    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        finish();
    }

    @OnClick(R.id.head_icon_setting_button_personal_information_page)
    protected void onPickHead() {
        // Only opens the sheet; the chosen action is handled by the listener set in onCreate, and
        // the picture arrives in onActivityResult.
        mBottomSheet.show();
    }

    @OnClick({R.id.done_personal_information_page, R.id.top_bar_right_text})
    protected void onAccomplish() {
        // Opens the progress dialog that the upload and commit callbacks later dismiss. A
        // non-empty mAvatarURL means a local picture still needs uploading, and that upload then
        // calls upLoadUserInfo; otherwise the profile is committed directly.
        mActivityHelper.showProgressDialog("正在上传");
        if (!TextUtils.isEmpty(mAvatarURL)) {
            uploadImage(mAvatarURL);
        } else {
            upLoadUserInfo();
        }
    }

    @OnClick(R.id.birthday_personal_information_page)
    protected void onBirthdayClick() {
        Calendar calendar = Calendar.getInstance();
        // Opens on today's date, and the picked date comes back through onDateSet on this
        // activity.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                true);
        datePickerDialog.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.sex_personal_information_page)
    protected void onGenderClick() {
        // Tapping the gender label just opens the spinner's dropdown, so the choice still arrives
        // through onItemSelected.
        mSpinner.performClick();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Calendar months are zero-based, hence month + 1. For example, year 1990, month 0, day 5
        // becomes "1990-1-5", with no zero padding.
        mBirthday.setText(String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored as the gender value: 0 is labeled 男 and any other position 女,
        // matching the adapter's order.
        mGenderValue = position;
        if (position == 0) {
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
            mAvatarURL = data.getStringExtra("pic_url");
            ImageLoader.getInstance().displayImage("file://" + mAvatarURL, mAvatar, (DisplayImageOptions) null);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_FOR_DEFAULT_IMAGE) {
            // Default image: it already has a server record, so mAvatarURL is cleared to skip the
            // upload, and mNLoadImage supplies the image ID for the commit.
            mNLoadImage = (NLoadImage) data.getSerializableExtra("image");
            mAvatarURL = "";
            Util.loadImage(mNLoadImage.pic, mAvatar);
        }
    }

    /**
     * Spinner data is fixed to two labels in the order 男, 女, so positions 0 and 1 are the gender
     * values sent to the server.
     */
    class SpinnerAdapter extends BaseListViewAdapter<String> {

        SpinnerAdapter(Context context) {
            super(context);
            List<String> data = new ArrayList<>(2);
            data.add("男");
            data.add("女");
            setDataList(data);
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call instead of reusing the passed view, and toggles the
            // separator line by position.
            view = mLayoutInflater.inflate(R.layout.item_gender_spinner, viewGroup, false);
            final TextView content = (TextView) view.findViewById(R.id.content);
            content.setText((CharSequence) getItem(pos));
            if (pos == 2) {
                view.findViewById(R.id.separate).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.separate).setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    private void upLoadUserInfo() {
        // Proceeds only when there is no pending local file or an image record already exists. The
        // inner test then picks the request body: with mNLoadImage set (after an upload or a
        // default-image pick), NBPersonInfo carries its pic_hub_id; otherwise NBPersonInfoNoAvatar
        // leaves the avatar out.
        if (TextUtils.isEmpty(mAvatarURL) || mNLoadImage != null) {
            NBPersonInfo info;
            NBPersonInfoNoAvatar info02;
            if (!TextUtils.isEmpty(mAvatarURL) || mNLoadImage != null) {
                info = new NBPersonInfo(
                        mNickName.getText().toString(),
                        mBirthday.getText().toString(),
                        mGenderValue,
                        mBriefIntro.getText().toString(),
                        mNLoadImage.pic_hub_id
                );
                // Success and failure both reset the avatar state so a later submit starts clean,
                // but only success sets RESULT_OK and finishes. Errors are cast to RetrofitError
                // for the message lookup.
                NetRequest.APIInstance
                        .commitUserInfo(info, KinkApplication.ACCOUNT.user)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(nUser -> {
                            mAvatarURL = "";
                            mNLoadImage = null;
                            mActivityHelper.dismissProgressDialog();
                            setResult(RESULT_OK);
                            finish();
                        }, throwable -> {
                            ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                            mAvatarURL = "";
                            mNLoadImage = null;
                            mActivityHelper.dismissProgressDialog();
                        });

            } else if (TextUtils.isEmpty(mAvatarURL) && mNLoadImage == null) {
                info02 = new NBPersonInfoNoAvatar(
                        mNickName.getText().toString(),
                        mBirthday.getText().toString(),
                        mGenderValue,
                        mBriefIntro.getText().toString()
                );
                // Same handling as the branch above, with a body that carries no avatar field.
                NetRequest.APIInstance
                        .commitUserInfo(info02, KinkApplication.ACCOUNT.user)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(nUser -> {
                            mAvatarURL = "";
                            mNLoadImage = null;
                            mActivityHelper.dismissProgressDialog();
                            setResult(RESULT_OK);
                            finish();
                        }, throwable -> {
                            ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                            mAvatarURL = "";
                            mNLoadImage = null;
                            mActivityHelper.dismissProgressDialog();
                        });

            }

        }
    }

    private void uploadImage(String originFilePath) {
        File originFile = new File(originFilePath);
        // Files over 400 KB (409,600 bytes) are recompressed first. Quality aims at about 64 KB:
        // 65,536,000 divided by the file size, clamped to 10..100. An 800 KB file (819,200 bytes)
        // gives 80, and a 7 MB file drops to the floor of 10.
        if (originFile.length() > 400 * 1024) {
            int quality = (int) (64 * 1024 * 1000 / originFile.length());
            quality = Math.min(100, quality);
            quality = Math.max(10, quality);
            uploadLargeImage(originFilePath, quality);
        } else {
            // 头像文件小于400K,直接上传
            NetRequest.uploadAvatar(mAvatarURL)
                    .subscribe(nLoadImageResponse -> {
                        // The uploaded record is stored before committing, because upLoadUserInfo
                        // reads its pic_hub_id.
                        mNLoadImage = nLoadImageResponse;
                        upLoadUserInfo();
                    }, throwable -> {
                        ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                        mActivityHelper.dismissProgressDialog();
                    });
        }
    }

    private void uploadLargeImage(final String originFilePath, final int quality) {
        //文件名处理
        int idx = originFilePath.lastIndexOf('/');
        // The temp file sits beside the original with tmp prefixed to its name, e.g. /a/b/pic.jpg
        // becomes /a/b/tmppic.jpg. With no slash, idx is -1, so pic.jpg becomes tmppic.jpg.
        final String tempFilePath = originFilePath.substring(0, idx + 1)
                + "tmp" + originFilePath.substring(idx + 1, originFilePath.length());

        //压缩
        Observable.<String>create(subscriber -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // Decodes the full-size bitmap and re-encodes it as JPEG at the computed quality into
            // the temp file, on the IO scheduler set below. On a file or write error it emits an
            // empty path rather than an error.
            Bitmap bitmap = BitmapFactory.decodeFile(originFilePath, options);
            File tempFile = new File(tempFilePath);

            try {
                FileOutputStream fos = new FileOutputStream(tempFile);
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

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filePath -> {
                    // 压缩完成后上传
                    NetRequest.uploadAvatar(filePath)
                            .map(nLoadImage -> {
                                // 上传完成后删除压缩的文件
                                File tempFile = new File(tempFilePath);
                                // Deletion happens inside map, so it runs only once the upload
                                // succeeds and before the profile commit.
                                tempFile.delete();
                                return nLoadImage;
                            })
                            .subscribe(nLoadImageResponse -> {
                                mNLoadImage = nLoadImageResponse;
                                upLoadUserInfo();
                            }, throwable -> {
                                ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                                mActivityHelper.dismissProgressDialog();
                            });
                }, throwable -> {
                    // Only the progress dialog is dismissed here; no message is shown for an error
                    // at the compression stage.
                    mActivityHelper.dismissProgressDialog();
                });
    }
}
