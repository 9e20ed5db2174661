/*
 * Drives the coupon, invitation and help-for-free screens against the test backend. Rows are
 * written straight into backend.store, always while holding its monitor, and then the screens are
 * opened the way a user reaches them. Each step clicks a view, takes the intent the activity
 * started from its shadow, checks the target class and builds the next activity from that intent.
 * Shares are checked through ShadowWX, which replaces WXAPIFactory and records every request.
 * ShadowWX's static list is cleared before each test, so the first recorded request belongs to the
 * current test. The tall screen qualifier lets whole lists lay out, so every row position has a
 * view holder.
 */
package com.welvevo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvevo.customer.api.BaseUrl;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.activity.ExamineActivity;
import com.welvevo.customer.view.activity.FragentActivity;
import com.welvevo.customer.view.activity.InviterActivity;
import com.welvevo.customer.view.activity.KanjiaListActivity;
import com.welvevo.customer.view.activity.LogRegFrActivity;
import com.welvevo.customer.view.activity.MyMianAvtivity;
import com.welvevo.customer.view.activity.RuleAvtivity;
import com.welvevo.customer.view.activity.YouHuiActivity;
import com.welvevo.customer.view.activity.ZhuliMiandanActivity;
import com.welvevo.customer.view.fragment.look.AchieveFr;
import com.welvevo.customer.view.fragment.AttorneyFragment;
import com.welvevo.customer.view.fragment.look.InviteFr;
import com.welvevo.customer.view.fragment.youhui.JinXingFr;
import com.welvevo.customer.view.fragment.look.LoseFr;
import com.welvevo.customer.view.fragment.MyFragment;
import com.welvevo.customer.view.fragment.youhui.ShiXiaoFr;
import com.welvevo.customer.view.fragment.youhui.YiYongFr;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import backend.Store;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;

