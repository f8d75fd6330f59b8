/*
 * Declares one hook that hands over the view holder whose drag should begin.
 */
package com.prinodor.monitor.ui.alldevices.sort.callback;

import android.support.v7.widget.RecyclerView;

public interface DragStartCallback {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
