/*
 * Robolectric tests of the service tab: its system notice and notice list, the paged list of order
 * notices, each order type's notices screen with its call records, and the call-back button.
 * Static helpers build the data either through the app's own API, blocking for the reply, or by
 * editing the shared backend store directly, and they always hold the store's lock while touching
 * its tables. Each test then opens screens through homeOf or notices and polls with waitFor until
 * the asynchronous loads land. Call-back ends in the cashier or in an RTM call invitation,
 * depending on the order's status and on whether the lawyer is logged in to RTM.
 */
package com.welvevo.customer;

import static com.welvevo.customer.LawyerTest.api;
import static com.welvevo.customer.LawyerTest.CASHIER;
import static com.welvevo.customer.LawyerTest.homeOf;
import static com.welvevo.customer.LawyerTest.next;
import static com.welvevo.customer.LawyerTest.row;
import static com.welvevo.customer.LawyerTest.rows;
import static com.welvevo.customer.LawyerTest.started;
import static com.welvevo.customer.LawyerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welvevo.customer.agora.WorkerThread;
import com.welvevo.customer.app.App;
import com.welvevo.customer.bean.WXPayUnifiedorderBean;
import com.welvevo.customer.view.activity.FragentActivity;
import com.welvevo.customer.view.activity.ServiceTongActivity;
import com.welvevo.customer.view.activity.ordernotification.CaseServiceActivity;
import com.welvevo.customer.view.activity.ordernotification.FightServiceActivity;
import com.welvevo.customer.view.activity.ordernotification.OneToOneServiceActivity;
import com.welvevo.customer.view.fragment.AttorneyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Store;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;

/** Issue 10: the service tab's notices, an order's notices and calling the lawyer back. */
public class ServiceTest extends AppTest {
    static final String CALL_BACK = "  回拨";
    static final String NOTICE = "欢迎使用律师咨询服务，新用户注册即可领取优惠券。";

    /** An unpaid order of the customer for the lawyer service of that price id, as checkout makes it. */
    static WXPayUnifiedorderBean.DataBean order(Store.Customer c, int priceId) {
        // Posts a unified order with the three trailing arguments at 0 and blocks for the first
        // reply, so the order already exists in the store on return; tests then use its orderId
        // and its orderRelationCustomerId, which is the row id in the orders table.
        return api().getWXPayUnifiedorder(c.token, priceId, 0, 0, 0).toBlocking().first().getData();
    }

    /**
     * Marks the order paid by setting status 2 on the orders row whose id equals the order's
     * relation id; if no row matches, nothing changes and no error is raised.
     */
    static void paid(WXPayUnifiedorderBean.DataBean o) {
        // The lock is the same monitor the other helpers take, so the table is not walked while
        // another holder of that lock edits it.
        synchronized (backend.store) {
            for (JsonObject r : backend.store.table("orders"))
                if (r.get("id").getAsInt() == o.getOrderRelationCustomerId()) r.addProperty("status", 2);
        }
    }

    /** A call record of the order, as the lawyer's side of a call writes it. */
    static void called(int orderRelationCustomerId, int seconds) {
        JsonObject call = new JsonObject();
        call.addProperty("orderRelationCustomerId", orderRelationCustomerId);
        call.addProperty("totalDuration", seconds);
        // Store.now() gives the record a creation time in the store's own format, which the
        // notices screen lists alongside the duration.
        call.addProperty("createDate", Store.now());
        synchronized (backend.store) {
            backend.store.table("calls").add(call);
        }
    }

    /** The case-agency order the lawyer quotes from a consultation order, as the store keeps it. */
    static JsonObject caseOrder(Store.Customer c, int fromOrderId) {
        // The reply is discarded; the new order is read back from the store below instead.
        api().getCaseshow(c.token, fromOrderId, "", "合同纠纷", 500, 450).toBlocking().first();
        synchronized (backend.store) {
            // Returns the first type-3 order of this customer in table order; findFirst().get()
            // throws if the request created none, and a second case order for the same customer
            // would not be the one returned.
            return backend.store.table("orders").stream().filter(o -> o.get("customerId").getAsInt() == c.id
                    && o.get("type").getAsInt() == 3).findFirst().get();
        }
    }

    /** The header of an order's notices screen as the user reads it. */
    static String header(android.app.Activity a, int orderView) {
        // Concatenates, with no separator, every text that texts() collects under the order-number
        // view's parent, e.g. "‹ 一对一订单订单号：" followed by the order id.
        return String.join("", texts((View) a.findViewById(orderView).getParent()));
    }

    /**
     * Builds the screen directly with the two extras a tapped row would pass, skipping the row
     * click; setup() runs it through create, start and resume.
     */
    static <T extends android.app.Activity> T notices(FragentActivity home, Class<T> type, int orderId, int relationId) {
        return Robolectric.buildActivity(type, new Intent(home, type).putExtra("orderId", orderId)
                .putExtra("orderRelationCustomerId", relationId)).setup().get();
    }

