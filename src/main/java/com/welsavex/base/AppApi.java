/*
 * Retrofit endpoint that fetches the list of the maker's apps for a given version code, answered
 * as a single HttpResult.
 */
package com.welsavex.base;

import com.welsavex.base.net.HttpResult;
import com.welsavex.vcard.main.my_apps.MyApp;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The maker's app server.
 */
public interface AppApi {
    @GET("my_apps")
    Single<HttpResult<ArrayList<MyApp>>> getMyApps(@Query("version_code") String versionCode);
}
