/*
 * Robolectric tests that drive the app's live features against the stub server. Each test signs an
 * account in, opens MainActivity or the go-live screen, and uses waitFor to let the server's
 * answers arrive. It then taps views and checks both the screens and the server's records: rooms,
 * viewers, reports, balances and follows. Other users are played by direct HTTP calls carrying
 * their token, and by AV contexts and IM groups made in the test process. IM calls become theirs
 * by switching the current identifier around them and back. leaveTheRooms stops every AV context
 * and clears IM listeners after each test.
 */
package com.fenverex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenverex.www.ui.activity.BuildLiveVideoActivity;
import com.fenverex.www.ui.activity.HeraldOfLiveActivity;
import com.fenverex.www.ui.activity.LiveGameOver;
import com.fenverex.www.ui.activity.LiveVideoForPersonActivity;
import com.fenverex.www.ui.activity.MainActivity;
import com.fenverex.www.ui.activity.MyCurrencyActivity;
import com.fenverex.www.ui.activity.TopicDetailActivity;
import com.fenverex.www.ui.view.FlowLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.av.sdk.AVContext;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import stubserver.Db;

/** Live rooms (1): the Home tab's live feed, hosting and watching a personal room, chat, praise, gifts, heralds. */
public class Live1Test extends AppTestCase {
    private final List<AVContext> otherApps = new ArrayList<>();
    /**
     * Set by a test or by watch before feed() is called, since feed() looks its list up through
     * this activity.
     */
    private MainActivity main;

    /** The AV rooms, IM listeners and the live member are statics, which would not outlive the app's process. */
    @After
    public void leaveTheRooms() throws ReflectiveOperationException {
        // The app's own AV context may never have been made in a test, hence the null check before
        // stopping it.
        AVContext mine = ((KinkApplication) RuntimeEnvironment.getApplication()).getQavsdkControl().getAVContext();
        if (mine != null) mine.stop();
        for (AVContext av : otherApps) av.stop();
        // Both are instance fields of the TIMManager singleton, read by reflection and emptied so
        // one test's listeners do not fire in the next.
        for (String name : new String[]{"listeners", "listenerOwners"}) {
            Field f = TIMManager.class.getDeclaredField(name);
            f.setAccessible(true);
            ((List<?>) f.get(TIMManager.getInstance())).clear();
        }
        KinkApplication.mSelfUserInfo = null;
    }

    @Test
    public void hostAPersonalRoomFromATopicThenEndIt() {
        Db.Account me = person("13800000001", "Lin");
        // The topic is on the server before MainActivity starts, so the hot-topic labels end up
        // with exactly one child.
        server.kinks.addTopic("#周末去哪#", 1, "");
        signIn(me);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlowLayout labels = (FlowLayout) main.findViewById(R.id.label_container);
        waitFor("the hot topics", () -> labels.getChildCount() == 1);
        labels.getChildAt(0).performClick();
        TopicDetailActivity topicPage = next(main, TopicDetailActivity.class);
        topicPage.findViewById(R.id.bt_BuildTopicKink).performClick();
        // The popup the build button opened is the latest one; its live button leads to the
        // go-live screen.
        latestPopup().getContentView().findViewById(R.id.btn_build_live).performClick();
        BuildLiveVideoActivity build = next(topicPage, BuildLiveVideoActivity.class);
        // Coming from a topic, the go-live title is pre-filled with the topic's title.
        assertEquals("#周末去哪#", ((EditText) build.findViewById(R.id.editLiveTitle)).getText().toString());
        LiveVideoForPersonActivity room = goLive(build);

        // The room the app opened is the server's first record, holding the host's uid, the title
        // and the room number.
        Map<String, Object> record = server.live.rooms.get(0);
        assertEquals(me.uid, record.get("uid"));
        assertEquals("#周末去哪#", record.get("title"));
        int number = (int) record.get("room");
        ListView feed = feed();
        main.findViewById(R.id.top_bar_title).performClick();
        // The Home feed counts 3 rows with one live room and 2 with none, as the end of this test
        // checks, so the room fills one row beside two fixed ones.
        waitFor("the room on the Home tab", () -> feed.getAdapter().getCount() == 3);

        // A viewer's gift goes to the host's count; ending shows it and takes the room off the list.
        Db.Account fan = person("13800000002", "Fan");
        db.users.get(fan.uid).put("currency_num", 50f);
        // A gift with id 1 that costs 10 coins and credits 2 to the receiver's count. The worked
        // numbers in these tests follow from it.
        server.live.addGift(1, "花", 10, 2);
        // The fan's gift is sent over HTTP as the fan's own app would, not through this app's
        // screens.
        call(fan, "POST", "/api/live/send/gift/", "{\"send_uid\":" + fan.uid + ",\"recv_uid\":" + me.uid
                + ",\"gift_count\":1,\"gift_id\":1,\"room\":" + number + "}");
        room.findViewById(R.id.IndexBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn1).performClick();
        LiveGameOver over = next(room, LiveGameOver.class);
        TextView balls = (TextView) over.findViewById(R.id.liveJiuBallNum);
        // One gift of id 1 gives the host 2, shown as "2.0" on the end screen.
        waitFor("the host's count", () -> "2.0".equals(balls.getText().toString()));
        assertTrue(server.live.rooms.isEmpty());
        over.findViewById(R.id.BackToIndexBtn).performClick();
        assertTrue(over.isFinishing());
        main.findViewById(R.id.top_bar_title).performClick();
        waitFor("the empty Home tab", () -> feed.getAdapter().getCount() == 2);
    }

