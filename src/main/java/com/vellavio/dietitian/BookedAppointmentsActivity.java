/*
 * Lists the signed-in user's booked appointments and lets the user delete one after confirming.
 * onCreate sets up the header and list, then calls getData only when a stored user id is
 * non-empty. getData fetches the appointments and keeps the new adapter in a field, so that delete
 * can later remove an item from it. deleteSlot only asks for confirmation, and its "Yes" button
 * calls delete, which sends the removal request. Each request shows the progress view first, and
 * both of its callbacks hide it again.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.dietitian.adapters.BookedAppointmentAdapter;
import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.Appointment;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;
import com.vellavio.dietitian.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookedAppointmentsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    Context context;
    /**
     * Set only after a successful load and null until then, in which case delete skips the local
     * list update.
     */
    BookedAppointmentAdapter bookedAppointmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_appointments);
        context = this;
        final TextView textViewTitle = findViewById(R.id.textViewTitle);
        textViewTitle.setText("BOOKED APPOINTMENT");

        final ImageView imageViewBack = findViewById(R.id.imageViewBack);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();

        // With no stored user id, no request is sent and the list stays empty with no message.
        if (!TextUtils.isEmpty(user_id)) {
            getData();
        }
    }


    /**
     * Each successful call builds a fresh adapter and replaces the old one rather than updating
     * it, so calling this again reloads the whole list.
     */
    public void getData() {

        findViewById(R.id.progress).setVisibility(View.VISIBLE);


        APIService mAPIService = ApiUtils.getAPIService();
        String user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();

        Call<ResponseSuccess> call = mAPIService.getGetUserAppointment(user_id);

        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {

                findViewById(R.id.progress).setVisibility(View.GONE);
                // A success flag of 1 fills the list; any other value shows the server's msg text
                // in an alert and leaves the list as it was.
                if (response.body().getSuccess() == 1) {
                    bookedAppointmentAdapter = new BookedAppointmentAdapter(BookedAppointmentsActivity.this, response.body().getAppointment());
                    recyclerView.setAdapter(bookedAppointmentAdapter);
                } else {
                    Utility.showAlert(getString(R.string.app_name), response.body().getMsg(), BookedAppointmentsActivity.this);


                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {

                // A network failure here is only logged, with no alert, unlike a failed delete.
                findViewById(R.id.progress).setVisibility(View.GONE);

                Log.i("TAG", "onFailure: " + t.getMessage());
            }
        });

    }


    /**
     * Builds the dialog from the context field set in onCreate, using the Material alert theme on
     * API 21 and above; choosing "No" only dismisses it and nothing is sent.
     */
    public void deleteSlot(final String id) {


        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage("Do you want to delete this appointment?")

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int which) {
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

    private void delete(final String appoint_id) {

        findViewById(R.id.progress).setVisibility(View.VISIBLE);

        APIService apiService = ApiUtils.getAPIService();

        Call<ResponseSuccess> call = apiService.deleteUserAppointment(appoint_id);


        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {

                findViewById(R.id.progress).setVisibility(View.GONE);


                if (response.body().getSuccess() == 1) {

                    if (bookedAppointmentAdapter != null) {
                        // List.remove(Object) matches by equals, so an appointment built from the
                        // id alone removes a row only if Appointment's equals compares on that id;
                        // with no match the list is left unchanged.
                        bookedAppointmentAdapter.getItems().remove(new Appointment(appoint_id));
                        // The whole list is redrawn because the removed row's position is never
                        // looked up.
                        bookedAppointmentAdapter.notifyDataSetChanged();
                    }


                } else {

                    Utility.showAlert(getString(R.string.app_name), response.body().getMsg(), BookedAppointmentsActivity.this);


                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {

                findViewById(R.id.progress).setVisibility(View.GONE);

                Log.i("TAG", "onFailure: " + t.getMessage());
                // Unlike a failed load, a failed delete also tells the user with an alert.
                Utility.showAlert(getString(R.string.app_name), getString(R.string.request_failed), BookedAppointmentsActivity.this);
            }
        });

    }

}
