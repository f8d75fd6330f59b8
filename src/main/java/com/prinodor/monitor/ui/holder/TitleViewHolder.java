/*
 * Keeps the TextView of a section header row, which MixedAdapter fills with the TitleInfo title.
 */
package com.prinodor.monitor.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinodor.monitor.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_item_title);
    }
}
