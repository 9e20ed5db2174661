/*
 * Tests video calls between the customer app and a lawyer simulated by the inner Lawyer class,
 * which runs its own Agora RTM client and RTC engine under the lawyer's id. callReady runs before
 * each test: it grants permissions, captures every MediaPlayer, binds RecordService by hand, wraps
 * the WeChat API to record pay requests, and zeroes the cashier's static fields. A test calls
 * home() to log a customer in and wait until the lawyer sees it online, then call() or
 * Lawyer.invite() starts a call and open() builds the call screen home started. The lawyer side
 * notes what it hears as strings in heard, which tests poll with waitFor; sounds are checked
 * through the captured players and reviews through the backend store.
 */
package com.welvevo.customer;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.welvevo.customer.agora.ConstantApp;
import com.welvevo.customer.agora.VideoChatUtil;
import com.welvevo.customer.api.Api;
import com.welvevo.customer.app.App;
import com.welvevo.customer.jpush.JPushService;
import com.welvevo.customer.pop.ProfessionDiaPingfen;
import com.welvevo.customer.pop.ProfessionDiaa;
import com.welvevo.customer.service.KeepAliveService;
import com.welvevo.customer.util.RetrofitManager;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.activity.CashierDeskActivity;
import com.welvevo.customer.view.activity.FragentActivity;
import com.welvevo.customer.view.activity.LogRegFrActivity;
import com.welvevo.customer.view.activity.LvShiXiangActivity;
import com.welvevo.customer.view.activity.video.RecordService;
import com.welvevo.customer.view.activity.video.VideoChatViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import backend.Store;
import cn.jpush.android.api.JPushInterface;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmClient;

/** Video calls with a lawyer, who is another RTM client and video engine of the Agora stand-ins. */
public class VideoCallTest extends AppTest {
    /**
     * Every MediaPlayer created in a test, added by the create listener and searched by playing().
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Copy-on-write so the test can poll the list while sendReq adds to it.
     */
    private final List<BaseReq> payRequests = new CopyOnWriteArrayList<>();
    private Application app;
    /**
     * The controller of the latest home screen, kept so a test can destroy home.
     */
    private ActivityController<FragentActivity> homeScreen;
    /**
     * The customer's uid as login saved it; set by home() and used for channels, invitations and
     * unique review text.
     */
    private String uid;

