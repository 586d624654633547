package com.example.new_elearning.retrofit;

import android.content.Context;

import com.tamsiree.rxkit.RxSPTool;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instances of the live module.
 */
public class RetrofitManager {

    /**
     * The base URL is the stored "liveIp" preference (kept without a trailing slash, since the
     * socket address appends to it). Each request carries the stored "token" preference as the
     * "token" header, read when the request is sent.
     */
    public static Retrofit liveRetrofit(Context context) {
        Context appContext = context.getApplicationContext();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", RxSPTool.getString(appContext, "token"))
                        .build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(RxSPTool.getString(appContext, "liveIp") + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }
}
