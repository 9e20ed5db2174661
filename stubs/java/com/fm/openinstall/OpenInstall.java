// Stand-in for the OpenInstall deep-link SDK: the wake-up data are the query parameters of the
// link in the intent, as a JSON object; there are no install parameters. Callbacks come later on
// the main thread, as the SDK's answers do.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenInstall {
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public static void getWakeUp(Intent intent, final AppWakeUpAdapter adapter) {
        Uri link = intent == null ? null : intent.getData();
        if (link == null || link.isOpaque()) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            for (String name : link.getQueryParameterNames()) {
                data.put(name, link.getQueryParameter(name));
            }
        } catch (JSONException e) {
            return;
        }
        final AppData appData = new AppData("", data.toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.onWakeUp(appData);
            }
        });
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(new AppData("", ""));
            }
        });
    }
}
