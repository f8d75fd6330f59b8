/*
 * RecyclerView adapter listing share records. Each row shows the device name, the share time
 * range, the play count and a Glide-loaded cover. The framework callbacks delegate to createHolder
 * and bindHolder. setItems replaces the list and appendItems extends it, and both redraw every
 * row. Taps on the cover go to the optional OnItemClickListener.
 */
package com.prinodor.monitor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.ShareInfo;
import com.prinodor.monitor.ui.holder.ShareViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter {

    private List<ShareInfo> items;
    private List<String> imageUrls;
    private Context context;
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever builds a ShareViewHolder.
        bindHolder((ShareViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OnItemClickListener {
        void onItemClick(ShareInfo info);
    }

    public ShareAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        imageUrls = new ArrayList<>();
    }

    public ShareViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share, parent, false);
        return new ShareViewHolder(view);
    }

    public void bindHolder(ShareViewHolder holder, int position) {
        final ShareInfo info = items.get(position);
        holder.name.setText(info.getDevName());
        // Each timestamp is cut at its first dot, so "10:00:00.0" becomes "10:00:00". A value with
        // no dot is kept whole.
        holder.time.setText(info.getShareStartTime().split("\\.")[0] + "~" + info.getShareEndTime().split("\\.")[0]);
        // The play count is formatted into the see_count string resource.
        holder.count.setText(context.getString(R.string.see_count, info.getPlayAmount()));
        // The cover is centre-cropped as a bitmap, and a failed load shows the placeholder
        // drawable.
        Glide.with(context)
                .load(info.getShareIcon())
                .asBitmap()
                .centerCrop()
                .error(R.drawable.ic_placeholder_item)
                .into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks. With none set, taps do nothing.
                if (listener != null)
                    listener.onItemClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ShareInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds to the end without clearing and then redraws the whole list.
     */
    public void appendItems(List<ShareInfo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
