/*
 * Binds HealthTips to habit_plan_item rows, putting only the title into the first text view. Each
 * holder is its own click listener. On a tap it looks up the row's current position and starts the
 * detail screen with that tip as a parcelable extra.
 */
package com.vellavio.dietitian.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellavio.dietitian.HealthTipsDetailActivity;
import com.vellavio.dietitian.R;
import com.vellavio.dietitian.model.HealthTips;

import java.util.ArrayList;

/**
 * Lists health tips by title. Tapping a row opens HealthTipsDetailActivity with the tip as "data".
 */
public class HealthTipsAdapter extends RecyclerView.Adapter<HealthTipsAdapter.ItemViewHolder> {

    ArrayList<HealthTips> arrayList;
    /**
     * This context also starts the detail screen. An Activity context lets startActivity work
     * without a new-task flag.
     */
    Context context;

    public HealthTipsAdapter(Context context, ArrayList<HealthTips> arrayList) {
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
        holder.txtrun.setText(arrayList.get(position).getTitle());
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
            // The listener is set once, when the holder is created. The item is found at click
            // time through getAdapterPosition rather than from a stored index, so a recycled or
            // shifted row opens the tip it currently shows.
            itemView.setOnClickListener(this);
            txtrun = itemView.findViewById(R.id.txtrun);
            txtdays = itemView.findViewById(R.id.txtdays);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, HealthTipsDetailActivity.class);
            // HealthTips is Parcelable, so the detail screen receives a copy rebuilt from its
            // title and description, not this object.
            intent.putExtra("data", arrayList.get(getAdapterPosition()));
            context.startActivity(intent);
        }
    }
}
