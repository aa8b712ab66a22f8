/*
 * Lists the current user's diet plans under the title "TASKS". onCreate sets up the list and, when
 * a user id is stored, calls getDietRecords. A successful reply from that call becomes the list's
 * adapter.
 */
package com.vellavio.dietitian;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.dietitian.adapters.DietRecordAdapter;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DietRecordsActivity extends AppCompatActivity {

    RecyclerView recyclerDietRecords;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_records);
        setContentView(R.layout.activity_health_tips);
        TextView textViewHeading = findViewById(R.id.textViewTitle);
        textViewHeading.setText("TASKS");
        ImageView imageViewBack=findViewById(R.id.imageViewBack);
        ImageView imageViewMenu=findViewById(R.id.imageViewMenu);
        imageViewMenu.setVisibility(View.GONE);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        // The list is found by recyclerHealthTips because activity_health_tips is the layout set
        // last.
        recyclerDietRecords=findViewById(R.id.recyclerHealthTips);
        recyclerDietRecords.setHasFixedSize(true);
        recyclerDietRecords.setLayoutManager(new LinearLayoutManager(this));

        String id= SharedPrefManager.getInstance(this).getUser().getUser_id();
        // With no stored id, the list stays empty and no request is made.
        if(id!=null && !id.isEmpty()){
            getDietRecords(id);
        }
    }
    /**
     * Loads the plans for user id. The spinner is hidden on either outcome, a failure is only
     * logged, and the list fills only when the success value is 1.
     */
    private void getDietRecords(String id) {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        Call<ResponseSuccess> call= ApiUtils.getAPIService().getUserDietRecords(id);
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                if(response.body().getSuccess()==1){
                    DietRecordAdapter dietRecordAdapter=new DietRecordAdapter(DietRecordsActivity.this, response.body().getResult_users());
                    recyclerDietRecords.setAdapter(dietRecordAdapter);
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
