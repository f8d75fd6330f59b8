/*
 * Holds the device list for the sort screen and lets the user reorder it by dragging. Touching a
 * row's sort icon asks the DragStartCallback to start a drag, and the ItemMoveCallback methods
 * then swap or remove entries in the list and notify the RecyclerView, so the list matches what is
 * shown. The fragment reads the final order through getItemIds when saving and reads the first
 * four devices through getTopItems.
 */
package com.prinodor.monitor.ui.alldevices.adapter;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prinodor.monitor.R;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.ui.alldevices.holder.SortDeviceHolder;
import com.prinodor.monitor.ui.alldevices.sort.callback.DragStartCallback;
import com.prinodor.monitor.ui.alldevices.sort.callback.ItemMoveCallback;
import com.prinodor.monitor.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortDevicesAdapter extends RecyclerView.Adapter implements ItemMoveCallback {

    private Context context;

    private SortItemClickListener listener;

    private ArrayList<DevInfoVo> items;

    /**
     * Receives the holder that should start dragging; it comes from the constructor and is used
     * without a null check.
     */
    private DragStartCallback dragListener;

    public SortDevicesAdapter(Context context, DragStartCallback callback) {
        this.context = context;
        items = new ArrayList<>();
        this.dragListener = callback;
    }

    public SortDeviceHolder createHolder(ViewGroup parent, int viewType) {
        return new SortDeviceHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_devices_sort_layout, parent, false)
        );
    }

    public void bindHolder(final SortDeviceHolder holder, int position) {
        final DevInfoVo devInfo = (DevInfoVo) getItem(position);
        holder.bind(devInfo);
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, devInfo);
                }
            }
        });
        // A drag starts on ACTION_DOWN on the icon, with no long press; returning false lets the
        // touch pass on to other handlers.
        holder.sortIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SortDeviceHolder) holder, position);
    }

    public void setItems(List<DevInfoVo> result) {
        // A null or empty result is ignored and the current list is kept.
        if (CollectionUtils.isNotEmpty(result)) {
            items.clear();
            items.addAll(result);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries so the backing list follows the on-screen move; both positions
        // must be valid indices, or swap throws IndexOutOfBoundsException.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Returning true reports that the move was applied.
        return true;
    }

    @Override
    public void onItemSwipe(int position) {
        // A swiped row is dropped from the list, so it is left out of the ids that are saved
        // later.
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Returns ids in the current display order, which is the order that gets saved; an empty list
     * gives an empty result.
     */
    public List<Long> getItemIds() {
        List<Long> ids = new ArrayList<>();
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ids.add(items.get(i).getDevId());
            }
        }
        return ids;
    }

    public interface SortItemClickListener {
        void onItemClick(View view, DevInfoVo vo);
    }

    public void setOnItemClickListener(SortItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 获取当前的前四项数据
     */
    public List<DevInfoVo> getTopItems() {
        List<DevInfoVo> list = new ArrayList<>();
        // Copies at most four items into a new list; for example, six items give items 0 to 3, and
        // three items give all three.
        if (items.size() > 4) {
            list.addAll(items.subList(0, 4));
        } else {
            list.addAll(items);
        }
        return list;
    }
}
