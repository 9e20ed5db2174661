package com.welvevo.customer.util;

import com.welvevo.customer.api.BaseUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the uploads, on BaseUrl.TOUXIANG, read when it is built: after the URL changes
 * the next call builds one on the new URL.
 */
public class RetrofitManagerTou {
    private static Retrofit retrofit;
    private static String url;

    public static synchronized Retrofit getDefault() {
        if (retrofit == null || !BaseUrl.TOUXIANG.equals(url)) {
            url = BaseUrl.TOUXIANG;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
