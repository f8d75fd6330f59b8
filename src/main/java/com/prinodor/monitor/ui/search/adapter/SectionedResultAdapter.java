/*
 * Shows search results as labelled sections. Each section has a title row with its total count,
 * then the shown items, then a view-all row when the total exceeds four; nodes come first, then
 * devices. The setters store the shown items and the total, and rebuildItems lays out the mixed
 * rows in items. The view type comes from each row's runtime class: String[] for a title, ShareRef
 * for a node, DevInfoVo for a device, String for view-all. Binding works out each device's place
 * in its section from the node section's size and nodeTotal, so both must match the row layout.
 * Clicks go to the registered OnSectionClickListener.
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
import com.prinodor.monitor.ui.search.SearchContract;
import com.prinodor.monitor.ui.search.holder.AllViewHolder;
import com.prinodor.monitor.ui.search.holder.DeviceViewHolder;
import com.prinodor.monitor.ui.search.holder.NodeViewHolder;
import com.prinodor.monitor.ui.search.holder.TitleViewHolder;
import com.prinodor.monitor.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SectionedResultAdapter extends RecyclerView.Adapter implements FullSpanAdapter {


    private Context context;
    private LayoutInflater inflater;
    /**
     * Key 1 holds the shown nodes and key 2 the shown devices, matching view types 1 and 2.
     */
    private SparseArray sections;
    private SearchContract.Presenter mPresenter;
    /**
     * Mixed rows in display order; titles, view-all markers and data items all live here.
     */
    private ArrayList items;
    private OnSectionClickListener clickListener;
    /**
     * Totals as passed to the setters. They set the counts in the titles, decide whether a
     * view-all row appears, and give the count passed to onTypeClick.
     */
    private int deviceTotal;
    private int nodeTotal;

    public SectionedResultAdapter(Context context, SearchContract.Presenter presenter) {
        this.context=context;
        this.mPresenter=presenter;
        sections = new SparseArray();
        items = new ArrayList();
        sections.put(1, new ArrayList<ShareRef>());
        sections.put(2, new ArrayList<DevInfoVo>());

    }

    /**
     * Returns null past the end, which getItemViewType maps to -1.
     */
    public Object getItem(int position) {
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        RecyclerView.ViewHolder holder=null;
        switch (viewType) {
            //标题栏
            case 0:
                holder=new TitleViewHolder(inflater.inflate(R.layout.search_item_title_layout, parent, false));
                break;
            //相关节点
            case 1:
                holder=new NodeViewHolder(inflater.inflate(R.layout.search_item_node_layout, parent, false));
                break;
            //相关设备
            case 2:
                holder=new DeviceViewHolder(inflater.inflate(R.layout.search_item_devices_layout, parent, false));
                break;
            //查看全部
            case 3:
                holder=new AllViewHolder(inflater.inflate(R.layout.search_item_all_layout,parent,false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            // Title rows are one-element String arrays, which keeps them apart from the plain
            // String used for view-all rows.
            String[] title = (String[]) getItem(position);
            ((TitleViewHolder) holder).bind(title);
        } else if (holder instanceof NodeViewHolder) {
            final ShareRef node = (ShareRef) getItem(position);
            NodeViewHolder nodeHolder=(NodeViewHolder) holder;
            nodeHolder.bind(node);
            nodeHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickListener!=null){
                        clickListener.onNodeClick(view,node);
                    }
                }
            });
            nodeHolder.applyMarginsEqual();
            // The node title sits at position 0, so the last node's position equals the node
            // count. With 4 nodes, the last one is at position 4.
            if (position == ((List) sections.get(1)).size()) {//底部
                nodeHolder.setBottomMargin(18);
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
                    if(clickListener!=null){
                        clickListener.onDeviceClick(view,device);
                    }
                }
            });

            // index of the first device: node title + nodes, optional "view all" row, device title
            int nodeRows=((List) sections.get(1)).size()>0?((List) sections.get(1)).size()+1:((List) sections.get(1)).size();
            // Example: 4 shown nodes with nodeTotal 10 give nodeRows 5, a view-all row at 5, the
            // device title at 6 and the first device at 7. With nodeTotal 4 there is no view-all
            // row, the device title is at 5 and the first device is at 6.
            int deviceTitlePosition=nodeTotal>4?nodeRows+1:nodeRows;
            int firstDevicePosition=deviceTitlePosition+1;

            // Counting parity from the first device keeps the first device on the left, however
            // many rows come before it.
            if((position-firstDevicePosition)%2==0){
                deviceHolder.applyLeftMargins();
            } else{
                deviceHolder.applyRightMargins();
            }
            // The last device is at firstDevicePosition + device count − 1. With firstDevicePosition
            // 7 and 3 devices, that is position 9.
            if (position == ((List) sections.get(2)).size()-1+firstDevicePosition) {//底部
                deviceHolder.setBottomMargin(18);
            } else {
                deviceHolder.setBottomMargin(0);
            }
        } else if(holder instanceof AllViewHolder){
            // The row's own string, "type_node" or "type_devices", tells the listener which
            // section to open. The count passed is nodeTotal for "type_node" and deviceTotal for
            // anything else.
            final String typeName = (String) getItem(position);
            AllViewHolder allHolder=(AllViewHolder) holder;
            allHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickListener!=null){
                        clickListener.onTypeClick(view,typeName,"type_node".equals(typeName)?nodeTotal:deviceTotal);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps row classes to types 0 to 3; null or any other class gives -1.
        return (getItem(position) instanceof String[]) ?
                0 : (getItem(position) instanceof ShareRef ?
                1 : getItem(position) instanceof DevInfoVo?
            2:(getItem(position) instanceof  String ?
                        3 :-1));
    }

    /**
     * Only a list accepted by CollectionUtils.isNotEmpty replaces the nodes and updates nodeTotal;
     * otherwise both stay as they were.
     */
    public void setNodes(List<ShareRef> nodes, int total) {
        if (CollectionUtils.isNotEmpty(nodes)) {
            nodeTotal=total;
            ((List) sections.get(1)).clear();
            ((List) sections.get(1)).addAll(nodes);
            rebuildItems();
        }
    }

    public void setDevices(List<DevInfoVo> devices, int total) {
        if (CollectionUtils.isNotEmpty(devices)) {
            deviceTotal=total;
            ((List) sections.get(2)).clear();
            ((List) sections.get(2)).addAll(devices);
            rebuildItems();
        }
    }



    /**
     * The view-all test compares the total, not the number of shown items. For example, 3 shown
     * nodes with nodeTotal 12 still get a view-all row.
     */
    private void rebuildItems() {
        items.clear();
        if (((List) sections.get(1)).size() > 0) {
            // The title text includes the total, so a new total shows only after the next rebuild.
            items.add(new String[]{"相关节点(" + nodeTotal + ")"});
            items.addAll((List) sections.get(1));
            if(nodeTotal>4){
                items.add("type_node");
            }
        }
        if (((List) sections.get(2)).size() > 0) {
            items.add(new String[]{"相关设备(" + deviceTotal + ")"});
            items.addAll((List) sections.get(2));
            if(deviceTotal>4){
                items.add("type_devices");
            }
        }
        notifyDataSetChanged();
    }


    public void clear() {

        ((List) sections.get(1)).clear();
        ((List) sections.get(2)).clear();
        nodeTotal=0;
        deviceTotal=0;
        items.clear();
        notifyDataSetChanged();
    }
    @Override
    public boolean isFullSpan(int position) {
        // Titles, nodes and view-all rows are full-span; only device rows, type 2, are not.
        return getItemViewType(position) != 2;
    }

    public void setOnItemClickListener(OnSectionClickListener onClickListener) {
        clickListener =onClickListener;

    }

    public interface OnSectionClickListener {
        void onDeviceClick(View view, DevInfoVo devInfoVo);
        void onNodeClick(View view, ShareRef shareRef);
        void onTypeClick(View view, String typeName,int count);

    }
}
