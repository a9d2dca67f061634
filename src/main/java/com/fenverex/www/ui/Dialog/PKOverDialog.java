/*
 * Shows the end-of-PK result in a dialog with three title variants, chosen by a type code passed
 * to the constructor. The constructor only stores the type, result and context. onCreate inflates
 * the layout, binds the views through the injector, wires the click handlers, copies names,
 * avatars and counts into the views, and finally sizes the window and picks the title in
 * initDialog. In the normal variant a follow button is shown; pressing it fetches each host in the
 * result who is not the current user and follows any not yet followed.
 */
package com.fenverex.www.ui.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NEmptyBody;
import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NPKOverResult;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.ToastUtil;
import com.squareup.picasso.Picasso;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own click listener and dispatches by view ID in onClick.
 */
public class PKOverDialog extends Dialog implements View.OnClickListener{

    /**
     * Values for the DialogType constructor argument. Any other value leaves the three title
     * frames and the follow layout as the layout file sets them, and keeps the window's width.
     */
    public static final int DIALOG_FOR_PKOVER_WINNER = 0x01;
    public static final int DIALOG_FOR_PKOVER_LOSER = 0x02;
    public static final int DIALOG_FOR_PKOVER_NORMAL = 0x03;

    /**
     * Set once in the constructor and read only by initDialog.
     */
    private int DataType;

    //PK结束标题部分
    @InjectView(R.id.live_pkover_forau) protected FrameLayout pkover_Title_forau;
    @InjectView(R.id.live_pkover_forwinnerhost) protected FrameLayout pkover_Title_forwinner;
    @InjectView(R.id.live_pkover_forloserhost) protected FrameLayout pkover_Title_forloser;
    @InjectView(R.id.live_au_back) protected ImageView auBackBtn;
    @InjectView(R.id.live_win_back) protected ImageView winBackBtn;
    @InjectView(R.id.live_lose_back) protected ImageView loseBackBtn;

    //主播信息部分
    @InjectView(R.id.live_winner_avator) protected ImageView mWinnerAvator;
    @InjectView(R.id.live_loser_avator) protected ImageView mLoserAvator;

    @InjectView(R.id.live_pkWinner_Name) protected TextView mWinnerName;
    @InjectView(R.id.live_pkLoser_Name) protected TextView mLoserName;
    @InjectView(R.id.live_pkWinner_viewCount) protected TextView mWinnerViewCount;
    @InjectView(R.id.live_pkWinner_voteCount) protected TextView mWinnerVoteCount;
    @InjectView(R.id.live_pkWinner_ballCount) protected TextView mWinnerBallCount;
    @InjectView(R.id.live_pkLoser_viewCount) protected TextView mLoserViewCount;
    @InjectView(R.id.live_pkLoser_voteCount) protected TextView mLoserVoteCount;
    @InjectView(R.id.live_pkLoser_ballCount) protected TextView mLoserBallCount;


    @InjectView(R.id.StayRoomBtn) protected Button StayRoomBtn;

    @InjectView(R.id.StayRoomLayout) protected FrameLayout mStayRoomLayout;

    /**
     * May be null; onCreate then leaves the result views unfilled and StartFollowHost does
     * nothing.
     */
    NPKOverResult mNPKOverResult;
    Context mContext;

    /**
     * Stores arguments only. No views exist until onCreate runs, so nothing here may touch the
     * injected fields.
     */
    public PKOverDialog(Context context, int theme,int DialogType,NPKOverResult pkOverResult) {
        super(context, theme);
        DataType = DialogType;
        mNPKOverResult = pkOverResult;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_for_pkover);
        // Must follow setContentView, because the injector looks the views up in the dialog's
        // content. Every injected field is null before this call.
        ButterKnife.inject(this);

        auBackBtn.setOnClickListener(this);
        winBackBtn.setOnClickListener(this);
        loseBackBtn.setOnClickListener(this);
        StayRoomBtn.setOnClickListener(this);

        if(mNPKOverResult !=null){
            Log.e("Tag","加载PK结束数据！" + mNPKOverResult.toString());
            // The avatar is loaded with Picasso only when a URL is present; a null or empty URL
            // leaves the ImageView as the layout sets it.
            if(!TextUtils.isEmpty(mNPKOverResult.winner_Avator)) Picasso.with(mContext).load(mNPKOverResult.winner_Avator).into(mWinnerAvator);

            mWinnerName.setText(mNPKOverResult.winner_Name);
            // Both hosts show the same pk_viewCount, because the result holds one shared view
            // count. Each count gets a text suffix appended, so a count of 12 becomes "12人观看".
            mWinnerViewCount.setText(mNPKOverResult.pk_viewCount + "人观看");
            mWinnerVoteCount.setText(mNPKOverResult.winner_voteCount + "票");
            mWinnerBallCount.setText(mNPKOverResult.winner_jiuBall + "颗纠心丸");

            if(!TextUtils.isEmpty(mNPKOverResult.loser_Avator)) Picasso.with(mContext).load(mNPKOverResult.loser_Avator).into(mLoserAvator);

            mLoserName.setText(mNPKOverResult.loser_Name);
            mLoserViewCount.setText(mNPKOverResult.pk_viewCount + "人观看");
            mLoserVoteCount.setText(mNPKOverResult.loser_voteCount + "票");
            mLoserBallCount.setText(mNPKOverResult.loser_jiuBall + "颗纠心丸");
        }

