/*
 * Builds one Retrofit instance on the shared OkHttp client, with Gson for bodies and RxJava2 call
 * types, pointed at the server URL from AppConfig.
 */
package com.quadalio.hjf.threelib.retrofit.utils;

import com.quadalio.hjf.common.base.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    private static RetrofitUtils instance;
    private final Retrofit retrofit;

    private RetrofitUtils() {
        // The URL is read only once, when the singleton is built. A later change in AppConfig is
        // not picked up by this instance.
        String url = AppConfig.getServerUrl();
        retrofit = new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .client(OkHttp3Utils.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitUtils getInstance() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    public Retrofit getRetrofits() {
        return retrofit;
    }
}
