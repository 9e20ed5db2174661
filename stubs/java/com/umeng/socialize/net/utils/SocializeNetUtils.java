// Stand-in for Umeng share's SocializeNetUtils: downloads the bytes at a URL (null on failure).
package com.umeng.socialize.net.utils;

import com.umeng.socialize.utils.SLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SocializeNetUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static byte[] getNetData(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().bytes();
        } catch (Exception e) {
            SLog.error(e);
            return null;
        }
    }
}
