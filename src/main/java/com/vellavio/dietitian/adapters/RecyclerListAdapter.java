/*
 * Shows Goal titles in a RecyclerView whose rows can be reordered by dragging. A long press on a
 * row asks the OnStartDragListener to start dragging that holder. Each onItemMove call swaps two
 * goals in the list and tells the RecyclerView about the move, so getmItems returns the goals in
 * their current order. A holder turns its background grey in onItemSelected and clears it in
 * onItemClear.
 */
package com.vellavio.dietitian.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.dietitian.R;
import com.vellavio.dietitian.helper.ItemTouchHelperAdapter;
import com.vellavio.dietitian.helper.ItemTouchHelperViewHolder;
import com.vellavio.dietitian.helper.OnStartDragListener;
import com.vellavio.dietitian.model.Goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {
    ArrayList<Goal> arrayList;


    private final OnStartDragListener mDragStartListener;

    public RecyclerListAdapter(Context context, ArrayList<Goal> arrayList, OnStartDragListener dragStartListener) {
        this.mDragStartListener = dragStartListener;

        this.arrayList = arrayList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic2_list_category, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        Log.i("TAG", "onBindViewHolder: "+arrayList.get(position));


        holder.textView.setText(arrayList.get(position).getTitle());

        // A new listener is set on every bind so that it captures the holder now being bound.
        // Returning true consumes the long press, so no ordinary click follows it.
        holder.layoutCategory.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mDragStartListener.onStartDrag(holder);
                return true;
            }
        });
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges only the two entries, so a single call from 0 to 2 on [A, B,
        // C] gives [C, B, A]. The list follows a drag's order only when each call moves by one
        // position.
        Collections.swap(arrayList, fromPosition, toPosition);
        // notifyItemMoved must follow the swap so the RecyclerView moves the row on screen and
        // stays in step with the list order.
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public final TextView textView;
        LinearLayout layoutCategory;


        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            layoutCategory = itemView.findViewById(R.id.layoutCategory);

        }



        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Colour 0 is fully transparent, which removes the light grey set in onItemSelected.
            itemView.setBackgroundColor(0);
        }
    }



    public List<Goal> getmItems()
    {
        return arrayList;
    }
}
