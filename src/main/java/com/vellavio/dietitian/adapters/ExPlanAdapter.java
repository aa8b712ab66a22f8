/*
 * Binds a list of ExercisePlan objects to rows of the shared habit_plan_item layout. The title
 * goes in the first text view and the description in the second. The list is held by reference,
 * not copied, so whoever changes it must call the adapter's notify methods for the rows to follow.
 * Rows react to no clicks.
 */
package com.vellavio.dietitian.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellavio.dietitian.R;
import com.vellavio.dietitian.model.ExercisePlan;

import java.util.ArrayList;

/**
 * Lists a category's exercise plans with their descriptions.
 */
public class ExPlanAdapter extends RecyclerView.Adapter<ExPlanAdapter.ItemViewHolder> {

    ArrayList<ExercisePlan> arrayList;
    Context context;

    public ExPlanAdapter(Context context, ArrayList<ExercisePlan> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached (false). RecyclerView attaches
        // it itself, and the parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.habit_plan_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.txtrun.setText(arrayList.get(position).getTitle());
        holder.txtdays.setText(arrayList.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held list, so it always matches what onBindViewHolder
        // can index.
        return arrayList.size();
    }

    /**
     * Both text views are looked up once per inflated row. Later binds reuse them without
     * searching the view tree again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView txtrun;
        public final TextView txtdays;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtrun = itemView.findViewById(R.id.txtrun);
            txtdays = itemView.findViewById(R.id.txtdays);
        }
    }
}
