package com.welvevo.customer.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fm.openinstall.OpenInstall;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvevo.customer.agora.WorkerThread;
import com.welvevo.customer.util.SPUtil;

public class App extends Application {
    /**
     * The app id the wxapi activities use; payments go through Wxapi.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static IWXAPI Wxapi;

    private volatile WorkerThread mWorkerThread;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        OpenInstall.init(this);
        SPUtil.init(this);
        Wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        Wxapi.registerApp(WX_APP_ID);
    }

    /**
     * Starts the one worker thread and waits until it is ready; later calls, from any thread,
     * return at once.
     */
    public synchronized void initWorkerThread() {
        if (mWorkerThread == null) {
            WorkerThread worker = new WorkerThread(getApplicationContext());
            worker.start();
            worker.waitForReady();
            mWorkerThread = worker;
        }
    }

    public WorkerThread getWorkerThread() {
        return mWorkerThread;
    }
}
