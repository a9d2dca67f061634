/*
 * Reacts to the AV SDK's room-created broadcast for users who are not the room creator. On success
 * it opens a live screen with the room info that setLiveVideoInfo stored earlier, then reports the
 * entry to the server. setLiveVideoInfo must therefore run before the broadcast arrives; if no
 * info is stored, nothing opens. The creator check reads KinkApplication.mSelfUserInfo, which
 * LiveContextUtil.init fills in.
 */
package com.fenverex.www.ui.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NMemberInOutLive;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.activity.LiveVideoActivity;
import com.fenverex.www.ui.activity.LiveVideoForPersonActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveBroadcastReceiver extends BroadcastReceiver{
    /**
     * Makes the first room-created broadcast seen by this receiver instance wait 1000 ms before it
     * is handled; later broadcasts on the same instance skip the wait.
     */
    boolean isFirst = true;
    boolean hasEnter = false;
    /**
     * Holds the room copied from the stored info just before the screen opens, because
     * enterRoomToServer reads it from here.
     */
    int roomNum = 0;
    /**
     * Static so that every receiver instance sees the info from the last setLiveVideoInfo call; it
     * stays set until another call replaces it.
     */
    private static NLiveVideoInfo nLiveVideoInfo;



    public LiveBroadcastReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Log.e("Tag","广播来了："+action);

        // Creators return before any action is checked, so they never open a viewer screen or
        // report an entry.
        if(KinkApplication.mSelfUserInfo.isCreater())
            return;

        if (action.equals("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE")) {

            Log.e("Tag","收到广播了1");

            // A broadcast without the error extra defaults to 0 and so counts as success.
            int mCreateRoomErrorCode = intent.getIntExtra("av_error_result", 0);


            if(isFirst){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                isFirst = false;
            }

            Log.e("Tag","结果代码："+mCreateRoomErrorCode);

            if (mCreateRoomErrorCode == 0) {
                Log.e("Tag","收到广播了3");
                //sdk创建房间成功，跳转到直播界面
                if (nLiveVideoInfo != null) {

                    roomNum = nLiveVideoInfo.room;
                    // A live_type of 1 opens the per-person screen; any other value opens the
                    // general live screen.
                    if(nLiveVideoInfo.live_type == 1)
                        context.startActivity(new Intent(context, LiveVideoForPersonActivity.class).putExtra("EXTRA_LIVE_INFO", nLiveVideoInfo).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    else // the context may be no Activity (a receiver's), which needs a new-task start
                        context.startActivity(new Intent(context, LiveVideoActivity.class).putExtra("EXTRA_LIVE_INFO", nLiveVideoInfo).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    // The report is sent after the screen starts, so a failed report does not stop
                    // the screen from opening.
                    enterRoomToServer();
                }
            }

            return;
        }else if (action.equals("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE")) {
            return ;
        }

    }

    /**
     * Sends the stored room, the current account's user and in_status 0 through memberLeaveLive.
     * The reply is observed on the main thread, and success and failure are only logged, with no
     * retry.
     */
    private void  enterRoomToServer(){
        final NMemberInOutLive memberLeaveLive = new NMemberInOutLive();
        memberLeaveLive.room = roomNum;
        memberLeaveLive.uid = KinkApplication.ACCOUNT.user;
        memberLeaveLive.in_status = 0;
        NetRequest.APIInstance.memberLeaveLive(memberLeaveLive).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NMemberInOutLive>(){
                        @Override
                        public void call(NMemberInOutLive nMemberInOutLive) {
                            Log.e("Tag","进入房间上传服务器成功:"+nMemberInOutLive.room);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("Tag","进入房间上传服务器失败");
                        }
                    }
                );
    }

    /**
     * Stores the info for the next room-created broadcast, which is shared by all receivers.
     */
    public static void setLiveVideoInfo(NLiveVideoInfo liveVideoInfo){
        Log.e("Tag","传值成功");
        nLiveVideoInfo = liveVideoInfo;
    }
}
