/*
 * Shows a list of Session slots as rows in a RecyclerView and hides any slot whose maximum number
 * is zero or less. The adapter keeps a reference to the caller's list, not a copy of it, so
 * getItems returns that same list. A tap on a row passes the tapped session's id to
 * bookRecurringDialog, but only when the adapter's context is a BookAppointmentsActivity.
 */
package com.vellavio.dietitian.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellavio.dietitian.BookAppointmentsActivity;
import com.vellavio.dietitian.R;
import com.vellavio.dietitian.model.Session;

import java.util.ArrayList;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.ItemViewHolder> {

    ArrayList<Session> arrayList;
    Context context;

    public AppointmentAdapter(Context context, ArrayList<Session> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_appointments_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Log.i("TAG", "onBindViewHolder: "+arrayList.get(position));

        // getMaximum_number must hold an integer string, because parseInt throws
        // NumberFormatException on anything else; for example "3" shows the row and "0" or "-1"
        // hides it.
        if(Integer.parseInt(arrayList.get(position).getMaximum_number())>0)
        {
            // VISIBLE has to be set again here because a recycled holder may have been hidden by
            // the else branch while it showed an earlier slot.
            holder.layoutAppointmentItem.setVisibility(View.VISIBLE);

            holder.textviewStart.setText(arrayList.get(position).getStart_time());
            holder.textviewEnd.setText(arrayList.get(position).getEnd_time());
            holder.textviewtype.setText(arrayList.get(position).getTraining());
            holder.textviewMessage.setText("JOHN SAMPLE");

        }else{
            // A hidden row still counts in getItemCount, so adapter positions keep matching
            // arrayList indexes and the click lookup still finds the right session.
            holder.layoutAppointmentItem.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView textviewStart;
        public final TextView textviewEnd;
        public final TextView textviewtype;
        public final TextView textviewMessage;
        RelativeLayout layoutAppointmentItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textviewStart = itemView.findViewById(R.id.textviewStart);
            textviewtype = itemView.findViewById(R.id.textviewtype);
            textviewEnd = itemView.findViewById(R.id.textviewEnd);
            textviewMessage = itemView.findViewById(R.id.textviewMessage);
            layoutAppointmentItem = itemView.findViewById(R.id.layoutAppointmentItem);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current index into arrayList. Under any context
            // other than BookAppointmentsActivity the tap is ignored.
            if(context instanceof BookAppointmentsActivity)
                ((BookAppointmentsActivity) context).bookRecurringDialog(arrayList.get(getAdapterPosition()).getId());

        }
    }


    public ArrayList<Session> getItems()
    {
        return arrayList;
    }
}
