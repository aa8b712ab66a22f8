/*
 * Shows one health tip passed in by the caller, with the header set up like the other tip screens.
 * If the intent carries a parcelable HealthTips under "data", its title and description fill the
 * two text views.
 */
package com.vellavio.dietitian;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.dietitian.model.HealthTips;

public class HealthTipsDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_tips_detail);

        TextView textViewTitle = findViewById(R.id.textViewTitle);
        textViewTitle.setText("HEALTH TIPS");
        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        ImageView back = findViewById(R.id.imageViewMenu);
        back.setVisibility(View.GONE);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        TextView textViewHealthTitle = findViewById(R.id.textViewHealthTitle);
        TextView textViewDesc = findViewById(R.id.textViewDesc);

        // Without the "data" extra, both text views keep the layout's default text.
        if(getIntent().hasExtra("data")){
            HealthTips healthTips = getIntent().getParcelableExtra("data");
            textViewHealthTitle.setText(healthTips.getTitle());
            textViewDesc.setText(  healthTips.getDescription());
        }

    }
}
