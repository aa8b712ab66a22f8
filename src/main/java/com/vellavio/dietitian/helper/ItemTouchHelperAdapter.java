/*
 * Contract for reacting to an item moved between positions or dismissed.
 */
package com.vellavio.dietitian.helper;

public interface ItemTouchHelperAdapter
{
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
