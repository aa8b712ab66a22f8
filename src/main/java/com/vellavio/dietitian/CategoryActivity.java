/*
 * Loads every category from the server and shows them in a two-column grid. A launch value read
 * from the intent is passed unchanged to the adapter together with the categories. One request is
 * sent from onCreate, and the grid stays empty until it succeeds.
 */
package com.vellavio.dietitian;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.dietitian.adapters.CategoryListAdapter;
import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.ResponseSuccess;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryActivity extends AppCompatActivity{
    RecyclerView recyclerCategory;
    /**
     * Read from the launching intent under FragmentDashboard.EX_FROM, defaulting to 0 when the
     * extra is absent, and passed unchanged to the adapter.
     */
    int from;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        final ImageView imageViewBack = findViewById(R.id.imageViewBack);
        final ImageView imageViewMenu = findViewById(R.id.imageViewMenu);
        TextView textViewTitle = findViewById(R.id.textViewTitle);
        textViewTitle.setText("CATEGORIES");
        imageViewMenu.setVisibility(View.GONE);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerCategory = findViewById(R.id.recyclerCategory);
        from =  getIntent().getIntExtra(FragmentDashboard.EX_FROM,0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        // The constructor already sets two spans, so this call keeps the same count.
        gridLayoutManager.setSpanCount(2);
        recyclerCategory.setLayoutManager(gridLayoutManager);
        getCategory();
    }

    private void getCategory() {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);

        APIService mService = ApiUtils.getAPIService();
        Call<ResponseSuccess> call = mService.getAllCategory();
        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                // Any flag other than 1 shows nothing, with no alert, and the grid stays empty.
                if (response.body().getSuccess() == 1) {
                    CategoryListAdapter categoryListAdapter = new CategoryListAdapter(CategoryActivity.this,
                            response.body().getCategory(),from);
                    recyclerCategory.setAdapter(categoryListAdapter);
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                // A failure only hides the progress view and logs the message.
                Log.i("TAG", "onFailure: " + t.getMessage());
            }
        });
    }
}
