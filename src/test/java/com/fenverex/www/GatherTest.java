/*
 * Drives the gather tab and the coin and income screens under Robolectric, seeding StubServer
 * accounts, coupons and topics, and checks both the screens and the server's records. account,
 * coupon and signIn prepare the state; gatherTab, mineTab and openCoupon move through MainActivity
 * and wait for each page's data to load. The coupon screen is started for a result, so openCoupon
 * keeps its intent in detailRequest and returnResult later hands the result back with it;
 * openCoupon must therefore run first. Balances are read from the Db user's currency_num and from
 * screen text.
 */
package com.fenverex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenverex.www.model.NCoupon;
import com.fenverex.www.model.NExchangeCoupon;
import com.fenverex.www.ui.activity.AddressPageActivity;
import com.fenverex.www.ui.activity.CouponDetailActivity;
import com.fenverex.www.ui.activity.ExchangeCouponActivity;
import com.fenverex.www.ui.activity.GiftDetailActivity;
import com.fenverex.www.ui.activity.MainActivity;
import com.fenverex.www.ui.activity.MyCollectionActivity;
import com.fenverex.www.ui.activity.MyCurrencyActivity;
import com.fenverex.www.ui.activity.TopicDetailActivity;
import com.fenverex.www.ui.activity.WebViewActivity;
import com.fenverex.www.ui.activity.WithdrawalActivity;
import com.fenverex.www.ui.fragment.MyGatherFragment;
import com.fenverex.www.ui.fragment.NewMineHomePageFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import stubserver.Db;
import stubserver.GatherRoutes;

/** The gather place: coupons exchanged for coins, buying coins, gift income and withdrawal. */
public class GatherTest extends AppTestCase {

