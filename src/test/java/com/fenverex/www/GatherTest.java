package com.fenverex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenverex.www.model.NCoupon;
import com.fenverex.www.model.NExchangeCoupon;
import com.fenverex.www.ui.activity.CouponDetailActivity;
import com.fenverex.www.ui.activity.MainActivity;
import com.fenverex.www.ui.activity.MyCollectionActivity;
import com.fenverex.www.ui.fragment.MyGatherFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.GatherRoutes;

/** The gather place: coupons exchanged for coins, buying coins, gift income and withdrawal. */
public class GatherTest extends AppTestCase {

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
        waitFor("the balance", () -> balance.getText().toString().equals("我的纠币：100.0"));

        tap(detail.findViewById(R.id.exchange));
        waitFor("the exchange", () -> detail.findViewById(R.id.popup).getVisibility() == View.VISIBLE);
        assertEquals("兑换码 8888", text(detail, R.id.desc));
        waitFor("the new balance", () -> balance.getText().toString().equals("我的纠币：40.0"));
        assertEquals(40f, coins(me), 0);

        // Closing the popup, then the screen: the gather list shows the coupon as exchanged.
        tap(detail.findViewById(R.id.close_popup));
        tap(detail.findViewById(R.id.top_bar_back));
        returnResult(main, detail);
        waitFor("the exchanged button", () -> visibleTexts(tab).contains("已兑换"));

        tap(tab.findViewById(R.id.top_bar_right_text));
        MyCollectionActivity collection = next(main, MyCollectionActivity.class);
        ListView mine = ((PullToRefreshListView) collection.findViewById(R.id.favorite_couponlistview)).getInnerListView();
        waitFor("my exchanged coupons", () -> mine.getAdapter().getCount() == mine.getHeaderViewsCount() + 1);
        assertEquals("电影票", ((NExchangeCoupon) mine.getAdapter().getItem(mine.getHeaderViewsCount())).product.title);
    }

    // ------------------------------------------------------------------ helpers

    @org.junit.Before public void dbg() { org.robolectric.shadows.ShadowLog.stream = System.out; }
    @org.junit.After public void dbg2() { System.out.println("SERVER LOG " + db.log); }

    private Db.Account account(float coins) {
        Db.Account a = db.newAccount("1380000" + String.format("%04d", db.accounts.size() + 1), null, "secret");
        db.users.get(a.uid).put("name", "用户" + a.uid);
        db.users.get(a.uid).put("currency_num", coins);
        return a;
    }

    /** A coupon the operator puts up, with its picture. */
    private GatherRoutes.Coupon coupon(int type, String title, int price) {
        GatherRoutes.Coupon c = server.gather.addCoupon(type, title, price, 5);
        c.picUrl = db.keepFile(new byte[0], "coupon.png");
        return c;
    }

    private float coins(Db.Account a) {
        return ((Number) db.users.get(a.uid).get("currency_num")).floatValue();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent detailRequest;

    /** A tap, then the main looper runs (ButterKnife's click debouncing re-arms from there). */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished coupon screen's result to the main screen, as the system would. */
    private void returnResult(MainActivity main, CouponDetailActivity detail) {
        assertTrue(detail.isFinishing());
        shadowOf(main).receiveResult(detailRequest, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    /** Opens the gather tab; its view. */
    private static View gatherTab(MainActivity main) {
        tap(main.findViewById(R.id.main_tab_gather));
        waitFor("the gather tab", () -> main.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyGatherFragment));
        return main.getFragmentManager().getFragments().stream().filter(f -> f instanceof MyGatherFragment).findFirst().get().getView();
    }

    /** The gather tab's coupons page, then a tap on the coupon with that title. */
    private CouponDetailActivity openCoupon(MainActivity main, View tab, String title) {
        tap(tab.findViewById(R.id.fl_gather_coupon));
        PullToRefreshListView list = (PullToRefreshListView) tab.findViewById(R.id.list_view);
        ListView inner = list.getInnerListView();
        waitFor("the coupons", () -> inner.getAdapter() != null && inner.getAdapter().getCount() > inner.getHeaderViewsCount());
        for (int i = inner.getHeaderViewsCount(); i < inner.getAdapter().getCount(); i++) {
            if (title.equals(((NCoupon) inner.getAdapter().getItem(i)).title)) {
                inner.performItemClick(null, i, i);
                detailRequest = shadowOf(main).getNextStartedActivityForResult().intent;
                return Robolectric.buildActivity(CouponDetailActivity.class, detailRequest).setup().get();
            }
        }
        throw new AssertionError("no coupon " + title);
    }
}
