/*
 * Holds the picture and name views of a device card, fills them from a DevInfoVo, and changes the
 * card's left, right and bottom margins when the adapter asks by position.
 */
package com.prinodor.monitor.ui.alldevices.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinodor.monitor.R;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.utils.ScreenUtils;

public class DeviceHolder extends RecyclerView.ViewHolder {

    public ImageView picture;

    public TextView name;

    /**
     * The views are looked up once here and reused on every bind.
     */
    public DeviceHolder(View itemView) {
        super(itemView);
        picture = (ImageView) itemView.findViewById(R.id.item_devices_pic_iv);
        name = (TextView) itemView.findViewById(R.id.item_devices_name_tv);
    }

    public void bind(DevInfoVo vo) {
        if (vo != null) {
            loadPicture(picture, vo.getDevIcon());
            // A null name is shown as empty text, so a recycled card does not keep the previous
            // device's name.
            name.setText(vo.getDevName() != null ? vo.getDevName() : "");
        }
    }

    private void loadPicture(ImageView picView, String picPath) {
        // A null path sets the placeholder at once; otherwise Glide shows the placeholder while
        // loading and again if loading fails.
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

    /**
     * set layout even margin
     */
    public void setEvenMargins() {
        // The cast requires the view to be laid out by a RecyclerView; setLayoutParams applies the
        // changed margins.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Margins are given in dp and converted to pixels using the application context.
        layoutParams.leftMargin = ScreenUtils.dp2px(App.getAppContext(), 10f);
        layoutParams.rightMargin = ScreenUtils.dp2px(App.getAppContext(), 5f);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * set layout odd margin
     */
    public void setOddMargins() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dp2px(App.getAppContext(), 5f);
        layoutParams.rightMargin = ScreenUtils.dp2px(App.getAppContext(), 10f);
        itemView.setLayoutParams(layoutParams);
    }

    public void setBottomMargin(int bottomMargin) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // bottomMargin arrives in dp and is converted to pixels; for example, 40 becomes about 40
        // times the screen density.
        layoutParams.bottomMargin = ScreenUtils.dp2px(App.getAppContext(), bottomMargin);
        itemView.setLayoutParams(layoutParams);
    }

}
