package com.fenverex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenverex.www.config.SPConstants;
import com.fenverex.www.config.VersionFeature;
import com.fenverex.www.ui.activity.BuildLiveVideoActivity;
import com.fenverex.www.ui.activity.LiveGameOver;
import com.fenverex.www.ui.activity.LiveVideoForPersonActivity;
import com.fenverex.www.ui.activity.MainActivity;
import com.fenverex.www.ui.activity.TopicDetailActivity;
import com.fenverex.www.ui.view.FlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.Db;

/** Live rooms (1): the Home tab's live feed, hosting and watching a personal room, chat, praise, gifts, heralds. */
public class Live1Test extends AppTestCase {

    @Test
    public void hostAPersonalRoomFromATopicThenEndIt() {
        Db.Account me = person("13800000001", "Lin");
        Map<String, Object> topic = server.kinks.addTopic("#周末去哪#", 1, "");
        signIn(me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlowLayout labels = (FlowLayout) main.findViewById(R.id.label_container);
        waitFor("the hot topics", () -> labels.getChildCount() == 1);
        labels.getChildAt(0).performClick();
        TopicDetailActivity topicPage = next(main, TopicDetailActivity.class);

        topicPage.findViewById(R.id.bt_BuildTopicKink).performClick();
        PopupWindow choice = latestPopup();
        choice.getContentView().findViewById(R.id.btn_build_live).performClick();
        BuildLiveVideoActivity build = next(topicPage, BuildLiveVideoActivity.class);
        assertEquals("#周末去哪#", ((EditText) build.findViewById(R.id.editLiveTitle)).getText().toString());

        build.findViewById(R.id.btn_build).performClick();
        waitFor("the room", build::isFinishing);
        LiveVideoForPersonActivity room = next(build, LiveVideoForPersonActivity.class);
        assertEquals(1, server.live.rooms.size());
        Map<String, Object> record = server.live.rooms.get(0);
        assertEquals(me.uid, record.get("uid"));
        assertEquals("#周末去哪#", record.get("title"));
        int number = (int) record.get("room");

        // The Home tab lists it.
        main.findViewById(R.id.top_bar_title).performClick();
        ListView feed = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.list_view)).getInnerListView();
        waitFor("the room on the Home tab", () -> feed.getAdapter().getCount() == 3);

