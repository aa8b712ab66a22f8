/*
 * Registration form that checks its fields, then posts name, email, mobile, optional phone and
 * password. On success it stores the returned id with the entered name and email as the logged-in
 * user. It then starts BasicInfoPart1Activity as a new task, passing the id and the REGISTER type.
 * Any other reply shows the server's message, and a network failure is only logged.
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

import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.Info;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;
import com.vellavio.dietitian.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateAccountActivity extends AppCompatActivity {

    EditText editTextName, editTextEmail, editTextMobile, editTextPassword, editTextPhone;
    RelativeLayout relativeLayoutNext;
    Context context;
    private APIService mAPIService;
    /**
     * Progress overlay, shown only after a valid submit and hidden in both callbacks.
     */
    RelativeLayout progrss;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        mAPIService = ApiUtils.getAPIService();
        context = this;
        relativeLayoutNext = findViewById(R.id.relativeLayoutNext);
        progrss = findViewById(R.id.progress);
        editTextName = findViewById(R.id.editTextName);
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextMobile = findViewById(R.id.editTextMobile);
        editTextPhone = findViewById(R.id.editTextPhone);
        editTextPassword = findViewById(R.id.editTextPassword);
        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        relativeLayoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation()) {
                    progrss.setVisibility(View.VISIBLE);
                    String name = editTextName.getText().toString().trim();
                    String email = editTextEmail.getText().toString().trim();
                    String mobile = editTextMobile.getText().toString().trim();
                    String phone = editTextPhone.getText().toString().trim();
                    String password = editTextPassword.getText().toString().trim();
                    // The phone field is optional and never checked by checkValidation; when left
                    // blank it is sent as an empty string.
                    if (TextUtils.isEmpty(phone)) {
                        phone = "";
                    }

                    sendPost(name, email, mobile, phone, password);
                }
            }
        });


    }

    /**
     * Hides all four hint views, then checks name, email, mobile and password in that order and
     * shows only the first failing hint. For example, an empty name with a bad email shows just
     * the name hint. Email must match Patterns.EMAIL_ADDRESS, mobile must match Patterns.PHONE,
     * and the password only needs to be non-empty.
     */
    private boolean checkValidation() {

        boolean valid = false;

        String name = editTextName.getText().toString().trim();
        String email = editTextEmail.getText().toString().trim();
        String mobile = editTextMobile.getText().toString().trim();
        String password = editTextPassword.getText().toString().trim();
        findViewById(R.id.textName).setVisibility(View.GONE);
        findViewById(R.id.textMail).setVisibility(View.GONE);

        findViewById(R.id.textMobile).setVisibility(View.GONE);
        findViewById(R.id.textPassword).setVisibility(View.GONE);
        if (TextUtils.isEmpty(name)) {
            findViewById(R.id.textName).setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            findViewById(R.id.textMail).setVisibility(View.VISIBLE);

        } else if (TextUtils.isEmpty(mobile) || !(Patterns.PHONE.matcher(mobile).matches())) {
            findViewById(R.id.textMobile).setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(password)) {
            findViewById(R.id.textPassword).setVisibility(View.VISIBLE);
        } else {
            valid = true;
        }
        return valid;
    }


    public void sendPost(String name, String email, String mobile, String phone, String password) {
        mAPIService.savePost(name, email, mobile, phone, password).enqueue(new Callback<ResponseSuccess>() {

            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {

                progrss.setVisibility(View.GONE);

                if (response.body().getSuccess() == 1) {
                    showResponse(response.body().toString());


                    String id = response.body().getId();
                    // The stored name and email are read again from the fields without trimming,
                    // so they can differ from the trimmed values that were sent; the fourth
                    // argument is the literal "0".
                    Info info = new Info(id,
                            editTextName.getText().toString(),
                            editTextEmail.getText().toString(),
                            "0");


                    //storing the user in shared preferences
                    SharedPrefManager.getInstance(getApplicationContext()).userLogin(info);
                    //starting the basic info screen


                    Intent i = new Intent(CreateAccountActivity.this.context, BasicInfoPart1Activity.class);
                    // CLEAR_TASK together with NEW_TASK makes the next screen the root of a fresh
                    // task, so Back cannot return to this form.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The new id reaches the next screen both through the stored Info and through
                    // the "userid" extra.
                    i.putExtra("userid", id);
                    i.putExtra(LoginOptionActivity.TYPE, LoginOptionActivity.REGISTER);
                    CreateAccountActivity.this.startActivity(i);
                    finish();
                } else {


                    // Any flag other than 1 shows the server's msg text and keeps the form filled
                    // in so it can be edited and resent.
                    Utility.showAlert(getString(R.string.app_name), response.body().getMsg(), CreateAccountActivity.this);


                }

            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {

                // A network failure hides the overlay and logs, with no alert to the user.
                progrss.setVisibility(View.GONE);
                Log.e("TAG", "Unable to submit post to API.");
            }
        });
    }

    /**
     * Only logs the reply's text; nothing changes on screen.
     */
    public void showResponse(String response) {

        Log.i("TAG", "showResponse: getrespone" + response);


    }
}
