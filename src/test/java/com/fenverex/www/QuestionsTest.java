/*
 * Drives the app end to end under Robolectric against a stub server. Each test seeds accounts,
 * kinks, topics and papers through HTTP calls made as other users' apps, then signs in, opens the
 * Square tab and clicks through the feeds, a kink's page, the composer, the daily paper and
 * search. Each test then waits on both the views and the server's kept state. Helpers share two
 * fields: main, set by openSquare and read by squareView, openTopicFromTheFeed and the next(main,
 * ...) calls, and lastStatus, set by every call. Row helpers add the inner ListView's header count
 * to turn row indexes into adapter positions, and the main looper is idled wherever posted work
 * must run before a view is read.
 */
package com.fenverex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenverex.www.model.NComment;
import com.fenverex.www.model.NKink;
import com.fenverex.www.ui.activity.BuildKinkActivity;
import com.fenverex.www.ui.activity.KinkDetailActivity;
import com.fenverex.www.ui.activity.MainActivity;
import com.fenverex.www.ui.activity.NewUserHomePageActivity;
import com.fenverex.www.ui.activity.PaperActivity;
import com.fenverex.www.ui.activity.ReportKinkActivity;
import com.fenverex.www.ui.activity.SearchActivity;
import com.fenverex.www.ui.activity.SearchUserActivity;
import com.fenverex.www.ui.activity.TopicDetailActivity;
import com.fenverex.www.ui.fragment.SquareFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.stickercamera.app.camera.ui.TakePicActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Db;

/** Questions: the Square feed, a kink's page, posting, reporting, the daily paper, search and topics. */
@SuppressWarnings("unchecked")
public class QuestionsTest extends AppTestCase {

    @Test
    public void theFeedShowsPostedKinksHotAndLatestAndPagesOnScroll() {
        Db.Account ann = user("13800000011", "Ann");
        // Keeps the id of the third kink only, so that it alone gets a vote; the hot list is then
        // expected to lead with it, while the latest list leads with the newest post.
        int third = 0;
        for (int i = 1; i <= 12; i++) {
            int id = post(ann, "Question " + i, "yes", "no");
            if (i == 3) third = id;
        }
        vote(user("13800000013", "Bob"), third, 1);
        signIn(user("13800000012", "Me"));

        View square = openSquare();
        // lists returns the lists in layout order; these tests treat index 0 as the hot list and
        // index 1 as the latest list.
        PullToRefreshListView hot = lists(square).get(0), latest = lists(square).get(1);
        // Twelve kinks are posted but only ten rows appear at first, so each list's first page
        // holds ten; the other two come only with the second page.
        waitFor("both pages", () -> rows(hot) == 10 && rows(latest) == 10);
        assertEquals("Question 3", kinkAt(hot, 0).kink_content);
        assertEquals("Question 12", kinkAt(latest, 0).kink_content);
        assertTrue(visibleTexts(latest).contains("Question 12"));

        ListView inner = latest.getInnerListView();
        // Scrolling to the last row is what asks for the next page; advance lets the scroll and
        // the load run before the row count reaches 12.
        inner.smoothScrollToPosition(inner.getCount() - 1);
        advance(2000);
        waitFor("the second page", () -> rows(latest) == 12);
    }


