/*
 * Change-password form for the stored user, with old, new and confirmation fields. The submit
 * handler checks the input, shows the progress view, and calls sendPost with the user id and the
 * three trimmed values. On success the fields are cleared and the server's message is shown; on
 * any other reply the fields keep their text. The progress view is hidden in both callbacks.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;
import com.vellavio.dietitian.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

    EditText editTextOldPassword, editTextNewPassword, editTextConfirmPassword;
    /**
     * Hint views that the submit handler shows or hides all together.
     */
    TextView editTextPasswordval, editTextNewPasswordval, editTextConfirmPasswordval;
    RelativeLayout progress;
    RelativeLayout relativeLayoutSubmit;
    private APIService mAPIService;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        context = this;
        relativeLayoutSubmit = findViewById(R.id.relativeLayoutSubmit);
        progress = findViewById(R.id.progress);
        mAPIService = ApiUtils.getAPIService();
        editTextOldPassword = findViewById(R.id.editTextOldPassword);
        editTextNewPassword = findViewById(R.id.editTextNewPassword);
        editTextConfirmPassword = findViewById(R.id.editTextConfirmPassword);

        editTextConfirmPasswordval = findViewById(R.id.editTextConfirmPasswordval);
        editTextNewPasswordval = findViewById(R.id.editTextNewPasswordval);
        editTextPasswordval = findViewById(R.id.editTextPasswordval);
        final ImageView imageViewBack = findViewById(R.id.imageViewBack);
        final ImageView imageViewMenu = findViewById(R.id.imageViewMenu);
        TextView textViewTitle = findViewById(R.id.textViewTitle);
        textViewTitle.setText("CHANGE PASSWORD");
        imageViewMenu.setVisibility(View.GONE);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The user id is read once when the screen is created and captured by the click handler,
        // so the stored user at that moment is the one whose password is changed.
        final String user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();

        relativeLayoutSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOPEmputy = TextUtils.isEmpty(editTextOldPassword.getText().toString().trim());
                boolean isNPEmputy = TextUtils.isEmpty(editTextNewPassword.getText().toString().trim());
                boolean isCNPEmputy = TextUtils.isEmpty(editTextConfirmPassword.getText().toString().trim());
                String passEntered = editTextNewPassword.getText().toString().trim();
                String rePassEntered = editTextConfirmPassword.getText().toString().trim();


                // Any empty field or any mismatch shows all three hint views together, not just
                // the failing one, and nothing is sent. The check runs on the trimmed text that is
                // sent, so a field of only spaces counts as empty.
                if (isOPEmputy || isNPEmputy || isCNPEmputy || !passEntered.equals(rePassEntered)) {

                    progress.setVisibility(View.GONE);
                    editTextPasswordval.setVisibility(View.VISIBLE);
                    editTextNewPasswordval.setVisibility(View.VISIBLE);
                    editTextConfirmPasswordval.setVisibility(View.VISIBLE);


                } else {
                    progress.setVisibility(View.VISIBLE);
                    editTextPasswordval.setVisibility(View.GONE);
                    editTextNewPasswordval.setVisibility(View.GONE);
                    editTextConfirmPasswordval.setVisibility(View.GONE);
                    // The confirmation value is sent as well, even though it has already been
                    // checked equal to the new password here.
                    sendPost(user_id, editTextOldPassword.getText().toString().trim(), editTextNewPassword.getText().toString().trim(), editTextConfirmPassword.getText().toString().trim());
                }
            }
        });


    }

    /**
     * This method does not show the progress view itself; the caller makes it visible before
     * calling.
     */
    public void sendPost(String user_id, String o_password, String new_password, String con_password) {
        mAPIService.changePassword(user_id, o_password, new_password, con_password).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {

                findViewById(R.id.progress).setVisibility(View.GONE);
                if (response.body().getSuccess() == 1) {
                    showResponse(response.body().toString());

                    int res = response.body().getSuccess();

                    if (res == 1) {

                        // The fields are cleared only on success, so a rejected attempt keeps what
                        // the user typed.
                        editTextOldPassword.setText("");
                        editTextNewPassword.setText("");
                        editTextConfirmPassword.setText("");
                        Utility.showAlert(getString(R.string.app_name),response.body().getMsg(),ChangePasswordActivity.this);
                    }

                } else {
                    // Any flag other than 1 shows the server's msg text, and the fields keep their
                    // values.
                    Utility.showAlert(getString(R.string.app_name),response.body().getMsg(),ChangePasswordActivity.this);

                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                // A failed request shows an alert, and the fields keep their values.
                findViewById(R.id.progress).setVisibility(View.GONE);
                Log.e("TAG", "Unable to submit post to API.");
                Utility.showAlert(getString(R.string.app_name), getString(R.string.request_failed), ChangePasswordActivity.this);
            }
        });
    }

    /**
     * Only writes the reply to the log; nothing changes on screen.
     */
    public void showResponse(String response) {

        Log.i("TAG", "showResponse: getrespone" + response);


    }
}
