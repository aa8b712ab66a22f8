/*
 * Runs one questionnaire category as a series of single-choice questions and totals the points of
 * the chosen answers. onCreate takes the category from SELECTED_CAT and fetches its questions. The
 * Next button stays hidden until a non-empty list arrives and the first question is shown. Each
 * Next tap parses the chosen option's points, adds them to score and advances the index i. After
 * the last question it posts the total through getUserResult and closes. The fields questions, i
 * and score are the state that every tap reads and changes.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.Questions;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;
import com.vellavio.dietitian.utility.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionsActivity extends AppCompatActivity {


    TextView textViewQuestion;
    RadioGroup rgp;
    ArrayList<Questions> questions;
    /**
     * Index of the question on screen; it starts at 0, so the fetch callback shows the first
     * question.
     */
    int i = 0;
    int score = 0;

    RelativeLayout relativeLayoutNext;
    int cat;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);

        context = this;
        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        ImageView imageViewMenu = findViewById(R.id.imageViewMenu);
        TextView textViewTitle = findViewById(R.id.textViewTitle);

        textViewTitle.setText("QUESTIONS");

        imageViewMenu.setVisibility(View.GONE);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textViewQuestion = findViewById(R.id.textViewQuestion);
        relativeLayoutNext = findViewById(R.id.relativeLayoutNext);
        rgp = findViewById(R.id.radioGroup);

        // Hidden so that no answer can be submitted before questions exist; the fetch callback
        // reveals it.
        relativeLayoutNext.setVisibility(View.GONE);

        if (getIntent().hasExtra(QuestionaireActivity.SELECTED_CAT)) {
            cat = getIntent().getIntExtra(QuestionaireActivity.SELECTED_CAT,0);
            getQuestionsData(getIntent().getIntExtra(QuestionaireActivity.SELECTED_CAT, 0));

        }

        relativeLayoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // get selected radio button from radioGroup
                int selectedId = rgp.getCheckedRadioButtonId();
                // find the radiobutton by returned id
                View radioButton = rgp.findViewById(selectedId);
                int idx = rgp.indexOfChild(radioButton);

                // When nothing is checked, getCheckedRadioButtonId gives -1, so the lookup yields
                // null, indexOfChild gives -1 and getChildAt returns null. The next check turns
                // that into the Choose Answer alert.
                RadioButton r = (RadioButton) rgp.getChildAt(idx);

                if (r == null || TextUtils.isEmpty(r.getText().toString())) {
                    Utility.showAlert(getString(R.string.app_name), "Choose Answer", context);
                } else {
                    // The label has the form option(points), as built by setQuestion. For
                    // "Rarely(3)", the text between the last pair of parentheses is "3", so score
                    // grows by 3. Parentheses earlier in the option wording do not affect the
                    // parse.
                    String selectedtext = r.getText().toString();

                    // the points are appended in the last parentheses of the option text
                    score = score+Integer.parseInt(selectedtext.substring(selectedtext.lastIndexOf("(") + 1, selectedtext.lastIndexOf(")")));


                    Log.i("TAG", "onClick: "+score);


                    i = i + 1;
                    // After the increment, i equals the number of answered questions. With 5
                    // questions, the fifth tap makes i 5, which is not less than the size, so the
                    // total is sent and the screen closes.
                    if (questions == null || questions.size() <= i) {
                        getUserResult();
                        finish();
                    } else {
                        // Relabels the button when the final question is about to show, for
                        // example index 4 of 5; the tap after it submits.
                        if(i==questions.size()-1){
                            TextView btnNext = findViewById(R.id.btnNext);
                            btnNext.setText("Finish");
                        }
                        setQuestion(questions.get(i));

                    }
                }

            }
        });


    }

    /**
     * Sends the user id, category and total score. A failure is told in a toast.
     */
    private void getUserResult() {
        // The user id comes from the stored profile. The request is enqueued just before finish(),
        // so its callbacks may run after this screen has closed, and the toasts use the
        // application context.
        ApiUtils.getAPIService().addUsersResult(SharedPrefManager.getInstance(this).getUser().getUser_id(), cat, score).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                Log.i("TAG", "onResponse: ");
                if(response.body().getSuccess()==1){
                    Toast.makeText(getApplicationContext(), "Saved successfully", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows progress, loads the category's questions, and hides progress on both outcomes. Only a
     * success of 1 with at least one question stores the list, shows question i (still 0 here) and
     * reveals Next. An empty list or any other success value leaves the screen with no question
     * and no button.
     */
    private void getQuestionsData(int question_cat_id) {

        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        ApiUtils.getAPIService().getQuestions(question_cat_id).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {

                findViewById(R.id.progress).setVisibility(View.GONE);

                if (response.body().getSuccess() == 1 && response.body().getQuestions().size() > 0) {

                    questions = response.body().getQuestions();
                    setQuestion(questions.get(i));
                    relativeLayoutNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                Utility.showAlert(getString(R.string.app_name), getString(R.string.request_failed), context);

            }
        });


    }


    /**
     * Rebuilds the radio group for one question. The Questions object is turned into a JsonObject
     * through Gson, so the fields question_option1 to question_option10 and question_point1 to
     * question_point10 can be read by building their names in a loop. A pair with an empty option
     * or empty points is skipped, so a question can show fewer than ten choices.
     */
    private void setQuestion(Questions question) {

        textViewQuestion.setText(question.getQuestion_title());
        rgp.removeAllViews();
        Gson gson = new Gson();
        String json = gson.toJson(question); // converts object to json
        JsonParser parser = new JsonParser();
        JsonObject mJson = (JsonObject) parser.parse(json);

        for (int i = 1; i <= 10; i++) {

            String question_option = mJson.get("question_option" + i).getAsString();
            String question_point = mJson.get("question_point" + i).getAsString();

            if (TextUtils.isEmpty(question_option) || TextUtils.isEmpty(question_point)) {
                continue;
            }

            RadioButton rbn = (RadioButton) getLayoutInflater().inflate(R.layout.radio, null);
            rbn.setText(question_option + "(" + question_point + ")");
            rgp.addView(rbn);
        }

    }
}
