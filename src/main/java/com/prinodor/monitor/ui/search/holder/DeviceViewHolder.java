/*
 * Holds one device result row: a picture, the device name and the name of its node, filled by bind
 * from a DevInfoVo. The adapters call bind, attach their own click handler to picView, then choose
 * left or right side margins and a bottom margin by the row's position. Each margin method
 * converts dp through ScreenUtils and writes the item view's RecyclerView layout params back.
 */
package com.prinodor.monitor.ui.search.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinodor.monitor.R;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.utils.ScreenUtils;

public class DeviceViewHolder extends RecyclerView.ViewHolder  {

    public ImageView picView;
    public TextView nameView;
    private TextView nodeNameView;

    public DeviceViewHolder(View itemView) {
        super(itemView);
        picView = itemView.findViewById(R.id.item_devices_pic_iv);
        nameView = itemView.findViewById(R.id.item_devices_name_tv);
        nodeNameView = itemView.findViewById(R.id.item_node_name_tv);
    }

    /**
     * A null bean returns early, leaving the views as they were last bound. Null names are shown
     * as empty text.
     */
    public void bind(DevInfoVo bean) {
        if (bean == null) {
            return;
        }
        //图片
        loadImage(picView,bean.getDevIcon());
        //设备名称
        nameView.setText(bean.getDevName()!=null?bean.getDevName():"");
        //节点名称
        nodeNameView.setText(bean.getNodeName()!=null?bean.getNodeName():"");
    }

    /**
     * A null URL sets the placeholder directly. Otherwise Glide loads the image center-cropped and
     * shows the same placeholder while loading and on failure.
     */
    private void loadImage(ImageView imageView, String imgUrl) {
        if (imgUrl == null) {
            imageView.setImageResource(R.drawable.ic_placeholder_item);

        } else {
            Glide.with(itemView.getContext()).load(imgUrl)
                    .centerCrop()
                    .placeholder(R.drawable.ic_placeholder_item)
                    .error(R.drawable.ic_placeholder_item)
                    .into(imageView);
        }
    }

    /**
     * Outer side 10dp, inner side 5dp. Next to a row using applyRightMargins, two neighbouring
     * devices leave 5 + 5 = 10dp between them, the same as their outer margins.
     */
    public void applyLeftMargins() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dp2px(App.getAppContext(),10);
        layoutParams.rightMargin = ScreenUtils.dp2px(App.getAppContext(),5);
        itemView.setLayoutParams(layoutParams);
    }

    public void applyRightMargins() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dp2px(App.getAppContext(),5);
        layoutParams.rightMargin = ScreenUtils.dp2px(App.getAppContext(),10);
        itemView.setLayoutParams(layoutParams);
    }
    /**
     * Takes a dp value; the adapters pass 16 or 18 for the last device and 0 otherwise.
     */
    public void setBottomMargin(int bottomDp) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtils.dp2px(App.getAppContext(),bottomDp);
        itemView.setLayoutParams(layoutParams);
    }
}
