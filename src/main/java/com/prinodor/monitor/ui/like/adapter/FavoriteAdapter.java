/*
 * Supplies a two-column grid of favorite devices to a RecyclerView and pads an odd-length list
 * with a filler entry whose devId is -1, so the last row is always complete. replaceItems,
 * appendItems and removeById each take the filler off, change the list, add the filler back when
 * the count is odd, and then refresh the whole list. onBindViewHolder reads each position through
 * getItem and sets column margins by parity. It shows the bottom spacer on the last two cells and
 * sends taps on real entries to the registered listener.
 */
package com.prinodor.monitor.ui.like.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.FullSpanAdapter;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.FavoritesInfo;
import com.prinodor.monitor.ui.like.holder.DeviceViewHolder;
import com.prinodor.monitor.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<DeviceViewHolder> implements
        FullSpanAdapter {
    private Context context;
    private OnItemClickListener listener;
    private ArrayList<FavoritesInfo> items;

    public FavoriteAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.search_item_devices_layout, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        // getItem returns null past the end, but bound positions stay below getItemCount, which is
        // the list size, so the lookup always finds an entry here.
        final FavoritesInfo info = (FavoritesInfo) getItem(position);
        holder.bind(info);
        // The filler has devId -1, so it gets no click listener.
        if (!info.getDevId().equals(-1L)) {
            holder.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, info);
                    }
                }
            });
        }
        // Even positions form the left column and odd positions the right, so position 4 gets the
        // left-column margins.
        if (position % 2 == 0) {
            holder.applyEvenMargins();
        } else {
            holder.applyOddMargins();
        }

        // A non-empty list is kept at an even length, so the last two positions make up the final
        // row. With 6 entries, positions 4 and 5 show the spacer.
        if (position == items.size() - 1 || position == items.size() - 2) {
            holder.setEmptyVisible(true);
        } else {
            holder.setEmptyVisible(false);
        }
    }

    public Object getItem(int position) {
        if (position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public boolean isFullSpan(int position) {
        return false;
    }

    public void replaceItems(List<FavoritesInfo> items) {
        // An empty input leaves the items already shown unchanged.
        if (CollectionUtils.isNotEmpty(items)) {
            this.items.clear();
            this.items.addAll(items);
            addPlaceholderIfOdd();
            notifyDataSetChanged();
        }
    }

    public void appendItems(List<FavoritesInfo> items) {
        if (CollectionUtils.isNotEmpty(items)) {
            // The old filler must come off first, or it would end up mid-list. For example, 3
            // entries plus the filler make 4, and appending 2 without removing it would leave the
            // filler at index 3 of 6.
            removePlaceholder();
            this.items.addAll(items);
            addPlaceholderIfOdd();
            notifyDataSetChanged();
        }
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    // Pads an odd-sized list with a placeholder (devId -1) so every row holds two cells
    private void addPlaceholderIfOdd() {
        // With 5 entries a filler is added, which gives 6, or three full rows.
        if (this.items.size() % 2 == 1) {
            FavoritesInfo placeholder = new FavoritesInfo();
            placeholder.setDevId(-1L);
            this.items.add(placeholder);
        }
    }

    private void removePlaceholder() {
        // Only the last entry is checked because the filler is only ever appended at the end. The
        // isEmpty guard avoids calling get(-1).
        if (!this.items.isEmpty() && this.items.get(this.items.size() - 1).getDevId().equals(-1L)) {
            this.items.remove(this.items.size() - 1);
        }
    }

    public void removeById(int id) {
        for (int i = 0; i < items.size(); i++) {
            // Ids are compared after narrowing the Long to int. The filler at the end is taken
            // off only when a match is removed.
            if (items.get(i).getDevId().intValue() == id) {
                // The filler comes off before the removal, so the parity check counts only real
                // entries. For example, 3 entries plus the filler drop to 3, then to 2, and no
                // filler is added back.
                removePlaceholder();
                items.remove(i);
                if (this.items.size() > 0) {
                    addPlaceholderIfOdd();
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int size() {
        return this.items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, FavoritesInfo info);
    }



    /**
     * Ids are compared with Long.equals against each devId. The first match is returned, or null
     * if nothing matches.
     */
    public FavoritesInfo findById(Long id) {
        FavoritesInfo info = null;
        for (FavoritesInfo favoritesInfo : items) {
            if (id.equals(favoritesInfo.getDevId())) {
                info = favoritesInfo;
                break;
            }
        }
        return info;
    }

}
