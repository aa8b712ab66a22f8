/*
 * Shows one diet plan, passed in through the "data" extra, with its daily records and a completion
 * percentage. onCreate fills the header from the passed plan and starts getDietPlanDetail, whose
 * reply creates the adapter that calculatePercentage and updateFlag then read. That adapter's item
 * list is the state they share: the percentage is the share of items whose flag is "1", recomputed
 * after the list loads and after each stored flag change. Nothing loads when the extra is missing
 * or the stored user id is null or empty.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.dietitian.adapters.DietRecordPlanAdapter;
import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.GetUsersDietRecords;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.model.ResultUsers;
import com.vellavio.dietitian.utility.SharedPrefManager;
import com.vellavio.dietitian.utility.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DietMealPlanActivity extends AppCompatActivity {

    /**
     * Plan received from the launching screen; its id selects which records getDietPlanDetail
     * fetches.
     */
    ResultUsers resultUsers;
    RecyclerView listView;
    TextView textViewTitle;
    /**
     * Null until the detail request succeeds, which is why calculatePercentage checks it first.
     */
    DietRecordPlanAdapter dietRecordPlanAdapter;
    Context context;
    TextView textperc,textdesc,textdate,texttask,textGoal;

    private APIService mAPIService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_meal_plan);
        context=this;
        mAPIService = ApiUtils.getAPIService();
        ImageView imageViewBack=findViewById(R.id.imageViewBack);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textperc=findViewById(R.id.textperc);
        textdesc=findViewById(R.id.textdesc);
        textdate=findViewById(R.id.textdate);
        texttask=findViewById(R.id.texttask);
        textGoal=findViewById(R.id.textGoal);
        textViewTitle = findViewById(R.id.textViewTitle);
        textViewTitle.setText("DIET MEAL PLAN");
        listView=findViewById(R.id.listView);

        // Without the extra, or without a stored user id, the header stays empty and no request is
        // made.
        if(getIntent().hasExtra("data")){
            resultUsers=getIntent().getParcelableExtra("data");

            String id= SharedPrefManager.getInstance(this).getUser().getUser_id();
            if(id!=null && !id.isEmpty()){
                SimpleDateFormat sdftemp=new SimpleDateFormat(Utility.DEF_DATE_FORMAT);
                try {
                    // Both dates are read in the server format and shown in the display format,
                    // joined by "-". If either fails to parse, the date line keeps its previous
                    // text and the remaining fields are still filled.
                    Date date=sdftemp.parse(resultUsers.getStart_date());
                    Date date1=sdftemp.parse(resultUsers.getEnd_date());
                    textdate.setText(new SimpleDateFormat(Utility.DATE_FORMAT).format(date) + "-" + new SimpleDateFormat(Utility.DATE_FORMAT).format(date1));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textdesc.setText(resultUsers.getDescription());
                // The goal comes from the application-wide info object, not from the plan; a null
                // or empty goal becomes "".
                textGoal.setText(TextUtils.isEmpty(((ASCApplication) getApplicationContext())
                        .info.getGoal()) ? "" : ((ASCApplication) getApplicationContext())
                        .info.getGoal());
                texttask.setText(resultUsers.getTask());
                getDietPlanDetail(id,resultUsers.getId());
            }
        }

        // This runs after the request is enqueued, but Retrofit delivers the callback later on the
        // main thread, so the layout manager is in place before the adapter is attached.
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Fetches the records of plan id for user_id. The spinner is hidden on either outcome, and
     * only a success value of 1 replaces the adapter and refreshes the percentage.
     */
    private void getDietPlanDetail(String user_id, String id) {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        Call<ResponseSuccess> call= ApiUtils.getAPIService().getUserDietRecordsDetail(user_id,id);
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                if(response.body().getSuccess()==1){
                     dietRecordPlanAdapter = new DietRecordPlanAdapter(context,response.body().getGet_users_diet_records());
                    listView.setAdapter(dietRecordPlanAdapter);
                    calculatePercentage();
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                Log.i("TAG", "onFailure: " + t.getMessage());
            }
        });
    }


    /**
     * Sends one record's flag to the server. On success, the percentage is recomputed from the
     * adapter's items, so it reflects whatever flags those items already hold; only a failed
     * request changes them, putting the record's old flag back.
     */
    public void updateFlag(String diet_plan_id, String flag){
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        Call<ResponseSuccess> call= ApiUtils.getAPIService().getUserDietResult(diet_plan_id,flag);
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                // A reply with any other success value leaves the items' flags as they are and
                // does not refresh the percentage.
                if(response.body().getSuccess()==1){
                    calculatePercentage();
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                Log.i("TAG", "onFailure: " + t.getMessage());
                // The tapped row already shows the new flag; as it was not stored, the old one
                // comes back.
                for (GetUsersDietRecords record : dietRecordPlanAdapter.getItems())
                    if (record.getId().equals(diet_plan_id)) record.setFlag(flag.equals("1") ? "0" : "1");
                // Redraws all rows so the restored flag becomes visible.
                dietRecordPlanAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Counts items whose flag equals "1" and shows their integer share of all items. For example,
     * 3 of 4 gives 300 / 4 = 75, shown as "75%", while 2 of 3 gives 200 / 3 = 66 because the
     * division truncates. With no adapter or no items, the previous text stays, which also keeps
     * the division from seeing zero.
     */
    private void calculatePercentage(){
        if(dietRecordPlanAdapter!=null && dietRecordPlanAdapter.getItemCount()>0) {
            ArrayList<GetUsersDietRecords> getUsersDietRecords = dietRecordPlanAdapter.getItems();
            int count = 0;
            for (int i = 0; i < getUsersDietRecords.size(); i++) {
                if (getUsersDietRecords.get(i).getFlag().equals("1")) {
                    count++;
                }
            }

            int per = (count * 100) / getUsersDietRecords.size();
            textperc.setText(String.valueOf(per) + "%");
        }
    }

}