/** Coupons, invitations and help-for-free (issue 12). WeChat shares are caught by ShadowWX; no WeChat answers them. */
@Config(qualifiers = "w360dp-h1600dp", shadows = CouponTest.ShadowWX.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
public class CouponTest extends AppTest {
    /**
     * One hour in milliseconds; deadlines and day offsets are built from it.
     */
    private static final long HOUR = 3600000L;

    /** WeChat as the share sees it: every request is kept and, as with no WeChat installed, not sent. */
    @Implements(WXAPIFactory.class)
    public static class ShadowWX {
        /**
         * Static, so it outlives each test; allowAndForget clears it before every test.
         */
        static final List<SendMessageToWX.Req> shared = new ArrayList<>();

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            // Every IWXAPI the app creates is this proxy, so sendReq never reaches a real WeChat
            // client.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
                if (m.getName().equals("sendReq")) shared.add((SendMessageToWX.Req) a[0]);
                // A proxy may not return null for a primitive result, so boolean calls get false
                // (the send reports failure) and int calls get 0.
                return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
            });
        }
    }

    @Before
    public void allowAndForget() {
        // The permissions are granted up front so the screens under test find them already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing the list makes sharedLink's first entry the current test's share.
        ShadowWX.shared.clear();
    }

    @Test
    public void myCouponsInThreeTabsByDatesAndUse() {
        Store.Customer c = loggedIn();
        // The coupon helper takes a coupon id, a lawyer id (0 for any lawyer), a used flag and
        // start and end dates as day offsets from now. These five rows should split into one
        // in-effect coupon, two used ones and two expired unused ones.
        coupon(c, 1, 0, false, -1, 30);  // in effect
        coupon(c, 2, 3, true, -1, 30);   // used, for lawyer 3 only
        coupon(c, 3, 0, true, -40, -10); // used before it ran out: still "used"
        coupon(c, 4, 2, false, -40, -1); // ran out unused, for lawyer 2 only
        coupon(c, 1, 0, false, -40, -1); // ran out unused
        // my02 on the home screen opens the coupon screen; JinXingFr is its first tab.
        YouHuiActivity a = open(home(c), R.id.my02, YouHuiActivity.class);
        waitFor(() -> texts(page(a, JinXingFr.class)).contains("八折优惠券"));
        // Only the in-effect coupon is listed; used and expired coupons belong to the other tabs.
        assertEquals(1, list(page(a, JinXingFr.class)).getAdapter().getItemCount());

        ViewPager pager = a.findViewById(R.id.viewpager);
        // Seven moves of a tenth of the width pull the page 70% to the left, past halfway, so the
        // pager settles on the second tab. Idling the main looper 20 ms per move spaces the drag
        // events in time.
        pager.beginFakeDrag(); // a swipe to the left
        for (int i = 0; i < 7; i++) {
            pager.fakeDragBy(-pager.getWidth() / 10f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        pager.endFakeDrag();
        RadioButton bu2 = a.findViewById(R.id.bu2);
        // The radio group follows the page change, and the checked button takes the selected text
        // colour.
        assertTrue(bu2.isChecked());
        assertEquals(Color.parseColor("#0069B4"), bu2.getCurrentTextColor());
        waitFor(() -> texts(page(a, YiYongFr.class)).contains("本劵限定只能咨询王志强律师使用"));
        List<String> used = texts(page(a, YiYongFr.class));
        // Both used coupons are listed, including the one whose dates have ended, plus a 10元
        // amount.
        assertTrue(used.toString(), used.contains("满50减10元券") && used.contains("通用立减5元券") && used.contains("10元"));
        restrictionLineComesBack(list(page(a, YiYongFr.class)), R.id.lvshimingchneg2);

        // A click on the third button moves the pager directly, without a swipe.
        a.findViewById(R.id.bu3).performClick();
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> texts(page(a, ShiXiaoFr.class)).contains("视频直连免单券"));
        List<String> expired = texts(page(a, ShiXiaoFr.class));
        assertTrue(expired.toString(), expired.contains("八折优惠券") && expired.contains("本劵限定只能咨询李静怡律师使用"));
        // Both coupons that ran out unused are listed, one of them restricted to a lawyer.
        assertEquals(2, list(page(a, ShiXiaoFr.class)).getAdapter().getItemCount());
        restrictionLineComesBack(list(page(a, ShiXiaoFr.class)), R.id.lvshimingchneg1);
    }

    @Test
    public void inviteFriendsRankingAndShareMyCode() {
        Store.Customer c = loggedIn();
        // Two achieved invitations (status 2) should put the customer into the ranking with two
        // invites and two free coupons.
        invitation(c, 2, 0);
        invitation(c, 2, 0);
        InviterActivity a = open(home(c), R.id.my0111, InviterActivity.class);
        // The ranking shows the masked phone followed by a comma; the next two texts in view order
        // hold the counts.
        waitFor(() -> texts(a).contains(mask(c) + ","));
        List<String> rank = texts(a);
        int row = rank.indexOf(mask(c) + ",");
        assertEquals("邀请了2位好友", rank.get(row + 1));
        assertEquals("，获得2张免单劵", rank.get(row + 2));

        // The invite button shares the customer's own invite code as both _p and _o, with _id
        // naming the screen the link opens.
        a.findViewById(R.id.inviterbutton).performClick();
        Uri link = Uri.parse(sharedLink());
        String code = codeOf(c);
        assertEquals(code, link.getQueryParameter("_p"));
        assertEquals(code, link.getQueryParameter("_o"));
        assertEquals("InviterActivity", link.getQueryParameter("_id"));
    }

    @Test
    public void invitationRecordsByStatus() {
        Store.Customer c = loggedIn();
        // One friend per tab: invited today with status 0, achieved with status 2, and status 0
        // from 31 days ago, which the lost tab should show.
        Store.Customer invited = invitation(c, 0, 0), achieved = invitation(c, 2, 0), lost = invitation(c, 0, 31);
        InviterActivity inviter = open(home(c), R.id.my0111, InviterActivity.class);
        // The records screen is reached from the invite screen's chakanyaoqing view, not from
        // home.
        ExamineActivity a = open(inviter, R.id.chakanyaoqing, ExamineActivity.class);
        waitFor(() -> texts(page(a, InviteFr.class)).contains(mask(invited)));
        assertEquals(1, list(page(a, InviteFr.class)).getAdapter().getItemCount());
        a.findViewById(R.id.bu02).performClick();
        waitFor(() -> texts(page(a, AchieveFr.class)).contains(mask(achieved)));
        // Each tab lists only its own status, so one row per tab.
        assertEquals(1, list(page(a, AchieveFr.class)).getAdapter().getItemCount());
        a.findViewById(R.id.bu03).performClick();
        waitFor(() -> texts(page(a, LoseFr.class)).contains(mask(lost)));
        assertEquals(1, list(page(a, LoseFr.class)).getAdapter().getItemCount());
    }

    @Test
    public void freeSheetLawyerListRulesMyHelpsAndStart() {
        // Without a token the free-sheet list still loads, but its start buttons must send the
        // user to login.
        SPUtil.removeToken();
        KanjiaListActivity a = Robolectric.buildActivity(KanjiaListActivity.class).setup().get();
        waitFor(() -> texts(a).contains("赵磊"));
        List<String> rows = texts(a);
        // Skills show as "擅长:" followed by each skill after a '|'.
        assertTrue(rows.toString(), rows.contains("张明远") && rows.contains("刘芳") && rows.contains("擅长:|交通事故|其他法律咨询"));
        assertTrue(texts(open(a, R.id.guize, RuleAvtivity.class)).toString().contains("邀请页面所示人数的好友为您助力"));
        open(a, R.id.mymiandan, MyMianAvtivity.class);

        // Position 2 is the row for lawyer 7. The same row view is clicked before and after login,
        // so the click handler checks the login state at click time.
        View zhao = row(list(a), 2);
        startFrom(zhao, R.id.kanzhilian1, a, LogRegFrActivity.class); // logged out: log in first
        loggedIn();
        Intent in = startFrom(zhao, R.id.kanzhilian1, a, ZhuliMiandanActivity.class);
        // The extras carry lawyer 7, price 89 and service 107 into the campaign page; the next
        // test reuses this intent.
        assertEquals(7, in.getIntExtra("lawyerId", 0));
        assertEquals(89, in.getIntExtra("servicePrice", 0));
        assertEquals(107, in.getIntExtra("lawyerServiceId", 0));
    }

    @Test
    public void helpCampaignHelpersTimeLeftAndShare() {
        Store.Customer c = loggedIn(), friend = customer();
        // A null portrait checks that the helpers list shows a friend who has no image.
        friend.headPortraitUrl = null; // a friend with no portrait
        KanjiaListActivity list = open(home(c), R.id.my011, KanjiaListActivity.class);
        waitFor(() -> list(list).getChildCount() == 3);
        // One start intent is used for both page openings, so the second opening has to find the
        // campaign the first one created.
        Intent start = startFrom(row(list(list), 2), R.id.kanzhilian1, list, ZhuliMiandanActivity.class);
        ZhuliMiandanActivity first = Robolectric.buildActivity(ZhuliMiandanActivity.class, start).setup().get();
        // A new campaign needs two helpers.
        waitFor(() -> texts(first).contains("在邀请2位好友助力即可免费直连律师"));
        // Opening the page created the campaign in the backend for lawyer 7.
        JsonObject help = helpOf(c);
        assertEquals(7, help.get("lawyerId").getAsInt());

        // A help row is added directly, then the page is rebuilt to read it.
        helped(help, friend); // a friend helps; the page opened again shows it
        ZhuliMiandanActivity z = Robolectric.buildActivity(ZhuliMiandanActivity.class, start).setup().get();
        waitFor(() -> texts(z).contains("在邀请1位好友助力即可免费直连律师") && texts(z).contains(friend.name));
        // The id matches, so reopening the page did not start a second campaign.
        assertEquals(help.get("id"), helpOf(c).get("id")); // the same campaign, not a new one
        List<String> seen = texts(z);
        assertTrue(seen.toString(), seen.contains("赵磊") && seen.contains("89.0") && seen.contains("在线"));
        // The campaign window is 48 hours and a little time has passed, so the hours show 47 and
        // the minutes 59.
        assertEquals("47时", text(z, R.id.zlshi)); // 48 hours to help, a moment gone
        assertEquals("59分", text(z, R.id.zlfen));
        // One second of main-looper time has to lower the shown time by exactly one second, so the
        // countdown ticks on the looper.
        long left = secondsShown(z, R.id.zlshi, R.id.zlfen, R.id.zlmiao);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left - 1, secondsShown(z, R.id.zlshi, R.id.zlfen, R.id.zlmiao));

        // The invite button opens a dialog whose yqzhuli button does the share.
        z.findViewById(R.id.zlyaoqing).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.yqzhuli).performClick();
        Uri link = Uri.parse(sharedLink());
        // The link carries the campaign's code as _p and its id as _o, the form LawyerTest's link
        // helper opens as a help link.
        assertEquals(help.get("code").getAsString(), link.getQueryParameter("_p"));
        assertEquals(help.get("id").getAsString(), link.getQueryParameter("_o"));
        assertEquals("ZhuliMiandanActivity", link.getQueryParameter("_id"));
    }

    @Test
    public void helpCompleteCallsTheLawyerFree() {
        Store.Customer c = loggedIn();
        String uid = SPUtil.getUid();
        home(c);
        // A 2-person campaign with 40 hours left gets two helpers below, so it is complete before
        // the page opens.
        JsonObject help = help(c, 7, 2, 40 * HOUR);
        helped(help, customer());
        helped(help, customer());
        AtomicReference<RemoteInvitation> call = new AtomicReference<>();
        // A second RTM client acts as lawyer 7; its call listener keeps the first invitation it
        // receives.
        RtmClient lawyer = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", (m, peer) -> { });
        lawyer.getRtmCallManager().setEventListener((RtmCallEventListener) Proxy.newProxyInstance(
                RtmCallEventListener.class.getClassLoader(), new Class<?>[]{RtmCallEventListener.class}, (p, m, a) -> {
                    if (m.getName().equals("onRemoteInvitationReceived")) call.set((RemoteInvitation) a[0]);
                    return null;
                }));
        lawyer.login(null, "7", null);
        // The customer's RTM uid is polled until it is reported online, so the call below has
        // someone to come from.
        AtomicBoolean meOnline = new AtomicBoolean(); // the home screen logs the customer in to RTM
        waitFor(() -> {
            lawyer.queryPeersOnlineStatus(Collections.singleton(uid), new ResultCallback<Map<String, Boolean>>() {
                public void onSuccess(Map<String, Boolean> online) {
                    meOnline.set(online.get(uid));
                }

                public void onFailure(ErrorInfo e) {
                }
            });
            return meOnline.get();
        });

        Intent start = new Intent(RuntimeEnvironment.getApplication(), ZhuliMiandanActivity.class)
                .putExtra("lawyerId", 7).putExtra("id", 3).putExtra("servicePrice", 89).putExtra("lawyerServiceId", 107);
        // The lawyer's specialties are emptied while the page loads, then restored, so the page is
        // checked with a lawyer who has none.
        backend.store.lawyer(7).addProperty("professionalCategoryId", ""); // no specialties
        ZhuliMiandanActivity z = Robolectric.buildActivity(ZhuliMiandanActivity.class, start).setup().get();
        waitFor(() -> texts(z).contains("可免费直连律师"));
        backend.store.lawyer(7).addProperty("professionalCategoryId", "7,10");
        // A complete campaign hides both the invite button and the helpers list.
        assertEquals(View.GONE, z.findViewById(R.id.zlyaoqing).getVisibility());
        assertEquals(View.GONE, z.findViewById(R.id.zlrec).getVisibility());

        PayTest.rtmSlow();
        z.findViewById(R.id.zlzhilian).performClick();
        offline(); // the coupon is checked, then the order request fails
        LoginTest.toast("下单失败");
        // With BaseUrl.NETURL set back to the backend, the second tap's order request reaches it.
        BaseUrl.NETURL = backend.url();
        z.findViewById(R.id.zlzhilian).performClick();
        waitFor(() -> call.get() != null);
        JsonObject order = null;
        // The order is read under the store's monitor; the last order for this customer wins.
        synchronized (backend.store) {
            for (JsonObject o : backend.store.table("orders")) if (o.get("customerId").getAsInt() == c.id) order = o;
        }
        assertEquals(7, order.get("lawyerId").getAsInt());
        // The coupon makes the order free: 0 after discount.
        assertEquals(0, order.get("afterDiscountPrice").getAsDouble(), 0);
        assertEquals(uid, call.get().getCallerId());
        // Channel and content follow VideoChatUtil's shapes: customerId_lawyerId, and
        // orderId|||customerId, the form CoreTest splits.
        assertEquals(c.id + "_7", call.get().getChannelId());
        assertEquals(order.get("orderId").getAsInt() + "|||" + c.id, call.get().getContent());
        assertEquals("下单成功，正在连线律师", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myHelpListCountsDownAndSharesFromARow() {
        Store.Customer c = loggedIn();
        // The three campaigns are running (2 hours left, 3 people), expired (deadline an hour ago)
        // and complete (2 people, two helpers).
        JsonObject running = help(c, 1, 3, 2 * HOUR);
        help(c, 4, 3, -HOUR); // ran out
        JsonObject done = help(c, 7, 2, HOUR);
        helped(done, customer());
        helped(done, customer());
        MyMianAvtivity a = Robolectric.buildActivity(MyMianAvtivity.class).setup().get();
        waitFor(() -> list(a).getChildCount() == 3);
        // The test expects the last-created campaign at the top, then the expired one, then the
        // running one.
        View complete = row(list(a), 0), over = row(list(a), 1), on = row(list(a), 2);
        assertEquals("一对一直连律师", text(complete, R.id.cha));
        // The expired campaign still shows the 3 missing helpers, with the share label.
        assertEquals("还差3人 微信分享", text(over, R.id.cha));
        assertEquals("00时", text(over, R.id.myshi));
        assertEquals("00秒", text(over, R.id.mymiao));
        // 2 hours minus a moment shows as 1 hour; the expired row shows zeros.
        assertEquals("1时", text(on, R.id.myshi));
        long left = secondsShown(on, R.id.myshi, R.id.myfen, R.id.mymiao);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left - 1, secondsShown(on, R.id.myshi, R.id.myfen, R.id.mymiao));
        // An expired countdown stays at 0 instead of going negative.
        assertEquals(0, secondsShown(over, R.id.myshi, R.id.myfen, R.id.mymiao));

        // Tapping the running row's cha view shares that campaign's code and id.
        on.findViewById(R.id.cha).performClick();
        Uri link = Uri.parse(sharedLink());
        assertEquals(running.get("code").getAsString(), link.getQueryParameter("_p"));
        assertEquals(running.get("id").getAsString(), link.getQueryParameter("_o"));
        // Sharing from a row reuses the campaign, so the count stays at three.
        assertEquals(3, helpsOf(c)); // the running campaign was shared, no new one was made
        // the holder whose countdown stopped at 0, reused for the running campaign, counts down
        RecyclerView.ViewHolder h = list(a).getChildViewHolder(over);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list(a).getAdapter()).bindViewHolder(h, 2);
        left = secondsShown(over, R.id.myshi, R.id.myfen, R.id.mymiao);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left - 1, secondsShown(over, R.id.myshi, R.id.myfen, R.id.mymiao));
    }

    // --- the app's screens ---

    /** The home screen after login, once its tabs know the customer. */
    private static FragentActivity home(Store.Customer c) {
        FragentActivity home = Robolectric.buildActivity(FragentActivity.class).setup().get();
        // Both tabs keep the customer id in static fields; waiting for both means each tab has
        // loaded the profile before the test goes on.
        waitFor(() -> AttorneyFragment.yongid == c.id && MyFragment.id == c.id);
        return home;
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> next) {
        // The search starts from the decor view, so any view in the window can be clicked.
        return open(from.getWindow().getDecorView(), id, from, next);
    }

    private static <T extends Activity> T open(View in, int id, Activity from, Class<T> next) {
        // Builds the next activity from the exact intent the click produced, so its extras reach
        // it.
        return Robolectric.buildActivity(next, startFrom(in, id, from, next)).setup().get();
    }

    private static Intent startFrom(View in, int id, Activity from, Class<?> next) {
        in.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each click is checked against its own
        // start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View page(FragmentActivity a, Class<? extends Fragment> kind) {
        // Returns the view of the first fragment of that class that has one; a tab not yet created
        // fails the test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (kind.isInstance(f) && f.getView() != null) return f.getView();
        throw new AssertionError(kind.getSimpleName() + " not shown");
    }

    private static RecyclerView list(Activity a) {
        return list(a.getWindow().getDecorView());
    }

    /**
     * A depth-first search. A nested RecyclerView is returned only once it has an adapter, but the
     * view passed in is returned as soon as it is a RecyclerView.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null && r.getAdapter() != null) return r;
            }
        return null;
    }

    private static View row(RecyclerView rv, int position) {
        // The position must already be laid out; otherwise there is no holder and the call fails.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A row without a restriction line, bound again to a coupon limited to a lawyer, shows the line. */
    @SuppressWarnings("unchecked")
    private static void restrictionLineComesBack(RecyclerView rv, int line) {
        // Position 0 must be a coupon with no lawyer restriction and position 1 one with a
        // restriction, so the hidden line has to be shown again when the holder is rebound.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, h.itemView.findViewById(line).getVisibility());
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter()).bindViewHolder(h, 1);
        assertEquals(View.VISIBLE, h.itemView.findViewById(line).getVisibility());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The time left the countdown shows, in seconds; each part keeps its unit 时, 分 or 秒. */
    private static long secondsShown(Object in, int h, int m, int s) {
        // The parts are read as hours, minutes and seconds and folded base 60. For example "47时",
        // "59分", "58秒" gives (47×60+59)×60+58 = 172798.
        long t = 0;
        int[] ids = {h, m, s};
        for (int i = 0; i < 3; i++) {
            String shown = in instanceof Activity ? text((Activity) in, ids[i]) : text((View) in, ids[i]);
            // Each text must end in its own unit character, matched by position in "时分秒".
            assertTrue(shown, shown.endsWith("时分秒".substring(i, i + 1)));
            t = t * 60 + Long.parseLong(shown.substring(0, shown.length() - 1));
        }
        return t;
    }

    private static String sharedLink() {
        // Waits for the share. Index 0 is this test's first share, because the list is cleared
        // before each test.
        waitFor(() -> !ShadowWX.shared.isEmpty());
        SendMessageToWX.Req req = ShadowWX.shared.get(0);
        // The share must go to a chat session, not the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        return ((WXWebpageObject) req.message.mediaObject).webpageUrl;
    }

    // --- the backend's state ---

    private static String day(int days) {
        // A local time `days` days from now in the backend's text format; day(-1) is 24 hours ago.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 24 * HOUR));
    }

    private static void coupon(Store.Customer c, int couponId, int lawyerId, boolean used, int from, int to) {
        JsonObject k = new JsonObject();
        synchronized (backend.store) {
            // Ids come from the store's counter while its monitor is held, so rows never share an
            // id.
            k.addProperty("id", backend.store.nextId());
            k.addProperty("customerId", c.id);
            k.addProperty("couponId", couponId);
            k.addProperty("lawyerId", lawyerId);
            k.addProperty("used", used);
            k.addProperty("startTime", day(from));
            k.addProperty("endTime", day(to));
            backend.store.table("coupons").add(k);
        }
    }

    /** A new customer who registered with the inviter's code daysAgo, with that status (0 invited, 2 achieved). */
    private static Store.Customer invitation(Store.Customer inviter, int status, int daysAgo) {
        synchronized (backend.store) {
            Store.Customer friend = customer();
            JsonObject x = new JsonObject();
            x.addProperty("inviterId", inviter.id);
            x.addProperty("newCustomerId", friend.id);
            x.addProperty("status", status);
            // The invitation's age is stored both as text and as milliseconds, so either form of
            // reading sees the same age.
            x.addProperty("createTime", day(-daysAgo));
            x.addProperty("createMs", System.currentTimeMillis() - daysAgo * 24 * HOUR);
            backend.store.table("invitations").add(x);
            return friend;
        }
    }

    /** Another customer, not the one logged in. */
    private static Store.Customer customer() {
        synchronized (backend.store) {
            // The phone number is 137 plus the next id padded to eight digits; id 42 gives
            // "13700000042", an eleven-digit number that isMobilePhone accepts. The password is
            // 123456.
            return backend.store.addCustomer("137" + String.format("%08d", backend.store.nextId()), "123456");
        }
    }

    private static String mask(Store.Customer c) {
        // Keeps the first three and last four digits: "13700000042" becomes "137****0042".
        return c.phoneNumber.substring(0, 3) + "****" + c.phoneNumber.substring(7);
    }

    private static String codeOf(Store.Customer c) {
        synchronized (backend.store) {
            // Returns the first invite code stored for the customer and fails the test if there is
            // none.
            for (JsonObject x : backend.store.table("inviteCodes")) if (x.get("customerId").getAsInt() == c.id) return x.get("code").getAsString();
        }
        throw new AssertionError("no invite code");
    }

    private static JsonObject help(Store.Customer c, int lawyerId, int people, long left) {
        JsonObject x = new JsonObject();
        synchronized (backend.store) {
            x.addProperty("id", backend.store.nextId());
            x.addProperty("customerId", c.id);
            x.addProperty("lawyerId", lawyerId);
            x.addProperty("people", people);
            // The deadline is absolute, now plus `left`; a negative `left` makes an expired
            // campaign.
            x.addProperty("deadline", System.currentTimeMillis() + left);
            // The share code is "H" plus the id, for example "H15", so each campaign's code is
            // unique.
            x.addProperty("code", "H" + x.get("id").getAsInt());
            x.addProperty("granted", false);
            backend.store.table("helps").add(x);
        }
        return x;
    }

    private static void helped(JsonObject help, Store.Customer friend) {
        JsonObject d = new JsonObject();
        synchronized (backend.store) {
            // The detail row points to the campaign by its id; each row counts as one helper.
            d.add("helpId", help.get("id"));
            d.addProperty("customerId", friend.id);
            d.addProperty("createTime", Store.now());
            backend.store.table("helpDetails").add(d);
        }
    }

    private static JsonObject helpOf(Store.Customer c) {
        synchronized (backend.store) {
            // Returns the customer's first campaign in table order, which is the one the page made
            // when there is only one.
            for (JsonObject x : backend.store.table("helps")) if (x.get("customerId").getAsInt() == c.id) return x;
        }
        throw new AssertionError("no campaign");
    }

    /**
     * Counts every campaign of the customer, so a share that made a new one would show up.
     */
    private static int helpsOf(Store.Customer c) {
        int n = 0;
        synchronized (backend.store) {
            for (JsonObject x : backend.store.table("helps")) if (x.get("customerId").getAsInt() == c.id) n++;
        }
        return n;
    }
}
