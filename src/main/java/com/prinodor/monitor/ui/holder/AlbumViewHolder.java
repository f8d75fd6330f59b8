/*
 * Holds an album row's cover, badge icon and container, and lets MixedAdapter set the row's left
 * and right margins per column.
 */
package com.prinodor.monitor.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.view.CustomImageView;

public class AlbumViewHolder extends RecyclerView.ViewHolder {

    public CustomImageView cover;
    public ImageView icon;
    public RelativeLayout container;

    public AlbumViewHolder(View itemView) {
        super(itemView);
        this.cover = (CustomImageView) itemView.findViewById(R.id.iv_item_album_bg);
        this.icon = (ImageView) itemView.findViewById(R.id.iv_item_album_icon);
        this.container = (RelativeLayout) itemView.findViewById(R.id.rl_item_album);
    }

    public void setLeftMargin(int margin){
        // The cast works only while the item view is laid out by a RecyclerView. Setting the
        // params again makes the new margin trigger a fresh layout.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.leftMargin = margin;
        itemView.setLayoutParams(layoutParams);
    }

    public void setRightMargin(int margin){
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.rightMargin = margin;
        itemView.setLayoutParams(layoutParams);
    }
}
