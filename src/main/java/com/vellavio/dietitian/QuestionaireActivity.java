/*
 * Menu of three questionnaire categories that routes the user either to answering one or to
 * viewing its results. The mode is read once in onCreate from ProfileActivity.QUES_FROM. A value
 * of 1 means answering; any other value, including the default -1 when the extra is absent, means
 * results. The mode sets the title and, on a tap, picks QuestionsActivity or QuesResultActivity.
 * The tapped row decides the category number sent on, and the mode is forwarded with it.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class QuestionaireActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key for the category number 1, 2 or 3; QuestionsActivity reads the category
     * under this same name.
     */
    public static String SELECTED_CAT = "SELECTED_CAT";

    TextView textViewReadinessChange;
    TextView textViewKitchenMakeover;
    TextView textViewSocialSupport;

    Context context;

    /**
     * Stays -1 unless the extra supplies a value; only the value 1 selects the answering flow in
     * both onCreate and onClick.
     */
    int ques_from = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionaire);

        context = this;


        if (getIntent().hasExtra(ProfileActivity.QUES_FROM)) {
            ques_from = getIntent().getIntExtra(ProfileActivity.QUES_FROM, -1);
        }

        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        ImageView imageViewMenu = findViewById(R.id.imageViewMenu);
        TextView textViewTitle = findViewById(R.id.textViewTitle);

        if(ques_from==1) {
            textViewTitle.setText("QUESTIONNAIRE");
        }else{
            textViewTitle.setText("RESULT");
        }

        imageViewMenu.setVisibility(View.GONE);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textViewReadinessChange = findViewById(R.id.textViewReadinessChange);
        textViewKitchenMakeover = findViewById(R.id.textViewKitchenMakeover);
        textViewSocialSupport = findViewById(R.id.textViewSocialSupport);

        textViewReadinessChange.setOnClickListener(this);
        textViewKitchenMakeover.setOnClickListener(this);
        textViewSocialSupport.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        Intent i;
        if(ques_from==1) {
         i = new Intent(context, QuestionsActivity.class);
        }else{
            i = new Intent(context, QuesResultActivity.class);
        }
        // Each row maps to a fixed category: readiness change is 1, kitchen makeover is 2 and
        // social support is 3. A view id outside these cases still starts the chosen activity, but
        // without either extra.
        switch (v.getId()) {

            case R.id.textViewReadinessChange:
                i.putExtra(SELECTED_CAT, 1);
                i.putExtra(ProfileActivity.QUES_FROM, ques_from);
                break;

            case R.id.textViewKitchenMakeover:
                i.putExtra(SELECTED_CAT, 2);
                i.putExtra(ProfileActivity.QUES_FROM, ques_from);
                break;

            case R.id.textViewSocialSupport:
                i.putExtra(SELECTED_CAT, 3);
                i.putExtra(ProfileActivity.QUES_FROM, ques_from);
                break;
        }

        startActivity(i);
    }
}
