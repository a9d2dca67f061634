/*
 * Drives the Messages tab end to end under Robolectric against a stub server reached through db.
 * Each test seeds accounts in db and makes Bob's or other users' actions as raw HTTP calls with
 * their tokens, then builds the app's activities, clicks through their views and polls with
 * waitFor until the list rows show the expected texts. The helpers read a row by asking the list's
 * adapter to draw it, always offsetting positions by the list's header rows, and flatten its
 * visible texts in view order. The fields me, bob and bobToken are set by twoUsers before every
 * test and shared by the tests and helpers.
 */
package com.fenverex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenverex.www.ui.activity.KinkDetailActivity;
import com.fenverex.www.ui.activity.MainActivity;
import com.fenverex.www.ui.activity.NewNoticeActivity;
import com.fenverex.www.ui.activity.NewSearchUserActivity;
import com.fenverex.www.ui.activity.NewUserHomePageActivity;
import com.fenverex.www.ui.activity.SessionDetailActivity;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconHandler;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PTRefreshSwipeListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

/** The Messages tab: notices and new fans made by another user, private chat, user search. */
public class MessagesTest extends AppTestCase {
    private Db.Account me;
    private Db.Account bob;
    /**
     * Bob's token from the stub server, used to act as Bob over HTTP while the app itself stays
     * signed in as me.
     */
    private String bobToken;

    /**
     * Runs before each test; signIn(me) comes last, so KinkApplication.ACCOUNT, which the tests
     * read their own token from, is mine and not Bob's.
     */
    @Before
    public void twoUsers() {
        me = user("13800000001", "Alice");
        bob = user("13800000002", "Bob");
        bobToken = (String) db.signIn(bob.uid).get("token");
        signIn(me);
    }

    @Test
    public void anotherUsersCommentAndFollowShowAsNoticeAndNewFan() {
        // Read from the app's account after the sign-in in twoUsers, so the kink below is posted
        // as me.
        String myToken = KinkApplication.ACCOUNT.token;
        String kink = http("POST", "/api/kink/upload/", myToken, "{\"kink_content\":\"Tea or coffee?\",\"kink_questions\":"
                + "[{\"kink_question_conent\":\"tea\"},{\"kink_question_conent\":\"coffee\"}]}");
        // Takes the first run of digits after "kink_id": in the reply, e.g. {"kink_id":42,...}
        // gives "42"; (?s) lets the dots cross line breaks, and with no match the whole body would
        // be left unchanged.
        String kinkId = kink.replaceAll("(?s).*?\"kink_id\":(\\d+).*", "$1");
        // Bob's comment and follow give me exactly one comment notice and one new fan, the two
        // unread counts of 1 checked below.
        http("POST", "/api/kink/" + kinkId + "/comment/", bobToken, "{\"content\":\"Coffee, always\"}");
        http("POST", "/api/accounts/follow/" + me.uid + "/", bobToken, "{}");

        // setup() takes the screen through create, start and resume, so the tab click below acts
        // on a live screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_message).performClick();
        waitFor("the tab", () -> main.get().findViewById(R.id.notice_list) != null);
        // The inner ListView of the pull-to-refresh wrapper; its header rows are why every helper
        // shifts positions by getHeaderViewsCount().
        ListView tab = ((PTRefreshSwipeListView) main.get().findViewById(R.id.notice_list)).getInnerListView();
        // row 0 the new fans, row 1 the comments, each with its unread count
        waitFor("the badges", () -> rowTexts(tab, 0).equals(list("纠粉+", "1")) && rowTexts(tab, 1).equals(list("纠评论", "1")));

        // the comment: listed unread; opening its kink reads it; swiping deletes it
        click(tab, 1);
        // Checks that the tap started the notice screen and builds it from that very intent,
        // keeping the controller for pause/resume later.
        ActivityController<NewNoticeActivity> notices = open(main.get(), NewNoticeActivity.class);
        ListView list = ((PTRefreshSwipeListView) notices.get().findViewById(R.id.notice_list)).getInnerListView();
        assertTrue(rowTexts(list, 0).contains("Coffee, always"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.unReadStatus).getVisibility());
        click(list, 0);
        next(notices.get(), KinkDetailActivity.class);
        // Opening the kink should mark its notice read on the server, so this polls until no
        // notice there still has read_status 0.
        waitFor("the kink's page", () -> !http("GET", "/api/kink/user/" + me.uid + "/notices/", myToken, null).contains("\"read_status\":0"));
        // Pausing and resuming stands in for coming back from the kink's page, which makes the
        // list reload and the unread dot hide.
        notices.pause().resume(); // back from the kink's page
        waitFor("read", () -> row(list, 0).findViewById(R.id.unReadStatus).getVisibility() == View.INVISIBLE);
        ((SwipeMenuListView) list).openMenu(0);
        advance(10);
        ((SwipeMenuListView) list).getMenuItemView(0, 0).performClick();
        // After the swipe menu's delete, the adapter holds only the header rows, so no notice row
        // is left.
        assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());
        waitFor("deleted", () -> http("GET", "/api/kink/user/" + me.uid + "/notices/", myToken, null).contains("\"count\":0"));
        notices.pause().stop().destroy();

