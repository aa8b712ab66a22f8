/*
 * Contract for a view holder notified when selected and when cleared.
 */
package com.vellavio.dietitian.helper;

public interface ItemTouchHelperViewHolder
{
    void onItemSelected();

    void onItemClear();
}
