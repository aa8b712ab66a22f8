/*
 * Shows the outcome of one finished questionnaire. The score comes from the ResultUsers parcel in
 * the "data" extra, and the category description is fetched from the server and rendered as HTML.
 * onCreate sets up the shared header: a fixed title, a hidden menu, and a back icon that finishes.
 * Only when the extra is present does it call getQuesResult with the record's category id. The
 * score text is set at once, while the description arrives later in the Retrofit callback.
 */
package com.vellavio.dietitian;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.model.ResultUsers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuesResultDetailActivity extends AppCompatActivity {

    TextView textViewScore;
    TextView textViewResult;
    ResultUsers resultUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ques_result_detail);


        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        ImageView imageViewMenu = findViewById(R.id.imageViewMenu);
        TextView textViewTitle = findViewById(R.id.textViewTitle);

        textViewTitle.setText("RESULT");

        imageViewMenu.setVisibility(View.GONE);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textViewScore = findViewById(R.id.textViewScore);
        textViewResult = findViewById(R.id.textViewResult);

        // Lets a long description scroll inside the TextView itself, with no enclosing ScrollView
        // needed.
        textViewResult.setMovementMethod(new ScrollingMovementMethod());

        // Without the "data" extra, neither the score nor the description is filled in, and the
        // layout keeps its own text.
        if (getIntent().hasExtra("data")) {
            resultUsers = getIntent().getParcelableExtra("data");
            getQuesResult(resultUsers.getCat_id());
            textViewScore.setText("Your score is: " + resultUsers.getScore());

        }
    }

    /**
     * Shows the progress view, requests the category by id, and hides the progress again on both
     * success and failure. The description replaces textViewResult only when success equals 1;
     * otherwise the view keeps its text and the user is told nothing.
     */
    private void getQuesResult(String cat_id) {

        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        ApiUtils.getAPIService().getCatQuestions(cat_id).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                if (response.body().getSuccess() == 1) {
                    textViewResult.setText(Html.fromHtml(response.body().getQuestion_cat().getDescription()));
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                findViewById(R.id.progress).setVisibility(View.GONE);

                Log.i("TAG", "onFailure: " + t.getMessage());
            }
        });
    }
}
