/*
 * Drives the lawyers tab, category and search lists, lawyer detail and firm pages, favourites, the
 * recommended coupon and the app's share links against the test backend. Small static helpers
 * build screens from the intents their parents started, wait until a list has exactly n laid-out
 * rows, and read or change backend.store under its monitor. Api calls made through toBlocking set
 * up campaigns and codes directly, without any screen. Several tests rebind a view holder to
 * another row to check that it keeps no state from the previous row. The tall screen lets every
 * row of a list have a view.
 */
package com.welvevo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welvevo.customer.api.Api;
import com.welvevo.customer.pop.ProfessionDia;
import com.welvevo.customer.pop.ProfessionDiaptjianqieban;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.view.activity.FragentActivity;
import com.welvevo.customer.view.activity.GnegDuoActivity;
import com.welvevo.customer.view.activity.KanjiaListActivity;
import com.welvevo.customer.view.activity.LogRegFrActivity;
import com.welvevo.customer.view.activity.LvShiXiangActivity;
import com.welvevo.customer.view.activity.LvSuoActivity;
import com.welvevo.customer.view.activity.MainActivity;
import com.welvevo.customer.view.activity.MyMianAvtivity;
import com.welvevo.customer.view.activity.ShowChangActivity;
import com.welvevo.customer.view.fragment.AttorneyFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import backend.Store;

/** Issue 9: the lawyers tab, lawyer lists, detail, firm, favourites, coupon and links. A tall screen lays out whole lists. */
@Config(qualifiers = "h3000dp")
public class LawyerTest extends AppTest {
    /**
     * MainActivity.id is static and set when a link is handled, so it is cleared after each test
     * to keep one test's link from reaching the next.
     */
    @After
    public void forgetLink() {
        MainActivity.id = null;
    }

    static Api api() {
        // Retrofit builds this interface from the app's RetrofitManager setup; tests call it with
        // toBlocking to act on the backend as a customer.
        return RetrofitManager.getDefault().create(Api.class);
    }

    static FragentActivity home() {
        return Robolectric.buildActivity(FragentActivity.class).setup().get();
    }

    /** The activity that the given one started last, built from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the started intent, so the same start cannot be consumed twice.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The rows of a list once a reply has filled it with n rows. */
    static List<View> rows(RecyclerView rv, int n) {
        // Both the adapter count and the child count must reach n, because a reply can fill the
        // adapter before the rows are laid out.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && rv.getChildCount() == n);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(rv.findViewHolderForAdapterPosition(i).itemView);
        return out;
    }

    static View row(List<View> rows, String name) {
        // Returns the first row with any text equal to the name.
        for (View r : rows) if (texts(r).contains(name)) return r;
        throw new AssertionError("no row " + name);
    }

