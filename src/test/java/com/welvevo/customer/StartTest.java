/*
 * Robolectric tests of the app's start: the splash countdown and its skip button, share links that
 * wake the app and route by their query, home tab switching by tap and by swipe, and home logging
 * the customer in to RTM and setting the push tags. The splash saves a guide flag on its first
 * run, and later launches in the same test skip the countdown because of it, so the order of
 * launches inside a test matters. Link parameters travel between screens in static fields of
 * MainActivity and LogRegFrActivity, which the link test clears before it ends.
 */
package com.welvevo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welvevo.customer.view.activity.FragentActivity;
import com.welvevo.customer.view.activity.LogRegFrActivity;
import com.welvevo.customer.view.activity.MainActivity;
import com.welvevo.customer.view.activity.YaoqingPinTuanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

/** The start (issue 7): splash, wake-up links, home. */
public class StartTest extends AppTest {
    /**
     * Gives the class name of the screen an intent targets; an intent with no component would
     * throw here.
     */
    private static String opened(Intent next) {
        return next.getComponent().getClassName();
    }

    @Test
    public void splashCountsDownToHomeOnlyOnTheFirstLaunch() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        TextView time = first.get().findViewById(R.id.time);
        List<String> shown = new ArrayList<>();
        waitFor(() -> {
            String t = time.getText().toString();
            // Keeps each distinct text once, so the list records every change of the countdown and
            // ignores repeated polls.
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(t)) shown.add(t);
            return t.equals("0");
        });
        // The list is cut at the first "3" so any text shown before the countdown starts is
        // ignored; the rest must be exactly 3, 2, 1, 0.
        assertEquals(Arrays.asList("3", "2", "1", "0"), shown.subList(shown.indexOf("3"), shown.size()));
        assertEquals(FragentActivity.class.getName(), opened(shadowOf(first.get()).getNextStartedActivity()));
        assertTrue(first.get().isFinishing());

        // The guide flag is saved now: the next launch goes on at once.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(FragentActivity.class.getName(), opened(shadowOf(second.get()).getNextStartedActivity()));
        second.destroy();
    }

    @Test
    public void skipOpensHomeAtOnce() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The skip button starts home and finishes the splash without waiting out the countdown.
        splash.findViewById(R.id.tiaoguoaa).performClick();
        assertEquals(FragentActivity.class.getName(), opened(shadowOf(splash).getNextStartedActivity()));
        assertTrue(splash.isFinishing());
    }

    /** Launches the splash with a share link; returns the last screen it opened (after home, once the guide flag is saved). */
    private static Intent wakeUp(String query) {
        // A VIEW intent carrying the share link; only its query differs between cases.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/promote/groupon/index.html?" + query));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, link).setup();
        // Idling runs starts the splash posted to the main looper, so every screen it opens has
        // been recorded before reading.
        ShadowLooper.idleMainLooper();
        Intent last = shadowOf(c.get()).getNextStartedActivity(); // the most recent
        assertTrue(c.get().isFinishing());
        c.destroy();
        return last;
    }

    @Test
    public void shareLinksOpenTheirScreens() {
        // First, while no guide flag is saved, so only the link opens home (at once, not after the countdown).
        assertEquals(FragentActivity.class.getName(), opened(wakeUp("_id=ZhuliMiandanActivity&_o=5&_p=77")));
        assertEquals("ZhuliMiandanActivity", MainActivity.id);
        assertEquals("77", MainActivity.p);

        assertEquals(YaoqingPinTuanActivity.class.getName(), opened(wakeUp("_id=PintuanChengActivity&_o=12&_p=3")));
        // _id and _p are kept as strings, while _o is kept as an int.
        assertEquals(12, MainActivity.o);
        assertEquals("3", MainActivity.p);

        Intent login = wakeUp("_id=InviterActivity&_p=1001&_o=1001");
        assertEquals(LogRegFrActivity.class.getName(), opened(login));
        // Building the login screen from the same link intent is what makes it store the link's
        // value in its static o.
        Robolectric.buildActivity(LogRegFrActivity.class, login).setup();
        assertEquals("1001", LogRegFrActivity.o);
        assertEquals(FragentActivity.class.getName(), opened(wakeUp("_o=5"))); // a link with no _id: home, as with no link
        MainActivity.id = null; // consumed here, not by a later test's lawyers tab
    }

    /**
     * Drags across the pager at half its height: DOWN, ten evenly spaced MOVEs 10 ms apart, then
     * UP at 110 ms. For a 1000-pixel width and 100 to 900, x steps by 80: 180, 260, up to 900.
     */
    private static void swipe(ViewPager pager, float fromX, float toX) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the page scrolled to last settles
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            float x = fromX + (toX - fromX) * i / 10;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, y, 0));
        // Lets the page change and the tab buttons follow before the test reads them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeTabsSwitchByTapAndSwipe() {
        FragentActivity home = Robolectric.buildActivity(FragentActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        RadioButton service = home.findViewById(R.id.but), lawyers = home.findViewById(R.id.but1), me = home.findViewById(R.id.but2);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(lawyers.isChecked());
        // Waits for a known lawyer's name, which means the lawyers list has loaded before the tabs
        // are used.
        waitFor(() -> texts(home).contains("陈建国"));

        service.performClick();
        assertEquals(0, pager.getCurrentItem());
        me.performClick();
        assertEquals(2, pager.getCurrentItem());

        float w = pager.getWidth();
        swipe(pager, w * 0.1f, w * 0.9f);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(lawyers.isChecked());
        swipe(pager, w * 0.1f, w * 0.9f);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(service.isChecked());
    }

    /** Whether uid is online, as a lawyer's client of the RTM stand-in sees it. */
    private static boolean onlineToLawyer(RtmClient lawyer, String uid) {
        CompletableFuture<Boolean> answer = new CompletableFuture<>();
        lawyer.queryPeersOnlineStatus(Collections.singleton(uid), new ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> online) {
                answer.complete(online.get(uid));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                answer.completeExceptionally(new AssertionError(errorInfo.getErrorDescription()));
            }
        });
        try {
            return answer.get(8, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeLogsALoggedInUserInToRtmAndSetsTheJPushTags() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears the tags first so the later check sees only what home sets.
        JPushInterface.setTags(app, Collections.emptySet());
        String uid = String.valueOf(loggedIn().id);
        RtmClient lawyer = RtmClient.createInstance(app, "", (message, peerId) -> { });
        // The lawyer's user id is prefixed so it never equals the customer's.
        lawyer.login(null, "lawyer-" + uid, null);
        assertEquals(false, onlineToLawyer(lawyer, uid));

        Robolectric.buildActivity(FragentActivity.class).setup();
        waitFor(() -> onlineToLawyer(lawyer, uid));
        assertTrue(JPushInterface.getTags(app).contains("customer"));
    }
}
