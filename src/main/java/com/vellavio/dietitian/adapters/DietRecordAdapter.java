/*
 * Lists users' diet records, with each row showing the record's task and the number of days
 * between its start and end dates. The day count is the difference between the two parsed dates,
 * cut down to whole days. Tapping a row opens DietMealPlanActivity with the tapped ResultUsers
 * record under "data".
 */
package com.vellavio.dietitian.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellavio.dietitian.DietMealPlanActivity;
import com.vellavio.dietitian.R;
import com.vellavio.dietitian.model.ResultUsers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DietRecordAdapter extends RecyclerView.Adapter<DietRecordAdapter.ItemViewHolder> {

    ArrayList<ResultUsers> arrayList;
    Context context;

    public DietRecordAdapter(Context context, ArrayList<ResultUsers> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.habit_plan_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Log.i("TAG", "onBindViewHolder: "+arrayList.get(position));


        // Both dates must be in yyyy-MM-dd form. They are parsed in UTC, where every day is 24
        // hours long, so a daylight-saving change between them costs no day.
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date1 = myFormat.parse(arrayList.get(position).getStart_date());
            Date date2 = myFormat.parse(arrayList.get(position).getEnd_date());
            // diff is in milliseconds; for example, an end date seven days after the start gives
            // 604,800,000 ms.
            long diff = date2.getTime() - date1.getTime();
            // TimeUnit.DAYS.convert truncates toward zero, so 604,800,000 ms becomes 7 and
            // toUpperCase makes the text "FOR 7 DAYS". The end day itself is not counted, equal
            // dates give 0, and an end before the start gives a negative count.
            holder.txtdays.setText(("For "+TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)+" days").toUpperCase());
        } catch (ParseException e) {
            // If either date fails to parse, txtdays is not set on this bind and keeps whatever a
            // recycled row showed before. txtrun below is still set.
            e.printStackTrace();
        }

        holder.txtrun.setText(arrayList.get(position).getTask());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView txtrun;
        public final TextView txtdays;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txtrun = itemView.findViewById(R.id.txtrun);
            txtdays = itemView.findViewById(R.id.txtdays);

        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, DietMealPlanActivity.class);
            intent.putExtra("data",arrayList.get(getAdapterPosition()));
            context.startActivity(intent);
        }
    }
}