    @Test
    public void watchARoomFromTheHomeTab() throws Exception {
        Db.Account host = person("13800000001", "Lin");
        Db.Account me = person("13800000002", "Fan");
        // With 15 coins, one gift at 10 leaves 5, and a second gift at 10 cannot be paid.
        db.users.get(me.uid).put("currency_num", 15f);
        server.live.addGift(1, "花", 10, 2);
        int number = otherHostGoesLive(host, "#周末去哪#");
        LiveVideoForPersonActivity room = watch(me);

        // the member list shows me
        AdapterView<?> members = (AdapterView<?>) room.findViewById(R.id.memberListView);
        waitFor("the member list", () -> members.getAdapter() != null && members.getAdapter().getCount() == 1);

        // a chat line
        room.findViewById(R.id.MessageBtn).performClick();
        ((EditText) room.findViewById(R.id.live_msg_input)).setText("你好");
        room.findViewById(R.id.SendMessageBtn).performClick();
        ListView chat = (ListView) room.findViewById(R.id.im_msg_items);
        // A chat line is the sender's name, a full-width colon, then the text.
        waitFor("my chat line", () -> chatLines(chat).contains("Fan：你好"));

        // praise: the room's praise goes to the server after its 3 s window
        room.findViewById(R.id.PraiseBtn).performClick();
        // Moving the clock past the 3 s window lets the delayed praise upload run.
        advance(3500);
        waitFor("the praise on the server", () -> (int) server.live.room(number).get("up_count") == 1);

        // a gift: coins drop; with too few coins the server's message shows and nothing is paid
        room.findViewById(R.id.GiftBtn).performClick();
        GridView gifts = (GridView) room.findViewById(R.id.giftGridView);
        waitFor("the gifts", () -> gifts.getAdapter().getCount() == 1);
        // The adapter builds a fresh item view, and a click on its gift layout selects that gift
        // for the send button.
        gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.liveGiftLayout).performClick();
        room.findViewById(R.id.GiftSendBtn).performClick();
        TextView coins = (TextView) room.findViewById(R.id.liveGift_MyCurrency);
        // 15 − 10 = 5 coins, shown as "5.0", and the host's count goes from 0 to 2.
        waitFor("the coins to drop", () -> "5.0".equals(coins.getText().toString()));
        assertEquals(2f, ((Number) db.users.get(host.uid).get("jiuball_num")).floatValue(), 0f);
        room.findViewById(R.id.GiftSendBtn).performClick();
        // The second send is refused by the server, so both balances keep their values from the
        // first gift.
        waitFor("the server's message", () -> "纠币余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5f, ((Number) db.users.get(me.uid).get("currency_num")).floatValue(), 0f);
        assertEquals(2f, ((Number) db.users.get(host.uid).get("jiuball_num")).floatValue(), 0f);
        room.findViewById(R.id.ToTopUpBtn).performClick();
        assertEquals(MyCurrencyActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        // the host's card: follow
        room.findViewById(R.id.hostAvatorLayout).performClick();
        // The card's name view appears only once the host's details have loaded, so the wait
        // checks the latest popup until it has one.
        waitFor("the host's card", () -> latestPopup().getContentView().findViewById(R.id.memberName) != null);
        PopupWindow card = latestPopup();
        assertEquals("Lin", ((TextView) card.getContentView().findViewById(R.id.memberName)).getText().toString());
        card.getContentView().findViewById(R.id.followBtn).performClick();
        // getOrDefault covers an account that follows nobody yet and so has no set.
        waitFor("the follow", () -> db.following.getOrDefault(me.uid, Collections.emptySet()).contains(host.uid));

        // the share sheet's Facebook target: the sheet closes and the share goes out
        room.findViewById(R.id.ShareBtn).performClick();
        PopupWindow sheet = latestPopup();
        sheet.getContentView().findViewById(R.id.ShareToFbBtn).performClick();
        // The sheet closes on the tap, before the share's answer arrives.
        assertFalse(sheet.isShowing());
        waitFor("the share's answer", () -> room.getString(R.string.util_share_failed).equals(ShadowToast.getTextOfLatestToast()));

        // a report that another app broadcasts is not taken; the app's own is
        anotherApp().sendBroadcast(new Intent("ACTION_REPORT_MEMBER").putExtra("identifier", host.uid));
        // A short clock advance lets any receiver run for the foreign broadcast before the app's
        // own one is sent.
        advance(10);
        room.sendBroadcast(new Intent("ACTION_REPORT_MEMBER").putExtra("identifier", host.uid));
        waitFor("the report", () -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(300); // time for a second report to reach the server, were there one
        // Exactly one report: the broadcast from the other package added none.
        assertEquals(1, server.live.reports.size());

        // leave
        room.findViewById(R.id.IndexBtn).performClick();
        waitFor("leaving", () -> {
            // The close is posted with a delay on the main looper, and idling alone does not move
            // the clock, so each check also moves it on by 100 ms.
            advance(100); // the room closes 500 ms after the leave message
            return room.isFinishing();
        });
        next(room, LiveGameOver.class);
        // My uid leaves the server's viewer set for the room once the leave request is answered.
        waitFor("my leaving on the server", () -> !server.live.viewers.get(number).contains(me.uid));
    }

    @Test
    public void openAHeraldFromTheHomeTabAndFollowItsHost() {
        Db.Account host = person("13800000001", "Lin");
        Db.Account me = person("13800000002", "Fan");
        // The herald's start time is one hour from now, in seconds.
        server.live.addHerald(host.uid, "周末聊聊", "周六晚八点见", System.currentTimeMillis() / 1000 + 3600,
                db.keepFile(new byte[]{1}, "herald.png"));
        signIn(me);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView countdown = (TextView) main.findViewById(R.id.live_herald);
        waitFor("the herald", () -> countdown.getVisibility() == View.VISIBLE);
        advance(1000);
        // After 1 s of the one-hour wait, under 3600 s remain, so the countdown reads 00:59 and
        // some seconds.
        assertTrue(countdown.getText().toString().startsWith("倒计时 00:59:"));
        main.findViewById(R.id.recommend_or_herald).performClick();
        HeraldOfLiveActivity herald = next(main, HeraldOfLiveActivity.class);
        assertEquals("周六晚八点见", ((TextView) herald.findViewById(R.id.herald_desc)).getText().toString());

        TextView follow = (TextView) herald.findViewById(R.id.follow);
        // The button first shows its not-followed label once the host's details are loaded, and
        // only then is tapped.
        waitFor("the host", () -> "+关注".equals(follow.getText().toString()));
        follow.performClick();
        waitFor("the follow", () -> "已关注".equals(follow.getText().toString()));
        assertTrue(db.following.get(me.uid).contains(host.uid));

        herald.findViewById(R.id.report).performClick();
        waitFor("the report", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The report names me as the reporting user and the host as the reported one.
        assertEquals(me.uid, server.live.reports.get(0).get("user"));
        assertEquals(host.uid, server.live.reports.get(0).get("to_user"));
    }

    @Test
    public void whenTheHostEndsTheRoomViewersGetTheEndScreenAndCanFollowTheHost() {
        Db.Account host = person("13800000001", "Lin");
        Db.Account me = person("13800000002", "Fan");
        otherHostGoesLive(host, "#周末去哪#");
        LiveVideoForPersonActivity room = watch(me);

        // the host's app ends the room: its chat group goes, which reaches the viewers' apps
        String group = (String) server.live.rooms.get(0).get("talk_group");
        // Deleting the group has to run as the host, so the identifier is switched to the host and
        // back to me, and the app's later IM calls are mine again.
        TIMManager.getInstance().setCurrentIdentifier(String.valueOf(host.uid));
        TIMGroupManager.getInstance().deleteGroup(group, null);
        TIMManager.getInstance().setCurrentIdentifier(String.valueOf(me.uid));
        waitFor("the room to close", room::isFinishing);
        LiveGameOver over = next(room, LiveGameOver.class);
        // The end screen offers viewers a button to follow the host.
        assertEquals(View.VISIBLE, over.findViewById(R.id.FollowHostLayout).getVisibility());
        over.findViewById(R.id.FollowHostBtn).performClick();
        waitFor("the follow", () -> db.following.getOrDefault(me.uid, Collections.emptySet()).contains(host.uid));

        // back goes to the main screen and leaves the end screen
        over.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        over.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A back press, down then up, finishes the end screen and starts the main screen.
        assertTrue(over.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aViewersShareMakesTheHostReportItsStreamUrl() {
        Db.Account me = person("13800000001", "Lin");
        Db.Account fan = person("13800000002", "Fan");
        signIn(me);
        // Opened directly rather than from a topic, so the title is typed in.
        BuildLiveVideoActivity build = Robolectric.buildActivity(BuildLiveVideoActivity.class).setup().get();
        ((EditText) build.findViewById(R.id.editLiveTitle)).setText("聊天");
        LiveVideoForPersonActivity room = goLive(build);
        int number = (int) server.live.rooms.get(0).get("room");

        // the viewer's app asks the host to share (command 26) in the room's group
        String group = (String) server.live.room(number).get("talk_group");
        TIMManager.getInstance().setCurrentIdentifier(String.valueOf(fan.uid));
        TIMGroupManager.getInstance().applyJoinGroup(group, "", null);
        TIMMessage share = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The payload is '&'-separated: sender uid, command, sender name, host uid, with a
        // trailing '&'.
        elem.setData((fan.uid + "&26&Fan&" + me.uid + "&").getBytes());
        share.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, group).sendMessage(share, null);
        TIMManager.getInstance().setCurrentIdentifier(String.valueOf(me.uid));

        // The room's address starts empty and is set once the host's app reports its stream.
        waitFor("the stream URL on the server", () -> !"".equals(server.live.room(number).get("address")));
        // The reported URL ends with the room number, so room 5 would give "/live/5.m3u8".
        assertEquals("http://127.0.0.1/live/" + number + ".m3u8", server.live.room(number).get("address"));
    }

    @Test
    public void theContributionRankingListsTheGiversByCoinsAndNothingElse() {
        Db.Account host = person("13800000001", "Lin");
        Db.Account me = person("13800000002", "Fan");
        Db.Account big = person("13800000003", "Big");
        int number = otherHostGoesLive(host, "#周末去哪#");
        LiveVideoForPersonActivity room = watch(me);

        room.findViewById(R.id.memberNum).performClick();
        ListView ranking = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        advance(500);
        // The server's log shows the ranking request answered, so the dialog's list has had its
        // data.
        waitFor("the ranking", () -> db.log.contains("GET /api/live/gongxian/" + number + "/ -> 200"));
        advance(500);
        // No gifts have been sent yet, so the ranking is empty.
        assertEquals(0, ranking.getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();

        server.live.addGift(1, "花", 10, 2);
        server.live.addGift(2, "车", 30, 6);
        db.users.get(big.uid).put("currency_num", 100f);
        db.users.get(me.uid).put("currency_num", 100f);
        gift(me, host, number, 1);
        gift(big, host, number, 2);
        // Me: two gifts of id 1 at 10 = 20 coins; Big: one gift of id 2 at 30 = 30 coins; so Big
        // ranks first.
        gift(me, host, number, 1);
        room.findViewById(R.id.memberNum).performClick();
        ListView ranked = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Exactly two rows: the two givers, with the host and other viewers absent.
        waitFor("the ranking", () -> ranked.getAdapter().getCount() == 2);
        View first = ranked.getAdapter().getView(0, null, ranked);
        assertEquals("Big", ((TextView) first.findViewById(R.id.CUserName)).getText().toString());
        assertEquals("30.0", ((TextView) first.findViewById(R.id.CUserCurrency)).getText().toString());
        assertEquals("20.0", ((TextView) ranked.getAdapter().getView(1, null, ranked).findViewById(R.id.CUserCurrency)).getText().toString());
    }

    // ---- helpers ----

    private Db.Account person(String phone, String name) {
        // The account's password is "secret1"; its name and avatar are set on its user record
        // below.
        Db.Account a = db.newAccount(phone, null, "secret1");
        db.users.get(a.uid).put("name", name);
        db.users.get(a.uid).put("avatar_url", db.keepFile(new byte[]{1}, "a" + a.uid + ".png"));
        return a;
    }

    /** The go-live screen's start button: room number, AV room, chat group, server record, the room. */
    private LiveVideoForPersonActivity goLive(BuildLiveVideoActivity build) {
        // The start button finishes the go-live screen once the room is ready, and the room's
        // screen is the activity it started.
        build.findViewById(R.id.btn_build).performClick();
        waitFor("the room", build::isFinishing);
        return next(build, LiveVideoForPersonActivity.class);
    }

    /** Another user's app going live: its AV context in the room, its chat group, the room on the server. */
    private int otherHostGoesLive(Db.Account host, String title) {
        AVContext av = AVContext.createInstance(RuntimeEnvironment.getApplication());
        // The other host's AV context is started in this process under the host's uid.
        av.start(String.valueOf(host.uid), "sig-" + host.uid, null);
        otherApps.add(av);
        // A one-slot array, so the anonymous callback can hand the group id out.
        String[] group = new String[1];
        TIMGroupManager.getInstance().createGroup("ChatRoom", new ArrayList<>(), "room", new TIMValueCallBack<String>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(String id) {
                group[0] = id;
            }
        });
        waitFor("the group", () -> group[0] != null);
        // The room goes on the server with the new group as its chat, and its record gives the
        // room number.
        int number = (int) server.live.openRoom(host.uid, title, 1, group[0], db.keepFile(new byte[]{1}, "cover.png")).get("room");
        // The host's context enters the room the server opened, so viewers can join a room with
        // its host in it.
        av.enterRoom(number, null);
        return number;
    }

    /** Signed in as me, the app starts and I tap the (only) room on the Home tab: its screen, once I am in. */
    private LiveVideoForPersonActivity watch(Db.Account me) {
        signIn(me);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView feed = feed();
        waitFor("the room on the Home tab", () -> feed.getAdapter().getCount() == 3);
        // Done after the feed loads and before the tap, so the live receiver that starts the
        // room's screen gets main as its context.
        receiversGetTheirActivity(main);
        // Row 2 is the room: the third of the feed's three rows.
        feed.performItemClick(feed.getChildAt(2), 2, 0);
        // Moves the clock so the delayed steps of entering the room run before the started
        // activity is read.
        advance(1000);
        LiveVideoForPersonActivity room = next(main, LiveVideoForPersonActivity.class);
        int number = (int) server.live.rooms.get(0).get("room");
        waitFor("my entry on the server", () -> server.live.viewers.get(number).contains(me.uid));
        ListView chat = (ListView) room.findViewById(R.id.im_msg_items);
        waitFor("the room's chat", () -> chat.getAdapter() != null); // once I am in the chat group
        return room;
    }

    private ListView feed() {
        return ((PullToRefreshListView) main.findViewById(R.id.list_view)).getInnerListView();
    }

    private void gift(Db.Account from, Db.Account to, int room, int giftId) {
        // One gift of the given id, sent as the giver's own app would.
        call(from, "POST", "/api/live/send/gift/", "{\"send_uid\":" + from.uid + ",\"recv_uid\":" + to.uid
                + ",\"gift_count\":1,\"gift_id\":" + giftId + ",\"room\":" + room + "}");
    }

    /** What another user's app sends: a JSON request with that user's token; the answer's body. */
    private String call(Db.Account as, String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(db.baseUrl + path).openConnection();
            c.setRequestMethod(method);
            // db.signIn issues a token for the user, sent in the same "Token " form the app's
            // interceptor uses.
            c.setRequestProperty("Authorization", "Token " + db.signIn(as.uid).get("token"));
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(json.getBytes("UTF-8"));
            }
            // For statuses of 400 and over the error stream is read, so the server's error body is
            // returned as well.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            // The "\A" delimiter reads the whole stream as one token; an empty body would make
            // next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * On a device a receiver an activity registered gets that activity in onReceive (the live
     * receiver starts the room's screen with it); Robolectric hands it the sender's context (here the
     * application's): the activity's receivers are put behind ones that hand them the activity.
     */
    private static void receiversGetTheirActivity(Activity activity) {
        List<Object> own = new ArrayList<>();
        // Only fields declared on the activity's own class are scanned, not those of its
        // superclasses.
        for (Field f : activity.getClass().getDeclaredFields()) {
            if (!BroadcastReceiver.class.isAssignableFrom(f.getType())) continue;
            try {
                f.setAccessible(true);
                own.add(f.get(activity));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (!own.contains(w.broadcastReceiver)) continue;
            BroadcastReceiver real = w.broadcastReceiver;
            // The real receiver is unregistered and a wrapper registered with the same filter and
            // permission, so only the wrapper receives from now on.
            activity.unregisterReceiver(real);
            activity.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    real.onReceive(activity, intent);
                }
            }, w.intentFilter, w.broadcastPermission, null);
        }
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static List<String> chatLines(ListView chat) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < chat.getAdapter().getCount(); i++)
            lines.add(((TextView) chat.getAdapter().getView(i, null, chat)).getText().toString());
        return lines;
    }
}
