/*
 * Collects one day's meals typed by the user and sends them as a new diet record. The save button
 * calls addDietPlan, which checks that breakfast, lunch, dinner and snacks are filled. It then
 * posts them, with the optional other field, under the user id read once in onCreate. Any server
 * reply clears the form and shows the server's message; a network failure only hides the spinner
 * and keeps what was typed.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;
import com.vellavio.dietitian.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DietRecordActivity extends AppCompatActivity {

    Context context;
    RelativeLayout relativeLayoutSave,progress;
    EditText editTextBreakfast,editTextLunch,editTextDinner,editTextSnacks,editTextOther;
    String userid = "";
    /**
     * These are the TextViews shown beside the fields as required-field hints. They are shown or
     * hidden together, in step with the four required EditTexts.
     */
    TextView editTextother,editTextsnacks,editTextdinner,editTextlunch,editTextbreakfast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_record);
        TextView textViewHeading = findViewById(R.id.textViewTitle);
        textViewHeading.setText("DIET RECORD");
        context=this;
        relativeLayoutSave=findViewById(R.id.relativeLayoutSave);
        editTextBreakfast=findViewById(R.id.editTextBreakfast);
        editTextLunch=findViewById(R.id.editTextLunch);
        editTextDinner=findViewById(R.id.editTextDinner);
        editTextSnacks=findViewById(R.id.editTextSnacks);
        editTextOther=findViewById(R.id.editTextOther);
        editTextother=findViewById(R.id.editTextother);
        editTextsnacks=findViewById(R.id.editTextsnacks);
        editTextdinner=findViewById(R.id.editTextdinner);
        editTextlunch=findViewById(R.id.editTextlunch);
        editTextbreakfast=findViewById(R.id.editTextbreakfast);
        progress=findViewById(R.id.progress);

        // Read once at creation and kept in userid for every later save.
        String id= SharedPrefManager.getInstance(this).getUser().getUser_id();
        userid=id;

        ImageView imageViewBack=findViewById(R.id.imageViewBack);
        ImageView imageViewMenu=findViewById(R.id.imageViewMenu);
        imageViewMenu.setVisibility(View.GONE);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });

        relativeLayoutSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               addDietPlan();
            }
        });
    }

    private void addDietPlan() {
        // One empty required field is enough to show all four hints, not only the hint for that
        // field; the other field is never checked.
        if(TextUtils.isEmpty(editTextBreakfast.getText().toString()) ||
                TextUtils.isEmpty(editTextLunch.getText().toString()) ||
                TextUtils.isEmpty(editTextDinner.getText().toString()) ||
                TextUtils.isEmpty(editTextSnacks.getText().toString())){
            progress.setVisibility(View.GONE);
            editTextbreakfast.setVisibility(View.VISIBLE);
            editTextdinner.setVisibility(View.VISIBLE);
            editTextlunch.setVisibility(View.VISIBLE);
            editTextsnacks.setVisibility(View.VISIBLE);
            return;
        }
        progress.setVisibility(View.VISIBLE);
        Call<ResponseSuccess> call=ApiUtils.getAPIService().addDietRecord(userid,
                editTextBreakfast.getText().toString(),
                editTextLunch.getText().toString(),
                editTextDinner.getText().toString(),
                editTextSnacks.getText().toString(),
                TextUtils.isEmpty(editTextOther.getText().toString()) ? "" :
                        editTextOther.getText().toString());
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                // Runs for every reply whatever its success value, so the form is cleared and the
                // hints hidden each time. The alert text is whatever message the server returned.
                progress.setVisibility(View.GONE);
                editTextBreakfast.setText("");
                editTextLunch.setText("");
                editTextDinner.setText("");
                editTextSnacks.setText("");
                editTextOther.setText("");
                editTextbreakfast.setVisibility(View.GONE);
                editTextdinner.setVisibility(View.GONE);
                editTextlunch.setVisibility(View.GONE);
                editTextsnacks.setVisibility(View.GONE);
                Utility.showAlert(getString(R.string.app_name),response.body().getMsg(),context);
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                // The typed meals stay in place, so the user can press save again.
                progress.setVisibility(View.GONE);
            }
        });

    }
}
