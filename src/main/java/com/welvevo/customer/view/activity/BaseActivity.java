/*
 * Base for the app's screens that ties a presenter and the shared call engine to the activity
 * lifecycle. onCreate sets the layout, creates and attaches the presenter and reads the saved
 * token. It then calls the subclass hooks initView, initData and initUIandEvent in that order;
 * onDestroy detaches the presenter and calls deInitUIandEvent. Shortly after creation it asks for
 * microphone, camera and storage permission one at a time, chaining each request from the result
 * callback and finishing the screen on a refusal. Once camera access is held, App starts its
 * worker thread, which the engine accessors read from.
 */
package com.welvevo.customer.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvevo.customer.agora.EngineConfig;
import com.welvevo.customer.agora.MyEngineEventHandler;
import com.welvevo.customer.agora.WorkerThread;
import com.welvevo.customer.app.App;
import com.welvevo.customer.presenter.BasePresenter;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.interfac.IBaseView;

import io.agora.rtc.RtcEngine;

import java.util.Arrays;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView {
    /**
     * p and presenter hold the same object from setPresenter; both are set in onCreate before
     * initView runs, so subclasses can use either one there.
     */
    public P p;
    protected P presenter;
    /**
     * Saved login token, read once in onCreate before initView; a null or empty value makes
     * needLogin return true.
     */
    protected String token;

    private static final String TAG = "BaseActivity-RTM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that findViewById works inside initView.
        setContentView(initLayout());
        p = setPresenter();
        presenter = p;
        // Attached before initView and initData because subclasses send presenter requests from
        // them; onDestroy detaches it.
        p.attach(this);
        token = SPUtil.getToken();
        Log.d(TAG, "onCreate");
        initView();
        initData();
        findViewById(android.R.id.content);
        // Runs after initView and initData, so subclass views already exist when handlers are
        // registered here.
        initUIandEvent();
    }

    /**
     * The redirect finishes this screen, and the delayed permission check in onPostCreate then
     * skips itself because isFinishing is true.
     */
    protected void checkLoginAndRedirectLoginActivity() {
        if (needLogin()) {
            redirectLoginActivity();
        }
    }

    protected boolean needLogin() {
        return TextUtils.isEmpty(token);
    }

    protected void redirectLoginActivity() {
        Intent intent = new Intent(this, LogRegFrActivity.class);
        startActivity(intent);
        finish();
    }

    abstract protected void initView();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Waits 500 ms after creation before asking for permissions, and does nothing if the
        // screen is already finishing, for example after redirectLoginActivity.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isFinishing()) return;

                checkSelfPermissions();
            }
        }, 500);
    }

    abstract protected P setPresenter();

    @Override
    protected void onDestroy() {
        // The presenter is detached first, then subclasses release what they registered in
        // initUIandEvent.
        p.detach();

        deInitUIandEvent();
        super.onDestroy();
    }

    abstract protected void initData();

    abstract protected int initLayout();

    abstract protected void initUIandEvent();

    abstract protected void deInitUIandEvent();

    /**
     * The call-or-toast step a screen leaves waiting for the answer to its peer online query.
     */
    protected Runnable onStatusQueried;

    /**
     * Called from onPeerOnlineStatusQueried: on the UI thread, stores the answer, then runs the
     * waiting step once.
     */
    protected void statusAnswered(Runnable store) {
        // The store and the waiting step both run on the UI thread, so the step sees the value the
        // store has just written.
        runOnUiThread(() -> {
            store.run();
            if (onStatusQueried != null) onStatusQueried.run();
            // Cleared after running, so a later answer that has no new waiting step only stores
            // its value.
            onStatusQueried = null;
        });
    }

    /**
     * Hides the keyboard for the view's window and also drops the view's focus;
     * closeIMEWithoutFocus below leaves the focus in place.
     */
    public final void closeIME(View view) {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏键盘
        view.clearFocus();
    }

    public final void closeIMEWithoutFocus(View view) {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏键盘
    }

    public void openIME(EditText editText) {
        boolean focus = editText.requestFocus();
        // The keyboard is requested only if the field actually took focus, and the request is
        // posted to the main looper so it runs after the current message has finished.
        if (editText.hasFocus()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean result = mgr.showSoftInput(editText, InputMethodManager.SHOW_FORCED);// 显示键盘
                    Log.d(TAG, "run:openIME " + focus + " " + result);
                }
            });
        }
    }

    /**
     * These four accessors all go through the worker thread held by App, which is started through
     * initWorkerThread once camera access is granted.
     */
    protected RtcEngine rtcEngine() {
        return ((App) getApplication()).getWorkerThread().getRtcEngine();
    }

    protected final WorkerThread worker() {
        return ((App) getApplication()).getWorkerThread();
    }

    protected final EngineConfig config() {
        return ((App) getApplication()).getWorkerThread().getEngineConfig();
    }

    protected final MyEngineEventHandler event() {
        return ((App) getApplication()).getWorkerThread().eventHandler();
    }

    public final void showLongToast(final String msg) {
        this.runOnUiThread(() -> Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show());
    }

    /**
     * Only type 19 is handled, and for it data[0] must be a Boolean or the cast throws.
     */
    protected final void needReLogin(int type, Object... data) {
        if (19 == type) {
            final boolean banned = (boolean) data[0];

            runOnUiThread(() -> {
                String msg;
                if (banned) msg = "try again later";
                else msg = "banned by server";
                Log.e(TAG, "run: Logout, msg：" + msg);
                final String uid = SPUtil.getUid();
            });
        }
    }

    /**
     * below shows how permission granted.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The cases chain the requests. Granting audio (2) asks for camera (3), and granting
        // camera asks for storage (4) and starts the worker thread. A refusal or an empty result
        // in any case finishes the screen.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkSelfPermission(Manifest.permission.CAMERA, 3);
                } else {
                    finish();
                }

                break;
            }
            case 3: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
                    Log.d(TAG, "onRequestPermissionsResult:initWorkerThread() ");
                    ((App) getApplication()).initWorkerThread();
                } else {
                    finish();
                }

                break;
            }
            case 4: {
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }

                break;
            }
        }
    }

    protected boolean checkSelfPermissions() {
        // The && stops at the first permission that is missing, which gets requested; the rest
        // follow from onRequestPermissionsResult. Returns true only when all three are already
        // granted.
        return checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID_RECORD_AUDIO) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID_CAMERA) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID_WRITE_EXTERNAL_STORAGE);
    }

    public boolean checkSelfPermission(String permission, int requestCode) {
        Log.d(TAG, "checkSelfPermission: " + permission + " " + requestCode);

        // When the permission is missing, it is requested and false is returned; the answer
        // arrives in onRequestPermissionsResult under requestCode.
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
            return false;
        }
        // When camera access is already held, no result callback fires for it, so the worker
        // thread is started here instead.
        if (Manifest.permission.CAMERA.equals(permission)) {
            Log.d(TAG, "checkSelfPermission:initWorkerThread() ");
            ((App) getApplication()).initWorkerThread();
        }
        return true;
    }

    /**
     * These request codes must match the case labels in onRequestPermissionsResult, and the array
     * order must match the indexes used by checkSelfPermissions.
     */
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 2;
    private static final int PERMISSION_REQ_ID_CAMERA = 3;
    private static final int PERMISSION_REQ_ID_WRITE_EXTERNAL_STORAGE = 4;
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
}
