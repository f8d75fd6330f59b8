/*
 * Holds a sort row's picture, name and drag icon, fills them from a DevInfoVo, and changes the row
 * background while it is picked up during a drag.
 */
package com.prinodor.monitor.ui.alldevices.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.ui.alldevices.sort.callback.ItemStateCallback;

public class SortDeviceHolder extends RecyclerView.ViewHolder implements ItemStateCallback {

    public ImageView picture;

    public TextView name;

    public ImageView sortIcon;

    public SortDeviceHolder(View itemView) {
        super(itemView);
        picture = (ImageView) itemView.findViewById(R.id.item_devices_pic_iv);
        name = (TextView) itemView.findViewById(R.id.item_devices_name_tv);
        // sortIcon is the handle that SortDevicesAdapter watches for a touch that starts a drag.
        sortIcon = (ImageView) itemView.findViewById(R.id.item_devices_sort_iv);
    }

    public void bind(DevInfoVo vo) {
        if (vo != null) {
            loadPicture(picture, vo.getDevIcon());
            // A null name is shown as empty text; a null vo leaves the row unchanged.
            name.setText(vo.getDevName() != null ? vo.getDevName() : "");
        }
    }

    private void loadPicture(ImageView picView, String picPath) {
        // A null path sets the placeholder at once; otherwise Glide loads the image and shows the
        // placeholder while loading and on failure.
        if (picPath == null) {
            picView.setImageResource(R.drawable.ic_placeholder_item);
        } else {
            Glide.with(itemView.getContext())
                    .load(picPath)
                    .asBitmap()
                    .placeholder(R.drawable.ic_placeholder_item)
                    .error(R.drawable.ic_placeholder_item)
                    .into(picView);
        }
    }

    @Override
    public void onItemSelected() {
        // Light gray marks the row that is being dragged.
        itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear() {
        // White is set when the drag ends and is the row's resting background.
        itemView.setBackgroundColor(Color.WHITE);
    }
}
