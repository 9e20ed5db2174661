/*
 * Checks that the home screen starts KeepAliveService, and that the service's task signs the
 * customer back in to RTM after a login with the same uid elsewhere has pushed the app off.
 * Robolectric only records a started service, so the test creates it later from the recorded
 * intent and runs its task by hand instead of waiting for a timer. signedIn answers each wait by
 * sending one online-status query through the shared WorkerThread.mRtmClient.
 */
package com.welvevo.customer.service;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welvevo.customer.AppTest;
import com.welvevo.customer.agora.WorkerThread;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.activity.FragentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

public class KeepAliveServiceTest extends AppTest {
    @Test
    public void homeStartsKeepAliveWhoseTimerLogsTheCustomerBackIn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(RECORD_AUDIO, CAMERA, WRITE_EXTERNAL_STORAGE);
        loggedIn();
        // Read here because the second client below must log in as this same user.
        String uid = SPUtil.getUid();
        ActivityController<FragentActivity> home = Robolectric.buildActivity(FragentActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), started.getComponent().getClassName());
        waitFor(() -> signedIn(WorkerThread.mRtmClient));
        home.destroy();

        // The same user signing in elsewhere takes this app off RTM.
        RtmClient.createInstance(app, "", (message, peerId) -> { }).login(null, uid, null);
        waitFor(() -> !signedIn(WorkerThread.mRtmClient));
        // Built from the recorded start intent; create() runs only onCreate, so the foreground
        // notification checked next must be posted there.
        ServiceController<KeepAliveService> keepAlive = Robolectric.buildService(KeepAliveService.class, started).create();
        assertNotNull(shadowOf(keepAlive.get()).getLastForegroundNotification());
        keepAlive.get().task.run();
        waitFor(() -> signedIn(WorkerThread.mRtmClient));
        keepAlive.destroy();
    }

    /**
     * A successful query counts as signed in and a failed one as signed out; the online status of
     * peer "1" itself is ignored.
     */
    private static boolean signedIn(RtmClient client) {
        CompletableFuture<Boolean> answer = new CompletableFuture<>();
        client.queryPeersOnlineStatus(Set.of("1"), new ResultCallback<Map<String, Boolean>>() {
            public void onSuccess(Map<String, Boolean> online) {
                answer.complete(true);
            }

            public void onFailure(ErrorInfo error) {
                answer.complete(false);
            }
        });
        try {
            return answer.get(2, TimeUnit.SECONDS);
        } catch (Exception e) {
            // A timeout or an interrupt fails the test rather than counting as signed out.
            throw new AssertionError(e);
        }
    }
}
