/*
 * Drives the app's people and my-page screens end to end under Robolectric, against a stub server
 * whose state (db, server) each test seeds first and checks afterwards. A test creates accounts,
 * signs one in, builds MainActivity and walks from screen to screen. Each tap goes through click,
 * which idles the main looper, and next yields the activity that the tap started. Rows are found
 * by the text they render, either through the adapter off screen (row, rowOrNull, tap) or among
 * laid-out children (onScreen) when a tap must land on a child view. Asynchronous results are
 * awaited with waitFor on server state or on view text, not with fixed delays.
 */
package com.fenverex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenverex.www.config.SPConstants;
import com.fenverex.www.model.NAccount;
import com.fenverex.www.ui.activity.BindPhoneActivity;
import com.fenverex.www.ui.activity.EditMyInfoActivity;
import com.fenverex.www.ui.activity.FansAndFollowsActivity;
import com.fenverex.www.ui.activity.FeedBackActivity;
import com.fenverex.www.ui.activity.LevelRegulationActivity;
import com.fenverex.www.ui.activity.LoginActivity;
import com.fenverex.www.ui.activity.MainActivity;
import com.fenverex.www.ui.activity.ManageAccountActivity;
import com.fenverex.www.ui.activity.MyCollectionActivity;
import com.fenverex.www.ui.activity.NewEditPersonInfoActivity;
import com.fenverex.www.ui.activity.NewUserHomePageActivity;
import com.fenverex.www.ui.activity.PushManageActivity;
import com.fenverex.www.ui.activity.SettingActivity;
import com.fenverex.www.ui.fragment.NewMineHomePageFragment;
import com.fenverex.www.util.SPUtil;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import stubserver.Db;

/** People and my page: another user's page and following, my profile, my collections, settings. */
public class PeopleTest extends AppTestCase {

    /** Robolectric's spinner reports every setSelection at once, even an unchanged one; a device's reports a change on layout. */
    @Before
    public void spinnersAsOnADevice() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * System properties are global to the JVM, so clearing this after every test keeps the
     * real-spinner behaviour from leaking into other test classes.
     */
    @After
    public void spinnersAsRobolectrics() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void openAUserFromAKinkFollowThemThenUnfollow() throws Exception {
        Db.Account me = account("13800000011", "Me");
        Db.Account kiki = account("13800000012", "Kiki");
        // Kiki's topic is posted straight to the server as Kiki, so it exists before the app
        // starts and the square can list it with Kiki's avatar.
        post(kiki, "/api/kink/upload/", "{\"kink_content\":\"Tea or coffee?\",\"kink_questions\":"
                + "[{\"kink_question_conent\":\"Tea\"},{\"kink_question_conent\":\"Coffee\"}]}");
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showTab(MainActivity.TAB_SQUARE);

        ListView square = waitForList(main.findViewById(R.id.main_container), "Tea or coffee?");
        // The avatar is a child of the row, so the row must be laid out on screen; a row rendered
        // off screen by the adapter would not pass the tap back to the list.
        click(onScreen(square, "Tea or coffee?").findViewById(R.id.avatar));
        NewUserHomePageActivity page = next(main, NewUserHomePageActivity.class);
        TextView follow = (TextView) page.findViewById(R.id.Follow);
        // The page fills in asynchronously, so the follow label is read only after the nickname
        // shows the loaded user.
        waitFor("Kiki's page", () -> "Kiki".equals(((TextView) page.findViewById(R.id.nickName)).getText().toString()));
        assertEquals("关注", follow.getText().toString());

        click(follow);
        waitFor("the follow", () -> "已关注".equals(follow.getText().toString()));
        // db.following maps each user id to the set of ids they follow, so after one follow my set
        // holds exactly Kiki.
        assertEquals(Collections.singleton(kiki.uid), db.following.get(me.uid));

        // I am among Kiki's fans...
        click(page.findViewById(R.id.user_info_funs_section));
        FansAndFollowsActivity fans = next(page, FansAndFollowsActivity.class);
        // Kiki's fans screen was opened from Kiki's page, so finding my own nickname there
        // confirms the follow from the other side.
        waitForList(fans.findViewById(R.id.list_view), "Me");

        // ...and Kiki among my follows, from my page.
        View mine = mine(main);
        waitFor("my page", () -> "Me".equals(((TextView) mine.findViewById(R.id.nickName)).getText().toString()));
        click(mine.findViewById(R.id.user_info_follows_section));
        MyCollectionActivity collection = next(main, MyCollectionActivity.class);
        waitForList(collection.findViewById(R.id.view_page), "Kiki");

        // The follow button still belongs to Kiki's page, which stays alive under the later
        // screens, so the same view unfollows.
        click(follow);
        waitFor("the unfollow", () -> "关注".equals(follow.getText().toString()));
        assertTrue(db.following.get(me.uid).isEmpty());
    }

