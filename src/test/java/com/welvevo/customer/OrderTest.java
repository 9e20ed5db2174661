/*
 * Tests the order list screen against the in-process backend. Orders are made through the same Api
 * and RetrofitManager the app uses, as blocking calls with the logged-in token, and are then
 * checked in the store's orders table under its lock. The list holds one inner RecyclerView per
 * order type inside an outer one. rows lays it out tall enough to read every row, and drag sends
 * touch sequences to the refresh layout to load the next page or reload the first.
 */
package com.welvevo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welvevo.customer.api.Api;
import com.welvevo.customer.app.App;
import com.welvevo.customer.bean.WXPayUnifiedorderBean;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.activity.OderActivity;
import com.welvevo.customer.view.activity.PinTuanShowActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class OrderTest extends AppTest {
    static Api api() {
        return RetrofitManager.getDefault().create(Api.class);
    }

    /** An unpaid order of the logged-in customer, made as the checkout's pay request makes it. */
    static WXPayUnifiedorderBean.DataBean order(int priceId) {
        // single() blocks until the one response arrives and fails if the call emits none or more
        // than one.
        return api().getWXPayUnifiedorder(SPUtil.getToken(), priceId, 1, 0, 1).toBlocking().single().getData();
    }

    static JsonObject row(int id) {
        synchronized (backend.store) {
            // A linear scan of the table; null when no row has that id.
            for (JsonObject o : backend.store.table("orders")) if (o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    /** The customer's latest order. */
    static JsonObject newest(int customerId) {
        JsonObject last = null;
        synchronized (backend.store) {
            // Keeps overwriting, so the result is the last matching row in the table's order, or
            // null if the customer has none.
            for (JsonObject o : backend.store.table("orders")) if (o.get("customerId").getAsInt() == customerId) last = o;
        }
        return last;
    }

    static OderActivity orders() {
        OderActivity a = Robolectric.buildActivity(OderActivity.class).setup().get();
        // The list is ready once any row shows its order number label.
        waitFor(() -> texts(a).toString().contains("订单单号"));
        return a;
    }

    @Test
    @Config(qualifiers = "h1000dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured with real fonts, as on a phone
    public void listShowsEachOrderOnceByTypeAndPages() {
        loggedIn();
        // Orders are made in this order: a group order (201), one (101), then its case order, then
        // 102 to 111. The first page holds ten one-on-one rows and not one, so the ten later
        // orders fill it and the three earlier ones, one of each type, are left for page 2.
        int group = order(201).getOrderId(), one = order(101).getOrderId();
        api().getCaseshow(SPUtil.getToken(), one, "1", "案件代理", 500.0, 400.0).toBlocking().single();
        for (int p = 102; p <= 110; p++) order(p);
        int newest = order(111).getOrderId();
        OderActivity a = orders();
        List<String> t = rows(a);
        assertEquals(10, Collections.frequency(t, "一对一私密订单"));
        assertFalse(t.contains("订单单号：" + one));
        // pull up once the list is scrolled to its end: page 2 has one order of each type
        ViewGroup smart = a.findViewById(R.id.smart1);
        View list = smart.getChildAt(smart.getChildCount() - 1); // what the refresh layout scrolls
        // Drags up, at most 30 times, until the list cannot scroll further down; the extra drag
        // after that is the pull that loads page 2.
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) drag(smart, -300);
        drag(smart, -300);
        waitFor(() -> rows(a).contains("订单单号：" + group));
        t = rows(a);
        for (String type : new String[]{"拼团", "一对一私密订单", "案件订单"}) assertEquals(1, Collections.frequency(t, type));
        ArrayList<View> states = new ArrayList<>(); // each type's shown online state, whole
        // Collects every view showing either online state on the whole screen.
        for (String s : new String[]{"在线", "离线"}) a.getWindow().getDecorView().findViewsWithText(states, s, View.FIND_VIEWS_WITH_TEXT);
        Set<Integer> ids = new HashSet<>();
        for (View v : states) {
            assertTrue(fullWidth((TextView) v));
            ids.add(v.getId());
        }
        // All three type layouts show a state, and each passes fullWidth.
        assertTrue(ids.containsAll(Arrays.asList(R.id.dingdanzaixian1, R.id.dingdanzaixian2, R.id.dingdanzaixian3)));
        // pull down at its top: back to page 1
        for (int i = 0; i < 30 && list.canScrollVertically(-1); i++) drag(smart, 300);
        drag(smart, 300);
        waitFor(() -> rows(a).contains("订单单号：" + newest));
    }

    @Test
    public void cancelReloadsTheListWithTheOrderCancelled() {
        loggedIn();
        int id = order(201).getOrderRelationCustomerId();
        OderActivity a = orders();
        // Clicks the first butongyi1 view found, which is on the only order's row.
        a.findViewById(R.id.butongyi1).performClick();
        waitFor(() -> texts(a).contains("订单取消"));
        // The row is looked up by the id the pay call returned as getOrderRelationCustomerId.
        assertEquals(13, row(id).get("status").getAsInt());
    }

    @Test
    public void payFromTheListOpensTheCheckoutAndLeavingReturns() {
        ((App) RuntimeEnvironment.getApplication()).initWorkerThread(); // as the home screen does
        loggedIn();
        order(101);
        OderActivity a = orders();
        a.findViewById(R.id.tongyi2).performClick();
        // Opens the checkout with the intent the list started, so its extras come from the row.
        PinTuanShowActivity pay = Robolectric.buildActivity(PinTuanShowActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("￥99.0", ((TextView) pay.findViewById(R.id.pintuanprice)).getText().toString());
        assertEquals(101, PinTuanShowActivity.id);
        pay.findViewById(R.id.pshoufan).performClick();
        // fanding is the button in the dialog the back click opened; pressing it leaves the
        // checkout.
        ShadowDialog.getLatestDialog().findViewById(R.id.fanding).performClick();
        assertTrue(pay.isFinishing());
        assertEquals(OderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    /** A row bound again, or reused for any other order of its list, shows that order as its own row does. */
    @Test
    @SuppressWarnings("unchecked")
    public void reusedRowsShowTheirOrder() {
        int me = loggedIn().id, one = order(101).getOrderId();
        order(201);
        api().getCaseshow(SPUtil.getToken(), one, "1", "案件代理", 500.0, 400.0).toBlocking().single();
        synchronized (backend.store) { // these are paid; an unpaid order of each type follows
            for (JsonObject o : backend.store.table("orders")) if (o.get("customerId").getAsInt() == me) o.addProperty("status", 2);
        }
        order(101);
        order(201);
        api().getCaseshow(SPUtil.getToken(), one, "1", "案件代理", 500.0, 400.0).toBlocking().single();
        OderActivity a = orders();
        for (int id : new int[]{R.id.rec1, R.id.rec2, R.id.rec3}) {
            RecyclerView rv = a.findViewById(id);
            RecyclerView.Adapter<RecyclerView.ViewHolder> ad = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
            // One extra holder per list is bound in turn to every position and then to a shown
            // row's position. The texts and the height must then match that row's own view, so
            // nothing left from the earlier binding shows through.
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, 0);
            for (int p = 0; p < ad.getItemCount(); p++)
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View own = rv.getChildAt(i);
                    ad.bindViewHolder(h, p);
                    ad.bindViewHolder(h, rv.getChildAdapterPosition(own));
                    assertEquals(texts(own), texts(h.itemView));
                    assertEquals(own.getLayoutParams().height, h.itemView.getLayoutParams().height);
                }
        }
        RecyclerView outer = a.findViewById(R.id.oderrec); // its first row bound again, after the last row's type was asked
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) outer.getAdapter()).bindViewHolder(outer.findViewHolderForAdapterPosition(0), 0);
    }

    /** The texts of all the list's rows, laid out as on a screen tall enough for them. */
    static List<String> rows(OderActivity a) {
        RecyclerView rv = a.findViewById(R.id.oderrec);
        int w = rv.getWidth(), h = rv.getHeight();
        // A height of 20000 px lets every row be laid out at once. The old size is restored
        // afterwards, so later drags scroll as before.
        layout(rv, w, 20000);
        List<String> t = texts(rv);
        layout(rv, w, h);
        return t;
    }

    static void layout(View v, int w, int h) {
        // Both sizes are EXACTLY, so the view takes w by h whatever its layout params ask for.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
    }

    static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        // Down, then a move halfway and a move to the full offset 10 ms apart, then up. A negative
        // dy moves the finger up, which pulls for the next page.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a fling settles
    }
}