    @Before
    public void callReady() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(RECORD_AUDIO, CAMERA, WRITE_EXTERNAL_STORAGE);
        // Any sound gets an empty MediaInfo, so players can prepare and play whatever resource the
        // app gives them.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The system would bind the call screen to RecordService; here the binder is handed over by hand.
        Intent bind = new Intent(app, RecordService.class).putExtra("out_file", new File(app.getCacheDir(), "call.mp4").getPath());
        RecordService recorder = Robolectric.buildService(RecordService.class, bind).create().get();
        // Any bindService to RecordService now gets this recorder's binder, created with the
        // output path that the recording test later sees in a toast.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class), recorder.onBind(bind));
        // WeChat still answers (unpaid); the pay requests are noted on the way.
        IWXAPI weChat = App.Wxapi;
        // Every call is forwarded to the previous IWXAPI by reflection, so WeChat behaves as
        // before; sendReq additionally notes its request.
        App.Wxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, m, args) -> {
            if (m.getName().equals("sendReq")) payRequests.add((BaseReq) args[0]);
            return m.invoke(weChat, args);
        });
        // Zeroed so a value set by one test, such as lawyerId 8, does not carry into the next.
        CashierDeskActivity.lawyerId = 0;
        CashierDeskActivity.orderId = 0;
        CashierDeskActivity.price = 0;
    }

    @Test
    public void callingRingsBackUntilTheLawyersVideoShowsAndCountsDownAndTheLawyerLeavingAsksTheRating() {
        Lawyer lawyer = new Lawyer(3);
        FragentActivity home = home(lawyer);
        VideoChatViewActivity screen = call(home, lawyer, 11).get();
        assertTrue(playing(R.raw.basic_tones));
        waitFor(() -> lawyer.invitation != null);
        lawyer.calls().acceptRemoteInvitation(lawyer.invitation);
        lawyer.join();
        FrameLayout video = screen.findViewById(R.id.remote_video_view_container);
        waitFor(() -> video.getChildCount() == 1);
        assertEquals(3, video.getChildAt(0).getTag());
        assertFalse(playing(R.raw.basic_tones));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("0", "39", "58"), List.of(text(screen, R.id.shi), text(screen, R.id.fen), text(screen, R.id.miao)));
        lawyer.leave();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProfessionDiaPingfen);
    }

    @Test
    public void lawyersCallRingsAndAnsweringAcceptsItAndJoins() {
        Lawyer lawyer = new Lawyer(4);
        FragentActivity home = home(lawyer);
        lawyer.join();
        lawyer.invite(12);
        VideoChatViewActivity screen = open(home, ConstantApp.CALL_IN).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.jietingaaaa).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.shipinaaaa).getVisibility());
        assertTrue(playing(R.raw.basic_ring));
        screen.findViewById(R.id.jieting).performClick();
        assertFalse(playing(R.raw.basic_ring));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shipinaaaa).getVisibility());
        waitFor(() -> lawyer.heard.containsAll(List.of("accepted", "joined " + uid)));
        FrameLayout video = screen.findViewById(R.id.remote_video_view_container);
        waitFor(() -> video.getChildCount() == 1);
    }

    @Test
    public void lawyerCancellingClosesRingingNotHomeThenKeepAliveRingsAndRefusingIsHeard() {
        Lawyer lawyer = new Lawyer(4);
        FragentActivity home = home(lawyer);
        // Home starts KeepAliveService; it is built from that recorded start intent so it lives
        // through the rest of the test.
        ServiceController<KeepAliveService> keepAlive = Robolectric.buildService(KeepAliveService.class, shadowOf(app).getNextStartedService()).create();
        LocalInvitation invitation = lawyer.invite(12);
        ActivityController<VideoChatViewActivity> screen = open(home, ConstantApp.CALL_IN);
        lawyer.calls().cancelLocalInvitation(invitation);
        waitFor(() -> screen.get().isFinishing() && ShadowToast.showedToast("Call canceled"));
        assertFalse(home.isFinishing());
        assertTrue(ShadowToast.showedToast("对方以挂断"));
        screen.destroy();
        homeScreen.destroy();
        lawyer.invite(13);
        ActivityController<VideoChatViewActivity> ringing = open(home, ConstantApp.CALL_IN);
        assertTrue(playing(R.raw.basic_ring) && texts(ringing.get()).contains("拒绝"));
        ringing.get().findViewById(R.id.jujue).performClick();
        waitFor(() -> lawyer.heard.contains("refused {\"status\":0}"));
        ShadowDialog.getLatestDialog().findViewById(R.id.customertijiao).performClick();
        assertTrue(ringing.get().isFinishing());
        ringing.destroy();
        lawyer.invite(14);
        open(home, ConstantApp.CALL_IN);
        keepAlive.destroy();
    }

    @Test
    public void busyOrRefusingLawyerIsToldAndTheRatingFollows() {
        Lawyer lawyer = new Lawyer(5);
        FragentActivity home = home(lawyer);
        ActivityController<VideoChatViewActivity> first = call(home, lawyer, 13);
        lawyer.refuse("{\"status\":1}");
        waitFor(() -> ShadowToast.showedToast("line busy for 5"));
        assertFalse(playing(R.raw.basic_tones));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProfessionDiaPingfen);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        first.destroy();
        call(home, lawyer, 14);
        lawyer.refuse("");
        waitFor(() -> ShadowToast.showedToast("5 reject your call"));
    }

    @Test
    public void hangingUpRatesTheLawyerAndTheReviewShowsOnTheLawyersPage() {
        Lawyer lawyer = new Lawyer(7);
        FragentActivity home = home(lawyer);
        VideoChatViewActivity screen = call(home, lawyer, 15).get();
        String words = "讲得很清楚" + uid;
        rate(screen, 4, words);
        assertTrue(screen.isFinishing());
        waitFor(() -> review(7, words) != null);
        assertEquals(15, review(7, words).get("orderId").getAsInt());
        assertEquals(4.0, review(7, words).get("starClass").getAsDouble(), 0);
        waitFor(() -> lawyer.heard.contains("canceled"));

        LvShiXiangActivity page = Robolectric.buildActivity(LvShiXiangActivity.class, new Intent().putExtra("string", 7)).setup().get();
        RecyclerView reviews = page.findViewById(R.id.pingrec);
        waitFor(() -> reviews.getAdapter() != null);
        page.findViewById(R.id.chakanpinglun).performClick();
        // Exact measuring and layout at 1080 by 1920 make the list bind its rows, so texts() can
        // find the review.
        reviews.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        reviews.layout(0, 0, 1080, 1920);
        assertTrue(texts(reviews).contains(words));
    }

    @Test
    public void ratingACallFromTheCashierDeskSendsTheOrder() {
        Lawyer lawyer = new Lawyer(8);
        FragentActivity home = home(lawyer);
        CashierDeskActivity.lawyerId = 8;
        VideoChatViewActivity screen = call(home, lawyer, 16).get();
        String words = "收银台来的" + uid;
        rate(screen, 5, words);
        waitFor(() -> review(8, words) != null);
        assertEquals(16, review(8, words).get("orderId").getAsInt());
    }

    @Test
    public void casePricePushedInTheCallBecomesAnUnpaidPayRequest() {
        Lawyer lawyer = new Lawyer(6);
        FragentActivity home = home(lawyer);
        int priceId = backend.store.lawyer(6).get("oneByOneServicePriceId").getAsInt();
        int orderId = RetrofitManager.getDefault().create(Api.class)
                .getWXPayUnifiedorder(SPUtil.getToken(), priceId, 0, 0, 1).toBlocking().first().getData().getOrderId();
        call(home, lawyer, orderId);
        lawyer.rtm.sendMessageToPeer(uid, lawyer.rtm.createMessage("500|||100|||" + orderId), null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProfessionDiaa);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("订单费用：500元", ((TextView) confirm.findViewById(R.id.dingdanfeiyong)).getText().toString());
        assertEquals("实际支付：400.0元", ((TextView) confirm.findViewById(R.id.shijifeiyong)).getText().toString());
        confirm.findViewById(R.id.querenzhifu).performClick();
        waitFor(() -> !payRequests.isEmpty());
        JsonObject caseOrder = null;
        // If several orders came from the same order, the last one in the table wins.
        for (JsonObject o : backend.store.table("orders"))
            if (o.has("fromOrderId") && o.get("fromOrderId").getAsInt() == orderId) caseOrder = o;
        assertEquals(400.0, caseOrder.get("afterDiscountPrice").getAsDouble(), 0);
        assertEquals(0, caseOrder.get("status").getAsInt());
        assertTrue(((PayReq) payRequests.get(0)).prepayId.startsWith("wx" + caseOrder.get("id").getAsInt()));
        assertEquals("3", SPUtil.getIntentPage());
        // A fractional price, 500.3 minus 100.1, must read 400.2 in a new dialog.
        lawyer.rtm.sendMessageToPeer(uid, lawyer.rtm.createMessage("500.3|||100.1|||" + orderId), null);
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("实际支付：400.2元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.shijifeiyong)).getText().toString());
        offline(); // asked again, paid with no server
        ShadowDialog.getLatestDialog().findViewById(R.id.querenzhifu).performClick();
        // Confirming with no server reachable must end in the pay-failed toast.
        LoginTest.toast("支付失败");
    }

    @Test
    public void muteAndCameraButtonsReachTheEngine() {
        Lawyer lawyer = new Lawyer(9);
        FragentActivity home = home(lawyer);
        VideoChatViewActivity screen = call(home, lawyer, 17).get();
        lawyer.join();
        waitFor(() -> lawyer.heard.contains("joined " + uid));
        View mic = screen.findViewById(R.id.mute_audio);
        mic.performClick();
        screen.findViewById(R.id.mute_video).performClick();
        assertTrue(mic.isSelected());
        waitFor(() -> lawyer.heard.containsAll(List.of("audio muted " + uid + " true", "video muted " + uid + " true")));
        mic.performClick();
        waitFor(() -> lawyer.heard.contains("audio muted " + uid + " false"));
        // performClick returns true only when a click listener ran.
        assertTrue(screen.findViewById(R.id.switch_camera).performClick());
    }

    @Test
    public void recordingTheCallStartsAndStops() {
        Lawyer lawyer = new Lawyer(10);
        FragentActivity home = home(lawyer);
        VideoChatViewActivity screen = call(home, lawyer, 18).get();
        screen.findViewById(R.id.lvping).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(ask);
        // The system's capture dialog answers with a projection token.
        Bundle token = new Bundle();
        token.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtras(token));
        assertEquals(screen.getString(R.string.stop_record), text(screen, R.id.start_record));
        screen.findViewById(R.id.lvping).performClick();
        assertEquals(screen.getString(R.string.start_record), text(screen, R.id.start_record));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("call.mp4"));
    }

    @Test
    public void pushServiceIsDeclaredAndLoginAndHomeGiveAliasAndTags() throws Exception {
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, JPushService.class), 0));
        JPushInterface.setTags(app, Collections.emptySet());
        // The phone number is 137 followed by the next store id zero-padded to eight digits, e.g.
        // id 42 gives 13700000042, so each run's customer is new.
        Store.Customer c = backend.store.addCustomer("137" + String.format("%08d", backend.store.nextId()), "123456");
        Robolectric.buildActivity(LogRegFrActivity.class).setup();
        View form = LogRegFrActivity.logRegFr.getView();
        ((EditText) form.findViewById(R.id.yinphone)).setText(c.phoneNumber);
        ((EditText) form.findViewById(R.id.yinpwd)).setText("123456");
        form.findViewById(R.id.yindeng).performClick();
        waitFor(() -> String.valueOf(c.id).equals(JPushInterface.getAlias(app)));
        Robolectric.buildActivity(FragentActivity.class).setup();
        assertEquals(Set.of("customer"), JPushInterface.getTags(app));
    }

    /** The home screen of a new customer, once it has logged in to RTM. */
    private FragentActivity home(Lawyer lawyer) {
        loggedIn();
        uid = SPUtil.getUid();
        FragentActivity home = (homeScreen = Robolectric.buildActivity(FragentActivity.class).setup()).get();
        waitFor(() -> lawyer.online(uid));
        return home;
    }

    /** The customer calls the lawyer about the order as a pay screen does; home opens the call screen. */
    private ActivityController<VideoChatViewActivity> call(FragentActivity home, Lawyer lawyer, int orderId) {
        lawyer.invitation = null;
        ((App) app).getWorkerThread().makeACall(lawyer.id, lawyer.channel(), VideoChatUtil.getContent(orderId, uid));
        return open(home, ConstantApp.CALL_OUT);
    }

    /**
     * Drains the intents home has started until a call screen appears, keeping the latest one and
     * dropping any others; asserts its direction extra, which reads 0 if missing, then builds the
     * screen from that intent.
     */
    private ActivityController<VideoChatViewActivity> open(FragentActivity home, int type) {
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; )
                if (next.getComponent().getClassName().equals(VideoChatViewActivity.class.getName())) opened[0] = next;
            return opened[0] != null;
        });
        assertEquals(type, opened[0].getIntExtra("ecxxMakeOrRece", 0));
        return Robolectric.buildActivity(VideoChatViewActivity.class, opened[0]).setup();
    }

    /**
     * Ending the call must open the rating dialog; the stars and words are entered and submitted.
     */
    private static void rate(VideoChatViewActivity screen, int stars, String words) {
        screen.findViewById(R.id.btn_end_call).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof ProfessionDiaPingfen);
        ((RatingBar) rating.findViewById(R.id.customerpingfen)).setRating(stars);
        ((EditText) rating.findViewById(R.id.customerpingjia)).setText(words);
        rating.findViewById(R.id.customertijiao).performClick();
    }

    /**
     * Finds the lawyer's review with exactly these words under the store's lock, or null if there
     * is none yet, which is what the callers' waits poll for.
     */
    private static JsonObject review(int lawyerId, String words) {
        synchronized (backend.store) {
            for (JsonElement r : backend.store.lawyer(lawyerId).getAsJsonArray("reviews"))
                if (r.getAsJsonObject().get("evaluate").getAsString().equals(words)) return r.getAsJsonObject();
        }
        return null;
    }

    /**
     * A sound counts as playing if any captured player uses its resource URI, built from the
     * package name and resource id, and is currently playing.
     */
    private boolean playing(int sound) {
        DataSource source = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound);
        for (MediaPlayer p : players) if (source.equals(shadowOf(p).getDataSource()) && p.isPlaying()) return true;
        return false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A lawyer's app, logged in to RTM under the lawyer's id; it notes what it hears. */
    private class Lawyer implements RtmCallEventListener {
        final String id;
        final RtmClient rtm;
        final List<String> heard = new CopyOnWriteArrayList<>();
        /**
         * Volatile because the RTM callback sets it while the test thread polls it.
         */
        volatile RemoteInvitation invitation;
        RtcEngine engine;
        RtmChannel room;

        Lawyer(int id) {
            this.id = String.valueOf(id);
            rtm = RtmClient.createInstance(app, "", (message, peerId) -> { });
            calls().setEventListener(this);
            rtm.login(null, this.id, null);
        }

        RtmCallManager calls() {
            return rtm.getRtmCallManager();
        }

        String channel() {
            // The channel name for this customer and lawyer, used both by the lawyer's invitations
            // and by the customer's calls.
            return VideoChatUtil.getChannel(uid, id);
        }

        /**
         * Asks RTM whether the user is online and waits up to 2 seconds; a failed query counts as
         * offline, while a timeout throws AssertionError.
         */
        boolean online(String user) {
            CompletableFuture<Boolean> online = new CompletableFuture<>();
            rtm.queryPeersOnlineStatus(Set.of(user), new ResultCallback<java.util.Map<String, Boolean>>() {
                public void onSuccess(java.util.Map<String, Boolean> result) {
                    online.complete(result.get(user));
                }

                public void onFailure(ErrorInfo error) {
                    online.complete(false);
                }
            });
            try {
                return online.get(2, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        /** Joins the call's video channel with the camera on, and its RTM channel. */
        void join() {
            // Each engine callback appends a fixed-format line to heard, such as "joined 1234" or
            // "audio muted 1234 true", which the tests compare exactly.
            engine = RtcEngine.create(app, "", new IRtcEngineEventHandler() {
                public void onUserJoined(int user, int elapsed) {
                    heard.add("joined " + user);
                }

                public void onUserMuteAudio(int user, boolean muted) {
                    heard.add("audio muted " + user + " " + muted);
                }

                public void onUserMuteVideo(int user, boolean muted) {
                    heard.add("video muted " + user + " " + muted);
                }

                public void onLeaveChannel(RtcStats stats) {
                    heard.add("left");
                }
            });
            engine.enableVideo();
            // The lawyer's id is the video uid, which is why the customer's remote view is tagged
            // with that number.
            engine.joinChannel(null, channel(), null, Integer.parseInt(id));
            // The proxy returns null from every channel callback; the channel is joined only so
            // the call has both members in it.
            room = rtm.createChannel(channel(), (RtmChannelListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{RtmChannelListener.class}, (p, m, a) -> null));
            room.join(null);
        }

        /** Leaves the video and, once that is through, the call's channel. */
        void leave() {
            engine.leaveChannel();
            waitFor(() -> heard.contains("left"));
            room.leave(null);
        }

        LocalInvitation invite(int orderId) {
            // An invitation to the customer with the shared channel and the order content,
            // returned so a test can cancel it.
            LocalInvitation invitation = calls().createLocalInvitation(uid);
            invitation.setChannelId(channel());
            invitation.setContent(VideoChatUtil.getContent(orderId, uid));
            calls().sendLocalInvitation(invitation);
            return invitation;
        }

        /**
         * Waits for the customer's invitation to arrive, then refuses it with the given response,
         * which the customer's app reads to choose between the busy and the rejection toast.
         */
        void refuse(String response) {
            waitFor(() -> invitation != null);
            invitation.setResponse(response);
            calls().refuseRemoteInvitation(invitation);
        }

        public void onRemoteInvitationReceived(RemoteInvitation invitation) {
            this.invitation = invitation;
        }

        public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
            heard.add("accepted");
        }

        public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
            heard.add("canceled");
        }

        /**
         * These callbacks add nothing to heard; the tests wait only on events that do.
         */
        public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
        }

        public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
            heard.add("refused " + response);
        }

        public void onLocalInvitationCanceled(LocalInvitation invitation) {
        }

        public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
        }

        public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
        }

        public void onRemoteInvitationRefused(RemoteInvitation invitation) {
        }
    }
}
