/*
 * Sends the device's push token to the server as a background request, paired with the user id
 * that SharedPrefManager holds. The outcome is only logged: the caller gets no result back and
 * nothing is retried.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.util.Log;

import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers the device's push token with the server for the stored user.
 */
public class ASCFirebaseInstanceIDService {

    public static void sendRegistrationToServer(String token, Context context) {
        // The id is read from shared preferences. It is null unless a user has logged in, because
        // getUser returns null for keys that were never stored.
        String userId = SharedPrefManager.getInstance(context).getUser().getUser_id();
        // The platform is sent as the fixed value "android". enqueue returns at once, and one of
        // the two callbacks runs later, after the request has finished.
        ApiUtils.getAPIService().addNotificationToken(userId, token, "android").enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                Log.i("TAG", "sendRegistrationToServer: " + response.code());
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                Log.i("TAG", "onFailure: " + t.getMessage());
            }
        });
    }
}
