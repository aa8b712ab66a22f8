/*
 * Requests a password reset for an entered email. The submit handler validates the address against
 * the platform email pattern, calls forgotPassword and shows the spinner. The callback hides the
 * spinner and shows the server's message, or a generic request-failed message when the request
 * itself fails.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {

    Context context;
    RelativeLayout relativeLayoutSubmit,progress;
    EditText editTextEmail;
    private APIService mAPIService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        context=this;
        relativeLayoutSubmit=findViewById(R.id.relativeLayoutSubmit);
        progress=findViewById(R.id.progress);
        editTextEmail=findViewById(R.id.editTextEmail);
        ImageView imageViewBack=findViewById(R.id.imageViewBack);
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
                // Hiding the hint first keeps an earlier validation error from lingering after a
                // corrected entry.
                findViewById(R.id.editTextval).setVisibility(View.GONE);
                // Empty text and any text the email pattern rejects both show the same hint and
                // send nothing.
                if(TextUtils.isEmpty(editTextEmail.getText().toString()) || !Patterns.EMAIL_ADDRESS.matcher(editTextEmail.getText().toString()).matches()){
                    findViewById(R.id.editTextval).setVisibility(View.VISIBLE);
                    return;
                }
                forgotPassword(editTextEmail.getText().toString());
                // Showing the spinner after enqueue still works, because the callback cannot run
                // on the main thread before this handler returns.
                progress.setVisibility(View.VISIBLE);
            }
        });
    }

    public void forgotPassword(final String email){
        Call<ResponseSuccess> call = mAPIService.forgotPassword(email);
        // The request is built here only to log its URL; enqueue then sends it.
        Log.i("TAG", "onResponse:METHOD " + call.request().url().toString());
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                progress.setVisibility(View.GONE);
                // The alert shows whatever message the server returned, whatever its success
                // value.
                Utility.showAlert(getString(R.string.app_name),response.body().getMsg(),ForgotPasswordActivity.this);
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                Log.d("onFailure", t.toString());
                progress.setVisibility(View.GONE);
                Utility.showAlert(getString(R.string.app_name), getString(R.string.request_failed), ForgotPasswordActivity.this);
            }
        });
    }
}
