/*
 * Declares hooks for an item moved between two positions or swiped away at one.
 */
package com.prinodor.monitor.ui.alldevices.sort.callback;

public interface ItemMoveCallback {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemSwipe(int position);
}