    /**
     * Sends DOWN, two MOVEs (halfway, then the end), and UP at x 50, 10 ms apart. For example,
     * fromY 300 and toY 50 give y values 300, 175, 50, 50, an upward pull; 50 to 300 pulls down.
     */
    static void drag(View v, int fromY, int toY) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 50, ys[i], 0));
    }

    /** A lawyer logged in to the RTM stand-in; the call invitations it receives go to the list. */
    static void lawyer(int id, List<Object> calls) {
        // The empty app id and the no-op message listener are enough here, because only call
        // invitations are observed.
        RtmClient client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", (message, peer) -> { });
        // The proxy answers every listener method with null, which is fine because they all return
        // void; only onRemoteInvitationReceived has an effect, adding its invitation to the list.
        client.getRtmCallManager().setEventListener((RtmCallEventListener) Proxy.newProxyInstance(ServiceTest.class.getClassLoader(),
                new Class<?>[]{RtmCallEventListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onRemoteInvitationReceived")) calls.add(args[0]);
                    return null;
                }));
        // Logs in with the lawyer id as the RTM user id, which is the id the customer's call-back
        // invites and queries.
        client.login(null, id + "", null);
    }

    @Test
    public void systemNoticeOnTheServiceTabAndItsList() {
        Store.Customer c = loggedIn();
        FragentActivity home = homeOf(c);
        home.findViewById(R.id.but).performClick();
        waitFor(() -> text(home, R.id.servicetext).equals(NOTICE));
        assertEquals("2024-05-01", text(home, R.id.servicetime));
        // No logged message may contain the customer's token.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(c.token)));
        home.findViewById(R.id.xitongxiaoxi).performClick();
        ServiceTongActivity list = next(home, ServiceTongActivity.class);
        assertTrue(texts(rows(list.findViewById(R.id.servicerec), 1).get(0)).containsAll(Arrays.asList(NOTICE, "2024-05-01 09:00:00")));
    }

    @Test
    public void serviceOrderNoticesPageAndOpenTheirOrders() {
        Store.Customer c = loggedIn();
        WXPayUnifiedorderBean.DataBean group = order(c, 201), first = order(c, 101), last = null;
        for (int priceId = 102; priceId <= 110; priceId++) last = order(c, priceId);
        JsonObject agency = caseOrder(c, last.getOrderId());
        FragentActivity home = homeOf(c);
        home.findViewById(R.id.but).performClick();
        RecyclerView rv = home.findViewById(R.id.servicedingrec);
        View smart = home.findViewById(R.id.smart);
        // Ten items are a full first page.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        View top = rv.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(top).containsAll(Arrays.asList("案件代理", "订单号:" + agency.get("orderId"))));
        top.performClick();
        // started() returns the started screen's class name with the named extras, so this checks
        // that a tap on the agency row opens the case screen for that order and row id.
        assertEquals("CaseServiceActivity " + agency.get("orderId") + " " + agency.get("id"), started(home, "orderId", "orderRelationCustomerId"));
        // a one-to-one row's category button is wide enough for its words
        TextView category = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.servicezhiji);
        assertTrue(texts((View) category.getParent()).containsAll(Arrays.asList("一对一私密订单", "其他法律咨询")));
        assertTrue(fullWidth(category));
        // pull up at the bottom of the list: the next page replaces it
        rv.scrollToPosition(9);
        // Waits until the list is at its bottom but can still scroll up, so the following drag on
        // the refresh layout counts as a pull-up load rather than a refresh.
        waitFor(() -> !rv.canScrollVertically(1) && rv.canScrollVertically(-1));
        drag(smart, 300, 50);
        List<View> rows = rows(rv, 2);
        assertTrue(texts(rows.get(0)).containsAll(Arrays.asList("一对一私密订单", "订单号:" + first.getOrderId(), "婚姻家庭")));
        assertTrue(texts(rows.get(1)).containsAll(Arrays.asList("拼团", "订单号:" + group.getOrderId())));
        rows.get(0).performClick();
        assertEquals("OneToOneServiceActivity " + first.getOrderId() + " " + first.getOrderRelationCustomerId(),
                started(home, "orderId", "orderRelationCustomerId"));
        rows.get(1).performClick();
        assertEquals("FightServiceActivity " + group.getOrderId() + " " + group.getOrderRelationCustomerId(),
                started(home, "orderId", "orderRelationCustomerId"));
        // pull down: back to the first page
        drag(smart, 50, 300);
        // Pulling down reloads the first page, which again holds ten items.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
    }

    @Test
    public void anOrdersNoticesAndCallRecords() {
        Store.Customer c = loggedIn();
        WXPayUnifiedorderBean.DataBean one = order(c, 103), group = order(c, 201);
        called(one.getOrderRelationCustomerId(), 300);
        FragentActivity home = homeOf(c);
        OneToOneServiceActivity screen = notices(home, OneToOneServiceActivity.class, one.getOrderId(), one.getOrderRelationCustomerId());
        assertEquals("‹ 一对一订单订单号：" + one.getOrderId(), header(screen, R.id.onetooneoder));
        assertEquals("‹ 拼团订单订单号：" + group.getOrderId(), header(notices(home, FightServiceActivity.class,
                group.getOrderId(), group.getOrderRelationCustomerId()), R.id.fightoder));
        List<View> rows = rows(screen.findViewById(R.id.onetoonesetvicerec), 2);
        row(rows, "聊天时长 300");
        row(rows, "一对一私密订单已创建，订单号" + one.getOrderId());
        // a case-agency order's screen lists the same way, and its call-back row does not throw
        JsonObject caseOrder = caseOrder(c, one.getOrderId());
        called(caseOrder.get("id").getAsInt(), 60);
        CaseServiceActivity cases = notices(home, CaseServiceActivity.class, caseOrder.get("orderId").getAsInt(), caseOrder.get("id").getAsInt());
        assertEquals("‹ 案件订单订单号：" + caseOrder.get("orderId"), header(cases, R.id.caseoder));
        rows = rows(cases.findViewById(R.id.casesetvicerec), 2);
        row(rows, "案件代理订单已创建，订单号" + caseOrder.get("orderId").getAsInt());
        // The test passes if tapping call-back on a case order's row does not throw.
        row(rows, CALL_BACK).findViewById(R.id.huibo).performClick();
    }

    @Test
    public void callBackWithNoMinutesLeftOpensTheCashierAtTheLawyersPrice() {
        Store.Customer c = loggedIn();
        WXPayUnifiedorderBean.DataBean unpaid = order(c, 107);
        called(unpaid.getOrderRelationCustomerId(), 120);
        OneToOneServiceActivity.lawyerServicePrice = 1; // left by an earlier call-back
        // The call-back path asks for these permissions; granting them lets the tap go straight to
        // its result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OneToOneServiceActivity screen = notices(homeOf(c), OneToOneServiceActivity.class, unpaid.getOrderId(), unpaid.getOrderRelationCustomerId());
        row(rows(screen.findViewById(R.id.onetoonesetvicerec), 2), CALL_BACK).findViewById(R.id.huibo).performClick();
        // Waits because the cashier is started only once the asynchronous check has answered.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("CashierDeskActivity 7 107 89.0 7", started(screen, CASHIER));
    }

    @Test
    public void callBackWithMinutesLeftCallsTheLawyerOnlyWhenOnline() {
        Store.Customer c = loggedIn();
        WXPayUnifiedorderBean.DataBean online = order(c, 110), offline = order(c, 112);
        for (WXPayUnifiedorderBean.DataBean o : Arrays.asList(online, offline)) {
            paid(o);
            called(o.getOrderRelationCustomerId(), 60);
        }
        List<Object> calls = new CopyOnWriteArrayList<>();
        lawyer(10, calls);
        FragentActivity home = homeOf(c);
        WorkerThread worker = ((App) home.getApplication()).getWorkerThread();
        waitFor(() -> { // once the customer is logged in to RTM too, the query answers
            worker.queryPeersOnlineStatus("10");
            return AttorneyFragment.rtmOnline;
        });
        OneToOneServiceActivity screen = notices(home, OneToOneServiceActivity.class, online.getOrderId(), online.getOrderRelationCustomerId());
        // Resetting the flag makes the outcome depend on the online query made by the tap itself,
        // not on the one answered above.
        AttorneyFragment.rtmOnline = false;
        PayTest.rtmSlow();
        row(rows(screen.findViewById(R.id.onetoonesetvicerec), 2), CALL_BACK).findViewById(R.id.huibo).performClick();
        waitFor(() -> calls.size() == 1);
        RemoteInvitation call = (RemoteInvitation) calls.get(0);
        // The channel joins the customer id and lawyer id with an underscore, and the content
        // joins order id and customer id with "|||".
        assertEquals(c.id + "_10", call.getChannelId());
        assertEquals(online.getOrderId() + "|||" + c.id, call.getContent());
        // lawyer 12 is not logged in to RTM
        AttorneyFragment.rtmOnline = false;
        OneToOneServiceActivity other = notices(home, OneToOneServiceActivity.class, offline.getOrderId(), offline.getOrderRelationCustomerId());
        row(rows(other.findViewById(R.id.onetoonesetvicerec), 2), CALL_BACK).findViewById(R.id.huibo).performClick();
        waitFor(() -> "该律师未登录，请稍后再播".equals(ShadowToast.getTextOfLatestToast()));
        // Still exactly one invitation: the offline lawyer was never invited.
        assertEquals(1, calls.size());
    }
}
