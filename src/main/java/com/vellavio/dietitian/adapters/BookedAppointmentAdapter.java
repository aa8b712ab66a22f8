/*
 * Lists booked Appointment records in a RecyclerView, using the same row layout as the booking
 * list, and puts the reformatted booking date in the message line. The book date string is parsed
 * with Utility.DEF_DATE_FORMAT and written back out with Utility.DATE_FORMAT_DAY. Tapping a row
 * passes that appointment's id to deleteSlot on the hosting BookedAppointmentsActivity. getItems
 * returns the same list the adapter was built with.
 */
package com.vellavio.dietitian.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellavio.dietitian.BookedAppointmentsActivity;
import com.vellavio.dietitian.R;
import com.vellavio.dietitian.model.Appointment;
import com.vellavio.dietitian.utility.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BookedAppointmentAdapter extends RecyclerView.Adapter<BookedAppointmentAdapter.ItemViewHolder> {

    ArrayList<Appointment> arrayList;
    Context context;

    public BookedAppointmentAdapter(Context context, ArrayList<Appointment> arrayList) {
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

        holder.textviewStart.setText(arrayList.get(position).getStart_time());
        holder.textviewEnd.setText(arrayList.get(position).getEnd_time());
        holder.textviewtype.setText(arrayList.get(position).getTraining());

        // A new SimpleDateFormat is built on every bind; SimpleDateFormat is not thread-safe, and
        // a local instance is never shared between calls.
        SimpleDateFormat fromUser = new SimpleDateFormat(Utility.DEF_DATE_FORMAT);
        try {
            Date date = fromUser.parse(arrayList.get(position).getBook_date());
            SimpleDateFormat myFormat = new SimpleDateFormat(Utility.DATE_FORMAT_DAY);


            holder.textviewMessage.setText(myFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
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

        /**
         * The four text views are looked up once, when the holder is made, so each bind only has
         * to set text.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textviewStart = itemView.findViewById(R.id.textviewStart);
            textviewtype = itemView.findViewById(R.id.textviewtype);
            textviewEnd = itemView.findViewById(R.id.textviewEnd);
            textviewMessage = itemView.findViewById(R.id.textviewMessage);

        }

        @Override
        public void onClick(View v) {
            // Only a BookedAppointmentsActivity context handles the tap, and under any other
            // context the click does nothing. getAdapterPosition picks the tapped appointment from
            // arrayList.
            if(context instanceof BookedAppointmentsActivity)
                ((BookedAppointmentsActivity) context).deleteSlot(arrayList.get(getAdapterPosition()).getId());

        }
    }


    public ArrayList<Appointment> getItems()
    {
        return arrayList;
    }
}
