/*
 * Signs a user in with email and password. onCreate wires the back, submit and forgot-password
 * controls. Submit checks the two fields locally and, only when they pass, shows the progress
 * overlay and calls login. login sends the credentials through the Retrofit service
 * asynchronously. On a successful reply it stores the returned user in SharedPrefManager, then
 * routes to the dashboard or to the first basic-info screen depending on the account status, and
 * closes itself.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.Info;
import com.vellavio.dietitian.utility.SharedPrefManager;
import com.vellavio.dietitian.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    Context context;

    RelativeLayout relativeLayoutSubmit;
    TextView textViewForgotPassword,editTextUsernameval,editTextPasswordval;
    RelativeLayout progress;
    EditText editTextUsername, editTextPassword;
    /**
     * Retrofit service obtained once in onCreate; login depends on it being set before the submit
     * button can be tapped.
     */
    private APIService mAPIService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        context = this;
        relativeLayoutSubmit = findViewById(R.id.relativeLayoutSubmit);
        textViewForgotPassword = findViewById(R.id.textViewForgotPassword);
        progress = findViewById(R.id.progress);
        editTextUsername = findViewById(R.id.editTextUsername);
        editTextPassword = findViewById(R.id.editTextPassword);
        editTextPasswordval=findViewById(R.id.editTextPasswordval);
        editTextUsernameval=findViewById(R.id.editTextUsernameval);

        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        imageViewBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });



        mAPIService = ApiUtils.getAPIService();

        relativeLayoutSubmit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                String  temp=editTextUsername.getText().toString();

                boolean emailval=TextUtils.isEmpty( editTextUsername.getText().toString());
                boolean pwdval=TextUtils.isEmpty( editTextPassword.getText().toString());

                // Any one failure shows both validation labels, since the condition does not say
                // which field failed: a filled password with the email "name@" fails the
                // EMAIL_ADDRESS pattern and still reveals the password label too.
                if (emailval||pwdval||!Patterns.EMAIL_ADDRESS.matcher(editTextUsername.getText().toString()).matches()){

                    progress.setVisibility(View.GONE);
                    editTextUsernameval.setVisibility(View.VISIBLE);
                    editTextPasswordval.setVisibility(View.VISIBLE);
                }else {
                    // Progress stays visible until one of the login callbacks hides it.
                    progress.setVisibility(View.VISIBLE);
                    editTextUsernameval.setVisibility(View.GONE);
                    editTextPasswordval.setVisibility(View.GONE);
                    login(editTextUsername.getText().toString(), editTextPassword.getText().toString());
                }
            }
        });

        textViewForgotPassword.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ForgotPasswordActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Retrofit delivers these callbacks on the main thread, so they touch views directly. On a
     * network failure the overlay is hidden and the error only logged, with no message shown to
     * the user.
     */
    public void login(String email, String password) {
        Call<Info> call = mAPIService.login(email, password);
        call.enqueue(new Callback<Info>() {
            @Override
            public void onResponse(Call<Info> call, Response<Info> response) {

                // success is compared as an int, while status below is compared as the string "1".
                if (response.body().getSuccess() == 1) {

                    progress.setVisibility(View.GONE);
                    // The user is saved before navigating, so the next screen can read it from
                    // SharedPrefManager.
                    SharedPrefManager.getInstance(getApplicationContext()).userLogin(response.body());
                    // Status "1" sends the user to the dashboard marked as LOGIN; any other status
                    // sends them into the profile flow marked as REGISTER.
                    if (response.body().getStatus().equals("1")) {
                        Intent i = new Intent(getApplicationContext(), ActivityDashboard.class);
                        // These flags start a fresh task, so pressing back on the next screen does
                        // not return to this login screen or any earlier one.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.putExtra("userid", response.body().getId());
                        i.putExtra(LoginOptionActivity.TYPE, LoginOptionActivity.LOGIN);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(getApplicationContext(), BasicInfoPart1Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.putExtra("userid", response.body().getId());
                        i.putExtra(LoginOptionActivity.TYPE, LoginOptionActivity.REGISTER);
                        startActivity(i);
                    }

                    finish();

                } else {
                    // The server rejected the login; its message is shown in an alert and the form
                    // stays open for another try.
                    progress.setVisibility(View.GONE);
                    Utility.showAlert(getString(R.string.app_name), response.body().getMsg(), LoginActivity.this);

                }
            }

            @Override
            public void onFailure(Call<Info> call, Throwable t) {
                Log.d("onFailure", t.toString());

                progress.setVisibility(View.GONE);
            }
        });

    }
}
