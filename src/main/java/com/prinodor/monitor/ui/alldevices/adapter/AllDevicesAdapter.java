/*
 * Supplies device cards to a RecyclerView from an internal list that setItems replaces, addItems
 * extends and refreshItems re-sorts. Each of these reorders the list against the comma-separated
 * device id order stored in the database for the current nodeId, then redraws the whole list.
 * Binding fills a DeviceHolder, sends taps on its picture to the registered listener, sets side
 * margins by whether the position is even or odd, and adds bottom space under the last item.
 * setNodeId must be called before items are loaded so that the saved order for the right node is
 * found.
 */
package com.prinodor.monitor.ui.alldevices.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.FullSpanAdapter;
import com.prinodor.monitor.R;
import com.prinodor.monitor.dao.DaoManager;
import com.prinodor.monitor.dao.DevicesIdOrder;
import com.prinodor.monitor.dao.DevicesIdOrderDao;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.ui.alldevices.holder.DeviceHolder;
import com.prinodor.monitor.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AllDevicesAdapter extends RecyclerView.Adapter implements FullSpanAdapter {

    /**
     * Node whose saved order is applied; it stays 0 until setNodeId is called.
     */
    private long nodeId;

    private Context context;

    private OnItemClickListener listener;

    private ArrayList<DevInfoVo> items;

    public interface OnItemClickListener {
        void onItemClick(View view, DevInfoVo vo);
    }

    public AllDevicesAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public DeviceHolder createItemHolder(ViewGroup parent, int viewType) {
        return new DeviceHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.next_item_devices_layout, parent, false)
        );
    }

    public void bindItemHolder(DeviceHolder holder, int position) {
        // getItem returns null past the end, and DeviceHolder.bind ignores null, so an
        // out-of-range position leaves the card as it was.
        final DevInfoVo devInfo = (DevInfoVo) getItem(position);
        holder.bind(devInfo);
        // A new listener is set on every bind because a recycled holder moves between positions;
        // the captured devInfo is the item for this bind.
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, devInfo);
                }
            }
        });
        // Even positions get 10dp left and 5dp right, odd positions the reverse; for example,
        // position 3 is odd, so it gets 5dp left and 10dp right.
        if (position % 2 == 0) {
            holder.setEvenMargins();
        } else {
            holder.setOddMargins();
        }
        // Only the last item gets 40dp of bottom space; every other item is reset to 0 because a
        // recycled holder may still carry the last item's margin.
        if (position == items.size() - 1) {
            holder.setBottomMargin(40);
        } else {
            holder.setBottomMargin(0);
        }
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
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((DeviceHolder) holder, position);
    }

    public void setItems(List<DevInfoVo> result) {
        // A null or empty result is ignored and the old list stays on screen; clearItems is the
        // way to empty it.
        if (CollectionUtils.isNotEmpty(result)) {
            items.clear();
            items.addAll(result);
            applySavedOrder(items);
            notifyDataSetChanged();
        }
    }

    public void addItems(List<DevInfoVo> result) {
        if (CollectionUtils.isNotEmpty(result)) {
            // The whole list is re-sorted after appending, so new devices take their place in the
            // saved order.
            items.addAll(result);
            applySavedOrder(items);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void refreshItems() {
        applySavedOrder(items);
        notifyDataSetChanged();
    }

    /**
     * 应用排序
     */
    private void applySavedOrder(ArrayList<DevInfoVo> items) {
        // Looks up the stored order row for nodeId; unique() returns null when there is none, and
        // then items are left untouched.
        DevicesIdOrderDao orderDao = DaoManager.getInstance().getDaoSession().getDevicesIdOrderDao();
        DevicesIdOrder devicesIdOrder = orderDao.queryBuilder().where(DevicesIdOrderDao.Properties.NodeId.eq(nodeId)).build().unique();
        if (devicesIdOrder != null && !TextUtils.isEmpty(devicesIdOrder.getDevicesIdOrder())) {
            String orderIdsStr = devicesIdOrder.getDevicesIdOrder();
            String[] orderIdsArr = orderIdsStr.split(",");
            ArrayList<DevInfoVo> ordered = new ArrayList<>();
            for (int i = 0; i < orderIdsArr.length; i++) {
                // Long.valueOf throws NumberFormatException on an entry that is not a number.
                long devId = Long.valueOf(orderIdsArr[i]);
                for (int j = 0; j < items.size(); j++) {
                    if (devId == items.get(j).getDevId()) {
                        // Each matching item is removed from items and collected in saved-order
                        // sequence; j-- revisits the index that the removal shifted, so every item
                        // with that id is moved.
                        ordered.add(items.remove(j));
                        j--;
                    }
                }
            }
            // Items not named in the saved order stay at the front in their old order and the
            // ordered ones follow them; for example, items 1,2,3 with saved order "3,1" end up as
            // 2,3,1.
            items.addAll(ordered);
        }
    }

    @Override
    public boolean isFullSpan(int position) {
        // No position spans the full width.
        return false;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
