package com.fenverex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenverex.www.model.NAccount;
import com.fenverex.www.ui.activity.ContactsActivity;
import com.fenverex.www.ui.activity.DefaultImageActivity;
import com.fenverex.www.ui.activity.ForgetPasswordActivity;
import com.fenverex.www.ui.activity.LoginActivity;
import com.fenverex.www.ui.activity.PerfectingInfoActivity;
import com.fenverex.www.ui.activity.RegisterActivity;
import com.fenverex.www.ui.activity.ResetPasswordActivity;
import com.fenverex.www.ui.activity.SmsVerifyActivity;
import com.fenverex.www.ui.view.CustomDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.stickercamera.app.camera.ui.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Map;

import stubserver.Db;

/** Accounts: log in, register with an SMS code, forgotten password, completing the profile, social sign-in. */
@Config(shadows = AccountsTest.ShadowSleepingSystemClock.class)
public class AccountsTest extends AppTestCase {
    private static final String PHONE = "13912345678";

    // ---------------------------------------------------------------- the jobs

    @Test
    public void logInWithPhoneAndPassword() {
        Db.Account a = db.newAccount(PHONE, null, "secret1");
        LoginActivity login = logIn(PHONE, "secret1");
        waitFor("the login", login::isFinishing);
        assertEquals(a.uid, KinkApplication.ACCOUNT.user);
        assertEquals(a.uid, NAccount.load().user);
        assertEquals(a.uid, (int) db.tokens.get(KinkApplication.ACCOUNT.token));
    }