        // A viewer's gift reaches the host's count; ending the room shows it and takes the room off the list.
        Db.Account fan = person("13800000002", "Fan");
        db.users.get(fan.uid).put("currency_num", 50f);
        server.live.addGift(1, "花", 10, 2);
        call(fan, "POST", "/api/live/send/gift/", "{\"send_uid\":" + fan.uid + ",\"recv_uid\":" + me.uid
                + ",\"gift_count\":1,\"gift_id\":1,\"room\":" + number + "}");
        room.findViewById(R.id.IndexBtn).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialogBtn1).performClick();
        LiveGameOver over = next(room, LiveGameOver.class);
        TextView balls = (TextView) over.findViewById(R.id.liveJiuBallNum);
        waitFor("the host's count", () -> "2.0".equals(balls.getText().toString()));
        waitFor("the room to close", () -> server.live.rooms.isEmpty());
        main.findViewById(R.id.top_bar_title).performClick();
        waitFor("the empty Home tab", () -> feed.getAdapter().getCount() == 2);
    }

    @Test
    public void watchARoomFromTheHomeTab() {
        Db.Account host = person("13800000001", "Lin");
        Db.Account me = person("13800000002", "Fan");
        db.users.get(me.uid).put("currency_num", 15f);
        server.live.addGift(1, "花", 10, 2);
        int number = hostGoesLive(host, "#周末去哪#");
        signIn(me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView feed = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.list_view)).getInnerListView();
        waitFor("the room on the Home tab", () -> feed.getAdapter().getCount() == 3);
        receiversGetTheirActivity(main);
        feed.performItemClick(feed.getChildAt(2), 2, 0);
        advance(1000);
        LiveVideoForPersonActivity room = next(main, LiveVideoForPersonActivity.class);
        waitFor("my entry on the server", () -> server.live.viewers.get(number).contains(me.uid));

        // the member list shows me
        android.widget.AdapterView<?> members = (android.widget.AdapterView<?>) room.findViewById(R.id.memberListView);
        waitFor("the member list", () -> members.getAdapter() != null && members.getAdapter().getCount() == 1);

        // a chat line
        room.findViewById(R.id.MessageBtn).performClick();
        ((EditText) room.findViewById(R.id.live_msg_input)).setText("你好");
        room.findViewById(R.id.SendMessageBtn).performClick();
        ListView chat = (ListView) room.findViewById(R.id.im_msg_items);
        waitFor("my chat line", () -> chatLines(chat).contains("Fan：你好"));

        // praise
        room.findViewById(R.id.PraiseBtn).performClick();
        advance(3500);
        waitFor("the praise on the server", () -> (int) server.live.room(number).get("up_count") == 1);

        // a gift: coins drop; with too few coins the server's message shows
        room.findViewById(R.id.GiftBtn).performClick();
        android.widget.GridView gifts = (android.widget.GridView) room.findViewById(R.id.giftGridView);
        waitFor("the gifts", () -> gifts.getAdapter().getCount() == 1);
        gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.liveGiftLayout).performClick();
        room.findViewById(R.id.GiftSendBtn).performClick();
        TextView coins = (TextView) room.findViewById(R.id.liveGift_MyCurrency);
        waitFor("the coins to drop", () -> "5.0".equals(coins.getText().toString()));
        assertEquals(5f, ((Number) db.users.get(me.uid).get("currency_num")).floatValue(), 0f);
        assertEquals(2f, ((Number) db.users.get(host.uid).get("jiuball_num")).floatValue(), 0f);
        room.findViewById(R.id.GiftSendBtn).performClick();
        waitFor("the server's message", () -> "纠币余额不足，请先充值".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // the host's card: follow
        room.findViewById(R.id.hostAvatorLayout).performClick();
        waitFor("the host's card", () -> latestPopup().getContentView().findViewById(R.id.memberName) != null);
        PopupWindow card = latestPopup();
        assertEquals("Lin", ((TextView) card.getContentView().findViewById(R.id.memberName)).getText().toString());
        card.getContentView().findViewById(R.id.followBtn).performClick();
        waitFor("the follow", () -> db.following.getOrDefault(me.uid, java.util.Collections.emptySet()).contains(host.uid));

        // leave
        room.findViewById(R.id.IndexBtn).performClick();
        waitFor("leaving", () -> {
            advance(100); // the room closes 500 ms after the leave message
            return room.isFinishing();
        });
        next(room, LiveGameOver.class);
        waitFor("my leaving on the server", () -> !server.live.viewers.get(number).contains(me.uid));
    }

    /** The host's app going live: its AV context in the room, the chat group, the room on the server. */
    private int hostGoesLive(Db.Account host, String title) {
        com.tencent.av.sdk.AVContext av = com.tencent.av.sdk.AVContext.createInstance(RuntimeEnvironment.getApplication());
        av.start(String.valueOf(host.uid), "sig-" + host.uid, null);
        String[] group = new String[1];
        com.tencent.TIMGroupManager.getInstance().createGroup("ChatRoom", new java.util.ArrayList<>(), "room",
                new com.tencent.TIMValueCallBack<String>() {
                    public void onError(int code, String desc) {
                    }

                    public void onSuccess(String id) {
                        group[0] = id;
                    }
                });
        waitFor("the group", () -> group[0] != null);
        int number = (int) server.live.openRoom(host.uid, title, 1, group[0], db.keepFile(new byte[]{1}, "cover.png")).get("room");
        av.enterRoom(number, null);
        hostContexts.add(av);
        return number;
    }

    private final java.util.List<com.tencent.av.sdk.AVContext> hostContexts = new java.util.ArrayList<>();

    @org.junit.After
    public void leaveTheRooms() {
        for (com.tencent.av.sdk.AVContext av : hostContexts) av.stop();
        KinkApplication.mSelfUserInfo = null;
    }

    /**
     * On a device a receiver an activity registered gets that activity in onReceive (the live
     * receiver starts the room's screen with it); Robolectric hands it the sender's context (here the
     * application's): the activity's receivers are put behind ones that hand them the activity.
     */
    private static void receiversGetTheirActivity(Activity activity) {
        java.util.List<Object> own = new java.util.ArrayList<>();
        for (java.lang.reflect.Field f : activity.getClass().getDeclaredFields()) {
            if (!android.content.BroadcastReceiver.class.isAssignableFrom(f.getType())) continue;
            try {
                f.setAccessible(true);
                own.add(f.get(activity));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (!own.contains(w.broadcastReceiver)) continue;
            android.content.BroadcastReceiver real = w.broadcastReceiver;
            activity.unregisterReceiver(real);
            activity.registerReceiver(new android.content.BroadcastReceiver() {
                @Override
                public void onReceive(android.content.Context context, android.content.Intent intent) {
                    real.onReceive(activity, intent);
                }
            }, w.intentFilter);
        }
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static java.util.List<String> chatLines(ListView chat) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (int i = 0; i < chat.getAdapter().getCount(); i++)
            lines.add(((TextView) chat.getAdapter().getView(i, null, chat)).getText().toString());
        return lines;
    }

    /** What another user's app sends: a JSON request with that user's token; the answer's body. */
    private String call(Db.Account as, String method, String path, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(db.baseUrl + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Token " + db.signIn(as.uid).get("token"));
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(json.getBytes("UTF-8"));
            }
            java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private Db.Account person(String phone, String name) {
        Db.Account a = db.newAccount(phone, null, "secret1");
        db.users.get(a.uid).put("name", name);
        db.users.get(a.uid).put("avatar_url", db.keepFile(new byte[]{1}, "a" + a.uid + ".png"));
        return a;
    }
}
