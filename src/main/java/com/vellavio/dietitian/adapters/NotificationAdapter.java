/*
 * Binds Notification messages and dates to habit_plan_item rows. A tap does not change the list
 * itself. It passes the notification's id to NotificationActivity.deleteNoti, and only when the
 * adapter's context is that activity. getItems returns the very list the rows are drawn from, so
 * edits made through it show after a notify call.
 */
package com.vellavio.dietitian.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellavio.dietitian.NotificationActivity;
import com.vellavio.dietitian.R;
import com.vellavio.dietitian.model.Notification;

import java.util.ArrayList;

/**
 * Lists notifications with their dates. Tapping a row asks NotificationActivity to delete it.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ItemViewHolder> {

    ArrayList<Notification> arrayList;
    Context context;

    public NotificationAdapter(Context context, ArrayList<Notification> arrayList) {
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
        // The message goes in the first view and the date string, unformatted, in the second.
        holder.txtrun.setText(arrayList.get(position).getMessage());
        holder.txtdays.setText(arrayList.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Returns the live list, not a copy. After removing an entry through it, the owner has to
     * notify the adapter, or the drawn rows and their positions fall out of step.
     */
    public ArrayList<Notification> getItems() {
        return arrayList;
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
            // With any other context, such as an application context, the tap does nothing.
            // deleteNoti receives the notification's id rather than its row position.
            if (context instanceof NotificationActivity)
                ((NotificationActivity) context).deleteNoti(arrayList.get(getAdapterPosition()).getId());
        }
    }
}
