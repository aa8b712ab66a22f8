/*
 * Feeds an adapter-backed list view with rows that each show the name field of a
 * MenuCustomItem.Simple entry. Rows are recycled through convertView, and a Holder kept in each
 * row's tag means the title view is found only once per inflated row.
 */
package com.vellavio.dietitian.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellavio.dietitian.R;
import com.vellavio.dietitian.model.MenuCustomItem;

import java.util.ArrayList;

public class SimpleAdapter extends BaseAdapter {

    Context context;
    ArrayList<MenuCustomItem.Simple> arrayListStates;
    LayoutInflater inflater;

    public SimpleAdapter(Context context, ArrayList<MenuCustomItem.Simple> arrayListStates) {
        this.context=context;
        this.arrayListStates=arrayListStates;
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public int getCount() {
        return arrayListStates.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so a caller has to read
        // entries from its own list by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        View row = convertView;

        if (row == null) {

            // Passing parent with attachToRoot false applies cell_simple's layout parameters
            // without adding the row to the parent; the list adds the returned row itself.
            row = inflater.inflate(R.layout.cell_simple, parent, false);
            holder = new Holder();

            holder.textViewTitle = row.findViewById(R.id.textViewTitle);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        MenuCustomItem.Simple state = arrayListStates.get(position);
        holder.textViewTitle.setText( state.name );


        return row;

    }

    public static class Holder {
        TextView textViewTitle;
    }


}
