package com.welvevo.customer.util;

import com.welvevo.customer.api.BaseUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on BaseUrl.NETURL, read when it is built: after the URL changes the next call builds
 * one on the new URL.
 */
public class RetrofitManager {
    private static Retrofit retrofit;
    private static String url;

    public static synchronized Retrofit getDefault() {
        if (retrofit == null || !BaseUrl.NETURL.equals(url)) {
            url = BaseUrl.NETURL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
