/*
 * Shows a summary dialog with a viewer count, a ball count, a close button and a button that
 * follows or unfollows a host; the ball row appears only when the dialog is for the host. The
 * constructor only stores the values. onCreate inflates the layout, binds the views, fills in the
 * counts and calls initDialog, which starts an asynchronous fetch of the host's user record and
 * sizes the window. The fetched record, kept in hostUser, is what the follow button acts on, so a
 * click before the fetch returns just closes the dialog.
 */
package com.fenverex.www.ui.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenverex.www.R;
import com.fenverex.www.model.NEmptyBody;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.ToastUtil;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;

public class CPOverDialog extends Dialog implements View.OnClickListener {

    @InjectView(R.id.cpViewerNum)
    protected TextView mCPViewerNum;
    @InjectView(R.id.cpBallNum)
    protected TextView mCPBallNum;
    @InjectView(R.id.FollowHostBtn)
    protected Button mFollowHostBtn;
    @InjectView(R.id.cpballLayout)
    protected LinearLayout cpBallLayout;
    @InjectView(R.id.split_line)
    protected View splitLine;
    @InjectView(R.id.split_line1)
    protected View splitLine1;
    @InjectView(R.id.live_au_back)
    protected ImageView mClostBtn;
    @InjectView(R.id.StayRoomLayout)
    protected FrameLayout StayRoomLayout;

    /**
     * Values copied from the constructor and read in onCreate; a leaveHostID of zero or below
     * skips the host lookup.
     */
    int cpViewerNum = 0;
    float cpBallNum = 0;
    int leaveHostID = -1;
    private NUser hostUser;

    /**
     * Decides in onCreate whether the ball row and its divider are shown.
     */
    boolean isForHost;

    public CPOverDialog(Context context, int theme, int viewerNum, float cpNum, int hostID, boolean isForhost) {
        super(context, theme);
        this.isForHost = isForhost;
        this.cpViewerNum = viewerNum;
        this.cpBallNum = cpNum;
        this.leaveHostID = hostID;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_for_cpover);
        // Injection has to follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.inject(this);

        mFollowHostBtn.setOnClickListener(this);
        mClostBtn.setOnClickListener(this);
        mCPViewerNum.setText(String.valueOf(cpViewerNum));
        mCPBallNum.setText(String.valueOf(cpBallNum));

        if (isForHost){
            cpBallLayout.setVisibility(View.VISIBLE);
            splitLine1.setVisibility(View.VISIBLE);
        }else {
            cpBallLayout.setVisibility(View.GONE);
            splitLine1.setVisibility(View.GONE);
        }

        initDialog();
    }

    private void initDialog() {
        if (leaveHostID >0) {
            GetHostInfo(leaveHostID);
        }

        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer division runs before the multiply, so a 1080-pixel display gives 1080/9*7 = 840
        // and a 1000-pixel one gives 111*7 = 777, about seven ninths of the width.
        lp.width = (int)(display.getWidth()/9*7);
        getWindow().setAttributes(lp);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.live_au_back:
                this.dismiss();
                break;
            case R.id.FollowHostBtn:
                // host info is loaded asynchronously and may be missing
                if (hostUser != null) {
                    NetRequest.APIInstance.followUser(hostUser.user,new NEmptyBody()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe((Response response) -> {
                                // Toggles the local follow state after the request succeeds: 0
                                // becomes 1, while 1 and 2 both go back to 0, matching
                                // GetHostInfo, which labels 2 as followed.
                                if (hostUser.is_followed == 0) {
                                    hostUser.is_followed = 1;
                                    mFollowHostBtn.setText("已关注");
                                    ToastUtil.shortShowText("关注成功");
                                } else if (hostUser.is_followed == 1){
                                    hostUser.is_followed = 0;
                                    mFollowHostBtn.setText("关注");
                                    ToastUtil.shortShowText("取消关注成功");
                                } else if (hostUser.is_followed == 2){
                                    hostUser.is_followed = 0;
                                    mFollowHostBtn.setText("关注");
                                    ToastUtil.shortShowText("取消关注成功");
                                }
                            }, (Throwable throwable) -> {
                                ToastUtil.shortShowText(throwable.toString());
                            });
                }

                // The dialog closes at once without waiting for the request, so the result shows
                // only as a toast.
                this.dismiss();

                break;
            default:
                break;
        }
    }


    /**
     * Fetches the host's record and handles the result on the main thread; a null user or a failed
     * request leaves hostUser null and the button text as the layout set it.
     */
    private void GetHostInfo(int hostID) {
        NetRequest.APIInstance.getUserInfo(hostID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((NUser user) -> {
                    if (user != null) {
                        hostUser = user;
                        if (user.is_followed == 1) {
                            mFollowHostBtn.setText("已关注");
                        } else if (user.is_followed == 0){
                            mFollowHostBtn.setText("关注");
                        } else if (user.is_followed == 2) {
                            mFollowHostBtn.setText("已关注");
                        }
                    }
                },(Throwable throwable) -> {

                });
    }


}