        // the new fan: listed; opening Bob reads him; back on the tab no badge is left
        main.pause().resume();
        // With no unread comments the row keeps only its label: rowTexts drops hidden and empty
        // text views, so the badge falls out of the list.
        waitFor("no comment badge", () -> rowTexts(tab, 1).equals(list("纠评论")));
        click(tab, 0);
        ActivityController<NewNoticeActivity> fans = open(main.get(), NewNoticeActivity.class);
        ListView fanList = ((PTRefreshSwipeListView) fans.get().findViewById(R.id.notice_list)).getInnerListView();
        waitFor("the fan", () -> rowTexts(fanList, 0).contains("Bob"));
        click(fanList, 0);
        // The -1 default makes a missing user_id extra fail the comparison with Bob's uid.
        assertEquals(bob.uid, next(fans.get(), NewUserHomePageActivity.class).getIntent().getIntExtra("user_id", -1));
        fans.get().findViewById(R.id.top_bar_back).performClick();
        assertTrue(fans.get().isFinishing());
        main.pause().resume();
        waitFor("no fan badge", () -> rowTexts(tab, 0).equals(list("纠粉+")));
        // The server side of the same change: after Bob's page was opened, his follow is stored as
        // read.
        assertTrue(http("GET", "/api/accounts/message/followers/" + me.uid + "/", myToken, null).contains("\"read_status\":true"));
    }

    @Test
    public void theNewFanListLoadsItsNextPageAtItsEnd() {
        // i runs from 10 to 20, giving 11 fans with phones 13800000010 to 13800000020, one more
        // than the first page of 10 awaited below.
        for (int i = 10; i < 21; i++) {
            Db.Account fan = user("138000000" + i, "Fan" + i);
            http("POST", "/api/accounts/follow/" + me.uid + "/", (String) db.signIn(fan.uid).get("token"), "{}");
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_message).performClick();
        waitFor("the tab", () -> main.get().findViewById(R.id.notice_list) != null);
        ListView tab = ((PTRefreshSwipeListView) main.get().findViewById(R.id.notice_list)).getInnerListView();
        // Two texts means the label plus an unread count.
        waitFor("the fan badge", () -> rowTexts(tab, 0).size() == 2);
        click(tab, 0);
        ActivityController<NewNoticeActivity> fans = open(main.get(), NewNoticeActivity.class);
        ListView fanList = ((PTRefreshSwipeListView) fans.get().findViewById(R.id.notice_list)).getInnerListView();
        // The first page holds exactly 10 fans, not counting header rows.
        waitFor("the first page", () -> fanList.getAdapter().getCount() - fanList.getHeaderViewsCount() == 10);

        // scrolled to the end, the list stops (twice before the answer): the next page comes, each fan once
        fanList.setSelection(fanList.getAdapter().getCount() - 1);
        // The shadow lays out the rows up to the selected last one, so the screen sees the list
        // scrolled to its end.
        shadowOf(fanList).populateItems();
        // The idle state is reported twice before the server answers; the counts of 11 rows and 11
        // distinct names below show the second report neither loads the page again nor repeats a
        // fan.
        fans.get().onScrollStateChanged(fanList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        fans.get().onScrollStateChanged(fanList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("the second page", () -> fanList.getAdapter().getCount() - fanList.getHeaderViewsCount() > 10);
        // First text of each row, the fan's name; a set so a fan listed twice would make its size
        // smaller than the row count.
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < fanList.getAdapter().getCount() - fanList.getHeaderViewsCount(); i++)
            names.add(rowTexts(fanList, i).get(0));
        assertEquals(11, fanList.getAdapter().getCount() - fanList.getHeaderViewsCount());
        assertEquals(11, names.size());
    }

    @Test
    public void chatFromAUsersPageWithAReplyAtTheNextPoll() {
        // Opens Bob's home page directly by his uid, the same extra the fan and search rows pass.
        android.content.Intent toBob = new android.content.Intent(RuntimeEnvironment.getApplication(), NewUserHomePageActivity.class)
                .putExtra("user_id", bob.uid);
        NewUserHomePageActivity page = Robolectric.buildActivity(NewUserHomePageActivity.class, toBob).setup().get();
        waitFor("Bob's page", () -> "Bob".equals(((TextView) page.findViewById(R.id.nickName)).getText().toString()));
        page.findViewById(R.id.Chat_Image).performClick();
        SessionDetailActivity chat = next(page, SessionDetailActivity.class);
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.list_view)).getInnerListView();
        EditText input = (EditText) chat.findViewById(R.id.text_input);
        input.setText("Hi Bob");
        chat.findViewById(R.id.send_btn).performClick();
        waitFor("sent", () -> contents(list).equals(list("Hi Bob")));
        input.setText("Tea later?");
        // Puts the cursor at the end, so the emoji chosen next is appended after the text rather
        // than inserted in front.
        input.setSelection(input.length());
        chat.findViewById(R.id.emoji_btn).performClick(); // the emoji panel, then its first emoji
        // Moves the clock forward 150 ms before the emoji panel is checked for visibility.
        advance(150);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.emoji_container).getVisibility());
        GridView emojis = (GridView) chat.findViewById(R.id.emojicon_grid);
        emojis.performItemClick(null, 0, 0);
        // The grid's first item inserts the first string of ExtendEmojiconHandler.sEmojiStr at the
        // cursor.
        assertEquals("Tea later?" + ExtendEmojiconHandler.sEmojiStr[0], input.getText().toString());
        chat.findViewById(R.id.send_btn).performClick();
        String second = "Tea later?" + ExtendEmojiconHandler.sEmojiStr[0];
        waitFor("sent", () -> contents(list).equals(list("Hi Bob", second)));
        // Bob sees them in his conversation and his sessions, and replies
        assertTrue(http("GET", "/api/accounts/user/" + me.uid + "/messages/", bobToken, null).contains("Hi Bob"));
        assertTrue(http("GET", "/api/accounts/messages/", bobToken, null).contains("\"content\":\"" + second + "\""));
        http("POST", "/api/accounts/message/" + me.uid + "/", bobToken, "{\"content\":\"Sure!\"}");
        // Moves the clock a second on so the open chat's next poll can fetch Bob's reply.
        advance(1000);
        waitFor("the reply", () -> contents(list).equals(list("Hi Bob", second, "Sure!")));

        // a long press on my first message offers delete
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        pick(R.id.delete);
        waitFor("deleted", () -> contents(list).equals(list(second, "Sure!")));
        // Another second on, a later poll must not bring the deleted message back.
        advance(1000);
        assertEquals(list(second, "Sure!"), contents(list));
        // deleted for me only: Bob still has it
        assertTrue(http("GET", "/api/accounts/user/" + me.uid + "/messages/", bobToken, null).contains("Hi Bob"));
    }

    @Test
    public void searchMyContactsFromTheMessagesTabAndOpenOne() {
        // Bob's follow makes him one of my contacts, so the search can find him.
        http("POST", "/api/accounts/follow/" + me.uid + "/", bobToken, "{}");
        // Boris also matches "bo", so the single result below shows the search covers my contacts
        // only.
        user("13800000003", "Boris"); // not a contact of mine: not found

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        waitFor("the tab", () -> main.findViewById(R.id.notice_list) != null);
        ((View) main.findViewById(R.id.notice_list).getParent()).findViewById(R.id.top_bar_right).performClick();
        NewSearchUserActivity search = next(main, NewSearchUserActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("bo");
        search.findViewById(R.id.search_status).performClick();
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.listview)).getInnerListView();
        waitFor("the users found", () -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Exactly one match among the rows past the headers.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertTrue(rowTexts(list, 0).contains("Bob"));
        click(list, 0);
        assertEquals(bob.uid, next(search, NewUserHomePageActivity.class).getIntent().getIntExtra("user_id", -1));
    }

    @Test
    public void aSessionRowShowsUnreadUntilOpenedAndASwipeRemovesItTillTheNextMessage() {
        // Two messages from Bob give his session an unread count of 2.
        http("POST", "/api/accounts/message/" + me.uid + "/", bobToken, "{\"content\":\"one\"}");
        http("POST", "/api/accounts/message/" + me.uid + "/", bobToken, "{\"content\":\"two\"}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_message).performClick();
        waitFor("the tab", () -> main.get().findViewById(R.id.notice_list) != null);
        ListView tab = ((PTRefreshSwipeListView) main.get().findViewById(R.id.notice_list)).getInnerListView();
        // Rows 0 to 3 are the fixed rows, so Bob's session is the fifth row.
        int session = 4; // after the new fans row and the three notice types
        // The session row shows the name, the last message and the unread count.
        waitFor("Bob's session", () -> rowTexts(tab, session).equals(list("Bob", "two", "2")));
        assertEquals(2, KinkApplication.PUSH.m);

        click(tab, session);
        SessionDetailActivity chat = next(main.get(), SessionDetailActivity.class);
        ListView messages = ((PullToRefreshListView) chat.findViewById(R.id.list_view)).getInnerListView();
        waitFor("the messages", () -> contents(messages).equals(list("one", "two")));
        assertEquals(0, KinkApplication.PUSH.m);
        chat.finish();
        main.pause().resume();
        // After the chat was opened, only the name and last message remain; the count is gone.
        waitFor("read", () -> rowTexts(tab, session).equals(list("Bob", "two")));

        ((SwipeMenuListView) tab).openMenu(session);
        advance(10);
        ((SwipeMenuListView) tab).getMenuItemView(session, 0).performClick();
        // The swipe delete leaves only the headers and the four fixed rows.
        assertEquals(tab.getHeaderViewsCount() + session, tab.getAdapter().getCount());
        // The session is also gone on the server, whose session list now has count 0.
        waitFor("gone on the server", () -> http("GET", "/api/accounts/messages/", KinkApplication.ACCOUNT.token, null).contains("\"count\":0"));
        http("POST", "/api/accounts/message/" + me.uid + "/", bobToken, "{\"content\":\"three\"}");
        main.pause().resume();
        // A new message brings the session back with a fresh unread count of 1, not the old 2.
        waitFor("back with the new message", () -> rowTexts(tab, session).equals(list("Bob", "three", "1")));
    }

    @Test
    public void aCommentVoteTakenBackLeavesNoUnreadLikeAndIsNotListed() {
        String myToken = KinkApplication.ACCOUNT.token;
        String kink = http("POST", "/api/kink/upload/", bobToken, "{\"kink_content\":\"Cats or dogs?\",\"kink_questions\":"
                + "[{\"kink_question_conent\":\"cats\"},{\"kink_question_conent\":\"dogs\"}]}");
        String kinkId = kink.replaceAll("(?s).*?\"kink_id\":(\\d+).*", "$1");
        String comment = http("POST", "/api/kink/" + kinkId + "/comment/", myToken, "{\"content\":\"Cats\"}");
        // Builds an up vote for my comment from the comment_id in the reply, e.g. comment 7 gives
        // {"comment_id":7,"up_or_down":1}.
        String vote = "{\"comment_id\":" + comment.replaceAll("(?s).*?\"comment_id\":(\\d+).*", "$1") + ",\"up_or_down\":1}";
        http("POST", "/api/kink/" + kinkId + "/comment/up_or_down/", bobToken, vote);
        // The second identical call is sent to take back the first vote.
        http("POST", "/api/kink/" + kinkId + "/comment/up_or_down/", bobToken, vote); // the same vote again takes it back

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        waitFor("the tab", () -> main.findViewById(R.id.notice_list) != null);
        ListView tab = ((PTRefreshSwipeListView) main.findViewById(R.id.notice_list)).getInnerListView();
        // Waits until row 3 is drawn, since rowTexts returns an empty list while rows are still
        // missing.
        waitFor("the rows", () -> rowTexts(tab, 3).size() > 0);
        // Only the label and no count, so the withdrawn vote left nothing unread.
        assertEquals(list("赞&扯"), rowTexts(tab, 3));
        click(tab, 3);
        ActivityController<NewNoticeActivity> likes = open(main, NewNoticeActivity.class);
        ListView list = ((PTRefreshSwipeListView) likes.get().findViewById(R.id.notice_list)).getInnerListView();
        // The no-data view turns visible once the list has loaded empty.
        waitFor("the list loaded", () -> likes.get().findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());

        // Same comment, but up_or_down 2: a new vote of the other kind, after the first was taken
        // back.
        http("POST", "/api/kink/" + kinkId + "/comment/up_or_down/", bobToken, vote.replace("\"up_or_down\":1", "\"up_or_down\":2"));
        likes.pause().resume(); // the screen reloads when it shows again
        // Exactly one row, the dispute notice for my comment.
        waitFor("the dispute", () -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1
                && rowTexts(list, 0).contains("扯了你的评论"));
    }

    // ---- helpers ----

    private Db.Account user(String phone, String name) {
        // A new account with this phone, no second value and the password "secret1"; name and
        // avatar files are then written into its stored user.
        Db.Account a = db.newAccount(phone, null, "secret1");
        db.users.get(a.uid).put("name", name);
        // Empty files stored under the user's name stand in as small and big avatars.
        db.users.get(a.uid).put("avatar_url", db.keepFile(new byte[0], name + ".png"));
        db.users.get(a.uid).put("big_avatar_url", db.keepFile(new byte[0], name + "-big.png"));
        return a;
    }

    /** The call another user's app (or mine) makes, with that user's token. */
    private String http(String method, String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(db.baseUrl + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Token " + token);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Below 400 the reply is read from the input stream, otherwise from the error stream,
            // so the failing body can be put in the message.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                String body = new String(readAll(in), StandardCharsets.UTF_8);
                if (c.getResponseCode() >= 400) throw new AssertionError(path + " -> " + c.getResponseCode() + " " + body);
                return body;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads into a 4096-byte buffer until read returns -1 at the end of the stream; a
        // non-empty buffer never gets 0 back.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The message texts of the chat list, oldest first. */
    private static List<String> contents(ListView list) {
        // Each row is drawn through row() and its content view read, so the list gives message
        // texts in adapter order.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount(); i++)
            out.add(((TextView) row(list, i).findViewById(R.id.content)).getText().toString());
        return out;
    }

    /** Picks the item with this id in the bottom sheet shown last. */
    private static void pick(int itemId) {
        // Takes the dialog shown last, which after the long press is the bottom sheet.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's first GridView found depth-first in its window.
        GridView grid = find(sheet.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            // Only MenuItem entries are compared, and the first with the id is clicked; no match
            // fails the test after the loop.
            if (item instanceof android.view.MenuItem && ((android.view.MenuItem) item).getItemId() == itemId) {
                grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no such item in the sheet");
    }

    private static <V extends View> V find(View v, Class<V> type) {
        // Depth-first from v itself, children in order; the first view of the type wins, and null
        // comes back when there is none.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    private static List<String> list(String... items) {
        return java.util.Arrays.asList(items);
    }

    /** The screen the given one started last, created and resumed, with its controller for pause/resume. */
    private static <T extends android.app.Activity> ActivityController<T> open(android.app.Activity from, Class<T> expected) {
        // The intent the screen last started, taken from its shadow; a wrong class fails the
        // assertion before the screen is built.
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** The row at adapter position pos (the list's header row not counted), as the adapter draws it. */
    private static View row(ListView list, int pos) {
        ListAdapter a = list.getAdapter();
        // A fresh view for each call, since no view is given for reuse, at the position shifted
        // past the headers.
        View v = a.getView(pos + list.getHeaderViewsCount(), null, list);
        // Measured at an exact 480 px width and unbounded height, so the row is sized before its
        // views are read.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        return v;
    }

    private static List<String> rowTexts(ListView list, int pos) {
        List<String> out = new ArrayList<>();
        // Past the adapter's end an empty list comes back instead of an error, so waitFor
        // conditions can poll before the rows arrive.
        if (pos + list.getHeaderViewsCount() >= list.getAdapter().getCount()) return out;
        collectTexts(row(list, pos), out);
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        // A hidden or gone view is skipped with all its children, so hidden badges and dots add no
        // text.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped too, so a badge with no number adds nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectTexts(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** A tap on the row at adapter position pos (the list counts its header row first). */
    private static void click(ListView list, int pos) {
        // Shifts by the header count and passes that row's item id, as a real tap on the row
        // would.
        int p = pos + list.getHeaderViewsCount();
        list.performItemClick(null, p, list.getAdapter().getItemId(p));
    }
}
