/*
 * Sets up an ItemTouchHelper for vertical reordering only. Movement flags allow up and down drags
 * and no swipe directions, and built-in long-press dragging is turned off. During a drag, onMove
 * passes the source and target positions to the ItemTouchHelperAdapter, and its boolean answer
 * tells the helper whether the move took place. Holders that implement ItemTouchHelperViewHolder
 * get onItemSelected when a drag begins and onItemClear when the helper lets go of them.
 */
package com.vellavio.dietitian.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets rows be dragged up and down. Each move is handed to the adapter, and the dragged row is
 * marked while it moves. Drags start from the adapter's long press, not from the helper.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With this off, a drag begins only when ItemTouchHelper.startDrag is called for a holder.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so no swipe direction is allowed for any row.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions are read when the callback runs. Returning true makes ItemTouchHelper treat
        // the two holders as swapped, and the drag continues from the new slot.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any state other than idle, which here can only be a drag, marks the holder. The idle
        // call at the end of a drag carries a null holder, and the instanceof check skips it.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs once the row's interaction and its settle animation are over. super resets the
        // view's drag offsets before the holder clears its own marking.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
