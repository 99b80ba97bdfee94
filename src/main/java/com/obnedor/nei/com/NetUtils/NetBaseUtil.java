/*
 * getInstance builds the service on its first call, with Gson parsing responses and an RxJava
 * adapter for call results. Every later call returns that cached service.
 */
package com.obnedor.nei.com.NetUtils;

import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one RetrofitService of the app, on the server named by the string resource base_url.
 */
public class NetBaseUtil {

    private static RetrofitService service;

    /**
     * synchronized so that two first callers cannot build two services. Myapplication.mcontext
     * must be set before the first call, and the base URL is read only once.
     */
    public static synchronized RetrofitService getInstance() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(Myapplication.mcontext.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(RetrofitService.class);
        }
        return service;
    }
}
