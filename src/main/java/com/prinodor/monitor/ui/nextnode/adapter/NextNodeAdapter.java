/*
 * Shows a node's devices and its child nodes in one RecyclerView list. Devices and nodes are kept
 * in two section lists, and every setter or clear call rebuilds the flat items list from them
 * through refreshItems. The rebuilt list puts devices first, then a marker row when devices are
 * collapsed, then a title row and the nodes. getItemViewType picks each row's type from its Java
 * class, and onBindViewHolder uses positions in the flat list to alternate margins for a
 * two-column grid. Clicks go to one OnItemClickListener, and setNodeId must come before setDevices
 * because the device order is read from the database by that ID.
 */
package com.prinodor.monitor.ui.nextnode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apkfuns.logutils.LogUtils;
import com.jcodecraeer.xrecyclerview.FullSpanAdapter;
import com.prinodor.monitor.R;
import com.prinodor.monitor.dao.DaoManager;
import com.prinodor.monitor.dao.DevicesIdOrder;
import com.prinodor.monitor.dao.DevicesIdOrderDao;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.model.FixNodeNameEvent;
import com.prinodor.monitor.model.SimpleNodeInfo;
import com.prinodor.monitor.ui.nextnode.holder.DeviceItemViewHolder;
import com.prinodor.monitor.ui.search.holder.AllViewHolder;
import com.prinodor.monitor.ui.search.holder.NodeViewHolder;
import com.prinodor.monitor.ui.search.holder.TitleViewHolder;
import com.prinodor.monitor.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class NextNodeAdapter extends RecyclerView.Adapter implements FullSpanAdapter {

    /**
     * Text of the title row above the nodes; refreshItems wraps it in a one-element String array
     * so getItemViewType can tell it apart from the plain String marker row.
     */
    private static final String NODES = "\u4e0b\u7ea7\u8282\u70b9";

    // section keys
    private static final int SECTION_NODE = 1;
    private static final int SECTION_DEVICE = 2;

    // view types
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_NODE = 1;
    private static final int TYPE_DEVICE = 2;
    private static final int TYPE_ALL = 3;

    // number of devices shown while collapsed
    private static final int NUM_COLLAPSED = 4;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Flat row list the RecyclerView reads; it mixes DevInfoVo, SimpleNodeInfo, String[] and
     * String objects and is rebuilt only by refreshItems or emptied by clearAll.
     */
    private ArrayList items;
    /**
     * Maps SECTION_NODE and SECTION_DEVICE to their lists; both are created in the constructor, so
     * later sections.get calls for these keys never return null.
     */
    private SparseArray sections;

    //设备数据是否折叠
    private boolean collapsed = true;
    /**
     * May stay null; every click handler checks it before calling.
     */
    private OnItemClickListener listener;

    //当前节点ID，用于读取设备排序
    private long nodeId;

    public NextNodeAdapter(Context context) {
        this.context = context;
        sections = new SparseArray();
        items = new ArrayList();

        sections.put(SECTION_DEVICE, new ArrayList());
        sections.put(SECTION_NODE, new ArrayList());
    }

    /**
     * Only the upper bound is guarded: an index at or past the end gives null, which
     * getItemViewType turns into -1, while a negative index still throws from ArrayList.get.
     */
    public Object getItem(int index) {
        if (index >= items.size()) {
            return null;
        }
        return items.get(index);
    }


    /**
     * Renames only the first node whose ID equals the event's ID, comparing with equals; the rows
     * are rebuilt and redrawn even when no node matches.
     */
    public void updateNodeName(FixNodeNameEvent event) {
        ArrayList data = (ArrayList) sections.get(SECTION_NODE);
        for (int i = 0; i < data.size(); i++) {
            LogUtils.d("updateNodeName_ " + event.getNodeId() + " = " + ((SimpleNodeInfo) data.get(i)).getNodeId());
            if (event.getNodeId().equals(((SimpleNodeInfo) data.get(i)).getNodeId())) {
                ((SimpleNodeInfo) data.get(i)).setNodeName(event.getNodeName());
                break;
            }
        }
        refreshItems();
    }

    /**
     * Moves every device named in the stored comma-separated ID list for nodeId behind the others,
     * in the stored order, changing the caller's list in place. Example: devices 1, 2, 3 with
     * stored order "3,1" become 2, 3, 1. Nothing changes when no row exists for nodeId or its
     * order string is empty, and a non-numeric entry makes Long.valueOf throw
     * NumberFormatException.
     */
    private void sortByOrder(List<DevInfoVo> devicesInfos) {
        DevicesIdOrder devicesIdOrder = DaoManager.getInstance()
                                                  .getDaoSession()
                                                  .getDevicesIdOrderDao()
                                                  .queryBuilder()
                                                  .where(DevicesIdOrderDao.Properties.NodeId.eq(nodeId))
                                                  .build()
                                                  .unique();
        if (devicesIdOrder != null && !TextUtils.isEmpty(devicesIdOrder.getDevicesIdOrder())) {
            String[] devsId = devicesIdOrder.getDevicesIdOrder().split(",");
            ArrayList moved = new ArrayList();
            for (int i = 0; i < devsId.length; i++) {
                long devId = Long.valueOf(devsId[i]);
                for (int j = 0; j < devicesInfos.size(); j++) {
                    if (devId == devicesInfos.get(j).getDevId()) {
                        // Stepping j back after the removal makes the loop test the element that
                        // shifted into slot j, so every device with a matching ID is moved, not
                        // just the first.
                        moved.add(devicesInfos.remove(j));
                        j--;
                    }
                }
            }
            // Moved devices go after the unmatched ones, so devices missing from the stored order
            // appear first.
            devicesInfos.addAll(moved);
        }
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * The inflater is made lazily from the first parent's context and reused for later rows; an
     * unknown view type gets no holder.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        switch (viewType) {
            case TYPE_TITLE:
                View titleView = inflater.inflate(R.layout.search_item_title_layout, parent, false);
                return new TitleViewHolder(titleView);
            case TYPE_NODE:
                View nodeView = inflater.inflate(R.layout.search_item_node_layout, parent, false);
                return new NodeViewHolder(nodeView);
            case TYPE_DEVICE:
                View devicesView = inflater.inflate(R.layout.next_item_devices_layout, parent, false);
                return new DeviceItemViewHolder(devicesView);
            case TYPE_ALL:
                View allView = inflater.inflate(R.layout.next_item_all_layout, parent, false);
                return new AllViewHolder(allView);
            default:
                return null;
        }
    }

    /**
     * Each branch sets a fresh click listener, replacing the one a recycled holder carried for its
     * previous item.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleViewHolder) {
            String[] data = (String[]) getItem(position);
            ((TitleViewHolder) holder).bind(data);
        } else if (holder instanceof NodeViewHolder) {
            final SimpleNodeInfo node = (SimpleNodeInfo) getItem(position);
            ((NodeViewHolder) holder).bind(node);
            ((NodeViewHolder) holder).textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, node);
                    }
                }
            });
            // Position of the first node row: the device rows, one title row and, when collapsed,
            // one marker row come before it. Example: 4 collapsed devices give 4 + 2 = 6, so the
            // node at 6 gets left-heavy margins, the one at 7 right-heavy, and so on in turn.
            int index = ((List) sections.get(SECTION_DEVICE)).size() + (collapsed ? (1 + 1) : 1);
            if ((position - index) % 2 == 0) {

                ((NodeViewHolder) holder).applyMarginsLeftHeavy();
            } else {
                ((NodeViewHolder) holder).applyMarginsRightHeavy();
            }
            // Only the last row of the whole list gets a 20 dp bottom margin; others are reset to
            // 0 because holders are recycled.
            if (position == items.size() - 1) {
                ((NodeViewHolder) holder).setBottomMargin(20);
            } else {
                ((NodeViewHolder) holder).setBottomMargin(0);
            }

        } else if (holder instanceof DeviceItemViewHolder) {
            final DevInfoVo devInfo = (DevInfoVo) getItem(position);
            DeviceItemViewHolder vh = (DeviceItemViewHolder) holder;
            vh.bind(devInfo);
            vh.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, devInfo);
                    }
                }
            });
            // Devices start at position 0, so even positions are the left column and odd ones the
            // right.
            if (position % 2 == 0) {
                ((DeviceItemViewHolder) holder).applyLeftMargins();
            } else {
                ((DeviceItemViewHolder) holder).applyRightMargins();
            }
            // The last device row gets a 10 dp bottom margin; every other device row is reset to 0
            // for the same recycling reason.
            if (position == ((List) sections.get(SECTION_DEVICE)).size() - 1) {
                ((DeviceItemViewHolder) holder).setBottomMargin(10);
            } else {
                ((DeviceItemViewHolder) holder).setBottomMargin(0);
            }
        } else if (holder instanceof AllViewHolder) {
            // type holds the marker string added in refreshItems, and it is handed to the
            // listener.
            final String type = (String) getItem(position);
            AllViewHolder vh = (AllViewHolder) holder;
            vh.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, type);
                    }
                }
            });
        }
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item past the end, or of any other class, yields -1.
        return getItem(position) instanceof String[]
                ? TYPE_TITLE
                : (getItem(position) instanceof SimpleNodeInfo
                        ? TYPE_NODE
                        : (getItem(position) instanceof DevInfoVo
                                ? TYPE_DEVICE
                                : (getItem(position) instanceof String ? TYPE_ALL : -1)));
    }

    /**
     * A null or empty list is ignored and the current nodes stay; use clearNodes to remove them. A
     * non-empty list replaces all nodes.
     */
    public void setNodes(List<SimpleNodeInfo> nodes) {
        if (CollectionUtils.isNotEmpty(nodes)) {
            ((List) sections.get(SECTION_NODE)).clear();
            ((List) sections.get(SECTION_NODE)).addAll(nodes);

            refreshItems();

        }

    }

    /**
     * An empty or null list is ignored, and the collapsed flag is left unchanged. Sorting happens
     * before truncation, so the collapsed view shows at most the first NUM_COLLAPSED rows
     * after sortByOrder.
     */
    public void setDevices(List<DevInfoVo> devicesInfos, boolean collapsed) {
        if (CollectionUtils.isNotEmpty(devicesInfos)) {
            this.collapsed = collapsed;
            LogUtils.d("showDevicesInfo_1");
            //根据DevicesInfoOrder 排序
            sortByOrder(devicesInfos);
            ((List) sections.get(SECTION_DEVICE)).clear();
            List showData = new ArrayList();
            if (collapsed) {
                // Example: 7 sorted devices keep the first 4, while a list of 2 keeps both because
                // of Math.min.
                showData = devicesInfos.subList(0, Math.min(NUM_COLLAPSED, devicesInfos.size()));
            } else {
                showData = devicesInfos;
            }
            ((List) sections.get(SECTION_DEVICE)).addAll(showData);
            refreshItems();

        }
    }

    /**
     * Example: 4 collapsed devices and 3 nodes give 4 device rows, 1 marker, 1 title and 3 node
     * rows, 9 in all; with no nodes the title row is left out too.
     */
    private void refreshItems() {
        items.clear();
        if (((List) sections.get(SECTION_DEVICE)).size() > 0) {
            items.addAll((List) sections.get(SECTION_DEVICE));
            if (collapsed) {
                // This marker is the string the AllViewHolder row passes to onItemClick(View,
                // String).
                items.add("type_devices");
            }
        }

        if (((List) sections.get(SECTION_NODE)).size() > 0) {
            items.add(new String[]{NODES});
            items.addAll((List) sections.get(SECTION_NODE));

        }
        notifyDataSetChanged();
    }

    /**
     * Empties sections and rows directly without refreshItems; the collapsed flag and nodeId keep
     * their values.
     */
    public void clearAll() {
        ((List) sections.get(SECTION_NODE)).clear();
        ((List) sections.get(SECTION_DEVICE)).clear();
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 清空所有下级节点
     */
    public void clearNodes() {
        ((List) sections.get(SECTION_NODE)).clear();
        refreshItems();
    }

    /**
     * 清空所有设备
     */
    public void clearDevices() {
        ((List) sections.get(SECTION_DEVICE)).clear();
        refreshItems();
    }

    @Override
    public boolean isFullSpan(int position) {
        // Device and node rows return false and take one grid column; title, marker and unknown
        // rows return true.
        int type = getItemViewType(position);
        return (type != TYPE_DEVICE && type != TYPE_NODE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * One overload per clickable row kind; Java picks it from the static type of the argument in
     * onBindViewHolder.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, DevInfoVo data);

        void onItemClick(View view, SimpleNodeInfo data);

        void onItemClick(View view, String data);
    }

}
