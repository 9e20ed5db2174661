/*
 * Exercises the app's payment flows end to end under Robolectric against the in-process backend
 * store: one-to-one and group checkouts, coupons, the WeChat pay result page, group-buy share
 * links and case-order payment. WeChatSeen shadows WXAPIFactory so every IWXAPI the app creates
 * records the requests it sends into a static list, which tests read through lastPay and clear
 * before each test. lawyerOnline logs a second RTM client in as the lawyer and collects the call
 * invitations it receives, so a test can check that a paid order rings the lawyer. Tests drive
 * screens by clicks, then poll with waitFor because network answers arrive on other threads.
 */
package com.welvevo.customer;

import static com.welvevo.customer.OrderTest.api;
import static com.welvevo.customer.OrderTest.order;
import static com.welvevo.customer.OrderTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvevo.customer.app.App;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.activity.CashierDeskActivity;
import com.welvevo.customer.view.activity.FragentActivity;
import com.welvevo.customer.view.activity.GrouponPaymentActivity;
import com.welvevo.customer.view.activity.LogRegFrActivity;
import com.welvevo.customer.view.activity.MainActivity;
import com.welvevo.customer.view.activity.OderActivity;
import com.welvevo.customer.view.activity.OneByOnePaymentActivity;
import com.welvevo.customer.view.activity.PinTuanShowActivity;
import com.welvevo.customer.view.activity.PintuanChengActivity;
import com.welvevo.customer.view.activity.TuanZhiFuActivity;
import com.welvevo.customer.view.activity.YaoqingPinTuanActivity;
import com.welvevo.customer.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import backend.Store;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;

/**
 * Registering the shadow here applies it to every test in this class, so any IWXAPI the app builds
 * is the recording proxy.
 */
@Config(shadows = PayTest.WeChatSeen.class)
public class PayTest extends AppTest {
    /** WeChat's side as a test sees it: each IWXAPI the app makes notes the requests it sends; the answers stay the SDK's own (no WeChat: not sent, unpaid). */
    @Implements(WXAPIFactory.class)
    public static class WeChatSeen {
        /**
         * Static so the proxies made inside the app can reach it; it is cleared before each test,
         * and it is copy-on-write because the app may send from a background thread while a test
         * polls it.
         */
        static final List<BaseReq> sent = new CopyOnWriteArrayList<>();

