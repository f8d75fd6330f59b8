/*
 * Shows search results as one flat list: node results first, then device results, each drawn by
 * its own holder. Callers fill the two section lists through setNodes, addNodes, setDevices or
 * addDevices. Each of these rebuilds items, the concatenated list the adapter actually indexes,
 * and refreshes the whole list. The view type comes from each item's runtime class, and device
 * rows are the only ones reported as not full-span. Clicks on a node's text or a device's picture
 * go to the registered listener.
 */
package com.prinodor.monitor.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.FullSpanAdapter;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.model.ShareRef;
import com.prinodor.monitor.ui.search.holder.DeviceViewHolder;
import com.prinodor.monitor.ui.search.holder.NodeViewHolder;
import com.prinodor.monitor.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AllResultAdapter extends RecyclerView.Adapter implements FullSpanAdapter {


    private Context context;
    private LayoutInflater inflater;
    /**
     * Keys 0 and 1 hold the node list and the device list, matching the view types returned by
     * getItemViewType.
     */
    private SparseArray sections;
    /**
     * Flat rows in display order, rebuilt from sections; adapter positions index this list, not
     * the sections.
     */
    private ArrayList items;
    private OnItemClickListener listener;

    public AllResultAdapter(Context context) {
        this.context=context;
        sections = new SparseArray();
        items = new ArrayList();
        sections.put(0, new ArrayList<ShareRef>());
        sections.put(1, new ArrayList<DevInfoVo>());

    }

    /**
     * Returns null for a position at or past the end instead of throwing.
     */
    public Object getItem(int position) {
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            // Built lazily from the parent's context the first time a holder is created.
            inflater = LayoutInflater.from(parent.getContext());
        }
        RecyclerView.ViewHolder holder=null;
        switch (viewType) {
            //相关节点
            case 0:
                holder=new NodeViewHolder(inflater.inflate(R.layout.search_item_node_layout, parent, false));
                break;
            //相关设备
            case 1:
                holder=new DeviceViewHolder(inflater.inflate(R.layout.search_item_devices_layout, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof NodeViewHolder) {
            final ShareRef node = (ShareRef) getItem(position);
            NodeViewHolder nodeHolder=(NodeViewHolder) holder;
            nodeHolder.bind(node);
            // The listener field is read at click time, so a listener set after binding is still
            // used. Each bind of a recycled holder replaces the previous click handler with one
            // holding the current node.
            nodeHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onNodeClick(view,node);
                    }
                }
            });
            // Only the last row of the whole list gets extra space below. Every other bind resets
            // it to 0 because holders are reused for other positions.
            if (position == items.size() - 1) {//底部
                nodeHolder.setBottomMargin(20);
            } else {
                nodeHolder.setBottomMargin(0);
            }

        } else if (holder instanceof DeviceViewHolder) {
            final DevInfoVo device = (DevInfoVo) getItem(position);
            DeviceViewHolder deviceHolder=(DeviceViewHolder) holder;
            deviceHolder.bind(device);
            deviceHolder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onDeviceClick(view,device);
                    }
                }
            });
            // Parity is counted from the first device, not from position 0. With 3 nodes, the
            // device at position 3 gets left margins and the one at 4 gets right margins.
            if((position-((List) sections.get(0)).size())%2==0){
                deviceHolder.applyLeftMargins();
            } else{
                deviceHolder.applyRightMargins();
            }
            if (position == items.size() - 1) {//底部
                deviceHolder.setBottomMargin(16);
            } else {
                deviceHolder.setBottomMargin(0);
            }
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // ShareRef rows are type 0, DevInfoVo rows type 1, and anything else, including null past
        // the end, is -1.
        return (getItem(position) instanceof ShareRef) ?
                0 : (getItem(position) instanceof DevInfoVo ?
                1 :-1);
    }

    public void setNodes(List<ShareRef> nodes) {
        // Only a list accepted by CollectionUtils.isNotEmpty replaces the nodes. Otherwise the
        // previous nodes stay and the list is not refreshed.
        if (CollectionUtils.isNotEmpty(nodes)) {
            ((List) sections.get(0)).clear();
            ((List) sections.get(0)).addAll(nodes);
            rebuildItems();
        }
    }

    /**
     * Appends to the existing nodes, then rebuilds every row and refreshes the entire list rather
     * than only the new range.
     */
    public void addNodes(List<ShareRef> nodes) {
        if (CollectionUtils.isNotEmpty(nodes)) {
            ((List) sections.get(0)).addAll(nodes);
            rebuildItems();
        }
    }

    public void setDevices(List<DevInfoVo> devices) {
        if (CollectionUtils.isNotEmpty(devices)) {
            ((List) sections.get(1)).clear();
            ((List) sections.get(1)).addAll(devices);
            rebuildItems();
        }
    }

    public void addDevices(List<DevInfoVo> devices) {
        if (CollectionUtils.isNotEmpty(devices)) {
            ((List) sections.get(1)).addAll(devices);
            rebuildItems();
        }
    }


    /**
     * Nodes always come before devices, and the device margin parity in onBindViewHolder depends
     * on that order.
     */
    private void rebuildItems() {
        items.clear();
        if (((List) sections.get(0)).size() > 0) {
            items.addAll((List) sections.get(0));
        }
        if (((List) sections.get(1)).size() > 0) {
            items.addAll((List) sections.get(1));
        }
        notifyDataSetChanged();
    }


    /**
     * Empties both sections and the flat list directly, without going through rebuildItems.
     */
    public void clear() {

        ((List) sections.get(0)).clear();
        ((List) sections.get(1)).clear();
        items.clear();
        notifyDataSetChanged();
    }
    @Override
    public boolean isFullSpan(int position) {
        // True for node rows and for any unknown type; only device rows are reported as not
        // full-span.
        return getItemViewType(position) != 1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener=onItemClickListener;

    }

    public interface OnItemClickListener {
        void onDeviceClick(View view, DevInfoVo devInfoVo);
        void onNodeClick(View view, ShareRef shareRef);

    }
}
