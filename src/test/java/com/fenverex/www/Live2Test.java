/*
 * Drives the live-video room screen end to end under Robolectric. Each test creates accounts in
 * the shared server database and walks the real activities (main screen, topic page, then the
 * build page or the login page) into a LiveVideoActivity. The other participants are played by
 * Other objects: they join the same AV room and chat group, send custom group or one-to-one
 * messages, and call the HTTP API with their own tokens. The tests then wait until the screen, a
 * dialog, a toast or a server record reflects those events. Every room a test reaches is kept in
 * rooms so that leaveTheRooms can cancel its timers and empty the process-wide IM and AV state
 * afterwards.
 */
package com.fenverex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenverex.www.model.NKink;
import com.fenverex.www.ui.Dialog.ApplyForPKDialog;
import com.fenverex.www.ui.Dialog.CPOverDialog;
import com.fenverex.www.ui.Dialog.FollowMemberPopupWindow;
import com.fenverex.www.ui.Dialog.LiveOverDialog;
import com.fenverex.www.ui.Dialog.PKOverDialog;
import com.fenverex.www.ui.activity.BuildLiveVideoActivity;
import com.fenverex.www.ui.activity.LiveVideoActivity;
import com.fenverex.www.ui.activity.LoginActivity;
import com.fenverex.www.ui.activity.MainActivity;
import com.fenverex.www.ui.activity.TopicDetailActivity;
import com.fenverex.www.ui.adapter.KinkListAdapter;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.view.FlowLayout;
import com.fenverex.www.ui.view.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.av.sdk.AVContext;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import stubserver.Db;

/** Live rooms (2): the PK / CP room (LiveVideoActivity), its rounds, gifts, topic kinks and reports. */
public class Live2Test extends AppTestCase {

