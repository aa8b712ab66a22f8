/*
 * Shows ResultUsers rows as questionnaire scores, each built from the shared habit_plan_item
 * layout: a "Score: " label in front of the score, and created_at as given. The holder listens for
 * taps on the whole row and picks the item by its current adapter position. It then starts the
 * detail activity with that whole object as a Parcelable extra.
 */
package com.vellavio.dietitian.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellavio.dietitian.QuesResultDetailActivity;
import com.vellavio.dietitian.R;
import com.vellavio.dietitian.model.ResultUsers;

import java.util.ArrayList;

/**
 * Lists saved questionnaire scores with their dates. Tapping a row opens QuesResultDetailActivity with the result as "data".
 */
public class QuesResultAdapter extends RecyclerView.Adapter<QuesResultAdapter.ItemViewHolder> {

    ArrayList<ResultUsers> arrayList;
    Context context;

    public QuesResultAdapter(Context context, ArrayList<ResultUsers> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.habit_plan_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // For example, a score of "42" shows as "Score: 42". A null score reads "Score: null",
        // because string concatenation turns null into that text.
        holder.txtrun.setText("Score: " + arrayList.get(position).getScore());
        // The creation date is shown exactly as the server sent it; it is not formatted here.
        holder.txtdays.setText(arrayList.get(position).getCreated_at());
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
            Intent intent = new Intent(context, QuesResultDetailActivity.class);
            // ResultUsers writes all eight of its fields to the parcel. The detail screen
            // therefore receives the diet-plan fields as well as the score fields, with null where
            // a field is absent.
            intent.putExtra("data", arrayList.get(getAdapterPosition()));
            context.startActivity(intent);
        }
    }
}
