/*
 * Holds one node result row with a single text view, filled from either a ShareRef title or a
 * SimpleNodeInfo node name. Adapters attach their click handler to textView and set horizontal and
 * bottom margins by position. The margin methods convert dp through ScreenUtils with the
 * application context and write the item view's RecyclerView layout params back.
 */
package com.prinodor.monitor.ui.search.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinodor.monitor.R;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.model.ShareRef;
import com.prinodor.monitor.model.SimpleNodeInfo;
import com.prinodor.monitor.utils.ScreenUtils;

public class NodeViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    public NodeViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.item_node_name_tv);
    }

    /**
     * A null bean returns early and leaves the previous text on a reused holder.
     */
    public void bind(ShareRef bean) {
        if (bean == null) {
            return;
        }
        textView.setText(bean.getTitle());
    }

    public void bind(SimpleNodeInfo bean) {
        if (bean == null) {
            return;
        }
        textView.setText(bean.getNodeName());
    }

    /**
     * 10dp left and 5dp right, the mirror image of applyMarginsRightHeavy.
     */
    public void applyMarginsLeftHeavy() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dp2px(App.getAppContext(),10);
        layoutParams.rightMargin = ScreenUtils.dp2px(App.getAppContext(),5);
        itemView.setLayoutParams(layoutParams);
    }

    public void applyMarginsRightHeavy() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dp2px(App.getAppContext(),5);
        layoutParams.rightMargin = ScreenUtils.dp2px(App.getAppContext(),10);
        itemView.setLayoutParams(layoutParams);
    }
    /**
     * Used by the sectioned adapter, where node rows are full-span: 10dp on both sides.
     */
    public void applyMarginsEqual() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dp2px(App.getAppContext(),10);
        layoutParams.rightMargin = ScreenUtils.dp2px(App.getAppContext(),10);
        itemView.setLayoutParams(layoutParams);
    }
    /**
     * The argument is in dp; the adapters pass 18 or 20 for the last row and 0 otherwise.
     */
    public void setBottomMargin(int bottomDp) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtils.dp2px(App.getAppContext(),bottomDp);
        itemView.setLayoutParams(layoutParams);
    }

}
