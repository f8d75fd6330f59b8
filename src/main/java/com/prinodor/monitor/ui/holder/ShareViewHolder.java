/*
 * Caches the name, play count, time and rounded cover views of one share row, looked up once by id
 * so ShareAdapter.bindHolder can fill them on every bind.
 */
package com.prinodor.monitor.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.view.RoundImageView;

public class ShareViewHolder extends RecyclerView.ViewHolder {

    public TextView name;
    public TextView count;
    public TextView time;
    public RoundImageView image;

    public ShareViewHolder(View itemView) {
        super(itemView);
        this.name = (TextView) itemView.findViewById(R.id.tv_item_share_name);
        this.count = (TextView) itemView.findViewById(R.id.tv_item_share_count);
        this.time = (TextView) itemView.findViewById(R.id.tv_item_share_time);
        this.image = (RoundImageView) itemView.findViewById(R.id.iv_item_share_bk);
    }
}
