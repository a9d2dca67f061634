/*
 * Lets the user fill in a profile (avatar, nickname, gender, birthday, short introduction) and
 * commit it to the server. The form is prefilled from an NUser passed under USER_INFO or from a
 * "userinfomap" bundle entry. The avatar comes from a bottom sheet that starts a camera, album or
 * default-image screen; onActivityResult keeps either a local file path in mAvatarURL or an
 * already uploaded NLoadImage in mNLoadImage. Pressing finish shows a progress dialog, uploads a
 * local avatar first (recompressing files over 409600 bytes) and only then calls upLoadUserInfo,
 * which returns early while a local path still has no upload result. Gender lives in mGenderValue,
 * set from the spinner's selection.
 */
package com.fenverex.www.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.fenverex.www.ui.Utils.CapturePhotoUtils;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.view.CustomDialog;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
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
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 完善个人信息页面
 */
public class PerfectingInfoActivity extends FragmentActivity implements  DatePickerDialog.OnDateSetListener
        ,AdapterView.OnItemSelectedListener{

    /**
     * Request code shared by the camera and the album screens, because both return the chosen file
     * path under "pic_url".
     */
    public static final int START_ACTIVITY_TAKE_PIC = 0;
    /**
     * Request code for the default-image screen, which returns an already uploaded NLoadImage
     * under "image".
     */
    public static final int REQUEST_FOR_DEFAULT_IMAGE = 1;

    /**
     * Intent extra key for a serialized NUser whose values prefill the form.
     */
    public static final String USER_INFO = "user_info";

    @InjectView(R.id.head_icon_setting_button_personal_information_page)
    protected RoundedImageView mAvatar;

    @InjectView(R.id.nick_part)
    protected FrameLayout nick;

    @InjectView(R.id.nick_name_personal_information_page)
    protected EditText mNickName;

    @InjectView(R.id.gender_part)
    protected FrameLayout gender;

    @InjectView(R.id.sex_personal_information_page)
    protected TextView mGender;

    @InjectView(R.id.spinner_list)
    protected Spinner mSpinner;

    @InjectView(R.id.birthday_part)
    protected FrameLayout birthday_part;

    @InjectView(R.id.birthday_personal_information_page)
    protected TextView mBirthday;

    @InjectView(R.id.info_desc_part)
    protected FrameLayout info_desc_part;

    @InjectView(R.id.desc_personal_information_page)
    protected EditText mBriefIntro;

    @InjectView(R.id.bt_finish)
    protected Button btfinish;

    //头像URL或本地路径
    String mAvatarURL ="";
    /**
     * Shows and dismisses the progress dialog across the whole asynchronous upload chain started
     * by onAccomplish.
     */
    private ActivityHelper mActivityHelper;
    /**
     * Built once in onCreate from the take_pic_bottom_sheet menu; its listener turns the chosen
     * item into an activity launch.
     */
    private BottomSheet.Builder mBottomSheet;

    //获取性别
    private  int mGenderValue = 2; // 0代表男 1代表女,2为默认选项

    /**
     * Limit passed to Util.handleChoiceLength for the nickname field.
     */
    private int mMaxNickLength = 10;

    /**
     * Limit passed to Util.handleChoiceLength for the introduction field.
     */
    private int mMaxInputLength = 19;

    /**
     * Upload result whose pic_hub_id goes into the profile request; when it is non-null,
     * upLoadUserInfo sends NBPersonInfo with the picture, and a successful commit sets it back to
     * null.
     */
    private NLoadImage mNLoadImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfecting_info);
        ButterKnife.inject(this);


        // Changes the spinner's existing LayoutParams object directly so the spinner is a third of
        // KinkApplication.SCREEN_WIDTH wide.
        ViewGroup.LayoutParams params = mSpinner.getLayoutParams();
        params.width = KinkApplication.SCREEN_WIDTH/3;
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this);
        mSpinner.setAdapter(spinnerAdapter);
        mSpinner.setOnItemSelectedListener(this);

        mActivityHelper = new ActivityHelper(this);

        mBottomSheet = new BottomSheet.Builder(this,R.style.BottomSheet_Gray).sheet(R.menu.take_pic_bottom_sheet);
        mBottomSheet.listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Camera and gallery both request cropping and report under
                // START_ACTIVITY_TAKE_PIC; the default icon screen gets source_from 1 and reports
                // under REQUEST_FOR_DEFAULT_IMAGE.
                switch (which){
                    case R.id.capture :
                        Intent intent = new Intent(PerfectingInfoActivity.this,TakePicActivity.class);
                        intent.putExtra("is_crop",true);
                        startActivityForResult(intent,START_ACTIVITY_TAKE_PIC);
                        break;
                    case R.id.gallery :
                        Intent intent1 = new Intent(PerfectingInfoActivity.this, AlbumActivity.class);
                        intent1.putExtra("is_crop",true);
                        startActivityForResult(intent1,START_ACTIVITY_TAKE_PIC);
                        break;
                    case R.id.default_icon :
                        Intent intent2 = new Intent(PerfectingInfoActivity.this,DefaultImageActivity.class);
                        intent2.putExtra("source_from", 1);
                        startActivityForResult(intent2,REQUEST_FOR_DEFAULT_IMAGE);
                        break;
                }
            }
        });

        Util.handleChoiceLength(mNickName, mMaxNickLength);

        Util.handleChoiceLength(mBriefIntro,mMaxInputLength);

        // Prefill from an NUser; mGenderValue is not assigned here, because it follows from the
        // spinner's onItemSelected callback for the position given to setSelection.
        NUser user = (NUser) getIntent().getSerializableExtra(USER_INFO);
        if(user != null) {
            Util.loadImage(user.avatar_url,mAvatar);
            mNickName.setText(user.name);
            mGender.setText(user.getGender());
            mBirthday.setText(user.birthday);
            mBriefIntro.setText(user.about);
            mSpinner.setSelection(user.gender);
        }

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // The map carries the keys profile_image_url, screen_name, gender and description; a
            // gender string containing "男" or "1" maps to value 0, and anything else maps to 1,
            // for example "0" gives "女" and 1.
            Map_UserInfo map_userInfo = (Map_UserInfo) bundle.get("userinfomap");
            //判断map是否为空
            if(map_userInfo != null && map_userInfo.getMap().size() > 0) {
                final Map<String,Object> map= map_userInfo.getMap();
                Util.loadImage((String) map.get("profile_image_url"),mAvatar);

                mNickName.setText(map.get("screen_name").toString());

                String sex = map.get("gender").toString();
                if (sex.contains("男") || sex.contains("1")) {
                    mGender.setText("男");
                    mGenderValue = 0;
                } else {
                    mGender.setText("女");
                    mGenderValue = 1;
                }
                mSpinner.setSelection(mGenderValue);

                mBriefIntro.setText(map.get("description").toString());
                //下载头像并保存到本地，路径作为待上传的头像
                Picasso.with(this).load(map.get("profile_image_url").toString()).into(new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        Observable.create(new Observable.OnSubscribe() {
                            @Override
                            public void call(Object o) {
                                Subscriber subscriber = (Subscriber) o;
                                mavaterPath = CapturePhotoUtils.saveImageToGalleryAndGetPath(PerfectingInfoActivity.this,bitmap);
                                mAvatarURL = mavaterPath;
                                subscriber.onNext(null);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                            }
                        });

                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
            }
        }
    }


    /**
     * Local path of the downloaded third-party avatar; the same value is copied into mAvatarURL.
     */
    String mavaterPath ="";

    //点击改变头像
    @OnClick(R.id.head_icon_setting_button_personal_information_page)
    protected void SetAvatar(){
        mBottomSheet.show();
    }

    @OnClick(R.id.birthday_personal_information_page)
    protected void onBirthdayClick(){
        // The picker opens on today's date, and because this activity is the listener, the chosen
        // date arrives in onDateSet.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(PerfectingInfoActivity.this,now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH),true);
        dpd.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.sex_personal_information_page)
    protected void onGenderClick(){
        // Tapping the gender text opens the spinner's dropdown; the choice comes back through
        // onItemSelected.
        mSpinner.performClick();
    }

    @OnClick(R.id.bt_finish)
    protected void onAccomplish(){
        // The progress dialog is dismissed in upLoadUserInfo's callbacks or on an avatar upload
        // error.
        mActivityHelper.showProgressDialog("正在上传");
        // A non-empty mAvatarURL is a local file that has to be uploaded before the profile; an
        // empty one means either no new avatar or a default image whose NLoadImage is already set.
        if(!TextUtils.isEmpty(mAvatarURL)) {
            uploadImage(mAvatarURL);
        }else {
            upLoadUserInfo();
        }
    }

    /**
     * Files up to 409600 bytes are uploaded unchanged; larger ones get JPEG quality 65536000 /
     * length, clamped to 10..100, for example 819200 bytes gives 80, 1638400 gives 40, and
     * 10485760 gives 6, raised to 10.
     */
    private void uploadImage(String originFilePath) {
        File originFile = new File(originFilePath);
        if(originFile.length() > 409600L) {
            int quality = (int) (65536000L/originFile.length());
            quality = Math.min(100, quality);
            quality = Math.max(10,quality);
            uploadLargeImage(originFilePath,quality);
        }else {
            // Success stores the upload result and then commits the profile; failure shows a toast
            // and dismisses the progress dialog, so the profile is not sent.
            NetRequest.uploadAvatar(mAvatarURL)
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            mNLoadImage = (NLoadImage) o;
                            upLoadUserInfo();
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            RetrofitError retrofitError = (RetrofitError) o;
                            ToastUtil.shortShowText(NErrorMessArr.handleError(retrofitError));
                            mActivityHelper.dismissProgressDialog();
                        }
                    });
        }
    }

    private void uploadLargeImage(final String originFilePath, final int quality) {
        // The temporary file sits in the same directory with "tmp" put before the file name, for
        // example "/sdcard/pic/a.jpg" becomes "/sdcard/pic/tmpa.jpg"; with no '/', idx is -1 and
        // the result is "tmp" plus the whole path.
        final int idx = originFilePath.lastIndexOf('/');
        final String tempFilePath = originFilePath.substring(0,idx+1) + "tmp" + originFilePath.substring(idx+1,originFilePath.length());
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                Subscriber subscriber = (Subscriber) o;
                // Decodes the full bitmap and writes it again as JPEG at the given quality on an
                // io thread; a file error emits "" instead of an error, so the next step still
                // runs.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(originFilePath, options);
                File tempFile = new File(tempFilePath);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(tempFile);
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
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
            // Runs on the main thread with the emitted path and uploads that file; the map step
            // deletes the temporary file only when the upload returns a result.
            @Override
            public void call(Object o) {
                String filePath = (String) o;
                NetRequest.uploadAvatar(filePath)
                        .map(new Func1() {
                            @Override
                            public Object call(Object o) {
                                NLoadImage nLoadImage = (NLoadImage) o;
                                File tempFile = new File(tempFilePath);
                                tempFile.delete();
                                return nLoadImage;
                            }
                        })
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                mNLoadImage = (NLoadImage) o;
                                upLoadUserInfo();
                            }
                        }, new Action1() {
                            @Override
                            public void call(Object o) {
                                RetrofitError retrofitError = (RetrofitError) o;
                                ToastUtil.shortShowText(NErrorMessArr.handleError(retrofitError));
                                mActivityHelper.dismissProgressDialog();
                            }
                        });
            }
        }, new Action1() {
            // Error path of the compression stream: it only dismisses the progress dialog, with no
            // toast.
            @Override
            public void call(Object o) {
                mActivityHelper.dismissProgressDialog();
            }
        });
    }

    private void upLoadUserInfo() {

        // A pending local avatar with no upload result yet sends nothing, so the profile is never
        // committed with a local path in place of an uploaded picture.
        if (!TextUtils.isEmpty(mAvatarURL) && mNLoadImage == null) {
            return;
        }

        final NBPersonInfoNoAvatar nBPerson;
        // With neither a new local file nor an upload result, NBPersonInfoNoAvatar sends no
        // picture; otherwise mNLoadImage is non-null here, because of the guard above, and
        // NBPersonInfo, assignable to the same variable, adds its pic_hub_id.
        if (TextUtils.isEmpty(mAvatarURL) && mNLoadImage == null) {
            nBPerson = new NBPersonInfoNoAvatar(mNickName.getText().toString(), mBirthday.getText().toString(),
                    mGenderValue, mBriefIntro.getText().toString());
        } else {
            nBPerson = new NBPersonInfo(mNickName.getText().toString(), mBirthday.getText().toString(),
                    mGenderValue, mBriefIntro.getText().toString(), mNLoadImage.pic_hub_id);
        }

        // The commit is made for KinkApplication.ACCOUNT.user; on success the avatar state is
        // cleared so a second press does not upload again, RESULT_OK is set and the follow-up
        // dialog appears.
        NetRequest.APIInstance.commitUserInfo(nBPerson, KinkApplication.ACCOUNT.user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NUser>() {
                    @Override
                    public void call(NUser nUser) {
                        mAvatarURL = "";
                        mNLoadImage = null;
                        mActivityHelper.dismissProgressDialog();
                        setResult(RESULT_OK);
                        showDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RetrofitError retrofitError = (RetrofitError) throwable;
                        ToastUtil.shortShowText(NErrorMessArr.handleError(retrofitError));
                        mActivityHelper.dismissProgressDialog();
                    }
                });
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position is the gender value: 0 shows "男", and any other position shows "女".
        mGenderValue = position;
        if(mGenderValue == 0){
            mGender.setText("男");
        }else{
            mGender.setText("女");
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    class SpinnerAdapter extends BaseListViewAdapter<String>{

        /**
         * The list order makes the position equal to the gender code: 0 is "男" and 1 is "女".
         */
        SpinnerAdapter(Context context) {
            super(context);

            List<String> data = new ArrayList<>(2);
            data.add("男");
            data.add("女");
            setDataList(data);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView; the separate view is hidden or
            // shown according to the position.
            View view = mLayoutInflater.inflate(R.layout.item_gender_spinner,parent,false);
            TextView content = (TextView ) view.findViewById(R.id.content);
            content.setText((String) getItem(pos));
            if (pos == 2) {
                view.findViewById(R.id.separate).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.separate).setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    private void showDialog(){

        // Both buttons close this page; the left button also opens ContactsActivity after
        // finishing.
        CustomDialog dialog = new CustomDialog(this, R.style.CustomDialog, R.drawable.dialog_msg_img, "", "确定", "取消", new CustomDialog.DialogClickListener() {
            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                PerfectingInfoActivity.this.finish();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                PerfectingInfoActivity.this.finish();

                startActivity(new Intent(PerfectingInfoActivity.this, ContactsActivity.class));
            }
        });

        dialog.show();

    }


    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 1 is added, and the parts are not zero-padded: 2 March
        // 1990 gives "1990-3-2".
        mBirthday.setText(String.valueOf(year)+"-"+String.valueOf(monthOfYear+1)+"-"+String.valueOf(dayOfMonth));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK && requestCode == START_ACTIVITY_TAKE_PIC){
            mAvatarURL = data.getStringExtra("pic_url");
            ImageLoader.getInstance().displayImage("file://" + mAvatarURL, mAvatar, (DisplayImageOptions) null);
        }
        if(resultCode == RESULT_OK && requestCode == REQUEST_FOR_DEFAULT_IMAGE) {
            // A default image is already uploaded, so its NLoadImage is used directly and
            // mAvatarURL is cleared.
            mNLoadImage = (NLoadImage) data.getSerializableExtra("image");
            mAvatarURL = "";
            // The default image is shown from its server-side pic field, since no local file
            // exists for it.
            Util.loadImage(mNLoadImage.pic, mAvatar);
        }
    }
}
