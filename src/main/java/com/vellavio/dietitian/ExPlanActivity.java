/*
 * Shows the exercise plans of one category passed in through the "data" extra and offers a link to
 * that category's videos. onCreate reads the category and the EX_FROM value. getExPlans then
 * fetches the plans for the stored user and that category id and sets them as the list's adapter.
 * The video link forwards the same category and EX_FROM value to VideoActivity.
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

import com.vellavio.dietitian.adapters.ExPlanAdapter;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.Category;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExPlanActivity extends AppCompatActivity {

   RecyclerView recyclerView;
   /**
    * Both this and from keep null and 0 when the screen opens without the extra, and the video
    * link then passes them on as they are.
    */
   Category category;
    int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explan);

        ImageView imageViewBack=findViewById(R.id.imageViewBack);
        ImageView imageViewMenu=findViewById(R.id.imageViewMenu);
        TextView textViewHeading = findViewById(R.id.textViewTitle);
        textViewHeading.setText("EXERCISE INFORMATION");
        imageViewMenu.setVisibility(View.GONE);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        recyclerView=findViewById(R.id.recyclerPlan);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if(getIntent().hasExtra("data")){
            category=getIntent().getParcelableExtra("data");
            // Defaults to 0 when the caller did not set EX_FROM.
            from=getIntent().getIntExtra(FragmentDashboard.EX_FROM,0);
            getExPlans(category.getId());
        }
        // The listener is set whether or not the extra was present.
        findViewById(R.id.textViewVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExPlanActivity.this, VideoActivity.class);
                intent.putExtra("data", category);
                intent.putExtra(FragmentDashboard.EX_FROM, from);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches plans for the current user and the given category id. The spinner is hidden on both
     * outcomes, a failure is only logged, and the list fills only when the success value is 1.
     */
    private void getExPlans(String id) {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        Call<ResponseSuccess> call=ApiUtils.getAPIService().getExPlan(SharedPrefManager.getInstance(this).getUser().getUser_id(),id);
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                if(response.body().getSuccess()==1){
                    ExPlanAdapter exPlanAdapter=new ExPlanAdapter(ExPlanActivity.this,response.body().getExercisePlans());
                    recyclerView.setAdapter(exPlanAdapter);
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                Log.i("TAG", "onFailure: "+t.getMessage());
            }
        });

    }
}
