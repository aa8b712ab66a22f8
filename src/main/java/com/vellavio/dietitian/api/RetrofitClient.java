package com.vellavio.dietitian.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client. The system property dietitian.base_url, when set, replaces the
 * base URL, so that a run can point the app at another server. Callbacks run on the main thread,
 * where the screens update their views.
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
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
