/*
 * Serves as the common base for the app's fragments. onCreateView inflates the layout the subclass
 * names, creates the presenter through setPresenter and reads the saved token, then calls initView
 * and initData in that order, so both hooks can use q, presenter and token. onDestroy detaches
 * that same presenter. The accessor methods reach the RTC engine, its config and its event handler
 * through the worker thread held by the App object. The permission methods chain the audio, camera
 * and storage requests and start the worker thread once the camera permission is held.
 */
package com.welvevo.customer.view.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.welvevo.customer.agora.EngineConfig;
import com.welvevo.customer.agora.MyEngineEventHandler;
import com.welvevo.customer.agora.WorkerThread;
import com.welvevo.customer.app.App;
import com.welvevo.customer.presenter.BasePresenter;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.interfac.IBaseView;

import io.agora.rtc.RtcEngine;

import java.util.Arrays;

public abstract class BaseFragment<Q extends BasePresenter> extends Fragment implements IBaseView {

    /**
     * q and presenter hold the same instance from setPresenter, and the subclasses here use q.
     */
    public Q q;
    protected Q presenter;
    protected String token;
    private static final String TAG =  "BaseFragment-RTM";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout parameters of the root element are not
        // applied from a container.
        View inflate = inflater.inflate(initLayout(), null);
        q = setPresenter();
        presenter = q;
        // The token is read only once here, so a subclass that needs a fresh value must read
        // SPUtil again, as MyFragment does in onResume.
        token = SPUtil.getToken();
        initView(inflate);
        initData(inflate);
        return inflate;
    }

    protected abstract  Q setPresenter();
    protected abstract int initLayout();

    protected abstract void initView(View inflate);

    protected abstract void initData(View inflate);
    @Override
    public void onDestroy() {
        // Detaches the presenter before the fragment is destroyed, which pairs with the attach
        // that subclasses do in initData.
        q.detach();
        super.onDestroy();
    }
    protected RtcEngine rtcEngine() {
        // Each accessor needs the fragment to be attached, because it reaches the App instance
        // through getActivity().
        return ((App) getActivity().getApplication()).getWorkerThread().getRtcEngine();
    }

    protected final WorkerThread worker() {
        return ((App) getActivity().getApplication()).getWorkerThread();
    }

    protected final EngineConfig config() {
        return ((App) getActivity().getApplication()).getWorkerThread().getEngineConfig();
    }

    protected final MyEngineEventHandler event() {
        return ((App) getActivity().getApplication()).getWorkerThread().eventHandler();
    }

    /**
     * 当rtm服务端通知登出时，在UI线程重新连接rtm服务
     */
    protected final void needReLogin(int type, Object... data)
    {
        // Only type 19 is handled, and data[0] must then be a boolean. Other types are ignored.
        if(19 == type)
        {
            boolean banned = (boolean)data[0];

            // Reconnects on the UI thread using the uid saved in SPUtil. The message chosen below
            // is only logged.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String msg;
                    if(banned)
                        msg = "try again later";
                    else
                        msg = "banned by server";

                    Log.e(TAG, "run: Logout, msg："+msg);
                    final String myUid = SPUtil.getUid();
                    worker().connectToRtmService(myUid);
                }
            });
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));

        // 请求码：2 录音，3 相机，4 存储
        switch (requestCode) {
            // A granted request moves on to the next permission: audio (2) leads to the camera
            // check, and camera (3) leads to the storage check and starts the worker thread. A
            // denied or empty result ends the chain, and code 4 has no follow-up.
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkSelfPermission(Manifest.permission.CAMERA, 3);
                }

                break;
            }
            case 3: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // initWorkerThread is also called from checkSelfPermission when CAMERA is
                    // already held, so across these paths it can run more than once.
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
                    Log.d(TAG, "onRequestPermissionsResult:initWorkerThread() ");
                    ((App) getActivity().getApplication()).initWorkerThread();
                }
                break;
            }
        }
    }

    protected boolean checkSelfPermissions() {
        // Stops at the first missing permission: that request is sent and false is returned, and
        // the rest of the chain continues from onRequestPermissionsResult.
        return checkSelfPermission(Manifest.permission.RECORD_AUDIO, 2) &&
                checkSelfPermission(Manifest.permission.CAMERA, 3) &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
    }

    public boolean checkSelfPermission(String permission, int requestCode) {
        Log.d(TAG, "checkSelfPermission: " + permission + " " + requestCode);
        // A missing permission starts an asynchronous request and returns false. The result comes
        // back to onRequestPermissionsResult with the same requestCode.
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, requestCode);
            return false;
        }
        // A camera permission that is already held starts the worker thread here, just as a
        // granted camera request does in onRequestPermissionsResult.
        if (Manifest.permission.CAMERA.equals(permission)) {
            Log.d(TAG, "checkSelfPermission:initWorkerThread() ");
            ((App) getActivity().getApplication()).initWorkerThread();
        }
        return true;
    }
}
