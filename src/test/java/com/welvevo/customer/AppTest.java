package com.welvevo.customer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvevo.customer.api.BaseUrl;
import com.welvevo.customer.util.SPUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Store;

/** Base of the app's tests: the backend stand-in on 127.0.0.1, with BaseUrl pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Backend backend;

    @Before
    public void pointAtBackend() throws Exception {
        if (backend == null) backend = Backend.start();
        BaseUrl.NETURL = backend.url();
        BaseUrl.TOUXIANG = backend.url();
    }

    /** Points the app at a port where nothing listens: each request it sends from now on fails. */
    protected static void offline() {
        BaseUrl.NETURL = "http://127.0.0.1:1/";
    }

    /** Runs the main looper until the condition holds: replies and stand-in callbacks come from other threads. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 8000;
        RuntimeException last = null;
        while (true) {
            try {
                if (done.getAsBoolean()) break;
            } catch (RuntimeException e) { // a view or reply not there yet
                last = e;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting", last);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** A new customer of the backend, logged in as the app keeps a login (token and uid). */
    protected static Store.Customer loggedIn() {
        Store.Customer c;
        synchronized (backend.store) {
            c = backend.store.addCustomer("139" + String.format("%08d", backend.store.nextId()), "123456");
            String[] login = backend.store.login(c).split("[|||]");
            SPUtil.saveToken(login[0]);
            SPUtil.saveUid(login[3]);
        }
        return c;
    }

    /** The texts of the visible TextViews under a view. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Whether the view is wide enough for its whole text on one line. */
    protected static boolean fullWidth(TextView v) {
        return v.getWidth() >= v.getTotalPaddingLeft() + v.getTotalPaddingRight() + v.getPaint().measureText(v.getText().toString());
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