        @Implementation
        protected static IWXAPI createWXAPI(Context c, String appId, boolean check, int mode) {
            // Goes through the reflector to the unshadowed factory method; calling WXAPIFactory
            // directly here would re-enter this shadow and never end.
            IWXAPI api = reflector(Real.class).createWXAPI(c, appId, check, mode);
            // A dynamic proxy over the IWXAPI interface notes the first argument of every sendReq
            // and then forwards each call, that one included, unchanged to the real API.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
                if (m.getName().equals("sendReq")) sent.add((BaseReq) a[0]);
                return m.invoke(api, a);
            });
        }

        @ForType(WXAPIFactory.class)
        interface Real {
            @Static
            @Direct
            IWXAPI createWXAPI(Context c, String appId, boolean check, int mode);
        }
    }

    /**
     * One list per test instance; copy-on-write because the RTM listener adds to it on its own
     * thread while the test thread reads it.
     */
    private final List<RemoteInvitation> calls = new CopyOnWriteArrayList<>();

    /**
     * Runs before each test; clearing the static list matters because tests such as the share test
     * read sent.get(0) and expect only their own requests.
     */
    @Before
    public void homeStarted() {
        WeChatSeen.sent.clear();
        ((App) RuntimeEnvironment.getApplication()).initWorkerThread(); // as the home screen does
    }

    /**
     * MainActivity.id is static and outlives each test, so it is nulled after every test and a
     * link opened in one test cannot reach the next.
     */
    @After
    public void forgetLink() {
        MainActivity.id = null;
    }

    /** The lawyer's side: logged in to RTM, noting the calls it gets. */
    private void lawyerOnline(int lawyerId) {
        // A second, independent RTM client that plays the lawyer; its peer-message listener does
        // nothing.
        RtmClient lawyer = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", (m, peer) -> { });
        // The proxy keeps only onRemoteInvitationReceived invitations and returns null for every
        // other callback, which suits the listener's void methods.
        lawyer.getRtmCallManager().setEventListener((RtmCallEventListener) Proxy.newProxyInstance(RtmCallEventListener.class.getClassLoader(),
                new Class<?>[]{RtmCallEventListener.class}, (p, m, a) -> {
                    if (m.getName().equals("onRemoteInvitationReceived")) calls.add((RemoteInvitation) a[0]);
                    return null;
                }));
        // The lawyer's RTM user id is the lawyer id as text, the same number the checkout gets as
        // its lawyerId extra, which is how the customer's call reaches this client.
        lawyer.login(null, String.valueOf(lawyerId), null);
        // the customer, logged in as the home screen logs in to RTM
        ((App) RuntimeEnvironment.getApplication()).getWorkerThread().connectToRtmService(SPUtil.getUid());
    }

    /** Holds up the RTM stand-in's one thread for a second, as a slow network holds up its answers. */
    static void rtmSlow() {
        // Asks about an empty set of peers only to get a callback onto the RTM thread; the proxy
        // callback sleeps one second there for whichever method is called, so later RTM work
        // queues behind it.
        RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null).queryPeersOnlineStatus(Set.of(), (ResultCallback) Proxy.newProxyInstance(
                ResultCallback.class.getClassLoader(), new Class<?>[]{ResultCallback.class}, (p, m, a) -> { Thread.sleep(1000); return null; }));
    }

    /**
     * setup() runs the activity through create, start and resume so its views exist and its first
     * requests are sent.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each started screen can
     * be opened once; if nothing was started the intent is null and the line after fails.
     */
    private static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        // The screen is built from the very intent the previous one started, so its extras carry
        // over.
        return open(c, i);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView, subclasses included, whose text equals the given
     * string exactly; returns null when none matches, and a view that is not a ViewGroup ends the
     * loop at once.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks a coupon in the checkout's coupon dialog, then closes it. */
    private static void pick(Activity a, int button, String coupon) {
        // The button opens the coupon dialog; its list is filled from the server, so the row is
        // waited for before it is clicked.
        a.findViewById(button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor(() -> withText(d.getWindow().getDecorView(), coupon) != null);
        withText(d.getWindow().getDecorView(), coupon).performClick();
        // chayou is the dialog's own close control; the chosen coupon stays applied to the
        // checkout.
        d.findViewById(R.id.chayou).performClick();
    }

    /**
     * Plays the WeChat callback: onResp is handed a PayResp directly, and the main looper is idled
     * so the toast, finish and any follow-up startActivity posted by onResp have run before the
     * caller checks them.
     */
    private static WXPayEntryActivity payResult(int errCode) {
        WXPayEntryActivity w = open(WXPayEntryActivity.class, new Intent());
        PayResp r = new PayResp();
        r.errCode = errCode;
        w.onResp(r);
        ShadowLooper.idleMainLooper();
        return w;
    }

    /**
     * Waits for at least one recorded request and casts the newest; if the newest were a share
     * request rather than a payment, the cast would fail.
     */
    private static PayReq lastPay() {
        waitFor(() -> !WeChatSeen.sent.isEmpty());
        return (PayReq) WeChatSeen.sent.get(WeChatSeen.sent.size() - 1);
    }

    /**
     * Opens the one-to-one checkout with the extras the lawyer's page sends, e.g. desk(101, 99.0,
     * 1) is price id 101 costing 99.0 with lawyer 1.
     */
    private static CashierDeskActivity desk(int priceId, double price, int lawyerId) {
        return open(CashierDeskActivity.class, new Intent().putExtra("specialitiesCategory", 1).putExtra("oneByOneServicePriceId", priceId)
                .putExtra("pricee", price).putExtra("lawyerId", lawyerId)); // as the lawyer's page opens it
    }

    /**
     * The group checkout reads the same inputs under other keys: "id" for the price id and "price"
     * for the amount.
     */
    private static PinTuanShowActivity groupDesk(int priceId, double price, int lawyerId) {
        return open(PinTuanShowActivity.class, new Intent().putExtra("string", 1).putExtra("id", priceId).putExtra("price", price)
                .putExtra("lawyerId", lawyerId));
    }

    /**
     * The store is also used by the app's requests on other threads, so every direct access here
     * locks on it.
     */
    private static String token(Store.Customer c) {
        synchronized (backend.store) {
            // "[|||]" is a regex character class holding only '|', so the login string is split at
            // each single '|' and the part before the first one is taken as the token.
            return backend.store.login(c).split("[|||]")[0];
        }
    }

    private static Store.Customer customer() {
        synchronized (backend.store) {
            // Builds an eleven-digit phone from the store's next id, e.g. id 42 gives "139" +
            // "00000042" = "13900000042", so each new customer has a distinct number; all use
            // password "123456".
            return backend.store.addCustomer("139" + String.format("%08d", backend.store.nextId()), "123456");
        }
    }

    /**
     * Counts the store's order rows sharing this orderId, leaving out rows whose status is 13.
     */
    private static int members(int orderId) {
        int n = 0;
        synchronized (backend.store) {
            for (JsonObject o : backend.store.table("orders"))
                if (o.get("orderId").getAsInt() == orderId && o.get("status").getAsInt() != 13) n++;
        }
        return n;
    }

    @Test
    public void oneToOneCheckoutPaysWithCouponAndThePaidResultCallsTheLawyer() {
        Store.Customer me = loggedIn();
        // Grants the customer one coupon of kind 1 and waits for the answer, so the checkout's
        // coupon count is 1 when it loads.
        api().gethong(SPUtil.getToken(), me.id, 1).toBlocking().single();
        lawyerOnline(1);
        CashierDeskActivity desk = desk(101, 99.0, 1);
        waitFor(() -> text(desk, R.id.xuanzeyouhui).equals("您有1张券可以使用"));
        pick(desk, R.id.xuanzeyouhui, "八折优惠券");
        // The discount coupon takes 99.0 × 0.8 = 79.2.
        waitFor(() -> text(desk, R.id.showprice).equals("￥79.2"));

        // Pressing the back control opens a confirm dialog; jixu closes only the dialog, so the
        // checkout must stay unfinished.
        desk.findViewById(R.id.shoufan).performClick(); // leaving asks; staying keeps the checkout
        Dialog leave = ShadowDialog.getLatestDialog();
        leave.findViewById(R.id.jixu).performClick();
        assertFalse(leave.isShowing());
        assertFalse(desk.isFinishing());

        desk.findViewById(R.id.zhifff).performClick();
        PayReq req = lastPay();
        // Once the pay request is made the checkout closes itself.
        waitFor(desk::isFinishing);
        JsonObject o = row(CashierDeskActivity.orderRelationCustomerId);
        // The order row exists but is still status 0, since no payment result has been delivered
        // yet.
        assertEquals(0, o.get("status").getAsInt());
        assertEquals(79.2, o.get("afterDiscountPrice").getAsDouble(), 0);
        // The prepay id begins with "wx" followed by the row's id, which ties the WeChat request
        // to this exact order row.
        assertTrue(req.prepayId.startsWith("wx" + o.get("id").getAsString()));
        assertEquals("Sign=WXPay", req.packageValue);

        // errCode 0 is the success case; rtmSlow is then queued so the lawyer's call goes out
        // while RTM is still busy, and waitFor has to outlast the one-second delay.
        WXPayEntryActivity paid = payResult(0);
        rtmSlow();
        // The successful result must open the one-to-one result page; that page is where the call
        // to the lawyer is placed.
        next(paid, OneByOnePaymentActivity.class);
        waitFor(() -> !calls.isEmpty());
        assertEquals(CashierDeskActivity.mChannel, calls.get(0).getChannelId());
        // The call carries the order's orderId before its first '|', so the lawyer can look up the
        // order from it.
        assertEquals(o.get("orderId").getAsString(), calls.get(0).getContent().split("[|||]")[0]);
    }

    @Test
    public void freeSheetCouponCallsTheLawyerWithoutPaying() {
        // The friend is made before logging in, so the login that follows belongs to me and the
        // friend's order is credited to my invite code.
        Store.Customer friend = customer();
        Store.Customer me = loggedIn();
        String code = api().getInviter(SPUtil.getToken()).toBlocking().single().getData();
        api().getSaveInvitation(code, friend.id).toBlocking().single();
        // The friend's own order, made through my invitation, is what gives me the free coupon the
        // checkout then offers.
        api().getWXPayUnifiedorder(token(friend), 101, 1, 0, 1).toBlocking().single(); // earns me the free sheet
        lawyerOnline(2);
        PinTuanShowActivity desk = groupDesk(202, 29.0, 2);
        waitFor(() -> text(desk, R.id.pxuanzeyouhui).equals("您有1张券可以使用"));
        pick(desk, R.id.pxuanzeyouhui, "视频直连免单券");
        // With the free coupon the price drops to 0.0, so the pay button must skip WeChat
        // entirely.
        waitFor(() -> text(desk, R.id.pintuanprice).equals("￥0.0"));
        rtmSlow();
        desk.findViewById(R.id.pzhifff).performClick();
        waitFor(() -> !calls.isEmpty());
        // No WeChat request at all, yet the order is status 2 and the lawyer is called straight
        // away, unlike the paid path where the order waits at status 0.
        assertTrue(WeChatSeen.sent.isEmpty());
        JsonObject o = OrderTest.newest(me.id);
        assertEquals(2, o.get("status").getAsInt());
        assertEquals(o.get("orderId").getAsString(), calls.get(0).getContent().split("[|||]")[0]);
    }

    @Test
    public void backOnACheckoutAsksBeforeLeavingAndLeavingStopsItsCountdown() {
        loggedIn();
        // Built with an empty intent, which is enough to check the back handling and the
        // countdown.
        ActivityController<CashierDeskActivity> one = Robolectric.buildActivity(CashierDeskActivity.class, new Intent()).setup();
        for (Activity desk : new Activity[]{one.get(), groupDesk(202, 29.0, 2)}) {
            // Back is sent as a real down/up key pair, so the activity's own key handling, not
            // finish(), decides what happens.
            desk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            desk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(desk.isFinishing());
        }
        // The countdown text is read, the checkout destroyed, and two seconds of main-looper time
        // run; a countdown still ticking would change the text.
        String shown = text(one.get(), R.id.rmiao);
        one.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(shown, text(one.get(), R.id.rmiao));
    }

    @Test
    public void groupCheckoutChoosesTheResultPageByWhetherTheGroupIsFull() {
        int priceId = 206;
        // New customers keep ordering price 206 until one lands in a group whose counted members
        // are exactly 1; if the backend never produces such a group, the loop does not end.
        while (true) { // others join until the group a newcomer joins has one member
            int orderId = api().getWXPayUnifiedorder(token(customer()), priceId, 1, 0, 1).toBlocking().single().getData().getOrderId();
            if (members(orderId) == 1) break;
        }
        // With one member already, the first of us makes two and must get intent page "1"; the
        // second makes three, fills the group and must get page "3".
        for (String page : new String[]{"1", "3"}) { // the second of us fills it
            Store.Customer me = loggedIn();
            PinTuanShowActivity desk = groupDesk(priceId, 15.0, 6);
            desk.findViewById(R.id.pzhifff).performClick();
            waitFor(() -> page.equals(SPUtil.getIntentPage()));
            JsonObject o = OrderTest.newest(me.id);
            // Each round checks the WeChat request against that round's own newest order, which is
            // still unpaid at status 0.
            assertTrue(lastPay().prepayId.startsWith("wx" + o.get("id").getAsString()));
            assertEquals(0, o.get("status").getAsInt());
        }
    }

    @Test
    public void caseOrderPaysFromTheListAndItsResultOnlyCloses() {
        Store.Customer me = loggedIn();
        // Adds a case for the order placed by order(101), with 500.0 and 400.0 as its two prices,
        // so the order list shows a payable case row.
        api().getCaseshow(SPUtil.getToken(), order(101).getOrderId(), "1", "案件代理", 500.0, 400.0).toBlocking().single();
        // The stale page "2" would open the one-to-one result page; the checkout has to replace
        // it.
        SPUtil.saveIntentPage("2"); // left by an earlier one-to-one payment
        OderActivity list = OrderTest.orders();
        OrderTest.rows(list); // binds every row
        // tongyi3 is the case row's pay control; it opens the group checkout screen, which then
        // pays for the case.
        list.findViewById(R.id.tongyi3).performClick();
        PinTuanShowActivity desk = next(list, PinTuanShowActivity.class);
        desk.findViewById(R.id.pzhifff).performClick();
        PayReq req = lastPay();
        assertTrue(req.prepayId.startsWith("wx" + OrderTest.newest(me.id).get("id").getAsString()));
        WXPayEntryActivity result = payResult(0);
        // The result page only closes: page "2" would have opened a screen, so the case checkout
        // must have set a page that opens nothing.
        assertTrue(result.isFinishing());
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void payResultClosesOrOpensThePageTheCheckoutChose() {
        // errCode -2 and -1 each show their own toast and only close the page.
        WXPayEntryActivity r = payResult(-2);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(r.isFinishing());
        r = payResult(-1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(r.isFinishing());
        // Each pair is the stored intent page and the screen a successful result must start, with
        // null for none; both "4" and the empty string lead to PintuanChengActivity.
        String[][] pages = {{"1", GrouponPaymentActivity.class.getName()}, {"2", OneByOnePaymentActivity.class.getName()}, {"3", null},
                {"4", PintuanChengActivity.class.getName()}, {"", PintuanChengActivity.class.getName()}};
        for (String[] page : pages) {
            SPUtil.saveIntentPage(page[0]);
            r = payResult(0);
            assertEquals("成功", ShadowToast.getTextOfLatestToast());
            assertTrue(r.isFinishing());
            Intent i = shadowOf(r).getNextStartedActivity();
            // Getting the next started activity also clears it, so every round checks only the
            // start made by its own result page.
            assertEquals(page[1], i == null ? null : i.getComponent().getClassName());
        }
    }

    /**
     * Opens the splash screen with a VIEW intent on the link, idles the main looper so its posted
     * navigation runs, and asserts that the join page comes next.
     */
    private static Intent openLink(String link) {
        MainActivity splash = open(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        ShadowLooper.idleMainLooper();
        Intent i = shadowOf(splash).getNextStartedActivity();
        assertEquals(YaoqingPinTuanActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void groupBuySharesALinkThatOpensTheJoinPage() {
        loggedIn();
        // Opening this checkout sets up the group-buy that the share page then shares; its price
        // id 207 must come back out of the link.
        groupDesk(207, 35.0, 7); // the checkout the group-buy was paid at
        GrouponPaymentActivity share = open(GrouponPaymentActivity.class, new Intent());
        // One second of looper time lets the countdown tick once before its three fields are read
        // as hours, minutes and seconds.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("0 39 59", text(share, R.id.shitime) + " " + text(share, R.id.fentime) + " " + text(share, R.id.miaotime));
        share.findViewById(R.id.pin).performClick();
        // The share is the first and only request recorded in this test; its web page URL is the
        // link the invitee would open.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WeChatSeen.sent.get(0);
        String link = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        openLink(link);
        // The splash parses the link into MainActivity's static fields: o is the price id and p
        // the value that comes back as the result page.
        assertEquals(207, MainActivity.o);
        assertEquals("1", MainActivity.p);
    }

    @Test
    public void joiningAnInvitedGroupBuyLogsInFirstThenPays() {
        // The link's _o and _p values are 208 and 4; the order later made from it must carry
        // exactly these.
        Intent join = openLink("http://promo.example/promote/groupon/index.html?_id=PintuanChengActivity&_o=208&_p=4");
        YaoqingPinTuanActivity page = open(YaoqingPinTuanActivity.class, join);
        // Logged out, the join button goes to login instead of paying.
        page.findViewById(R.id.pin1).performClick(); // logged out
        LogRegFrActivity login = next(page, LogRegFrActivity.class);
        Store.Customer me = customer();
        ((TextView) login.findViewById(R.id.yinphone)).setText(me.phoneNumber);
        ((TextView) login.findViewById(R.id.yinpwd)).setText("123456");
        login.findViewById(R.id.yindeng).performClick();
        // Login answers on another thread, so the token is polled until it is stored before the
        // next screen is taken.
        waitFor(() -> !SPUtil.getToken().isEmpty());
        // After login the app returns to the join page, and the second click pays because a token
        // now exists.
        YaoqingPinTuanActivity back = next(login, YaoqingPinTuanActivity.class);
        back.findViewById(R.id.pin1).performClick();
        PayReq req = lastPay();
        JsonObject o = OrderTest.newest(me.id);
        assertTrue(req.prepayId.startsWith("wx" + o.get("id").getAsString()));
        // The order is type 2, its price id comes from _o and its category from _p, and the stored
        // intent page "4" makes a successful result open PintuanChengActivity.
        assertEquals(2, o.get("type").getAsInt());
        assertEquals(208, o.get("lawyerServicePriceId").getAsInt());
        assertEquals(4, o.get("professionalCategoryId").getAsInt());
        assertEquals("4", SPUtil.getIntentPage());
    }

    @Test
    public void checkoutsShowAnOrderThatCouldNotBeMade() {
        loggedIn();
        // All three pay screens are opened while still online, so their own loading succeeds and
        // only the order request meets the offline backend.
        Activity[] pages = {desk(101, 99.0, 1), groupDesk(202, 29.0, 2), open(YaoqingPinTuanActivity.class, new Intent())};
        int[] pay = {R.id.zhifff, R.id.pzhifff, R.id.pin1};
        offline();
        for (int i = 0; i < pages.length; i++) {
            pages[i].findViewById(pay[i]).performClick();
            // Each failed order request has to show the same failure toast rather than close the
            // page or fail silently.
            LoginTest.toast("支付失败");
        }
    }

    @Test
    public void groupBuyPagesGoOn() {
        // Each button is checked only for the screen it starts or for closing its own page.
        PintuanChengActivity done = open(PintuanChengActivity.class, new Intent());
        done.findViewById(R.id.pincfan).performClick();
        assertEquals(FragentActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        TuanZhiFuActivity confirm = open(TuanZhiFuActivity.class, new Intent());
        confirm.findViewById(R.id.tzhifu).performClick();
        assertEquals(GrouponPaymentActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        confirm.findViewById(R.id.pquerenfan).performClick();
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void couponPricesByKindAndThreshold() {
        Store.Customer me = loggedIn();
        // Grants one coupon of each kind 1, 2 and 3.
        for (int c = 1; c <= 3; c++) api().gethong(SPUtil.getToken(), me.id, c).toBlocking().single();
        CashierDeskActivity desk = desk(101, 99.0, 1);
        waitFor(() -> text(desk, R.id.xuanzeyouhui).equals("您有3张券可以使用"));
        // Each pick replaces the previous coupon and prices from 99.0 afresh: 99.0 × 0.8 = 79.2,
        // 99.0 − 10 = 89.0 and 99.0 − 5 = 94.0.
        String[][] prices = {{"八折优惠券", "￥79.2"}, {"满50减10元券", "￥89.0"}, {"通用立减5元券", "￥94.0"}};
        for (String[] p : prices) {
            pick(desk, R.id.xuanzeyouhui, p[0]);
            waitFor(() -> text(desk, R.id.showprice).equals(p[1]));
        }
        // At 29.0 the threshold coupon can still be picked, but it needs an order of at least 50.
        CashierDeskActivity cheap = desk(111, 29.0, 11);
        waitFor(() -> text(cheap, R.id.xuanzeyouhui).equals("您有3张券可以使用"));
        pick(cheap, R.id.xuanzeyouhui, "满50减10元券");
        // Paying with it shows the threshold toast and leaves the price at 29.0 with the checkout
        // open.
        cheap.findViewById(R.id.zhifff).performClick();
        waitFor(() -> "订单满50元才能使用该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("￥29.0", text(cheap, R.id.showprice));
        assertFalse(cheap.isFinishing());
    }
}
