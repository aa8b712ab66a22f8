/*
 * Collects the fourth page of a user's profile and posts it to the server: a yes/no health-problem
 * answer, a yes/no primary-caregiver-of-children answer, one of four travel frequencies, and four
 * free-text fields. The three choices live as code strings in healthproblem, caregiven and travel,
 * which the click listeners and setData write and sendPost reads. When the launch type is LOGIN
 * the form is prefilled from the Info passed in the intent, or fetched with getBasic4 if none was
 * passed; otherwise it starts from the field defaults. After a successful save, the REGISTER type
 * goes on to the dashboard, and any other type copies the sent values into the application's
 * shared Info and closes.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.Info;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;
import com.vellavio.dietitian.utility.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicInfoPart4Activity extends AppCompatActivity {

    RelativeLayout relativeLayoutNext;
    RelativeLayout relativeLayoutHealthProblemYes;
    RelativeLayout relativeLayoutHealthProblemNo;

    RelativeLayout relativeLayoutCaregiverChildrenYes;
    RelativeLayout relativeLayoutCaregiverChildrenNo;

    RelativeLayout relativeLayoutTravelRarely;
    RelativeLayout relativeLayoutTravelYear;
    RelativeLayout relativeLayoutTravelMonth;
    RelativeLayout relativeLayoutTravelWeekly;
    /**
     * Loading overlay; each request path shows it first and every callback hides it again.
     */
    RelativeLayout progress;
    EditText editTextMedicationList;
    EditText editTextTherapies;
    EditText editTextInjureisList;
    EditText editTextPhysicalActivities;
    ImageView imageViewHealthProblemYes;
    ImageView imageViewHealthProblemNo;

    ImageView imageViewCaregiverChildrenYes;
    ImageView imageViewCaregiverChildrenNo;

    ImageView imageViewTravelRarely;
    ImageView imageViewTravelYear;
    ImageView imageViewTravelMonth;
    ImageView imageViewTravelWeekly;
    /**
     * Retrofit service from ApiUtils, used for both the profile load and the save.
     */
    private APIService mAPIService;
    Context context;
    TextView btnNext;

    /**
     * Filled in onCreate from the user held by SharedPrefManager and sent with both requests.
     */
    String userid="";
    /**
     * Yes/no codes are "1" for yes and "2" for no, so a user who never taps either row is sent as
     * "2".
     */
    String healthproblem="2";
    String caregiven="2";
    /**
     * Travel codes set by the click listeners: "1" rarely, "2" yearly, "3" monthly, "4" weekly;
     * "0" is what is sent if no row is ever tapped.
     */
    String travel="0";

    /**
     * Launch mode from the TYPE extra, 0 when the extra is absent; it picks the button label,
     * whether to prefill, and where a successful save leads.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info_part4);

        mAPIService = ApiUtils.getAPIService();

        context=this;

        relativeLayoutNext=findViewById(R.id.relativeLayoutNext);

        relativeLayoutHealthProblemYes=findViewById(R.id.relativeLayoutHealthProblemYes);
        relativeLayoutHealthProblemNo=findViewById(R.id.relativeLayoutHealthProblemNo);

        relativeLayoutCaregiverChildrenYes=findViewById(R.id.relativeLayoutCaregiverChildrenYes);
        relativeLayoutCaregiverChildrenNo=findViewById(R.id.relativeLayoutCaregiverChildrenNo);
        progress=findViewById(R.id.progress);
        relativeLayoutTravelRarely=findViewById(R.id.relativeLayoutTravelRarely);
        relativeLayoutTravelYear=findViewById(R.id.relativeLayoutTravelYear);
        relativeLayoutTravelMonth=findViewById(R.id.relativeLayoutTravelMonth);
        relativeLayoutTravelWeekly=findViewById(R.id.relativeLayoutTravelWeekly);

        editTextMedicationList=findViewById(R.id.editTextMedicationList);
        editTextTherapies=findViewById(R.id.editTextTherapies);
        editTextInjureisList=findViewById(R.id.editTextInjureisList);
        editTextPhysicalActivities=findViewById(R.id.editTextPhysicalActivities);

        imageViewHealthProblemYes=findViewById(R.id.imageViewHealthProblemYes);
        imageViewHealthProblemNo=findViewById(R.id.imageViewHealthProblemNo);

        imageViewCaregiverChildrenYes=findViewById(R.id.imageViewCaregiverChildrenYes);
        imageViewCaregiverChildrenNo=findViewById(R.id.imageViewCaregiverChildrenNo);

        imageViewTravelRarely=findViewById(R.id.imageViewTravelRarely);
        imageViewTravelYear=findViewById(R.id.imageViewTravelYear);
        imageViewTravelMonth=findViewById(R.id.imageViewTravelMonth);
        imageViewTravelWeekly=findViewById(R.id.imageViewTravelWeekly);

        ImageView imageViewBack=findViewById(R.id.imageViewBack);
        imageViewBack.setVisibility(View.INVISIBLE);

        btnNext =findViewById(R.id.btnNext);

        // Reads the stored user directly, so a logged-in user must already be saved before this
        // screen opens.
        userid= SharedPrefManager.getInstance(this).getUser().getUser_id();
        type=getIntent().getIntExtra(LoginOptionActivity.TYPE,0);
        Log.i("ContentValues", "onCreate: USERID"+type);
        // May be null; in update mode a null here switches to fetching the profile from the
        // server.
        Info info=getIntent().getParcelableExtra(ActivityDashboard.PROFILE);
        // type 1: editing an existing profile
        if (type==LoginOptionActivity.LOGIN){
            btnNext .setText("UPDATE");
            if(info==null){
                // The overlay goes up before the fetch starts; both getBasic4 callbacks take it
                // down.
                progress.setVisibility(View.VISIBLE);
                getBasic4(userid);
            }else {
                setData(info);
            }
        }else {
            btnNext.setText("NEXT");
        }


        // Each yes/no pair acts like a radio group: a tap selects its own icon, clears the partner
        // icon and overwrites the shared code string.
        relativeLayoutHealthProblemYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageViewHealthProblemYes.setSelected(true);
                imageViewHealthProblemNo.setSelected(false);
                healthproblem="1";
            }
        });

        relativeLayoutHealthProblemNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageViewHealthProblemYes.setSelected(false);
                imageViewHealthProblemNo.setSelected(true);
                healthproblem="2";
            }
        });

        relativeLayoutCaregiverChildrenYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageViewCaregiverChildrenYes.setSelected(true);
                imageViewCaregiverChildrenNo.setSelected(false);
                caregiven="1";
            }
        });

        relativeLayoutCaregiverChildrenNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageViewCaregiverChildrenYes.setSelected(false);
                imageViewCaregiverChildrenNo.setSelected(true);
                caregiven="2";
            }
        });

        // The four travel rows follow the same pattern: each writes its code and leaves only its
        // own icon selected.
        relativeLayoutTravelRarely.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                travel="1";
                imageViewTravelRarely.setSelected(true);
                imageViewTravelYear.setSelected(false);
                imageViewTravelMonth.setSelected(false);
                imageViewTravelWeekly.setSelected(false);
            }
        });

        relativeLayoutTravelYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                travel="2";
                imageViewTravelRarely.setSelected(false);
                imageViewTravelYear.setSelected(true);
                imageViewTravelMonth.setSelected(false);
                imageViewTravelWeekly.setSelected(false);
            }
        });

        relativeLayoutTravelMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                travel="3";
                imageViewTravelRarely.setSelected(false);
                imageViewTravelYear.setSelected(false);
                imageViewTravelMonth.setSelected(true);
                imageViewTravelWeekly.setSelected(false);
            }
        });

        relativeLayoutTravelWeekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                travel="4";
                imageViewTravelRarely.setSelected(false);
                imageViewTravelYear.setSelected(false);
                imageViewTravelMonth.setSelected(false);
                imageViewTravelWeekly.setSelected(true);
            }
        });



        // The text fields are read at tap time, so the request carries the latest edits; together
        // with the current codes, e.g. Yes, untouched caregiver, Monthly, it sends "1", "2", "3".
        relativeLayoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.setVisibility(View.VISIBLE);
                sendPost(userid,healthproblem,caregiven,editTextMedicationList.getText().toString(),editTextTherapies.getText().toString(),editTextInjureisList.getText().toString(),travel,editTextPhysicalActivities.getText().toString());

            }
        });

    }

    /**
     * Copies stored answers into the form. Each code field is assigned before it is checked, so a
     * null, empty or unknown code, say travel "5", selects no icon but still replaces the field
     * and is sent back unchanged by the next save unless the user taps a row.
     */
    private void setData(Info info) {
        Log.i("TAG Naame", info.getName());
        healthproblem=info.getHealth_problem();
        if (healthproblem!=null) {
            if (!healthproblem.isEmpty()) {
                if (healthproblem.equals("1")) {
                    imageViewHealthProblemYes.setSelected(true);
                    imageViewHealthProblemNo.setSelected(false);

                } else if (healthproblem.equals("2")) {
                    imageViewHealthProblemYes.setSelected(false);
                    imageViewHealthProblemNo.setSelected(true);

                }
            }
        }
        // Text fields are filled straight from the model, with no null or empty checks.
        editTextMedicationList.setText(info.getList_medication());
        editTextTherapies.setText(info.getAdditional_therapis());
        editTextInjureisList.setText(info.getAny_injuries());
        editTextPhysicalActivities.setText(info.getList_gym_activies());
        caregiven=info.getPrimary_caregiver();
        if (caregiven!=null) {
            if (!caregiven.isEmpty()) {
                if (caregiven.equals("1")) {
                    imageViewCaregiverChildrenYes.setSelected(true);
                    imageViewCaregiverChildrenNo.setSelected(false);

                } else if (caregiven.equals("2")) {
                    imageViewCaregiverChildrenYes.setSelected(false);
                    imageViewCaregiverChildrenNo.setSelected(true);

                }
            }
        }
        travel=info.getTravel();
        if (travel!=null) {
            if (!travel.isEmpty()) {
                if (travel.equals("1")) {
                    imageViewTravelRarely.setSelected(true);
                    imageViewTravelYear.setSelected(false);
                    imageViewTravelMonth.setSelected(false);
                    imageViewTravelWeekly.setSelected(false);

                } else if (travel.equals("2")) {
                    imageViewTravelRarely.setSelected(false);
                    imageViewTravelYear.setSelected(true);
                    imageViewTravelMonth.setSelected(false);
                    imageViewTravelWeekly.setSelected(false);

                }else if (travel.equals("3")) {
                    imageViewTravelRarely.setSelected(false);
                    imageViewTravelYear.setSelected(false);
                    imageViewTravelMonth.setSelected(true);
                    imageViewTravelWeekly.setSelected(false);

                }else if (travel.equals("4")) {
                    imageViewTravelRarely.setSelected(false);
                    imageViewTravelYear.setSelected(false);
                    imageViewTravelMonth.setSelected(false);
                    imageViewTravelWeekly.setSelected(true);

                }
            }
        }
    }

    /**
     * Loads the user's saved profile through getAll and fills the form from the first Info in the
     * list.
     */
    public void getBasic4(final String user_id) {
        Log.i("ContentValues", "sendPost: "+user_id);
        mAPIService.getAll(user_id).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                // Hidden before any branching so the overlay clears on every response outcome.
                progress.setVisibility(View.GONE);
                // A success value other than 1 does nothing further, leaving the form at its
                // defaults.
                if (response.body().getSuccess()==1){
                    ArrayList<Info> arrayList =response.body().getInfo();
                    if (arrayList !=null&& arrayList.size()>0){
                        setData(arrayList.get(0));
                    }else {

                        // A success with an empty or missing list shows the server's message
                        // instead of filling the form.
                        Utility.showAlert(getString(R.string.app_name),response.body().getMsg(),BasicInfoPart4Activity.this);
                    }

                    // showResponse only writes to the log.
                    showResponse(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                showResponse(t.getMessage());
                t.fillInStackTrace();
                progress.setVisibility(View.GONE);
                // Without the stored profile the form would save blank defaults over it, so it
                // closes.
                Toast.makeText(context, R.string.request_failed, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Arguments are passed to basic4 in the same order they arrive. The travel parameter shadows
     * the field, so the values stored below are exactly the ones sent, not any later taps.
     */
    public void sendPost(final String user_id, final String health_problem, final String primary_caregiver, final String list_medication, final String additional_therapis, final String any_injuries, final String travel, final String list_gym_activities) {
        mAPIService.basic4(user_id,health_problem,primary_caregiver,list_medication,additional_therapis,any_injuries,travel,list_gym_activities).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                Log.i("TAG", "onResponse:request " + call.request());
                progress.setVisibility(View.GONE);
                // On a success value other than 1 the server's message is shown and the screen
                // stays open with its answers.
                if (response.body().getSuccess()==1){

                    showResponse(response.body().toString());
                    // type 0: profile is being created, continue to the dashboard
                    if (type==LoginOptionActivity.REGISTER) {
                        // Starting the dashboard as a fresh task and calling finishAffinity
                        // removes the earlier profile pages, so Back cannot return into them.
                        Intent i1 = new Intent(context, ActivityDashboard.class);
                        // The dashboard is told to run in LOGIN mode once registration finishes.
                        i1.putExtra(LoginOptionActivity.TYPE,LoginOptionActivity.LOGIN);
                        i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i1);
                        finishAffinity();
                    }else {
                        ((ASCApplication)getApplicationContext()).info.setHealth_problem(health_problem);
                        ((ASCApplication)getApplicationContext()).info.setPrimary_caregiver(primary_caregiver);
                        ((ASCApplication)getApplicationContext()).info.setList_medication(list_medication);
                        ((ASCApplication)getApplicationContext()).info.setAdditional_therapis(additional_therapis);
                        ((ASCApplication)getApplicationContext()).info.setAny_injuries(any_injuries);
                        ((ASCApplication)getApplicationContext()).info.setTravel(travel);
                        ((ASCApplication)getApplicationContext()).info.setList_gym_activies(list_gym_activities);
                        // Before closing, the shared in-memory Info has been updated with each
                        // sent value, so it matches what was saved without another fetch.
                        finish();
                    }
                }else {
                    Utility.showAlert(getString(R.string.app_name),response.body().getMsg(),BasicInfoPart4Activity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                // A failed request shows an alert, and the form keeps its answers.
                progress.setVisibility(View.GONE);
                Log.e("TAG", "Unable to submit post to API.");
                Utility.showAlert(getString(R.string.app_name), getString(R.string.request_failed), BasicInfoPart4Activity.this);
            }
        });
    }


    /**
     * Logging only; it has no effect on the UI.
     */
    public void showResponse(String response) {
        Log.i("TAG", "showResponse: getrespone"+response);

    }
}
