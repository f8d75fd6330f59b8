/*
 * Holds a section title row whose text comes from a String array.
 */
package com.prinodor.monitor.ui.search.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinodor.monitor.R;

public class TitleViewHolder extends RecyclerView.ViewHolder{

    public TextView textView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        textView= itemView.findViewById(R.id.item_title_name_tv);
    }

    /**
     * Text is set only for a one-element array; null, empty or longer arrays leave the previous
     * text.
     */
    public void bind(String[] bean) {
        if (bean == null) {
            return;
        }
        if(bean.length>0){
            if(bean.length==1){
                textView.setText(bean[0]);

            }
        }
    }
}
