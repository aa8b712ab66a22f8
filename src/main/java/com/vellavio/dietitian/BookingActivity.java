/*
 * Lets the user pick a day on a calendar and asks the server for that day's session slots. Each
 * date change sends a new request. When the reply carries slots, BookAppointmentsActivity opens
 * with the date and the slots as extras. Otherwise the user sees "No data found".
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingActivity extends AppCompatActivity {

    Context context;

    /**
     * Intent extra key for the chosen date string; it is public so the receiving screen can read
     * it under the same name.
     */
    public static final String DATE = "date";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        context = this;
        final TextView textViewTitle = findViewById(R.id.textViewTitle);
        textViewTitle.setText("BOOKING");

        final ImageView imageViewBack = findViewById(R.id.imageViewBack);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final CalendarView calendarView = findViewById(R.id.calendar);

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {

            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {

                Log.i("TAG", "onSelectedDayChange: " + year + "--" + dayOfMonth + " " + month);

                // CalendarView months are zero-based, hence the +1, and neither day nor month is
                // zero-padded: day 5 with month index 2 gives "5-3-" followed by the year.
                String date = dayOfMonth + "-" + (month + 1) + "-" + year;

                getSlotInfo(date);
            }
        });
    }


    private void getSlotInfo(final String date) {

        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        APIService mApi = ApiUtils.getAPIService();

        Call<ResponseSuccess> call = mApi.getSlotInfo(date);

        call.enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {

                findViewById(R.id.progress).setVisibility(View.GONE);
                Log.e("RES", String.valueOf(response.body().getSession()));
                // The next screen opens only when the flag is 1 and the session list is non-null
                // and non-empty; a successful reply with no sessions gets the same "No data found"
                // alert as a failure flag.
                if (response.body().getSuccess() == 1 && response.body().getSession() != null && response.body().getSession().size() > 0) {
                    Intent intent = new Intent(BookingActivity.this, BookAppointmentsActivity.class);
                    intent.putExtra(DATE, date);
                    // The slot list travels under the key "data" next to the date under DATE.
                    intent.putExtra("data", response.body().getSession());
                    startActivity(intent);
                } else {
                    Utility.showAlert(getString(R.string.app_name), "No data found", BookingActivity.this);
                }
            }


            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {

                // A network failure only hides the progress view and logs; the user gets no
                // message and stays on the calendar.
                findViewById(R.id.progress).setVisibility(View.GONE);

                Log.i("TAG", "onFailure: " + t.getMessage());
            }
        });


    }


}
