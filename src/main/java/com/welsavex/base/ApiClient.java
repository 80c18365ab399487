/*
 * Builds the Retrofit client for the app server once per process. JSON bodies go through Gson, and
 * calls return the RxJava 3 types that AppApi declares.
 */
package com.welsavex.base;

import com.blankj.utilcode.util.Utils;
import com.welsavex.vcard.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app server. The base URL is the system property api.base.url when it is
 * set, else the api_base_url string resource.
 */
public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();

    public final AppApi appService;

    private ApiClient() {
        // A base URL set as a system property wins over the resource. Utils.getApp must already
        // know the application when this class is first touched, because the singleton is built at
        // that moment.
        String baseUrl = System.getProperty("api.base.url", Utils.getApp().getString(R.string.api_base_url));
        appService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(AppApi.class);
    }
}
