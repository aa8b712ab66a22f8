/*
 * Lists the days of a diet meal plan, each with a day label, a formatted date and a done check box
 * driven by the record's flag string. Tapping a row toggles the box, writes "1" or "0" back into
 * the record in the adapter's list, and reports the record's id and new flag to the hosting
 * DietMealPlanActivity through updateFlag. Because the flag is stored in the list itself, getItems
 * returns records that reflect the user's toggles.
 */
package com.vellavio.dietitian.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vellavio.dietitian.DietMealPlanActivity;
import com.vellavio.dietitian.R;
import com.vellavio.dietitian.model.GetUsersDietRecords;
import com.vellavio.dietitian.utility.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DietRecordPlanAdapter extends RecyclerView.Adapter<DietRecordPlanAdapter.ItemViewHolder> {

    ArrayList<GetUsersDietRecords> arrayList;
    Context context;

    public DietRecordPlanAdapter(Context context, ArrayList<GetUsersDietRecords> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_diet_meal_plan_child, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Log.i("TAG", "onBindViewHolder: "+arrayList.get(position));

        // The label uses the record's id, not the row position, so a record with id 5 reads "Day
        // 5" wherever it sits in the list.
        holder.txtday.setText("Day "+arrayList.get(position).getId());

        SimpleDateFormat fromUser = new SimpleDateFormat(Utility.DEF_DATE_FORMAT);
        try {
            // The date is reformatted from DEF_DATE_FORMAT to DATE_FORMAT. On a parse failure,
            // txtdate keeps the text from this holder's previous bind.
            Date date = fromUser.parse(arrayList.get(position).getDate());
            SimpleDateFormat myFormat = new SimpleDateFormat(Utility.DATE_FORMAT);
            holder.txtdate.setText(myFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only the exact string "1" counts as checked, and any other value such as "0" clears the
        // box; a null flag throws NullPointerException here. Both branches are needed because the
        // check box on a recycled row keeps its last state.
        if (arrayList.get(position).getFlag().equals("1")){
            holder.box.setChecked(true);
        }else{
            holder.box.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView txtday,txtdate;

        CheckBox box;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txtday = itemView.findViewById(R.id.txtday);
            txtdate = itemView.findViewById(R.id.txtdate);
            box = itemView.findViewById(R.id.chk);
        }

        @Override
        public void onClick(View v) {
            // The box and the record's flag change together, so a later rebind of this row, which
            // reads the flag, shows the state the user chose.
            if (box.isChecked()){
                box.setChecked(false);
                arrayList.get(getAdapterPosition()).setFlag("0");
            }else{
                box.setChecked(true);
                arrayList.get(getAdapterPosition()).setFlag("1");
            }

            // The flag has already changed in the list before this check, so under any other
            // context the toggle stays local and is not reported.
            if (context instanceof DietMealPlanActivity){
                ((DietMealPlanActivity)context).updateFlag(arrayList.get(getAdapterPosition()).getId(), arrayList.get(getAdapterPosition()).getFlag());
            }
        }
    }

    public ArrayList<GetUsersDietRecords> getItems()
    {
        return arrayList;
    }
}
