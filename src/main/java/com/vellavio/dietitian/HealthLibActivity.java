/*
 * Shows a fixed health tips screen using the detail layout. It sets the header title, hides the
 * menu button and makes the back button finish the activity. No tip data is read, so the layout's
 * own text is what appears.
 */
package com.vellavio.dietitian;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HealthLibActivity extends AppCompatActivity {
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
    }

}