        // Must come after inject, since initDialog changes the visibility of injected views.
        initDialog();
    }

    /**
     * Reads the window's current layout params, changes the width and visibilities per DataType,
     * and writes the params back with setAttributes, which applies the new width.
     */
    private void initDialog(){
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        switch (DataType){
            case DIALOG_FOR_PKOVER_WINNER:

                // Integer division runs first, so the width is rounded down to whole hundredths
                // before scaling. A 1080-pixel display gives (1080/100)*94 = 10*94 = 940 pixels,
                // not 1015.
                lp.width = (display.getWidth()/100)*94; //设置宽度

                pkover_Title_forau.setVisibility(View.GONE);
                pkover_Title_forwinner.setVisibility(View.VISIBLE);
                pkover_Title_forloser.setVisibility(View.GONE);

                mStayRoomLayout.setVisibility(View.GONE);
                break;
            case DIALOG_FOR_PKOVER_LOSER:
                lp.width = (display.getWidth()/100)*94 ; //设置宽度

                pkover_Title_forau.setVisibility(View.GONE);
                pkover_Title_forwinner.setVisibility(View.GONE);
                pkover_Title_forloser.setVisibility(View.VISIBLE);

                mStayRoomLayout.setVisibility(View.GONE);
                break;
            case DIALOG_FOR_PKOVER_NORMAL:
                // The normal variant is narrower, about seven ninths of the display. For 1080
                // pixels: 1080/9 = 120, times 7 gives 840; a 1000-pixel display gives 111*7 = 777.
                lp.width = (display.getWidth()/9)*7; //设置宽度

                pkover_Title_forau.setVisibility(View.VISIBLE);
                pkover_Title_forwinner.setVisibility(View.GONE);
                pkover_Title_forloser.setVisibility(View.GONE);

                mStayRoomLayout.setVisibility(View.VISIBLE);
                break;
            // An unknown type changes nothing here, but the unchanged params are still written
            // back below.
            default:
                break;
        }
        getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        // The three back images only dismiss; only the follow button, shown in the normal variant,
        // starts network work.
        switch (v.getId()){
            case R.id.live_au_back:
                dismiss();
                break;
            case R.id.live_win_back:
                dismiss();
                break;
            case R.id.live_lose_back:
                dismiss();
                break;
            case R.id.StayRoomBtn:
                StartFollowHost();
                break;
        }
    }

    /**
     * The two IDs are checked separately. When neither host is the current user, two profile
     * requests go out and both hosts may be followed; a host whose ID equals the current user's
     * uid is skipped. KinkApplication.mSelfUserInfo must be set before the button is pressed.
     */
    private void StartFollowHost(){
        if(mNPKOverResult !=null){
            NLiveMember mSelfUserInfo = KinkApplication.mSelfUserInfo;
            if(mNPKOverResult.winner_ID != mSelfUserInfo.getUid())
                getHostInfo(mNPKOverResult.winner_ID);
            if(mNPKOverResult.loser_ID != mSelfUserInfo.getUid())
                getHostInfo(mNPKOverResult.loser_ID);
        }
    }

    /**
     * Fetches the profile for uid and, on the main thread, follows it only when is_followed is 0.
     * A null user or any other is_followed value is left alone, and errors are only logged.
     */
    private void getHostInfo(int uid){
        NetRequest.APIInstance.getUserInfo(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    if(user!=null && user.is_followed == 0){
                        FollowMember(user);
                    }
                },
                throwable -> Log.e("Tag", "错误信息：" + NErrorMess.handleError((RetrofitError) throwable)));
    }

    /**
     * Sends the follow request with the profile's user field and an empty body. On success, on the
     * main thread, it marks the local NUser as followed, changes the button text and shows a toast
     * naming the user. A failure is shown as a toast.
     */
    private void FollowMember(NUser user){
        NetRequest.APIInstance.followUser(user.user,new NEmptyBody())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Response response) -> {
                            // Only the change from 0 to 1 on this NUser updates the UI; once
                            // is_followed is 1 the branch is skipped.
                            if(user.is_followed==0){
                                user.is_followed = 1;
                                // Both hosts share one button, so its text changes after the first
                                // follow that succeeds.
                                StayRoomBtn.setText("已关注");
                                ToastUtil.shortShowText("关注 " + user.name + " 成功");
                            }
                        },
                        throwable -> com.fenverex.www.util.ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable)));
    }
}
