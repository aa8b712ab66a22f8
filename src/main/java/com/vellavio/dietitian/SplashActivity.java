/*
 * Startup screen that runs a chain of network steps to decide where the user lands. onCreate calls
 * login, and a success of 1 leads to proceed, which checks the stored session. With a logged-in
 * user id, proceed calls sendPost; otherwise it waits SPLASH_TIME_OUT and opens the login options.
 * sendPost loads the user's info and routes to one of two places. When there is no info or its
 * status is not "1", it opens the first basic-info form. Otherwise it saves the info to
 * preferences and the application object, then opens the dashboard.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.Info;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;
import com.vellavio.dietitian.utility.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before moving on to the login options; it is used only on the path
     * where no user is logged in.
     */
    private static int SPLASH_TIME_OUT = 1000;
    Context context;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context = this;

        imageView = findViewById(R.id.imageView);


       // Only a login success of 1 reaches proceed(). A failed request shows an alert; any other
       // result leaves this screen showing.
       login("user@app.example", "PASSWORD_PLACEHOLDER");

    }

    public void sendPost(String user_id) {

        Log.i("ContentValues", "sendPost: " +user_id);
        ApiUtils.getAPIService().getAll(user_id).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                if(response.body().getSuccess() == 1) {
                    ArrayList<Info> arrayList = response.body().getInfo();
                    // A null list, or a first record whose status is not "1", counts as an
                    // unfinished profile. The user is sent to BasicInfoPart1Activity in register
                    // mode with the response's id.
                    if (arrayList == null || !arrayList.get(0).getStatus().equals("1")) {

                        Intent intent = new Intent(SplashActivity.this, BasicInfoPart1Activity.class);
                        // These flags start the target in a fresh task and clear the existing back
                        // stack, so Back cannot return to the splash.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("userid", response.body().getId());
                        intent.putExtra(LoginOptionActivity.TYPE, LoginOptionActivity.REGISTER);

                        startActivity(intent);
                        finish();
                    } else {
                        Log.i("TAG Naame", arrayList.get(0).getName());

                        // The same first record is kept both in preferences and on the application
                        // object's info field.
                        SharedPrefManager.getInstance(SplashActivity.this).userLogin(response.body().getInfo().get(0));
                        ((ASCApplication) getApplicationContext()).info = response.body().getInfo().get(0);

                        Intent intent = new Intent(context, ActivityDashboard.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(LoginOptionActivity.TYPE, LoginOptionActivity.LOGIN);
                        startActivity(intent);
                    }
                }else{
                    // Any success value other than 1 shows the server's msg in an alert, and the
                    // screen stays here.
                    Utility.showAlert(getString(R.string.app_name), response.body().getMsg(), SplashActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                t.fillInStackTrace();
                Utility.showAlert(getString(R.string.app_name), getString(R.string.request_failed), SplashActivity.this);
            }
        });
    }


    public void proceed() {

        boolean isLogin = SharedPrefManager.getInstance(this).isLoggedIn();
        String userId = SharedPrefManager.getInstance(this).getUser().getUser_id();

        // Skipping login needs both the logged-in flag and a non-empty stored user id; if either
        // is missing, the delayed login-options path runs.
        if (isLogin && !TextUtils.isEmpty(userId)) {
            sendPost(SharedPrefManager.getInstance(this).getUser().getUser_id());

        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    Intent intent = new Intent(context, LoginOptionActivity.class);
                    startActivity(intent);

                    finish();

                }
            }, SPLASH_TIME_OUT);
        }
    }

    /**
     * Only the response's success field is checked; the returned Info body is not stored here.
     */
    public void login(String email, String password) {

        APIService mAPIService = ApiUtils.getAPIService();

        Call<Info> call = mAPIService.login(email, password);

        call.enqueue(new Callback<Info>() {
            @Override
            public void onResponse(Call<Info> call, Response<Info> response) {
                Log.e("error", response.toString());

                if (response.body().getSuccess() == 1) {
                    proceed();
                }
            }

            @Override
            public void onFailure(Call<Info> call, Throwable t) {
                Log.d("onFailure", t.toString());
                Utility.showAlert(getString(R.string.app_name), getString(R.string.request_failed), SplashActivity.this);
            }
        });
    }


}
