/*
 * Holds a view-all row; the sectioned adapter puts a click handler on textView that reports which
 * section to open.
 */
package com.prinodor.monitor.ui.search.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinodor.monitor.R;

/**
 * @comment : 查看全部
 */
public class AllViewHolder extends RecyclerView.ViewHolder{

    public TextView textView;

    public AllViewHolder(View itemView) {
        super(itemView);
        textView= itemView.findViewById(R.id.item_all_tv);
    }
}
