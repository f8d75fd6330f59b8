/*
 * Connects ItemTouchHelper to two small interfaces: moves and swipes go to the ItemMoveCallback by
 * adapter position, and a view holder that implements ItemStateCallback is told when it is picked
 * up and when it is released.
 */
package com.prinodor.monitor.ui.alldevices.sort.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Vertical drag moves a row and a sideways swipe removes it. Dragging starts from the sort icon
 * through onStartDrag, so long-press drag is off.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemMoveCallback callback;

    public ItemTouchHelperCallback(ItemMoveCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // START and END follow the layout direction, so a swipe either way removes the row in both
        // left-to-right and right-to-left layouts.
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // The helper treats a true return as an accepted move; dragging row 2 over row 3, for
        // example, passes 2 and 3.
        return callback.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        callback.onItemSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // On the return to idle the helper passes a null holder, which the instanceof test also
        // screens out; the release is reported through clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemStateCallback) {
            ((ItemStateCallback) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemStateCallback) {
            ((ItemStateCallback) viewHolder).onItemClear();
        }
    }
}
