/*
 * Shows the signed-in user's questionnaire results for one category. onCreate prepares the
 * RecyclerView and, only when the intent carries QuestionaireActivity.SELECTED_CAT, stores it in
 * cat and calls getQuesResult. getQuesResult fetches the results for that user and category and
 * sets them on a QuesResultAdapter.
 */
package com.vellavio.dietitian;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.dietitian.adapters.QuesResultAdapter;
import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuesResultActivity extends AppCompatActivity {

    RecyclerView recyclerQuesResult;
    /**
     * Category taken from the SELECTED_CAT extra; it is sent to the server as text, so 3 becomes
     * "3".
     */
    int cat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ques_result);

        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        ImageView imageViewMenu = findViewById(R.id.imageViewMenu);

        //set title
        ((TextView)findViewById(R.id.textViewTitle)).setText("RESULT");


        imageViewMenu.setVisibility(View.GONE);

        imageViewBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerQuesResult=findViewById(R.id.recyclerQuesResult);
        recyclerQuesResult.setHasFixedSize(true);
        recyclerQuesResult.setLayoutManager(new LinearLayoutManager(this));
        Intent i=getIntent();
        // Without the extra no request is made and the list stays empty.
        if(i.hasExtra(QuestionaireActivity.SELECTED_CAT)){
            cat=i.getIntExtra(QuestionaireActivity.SELECTED_CAT,0);
            getQuesResult();
        }
    }

    private void getQuesResult() {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        APIService apiService = ApiUtils.getAPIService();
        // The user id is read from SharedPrefManager, where LoginActivity stores the user after a
        // successful login.
        String user_id=SharedPrefManager.getInstance(this).getUser().getUser_id();
         apiService.getUserResult(user_id,String.valueOf(cat)).enqueue(new Callback<ResponseSuccess>() {
      @Override
      public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
          findViewById(R.id.progress).setVisibility(View.GONE);
          // A reply with success other than 1 only hides the progress; no message is shown and no
          // adapter is set.
          if(response.body().getSuccess()==1){
                       QuesResultAdapter quesResultAdapter=new QuesResultAdapter(QuesResultActivity.this,response.body().getResult_users());
                       recyclerQuesResult.setAdapter(quesResultAdapter);
          }

      }

      @Override
      public void onFailure(Call<ResponseSuccess> call, Throwable t) {
          findViewById(R.id.progress).setVisibility(View.GONE);
// Failures are only logged, leaving the screen empty.
Log.i("TAG", "onFailure: "+t.getMessage());
      }
  });
    }
}
