/*
 * Shows the videos of one category. onCreate reads a Category from the parcelable extra "data" and
 * passes its id to getVideos. getVideos fetches the list and installs a new VideoAdapter once the
 * server answers with success 1. A progress view stays visible while the request is in flight, and
 * both callbacks hide it. Without the extra, no request is made and the list stays empty.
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

import com.vellavio.dietitian.adapters.VideoAdapter;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.Category;
import com.vellavio.dietitian.model.ResponseSuccess;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the videos of the category passed under "data"; a tap opens the video.
 */
public class VideoActivity extends AppCompatActivity {

    RecyclerView recyclerVideo;
    Category category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The health tips layout is reused here. Its title, menu icon and list view are changed
        // below to suit videos.
        setContentView(R.layout.activity_health_tips);
        TextView textViewHeading = findViewById(R.id.textViewTitle);
        textViewHeading.setText("VIDEOS");
        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        ImageView imageViewMenu = findViewById(R.id.imageViewMenu);
        imageViewMenu.setVisibility(View.GONE);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerVideo = findViewById(R.id.recyclerHealthTips);
        // A fixed size tells RecyclerView that changes to the adapter's content do not change the
        // list view's own size, so it can skip relayout of the list itself.
        recyclerVideo.setHasFixedSize(true);
        recyclerVideo.setLayoutManager(new LinearLayoutManager(this));

        // Category is Parcelable, so this is a new object rebuilt by its CREATOR from the intent.
        // It is null when the extra is absent.
        category = getIntent().getParcelableExtra("data");
        if (category != null) {
            getVideos(category.getId());
        }
    }

    /**
     * Called only from onCreate. The progress view is shown before the call and hidden in both
     * onResponse and onFailure, so it disappears whether the request succeeds or fails.
     */
    private void getVideos(String id) {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        ApiUtils.getAPIService().getAllVideo(id).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                // An answer whose success is not 1 leaves the list as it was and shows no message.
                // Each successful answer creates a fresh adapter instead of updating the old one.
                if (response.body().getSuccess() == 1) {
                    // The activity itself is passed as the adapter's Context, so a tapped row
                    // starts its viewer from this activity.
                    recyclerVideo.setAdapter(new VideoAdapter(VideoActivity.this, response.body().getVideo()));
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
