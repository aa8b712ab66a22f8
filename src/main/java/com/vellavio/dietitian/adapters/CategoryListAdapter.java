/*
 * Shows Category titles in a RecyclerView and opens a detail screen for the tapped category. The
 * from value given to the constructor picks the screen: 1 opens VideoActivity and any other value
 * opens ExPlanActivity. The same value is passed on in the intent under FragmentDashboard.EX_FROM,
 * and the tapped Category goes under the key "data".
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

import com.vellavio.dietitian.ExPlanActivity;
import com.vellavio.dietitian.FragmentDashboard;
import com.vellavio.dietitian.R;
import com.vellavio.dietitian.VideoActivity;
import com.vellavio.dietitian.model.Category;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ItemViewHolder> {

    ArrayList<Category> arrayList;
    Context context;
    /**
     * from picks both the target activity and the EX_FROM extra; for example from = 2 opens
     * ExPlanActivity with EX_FROM set to 2.
     */
    int from;

    public CategoryListAdapter(Context context, ArrayList<Category> arrayList, int from) {
        this.arrayList = arrayList;
        this.context = context;
        this.from = from;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Log.i("TAG", "onBindViewHolder: "+arrayList.get(position));


        holder.textView.setText(arrayList.get(position).getCat_title());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView textView;


        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textView = itemView.findViewById(R.id.text);

        }

        @Override
        public void onClick(View v) {
            Intent intent;
            if(from==1)
                intent = new Intent(context, VideoActivity.class);
            else
                intent = new Intent(context, ExPlanActivity.class);


            // The tapped Category travels as an intent extra, so it must be a type an Intent can
            // carry, and the receiving screen reads it back under "data".
            intent.putExtra("data",arrayList.get(getAdapterPosition()));
            intent.putExtra(FragmentDashboard.EX_FROM,from);

            context.startActivity(intent);
        }
    }
}