    @Test
    public void logInWithEmailAndPassword() {
        Db.Account a = db.newAccount(null, "mia@example.com", "secret2");
        LoginActivity login = logIn("mia@example.com", "secret2");
        waitFor("the login", login::isFinishing);
        assertEquals(a.uid, KinkApplication.ACCOUNT.user);
        assertEquals("mia@example.com", KinkApplication.ACCOUNT.bindStatus.email);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        db.newAccount(PHONE, null, "secret1");
        LoginActivity login = logIn(PHONE, "secret9");
        waitFor("the server's message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(KinkApplication.ACCOUNT.isLogined());
    }

    @Test
    public void anEmptyFieldIsRefusedByTheScreen() {
        db.newAccount(PHONE, null, "secret1");
        LoginActivity login = logIn(PHONE, "");
        assertEquals("密码至少需要4位", ShadowToast.getTextOfLatestToast());
        logIn(login, "", "secret1");
        assertEquals(login.getString(R.string.error_username_input_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertTrue("nothing was sent: " + db.log, db.log.isEmpty());
    }

    @Test
    public void registerWithPhoneThenCompleteTheProfile() {
        Map<String, Object> avatar = server.accounts.addDefaultAvatar(png(), "cat.png");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register_login_page);
        RegisterActivity register = next(login, RegisterActivity.class);
        assertTrue(login.isFinishing());
        type(register, R.id.username_sign_up_page, PHONE);
        type(register, R.id.password_sign_up_page, "secret1");
        type(register, R.id.re_password_sign_up_page, "secret1");
        click(register, R.id.sign_up_button_sign_up_page);

        Child<SmsVerifyActivity> sms = child(register, SmsVerifyActivity.class);
        waitFor("the SMS code", () -> db.smsCodes.containsKey(PHONE));
        type(sms.activity, R.id.code_auth_code_page, db.smsCodes.get(PHONE));
        click(sms.activity, R.id.top_bar_right_text);

        Child<PerfectingInfoActivity> info = child(sms.activity, PerfectingInfoActivity.class);
        PerfectingInfoActivity p = info.activity;
        type(p, R.id.nick_name_personal_information_page, "Mia");
        click(p, R.id.sex_personal_information_page);
        ((Spinner) p.findViewById(R.id.spinner_list)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("女", text(p, R.id.sex_personal_information_page));
        click(p, R.id.birthday_personal_information_page);
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) p.getSupportFragmentManager().findFragmentByTag("");
        picker.onDayOfMonthSelected(1995, 4, 20);
        picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        assertEquals("1995-5-20", text(p, R.id.birthday_personal_information_page));

        click(p, R.id.head_icon_setting_button_personal_information_page);
        GridView sheet = (GridView) ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        sheet.performItemClick(null, 2, R.id.default_icon);
        Child<DefaultImageActivity> images = child(p, DefaultImageActivity.class);
        GridView grid = ((PullToRefreshGridView) images.activity.findViewById(R.id.grid_view)).getRefreshableView();
        waitFor("the default avatars", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        images.returnTo(p);

        click(p, R.id.bt_finish);
        waitFor("the invitation dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_right).performClick();
        info.returnTo(sms.activity);
        sms.returnTo(register);
        assertTrue(register.isFinishing());

        int uid = db.accountByPhone(PHONE).uid;
        assertEquals(uid, KinkApplication.ACCOUNT.user);
        assertTrue(db.accounts.get(uid).active);
        Map<String, Object> user = db.users.get(uid);
        assertEquals("Mia", user.get("name"));
        assertEquals(1, user.get("gender"));
        assertEquals("1995-5-20", user.get("birthday"));
        assertEquals(avatar.get("pic_min"), user.get("avatar_url"));
    }

    @Test
    public void forgottenPasswordByPhone() {
        db.newAccount(PHONE, null, "oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username_login_page, PHONE);
        click(login, R.id.forget_password_login_page);
        Child<ForgetPasswordActivity> forget = child(login, ForgetPasswordActivity.class);
        assertEquals(PHONE, text(forget.activity, R.id.username_forget_password_page));
        click(forget.activity, R.id.reset_password_forget_password_page);

        Child<SmsVerifyActivity> sms = child(forget.activity, SmsVerifyActivity.class);
        waitFor("the screen's own code", () -> db.log.stream().filter(l -> l.startsWith("POST /api/accounts/send-sms/")).count() == 2);
        type(sms.activity, R.id.code_auth_code_page, db.smsCodes.get(PHONE));
        click(sms.activity, R.id.top_bar_right_text);

        Child<ResetPasswordActivity> reset = child(sms.activity, ResetPasswordActivity.class);
        type(reset.activity, R.id.password_input, "newpass1");
        click(reset.activity, R.id.accomplish);
        waitFor("the new password", reset.activity::isFinishing);
        assertEquals(login.getString(R.string.reset_pass_success), ShadowToast.getTextOfLatestToast());
        reset.returnTo(sms.activity);
        sms.returnTo(forget.activity);
        forget.returnTo(login);
        assertTrue(login.isFinishing());

        KinkApplication.ACCOUNT.initWithNULL();
        LoginActivity again = logIn(PHONE, "oldpass1");
        waitFor("the old password refused", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn(again, PHONE, "newpass1");
        waitFor("the login", again::isFinishing);
        assertEquals(db.accountByPhone(PHONE).uid, KinkApplication.ACCOUNT.user);
    }

    @Test
    public void socialSignInReachesTheStandInAndShowsItFailed() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ll_login_other);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_otherLoginStyle).getVisibility());
        assertTrue(login.findViewById(R.id.qq_login_button_login_page).performClick());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor("the failure", () -> "授权失败...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertFalse(login.isFinishing());
        assertFalse(KinkApplication.ACCOUNT.isLogined());
    }

    // ------------------------------------------------- the rules the jobs rest on

    /** A phone sign-up never verified is deactivated: the password login sends it to the SMS code. */
    @Test
    public void anUnverifiedPhoneSignUpLogsInThroughTheSmsCode() {
        Db.Account a = db.newAccount(PHONE, null, "secret1");
        a.active = false;
        LoginActivity login = logIn(PHONE, "secret1");
        Child<SmsVerifyActivity> sms = child(login, SmsVerifyActivity.class);
        assertFalse(KinkApplication.ACCOUNT.isLogined());
        waitFor("the SMS code", () -> db.smsCodes.containsKey(PHONE));
        type(sms.activity, R.id.code_auth_code_page, db.smsCodes.get(PHONE));
        click(sms.activity, R.id.top_bar_right_text);
        Child<PerfectingInfoActivity> info = child(sms.activity, PerfectingInfoActivity.class);
        assertTrue(a.active);
        assertEquals(a.uid, KinkApplication.ACCOUNT.user);
        info.activity.setResult(Activity.RESULT_OK);
        info.activity.finish();
        info.returnTo(sms.activity);
        sms.returnTo(login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessageAndStays() {
        db.newAccount(PHONE, null, "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsVerifyActivity.class)
                .putExtra(SmsVerifyActivity.PHONE_NUMBER, PHONE);
        SmsVerifyActivity sms = Robolectric.buildActivity(SmsVerifyActivity.class, intent).setup().get();
        waitFor("the SMS code", () -> db.smsCodes.containsKey(PHONE));
        String wrong = db.smsCodes.get(PHONE).equals("000000") ? "111111" : "000000";
        type(sms, R.id.code_auth_code_page, wrong);
        click(sms, R.id.top_bar_right_text);
        waitFor("the server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(sms).getNextStartedActivity());
        assertFalse(KinkApplication.ACCOUNT.isLogined());
    }

    /** The e-mail sign-up reads a {"detail": "..."} error, the phone one a {"detail": ["..."]}. */
    @Test
    public void signingUpWithATakenAddressShowsTheServersMessage() {
        db.newAccount(PHONE, "mia@example.com", "secret1");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.password_sign_up_page, "secret2");
        type(register, R.id.re_password_sign_up_page, "secret2");
        type(register, R.id.username_sign_up_page, "mia@example.com");
        click(register, R.id.sign_up_button_sign_up_page);
        waitFor("the e-mail message", () -> "该邮箱已注册".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.username_sign_up_page, PHONE);
        click(register, R.id.sign_up_button_sign_up_page);
        waitFor("the phone message", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertEquals(1, db.accounts.size());
    }

    /** An album picture goes up first (multipart); the profile then names the kept file as the avatar. */
    @Test
    public void anAlbumPictureIsUploadedBeforeTheProfile() {
        Db.Account a = db.newAccount(PHONE, null, "secret1");
        signIn(a);
        PerfectingInfoActivity p = Robolectric.buildActivity(PerfectingInfoActivity.class).setup().get();
        type(p, R.id.nick_name_personal_information_page, "Leo");
        click(p, R.id.head_icon_setting_button_personal_information_page);
        GridView sheet = (GridView) ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        sheet.performItemClick(null, 1, R.id.gallery);
        Child<AlbumActivity> album = child(p, AlbumActivity.class);
        album.returnTo(p);
        File picture = new File(shadowOf(album.activity).getResultIntent().getStringExtra("pic_url"));

        click(p, R.id.bt_finish);
        waitFor("the invitation dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        String url = (String) db.users.get(a.uid).get("avatar_url");
        assertTrue(url, url.startsWith(db.baseUrl + "/files/"));
        assertEquals(picture.length(), db.files.get(url.substring((db.baseUrl + "/files/").length())).length);
        assertEquals("Leo", db.users.get(a.uid).get("name"));
    }

    /** The profile's closing offer opens the phone's contacts and invites the chosen ones by SMS. */
    @Test
    public void theInvitationOfferTextsTheChosenContacts() {
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        signIn(db.newAccount(PHONE, null, "secret1"));
        PerfectingInfoActivity p = Robolectric.buildActivity(PerfectingInfoActivity.class).setup().get();
        type(p, R.id.nick_name_personal_information_page, "Leo");
        click(p, R.id.bt_finish);
        waitFor("the invitation dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_left).performClick();
        assertTrue(p.isFinishing());

        ContactsActivity contacts = next(p, ContactsActivity.class);
        ListView list = (ListView) contacts.findViewById(R.id.listview);
        waitFor("the contacts with a mobile number", () -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 0);
        click(contacts, R.id.tx_contact_next);
        waitFor("the SMS", () -> shadowOf(contacts).peekNextStartedActivity() != null);
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000002", sms.getDataString());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the login screen and logs in with what a user types. */
    private static LoginActivity logIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, user, password);
        return login;
    }

    private static void logIn(LoginActivity login, String user, String password) {
        type(login, R.id.username_login_page, user);
        type(login, R.id.password_login_page, password);
        click(login, R.id.login_button_login_page);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap; the looper then runs what it posted (ButterKnife takes taps again only after that). */
    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static byte[] png() {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The phone's contacts: a name and numbers per contact, as the contacts provider answers. */
    public static class PhoneBook extends ContentProvider {
        private static final String[][] PEOPLE = {{"张三", "13800000001"}, {"Lee", "13800000002"}, {"Office", "010-12345678"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<String> path = uri.getPathSegments();
            if (path.size() == 1) {
                MatrixCursor ids = new MatrixCursor(new String[]{ContactsContract.Contacts._ID});
                for (int i = 0; i < PEOPLE.length; i++) ids.addRow(new Object[]{i + 1});
                return ids;
            }
            String[] person = PEOPLE[Integer.parseInt(path.get(1)) - 1];
            MatrixCursor data = new MatrixCursor(new String[]{"mimetype", "data1", "data2"});
            data.addRow(new Object[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, person[0], null});
            data.addRow(new Object[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, person[1], 2});
            return data;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A screen started for a result, with the intent that started it. */
    private static final class Child<T extends Activity> {
        final Intent intent;
        final T activity;

        Child(Intent intent, T activity) {
            this.intent = intent;
            this.activity = activity;
        }

        /** Hands this finished screen's result back to the one that started it, as the system would. */
        void returnTo(Activity parent) {
            assertTrue(activity.getClass().getSimpleName() + " is finished", activity.isFinishing());
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(parent).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    /** Waits for the screen the given one starts for a result, and creates it. */
    private static <T extends Activity> Child<T> child(Activity from, Class<T> expected) {
        waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return new Child<>(intent, next(from, expected));
    }

    /**
     * Robolectric's SystemClock.sleep only moves the fake clock on, so LoginActivity's logo thread
     * (sleep 2 s, then show the next logo) would spin and run the clock days ahead; off the main
     * thread it waits for real here, as on a device.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class ShadowSleepingSystemClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                ShadowPausedSystemClock.sleep(millis);
                return;
            }
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
