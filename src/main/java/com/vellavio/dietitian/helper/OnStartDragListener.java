/*
 * Callback receiving the RecyclerListAdapter.ItemViewHolder whose drag should begin.
 */
package com.vellavio.dietitian.helper;

import com.vellavio.dietitian.adapters.RecyclerListAdapter;

public interface OnStartDragListener
{
    void onStartDrag(RecyclerListAdapter.ItemViewHolder viewHolder);
}