    /**
     * Three viewers vote: two for the guest and one for the host. The PK timer is then forced to
     * its end, and the result dialog, the PK record's winner and the room's owner must all name
     * the guest.
     */
    @Test
    public void hostAPkRoundWhereTheGuestGetsMoreVotes() throws Exception {
        Db.Account me = person("13800000001", "Lin");
        server.kinks.addTopic("#周末去哪#", 1, "");
        signIn(me);
        LiveVideoActivity room = host(R.id.Btn_for_PK);
        Map<String, Object> record = server.live.rooms.get(0);
        Other guest = partner(room, me, record, "PK挑战直播");
        int pkId = pkStarted(guest);

        for (String phone : new String[]{"13800000003", "13800000004", "13800000005"}) {
            Other voter = new Other(person(phone, "V" + phone.substring(10)), record);
            voter.comeIn();
            // Only the number ending in 5 votes for the host, so the guest gets 2 votes and the
            // host gets 1: the tallies the result dialog must show.
            int to = phone.endsWith("5") ? me.uid : guest.uid;
            voter.http("POST", "/api/live/pk/poll/", "{\"send_uid\":" + voter.uid + ",\"recv_uid\":" + to + ",\"pk_id\":" + pkId + "}");
            // The POST records the vote on the server and the group message announces it to the
            // room. The test sends both for every voter.
            voter.group("&23&" + voter.name + "&" + to + "&");
        }
        // Here host2VoteNum is read as the guest's tally. After the two votes for the guest it
        // must reach 2.
        TextView guestVotes = (TextView) room.findViewById(R.id.host2VoteNum);
        waitFor("the votes", () -> guestVotes.getText().toString().equals("2"));

        set(room, "PKTime", 1L);                                            // 20 minutes later
        waitFor("the result", () -> ShadowDialog.getLatestDialog() instanceof PKOverDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Mo", text(result, R.id.live_pkWinner_Name));
        assertEquals("2票", text(result, R.id.live_pkWinner_voteCount));
        assertEquals("Lin", text(result, R.id.live_pkLoser_Name));
        assertEquals("1票", text(result, R.id.live_pkLoser_voteCount));
        // The PK record, looked up by the id from pkStarted, must carry the guest's uid in
        // v_user_id.
        assertEquals(guest.uid, server.liveRooms.pks.get(pkId).get("v_user_id"));
        assertEquals(guest.uid, record.get("uid"));                         // the winner keeps the room
    }

    /**
     * A CP round with one gifting fan. Once the guest's side stops the CP on the server and
     * broadcasts the totals, the host's screen must show the CP result and its own info panel
     * again.
     */
    @Test
    public void hostACpRoundUntilTheGuestLeaves() throws Exception {
        Db.Account me = person("13800000001", "Lin");
        server.kinks.addTopic("#周末去哪#", 1, "");
        server.live.addGift(1, "玫瑰", 10, 2);
        signIn(me);
        LiveVideoActivity room = host(R.id.Btn_for_CP);
        Map<String, Object> record = server.live.rooms.get(0);
        Other guest = partner(room, me, record, "CP搭档直播");
        // The host's app is expected to create the CP record itself. Its cp_id is read from the
        // first record found and must then appear in the start message the guest hears.
        waitFor("the CP record", () -> !server.liveRooms.cps.isEmpty());
        int cpId = (Integer) server.liveRooms.cps.values().iterator().next().get("cp_id");
        waitFor("the CP start", () -> guest.heard("&22&Lin&" + cpId + "&" + guest.uid + "&"));

        Other fan = new Other(person("13800000003", "Fan"), record);
        fan.comeIn();
        // Gives the fan 100 coins so that the gift request can be paid for.
        db.users.get(fan.uid).put("currency_num", 100f);
        fan.http("POST", "/api/live/send/gift/", "{\"send_uid\":" + fan.uid + ",\"recv_uid\":" + guest.uid
                + ",\"room\":" + record.get("room") + ",\"gift_id\":1,\"gift_count\":1}");

        // Mo leaves: the guest's app ends the CP on the server and tells the room (message 24).
        String over = guest.http("GET", "/api/live/stop/cp/" + cpId + "/", null);
        // Gson parses every JSON number into a Double. real_count is therefore turned into an int
        // so that the message carries 1 rather than 1.0. The jiuball totals keep Gson's rendering.
        Map<?, ?> cp = new com.google.gson.Gson().fromJson(over, Map.class);
        // The message carries, in order: the guest's name, the host's uid with user_jiuball, the
        // guest's uid with cp_user_jiuball, then the viewer count.
        guest.group("&24&Mo&" + me.uid + "&" + cp.get("user_jiuball") + "&" + guest.uid + "&"
                + cp.get("cp_user_jiuball") + "&" + ((Number) cp.get("real_count")).intValue() + "&");
        waitFor("the CP result", () -> ShadowDialog.getLatestDialog() instanceof CPOverDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        // One fan came in, so the viewer count is 1. The fan's single gift to the guest is the
        // only income, shown as 2.0.
        assertEquals("1", text(result, R.id.cpViewerNum));
        assertEquals("2.0", text(result, R.id.cpBallNum));
        assertEquals(View.VISIBLE, result.findViewById(R.id.cpballLayout).getVisibility());
        // The host's own info panel must be visible again once the CP is over.
        assertEquals(View.VISIBLE, room.findViewById(R.id.PersonalLayout_CreaterInfo).getVisibility());
    }

    /**
     * Opens the gift panel, selects the only gift and sends it. It then checks the sender's
     * balance, the contribution ranking and the host's ball count.
     */
    @Test
    public void aViewerSendsAGiftAndFindsItselfInTheContributionList() throws Exception {
        server.live.addGift(1, "玫瑰", 10, 2);
        Db.Account me = person("13800000001", "Ann");
        // The viewer starts with 100 coins, and one gift costing 10 leaves 90.0, the text the
        // balance view must reach.
        db.users.get(me.uid).put("currency_num", 100f);
        LiveVideoActivity room = watch(me);

        room.findViewById(R.id.GiftBtn).performClick();
        GridView gifts = (GridView) room.findViewById(R.id.giftGridView);
        waitFor("the gifts", () -> gifts.getAdapter().getCount() == 1);
        // Builds row 0 through the grid's adapter and clicks its gift layout to select the gift.
        // The panel must then name the room's host as the receiver.
        gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.liveGiftLayout).performClick();
        assertEquals("Lin", ((TextView) room.findViewById(R.id.giftHostName)).getText().toString());
        room.findViewById(R.id.GiftSendBtn).performClick();
        TextView coins = (TextView) room.findViewById(R.id.liveGift_MyCurrency);
        waitFor("the gift", () -> coins.getText().toString().equals("90.0"));

        room.findViewById(R.id.contributionListBtn).performClick();
        // The ranking list is a private field of the activity, read through reflection.
        ListView ranking = (ListView) get(room, "mListViewForContributionList");
        waitFor("the ranking", () -> ranking.getAdapter().getCount() == 1);
        View row = ranking.getAdapter().getView(0, null, ranking);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.FunsName)).getText().toString());
        // The sender's contribution is the 10 coins spent, followed by the unit text.
        assertEquals("10.0纠币", ((TextView) row.findViewById(R.id.FunsContribution)).getText().toString());
        // The same gift credits the host 2.0. The value is read as a Number because its stored
        // type is not fixed, and compared within 0.001.
        assertEquals(2.0, ((Number) db.users.get(hostOf(room).uid).get("jiuball_num")).doubleValue(), 0.001);
    }

    /**
     * The host uploads a two-option kink tagged with the room's topic. The viewer opens the topic
     * tab and picks the left option, after which both the server's vote and the row's answer count
     * must be 1.
     */
    @Test
    public void aViewerAnswersAKinkOfTheRoomsTopicFromTheTopicTab() throws Exception {
        Db.Account me = person("13800000001", "Ann");
        LiveVideoActivity room = watch(me);
        Map<?, ?> kink = new com.google.gson.Gson().fromJson(hostOf(room).http("POST", "/api/kink/upload/",
                "{\"kink_content\":\"#周末去哪# 海边还是山里？\",\"kink_questions\":[{\"kink_question_conent\":\"海边\"},"
                        + "{\"kink_question_conent\":\"山里\"}]}"), Map.class);
        // Gson parsed the id as a Double, hence intValue.
        int kinkId = ((Number) kink.get("kink_id")).intValue();

        room.findViewById(R.id.topicListBtn).performClick();
        KinkListAdapter topics = (KinkListAdapter) get(room, "mTopicKinkAdapter");
        waitFor("the topic's kinks", () -> topics.getCount() == 1);
        // The pull-to-refresh wrapper is unwrapped so the row is built against the plain inner
        // ListView.
        ListView list = ((PullToRefreshListView) get(room, "mListViewForTopicList")).getInnerListView();
        View row = topics.getView(0, null, list);
        // The left option is shown with the letter prefix a. before its text.
        assertEquals("a.海边", ((TextView) row.findViewById(R.id.left_choice_content)).getText().toString());
        // Clicking the left title answers with the first option, which the server stores as 1 in
        // the kink's vote map under the viewer's uid.
        row.findViewById(R.id.left_choice_title).performClick();
        // kink_user_answer is filled once the answer comes back, so waiting on it orders the
        // server checks after the request.
        waitFor("the answer", () -> ((NKink) topics.getItem(0)).kink_user_answer != null);
        assertEquals(Integer.valueOf(1), server.kinks.votes.get(kinkId).get(me.uid));
        assertEquals(1, ((NKink) topics.getItem(0)).kink_answer_num);
    }

    /**
     * Opens a member's card from the room's member strip and reports that member after confirming.
     * It then checks that an outside broadcast asks nothing and that sharing reports its result.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aViewerReportsAMemberFromTheMemberCard() throws Exception {
        Db.Account me = person("13800000001", "Ann");
        LiveVideoActivity room = watch(me);
        Other bob = new Other(person("13800000002", "Bob"), hostOf(room).room);
        bob.comeIn();
        HorizontalListView members = (HorizontalListView) room.findViewById(R.id.memberListView);
        // The adapter's own list is read once. Later additions show up in it, so the wait below
        // sees the member who joins after this call.
        List<MemberInfo> shown = (List<MemberInfo>) get(members.getAdapter(), "memberList");
        waitFor("Bob among the members", () -> shown.stream().anyMatch(m -> m.getUid() == bob.uid));
        // Searches for the member's position, since the order of the strip is not fixed by the
        // test.
        int at = 0;
        while (shown.get(at).getUid() != bob.uid) at++;
        // A null view is enough because only the position and id reach the click listener.
        members.performItemClick(null, at, 0);                              // Bob's card
        waitFor("Bob's card", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof FollowMemberPopupWindow);
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        card.getContentView().findViewById(R.id.reportBtn).performClick();
        waitFor("the question", () -> ShadowDialog.getLatestDialog() instanceof LiveOverDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否举报此用户？", text(ask, R.id.dialogTitle));
        ask.findViewById(R.id.dialogBtn2).performClick();                   // 是
        waitFor("the server's answer", () -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one report must exist. Its target, reporter and room must be the member, the
        // viewer and the host's room.
        assertEquals(1, server.live.reports.size());
        assertEquals(bob.uid, server.live.reports.get(0).get("to_user"));
        assertEquals(me.uid, server.live.reports.get(0).get("user"));
        assertEquals(hostOf(room).room.get("room"), server.live.reports.get(0).get("room"));

        // the same report broadcast by another app asks nothing
        anotherApp().sendBroadcast(new Intent("ACTION_REPORT_MEMBER").putExtra("identifier", bob.uid));
        // Runs the main looper forward so that any reaction to the broadcast would have happened
        // before the check.
        advance(10);
        assertSame(ask, ShadowDialog.getLatestDialog());

        // the share sheet's Facebook target shares the room
        room.findViewById(R.id.ShareBtn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ShareToFbBtn).performClick();
        waitFor("the share's answer", () -> room.getString(R.string.util_share_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The host leaves mid-PK while ahead by one vote, and must still lose. The guest becomes the
     * PK's winner and the room's owner.
     */
    @Test
    public void aHostWhoLeavesDuringThePkLosesItWhateverTheVotes() throws Exception {
        Db.Account me = person("13800000001", "Lin");
        server.kinks.addTopic("#周末去哪#", 1, "");
        signIn(me);
        LiveVideoActivity room = host(R.id.Btn_for_PK);
        Map<String, Object> record = server.live.rooms.get(0);
        Other guest = partner(room, me, record, "PK挑战直播");
        int pkId = pkStarted(guest);
        Other fan = new Other(person("13800000003", "Fan"), record);
        fan.comeIn();
        // The only vote goes to the host, so the host leads 1 to 0 when leaving.
        fan.http("POST", "/api/live/pk/poll/", "{\"send_uid\":" + fan.uid + ",\"recv_uid\":" + me.uid + ",\"pk_id\":" + pkId + "}");

        room.findViewById(R.id.IndexBtn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("退出你就输了，是否退出?", text(ask, R.id.dialogTitle));
        ask.findViewById(R.id.dialogBtn1).performClick();                   // 是
        // The message must carry the guest's uid with 0 and 0.0, then the host's uid with its one
        // vote and 0.0. The host is still reported as leaving while ahead.
        waitFor("the loss told to the room", () -> guest.heard("&21&Lin&" + guest.uid + "&0&0.0&" + me.uid + "&1&0.0&1&"));
        assertEquals(guest.uid, server.liveRooms.pks.get(pkId).get("v_user_id"));
        assertEquals(guest.uid, record.get("uid"));
        // The exit message must follow, with its text exactly as the app writes it.
        waitFor("the exit told to the room", () -> guest.heard("&3&inedex: 0&"));
    }

    /**
     * A PK with one vote for the host is already on when the viewer enters. The viewer must see
     * the current tallies, vote for the guest, and have two praise taps counted on the server.
     */
    @Test
    public void aViewerComingDuringAPkSeesTheVotesSoFarAndVotes() throws Exception {
        Db.Account me = person("13800000001", "Ann");
        // One-element arrays let the lambda given to watch hand back the guest and the PK id,
        // since locals a lambda captures must be effectively final.
        Other[] guest = new Other[1];
        int[] pkId = new int[1];
        LiveVideoActivity room = watch(me, lin -> {                         // a PK is on when Ann comes
            guest[0] = new Other(person("13800000002", "Mo"), lin.room);
            guest[0].comeIn();
            // The PK is created through the API by the host's Other, not through the screen.
            Map<?, ?> pk = new com.google.gson.Gson().fromJson(lin.http("POST", "/api/live/pk/", "{\"uid\":" + lin.uid
                    + ",\"pk_uid\":" + guest[0].uid + ",\"room\":" + lin.room.get("room") + "}"), Map.class);
            pkId[0] = ((Number) pk.get("pk_id")).intValue();
            Other fan = new Other(person("13800000003", "Fan"), lin.room);
            // This fan votes for the host without entering the room, so only the server knows of
            // the vote.
            fan.http("POST", "/api/live/pk/poll/", "{\"send_uid\":" + fan.uid + ",\"recv_uid\":" + lin.uid + ",\"pk_id\":" + pkId[0] + "}");
        });
        Other lin = hostOf(room);
        View pkBar = room.findViewById(R.id.pkLayout);
        waitFor("the PK bar", () -> pkBar.getVisibility() == View.VISIBLE);
        // The left vote layout is tagged with a uid. If it holds the guest's uid, the guest's
        // tally is host1VoteNum and the host's is host2VoteNum; otherwise the two are swapped.
        boolean moLeft = Integer.valueOf(guest[0].uid).equals(room.findViewById(R.id.leftVoteLayout).getTag());
        TextView linVotes = (TextView) room.findViewById(moLeft ? R.id.host2VoteNum : R.id.host1VoteNum);
        TextView moVotes = (TextView) room.findViewById(moLeft ? R.id.host1VoteNum : R.id.host2VoteNum);
        assertEquals("1", linVotes.getText().toString());
        assertEquals("0", moVotes.getText().toString());

        // Taps the guest's side. The room must hear a vote message naming the guest, and the
        // server's PK counters must both be 1.
        room.findViewById(moLeft ? R.id.leftVoteLayout : R.id.rightVoteLayout).performClick();
        waitFor("the vote told to the room", () -> lin.heard("&23&Ann&" + guest[0].uid + "&"));
        assertEquals("1", moVotes.getText().toString());
        assertEquals(1, server.liveRooms.pks.get(pkId[0]).get("pk_user_poll"));
        assertEquals(1, server.liveRooms.pks.get(pkId[0]).get("user_poll"));

        // two praises in one window: their count reaches the server
        room.findViewById(R.id.PraiseBtn).performClick();
        room.findViewById(R.id.PraiseBtn).performClick();
        // Advances the clock 3500 ms so the praise window closes; up_count must then reach 2 for
        // the two taps.
        advance(3500);
        waitFor("the praise on the server", () -> ((Number) lin.room.get("up_count")).intValue() == 2);
    }

    // ---- the app's way to a room ----

    /** Signed in, from the Home tab's topic to a new room of the given type (its button). */
    private LiveVideoActivity host(int typeButton) {
        // Takes the signed-in user from the main screen's hot topics to the topic page, opens the
        // build page from its menu, and creates the room of the chosen type.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlowLayout labels = (FlowLayout) main.findViewById(R.id.label_container);
        // The topic the test added is the only hot topic, so exactly one label is expected.
        waitFor("the hot topics", () -> labels.getChildCount() == 1);
        labels.getChildAt(0).performClick();
        TopicDetailActivity topicPage = next(main, TopicDetailActivity.class);
        topicPage.findViewById(R.id.bt_BuildTopicKink).performClick();
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choice.getContentView().findViewById(R.id.btn_build_live).performClick();
        BuildLiveVideoActivity build = next(topicPage, BuildLiveVideoActivity.class);
        build.findViewById(typeButton).performClick();
        build.findViewById(R.id.btn_build).performClick();
        // The started room is taken only after the build page finishes, so its last started
        // activity is the room.
        waitFor("the room", build::isFinishing);
        LiveVideoActivity room = next(build, LiveVideoActivity.class);
        // Recorded so that leaveTheRooms cancels this room's timers.
        rooms.add(room);
        // mConversation set means the room's chat is ready, so messages sent after this reach it.
        waitFor("the room's chat", () -> get(room, "mConversation") != null);
        return room;
    }

    /** Mo comes in and applies; the host picks Mo from the applicants and invites; Mo accepts. */
    private Other partner(LiveVideoActivity room, Db.Account me, Map<String, Object> record, String kind) throws Exception {
        // Creates the guest, who joins the room, then sends the host a one-to-one application
        // (code 20). The host's notice must then name the guest and the room kind.
        Other guest = new Other(person("13800000002", "Mo"), record);
        guest.comeIn();
        guest.c2c(me.uid, "&20&Mo&" + me.uid + "&");
        TextView notice = (TextView) room.findViewById(R.id.officalMessageBtn);
        waitFor("the application", () -> notice.getText().toString().equals("Mo申请加入" + kind));
        invite(room);
        // The host's invitation (code 4) must reach the guest, who then accepts with code 5.
        waitFor("the invitation", () -> guest.heard("&4&Lin&" + guest.uid + "&"));
        guest.c2c(me.uid, "&5&Mo&" + me.uid + "&");
        return guest;
    }

    /** The PK's id, once the host's app made the record and told the room the round started. */
    private int pkStarted(Other guest) {
        // The host's app creates the PK record after the acceptance. Its pk_id is read from the
        // first record found and must appear in the start message the guest hears.
        waitFor("the PK record", () -> !server.liveRooms.pks.isEmpty());
        int pkId = (Integer) server.liveRooms.pks.values().iterator().next().get("pk_id");
        waitFor("the PK start", () -> guest.heard("&22&Lin&" + pkId + "&" + guest.uid + "&"));
        return pkId;
    }

    /** The host opens the applicants (the notice button), picks the first one and invites them. */
    private static void invite(LiveVideoActivity room) {
        room.findViewById(R.id.officalMessageBtn).performClick();
        Dialog applicants = ShadowDialog.getLatestDialog();
        // Fails at once if the notice button opened any other dialog.
        assertTrue(applicants instanceof ApplyForPKDialog);
        ListView list = (ListView) applicants.findViewById(R.id.listview);
        // Builds the first applicant's row through the adapter and ticks it before confirming.
        list.getAdapter().getView(0, null, list).findViewById(R.id.selectedBtn).performClick();
        applicants.findViewById(R.id.SelectUserBtn).performClick();
    }

    /**
     * Lin hosts a PK room on the topic (played through the stand-ins); me, not signed in, opens the
     * topic from the Home tab, taps the room, signs in on the login page and taps it again.
     */
    private LiveVideoActivity watch(Db.Account me) throws Exception {
        // Same as the two-argument form, with nothing done in the host's room beforehand.
        return watch(me, lin -> { });
    }

    /** As watch(me), with what happens in Lin's room before me comes. */
    private LiveVideoActivity watch(Db.Account me, Before before) throws Exception {
        server.kinks.addTopic("#周末去哪#", 1, "");
        // The host gets its own account; its room is null until open creates it with type 0.
        Other lin = new Other(person("13900000009", "Lin"), null);
        lin.open("#周末去哪#", 0);
        // Runs after the host's room exists and before the viewer's app starts, so anything it
        // sets up is already on the server when the topic page loads.
        before.run(lin);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlowLayout labels = (FlowLayout) main.findViewById(R.id.label_container);
        waitFor("the hot topics", () -> labels.getChildCount() == 1);
        labels.getChildAt(0).performClick();
        TopicDetailActivity topicPage = next(main, TopicDetailActivity.class);
        ListView lives = (ListView) topicPage.findViewById(R.id.live_video_list_view);
        waitFor("the topic's live", () -> lives.getAdapter() != null && lives.getAdapter().getCount() == 1);
        // The first tap, while signed out, starts the login page, which is built from the intent
        // the topic page started.
        lives.performItemClick(null, 0, 0);
        ActivityController<LoginActivity> loginPage = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(topicPage).getNextStartedActivity()).setup();
        LoginActivity login = loginPage.get();
        ((EditText) login.findViewById(R.id.username_login_page)).setText(db.accounts.get(me.uid).phone);
        ((EditText) login.findViewById(R.id.password_login_page)).setText("secret1");
        login.findViewById(R.id.login_button_login_page).performClick();
        waitFor("the sign-in", login::isFinishing);
        loginPage.pause().stop().destroy();                                 // as the system ends a finished screen
        // The second tap, now signed in, opens the room itself.
        lives.performItemClick(null, 0, 0);
        waitFor("the room", () -> shadowOf(topicPage).peekNextStartedActivity() != null);
        LiveVideoActivity room = next(topicPage, LiveVideoActivity.class);
        rooms.add(room);
        // Only rooms reached through watch are mapped, so hostOf returns null for rooms made by
        // host.
        hosts.put(room, lin);
        waitFor("the host's picture", () -> get(room, "mConversation") != null);
        return room;
    }

    /**
     * Work done with the host's Other between opening the room and the viewer's arrival. It may
     * throw, so HTTP calls inside need no wrapping.
     */
    private interface Before {
        void run(Other host) throws Exception;
    }

    /**
     * Maps each room reached through watch to the Other playing its host.
     */
    private final Map<LiveVideoActivity, Other> hosts = new java.util.HashMap<>();

    private Other hostOf(LiveVideoActivity room) {
        return hosts.get(room);
    }

    /**
     * Every room a test reached, for the cleanup after it.
     */
    private final List<LiveVideoActivity> rooms = new ArrayList<>();

    /**
     * The rooms' timers run on their own threads and the IM / AV stand-ins keep their state in
     * statics, as a process would; both outlive one test's application, so they are stopped and
     * emptied here, with the app's statics about the user in a room.
     */
    @After
    public void leaveTheRooms() throws Exception {
        // Cancels every Timer-typed field declared on the activity class, for each room. Fields
        // never set are null and skipped.
        for (LiveVideoActivity room : rooms)
            for (Field f : LiveVideoActivity.class.getDeclaredFields())
                if (f.getType() == java.util.Timer.class) {
                    f.setAccessible(true);
                    if (f.get(room) != null) ((java.util.Timer) f.get(room)).cancel();
                }
        // Empties every collection and map field declared on the two IM manager singletons.
        for (Object o : new Object[]{TIMManager.getInstance(), TIMGroupManager.getInstance()})
            for (Field f : o.getClass().getDeclaredFields())
                if (java.util.Collection.class.isAssignableFrom(f.getType()) || Map.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    Object c = f.get(o);
                    if (c instanceof java.util.Collection) ((java.util.Collection<?>) c).clear();
                    else ((Map<?, ?>) c).clear();
                }
        // Clears the current IM identity so that the next test starts with no signed-in user.
        TIMManager.getInstance().setCurrentIdentifier("");
        // The AV rooms opened in this test are kept in a static map, emptied through reflection.
        Field open = com.tencent.av.sdk.AVRoomMulti.class.getDeclaredField("OPEN_ROOMS");
        open.setAccessible(true);
        ((Map<?, ?>) open.get(null)).clear();
        KinkApplication.mSelfUserInfo = null;
    }

    // ---- helpers ----

    private Db.Account person(String phone, String name) {
        // Creates an account with the password that watch types on the login page. It then sets
        // the display name and gives the user a one-byte avatar file named after the uid.
        Db.Account a = db.newAccount(phone, null, "secret1");
        db.users.get(a.uid).put("name", name);
        db.users.get(a.uid).put("avatar_url", db.keepFile(new byte[]{1}, "a" + a.uid + ".png"));
        return a;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Reads a field declared on the object's own class, never an inherited one. Any reflection
     * failure becomes an AssertionError, so callers need no throws clause.
     */
    private static Object get(Object o, String field) {
        try {
            Field f = o.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Like get, it looks only at fields declared on the object's own class, but it lets reflection
     * failures through.
     */
    private static void set(Object o, String field, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    /**
     * Another user's app in the same room, played through the stand-ins: its AV context in the AV
     * room, its IM identity in the room's group, its calls to the server with its own token.
     */
    private class Other {
        /**
         * Each Other signs in when it is built and holds its own token. Its IM calls are made
         * under its uid through as, so they never leave the app's identity changed.
         */
        final int uid;
        final String name;
        final String token;
        /**
         * Null until open for a host; set at construction for everyone else.
         */
        Map<String, Object> room;
        /**
         * Text of every custom message this user received, in arrival order.
         */
        final List<String> heard = new ArrayList<>();

        Other(Db.Account account, Map<String, Object> room) {
            this.uid = account.uid;
            this.name = (String) db.users.get(uid).get("name");
            this.token = (String) db.signIn(uid).get("token");
            this.room = room;
        }

        /** Goes live as the host of a new room of the type: the room on the server, the AV room, the chat group. */
        void open(String title, int type) {
            // Creates the server's room record, with a chat group named from the uid. It then
            // enters the AV room and the group and starts listening.
            room = server.live.openRoom(uid, title, type, "group" + uid, db.keepFile(new byte[]{1}, "cover.png"));
            as(() -> {
                AVContext av = AVContext.createInstance(RuntimeEnvironment.getApplication());
                av.start(String.valueOf(uid), "sig", null);
                av.enterRoom((Integer) room.get("room"), null);
                TIMGroupManager.getInstance().applyJoinGroup((String) room.get("talk_group"), "", null);
                listen();
            });
        }

        /** Enters the AV room and the chat group, tells the server and the room (message 2). */
        void comeIn() throws Exception {
            // Switches identity for the AV and chat steps only. The server call and the group
            // message that follow use the token and the uid prefix instead.
            as(() -> {
                AVContext av = AVContext.createInstance(RuntimeEnvironment.getApplication());
                av.start(String.valueOf(uid), "sig", null);
                av.enterRoom((Integer) room.get("room"), null);
                TIMGroupManager.getInstance().applyJoinGroup((String) room.get("talk_group"), "", null);
                listen();
            });
            // in_status 0 tells the server that this user entered the room.
            http("POST", "/api/live/inout/", "{\"uid\":" + uid + ",\"room\":" + room.get("room") + ",\"in_status\":0}");
            group("&2&" + name + "&" + db.users.get(uid).get("avatar_url") + "&0&");
        }

        private void listen() {
            // Keeps only messages whose first element is a custom element, and stores that
            // element's data decoded as UTF-8.
            TIMManager.getInstance().addMessageListener(msgs -> {
                for (TIMMessage m : msgs)
                    if (m.getElement(0) instanceof TIMCustomElem)
                        heard.add(new String(((TIMCustomElem) m.getElement(0)).getData(), StandardCharsets.UTF_8));
                return false;
            });
        }

        boolean heard(String rest) {
            // Matches on the end of each message because every payload starts with the sender's
            // uid.
            return heard.stream().anyMatch(h -> h.endsWith(rest));
        }

        void c2c(int to, String rest) {
            // Prefixes the sender's uid, so a call with &20&Mo&5& from uid 7 sends 7&20&Mo&5&.
            send(TIMConversationType.C2C, String.valueOf(to), uid + rest);
        }

        void group(String rest) {
            send(TIMConversationType.Group, (String) room.get("talk_group"), uid + rest);
        }

        /**
         * Builds a one-element custom message and sends it under this user's identity.
         */
        private void send(TIMConversationType type, String peer, String text) {
            as(() -> {
                TIMMessage m = new TIMMessage();
                TIMCustomElem e = new TIMCustomElem();
                e.setData(text.getBytes(StandardCharsets.UTF_8));
                m.addElement(e);
                TIMManager.getInstance().getConversation(type, peer).sendMessage(m, null);
            });
        }

        /** Runs r as this user's IM identity, then gives the identity back to the app. */
        private void as(Runnable r) {
            // Saves the app's current identity and switches to this user. The finally block
            // restores the saved identity even when r throws.
            String app = TIMManager.getInstance().getCurrentIdentifier();
            TIMManager.getInstance().setCurrentIdentifier(String.valueOf(uid));
            try {
                r.run();
            } finally {
                TIMManager.getInstance().setCurrentIdentifier(app);
            }
        }

        /** A call to the server as this user: the answer's body. */
        String http(String method, String path, String json) throws Exception {
            // Goes to the server database's base URL with this user's token in the Authorization
            // header. A JSON body is written only when one is given.
            HttpURLConnection c = (HttpURLConnection) new URL(db.baseUrl + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Token " + token);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Answers of 400 and above are read from the error stream, which holds their body.
            InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
            // The \A delimiter makes the first token the whole stream. An empty body yields an
            // empty string.
            try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                String body = s.hasNext() ? s.next() : "";
                // Any error answer fails the test, with the path, the status and the body in the
                // message.
                if (c.getResponseCode() >= 400) throw new AssertionError(path + " -> " + c.getResponseCode() + " " + body);
                return body;
            }
        }
    }
}
