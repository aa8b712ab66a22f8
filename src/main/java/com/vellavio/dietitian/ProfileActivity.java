/*
 * Profile hub with one row per section of the user's data. onCreate takes the LOGIN/REGISTER type
 * from the launching intent and the shared profile Info from ASCApplication. Every row click
 * starts its screen with that type. The four basic-info rows also pass the Info under
 * ActivityDashboard.PROFILE, while the two questionnaire rows pass QUES_FROM instead.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellavio.dietitian.model.Info;

public class ProfileActivity extends AppCompatActivity {

    Context context;

    RelativeLayout relativeLayoutProfile,relativeLayoutGoal,relativeLayoutExerciseLib,
                   relativeLayoutHealth,relativeLayoutQuestionaire,relativeLayoutQuestionaireResult;
    /**
     * Copied from the incoming TYPE extra and forwarded unchanged to every screen opened here.
     */
    int type;
    /**
     * Extra key telling QuestionaireActivity which row opened it: 1 for the questionnaire, 2 for
     * its result.
     */
    public static final String QUES_FROM="ques_from";
    /**
     * Reference read once in onCreate. If the application later assigns a different Info, this
     * screen keeps sending the old one until it is recreated.
     */
    Info info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        context=this;
        Intent i =getIntent();
        // A missing extra yields 0, the same value as LoginOptionActivity.REGISTER.
        type=i.getIntExtra(LoginOptionActivity.TYPE,0);
        Log.i("TAG", "initscreen: 4 " + type);
        ImageView imageViewBack=findViewById(R.id.imageViewBack);
        ImageView imageViewMenu=findViewById(R.id.imageViewMenu);

        //set title
        ((TextView)findViewById(R.id.textViewTitle)).setText("MY PROFILE");


        // The menu icon is hidden here; only the back arrow is active.
        imageViewMenu.setVisibility(View.GONE);

        imageViewBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });


        relativeLayoutProfile=findViewById(R.id.relativeLayoutProfile);
        relativeLayoutGoal=findViewById(R.id.relativeLayoutGoal);
        relativeLayoutExerciseLib=findViewById(R.id.relativeLayoutExerciseLib);
        relativeLayoutHealth=findViewById(R.id.relativeLayoutHealth);
        relativeLayoutQuestionaire=findViewById(R.id.relativeLayoutQuestionaire);
        relativeLayoutQuestionaireResult=findViewById(R.id.relativeLayoutQuestionaireResult);
        // The cast requires the application object to be ASCApplication. Info is read here, before
        // any click listener can forward it.
        this.info = ((ASCApplication) getApplicationContext()).info;

        relativeLayoutProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BasicInfoPart1Activity.class);
                i.putExtra(LoginOptionActivity.TYPE, type);
                // Info travels as an intent extra, so the receiving screen gets it through its
                // intent rather than from the application.
                i.putExtra(ActivityDashboard.PROFILE,info);
                startActivity(i);
            }
        });

        relativeLayoutGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BasicInfoPart2Activity.class);
                i.putExtra(LoginOptionActivity.TYPE, type);
                i.putExtra(ActivityDashboard.PROFILE,info);
                startActivity(i);
            }
        });

        relativeLayoutExerciseLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("TAG", "onCreate: TYPE 1" + type);
               Intent i = new Intent(context,BasicInfoPart3Activity.class);
                i.putExtra(ActivityDashboard.PROFILE,info);
                i.putExtra(LoginOptionActivity.TYPE, type);
                startActivity(i);

            }
        });

        relativeLayoutHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BasicInfoPart4Activity.class);
                i.putExtra(ActivityDashboard.PROFILE,info);
                i.putExtra(LoginOptionActivity.TYPE, type);
                startActivity(i);
            }
        });

        relativeLayoutQuestionaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, QuestionaireActivity.class);
                i.putExtra(LoginOptionActivity.TYPE, type);
                // Both questionnaire rows open the same activity and differ only in this value.
                i.putExtra(QUES_FROM,1);
                startActivity(i);
            }
        });

        relativeLayoutQuestionaireResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, QuestionaireActivity.class);
                i.putExtra(LoginOptionActivity.TYPE, type);
                i.putExtra(QUES_FROM,2);
                startActivity(i);
            }
        });


    }

}
