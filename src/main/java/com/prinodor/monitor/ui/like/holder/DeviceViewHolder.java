/*
 * Holds the views of one grid cell and fills them from a FavoritesInfo. A filler entry (devId -1)
 * hides the picture, and any other entry loads its devIcon through Glide, falling back to a
 * placeholder drawable. The adapter calls one margin method per column and toggles the bottom
 * spacer view.
 */
package com.prinodor.monitor.ui.like.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinodor.monitor.R;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.model.FavoritesInfo;
import com.prinodor.monitor.utils.ScreenUtils;

public class DeviceViewHolder extends RecyclerView.ViewHolder {
    public ImageView pic;
    public TextView name;
    private TextView nodeName;
    private View emptyView;

    private FrameLayout devicesLayout;

    public DeviceViewHolder(View itemView) {
        super(itemView);
        pic = (ImageView) itemView.findViewById(R.id.item_devices_pic_iv);
        name = (TextView) itemView.findViewById(R.id.item_devices_name_tv);
        nodeName = (TextView) itemView.findViewById(R.id.item_node_name_tv);
        devicesLayout = (FrameLayout) itemView.findViewById(R.id.fl_devices);
        emptyView = itemView.findViewById(R.id.view_empty);

    }

    public void bind(FavoritesInfo info) {
        if (info != null) {
            // INVISIBLE rather than GONE keeps the filler cell at full size, so the row layout
            // does not collapse.
            if (info.getDevId().equals(-1L)) {//填充view
                pic.setVisibility(View.INVISIBLE);
            } else {
                pic.setVisibility(View.VISIBLE);
                if (info.getDevIcon() != null) {
                    loadImage(pic, info.getDevIcon());
                } else {
                    pic.setImageResource(R.drawable.ic_placeholder_item);
                }
            }
            // Both texts are set on every bind, including for the filler, so a recycled cell never
            // keeps the previous entry's names.
            name.setText(info.getDevName() != null ? info.getDevName() : "");
            nodeName.setText(info.getNodeName() != null ? info.getNodeName() : "");
        }
    }

    private void loadImage(ImageView iv, String url) {
        if (url == null) {
            iv.setImageResource(R.drawable.ic_placeholder_item);
        } else {
            // The image is loaded as a bitmap, and the same placeholder drawable is shown while it
            // loads and if the load fails.
            com.bumptech.glide.Glide.with(itemView.getContext())
                    .load(url)
                    .asBitmap()
                    .placeholder(R.drawable.ic_placeholder_item)
                    .error(R.drawable.ic_placeholder_item)
                    .into(iv);
        }
    }

    public void applyEvenMargins() {
        // The cast requires the parent of fl_devices to be a LinearLayout. With 10 dp outer
        // margins and 5 dp inner margins on each side, the gap between the two columns is 5 + 5 =
        // 10 dp, which matches the outer edges.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) devicesLayout.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dp2px(App.getAppContext(),10f);
        layoutParams.rightMargin = ScreenUtils.dp2px(App.getAppContext(),5f);
        devicesLayout.setLayoutParams(layoutParams);
    }

    public void applyOddMargins() {
        LinearLayout.LayoutParams  layoutParams = (LinearLayout.LayoutParams) devicesLayout.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dp2px(App.getAppContext(),5f);
        layoutParams.rightMargin = ScreenUtils.dp2px(App.getAppContext(),10f);
        devicesLayout.setLayoutParams(layoutParams);
    }

    public void setEmptyVisible(boolean visible){
        if (visible){
            // GONE removes the spacer from layout entirely, so cells outside the last row take up
            // no extra height.
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

}