    static List<String> names(List<View> rows) {
        // Takes a row's first text in view order as its name, so the name has to be the first text
        // view.
        return rows.stream().map(r -> texts(r).get(0)).collect(Collectors.toList());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean collected(Store.Customer c, int lawyerId) {
        synchronized (backend.store) {
            return backend.store.collected(c.id, lawyerId);
        }
    }

    static void collect(Store.Customer c, Integer... lawyerIds) {
        synchronized (backend.store) {
            // Adds the lawyers to the customer's stored favourites without going through a screen.
            backend.store.collectionsOf(c.id).addAll(Arrays.asList(lawyerIds));
        }
    }

    /** Opens the app by a shared link, as its splash screen takes it up. */
    static void link(String query, Class<? extends Activity> to) {
        // The share URL's host does not matter here; only the query carries _id, _p and _o.
        MainActivity splash = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://share.example/?" + query))).setup().get();
        // peekNextStartedActivity leaves the intent in place, so `next` can still take it and
        // check the target.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, to);
    }

    static long rowsOf(String table, String key, int value) {
        synchronized (backend.store) {
            // Counts the rows of a table whose integer `key` equals `value`.
            return backend.store.table(table).stream().filter(o -> o.get(key).getAsInt() == value).count();
        }
    }

    /** The home screen of a logged-in customer, once its profile (the id the lists act for) has loaded. */
    static FragentActivity homeOf(Store.Customer c) {
        FragentActivity home = home();
        // The lawyers tab keeps the customer id in a static field; until it matches, the list may
        // act for no one.
        waitFor(() -> AttorneyFragment.yongid == c.id);
        return home;
    }

    static GnegDuoActivity category(FragentActivity home, int button) {
        home.findViewById(button).performClick();
        return next(home, GnegDuoActivity.class);
    }

    /**
     * The extras the cashier screen is opened with, in the order `started` prints them.
     */
    static final String[] CASHIER = {"specialitiesCategory", "oneByOneServicePriceId", "pricee", "lawyerId"};

    /** The screen the activity started last, and the given extras of it. */
    static String started(Activity a, String... keys) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // The greedy ".*\." strips everything up to the last dot:
        // ".view.activity.CashierDeskActivity" becomes "CashierDeskActivity". The extras follow,
        // space-separated, so a one-on-one start reads "CashierDeskActivity 1 101 99.0 1".
        StringBuilder s = new StringBuilder(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        for (String k : keys) s.append(' ').append(i.getExtras().get(k));
        return s.toString();
    }

    @Test
    public void lawyersTabShowsRowsAndTogglesFavourites() {
        Store.Customer c = loggedIn();
        // Lawyer 2 is a favourite before the list loads, so its row starts as collected.
        collect(c, 2);
        FragentActivity home = homeOf(c);
        RecyclerView rv = home.findViewById(R.id.attorneyrec);
        List<View> rows = rows(rv, 12);
        View li = row(rows, "李静怡"), wang = row(rows, "王志强");
        // The row shows title, firm, skills, online state, two priced services with their minutes,
        // and the collected label.
        assertTrue(texts(li).containsAll(Arrays.asList("合伙人律师", "正衡律师事务所", "擅长:|公司法务|升学教育", "在线",
                "69.0元/次", "(15分钟)", "29.0元/次", "(30分钟)", "已收藏")));
        assertTrue(texts(wang).containsAll(Arrays.asList("离线", "收藏")));
        // each star acts on its own row's state: the collected row is removed, the other added
        li.findViewById(R.id.gengduoshoucang).performClick();
        // The click changes only the backend, so the test waits for the reply instead of reading
        // it right away.
        waitFor(() -> !collected(c, 2));
        wang.findViewById(R.id.gengduoshoucang).performClick();
        waitFor(() -> collected(c, 3));
        assertEquals("已收藏", ((TextView) wang.findViewById(R.id.shoucangwenzi)).getText().toString());
        // on a phone-sized list the rows scroll away and back: they keep their new state, and the next tap undoes it
        int w = rv.getWidth(), height = rv.getHeight();
        OrderTest.layout(rv, w, 300);
        rv.scrollBy(0, 3000);
        rv.scrollBy(0, -3000);
        OrderTest.layout(rv, w, height);
        // The rows are fetched again because scrolling rebinds holders; views taken before may now
        // show other lawyers.
        rows = rows(rv, 12);
        li = row(rows, "李静怡");
        wang = row(rows, "王志强");
        assertTrue(texts(li).contains("收藏") && texts(wang).contains("已收藏"));
        wang.findViewById(R.id.gengduoshoucang).performClick();
        waitFor(() -> !collected(c, 3));
        // a holder that showed an offline lawyer and then an online one is not left grey
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // A fresh holder is bound to an offline and then an online lawyer, so a grey button left
        // by the first binding would show.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, 0);
        a.bindViewHolder(h, rows.indexOf(wang));
        a.bindViewHolder(h, rows.indexOf(li));
        assertNotEquals(0xFF7C807D, ((ColorDrawable) h.itemView.findViewById(R.id.gengduoyiduiyi).getBackground()).getColor());
    }

    @Test
    public void recommendedCouponIsClaimed() {
        Store.Customer c = loggedIn();
        homeOf(c);
        // For a customer with a recommended coupon, the home screen shows a ProfessionDia; its
        // lingqu button claims the coupon.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProfessionDia);
        ShadowDialog.getLatestDialog().findViewById(R.id.lingqu).performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        FragentActivity again = home();
        // A new home screen reads the claimed coupon back from the backend as one usable coupon.
        waitFor(() -> texts(again).contains("可用优惠券1张"));
    }

    @Test
    public void helpLinkRecordsTheFriendsHelp() {
        Store.Customer inviter = loggedIn();
        // A campaign for lawyer 1 (service 101, price 99) is created for the inviter, and its
        // share code is fetched by the campaign id.
        int helpId = api().getZLliebiaoshow(inviter.token, 1, 101, 99).toBlocking().first().getData();
        String code = api().getYqzhuli(inviter.token, helpId).toBlocking().first().getData();
        // The friend logs in after the inviter, so the link is handled as the friend.
        Store.Customer friend = loggedIn();
        link("_id=ZhuliMiandanActivity&_p=" + code + "&_o=" + helpId, FragentActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProfessionDiaptjianqieban);
        Dialog d = ShadowDialog.getLatestDialog();
        // The help dialog names the campaign's owner, taken from the link's code.
        assertEquals(inviter.name, ((TextView) d.findViewById(R.id.nicheng)).getText().toString());
        d.findViewById(R.id.zhulia).performClick();
        waitFor(() -> "助力成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one help row for the friend; a repeated record would make two.
        assertEquals(1, rowsOf("helpDetails", "customerId", friend.id));
    }

    @Test
    public void inviteLinkRegistersTheNewCustomer() {
        Store.Customer inviter = loggedIn();
        String code = api().getInviter(inviter.token).toBlocking().first().getData();
        // An invite link carries the invite code as both _p and _o; it opens the login screen for
        // a new customer.
        link("_id=InviterActivity&_p=" + code + "&_o=" + code, LogRegFrActivity.class);
        Store.Customer friend = loggedIn(); // registered and logged in; login opens the home screen
        home();
        // The invitation is recorded once the registered friend reaches the home screen.
        waitFor(() -> rowsOf("invitations", "newCustomerId", friend.id) == 1);
        assertEquals(1, rowsOf("invitations", "inviterId", inviter.id));
    }

    @Test
    public void categoryListWithHeadingAndRowButtons() {
        Store.Customer c = loggedIn();
        FragentActivity home = homeOf(c);
        GnegDuoActivity list = category(home, R.id.lei1);
        // The lei1 button opens the family-law category with its heading.
        assertEquals("问婚姻家庭", text(list, R.id.gengduolei));
        List<View> rows = rows(list.findViewById(R.id.gengduorec), 4);
        assertTrue(names(rows).containsAll(Arrays.asList("张明远", "黄丽娟", "周文博", "徐涛")));
        // The order count field is filled by its own reply, so the test waits until it holds only
        // digits.
        waitFor(() -> text(list, R.id.gengduodan).matches("\\d+"));
        row(rows, "张明远").findViewById(R.id.gengduoyiduiyi).performClick();
        // Expected extras: category 1, service price id 101, price 99.0, lawyer 1.
        assertEquals("CashierDeskActivity 1 101 99.0 1", started(list, CASHIER));
        row(rows, "周文博").findViewById(R.id.gengduoyiduiyi).performClick();
        // An offline lawyer's one-on-one button shows a toast and starts nothing.
        assertEquals("律师不在线", ShadowToast.getTextOfLatestToast());
        View group = row(rows, "徐涛").findViewById(R.id.gengduopintuan);
        // The group button has to be laid out with a width and shown, not merely present.
        assertTrue(group.getWidth() > 0 && group.isShown());
        group.performClick();
        assertEquals("PinTuanShowActivity 1 211 9.0 11", started(list, "string", "id", "price", "lawyerId"));
        // a category no lawyer serves says so
        Robolectric.buildActivity(GnegDuoActivity.class,
                new Intent(home, GnegDuoActivity.class).putExtra("professionalCategoryId", "11")).setup().get();
        // Category 11 has no lawyers, so the list reports no results.
        waitFor(() -> "没有找到结果".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchFindsByNameOrFirmAndLoggedOutButtonsGoToLogin() {
        FragentActivity home = home();
        ((EditText) home.findViewById(R.id.attsousuo)).setText("明德");
        home.findViewById(R.id.attsou).performClick();
        GnegDuoActivity list = next(home, GnegDuoActivity.class);
        assertEquals(View.GONE, list.findViewById(R.id.chenji).getVisibility());
        List<View> rows = rows(list.findViewById(R.id.gengduorec), 3);
        assertTrue(names(rows).containsAll(Arrays.asList("张明远", "陈建国", "周文博")));
        for (int button : new int[]{R.id.gengduopintuan, R.id.gengduoyiduiyi, R.id.gengduoshoucang}) {
            // Each of the three buttons must go to login; `started` consumes each intent, so every
            // click is checked on its own.
            row(rows, "陈建国").findViewById(button).performClick();
            assertEquals("LogRegFrActivity", started(list));
        }
    }

    @Test
    public void filtersSortTheListAndKeepTheRowButtons() {
        Store.Customer c = loggedIn();
        GnegDuoActivity list = category(homeOf(c), R.id.lei1);
        RecyclerView rv = list.findViewById(R.id.gengduorec);
        Spinner city = list.findViewById(R.id.mycity), type = list.findViewById(R.id.myleixing), sort = list.findViewById(R.id.mypaixu);
        rows(rv, 4);
        // Both spinners must have loaded their options before a selection can mean a filter.
        waitFor(() -> city.getCount() == 6 && type.getCount() == 10);
        // the filters as shown: 北京, 婚姻家庭; the user's first sort pick already counts
        Object before = rv.getAdapter();
        // Each reply puts in a new adapter, so a change of adapter identity marks that the sorted
        // list has arrived.
        sort.setSelection(2, false);
        waitFor(() -> rv.getAdapter() != before);
        assertEquals(Arrays.asList("周文博", "张明远"), names(rows(rv, 2)));
        Object byPrice = rv.getAdapter();
        sort.setSelection(4, false);
        waitFor(() -> rv.getAdapter() != byPrice);
        List<View> rows = rows(rv, 2);
        assertEquals(Arrays.asList("张明远", "周文博"), names(rows));
        // After sorting, the row buttons still start the cashier with the same extras.
        row(rows, "张明远").findViewById(R.id.gengduoyiduiyi).performClick();
        assertEquals("CashierDeskActivity 1 101 99.0 1", started(list, CASHIER));
        Object byYears = rv.getAdapter();
        // Adding a type filter to the sort narrows the list to one lawyer.
        type.setSelection(1, false);
        waitFor(() -> rv.getAdapter() != byYears);
        assertEquals(Arrays.asList("周文博"), names(rows(rv, 1)));
    }

    @Test
    public void lawyerDetailWithCasesAndReviewsAndTheFirm() {
        Store.Customer c = loggedIn();
        GnegDuoActivity list = category(homeOf(c), R.id.lei1);
        List<View> rows = rows(list.findViewById(R.id.gengduorec), 4);
        row(rows, "张明远").findViewById(R.id.gengduoname).performClick();
        LvShiXiangActivity detail = next(list, LvShiXiangActivity.class);
        waitFor(() -> text(detail, R.id.lsname).equals("张明远"));
        long fans;
        int stars;
        synchronized (backend.store) {
            // The expected fan count is the number of customers whose favourites include lawyer 1;
            // the star count is the backend's rating rounded to whole stars.
            fans = backend.store.collections.values().stream().filter(s -> s.contains(1)).count();
            stars = Math.round(backend.store.starClass(backend.store.lawyer(1)));
        }
        assertEquals("执业12年", text(detail, R.id.lsnian));
        assertEquals("在线", text(detail, R.id.lszhuangtai));
        waitFor(() -> text(detail, R.id.shoucangshu).equals(fans + ""));
        assertTrue(fullWidth(detail.findViewById(R.id.shoucangshu)));
        waitFor(() -> ((RatingBar) detail.findViewById(R.id.xingji)).getRating() == stars);
        assertTrue(texts(rows(detail.findViewById(R.id.anlirec), 1).get(0)).contains("婚姻家庭纠纷代理"));
        TextView toggle = detail.findViewById(R.id.chakanpinglun);
        // The toggle swaps its label and shows or hides the review list each time it is tapped.
        toggle.performClick();
        assertEquals("查看案例", toggle.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pingrec).getVisibility());
        waitFor(() -> texts(detail).contains("解答耐心，很专业。"));
        toggle.performClick();
        assertEquals("查看用户评价", toggle.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.pingrec).getVisibility());
        // Tapping the lawyer's location in the list opens the firm page, which shows the firm
        // description.
        row(rows, "张明远").findViewById(R.id.gengduodidian).performClick();
        LvSuoActivity firm = next(list, LvSuoActivity.class);
        waitFor(() -> text(firm, R.id.lvsuoname).equals("北京的综合性律师事务所，专注婚姻家庭与公司法务。"));
    }

    @Test
    public void favouritesList() {
        Store.Customer c = loggedIn();
        // Lawyers 2 and 5 are favourites, so the favourites screen lists exactly those two.
        collect(c, 2, 5);
        FragentActivity home = homeOf(c);
        // The but2 tab has to be shown before its my03 entry can be clicked.
        home.findViewById(R.id.but2).performClick();
        home.findViewById(R.id.my03).performClick();
        ShowChangActivity fav = next(home, ShowChangActivity.class);
        List<View> rows = rows(fav.findViewById(R.id.showls), 2);
        assertTrue(texts(row(rows, "李静怡")).containsAll(Arrays.asList("执业8年", "正衡律师事务所", "在线")));
        assertTrue(texts(row(rows, "陈建国")).contains("明德律师事务所"));
    }

    /** KanjiaListAdapter and MyMianAdapter, like the lawyer lists, act on the tapped row's own favourite state. */
    @Test
    public void favouriteToggleActsOnTheTappedRow() {
        Store.Customer c = loggedIn();
        collect(c, 1, 4);
        // Campaigns for lawyers 1 and 4 put two rows on the customer's own campaign list.
        api().getZLliebiaoshow(c.token, 1, 101, 99).toBlocking().first();
        api().getZLliebiaoshow(c.token, 4, 104, 59).toBlocking().first();
        FragentActivity home = homeOf(c);
        home.findViewById(R.id.my011).performClick();
        KanjiaListActivity free = next(home, KanjiaListActivity.class);
        List<View> rows = rows(free.findViewById(R.id.listrec), 3);
        // Lawyer 1 starts collected, so this tap removes it; the next screen's taps must read each
        // row's own state.
        row(rows, "张明远").findViewById(R.id.kaishou).performClick();
        waitFor(() -> !collected(c, 1));
        free.findViewById(R.id.mymiandan).performClick();
        MyMianAvtivity mine = next(free, MyMianAvtivity.class);
        rows = rows(mine.findViewById(R.id.mumianrec), 2);
        row(rows, "刘芳").findViewById(R.id.zllsc).performClick();
        waitFor(() -> !collected(c, 4));
        row(rows, "张明远").findViewById(R.id.zllsc).performClick();
        waitFor(() -> collected(c, 1));
        // a row bound again, as when it scrolls back, keeps its new state: the next tap undoes it
        rebound(mine.findViewById(R.id.mumianrec), "张明远").findViewById(R.id.zllsc).performClick();
        waitFor(() -> !collected(c, 1));
        rebound(free.findViewById(R.id.listrec), "张明远").findViewById(R.id.kaishou).performClick();
        waitFor(() -> collected(c, 1));
    }

    static View rebound(RecyclerView rv, String name) {
        // The holder is rebound at its own position, as on scrolling back, and the tap must
        // reflect the state after the earlier taps.
        RecyclerView.ViewHolder h = rv.getChildViewHolder(row(rows(rv, rv.getAdapter().getItemCount()), name));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter()).bindViewHolder(h, h.getAdapterPosition());
        return h.itemView;
    }

    /** Lawyers with an empty (张明远) or no (赵磊) skill list show in each lawyer list; a reused row keeps no skills. */
    @Test
    public void lawyersWithoutSkillsInEachList() {
        Store.Customer c = loggedIn();
        // Campaigns for lawyers 1, 4 and 7 give the customer's campaign list three rows.
        for (int l : new int[]{1, 4, 7}) api().getZLliebiaoshow(c.token, l, 100 + l, 99).toBlocking().first();
        JsonObject zhang = backend.store.lawyer(1), zhao = backend.store.lawyer(7);
        synchronized (backend.store) {
            // Lawyer 1 gets an empty skills string and lawyer 7 none at all, to cover both forms.
            zhang.addProperty("professionalCategoryId", "");
            zhao.remove("professionalCategoryId");
        }
        try {
            FragentActivity home = homeOf(c);
            noSkillsLeftOver(home.findViewById(R.id.attorneyrec), 12);
            home.findViewById(R.id.my011).performClick();
            KanjiaListActivity free = next(home, KanjiaListActivity.class);
            noSkillsLeftOver(free.findViewById(R.id.listrec), 3);
            free.findViewById(R.id.mymiandan).performClick();
            noSkillsLeftOver(next(free, MyMianAvtivity.class).findViewById(R.id.mumianrec), 3);
        } finally {
            synchronized (backend.store) {
                zhang.addProperty("professionalCategoryId", "1,4");
                zhao.addProperty("professionalCategoryId", "7,10");
            }
        }
    }

    static void noSkillsLeftOver(RecyclerView rv, int n) {
        List<View> rows = rows(rv, n);
        // An empty skill list leaves only the "擅长:" label.
        assertTrue(texts(row(rows, "张明远")).contains("擅长:"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // A fresh holder is bound to a lawyer with skills and then to one without; it must end up
        // with the same texts as the real row for the skill-less lawyer.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, 0);
        a.bindViewHolder(h, rows.indexOf(row(rows, "刘芳")));
        a.bindViewHolder(h, rows.indexOf(row(rows, "赵磊")));
        assertEquals(texts(row(rows, "赵磊")), texts(h.itemView));
    }
}