    @Test
    public void editMyProfileAndMyPageShowsIt() {
        Db.Account me = account("13800000021", "Me");
        signIn(me);
        // The controller is kept because the test pauses and resumes MainActivity around the
        // profile editor, as a device would while another activity covers it.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = mine(mc.get());
        waitFor("my page", () -> "Me".equals(((TextView) mine.findViewById(R.id.nickName)).getText().toString()));
        click(mine.findViewById(R.id.ToEditUserInfo));
        NewEditPersonInfoActivity edit = next(mc.get(), NewEditPersonInfoActivity.class);
        // Pausing the main screen here pairs with the resume near the end, and that resume is what
        // makes my page show the edited values.
        mc.pause();
        advance(100); // a frame: the gender spinner reports its first selection, which saves nothing

        click(edit.findViewById(R.id.ll_nickname));
        // Tapping the nickname row starts EditMyInfoActivity for a result; editMyInfo plays that
        // screen and hands its result back, and the editor then saves to the server.
        editMyInfo(edit, R.id.et_NickName, "Lin");
        waitFor("the nickname", () -> "Lin".equals(db.users.get(me.uid).get("name")));
        // Each save shows a progress dialog, so waiting for it to close keeps the next edit from
        // starting while a save is still in flight.
        saved();
        click(edit.findViewById(R.id.ll_about));
        editMyInfo(edit, R.id.et_UserAbout, "Tea first");
        waitFor("the about", () -> "Tea first".equals(db.users.get(me.uid).get("about")));
        saved();

        ((Spinner) edit.findViewById(R.id.spinner_list)).setSelection(1);
        // With real spinner selection on, the change is reported only on layout, so a frame must
        // pass before the editor sees gender 1 and saves it.
        advance(100);
        waitFor("the gender", () -> Integer.valueOf(1).equals(db.users.get(me.uid).get("gender")));
        saved();
        assertEquals("女", ((TextView) edit.findViewById(R.id.user_info_gender)).getText().toString());

        click(edit.findViewById(R.id.ll_birthday));
        // Idling runs the pending fragment transaction, so the date picker fragment exists when it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) edit.getSupportFragmentManager().findFragmentByTag("");
        // The month given to the picker counts from zero: year 1995, month 4, day 6 is stored as
        // "1995-5-6", as the wait below expects.
        picker.onDayOfMonthSelected(1995, 4, 6);
        click(picker.getDialog().findViewById(R.id.done));
        waitFor("the birthday", () -> "1995-5-6".equals(db.users.get(me.uid).get("birthday")));
        saved();
        // The constellation is never sent by the test, so this checks a value the save derives
        // from the birthday.
        assertEquals("金牛座", db.users.get(me.uid).get("constellation"));
        // the level screen shows the user the last save answered
        click(edit.findViewById(R.id.ll_level));
        EditMyInfoActivity levels = next(edit, EditMyInfoActivity.class);
        assertEquals("羞羞少女", ((TextView) levels.findViewById(R.id.mUserLevelName)).getText().toString());

        click(edit.findViewById(R.id.top_bar_back));
        mc.resume();
        waitFor("my page again", () -> "Lin".equals(((TextView) mine.findViewById(R.id.nickName)).getText().toString()));
        assertEquals("Tea first", ((TextView) mine.findViewById(R.id.user_info_description)).getText().toString());
        ImageView gender = (ImageView) mine.findViewById(R.id.UserGender_image);
        // getCreatedFromResId gives the resource the drawable was loaded from, which lets the
        // gender icon be compared with an R.drawable id.
        assertEquals(R.drawable.user_info_famale, shadowOf(gender.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCollectedTopicIsListedAndCanBeRemoved() {
        Db.Account me = account("13800000031", "Me");
        Map<String, Object> kept = topic("#周末去哪#");
        Map<String, Object> dropped = topic("#早餐吃什么#");
        // Both topics are marked collected on the server before sign-in; the LinkedHashSet keeps
        // them in insertion order and is mutable, so a removal can be checked on it.
        server.kinks.collected.put(me.uid, new LinkedHashSet<>(Arrays.asList(id(kept), id(dropped))));
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mine(main);
        waitFor("my page", () -> "Me".equals(((TextView) mine.findViewById(R.id.nickName)).getText().toString()));
        click(mine.findViewById(R.id.user_info_follows_section));
        MyCollectionActivity collection = next(main, MyCollectionActivity.class);
        ((ViewPager) collection.findViewById(R.id.view_page)).setCurrentItem(0, false);
        ListView topics = waitForList(collection.findViewById(R.id.view_page), "早餐吃什么");
        row(topics, "周末去哪");

        // The top bar's right button puts the list into selection mode, where a row tap marks the
        // topic for deletion rather than opening it.
        click(collection.findViewById(R.id.top_bar_right));
        tap(topics, "早餐吃什么");
        click(collection.findViewById(R.id.favorite_delete));
        waitFor("the removal", () -> !server.kinks.collected.get(me.uid).contains(id(dropped)));
        assertEquals(Collections.singleton(id(kept)), server.kinks.collected.get(me.uid));
        // The server changes before the list reloads, so the list is awaited separately from the
        // removal.
        waitFor("the list without it", () -> rowOrNull(topics, "早餐吃什么") == null);
        row(topics, "周末去哪");
        // Once nothing is left selected, the delete button is hidden again.
        assertEquals(View.GONE, collection.findViewById(R.id.favorite_delete).getVisibility());
    }

    @Test
    public void bindAPhoneWithAnSmsCode() {
        // An email account with no phone, so the account screen starts out showing the phone as
        // unbound.
        Db.Account me = profile(db.newAccount(null, "me@example.com", "secret"), "Me");
        signIn(me);
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.account_manage));
        ManageAccountActivity account = next(settings, ManageAccountActivity.class);
        TextView phone = (TextView) account.findViewById(R.id.phone_number);
        waitFor("the bind status", () -> "未绑定".equals(phone.getText().toString()));

        click(account.findViewById(R.id.phone_bind));
        BindPhoneActivity bind = next(account, BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.phone_input)).setText("13800000041");
        click(bind.findViewById(R.id.send_sms_code));
        // The stub server keeps each code it sends by phone number, which lets the test type the
        // real code in.
        waitFor("the code", () -> db.smsCodes.containsKey("13800000041"));
        ((EditText) bind.findViewById(R.id.token_input)).setText(db.smsCodes.get("13800000041"));
        click(bind.findViewById(R.id.accomplish));
        // Waits on the in-memory account first; the next two checks then read the server record
        // and the stored copy that NAccount.load reads back.
        waitFor("the binding", () -> KinkApplication.ACCOUNT.bindStatus.is_phone_bind == 1);
        assertEquals("13800000041", db.accounts.get(me.uid).phone);
        assertEquals("13800000041", NAccount.load().bindStatus.phone);
        // Three seconds pass after a successful bind before the screen is checked as closing; the
        // refusal test repeats the same wait to show it stays open.
        advance(3000);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void switchPushOffForAFollowedUser() {
        Db.Account me = account("13800000051", "Me");
        Db.Account kiki = account("13800000052", "Kiki");
        // Kiki is followed on the server before sign-in, so the push screen lists Kiki with no
        // taps needed.
        db.following.put(me.uid, new LinkedHashSet<>(Collections.singleton(kiki.uid)));
        signIn(me);
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.push_setting));
        PushManageActivity push = next(settings, PushManageActivity.class);
        assertTrue(((SwitchCompat) push.findViewById(R.id.all_switch)).isChecked());
        ListView users = waitForList(push.findViewById(R.id.list_view), "Kiki");
        // Live push for a followed user starts out wanted on the server, and the row's switch
        // shows the same.
        assertTrue(server.people.wantsLivePush(me.uid, kiki.uid));
        assertTrue(((SwitchCompat) onScreen(users, "Kiki").findViewById(R.id.switch_btn)).isChecked());

