/*
 * Shows six fixed goals in a drag-reorderable list and posts their ids, in the displayed order, to
 * the server as one comma-joined string. onCreate builds the default list, then setData either
 * reorders it from a saved comma-separated id string or keeps it as is. The saved string comes
 * from an intent profile or from a getAll fetch. Each setData call builds a new adapter and
 * ItemTouchHelper, and the adapter calls onStartDrag so the helper can start a drag. After a
 * successful post, register mode opens BasicInfoPart3Activity; any other mode stores the joined
 * ids on the application's info object and closes.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavio.dietitian.adapters.RecyclerListAdapter;
import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.helper.OnStartDragListener;
import com.vellavio.dietitian.helper.SimpleItemTouchHelperCallback;
import com.vellavio.dietitian.model.Goal;
import com.vellavio.dietitian.model.Info;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;
import com.vellavio.dietitian.utility.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicInfoPart2Activity extends AppCompatActivity implements OnStartDragListener {
    /**
     * Default goals from addItems; setData may replace this with a reordered list before handing
     * it to the adapter.
     */
    ArrayList<Goal> arr;
    ArrayList<String> arrstr;
    RecyclerListAdapter adapter;
    String userid = "";
    private ItemTouchHelper mItemTouchHelper;
    RecyclerView recyclerView;
    RelativeLayout relativeLayoutNext;
    RelativeLayout progress;
    TextView btnNext;
    Context context;
    private APIService mAPIService;
    /**
     * Read from the intent and defaulting to 0; only LOGIN and REGISTER change behaviour below.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info_part2);
        context = this;
        relativeLayoutNext = findViewById(R.id.relativeLayoutNext);
        userid = SharedPrefManager.getInstance(this).getUser().getUser_id();
        arr = new ArrayList<Goal>();
        mAPIService = ApiUtils.getAPIService();

        recyclerView = findViewById(R.id.recycle);
        btnNext = findViewById(R.id.btnNext);
        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        imageViewBack.setVisibility(View.INVISIBLE);
        // Must run before any setData call, because setData reorders this list and cannot add
        // goals to it.
        addItems();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progress = findViewById(R.id.progress);
        type = getIntent().getIntExtra(LoginOptionActivity.TYPE, 0);
        Log.i("ContentValues", "onCreate: USERID" + type);
        Info profile = getIntent().getParcelableExtra(ActivityDashboard.PROFILE);
        // LOGIN mode edits an existing order, so the button reads UPDATE; every other type starts
        // from the default order with a NEXT button.
        if (type == LoginOptionActivity.LOGIN) {
            btnNext.setText("UPDATE");
            if (profile == null) {
                progress.setVisibility(View.VISIBLE);
                // The default order shows until the saved one arrives.
                setData(null);
                getBasic1(userid);
            } else {
                setData(profile);
            }
        } else{
            setData(null);
            btnNext.setText("NEXT");
        }

        // Submit the goals in the order the user arranged them
        relativeLayoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.setVisibility(View.VISIBLE);
                arrstr = new ArrayList<String>();
                // Ids are read from the adapter's items so drags are included; if Fat Loss is
                // dragged to the top, the list becomes "5","1","2","3","4","6".
                for (int i = 0; i < arr.size(); i++) {
                    Log.i("ContentValues", "onClick: " + adapter.getmItems().get(i).getId());
                    arrstr.add("" + adapter.getmItems().get(i).getId());
                }
                sendPost(userid, arrstr);
            }
        });

    }

    /**
     * Loads the user's stored info; the progress view hides first. On success with a non-empty
     * list, the first entry's goal order is applied; a non-1 success flag shows the server message
     * instead.
     */
    public void getBasic1(String user_id) {

        mAPIService.getAll(user_id).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                progress.setVisibility(View.GONE);
                if (response.body().getSuccess() == 1) {
                    ArrayList<Info> list = response.body().getInfo();
                    if (list != null && list.size() > 0) {
                        Log.i("TAG Naame", list.get(0).getName());
                        setData(list.get(0));

                    }
                } else {
                    Utility.showAlert(getString(R.string.app_name),
                            response.body().getMsg(), BasicInfoPart2Activity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                // Without the saved order, UPDATE would store the default one over it, so the
                // screen closes.
                progress.setVisibility(View.GONE);
                t.fillInStackTrace();
                setData(null);
                Toast.makeText(context, R.string.request_failed, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Goal order is rebuilt from the id string: "5,1,3" gives Fat Loss, Improved Health, Sport
     * Specific. Listed ids whose indexOf is -1 are skipped, and defaults missing from the string
     * drop out. A non-numeric part such as " 2" makes parseInt throw NumberFormatException.
     */
    private void setData(Info profile) {
        // Reorder the goals to match the saved order
        if (profile != null && !TextUtils.isEmpty(profile.getGoal_options())) {
            String[] goalIds = profile.getGoal_options().split(",");
            ArrayList<Goal> orderedGoals = new ArrayList<Goal>();
            for (int i = 0; i < goalIds.length; i++) {
                int index = arr.indexOf(new Goal(Integer.parseInt(goalIds[i])));
                if (index > -1)
                    orderedGoals.add(arr.get(index));
            }
            arr = orderedGoals;
        }


        // Recreated on every call, so in the fetch path the list is bound twice: first the default
        // order, then the saved one.
        adapter = new RecyclerListAdapter(context, arr, this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void sendPost(String user_id, ArrayList<String> arr) {
        // The ids are joined in list order, e.g. ["5","1","2"] is sent as "5,1,2".
        mAPIService.basic2(user_id, TextUtils.join(",", arr)).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {

                if (response.body().getSuccess() == 1) {
                    // In register mode this screen stays under the next step. In other modes the
                    // cached info gets the new order so later screens see it, then the screen
                    // closes.
                    if (type == LoginOptionActivity.REGISTER) {
                        Intent i = new Intent(context, BasicInfoPart3Activity.class);
                        i.putExtra(LoginOptionActivity.TYPE, type);
                        startActivity(i);
                    } else {
                        ((ASCApplication) getApplicationContext()).info.setGoal_options(TextUtils.join(",", arr));
                        finish();
                    }
                } else {
                    Utility.showAlert(getString(R.string.app_name),
                            response.body().getMsg(), BasicInfoPart2Activity.this);
                }
                // Reached after either branch, so the spinner from the click always clears once a
                // response arrives.
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                progress.setVisibility(View.GONE);
                Log.e("TAG", "Unable to submit post to API.");
                Utility.showAlert(getString(R.string.app_name), getString(R.string.request_failed), BasicInfoPart2Activity.this);
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerListAdapter.ItemViewHolder holder) {
        // The adapter receives this activity as its listener; the helper is created and attached
        // in setData, which runs during onCreate.
        mItemTouchHelper.startDrag(holder);
    }

    /**
     * Ids 1 to 6 in this order make the default ranking and are the only goals a saved order can
     * select from.
     */
    private void addItems() {
        arr.add(new Goal(1, "Improved Health"));
        arr.add(new Goal(2, "Increased Muscle"));
        arr.add(new Goal(3, "Sport Specific"));
        arr.add(new Goal(4, "Increased Strength"));
        arr.add(new Goal(5, "Fat Loss"));
        arr.add(new Goal(6, "Improved Endurance"));
    }
}
