/*
 * Binds Video items into habit_plan_item rows, with the title above the url. A tap builds an
 * ACTION_VIEW intent for the row's url, so whatever installed app handles that address opens it.
 * The adapter plays nothing itself.
 */
package com.vellavio.dietitian.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellavio.dietitian.R;
import com.vellavio.dietitian.model.Video;

import java.util.ArrayList;

/**
 * Lists a category's videos. Tapping a row opens the video's address.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ItemViewHolder> {

    ArrayList<Video> arrayList;
    Context context;

    public VideoAdapter(Context context, ArrayList<Video> arrayList) {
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
        // The raw address is shown as the row's second line.
        holder.txtdays.setText(arrayList.get(position).getUrl());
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
            // Uri.parse accepts any string without checking it. startActivity throws
            // ActivityNotFoundException when no installed app can handle the intent.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arrayList.get(getAdapterPosition()).getUrl()));
            context.startActivity(intent);
        }
    }
}
