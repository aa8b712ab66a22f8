/*
 * Supplies rows for an adapter-backed list view, each showing a MenuCustomItem's drawable and
 * trimmed text. Rows are reused through convertView, and a Holder kept in each row's tag means the
 * two child views are looked up only once per inflated row.
 */
package com.vellavio.dietitian.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.dietitian.R;
import com.vellavio.dietitian.model.MenuCustomItem;

import java.util.ArrayList;

public class MenuListAdapter extends BaseAdapter {

    Context context;
    ArrayList<MenuCustomItem> arrayData;
    LayoutInflater inflater = null;

    public MenuListAdapter(Context context, ArrayList<MenuCustomItem> arrayData) {
        this.context = context;
        this.arrayData = arrayData;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return arrayData.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position as an Integer rather than the MenuCustomItem, and getItemId
        // returns the same number.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        View row = convertView;

        if (row == null) {

            // Inflating with a null root means the layout parameters on menu_item's root element
            // are not applied to the row.
            row = inflater.inflate(R.layout.menu_item, null);
            holder = new Holder();

            holder.imageViewIcon = row.findViewById(R.id.imageViewIcon);
            holder.textViewTitle = row.findViewById(R.id.labelTitle);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        final MenuCustomItem object = arrayData.get(position);
        holder.imageViewIcon.setImageDrawable(object.getDrawable());
        // The title text is trimmed of leading and trailing whitespace, so getText must not return
        // null.
        holder.textViewTitle.setText(object.getText().trim());

        return row;
    }

    public static class Holder {
        ImageView imageViewIcon;
        TextView textViewTitle;
    }

}
