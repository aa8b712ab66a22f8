/*
 * Lists the sessions for a chosen date and books one of them for the logged-in user, either once
 * or as a recurring booking. On start, getData loads the user's existing appointments into
 * arrayList, which checkAppointment then uses to refuse a second single booking of the same
 * session on the same date. In the dialog from bookRecurringDialog, Yes goes to bookRecurringSlot,
 * and No goes through checkAppointment to bookSlot. Each successful booking ends in bookDialog,
 * whose button closes the screen.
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

import com.vellavio.dietitian.adapters.AppointmentAdapter;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.Appointment;
import com.vellavio.dietitian.model.AppointmentRecurringResponse;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.model.Session;
import com.vellavio.dietitian.utility.SharedPrefManager;
import com.vellavio.dietitian.utility.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookAppointmentsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    Context context;
    /**
     * Booking date from the BookingActivity.DATE extra, which checkAppointment expects as
     * day-month-year; it is passed unchanged to both booking calls.
     */
    String date;
    /**
     * User's existing appointments. It is null until getData gets a response, stays null if that
     * request fails, and is empty when the server reports no success.
     */
    ArrayList<Appointment> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_appointments);
        context=this;
        TextView textViewTitle=findViewById(R.id.textViewTitle);
        textViewTitle.setText("BOOK APPOINTMENT");

        ImageView ivBack=findViewById(R.id.imageViewBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        recyclerView = findViewById(R.id.recyclerview);
        ArrayList<Session> sessions=new ArrayList<>();
        // If this extra is missing or empty, no adapter is set and the list stays blank.
        ArrayList<Session> sessionsTemp=getIntent().getParcelableArrayListExtra("data");

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        if(sessionsTemp!=null&&sessionsTemp.size()>0){
            // only list sessions that still have places
            for(Session s:sessionsTemp)
                if(Integer.parseInt(s.getMaximum_number())>0)
                    sessions.add(s);
            Log.e("Session Count:",sessions.size()+"");
            AppointmentAdapter appointmentAdapter=new AppointmentAdapter(context,sessions);
            recyclerView.setAdapter(appointmentAdapter);
        }

        date=getIntent().getStringExtra(BookingActivity.DATE);
        // Runs after date is read. Its response arrives asynchronously, so a booking made before
        // it lands finds arrayList still null and skips the duplicate check.
        getData();

    }

    /**
     * Single booking. A success shows a confirmation whose button closes the screen; a refusal
     * shows the server's message and leaves the screen open.
     */
    public void bookSlot(String sessionid){
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        ApiUtils.getAPIService().getBookSlot(SharedPrefManager.getInstance(this).getUser().getUser_id(),date,sessionid).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                if (response.body().getSuccess()==1){
                    bookDialog("You have successfully booked!");
                }else {
                    Utility.showAlert(getString(R.string.app_name),response.body().getMsg(),BookAppointmentsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                Log.i("TAG", "onFailure: "+t.getMessage());
                Utility.showAlert(getString(R.string.app_name),getString(R.string.request_failed),BookAppointmentsActivity.this);
            }
        });
    }

    /**
     * Recurring booking. The response message is a list joined with a newline and a space, so two
     * entries "a" and "b" appear as "a\n b" in the dialog.
     */
    public void bookRecurringSlot(String sessionid){
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        ApiUtils.getAPIService().getBookRecurringSlot(SharedPrefManager.getInstance(this).getUser().getUser_id(),date,sessionid).enqueue(new Callback<AppointmentRecurringResponse>() {
            @Override
            public void onResponse(Call<AppointmentRecurringResponse> call, Response<AppointmentRecurringResponse> response) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                if (response.body().getSuccess()==1){
                    String listString = TextUtils.join("\n ", response.body().getMsg());
                    bookDialog(listString);
                }else {
                    // A refusal here shows fixed text rather than anything the server sent.
                    Utility.showAlert(getString(R.string.app_name),"Failed to add your booking",BookAppointmentsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<AppointmentRecurringResponse> call, Throwable t) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                Log.i("TAG", "onFailure: "+t.getMessage());
                Utility.showAlert(getString(R.string.app_name),getString(R.string.request_failed),BookAppointmentsActivity.this);
            }
        });
    }

    /**
     * Dialogs use the Material alert theme on API 21 and later and the default theme below that.
     * The Yes path does not check for existing bookings.
     */
    public void bookRecurringDialog(String id){
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle("Recurring Booking?")
                .setMessage("Do you want to book this session for full month?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        bookRecurringSlot(id);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkAppointment(id);

                    }
                })
                .show();
    }

    /**
     * Reformats date into year-month-day so it can be compared with each appointment's book date;
     * a session counts as already booked only when both the session id and the date match.
     */
    public void checkAppointment(String sessionid){
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String listDate="";
        try {
            Date ndate = sdf.parse(date);
            SimpleDateFormat srcFormat = new SimpleDateFormat("yyyy-MM-dd");
            listDate=srcFormat.format(ndate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // With no appointment list loaded, the check is skipped entirely.
        if (arrayList != null) {
            for(Appointment obj:arrayList){
                if(obj.getSessionid().equals(sessionid)&&obj.getBook_date().equals(listDate)){
                    Utility.showAlert(getString(R.string.app_name),"You already booked appointment for this slot",BookAppointmentsActivity.this);
                    return;
                }
            }
        }
        bookSlot(sessionid);
    }

    /**
     * Used for both kinds of successful booking; the user can only leave it through the single
     * button, which closes the activity.
     */
    public void bookDialog(String msgString){
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage(msgString )
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }


    /**
     * Fetches the user's appointments for the duplicate check; it does not change what the list
     * shows.
     */
    public void getData(){
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        ApiUtils.getAPIService().getGetUserAppointment(SharedPrefManager.getInstance(this).getUser().getUser_id()).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                // A new list is created on every response, so a later reload replaces the old one.
                arrayList =new ArrayList<Appointment>();
                if (response.body().getSuccess()==1){

                    arrayList.addAll(response.body().getAppointment());
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                // On failure arrayList is left as it was, which is null on the first load.
                findViewById(R.id.progress).setVisibility(View.GONE);
                Log.i("TAG", "onFailure: "+t.getMessage());
            }
        });
    }
}
