/*
 * Lists the signed-in user's notifications and lets one be deleted. onCreate reads the user id
 * from SharedPrefManager and, when it is present, sendPost fetches the list and installs a new
 * NotificationAdapter on the RecyclerView. deleteNoti asks for confirmation, then delete calls the
 * server and, on success, removes the matching entry from the adapter's items. The adapter field
 * is shared state: it is null until the first successful fetch, which delete checks before
 * touching it.
 */
package com.vellavio.dietitian;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.vellavio.dietitian.adapters.NotificationAdapter;
import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.Notification;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;
import com.vellavio.dietitian.utility.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {

    Context context;
    RecyclerView notificationrecy;
    ArrayList<Notification> arrayList;
    /**
     * Replaced by each successful fetch; stays null if the fetch fails or never runs.
     */
    NotificationAdapter adapter;
    private APIService mAPIService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        context=this;

        mAPIService = ApiUtils.getAPIService();

        arrayList = new ArrayList<>();

        ImageView imageViewBack=findViewById(R.id.imageViewBack);

        imageViewBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });


        notificationrecy=findViewById(R.id.notification);
        // Tells the RecyclerView that its own size does not depend on the adapter contents, so
        // item changes need no relayout of the view itself.
        notificationrecy.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutmanager=new LinearLayoutManager(this);
        notificationrecy.setLayoutManager(layoutmanager);
                String user_id=SharedPrefManager.getInstance(this).getUser().getUser_id();
                // Without a stored user id no request is made, and the list stays empty with no
                // progress or alert shown.
                if(user_id!=null && !user_id.isEmpty()){
                            sendPost(user_id);
                }
    }

    /**
     * Http request to fetch the notifications
     * @param user_id - id of the logged-in user
     */
    public void sendPost(String user_id) {
        // Progress is shown here and hidden first thing in both callbacks, whatever the outcome.
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        mAPIService.getNotification(user_id).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                if (response.body().getSuccess() == 1) {
                    if(response.body().getSuccess()==1){
                        ArrayList<Notification> notifications=response.body().getNotification();

                        // A fresh adapter is built for each response rather than updating an
                        // existing one, so delete always works on the list from the latest fetch.
                        adapter = new NotificationAdapter(context,notifications);
                        notificationrecy.setAdapter(adapter);
                    }else {
                        Utility.showAlert(getString(R.string.app_name), response.body().getMsg(), NotificationActivity.this);
                    }
                } else {
                    Utility.showAlert(getString(R.string.app_name), response.body().getMsg(), NotificationActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                Log.e("TAG", "Unable to submit post to API.");
                // Network or parsing failures get a generic request-failed alert instead of a
                // server message.
                Utility.showAlert(getString(R.string.app_name), getString(R.string.request_failed), NotificationActivity.this);
            }
        });
    }

    /**
     * call the delete method when user click on yes button in alertDialog
     * @param id - id of notification
     */
    public void deleteNoti(final String id) {
        AlertDialog.Builder builder;
        // On Lollipop and later the dialog uses the Material alert theme; older versions get the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage("Do you want to delete this notification?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the Yes button reaches the server; No just dismisses the dialog.
                        delete(id);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * http call for delete the notification
     * @param id - notification id
     */
    private void delete(final String id) {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        // Takes the service from ApiUtils again rather than using the mAPIService field.
        final APIService apiService = ApiUtils.getAPIService();
        apiService.deleteNotification(id).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                if (response.body().getSuccess() == 1) {

                    if (adapter != null) {
                        // List.remove(Object) finds the entry through Notification's equals. The
                        // item is removed only if that comparison matches a Notification built
                        // from the id alone against the listed ones. notifyDataSetChanged then
                        // redraws the whole list.
                        adapter.getItems().remove(new Notification(id));
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    Utility.showAlert(getString(R.string.app_name), response.body().getMsg(), NotificationActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                // Failure is only logged; the list is left unchanged and no alert appears.
                Log.i("TAG", "onFailure: " + t.getMessage());
            }
        });
    }
}
