package com.vellavio.dietitian.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client. The system property dietitian.base_url, when set, replaces the
 * base URL, so that a run can point the app at another server. Callbacks run on the main thread,
 * where the screens update their views. An answer with an HTTP error status has no body to read, so
 * it reaches a callback's onFailure, as a network failure does.
 */
public class RetrofitClient {
    public static final String BASE_URL_PROPERTY = "dietitian.base_url";

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient(String baseUrl) {
        String url = System.getProperty(BASE_URL_PROPERTY, baseUrl);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                        okhttp3.Response response = chain.proceed(chain.request());
                        if (response.isSuccessful()) return response;
                        response.close();
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }).build())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
