/*
 * Lists health tips fetched from the server. onCreate sets up the header and a vertical
 * RecyclerView. getHealthTips then shows a progress view, enqueues the Retrofit call, and, when
 * the success flag is 1, hands the returned tips to HealthTipsAdapter. The progress view is hidden
 * on every outcome.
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

import com.vellavio.dietitian.adapters.HealthTipsAdapter;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.HealthTipResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthTipsActivity extends AppCompatActivity {
    RecyclerView recyclerHealthTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_tips);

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
        recyclerHealthTips = findViewById(R.id.recyclerHealthTips);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // it can skip re-measuring itself when items change.
        recyclerHealthTips.setHasFixedSize(true);
        recyclerHealthTips.setLayoutManager(new LinearLayoutManager(this));

        getHealthTips();

    }

    private void getHealthTips() {

        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        Call<HealthTipResponse> call = ApiUtils.getAPIService().getHealthTips();
        call.enqueue(new Callback<HealthTipResponse>() {
            @Override
            public void onResponse(Call<HealthTipResponse> call, Response<HealthTipResponse> response) {
                findViewById(R.id.progress).setVisibility(View.GONE);

                // Only a success flag of 1 sets an adapter; any other value leaves the list empty
                // and shows no message.
                if (response.body().getSuccess() == 1) {
                    HealthTipsAdapter healthTipsAdapter = new HealthTipsAdapter(HealthTipsActivity.this, response.body().getHealthTips());
                    recyclerHealthTips.setAdapter(healthTipsAdapter);
                }
            }

            @Override
            public void onFailure(Call<HealthTipResponse> call, Throwable t) {
                // A failed request hides the progress view and logs the message, and the list
                // stays empty.
                findViewById(R.id.progress).setVisibility(View.GONE);
                Log.i("TAG", "onFailure: " + t.getMessage());

            }
        });
    }


}