    @Test
    public void aTopicOpensFromALinkShowsItsKinksIsCollectedAndTakesAPost() {
        Db.Account ann = user("13800000021", "Ann");
        // addTopic returns a map, and its talk_id is the id the collection is later checked
        // against.
        int topic = (int) server.kinks.addTopic("#Weekend#", 1, "").get("talk_id");
        // The content starts with the topic's #Weekend# tag; openTopicFromTheFeed follows that
        // tag's clickable span in the newest feed row.
        post(ann, "#Weekend# hills or sea?", "hills", "sea");
        Db.Account me = user("13800000022", "Me");
        signIn(me);

        TopicDetailActivity topicPage = openTopicFromTheFeed();
        PullToRefreshListView kinks = (PullToRefreshListView) topicPage.findViewById(R.id.list_view);
        waitFor("the topic's kinks", () -> rows(kinks) == 1);

        topicPage.findViewById(R.id.rl_Collect_btn).performClick();
        waitFor("the collection", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // collected is keyed by the collecting user's uid and holds topic ids.
        assertTrue(server.kinks.collected.get(me.uid).contains(topic));

        BuildKinkActivity build = compose(topicPage);
        EditText text = (EditText) build.findViewById(R.id.content);
        // A composer opened from a topic page comes prefilled with the topic's tag, so the typed
        // text is appended after it.
        assertEquals("#Weekend#", text.getText().toString());
        text.append(" tea or coffee?");
        choiceText(build, R.id.choice_a, "tea");
        choiceText(build, R.id.choice_b, "coffee");
        // The top bar's right text is the send action; the composer must finish on success for
        // returnResult's assertion to hold.
        build.findViewById(R.id.top_bar_right_text).performClick();
        returnResult(build, topicPage);
        waitFor("the new kink in the topic", () -> rows(kinks) == 2);
        // The stub server keeps kinks in posting order, so index 1 is the kink posted here.
        assertEquals("#Weekend# tea or coffee?", server.kinks.kinks.get(1).get("kink_content"));
    }


    @Test
    public void aKinkWithTwoTextChoicesAndAPictureIsPostedInATopicAndShowsInTheFeed() {
        server.kinks.addTopic("#Weekend#", 1, "");
        post(user("13800000031", "Ann"), "#Weekend# hills or sea?", "hills", "sea");
        signIn(user("13800000032", "Me"));
        TopicDetailActivity topicPage = openTopicFromTheFeed();
        BuildKinkActivity build = compose(topicPage);

        EditText text = (EditText) build.findViewById(R.id.content);
        text.setText("");
        // Sending with empty content is refused with a toast and the composer stays open.
        build.findViewById(R.id.top_bar_right_text).performClick();
        assertEquals("请输入纠纠内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!build.isFinishing());

        // typed past the 140 limit with the caret at the end: cut to 140, the counter at 0
        text.setText(new String(new char[141]).replace("\0", "长"));
        assertEquals(140, text.getText().length());
        assertEquals("0字", text(build, R.id.available_num));

        text.setText("#Weekend# which view?");
        choiceText(build, R.id.choice_a, "lake");
        advance(100);
        build.findViewById(R.id.top_bar_right_text).performClick();
        // A single filled choice is refused, so the kink is only sent once choice b is filled as
        // well.
        assertEquals("不能只有一个选项", ShadowToast.getTextOfLatestToast());
        choiceText(build, R.id.choice_b, "forest");
        advance(100);
        // add_choice reveals a third slot, choice_c, whose picture picker opens a bottom sheet;
        // capture starts TakePicActivity, whose result carries the picture back to the composer.
        build.findViewById(R.id.add_choice).performClick();
        build.findViewById(R.id.choice_c).findViewById(R.id.picker_pic).performClick();
        pick(R.id.capture);
        returnResult(next(build, TakePicActivity.class), build);
        build.findViewById(R.id.top_bar_right_text).performClick();
        returnResult(build, topicPage);

        PullToRefreshListView kinks = (PullToRefreshListView) topicPage.findViewById(R.id.list_view);
        waitFor("the new kink in the topic", () -> rows(kinks) == 2);
        Map<String, Object> kink = server.kinks.kinks.get(1);
        List<Map<String, Object>> choices = (List<Map<String, Object>>) kink.get("kink_questions");
        assertEquals(3, choices.size());
        assertEquals("forest", choices.get(1).get("question_content"));
        String picture = (String) choices.get(2).get("question_picture");
        // The picture is stored as a path; its last segment is the key of the uploaded bytes in
        // db.files, and a non-empty entry shows the picture really reached the server.
        assertTrue(db.files.get(picture.substring(picture.lastIndexOf('/') + 1)).length > 0);

        // Finishing the topic page leaves main's Square tab; squareView re-reads its view, and
        // pullDown refreshes the latest list, which does not reload by itself.
        topicPage.finish();
        PullToRefreshListView latest = lists(squareView()).get(1);
        pullDown(latest);
        waitFor("the kink in the feed", () -> rows(latest) == 2);
        View line = row(latest, 0).findViewById(R.id.line_1);
        // line_1 is the row's line for the second choice, shown with its letter prefix as
        // "b.forest".
        assertEquals("b.forest", ((TextView) line.findViewById(R.id.left_choice_content)).getText().toString());
        assertEquals(View.VISIBLE, line.findViewById(R.id.right_choice_image).getVisibility());
    }


    @Test
    public void aVoteOpensTheKinkWhereICommentReplyUpvoteAndDeleteMyComment() {
        Db.Account ann = user("13800000041", "Ann");
        int kink = post(ann, "Tea or coffee?", "tea", "coffee");
        call(ann, "POST", "/api/kink/" + kink + "/comment/", "{\"content\":\"coffee wins\"}");
        signIn(user("13800000042", "Me"));
        PullToRefreshListView latest = lists(openSquare()).get(1);
        waitFor("the feed", () -> rows(latest) == 1);
        // Tapping the content of a kink not yet voted is refused with a toast and opens nothing.
        shownRow(latest, 0).findViewById(R.id.kink_content).performClick();
        assertEquals("先投票才能查看详情哦～", ShadowToast.getTextOfLatestToast());

        // line_0's left title is the first choice; voting it is what opens the kink's page.
        shownRow(latest, 0).findViewById(R.id.line_0).findViewById(R.id.left_choice_title).performClick();
        waitFor("the vote", () -> shadowOf(main).peekNextStartedActivity() != null);
        KinkDetailActivity page = next(main, KinkDetailActivity.class);
        PullToRefreshListView comments = (PullToRefreshListView) page.findViewById(R.id.list_view);
        // One comment is Ann's; the vote count of 1 is the vote just made.
        waitFor("the kink and its comments", () -> rows(comments) == 1 && "1".equals(text(page, R.id.vote_num)));
        // With the only vote on choice a, the percentages are 100% and 0%.
        assertEquals("100%", text(page.findViewById(R.id.line_0), R.id.choice_percent));
        assertEquals("0%", text(page.findViewById(R.id.line_1), R.id.choice_percent));

        send(page, "tea, always");
        waitFor("my comment", () -> rows(comments) == 2);
        // Tapping a comment makes the next send a reply to it.
        clickComment(comments, "coffee wins");
        send(page, "no way");
        waitFor("my reply", () -> rows(comments) == 3);
        List<Map<String, Object>> kept = server.kinks.comments.get(kink);
        // Comments are kept in posting order, so index 0 is Ann's, index 1 is mine and index 2 is
        // the reply; the reply's last_comment_id points at Ann's comment.
        assertEquals(kept.get(0).get("comment_id"), kept.get(2).get("last_comment_id"));
        assertEquals("3", text(page, R.id.comment_count));

        // The row is looked up again by text because the list may have reordered or re-created its
        // rows.
        shownRow(comments, commentRow(comments, "coffee wins")).findViewById(R.id.up_party).performClick();
        waitFor("the up vote", () -> (int) kept.get(0).get("up_number") == 1
                && "1".equals(text(shownRow(comments, commentRow(comments, "coffee wins")), R.id.up)));

        int mine = commentRow(comments, "tea, always");
        // The long-click listener is called directly, and it needs the ListView position, which
        // includes the header views; a long click on my own comment offers delete in a bottom
        // sheet.
        comments.getInnerListView().getOnItemLongClickListener().onItemLongClick(comments.getInnerListView(),
                shownRow(comments, mine), mine + comments.getInnerListView().getHeaderViewsCount(), 0);
        pick(R.id.delete);
        waitFor("the deletion", () -> commentRow(comments, "tea, always") < 0);
        // Only my top-level comment is removed; Ann's comment and my reply stay, leaving two.
        assertEquals(2, kept.size());
        assertEquals("2", text(page, R.id.comment_count));

        // a comment on another kink's page leaves this page on its own kink
        int other = post(ann, "Cats or dogs?", "cats", "dogs");
        // The second page is built straight from an intent carrying KINK_ID rather than through
        // the feed, so both pages are alive at once.
        KinkDetailActivity otherPage = Robolectric.buildActivity(KinkDetailActivity.class,
                new Intent().putExtra(KinkDetailActivity.KINK_ID, other)).setup().get();
        waitFor("the other kink", () -> "Cats or dogs?".equals(text(otherPage, R.id.kink_content)));
        send(otherPage, "dogs");
        waitFor("the other comment", () -> "1".equals(text(otherPage, R.id.comment_count)));
        // The first page must still show its own kink and count after the other page's comment.
        assertEquals("Tea or coffee?", text(page, R.id.kink_content));
        assertEquals("2", text(page, R.id.comment_count));
    }


    @Test
    public void aReportedKinkIsKeptByTheServerAndMyOwnKinkIsDeleted() {
        Db.Account me = user("13800000052", "Me");
        int theirs = post(user("13800000051", "Ann"), "Buy or rent?", "buy", "rent");
        int mine = post(me, "Stay or go?", "stay", "go");
        signIn(me);
        PullToRefreshListView latest = lists(openSquare()).get(1);
        waitFor("the feed", () -> rows(latest) == 2);

        // The latest list is newest first, so row 1 is Ann's kink and row 0 is mine; the report
        // item is chosen from the more sheet for the other user's kink.
        shownRow(latest, 1).findViewById(R.id.more).performClick();
        pick(R.id.report);
        ReportKinkActivity report = next(main, ReportKinkActivity.class);
        ((EditText) report.findViewById(R.id.report_content)).setText("an advert");
        report.findViewById(R.id.send_report).performClick();
        // The report page finishes once the report is accepted.
        waitFor("the report", report::isFinishing);
        assertEquals(theirs, server.kinks.reports.get(0).get("kink_id"));
        assertEquals("an advert", server.kinks.reports.get(0).get("content"));

        shownRow(latest, 0).findViewById(R.id.more).performClick();
        // For my own kink, the more sheet's delete removes it from the list and from the server.
        pick(R.id.delete);
        waitFor("the deletion", () -> rows(latest) == 1);
        assertEquals(1, server.kinks.kinks.size());
        assertEquals(theirs, server.kinks.kinks.get(0).get("kink_id"));
        call(me, "GET", "/api/kink/" + mine + "/detail/", null);
        // call records the status even for errors, and the detail of a deleted kink answers 404.
        assertEquals(404, lastStatus);
    }

    @Test
    public void theDailyPaperOpensFromTheFeedAndIsHandedIn() {
        Db.Account ann = user("13800000061", "Ann");
        int q1 = post(ann, "Capital of France?", "Paris", "Rome");
        int q2 = post(ann, "Two and two?", "three", "four");
        // The paper is dated today; the second list gives each question's expected choice
        // sequence, which the wrong-answer test relies on to reach the failure page.
        server.kinks.addPaper(LocalDate.now().toString(), "Today", Arrays.asList(q1, q2), Arrays.asList(1, 2));
        Db.Account me = user("13800000062", "Me");
        signIn(me);
        View square = openSquare();
        View bar = square.findViewById(R.id.every_paper);
        waitFor("the paper bar", () -> bar.getVisibility() == View.VISIBLE);

        bar.performClick();
        PaperActivity paper = next(main, PaperActivity.class);
        ListView questions = (ListView) paper.findViewById(R.id.list_view);
        waitFor("the questions", () -> questions.getAdapter().getCount() == 2);
        // Picks choice 1 on the first question and choice 2 on the second, matching the expected 1
        // and 2.
        shownRow(questions, 0).findViewById(R.id.line_0).findViewById(R.id.left_choice_title).performClick();
        shownRow(questions, 1).findViewById(R.id.line_1).findViewById(R.id.left_choice_title).performClick();
        // The progress text counts the answered questions out of the total.
        assertEquals("完成度：2/2题", text(paper, R.id.progress));

        paper.findViewById(R.id.finish).performClick();
        waitFor("the result page", () -> paper.findViewById(R.id.accomplish_page).getVisibility() == View.VISIBLE);
        // paperAnswers holds one entry per paper, mapping a uid to that user's answers in question
        // order.
        List<Map<String, Object>> handed = server.kinks.paperAnswers.values().iterator().next().get(me.uid);
        assertEquals(2, handed.get(1).get("answer_sequence"));
        assertEquals(R.drawable.attend_1, shadowOf(((ImageView) paper.findViewById(R.id.attend_tag)).getDrawable()).getCreatedFromResId());
        // After handing in, the feed's paper bar goes away.
        waitFor("the bar to go", () -> bar.getVisibility() == View.GONE);
    }


    @Test
    public void aSearchFindsUsersLivesAndKinksAndOpensAUserAndAKink() {
        Db.Account cathy = user("13800000071", "Cathy");
        user("13800000072", "Bob");
        server.live.openRoom(cathy.uid, "cat videos", 1, "group1", "");
        int kink = post(user("13800000073", "Ann"), "Cat or dog?", "cat", "dog");
        // Cathy's own kink does not contain "cat", so only Ann's kink is expected among the kink
        // results.
        post(cathy, "Tea or coffee?", "tea", "coffee");
        Db.Account me = user("13800000074", "Me");
        // Me votes the kink in advance, so the kink is opened by someone who has already voted, as
        // the feed requires.
        vote(me, kink, 2);
        signIn(me);

        openSquare().findViewById(R.id.right_button_center_menu_actionbar).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("cat");
        search.findViewById(R.id.search_status).performClick();
        ListView users = (ListView) search.findViewById(R.id.user_list_view);
        ListView lives = (ListView) search.findViewById(R.id.talk_list_view);
        PullToRefreshListView kinks = (PullToRefreshListView) search.findViewById(R.id.list_view);
        // One result each: Cathy's user, her "cat videos" room and the "Cat or dog?" kink.
        waitFor("the results", () -> users.getCount() == 1 && lives.getCount() == 1 && rows(kinks) == 1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.user_section).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.talk_section).getVisibility());

        users.performItemClick(shownRow(users, 0), 0, 0);
        // A user row opens NewUserHomePageActivity with that user's id in the user_id extra.
        assertEquals(cathy.uid, next(search, NewUserHomePageActivity.class).getIntent().getIntExtra("user_id", -1));
        ListView inner = kinks.getInnerListView();
        // performItemClick on the inner list takes its own position, which includes the header
        // views.
        inner.performItemClick(shownRow(kinks, 0), inner.getHeaderViewsCount(), 0);
        assertEquals(kink, next(search, KinkDetailActivity.class).getIntent().getIntExtra("kink_id", -1));
    }


