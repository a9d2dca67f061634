/*
 * Each test builds SplashActivity (or MainActivity) with Robolectric against the test case's
 * stubserver Db, moves time with advance, polls with waitFor, and reads the activity a screen
 * started through next or getNextStartedActivity. The IS_FIRST_LAUNCH feature picks the path: it
 * stays open for the intro test and every other start test closes it first. The ad and token tests
 * seed db.ads, db.users and db.tokens before the launch and check db.log, db.tokens and
 * NAccount.load after it.
 */
package com.fenverex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fenverex.www.config.SPConstants;
import com.fenverex.www.config.VersionFeature;
import com.fenverex.www.model.NAccount;
import com.fenverex.www.ui.activity.IntroActivity;
import com.fenverex.www.ui.activity.MainActivity;
import com.fenverex.www.ui.activity.SplashActivity;
import com.fenverex.www.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Db;

/** The start: Splash, the intro on first launch, the splash ad later, the token refresh. */
public class StartTest extends AppTestCase {

    @Test
    public void firstLaunchShowsTheIntroThenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(1000);
        IntroActivity intro = next(splash, IntroActivity.class);
        assertTrue(splash.isFinishing());

        ViewPager pager = (ViewPager) intro.findViewById(R.id.intro_view_pager);
        // ViewPager keeps only the current page and its near neighbours as children, so jumping to
        // page 5 without animation is what puts the last picture among the children searched
        // below.
        pager.setCurrentItem(5, false);
        View lastPage = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView bg = (ImageView) pager.getChildAt(i).findViewById(R.id.background);
            // Pages are told apart by the resource their background drawable came from, read
            // through Robolectric's shadow, since child order need not follow page order.
            if (bg != null && shadowOf(bg.getDrawable()).getCreatedFromResId() == R.drawable.welcome_bg_p_9) lastPage = bg;
        }
        // If no child shows welcome_bg_p_9, lastPage is still null and the test stops here with a
        // NullPointerException.
        lastPage.performClick();
        next(intro, MainActivity.class);
        assertTrue(intro.isFinishing());

        // The intro shows once: the next launch goes on to the ad.
        assertEquals(false, VersionFeature.hasFeature(SPConstants.IS_FIRST_LAUNCH, true));
    }

    @Test
    public void laterLaunchShowsTheServersAdAndSkipOpensMain() {
        VersionFeature.closeFeature(SPConstants.IS_FIRST_LAUNCH);
        // Rows go in order, so the active ad (status 1) is index 1, which the relaunch below
        // switches off; its picture is a zero-byte file kept by the db.
        db.ads.add(Db.map("status", 0, "title", "old", "pic_url", "", "urllink", ""));
        db.ads.add(Db.map("status", 1, "title", "New season", "pic_url", db.keepFile(new byte[0], "ad.png"),
                "urllink", "http://127.0.0.1/ad"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(1000);
        View skip = splash.findViewById(R.id.rl_skip);
        // The skip control is polled for rather than asserted at once, since it is shown only once
        // the ad has loaded.
        waitFor("the ad", () -> skip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_ad).getVisibility());

        splash.findViewById(R.id.fl_skip).performClick();
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());

        // Back out, and launch again in the same process with the ad ended: Main opens.
        main.finish();
        db.ads.get(1).put("status", 0);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(1000);
        waitFor("main after a relaunch", again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLaterLaunchWithoutAnActiveAdOpensMainAtOnce() {
        VersionFeature.closeFeature(SPConstants.IS_FIRST_LAUNCH);
        db.ads.add(Db.map("status", 0, "title", "old", "pic_url", "", "urllink", ""));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(1000);
        waitFor("main", splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // INVISIBLE rather than GONE: the hidden skip control keeps its place in the layout.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.rl_skip).getVisibility());
    }

    @Test
    public void aStoredTokenIsRefreshedThroughTheServerAtStart() {
        VersionFeature.closeFeature(SPConstants.IS_FIRST_LAUNCH);
        Db.Account me = db.newAccount("13800000001", null, "secret1");
        // The name set on the server's user row is what the refreshed userInfo must carry below.
        db.users.get(me.uid).put("name", "Lin");
        String oldToken = signIn(me).token;

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The wait needs both a changed token and a userInfo, as the checks below read both.
        waitFor("the refresh", () -> !oldToken.equals(KinkApplication.ACCOUNT.token) && KinkApplication.ACCOUNT.userInfo != null);

        assertTrue(db.log.contains("POST /api/accounts/refresh/ -> 200"));
        NAccount stored = NAccount.load();
        assertNotEquals(oldToken, stored.token);
        // db.tokens maps each issued token to a uid, so this ties the new stored token to the same
        // account.
        assertEquals(me.uid, (int) db.tokens.get(stored.token));
        assertEquals("Lin", stored.userInfo.name);
        waitFor("the bind status", () -> KinkApplication.ACCOUNT.bindStatus != null);
        assertEquals("13800000001", KinkApplication.ACCOUNT.bindStatus.phone);
    }

    @Test
    public void aRefusedTokenSignsTheUserOut() {
        VersionFeature.closeFeature(SPConstants.IS_FIRST_LAUNCH);
        Db.Account me = db.newAccount("13800000002", null, "secret2");
        String token = signIn(me).token;
        // With the token gone from db.tokens, the server no longer knows it when Splash sends it.
        db.tokens.remove(token);

        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor("the refusal", () -> !KinkApplication.ACCOUNT.isLogined());
        // Reading NAccount.load as well as the in-memory ACCOUNT checks that the sign-out was also
        // saved.
        assertNull(NAccount.load().userInfo);
        assertEquals(-1, NAccount.load().user);
    }

    @Test
    public void mainMadeAgainFromItsSavedStateKeepsOneFragmentATab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate saves the activity's state and builds it again; counting HomeFragments shows
        // the restore did not add one beside the restored copy.
        main.recreate();
        assertEquals(1, main.get().getFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
        assertTrue(main.get().getFragmentManager().findFragmentByTag("tab0").isVisible());
    }
}
