/*
 * Binds one device cell, an icon loaded with Glide and a name, and offers setters that change its
 * margins for a two-column grid. Margins are given in dp and turned into pixels with the
 * application context before being set on the RecyclerView layout params.
 */
package com.prinodor.monitor.ui.nextnode.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinodor.monitor.R;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.utils.ScreenUtils;

public class DeviceItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView pic;
    public TextView name;

    public DeviceItemViewHolder(View itemView) {
        super(itemView);
        pic = (ImageView) itemView.findViewById(R.id.item_devices_pic_iv);
        name = (TextView) itemView.findViewById(R.id.item_devices_name_tv);
    }

    /**
     * A null device leaves the views as they were, so a recycled holder keeps the previous picture
     * and name; a null name shows as empty text.
     */
    public void bind(DevInfoVo devInfo) {
        if (devInfo != null) {
            loadImage(pic, devInfo.getDevIcon());
            name.setText(devInfo.getDevName() != null ? devInfo.getDevName()
                                                      : "");
        }
    }

    private void loadImage(ImageView img, String url) {
        // With no URL the placeholder is set directly and no Glide request is made; otherwise the
        // same placeholder shows while loading and after a failed load.
        if (url == null) {
            img.setImageResource(R.drawable.ic_placeholder_item);
            return;
        }
        Glide.with(itemView.getContext())
             .load(url)
             .asBitmap()
             .placeholder(R.drawable.ic_placeholder_item)
             .error(R.drawable.ic_placeholder_item)
             .into(img);
    }

    /**
     * Left column cell: 10 dp on the outer edge and 5 dp inside, which applyRightMargins mirrors,
     * so the two columns are 10 dp apart. The cast needs the view's params to be
     * RecyclerView.LayoutParams.
     */
    public void applyLeftMargins() {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.leftMargin = ScreenUtils.dp2px(App.getAppContext(), 10.0F);
        lp.rightMargin = ScreenUtils.dp2px(App.getAppContext(), 5.0F);
        itemView.setLayoutParams(lp);
    }

    public void applyRightMargins() {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.leftMargin = ScreenUtils.dp2px(App.getAppContext(), 5.0F);
        lp.rightMargin = ScreenUtils.dp2px(App.getAppContext(), 10.0F);
        itemView.setLayoutParams(lp);
    }

    /**
     * The argument is in dp, not pixels; for example 10 is converted with dp2px before use.
     */
    public void setBottomMargin(int bottomMargin) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.bottomMargin = ScreenUtils.dp2px(App.getAppContext(), bottomMargin);
        itemView.setLayoutParams(lp);
    }
}