    @Test
    public void aTopicPagesOnScroll() {
        server.kinks.addTopic("#Weekend#", 1, "");
        Db.Account ann = user("13800000081", "Ann");
        for (int i = 1; i <= 12; i++) post(ann, "#Weekend# plan " + i, "a", "b");
        signIn(user("13800000082", "Me"));
        PullToRefreshListView kinks = (PullToRefreshListView) openTopicFromTheFeed().findViewById(R.id.list_view);
        waitFor("the first page", () -> rows(kinks) == 10);

        // Laying out the last row of the first page, index 9, is enough to make the list load the
        // second page.
        shownRow(kinks, 9);
        waitFor("the second page", () -> rows(kinks) == 12);
    }


    @Test
    public void theOwnerPublishesTheAnswerFromTheListAmongItsOwnChoicesAndTheVoterIsTold() {
        Db.Account me = user("13800000091", "Me");
        Db.Account ann = user("13800000092", "Ann");
        int kink = post(me, "Red or blue?", "red", "blue");
        vote(ann, kink, 2);
        signIn(me);
        PullToRefreshListView latest = lists(openSquare()).get(1);
        waitFor("the feed", () -> rows(latest) == 1);

        shownRow(latest, 0).findViewById(R.id.more).performClick();
        pick(R.id.publish);
        // The publish sheet lists exactly the kink's own two choices.
        assertEquals(2, sheetItems());
        pick(R.id.choice_a);
        waitFor("the published answer", () -> server.kinks.kinks.get(0).get("kink_owner_answer") != null);
        // Once the answer is published, the row's first-choice line replaces its content with the
        // owner's pick.
        waitFor("the row to show it", () -> "我已经选定a选项了".equals(text(shownRow(latest, 0).findViewById(R.id.line_0), R.id.left_choice_content)));
        // Ann voted, so the publication gives her exactly one notice.
        assertEquals(1, call(ann, "GET", "/api/kink/user/" + ann.uid + "/notices/", null).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void upAndDownVotesOnACommentMoveAsTheServerCountsThem() {
        Db.Account ann = user("13800000101", "Ann");
        int kink = post(ann, "Sun or rain?", "sun", "rain");
        call(ann, "POST", "/api/kink/" + kink + "/comment/", "{\"content\":\"sun!\"}");
        Db.Account me = user("13800000102", "Me");
        vote(me, kink, 1);
        signIn(me);
        PullToRefreshListView latest = lists(openSquare()).get(1);
        waitFor("the feed", () -> rows(latest) == 1);
        latest.getInnerListView().performItemClick(shownRow(latest, 0), latest.getInnerListView().getHeaderViewsCount(), 0);
        PullToRefreshListView comments = (PullToRefreshListView) next(main, KinkDetailActivity.class).findViewById(R.id.list_view);
        waitFor("the comment", () -> rows(comments) == 1);
        Map<String, Object> kept = server.kinks.comments.get(kink).get(0);

        // An up vote, then a down vote, then the same down vote again: the down vote replaces the
        // up vote, and repeating it takes it back, so the counts go 1/0, 0/1, 0/0.
        String[] expect = {"1/0", "0/1", "0/0"};
        int[] parts = {R.id.up_party, R.id.down_party, R.id.down_party};
        for (int i = 0; i < parts.length; i++) {
            // Copied into a local so the lambdas below can capture it.
            String want = expect[i];
            shownRow(comments, commentRow(comments, "sun!")).findViewById(parts[i]).performClick();
            // Waits first for the server's counts, then for the row to show the same counts, so
            // the row follows what the server counted.
            waitFor("the vote " + want, () -> want.equals(kept.get("up_number") + "/" + kept.get("down_number")));
            waitFor("the row " + want, () -> {
                View row = shownRow(comments, commentRow(comments, "sun!"));
                return want.equals(text(row, R.id.up) + "/" + text(row, R.id.down));
            });
        }
    }

    @Test
    public void aPaperWithAWrongAnswerEndsInTheFailurePageAndAnUnfinishedOneCannotBeLeft() {
        Db.Account ann = user("13800000111", "Ann");
        int q1 = post(ann, "Capital of Italy?", "Paris", "Rome");
        int q2 = post(ann, "Two and three?", "five", "six");
        // The expected sequences are 2 and 1, so choosing 1 on the first question makes the paper
        // fail.
        server.kinks.addPaper(LocalDate.now().toString(), "Today", Arrays.asList(q1, q2), Arrays.asList(2, 1));
        Db.Account me = user("13800000112", "Me");
        signIn(me);
        View bar = openSquare().findViewById(R.id.every_paper);
        waitFor("the paper bar", () -> bar.getVisibility() == View.VISIBLE);
        bar.performClick();
        PaperActivity paper = next(main, PaperActivity.class);
        ListView questions = (ListView) paper.findViewById(R.id.list_view);
        waitFor("the questions", () -> questions.getAdapter().getCount() == 2);

        shownRow(questions, 0).findViewById(R.id.line_0).findViewById(R.id.left_choice_title).performClick();
        // Going back or pressing finish with one question unanswered is refused, and nothing is
        // handed in.
        paper.onBackPressed();
        assertEquals("你尚未完成试卷", ShadowToast.getTextOfLatestToast());
        assertTrue(!paper.isFinishing());
        paper.findViewById(R.id.finish).performClick();
        assertTrue(server.kinks.paperAnswers.isEmpty());

        shownRow(questions, 1).findViewById(R.id.line_0).findViewById(R.id.left_choice_title).performClick();
        paper.findViewById(R.id.finish).performClick();
        waitFor("the answers", () -> !server.kinks.paperAnswers.isEmpty());
        // Advances 1.5 s of clock time after the answers reach the server, before the result page
        // is checked.
        advance(1500);
        assertEquals(View.VISIBLE, paper.findViewById(R.id.accomplish_page).getVisibility());
        assertEquals(R.drawable.jianzifenxiang_wanchengshibai,
                shadowOf(((ImageView) paper.findViewById(R.id.error_flag)).getDrawable()).getCreatedFromResId());
        // The first handed answer is the wrong pick, sequence 1.
        assertEquals(1, server.kinks.paperAnswers.values().iterator().next().get(me.uid).get(0).get("answer_sequence"));
    }

    @Test
    public void aClosedPaperBarStaysClosed() {
        int q = post(user("13800000121", "Ann"), "Left or right?", "left", "right");
        server.kinks.addPaper(LocalDate.now().toString(), "Today", Arrays.asList(q), Arrays.asList(0));
        Db.Account me = user("13800000122", "Me");
        signIn(me);
        View bar = openSquare().findViewById(R.id.every_paper);
        waitFor("the paper bar", () -> bar.getVisibility() == View.VISIBLE);
        // Closing the bar hides it, and the server's push/get reply then reports t as 0.
        bar.findViewById(R.id.close_page).performClick();
        waitFor("the bar to close", () -> bar.getVisibility() == View.GONE);
        assertEquals(0, call(me, "GET", "/api/push/get/", null).getAsJsonObject().get("t").getAsInt());
    }

    @Test
    public void moreThanThreeMatchingUsersLeadToTheFullList() {
        // Makes four users named Kit 1 to Kit 4, all matching "kit".
        for (int i = 1; i <= 4; i++) user("1380000013" + i, "Kit " + i);
        signIn(user("13800000139", "Me"));
        openSquare().findViewById(R.id.right_button_center_menu_actionbar).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("kit");
        search.findViewById(R.id.search_status).performClick();
        ListView users = (ListView) search.findViewById(R.id.user_list_view);
        // Search shows at most three users; more_user opens the full list.
        waitFor("three users", () -> users.getCount() == 3);

        search.findViewById(R.id.more_user).performClick();
        PullToRefreshListView all = (PullToRefreshListView) next(search, SearchUserActivity.class).findViewById(R.id.list_view);
        // Read with no wait: the full list already holds all four users when the page is created.
        assertEquals(4, rows(all));
    }

    // ---- helpers ----

    /** ButterKnife's click debouncer turns itself back on through a posted runnable (a static flag): run it. */
    @After
    public void letClicksThrough() {
        // Idles the main looper so posted runnables run before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Db.Account user(String phone, String name) {
        // Each account is created through db with the same password, and its display name is set
        // on the stored user.
        Db.Account a = db.newAccount(phone, null, "secret1");
        db.users.get(a.uid).put("name", name);
        return a;
    }

    /** Another user's app posting a kink with text choices. */
    private int post(Db.Account who, String content, String... choices) {
        // Builds the choices as a comma-separated JSON array with 1-based sequences; for "yes",
        // "no" this gives two objects with sequences 1 and 2, both with pic id -1.
        StringBuilder qs = new StringBuilder();
        for (int i = 0; i < choices.length; i++)
            qs.append(i == 0 ? "" : ",").append("{\"kink_question_conent\":\"").append(choices[i])
                    .append("\",\"kink_question_sequence\":").append(i + 1).append(",\"kink_question_pic_id\":-1}");
        // Returns the kink_id from the upload reply; content and choices are placed into the JSON
        // unescaped.
        return call(who, "POST", "/api/kink/upload/", "{\"kink_content\":\"" + content + "\",\"kink_questions\":[" + qs + "],\"anon\":false}")
                .getAsJsonObject().get("kink_id").getAsInt();
    }

    /** who's app votes a kink's choice (1-based sequence). */
    private void vote(Db.Account who, int kink, int sequence) {
        // A vote sends both the chosen choice's question_id and its sequence.
        call(who, "POST", "/api/kink/" + kink + "/answer/", "{\"answer_id\":" + choiceId(kink, sequence) + ",\"answer_sequence\":" + sequence + "}");
    }

    /** The question_id of a kink's choice (1-based sequence). */
    private int choiceId(int kink, int sequence) {
        // Sequence 1 is index 0 of the kink's kink_questions list.
        return (int) ((List<Map<String, Object>>) server.kinks.kinkFor(kink, -1).get("kink_questions")).get(sequence - 1).get("question_id");
    }

    /**
     * The HTTP status of the most recent call, kept so a caller can check an error reply such as
     * 404.
     */
    private int lastStatus;

    private static NKink kinkAt(PullToRefreshListView list, int position) {
        // The adapter's positions include the header views, so the header count is added to the
        // row index.
        return (NKink) list.getInnerListView().getAdapter().getItem(position + list.getInnerListView().getHeaderViewsCount());
    }

    /** A call to the server as who's app would make it. */
    private JsonElement call(Db.Account who, String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(db.baseUrl + path).openConnection();
            c.setRequestMethod(method);
            // Signs the account in afresh for each request and sends its token.
            c.setRequestProperty("Authorization", "Token " + db.signIn(who.uid).get("token"));
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // The status is kept before the body is read, so error replies are recorded too.
            lastStatus = c.getResponseCode();
            // Replies of 400 and above carry their body on the error stream, so it is read from
            // there and still parsed.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns 0 or less, collecting the whole body before parsing it as
            // JSON.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            return new JsonParser().parse(body.toString("UTF-8"));
        } catch (Exception e) {
            // Any failure, including a body that is not JSON, fails the test with the cause
            // attached.
            throw new AssertionError(e);
        }
    }

    /**
     * Each choice slot has its own content field with the same id as the kink's text, so the field
     * is looked up inside the slot's view.
     */
    private static void choiceText(Activity build, int choice, String text) {
        ((EditText) build.findViewById(choice).findViewById(R.id.content)).setText(text);
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    private static void returnResult(Activity from, Activity to) {
        // The started screen must have finished; otherwise it set no final result to hand back.
        assertTrue(from.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(to).getNextStartedActivityForResult();
        // When no start for a result was recorded, an empty intent stands in; the result code and
        // data come from the finished screen.
        shadowOf(to).receiveResult(started == null ? new Intent() : started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The view of a list's row (adapter position) as the list lays it out. */
    private static View row(PullToRefreshListView list, int position) {
        ListView inner = list.getInnerListView();
        // Builds a fresh row view with no convert view, detached from the list, which is enough
        // for reading texts without a layout pass.
        return inner.getAdapter().getView(position + inner.getHeaderViewsCount(), null, inner);
    }

    /** Opens the topic named in the feed's newest kink through its #topic# link. */
    private TopicDetailActivity openTopicFromTheFeed() {
        // Starts a new main screen, so main afterwards refers to the screen the topic page was
        // opened from.
        PullToRefreshListView latest = lists(openSquare()).get(1);
        waitFor("the feed", () -> rows(latest) > 0);
        TextView content = (TextView) row(latest, 0).findViewById(R.id.kink_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        return next(main, TopicDetailActivity.class);
    }

    /** The topic's post button, then "post a kink" in its popup: the composer. */
    private static BuildKinkActivity compose(TopicDetailActivity topicPage) {
        topicPage.findViewById(R.id.bt_BuildTopicKink).performClick();
        // The post button opens a popup window, and the composer is started from its build-kink
        // button.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_build_kink).performClick();
        return next(topicPage, BuildKinkActivity.class);
    }

    /** Picks an item of the bottom sheet on screen. */
    private static void pick(int itemId) {
        // Idles first so that a sheet opened by a click is on screen before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        AdapterView<?> grid = (AdapterView<?>) sheet.findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof MenuItem && ((MenuItem) item).getItemId() == itemId) {
                // Clicks by position with no view, then idles so the item's handler and anything
                // it posts run before returning.
                grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no such item in the sheet");
    }

    /** The number of items of the bottom sheet on screen. */
    private static int sheetItems() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview)).getAdapter().getCount();
    }

    /** A user's pull down on a list: touch, drag 600 px, release. */
    private static void pullDown(PullToRefreshListView list) {
        // The drag goes from y 50 down to 650 with moves at 60, 90 and so on up to 630, each timed
        // y ms after the start, then releases at 650 at 700 ms, which is 600 px in all.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 650; y += 30)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
        // Idles so the refresh started by the release runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // Searches the whole window, so ids inside list headers are found as well.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Types a comment in a kink's page and sends it. */
    private static void send(KinkDetailActivity page, String comment) {
        ((EditText) page.findViewById(R.id.text_input)).setText(comment);
        // Uses whatever reply target a previous tap on a comment set.
        page.findViewById(R.id.send_btn).performClick();
    }

    /** The adapter position of the first comment with this text, or -1. */
    private static int commentRow(PullToRefreshListView list, String content) {
        ListView inner = list.getInnerListView();
        // Walks rows without headers, reading items at the header-offset position; the row index
        // is returned without the offset.
        for (int i = 0; i < rows(list); i++)
            if (content.equals(((NComment) inner.getAdapter().getItem(i + inner.getHeaderViewsCount())).content)) return i;
        return -1;
    }

    /** A tap on a comment: reply to it. */
    private static void clickComment(PullToRefreshListView list, String content) {
        int pos = commentRow(list, content);
        ListView inner = list.getInnerListView();
        // Passes the ListView position with headers added, and the row index as the id.
        inner.performItemClick(shownRow(list, pos), pos + inner.getHeaderViewsCount(), pos);
    }

    /** The row a list shows on screen for an adapter position (laid out first). */
    private static View shownRow(PullToRefreshListView list, int position) {
        return shownRow(list.getInnerListView(), position);
    }

    private static View shownRow(ListView inner, int position) {
        // Idles so pending data changes reach the adapter before layout.
        shadowOf(Looper.getMainLooper()).idle();
        // Moves the row to the top, then measures and lays out the list at 480 by 800, so that the
        // row exists as a child.
        inner.setSelectionFromTop(position + inner.getHeaderViewsCount(), 0);
        inner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        inner.layout(0, 0, 480, 800);
        // The child index is the ListView position minus the first visible position; for example,
        // row 2 with one header and first visible position 3 is child 0.
        return inner.getChildAt(position + inner.getHeaderViewsCount() - inner.getFirstVisiblePosition());
    }

    /**
     * The main screen of the latest openSquare; each openSquare replaces it.
     */
    private MainActivity main;

    /** Starts the main screen and opens the Square tab: the feed's root view. */
    private View openSquare() {
        // Builds and sets up a new MainActivity on every call, so earlier screens from the same
        // test stay as they were.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_square).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return squareView();
    }

    private View squareView() {
        // The Square tab's fragment is found by type among the fragments in main; its root view
        // holds the hot and latest lists.
        for (Fragment f : main.getFragmentManager().getFragments())
            if (f instanceof SquareFragment) return f.getView();
        throw new AssertionError("no Square tab");
    }

    /** The pull-to-refresh lists under a view, in layout order. */
    private static List<PullToRefreshListView> lists(View root) {
        // Depth first, parents before children, so lists come in layout order.
        List<PullToRefreshListView> out = new ArrayList<>();
        find(root, PullToRefreshListView.class, out);
        return out;
    }

    private static <T> void find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
    }

    private static int rows(PullToRefreshListView list) {
        ListAdapter a = list.getInnerListView().getAdapter();
        // The inner adapter also counts header and footer views, so they are taken off; for
        // example, 10 kinks with one header and one footer give a count of 12 and 10 rows, and a
        // list with no adapter yet counts 0.
        return a == null ? 0 : a.getCount() - list.getInnerListView().getHeaderViewsCount() - list.getInnerListView().getFooterViewsCount();
    }
}
