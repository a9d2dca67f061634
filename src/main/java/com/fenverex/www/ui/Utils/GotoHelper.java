/*
 * Each method builds an explicit Intent for one screen, puts the extras that screen reads under
 * its key, and starts it from the given context. None of them adds FLAG_ACTIVITY_NEW_TASK, so the
 * context should be an Activity; Android refuses such a start from other contexts. gotoLive opens
 * no screen itself. It only asks the AV control to enter a room.
 */
package com.fenverex.www.ui.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NHerald;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NTalk;
import com.fenverex.www.model.NUser;
import com.fenverex.www.ui.activity.GiftDetailActivity;
import com.fenverex.www.ui.activity.HeraldOfLiveActivity;
import com.fenverex.www.ui.activity.LevelRegulationActivity;
import com.fenverex.www.ui.activity.MyFollowedLiveActivity;
import com.fenverex.www.ui.activity.SearchLiveActivity;
import com.fenverex.www.ui.activity.SearchUserActivity;
import com.fenverex.www.ui.activity.TopicDetailActivity;
import com.fenverex.www.util.NetUtils;

/**
 * Opens the app's screens with the extras each one reads.
 */
public class GotoHelper {

    /** The extra the topic, followed-live, herald and gift screens read their object from. */
    public static final String EXTRA_INFO = "extra_info";

    public static void gotoActivity(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    /** forWhat: LevelRegulationActivity.FOR_USER_LEVEL (2) or FOR_LIVE_LEVEL (3). */
    public static void gotoLevelRegulation(Context context, int forWhat) {
        Intent intent = new Intent(context, LevelRegulationActivity.class);
        // The value is passed through as given; no check is made that it is one of the two level
        // constants.
        intent.putExtra(LevelRegulationActivity.FOR_WHAT, forWhat);
        context.startActivity(intent);
    }

    public static void gotoTopicDetail(Context context, NTalk talk) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(EXTRA_INFO, talk);
        context.startActivity(intent);
    }

    /** All users matching keyword, starting from the first page already fetched. */
    public static void gotoSearchUser(Context context, String keyword, NObjectList<NUser> users) {
        Bundle extras = new Bundle();
        extras.putString(SearchUserActivity.KEY_WORD, keyword);
        // putSerializable only compiles because NObjectList is Serializable; a null list is also
        // accepted by the Bundle.
        extras.putSerializable(SearchUserActivity.USER_DATA, users);
        context.startActivity(new Intent(context, SearchUserActivity.class).putExtras(extras));
    }

    /** All live rooms matching keyword, starting from the first page already fetched. */
    public static void gotoSearchTalk(Context context, String keyword, NObjectList<NLiveVideoInfo> lives) {
        Bundle extras = new Bundle();
        extras.putString(SearchLiveActivity.KEY_WORD, keyword);
        extras.putSerializable(SearchLiveActivity.LIVE_DATA, lives);
        context.startActivity(new Intent(context, SearchLiveActivity.class).putExtras(extras));
    }

    public static void gotoMyFollowLive(Context context, NUser user) {
        Intent intent = new Intent(context, MyFollowedLiveActivity.class);
        intent.putExtra(EXTRA_INFO, user);
        context.startActivity(intent);
    }

    public static void gotoHeraldOfLive(Context context, NHerald herald) {
        Intent intent = new Intent(context, HeraldOfLiveActivity.class);
        intent.putExtra(EXTRA_INFO, herald);
        context.startActivity(intent);
    }

    public static void gotoGiftDetail(Context context, NUser user) {
        Intent intent = new Intent(context, GiftDetailActivity.class);
        intent.putExtra(EXTRA_INFO, user);
        context.startActivity(intent);
    }

    /**
     * Enters a live room as the other entries do: the receiver keeps the room, the AV control
     * enters it, and LiveBroadcastReceiver opens the room's screen once the SDK reports the room
     * created. Room 0 (none) is ignored; without a network only a toast is shown.
     */
    public static void gotoLive(Context context, NLiveVideoInfo info) {
        // A null info returns at once, before the network check, so it shows no toast.
        if (info == null) {
            return;
        }
        // Only a missing network shows a toast; with a network but room 0, nothing visible happens
        // at all.
        if (NetUtils.isNetworkAvailable(context.getApplicationContext())) {
            if (info.room != 0) {
                // The info is stored before enterRoom is called, so the receiver already holds it
                // when the room-created broadcast comes back. The cast below needs the application
                // object to be a KinkApplication.
                LiveBroadcastReceiver.setLiveVideoInfo(info);
                Toast.makeText(context, "正在进入直播中...", Toast.LENGTH_LONG).show();
                ((KinkApplication) context.getApplicationContext()).getQavsdkControl().enterRoom(info.room);
            }
        } else {
            Toast.makeText(context, context.getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
        }
    }
}