        // The tap goes to the row's section, not to the switch itself, and the switch then follows
        // what the server reports.
        click(onScreen(users, "Kiki").findViewById(R.id.switch_btn_section));
        waitFor("the switch", () -> !server.people.wantsLivePush(me.uid, kiki.uid));
        waitFor("the row", () -> !((SwitchCompat) onScreen(users, "Kiki").findViewById(R.id.switch_btn)).isChecked());

        // All push off is kept: the page shows it off when opened again, and push stays unregistered.
        ((SwitchCompat) push.findViewById(R.id.all_switch)).setChecked(false);
        // Finishing and reopening the screen shows that the all-push setting is read back from
        // storage, not kept in the old activity.
        push.finish();
        click(settings.findViewById(R.id.push_setting));
        PushManageActivity again = next(settings, PushManageActivity.class);
        assertFalse(((SwitchCompat) again.findViewById(R.id.all_switch)).isChecked());
        assertEquals("", KinkApplication.DEVICE_TOKEN);
        ((SwitchCompat) again.findViewById(R.id.all_switch)).setChecked(true);
        // The default passed is false, so reading true proves that turning all push back on wrote
        // the preference.
        assertEquals(true, SPUtil.get(SPConstants.WHETHER_RECEIVE_PUSH, false));
    }

    @Test
    public void shareTheAppBySmsFromSettings() {
        signIn(account("13800000053", "Me"));
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.share));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The share sheet is a bottom-sheet dialog; its grid is found by the library's own view
        // id, not one of the app's.
        AdapterView<?> grid = (AdapterView<?>) sheet.findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        assertEquals(6, grid.getAdapter().getCount());
        // Position 0 of the grid is the SMS entry, which starts a send-to intent whose body ends
        // with the app's link.
        grid.performItemClick(null, 0, grid.getAdapter().getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").endsWith("/app"));
    }

    @Test
    public void clearTheCacheFromSettings() throws Exception {
        signIn(account("13800000054", "Me"));
        File cached = new File(StorageUtils.getCacheDirectory(RuntimeEnvironment.getApplication()), "img/cached.png");
        cached.getParentFile().mkdirs();
        // A 2048-byte file under the image loader's cache directory; the settings screen shows
        // that size as "2.0KB".
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity settings = settings();
        TextView size = (TextView) settings.findViewById(R.id.cache_size);
        assertEquals("2.0KB", size.getText().toString());
        click(settings.findViewById(R.id.clear_cache));
        // The label drops to "0B" at once after the tap, so clearing runs synchronously on the
        // main thread.
        assertEquals("0B", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void sendFeedbackButNotAnEmptyOne() {
        signIn(account("13800000061", "Me"));
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.feed_back));
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        EditText text = (EditText) feedback.findViewById(R.id.feed_back);
        // Text of spaces only counts as empty: the screen stays open and no contact POST reaches
        // the log.
        text.setText("   ");
        click(feedback.findViewById(R.id.send_feed_back));
        advance(500);
        assertFalse(feedback.isFinishing());
        assertFalse(db.log.contains("POST /api/accounts/contact/ -> 200"));

        text.setText("More topics, please");
        click(feedback.findViewById(R.id.send_feed_back));
        waitFor("the feedback", feedback::isFinishing);
        assertEquals("More topics, please", server.people.feedbacks.get(0).get("content"));
    }

    @Test
    public void signOutThenALogInFirstActionOpensLogin() {
        Db.Account me = account("13800000071", "Me");
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity settings = settings(main);
        click(settings.findViewById(R.id.sign_out));
        waitFor("the sign-out", settings::isFinishing);
        assertFalse(KinkApplication.ACCOUNT.isLogined());
        // The stub server holds a single device token here, so the first entry is mine, and its
        // status is 0 after sign-out.
        assertEquals(0, server.people.deviceTokens.values().iterator().next().get("status"));

        // The gather tab's top-bar action needs a signed-in user, so after sign-out the tap starts
        // LoginActivity.
        main.showTab(MainActivity.TAB_GATHER);
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.main_container).findViewById(R.id.top_bar_right_text));
        // (not created here: LoginActivity's logo thread would outlive the test)
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the rules and error paths these rest on ----

    @Test
    public void aWrongCodeOrAnotherAccountsNumberBindsNothing() {
        // The second account owns 13800000112, so a later bind to that number is refused as
        // already bound.
        Db.Account me = profile(db.newAccount(null, "me@example.com", "secret"), "Me");
        db.newAccount("13800000112", null, "secret");
        signIn(me);
        // BindPhoneActivity is built on its own, since these refusals need no path through
        // settings.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        EditText phone = (EditText) bind.findViewById(R.id.phone_input);
        EditText code = (EditText) bind.findViewById(R.id.token_input);

        phone.setText("13800000111");
        click(bind.findViewById(R.id.send_sms_code));
        waitFor("the code", () -> db.smsCodes.containsKey("13800000111"));
        // Picks a code that surely differs from the one sent: if it was "000000" the test types
        // "111111", otherwise "000000".
        code.setText(db.smsCodes.get("13800000111").equals("000000") ? "111111" : "000000");
        click(bind.findViewById(R.id.accomplish));
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        phone.setText("13800000112");
        click(bind.findViewById(R.id.send_sms_code));
        waitFor("the other code", () -> db.smsCodes.containsKey("13800000112"));
        code.setText(db.smsCodes.get("13800000112"));
        click(bind.findViewById(R.id.accomplish));
        waitFor("the refusal", () -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));

        // Neither refusal may leave a phone on my account, and the screen must stay open after the
        // delay that closes it on success.
        assertEquals(null, db.accounts.get(me.uid).phone);
        advance(3000);
        assertFalse(bind.isFinishing());
    }

    @Test
    public void aLongFansListLoadsPageByPage() {
        Db.Account me = account("13800000121", "Me");
        // Twelve fans with phones 13900000001 to 13900000012 (i = 7 gives "13900000007"), each
        // following only me.
        for (int i = 1; i <= 12; i++)
            db.following.put(account(String.format("1390000%04d", i), "Fan" + i).uid, new LinkedHashSet<>(Collections.singleton(me.uid)));
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mine(main);
        waitFor("my page", () -> "12".equals(((TextView) mine.findViewById(R.id.user_info_funs)).getText().toString()));
        click(mine.findViewById(R.id.user_info_funs_section));
        FansAndFollowsActivity fans = next(main, FansAndFollowsActivity.class);
        assertEquals("我的纠粉(12)", ((TextView) fans.findViewById(R.id.top_bar_title)).getText().toString());
        ListView list = waitForList(fans.findViewById(R.id.list_view), "Fan10");
        // The first load stops at Fan10, so Fan11 and Fan12 appear only after the list is scrolled
        // to its end.
        assertEquals(null, rowOrNull(list, "Fan11"));

        // Selecting the last row, then a frame of layout, is what asks for the next page.
        list.setSelection(list.getCount() - 1);
        advance(100);
        waitForList(list, "Fan12");
        // Headers and footers are subtracted so that only user rows are counted: all 12 fans after
        // two loads.
        assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void followingAFanBackMakesItMutual() {
        Db.Account me = account("13800000131", "Me");
        Db.Account kiki = account("13800000132", "Kiki");
        db.following.put(kiki.uid, new LinkedHashSet<>(Collections.singleton(me.uid)));
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mine(main);
        waitFor("my page", () -> "1".equals(((TextView) mine.findViewById(R.id.user_info_funs)).getText().toString()));
        click(mine.findViewById(R.id.user_info_funs_section));
        FansAndFollowsActivity fans = next(main, FansAndFollowsActivity.class);
        ListView list = waitForList(fans.findViewById(R.id.list_view), "Kiki");
        assertEquals(R.drawable.user_unfollowed, followIcon(row(list, "Kiki")));

        click(onScreen(list, "Kiki").findViewById(R.id.follower));
        // The row is checked for presence first, since the list may be reloading and briefly lack
        // Kiki's row.
        waitFor("the mutual follow", () -> rowOrNull(list, "Kiki") != null && followIcon(row(list, "Kiki")) == R.drawable.user_mutual_follow);
        assertTrue(db.following.get(me.uid).contains(kiki.uid));

        tap(list, "Kiki");
        NewUserHomePageActivity page = next(fans, NewUserHomePageActivity.class);
        // Kiki's page opened from the fans list must agree with the follow made there.
        waitFor("Kiki's page", () -> "已关注".equals(((TextView) page.findViewById(R.id.Follow)).getText().toString()));
    }

    @Test
    public void myLevelFollowsMyPostedKinksAndTheLevelTableShowsIt() throws Exception {
        Db.Account me = account("13800000141", "Me");
        // Gender 1 with five posted topics decides the level name shown on the editor and on the
        // level screen.
        db.users.get(me.uid).put("gender", 1);
        for (int i = 0; i < 5; i++)
            post(me, "/api/kink/upload/", "{\"kink_content\":\"Q" + i + "\",\"kink_questions\":[]}");
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mine(main);
        waitFor("my page", () -> "Me".equals(((TextView) mine.findViewById(R.id.nickName)).getText().toString()));
        click(mine.findViewById(R.id.ToEditUserInfo));
        NewEditPersonInfoActivity edit = next(main, NewEditPersonInfoActivity.class);
        assertEquals("纠结少女", ((TextView) edit.findViewById(R.id.user_info_level)).getText().toString());

        click(edit.findViewById(R.id.ll_level));
        EditMyInfoActivity levels = next(edit, EditMyInfoActivity.class);
        assertEquals("纠结少女", ((TextView) levels.findViewById(R.id.mUserLevelName)).getText().toString());
        // Waits for a row of the level table, then reads another one off screen to show both
        // levels are listed.
        ListView table = waitForList(levels.findViewById(R.id.LevelListView), "纠结之后");
        row(table, "羞羞少女");

        click(levels.findViewById(R.id.level_regulation));
        LevelRegulationActivity rules = next(levels, LevelRegulationActivity.class);
        // Opened from my own level screen, the rules page shows the user level rules and hides the
        // live level rules.
        assertEquals(View.VISIBLE, rules.findViewById(R.id.user_level_regulation).getVisibility());
        assertEquals(View.GONE, rules.findViewById(R.id.live_level_regulation).getVisibility());
    }

    // ---- helpers ----

    /** A tap, then the main loop runs once (ButterKnife lets the next tap in only then). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The resource id the follower icon was loaded from, for comparison with R.drawable constants.
     */
    private static int followIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.follower)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds a fresh MainActivity for tests that start from settings and need no other tab.
     */
    private SettingActivity settings() {
        return settings(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** My page's settings button, once my page has loaded. */
    private static SettingActivity settings(MainActivity main) {
        View mine = mine(main);
        // Any nickname will do here; it only shows that my page has loaded before its settings
        // button is tapped.
        waitFor("my page", () -> ((TextView) mine.findViewById(R.id.nickName)).getText().length() > 0);
        click(mine.findViewById(R.id.setting));
        return next(main, SettingActivity.class);
    }

    /** A topic as the operator puts it up, with its picture. */
    private Map<String, Object> topic(String name) {
        Map<String, Object> t = server.kinks.addTopic(name, 1, "");
        // An empty file is enough for a picture the app loads; office and common pictures share
        // the same file.
        String pic = db.keepFile(new byte[0], "topic.png");
        t.put("pics", new ArrayList<>(Collections.singletonList(Db.map("office_pic", pic, "common_pic", pic))));
        return t;
    }

    private static int id(Map<String, Object> topic) {
        // The cast fails if addTopic stored no Integer under talk_id.
        return (Integer) topic.get("talk_id");
    }

    /** Taps the list's row that shows the text. */
    private static void tap(ListView lv, String text) {
        // Iterates over the list's own adapter, headers included, so i is the position
        // performItemClick expects; each row is rendered fresh with no recycled view, so rows off
        // screen are found too.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (texts(row).contains(text)) {
                lv.performItemClick(row, i, lv.getAdapter().getItemId(i));
                return;
            }
        }
        // Reached only when no row at any position renders the text.
        throw new AssertionError("no row with " + text);
    }

    /** Waits until the screen's progress dialog (shown while it saves) is gone. */
    private static void saved() {
        // No dialog ever shown also counts as saved, so the wait ends at once when nothing was
        // saved.
        waitFor("the save", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** EditMyInfoActivity, opened for result by the profile editor: types the text, taps done, returns. */
    private static void editMyInfo(NewEditPersonInfoActivity edit, int field, String text) {
        // Takes the for-result start the tap queued; the intent carries the extras that choose
        // which field the screen edits.
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(EditMyInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        // Building from the started intent gives the screen those extras, as a real launch would.
        EditMyInfoActivity info = Robolectric.buildActivity(EditMyInfoActivity.class, started.intent).setup().get();
        ((EditText) info.findViewById(field)).setText(text);
        click(info.findViewById(R.id.top_bar_right));
        // Tapping done must finish the screen; otherwise it produced no result to hand back.
        assertTrue(info.isFinishing());
        // Passing the same intent matches the pending request, so the editor's onActivityResult
        // runs with the code and data the screen set.
        shadowOf(edit).receiveResult(started.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
    }

    /** Opens the Mine tab; its fragment's view. */
    private static View mine(MainActivity main) {
        // showTab only queues the fragment change; idling runs it so the Mine fragment and its
        // view exist.
        main.showTab(MainActivity.TAB_MINE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tabs live in the framework fragment manager, not the support one, so that is the one
        // searched.
        for (android.app.Fragment f : main.getFragmentManager().getFragments())
            if (f instanceof NewMineHomePageFragment) return f.getView();
        throw new AssertionError("no Mine tab");
    }

    private Db.Account account(String phone, String name) {
        // Every account made here gets a phone login, a name and an avatar before the app sees it.
        return profile(db.newAccount(phone, null, "secret"), name);
    }

    private Db.Account profile(Db.Account a, String name) {
        // Writes to the server's user record directly, so the app loads the name as if the user
        // had set it.
        db.users.get(a.uid).put("name", name);
        // as after the profile's completion: every user has an avatar
        String avatar = db.keepFile(new byte[0], "avatar.png");
        db.users.get(a.uid).put("avatar_url", avatar);
        db.users.get(a.uid).put("big_avatar_url", avatar);
        return a;
    }

    /** Another user's app sending a request: a JSON POST with that account's token. */
    private void post(Db.Account as, String path, String json) throws Exception {
        // The token comes from the stub server's own sign-in for that account, so the request
        // needs no app session.
        String token = (String) db.signIn(as.uid).get("token");
        HttpURLConnection c = (HttpURLConnection) new URL(db.baseUrl + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Token " + token);
        // Closing the stream ends the body; getResponseCode below then sends the request and reads
        // the reply.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // A failed setup request stops the test here, before any screen is involved.
        assertEquals(200, c.getResponseCode());
    }

    /** Waits until a list under root has a row showing the text; returns that list. */
    private static ListView waitForList(View root, String text) {
        // A one-slot array carries the match out of the lambda, which can only capture effectively
        // final locals.
        ListView[] found = new ListView[1];
        waitFor("a row with " + text, () -> {
            // The lists are gathered afresh on each try, since pages and lists may be added while
            // the test waits.
            for (ListView lv : lists(root, new ArrayList<>()))
                if (rowOrNull(lv, text) != null) {
                    found[0] = lv;
                    return true;
                }
            return false;
        });
        // Never null: waitFor returns only after the lambda has set the slot.
        return found[0];
    }

    private static List<ListView> lists(View v, List<ListView> out) {
        // Depth-first and pre-order, so an outer list comes before any list nested in it and is
        // the first one tried.
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The list's row on screen that shows the text (a tap needs the row on screen: ButterKnife's debouncing re-enables taps through it). */
    private static View onScreen(ListView lv, String text) {
        advance(50); // a frame lays the list out
        // Only the children now laid out are searched, so a row scrolled off screen fails with an
        // error.
        for (int i = 0; i < lv.getChildCount(); i++)
            if (texts(lv.getChildAt(i)).contains(text)) return lv.getChildAt(i);
        throw new AssertionError(text + " is not on screen");
    }

    /** The row of the list's adapter that shows the text (rendered as the list would, off screen: for reading). */
    private static View row(ListView lv, String text) {
        View row = rowOrNull(lv, text);
        // Fails with the text it looked for, unlike rowOrNull, which callers use to test for
        // absence.
        if (row == null) throw new AssertionError("no row with " + text);
        return row;
    }

    private static View rowOrNull(ListView lv, String text) {
        Adapter a = lv.getAdapter();
        if (a == null) return null;
        // Skips header and footer positions: with 1 header, 12 items and 1 footer the adapter
        // counts 14, and i runs from 1 to 12.
        for (int i = lv.getHeaderViewsCount(); i < a.getCount() - lv.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter inflate a new row each time, so reading never
            // disturbs the rows on screen.
            View row = a.getView(i, null, lv);
            if (texts(row).contains(text)) return row;
        }
        return null;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden view yields nothing, children included, so text in gone or invisible parts of a
        // row never matches.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