    /**
     * A coupon exchanged directly for coins: 100 less a price of 60 leaves 40 on the screen and on
     * the server, the popup shows the coupon's virtualDesc, and the coupon then reads as exchanged
     * on the tab and in my collection.
     */
    @Test
    public void exchangeACouponFromTheGatherTab() {
        Db.Account me = account(100);
        GatherRoutes.Coupon film = coupon(1, "电影票", 60);
        film.virtualDesc = "兑换码 8888";
        signIn(me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = gatherTab(main);
        CouponDetailActivity detail = openCoupon(main, tab, "电影票");
        TextView balance = (TextView) detail.findViewById(R.id.my_currency);
        // The balance is fetched after the screen opens; the seeded 100 shows as 100.0.
        waitFor("the balance", () -> balance.getText().toString().equals("我的纠币：100.0"));

        tap(detail.findViewById(R.id.exchange));
        // The popup appears once the server has accepted the exchange.
        waitFor("the exchange", () -> detail.findViewById(R.id.popup).getVisibility() == View.VISIBLE);
        assertEquals("兑换码 8888", text(detail, R.id.desc));
        waitFor("the new balance", () -> balance.getText().toString().equals("我的纠币：40.0"));
        // The button's label changes only after the coupon has been fetched again from the server.
        waitFor("the coupon fetched again", () -> text(detail, R.id.exchange_btn).equals("已兑换"));
        assertEquals(40f, coins(me), 0);

        // Closing the popup, then the screen: the gather list shows the coupon as exchanged.
        tap(detail.findViewById(R.id.close_popup));
        tap(detail.findViewById(R.id.top_bar_back));
        // Hands the closed coupon screen's result to the main screen, after which the tab shows
        // the coupon as exchanged.
        returnResult(main, detail);
        waitFor("the exchanged button", () -> visibleTexts(tab).contains("已兑换"));

        tap(tab.findViewById(R.id.top_bar_right_text));
        MyCollectionActivity collection = next(main, MyCollectionActivity.class);
        ListView mine = ((PullToRefreshListView) collection.findViewById(R.id.favorite_couponlistview)).getInnerListView();
        // The one exchanged coupon follows the list's header views, hence headers plus one.
        waitFor("my exchanged coupons", () -> mine.getAdapter().getCount() == mine.getHeaderViewsCount() + 1);
        assertEquals("电影票", ((NExchangeCoupon) mine.getAdapter().getItem(mine.getHeaderViewsCount())).product.title);
    }

    /**
     * Coupons that need more input: here type 4 leads to an address screen and type 2 to an SMS
     * code screen, each charging its price, so 100 - 30 = 70, then 70 - 50 = 20.
     */
    @Test
    public void exchangeCouponsThatNeedAnAddressOrAnSmsCode() {
        Db.Account me = account(100);
        coupon(4, "T恤", 30);
        coupon(2, "演唱会门票", 50);
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = gatherTab(main);

        CouponDetailActivity shirt = openCoupon(main, tab, "T恤");
        waitFor("the balance", () -> text(shirt, R.id.my_currency).equals("我的纠币：100.0"));
        tap(shirt.findViewById(R.id.exchange));
        AddressPageActivity address = next(shirt, AddressPageActivity.class);
        // The address screen arrives prefilled with the account's phone.
        assertEquals(me.phone, text(address, R.id.phone_number));
        ((EditText) address.findViewById(R.id.name)).setText("张三");
        ((EditText) address.findViewById(R.id.address)).setText("北京市海淀区中关村大街1号");
        // The top bar's right button sends the address; the screen finishes once the server
        // answers.
        tap(address.findViewById(R.id.top_bar_right));
        waitFor("the address sent", address::isFinishing);
        waitFor("the new balance", () -> text(shirt, R.id.my_currency).equals("我的纠币：70.0"));
        // The server's first exchange record carries the address as a map whose location is the
        // typed text.
        assertEquals("北京市海淀区中关村大街1号", ((Map<?, ?>) server.gather.exchanges.get(0).get("address")).get("location"));
        tap(shirt.findViewById(R.id.top_bar_back));
        returnResult(main, shirt);

        CouponDetailActivity ticket = openCoupon(main, tab, "演唱会门票");
        waitFor("the balance", () -> text(ticket, R.id.my_currency).equals("我的纠币：70.0"));
        tap(ticket.findViewById(R.id.exchange));
        // The SMS screen is started for a result; its intent is kept so the result can be routed
        // back to the ticket screen.
        Intent smsRequest = startedForResult(ticket, ExchangeCouponActivity.class);
        ExchangeCouponActivity sms = Robolectric.buildActivity(ExchangeCouponActivity.class, smsRequest).setup().get();
        assertEquals(me.phone, text(sms, R.id.phone_input));
        tap(sms.findViewById(R.id.send_sms_code));
        waitFor("the SMS code", () -> db.smsCodes.containsKey(me.phone));
        ((EditText) sms.findViewById(R.id.token_input)).setText(db.smsCodes.get(me.phone));
        tap(sms.findViewById(R.id.accomplish));
        waitFor("the exchange", sms::isFinishing);
        // Hands the SMS screen's result back; balance and button are asserted right after, with no
        // wait.
        shadowOf(ticket).receiveResult(smsRequest, shadowOf(sms).getResultCode(), shadowOf(sms).getResultIntent());
        assertEquals("我的纠币：20.0", text(ticket, R.id.my_currency));
        assertEquals("已兑换", text(ticket, R.id.exchange_btn));
        assertEquals(20f, coins(me), 0);
    }

    /**
     * Coins are added only when the payment screen answers success: pack 0's unanswered payment
     * changes nothing, while pack 1's paid charge, with amount 3000, takes the balance from 100 to
     * 400.
     */
    @Test
    public void buyCoinsPaidOnlyWhenThePaymentAnswersPaid() throws Exception {
        Db.Account me = account(100);
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        tap(mine.findViewById(R.id.ll_mycurrency));
        MyCurrencyActivity currency = next(main, MyCurrencyActivity.class);
        assertEquals("100.0纠币", text(currency, R.id.user_CurrencyNum));
        GridView packs = (GridView) currency.findViewById(R.id.grid_view);

        // The payment stand-in answers unpaid: nothing changes.
        Intent payment = choosePack(currency, packs, 0);
        // With no answer set, the payment's result leaves the balance unchanged.
        finishPayment(currency, payment);
        assertEquals("100.0纠币", text(currency, R.id.user_CurrencyNum));
        assertEquals(100f, coins(me), 0);

        // Paid: Ping++ tells the server (its charge webhook) and answers the app "success".
        payment = choosePack(currency, packs, 1);
        // The payment intent carries the server's charge as JSON in EXTRA_CHARGE; its id ties the
        // webhook call to this charge.
        JSONObject charge = new JSONObject(payment.getStringExtra(PaymentActivity.EXTRA_CHARGE));
        assertEquals(3000, charge.getInt("amount"));
        // The charge is marked paid on the server before the app hears success, so the balance the
        // app reloads already includes the pack.
        server.gather.chargeSucceeded(charge.getString("id"));
        PaymentActivity.answerNextPaymentForTest("success");
        finishPayment(currency, payment);
        waitFor("the new balance", () -> text(currency, R.id.user_CurrencyNum).equals("400.0纠币"));
        assertEquals(400f, coins(me), 0);
    }

    /**
     * Gift income withdrawn to a bound WeChat account: 100 in jiuball_num shows as 10.0
     * withdrawable, a withdrawal of 6.5 succeeds, and 3.5 is left.
     */
    @Test
    public void withdrawGiftIncomeToTheBoundWeChatAccount() {
        Db.Account me = account(0);
        db.users.get(me.uid).put("jiuball_num", 100f);
        // The wxOpenId set on the account is what the withdrawal must send as open_uid.
        me.wxOpenId = "wx-open-1";
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(mineTab(main).findViewById(R.id.withdraw));
        // The controller is kept so the screen can be paused and resumed later to reload the
        // income.
        ActivityController<GiftDetailActivity> giftScreen =
                Robolectric.buildActivity(GiftDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        GiftDetailActivity gifts = giftScreen.get();
        waitFor("my gift income", () -> text(gifts, R.id.can_withdraw_num).equals("10.0"));

        tap(gifts.findViewById(R.id.withdraw));
        waitFor("the withdrawal screen", () -> shadowOf(gifts).peekNextStartedActivity() != null);
        WithdrawalActivity withdrawal = next(gifts, WithdrawalActivity.class);
        EditText amount = (EditText) withdrawal.findViewById(R.id.withdrawalNum);
        amount.setText("6.5");
        tap(withdrawal.findViewById(R.id.yesBtn));
        waitFor("the result", () -> withdrawal.findViewById(R.id.withdrawalResultLayout).getVisibility() == View.VISIBLE);
        assertEquals("提现成功！", text(withdrawal, R.id.ResultStatus));
        // The amount is shown with two decimals, so 6.5 appears as 6.50.
        assertEquals("6.50元", text(withdrawal, R.id.ResultNum));
        assertEquals("wx-open-1", server.gather.withdrawals.get(0).get("open_uid"));

        // Another withdrawal with no amount is refused on the screen.
        tap(withdrawal.findViewById(R.id.backBtn));
        // The amount field is now empty, so the screen refuses before sending anything and the
        // server still has one withdrawal.
        tap(withdrawal.findViewById(R.id.yesBtn));
        assertEquals("请输入提现金额！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.gather.withdrawals.size());

        // Back on the income screen, what is left to withdraw.
        giftScreen.pause().resume();
        // Resuming reloads the income: 10.0 less 6.5 leaves 3.5.
        waitFor("what is left", () -> text(gifts, R.id.can_withdraw_num).equals("3.5"));
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void tooFewCoinsLeftOnTheServerShowsItsMessage() {
        // The screen sees 100, enough for a price of 60, but the server's balance is cut to 50
        // before the tap, so only the server refuses.
        Db.Account me = account(100);
        coupon(1, "电影票", 60);
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CouponDetailActivity detail = openCoupon(main, gatherTab(main), "电影票");
        waitFor("the balance", () -> text(detail, R.id.my_currency).equals("我的纠币：100.0"));

        db.users.get(me.uid).put("currency_num", 50f); // spent meanwhile, on another phone
        tap(detail.findViewById(R.id.exchange));
        waitFor("the server's message", () -> "纠币不足，无法兑换".equals(ShadowToast.getTextOfLatestToast()));
        // No popup, no exchange recorded, and the server balance stays at 50.
        assertEquals(View.GONE, detail.findViewById(R.id.popup).getVisibility());
        assertEquals(50f, coins(me), 0);
        assertTrue(server.gather.exchanges.isEmpty());
    }

    /**
     * A wrong SMS code for this coupon is refused by the server; the screen stays open and no
     * coins are taken.
     */
    @Test
    public void aWrongSmsCodeIsRefusedAndTakesNoCoins() {
        Db.Account me = account(100);
        coupon(3, "抽奖", 20);
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CouponDetailActivity detail = openCoupon(main, gatherTab(main), "抽奖");
        waitFor("the balance", () -> text(detail, R.id.my_currency).equals("我的纠币：100.0"));
        tap(detail.findViewById(R.id.exchange));
        // next is enough here, since no result is handed back in this test.
        ExchangeCouponActivity sms = next(detail, ExchangeCouponActivity.class);
        tap(sms.findViewById(R.id.send_sms_code));
        waitFor("the SMS code", () -> db.smsCodes.containsKey(me.phone));
        // Chosen to differ from the real code: 111111 when the real one is 000000, otherwise
        // 000000.
        String wrong = db.smsCodes.get(me.phone).equals("000000") ? "111111" : "000000";
        ((EditText) sms.findViewById(R.id.token_input)).setText(wrong);
        tap(sms.findViewById(R.id.accomplish));
        waitFor("the server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!sms.isFinishing());
        assertEquals(100f, coins(me), 0);
    }

    /**
     * A coupon with thirdPartnerUrl is charged (100 - 10 = 90), then the detail screen finishes
     * and a WebViewActivity opens the partner's URL under its own title.
     */
    @Test
    public void aThirdPartyCouponOpensThePartnersPage() {
        Db.Account me = account(100);
        coupon(5, "外卖红包", 10).thirdPartnerUrl = "http://127.0.0.1/partner/coupon/7";
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CouponDetailActivity detail = openCoupon(main, gatherTab(main), "外卖红包");
        waitFor("the balance", () -> text(detail, R.id.my_currency).equals("我的纠币：100.0"));
        tap(detail.findViewById(R.id.exchange));
        waitFor("the exchange", detail::isFinishing);
        WebViewActivity page = next(detail, WebViewActivity.class);
        // The WebView's shadow records the last URL it was asked to load.
        assertEquals("http://127.0.0.1/partner/coupon/7", shadowOf((WebView) page.findViewById(R.id.wv_adpage)).getLastLoadedUrl());
        assertEquals("活动详情", text(page, R.id.top_bar_title));
        assertEquals(90f, coins(me), 0);
    }

    /**
     * Withdrawal rules: with no wxOpenId the app asks WeChat to authorize, that fails, and no
     * screen starts; once bound, asking for 20 out of 10.0 is refused by the server and nothing is
     * recorded.
     */
    @Test
    public void aWithdrawalNeedsABoundWeChatAccountAndEnoughIncome() {
        Db.Account me = account(0);
        db.users.get(me.uid).put("jiuball_num", 100f);
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(mineTab(main).findViewById(R.id.withdraw));
        GiftDetailActivity gifts = next(main, GiftDetailActivity.class);
        waitFor("my gift income", () -> text(gifts, R.id.can_withdraw_num).equals("10.0"));

        // No WeChat account bound: the app asks WeChat to authorize, which the sign-in stand-in refuses.
        tap(gifts.findViewById(R.id.withdraw));
        waitFor("the refusal", () -> "授权失败...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(gifts).getNextStartedActivity());

        // Bound after the failed attempt, so the next tap reaches the withdrawal screen.
        me.wxOpenId = "wx-open-2";
        tap(gifts.findViewById(R.id.withdraw));
        waitFor("the withdrawal screen", () -> shadowOf(gifts).peekNextStartedActivity() != null);
        WithdrawalActivity withdrawal = next(gifts, WithdrawalActivity.class);
        ((EditText) withdrawal.findViewById(R.id.withdrawalNum)).setText("20");
        tap(withdrawal.findViewById(R.id.yesBtn));
        // 20 exceeds the 10.0 withdrawable, so the server answers with its message and the result
        // layout stays hidden.
        waitFor("the server's message", () -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, withdrawal.findViewById(R.id.withdrawalResultLayout).getVisibility());
        assertTrue(server.gather.withdrawals.isEmpty());
    }

    /**
     * The gather tab's hot topic grid shows an official topic from the server; tapping it opens
     * the topic page with its talk_hot_count of 12.
     */
    @Test
    public void anOfficialHotTopicOnTheGatherTabOpensItsPage() {
        Map<String, Object> topic = server.kinks.addTopic("#周末去哪#", 0, "");
        // An empty kept file gives the topic's pictures a URL to load.
        String pic = db.keepFile(new byte[0], "topic.png");
        topic.put("pics", Collections.singletonList(Db.map("office_pic", pic, "common_pic", pic)));
        topic.put("talk_hot_count", 12);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView hot = (GridView) gatherTab(main).findViewById(R.id.gv_HotTopicList);
        // No sign-in here; a grid count of 1 shows the topic was fetched.
        waitFor("the official hot topics", () -> hot.getCount() == 1);
        hot.performItemClick(null, 0, 0);
        TopicDetailActivity page = next(main, TopicDetailActivity.class);
        assertEquals("12", text(page, R.id.topic_hot_num));
    }

    // ------------------------------------------------------------------ helpers

    private Db.Account account(float coins) {
        // Phones are numbered by the Db's account count, so the first account gets 13800000001 and
        // the second 13800000002; each also gets a name, a coin balance in currency_num and avatar
        // files for the screens to load.
        Db.Account a = db.newAccount("1380000" + String.format("%04d", db.accounts.size() + 1), null, "secret");
        db.users.get(a.uid).put("name", "用户" + a.uid);
        db.users.get(a.uid).put("currency_num", coins);
        db.users.get(a.uid).put("avatar_url", db.keepFile(new byte[0], "avatar.png"));
        db.users.get(a.uid).put("big_avatar_url", db.keepFile(new byte[0], "avatar.png"));
        return a;
    }

    /** A coupon the operator puts up, with its picture. */
    private GatherRoutes.Coupon coupon(int type, String title, int price) {
        GatherRoutes.Coupon c = server.gather.addCoupon(type, title, price, 5);
        // An empty kept file serves as the picture, so the coupon list has a URL to load.
        c.picUrl = db.keepFile(new byte[0], "coupon.png");
        return c;
    }

    private float coins(Db.Account a) {
        // Read through Number, so whatever numeric type is stored under currency_num works.
        return ((Number) db.users.get(a.uid).get("currency_num")).floatValue();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The intent of the coupon screen last opened by openCoupon; returnResult needs it to match
     * the main screen's request.
     */
    private Intent detailRequest;

    /** A tap, then the main looper runs (ButterKnife's click debouncing re-arms from there). */
    private static void tap(View v) {
        // Unlike click in AccountsTest, this does not check what performClick returns.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished coupon screen's result to the main screen, as the system would. */
    private void returnResult(MainActivity main, CouponDetailActivity detail) {
        // The screen must have finished, as the system delivers results only then.
        assertTrue(detail.isFinishing());
        shadowOf(main).receiveResult(detailRequest, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    /** Taps a top-up pack; the payment screen it starts for result. */
    private static Intent choosePack(MyCurrencyActivity currency, GridView packs, int pack) {
        // Passes the pack's child view as the clicked view, with its index as both position and
        // id.
        packs.performItemClick(packs.getChildAt(pack), pack, pack);
        return startedForResult(currency, PaymentActivity.class);
    }

    /** The intent of the screen of that class started last (the started-screen records are shared, so others' are skipped). */
    private static Intent startedForResult(Activity from, Class<? extends Activity> expected) {
        // A one-element array lets the lambda record a match; each poll drains every
        // started-for-result record, and the last one for the expected class wins.
        Intent[] found = new Intent[1];
        waitFor(expected.getSimpleName(), () -> {
            for (ShadowActivity.IntentForResult started; (started = shadowOf(from).getNextStartedActivityForResult()) != null; )
                if (started.intent.getComponent().getClassName().equals(expected.getName())) found[0] = started.intent;
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the payment screen and hands its answer back. */
    private static void finishPayment(MyCurrencyActivity currency, Intent payment) {
        // The payment screen sets its result during setup; that result goes straight back to the
        // coins screen with the payment intent.
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        shadowOf(currency).receiveResult(payment, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    /** Opens my page; its view once my profile has loaded. */
    private View mineTab(MainActivity main) {
        tap(main.findViewById(R.id.main_tab_mine));
        // Waits for the fragment to be attached, then for the nickname to show the Db user's name,
        // which means the profile answer has been applied.
        waitFor("my page", () -> main.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NewMineHomePageFragment));
        View mine = main.getFragmentManager().getFragments().stream().filter(f -> f instanceof NewMineHomePageFragment).findFirst().get().getView();
        String name = (String) db.users.get(KinkApplication.ACCOUNT.user).get("name");
        waitFor("my profile", () -> ((TextView) mine.findViewById(R.id.nickName)).getText().toString().equals(name));
        return mine;
    }

    /** Opens the gather tab; its view. */
    private static View gatherTab(MainActivity main) {
        tap(main.findViewById(R.id.main_tab_gather));
        // The fragment is found by type among the main screen's fragments once the tab tap has
        // been handled.
        waitFor("the gather tab", () -> main.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyGatherFragment));
        return main.getFragmentManager().getFragments().stream().filter(f -> f instanceof MyGatherFragment).findFirst().get().getView();
    }

    /** The gather tab's coupons page, then a tap on the coupon with that title. */
    private CouponDetailActivity openCoupon(MainActivity main, View tab, String title) {
        // Switches the tab to its coupon list, waits for at least one coupon after the header
        // views, then taps the first coupon with the title; positions start after the headers.
        tap(tab.findViewById(R.id.fl_gather_coupon));
        PullToRefreshListView list = (PullToRefreshListView) tab.findViewById(R.id.list_view);
        ListView inner = list.getInnerListView();
        waitFor("the coupons", () -> inner.getAdapter() != null && inner.getAdapter().getCount() > inner.getHeaderViewsCount());
        for (int i = inner.getHeaderViewsCount(); i < inner.getAdapter().getCount(); i++) {
            if (title.equals(((NCoupon) inner.getAdapter().getItem(i)).title)) {
                inner.performItemClick(null, i, i);
                // The coupon screen is started for a result, and its intent is kept in
                // detailRequest for returnResult.
                detailRequest = startedForResult(main, CouponDetailActivity.class);
                return Robolectric.buildActivity(CouponDetailActivity.class, detailRequest).setup().get();
            }
        }
        throw new AssertionError("no coupon " + title);
    }
}
